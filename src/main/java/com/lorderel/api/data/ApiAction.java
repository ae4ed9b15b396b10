/*
 * Defines integer action codes and translates them into short action-name strings. The codes sit
 * in three numeric bands: 10000–10081 for the TALENT constants, 20000–20201 for the JOB constants
 * and the map, set-token and school constants, and 30000–30012 for the APP constants plus two
 * JOB-named ones. getActionString is the only behaviour: it takes one of these values and returns
 * the matching name through a single switch on literal integers. Many codes share one name, and a
 * code with no case comes back as an empty string, so the returned string does not always identify
 * the code. There is no instance or mutable state, so calls can come in any order.
 */
package com.lorderel.api.data;

/**
 * Every member is static, so the class is used through its name and keeps no per-instance data.
 * Constants and the switch are linked only by numeric value: a constant's name plays no part in
 * lookup.
 */
public class ApiAction {
    /**
     * The 10000 band runs without gaps from 10000 to 10081 in this block. getActionString has a
     * case for every value in it except 10021 and 10023.
     */
    public static final int API_TALENT_ACTION_LOGIN = 10000;
    public static final int API_TALENT_ACTION_LOGOUT = 10001;
    /**
     * 10002 maps to "Register". The switch case for it is written as the literal 10002, not this
     * constant, so changing this value without editing the case would make the lookup return an
     * empty string.
     */
    public static final int API_TALENT_ACTION_REGISTER = 10002;
    /**
     * Lookup of 10003 yields "GCIS", a string that does not follow the constant's name. Callers
     * that need the name must go through getActionString rather than derive it from the field
     * name.
     */
    public static final int API_TALENT_ACTION_TEXID_ADDRESS = 10003;
    /**
     * 10004 maps to "ResetAcc"; the constant and the returned name share only the abbreviation,
     * not the full wording.
     */
    public static final int API_TALENT_ACTION_RESET_ACC = 10004;
    /**
     * 10005 returns "ChangePassword", which differs from the constant's NEW_PASSWORD wording.
     */
    public static final int API_TALENT_ACTION_CHANGE_NEW_PASSWORD = 10005;
    /**
     * 10006 returns "GroupList". Like every other case in the switch, it assigns a fresh literal
     * and breaks, so the result never depends on an earlier call.
     */
    public static final int API_TALENT_ACTION_GET_GROUP_LIST = 10006;
    /**
     * 10007 returns "AccountList". Its name is distinct from 10013's "AccountInfo", so these two
     * remain distinguishable after translation.
     */
    public static final int API_TALENT_ACTION_ACCOUNT_LIST = 10007;
    /**
     * 10008 and 10009 form a read/update pair that maps to two different names, "PushList" and
     * "PushSwitch", unlike the rstep pairs in the 20000 band, which share one name.
     */
    public static final int API_TALENT_ACTION_GET_PUSH_INFO = 10008;
    public static final int API_TALENT_ACTION_UPDATE_PUSH = 10009;
    /**
     * 10010 returns "EmpList" and 10011 returns "EmpSwitch". Changing either value means editing
     * the matching literal case in getActionString as well.
     */
    public static final int API_TALENT_ACTION_GET_EMP_LIST = 10010;
    public static final int API_TALENT_ACTION_GET_EMP_STATE = 10011;
    /**
     * 10012 returns "ServiceInfo" and 10013 returns "AccountInfo"; neither is shared with any
     * other code in the switch.
     */
    public static final int API_TALENT_ACTION_GET_SERVICE_INFO = 10012;
    /**
     * 10013 is the last code in the unannotated run at the start of the band; from 10014 onward
     * the constants carry their own descriptions.
     */
    public static final int API_TALENT_ACTION_GET_ACCOUNT_INFO = 10013;
    /** 取得自訂標籤 */
    public static final int API_TALENT_ACTION_GET_TAG_LIST = 10014;
    /** 新增標籤 */
    public static final int API_TALENT_ACTION_CREATE_NEW_FOLDER = 10015;
    /** 刪除標籤 */
    public static final int API_TALENT_ACTION_DELETE_FOLDER = 10016;
    /** 重新命名標籤 */
    public static final int API_TALENT_ACTION_RE_NAME_FOLDER = 10017;
    /** 累績獵才 */
    public static final int API_TALENT_ACTION_ADD_FOLDER_COLLECT = 10018;
    /** 標籤應徵履歷 */
    public static final int API_TALENT_ACTION_GET_TAG_RESUME = 10019;
    /** 刪除 - 標籤應徵履歷 */
    public static final int API_TALENT_ACTION_DELETE_TAG_RESUME = 10020;
    /** 搜尋詳細資料 */
    public static final int API_TALENT_ACTION_SEARCH_DETAIL_INFO = 10021;
    /** 履歷詳細資料 */
    public static final int API_TALENT_ACTION_RECORD_DETAIL = 10022;
    /** 取得關鍵字設定參考資料 */
    public static final int API_TALENT_ACTION_GET_SEARCH_PAGE_INFO = 10023;
    /** 取得開群組編輯參考資料 */
    public static final int API_TALENT_ACTION_GET_ACTIVE_EMP = 10024;
    /** 履歷議題 */
    public static final int API_TALENT_ACTION_GET_ACTION_RESUME = 10025;
    /** 刪除履歷議題 */
    public static final int API_TALENT_ACTION_DELETE_ACTION_RESUME = 10026;
    /** 配對資料設定 */
    public static final int API_TALENT_ACTION_GET_MATCH_EMP = 10027;

    /**
     * 10028 returns "MatchResume", a name unrelated to the MATCH_LIST wording of the constant. It
     * sits between 10027 ("MatchEmpList") and 10029 ("NoticeMailList").
     */
    public static final int API_TALENT_ACTION_GET_MATCH_LIST = 10028;
    /** 郵件清單 */
    public static final int API_TALENT_ACTION_GET_NOTICE_MAIL_LIST = 10029;
    /** 郵件資料 */
    public static final int API_TALENT_ACTION_GET_MATCH_INFO = 10030;
    /** 刪除郵件 */
    public static final int API_TALENT_ACTION_DELETE_NOTICE_MAIL = 10031;
    /** 已讀回執 */
    public static final int API_TALENT_ACTION_SEND_REPLY_MSG = 10032;
    /** 公告清單 */
    public static final int API_TALENT_ACTION_GET_NOTICE_MAIL_CONETEXT = 10033;
    /** 公告發送 */
    public static final int API_TALENT_ACTION_SEND_NOTICE_MAIL = 10034;
    /** APP版本訊息 */
    public static final int API_TALENT_ACTION_GET_VERSION_INFO = 10035;
    /** 取得VIP狀態 */
    public static final int API_TALENT_ACTION_GET_VIP_STATUS = 10036;
    /** 變更VIP狀態 */
    public static final int API_TALENT_ACTION_SWITCH_VIP_ENABLED = 10037;
    /** VIP行程_設定 */
    public static final int API_TALENT_ACTION_SET_VIP_SCHEDULE = 10038;
    /** VIP行程_查詢 */
    public static final int API_TALENT_ACTION_GET_VIP_SCHEDULE_LOG = 10039;
    /** 關注紀錄 */
    public static final int API_TALENT_ACTION_GET_VISIT_EMP = 10040;
    /** 人才瀏覽紀錄 */
    public static final int API_TALENT_ACTION_GET_VISIT_LIST = 10041;
    /** 刪除人才 */
    public static final int API_TALENT_ACTION_DELETE_VISIT_RESUME = 10042;
    /** 權限狀態 */
    public static final int API_TALENT_ACTION_GET_USER_AUTHORITY = 10043;
    /** 行程進度 */
    public static final int API_TALENT_ACTION_GET_QUANTITY_LIST = 10044;
    /** 意見回饋 */
    public static final int API_TALENT_ACTION_SEND_CONTACT_US_INFO = 10045;
    /** 公司廣告 */
    public static final int API_TALENT_ACTION_GET_COMPANY_AD = 10046;
    /** 版面配置 */
    public static final int API_TALENT_ACTION_GET_EMP_LAYOUT = 10047;
    /** 讀取人才下載 */
    public static final int API_TALENT_ACTION_GET_LOAD_EMP = 10048;
    /** 儲存人才下載 */
    public static final int API_TALENT_ACTION_GET_SAVE_EMP = 10049;
    /** 職務說明範本 */
    public static final int API_TALENT_ACTION_GET_DUTY_SAMPLE = 10050;
    /** 確認公司位置 */
    public static final int API_TALENT_ACTION_HAS_SAME_WORK_NAME = 10051;
    /** 取得聊天記錄 */
    public static final int API_TALENT_ACTION_GET_CHAT_LOG_LIST = 10052;
    /** 設定聊天記錄 */
    public static final int API_TALENT_ACTION_GET_CHAT_LOG_UPDATE = 10053;
    /** 批次設定 */
    public static final int API_TALENT_ACTION_SET_EMP_BATCH = 10054;
    /** 人才排序 */
    public static final int API_TALENT_ACTION_GET_EMP_SORT_LIST = 10055;
    /** 儲存排序 */
    public static final int API_TALENT_ACTION_SAVE_EMP_SORT = 10056;
    /** 列舉更新人才 */
    public static final int API_TALENT_ACTION_GET_EMP_UPDATE = 10057;
    /** 變更更新人才 */
    public static final int API_TALENT_ACTION_SET_EMP_UPDATE = 10058;
    /** 刪除更新人才 */
    public static final int API_TALENT_ACTION_DELETE_EMP_UPDATE = 10059;

