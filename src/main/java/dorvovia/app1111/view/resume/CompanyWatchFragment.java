/*
 * Shows the user's paged list of viewed companies and lets them delete entries in an edit mode.
 * Loading runs getCompanyList(boolean), then a request tagged 20026, then onResult. From there
 * getCompanyListSuccess or refreshPageSuccess takes over, depending on whether the swipe refresh
 * is spinning, and calls the getCompanyList() merge and then updatePage, which builds or rebinds
 * the adapter. mPageIndex, mCompanyList and tmpCompanyList are shared by these steps;
 * tmpCompanyList holds only the page just received and is nulled after each merge. Collect and
 * uncollect results (20023/20024) update the inherited collectCompany set, and a delete (20027)
 * drops the chosen rows from mCompanyList.
 */
package dorvovia.app1111.view.resume;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.CustomLib.view.CustomDialog.CustomAlertDialogNew;
import com.lorderel.CustomLib.view.CustomDialog.CustomDialogCallBack;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.JobData.AllSearchConditionTypeData;
import com.lorderel.api.data.JobData.CollectCompanyData;
import com.lorderel.api.data.JobData.StatusResult;
import com.lorderel.api.data.JobData.UserData;
import com.lorderel.function.connect.ConnectListener;
import com.lorderel.function.connect.ResultHttpData;
import com.google.gson.Gson;

import dorvovia.app1111.InterViewCallback.OnJobListHandle;
import dorvovia.app1111.InterViewCallback.SearchRecordCallback;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.Collection.MyCollectionFragment;
import dorvovia.app1111.view.Collection.adapter.MyCompanyCollectionAdapter;
import dorvovia.app1111.view.CompanyDetail.CompanyDetailFragment;
import dorvovia.app1111.view.CustomView.StickyView;
import dorvovia.app1111.view.Search.Data.ReadData;
import dorvovia.app1111.view.Search.JobListHandleBaseFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * As the ConnectListener, onResult gets each API reply sent with this fragment as listener, told
 * apart by its integer tag.
 */
public class CompanyWatchFragment extends JobListHandleBaseFragment implements View.OnClickListener, ConnectListener, OnJobListHandle, SearchRecordCallback {
    private DataManager dataManager;
    /**
     * Set only on pull-to-refresh and passed to the adapter as its next-page flag.
     */
    private boolean hasNextPage;
    private int mSearchCount = 0;
    private StickyView stickyView;
    private ImageView itemCollection;
    private ImageView collectionAnimation;
    private TextView collectCount;
    private TextView titleName;
    private UserData userData;
    private TextView itemEditMode;
    public AllSearchConditionTypeData allSearchConditionTypeData;
    /**
     * mCompanyList is the merged list on screen. tmpCompanyList holds the last server page between
     * onResult and the merge, and is null otherwise.
     */
    private ArrayList<CollectCompanyData> mCompanyList = null, tmpCompanyList = null;
    /**
     * Snapshot of the adapter's selection taken when delete is tapped, so the 20027 reply removes
     * the rows that were sent.
     */
    private ArrayList<CollectCompanyData> mSelectList = new ArrayList<>();
    private ArrayList<ReadData> mReadDataArrayList = new ArrayList<>();
    private CollectCompanyData[] collectData;
    private MyCompanyCollectionAdapter adapter;
    private RelativeLayout mBottomLayout;
    private SwipeRefreshLayout mRefreshLayout;
    /**
     * 1-based number of the page to request next; it advances only after a full page of 20
     * arrives.
     */
    private int mPageIndex = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataManager = DataManager.getInstance(getBaseActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        final View view = inflater.inflate(R.layout.resume_companylist, container, false);
        // 使用者資料
        if (getUserData() != null) {
            userData = getUserData();
        }

        initView(view);
        // The first load shows the progress view; load-more and retry do not.
        getCompanyList(true);
        return view;
    }

