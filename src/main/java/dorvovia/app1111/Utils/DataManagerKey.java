/*
 * Gathers the string names under which values are put into and taken from DataManager, as
 * SearchConditionManager does with SEARCH_AREA_HASHMAP, plus three int tab indexes. A value is
 * found again only by the exact text it was stored under. Editing a string here leaves data saved
 * under the old name unreachable, and case counts, so SearchData and searchDataCompany are
 * different names. The fields are public static but not final, so they are not compile-time
 * constants, cannot be switch case labels, and any code can reassign them.
 */
package dorvovia.app1111.Utils;

/**
 * DataManagerKey
 */
public class DataManagerKey {

    public static String GET_ACTION_HEIGHT = "ActionBarHeight";

    public static String HOT_KEYWORD = "HotKeyWord";

    public static String SEARCH_KEYWORD = "KeyWord";

    public static String MAP_FILTER_DATA = "MapFilterData";

    /**
     * Same text, UserID, as SharedPreferencesKey.USER_ID, so a rename here does not carry over to
     * that class.
     */
    public static String USERID = "UserID";

    public static String ACTIVITY_DATA = "ActivityData";

    /**
     * Same text as SharedPreferencesKey.USER_DATA.
     */
    public static String USER_DATA = "userData";

    public static String COMPANYDETAILDATA = "companyDetailData";

    public static String JOBDETAILDATA = "jobDetailData";

    public static String RESUME_DATA = "ResumeData";

    public static String RESUME_PERSONAL_DATA = "ResumePersonalData";

    public static String HOMERECOMMEND_DATA = "hr_data";

    public static String HOME_RECOMMEND_LIST_DATA = "HomeRecommendListData";

    public static String HOME_MATCH_RESUME = "home_match_resume";

    public static String SEARCH_DATA = "SearchData";

    public static String SEARCH_DATA_COMPANY = "searchDataCompany";

    public static String SEARCH_DATA_WORK = "searchDataWork";

    public static String SEARCH_DATA_MATCH = "SearchDataMatch";

    public static String SEARCH_NUMBER = "search_number";

    public static String SEARCH_COUNT = "SearchCount";

    /**
     * Same text, js_data, as SharedPreferencesKey.JOB_REPLENISHMENT_DATA; only a few keys here
     * repeat text from that class.
     */
    public static String JOB_REPLENISHMENT_DATA = "js_data";

    public static String OPEN_REPORT_DIALOG = "open_report_dialog";

    public static String APPLICATION_RUNNING = "Application_running";

    public static String DIALOG_CODE = "DialogCode";

    public static String SAVE_DETAIL_TABTAG = "SaveDetailTabTag";

    public static String SEARCH_TABPOSITION = "Tab_position";

    /**
     * TAB_JOB, TAB_WORK and TAB_COMPANY are the only int fields here. Their values are the
     * consecutive numbers 0, 1 and 2 rather than key strings, and they must stay distinct for any
     * comparison to tell the tabs apart.
     */
    public static int TAB_JOB = 0;

    public static int TAB_WORK = 1;

    public static int TAB_COMPANY = 2;

    /**
     * The text message differs from SharedPreferencesKey.MESSAGE, which is message_3, while
     * PASSWORD below matches its counterpart there exactly.
     */
    public static String MESSAGE = "message";

    public static String PASSWORD = "password";

    public static String RESUME = "resume";

    public static String AREA_ARRAY = "AreaArray";

    public static String AREA_LIST_ARRAY = "area_list_array";

    /**
     * SearchConditionManager.loadarealist stores its HashMap<String, MultiListData> of area rows
     * under this name and returns at once whenever something is already stored here, so removing
     * this entry is what makes the map be rebuilt.
     */
    public static String SEARCH_AREA_HASHMAP = "SearchAreaHashMap";

    public static String COLLECT = "collect";

    public static String RESUME_LIST = "resume_list";

    // 投遞
    public static String LOGIN_JOB_DATA = "login_job_data";

    // 收藏
    public static String LOGIN_JOB_DATA_COLLECT = "login_job_data_collect";

    public static String IM_SHORT_STATUS = "Im_short_status";

    public static String LOGIN_DATA_REPORT = "login_data_report";

    public static String USEFULLY_LIST = "usefullyList";

    public static String TRAINING_LIST = "trainingList";

    /**
     * Same text as SharedPreferencesKey.DECLARATIONADATA.
     */
    public static String DECLARATION_DATA = "DeclarationData";

    public static String CHOOSE_CITY = "choose_city";

    public static String CHOOSE_COUNTRY = "choose_country";

    public static String DECLARATION_FLAG = "DeclarationFlag";

    public static String RESUME_CATEGORY = "ResumeCategory";

    public static String JOB_NEWS_DATA = "JobNewsData";

    public static String CORP_AND_JOB = "CorpandJob";

    public static String CORP_JOB_POSITION = "corp_job_position";

    public static String QUICKLY_AREALIST = "AreaList";

