/*
 * Builds the app's requests to the job, talent and app servers through one shared ApiManager and
 * turns each reply into a typed object for the caller's listener. Public methods assemble a
 * request body and pass it to a sender: Run sends AES-encrypted JSON with an optional bearer token
 * to the talent endpoint, RunJob sends an encrypted form-style string to the job endpoint,
 * RunNewJob posts to the app endpoint, RunUpload sends multipart data and RunGoogle requests a
 * full URL. Each sender stores the caller's listener in mListenerArray under a unique millisecond
 * stamp and gives that stamp and a numeric command id to an ApiListener. When the reply arrives,
 * the ApiListener decrypts it, maps it to a type through JsonStringToObject by command id, may
 * start an automatic re-login for talent calls, then calls and removes the stored listener. Fields
 * such as mTag, ApiType and encryptString are overwritten by each call, so a request copies what
 * it needs before the next one starts.
 */
package com.lorderel.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import tw.com.torrovik.IMAndroidSdk.LogInfo;
import dorvovia.app1111.BuildConfig;
import com.lorderel.api.data.ApiAction;
import com.lorderel.api.data.JobData.ActionData;
import com.lorderel.api.data.JobData.AllResumeMenuTypeData;
import com.lorderel.api.data.JobData.AllSearchConditionTypeData;
import com.lorderel.api.data.JobData.AutobiographyData;
import com.lorderel.api.data.JobData.BannerData;
import com.lorderel.api.data.JobData.BaseResumeResult;
import com.lorderel.api.data.JobData.BaseStatusResult;
import com.lorderel.api.data.JobData.BasicInfoDataWrite;
import com.lorderel.api.data.JobData.ChatData;
import com.lorderel.api.data.JobData.ChatOptionResult;
import com.lorderel.api.data.JobData.ChkAppVerData;
import com.lorderel.api.data.JobData.CollectCompanyData;
import com.lorderel.api.data.JobData.CollectDataByID;
import com.lorderel.api.data.JobData.CollectFolderResult;
import com.lorderel.api.data.JobData.CollectListByPageResult;
import com.lorderel.api.data.JobData.CollectResult;
import com.lorderel.api.data.JobData.CompanyData;
import com.lorderel.api.data.JobData.CompanyDetail;
import com.lorderel.api.data.JobData.CompanyKeywordHideData;
import com.lorderel.api.data.JobData.ConfirmState;
import com.lorderel.api.data.JobData.ConfirmStateResult;
import com.lorderel.api.data.JobData.ContactMethodData;
import com.lorderel.api.data.JobData.ContentData;
import com.lorderel.api.data.JobData.CorpHideData;
import com.lorderel.api.data.JobData.CropAndJobStatusData;
import com.lorderel.api.data.JobData.CustomMatchData;
import com.lorderel.api.data.JobData.DeclarationData;
import com.lorderel.api.data.JobData.DelCollectJobResult;
import com.lorderel.api.data.JobData.DeliverQuestionData;
import com.lorderel.api.data.JobData.EducationData;
import com.lorderel.api.data.JobData.FeedBackUploadData;
import com.lorderel.api.data.JobData.FeedbackResultData;
import com.lorderel.api.data.JobData.FileAttachmentData;
import com.lorderel.api.data.JobData.HomeRecommendData;
import com.lorderel.api.data.JobData.HttpResultData;
import com.lorderel.api.data.JobData.InterPasswordData;
import com.lorderel.api.data.JobData.JobConditionsData;
import com.lorderel.api.data.JobData.JobData;
import com.lorderel.api.data.JobData.JobDeliverData;
import com.lorderel.api.data.JobData.JobDetailData;
import com.lorderel.api.data.JobData.JobFilterData;
import com.lorderel.api.data.JobData.JobInfoVersion;
import com.lorderel.api.data.JobData.JobMailData;
import com.lorderel.api.data.JobData.JobMailDetailData;
import com.lorderel.api.data.JobData.JobMatchCategoryData;
import com.lorderel.api.data.JobData.JobNewsData;
import com.lorderel.api.data.JobData.JobNewsDetailData;
import com.lorderel.api.data.JobData.KeywordData;
import com.lorderel.api.data.JobData.MailCountData;
import com.lorderel.api.data.JobData.MailReplyFormData;
import com.lorderel.api.data.JobData.ManageData;
import com.lorderel.api.data.JobData.MapKeywordItemData;
import com.lorderel.api.data.JobData.MemoData;
import com.lorderel.api.data.JobData.NewHomeRecommedData;
import com.lorderel.api.data.JobData.NoticeTabListData;
import com.lorderel.api.data.JobData.OptionsVersionData;
import com.lorderel.api.data.JobData.PositionTotalCount;
import com.lorderel.api.data.JobData.PushSetData;
import com.lorderel.api.data.JobData.RecommendData;
import com.lorderel.api.data.JobData.RegisterData;
import com.lorderel.api.data.JobData.ResumeCreateResult;
import com.lorderel.api.data.JobData.ResumeData;
import com.lorderel.api.data.JobData.ResumeMatchData;
import com.lorderel.api.data.JobData.ResumeStatusResult;
import com.lorderel.api.data.JobData.ResumeStep;
import com.lorderel.api.data.JobData.ResumeUpdateResult;
import com.lorderel.api.data.JobData.SchoolKeyWordData;
import com.lorderel.api.data.JobData.SearchData;
import com.lorderel.api.data.JobData.SearchableDataNew;
import com.lorderel.api.data.JobData.StatusResult;
import com.lorderel.api.data.JobData.TalentData;
import com.lorderel.api.data.JobData.TopKeywordData;
import com.lorderel.api.data.JobData.TrainingData;
import com.lorderel.api.data.JobData.UnitData;
import com.lorderel.api.data.JobData.UploadState;
import com.lorderel.api.data.JobData.UsefullyData;
import com.lorderel.api.data.JobData.UserData;
import com.lorderel.api.data.JobData.VersionData;
import com.lorderel.api.data.JobData.WorkExperienceData;
import com.lorderel.api.data.JobData.newUnitData;
import com.lorderel.api.data.JobPost.BaseOptionType;
import com.lorderel.api.data.JobPost.dataSet.PhoneInfo;
import com.lorderel.api.data.JobPost.dataSet.SharedDataSet;
import com.lorderel.api.data.JobPost.dataSet.UserDataSet;
import com.lorderel.api.data.TalentData.AccountVerifyOutput;
import com.lorderel.api.data.TalentData.CategorysVer;
import com.lorderel.api.data.TalentData.ChatLogOutput;
import com.lorderel.api.data.TalentData.CompanyADOutput;
import com.lorderel.api.data.TalentData.EmpSortOutput;
import com.lorderel.api.data.TalentData.FeatureInfoOutput;
import com.lorderel.api.data.TalentData.LoginDataOutput;
import com.lorderel.api.data.TalentData.QuantityListOutput;
import com.lorderel.api.data.TalentData.SCodeVer;
import com.lorderel.api.data.TalentData.TypeOutput;
import com.lorderel.api.data.TalentData.UserAuthorityOutput;
import com.lorderel.api.data.TalentData.VipScheduleLogOutput;
import com.lorderel.api.data.TalentData.VisitEmpOutput;
import com.lorderel.api.data.TalentData.VisitResultOutput;
import com.lorderel.api.data.TalentData.job.DutySampleOutput;
import com.lorderel.api.data.TalentData.job.EmpLayoutOutput;
import com.lorderel.api.data.TalentData.job.LoadEmpDataOutput;
import com.lorderel.api.data.TalentData.search.CategoryOutput;
import com.lorderel.api.data.TalentData.search_area.tCodeOutput;
import com.lorderel.api.data.TalentPost.AccountInfoOutput;
import com.lorderel.api.data.TalentPost.AccountListOutput;
import com.lorderel.api.data.TalentPost.AccountListPost;
import com.lorderel.api.data.TalentPost.AccountVerifyPost;
import com.lorderel.api.data.TalentPost.ActiveEmpOutput;
import com.lorderel.api.data.TalentPost.ActiveResumeOutput;
import com.lorderel.api.data.TalentPost.ActiveResumePost;
import com.lorderel.api.data.TalentPost.BaseOutput;
import com.lorderel.api.data.TalentPost.BasicMessage;
import com.lorderel.api.data.TalentPost.ChangePasswordPost;
import com.lorderel.api.data.TalentPost.ChatLogPost;
import com.lorderel.api.data.TalentPost.ChatLogUpdatePost;
import com.lorderel.api.data.TalentPost.CheckTaxIDOutput;
import com.lorderel.api.data.TalentPost.CheckTaxIDPost;
import com.lorderel.api.data.TalentPost.CollectPost;
import com.lorderel.api.data.TalentPost.ContactUsPost;
import com.lorderel.api.data.TalentPost.DeleteTagResumeOutput;
import com.lorderel.api.data.TalentPost.DutyNoListPost;
import com.lorderel.api.data.TalentPost.EmpBatchPost;
import com.lorderel.api.data.TalentPost.EmpCityPosPost;
import com.lorderel.api.data.TalentPost.EmpInfoPost;
import com.lorderel.api.data.TalentPost.EmpListOutput;
import com.lorderel.api.data.TalentPost.EmpPost;
import com.lorderel.api.data.TalentPost.EmpSortPost;
import com.lorderel.api.data.TalentPost.EmpUpdateInfoPost;
import com.lorderel.api.data.TalentPost.EmpUpdateListPost;
import com.lorderel.api.data.TalentPost.EmpUpdateOutput;
import com.lorderel.api.data.TalentPost.FeatureInfoPost;
import com.lorderel.api.data.TalentPost.FolderPageInfo;
import com.lorderel.api.data.TalentPost.GroupListOutput;
import com.lorderel.api.data.TalentPost.LoginDataPost;
import com.lorderel.api.data.TalentPost.MatchEmpOutput;
import com.lorderel.api.data.TalentPost.MatchInfoPost;
import com.lorderel.api.data.TalentPost.MatchListPost;
import com.lorderel.api.data.TalentPost.MatchResultOutput;
import com.lorderel.api.data.TalentPost.MsgInfoPost;
import com.lorderel.api.data.TalentPost.NoticeMailInfo;
import com.lorderel.api.data.TalentPost.NoticeMailList;
import com.lorderel.api.data.TalentPost.NoticeMailListPost;
import com.lorderel.api.data.TalentPost.NoticeMailOutput;
import com.lorderel.api.data.TalentPost.NoticeMailPost;
import com.lorderel.api.data.TalentPost.PushInfoOutput;
import com.lorderel.api.data.TalentPost.PushInfoPost;
import com.lorderel.api.data.TalentPost.QuantityListPost;
import com.lorderel.api.data.TalentPost.ReNameFolderInfo;
import com.lorderel.api.data.TalentPost.RegisterPost;
import com.lorderel.api.data.TalentPost.ResumeDetail;
import com.lorderel.api.data.TalentPost.SaveEmpPostData;
import com.lorderel.api.data.TalentPost.SaveEmpSortPost;
import com.lorderel.api.data.TalentPost.SaveVerifyPost;
import com.lorderel.api.data.TalentPost.SearchDetailPost;
import com.lorderel.api.data.TalentPost.SearchDetailPost2;
import com.lorderel.api.data.TalentPost.SearchInfo;
import com.lorderel.api.data.TalentPost.SearchNoInfo;
import com.lorderel.api.data.TalentPost.SearchResultOutput;
import com.lorderel.api.data.TalentPost.SendNoticeMailPost;
import com.lorderel.api.data.TalentPost.ServiceInfoOutput;
import com.lorderel.api.data.TalentPost.TagListOutput;
import com.lorderel.api.data.TalentPost.TagResumeOutput;
import com.lorderel.api.data.TalentPost.VersionInfo;
import com.lorderel.api.data.TalentPost.VipScheduleLogPost;
import com.lorderel.api.data.TalentPost.VipSchedulePost;
import com.lorderel.api.data.TalentPost.VipStatusOutput;
import com.lorderel.api.data.TalentPost.VisitInfoPost;
import com.lorderel.api.data.TalentPost.VisitListPost;
import com.lorderel.api.data.UploadData;
import com.lorderel.api.data.geocode.Address_components;
import com.lorderel.api.data.geocode.GeoResult;
import com.lorderel.api.data.geocode.LatLngInfo;
import com.lorderel.function.connect.AesEncryptMethod;
import com.lorderel.function.connect.ConnectListener;
import com.lorderel.function.connect.ContentType;
import com.lorderel.function.connect.HttpConnect;
import com.lorderel.function.connect.ProgressListener;
import com.lorderel.function.connect.ResultHttpData;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * One instance is kept in connectManager, and its per-request state lives in ordinary fields:
 * mTag, ApiType, encryptString, timeStamp and mListenerArray. Callers are expected to reach it
 * through getInstance, which also creates gson and picks the base URLs.
 */
public class ApiManager {

		/**
		 * Multipart upload targets used by RunUpload. Service feedback attachments go to this URL,
		 * resume files to UPLOAD_FILE_URL and photos to UPLOAD_IMAGE_URL. Each is passed through
		 * onServer when the request is sent.
		 */
		private static  final String UPLOAD_SERVICE_URL			=	"https://www.jobsite.example/mobile/serviceUpload.ashx";
		private static final String UPLOAD_FILE_URL 				= 	"https://www.jobsite.example/mobile/attachUpload.ashx"; 	//上傳檔案檔
		private static final String UPLOAD_IMAGE_URL 				= 	"https://www.jobsite.example/mobile/photoUpload.ashx";	//上傳照片
		/**
		 * Production and test base URLs for the form-style calls made by RunJob; getInstance picks
		 * one of the pair and stores it in JobApiURL.
		 */
		private static final String jobServerApiURL 			= 	"https://www.jobsite.example/mobile/mobileService2019.ashx";
		private static final String jobServerApiURLTest 		= 	"http://192.168.1.234/mobile/mobileService2019.ashx";
		/**
		 * Talent endpoint pair; getInstance copies one of them into TalentApiURL, which both Run
		 * overloads post encrypted JSON to.
		 */
		private static final String onehrApiURLTest 			= 		"http://192.168.1.234/API/API_HR.ashx";
		private static final String onehrApiURL 					= 	"https://www.jobsite.example/API/API_HR.ashx";
		private static final String onehrApiFileURL 				=	"http://www.jobsite.example/API/API_FileUpload.ashx"; //上傳 Json +檔案
		/**
		 * App endpoint pair for RunNewJob. The chosen base ends with a slash, so RunNewJob can
		 * append an action name to it for command 30005.
		 */
		private static final String APP_API_URLTest 			=	"http://192.168.20.19:8080/jobsvr/v3/app/";
		private static final String APP_API_URL 					= 	"https://mobile.jobsite.example/jobsvr/v3/app/";

		// in a debug build, when this file exists on external storage, the test servers are used
		private static final String INTERNAL_TESTFILE			=	"testfile.txt";
		
		/**
		 * Effective base URLs, rewritten on every getInstance call from the debug test-file check
		 * and the jobsite.server property. They are static, so a later getInstance call changes
		 * the target of requests started after it.
		 */
		private static	String TalentApiURL;
		private static	String JobApiURL;
		private static	String AppApiURL;
		
	//==================================
	private static ApiManager connectManager;
	/**
	 * Created lazily in getInstance and shared by the request builders and JsonStringToObject; an
	 * instance not obtained through getInstance would find it null.
	 */
	private static Gson gson;
	private static String TAG ="ApiManager";

	/**
	 * Caller tag of the most recent request. Each public method sets it just before calling a
	 * sender, which hands it to HttpConnect, so a tag belongs to the request started right after
	 * it is set.
	 */
	private int mTag;
    /**
     * Request kinds. Run marks calls as talent; RunJob, RunUpload and RunNewJob mark them as job;
     * RunGoogle marks them as other. Only the talent kind is checked for an expired login.
     */
    private final int API_TYPE_OTHER = 0;
    private final int API_TYPE_JOB = 1;
    private final int API_TYPE_TALENT = 2;
    /**
     * Written by each sender and read in ApiListener.setAction, which copies it into the listener,
     * so a sender has to assign it before calling setAction.
     */
    private int ApiType = API_TYPE_OTHER;
	/**
	 * Kept only for callers through setLoginTime and getLoginTime; nothing else in this class
	 * reads it.
	 */
	private Long mLoginTime = 0L;
	/**
	 * When true, ApiListener logs the decrypted reply text, return code, tag, content type, parsed
	 * object and command id of each reply. It starts false and nothing here changes it.
	 */
	private static boolean isDebug = false;
	/**
	 * Copy of the last talent login request, kept so that ApiListener can log in again when a
	 * talent reply reports an expired session; it is null until Login has been called.
	 */
	private LoginDataPost mData;
	/**
	 * Ciphertext of the most recent talent request; the talent methods overwrite it before calling
	 * Run.
	 */
	private String encryptString = "";
	/**
	 * Tag passed to Login in place of a caller tag when ApiListener starts an internal re-login.
	 */
	private final int TAG_AUTOLOGIN = 87871111;

	/**
	 * Pending callbacks keyed by the stamp issued when each request was sent. ApiListener looks up
	 * its own stamp, calls that listener and removes the entry.
	 */
	private HashMap<Long,ConnectListener> mListenerArray = new HashMap<>();

	/**
	 * Page size used where a whole list is fetched as a single page, with currentPage fixed at 1.
	 */
	int DOWNLOAD_MAX_COUNT = 1000;
	/**
	 * Page size for job-match pages and work-news pages.
	 */
	int SEARCH_JOB_DOWNLOAD_COUNT=20;
	/**
	 * Last listener key issued. Each sender takes the current time in milliseconds, or this value
	 * plus one when the time is not larger, so keys strictly increase. Example: two requests in
	 * millisecond 1000 get keys 1000 and 1001.
	 */
	private long timeStamp = 0;



	/**
	 * Creates the instance and gson on first use, then on every call chooses the base URLs again.
	 * A debug build with testfile.txt in the root of external storage uses the test servers; any
	 * other case uses the production ones, and onServer may then redirect the host.
	 */
	public static ApiManager getInstance() {
		if (connectManager == null) {
			connectManager = new ApiManager();
		}
		if (gson == null)
			gson = new Gson();

		// The path is checked on each call, so adding or removing the file switches servers at the
		// next getInstance call.
		String path = Environment.getExternalStorageDirectory().getPath() + File.separator + INTERNAL_TESTFILE;
		File file = new File(path);
		// BuildConfig.DEBUG is tested first, so in a release build the file has no effect.
		if(BuildConfig.DEBUG && file.exists()){
			TalentApiURL = onehrApiURLTest ;
			JobApiURL = jobServerApiURLTest;
			AppApiURL = APP_API_URLTest;
		}else{
			TalentApiURL = onehrApiURL;
			JobApiURL = jobServerApiURL;
			AppApiURL = APP_API_URL;
		}
		// onServer is applied after the choice, so the jobsite.server property overrides test and
		// production hosts alike.
		TalentApiURL = onServer(TalentApiURL);
		JobApiURL = onServer(JobApiURL);
		AppApiURL = onServer(AppApiURL);
		return connectManager;
	}

