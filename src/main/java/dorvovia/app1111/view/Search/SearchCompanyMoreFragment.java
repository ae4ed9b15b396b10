/*
 * Lets the user edit company-search conditions held in one SearchData object, which is shared with
 * other screens through DataManager under SEARCH_DATA_COMPANY. onCreateView reuses or creates that
 * object and sends every tappable row to one click listener, which switches on the view id.
 * onResume repaints each label from the object. Bottom sheets, picker pages, a text dialog and a
 * keyword page each write their answer back into searchData, mostly re-storing it. The search
 * button either hands the conditions to a filter listener and goes back, or saves a record, sends
 * an analytics event and opens the company result list.
 */
package dorvovia.app1111.view.Search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import dorvovia.app1111.InterViewCallback.SearchCallback;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.SearchConditionManager;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.Search.Area.SearchJobAreaFragment;
import dorvovia.app1111.view.Search.Data.SearchRecordData;
import dorvovia.app1111.view.Search.SearchList.CompanySearchListFragment;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class SearchCompanyMoreFragment extends SearchBaseFragment implements CustomDialogCallBack, KeyWordListener {

    /**
     * Area lookup map passed to Utils for GPS matching and address names; it is replaced by the
     * cached map only if DataManager already held one when the view was built, and otherwise stays
     * the empty map created here.
     */
    HashMap<String, MultiListData> listDataHashMap = new HashMap<>();
    private RelativeLayout searchKey;
    private TextView searchText;
    private TextView excludeCompanyText;
    private TextView excludeIndustryText;
    ImageView imgCancel;
    TextView tvClear, tvArea, tvIndustryCategory, tvCompanyType, tvCapital, tvEmployeeCount, tvEmployeeBenefits;
    /**
     * Receiver for filter mode; when set together with isfilter, the search button returns
     * searchData to it instead of opening a new result list.
     */
    FilterSearchListener onJobListHandle;
    /**
     * Holds this fragment so the exclude-company dialog reports its text back to
     * dataCallBack(String).
     */
    CustomDialogCallBack customDialogCallBack;
    boolean isfilter = false;
    /**
     * The working conditions; edits mutate this object and most of them then store it again under
     * SEARCH_DATA_COMPANY so the area page and later visits read the same values.
     */
    SearchData searchData;
    /**
     * Holds this fragment so the keyword page can deliver its text to KeyWordListener.
     */
    KeyWordListener keyWordListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assigns the two callback fields before any click can hand them to a dialog or page.
        super.onCreateView(inflater, container, savedInstanceState);

        customDialogCallBack = this;
        keyWordListener = this;
        View view = inflater.inflate(R.layout.more_company_layout, container, false);
        // Reusing the stored object keeps earlier choices when the screen is rebuilt; a new empty
        // one is stored at once so pages that read SEARCH_DATA_COMPANY find the same instance.
        if (DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.SEARCH_DATA_COMPANY) != null) {
            searchData = (SearchData) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.SEARCH_DATA_COMPANY);
        } else {
            searchData = new SearchData();
            DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.SEARCH_DATA_COMPANY, searchData);
        }
        RelativeLayout industryCategoryLayout = (RelativeLayout) view.findViewById(R.id.industry_category_layout);
        RelativeLayout searchAreaLayout = (RelativeLayout) view.findViewById(R.id.search_area_layout);
        RelativeLayout companyTypeLayout = (RelativeLayout) view.findViewById(R.id.company_type_layout);
        RelativeLayout capitalLayout = (RelativeLayout) view.findViewById(R.id.capital_layout);
        RelativeLayout employeeCountLayout = (RelativeLayout) view.findViewById(R.id.employee_count_layout);
        RelativeLayout employeeBenefitsLayout = (RelativeLayout) view.findViewById(R.id.employee_benefits_layout);
        RelativeLayout excludeCompanyLayout = (RelativeLayout) view.findViewById(R.id.exclude_company_layout);
        RelativeLayout excludeIndustryLayout = (RelativeLayout) view.findViewById(R.id.exclude_industry_layout);
        TextView textView = (TextView) view.findViewById(R.id.search_button);
        ImageView area1 = (ImageView) view.findViewById(R.id.image_area);
        // Every clickable view uses the one onClickListener, which tells them apart by id.
        area1.setOnClickListener(onClickListener);
        textView.setOnClickListener(onClickListener);
        searchText = (TextView) view.findViewById(R.id.search_text);
        searchKey = (RelativeLayout) view.findViewById(R.id.search_keyword);
        tvArea = (TextView) view.findViewById(R.id.search_bar_area);
        tvIndustryCategory = (TextView) view.findViewById(R.id.industry_category_text);
        tvCompanyType = (TextView) view.findViewById(R.id.company_type_text);
        tvCapital = (TextView) view.findViewById(R.id.capital_text);
        tvEmployeeCount = (TextView) view.findViewById(R.id.employee_count_text);
        tvEmployeeBenefits = (TextView) view.findViewById(R.id.employee_benefits_text);
        excludeCompanyText = (TextView) view.findViewById(R.id.exclude_company_count);
        excludeIndustryText = (TextView) view.findViewById(R.id.exclude_industry_count);
        imgCancel = (ImageView) view.findViewById(R.id.img_cancel);
        tvClear = (TextView) view.findViewById(R.id.clear_btn);
        searchKey.setOnClickListener(onClickListener);
        imgCancel.setOnClickListener(onClickListener);
        tvClear.setOnClickListener(onClickListener);
        searchAreaLayout.setOnClickListener(onClickListener);
        industryCategoryLayout.setOnClickListener(onClickListener);
        companyTypeLayout.setOnClickListener(onClickListener);
        capitalLayout.setOnClickListener(onClickListener);
        employeeCountLayout.setOnClickListener(onClickListener);
        employeeBenefitsLayout.setOnClickListener(onClickListener);
        excludeCompanyLayout.setOnClickListener(onClickListener);
        excludeIndustryLayout.setOnClickListener(onClickListener);
        //載入地址資料
        if (DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.SEARCH_AREA_HASHMAP) == null) {
            // No cached area map yet, so SearchConditionManager is asked to load the area list;
            // listDataHashMap is not reassigned on this branch.
            SearchConditionManager.loadarealist(getContext());
        } else
        {
            // Unchecked cast; the cache under SEARCH_AREA_HASHMAP must hold a HashMap of
            // MultiListData keyed by String.
            listDataHashMap = (HashMap<String, MultiListData>) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.SEARCH_AREA_HASHMAP);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this screen, so choices made on picker pages appear here when
        // the user comes back.
        this.getBaseActivity().noTitle();
        // Nothing is repainted until the inherited option catalog is loaded; labels then keep
        // their layout text.
        if(allSearchConditionTypeData != null && searchData != null)
        {

            if(searchData.getKeyword() != null)
                searchText.setText(searchData.getKeyword());
            if(searchData.getAreaList() != null)
                tvArea.setText(getHasNameBText(searchData.getAreaList()));
            if(searchData.getTradeList() != null)
                tvIndustryCategory.setText(getWorkText(searchData.getTradeList()));
            // The advanced and company sub-objects are used without null checks here, and the
            // capital, staff and benefit labels are rewritten even when their lists come back
            // empty.
            if(searchData.getAdvancedData().getAttributeList() != null)
                tvCompanyType.setText(getDesText(searchData.getAdvancedData().getAttributeList()));
            tvCapital.setText(getDesText(searchData.getAdvanceCompanyData().getCapitalTypeList()));
            tvEmployeeCount.setText(getDesText(searchData.getAdvanceCompanyData().getStaffTypeList()));
            tvEmployeeBenefits.setText(getDesText(searchData.getAdvanceCompanyData().getBenefitList()));
            // A null or empty excluded-company string shows the "no matter" text instead of a
            // blank label.
            if(searchData.getExcludeCompany()!= null && !searchData.getExcludeCompany().isEmpty())
                excludeCompanyText.setText(searchData.getExcludeCompany());
            else
                excludeCompanyText.setText(getString(R.string.job_no_matter));
            if(searchData.getExcludeTradeList()!= null)
                excludeIndustryText.setText(getExcludeIndustryText(searchData.getExcludeTradeList()));
        }
    }

    /**
     * Receives picker results keyed by a code: 2 fills the area list, 3 the industry list (passed
     * for the industry row below) and 10 the excluded-industry list (passed for the exclude row);
     * any other code changes nothing.
     */
    private SearchCallback searchCallback = new SearchCallback() {
        @Override
        public void searchPosition(int sort, ArrayList<BaseOptionType> basicList) {
            switch (sort) {
                case 2: {
                    String searchBarAreaStr = getHasNameBText(basicList);
                    searchData.setAreaList(basicList);
                    tvArea.setText(searchBarAreaStr);
                    break;
                }
                case 3: {
                    String WorkName = getBasicText(basicList);
                    searchData.setTradeList(basicList);
                    tvIndustryCategory.setText(WorkName);
                    break;
                }
                case 10: {
                    searchData.setExcludeTradeList(basicList);
                    excludeIndustryText.setText(getExcludeIndustryText(basicList));
                    break;
                }
                default:
                    break;
            }
            // Re-stored after every callback, including unknown codes, so the shared copy matches
            // what the labels show.
            DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.SEARCH_DATA_COMPANY, searchData);
        }
    };

    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @SuppressLint("DefaultLocale")
        @Override
        public void onClick(View v) {
            String text;
            AdvancedType advancedData;
            AdvancedCompanyType advanceCompanyData;
            final CustomBottomSheet customBottomSheet;
            // Two per-click lists handed to setCustomBottomSheet: baseMenuTypes is the full option
            // list shown, baseMenuTypeTmps the current selection used to pre-check entries.
            final ArrayList<BaseMenuType> baseMenuTypes = new ArrayList<>();
            final ArrayList<BaseMenuType> baseMenuTypeTmps = new ArrayList<>();

            switch (v.getId()) {
                case R.id.img_cancel: {
                    gotoBack();
                    break;
                }
                case R.id.search_area_layout: {
                    // The area page gets the callback and the storage key, so it can read this
                    // same SearchData and report back through searchPosition.
                    gotoNextPage(SearchJobAreaFragment.newInstance(searchCallback,
                            DataManagerKey.SEARCH_DATA_COMPANY),true,true);
                    break;
                }
                case R.id.industry_category_layout: {
                    // Trade picker seeded with the current industry list; its answer comes back
                    // through searchCallback with code 3.
                    searchTypeAndTrade(SharedPreferencesKey.TRADE_LIST, searchData.getTradeList(),
                            searchCallback, 3, 6);
                    break;
                }
                case R.id.company_type_layout: {

                    // The sheet opens only when the catalog has attribute options; otherwise the
                    // tap does nothing.
                    if (allSearchConditionTypeData != null && allSearchConditionTypeData.getArrAttribute() != null) {
                        advancedData = searchData.getAdvancedData();
                        baseMenuTypeTmps.clear();
                        baseMenuTypeTmps.addAll(advancedData.getAttributeList());
                        baseMenuTypes.clear();
                        baseMenuTypes.addAll(allSearchConditionTypeData.getArrAttribute());
                        // A "no matter" entry with id 0 is put at index 0, so a catalog of [A, B]
                        // is shown as [no matter, A, B].
                        baseMenuTypes.add(0, new BaseMenuType(0, getString(R.string.job_no_matter)));
                        // The boolean passed is false here and for benefits, and true for capital
                        // and employee count.
                        setCustomBottomSheet(baseMenuTypes, baseMenuTypeTmps, false, 1);
                        customBottomSheet = getCustomBottomSheet();
                        customBottomSheet.setBottomSheetTitle(getString(R.string.company_type));
                        // On confirm the label is updated first, then getDes() becomes the
                        // attribute list, and the whole SearchData is stored again before the
                        // sheet closes; customBottomSheet is final so this inner listener can
                        // dismiss it.
                        customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                setTvDesList(tvCompanyType);
                                AdvancedType advancedData = searchData.getAdvancedData();
                                advancedData.setAttributeList(getDes());
                                searchData.setAdvancedData(advancedData);
                                DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.SEARCH_DATA_COMPANY, searchData);
                                customBottomSheet.dismiss();
                            }
                        });
                        customBottomSheet.show();
                    }
                    break;
                }
                case R.id.capital_layout: {
                    if (allSearchConditionTypeData != null && allSearchConditionTypeData.getArrCapital() != null) {
                        // Same sheet flow as company type, but the selection is the capital list
                        // of the company sub-object.
                        advanceCompanyData = searchData.getAdvanceCompanyData();
                        baseMenuTypeTmps.clear();
                        baseMenuTypeTmps.addAll(advanceCompanyData.getCapitalTypeList());

                        baseMenuTypes.clear();
                        baseMenuTypes.addAll(allSearchConditionTypeData.getArrCapital());
                        baseMenuTypes.add(0, new BaseMenuType(0, getString(R.string.job_no_matter)));
                        setCustomBottomSheet(baseMenuTypes, baseMenuTypeTmps, true, 1);
                        customBottomSheet = getCustomBottomSheet();
                        customBottomSheet.setBottomSheetTitle(getString(R.string.capital));
                        customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Confirm writes the chosen entries into the capital list and
                                // re-stores the conditions before dismissing.
                                setTvDesList(tvCapital);
                                AdvancedCompanyType advancedCompanyData = searchData.getAdvanceCompanyData();
                                advancedCompanyData.setCapitalTypeList(getDes());
                                searchData.setAdvanceCompanyData(advancedCompanyData);
                                DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.SEARCH_DATA_COMPANY, searchData);
                                customBottomSheet.dismiss();
                            }
                        });
                        customBottomSheet.show();
                    }
                    break;
                }
                case R.id.employee_count_layout: {
                    if (allSearchConditionTypeData != null && allSearchConditionTypeData.getArrStaff() != null) {
                        // Same flow again, seeded from and saved to the employee-count (staff)
                        // list.
                        advanceCompanyData = searchData.getAdvanceCompanyData();
                        baseMenuTypeTmps.clear();
                        baseMenuTypeTmps.addAll(advanceCompanyData.getStaffTypeList());

                        baseMenuTypes.clear();
                        baseMenuTypes.addAll(allSearchConditionTypeData.getArrStaff());
                        baseMenuTypes.add(0, new BaseMenuType(0, getString(R.string.job_no_matter)));
                        setCustomBottomSheet(baseMenuTypes, baseMenuTypeTmps, true, 1);
                        customBottomSheet = getCustomBottomSheet();
                        customBottomSheet.setBottomSheetTitle(getString(R.string.employee_count));
                        customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                setTvDesList(tvEmployeeCount);
                                AdvancedCompanyType advancedCompanyData = searchData.getAdvanceCompanyData();
                                advancedCompanyData.setStaffTypeList(getDes());
                                searchData.setAdvanceCompanyData(advancedCompanyData);
                                DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.SEARCH_DATA_COMPANY, searchData);
                                customBottomSheet.dismiss();
                            }
                        });
                        customBottomSheet.show();
                    }
                    break;
                }
                case R.id.employee_benefits_layout: {
                    if (allSearchConditionTypeData != null && allSearchConditionTypeData.getArrBenefit() != null) {
                        // Same flow for benefits; the choice is saved with setBenefitTypeList,
                        // while onResume reads the label text through getBenefitList.
                        advanceCompanyData = searchData.getAdvanceCompanyData();
                        baseMenuTypeTmps.clear();
                        baseMenuTypeTmps.addAll(advanceCompanyData.getBenefitList());

                        baseMenuTypes.clear();
                        baseMenuTypes.addAll(allSearchConditionTypeData.getArrBenefit());
                        baseMenuTypes.add(0, new BaseMenuType(0, getString(R.string.job_no_matter)));
                        setCustomBottomSheet(baseMenuTypes, baseMenuTypeTmps, false, 1);
                        customBottomSheet = getCustomBottomSheet();
                        customBottomSheet.setBottomSheetTitle(getString(R.string.policy_benfit));
                        customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                setTvDesList(tvEmployeeBenefits);
                                AdvancedCompanyType advancedCompanyData = searchData.getAdvanceCompanyData();
                                advancedCompanyData.setBenefitTypeList(getDes());
                                searchData.setAdvanceCompanyData(advancedCompanyData);
                                DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.SEARCH_DATA_COMPANY, searchData);
                                customBottomSheet.dismiss();
                            }
                        });
                        customBottomSheet.show();
                    }
                    break;
                }
                case R.id.exclude_company_layout: {
                    // The dialog message comes from an HTML string resource converted to plain
                    // text; the typed result returns through dataCallBack(String).
                    text = getBaseActivity().getString(R.string.keywords_divider);
                    showCustomDialog(getBaseActivity().getString(R.string.exclude_company), Html.fromHtml(text).toString(), true, false, customDialogCallBack);
                    break;
                }
                case R.id.exclude_industry_layout:
                    // The same trade picker as the industry row, but seeded with the excluded list
                    // and code 10, so searchPosition writes the result to the exclude field.
                    searchTypeAndTrade(SharedPreferencesKey.TRADE_LIST, searchData.getExcludeTradeList(),
                            searchCallback, 10, 6);
                    break;
                case R.id.image_area: {
                    // Area from location; the permission result and the geocode reply are handled
                    // in onRequestPermissionsResult and onResult below.
                    getCurrentAreaFromGPS();
                    break;
                }
                case R.id.search_keyword: {
                    // The keyword page starts with the text currently shown and returns the new
                    // keyword through KeyWordListener; 53 is passed through unchanged.
                    gotoNextPage(JobKeyWordSearchFragment.getInstance(searchText.getText().toString(),
                            keyWordListener, 53),true,false);
                    break;
                }
                case R.id.clear_btn: {
                    // Clearing swaps in a fresh SearchData and stores it, then resets labels:
                    // keyword blank, area and industry to "choose", every other row to "no
                    // matter".
                    searchData = new SearchData();
                    DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.SEARCH_DATA_COMPANY, searchData);
                    String matterText = getBaseActivity().getString(R.string.job_no_matter);
                    String chooseText = getBaseActivity().getString(R.string.choose);
                    searchText.setText("");
                    tvArea.setText(chooseText);
                    tvIndustryCategory.setText(chooseText);
                    tvCompanyType.setText(matterText);
                    tvCapital.setText(matterText);
                    tvEmployeeCount.setText(matterText);
                    tvEmployeeBenefits.setText(matterText);
                    excludeCompanyText.setText(matterText);
                    excludeIndustryText.setText(matterText);
                    break;
                }
                case R.id.search_button: {
                    // A search needs at least one of keyword, area codes, trade codes or
                    // company-attribute codes; with only capital, staff, benefits or exclusions
                    // set, the tap does nothing.
                    if(searchData.getKeyword().isEmpty() && searchData.getAreaCodeListString().isEmpty() &&
                            searchData.getTradeCodeListString().isEmpty() && searchData.getAdvancedData().getAttributeCodeListString().isEmpty())
                        break;
                    if (isfilter && onJobListHandle != null) {
                        // In filter mode the record is still saved before the conditions go back
                        // to the listener and this page closes.
                        saveData(SharedPreferencesKey.SEARCH_RECORD_COMPANY, searchData);
                        onJobListHandle.onFilterSearch(searchData);
                        gotoBack();
                    } else {
                        saveData(SharedPreferencesKey.SEARCH_RECORD_COMPANY, searchData);
                        // Reads back the saved records; with five records last is 4, the entry
                        // saveData just wrote, whose summary text is appended to the analytics
                        // title.
                        ArrayList<SearchRecordData> recordDataArrayList = setRecordList(SharedPreferencesKey.SEARCH_RECORD_COMPANY);
                        int last = recordDataArrayList.size() - 1;
                        text = checkSearchDataNotMatter(SharedPreferencesKey.SEARCH_RECORD_COMPANY, recordDataArrayList.get(last));
                        //Firebase上傳企業搜尋
                        String title = getString(R.string.event_job_search_company_title) + text;
                        sendFireBaseandGAEvent(title, "click", true);
                        // Opens the result list with the current conditions; the false flag is
                        // passed as is.
                        gotoNextPage(CompanySearchListFragment.getInstance(searchData,false));
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            String cityListString = (String) DataManager.getInstance(this.getBaseActivity()).getData(SharedPreferencesKey.CITYLIST, true);
            // A TypeToken keeps the generic element type, so Gson builds BaseOptionType objects
            // rather than plain maps.
            Type baseOptionList = new TypeToken<ArrayList<BaseOptionType>>() {}.getType();
            ArrayList<BaseOptionType> cityList = new Gson().fromJson(cityListString, baseOptionList);
            LocationManager status = (LocationManager) this.getBaseActivity().getSystemService(Context.LOCATION_SERVICE);
            String addressName = Utils.getUtils(this.getBaseActivity()).getCurrentAreaFromGPS(status,
                    cityList, listDataHashMap, DataManagerKey.SEARCH_DATA_COMPANY, this.getBaseActivity(),SearchCompanyMoreFragment.this);
            // Only a non-empty name is written, to the area label looked up through the activity
            // rather than the tvArea field.
            if (addressName != null && !addressName.isEmpty()) {
                ((TextView)this.getBaseActivity().findViewById(R.id.search_bar_area)).setText(addressName);
            }
        } catch (Exception e) {
            // Any exception ends the method with the label unchanged; getStackTrace only returns
            // the trace and prints nothing.
            e.getStackTrace();
        }
    }

    /**
     * The no-argument dialog callback does nothing; the exclude-company text arrives through the
     * String overload.
     */
    @Override
    public void dataCallBack() {
    }

    @Override
    public void dataCallBack(String data) {
        // The typed text is stored on searchData as given; a null or empty value shows "no matter"
        // instead.
        searchData.setExcludeCompany(data);
        if(searchData.getExcludeCompany()!= null && !searchData.getExcludeCompany().isEmpty())
            excludeCompanyText.setText(searchData.getExcludeCompany());
        else
            excludeCompanyText.setText(getString(R.string.job_no_matter));
    }

    @Override
    public void onResult(ResultHttpData httpData) {
        super.onResult(httpData);
        if (httpData == null || httpData.getRtnCode() != 200)
            return;
        //經緯度取得地區
        if (httpData.getAction() != 20109) {
            return;
        }
        Address_components[] rtnData = (Address_components[]) httpData.getRtnData();
        // Both start empty so the isEmpty checks below can tell whether each part was found.
        String city = "";
        String area = "";
        if (rtnData != null && rtnData.length > 0) {
            ArrayList<Address_components> address_componentsList = new ArrayList<>();
            address_componentsList.addAll(Arrays.asList(rtnData));
            if (!address_componentsList.isEmpty()) {
                for (Address_components address_components : address_componentsList) {
                    // Types are matched on their string form: a component typed
                    // [administrative_area_level_3, political] gives the area, one with
                    // administrative_area_level_1 gives the city; the loop stops once both are
                    // set.
                    String typeStr = address_components.getTypes().toString();
                    if (typeStr.contains("administrative_area_level_3")) {
                        area = address_components.getLong_name();
                    } else if (typeStr.contains("administrative_area_level_1")) {
                        city = address_components.getLong_name();
                    }
                    if (!area.isEmpty() && !city.isEmpty()) {
                        LogInfo.e(TAG, "Get GPS location, Area: " + area + ", City: " + city);
                        break;
                    }
                }
            }
        }
        // City must also be found, and the stored area list must be non-empty; otherwise the
        // failure toast is shown.
        if (!area.isEmpty() && !city.isEmpty()
                && searchData.getAreaList() != null && searchData.getAreaList().size() > 0) {
            BaseOptionType currentAddressData = null;
            // Only a layer-3 entry whose name equals the geocoded area counts; if none matches, no
            // label change and no toast follow.
            for (BaseOptionType baseOptionType : searchData.getAreaList()) {
                if (baseOptionType.getLayer() == 3 &&
                        baseOptionType.getName().equals(area)) {
                    currentAddressData = baseOptionType;
                    break;
                }
            }
            if (currentAddressData != null) {
                StringBuilder addressNmae = new StringBuilder();
                // Utils builds the display name from the matched entry and the area map.
                addressNmae.append(Utils.getUtils(getBaseActivity()).addressNmae(currentAddressData,
                        listDataHashMap,DataManagerKey.SEARCH_DATA_COMPANY));
                tvArea.setText(addressNmae.toString());
            }
        } else {
            Toast.makeText(getContext(), getString(R.string.get_location_fail),
                    Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Called by the opener to switch on filter mode; with isfilter true and a non-null listener,
     * the search button returns data instead of opening a list.
     */
    public void setFilter(boolean isfilter, FilterSearchListener onJobListHandle) {
        this.isfilter = isfilter;
        this.onJobListHandle = onJobListHandle;
    }

    @Override
    public void KeyWordListener(String data){
        searchText.setText(data);
        searchData.setKeyword(data);
    }
}
