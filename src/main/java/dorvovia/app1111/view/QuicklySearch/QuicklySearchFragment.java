/*
 * Runs a six-page quick job-search wizard. The pages are work type, area, position type, position,
 * position name, and a final results page. The `page` counter and `isBack` decide what
 * `changeAdapter` shows and requests. Each position-count request uses tag 20111, and `onResult`
 * branches on the current `page` to fill the shared recycler view, the region lists or the running
 * job count. Selection callbacks from the adapters and the area picker write into `mSearchData`,
 * and they enable the next button through `showNext`/`disNext`. Page 6 saves `mSearchData` as JSON
 * and fetches the first page of jobs under tag 20003.
 */
package dorvovia.app1111.view.QuicklySearch;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.JobData.AllSearchConditionTypeData;
import com.lorderel.api.data.JobData.JobData;
import com.lorderel.api.data.JobData.PositionTotalCount;
import com.lorderel.api.data.JobData.SearchData;
import com.lorderel.api.data.JobPost.BaseMenuType;
import com.lorderel.api.data.JobPost.BaseOptionType;
import com.lorderel.function.connect.ResultHttpData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dorvovia.app1111.InterViewCallback.QuicklySearchListClickListener;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.Search.SearchBaseFragment;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;

public class QuicklySearchFragment extends SearchBaseFragment implements QuicklySearchListClickListener {
    /**
     * `typeRecycleView` shows only the page-1 work types; `positionRecycleView` is reused by pages
     * 3 to 5 with a new adapter each time.
     */
    private RecyclerView typeRecycleView, positionRecycleView;
    private ImageView scheduleBar;
    private TextView tvChose, tvMore, workCount;
    private LinearLayout pageFourLayout, nextLayout;
    private ImageButton btnNorth, btnCentral, btnSouth, btnEast, btnOutside, btnIsland;
    private QuicklySearchFirstAdapter quicklySearchFirstAdapter;
    /**
     * One adapter per position page (3, 4, 5), kept in fields so that stepping back reattaches the
     * same instance with its selections instead of rebuilding it.
     */
    private QuicklySearchSecondAdapter quicklySearchSecondAdapter, quicklySearchThreeAdapter, quicklySearchFourAdapter;
    /**
     * Items picked on page 3; page 4 uses them to sum counts and collect child codes for its
     * request.
     */
    private ArrayList<BaseOptionType> itemNameCList = new ArrayList<>();
    /**
     * Items picked on page 4, used the same way by page 5.
     */
    private ArrayList<BaseOptionType> itemNameCList2 = new ArrayList<>();
    /**
     * Current area selection, shared by the map buttons, the page counter text and `mSearchData`;
     * it is cleared only when page 2 is entered going forward.
     */
    private ArrayList<BaseOptionType> choseArea = new ArrayList<>();
    /**
     * Flattened area codes from the page-2 response: each area's codeno followed by its
     * comma-split childcodes, used to filter the cached city list.
     */
    private ArrayList<String> location = new ArrayList<>();