    public static String RESUME_SUMREQUIRED = "Resume_sumRequired";

    public static String RESUME_CONTACT_AREA = "Resume_contact_area";

    public static String RESUME_FIlTER_DATA="resume_filter_data";

    public static String RESUME_MATCH="resume_match";

    /**
     * 我的 履歷自傳
     */
    public static String RESUME_AUTOBIOGRAPHY = "resume_autobiogrophy";

    /**
     * 註冊的時候選擇的區域
     */
    public static String REGISTER_AREA = "RegisterArea";

    /**
     * 註冊首頁
     */
    public static String REGISTER_FIRST = "RegisterFirst";

    /**
     * 現國資料
     */
    public static String RESUME_AREA = "ResumeArea";

    /**
     * 工作經驗 編輯
     */
    public static String RESUME_EXPERIENCE_DEATIL = "Resume_experience";

    /**
     * Resume_experience_new and Resume_experience are separate names, since a key matches only in
     * full; the same holds for the education pair below.
     */
    public static String RESUME_EXPERIENCE_DEATIL_NEW = "Resume_experience_new";

    /**
     * 我的 履歷 編輯
     */
    public static String RESUME_DATAISEDITED = "Resume_dataisedited";

    /**
     * 薪資 編輯
     */
    public static String RESUME_SALARY = "Resume_salary";

    public static String RESUME_REFERRER = "resume_referrer";

    public static String RESUME_REFERRER_UPDATE = "resume_referrer_update";

    /**
     * 科系選單 編輯
     */
    public static String RESUME_MAJOR = "Resume_major";

    /**
     * 教育經歷建立
     */
    public static String RESUME_EDUCATION = "Resume_education";

    public static String RESUME_EDUCATION_NEW = "Resume_education_new";

    /**
     * 志工經歷建立
     */
    public static String RESUME_DATABISEDITED = "Resume_databisedited";

    /**
     * 手機驗證狀態
     */
    public static String EMAIL_AND_PHONE_BIND = "email_and_phone_bind";

    /**
     * 線上履歷 對企業心動表態
     */
    public static String RESUME_MAGIC_LIST = "Resume_magic_list";

    /**
     * 志工經歷刪除
     */
    public static String RESUME_SOCIETY = "Resume_society";

    public static String KEY_IS_FIRST_TO_START_APP = "Key_is_first_to_start_app";

    public static String Login_FB_Data = "FbData";

    /** 職務收藏列表 */
    public static String COLLECT_JOB_POSITION = "collect_job_position";

    /** 企業收藏列表 */
    public static String COLLECT_COMPANY_POSITION = "collect_company_position";

    /** 環球人才（推薦）收藏列表 */
    public static String COLLECT_RECOMMEND = "collect_recommend";

    /** 工作 職缺收藏讀取狀態 */
    public static String COLLECT_JOB = "collect_job";

    /**
     * The value repeats the field name in capitals, unlike its neighbours; lookups depend on the
     * value alone.
     */
    public static String WIDGETFINDWORK = "WIDGETFINDWORK";

    // 是否剛投遞過履歷
    public static String RESUME_EDIT_NUMBER = "resume_edit_number";

    public static String COMPANYWATCH_PAGEKEY = "CompanyWatchPageKey";

    public static String JOBRESULT_PAGEKEY = "JobResultPageKey";

    public static String ALL_LAYER_THREE = "all_layer_three";

    public static String SUCCESS_DELETE = "success_delete";

    public static String RESUME_SALARY_NEGOTIABLE = "Resume_salary_negotiable";

    /** job資料對照表 */
    public static String DATE_SET_MEMORY = "date_set_memory";

    // 是否是從 工作>求才>詳細 過來
    public static String IS_FROM_JOB_LIST = "is_from_job_list";

    // 上傳檔案對照表
    public static String UPLOAD_FILE_DATA = "upload_file_data";

    /**
     * my_collect_com_list and my_collect_job_list are distinct from company_collect_list and
     * job_collect_list below and from the collect_ position keys above, so each of these six
     * collection keys names its own entry.
     */
    public static String MY_COLLECT_COM_LIST = "my_collect_com_list";

    public static String MY_COLLECT_JOB_LIST = "my_collect_job_list";

    public static String COMPANY_COLLECT_LIST = "company_collect_list";

    public static String JOB_COLLECT_LIST = "job_collect_list";

    // 半個會員憑證
    public static String HALF_MEMBER_DATA = "half_member_data";

    // APP通知類型
    public static String APP_NOTIFY_TYPE = "AppNotifyType";

    // APP捷徑類型
    public static String APP_SHORTCUT_ATTR = "AppShortcutAttr";

    public static String SHOWED_BELL_ANIM = "showed_bell_anim";

    // 履歷就學經歷學歷選擇
    public static String RESUME_SCHOOL_EDUCATION = "resume_school_education";

    public static String IS_BACK_FROM_MOVE = "is_back_from_move";
}
