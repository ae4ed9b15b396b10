/*
 * Work type codes; each value is a distinct power of two (1, 2, 4, 16).
 */
package dorvovia.app1111.DataEnum;

public class WorkTypeCode
{
    public static final int WORKTYPE_1 = 1;//全職
    public static final int WORKTYPE_2 = 2;//兼職
    public static final int WORKTYPE_4 = 4;//高階
    public static final int WORKTYPE_16 = 16;//理想
}
