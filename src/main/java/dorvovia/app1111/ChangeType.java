/*
 * Turns option lists cached as JSON strings in DataManager into the app's option and menu types,
 * through one shared instance. Most getters read a string by key and parse it with the shared Gson
 * into a typed list, falling back to an empty list when parsing gives null. They then copy each
 * entry into BaseOptionType or BaseMenuType. The ...ForCode variants keep only entries whose
 * number matches the given codes, in the order of the codes, and with no codes they return
 * everything. getInstance must run first, because it sets the static context that every read
 * passes to DataManager.
 */
package dorvovia.app1111;

import android.content.Context;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.api.data.JobData.SalaryTypeData;
import com.lorderel.api.data.JobPost.BaseMenuType;
import com.lorderel.api.data.JobPost.BaseOptionType;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dorvovia.app1111.Data.OptionData;
import dorvovia.app1111.Type.BenefitType;
import dorvovia.app1111.Type.CertifyType;
import dorvovia.app1111.Type.CityType;
import dorvovia.app1111.Type.ComputerSkillType;
import dorvovia.app1111.Type.DutyType;
import dorvovia.app1111.Type.MajorType;
import dorvovia.app1111.Type.NationType;
import dorvovia.app1111.Type.ResumeMenuType;
import dorvovia.app1111.Type.SchoolType;
import dorvovia.app1111.Type.SearchConditionType;
import dorvovia.app1111.Type.TradeType;
import dorvovia.app1111.Utils.SharedPreferencesKey;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 轉型助手 用於各種需要轉型的資料
 */

@SuppressWarnings("ALL")
public class ChangeType {
    /**
     * Static and replaced on every getInstance call, so reads use whichever context was passed
     * last; it stays null until getInstance first runs.
     */
    private static Context mContext;

    /**
     * Lazily created single instance shared by all callers of getInstance.
     */
    private static ChangeType changeType;
    /**
     * One Gson shared by every parse in this class.
     */
    Gson gson = new Gson();

    /**
     * Creates the instance only on the first call but always overwrites mContext, so every caller
     * gets the same object with its own context set.
     */
    public static ChangeType getInstance(Context context) {
        if (changeType == null) {
            changeType = new ChangeType();
        }
        mContext = context;
        return changeType;
    }

    /**
     * Forwards with no codes, so every stored city is returned.
     */
    public ArrayList<BaseOptionType> getCityList() {    // 縣市列表
        return getCityListForCode();
    }

    /**
     * Reads the list stored under CITYLIST; each code is compared with the city number turned into
     * text.
     */
    public ArrayList<BaseOptionType> getCityListForCode(String... no) {    // 縣市列表
        String type = (String) DataManager.getInstance(mContext).getData(SharedPreferencesKey.CITYLIST, true);
        Type listType = new TypeToken<ArrayList<CityType>>() {
        }.getType();

        ArrayList<CityType> myObject2 = new ArrayList<>();
        // If parsing gives null the empty list stays and the loops below yield an empty result;
        // otherwise the string is parsed again to keep the value.
        if (gson.fromJson(type, listType) != null) {
            myObject2 = gson.fromJson(type, listType);
        }
        ArrayList<BaseOptionType> list = new ArrayList<>();

        // The inner break stops at the first match, so each code adds at most one city and the
        // result follows the code order. A repeated code adds its city again, and an unknown code
        // adds nothing. Example: codes "3","1" give city 3 then city 1.
        if (no.length != 0) {
            for (int i = 0; i < no.length; i++) {
                for (CityType cMain : myObject2) {
                    if (String.valueOf(cMain.getNo()).equals(no[i])) {
                        list.add(new BaseOptionType(cMain.getNo(), cMain.getLayer(), cMain.getNameA(), cMain.getNameB(), cMain.getNameC()));
                        break;
                    }
                }
            }
        } else {
            for (CityType cMain : myObject2) {
                list.add(new BaseOptionType(cMain.getNo(), cMain.getLayer(), cMain.getNameA(), cMain.getNameB(), cMain.getNameC()));
            }
        }
        return list;
    }

    /**
     * Forwards with no codes, so every entry stored for this type is returned.
     */
    public ArrayList<BaseOptionType> getDutyList(int type) {//職種類別
        return getDutyListForCode(type);
    }



