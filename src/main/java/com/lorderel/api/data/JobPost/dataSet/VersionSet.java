/*
 * Keeps the app version, the database version and fourteen per-category option version records in
 * memory, and stores them in a private SharedPreferences file named "VersionSet". The constructor
 * reads every value once through loadLocalSet. After that, the getters and setters touch only the
 * in-memory fields, and nothing reaches storage until saveLocalSet writes all sixteen values back
 * in one editor. The two ints are stored as plain ints. Each option record is stored as a JSON
 * string that Gson makes through getStringByData and reads back through getDataByString.
 */
package com.lorderel.api.data.JobPost.dataSet;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lorderel.api.data.JobPost.OnAppOptionVersion;
import com.google.gson.Gson;

/* Locally stored versions of the app options */
public class VersionSet {
    /**
     * Preference keys. Each field below is read and written under exactly one of these, so
     * renaming a key leaves earlier saved values unreachable and the next load falls back to
     * defaults.
     */
    private final static String APP_VERSION = "app_version";
    private final static String DB_VERSION = "dbVersion";
    /**
     * Option keys hold Gson JSON of an OnAppOptionVersion. OPTION_CONDITION_VERSION is the key for
     * the optionSearchConditionVersion field.
     */
    private final static String OPTION_ARRAY_ITEM_VERSION = "option_array_item_version_2";
    private final static String OPTION_DUTY_1_VERSION = "option_duty_1_version_2";
    private final static String OPTION_DUTY_2_VERSION = "option_duty_2_version_2";
    private final static String OPTION_DUTY_4_VERSION = "option_duty_4_version_2";
    private final static String OPTION_DUTY_16_VERSION = "option_duty_16_version_2";
    private final static String OPTION_TRADE_VERSION = "option_trade_version_2";
    private final static String OPTION_CITY_VERSION = "option_city_version_2";
    private final static String OPTION_MAJOR_VERSION = "option_major_version_2";
    private final static String OPTION_NATION_VERSION = "option_nation_version_2";
    private final static String OPTION_CERTIFY_VERSION = "option_certify_version_2";
    private final static String OPTION_COMPUTER_SKILL_VERSION = "option_computer_skill_version_2";
    private final static String OPTION_SCHOOL_VERSION = "option_school_version_2";
    private final static String OPTION_CONDITION_VERSION = "option_condition_version_2";
    private final static String OPTION_BENEFIT_VERSION = "option_benefit_version_2";

    /**
     * One Gson instance, reused for every conversion in getDataByString and getStringByData.
     */
    private Gson mGson;
    /**
     * The constructor opens this before calling loadLocalSet, which reads from it, so that order
     * must stay.
     */
    private SharedPreferences mSharedPreferences;

    /**
     * In-memory copies of the stored values. After any setter call they differ from storage until
     * saveLocalSet runs.
     */
    private int appVersion;
    private int dbVersion;

    /**
     * After loading, a missing key or unparsable JSON leaves a new default OnAppOptionVersion here
     * rather than null. A null field that was saved comes back as null, because Gson writes it as
     * JSON null.
     */
    private OnAppOptionVersion optionArrayItemVersion;
    private OnAppOptionVersion optionDuty1Version;
    private OnAppOptionVersion optionDuty2Version;
    private OnAppOptionVersion optionDuty4Version;
    private OnAppOptionVersion optionDuty16Version;
    private OnAppOptionVersion optionTradeVersion;
    private OnAppOptionVersion optionCityVersion;
    private OnAppOptionVersion optionMajorVersion;
    private OnAppOptionVersion optionNationVersion;
    private OnAppOptionVersion optionCertifyVersion;
    private OnAppOptionVersion optionComputerSkillVersion;
    private OnAppOptionVersion optionSchoolVersion;
    private OnAppOptionVersion optionSearchConditionVersion;
    private OnAppOptionVersion optionBenefitVersion;

    /**
     * Reads storage at once, so a new instance reflects whatever the last saveLocalSet applied.
     * Two instances keep separate in-memory copies and share only what has been saved.
     */
    public VersionSet(Context context){
        mGson = new Gson();
        mSharedPreferences = context.getSharedPreferences("VersionSet", Context.MODE_PRIVATE);
        loadLocalSet();
    }

