/*
 * A map search screen where the user either types a place keyword or picks area, MRT, train,
 * business-district or school filters, and the result goes back to the map through a callback
 * before the screen pops itself. Typing two or more characters requests suggestions. Choosing one
 * sends its latitude, longitude and keyword back and adds it to a history of at most five entries,
 * stored as JSON in DataManager. The filter buttons open pickers whose choices come back through
 * searchCallback into mSearchData, and a non-empty choice is sent to the map at once. Option lists
 * for the pickers are fetched once and cached under SharedPreferencesKey entries by onResult.
 */
package dorvovia.app1111.view.Search.Map;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.JobData.KeywordData;
import com.lorderel.api.data.JobData.MapKeywordItemData;
import com.lorderel.api.data.JobData.SearchData;
import com.lorderel.api.data.JobPost.BaseOptionType;
import com.lorderel.function.connect.ResultHttpData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dorvovia.app1111.InterViewCallback.ItemLstener;
import dorvovia.app1111.InterViewCallback.MapSelectFilterCallBack;
import dorvovia.app1111.InterViewCallback.RecordCallBack;
import dorvovia.app1111.InterViewCallback.SearchCallback;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.Search.Area.SearchJobAreaFragment;
import dorvovia.app1111.view.Search.Data.RecordData;
import dorvovia.app1111.view.Search.SearchAdapter.KeywordAdapter;
import dorvovia.app1111.view.Search.SearchAdapter.RecordAdapter;
import dorvovia.app1111.view.Search.SearchBaseFragment;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;

public class MapKeywordSearchFragment extends SearchBaseFragment {

    private TextView mAreaText;
    private TextView mMrtText;
    private TextView mTrainText;
    private TextView mBusinText;
    private TextView mSchoolText;
    private TextView addressText;
    private EditText mEditText;

    //按鈕
    private LinearLayout areaButton;
    private LinearLayout mrtButton;
    private LinearLayout trainButton;
    private LinearLayout businButton;
    private LinearLayout schoolButton;

    private RecyclerView mKeywordRecycler;      //關鍵字清單
    private RelativeLayout mRecordLayout;
    private RecyclerView mRecordRecycler;
    /**
     * Rebuilt by setRecordData each time the stored history is loaded; its rows call back into the
     * record callback built there.
     */
    private RecordAdapter mapRecordAdapter;

    /**
     * Shown while the keyword field has focus; mSecondLayout, holding the filter buttons, is shown
     * otherwise.
     */
    private RelativeLayout mFirstLayout;
    private RelativeLayout mSecondLayout;

