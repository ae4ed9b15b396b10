/*
 * Store for a list of JobReadData, kept as JSON under "JobReadList" in the private "LocalSetNew"
 * preferences file. The constructor loads it; callers change the list returned by getJobReadList
 * in place and then call save to commit it.
 */
package com.lorderel.api.data.JobPost.dataSet;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.lorderel.api.data.JobData.JobReadData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

@Deprecated
public class JobReadLocalSet {

    private static final String NAME = "LocalSetNew";
    private Context mContext;

    private List<JobReadData> mJobReadList;

    public List<JobReadData> getJobReadList() {
        return mJobReadList;
    }

    public JobReadLocalSet(Context context) {
        this.mContext = context;
        this.load();
    }

    public void load() {
        SharedPreferences sp = mContext.getSharedPreferences(NAME, Activity.MODE_PRIVATE);

        String jobReadListStr = sp.getString("JobReadList", "[]");
        // An empty stored string is swapped for "[]" so it parses as an empty list, the same as
        // when the key is missing.
        if (jobReadListStr.isEmpty()) {
            jobReadListStr = "[]";
        }
        Gson gson = new Gson();
        Type type = new TypeToken<List<JobReadData>>() {
        }.getType();
        mJobReadList = gson.fromJson(jobReadListStr, type);
    }

    public boolean save() {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(NAME, Activity.MODE_PRIVATE).edit();

        Gson gson = new Gson();
        String JobsStr = gson.toJson(mJobReadList);
        editor.putString("JobReadList", JobsStr);

        return editor.commit();
    }

}
