/*
 * Builds the company-search tab: the user picks area, industry category, company type and a
 * keyword, and these land in one SearchData object that is shared through DataManager under
 * SEARCH_DATA_COMPANY. Area and industry pickers report back through searchCallback, the keyword
 * page through KeyWordListener, and the company-type bottom sheet writes its choice directly.
 * Pressing search saves the conditions as a record in preferences and opens
 * CompanySearchListFragment. The saved records are listed below with delete and reuse callbacks.
 * The GPS area is resolved either by onResultFinish, which the parent tab host calls, or by an
 * address-components reply in onResult.
 */
package dorvovia.app1111.view.Search;

import android.annotation.SuppressLint;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.lorderel.api.data.JobData.SearchData;
import com.lorderel.api.data.JobPost.AdvancedType;
import com.lorderel.api.data.JobPost.BaseMenuType;
import com.lorderel.api.data.JobPost.BaseOptionType;
import com.lorderel.api.data.geocode.Address_components;
import com.lorderel.function.connect.ResultHttpData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dorvovia.app1111.InterViewCallback.KeyWordListener;
import dorvovia.app1111.InterViewCallback.SearchCallback;
import dorvovia.app1111.InterViewCallback.SearchRecordCallback;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.SearchConditionManager;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.Search.Area.SearchJobAreaFragment;
import dorvovia.app1111.view.Search.Data.SearchRecordData;
import dorvovia.app1111.view.Search.SearchAdapter.SearchRecordAdapter;
import dorvovia.app1111.view.Search.SearchList.CompanySearchListFragment;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class SearchCompanyFragment extends SearchBaseFragment implements KeyWordListener , SearchRecordCallback {
    ImageView btSwitch;
    RelativeLayout searchCondition;
    RelativeLayout addNewSearchLayout;
    RecyclerView searchRecondRecyclerView;
    RelativeLayout searchRecordLayout;
    /**
     * Number of saved records currently listed; it is set when the list is built and lowered on
     * each delete, and the record section is hidden once it reaches zero.
     */
    int searchRecordCount = 0;
    private SearchCallback searchCallback;
    TextView tvArea, tvIndustryCategory, tvcompanyType, searchText;
    SearchData searchData;
    /**
     * Area lookup map passed to the Utils helpers that turn a GPS location into an area label; it
     * is taken from DataManager when already cached, otherwise it stays empty here and
     * loadarealist is asked to load the areas.
     */
    HashMap<String, MultiListData> listDataHashMap = new HashMap<>();
    public SearchCompanyFragment() {
        // Each picker result writes the chosen options into searchData, refreshes the matching
        // label and stores searchData back under SEARCH_DATA_COMPANY. A position other than 2 or 3
        // changes nothing but still re-stores the object.
        searchCallback = new SearchCallback() {
            @Override
            public void searchPosition(int position, ArrayList<BaseOptionType> arrDatas) {
                String tvshowdata;
                switch (position) {
                    case 2: // area
                        tvshowdata = getHasNameBText(arrDatas);
                        searchData.setAreaList(arrDatas);
                        tvArea.setText(tvshowdata);
                        break;
                    case 3: // industry category
                        tvshowdata = getBasicText(arrDatas);
                        searchData.setTradeList(arrDatas);
                        tvIndustryCategory.setText(tvshowdata);
                        break;
                }
                DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.SEARCH_DATA_COMPANY, searchData);
            }
        };
    }
    /**
     * Set to this fragment in onCreateView so the anonymous click listener can hand it to the
     * keyword page.
     */
    KeyWordListener keyWordListener;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("DefaultLocale")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        final View view = inflater.inflate(R.layout.search_company, container, false);
        keyWordListener = this;
        // Reuses the SearchData already registered for company search so chosen conditions survive
        // the view being rebuilt; only when none exists is a fresh one created and registered.
        if (DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.SEARCH_DATA_COMPANY) != null) {
            searchData = (SearchData) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.SEARCH_DATA_COMPANY);
        } else {
            searchData = new SearchData();
            DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.SEARCH_DATA_COMPANY, searchData);
        }
        RelativeLayout industryCategoryLayout, searchAreaLayout, companyTypeLayout, searchKeywordLayout;
        TextView searcgButton, clearRecord;
        industryCategoryLayout = view.findViewById(R.id.industry_category_layout);
        searchAreaLayout = view.findViewById(R.id.search_area_layout);
        companyTypeLayout = view.findViewById(R.id.company_type_layout);
        searchKeywordLayout = view.findViewById(R.id.search_keyword);
        searchRecordLayout = view.findViewById(R.id.search_record_layout);
        addNewSearchLayout = view.findViewById(R.id.add_new_search);
        searchCondition = view.findViewById(R.id.search_condition);
        btSwitch = view.findViewById(R.id.map_arrow_more);
        ImageView getAddress = view.findViewById(R.id.image_area);
        getAddress.setOnClickListener(onClickListener);
        searchText = view.findViewById(R.id.search_text);
        searcgButton = view.findViewById(R.id.search_button);
        clearRecord = view.findViewById(R.id.search_record_clear);
        searcgButton.setOnClickListener(onClickListener);
        RelativeLayout moreJobLayout = view.findViewById(R.id.more_job_layout);
        searchRecondRecyclerView = view.findViewById(R.id.search_record_recycle);
        // Nested scrolling is turned off for the record list, so scrolling is left to the layout
        // that contains it.
        searchRecondRecyclerView.setNestedScrollingEnabled(false);
        searchRecondRecyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        tvArea = view.findViewById(R.id.search_bar_area);
        tvIndustryCategory = view.findViewById(R.id.industry_category_text);
        tvcompanyType = view.findViewById(R.id.company_type_text);
        moreJobLayout.setOnClickListener(onClickListener);
        searchAreaLayout.setOnClickListener(onClickListener);
        industryCategoryLayout.setOnClickListener(onClickListener);
        companyTypeLayout.setOnClickListener(onClickListener);
        clearRecord.setOnClickListener(onClickListener);
        searchKeywordLayout.setOnClickListener(onClickListener);
        btSwitch.setOnClickListener(onClickListener);
        // A null cache means the area list has not been loaded, so loadarealist is called and
        // listDataHashMap keeps its empty initial map for now.
        if(DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.SEARCH_AREA_HASHMAP)==null){
            SearchConditionManager.loadarealist(getContext());
        }else{
            listDataHashMap = (HashMap<String, MultiListData>) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.SEARCH_AREA_HASHMAP);
        }
        // The display strings and times are built as two parallel lists, so index i in both
        // belongs to stored record i. This is the same position the adapter later passes to the
        // delete and reuse callbacks.
        ArrayList<SearchRecordData> list = setRecordList(SharedPreferencesKey.SEARCH_RECORD_COMPANY);
        ArrayList<String> arrString = new ArrayList<>();
        ArrayList<String> timeString = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                arrString.add(checkSearchDataNotMatter(SharedPreferencesKey.SEARCH_RECORD_COMPANY, list.get(i)));
                timeString.add(list.get(i).getTime());
            }
            searchRecordLayout.setVisibility(View.VISIBLE);
            searchRecordCount = list.size();
            SearchRecordAdapter searchRecordAdapter = new SearchRecordAdapter(getBaseActivity(), arrString, timeString, this);
            searchRecondRecyclerView.setAdapter(searchRecordAdapter);
        } else {
            searchRecordLayout.setVisibility(View.GONE);
        }
        return view;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onResume() {
        super.onResume();

        // Labels are refreshed from searchData only after the inherited allSearchConditionTypeData
        // has loaded. The industry label here uses getWorkText, while the picker callback uses
        // getBasicText.
        if (allSearchConditionTypeData != null && searchData != null) {
            if (searchData.getAreaList() != null) {
                tvArea.setText((getHasNameBText(searchData.getAreaList())));
            }
            if (searchData.getTradeList() != null) {
                tvIndustryCategory.setText(getWorkText(searchData.getTradeList()));
            }
            if (searchData.getAdvancedData().getAttributeList() != null) {
                tvcompanyType.setText(getDesText(searchData.getAdvancedData().getAttributeList()));

            }
            if (searchData.getKeyword() != null) {
                searchText.setText((searchData.getKeyword()));
            }
        }
    }

    /**
     * Called after a location-permission result. The city list is read from DataManager as JSON
     * and parsed with a Gson TypeToken, because a generic ArrayList type cannot be passed as a
     * plain class. The resolver gets this fragment and the area map, and only a non-empty area
     * string replaces the label. Any exception is logged and shown as a location-failure toast.
     */
    public void onResultFinish(LocationManager locationManager, BaseActivity baseActivity) {
        try {
            String cityForJson = (String) DataManager.getInstance(baseActivity).getData(SharedPreferencesKey.CITYLIST, true);
            Type type = new TypeToken<ArrayList<BaseOptionType>>() {
            }.getType();
            ArrayList<BaseOptionType> arrCity = new Gson().fromJson(cityForJson, type);
            String area = Utils.getUtils(baseActivity).getCurrentAreaFromGPS(locationManager, arrCity,listDataHashMap,DataManagerKey.SEARCH_DATA_COMPANY,baseActivity,this);
            if (area != null && !area.isEmpty()) {
                tvArea.setText(area);
            }
        } catch (Exception e) {
            LogInfo.e(TAG, "Get GPS area failed: " + e);
            Toast.makeText(baseActivity, baseActivity.getString(R.string.get_location_fail), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResult(ResultHttpData data) {
        // Replies that are null or whose return code is not 200 are dropped before any action is
        // inspected.
        super.onResult(data);
        if (data == null  || data.getRtnCode() != 200)
            return;

        switch (data.getAction()) {
            case 20109: // address components of the current location
                Address_components[] address_components = (Address_components[]) data.getRtnData();
                String area = "", city = "";
                if (address_components != null && address_components.length > 0) {
                    ArrayList<Address_components> arrComponent = new ArrayList<>();
                    arrComponent.addAll(Arrays.asList(address_components));
                    if (!arrComponent.isEmpty()) {
                        for (Address_components address_component : arrComponent) {
                            // The types list is matched by substring on its string form. A level_3
                            // component supplies the area name and a level_1 component supplies
                            // the city, and the scan stops as soon as both are filled.
                            String types = address_component.getTypes().toString();
                            if (types.contains("administrative_area_level_3")) {
                                area = address_component.getLong_name();
                            } else if (types.contains("administrative_area_level_1")) {
                                city = address_component.getLong_name();
                            }
                            if (!area.isEmpty() && !city.isEmpty()) {
                                LogInfo.e(TAG, "Get GPS location, Area: " + area + ", City: " + city);
                                break;
                            }
                        }
                    }
                }
                // The label is only replaced when both names were found and the current area list
                // holds a layer-3 option whose name equals the area exactly. If both names were
                // found and the area list is non-empty, the method returns without a toast even
                // when no option matched. If the area list is empty or null, the failure toast is
                // shown.
                if (!area.isEmpty() && !city.isEmpty() && searchData.getAreaList() != null && searchData.getAreaList().size() > 0) {
                    BaseOptionType baseOptionType = null;
                    for (BaseOptionType baseType : searchData.getAreaList()) {
                        if (baseType.getLayer() == 3) {
                            if (baseType.getName().equals(area)) {
                                baseOptionType = baseType;
                                break;
                            }
                        }
                    }
                    if (baseOptionType != null) {
                        StringBuilder name =new StringBuilder();
                        // The displayed name is built by Utils from the matched option and the
                        // area map; the empty builder created above is replaced by this result.
                        name = Utils.getUtils(getBaseActivity()).addressNmae(baseOptionType,listDataHashMap,DataManagerKey.SEARCH_DATA_COMPANY);
                        tvArea.setText(name.toString());
                    }
                    return;
                }
                Toast.makeText(getContext(), getString(R.string.get_location_fail), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * A single listener is shared by every clickable view in the layout and dispatches on the view
     * id.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @SuppressLint("DefaultLocale")
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.image_area:
                    getCurrentAreaFromGPS();
                    break;
                case R.id.company_type_layout:
                    // The current selection is copied from the stored attribute list. The choices
                    // come from all loaded attributes with a "no matter" entry of id 0 put first.
                    // Nothing opens until the condition data has loaded.
                    final ArrayList<BaseMenuType> arrSelectMenu = new ArrayList<>();
                    final ArrayList<BaseMenuType> arrToChooseMenu = new ArrayList<>();
                    if (allSearchConditionTypeData != null && allSearchConditionTypeData.getArrAttribute() != null) {
                        arrSelectMenu.clear();
                        arrSelectMenu.addAll(searchData.getAdvancedData().getAttributeList());
                        arrToChooseMenu.clear();
                        arrToChooseMenu.addAll(allSearchConditionTypeData.getArrAttribute());
                        arrToChooseMenu.add(0, new BaseMenuType(0, getString(R.string.job_no_matter)));
                        setCustomBottomSheet(arrToChooseMenu, arrSelectMenu, false, 1);
                        final CustomBottomSheet customBottomSheet = getCustomBottomSheet();
                        customBottomSheet.setBottomSheetTitle(getString(R.string.company_type));
                        // On confirm, setTvDesList writes the label from the sheet's selection,
                        // and getDes supplies the same selection as the new attribute list.
                        // searchData is then re-stored so other pages see the change.
                        customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setTvDesList(tvcompanyType);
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
                case R.id.more_job_layout:
                    sendFireBaseandGAEvent(getString(R.string.event_search_company_more),"click",false);
                    gotoNextPage(new SearchCompanyMoreFragment());
                    break;
                case R.id.industry_category_layout:
                    searchTypeAndTrade(SharedPreferencesKey.TRADE_LIST, searchData.getTradeList(), searchCallback, 3, 6);
                    break;
                case R.id.search_area_layout:
                    gotoNextPage(SearchJobAreaFragment.newInstance(searchCallback, DataManagerKey.SEARCH_DATA_COMPANY), true, true);
                    break;
                case R.id.search_keyword:  //關鍵字搜尋
                    gotoNextPage(JobKeyWordSearchFragment.getInstance(searchText.getText().toString(),keyWordListener, 53), true, false);
                    break;
                case R.id.search_button:
                    // At least one of the keyword, area codes, trade codes or attribute codes must
                    // be non-empty. With none set, only a tip dialog is shown and no record is
                    // saved.
                    if(searchData.getKeyword().isEmpty()&&searchData.getAreaCodeListString().isEmpty()&&searchData.getTradeCodeListString().isEmpty()&&searchData.getAdvancedData().getAttributeCodeListString().isEmpty())
                        getBaseActivity().showDialog(getString(R.string.tip_title), getString(R.string.add_condition_select), getString(R.string.btn_ok), null);
                    else{
                    saveData(SharedPreferencesKey.SEARCH_RECORD_COMPANY, searchData);
                    // The records are reloaded after saving, and the last entry is used to build
                    // the analytics label that is appended to the event title.
                    ArrayList<SearchRecordData> list = setRecordList(SharedPreferencesKey.SEARCH_RECORD_COMPANY);
                    String notMatter =  checkSearchDataNotMatter(SharedPreferencesKey.SEARCH_RECORD_COMPANY, list.get(list.size() - 1));
                    sendFireBaseandGAEvent(getString(R.string.event_job_search_company_title)+notMatter,"click",true);
                    gotoNextPage(CompanySearchListFragment.getInstance(searchData, false));
                    }
                    break;
                case R.id.search_record_clear:
                    // After confirmation, every stored company record is removed and the record
                    // section is hidden.
                    showCustomDialog(getString(R.string.clear_all_search_title), getString(R.string.clear_all_search_content), new CustomDialogCallBack() {
                        @Override
                        public void dataCallBack() {
                            removeAllRecord(SharedPreferencesKey.SEARCH_RECORD_COMPANY);
                            searchRecordLayout.setVisibility(View.GONE);

                        }

                        @Override
                        public void dataCallBack(String s) {

                        }
                    });
                    break;
                case R.id.map_arrow_more:
                    // The arrow is chosen from the visibility before the animation runs: a hidden
                    // condition panel gets the up arrow and a visible one the down arrow.
                    if (searchCondition.getVisibility() == View.GONE) {
                        btSwitch.setImageResource(R.drawable.icon_16_arrow_gray_up);
                    } else {
                        btSwitch.setImageResource(R.drawable.icon_16_arrow_gray_down);
                    }
                    Utils.getUtils(getBaseActivity()).switchAnimation(addNewSearchLayout, searchCondition);
                    break;
            }
        }
    };

    @SuppressLint("DefaultLocale")
    @Override
    public void SearchRecordDeleteCallback(int position) {
        // The count is lowered before the stored record is removed. With one record left, the
        // count drops to 0 and the section is hidden.
        searchRecordCount--;
        removeRecord(SharedPreferencesKey.SEARCH_RECORD_COMPANY, position);
        if (searchRecordCount > 0) {
            searchRecordLayout.setVisibility(View.VISIBLE);
        } else {
            searchRecordLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void SearchRecordCallback(int position) {
        // Records are reloaded from storage so position indexes the stored order. The chosen
        // record's SearchData becomes the shared company search data and also opens the result
        // list.
        ArrayList<SearchRecordData> list = setRecordList(SharedPreferencesKey.SEARCH_RECORD_COMPANY);
        DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.SEARCH_DATA_COMPANY, list.get(position).getSearchData());
        gotoNextPage(CompanySearchListFragment.getInstance(list.get(position).getSearchData(), false));
    }

    @Override
    public void KeyWordListener(String data) {
        // The keyword returned from the keyword page is shown in the search bar and stored in
        // searchData, which is what the search button checks.
        searchText.setText(data);
        searchData.setKeyword(data);
    }
}
