/*
 * Shows the member page: a profile header, counts of saved jobs, saved companies and viewed
 * companies, the member's resumes, and a one-time guide. initView starts a chain of requests whose
 * replies all come back through onResult, where each reply fills its part of the page and most
 * send the next request. List rows call back into this fragment through the listener methods to
 * copy, create, rename, delete, open or switch a resume, and those requests answer through
 * onResult by action code. resumeDataList, switchPos and oldResumeData carry state between a
 * request and its reply.
 */
package dorvovia.app1111.view.resume;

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
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.CustomLib.utils.ImageUtils;
import com.lorderel.CustomLib.view.CustomBottomSheet.CustomBottomSheet;
import com.lorderel.CustomLib.view.CustomDialog.CustomDialogCallBack;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.JobData.AllResumeMenuTypeData;
import com.lorderel.api.data.JobData.BaseResumeResult;
import com.lorderel.api.data.JobData.CollectCompanyData;
import com.lorderel.api.data.JobData.CollectFolderResult;
import com.lorderel.api.data.JobData.CollectFolderResultItem;
import com.lorderel.api.data.JobData.ResumeCreateResult;
import com.lorderel.api.data.JobData.ResumeData;
import com.lorderel.api.data.JobData.ResumeUpdateResult;
import com.lorderel.function.connect.ConnectListener;
import com.lorderel.function.connect.ResultHttpData;

import dorvovia.app1111.InterViewCallback.ChangeResumeListener;
import dorvovia.app1111.InterViewCallback.ResumeListListener;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.UtilsView.BaseWebViewActivity;
import dorvovia.app1111.view.Collection.MyCollectionFragment;
import dorvovia.app1111.view.home.setting.SettingFragment;
import dorvovia.app1111.view.resume.adapter.NewResumeAdapter;
import dorvovia.app1111.view.resume.adapter.PhotoSelectAdapter;
import dorvovia.app1111.view.resume.adapter.ResumeListAdapter;
import dorvovia.app1111.view.resume.data.ResumeUtils;
import dorvovia.app1111.view.resume.data.TakePhotoData;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Receives the reply of every ApiManager request it starts, and is the listener that the resume
 * list adapters and the new-resume sheet call back into.
 */
public class ResumeMainFragment extends ResumeBaseFragment implements ConnectListener, ChangeResumeListener, ResumeListListener {

    public static String KEY_IMAGE_URI = "image_url";
    /**
     * Public and static, so it is reached through the class; it holds the photo view from
     * whichever instance ran initView last.
     */
    public static ImageView memberPhoto;
    private ResumeTitleBar titleBar;
    private View view;
    private View layoutResumePhoto;
    private TextView memberName, memberNumber;
    private CustomBottomSheet customBottomSheet;
    private View viewCompanyFav, viewJobFav, viewCompanyWatched;
    private TextView countJobFav, countCompanyWantched, countCompanyFav;
    private ImageView ivAddResume;
    private RecyclerView resumeListView;
    private LinearLayout resumeAddTitle, viewNoResume;
    /**
     * Last array delivered by a resume-list reply. Row positions from the adapter index into it,
     * and it keeps its old value when a reply carries no ResumeData array.
     */
    private ResumeData[] resumeDataList;
    private ResumeListAdapter resumeListAdapter;
    private RelativeLayout guideLayout;
    private DataManager dataManager;
    private Button guideButton;
    /**
     * Resume to copy on the next create; null or a blank guid means a new empty resume is created.
     */
    private ResumeData oldResumeData;


