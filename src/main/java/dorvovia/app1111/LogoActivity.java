/*
 * A launch screen that brings the app's cached option lists up to date and then opens
 * MainActivity. It first records a launch analytics event and any shortcut data. It then fetches
 * an online version record and compares it, field by field, with the one stored in preferences.
 * Each check method either asks ApiManager for its list or skips to the next check. For fetched
 * lists, the shared connectListener stores the list, or bundled raw JSON when the response has
 * none, and then calls the next check. mOldOptionData, mOnlineOptionData and mUsedFallbackData are
 * shared along this chain.
 */
package dorvovia.app1111;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.lorderel.CustomLib.framework.BaseActivity;
import com.lorderel.CustomLib.framework.DataManager;
import tw.com.torrovik.IMAndroidSdk.LogInfo;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.JobData.AllResumeMenuTypeData;
import com.lorderel.api.data.JobData.AllSearchConditionTypeData;
import com.lorderel.api.data.JobData.OptionsVersionData;
import com.lorderel.api.data.JobPost.BaseOptionType;
import com.lorderel.function.connect.ConnectListener;
import com.lorderel.function.connect.ResultHttpData;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.JsonParserUtils;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.resume.data.ResumeUtils;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.Arrays;

public class LogoActivity extends BaseActivity {
    private final static String TAG = "LogoActivity";

