/*
 * Shows one company's details. On view creation it requests the company record (tag 20015); the
 * reply fills the header, the vacancies button, the banner and a recycler of detail rows, then
 * requests similar companies (tag 20200), which fill a second list keeping only entries with open
 * positions. Each section header row adds a tab tagged with its list index: selecting a tab
 * scrolls the outer NestedScrollView to that row, and scrolling while the recycler moves selects
 * the tab for the row passed. The adapter's MAP callback opens an embedded map whose route button
 * finds the user's position and opens a directions link. Replies, clicks, map and location
 * callbacks all share the fragment's fields, so companyDetail must be loaded before the map,
 * route, report and save paths read it.
 */
package dorvovia.app1111.view.CompanyDetail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.BadParcelableException;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.framework.DataManager;
import tw.com.torrovik.IMAndroidSdk.LogInfo;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.JobData.CompanyData;
import com.lorderel.api.data.JobData.CompanyDetail;
import com.lorderel.api.data.JobData.UserData;
import com.lorderel.function.connect.ResultHttpData;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import dorvovia.app1111.InterViewCallback.DetailConentCallback;
import dorvovia.app1111.InterViewCallback.ItemLstener;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.CompanyDetail.DetailAdapter.SameCompanyAdapter;
import dorvovia.app1111.view.CustomView.LogoView;
import dorvovia.app1111.view.JobDetail.DetailAdapter.DetailContentAdapter;
import dorvovia.app1111.view.JobDetail.DetailAdapter.JobDetailContentData;
import dorvovia.app1111.view.JobDetail.OtherJobFragment;
import dorvovia.app1111.view.JobDetail.ReportBottomSheet;
import dorvovia.app1111.view.Login.LoginFragment;
import dorvovia.app1111.view.Search.AppBar.AppBarStateChangeListener;
import dorvovia.app1111.view.Search.Data.ReadData;

import java.util.ArrayList;
import java.util.Date;

public class CompanyDetailFragment extends CompanyDetailBaseFragment implements LocationListener, OnMapReadyCallback, ItemLstener {
    /**
     * Current position as text. An empty string means no fix yet, and toPathQuery does nothing
     * until both parts are filled.
     */
    private String lat_now = "";
    private String lng_now = "";

    /**
     * False shows the detail list; true shows the map layout. showMode applies it, and both
     * switchMode and the back handler invert it.
     */
    private boolean isMapMode = false;
    /**
     * Cached provider switches, refreshed by getLocationProvider. pathPlanning, onResume and the
     * GPS tip read them to decide between a settings prompt, live updates and the delayed GPS-only
     * tip.
     */
    private boolean bProvideLocNet = false;
    private boolean bProvideLocGps = false;
    /**
     * Set when the user is sent to the system location settings, so the next onResume re-reads the
     * providers and starts updates if one is now on.
     */
    private boolean bIsRequestLocSet = false;
    private LocationManager locationManager;

    /**
     * Set once the GPS tip has been shown, so onResume does not schedule it again.
     */
    private boolean isTipGpsSet = false;
    /**
     * Becomes true on the first live fix and stops any pending GPS tip from showing.
     */
    private boolean bFirstGetMapInfo = false;
    private Handler mHandler = new Handler();
    private CoordinatorLayout coordinatorLayout;
    private GoogleMap mGoogleMap;
    private SupportMapFragment mMapFragment;
    private FrameLayout mMapLayout;
    private ImageButton mPathPlanningButton;
    TextView titleName;
    TextView collectCount;
    ImageView icBack;
    ImageView favorite;
    ImageView collection;
    ImageView collectionAnimation;
    RelativeLayout sameRelativeLayout;
    RelativeLayout titleBar;
    NestedScrollView nestedScrollView;

    private TextView companyNameText;
    private LogoView imgCompany;
    private AppBarLayout appBarLayout;
    private RelativeLayout titlebarLayout;
    private RelativeLayout report;
    private RelativeLayout bodyLayout;
    private RecyclerView sameCompanyRecyclerView;
    private TextView btJobVacancies;
    private ImageView companyBanner;
    private String companyId;
    RecyclerView mDetailCotentRecycler;
    TabLayout tableLayout;
    private CompanyDetail companyDetail;
    CompanyData[] sameCompanyData;
    private ArrayList<String> collectCompany;


    private ArrayList<JobDetailContentData> contentDataArrayList;
    private LinearLayoutManager layoutManager;
    /**
     * A fresh instance stands in when the page is built from an ID alone, so the collected check
     * in onCreateView has an object to read and write.
     */
    private CompanyData companyData = new CompanyData();
    /**
     * One of the KEY_FROM_* values below, restored from the arguments. It is 0 when the page was
     * built by the single-argument factory.
     */
    private int mComeFromPageId;
    /**
     * Written by the content callback's ShowSameList with 1 at the given index, so that index must
     * lie in 0–3.
     */
    int[] hideSamePos = new int[4];
    public static  final int KEY_FROM_JOB_DETAIL = 1;
    public static  final int KEY_FROM_JOB_MAIL = 2;
    public static  final int KEY_FROM_SEARCH_COMPANY = 3;
    public static  final int KEY_FROM_COLLECT_COMPANY = 4;
    public static  final int KEY_FROM_COMPANY_VIEWED = 5;
    public static  final int KEY_FROM_SAME_COMPANY = 6;

