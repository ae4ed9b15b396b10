/*
 * Shows the jobs saved in one collection folder and lets the user sort, open, delete or move them.
 * Each onResume sends a list request with action code 20129, and onResult then fills two lists
 * with the same rows: mChangeArrayList, which the adapter holds, and mOriginalArrayList, which
 * sorting works on. Deleting copies the chosen rows into choseCollectListByPageResult before
 * sending the request. The 20123 branch of onResult then removes those same rows from both lists
 * and their position IDs from collectJob, which is shared through DataManager. setEditMode swaps
 * the title bar and shows the bottom delete/move bar, and it needs mAdapter to exist.
 */
package dorvovia.app1111.view.Collection;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.CustomLib.view.CustomBottomSheet.CustomBottomSheet;
import com.lorderel.CustomLib.view.CustomDialog.CustomAlertDialogNew;
import com.lorderel.CustomLib.view.CustomDialog.CustomDialogCallBack;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.JobData.CollectListByPageResult;
import com.lorderel.api.data.JobData.CropAndJobStatusData;
import com.lorderel.api.data.JobData.DelCollectJobResult;
import com.lorderel.api.data.JobData.JobData;
import com.lorderel.api.data.JobPost.BaseMenuType;
import com.lorderel.function.connect.ResultHttpData;

import dorvovia.app1111.InterViewCallback.BottomSheetCountListener;
import dorvovia.app1111.InterViewCallback.ClickMoveListener;
import dorvovia.app1111.InterViewCallback.OnJobListHandle;
import dorvovia.app1111.InterViewCallback.SearchRecordCallback;
import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.Collection.adapter.MyJobCollectionAdapter;
import dorvovia.app1111.view.JobDetail.DetailAdapter.BottomSheetCheckBoxAdapter;
import dorvovia.app1111.view.JobDetail.JobDetailFragment;
import dorvovia.app1111.view.Match.ResumePairFragmentNew;
import dorvovia.app1111.view.Search.Data.ReadData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

/**
 * One instance serves as the view click listener, the adapter's item, move and selection
 * callbacks, and the sort sheet's count listener, so it is passed as `this` to several
 * collaborators.
 */
