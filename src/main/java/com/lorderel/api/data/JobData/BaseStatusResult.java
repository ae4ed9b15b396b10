/*
 * Base for API results that carry a status string and a message. Both fields are protected so
 * subclasses can reach them, and both start empty.
 */
package com.lorderel.api.data.JobData;

import java.io.Serializable;

public class BaseStatusResult implements Serializable{

    protected String status = "";

    protected String message = "";

    public String getStatus() {
        return status;
    }

    /**
     * True only for "true" in any letter case, such as "TRUE"; "1" or "" give false.
     */
    public boolean getStatusBoolean() {
        return status.equalsIgnoreCase("true") ? true : false;
    }

    public String getMessage() {
        return message;
    }
}
