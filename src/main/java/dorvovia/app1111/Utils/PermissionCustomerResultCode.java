/*
 * Gives each request case a fixed int code: 0 to 10 in sequence plus one hex value well above that
 * range. As static final constants they can serve as switch labels, and a new code needs an unused
 * number or two cases become indistinguishable.
 */
package dorvovia.app1111.Utils;

public class PermissionCustomerResultCode {

    /**
     * Activity初起
     * */
    public final static int RESULT_INITIAL = 0;

    /**
     * 路徑規畫
     * */
    public final static int RESULT_PATH_PLANNING = 1;

    /**
     * 進入公司地址
     */
    public final static int RESULT_LOCATION_UPDATE = 2;

    /**
     * 地圖點按獲取地點
     */
    public final static int RESULT_FIND_MY_LOCATION = 3;

    /**
     * 履歷定位
     */
    public final static int RESULT_RESUME_LOC = 4;

    /**
     * 履歷GPS
     */
    public final static int RESULT_RESUME_GPS = 5;

    /**
     * 外部儲存權限
     */
    public final static int RESULT_EXTERNAL = 6;

    /**
     * 相機
     */
    public final static int RESULT_TAKE_PHOTO = 7;

    /**
     * 外部儲存與電話
     */
    public final static int RESULT_EXTERNAL_AND_PHONE = 8;

    /**
     * 文件下載 write external storage
     */
    public final static int RESULT_DOWNLOAD_FILE_WRITE_EXTERNAL = 9;

    /**
     * 10 ends the sequence, so 11 is the next unused sequential value.
     */
    public final static int RESULT_FILE_CHOOSER = 10;

    /**
     * 在IM要拿取電話
     */
    public final static int RESULT_IM_PHONE = 0x2B67;

}
