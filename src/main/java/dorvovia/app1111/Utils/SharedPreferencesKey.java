/*
 * Holds string keys for stored values; SearchConditionManager reads CITYLIST through
 * DataManager.getData with a second argument of true and parses it as a JSON array of
 * BaseOptionType. A few texts repeat those in DataManagerKey, namely UserID, userData, js_data,
 * password and DeclarationData. MESSAGE here is message_3, against plain message there, so
 * renaming one side breaks the match. The fields are not final, so they are not compile-time
 * constants and any code can reassign them.
 */
package dorvovia.app1111.Utils;

public class SharedPreferencesKey {

    public static String SHARE_NAME = "UserDataSet";

    public static String CERTIFY_LIST = "CertifyList";

    public static String BENEFIT_LIST = "BenefitList";

    public static String TOKEN_ID = "TokenID";

    public static String DEVICE_ID = "DeviceID";

    public static String PHONE_MODEL = "PhoneModel";

    public static String USER_ID = "UserID";

    public static String MAJOR_LIST = "MajorList";

    public static String ISLOGIN = "isLogin";

    public static String ISSENDJOBDETAIL = "isSendJobDetail";

    public static String TRADE_LIST = "TradeList";

    public static String NATION_LIST = "NationList";

    public static String EVERY_DAY_JOB_SEARCH = "everyDayJobSearch";

    public static String DELIVER_BADGE = "deliver_badge";

    public static String SYSTEM_BADGE = "system_badge";

    public static String NOTICE_BADGE = "notice_badge";

    public static String DELIVER_SIZE = "deliver_size";

    public static String SYSTEM_SIZE = "system_size";

    public static String NOTICE_SIZE = "notice_size";

    public static String ACT_BADGE = "act_badge";

    public static String ACT_SIZE = "act_size";

    public static String MAIL_UNREAD_COUNT = "MailUnReadCount";

    public static String SEARCH_SCHOOL_LIST = "SearchSchoolList";

    public static String SEARCH_MRT_LIST = "SearchMRTList";

    public static String SEARCH_TRAIN_LIST = "SearchTrainList";

    public static String SEARCH_BUSIN_LIST = "SearchBusinList";

    public static String SEARCH_CONDITION_TYPE_LIST = "SearchConditionTypeList";

    public static String SCHOOL_LIST = "SchoolList";

    public static String COMPANYREAD_DATA_NEW = "newCompanyReadData";

    public static String COMPSKILL_List = "CompSkillList";

    public static String JOBREAD_DATA_NEW = "newJobReadData";

    /**
     * js_data, jsver and js_has_new share a prefix, as do the three tr keys below; each is still a
     * separate entry.
     */
    public static String JOB_REPLENISHMENT_DATA = "js_data";

    public static String JOB_REPLENISHMENT_VER = "jsver";

    public static String JOB_REPLENISHMENT_NEW = "js_has_new";

    public static String RECOMMEND_DATA = "RecommendData";

    public static String FEATURED_DATA = "tr_data";

    public static String FEATURED_VER = "trver";

    public static String FEATURED_NEW = "tr_has_new";

    /**
     * hrver shares the hr prefix with DataManagerKey.HOMERECOMMEND_DATA, hr_data; the two sit in
     * different classes, so a rename must cover both.
     */
    public static String HOMERECOMMEND_VER = "hrver";

    public static String GRIDMENUSWITCHDATA = "GridMenuSwitchData";

    public static String DECLARATIONADATA = "DeclarationData";

    /**
     * The four WorkType keys differ only by numeric suffix, 1, 2, 4 and 16, and each is its own
     * entry.
     */
    public static String WORKTYPE_1 = "WorkType_1";

    public static String WORKTYPE_2 = "WorkType_2";

    public static String WORKTYPE_4 = "WorkType_4";

    public static String WORKTYPE_16 = "WorkType_16";

    /**
     * SearchConditionManager reads this entry as JSON and writes the parsed list back to
     * DataManager under the literal text CityList rather than this constant, so changing the value
     * here splits the two.
     */
    public static String CITYLIST = "CityList";

    public static String PASSWORD = "password";

    public static String RESUME_SALARY_TYPE = "resume_salary_type";

    public static String MESSAGE = "message_3";

    public static String FBID = "Fbid";

    public static String FIRST_APPLICATION = "firstApplication";

    public static String APPLICATION_FIRST_START = "application_first_start";

    public static String NOTIFY_COUNT = "Notify_count";

    public static String GUIDE_HOME_1 = "guideHome_1";

    public static String GUIDE_HOME_2 = "guideHome_2";

    public static String GUIDE_SEARCH_1 = "guideSearch_1";

    public static String GUIDE_SEARCH_2 = "guideSearch_2";

    public static String GUIDE_SEARCH_3 = "guideSearch_3";

    public static String GUIDE_MATCH_1 = "guideMatch_1";

    public static String GUIDE_RESUME_1 = "guideResume_1";

    /**
     * Declared before GUIDE_RESUME_2, but declaration order does not affect values; the resume
     * series covers 1 to 5 with distinct texts.
     */
    public static String GUIDE_RESUME_3 = "guideResume_3";

    public static String GUIDE_RESUME_2 = "guideResume_2";

    public static String GUIDE_RESUME_4 = "guideResume_4";

    public static String GUIDE_RESUME_5 = "guideResume_5";

    /**
     * The search record and keyword record keys end in JOB, Work and Company with mixed case, and
     * since case counts, each value must be used exactly as written.
     */
    public static String SEARCH_RECORD_JOB = "SearchRecordJOB";

    public static String SEARCH_RECORD_WORK = "SearchRecordWork";

    public static String SEARCH_RECORD_COMPANY = "SearchRecordCompany";

    public static String KEYWORD_RECORD_MAIN = "keywordRecordMain";

    public static String KEYWORD_RECORD_COMPANY = "keywordRecordCompany";

    public static String KEYWORD_RECORD_WORK = "keywordRecordWork";

    public static String KEYWORD_RECORD_JOB = "keywordRecordJOB";

    public static String SEARCH_MAP_KEYWORD = "Search_Map_Keyword";

    public static String REGISTER_TIME_STAMP = "Register_time_stamp";

    /** 國中 */
    public static String RESUME_ELEMENTARY = "resume_elementary";

    /** 高中 */
    public static String RESUME_HIGHSCHOOL = "resume_highschool";

    /** 大學 */
    public static String RESUME_UNIVERSITY = "resume_university";

    /** 使用者的年齡*/
    public static String USER_AGE = "User_Age";

    /** 使用者的性別*/
    public static String USER_SEX = "User_Sex";

    /** 每次onCreate都要判斷資料庫(db)內容 */
    public static String ANALYSIS_AND_SAVE_TO_DB = "analysisAndSaveToDB";

    /**
     * UserResumeList differs from DataManagerKey.RESUME_LIST, resume_list, in both text and case,
     * so the two are separate names.
     */
    public static String USER_RESUME_LIST = "UserResumeList";

    /** 版本號 */
    public static String VERSION_CODE = "version_code";

    /** 更新option資料庫*/
    public static String OPTION_DATA_VERSION = "option_data_version";

    /** 使用者資料*/
    public static String USER_DATA = "userData";
}
