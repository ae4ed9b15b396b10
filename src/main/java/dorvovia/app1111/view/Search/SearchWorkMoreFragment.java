/*
 * Builds and holds the set of conditions for a job search: keyword, positions, area or school,
 * work time, salary, holidays, industry, experience, education, language and identity. The
 * conditions live in one SearchData object kept in DataManager under SEARCH_DATA_WORK.
 * onCreateView loads or creates that object and wires every row to a single click listener, which
 * opens bottom sheets or picker pages. Results come back through searchPosition, KeyWordListener
 * and salaryRange, which update the object, and onResume repaints the labels from it. onResult
 * handles the downloaded school list and a geocoded address used to label the area, and the search
 * button requires at least one core condition before opening the result list.
 */
package dorvovia.app1111.view.Search;

import android.annotation.SuppressLint;
import android.content.Context;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.SearchConditionManager;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.Search.Area.SearchJobAreaFragment;
import dorvovia.app1111.view.Search.Data.SearchRecordData;
import dorvovia.app1111.view.Search.Salary.BottomSheetSalaryLayout;
import dorvovia.app1111.view.Search.SearchList.JobSearchListFragment;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Implements its own listener interfaces so it can pass itself to pickers, salary layouts and
 * keyword pages as the receiver of their results.
 */