	// with the system property jobsite.server (e.g. "http://127.0.0.1:8080") every request goes to that host, same path
	private static String onServer(String url) {
		String server = System.getProperty("jobsite.server");
		// The pattern removes only the leading scheme plus host, including any port, and stops
		// before the first slash after it.
		return server == null || server.isEmpty() ? url : server + url.replaceFirst("^https?://[^/]+", "");
	}

    public void setLoginTime(long time) {
        mLoginTime = time;
    }

    public Long getLoginTime() {
		return mLoginTime;
	}

    //<editor-fold desc="Talent function">
	
	public void Login(int tag,LoginDataPost data,ConnectListener listener)
	{
		// Stores a clone of the request in mData before sending, so later changes to the caller's
		// object do not change what an automatic re-login sends. The body is the JSON of the data,
		// encrypted with the action for 10000 and no bearer token, and the reply is parsed as
		// LoginDataOutput.
		mTag = tag;
		mData = data.clone();
		encryptString = AesEncryptMethod.encryptString(gson.toJson(data), ApiAction.getActionString(10000),"");
		Run(encryptString,10000,listener);
	}

	public void Logout(int tag,String deviceID,String BearerToken,ConnectListener listener)
	{
		mTag = tag;
		// The device id is wrapped in a Device object so that gson writes a JSON object with one
		// deviceID field. The 10001 reply parses as BaseOutput, so it can also trigger the
		// re-login check.
		Device data = new Device();
		data.deviceID = deviceID;
		encryptString = AesEncryptMethod.encryptString(gson.toJson(data), ApiAction.getActionString(10001),BearerToken);
		Run(encryptString,10001,listener);
	}

	public void getRegisterData(int tag,RegisterPost data,ConnectListener listener)
	{
		// Registration is sent without a bearer token; the 10002 reply parses as BaseOutput.
		mTag = tag;
		encryptString = AesEncryptMethod.encryptString(gson.toJson(data), ApiAction.getActionString(10002),"");
		Run(encryptString,10002,listener);
	}

	public void getTaxIDAddress(int tag,CheckTaxIDPost data,ConnectListener listener)
	{
		// Sent without a token; the 10003 reply parses as CheckTaxIDOutput.
		mTag = tag;
		encryptString = AesEncryptMethod.encryptString(gson.toJson(data), ApiAction.getActionString(10003),"");
		Run(encryptString,10003,listener);
	}

	public void getResetAccOutput(int tag,String data,String BearerToken,ConnectListener listener)
	{
		// data is encrypted as given rather than serialized, so the caller supplies the body text.
		// The reply parses as BaseOutput.
		mTag = tag;
		encryptString = AesEncryptMethod.encryptString(data, ApiAction.getActionString(10004),BearerToken);
		Run(encryptString,10004,listener);
	}

	public void changeNewPassword(int tag,ChangePasswordPost data,String BearerToken,ConnectListener listener)
	{
		// The 10005 reply parses as BaseOutput; 10005 is also the only id in exclude's list.
		mTag = tag;
		encryptString = AesEncryptMethod.encryptString(gson.toJson(data), ApiAction.getActionString(10005),BearerToken);
		Run(encryptString,10005,listener);
	}

	public void getGroupList(int tag,String BearerToken,ConnectListener listener)
	{
		// A call with no parameters still goes through encryptString with an empty body, so the
		// action name and token are carried. The reply parses as GroupListOutput.
		mTag = tag;
		encryptString = AesEncryptMethod.encryptString("", ApiAction.getActionString(10006),BearerToken);
		Run(encryptString,10006,listener);
	}

	public void getAccountList(int tag,AccountListPost data,String BearerToken,ConnectListener listener)
	{
		// The 10007 reply parses as AccountListOutput.
		mTag = tag;
		encryptString = AesEncryptMethod.encryptString(gson.toJson(data), ApiAction.getActionString(10007),BearerToken);
		Run(encryptString,10007,listener);
	}

	public void getPushInfo(int tag,String deviceID,String BearerToken,ConnectListener listener)
	{
		mTag = tag;
		// The JSON is built by concatenation, so deviceID is inserted without escaping; a device
		// id abc gives {"DeviceID":"abc"}. The reply parses as PushInfoOutput.
		String data = "{\"DeviceID\":\""+deviceID+"\"}";
		encryptString = AesEncryptMethod.encryptString(data, ApiAction.getActionString(10008),BearerToken);
		Run(encryptString,10008,listener);
	}

    public void updatePushState(int tag,int USEPUSH,int MEMPUSH,int COMPUSH,String DeviceID,String BearerToken,ConnectListener listener) {
		// The three flags and the device id go into PushInfoPost and are serialized by gson; the
		// 10009 reply parses as BasicMessage.
		PushInfoPost data = new PushInfoPost(DeviceID, USEPUSH, MEMPUSH, COMPUSH);
        mTag = tag;
		encryptString = AesEncryptMethod.encryptString(gson.toJson(data), ApiAction.getActionString(10009),BearerToken);
		Run(encryptString,10009,listener);
    }

	public void getEmpList(int tag,EmpPost data,String BearerToken,ConnectListener listener)
	{
		// The 10010 reply parses as EmpListOutput.
		mTag = tag;
		encryptString = AesEncryptMethod.encryptString(gson.toJson(data), ApiAction.getActionString(10010),BearerToken);
		Run(encryptString,10010,listener);
	}

	public void updateEmpState(int tag,EmpInfoPost data,String BearerToken,ConnectListener listener)
	{
		// The 10011 reply parses as BasicMessage.
		mTag = tag;
		encryptString = AesEncryptMethod.encryptString(gson.toJson(data), ApiAction.getActionString(10011),BearerToken);
		Run(encryptString,10011,listener);
	}

	public void getServiceInfo(int tag,String BearerToken,ConnectListener listener)
	{
		// Empty body with the caller's token; the 10012 reply parses as ServiceInfoOutput.
		mTag = tag;
		encryptString = AesEncryptMethod.encryptString("", ApiAction.getActionString(10012),BearerToken);
		Run(encryptString,10012,listener);
	}

	public void getAccountInfo(int tag,String BearerToken,ConnectListener listener)
	{
		// Empty body; the 10013 reply parses as AccountInfoOutput.
		mTag = tag;
		encryptString = AesEncryptMethod.encryptString("", ApiAction.getActionString(10013),BearerToken);
		Run(encryptString,10013,listener);
	}

	public void getTagListOutput(int tag,String tags,String BearerToken,ConnectListener listener)
	{
		mTag = tag;
		// tags is placed inside a JSON string without escaping; for example 1,2 gives
		// {"tGids":"1,2"}. The reply parses as TagListOutput.
		String data = "{\"tGids\":\""+tags+"\"}";
		encryptString = AesEncryptMethod.encryptString(data, ApiAction.getActionString(10014),BearerToken);
		Run(encryptString,10014,listener);
	}

	public void createNewFolder(int tag,String tagName,String BearerToken,ConnectListener listener)
	{
		mTag = tag;
		// JSONObject.quote adds the surrounding quotes and escapes quotes and backslashes in the
		// name, so a name containing a double quote still gives valid JSON. The 10015 reply parses
		// as BasicMessage.
		String data = "{\"tagName\":"+JSONObject.quote(tagName)+"}";
		encryptString = AesEncryptMethod.encryptString(data, ApiAction.getActionString(10015),BearerToken);
		Run(encryptString,10015,listener);
	}

	public void deleteFolder(int tag,ArrayList<Integer> tagNoArrays,String BearerToken,ConnectListener listener)
	{
		mTag = tag;
		// getCodeList joins the numbers with commas, and the result is sent as one JSON string:
		// [3, 7] gives {"tagNos":"3,7"}, and an empty list gives an empty string.
		String data = "{\"tagNos\":\""+getCodeList(tagNoArrays)+"\"}";
		encryptString = AesEncryptMethod.encryptString(data, ApiAction.getActionString(10016),BearerToken);
		Run(encryptString,10016,listener);
	}

	public void reNameFolder(int tag,ReNameFolderInfo data,String BearerToken,ConnectListener listener)
	{
		// The 10017 reply parses as BasicMessage.
		mTag = tag;
		encryptString = AesEncryptMethod.encryptString(gson.toJson(data), ApiAction.getActionString(10017),BearerToken);
		Run(encryptString,10017,listener);
	}

	public void addFolderCollect(int tag,CollectPost data,String BearerToken,ConnectListener listener)
	{
		// The 10018 reply parses as BasicMessage.
		mTag = tag;
		encryptString = AesEncryptMethod.encryptString(gson.toJson(data), ApiAction.getActionString(10018),BearerToken);
		Run(encryptString,10018,listener);
	}

	public void getTagResumeOutput(int tag,FolderPageInfo data,String BearerToken,ConnectListener listener)
	{
		// The 10019 reply parses as TagResumeOutput.
		mTag = tag;
		encryptString = AesEncryptMethod.encryptString(gson.toJson(data), ApiAction.getActionString(10019),BearerToken);
		Run(encryptString,10019,listener);
	}

	public void deleteTagResume(int tag,ArrayList<Integer> rNoArrays,String BearerToken,ConnectListener listener)
	{
		// Uses the comma-joined string format of deleteFolder under the key rNos; the 10020 reply
		// parses as DeleteTagResumeOutput.
		mTag = tag;
		String data = "{\"rNos\":\""+getCodeList(rNoArrays)+"\"}";
		encryptString = AesEncryptMethod.encryptString(data, ApiAction.getActionString(10020),BearerToken);
		Run(encryptString,10020,listener);
	}

	public void getSearchDetailInfo(int tag,SearchDetailPost data,boolean allowCallDetailAPI,String BearerToken,ConnectListener listener)
	{
	    // The action name is chosen from allowCallDetailAPI instead of being looked up by id, but
	    // the command id stays 10021, so both variants are parsed as ResumeDetail.
	    String action = getGenerateResumeDetailPostAction(allowCallDetailAPI);
		mTag = tag;
		encryptString = AesEncryptMethod.encryptString(gson.toJson(data), action,BearerToken);
		Run(encryptString,10021,listener);
	}

	public void recordDetail(int tag,SearchDetailPost2 data,String BearerToken,ConnectListener listener)
	{
		mTag = tag;
		encryptString = AesEncryptMethod.encryptString(gson.toJson(data), ApiAction.getActionString(10022),BearerToken);
		Run(encryptString,10022,listener);
	}

	public void getSearchPageInfo(int tag,SearchInfo data,String BearerToken,ConnectListener listener,boolean fullResumeTemp)
	{
		// As in getSearchDetailInfo, the flag picks one of two action names while command id 10023
		// fixes parsing to SearchResultOutput.
		String action = fullResumeTemp ? "SearchResume" : "SearchResumeTrial";
		mTag = tag;
		encryptString = AesEncryptMethod.encryptString(gson.toJson(data), action,BearerToken);
		Run(encryptString,10023,listener);
	}

	public void getActiveEmpOutput(int tag,int eRole,String BearerToken,ConnectListener listener)
	{
		mTag = tag;
		// eRole is written as a bare JSON number; 2 gives {"eRole":2}. The reply parses as
		// ActiveEmpOutput.
		String data = "{\"eRole\":"+eRole+"}";
		encryptString = AesEncryptMethod.encryptString(data, ApiAction.getActionString(10024),BearerToken);
		Run(encryptString,10024,listener);
	}

	public void getActionResume(int tag,ActiveResumePost data,String BearerToken,ConnectListener listener)
	{
		// The 10025 reply parses as ActiveResumeOutput.
		mTag = tag;
		encryptString = AesEncryptMethod.encryptString(gson.toJson(data), ApiAction.getActionString(10025),BearerToken);
		Run(encryptString,10025,listener);
	}

	public void deleteActiveResume(int tag,ArrayList<Integer> rNoArrays,String BearerToken,ConnectListener listener)
	{
		// Uses the comma-joined rNos format of deleteTagResume, but under action 10026, whose
		// reply parses as BasicMessage.
		mTag = tag;
		String data = "{\"rNos\":\""+getCodeList(rNoArrays)+"\"}";
		encryptString = AesEncryptMethod.encryptString(data, ApiAction.getActionString(10026),BearerToken);
		Run(encryptString,10026,listener);
	}

	public void getMatchEmp(int tag,MatchInfoPost data,String BearerToken,ConnectListener listener)
	{
		// The 10027 reply parses as MatchEmpOutput.
		mTag = tag;
		encryptString = AesEncryptMethod.encryptString(gson.toJson(data), ApiAction.getActionString(10027),BearerToken);
		Run(encryptString,10027,listener);
	}

	public void getMatchList(int tag,MatchListPost data,String BearerToken,ConnectListener listener)
	{
		// The 10028 reply parses as MatchResultOutput.
		mTag = tag;
		encryptString = AesEncryptMethod.encryptString(gson.toJson(data), ApiAction.getActionString(10028),BearerToken);
		Run(encryptString,10028,listener);
	}

	public void getNoticeMailList(int tag,NoticeMailListPost data,String BearerToken,ConnectListener listener)
	{
		// The 10029 reply parses as NoticeMailList.
		mTag = tag;
		encryptString = AesEncryptMethod.encryptString(gson.toJson(data), ApiAction.getActionString(10029),BearerToken);
		Run(encryptString,10029,listener);
	}

	public void getMainInfo(int tag,int MailNo,String BearerToken,ConnectListener listener)
	{
		mTag = tag;
		// MailNo is sent as a JSON number; the 10030 reply parses as NoticeMailInfo.
		String data = "{\"MailNo\":"+MailNo+"}";
		encryptString = AesEncryptMethod.encryptString(data, ApiAction.getActionString(10030),BearerToken);
		Run(encryptString,10030,listener);
	}

	public void deleteNoticeMail(int tag,ArrayList<Integer> MailNoArrays,String BearerToken,ConnectListener listener)
	{
		mTag = tag;
		// MailNos is a comma-joined string built by getCodeList; the reply parses as BasicMessage.
		String data = "{\"MailNos\":\""+getCodeList(MailNoArrays)+"\"}";
		encryptString = AesEncryptMethod.encryptString(data, ApiAction.getActionString(10031),BearerToken);
		Run(encryptString,10031,listener);
	}

	public void sendReplyMsg(int tag,MsgInfoPost data,String BearerToken,ConnectListener listener)
	{
		// The 10032 reply parses as BasicMessage.
		mTag = tag;
		encryptString = AesEncryptMethod.encryptString(gson.toJson(data), ApiAction.getActionString(10032),BearerToken);
		Run(encryptString,10032,listener);
	}

	public void getNoticeMailContext(int tag,NoticeMailPost data,String BearerToken,ConnectListener listener)
	{
		// The 10033 reply parses as NoticeMailOutput.
		mTag = tag;
		encryptString = AesEncryptMethod.encryptString(gson.toJson(data), ApiAction.getActionString(10033),BearerToken);
		Run(encryptString,10033,listener);
	}

	public void sendNoticeMail(int tag,SendNoticeMailPost data,String BearerToken,ConnectListener listener)
	{
		// The 10034 reply parses as BasicMessage.
		mTag = tag;
		encryptString = AesEncryptMethod.encryptString(gson.toJson(data), ApiAction.getActionString(10034),BearerToken);
		Run(encryptString,10034,listener);
	}

	public	void  getVersionInfo(int tag,String BearerToken,ConnectListener listener)
	{
		mTag= tag;
		// OS is fixed at 2, the same value the job calls send as os=2 for Android; the reply
		// parses as VersionInfo.
		String data = "{\"OS\":2}";
		encryptString = AesEncryptMethod.encryptString(data, ApiAction.getActionString(10035),BearerToken);
		Run(encryptString,10035,listener);
	}

	public	void  getVipStatusOutput(int tag,String BearerToken,ConnectListener listener)
	{
		// The 10036 reply parses as VipStatusOutput.
		mTag= tag;
		encryptString = AesEncryptMethod.encryptString("", ApiAction.getActionString(10036),BearerToken);
		Run(encryptString,10036,listener);
	}

	public	void  switchVipEnabledStatus(int tag,String BearerToken,ConnectListener listener)
	{
		// Sends no fields, only the action and the token; the 10037 reply parses as BaseOutput.
		mTag= tag;
		encryptString = AesEncryptMethod.encryptString("", ApiAction.getActionString(10037),BearerToken);
		Run(encryptString,10037,listener);
	}

	public	void  setVipSchedule(int tag,VipSchedulePost data,String BearerToken,ConnectListener listener)
	{
		// The 10038 reply parses as BaseOutput.
		mTag= tag;
		encryptString = AesEncryptMethod.encryptString(gson.toJson(data), ApiAction.getActionString(10038),BearerToken);
		Run(encryptString,10038,listener);
	}

	public	void  getVipScheduleLogList(int tag,VipScheduleLogPost data,String BearerToken,ConnectListener listener)
	{
		// The 10039 reply parses as VipScheduleLogOutput.
		mTag= tag;
		encryptString = AesEncryptMethod.encryptString(gson.toJson(data), ApiAction.getActionString(10039),BearerToken);
		Run(encryptString,10039,listener);
	}

	public	void  getVisitEmp(int tag,VisitInfoPost data,String BearerToken,ConnectListener listener)
	{
		// The 10040 reply parses as VisitEmpOutput.
		mTag= tag;
		encryptString = AesEncryptMethod.encryptString(gson.toJson(data), ApiAction.getActionString(10040),BearerToken);
		Run(encryptString,10040,listener);
	}

	public	void  getVisitList(int tag,VisitListPost data,String BearerToken,ConnectListener listener)
	{
		// The 10041 reply parses as VisitResultOutput.
		mTag= tag;
		encryptString = AesEncryptMethod.encryptString(gson.toJson(data), ApiAction.getActionString(10041),BearerToken);
		Run(encryptString,10041,listener);
	}

	public	void  deleteVisitResume(int tag,ArrayList<Integer> tNoArrays,String BearerToken,ConnectListener listener)
	{
		mTag= tag;
		// tNos uses the comma-joined format of getCodeList; the 10042 reply parses as
		// BasicMessage.
		String data = "{\"tNos\":\""+getCodeList(tNoArrays)+"\"}";
		encryptString = AesEncryptMethod.encryptString(data, ApiAction.getActionString(10042),BearerToken);
		Run(encryptString,10042,listener);
	}

	public	void  getUserAuthorityData(int tag,String BearerToken,ConnectListener listener)
	{
		// Empty body with the token; the 10043 reply parses as UserAuthorityOutput.
		mTag= tag;
		encryptString = AesEncryptMethod.encryptString("", ApiAction.getActionString(10043),BearerToken);
		Run(encryptString,10043,listener);
	}

	public	void  getQuantityListData(int tag,QuantityListPost data,String BearerToken,ConnectListener listener)
	{
		// The 10044 reply parses as QuantityListOutput.
		mTag= tag;
		encryptString = AesEncryptMethod.encryptString(gson.toJson(data), ApiAction.getActionString(10044),BearerToken);
		Run(encryptString,10044,listener);
	}

	public	void  sendContactUsInfo(int tag,ContactUsPost data,String BearerToken,ConnectListener listener)
	{
		// The 10045 reply parses as BaseOutput.
		mTag= tag;
		encryptString = AesEncryptMethod.encryptString(gson.toJson(data), ApiAction.getActionString(10045),BearerToken);
		Run(encryptString,10045,listener);
	}

