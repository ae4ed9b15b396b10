/*
 * Shows one job posting. It requests the posting's detail by ID and then fills the header, an
 * applicant-count meter, a sectioned detail list with matching tabs, a similar-jobs list and a
 * bottom action button whose label and click action depend on recruiting state and on earlier
 * applications. Every server reply arrives in onResult and is routed by the integer tag given with
 * its request: 20014 for detail, 20201 for similar jobs, 20020/20021 for adding and removing a
 * favorite, and 30012 for a report. The loaded JobDetailData is the state shared by the handlers,
 * and many of them do nothing until it is set. A Google Map child fragment can replace the content
 * area to show the work location, and back navigation first leaves that map mode.
 */
package dorvovia.app1111.view.JobDetail;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.BadParcelableException;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ImageViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.framework.DataManager;
import tw.com.torrovik.IMAndroidSdk.LogInfo;
import com.lorderel.CustomLib.view.CustomBottomSheet.CustomBottomSheet;
import com.lorderel.CustomLib.view.CustomDialog.CustomDialogCallBack;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.JobData.CropAndJobStatusData;
import com.lorderel.api.data.JobData.JobData;
import com.lorderel.api.data.JobData.JobDetailData;
import com.lorderel.api.data.JobData.UserData;
import com.lorderel.api.data.JobPost.DialectInfo;
import com.lorderel.api.data.JobPost.LanguageInfo;
import com.lorderel.function.connect.ResultHttpData;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import dorvovia.app1111.InterViewCallback.DetailConentCallback;
import dorvovia.app1111.InterViewCallback.ItemLstener;
import dorvovia.app1111.InterViewCallback.JobInterViewBottomHandle;
import dorvovia.app1111.InterViewCallback.MapListListener;
import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.ShareHelper;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.UtilsView.BaseWebViewActivity;
import dorvovia.app1111.view.Application.DeliveryFragment;
import dorvovia.app1111.view.CompanyDetail.CompanyDetailFragment;
import dorvovia.app1111.view.CustomView.LogoView;
import dorvovia.app1111.view.JobDetail.DetailAdapter.DetailContentAdapter;
import dorvovia.app1111.view.JobDetail.DetailAdapter.JobDetailContentData;
import dorvovia.app1111.view.JobDetail.DetailAdapter.JobInterViewAdapter;
import dorvovia.app1111.view.JobDetail.DetailAdapter.SameJobAdapter;
import dorvovia.app1111.view.Login.LoginFragment;
import dorvovia.app1111.view.Search.AppBar.AppBarStateChangeListener;
import dorvovia.app1111.view.Search.Data.ReadData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 工作內容頁
 */

