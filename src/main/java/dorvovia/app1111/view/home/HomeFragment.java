/*
 * Builds the home screen: a collapsing header with a job-count or resume-match summary, a
 * swipeable resume-match carousel, and horizontal rows of news, recently viewed jobs, recommended
 * companies and jobs, supply items and four treasure cards, followed by a declaration dialog and a
 * guide overlay. Sections load in a fixed chain. Each step either reads a cached value from
 * DataManager or sends an ApiManager request with a numeric tag, and onResult switches on that tag
 * to render the section and start the next step. The match carousel runs its own loop, one count
 * request per filtered resume, before caching the whole list as JSON. The fields matchData,
 * oldData, pos, mMatchArray and matchArrayCount are shared by that loop, the carousel scroll
 * listener and the tap handlers, so they must be changed in the order those callbacks run.
 */
package dorvovia.app1111.view.home;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.framework.DataManager;
import tw.com.torrovik.IMAndroidSdk.LogInfo;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.JobData.ChkAppVerData;
import com.lorderel.api.data.JobData.ContentItemNew;
import com.lorderel.api.data.JobData.CropAndJobStatusData;
import com.lorderel.api.data.JobData.DeclarationData;
import com.lorderel.api.data.JobData.InfoNewsPushData;
import com.lorderel.api.data.JobData.JobData;
import com.lorderel.api.data.JobData.JobMatchCategoryData;
import com.lorderel.api.data.JobData.NewHomeRecommedData;
import com.lorderel.api.data.JobData.RecommendData;
import com.lorderel.api.data.JobData.ResumeMatchData;
import com.lorderel.api.data.JobData.SearchData;
import com.lorderel.api.data.JobData.UsefullyData;
import com.lorderel.api.data.JobData.UserData;
import com.lorderel.api.data.JobData.newUnitData;
import com.lorderel.api.data.JobData.newUnitItem;
import com.lorderel.function.connect.ResultHttpData;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dorvovia.app1111.CustomMenu.CareerTreasureChest.CareerFragment;
import dorvovia.app1111.CustomMenu.Information.InformationFragment;
import dorvovia.app1111.CustomMenu.TimelyActivity.TimelyActivityFragment;
import dorvovia.app1111.InterViewCallback.HomeMatchCallBack;
import dorvovia.app1111.InterViewCallback.LoginSuccessCallBack;
import dorvovia.app1111.InterViewCallback.OnChoiceItemCallback;
import dorvovia.app1111.InterViewCallback.OnRecentlyItemCallback;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.CompanyDetail.CompanyDetailFragment;
import dorvovia.app1111.view.JobDetail.JobDetailFragment;
import dorvovia.app1111.view.Login.LoginBaseFragment;
import dorvovia.app1111.view.Match.MatchCategoryData;
import dorvovia.app1111.view.QuicklySearch.QuicklySearchMain;
import dorvovia.app1111.view.Search.Data.ReadData;
import dorvovia.app1111.view.Search.SearchList.JobSearchListFragment;
import dorvovia.app1111.view.home.CompanyChoice.CompanyChoiceAdapter;
import dorvovia.app1111.view.home.CompanyChoice.JobChoiceAdapter;
import dorvovia.app1111.view.home.InfoNews.InfoNewsAdapter;
import dorvovia.app1111.view.home.Recently.RecentlyAdapter;
import dorvovia.app1111.view.home.Treasure.TreasureBoxAdapter;
import dorvovia.app1111.view.home.Treasure.TreasureData;
import dorvovia.app1111.view.home.WorkPlace.WorkplaceInfoAdapter;
import dorvovia.app1111.view.resume.ResumeMainFragment;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;

/**
 * Relies on inherited members such as dataManager, isLogin, getUserData, gotoNextPage and
 * startToLogin, and overrides onResult to receive every ApiManager reply sent with this fragment
 * as the listener.
 */
public class HomeFragment extends LoginBaseFragment {

    /**
     * Set in onCreate from DataManager.getInstance. It holds the cached section data and the flags
     * that decide whether each chain step reads the cache or sends a request.
     */
    private DataManager mDatamanager;
    private RecyclerView mCompanyChoiceRecycler;
    /**
     * Match entries collected by getCategorySuccess, one per filtered resume. onResume replaces it
     * with an empty list, so each counting pass starts fresh.
     */
    private ArrayList<MatchCategoryData> mMatchArray= new ArrayList<>();
    private RecyclerView mTreasureBoxRecycler;
    private RecyclerView mInfoNewsRecycler;
    private LinearLayout mHotJobLayout;
    private LinearLayout mHotCompanyLayout;
    private RecyclerView mJobChoiceRecycler;
    private RelativeLayout mCountLayout;
    private LinearLayout mMemoryLayout;
    private LinearLayout mNoMatchLayout;
    private LinearLayout mLoadingLayout;
    private Button mJobListButton;
    private View mMatchItem;
    private RelativeLayout guideLayout;
    private Button guideButton;
    private RelativeLayout mMatchResumeLayout;
    private RecyclerView mWorkPlaceRecycler;
    private RecyclerView mPairRecycler;
    /**
     * Compact summary shown in the collapsed toolbar: a count, a title and a clickable layout. The
     * layout's click listener is replaced whenever the shown summary changes.
     */
    TextView mSmallCount;
    TextView mSmallTitleText;
    LinearLayout mSmallLayout;
    /**
     * Match entry currently shown in the summary bar. It is set to the first entry when the
     * carousel is first filled and to the snapped entry after a scroll.
     */
    MatchCategoryData oldData;
    /**
     * Entry being built by the resume-counting loop. Later it is the entry passed to the job list
     * when a 20139 reply arrives.
     */
    MatchCategoryData matchData = new MatchCategoryData();
    /**
     * Last position read from the carousel. It may hold -1 after a scroll with no fully visible
     * item; setResumeMatchData resets out-of-range values to 0.
     */
    int pos;
    private Toolbar mToolbar;
    private RecyclerView mRecentlyRecycler;
    /**
     * Index of the next resume in resumeArray to count. It grows by one for each 20140 reply.
     */
    private int matchArrayCount =0 ;
    /**
     * Filtered resumes from the 20132 reply. getResumeDataSuccess stores them here so
     * getCategorySuccess can tell when every resume has been counted.
     */
    private ArrayList<ResumeMatchData> resumeArray = new ArrayList<>();
    private LoginSuccessCallBack loginCallBack = new LoginSuccessCallBack() {
        @Override
        public void OnLoginSuccess(UserData data) {

        }
        @Override
        public void OnLoginFail() {

        }
    };

