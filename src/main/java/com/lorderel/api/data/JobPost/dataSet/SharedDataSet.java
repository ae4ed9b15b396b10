/*
 * Provides one shared holder that builds each preference-backed set class the first time it is
 * asked for and then reuses that instance, so callers share the same in-memory copies. setContext
 * must be called before the first getter is used, because each set is built with the context held
 * at that moment. With a null context, the set constructors shown here throw NullPointerException
 * when they open their preferences. Sets such as MapFilterSet and UserDataSet read their file only
 * in the constructor, so a cached instance keeps its in-memory values for as long as this holder
 * keeps it.
 */
package com.lorderel.api.data.JobPost.dataSet;

import android.content.Context;

public class SharedDataSet {
    /**
     * Created on the first instance call and kept for the process; it has no context until
     * setContext is called.
     */
    private static volatile SharedDataSet mSet = null;
    private Context context;
    private MessageDataSet messageDataSet;
    private PhoneInfo phoneInfo;
    private MapFilterSet mapFilterSet;
    private JobCategorySet jobCategorySet;
    private LoadingSet loadingSet;
    private UserDataSet userDataSet;
    private VersionSet versionSet;
    private ArgumentSet argumentSet;
    private ScoreSet scoreSet;
    private PermissionSet permissionSet;
    private CompanySearchRecordSet companySearchRecordSet;
    private ChatSet chatSet;

    /** 取得唯一實體。 */
    public static SharedDataSet instance() {
        if (mSet == null)
            mSet = new SharedDataSet();
        return mSet;
    }

    public void setContext(Context context) {
        // Changing the context does not rebuild sets already created; they keep the context they
        // were built with.
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public MessageDataSet getMessageDataSet() {
        if (messageDataSet == null) {
            // Built on first request and then cached, so later calls return the same object along
            // with any unsaved changes made to it.
            messageDataSet = new MessageDataSet(context);
        }

        return messageDataSet;
    }

    public PhoneInfo getPhoneInfo() {
        if (phoneInfo == null) {
            phoneInfo = new PhoneInfo(context);
        }

        return phoneInfo;
    }

    public MapFilterSet getMapFilterSet() {
        if (mapFilterSet == null) {
            mapFilterSet = new MapFilterSet(context);
        }

        return mapFilterSet;
    }

    public JobCategorySet getJobCategorySet() {
        if (jobCategorySet == null) {
            jobCategorySet = new JobCategorySet(context);
        }
        return jobCategorySet;
    }

    public LoadingSet getLoadingSet() {
        if (loadingSet == null) {
            loadingSet = new LoadingSet(context);
        }
        return loadingSet;
    }

    public UserDataSet getUserDataSet() {
        if (userDataSet == null) {
            userDataSet = new UserDataSet(context);
        }
        return userDataSet;
    }

    public VersionSet getVersionSet() {
        if (versionSet == null) {
            versionSet = new VersionSet(context);
        }
        return versionSet;
    }

    public ArgumentSet getArgumentSet() {
        if (argumentSet == null) {
            argumentSet = new ArgumentSet(context);
        }
        return argumentSet;
    }

    public ScoreSet getScoreSet(){
        if (scoreSet == null) {
            scoreSet = new ScoreSet(context);
        }
        return scoreSet;
    }

    public PermissionSet getPermissionSet(){
        if (permissionSet == null) {
            permissionSet = new PermissionSet(context);
        }
        return permissionSet;
    }
    public CompanySearchRecordSet getCompanySearchRecordSet(){
        if (companySearchRecordSet == null) {
            companySearchRecordSet = new CompanySearchRecordSet(context);
        }
        return companySearchRecordSet;
    }

    public ChatSet getChatSet() {
        if (chatSet == null) {
            chatSet = new ChatSet(context);
        }
        return chatSet;
    }


}
