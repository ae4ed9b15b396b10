/*
 * Plain bean for a coded entry: a code, three name strings, an integer type and an image string.
 * It carries no serialization annotations, so any reflective JSON mapping uses the field names as
 * written. Its no-argument constructor makes each string start as "" instead of null.
 */
package com.lorderel.api.data.JobData;

import java.io.Serializable;

public class DutyTypeData implements Serializable {

    /**
     * The code and the three name variants are stored independently, and no setter derives or
     * checks one from another.
     */
    private String codeno;
    private String codenameA;
    private String codenameB;
    private String codenameC;
    private int codetype;
    private String codeimg;

    /**
     * codetype is not set here, so it stays 0 until setCodetype is called.
     */
    public DutyTypeData() {
        this.codeno = "";
        this.codenameA = "";
        this.codenameB = "";
        this.codenameC = "";
        this.codeimg = "";
    }

    public String getCodeno() {
        return this.codeno;
    }

    public void setCodeno(String codeno) {
        this.codeno = codeno;
    }

    public String getCodenameA() {
        return this.codenameA;
    }

    public void setCodenameA(String codenameA) {
        this.codenameA = codenameA;
    }

    public String getCodenameB() {
        return this.codenameB;
    }

    public void setCodenameB(String codenameB) {
        this.codenameB = codenameB;
    }

    public String getCodenameC() {
        return this.codenameC;
    }

    public void setCodenameC(String codenameC) {
        this.codenameC = codenameC;
    }

    public int getCodetype() {
        return codetype;
    }

    public void setCodetype(int codetype) {
        this.codetype = codetype;
    }

    public String getCodeimg() {
        return this.codeimg;
    }

    public void setCodeimg(String codeimg) {
        this.codeimg = codeimg;
    }
}
