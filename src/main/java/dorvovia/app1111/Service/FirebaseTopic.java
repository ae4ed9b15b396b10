package dorvovia.app1111.Service;

/**
 * Topic names the app subscribes to. notificationNewHandle matches the upper-cased push type
 * against the same literal strings rather than these constants, so a value changed here must also
 * be changed there.
 */
public class FirebaseTopic {
    public static final String TOPIC_AJALL = "AJALL"; // All Link
    public static final String TOPIC_AJAND = "AJAND";
    public static final String TOPIC_AJMN = "AJMN";   // 快速應徵
    public static final String TOPIC_AJCV = "AJCV";   // 輕鬆找工作
    public static final String TOPIC_AJJS = "AJJS";   // 補發職缺
    public static final String TOPIC_AJTR = "AJTR";   // 最佳人才推薦
    public static final String TOPIC_AJNP = "AJNP";
    public static final String TOPIC_AJMP = "AJMP";

    /**
     * Gender and age-band topics. Every one of them opens the same deep link as TOPIC_AJTR.
     */
    public static final String TOPIC_MALE_20 = "M_20";     // 使用者性別男 20歲以下
    public static final String TOPIC_MALE21_30 = "M21_30"; // 使用者性別男 21-30歲
    public static final String TOPIC_MALE31_40 = "M31_40"; // 使用者性別男 31-40歲
    public static final String TOPIC_MALE41_50 = "M41_50"; // 使用者性別男 41-50歲
    public static final String TOPIC_MALE51_60 = "M51_60"; // 使用者性別男 51-60歲
    public static final String TOPIC_MALE_61 = "M61_";     // 使用者性別男 61歲以上

    public static final String TOPIC_FEMALE_20 = "F_20";     // 使用者性別女 20歲以下
    public static final String TOPIC_FEMALE21_30 = "F21_30"; // 使用者性別女 21-30歲
    public static final String TOPIC_FEMALE31_40 = "F31_40"; // 使用者性別女 31-40歲
    public static final String TOPIC_FEMALE41_50 = "F41_50"; // 使用者性別女 41-50歲
    public static final String TOPIC_FEMALE51_60 = "F51_60"; // 使用者性別女 51-60歲
    public static final String TOPIC_FEMALE_61 = "F61_";     // 使用者性別女 61歲以上
}
