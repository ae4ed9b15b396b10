/*
 * String keys for passing extras between screens, mostly paired with the value type the receiver
 * reads back. Sender and receiver must use the same constant, or the data is not found under the
 * key. The nested Type annotation exists only in source.
 */
package dorvovia.app1111.DataEnum;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Parameter
{
    /** 傳入資料型態 RESUME_GUID 履歷指南 資料型態 Boolean **/
    public static final String RESUME_GUID = "resume_guid";
    /** 傳入資料型態 NOTICE_PARAMETER 系統公告需要傳遞的參數 資料型態 String **/
    public static final String NOTICE_PARAMETER = "notice_parameter";
    /** 傳入資料型態 NOTICE_WEB 系統公告需要傳遞的網址 資料型態 String **/
    public static final String NOTICE_WEB = "notice_web";
    /** 傳入資料型態 NOTICE_TITLE 系統公告需要傳遞的網址名稱 資料型態 String **/
    public static final String NOTICE_TITLE = "notice_title";
    /**
     * Key for a notice URL, separate from NOTICE_WEB; its value type is not recorded here.
     */
    public static final String NOTICE_URL = "notice_url";
    /**
     * 傳入資料型態 LOGIN_ENTER_CODE 登入頁面的OR條件  資料型態 int
     * */
    public static final String LOGIN_ENTER_CODE = "login_enter_code";

    /**
     * These keys have no documented type, so the receiving code decides how to read the value.
     */
    public static final String SCHEMA_INFO = "schema_info";
    public static final String SPECIAL_INFO = "special_info";

    /** 傳入資料型態 AGENT_ID 經紀人 id  資料型態 String **/
    public static final String AGENT_ID = "agent_id";

    /** 動態牆需要傳入的參數  資料型態 String **/
    public static final String WEB_OPEN_DATA = "web_open_data";
    /** 傳入資料型態 DATA_TYPE 開啟webView編輯時判斷的類型  資料型態 String **/
    public static final String DATA_TYPE = "data_type";

    /** 傳入資料型態 RESUME_EXPERIENCE_INFO 經歷 id  資料型態 String **/
    public static final String RESUME_EXPERIENCE_INFO = "resume_experience_info";
    /** 傳入資料型態 RESUME_EDUCATION_INFO 學歷 id  資料型態 String **/
    public static final String RESUME_EDUCATION_INFO = "resume_education_info";

    /**
     * From here on, each string value equals its constant's own name, unlike the lower-case
     * snake-case keys above.
     */
    public static final String CompanyEnable = "CompanyEnable";
    public static final String CompanyID = "CompanyID";

    /**
     * Keys for model objects handed to screens; their value types are not stated, so check the
     * sending and receiving code together.
     */
    public static final String UserData = "UserData";
    public static final String ResumeData = "ResumeData";
    public static final String JobData = "JobData";
    public static final String JobMailData = "JobMailData";
    public static final String JobDetailData = "JobDetailData";
    public static final String MemoData = "MemoData";
    public static final String MemoDataList = "MemoDataList";
    public static final String FbInfo = "FbInfo";
    public static final String FbId = "FbId";
    public static final String IsCanQuery = "IsCanQuery";
    public static final String CategoryData = "CategoryData";
    public static final String CategoryDataList = "CategoryDataList";
    public static final String SearchData = "SearchData";
    public static final String IsComeFromTip = "IsComeFromTip";
    public static final String NewsData = "NewsData";
    public static final String NewsID = "NewsID";
    public static final String DetailFlag = "DetailFlag";
    public static final String JobMailID = "JobMailID";
    public static final String JobMailUnread = "JobMailUnread";
    public static final String InterViewNum = "InterViewNum";
    public static final String MailTypeNo = "MailTypeNo";
    public static final String Index = "Index";

    public static final String Result = "Result";
    public static final String IsCheckAutoLogin = "IsCheckAutoLogin";
    public static final String VipType = "VipType";

    public static final String PhotoSelect = "PhotoSelect";

    public static final String SaveKeyInt = "SaveKeyInt";

    /**
     * SOURCE retention keeps this member-less annotation out of class files, so reflection cannot
     * see it at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }
}