    /**
     * Shared by the guide button and the check-today button; the two are told apart by view ID.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.guide_button:
                   // The guide is a two-page overlay. getGuide shows the first page while
                   // GUIDE_HOME_2 is unset. The first tap sets GUIDE_HOME_2 and swaps in the
                   // second page, and the next tap finds the key set and hides the overlay.
                   if(DataManager.getInstance(getBaseActivity()).getData(SharedPreferencesKey.GUIDE_HOME_2,true)==null) {
                       DataManager.getInstance(getBaseActivity()).setData(SharedPreferencesKey.GUIDE_HOME_2, true, true);
                       guideLayout.setBackground(getResources().getDrawable(R.drawable.home_2));
                       guideButton.setText(R.string.i_know);
                       guideLayout.setVisibility(View.VISIBLE);
                   }else{
                       guideLayout.setVisibility(View.GONE);
                   }
                    break;
                case R.id.home_check_today_button:
                    checkTodayCounts(mJobListButton);
                    break;
            }
        }
    };

    /**
     * Shows the compact toolbar only when the app bar is fully collapsed. Example: with a total
     * scroll range of 300, an offset of -300 gives 300 >= 300 and shows it, while -299 hides it.
     */
    private AppBarLayout.OnOffsetChangedListener toolbarChangeListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            if(Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()){
                // The isShown check stops the fade-in from restarting on every offset callback
                // while the bar stays collapsed.
                if(!mToolbar.isShown()) {
                    Animation animation =
                            AnimationUtils.loadAnimation(getBaseActivity(), R.anim.fade_in);
                      mToolbar.startAnimation(animation);
                      mToolbar.setVisibility(View.VISIBLE);
                }
            }else{
                    mToolbar.setVisibility(View.GONE);
            }


        }

    };
    /**
     * Copies the tapped entry's fields into a new matchData, because after setResumeMatchData runs
     * the old one refers to an element of the match list.
     */
    private HomeMatchCallBack matchCallBack = new HomeMatchCallBack() {
        @Override
        public void onItemClick(MatchCategoryData data) {
            matchData = new MatchCategoryData();
            matchData.setMatchCount(data.getMatchCount());
            matchData.setMatchGuid(data.getMatchGuid());
            matchData.setCategoryId(data.getCategoryId());
            matchData.setResumeGuid(data.getResumeGuid());
            matchData.setNewResumeGuid(data.getNewResumeGuid());
            matchData.setResumeName(data.getResumeName());
            matchData.setResume(true);
            // The copy built above becomes the job list's data when the 20139 reply arrives in
            // onResult.
            getMatchListData(data.getMatchGuid(),data.getCategoryId(),data.getMatchCount());
        }

        @Override
        public void onItemEdit(String guid) {
            sendFireBaseandGAEvent(getString(R.string.event_home_login_resume_pair_edit),"click",false);
            // Stores the tapped resume's guid under RESUME_EDIT_NUMBER before ResumeMainFragment
            // opens.
            dataManager.setData(DataManagerKey.RESUME_EDIT_NUMBER,guid);
            gotoNextPage(new ResumeMainFragment());
        }
    };

    private OnRecentlyItemCallback recentlyCallback = new OnRecentlyItemCallback() {
        @Override
        public void OnItemClick(ReadData data) {
            // Taps on entries with no read ID do nothing.
            if(data.getReadId()!=null) {
                sendFireBaseandGAEvent(getString(R.string.event_home_viewed),"click",false);
                gotoNextPage(JobDetailFragment.newInstance(data.getReadId()));
            }
        }
    };

    private OnChoiceItemCallback choiceItemCallback = new OnChoiceItemCallback() {
        @Override
        public void onChoiceItemCallback(NewHomeRecommedData.RecommedItem recommedItem) {
            if(recommedItem==null){
                return;
            }
            // The type is upper-cased before it is compared. Any type other than JOB opens the
            // company page with the same data field.
            if(recommedItem.getType().toUpperCase().equals("JOB")){
                sendFireBaseandGAEvent(getString(R.string.event_home_job),"click",false);
                gotoNextPage(JobDetailFragment.newInstance(recommedItem.getData()));
            }else{
                sendFireBaseandGAEvent(getString(R.string.event_home_company),"click",false);
                gotoNextPage(CompanyDetailFragment.newInstance(recommedItem.getData()));
            }
        }
    };

    /**
     * The version check starts before any view exists. Its 20112 reply reaches checkAppVerSuccess,
     * which may show an update dialog and, unless the update is forced, starts auto-login.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDatamanager = DataManager.getInstance(getBaseActivity());
        checkNewAppVersion();

    }

    private void checkNewAppVersion(){
            // 20112 is the tag that onResult switches on to route this reply to
            // checkAppVerSuccess.
            ApiManager.getInstance().getAppVersion(20112, "5.0.4.5", this);
    }

    /**
     * Logs in again with the stored user ID and password through startToLogin, and returns at once
     * when no user data is stored. It is called only from checkAppVerSuccess, and only while
     * isLogin() is true.
     */
    private void startAutoLogin(){
        if(getUserData()==null){
            return;
        }
        String ID;
        String PWD;
        try{
            ID =  getUserData().getUserID();
            PWD  = getUserData().getUserPwd();
            if(!ID.isEmpty() || !PWD.isEmpty()){
                startToLogin(getUserData().getUserID(),getUserData().getUserPwd(),loginCallBack);
            }

        }catch (Exception e){
            e.getStackTrace();
        }
    }

    /**
     * Finds all section views, then starts two independent paths. One is the today-count summary
     * via setTodayJobCount. The other, only when APPLICATION_FIRST_START has a stored value, is
     * the section-loading chain via setupButtons.
     */
    @Nullable
    @Override
    @SuppressLint("ResourceType")
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.newhome, container, false);
        // Reuses the layout resource ID as the root view's ID, which is why the ResourceType lint
        // suppression above is needed.
        rootView.setId(R.layout.newhome);
        // setMenu returns the view used from here on, so every lookup below runs against its
        // result.
        rootView = setMenu(rootView,container,inflater);
        mToolbar = rootView.findViewById(R.id.tool_bar);
        AppBarLayout appBar = rootView.findViewById(R.id.app_bar);
        appBar.addOnOffsetChangedListener(toolbarChangeListener);
        guideLayout = rootView.findViewById(R.id.guide_layout);
        guideButton = rootView.findViewById(R.id.guide_button);
        mMatchResumeLayout = rootView.findViewById(R.id.home_tody_count_layout);
        // The match summary and its loading placeholder are visible only for a logged-in user. The
        // placeholder is hidden again once setResumeMatchData has entries to show.
        mMatchResumeLayout.setVisibility(isLogin()?View.VISIBLE:View.GONE);
        mLoadingLayout = rootView.findViewById(R.id.loading_layout);
        mLoadingLayout.setVisibility(isLogin()?View.VISIBLE:View.GONE);
        mNoMatchLayout = rootView.findViewById(R.id.no_match_layout);
        mMatchItem = rootView.findViewById(R.id.match_item_layout);
        mInfoNewsRecycler= rootView.findViewById(R.id.recycler_info_news);
        mRecentlyRecycler= rootView.findViewById(R.id.recycler_recently);
        mCompanyChoiceRecycler = rootView.findViewById(R.id.recycler_company);
        mJobChoiceRecycler= rootView.findViewById(R.id.recycler_job);
        mWorkPlaceRecycler= rootView.findViewById(R.id.recycler_workplace_info);
        mTreasureBoxRecycler= rootView.findViewById(R.id.recycler_treasure_box);
        mPairRecycler = rootView.findViewById(R.id.pair_data_recycler);
        mCountLayout = rootView.findViewById(R.id.home_count_layout);
        mMemoryLayout = rootView.findViewById(R.id.home_memory_layout);
        NestedScrollView scrollView = rootView.findViewById(R.id.nested_scroll_view);
        mJobListButton = rootView.findViewById(R.id.home_check_today_button);
        mJobListButton.setOnClickListener(onClickListener);
        mSmallLayout = rootView.findViewById(R.id.home_small_more_layout);
        mSmallTitleText = rootView.findViewById(R.id.home_small_tool_text);
        mSmallCount = rootView.findViewById(R.id.home_small_tool_count);
        mHotCompanyLayout = rootView.findViewById(R.id.hot_company_layout);
        mHotJobLayout = rootView.findViewById(R.id.hot_job_layout);
        guideButton.setOnClickListener(onClickListener);
        scrollView.setOnScrollChangeListener(onScrollChangeListener);
        setFireBaseEventRegister();
        setTodayJobCount();
        // Without a stored APPLICATION_FIRST_START value, the more-buttons, the carousel and the
        // whole section chain are never set up.
        if (mDatamanager.getData(SharedPreferencesKey.APPLICATION_FIRST_START, true) != null) {
            setupButtons(rootView);
        }
        return rootView;
    }


    /**
     * For guests, shows how many jobs match the saved daily search. The count comes from the
     * SEARCH_COUNT cache, else from a 20003 request, else, with no saved search, a quick-match
     * prompt appears instead. For logged-in users it only hides the no-match panel, because the
     * resume path fills the summary.
     */
    private void setTodayJobCount() {
        if(isLogin()){
            mNoMatchLayout.setVisibility(View.GONE);
        }else{
            if(mDatamanager.getData(DataManagerKey.SEARCH_COUNT)!=null){
                // The 20003 branch of onResult stores SEARCH_COUNT as an Integer, which makes this
                // cast valid.
                setGetTodaySearchSuccess((Integer) mDatamanager.getData(DataManagerKey.SEARCH_COUNT));
            }else{
                if(getSearchData()!=null){
                    // Requests page 1 of the saved search. The reply returns under 20003, and its
                    // total count is cached and shown.
                    ApiManager.getInstance().getJobDataList(20003,getSearchData(),1,this);
                }else{
                    mSmallTitleText.setVisibility(View.GONE);
                    mSmallCount.setText(getBaseActivity().getString(R.string.quickly_match));
                    mSmallCount.setTextSize(18);
                    mCountLayout.setVisibility(View.GONE);
                    mNoMatchLayout.setVisibility(View.VISIBLE);
                    // The now_experience label is what checkTodayCounts reads as the cue to open
                    // QuicklySearchMain.
                    mJobListButton.setText(getBaseActivity().getResources().getText(R.string.now_experience));
                   mSmallLayout.setOnClickListener(v -> gotoNextPage(new QuicklySearchMain()));
                }
            }
        }
    }




    /**
     * Wires the three more-buttons, then calls setupPairView, which in turn starts setRecyclerView
     * and the section chain.
     */
    private void setupButtons(View view) {
        LinearLayout infoMoreButton = view.findViewById(R.id.info_more_button);
        LinearLayout careerMoreButton = view.findViewById(R.id.career_more_button);
        LinearLayout activityMoreButton = view.findViewById(R.id.home_act_more_button);
        infoMoreButton.setOnClickListener(v -> {
            sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_home_information),"click",false);
            gotoNextPage(new InformationFragment(),true,true);
        });
        careerMoreButton.setOnClickListener(v -> gotoNextPage(new CareerFragment(),true,true));
        activityMoreButton.setOnClickListener(v -> {
            sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_home_more),"click",false);
            gotoNextPage(new TimelyActivityFragment(),true,true);});
        setupPairView();
    }

    /**
     * Fills the carousel from the HOME_MATCH_RESUME JSON cache when present. Otherwise, for a
     * logged-in user with user data, it sends the 20132 resume request that begins the per-resume
     * counting loop. setRecyclerView runs in either case, so the section chain does not wait for
     * the carousel.
     */
    private void setupPairView() {
        if(dataManager.getData(DataManagerKey.HOME_MATCH_RESUME)!=null){
            String data = (String) dataManager.getData(DataManagerKey.HOME_MATCH_RESUME);
            // The TypeToken keeps the generic element type, so Gson rebuilds MatchCategoryData
            // objects rather than generic maps.
            setResumeMatchData(new Gson().fromJson(data, new TypeToken<ArrayList<MatchCategoryData>>(){}.getType()));
        }else{
            if(isLogin()){
                if(getUserData()!=null){
                    ApiManager.getInstance().getMatchSetList(20132,getUserData().getUserID(),this);
                }
            }

        }
        setRecyclerView();
    }




    /**
     * The button's current label acts as the state. now_experience opens QuicklySearchMain, and
     * enter_resume opens ResumeMainFragment. Any other label opens the saved search's result list
     * if a search is saved, otherwise QuicklySearchMain. The labels are set by setTodayJobCount
     * and getResumeDataSuccess.
     */
    private void checkTodayCounts(TextView mButton) {
        boolean isExperience = mButton.getText().equals(getBaseActivity().getResources().getString(R.string.now_experience));
        if(isExperience){
            if(!isLogin()){
                sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_home_unlogin),"click",false);
            }
            setNextPageSelection(false);
        }else{
            if(mButton.getText().equals(getBaseActivity().getString(R.string.enter_resume))){
                sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_home_login_resume_pair_write),"click",false);
                gotoNextPage(new ResumeMainFragment());
            }else{
                setNextPageSelection(getSearchData()!=null);
            }
        }
    }

    /**
     * Reads the saved daily-search JSON from SharedPreferences. It returns null when nothing is
     * stored or when the JSON parses to null.
     */
    private SearchData getSearchData(){
        Gson gson = new Gson();
        String objString = (String) mDatamanager.getData(SharedPreferencesKey.EVERY_DAY_JOB_SEARCH,true);
        Type type = new TypeToken<SearchData>(){}.getType();
        SearchData searchData;
        if(gson.fromJson(objString, type)!=null){
            searchData = gson.fromJson(objString, type);
        }else{
            searchData = null;
        }
        return  searchData;
    }

    /**
     * With customSearch set, the saved search is also stored under SEARCH_DATA before
     * JobSearchListFragment opens. Callers pass true only after checking that getSearchData() is
     * non-null.
     */
    private void setNextPageSelection(boolean customSearch) {
        if(customSearch) {
            SearchData data = getSearchData();
            DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.SEARCH_DATA,data);
            gotoNextPage(JobSearchListFragment.getInstance(data,0));
        }else{
            gotoNextPage(new QuicklySearchMain());
        }
    }

    /**
     * First link of the section chain. News comes from the ACTIVITY_DATA cache or a 30008 request,
     * and both routes end in updateView, which continues the chain. The recently viewed row is
     * filled at once from the local DBJob read records.
     */
    private void setRecyclerView() {
        //推播資料
        if(mDatamanager.getData(DataManagerKey.ACTIVITY_DATA)==null){
            ApiManager.getInstance().getNewTopRecommendList(30008,this);
        }else{
            ArrayList<RecommendData> arrayList = (ArrayList<RecommendData>) mDatamanager.getData(DataManagerKey.ACTIVITY_DATA);
            updateView(arrayList);
        }
        //最近瀏覽
        ArrayList<ReadData> recentlyData = new ArrayList<>();
        if(loadReadData("DBJob")!=null&&
                loadReadData("DBJob").size()!=0){
            recentlyData.addAll(loadReadData("DBJob"));
            // The recently viewed section is hidden entirely when there are no records.
            mMemoryLayout.setVisibility(View.VISIBLE);
            LinearLayoutManager lim = new LinearLayoutManager(getBaseActivity(), OrientationHelper.HORIZONTAL, false);
            mRecentlyRecycler.setLayoutManager(lim);
            mRecentlyRecycler.setItemAnimator(new DefaultItemAnimator());
            // Reversed, so the last entry of the stored list is shown first.
            Collections.reverse(recentlyData);
            RecentlyAdapter adapter = new RecentlyAdapter(getBaseActivity(),recentlyData,recentlyCallback);
            mRecentlyRecycler.setAdapter(adapter);
        }else{
            mMemoryLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Resets the loop state so that a later 20132 reply counts from the first resume into an empty
     * list. It also restores the summary bar from oldData, which is kept while the fragment is
     * paused.
     */
    @Override
    public void onResume() {
        mFireBaseEvent = getResources().getString(R.string.event_home);
        super.onResume();
        showNavBar("");
        getBaseActivity().noTitle();
        matchArrayCount = 0;
        mMatchArray = new ArrayList<>();
        if(oldData!=null){
            mSmallTitleText.setText(getSmallResumeName(oldData.getResumeName()));
            mSmallCount.setText(Utils.formatTosepara(oldData.getMatchCount()));
            mSmallLayout.setOnClickListener(view -> getMatchListData(oldData.getMatchGuid(), oldData.getCategoryId(),oldData.getMatchCount()));
        }
    }

    /**
     * Receives every reply sent with this fragment as the listener. Beyond the base handling,
     * replies whose code is not 200 or whose data is null are ignored. The tag passed with each
     * request selects the branch, and each branch casts the data to the type that request returns.
     */
    @Override
    public void onResult(ResultHttpData data) {
        super.onResult(data);
        Gson mGson = new Gson();
        if(data.getRtnCode()==200) {
            if(data.getRtnData()!=null) {
                int apiCode = data.getTag();
                switch (apiCode) {
                    case 20003:
                        JobData[] jobDataArray = (JobData[]) data.getRtnData();
                        // Takes the total count from the first non-top job; setting i to the
                        // length ends the loop. Example: [top, top, normal with total 57] yields
                        // 57. An all-top array leaves 0, which setGetTodaySearchSuccess ignores.
                        int count = 0;
                        for (int i = 0; i < jobDataArray.length; i++) {
                            if (!jobDataArray[i].isTop()) {
                                count = jobDataArray[i].getTotalCount();
                                i = jobDataArray.length;
                            }
                        }
                        // Cached so that later visits read SEARCH_COUNT in setTodayJobCount
                        // instead of requesting again.
                        mDatamanager.setData(DataManagerKey.SEARCH_COUNT, count);
                        setGetTodaySearchSuccess(count);
                        break;
                    case 30008:
                        RecommendData[] dataArray = (RecommendData[]) data.getRtnData();
                        updateView(new ArrayList<>(Arrays.asList(dataArray)));
                        break;
                    case 30010:
                        UsefullyData usefullyData = (UsefullyData) data.getRtnData();
                        // Cached before rendering, so getTreasureData can reuse it without another
                        // 30010 request.
                        mDatamanager.setData(DataManagerKey.USEFULLY_LIST, usefullyData);
                        setTreasureSuccess(usefullyData);
                        break;
                    case 30009:
                        NewHomeRecommedData homedata = (NewHomeRecommedData) data.getRtnData();
                        String obj = mGson.toJson(data.getRtnData());
                        // Stored as JSON, because getCompanyChoiceData reads this key back with
                        // Gson as a string.
                        mDatamanager.setData(DataManagerKey.HOMERECOMMEND_DATA, obj);
                        setCompanyChoiceRecycler(new ArrayList<>(homedata.getRecommendlist()));
                        break;
                    case 30007:
                        newUnitData supplyList = (newUnitData) data.getRtnData();
                        String objString = mGson.toJson(supplyList);
                        // Stored as JSON for getSupplyList, which parses it back into newUnitData.
                        mDatamanager.setData(DataManagerKey.JOB_REPLENISHMENT_DATA, objString);
                        setSupportRecycler(supplyList.getList());
                        break;
                    case 20132:
                        ResumeMatchData[] resumeMatchData = (ResumeMatchData[]) data.getRtnData();
                        // Keeps resumes whose role contains the resume string and for which
                        // isDutyMatch() is false. This local list shadows the resumeArray field,
                        // which getResumeDataSuccess sets.
                        ArrayList<ResumeMatchData> resumeArray= new ArrayList<>();
                        for (ResumeMatchData resume:resumeMatchData){
                            if(resume.getResumeRole().contains(getBaseActivity().getString(R.string.resume))){
                                if(!resume.isDutyMatch()){
                                    resumeArray.add(resume);
                                }
                            }
                        }
                        getResumeDataSuccess(resumeArray);
                        break;
                    case 20140:
                        JobMatchCategoryData[] categoryDataArray = (JobMatchCategoryData[]) data.getRtnData();
                        // Reply to one per-resume count request. getCategorySuccess either
                        // continues the loop or finishes it.
                        getCategorySuccess(new ArrayList<>(Arrays.asList(categoryDataArray)));
                        break;
                    case 20139:
                        try{
                            JobData[] jobDataArray1 = (JobData[]) data.getRtnData();
                            ArrayList<JobData> jobDataList = new ArrayList<>(Arrays.asList(jobDataArray1));
                            // When the summary bar's entry has the same resume name, its match
                            // count replaces the one on matchData. The job list then opens with
                            // matchData and the fetched jobs.
                            if(oldData!=null && oldData.getResumeName().equals(matchData.getResumeName())){
                                matchData.setMatchCount(oldData.getMatchCount());
                            }
                            matchData.setJobArray(jobDataList);
                            gotoNextPage(JobSearchListFragment.getInstance(matchData));
                        }catch (Exception e){
                            e.getStackTrace();
                        }

                        break;
                    case 20144:
                        DeclarationData[] declarArray = (DeclarationData[]) data.getRtnData();
                        getDeclarationDataSuccess(new ArrayList<>(Arrays.asList(declarArray)));
                        break;
                    case 20112:
                        ChkAppVerData app = (ChkAppVerData) data.getRtnData();
                        checkAppVerSuccess(app);
                        break;
                    case 20025:
                        if (data.getRtnCode() == 200) {
                            CropAndJobStatusData cropAndJobStatusData = new CropAndJobStatusData();
                            cropAndJobStatusData = (CropAndJobStatusData) data.getRtnData();
                            // setup() runs before caching, so later readers of CORP_AND_JOB get
                            // the prepared object.
                            cropAndJobStatusData.setup();
                            mDatamanager.setData(DataManagerKey.CORP_AND_JOB, cropAndJobStatusData);
                            // IDs from the job collection list go under COLLECT_JOB_POSITION, and
                            // IDs from the company collection list go under
                            // COLLECT_COMPANY_POSITION, each stored as strings.
                            ArrayList<String> CompanyArray = new ArrayList<String>();
                            for (int i = 0; i < cropAndJobStatusData.getJobCollectionList().size(); i++) {
                                CompanyArray.add(String.valueOf(cropAndJobStatusData.getJobCollectionList().get(i).getId()));
                            }
                            mDatamanager.setData(DataManagerKey.COLLECT_JOB_POSITION, CompanyArray);
                            ArrayList<String> JobArray = new ArrayList<String>();
                            for (int i = 0; i < cropAndJobStatusData.getCompanyCollectionList().size(); i++) {
                                JobArray.add(String.valueOf(cropAndJobStatusData.getCompanyCollectionList().get(i).getId()));
                            }
                            mDatamanager.setData(DataManagerKey.COLLECT_COMPANY_POSITION, JobArray);
                            // Continues the chain to the declaration step.
                            getDeclaration();
                        }else if(data.getRtnCode()!=-2){
                            showResultFailDialog(data.getRtnCode());
                        }
                        break;
                }
            }

        }
    }

    /**
     * Completes one step of the resume loop. It sets matchData's count from the first category's
     * total count (0 for an empty list) and its category IDs joined by commas, appends matchData
     * to mMatchArray and advances matchArrayCount. Example with three resumes: at counts 1 and 2
     * the next request starts via getResumeDataSuccess; at 3 the list is saved as JSON under
     * HOME_MATCH_RESUME and shown.
     */
    private void getCategorySuccess(ArrayList<JobMatchCategoryData> categoryDataArray) {
        if(categoryDataArray==null){
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        int totalCount = categoryDataArray.isEmpty() ? 0 : categoryDataArray.get(0).getTotalCount();
        for (JobMatchCategoryData categoryData:categoryDataArray){
            // Commas go only between IDs, so categories 10, 20 and 30 become "10,20,30".
            if(stringBuilder.length() >0){
                stringBuilder.append(",");
            }
            stringBuilder.append(categoryData.getJobCategoryID());
        }
        matchData.setMatchCount(totalCount);
        matchData.setCategoryId(stringBuilder.toString());
        // Appends the object itself. getResumeDataSuccess creates a fresh matchData for the next
        // resume, so entries are not shared.
        mMatchArray.add(matchData);
        matchArrayCount++;
        if(resumeArray.size()>0 && matchArrayCount<resumeArray.size()) {
            getResumeDataSuccess(resumeArray);
        }else{
            String obj = new Gson().toJson(mMatchArray);
            mDatamanager.setData(DataManagerKey.HOME_MATCH_RESUME,obj);
            setResumeMatchData(mMatchArray);
        }
    }


    /**
     * Fills the carousel and the summary bar; null or empty input leaves the loading view in
     * place. oldData is set only when it is still null, so a remembered selection survives a
     * refill.
     */
    private void setResumeMatchData(ArrayList<MatchCategoryData> matchArray) {
        if(matchArray==null||matchArray.size()==0){
            return;
        }
        try {
            if(oldData==null){
                oldData = matchArray.get(0);
            }
            mLoadingLayout.setVisibility(View.GONE);
            mSmallCount.setText(Utils.formatTosepara(oldData.getMatchCount()));
            mSmallTitleText.setText(getSmallResumeName(oldData.getResumeName()));
            // The lambda reads oldData when tapped, so it follows any later change made by the
            // scroll listener.
            mSmallLayout.setOnClickListener(view -> getMatchListData(oldData.getMatchGuid(), oldData.getCategoryId(),oldData.getMatchCount()));
            final LinearLayoutManager lim = new LinearLayoutManager(getBaseActivity(), OrientationHelper.HORIZONTAL, false);
            mPairRecycler.setLayoutManager(lim);
            mPairRecycler.setItemAnimator(new DefaultItemAnimator());
            HomePairAdapter adapter = new HomePairAdapter(getBaseActivity(),matchArray,matchCallBack);
            mPairRecycler.setAdapter(adapter);
            LinearSnapHelper snapHelper = new LinearSnapHelper();
            snapHelper.attachToRecyclerView(mPairRecycler);
            // pos may be left over from a longer list or be -1 after a scroll, so it is reset to 0
            // when it falls out of range.
            if(pos<0||pos>=matchArray.size()){
                pos = 0;
            }
            matchData = matchArray.get(pos);
            // On each scroll-state change, the first fully visible item becomes both the
            // summary-bar entry and matchData. When no item is fully visible the position is
            // RecyclerView.NO_POSITION (-1) and get throws. The previous selection then stays,
            // though pos keeps -1.
            mPairRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    try{
                        pos= lim.findFirstCompletelyVisibleItemPosition();
                        Log.d(TAG,"onScrollStateChanged: "+pos);
                        oldData = matchArray.get(pos);
                        matchData = oldData;
                        mSmallCount.setText(Utils.formatTosepara(oldData.getMatchCount()));
                        mSmallTitleText.setText(getSmallResumeName(oldData.getResumeName()));
                        mSmallLayout.setOnClickListener(view -> getMatchListData(oldData.getMatchGuid(), oldData.getCategoryId(),oldData.getMatchCount()));
                    }catch (Exception e){
                        e.getStackTrace();
                    }

                }
            });
        }catch (Exception e){
            e.getStackTrace();
        }

    }

    /**
     * Shortens names longer than four characters to their first four plus an ellipsis. "ABCDEFG"
     * gives "ABCD...", "ABCD" stays as it is, and null or empty input returns an empty name.
     */
    final String getSmallResumeName(String resumeName){
        String name = "";
        if(resumeName!=null&&resumeName.length()>0){
            if(resumeName.length()>4){
                //截取前面4個字
                name = resumeName.substring(0,4)+"...";
            }else{
                name = resumeName;
            }
        }
        return name;
    }

    /**
     * Requests the matched jobs for one match and category set under tag 20139 and shows the
     * progress view. The reply opens JobSearchListFragment with matchData. It does nothing when no
     * user data is stored.
     */
    final void getMatchListData(String matchID, String categoryID,int matchCount){
        if(getUserData()==null){
            return;
        }
        try {
            sendFireBaseandGAEvent(getString(R.string.event_home_login_resume_pair), "click", false);
            showCustomProgressView(true);
            // Writes the tapped count onto matchData before the request, so the opened list
            // carries that count.
            matchData.setMatchCount(matchCount);
            ApiManager.getInstance().getMatchListByPageNew(20139, getUserData().getUserID(), matchID, categoryID, 1, 3, this);

        }catch (Exception e){
            e.getStackTrace();
        }

    }

    /**
     * Runs both at the end of filtering and at each loop step. With no resumes, it hides the match
     * summary, shows the no-match panel and points the summary bar at resume entry. Otherwise it
     * builds a new matchData from the resume at matchArrayCount and requests that resume's match
     * count under 20140. getCategorySuccess calls back here until every resume has been counted.
     */
    private void getResumeDataSuccess(ArrayList<ResumeMatchData> resumeMatchArray) {
        boolean unResume = false;
        if(resumeMatchArray==null||resumeMatchArray.size()==0){
            unResume = true;
        }
        try {
            mMatchResumeLayout.setVisibility(unResume?View.GONE:View.VISIBLE);
            mNoMatchLayout.setVisibility(unResume?View.VISIBLE:View.GONE);
            TextView title = mNoMatchLayout.findViewById(R.id.no_match_title);
            TextView value = mNoMatchLayout.findViewById(R.id.no_match_value);
            title.setText(getBaseActivity().getString(R.string.resume_finish_fast));
            value.setText(getBaseActivity().getString(R.string.resume_pair_work));
            // The enter_resume label is set in both cases, and checkTodayCounts reads it to open
            // ResumeMainFragment.
            mJobListButton.setText(getBaseActivity().getString(R.string.enter_resume));
            if(unResume) {
                mSmallCount.setText(getBaseActivity().getString(R.string.enter_resume));
                mSmallCount.setTextSize(18);
                mSmallLayout.setOnClickListener(v -> gotoNextPage(new ResumeMainFragment()));
            }else{
                resumeArray = resumeMatchArray;
                matchData = new MatchCategoryData();
                matchData.setResumeName(resumeMatchArray.get(matchArrayCount).getResumeName());
                matchData.setResumeGuid(resumeMatchArray.get(matchArrayCount).getResumeGuid());
                matchData.setNewResumeGuid(resumeMatchArray.get(matchArrayCount).getResumeGuidNew());
                matchData.setMatchGuid(resumeMatchArray.get(matchArrayCount).getMatchGuid());
                matchData.setResume(true);
                //目前匹配數量
                ApiManager.getInstance().getMatchCountNew(20140, getUserData().getUserID(), resumeMatchArray.get(matchArrayCount).getMatchGuid(), this);

            }

        }catch (Exception e){
            e.getStackTrace();
        }
    }

    /**
     * A null reply does nothing. A suggested update shows the dialog and still continues to
     * auto-login. A forced update returns early, so auto-login does not run.
     */
    private void checkAppVerSuccess(ChkAppVerData app) {
        if(app!=null){
            int type = app.getStatus();//狀態碼 (0:通過 1:建議更新  2:強制更新)
            if(type ==1){
                setAppUpdateDialog(false, app.getStore());
            }else if(type==2){
                setAppUpdateDialog(true, app.getStore());
                return;
            }
            if(isLogin()) {
                startAutoLogin();
            }
        }

    }

    /**
     * Builds a one-off DeclarationData for DeclarationDialog: repeat set to true, form 4, the tip
     * title and update text, and one action carrying the store value. The action's type is 2 for a
     * forced update and 1 for a suggested one.
     */
    private void setAppUpdateDialog(boolean isForce, String store) {
        ArrayList<DeclarationData> dataList = new ArrayList<>();
        ArrayList<DeclarationData.action> actionArray = new ArrayList<>();
        DeclarationData data = new DeclarationData();
        DeclarationData.action DataAction = new DeclarationData.action();
        data.setRepeat(true);
        data.setForm(4);
        data.setTitle(getBaseActivity().getString(R.string.tip_title));
        data.setContent(getBaseActivity().getString(R.string.app_need_update));
        DataAction.setType(isForce?2:1);
        DataAction.setData(store);
        actionArray.add(DataAction);
        data.setActions(actionArray);
        dataList.add(data);
        DeclarationDialog.newInstance(getBaseActivity(),data).show(getBaseActivity().getSupportFragmentManager());
    }



    /**
     * Chooses at most one declaration to show, then passes control to showDeclaraDialog or
     * getGuide, so the chain reaches the guide step when no exception is thrown. Expiry dates are
     * compared with the current time in seconds since the epoch.
     */
    private void getDeclarationDataSuccess(ArrayList<DeclarationData> declarationList) {
        if(declarationList==null||declarationList.size()==0){
            getGuide();
            return;
        }
        try {
            ArrayList<String> recordArray = getDeclarRecordArray();
            ArrayList<DeclarationData> ManyArray =  new ArrayList<>(declarationList);
            DeclarationData declarData = null;
            long timestamp = Calendar.getInstance().getTime().getTime()/1000;
            // With no saved record, it picks the first declaration whose expiry is non-zero and
            // later than now, and starts a new record with its ID. Example: with now at 1000 and
            // expiries of 0, 900 and 1500, the third is picked.
            if(recordArray == null || recordArray.size()<=0){
                for (DeclarationData data:declarationList) {
                    if(data.getExpiryDate()!=0 && timestamp < data.getExpiryDate()){
                        recordArray = new ArrayList<>();
                        recordArray.add(data.getUniqueID());
                        declarData = data;
                        break;
                    }
                }
            }else{
                //檢查過期與不重複出現的聲明宣告
                for (DeclarationData data:declarationList){
                    for (String id:recordArray){
                        //若已在紀錄中，或是已過期
                        if(data.getUniqueID().equals(id)||timestamp>data.getExpiryDate()){
                            ManyArray.remove(data);
                        }
                    }
                }
                // Picks the first declaration left after recorded and expired ones are dropped.
                // ManyArray is a separate list, so removing from it does not disturb the loop over
                // declarationList.
                for (DeclarationData data:ManyArray){
                    declarData = data;
                    break;
                }
            }

            if(declarData!=null) {
                showDeclaraDialog(declarData,recordArray);
            }else{
                getGuide();
            }
        }catch (Exception e){
            e.getStackTrace();
        }

    }

    /**
     * Appends the ID of a declaration that does not repeat, so later launches filter it out, and
     * saves the record as JSON to SharedPreferences before the dialog shows. DECLARATION_FLAG is
     * set afterwards, which stops getDeclaration from requesting again, and then the guide step
     * runs.
     */
    private void showDeclaraDialog(DeclarationData data, ArrayList<String> finalRecordArray) {
        if(data!=null) {
            if (!data.isRepeat())
                finalRecordArray.add(data.getUniqueID());
            //紀錄陣列存入SharedPreferences
            String SaveData = new Gson().toJson(finalRecordArray);
            mDatamanager.setData(SharedPreferencesKey.DECLARATIONADATA,SaveData,true);
            DeclarationDialog dd = DeclarationDialog.newInstance(getBaseActivity(),data);
            dd.show(getBaseActivity().getSupportFragmentManager());
        }
        mDatamanager.setData(DataManagerKey.DECLARATION_FLAG,true);
        getGuide();
    }

    /**
     * Returns the saved list of shown declaration IDs, or null when none is saved or parsing
     * fails.
     */
    private ArrayList<String> getDeclarRecordArray() {
        try {
            if(mDatamanager.getData(SharedPreferencesKey.DECLARATIONADATA,true)!=null){
                String data = (String) mDatamanager.getData(SharedPreferencesKey.DECLARATIONADATA,true);
                return  new Gson().fromJson(data, new TypeToken<ArrayList<String>>(){}.getType());
            }
        }catch (Exception e){
            e.getStackTrace();
        }
        return null;
    }

    /**
     * Renders a non-zero search count into the large match card and the summary bar; a count of 0
     * changes nothing. The card and the summary bar both open the saved search list when a search
     * is saved, otherwise QuicklySearchMain.
     */
    private void setGetTodaySearchSuccess(int count) {
            if(count!=0) {
                try {
                    mSmallCount.setText(Utils.formatTosepara(count));
                    mNoMatchLayout.setVisibility(View.GONE);
                    mCountLayout.setVisibility(View.VISIBLE);
                  LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                           ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    TextView mCountText = mMatchItem.findViewById(R.id.resume_count);
                    RelativeLayout mMainLayout = mMatchItem.findViewById(R.id.main_layout);
                    TextView mTitleText = mMatchItem.findViewById(R.id.resume_title);
                    TextView mValueText = mMatchItem.findViewById(R.id.match_resume_edit);
                    mTitleText.setText(getBaseActivity().getString(R.string.quickly_match));
                    mValueText.setText(getBaseActivity().getString(R.string.reply_match));
                    mMainLayout.setLayoutParams(lp);
                    mMainLayout.setOnClickListener(v -> {
                        boolean customSearch =false;
                        if(getSearchData()!=null){
                            customSearch = true;
                        }
                        setNextPageSelection(customSearch);
                    });
                    mSmallLayout.setOnClickListener(v -> {
                        boolean customSearch =false;
                        if(getSearchData()!=null){
                            customSearch = true;
                        }
                        setNextPageSelection(customSearch);
                    });
                    mValueText.setOnClickListener(v -> {
                        sendFireBaseandGAEvent(getString(R.string.event_home_select),"click",false);
                        gotoNextPage(new QuicklySearchMain());
                    });
                    // The count animates only the first time in a run. APPLICATION_RUNNING is set
                    // then, and later calls write the number directly.
                    if(mDatamanager.getData(DataManagerKey.APPLICATION_RUNNING)!=null){
                        mCountText.setText(Utils.formatTosepara(count));
                    }else {
                        mDatamanager.setData(DataManagerKey.APPLICATION_RUNNING,true);
                        //動畫效果
                        Utils.startCountAnimation(mCountText,count);
                    }
                    mSmallTitleText.setText(getBaseActivity().getString(R.string.quickly_match));
                    mSmallCount.setText(Utils.formatTosepara(count));
                }catch (Exception e){
                    e.getStackTrace();
                }
            }

    }


    /**
     * Caches the list under ACTIVITY_DATA and turns each entry into an InfoNewsPushData card,
     * skipping any entry that throws. The adapter is set only for a non-empty list. setWebRecycler
     * runs regardless, so the chain continues even with no news.
     */
    private void updateView(ArrayList<RecommendData> Activitydata) {
        mDatamanager.setData(DataManagerKey.ACTIVITY_DATA,Activitydata);
        ArrayList<InfoNewsPushData> newsArray = new ArrayList<>();
        if(Activitydata != null) {
            if (Activitydata.size() > 0) {
                for (RecommendData data : Activitydata) {

                    try{
                        InfoNewsPushData newsData = new InfoNewsPushData(data.getTitle(),data.getImageS(),data.getContent(),data.getWeb(),isLogin());
                        newsArray.add(newsData);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
                InfoNewsAdapter mAdapter = new InfoNewsAdapter(getBaseActivity(),newsArray,this);
                mInfoNewsRecycler.setAdapter(mAdapter);
                Utils.setRecyclerViewPadding(mInfoNewsRecycler,mAdapter,1);
            }
        }
        setWebRecycler();
    }

    /**
     * Applies the horizontal layout and snapping to the news row, then moves the chain on to
     * getCompanyChoiceData.
     */
    private void setWebRecycler() {

        try{
            LinearLayoutManager lim = new LinearLayoutManager(getBaseActivity());
            lim.setOrientation(OrientationHelper.HORIZONTAL);
            mInfoNewsRecycler.setLayoutManager(lim);
            mInfoNewsRecycler.setItemAnimator(new DefaultItemAnimator());
            LinearSnapHelper snapHelper = new LinearSnapHelper();
            snapHelper.attachToRecyclerView(mInfoNewsRecycler);
            getCompanyChoiceData();
        }catch (Exception e){
            e.getStackTrace();
        }

    }

    /**
     * Keeps COM items with a positive total count, logs those with zero, and shows the kept ones
     * in a two-row horizontal grid. The hot-company section becomes visible only if at least one
     * company remains. Example: [COM 5, COM 0, JOB] shows one company. The full list, jobs
     * included, goes on to getJobChoiceData.
     */
    private void setCompanyChoiceRecycler(ArrayList<NewHomeRecommedData.RecommedItem> dataArray) {
        if(dataArray==null){
            return;
        }
        ArrayList<NewHomeRecommedData.RecommedItem> CompnayArray = new ArrayList<>();
        try{

        for(NewHomeRecommedData.RecommedItem item:dataArray){
            if(item.getType().equals("COM")&&item.getTotalCount()>0){
                CompnayArray.add(item);
            }else if(item.getType().equals("COM")&&item.getTotalCount()<=0){
                LogInfo.d(TAG,"remove total count is 0 company:"+item.getCompanyName());
            }
        }

         if(CompnayArray.size()>0){
             CompanyChoiceAdapter adapter = new CompanyChoiceAdapter(
                     getBaseActivity(),CompnayArray,choiceItemCallback);
             GridLayoutManager manager = new GridLayoutManager(getBaseActivity(), 2,GridLayoutManager.HORIZONTAL,false);
             mCompanyChoiceRecycler.setLayoutManager(manager);
             mCompanyChoiceRecycler.setAdapter(adapter);
             mCompanyChoiceRecycler.setItemAnimator(new DefaultItemAnimator());
             LinearSnapHelper snapHelper1 = new LinearSnapHelper();
             snapHelper1.attachToRecyclerView(mCompanyChoiceRecycler);
             mHotCompanyLayout.setVisibility(View.VISIBLE);
         }
            getJobChoiceData(dataArray);
        }catch (Exception e){
            e.getStackTrace();
        }
    }

    /**
     * Shows JOB items in a horizontal row and reveals the hot-job section only if any exist, then
     * continues to getSupplyList. If building the row throws, the chain skips the supply list and
     * goes to getTreasureData.
     */
    private void getJobChoiceData(ArrayList<NewHomeRecommedData.RecommedItem> dataArray) {
        if(dataArray==null){
            return;
        }
        ArrayList<NewHomeRecommedData.RecommedItem> DataList = new ArrayList<>();
        try{
            for(NewHomeRecommedData.RecommedItem item:dataArray){
                if(item.getType().equals("JOB")){
                    DataList.add(item);
                }
            }
            if(DataList.size()>0){
                JobChoiceAdapter adapter = new JobChoiceAdapter(
                        getBaseActivity(),DataList,choiceItemCallback);
                LinearLayoutManager  manager = new LinearLayoutManager(getBaseActivity(),
                        OrientationHelper.HORIZONTAL,false);
                mJobChoiceRecycler.setLayoutManager(manager);
                mJobChoiceRecycler.setAdapter(adapter);
                mJobChoiceRecycler.setItemAnimator(new DefaultItemAnimator());
                LinearSnapHelper snapHelper1 = new LinearSnapHelper();
                snapHelper1.attachToRecyclerView(mJobChoiceRecycler);
                mHotJobLayout.setVisibility(View.VISIBLE);
            }
            getSupplyList();
        }catch (Exception e){
            getTreasureData();
            e.getStackTrace();
        }
    }

    /**
     * Flattens each unit's sub-items into one horizontal list, so units with 3 and 2 items give 5
     * cards, then continues to getTreasureData.
     */
    private void setSupportRecycler(ArrayList<newUnitItem> JobSupplyItemList) {
        if(JobSupplyItemList==null){
            return;
        }
        ArrayList<ContentItemNew> supplyList = new ArrayList<>();
        try{
        for (int i=0;i<JobSupplyItemList.size();i++){
             supplyList.addAll(JobSupplyItemList.get(i).getJobSupplySub());
        }
            WorkplaceInfoAdapter adapter = new WorkplaceInfoAdapter(getBaseActivity(), supplyList);
            final LinearLayoutManager lim = new LinearLayoutManager(getBaseActivity());
            lim.setOrientation(OrientationHelper.HORIZONTAL);
            mWorkPlaceRecycler.setLayoutManager(lim);
            mWorkPlaceRecycler.setAdapter(adapter);
            mWorkPlaceRecycler.setItemAnimator(new DefaultItemAnimator());
            LinearSnapHelper snapHelper = new LinearSnapHelper();
            snapHelper.attachToRecyclerView(mWorkPlaceRecycler);
            getTreasureData();
        }catch (Exception e){
            e.getStackTrace();
        }
    }


    /**
     * Builds exactly four cards, each with its own box image: the first other-unit item of the
     * utilize list, the first analyze item, and the first two examine items. If building them
     * throws, for example because a list is too short, the catch still continues to
     * getCropAndJobStatusData.
     */
    private void setTreasureSuccess(UsefullyData data) {

        if(data.getAnalyzeList()==null){
            return;
        }

        try {

            TreasureData treasureData = new TreasureData();
            treasureData.setImageID(R.drawable.img_65x65_treasure_box_1);
            treasureData.setTitle(data.getUtilizeList().getOthersUnit().get(0).getTitle());
            treasureData.setValue(data.getUtilizeList().getOthersUnit().get(0).getContent());
            treasureData.setUrl(data.getUtilizeList().getOthersUnit().get(0).getWeb());
            UsefullyData.ListItem AnalyzeData = data.getAnalyzeList().get(0);
            TreasureData treasureData1 = new TreasureData();
            treasureData1.setImageID(R.drawable.img_65x65_treasure_box_2);
            treasureData1.setTitle(AnalyzeData.getTitle());
            treasureData1.setValue(AnalyzeData.getContent());
            treasureData1.setUrl(AnalyzeData.getWeb());
            UsefullyData.ListItem ListData = data.getExamineList().get(0);
            TreasureData treasureData2 = new TreasureData();
            treasureData2.setImageID(R.drawable.img_65x65_treasure_box_3);
            treasureData2.setTitle(ListData.getTitle());
            treasureData2.setValue(ListData.getContent());
            treasureData2.setUrl(ListData.getWeb());
            TreasureData treasureData3 = new TreasureData();
            treasureData3.setImageID(R.drawable.img_65x65_treasure_box_4);
            treasureData3.setTitle(data.getExamineList().get(1).getTitle());
            treasureData3.setValue(data.getExamineList().get(1).getContent());
            treasureData3.setUrl(data.getExamineList().get(1).getWeb());

            ArrayList<TreasureData> treasureDataArray = new ArrayList<>();
            treasureDataArray.add(treasureData);
            treasureDataArray.add(treasureData1);
            treasureDataArray.add(treasureData2);
            treasureDataArray.add(treasureData3);

            TreasureBoxAdapter adapter = new TreasureBoxAdapter(getBaseActivity(), treasureDataArray,this);
            LinearLayoutManager lim = new LinearLayoutManager(getBaseActivity());
            mTreasureBoxRecycler.setLayoutManager(lim);
            mTreasureBoxRecycler.setAdapter(adapter);
            mTreasureBoxRecycler.setItemAnimator(new DefaultItemAnimator());
            getCropAndJobStatusData();

        }catch (Exception e){
            e.getStackTrace();
            getCropAndJobStatusData();
        }
    }

    /**
     * Uses the USEFULLY_LIST cache or requests it under 30010; both routes reach
     * setTreasureSuccess.
     */
    private void getTreasureData() {
        if(mDatamanager.getData(DataManagerKey.USEFULLY_LIST)!=null){
            UsefullyData data = (UsefullyData) mDatamanager.getData(DataManagerKey.USEFULLY_LIST);
            setTreasureSuccess(data);
        }else{
            ApiManager.getInstance().getUsefullyList(30010,this);
        }
    }

    /**
     * Reads recommendations from the HOMERECOMMEND_DATA JSON cache, or requests them under 30009.
     * The request sends the user's ID, or an empty ID when no user data is stored.
     */
    private void getCompanyChoiceData() {
        if(mDatamanager.getData(DataManagerKey.HOMERECOMMEND_DATA)!=null){
            String obj = (String) mDatamanager.getData(DataManagerKey.HOMERECOMMEND_DATA);
            NewHomeRecommedData data = new Gson().fromJson(obj, NewHomeRecommedData.class);
            setCompanyChoiceRecycler(data.getRecommendlist());
        }else{
            String userID;
            if(getUserData()!=null){
                userID = getUserData().getUserID();
            }else{
                userID = "";
            }
            ApiManager.getInstance().getNewHomeRecommendList(30009,userID,this);
        }
    }

    /**
     * Reads supply data from the JOB_REPLENISHMENT_DATA JSON cache or requests it under 30007;
     * both routes reach setSupportRecycler.
     */
    private void getSupplyList() {
        if(mDatamanager.getData(DataManagerKey.JOB_REPLENISHMENT_DATA)!=null){
            String obj = (String) mDatamanager.getData(DataManagerKey.JOB_REPLENISHMENT_DATA);
            newUnitData data = new Gson().fromJson(obj, newUnitData.class);
            setSupportRecycler(data.getList());
        }else{
            ApiManager.getInstance().getNewSupplyList(30007,this);
        }
    }

    /**
     * Requests collection status under 20025 only for a stored user with nothing cached under
     * CORP_AND_JOB. Otherwise it goes straight to getDeclaration.
     */
    private void getCropAndJobStatusData(){
        if(getUserData() != null&&
                DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.CORP_AND_JOB)==null){
            ApiManager.getInstance().getCropAndJobStatusData(20025, getUserData().getUserID(), this);
        }else{
            getDeclaration();
        }
    }

    /**
     * Requests declarations under 20144 only while neither DECLARATION_DATA nor DECLARATION_FLAG
     * holds a value. When DECLARATION_DATA holds a value, it goes on to getGuide instead.
     */
    private void getDeclaration() {
        if(mDatamanager.getData(DataManagerKey.DECLARATION_DATA)==null){
            if (mDatamanager.getData(DataManagerKey.DECLARATION_FLAG)==null)
                ApiManager.getInstance().getDeclaration(20144,this);
        }else{
            mDatamanager.setData(DataManagerKey.DECLARATION_DATA,true);
            getGuide();
        }

    }

    /**
     * Last step of the chain. It shows the first guide page and marks GUIDE_HOME_1 while
     * GUIDE_HOME_2 is unset. Once the second page has been reached, the overlay stays hidden on
     * later calls.
     */
    private void getGuide() {
        if(mDatamanager.getData(SharedPreferencesKey.GUIDE_HOME_2,true)==null){
              mDatamanager.setData(SharedPreferencesKey.GUIDE_HOME_1,true,true);
              guideLayout.setBackground(getResources().getDrawable(R.drawable.home_1));
              guideLayout.setVisibility(View.VISIBLE);
        }else{
            guideLayout.setVisibility(View.GONE);
        }
    }

}