	public	void  getCompanyAD(int tag,int ADKind,String BearerToken,ConnectListener listener)
	{
		mTag= tag;
		// ADKind is written as a bare number; the 10046 reply parses as CompanyADOutput.
		String data = "{\"ADKind\":"+String.valueOf(ADKind)+"}";
		encryptString = AesEncryptMethod.encryptString(data, ApiAction.getActionString(10046),BearerToken);
		Run(encryptString,10046,listener);
	}

	public	void  getEmpLayoutOutput(int tag,int eRole,String BearerToken,ConnectListener listener)
	{
		mTag= tag;
		// Same body shape as getActiveEmpOutput but under action 10047, whose reply parses as
		// EmpLayoutOutput.
		String data = "{\"eRole\":"+eRole+"}";
		encryptString = AesEncryptMethod.encryptString(data, ApiAction.getActionString(10047),BearerToken);
		Run(encryptString,10047,listener);
	}

	public	void  getLoadEmpDataOutput(int tag,int eNo,String BearerToken,ConnectListener listener)
	{
		mTag= tag;
		// eNo is a bare number; the 10048 reply parses as LoadEmpDataOutput.
		String data ="{\"eNo\":"+eNo+"}";
		encryptString = AesEncryptMethod.encryptString(data, ApiAction.getActionString(10048),BearerToken);
		Run(encryptString,10048,listener);
	}

	public	void  getSaveEmpData(int tag,SaveEmpPostData data,String BearerToken,ConnectListener listener)
	{
		// The 10049 reply parses as BaseOutput.
		mTag= tag;
		encryptString = AesEncryptMethod.encryptString(gson.toJson(data), ApiAction.getActionString(10049),BearerToken);
		Run(encryptString,10049,listener);
	}

	public	void  getDutySample(int tag,DutyNoListPost data,String BearerToken,ConnectListener listener)
	{
		// The 10050 reply parses as DutySampleOutput.
		mTag= tag;
		encryptString = AesEncryptMethod.encryptString(gson.toJson(data), ApiAction.getActionString(10050),BearerToken);
		Run(encryptString,10050,listener);
	}

	public	void  hasSameWorkNameAndPlace(int tag,EmpCityPosPost data,String BearerToken,ConnectListener listener)
	{
		// The 10051 reply parses as BaseOutput.
		mTag= tag;
		encryptString = AesEncryptMethod.encryptString(gson.toJson(data), ApiAction.getActionString(10051),BearerToken);
		Run(encryptString,10051,listener);
	}

	public	void  getChatLogList(int tag,ChatLogPost data,String BearerToken,ConnectListener listener)
	{
		// The 10052 reply parses as ChatLogOutput.
		mTag= tag;
		encryptString = AesEncryptMethod.encryptString(gson.toJson(data), ApiAction.getActionString(10052),BearerToken);
		Run(encryptString,10052,listener);
	}

	public	void  getChatLogUpdate(int tag,ChatLogUpdatePost data,String BearerToken,ConnectListener listener)
	{
		// The 10053 reply parses as BaseOutput.
		mTag= tag;
		encryptString = AesEncryptMethod.encryptString(gson.toJson(data), ApiAction.getActionString(10053),BearerToken);
		Run(encryptString,10053,listener);
	}

	public	void  setEmpBatch(int tag,EmpBatchPost data,String BearerToken,ConnectListener listener)
	{
		// The 10054 reply parses as BaseOutput.
		mTag= tag;
		encryptString = AesEncryptMethod.encryptString(gson.toJson(data), ApiAction.getActionString(10054),BearerToken);
		Run(encryptString,10054,listener);
	}

	public	void  getEmpSortList(int tag,EmpSortPost data,String BearerToken,ConnectListener listener)
	{
		// The 10055 reply parses as EmpSortOutput.
		mTag= tag;
		encryptString = AesEncryptMethod.encryptString(gson.toJson(data), ApiAction.getActionString(10055),BearerToken);
		Run(encryptString,10055,listener);
	}

	public	void  saveEmpSort(int tag,SaveEmpSortPost data,String BearerToken,ConnectListener listener)
	{
		// The 10056 reply parses as BaseOutput.
		mTag= tag;
		encryptString = AesEncryptMethod.encryptString(gson.toJson(data), ApiAction.getActionString(10056),BearerToken);
		Run(encryptString,10056,listener);
	}

	public	void  getEmpUpdateList(int tag,EmpUpdateListPost data,String BearerToken,ConnectListener listener)
	{
		// The 10057 reply parses as EmpUpdateOutput.
		mTag= tag;
		encryptString = AesEncryptMethod.encryptString(gson.toJson(data), ApiAction.getActionString(10057),BearerToken);
		Run(encryptString,10057,listener);
	}

	public	void  setEmpUpdate(int tag,EmpUpdateInfoPost data,String BearerToken,ConnectListener listener)
	{
		// setEmpUpdate and deleteEmpUpdate send the same post type and differ only in action,
		// 10058 versus 10059; both replies parse as BaseOutput.
		mTag= tag;
		encryptString = AesEncryptMethod.encryptString(gson.toJson(data), ApiAction.getActionString(10058),BearerToken);
		Run(encryptString,10058,listener);
	}

	public	void  deleteEmpUpdate(int tag,EmpUpdateInfoPost data,String BearerToken,ConnectListener listener)
	{
		mTag= tag;
		encryptString = AesEncryptMethod.encryptString(gson.toJson(data), ApiAction.getActionString(10059),BearerToken);
		Run(encryptString,10059,listener);
	}

    /**
     * The 10078 reply parses as FeatureInfoOutput.
     */
    public void getFeatureDefault(int tag, FeatureInfoPost data, String token, ConnectListener listener) {
        mTag = tag;
        encryptString = AesEncryptMethod.encryptString(gson.toJson(data), ApiAction.getActionString(10078), token);
        Run(encryptString, 10078, listener);
    }

    /**
     * Sent without a token; the 10079 reply parses as AccountVerifyOutput.
     */
    public void sendAccountVerify(int tag, AccountVerifyPost data, ConnectListener listener) {
        mTag = tag;
        encryptString = AesEncryptMethod.encryptString(gson.toJson(data), ApiAction.getActionString(10079), "");
        Run(encryptString, 10079, listener);
    }

	/**
	 * Sent without a token; the 10080 reply parses as BaseOutput.
	 */
	public void saveAccountVerify(int tag, SaveVerifyPost data, ConnectListener listener) {
		mTag = tag;
		encryptString = AesEncryptMethod.encryptString(gson.toJson(data), ApiAction.getActionString(10080), "");
		Run(encryptString, 10080, listener);
	}

	/**
	 * Shares SearchResultOutput parsing with getSearchPageInfo.
	 */
	public void getSearchNoPageInfo(int tag, SearchNoInfo data, String token, ConnectListener listener) {
		mTag = tag;
		encryptString = AesEncryptMethod.encryptString(gson.toJson(data), ApiAction.getActionString(10081), token);
		Run(encryptString, 10081, listener);
	}

	/**
	 * Example: kind 6 gives {"Kind":6}. The callers below use kinds 0, 1, 2, 3, 6, 7 and 10, each
	 * under its own action id.
	 */
	private String generateGeneralTypePostString(int kind) {
		return "{\"Kind\":" + kind + "}";
	}

    /**
     * Kind 0 is sent with the caller's token under 10060; the reply parses as TypeOutput, as in
     * the other general-type calls.
     */
    public void getGeneralTypeCategory(int tag, String token, ConnectListener listener) {
        mTag = tag;
        String postString = generateGeneralTypePostString(0);
	    encryptString = AesEncryptMethod.encryptString(postString, ApiAction.getActionString(10060), token);
        Run(encryptString, 10060, listener);
    }

    public void getGeneralTypeCategoryForJobNeedVerify(int tag, String token, ConnectListener listener) {
        mTag = tag;
        String postString = generateGeneralTypePostString(0);
        // Same kind-0 body as getGeneralTypeCategory but under action 10077. The ciphertext goes
        // straight to Run without being stored in encryptString.
        Run(AesEncryptMethod.encryptString(postString, ApiAction.getActionString(10077), token), 10077, listener);
    }

	/**
	 * Sent with an empty token, like the grade, sex, mail-type, identity, student-identity and
	 * invite-type lookups below.
	 */
	public void getGeneralTypeGrade(int tag, ConnectListener listener) {
		mTag = tag;
		String postString = generateGeneralTypePostString(1);
		encryptString = AesEncryptMethod.encryptString(postString, ApiAction.getActionString(10061), "");
		Run(encryptString, 10061, listener);
	}

	public void getGeneralTypeSex(int tag, ConnectListener listener) {
		mTag = tag;
		String postString = generateGeneralTypePostString(2);
		encryptString = AesEncryptMethod.encryptString(postString, ApiAction.getActionString(10062), "");
		Run(encryptString, 10062, listener);
	}

	public void getGeneralTypeMailType(int tag, ConnectListener listener) {
		mTag = tag;
		String postString = generateGeneralTypePostString(3);
		encryptString = AesEncryptMethod.encryptString(postString, ApiAction.getActionString(10063), "");
		Run(encryptString, 10063, listener);
	}

	public void getGeneralTypeIdentity(int tag, ConnectListener listener) {
		mTag = tag;
		String postString = generateGeneralTypePostString(6);
		encryptString = AesEncryptMethod.encryptString(postString, ApiAction.getActionString(10064), "");
		Run(encryptString, 10064, listener);
	}

	public void getGeneralTypeStudentIdentity(int tag, ConnectListener listener) {
		mTag = tag;
		String postString = generateGeneralTypePostString(7);
		encryptString = AesEncryptMethod.encryptString(postString, ApiAction.getActionString(10065), "");
		Run(encryptString, 10065, listener);
	}

	public void getGeneralTypeInviteType(int tag, ConnectListener listener) {
		mTag = tag;
		String postString = generateGeneralTypePostString(10);
		encryptString = AesEncryptMethod.encryptString(postString, ApiAction.getActionString(10066), "");
		Run(encryptString, 10066, listener);
	}

	/**
	 * Empty body and token; the 10067 reply parses as CategorysVer.
	 */
	public void getCategorysVer(int tag, ConnectListener listener) {
		mTag = tag;
		String postString = "";
		encryptString = AesEncryptMethod.encryptString(postString, ApiAction.getActionString(10067), "");
		Run(encryptString, 10067, listener);
	}

	/**
	 * Example: tCodeTrade gives {"tCodeTable":"tCodeTrade"}; the key is inserted without escaping.
	 */
	private String generateSpecialTypePostString(String key) {
		return "{\"tCodeTable\":\"" + key + "\"}";
	}

	/**
	 * The special-type lookups differ only in table name and action id. They are sent without a
	 * token and parse as CategoryOutput, except the city table.
	 */
	public void getSpecialTypeTrade(int tag, ConnectListener listener) {
		String tableName = "tCodeTrade";
		String postString = generateSpecialTypePostString(tableName);
		mTag = tag;
		encryptString = AesEncryptMethod.encryptString(postString, ApiAction.getActionString(10068), "");
		Run(encryptString, 10068, listener);
	}

	public void getSpecialTypeDutyNM(int tag, ConnectListener listener) {
		String tableName = "tCodeDutyNM";
		String postString = generateSpecialTypePostString(tableName);
		mTag = tag;
		encryptString = AesEncryptMethod.encryptString(postString, ApiAction.getActionString(10069), "");
		Run(encryptString, 10069, listener);
	}

	public void getSpecialTypeDutyPT(int tag, ConnectListener listener) {
		String tableName = "tCodeDutyPT";
		String postString = generateSpecialTypePostString(tableName);
		mTag = tag;
		encryptString = AesEncryptMethod.encryptString(postString, ApiAction.getActionString(10070), "");
		Run(encryptString, 10070, listener);
	}

	public void getSpecialTypeDutyST(int tag, ConnectListener listener) {
		String tableName = "tCodeDutyST";
		String postString = generateSpecialTypePostString(tableName);
		mTag = tag;
		encryptString = AesEncryptMethod.encryptString(postString, ApiAction.getActionString(10071), "");
		Run(encryptString, 10071, listener);
	}

	public void getSpecialTypeDutyHL(int tag, ConnectListener listener) {
		String tableName = "tCodeDutyHL";
		String postString = generateSpecialTypePostString(tableName);
		mTag = tag;
		encryptString = AesEncryptMethod.encryptString(postString, ApiAction.getActionString(10072), "");
		Run(encryptString, 10072, listener);
	}

	/**
	 * 10073 is the one special-type id parsed as tCodeOutput.
	 */
	public void getSpecialTypeCity(int tag, ConnectListener listener) {
		String tableName = "tCodeCity";
		String postString = generateSpecialTypePostString(tableName);
		mTag = tag;
		encryptString = AesEncryptMethod.encryptString(postString, ApiAction.getActionString(10073), "");
		Run(encryptString, 10073, listener);
	}

	public void getSpecialTypeMajor(int tag, ConnectListener listener) {
		String tableName = "tCodeMajor";
		String postString = generateSpecialTypePostString(tableName);
		mTag = tag;
		encryptString = AesEncryptMethod.encryptString(postString, ApiAction.getActionString(10074), "");
		Run(encryptString, 10074, listener);
	}

	public void getTCodeTableData(int tag,String tableName, int role, String BearerToken, ConnectListener listener) {
	    // role is followed by a space inside its quoted value: table tCodeCity with role 2 gives
	    // {"tCodeTable":"tCodeCity","eRole":"2 "}. The reply parses as CategoryOutput.
	    String postString = "{\"tCodeTable\":\""+tableName+"\",\"eRole\":\"" + role + " \"}";
	    mTag = tag;
	    encryptString = AesEncryptMethod.encryptString(postString, ApiAction.getActionString(10075), BearerToken);
	    Run(encryptString, 10075, listener);
    }

	/**
	 * Empty body and token; the 10076 reply parses as SCodeVer.
	 */
	public void getSCodeVer(int tag, ConnectListener listener) {
		mTag = tag;
		String postString = "";
		encryptString = AesEncryptMethod.encryptString(postString, ApiAction.getActionString(10076), "");
		Run(encryptString, 10076, listener);
	}

	//</editor-fold>

	//<editor-fold desc="Job function">
	public void getLoginUserData(int tag, String userID, String password, String deviceID,
								 String tokenID, String model, int version, ConnectListener listener) {
		// Job calls build a string of &name=value pairs, which RunJob prefixes with the action and
		// encrypts. Values are appended as given, without URL encoding.
		mTag = tag;
		// Example: SDK level 30 and version 105 give android_app_30_105.
		String os = "android_app_" + Build.VERSION.SDK_INT + "_" + version;
		String data = "&userID=" + userID + "&password=" + password
				+ "&deviceid=" + deviceID + "&tokenid=" + tokenID
				+ "&model=" + model + "&os=" + os;
		// The 20000 reply parses as UserData.
		RunJob(20000, data, "", listener);
	}

	public void LogoutJob(int tag, String deviceID,ConnectListener listener)
	{
		// The 20001 reply parses as StatusResult.
		mTag = tag;
		String data = "&deviceid=" + deviceID;
		RunJob(20001, data, "", listener);
	}

	public void getSearchDataString(int tag,com.lorderel.api.data.JobData.SearchData data,boolean status,int searchItem,
									int pageSize,int currentPage,ConnectListener listener){
		// Builds one query for both job and company search. The shared status and paging fields
		// come first, then a branch on searchItem adds its own filters and sets the action id. Any
		// other searchItem keeps action 20003 with only the shared fields.
		mTag = tag;
		String conditin = "";
		// true sends status=1; false sends an empty value rather than 0.
		String _status = status ? "1" : "";
		conditin += "&status=" + _status;
		conditin += "&searchitem=" + searchItem;
		conditin += "&pageSize=" + pageSize;
		conditin += "&currentPage=" + currentPage;
		int action = 20003;
		// searchItem 2: job search, 1: company search
		if (searchItem == 2) {
			conditin += "&type=";
			// A type of 0 or less is sent as an empty value: type 3 gives &type=3, and type 0
			// gives &type=.
			conditin += (data.getType() > 0) ? data.getType() : "";
			conditin += "&keyword=" + data.getKeyword();
			conditin += "&jobCategory=" + data.getDutyCodeListString();
			conditin += "&district=" + data.getAreaCodeListString();
			conditin += "&schoolNo=" + data.getSchoolCodeString();
			conditin += "&experience=" + data.getAdvancedData().getExperienceCode();
			conditin += "&education=" + data.getAdvancedData().getEducationCode();
			conditin += "&worktime=" + data.getAdvancedData().getWorkTimeCode();
			conditin += "&salaryType=" + data.getAdvancedData().getSalaryType();
			conditin += "&salary=" + data.getAdvancedData().getSalaryCode();
			conditin += "&salary1=" + data.getAdvancedData().getSalaryRangeEnd();
			conditin += "&vacation=" + data.getAdvancedData().getVacationCode();
			conditin += "&trade=" + data.getTradeCodeListString();
			conditin += "&lang=" + data.getAdvancedData().getLangCode();
			conditin += "&character=" + data.getAdvancedData().getCharacterCode();
			conditin += "&attribute=" + data.getAdvancedData().getAttributeCodeListString();
			conditin += "&feature=" + data.getAdvancedData().getFeatureCodeListString();
			conditin += "&nk=" + data.getExcludeJob();
			conditin += "&nko=" + data.getExcludeCompany();
			conditin += "&nt=" + data.getExcludeTradeListString();
			// userid is added only when it is non-null and non-empty.
			if (data.getUserId() != null && !data.getUserId().isEmpty())
				conditin += "&userid=" + data.getUserId();
			// fieldSort follows the rule for type: positive values are sent, and any other value
			// becomes empty.
			conditin += "&fieldSort=" + (data.getFieldSort() > 0 ? data.getFieldSort() : "");
			action = 20003;
		} else if (searchItem == 1) {
			conditin += "&keyword=" + data.getKeyword();

			conditin += "&district=" + data.getAreaCodeListString();
			conditin += "&trade=" + data.getTradeCodeListString();
			conditin += "&capital=" + data.getAdvanceCompanyData().getCapitalCode();
			conditin += "&staff=" + data.getAdvanceCompanyData().getStaffCode();
			conditin += "&benefit=" + data.getAdvanceCompanyData().getBenefitCodeListString();
			conditin += "&fieldSort=" + (data.getFieldSort() > 0 ? data.getFieldSort() : "");
			// Company search uses action 20002, whose reply parses as CompanyData[]; job search
			// replies under 20003 parse as JobData[].
			action = 20002;
		}
		RunJob(action, conditin, "", listener);
	}

	public void getAppVersionData(int tag, int version, ConnectListener listener) {
		mTag = tag;
		// Same os format as getLoginUserData; the 20004 reply parses as VersionData.
		String os = "android_app_" + Build.VERSION.SDK_INT + "_" + version;
		String data = "&os=" + os;
		RunJob(20004, data, "", listener);
	}

	/**
	 * The 20200 reply parses as CompanyData[], like company search results.
	 */
	public void getSimilarCompany(int tag, String userID, String companyID, ConnectListener listener) {
		mTag = tag;
		String data = "&companyid=" + companyID
				+ "&userid=" + userID;
		RunJob(20200, data, "", listener);
	}

