/*
 * Holds int codes in four groups: picker kinds from 1 to 13 with 9 unused, resume-related codes
 * from 1001 to 1005, salary units from 100 to 104, and hot-keyword codes from 50 to 53. The groups
 * use separate numeric ranges, so no value appears in two groups.
 */
package dorvovia.app1111.view.Search.Data;

public class SearchType {
    public static final int WORKPOSITION = 1;
    public static final int AREAPOSITION = 2;
    public static final int WORKTRADE = 3;
    public static final int WORKTIME = 4;
    public static final int MRTPOSITION = 5;
    public static final int TRAINPOSITION = 6;
    public static final int BUSINPOSITION = 7;
    public static final int SCHOOLPOSITION = 8;
    public static final int EXCLUDETRADE = 10;
    public static final int MAJOR = 11;
    public static final int COMPSKILL = 12;
    public static final int CERTIFY = 13;

   public static final int MINOR = 1001;

    public static final int RESUME_CONTACTADDRESS = 1002;//1002

    public static final int RESUME_SCHOOL = 1003;//1003

    public static final int RESUME_SCHOOL_ElLEMENTARY = 1004;//国小1004

    public static final int RESUME_SCHOOL_HIGHSCHOOL = 1005;//1005

    /**
     * These five salary codes are consecutive, running from SALARY_MONTH at 100 to
     * SALARY_NO_MATTER at 104.
     */
    public static final int SALARY_MONTH = 100;
    public static final int SALARY_DAY = 101;
    public static final int SALARY_HOUR = 102;
    public static final int SALARY_YEAR = 103;
    public static final int SALARY_NO_MATTER = 104;

    public static final int HOTKET_MAIN = 50;
    public static final int HOTKET_JOB = 51;
    public static final int HOTKET_WORK = 52;
    public static final int HOTKET_COMPANY = 53;
}
