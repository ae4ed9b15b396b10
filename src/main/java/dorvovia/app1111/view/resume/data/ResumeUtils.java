/*
 * Stores the resume option lists from an AllResumeMenuTypeData into DataManager. saveResumeUseData
 * passes each list to ChangeType.insertResumeMenuTypeList along with a fixed index from 0 to 32.
 * save then serialises the converted list with Gson and writes it under a key built from
 * ANALYSIS_AND_SAVE_TO_DB and that index, with the third argument true. The corporate salary type
 * list skips ChangeType entirely and is written under its own RESUME_SALARY_TYPE key with the
 * argument false. Anything reading these entries back has to use the same index for each list.
 */
package dorvovia.app1111.view.resume.data;

import android.content.Context;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.api.data.JobData.AllResumeMenuTypeData;
import com.google.gson.Gson;

import dorvovia.app1111.ChangeType;
import dorvovia.app1111.Type.ResumeMenuType;
import dorvovia.app1111.Utils.SharedPreferencesKey;

import java.util.ArrayList;

public class ResumeUtils {

    /**
     * Makes 33 indexed writes (0 to 32) and then one separate write, one after another. Each index
     * ties one getter of data to one storage key, so swapping two indices here swaps the lists
     * that readers find.
     */
    public static void saveResumeUseData(Context context, AllResumeMenuTypeData data) {

        // The same index goes both to insertResumeMenuTypeList and to save, so the conversion and
        // the storage key always match for a given list.
        save(0, ChangeType.getInstance(context).insertResumeMenuTypeList(0, data.getArrMarriage()), context);
        save(1, ChangeType.getInstance(context).insertResumeMenuTypeList(1, data.getArrMilitary()), context);
        save(2, ChangeType.getInstance(context).insertResumeMenuTypeList(2, data.getParrMyBlood()), context);
        save(3, ChangeType.getInstance(context).insertResumeMenuTypeList(3, data.getArrCharacter()), context);
        save(4, ChangeType.getInstance(context).insertResumeMenuTypeList(4, data.getArrDisabledType()), context);
        save(5, ChangeType.getInstance(context).insertResumeMenuTypeList(5, data.getArrDisabledAids()), context);
        save(6, ChangeType.getInstance(context).insertResumeMenuTypeList(6, data.getArrAborigine()), context);
        save(7, ChangeType.getInstance(context).insertResumeMenuTypeList(7, data.getArrCarLisence()), context);
        save(8, ChangeType.getInstance(context).insertResumeMenuTypeList(8, data.getArrCar()), context);
        save(9, ChangeType.getInstance(context).insertResumeMenuTypeList(9, data.getArrRole()), context);
        save(10, ChangeType.getInstance(context).insertResumeMenuTypeList(10, data.getArrSalaryType()), context);
        save(11, ChangeType.getInstance(context).insertResumeMenuTypeList(11, data.getArrWorktime()), context);
        save(12, ChangeType.getInstance(context).insertResumeMenuTypeList(12, data.getArrVacation()), context);
        save(13, ChangeType.getInstance(context).insertResumeMenuTypeList(13, data.getArrEducation()), context);
        save(14, ChangeType.getInstance(context).insertResumeMenuTypeList(14, data.getArrEducationUp()), context);
        save(15, ChangeType.getInstance(context).insertResumeMenuTypeList(15, data.getArrEducationSystem()), context);
        save(16, ChangeType.getInstance(context).insertResumeMenuTypeList(16, data.getArrEducationDistrict()), context);
        save(17, ChangeType.getInstance(context).insertResumeMenuTypeList(17, data.getArrMnd()), context);
        save(18, ChangeType.getInstance(context).insertResumeMenuTypeList(18, data.getArrExperience()), context);
        save(19, ChangeType.getInstance(context).insertResumeMenuTypeList(19, data.getArrCorp_role()), context);
        save(20, ChangeType.getInstance(context).insertResumeMenuTypeList(20, data.getArrCorp_scale()), context);
        save(21, ChangeType.getInstance(context).insertResumeMenuTypeList(21, data.getArrCorp_staff()), context);
        save(22, ChangeType.getInstance(context).insertResumeMenuTypeList(22, data.getArrLang()), context);
        save(23, ChangeType.getInstance(context).insertResumeMenuTypeList(23, data.getArrLangLevel()), context);
        save(24, ChangeType.getInstance(context).insertResumeMenuTypeList(24, data.getArrDialect()), context);
        save(25, ChangeType.getInstance(context).insertResumeMenuTypeList(25, data.getArrDialectLevel()), context);
        save(26, ChangeType.getInstance(context).insertResumeMenuTypeList(26, data.getArrKeyinC()), context);
        save(27, ChangeType.getInstance(context).insertResumeMenuTypeList(27, data.getArrKeyinE()), context);
        save(28, ChangeType.getInstance(context).insertResumeMenuTypeList(28, data.getArrKeyMethod()), context);
        save(29, ChangeType.getInstance(context).insertResumeMenuTypeList(29, data.getArrHireToOnboard()), context);
        save(30, ChangeType.getInstance(context).insertResumeMenuTypeList(30, data.getArrPractice()), context);
        save(31, ChangeType.getInstance(context).insertResumeMenuTypeList(31, data.getArrSalaryHour()), context);
        save(32, ChangeType.getInstance(context).insertResumeMenuTypeList(32, data.getArrSalaryMonth()), context);

        //特別處理 RESUME_SALARY_TYPE key不一樣
        ArrayList temp = new ArrayList<>();
        // This list is copied into a raw ArrayList and serialised as it comes. It never passes
        // through insertResumeMenuTypeList, so it is stored in the API's own element form rather
        // than as ResumeMenuType.
        temp.addAll(data.getArrCorpSalaryType());
        String menutype = new Gson().toJson(temp);
        // This is the only write here that passes false as the third argument and uses a key with
        // no index appended.
        DataManager.getInstance(context).setData(SharedPreferencesKey.RESUME_SALARY_TYPE, menutype, false);

    }

    /**
     * Converts one already-prepared list to JSON and stores it. Each distinct type gives its own
     * entry, and saving the same type again overwrites that entry.
     */
    private static void save(int type, ArrayList<ResumeMenuType> data, Context context) {

        String menutype = new Gson().toJson(data);
        // The key is made from ANALYSIS_AND_SAVE_TO_DB and type, for example type 3 for the
        // character list. Readers must rebuild the key the same way.
        DataManager.getInstance(context).setData(SharedPreferencesKey.ANALYSIS_AND_SAVE_TO_DB + type, menutype, true);
    }

}
