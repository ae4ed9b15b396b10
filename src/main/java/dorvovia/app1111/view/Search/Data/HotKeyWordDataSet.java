/*
 * Fills one field of a SearchData from a single hot-keyword key and value pair. setValue hands the
 * pair to checkParams, which matches the key without regard to case. It then converts the value by
 * URL-decoding it, parsing it as an integer, or splitting it on commas and resolving the codes
 * through the ChangeType singleton. Depending on the key, the result goes to the top level of
 * searchData, to its getAdvancedData object, or to its getAdvanceCompanyData object. The class
 * keeps no state, so a caller applies several pairs by calling setValue once per pair on the same
 * SearchData.
 */
package dorvovia.app1111.view.Search.Data;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.lorderel.api.data.JobData.SearchData;
import com.lorderel.api.data.JobPost.BaseMenuType;
import com.lorderel.api.data.JobPost.BaseOptionType;

import dorvovia.app1111.ChangeType;

import java.net.URLDecoder;
import java.util.ArrayList;

public class HotKeyWordDataSet {


    /**
     * Returns nothing, so its only effect is on searchData. A value that cannot be converted
     * leaves that field as it was, because checkParams absorbs the failure. group matters only for
     * the "trade" key.
     */
    public static void setValue(Context context, @NonNull SearchData searchData, SearchData.Group group, String type, String Value) {
        checkParams(context, searchData, group, type, Value);
    }