	/**
	 * The 20201 reply parses as JobData[], like job search results.
	 */
	public void getSimilarPosition(int tag, String userID, String positionID, ConnectListener listener) {
		mTag = tag;
		String data = "&positionid=" + positionID
				+ "&userID=" + userID;
		RunJob(20201, data, "", listener);
	}

	/**
	 * The parameter string is empty, so the plaintext is only the action; the 20005 reply parses
	 * as BannerData[].
	 */
	public void getAdBannerList(int tag, ConnectListener listener) {
		mTag = tag;
		RunJob(20005, "", "", listener);
	}

	/**
	 * The 20006 reply parses as ActionData[].
	 */
	public void getActionList(int tag, ConnectListener listener) {
		mTag = tag;
		RunJob(20006, "", "", listener);
	}

	public void suggestReply(int tag, String userId, String subject, String question, String replyName,
							 String replyEmail, String replyMobile, String phoneModel, String phoneos,
							 String version, String filename, ConnectListener listener) {
		// Fields are concatenated as given; the 20007 reply parses as FeedbackResultData.
		String postData = "&userid=" + userId + "&subject=" + subject + "&question=" + question + "&replyName=" + replyName + "&replyEmail=" + replyEmail + "&replyMobile=" + replyMobile + "&phonemodel=" + phoneModel + "&phoneos=" + phoneos + "&version=" + version + "&filename=" + filename;
		mTag = tag;
		RunJob(20007, postData, "", listener);
	}

	/**
	 * This overload sends company, position and occurrence fields instead of a filename, under
	 * 30012, whose reply also parses as FeedbackResultData.
	 */
	public void suggestReply(int tag, String userId, String subject, String question, String replyName,
							 String replyEmail, String replyMobile, String phoneModel, String phoneos,
							 String version,String companyName, String positionName, String bugRecur,
							 ConnectListener listener) {
		String postData =
				"&userid=" + userId +
						"&subject=" + subject +
						"&question=" + question +
						"&replyName=" + replyName +
						"&replyEmail=" + replyEmail +
						"&replyMobile=" + replyMobile +
						"&phonemodel=" + phoneModel +
						"&phoneos=" + phoneos +
						"&version=" + version +
						"&companyName=" + companyName +
						"&positionName=" + positionName +
						"&occurrence=" + bugRecur;
		mTag = tag;
		RunJob(30012, postData, "", listener);
	}

	public void getFbLoginUserData(int tag, String fbId, String deviceID,
								   String tokenId, String model, int version, ConnectListener listener) {
		// 20008 shares UserData parsing with the password login, 20000.
		String os = "android_app_" + Build.VERSION.SDK_INT + "_" + version;
		String data = "&fbid=" + fbId + "&deviceid=" + deviceID
				+ "&tokenId=" + tokenId + "&model=" + model
				+ "&os=" + os;
		mTag = tag;
		RunJob(20008, data, "", listener);
	}

	public void link1111AccountAndFacebook(int tag, String userId, String password, String fbId, ConnectListener listener) {
		// The 20009 reply parses as CollectResult.
		String data = "&userID=" + userId + "&password=" + password
				+ "&fbid=" + fbId;
		mTag = tag;
		RunJob(20009, data, "", listener);
	}

	public void unlink1111AccountAndFacebook(int tag, String userId, ConnectListener listener) {
		// The 20010 reply parses as CollectResult.
		String data = "&userID=" + userId;
		mTag = tag;
		RunJob(20010, data, "", listener);
	}

	public void checkUserIdStatus(int tag, String userId, ConnectListener listener) {
		// The 20011 reply parses as StatusResult.
		String data = "&userID=" + userId;
		mTag = tag;
		RunJob(20011, data, "", listener);
	}

	public void getJobDataList(int tag,SearchData data,int currentPage,ConnectListener listener){
		// Fixed job search: status off, searchItem 2 and page size 20.
		getSearchDataString(tag,data,false,2,20,currentPage,listener);
	}

	public void getCompanyDataList(int tag,SearchData data,int currentPage,ConnectListener listener){
		// Fixed company search: status off, searchItem 1 and page size 20.
		getSearchDataString(tag, data,false,1,20,currentPage,listener);
	}

	public void getMapJobListByFilter(int tag, String posX, String posY, String type, String jobCategory,
									  int distanceRange, String trade, ConnectListener listener) {
		// Filtered map search under 20116; the reply parses as JobData[], like the other map
		// lists.
		String data =
				"&xpoint=" + posX +
						"&ypoint=" + posY +
						"&type=" + type +
						"&jobCategory=" + jobCategory +
						"&distanceRange=" + distanceRange +
						"&trade=" + trade;
		mTag = tag;
		RunJob(20116, data, "", listener);
	}

	public void getMapJobListByWorkType(int tag, String posX, String posY, String type,
										String jobCategory, ConnectListener listener) {
		String data = "&xpoint=" + posX + "&ypoint=" + posY + "&type=" + type
				+ "&jobCategory=" + jobCategory;
		mTag = tag;
		RunJob(20012, data, "", listener);
	}

	public void getMapJobListByResumes(int tag, String posX, String posY, String userId,
									   ArrayList<String> resumeGuid, ConnectListener listener) {
		// getListCategoryString joins the guids with commas, so [a, b] gives resumeguid=a,b; an
		// empty or null list sends an empty value.
		String data = "&xpoint=" + posX + "&ypoint=" + posY + "&userID=" + userId
				+ "&resumeguid=" + getListCategoryString(resumeGuid);
		mTag = tag;
		RunJob(20013, data, "", listener);
	}

	public void getMapJobByResume(int tag, String posX, String posY, String userId, String resumeGuid, ConnectListener listener) {
		// Single-guid form of getMapJobListByResumes, sent under the same action, 20013.
		String data = "&xpoint=" + posX + "&ypoint=" + posY + "&userID=" + userId
				+ "&resumeguid=" + resumeGuid;
		mTag = tag;
		RunJob(20013, data, "", listener);
	}

	private String getListCategoryString(ArrayList<String> category) {
		// Null and empty both return an empty string; otherwise the items are joined with commas
		// and no trailing comma.
		if (category == null || category.isEmpty()) {
			return "";
		}
		String result = "";
		for (int i = 0; i < category.size(); i++) {
			if (i != 0) {
				result += ",";
			}
			result += category.get(i);
		}
		return result;
	}

	public void getJobDetail(int tag, String positionID,String userID, ConnectListener listener) {
		// userID is appended only when it is non-null and non-empty, since TextUtils.isEmpty
		// treats both alike; the reply parses as JobDetailData.
		String data = "&positionID=" + positionID;
		if(!TextUtils.isEmpty(userID))
			data += "&userID=" + userID;
		mTag = tag;
		RunJob(20014, data, "", listener);
	}

	public void getCompany(int tag, String companyID,String userID, ConnectListener listener) {

		// userId is always sent here, even when empty; the 20015 reply parses as CompanyDetail.
		String data = "&CompanyID=" + companyID + "&userId=" + userID;
		mTag = tag;
		RunJob(20015, data, "", listener);
	}

	public void getJobListByCompany(int tag, String companyID, int currentPage,
									JobFilterData filter, ConnectListener listener) {
		// Asks for up to DOWNLOAD_MAX_COUNT, 1000, jobs on the requested page.
		String data = "&companyID=" + companyID
				+ "&pageSize=" + DOWNLOAD_MAX_COUNT
				+ "&currentPage=" + currentPage;
		// Filter fields are added only for a non-null filter whose isEmpty is false, so an empty
		// filter sends just the company and paging fields.
		if (filter != null && !filter.isEmpty()) {
			data += "&type=" + filter.getJobTypeCodeListString()
					+ "&district=" + filter.getDistrictCodeListString()
					+ "&JobCategory=" + filter.getDutyCodeListString()
					+ "&major=" + filter.getMajorCodeListString();
		}
		mTag = tag;
		RunJob(20016, data, "", listener);
	}

	/**
	 * The 20017 reply parses as JobFilterData, the type getJobListByCompany accepts as its filter.
	 */
	public void getJobFilterDataByCompany(int tag, String companyID, ConnectListener listener) {
		String data = "&companyID=" + companyID;
		mTag = tag;
		RunJob(20017, data, "", listener);
	}

	/**
	 * The 20119 reply parses as CollectFolderResult.
	 */
	public void getCollectFolder(int tag, String userId, ConnectListener listener) {
		String data = "&userID=" + userId;
		mTag = tag;
		RunJob(20119, data, "", listener);
	}

	public void moveCollectFolder(int tag, String userId, String targetFolderId, String positionIdListCategory, boolean isCollectMenu, ConnectListener listener) {
		// isCollectMenu decides whether the ids are sent as positionIDs or companyIDs; the move
		// uses action 20125 in both cases.
		String data = isCollectMenu ?
				"&userID=" + userId + "&folderid=" + targetFolderId + "&positionIDs=" + positionIdListCategory :
				"&userID=" + userId + "&folderid=" + targetFolderId + "&companyIDs=" + positionIdListCategory;
		mTag = tag;
		RunJob(20125, data, "", listener);
	}

	public void editCollectFolder(int tag, String userId, String folderName, boolean isCollectMenu, ConnectListener listener) {
		// Folder add, rename and delete all use action 20121, and setstatus carries the operation
		// and the target. For example, isCollectMenu true gives addjob and false gives addcorp.
		// Replies parse as FeedbackResultData.
		String data = isCollectMenu ?
				"&userID=" + userId + "&setstatus=addjob&foldername=" + folderName :
				"&userID=" + userId + "&setstatus=addcorp&foldername=" + folderName;
		mTag = tag;
		RunJob(20121, data, "", listener);
	}

	public void editCollectFolder(int tag, String userId, String folderId, String folderName, boolean isCollectMenu, ConnectListener listener) {
		// Rename variant: setstatus is updjob or updcorp, and the folder id is included.
		String data = isCollectMenu ?
				"&userID=" + userId + "&setstatus=updjob&folderid=" + folderId + "&foldername=" + folderName :
				"&userID=" + userId + "&setstatus=updcorp&folderid=" + folderId + "&foldername=" + folderName;
		mTag = tag;
		RunJob(20121, data, "", listener);
	}

	public void deleteCollectFolder(int tag, String userId, String folderId, boolean isCollectMenu, ConnectListener listener) {
		// Delete variant: setstatus is deljob or delcorp, with the folder id and no name.
		String data = isCollectMenu ?
				"&userID=" + userId + "&setstatus=deljob&folderid=" + folderId :
				"&userID=" + userId + "&setstatus=delcorp&folderid=" + folderId;
		mTag = tag;
		RunJob(20121, data, "", listener);
	}

	public void getCollectListByPage(int tag, String userId, String folderId, ConnectListener listener) {
		// Reads one page of up to 1000 entries from the given folder; the 20129 reply parses as
		// CollectListByPageResult[].
		String data = "&userID=" + userId
				+ "&pageSize=" + DOWNLOAD_MAX_COUNT
				+ "&currentPage=1"
				+ "&folderID=" + folderId;
		mTag = tag;
		RunJob(20129, data, "", listener);
	}

	public void getCollectJobIdList(int tag, String userID, ConnectListener listener) {
		// Only page 1, holding up to 1000 entries, is requested; the 20018 reply parses as
		// CollectDataByID[].
		String data = "&userID=" + userID
				+ "&pageSize=" + DOWNLOAD_MAX_COUNT
				+ "&currentPage=1";
		mTag = tag;
		RunJob(20018, data, "", listener);
	}

	public void getCollectJobDataList(int tag, String userID, ConnectListener listener) {
		// Same paging as getCollectJobIdList but under action 20019, whose reply parses as
		// JobData[].
		String data = "&userID=" + userID
				+ "&pageSize=" + DOWNLOAD_MAX_COUNT
				+ "&currentPage=1";
		mTag = tag;
		RunJob(20019, data, "", listener);
	}

	public void addCollectJob(int tag, String userID, String positionID, ConnectListener listener) {
		// The 20020 reply parses as CollectResult.
		String data = "&positionIDs=" + positionID + "&userID=" + userID;
		mTag = tag;
		RunJob(20020, data, "", listener);
	}

	public void delCollectJob(int tag, String userID, String positionID, ConnectListener listener) {
		// The 20021 reply parses as JobDetailData, the type also used for job details.
		String data = "&positionIDs=" + positionID + "&userID=" + userID;
		mTag = tag;
		RunJob(20021, data, "", listener);
	}

	public void delCollectJobNew(int tag, String userID, String positionID, ConnectListener listener) {
		// The 20123 reply parses as DelCollectJobResult.
		String data = "&positionIDs=" + positionID + "&userID=" + userID;
		mTag = tag;
		RunJob(20123, data, "", listener);
	}

	public void getCollectCompanyDataList(int tag,String userID, String folderID, ConnectListener listener) {
		// Folder-scoped overload; both overloads use 20022 and parse the reply as
		// CollectCompanyData[].
		String data = "&userID=" + userID
				+ "&pageSize=" + DOWNLOAD_MAX_COUNT
				+ "&currentPage=1"
				+ "&folderID=" + folderID;
		mTag = tag;
		RunJob(20022, data, "", listener);
	}

	public void getCollectCompanyDataList(int tag, String userID, ConnectListener listener) {
		String data = "&userID=" + userID
				+ "&pageSize=" + DOWNLOAD_MAX_COUNT + "&currentPage=1";
		mTag = tag;
		RunJob(20022, data, "", listener);
	}

	public void addCollectCompany(int tag, String userID, String positionID, ConnectListener listener) {
		// The positionID argument is sent as companyid; the 20023 reply parses as CollectResult.
		String data = "&companyid=" + positionID + "&userID=" + userID;
		mTag = tag;
		RunJob(20023, data, "", listener);
	}

	public void delCollectCompany(int tag, String userID, String positionID, ConnectListener listener) {
		// Same body as addCollectCompany, under 20024, with a CollectResult reply.
		String data = "&companyid=" + positionID + "&userID=" + userID;
		mTag = tag;
		RunJob(20024, data, "", listener);
	}

	public void getCropAndJobStatusData(int tag, String userID, ConnectListener listener) {
		// The 20025 reply parses as CropAndJobStatusData.
		String data = "&userID=" + userID;
		mTag = tag;
		RunJob(20025, data, "", listener);
	}

	public void newPositionSet(int tag, String userID, String keyword, int schoolNo, ConnectListener listener) {
		// keyword is sent as companyID and schoolNo as status; the 20131 reply parses as
		// FeedbackResultData.
		String data = "&userID=" + userID + "&companyID=" + keyword + "&status=" + schoolNo;
		mTag = tag;
		RunJob(20131, data, "", listener);
	}

	public void getUsefullyList(int tag, ConnectListener listener) {
		// 30010 is sent through RunJob with no parameters, and its reply parses as UsefullyData.
		mTag = tag;
		RunJob(30010, "", "", listener);
	}

	public void getTrainingList(int tag, ConnectListener listener) {
		// The 30011 reply parses as TrainingData.
		mTag = tag;
		RunJob(30011, "", "", listener);
	}

	public void getViewedListByPage(int tag, String userID, int currentPage, ConnectListener listener){
		// Page size is fixed at 20; the 20026 reply parses as CollectCompanyData[].
		String data = "&userID=" + userID
				+ "&pageSize=" + 20
				+ "&currentPage=" +currentPage;
		mTag = tag;
		RunJob(20026, data, "", listener);
	}

	public void delViewed(int tag,String userID, String CompanyID, ConnectListener listener) {
		// The 20027 reply parses as StatusResult.
		String data = "&userID=" + userID + "&CompanyIDs=" + CompanyID;
		mTag = tag;
		RunJob(20027, data, "", listener);
	}

	public void getDeliverListByPage(int tag,String userID, ConnectListener listener) {
		// Page 1 of up to 1000 entries; the 20028 reply parses as JobDeliverData[].
		String data = "&userID=" + userID
				+ "&pageSize=" + DOWNLOAD_MAX_COUNT
				+ "&currentPage=1";
		mTag = tag;
		RunJob(20028, data, "", listener);
	}

	public void delDeliver(int tag,String userID, String positionID, ConnectListener listener) {
		// The 20029 reply parses as StatusResult.
		String data = "&userID=" + userID + "&positionIDs=" + positionID;
		mTag = tag;
		RunJob(20029, data, "", listener);
	}

	public void getMailListByPage(int tag,String userID, int pageSize, int currentPage, ConnectListener listener) {
		// The caller chooses the paging; the 20030 reply parses as JobMailData[].
		String data = "&userID=" + userID
				+ "&pageSize=" + pageSize
				+ "&currentPage=" + currentPage;
		mTag = tag;
		RunJob(20030, data, "", listener);
	}

	public void getMailDetailNew(int tag,String userID, String mailID, ConnectListener listener) {
		// The 20031 reply parses as JobMailDetailData.
		String data = "&userID=" + userID + "&mailID=" + mailID;
		mTag = tag;
		RunJob(20031, data, "", listener);
	}

	public void updateMailViewed(int tag,String userID, String mailID, ConnectListener listener) {
		// The 20032 reply parses as StatusResult.
		String data = "&userID=" + userID + "&mailID=" + mailID;
		mTag = tag;
		RunJob(20032, data, "", listener);
	}

	public void delMail(int tag,String userID, String mailID, ConnectListener listener) {
		// mailID is sent under the key mailIDs; the 20033 reply parses as StatusResult.
		String data = "&userID=" + userID + "&mailIDs=" + mailID;
		mTag = tag;
		RunJob(20033, data, "", listener);
	}

	public void GetNoViewedCount(int tag,String userID, ConnectListener listener) {
		// The 20034 reply parses as MailCountData.
		String data = "&userID=" + userID;
		mTag = tag;
		RunJob(20034, data, "", listener);
	}

	public void getMailReplyForm(int tag,String userID, String mailtypeNo, ConnectListener listener) {
		// The 20035 reply parses as MailReplyFormData[].
		String data = "&userID=" + userID + "&mailtypeNo=" + mailtypeNo;
		mTag = tag;
		RunJob(20035, data, "", listener);
	}

	public void sendMailReply(int tag,String userID, String mailID, String replyContent, int opt, ConnectListener listener) {
		// opt is sent as an integer; the 20036 reply parses as CollectResult.
		String data = "&userID=" + userID + "&mailID=" + mailID
				+ "&replyContent=" + replyContent + "&opt=" + opt;
		mTag = tag;
		RunJob(20036, data, "", listener);
	}

	public void insertResume(int tag,String rNation, String rId, String rName, String rPass, String rSex,
							 String rbirth, String rMobile, String rEmail, String rCity, String rAddress,
							 String rDutys, String rCitys, String rSchool, String rMajordes, String rGrade,
							 String rGradeUp, String fbid, int version, ConnectListener listener) {
		Long rbirthLong = System.currentTimeMillis();
		// This os omits the SDK level, so version 105 gives android_105; the 20037 reply parses as
		// CollectResult.
		String os = "android_" + version;
		String data = "&rNation=" + rNation + "&rId=" + rId
				+ "&rName=" + rName + "&rPass=" + rPass + "&rSex=" + rSex
				+ "&rbirth=" + rbirth + "&rMobile=" + rMobile
				+ "&rEmail=" + rEmail + "&rCity=" + rCity + "&rAddress=" + rAddress

				+ "&rDutys=" +rDutys + "&rCitys=" + rCitys + "&rSchool=" + rSchool
				+ "&rMajordes=" + rMajordes + "&rGrade=" + rGrade + "&rGradeUp=" + rGradeUp
				+ "&fbid=" + fbid + "&os=" + os;
		mTag = tag;
		RunJob(20037, data, "", listener);
	}

