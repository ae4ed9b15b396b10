package com.lorderel.api.data.JobPost;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A menu option: its code and the text shown for it. Both spellings of each key are read.
 */
public class BaseMenuType implements Serializable {

    @SerializedName(value = "no", alternate = {"No"})
    private int no;

    @SerializedName(value = "des", alternate = {"Des"})
    private String des;

    public BaseMenuType(int no, String des) {
        this.no = no;
        this.des = des;
    }

    public int getNo() {
        return no;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }
}