    /**
     * 10060 is the first of seven consecutive TYPE constants, 10060–10066. All of them, plus
     * 10077, fall into one case group and return "Categorys", so the returned string cannot tell
     * these eight codes apart.
     */
    public static final int API_TALENT_ACTION_TYPE_CATEGORY = 10060;

    /**
     * 10061 is part of the "Categorys" group. Example: getActionString(10061) matches the stacked
     * labels from 10060 to 10077, assigns "Categorys" and then breaks.
     */
    public static final int API_TALENT_ACTION_TYPE_GRADE = 10061;

    /**
     * 10062 also resolves to "Categorys". Any difference between the TYPE codes must be carried by
     * the integer itself, not by the translated name.
     */
    public static final int API_TALENT_ACTION_TYPE_SEX = 10062;

    /**
     * 10063 is part of the same shared "Categorys" label group. Removing its label from that group
     * would make it return an empty string.
     */
    public static final int API_TALENT_ACTION_TYPE_MAIL_TYPE = 10063;

    /**
     * 10064 returns "Categorys" as well. Java rejects a value that appears twice among a switch's
     * labels, so this code cannot also be given another name.
     */
    public static final int API_TALENT_ACTION_TYPE_IDENTITY = 10064;

    /**
     * 10065 is the sixth of the TYPE run and maps to "Categorys".
     */
    public static final int API_TALENT_ACTION_TYPE_STUDENT_IDENTITY = 10065;

    /**
     * 10066 closes the consecutive TYPE run. The next value, 10067, is a separate case that
     * returns "CategorysVer", which differs only by its suffix.
     */
    public static final int API_TALENT_ACTION_TYPE_INVITE_TYPE = 10066;
    /** 取得工作類型版本 */
    public static final int API_TALENT_ACTION_GET_CATEGORYS_VER = 10067;
    /** 取得行業別標準分類 */
    public static final int API_TALENT_ACTION_GET_SPECIAL_TYPE_TRADE = 10068;
    /** 取得職務別標準分類(含軟體) */
    public static final int API_TALENT_ACTION_GET_SPECIAL_TYPE_DUTY_NM = 10069;
    /** 取得職務別標準分類(軍公教社服) */
    public static final int API_TALENT_ACTION_GET_SPECIAL_TYPE_DUTY_PT = 10070;
    /** 取得職務別標準分類(軟體) */
    public static final int API_TALENT_ACTION_GET_SPECIAL_TYPE_DUTY_ST = 10071;
    /** 取得職務別標準分類(高階主管) */
    public static final int API_TALENT_ACTION_GET_SPECIAL_TYPE_DUTY_HL = 10072;
    /** 取得縣市別標準分類 */
    public static final int API_TALENT_ACTION_GET_SPECIAL_TYPE_CITY = 10073;
    /** 取得科系標準分類 */
    public static final int API_TALENT_ACTION_GET_SPECIAL_TYPE_MAJOR = 10074;

    /**
     * 10075 is the last label of the eight-code group 10068–10075, which all return "tCodeJson".
     * Example: getActionString(10070) matches inside that group and yields "tCodeJson", the same
     * as 10075.
     */
    public static final int API_TALENT_ACTION_GET_TCODE_TABLE_DATA = 10075;
    /** 取得工作項目版本 */
    public static final int API_TALENT_ACTION_GET_SCODE_VER = 10076;

    /**
     * 10077 is out of numeric order: it joins the "Categorys" group with 10060–10066 rather than
     * following 10076, which returns "tCodeVer".
     */
    public static final int API_TALENT_ACTION_TYPE_CATEGORY_FOR_JOBNEEDVERIFY = 10077;
    /** 取得預設職務類型 */
    public static final int API_TALENT_ACTION_GET_FEATUREDEFAULT = 10078;
    /** 以驗證碼直接開通人才帳號-發送驗證碼 */
    public static final int API_TALENT_ACTION_ACCOUNT_SENDVERIFY = 10079;
    /** 以驗證碼直接開通人才帳號-儲存驗證碼 */
    public static final int API_TALENT_ACTION_ACCOUNT_SAVEVERIFY = 10080;
    /** 確認人才與履歷是否正確 */
    public static final int API_TALENT_ACTION_GET_SEARCHNO_PAGE_INFO = 10081;

    /**
     * 30012 is named as a JOB action but sits in the 30000 band. It shares the "suggestreply" case
     * with 20007, so both codes translate identically.
     */
    public final static int API_JOB_ACTION_SUGGEST_REPORT = 30012;
    /**
     * 30006 fills the gap in the APP sequence between 30005 and 30007. Its label sits in the same
     * case as 20122, so both return "insertcustommatch".
     */
    public final static int API_JOB_INSERT_CUSTOM_MATCH = 30006;

    /** APP 相關 */
    public final static int API_APP_ACTION = 30000;
    /**
     * 30001–30005 return hyphenated names such as "get-job-supply", unlike most other bands.
     * API_APP_ACTION (30000) has no case, so translating it gives an empty string.
     */
    public final static int API_APP_ACTION_GET_SUPPLY_LIST = 30001;
    /**
     * 30002 returns "get-top-recommend"; 30008 returns the unhyphenated "gettoprecommend", so
     * these are two distinct names.
     */
    public final static int API_APP_ACTION_GET_TOP_RECOMMEND_LIST = 30002;
    /**
     * 30003 returns "get-home-recommend", which is different from 30009's "gethomerecommend" even
     * though the wording is close.
     */
    public final static int API_APP_ACTION_GET_HOME_RECOMMEND_LIST = 30003;
    /**
     * 30004 maps to "get-info-ver" and 30005 to "chk-app-ver"; each has its own case.
     */
    public final static int API_APP_ACTION_GET_JOB_INFO_VERSION = 30004;
    public final static int API_APP_ACTION_CHECK_APP_UPGRADE = 30005;
    /**
     * 30007–30009 mirror 30001–30003 with unhyphenated names ("getjobsupply", "gettoprecommend",
     * "gethomerecommend"). Callers comparing strings must use the exact form for the code they
     * sent.
     */
    public final static int API_APP_ACTION_GET_NEW_SUPPLY_LIST = 30007;
    public final static int API_APP_ACTION_GET_NEW_TOP_RECOMMEND_LIST = 30008;
    public final static int API_APP_ACTION_GET_NEW_HOME_RECOMMEND_LIST = 30009;
    /**
     * 30010 maps to "GetUsefullyList", spelled exactly as shown. String comparisons against it
     * must match that spelling.
     */
    public final static int API_APP_ACTION_GET_USEFULLY_LIST = 30010;
    /**
     * 30011 is the highest APP-named code and returns "GetTrainingList"; 30012, declared earlier,
     * is the highest value in the band.
     */
    public final static int API_APP_ACTION_GET_TRAINING_LIST = 30011;

