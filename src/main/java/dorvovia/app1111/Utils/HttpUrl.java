package dorvovia.app1111.Utils;

/**
 * 內網連結
 *
 */
public class HttpUrl {
    /**
     * 16會員權益
     */
    public static final String VIPROLES = "https://m.jobbank.example/memberRead.asp";

    /**
     * 忘記密碼
     */
    public static final String FORGET_PASSWORD = "https://m.jobbank.example/pwd-forget.asp";

    /**
     * 登入 利益轉換
     */
    public static final String AUTO_LOGIN = "https://www.jobbank.example/talents/login.asp?agent=mobile_app_14sp_android&";


    /**
     * 隱私權
     */
    public static final String PRIVACY = "https://m.jobbank.example/privacy.asp";

    /**
     * 關於我們
     */
    public static final String ABOUTUS = "https://m.jobbank.example/13SP/summary/index.asp";

    /**
     * 心得回饋
     */
    public static final String EXPERIENCE = "https://www.jobbank.example/1000w/fanshome/discuss.asp?cat=fans";


    /**
     * Google Play評價
     */
    public final static String MY_APP_GOOGLE_PLAY = "https://play.google.com/store/apps/details?id=dorvovia.app1111";
}