    /**
     * Row position of the switch reply being handled; see swithChange.
     */
    private int switchPos;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.resume_main_fragment, container, false);
        // setMenu may return a different root, so the returned view replaces the inflated one
        // before initView looks up child views from it.
        view = setMenu(view, container, inflater);
        // Assigned before initView, which reads the guide flags through it.
        dataManager = DataManager.getInstance(getBaseActivity());
        initView();
        return view;
    }

    @Override
    public void onResume() {
        // Assigned before super.onResume(), so it is already set when the base class's onResume
        // runs.
        mFireBaseEvent = getBaseActivity().getString(R.string.event_member);
        super.onResume();
        getBaseActivity().noTitle();
        // Clears any saved detail tab each time this page comes back into view.
        dataManager.removeData(DataManagerKey.SAVE_DETAIL_TABTAG);


    }

    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        titleBar = view.findViewById(R.id.title_resume_main);
        titleBar.setTitleText(getString(R.string.member));
        titleBar.setTitleBar(this);
        // The gear icon in the first right-hand slot opens settings marked as reached from the
        // resume page.
        titleBar.setIcon(ResumeTitleBarPos.Item.POS_RIGHT_1.ordinal(), R.drawable.icon_nav_gear, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingFragment resumeSettingFragment = new SettingFragment(SettingFragment.isFromResume);
                gotoNextPage(resumeSettingFragment);
            }
        });
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
        guideLayout = view.findViewById(R.id.guide_layout);
        guideButton = view.findViewById(R.id.guide_button);
        // A null read means this guide flag was never stored, so page 1 of the guide is shown once
        // and the flag is stored at the same time; on later visits the layout stays hidden.
        if (dataManager.getData(SharedPreferencesKey.GUIDE_RESUME_1, true) == null) {
            dataManager.setData(SharedPreferencesKey.GUIDE_RESUME_1, true, true);
            guideLayout.setBackground(getResources().getDrawable(R.drawable.resume_1));
            guideLayout.setVisibility(View.VISIBLE);
        } else {
            guideLayout.setVisibility(View.GONE);
        }
        guideButton.setOnClickListener(onClickListener);
        resumeListView = view.findViewById(R.id.has_resume);
        resumeListView.setLayoutManager(linearLayoutManager);
        layoutResumePhoto = view.findViewById(R.id.layout_resume_photo);
        layoutResumePhoto.setOnClickListener(onClickListener);
        memberPhoto = view.findViewById(R.id.member_photo);
        memberName = view.findViewById(R.id.member_name);
        memberNumber = view.findViewById(R.id.member_number);
        viewJobFav = view.findViewById(R.id.layout_jobfav);
        viewJobFav.setOnClickListener(onClickListener);
        viewCompanyFav = view.findViewById(R.id.layout_companyfav);
        viewCompanyFav.setOnClickListener(onClickListener);
        viewCompanyWatched = view.findViewById(R.id.layout_companywatched);
        viewCompanyWatched.setOnClickListener(onClickListener);
        countJobFav = view.findViewById(R.id.count_jobfav);
        countCompanyFav = view.findViewById(R.id.count_companyfav);
        countCompanyWantched = view.findViewById(R.id.count_companywatched);
        ivAddResume = view.findViewById(R.id.iv_addresume);
        resumeAddTitle = view.findViewById(R.id.resume_add_title);
        viewNoResume = view.findViewById(R.id.no_resume);
        viewNoResume.setOnClickListener(onClickListener);
        // The progress view stays up until the chain started on the next line reaches its last
        // step in onResult.
        showCustomProgressView(true);
        // Request 20119 starts the chain; its reply comes back to onResult because this fragment
        // is passed as the listener.
        ApiManager.getInstance().getCollectFolder(20119, getUserData().getUserID(), this);
        // Header fields are filled from local user data while the requests run.
        defaultDataSet();
    }


    /**
     * One listener shared by every clickable section, routed by view id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout_jobfav:
                    MyCollectionFragment myCollectionFragment = MyCollectionFragment.getInstance(true, 1);
                    gotoNextPage(myCollectionFragment);
                    break;
                case R.id.layout_companywatched:
                    CompanyWatchFragment companyWatchFragment = new CompanyWatchFragment();
                    gotoNextPage(companyWatchFragment);
                    break;
                case R.id.layout_companyfav:
                    MyCollectionFragment collectionFragment = MyCollectionFragment.getInstance(false, 2);
                    gotoNextPage(collectionFragment);
                    break;
                case R.id.layout_resume_photo:
                    // Builds the three photo actions in order (pick, camera, delete); the adapter
                    // is handed the sheet so a row can act on it. The sheet is built fresh on each
                    // tap.
                    ArrayList<TakePhotoData> photoDataList = new ArrayList<>();
                    photoDataList.add(new TakePhotoData(getString(R.string.selectphoto), R.drawable.icon_16_photo));
                    photoDataList.add(new TakePhotoData(getString(R.string.camera), R.drawable.icon_16_camera));
                    photoDataList.add(new TakePhotoData(getString(R.string.delete), R.drawable.icon_control_16_trash));
                    PhotoSelectAdapter photoSelectAdapter = new PhotoSelectAdapter(ResumeMainFragment.this, getContext(), photoDataList);
                    CropPhotoBottomSheet bottomSheet = new CropPhotoBottomSheet(getBaseActivity(),getContext());
                    RecyclerView recyclerView = bottomSheet.getRecyclerView();
                    recyclerView.setAdapter(photoSelectAdapter);
                    photoSelectAdapter.setCropPhotoBottomSheet(bottomSheet);
                    bottomSheet.show();
                    break;
                case R.id.no_resume:
                    sendFireBaseandGAEvent(getString(R.string.event_member_add_resume_first), "click", false);
                    // Clearing the copy source makes addNewResume send an empty old guid, so the
                    // first resume is created blank.
                    oldResumeData = null;
                    addNewResume();
                    break;
                case R.id.guide_button:
                    // Step through the guide pages, showing each one only once
                    if (dataManager.getData(SharedPreferencesKey.GUIDE_RESUME_2, true) == null) {
                        dataManager.setData(SharedPreferencesKey.GUIDE_RESUME_2, true, true);
                        guideLayout.setBackground(getResources().getDrawable(R.drawable.resume_2));
                        guideLayout.setVisibility(View.VISIBLE);
                    } else if (dataManager.getData(SharedPreferencesKey.GUIDE_RESUME_3, true) == null) {
                        dataManager.setData(SharedPreferencesKey.GUIDE_RESUME_3, true, true);
                        guideLayout.setBackground(getResources().getDrawable(R.drawable.resume_3));
                        guideLayout.setVisibility(View.VISIBLE);
                    } else if (dataManager.getData(SharedPreferencesKey.GUIDE_RESUME_4, true) == null) {
                        dataManager.setData(SharedPreferencesKey.GUIDE_RESUME_4, true, true);
                        guideLayout.setBackground(getResources().getDrawable(R.drawable.resume_4));
                        guideLayout.setVisibility(View.VISIBLE);
                    } else if (dataManager.getData(SharedPreferencesKey.GUIDE_RESUME_5, true) == null) {
                        dataManager.setData(SharedPreferencesKey.GUIDE_RESUME_5, true, true);
                        guideLayout.setBackground(getResources().getDrawable(R.drawable.resume_5));
                        // Only the last page swaps the button label; the next press finds all five
                        // flags stored and hides the guide.
                        guideButton.setText(R.string.i_know);
                        guideLayout.setVisibility(View.VISIBLE);
                    } else {
                        guideLayout.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };


    /**
     * Asks for a name, then sends a create request whose reply arrives in onResult as 20061.
     */
    private void addNewResume() {
        showCustomDialog(getBaseActivity().getString(R.string.resume_add), getBaseActivity().getString(R.string.resume_name), true, new CustomDialogCallBack() {
            @Override
            public void dataCallBack(String resumeName) {
                // An empty name cancels without sending any request.
                if (resumeName.isEmpty()) {
                    return;
                }
                if (oldResumeData != null && !TextUtils.isEmpty(oldResumeData.getResumeGuid())) { //複製履歷
                    sendFireBaseandGAEvent(getString(R.string.event_member_copy_resume_sent), "click", false);
                }
                ApiManager apiManager = ApiManager.getInstance();
                // Example: copying from a resume with guid G sends G; picking the blank row or the
                // add-first panel sends "".
                String oldResumeGuid = (oldResumeData == null || TextUtils.isEmpty(oldResumeData.getResumeGuid())) ? "" : oldResumeData.getResumeGuid();
                Utils.getUtils(getBaseActivity());
                apiManager.createResume(20061, resumeName, oldResumeGuid, Utils.getAppVersionCode(getBaseActivity()), getUserData(), ResumeMainFragment.this);
            }

            @Override
            public void dataCallBack() {

            }
        });
    }

    /**
     * Leaves the header as laid out when there is no user data.
     */
    private void defaultDataSet() {
        if (getUserData() == null) {
            return;
        }
        // A non-empty photo address is drawn as a circle; otherwise the default avatar resource is
        // shown.
        if (getUserData().getPhotoUrl() != null && !TextUtils.isEmpty(getUserData().getPhotoUrl())) {
            ImageUtils.getInstance(getBaseActivity()).circleDisplay(memberPhoto, getUserData().getPhotoUrl(), "mSelfPhotoImage");
        } else {
            memberPhoto.setImageResource(R.drawable.icon_75_member_avatar);
        }
        memberName.setText(getUserData().getName());
        // The member number is the label string followed directly by the talent number.
        memberNumber.setText(getString(R.string.memberno) + getUserData().getTalentNo());
    }

    /**
     * Switches between the list with its add controls and the empty-state panel; a size of 0 shows
     * only the panel.
     */
    private void resumeListViewSet(int size) {
        if (size == 0) {
            resumeListView.setVisibility(View.GONE);
            ivAddResume.setVisibility(View.GONE);
            resumeAddTitle.setVisibility(View.GONE);
            viewNoResume.setVisibility(View.VISIBLE);

        } else {
            resumeListView.setVisibility(View.VISIBLE);
            ivAddResume.setVisibility(View.VISIBLE);
            resumeAddTitle.setVisibility(View.VISIBLE);
            viewNoResume.setVisibility(View.GONE);
        }
    }


    /**
     * Results arrive here as a chain: the favourites load (20119) requests the viewed list
     * (20026), whose result requests the resume list (20044), whose result requests the menu type
     * data (20089), and only that last step dismisses the progress view shown in initView(). A
     * result that is null or has a code other than 200 skips the whole switch, except a failed
     * delete, so the chain stops at that step.
     */
    @Override
    public void onResult(ResultHttpData result) {
        super.onResult(result);
        if (result != null && (result.getRtnCode() == 200 || result.getAction() == 20064)) {
            switch (result.getAction()) {
                case 20119: // collect folders
                    if (result.getRtnCode() == 200) {
                        if (CollectFolderResult.class.isInstance(result.getRtnData())) {
                            CollectFolderResult item = (CollectFolderResult) result.getRtnData();
                            // Folder totals are summed separately for company and job folders.
                            // Example: company folders with totals 2 and 5 show "7" in blue-green,
                            // while a sum of 0 uses the resume_member_count0 colour.
                            int textCountCompany = 0;
                            for (CollectFolderResultItem result1 : item.getCorpList()) {
                                textCountCompany = textCountCompany + result1.getTotalCount();
                            }
                            countCompanyFav.setText(String.valueOf(textCountCompany));
                            if (textCountCompany > 0) {
                                countCompanyFav.setTextColor(getResources().getColor(R.color.blue_green));
                            } else {
                                countCompanyFav.setTextColor(getResources().getColor(R.color.resume_member_count0));
                            }
                            int textCountJob = 0;
                            for (CollectFolderResultItem result1 : item.getJobList()) {
                                textCountJob = textCountJob + result1.getTotalCount();
                            }
                            countJobFav.setText(String.valueOf(textCountJob));
                            if (textCountJob > 0) {
                                countJobFav.setTextColor(getResources().getColor(R.color.blue_green));
                            } else {
                                countJobFav.setTextColor(getResources().getColor(R.color.resume_member_count0));
                            }
                        } else {
                            countCompanyFav.setText("0");
                            countCompanyFav.setTextColor(getResources().getColor(R.color.resume_member_count0));
                            countJobFav.setText("0");
                            countJobFav.setTextColor(getResources().getColor(R.color.resume_member_count0));
                        }
                    } else {
                        countCompanyFav.setText("0");
                        countCompanyFav.setTextColor(getResources().getColor(R.color.resume_member_count0));
                        countJobFav.setText("0");
                        countJobFav.setTextColor(getResources().getColor(R.color.resume_member_count0));
                    }
                    // Sent after the counts are set, whatever the reply held.
                    ApiManager.getInstance().getViewedListByPage(20026, getUserData().getUserID(), 1, this);
                    break;
                case 20026: // viewed companies
                    if (result.getRtnCode() == 200) {
                        // The count is the length of the array returned for page 1; any other
                        // payload shows "0".
                        if (result.getRtnData() instanceof CollectCompanyData[]) {
                            ArrayList<CollectCompanyData> collectCompanyData = new ArrayList<>(Arrays.asList((CollectCompanyData[]) result.getRtnData()));
                            countCompanyWantched.setText(String.valueOf(collectCompanyData.size()));
                            if (collectCompanyData.size() > 0) {
                                countCompanyWantched.setTextColor(getResources().getColor(R.color.blue_green));
                            } else {
                                countCompanyWantched.setTextColor(getResources().getColor(R.color.resume_member_count0));
                            }
                        } else {
                            countCompanyWantched.setText("0");
                            countCompanyWantched.setTextColor(getResources().getColor(R.color.resume_member_count0));
                        }
                    }
                    // Requested even when the viewed count could not be read.
                    ApiManager.getInstance().getResumeList(20044, getUserData().getUserID(), 2, this);
                    break;
                case 20044: // resume list
                    if (result.getRtnData() != null) {
                        if (ResumeData[].class.isInstance(result.getRtnData())) {
                            // If the payload is not a ResumeData array, the previous array is kept
                            // and shown again.
                            resumeDataList = (ResumeData[]) result.getRtnData();
                        }
                        if (resumeDataList != null && resumeDataList.length > 0) {
                            resumeListView.setVisibility(View.VISIBLE);
                            viewNoResume.setVisibility(View.GONE);
                            resumeListView.removeAllViews();
                            // The new list copies references, so the adapter rows share ResumeData
                            // objects with resumeDataList; flag and name changes made through
                            // resumeDataList later show in the rows.
                            ArrayList<ResumeData> arrayList = new ArrayList<>(Arrays.asList(resumeDataList));
                            for (int i = 0; i < arrayList.size(); i++) {
                                if (!arrayList.get(i).isResumeOpened()) {
                                    arrayList.get(i).setResumeOpened(false);
                                } else {
                                    arrayList.get(i).setResumeOpened(true);
                                }

                            }
                            resumeListAdapter = new ResumeListAdapter(getBaseActivity(), arrayList, this);
                            resumeListView.setAdapter(resumeListAdapter);
                            resumeListViewSet(resumeDataList.length);
                            // Runs after resumeListViewSet has made the add icon visible, so with
                            // 6 or more resumes it ends up INVISIBLE, keeping its space but taking
                            // no taps.
                            if (resumeDataList.length >= 6) {
                                ivAddResume.setVisibility(View.INVISIBLE);
                            }
                            // The listener is reattached on every list reply and reads
                            // resumeDataList at tap time, so the sheet lists the latest resumes.
                            ivAddResume.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    sendFireBaseandGAEvent(getString(R.string.event_member_add_resume), "click", false);
                                    customBottomSheet = new CustomBottomSheet(getBaseActivity(), 1);
                                    customBottomSheet.setBottomSheetTitle(getString(R.string.new_resume));
                                    customBottomSheet.getCheckButton().setVisibility(View.GONE);
                                    ArrayList<ResumeData> arrayList = new ArrayList<>();
                                    // A blank ResumeData goes first as the new empty resume row;
                                    // onDataCallback tells it apart from the others by its empty
                                    // name.
                                    arrayList.add(new ResumeData());
                                    arrayList.addAll(Arrays.asList(resumeDataList));
                                    NewResumeAdapter newResumeAdapter = new NewResumeAdapter(getBaseActivity(), arrayList, ResumeMainFragment.this);
                                    RecyclerView recyclerView = customBottomSheet.getRecyclerView();
                                    recyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
                                    recyclerView.setAdapter(newResumeAdapter);
                                    customBottomSheet.getRightTextView().setVisibility(View.INVISIBLE);
                                    customBottomSheet.show();
                                }
                            });
                        } else {
                            resumeListViewSet(0);
                        }
                    }
                    // Sent even when the list reply had no data, so the chain always reaches its
                    // last step.
                    ApiManager.getInstance().getTypeInfoData(20089, this::onResult);
                    break;
                case 20089: // resume menu type data
                    if (result.getRtnCode() == 200) {
                        if (AllResumeMenuTypeData.class.isInstance(result.getRtnData())) {
                            AllResumeMenuTypeData allResumeMenuTypeData = (AllResumeMenuTypeData) result.getRtnData();
                            ResumeUtils.saveResumeUseData(getBaseActivity(), allResumeMenuTypeData);
                        }
                    }
                    // A stored guid opens that resume's detail page once the list is known. Every
                    // list reload ends here, so this check runs again after a create or a delete
                    // too.
                    String resumeGuid = (String) dataManager.getData(DataManagerKey.RESUME_EDIT_NUMBER);
                    if (resumeGuid != null && !resumeGuid.isEmpty()) {
                        if (resumeDataList != null && resumeDataList.length > 0) {
                            try {
                                ResumeData resumeData = new ResumeData();
                                // The last matching guid wins; with no match, a fresh empty
                                // ResumeData is stored for the detail page.
                                for (ResumeData dataList : resumeDataList) {
                                    if (resumeGuid.equals(dataList.getResumeGuid())) {
                                        resumeData = dataList;
                                    }
                                }
                                dataManager.setData(DataManagerKey.RESUME_DATA, resumeData);
                                ResumeDetailFragment resumeDetailFragment = new ResumeDetailFragment();
                                gotoNextPage(resumeDetailFragment);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // The only place the chain's progress view is taken down.
                    dismissProgressView();
                    break;
                case 20062: // rename resume
                    // Rename replies are passed on without a type check; renameResumeSuccess
                    // catches any exception.
                    renameResumeSuccess((ResumeUpdateResult) result.getRtnData());
                    break;
                case 20063: // resume open switch
                    if (result.getRtnCode() == 200) {
                        if (BaseResumeResult.class.isInstance(result.getRtnData())) {
                            switchResumeSuccess((BaseResumeResult) result.getRtnData());
                        }
                    }
                    break;

                case 20064: // delete resume
                    // The only case that reaches here with a non-200 code. Success shows the
                    // server message and reloads the list, which runs 20044 and then 20089 again
                    // and so dismisses the progress view shown just below.
                    if (result.getRtnCode() == 200) {
                        BaseResumeResult baseResumeResult = (BaseResumeResult) result.getRtnData();
                        Toast.makeText(getActivity(), baseResumeResult.getMessage(), Toast.LENGTH_SHORT).show();

                        //刪除履歷即時刷新
                        showCustomProgressView(true);
                        ApiManager.getInstance().getResumeList(20044, getUserData().getUserID(), 2, this);
                    } else {
                        dismissProgressView();
                        // Code -2 ends without a dialog; any other failure code is shown to the
                        // user.
                        if (result.getRtnCode() != -2) {
                            showResultFailDialog(result.getRtnCode());
                        }
                    }
                    break;
                case 20061: // create resume
                    if (result.getRtnCode() == 200) {
                        if (ResumeCreateResult.class.isInstance(result.getRtnData())) {
                            // The reload goes through the same list and menu-type steps as the
                            // start chain.
                            ApiManager.getInstance().getResumeList(20044, getUserData().getUserID(), 2, this);//建立成功，立即刷新履歷列表
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Shows the server message with a success or warning icon, then, on status "true", renames the
     * matching rows in place.
     */
    private void renameResumeSuccess(ResumeUpdateResult response) {
        // Any exception here, such as a missing status or list, ends the method without further
        // action.
        try {
            showBaseSnackBar(response.getMessage(), response.getStatus().equals("true") ? R.drawable.icon_view_22_success : R.drawable.icon_view_22_warning);
            if (response.getStatus().equals("true")) {
                // The copy shares ResumeData objects with resumeDataList and the adapter's list,
                // so setResumeName updates the shown rows. Index i matches the adapter position
                // because both lists follow the same order.
                ArrayList<ResumeData> arrayList = new ArrayList<>(Arrays.asList(resumeDataList));
                for (int i = 0; i < arrayList.size(); i++) {
                    if (arrayList.get(i).getResumeGuid().equals(response.getResumeGuid())) {
                        arrayList.get(i).setResumeName(response.getResumeName());
                        if (resumeListView.getAdapter() != null) {
                            resumeListView.getAdapter().notifyItemChanged(i);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * Applies the server's answer to a switch request for the row at switchPos.
     */
    private void switchResumeSuccess(BaseResumeResult baseResumeResult) {
        if (baseResumeResult.getStatus().equalsIgnoreCase("true") &&
                resumeListView != null &&
                resumeListView.getAdapter() != null) {
            // switchPos identifies the row because the 20063 response carries no position. Each
            // request puts its own row back into switchPos just before its reply is handled.
            resumeDataList[switchPos].setResumeOpened(!resumeDataList[switchPos].isResumeOpened());
        }
        // This request's row is redrawn from the stored flag whether or not the server accepted
        // the change. On a refused change the flag was never flipped, so the switch is reset to
        // its old state. The payload makes the same row view rebind instead of a cross-fade.
        resumeListAdapter.notifyItemChanged(switchPos, Boolean.TRUE);
        // The server message is shown in both outcomes.
        Toast.makeText(getActivity(), baseResumeResult.getMessage(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Called when a row of the new-resume sheet is picked. A named resume means a copy and the
     * blank first row means a new empty one, and each logs its own event.
     */
    @Override
    public void onDataCallback(ResumeData resumeData) {
        if (resumeData.getResumeName() != null && !resumeData.getResumeName().isEmpty()) {
            sendFireBaseandGAEvent(getString(R.string.event_member_copy_resume), "click", false);
        } else {
            sendFireBaseandGAEvent(getString(R.string.event_member_add_resume_empty), "click", false);
        }
        // customBottomSheet is the sheet opened by the add icon, so it is closed before the name
        // dialog opens.
        customBottomSheet.dismiss();
        oldResumeData = resumeData;
        addNewResume();
    }

    /**
     * The reply arrives in onResult as 20064, which clears this progress view on failure and
     * reloads the list on success.
     */
    @Override
    public void deleteResume(ResumeData resumeData) {
        showProgressView(true);
        ApiManager.getInstance().deleteResume(20064, resumeData.getResumeGuid(), getUserData(), this);
    }

    /**
     * isOn is the state the row asks for; the stored flag changes only when the server agrees, in
     * switchResumeSuccess.
     */
    @Override
    public void swithChange(int pos, boolean isOn) {
        switchPos = pos;
        // Example: toggling row 1 and then row 3 leaves switchPos at 3, and row 1's reply sets it
        // back to 1 before onResult runs.
        ApiManager.getInstance().updateResumeSwitch(20063, resumeDataList[pos].getResumeGuid(), isOn, getUserData(), r -> { switchPos = pos; onResult(r); });
    }

    @Override
    public void gotoDetail(boolean isOn) {
        if (isOn) {
            sendFireBaseandGAEvent(getString(R.string.event_member_resume_open), "click", false);
        } else {
            sendFireBaseandGAEvent(getString(R.string.event_member_resume_close), "click", false);
        }
        ResumeDetailFragment resumeDetailFragment = new ResumeDetailFragment();
        gotoNextPage(resumeDetailFragment);
    }

    @Override
    public void showResumeWebView(ResumeData data) {
        // The guid is placed between curly braces in the preview page's query.
        String url = "https://www.jobsite.example/talents/membercenter/resume-preview.asp?resumeGuid={" + data.getResumeGuid() + "}";
        BaseWebViewActivity.open("", url, true, getBaseActivity());
    }

    @Override
    public void reNameResume(ResumeData data) {
        reNameResumeData(data);
    }

    /**
     * Sends the new name for this resume; the reply comes back to onResult as 20062.
     */
    private void reNameResumeData(ResumeData resumeData) {
        showCustomDialog(getBaseActivity().getString(R.string.resume_rename), getBaseActivity().getString(R.string.resume_name), true, new CustomDialogCallBack() {
            @Override
            public void dataCallBack(String resumeName) {
                // Without user data the dialog closes without sending a request.
                if (getUserData() == null) {
                    return;
                }
                ApiManager.getInstance().updateResumeName(20062, resumeData.getResumeGuid(), resumeName, getUserData(), ResumeMainFragment.this);
            }

            @Override
            public void dataCallBack() {

            }
        });
    }

}
