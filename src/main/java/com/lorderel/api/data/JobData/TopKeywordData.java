/*
 * Gson model of a top-keyword response: a message and a list of name/value parameters, all
 * read-only.
 */
package com.lorderel.api.data.JobData;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class TopKeywordData implements Serializable {

    @SerializedName("msg")
    private String msg = "";
    /**
     * Explicitly null until Gson finds a Param key, so getParams may return null.
     */
    @SerializedName("Param")
    private ArrayList<Param> params = null;

    public String getMsg() {
        return msg;
    }

    public ArrayList<Param> getParams() {
        return params;
    }

    public static class Param {

        @SerializedName("ParamName")
        private String name = "";
        @SerializedName("ParamVal")
        private String value = "";

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}
