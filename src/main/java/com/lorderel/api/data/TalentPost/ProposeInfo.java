/*
 * Holds one recommender's contact details as six strings that the constructor sets once; there are
 * only getters, no setters. getEmptyInfo builds a placeholder whose six fields all hold the same
 * localized text taken from a Context.
 */
package com.lorderel.api.data.TalentPost;

import android.content.Context;

import com.lorderel.activity.R;

import java.io.Serializable;

public class ProposeInfo implements Serializable {

    /**
     * 推薦者姓名
     */
    private String Propose_Name;
    /**
     * 推薦者公司
     */
    private String Propose_Organ;
    /**
     * 推薦者職稱
     */
    private String Propose_Title;
    /**
     * 推薦者電話
     */
    private String Propose_Tel;
    /**
     * 推薦者Email
     */
    private String Propose_Email;
    /**
     * 推薦者手機
     */
    private String Propose_Mobile;

    public ProposeInfo(String name, String organ, String title, String tel, String email, String mobile) {
        Propose_Name = name;
        Propose_Organ = organ;
        Propose_Title = title;
        Propose_Tel = tel;
        Propose_Email = email;
        Propose_Mobile = mobile;
    }

    public String getName() {
        return Propose_Name;
    }

    public String getOrgan() {
        return Propose_Organ;
    }

    public String getTitle() {
        return Propose_Title;
    }

    public String getTel() {
        return Propose_Tel;
    }

    public String getEmail() {
        return Propose_Email;
    }

    public String getMobile() {
        return Propose_Mobile;
    }

    /**
     * Looks up string_match_null six times through the given Context, so the placeholder text
     * follows the resources chosen for the current locale. A null Context throws a
     * NullPointerException on the first getString call.
     */
    public static ProposeInfo getEmptyInfo(Context context) {
        return new ProposeInfo(context.getString(R.string.string_match_null), context.getString(R.string.string_match_null), context.getString(R.string.string_match_null), context.getString(R.string.string_match_null), context.getString(R.string.string_match_null), context.getString(R.string.string_match_null));
    }
}