public class SearchWorkMoreFragment extends SearchBaseFragment implements KeyWordListener, SalaryDialogListener, SearchCallback {
    private TextView tvIdentityCategory;
    /**
     * Holds this fragment as a KeyWordListener, assigned in onCreateView, so the anonymous click
     * listener can pass the fragment where a bare this would mean the listener.
     */
    private KeyWordListener keyWordListener;
    private TextView tvIndustryCategory;
    private RelativeLayout searchKey;
    /**
     * The one condition object that every setter on this page edits; after most changes it is
     * stored again under SEARCH_DATA_WORK.
     */
    private SearchData searchData;
    private TextView tvWorkTime;
    private TextView searchText;
    private ImageView imgCancel;
    private TextView tvClear;
    private TextView tvPosition;
    private TextView tvArea;
    private TextView schoolText;
    /**
     * Area lookup data passed to the Utils GPS and address helpers; it starts empty and is
     * replaced by the cached map only when DataManager already holds one.
     */
    private HashMap<String, MultiListData> listDataHashMap = new HashMap<>();
    /**
     * Replaced on each tap of the salary row; salaryRange reads the chosen type and range from it,
     * so salaryRange must only run after that tap has created it.
     */
    private BottomSheetSalaryLayout bottomSheetSalaryLayout;
    private TextView tvWorkTreatment, tvHoliday, tvWorkExperience, tvEducationText, tvLanguage;
    /**
     * Same reason as keyWordListener: the fragment as a SalaryDialogListener, for use inside the
     * anonymous click listener.
     */
    private SalaryDialogListener salaryDialogListener;
    /**
     * The fragment as a SearchCallback, handed to picker and area pages so their selections reach
     * searchPosition.
     */
    private SearchCallback searchCallback;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        keyWordListener = this;
        salaryDialogListener = this;
        View v = inflater.inflate(R.layout.more_work_layout, container, false);
        searchCallback = this;
        // Reuses a stored condition object so that earlier choices survive returning to this
        // screen; otherwise it creates one with type 4 and stores it at once, so other pages using
        // the same key find it.
        if (DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.SEARCH_DATA_WORK) != null) {
            searchData = (SearchData) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.SEARCH_DATA_WORK);
        } else {
            searchData = new SearchData();
            searchData.setType(4);
            DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.SEARCH_DATA_WORK, searchData);
        }
        RelativeLayout workTimeLayout = (RelativeLayout) v.findViewById(R.id.work_time_layout);
        RelativeLayout searchWorkLayout = (RelativeLayout) v.findViewById(R.id.search_work_layout);
        RelativeLayout areaLayout = (RelativeLayout) v.findViewById(R.id.search_area_layout);
        RelativeLayout schoolLayout = (RelativeLayout) v.findViewById(R.id.school_layout);
        RelativeLayout workTreatmentLayout = (RelativeLayout) v.findViewById(R.id.work_treatment_layout);
        RelativeLayout holidayLayout = (RelativeLayout) v.findViewById(R.id.holiday_system_layout);
        RelativeLayout industryCategoryLayout = (RelativeLayout) v.findViewById(R.id.industry_category_layout);
        RelativeLayout workExperienceLayout = (RelativeLayout) v.findViewById(R.id.work_experience_layout);
        RelativeLayout educationLayout = (RelativeLayout) v.findViewById(R.id.education_layout);
        RelativeLayout foreignLanguageLayout = (RelativeLayout) v.findViewById(R.id.foreign_language_layout);
        RelativeLayout identityCategoryLayout = (RelativeLayout) v.findViewById(R.id.identity_category_layout);
        tvIndustryCategory = (TextView) v.findViewById(R.id.industry_category_text);
        RadioGroup radioGroup = (RadioGroup) v.findViewById(R.id.radioGroup);
        tvPosition = (TextView) v.findViewById(R.id.search_bar_work);
        tvArea = (TextView) v.findViewById(R.id.search_bar_area);
        searchKey = (RelativeLayout) v.findViewById(R.id.search_keyword);
        searchText = (TextView) v.findViewById(R.id.search_text);
        tvWorkTime = (TextView) v.findViewById(R.id.work_time_text);
        schoolText = (TextView) v.findViewById(R.id.school_text);
        tvWorkTreatment = (TextView) v.findViewById(R.id.work_treatment_text);
        tvHoliday = (TextView) v.findViewById(R.id.holiday_system_text);
        tvWorkExperience = (TextView) v.findViewById(R.id.work_experience_text);
        tvEducationText = (TextView) v.findViewById(R.id.education_text);
        tvLanguage = (TextView) v.findViewById(R.id.foreign_language_text);
        imgCancel = (ImageView) v.findViewById(R.id.img_cancel);
        tvClear = (TextView) v.findViewById(R.id.clear_btn);
        tvIdentityCategory = (TextView) v.findViewById(R.id.identity_category_text);

        ImageView imageView = (ImageView) v.findViewById(R.id.image_area);
        imageView.setOnClickListener(onClickListener);

        TextView tvSearch = (TextView) v.findViewById(R.id.search_button);
        tvSearch.setOnClickListener(onClickListener);

        workTimeLayout.setOnClickListener(onClickListener);
        searchWorkLayout.setOnClickListener(onClickListener);
        areaLayout.setOnClickListener(onClickListener);
        schoolLayout.setOnClickListener(onClickListener);
        searchKey.setOnClickListener(onClickListener);
        workTreatmentLayout.setOnClickListener(onClickListener);
        holidayLayout.setOnClickListener(onClickListener);
        industryCategoryLayout.setOnClickListener(onClickListener);
        workExperienceLayout.setOnClickListener(onClickListener);
        educationLayout.setOnClickListener(onClickListener);
        foreignLanguageLayout.setOnClickListener(onClickListener);
        identityCategoryLayout.setOnClickListener(onClickListener);
        imgCancel.setOnClickListener(onClickListener);
        tvClear.setOnClickListener(onClickListener);

        // When no area map is cached, SearchConditionManager is asked to load the area list and
        // the field stays the empty map for this view; otherwise the cached map is used through an
        // unchecked cast.
        if (DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.SEARCH_AREA_HASHMAP) == null) {
            SearchConditionManager.loadarealist(getContext());
        } else {
            listDataHashMap = (HashMap<String, MultiListData>) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.SEARCH_AREA_HASHMAP);
        }

        // The area radio button is checked before the listener is attached, so the listener is not
        // called for this initial state and the first visibility comes from the layout. Choosing
        // school makes the area row INVISIBLE, which keeps its space, while choosing area removes
        // the school row with GONE.
        RadioButton radioAreaBtn = (RadioButton) v.findViewById(R.id.area);
        radioAreaBtn.setChecked(true);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.school_area:
                        schoolLayout.setVisibility(View.VISIBLE);
                        areaLayout.setVisibility(View.INVISIBLE);
                        break;
                    case R.id.area:
                        schoolLayout.setVisibility(View.GONE);
                        areaLayout.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
        return v;

    }

    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    @Override
    public void onResume() {
        super.onResume();
        // Repaints every label from searchData each time the page returns, so selections made on
        // picker pages or the area page show up here.
        getBaseActivity().noTitle();
        if (searchData != null) {
            AdvancedType advancedData = searchData.getAdvancedData();
            // Work time falls back to the "choose" text when the list is null or empty.
            if (advancedData.getWorkTimeTypeList() != null && advancedData.getWorkTimeTypeList().size() > 0) {
                tvWorkTime.setText(getDesText(advancedData.getWorkTimeTypeList()));
            } else
                tvWorkTime.setText(this.getBaseActivity().getString(R.string.choose));
            searchText.setText(searchData.getKeyword());
            if (searchData.getSchoolData() != null)
                schoolText.setText(searchData.getSchoolNameString());
            if (searchData.getDutyList() != null)
                tvPosition.setText(this.getWorkText(searchData.getDutyList()));
            if (searchData.getAreaList() != null)
                tvArea.setText(this.getHasNameBText(searchData.getAreaList()));

            // A salary whose description equals the "no matter" text shows an empty label. Any
            // other salary shows its description followed directly by start~end, for example a
            // description "Monthly" with 30000 and 40000 gives "Monthly30000~40000".
            if(advancedData.getSalaryData() != null){
                if(advancedData.getSalaryData().getDes().equals(getString(R.string.job_no_matter))){
                    tvWorkTreatment.setText("");
                }else {
                    tvWorkTreatment.setText(advancedData.getSalaryData().getDes() + advancedData.getSalaryRangeStart() +"~" + advancedData.getSalaryRangeEnd());
                }
            }

            tvHoliday.setText(getDesText(advancedData.getVacationTypeList()));

            tvWorkExperience.setText(getDesText(advancedData.getExperienceTypeList()));
            tvEducationText.setText(getDesText(advancedData.getEducationTypeList()));
            tvLanguage.setText(getDesText(advancedData.getLangList()));

            tvIdentityCategory.setText(getDesText(advancedData.getCharacterList()));
            if (searchData.getTradeList() != null)
                tvIndustryCategory.setText(getWorkText(searchData.getTradeList()));
        }
    }

    @Override
    public void searchPosition(int type, ArrayList<BaseOptionType> optionList) {
        // The type code picks the condition to replace and matches the code given to each picker:
        // 1 positions, 2 area (from the area page), 3 industry, 8 school. Other codes change
        // nothing, but the object is still stored at the end.
        switch (type) {
            case 1:
                String jobPosition = getWorkText(optionList);
                searchData.setDutyList(optionList);
                tvPosition.setText(jobPosition);
                break;
            case 2:
                String areaText = getHasNameBText(optionList);
                searchData.setAreaList(optionList);
                tvArea.setText(areaText);
                break;
            case 3:
                String industrySelectPosition = getWorkText(optionList);
                searchData.setTradeList(optionList);
                tvIndustryCategory.setText(industrySelectPosition);
                break;
            case 8:
                String schoolPosition = getWorkText(optionList);
                // Only the first chosen option is kept as the school. An empty list clears it.
                if (optionList.size() > 0)
                    searchData.setSchoolData(optionList.get(0));
                else
                    searchData.setSchoolData(null);
                schoolText.setText(schoolPosition);
                break;
        }
        DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.SEARCH_DATA_WORK, searchData);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            // Reads the city list JSON from persistent storage and parses it with a TypeToken,
            // because Gson needs the generic list type at runtime to build BaseOptionType items.
            String cityList = (String) DataManager.getInstance(getBaseActivity()).getData(SharedPreferencesKey.CITYLIST, true);
            Type listType = new TypeToken<ArrayList<BaseOptionType>>() {
            }.getType();
            ArrayList<BaseOptionType> arrayList = new Gson().fromJson(cityList, listType);
            LocationManager mLocationManager = (LocationManager) getBaseActivity().getSystemService(Context.LOCATION_SERVICE);
            // Utils resolves an area name from the device location using the city list and the
            // area map; only a non-empty result changes the label. Any exception in these steps is
            // caught and dropped, leaving the label as it was.
            String currentArea = Utils.getUtils(getBaseActivity()).getCurrentAreaFromGPS(mLocationManager, arrayList, listDataHashMap, DataManagerKey.SEARCH_DATA_WORK, getBaseActivity(), this);
            if (currentArea != null && !currentArea.isEmpty()) {
                // This local variable shadows the field of the same name and finds the label
                // through the activity.
                TextView tvArea = getBaseActivity().findViewById(R.id.search_bar_area);
                tvArea.setText(currentArea);
            }
        } catch (Exception ex) {
            ex.getStackTrace();
        }
    }

    @Override
    public void onResult(ResultHttpData result) {
        ArrayList<Address_components> list;
        super.onResult(result);
        if (result == null)
            return;
        if (result.getRtnCode() != 200)
            return;
        switch (result.getAction()) {
            // Action 20083 is the code getSchoolList sends, so this is the school list reply; it
            // is cached as JSON under SEARCH_SCHOOL_LIST for the school picker.
            case 20083:
                if (result.getRtnData() != null) {
                    BaseOptionType[] schoolList = (BaseOptionType[]) result.getRtnData();
                    setListData(schoolList, SharedPreferencesKey.SEARCH_SCHOOL_LIST);
                }
                break;
            // Scans the address components for the long names of the level 3 and level 1
            // administrative areas and stops once both are found. Types are matched as substrings
            // of the list's toString, and because of the else-if, a component whose types match
            // both names counts only as level 3.
            case 20109:
                Address_components[] address_components = (Address_components[]) result.getRtnData();
                String administ1 = "", administ3 = "";
                if (address_components != null && address_components.length > 0){
                    list = new ArrayList<>();
                    list.addAll(Arrays.asList(address_components));
                    if(!list.isEmpty()) {
                        for(Address_components item : list) {
                            String json = item.getTypes().toString();
                            if(json.contains("administrative_area_level_3")) {
                                administ3 = item.getLong_name();
                            } else if(json.contains("administrative_area_level_1")) {
                                administ1 = item.getLong_name();
                            }
                            if(!administ3.isEmpty() && !administ1.isEmpty()) {
                                LogInfo.e(TAG, "Get GPS location, Area: " + administ3 + ", City: " + administ1);
                                break;
                            }
                        }
                    }
                }

                // A toast is shown and nothing else changes when either name is missing or no area
                // options are held. For example, a level 3 name with no level 1 name ends here.
                if(administ3.isEmpty() || administ1.isEmpty() || this.searchData.getAreaList() == null || this.searchData.getAreaList().size() <= 0) {
                    Toast.makeText(getContext(), getString(R.string.get_location_fail), Toast.LENGTH_SHORT).show();
                    return;
                }

                // Takes the first area option on layer 3 whose name equals the level 3 name
                // exactly. Utils.addressNmae builds the label text from it, and when there is no
                // match the label stays unchanged.
                BaseOptionType selectedBase = null;
                for(BaseOptionType item : this.searchData.getAreaList()) {
                    if(item.getLayer() == 3 && item.getName().equals(administ3)) {
                        selectedBase = item; break;
                    }
                }
                if (selectedBase != null) {
                    StringBuilder mList = new StringBuilder();
                    mList = Utils.getUtils(getBaseActivity()).addressNmae(selectedBase, listDataHashMap, DataManagerKey.SEARCH_DATA_WORK);
                    tvArea.setText(mList.toString());
                }
                break;
        }
    }

    @Override
    public void KeyWordListener(String key) {
        searchText.setText(key);
        searchData.setKeyword(key);
    }

    /**
     * One listener serves every row, dispatching on the view id. arrayList holds the options to
     * show and checkPosition holds the currently selected entries, both fresh for each tap.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ArrayList<BaseMenuType> arrayList = new ArrayList<>();
            ArrayList<BaseMenuType> checkPosition = new ArrayList<>();
            switch (v.getId()) {
                case R.id.work_time_layout:
                    // The sheet opens only once the condition catalog is loaded; otherwise the tap
                    // does nothing. A "no matter" entry with number 0 is put in front of the
                    // catalog entries, so sheet positions are one past the catalog positions.
                    if (allSearchConditionTypeData != null && allSearchConditionTypeData.getArrWorktime() != null) {
                        checkPosition.clear();
                        if(searchData.getAdvancedData().getWorkTimeTypeList() != null) {
                            checkPosition.addAll(searchData.getAdvancedData().getWorkTimeTypeList());
                        }
                        arrayList.clear();
                        arrayList.addAll(allSearchConditionTypeData.getArrWorktime());
                        arrayList.add(0,new BaseMenuType(0,getString(R.string.job_no_matter)));
                        setCustomBottomSheet(arrayList, checkPosition, false , 1);
                        CustomBottomSheet customBottomSheet = getCustomBottomSheet();
                        customBottomSheet.setBottomSheetTitle(getString(R.string.work_time));
                        customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // On confirm, the label shows the picked descriptions, or "choose"
                                // when none are picked. The picks are then written into the
                                // advanced data and searchData is stored again before the sheet
                                // closes.
                                if(getDes()!=null && getDes().size()>0) {
                                    setTvDesList(tvWorkTime);
                                }else{
                                    tvWorkTime.setText(getString(R.string.choose));
                                }
                                AdvancedType advancedType = searchData.getAdvancedData();
                                advancedType.setWorkTimeTypeList(getDes());
                                searchData.setAdvancedData(advancedType);
                                DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.SEARCH_DATA_WORK, searchData);
                                customBottomSheet.dismiss();
                            }
                        });
                        customBottomSheet.show();
                    }
                    break;
                case R.id.search_work_layout:
                    // Opens the position picker for the current duty list; its result returns to
                    // searchPosition with type 1.
                    searchTypeAndTrade("WorkType_4", searchData.getDutyList(), searchCallback, 1 , 6);
                    break;
                case R.id.search_area_layout:
                    // The area page gets the callback and the same DataManager key, and its result
                    // returns to searchPosition with type 2.
                    gotoNextPage(SearchJobAreaFragment.newInstance(searchCallback, DataManagerKey.SEARCH_DATA_WORK), true,true );
                    break;
                case R.id.school_layout:
                    // Without a cached school list, getSchoolList requests one and opens the
                    // picker; with a cached list, the picker opens directly. Either way the result
                    // returns to searchPosition with type 8.
                    if (dataManager.getData(SharedPreferencesKey.SEARCH_SCHOOL_LIST, true) == null) {
                        getSchoolList();
                    } else {
                        searchTypeAndTrade(SharedPreferencesKey.SEARCH_SCHOOL_LIST, searchData.getSchoolList(), searchCallback, 8 , 1);
                    }
                    break;
                case R.id.image_area:
                    getCurrentAreaFromGPS();
                    break;
                case R.id.search_keyword:
                    // Passes the current keyword text to the keyword page, which returns the new
                    // keyword through KeyWordListener.
                    gotoNextPage(JobKeyWordSearchFragment.getInstance(searchText.getText().toString(), keyWordListener, 52), true, false);
                    break;
                case R.id.search_button:
                    // Counts how many of area, duty, school and work time codes are non-empty. At
                    // least one is required, so a search with only salary or industry set ends in
                    // the tip dialog.
                    int emptyCheck = 0;
                    if (!searchData.getAreaCodeListString().isEmpty())
                        ++emptyCheck;
                    if (!searchData.getDutyCodeListString().isEmpty())
                        ++emptyCheck;
                    if (!searchData.getSchoolCodeString().isEmpty())
                        ++emptyCheck;
                    if (!searchData.getAdvancedData().getWorkTimeCode().isEmpty())
                        ++emptyCheck;
                    if(emptyCheck <=0){
                        getBaseActivity().showDialog(getString(R.string.tip_title), getString(R.string.add_condition_select), getString(R.string.btn_ok), null);
                    }else {
                        // Saves the conditions as a search record, reloads the record list and
                        // names the analytics event after its last entry, then opens the result
                        // list with the conditions and mode 2.
                        saveData(SharedPreferencesKey.SEARCH_RECORD_WORK, searchData);
                        ArrayList<SearchRecordData> tempList = setRecordList(SharedPreferencesKey.SEARCH_RECORD_WORK);
                        String searchName = checkSearchDataNotMatter(SharedPreferencesKey.SEARCH_RECORD_WORK,tempList.get(tempList.size()-1));
                        sendFireBaseandGAEvent(getString(R.string.event_job_search_work_title) + searchName, "click", true);
                        JobSearchListFragment jobSearchListFragment = JobSearchListFragment.getInstance(searchData,2);
                        gotoNextPage(jobSearchListFragment);
                    }
                    break;
                case R.id.work_treatment_layout:
                    // The salary layout and sheet are created anew on each tap. Prefilling happens
                    // only when the label is non-empty and salary data is stored.
                    bottomSheetSalaryLayout = new BottomSheetSalaryLayout(getBaseActivity(), salaryDialogListener);
                    CustomBottomSheet customTreatmentBottomSheet = new CustomBottomSheet(getBaseActivity(), 0);
                    String salaryMinStr = "";
                    String salaryMaxStr = "";
                    int salaryType = 0;
                    if(tvWorkTreatment.getText() !=null && !tvWorkTreatment.getText().toString().isEmpty()) {
                        AdvancedType tmpAT = searchData.getAdvancedData();
                        if (tmpAT.getSalaryData() != null) {
                            // Maps the stored salary number to the layout's type code: 1→100,
                            // 2→101, 4→102, 8→103, and any other number is passed through
                            // unchanged. For example, a stored 4 opens as type 102, and
                            // salaryRange maps 102 back to 4.
                            switch (tmpAT.getSalaryData().getNo()) {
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
                                default:
                                    salaryType = tmpAT.getSalaryData().getNo();
                                    break;
                            }
                            salaryMinStr = tmpAT.getSalaryRangeStart();
                            salaryMaxStr = tmpAT.getSalaryRangeEnd();
                        }
                    }
                    bottomSheetSalaryLayout.setSalaryLayout(customTreatmentBottomSheet, salaryType, salaryMinStr, salaryMaxStr);
                    customTreatmentBottomSheet.getRightTextView().setVisibility(View.INVISIBLE);
                    customTreatmentBottomSheet.getAddCustomViewLayout().addView(bottomSheetSalaryLayout);
                    customTreatmentBottomSheet.setBottomSheetTitle(getString(R.string.work_treatment));
                    customTreatmentBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // salaryRange reads the layout's choice and stores it; the sheet is
                            // closed afterward.
                            salaryRange();
                            customTreatmentBottomSheet.dismiss();
                        }
                    });

                    customTreatmentBottomSheet.show();
                    break;
                case R.id.holiday_system_layout:
                    // Holidays follow the same pattern as work time, with a leading "no matter"
                    // entry, but the label is always set through setTvDesList with no "choose"
                    // fallback.
                    if (allSearchConditionTypeData != null && allSearchConditionTypeData.getArrVacation() != null) {
                        checkPosition.clear();
                        checkPosition.addAll(searchData.getAdvancedData().getVacationTypeList());
                        arrayList.clear();
                        arrayList.addAll(allSearchConditionTypeData.getArrVacation());
                        arrayList.add(0,new BaseMenuType(0,getString(R.string.job_no_matter)));
                        setCustomBottomSheet(arrayList, checkPosition , false , 1);
                        CustomBottomSheet customBottomSheet = getCustomBottomSheet();
                        customBottomSheet.setBottomSheetTitle(getString(R.string.holiday_system));
                        customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                setTvDesList(tvHoliday);
                                AdvancedType advancedType = searchData.getAdvancedData();
                                advancedType.setVacationTypeList(getDes());
                                searchData.setAdvancedData(advancedType);
                                DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.SEARCH_DATA_WORK, searchData);
                                customBottomSheet.dismiss();
                            }
                        });
                        customBottomSheet.show();
                    }
                    break;
                case R.id.industry_category_layout:
                    searchTypeAndTrade(SharedPreferencesKey.TRADE_LIST, searchData.getTradeList(), searchCallback, 3 , 6);
                    break;
                case R.id.work_experience_layout:
                    if (allSearchConditionTypeData != null && allSearchConditionTypeData.getArrExperience() != null) {
                        checkPosition.clear();
                        checkPosition.addAll(searchData.getAdvancedData().getExperienceTypeList());
                        arrayList.clear();
                        // Copies the catalog entries and renames any whose text equals the "no
                        // limit" string to the "no matter" text. The entries are the same objects
                        // as in the catalog, so the rename also changes the catalog. No extra
                        // leading entry is added here, and the third sheet argument is true rather
                        // than false.
                        for (int i = 0; i < allSearchConditionTypeData.getArrExperience().size(); i++) {
                            arrayList.add(allSearchConditionTypeData.getArrExperience().get(i));
                            if(arrayList.get(i)!=null && arrayList.get(i).getDes().equals(getString(R.string.nolimit))){
                                arrayList.get(i).setDes(getString(R.string.job_no_matter));
                            }
                        }
                        setCustomBottomSheet(arrayList, checkPosition, true, 1);
                        CustomBottomSheet customBottomSheet = getCustomBottomSheet();
                        customBottomSheet.setBottomSheetTitle(getString(R.string.work_experience));
                        customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                setTvDesList(tvWorkExperience);
                                AdvancedType advancedType = searchData.getAdvancedData();
                                advancedType.setExperienceTypeList(getDes());
                                searchData.setAdvancedData(advancedType);
                                DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.SEARCH_DATA_WORK, searchData);
                                customBottomSheet.dismiss();
                            }
                        });
                        customBottomSheet.show();
                    }
                    break;
                case R.id.education_layout:
                    if (allSearchConditionTypeData != null && allSearchConditionTypeData.getArrEducation() != null) {
                        checkPosition.clear();
                        checkPosition.addAll(searchData.getAdvancedData().getEducationTypeList());
                        arrayList.clear();
                        // Education uses the same rename and sheet setup as experience.
                        for (int i = 0; i < allSearchConditionTypeData.getArrEducation().size(); i++) {
                            arrayList.add(allSearchConditionTypeData.getArrEducation().get(i));
                            if(arrayList.get(i)!=null && arrayList.get(i).getDes().equals(getString(R.string.nolimit))){
                                arrayList.get(i).setDes(getString(R.string.job_no_matter));
                            }
                        }
                        setCustomBottomSheet(arrayList, checkPosition, true , 1);
                        CustomBottomSheet customBottomSheet = getCustomBottomSheet();
                        customBottomSheet.setBottomSheetTitle(getString(R.string.education));
                        customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                setTvDesList(tvEducationText);
                                AdvancedType advancedType = searchData.getAdvancedData();
                                advancedType.setEducationTypeList(getDes());
                                searchData.setAdvancedData(advancedType);
                                DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.SEARCH_DATA_WORK, searchData);
                                customBottomSheet.dismiss();
                            }
                        });
                        customBottomSheet.show();
                    }
                    break;
                case R.id.foreign_language_layout:
                    // Language uses the work time pattern, with a leading "no matter" entry and
                    // the third sheet argument false.
                    if (allSearchConditionTypeData != null && allSearchConditionTypeData.getArrLang() != null) {
                        checkPosition.clear();
                        checkPosition.addAll(searchData.getAdvancedData().getLangList());
                        arrayList.clear();
                        arrayList.addAll(allSearchConditionTypeData.getArrLang());
                        arrayList.add(0,new BaseMenuType(0,getString(R.string.job_no_matter)));
                        setCustomBottomSheet(arrayList, checkPosition,false, 1);
                        CustomBottomSheet customBottomSheet = getCustomBottomSheet();
                        customBottomSheet.setBottomSheetTitle(getString(R.string.foreign_language));
                        customBottomSheet.show();
                        customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                setTvDesList(tvLanguage);
                                AdvancedType advancedType = searchData.getAdvancedData();
                                advancedType.setLangList(getDes());
                                searchData.setAdvancedData(advancedType);
                                DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.SEARCH_DATA_WORK, searchData);
                                customBottomSheet.dismiss();
                            }
                        });
                        customBottomSheet.show();
                    }
                    break;
                case R.id.identity_category_layout:
                    // Identity adds a leading "no matter" entry like language, but passes true as
                    // the third sheet argument.
                    if (allSearchConditionTypeData != null && allSearchConditionTypeData.getArrCharacter() != null) {
                        checkPosition.clear();
                        checkPosition.addAll(searchData.getAdvancedData().getCharacterList());
                        arrayList.clear();
                        arrayList.addAll(allSearchConditionTypeData.getArrCharacter());
                        arrayList.add(0,new BaseMenuType(0,getString(R.string.job_no_matter)));
                        setCustomBottomSheet(arrayList, checkPosition, true , 1);
                        CustomBottomSheet customBottomSheet = getCustomBottomSheet();
                        customBottomSheet.setBottomSheetTitle(getString(R.string.foreign_language));
                        customBottomSheet.show();
                        customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                setTvDesList(tvIdentityCategory);

                                AdvancedType advancedType = searchData.getAdvancedData();
                                advancedType.setCharacterList(getDes());
                                searchData.setAdvancedData(advancedType);
                                DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.SEARCH_DATA_WORK, searchData);
                                customBottomSheet.dismiss();
                            }
                        });
                        customBottomSheet.show();
                    }
                    break;
                case R.id.clear_btn:
                    // The conditions are replaced by a fresh object that keeps only the search
                    // type, and stored again under the same key, so screens sharing this key see
                    // the reset. The labels are then reset one by one to match.
                    int type = searchData.getType();
                    searchData = new SearchData();
                    searchData.setType(type);
                    DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.SEARCH_DATA_WORK, searchData);
                    // After a reset, the salary, area and work time labels show "choose" and the
                    // others show "no matter". The next onResume repaints all of them from the
                    // fresh object.
                    String choose = getBaseActivity().getString(R.string.choose), noMatter = getBaseActivity().getString(R.string.job_no_matter);
                    searchText.setText("");
                    tvPosition.setText(noMatter);
                    tvArea.setText(choose);
                    tvWorkTreatment.setText(choose);
                    tvWorkTime.setText(choose);
                    tvHoliday.setText(noMatter);
                    tvWorkExperience.setText(noMatter);
                    tvEducationText.setText(noMatter);
                    tvLanguage.setText(noMatter);
                    tvIndustryCategory.setText(noMatter);
                    schoolText.setText(noMatter);
                    tvIdentityCategory.setText(noMatter);
                    break;
                case R.id.img_cancel:
                    gotoBack();
                    break;


            }
        }
    };

    /**
     * Starts the school list request with action code 20083, which onResult handles, and opens the
     * picker immediately without waiting for the reply.
     */
    private void getSchoolList() {
        ApiManager.getInstance().getSchoolList(20083, this);
        searchTypeAndTrade(SharedPreferencesKey.SEARCH_SCHOOL_LIST, searchData.getSchoolList(), searchCallback, 8 , 1);

    }

    /**
     * Null or empty input leaves storage unchanged. Otherwise the array is serialized to JSON and
     * stored persistently under the key, and any exception is caught and dropped.
     */
    private void setListData(BaseOptionType[] searchList, String key) {
        try {
            if (searchList == null || searchList.length == 0)
                return;
            ArrayList<BaseOptionType> arrayList = new ArrayList<>(Arrays.asList(searchList));
            Gson gson = new Gson();
            String json = gson.toJson(arrayList);
            dataManager.setData(key, json, true);
        } catch (Exception ex) {
            ex.getStackTrace();
        }
    }

    @SuppressLint({"SetTextI18n","DefaultLocale"})
    public void salaryRange() {
        String salaryMin = bottomSheetSalaryLayout.getSalaryRange()[0];
        String salaryMax = bottomSheetSalaryLayout.getSalaryRange()[1];
        AdvancedType tmpAT = searchData.getAdvancedData();
        tmpAT.setSalaryRangeStart(salaryMin);
        tmpAT.setSalaryRangeEnd(salaryMax);
        int type = bottomSheetSalaryLayout.getSalaryType();
        switch (type) {
            case 100:
                tmpAT.setSalaryData(new BaseMenuType(1, getString(R.string.month_salary)));
                tvWorkTreatment.setText(getString(R.string.month_salary) + salaryMin + "~" + salaryMax);
                break;
            case 101:
                tmpAT.setSalaryData(new BaseMenuType(2, getString(R.string.day_salary)));
                tvWorkTreatment.setText(getString(R.string.day_salary) + salaryMin + "~" + salaryMax);
                break;
            case 102:
                tmpAT.setSalaryData(new BaseMenuType(4, getString(R.string.hour_salary)));
                tvWorkTreatment.setText(getString(R.string.hour_salary) + salaryMin + "~" + salaryMax);
                break;
            case 103:
                tmpAT.setSalaryData(new BaseMenuType(8, getString(R.string.year_salary)));
                tvWorkTreatment.setText(getString(R.string.year_salary) + salaryMin + "~" + salaryMax);
                break;
            // Type 104 stores number 0 with the "no matter" text, which onResume later shows as an
            // empty label.
            case 104:
                tmpAT.setSalaryData(new BaseMenuType(0, getString(R.string.job_no_matter)));
                tvWorkTreatment.setText(getString(R.string.job_no_matter));
                break;
            default:
                break;
        }
        DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.SEARCH_DATA_WORK, searchData);
    }

    @Override
    public void salaryDialogListener(String message) {
        showCustomDialog(getString(R.string.title_tip), message, new CustomDialogCallBack() {
            @Override
            public void dataCallBack() {

            }

            @Override
            public void dataCallBack(String LeftOrRightButton) {

            }
        });
    }

}
