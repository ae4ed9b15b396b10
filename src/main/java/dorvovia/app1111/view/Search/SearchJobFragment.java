/*
 * Runs the job search form. One SearchData object is shared through DataManager under SEARCH_DATA.
 * The user fills in a keyword, job type, duties and areas on sub-pages, which report back through
 * this fragment's callbacks. The search button saves the conditions as a record and opens the
 * result list. Saved records under SEARCH_RECORD_JOB are listed below the form, where they can be
 * reopened or deleted. The area can also be filled from GPS: onResultFinish resolves it from a
 * stored city list, and onResult matches geocoder address parts against the selected areas.
 * onCreateView must run first, because every handler uses the views and searchData it sets.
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
import com.lorderel.CustomLib.view.CustomDialog.CustomDialogCallBack;
import com.lorderel.CustomLib.view.MultiPicker.MultiListData;
import com.lorderel.api.data.JobData.SearchData;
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
import dorvovia.app1111.view.Search.SearchList.JobSearchListFragment;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Implements the dialog, keyword, search-condition and search-record callbacks, so the fragment
 * itself is passed to the dialogs, the keyword page, the condition pickers and the record adapter.
 */
public class SearchJobFragment extends SearchBaseFragment implements CustomDialogCallBack, KeyWordListener, SearchCallback, SearchRecordCallback {

    /**
     * These three fields are set to this in onCreateView so the anonymous click listener can hand
     * the fragment out as a callback. They stay null until then.
     */
    private CustomDialogCallBack customDialogCallBack;
    private SearchCallback searchCallback;
    /**
     * Taken from DataManager under SEARCH_DATA, or created and stored there, so every page keyed
     * on SEARCH_DATA reads the same conditions.
     */
    private SearchData searchData;
    private KeyWordListener keyWordListener;
    private RelativeLayout searchKey;
    private TextView searchText;
    /**
     * Area lookup map used to build address text. If SEARCH_AREA_HASHMAP is not yet in DataManager
     * when the view is created, this stays the empty map for this instance.
     */
    private HashMap<String, MultiListData> listDataHashMap = new HashMap<>();
    private TextView tvType, tvPosition, tvArea;
    private RelativeLayout searchRecordLayout, addNewSearchLayout, searchCondition;
    private RecyclerView searchRecondRecyclerView;
    /**
     * Number of saved records on screen. It is set when the list is built, lowered on each delete,
     * and decides whether the record section is shown.
     */
    private int searchRecordCount = 0; //標查找紀錄數
    private ImageView btSwitch;