    /**
     * Finds the name by a single switch on the raw integer. Stacked case labels let several codes
     * share one assignment, and the default branch leaves the initial empty string in place. The
     * result is never null, because every path either keeps "" or assigns a non-null literal.
     * Zero, negative numbers and any value missing from the labels all give "". Example:
     * getActionString(20062) matches the group 20061/20062/20134 and returns "resumename", the
     * same as for 20061.
     */
    public static String getActionString(int type) {
        // Starting from "" is what makes the default branch and every unmatched code produce an
        // empty, non-null string. Callers can test the result with isEmpty() to detect an unknown
        // code.
        String actionStr = "";
        // The labels are integer literals, not the named constants, so the two lists are kept in
        // step only by hand. Each value may appear once across all labels; a second name for the
        // same code would not compile.
        switch(type) {
            // 10000 returns "Login", the same string as 20000, so a talent login and a job login
            // cannot be told apart by name alone.
            case 10000://登入
                actionStr = "Login";
                break;
            // 10001 yields "Logout" while 20001 yields "logout". The strings differ in case, so
            // only a case-insensitive comparison treats them as equal.
            case 10001://登出
                actionStr = "Logout";
                break;
            case 10002://註冊
                actionStr = "Register";
                break;
            case 10003://GCIS
                actionStr = "GCIS";
                break;
            case 10004://重新寄送認證信
                actionStr = "ResetAcc";
                break;
            case 10005://重新設定密碼
                actionStr = "ChangePassword";
                break;
            case 10006://子帳號清單
                actionStr = "GroupList";
                break;
            case 10007://上班中人才清單
                actionStr = "AccountList";
                break;
            case 10008://推播訊息清單
                actionStr = "PushList";
                break;
            case 10009://推播訊息開關
                actionStr = "PushSwitch";
                break;
            case 10010://取得目前開關狀態
                actionStr = "EmpList";
                break;
            case 10011://變更開關狀態
                actionStr = "EmpSwitch";
                break;
            case 10012://服務資訊
                actionStr = "ServiceInfo";
                break;
            case 10013://取得人才資訊
                actionStr = "AccountInfo";
                break;
            case 10014://取得人才標籤資訊（新增標籤分類）
                actionStr = "TagList";
                break;
            case 10015://新增人才標籤
                actionStr = "InsertTag";
                break;
            case 10016://刪除人才標籤
                actionStr = "TagDelete";
                break;
            case 10017://重新命名人才標籤
                actionStr = "TagReName";
                break;
            case 10018://累積人才
                actionStr = "CollectTag";
                break;
            case 10019://標籤應徵履歷
                actionStr = "TagResumes";
                break;
            case 10020://刪除 - 標籤應徵履歷
                actionStr = "TagResumeDelete";
                break;
            // There is no label for 10021, even though a constant exists for it.
            // getActionString(10021) reaches default and returns "".
            case 10022://履歷詳細資料
                actionStr = "ResumeDetailView";
                break;
            // 10023 also has a constant but no label, so it returns an empty string. The next
            // matched code is 10024.
            case 10024://取得開群組編輯參考資料
                actionStr = "ActiveEmpList";
                break;
            case 10025://履歷議題
                actionStr = "ActiveResumeList";
                break;
            case 10026://刪除履歷議題
                actionStr = "ActiveResumeDelete";
                break;
            case 10027://配對資料設定
                actionStr = "MatchEmpList";
                break;
            // 10028 is the code behind GET_MATCH_LIST, and it yields "MatchResume" rather than a
            // list-style name.
            case 10028://履歷管道
                actionStr = "MatchResume";
                break;
            case 10029://郵件清單
                actionStr = "NoticeMailList";
                break;
            case 10030://郵件資料
                actionStr = "NoticeMailInfo";
                break;
            case 10031://刪除郵件
                actionStr = "NoticeMailDelete";
                break;
            case 10032://已讀回執
                actionStr = "NotifyReplyMsg";
                break;
            case 10033://公告清單
                actionStr = "NoticeMail";
                break;
            case 10034://公告發送
                actionStr = "SendNoticeMail";
                break;
            case 10035://APP版本資訊
                actionStr = "VersionOfAPP";
                break;
            case 10036://取得VIP狀態
                actionStr = "VIPStatus";
                break;
            case 10037://變更VIP狀態
                actionStr = "VIPSwitch";
                break;
            case 10038://VIP行程_設定
                actionStr = "VIPSchedule";
                break;
            case 10039://VIP行程_查詢
                actionStr = "VIPScheduleLog";
                break;
            case 10040://關注紀錄
                actionStr = "VisitEmpList";
                break;
            case 10041://人才瀏覽紀錄
                actionStr = "VisitResumes";
                break;
            case 10042://刪除人才
                actionStr = "VisitResumeDelete";
                break;
            case 10043://權限狀態
                actionStr = "UserAuthority";
                break;
            // The 10044–10054 cases each own one name; none of these strings is reused by another
            // code.
            case 10044: //狀態資訊
                actionStr = "QuantityList";
                break;
            case 10045: //意見回饋
                actionStr = "ContactUs";
                break;
            case 10046: //公司廣告
                actionStr = "CompanyAD";
                break;
            case 10047: //版面配置
                actionStr = "EmpLayout";
                break;
            // 10048 and 10049 are a load/save pair with separate names, "LoadEmpData" and
            // "SaveEmpData", so the direction survives translation.
            case 10048: //讀取
                actionStr = "LoadEmpData";
                break;
            case 10049: //儲存
                actionStr = "SaveEmpData";
                break;
            case 10050: //職務說明範本
                actionStr = "DutySample";
                break;
            case 10051: //確認公司城市位置
                actionStr = "EmpCityPos";
                break;
            case 10052: //取得聊天記錄
                // "eChatLog" and "eChatLogUpdate" start with a lowercase letter, unlike most
                // 10000-band names. Case-sensitive matching must preserve this.
                actionStr = "eChatLog";
                break;
            case 10053: //設定聊天記錄
                actionStr = "eChatLogUpdate";
                break;
            case 10054: //批次設定人才
                actionStr = "EmpBatch";
                break;
            case 10055://設定人才-排序 - 人才
                actionStr = "EmpSortList";
                break;
            case 10056://儲存人才排序 - 人才
                actionStr = "EmpSortSave";
                break;
            case 10057://查詢更新人才
                actionStr = "EmpUpdateList";
                break;
            case 10058://儲存更新人才
                actionStr = "EmpUpdateSave";
                break;
            case 10059://刪除更新人才
                actionStr = "EmpUpdateDelete";
                break;
            // These seven labels have no statements, so each falls through to the shared
            // assignment below. Inserting a statement between them would break the grouping for
            // the codes above the insertion point.
            case 10060:
            case 10061:
            case 10062:
            case 10063:
            case 10064:
            case 10065:
            case 10066:
            // 10077 is the last label in the group, out of numeric order. Label order inside a
            // switch does not affect which case matches.
            case 10077://工作類型
                actionStr = "Categorys";
                break;
            case 10067://取得工作類型版本
                actionStr = "CategorysVer";
                break;
            // Eight consecutive labels, 10068–10075, share "tCodeJson". Any new code that needs
            // the same name can be added as another label in this run.
            case 10068://取得行業別標準分類
            case 10069://取得職務別標準分類(含軟體)
            case 10070://取得職務別標準分類(軍公教社服)
            case 10071://取得職務別標準分類(軟體)
            case 10072://取得職務別標準分類(高階主管)
            case 10073://取得縣市別標準分類
            case 10074://取得科系標準分類
            case 10075://取得代碼表資料
                actionStr = "tCodeJson";
                break;
            // 10076 is kept separate from the tCodeJson group and returns "tCodeVer".
            case 10076://取得工作項目版本
                actionStr = "tCodeVer";
                break;
            case 10078://取得預設職務類型
                actionStr = "FeatureDefault";
                break;
            // 10079 and 10080 form a send/save verification pair that maps to two names,
            // "SendVerify" and "SaveVerify".
            case 10079: //以驗證碼直接開通人才帳號-發送驗證碼
                actionStr = "SendVerify";
                break;
            case 10080: //以驗證碼直接開通人才帳號-儲存驗證碼
                actionStr = "SaveVerify";
                break;
            // 10081 is the highest talent code matched. The next label jumps to 20000, and nothing
            // between 10082 and 19999 is matched.
            case 10081: //確認人才與履歷是否正確
                actionStr = "SearchTalentNoResume";
                break;
            // 20000 returns "Login", a string identical to the one for 10000.
            case 20000:// 登入
                actionStr = "Login";
                break;
            // 20001 returns lowercase "logout", unlike 10001's "Logout".
            case 20001:// 登出
                actionStr = "logout";
                break;
            // 20003 is listed before 20002, but both fall through to "Search"; the order of labels
            // has no effect.
            case 20003:
            case 20002:// 公司 / 工作 搜尋
                actionStr = "Search";
                break;
            case 20004:// 目前最新APP版本
                actionStr = "appversion";
                break;
            case 20005:// 首頁最底大圖
                actionStr = "getadbottom";
                break;
            case 20006:// 獲取六大行為
                actionStr = "getactions";
                break;
            // 20007 and 30012 come from different bands yet share "suggestreply".
            case 20007:
            case 30012:
                actionStr = "suggestreply";
                break;
            case 20008:// facebook 登入
                actionStr = "fbLogin";
                break;
            case 20009:// 帳號綁定
                actionStr = "UpdateAccount";
                break;
            case 20010:// 移除綁定
                actionStr = "RemoveFB";
                break;
            case 20011:// 檢查帳號是否存在
                actionStr = "isaccount";
                break;
            // 20012, 20013 and 20116 all return "MapSearch", so the three map constants are
            // indistinguishable after translation.
            case 20012:
            case 20013:
            case 20116:
                actionStr = "MapSearch";
                break;
            case 20014:// 工作詳情
                actionStr = "GetPosition";
                break;
            case 20015:// 公司詳情
                actionStr = "GetCompany";
                break;
            case 20016:// 透過公司取得該公司所有工作
                actionStr = "GetPositionListByCompany";
                break;
            case 20017:// 透過公司獲取該公司不同類別下的所有，工作
                actionStr = "GetItemListByCompany";
                break;
            // 20018 and 20019 return "GetCollectListByPage", and so does 20129 in a separate case
            // further down. Three codes therefore produce this name.
            case 20018://檢查ID是否已收藏
            case 20019://檢查ID是否已收藏 by File
                actionStr = "GetCollectListByPage";
                break;
            case 20020://收藏
                actionStr = "Collect";
                break;
            // 20021 returns "DelCollect"; 20123 returns the same string through its own case.
            case 20021://刪除收藏
                actionStr = "DelCollect";
                break;
            case 20022://取得收藏公司
                actionStr = "GetCollectCorpsByPage";
                break;
            case 20023://收藏公司
                actionStr = "addcollectcorps";
                break;
            case 20024://刪除收藏公司
                actionStr = "delcollectcorps";
                break;
            case 20025://系統所有狀態
                actionStr = "getstatuslist";
                break;
            case 20026://取得瀏覽清單
                actionStr = "GetViewedListByPage";
                break;
            case 20027://刪除瀏覽紀錄
                actionStr = "delviewed";
                break;
            case 20028://取得查看應徵清單
                actionStr = "GetDeliverListByPage";
                break;
            case 20029://刪除查看應徵紀錄
                actionStr = "DelDeliver";
                break;
            case 20030://郵件清單
                actionStr = "GetMailListByPage";
                break;
            // 20031 and 20120 share "newgetmail", although 20120's constant is declared far from
            // 20031.
            case 20031://郵件內容
            case 20120:
                actionStr = "newgetmail";
                break;
            case 20032://標記已讀
                actionStr = "UpdateView";
                break;
            case 20033://刪除郵件
                actionStr = "delmail";
                break;
            case 20034:// 未讀件數
                actionStr = "GetNoViewedCount";
                break;
            case 20035:// 取得站內回覆表單
                actionStr = "getmailreplyform";
                break;
            case 20036:// 回覆HR站內信
                actionStr = "insertmailreply";
                break;
            case 20037:// 新增應徵者履歷
                actionStr = "InsertResume";
                break;
            case 20038:
                actionStr = "insertresumenew";
                break;
            case 20039:// 修改密碼
                actionStr = "updatePass";
                break;
            case 20040:// 修改名字
                actionStr = "updatename";
                break;
            case 20041:// 取得人才是否開啟推播
                actionStr = "getpushflag";
                break;
            // 20042, 20043 and 20143 all yield "insertpushflag"; 20041 alone returns
            // "getpushflag".
            case 20042:// 新增推播群組
            case 20043:// 更改人才是否開啟推播
            case 20143:
                actionStr = "insertpushflag";
                break;
            // 20147 sits among the 2004x cases out of numeric order and returns "InsertFCM". Its
            // constant is API_JOB_SET_TOKEN.
            case 20147:
                actionStr = "InsertFCM";
                break;
            case 20044:// 取得履歷清單
                actionStr = "getResumeList";
                break;
            case 20045:// 取得備註
                actionStr = "getmemolist";
                break;
            case 20046:// 修改備註
                actionStr = "updatememo";
                break;
            case 20047://授權
                actionStr = "mailtoorgan";
                break;
            case 20048://出來面試
                actionStr = "getsearchablenew";
                break;
            case 20049://更新出來面試狀態
                actionStr = "updatesearchable";
                break;
            case 20050://取得不想投遞的公司
                actionStr = "getcorphidelist";
                break;
            case 20051://新增不想投遞的公司
                actionStr = "updatecorphide";
                break;
            // 20052 returns "getmatchcountnew", the same as 20140 below, so both codes map to one
            // name.
            case 20052://取自動配對各狀態數量
                actionStr = "getmatchcountnew";
                break;
            // 20053 and 20139 both return "getmatchlistbypagenew".
            case 20053://取得配對資料
                actionStr = "getmatchlistbypagenew";
                break;
            // 20054 and 20132 both return "getmatchsetlist", through two separate cases.
            case 20054://取得設定資料
                actionStr = "getmatchsetlist";
                break;
            case 20055://新增設定
                actionStr = "updatematchsetnew";
                break;
            case 20056://獵才訊息取得
                actionStr = "worknewslist";
                break;
            case 20057://獵才訊息查看
                actionStr = "worknews";
                break;
            case 20058://問題類型
                actionStr = "positionquestion";
                break;
            case 20059://送出問題
                actionStr = "insertquiz";
                break;
            case 20060://履歷預覽
                actionStr = "rstepall";
                break;
            // 20061, 20062 and 20134 all resolve to "resumename". The returned string cannot tell
            // creating a title from updating one.
            case 20061://新增履歷標題
            case 20062://更新履歷標題
            case 20134:
                actionStr = "resumename";
                break;
            case 20063://開關履歷
                actionStr = "resumeopened";
                break;
            case 20064://刪除履歷
                actionStr = "resumedeleted";
                break;
            // Each get/send pair for steps 1–6 shares one name, from "rstep1" to "rstep6".
            // Example: getActionString(20065) and getActionString(20066) both return "rstep1", so
            // the code must be kept to know the direction.
            case 20065://取得第一步(基本資料)內容
            case 20066://送出第一步(基本資料)資料
                actionStr = "rstep1";
                break;
            case 20067://取得第二步(教育背景)內容
            case 20068://送出第二步(教育背景)資料
                actionStr = "rstep2";
                break;
            case 20069://取得第三步(求職條件)內容
            case 20070://送出第三步(求職條件)資料
                actionStr = "rstep3";
                break;
            case 20071://取得第四步(工作經驗)內容
            case 20072://送出第四步(工作經驗)資料
                actionStr = "rstep4";
                break;
            case 20073://取得第五步(語文與技能)內容
            case 20074://送出第五步(語文與技能)資料
                actionStr = "rstep5";
                break;
            case 20075://取得第六步(自傳-魔法數字)內容
            case 20076://送出第六步(自傳-魔法數字)資料
                actionStr = "rstep6";
                break;
            // 20077 gets its own name, "autobiography", separate from the rstep6 pair at
            // 20075/20076.
            case 20077://取得自傳魔法數字
                actionStr = "autobiography";
                break;
            case 20078://取得附件資料
                actionStr = "attachmentshow";
                break;
            case 20079://刪除附件
                actionStr = "attachdeleted";
                break;
            case 20080://取得行業別清單
                actionStr = "tradelist";
                break;
            case 20081://取得縣市清單
                actionStr = "cityList";
                break;
            case 20082://取得職務類別清單
                actionStr = "dutyList";
                break;
            case 20083://取得學校類別清單
                actionStr = "schoollist";
                break;
            case 20084://取得福利待遇清單清單
                actionStr = "benefitlist";
                break;
            case 20085://取得國籍清單
                actionStr = "nationList";
                break;
            case 20086://取得科系類別清單
                actionStr = "majorList";
                break;
            case 20087://取得證照類別清單
                actionStr = "certifylist";
                break;
            case 20088://取得工作技能清單
                actionStr = "compskilllist";
                break;
            // 20089, declared as API_JOB_ACTION_GET_TYPE_INFO, maps to "resumeitemarray"; 20088
            // maps to "compskilllist".
            case 20089://取得滿足職務類別清單
                actionStr = "resumeitemarray";
                break;
            case 20090://取得可提供搜尋條件選單
                actionStr = "searchitemarray";
                break;
            case 20091://取得可提供選單版本號
                actionStr = "resumeitemvision";
                break;
            // 20092 and 20117 share "mobileconfirmed", even though their constants are declared
            // apart.
            case 20092://手機驗證_發送認證信
            case 20117://手機驗證_重新發送認證信
                actionStr = "mobileconfirmed";
                break;
            case 20093://手機驗證信
                actionStr = "emailconfirmed";
                break;
            case 20094://用戶是否重複被修改資料
                actionStr = "DoubleCheck";
                break;
            case 20095://關鍵字顯示
                actionStr = "recommendkey";
                break;
            case 20096://排除公司關鍵字
                actionStr = "corphidesearch";
                break;
            case 20097://取得聊天紀錄
                actionStr = "GetChatList";
                break;
            case 20098://取得對話清單
                actionStr = "GetChatDetail";
                break;
            case 20099://取閱讀最新一筆訊息顯示
                actionStr = "UpdateMsgRead";
                break;
            case 20100://取得聊天室狀態
                actionStr = "GetChatOption";
                break;
            case 20101://變更聊天室狀態
                actionStr = "updatechatoption";
                break;
            case 20102://灌錯誤訊息記錄
                actionStr = "log";
                break;
            // 20103 and 20104 differ only by the trailing "C". Codes 20105–20110 and 20112 have
            // constants but no case, so each of them returns "".
            case 20103://用途：取得工作關鍵字
                actionStr = "GetTopKeyword";
                break;
            case 20104://用途：取得公司關鍵字
                actionStr = "GetTopKeywordC";
                break;
            // 20122 and 30006 share "insertcustommatch" across two bands.
            case 20122://新增客製化設定
            case 30006:
                actionStr = "insertcustommatch";
                break;
            // Four codes, 20135–20138, fall through to "editcustommatch"; 20133 returns
            // "getcustommatch" separately.
            case 20135://客製化設定(重新命名)
            case 20136://客製化設定(修改資料)
            case 20137://客製化設定(刪除)
            case 20138://客製化設定(自定義)
                actionStr = "editcustommatch";
                break;
            // 20140 is listed before 20139; each has its own case, and the order of cases does not
            // change the result.
            case 20140://取自動配對各狀態數量(新版本)
                actionStr = "getmatchcountnew";
                break;
            case 20139://取得配對資料(新版本)
                actionStr = "getmatchlistbypagenew";
                break;
            // 20142 maps to "getManageStatus". 20141 is skipped and returns an empty string.
            case 20142://作業狀態值集
                actionStr = "getManageStatus";
                break;
            case 20144://說明內文
                actionStr = "getdeclaration";
                break;
            // 20113–20115 each return a distinct list name; 20116 is handled with the "MapSearch"
            // group above.
            case 20113://用途：取得捷運站
                actionStr = "mrtList";
                break;
            case 20114://用途：取得台鐵路線、站點資訊
                actionStr = "traList";
                break;
            case 20115://用途：取得店面清單
                actionStr = "shopList";
                break;
            case 20118://用途：確認履歷步驟
                actionStr = "CheckResumeStep";
                break;
            case 20119: //取得收藏標籤
                actionStr = "getcollectfolder";
                break;
            case 20121://編輯收藏標籤
                actionStr = "editcollectfolder";
                break;
            case 20124://重新命名收藏標籤
                actionStr = "renamecollectfolder";
                break;
            case 20125://移動收藏標籤
                actionStr = "movecollectfolder";
                break;
            case 20126://刪除收藏標籤
                actionStr = "deletecollectfolder";
                break;
            // 20123 repeats the "DelCollect" string in a separate case body rather than being
            // stacked with 20021.
            case 20123://刪除收藏
                actionStr = "DelCollect";
                break;
            case 20127://暫存密碼
                actionStr = "interimpassword";
                break;
            case 20128://聯絡方式
                actionStr = "contactmethod";
                break;
            // 20129 repeats "GetCollectListByPage", making it the third code with that name.
            case 20129://取得收藏清單
                actionStr = "GetCollectListByPage";
                break;
            case 20130://取得站內信類別清單
                actionStr = "GetNoticeTabListByPage";
                break;
            case 20131://投遞資料-設定人才-排序-新類別
                actionStr = "newpositionset";
                break;
            // 20132 repeats "getmatchsetlist" from 20054; edits to one name must be repeated here
            // to keep the two in step.
            case 20132://取得設定資料
                actionStr = "getmatchsetlist";
                break;
            case 20133://取得客製化設定資料
                actionStr = "getcustommatch";
                break;
            // 20111 appears out of order near the end of the 20000 cases; placement has no effect
            // on matching.
            case 20111://取得職缺數量
                actionStr = "GetPositionTotalCount";
                break;
            case 20145://(地圖-關鍵字)
                actionStr = "maprecommendkey";
                break;
            case 20146://(教育訓練-關鍵字)
                actionStr = "edurecommendkey";
                break;
            // 20200 and 20201 are the only cases above 20147 in the 20000 band.
            case 20200://相似公司
                actionStr = "SimilarCompany";
                break;
            case 20201://相似職務
                actionStr = "SimilarPosition";
                break;
            // The 30000 band cases begin here, with hyphenated names for 30001–30005.
            case 30001:// 取得APP工作airbox
                actionStr = "get-job-supply";
                break;
            case 30002:// 取得APP工作Top推薦列表
                actionStr = "get-top-recommend";
                break;
            case 30003:// 取得Home頁推薦列表
                actionStr = "get-home-recommend";
                break;
            case 30004:// 確認工作訊息版本號
                actionStr = "get-info-ver";
                break;
            case 30005:// 確認APP版本號
                actionStr = "chk-app-ver";
                break;
            // 30007–30009 return unhyphenated names that differ from those of 30001–30003.
            case 30007://取得新追蹤廠商供應
                actionStr = "getjobsupply";
                break;
            case 30008://取得新追蹤廠商Top推薦列表
                actionStr = "gettoprecommend";
                break;
            case 30009://取得新Home頁推薦列表
                actionStr = "gethomerecommend";
                break;
            case 30010://取得互動有用履歷(紀錄)列表
                actionStr = "GetUsefullyList";
                break;
            case 30011://取得教育訓練列表
                actionStr = "GetTrainingList";
                break;
            // Reached for every value with no label, including 30000, 20141, 20105–20110, 20112,
            // 10021 and 10023. It changes nothing, so the empty string stays as the result.
            default:
                break;
        }
        // Returns the name chosen by the switch, or "" when no case matched; the method never
        // returns null.
        return actionStr;
    }

