/*
 * Defines int codes identifying the resume's selectable menus, 0 through 32 plus ALL at -1. It
 * also defines an IntDef annotation that restricts annotated int parameters and fields to exactly
 * these codes.
 */
package dorvovia.app1111.view.resume.data;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The codes are plain ints with no runtime type, so any int compiles where one is expected; only
 * the Type annotation lets Android lint flag a value outside the set. Each code is distinct, so
 * any of them can serve as a switch case or map key without clashing.
 */
public class ResumeMenuCode {
    /**
     * 婚姻狀況
     */
    public static final int MARRIGE = 0;
    /**
     * 兵役狀況
     */
    public static final int MILITARY = 1;
    /**
     * 血型
     */
    public static final int BLOOD = 2;
    /**
     * 個性
     */
    public static final int CHARACTER = 3;
    /**
     * 身分別
     */
    public static final int DISABLED_TYPE = 4;
    /**
     * 殘障類別
     */
    public static final int DISABLED_AIDS = 5;
    /**
     * 原住民身分
     */
    public static final int ABORIGINE = 6;
    /**
     * 駕照類型
     */
    public static final int CAR_LISENCE = 7;
    /**
     * 交通工具類別
     */
    public static final int CAR = 8;
    /**
     * 想從事職務的職務類別
     */
    public static final int ROLE = 9;
    /**
     * 想從事職務 - 薪資型態
     */
    public static final int SALARY_TYPE = 10;
    /**
     * 想從事職務 - 每日工作時數
     */
    public static final int WORK_TIME = 11;
    /**
     * 想從事職務 - 假別
     */
    public static final int VACATION = 12;
    /**
     * 學歷下拉選單
     */
    public static final int EDUCATION = 13;
    /**
     * 詳細學歷 - 取得最高學歷
     */
    public static final int EDUCATION_UP = 14;
    /**
     * 詳細學歷 - 教育制度
     */
    public static final int EDUCATION_SYSTEM = 15;
    /**
     * 詳細學歷 - 教育地區
     */
    public static final int EDUCATION_DISTRICT = 16;
    /**
     * 詳細學歷 - 主修類別
     */
    public static final int MND = 17;
    /**
     * 詳細工作經歷 - 有無經驗
     */
    public static final int EXPERIENCE = 18;
    /**
     * 詳細工作經歷 - 公司角色
     */
    public static final int CORP_ROLE = 19;
    /**
     * 詳細工作經歷 - 公司規模
     */
    public static final int CORP_SCALE = 20;
    /**
     * 詳細工作經歷 - 員工人數
     */
    public static final int CORP_STAFF = 21;
    /**
     * 語言種類(Language)
     */
    public static final int LANG = 22;
    /**
     * 語言程度
     */
    public static final int LANG_LEVEL = 23;
    /**
     * 方言
     */
    public static final int DIALECT = 24;
    /**
     * 方言程度
     */
    public static final int DIALECT_LEVEL = 25;
    /**
     * 中文打字
     */
    public static final int KEY_IN_C = 26;
    /**
     * 英文打字
     */
    public static final int KEY_IN_E = 27;
    /**
     * 輸入法
     */
    public static final int KEY_METHOD = 28;
    /**
     * 可到職日
     */
    public static final int GOTO_WORK_DAY = 29;
    /**
     * 應實習日期
     */
    public static final int PRACTICE = 30;
    /**
     * 時薪區間
     */
    public static final int SALARY_HOUR = 31;
    /**
     * 月薪區間
     */
    public static final int SALARY_MONTH = 32;

    /**
     * 特殊類型
     */
    public static final int ALL = -1;

    /**
     * Lists all thirty-four constants. A new code must be added here as well, or lint will report
     * its use wherever Type is required. SOURCE retention drops the annotation at compile time, so
     * it has no effect on running code. Order in this list does not matter, so ALL appearing
     * mid-list changes nothing.
     */
    @IntDef({MARRIGE, MILITARY, BLOOD, CHARACTER, DISABLED_TYPE, DISABLED_AIDS, ABORIGINE, CAR_LISENCE,
            CAR, ROLE, SALARY_TYPE, WORK_TIME, VACATION, EDUCATION, EDUCATION_UP, EDUCATION_SYSTEM,
            EDUCATION_DISTRICT, MND, EXPERIENCE, CORP_ROLE, CORP_SCALE, CORP_STAFF, LANG, LANG_LEVEL,
            DIALECT, DIALECT_LEVEL, KEY_IN_C, KEY_IN_E, KEY_METHOD, GOTO_WORK_DAY, PRACTICE, ALL,
            SALARY_HOUR, SALARY_MONTH})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {

    }
}