    /**
     * The key is built from the type, so type 2 reads "WorkType_2" and each category keeps its own
     * list.
     */
    public ArrayList<BaseOptionType> getDutyListForCode(int type ,String... no) {//職種類別
        String data = (String) DataManager.getInstance(mContext).getData("WorkType_" + type, true);
        Type listType = new TypeToken<ArrayList<DutyType>>() {
        }.getType();
        ArrayList<DutyType> myObject2 = new ArrayList<>();
        if (gson.fromJson(data, listType) != null) {
            myObject2 = gson.fromJson(data, listType);
        }
        ArrayList<BaseOptionType> list = new ArrayList<>();
        // There is no break here, so for each code every stored entry with that number is added.
        // Integer.valueOf throws NumberFormatException for a code that is not a decimal integer.
        if (no.length > 0) {
            for (int i = 0; i < no.length; i++) {
                for (DutyType dMain : myObject2) {
                    if (dMain.getNo() == Integer.valueOf(no[i])) {
                        list.add(new BaseOptionType(dMain.getNo(), dMain.getLayer(), dMain.getNameA(), dMain.getNameB(), dMain.getNameC()));
                    }
                }
            }
        } else {
            for (DutyType dMain : myObject2) {
                list.add(new BaseOptionType(dMain.getNo(), dMain.getLayer(), dMain.getNameA(), dMain.getNameB(), dMain.getNameC()));
            }
        }

        return list;
    }

    /**
     * Forwards with no codes, so the whole trade list is returned.
     */
    public ArrayList<BaseOptionType> getTradeList() {//產業類別
        return getTradeListForCode();
    }

    /**
     * Same code filtering as the duty lookup, reading the list under TRADE_LIST.
     */
    public ArrayList<BaseOptionType> getTradeListForCode(String... no) {//產業類別
        String data = (String) DataManager.getInstance(mContext).getData(SharedPreferencesKey.TRADE_LIST, true);
        Type listType = new TypeToken<ArrayList<TradeType>>() {
        }.getType();
        ArrayList<TradeType> myObject2 = new ArrayList<>();
        if (gson.fromJson(data, listType) != null) {
            myObject2 = gson.fromJson(data, listType);
        }
        ArrayList<BaseOptionType> list = new ArrayList<>();
        if (no.length > 0) {
            for (int i = 0; i < no.length; i++) {
                for (TradeType tradeType : myObject2) {
                    if (tradeType.getNo() == Integer.valueOf(no[i])) {
                        list.add(new BaseOptionType(tradeType.getNo(), tradeType.getLayer(), tradeType.getNameA(), tradeType.getNameB(), tradeType.getNameC()));
                    }
                }
            }
        } else {
            for (TradeType tradeType : myObject2) {
                list.add(new BaseOptionType(tradeType.getNo(), tradeType.getLayer(), tradeType.getNameA(), tradeType.getNameB(), tradeType.getNameC()));
            }
        }
        return list;
    }

    /**
     * Forwards with no codes, so every school level is returned.
     */
    public ArrayList<BaseOptionType> getSchoolList() {//學歷類別
        return getSchoolListForCode();
    }

    /**
     * Same code filtering as the duty lookup, reading the list under SCHOOL_LIST.
     */
    public ArrayList<BaseOptionType> getSchoolListForCode(String... no) {//學歷類別
        String data = (String) DataManager.getInstance(mContext).getData(SharedPreferencesKey.SCHOOL_LIST, true);
        Type listType = new TypeToken<ArrayList<SchoolType>>() {
        }.getType();
        ArrayList<SchoolType> myObject2 = new ArrayList<>();
        if (gson.fromJson(data, listType) != null) {
            myObject2 = gson.fromJson(data, listType);
        }
        ArrayList<BaseOptionType> list = new ArrayList<>();
        if (no.length > 0) {
            for (int i = 0; i < no.length; i++) {
                for (SchoolType schoolType : myObject2) {
                    if (schoolType.getNo() == Integer.valueOf(no[i])) {
                        list.add(new BaseOptionType(schoolType.getNo(), schoolType.getLayer(), schoolType.getNameA(), schoolType.getNameB(), schoolType.getNameC()));
                    }
                }
            }
        } else {
            for (SchoolType schoolType : myObject2) {
                list.add(new BaseOptionType(schoolType.getNo(), schoolType.getLayer(), schoolType.getNameA(), schoolType.getNameB(), schoolType.getNameC()));
            }
        }
        return list;
    }

