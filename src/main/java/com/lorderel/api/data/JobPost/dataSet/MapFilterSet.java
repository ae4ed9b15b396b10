/*
 * Keeps map filter choices in one of two modes: a résumé filter held as a JSON list of strings, or
 * a work type index with a JSON list of BaseOptionType duty types. setUseResume and
 * setDutyTypeList each switch to their own mode and reset the other mode's data, so after either
 * call the other mode holds its defaults. All values are read once in the constructor from the
 * MapFilterSet preferences file, and saveSet persists them. Gson turns the lists into JSON text on
 * each set and back into lists on each get.
 */
package com.lorderel.api.data.JobPost.dataSet;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorderel.api.data.JobPost.BaseOptionType;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class MapFilterSet {
    //宣告所用到的參數。
    //use resume filter
    private boolean isUseResume;
    private boolean isResumeset = false;
    private String filterStr;

    //use dutyType filter
    private int workType;
    private String dutyTypeListJson;

    private Context context;
    private Gson gson = new Gson();

    //other setting
    private boolean isShowMsg;

    private static final String NAME = "MapFilterSet";

    private static final String USE_RESUME = "useResume";
    private static final String FILTER_RESUME = "filterResume";
    private static final String INDEX = "workIndex";
    private static final String DATA = "dutyListData";
    private static final String SHOW_MSG = "showMsg";
    private static final String ISRESUMESET = "isResumeSet";


    public MapFilterSet (Context context) {
        this.context = context;
        loadSet();
    }

    private void loadSet() {
        //初始化參數
        SharedPreferences set = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);

        isUseResume = set.getBoolean(USE_RESUME, true);
        // Lists are stored as JSON text, and "[]" is the default, so the list getters return an
        // empty list rather than null when nothing was saved.
        filterStr = set.getString(FILTER_RESUME, "[]");
        workType = set.getInt(INDEX, 0);
        dutyTypeListJson = set.getString(DATA, "[]");
        isShowMsg = set.getBoolean(SHOW_MSG, false);
        isResumeset = set.getBoolean(ISRESUMESET, false);

    }

    public void saveSet() {
        //存入需要儲存的參數
        SharedPreferences set = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = set.edit();

        editor.putBoolean(USE_RESUME, isUseResume);
        editor.putString(FILTER_RESUME, filterStr);
        editor.putInt(INDEX, workType);
        editor.putString(DATA, dutyTypeListJson);
        editor.putBoolean(SHOW_MSG, isShowMsg);
        editor.putBoolean(ISRESUMESET, isResumeset);
        // apply queues the write in the background and gives no success result, unlike commit.
        editor.apply();
    }

    public boolean isShowMsg() {
        return isShowMsg;
    }

    public void setShowMsg(boolean showMsg) {
        isShowMsg = showMsg;
    }

    public boolean isUseResume() {
        return isUseResume;
    }

    public ArrayList<String> getFilterList() {
        Type stringType = new TypeToken<ArrayList<String>>(){}.getType();
        // Parses the stored text on every call, so each call returns a new list; edits to it are
        // kept only if passed back through setUseResume.
        return gson.fromJson(filterStr, stringType);
    }

    private void setFilterList(ArrayList<String> filterList) {
        // A null list is stored as the empty JSON array, so later reads still parse to an empty
        // list.
        filterStr = (filterList == null) ? "[]" : gson.toJson(filterList) ;
    }

    public int getWorkType() {
        return workType;
    }

    public void setUseResume(ArrayList<String> filterList) {
        isUseResume = true;
        setFilterList(filterList);

        // Choosing the résumé mode also resets the duty-type data to index 0 and an empty list.
        workType = 0;
        dutyTypeListJson = "[]";
    }

    public ArrayList<BaseOptionType> getDutyTypeList() {
        Type dutyTypeListType = new TypeToken<ArrayList<BaseOptionType>>(){}.getType();
        return gson.fromJson(dutyTypeListJson, dutyTypeListType);
    }

    public void setDutyTypeList(int workType, ArrayList<BaseOptionType> dutyTypeList) {
        // Choosing duty types turns the résumé filter off and empties its stored list.
        isUseResume = false;
        filterStr = "[]";

        this.workType = workType;
        this.dutyTypeListJson = (dutyTypeList == null) ? "[]" : gson.toJson(dutyTypeList);
    }

    public boolean isResumeset() {
        return isResumeset;
    }

    public void setResumeset(boolean resumeset) {
        isResumeset = resumeset;
    }
}