    /**
     * The 20000 band constants are declared not strictly in numeric order (for example, 20089
     * before 20088, and 20117 after 20092). Only the values matter to getActionString.
     */
    public static final int API_JOB_ACTION_LOGIN=20000;
    /**登入 */

    public static final int API_JOB_ACTION_LOGOUT=20001;
    /**登出*/

    public static final int API_JOB_ACTION_SEARCH_COMPANY=20002;
    /**搜尋(最新)*/

    public static final int API_JOB_ACTION_SEARCH_JOB=20003;
    /**搜尋(搜尋)*/

    public static final int API_JOB_ACTION_APP_VERSION_DATA=20004;
    /**APP版本訊息*/

    public static final int API_JOB_ACTION_AD_BANNER_LIST=20005;
    /**首頁最底大圖*/

    public static final int API_JOB_ACTION_ACTION_LIST=20006;
    /**執行離開訊息 by fb, job_detail, map, resume, collect, setting*/

    public static final int API_JOB_ACTION_SUGGEST_REPLY=20007;
    /**取得意見回應選單*/

    public static final int API_JOB_ACTION_FB_LOGIN=20008;
    /**fb註冊登入*/

    public static final int API_JOB_ACTION_LINK_ACCOUNT=20009;
    /**帳號綁定*/

