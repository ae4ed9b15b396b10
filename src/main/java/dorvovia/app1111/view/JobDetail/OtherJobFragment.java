/*
 * Shows one company's open jobs in a paged list that can be narrowed by district and duty, marking
 * each row as read or collected. onCreateView loads the stored collected ids and requests the
 * filter options (tag 20017), onActivityCreated requests the first page (tag 20016), and onResult
 * dispatches every reply by its tag. Job pages are merged into mJobList by getJobRReadList, and
 * confirming a filter resets mPageIndex to 1 so the next reply starts a fresh list. Collect taps
 * flip a row at once, and onResult keeps or rolls back that change under tags 20020 and 20021.
 */
package dorvovia.app1111.view.JobDetail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.JobData.JobData;
import com.lorderel.api.data.JobData.JobFilterData;
import com.lorderel.api.data.JobPost.BaseMenuType;
import com.lorderel.function.connect.ConnectListener;
import com.lorderel.function.connect.ResultHttpData;

import dorvovia.app1111.InterViewCallback.OnJobListHandle;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.Login.LoginFragment;
import dorvovia.app1111.view.Search.Data.ReadData;
import dorvovia.app1111.view.Search.SearchAdapter.OtherJobAdapter;
import dorvovia.app1111.view.Search.SearchBaseFragment;
import dorvovia.app1111.view.Search.SearchList.MatterDialogFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

/**
 *  查看全部工作
 */
public class OtherJobFragment extends SearchBaseFragment implements ConnectListener, OnJobListHandle {
    ArrayList<JobData> jobData = new ArrayList<>();
    RecyclerView recyclerView;
    OtherJobAdapter otherJobAdapter;
    TextView titleName , collectCount;
    ImageView collectionAnimation;
    /**
     * Ids of collected positions, read from DataManager in onCreateView and written back after
     * each successful 20020 or 20021 reply; it is the source the row flags are rebuilt from.
     */
    private ArrayList<String> collectJob;
    /**
     * Read records of type "DBJob", reloaded on every call to getJobRReadList.
     */
    private ArrayList<ReadData> jobArrayList;
    private String compantid;
    /**
     * Page to request next: set to 1 in onActivityCreated and on each filter confirmation, and
     * incremented only after a reply with 1000 or more rows.
     */
    private int mPageIndex = 1;
    /**
     * Filters sent with every job-list request, as chosen in the bottom sheets.
     */
    private JobFilterData mSelectedFilterData = new JobFilterData();
    /**
     * Choices offered in the district and duty bottom sheets, replaced by the 20017 reply.
     */
    private JobFilterData mOptionData = new JobFilterData();
    ArrayList<BaseMenuType> desList = new ArrayList<>();
    /**
     * Rows shown in the list, accumulated across pages; null until the first 20016 reply is
     * merged.
     */
    private ArrayList<JobData> mJobList = null;
    /**
     * Position id of the collect tap whose reply onResult is currently handling.
     */
    private String mPositionId = "";

    /**
     * The company id is kept on each instance, from the arguments set by getInstance.
     */
    public static OtherJobFragment getInstance(String company_id){
        OtherJobFragment otherJobFragment = new OtherJobFragment();
        Bundle args = new Bundle();
        args.putString("company_id", company_id);
        otherJobFragment.setArguments(args);
        return otherJobFragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments compantid stays null and is passed unchanged to both company requests.
        if (getArguments() != null)
            compantid = getArguments().getString("company_id");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = setCollectMenu(inflater.inflate(R.layout.other_job_list, container, false), container, inflater, -1);

        ImageView modeSwitch =  view.findViewById(R.id.action_mode_switch);
        recyclerView = view.findViewById(R.id.other_job_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(getBaseActivity(), DividerItemDecoration.VERTICAL));

        collectionAnimation = view.findViewById(R.id.collection_animation);

        RelativeLayout mAreaLayout = view.findViewById(R.id.item_area_layout);
        RelativeLayout mPositionLayout = view.findViewById(R.id.item_position_layout);

        titleName= view.findViewById(R.id.title_name);
        collectCount = view.findViewById(R.id.collect_count);

        modeSwitch.setVisibility(View.GONE);

        mAreaLayout.setOnClickListener(onClickListener);
        mPositionLayout.setOnClickListener(onClickListener);

        // DataManager returns null when nothing has been stored under this key yet, and an empty
        // list is used instead.
        collectJob = (ArrayList<String>) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.COLLECT_JOB_POSITION);
        if (collectJob == null) {
            collectJob = new ArrayList<>();
        }

