/*
 * Builds the work-search form, where the user sets a keyword, work time, salary, area or school,
 * and reopens past searches. All selections live in one SearchData object kept in DataManager
 * under SEARCH_DATA_WORK. Each picker writes into that object and stores it back, and onResume
 * repaints the labels from it. The fragment passes itself as the callback to the pickers, so
 * results come back through searchPosition, KeyWordListener and the salary dialog. The search
 * button needs at least one condition, then saves a record and opens the result list; area can
 * also come from GPS through onResultFinish and onResult.
 */
package dorvovia.app1111.view.Search;

import android.annotation.SuppressLint;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.framework.BaseActivity;
import com.lorderel.CustomLib.framework.DataManager;
import tw.com.torrovik.IMAndroidSdk.LogInfo;
import com.lorderel.CustomLib.view.CustomBottomSheet.CustomBottomSheet;
import com.lorderel.CustomLib.view.CustomDialog.CustomDialogCallBack;
import com.lorderel.CustomLib.view.MultiPicker.MultiListData;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.JobData.SearchData;
import com.lorderel.api.data.JobPost.AdvancedType;
import com.lorderel.api.data.JobPost.BaseMenuType;
import com.lorderel.api.data.JobPost.BaseOptionType;
import com.lorderel.api.data.geocode.Address_components;
import com.lorderel.function.connect.ResultHttpData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dorvovia.app1111.InterViewCallback.KeyWordListener;
import dorvovia.app1111.InterViewCallback.SalaryDialogListener;
import dorvovia.app1111.InterViewCallback.SearchCallback;
import dorvovia.app1111.InterViewCallback.SearchRecordCallback;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.SearchConditionManager;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.Search.Area.SearchJobAreaFragment;
import dorvovia.app1111.view.Search.Data.SearchRecordData;
import dorvovia.app1111.view.Search.Salary.BottomSheetSalaryLayout;
import dorvovia.app1111.view.Search.SearchAdapter.SearchRecordAdapter;
import dorvovia.app1111.view.Search.SearchList.JobSearchListFragment;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Implements its own callback interfaces, so the keyword page, the area or school pickers, the
 * salary sheet and the record adapter all report back into this one instance.
 */
public class SearchWorkFragment extends SearchBaseFragment implements KeyWordListener, SalaryDialogListener, SearchCallback, SearchRecordCallback {
    private RelativeLayout searchKey;

    private TextView tvWorkTime;

    private SearchData searchData;

    TextView searchText;
    private SearchCallback searchCallback;
    KeyWordListener keyWordListener;
    private SalaryDialogListener salaryDialogListener;
    private BottomSheetSalaryLayout bottomSheetSalaryLayout;
    private TextView tvWorkTreatment;
    private TextView tvArea;
    private RecyclerView searchRecondRecyclerView;
    private RelativeLayout searchRecordLayout;
    /**
     * Lookup map used when turning an area option into display text. It starts empty and is
     * replaced only when DataManager already holds a cached copy in onCreateView.
     */
    private HashMap<String, MultiListData> listDataHashMap = new HashMap<>();
    /**
     * Mirrors how many saved records the list shows, so the delete callback can hide the section
     * once it drops to zero. It is set only when records exist at creation, and otherwise stays 0.
     */
    int searchRecordCount = 0;
    private TextView schoolText;
    /**
     * 搜尋條件選單顯示
     */
    ImageView btSwitch;
    /**
     * 搜尋條件選單
     */
    RelativeLayout searchCondition;
    /**
     * 新增搜尋條件按鈕
     */
    RelativeLayout addNewSearchLayout;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @SuppressLint("DefaultLocale")
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Self references are kept in fields because inside the anonymous click listener `this`
        // means the listener, not the fragment. The listener passes these fields to the pickers
        // instead.
        keyWordListener = this;
        salaryDialogListener = this;

