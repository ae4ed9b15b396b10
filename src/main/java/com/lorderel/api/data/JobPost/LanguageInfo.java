/*
 * Serializable holder for one language entry: an int code, a text value and two comma-separated
 * strings. Each comma-separated string has an indexed overload that swaps one entry and writes the
 * rejoined string back through the plain setter.
 */
package com.lorderel.api.data.JobPost;

import tw.com.torrovik.IMAndroidSdk.LogInfo;

import java.io.Serializable;

public class LanguageInfo implements Serializable {
    private int lang;//語文
    private String langN;//語文title
    private String langLevel;//語文能力搭配
    private String langLevelN;//語文能力title搭配

    public int getLang() {
        return lang;
    }

    public void setLang(int lang) {
        this.lang = lang;
    }

    public String getLangN() {
        return langN;
    }

    public void setLangN(String langN) {
        this.langN = langN;
    }

    public String getLangLevel() {
        return langLevel;
    }

    public void setLangLevel(String langLevel) {
        this.langLevel = langLevel;
    }

    /**
     * Replaces the entry at changePosition: "1,3,2" with (1, 5) becomes "1,5,2". The current value
     * must be non-null and hold more than changePosition entries, or split and indexing throw;
     * split also drops trailing empty entries, so "1,2," rejoins as "1,2".
     */
    public void setLangLevel(int changePosition, int langLevel) {
        String langLevelArr[] = getLangLevel().split(",");
        langLevelArr[changePosition] = String.valueOf(langLevel);

        String langLevelStr = "";
        for(int i=0; i<langLevelArr.length; i++) {
            if(i > 0) {
                langLevelStr += ",";
            }
            langLevelStr += langLevelArr[i];
        }

        LogInfo.d(String.valueOf(LanguageInfo.class), "result: " + langLevelStr);

        setLangLevel(langLevelStr);
    }

    public String getLangLevelN() {
        return langLevelN;
    }

    public void setLangLevelN(String langLevelN) {
        this.langLevelN = langLevelN;
    }

    /**
     * Same replace-and-rejoin as the int overload, but stores the given text as-is, so text
     * containing a comma adds entries.
     */
    public void setLangLevelN(int changePosition, String langLevelN) {
        String langLevelArr[] = getLangLevelN().split(",");
        langLevelArr[changePosition] = langLevelN;

        String langLevelStr = "";
        for(int i=0; i<langLevelArr.length; i++) {
            if(i > 0) {
                langLevelStr += ",";
            }
            langLevelStr += langLevelArr[i];
        }

        LogInfo.d(String.valueOf(LanguageInfo.class), "result: " + langLevelStr);

        setLangLevelN(langLevelStr);
    }
}