    /**
     * Has no code filter and returns every stored major in stored order.
     */
    public ArrayList<BaseOptionType> getMajorList() {//科系類別
        String data = (String) DataManager.getInstance(mContext).getData(SharedPreferencesKey.MAJOR_LIST, true);
        Type listType = new TypeToken<ArrayList<MajorType>>() {
        }.getType();
        ArrayList<MajorType> myObject2 = new ArrayList<>();
        if (gson.fromJson(data, listType) != null) {
            myObject2 = gson.fromJson(data, listType);
        }
        ArrayList<BaseOptionType> list = new ArrayList<>();
        for (MajorType majorType : myObject2) {
            list.add(new BaseOptionType(majorType.getNo(), majorType.getLayer(), majorType.getNameA(), majorType.getNameB(), majorType.getNameC()));
        }
        return list;
    }

    /**
     * Has no code filter and returns every stored nation in stored order.
     */
    public ArrayList<BaseOptionType> getNationList() {//國籍類別
        String data = (String) DataManager.getInstance(mContext).getData(SharedPreferencesKey.NATION_LIST, true);
        Type listType = new TypeToken<ArrayList<NationType>>() {
        }.getType();
        ArrayList<NationType> myObject2 = new ArrayList<>();
        if (gson.fromJson(data, listType) != null) {
            myObject2 = gson.fromJson(data, listType);
        }
        ArrayList<BaseOptionType> list = new ArrayList<>();

        for (NationType nationType : myObject2) {
            list.add(new BaseOptionType(nationType.getNo(), nationType.getLayer(), nationType.getNameA(), nationType.getNameB(), nationType.getNameC()));
        }


        return list;
    }

    /**
     * Reads the list under BENEFIT_LIST; the layer argument selects which entries are kept.
     */
    public ArrayList<BaseOptionType> getBenefitList(int layer) {//福利補助
        String data = (String) DataManager.getInstance(mContext).getData(SharedPreferencesKey.BENEFIT_LIST, true);
        Type listType = new TypeToken<ArrayList<BenefitType>>() {
        }.getType();
        ArrayList<BenefitType> myObject2 = new ArrayList<>();
        if (gson.fromJson(data, listType) != null) {
            myObject2 = gson.fromJson(data, listType);
        }
        ArrayList<BaseOptionType> list = new ArrayList<>();

        // A layer of 0 means no filter. Any other value keeps only entries on exactly that layer,
        // so layer 2 drops entries on layers 1 and 3.
        if (layer != 0) {
            for (BenefitType benefitType : myObject2) {
                if (benefitType.getLayer() == layer) {
                    list.add(new BaseOptionType(benefitType.getNo(), benefitType.getLayer(), benefitType.getNameA(), benefitType.getNameB(), benefitType.getNameC()));
                }
            }
        } else {
            for (BenefitType benefitType : myObject2) {
                list.add(new BaseOptionType(benefitType.getNo(), benefitType.getLayer(), benefitType.getNameA(), benefitType.getNameB(), benefitType.getNameC()));
            }
        }
        return list;
    }

    /**
     * Starts from the unfiltered benefit list and narrows it by code. Each match is reduced to its
     * number and getName() as a BaseMenuType.
     */
    public ArrayList<BaseMenuType> getBenefitListForCode(String... no) {//福利補助
        ArrayList<BaseMenuType> list = new ArrayList<>();
        ArrayList<BaseOptionType> arrayList = getBenefitList(0);

        if (no.length > 0) {
            for (int i = 0; i < no.length; i++) {
                for (BaseOptionType optionType : arrayList) {
                    // Adds every entry with a matching number for each code, in code order; a
                    // non-numeric code throws NumberFormatException.
                    if (optionType.getNo() == Integer.valueOf(no[i])) {
                        list.add(new BaseMenuType(optionType.getNo(), optionType.getName()));
                    }
                }
            }
        } else {
            for (BaseOptionType optionType : arrayList) {
                list.add(new BaseMenuType(optionType.getNo(), optionType.getName()));
            }
        }

        return list;
    }

    /**
     * Passes its argument on as the layer, so 0 yields all benefits and any other value yields
     * only that layer's.
     */
    public ArrayList<BaseMenuType> getBenefitListForMenu(int type) {  //福利補助 for menu
        ArrayList<BaseOptionType> data = getBenefitList(type);
        ArrayList<BaseMenuType> list = new ArrayList<>();
        for (BaseOptionType baseOptionType : data) {
            list.add(new BaseMenuType(baseOptionType.getNo(), baseOptionType.getName()));
        }
        return list;
    }