    public int getAppVersion(){
        return this.appVersion;
    }
    /**
     * Setters only change the field; saveLocalSet must run for the change to survive a new
     * instance.
     */
    public void setAppVersion(int appVersion){
        this.appVersion = appVersion;
    }
    public int getDbVersion(){
        return this.dbVersion;
    }
    public void setDbVersion(int dbVersion){
        this.dbVersion = dbVersion;
    }
    public OnAppOptionVersion getOptionArrayItemVersion(){
        return this.optionArrayItemVersion;
    }
    /**
     * Like every option setter, this keeps the passed object itself, so later changes to that
     * object show up here and in the next save.
     */
    public void setOptionArrayItemVersion(OnAppOptionVersion optionArrayItemVersion){
        this.optionArrayItemVersion = optionArrayItemVersion;
    }
    public OnAppOptionVersion getOptionDuty1Version(){
        return this.optionDuty1Version;
    }
    public void setOptionDuty1Version(OnAppOptionVersion optionDuty1Version){
        this.optionDuty1Version = optionDuty1Version;
    }
    public OnAppOptionVersion getOptionDuty2Version(){
        return this.optionDuty2Version;
    }
    public void setOptionDuty2Version(OnAppOptionVersion optionDuty2Version){
        this.optionDuty2Version = optionDuty2Version;
    }
    public OnAppOptionVersion getOptionDuty4Version(){
        return this.optionDuty4Version;
    }
    public void setOptionDuty4Version(OnAppOptionVersion optionDuty4Version){
        this.optionDuty4Version = optionDuty4Version;
    }
    public OnAppOptionVersion getOptionDuty16Version(){
        return this.optionDuty16Version;
    }
    public void setOptionDuty16Version(OnAppOptionVersion optionDuty16Version){
        this.optionDuty16Version = optionDuty16Version;
    }
    public OnAppOptionVersion getOptionTradeVersion(){
        return this.optionTradeVersion;
    }
    public void setOptionTradeVersion(OnAppOptionVersion optionTradeVersion){
        this.optionTradeVersion = optionTradeVersion;
    }
    public OnAppOptionVersion getOptionCityVersion(){
        return this.optionCityVersion;
    }
    public void setOptionCityVersion(OnAppOptionVersion optionCityVersion){
        this.optionCityVersion = optionCityVersion;
    }
    public OnAppOptionVersion getOptionMajorVersion(){
        return this.optionMajorVersion;
    }
    public void setOptionMajorVersion(OnAppOptionVersion optionMajorVersion){
        this.optionMajorVersion = optionMajorVersion;
    }
    public OnAppOptionVersion getOptionNationVersion(){
        return this.optionNationVersion;
    }
    public void setOptionNationVersion(OnAppOptionVersion optionNationVersion){
        this.optionNationVersion = optionNationVersion;
    }
    public OnAppOptionVersion getOptionCertifyVersion(){
        return this.optionCertifyVersion;
    }
    public void setOptionCertifyVersion(OnAppOptionVersion optionCertifyVersion){
        this.optionCertifyVersion = optionCertifyVersion;
    }
    public OnAppOptionVersion getOptionComputerSkillVersion(){
        return this.optionComputerSkillVersion;
    }
    public void setOptionComputerSkillVersion(OnAppOptionVersion optionComputerSkillVersion){
        this.optionComputerSkillVersion = optionComputerSkillVersion;
    }
    public OnAppOptionVersion getOptionSchoolVersion(){
        return this.optionSchoolVersion;
    }
    public void setOptionSchoolVersion(OnAppOptionVersion optionSchoolVersion){
        this.optionSchoolVersion = optionSchoolVersion;
    }
    public OnAppOptionVersion getOptionBenefitVersion(){ return this.optionBenefitVersion; }
    public void setOptionBenefitVersion(OnAppOptionVersion optionBenefitVersion){
        this.optionBenefitVersion = optionBenefitVersion;
    }
    public OnAppOptionVersion getOptionSearchConditionVersion(){ return this.optionSearchConditionVersion; }
    public void setOptionSearchConditionVersion(OnAppOptionVersion optionSearchConditionVersion){ this.optionSearchConditionVersion = optionSearchConditionVersion; }