    /**
     * An empty or null type returns before anything else. context must not be null, because it is
     * used ahead of the try block and an exception there would reach the caller. Inside the try,
     * any failure is caught and printed rather than thrown, such as a non-numeric "type" value or
     * a null Value being split.
     */
    private static void checkParams(Context context, SearchData searchData, SearchData.Group group, String type, String Value) {

        if (TextUtils.isEmpty(type))
            return;

        context.getSharedPreferences("LoginList", 0);

        try {
            // Lowercasing lets "Keyword", "KEYWORD" and "keyword" all reach the same case.
            switch (type.toLowerCase()) {
                case "keyword": //关键字
                    // URL-decoding turns percent escapes and '+' back into plain text, so
                    // "java+engineer" is stored as "java engineer".
                    searchData.setKeyword(URLDecoder.decode(Value, "UTF-8"));
                    break;
                case "type": //求职类别
                    // Integer.valueOf throws NumberFormatException for input such as "abc". The
                    // catch below absorbs it and the type stays unchanged.
                    searchData.setType(Integer.valueOf(Value));
                    break;
                case "jobcategory": //职务类别
                    // A value like "1,2,3" is split into three codes that ChangeType resolves into
                    // option objects. Every multi-value key below follows the same
                    // split-then-resolve pattern.
                    String[] jobcategory_type = Value.split(",");
                    ArrayList<BaseOptionType> job_type = ChangeType.getInstance(context).
                            getDutyListForCode(1, jobcategory_type);
                    // Only a non-empty result is written, as in every branch below, so a lookup
                    // that yields nothing leaves the existing list untouched instead of clearing
                    // it.
                    if (job_type != null && !job_type.isEmpty())
                        searchData.setDutyList(job_type);
                    break;
                case "district": //工作地区
                    String[] district_type = Value.split(",");
                    ArrayList<BaseOptionType> cityTypes = ChangeType.getInstance(context).
                            getCityListForCode(district_type);
                    if (cityTypes != null && !cityTypes.isEmpty())
                        searchData.setAreaList(cityTypes);
                    break;
                case "trade": //产业类别
                    String[] trade_type = Value.split(",");
                    ArrayList<BaseOptionType> trade_types = ChangeType.getInstance(context).
                            getTradeListForCode(trade_type);
                    if (trade_types != null && !trade_types.isEmpty()) {
                        // Trade codes go to the advanced data when the group is JOB, and to the
                        // top-level trade list for any other group, including null.
                        if (group == SearchData.Group.JOB)
                            searchData.getAdvancedData().setTradeList(trade_types);
                        else
                            searchData.setTradeList(trade_types);
                    }
                    break;
                case "schoolno": //学校
                    // The school value is resolved whole, without splitting, and only the first
                    // returned entry is kept.
                    ArrayList<BaseOptionType> school_no_type = ChangeType.getInstance(context).
                            getSchoolListForCode(Value);
                    if (school_no_type != null && !school_no_type.isEmpty())
                        searchData.setSchoolData(school_no_type.get(0));
                    break;
                case "worktime": //上班时段
                    String[] worktime_type = Value.split(",");
                    ArrayList<BaseMenuType> worktime_types = ChangeType.getInstance(context).
                            getSearchConditionTypeListForCode(103, false, worktime_type);
                    if (worktime_types != null && !worktime_types.isEmpty())
                        searchData.getAdvancedData().setWorkTimeTypeList(worktime_types);
                    break;
                case "vacation": //休假制度
                    String[] vacation_type = Value.split(",");
                    ArrayList<BaseMenuType> vacation_types = ChangeType.getInstance(context).
                            getSearchConditionTypeListForCode(104, false, vacation_type);
                    if (vacation_types != null && !vacation_types.isEmpty())
                        searchData.getAdvancedData().setVacationTypeList(vacation_types);
                    break;
                case "experience": //工作经验
                    String[] experience_type = Value.split(",");
                    ArrayList<BaseMenuType> experience_types = ChangeType.getInstance(context).
                            getSearchConditionTypeListForCode(109, false, experience_type);
                    if (experience_types != null && !experience_types.isEmpty())
                        searchData.getAdvancedData().setExperienceTypeList(experience_types);
                    break;
                case "education": //学历
                    String[] education_type = Value.split(",");
                    ArrayList<BaseMenuType> education_types = ChangeType.getInstance(context).
                            getSearchConditionTypeListForCode(105, false, education_type);
                    if (education_types != null && !education_types.isEmpty())
                        searchData.getAdvancedData().setEducationTypeList(education_types);
                    break;
                case "character": //工作性质
                    String[] character_type = Value.split(",");
                    ArrayList<BaseMenuType> character_types = ChangeType.getInstance(context).
                            getSearchConditionTypeListForCode(111, false, character_type);
                    if (character_types != null && !character_types.isEmpty())
                        searchData.getAdvancedData().setCharacterList(character_types);
                    break;
                case "staff": //员工
                    String[] staff_type = Value.split(",");
                    ArrayList<BaseMenuType> staff_types = ChangeType.getInstance(context).
                            getSearchConditionTypeListForCode(113, false, staff_type);
                    if (staff_types != null && !staff_types.isEmpty())
                        searchData.getAdvanceCompanyData().setStaffTypeList(staff_types);
                    break;
                case "capital": //资本额
                    String[] capital_type = Value.split(",");
                    ArrayList<BaseMenuType> capital_types = ChangeType.getInstance(context).
                            getSearchConditionTypeListForCode(112, false, capital_type);
                    if (capital_types != null && !capital_types.isEmpty())
                        searchData.getAdvanceCompanyData().setCapitalTypeList(capital_types);
                    break;
                case "lang": //外语
                    String[] lang_type = Value.split(",");
                    ArrayList<BaseMenuType> lang_types = ChangeType.getInstance(context).
                            getSearchConditionTypeListForCode(110, false, lang_type);
                    if (lang_types != null && !lang_types.isEmpty())
                        searchData.getAdvancedData().setLangList(lang_types);
                    break;
                // All three salary keys share this branch and write the same salary field.
                case "salary": //薪资
                case "salary0":
                case "salary1":
                    // Asterisks are removed before lookup, so "101*" is looked up as "101".
                    Value = Value.replace("*", "");
                    // Unlike the other condition keys, the salary value is not split, so it is
                    // looked up as one code.
                    ArrayList<BaseMenuType> salary_types = ChangeType.getInstance(context).
                            getSearchConditionTypeListForCode(108, false, Value);
                    if (salary_types != null && !salary_types.isEmpty()) {
                        BaseMenuType salary_one_type = salary_types.get(0);
                        // Only the first match is considered, and it is applied only when its
                        // number is above 100. A match numbered 101 is stored, while one numbered
                        // 100 is ignored.
                        if (salary_one_type.getNo() > 100)
                            searchData.getAdvancedData().setSalaryData(salary_one_type);
                    }
                    break;
                case "benefit": //福利
                    String[] benefit_type = Value.split(",");
                    ArrayList<BaseMenuType> benefi_types = ChangeType.getInstance(context).
                            getBenefitListForCode(benefit_type);
                    if (benefi_types != null && !benefi_types.isEmpty())
                        searchData.getAdvanceCompanyData().setBenefitTypeList(benefi_types);
                    break;
                // An unrecognised key is logged and leaves searchData unchanged.
                default:
                    Log.d("setValue: ", "type");
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
