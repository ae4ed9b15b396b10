/*
 * Integer request codes that tell a result handler which launched activity, chooser or web view
 * has returned. The hundreds digit groups them: 2xx for resume web views, 3xx for sharing and 4xx
 * for avatar image handling. Each value must stay unique so that results are not confused.
 */
package dorvovia.app1111.DataEnum;

public class ActivityRequestCode
{
    public static final int OPEN_BROWSER_PROCESS = 101;
    public static final int ADD_VIP_PROCESS = 102;
    public static final int MAIN_LOGIN_PROCESS = 103;
    public static final int OPEN_FILE_CHOOSER= 104;
    public static final int OPEN_WEBSITE= 105;
    public static final int OPEN_ACTIVITY_WEBSITE= 106;
    public static final int OPEN_RESUME_FILE_CHOOSER= 107;

    public static final int WEB_LOGIN_PROCESS = 201;//履歷登入webView的結果
    public static final int WEB_ADD_ACCOUNT_PROCESS = 202;//履歷註冊webView的結果
    public static final int WEB_CERTIFICATIONS_PROCESS = 203;//履歷學經歷webView的結果

    public static final int SHARE_PROCESS = 301;// 活動分享再打開

    public static final int OPEN_IMAGE_CHOOSER_PAGE = 401;//打開圖片選擇
    public static final int OPEN_CAMERA = 402;//打開相機
    public static final int OPEN_CROP_IMAGE_PAGE = 403;//打開裁切圖片
    public static final int DELETE_IMAGE = 404;//刪除頭像

}