    /**
     * Copies the number, layer and three names of each option into a ComputerSkillType, keeping
     * the order.
     */
    public ArrayList<ComputerSkillType> setComputerSkillList(ArrayList<BaseOptionType> data) {  //電腦技能
        ArrayList<ComputerSkillType> list = new ArrayList<>();
        for (BaseOptionType baseOptionType : data) {
            list.add(new ComputerSkillType(baseOptionType.getNo(), baseOptionType.getLayer(), baseOptionType.getNameA(), baseOptionType.getNameB(), baseOptionType.getNameC()));
        }
        return list;
    }

    /**
     * Parses the list under COMPSKILL_List straight into BaseOptionType, with no conversion step.
     */
    public ArrayList<BaseOptionType> getComputerSkillList() {  //電腦技能
        String data = (String) DataManager.getInstance(mContext).getData(SharedPreferencesKey.COMPSKILL_List, true);
        Type listType = new TypeToken<ArrayList<BaseOptionType>>() {
        }.getType();
        ArrayList<BaseOptionType> myObject2 = new ArrayList<>();
        if (gson.fromJson(data, listType) != null) {
            myObject2 = gson.fromJson(data, listType);
        }
        return myObject2;
    }

    /**
     * Keeps only the number and nameA of each skill, in order.
     */
    public OptionArrayList<OptionData> getComputerSkillOptionList(List<ComputerSkillType> computerSkillTypes) {    //電腦技能
        OptionArrayList<OptionData> list = new OptionArrayList<>();
        for (ComputerSkillType type : computerSkillTypes) {
            list.add(new OptionData(type.getNo(), type.getNameA()));
        }
        return list;
    }

    /**
     * Copies the number, layer and three names of each option into a CertifyType, keeping the
     * order.
     */
    public ArrayList<CertifyType> setCertifyData(ArrayList<BaseOptionType> data) {  //證照類別
        ArrayList<CertifyType> list = new ArrayList<>();
        for (BaseOptionType baseOptionType : data) {
            list.add(new CertifyType(baseOptionType.getNo(), baseOptionType.getLayer(), baseOptionType.getNameA(), baseOptionType.getNameB(), baseOptionType.getNameC()));
        }
        return list;
    }

    /**
     * Parses the list under CERTIFY_LIST straight into BaseOptionType, with no conversion step.
     */
    public ArrayList<BaseOptionType> getCertifyList() {  //證照類別
        String data = (String) DataManager.getInstance(mContext).getData(SharedPreferencesKey.CERTIFY_LIST, true);
        Type listType = new TypeToken<ArrayList<BaseOptionType>>() {
        }.getType();
        ArrayList<BaseOptionType> myObject2 = new ArrayList<>();
        if (gson.fromJson(data, listType) != null) {
            myObject2 = gson.fromJson(data, listType);
        }
        return myObject2;
    }

    /**
     * Keeps only the number and nameA of each certificate, in order.
     */
    public OptionArrayList<OptionData> getCertifyOptionList(List<CertifyType> certifyData) {    //證照
        OptionArrayList<OptionData> list = new OptionArrayList<>();
        for (CertifyType type : certifyData) {
            list.add(new OptionData(type.getNo(), type.getNameA()));
        }
        return list;
    }

    /**
     * Only builds the list, tagging each entry with itemType next to its number and description;
     * nothing is written here.
     */
    public ArrayList<ResumeMenuType> insertResumeMenuTypeList(int itemType, ArrayList<BaseMenuType> menuTypeList) {  //履歷快速分析 儲存道db
        ArrayList<ResumeMenuType> list = new ArrayList<>();
        for (BaseMenuType baseMenuType : menuTypeList) {
            list.add(new ResumeMenuType(itemType, baseMenuType.getNo(), baseMenuType.getDes()));
        }
        return list;
    }

    /**
     * The key is ANALYSIS_AND_SAVE_TO_DB followed by itemType, so each item type reads its own
     * list; entries are reduced back to number and description.
     */
    public ArrayList<BaseMenuType> getResumeMenuTypeList(int itemType) {  //履歷快速分析 從db取出
        String data = (String) DataManager.getInstance(mContext).getData(SharedPreferencesKey.ANALYSIS_AND_SAVE_TO_DB + itemType, true);
        Type listType = new TypeToken<ArrayList<ResumeMenuType>>() {
        }.getType();
        ArrayList<ResumeMenuType> myObject2 = new ArrayList<>();
        if (gson.fromJson(data, listType) != null) {
            myObject2 = gson.fromJson(data, listType);
        }
        ArrayList<BaseMenuType> list = new ArrayList<>();
        for (ResumeMenuType resumeMenuType : myObject2) {
            list.add(new BaseMenuType(resumeMenuType.getNo(), resumeMenuType.getDes()));
        }
        return list;
    }

