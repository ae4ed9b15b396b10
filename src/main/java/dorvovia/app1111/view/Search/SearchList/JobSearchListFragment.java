/*
 * Shows a paged list of job results from either a job search or a category match, and lets the
 * user sort, filter, open a job or switch to a map. The getInstance factories store the search or
 * match input in static fields, and onCreateView picks the mode and either shows the match jobs
 * directly or asks ApiManager for a page. onResult routes each reply by its request tag: paged
 * loads go to getJobListSuccess, and pull-to-refresh and sort changes go to refreshPageSuccess.
 * Both merge the pending page in tmpJobList into mJobList through getJobList() and then let
 * updatePage() notify or rebuild the recycler adapter. mPageIndex, mSearchCount and the
 * JOBRESULT_PAGEKEY entry in DataManager together decide which page is requested next, and the
 * adapter's load-more and retry callbacks fetch it.
 */
package dorvovia.app1111.view.Search.SearchList;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.CustomLib.view.CustomBottomSheet.CustomBottomSheet;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.JobData.AllSearchConditionTypeData;
import com.lorderel.api.data.JobData.JobData;
import com.lorderel.api.data.JobData.SearchData;
import com.lorderel.api.data.JobPost.BaseMenuType;
import com.lorderel.function.connect.ResultHttpData;
import com.google.gson.Gson;

import dorvovia.app1111.InterViewCallback.BottomSheetCountListener;
import dorvovia.app1111.InterViewCallback.FilterSearchListener;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.CustomView.StickyView;
import dorvovia.app1111.view.JobDetail.DetailAdapter.BottomSheetCheckBoxAdapter;
import dorvovia.app1111.view.JobDetail.JobDetailFragment;
import dorvovia.app1111.view.Login.LoginFragment;
import dorvovia.app1111.view.Match.MatchCategoryData;
import dorvovia.app1111.view.Search.Data.ReadData;
import dorvovia.app1111.view.Search.JobListHandleBaseFragment;
import dorvovia.app1111.view.Search.Map.MapJobFragment;
import dorvovia.app1111.view.Search.SearchAdapter.JobSearchListRecycleAdapter;
import dorvovia.app1111.view.Search.SearchJobMoreFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

/**
 * 搜尋工作列表頁
 */