    /**
     * One listener serves every clickable view and dispatches on the view id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.map_arrow_more:
                    // The icon is picked from the visibility before switchAnimation toggles it:
                    // GONE means the panel is about to open, so the up arrow is shown.
                    if (searchCondition.getVisibility() == View.GONE) {
                        btSwitch.setImageResource(R.drawable.icon_16_arrow_gray_up);
                    } else {
                        btSwitch.setImageResource(R.drawable.icon_16_arrow_gray_down);
                    }
                    Utils.getUtils(getBaseActivity()).switchAnimation(addNewSearchLayout, searchCondition);
                    break;

                case R.id.image_area:
                    getCurrentAreaFromGPS();
                    break;

                case R.id.search_type_layout:
                    // Clears the map-filter flag so the type picker treats this selection as
                    // coming from the form.
                    searchData.setFromMapFilter(false);
                    setJobTypeSelectClick(searchData, tvType);
                    break;

                case R.id.search_work_layout:
                    // Passes this fragment as the SearchCallback; searchPosition case 1 is the
                    // branch that stores the returned duties.
                    searchTypeAndTrade("WorkType_1", searchData.getDutyList(), searchCallback, 1, 6);
                    break;

                case R.id.search_area_layout:
                    // The area page gets the same callback and the SEARCH_DATA key; searchPosition
                    // case 2 stores the returned areas.
                    gotoNextPage(SearchJobAreaFragment.newInstance(searchCallback, DataManagerKey.SEARCH_DATA), true, true);
                    break;

                case R.id.search_button:
                    // At least one of keyword, area codes or duty codes must be non-empty; a job
                    // type alone is not enough. With an empty keyword and no areas or duties, only
                    // the reminder dialog is shown.
                    if (searchData.getKeyword().isEmpty() && searchData.getAreaCodeListString().isEmpty() && searchData.getDutyCodeListString().isEmpty()) {
                        showCustomDialog(getString(R.string.condition_less),
                                getString(R.string.add_condition_select),
                                customDialogCallBack);
                    } else {
                        // The record is saved before the list is reloaded, and the code then takes
                        // the last element as the record just saved. Its title is normalised and
                        // appended to the analytics event name.
                        saveData(SharedPreferencesKey.SEARCH_RECORD_JOB, searchData);
                        ArrayList<SearchRecordData> searchRecondList = setRecordList(SharedPreferencesKey.SEARCH_RECORD_JOB);

                        SearchRecordData thisSearchTitle = searchRecondList.get(searchRecondList.size() - 1);
                        String afterCheckSearchTitle = checkSearchDataNotMatter(SharedPreferencesKey.SEARCH_RECORD_JOB, thisSearchTitle);

                        sendFireBaseandGAEvent(getString(R.string.event_job_search_job_title) + afterCheckSearchTitle, "click", true);

                        gotoNextPage(JobSearchListFragment.getInstance(searchData, 1));
                    }
                    break;


                case R.id.more_job_layout:
                    sendFireBaseandGAEvent(getString(R.string.event_search_job_more), "click", false);
                    gotoNextPage(new SearchJobMoreFragment(searchData, false));
                    break;

                case R.id.search_record_clear:
                    showCustomDialog(getString(R.string.clear_all_search_title),
                            getString(R.string.clear_all_search_content),
                            new CustomDialogCallBack() {
                                @Override
                                public void dataCallBack() {
                                    removeAllRecord(SharedPreferencesKey.SEARCH_RECORD_JOB);
                                    searchRecordLayout.setVisibility(View.GONE);
                                }

                                @Override
                                public void dataCallBack(String value) {
                                }
                            });
                    break;

                case R.id.search_keyword:
                    // Opens the keyword page with the current text; the chosen word returns
                    // through KeyWordListener. There is no break, so control falls through to
                    // default, which does nothing.
                    gotoNextPage(JobKeyWordSearchFragment.getInstance(searchText.getText().toString(), keyWordListener, 51), true, false);
                default:
                    break;

            }

        }
    };


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.search_job, container, false);
        customDialogCallBack = this;
        keyWordListener = this;
        searchCallback = this;

        // Reusing the stored SearchData keeps earlier conditions when the user returns to this
        // page. Otherwise a new one is registered so the sub-pages find it under the same key.
        if (DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.SEARCH_DATA) != null) {
            searchData = (SearchData) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.SEARCH_DATA);
        } else {
            searchData = new SearchData();
            DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.SEARCH_DATA, searchData);
        }

        RelativeLayout searchType = v.findViewById(R.id.search_type_layout);
        RelativeLayout searchWork = v.findViewById(R.id.search_work_layout);
        RelativeLayout searchArea = v.findViewById(R.id.search_area_layout);
        searchRecordLayout = v.findViewById(R.id.search_record_layout);
        addNewSearchLayout = v.findViewById(R.id.add_new_search);
        searchCondition = v.findViewById(R.id.search_condition);
        tvType = v.findViewById(R.id.search_bar_type);
        tvPosition = v.findViewById(R.id.search_bar_work);
        tvArea = v.findViewById(R.id.search_bar_area);
        searchKey = v.findViewById(R.id.search_keyword);
        searchText = v.findViewById(R.id.search_text);
        btSwitch = v.findViewById(R.id.map_arrow_more);
        ImageView imageArea = v.findViewById(R.id.image_area);
        imageArea.setOnClickListener(onClickListener);

        RelativeLayout searchMoreJob = v.findViewById(R.id.more_job_layout);
        TextView searchStart = v.findViewById(R.id.search_button);
        searchStart.setOnClickListener(onClickListener);
        TextView searchRecordClear = v.findViewById(R.id.search_record_clear);
        searchRecondRecyclerView = v.findViewById(R.id.search_record_recycle);
        searchRecondRecyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));

        searchMoreJob.setOnClickListener(onClickListener);
        searchType.setOnClickListener(onClickListener);
        searchWork.setOnClickListener(onClickListener);
        searchArea.setOnClickListener(onClickListener);
        searchRecordClear.setOnClickListener(onClickListener);
        searchKey.setOnClickListener(onClickListener);
        btSwitch.setOnClickListener(onClickListener);

        if (DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.SEARCH_AREA_HASHMAP) == null) {
            SearchConditionManager.loadarealist(getContext());
        } else {
            listDataHashMap = (HashMap<String, MultiListData>) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.SEARCH_AREA_HASHMAP);
        }

        // Builds parallel title and time lists in stored order, so adapter position i matches
        // record i. SearchRecordCallback and removeRecord rely on that match.
        ArrayList<SearchRecordData> searchRecordDataArrayList = setRecordList(SharedPreferencesKey.SEARCH_RECORD_JOB);
        ArrayList<String> searcchRecordTitle = new ArrayList<>();
        ArrayList<String> searcchRecordStartTime = new ArrayList<>();
        if (searchRecordDataArrayList != null && searchRecordDataArrayList.size() > 0) {
            for (int i = 0; i < searchRecordDataArrayList.size(); i++) {
                //檢查替換空的文字
                String afterCheckSearchTitle = checkSearchDataNotMatter(SharedPreferencesKey.SEARCH_RECORD_JOB, searchRecordDataArrayList.get(i));
                searcchRecordTitle.add(afterCheckSearchTitle);
                searcchRecordStartTime.add(searchRecordDataArrayList.get(i).getTime());
            }
            searchRecordLayout.setVisibility(View.VISIBLE);
            // Seeds the counter that SearchRecordDeleteCallback uses to hide the section once the
            // last record is gone.
            searchRecordCount = searchRecordDataArrayList.size();
            SearchRecordAdapter adapter = new SearchRecordAdapter(getBaseActivity(),
                    searcchRecordTitle,
                    searcchRecordStartTime,
                    this);
            searchRecondRecyclerView.setAdapter(adapter);
        } else {
            // Hides the section when storage holds no records, and in that case no adapter is
            // attached.
            searchRecordLayout.setVisibility(View.GONE);
        }

        return v;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onResume() {
        super.onResume();
        mFragmentInt = 1;

        // Labels are refreshed from searchData on every resume, so choices made on sub-pages show
        // when the user comes back. Nothing is refreshed until allSearchConditionTypeData is
        // available.
        if (allSearchConditionTypeData != null) {
            if (searchData != null) {
                ArrayList<BaseMenuType> gottenTypeList_tmp = new ArrayList<>();
                for (BaseMenuType typeData : allSearchConditionTypeData.getArrRole()) {
                    // The search type is a bit mask matched against each role number. For example,
                    // type 5 (binary 101) against roles numbered 1, 2 and 4 selects roles 1 and 4.
                    if ((typeData.getNo() & searchData.getType()) > 0) {
                        gottenTypeList_tmp.add(typeData);
                    }
                }
                // Falls back to the "choose" prompt when no role bit matches, including when the
                // type is 0.
                tvType.setText(!gottenTypeList_tmp.isEmpty() ? getTypeDesText(gottenTypeList_tmp, false) : getBaseActivity().getText(R.string.choose));

                if (searchData.getDutyList() != null) {
                    tvPosition.setText(getWorkText(searchData.getDutyList()));
                }
                if (searchData.getAreaList() != null) {
                    tvArea.setText(getHasNameBText(searchData.getAreaList()));
                }

                if (searchData.getKeyword() != null) {
                    searchText.setText(searchData.getKeyword());
                }
            }
        }
    }

    /**
     * The reminder dialog shown for missing conditions needs no follow-up, so its confirmation
     * does nothing.
     */
    @Override
    public void dataCallBack() {

    }

