/*
 * Collects job search conditions on one screen and then runs a job search, returns them to a
 * filter listener, or saves them on the server as a custom match. Row taps go through one shared
 * click listener, and the pickers write their choice into searchData and then store it in
 * DataManager under key, which selects the match slot or the plain search slot by mode. Match mode
 * comes from static fields set by newInstance. In edit mode the saved match is fetched with
 * getCustomMatch, decoded by getMatchDataSuccess and painted by setRecordData. Server replies
 * reach onResult, which dispatches on the action code passed with each request; a geocode reply
 * there fills the area label.
 */
package dorvovia.app1111.view.Search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.lorderel.api.data.JobData.CustomMatchData;
import com.lorderel.api.data.JobData.FeedbackResultData;
import com.lorderel.api.data.JobData.ResumeMatchData;
import com.lorderel.api.data.JobData.SearchData;
import com.lorderel.api.data.JobPost.AdvancedCompanyType;
import com.lorderel.api.data.JobPost.AdvancedType;
import com.lorderel.api.data.JobPost.BaseMenuType;
import com.lorderel.api.data.JobPost.BaseOptionType;
import com.lorderel.api.data.geocode.Address_components;
import com.lorderel.function.connect.ResultHttpData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dorvovia.app1111.InterViewCallback.FilterSearchListener;
import dorvovia.app1111.InterViewCallback.KeyWordListener;
import dorvovia.app1111.InterViewCallback.SalaryDialogListener;
import dorvovia.app1111.InterViewCallback.SearchCallback;
import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.SearchConditionManager;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.Match.MatchJobListener;
import dorvovia.app1111.view.Search.Area.SearchJobAreaFragment;
import dorvovia.app1111.view.Search.Data.SearchRecordData;
import dorvovia.app1111.view.Search.Salary.BottomSheetSalaryLayout;
import dorvovia.app1111.view.Search.SearchList.JobSearchListFragment;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Implements CustomDialogCallBack for the exclude-company dialog, KeyWordListener for the keyword
 * page and SalaryDialogListener for messages from the salary sheet. onCreateView points the
 * matching fields back at this instance so the click handlers can hand them on.
 */
