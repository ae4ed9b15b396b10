package dorvovia.app1111.Type;

/**
 * SexType
 * 性別種類
 */
public class SexType {
    // 男
    public static int SEXTYPE_BOY = 1;
    // 女
    public static int SEXTYPE_GIRL = 2;
    // 未知
    public static int SEXTYPE_UNKNOwN = 0;
    // 未登入
    public static int SEXTYPE_UNLOGIN = 100;
}
