package com.lorderel.function.connect;

/**
 * What one request gives back: the result code (HTTP status or a negative failure code), the body
 * as text, the parsed object, and the caller's tag, the content type and the action id so one
 * listener can tell its requests apart.
 */
public class ResultHttpData {
    private int rtnCode;
    private Object rtnData;
    private String rtnDataString;
    private int tag;
    private int type;
    private int action;

    public int getRtnCode() {
        return rtnCode;
    }

    public void setRtnCode(int rtnCode) {
        this.rtnCode = rtnCode;
    }

    /**
     * The object parsed from rtnDataString, or null when nothing was parsed. Callers cast it to the
     * type their action returns.
     */
    public Object getRtnData() {
        return rtnData;
    }

    public void setRtnData(Object rtnData) {
        this.rtnData = rtnData;
    }

    public String getRtnDataString() {
        return rtnDataString;
    }

    public void setRtnDataString(String rtnDataString) {
        this.rtnDataString = rtnDataString;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }
}
