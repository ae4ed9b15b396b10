/*
 * Serializable holder for one dialect entry: int fields dialect and dialectLevel, each paired with
 * a string field whose name ends in N. Every accessor stores or returns the field as it is, with
 * no checks.
 */
package com.lorderel.api.data.JobPost;

import java.io.Serializable;

public class DialectInfo implements Serializable {

    private int dialect;
    private String dialectN;
    private int dialectLevel;
    private String dialectLevelN;

    public int getDialect() {
        return dialect;
    }

    public void setDialect(int dialect) {
        this.dialect = dialect;
    }

    public String getDialectN() {
        return dialectN;
    }

    public void setDialectN(String dialectN) {
        this.dialectN = dialectN;
    }


    public int getDialectLevel() {
        return dialectLevel;
    }

    public void setDialectLevel(int dialectLevel) {
        this.dialectLevel = dialectLevel;
    }

    public String getDialectLevelN() {
        return dialectLevelN;
    }

    public void setDialectLevelN(String dialectLevelN) {
        this.dialectLevelN = dialectLevelN;
    }

}