    /**
     * Builds the page from a company ID. setCompanyId must run before setFromPageId because it
     * creates the argument bundle the second call writes into.
     */
    public static CompanyDetailFragment newInstance(String companyId, int fromPageId) {
        CompanyDetailFragment fragment = new CompanyDetailFragment();
        fragment.setCompanyId(companyId);
        fragment.setFromPageId(fromPageId);
        return fragment;
    }

    /**
     * Builds the page from a list entry, so its collected flag carries into this page's heart
     * icon.
     */
    public static CompanyDetailFragment newInstance(CompanyData companyData, int fromPageId) {
        CompanyDetailFragment fragment = new CompanyDetailFragment();
        fragment.setCompanyData(companyData);
        fragment.setFromPageId(fromPageId);
        return fragment;
    }

    /**
     * No origin is stored, so onCreate reads 0 for the from-page ID.
     */
    public static CompanyDetailFragment newInstance(String companyId) {
        CompanyDetailFragment fragment = new CompanyDetailFragment();
        fragment.setCompanyId(companyId);
        return fragment;
    }

    private void setCompanyData(CompanyData data) {
        this.companyData = data;
        // This call also replaces the argument bundle, which is why setFromPageId must come after
        // it.
        setCompanyId(data.getCompanyId());
    }

    /** The company ID and the origin also go into the arguments, so a recreated page has them. */
    private void setCompanyId(String companyId) {
        this.companyId = companyId;
        Bundle args = new Bundle();
        args.putString("company_id", companyId);
        setArguments(args);
    }

    private void setFromPageId(int fromPageId){
        this.mComeFromPageId = fromPageId;
        // Writes into the bundle made by setCompanyId, so it must not be called first.
        getArguments().putInt("from_page_id", fromPageId);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the ID and origin come back from the bundle. A recreated page starts with the
        // default CompanyData, so its collected state then comes only from the stored list.
        if (getArguments() != null) {
            companyId = getArguments().getString("company_id");
            mComeFromPageId = getArguments().getInt("from_page_id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.company_detail_layout, container, false);
        // 收藏圖 & item menu

        view = setCollectMenu(view, container, inflater, 2);

        layoutManager = new LinearLayoutManager(getBaseActivity());
        titleBar = view.findViewById(R.id.title_bar);
        nestedScrollView = view.findViewById(R.id.nested_scroll_view);
        icBack = view.findViewById(R.id.ic_back);
        collection = view.findViewById(R.id.action_collection);
        ImageView mode = view.findViewById(R.id.action_mode_switch);
        collectionAnimation = view.findViewById(R.id.collection_animation);
        titleName = view.findViewById(R.id.title_name);
        collectCount = view.findViewById(R.id.collect_count);

        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        coordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.main_layout);
        companyNameText = view.findViewById(R.id.companyNameText);
        imgCompany = view.findViewById(R.id.company_img);
        tableLayout = view.findViewById(R.id.tabs);
        appBarLayout = view.findViewById((R.id.title_layout));
        titlebarLayout = view.findViewById(R.id.titlebar_layout);
        report = view.findViewById(R.id.report);
        bodyLayout = view.findViewById((R.id.body_layout));
        sameCompanyRecyclerView = view.findViewById(R.id.same_company_recycle);
        btJobVacancies = view.findViewById(R.id.vacancies);
        companyBanner = view.findViewById(R.id.company_banner);
        sameRelativeLayout = view.findViewById(R.id.same_layout);
        favorite = view.findViewById(R.id.img_favorite);
        // The mode-switch action is not used on this page.
        mode.setVisibility(View.GONE);
        titleName.setText(getString(R.string.company_detail));

        mDetailCotentRecycler = (RecyclerView) view.findViewById(R.id.detail_content_recycler);
        mDetailCotentRecycler.addOnScrollListener(mScrollListener);
        nestedScrollView.setOnScrollChangeListener(mOnScrollListener);
        tableLayout.addOnTabSelectedListener(onTabSelectedListener);

        mMapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.map);
        mMapLayout = (FrameLayout) view.findViewById(R.id.mapLayout);
        mPathPlanningButton = (ImageButton) view.findViewById(R.id.btnPathPlanning);
        // Hidden until setMap finds both coordinates.
        mPathPlanningButton.setVisibility(View.GONE);
        // The list of collected company IDs is shared through DataManager. The 20023 and 20024
        // replies add to it or remove from it and store it back.
        collectCompany = (ArrayList<String>) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.COLLECT_COMPANY_POSITION);
        if(collectCompany==null) collectCompany = new ArrayList<>();
        // Collected if either the stored list holds this ID or the passed entry says so. The
        // result is written into companyData so the first toggle flips from the shown state.
        if(collectCompany.contains(companyId) || companyData.isCollected()){
            companyData.setCollected(true);
            favorite.setImageResource(R.drawable.ic_drawer_favorite_2);
        }else{
            companyData.setCollected(false);
            favorite.setImageResource(R.drawable.icon_42_like_normal);
        }
        mPathPlanningButton.setOnClickListener(myOnClickListener);
        btJobVacancies.setOnClickListener(myOnClickListener);
        favorite.setOnClickListener(myOnClickListener);
        report.setOnClickListener(myOnClickListener);
        // The map fragment's lifecycle is forwarded by hand. If restoring its state throws
        // BadParcelableException, the map is dropped: onResume skips it, onMapReady never runs,
        // mGoogleMap stays null and setMap then returns false, so map mode never opens.
        try {
            mMapFragment.onCreate(savedInstanceState);
            mMapFragment.getMapAsync(this);
        }catch (BadParcelableException e){
            e.printStackTrace();
            mMapFragment = null;
        }