    /**
     * Called only from the constructor. A never-saved app version loads as 1 and a never-saved
     * database version as 0.
     */
    private void loadLocalSet(){
        this.appVersion = mSharedPreferences.getInt(APP_VERSION, 1);
        this.dbVersion = mSharedPreferences.getInt(DB_VERSION, 0);
        // An option key that was never saved yields the empty default, which getDataByString turns
        // into a new OnAppOptionVersion.
        this.optionArrayItemVersion = getDataByString(mSharedPreferences.getString(OPTION_ARRAY_ITEM_VERSION, ""));
        this.optionDuty1Version = getDataByString(mSharedPreferences.getString(OPTION_DUTY_1_VERSION, ""));
        this.optionDuty2Version = getDataByString(mSharedPreferences.getString(OPTION_DUTY_2_VERSION, ""));
        this.optionDuty4Version = getDataByString(mSharedPreferences.getString(OPTION_DUTY_4_VERSION, ""));
        this.optionDuty16Version = getDataByString(mSharedPreferences.getString(OPTION_DUTY_16_VERSION, ""));
        this.optionTradeVersion = getDataByString(mSharedPreferences.getString(OPTION_TRADE_VERSION, ""));
        this.optionCityVersion = getDataByString(mSharedPreferences.getString(OPTION_CITY_VERSION, ""));
        this.optionMajorVersion = getDataByString(mSharedPreferences.getString(OPTION_MAJOR_VERSION, ""));
        this.optionNationVersion = getDataByString(mSharedPreferences.getString(OPTION_NATION_VERSION, ""));
        this.optionCertifyVersion = getDataByString(mSharedPreferences.getString(OPTION_CERTIFY_VERSION, ""));
        this.optionComputerSkillVersion = getDataByString(mSharedPreferences.getString(OPTION_COMPUTER_SKILL_VERSION, ""));
        this.optionSchoolVersion = getDataByString(mSharedPreferences.getString(OPTION_SCHOOL_VERSION, ""));
        // The condition key feeds the search-condition field, the same pairing saveLocalSet uses.
        this.optionSearchConditionVersion = getDataByString(mSharedPreferences.getString(OPTION_CONDITION_VERSION, ""));
        this.optionBenefitVersion = getDataByString(mSharedPreferences.getString(OPTION_BENEFIT_VERSION, ""));
    }

    /**
     * Writes all sixteen keys in one editor, so every key is overwritten with the current
     * in-memory state, including fields left unchanged since loading.
     */
    public void saveLocalSet(){
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt(APP_VERSION, appVersion);
        editor.putInt(DB_VERSION, dbVersion);
        editor.putString(OPTION_ARRAY_ITEM_VERSION, getStringByData(optionArrayItemVersion));
        editor.putString(OPTION_DUTY_1_VERSION, getStringByData(optionDuty1Version));
        editor.putString(OPTION_DUTY_2_VERSION, getStringByData(optionDuty2Version));
        editor.putString(OPTION_DUTY_4_VERSION, getStringByData(optionDuty4Version));
        editor.putString(OPTION_DUTY_16_VERSION, getStringByData(optionDuty16Version));
        editor.putString(OPTION_TRADE_VERSION, getStringByData(optionTradeVersion));
        editor.putString(OPTION_CITY_VERSION, getStringByData(optionCityVersion));
        editor.putString(OPTION_MAJOR_VERSION, getStringByData(optionMajorVersion));
        editor.putString(OPTION_NATION_VERSION, getStringByData(optionNationVersion));
        editor.putString(OPTION_CERTIFY_VERSION, getStringByData(optionCertifyVersion));
        editor.putString(OPTION_COMPUTER_SKILL_VERSION, getStringByData(optionComputerSkillVersion));
        editor.putString(OPTION_SCHOOL_VERSION, getStringByData(optionSchoolVersion));
        editor.putString(OPTION_CONDITION_VERSION, getStringByData(optionSearchConditionVersion));
        editor.putString(OPTION_BENEFIT_VERSION, getStringByData(optionBenefitVersion));
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // this method gets no success result and reports no write failure.
        editor.apply();
    }

    /**
     * Turns stored JSON into an OnAppOptionVersion. Empty input or a parse error gives a new
     * default object instead of throwing.
     */
    private OnAppOptionVersion getDataByString(String data){
        if (TextUtils.isEmpty(data)) return new OnAppOptionVersion();
        try {
            // Gson returns null for the JSON literal null, so that stored value passes through as
            // null.
            return mGson.fromJson(data, OnAppOptionVersion.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after a parse failure: the stack trace has been printed, and the caller
        // gets a default object as if nothing were stored.
        return new OnAppOptionVersion();
    }

    /**
     * A null argument gives the JSON text null, not an empty string, and it loads back as null.
     */
    private String getStringByData(OnAppOptionVersion data){
        return mGson.toJson(data);
    }

}
