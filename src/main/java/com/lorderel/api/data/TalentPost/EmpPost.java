/*
 * Request holding the eRole, Opened and Status ints. The two-argument constructor leaves Status at
 * its default of 0.
 */
package com.lorderel.api.data.TalentPost;

import java.io.Serializable;

public class EmpPost
        implements Serializable {
    private int Opened;
    private int Status;
    private int eRole;

    public EmpPost(int eRole, int opened, int status) {
        this.eRole = eRole;
        this.Opened = opened;
        this.Status = status;
    }

    public EmpPost(int eRole, int opened) {
        this.eRole = eRole;
        this.Opened = opened;
    }
}
