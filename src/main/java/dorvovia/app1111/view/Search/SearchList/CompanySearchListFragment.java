/*
 * Shows the companies found by a search as a paged list. onCreateView reads the stored sort/filter
 * options and the collected company ids, then requests the first page with tag 20002. onResult
 * sends that answer to refreshPageSuccess while a pull-to-refresh is running and to
 * getCompanyListSuccess otherwise; tags 20023 and 20024 add or remove an id in collectCompany.
 * Each page is staged in tmpCompanyList, marked read and collected, and merged into mCompanyList
 * by getCompanyList() without repeating a company id. updatePage then builds or notifies the
 * adapter, while mPageIndex and mSearchCount carry the paging state between requests.
 */
package dorvovia.app1111.view.Search.SearchList;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.CustomLib.view.CustomBottomSheet.CustomBottomSheet;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.JobData.AllSearchConditionTypeData;
import com.lorderel.api.data.JobData.CompanyData;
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
import dorvovia.app1111.view.CompanyDetail.CompanyDetailFragment;
import dorvovia.app1111.view.CustomView.StickyView;
import dorvovia.app1111.view.JobDetail.DetailAdapter.BottomSheetCheckBoxAdapter;
import dorvovia.app1111.view.Search.Data.ReadData;
import dorvovia.app1111.view.Search.JobListHandleBaseFragment;
import dorvovia.app1111.view.Search.Map.MapJobFragment;
import dorvovia.app1111.view.Search.SearchAdapter.CompanyListRecycleAdapter;
import dorvovia.app1111.view.Search.SearchCompanyMoreFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

public class CompanySearchListFragment extends JobListHandleBaseFragment implements BottomSheetCountListener, FilterSearchListener {
    private TextView searchCount, collectCount, titleName;
    private RelativeLayout sortingLayout, filterLayout;
    private LinearLayout searchNullLayout;
    private TextView searchNullText;
    private SwipeRefreshLayout mRefreshLayout;
    /**
     * mCompanyList is the merged list the adapter shows. tmpCompanyList holds only the latest
     * response and is set to null after it is merged, so getCompanyList() must run only while a
     * page is staged.
     */
    private ArrayList<CompanyData> mCompanyList = null, tmpCompanyList = null;
    /**
     * mPageIndex is the page sent with the next 20002 request; it starts at 1 and is moved on by
     * checkpageIndex or set to 2 after a refresh. mSearchCount is the total the server reports.
     */
    private int mPageIndex = 1, mSearchCount = 0;
    private SearchData searchData;
    private ArrayList<BaseMenuType> mSortMenuList = new ArrayList<>();
    private ArrayList<String> collectCompany;
    public AllSearchConditionTypeData allSearchConditionTypeData;
    private FilterSearchListener onJobListHandle;
    private ArrayList<ReadData> mReadDataArrayList = new ArrayList<>();
    private ImageView collectionAnimation;
    private CustomBottomSheet customBottomSheet;
    private StickyView stickyView;
    /**
     * Makes the next updatePage build a fresh adapter instead of notifying the old one, then is
     * cleared there.
     */
    boolean isfilter = false;
    /**
     * Static, so all instances share it; it is read only on the map button, to decide whether to
     * send the analytics event.
     */
    private static boolean isKeyword;

