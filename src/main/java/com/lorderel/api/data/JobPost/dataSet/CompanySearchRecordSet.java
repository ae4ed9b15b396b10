/*
 * Keeps a list of CompanyData as one JSON string in the private "CompanySearchRecordSet"
 * preferences file. The string is loaded in the constructor, replaced by setRecordList and
 * persisted only by saveSet, while getRecordList parses a fresh list from it on each call.
 */
package com.lorderel.api.data.JobPost.dataSet;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.lorderel.api.data.JobData.CompanyData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class CompanySearchRecordSet {
    private Context mContext;
    private String recordListStr;

    public CompanySearchRecordSet(Context context) {
        this.mContext = context;
        loadSet();
    }

    /**
     * Each call returns a new list, so changes to it are kept only after passing it back through
     * setRecordList and calling saveSet; if parsing throws, the empty list created above is
     * returned.
     */
    public ArrayList<CompanyData> getRecordList() {
        Gson gson = new Gson();

        ArrayList<CompanyData> recordList = new ArrayList<CompanyData>();

        try {
            Type type = new TypeToken<ArrayList<CompanyData>>(){}.getType();
            recordList = (ArrayList<CompanyData>) gson.fromJson(recordListStr, type);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return recordList;
    }

    public void setRecordList(ArrayList<CompanyData> recordList) {
        Gson gson = new Gson();

        recordListStr = gson.toJson(recordList);
    }

    public void loadSet() {
        SharedPreferences sp = mContext.getSharedPreferences("CompanySearchRecordSet", Activity.MODE_PRIVATE);

        recordListStr = sp.getString("recordListStr", "[]");
    }

    public boolean saveSet() {
        SharedPreferences.Editor editor = mContext.getSharedPreferences("CompanySearchRecordSet", Activity.MODE_PRIVATE).edit();
        editor.putString("recordListStr", recordListStr);
        return editor.commit();
    }
}