public class MyJobCollectionListFragment extends JobBaseFragment implements View.OnClickListener,
        BottomSheetCountListener, ClickMoveListener, OnJobListHandle,SearchRecordCallback {
    private TextView mTxtNavTitle, mTxtEdit, mTxtCount;
    private String userId;
    private LinearLayout mLayoutNoData, mBottomLayout;
    private RelativeLayout mLayoutSort;
    /**
     * The folder and title of this instance, read from the fragment arguments set by getInstance.
     */
    private String mFolderID, mFolderName;
    private RecyclerView mRecyclerView;
    private MyJobCollectionAdapter mAdapter;
    /**
     * These are the only two values setView acts on; any other value leaves both views as they
     * are.
     */
    private final int TYPE_NO_DATA = 0, TYPE_HAVE_DATA = 1;
    /**
     * The adapter keeps this instance, so onResult refills it in place once it exists instead of
     * replacing it.
     */
    private ArrayList<CollectListByPageResult> mChangeArrayList;
    /**
     * Holds the same rows as mChangeArrayList in a separate list; sortArray reorders this one in
     * place.
     */
    private ArrayList<CollectListByPageResult> mOriginalArrayList;
    private CustomBottomSheet customBottomSheet;
    private ArrayList<BaseMenuType> mSortMenuList = new ArrayList<>();
    /**
     * mFieldSort of -1 means no order chosen yet; showSortSelector turns any value of zero or
     * below into 100. mPageIndex stays 1 in this class and is only stored under JOBRESULT_PAGEKEY
     * when a job is opened.
     */
    private int mFieldSort = -1, mPageIndex = 1;
    /**
     * Statuses whose ids mark a collected row as delivered in onResult.
     */
    private ArrayList<CropAndJobStatusData.Type> mJobDeliverList;
    /**
     * Blocks a second item click while one is being handled in onClickJobItem.
     */
    private boolean isClicked = false;
    /**
     * Rows waiting for a delete response; both delete paths fill it before the request, and the
     * 20123 branch reads it.
     */
    private ArrayList<CollectListByPageResult> choseCollectListByPageResult = new ArrayList<CollectListByPageResult>();
    /**
     * Position IDs of collected jobs, reloaded from COLLECT_JOB_POSITION on each resume and
     * written back after a delete.
     */
    private ArrayList<String> collectJob;

    /**
     * The folder id is stored as a String, so 7 becomes "7", which is the form sent as mFolderID
     * in the list request.
     */
    public static MyJobCollectionListFragment getInstance(int folderId, String folderName) {
        MyJobCollectionListFragment fragment = new MyJobCollectionListFragment();
        Bundle args = new Bundle();
        args.putString("folderId", String.valueOf(folderId));
        args.putString("folderName", folderName);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.my_collection_list_fragment, container, false);
        // The arguments must be read before the title is set below, since the title uses
        // mFolderName. Without arguments both stay null.
        if (getArguments() != null) {
            mFolderID = getArguments().getString("folderId");
            mFolderName = getArguments().getString("folderName");
        }
        view.findViewById(R.id.nav_back).setOnClickListener(this);
        mLayoutSort = view.findViewById(R.id.layout_count);
        mTxtNavTitle = (TextView) view.findViewById(R.id.nav_title);
        mTxtNavTitle.setText(mFolderName);
        LinearLayout mItemSortingLayout = view.findViewById(R.id.item_sorting_layout);
        mItemSortingLayout.setOnClickListener(this);
        mTxtEdit = (TextView) view.findViewById(R.id.nav_txt_edit);
        mTxtEdit.setOnClickListener(this);
        mBottomLayout = view.findViewById(R.id.item_bottom_layout);
        // The delete/move bar starts hidden and shows only in edit mode.
        mBottomLayout.setVisibility(View.GONE);
        mTxtCount = view.findViewById(R.id.txt_count_num);
        mRecyclerView = view.findViewById(R.id.recycler_collection);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getBaseActivity(), LinearLayoutManager.VERTICAL));
        mLayoutNoData = view.findViewById(R.id.layout_no_data);
        view.findViewById(R.id.start_searching).setOnClickListener(this);
        view.findViewById(R.id.layout_delete).setOnClickListener(this);
        view.findViewById(R.id.layout_move).setOnClickListener(this);
        // onResume needs this user ID for the list request, and it runs after this method returns.
        userId = getUserData().getUserID();
        // The progress shown by initData is dismissed only in onResult, either when the list
        // arrives or when a response fails.
        initData();
        return view;
    }

    private void setView(int curView) {
        switch (curView) {
            case TYPE_NO_DATA:
                mRecyclerView.setVisibility(View.GONE);
                mLayoutNoData.setVisibility(View.VISIBLE);
                break;
            case TYPE_HAVE_DATA:
                mLayoutNoData.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Reads the delivered-job statuses and builds the sort menu. The menu lists the update-date
     * entries (300, 400) first, even though the default selection in showSortSelector is 100.
     */
    private void initData() {
        showCustomProgressView(true);
        // With no cached CORP_AND_JOB data the list is empty, so the delivered-marking loop in
        // onResult does nothing.
        if (DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.CORP_AND_JOB) == null) {
            mJobDeliverList = new ArrayList<>();
        } else {
            mJobDeliverList = ((CropAndJobStatusData) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.CORP_AND_JOB)).getJobDeliverList();
        }
        BaseMenuType baseMenuType1 = new BaseMenuType(100, getBaseActivity().getString(R.string.collect_date_new));
        BaseMenuType baseMenuType2 = new BaseMenuType(200, getBaseActivity().getString(R.string.collect_date_old));
        BaseMenuType baseMenuType3 = new BaseMenuType(300, getBaseActivity().getString(R.string.update_date_new));
        BaseMenuType baseMenuType4 = new BaseMenuType(400, getBaseActivity().getString(R.string.update_date_old));
        mSortMenuList.add(baseMenuType3);
        mSortMenuList.add(baseMenuType4);
        mSortMenuList.add(baseMenuType1);
        mSortMenuList.add(baseMenuType2);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.nav_back:
                gotoBack();
                break;

            case R.id.nav_txt_edit:
                // Edit mode toggles only when rows are loaded. A non-empty mChangeArrayList arises
                // only after onResult has created mAdapter, so setEditMode can rely on it.
                if (mChangeArrayList != null && !(mChangeArrayList.size() == 0)) {
                    setEditMode(!mAdapter.isEditMode());
                }
                break;
            case R.id.layout_delete:
                // Snapshot of the adapter's current selection. An empty selection returns before
                // any dialog is shown.
                choseCollectListByPageResult.clear();
                choseCollectListByPageResult.addAll(mAdapter.getmSelectList());
                if (choseCollectListByPageResult.size() == 0) {
                    return;
                }

                String tip_title = getBaseActivity().getString(R.string.delete);
                String tip_msg = getBaseActivity().getString(R.string.sure_about_delete);
                CustomAlertDialogNew.newInstance(getBaseActivity(), tip_title, tip_msg, false, new CustomDialogCallBack() {
                    @Override
                    public void dataCallBack(String extra) {

                    }

                    @Override
                    public void dataCallBack() {
                        // Joins the selected position IDs with commas and no trailing comma; for
                        // example "11", "12", "13" become "11,12,13".
                        StringBuilder ID = new StringBuilder();
                        for (int i = 0; i < choseCollectListByPageResult.size(); i++) {
                            ID.append(choseCollectListByPageResult.get(i).getPositionID());
                            if (i != choseCollectListByPageResult.size() - 1) {
                                ID.append(",");
                            }
                        }
                        // Replaces the user ID taken from getUserData with the value stored under
                        // USERID before sending the delete.
                        userId = (String) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.USERID, true);
                        // The response comes back through onResult, where action 20123 removes the
                        // chosen rows.
                        ApiManager.getInstance().delCollectJobNew(20123, userId, ID.toString(), MyJobCollectionListFragment.this::onResult);

                    }
                }).show();
                break;

            case R.id.layout_move:
                choseCollectListByPageResult.clear();
                choseCollectListByPageResult.addAll(mAdapter.getmSelectList());
                if (choseCollectListByPageResult.size() == 0) {
                    return;
                }

                // Only position IDs go to the move screen. When the user comes back, onResume
                // checks IS_BACK_FROM_MOVE to leave edit mode.
                ArrayList<String> moveId = new ArrayList<>();
                for (CollectListByPageResult collectListByPageResult : choseCollectListByPageResult) {
                    moveId.add(collectListByPageResult.getPositionID());
                }

                gotoNextPage(MyCollectMoveFragment.getInstance(moveId, this, true));
                break;

            case R.id.start_searching:
                // Logs an analytics event before opening the matching screen.
                sendFireBaseandGAEvent(getString(R.string.event_collect_job_search), "click", false);
                gotoNextPage(new ResumePairFragmentNew());
                break;
            case R.id.item_sorting_layout:
                if (mSortMenuList != null) {
                    showSortSelector();
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onResult(ResultHttpData mHttpResultData) {
        super.onResult(mHttpResultData);

        // A non-200 code or missing data only dismisses the progress view; the lists and visible
        // views stay as they were.
        if (mHttpResultData.getRtnCode() == 200 && mHttpResultData.getRtnData() != null) {
            switch (mHttpResultData.getAction()) {
                // collected job list of this folder
                case 20129:
                    CollectListByPageResult[] allCollectList = (CollectListByPageResult[]) mHttpResultData.getRtnData();
                    for (CollectListByPageResult mallCollectList : allCollectList) {
                        // A row is marked delivered when its position ID equals the string form of
                        // a status id, for example id 5 matches "5". Each row is checked against
                        // every status.
                        for (int i = 0; i < mJobDeliverList.size(); i++) {
                            if (mallCollectList.getPositionID().equals(String.valueOf(mJobDeliverList.get(i).getId()))) {
                                mallCollectList.setJobDeliver(true);
                            }
                        }
                    }
                    // The full array is cached under JOB_COLLECT_LIST for other screens to read.
                    DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.JOB_COLLECT_LIST, allCollectList);
                    mTxtCount.setText(String.valueOf(allCollectList.length));
                    // Refilling the existing lists keeps the adapter's reference valid, so a
                    // notifyDataSetChanged call is enough afterwards.
                    if (mOriginalArrayList != null && mChangeArrayList != null) {
                        mOriginalArrayList.clear();
                        mChangeArrayList.clear();
                        mOriginalArrayList.addAll(Arrays.asList(allCollectList));
                        mChangeArrayList.addAll(Arrays.asList(allCollectList));
                    } else {
                        mOriginalArrayList = new ArrayList<>(Arrays.asList(allCollectList));
                        mChangeArrayList = new ArrayList<>(Arrays.asList(allCollectList));
                    }
                    // Rows are shown in the order received; the current mFieldSort is not
                    // reapplied to a refreshed list.
                    if (mChangeArrayList.size() != 0) {
                        if (mAdapter == null) {
                            mAdapter = new MyJobCollectionAdapter(getBaseActivity(), mChangeArrayList, false, this, this, this);
                        } else {
                            mAdapter.notifyDataSetChanged();
                        }
                        // The adapter is attached to the list view on every non-empty response.
                        mRecyclerView.setAdapter(mAdapter);
                        setView(TYPE_HAVE_DATA);

                    } else {
                        setView(TYPE_NO_DATA);
                    }
                    dismissProgressView();
                    break;
                // deletion of collected jobs
                case 20123:
                    DelCollectJobResult mCollect = (DelCollectJobResult) mHttpResultData.getRtnData();
                    // Each chosen row is removed with List.remove(Object), which drops the first
                    // element equal to it; the matching position ID string is removed from
                    // collectJob.
                    if (mCollect.isDelCollect()) {
                        for (int i = 0; i < choseCollectListByPageResult.size(); i++) {
                            mChangeArrayList.remove(choseCollectListByPageResult.get(i));
                            mOriginalArrayList.remove(choseCollectListByPageResult.get(i));
                            collectJob.remove(choseCollectListByPageResult.get(i).getPositionID());
                        }
                        // The empty view depends on this folder's rows, as does the count
                        // below.
                        if (mOriginalArrayList.size() == 0) {
                            setView(TYPE_NO_DATA);
                        }
                        // After a delete the count comes from mOriginalArrayList, the same list
                        // the empty check above uses.
                        mTxtCount.setText(String.valueOf(mOriginalArrayList.size()));
                        // The reduced ID list is written back so other screens see the removal.
                        DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.COLLECT_JOB_POSITION, collectJob);
                        // Both the bulk and the single delete leave edit mode here, which also
                        // restores the folder title.
                        setEditMode(false);
                        choseCollectListByPageResult.clear();
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // On a failed delete the lists are unchanged and the chosen rows stay in
                        // choseCollectListByPageResult until the next delete clears them.
                        getBaseActivity().showToast(getBaseActivity(), getString(R.string.delete_fail));
                    }

                    break;
            }
        } else {

            dismissProgressView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getBaseActivity().showTitleBar(false);
        // collectJob is reloaded on every resume so it reflects changes made on other screens.
        if (DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.COLLECT_JOB_POSITION) == null) {
            collectJob = new ArrayList<>();
        } else {
            collectJob = (ArrayList<String>) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.COLLECT_JOB_POSITION);
        }
        if (mAdapter != null) {
            // The null check comes first because casting a null value to boolean would throw. The
            // flag is reset to false so edit mode is left only once per return from the move
            // screen.
            if (DataManager.getInstance(getContext()).getData(DataManagerKey.IS_BACK_FROM_MOVE) != null && (boolean) DataManager.getInstance(getContext()).getData(DataManagerKey.IS_BACK_FROM_MOVE)) {
                setEditMode(false);
                DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.IS_BACK_FROM_MOVE, false);
            }
            // Redraws the current rows straight away, while the fresh list is still loading.
            mAdapter.notifyDataSetChanged();
        }

        // Runs on every resume, including the first one after onCreateView, so the folder is
        // refetched each time the screen returns.
        ApiManager.getInstance().getCollectListByPage(20129, userId, mFolderID, this);
    }

    @SuppressLint("InflateParams")
    private void showSortSelector() {
        // A new sheet is built on each open, and the field points to it so
        // BottomSheetCountListener can reach its check button.
        customBottomSheet = new CustomBottomSheet(getBaseActivity(), 1);
        ArrayList<BaseMenuType> orderCheckbox = new ArrayList<>();
        // Preselects the one menu entry whose number matches mFieldSort. On the first open -1
        // becomes 100, so the "collect date newest" entry is checked.
        for (BaseMenuType value : mSortMenuList) {
            if (mFieldSort <= 0) {
                mFieldSort = 100;
            }
            if (value.getNo() == mFieldSort) {
                orderCheckbox.add(value);
            }
        }
        final BottomSheetCheckBoxAdapter bottomSheetCheckBoxAdapter = new BottomSheetCheckBoxAdapter(getBaseActivity(), mSortMenuList, orderCheckbox, true, this);
        customBottomSheet.getRecyclerView().setAdapter(bottomSheetCheckBoxAdapter);
        customBottomSheet.setBottomSheetTitle(getString(R.string.item_sorting));
        customBottomSheet.getRightTextView().setVisibility(View.INVISIBLE);
        // The button is hidden, but BottomSheetCountListener can still trigger its listener
        // through callOnClick.
        customBottomSheet.getCheckButton().setVisibility(View.GONE);
        customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the first selected entry's number as the new order, sorts
                // mOriginalArrayList and hands it to the adapter. When there is no adapter, only
                // mFieldSort changes.
                mFieldSort = bottomSheetCheckBoxAdapter.getDes().get(0).getNo();
                customBottomSheet.dismiss();
                if (mAdapter != null) {
                    mAdapter.setListData(sortArray(mOriginalArrayList));
                }
                sendFireBaseandGAEvent(getString(R.string.event_collect_job_file), "click", false);

            }
        });
        customBottomSheet.show();
    }

    private ArrayList<CollectListByPageResult> sortArray(ArrayList<CollectListByPageResult> mCollectList) {
        // Swapping the operands gives descending order for 100 and 300. Any exception thrown while
        // comparing, or an unmatched mFieldSort, makes the pair compare equal, and
        // Collections.sort is stable, so such rows keep their relative order.
        Collections.sort(mCollectList, new Comparator<CollectListByPageResult>() {
            @Override
            public int compare(CollectListByPageResult o1, CollectListByPageResult o2) {
                try {
                    // 100/200: collect time newest/oldest first, 300/400: update time newest/oldest first
                    switch (mFieldSort) {
                        case 100:
                            return o2.getCollectTime().compareTo(o1.getCollectTime());
                        case 200:
                            return o1.getCollectTime().compareTo(o2.getCollectTime());
                        case 300:
                            return o2.getUpdateTime().compareTo(o1.getUpdateTime());
                        case 400:
                            return o1.getUpdateTime().compareTo(o2.getUpdateTime());
                    }
                } catch (Exception e) {
                    e.getStackTrace();
                }
                return 0;
            }
        });
        // Returns the same list instance it sorted in place.
        return mCollectList;
    }

    /**
     * These adapter callbacks for loading more, error taps and the more menu do nothing on this
     * screen.
     */
    @Override
    public void onLoadMoreLHandle() {

    }

    @Override
    public void onErrorClickHandle() {

    }

    @Override
    public void onClickJobMore(int pos, Object item) {

    }

    @Override
    public void onClickJobItem(int pos, Object item) {
        // Two guards apply: the shared click throttle in Utils, then this fragment's own isClicked
        // flag.
        if (!Utils.canClickAgain()) {
            return;
        }
        if (isClicked) {
            return;
        }
        try {
            isClicked = true;
            // Stores the page index for the job detail flow.
            DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.JOBRESULT_PAGEKEY, mPageIndex);
            // The detail screen receives a JobData copied from the collected row, with the
            // collected flag set.
            JobData jobData = setDataToJobData(item);
            final JobDetailFragment fragment = JobDetailFragment.newInstance(jobData, true);
            // An unread job is marked read and a ReadData record of type "DBJob" is saved with its
            // position, company and salary.
            if (!jobData.isRead()) {
                jobData.setRead(true);
                ReadData userData = new ReadData();
                userData.setType("DBJob");
                userData.setReadId(jobData.getPositionID());
                userData.setPositionName(jobData.getPosition());
                userData.setPositionCompany(jobData.getCompanyName());
                userData.setSalary(jobData.getSalary());
                saveReadData(userData);
            }
            gotoNextPage(fragment);
            isClicked = false;
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    @Override
    public void onClickCollect(int pos, Object item) {
        if (!Utils.canClickAgain()) {
            return;
        }
        if (item == null) {
            return;
        }
        try {
            CollectListByPageResult data = (CollectListByPageResult) item;
            // The message is built from two string resources with the position name between them.
            showCustomDialog(getBaseActivity().getString(R.string.tip_title), getBaseActivity().getString(R.string.sure_to_del) + ((CollectListByPageResult) item).getPosition() + getBaseActivity().getString(R.string.sure_to_lock_2), new CustomDialogCallBack() {
                @Override
                public void dataCallBack(String extra) {

                }

                @Override
                public void dataCallBack() {
                    choseCollectListByPageResult.clear();
                    choseCollectListByPageResult.add(data);
                    // Uses the current userId field, which is either the value set in onCreateView
                    // or the one re-read by the last bulk delete.
                    ApiManager.getInstance().delCollectJobNew(20123, userId, choseCollectListByPageResult.get(0).getPositionID(), MyJobCollectionListFragment.this);
                }
            });
        } catch (Exception e) {
            e.getStackTrace();
        }

    }

    @Override
    public void onClickMove(String id) {
        ArrayList<String> moveId = new ArrayList<>();
        moveId.add(id);
        gotoNextPage(MyCollectMoveFragment.getInstance(moveId, this, true));
    }

    /**
     * Copies the fields of a collected row into a new JobData. If item is not a
     * CollectListByPageResult, the cast fails before any setter runs and an empty JobData is
     * returned, with collected left unset.
     */
    private JobData setDataToJobData(Object item) {
        JobData data = new JobData();
        try {
            CollectListByPageResult mCollect = (CollectListByPageResult) item;
            data.setCollectTime(mCollect.getCollectTime());
            data.setCompanyLogo(mCollect.getCompanyLogo());
            data.setCompanyName(mCollect.getCompanyName());
            data.setCompanyValid(mCollect.isCompanyStatus());
            data.setDeliver(mCollect.isJobDeliver());
            data.setDistrict(mCollect.getDistrict());
            data.setPosition(mCollect.getPosition());
            data.setPositionID(mCollect.getPositionID());
            data.setRemind(mCollect.isRemind());
            // If Rinitiative is not numeric, Integer.valueOf throws. That field is then left at
            // its default and the later fields are still set.
            try {
                data.setIsRinitiative(Integer.valueOf(mCollect.getRinitiative()));
            } catch (NumberFormatException e) {
                e.getStackTrace();
            }
            data.setSalary(mCollect.getSalary());
            data.setSelected(mCollect.isSelected());
            data.setTop(mCollect.isTop());
            data.setJobValid(mCollect.isValid());
            data.setxPoint(mCollect.getXpoint());
            data.setyPoint(mCollect.getYpoint());
            data.setCollected(true);
        } catch (Exception e) {
            e.getStackTrace();
        }
        return data;
    }

    /**
     * Needs a non-null mAdapter. The state is read back from the adapter after it is set, and the
     * title, edit label, sort row and bottom bar all follow it.
     */
    private void setEditMode(boolean isEdit) {
        mAdapter.setEditMode(isEdit);
        if (mAdapter.isEditMode()) {
            mTxtEdit.setText(getText(R.string.cancel));
            mTxtNavTitle.setText(getText(R.string.already_select));
            mLayoutSort.setVisibility(View.GONE);
            mBottomLayout.setVisibility(View.VISIBLE);

        } else {
            mTxtEdit.setText(getText(R.string.edit));
            mTxtNavTitle.setText(mFolderName);
            mLayoutSort.setVisibility(View.VISIBLE);
            mBottomLayout.setVisibility(View.GONE);

        }
    }

    /**
     * The count argument is ignored and the title uses the adapter's selection size instead; three
     * selected rows show the already_select text followed by "(3)".
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void SearchRecordCallback(int count) {
        if (mAdapter.isEditMode()) {
            mTxtNavTitle.setText(getText(R.string.already_select) + "(" + mAdapter.getmSelectList().size() +")");
        } else {
            mTxtNavTitle.setText(mFolderName);
        }
    }



    @Override
    public void SearchRecordDeleteCallback(int pos) {
    }

    /**
     * When the sheet reports every entry selected with a count above zero, the hidden check
     * button's listener runs at once and the new order is applied. Otherwise the button is only
     * marked selected and made clickable when the count is above zero.
     */
    @Override
    public void BottomSheetCountListener(boolean isAllSelected, int collectCount, int total) {
        if (isAllSelected) {
            if (collectCount > 0) {
                customBottomSheet.getCheckButton().callOnClick();
            }
        } else {
            if (collectCount > 0) {
                customBottomSheet.getCheckButton().setSelected(true);
                customBottomSheet.getCheckButton().setClickable(true);
            } else {
                customBottomSheet.getCheckButton().setSelected(false);
                customBottomSheet.getCheckButton().setClickable(false);
            }
        }
    }
}