    //將收到KeyWord放入傳入
    private String mEditKeyword;
    private DataManager dataManager;
    /**
     * Receives either a keyword location from OnKeyWordCallBack or the whole filter from
     * OnFilterCallBack, and each call is followed by gotoBack.
     */
    private MapSelectFilterCallBack mCallBack;
    /**
     * Holds the five selection lists; searchCallback and setListClear change them, searchCallback
     * saves them under MAP_FILTER_DATA, and mapSearchCallBack sends them to the map.
     */
    private SearchData mSearchData;

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Suggestions are requested only from two characters on, and each further change sends
            // another request under the same tag; for example, typing "a" sends nothing, while
            // "ab" stores "ab" in mEditKeyword and shows the progress view.
            if (s.length() > 1) {
                mEditKeyword = s.toString();
                showCustomProgressView(true);
                ApiManager.getInstance().getMapRecommendKey(20145, s.toString(), MapKeywordSearchFragment.this);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Uses the same two-character threshold as the request, so one character or an empty
            // field shows the history instead of the suggestion list.
            mKeywordRecycler.setVisibility(s.length() > 1 ? View.VISIBLE : View.GONE);
            mRecordLayout.setVisibility(s.length() > 1 ? View.GONE : View.VISIBLE);
        }
    };

    public static MapKeywordSearchFragment newInstance(MapSelectFilterCallBack callBack, SearchData searchData) {
        // Each instance keeps its own callback and search data. The data also goes into the
        // arguments, and a recreated screen takes the callback of the map screen below it.
        MapKeywordSearchFragment fragment = new MapKeywordSearchFragment();
        fragment.mCallBack = callBack;
        fragment.mSearchData = searchData;
        Bundle args = new Bundle();
        args.putSerializable("search_data", searchData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setting dataManager here matters because onCreateView reads it in getRecordData before
        // any click can happen.
        if (mCallBack == null) {
            mCallBack = MapJobFragment.filterCallBack(getParentFragmentManager());
            if (getArguments() != null)
                mSearchData = (SearchData) getArguments().getSerializable("search_data");
        }
        dataManager = DataManager.getInstance(getBaseActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.map_filter_keyword, container, false);

        setupButtons(view);

        ImageView backIcon = (ImageView) view.findViewById(R.id.back_press_icon);
        backIcon.setOnClickListener(v -> {
            gotoBack();
        });

        TextView keywordCount = (TextView) view.findViewById(R.id.record_count);
        // The highlighted 5 in this label matches the cap the suggestion click listener puts on
        // the stored history.
        String des = getBaseActivity().getResources().getString(R.string.save_count_1) + "<font color=\"#FA941D\">5</font>" + getBaseActivity().getResources().getString(R.string.save_count_2);
        keywordCount.setText(Html.fromHtml(des));

        TextView keywordTitle = (TextView) view.findViewById(R.id.map_keyword_title);
        String title = getBaseActivity().getString(R.string.work_type_select) + "<font color=\"#FA941D\">" + getBaseActivity().getString(R.string.type_select_one) + "</font>";
        keywordTitle.setText(Html.fromHtml(title));

        //帶入個人資訊的地址
        if (getUserData() != null && getUserData().getCity() != null) {
            // Reached only when the user has a city, so addressText is set only in this case, and
            // the home_address_layout click in mClickListener relies on that; the city and address
            // are joined with no separator.
            RelativeLayout homeAddressLayout = (RelativeLayout) view.findViewById(R.id.home_address_layout);
            homeAddressLayout.setVisibility(View.VISIBLE);
            homeAddressLayout.setOnClickListener(mClickListener);
            String address = getUserData().getCity() + getUserData().getAddress();
            addressText = (TextView) view.findViewById(R.id.keyword_address_text);
            addressText.setText(address);
        }

        mFirstLayout = (RelativeLayout) view.findViewById(R.id.map_keyword_search_layout);
        mSecondLayout = (RelativeLayout) view.findViewById(R.id.keyword_secondlayout);

        mKeywordRecycler = (RecyclerView) view.findViewById(R.id.map_keyword_recycler);
        mRecordLayout = (RelativeLayout) view.findViewById(R.id.map_record_layout);
        mRecordRecycler = (RecyclerView) view.findViewById(R.id.map_record_recycler);
        TextView keywordClear = (TextView) view.findViewById(R.id.keyword_clear_button);
        TextView recordClear = (TextView) view.findViewById(R.id.map_record_clear);

        keywordClear.setOnClickListener(v -> {
            clearKeywords();
        });

        recordClear.setOnClickListener(v -> {
            clearRecords();
        });

        mEditText = (EditText) view.findViewById(R.id.map_keyword_edittext);
        mEditText.addTextChangedListener(textWatcher);
        // Switching layouts on focus lets clearKeywords return to the filter buttons by clearing
        // focus.
        mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mFirstLayout.setVisibility(View.VISIBLE);
                    mSecondLayout.setVisibility(View.GONE);
                } else {
                    mFirstLayout.setVisibility(View.GONE);
                    mSecondLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        // Runs after mRecordLayout and mRecordRecycler are found, since setRecordData uses both.
        getRecordData();
        return view;
    }

    /**
     * Writes an empty list instead of removing the key, so getRecordArray still gets a list to
     * parse afterwards.
     */
    private void clearRecords() {
        mRecordLayout.setVisibility(View.GONE);
        saveRecordData(new ArrayList<>());
    }

    /**
     * On first use nothing is stored, so an empty list is saved as "[]"; the suggestion click
     * listener calls getRecordArray without a null check and relies on this seeding.
     */
    private void getRecordData() {
        ArrayList<MapKeywordItemData> mapKeywordItems = new ArrayList<>();
        if (dataManager.getData(SharedPreferencesKey.SEARCH_MAP_KEYWORD, true) != null) {
            setRecordData(getRecordArray());
        } else {
            saveRecordData(mapKeywordItems);
        }
    }

    /**
     * The same arrayList instance backs the adapter and both callbacks, so a delete removes from
     * the shown list and saves the shortened list in one step.
     */
    private void setRecordData(ArrayList<MapKeywordItemData> arrayList) {

        mRecordLayout.setVisibility(arrayList.size() == 0 ? View.GONE : View.VISIBLE);

        RecordCallBack recordCallBack = new RecordCallBack() {
            @Override
            public void SearchRecordCallback(RecordData data) {
                MapKeywordItemData mapKeywordItemData = new MapKeywordItemData();
                // Records are matched by keyword text, and the last match wins, so when one
                // keyword was stored twice, the most recent entry's coordinates are used.
                for (MapKeywordItemData item : arrayList) {
                    if (item.getKeyword().equals(data.getTitle()))
                        mapKeywordItemData = item;
                }
                // Stored lat and lng are strings and are parsed here before they are passed back
                // to the map.
                Double mapLat = Double.parseDouble(mapKeywordItemData.getLat());
                Double mapLng = Double.parseDouble(mapKeywordItemData.getLng());
                mCallBack.OnKeyWordCallBack(mapLat, mapLng, mapKeywordItemData.getKeyword());
                gotoBack();
            }

            @Override
            public void SearchRecordDeleteCallback(RecordData data) {
                MapKeywordItemData mapKeywordItemData = new MapKeywordItemData();
                for (MapKeywordItemData item : arrayList) {
                    if (item.getKeyword().equals(data.getTitle()))
                        mapKeywordItemData = item;
                }
                // Removes only the single matched entry; if no keyword matched, the fresh object
                // is not in the list and nothing is removed.
                arrayList.remove(mapKeywordItemData);
                mRecordLayout.setVisibility(arrayList.size() == 0 ? View.GONE : View.VISIBLE);
                saveRecordData(arrayList);
            }
        };
        mapRecordAdapter = new RecordAdapter(getBaseActivity(), recordCallBack, arrayList);
        // The reverse layout puts the last list element at the top, and since new records are
        // appended at the end, the newest search appears first.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseActivity(), LinearLayoutManager.VERTICAL, true);
        mRecordRecycler.setLayoutManager(layoutManager);
        mRecordRecycler.setAdapter(mapRecordAdapter);
    }

    /**
     * Gson rebuilds the typed ArrayList from the stored JSON string; the TypeToken keeps the
     * element type so the items are MapKeywordItemData and not generic maps.
     */
    private ArrayList<MapKeywordItemData> getRecordArray() {
        String dataArrays = (String) dataManager.getData(SharedPreferencesKey.SEARCH_MAP_KEYWORD, true);
        Type type = new TypeToken<ArrayList<MapKeywordItemData>>() {
        }.getType();
        return (new Gson().fromJson(dataArrays, type));
    }

    private void saveRecordData(ArrayList<MapKeywordItemData> arrayList) {
        String json = new Gson().toJson(arrayList);
        dataManager.setData(SharedPreferencesKey.SEARCH_MAP_KEYWORD, json, true);
    }

    /**
     * Order matters here: clearing focus switches back to the filter buttons, clearing the text
     * makes afterTextChanged show the history, and setListClear then re-enables all five buttons.
     */
    private void clearKeywords() {
        Utils.hideKeyboard(getBaseActivity());
        mEditText.clearFocus();
        mEditText.setText("");
        setListClear();
    }

    //Setting Button 觸發事件
    private void setupButtons(View view) {
        areaButton = (LinearLayout) view.findViewById(R.id.jobArea_btn);
        mrtButton = (LinearLayout) view.findViewById(R.id.mrt_btn);
        trainButton = (LinearLayout) view.findViewById(R.id.train_btn);
        businButton = (LinearLayout) view.findViewById(R.id.busin_btn);
        schoolButton = (LinearLayout) view.findViewById(R.id.school_btn);

        mAreaText = (TextView) view.findViewById(R.id.area_text);
        mMrtText = (TextView) view.findViewById(R.id.mrt_text);
        mTrainText = (TextView) view.findViewById(R.id.train_text);
        mBusinText = (TextView) view.findViewById(R.id.busin_text);
        mSchoolText = (TextView) view.findViewById(R.id.school_text);

        areaButton.setOnClickListener(mClickListener);
        mrtButton.setOnClickListener(mClickListener);
        trainButton.setOnClickListener(mClickListener);
        businButton.setOnClickListener(mClickListener);
        schoolButton.setOnClickListener(mClickListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // mSearchData may be null when none was passed in, so it gets an empty default before
        // checkDataSelect reads its lists; running this on every resume refreshes labels and
        // button locks after returning from a picker.
        getBaseActivity().noTitle();
        if (mSearchData == null)
            mSearchData = new SearchData();
        checkDataSelect();
    }

    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.home_address_layout: {
                    sendFireBaseandGAEvent(getString(R.string.event_area_address), "click", false);
                    mCallBack.OnKeyWordCallBack(0.0, 0.0, addressText.getText().toString());
                    gotoBack();
                }
                break;

                case R.id.jobArea_btn: {
                    SearchJobAreaFragment searchJobAreaFragment = SearchJobAreaFragment.newInstance(searchCallback, DataManagerKey.MAP_FILTER_DATA, 0);
                    gotoNextPage(searchJobAreaFragment, true, true);
                }
                break;

                case R.id.mrt_btn: {
                    // Despite the name, isList is true when no MRT list is cached yet, so the
                    // first click fetches it and later clicks open the picker straight from the
                    // cache.
                    boolean isList = dataManager.getData(SharedPreferencesKey.SEARCH_MRT_LIST, true) == null;
                    if (isList) {
                        getMRTList();
                    } else {
                        // The 5 passed here comes back as postionCode in searchCallback, where it
                        // selects the MRT list; train, business and school use 6, 7 and 8 the same
                        // way.
                        searchTypeAndTrade(SharedPreferencesKey.SEARCH_MRT_LIST, mSearchData.getMrtList(), searchCallback, 5, 1);
                    }
                }
                break;

                case R.id.train_btn: {
                    boolean isList = dataManager.getData(SharedPreferencesKey.SEARCH_TRAIN_LIST, true) == null;
                    if (isList) {
                        getTrainList();
                    } else {
                        searchTypeAndTrade(SharedPreferencesKey.SEARCH_TRAIN_LIST, mSearchData.getTrainList(), searchCallback, 6, 1);
                    }
                }
                break;

                case R.id.busin_btn: {
                    boolean isList = dataManager.getData(SharedPreferencesKey.SEARCH_BUSIN_LIST, true) == null;
                    if (isList) {
                        getBusinList();
                    } else {
                        searchTypeAndTrade(SharedPreferencesKey.SEARCH_BUSIN_LIST, mSearchData.getBusinList(), searchCallback, 7, 1);
                    }
                }
                break;

                case R.id.school_btn: {
                    boolean isList = dataManager.getData(SharedPreferencesKey.SEARCH_SCHOOL_LIST, true) == null;
                    if (isList) {
                        getSchoolList();
                    } else {
                        searchTypeAndTrade(SharedPreferencesKey.SEARCH_SCHOOL_LIST, mSearchData.getSchoolList(), searchCallback, 8, 1);
                    }
                }
                break;
            }

        }
    };

    /**
     * Shows the progress view before handing the filter to the map and popping this screen.
     */
    private void mapSearchCallBack() {
        if (mSearchData == null) return;
        showCustomProgressView(true);
        mCallBack.OnFilterCallBack(mSearchData);
        gotoBack();
    }

    /**
     * Refreshes all five labels from mSearchData and then applies the lock rule to each button.
     */
    private void checkDataSelect() {
        mAreaText.setText(getAreaText(mSearchData));
        mSchoolText.setText(getSchoolText(mSearchData));
        mTrainText.setText(getTrainText(mSearchData));
        mBusinText.setText(getBusinText(mSearchData));
        mMrtText.setText(getMRTText(mSearchData));

        setButtonClickStyle(areaButton, mSearchData.getAreaList());
        setButtonClickStyle(mrtButton, mSearchData.getMrtList());
        setButtonClickStyle(schoolButton, mSearchData.getSchoolList());
        setButtonClickStyle(trainButton, mSearchData.getTrainList());
        setButtonClickStyle(businButton, mSearchData.getBusinList());
    }

    /**
     * The buttons act as a one-category-at-a-time lock. When all five lists are empty, every
     * button is clickable. Otherwise only buttons whose own list has entries stay clickable. For
     * example, with two MRT stations picked and the other lists empty, the MRT button stays
     * clickable, the area button gets the unclick background, and it ignores taps.
     */
    private void setButtonClickStyle(View view, ArrayList<BaseOptionType> arrayList) {

        //檢查五項地區的資料是否都沒有資料，五個都無資料就都解除鎖定
        boolean unSelect = isUnSelect();
        //無資料就是全空
        if (unSelect) {
            view.setClickable(true);
            view.setBackground(getBaseActivity().getResources().getDrawable(R.drawable.background_map_filter_click));
            return;
        }

        //有資料就顯示未鎖定，沒選就是鎖定
        if (arrayList == null || arrayList.isEmpty()) {
            view.setClickable(false);
            view.setBackground(getBaseActivity().getResources().getDrawable(R.drawable.background_map_filter_unclick));
        } else {
            view.setClickable(true);
            view.setBackground(getBaseActivity().getResources().getDrawable(R.drawable.background_map_filter_click));
        }

    }

    /**
     * True only when all five lists are empty; it calls isEmpty on each list directly.
     */
    private boolean isUnSelect() {
        return mSearchData.getAreaList().isEmpty() && mSearchData.getMrtList().isEmpty() &&
                mSearchData.getSchoolList().isEmpty() && mSearchData.getTrainList().isEmpty() &&
                mSearchData.getBusinList().isEmpty();
    }

    /**
     * Clears the lists in place rather than replacing them, then recomputes labels and locks so
     * all buttons unlock.
     */
    private void setListClear() {
        mSearchData.getAreaList().clear();
        mSearchData.getMrtList().clear();
        mSearchData.getSchoolList().clear();
        mSearchData.getTrainList().clear();
        mSearchData.getBusinList().clear();

        checkDataSelect();
    }

    private void getMRTList() {
        // The request and the picker start together; when the response arrives, onResult stores
        // the list under the same key, and that makes later clicks take the cached branch.
        ApiManager.getInstance().getMRTData(20113, this);
        searchTypeAndTrade(SharedPreferencesKey.SEARCH_MRT_LIST, mSearchData.getMrtList(), searchCallback, 5, 1);
    }

    private void getTrainList() {
        ApiManager.getInstance().getTrainData(20114, this);
        searchTypeAndTrade(SharedPreferencesKey.SEARCH_TRAIN_LIST, mSearchData.getTrainList(), searchCallback, 6, 1);
    }

    private void getBusinList() {
        ApiManager.getInstance().getShopData(20115, this);
        searchTypeAndTrade(SharedPreferencesKey.SEARCH_BUSIN_LIST, mSearchData.getBusinList(), searchCallback, 7, 1);
    }

    private void getSchoolList() {
        ApiManager.getInstance().getSchoolList(20083, this);
        searchTypeAndTrade(SharedPreferencesKey.SEARCH_SCHOOL_LIST, mSearchData.getSchoolList(), searchCallback, 8, 1);
    }

    private SearchCallback searchCallback = new SearchCallback() {
        @Override
        public void searchPosition(int postionCode, ArrayList<BaseOptionType> arrayList) {

            //設定資料
            String dataText = getWorkText(arrayList);
            if (dataText.isEmpty())
                dataText = getBaseActivity().getString(R.string.job_no_matter);

            // Codes 5 to 8 match those this class passes to searchTypeAndTrade; code 2 selects the
            // area list, and any other code changes no list but still saves and may send the
            // filter.
            switch (postionCode) {
                case 2:
                    mSearchData.setAreaList(arrayList);
                    mAreaText.setText(dataText);
                    break;

                case 5:
                    mSearchData.setMrtList(arrayList);
                    mMrtText.setText(dataText);
                    break;

                case 6:
                    mSearchData.setTrainList(arrayList);
                    mTrainText.setText(dataText);
                    break;

                case 7:
                    mSearchData.setBusinList(arrayList);
                    mBusinText.setText(dataText);
                    break;

                case 8:
                    mSearchData.setSchoolList(arrayList);
                    mSchoolText.setText(dataText);
                    break;
            }
            // The selection is saved whether or not it is sent, so an empty choice is kept but
            // leaves the user on this screen.
            dataManager.setData(DataManagerKey.MAP_FILTER_DATA, mSearchData);        //儲存資料
            if (!dataText.contains(getBaseActivity().getString(R.string.job_no_matter)))
                mapSearchCallBack();
        }
    };

    @Override
    public void onResult(ResultHttpData resultHttpData) {
        super.onResult(resultHttpData);
        // The progress view for suggestions is dismissed before the status checks, so it also
        // closes when the request fails or returns no data.
        if (resultHttpData.getTag() == 20145) dismissProgressView();
        if (resultHttpData.getRtnCode() != 200) return;
        if (resultHttpData.getRtnData() == null) return;
        switch (resultHttpData.getTag()) {
            case 20113:
                if (resultHttpData.getRtnData() != null) {
                    sendFireBaseandGAEvent(getString(R.string.event_area_mrt), "click", false);
                    // Caching the fetched options under the list key is what turns the button's
                    // isList check to false on the next click.
                    setListData((BaseOptionType[]) resultHttpData.getRtnData(), SharedPreferencesKey.SEARCH_MRT_LIST);
                }
                break;

            case 20114:
                //火車站
                if (resultHttpData.getRtnData() != null) {
                    sendFireBaseandGAEvent(getString(R.string.event_area_train), "click", false);
                    setListData((BaseOptionType[]) resultHttpData.getRtnData(), SharedPreferencesKey.SEARCH_TRAIN_LIST);
                }
                break;

            case 20115:
                //商圈
                if (resultHttpData.getRtnData() != null) {
                    sendFireBaseandGAEvent(getString(R.string.event_area_district), "click", false);
                    setListData((BaseOptionType[]) resultHttpData.getRtnData(), SharedPreferencesKey.SEARCH_BUSIN_LIST);
                }
                break;

            case 20083:
                if (resultHttpData.getRtnData() != null) {
                    sendFireBaseandGAEvent(getString(R.string.event_area_school), "click", false);
                    setListData((BaseOptionType[]) resultHttpData.getRtnData(), SharedPreferencesKey.SEARCH_SCHOOL_LIST);
                }
                break;

            case 20145:
                dismissProgressView();
                // The suggestion response is cast to an array and copied into a resizable list;
                // setGetKeyWordSuccess keeps that list, and the click listener reads coordinates
                // from it by position.
                MapKeywordItemData[] datas = (MapKeywordItemData[]) resultHttpData.getRtnData();
                setGetKeyWordSuccess(new ArrayList<>(Arrays.asList(datas)));
                break;

        }
    }


    //顯示關鍵字建議清單
    private void setGetKeyWordSuccess(ArrayList<MapKeywordItemData> arrayList) {
        if (TextUtils.isEmpty(mEditKeyword)) return;

        // The adapter gets only the keyword text, while coordinates stay in arrayList, and the row
        // position links the two.
        ArrayList<KeywordData> keywordDatas = new ArrayList<>();
        for (MapKeywordItemData data : arrayList) {
            KeywordData keywordData = new KeywordData();
            keywordData.setKeyword(data.getKeyword());
            keywordDatas.add(keywordData);
        }

        ItemLstener mItemLstener = new ItemLstener() {
            @Override
            public void ItemListener(int position) {
                try {

                    sendFireBaseandGAEvent(getString(R.string.event_area_keyword), "click", false);
                    // Reads the stored history fresh on each click rather than using the list
                    // shown in the record recycler.
                    ArrayList<MapKeywordItemData> recordArray = getRecordArray();
                    MapKeywordItemData mapKeywordItemData = arrayList.get(position);
                    mapKeywordItemData.setTime(System.currentTimeMillis());
                    // Keeps the history at five entries by dropping the oldest, index 0, before
                    // appending; for example, with A to E stored, choosing F leaves B to F. The
                    // same keyword can be stored twice.
                    if (recordArray.size() >= 5)
                        recordArray.remove(0);
                    recordArray.add(mapKeywordItemData);
                    Double mapLat = Double.parseDouble(mapKeywordItemData.getLat());
                    Double mapLng = Double.parseDouble(mapKeywordItemData.getLng());
                    // The map is told about the place before the history is saved and the screen
                    // is popped; an exception anywhere in this block, such as from parsing a
                    // coordinate, skips the remaining steps.
                    mCallBack.OnKeyWordCallBack(mapLat, mapLng, mapKeywordItemData.getKeyword());
                    saveRecordData(recordArray);
                    gotoBack();

                } catch (Exception e) {
                    e.getStackTrace();
                }
            }
        };

        KeywordAdapter keywordAdapter = new KeywordAdapter(getBaseActivity(), mEditKeyword, keywordDatas, mItemLstener);
        // Suggestions use normal top-down order, unlike the reversed history list.
        LinearLayoutManager keywordLayoutManager = new LinearLayoutManager(getBaseActivity(), LinearLayoutManager.VERTICAL, false);
        mKeywordRecycler.setLayoutManager(keywordLayoutManager);
        mKeywordRecycler.setAdapter(keywordAdapter);
    }

    /**
     * Stores a fetched option list as JSON under the given key; a null or empty response stores
     * nothing, so the matching button keeps treating its list as not yet loaded and fetches again
     * on the next click.
     */
    private void setListData(BaseOptionType[] datas, String key) {
        if (datas == null || datas.length == 0)
            return;

        try {
            ArrayList<BaseOptionType> dataArray = new ArrayList<>(Arrays.asList(datas));
            String json = new Gson().toJson(dataArray);
            dataManager.setData(key, json, true);
        } catch (Exception e) {
            e.getStackTrace();
        }
    }
}