	public void insertResumenew(int tag,String rNation, String rId, String rName, String rPass, String rSex,
								String rbirth, String rMobile, String rEmail, String rCity, String rAddress,
								String rDutys, String rCitys, String rSchool, String rMajordes, String rGrade,
								String rGradeUp, String fbid, int version,String verifyCode, ConnectListener listener) {
		String os = "android_" + version;
		// Same fields as insertResume plus verifyCode, under 20038, whose reply parses as
		// RegisterData.
		String data = "&rNation=" + rNation + "&rId=" + rId
				+ "&rName=" + rName + "&rPass=" + rPass + "&rSex=" + rSex
				+ "&rbirth=" + rbirth + "&rMobile=" + rMobile
				+ "&rEmail=" + rEmail + "&rCity=" + rCity + "&rAddress=" + rAddress
				+ "&rDutys=" +rDutys + "&rCitys=" + rCitys + "&rSchool=" + rSchool
				+ "&rMajordes=" + rMajordes + "&rGrade=" + rGrade + "&rGradeUp=" + rGradeUp
				+ "&fbid=" + fbid + "&os=" + os
				+"&verifyCode=" + verifyCode;  // 將 Mail 驗證碼 加入註冊
		mTag = tag;
		RunJob(20038, data, "", listener);
	}

	public void updatePass(int tag,String userid, String password, String newpassword, ConnectListener listener) {
		// The 20039 reply parses as CollectResult.
		String data = "&userid=" + userid + "&password=" + password + "&newpassword=" + newpassword;
		mTag = tag;
		RunJob(20039, data, "", listener);
	}

	public void updateName(int tag,String userid, String rName, ConnectListener listener) {
		// The 20040 reply parses as CollectResult.
		String data = "&userid=" + userid + "&rName=" + rName;
		mTag = tag;
		RunJob(20040, data, "", listener);
	}

	public void getPushFlag(int tag,String userid, String deviceID, ConnectListener listener) {
		// The 20041 reply parses as PushSetData[].
		String data = "&userid=" + userid + "&deviceID=" + deviceID;
		mTag = tag;
		RunJob(20041, data, "", listener);
	}

	public void insertPushFlag(int tag,String userid, String deviceID,
							   String iv, String mp, String wn, String pm, String cv,
							   ConnectListener listener) {
		// The five flags are sent as given; the 20042 reply parses as StatusResult.
		String data = "&IV=" + iv + "&MP=" + mp + "&WN=" + wn
				+ "&PM=" + pm + "&CV=" + cv
				+ "&userid=" + userid + "&deviceID=" + deviceID;
		mTag = tag;
		RunJob(20042, data, "", listener);
	}

	public void updatePushFlag(int tag,String userid, String deviceID, PushSetData data,
							  ConnectListener listener) {
		// The update sends eight flags read from PushSetData, three more than insertPushFlag; the
		// 20043 reply parses as StatusResult.
		String _data = "&userid=" + userid + "&deviceID=" + deviceID
				+ "&IV=" + data.getIV() + "&MP=" + data.getMP()
				+ "&WN=" + data.getWN() + "&PM=" + data.getPM()
				+ "&CV=" + data.getCV() + "&OB=" + data.getOB()
				+ "&NP=" + data.getNP() + "&AT=" + data.getAT();
		mTag = tag;
		RunJob(20043, _data, "", listener);
	}

	public void getResumeList(int tag,String userid, int status, ConnectListener listener) {
		// status is sent as ToOrgan; the 20044 reply parses as ResumeData[].
		String data = "&userid=" + userid + "&ToOrgan=" + status;
		mTag = tag;
		RunJob(20044, data, "", listener);
	}

	public void checkResumeStep(int tag,UserData user,String resumeguid, ConnectListener listener) {
		// Reads the guid and talent numbers from user directly instead of through getNeedUserData;
		// the 20118 reply parses as ResumeStep[].
		String data = "&guidNo=" + user.getGuidNo() + "&resumeguid=" + resumeguid + "&talentNo=" + user.getTalentNo();
		mTag = tag;
		RunJob(20118, data, "", listener);
	}

	public void getMemoList(int tag,String userid, ConnectListener listener) {
		// The 20045 reply parses as MemoData[].
		String data = "&userid=" + userid;
		mTag = tag;
		RunJob(20045, data, "", listener);
	}

	public void updateMemo(int tag,String userid, String memoNo, String memoTitle,
						   String memoContent, ConnectListener listener) {
		// The 20046 reply parses as CollectResult.
		String data = "&userid=" + userid + "&memono=" + memoNo
				+ "&memoTitle=" + memoTitle + "&memocontent=" + memoContent;
		mTag = tag;
		RunJob(20046, data, "", listener);
	}

	public void deliverResume(int tag, String userid, String positionid, String resumeGuid,
							  String memoNo, String memo, String receive, String downloadItems, ConnectListener listener) {
		// memoNo is sent under memo and memo under memoContent; save is fixed at 1 and os at 2.
		String data = "&userid=" + userid + "&positionid=" + positionid
				+ "&resumeGuid=" + resumeGuid + "&memo=" + memoNo
				+ "&memoContent=" + memo + "&save=1&receive=" + receive + "&os=2";//android = 2
		String downItem = "";
		// A null downloadItems becomes empty, which makes RunJob append the agent field; a
		// non-empty value leaves it out. The reply parses as StatusResult.
		if (downloadItems == null) {
			downItem = "";
		} else {
			downItem = downloadItems;
		}
		mTag = tag;
		RunJob(20047, data, downItem, listener);
	}

	public void getSearchableNew(int tag,String userid, ConnectListener listener) {
		// The 20048 reply parses as SearchableDataNew.
		String data = "&userid=" + userid;
		mTag = tag;
		RunJob(20048, data, "", listener);
	}

	public void updateSearchable(int tag,String userid, String searchable, String tradeBlock,
								 ConnectListener listener) {
		// The 20049 reply parses as CollectResult.
		String data = "&userid=" + userid + "&searchable=" + searchable
				+ "&tradeBlock=" + tradeBlock;
		mTag = tag;
		RunJob(20049, data, "", listener);
	}

	public void getCorpHideList(int tag,String userid, ConnectListener listener) {
		// The 20050 reply parses as CorpHideData[].
		String data = "&userid=" + userid;
		mTag = tag;
		RunJob(20050, data, "", listener);
	}

	public void updateCorpHide(int tag,String userid, String corpKeys, ConnectListener listener) {
		// The 20051 reply parses as CollectResult.
		String data = "&userid=" + userid + "&corpkeys=" + corpKeys;
		mTag = tag;
		RunJob(20051, data, "", listener);
	}

	public void insertCustomMatch(int tag,String userId, int batchNo, String area,
								  String jobCate, String trade, ConnectListener listener) {
		// batchNo is sent as type. 20122 has no case in JsonStringToObject, so the listener
		// receives a null parsed object.
		String data = "&userID=" + userId + "&type=" + batchNo + "&district=" + area + "&jobCategory="
				+ jobCate + "&trade=" + trade;
		mTag = tag;
		RunJob(20122, data, "", listener);
	}

	public void getMatchCount(int tag,String userid, String resumeguid, ConnectListener listener) {
		// The 20052 reply parses as JobMatchCategoryData[].
		String data = "&userid=" + userid + "&resumeguid=" + resumeguid;
		mTag = tag;
		RunJob(20052, data, "", listener);
	}

	public void getMatchLIstByPage(int tag,String userid, int jobCategoryID, String resumeguid,
								   int currentPage, ConnectListener listener) {
		// The page size comes from SEARCH_JOB_DOWNLOAD_COUNT, 20, under the key pageSieze; the
		// 20053 reply parses as JobData[].
		String data = "&userid=" + userid
				+ "&jobCategoryID=" + jobCategoryID
				+ "&resumeguid=" + resumeguid
				+ "&pageSieze=" + SEARCH_JOB_DOWNLOAD_COUNT
				+ "&currentPage=" +currentPage;
		mTag = tag;
		RunJob(20053, data, "", listener);
	}

	/**
	 * 新自訂配對職務
	 *
	 * @param tag
	 * @param userID   使用者帳號
	 * @param listener 事件監聽
	 */
	public void getMatchSetList(int tag, String userID, ConnectListener listener) {
		// The 20132 reply parses as ResumeMatchData[].
		String data = "&userID=" + userID;
		mTag = tag;
		RunJob(20132, data, "", listener);
	}

	/**
	 * 新自訂配對條件
	 *
	 * @param tag
	 * @param userID        使用者帳號
	 * @param resumeguid    檔案搜尋編號
	 * @param jobCategoryID 配對之部分單號
	 * @param currentPage   分頁編號
	 * @param fieldSort     排序欄位
	 * @param listener      事件監聽
	 */
	public void getMatchListByPageNew(int tag, String userID, String resumeguid, String jobCategoryID, int currentPage, int fieldSort, ConnectListener listener) {
		// Page size is fixed at 20; the 20139 reply parses as JobData[].
		String data = "&userID=" + userID
				+ "&jobCategoryID=" + jobCategoryID
				+ "&resumeguid=" + resumeguid
				+ "&pageSize=" + 20
				+ "&currentPage=" + currentPage
				+ "&fieldSort=" + fieldSort;
		mTag = tag;
		RunJob(20139, data, "", listener);
	}

	/**
	 * 依檔案取得配對家數
	 *
	 * @param tag
	 * @param userID   使用者帳號
	 * @param resumeID 檔案搜尋編號
	 * @param listener 事件監聽
	 */
	public void getMatchCountNew(int tag, String userID, String resumeID, ConnectListener listener) {
		// The 20140 reply parses as JobMatchCategoryData[], the same type as getMatchCount.
		String data = "&userID=" + userID + "&resumeguid=" + resumeID;
		mTag = tag;
		RunJob(20140, data, "", listener);
	}

	/**
	 * 自訂配對條件
	 *
	 * @param tag
	 * @param userID     使用者帳號
	 * @param MatchGUID  條件單號
	 * @param listener   事件監聽
	 */
	public void getCustomMatch(int tag, String userID, String MatchGUID, ConnectListener listener) {
		// The 20133 reply parses as CustomMatchData.
		String data = "&userID=" + userID + "&matchguid=" + MatchGUID;
		mTag = tag;
		RunJob(20133, data, "", listener);
	}

	/**
	 * 新增自訂條件
	 *
	 * @param tag
	 * @param userID    使用者帳號
	 * @param matchname 條件名稱
	 * @param matchData 所有JsonData
	 * @param listener  事件監聽
	 */
	public void addCustomMatchRename(int tag, String userID, String matchname, String matchData, ConnectListener listener) {
		// Adding, renaming, bulk updating and deleting custom match conditions use ids 20138,
		// 20135, 20136 and 20137 together with a setstatus field; all four replies parse as
		// FeedbackResultData.
		String data = "&userID=" + userID + "&setstatus=add&matchname=" + matchname + "&matchdata=" + matchData;
		mTag = tag;
		RunJob(20138, data, "", listener);
	}

	/**
	 * 自訂配對條件名稱更新
	 *
	 * @param tag
	 * @param userID     使用者帳號
	 * @param MatchGUID  條件單號
	 * @param matchname  條件名稱
	 * @param listener   事件監聽
	 */
	public void editCustomMatchRename(int tag, String userID, String MatchGUID, String matchname, ConnectListener listener) {
		String data = "&userID=" + userID + "&matchguid=" + MatchGUID + "&setstatus=upd&matchname=" + matchname;
		mTag = tag;
		RunJob(20135, data, "", listener);
	}

	/**
	 * 自訂配對條件多筆更新
	 *
	 * @param tag
	 * @param userID     使用者帳號
	 * @param MatchGUID  條件單號
	 * @param matchData 所有JsonData
	 * @param listener   事件監聽
	 */
	public void editCustomMatch(int tag, String userID, String MatchGUID, String matchData, ConnectListener listener) {
		// matchData is placed as given, so its JSON text goes unescaped into the parameter string.
		String data = "&userID=" + userID + "&matchguid=" + MatchGUID + "&matchData=" + matchData + "&setstatus=upd";
		mTag = tag;
		RunJob(20136, data, "", listener);
	}

	/**
	 * 自訂配對條件刪除
	 *
	 * @param tag
	 * @param userID     使用者帳號
	 * @param MatchGUID  條件單號
	 * @param listener   事件監聽
	 */
	public void deleteCustomMatch(int tag, String userID, String MatchGUID, ConnectListener listener) {
		String data = "&userID=" + userID + "&matchguid=" + MatchGUID + "&setstatus=del";
		mTag = tag;
		RunJob(20137, data, "", listener);
	}

	public void getResumeMatchList(int tag,String userid, ConnectListener listener) {
		// The 20054 reply parses as ResumeData[], as in getResumeList.
		String data = "&userid=" + userid;
		mTag = tag;
		RunJob(20054, data, "", listener);
	}

	public void updateMatchSet(int tag,String resumeguid, int status, ConnectListener listener) {
		// The 20055 reply parses as CollectResult.
		String data = "&resumeguid=" + resumeguid + "&Status=" + status;
		mTag = tag;
		RunJob(20055, data, "", listener);
	}

	public void getWorkNewsList(int tag,int currentPage, ConnectListener listener) {
		// Page size 20 comes from SEARCH_JOB_DOWNLOAD_COUNT; the 20056 reply parses as
		// JobNewsData[].
		String data = "&currentPage=" + currentPage + "&pageSize="+SEARCH_JOB_DOWNLOAD_COUNT;
		mTag = tag;
		RunJob(20056, data, "", listener);
	}

	public void getWorkNewsDetailList(int tag,String NewsID, ConnectListener listener) {
		// The 20057 reply parses as JobNewsDetailData[].
		String data = "&newsid=" + NewsID;
		mTag = tag;
		RunJob(20057, data, "", listener);
	}

	public void getJobQuestions(int tag,String NewsID, ConnectListener listener) {
		// The id is sent as positionID; the 20058 reply parses as DeliverQuestionData[].
		String data = "&positionID=" + NewsID;
		mTag = tag;
		RunJob(20058, data, "", listener);
	}

	public void insertQuiz(int tag,String userID, String positionID, int quizNo,
						   String answer, String answerText, ConnectListener listener) {
		// The 20059 reply parses as StatusResult.
		String data = "&userID=" + userID + "&positionID=" + positionID
				+ "&quizNo=" + quizNo + "&answer=" + answer + "&AnswerText=" + answerText;
		mTag = tag;
		RunJob(20059, data, "", listener);
	}

	/**
	 * Example: guid G and talent number 5 give &guidno=G&talentNo=5. user must not be null.
	 */
	private String getNeedUserData(UserData user) {
		String userData = "&guidno=" + user.getGuidNo() + "&talentNo="
				+ user.getTalentNo();
		return userData;
	}
	/**
	 * Appends the resume guid after the user fields, so the result reads
	 * &guidno=G&talentNo=5&resumeguid=R. This is the common prefix of the resume section calls
	 * below.
	 */
	private String getResumeNeedData(String resumeguid,UserData user) {
		return getNeedUserData(user) + "&resumeguid=" + resumeguid;
	}
	public void getResumePreviewData(int tag,String resumeguid,String snapshotGuid, String companyid,
									 boolean preview,UserData user,ConnectListener listener) {
		String data = getResumeNeedData(resumeguid, user);
		data += "&snapshotGuid=" + snapshotGuid + "&companyid=" + companyid;
		// preview is sent only when true, as preview=1; false leaves it out.
		data += preview ? "&preview=1" : "";
		// HtmlEdit=1 is always added; the 20060 reply parses as HttpResultData.
		data += "&HtmlEdit=1";
		mTag = tag;
		RunJob(20060, data, "", listener);
	}

	public void createResume(int tag,String resumeName, String oldResume, int version,
							 UserData user,ConnectListener listener) {
		// os has the android_version form; the 20061 reply parses as ResumeCreateResult.
		String os = "android_" + version;
		String data = getNeedUserData(user) + "&resumeName=" + resumeName + "&oldResume="
				+ oldResume + "&os=" + os;
		mTag = tag;
		RunJob(20061, data, "", listener);
	}

	/**
	 * The 20062 reply parses as ResumeUpdateResult.
	 */
	public void updateResumeName(int tag,String resumeguid, String resumeName, UserData user,
								 ConnectListener listener) {
		String data = getResumeNeedData(resumeguid, user) + "&resumeName=" + resumeName;
		mTag = tag;
		RunJob(20062, data, "", listener);
	}

	/**
	 * Takes the ids as strings instead of UserData; the 20134 reply parses as ResumeUpdateResult.
	 */
	public void resumeName(int tag,String guidNo,String talano, String resumeguid, String resumeName,
						   String oldResume, ConnectListener listener) {
		String data = "&guidNo=" + guidNo + "&resumeguid=" + resumeguid + "&talentNo=" + talano
				+ "&resumeName=" + resumeName + "&oldResume=" + oldResume;
		mTag = tag;
		RunJob(20134, data, "", listener);
	}

	public void updateResumeSwitch(int tag,String resumeguid, boolean status, UserData user,
								   ConnectListener listener) {
		// true sends resumeOpen=1 and false sends 0; the 20063 reply parses as BaseResumeResult.
		int res = status ? 1 : 0;
		String data = getResumeNeedData(resumeguid, user) + "&resumeOpen=" + res;
		mTag = tag;
		RunJob(20063, data, "", listener);
	}

