/*
 * Caches several category lists as JSON strings in the private "JobCategorySet" preferences file,
 * together with a date string. The constructor loads only the date; each list string is filled
 * either by its setter or by the matching get...DataList method, which rereads the stored string,
 * replaces the field with it and parses it with Gson. saveSet then writes the date and all seven
 * list strings in one commit. A value handed to a setter therefore survives only if saveSet runs
 * before the matching getter, which would otherwise overwrite it with the stored copy.
 */
package com.lorderel.api.data.JobPost.dataSet;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.lorderel.api.data.JobData.DutyTypeData;
import com.lorderel.api.data.JobData.SchoolTypeData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class JobCategorySet {

    private String dataDate;//取得repository分類資料的日期
    /**
     * The four duty-type strings are chosen by the number 1 to 4 passed to getDutyTypeDataList,
     * each stored under a preferences key of the same name.
     */
    private String strDutyTypeList_1;
    private String strDutyTypeList_2;
    private String strDutyTypeList_3;
    private String strDutyTypeList_4;
    private String strSchoolList;//學校
    private String strNationList;
    private String strMajorList;

    Context context;
    /**
     * The key constants hold the same text as their field names and as the literal keys in
     * saveSet, so reads and writes meet at the same entries.
     */
    private final String KEY_NATION_LIST = "strNationList";
    private final String KEY_MAJOR_LIST = "strMajorList";
    private final String KEY_SCHOOL_LIST = "strSchoolList";

    /**
     * Shared parser used by the nation and major getters; the other getters build their own Gson
     * instance.
     */
    private Gson gson = new Gson();

    public JobCategorySet(Context context) {
        this.context = context;
        loadSet();
    }

    public String getStrDutyTypeList_1() {
        return strDutyTypeList_1;
    }

    public void setStrDutyTypeList_1(String strDutyTypeList) {
        this.strDutyTypeList_1 = strDutyTypeList;
    }

    public String getStrDutyTypeList_2() {
        return strDutyTypeList_2;
    }

    public void setStrDutyTypeList_2(String strDutyTypeList) {
        this.strDutyTypeList_2 = strDutyTypeList;
    }

    public String getStrDutyTypeList_3() {
        return strDutyTypeList_3;
    }

    public void setStrDutyTypeList_3(String strDutyTypeList) {
        this.strDutyTypeList_3 = strDutyTypeList;
    }

    public String getStrDutyTypeList_4() {
        return strDutyTypeList_4;
    }

    public void setStrDutyTypeList_4(String strDutyTypeList) {
        this.strDutyTypeList_4 = strDutyTypeList;
    }

    public String getStrSchoolList() {
        return strSchoolList;
    }

    public void setStrSchoolList(String strSchoolList) {
        this.strSchoolList = strSchoolList;
    }

    public String getStrNationList() {
        return strNationList;
    }

    public void setStrNationList(String strNationList) {
        this.strNationList = strNationList;
    }

    public String getStrMajorList() {
        return strMajorList;
    }

    public void setStrMajorList(String strMajorList) {
        this.strMajorList = strMajorList;
    }

    public String getDataDate() {
        return dataDate;
    }

    public void setDataDate(String dataDate) {
        this.dataDate = dataDate;

    }

    /**
     * Any type other than 1 to 4 reads nothing and returns null; a missing key falls back to "[]"
     * and so yields an empty list. Example: getDutyTypeDataList(3) loads "strDutyTypeList_3" into
     * strDutyTypeList_3 and parses it.
     */
    public List<DutyTypeData> getDutyTypeDataList(int type) {
        SharedPreferences sp = context.getSharedPreferences("JobCategorySet", Activity.MODE_PRIVATE);
        Gson gson = new Gson();

        List<DutyTypeData> dutyTypeDataList = null;

        if (type == 1) {
            strDutyTypeList_1 = sp.getString("strDutyTypeList_1", "[]");
            Type jobCategoryType = new TypeToken<List<DutyTypeData>>(){}.getType();
            dutyTypeDataList = gson.fromJson(strDutyTypeList_1, jobCategoryType);
        }
        else if (type == 2) {
            strDutyTypeList_2 = sp.getString("strDutyTypeList_2", "[]");
            Type jobCategoryType = new TypeToken<List<DutyTypeData>>(){}.getType();
            dutyTypeDataList = gson.fromJson(strDutyTypeList_2, jobCategoryType);
        }
        else if (type == 3) {
            strDutyTypeList_3 = sp.getString("strDutyTypeList_3", "[]");
            Type jobCategoryType = new TypeToken<List<DutyTypeData>>(){}.getType();
            dutyTypeDataList = gson.fromJson(strDutyTypeList_3, jobCategoryType);
        }
        else if (type == 4) {
            strDutyTypeList_4 = sp.getString("strDutyTypeList_4", "[]");
            Type jobCategoryType = new TypeToken<List<DutyTypeData>>(){}.getType();
            dutyTypeDataList = gson.fromJson(strDutyTypeList_4, jobCategoryType);
        }

        return dutyTypeDataList;
    }

    /**
     * Rereads the stored school string and replaces strSchoolList with it before parsing, so an
     * unsaved setter value is lost.
     */
    public List<SchoolTypeData> getSchoolTypeDataList() {
        SharedPreferences sp = context.getSharedPreferences("JobCategorySet", Activity.MODE_PRIVATE);
        Gson gson = new Gson();

        strSchoolList = sp.getString("strSchoolList", "[]");
        Type jobCategoryType = new TypeToken<List<SchoolTypeData>>(){}.getType();
        return gson.fromJson(strSchoolList, jobCategoryType);
    }

    /**
     * Parsed as DutyTypeData, the same element type as the duty-type lists.
     */
    public List<DutyTypeData> getNationTypeDataList() {
        SharedPreferences sp = context.getSharedPreferences("JobCategorySet", Activity.MODE_PRIVATE);

        strNationList = sp.getString(KEY_NATION_LIST, "[]");
        Type jobCategoryType = new TypeToken<List<DutyTypeData>>(){}.getType();
        return gson.fromJson(strNationList, jobCategoryType);
    }

    public List<DutyTypeData> getMajorTypeDataList() {
        SharedPreferences sp = context.getSharedPreferences("JobCategorySet", Activity.MODE_PRIVATE);

        strMajorList = sp.getString(KEY_MAJOR_LIST, "[]");
        Type majorTypeDataList = new TypeToken<List<DutyTypeData>>(){}.getType();
        return gson.fromJson(strMajorList, majorTypeDataList);
    }

    /**
     * Only the date is read here; the list fields stay null until a setter or getter fills them,
     * and the date reads as an empty string when none has been saved.
     */
    private void loadSet() {
        SharedPreferences sp = context.getSharedPreferences("JobCategorySet", Activity.MODE_PRIVATE);

        this.dataDate = sp.getString("dataDate", "");
    }

    /**
     * Every list field is written, including any that is still null because this instance never
     * set or read it.
     */
    public void saveSet() {
        SharedPreferences.Editor editor = context.getSharedPreferences("JobCategorySet", Activity.MODE_PRIVATE).edit();

        editor.putString("dataDate", this.dataDate);

        editor.putString("strDutyTypeList_1", this.strDutyTypeList_1);
        editor.putString("strDutyTypeList_2", this.strDutyTypeList_2);
        editor.putString("strDutyTypeList_3", this.strDutyTypeList_3);
        editor.putString("strDutyTypeList_4", this.strDutyTypeList_4);

        editor.putString("strSchoolList", this.strSchoolList);
        editor.putString("strNationList", this.strNationList);
        editor.putString("strMajorList", this.strMajorList);

        // commit writes synchronously; its success result is not passed back to the caller.
        editor.commit();
    }
}