public class JobSearchListFragment extends JobListHandleBaseFragment
        implements BottomSheetCountListener, FilterSearchListener {

    /**
     * Values compared against mTypePage to choose analytics events and to decide on the login
     * prompt; mTypePage can also hold 3 after the filter button is used from a job search, which
     * matches none of these.
     */
    public final int FAST_SEARCH = 0;
    public final int JOB_SEARCH = 1;
    public final int WORK_SEARCH = 2;

    /**
     * Rows currently shown; the adapter is built on this list, so later pages are appended to it
     * in place, and it is replaced only when a filter result arrives.
     */
    private ArrayList<JobData> mJobList = null;
    /**
     * Latest page received from the server, waiting to be merged into mJobList; set to null once
     * getJobListSuccess has merged it.
     */
    private ArrayList<JobData> tmpJobList = null;

    /**
     * Static, so the type given to the last getInstance(SearchData, int) call applies to every
     * instance; the other factories leave its previous value in place.
     */
    private static int mTypePage = -1;
    private int mPageIndex = 1;
    private int mSearchCount = 0;
    private int categoryCount;
    private ArrayList<BaseMenuType> mSortMenuList = new ArrayList<>();

    private RelativeLayout filterLayout;
    private RelativeLayout sortingLayout;
    private TextView searchCount;
    private ImageView collectionAnimation;
    private TextView collectCount;
    private StickyView stickyView;
    private SwipeRefreshLayout mRefreshLayout;
    private LinearLayout searchNullLayout;
    private TextView searchNullText;

    private boolean isFilter = false;

    /**
     * Static search conditions shared by all instances; the most recent search factory call or
     * filter result replaces them.
     */
    private static SearchData searchData;
    private FilterSearchListener filterSearchListener;

    /**
     * isCate and mMatchData are static and select match mode; each instance restores them from its
     * own mPageMatchData in onCreateView, and onDestroyView clears isCate.
     */
    private static boolean isCate;
    private static MatchCategoryData mMatchData;
    /**
     * Per-instance copy of the match input, kept so that static state overwritten by another
     * instance can be restored when this view is rebuilt.
     */
    private MatchCategoryData mPageMatchData;
    /**
     * Jobs delivered with the match input, shown as the first page without a network call.
     */
    private ArrayList<JobData> mCategoryArray = new ArrayList<>();
    public AllSearchConditionTypeData allSearchConditionTypeData;
    /**
     * Set by refreshPage so that the next list reply replaces the rows instead of appending them;
     * cleared in refreshPageSuccess.
     */
    private boolean isReload = false;

    private CustomBottomSheet customBottomSheet;

    /**
     * Creates a search page; mTypePage keeps whatever value it already had, and any match mode
     * left from a category page is cleared.
     */
    public static JobSearchListFragment getInstance(SearchData data) {
        JobSearchListFragment page = new JobSearchListFragment();
        searchData = data;
        clearCate();
        return page;
    }

    /**
     * Same as the one-argument search factory, but also records the page type, both here and in
     * the base field mFragmentInt.
     */
    public static JobSearchListFragment getInstance(SearchData data,int TypePage) {
        JobSearchListFragment page = new JobSearchListFragment();
        searchData = data;
        mTypePage = TypePage;
        mFragmentInt = mTypePage;
        clearCate();
        return page;
    }

    /**
     * Creates a match page; searchData is left untouched, and the data is kept on the instance as
     * well as in the static field.
     */
    public static JobSearchListFragment getInstance(MatchCategoryData data) {
        JobSearchListFragment page = new JobSearchListFragment();
        mMatchData = data;
        page.mPageMatchData = data;
        isCate = true;
        return page;
    }

    private static void clearCate(){
        mMatchData = null;
        isCate = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.search_job_list, container, false);
        view = setCollectMenu(view, container, inflater,mTypePage);
        filterSearchListener = this;

        // Runs on every view creation, so returning to this page restores the match state even if
        // another instance changed the static fields meanwhile; a match count of 0 leaves
        // mSearchCount as it was.
        if (mPageMatchData != null) {
            mMatchData = mPageMatchData;
            isCate = true;
            mCategoryArray = mMatchData.getJobArray();
            if (mMatchData.getMatchCount() != 0)
                mSearchCount = mMatchData.getMatchCount();
        }

        RelativeLayout not_login_pair_layout = view.findViewById(R.id.not_login_pair_layout);
        // The login prompt appears only for the fast-search type while logged out.
        not_login_pair_layout.setVisibility((mTypePage == FAST_SEARCH && !isLogin()) ? View.VISIBLE : View.GONE);

        Button login_btn = view.findViewById(R.id.login_now_button);
        login_btn.setOnClickListener(v -> {
            sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_fast_match_job_list_login),"click",false);
            gotoNextPage(new LoginFragment());
        });

        stickyView = view.findViewById(R.id.sticky);
        searchCount = view.findViewById(R.id.search_all_count);
        filterLayout = view.findViewById(R.id.item_filter_layout);
        sortingLayout = view.findViewById(R.id.item_sorting_layout);
        ImageView modeMap = view.findViewById(R.id.action_mode_switch);
        collectCount = view.findViewById(R.id.collect_count);
        collectionAnimation = view.findViewById(R.id.collection_animation);
        TextView titleName = view.findViewById(R.id.title_name);
        searchNullLayout = view.findViewById(R.id.search_null_layout);
        searchNullText = view.findViewById(R.id.search_null_text);
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshPage();
            }
        });

        titleName.setText(getString(R.string.title_job_result));

        // Sort options come from the condition types cached under SEARCH_CONDITION_TYPE_LIST; they
        // are parsed only once per instance, and the sort button does nothing if the result has no
        // field-sort list.
        String data = (String) DataManager.getInstance(getBaseActivity()).getData(SharedPreferencesKey.SEARCH_CONDITION_TYPE_LIST,true);

        if (allSearchConditionTypeData == null)
            allSearchConditionTypeData = new Gson().fromJson(data, AllSearchConditionTypeData.class);

        sortingLayout.setOnClickListener(mOnClickListener);
        filterLayout.setOnClickListener(mOnClickListener);
        modeMap.setOnClickListener(mOnClickListener);

        // Filtering edits SearchData, which match mode does not use, so the button is hidden
        // there.
        filterLayout.setVisibility(isCate ? View.GONE : View.VISIBLE);

        if (isCate) {
            tmpJobList = mCategoryArray;
            searchCount.setText(String.valueOf(mSearchCount));
            getJobListSuccess();
        } else {
            // Default sort is 1 when a keyword was entered and 3 otherwise; showSortSelector
            // compares these numbers with each menu item's number to preselect one.
            if (searchData != null) {
                if (searchData.getKeyword() != null && !searchData.getKeyword().isEmpty())
                    searchData.setFieldSort(1);
                else
                    searchData.setFieldSort(3);
            }

            // Search mode always goes to the server; only this first call shows the custom
            // progress view.
            getJobList(true);
        }

        return view;
    }

    @Override
    public void onResume() {
        // The event name is set before super.onResume() runs; a logged-in fast search and every
        // other type leave mFireBaseEvent as it was.
        switch (mTypePage)
        {
            case JOB_SEARCH:
                mFireBaseEvent = getBaseActivity().getString(R.string.event_job_search_result);
                break;
            case FAST_SEARCH:
                if (!isLogin())
                    mFireBaseEvent = getString(R.string.event_home_unlogin_search);

                break;
        }
        super.onResume();
        getBaseActivity().noTitle();
        showCollectCount(collectCount);
        getBaseActivity().setBackPressedListener(this);

        // Redraws the rows already loaded when the page comes back into view, without fetching
        // again.
        if (stickyView.getmRecyclerView().getAdapter() != null) {
            stickyView.getmRecyclerView().getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * 點擊監聽
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.action_mode_switch://地圖
                    switch (mTypePage)
                    {
                        case JOB_SEARCH:
                            sendFireBaseandGAEvent(getString(R.string.event_job_search_job_map),"click",false);
                            break;
                        case FAST_SEARCH:
                            sendFireBaseandGAEvent(getString(R.string.event_fast_match_map),"click",false);
                            break;
                        case WORK_SEARCH:
                            sendFireBaseandGAEvent(getString(R.string.event_job_search_work_map),"click",false);
                           break;
                    }
                    // The map receives only the rows loaded so far, not the whole result set.
                    gotoNextPage(MapJobFragment.newInstance(mJobList));
                    break;
                case R.id.item_sorting_layout://排序

                    if (mTypePage == FAST_SEARCH)
                        sendFireBaseandGAEvent(getString(R.string.event_fast_match_match_orderby),"click",false);

                    if (allSearchConditionTypeData != null && allSearchConditionTypeData.getArrFieldSort() != null) {
                        mSortMenuList.clear();
                        mSortMenuList.addAll(allSearchConditionTypeData.getArrFieldSort());
                        showSortSelector();
                    }
                    break;
                case R.id.item_filter_layout://篩選
                    if (mTypePage == FAST_SEARCH)
                        sendFireBaseandGAEvent(getString(R.string.event_fast_match_reset),"click",false);

                    // Changes the static page type to 3, so later map clicks and onResume calls
                    // for this type send none of the events listed above.
                    if (mTypePage == JOB_SEARCH)
                        mTypePage = 3;

                    // This fragment is passed as listener, so the filter page reports its result
                    // through onFilterSearch.
                    SearchJobMoreFragment searchFragment = new SearchJobMoreFragment(searchData, false);
                    searchFragment.setFilter(true, filterSearchListener);
                    gotoNextPage(searchFragment, true, true);
                    break;
            }
        }
    };

    @SuppressLint("InflateParams")
    private void showSortSelector() {
        // defaultArray collects the menu entries whose number equals the current sort and becomes
        // the preselected item; if none matches, nothing is preselected.
        customBottomSheet = new CustomBottomSheet(getBaseActivity(), 1);

        ArrayList<BaseMenuType> defaultArray = new ArrayList<>();

        if (!isCate && searchData != null) {
            // An unset search sort (0 or less) is stored and shown as option 1.
            if (searchData.getFieldSort() <= 0)
                searchData.setFieldSort(1);

            for (BaseMenuType menu : mSortMenuList) {
                if (menu.getNo() == searchData.getFieldSort()) {
                    defaultArray.add(menu);
                }
            }
        }
        else if(mMatchData != null){
            // An unset match sort is stored and shown as option 3, the same value updatePage falls
            // back to for categoryCount.
            if(mMatchData.getFieldSort() <= 0)
                mMatchData.setFieldSort(3);

            for (BaseMenuType menu : mSortMenuList) {
                if (menu.getNo() == mMatchData.getFieldSort()) {
                    defaultArray.add(menu);
                }
            }
        }

        // The adapter reports selection changes to BottomSheetCountListener below, which clicks
        // the hidden check button; that is why the button keeps a click listener while gone.
        BottomSheetCheckBoxAdapter bottomSheetCheckBoxAdapter = new BottomSheetCheckBoxAdapter(getBaseActivity(), mSortMenuList, defaultArray, true, this);
        customBottomSheet.getRecyclerView().setAdapter(bottomSheetCheckBoxAdapter);
        customBottomSheet.setBottomSheetTitle(getString(R.string.item_sorting));
        customBottomSheet.getRightTextView().setVisibility(View.INVISIBLE);
        customBottomSheet.getCheckButton().setVisibility(View.GONE);
        customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressView(true);

                try {
                    // Only the first selected entry is used; an empty selection throws on get(0),
                    // which is caught, so the sheet stays open and no reload starts.
                    sendFireBaseandGAEvent(String.format(getString(R.string.event_job_search_order_by),bottomSheetCheckBoxAdapter.getDes().get(0).getDes()),"click",false);
                    int inputType = bottomSheetCheckBoxAdapter.getDes().get(0).getNo();

                    // In search mode the sort lives in searchData; in match mode it is kept in
                    // categoryCount and written into mMatchData later by setCateFilterData.
                    if (!isCate) {
                        searchData.setFieldSort(inputType);
                    } else
                        categoryCount = inputType;

                    customBottomSheet.dismiss();
                    refreshPage();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        customBottomSheet.show();
    }

    /**
     * Stores the chosen sort on mMatchData and requests the match list for the current page and
     * sort; the reply arrives in onResult under tag 20139. mMatchData must be set, so this is only
     * reached in match mode.
     */
    private void setCateFilterData(int inputType) {
        categoryCount = inputType;
        mMatchData.setFieldSort(categoryCount);
        ApiManager.getInstance().getMatchListByPageNew(20139, getUserData().getUserID(), mMatchData.getResumeGuid(), mMatchData.getCategoryId(), mPageIndex, categoryCount, this);
    }

    /**
     * Always restarts at page 1, and isReload sends the reply to refreshPageSuccess; any exception
     * while sending is swallowed.
     */
    private void refreshPage() {
        try {
            mPageIndex = 1;
            isReload = true;
            if (!isCate)
                ApiManager.getInstance().getJobDataList(20003, searchData, mPageIndex, JobSearchListFragment.this);
            else
                setCateFilterData(categoryCount);
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * Every reply, whatever its tag, ends by hiding the progress view; code -2 fails silently,
     * while any other non-200 code shows a failure dialog.
     */
    @Override
    public void onResult(ResultHttpData result) {
        super.onResult(result);
        switch (result.getTag()) {
            case 20003://工作列表
                if (result.getRtnCode() == 200) {
                    tmpJobList = new ArrayList<>();
                    // The cast expects the search reply to carry a JobData array.
                    tmpJobList.addAll(Arrays.asList((JobData[]) result.getRtnData()));
                    // The total is read before merging, because getJobListSuccess uses
                    // mSearchCount to decide whether another page exists.
                    getAllCount(tmpJobList);
                    if (isReload)
                        refreshPageSuccess();
                    else
                        getJobListSuccess();

                } else if (result.getRtnCode() != -2)
                    showResultFailDialog(result.getRtnCode());
                break;
            case 20020://收藏
                if (result.getRtnCode() == 200) {
                    // collectJob is the set that getJobList reads to mark rows collected; the job
                    // in mPositionId is added and the adapter is told to redraw.
                    collectJob.add(mPositionId);
                    Utils.getUtils(getBaseActivity()).setCollectAnimation(collectionAnimation);
                    changeJobCollectUI(collectCount, stickyView.getmRecyclerView().getAdapter());
                } else if (result.getRtnCode() != -2)
                    showResultFailDialog(result.getRtnCode());
                break;
            case 20021://移除
                if (result.getRtnCode() == 200) {
                    collectJob.remove(mPositionId);
                    changeJobCollectUI(collectCount, stickyView.getmRecyclerView().getAdapter());
                } else if (result.getRtnCode() != -2)
                    showResultFailDialog(result.getRtnCode());
                break;
            case 20139://工作配對
                // A match reply also replaces the job array stored in mMatchData; mSearchCount is
                // not recalculated here and keeps the value from the match data or an earlier
                // reply.
                if (result.getRtnCode() == 200 && result.getRtnData() != null) {
                    ArrayList<JobData> arrayList = new ArrayList<>(Arrays.asList((JobData[]) result.getRtnData()));
                    mMatchData.setJobArray(arrayList);
                    tmpJobList = arrayList;
                    if (isReload)
                        refreshPageSuccess();
                    else
                        getJobListSuccess();
                } else if (result.getRtnCode() != -2)
                    showResultFailDialog(result.getRtnCode());
                break;
        }
        dismissProgressView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stores page 1 under the saved-page key, so the next getJobList call reads 1 instead of a
        // page saved by onClickJobItem.
        DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.JOBRESULT_PAGEKEY, 1);
    }

    /**
     * 取得工作列表(成功)
     */
    private void getJobListSuccess() {
        dismissProgressView();
        // The page saved by onClickJobItem was used by the request that produced this reply, so it
        // is dropped here.
        if (DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.JOBRESULT_PAGEKEY) != null) {
            DataManager.getInstance(getBaseActivity()).removeData(DataManagerKey.JOBRESULT_PAGEKEY);
        }

        // Advances mPageIndex for the next load. Example with mSearchCount 45: 45 / 20 is 2, so
        // index 1 becomes 2, then 2 becomes 3, and further calls keep it at 3.
        checkpageIndex();
        if (mJobList == null)
            mJobList = new ArrayList<>();

        // hasNextPage is computed after this page is merged, so it compares the rows now shown
        // with the total. A page of exactly 20 with rows still below mSearchCount allows
        // another load. A page under 20 always ends paging.
        if (!tmpJobList.isEmpty()) {
            int oldSize = mJobList.size();
            mJobList = getJobList();
            boolean hasNextPage = (tmpJobList.size() >= 20 && mJobList.size() < mSearchCount);
            updatePage(hasNextPage, mJobList.size() - oldSize, false);
        }

        // An empty result swaps the list for a message; in search mode the text depends on whether
        // a keyword was entered, and in match mode on whether the match came from a resume.
        if (mJobList.size() == 0) {
            mRefreshLayout.setVisibility(View.GONE);
            searchNullLayout.setVisibility(View.VISIBLE);

            if (!isCate)
                searchNullText.setText(TextUtils.isEmpty(searchData.getKeyword()) ? getBaseActivity().getString(R.string.search_no_job_no_key) : getBaseActivity().getString(R.string.search_no_job_has_key));
            else
                searchNullText.setText(mMatchData.isResume() ? getBaseActivity().getString(R.string.re_edit_resume) : getBaseActivity().getString(R.string.re_edit_pair));

        }
        else {
            mRefreshLayout.setVisibility(View.VISIBLE);
            searchNullLayout.setVisibility(View.GONE);
        }

        // Marks the page as merged; the next reply sets it again.
        tmpJobList = null;
    }

    /**
     * 取得工作列表(成功)
     * 重新整理
     */
    private void refreshPageSuccess() {

        // Stops the pull-to-refresh spinner before the merge, so it stops even if the merge below
        // fails.
        mRefreshLayout.setRefreshing(false);
        isReload = false;

        if (mJobList == null)
            mJobList = new ArrayList<>();

        try {
            // Page 1 has just been loaded, so the next load asks for page 2 without going through
            // checkpageIndex.
            mPageIndex = 2;
            mJobList.clear();
            mJobList = getJobList();
            // A total of 0 is treated as unknown, so loading more stays on; otherwise more pages
            // exist while fewer rows are shown than the total. Example: 20 rows shown out of 45
            // gives true.
            boolean hasNextPage = mSearchCount == 0 || mJobList.size() < mSearchCount;
            updatePage(hasNextPage, tmpJobList.size(), true);
            tmpJobList = null;

            stickyView.getmRecyclerView().smoothScrollToPosition(0);
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * Marks each pending row as read or collected, appends the rows whose position ID is not
     * already shown, and returns mJobList itself rather than a new list. Each pending row is
     * compared with every shown row, so n new rows against m shown rows take n times m
     * comparisons.
     */
    private ArrayList<JobData> getJobList() {
        // IDs of the jobs stored under "DBJob"; blank IDs are skipped.
        HashSet<String> readList = new HashSet<>();

        for (ReadData readData : loadReadData("DBJob")) {
            if (!TextUtils.isEmpty(readData.getReadId()))
                readList.add(readData.getReadId());
        }

        ArrayList<JobData> getReadList = new ArrayList<>();

        try {
            for (JobData data : tmpJobList) {
                data.setRead(readList.contains(data.getPositionID()));
                data.setCollected(collectJob.contains(data.getPositionID()));

                // Only rows already in mJobList count as duplicates; when the list is empty the
                // whole page is taken.
                if (mJobList.size() > 0) {
                    boolean isNew = true;
                    for (JobData jobData : mJobList) {
                        if (jobData.getPositionID().equals(data.getPositionID()))
                            isNew = false;
                    }

                    if (isNew)
                        getReadList.add(data);
                } else {
                    getReadList.add(data);
                }
            }

            // New rows are appended only after the loop finishes, so an exception inside the loop
            // leaves mJobList as it was before the catch.
            mJobList.addAll(getReadList);

        } catch (Exception e) {
            e.getStackTrace();
            // If anything fails, the whole page is appended without the duplicate check.
            mJobList.addAll(tmpJobList);
        }
        return mJobList;
    }

    /**
     * 刷新頁面
     */
    private void updatePage(boolean hasNextPage, int tmpListSize, boolean refresh) {
        // Any exception while updating the adapter is swallowed, leaving the list as it was drawn.
        try {
            // An existing adapter is reused and told what changed; on the first load, or after a
            // filter result, a new adapter is built on the current mJobList.
            if (stickyView.getmRecyclerView().getAdapter() != null && !isFilter) {
                JobSearchListRecycleAdapter adapter = (JobSearchListRecycleAdapter) stickyView.getmRecyclerView().getAdapter();
                adapter.setFieldSort(isCate ? categoryCount : searchData.getFieldSort());
                adapter.setNextFlag(hasNextPage);

                if (refresh) {
                    adapter.notifyDataSetChanged();
                    stickyView.getmRecyclerView().post(() -> stickyView.getmRecyclerView().scrollTo(0, 0));
                } else {
                    // The inserted range is assumed to be the last tmpListSize rows of mJobList.
                    // The footer that asked for them goes on the last page.
                    int firstlyInsert = mJobList.size() - tmpListSize;
                    adapter.notifyItemRangeInserted(firstlyInsert, tmpListSize);
                    if (!hasNextPage) adapter.notifyItemRemoved(mJobList.size());
                }
            } else {
                // The filter flag applies to one update only.
                isFilter = false;
                // A match page with no sort chosen shows sort 3, the same default showSortSelector
                // uses.
                if (categoryCount == 0)
                    categoryCount = 3;

                JobSearchListRecycleAdapter adapter = new JobSearchListRecycleAdapter(getBaseActivity(), mJobList, false, this);
                adapter.setFieldSort(isCate ? categoryCount : searchData.getFieldSort());
                adapter.setNextFlag(hasNextPage);
                stickyView.setStickyViewAdapter(adapter);
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * 取得工作總數
     */
    private void getAllCount(ArrayList<JobData> mDataList) {
        // A null list leaves the count untouched, while an empty list logs a no-result event and
        // shows 0.
        if (mDataList != null) {
            if(mDataList.size() == 0)
                sendFireBaseandGAEvent(getString(R.string.event_job_search_null),"click",false);

            // The total comes from the first row that is not a top row; if every row is a top row,
            // or the list is empty, the count shown is 0.
            mSearchCount = 0;
            for (JobData data : mDataList) {
                if (!data.isTop()) {
                    mSearchCount = data.getTotalCount();
                    break;
                }
            }
            searchCount.setText(String.valueOf(mSearchCount));
        }
    }

    /**
     * 取得當前第幾頁
     */
    private int checkpageIndex() {
        // Caps the index at one past the number of full pages of 20; with mSearchCount 0 the index
        // is always set to 1.
        if (mPageIndex >= (mSearchCount / 20)) {
            mPageIndex = (mSearchCount / 20) + 1;
        } else
            mPageIndex++;
        return mPageIndex;
    }

    /**
     * 取得工作列表api
     */
    private void getJobList(boolean isFirst) {
        // Only the first load shows the custom progress view.
        if (isFirst)
            showCustomProgressView(true);

        // A page saved by onClickJobItem, if still present in DataManager, overrides mPageIndex
        // for this request.
        if (DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.JOBRESULT_PAGEKEY) != null) {
            mPageIndex = (Integer) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.JOBRESULT_PAGEKEY);
        }

        if (!isCate)
            ApiManager.getInstance().getJobDataList(20003, searchData, mPageIndex, JobSearchListFragment.this);
        else
            setCateFilterData(categoryCount);
    }

    /**
     * 點擊工作
     */
    @Override
    public void onClickJobItem(int position, Object object) {
        // Ignores a tap when Utils.canClickAgain() returns false, so repeated taps do not open
        // several detail pages.
        if (!Utils.canClickAgain())
            return;

        try {
            JobData mClickJobData = (JobData) object;
            // Saves the current page index so the next getJobList call reuses it.
            DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.JOBRESULT_PAGEKEY, mPageIndex);
            gotoNextPage(JobDetailFragment.newInstance(mClickJobData, true));
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * 點擊更多
     */
    @Override
    public void onClickJobMore(int position, Object object) {
        // The dialog is shown only when a fragment manager is available, under the base class TAG.
        if (object != null && object instanceof JobData) {
            DialogFragment jobDialogFragment = MatterDialogFragment.newInstance((JobData) object);
            jobDialogFragment.setCancelable(true);
            if (getFragmentManager() != null) {
                jobDialogFragment.show(getFragmentManager(), TAG);
            }
        }
    }

    /**
     * 繼續下一頁
     */
    @Override
    public void onLoadMoreLHandle() {
        // Requests the page in mPageIndex, which checkpageIndex has already moved forward after
        // the previous reply.
        getJobList(false);
    }

    @Override
    public void onErrorClickHandle() {
        getJobList(false);
    }

    /**
     * 篩選回傳
     */
    @Override
    public void onFilterSearch(SearchData mSearchData) {
        // isFilter makes updatePage build a new adapter on the fresh list; with mPageIndex 1 and
        // isReload unchanged, the reply is merged through getJobListSuccess like a first page.
        isFilter = true;
        mPageIndex = 1;
        searchData = mSearchData;
        mJobList = new ArrayList<>();
        getJobList(false);
    }

    /**
     * 彈窗內的完成按鈕
     */
    @Override
    public void BottomSheetCountListener(boolean isSelected,int count,int all) {
        // With isSelected and a count above zero, the sort is applied at once by clicking the
        // hidden check button; otherwise the button's selected and clickable state follows whether
        // anything is chosen.
        if (isSelected) {
            if(count > 0)
                customBottomSheet.getCheckButton().callOnClick();
        } else {
            if(count > 0)
            {
                customBottomSheet.getCheckButton().setSelected(true);
                customBottomSheet.getCheckButton().setClickable(true);
            } else {
                customBottomSheet.getCheckButton().setSelected(false);
                customBottomSheet.getCheckButton().setClickable(false);
            }
        }
    }

    @Override
    public boolean onFragmentBackPressed() {
        return super.onFragmentBackPressed();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Leaves match mode when the view goes away; onCreateView restores it from mPageMatchData
        // if this is a match page, and tmpJobList is reset to an empty list.
        isCate = false;
        tmpJobList = new ArrayList<>();
    }
}