	/**
	 * The 20064 reply parses as BaseResumeResult.
	 */
	public void deleteResume(int tag,String resumeguid, UserData user, ConnectListener listener) {
		String data = getResumeNeedData(resumeguid, user);
		mTag = tag;
		RunJob(20064, data, "", listener);
	}
	/**
	 * The 20065 reply parses as HttpResultData.
	 */
	public void getResumeBasicInfo(int tag,String resumeguid, UserData user,ConnectListener listener){
		String data = getResumeNeedData(resumeguid, user);
		mTag = tag;
		RunJob(20065, data, "", listener);
	}
	public void sendResumeBasicInfo(int tag,BasicInfoDataWrite basicInfoData,String resumeguid,UserData user,
									ConnectListener listener){
		String data = getResumeNeedData(resumeguid, user);
		// The section object is serialized by gson and appended as resumeData without URL
		// encoding.
		data += "&resumeData=" + gson.toJson(basicInfoData);
		// Each U+301D character in the whole string is replaced with the marker @#11#@ before
		// sending, and the other section writers do the same. Replies parse as ResumeStatusResult.
		data = data.replaceAll("\u301d", "@#11#@");
		mTag = tag;
		RunJob(20066, data, "", listener);
	}
	/**
	 * Each section has a read id and a write id one apart: education 20067/20068, conditions
	 * 20069/20070, experience 20071/20072, skills 20073/20074 and autobiography 20075/20076. Reads
	 * parse into the section's own type.
	 */
	public void getResumeEducationData(int tag,String resumeguid, UserData user,ConnectListener listener){
		String data = getResumeNeedData(resumeguid, user);
		mTag = tag;
		RunJob(20067, data, "", listener);
	}
	public void sendResumeEducationData(int tag,EducationData educationData,String resumeguid,UserData user,
										ConnectListener listener){
		String data = getResumeNeedData(resumeguid, user);
		data += "&resumeData=" + gson.toJson(educationData);
		data = data.replaceAll("\u301d", "@#11#@");
		mTag = tag;
		RunJob(20068, data, "", listener);
	}
	public void getResumeJobConditionsData(int tag,String resumeguid, UserData user,ConnectListener listener){
		String data = getResumeNeedData(resumeguid, user);
		mTag = tag;
		RunJob(20069, data, "", listener);
	}
	public void sendResumeJobConditionsData(int tag,JobConditionsData jobConditionsData,String resumeguid,
											UserData user,ConnectListener listener){
		String data = getResumeNeedData(resumeguid, user);
		data += "&resumeData=" + gson.toJson(jobConditionsData);
		data = data.replaceAll("\u301d", "@#11#@");
		mTag = tag;
		RunJob(20070, data, "", listener);
	}
	public void getResumeWorkExperienceData(int tag,String resumeguid, UserData user,ConnectListener listener){
		String data = getResumeNeedData(resumeguid, user);
		mTag = tag;
		RunJob(20071, data, "", listener);
	}
	public void sendResumeWorkExperienceData(int tag,WorkExperienceData workExperienceData,String resumeguid,
											 UserData user,ConnectListener listener){
		String data = getResumeNeedData(resumeguid, user);
		data += "&resumeData=" + gson.toJson(workExperienceData);
		data = data.replaceAll("\u301d", "@#11#@");
		mTag = tag;
		RunJob(20072, data, "", listener);
	}
	public void getResumeLanguageAndSkillsSummaryData(int tag,String resumeguid, UserData user,ConnectListener listener){
		String data = getResumeNeedData(resumeguid, user);
		mTag = tag;
		RunJob(20073, data, "", listener);
	}
	public void sendResumeLanguageAndSkillsSummaryData(int tag,TalentData talentData,
													   String resumeguid,UserData user,ConnectListener listener){
		String data = getResumeNeedData(resumeguid, user);
		data += "&resumeData=" + gson.toJson(talentData);
		data = data.replaceAll("\u301d", "@#11#@");
		mTag = tag;
		RunJob(20074, data, "", listener);
	}
	public void getResumeAutobiographyData(int tag,String resumeguid, UserData user,ConnectListener listener){
		String data = getResumeNeedData(resumeguid, user);
		// Autobiography reads add HtmlEdit=1, as the preview call does; the 20075 reply parses as
		// AutobiographyData.
		data += "&HtmlEdit=1";
		mTag = tag;
		RunJob(20075, data, "", listener);
	}
	public void sendResumeAutobiographyData(int tag,AutobiographyData autobiographyData,String resumeguid,
											UserData user,ConnectListener listener){
		String data = getResumeNeedData(resumeguid, user);
		data += "&resumeData=" + gson.toJson(autobiographyData);
		data = data.replaceAll("\u301d", "@#11#@");
		mTag = tag;
		RunJob(20076, data, "", listener);
	}
	/**
	 * The 20077 reply parses as AutobiographyData[].
	 */
	public void getResumeAutobiographyMagicData(int tag,String resumeguid, UserData user,ConnectListener listener){
		String data = getResumeNeedData(resumeguid, user);
		mTag = tag;
		RunJob(20077, data, "", listener);
	}
	/**
	 * The 20078 reply is parsed through a TypeToken into ArrayList<FileAttachmentData> rather than
	 * an array.
	 */
	public void getResumeFileAttachmentData(int tag,String resumeguid, UserData user,ConnectListener listener){
		String data = getResumeNeedData(resumeguid, user);
		mTag = tag;
		RunJob(20078, data, "", listener);
	}

	/**
	 fbid	上傳者Facebook帳號
	 userid	上傳者帳號
	 password	上傳者密碼
	 resumeguid	cv code
	 attachname	檔案名稱
	 */
	public void addResumeFileAttachmentData(int tag,Uri mUri, String svcKey, String pictureFBID, String userID,String password,
											String resumeguid, String attachname, Context context,
											ConnectListener listener){
		// Delegates with no progress listener.
		addResumeFileAttachmentData( tag,
				mUri, svcKey,  pictureFBID,  userID, password,
				resumeguid,  attachname,  context,
				listener, null);
	}

	public void addResumeFileAttachmentData(int tag,Uri mUri, String svcKey, String pictureFBID, String userID,String password,
											String resumeguid, String attachname, Context context,
											ConnectListener listener, ProgressListener progressListener){
		// Form fields go into UploadData's boundary data, and the Uri and context are handed to
		// UploadData. The server gets the name file.<svcKey>, so svcKey pdf gives file.pdf.
		UploadData uploadData = new UploadData();
		HashMap<String, String> data = new HashMap<>();
		data.put("fbid", pictureFBID);
		data.put("userid", userID);
		data.put("password", password);
		data.put("resumeguid", resumeguid);
		data.put("attachname", attachname);
		uploadData.setBoundaryData(data);
		uploadData.setmUri(mUri);
		uploadData.setPath("/");
		uploadData.setFileName("file."+svcKey);
		uploadData.setContext(context);
		mTag = tag;
		// Sent to UPLOAD_FILE_URL as 20105 with the optional progress listener; replies parse as
		// FileAttachmentData[].
		RunUpload(20105, UPLOAD_FILE_URL, uploadData, listener, progressListener);
	}

	/**
	 * Only the name fields go into the boundary data. The request is sent to UPLOAD_SERVICE_URL as
	 * 20141 and its reply parses as FeedBackUploadData.
	 */
	public void addServiceFeedBackData(int tag,Uri mUri, String replyName, String attachname,String extension,
									   Context context, ConnectListener listener){
		HashMap<String, String> data = new HashMap<>();
		UploadData uploadData = new UploadData();
		data.put("replyname", replyName);
		data.put("attachname", attachname);
		uploadData.setBoundaryData(data);
		uploadData.setmUri(mUri);
		uploadData.setPath("/");
		uploadData.setFileName("file."+extension);
		uploadData.setContext(context);
		mTag = tag;
		RunUpload(20141, UPLOAD_SERVICE_URL, uploadData, listener);
	}

	/**
	 fbid	上傳者Facebook帳號
	 userid	上傳者帳號
	 password	上傳者密碼
	 resumeguid	cv code
	 attachname	檔案名稱
	 */
	public void addResumeFileAttachmentData(int tag,String filePath, String pictureFBID, String userID,String password,
											String resumeguid, String attachname, ConnectListener listener){
		// Path-based overload with the same form fields and id, 20105, as the Uri version but
		// without a progress listener.
		UploadData uploadData = new UploadData();
		HashMap<String, String> data = new HashMap<>();
		data.put("fbid",pictureFBID);
		data.put("userid", userID);
		data.put("password", password);
		data.put("resumeguid",resumeguid);
		data.put("attachname", attachname);
		uploadData.setBoundaryData(data);
		File testFile = new File(filePath);
		// When the file is missing, path, size and name stay unset, and the upload request is
		// still sent.
		if (testFile.exists())
		{
			uploadData.setPath(filePath);
			uploadData.setSize(testFile.length());
			// The name is the text after the last slash, so /a/b/cv.pdf gives cv.pdf.
			String[]splite = filePath.split("/");
			uploadData.setFileName(splite[splite.length - 1]);
		}
		mTag = tag;
		RunUpload(20105, UPLOAD_FILE_URL, uploadData, listener);
	}


	/**
	 * fbid	上傳照片之Facebook帳號
	 userID 	使用者帳號
	 password	使用者登入密碼 (有 fbid 時不送)
	 * */
	public void uploadImage(int tag,String filePath, String pictureFBID, String userID,String password,
							ConnectListener listener) {
		UploadData uploadData = new UploadData();
		HashMap<String, String> data = new HashMap<>();
		data.put("fbid",pictureFBID);
		data.put("userid", userID);
		// The password is sent only when pictureFBID is empty. pictureFBID must be non-null,
		// because isEmpty is called on it.
		data.put("password", pictureFBID.isEmpty() ? password : "");
		uploadData.setBoundaryData(data);
		File testFile = new File(filePath);
		if (testFile.exists())
		{
			uploadData.setPath(filePath);
			uploadData.setSize(testFile.length());
			String[]splite = filePath.split("/");
			uploadData.setFileName(splite[splite.length - 1]);
		}
		mTag = tag;
		// The 20106 reply parses as UploadState.
		RunUpload(20106, UPLOAD_IMAGE_URL, uploadData, listener);
	}

	public void uploadImage(int tag, Bitmap photo, String pictureFBID, String userID, String password,
							ConnectListener listener) {

		UploadData uploadData = new UploadData();
		HashMap<String, String> data = new HashMap<>();
		data.put("fbid",pictureFBID);
		data.put("userid", userID);
		data.put("password", pictureFBID.isEmpty() ? password : "");
		uploadData.setBoundaryData(data);
		uploadData.setPhoto(photo);
		uploadData.setPath("/");
		// The bitmap is handed over with the fixed name photo.jpg and path /.
		uploadData.setFileName("photo.jpg");
		mTag = tag;
		RunUpload(20106, UPLOAD_IMAGE_URL, uploadData, listener);
	}

	public void deleteImage(int tag,String pictureFBID, String userID,String password,ConnectListener listener) {
		UploadData uploadData = new UploadData();
		HashMap<String, String> data = new HashMap<>();
		data.put("fbid", pictureFBID);
		data.put("userid", userID);
		data.put("password", pictureFBID.isEmpty() ? password : "");
		// Deletion reuses the photo upload endpoint with status=del and no file; the 20107 reply
		// also parses as UploadState.
		data.put("status", "del");
		uploadData.setBoundaryData(data);
		mTag = tag;
		RunUpload(20107, UPLOAD_IMAGE_URL, uploadData, listener);
	}

	public void deleteResumeFileAttachmentData(int tag,String resumeguid, String filename,
											   UserData user, ConnectListener listener) {
		// filename is appended to the usual resume prefix; the 20079 reply parses as
		// ResumeUpdateResult.
		String data = getResumeNeedData(resumeguid, user) + "&filename=" + filename;
		mTag = tag;
		RunJob(20079, data, "", listener);
	}

	/**
	 * The option-list calls 20080 to 20088 and 20113 to 20115 all parse their replies as
	 * BaseOptionType[].
	 */
	public void getTradeList(int tag,ConnectListener listener) {
		mTag = tag;
		RunJob(20080, "", "", listener);
	}

	public void getCityList(int tag,String no, ConnectListener listener) {
		// no is the only parameter of the 20081 request.
		String data = "&no=" + no;
		mTag = tag;
		RunJob(20081, data, "", listener);
	}

	public void getDutyList(int tag,int dutytype, ConnectListener listener) {
		String data = "&dutytype=" + dutytype;
		mTag = tag;
		RunJob(20082, data, "", listener);
	}

	public void getSchoolList(int tag,ConnectListener listener) {
		mTag = tag;
		RunJob(20083, "", "", listener);
	}

	public void getBenefitList(int tag,ConnectListener listener) {
		mTag = tag;
		RunJob(20084, "", "", listener);
	}

	public void getNationList(int tag,ConnectListener listener) {
		mTag = tag;
		RunJob(20085, "", "",listener);
	}

	public void getMajorList(int tag,ConnectListener listener) {
		mTag = tag;
		RunJob(20086, "", "", listener);
	}

	public void getCertifyList(int tag,ConnectListener listener) {
		mTag = tag;
		RunJob(20087, "", "", listener);
	}

	public void getCompSkillList(int tag,ConnectListener listener) {
		mTag = tag;
		RunJob(20088, "", "", listener);
	}

	/**
	 * The 20089 reply parses as AllResumeMenuTypeData.
	 */
	public void getTypeInfoData(int tag,ConnectListener listener) {
		mTag = tag;
		RunJob(20089, "", "", listener);
	}

	/**
	 * The 20090 reply parses as AllSearchConditionTypeData.
	 */
	public void getSearchConditionTypeData(int tag,ConnectListener listener) {
		mTag = tag;
		RunJob(20090, "", "", listener);
	}

	/**
	 * The 20091 reply parses as OptionsVersionData.
	 */
	public  void getOptionsVersion(int tag,ConnectListener listener) {
		mTag = tag;
		RunJob(20091, "", "", listener);
	}

	public void getMRTData(int tag,ConnectListener listener) {
		mTag = tag;
		RunJob(20113, "", "", listener);
	}

	public void getTrainData(int tag,ConnectListener listener) {
		mTag = tag;
		RunJob(20114, "", "", listener);
	}

	public void getShopData(int tag,ConnectListener listener) {
		mTag = tag;
		RunJob(20115, "", "", listener);
	}

	public void confirmMobile(int tag,String userID, String mobile, String name,
							  String CompanyID, ConnectListener listener) {
		// CompanyID is sent as confirmedNo, and method is fixed at 2. Mobile confirmation (20092)
		// and email confirmation (20093) both parse as ConfirmStateResult.
		String data = "&userid=" + userID + "&rMobile=" + mobile
				+ "&rName=" + name + "&confirmedNo=" + CompanyID + "&method=2";
		mTag = tag;
		RunJob(20092, data, "", listener);
	}

	public void confirmEmail(int tag,String userID, String email, String name,
							 String CompanyID, ConnectListener listener) {
		String data = "&userid=" + userID + "&rEmail=" + email
				+ "&rName=" + name + "&confirmedNo=" + CompanyID + "&method=2";
		mTag = tag;
		RunJob(20093, data, "", listener);
	}

	/**
	 * The 20094 reply parses as ConfirmState.
	 */
	public void checkConfirmState(int tag,String userid, ConnectListener listener) {
		String data = "&userid=" + userid;
		mTag = tag;
		RunJob(20094, data, "", listener);
	}

	/**
	 * The 20095 reply parses as KeywordData[].
	 */
	public void getKeywordsList(int tag,String keyword, ConnectListener listener) {
		String data = "&keyword=" + keyword;
		mTag = tag;
		RunJob(20095, data, "", listener);
	}

	public void getCompanyKeywordsList(int tag,String userID, String keyword,
									   ConnectListener listener) {
		// The key pagesize is lower case here, fixed at 1000 with page 1; the 20096 reply parses
		// as CompanyKeywordHideData.
		String data = "&userid=" + userID + "&keyword=" + keyword
				+ "&pagesize=" + 1000 + "&currentPage=1";
		mTag = tag;
		RunJob(20096, data, "", listener);
	}

	/**
	 * The 20097 reply parses as ChatData[].
	 */
	public void getChatList(int tag,String userId, ConnectListener listener) {
		String data = "&userId=" + userId;
		mTag = tag;
		RunJob(20097, data, "", listener);
	}

	/**
	 * Same four fields as updateMsgRead; the 20098 reply parses as a single ChatData.
	 */
	public void getChatDetail(int tag,String userId, String companyId, String companyUserId,
							  String positionid, ConnectListener listener) {
		String data = "&userId=" + userId + "&companyId=" + companyId
				+ "&companyUserId=" + companyUserId + "&positionId=" + positionid;
		mTag = tag;
		RunJob(20098, data, "", listener);
	}

	/**
	 * The 20099 reply parses as BaseStatusResult.
	 */
	public void updateMsgRead(int tag,String userId, String companyId, String companyUserId,
							  String positionid, ConnectListener listener) {
		String data = "&userId=" + userId + "&companyId=" + companyId
				+ "&companyUserId=" + companyUserId + "&positionId=" + positionid;
		mTag = tag;
		RunJob(20099, data, "", listener);
	}

	/**
	 * Reading (20100) and updating (20101) the chat option send the same body, and both replies
	 * parse as ChatOptionResult.
	 */
	public void getChatOption(int tag,String userId, ConnectListener listener) {
		String data = "&userId=" + userId;
		mTag = tag;
		RunJob(20100, data, "", listener);
	}

	public void updateChatOption(int tag,String userId, ConnectListener listener) {
		String data = "&userId=" + userId;
		mTag = tag;
		RunJob(20101, data, "", listener);
	}

	public void sendLog(int tag,String message, Long millisTime, String className,
						String fullClassName, String userId, int version, ConnectListener listener) {

		// With no userId given, the stored uid from SharedDataSet is used, and when that is empty
		// too, the value of getFbid.
		if (TextUtils.isEmpty(userId)) {
			UserDataSet userDataSet = SharedDataSet.instance().getUserDataSet();
			String uid = userDataSet.getUid();
			if (TextUtils.isEmpty(uid)) {
				userId = userDataSet.getFbid();
			} else {
				userId = uid;
			}
		}

		// A userId equal to the fixed string xxxxx is sent as an empty id. userId must be non-null
		// here, because equals is called on it.
		String id = userId.equals("xxxxx") ? "" : userId;

		// The device id and model come from the shared PhoneInfo, not from the caller.
		PhoneInfo phoneInfo = SharedDataSet.instance().getPhoneInfo();

		String deviceID = phoneInfo.getDeviceID();
		String phoneModel = phoneInfo.getPhoneModel();
		String os = "android_app_" + Build.VERSION.SDK_INT + "_" + version;

		// millisTime is written in Long's decimal form. 20102 has no case in JsonStringToObject,
		// so the listener receives a null parsed object.
		String data = "&actionOrg=" + message
				+ "&times=" + millisTime + "&logapp=" + className
				+ "&deviceid=" + deviceID + "&model=" + phoneModel
				+ "&os=" + os + "&userid=" + id + "&fullurl=" + fullClassName;

		mTag = tag;
		RunJob(20102, data, "", listener);
	}