        // Requested last, after every view it fills is bound, because the 20015 reply writes into
        // them.
        getCompanyDetail();
        return view;
    }



    @Override
    public void onResume() {
        // Assigned before super.onResume(), so the superclass call already sees the new value.
        mFireBaseEvent = getBaseActivity().getString(R.string.event_company_detail);
        super.onResume();
        if(mMapFragment != null)
            mMapFragment.onResume();
        // Only after a trip to the location settings: if a provider is now on, the flag clears so
        // this runs once. Updates start, and on GPS only, with no tip shown and no fix yet, the
        // tip is rescheduled for 3 seconds later. The earlier copy is removed first so only one is
        // pending.
        if (bIsRequestLocSet) {
            getLocationProvider();
            if (bProvideLocNet || bProvideLocGps) {
                bIsRequestLocSet = false;
                startLocationUpdate();
                if (bProvideLocGps && !bProvideLocNet && !isTipGpsSet && !bFirstGetMapInfo) {
                    mHandler.removeCallbacks(gpsTipsRunnable);
                    mHandler.postDelayed(gpsTipsRunnable, 3000);
                }
            }
        }
        // The flag is removed before the sheet opens, so a later resume does not reopen it.
        if (DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.OPEN_REPORT_DIALOG) != null){
            if((boolean)DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.OPEN_REPORT_DIALOG)){
                DataManager.getInstance(getBaseActivity()).removeData(DataManagerKey.OPEN_REPORT_DIALOG);
                showReportDialog();
            }
        }
        getBaseActivity().noTitle();
        showCollectCount(collectCount);
    }

    /** A route still waiting for its first fix stops listening when the page goes. */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (locationManager != null)
            locationManager.removeUpdates(this);
    }
    private void showReportDialog() {
        // The screen height in pixels is handed to the sheet to size it.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getBaseActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        final ReportBottomSheet reportBottomSheet = new ReportBottomSheet(getBaseActivity());
        reportBottomSheet.setHeight(height);
        reportBottomSheet.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String subject = reportBottomSheet.getSubject();
                String question = reportBottomSheet.getQuestion();
                // Submits the report; the reply comes back under tag 30012.
                sendReport(subject, question);
                reportBottomSheet.dismiss();
            }
        });
        reportBottomSheet.show();
    }

    /**
     * The local flag flips before the request. The heart icon and the stored list change only in
     * onResult, on a 200 reply to tag 20023 or 20024; any other reply restores the flag.
     */
    private void changeCollectedStatus(){
        companyData.setCollected(!companyData.isCollected());
        changeCompanyCollectedStatus(companyId, companyData.isCollected(), this);
    }

    private void sendReport(String subject, String question){
        UserData userData = getUserData();
        Date date = new Date();
        showProgressView(true);
        // Tag 30012 routes the reply to onResult. The report names companyDetail's company, so
        // this needs the company record to have loaded.
        ApiManager.getInstance().suggestReply(30012, userData.getUserID(), subject,
                question, userData.getName(), userData.getEmail(), userData.getMobilePhone(),
                Build.MODEL, Build.VERSION.RELEASE, String.format(getString(R.string.job_version),
                        "5.0.4.5",
                        166),
                companyDetail.getCompanyName(), "",
                Utils.parseDateString(date), this);
    }

    private void getCompanyDetail() {
        showCustomProgressView(true);
        // The reply arrives in onResult under tag 20015.
        ApiManager.getInstance().getCompany(20015, companyId, "", this);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onResult(ResultHttpData result) {
        super.onResult(result);
        switch (result.getTag()) {
            case 30012:
                dismissProgressView();
                if(result.getRtnCode()==200){
                    showBaseSnackBar(getBaseActivity().getResources().getString(R.string.submit_success),
                            R.drawable.icon_view_22_success);
                }else{
                    showBaseSnackBar(getBaseActivity().getResources().getString(R.string.submit_failure),
                            R.drawable.icon_view_22_error);
                }
                break;
            case 20015:
                // On 200 with a null payload the method returns, so no similar-company request is
                // made.
                dismissProgressView();
                if (result.getRtnCode() == 200) {
                    if (result.getRtnData() == null) return;
                    // The record is also stored in DataManager under COMPANYDETAILDATA for other
                    // readers.
                    companyDetail = (CompanyDetail) result.getRtnData();
                    if (companyDetail != null){
                        DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.COMPANYDETAILDATA, companyDetail);
                        companyNameText.setText(companyDetail.getCompanyName());

                        // With a count of 3 the button is selected and shows the vacancies text
                        // with 3 appended, parsed as HTML. A count of 0 shows the no-vacancies
                        // text instead.
                        if (companyDetail.getPositionCount() > 0) {
                            btJobVacancies.setSelected(true);
                            String text = getBaseActivity().getString(R.string.job_vacancies_black) + companyDetail.getPositionCount();
                            btJobVacancies.setText(Html.fromHtml(text));
                        } else {
                            btJobVacancies.setSelected(false);
                            btJobVacancies.setText(getBaseActivity().getString(R.string.no_job_vacancies));
                        }
                        if(companyDetail.getCompanyLogo() != null){
                            imgCompany.setText(companyDetail.getCompanyName());
                            imgCompany.setImage(companyDetail.getCompanyLogo(), 2);
                        }
                        setupCompanyBannerLayout();
                        // The click listener was set in onCreateView, which makes the button
                        // clickable. Turning that off here, afterwards, is what makes a
                        // zero-vacancy button ignore taps.
                        if (companyDetail.getPositionCount() == 0)
                            btJobVacancies.setClickable(false);

                    }
                    // Posted because the title bar's height is known only after layout. The body
                    // is padded by that height so it starts below the bar.
                    titlebarLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            bodyLayout.setPadding(0, titlebarLayout.getHeight(), 0, 0);
                        }
                    });
                    // Returns at once when companyDetail is null, but the similar-company request
                    // below is still sent.
                    setupCotentRecycler(companyDetail);
                    ApiManager.getInstance().getSimilarCompany(20200, "", companyId, this);
                } else if(result.getRtnCode() != -2 &&
                        result.getRtnDataString() != null && !result.getRtnDataString().isEmpty()) {
                    getBaseActivity().showDialog(getBaseActivity().getString(R.string.system_title), result.getRtnDataString(),
                            getBaseActivity().getString(R.string.btn_ok),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    onFragmentBackPressed();
                                }
                            });
                }
                break;
            case 20200:
                if (result.getRtnCode() == 200) {
                    if (result.getRtnData() == null) return;
                    sameCompanyData = (CompanyData[]) result.getRtnData();
                    // A null or empty array leaves the list without an adapter. If every entry is
                    // filtered out, an adapter is still set with an empty list.
                    if (sameCompanyData != null && sameCompanyData.length > 0) {
                        ArrayList<CompanyData> sameCompanyArrayList = new ArrayList<>();
                        try {
                            for (CompanyData companyData:sameCompanyData
                                 ) {
                                // Only companies with a total count above 0 are kept. For counts
                                // 5, 0 and 2 the list holds the first and third, at positions 0
                                // and 1. If an exception stops the loop, the rows kept so far are
                                // used.
                                if(companyData.getTotalCount()>0) sameCompanyArrayList.add(companyData);
                                else
                                    LogInfo.d(TAG, "remove total count is 0 company:" + companyData.getCompanyName());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Taps give adapter positions, so the kept rows are what they index.
                        sameCompanyData = sameCompanyArrayList.toArray(new CompanyData[0]);
                        SameCompanyAdapter sameCompanyAdapter = new SameCompanyAdapter(getBaseActivity(), sameCompanyArrayList, this);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getBaseActivity());
                        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        sameCompanyRecyclerView.setItemAnimator(new DefaultItemAnimator());
                        sameCompanyRecyclerView.setLayoutManager(linearLayoutManager);
                        sameCompanyRecyclerView.setAdapter(sameCompanyAdapter);
                    }
                }
                break;
            case 20023:
                if(result.getRtnCode()==200){
                    // The ID is appended without a membership check, then the whole list is stored
                    // back.
                    collectCompany.add(companyId);
                    DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.COLLECT_COMPANY_POSITION,collectCompany);
                    Utils.getUtils(getBaseActivity()).setCollectAnimation(collectionAnimation);
                    favorite.setImageResource(R.drawable.ic_drawer_favorite_2);
                    showCollectCount(collectCount);
                }else {
                    // Restores the flag flipped in changeCollectedStatus. A code of -2 shows no
                    // dialog.
                    companyData.setCollected(false);
                    if(result.getRtnCode()!=-2)
                        showResultFailDialog(result.getRtnCode());
                }
                break;
            case 20024:
                if(result.getRtnCode()==200){
                    // Removes one occurrence of the ID, then stores the list.
                    collectCompany.remove(companyId);
                    DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.COLLECT_COMPANY_POSITION,collectCompany);
                    favorite.setImageResource(R.drawable.icon_42_like_normal);
                    showCollectCount(collectCount);
                }else {
                    companyData.setCollected(true);
                    if(result.getRtnCode()!=-2)
                        showResultFailDialog(result.getRtnCode());
                }
                break;
        }
    }

    /**
     * Builds the rows in a fixed order, skipping null or empty fields. Only the trade, brief,
     * benefit and place sections get a header row and with it a tab. If only the brief is present,
     * its header sits at index 0 with tab tag 0 and its text at index 1.
     */
    private void setupCotentRecycler(CompanyDetail detail){
        if(detail==null)
            return;
        contentDataArrayList = new ArrayList<>();
        if(detail.getTrade()!=null&&!detail.getTrade().isEmpty()){
            contentDataArrayList.add(addTitleData(getBaseActivity().getString(R.string.title_company_detail)));
            contentDataArrayList.add(getContentData(getBaseActivity().getString(R.string.trade_type), detail.getTrade()));
        }
        if(detail.getAddress()!=null&&!detail.getAddress().isEmpty()) {
            JobDetailContentData data = new JobDetailContentData();
            // Coordinates go on the address row only when both are non-null.
            if(detail.getXpoint()!=null&&detail.getYpoint()!=null){
                data.setxPoint(detail.getXpoint());
                data.setyPoint(detail.getYpoint());
            }
            data.setTitle(getBaseActivity().getString(R.string.contact_address));
            data.setContent(detail.getAddress());
            data.setContentType(true);
            contentDataArrayList.add(data);
        }
        if(detail.getWeb()!=null&&!detail.getWeb().isEmpty())
            contentDataArrayList.add(getContentData(getBaseActivity().getString(R.string.web_url), detail.getWeb()));
        if(detail.getTel()!=null&&!detail.getTel().isEmpty())
            contentDataArrayList.add(getContentData(getBaseActivity().getString(R.string.phone), detail.getTel()));
        if(detail.getFax()!=null&&!detail.getFax().isEmpty())
            contentDataArrayList.add(getContentData(getBaseActivity().getString(R.string.fax), detail.getFax()));
        if(detail.getCapital()!=null&&!detail.getCapital().isEmpty())
            contentDataArrayList.add(getContentData(getBaseActivity().getString(R.string.capital), detail.getCapital()));
        if(detail.getStaff()!=null&&!detail.getStaff().isEmpty())
            contentDataArrayList.add(getContentData(getBaseActivity().getString(R.string.employee_count), detail.getStaff()));
        if(detail.getChairman()!=null&&!detail.getChairman().isEmpty())
            contentDataArrayList.add(getContentData(getBaseActivity().getString(R.string.principal), detail.getChairman()));
        if(detail.getLinkService()!=null&&!detail.getLinkService().isEmpty()) {
            JobDetailContentData data = new JobDetailContentData();
            data.setTitle(getBaseActivity().getString(R.string.exclusive_service));
            data.setServiceArrayList(detail.getLinkService());
            data.setContentType(true);
            contentDataArrayList.add(data);
        }
        if(detail.getLinkInfo()!=null&&!detail.getLinkInfo().isEmpty()) {
            JobDetailContentData data = new JobDetailContentData();
            data.setTitle(getBaseActivity().getString(R.string.link_info));
            data.setInfoArrayList(detail.getLinkInfo());
            data.setContentType(true);
            contentDataArrayList.add(data);
        }
        if(detail.getProducts()!=null&&!detail.getProducts().isEmpty())
            contentDataArrayList.add(getContentData(getBaseActivity().getString(R.string.product_service), detail.getProducts()));
        if(detail.getLinkAD()!=null&&!detail.getLinkAD().isEmpty()) {
            JobDetailContentData data = new JobDetailContentData();
            data.setAdArrayList(detail.getLinkAD());
            data.setContentType(true);
            contentDataArrayList.add(data);
        }
        if(detail.getBrief()!=null&&!detail.getBrief().isEmpty()){
            contentDataArrayList.add(addTitleData(getBaseActivity().getString(R.string.company_profile)));
            // An empty title leaves the row's title unset, as getContentData skips it.
            contentDataArrayList.add(getContentData("", detail.getBrief()));
        }
        if(detail.getBenefit()!=null&&!detail.getBenefit().isEmpty()){
            contentDataArrayList.add(addTitleData(getBaseActivity().getString(R.string.policy_benfit)));
            contentDataArrayList.add(getContentData("", detail.getBenefit()));
        }
        if(detail.getLinkPlace()!=null&&!detail.getLinkPlace().isEmpty()){
            contentDataArrayList.add(addTitleData(getBaseActivity().getString(R.string.company_stay)));
            JobDetailContentData data = new JobDetailContentData();
            data.setPlaceArrayList(detail.getLinkPlace());
            data.setContentType(true);
            contentDataArrayList.add(data);
        }
        // The adapter and layout manager are set on each call.
        DetailContentAdapter contentAdapter = new DetailContentAdapter(getBaseActivity(), contentDataArrayList, conentCallback);
        mDetailCotentRecycler.setAdapter(contentAdapter);
        mDetailCotentRecycler.setLayoutManager(layoutManager);
    }

    /**
     * The tab is tagged with the list size before this header is added, which is the index the
     * header will take once the caller appends it. Tab selection and the scroll listener look rows
     * up by that tag.
     */
    private JobDetailContentData addTitleData(String title){
        JobDetailContentData data = new JobDetailContentData();
        data.setContentType(false);
        data.setTitle(title);
        // Callers must add the returned header right after this call, or the tag no longer matches
        // the header's index.
        tableLayout.addTab(tableLayout.newTab().setText(title).setTag(contentDataArrayList.size()));
        return data;
    }

    /**
     * Null or empty title and text are left unset rather than stored as empty strings.
     */
    private JobDetailContentData getContentData(String title, String info){
        JobDetailContentData data = new JobDetailContentData();
        if(title!=null&&!title.isEmpty())
            data.setTitle(title);
        if(info!=null&&!info.isEmpty())
            data.setContent(info);
        data.setContentType(true);
        return data;
    }

    private DetailConentCallback conentCallback = new DetailConentCallback() {
        @Override
        public void DetailConentCallback(String type) {
            // Both actions need the loaded record; before it arrives, callbacks are ignored.
            if (companyDetail != null) {
                switch (type) {
                    case "MAP":
                        // Registering this fragment lets the back key leave map mode through
                        // onFragmentBackPressed.
                        getBaseActivity().setBackPressedListener(CompanyDetailFragment.this);
                        boolean map = setMap(mGoogleMap, companyDetail.getCompanyName(), companyDetail.getAddress(),
                                companyDetail.getXpoint(),
                                companyDetail.getYpoint());
                        // Switches to the map only when setMap placed a marker, that is when the
                        // map is ready and both coordinates parse.
                        if(map)
                            switchMode();
                        break;
                    case "TEL":
                        actionToCallPhone(companyDetail.getTel());
                        break;
                }
            }
        }

        @Override
        public void ShowSameList(int pos) {
                // pos must be 0–3, the length of hideSamePos.
                hideSamePos[pos] = 1;
        }
    };

    private void imageViewSize(LogoView imageView, int width, int height) {
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // The requested size is doubled and used as pixels, so a logo size of 65 becomes 130 ×
        // 130.
        layoutParams.width = width * 2;
        layoutParams.height = height * 2;
        imageView.setLayoutParams(layoutParams);
    }

    @SuppressLint("StaticFieldLeak")
    private void setupCompanyBannerLayout() {
        String bannerUrlStr = companyDetail.getCompanyBanner();
        Utils utils = new Utils();
        // The bitmap is fetched off the main thread. The body is shown only when a bitmap arrives;
        // a null result leaves its visibility as it was. With no banner URL the body is hidden.
        if (!TextUtils.isEmpty(bannerUrlStr)) {
            new AsyncTask<Void, Void, Bitmap>() {
                @Override
                protected Bitmap doInBackground(Void... params) {
                    try {
                        return utils.getBitmapFromURL(bannerUrlStr);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        return null;
                    }
                }
                @Override
                protected void onPostExecute(Bitmap bitmap) {
                    if (bitmap != null) {
                        companyBanner.setImageBitmap(bitmap);
                        bodyLayout.setVisibility(View.VISIBLE);
                    }
                }
            }.execute();
        } else {
            bodyLayout.setVisibility(View.GONE);
        }
        // Runs on both branches, so the header listener is attached whether or not a banner
        // exists.
        setAppBar();
    }

    private void setAppBar() {
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            int height = 0;

            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // Expanded shows the report button and lets the name wrap; collapsed hides it and
                // keeps the name to one line. Other states change nothing.
                if (state == State.EXPANDED) {
                    report.setVisibility(View.VISIBLE);
                    companyNameText.setSingleLine(false);
                } else if (state == State.COLLAPSED) {
                    report.setVisibility(View.GONE);
                    companyNameText.setSingleLine();
                }
            }
            @Override
            public void onChangedSize(int currentOffset) {
                // The step is a fifth of the scroll range, taken on the first call and kept after
                // that.
                if (height == 0) {
                    height = appBarLayout.getTotalScrollRange() / 5;
                }
                // Java's % keeps the sign of the dividend, so for an offset of 0 or below the
                // remainder is never above height/2 and this always passes. With a range of 500,
                // the step is 100; an offset of -250 gives a text size of 21 + (-2) = 19 and a
                // logo of 65 - 12 = 53, doubled to 106 px.
                if ((currentOffset % height) <= (height / 2)) {
                    float textSize = (float) (21 + currentOffset / height);
                    // Text never goes below 17 and the logo never below 35 before doubling.
                    textSize = (textSize > 17)? textSize : (float) 17;
                    int logoSize = 65 + (currentOffset / height) * 6;
                    logoSize = (logoSize > 35)? logoSize: 35;
                    // Views are resized only when the computed size differs from what getTextSize
                    // reports.
                    if (textSize != companyNameText.getTextSize()) {
                        companyNameText.setTextSize(textSize);
                        imageViewSize(imgCompany, logoSize, logoSize);
                    }
                }
            }
        });
    }

    private class MyOnClickListenerImpl implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnPathPlanning:
                    // Utils.canClickAgain decides whether this tap is acted on; when it returns
                    // false, the tap is dropped.
                    if(!Utils.canClickAgain()) return;
                    pathPlanning();
                    break;
                case R.id.vacancies:
                    gotoNextPage(OtherJobFragment.getInstance(companyId));
                    break;
                case R.id.img_favorite:
                    if(!isLogin()){
                        // Sets IS_FROM_JOB_LIST in DataManager before opening the login page.
                        DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.IS_FROM_JOB_LIST, true);
                        gotoNextPage(new LoginFragment());
                    }else{
                        changeCollectedStatus();
                    }
                    break;

                case R.id.report:
                    if(isLogin()) {
                        showReportDialog();
                    }else{
                        // Sets LOGIN_DATA_REPORT in DataManager before opening the login page.
                        DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.LOGIN_DATA_REPORT, true);
                        gotoNextPage(new LoginFragment());
                    }
                    break;
            }
        }
    }
    private MyOnClickListenerImpl myOnClickListener = new MyOnClickListenerImpl();

    private RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // True while the detail recycler is dragging or settling. The outer scroll listener
            // only syncs tabs while this holds.
            isRecyclerScroll = !(newState == RecyclerView.SCROLL_STATE_IDLE);
        }
    };

    boolean isRecyclerScroll = false;

    private NestedScrollView.OnScrollChangeListener mOnScrollListener = new NestedScrollView.OnScrollChangeListener() {
        @Override
        public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            // Scrolls of the outer view that happen while the recycler is idle do not move the tab
            // selection.
            if(!isRecyclerScroll){
                return;
            }
            int tablecount = tableLayout.getTabCount();
            // Each tab's check is posted and runs in tab order. A tab is selected when the
            // previous scroll position has reached the top of its row, so the last such tab wins.
            for (int i = 0; i < tablecount; i++) {
                TabLayout.Tab tab1 = tableLayout.getTabAt(i);
                int position = (int) tab1.getTag();
                mDetailCotentRecycler.post(() -> {
                    if (mDetailCotentRecycler.getChildAt(position) == null) return;
                    if (oldScrollY >= mDetailCotentRecycler.getY() + mDetailCotentRecycler.getChildAt(position).getY()) {
                        // The selection listener is taken off around selectTab, so a selection
                        // made by scrolling does not start a smooth scroll of its own.
                        tableLayout.removeOnTabSelectedListener(onTabSelectedListener);
                        tableLayout.selectTab(tab1, true);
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
                // The tag is the list index set in addTitleData. The target is the recycler's top
                // plus that row's top, in the scroll view's coordinates, computed after layout by
                // posting.
                int position = (int) tab.getTag();
                mDetailCotentRecycler.post(() -> {
                    if (mDetailCotentRecycler.getChildAt(position) == null) return; // a leaving page has no rows laid out
                    float y = (mDetailCotentRecycler.getY() + mDetailCotentRecycler.getChildAt(position).getY());
                    nestedScrollView.smoothScrollTo(0, (int) y);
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

    @Override
    public void onMapReady(GoogleMap googleMap) {
        if (googleMap != null) {
            mGoogleMap = googleMap;
            // The built-in my-location button is turned off. setMyLocationEnabled needs location
            // permission, so it is called only when permission is held.
            mGoogleMap.getUiSettings().setMyLocationButtonEnabled(false);
            if (Utils.checkHasMyLocationPermission(getActivity())) {
                mGoogleMap.setMyLocationEnabled(false);
            }
            mGoogleMap.animateCamera(CameraUpdateFactory.zoomTo(17));
            // If the record has already arrived, the marker is placed now; otherwise it is placed
            // when the MAP callback runs.
            if (companyDetail != null) {
                setMap(mGoogleMap, companyDetail.getCompanyName(), companyDetail.getAddress(),
                        companyDetail.getXpoint(), companyDetail.getYpoint());
            }

        }
    }

    /**
     * Returns true only when the map exists and both coordinates are non-null and parse as
     * doubles; xPoint is read as latitude and yPoint as longitude. The route button becomes
     * visible once both are non-null, even if parsing then fails, as with a value like "abc".
     */
    private boolean setMap(GoogleMap mMap, String companyName, String address,
                        String xPoint, String yPoint) {
        boolean needSwithMode = false;
        if (mMap == null) {
            return needSwithMode;
        }
        if (xPoint != null && yPoint != null) {
            needSwithMode = true;
            mPathPlanningButton.setVisibility(View.VISIBLE);
            LogInfo.e(CompanyDetailFragment.class, "Address location: (" + xPoint + "," + yPoint + ")");
            try {
                double lat = Double.parseDouble(xPoint);
                double lng = Double.parseDouble(yPoint);
                LatLng latLng = new LatLng(lat, lng);
                BitmapDescriptor icon_bag = BitmapDescriptorFactory.fromResource(R.drawable.gps);
                // Each call adds another marker and opens its info window with the name and
                // address, then centers the camera at zoom 17.
                mMap.addMarker(new MarkerOptions().icon(icon_bag).position(latLng).title(companyName).snippet(address)).showInfoWindow();
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                needSwithMode = false;
            }
        }

        return needSwithMode;
    }

    private void toPathQuery() {
        String xpoint = companyDetail.getXpoint();
        String ypoint = companyDetail.getYpoint();
        // Nothing happens unless the current position and both company coordinates are non-empty.
        // The link sends the current position as the start and the company as the destination, and
        // it is opened with ACTION_VIEW.
        if (!TextUtils.isEmpty(lat_now) && !TextUtils.isEmpty(lng_now)) {
            if (!TextUtils.isEmpty(xpoint) && !TextUtils.isEmpty(ypoint)) {
                String url = "http://maps.google.com/maps?f=d&saddr=" +
                        lat_now + "," + lng_now + "&daddr=" + xpoint + "," + ypoint;
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // A detached fragment has no activity, so no intent is started.
                if (getActivity() != null) {
                    getActivity().startActivity(intent);
                }
            }
        }
    }

    private void pathPlanning() {
        // Without permission the request is sent with request code 5 and this method returns.
        if (!Utils.checkHasMyLocationPermission(getBaseActivity())) {
            ActivityCompat.requestPermissions(getBaseActivity(), Utils.PERMS_LOCATION,
                    5);
        }
        else {
            showBaseSnackBar(getBaseActivity().getResources().getString(R.string.permission_path_able),
                    R.drawable.icon_view_22_warning);
            // getGpsData refreshes the provider flags before they are read below. A last known fix
            // opens the route at once. With no provider on, the user is offered the settings;
            // otherwise live updates start, and on GPS alone a tip follows after 3 seconds unless
            // a fix arrives first.
            if (getGpsData()) {
                toPathQuery();
            } else {
                if (!bProvideLocGps && !bProvideLocNet) {
                    getBaseActivity().showDialog(getBaseActivity().getString(R.string.system_title),
                            getBaseActivity().getString(R.string.tips_need_open_loc),
                            getBaseActivity().getString(R.string.tips_btn_go_set),
                            setLocSystemSet);
                } else {
                    startLocationUpdate();
                    if (!bProvideLocNet && bProvideLocGps) {
                        mHandler.postDelayed(gpsTipsRunnable, 3000);
                    }
                }
            }
        }
    }

    private boolean getGpsData() {
        boolean result = getLastKnowLocation();
        // Clears any older position so a stale fix is never used for the route.
        if(!result){
            lat_now = "";
            lng_now = "";
        }
        return result;
    }

    private void getLocationProvider() {
        bProvideLocNet = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        bProvideLocGps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    private boolean getLastKnowLocation() {
        getLocationProvider();
        // Providers are read before the permission check, so the flags are current even when this
        // returns false. getLastKnownLocation needs the permission, so the check comes first.
        if(!Utils.getUtils(getBaseActivity()).checkLocationPermission(getBaseActivity())) return false;
        // GPS is tried before the network provider; the first non-null fix wins.
        if (bProvideLocGps) {
            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location != null) {
                lat_now = "" + location.getLatitude();
                lng_now = "" + location.getLongitude();
                return true;
            }
        }
        if (bProvideLocNet) {
            Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location != null) {
                lat_now = "" + location.getLatitude();
                lng_now = "" + location.getLongitude();
                return true;
            }
        }
        return false;

    }

    private Runnable gpsTipsRunnable = new Runnable() {
        @Override
        public void run() {
            // Conditions are checked again when this runs, since a fix or a provider change may
            // have come in during the delay.
            if (bProvideLocGps && !bProvideLocNet && !bFirstGetMapInfo) {
                isTipGpsSet = true;
                getBaseActivity().showDialog(getBaseActivity().getString(R.string.tips_gps_catch_not_loc),
                        getBaseActivity().getString(R.string.tips_btn_go_set),
                        getBaseActivity().getString(R.string.tips_btn_not_need),
                        setLocSystemSet);
            }
        }
    };

    private DialogInterface.OnClickListener setLocSystemSet = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Lets onResume restart location work after the user returns from the settings screen.
            bIsRequestLocSet = true;
            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        }
    };

    private void startLocationUpdate() {
        // Without permission it shows a notice and requests it with request code 2, and registers
        // nothing.
        if (!Utils.getUtils(getBaseActivity()).checkLocationPermission(getBaseActivity())) {
            showBaseSnackBar(getBaseActivity().getResources().getString(R.string.permission_location_request_permission),
                    R.drawable.icon_view_22_warning);
            ActivityCompat.requestPermissions(getBaseActivity(), Utils.PERMS_LOCATION, 2);
            return;
        }
        showBaseSnackBar(getBaseActivity().getResources().getString(R.string.permission_path_able),
                R.drawable.icon_view_22_warning);
        // Registers for each enabled provider with a 1000 ms minimum interval and no minimum
        // distance. The first fix from either one removes both registrations in onLocationChanged.
        if (bProvideLocGps) {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, this);
        }
        if (bProvideLocNet) {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0,this);
        }
    }

    @Override
    public boolean onFragmentBackPressed() {
        boolean result = true;
        // With the map showing, back returns to the detail list and this returns false. Otherwise
        // it delegates to the superclass and returns true.
        if(mMapLayout.getVisibility()==View.VISIBLE) {
            isMapMode = !isMapMode;
            showMode();

            result = false;
        }else {
            super.onFragmentBackPressed();
            result = true;
        }
        return result;
    }

    private void switchMode(){
        isMapMode = !isMapMode;
        showMode();
    }

    /**
     * The back icon's listener is rebound on each change: in list mode it leaves the page, in map
     * mode it only leaves the map.
     */
    private void showMode(){
        if(false == isMapMode){
            showCollectCount(collectCount);
            collection.setVisibility(View.VISIBLE);
            titleName.setText(getString(R.string.company_detail));
            mMapLayout.setVisibility(View.GONE);
            icBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoBack();
                }
            });
        }else{
            collectCount.setVisibility(View.GONE);
            collection.setVisibility(View.GONE);
            titleName.setText(getString(R.string.title_collect_map));
            mMapLayout.setVisibility(View.VISIBLE);
            icBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchMode();
                }
            });

        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    /**
     * The first fix stores the position, suppresses the GPS tip, opens the route and stops updates
     * from all providers for this listener; leaving the page first stops them in onDestroy.
     */
    @Override
    public void onLocationChanged(Location location) {
        if(location == null){
            return;
        }
        lat_now = "" + location.getLatitude();
        lng_now = "" + location.getLongitude();
        bFirstGetMapInfo = true;
        toPathQuery();
        if(Utils.getUtils(getBaseActivity()).checkLocationPermission(getBaseActivity()))
            locationManager.removeUpdates(this);
    }

    @Override
    public void ItemListener(int position) {
        // position indexes the filtered sameCompanyData from the 20200 reply, which matches the
        // adapter's list.
        sendFireBaseandGAEvent(getString(R.string.event_company_company), "click", false);
        // Passing the entry rather than its ID carries its collected flag into the new page.
        gotoNextPage(CompanyDetailFragment.newInstance(sameCompanyData[position], KEY_FROM_SAME_COMPANY));
    }

    /**
     * Records this company as read under the "DBCompany" type. It needs companyDetail to be loaded
     * for the company name.
     */
    public void save() {
        ReadData jobData = new ReadData();
        jobData.setType("DBCompany");
        jobData.setReadId(companyId);
        jobData.setPositionCompany(companyDetail.getCompanyName());
        saveReadData(jobData);
    }
}