    private void initView(View view) {
        view.findViewById(R.id.sticky_view).setVisibility(View.GONE);
        ((ImageView) view.findViewById(R.id.ic_back)).setOnClickListener(view1 -> gotoBack());

        itemEditMode = view.findViewById(R.id.action_edit);
        itemEditMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adapter != null)
                    setEditMode(!adapter.isEditMode());
            }
        });

        mBottomLayout = view.findViewById(R.id.item_bottom_layout);
        mBottomLayout.setVisibility(View.GONE);
        itemCollection = view.findViewById(R.id.action_collection);
        itemCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoNextPage(MyCollectionFragment.getInstance(false));
            }
        });

        stickyView = view.findViewById(R.id.sticky);
        collectionAnimation = view.findViewById(R.id.collection_animation);
        collectCount = view.findViewById(R.id.collect_count);
        titleName = view.findViewById(R.id.title_name);
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshPage();
            }
        });
        view.findViewById(R.id.layout_delete).setOnClickListener(this);
        setConditionType();
    }

    @Override
    public void onResume() {
        mFireBaseEvent = getBaseActivity().getString(R.string.event_member_company_viewed);
        super.onResume();
        getBaseActivity().showTitleBar(false);
        titleName.setText(getBaseActivity().getString(R.string.company_watched));
        showCollectCount(collectCount);
        // Rebinds the rows when the fragment comes back to the front, for example after the
        // company detail page.
        if (stickyView.getmRecyclerView().getAdapter() != null)
            stickyView.getmRecyclerView().getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onResult(ResultHttpData resultHttpData) {
        super.onResult(resultHttpData);
        // The progress view is dismissed for every tag, whatever the result code.
        dismissProgressView();
        switch (resultHttpData.getTag()) {
            case 20022:
                dismissProgressView();
                if (resultHttpData.getRtnCode() == 200) {
                    collectData = (CollectCompanyData[]) resultHttpData.getRtnData();
                }
                break;
            case 20023:
                if (resultHttpData.getRtnCode() == 200) {
                    // mCompanyId is set before the collect request. On success the ID joins
                    // collectCompany, the collect animation plays, and the count and rows redraw.
                    collectCompany.add(mCompanyId);
                    Utils.getUtils(getBaseActivity()).setCollectAnimation(collectionAnimation);
                    changeCompanyCollectUI(collectCount, stickyView.getmRecyclerView().getAdapter());
                } else if (resultHttpData.getRtnCode() != -2) {
                    showResultFailDialog(resultHttpData.getRtnCode());
                }
                break;
            case 20024:
                if (resultHttpData.getRtnCode() == 200) {
                    collectCompany.remove(mCompanyId);
                    changeCompanyCollectUI(collectCount, stickyView.getmRecyclerView().getAdapter());
                } else if (resultHttpData.getRtnCode() != -2) {
                    showResultFailDialog(resultHttpData.getRtnCode());
                }
                break;
            case 20026:
                if (resultHttpData.getRtnCode() == 200) {
                    // A 200 with no data gives an empty page, and getCompanyListSuccess treats
                    // that as nothing to add.
                    tmpCompanyList = new ArrayList<>();
                    if (resultHttpData.getRtnData() != null) {
                        CollectCompanyData[] array = (CollectCompanyData[]) resultHttpData.getRtnData();
                        tmpCompanyList.addAll(Arrays.asList(array));
                    }
                    // Refresh, first load and load-more all use tag 20026, so the spinner state
                    // decides which success path handles the reply.
                    if (!mRefreshLayout.isRefreshing()) {
                        getCompanyListSuccess();
                    } else {
                        refreshPageSuccess();
                    }
                } else if (resultHttpData.getRtnCode() != -2) {
                    // With a server message, the dialog's OK leaves the fragment; without one, a
                    // generic dialog is shown for the code.
                    if (resultHttpData.getRtnDataString() != null && !resultHttpData.getRtnDataString().isEmpty()) {
                        getBaseActivity().showDialog(getBaseActivity().getString(R.string.tip_title), resultHttpData.getRtnDataString(), getBaseActivity().getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                onFragmentBackPressed();
                            }
                        });
                    } else {
                        showResultFailDialog(resultHttpData.getRtnCode());
                    }
                }
                // Runs after every 20026 reply, success or not, and fetches the collected
                // companies under tag 20022; that reply only stores collectData.
                ApiManager.getInstance().getCollectCompanyDataList(20022, userData.getUserID(), this);
                break;
            case 20027:
                if (resultHttpData.getRtnCode() == 200) {
                    StatusResult rtnData = (StatusResult) resultHttpData.getRtnData();
                    if (Boolean.parseBoolean(rtnData.getStatus())) {
                        // Removes by object equality the entries captured when delete was tapped,
                        // then leaves edit mode.
                        for (int i = 0; i < mSelectList.size(); i++) {
                            mCompanyList.remove(mSelectList.get(i));
                        }
                        adapter.notifyDataSetChanged();
                        setEditMode(false);
                    } else {
                        // A false status only shows the server message; the list and edit mode
                        // stay as they were.
                        showBaseSnackBar(rtnData.getMessage(), R.drawable.icon_view_22_warning);
                    }
                } else if (resultHttpData.getRtnCode() != -2) {
                    getBaseActivity().showDialog(getBaseActivity().getString(R.string.system_title), resultHttpData.getRtnDataString(), getBaseActivity().getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            onFragmentBackPressed();
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * 設定搜尋條件類型
     */
    private void setConditionType() {
        // Parses the stored JSON only when the key holds a value; otherwise
        // allSearchConditionTypeData keeps its current value.
        if (dataManager.getData(SharedPreferencesKey.SEARCH_CONDITION_TYPE_LIST, true) != null) {
            allSearchConditionTypeData =
                    new Gson().fromJson((String) dataManager.getData(SharedPreferencesKey.SEARCH_CONDITION_TYPE_LIST, true),
                            AllSearchConditionTypeData.class);
        }
    }

    /**
     * Pull-to-refresh restarts at page 1. The spinner is switched on here so that onResult sends
     * the reply to refreshPageSuccess.
     */
    private void refreshPage() {
        mRefreshLayout.setRefreshing(true);
        mPageIndex = 1;
        ApiManager.getInstance().getViewedListByPage(20026, userData.getUserID(), mPageIndex, this);
    }

    private void refreshPageSuccess() {
        mRefreshLayout.setRefreshing(false);
        int searchCount = mSearchCount;
        if (mCompanyList == null) {
            mCompanyList = new ArrayList<>();
        }
        // Clearing first makes the merge rebuild from the fresh first page only. getCompanyList()
        // fills and returns this same list object.
        mCompanyList.clear();
        mCompanyList = getCompanyList();
        // A full page of 20 means more may follow. With 20 rows mPageIndex goes from 1 to 2 and
        // the flag is true; with 7 rows the index stays 1 and the flag is false.
        hasNextPage = tmpCompanyList.size() >= 20 || mCompanyList.size() < searchCount;
        if (tmpCompanyList.size() >= 20) {
            mPageIndex++;
        }
        updatePage(hasNextPage, tmpCompanyList.size(), true);
        tmpCompanyList = null;
        // Brings the list back to the top after a refresh.
        stickyView.getmRecyclerView().smoothScrollToPosition(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaves page 1 stored under COMPANYWATCH_PAGEKEY, so the first request of the next
        // instance starts at page 1.
        DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.COMPANYWATCH_PAGEKEY, 1);
    }

    private void getCompanyListSuccess() {
        // The stored page index serves only the first request and is then removed, so later loads
        // follow mPageIndex alone.
        if (DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.COMPANYWATCH_PAGEKEY) != null) {
            DataManager.getInstance(getBaseActivity()).removeData(DataManagerKey.COMPANYWATCH_PAGEKEY);
        }
        if (mCompanyList == null) {
            mCompanyList = new ArrayList<>();
        }
        // An empty page changes nothing: there is no merge, no adapter update, and the next-page
        // flag keeps its earlier value.
        if (tmpCompanyList != null && !tmpCompanyList.isEmpty()) {
            if (tmpCompanyList.size() >= 20) {
                // A partial page keeps the index, so the next load-more asks for the same page
                // again; the merge then replaces rows with matching IDs instead of duplicating
                // them.
                mPageIndex++;
            }
            mCompanyList = getCompanyList();
            updatePage(tmpCompanyList.size() >= 20, tmpCompanyList.size(), false);
        }
        tmpCompanyList = null;
    }

    private ArrayList<CollectCompanyData> getCompanyList() {
        // Read IDs come from the locally stored "DBCompany" records, with blank IDs skipped.
        Set<String> tmpReadList = new HashSet<>();
        load();
        for (ReadData readData : mReadDataArrayList) {
            if (!TextUtils.isEmpty(readData.getReadId())) {
                tmpReadList.add(readData.getReadId());
            }
        }

        CollectCompanyData tmpCompanyData = new CollectCompanyData();
        for (int i = 0; i < tmpCompanyList.size(); i++) {
            tmpCompanyData = tmpCompanyList.get(i);
            // Each incoming row is flagged as read or collected before it is merged.
            tmpCompanyData.setRead(tmpReadList.contains(tmpCompanyData.getCompanyID()));
            tmpCompanyData.setCollected(collectCompany.contains(tmpCompanyData.getCompanyID()));
            if (mCompanyList.size() > 0) {
                boolean showNew = true;
                int existIndex = 0;

                // A linear scan for each new row; if several shown rows share the ID, the last
                // matching index wins.
                for (int j = 0; j < mCompanyList.size(); j++) {
                    if (mCompanyList.get(j).getCompanyID().equals(tmpCompanyData.getCompanyID())) {
                        showNew = false;
                        existIndex = j;
                    }
                }

                // If [A,B] is shown and the page is [B',C], B' replaces B at index 1 and C is
                // appended, giving [A,B',C].
                if (showNew) {
                    mCompanyList.add(tmpCompanyData);
                } else {
                    // 已存在的公司以新資料取代原位置
                    mCompanyList.remove(existIndex);
                    mCompanyList.add(existIndex, tmpCompanyData);
                }
            } else {
                mCompanyList.add(tmpCompanyData);
            }
        }
        return mCompanyList;
    }

    public void load() {
        mReadDataArrayList = loadReadData("DBCompany");
    }

    /**
     * 如果是第一頁顯示結果，更新adapter
     *
     * @param isNextFlag 下載下一頁旗標
     */
    private void updatePage(boolean isNextFlag, final int newDataPageSize, final boolean isRefresh) {
        // The first result creates the adapter over mCompanyList. Later results only set a new
        // next-page flag on the existing adapter and rebind it.
        if (stickyView.getmRecyclerView().getAdapter() == null) {
            adapter = new MyCompanyCollectionAdapter(getBaseActivity(), getBaseActivity(), mCompanyList, false, 1, this, this);
            adapter.setNextFlag(isNextFlag);
            stickyView.getmRecyclerView().setAdapter(adapter);
        } else {
            adapter = (MyCompanyCollectionAdapter) stickyView.getmRecyclerView().getAdapter();
            adapter.setNextFlag(isNextFlag);
            if (isRefresh) {
                adapter.notifyDataSetChanged();
                // The scroll to the top is posted, so it runs on a later main-thread pass after
                // this rebind.
                stickyView.getmRecyclerView().post(() -> stickyView.getmRecyclerView().scrollTo(0, 0));
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 取得瀏覽過的公司列表
     */
    private void getCompanyList(boolean isShowProgress) {
        if (isShowProgress)
            showProgressView(true);
        // A page index stored under COMPANYWATCH_PAGEKEY, such as the 1 left by onDestroy,
        // overrides mPageIndex.
        if (DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.COMPANYWATCH_PAGEKEY) != null) {
            mPageIndex = (Integer) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.COMPANYWATCH_PAGEKEY);
        }
        ApiManager.getInstance().getViewedListByPage(20026, userData.getUserID(), mPageIndex, this);
    }

    @Override
    public void onClickJobItem(int position, Object item) {
        // Ignores the tap when Utils.canClickAgain() returns false.
        if (!Utils.canClickAgain()) {
            return;
        }
        try {
            // Stores the current page under JOBRESULT_PAGEKEY, then opens the detail page for the
            // tapped row's company ID.
            DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.JOBRESULT_PAGEKEY, mPageIndex);
            gotoNextPage(CompanyDetailFragment.newInstance(((CollectCompanyData) item).getCompanyID()));
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    @Override
    public void onClickJobMore(int position, Object item) {
    }

    @Override
    public void onLoadMoreLHandle() {
        // Requests mPageIndex, which has already moved past any full page, without the progress
        // view.
        getCompanyList(false);
    }

    @Override
    public void onErrorClickHandle() {
        // Retry from the error row works like load-more and re-requests the current mPageIndex.
        getCompanyList(false);
    }


    @Override
    public void SearchRecordCallback(int position) {
        // In edit mode the title shows the selection count; three picked rows give the
        // already_select text followed by "(3)".
        if (adapter.isEditMode())
            titleName.setText(getText(R.string.already_select) + "(" + adapter.getmSelectList().size() + ")");
        else
            titleName.setText(getText(R.string.company_watched));
    }

    @Override
    public void SearchRecordDeleteCallback(int position) {

    }

    /**
     * The title, the edit button label and the bottom delete bar follow the adapter's mode. The
     * title gets a count only when SearchRecordCallback next runs.
     */
    private void setEditMode(boolean isOpen) {
        adapter.setEditMode(isOpen);

        if (adapter.isEditMode()) {
            titleName.setText(getText(R.string.already_select));
            itemEditMode.setText(getText(R.string.cancel));
            mBottomLayout.setVisibility(View.VISIBLE);
        } else {
            titleName.setText(getText(R.string.company_watched));
            itemEditMode.setText(getText(R.string.edit));
            mBottomLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.layout_delete) {
            // Snapshots the adapter's selection; with nothing picked, no dialog appears.
            mSelectList.clear();
            mSelectList.addAll(adapter.getmSelectList());
            if (mSelectList.size() > 0) {
                String mTitle = getBaseActivity().getString(R.string.delete);
                String mContent = getBaseActivity().getString(R.string.sure_about_delete);
                CustomDialogCallBack dialogListener = new CustomDialogCallBack() {
                    @Override
                    public void dataCallBack() {
                        // IDs are joined with commas and no trailing comma, so 12, 34 and 56 give
                        // "12,34,56".
                        StringBuilder id = new StringBuilder();
                        for (int i = 0; i < mSelectList.size(); i++) {
                            id.append(mSelectList.get(i).getCompanyID());
                            if (i != mSelectList.size() - 1) {
                                id.append(",");
                            }
                        }
                        // The reply is passed to onResult under tag 20027.
                        ApiManager.getInstance().delViewed(20027, userData.getUserID(), id.toString(), CompanyWatchFragment.this::onResult);
                    }

                    @Override
                    public void dataCallBack(String reason) {
                    }
                };

                CustomAlertDialogNew dialog = CustomAlertDialogNew.newInstance(getBaseActivity(), mTitle, mContent, false, dialogListener);
                dialog.show();
            }
        }
    }
}