	public void getGpsLatLon(int tag,String address, ConnectListener listener) {
		try {
            // The address is URL-encoded as UTF-8 because it becomes part of a query string. Every
            // Java platform must support UTF-8, so the catch is not expected to run.
            address = URLEncoder.encode(address, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

		// The request goes through RunGoogle, which applies onServer to this URL; the 20108 reply
		// parses as GeoResult.
		String file = "https://maps.googleapis.com/maps/api/geocode/json?address="
				+ address + "&sensor=false&language=zh-TW";
		mTag = tag;
		RunGoogle(20108, file, listener);
	}

	public void getGpsAddressList(int tag,double lat, double lng, ConnectListener listener) {
		// Reverse lookup: the doubles are joined with a comma in their default text form, so 25.0
		// and 121.5 give latlng=25.0,121.5. JsonStringToObject keeps only the first result's
		// address components.
		String googleAPI = "https://maps.googleapis.com/maps/api/geocode/json?latlng="
				+ lat + "," + lng + "&sensor=false&language=zh-TW";
		mTag = tag;
		RunGoogle(20109, googleAPI, listener);
	}

	/**
	 * Same request shape as getGpsLatLon, but parsed under 20110 as LatLngInfo.
	 */
	public void getGpsLatLonFromStr(int tag,String str, ConnectListener listener) {
		try {
			str = URLEncoder.encode(str, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String googleAPI = "https://maps.googleapis.com/maps/api/geocode/json?address="
				+ str + "&sensor=false&language=zh-TW";
		mTag = tag;
		RunGoogle(20110, googleAPI, listener);
	}

	public void getAppVersion(int tag,String str, ConnectListener listener) {
		try {
			str = URLEncoder.encode(str, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// The encoded value is appended after android_. The request goes through RunGoogle, so the
		// reply is not decrypted, and the 20112 reply parses as ChkAppVerData.
		String api = "https://www.jobsite.example/mobile/appChkVer.ashx?app_check_ver=android_" + str;
		mTag = tag;
		RunGoogle(20112, api, listener);
	}

	/**
	 * 20103 and 20104 both parse their replies as TopKeywordData[].
	 */
	public void getTopKeywordDataForJob(int tag,ConnectListener listener) {
		mTag = tag;
		RunJob(20103, "", "", listener);
	}

	public void getTopKeywordDataForCompany(int tag,ConnectListener listener) {
		mTag = tag;
		RunJob(20104, "", "", listener);
	}

	public void getPositionTotalCount(int tag,int searchType, int roleType,
									  ArrayList<String> arrDistricts, ConnectListener listener) {
		// Overload without job categories; passing null skips the position2 field.
		getPositionTotalCount(tag, searchType, roleType, arrDistricts, null, listener);
	}

	public void getPositionTotalCount(int tag,int searchType, int roleType,
									  ArrayList<String> arrDistricts, ArrayList<String> arrJobCategorys,
									  ConnectListener listener) {
		String data = "&searchType=" + searchType;
		data += "&roleType=" + roleType;
		// Values are joined after the first key, so districts 1 and 2 give &area=1,2; a null or
		// empty list adds no area field.
		if (arrDistricts != null && arrDistricts.size() > 0) {
			for (int i = 0; i < arrDistricts.size(); i++) {
				if (i == 0) {
					data += "&area=" + arrDistricts.get(i);
				} else {
					data += "," + arrDistricts.get(i);
				}
			}
		}
		// Job categories follow the same rule under position2; the 20111 reply parses as
		// PositionTotalCount.
		if (arrJobCategorys != null && arrJobCategorys.size() > 0) {
			for (int i = 0; i < arrJobCategorys.size(); i++) {
				if (i == 0) {
					data += "&position2=" + arrJobCategorys.get(i);
				} else {
					data += "," + arrJobCategorys.get(i);
				}
			}
		}
		mTag = tag;
		RunJob(20111, data, "", listener);
	}

	public void getSupplyList(int tag,ConnectListener listener) {
		mTag = tag;
		// Sent through RunNewJob to the app endpoint, unlike getNewSupplyList (30007), which goes
		// through RunJob. The 30001 reply parses as UnitData.
		RunNewJob(30001, "", "", listener);
	}

	public void getNewSupplyList(int tag,ConnectListener listener) {
		mTag = tag;
		RunJob(30007, "", "", listener);
	}

	public void getTopRecommendList(int tag,ConnectListener listener) {
		mTag = tag;
		// 30002 goes through RunNewJob and parses as ContentData; 30008 below goes through RunJob
		// and parses as RecommendData[].
		RunNewJob(30002, "", "", listener);
	}

	public void getNewTopRecommendList(int tag,ConnectListener listener) {
		mTag = tag;
		RunJob(30008, "", "", listener);
	}

	/**
	 * The 30003 reply parses as HomeRecommendData.
	 */
	public void getHomeRecommendList(int tag,ConnectListener listener) {
		mTag = tag;
		RunJob(30003, "", "", listener);
	}

	public void getNewHomeRecommendList(int tag,String userId, ConnectListener listener) {
		// userID is sent only for a non-null, non-empty id; the 30009 reply parses as
		// NewHomeRecommedData.
		String data = userId != null && !userId.isEmpty() ? "&userID=" + userId : "";
		mTag = tag;
		RunJob(30009, data, "", listener);
	}

	/**
	 * 30004 goes through RunNewJob, and its reply parses as JobInfoVersion.
	 */
	public void getJobInfoVersion(int tag,ConnectListener listener) {
		mTag = tag;
		RunNewJob(30004, "", "", listener);
	}

	public void chkAppUpgrade(int tag,String version, ConnectListener listener) {
		// Example: version 5.2 gives {"os":2,"ver":"5.2"}. RunNewJob posts this body as is to the
		// app base URL plus the action name for 30005, and the reply parses as ChkAppVerData.
		String postData = "{\"os\":2,\"ver\":\"" + version + "\"}";
		mTag = tag;
		RunNewJob(30005, postData, "", listener);
	}

	public void getInterimPassword(int tag,String userID, int messageType,
								   String messageContent, ConnectListener listener) {
		// The 20127 reply parses as InterPasswordData.
		String data = "&userid=" + userID
				+ "&intwayget=" + messageType
				+ "&strmethodcontent=" + messageContent;
		mTag = tag;
		RunJob(20127, data, "", listener);
	}

	/**
	 * The 20128 reply parses as ContactMethodData.
	 */
	public void getContactMethod(int tag,String userID, ConnectListener listener) {
		String data = "&userid=" + userID;
		mTag = tag;
		RunJob(20128, data, "", listener);
	}

	/**
	 * A null tabType is written as the text null; the 20130 reply parses as NoticeTabListData.
	 */
	public void getNoticeTabListByPage(int tag,String userID, Integer tabType, ConnectListener listener) {
		String data = "&userID=" + userID
				+ "&tabType=" + tabType
				+ "&pageSize=" + DOWNLOAD_MAX_COUNT
				+ "&currentPage=1";
		mTag = tag;
		RunJob(20130, data, "", listener);
	}

	/**
	 * The 20142 reply parses as ManageData.
	 */
	public void getManageStatus(int tag,String userID, ConnectListener listener) {
		String data = "&userID=" + userID;
		mTag = tag;
		RunJob(20142, data, "", listener);
	}

	/**
	 * 取得宣告內容
	 *
	 * @param tag
	 * @param listener
	 */
	public void getDeclaration(int tag, ConnectListener listener) {
		// The 20144 reply parses as DeclarationData[].
		mTag = tag;
		RunJob(20144, "", "", listener);
	}

	/**
	 * Map 查詢 推薦關鍵字
	 *
	 * @param tag
	 * @param keyword
	 * @param listener
	 */
	public void getMapRecommendKey(int tag, String keyword, ConnectListener listener) {
		// The 20145 reply parses as MapKeywordItemData[].
		String data = "&keyword=" + keyword;
		mTag = tag;
		RunJob(20145, data, "", listener);
	}

	/**
	 * 查詢學校及科系代號
	 *
	 * @param tag
	 * @param keyword  關鍵字
	 * @param schoolNo 送出為 rgrade，0 時不送
	 * @param listener
	 */
	public void getResumeSchoolKey(int tag, String keyword, int schoolNo, ConnectListener listener) {
		// Example: keyword K and school number 3 give &keyword=K&rgrade=3; the 20146 reply parses
		// as SchoolKeyWordData[].
		String data = "&keyword=" + keyword;
		if (schoolNo != 0) data += "&rgrade=" + schoolNo;
		mTag = tag;
		RunJob(20146, data, "", listener);
	}
	/**
	 * 記錄裝置之FCM推播註冊訊息
	 *
	 * @param tag
	 * @param userID   使用者帳號
	 * @param deviceID 裝置碼
	 * @param TokenID  Token ID
	 * @param listener 事件監聽
	 */
	public void insertFCM(int tag, String userID, String deviceID, String TokenID, ConnectListener listener) {
		// os is fixed at 2; the 20147 reply parses as StatusResult.
		String data = "&userId=" + userID
				+ "&deviceID=" + deviceID
				+ "&tokenID=" + TokenID
				+ "&os=2";
		mTag = tag;
		RunJob(20147, data, "", listener);
	}

	//</editor-fold>
	//=========================================================================================
	private void Run(String param, int commandId, ConnectListener listener) {
		// Talent sender. It registers the listener under a fresh stamp, tags the ApiListener with
		// the command id and stamp, and keeps the ciphertext in mPayload so the request can be
		// sent again after an automatic re-login.
		ApiListener apilistener = new ApiListener();
		ApiType = API_TYPE_TALENT;
		Long tempStamp = System.currentTimeMillis();
		// Stamp rule shared by the senders: the current millisecond is used, unless it is not
		// greater than the last stamp issued, in which case the last stamp plus one is used. This
		// gives each pending request its own map key.
		if (tempStamp <= timeStamp)
		{
			tempStamp = timeStamp + 1;
		}
		timeStamp = tempStamp;
		mListenerArray.put(tempStamp,listener);
		apilistener.setAction(commandId,tempStamp);
		// mPayload has to hold the exact ciphertext sent, because AutoLoginListener resends it
		// unchanged.
		apilistener.mPayload = param;
		// Posted to TalentApiURL as CT_JSON; ApiListener decrypts CT_JSON replies with
		// AES_DecodeEnc.
		new HttpConnect(TalentApiURL, param, apilistener, mTag,
				ContentType.CT_JSON).execute();
	}


	/**
	 * Replay sender, called only from AutoLoginListener. mReplay keeps a second expired-session
	 * reply from starting yet another re-login.
	 */
	private void Run(String param, int commandId, ConnectListener listener,Long tempStamp) {
		ApiListener apilistener = new ApiListener();
		ApiType = API_TYPE_TALENT;
		// For a non-null stamp, a new stamp is still advanced and registered with the listener
		// passed in, which AutoLoginListener passes as null.
		if (tempStamp!=null)
		{
			Long newStamp = System.currentTimeMillis();
			if (newStamp <= timeStamp)
			{
				newStamp = timeStamp + 1;
			}
			timeStamp = newStamp;
			mListenerArray.put(newStamp, listener);

		}
		// the result is delivered to the listener registered under the original stamp
		apilistener.setAction(commandId,tempStamp);
		apilistener.mReplay = true;
		new HttpConnect(TalentApiURL, param, apilistener, mTag,
				ContentType.CT_JSON).execute();
	}

	
	/**
	 * Job sender. It prefixes the parameter string with action=<name>, encrypts the whole text
	 * with AES_Encode and sends it as the single form field actionfun. For example, action name N
	 * and &userID=u encrypt the text action=N&userID=u.
	 */
	private void RunJob(int api, String param, String downloadItems,ConnectListener listener) {
		String paramPlaintext = "action=" + ApiAction.getActionString(api)
				+ param;
		String paramCipher;
        ApiType = API_TYPE_JOB;
		paramCipher = "actionfun=" + AesEncryptMethod.AES_Encode(paramPlaintext);
		// The agent field is appended outside the ciphertext, and only when downloadItems is null
		// or empty.
		if (downloadItems == null || downloadItems.isEmpty()) {
			paramCipher += "&agent=mobile_app_android";
		}

		ApiListener apilistener = new ApiListener();
		Long tempStamp = System.currentTimeMillis();

        // keep listener keys unique when several requests start within the same millisecond
        if (tempStamp <= timeStamp)
        {
            tempStamp = timeStamp + 1;
        }

		timeStamp=tempStamp;
		mListenerArray.put(timeStamp,listener);


        // ApiType was set to job above, so setAction records the job kind and the reply skips the
        // re-login check.
        apilistener.setAction(api,timeStamp);
		// Replies of type CT_URLENCODE are decrypted with AES_Decode in ApiListener.
		new HttpConnect(JobApiURL, paramCipher, apilistener, mTag,
				ContentType.CT_URLENCODE).execute();
	}

	/**
	 * Sender for complete URLs. Nothing is encrypted and the body is empty; with the other kind
	 * recorded, replies are not checked for an expired login, and their CT_GOOGLE_GPS type means
	 * they are not decrypted.
	 */
	private void RunGoogle(int api, String param,ConnectListener listener) {
		ApiListener apilistener = new ApiListener();
        Long tempStamp = System.currentTimeMillis();
		if (tempStamp <= timeStamp)
		{
			tempStamp = timeStamp + 1;
		}
		timeStamp = tempStamp;
        ApiType = API_TYPE_OTHER;
		mListenerArray.put(tempStamp,listener);
        apilistener.setAction(api,tempStamp);
		// onServer is applied here, so the jobsite.server property redirects these URLs as well.
		new HttpConnect(onServer(param), "", apilistener, mTag,
				ContentType.CT_GOOGLE_GPS).execute();
	}

	/**
	 * Upload without progress reporting.
	 */
	private void RunUpload(int api, String url, UploadData data,
						   ConnectListener listener) {
		RunUpload(api, url, data, listener, null);
	}

	private void RunUpload(int api, String url, UploadData data,
						   ConnectListener listener, ProgressListener progressListener) {
		ApiListener apilistener = new ApiListener();
        Long tempStamp = System.currentTimeMillis();
		if (tempStamp <= timeStamp)
		{
			tempStamp = timeStamp + 1;
		}
		timeStamp = tempStamp;
        ApiType = API_TYPE_JOB;
		mListenerArray.put(tempStamp,listener);
        apilistener.setAction(api,tempStamp);
		// UploadData carries the form fields and the file or bitmap. The job kind is recorded, but
		// CT_UPLOADFILE replies are passed on without decryption.
		new HttpConnect(onServer(url), "", apilistener,data, mTag,
				ContentType.CT_UPLOADFILE, progressListener).execute();
	}
	
	public void serviceUpload(int tag, String data, ConnectListener listener) {
	}

	/**
	 * Default form: the body is sent unencrypted.
	 */
	private void RunNewJob(int api, String body, String downloadItems,
						   ConnectListener listener){
		RunNewJob( api,  body,  downloadItems,
				   listener, false);
	}					   	

	/**
	 * App-endpoint sender. The plaintext is the action name followed directly by the body, with no
	 * action= key; with encrypt true it becomes actionfun=<ciphertext>, otherwise it is sent as
	 * is.
	 */
	private void RunNewJob(int api, String body, String downloadItems,
						   ConnectListener listener,boolean encrypt) {
		String action = ApiAction.getActionString(api);
		ApiType = API_TYPE_JOB;
		String param_encrypt ;
		String param_plaintext ;
		param_plaintext = action + body;
		// Unlike RunJob, the agent field is added here when downloadItems is non-empty. The
		// callers in this class pass an empty string, so it is not added.
		if(downloadItems!=null && !downloadItems.isEmpty())
		{
			param_plaintext+="&agent=mobile_app_android";
		}
		
		param_encrypt =encrypt? "actionfun="+
				AesEncryptMethod.AES_Encode(param_plaintext)
				: param_plaintext;
		
		
		ApiListener apilistener = new ApiListener();
		Long tempStamp = System.currentTimeMillis();
		if (tempStamp <= timeStamp)
		{
			tempStamp = timeStamp + 1;
		}
		timeStamp = tempStamp;
		mListenerArray.put(tempStamp,listener);
		apilistener.setAction(api,tempStamp);
		// 30005 is posted as raw JSON to AppApiURL with the action name appended. Other ids go to
		// the bare base URL as CT_JSON_NEW carrying the combined plaintext.
		if (api==30005)
		{
			new HttpConnect(AppApiURL+action,body, apilistener, mTag,
					ContentType.CT_JSON_NEW_POST).execute();
		}else
		{
			new HttpConnect(AppApiURL, param_encrypt, apilistener, mTag,
					ContentType.CT_JSON_NEW).execute();
		}
		
	}

	/**
	 * Request body for Logout; gson writes it as an object with one deviceID field.
	 */
	public class Device {
		public String deviceID;
	}

	/**
	 * Gson mapping for the results array and the status text of a geocoding reply.
	 */
	private class GET_GPS_ADDRESS {
		@SerializedName("results")
		Address_components[] addressComponents;
		@SerializedName("status")
		String status;

	}

	/**
	 * Result of JsonStringToObject. rtnData stays null for ids without a case, and isParsered
	 * turns false only when parsing throws.
	 */
	private class DataInfo {
		public Object rtnData;
		public boolean isParsered = true;
	}

	/**
	 * Treats a reply as an expired talent session when it is a BaseOutput, or a subclass of it,
	 * whose getIsSuccess is -1. Any other object, including null, returns false.
	 */
	private boolean checkNeedAutoLogin(Object data)
	{
		if(data instanceof BaseOutput)
		{
			switch (((BaseOutput) data).getIsSuccess())
			{
				case -1:	// -1 triggers an automatic re-login
					return true;
				default:
					break;
			}
		}
		return false;
	}

	/**
	 * Returns true only for ids found by a linear scan of excludeList, which holds only 10005; any
	 * other id returns false.
	 */
	private boolean exclude(int api)
	{
		int[] excludeList = {10005};
		for (int i = 0; i < excludeList.length; i++) {
			if (excludeList[i] == api) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Callback for the internal re-login. It holds the command id, original stamp and ciphertext
	 * of the request that met the expired session, and resends that request when the login reply
	 * arrives.
	 */
	private class AutoLoginListener implements ConnectListener
	{
		private String mNextData;
		private int mNextAction = -1;
		private long mNextStamp;
		public AutoLoginListener()
		{
		}
		public void setNextAction(int action,long stamp,String data)
		{
			mNextAction = action;
			mNextStamp = stamp;
			// Concatenating with an empty string turns a null payload into the text null, so
			// mNextData is never null.
			mNextData = "" + data;
		}

		@Override
		public void onResult(ResultHttpData data) {
			// The request is resent whatever the login reply says. The login result is not passed
			// to any caller listener, because this object is the listener the login registered.
			if (!mNextData.isEmpty())
			{
				Run(mNextData, mNextAction, null,mNextStamp);
			}
		}
	}

	/**
	 * Per-request reply handler. HttpConnect calls onResult with the raw reply, and the handler
	 * finds the caller's listener through mStamp.
	 */
	private class ApiListener implements ConnectListener {
		private int mAction;
		private Long mStamp;
		private int mApiType;
		/**
		 * Defaults to empty; only the three-argument Run fills it, and only talent replies can
		 * lead to a replay.
		 */
		private String mPayload = "";
		private boolean mReplay;
		/**
		 * Copies ApiType as it is at this moment, which is why each sender sets ApiType before
		 * calling this.
		 */
		public void setAction(int action,long stamp)
		{
			mAction = action;
			mStamp = stamp;
			mApiType = ApiType;
		}

		@Override
		public void onResult(ResultHttpData data) {
			String result = data.getRtnDataString();
			
			// Decryption depends on the content type. CT_JSON (talent) uses AES_DecodeEnc,
			// CT_URLENCODE (job) uses AES_Decode, and other types keep the raw text.
			if(data.getType() == ContentType.CT_JSON)
				result = AesEncryptMethod.AES_DecodeEnc(result);
			else if(data.getType() == ContentType.CT_URLENCODE)
				result = AesEncryptMethod.AES_Decode(result);
			// The decrypted text replaces the raw text, so listeners and debug logs see plaintext.
			data.setRtnDataString(result);

			// Parsing is keyed by the command id saved in setAction, not by the action name sent,
			// which is how getSearchDetailInfo's two action names share one parser.
			DataInfo info = JsonStringToObject(result, mAction);

			// Only talent replies that are not themselves replays are checked, which stops a
			// replayed request from looping.
			if (mApiType == API_TYPE_TALENT && !mReplay && checkNeedAutoLogin(info.rtnData))
			{
				if (mData != null)
				{
					AutoLoginListener listener = new AutoLoginListener();
					//不用記錄Login的tag與Callback
					listener.setNextAction(mAction,mStamp, mPayload);
					// The re-login goes through getInstance and Login with the saved request,
					// which overwrites mTag and encryptString. The original listener stays in
					// mListenerArray until the reply to the replay arrives.
					ApiManager.getInstance().Login(TAG_AUTOLOGIN,mData,listener);
					// Returning here skips delivery, so the caller sees only the replayed result.
					return;
				}else
				{
					// Without a saved login, the expired reply is delivered with return code -4.
					data.setRtnCode(-4);
				}
			}


			data.setRtnData(info.rtnData);
			// A parse exception is reported as return code -3; rtnData then keeps whatever was set
			// before the exception, normally null.
			if(!info.isParsered)
				data.setRtnCode(-3);
			data.setAction(mAction);

			if (isDebug) {
				LogInfo.d(TAG, "getRtnDataString:" + data.getRtnDataString());
				LogInfo.d(TAG, "getRtnCode:" + data.getRtnCode());
				LogInfo.d(TAG, "getTag:" + data.getTag());
				LogInfo.d(TAG, "getType:" + data.getType());
				LogInfo.d(TAG, "getRtnData" + data.getRtnData());
				LogInfo.d(TAG, "Action:" + mAction);
			}

			// After the callback the entry is removed, so each stamp is answered at most once;
			// when no entry is found, nothing is called.
			if (mListenerArray!=null && mListenerArray.get(mStamp)!= null)
			{
				mListenerArray.get(mStamp).onResult(data);
				mListenerArray.remove(mStamp);
			}
		}
	}

	/**
	 * Maps decrypted reply text to a typed object with gson, chosen by command id. Ids without a
	 * case leave rtnData null, and any exception during parsing is caught and recorded in
	 * isParsered.
	 */
	private DataInfo JsonStringToObject(String data, int api) {
		DataInfo info = new DataInfo();
		try {
			switch (api) {
				case 10000:
					info.rtnData = gson.fromJson(data, LoginDataOutput.class);
					break;
				case 10001:
					info.rtnData = gson.fromJson(data, BaseOutput.class);
					break;
				// Ids in one case group share a reply shape; these talent calls all return a
				// BaseOutput.
				case 10002:
				case 10005:
				case 10037:
				case 10038:
				case 10045:
				case 10049:
				case 10051:
				case 10053:
				case 10054:
				case 10056:
				case 10058:
				case 10059:
					info.rtnData = gson.fromJson(data, BaseOutput.class);
					break;
				case 10003:
					info.rtnData = gson.fromJson(data, CheckTaxIDOutput.class);
					break;
				case 10004:
					info.rtnData = gson.fromJson(data, BaseOutput.class);
					break;
				case 10006:
					info.rtnData = gson.fromJson(data, GroupListOutput.class);
					break;
				case 10007:
					info.rtnData = gson.fromJson(data, AccountListOutput.class);
					break;
				case 10008:
					info.rtnData = gson.fromJson(data, PushInfoOutput.class);
					break;
				case 10009:
				case 10011:
				case 10015:
				case 10016:
				case 10017:
				case 10018:
				case 10022:
				case 10026:
				case 10031:
				case 10032:
				case 10034:
				case 10042:
					info.rtnData = gson.fromJson(data, BasicMessage.class);
					break;
				case 10010:
					info.rtnData = gson.fromJson(data, EmpListOutput.class);
					break;
				case 10012:
					info.rtnData = gson.fromJson(data, ServiceInfoOutput.class);
					break;
				case 10013:
					info.rtnData = gson.fromJson(data, AccountInfoOutput.class);
					break;
				case 10014:
					info.rtnData = gson.fromJson(data, TagListOutput.class);
					break;
				case 10019:
					info.rtnData = gson.fromJson(data, TagResumeOutput.class);
					break;
				case 10020:
					info.rtnData = gson.fromJson(data, DeleteTagResumeOutput.class);
					break;
				case 10021:
					info.rtnData = gson.fromJson(data, ResumeDetail.class);
					break;
				case 10023:
				case 10081:
					info.rtnData = gson.fromJson(data, SearchResultOutput.class);
					break;
				case 10024:
					info.rtnData = gson.fromJson(data, ActiveEmpOutput.class);
					break;
				case 10025:
					info.rtnData = gson.fromJson(data, ActiveResumeOutput.class);
					break;
				case 10027:
					info.rtnData = gson.fromJson(data, MatchEmpOutput.class);
					break;
				case 10028:
					info.rtnData = gson.fromJson(data, MatchResultOutput.class);
					break;
				case 10029:
					info.rtnData = gson.fromJson(data, NoticeMailList.class);
					break;
				case 10030:
					info.rtnData = gson.fromJson(data, NoticeMailInfo.class);
					break;
				case 10033:
					info.rtnData = gson.fromJson(data, NoticeMailOutput.class);
					break;
				case 10035:
					info.rtnData = gson.fromJson(data, VersionInfo.class);
					break;
				case 10036:
					info.rtnData = gson.fromJson(data, VipStatusOutput.class);
					break;
				case 10039:
					info.rtnData = gson.fromJson(data, VipScheduleLogOutput.class);
					break;
				case 10040:
					info.rtnData = gson.fromJson(data, VisitEmpOutput.class);
					break;
				case 10041:
					info.rtnData = gson.fromJson(data, VisitResultOutput.class);
					break;
				case 10043:
					info.rtnData = gson.fromJson(data, UserAuthorityOutput.class);
					break;
				case 10044:
					info.rtnData = gson.fromJson(data, QuantityListOutput.class);
					break;
				case 10046:
					info.rtnData = gson.fromJson(data, CompanyADOutput.class);
					break;
				case 10047:
					info.rtnData = gson.fromJson(data, EmpLayoutOutput.class);
					break;
				case 10048:
					info.rtnData = gson.fromJson(data, LoadEmpDataOutput.class);
					break;
				case 10050:
					info.rtnData = gson.fromJson(data, DutySampleOutput.class);
					break;
				case 10052:
					info.rtnData = gson.fromJson(data, ChatLogOutput.class);
					break;
				case 10055:
					info.rtnData = gson.fromJson(data, EmpSortOutput.class);
					break;
				case 10057:
					info.rtnData = gson.fromJson(data, EmpUpdateOutput.class);
					break;
				case 10060:
				case 10061:
				case 10062:
				case 10063:
				case 10064:
				case 10065:
				case 10066:
				case 10077:
					info.rtnData = gson.fromJson(data, TypeOutput.class);
                    break;
                case 10067:
                    info.rtnData = gson.fromJson(data, CategorysVer.class);
                    break;
                case 10068:
                case 10069:
                case 10070:
                case 10071:
                case 10072:
				case 10074:
				case 10075:
					info.rtnData = gson.fromJson(data, CategoryOutput.class);
                    break;
                case 10073:
                    info.rtnData = gson.fromJson(data, tCodeOutput.class);
                    break;
                case 10076:
                    info.rtnData = gson.fromJson(data, SCodeVer.class);
					break;
				case 10078:
					info.rtnData = gson.fromJson(data, FeatureInfoOutput.class);
					break;
				case 10079:
					info.rtnData = gson.fromJson(data, AccountVerifyOutput.class);
					break;
				case 10080:
					info.rtnData = gson.fromJson(data, BaseOutput.class);
					break;
				case 20000:
				case 20008:
					info.rtnData = gson.fromJson(data, UserData.class);
					break;
				case 20001:
				case 20011:
				case 20027:
				case 20029:
				case 20032:
				case 20033:
				case 20042:
				case 20043:
				case 20047:
				case 20059:
				case 20143:
				case 20147:
					info.rtnData = gson.fromJson(data, StatusResult.class);
					break;
				case 20002:
				case 20200:
					info.rtnData = gson.fromJson(data, CompanyData[].class);
					break;
				case 20003:
				case 20012:
				case 20013:
				case 20016:
				case 20019:
				case 20053:
				case 20116:
				case 20139:
				case 20201:
					info.rtnData = gson.fromJson(data, JobData[].class);
					break;
				case 20004:
					info.rtnData = gson.fromJson(data, VersionData.class);
					break;
				case 20005:
					info.rtnData = gson.fromJson(data, BannerData[].class);
					break;
				case 20006:
					info.rtnData = gson.fromJson(data, ActionData[].class);
					break;
				case 20007:
				case 30012:
					info.rtnData = gson.fromJson(data, FeedbackResultData.class);
					break;
				case 20009:
				case 20010:
				case 20020:
				case 20023:
				case 20024:
				case 20036:
				case 20037:
				case 20039:
				case 20040:
				case 20046:
				case 20049:
				case 20051:
				case 20055:
					info.rtnData = gson.fromJson(data, CollectResult.class);
					break;
				case 20014:
				case 20021:
					info.rtnData = gson.fromJson(data, JobDetailData.class);
					break;
				case 20015:
					info.rtnData = gson.fromJson(data, CompanyDetail.class);
					break;
				case 20017:
					info.rtnData = gson.fromJson(data, JobFilterData.class);
					break;
				case 20018:
					info.rtnData = gson.fromJson(data, CollectDataByID[].class);
					break;
				case 20022:
					info.rtnData = gson.fromJson(data, CollectCompanyData[].class);
					break;
				case 20025:
					info.rtnData = gson.fromJson(data, CropAndJobStatusData.class);
					break;
				case 20026:
					info.rtnData = gson.fromJson(data, CollectCompanyData[].class);
					break;
				case 20028:
					info.rtnData = gson.fromJson(data, JobDeliverData[].class);
					break;
				case 20030:
					info.rtnData = gson.fromJson(data, JobMailData[].class);
					break;
				case 20031:
					info.rtnData = gson.fromJson(data, JobMailDetailData.class);
					break;
				case 20034:
					info.rtnData = gson.fromJson(data, MailCountData.class);
					break;
				case 20035:
					info.rtnData = gson.fromJson(data, MailReplyFormData[].class);
					break;
				case 20038:
					info.rtnData = gson.fromJson(data, RegisterData.class);
					break;
				case 20041:
					info.rtnData = gson.fromJson(data, PushSetData[].class);
					break;
				case 20044:
				case 20054:
					info.rtnData = gson.fromJson(data, ResumeData[].class);
					break;
				case 20045:
					info.rtnData = gson.fromJson(data, MemoData[].class);
					break;
				case 20048:
					info.rtnData = gson.fromJson(data, SearchableDataNew.class);
					break;
				case 20050:
					info.rtnData = gson.fromJson(data, CorpHideData[].class);
					break;
				case 20052:
				case 20140:
					info.rtnData = gson.fromJson(data, JobMatchCategoryData[].class);
					break;
				case 20056:
					info.rtnData = gson.fromJson(data, JobNewsData[].class);
					break;
				case 20057:
					info.rtnData = gson.fromJson(data, JobNewsDetailData[].class);
					break;
				case 20058:
					info.rtnData = gson.fromJson(data, DeliverQuestionData[].class);
					break;
				case 20060:
				case 20065:
					info.rtnData = gson.fromJson(data, HttpResultData.class);
					break;
				case 20061:
					info.rtnData = gson.fromJson(data, ResumeCreateResult.class);
                    break;
                case 20062:
                case 20079:
                case 20134:
                    info.rtnData = gson.fromJson(data, ResumeUpdateResult.class);
                    break;
                case 20063:
                case 20064:
                    info.rtnData = gson.fromJson(data, BaseResumeResult.class);
					break;
				case 20066:
				case 20068:
				case 20070:
				case 20072:
				case 20074:
				case 20076:
					info.rtnData = gson.fromJson(data, ResumeStatusResult.class);
                    break;
                case 20067:
                    info.rtnData = gson.fromJson(data, EducationData.class);
                    break;
                case 20069:
                    info.rtnData = gson.fromJson(data, JobConditionsData.class);
                    break;
                case 20071:
                    info.rtnData = gson.fromJson(data, WorkExperienceData.class);
                    break;
                case 20073:
                    info.rtnData = gson.fromJson(data, TalentData.class);
                    break;
                case 20075:
                    info.rtnData = gson.fromJson(data, AutobiographyData.class);
                    break;
                case 20077:
                    info.rtnData = gson.fromJson(data, AutobiographyData[].class);
                    break;
                case 20078:
                    // The TypeToken keeps the generic element type, so gson builds
                    // FileAttachmentData items instead of maps.
                    info.rtnData = gson.fromJson(data, new TypeToken<ArrayList<FileAttachmentData>>() {
                    }.getType());
                    break;
                case 20080:
                case 20081:
                case 20082:
                case 20083:
                case 20084:
                case 20085:
                case 20086:
                case 20087:
                case 20088:
                case 20113:
                case 20114:
                case 20115:
                    info.rtnData = gson.fromJson(data, BaseOptionType[].class);
                    break;
                case 20089:
                    info.rtnData = gson.fromJson(data, AllResumeMenuTypeData.class);
                    break;
                case 20090:
                    info.rtnData = gson.fromJson(data, AllSearchConditionTypeData.class);
                    break;
                case 20091:
                    info.rtnData = gson.fromJson(data, OptionsVersionData.class);
                    break;
                case 20092:
                case 20093:
                    info.rtnData = gson.fromJson(data, ConfirmStateResult.class);
                    break;
                case 20094:
                    info.rtnData = gson.fromJson(data, ConfirmState.class);
                    break;
                case 20095:
                    info.rtnData = gson.fromJson(data, KeywordData[].class);
                    break;
                case 20096:
                    info.rtnData = gson.fromJson(data, CompanyKeywordHideData.class);
                    break;
                case 20097:
                    info.rtnData = gson.fromJson(data, ChatData[].class);
                    break;
                case 20098:
                    info.rtnData = gson.fromJson(data, ChatData.class);
                    break;
                case 20099:
                    info.rtnData = gson.fromJson(data, BaseStatusResult.class);
                    break;
                case 20100:
                case 20101:
                    info.rtnData = gson.fromJson(data, ChatOptionResult.class);
                    break;
                case 20103:
                case 20104:
                    info.rtnData = gson.fromJson(data, TopKeywordData[].class);
                    break;
                case 20105:
                    info.rtnData = gson.fromJson(data, FileAttachmentData[].class);
                    break;
                case 20106:
                case 20107:
                    info.rtnData = gson.fromJson(data, UploadState.class);
                    break;
                case 20108:
                    info.rtnData = gson.fromJson(data, GeoResult.class);
                    break;
                case 20109:
                    // Reverse-geocoding reply: only results[0].address_components is kept. An
                    // empty results array makes getJSONObject(0) throw, which is reported through
                    // isParsered.
                    JSONObject json = new JSONObject(data);
                    String arr = json.getJSONArray("results").getJSONObject(0).
                            getJSONArray("address_components").toString();
                    info.rtnData = gson.fromJson(arr, Address_components[].class);
                    break;
                case 20110:
                    info.rtnData = gson.fromJson(data, LatLngInfo.class);
                    break;
                case 20111:
                    info.rtnData = gson.fromJson(data, PositionTotalCount.class);
                    break;
                case 20112:
                case 30005:
                    info.rtnData = gson.fromJson(data, ChkAppVerData.class);
                    break;
                case 20118:
                    info.rtnData = gson.fromJson(data, ResumeStep[].class);
                    break;
                case 20119:
					info.rtnData = gson.fromJson(data, CollectFolderResult.class);
                    break;
                case 20121:
                case 20124:
                case 20125:
                case 20126:
                case 20131:
                case 20135:
                case 20136:
                case 20137:
                case 20138:
					info.rtnData = gson.fromJson(data, FeedbackResultData.class);
                    break;
                case 20123:
					info.rtnData = gson.fromJson(data, DelCollectJobResult.class);
                    break;
				case 20127:
					info.rtnData = gson.fromJson(data, InterPasswordData.class);
					break;
				case 20128:
					info.rtnData = gson.fromJson(data, ContactMethodData.class);
					break;
                case 20129:
					info.rtnData = gson.fromJson(data, CollectListByPageResult[].class);
                    break;
				case 20130:
					info.rtnData = gson.fromJson(data, NoticeTabListData.class);
					break;
				case 20132:
					info.rtnData = gson.fromJson(data, ResumeMatchData[].class);
					break;
				case 20133:
					info.rtnData = gson.fromJson(data, CustomMatchData.class);
					break;
				case 20141:
					info.rtnData = gson.fromJson(data, FeedBackUploadData.class);
					break;
				case 20142:
					info.rtnData = gson.fromJson(data, ManageData.class);
					break;
				case 20144:
					info.rtnData = gson.fromJson(data, DeclarationData[].class);
					break;
				case 20145:
					info.rtnData = gson.fromJson(data, MapKeywordItemData[].class);
					break;
				case 20146:
					info.rtnData = gson.fromJson(data, SchoolKeyWordData[].class);
					break;
                case 30001:
                    info.rtnData = gson.fromJson(data, UnitData.class);
                    break;
                case 30002:
                    info.rtnData = gson.fromJson(data, ContentData.class);
                    break;
                case 30003:
                    info.rtnData = gson.fromJson(data, HomeRecommendData.class);
                    break;
                case 30004:
                    info.rtnData = gson.fromJson(data, JobInfoVersion.class);
                    break;
                case 30007:
                    info.rtnData = gson.fromJson(data, newUnitData.class);
                    break;
                case 30008:
                    info.rtnData = gson.fromJson(data, RecommendData[].class);
                    break;
                case 30009:
                    info.rtnData = gson.fromJson(data, NewHomeRecommedData.class);
                    break;
                case 30010:
                    info.rtnData = gson.fromJson(data, UsefullyData.class);
                    break;
                case 30011:
                    info.rtnData = gson.fromJson(data, TrainingData.class);
                    break;
				default:

					break;
			}
		} catch (Exception ex) {
			// The stack trace is printed and the flag set, so no parsing exception reaches
			// ApiListener.
			ex.printStackTrace();
			info.isParsered = false;
		}

		return info;
	}
	/**
	 * Joins the numbers with commas and no spaces, so [3, 7, 9] gives 3,7,9 and an empty list
	 * gives an empty string. A null list throws when its iterator is requested.
	 */
	private String getCodeList(ArrayList<Integer> codeNoArray)
	{
		StringBuilder sb = new StringBuilder();
		Iterator<Integer> itr = codeNoArray.iterator();
		while (itr.hasNext()) {
			// The cast unboxes each Integer, so a null element throws NullPointerException.
			int codeNo = (int) itr.next();
			if (sb.length() > 0) {
				sb.append(",");
			}
			sb.append(codeNo);
		}
		return sb.toString();
	}

	/**
	 * true picks ResumeDetail and false ResumeDetailTrial; both replies are parsed under command
	 * 10021.
	 */
	private String getGenerateResumeDetailPostAction(boolean vipEnable) {
	    return vipEnable ? "ResumeDetail" : "ResumeDetailTrial";
    }
}