    private ArrayList<PositionTotalCount.AreaData> areaDataArrayList = new ArrayList<>();
    private ArrayList<PositionTotalCount.Position> positionArrayList = new ArrayList<>();
    /**
     * Position lists returned for pages 3, 4 and 5 respectively (`getPosition1`/`2`/`3`).
     */
    private ArrayList<PositionTotalCount.Position> positionArrayList2 = new ArrayList<>();
    private ArrayList<PositionTotalCount.Position> positionArrayList3 = new ArrayList<>();
    private SearchData mSearchData = new SearchData();
    private QuicklySearchListClickListener quicklySearchListClickListener;
    private MapButtonData mapButtonData;
    /**
     * Order here is north, central, east, south, outside, island; `mapBtnTouch` stores index+1 and
     * `mapBtnClick` maps 1..6 back to region lists in that same order.
     */
    private ArrayList<ImageButton> imageButtonArrayList = new ArrayList<>();
    /**
     * True only while a selection exists on the current page; the next button ignores clicks
     * otherwise.
     */
    private boolean isNext = false;
    /**
     * Set by `backLastPage` and cleared by the next button, so page builders keep prior adapters
     * and selections instead of resetting them.
     */
    private boolean isBack = false;
    /**
     * Current wizard page, 1 to 6; reaching 0 leaves the wizard.
     */
    private int page = 1;
    private String tvWorkCount = "";
    /**
     * Icons handed to the page-1 adapter alongside the role list.
     */
    private int[] img = {R.drawable.icon_view_work_jobs, R.drawable.icon_view_work_part_time_1, R.drawable.icon_view_work_part_time_2, R.drawable.icon_view_work_manager};
    private AllSearchConditionTypeData allSearchConditionTypeData;
    private ArrayList<BaseOptionType> baseOptionTypes;
    /**
     * Selected area numbers as strings, rebuilt on page 3 and reused by the page 4 and 5 requests.
     */
    private ArrayList<String> areaListNo = new ArrayList<>();
    /**
     * Region buckets are filled from the page-2 response and handed to the area picker. They are
     * recreated only on a forward entry to page 2, so they stay null until then.
     */
    private ArrayList<BaseOptionType> northType, centralType, southType, eastType, outerIslandType, overSeasType;
    /**
     * A single finish page instance, so a 20003 result arriving after navigation can still set its
     * count.
     */
    private QuicklySearchFinish quicklySearchFinish = new QuicklySearchFinish();

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Sets `quicklySearchListClickListener` to this fragment before `workTypeList` runs,
        // because the page-1 adapter is built with that listener.
        View view = inflater.inflate(R.layout.quickly_search_layout, container, false);
        quicklySearchListClickListener = this;
        LinearLayout backLastBtn;
        mapButtonData = new MapButtonData();
        backLastBtn = view.findViewById(R.id.first_last);
        nextLayout = view.findViewById(R.id.first_next);
        scheduleBar = view.findViewById(R.id.schedule_bar);
        tvChose = view.findViewById(R.id.tv_chose);
        tvMore = view.findViewById(R.id.tv_count);
        workCount = view.findViewById(R.id.work_count_first);
        typeRecycleView = view.findViewById(R.id.first_recycler_view);
        positionRecycleView = view.findViewById(R.id.second_recycler_view);
        pageFourLayout = view.findViewById(R.id.page_four_layout);
        btnNorth = view.findViewById(R.id.btn_north);
        btnCentral = view.findViewById(R.id.btn_central);
        btnSouth = view.findViewById(R.id.btn_south);
        btnEast = view.findViewById(R.id.btn_east);
        btnOutside = view.findViewById(R.id.btn_outside);
        btnIsland = view.findViewById(R.id.btn_island);