    /**
     * Picker results arrive here: fromPage 1 replaces the duty list and fromPage 2 replaces the
     * area list. Any other value changes nothing. In every case searchData is stored back under
     * SEARCH_DATA.
     */
    @Override
    public void searchPosition(int fromPage, ArrayList<BaseOptionType> baseOptionTypeArrayList) {
        switch (fromPage) {
            case 1:
                String workText = getBasicText(baseOptionTypeArrayList);
                searchData.setDutyList(baseOptionTypeArrayList);
                tvPosition.setText(workText);

                break;

            case 2:
                String areaText = getHasNameBText(baseOptionTypeArrayList);
                searchData.setAreaList(baseOptionTypeArrayList);
                tvArea.setText(areaText);
                break;
        }
        DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.SEARCH_DATA, searchData);
    }

    @Override
    public void dataCallBack(String value) {

    }

    /**
     * Updates both the label and searchData, so the search button's non-empty check sees the new
     * keyword.
     */
    @Override
    public void KeyWordListener(String keyWord) {
        searchText.setText(keyWord);
        searchData.setKeyword(keyWord);
    }

    /**
     * Parses the city list JSON stored under CITYLIST into BaseOptionType items and hands it, with
     * the area map and this fragment, to Utils to resolve the current area. A non-empty result is
     * shown at once. Any exception, such as missing or malformed JSON, is logged and reported with
     * a location-failure toast.
     */
    public void onResultFinish(LocationManager locationManager, BaseActivity context) {
        try {
            String jsonString = (String) DataManager.getInstance(context).getData(SharedPreferencesKey.CITYLIST, true);
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<BaseOptionType>>() {
            }.getType();

            ArrayList<BaseOptionType> baseOptionTypes = gson.fromJson(jsonString, type);
            String area = Utils.getUtils(context).getCurrentAreaFromGPS(locationManager, baseOptionTypes, listDataHashMap, DataManagerKey.SEARCH_DATA, context, this);
            if (area != null && !area.isEmpty()) {
                tvArea.setText(area);
            }
        } catch (Exception e) {
            LogInfo.e(TAG, "Get GPS area failed: " + e);
            Toast.makeText(context, context.getString(R.string.get_location_fail), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onResult(ResultHttpData resultHttpData) {
        super.onResult(resultHttpData);
        // Responses that are null or carry a return code other than 200 are ignored, with no
        // toast.
        if (resultHttpData == null || resultHttpData.getRtnCode() != 200) {
            return;
        }
        int action = resultHttpData.getAction();

        // Only action 20109 is handled; its payload is read as an array of address components.
        if (action == 20109) {
            Address_components[] address_components = (Address_components[]) resultHttpData.getRtnData();
            String areaCheck = "";
            String cityCheck = "";

            if (address_components != null && address_components.length > 0) {
                ArrayList<Address_components> sourceData = new ArrayList<>();
                sourceData.addAll(Arrays.asList(address_components));
                if (!sourceData.isEmpty()) {
                    for (Address_components address_component : sourceData) {
                        // Each component's type list is matched as text: level 3 gives the area
                        // name and level 1 gives the city name. The loop stops once both are
                        // found. For example, components [city (level 1), district (level 3)] fill
                        // cityCheck on the first pass and areaCheck on the second, then break.
                        String type = address_component.getTypes().toString();
                        if (type.contains("administrative_area_level_3")) {
                            areaCheck = address_component.getLong_name();
                        } else if (type.contains("administrative_area_level_1")) {
                            cityCheck = address_component.getLong_name();
                        }

                        if (!areaCheck.isEmpty() && !cityCheck.isEmpty()) {
                            LogInfo.e(TAG, "Get GPS location, Area: " + areaCheck + ", City: " + cityCheck);
                            break;
                        }
                    }
                }
            }

            // Both names must be found and searchData must already hold areas; otherwise the
            // failure toast is shown even if the location was read. Only a layer-3 area whose name
            // equals the detected area counts as a match.
            if (!areaCheck.isEmpty() && !cityCheck.isEmpty()
                    && searchData.getAreaList() != null && searchData.getAreaList().size() > 0) {

                BaseOptionType selectedArea = null;
                for (BaseOptionType baseOptionType : searchData.getAreaList()) {
                    if (baseOptionType.getLayer() == 3 && baseOptionType.getName().equals(areaCheck)) {
                        selectedArea = baseOptionType;
                        break;
                    }
                }

                // With no matching area the label is left unchanged and no toast is shown.
                if (selectedArea != null) {
                    StringBuilder allAddress = new StringBuilder();
                    // Builds the full address text for the matched area from the area lookup map.
                    allAddress = Utils.getUtils(getBaseActivity()).addressNmae(selectedArea, listDataHashMap, DataManagerKey.SEARCH_DATA);
                    tvArea.setText(allAddress.toString());
                }

            } else {
                Toast.makeText(getContext(), getString(R.string.get_location_fail), Toast.LENGTH_SHORT).show();
            }
        }

    }

    @SuppressLint("DefaultLocale")
    @Override
    public void SearchRecordDeleteCallback(int position) {
        // The count is lowered before the record is removed from storage, and the section is
        // hidden when it reaches zero. The adapter is not touched here.
        searchRecordCount--;
        removeRecord(SharedPreferencesKey.SEARCH_RECORD_JOB, position);
        if (searchRecordCount > 0) {
            searchRecordLayout.setVisibility(View.VISIBLE);
        } else {
            searchRecordLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void SearchRecordCallback(int position) {
        // Records are reloaded from storage so that position refers to the persisted order. The
        // chosen record's SearchData becomes the shared SEARCH_DATA before the list opens, so this
        // form shows those conditions when the user returns.
        ArrayList<SearchRecordData> searchRecordDataArrayList = setRecordList(SharedPreferencesKey.SEARCH_RECORD_JOB);
        if (searchRecordDataArrayList == null || searchRecordDataArrayList.size() == 0) {
            return;
        } else {
            DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.SEARCH_DATA, searchRecordDataArrayList.get(position).getSearchData());
            gotoNextPage(JobSearchListFragment.getInstance(searchRecordDataArrayList.get(position).getSearchData(), 1));
        }

    }
}