public class SearchJobMoreFragment extends SearchBaseFragment
        implements CustomDialogCallBack, KeyWordListener, SalaryDialogListener {

    /**
     * Match-mode state is static, so every instance shares it until the next constructor or
     * newInstance call overwrites it. The constructor clears isEdit only for plain search screens,
     * so a match screen relies on newInstance having set isEdit, matchData and matchCallBack
     * first.
     */
    private static boolean isMatch = false;
    private static ResumeMatchData matchData;
    private static MatchJobListener matchCallBack;
    private static boolean isEdit;

    /**
     * A new one is built each time the treatment row is tapped; salaryRange reads the chosen range
     * and type back from it, so salaryRange only has a sheet to read once that row has been
     * opened.
     */
    private BottomSheetSalaryLayout bottomSheetSalaryLayout;
    private KeyWordListener keyWordListener;
    /**
     * Row labels written by the pickers and by setRecordData; clear_btn resets most of them to the
     * "choose" or "no matter" text.
     */
    private TextView tvType, tvPosition, tvArea, tvWorkTreatment, tvWorkTime, tvHoliday;
    private TextView tvWorkWelfare, tvWorkExperience, tvEducationText, tvLanguage, tvIndustryCategory;
    private TextView tvManagement, excludeCompanyText, excludeIndustryText, tvClear;
    private TextView searchText;
    private TextView tvMajor, tvCompSkill, tvCertify;
    private ImageView imgCancel;
    private Button guideButton;
    private RelativeLayout moreLayout;
    private LinearLayout allSearchTypeLayout;
    /**
     * Keyword rows shown in match mode; the text in containText and noContainText is what
     * getMatchData sends, because these values are not kept in searchData.
     */
    private RelativeLayout haveKeywordLayout, noHaveKeywordLayout;
    private TextView containText, noContainText, matchTitle;

    /**
     * Working copy of the chosen conditions; the pickers mutate it and then store it in
     * DataManager under key, and clear_btn swaps in a fresh instance.
     */
    private SearchData searchData;
    /**
     * Area options keyed by string, taken from the DataManager cache in onCreateView and passed to
     * the Utils location helpers to build area labels.
     */
    private HashMap<String, MultiListData> listDataHashMap = new HashMap<>();
    /**
     * Set through setFilter; when true and a listener is present, the search button returns
     * searchData to filterSearchListener instead of opening a result list.
     */
    private boolean isfilter = false;
    private FilterSearchListener filterSearchListener;
    private TextView searchButton;
    /**
     * When true, addMatchDataSuccess goes back without notifying matchCallBack.
     */
    private boolean onlySave = false;
    /**
     * Both point at this instance once onCreateView runs and are passed to dialogs and to the
     * salary layout.
     */
    private CustomDialogCallBack customDialogCallBack;
    private SalaryDialogListener salaryDialogListener;
    /**
     * Looked up only in match mode, so it stays null on plain search screens.
     */
    private RelativeLayout guideLayout;
    private RelativeLayout searchKey;
    /**
     * Chooses which label containCallback fills: true for the keyword row, false for the
     * not-contain row. Each row sets it just before opening its dialog.
     */
    private boolean isContain = false;
    private String mSelectString = "";
    /**
     * Names of condition rows the user opened, in first-tap order and without duplicates (see
     * addSelectString); in filter mode they are joined into mSelectString for the analytics event.
     */
    private ArrayList<String> mSelectArray = new ArrayList<>();
    /**
     * DataManager slot for searchData: SEARCH_DATA_MATCH in match mode, SEARCH_DATA otherwise. It
     * is also handed to the area page and to the Utils location helpers.
     */
    private String key = "";


    /**
     * Writes isMatch to the static field first and derives key from it; a plain search instance
     * also clears the static isEdit, so an earlier match-edit screen cannot leave edit mode
     * switched on here.
     */
    public SearchJobMoreFragment(SearchData searchData, boolean isMatch) {
        SearchJobMoreFragment.isMatch = isMatch;
        if (SearchJobMoreFragment.isMatch) {
            key = DataManagerKey.SEARCH_DATA_MATCH;
        } else {
            SearchJobMoreFragment.isEdit = false;
            key = DataManagerKey.SEARCH_DATA;
        }
        this.searchData = searchData;
    }

    /**
     * Entry point for match mode: records the resume match data, the listener notified after a
     * successful save and whether an existing match is edited, then builds a match-mode instance
     * around an empty SearchData.
     */
    public static SearchJobMoreFragment newInstance(ResumeMatchData data, boolean isEdit, MatchJobListener listener) {
        SearchJobMoreFragment.matchData = data;
        SearchJobMoreFragment.matchCallBack = listener;
        SearchJobMoreFragment.isEdit = isEdit;
        return new SearchJobMoreFragment(new SearchData(), true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The listener fields are assigned before setupView so the click handlers have them. The
        // edit fetch starts after setupView because its reply writes into the views found there.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.more_job_layout, container, false);
        this.keyWordListener = this;
        this.customDialogCallBack = this;
        this.salaryDialogListener = this;
        setupView(view);
        if (isEdit) {
            getEditMatchData();
        }
        // When the area map is not cached, SearchConditionManager loads it and this instance keeps
        // the empty map it started with; otherwise the cached map is used directly.
        if (dataManager.getData(DataManagerKey.SEARCH_AREA_HASHMAP) == null) {
            SearchConditionManager.loadarealist(getContext());
        } else {
            listDataHashMap = (HashMap<String, MultiListData>) dataManager.getData(DataManagerKey.SEARCH_AREA_HASHMAP);
        }
        return view;
    }


    /**
     * Finds the rows, binds them to the shared onClickListener and switches layouts by mode: match
     * mode hides the keyword bar and the full condition panel and shows the match title, the
     * "more" row and the match-only panel.
     */
    private void setupView(View view) {

        RelativeLayout searchTypeLayout = view.findViewById(R.id.search_type_layout);
        RelativeLayout searchWorkLayout = view.findViewById(R.id.search_work_layout);
        RelativeLayout searchAreaLayout = view.findViewById(R.id.search_area_layout);
        RelativeLayout workTreatmentLayout = view.findViewById(R.id.work_treatment_layout);
        RelativeLayout workTimeLayout = view.findViewById(R.id.work_time_layout);
        RelativeLayout holidaySystemLayout = view.findViewById(R.id.holiday_system_layout);
        RelativeLayout workWelfareLayout = view.findViewById(R.id.work_welfare_layout);
        RelativeLayout workExperienceLayout = view.findViewById(R.id.work_experience_layout);
        RelativeLayout educationLayout = view.findViewById(R.id.education_layout);
        RelativeLayout foreignLanguageLayout = view.findViewById(R.id.foreign_language_layout);
        RelativeLayout industryCategoryLayout = view.findViewById(R.id.industry_category_layout);
        RelativeLayout excludeCompanyLayout = view.findViewById(R.id.exclude_company_layout);
        RelativeLayout excludeIndustryLayout = view.findViewById(R.id.exclude_industry_layout);
        RelativeLayout departmentLayout = view.findViewById(R.id.department_layout);
        RelativeLayout compSkillLayout = view.findViewById(R.id.comp_skill_layout);
        RelativeLayout professionCertifyLayout = view.findViewById(R.id.profession_certify_layout);
        RelativeLayout managementLayout = view.findViewById(R.id.management_layout);
        RelativeLayout matchLayout = view.findViewById(R.id.matchlayout);
        haveKeywordLayout = view.findViewById(R.id.work_keyword_layout);
        noHaveKeywordLayout = view.findViewById(R.id.work_not_keyword_layout);
        containText = view.findViewById(R.id.work_keyword_text);
        noContainText = view.findViewById(R.id.work_not_keyword_text);
        moreLayout = view.findViewById(R.id.more_match_layout);
        LinearLayout matchMoreLayout = view.findViewById(R.id.match_more_layout);
        allSearchTypeLayout = view.findViewById(R.id.all_search_type_layout);
        matchTitle = view.findViewById(R.id.match_title);
        ImageView matchTitleEdit = view.findViewById(R.id.match_title_edit);
        searchText = view.findViewById(R.id.search_text);
        searchKey = view.findViewById(R.id.search_keyword);
        searchKey.setVisibility(isMatch ? View.GONE : View.VISIBLE);
        allSearchTypeLayout.setVisibility(isMatch ? View.GONE : View.VISIBLE);
        matchLayout.setVisibility(isMatch ? View.VISIBLE : View.GONE);
        moreLayout.setVisibility(isMatch ? View.VISIBLE : View.GONE);
        matchMoreLayout.setVisibility(isMatch ? View.VISIBLE : View.GONE);
        moreLayout.setOnClickListener(onClickListener);
        ImageView imageArea = view.findViewById(R.id.image_area);
        tvType = view.findViewById(R.id.search_bar_type);
        tvPosition = view.findViewById(R.id.search_bar_work);
        tvArea = view.findViewById(R.id.search_bar_area);
        tvWorkTreatment = view.findViewById(R.id.work_treatment_text);
        tvWorkTime = view.findViewById(R.id.work_time_text);
        tvHoliday = view.findViewById(R.id.holiday_system_text);
        tvWorkWelfare = view.findViewById(R.id.work_welfare_text);
        tvWorkExperience = view.findViewById(R.id.work_experience_text);
        tvEducationText = view.findViewById(R.id.education_text);
        tvLanguage = view.findViewById(R.id.foreign_language_text);
        tvIndustryCategory = view.findViewById(R.id.industry_category_text);
        excludeCompanyText = view.findViewById(R.id.exclude_company_count);
        excludeIndustryText = view.findViewById(R.id.exclude_industry_count);
        tvMajor = view.findViewById(R.id.department_text);
        tvCompSkill = view.findViewById(R.id.comp_skill_text);
        tvCertify = view.findViewById(R.id.profession_certify_text);
        tvManagement = view.findViewById(R.id.management_text);
        imgCancel = view.findViewById(R.id.img_cancel);
        tvClear = view.findViewById(R.id.clear_btn);

        imageArea.setOnClickListener(onClickListener);
        imgCancel.setOnClickListener(onClickListener);
        tvClear.setOnClickListener(onClickListener);
        searchKey.setOnClickListener(onClickListener);

        searchButton = view.findViewById(R.id.search_button);
        searchButton.setOnClickListener(onClickListener);

        searchTypeLayout.setOnClickListener(onClickListener);
        searchWorkLayout.setOnClickListener(onClickListener);
        searchAreaLayout.setOnClickListener(onClickListener);
        workTreatmentLayout.setOnClickListener(onClickListener);
        workTimeLayout.setOnClickListener(onClickListener);
        holidaySystemLayout.setOnClickListener(onClickListener);
        workWelfareLayout.setOnClickListener(onClickListener);
        workExperienceLayout.setOnClickListener(onClickListener);
        educationLayout.setOnClickListener(onClickListener);
        foreignLanguageLayout.setOnClickListener(onClickListener);
        industryCategoryLayout.setOnClickListener(onClickListener);
        excludeCompanyLayout.setOnClickListener(onClickListener);
        excludeIndustryLayout.setOnClickListener(onClickListener);
        departmentLayout.setOnClickListener(onClickListener);
        compSkillLayout.setOnClickListener(onClickListener);
        professionCertifyLayout.setOnClickListener(onClickListener);
        managementLayout.setOnClickListener(onClickListener);
        haveKeywordLayout.setOnClickListener(onClickListener);
        noHaveKeywordLayout.setOnClickListener(onClickListener);

        // Match-only setup: shows the first-run guide, builds the basic-conditions heading with a
        // coloured suffix through Html.fromHtml and shows the resume name. It presets the job type
        // to 1, so the type check in checkDefultData passes until the user clears it. Position and
        // area labels start at the prompt text.
        if (isMatch) {
            guideLayout = view.findViewById(R.id.guide_layout);
            guideButton = view.findViewById(R.id.guide_button);
            guideButton.setOnClickListener(onClickListener);
            getGuide();
            TextView basicTitle = view.findViewById(R.id.basic_onditions);
            basicTitle.setText(Html.fromHtml(getBaseActivity().getString(R.string.defult_title)
                    + "<font color=\"#FA941D\">" + getBaseActivity().getString(R.string.match_need_enter)  + "</font>"));
            matchTitle.setText(!matchData.getResumeName().isEmpty() ? matchData.getResumeName() : "");
            matchTitleEdit.setOnClickListener(onClickListener);
            searchData.setType(1);
            tvPosition.setText(getBaseActivity().getText(R.string.please_choose));
            tvArea.setText(getBaseActivity().getText(R.string.please_choose));
        }
    }

    /**
     * Dispatcher for the screen's rows and buttons, switching on the tapped view id.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @SuppressLint("DefaultLocale")
        public void onClick(View v) {

            // Fresh lists per tap: the list pickers load tempList with the current selection and
            // menuTypes with the offered options before opening a bottom sheet.
            ArrayList<BaseMenuType> tempList = new ArrayList<>();
            ArrayList<BaseMenuType> menuTypes = new ArrayList<>();

            switch (v.getId()) {

                case R.id.img_cancel:
                    gotoBack();
                    break;
                // Resets to an empty SearchData and stores it under key at once, so the stored
                // state matches the blank labels. The analytics event is skipped while editing a
                // saved match.
                case R.id.clear_btn:
                    if (!isEdit) {
                        sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_match_set_clean), "click", false);
                    }
                    searchData = new SearchData();
                    DataManager.getInstance(getBaseActivity()).setData(key, searchData);

                    // Type, position and area go back to the "choose" prompt; the other rows show
                    // the "no matter" text.
                    String choose = getBaseActivity().getString(R.string.job_no_matter);
                    String chooce = getBaseActivity().getString(R.string.choose);

                    searchText.setText("");
                    tvType.setText(chooce);
                    tvPosition.setText(chooce);
                    tvArea.setText(chooce);
                    tvWorkTreatment.setText(choose);
                    tvWorkTime.setText(choose);
                    tvHoliday.setText(choose);
                    tvWorkWelfare.setText(choose);
                    tvWorkExperience.setText(choose);
                    tvEducationText.setText(choose);
                    tvLanguage.setText(choose);
                    tvManagement.setText(choose);
                    tvIndustryCategory.setText(choose);
                    excludeCompanyText.setText(choose);
                    excludeIndustryText.setText(choose);

                    break;
                // Rename: dialogCallBack copies a non-empty answer into matchData and the title
                // label.
                case R.id.match_title_edit:
                    showCustomDialog(getBaseActivity().getString(R.string.edit), getBaseActivity().getString(R.string.please_input_condition_name), true, dialogCallBack);
                    break;

                case R.id.search_type_layout:
                    // Each condition row first records its name through addSelectString for the
                    // filter-mode event.
                    addSelectString(getString(R.string.nature));
                    searchData.setFromMapFilter(false);
                    setJobTypeSelectClick(searchData, tvType);

                    break;
                case R.id.search_work_layout:
                    addSelectString(getString(R.string.job_position));
                    // The picker answers through searchCallback with the same type number given
                    // here; searchCallback's cases are 1 position, 3 industry, 10 excluded
                    // industry, 11 department, 12 comp skill and 13 certify, and case 2 fills the
                    // area list.
                    searchTypeAndTrade("WorkType_1", searchData.getDutyList(), searchCallback, 1, 6);
                    break;
                case R.id.search_area_layout:
                    addSelectString(getString(R.string.area));
                    // The area page receives searchCallback and key; an area choice is applied in
                    // searchCallback case 2.
                    gotoNextPage(SearchJobAreaFragment.newInstance(searchCallback, key), true, true);
                    break;
                case R.id.work_treatment_layout:
                    addSelectString(getString(R.string.work_treatment));
                    // The layout and sheet are rebuilt on each tap, so the sheet starts from the
                    // values passed to setSalaryLayout below.
                    bottomSheetSalaryLayout = new BottomSheetSalaryLayout(getBaseActivity(), salaryDialogListener);
                    final CustomBottomSheet customTreatmentBottomSheet = new CustomBottomSheet(getBaseActivity(),0);
                    // Defaults of type 0 and an empty range are used when the treatment label is
                    // empty or no salary is saved.
                    int salaryType = 0;
                    String rangeStart = "", rangeEnd = "";
                    if (tvWorkTreatment.getText() != null && !tvWorkTreatment.getText().toString().isEmpty()) {
                        AdvancedType advancedType = searchData.getAdvancedData();
                        if (advancedType.getSalaryData() != null) {
                            // Map the saved salary unit to the salary sheet's type code
                            salaryType = advancedType.getSalaryData().getNo();
                            // Worked example: a saved salary numbered 4 opens the sheet with type
                            // 102. A number outside 1, 2, 4 and 8 passes through unchanged.
                            // salaryRange applies the reverse mapping when the sheet is confirmed.
                            switch (salaryType) {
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
                            rangeStart = advancedType.getSalaryRangeStart();
                            rangeEnd = advancedType.getSalaryRangeEnd();
                        }
                    }
                    // The check button applies the range through salaryRange before dismissing;
                    // the sheet's right-hand text is hidden and the salary layout goes into its
                    // custom area.
                    bottomSheetSalaryLayout.setSalaryLayout(customTreatmentBottomSheet, salaryType, rangeStart, rangeEnd);
                    customTreatmentBottomSheet.getRightTextView().setVisibility(View.INVISIBLE);
                    customTreatmentBottomSheet.getAddCustomViewLayout().addView(bottomSheetSalaryLayout);
                    customTreatmentBottomSheet.setBottomSheetTitle(getString(R.string.work_treatment));
                    customTreatmentBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            salaryRange();
                            customTreatmentBottomSheet.dismiss();
                        }
                    });
                    customTreatmentBottomSheet.show();
                    break;
                case R.id.work_time_layout:
                    // Runs only once allSearchConditionTypeData holds the work-time list; before
                    // that the tap does nothing. A "no matter" option numbered 0 is inserted at
                    // index 0 ahead of the server options.
                    if (allSearchConditionTypeData != null && allSearchConditionTypeData.getArrWorktime() != null) {
                        addSelectString(getString(R.string.work_time));
                        tempList.clear();
                        if (searchData.getAdvancedData().getWorkTimeTypeList() != null) {
                            tempList.addAll(searchData.getAdvancedData().getWorkTimeTypeList());
                        }
                        menuTypes.clear();
                        menuTypes.addAll(allSearchConditionTypeData.getArrWorktime());
                        menuTypes.add(0, new BaseMenuType(0,getString(R.string.job_no_matter)));
                        setCustomBottomSheet(menuTypes, tempList, false, 1);
                        final CustomBottomSheet customBottomSheet = getCustomBottomSheet();
                        customBottomSheet.setBottomSheetTitle(getString(R.string.work_time));
                        // On confirm, setTvDesList writes the chosen labels into the row, getDes
                        // supplies the selection, which replaces the list in the advanced data,
                        // and searchData is stored again under key.
                        customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                setTvDesList(tvWorkTime);
                                AdvancedType advancedType = searchData.getAdvancedData();
                                advancedType.setWorkTimeTypeList(getDes());
                                searchData.setAdvancedData(advancedType);
                                DataManager.getInstance(getBaseActivity()).setData(key, searchData);
                                customBottomSheet.dismiss();
                            }
                        });
                        customBottomSheet.show();
                    }
                    break;
                case R.id.holiday_system_layout:
                    // Same flow as work time, for vacation types, with the same "no matter" option
                    // at index 0.
                    if (allSearchConditionTypeData != null && allSearchConditionTypeData.getArrVacation() != null) {
                        addSelectString(getString(R.string.holiday_system));
                        tempList.clear();
                        tempList.addAll(searchData.getAdvancedData().getVacationTypeList());
                        menuTypes.clear();
                        menuTypes.addAll(allSearchConditionTypeData.getArrVacation());
                        menuTypes.add(0, new BaseMenuType(0, getString(R.string.job_no_matter)));
                        setCustomBottomSheet(menuTypes, tempList, false, 1);
                        final CustomBottomSheet customBottomSheet = getCustomBottomSheet();
                        customBottomSheet.setBottomSheetTitle(getString(R.string.holiday_system));
                        customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                setTvDesList(tvHoliday);
                                AdvancedType advancedType = searchData.getAdvancedData();
                                advancedType.setVacationTypeList(getDes());
                                searchData.setAdvancedData(advancedType);
                                DataManager.getInstance(getBaseActivity()).setData(key, searchData);
                                customBottomSheet.dismiss();
                            }
                        });
                        customBottomSheet.show();
                    }
                    break;
                case R.id.work_welfare_layout:
                    // Same flow as work time, for welfare features.
                    if (allSearchConditionTypeData != null && allSearchConditionTypeData.getArrFeature() != null) {
                        addSelectString(getString(R.string.work_welfare));
                        tempList.clear();
                        tempList.addAll(searchData.getAdvancedData().getFeatureList());
                        menuTypes.clear();
                        menuTypes.addAll(allSearchConditionTypeData.getArrFeature());
                        menuTypes.add(0,new BaseMenuType(0, getString(R.string.job_no_matter)));
                        setCustomBottomSheet(menuTypes, tempList, false, 1);
                        final CustomBottomSheet customBottomSheet = getCustomBottomSheet();
                        customBottomSheet.setBottomSheetTitle(getString(R.string.work_welfare));
                        customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                setTvDesList(tvWorkWelfare);
                                AdvancedType advancedType = searchData.getAdvancedData();
                                advancedType.setFeatureList(getDes());
                                searchData.setAdvancedData(advancedType);
                                DataManager.getInstance(getBaseActivity()).setData(key, searchData);
                                customBottomSheet.dismiss();
                            }
                        });
                        customBottomSheet.show();
                    }
                    break;
                case R.id.work_experience_layout:
                    // Experience options come straight from the server list; the "no limit" entry
                    // is relabelled instead of prepending a separate "no matter" option.
                    if (allSearchConditionTypeData != null && allSearchConditionTypeData.getArrExperience() != null) {
                        addSelectString(getString(R.string.work_experience));
                        tempList.clear();
                        tempList.addAll(searchData.getAdvancedData().getExperienceTypeList());
                        menuTypes.clear();
                        // Show the "no limit" option as "no matter"
                        for (int i = 0; i < allSearchConditionTypeData.getArrExperience().size(); i++) {
                            menuTypes.add(allSearchConditionTypeData.getArrExperience().get(i));
                            // menuTypes.get(i) is the item just added, since the list was cleared
                            // and grows in step with i. setDes changes the same object held in
                            // allSearchConditionTypeData, so the new label also stays in that
                            // shared list.
                            if (menuTypes.get(i) != null) {
                                if (menuTypes.get(i).getDes().equals(getString(R.string.nolimit))) {
                                    menuTypes.get(i).setDes(getString(R.string.job_no_matter));

                                }
                            }
                        }
                        // The third argument to setCustomBottomSheet is true here, unlike the
                        // work-time, vacation, welfare and language pickers.
                        setCustomBottomSheet(menuTypes, tempList, true, 1);
                        final CustomBottomSheet customBottomSheet = getCustomBottomSheet();
                        customBottomSheet.setBottomSheetTitle(getString(R.string.work_experience));
                        customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                setTvDesList(tvWorkExperience);
                                AdvancedType advancedType = searchData.getAdvancedData();
                                advancedType.setExperienceTypeList(getDes());
                                searchData.setAdvancedData(advancedType);
                                DataManager.getInstance(getBaseActivity()).setData(key, searchData);
                                customBottomSheet.dismiss();
                            }
                        });
                        customBottomSheet.show();
                    }
                    break;
                case R.id.education_layout:
                    // Same relabelling and sheet flow as experience, for education levels.
                    if (allSearchConditionTypeData != null && allSearchConditionTypeData.getArrEducation() != null) {
                        addSelectString(getString(R.string.education));
                        tempList.clear();
                        tempList.addAll(searchData.getAdvancedData().getEducationTypeList());
                        menuTypes.clear();
                        for (int i = 0; i < allSearchConditionTypeData.getArrEducation().size(); i++) {
                            menuTypes.add(allSearchConditionTypeData.getArrEducation().get(i));
                            if (menuTypes.get(i) != null) {
                                if (menuTypes.get(i).getDes().equals(getString(R.string.nolimit))) {
                                    menuTypes.get(i).setDes(getString(R.string.job_no_matter));
                                }
                            }
                        }
                        setCustomBottomSheet(menuTypes, tempList, true, 1);
                        final CustomBottomSheet customBottomSheet = getCustomBottomSheet();
                        customBottomSheet.setBottomSheetTitle(getString(R.string.education));
                        customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                setTvDesList(tvEducationText);
                                AdvancedType advancedType = searchData.getAdvancedData();
                                advancedType.setEducationTypeList(getDes());
                                searchData.setAdvancedData(advancedType);
                                DataManager.getInstance(getBaseActivity()).setData(key, searchData);
                                customBottomSheet.dismiss();
                            }
                        });
                        customBottomSheet.show();
                    }
                    break;
                case R.id.foreign_language_layout:
                    // Same flow as work time, for foreign languages.
                    if (allSearchConditionTypeData != null && allSearchConditionTypeData.getArrLang() != null) {
                        addSelectString(getString(R.string.foreign_language));
                        tempList.clear();
                        tempList.addAll(searchData.getAdvancedData().getLangList());
                        menuTypes.clear();
                        menuTypes.addAll(allSearchConditionTypeData.getArrLang());
                        menuTypes.add(0, new BaseMenuType(0, getString(R.string.job_no_matter)));
                        setCustomBottomSheet(menuTypes, tempList, false, 1);
                        final CustomBottomSheet customBottomSheet = getCustomBottomSheet();
                        customBottomSheet.setBottomSheetTitle(getString(R.string.foreign_language));
                        customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                setTvDesList(tvLanguage);
                                AdvancedType advancedType = searchData.getAdvancedData();
                                advancedType.setLangList(getDes());
                                searchData.setAdvancedData(advancedType);
                                DataManager.getInstance(getBaseActivity()).setData(key, searchData);
                                customBottomSheet.dismiss();
                            }
                        });
                        customBottomSheet.show();
                    }
                    break;
                case R.id.management_layout:
                    // The staff list lives in the company-side data from getAdvanceCompanyData,
                    // not in getAdvancedData, and the confirm handler writes it back there.
                    if (allSearchConditionTypeData != null && allSearchConditionTypeData.getArrStaff() != null) {
                        addSelectString(getString(R.string.management));
                        tempList.addAll(searchData.getAdvanceCompanyData().getStaffTypeList());
                        menuTypes.clear();
                        menuTypes.addAll(allSearchConditionTypeData.getArrStaff());
                        menuTypes.add(0, new BaseMenuType(0, getString(R.string.job_no_matter)));
                        setCustomBottomSheet(menuTypes, tempList, true, 1);
                        final CustomBottomSheet customBottomSheet = getCustomBottomSheet();
                        customBottomSheet.setBottomSheetTitle(getString(R.string.management));
                        customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                setTvDesList(tvManagement);
                                AdvancedCompanyType advanceCompanyData = searchData.getAdvanceCompanyData();
                                advanceCompanyData.setStaffTypeList(getDes());
                                searchData.setAdvanceCompanyData(advanceCompanyData);
                                DataManager.getInstance(getBaseActivity()).setData(key, searchData);
                                customBottomSheet.dismiss();
                            }
                        });
                        customBottomSheet.show();
                    }
                    break;
                case R.id.industry_category_layout:
                    addSelectString(getString(R.string.industry_category));
                    // Industry picker; its answer arrives in searchCallback case 3.
                    searchTypeAndTrade(SharedPreferencesKey.TRADE_LIST, searchData.getTradeList(), searchCallback, 3, 6);
                    break;
                case R.id.exclude_company_layout:
                    addSelectString(getBaseActivity().getString(R.string.exclude_company));
                    // The hint string is HTML and is turned into plain text for the dialog; the
                    // typed value comes back through this fragment's dataCallBack(String).
                    String hinit = getBaseActivity().getString(R.string.keywords_divider);
                    showCustomDialog(getBaseActivity().getString(R.string.exclude_company), Html.fromHtml(hinit).toString(), true, customDialogCallBack);
                    break;
                case R.id.exclude_industry_layout:
                    addSelectString(getBaseActivity().getString(R.string.exclude_trade));
                    // The excluded-industry picker reuses the trade list; its answer arrives in
                    // searchCallback case 10.
                    searchTypeAndTrade(SharedPreferencesKey.TRADE_LIST, searchData.getExcludeTradeList(), searchCallback, 10, 6);
                    break;
                case R.id.department_layout:
                    addSelectString(getString(R.string.department));
                    searchTypeAndTrade(SharedPreferencesKey.MAJOR_LIST, searchData.getMajorList(), searchCallback, 11, 6);
                    break;
                case R.id.comp_skill_layout:
                    addSelectString(getString(R.string.comp_skill));
                    searchTypeAndTrade(SharedPreferencesKey.COMPSKILL_List, searchData.getCompSkillList(), searchCallback, 12, 6);
                    break;
                case R.id.profession_certify_layout:
                    addSelectString(getString(R.string.profession_certify));
                    searchTypeAndTrade(SharedPreferencesKey.CERTIFY_LIST, searchData.getCertifyList(), searchCallback, 13, 6);
                    break;
                case R.id.search_button:
                    // A search needs a keyword, an area or a position; when none of the three is
                    // set, a tip dialog is shown and nothing else happens.
                    if (searchData.getKeyword().isEmpty() && searchData.getAreaCodeListString().isEmpty() && searchData.getDutyCodeListString().isEmpty()) {
                        showCustomDialog(getString(R.string.condition_less), getString(R.string.add_condition_select), customDialogCallBack);
                    } else {
                        // Filter mode: the opened row names are joined with commas, so opening
                        // area and then education gives "area,education", and formatted into the
                        // event name. The search is saved to history, returned to
                        // filterSearchListener and the screen closes; the break keeps the match
                        // and list branches from running.
                        if (isfilter && filterSearchListener != null) {
                            searchText.getText();
                            if (mSelectArray.size() != 0) {
                                for (int i = 0; i < mSelectArray.size(); i++) {
                                    if (i != 0) {
                                        mSelectString = mSelectString + ",";
                                    }
                                    mSelectString = mSelectString + mSelectArray.get(i);
                                }
                                String lastSelectGA = String.format(getString(R.string.event_job_search_select_title), mSelectString);
                                sendFireBaseandGAEvent(lastSelectGA, "click", true);
                            }
                            saveData(SharedPreferencesKey.SEARCH_RECORD_JOB, searchData);
                            filterSearchListener.onFilterSearch(searchData);
                            gotoBack();
                            break;
                        }
                        // Match mode: after the three required conditions pass, the JSON from
                        // getMatchData is sent either as an edit under the existing guid (action
                        // 20136) or as a new match under the title text (action 20138); both
                        // replies reach addMatchDataSuccess.
                        if (isMatch) {
                            if (searchData == null) {
                                return;
                            }
                            if (checkDefultData()) {
                                showProgressView(true);
                                if (isEdit) {
                                    ApiManager.getInstance().editCustomMatch(20136,getUserData().getUserID(), matchData.getMatchGuid(), getMatchData(), SearchJobMoreFragment.this);
                                } else {
                                    ApiManager.getInstance().addCustomMatchRename(20138,getUserData().getUserID(), matchTitle.getText().toString(), getMatchData(), SearchJobMoreFragment.this);
                                }
                            }
                        } else {
                            // Plain search: the conditions are saved to history, the history is
                            // read back and its last record described for the analytics event,
                            // then the result list opens with searchData.
                            saveData(SharedPreferencesKey.SEARCH_RECORD_JOB, searchData);

                            ArrayList<SearchRecordData> allRecordList = setRecordList(SharedPreferencesKey.SEARCH_RECORD_JOB);
                            // size is the index of the last history record.
                            int size = allRecordList.size() - 1;
                            String lastSearchData = checkSearchDataNotMatter(SharedPreferencesKey.SEARCH_RECORD_JOB, allRecordList.get(size));
                            String lastSearchGA = getString(R.string.event_job_search_job_title) + lastSearchData;
                            sendFireBaseandGAEvent(lastSearchGA, "click", true);
                            gotoNextPage(JobSearchListFragment.getInstance(searchData, 1));
                        }
                    }
                    break;
                // In match mode this reveals the full condition panel and the not-contain keyword
                // row.
                case R.id.more_match_layout:
                    moreLayout.setVisibility(View.GONE);
                    allSearchTypeLayout.setVisibility(View.VISIBLE);
                    noHaveKeywordLayout.setVisibility(View.VISIBLE);
                    break;
                case R.id.search_keyword:
                    // The keyword event is sent only when JobBaseFragment.mFragmentInt is 3; the
                    // keyword page starts from the current text and answers through
                    // KeyWordListener.
                    if (JobBaseFragment.mFragmentInt == 3) {
                        sendFireBaseandGAEvent(getString(R.string.event_job_search_select_keyword), "click", false);
                    }
                    gotoNextPage(
                            JobKeyWordSearchFragment.getInstance(searchText.getText().toString(), keyWordListener, 51),
                            true,
                            false);
                    break;
                case R.id.guide_button:
                    guideLayout.setVisibility(View.GONE);
                    break;
                // The area label is written later, either by onRequestPermissionsResult or by the
                // action 20109 branch of onResult.
                case R.id.image_area:
                    getCurrentAreaFromGPS();
                    break;
                case R.id.work_keyword_layout:
                    // Both keyword rows share containCallback; isContain is set before the dialog
                    // opens so the answer lands in the right label.
                    isContain = true;
                    showCustomDialog(getBaseActivity().getString(R.string.add_job_keyword), getBaseActivity().getString(R.string.set_job_keyword), true, containCallback);
                    break;
                case R.id.work_not_keyword_layout:
                    isContain = false;
                    showCustomDialog(getBaseActivity().getString(R.string.add_job_keyword), getBaseActivity().getString(R.string.enter_data), true, containCallback);
                    break;
            }
        }
    };

    /**
     * Appends the name only when it is not already present, keeping first-tap order: opening area,
     * education, then area again leaves [area, education]. The empty-list branch gives the same
     * result as the loop finding no match.
     */
    private void addSelectString(String searchtname) {

        if (mSelectArray.size() == 0) {
            mSelectArray.add(searchtname);
        } else {

            boolean temp = false;
            for (int i = 0; i < mSelectArray.size(); i++) {

                if (mSelectArray.get(i).equals(searchtname)) {
                    temp = true;
                }

            }

            if (!temp) {
                mSelectArray.add(searchtname);
            }
        }
    }

    /**
     * Fetches the saved match for matchData's guid with action 20133; onResult passes the reply to
     * getMatchDataSuccess. Without a logged-in user nothing is requested, and searchData is
     * created when missing so the decoder has somewhere to write.
     */
    private void getEditMatchData() {
        if (getUserData() == null) {
            return;
        }
        if (searchData == null)
            searchData = new SearchData();
        showCustomProgressView(true);
        ApiManager.getInstance().getCustomMatch(20133, getUserData().getUserID(), matchData.getMatchGuid(), this);
    }

    /**
     * Hides the activity title and repaints the labels from searchData on each resume; in edit
     * mode the repaint waits for getMatchDataSuccess instead.
     */
    @Override
    public void onResume() {
        super.onResume();

        getBaseActivity().noTitle();
        if (!isEdit) {
            setRecordData();
        }
    }

    /**
     * Paints the labels from searchData once allSearchConditionTypeData is loaded, and does
     * nothing before that. Any exception is caught and ignored, so a failing field leaves the
     * labels after it unpainted.
     */
    @SuppressLint("SetTextI18n")
    private void setRecordData() {
        try {
            if (allSearchConditionTypeData != null && searchData != null) {
                ArrayList<BaseMenuType> tempList = new ArrayList<>();
                // The job type is a bit mask: a role is listed when its number shares a bit with
                // getType(). With type 3, roles numbered 1 and 2 match and a role numbered 4 does
                // not.
                for (BaseMenuType menuType : allSearchConditionTypeData.getArrRole()) {
                    if ((menuType.getNo() & searchData.getType()) > 0) {
                        tempList.add(menuType);
                    }
                }
                tvType.setText(getTypeDesText(tempList, false));
                AdvancedType advancedType = searchData.getAdvancedData();
                AdvancedCompanyType advanceCompanyData = searchData.getAdvanceCompanyData();
                if (searchData.getKeyword() != null) {
                    searchText.setText(searchData.getKeyword());
                }
                if (searchData.getDutyList() != null)
                    tvPosition.setText(getWorkText(searchData.getDutyList()));
                if (searchData.getAreaList() != null && searchData.getAreaList().size() != 0)
                    tvArea.setText(getHasNameBText(searchData.getAreaList()));
                // Salary shows only its label for "no matter", otherwise the label followed by the
                // range, so a start of 30000 and an end of 50000 add "30000~50000".
                if (advancedType.getSalaryData() != null) {
                    if (advancedType.getSalaryData().getDes().equals(getString(R.string.job_no_matter))) {
                        tvWorkTreatment.setText(advancedType.getSalaryData().getDes());
                    } else {
                        tvWorkTreatment.setText(advancedType.getSalaryData().getDes() + advancedType.getSalaryRangeStart() + "~" + advancedType.getSalaryRangeEnd());
                    }
                }
                tvWorkTime.setText(getDesText(advancedType.getWorkTimeTypeList()));
                tvHoliday.setText(getDesText(advancedType.getVacationTypeList()));
                tvWorkWelfare.setText(getDesText(advancedType.getFeatureList()));
                tvWorkExperience.setText(getDesText(advancedType.getExperienceTypeList()));
                tvEducationText.setText(getDesText(advancedType.getEducationTypeList()));
                tvLanguage.setText(getDesText(advancedType.getLangList()));
                tvManagement.setText(getDesText(advanceCompanyData.getStaffTypeList()));

                // An empty or null excluded-company value falls back to the "no matter" text, the
                // same rule used in dataCallBack(String).
                if (searchData.getExcludeCompany()!= null && !searchData.getExcludeCompany().isEmpty()) {
                    excludeCompanyText.setText(searchData.getExcludeCompany());
                } else {
                    excludeCompanyText.setText(getString(R.string.job_no_matter));
                }

                if (searchData.getTradeList() != null) {
                    tvIndustryCategory.setText(getWorkText(searchData.getTradeList()));
                }

                // Excluded industries use their own text builder, unlike the industry row, which
                // uses getWorkText.
                if (searchData.getExcludeTradeList() != null) {
                    excludeIndustryText.setText(getExcludeIndustryText(searchData.getExcludeTradeList()));
                }

            }
        } catch (Exception e) {
            e.getStackTrace();
        }

    }

    /**
     * Checks type, position and area in that order, shows a tip for the first one missing and
     * returns false; a null or empty position or area list counts as missing.
     */
    private boolean checkDefultData() {
        if (searchData.getType() == 0) {
            showCustomDialog(getBaseActivity().getString(R.string.tip_title), getBaseActivity().getString(R.string.select_type_success), null);
            return false;
        } else if (searchData.getDutyList() == null || searchData.getDutyList().size() == 0) {
            showCustomDialog(getBaseActivity().getString(R.string.tip_title), getBaseActivity().getString(R.string.select_job_success), null);
            return false;
        } else if (searchData.getAreaList() == null || searchData.getAreaList().size() == 0) {
            showCustomDialog(getBaseActivity().getString(R.string.tip_title), getBaseActivity().getString(R.string.select_area_success), null);
            return false;
        }
        return true;
    }

    /**
     * Serialises the conditions into CustomMatchData JSON for the add and edit calls. Only
     * non-empty values are set, so unset conditions keep CustomMatchData's own defaults. The name
     * comes from matchData, and the keyword fields come from the two text views rather than from
     * searchData.
     */
    private String getMatchData() {
        CustomMatchData customMatchData = new CustomMatchData();
        String json;
        customMatchData.setMatchName(matchData.getResumeName());

        // Role is the type bit mask written as a decimal string, so type 3 becomes "3".
        if (searchData.getType() != 0) {
            customMatchData.setRole(String.valueOf(searchData.getType()));
        }

        if (containText!=null && !TextUtils.isEmpty(containText.getText())) {
            customMatchData.setKeyword(containText.getText().toString());
        }

        if (noContainText!=null && !TextUtils.isEmpty(noContainText.getText())) {
            customMatchData.setAvoidemp(noContainText.getText().toString());
        }

        // Position, industry, city and excluded industry go out as comma-joined codes from
        // getCodeList.
        if (searchData.getDutyList() != null) {
            customMatchData.setDuty(getCodeList(searchData.getDutyList()));
        }
        if (searchData.getTradeList() != null) {
            customMatchData.setTrade(getCodeList(searchData.getTradeList()));
        }
        if (searchData.getAreaList() != null) {
            customMatchData.setCity(getCodeList(searchData.getAreaList()));
        }
        // Selected option codes are bit flags, so their sum is the combined value
        if (searchData.getAdvancedData().getWorkTimeTypeList() != null && !searchData.getAdvancedData().getWorkTimeTypeList().isEmpty()) {
            // Worked example: work-time options numbered 1 and 4 give worktime 5, sent as "5".
            int worktime = 0;
            for (BaseMenuType menuType : searchData.getAdvancedData().getWorkTimeTypeList()) {
                worktime += menuType.getNo();
            }
            customMatchData.setWorktime(String.valueOf(worktime));
        }
        if (searchData.getAdvancedData().getVacationTypeList() != null && !searchData.getAdvancedData().getVacationTypeList().isEmpty()) {
            int vacation = 0;
            for (BaseMenuType menuType : searchData.getAdvancedData().getVacationTypeList()) {
                vacation += menuType.getNo();
            }
            customMatchData.setVacation(String.valueOf(vacation));
        }

        // Salary type goes out as the stored salary number (1, 2, 4, 8 or 0 from salaryRange), not
        // the sheet codes 100 to 104.
        if (searchData.getAdvancedData().getSalaryData() != null) {
            customMatchData.setSalaryType(String.valueOf(searchData.getAdvancedData().getSalaryData().getNo()));
        }
        if (searchData.getAdvancedData().getSalaryRangeStart() != null && !searchData.getAdvancedData().getSalaryRangeStart().isEmpty()) {
            customMatchData.setSalary0(searchData.getAdvancedData().getSalaryRangeStart());
        }
        if (searchData.getAdvancedData().getSalaryRangeEnd() != null && !searchData.getAdvancedData().getSalaryRangeEnd().isEmpty()) {
            customMatchData.setSalary1(searchData.getAdvancedData().getSalaryRangeEnd());
        }
        // Experience, education, language, feature and staff go out as the code strings their data
        // objects provide, not as summed numbers.
        if (searchData.getAdvancedData().getExperienceCode() != null && !searchData.getAdvancedData().getExperienceCode().isEmpty()) {
            customMatchData.setExperience(searchData.getAdvancedData().getExperienceCode());
        }
        if (searchData.getAdvancedData().getEducationCode() != null && !searchData.getAdvancedData().getEducationCode().isEmpty()) {
            customMatchData.setEducation(searchData.getAdvancedData().getEducationCode());
        }
        if (searchData.getAdvancedData().getLangCode() != null && !searchData.getAdvancedData().getLangCode().isEmpty()) {
            customMatchData.setLang(searchData.getAdvancedData().getLangCode());
        }
        if (searchData.getAdvancedData().getFeatureCode() != null && !searchData.getAdvancedData().getFeatureCode().isEmpty()) {
            customMatchData.setEfeature(searchData.getAdvancedData().getFeatureCode());
        }
        if (searchData.getExcludeCompany() != null && !searchData.getExcludeCompany().isEmpty()) {
            customMatchData.setAvoidcorp(searchData.getExcludeCompany());
        }
        if (searchData.getAdvanceCompanyData().getStaffCode() != null && !searchData.getAdvanceCompanyData().getStaffCode().isEmpty()) {
            customMatchData.setManagement(searchData.getAdvanceCompanyData().getStaffCode());
        }
        if (searchData.getExcludeTradeList() != null) {
            customMatchData.setAvoidtrade(getCodeList(searchData.getExcludeTradeList()));
        }
        json = new Gson().toJson(customMatchData);
        return json;
    }


    /**
     * Joins the option numbers with commas and no spaces: options 12 and 34 give "12,34", and an
     * empty list gives an empty string.
     */
    private String getCodeList(ArrayList<BaseOptionType> typeList) {
        StringBuilder codeList = new StringBuilder();
        for (BaseOptionType type : typeList) {
            if (codeList.length() > 0) codeList.append(",");
            codeList.append(type.getNo());
        }
        return codeList.toString();
    }

    /**
     * Copies the range and type from the salary sheet into the advanced data and the treatment
     * label, then stores searchData under key. Sheet codes 100 to 103 become salary numbers 1, 2,
     * 4 and 8, the reverse of the mapping used when the sheet opens.
     */
    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    public void salaryRange() {
        String rangeStart = bottomSheetSalaryLayout.getSalaryRange()[0];
        String rangeEnd = bottomSheetSalaryLayout.getSalaryRange()[1];
        AdvancedType type = searchData.getAdvancedData();
        type.setSalaryRangeStart(rangeStart);
        type.setSalaryRangeEnd(rangeEnd);

        switch (bottomSheetSalaryLayout.getSalaryType()) {
            case 100:
                type.setSalaryData(new BaseMenuType(1, getString(R.string.month_salary)));
                tvWorkTreatment.setText(getString(R.string.month_salary) + rangeStart + "~" + rangeEnd);
                break;
            case 101:
                type.setSalaryData(new BaseMenuType(2, getString(R.string.day_salary)));
                tvWorkTreatment.setText(getString(R.string.day_salary) + rangeStart + "~" + rangeEnd);
                break;
            case 102:
                type.setSalaryData(new BaseMenuType(4, getString(R.string.hour_salary)));
                tvWorkTreatment.setText(getString(R.string.hour_salary) + rangeStart + "~" + rangeEnd);
                break;
            case 103:
                type.setSalaryData(new BaseMenuType(8, getString(R.string.year_salary)));
                tvWorkTreatment.setText(getString(R.string.year_salary) + rangeStart + "~" + rangeEnd);
                break;
            // Code 104 stores number 0 with the "no matter" label and shows no range. Any other
            // code leaves the salary data and label as they were, but the range set above is still
            // stored.
            case 104:
                type.setSalaryData(new BaseMenuType(0, getString(R.string.job_no_matter)));
                tvWorkTreatment.setText(getString(R.string.job_no_matter));
                break;
        }
        DataManager.getInstance(getBaseActivity()).setData(key, searchData);
    }

    /**
     * Runs the base handling and then reports the back press as consumed.
     */
    @Override
    public boolean onFragmentBackPressed() {
        super.onFragmentBackPressed();
        return true;
    }

    /**
     * Switches the search button into filter mode; it takes effect for search taps made after this
     * call.
     */
    public void setFilter(boolean isfilter, FilterSearchListener filterSearchListener) {
        this.isfilter = isfilter;
        this.filterSearchListener = filterSearchListener;
    }

    /**
     * Runs after any permission answer without looking at requestCode or grantResults. It rebuilds
     * the city options from the cached CITYLIST JSON and asks Utils for the current area name;
     * exceptions are caught and ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        try {
            String data = (String) DataManager.getInstance(getBaseActivity()).getData(SharedPreferencesKey.CITYLIST, true);
            Type type = new TypeToken<ArrayList<BaseOptionType>>() {
            }.getType();
            ArrayList<BaseOptionType> options = new Gson().fromJson(data, type);
            LocationManager locationManager = (LocationManager) getBaseActivity().getSystemService(Context.LOCATION_SERVICE);

            String addressCity = Utils.getUtils(getBaseActivity()).getCurrentAreaFromGPS(locationManager,
                    options, listDataHashMap, key, getBaseActivity(), this);
            // Only a non-empty name is written, into the area label found through the activity.
            if (addressCity != null && !addressCity.isEmpty())
                ((TextView) getBaseActivity().findViewById(R.id.search_bar_area)).setText(addressCity);
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * Replies with null data or a code other than 200 are dropped before the switch. Cases match
     * the action codes passed to ApiManager: 20133 for the fetch, 20136 and 20138 for edit and
     * add.
     */
    @Override
    public void onResult(ResultHttpData result) {
        super.onResult(result);
        if (result.getRtnData() == null || result.getRtnCode() != 200) return;
        switch (result.getAction()) {
            case 20133:
                dismissProgressView();
                getMatchDataSuccess((CustomMatchData) result.getRtnData());
                break;
            case 20138:
            case 20136:
                dismissProgressView();
                addMatchDataSuccess((FeedbackResultData) result.getRtnData());
                break;
            // Geocode reply: turns the address components into an area label.
            case 20109:
                String area = "";
                String city = "";
                // Scans the components for a level-3 area and a level-1 city name and stops once
                // both are known.
                Address_components[] rtnData = (Address_components[]) result.getRtnData();
                if (rtnData != null && rtnData.length > 0) {
                    ArrayList<Address_components> address_components = new ArrayList<>();
                    address_components.addAll(Arrays.asList(rtnData));
                    if (!address_components.isEmpty()) {
                        for (Address_components component : address_components) {
                            String strTypes = component.getTypes().toString();
                            if (strTypes.contains("administrative_area_level_3")) {
                                area = component.getLong_name();
                            } else if (strTypes.contains("administrative_area_level_1")) {
                                city = component.getLong_name();
                            }
                            if (!area.isEmpty() && !city.isEmpty()) {
                                LogInfo.e(TAG, "Get GPS location, Area: " + area + ", City: " + city);
                                break;
                            }
                        }
                    }
                }

                // Shows a failure toast when either name is missing or searchData has no selected
                // areas, because the lookup below only searches that list.
                if (area.isEmpty() || city.isEmpty()
                        || searchData.getAreaList() == null || searchData.getAreaList().size() <= 0) {
                    Toast.makeText(getContext(), getString(R.string.get_location_fail), Toast.LENGTH_SHORT).show();
                    return;
                }

                // Compares only layer-3 options in the current area list, by exact name; when none
                // matches, the label keeps its text.
                BaseOptionType addressOption = null;
                for (BaseOptionType optionType : searchData.getAreaList()) {
                    if (optionType.getLayer() == 3) {
                        if (optionType.getName().equals(area)) {
                            addressOption = optionType;
                            break;
                        }
                    }
                }

                // Utils.addressNmae builds the label from the matched option, listDataHashMap and
                // key.
                if (addressOption != null) {
                    StringBuilder addressFilter = new StringBuilder();
                    addressFilter = Utils.getUtils(getBaseActivity()).addressNmae(addressOption, listDataHashMap, key);
                    tvArea.setText(addressFilter.toString());
                }
                break;
        }
    }

    /**
     * Rebuilds searchData from a saved match. Work time and vacation are matched against
     * allSearchConditionTypeData by label, the other menu conditions by number. The result is
     * stored under the match slot and painted by setRecordData.
     */
    private void getMatchDataSuccess(CustomMatchData data) {
        if (data.getKeyword()!=null&&!data.getKeyword().isEmpty())
            containText.setText(data.getKeyword());
        if (data.getAvoidemp()!=null&&!data.getAvoidemp().isEmpty())
            noContainText.setText(data.getAvoidemp());
        // The role string is parsed back into the type bit mask; a non-numeric value throws
        // NumberFormatException here.
        if (data.getRole() != null && !data.getRole().isEmpty())
            searchData.setType(Integer.valueOf(data.getRole()));
        // Code fields and their name fields, such as duty and dutyN, are parallel comma lists
        // paired by getOptionArray.
        if (data.getDuty() != null) {
            String[] tempArray = data.getDuty().split(",");
            String[] tempNArray = data.getDutyN().split(",");
            searchData.setDutyList(getOptionArray(tempArray, tempNArray));
        }
        if (data.getTrade() != null) {
            String[] tempArray = data.getTrade().split(",");
            String[] tempNArray = data.getTradeN().split(",");
            searchData.setTradeList(getOptionArray(tempArray, tempNArray));
        }
        // Cities are rebuilt from the cached city list so each option carries its layer and all
        // three name forms, not just code and name.
        if (data.getCity() != null) {
            String[] tempArray = data.getCity().split(",");
            String[] tempNArray = data.getCityN().split(",");

            // Rebuild the full area options from the cached city list
            String data1 = (String) DataManager.getInstance(getBaseActivity()).getData(SharedPreferencesKey.CITYLIST, true);
            Type type = new TypeToken<ArrayList<BaseOptionType>>() {
            }.getType();
            ArrayList<BaseOptionType> list2 = new Gson().fromJson(data1, type);

            ArrayList<BaseOptionType> optionTypes = new ArrayList<>();
            // Each cached city whose number appears in the saved list is copied, so the result
            // follows the cache order rather than the saved order, and codes with no cached city
            // are dropped.
            for (BaseOptionType option : list2) {
                for (String temp : tempArray) {
                    if (option.getNo() == Integer.valueOf(temp)) {
                        optionTypes.add(new BaseOptionType(option.getNo(), option.getLayer(), option.getNameA(), option.getNameB(), option.getNameC()));
                    }
                }
            }
            searchData.setAreaList(optionTypes);
        }
        // Work time is matched by saved label: "A,B" selects each option whose description is A or
        // B and keeps that option's number.
        if (data.getWorktimeN() != null) {
            String[] tempArray = data.getWorktimeN().split(",");
            ArrayList<BaseMenuType> typeList = new ArrayList<>();
            for (String worktime : tempArray) {
                for (BaseMenuType type : allSearchConditionTypeData.getArrWorktime()) {
                    if (worktime.equals(type.getDes())) {
                        typeList.add(new BaseMenuType(type.getNo(), worktime));
                    }
                }
            }
            searchData.getAdvancedData().setWorkTimeTypeList(typeList);
        }
        if (data.getVacationN() != null) {
            String[] tempArray = data.getVacationN().split(",");
            ArrayList<BaseMenuType> typeList = new ArrayList<>();
            for (String vocation : tempArray) {
                for (BaseMenuType menuType : allSearchConditionTypeData.getArrVacation()) {
                    if (vocation.equals(menuType.getDes())) {
                        typeList.add(new BaseMenuType(menuType.getNo(), vocation));
                    }
                }
            }
            searchData.getAdvancedData().setVacationTypeList(typeList);
        }
        // Salary type and its label are restored together as one BaseMenuType; setRecordData later
        // shows only the label when it equals the "no matter" text.
        if (data.getSalaryType() != null && !data.getSalaryType().isEmpty()) {
            int salaryType = Integer.valueOf(data.getSalaryType());
            String salaryTypeN = data.getSalaryTypeN();
            BaseMenuType type = new BaseMenuType(salaryType, salaryTypeN);
            searchData.getAdvancedData().setSalaryData(type);
        }
        if (data.getSalary0() != null && !data.getSalary0().isEmpty()) {
            searchData.getAdvancedData().setSalaryRangeStart(data.getSalary0());
        }
        if (data.getSalary1() != null && !data.getSalary1().isEmpty()) {
            searchData.getAdvancedData().setSalaryRangeEnd(data.getSalary1());
        }
        // Matched by option number: "2,5" selects the experience options numbered 2 and 5, keeping
        // their descriptions.
        if (data.getExperience() != null && !data.getExperience().isEmpty()) {
            String[] tempArray = data.getExperience().split(",");
            ArrayList<BaseMenuType> typeList = new ArrayList<>();
            for (String experience : tempArray) {
                for (BaseMenuType menuType : allSearchConditionTypeData.getArrExperience()) {
                    if (experience.equals(String.valueOf(menuType.getNo()))) {
                        typeList.add(new BaseMenuType(menuType.getNo(), menuType.getDes()));
                    }
                }
            }
            searchData.getAdvancedData().setExperienceTypeList(typeList);
        }
        if (data.getEducation() != null && !data.getEducation().isEmpty()) {
            String[] tempArray = data.getEducation().split(",");
            ArrayList<BaseMenuType> typeList = new ArrayList<>();
            for (String education : tempArray) {
                for (BaseMenuType menuType : allSearchConditionTypeData.getArrEducation()) {
                    if (education.equals(String.valueOf(menuType.getNo()))) {
                        typeList.add(new BaseMenuType(menuType.getNo(), menuType.getDes()));
                    }
                }
            }
            searchData.getAdvancedData().setEducationTypeList(typeList);
        }
        if (data.getLang() != null && !data.getLang().isEmpty()) {
            String[] tempArray = data.getLang().split(",");
            ArrayList<BaseMenuType> typeList = new ArrayList<>();
            for (String lang : tempArray) {
                for (BaseMenuType menuType : allSearchConditionTypeData.getArrLang()) {
                    if (lang.equals(String.valueOf(menuType.getNo()))) {
                        typeList.add(new BaseMenuType(menuType.getNo(), menuType.getDes()));
                    }
                }
            }
            searchData.getAdvancedData().setLangList(typeList);
        }
        if (data.getEfeature() != null && !data.getEfeature().isEmpty()) {
            String[] tempArray = data.getEfeature().split(",");
            ArrayList<BaseMenuType> typeList = new ArrayList<>();
            for (String feature : tempArray) {
                for (BaseMenuType menuType : allSearchConditionTypeData.getArrFeature()) {
                    if (feature.equals(String.valueOf(menuType.getNo()))) {
                        typeList.add(new BaseMenuType(menuType.getNo(), menuType.getDes()));
                    }
                }
            }
            searchData.getAdvancedData().setFeatureList(typeList);
        }
        // The excluded-company text is restored as saved, without splitting.
        if (data.getAvoidcorp() != null && !data.getAvoidcorp().isEmpty()) {
            searchData.setExcludeCompany(data.getAvoidcorp());
        }
        // Excluded industries pair avoidtrade codes with avoidtradeN names the same way as
        // position and industry.
        if (data.getAvoidtrade() != null && !data.getAvoidtrade().isEmpty()) {
            String[] tempArray = data.getAvoidtrade().split(",");
            String[] tempNArray = data.getAvoidtradeN().split(",");
            searchData.setExcludeTradeList(getOptionArray(tempArray, tempNArray));
        }
        // Staff types go back into the company-side data, matching where the management picker
        // reads them.
        if (data.getManagement() != null && !data.getManagement().isEmpty()) {
            String[] tempArray = data.getManagement().split(",");
            ArrayList<BaseMenuType> typeList = new ArrayList<>();
            for (String manage : tempArray) {
                for (BaseMenuType menuType : allSearchConditionTypeData.getArrStaff()) {
                    if (manage.equals(String.valueOf(menuType.getNo()))) {
                        typeList.add(new BaseMenuType(menuType.getNo(), menuType.getDes()));
                    }
                }
            }
            searchData.getAdvanceCompanyData().setStaffTypeList(typeList);
        }

        // Stored under the match slot directly; in edit mode key is that same slot because
        // newInstance always builds a match-mode instance.
        dataManager.setData(DataManagerKey.SEARCH_DATA_MATCH, searchData);
        setRecordData();
    }

    /**
     * Pairs codes with names by index: codes "3,7" with names "a,b" give options (3, a) and (7,
     * b). Returns null when the lists differ in length, and skips empty codes, so an empty string
     * split into [""] yields an empty list. A non-numeric code stops the loop and the options
     * parsed before it are returned.
     */
    private ArrayList<BaseOptionType> getOptionArray(String[] tempArray, String[] tempNArray) {
        ArrayList<BaseOptionType> typeList = new ArrayList<>();
        if (tempNArray.length != tempArray.length) return null;
        try {
            for (int i = 0; i < tempArray.length; i++) {
                if (!tempArray[i].isEmpty()) typeList.add(new BaseOptionType(Integer.valueOf(tempArray[i]), tempNArray[i]));
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
        return typeList;
    }

    /**
     * Acts only when the server reports success. Saves the search to history, copies the title and
     * the returned guid into the static matchData, closes the screen, and then hands matchData to
     * matchCallBack unless onlySave is set.
     */
    private void addMatchDataSuccess(FeedbackResultData result) {
        if (!result.getStatus()) return;
        if (isMatch) {
            sendFireBaseandGAEvent(getString(R.string.event_match_set_add), "click", false);
        }
        saveData(SharedPreferencesKey.SEARCH_RECORD_JOB, searchData);
        matchData.setResumeName(matchTitle.getText().toString());
        matchData.setMatchGuid(result.getMatchGuid());
        gotoBack();
        if (!onlySave) {
            matchCallBack.OnMatchSelectCallBack(matchData);
        }
    }

    /**
     * Writes the dialog text into the keyword or the not-contain label depending on isContain;
     * getMatchData reads these labels later.
     */
    private CustomDialogCallBack containCallback = new CustomDialogCallBack() {
        @Override
        public void dataCallBack() {

        }

        @Override
        public void dataCallBack(String str) {
            if (isContain) {
                containText.setText(str);
            } else {
                noContainText.setText(str);
            }

        }
    };

    /**
     * Rename dialog: empty input is ignored, otherwise the name goes to both matchData and the
     * title label.
     */
    private CustomDialogCallBack dialogCallBack = new CustomDialogCallBack() {
        @Override
        public void dataCallBack() {

        }

        @Override
        public void dataCallBack(String str) {
            if (TextUtils.isEmpty(str)) return;
            matchData.setResumeName(str);
            matchTitle.setText(str);
        }
    };

    /**
     * Keyword page answer: updates the search bar and searchData, so the search button's keyword
     * check sees the new value.
     */
    @Override
    public void KeyWordListener(String str) {
        searchText.setText(str);
        searchData.setKeyword(str);
    }

    /**
     * Applies a picker result by type number, updating the matching list in searchData and the
     * row's label. Area labels come from getHasNameBText, position from getBasicText, excluded
     * industry from getExcludeIndustryText and the rest from getWorkText.
     */
    private SearchCallback searchCallback = new SearchCallback() {
        @Override
        public void searchPosition(int type, ArrayList<BaseOptionType> optionTypes) {
            String tempStr = "";
            switch (type) {
                case 1:
                    tempStr = getBasicText(optionTypes);
                    searchData.setDutyList(optionTypes);
                    tvPosition.setText(tempStr);
                    break;
                case 2:
                    tempStr = getHasNameBText(optionTypes);
                    searchData.setAreaList(optionTypes);
                    tvArea.setText(tempStr);
                    break;
                case 3:
                    tempStr = getWorkText(optionTypes);
                    searchData.setTradeList(optionTypes);
                    tvIndustryCategory.setText(tempStr);
                    break;
                case 10:
                    searchData.setExcludeTradeList(optionTypes);
                    String excludeStr = getExcludeIndustryText(optionTypes);
                    excludeIndustryText.setText(excludeStr);
                    break;
                case 11:
                    searchData.setMajorList(optionTypes);
                    tvMajor.setText(getWorkText(optionTypes));
                    break;
                case 12:
                    searchData.setCompSkillList(optionTypes);
                    tvCompSkill.setText(getWorkText(optionTypes));
                    break;
                case 13:
                    searchData.setCertifyList(optionTypes);
                    tvCertify.setText(getWorkText(optionTypes));
                    break;
            }
            // Runs after the switch, so searchData is stored under key for any type number,
            // including one without a case.
            DataManager.getInstance(getBaseActivity()).setData(key, searchData);
        }
    };

    @Override
    public void dataCallBack() {

    }

    /**
     * Exclude-company dialog answer: stored in searchData as typed; the label shows it, or the "no
     * matter" text when it is empty.
     */
    @Override
    public void dataCallBack(String str) {
        searchData.setExcludeCompany(str);
        if (searchData.getExcludeCompany() != null && !searchData.getExcludeCompany().isEmpty()) {
            excludeCompanyText.setText(searchData.getExcludeCompany());
        } else {
            excludeCompanyText.setText(getString(R.string.job_no_matter));
        }
    }

    /**
     * Messages from the salary sheet are shown in a tip dialog.
     */
    @Override
    public void salaryDialogListener(String message) {
        showCustomDialog(getString(R.string.title_tip), message, customDialogCallBack);
    }

    /**
     * Shows the match guide only on first use: when GUIDE_MATCH_1 is absent it is saved and the
     * guide is displayed, and later visits hide it. The guide button also hides it.
     */
    private void getGuide() {
        Object object = DataManager.getInstance(getBaseActivity()).getData(SharedPreferencesKey.GUIDE_MATCH_1, true);
        if (object == null) {
            DataManager.getInstance(getBaseActivity()).setData(SharedPreferencesKey.GUIDE_MATCH_1, true, true);
            guideLayout.setBackground(getResources().getDrawable(R.drawable.match_1));
            guideLayout.setVisibility(View.VISIBLE);
        } else {
            guideLayout.setVisibility(View.GONE);
        }
    }
}