    public static final int API_JOB_ACTION_UNLINK_ACCOUNT=20010;
    /**移除帳號綁定*/

    public static final int API_JOB_ACTION_CHECK_USER_ID=20011;
    /**會員是否存在*/

    public static final int API_JOB_ACTION_MAP_JOB_BY_WORKTYPE=20012;
    /**地圖透過職務類別 by businessEmp*/

    public static final int API_JOB_ACTION_MAP_JOB_BY_RESUMES=20013;
    /** 地圖透過履歷 by map*/

    public static final int API_JOB_ACTION_JOB_DETAIL=20014;
    /** 取得職缺詳細資料 by [getcompany, jobdetail]*/

    public static final int API_JOB_ACTION_COMPANY=20015;
    /** 取得公司詳細資料 by [getcompany, jobdetail]*/

    public static final int API_JOB_ACTION_JOB_LIST_BY_COMPANY=20016;
    /**取得公司內工作 businessEmp*/

    public static final int API_JOB_ACTION_JOB_FILTER_BY_COMPANY=20017;
    /**取得公司類別*/

    public static final int API_JOB_ACTION_COLLECT_JOB_ID =20018;
    /*
    收藏確認, 確認職缺是否存在
     -------------------------
    用途：收藏職缺搜尋功能
     */

