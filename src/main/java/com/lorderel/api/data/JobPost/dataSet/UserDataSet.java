/*
 * Keeps the login flag, the auto-login flag, the fbid, uid and pwd strings, and a cached UserData
 * object, all in the UserDataSet preferences file. The constructor reads every field and uses Gson
 * to rebuild UserData from JSON. Setters change memory only, and save writes all fields together
 * with commit.
 */
package com.lorderel.api.data.JobPost.dataSet;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorderel.api.data.JobData.UserData;
import com.google.gson.Gson;

public class UserDataSet {
    private static final String SHARE_NAME = "UserDataSet";

    private Context mContext;
    private UserData userData;
    private boolean isLogined;
    private boolean isAutoLogin;

    private String fbid = "";
    private String uid = "";
    private String pwd = "";

    public UserData getUserData() {
        return userData;
    }

    public void setUserData(UserData userData) { //取回這些資料後，把內容暫存。
        this.userData = userData;
    }

    public String getFbid() { return fbid; }

    public void setFbid(String fbid) {this.fbid = fbid;}

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public boolean isLogined() {
        return isLogined;
    }

    public void setLogined(boolean logined) {
        isLogined = logined;
    }

    public boolean isAutoLogin() {
        return isAutoLogin;
    }

    public void setAutoLogin(boolean autoLogin) {
        isAutoLogin = autoLogin;
    }


    public UserDataSet(Context mContext) {
        this.mContext = mContext;
        load();
    }

    private void load() {
        SharedPreferences set = mContext.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE);
        isLogined = set.getBoolean("isLogined", false);
        isAutoLogin = set.getBoolean("isAutoLogin", false);
        fbid = set.getString("fbid", "");
        uid = set.getString("uid", "");
        pwd = set.getString("pwd", "");
        String userDataStr = set.getString("userData", "");
        // With nothing saved, the string is empty and userData is null; otherwise Gson rebuilds
        // the object from the JSON text that save wrote.
        userData = userDataStr.isEmpty() ? null : new Gson().fromJson(userDataStr, UserData.class);
    }

    public boolean save() {
        SharedPreferences set = mContext.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = set.edit();
        editor.putBoolean("isLogined", isLogined);
        editor.putBoolean("isAutoLogin", isAutoLogin);
        editor.putString("fbid", fbid);
        editor.putString("uid", uid);
        editor.putString("pwd", pwd);
        // A null userData is written as the JSON literal null, which fromJson turns back into null
        // on the next load.
        editor.putString("userData", new Gson().toJson(userData));

        // Returns the commit result, which is true only when the write reached storage.
        return editor.commit();
    }

    /**
     * Resets memory to logged-out defaults without writing them; call save afterwards, or the old
     * values come back with the next UserDataSet built on this file.
     */
    public void initialize() {
        isLogined = false;
        isAutoLogin = false;
        fbid = "";
        uid = "";
        pwd = "";
        userData = null;
    }

}