    /**
     * searchData belongs to each instance. isKeyword is static and the latest call sets it for
     * every instance. The passed data's sort is always reset to 1.
     */
    public static CompanySearchListFragment getInstance(SearchData data, boolean isKeyword) {
        CompanySearchListFragment fragment = new CompanySearchListFragment();
        fragment.searchData = data;
        if (data != null) {
            data.setFieldSort(1);
        }
        CompanySearchListFragment.isKeyword = isKeyword;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.search_job_list, container, false);
        // The view returned here replaces the inflated one, and every lookup below searches it.
        view = setCollectMenu(view, container, inflater, 2);
        // Handed to the filter page so that its chosen conditions come back through
        // onFilterSearch.
        onJobListHandle = this;
        stickyView = view.findViewById(R.id.sticky);
        searchCount = view.findViewById(R.id.search_all_count);
        sortingLayout = view.findViewById(R.id.item_sorting_layout);
        filterLayout = view.findViewById(R.id.item_filter_layout);
        ImageView mapImg = view.findViewById(R.id.action_mode_switch);
        collectionAnimation = view.findViewById(R.id.collection_animation);
        collectCount = view.findViewById(R.id.collect_count);
        titleName = view.findViewById(R.id.title_name);
        searchNullLayout = view.findViewById(R.id.search_null_layout);
        searchNullText = view.findViewById(R.id.search_null_text);
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        mRefreshLayout.setOnRefreshListener(() -> refreshPage());
        String json = (String) DataManager.getInstance(getBaseActivity()).getData(SharedPreferencesKey.SEARCH_CONDITION_TYPE_LIST, true);
        // The field is public, so a value already set from outside is kept and the stored JSON is
        // parsed only when it is still null.
        if (allSearchConditionTypeData == null) {
            allSearchConditionTypeData = new Gson().fromJson(json, AllSearchConditionTypeData.class);
        }
        collectCompany = (ArrayList<String>) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.COLLECT_COMPANY_POSITION);
        // An empty list keeps the later contains, add and remove calls from hitting null.
        if (null == collectCompany) {
            collectCompany = new ArrayList<String>();
        }
        sortingLayout.setOnClickListener(onClickListener);
        filterLayout.setOnClickListener(onClickListener);
        mapImg.setOnClickListener(onClickListener);
        // Shows the progress view; mPageIndex is still 1 here.
        getCompanyList(true);
        return view;
    }

    @Override
    public void onResume() {
        // Assigned before the superclass's onResume runs, so any use of it there already sees this
        // event name.
        mFireBaseEvent = getBaseActivity().getString(R.string.event_company_search_result);
        super.onResume();
        getBaseActivity().noTitle();
        titleName.setText(getBaseActivity().getString(R.string.title_company_result));
        showCollectCount(collectCount);
        getBaseActivity().setBackPressedListener(this);
        // Rebinds all rows when the page comes back; the adapter exists only once a first result
        // has reached updatePage.
        if (stickyView.getmRecyclerView().getAdapter() != null) {
            stickyView.getmRecyclerView().getAdapter().notifyDataSetChanged();
        }
    }

    // !--------------------------------------------------- ClickListener

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.item_sorting_layout: {
                    // Without stored condition data or a company sort list, a tap on sorting does
                    // nothing.
                    if (allSearchConditionTypeData != null && allSearchConditionTypeData.getArrFieldSortCompany() != null) {
                        mSortMenuList.clear();
                        mSortMenuList.addAll(allSearchConditionTypeData.getArrFieldSortCompany());
                        showSortSelector();
                    }
                    break;
                }
                case R.id.item_filter_layout: {
                    SearchCompanyMoreFragment fragment = new SearchCompanyMoreFragment();
                    fragment.setFilter(true, onJobListHandle);
                    gotoNextPage(fragment, true, true);
                    break;
                }
                case R.id.action_mode_switch: {
                    //廠商列表搜尋
                    if (!isKeyword) {
                        sendFireBaseandGAEvent(getString(R.string.event_job_search_company_map), "click", false);
                    }
                    // Passes the current merged list, so the map holds only the pages loaded so
                    // far.
                    gotoNextPage(MapJobFragment.newInstanceCom(mCompanyList));
                    break;
                }
            }
        }
    };

    //排序
    @SuppressLint("InflateParams")
    private void showSortSelector() {
        customBottomSheet = new CustomBottomSheet(getBaseActivity(), 1);
        ArrayList<BaseMenuType> checkList = new ArrayList<>();
        // Collects the entries whose number equals the current sort so they show as checked; after
        // getInstance that is the entry numbered 1.
        for (int i = 0; i < mSortMenuList.size(); i++) {
            if (mSortMenuList.get(i).getNo() == searchData.getFieldSort()) {
                checkList.add(mSortMenuList.get(i));
            }
        }
        BottomSheetCheckBoxAdapter bottomSheetCheckBoxAdapter = new BottomSheetCheckBoxAdapter(getBaseActivity(), mSortMenuList, checkList, true, this);
        customBottomSheet.getRecyclerView().setAdapter(bottomSheetCheckBoxAdapter);
        customBottomSheet.setBottomSheetTitle(getString(R.string.item_sorting));
        customBottomSheet.getRightTextView().setVisibility(View.INVISIBLE);
        // The button stays hidden; BottomSheetCountListener triggers it with callOnClick, which
        // runs the listener even on a hidden view.
        customBottomSheet.getCheckButton().setVisibility(View.GONE);
        customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the number of the first entry in the adapter's getDes() list as the new
                // sort.
                int no = bottomSheetCheckBoxAdapter.getDes().get(0).getNo();
                searchData.setFieldSort(no);
                customBottomSheet.dismiss();
                refreshPage();
            }
        });
        customBottomSheet.show();
    }

    private void refreshPage() {
        // Must come before the request: onResult tests isRefreshing() to choose the replace path
        // over the append path.
        mRefreshLayout.setRefreshing(true);
        mPageIndex = 1;
        // Same tag as a normal page load, so the answer goes through the 20002 branch of onResult.
        ApiManager.getInstance().getCompanyDataList(20002, searchData, mPageIndex, this);
    }

    @Override
    public void onResult(ResultHttpData resultHttpData) {
        super.onResult(resultHttpData);
        // Replaced on every result, including 20023 and 20024, where it just stays empty.
        tmpCompanyList = new ArrayList<>();
        switch (resultHttpData.getTag()) {
            case 20002: {
                dismissProgressView();
                if (200 == resultHttpData.getRtnCode()) {
                    if (resultHttpData.getRtnData() != null) {
                        CompanyData[] data = (CompanyData[]) resultHttpData.getRtnData();
                        tmpCompanyList.addAll(Arrays.asList(data));
                    } else {
                        tmpCompanyList = new ArrayList<>();
                    }
                    if (tmpCompanyList != null) {
                        for (CompanyData tmpComp : tmpCompanyList) {
                            // The total is read from the first row only; an empty response leaves
                            // mSearchCount unchanged.
                            mSearchCount = tmpComp.getTotalCount();
                            break;
                        }
                    }
                    if (mRefreshLayout.isRefreshing()) {
                        refreshPageSuccess();
                    } else {
                        getCompanyListSuccess();
                    }

                } else if (-2 == resultHttpData.getRtnCode()) {

                } else {
                    // A failure on the first page shows a dialog, and when the server sent a
                    // message, OK leaves the page. A failure on a later page marks the adapter's
                    // error state instead, whose retry reaches onErrorClickHandle.
                    if (mPageIndex == 1) {
                        if (resultHttpData.getRtnDataString() != null && !resultHttpData.getRtnDataString().isEmpty()) {
                            getBaseActivity().showDialog(getResources().getString(R.string.tip_title), resultHttpData.getRtnDataString(), getBaseActivity().getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    onFragmentBackPressed();
                                }
                            });
                        } else {
                            showResultFailDialog(resultHttpData.getRtnCode());
                        }
                    } else {
                        CompanyListRecycleAdapter adapter = (CompanyListRecycleAdapter) stickyView.getmRecyclerView().getAdapter();
                        if (adapter != null) {
                            adapter.setNextError(true);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
            break;
            case 20023: {
                if (200 == resultHttpData.getRtnCode()) {
                    // Recording the id makes later merges and changeCompanyCollectUI show the
                    // company as collected.
                    collectCompany.add(mCompanyId);
                    Utils.getUtils(getBaseActivity()).setCollectAnimation(collectionAnimation);
                    changeCompanyCollectUI(collectCount, stickyView.getmRecyclerView().getAdapter());
                } else if (-2 != resultHttpData.getRtnCode()) {
                    showResultFailDialog(resultHttpData.getRtnCode());
                }
            }
            break;
            case 20024: {
                if (200 == resultHttpData.getRtnCode()) {
                    // Removes the first matching string only.
                    collectCompany.remove(mCompanyId);
                    changeCompanyCollectUI(collectCount, stickyView.getmRecyclerView().getAdapter());
                } else if (-2 != resultHttpData.getRtnCode()) {
                    showResultFailDialog(resultHttpData.getRtnCode());
                }
            }
            break;
        }
    }

    private void refreshPageSuccess() {
        mRefreshLayout.setRefreshing(false);
        int sCount = mSearchCount;
        if (mCompanyList == null) {
            mCompanyList = new ArrayList<>();
        }
        // Page 1 has just been loaded, so the next load-more asks for page 2.
        mPageIndex = 2;
        mCompanyList.clear();
        // Clearing first means the refreshed page replaces the old rows; getCompanyList() fills
        // and returns the same list object.
        mCompanyList = getCompanyList();
        // More pages are offered when the total is unknown (0) or not yet reached; with a total of
        // 45 and 20 rows loaded, nextflag is true.
        updatePage(sCount == 0 || mCompanyList.size() < sCount, tmpCompanyList.size(), true);
        tmpCompanyList = null;
        stickyView.getmRecyclerView().smoothScrollToPosition(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @SuppressLint("SetTextI18n")
    private void getCompanyListSuccess() {
        //廠商
        int sCount = mSearchCount;
        // Shows the server total, not the number of rows merged.
        searchCount.setText("" + sCount);
        // Moves the page on before the merge, so the next load-more asks for the following page.
        checkpageIndex();
        if (mCompanyList == null) {
            mCompanyList = new ArrayList<>();
        }
        // An empty page leaves the list and the adapter untouched.
        if (!tmpCompanyList.isEmpty()) {
            int oldSize = mCompanyList.size();
            mCompanyList = getCompanyList();
            // rowCount counts the rows really added after the duplicate check; 20 received with 5
            // already present gives 15.
            updatePage(sCount == 0 || mCompanyList.size() < sCount, mCompanyList.size() - oldSize, false);
            tmpCompanyList = null;
        }
        // No rows at all swaps the list for the empty-state layout; its text depends on whether a
        // keyword was searched.
        if (mCompanyList.size() == 0) {
            mRefreshLayout.setVisibility(View.GONE);
            searchNullLayout.setVisibility(View.VISIBLE);
            if (searchData.getKeyword().isEmpty()) {
                searchNullText.setText(getString(R.string.search_no_job_no_key));
            } else {
                searchNullText.setText(getString(R.string.search_no_job_has_key));
            }
        } else {
            mRefreshLayout.setVisibility(View.VISIBLE);
            searchNullLayout.setVisibility(View.GONE);
        }
    }

    private ArrayList<CompanyData> getCompanyList() {
        // Builds a set of the stored read ids, skipping empty ones, so each lookup below is a hash
        // check.
        HashSet<String> readIds = new HashSet<>();
        load();//讀取已讀資料
        for (ReadData data : mReadDataArrayList) {
            if (!TextUtils.isEmpty(data.getReadId())) {
                readIds.add(data.getReadId());
            }
        }
        CompanyData data = new CompanyData();
        for (int i = 0; i < tmpCompanyList.size(); i++) {
            data = tmpCompanyList.get(i);
            // The flags are set on every incoming row, even a duplicate that is then not added.
            data.setRead(readIds.contains(data.getCompanyId()));
            data.setCollected(collectCompany.contains(data.getCompanyId()));
            boolean notadd = true;
            // Once the list has a row, each incoming row is compared by company id with all merged
            // rows, including those added earlier in this loop, so repeats within one response are
            // dropped too.
            if (mCompanyList.size() > 0) {
                for (CompanyData j : mCompanyList) {
                    if (j.getCompanyId().equals(data.getCompanyId())) {
                        notadd = false;
                    }
                }
                if (notadd) {
                    mCompanyList.add(data);
                }
            } else {
                mCompanyList.add(data);
            }
        }
        // Returns the same object as mCompanyList, so callers that assign it back do not change
        // the adapter's reference.
        return mCompanyList;
    }

    public void load() {
        // Replaces the held records with those stored under the company read type.
        mReadDataArrayList = loadReadData("DBCompany");
    }

    private void updatePage(boolean nextflag, int rowCount, boolean isRefresh) {
        // onFilterSearch puts a new object in mCompanyList, and an existing adapter was built on
        // the old one, so a filter forces a new adapter.
        if (stickyView.getmRecyclerView().getAdapter() == null || isfilter) {
            isfilter = false;
            CompanyListRecycleAdapter adapter = new CompanyListRecycleAdapter(getBaseActivity(), mCompanyList, false, this);
            adapter.setNextFlag(nextflag);
            stickyView.setStickyViewAdapter(adapter);
        } else {
            CompanyListRecycleAdapter adapter = (CompanyListRecycleAdapter) stickyView.getmRecyclerView().getAdapter();
            adapter.setNextFlag(nextflag);
            // A refresh replaces the whole data set; the scroll is posted so that it runs after
            // the new layout pass.
            if (isRefresh) {
                adapter.notifyDataSetChanged();
                stickyView.getmRecyclerView().post(() -> {
                    stickyView.getmRecyclerView().scrollTo(0, 0);
                });
            } else {
                // The new rows are the last rowCount items. For example, 40 rows with rowCount 20
                // inserts positions 20 to 39. The footer that asked for them goes on the last page.
                final int startIndex = mCompanyList.size() - rowCount;
                adapter.notifyItemRangeInserted(startIndex, rowCount);
                if (!nextflag) adapter.notifyItemRemoved(mCompanyList.size());
            }

        }
    }

    private int checkpageIndex() {
        // Caps the page at total/20 + 1. With a total of 45, 45/20 is 2, so page 1 becomes 2, page
        // 2 becomes 3, and page 3 stays 3. A total of 0 sets the page back to 1.
        if (mPageIndex >= (mSearchCount / 20)) {
            mPageIndex = (mSearchCount / 20) + 1;
        } else {
            mPageIndex++;
        }
        return mPageIndex;
    }

    private void getCompanyList(boolean showProgress) {
        if (showProgress) {
            showCustomProgressView(true);
        }
        ApiManager.getInstance().getCompanyDataList(20002, searchData, mPageIndex, this);
    }

    @Override
    public void onClickJobItem(int pos, Object data) {
        // Ignores rapid repeat taps.
        if (!Utils.canClickAgain()) {
            return;
        }
        try {
            CompanyData companyData = (CompanyData) data;
            // Only the first open saves a read record; setting the flag at once lets the list show
            // it as read without a reload.
            if (!companyData.isRead()) {
                //設為已讀
                companyData.setRead(true);
                ReadData readData = new ReadData();
                readData.setType("DBCompany");
                readData.setReadId(companyData.getCompanyId());
                readData.setPositionCompany(companyData.getCompanyName());
                saveReadData(readData);
            }
            gotoNextPage(CompanyDetailFragment.newInstance(companyData, 3));
        } catch (Exception e) {
            // Any exception, such as data that is not a CompanyData, is swallowed and the tap does
            // nothing.
            e.getStackTrace();
        }
    }

    @Override
    public void onClickJobMore(int resId, Object data) {
        // Company rows have no secondary action.
        return;
    }

    @Override
    public void onLoadMoreLHandle() {
        // Loads the page held in mPageIndex without the progress view; checkpageIndex already
        // moved it on after the last result.
        getCompanyList(false);
    }

    @Override
    public void onErrorClickHandle() {
        // Retries the same page that failed, since mPageIndex was not moved on by the failed
        // response.
        getCompanyList(false);
    }

    @Override
    public void onFilterSearch(SearchData data) {
        // Resets paging and the total so the filtered search starts again at page 1; isfilter
        // makes updatePage build an adapter on the new list.
        isfilter = true;
        mPageIndex = 1;
        mSearchCount = 0;
        searchData = data;
        mCompanyList = new ArrayList<>();
        getCompanyList(false);
    }


    @Override
    public void BottomSheetCountListener(boolean canAgain, int noReadCount, int EndPos) {
        // When the adapter allows an immediate pick and something is selected, the hidden check
        // button is clicked at once, applying the sort. Otherwise only its selected and clickable
        // state follows whether anything is selected.
        if (canAgain) {
            if (noReadCount > 0) {
                customBottomSheet.getCheckButton().callOnClick();
            }
        } else {
            if (noReadCount > 0) {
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
        // Leaves back handling entirely to the superclass; this fragment registered itself as the
        // back listener in onResume.
        return super.onFragmentBackPressed();
    }
}