    private DataManager mDatamanager;
    /**
     * Versions parsed from preferences. It is null when nothing was stored, and then every check
     * fetches its list.
     */
    private OptionsVersionData mOldOptionData;
    /**
     * Versions from the server, or an empty record when none arrived. Each check compares one of
     * its fields with mOldOptionData.
     */
    private OptionsVersionData mOnlineOptionData;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Set by the listener when any response has a non-positive return code or no data. Once set it
     * stays set for this activity and stops the version record from being saved.
     */
    private boolean mUsedFallbackData = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_loading);
        // Crash reporting is started before anything else in the launch path runs.
        Fabric.with(this, new Crashlytics());

        mDatamanager = DataManager.getInstance(this);

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Reports the launch as a screen to Firebase and to the Google Analytics tracker.
        sendFireBaseandGAEvent(getResources().getString(R.string.launcher), "", true);

        // On API 23 and above the status bar is made transparent and given dark icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.transparent));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        Utils.getUtils(this);

        // Large and extra-large screens get 150 px of padding around the logo.
        if(isPad(this)) {
            ImageView logo_image = findViewById(R.id.logo_image);
            logo_image.setPadding(150,150,150,150);
        }

        //for app shortcut
        Intent intent = getIntent();
        // The intent's data string, which may be null, is stored under APP_SHORTCUT_ATTR in the
        // shared DataManager.
        if (intent != null){
            String attr = intent.getDataString();
            mDatamanager.setData(DataManagerKey.APP_SHORTCUT_ATTR, attr);
        }

        checkAllOptionVersion(); //讀網路物件
    }

    /**
     * With a stored version record, the online record is fetched under tag 20091. Without one
     * there is nothing to compare, so the chain continues with an empty record; mOldOptionData
     * then parses to null and every list is fetched.
     */
    private void checkAllOptionVersion(){
        if (mDatamanager.getData(SharedPreferencesKey.OPTION_DATA_VERSION, true) != null) {
            ApiManager.getInstance().getOptionsVersion(20091, connectListener); //讀網路物件之checkList
        } else {
            checkOnlineCodeUpdate(new OptionsVersionData());
        }
    }

    /**
     * Casts the response data to a BaseOptionType array and serialises it back to a JSON array
     * with Gson. If the cast fails, the list stays empty and "[]" is returned.
     */
    private String getJson(ResultHttpData resultHttpData){
        BaseOptionType [] datas;
        ArrayList<BaseOptionType> list = new ArrayList<>();
        Gson option =new Gson();

        try{
            datas = (BaseOptionType[])resultHttpData.getRtnData();
            list = new ArrayList<>(Arrays.asList(datas)) ;
        }catch (Exception e){
            e.getStackTrace();
        }

        return option.toJson(list);
    }

    /**
     * One listener serves every request. The tag sent with each request comes back from getTag and
     * selects the case, so every tag in the chain must be distinct. The duty-type tags 2, 4 and 16
     * equal the duty types they request.
     */
    private ConnectListener connectListener = new ConnectListener(){
      @Override
      public void onResult(ResultHttpData resultHttpData){
        // A snackbar appears for each response with a non-positive return code, but the chain
        // still continues using fallback data.
        if(resultHttpData.getRtnCode() <= 0) {
            showBaseSnackBar(getResources().getString(R.string.error_no_response),R.drawable.icon_view_22_warning);
        }
        if(resultHttpData.getRtnCode() <= 0 || resultHttpData.getRtnData() == null) {
            mUsedFallbackData = true;
        }

        Gson option =new Gson();

        String json;
        switch (resultHttpData.getTag()){
            // A missing online record is replaced by an empty one, which is compared in the same
            // way as a real one.
            case 20091:
                if(resultHttpData.getRtnData() != null) {
                    OptionsVersionData onlineOptionData = (OptionsVersionData)resultHttpData.getRtnData();
                    checkOnlineCodeUpdate(onlineOptionData);
                } else {
                    //假如讀網路物件出問題，以空的版本資料重新比對
                    checkOnlineCodeUpdate(new OptionsVersionData());
                }
                break;
            // The duty lists form a sub-chain: tag 20082 requests type 1, and its case requests
            // type 2. Type 2 leads to type 4, type 4 to type 16, and type 16 moves on to the trade
            // check. All four lists are governed by the single duty version.
            case 20082:
                //讀網路物件，如果物件裡面有值代表進得來，解json基於物件，裡面尚未沒值代表進不來，解json基於json檔案
                if (resultHttpData.getRtnData() != null && resultHttpData.getRtnData() instanceof BaseOptionType[]) {
                    json = getJson(resultHttpData);
                }else{
                    json = JsonParserUtils.get(LogoActivity.this,R.raw.dutylisttype1);
                }
                mDatamanager.setData(SharedPreferencesKey.WORKTYPE_1, json, true);
                getworkType(2,2);
                break;
            case 2:
                if (resultHttpData.getRtnData() != null && resultHttpData.getRtnData() instanceof BaseOptionType[]) {
                    json = getJson(resultHttpData);
                }else{
                    json = JsonParserUtils.get(LogoActivity.this,R.raw.dutylisttype2);
                }
                mDatamanager.setData(SharedPreferencesKey.WORKTYPE_2, json, true);

                getworkType(4,4);
                break;
            case 4:
                if (resultHttpData.getRtnData() != null && resultHttpData.getRtnData() instanceof BaseOptionType[]) {
                    json = getJson(resultHttpData);
                }else{
                    json = JsonParserUtils.get(LogoActivity.this,R.raw.dutylisttype4);
                }
                mDatamanager.setData(SharedPreferencesKey.WORKTYPE_4, json, true);

                getworkType(16,16);

                break;
            case 16:
                if (resultHttpData.getRtnData() != null && resultHttpData.getRtnData() instanceof BaseOptionType[]) {
                    json = getJson(resultHttpData);
                }else{
                    json = JsonParserUtils.get(LogoActivity.this,R.raw.dutylisttype16);
                }
                mDatamanager.setData(SharedPreferencesKey.WORKTYPE_16, json, true);
                checkTradeVision();
                break;
            case 20080:
                if (resultHttpData.getRtnData() != null && resultHttpData.getRtnData() instanceof BaseOptionType[]) {
                    json = getJson(resultHttpData);
                }else{
                    json = JsonParserUtils.get(LogoActivity.this,R.raw.tradelisttype);
                }
                mDatamanager.setData(SharedPreferencesKey.TRADE_LIST, json, true);

                checkCityVersion();
                break;
            case 20081:
                if (resultHttpData.getRtnData() != null && resultHttpData.getRtnData() instanceof BaseOptionType[]) {
                    json = getJson(resultHttpData);
                }else{
                    json = JsonParserUtils.get(LogoActivity.this,R.raw.citylisttype);
                }
                mDatamanager.setData(SharedPreferencesKey.CITYLIST, json, true);
                checkMajorVision();
                break;
            case 20086:
                if (resultHttpData.getRtnData() != null && resultHttpData.getRtnData() instanceof BaseOptionType[]) {
                    json = getJson(resultHttpData);
                }else{
                    json = JsonParserUtils.get(LogoActivity.this,R.raw.majorlisttype);
                }
                mDatamanager.setData(SharedPreferencesKey.MAJOR_LIST, json, true);
                checkNationVision();
                break;
            case 20085:
                if (resultHttpData.getRtnData() != null && resultHttpData.getRtnData() instanceof BaseOptionType[]) {
                    json = getJson(resultHttpData);
                }else{
                    json = JsonParserUtils.get(LogoActivity.this,R.raw.nationlisttype);
                }
                mDatamanager.setData(SharedPreferencesKey.NATION_LIST, json, true);
                checkCertifyVision();
                break;
            case 20087:
                if (resultHttpData.getRtnData() != null && resultHttpData.getRtnData() instanceof BaseOptionType[]) {
                    json = getJson(resultHttpData);
                }else{
                    json = JsonParserUtils.get(LogoActivity.this,R.raw.certifylisttype);
                }
                mDatamanager.setData(SharedPreferencesKey.CERTIFY_LIST, json, true);
                checkCompskillVision();
                break;
            case 20088:
                if (resultHttpData.getRtnData() != null && resultHttpData.getRtnData() instanceof BaseOptionType[]) {
                    json = getJson(resultHttpData);
                }else{
                    json = JsonParserUtils.get(LogoActivity.this,R.raw.compskilllisttype);
                }
                mDatamanager.setData(SharedPreferencesKey.COMPSKILL_List, json, true);
                checkSchoolVision();
                break;
            case 20089:
                AllResumeMenuTypeData allResumeMenuTypeData;
                // Resume menu data is saved through ResumeUtils rather than as a single JSON
                // string. The fallback is the bundled JSON parsed into AllResumeMenuTypeData. The
                // duty check follows either way.
                if (resultHttpData.getRtnData() != null && resultHttpData.getRtnData() instanceof AllResumeMenuTypeData) {
                    allResumeMenuTypeData = (AllResumeMenuTypeData) resultHttpData.getRtnData();
                }else{
                    allResumeMenuTypeData = option.fromJson(JsonParserUtils.get(LogoActivity.this,R.raw.allresumemenutype), AllResumeMenuTypeData.class);
                }
                ResumeUtils.saveResumeUseData(LogoActivity.this, allResumeMenuTypeData);
                checkWorkType();
                break;

                case 20083:
                if (resultHttpData.getRtnData() != null && resultHttpData.getRtnData() instanceof BaseOptionType[]) {
                    json = getJson(resultHttpData);
                }else{
                    json = JsonParserUtils.get(LogoActivity.this,R.raw.schoollisttype);
                }
                mDatamanager.setData(SharedPreferencesKey.SCHOOL_LIST, json, true);
                checkSearchVision();
                break;
                case 20090:
                    // Search conditions arrive as one object rather than an array, so the whole
                    // object is serialised with Gson.
                    if (resultHttpData.getRtnData() != null && resultHttpData.getRtnData() instanceof AllSearchConditionTypeData) {
                        json = option.toJson((AllSearchConditionTypeData) resultHttpData.getRtnData());
                    }else{
                        json = JsonParserUtils.get(LogoActivity.this,R.raw.searchconditiontype);
                    }
                    mDatamanager.setData(SharedPreferencesKey.SEARCH_CONDITION_TYPE_LIST , json, true);
                    checkBenefitVision();
                    break;
                case 20084:
                    if (resultHttpData.getRtnData() != null && resultHttpData.getRtnData() instanceof BaseOptionType[]) {
                        json = getJson(resultHttpData);
                        // New version numbers are stored only here, when the benefit list, the
                        // last in the chain, arrives from the network and no earlier list fell
                        // back to bundled data. Otherwise the old stored versions remain for the
                        // next launch's comparison.
                        if (!mUsedFallbackData) {
                            String optionversionJson = option.toJson(mOnlineOptionData);
                            mDatamanager.setData(SharedPreferencesKey.OPTION_DATA_VERSION, optionversionJson, true);
                        }
                    }else{
                        // With no array data, the bundled benefit list is stored and the version
                        // record is left untouched.
                        json = JsonParserUtils.get(LogoActivity.this,R.raw.benefittype);
                    }
                    mDatamanager.setData(SharedPreferencesKey.BENEFIT_LIST, json, true);
                    // After the benefit list has been fetched, the main screen opens at once; the
                    // 2-second wait applies only when the benefit list is skipped.
                    startMainActivity(null);
                    break;
        }

        }
    };

    /**
     * Keeps the online record and parses the stored JSON into mOldOptionData. The array item
     * version decides only whether resume menu data is fetched; either way the chain then reaches
     * checkWorkType. Example: stored version 3 and online version 4 trigger a fetch under tag
     * 20089, whose listener case then calls checkWorkType.
     */
    private void checkOnlineCodeUpdate(OptionsVersionData onlineOptionData) {
        mOnlineOptionData = onlineOptionData;
        Gson option =new Gson();
        String oldOptionDataVersion = (String)mDatamanager.getData(SharedPreferencesKey.OPTION_DATA_VERSION, true);
        mOldOptionData = option.fromJson(oldOptionDataVersion, OptionsVersionData.class);

        if(mOldOptionData == null || mOnlineOptionData.getArrayItemVersion() != mOldOptionData.getArrayItemVersion()) {
            //如果有于本機總和不等於線上就要去抓看真正內容公司有沒有更改
            checkResumeOption();
        } else {
            checkWorkType();
        }
    }

    private void checkResumeOption(){
        ApiManager.getInstance().getTypeInfoData(20089, connectListener);
    }

    private void checkWorkType(){
        // A changed or missing duty version starts the four-list duty sub-chain; otherwise all
        // four lists are skipped.
        if(mOldOptionData == null || mOnlineOptionData.getDutyVersion() != mOldOptionData.getDutyVersion()) {
            getworkType(20082,1);

        } else {
            checkTradeVision();
        }
    }

    /**
     * tag selects the listener case, and dutyType selects the list that is requested.
     */
    private void getworkType(int tag,int dutyType){
        ApiManager.getInstance().getDutyList(tag,dutyType,connectListener);
    }

    private void checkTradeVision(){
        // Every check from here to the benefit list follows one pattern. A changed or missing
        // version sends a request whose listener case calls the next check; an unchanged version
        // calls the next check directly.
        if(mOldOptionData == null || mOnlineOptionData.getTradeVersion() != mOldOptionData.getTradeVersion()) {
            //行業職類
            ApiManager.getInstance().getTradeList(20080, connectListener);
        } else {
            checkCityVersion();
        }
    }

    private void checkCityVersion(){
        if(mOldOptionData == null || mOnlineOptionData.getCityVersion() != mOldOptionData.getCityVersion()) {
            ApiManager.getInstance().getCityList(20081, "", connectListener);
        } else {
            checkMajorVision();
        }
    }

    private void checkMajorVision(){
    if(mOldOptionData == null || mOnlineOptionData.getMajorVersion() != mOldOptionData.getMajorVersion() ) {
        ApiManager.getInstance().getMajorList(20086,connectListener);
    } else {
        checkNationVision();
    }
    }

    private void checkNationVision(){
        if(mOldOptionData == null || mOnlineOptionData.getNationVersion() != mOldOptionData.getNationVersion()) {
            ApiManager.getInstance().getNationList(20085,connectListener);
        } else {
            checkCertifyVision();
        }
    }

    private void checkCertifyVision(){
        if(mOldOptionData == null || mOnlineOptionData.getCertifyVersion() != mOldOptionData.getCertifyVersion()) {
            ApiManager.getInstance().getCertifyList(20087,connectListener);
        } else {
            checkCompskillVision();
        }
    }

    private void checkCompskillVision(){
        if(mOldOptionData == null || mOnlineOptionData.getComputerSkillVersion() != mOldOptionData.getComputerSkillVersion()) {
            ApiManager.getInstance().getCompSkillList(20088,connectListener);
        } else {
            checkSchoolVision();
        }
    }

    private void checkSchoolVision(){
        if(mOldOptionData == null || mOnlineOptionData.getSchoolVersion() != mOldOptionData.getSchoolVersion()) {
            ApiManager.getInstance().getSchoolList(20083,connectListener);
        } else {
            checkSearchVision();
        }
    }

    private void checkSearchVision(){
        if(mOldOptionData == null || mOnlineOptionData.getSearchVersion() != mOldOptionData.getSearchVersion()) {
            ApiManager.getInstance().getSearchConditionTypeData(20090,connectListener);
        } else {
            checkBenefitVision();
        }
    }

    private void checkBenefitVision(){
        // The benefit list is the last link. When it is unchanged, the logo stays on screen for
        // 2000 ms before the main screen opens.
        if (mOldOptionData == null || mOnlineOptionData.getBenefitVersion() != mOldOptionData.getBenefitVersion()) {
            ApiManager.getInstance().getBenefitList(20084,connectListener);
        } else {
            delayGoNextPage(2000);
        }
    }

    private void checkUserSharedPreferences (){
        // Reads the stored version code. When it is 0 or below 166, all stored data is removed and
        // 166 is stored in its place.
        int oldVersionCode = (int)mDatamanager.getData(SharedPreferencesKey.VERSION_CODE, true);

        if (oldVersionCode == 0 || oldVersionCode < 166) {
            //assume this is first time, clear all sharedPreferences

            mDatamanager.removeAllData();
            mDatamanager.setData(SharedPreferencesKey.VERSION_CODE, 166, true);
        }

    }

    private void startMainActivity(Intent intent){
        // No extra intent is passed on to MainActivity.
        MainActivity.startYourself(this, intent);
    }

    private void delayGoNextPage(int time) {
        // The Handler is created on the main thread here, so the start runs there after time
        // milliseconds.
        new Handler().postDelayed(()->{
                startMainActivity(null);
        }, time);
    }

    public static boolean isPad(Context context) {
        // Masks the size bits out of screenLayout. The size constants rise from small to xlarge,
        // so large and extra-large both count.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public void sendFireBaseandGAEvent(String name, String property, boolean sendToTracker) {
        // Nothing is sent when name is empty. A non-empty property sets a Firebase user property
        // with name as its value; otherwise name is reported as the current screen. sendToTracker
        // also sends a Google Analytics screen view. Any exception, including one from fetching
        // the tracker, is caught and printed.
        Bundle bundle = new Bundle();
        try {
            Tracker mTracker = ((MainApplication) getApplication()).getDefaultTracker();

            if(!name.isEmpty()) {
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, name);

                // Obtain the FirebaseAnalytics instance.
                if(mFirebaseAnalytics ==null) {
                    mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
                }

                if(property != null && !property.isEmpty()) {
                    mFirebaseAnalytics.setUserProperty(property, name);

                    LogInfo.d(TAG, "Firebase setUserProperty -- Property:" + property + " event:" + name);

                } else {
                    mFirebaseAnalytics.setCurrentScreen(this, name, null /* class override */);

                    LogInfo.d(TAG, "Firebase CurrentScreen:" + name);
                }

                if(sendToTracker) {
                    mTracker.setScreenName(name);
                    mTracker.send(new HitBuilders.ScreenViewBuilder().build());

                    LogInfo.d(TAG, "GA:" + name);
                }
            }
        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    public void showBaseSnackBar(String snackBarStr, int ImageId){

        // The keyboard is hidden first so it does not cover the snackbar.
        Utils.hideKeyboard(this);
        Snackbar snackbar;

        try {
            SpannableStringBuilder ssb = new SpannableStringBuilder();

            // A single space carries an ImageSpan of the drawable, so the icon sits before the
            // text. An ImageId of 0 means no icon.
            if (ImageId != 0) {
                ssb.append(" ");
                ssb.setSpan(new ImageSpan(this, ImageId), ssb.length() - 1, ssb.length(), 0);
            }

            ssb.append("  ").append(snackBarStr);


            snackbar =  Snackbar.make(findViewById(android.R.id.content), ssb, Snackbar.LENGTH_LONG);

            View view = snackbar.getView();
            // The library's own text view is reached by id to allow up to three lines of centred
            // text. Text alignment is used from API 23 and gravity below that.
            TextView tv = view.findViewById(R.id.snackbar_text);
            tv.setMaxLines(3);

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                tv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            } else {
                tv.setGravity(Gravity.CENTER_HORIZONTAL);
            }

            // Top and bottom padding are each the text view's current height plus 5 px. A view not
            // yet laid out reports a height of 0, which gives 5 px.
            view.setPadding(0, tv.getHeight() + 5, 0, tv.getHeight() + 5);

            snackbar.show();

        }catch(Exception e) {
            e.getStackTrace();
        }
    }//end method showBaseSnackBar
}