    public static final int API_JOB_ACTION_COLLECT_JOB_DATA =20019;
    /*
    收藏確認,透過職缺ID取得職缺資料
    -----------------------------
    用途：收藏職缺搜尋功能
     */

    public static final int API_JOB_ACTION_COLLECT_JOB=20020;
    /**
     *收藏 - 新增按下新增收藏
     ------------------------------
    用途：收藏規則按下收藏按鈕
     */

    public static final int API_JOB_ACTION_DELETE_COLLECT_JOB_ID =20021;
    /**
    刪除收藏
    ------------------------------
     用途：收藏按下記事本 > 刪除
     */

    public static final int API_JOB_ACTION_COLLECT_COMPANY_DATA=20022;
    /**
    取得收藏公司,透過已收藏的公司ID取得公司資料
    ------------------------------
     用途：我的收藏-已收藏的公司列表
     */

    public static final int API_JOB_ACTION_COLLECT_COMPANY=20023;
    /**收藏-新增收藏公司*/

    public static final int API_JOB_ACTION_DELETE_COLLECT_COMPANY =20024;
    /**收藏-刪除收藏公司*/

    public static final int API_JOB_ACTION_CORP_AND_JOB=20025;
    /**取得履歷狀態, by History*/

    public static final int API_JOB_ACTION_VIEW_LIST_BY_PAGE=20026;
    /**取得瀏覽清單 by History*/

    public static final int API_JOB_ACTION_DELETE_VIEWED=20027;
    /**瀏覽清單按下刪除 by History*/

    public static final int API_JOB_ACTION_DELIVER_BY_PAGE=20028;
    /**
     應徵紀錄
     ------------------------------
     用途：應徵紀錄
     */

    public static final int API_JOB_ACTION_DELETE_DELIVER=20029;
    /**應徵紀錄- 刪除 */

    public static final int API_JOB_ACTION_MAIL_LIST_BY_PAGE=20030;
    /**
     取得站內信清單
     ------------------------------
     用途：信箱
     */

    public static final int API_JOB_ACTION_MAIL_DETAIL=20031;
    /**取得站內信 */

    public static final int API_JOB_ACTION_UPDATE_MAIL=20032;
    /**更新站內信 */

    public static final int API_JOB_ACTION_DELETE_MAIL=20033;
    /**刪除站內信 */

    public static final int API_JOB_ACTION_GET_NO_VIEWED_COUNT=20034;
    /**
     站內信未 by General
     ------------------------------
     用途：iOS判定徽章
     */

    public static final int API_JOB_ACTION_MAIL_REPLY=20035;
    /** 取得站內回覆表單 */

    public static final int API_JOB_ACTION_SEND_MAIL_REPLY=20036;
    /** 送出站內回覆表單 */

    public static final int API_JOB_ACTION_INSERT_RESUME=20037;
    /**新增應徵者履歷*/

    public static final int API_JOB_ACTION_INSERT_RESUME_NEW = 20038;
    /*
    新增應徵者履歷(新)
    ------------------------------
    用途：送出應徵
     */

    public static final int API_JOB_ACTION_UPDATE_PASS=20039;
    /**更新用戶密碼*/

    public static final int API_JOB_ACTION_UPDATE_NAME=20040;
    /**更新使用者姓名*/

    public static final int API_JOB_ACTION_PUSH_FLAG=20041;
    /*
    取得人才是否開啟推播
    ----------------------------------------
    用途：iOS決定是否要去伺服器Google/IOS推送訊息
     */

    public static final int API_JOB_ACTION_INSER_PUSH_FLAG=20042;
    /**新增推播設定*/