    /**
     * Takes a raw list that may mix BaseMenuType and SalaryTypeData and returns a raw list of only
     * one kind. Elements of any other type are ignored.
     */
    public ArrayList insertSearchConditionTypeList(int itemType, ArrayList data) {  //insertSearchConditionTypeList 儲存道db
        ArrayList<SearchConditionType> list = new ArrayList<>();
        ArrayList<BaseMenuType> menuTypeList = new ArrayList<>();
        ArrayList<SalaryTypeData> salaryTypeDataList = new ArrayList<>();
        // Stays true unless the input is non-null and holds no BaseMenuType, so null input returns
        // an empty SearchConditionType list.
        boolean isSearchCondition = true;
        if (data != null) {
            try {
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i) instanceof BaseMenuType) {
                        menuTypeList.add((BaseMenuType) data.get(i));
                    } else if (data.get(i) instanceof SalaryTypeData) {
                        salaryTypeDataList.add((SalaryTypeData) data.get(i));
                    }
                }

                // Any menu entry wins, and salary entries are then dropped. Example: [menu(1,"A"),
                // salary S] returns one SearchConditionType(itemType, 1, "A"), while [S] alone
                // returns [S], and an empty input returns an empty list.
                if (menuTypeList.size() != 0) {
                    for (BaseMenuType baseMenuType : menuTypeList) {
                        list.add(new SearchConditionType(itemType, baseMenuType.getNo(), baseMenuType.getDes()));
                    }
                } else {
                    isSearchCondition = false;
                }
            } catch (Exception e) {
                e.getStackTrace();
            }
        }
        if (isSearchCondition) {
            return list;
        } else {
            return salaryTypeDataList;
        }
    }

    /**
     * Leaves out entries numbered 0.
     */
    public ArrayList<BaseMenuType> getSearchConditionTypeList(int itemType) {  //SearchConditionTypeList 從db取出
        return getSearchConditionTypeList(itemType, false);
    }

    /**
     * isGetZero decides whether entries numbered 0 are kept; no codes are given, so nothing else
     * is filtered.
     */
    public ArrayList<BaseMenuType> getSearchConditionTypeList(int itemType, boolean isGetZero) {  //SearchConditionTypeList 從db取出
        return getSearchConditionTypeListForCode(itemType, isGetZero);
    }

    public ArrayList<BaseMenuType> getSearchConditionTypeListForCode(int itemType, boolean isGetZero, String... no) {  //SearchConditionTypeList 從db取出
        // The key is SEARCH_CONDITION_TYPE_LIST followed by itemType, which matches the tagging
        // done in insertSearchConditionTypeList.
        String data = (String) DataManager.getInstance(mContext).getData(SharedPreferencesKey.SEARCH_CONDITION_TYPE_LIST + itemType, true);
        Type listType = new TypeToken<ArrayList<SearchConditionType>>() {
        }.getType();
        ArrayList<SearchConditionType> myObject2 = new ArrayList<>();
        if (gson.fromJson(data, listType) != null) {
            myObject2 = gson.fromJson(data, listType);
        }
        ArrayList<BaseMenuType> list = new ArrayList<>();
        if (no.length > 0) {
            for (int i = 0; i < no.length; i++) {
                for (SearchConditionType searchConditionType : myObject2) {
                    // Zero entries are skipped before matching, so with isGetZero false a code "0"
                    // matches nothing.
                    if (isGetZero == false && searchConditionType.getNo() == 0) {
                        continue;
                    }
                    // Compares against a boxed Integer with equals and adds every match for each
                    // code, in code order.
                    if (searchConditionType.getNo().equals(Integer.valueOf(no[i]))) {
                        list.add(new BaseMenuType(searchConditionType.getNo(), searchConditionType.getDes()));
                    }
                }
            }
        } else {
            // Example: stored numbers 0, 5 and 7 give 5 and 7 when isGetZero is false, and all
            // three when it is true.
            for (SearchConditionType searchConditionType : myObject2) {
                if (isGetZero == false && searchConditionType.getNo() == 0) {
                    continue;
                }
                list.add(new BaseMenuType(searchConditionType.getNo(), searchConditionType.getDes()));
            }
        }


        return list;
    }
}