        // 線上職缺條件API
        ApiManager.getInstance().getJobFilterDataByCompany(20017, compantid, OtherJobFragment.this);

        return view;
    }

    @Override
    public void onResume() {
        // Assigned before super.onResume(), so any use of the field during that call already sees
        // this screen's event name.
        mFireBaseEvent = getBaseActivity().getString(R.string.event_company_job);
        super.onResume();
        getBaseActivity().noTitle();
        showCollectCount(collectCount);

        // Re-binds every row, so flags changed while another page was open show on return, such as
        // the read mark that onClickJobItem sets before navigating.
        if (otherJobAdapter != null)
            otherJobAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starting again at page 1 also makes getJobRReadList discard rows kept from before.
        mPageIndex = 1;
        getJobList();
    }

    private void getJobList() {
        // The reply comes back to onResult under tag 20016 and carries the page and filters as
        // they were at call time.
        ApiManager.getInstance().getJobListByCompany(20016, compantid, mPageIndex, mSelectedFilterData, this);
    }

    @Override
    public void onResult(ResultHttpData resultHttpData) {
        super.onResult(resultHttpData);

        switch (resultHttpData.getTag()){
            case 20016:
                if (resultHttpData.getRtnCode() == 200) {
                    // A reply that arrives after the fragment has left its context is dropped
                    // without changing any state.
                    if(getContext() == null) {
                        return;
                    }
                    // Each response replaces jobData. Its rows are added to the rows already
                    // shown, or replace them on page 1.
                    jobData = new ArrayList<>();
                    jobData.addAll(Arrays.asList((JobData []) resultHttpData.getRtnData()));

                    mJobList = getJobRReadList();

                    // An empty first page shows an empty list and keeps the current title.
                    if(mJobList == null || mJobList.size() == 0) {
                        otherJobAdapter = new OtherJobAdapter(getBaseActivity(), new ArrayList<JobData>(), OtherJobFragment.this);
                        otherJobAdapter.setNextFlag(false);
                        recyclerView.setAdapter(otherJobAdapter);
                        return;
                    }

                    titleName.setText(mJobList.get(0).getCompanyName());
                    // Each page builds a new adapter over the whole accumulated mJobList, so
                    // earlier pages stay in the list after more rows are appended.
                    otherJobAdapter = new OtherJobAdapter(getBaseActivity(), mJobList, OtherJobFragment.this);
                    boolean nextFlag = false;
                    // A reply of 1000 or more rows counts as a full page and enables loading more.
                    // For example, page 1 with 1000 rows moves mPageIndex to 2 and sets nextFlag.
                    // A following page 2 with 340 rows leaves mPageIndex at 2 and clears nextFlag.
                    if(jobData.size() >= 1000) {
                        mPageIndex++;
                        nextFlag = true;
                    }
                    otherJobAdapter.setNextFlag(nextFlag);
                    recyclerView.setAdapter(otherJobAdapter);
                } else {
                    // Replies with code -2 fail without a dialog; any other code other than 200
                    // shows one.
                    if (resultHttpData.getRtnCode() != -2) {
                        showResultFailDialog(resultHttpData.getRtnCode());
                    }
                }
                break;
            case 20017:
                if (resultHttpData.getRtnCode() == 200) {
                    mOptionData = (JobFilterData) resultHttpData.getRtnData();
                } else {
                    if (resultHttpData.getRtnCode() != -2) {
                        showResultFailDialog(resultHttpData.getRtnCode());
                    }
                }
                break;
            case 20020:
                if (resultHttpData.getRtnCode() == 200) {
                    // mPositionId holds the id of the tap this reply answers. The local collected
                    // list changes only once the server returns 200.
                    collectJob.add(mPositionId);
                    DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.COLLECT_JOB_POSITION, collectJob);
                    showCollectCount(collectCount);
                } else {
                    // onClickCollect flipped the row before sending, and collectJob was left
                    // unchanged on failure, so rebuilding the flags from collectJob undoes the
                    // flip.
                    syncCollectedFlags();
                    if (resultHttpData.getRtnCode() != -2) {
                        showResultFailDialog(resultHttpData.getRtnCode());
                    }
                }
                break;
            case 20021:
                if (resultHttpData.getRtnCode() == 200) {
                    // ArrayList.remove(Object) drops only the first matching id.
                    collectJob.remove(mPositionId);
                    DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.COLLECT_JOB_POSITION, collectJob);
                    showCollectCount(collectCount);
                } else {
                    syncCollectedFlags();
                    if (resultHttpData.getRtnCode() != -2) {
                        showResultFailDialog(resultHttpData.getRtnCode());
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sets every shown row's collected flag from collectJob, then redraws the whole list.
     */
    private void syncCollectedFlags() {
        if (mJobList != null) {
            for (JobData job : mJobList) {
                job.setCollected(collectJob.contains(job.getPositionID()));
            }
        }
        if (otherJobAdapter != null) {
            otherJobAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Merges the latest reply in jobData into mJobList and returns it. Page 1 (or a null list)
     * starts from an empty list. Each row is marked read when its id is among the stored "DBJob"
     * read ids, and collected when it is in collectJob. Rows whose position id already appears in
     * mJobList are skipped. For example, with A and B shown and a reply of A and C, only C is
     * appended, giving A, B, C.
     */
    private ArrayList<JobData> getJobRReadList() {
        if (mJobList == null || mPageIndex == 1) {
            mJobList = new ArrayList<>();
        }
        HashSet<String> temp = new HashSet<>();
        jobArrayList = loadReadData("DBJob");
        for (ReadData jobRData : jobArrayList) {
            // Records with an empty read id are left out of the lookup set.
            if (!TextUtils.isEmpty(jobRData.getReadId())) {
                temp.add(jobRData.getReadId());
            }
        }


        ArrayList<JobData> phJob = new ArrayList<JobData>();
        // If any step throws, the rows gathered in phJob are not added; the whole reply is
        // appended without the duplicate check, and flags already set on its rows remain.
        try {
            for (JobData job : jobData) {
                job.setRead(temp.contains(job.getPositionID()));
                job.setCollected(collectJob.contains(job.getPositionID()));

                // On an empty list every row is taken without scanning. Otherwise a row is
                // compared only with rows present before this reply, so two rows with the same id
                // within one reply are both kept.
                if(mJobList.size() > 0) {
                    boolean bNew = true;
                    // Linear scan, so the cost grows with the reply's rows times the shown rows.
                    for(JobData j : mJobList) {
                        if (j.getPositionID().equals(job.getPositionID()))
                            bNew = false;
                    }
                    // if not same, then insert
                    if(bNew) {
                        phJob.add(job);
                    }
                }
                else
                    phJob.add(job);
            }
            mJobList.addAll(phJob);
        } catch (Exception e) {
            e.getStackTrace();
            mJobList.addAll(jobData);
        }

        return mJobList;

    }


    @Override
    public void onClickJobItem(int position, Object data) {
        if (!Utils.canClickAgain()) {
            return;
        }

        try {
            // The current page index is stored under JOBRESULT_PAGEKEY before the detail page
            // opens.
            DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.JOBRESULT_PAGEKEY, mPageIndex);
            JobData jobData = (JobData) data;
            JobDetailFragment fragment = JobDetailFragment.newInstance((JobData) data, true);
            // The first open writes a read record of type "DBJob", the type getJobRReadList loads,
            // so the read mark survives a reload of the list.
            if (!jobData.isRead()) {
                jobData.setRead(true);
                ReadData jobRData = new ReadData();
                jobRData.setType("DBJob");
                jobRData.setReadId(jobData.getPositionID());
                jobRData.setPositionName(jobData.getPosition());
                jobRData.setPositionCompany(jobData.getCompanyName());
                jobRData.setSalary(jobData.getSalary());
                saveReadData(jobRData);
            }
            gotoNextPage(fragment);
        } catch (Exception e) {
            e.getStackTrace();
        }

     }

    @Override
    public void onClickCollect(int position, Object data) {
        if(isLogin()) {
            if (data instanceof JobData) {
                JobData job = (JobData) data;
                // The current state is taken from collectJob, not from the row's own flag.
                boolean isCollected = collectJob.contains(job.getPositionID());
                if(!isCollected) {
                    // The animation plays only when a job is being added.
                    Utils.getUtils(getBaseActivity()).setCollectAnimation(collectionAnimation);
                }
                mPositionId = job.getPositionID();
                // The row is flipped before the server answers. A failed reply handled under 20020
                // or 20021 resets it from collectJob.
                job.setCollected(!isCollected);

                // Each reply brings back the id of its own tap before it is handled.
                final String positionId = mPositionId;
                changeJobCollectedStatus(mPositionId, job.isCollected(), result -> {
                    mPositionId = positionId;
                    OtherJobFragment.this.onResult(result);
                });
                // Only the tapped row is redrawn to show the new flag.
                otherJobAdapter.notifyItemChanged(position);
            }
        } else {
            DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.IS_FROM_JOB_LIST, true);
            gotoNextPage(new LoginFragment());
        }
    }

    @Override
    public void onClickJobMore(int position, Object data) {
        if(data != null && data instanceof JobData) {
            DialogFragment bottomSheetDialogFragment = MatterDialogFragment.newInstance((JobData) data);
            bottomSheetDialogFragment.setCancelable(true);
            // The sheet is shown only while a fragment manager is available.
            if (getFragmentManager() != null)
                bottomSheetDialogFragment.show(getFragmentManager(), TAG);
        }
    }

    @Override
    public void onLoadMoreLHandle() {
        // Requests whatever mPageIndex now holds, which the last full page has already advanced.
        getJobList();
    }

    @Override
    public void onErrorClickHandle() {

    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        // Shared by both sheets and cleared on each tap. Its first entry is always the "no matter"
        // choice with id 0, added ahead of the options from mOptionData.
        ArrayList<BaseMenuType> mArrayList = new ArrayList<>();

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.item_area_layout:
                    mArrayList.clear();
                    mArrayList.addAll(mOptionData.getDistrictMenuList());
                    mArrayList.add(0, new BaseMenuType(0, getString(R.string.job_no_matter)));
                    setCustomBottomSheet(mArrayList, mSelectedFilterData.getDistrictMenuList(), false, 1);

                    customBottomSheet.setBottomSheetTitle(getString(R.string.chose_job_area));
                    customBottomSheet.getRecyclerView().setAdapter(bottomSheetCheckBoxAdapter);
                    customBottomSheet.getCheckButton().setSelected(true);
                    customBottomSheet.show();
                    // Confirming copies the chosen districts into the filters and goes back to
                    // page 1, so the reply replaces the current list instead of appending to it.
                    customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ArrayList<BaseMenuType> mArrayList = new ArrayList<>();
                            mArrayList.addAll(getDes());
                            mSelectedFilterData.setDistrictMenuList(mArrayList);
                            mPageIndex = 1;
                            getJobList();
                            customBottomSheet.dismiss();
                        }
                    });
                    customBottomSheet.show();
                    break;
                case R.id.item_position_layout:
                    mArrayList.clear();
                    mArrayList.addAll(mOptionData.getDutyMenuList());
                    mArrayList.add(0, new BaseMenuType(0, getString(R.string.job_no_matter)));
                    setCustomBottomSheet(mArrayList, mSelectedFilterData.getDutyMenuList(), false, 1);

                    customBottomSheet.setBottomSheetTitle(getString(R.string.position_filter));
                    customBottomSheet.getCheckButton().setSelected(true);
                    customBottomSheet.show();
                    // Same flow as the district sheet, but the choice is stored as the duty
                    // filter.
                    customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ArrayList<BaseMenuType> mArrayList = new ArrayList<>();
                            mArrayList.addAll(getDes());
                            mSelectedFilterData.setDutyMenuList(mArrayList);
                            mPageIndex = 1;
                            getJobList();
                            customBottomSheet.dismiss();
                        }
                    });
                    customBottomSheet.show();
                    break;
                default:
                    break;
            }
        }
    };

}