    public static final int API_JOB_ACTION_UPDATE_PUSH_FLAG=20043;
    /**更改人才是否開啟推播*/

    public static final int API_JOB_ACTION_GET_RESUME=20044;
    /**已發行履歷 by History*/

    public static final int API_JOB_ACTION_GET_MEMO_LIST=20045;
    /**取得紀錄列表 by jobdetail*/

    public static final int API_JOB_ACTION_UPDATE_MEMO=20046;
    /**更新紀錄 by jobdetail*/

    public static final int API_JOB_ACTION_DEVLIVER_RESUME=20047;
    /**發行履歷 */

    public static final int API_JOB_ACTION_SEARCH_ABLE=20048;
    /**查詢找工作狀態 by map*/

    public static final int API_JOB_ACTION_UPDATE_SEARCH_ABLE=20049;
    /**更新找工作狀態 */

    public static final int API_JOB_ACTION_CORP_HIDE_LIST=20050;
    /**取得不投公司清單 */

    public static final int API_JOB_ACTION_UPDATE_CORP_HIDE=20051;
    /**更新不投公司 by jobdetail*/

    public static final int API_JOB_ACTION_MATCH_COUNT=20052;
    /*
        自動配對各狀態數量
        ---------------------------------------
        用途：圖示上的數字+-
    */

    public static final int API_JOB_ACTION_MATCH_BY_PAGE=20053;
    /*
    取得配對資料
    -------------------------------
    用途：自動配對狀態列表
     */

    public static final int API_JOB_ACTION_RESUME_MATCH=20054;
    /**履歷配對狀態 by History*/

    public static final int API_JOB_ACTION_UPDATE_MATCH=20055;
    /**
     *用途：更新配對設定
     */

    public static final int API_JOB_ACTION_WORK_NEWS=20056;
    /*
    獵才訊息
     ----------------------------
    用途：獵才訊息列表
     */

    public static final int API_JOB_ACTION_WORK_NEWS_DETAIL=20057;
    /*
     獵才訊息內容
    ----------------------------------
    用途：查詢制定ID的獵才訊息內容
     */

    public static final int API_JOB_ACTION_JOB_QUESTIONS=20058;
    /*
    取得應徵問題條件
    -----------------------------
    用途：按下進入應徵
     */

    public static final int API_JOB_ACTION_INSERTQUIZ =20059;
    /*
    送出應徵問題
    -----------------------------
    用途：按下確定應徵
     */

    public static final int API_JOB_ACTION_RESUME_PREVIEW=20060;
    /*
    取得全部履歷
    ---------------------------------
    用途：查看完整履歷
     */

    public static final int API_JOB_ACTION_CREATE_RESUME=20061;
    /**建立履歷*/

    public static final int API_JOB_ACTION_UPDATE_RESUME_NAME=20062;
    /**更新履歷名字*/

    public static final int API_JOB_ACTION_UPDATE_RESUME_SWITCH=20063;
    /**切換履歷公開狀態*/

    public static final int API_JOB_ACTION_DELETE_RESUME=20064;
    /**刪除履歷*/

    public static final int API_JOB_ACTION_RESUME_BASIC_INFO=20065;
    /**取得基本資訊履歷步驟*/

    public static final int API_JOB_ACTION_SEND_RESUME_BASIC_INFO=20066;
    /**送出基本資訊履歷步驟*/

    public static final int API_JOB_ACTION_RESUME_EDUCATION=20067;
    /**取得教育背景履歷步驟*/

    public static final int API_JOB_ACTION_SEND_RESUME_EDUCATION=20068;
    /**送出教育學歷履歷步驟*/

    public static final int API_JOB_ACTION_GET_RESUME_JOB_CONDITIONS=20069;
    /**取得求職條件履歷步驟*/

    public static final int API_JOB_ACTION_SEND_RESUME_JOB_CONDITIONS=20070;
    /**送出求職條件履歷步驟*/

    public static final int API_JOB_ACTION_GET_RESUME_WORK_EXP=20071;
    /**取得工作經驗履歷步驟*/

    public static final int API_JOB_ACTION_SEND__RESUME_WORK_EXP=20072;
    /**送出工作經驗履歷步驟*/

    public static final int API_JOB_ACTION_GET_RESUME_LANGUAGE_AND_SKILL=20073;
    /**取得語文和技能履歷步驟*/

    public static final int API_JOB_ACTION_SEND_RESUME_LANGUAGE_AND_SKILL=20074;
    /**送出語文和技能履歷步驟*/

    public static final int API_JOB_ACTION_GET__RESUME_AUTOBIOGRAPHY=20075;
    /**取得自傳和魔術數字履歷步驟*/

    public static final int API_JOB_ACTION_SEND_RESUME_AUTOBIOGRAPHY=20076;
    /** 送出自傳和魔術數字履歷步驟 */

    public static final int API_JOB_ACTION_GET_RESUME_AUTOBIOGRAPHY_MAGIC = 20077;
    /*
    產生魔術數字
    ---------------------------------------------
    用途：產生魔術數字
     */

    public static final int API_JOB_ACTION_GET_RESUME_FILE_ATTCHEM=20078;
    /* 取得附件資料 */

    public static final int API_JOB_ACTION_DELETE_RESUME_FILE_ATTCHEM=20079;
    /* 刪除附件 */

    public static final int API_JOB_ACTION_GET_TRADE_LIST=20080;
    /*
     *  行業別清單
     */

    public static final int API_JOB_ACTION_GET_CITY_LIST=20081;
    /*
     *     取得縣市清單
     */

    public static final int API_JOB_ACTION_GET_DUTY_LIST=20082;
    /*
     *     取得職務類別清單
     */

    public static final int API_JOB_ACTION_GET_SCHOOL_LIST=20083;
    /*
     *     學校類別清單
     */

    public static final int API_JOB_ACTION_GET_BENEFIT_LIST=20084;
    /*
     *     取得福利待遇清單
     */

    public static final int API_JOB_ACTION_GET_NATION_LIST=20085;
    /*
     *     取得國籍清單
     */

    public static final int API_JOB_ACTION_GET_MAJOR_LIST=20086;
    /*
     *     取得科系類別清單
     */

    public static final int API_JOB_ACTION_GET_CERTIFY_LIST=20087;
    /*
     *     取得證照類別清單
     */

    public static final int API_JOB_ACTION_GET_TYPE_INFO=20089;
    /*
     *     取得選單資訊
     */
    public static final int API_JOB_ACTION_GET_COMPSKILL_LIST=20088;
    /*
     *     取得工作技能清單
     */
    public static final int API_JOB_ACTION_GET_SEACH_CONDITION_TYPE=20090;
    /*
     *     用途：取得可提供搜尋條件選單
     */
    public static final int API_JOB_ACTION_GET_OPTIONS_VERSION= 20091;
    /*
     *     用途：取得各功能選單版本號，可透過API重新撈資料
     */
    public static final int API_JOB_ACTION_CONFIRM_MOBILE= 20092;
    /*
     *     用途：手機驗證發送認證信
     */
    public static final int API_JOB_ACTION_CONFIRM_MOBILE_RECALL= 20117;
    /*
     *     用途：手機驗證重新發送認證信
     */
    public static final int API_JOB_ACTION_CONFIRM_EMAIL = 20093;
    /* 手機驗證認證
     * ----------------------------------
     * 用途：同意服務條款後
     */

    public static final int API_JOB_ACTION_CONFIRM_STATE = 20094;
    /* 用戶是否重複被修改資料
     * -----------------------------------
     * 用途：確定用戶是否在其它裝置重複修改資料
     */

    public static final int API_JOB_ACTION_GET_KEYWORD_LIST =20095;
    /*
     *     用途：關鍵字顯示，取得KEYWORD 陣列
     */