        View v;
        v = inflater.inflate(R.layout.search_work, container, false);
        searchCallback = this;
        // Reusing the stored SearchData keeps earlier selections when the view is rebuilt. It also
        // keeps them shared with other pages that read the same key. With no stored object, a new
        // one is created and registered at once, so later setData calls and other pages refer to
        // the same instance.
        if (DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.SEARCH_DATA_WORK) != null) {
            searchData = (SearchData) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.SEARCH_DATA_WORK);
        } else {
            searchData = new SearchData();
            searchData.setType(6);
            DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.SEARCH_DATA_WORK, searchData);
        }


        RelativeLayout workTimeLayout = v.findViewById(R.id.work_time_layout);
        RelativeLayout workTreatmentLayout = v.findViewById(R.id.work_treatment_layout);
        RelativeLayout areaLayout = v.findViewById(R.id.search_area_layout);
        RelativeLayout schoolLayout = v.findViewById(R.id.school_layout);
        searchRecordLayout = v.findViewById(R.id.search_record_layout);
        addNewSearchLayout = v.findViewById(R.id.add_new_search);
        RadioButton areaRadioButton;
        areaRadioButton = v.findViewById(R.id.area);
        searchCondition = v.findViewById(R.id.search_condition);
        RadioGroup radioGroup = v.findViewById(R.id.radioGroup);
        tvWorkTreatment = v.findViewById(R.id.work_treatment_text);
        tvArea = v.findViewById(R.id.search_bar_area);

        searchKey = v.findViewById(R.id.search_keyword);
        searchText = v.findViewById(R.id.search_text);

        tvWorkTime = v.findViewById(R.id.work_time_text);

        schoolText = v.findViewById(R.id.school_text);

        btSwitch = v.findViewById(R.id.map_arrow_more);
        ImageView imageArea = v.findViewById(R.id.image_area);
        imageArea.setOnClickListener(onClickListener);

        RelativeLayout moreJobLayout = v.findViewById(R.id.more_job_layout);

        TextView searchButton = v.findViewById(R.id.search_button);
        searchButton.setOnClickListener(onClickListener);

        TextView searchRecordClear = v.findViewById(R.id.search_record_clear);

        searchRecondRecyclerView = v.findViewById(R.id.search_record_recycle);
        // Nested scrolling is turned off, so the record list does not take part in nested
        // scrolling of its own.
        searchRecondRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseActivity());
        searchRecondRecyclerView.setLayoutManager(layoutManager);

        moreJobLayout.setOnClickListener(onClickListener);
        workTimeLayout.setOnClickListener(onClickListener);
        workTreatmentLayout.setOnClickListener(onClickListener);
        areaLayout.setOnClickListener(onClickListener);
        schoolLayout.setOnClickListener(onClickListener);

        searchRecordClear.setOnClickListener(onClickListener);
        searchKey.setOnClickListener(onClickListener);
        btSwitch.setOnClickListener(onClickListener);

        // When the area map is not cached, loadarealist is called and listDataHashMap keeps its
        // empty initial map for this view.
        if (DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.SEARCH_AREA_HASHMAP) == null) {
            SearchConditionManager.loadarealist(getContext());
        } else {
            listDataHashMap = (HashMap<String, MultiListData>) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.SEARCH_AREA_HASHMAP);
        }
        // Each saved record becomes a label (via checkSearchDataNotMatter) and a time string for
        // the adapter. For example, three stored records give three rows, a visible section and
        // searchRecordCount = 3.
        ArrayList<SearchRecordData> recordDataArrayList = setRecordList(SharedPreferencesKey.SEARCH_RECORD_WORK);
        ArrayList<String> cityList = new ArrayList<>();
        ArrayList<String> listTime = new ArrayList<>();
        if (recordDataArrayList != null && recordDataArrayList.size() > 0) {
            for (int i = 0; i < recordDataArrayList.size(); i++) {
                cityList.add(checkSearchDataNotMatter(SharedPreferencesKey.SEARCH_RECORD_WORK, recordDataArrayList.get(i)));
                listTime.add(recordDataArrayList.get(i).getTime());
            }
            searchRecordLayout.setVisibility(View.VISIBLE);
            searchRecordCount = recordDataArrayList.size();
            SearchRecordAdapter adapter = new SearchRecordAdapter(getBaseActivity(), cityList, listTime, this);
            searchRecondRecyclerView.setAdapter(adapter);
        } else {
            searchRecordLayout.setVisibility(View.GONE);
        }
        // The area button is checked before the change listener is attached, so this initial check
        // does not run the listener, and both layouts keep their layout-file visibility.
        areaRadioButton.setChecked(true);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.area:
                        schoolLayout.setVisibility(View.GONE);
                        areaLayout.setVisibility(View.VISIBLE);
                        break;
                    // In school mode the area row is made INVISIBLE rather than GONE, so it still
                    // takes up its space.
                    case R.id.school_area:
                        schoolLayout.setVisibility(View.VISIBLE);
                        areaLayout.setVisibility(View.INVISIBLE);
                        break;
                }
            }
        });
        return v;
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onResume() {
        super.onResume();

        // Labels are refreshed here because other pages, such as the area picker or keyword page,
        // may have changed searchData while this one was hidden. Only the work time label falls
        // back to the "choose" text. The other labels keep their previous text when their list is
        // null.
        if (searchData != null) {
            AdvancedType advancedType = searchData.getAdvancedData();

            if (advancedType.getWorkTimeTypeList() != null && advancedType.getWorkTimeTypeList().size() > 0) {
                tvWorkTime.setText(getDesText(advancedType.getWorkTimeTypeList()));
            } else {
                tvWorkTime.setText(getString(R.string.choose));
            }
            searchText.setText(searchData.getKeyword());
            if (searchData.getSchoolData() != null) {
                schoolText.setText(searchData.getSchoolNameString());
            }

            if (searchData.getDutyList() != null) {
                tvWorkTreatment.setText(getWorkText(searchData.getDutyList()));
            }
            if (searchData.getAreaList() != null) {
                tvArea.setText(getHasNameBText(searchData.getAreaList()));
            }
            if (searchData.getKeyword() != null) {
                searchText.setText(searchData.getKeyword());
            }
        }
    }

    /**
     * 此方法接收從工作地點, 科系傳回
     *
     * @param type Search Type
     * @param data Search Data list
     */
    @Override
    public void searchPosition(int type, ArrayList<BaseOptionType> data) {
        // The type tells which picker answered: 1 fills the duty list, 2 the area list, 8 the
        // school (the value passed to searchTypeAndTrade for schools). Any other type changes
        // nothing but still stores searchData again below.
        switch (type) {
            case 1:
                String treatmentText = getWorkText(data);
                searchData.setDutyList(data);
                tvWorkTreatment.setText(treatmentText);
                break;
            case 2:
                String areaText = getHasNameBText(data);
                searchData.setAreaList(data);
                tvArea.setText(areaText);
                break;
            case 8:
                String schoolText = getWorkText(data);
                // An empty school list clears the stored school.
                if (data.size() > 0) {
                    // Only the first picked school is kept, so the search holds at most one
                    // school.
                    searchData.setSchoolData(data.get(0));
                } else {
                    searchData.setSchoolData(null);
                }
                this.schoolText.setText(schoolText);
                break;
        }
        // Storing after every result keeps the shared copy in step with the label just changed.
        DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.SEARCH_DATA_WORK, searchData);
    }

    /**
     * Reads the cached city list JSON from persistent DataManager storage and parses it with Gson.
     * It then lets Utils resolve the current area from the LocationManager. A non-empty result
     * becomes the area label. Any exception is logged and shown as a location-failure toast.
     */
    public void onResultFinish(LocationManager lm, BaseActivity context) {
        try {
            ArrayList<BaseOptionType> arrayList = null;
            String arrayListJson = (String) DataManager.getInstance(context).getData(SharedPreferencesKey.CITYLIST, true);
            // The anonymous TypeToken subclass captures the full generic type
            // ArrayList<BaseOptionType>, which a plain Class object cannot express because of type
            // erasure.
            Type type = new TypeToken<ArrayList<BaseOptionType>>() {
            }.getType();
            arrayList = new Gson().fromJson(arrayListJson, type);

            String result = Utils.getUtils(context).getCurrentAreaFromGPS(lm, arrayList, listDataHashMap, DataManagerKey.SEARCH_DATA_WORK, context, this);
            if (result != null && !result.isEmpty()) {
                tvArea.setText(result);
            }
        } catch (Exception e) {
            LogInfo.e(TAG, "Get GPS area failed: " + e);
            Toast.makeText(context, context.getString(R.string.get_location_fail), Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onResult(ResultHttpData resultData) {
        super.onResult(resultData);

        // Only responses with code 200 are handled, and failed ones fall through with no message
        // here.
        if (resultData != null && resultData.getRtnCode() == 200) {
            switch (resultData.getAction()) {
                // This action's response carries an array of Address_components. The loop looks
                // for a level-3 area name (tag1) and a level-1 name (tag2).
                case 20109:

                    Address_components[] addressData = (Address_components[]) resultData.getRtnData();
                    String tag1 = "", tag2 = "";
                    if (addressData != null && addressData.length > 0) {
                        ArrayList<Address_components> addressList = new ArrayList<>();
                        addressList.addAll(Arrays.asList(addressData));
                        if (!addressList.isEmpty()) {
                            for (Address_components address : addressList) {
                                // Types are matched by searching the list's toString text. A
                                // component carrying both level types counts as level 3, because
                                // level 1 is checked only in the else branch.
                                String type = address.getTypes().toString();
                                if (type.contains("administrative_area_level_3")) {
                                    tag1 = address.getLong_name();
                                } else if (type.contains("administrative_area_level_1")) {
                                    tag2 = address.getLong_name();
                                }
                                // Stops as soon as both names are found. For example, components
                                // [district(level_3), city(level_2), county(level_1)] give tag1 =
                                // district and tag2 = county, and the loop breaks on the third.
                                if (!tag1.isEmpty() && !tag2.isEmpty()) {
                                    LogInfo.e(TAG, "Get GPS location, Area: " + tag1 + ", City: " + tag2);
                                    break;
                                }
                            }
                        }
                    }

                    // Either name missing, or no areas yet in searchData, ends with the failure
                    // toast. Only areas already present in the area list can be matched.
                    if (tag1.isEmpty() || tag2.isEmpty() ||
                            searchData.getAreaList() == null || searchData.getAreaList().size() <= 0) {

                        Toast.makeText(getContext(), getString(R.string.get_location_fail), Toast.LENGTH_SHORT).show();

                    } else {
                        BaseOptionType selectOption = null;
                        for (BaseOptionType option : searchData.getAreaList()) {
                            // Only layer-3 options whose name equals tag1 match, and tag2 takes no
                            // part in the match. The first match wins.
                            if (option.getLayer() == 3 &&
                                    option.getName().equals(tag1)) {
                                selectOption = option;
                                break;
                            }
                        }
                        if (selectOption != null) {
                            StringBuilder areaNames = new StringBuilder();

                            // addressNmae builds the label for the matched option, using the area
                            // map and the work search key.
                            areaNames = Utils.getUtils(getBaseActivity()).addressNmae(
                                    selectOption, listDataHashMap, DataManagerKey.SEARCH_DATA_WORK);
                            tvArea.setText(areaNames.toString());
                        }
                    }
                    break;
                // 20083 is the action code that getSchoolList sends. The school array is cached as
                // JSON under SEARCH_SCHOOL_LIST, so the next school tap takes the cached branch in
                // the click listener.
                case 20083:
                    if (resultData.getRtnData() != null)
                        setListData(((BaseOptionType[]) resultData.getRtnData()), SharedPreferencesKey.SEARCH_SCHOOL_LIST);
                    break;

            }
        }
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void SearchRecordDeleteCallback(int position) {
        // The count is lowered before the record is removed. With one record, deleting it gives 0
        // and hides the whole section.
        searchRecordCount = searchRecordCount - 1;
        removeRecord(SharedPreferencesKey.SEARCH_RECORD_WORK, position);
        if (searchRecordCount > 0) {
            searchRecordLayout.setVisibility(View.VISIBLE);

        } else {
            searchRecordLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void SearchRecordCallback(int position) {
        // Records are reloaded from storage, so position indexes the fresh list. The chosen
        // record's SearchData replaces the shared form state under SEARCH_DATA_WORK before the
        // result list opens with it.
        ArrayList<SearchRecordData> recordDataArrayList = setRecordList(SharedPreferencesKey.SEARCH_RECORD_WORK);

        DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.SEARCH_DATA_WORK, recordDataArrayList.get(position).getSearchData());
        gotoNextPage(JobSearchListFragment.getInstance(recordDataArrayList.get(position).getSearchData()));
    }

    /**
     * One listener serves every clickable view and dispatches by view id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.map_arrow_more:
                    // The arrow is set from the visibility before the animation runs. GONE means
                    // the menu is about to open, so the arrow points up.
                    if (searchCondition.getVisibility() == View.GONE) {
                        btSwitch.setImageResource(R.drawable.icon_16_arrow_gray_up);

                    } else {
                        btSwitch.setImageResource(R.drawable.icon_16_arrow_gray_down);
                    }
                    Utils.getUtils(getBaseActivity()).switchAnimation(addNewSearchLayout, searchCondition);
                    break;
                case R.id.work_time_layout:

                    // The sheet opens only once the condition types have loaded, and otherwise the
                    // tap does nothing.
                    if (allSearchConditionTypeData != null && allSearchConditionTypeData.getArrWorktime() != null) {
                        // arrTemp copies all options so that adding the "no matter" entry (id 0)
                        // at index 0 does not change the shared option list. arrTemp2 holds the
                        // current selections, which the sheet shows as picked.
                        ArrayList<BaseMenuType> arrTemp = new ArrayList<>();
                        ArrayList<BaseMenuType> arrTemp2 = new ArrayList<>();
                        arrTemp2.clear();
                        if (searchData.getAdvancedData().getWorkTimeTypeList() != null)
                            arrTemp2.addAll(searchData.getAdvancedData().getWorkTimeTypeList());
                        arrTemp.clear();
                        arrTemp.addAll(allSearchConditionTypeData.getArrWorktime());
                        arrTemp.add(0, new BaseMenuType(0, getString(R.string.job_no_matter)));
                        setCustomBottomSheet(arrTemp, arrTemp2, false, 1);
                        CustomBottomSheet customBottomSheet = getCustomBottomSheet();
                        customBottomSheet.setBottomSheetTitle(getString(R.string.work_time));
                        customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // On confirm, an empty selection resets the label to "choose". The
                                // empty list is still stored, which clears the earlier work time
                                // choice.
                                if (getDes() != null && getDes().size() > 0) {
                                    setTvDesList(tvWorkTime);
                                } else {
                                    tvWorkTime.setText(getString(R.string.choose));
                                }

                                AdvancedType advancedType = searchData.getAdvancedData();
                                advancedType.setWorkTimeTypeList(getDes());
                                searchData.setAdvancedData(advancedType);
                                //Set DataManager
                                DataManager.getInstance(getBaseActivity())
                                        .setData(DataManagerKey.SEARCH_DATA_WORK, searchData);

                                customBottomSheet.dismiss();
                            }
                        });
                        customBottomSheet.show();
                    }
                    break;

                case R.id.work_treatment_layout:
                    // A new salary layout and sheet are built on each tap, so nothing carries over
                    // except what is prefilled below.
                    bottomSheetSalaryLayout = new BottomSheetSalaryLayout(getBaseActivity(), salaryDialogListener);
                    CustomBottomSheet customTreatmentBottomSheet = new CustomBottomSheet(getBaseActivity(), 0);

                    String salaryRangeStart = "";
                    String salaryRangeFinish = "";
                    int salaryType = 0;
                    // Prefill happens only when the label has text and salary data exists.
                    // Otherwise the layout gets type 0 and empty range strings.
                    if (tvWorkTreatment.getText() != null && !tvWorkTreatment.getText().toString().isEmpty()) {
                        AdvancedType advancedType = searchData.getAdvancedData();
                        if (advancedType.getSalaryData() != null) {
                            int no = advancedType.getSalaryData().getNo();
                            // Converts the stored salary number to the layout's type code, the
                            // reverse of salaryRange: 1→100, 2→101, 4→102, 8→103. Any other value,
                            // such as the 0 stored for "no matter", is passed on unchanged.
                            switch (no) {
                                default:
                                    salaryType = no;
                                    break;
                                case 1:
                                    salaryType = 100;
                                    break;
                                case 2:
                                    salaryType = 101;
                                    break;
                                case 4:
                                    salaryType = 102;
                                    break;
                                case 8:
                                    salaryType = 103;
                                    break;
                            }
                            salaryRangeStart = advancedType.getSalaryRangeStart();
                            salaryRangeFinish = advancedType.getSalaryRangeEnd();
                        }
                    }

                    bottomSheetSalaryLayout.setSalaryLayout(customTreatmentBottomSheet, salaryType, salaryRangeStart, salaryRangeFinish);
                    // The sheet's right-hand text is hidden, leaving the check button as the way
                    // to confirm.
                    customTreatmentBottomSheet.getRightTextView().setVisibility(View.INVISIBLE);
                    customTreatmentBottomSheet.getAddCustomViewLayout().addView(bottomSheetSalaryLayout);
                    customTreatmentBottomSheet.setBottomSheetTitle(getString(R.string.work_treatment));
                    customTreatmentBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // salaryRange reads the layout's values, so it must run before the
                            // sheet is dismissed.
                            salaryRange();
                            customTreatmentBottomSheet.dismiss();
                        }
                    });
                    customTreatmentBottomSheet.show();
                    break;
                case R.id.search_area_layout:
                    // Passes searchCallback, the fragment itself, so the area page can report back
                    // through searchPosition.
                    SearchJobAreaFragment searchJobAreaFragment = SearchJobAreaFragment.newInstance(
                            searchCallback, DataManagerKey.SEARCH_DATA_WORK);
                    gotoNextPage(searchJobAreaFragment, true, true);
                    break;
                case R.id.image_area:
                    getCurrentAreaFromGPS();
                    break;
                case R.id.school_layout:
                    // The school list is read from persistent DataManager storage. When it is
                    // absent, it is fetched first through getSchoolList.
                    if (dataManager.getData(SharedPreferencesKey.SEARCH_SCHOOL_LIST, true) == null) {
                        getSchoolList();

                    } else {
                        searchTypeAndTrade(SharedPreferencesKey.SEARCH_SCHOOL_LIST, searchData.getSchoolList(), searchCallback, 8, 1);
                    }
                    break;
                case R.id.more_job_layout:
                    // Sends an analytics event before opening the extra-conditions page.
                    sendFireBaseandGAEvent(getString(R.string.event_search_work_more), "click", false);
                    gotoNextPage(new SearchWorkMoreFragment());
                    break;
                case R.id.search_button:
                    // At least one of area, duty, school or work time is required. A keyword or
                    // salary on its own does not pass this check and only brings up the tip
                    // dialog.
                    if (searchData.getAreaCodeListString().isEmpty() &&
                            searchData.getDutyCodeListString().isEmpty() &&
                            searchData.getSchoolCodeString().isEmpty() &&
                            searchData.getAdvancedData().getWorkTimeCode().isEmpty()) {

                        String title = getString(R.string.tip_title);
                        String content = getString(R.string.add_condition_select);
                        String checkBtn = getString(R.string.btn_ok);
                        getBaseActivity().showDialog(title, content, checkBtn, null);
                        return;
                    }
                    // The record is saved first. The list is then reloaded and its last entry
                    // gives the label text for the analytics event.
                    saveData(SharedPreferencesKey.SEARCH_RECORD_WORK, searchData);
                    ArrayList<SearchRecordData> recordDataArrayList = setRecordList(SharedPreferencesKey.SEARCH_RECORD_WORK);
                    String searchKeyWord =
                            checkSearchDataNotMatter(SharedPreferencesKey.SEARCH_RECORD_WORK,
                                    recordDataArrayList.get(recordDataArrayList.size() - 1));

                    String action = getString(R.string.event_job_search_work_title) + searchKeyWord;
                    sendFireBaseandGAEvent(action, "click", true);

                    gotoNextPage(JobSearchListFragment.getInstance(searchData, 2));
                    break;
                case R.id.search_record_clear:
                    // All records are removed only after the user confirms. The one-argument
                    // callback does nothing.
                    showCustomDialog(getString(R.string.clear_all_search_title), getString(R.string.clear_all_search_content), new CustomDialogCallBack() {
                        @Override
                        public void dataCallBack() {
                            removeAllRecord(SharedPreferencesKey.SEARCH_RECORD_WORK);
                            searchRecordLayout.setVisibility(View.GONE);
                        }

                        @Override
                        public void dataCallBack(String s) {

                        }
                    });
                    break;
                case R.id.search_keyword:
                    // The keyword page gets the current text and the listener, and answers through
                    // KeyWordListener.
                    gotoNextPage(JobKeyWordSearchFragment.getInstance(searchText.getText().toString(), keyWordListener, 52), true, false);
                    break;
            }
        }
    };

    @Override
    public void KeyWordListener(String keyword) {
        // The new keyword updates both the visible label and searchData. onResume shows it again
        // from searchData.
        searchText.setText(keyword);
        searchData.setKeyword(keyword);
    }

    /**
     * 取得學校名稱
     */
    private void getSchoolList() {
        // Sends the 20083 request (answered in onResult) and then opens the school picker with
        // type 8 right away.
        ApiManager.getInstance().getSchoolList(20083, this);
        // 發請求後同時儲存類型確定資料回來時儲存到正確的類型(type 8 為學校)
        searchTypeAndTrade(SharedPreferencesKey.SEARCH_SCHOOL_LIST, searchData.getSchoolList(), searchCallback, 8, 1);
    }

    private void setListData(BaseOptionType[] arrayList, String keyWord) {
        // Null or empty results are not cached, so the next school tap fetches again.
        if (arrayList == null || arrayList.length == 0) return;
        try {
            ArrayList<BaseOptionType> optionTypeArrayList = new ArrayList<>(Arrays.asList(arrayList));
            String arrayListJson = new Gson().toJson(optionTypeArrayList);
            // The list is stored as a JSON string with the persistent flag true, matching the
            // getData(..., true) read in the click listener.
            dataManager.setData(keyWord, arrayListJson, true);
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    public void salaryRange() {
        // Index 0 of the layout's range is the start and index 1 the end. Both are stored before
        // the type switch, so they are kept even for type 104 or an unknown type.
        String start = bottomSheetSalaryLayout.getSalaryRange()[0];
        String end = bottomSheetSalaryLayout.getSalaryRange()[1];
        AdvancedType advancedType = searchData.getAdvancedData();
        advancedType.setSalaryRangeStart(start);
        advancedType.setSalaryRangeEnd(end);
        // Each layout type maps back to a salary number and label. For example, type 102 with
        // "160" and "200" stores (4, hour label) and shows the hour label followed by "160~200".
        // Type 104 stores (0, no matter) and shows no range.
        switch (bottomSheetSalaryLayout.getSalaryType()) {
            case 100:
                //設定月薪
                advancedType.setSalaryData(new BaseMenuType(1, getString(R.string.month_salary)));
                tvWorkTreatment.setText(getString(R.string.month_salary) + start + "~" + end);
                break;
            case 101:
                //設定天薪
                advancedType.setSalaryData(new BaseMenuType(2, getString(R.string.day_salary)));
                tvWorkTreatment.setText(getString(R.string.day_salary) + start + "~" + end);
                break;
            case 102:
                //設定時薪
                advancedType.setSalaryData(new BaseMenuType(4, getString(R.string.hour_salary)));
                tvWorkTreatment.setText(getString(R.string.hour_salary) + start + "~" + end);
                break;
            case 103:
                //設定年薪
                advancedType.setSalaryData(new BaseMenuType(8, getString(R.string.year_salary)));
                tvWorkTreatment.setText(getString(R.string.year_salary) + start + "~" + end);
                break;
            case 104:
                //設定不拘
                advancedType.setSalaryData(new BaseMenuType(0, getString(R.string.job_no_matter)));
                tvWorkTreatment.setText(getString(R.string.job_no_matter));
                break;
        }
        // Saving after the switch keeps the shared copy in step with the label just set.
        DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.SEARCH_DATA_WORK, searchData);
    }

    /**
     * 顯示提示框
     *
     * @param type 提示內容
     */
    @Override
    public void salaryDialogListener(String type) {
        // Shows the text sent by the salary layout as a tip. Both callbacks are empty, so the
        // dialog only informs.
        showCustomDialog(getString(R.string.title_tip), type, new CustomDialogCallBack() {
            @Override
            public void dataCallBack() {

            }

            @Override
            public void dataCallBack(String s) {

            }
        });
    }
}