public class JobDetailFragment extends JobBaseFragment implements OnMapReadyCallback,
        ItemLstener,JobInterViewBottomHandle {



    /**
     * Toolbar title; showMode switches it between the company-description text and the map title.
     */
    private TextView titleName;

    private TextView companyNameText;
    private TextView positionText;
    private TextView applicationCount;//應徵人數文字

    private RelativeLayout bodyLayout;
    private LinearLayout bottomBar;

    private RecyclerView sameJobRecyclerView;

    private ImageView favorite;
    private ImageView share;
    private RelativeLayout report;
    private RelativeLayout titlebarLayout;
    /**
     * Meter images for the applicant count; onResult tints them cumulatively, from the second up
     * to the fourth, as the count rises through its bands.
     */
    private ImageView applicationCountImg2, applicationCountImg3, applicationCountImg4;
    private ImageButton mPathPlanningButton;
    /**
     * These values pick which contact rows showBottomSheetDialog lists; checkRecruitMode and
     * openDeliverResumePage pass them, and any other value leaves the sheet empty.
     */
    private static final int INTERVIEW_BOTTOM_ALL = 0;       //出現email、電話跟手機選單
    private static final int INTERVIEW_BOTTOM_EMAIL_TEL = 1;       //出現email跟電話選單
    private static final int INTERVIEW_BOTTOM_EMAIL_PHONE = 2;       //出現email跟手機選單
    private static final int INTERVIEW_BOTTOM_TEL_PHONE = 3;       //只出現手機加電話選單

    /**
     * Optional listener, checked for null, notified whenever gotoBack or onFragmentBackPressed
     * really leaves the page rather than just closing the map.
     */
    private MapListListener mapListLintener;

    private TextView otherJobCount, resumeExperienceCount, collectCount;
    private LogoView imgCompany;//公司logo
    private LinearLayoutManager layoutManager;
    /**
     * Toggled only by switchMode and read by showMode; the back handlers test the map layout's
     * visibility instead of this flag.
     */
    private boolean isMapMode = false;

    /**
     * Stays null until onMapReady runs; while it is null setMap returns false, so the MAP row in
     * the detail list does nothing.
     */
    private GoogleMap mGoogleMap;
    private SupportMapFragment mMapFragment;
    private Menu mMenu;
    private FrameLayout mMapLayout;
    private String lat_now = "", lng_now = "";

    /**
     * Seed object from newInstance, holding at least the position ID; its collected flag is the
     * favorite state that changeCollectedStatus flips before the server answers.
     */
    private JobData jobData;
    /**
     * Favorite position IDs kept in DataManager under COLLECT_JOB_POSITION; read in onCreateView
     * and written back after a successful add or remove reply.
     */
    private ArrayList<String>collectJob;
    /**
     * Set only by a successful 20014 reply; null before that or after a failed load.
     */
    private JobDetailData jobDetailData;
    private CustomBottomSheet bottomSheetDialog;
    /**
     * Similar jobs from the 20201 reply; ItemListener indexes it with the adapter position it
     * receives.
     */
    private JobData[] sameJobData;
    /**
     * Set by newInstance; when false, tapping the company name does nothing.
     */
    private boolean isCompanyEnable = true;//公司詳細資訊
    /**
     * The company ID is appended to the end of this string to form the page opened for the
     * experience row.
     */
    private String experienceURL = "https://jobs.example/1000w/fanshome/discuss.asp?cat=FANS&organNo=";

    /**
     * Parses firstMailTime in setButton; the pattern accepts one- or two-digit month and day with
     * a 24-hour clock.
     */
    private final SimpleDateFormat mMailDateFormat = new SimpleDateFormat("yyyy/M/d HH:mm:ss");

    RelativeLayout titleBar;
    TabLayout tableLayout;
    ImageView collectionAnimation;
    NestedScrollView nestedScrollView;
    RelativeLayout collectLayout;
    RecyclerView mDetailCotentRecycler;

    private AppBarLayout appBarLayout;

    /**
     * Flat row list for the detail recycler: header rows have contentType false and field rows
     * true, and a header's index in this list is its tab's tag.
     */
    private ArrayList<JobDetailContentData> contentDataArrayList;

    private TextView mSubButton;//投履歷按鈕
    private TextView mSubmitButtonSubText;//投履歷文字

    /**
     * Only the position ID is known here, so the favorite state comes from the persisted list in
     * onCreateView, and the company link stays enabled.
     */
    public static JobDetailFragment newInstance(String jobID) {
        JobData jobData = new JobData();
        jobData.setPositionID(jobID);
        return newInstance(jobData, true);
    }

    public static JobDetailFragment newInstance(JobData jobData, boolean canEnabled) {
        JobDetailFragment fragment = new JobDetailFragment();
        fragment.setJobData(jobData);
        // The flag belongs to the returned instance only.
        fragment.isCompanyEnable = canEnabled;
        return fragment;
    }

    public void setMapListLintener(MapListListener mapLinstener){
        mapListLintener = mapLinstener;
    }

    private void setJobData(JobData jobData) {
        this.jobData = jobData;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.job_detail_layout, container, false);
        // The base class may wrap the inflated layout; every lookup below runs against the view it
        // returns.
        view = setCollectMenu(view,container,inflater,1);
        nestedScrollView = view.findViewById(R.id.nested_scroll_view);
        // Kept for the detail recycler and attached in setupCotentRecycler once data arrives.
        layoutManager = new LinearLayoutManager(getBaseActivity());

        titleBar = view.findViewById(R.id.title_bar);
        collectLayout = view.findViewById(R.id.collect_layout);
        ImageView actionModeSwitch = view.findViewById(R.id.action_mode_switch);
        collectionAnimation = view.findViewById(R.id.collection_animation);
        titleName = view.findViewById(R.id.title_name);
        positionText = view.findViewById(R.id.positionText);
        companyNameText = view.findViewById(R.id.companyNameText);
        bottomBar = view.findViewById(R.id.bottom_bar_layout);


        imgCompany = view.findViewById(R.id.company_img);
        applicationCount = view.findViewById(R.id.application_count_text);
        tableLayout = view.findViewById(R.id.tabs);
        // The scroll-sync listener removes and re-adds this listener around its own selectTab
        // calls.
        tableLayout.addOnTabSelectedListener(onTabSelectedListener);

        appBarLayout = view.findViewById(R.id.title_layout);
        titlebarLayout = view.findViewById(R.id.titlebar_layout);
        bodyLayout = view.findViewById(R.id.body_layout);
        mSubButton = view.findViewById(R.id.bt_resume);
        mSubmitButtonSubText = view.findViewById(R.id.resumed_text);
        sameJobRecyclerView=view.findViewById(R.id.same_job_recycle);
        report = view.findViewById(R.id.report);
        share = view.findViewById(R.id.img_share);
        favorite = view.findViewById(R.id.img_favorite);
        // The map fragment is declared in the inflated layout, so it is found through the child
        // fragment manager.
        mMapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.map);
        mMapLayout = view.findViewById(R.id.mapLayout);

        otherJobCount = view.findViewById(R.id.other_job_count);
        resumeExperienceCount = view.findViewById(R.id.resume_experience_count);
        collectCount = view.findViewById(R.id.collect_count);
        applicationCountImg2 = view.findViewById(R.id.application_count_img_2);
        applicationCountImg3 = view.findViewById(R.id.application_count_img_3);
        applicationCountImg4 = view.findViewById(R.id.application_count_img_4);
        mDetailCotentRecycler = view.findViewById(R.id.detail_content_recycler);

        actionModeSwitch.setVisibility(View.GONE);
        titleName.setText(getString(R.string.corp_descript));
        // The two scroll listeners work together: the recycler's state sets isRecyclerScroll, and
        // the nested scroll view updates the selected tab only while that flag is true.
        mDetailCotentRecycler.addOnScrollListener(mScrollListener);
        nestedScrollView.setOnScrollChangeListener(mOnScrollListener);

        // Null when nothing has been stored yet; an empty list is used then, so contains, add and
        // remove work without null checks.
        collectJob = ( ArrayList<String> ) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.COLLECT_JOB_POSITION);
        if(collectJob == null)
            collectJob = new ArrayList<>();
        // Either source marks the job as a favorite, and the flag is then made to match the icon
        // so the first tap flips from what is shown. Example: the ID is in the stored list but the
        // flag is false, so the icon is selected, the flag becomes true and a tap requests
        // removal.
        if (jobData != null && (jobData.isCollected() || collectJob.contains(jobData.getPositionID()))) {
            favorite.setImageResource(R.drawable.icon_42_like_select);
            jobData.setCollected(true);
        } else {
            favorite.setImageResource(R.drawable.icon_42_like_normal);
            if (jobData != null) jobData.setCollected(false);
        }

        RelativeLayout otherJobLayout = view.findViewById(R.id.other_job_layout);
        RelativeLayout resumeExperienceLayout = view.findViewById(R.id.resume_experience_layout);

        // The request goes out here, but its reply is handled in onResult on a later callback,
        // after the rest of this method has set up the listeners.
        getJobDetail();

        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            // Cached on first use as one fifth of the app bar's total scroll range.
            int appbarHeight = 0 ;

            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // When expanded, the report button shows and the position title may wrap; when
                // collapsed, the report button hides and the title is held to one line.
                if (state == State.EXPANDED) {
                    report.setVisibility(View.VISIBLE);
                    //展开状态
                    positionText.setSingleLine(false);
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    report.setVisibility(View.GONE);
                    positionText.setSingleLine();
                }
            }

            @Override
            public void onChangedSize(int currentSize) {
                // Worked example: a total scroll range of 500 px gives a divisor of 100, and a
                // currentSize of 250 gives 250 / 100 = 2 in integer division, so the size is 30.
                // setTextSize is skipped when the value already equals getTextSize().
                if(appbarHeight == 0)
                    appbarHeight = appBarLayout.getTotalScrollRange() / 5;
                float textSize = currentSize / appbarHeight + 28;
                if(textSize != positionText.getTextSize() )
                    positionText.setTextSize(textSize);
            }
        });

        mPathPlanningButton = view.findViewById(R.id.btnPathPlanning);//路線規劃
        mPathPlanningButton.setVisibility(View.GONE);

        //點選事件統一由 myOnClickListener 處理
        companyNameText.setOnClickListener(myOnClickListener);
        share.setOnClickListener(myOnClickListener);
        favorite.setOnClickListener(myOnClickListener);
        otherJobLayout.setOnClickListener(myOnClickListener);
        resumeExperienceLayout.setOnClickListener(myOnClickListener);
        mPathPlanningButton.setOnClickListener(myOnClickListener);
        report.setOnClickListener(myOnClickListener);

        //加載地圖物件
        try {
            // The saved state is passed to the map fragment before the map loads. If restoring it
            // throws BadParcelableException, the fragment is dropped, onMapReady never runs,
            // mGoogleMap stays null and the map features stay off.
            mMapFragment.onCreate(savedInstanceState);
            mMapFragment.getMapAsync(this);
        } catch (BadParcelableException e) {
            e.printStackTrace();
            mMapFragment = null;
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the page returns, for example from the login or delivery pages, so the
        // title bar, favorite count and back listener are set again.
        getBaseActivity().noTitle();
        showCollectCount(collectCount);
        getBaseActivity().setBackPressedListener(this);
        // The button is worked out again because stored application state may have changed while
        // the page was away; before detail loads, the 20014 handler makes this call itself.
        if (jobDetailData != null) setButton();
        //拿openReportDialog，若有值為true表示由登入頁面跳過來，要開舉發dialog，並於執行後remove值
        if (DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.OPEN_REPORT_DIALOG) != null && (boolean)DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.OPEN_REPORT_DIALOG)) {
            DataManager.getInstance(getBaseActivity()).removeData(DataManagerKey.OPEN_REPORT_DIALOG);
            showReportDialog();
        }
    }

    private void getJobDetail() {
        // With no seed there is no ID to ask for, so nothing is requested and the page stays
        // empty.
        if (jobData == null) return;
        // The stored user ID is sent only when the user is logged in; otherwise the empty string
        // goes out.
        String idBase64 = "";
        if (isLogin())
            idBase64 = (String) DataManager.getInstance(getBaseActivity()).getData(SharedPreferencesKey.USER_ID
                    , true);
        showCustomProgressView(true);
        // Tag 20014 routes the reply to the job-detail case in onResult, which also dismisses this
        // progress view.
        ApiManager.getInstance().getJobDetail(20014, jobData.getPositionID(),idBase64, this);

    }

    /**
     * The tab's tag is the current list size, which is the index this header row gets because
     * every caller adds the returned row right away. Example: the work-content header is tagged 0
     * and its text row sits at 1, so the work-information header is tagged 2. contentDataArrayList
     * must already exist.
     */
    private JobDetailContentData addTitleData(String title) {
        JobDetailContentData detailData = new JobDetailContentData();
        detailData.setContentType(false);
        detailData.setTitle(title);
        tableLayout.addTab(tableLayout.newTab().setText(title).setTag(contentDataArrayList.size()));
        return detailData;
    }

    /**
     * 職缺詳細內容塞值
     */
    private void setupCotentRecycler(JobDetailData jobDetailData) {

        // A new list is built from the data on each call.
        contentDataArrayList = new ArrayList<>();


        //工作內容
        if (jobDetailData.getMatter() != null && !jobDetailData.getMatter().isEmpty()) {
            contentDataArrayList.add(addTitleData(getBaseActivity().getString(R.string.work_content)));
            // The empty title means getContentData leaves the title unset on this row, so only the
            // job text is carried.
            contentDataArrayList.add(getContentData("", jobDetailData.getMatter()));
        }
        //工作資訊
        if(jobTypeTitle(jobDetailData)){
            contentDataArrayList.add(addTitleData(getBaseActivity().getString(R.string.work_information)));
        }
        if (jobDetailData.getTType() != null && !jobDetailData.getTType().isEmpty()) {
            contentDataArrayList.add(getContentData(getBaseActivity().getString(R.string.work_type), jobDetailData.getTType()));
        }
        if (jobDetailData.getDutys() != null && !jobDetailData.getDutys().isEmpty()) {
            contentDataArrayList.add(getContentData(getBaseActivity().getString(R.string.company_duty), jobDetailData.getDutys()));
        }
        if (jobDetailData.getWorkAddress() != null && !jobDetailData.getWorkAddress().isEmpty()) {
            contentDataArrayList.add(getContentData(getBaseActivity().getString(R.string.job_address), jobDetailData.getWorkAddress()));
        }
        if (jobDetailData.getWorktime() != null && !jobDetailData.getWorktime().isEmpty()) {
            contentDataArrayList.add(getContentData(getBaseActivity().getString(R.string.job_time), jobDetailData.getWorktime()));
        }
        if (jobDetailData.getSalary() != null && !jobDetailData.getSalary().isEmpty()) {
            // When a salary link is present, the row also carries the link for the adapter;
            // otherwise it is an ordinary field row.
            if (jobDetailData.getSalaryUrl() != null && !jobDetailData.getSalaryUrl().isEmpty()) {
                //有連結特例,設定跟其他有差異
                JobDetailContentData data = new JobDetailContentData();
                data.setContentType(true);
                data.setSalaryUrlStr(jobDetailData.getSalaryUrl());
                data.setTitle(getBaseActivity().getString(R.string.work_treatment));
                data.setContent(jobDetailData.getSalary());

                contentDataArrayList.add(data);
            }
            else
            {
                contentDataArrayList.add(getContentData(getBaseActivity().getString(R.string.work_treatment), jobDetailData.getSalary()));
            }
        }
        if (jobDetailData.getVacation() != null && !jobDetailData.getVacation().isEmpty()) {
            contentDataArrayList.add(getContentData(getBaseActivity().getString(R.string.holiday_system), jobDetailData.getVacation()));
        }
        if (jobDetailData.getPersons() != null && !jobDetailData.getPersons().isEmpty()) {
            contentDataArrayList.add(getContentData(getBaseActivity().getString(R.string.job_person), jobDetailData.getPersons()));
        }
        if (jobDetailData.getManagement() != null && !jobDetailData.getManagement().isEmpty()) {
            contentDataArrayList.add(getContentData(getBaseActivity().getString(R.string.job_management), jobDetailData.getManagement()));
        }
        if (jobDetailData.getExpire() != null && !jobDetailData.getExpire().isEmpty()) {
            contentDataArrayList.add(getContentData(getBaseActivity().getString(R.string.job_expire), jobDetailData.getExpire()));
        }
        if (jobDetailData.getEvection() != null && !jobDetailData.getEvection().isEmpty()) {
            contentDataArrayList.add(getContentData(getBaseActivity().getString(R.string.job_evection), jobDetailData.getEvection()));
        }
        if (jobDetailData.getProspect() != null && !jobDetailData.getProspect().isEmpty()) {
            contentDataArrayList.add(getContentData(getBaseActivity().getString(R.string.job_prospect), jobDetailData.getProspect()));
        }
        if (jobDetailData.getTalks() != null && !jobDetailData.getTalks().isEmpty()) {
            contentDataArrayList.add(getContentData(getBaseActivity().getString(R.string.job_talks), jobDetailData.getTalks()));
        }
        if (jobDetailData.getFeature() != null && !jobDetailData.getFeature().isEmpty()) {
            contentDataArrayList.add(getContentData(getBaseActivity().getString(R.string.policy_benfit), jobDetailData.getFeature()));
        }
        //應徵人員條件
        if( jobInfoTitle(jobDetailData) ) {
            contentDataArrayList.add(addTitleData(getBaseActivity().getString(R.string.work_restriction)));
        }
        if (jobDetailData.getCharacter() != null && !jobDetailData.getCharacter().isEmpty()) {
            contentDataArrayList.add(getContentData(getBaseActivity().getString(R.string.identity_category), jobDetailData.getCharacter()));
        }
        if (jobDetailData.getGrade() != null && !jobDetailData.getGrade().isEmpty()) {
            contentDataArrayList.add(getContentData(getBaseActivity().getString(R.string.job_grade), jobDetailData.getGrade()));
        }
        if (jobDetailData.getMajors() != null && !jobDetailData.getMajors().isEmpty()) {
            contentDataArrayList.add(getContentData(getBaseActivity().getString(R.string.job_majors), jobDetailData.getMajors()));
        }
        if (jobDetailData.getExperience() != null && !jobDetailData.getExperience().isEmpty()) {
            contentDataArrayList.add(getContentData(getBaseActivity().getString(R.string.work_experience), jobDetailData.getExperience()));
        }
        if (jobDetailData.getNewLang0() != null && !jobDetailData.getNewLang0().isEmpty()) {
            // The language list is turned into an HTML string; the row is still added with an
            // empty string if no entry has exactly four levels.
            contentDataArrayList.add(getContentData(getBaseActivity().getString(R.string.resume_title_language), setLang(jobDetailData.getNewLang0())));
        }
        if (jobDetailData.getNewLang1() != null && !jobDetailData.getNewLang1().isEmpty()) {
            // setDialect renders only the first dialect in the list.
            contentDataArrayList.add(getContentData(getBaseActivity().getString(R.string.job_lang), setDialect(jobDetailData.getNewLang1())));
        }
        if (jobDetailData.getCarLisence() != null && !jobDetailData.getCarLisence().isEmpty()) {
            contentDataArrayList.add(getContentData(getBaseActivity().getString(R.string.job_lisence), jobDetailData.getCarLisence()));
        }
        if (jobDetailData.getCar() != null && !jobDetailData.getCar().isEmpty()) {
            contentDataArrayList.add(getContentData(getBaseActivity().getString(R.string.job_car), jobDetailData.getCar()));
        }
        if (jobDetailData.getCompskill() != null && !jobDetailData.getCompskill().isEmpty()) {
            contentDataArrayList.add(getContentData(getBaseActivity().getString(R.string.comp_skill), jobDetailData.getCompskill()));
        }
        if (jobDetailData.getCertifys() != null && !jobDetailData.getCertifys().isEmpty()) {
            contentDataArrayList.add(getContentData(getBaseActivity().getString(R.string.job_certifys), jobDetailData.getCertifys()));
        }
        if (jobDetailData.getKeyinC() != null && !jobDetailData.getKeyinC().isEmpty()) {
            contentDataArrayList.add(getContentData(getBaseActivity().getString(R.string.job_keyinc), jobDetailData.getKeyinC()));
        }
        if (jobDetailData.getKeyinE() != null && !jobDetailData.getKeyinE().isEmpty()) {
            contentDataArrayList.add(getContentData(getBaseActivity().getString(R.string.job_keyine), jobDetailData.getKeyinE()));
        }
        if (jobDetailData.getAdditional() != null && !jobDetailData.getAdditional().isEmpty()) {
            contentDataArrayList.add(getContentData(getBaseActivity().getString(R.string.job_additional), jobDetailData.getAdditional()));
        }
        //應徵方式
        if( jobCateTitle(jobDetailData) ) {
            contentDataArrayList.add(addTitleData(getBaseActivity().getString(R.string.work_applyType)));
        }
        if (jobDetailData.getContact() != null && !jobDetailData.getContact().isEmpty()) {
            contentDataArrayList.add(getContentData(getBaseActivity().getString(R.string.job_contact), jobDetailData.getContact()));
        }
        if (jobDetailData.getMobile() != null && !jobDetailData.getMobile().isEmpty()) {
            contentDataArrayList.add(getContentData(getBaseActivity().getString(R.string.job_phone), jobDetailData.getMobile()));
        }
        if (jobDetailData.getTel() != null && !jobDetailData.getTel().isEmpty()) {
            contentDataArrayList.add(getContentData(getBaseActivity().getString(R.string.job_tel), jobDetailData.getTel()));
        }
        if (jobDetailData.getFax() != null && !jobDetailData.getFax().isEmpty()) {
            contentDataArrayList.add(getContentData(getBaseActivity().getString(R.string.job_fax), jobDetailData.getFax()));
        }
        if (jobDetailData.getEmail() != null && !jobDetailData.getEmail().isEmpty()) {
            contentDataArrayList.add(getContentData(getBaseActivity().getString(R.string.resume_text_email), jobDetailData.getEmail()));
        }
        if (jobDetailData.getMailAddress() != null && !jobDetailData.getMailAddress().isEmpty()) {
            contentDataArrayList.add(getContentData(getBaseActivity().getString(R.string.job_mailaddress), jobDetailData.getMailAddress()));
        }
        if (jobDetailData.getContactAddress() != null && !jobDetailData.getContactAddress().isEmpty()) {
            contentDataArrayList.add(getContentData(getBaseActivity().getString(R.string.job_contactaddress), jobDetailData.getContactAddress()));
        }

        if (jobDetailData.getRecruitOther() != null && !jobDetailData.getRecruitOther().isEmpty()) {
            contentDataArrayList.add(getContentData(getBaseActivity().getString(R.string.job_recruit), jobDetailData.getRecruitOther()));
        }


        // The adapter gets conentCallback, which handles the MAIL, TEL and MAP actions raised from
        // rows.
        DetailContentAdapter mAdapter = new DetailContentAdapter(getBaseActivity(), contentDataArrayList, conentCallback);
        mDetailCotentRecycler.setAdapter(mAdapter);
        mDetailCotentRecycler.setLayoutManager(layoutManager);
    }

    /**
     * true = 標題顯示
     */
    private boolean jobCateTitle (JobDetailData jobDetailData)
    {
        // True when at least one application-method field is non-null and non-empty, matching the
        // rows the third section adds.
        return checkStringNotNull(jobDetailData.getContact())
                || checkStringNotNull(jobDetailData.getMobile())
                || checkStringNotNull(jobDetailData.getTel())
                || checkStringNotNull(jobDetailData.getFax())
                || checkStringNotNull(jobDetailData.getEmail())
                || checkStringNotNull(jobDetailData.getMailAddress())
                || checkStringNotNull(jobDetailData.getContactAddress())
                || checkStringNotNull(jobDetailData.getRecruitOther());
    }

    /**
     * true = 標題顯示
     */
    private boolean jobTypeTitle(JobDetailData jobDetailData)
    {
        // True when at least one work-information field has text, matching the rows added under
        // that header.
        return checkStringNotNull(jobDetailData.getTType())
                || checkStringNotNull(jobDetailData.getDutys())
                || checkStringNotNull(jobDetailData.getWorkAddress())
                || checkStringNotNull(jobDetailData.getWorktime())
                || checkStringNotNull(jobDetailData.getSalary())
                || checkStringNotNull(jobDetailData.getVacation())
                || checkStringNotNull(jobDetailData.getPersons())
                || checkStringNotNull(jobDetailData.getManagement())
                || checkStringNotNull(jobDetailData.getExpire())
                || checkStringNotNull(jobDetailData.getEvection())
                || checkStringNotNull(jobDetailData.getProspect())
                || checkStringNotNull(jobDetailData.getTalks())
                || checkStringNotNull(jobDetailData.getFeature());
    }

    /**
     * The language fields are lists, so they are checked for emptiness directly instead of through
     * checkStringNotNull.
     */
    private boolean jobInfoTitle(JobDetailData jobDetailData)
    {
        return checkStringNotNull(jobDetailData.getCharacter()) ||
                checkStringNotNull(jobDetailData.getGrade()) ||
                checkStringNotNull(jobDetailData.getMajors()) ||
                checkStringNotNull(jobDetailData.getExperience()) ||
                (jobDetailData.getNewLang0() != null && !jobDetailData.getNewLang0().isEmpty()) ||
                (jobDetailData.getNewLang1() != null && !jobDetailData.getNewLang1().isEmpty()) ||
                checkStringNotNull(jobDetailData.getCarLisence()) ||
                checkStringNotNull(jobDetailData.getCar()) ||
                checkStringNotNull(jobDetailData.getCompskill()) ||
                checkStringNotNull(jobDetailData.getCertifys()) ||
                checkStringNotNull(jobDetailData.getKeyinC()) ||
                checkStringNotNull(jobDetailData.getKeyinE()) ||
                checkStringNotNull(jobDetailData.getAdditional())
                ;
    }

    /**
     * Returns false for both null and the empty string.
     */
    private boolean checkStringNotNull(String input)
    {
        return input != null && !input.isEmpty();
    }


    /**
     * A null or empty title or content is simply not set; contentType true marks a field row, not
     * a header.
     */
    private JobDetailContentData getContentData(String title, String content) {
        JobDetailContentData contentData = new JobDetailContentData();
        if (title != null && !title.isEmpty())
            contentData.setTitle(title);
        if (content != null && !content.isEmpty())
            contentData.setContent(content);

        contentData.setContentType(true);
        return contentData;
    }

    /**
     * 顯示語言(工作內容)
     */
    private String setLang(ArrayList<LanguageInfo> list) {
        // For each entry, langLevelN is split on commas. With "a,b,c,d" the entry adds its name in
        // a colored font, then listening a and speaking b on one line and reading c and writing d
        // on the next. An empty or null list gives "".
        if (list != null && list.size() > 0) {
            String lang = "";
            for (int j = 0; j < list.size(); j++) {
                LanguageInfo info = list.get(j);
                // Entries that do not split into exactly four parts are skipped. The separator
                // depends on j rather than on whether something was already appended, so if the
                // first entry is skipped, the text starts with a break.
                String langLevel[] = info.getLangLevelN().split(",");
                if (langLevel.length == 4) {
                    if (j > 0)
                        lang += "<br>";
                    lang += "<font color=\"#129DA2\">" + info.getLangN() + "</font>"
                            + "<br>聽:" + langLevel[0] + " 說:" + langLevel[1] + "<br>讀:" + langLevel[2] + " 寫:" + langLevel[3];
                }
            }
            return lang;
        } else {
            return "";
        }
    }

    /**
     * 顯示方言(工作內容)
     */
    private String setDialect(ArrayList<DialectInfo> list) {
        // Returns the first entry's name in the same colored font, followed by a space and its
        // level; later entries are ignored, and an empty or null list gives "".
        if (list != null && list.size() > 0) {
            TextView langText = new TextView(getBaseActivity());
            langText.setTextColor(getResources().getColor(R.color.black));

            if (list.size() > 0) {
                DialectInfo info = list.get(0);
                return "<font color=\"#129DA2\">" + info.getDialectN() + "</font>"
                        + " " + info.getDialectLevelN();
            }
        }
        return "";
    }

    @SuppressLint("SimpleDateFormat")
    private void setButton() {
        // firstMailTime, when present, is the time of the latest interview notice; recruit flag
        // false means the job takes contact by mail or phone instead of in-app delivery.
        String firstMailTime = jobDetailData.getFirstMailTime();
        boolean isRecruit = jobDetailData.isRecruitFlag();

        // Selected is the default look; the branches below turn it off where the button is
        // disabled.
        mSubButton.setSelected(true);
        //不招募
        if (!isRecruit) {
            checkRecruitMode();
            bottomBarAnim();
            return;
        }

        // For recruiting jobs a click goes to the bt_resume case of myOnClickListener.
        mSubButton.setOnClickListener(myOnClickListener);
        //沒投過 , 從列表進來，沒收到待面試通知
        if (firstMailTime == null) {//沒有待面試通知
            CropAndJobStatusData corpAndDataStatusData = (CropAndJobStatusData)
                    DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.CORP_AND_JOB);
            //沒收到通知，從首頁4個狀態進來
            if (corpAndDataStatusData != null) {
                // setup() has to run before getJobDeliverHashSet() is read.
                corpAndDataStatusData.setup();
                //再看看是否有在待面試清單裡
                if (corpAndDataStatusData.getJobDeliverHashSet().contains(jobDetailData.getPositionID())){
                    mSubButton.setClickable(false);
                    mSubButton.setSelected(false);
                    mSubButton.setText(R.string.resume_btn_interviewed);//變成已徵選
                    mSubmitButtonSubText.setText(R.string.resume_btn_interview_info_in24);
                    mSubmitButtonSubText.setVisibility(View.VISIBLE);//顯示24小時
                }else{
                    mSubButton.setClickable(true);
                    mSubButton.setSelected(true);
                    mSubButton.setText(R.string.title_deliver);
                    mSubmitButtonSubText.setVisibility(View.GONE);
                }

            } else {//從列表進來
                mSubButton.setClickable(true);
                // Without stored status data the button stays clickable, and its selected look
                // only reflects whether the user is logged in.
                if (isLogin())
                    mSubButton.setSelected(true);
                else
                    mSubButton.setSelected(false);
                mSubButton.setText(R.string.title_deliver);
            }
        } else {//有待面試通知
            try {
                Date date = mMailDateFormat.parse(firstMailTime);//此次待面試時間
                // A per-position key, CORP_JOB_POSITION plus the ID, marks a delivery stored
                // elsewhere; it counts only when the stored value equals this position's ID.
                String deliverId = (String) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.CORP_JOB_POSITION + jobDetailData.getPositionID());
                if (deliverId != null && !deliverId.isEmpty() && deliverId.equals(jobDetailData.getPositionID())) {
                    mSubButton.setClickable(false);
                    mSubButton.setSelected(false);
                    mSubButton.setText(R.string.resume_btn_interviewed);//變成已徵選
                    mSubmitButtonSubText.setText(R.string.resume_btn_interview_info_in24);
                } else if (isIn24hour(date)) {//在24小時內
                    mSubButton.setClickable(false);
                    mSubButton.setSelected(false);
                    mSubButton.setText(R.string.resume_btn_interviewed);//變成已徵選
                    mSubmitButtonSubText.setText(R.string.resume_btn_interview_info_in24);
                } else {//超過24小時再投一次
                    mSubButton.setClickable(true);
                    mSubButton.setSelected(true);
                    mSubButton.setText(R.string.resume_btn_interview_again);
                    // After 24 hours, applying again is allowed, and the notice date is written as
                    // yyyy.MM.dd in place of the [date] placeholder in the info text.
                    String formatDate = new SimpleDateFormat("yyyy.MM.dd").format(date);
                    String sInfo = getBaseActivity().getString(R.string.resume_btn_interviewed_info).replace("[date]", formatDate);
                    mSubmitButtonSubText.setText(sInfo);
                }
                mSubmitButtonSubText.setVisibility(View.VISIBLE);//顯示24小時

            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        bottomBarAnim();
    }


    private void showReportDialog() {
        // The full display height in pixels is handed to the sheet.
        DisplayMetrics metrics = new DisplayMetrics();
        getBaseActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        final ReportBottomSheet reportBottomSheet = new ReportBottomSheet(getBaseActivity());
        reportBottomSheet.setHeight(height);
        // The sheet's right text acts as the submit action.
        reportBottomSheet.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logged-out users are sent to login, with IS_FROM_JOB_LIST set so the login flow
                // knows where the user came from.
                if(!isLogin()){//沒有登入
                    DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.IS_FROM_JOB_LIST, true);
                    gotoNextPage(new LoginFragment());
                }else {
                    String subject = reportBottomSheet.getSubject();
                    String question = reportBottomSheet.getQuestion();
                    // A subject is required and the question is passed as-is; with no subject a
                    // tip dialog opens and the sheet stays open.
                    if (subject != null && !subject.isEmpty()) {
                        sendReport(subject, question);
                        reportBottomSheet.dismiss();
                    } else showCustomDialog(getString(R.string.title_tip), getString(R.string.choseType), new CustomDialogCallBack() {
                        @Override
                        public void dataCallBack() {

                        }

                        @Override
                        public void dataCallBack(String data) {

                        }
                    });
                }
            }
        });
        reportBottomSheet.show();
    }

    /**
     * 加入或取消收藏
     */
    private void changeCollectedStatus() {
        // The flag flips before the request, and the response handler updates the icon. On failure
        // the response handler restores the flag, so it matches the icon.
        if (jobData == null) return;
        jobData.setCollected(!jobData.isCollected());
        changeJobCollectedStatus(jobData.getPositionID(), jobData.isCollected(), this);
    }

    /**
     * 寄發舉發信件
     *
     * @param subject  寄發之主旨
     * @param question 寄發之問題內容
     */
    private void sendReport(String subject, String question) {
        // Tag 30012 routes the reply to the report case in onResult, which dismisses this progress
        // view and shows a snackbar.
        UserData userData = getUserData();
        Date date = new Date();
        showProgressView(true);
        sendFireBaseandGAEvent(getString(R.string.event_description_report_send), "click", false);
        // Besides the user's contact details, the report carries the device model, OS release, a
        // formatted app version, the company, the position and the current time.
        ApiManager.getInstance().suggestReply(30012, userData.getUserID(), subject, question,
                userData.getName(), userData.getEmail(), userData.getMobilePhone(),
                Build.MODEL, Build.VERSION.RELEASE, String.format(getString(R.string.job_version), "5.0.4.5", 166),
                jobDetailData.getCompanyName(), jobDetailData.getPosition(), Utils.parseDateString(date), this);
    }

    /**
     * 進入公司詳細資料頁面
     */
    private void openCompanyDetail() {
        // Does nothing until detail loads or when this instance was created with the company link
        // disabled.
        if (isCompanyEnable && jobDetailData != null) {
            gotoNextPage(CompanyDetailFragment.newInstance(jobDetailData.getCompanyID(),1),true,true);
        }
    }

    private void openDeliverResumePage(boolean isFromList) {
        // Checks run in order: missing user data, not logged in, age under 15, detail missing, job
        // not recruiting, and only then the delivery page opens.
        if (getUserData() == null) return;
        UserData userData = getUserData();

        //未登入要先登入
        if (!isLogin()) {
            // The loaded detail is stored for the login flow together with the IS_FROM_JOB_LIST
            // flag.
            DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.IS_FROM_JOB_LIST, true);
            DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.LOGIN_JOB_DATA, jobDetailData);
            gotoNextPage(new LoginFragment());
            return;
        }

        //年齡不足不能投履歷
        if (userData != null && userData.getAge() < 15) {
            getBaseActivity().showDialog(getResources().getString(R.string.system_title),
                    getString(R.string.old_not_16), getString(R.string.btn_ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            //不能投履，返回上一頁
                            onFragmentBackPressed();
                        }
                    });
        }
        //職缺資料載入失敗
        else if (jobDetailData == null) {
            getBaseActivity().showDialog(getResources().getString(R.string.system_title),
                    getString(R.string.error_failed_to_load_data), getString(R.string.btn_ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            //不能投履，返回上一頁
                            onFragmentBackPressed();
                        }
                    });
        }
        //不招募，顯示其他應徵方式
        else if (!jobDetailData.isRecruitFlag()) {//沒有招聘
            showBottomSheetDialog(INTERVIEW_BOTTOM_ALL);
        } else {
            gotoNextPage(new DeliveryFragment());
        }

    }


    /**
     * Worked example: a notice 10 hours old gives a difference of 36,000,000 ms, below 86,400,000,
     * so the result is true. A notice time in the future gives a negative difference, which is
     * also true.
     */
    private boolean isIn24hour(Date firstDate) {
        long nowMili = Calendar.getInstance().getTime().getTime();
        long firstSendMailMili = firstDate.getTime();
        long diffMilis = nowMili - firstSendMailMili;
        return diffMilis < 1000 * 60 * 60 * 24;
    }


    /**
     * setAnimation attaches the slide-up so it plays as the bar becomes visible.
     */
    private void bottomBarAnim() {
        Animation animation = AnimationUtils.loadAnimation(getBaseActivity(), R.anim.slide_up);
        bottomBar.setAnimation(animation);
        bottomBar.setVisibility(View.VISIBLE);
    }



    /**
     * Chooses the button for a non-recruiting job from which contacts exist. Only null is tested,
     * so an empty string counts as present. Email plus a phone gives a choose button that opens
     * the sheet; email alone sends mail; a phone alone calls; with nothing the button is disabled
     * and the text suggests other ways to apply.
     */
    private void checkRecruitMode() {
        //不招聘。如果有email跟Tel就可以直接選並寄出，Tel與Email需二選一。
        try {
            String email = jobDetailData.getEmail();
            final String telephone = jobDetailData.getTel();
            final String mobilePhone = jobDetailData.getMobile();

            // Ideographic (full-width) spaces between addresses become commas, so several
            // addresses form one mailto list.
            if (email != null)
                email = email.replaceAll("\u3000", ",");

            if (email != null && (mobilePhone != null || telephone != null)) {
                mSubButton.setClickable(true);
                mSubButton.setSelected(true);
                mSubButton.setText(R.string.resume_btn_select);

                //電話與mobile存在
                if (mobilePhone != null && telephone != null) {
                    mSubButton.setOnClickListener(view -> showBottomSheetDialog(INTERVIEW_BOTTOM_ALL));
                } else if (mobilePhone != null) {//只有手機
                    mSubButton.setOnClickListener(view -> showBottomSheetDialog(INTERVIEW_BOTTOM_EMAIL_PHONE));
                } else {//只有電話
                    mSubButton.setOnClickListener(view -> showBottomSheetDialog(INTERVIEW_BOTTOM_EMAIL_TEL));
                }

            //電話與手機都不存在。
            } else if (mobilePhone == null && telephone == null) {
                //只有Email。
                if (email != null) {
                    mSubButton.setClickable(true);
                    mSubButton.setSelected(true);
                    mSubButton.setText(R.string.resume_btn_email);
                    final String sendEmail = email;
                    mSubButton.setOnClickListener(view -> actionSendEmail(sendEmail));
                } else {//電話跟Email都沒有
                    mSubButton.setClickable(false);
                    mSubButton.setSelected(false);
                    mSubButton.setText(R.string.resume_btn_dont_send);
                    mSubmitButtonSubText.setText(getBaseActivity().getString(R.string.resume_btn_use_other));

                }
            } else {//沒有email，只有電話或手機
                mSubButton.setClickable(true);
                mSubButton.setSelected(true);
                mSubButton.setText(R.string.resume_btn_phone);
                mSubButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // With both numbers the user chooses in a sheet; with one, the call starts
                        // directly.
                        if (telephone != null && mobilePhone != null) {//有電話跟有手機
                            showBottomSheetDialog(INTERVIEW_BOTTOM_TEL_PHONE);
                        } else if (telephone != null) {//有電話沒有手機
                            actionToCallPhone(telephone);
                        } else {//有手機沒有電話
                            actionToCallPhone(mobilePhone);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * 面試資訊(bottom sheet)
     * paramType決定要顯示的聯絡選項
     */
    private void showBottomSheetDialog(int paramType) {
        // A new sheet is built each time and kept in the field so the cancel item in
        // OnBottomItemClick can dismiss it.
        bottomSheetDialog = new CustomBottomSheet(getBaseActivity(), 1);
        bottomSheetDialog.setBottomSheetTitle(getString(R.string.work_applyType));
        bottomSheetDialog.getCheckButton().setVisibility(View.GONE);
        bottomSheetDialog.getRightTextView().setVisibility(View.INVISIBLE);
        RecyclerView mRecyclerView = bottomSheetDialog.getRecyclerView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Parallel lists: list holds the row labels and listValue holds the contact shown at the
        // same index.
        ArrayList<String> list = new ArrayList<>();
        ArrayList<String> listValue = new ArrayList<>();
        //產生資料
        String telephone = "", mobilePhone = "", email = "";
        // Missing values become "", so neither list holds null.
        if (jobDetailData.getTel() != null)
            telephone = jobDetailData.getTel();
        if (jobDetailData.getMobile() != null)
            mobilePhone = jobDetailData.getMobile();
        if (jobDetailData.getEmail() != null) {
            email = jobDetailData.getEmail().replaceAll("\u3000", ",");
        }

        switch (paramType)
        {
            //Email,電話跟手機都要顯示
            case INTERVIEW_BOTTOM_ALL:{
                list.add(getBaseActivity().getString(R.string.resume_btn_send_email));
                list.add(getBaseActivity().getString(R.string.resume_btn_tel_call));
                list.add(getBaseActivity().getString(R.string.resume_btn_phone_call));

                listValue.add(email);
                listValue.add(telephone);
                listValue.add(mobilePhone);
                break;
            }

            case INTERVIEW_BOTTOM_EMAIL_TEL:{//Email加電話
                list.add(getString(R.string.resume_btn_send_email));
                list.add(getBaseActivity().getString(R.string.resume_btn_tel_call));

                listValue.add(email);
                listValue.add(telephone);
                break;
            }

            case INTERVIEW_BOTTOM_EMAIL_PHONE:{//Email加手機
                list.add(getString(R.string.resume_btn_send_email));
                list.add(getBaseActivity().getString(R.string.resume_btn_phone_call));
                listValue.add(email);
                listValue.add(mobilePhone);
                break;
            }

            case INTERVIEW_BOTTOM_TEL_PHONE:{//電話加手機
                list.add(getBaseActivity().getString(R.string.resume_btn_tel_call));
                list.add(getBaseActivity().getString(R.string.resume_btn_phone_call));

                listValue.add(telephone);
                listValue.add(mobilePhone);
                break;
            }
        }

        // The adapter reports taps back through OnBottomItemClick, which matches the label text
        // against the same string resources.
        JobInterViewAdapter mAdapter = new JobInterViewAdapter(getBaseActivity(), list, listValue, this);
        mRecyclerView.setAdapter(mAdapter);
        bottomSheetDialog.show();
    }

    @Override
    public void onResult(ResultHttpData resultHttpData) {
        super.onResult(resultHttpData);
        int tag = resultHttpData.getTag();
        switch (tag) {
            //職缺詳細
            case 20014:
                dismissProgressView();
                if (resultHttpData.getRtnCode() == 200) {
                    // A 200 reply with no data returns without requesting similar jobs.
                    if (resultHttpData.getRtnData() == null) return;
                    jobDetailData = (JobDetailData) resultHttpData.getRtnData();
                    if(jobDetailData != null) {
                        // An empty company ID means no posting came back, so the page closes and a
                        // no-data tip is shown.
                        if(jobDetailData.getCompanyID().isEmpty()){
                            gotoBack();
                            showCustomDialog(getBaseActivity().getString(R.string.tip_title),getBaseActivity().getString(R.string.QueryNoData_job),null);
                            return;
                        }

                        // The detail is stored in DataManager under JOBDETAILDATA.
                        DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.JOBDETAILDATA, jobDetailData);
                        imgCompany.setText(jobDetailData.getCompanyName(),1);
                        imgCompany.setImage(jobDetailData.getCompanyLogo(),2);
                        positionText.setText(jobDetailData.getPosition());
                        companyNameText.setText(jobDetailData.getCompanyName());
                        otherJobCount.setText(String.valueOf(jobDetailData.getPositionCount()));
                        resumeExperienceCount.setText(String.valueOf(jobDetailData.getDiscussCount()));
                        // Posted so the title bar has been measured; its height becomes the body's
                        // top padding, with 44 px on each side.
                        titlebarLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                bodyLayout.setPadding(44,titlebarLayout.getHeight(),44,0);
                            }
                        });

                        //應徵人數
                        int reInt = Integer.parseInt(jobDetailData.getRecruits().
                                isEmpty() ? "0" : jobDetailData.getRecruits());
                        ColorStateList color = ColorStateList.valueOf(getBaseActivity().getResources().getColor(R.color.blue_green));
                        if (reInt >= 0 && reInt <= 10) {
                            applicationCount.setText(getResources().getString(R.string.two_weeks_send));
                        }else if (reInt > 10 && reInt <= 30) {
                            ImageViewCompat.setImageTintList(applicationCountImg2, color);
                            applicationCount.setText(getResources().getString(R.string.two_weeks_send_11_30));
                        }else if (reInt > 30 && reInt <= 50) {
                            ImageViewCompat.setImageTintList(applicationCountImg2, color);
                            ImageViewCompat.setImageTintList(applicationCountImg3, color);
                            applicationCount.setText(getResources().getString(R.string.two_weeks_send_31_50));
                        }else if (reInt > 50) {
                            ImageViewCompat.setImageTintList(applicationCountImg2, color);
                            ImageViewCompat.setImageTintList(applicationCountImg3, color);
                            ImageViewCompat.setImageTintList(applicationCountImg4, color);
                            applicationCount.setText(getResources().getString(R.string.two_weeks_send_50));
                        }
                        // Records the posting under type "DBJob" through saveReadData.
                        ReadData readData = new ReadData();
                        readData.setType("DBJob");
                        readData.setReadId(jobDetailData.getPositionID());
                        readData.setPositionName(jobDetailData.getPosition());
                        readData.setPositionCompany(jobDetailData.getCompanyName());
                        readData.setSalary(jobDetailData.getSalary());
                        saveReadData(readData);
                        // The detail rows and tabs are built before the button state is set.
                        setupCotentRecycler(jobDetailData);
                        setButton();
                    }
                    // Similar jobs are requested with the seed's position ID under tag 20201.
                    ApiManager.getInstance().getSimilarPosition(20201,"",jobData.getPositionID(),this);
                } else {
                    // A -2 code ends silently with no dialog.
                    if (resultHttpData.getRtnCode() == -2)
                        return;

                    // With a server message the user sees it and goes back on OK; with no message
                    // nothing is shown.
                    if(resultHttpData.getRtnDataString() != null && !resultHttpData.getRtnDataString().isEmpty())
                        getBaseActivity().showDialog(getString(R.string.system_title), resultHttpData.getRtnDataString(), getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                onFragmentBackPressed();
                            }
                        });
                    return;
                }
                break;

            //相似的推薦(推薦職缺)
            case 20201:
                // Similar jobs are shown only on 200 with data; this adapter reports taps through
                // ItemListener.
                if (resultHttpData.getRtnCode() == 200) {
                    if (resultHttpData.getRtnData() == null) return;
                    sameJobData = (JobData[]) resultHttpData.getRtnData();
                    SameJobAdapter sameJobAdapter = new SameJobAdapter(getBaseActivity(), sameJobData,this);
                    LinearLayoutManager jobLayoutManager = new LinearLayoutManager(getBaseActivity());
                    jobLayoutManager.setOrientation(RecyclerView.VERTICAL);
                    sameJobRecyclerView.setItemAnimator(new DefaultItemAnimator());
                    sameJobRecyclerView.setLayoutManager(jobLayoutManager);
                    sameJobRecyclerView.setAdapter(sameJobAdapter);
                }
                break;
            /**
             * 收藏職缺20020
             */
            case 20020:
                // On success the ID is added to the stored favorites, the collect animation plays,
                // the icon turns selected and the count refreshes.
                if (resultHttpData.getRtnCode() == 200) {
                    collectJob.add(jobData.getPositionID());
                    DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.COLLECT_JOB_POSITION, collectJob);
                    Utils.getUtils(getBaseActivity()).setCollectAnimation(collectionAnimation);//收藏動畫
                    favorite.setImageResource(R.drawable.icon_42_like_select);
                    showCollectCount(collectCount);
                } else {
                    // On failure the flag goes back to false, undoing the flip made before the
                    // request; -2 skips the error dialog.
                    jobData.setCollected(false);
                    if (resultHttpData.getRtnCode() == -2) return;
                    showResultFailDialog(resultHttpData.getRtnCode());
                }
                break;
            /**
             * 取消收藏職缺20021
             */
            case 20021:
                if (resultHttpData.getRtnCode() == 200) {
                    // ArrayList.remove(Object) drops the first entry equal to this ID.
                    collectJob.remove(jobData.getPositionID());
                    DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.COLLECT_JOB_POSITION, collectJob);
                    favorite.setImageResource(R.drawable.icon_42_like_normal);
                    showCollectCount(collectCount);
                } else {
                    // On failure the flag goes back to true, undoing the flip made before the
                    // request.
                    jobData.setCollected(true);
                    if (resultHttpData.getRtnCode() == -2) return;
                    showResultFailDialog(resultHttpData.getRtnCode());
                }
                break;

            case 30012:
                dismissProgressView();
                if (resultHttpData.getRtnCode() == 200) {
                    sendFireBaseandGAEvent(getString(R.string.event_description_report_success), "click", false);
                    showBaseSnackBar(getBaseActivity().getResources().getString(R.string.submit_success), R.drawable.icon_view_22_success);
                } else {
                    showBaseSnackBar(getBaseActivity().getResources().getString(R.string.submit_failure), R.drawable.icon_view_22_error);
                }
                break;
        }
    }

    @Override
    public void OnBottomItemClick(String item) {
        try {
            if (item.equals(getBaseActivity().getString(R.string.resume_btn_tel_call))) {
                actionToCallPhone(jobDetailData.getTel());
            } else if (item.equals(getBaseActivity().getString(R.string.resume_btn_phone_call))) {
                actionToCallPhone(jobDetailData.getMobile());
            } else if (item.equals(getBaseActivity().getString(R.string.resume_btn_send_email))) {
                if (jobDetailData.getEmail() != null) {
                    String email = jobDetailData.getEmail().replaceAll("\u3000", ",");
                    actionSendEmail(email);
                }
            }else if(item.equals(getBaseActivity().getString(R.string.btn_cancel))){
                bottomSheetDialog.dismiss();
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    public void actionSendEmail(String email) {
        try {
            // ACTION_SENDTO with a mailto URI opens only mail apps; startActivity throws when no
            // app can handle it, and that is caught below.
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
            startActivity(emailIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 設定地圖
     */
    private boolean setMap(GoogleMap gMap, String companyName, String address, String xPoint, String yPoint) {

        // Returns false with no map, with either coordinate missing, or when either coordinate
        // fails to parse as a double; true once the marker is placed.
        if (gMap == null)
            return false;

        double xPointDouble, yPointDouble;

        if (xPoint != null && yPoint != null) {

            LogInfo.e(CompanyDetailFragment.class, "Address location: (" + xPoint + "," + yPoint + ")");

            try {
                xPointDouble = Double.parseDouble(xPoint);
                yPointDouble = Double.parseDouble(yPoint);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }

        // xPoint is used as latitude and yPoint as longitude.
        LatLng location = new LatLng(xPointDouble, yPointDouble);

        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.gps);

        // addMarker runs on each successful call, and nothing here clears earlier markers; the
        // info window opens at once, showing the company name and address.
        Marker gMapMarker = gMap.addMarker(new MarkerOptions().icon(bitmapDescriptor).position(location).title(companyName).snippet(address));

        gMapMarker.showInfoWindow();

        // Zoom 17 is a street-level view centered on the marker.
        gMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 17f));

        return true;
    }

    /**
     * 切換模式
     */
    private void switchMode() {
        isMapMode = !isMapMode;
        showMode();
    }

    /**
     * 切換地圖與職缺內容的顯示
     */
    private void showMode() {
        // Map mode shows the map layout, hides collectLayout and changes the title; content mode
        // does the reverse.
        if (!isMapMode) {
            mMapLayout.setVisibility(View.GONE);
            collectLayout.setVisibility(View.VISIBLE);
            titleName.setText(getString(R.string.corp_descript));
        } else {
            mMapLayout.setVisibility(View.VISIBLE);
            collectLayout.setVisibility(View.GONE);
            titleName.setText(getString(R.string.title_company_detail_map));
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Turns off the my-location button and, behind the permission check, the my-location
        // layer. The marker is placed now if detail has already loaded; otherwise the MAP action
        // places it later.
        if (googleMap != null) {
            mGoogleMap = googleMap;
            mGoogleMap.getUiSettings().setMyLocationButtonEnabled(false);

            if (Utils.checkHasMyLocationPermission(getActivity())) {
                googleMap.setMyLocationEnabled(false);
            }

            mGoogleMap.animateCamera(CameraUpdateFactory.zoomTo(17));
            if (jobDetailData != null) {
                setMap(mGoogleMap, jobDetailData.getCompanyName(), jobDetailData.getWorkAddress()
                        , jobDetailData.getXpoint(), jobDetailData.getYpoint());
            }
        }
    }

    /** recycler點擊相似職缺*/
    @Override
    public void ItemListener(int position) {

        // Logs the tapped position, then opens a new detail page for that similar job with the
        // company link enabled.
        sendFireBaseandGAEvent(String.format(getString(R.string.event_description_index), position), "click",true);
        gotoNextPage(newInstance(sameJobData[position],true));
    }

    @Override
    public void gotoBack() {
        // While the map is visible, back only returns to the content view; otherwise the listener
        // is notified and the base class navigates.
        if (mMapLayout.getVisibility() == View.VISIBLE)
            switchMode();
        else {
            if(mapListLintener != null)
                mapListLintener.onMapListListener();
            super.gotoBack();
        }
    }


    @Override
    public boolean onFragmentBackPressed() {
        // Returns false when back only closed the map and true when it reached the base handler.
        if (mMapLayout.getVisibility() == View.VISIBLE) {
            switchMode();
        } else {
            if(mapListLintener != null)
                mapListLintener.onMapListListener();
            super.onFragmentBackPressed();
            return true;
        }
        return false;
    }

    private RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // True while the detail recycler is dragging or settling, which lets the scroll-view
            // listener below update the tab.
            isRecyclerScroll = (newState != RecyclerView.SCROLL_STATE_IDLE);
        }
    };



    boolean isRecyclerScroll = false;
    private NestedScrollView.OnScrollChangeListener mOnScrollListener = new NestedScrollView.OnScrollChangeListener() {
        @Override
        public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            // Scroll-view changes that occur while the recycler is idle leave the tab selection as
            // it is.
            if (!isRecyclerScroll) {
                return;
            }
            // For each tab, a posted check compares the previous scroll position with its header's
            // offset. The checks run in tab order, so the last header scrolled past ends up
            // selected.
            for (int i = 0; i < tableLayout.getTabCount(); i++) {

                TabLayout.Tab tab = tableLayout.getTabAt(i);
                int position = (int) tab.getTag();
                mDetailCotentRecycler.post(() -> {
                    if (mDetailCotentRecycler.getChildAt(position) == null) return;
                    if (oldScrollY >= mDetailCotentRecycler.getY() + mDetailCotentRecycler.getChildAt(position).getY()) {
                        // The tab listener is removed around selectTab so this selection does not
                        // trigger the listener's smooth scroll and analytics events.
                        tableLayout.removeOnTabSelectedListener(onTabSelectedListener);
                        tableLayout.selectTab(tab, true);
                        tableLayout.addOnTabSelectedListener(onTabSelectedListener);
                    }
                });
            }
        }
    };

    TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            try {
                // The tag is the header's row index, so an analytics event fires only when a
                // header sits at exactly row 0, 2, 10 or 14; the scroll below runs for any tag.
                int tag = (int) tab.getTag();
                switch (tag) {
                    //工作內容
                    case 0:
                        sendFireBaseandGAEvent(getString(R.string.event_description_content), "click",false);
                        sendFireBaseandGAEvent(getString(R.string.event_description_content),getString(R.string.event_about_us), false);
                        break;
                    //工作資訊
                    case 2:
                        sendFireBaseandGAEvent(getString(R.string.event_description_information), "click",false);
                        break;
                    //應徵資格
                    case 10:
                        sendFireBaseandGAEvent(getString(R.string.event_description_condition), "click",false);
                        break;
                    //應徵方式
                    case 14:
                        sendFireBaseandGAEvent(getString(R.string.event_description_way), "click",false);
                        break;
                }
                mDetailCotentRecycler.post(() -> {
                    // This is posted so rows are laid out before offsets are read. The target is
                    // the recycler's top inside the scroll view plus the header row's top within
                    // the recycler. A page that is leaving has no rows laid out: nothing to scroll to.
                    if (mDetailCotentRecycler.getChildAt(tag) == null) return;
                    float destTopOffset = mDetailCotentRecycler.getY() + mDetailCotentRecycler.getChildAt(tag).getY();
                    nestedScrollView.smoothScrollTo(0, (int) destTopOffset);
                });
            } catch (Exception e) {
                e.getStackTrace();
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    private View.OnClickListener myOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {

                case R.id.bt_resume:    //投履歷按鈕
                    // Utils.canClickAgain gates repeated taps on the apply button.
                    if (!Utils.canClickAgain()) return;
                    sendFireBaseandGAEvent(getString(R.string.event_description_i_want), "click", false);
                    facebookLogEvent("fb_mobile_content_view", new Bundle());

                    // Logged-out users go to login with the loaded detail stored for after login.
                    if(isLogin())
                        openDeliverResumePage(false);
                    else {
                        DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.IS_FROM_JOB_LIST, true);
                        DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.LOGIN_JOB_DATA, jobDetailData);
                        gotoNextPage(new LoginFragment());
                    }
                    break;
                case R.id.img_favorite://愛心按鈕
                    // Favorites need a logged-in user; the flag flip and request happen in
                    // changeCollectedStatus.
                    if(!isLogin()){//沒有登入
                        DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.IS_FROM_JOB_LIST, true);
                        gotoNextPage(new LoginFragment());
                        return;
                    }
                    changeCollectedStatus();
                    break;
                case R.id.img_share://分享按鈕
                    // Sharing waits for detail, since title, content, link and image all come from
                    // it.
                    if (jobDetailData != null) {
                        sendFireBaseandGAEvent(getString(R.string.event_description_share), "click", false);
                        ShareHelper shareHelper = new ShareHelper(getActivity(), jobDetailData.getShareTitle()
                                , jobDetailData.getShareContent(), jobDetailData.getShareLink(), jobDetailData.getShareImg());
                        shareHelper.share();
                    }
                    break;
                case R.id.other_job_layout://這家公司其他職缺
                    if (jobDetailData == null) break;
                    sendFireBaseandGAEvent(getString(R.string.event_description_other), "click", false);
                    // Opens the company's other openings by company ID.
                    gotoNextPage(OtherJobFragment.getInstance(jobDetailData.getCompanyID()), true,true);
                    break;
                case R.id.resume_experience_layout://應徵心得
                    if(jobDetailData != null && jobDetailData.getCompanyID() != null) {
                        sendFireBaseandGAEvent(getString(R.string.event_description_application), "click", false);
                        // Opens the experience page in a web view, with the company ID appended to
                        // the stored address.
                        BaseWebViewActivity.open(getBaseActivity().getString(R.string.resume_experience), experienceURL + jobDetailData.getCompanyID(),isLogin(), getBaseActivity());
                    }
                    break;
                case R.id.report://檢舉按鈕
                    if(isLogin())
                        showReportDialog();
                    else {
                        // Logged-out report taps store LOGIN_DATA_REPORT and go to login.
                        DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.LOGIN_DATA_REPORT, true);
                        gotoNextPage(new LoginFragment());
                    }
                    break;
                case R.id.companyNameText://公司介紹頁
                    openCompanyDetail();
                    break;
            }
        }
    };


    private DetailConentCallback conentCallback = new DetailConentCallback() {
        @Override
        public void DetailConentCallback(String type) {
            // Row actions are ignored until detail has loaded.
            if(jobDetailData == null)
                return;
            switch (type) {
                case "MAIL":
                    // The address is passed without the full-width-space replacement used
                    // elsewhere.
                    actionSendEmail(jobDetailData.getEmail());
                    break;
                case "TEL": //撥打電話
                    actionToCallPhone(jobDetailData.getTel());
                    break;
                case "MAP":
                    // The fragment is registered for back presses so back can close the map, and
                    // the view switches to map mode only when setMap placed a marker.
                    getBaseActivity().setBackPressedListener(JobDetailFragment.this);
                    if(setMap(mGoogleMap, jobDetailData.getCompanyName(), jobDetailData.getWorkAddress()
                            , jobDetailData.getXpoint(), jobDetailData.getYpoint()))
                        switchMode();
                    break;
            }
        }

        @Override
        public void ShowSameList(int position) {

        }
    };
}