    public static final int API_JOB_ACTION_GET_COMPANY_KEYWORD_LIST =20096;
    /*
     *     用途：起動時-排除公司關鍵字
     */

    public static final int API_JOB_ACTION_GET_CHAT_LIST =20097;
    /* 起始-取得聊天紀錄
     * ----------------------------------------------
     * 用途：起始-取得聊天紀錄
     */

    public static final int API_JOB_ACTION_GET_CHAT_DETAIL =20098;
    /* 下拉-取得聊天紀錄
     * -------------------------------------------
     * 用途：下拉-取得聊天紀錄
     */

    public static final int API_JOB_ACTION_UPDATE_MSG_READ =20099;
    /* 讀取最後一次的訊息，修改顯示未讀
     * -------------------------------------------
     * 用途：後台取得最新一筆訊息，取閱讀最新一筆訊息顯示
     */

    public static final int API_JOB_ACTION_CHAT_OPTION =20100;
    /* 取得聊天室狀態
     * -------------------------------------------
     * 用途：取得聊天室狀態
     */

    public static final int API_JOB_ACTION_UPDATE_CHAT_OPTION =20101;
    /* 修改聊天室狀態ID
     * -------------------------------------------
     * 用途：修改聊天室狀態ID
     */

    public static final int API_JOB_ACTION_SEND_LOG =20102;
    /*灌錯誤訊息記錄*/

    public static final int API_JOB_ACTION_TOP_KEYWORD_FOR_JOB =20103;
    /*取得工作搜尋關鍵字*/

    public static final int API_JOB_ACTION_TOP_KEYWORD_FOR_COMPANY =20104;
    /*取得公司搜尋關鍵字*/

    public static final int API_JOB_ACTION_SET_RESUME_FILE_ATTCHEM =20105;
    /*上傳檔案*/

    public static final int API_JOB_ACTION_UPLOAD_IMAGE=20106;
    /** 上傳圖片*/

    public static final int API_JOB_ACTION_DELETE_IMAGE=20107;
    /** 刪除圖片*/

    public static final int API_JOB_ACTION_GET_GPS_LAT_LON=20108;
    /*取得gps 經緯度*/

    public static final int API_JOB_ACTION_GET_GPS_ADDRESS_LIST=20109;
    /*取得gps 地址列表*/

    public static final int API_JOB_ACTION_GET_GPS_LAT_LON_FROM=20110;
    /*取得gps 經緯度*/

    public static final int API_JOB_ACTION_GET_POSITION_COUNT=20111;
    /*取得職缺數量*/

    public static final int API_JOB_ACTION_GET_APPVERSION=20112;
    /*取得新版本*/

    public static final int API_JOB_ACTION_GET_MRT_LIST=20113;
    /*取得捷運路線、站點資訊*/

    public static final int API_JOB_ACTION_GET_TRAIN_LIST=20114;
    /*取得台鐵路線、站點資訊*/

    public static final int API_JOB_ACTION_GET_SHOP_LIST=20115;
    /*取得店面清單*/

    public static final int API_JOB_ACTION_MAP_JOB_BY_FILTER=20116;
    /*地圖透過職務類別(使用路線、站點資訊) by businessEmp*/

    public static final int API_JOB_ACTION_CHECK_RESUMESTEP=20118;
    /*透過類型id取得履歷資料,確認resume step*/

    public static final int API_JOB_ACTION_GET_COLLECT_FOLDER=20119;
    /*取得收藏標籤*/

    public static final int API_JOB_ACTION_MAIL_DETAIL_UPDATE=20120;
    /*取得站內信方法結合*/

    public static final int API_JOB_ACTION_EDIT_COLLECT_FOLDER=20121;
    /*收藏 - 新增收藏標籤+移動收藏標籤*/

    public static final int API_JOB_ACTION_INSERT_CUSTOM_MATCH=20122;
    /*新增客製化設定*/

    public static final int API_JOB_ACTION_DELETE_COLLECT_JOB_ID_NEW = 20123;
    /*
    刪除收藏(新) //刪除單筆收藏
    */

    public static final int API_JOB_ACTION_RENAME_COLLECT_FOLDER=20124;
    /*重新命名收藏標籤*/

    public static final int API_JOB_ACTION_MOVE_COLLECT_FOLDER=20125;
    /*移動收藏標籤*/

    public static final int API_JOB_ACTION_DELETE_COLLECT_FOLDER=20126;
    /*刪除收藏標籤*/

    public static final int API_JOB_ACTION_INTER_PASSWORD = 20127;
    /* 暫存密碼
     * ---------------------------
     * 用途：暫存密碼
     */
    public static final int API_JOB_ACTION_CONTACTMETHOD=20128;
    /* //聯絡方式
     * --------------------------------------------
     * 用途：儲存聯絡方式
     */

    public static final int API_JOB_ACTION_GET_COLLECT_LIST_BY_PAGE=20129;
    /*收藏 - 取得收藏*/

    public static final int API_JOB_ACTION_GET_NOTICE_TAB_LIST_BY_PAGE=20130;
    /*站內信 - 取得站內信類別*/

    public static final int API_JOB_ACTION_NEW_POSITION_SET = 20131;
    /*
    新類別-自動配對設定
    ---------------------------
    用途：可編輯自動的初始化資料
     */

    public static final int API_JOB_ACTION_MATCH_SET_LIST =20132;
    /*取得設定資料*/

    public static final int API_JOB_ACTION_GET_CUSTOM_MATCH=20133;
    /*客製化設定 - 取得客制化本文*/

    public static final int API_JOB_ACTION_RESUME_NAME =20134;
    /*更新履歷名稱*/

    public static final int API_JOB_ACTION_EDIT_CUSTOM_MATCH_RENAME=20135;
    /*更新客製化名稱*/

    public static final int API_JOB_ACTION_EDIT_CUSTOM_MATCH=20136;
    /*客製化設定 - 編輯客製化本文*/

    public static final int API_JOB_ACTION_DELETE_CUSTOM_MATCH=20137;
    /*刪除客製化*/

    public static final int API_JOB_ACTION_ADD_CUSTOM_MATCH=20138;
    /*新增客製化設定*/

    public static final int API_JOB_ACTION_GET_MATCH_LIST_BY_PAGE_NEW = 20139;
    /*
    取得配對資料(新)
    ---------------------------
    用途：自動配對狀態列表
     */

    public static final int API_JOB_ACTION_GET_MATCH_COUNT_NEW = 20140;
    /*
    自動配對各狀態數量(新)
    ---------------------------
    用途：更新圖示上的數量
     */

    public static final int API_JOB_ACTION_UPLOAD_SERVICE_DATA = 20141;
    /*
    Service上傳資料
    ---------------------------
    用途：Service上傳資料
     */
    /**地圖 - 搜尋關鍵字*/
    public static final int API_MAP_KEYWORD=20145;
    /** 取得教學訓練 - 搜尋關鍵字*/
    public static final int API_JOB_RESUME_SCHOOL=20146;
    /**設定 FB- Token*/
    public static final int API_JOB_SET_TOKEN=20147;

    /**
     * 20142 maps to "getManageStatus"; 20143 and 20144 follow it and map to "insertpushflag" and
     * "getdeclaration".
     */
    public static final int API_JOB_ACTION_MANAGE_STATUS=20142;
    /* 取得作業狀態值集 */

    public static final int API_JOB_ACTION_NEW_UPDATE_PUSH_FLAG=20143;
    /* 新增推播設定(新) */

    public static final int API_JOB_ACTION_DECLARATION=20144;
    /* 取得說明內文 */

    public static final int API_JOB_ACTION_SAME_COMPANY=20200;
    /* 相似公司 */

    public static final int API_JOB_ACTION_SAME_POSITION=20201;
    /* 相似職務 */


}
