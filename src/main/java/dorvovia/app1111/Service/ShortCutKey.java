package dorvovia.app1111.Service;

/**
 * App shortcut / deep-link URIs (scheme app1111, all lower case). LogoActivity stores the launch
 * intent's data string and MainActivity compares it, lower-cased, with these values. Pushes put
 * the same URIs into their intents. ALL is also the stored key of the notification master switch.
 */
public class ShortCutKey {
    public static final String ALL = "app1111://all";                     // All Link
    public static final String FAST_PUSH = "app1111://fastpush";          // 快速應徵
    public static final String FIND_WORKING = "app1111://findworking";    // 輕鬆找工作
    public static final String REPLENISHMENT = "app1111://replenishment"; // 補發職缺
    public static final String STAR_PUSH = "app1111://starpush";          // 最佳人才推薦
}
