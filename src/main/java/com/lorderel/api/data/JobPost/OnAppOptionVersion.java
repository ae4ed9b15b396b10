/*
 * Serializable pair of version numbers, both 0 by default, that needUpdate compares against
 * another pair.
 */
package com.lorderel.api.data.JobPost;

import java.io.Serializable;

public class OnAppOptionVersion implements Serializable {
    private int dbVersion = 0;//選項數據版本號
    private int optionVersion = 0;//選項版本號

    public OnAppOptionVersion(int dbVersion, int optionVersion) {
        this.dbVersion = dbVersion;
        this.optionVersion = optionVersion;
    }

    public OnAppOptionVersion() {
        this(0, 0);
    }

    public int getDbVersion() {
        return dbVersion;
    }

    public void setDbVersion(int dbVersion) {
        this.dbVersion = dbVersion;
    }

    public int getOptionVersion() {
        return optionVersion;
    }

    public void setOptionVersion(int optionVersion) {
        this.optionVersion = optionVersion;
    }

    /**
     * Returns true when either number differs, not only when the given one is larger: stored (3,
     * 5) against (3, 6) or against (3, 4) both yield true, and only an exact match of both numbers
     * yields false.
     */
    public boolean needUpdate(int dbVersion, int optionVersion) {
        if(this.dbVersion != dbVersion
                || this.optionVersion != optionVersion) {
            return true;
        }

        return false;
    }
}
