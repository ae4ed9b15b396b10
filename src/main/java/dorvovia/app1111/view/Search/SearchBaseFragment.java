/*
 * Base fragment for the search screens: it builds selection bottom sheets, turns chosen options
 * into display text, and stores a short history of past searches. A setCustomBottomSheet overload
 * creates the sheet and its adapter, and the adapter reports selection changes back through
 * BottomSheetCountListener to update the sheet's count and confirm button. The fields
 * customBottomSheet, isFirst and canClick are shared by every sheet and reset on each new sheet,
 * so only the most recent sheet is live. Search conditions and history are read and written as
 * JSON strings through DataManager.
 */
package dorvovia.app1111.view.Search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.CustomLib.view.CustomBottomSheet.CustomBottomSheet;
import com.lorderel.api.data.JobData.AllSearchConditionTypeData;
import com.lorderel.api.data.JobData.SearchData;
import com.lorderel.api.data.JobPost.BaseMenuType;
import com.lorderel.api.data.JobPost.BaseOptionType;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dorvovia.app1111.InterViewCallback.BottomSheetCountListener;
import dorvovia.app1111.InterViewCallback.SearchCallback;
import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.JobDetail.DetailAdapter.BottomSheetCheckBoxAdapter;
import dorvovia.app1111.view.Search.Data.SearchRecordData;
import dorvovia.app1111.view.Search.SearchAdapter.BottomSheetOptionAdapter;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SearchBaseFragment extends JobBaseFragment implements BottomSheetCountListener {

    /**
     * Replaced every time a setCustomBottomSheet overload runs; the getters and the count callback
     * always act on the newest sheet.
     */
    public CustomBottomSheet customBottomSheet;
    /**
     * Set only by the BaseMenuType overload; getDes and setTvDesList read it, so a menu sheet must
     * be built before they are called.
     */
    public BottomSheetCheckBoxAdapter bottomSheetCheckBoxAdapter;
    /**
     * Set only by the BaseOptionType overload; getOptionDes returns null until one has been built.
     */
    public BottomSheetOptionAdapter bottomSheetOptionAdapter;
    /**
     * Parsed from cached JSON in setConditionType; stays null when nothing is cached, and
     * setJobTypeSelectClick then does nothing.
     */
    public AllSearchConditionTypeData allSearchConditionTypeData;
    public DataManager dataManager;
    /**
     * True until the first count callback after a sheet is built; used to tell whether the sheet
     * opened with items already selected.
     */
    boolean isFirst = true;
    /**
     * Latched true when that first callback reports a count above zero, which keeps the check
     * button selected even if the user later clears every item.
     */
    boolean canClick = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The manager and the condition data are set up before the base class builds the view, so
        // both are ready by the time the view exists.
        dataManager = DataManager.getInstance(getBaseActivity());
        setConditionType();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void setConditionType() {
        // The stored value is a JSON string; it is cast to String only after the null check.
        if (dataManager.getData(SharedPreferencesKey.SEARCH_CONDITION_TYPE_LIST, true) != null) {
            Gson gson = new Gson();
            allSearchConditionTypeData = gson.fromJson((String) dataManager.getData(SharedPreferencesKey.SEARCH_CONDITION_TYPE_LIST, true), AllSearchConditionTypeData.class);
        }
    }

    public void setCustomBottomSheet(ArrayList<BaseMenuType> allList, ArrayList<BaseMenuType> desList, boolean isNoMatter, int sheetType) {
        // Resetting both flags makes the first count callback from the new adapter count as the
        // opening state of this sheet.
        isFirst = true;
        canClick = false;
        customBottomSheet = new CustomBottomSheet(getBaseActivity(), sheetType);
        bottomSheetCheckBoxAdapter = new BottomSheetCheckBoxAdapter(getBaseActivity(), allList, desList, isNoMatter, this);
        customBottomSheet.getRecyclerView().setAdapter(bottomSheetCheckBoxAdapter);
        // A no-matter sheet has neither a confirm button nor a clear button, so whatever confirms
        // the choice must come from elsewhere.
        if (isNoMatter) {
            customBottomSheet.getCheckButton().setVisibility(View.GONE);
            customBottomSheet.showClearButton(false);
        }
        // The right-hand text acts as a clear action: it empties the adapter's selection, and the
        // adapter is expected to report the new count back through the listener.
        customBottomSheet.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetCheckBoxAdapter.clear();
            }
        });
    }

    public void setCustomBottomSheet(ArrayList<BaseOptionType> allList, ArrayList<BaseOptionType> desList, int selectMax, int sheetType) {
        isFirst = true;
        canClick = false;
        customBottomSheet = new CustomBottomSheet(getBaseActivity(), sheetType);
        // The limit goes both to the sheet and to the adapter, so the two agree on how many
        // options can be picked.
        customBottomSheet.setMoreCount(selectMax);
        bottomSheetOptionAdapter = new BottomSheetOptionAdapter(getBaseActivity(), allList, desList, selectMax, this);
        customBottomSheet.getRecyclerView().setAdapter(bottomSheetOptionAdapter);
        // With a single allowed choice, the confirm and clear controls are hidden. The count
        // callback's isMore path can then confirm by pressing the hidden check button in code.
        if (selectMax ==1) {
            customBottomSheet.getCheckButton().setVisibility(View.GONE);
            customBottomSheet.getRightTextView().setVisibility(View.GONE);
        }
        customBottomSheet.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetOptionAdapter.clear();
            }
        });
    }


    public CustomBottomSheet getCustomBottomSheet() {
        return customBottomSheet;
    }

    public ArrayList<BaseMenuType> getDes() {
        return bottomSheetCheckBoxAdapter.getDes();
    }

    public ArrayList<BaseOptionType> getOptionDes() {
        return bottomSheetOptionAdapter == null ? null : bottomSheetOptionAdapter.getDes();
    }

    public void setTvDesList(TextView textView) {
        // Copies the list so the adapter's own list is not touched while the text is built.
        ArrayList<BaseMenuType> TempList = new ArrayList<>(getDes());
        // Shows the no-matter text when nothing is selected or when the first item is itself the
        // no-matter entry.
        if (TempList.size() != 0 && !TempList.get(0).getDes().equals(getString(R.string.job_no_matter))) {
            textView.setText(getDesText(TempList));
        } else {
            textView.setText(getString(R.string.job_no_matter));
        }
    }

    //將選到的工作職稱組成以逗號分隔的文字
    public String getDesText(ArrayList<BaseMenuType> list) {
        String result = "";

        if (list != null) {
            if (list.size() == 0) {
                result = getBaseActivity().getString(R.string.job_no_matter);
            } else {
                for (int i = 0; i < list.size(); i++) {
                    result += list.get(i).getDes();
                    if (list.size() > 1) {
                        result += i == list.size() - 1 ? "" : ",";
                    }
                }
            }
        }
        return result;
    }

    /**
     * Joins the nameA values with commas, with no leading comma, so ["X","Y"] gives "X,Y". An
     * empty list gives the no-matter text and null gives "".
     */
    public String getExcludeIndustryText(ArrayList<BaseOptionType> list){
        String result = "";
        if (list != null){
            if (list.size() == 0){
                result = getBaseActivity().getString(R.string.job_no_matter);
            }else {
                for (int i=0;i<list.size();i++){
                    result += i > 0 ? "," : "";
                    result += list.get(i).getNameA();
                }
            }
        }
        return result;
    }

    /**
     * Work conditions use the no-matter text for an empty list and no nameB prefix.
     */
    public String getWorkText(ArrayList<BaseOptionType> list) {
        return getArraysText(list, false, false);
    }


    /**
     * Basic conditions use the choose prompt for an empty list.
     */
    public String getBasicText(ArrayList<BaseOptionType> list) {
        return getArraysText(list, true, false);
    }

    /**
     * Like getBasicText, but each entry is prefixed with its nameB.
     */
    public String getHasNameBText(ArrayList<BaseOptionType> list) {
        return getArraysText(list, true, true);
    }

    /**
     * Items are separated by line breaks. An empty list gives no-matter when isAdvanceSearch is
     * false and the choose prompt when it is true. Any exception, a null list included, is caught
     * and returns the text built so far, which for null is "".
     */
    public String getArraysText(ArrayList<BaseOptionType> list, boolean isAdvanceSearch, boolean isHasNameB) {
        String result = "";
        try {
            if (list.size() == 0) {
                result = !isAdvanceSearch ? getBaseActivity().getString(R.string.job_no_matter) : getBaseActivity().getString(R.string.choose);
            } else {
                for (int i = 0; i < list.size(); i++) {
                    // With isHasNameB, nameB "Taipei" and nameA "Xinyi" give "Taipei/Xinyi". An
                    // entry whose nameA contains the all text is shown without a prefix.
                    if (isHasNameB) {
                        if (!list.get(i).getNameA().contains(getBaseActivity().getString(R.string.all))) {
                            result += list.get(i).getNameB() + "/";
                        }
                    }
                    result += list.get(i).getNameA();
                    result += i == list.size() - 1 ? "" : "\n";
                }
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
        return result;
    }

    @Override
    public void BottomSheetCountListener(boolean isMore, int count, int max) {
        // In the isMore path, a positive count presses the check button in code, so the click
        // listener the caller attached there runs at once.
        if (isMore) {
            if (count > 0) {
                customBottomSheet.getCheckButton().callOnClick();
            }
        } else {
            CustomBottomSheet customBottomSheet = this.getCustomBottomSheet();
            if (count > 0) {
                // For a count of 3 the sheet shows "(3)"; for zero the label is cleared.
                customBottomSheet.setBottomSheetCount("(" + count + ")");
            } else {
                customBottomSheet.setBottomSheetCount("");
            }
            if (isFirst && count > 0) {
                canClick = true;
            }
            isFirst = false;
            // A positive max swaps the confirm button for the sheet's more layout.
            if (max > 0) {
                customBottomSheet.getCheckButton().setVisibility(View.GONE);
                customBottomSheet.getMoreLayout().setVisibility(View.VISIBLE);
            } else {
                customBottomSheet.getCheckButton().setVisibility(View.VISIBLE);
                customBottomSheet.getMoreLayout().setVisibility(View.GONE);
                // Once canClick is latched, the button stays selected without clickability being
                // reset. Otherwise it is enabled only while at least one item is chosen.
                if (canClick) {
                    customBottomSheet.getCheckButton().setSelected(true);
                } else {
                    if (count > 0) {
                        customBottomSheet.getCheckButton().setSelected(true);
                        customBottomSheet.getCheckButton().setClickable(true);
                    } else {
                        customBottomSheet.getCheckButton().setSelected(false);
                        customBottomSheet.getCheckButton().setClickable(false);
                    }
                }
            }
        }
    }

    /**
     * Opens the job type sheet. It returns quietly if the search data, the target view or the
     * cached role list is missing.
     */
    public void setJobTypeSelectClick(final SearchData searchData, final TextView textView) {
        if (searchData == null) {
            return;
        }

        if (textView == null) {
            return;
        }

        if (allSearchConditionTypeData == null || allSearchConditionTypeData.getArrRole() == null) {
            return;
        }
        ArrayList<BaseMenuType> allList = new ArrayList<>();
        ArrayList<BaseMenuType> desList = new ArrayList<>();

        try {
            for (BaseMenuType type : allSearchConditionTypeData.getArrRole()) {
                // The entry numbered 4 is left out of the choices, but it is still checked against
                // the saved type below.
                if (type.getNo() != 4) {
                    allList.add(type);
                }
                // The saved type is treated as a bit set. With type 3, entries numbered 1 and 2
                // both give a nonzero AND and start out selected.
                if ((type.getNo() & searchData.getType()) > 0) {
                    desList.add(type);
                }
            }
            // An all entry numbered 0 goes at the top. Its AND with any type is 0, and it adds
            // nothing to the sum in getTotalNo.
            allList.add(0, new BaseMenuType(0, getString(R.string.all)));
            setCustomBottomSheet(allList, desList, false, 1);
            final CustomBottomSheet customBottomSheet = getCustomBottomSheet();

            customBottomSheet.setBottomSheetTitle(getString(R.string.work_type));
            // On confirm, the view text, the stored type and the shared SEARCH_DATA entry are
            // updated together, then the sheet closes. Any exception leaves the sheet open.
            customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        textView.setText(getTypeDesText(getDes(), searchData.isFromMapFilter()));
                        searchData.setType(getTotalNo(getDes()));

                        //設定searchData
                        dataManager.setData(DataManagerKey.SEARCH_DATA, searchData);
                        customBottomSheet.dismiss();
                    } catch (Exception e){
                        e.getStackTrace();
                    }
                }
            });
            customBottomSheet.show();
        }catch (Exception e){
            e.getStackTrace();
        }
    }

    /**
     * Adds up the numbers of the chosen entries. Choosing 1 and 2 stores 3, which the AND test in
     * setJobTypeSelectClick decodes back into the same two entries.
     */
    private int getTotalNo(ArrayList<BaseMenuType> list) {
        int sum = 0;
        for (BaseMenuType menuType  : list) {
            sum += menuType.getNo();
        }
        return sum;
    }

    /**
     * Joins descriptions with "/", so ["A","B"] gives "A/B". An empty or failed result falls back
     * to no-matter for the map filter and to the choose prompt otherwise.
     */
    public String getTypeDesText(ArrayList<BaseMenuType> list, boolean isFromMapFilter) {
        String result = "";

        try {
            for (int i = 0; i < list.size(); i++) {
                result += list.get(i).getDes() + (i == list.size() - 1 ? "" : "/");
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
        if (isFromMapFilter) {
            result = result.isEmpty() ? getBaseActivity().getString(R.string.job_no_matter) : result;
        } else {
            result = result.isEmpty() ? getBaseActivity().getString(R.string.choose) : result;
        }
        return result;
    }

    /**
     * Reads the full option list stored as JSON under mkey and opens SearchJobPositionFragment
     * with it and the current selection. When nothing is stored under mkey, Gson returns null and
     * no page is opened.
     */
    public void searchTypeAndTrade(final String mkey, ArrayList<BaseOptionType> selectList, final SearchCallback callback, int type, int state) {
        ArrayList<BaseOptionType> allapiList = new ArrayList<>();
        String level = (String) dataManager.getData(mkey, true);
        Type listType = new TypeToken<ArrayList<BaseOptionType>>() {
        }.getType();
        allapiList = new Gson().fromJson(level, listType);
        if (allapiList != null) {
            SearchJobPositionFragment fragment = SearchJobPositionFragment.getInstance(allapiList, selectList, callback, type, state);
            gotoNextPage(fragment, true, true);
        }

    }

    /**
     * Same as the overload above, but isUseArea is also passed to the next page.
     */
    public void searchTypeAndTrade(final String mkey, ArrayList<BaseOptionType> selectList, final SearchCallback callback, int type, int state, boolean isUseArea) {
        ArrayList<BaseOptionType> allapiList = new ArrayList<>();
        String level = (String) dataManager.getData(mkey, true);
        Type listType = new TypeToken<ArrayList<BaseOptionType>>() {
        }.getType();
        allapiList = new Gson().fromJson(level, listType);
        if (allapiList != null) {
            SearchJobPositionFragment fragment = SearchJobPositionFragment.getInstance(allapiList, selectList, callback, type, state, isUseArea);
            gotoNextPage(fragment, true, true);
        }

    }

    public void getCurrentAreaFromGPS() {
        // Only asks for location permission. The result reaches the activity's permission callback
        // with request code 5, and any area lookup has to start from there.
        ActivityCompat.requestPermissions(getBaseActivity(), Utils.PERMS_LOCATION, 5);
    }


    /**
     * Adds a search to the history under Skey with a timestamp such as "2020/01/31 14:05:09".
     * Earlier entries that equalData matches are dropped first, so a repeated search moves to the
     * end instead of appearing twice.
     */
    public void saveData(String Skey, SearchData searchData) {
        SimpleDateFormat ft = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date date = new Date();
        String mDateTime = ft.format(date);
        SearchRecordData searchRecordData = new SearchRecordData();
        searchRecordData.setSearchData(searchData);
        searchRecordData.setTime(mDateTime);
        String checkConditionStr = (String) DataManager.getInstance(getBaseActivity()).getData(Skey, true);
        List<SearchRecordData> mConditionList = new ArrayList<>();
        try {
            Gson gson = new Gson();
            if (checkConditionStr != null) {
                mConditionList = gson.fromJson(checkConditionStr, new TypeToken<List<SearchRecordData>>() {
                }.getType());
                for (int i = 0; i < mConditionList.size(); i++) {
                    if (mConditionList.get(i).getSearchData().equalData(searchData)) {
                        mConditionList.remove(i);
                        // Stepping the index back after a removal keeps the entry that shifted
                        // into this slot from being skipped.
                        i--;
                    }
                }
                // Trimming happens before the add, so the stored list holds at most five records,
                // oldest first.
                checkResultConditionSize(mConditionList);
            }
            mConditionList.add(searchRecordData);
            String result = gson.toJson(mConditionList);
            DataManager.getInstance(getBaseActivity()).setData(Skey, result, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Removes from the oldest end until fewer than five remain. A list of 6 becomes 5 and then 4,
     * leaving room for the new record.
     */
    private void checkResultConditionSize(List<SearchRecordData> list) {
        if (list.size() >= 5) {
            list.remove(0);
            if (list.size() >= 5) {
                checkResultConditionSize(list);
            }
        }
    }

    /**
     * A type of 0 means no job type was chosen and shows the no_stick text.
     */
    public String getTypeText(SearchData searchData) {
        if (searchData.getType() != 0) {
            return searchData.getTypeString(getBaseActivity());
        } else {
            return getBaseActivity().getResources().getString(R.string.no_stick);
        }
    }

    /**
     * The duty, trade and area getters below join names with commas and fall back to no_stick when
     * the joined text is null or empty.
     */
    public String getDutyText(SearchData searchData) {
        if (searchData.getDutyNameListString(",") != null && !searchData.getDutyNameListString(",").isEmpty()) {
            return searchData.getDutyNameListString(",");
        } else {
            return getBaseActivity().getResources().getString(R.string.no_stick);
        }
    }

    public String getTradeText(SearchData searchData) {
        if (searchData.getTradeListString(",") != null && !searchData.getTradeListString(",").isEmpty()) {
            return searchData.getTradeListString(",");
        } else {
            return getBaseActivity().getResources().getString(R.string.no_stick);
        }
    }

    public String getAreaText(SearchData searchData) {
        if (searchData.getAreaNameListString(",") != null && !searchData.getAreaNameListString(",").isEmpty()) {
            return searchData.getAreaNameListString(",");
        } else {
            return getBaseActivity().getResources().getString(R.string.no_stick);
        }
    }

    /**
     * The school, train, business and MRT getters below show only the first entry's nameA and fall
     * back to no_stick when the list is null or empty.
     */
    public String getSchoolText(SearchData searchData) {
        if (searchData.getSchoolList() != null && !searchData.getSchoolList().isEmpty()) {
            return searchData.getSchoolList().get(0).getNameA();
        } else {
            return getBaseActivity().getResources().getString(R.string.no_stick);
        }
    }

    public String getTrainText(SearchData searchData) {
        if (searchData.getTrainList() != null && !searchData.getTrainList().isEmpty()) {
            return searchData.getTrainList().get(0).getNameA();
        } else {
            return getBaseActivity().getResources().getString(R.string.no_stick);
        }
    }

    public String getBusinText(SearchData searchData) {
        if (searchData.getBusinList() != null && !searchData.getBusinList().isEmpty()) {
            return searchData.getBusinList().get(0).getNameA();
        } else {
            return getBaseActivity().getResources().getString(R.string.no_stick);
        }
    }

    public String getMRTText(SearchData searchData) {
        if (searchData.getMrtList() != null && !searchData.getMrtList().isEmpty()) {
            return searchData.getMrtList().get(0).getNameA();
        } else {
            return getBaseActivity().getResources().getString(R.string.no_stick);
        }
    }

    /**
     * Returns the stored history in saved order, oldest first, or an empty list when nothing is
     * stored under key.
     */
    public ArrayList<SearchRecordData> setRecordList(String key) {
        ArrayList<SearchRecordData> list = new ArrayList<>();
        String checkConditionStr = (String) DataManager.getInstance(getBaseActivity()).getData(key, true);
        if (checkConditionStr != null) {
            list = new Gson().fromJson(checkConditionStr, new TypeToken<List<SearchRecordData>>() {
            }.getType());
        }
        return list;
    }

    public void removeRecord(String key, int which) {
        ArrayList<SearchRecordData> list = setRecordList(key);
        // which is an index into that oldest-first list and must be in range, or ArrayList.remove
        // throws.
        list.remove(which);
        String result = new Gson().toJson(list);
        DataManager.getInstance(getBaseActivity()).setData(key, result, true);
    }

    public void removeAllRecord(String key) {
        // Stores an empty JSON array rather than removing the key, so setRecordList later returns
        // an empty list.
        ArrayList<SearchRecordData> list = new ArrayList<>();
        String result = new Gson().toJson(list);
        DataManager.getInstance(getBaseActivity()).setData(key, result, true);
    }


    /**
     * Adds " + " only when the builder already has text and value is not empty. With "Java" and
     * "Taipei" the result is "Java + Taipei", and an empty value adds nothing. When noBuilder is
     * true, a value equal to the no-matter text is skipped entirely.
     */
    public void check(StringBuilder builder, String value, boolean noBuilder) {
        if (noBuilder) {
            if (value.equals(getString(R.string.job_no_matter))) {
                return;
            }
        }

        if (builder.length() > 0 && !value.isEmpty()) {
            builder.append(" + ");
        }
        builder.append(value);
    }

    /**
     * Builds a one-line summary of a saved search, starting with its keyword and joining each part
     * with " + ".
     */
    public String checkSearchDataNotMatter(String key, SearchRecordData searchRecordData) {
        StringBuilder builder = new StringBuilder();
        SearchData searchData = searchRecordData.getSearchData();
        builder.append(searchData.getKeyword());

        // The job type appears only in job search history.
        if (key.equals(SharedPreferencesKey.SEARCH_RECORD_JOB)) {
            check(builder, searchData.getTypeString(getContext()), false);
        }

        // These parts use false, so a no-matter value still appears. The advanced and company
        // parts below use true, so theirs are left out.
        check(builder, searchData.getDutyNameListString(" + "), false);
        check(builder, searchData.getAreaNameListString(" + "), false);
        check(builder, searchData.getSchoolNameString(), false);

        check(builder, searchData.getAdvancedData().getExperienceName(), true);
        check(builder, searchData.getAdvancedData().getEducationName(), true);
        // When the salary name is empty, nothing is added. Otherwise name "Monthly" with range
        // 30000 to 40000 gives "Monthly30000~40000".
        String salaryRangeStart = searchData.getAdvancedData().getSalaryName() == null || searchData.getAdvancedData().getSalaryName().isEmpty() ? ""
                : searchData.getAdvancedData().getSalaryRangeStart() + "~" + searchData.getAdvancedData().getSalaryRangeEnd();
        check(builder, salaryRangeStart.isEmpty() ? "" : searchData.getAdvancedData().getSalaryName() + salaryRangeStart, true);
        check(builder, searchData.getAdvancedData().getWorkTimeNameList(" + "), true);
        check(builder, searchData.getAdvancedData().getVacationNameList(" + "), true);

        check(builder, searchData.getTradeListString(" + "), true);

        check(builder, searchData.getAdvancedData().getLangNameList(" + "), true);
        check(builder, searchData.getAdvancedData().getFeatureNameList(" + "), true);
        check(builder, searchData.getAdvancedData().getCharacterNameList(" + "), true);
        check(builder, searchData.getAdvancedData().getAttributeNameList(" + "), true);

        check(builder, searchData.getAdvanceCompanyData().getCapitalName(), true);
        check(builder, searchData.getAdvanceCompanyData().getStaffNameList(","), true);
        check(builder, searchData.getAdvanceCompanyData().getBenefitNameListString(","), true);

        if (searchData.getExcludeJob() != null) {
            // The exclusion label goes in only when the builder already has text and the value is
            // not empty. If the builder is empty, the value is appended without its label.
            if (builder.length() > 0 && !searchData.getExcludeJob().isEmpty()) {
                builder.append(" + " + getBaseActivity().getString(R.string.exclude_job));
            }
            builder.append(searchData.getExcludeJob());
        }
        if (searchData.getExcludeCompany() != null) {
            if (builder.length() > 0 && !searchData.getExcludeCompany().isEmpty()) {
                builder.append(" + " + getBaseActivity().getString(R.string.exclude_company));
            }
            builder.append(searchData.getExcludeCompany());
        }
        // The excluded trades are added only when they differ from the no-matter text.
        if (!searchData.getExcludeTradeNameString().equals(getString(R.string.job_no_matter))) {
            if (builder.length() > 0 && !searchData.getExcludeTradeNameString().isEmpty()) {
                builder.append(" + " + getBaseActivity().getString(R.string.exclude_trade));
            }
            builder.append(searchData.getExcludeTradeNameString());
        }

        return builder.toString();
    }


}