        scheduleBar.setImageResource(R.drawable.progress_1_step_1);
        sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_fast_match_worktype),"",false);

        // Each button gets both listeners. The touch handler runs first for the same gesture and
        // records which map region was hit, and the click handler then reads that record.
        imageButtonArrayList.add(btnNorth);
        imageButtonArrayList.add(btnCentral);
        imageButtonArrayList.add(btnEast);
        imageButtonArrayList.add(btnSouth);
        imageButtonArrayList.add(btnOutside);
        imageButtonArrayList.add(btnIsland);

        for (ImageButton imageButton : imageButtonArrayList) {
            imageButton.setOnTouchListener(mapBtnTouch);
            imageButton.setOnClickListener(mapBtnClick);
        }

        // Starts hidden; the next button only appears after an adapter callback reports a
        // non-empty selection.
        nextLayout.setVisibility(View.GONE);
        workTypeList();

        backLastBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backLastPage();
            }
        });

        nextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After advancing, the button is hidden again so the new page needs its own
                // selection before the user can go on.
                if (isNext) {
                    isBack = false;
                    page++;
                    changeAdapter();
                    disNext();
                }
            }
        });

        return view;
    }

    /**
     * Steps the wizard back one page. Page 1 goes to 0 and calls `gotoBack`; any other page is
     * rebuilt with `isBack` set, so it keeps earlier choices. `onResult` also calls this on a
     * failed response.
     */
    private void backLastPage() {
        page--;
        isBack = true;
        if (page == 0) {
            gotoBack();
        } else {
            changeAdapter();
        }
    }

    /**
     * Rebuilds the screen for `page`. Pages 1 to 5 each send a position-count request with tag
     * 20111 and a level argument (0, 1, 2, 3, 5). The visible list is then filled later in
     * `onResult`, so the progress view stays up until the response arrives.
     */
    private void changeAdapter() {
        switch (page) {
            // Going back to page 1 drops the area list from the search, so a later forward pass
            // through page 2 starts over.
            case 1:
                sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_fast_match_worktype),"",false);

                removeItemDecoration();
                scheduleBar.setImageResource(R.drawable.progress_1_step_1);
                typeRecycleView.setVisibility(View.VISIBLE);
                positionRecycleView.setVisibility(View.GONE);
                pageFourLayout.setVisibility(View.GONE);
                tvMore.setVisibility(View.GONE);
                mSearchData.setAreaList(null);
                workTypeList();
                break;
            // Page 2 shows the map layout rather than a recycler view; the request passes no area
            // list because areas are what this page picks.
            case 2:
                sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_fast_match_area),"",false);
                positionArrayList.clear();
                scheduleBar.setImageResource(R.drawable.progress_1_step_2);
                showCustomProgressView(true);
                ApiManager.getInstance().getPositionTotalCount(20111, 1, mSearchData.getType(), null, this);
                typeRecycleView.setVisibility(View.GONE);
                positionRecycleView.setVisibility(View.GONE);
                pageFourLayout.setVisibility(View.VISIBLE);


                // The cached city list in JSON is parsed each time; if the key holds nothing,
                // `baseOptionTypes` becomes null and `onResult` skips the region bucketing.
                String cityString = (String) DataManager.getInstance(getBaseActivity()).getData(SharedPreferencesKey.CITYLIST, true);
                Type cityType = new TypeToken<ArrayList<BaseOptionType>>() {
                }.getType();
                Gson gson = new Gson();
                baseOptionTypes = gson.fromJson(cityString, cityType);

                // A forward entry wipes the selection, the stored QUICKLY_AREALIST, the map
                // highlights and the region buckets. A back entry keeps them all, so the buckets
                // are not refilled.
                if (!isBack) {
                    choseArea.clear();
                    DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.QUICKLY_AREALIST, choseArea);
                    clearArea();
                    northType = new ArrayList<>();
                    centralType = new ArrayList<>();
                    southType = new ArrayList<>();
                    eastType = new ArrayList<>();
                    outerIslandType = new ArrayList<>();
                    overSeasType = new ArrayList<>();
                }

                String area = getBaseActivity().getString(R.string.chose_work);
                tvChose.setText(Html.fromHtml(area));
                // Label uses a maximum of 10 areas; e.g. 3 chosen areas give the
                // "most_count_chose" text with 10 and 3.
                setCountList(10, choseArea);
                mSearchData.setAreaList(choseArea);
                tvMore.setVisibility(View.VISIBLE);
                // Lets the user continue at once when returning with areas still chosen.
                if (choseArea.size() > 0) {
                    showNext();
                }
                break;
            // Converts the chosen areas into number strings for the request, e.g. areas with no
            // 100 and 200 give ["100", "200"].
            case 3:
                sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_fast_match_jobtype),"",false);
                areaListNo.clear();
                scheduleBar.setImageResource(R.drawable.progress_1_step_3);

                for (int i = 0; i < mSearchData.getAreaList().size(); i++) {
                    areaListNo.add(String.valueOf(mSearchData.getAreaList().get(i).getNo()));
                }
                showCustomProgressView(true);
                ApiManager.getInstance().getPositionTotalCount(20111, 2, mSearchData.getType(), areaListNo, this);
                String postitionType = getBaseActivity().getString(R.string.chose_position_type);
                tvChose.setText(Html.fromHtml(postitionType));
                pageFourLayout.setVisibility(View.GONE);
                tvMore.setVisibility(View.VISIBLE);
                tvMore.setText(getBaseActivity().getString(R.string.tv_more));
                // Clears any earlier page-5 choice so that reaching page 3 again drops the final
                // position names.
                mSearchData.setDutyList(null);
                break;
            // Page 4 first shows the summed count of the page-3 picks, then asks for the next
            // level, using the child codes of those picks.
            case 4:
                sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_fast_match_jobvalue),"",false);
                scheduleBar.setImageResource(R.drawable.progress_1_step_4);
                getPositionWorkCount1(positionArrayList, itemNameCList);

                ArrayList<String> list3 = new ArrayList<>();
                // E.g. page-3 positions with codeno "10" (childcodes "101,102") and "20", with
                // only no 10 picked, give ["101,102"].
                list3 = getChilscodes(positionArrayList, itemNameCList);

                showCustomProgressView(true);
                ApiManager.getInstance().getPositionTotalCount(20111, 3, mSearchData.getType(), areaListNo, list3, this);
                String chosePosition = getBaseActivity().getString(R.string.chose_position);
                tvChose.setText(Html.fromHtml(chosePosition));
                tvMore.setVisibility(View.VISIBLE);
                tvMore.setText(getBaseActivity().getString(R.string.tv_more));
                break;
            // Same pattern as page 4 one level down, using page-4 positions and picks; at most 5
            // names may be chosen.
            case 5:
                sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_fast_match_jobname),"",false);
                scheduleBar.setImageResource(R.drawable.progress_1_step_5);
                getPositionWorkCount1(positionArrayList2, itemNameCList2);
                ArrayList<String> list2 = new ArrayList<>();
                list2 = getChilscodes(positionArrayList2, itemNameCList2);
                showCustomProgressView(true);
                ApiManager.getInstance().getPositionTotalCount(20111, 5, mSearchData.getType(), areaListNo, list2, this);
                String chosePositionName = getBaseActivity().getString(R.string.chose_position_name);
                tvChose.setText(Html.fromHtml(chosePositionName));
                tvMore.setVisibility(View.VISIBLE);
                tvMore.setText(String.format(getBaseActivity().getString(R.string.most_count), 5));
                break;
            // Page 6 shows the finish page, saves the whole `mSearchData` as JSON under
            // EVERY_DAY_JOB_SEARCH, and fetches job page 1, whose tag 20003 reply sets the count
            // on `quicklySearchFinish`.
            case 6:
                gotoNextPage(quicklySearchFinish);
                String searchData = new Gson().toJson(mSearchData);
                DataManager.getInstance(getBaseActivity()).setData(SharedPreferencesKey.EVERY_DAY_JOB_SEARCH, searchData, true);
                showCustomProgressView(true);
                ApiManager.getInstance().getJobDataList(20003, mSearchData, 1, this);
                break;
        }
    }

    /*
     * 選擇地區頁面
     * choseAreaList 以選擇之地區
     */
    private void choseArea(ArrayList<BaseOptionType> choseAreaList) {
        // Puts the region's options under AREA_ARRAY in `DataManager`, then opens the picker with
        // this fragment passed through `setInstance`.
        QuicklySearchChoseAreaFragment quicklySearchChoseAreaFragment = new QuicklySearchChoseAreaFragment();
        quicklySearchChoseAreaFragment.setInstance(this);
        DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.AREA_ARRAY, choseAreaList);
        gotoNextPage(quicklySearchChoseAreaFragment, true, true);
    }

    private void workTypeList() {
        //四個工作類型
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        // Role data comes from the SEARCH_CONDITION_TYPE_LIST JSON; when that key is empty, the
        // previously parsed value in `allSearchConditionTypeData` is kept.
        typeRecycleView.setLayoutManager(gridLayoutManager);
        String allJobConditionTypeString = (String) DataManager.getInstance(getBaseActivity()).getData(SharedPreferencesKey.SEARCH_CONDITION_TYPE_LIST, true);
        if (allJobConditionTypeString != null) {
            allSearchConditionTypeData = new Gson().fromJson(allJobConditionTypeString, AllSearchConditionTypeData.class);
        }
        if(allSearchConditionTypeData != null && allSearchConditionTypeData.getArrRole() != null) {
            // The adapter is rebuilt only on a forward entry; going back reattaches the old one,
            // which keeps the earlier work-type selection.
            if (!isBack) {
                quicklySearchFirstAdapter = new QuicklySearchFirstAdapter(getBaseActivity(), allSearchConditionTypeData.getArrRole(), img, quicklySearchListClickListener);
            }
            typeRecycleView.setAdapter(quicklySearchFirstAdapter);
        }

        String area = getBaseActivity().getString(R.string.please_chose_working_type);
        tvChose.setText(Html.fromHtml(area));
        // Page 1 counts are requested with type 23 every time this page is built. A forward entry
        // also resets the search type to 23; ItemMenuOnClickListener replaces it once the user picks.
        if (!isBack) {
            mSearchData.setType(23);
        }
        showCustomProgressView(true);
        ApiManager.getInstance().getPositionTotalCount(20111, 0, 23, null, this);

    }

    /**
     * Shows the next button and marks that a selection exists.
     */
    private void showNext() {
        isNext = true;
        nextLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the next button and blocks the advance in its click handler.
     */
    private void disNext() {
        isNext = false;
        nextLayout.setVisibility(View.GONE);
    }

    /**
     * Receives list selections from the position and area adapters. It toggles the next button on
     * whether the list is empty, then stores the list by page. Page 2 sets the area list (max 10).
     * Pages 3 and 4 keep the picks for the next request (max 3). Page 5 sets the duty list (max
     * 5).
     */
    @SuppressLint("ResourceAsColor")
    @Override
    public void ItemOnClickListener(ArrayList<BaseOptionType> item) {
        if (item.size() > 0) {
            showNext();
        } else {
            disNext();
        }
        if (page == 2) {
            setCountList(10, item);
            mSearchData.setAreaList(item);
        }
        if (page == 3) {
            itemNameCList = item;
            setCountList(3, item);
        } else if (page == 4) {
            itemNameCList2 = item;
            setCountList(3, item);
        } else if (page == 5) {
            mSearchData.setDutyList(item);
            setCountList(5, item);
        }
    }

    @Override
    public void ItemAreaOnClickListener(ArrayList<BaseOptionType> finalChoseAreas) {
        // The area picker's final choices arrive here; null is ignored, so the current selection
        // stays.
        if (finalChoseAreas == null) return;
        sheetDialogFinish(finalChoseAreas);
    }

    @Override
    public void ItemMenuOnClickListener(ArrayList<BaseMenuType> item) {
        if (item.size() > 0) {
            showNext();
        } else {
            disNext();
        }
        // The search type is the sum of the picked menu numbers, e.g. picks with no 1 and 4 give
        // 5; an empty pick gives 0.
        int type = 0;
        for (int i = 0; i < item.size(); i++) {
            type += item.get(i).getNo();
        }
        mSearchData.setType(type);
    }

    /**
     * Highlights a map button when `num` > 0. It reverts to the normal image only when `num` is 0
     * and the button is currently selected, so an already-unselected button is left as is.
     * Elevation is set only on Lollipop and later.
     */
    private void setSelect(int num, ImageButton imageButton, int normal, int press) {

        if (num == 0 && imageButton.isSelected()) {
            imageButton.setSelected(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                imageButton.setElevation(0f);
            }
            imageButton.setImageDrawable(getResources().getDrawable(normal));
        }
        if (num > 0) {
            imageButton.setSelected(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                imageButton.setElevation(1f);
            }
            imageButton.setImageDrawable(getResources().getDrawable(press));
        }

    }

    // 地區代碼 400~499 歸在東部
    private boolean getYilanNo(int areaNo) {
        // Keeps the last five digits, e.g. 100450 % 100000 = 450, which is in range and counts as
        // east. Callers test this before the < 900 north rule, so these codes never fall into
        // north.
        areaNo = areaNo % 100000;
        return areaNo < 500 && areaNo >= 400;
    }

    /**
     * Applies the picker's final areas: stores them, replaces `choseArea`, counts areas per region
     * to highlight the map buttons, then updates the label, the search data and the next button.
     */
    private void sheetDialogFinish(ArrayList<BaseOptionType> finalChoseAreas) {
        DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.QUICKLY_AREALIST, finalChoseAreas);
        choseArea.clear();
        choseArea.addAll(finalChoseAreas);
        int choseNorth = 0;
        int choseCentral = 0;
        int choseSouth = 0;
        int choseEast = 0;
        int choseOutside = 0;
        int choseIsland = 0;

        // Buckets use no % 100000, e.g. 450 gives east, 1200 central, 2200 east, 5000 outside,
        // 12000 island; the same thresholds sort cities into region lists in `onResult`.
        for (int i = 0; i < choseArea.size(); i++) {
            if (getYilanNo(choseArea.get(i).getNo())) {
                choseEast++;
            } else if (choseArea.get(i).getNo() % 100000 < 900) {
                choseNorth++;
            } else if (choseArea.get(i).getNo() % 100000 < 1400) {
                choseCentral++;
            } else if (choseArea.get(i).getNo() % 100000 < 2100) {
                choseSouth++;
            } else if (choseArea.get(i).getNo() % 100000 < 2300) {
                choseEast++;
            } else if (choseArea.get(i).getNo() % 100000 < 10000) {
                choseOutside++;
            } else {
                choseIsland++;
            }
        }

        // Every region is passed, so regions with no remaining areas lose their highlight.
        setSelect(choseNorth, btnNorth, R.drawable.map_taipel_normal, R.drawable.map_taipel);
        setSelect(choseCentral, btnCentral, R.drawable.map_taichung_normal, R.drawable.map_taichung);
        setSelect(choseSouth, btnSouth, R.drawable.map_south_normal, R.drawable.map_south);
        setSelect(choseEast, btnEast, R.drawable.map_east_normal, R.drawable.map_east);
        setSelect(choseOutside, btnOutside, R.drawable.map_outside_normal, R.drawable.map_outside);
        setSelect(choseIsland, btnIsland, R.drawable.map_island_normal, R.drawable.map_island);

        setCountList(10, choseArea);
        mSearchData.setAreaList(choseArea);

        if (choseArea.size() > 0) {
            showNext();
        } else {
            disNext();
        }
    }

    // 依觸碰點的像素判斷按到哪一塊地圖
    private View.OnTouchListener mapBtnTouch = new View.OnTouchListener() {
        // Reads the pixel under the touch in each button's bitmap. The first button with a
        // non-zero pixel sets `tranNum` to its index+1, and a scan with no hit leaves it at 0. It
        // returns false, so the click still fires.
        public boolean onTouch(View v, MotionEvent e) {
            try {
                for (int i = 0; i < imageButtonArrayList.size(); i++) {
                    BitmapDrawable drawableA = (BitmapDrawable) imageButtonArrayList.get(i).getDrawable();
                    int pixel = drawableA.getBitmap().getPixel((int) e.getX(), (int) e.getY());
                    if (pixel != 0) {
                        mapButtonData.setTranNum(i + 1);
                        return false;
                    }
                    // Written after each miss, so a later hit overwrites it and a full miss leaves
                    // 0.
                    mapButtonData.setTranNum(0);
                }
            } catch (Exception e1) {
                // A touch outside a bitmap's bounds makes getPixel throw, or a non-bitmap drawable
                // fails the cast. The exception ends the scan and tranNum is reset to 0.
                mapButtonData.setTranNum(0);
                e1.getStackTrace();
            }
            return false;
        }
    };

    private View.OnClickListener mapBtnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Uses the region recorded by the touch handler for this gesture; 0 matches no case
            // and opens nothing.
            switch (mapButtonData.getTranNum()) {
                case 1:
                    //北
                    choseArea(northType);
                    break;
                case 2:
                    //中
                    choseArea(centralType);
                    break;
                case 3:
                    //東
                    choseArea(eastType);
                    break;
                case 4:
                    //南
                    choseArea(southType);
                    break;
                case 5:
                    //外島
                    choseArea(outerIslandType);
                    break;
                case 6:
                    //國外
                    choseArea(overSeasType);
                    break;
            }
            // Re-applies elevation from the selected state.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                for (ImageButton imageButton : imageButtonArrayList)
                    if (imageButton.isSelected())
                        imageButton.setElevation(1f);
                    else
                        imageButton.setElevation(0f);
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
    }

    //API結果返回
    @Override
    public void onResult(ResultHttpData resultHttpData) {
        // Any null or non-200 response steps the wizard back one page, so a failed page-1 request
        // leaves the wizard through `gotoBack`.
        super.onResult(resultHttpData);
        if (resultHttpData == null || resultHttpData.getRtnCode() != 200) {
            //返回上一頁
            backLastPage();
            return;
        }

        switch (resultHttpData.getTag()) {
            case 20003:
                // The total is taken from the first job that is not marked top; if every job is
                // top, or the array is empty, the count is 0.
                JobData[] jobDatas = (JobData[]) resultHttpData.getRtnData();
                int searchCount = 0;
                for (int i = 0; i < jobDatas.length; i++){
                    if(!jobDatas[i].isTop()){
                        searchCount = jobDatas[i].getTotalCount();
                        break;
                    }
                }
                DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.SEARCH_COUNT, searchCount);
                tvWorkCount = Utils.formatTosepara(searchCount);
                // The count is pushed to the finish page only if the wizard is still on page 6.
                if(page == 6){
                    quicklySearchFinish.setWorkCount(tvWorkCount);
                }
                break;
            case 20111:
                // Every 20111 reply is routed by the current `page`, so it is applied to whichever
                // page is showing when it arrives.
                PositionTotalCount positionTotalCount = (PositionTotalCount) resultHttpData.getRtnData();
                switch (page) {
                    case 1:
                        areaDataArrayList = positionTotalCount.getArea();
                        getTypeWorkCount();
                        break;
                    case 2:
                        areaDataArrayList = positionTotalCount.getArea();
                        getTypeWorkCount();
                        location.clear();
                        //取出選擇地區
                        for (int i = 0; i < areaDataArrayList.size(); i++) {
                            // E.g. an area with codeno "100" and childcodes "101,102" adds "100",
                            // "101", "102" to `location`.
                            String[] cityNoArray = areaDataArrayList.get(i).getChildcodes().split(",");
                            location.add(areaDataArrayList.get(i).getCodeno());
                            location.addAll(Arrays.asList(cityNoArray));
                        }

                        // Only on a forward entry, when the buckets were just recreated, are
                        // cities listed in `location` and not at layer 1 sorted into region lists
                        // by the same thresholds as `sheetDialogFinish`.
                        if(baseOptionTypes != null && !isBack){
                            for (int i = 0; i < baseOptionTypes.size(); i++) {
                                if (location.indexOf(String.valueOf(baseOptionTypes.get(i).getNo())) != -1) {
                                    if(baseOptionTypes.get(i).getLayer() != 1) {
                                        if(getYilanNo(baseOptionTypes.get(i).getNo())){
                                            eastType.add(baseOptionTypes.get(i));
                                        } else if (baseOptionTypes.get(i).getNo() % 100000 < 900) {
                                            northType.add(baseOptionTypes.get(i));
                                        } else if (baseOptionTypes.get(i).getNo() % 100000 < 1400) {
                                            centralType.add(baseOptionTypes.get(i));
                                        } else if (baseOptionTypes.get(i).getNo() % 100000 < 2100) {
                                            southType.add(baseOptionTypes.get(i));
                                        } else if (baseOptionTypes.get(i).getNo() % 100000 < 2300) {
                                            eastType.add(baseOptionTypes.get(i));
                                        } else if (baseOptionTypes.get(i).getNo() % 100000 < 10000) {
                                            outerIslandType.add(baseOptionTypes.get(i));
                                        } else {
                                            overSeasType.add(baseOptionTypes.get(i));
                                        }
                                    }
                                }
                            }
                        }

                        break;
                    case 3: {
                        // When `getPosition1` is null, no adapter is set, but the grid and
                        // decoration are still installed.
                        positionArrayList = positionTotalCount.getPosition1();
                        if (positionArrayList != null) {
                            getPositionWorkCount();
                            ArrayList<BaseOptionType> baseOptionTypeArrayList = new ArrayList<>();
                            // Going back reattaches the saved adapter; the freshly built list is
                            // discarded and the counts from the new response are not shown in it.
                            if (!isBack) {
                                for (int i = 0; i < positionArrayList.size(); i++) {
                                    BaseOptionType baseOptionType = new BaseOptionType(Integer.valueOf(positionArrayList.get(i).getCodeno()), positionArrayList.get(i).getCodename());
                                    baseOptionTypeArrayList.add(baseOptionType);
                                }
                                quicklySearchSecondAdapter = new QuicklySearchSecondAdapter(getBaseActivity(), baseOptionTypeArrayList, null, 3, quicklySearchListClickListener);
                            }
                            positionRecycleView.setAdapter(quicklySearchSecondAdapter);
                        }
                        // Three rows scrolling horizontally; the decoration is removed before it
                        // is added, so it is never attached twice.
                        GridLayoutManager posiLayoutManager = new GridLayoutManager(getContext(), 3);
                        removeItemDecoration();
                        positionRecycleView.addItemDecoration(itemDecoration);
                        posiLayoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
                        positionRecycleView.setLayoutManager(posiLayoutManager);
                        positionRecycleView.setVisibility(View.VISIBLE);
                    }
                    break;
                    case 4:
                        positionArrayList2 = positionTotalCount.getPosition2();
                        // Page 4 requires the page-3 picks to be non-null before it shows its
                        // list.
                        if (positionArrayList2 != null && itemNameCList != null) {
                            ArrayList<BaseOptionType> baseOptionTypeArrayList = new ArrayList<>();
                            if (!isBack) {
                                for (int i = 0; i < positionArrayList2.size(); i++) {
                                    BaseOptionType baseOptionType = new BaseOptionType(Integer.valueOf(positionArrayList2.get(i).getCodeno()), positionArrayList2.get(i).getCodename());
                                    baseOptionTypeArrayList.add(baseOptionType);
                                }
                                quicklySearchThreeAdapter = new QuicklySearchSecondAdapter(getBaseActivity(), baseOptionTypeArrayList, null, 3, quicklySearchListClickListener);
                            }
                            positionRecycleView.setAdapter(quicklySearchThreeAdapter);
                        }
                        break;
                    case 5:
                        // Page 5 allows up to 5 selections in its adapter, matching the label set
                        // in `changeAdapter`.
                        positionArrayList3 = positionTotalCount.getPosition3();
                        if (positionArrayList3 != null) {
                            ArrayList<BaseOptionType> baseOptionTypeArrayList = new ArrayList<>();
                            if (!isBack) {
                                for (int i = 0; i < positionArrayList3.size(); i++) {
                                    BaseOptionType baseOptionType = new BaseOptionType(Integer.valueOf(positionArrayList3.get(i).getCodeno()), positionArrayList3.get(i).getCodename());
                                    baseOptionTypeArrayList.add(baseOptionType);
                                }
                                quicklySearchFourAdapter = new QuicklySearchSecondAdapter(getBaseActivity(), baseOptionTypeArrayList, null, 5, quicklySearchListClickListener);
                            }
                            positionRecycleView.setAdapter(quicklySearchFourAdapter);
                        }
                        break;
                }
                break;
            default:
                break;
        }
        // Reached for every successful tag, including unknown ones, so the progress view shown by
        // the request is always closed.
        dismissProgressView();
    }


    /**
     * Sums the count of every returned area and shows it as the page's job total.
     */
    private void getTypeWorkCount() {
        int total = 0;
        for (int i = 0; i < areaDataArrayList.size(); i++) {
            total += areaDataArrayList.get(i).getCount();
        }
        setCount(total);
    }

    /**
     * Sums the counts of all page-3 positions, with no filter by selection.
     */
    private void getPositionWorkCount() {
        int total = 0;
        for (int i = 0; i < positionArrayList.size(); i++) {
            total += positionArrayList.get(i).getCount();
        }
        setCount(total);
    }

    /**
     * For each position whose codeno matches a picked item's number, it adds that position's
     * childcodes string once, in position order.
     */
    private ArrayList<String> getChilscodes(ArrayList<PositionTotalCount.Position> positionArrayList, ArrayList<BaseOptionType> itemNameCList) {
        ArrayList<String> list3 = new ArrayList<>();
        for (int i = 0; i < positionArrayList.size(); i++) {
            for (int j = 0; j < itemNameCList.size(); j++) {
                if (positionArrayList.get(i).getCodeno().equals(String.valueOf(itemNameCList.get(j).getNo()))) {
                    list3.add(positionArrayList.get(i).getChildcodes());
                    break;
                }
            }
        }
        return list3;
    }

    /**
     * Sums the counts of positions matched to picked items, e.g. picks 10 and 20 with counts 5 and
     * 7 show 12; with no picks it shows 0.
     */
    private void getPositionWorkCount1(ArrayList<PositionTotalCount.Position> positionArrayList, ArrayList<BaseOptionType> itemNameCList) {
        int total = 0;
        for (int i = 0; i < positionArrayList.size(); i++) {
            //總和
            for (int j = 0; j < itemNameCList.size(); j++) {
                if (positionArrayList.get(i).getCodeno().equals(String.valueOf(itemNameCList.get(j).getNo()))) {
                    total += positionArrayList.get(i).getCount();
                    break;
                }
            }
        }
        setCount(total);
    }


    /**
     * With an empty list, only the maximum is shown; otherwise both the maximum and the current
     * count are shown, rendered as HTML.
     */
    private void setCountList(int maxCount, ArrayList<BaseOptionType> item) {
        String countWord;
        if (item.size() > 0) {
            countWord = getBaseActivity().getString(R.string.most_count_chose, maxCount, item.size());
        } else {
            countWord = getBaseActivity().getString(R.string.most_count, maxCount);
        }
        tvMore.setText(Html.fromHtml(countWord));
    }

    /**
     * Keeps the formatted text in `tvWorkCount` and shows it on the counter.
     */
    private void setCount(int count) {
        tvWorkCount = Utils.formatTosepara(count);
        workCount.setText(tvWorkCount);
    }

    /**
     * Passes 0 for each region, so any selected button reverts to its normal image.
     */
    private void clearArea() {
        setSelect(0, btnNorth, R.drawable.map_taipel_normal, R.drawable.map_taipel);
        setSelect(0, btnCentral, R.drawable.map_taichung_normal, R.drawable.map_taichung);
        setSelect(0, btnSouth, R.drawable.map_south_normal, R.drawable.map_south);
        setSelect(0, btnEast, R.drawable.map_east_normal, R.drawable.map_east);
        setSelect(0, btnOutside, R.drawable.map_outside_normal, R.drawable.map_outside);
        setSelect(0, btnIsland, R.drawable.map_island_normal, R.drawable.map_island);
    }


    /**
     * Safe to call when the decoration is not attached; page 1 calls it so the type grid does not
     * inherit the padding.
     */
    private void removeItemDecoration() {
        positionRecycleView.removeItemDecoration(itemDecoration);
    }

    // 第一欄左邊留白，最後一欄右邊留白
    private RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // With three rows, the remainder of itemCount / 3 gives the size of the last column,
            // so it decides which items get right padding. E.g. 7 items give 1, so only position 6
            // gets 64 on the right. 8 items pad positions 6 and 7, and 9 items pad 6, 7 and 8.
            int allSpecialType = 0;
            int itemCount = parent.getAdapter().getItemCount();
            if (itemCount % 3 != 0)
                allSpecialType = itemCount % 3;

            if ((parent.getChildAdapterPosition(view) == itemCount - 1) ||
                    (allSpecialType != 1 && parent.getChildAdapterPosition(view) == itemCount - 2)
                    || (allSpecialType == 0 && parent.getChildAdapterPosition(view) == itemCount - 3))
                outRect.set(0, 0, 64, 0);


            // Positions 0 to 2 form the first column and get 84 on the left. This `set` replaces
            // any right padding, so with three or fewer items only the left inset stays.
            if (parent.getChildAdapterPosition(view) == 0 || parent.getChildAdapterPosition(view) == 1
                    || parent.getChildAdapterPosition(view) == 2)
                outRect.set(84, 0, 0, 0);

        }
    };

}
