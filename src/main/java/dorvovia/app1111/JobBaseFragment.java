/*
 * Wraps each job screen's view in a shared frame, either a top nav bar with a bottom tab bar or a
 * collection bar with a saved-item badge, and wires their clicks to page navigation. Scroll
 * listeners flip isUP and animate the bottom bar in or out. Login state and the user profile come
 * from DataManager, with the profile stored as Gson JSON. Recently read items live in a SQLite
 * table reached through DBHelper, and old entries are purged on load. The lifecycle hooks register
 * back handling in onStart, set the title and add a local unread-mail receiver in onResume, and
 * remove that receiver in onPause.
 */
package dorvovia.app1111;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.framework.BaseFragment;
import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.CustomLib.utils.ImageUtils;
import tw.com.torrovik.IMAndroidSdk.LogInfo;
import com.lorderel.CustomLib.view.CustomDialog.CustomAlertDialogNew;
import com.lorderel.CustomLib.view.CustomDialog.CustomDialogCallBack;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.JobData.CorpHideData;
import com.lorderel.api.data.JobData.UserData;
import com.lorderel.function.connect.ConnectListener;
import com.lorderel.function.connect.ResultHttpData;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import dorvovia.app1111.Recommend.ShowRecommendProgress;
import dorvovia.app1111.Utils.DBHelper;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.Collection.MyCollectionFragment;
import dorvovia.app1111.view.Login.LoginFragment;
import dorvovia.app1111.view.Match.ResumePairFragmentNew;
import dorvovia.app1111.view.NoticeMessage.NoticeMessageFragment;
import dorvovia.app1111.view.Search.Data.ReadData;
import dorvovia.app1111.view.home.GridMenu.HomeGridMenu;
import dorvovia.app1111.view.resume.ResumeMainFragment;

import java.util.ArrayList;

/**
 * Implements ConnectListener so subclasses can pass it as a request callback; its onResult only
 * reports failed responses in a snackbar.
 */
public class JobBaseFragment extends BaseFragment implements ConnectListener {

    /**
     * Screen event name for subclasses to set; onResume sends it every time the page resumes,
     * unless it is null or empty.
     */
    protected String mFireBaseEvent;
    /**
     * Created in onStart and used by setTitle in onResume as the toolbar back-arrow handler, so it
     * is non-null by the time the title is set.
     */
    protected OnClickBackListener mBackClickListener;
    private ImageView readCount, tabHome, tabBell, tabSearch;
    private BottomAppBar bottomAppBar;
    /**
     * FAST_SEARCH, JOB_SEARCH, COM_SEARCH and SEARCH_OUTCOME are the sourceOrIndex values
     * setCollectMenu expects; they choose which collection page and analytics event the collection
     * icon uses.
     */
    public static final int FAST_SEARCH = 0;
    public static int mFragmentInt = -1;
    public final int JOB_SEARCH = 1;
    public final int COM_SEARCH = 2;
    public final int SEARCH_OUTCOME = 3;
    /**
     * Created only in onCreate; saveReadData and delete dereference it directly, so they need
     * onCreate to have run, while loadReadData treats null as an empty history.
     */
    private DBHelper dbHelper;
    /**
     * Shared handle that each database method reassigns, and each method that opens it also closes
     * it before returning.
     */
    private SQLiteDatabase mDB = null;
    private View mNavBar;
    /**
     * True only when the wrapped view is the home layout; setNavBar hides both the avatar and the
     * login button otherwise.
     */
    private boolean needMember;
    private FirebaseAnalytics mFirebaseAnalytics;

    @SuppressLint("ResourceType")
    protected View setMenu(View view, ViewGroup container, LayoutInflater inflater) {
        View rootView;
        RelativeLayout mainFragment;
        rootView = inflater.inflate(R.layout.base_fragment, container, false);
        mainFragment = rootView.findViewById(R.id.mainFragment);
        readCount = rootView.findViewById(R.id.new_count_icon);
        mNavBar = rootView.findViewById(R.id.nav_bar);
        tabHome = rootView.findViewById(R.id.tab_home);
        tabBell = rootView.findViewById(R.id.tab_bell);
        tabSearch = rootView.findViewById(R.id.tab_search);
        bottomAppBar = rootView.findViewById(R.id.bottomAppBar);
        ImageView avatar = mNavBar.findViewById(R.id.nav_member);
        View view1 = rootView.findViewById(R.id.top_line_home);
        View view2 = rootView.findViewById(R.id.top_line_bell);
        mainFragment.addView(view);
        // Home and resume-pair pages highlight the home tab; any other id keeps the default tab
        // icons and leaves the top lines as the layout defines them.
        if(view.getId() == R.layout.newhome||view.getId() == R.layout.resume_pair_layout){
            avatar.setVisibility(View.VISIBLE);
            tabHome.setImageDrawable(getBaseActivity().getResources().getDrawable(R.drawable.icon_tab_bar_home_focus));
            view1.setVisibility(View.VISIBLE);
            view2.setVisibility(View.INVISIBLE);
        }else if(view.getId() == R.layout.notice_message_layout){
            tabBell.setImageDrawable(getBaseActivity().getResources().getDrawable(R.drawable.icon_tab_bar_bell_focus));
            view1.setVisibility(View.INVISIBLE);
            view2.setVisibility(View.VISIBLE);
        }
        // Must be set before setNavBar, which reads it to decide whether the member controls show.
        if(view.getId() == R.layout.newhome){
            needMember = true;
        }else {
            needMember =false;
        }

        setNavBar(rootView);

        tabHome.setOnClickListener(onClickListener);
        tabBell.setOnClickListener(onClickListener);
        tabSearch.setOnClickListener(onClickListener);
        // Runs after readCount and tabBell are looked up above, because it changes their
        // visibility and animation.
        checkUnReadCount();
        return rootView;
    }
    /**
     * Hides both the bar and the search tab, which upDown also moves together; isUP is left
     * unchanged here.
     */
    public void hideBottomAppBar(){
        bottomAppBar.setVisibility(View.GONE);
        tabSearch.setVisibility(View.GONE);
    }
    /**
     * Shows the avatar when a user is logged in and stored user data exists. It uses a default
     * icon when the photo URL is null or empty, and otherwise loads a circular image from the URL.
     * With no user it shows the login button instead. Both controls lead to checkMemberStatus,
     * which picks the member page or the login page.
     */
    private void setNavBar(View rootView) {
        ImageView gridMenu = rootView.findViewById(R.id.nav_list);
        gridMenu.setOnClickListener(v->showGridDialogView());
        ImageView avatar = rootView.findViewById(R.id.nav_member);
        avatar.setOnClickListener(v->checkMemberStatus());
        TextView loginBtn = rootView.findViewById(R.id.nav_loginBtn);
        loginBtn.setOnClickListener(v->checkMemberStatus());
        UserData userData = getUserData();
        if (userData != null && isLogin()) {
            avatar.setVisibility(View.VISIBLE);
            loginBtn.setVisibility(View.GONE);
            if(userData.getPhotoUrl()==null||userData.getPhotoUrl().isEmpty()){
                avatar.setImageDrawable(getBaseActivity().getResources().getDrawable(R.drawable.icon_nav_avatar));
            }else {
                ImageUtils.getInstance(getBaseActivity()).circleDisplay(avatar,userData.getPhotoUrl(),"mSelfPhotoImage");
            }
        }else{
            avatar.setVisibility(View.GONE);
            loginBtn.setVisibility(View.VISIBLE);
        }
        // Overrides the choice above on every page except home.
        if(!needMember) {
            avatar.setVisibility(View.GONE);
            loginBtn.setVisibility(View.GONE);
        }
    }
    /**
     * Needs setMenu to have run, since mNavBar is found there. It hides the activity title and
     * shows the nav bar. A non-empty positionName replaces the logo image with that text, while a
     * null or empty one shows the logo image.
     */
    public void showNavBar(String positionName) {
        getBaseActivity().noTitle();
        mNavBar.setVisibility(View.VISIBLE);
        ImageView imageView = mNavBar.findViewById(R.id.nav_logo_img);
        TextView textView = mNavBar.findViewById(R.id.nav_logo_text);
        if(!TextUtils.isEmpty(positionName)){
            imageView.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
            textView.setText(positionName);
        }else {
            imageView.setVisibility(View.VISIBLE);
            textView.setVisibility(View.GONE);
            textView.setText(positionName);
        }
    }
    /**
     * Tracks whether the bottom bar is shown or rising. upDown flips it before animating, and the
     * animation listener reads it to set the final visibility.
     */
    boolean isUP = true;

    /**
     * Flips isUP and plays one animation on both the bar and the search tab: rising when it was
     * down, dropping when it was up. Any running animation is cleared first, so a quick reversal
     * starts cleanly from the new one. When the bar is null nothing changes, including isUP.
     */
    private void upDown() {
        if (bottomAppBar != null) {
            if (!isUP) {
                isUP = true;
                bottomAppBar.clearAnimation();
                tabSearch.clearAnimation();
                Animation rise_up = AnimationUtils.loadAnimation(getBaseActivity(), R.anim.bottomappbar_up);
                rise_up.setAnimationListener(animationListener);
                bottomAppBar.startAnimation(rise_up);
                tabSearch.startAnimation(rise_up);

            } else {
                isUP = false;
                bottomAppBar.clearAnimation();
                tabSearch.clearAnimation();
                Animation drop_down = AnimationUtils.loadAnimation(getBaseActivity(), R.anim.bottomappbar_down);
                drop_down.setAnimationListener(animationListener);
                bottomAppBar.startAnimation(drop_down);
                tabSearch.startAnimation(drop_down);
            }

        }
    }

    /**
     * Hides the bar on a downward content scroll (dy > 0) and shows it on any other scroll,
     * including dy == 0. The isUP checks make upDown run only on a real change; for example, dy =
     * 12 while the bar is up hides it, and a second dy = 12 does nothing.
     */
    public RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (dy > 0) {
                if (isUP) {
                    upDown();
                }
            } else {
                if (!isUP) {
                    upDown();
                }
            }
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }
    };
    /**
     * Same toggle for a NestedScrollView, comparing the old and new vertical offsets. Moving from
     * 300 to 250 shows the bar, moving from 250 to 300 hides it, and equal offsets change nothing.
     */
    public NestedScrollView.OnScrollChangeListener onScrollChangeListener = new NestedScrollView.OnScrollChangeListener() {
        @Override
        public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            if (bottomAppBar != null) {

                if (oldScrollY > scrollY) {
                    if (!isUP) {
                        upDown();
                    }
                } else if (oldScrollY < scrollY) {
                    if (isUP) {
                        upDown();
                    }
                }
            }
        }
    };

    /**
     * Makes the views visible as a rise begins, so the slide-in is seen, and removes them from
     * layout only after a drop ends, so the slide-out plays. Both checks read isUP, which upDown
     * has already flipped.
     */
    private Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            if (isUP) {
                bottomAppBar.setVisibility(View.VISIBLE);
                tabSearch.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (!isUP) {
                bottomAppBar.setVisibility(View.GONE);
                tabSearch.setVisibility(View.GONE);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    /**
     * Home clears the back stack. The bell opens notices when logged in and the login page
     * otherwise. Search opens the resume-pair page.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tab_home:
                    sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_home_back),"click",false);
                    getBaseActivity().clearBackstack();
                    break;
                case R.id.tab_bell:
                    if (isLogin()) {
                        sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_home_notice),"click",false);
                        NoticeMessageFragment noticeMessageFragment = new NoticeMessageFragment();
                        gotoNextPage(noticeMessageFragment);
                    } else {
                        LoginFragment loginFragment = new LoginFragment();
                        gotoNextPage(loginFragment);
                    }
                    break;
                case R.id.tab_search:
                    sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_home_search),"click",false);
                    ResumePairFragmentNew resumePairFragmentNew=new ResumePairFragmentNew();
                    gotoNextPage(resumePairFragmentNew);
                    break;
            }
        }
    };

    /**
     * Wraps the page view in the collection frame, whose bar holds a back arrow, a collection icon
     * and a count badge; sourceOrIndex should be one of the search constants above.
     */
    protected View setCollectMenu(View view,ViewGroup container, LayoutInflater inflaterView, int sourceOrIndex) {
        View rootView;
        RelativeLayout mainFragment;
        rootView = inflaterView.inflate(R.layout.collect_menu, container, false);
        mainFragment = rootView.findViewById(R.id.mainFragment);
        mainFragment.addView(view);
        setCollectBar(rootView, sourceOrIndex);
        return rootView;
    }

    private void setCollectBar(View rootView, int sourceOrIndex) {
        TextView textView = rootView.findViewById(R.id.collect_count);
        ImageView back = rootView.findViewById(R.id.ic_back);
        ImageView mycollection = rootView.findViewById(R.id.action_collection);
        back.setOnClickListener(v -> {
            gotoBack();
        });
        // Logged-in users go straight to the collection page. It opens with the argument true for
        // the job-related sources and false for company search, and an unknown source opens a
        // default collection page.
        mycollection.setOnClickListener(v -> {
            if (isLogin()) {
                switch (sourceOrIndex) {
                    case FAST_SEARCH:
                        sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_fast_match_collection),"click",false);
                        MyCollectionFragment myCollectionFragment = MyCollectionFragment.getInstance(true);
                        gotoNextPage(myCollectionFragment);
                        break;
                    case JOB_SEARCH:
                        sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_job_search_list_collect),"click",false);
                        sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_job_search_list_collect),getBaseActivity().getString(R.string.event_about_us),false);
                        MyCollectionFragment myCollectionFragment1 = MyCollectionFragment.getInstance(true);
                        gotoNextPage(myCollectionFragment1);
                        break;
                    case COM_SEARCH:
                        sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_company_collect),"click",false);
                        MyCollectionFragment myCollectionFragment2 = MyCollectionFragment.getInstance(false);
                        gotoNextPage(myCollectionFragment2);
                        break;
                    case SEARCH_OUTCOME:
                        sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_job_search_list_collect),"click",false);
                        sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_job_search_list_collect),getBaseActivity().getString(R.string.event_about_us),false);
                        MyCollectionFragment myCollectionFragment3 = MyCollectionFragment.getInstance(true);
                        gotoNextPage(myCollectionFragment3);
                        break;
                    default:
                        gotoNextPage(new MyCollectionFragment());
                        break;
                }
            } else {
                // Logged-out users are sent to login after the same job/company choice is stored
                // under LOGIN_JOB_DATA_COLLECT; an unknown source keeps the default of true.
                boolean flag = true;
                switch (sourceOrIndex) {
                    case FAST_SEARCH:
                    case JOB_SEARCH:
                    case SEARCH_OUTCOME:
                        flag = true;
                        break;
                    case COM_SEARCH:
                        flag = false;
                        break;
                }
                DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.LOGIN_JOB_DATA_COLLECT, flag);
                LoginFragment loginFragment = new LoginFragment();
                gotoNextPage(loginFragment);
            }
        });
        // Fills the badge from the counts currently held in DataManager.
        showCollectCount(textView);
    }

    /**
     * Goes back only when onFragmentBackPressed returns true, so a subclass override that returns
     * false keeps the page.
     */
    protected class OnClickBackListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (onFragmentBackPressed()) {
                gotoBack();
            }
        }
    }

    /**
     * Dialog button handler that leaves the page whichever button index was pressed.
     */
    public class DialogClickBackListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            gotoBack();
        }
    }

    /**
     * Adds saved jobs and saved companies, treating a missing list as empty. Zero hides the badge,
     * 1 to 99 shows the number, and anything higher shows "N"; for example, 60 jobs plus 45
     * companies gives 105 and shows N.
     */
    public void showCollectCount(TextView textView) {
        ArrayList CollectJobPositions = (ArrayList) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.COLLECT_JOB_POSITION);
        ArrayList CollectCompanyPositions = (ArrayList) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.COLLECT_COMPANY_POSITION);
        if (CollectJobPositions == null)
            CollectJobPositions = new ArrayList<>();
        if (CollectCompanyPositions == null)
            CollectCompanyPositions = new ArrayList<>();
        int count = CollectJobPositions.size() + CollectCompanyPositions.size();
        if (count > 0) {
            textView.setVisibility(View.VISIBLE);
            if (count > 99) {
                textView.setText("N");
            } else {
                textView.setText(count + "");
            }
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The only place dbHelper is created, so the database methods below depend on this having
        // run.
        dbHelper = new DBHelper(getBaseActivity());
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // On API 23 and up the status bar turns white, and the light-status-bar flag makes its
        // icons dark so they stay visible. This call replaces any other system UI flags on the
        // decor view.
        if (Build.VERSION.SDK_INT >= 23) {
            getBaseActivity().getWindow().setStatusBarColor(ContextCompat.getColor(getBaseActivity(), R.color.white));
            getBaseActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Does nothing when the fragment has no activity; otherwise it sets the toolbar back arrow to
     * mBackClickListener and applies the white background and title color.
     */
    private void setTitle() {
        if (getBaseActivity() != null) {
            Toolbar mToolbar = getBaseActivity().findViewById(R.id.toolbar);
            getBaseActivity().setActionBarIcon(R.drawable.icon_nav_arrow_left_normal, mBackClickListener);
            getBaseActivity().setTitleBackground(R.color.white);
            mToolbar.setTitleTextColor(getResources().getColor(R.color.titlecolor));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getBaseActivity());
        // A screen event is sent on every resume, not only the first, so returning from another
        // page counts again.
        if (!TextUtils.isEmpty(mFireBaseEvent))
            sendFireBaseandGAEvent(mFireBaseEvent, "", true);
        // Registered here and unregistered in onPause, so unread-mail broadcasts only update the
        // page that is in the foreground.
        LocalBroadcastManager.getInstance(getBaseActivity()).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("receive_inter_view_num"));
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getBaseActivity()).unregisterReceiver(mRegistrationBroadcastReceiver);
    }


    /**
     * This helper and both sendFireBaseandGAEvent forms cast the host to MainActivity, so they
     * throw ClassCastException under any other activity.
     */
    public void facebookLogEvent(String event,Bundle bundle) {
        ((MainActivity) getBaseActivity()).facebookLogEvent(event,bundle);
    }

    /**
     * The boolean tells MainActivity whether to also send a Firebase event; this form logs both
     * names first.
     */
    public void sendFireBaseandGAEvent(String gaEvent, String fireBaseandGAEvent, boolean hasFireBaseEvent) {
        Log.d(TAG,"sendFireBaseandGAEvent: "+ gaEvent +"=="+fireBaseandGAEvent);
        ((MainActivity) getBaseActivity()).sendFireBaseandGAEvent(gaEvent, fireBaseandGAEvent, hasFireBaseEvent);
    }

    /**
     * Single-name form: the second argument is empty and the Firebase flag is set.
     */
    public void sendFireBaseandGAEvent(String fireBaseandGAEvent) {
        Log.d(TAG,"sendFireBaseEvent: "+ fireBaseandGAEvent);
        ((MainActivity) getBaseActivity()).sendFireBaseandGAEvent(fireBaseandGAEvent, "", true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Created before setTitle in onResume needs it. Registering this fragment lets the
        // activity route system back presses here.
        mBackClickListener = new OnClickBackListener();
        getBaseActivity().setBackPressedListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This clears the back-pressed registration made in onStart once this fragment's view is
        // gone, unless the page that came after it (whose onStart runs first) has registered since.
        if (getBaseActivity().isBackPressedListener(this)) getBaseActivity().setBackPressedListener(null);
    }

    @Override
    public void onResult(ResultHttpData resultJsonData) {
        try {
            if (resultJsonData.getRtnData() != null && resultJsonData.getRtnCode() == -1) {
                dismissProgressView();
                showBaseSnackBar(getBaseActivity().getResources().getString(R.string.error_connect_timeout), R.drawable.icon_view_22_error);
            } else if ((resultJsonData.getRtnData() != null && resultJsonData.getRtnCode() != 200) || (resultJsonData.getRtnCode() == 200 && resultJsonData.getRtnData() == null) || (resultJsonData.getRtnCode() == 500 && resultJsonData.getTag() != 20142)) {
                dismissProgressView();
                showBaseSnackBar(getBaseActivity().getResources().getString(R.string.error_server_connection_failed) + "(" + resultJsonData.getRtnCode() + ")", R.drawable.icon_view_22_error);
            } else {
                // When the fragment is no longer attached, the code on this local result object is
                // overwritten with -2.
                if (getContext() == null) {
                    if (resultJsonData == null)
                        resultJsonData = new ResultHttpData();
                    resultJsonData.setRtnCode(-2);
                }
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /////////////////////////////////////////按鍵事件/////////////////////////////////////////

    private void showGridDialogView() {
        sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_list_page),"click",false);
        gotoNextPage(new HomeGridMenu());
    }


    /**
     * Shared by the avatar and the login button: logged-in users reach the resume page and others
     * the login page, each with its own event.
     */
    private void checkMemberStatus() {
        if (isLogin()) {
            sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_home_member),"",false);
            gotoNextPage(new ResumeMainFragment());
        } else {
            sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_home_login),"click",false);
            gotoNextPage(new LoginFragment());
        }
    }

    //type: 0:職缺，1：企業
    public void changeJobCollectedStatus(String positionNo, boolean isCollect, ConnectListener connectListener) {
        changeCollectedStatus(0, positionNo, isCollect, connectListener);
    }

    public void changeCompanyCollectedStatus(String comID, boolean isCollect, ConnectListener connectListener) {
        changeCollectedStatus(1, comID, isCollect, connectListener);
    }

    /**
     * Sends an add or delete request for a job (type 0) or a company (type 1). Each of the four
     * actions passes its own fixed first argument (20020 and 20021 for jobs, 20023 and 20024 for
     * companies), and the caller's listener receives the reply. getUserData must return non-null,
     * so the user has to be logged in. The snackbar shows at once, before any reply.
     */
    private void changeCollectedStatus(int type, String id, boolean isCollect, ConnectListener connectListener) {
        String snackBarString;
        String userId = getUserData().getUserID();
        if (!isCollect) {
            if (type == 0) {
                snackBarString = getBaseActivity().getString(R.string.del_collect);
                ApiManager.getInstance().delCollectJob(20021, userId, id, connectListener);
            } else {
                snackBarString = getBaseActivity().getString(R.string.del_collect_company);
                ApiManager.getInstance().delCollectCompany(20024, userId, id, connectListener);
            }
        } else {
            snackBarString = getBaseActivity().getString(R.string.collect_file);
            if (type == 0) {
                ApiManager.getInstance().addCollectJob(20020, userId, id, connectListener);
            } else {
                ApiManager.getInstance().addCollectCompany(20023, userId, id, connectListener);
            }
        }
        showBaseSnackBar(snackBarString);
    }

    /////////////////////////////////////////按鍵事件/////////////////////////////////////////

    public void showResultFailDialog(int code) {
        // Skips both the dialog and the log when the activity already shows a dialog; with no
        // context only the log is written.
        if (getBaseActivity().isShowDialog()) {
            return;
        }
        if (getContext() != null) {
            String title = getBaseActivity().getString(R.string.system_title);
            String content = getBaseActivity().getString(R.string.error_no_response) + " " + code;
            showCustomDialog(title, content, null);
        }
        LogInfo.d(TAG, "Https Result Fail: " + String.valueOf(code));
    }

    /////////////////////////////////////////廣播事件/////////////////////////////////////////

    private BroadcastReceiver mRegistrationBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "onReceive: broadcallback");
            // Every broadcast stores an unread count of 1 rather than adding to the count. The
            // views are looked up through the activity, not this fragment's root.
            DataManager.getInstance(getBaseActivity()).setData(SharedPreferencesKey.MAIL_UNREAD_COUNT, 1, true);
            readCount = getBaseActivity().findViewById(R.id.new_count_icon);
            tabBell = getBaseActivity().findViewById(R.id.tab_bell);
            // Stops when the activity's layout has no badge view.
            if(readCount==null)
                return;
            readCount.setVisibility(View.VISIBLE);
            Animation shake = AnimationUtils.loadAnimation(getBaseActivity(), R.anim.shake);
            tabBell.setAnimation(shake);
        }
    };

    /////////////////////////////////////////showSnackBar/////////////////////////////////////////

    public String getupdateString(ArrayList<CorpHideData> mCorpHideData) {
        // Joins trimmed company keys with commas and no trailing comma; for example, " A " and "B"
        // give "A,B", and an empty list gives an empty string.
        String updateString = "";
        for (int i = 0; i < mCorpHideData.size(); i++) {
            if (i != mCorpHideData.size() - 1)
                updateString += mCorpHideData.get(i).getCompanyKey().trim() + ",";
            else
                updateString += mCorpHideData.get(i).getCompanyKey().trim();
        }

        return updateString;
    }

    /**
     * Text-only form; an icon id of 0 means no icon.
     */
    public void showBaseSnackBar(String title) {
        showBaseSnackBar( title, 0 );
    }
    /**
     * Hides the keyboard, then builds a long snackbar on the activity's content view. With a
     * nonzero iconId a single space is appended and covered by an ImageSpan, so the icon draws in
     * place of that space. Two spaces and the title follow. The text is centered and limited to
     * three lines, and any exception is swallowed, so a failure shows nothing.
     */
    public void showBaseSnackBar(String title, int iconId) {
        Utils.hideKeyboard(getBaseActivity());
        try {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            // set ImageSpan
            if (iconId != 0) {
                builder.append(" ");
                builder.setSpan(new ImageSpan(getBaseActivity(), iconId), builder.length() - 1, builder.length(), 0);
            }
            // set text message
            builder.append("  ");
            builder.append(title);
            //////////////SnackBar//////////////
            Snackbar SnackBar = Snackbar.make(getBaseActivity().findViewById(android.R.id.content), builder, Snackbar.LENGTH_LONG);
            // Extract TextView from snackbar
            View snackView = SnackBar.getView();
            TextView outline = snackView.findViewById(R.id.snackbar_text);
            outline.setMaxLines(3);
            TextView textView2= snackView.findViewById(R.id.snackbar_text);
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                textView2.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            } else {
                textView2.setGravity(Gravity.CENTER_HORIZONTAL);
            }
            // Vertical padding is the text view's current height plus 5 pixels on each side.
            snackView.setPadding(0, outline.getHeight() + 5, 0, outline.getHeight() + 5);
            SnackBar.show();
        } catch (Exception e) {
            e.getStackTrace();
        }

    }

    @Override
    public boolean onFragmentBackPressed() {
        Utils.hideKeyboard(getBaseActivity());
        super.onFragmentBackPressed();
        return true;
    }

    @Override
    public void gotoBack() {
        super.gotoBack();
        Utils.hideKeyboard(getBaseActivity());
    }

    /**
     * These overloads differ only in which CustomAlertDialogNew factory they call: plain, custom
     * button titles, single-button mode, preset edit text, or click-dismiss behavior.
     */
    public void showCustomDialog(String title, String message, CustomDialogCallBack customDialogCallBack) {
        CustomAlertDialogNew customAlertDialog = CustomAlertDialogNew.newInstance(getBaseActivity(), title, message, customDialogCallBack);
        customAlertDialog.show();
    }

    public void showCustomDialog(String title, String message,String leftBtnTitle,CustomDialogCallBack customDialogCallBack,String rightBtnTitle) {
        CustomAlertDialogNew customAlertDialog = CustomAlertDialogNew.newInstance(getBaseActivity(), title, message, leftBtnTitle , rightBtnTitle,customDialogCallBack);
        customAlertDialog.show();
    }

    public void showCustomDialog(String title, String message, boolean isOnlyHasLeftBtn, CustomDialogCallBack customDialogCallBack) {
        CustomAlertDialogNew customAlertDialog = CustomAlertDialogNew.newInstance(getBaseActivity(), title, message, isOnlyHasLeftBtn, customDialogCallBack);
        customAlertDialog.show();
    }

    public void showCustomDialog(String title, String message, boolean isOnlyHasLeftBtn, String editText, CustomDialogCallBack mCustomDialogCallBack) {
        CustomAlertDialogNew mCustomAlertDialog = CustomAlertDialogNew.newInstance(getBaseActivity(), title, message, isOnlyHasLeftBtn, mCustomDialogCallBack);
        mCustomAlertDialog.setmEditText(editText);
        mCustomAlertDialog.show();
    }

    public void showCustomDialog(String title, String message, boolean isOnlyHasLeftBtn, boolean mIsClickDimiss, CustomDialogCallBack customDialogCallBack) {
        CustomAlertDialogNew mCustomAlertDialog = CustomAlertDialogNew.newInstance(getBaseActivity(), title, message, isOnlyHasLeftBtn, mIsClickDimiss, customDialogCallBack);
        mCustomAlertDialog.show();
    }

    /**
     * A missing ISLOGIN value counts as logged out.
     */
    public boolean isLogin() {
        DataManager mDataManager = DataManager.getInstance(getBaseActivity());
        Boolean b = (Boolean) mDataManager.getData(SharedPreferencesKey.ISLOGIN, true);
        if (b != null) {
            return b;
        } else {
            return false;
        }
    }

    /**
     * Stores the profile as Gson JSON under USER_DATA only while logged in. Null data or a
     * logged-out state leaves the stored value as it was, and serialization errors are swallowed.
     */
    public void setUserData(UserData data) {
        if (!isLogin() || data == null) {
            return;
        } else {
            try {
                DataManager mDataManager = DataManager.getInstance(getBaseActivity());
                Gson mGson = new Gson();
                String userData = mGson.toJson(data);
                mDataManager.setData(SharedPreferencesKey.USER_DATA, userData, true);
            } catch (Exception e) {
                e.getStackTrace();
            }

        }

    }

    /**
     * Returns null when logged out, when nothing or an empty string is stored, or when the JSON
     * fails to parse; callers that dereference the result need a logged-in user.
     */
    public UserData getUserData() {
        if (!isLogin()) {
            return null;
        } else {
            DataManager mDataManager = DataManager.getInstance(getBaseActivity());
            String uData = (String) mDataManager.getData(SharedPreferencesKey.USER_DATA, true);
            if (uData != null && !uData.isEmpty()) {
                try {
                    Gson mGson = new Gson();
                    return mGson.fromJson(uData, UserData.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            } else {
                return null;
            }

        }

    }

    /**
     * Finds an entry of the same type with this readId and deletes every row with that id, then
     * inserts a new row stamped with the current time. A re-read item therefore keeps one row and
     * moves to the newest read time. Calling loadReadData first also purges old entries of this
     * type.
     */
    public void saveReadData(ReadData data) {
        ArrayList<ReadData> readDataArrayList = loadReadData(data.getType());
        for (int i = 0; i < readDataArrayList.size(); i++) {
            if (readDataArrayList.get(i).getReadId().equals(data.getReadId())) {
                delete(readDataArrayList.get(i).getReadId());
                break;
            }

        }
        long readTime = System.currentTimeMillis();
        // loadReadData and delete each closed the handle, so it is reopened here for the insert.
        mDB = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("_type", data.getType());
        values.put("_readId", data.getReadId());
        values.put("_readTime", readTime);
        values.put("_positionName", data.getPositionName());
        values.put("_positionCompany", data.getPositionCompany());
        values.put("_salary", data.getSalary());
        mDB.insert(dbHelper._TableName, null, values);
        mDB.close();
    }

    /**
     * Returns every row whose _type equals type, in the order the query yields them. It returns an
     * empty list when dbHelper is null or the table is empty. After reading, rows aged 90 days or
     * more are deleted from the table and dropped from the result.
     */
    public ArrayList<ReadData> loadReadData(String type) {
        ArrayList<ReadData> readDataArrayList = new ArrayList<>();
        if (dbHelper == null || dbHelper.getCount() == 0) {

        } else {
            mDB = dbHelper.getWritableDatabase();
            String where = "_type=?";
            Cursor cursor = mDB.query(dbHelper._TableName, null, where,
                    new String[]{String.valueOf(type)}, null, null, null);
            while (cursor.moveToNext()) {
                ReadData data = new ReadData();
                data.setType(cursor.getString(cursor.getColumnIndex("_type")));
                data.setReadId(cursor.getString(cursor.getColumnIndex("_readId")));
                data.setReadTime(cursor.getLong(cursor.getColumnIndex("_readTime")));
                data.setPositionName(cursor.getString(cursor.getColumnIndex("_positionName")));
                data.setPositionCompany(cursor.getString(cursor.getColumnIndex("_positionCompany")));
                data.setSalary(cursor.getString(cursor.getColumnIndex("_salary")));
                readDataArrayList.add(data);
            }
            cursor.close();
            mDB.close();
            // entries read 90 or more days ago are purged
            ArrayList<ReadData> readDataArrayList2 = new ArrayList<>();
            long thisTime = System.currentTimeMillis();
            for (int i = 0; i < readDataArrayList.size(); i++) {
                long readTime = readDataArrayList.get(i).getReadTime();
                // Age is truncated to whole days: a row read 89 days and 23 hours ago counts as 89
                // and stays.
                if ((int) ((thisTime - readTime) / 1000 / 60 / 60 / 24) >= 90) {
                    readDataArrayList2.add(readDataArrayList.get(i));
                }
            }
            // Runs only after the cursor and handle are closed, because delete reassigns and
            // closes the shared mDB. Deleting by readId also removes rows of other types that
            // share the id.
            for (ReadData data : readDataArrayList2) {
                delete(data.getReadId());
                readDataArrayList.remove(data);
            }
        }
        return readDataArrayList;
    }

    /**
     * Deletes every row whose _readId matches, whatever its type, then closes the handle.
     */
    public void delete(String locationName) {
        mDB = dbHelper.getWritableDatabase();
        String where = "_readId=?";
        mDB.delete(dbHelper._TableName, where, new String[]{String.valueOf(locationName)});
        mDB.close();
    }

    /**
     * With no stored count, a logged-in user sees the badge and possibly the bell shake, while a
     * logged-out user sees no change. With a stored count, the badge shows only above zero (0
     * hides it, 3 shows it), and setBellAnim runs either way.
     */
    public void checkUnReadCount() {
        int count = 0;
        Object o = DataManager.getInstance(getBaseActivity()).getData(SharedPreferencesKey.MAIL_UNREAD_COUNT, true);
        if (o == null) {
            if (isLogin()) {
                readCount.setVisibility(View.VISIBLE);
                setBellAnim();
            }
            return;
        }
        // Reads the value again and casts it to int, so the stored value must be an Integer.
        count = (int) DataManager.getInstance(getBaseActivity()).getData(SharedPreferencesKey.MAIL_UNREAD_COUNT, true);
        readCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        setBellAnim();
    }

    /**
     * Shakes the bell at most once: the SHOWED_BELL_ANIM flag in DataManager is set to false when
     * absent and set to true after the first shake, so later calls skip the shake while the flag
     * stays true.
     */
    private void setBellAnim() {
        Animation shake = AnimationUtils.loadAnimation(getBaseActivity(), R.anim.shake);
        if (DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.SHOWED_BELL_ANIM) == null) {
            DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.SHOWED_BELL_ANIM, false);
        }
        boolean showedAnim = (boolean) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.SHOWED_BELL_ANIM);
        if (!showedAnim) {
            tabBell.setAnimation(shake);
            DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.SHOWED_BELL_ANIM,true);
        }
    }

    /**
     * Strips the punctuation characters listed in the pattern and turns each "~" into a comma. It
     * then asks for confirmation before opening the dialer through ACTION_DIAL, which fills in the
     * number without placing the call. The no button does nothing, and exceptions are printed.
     */
    public void actionToCallPhone(String iF_OfJob_Contact_Phone) {
        try {
            String iF_OfJob_Contact_Phone2 = iF_OfJob_Contact_Phone
                    .replaceAll("[`!@#$%^&*()+=|{}':;',\\\\[\\\\].<>/?！@#￥%……& amp;*（）——+|{}【】‘；：”“’。，、？|-]",
                            "")
                    .replace("~", ",");
            getBaseActivity().showDialog(
                    getBaseActivity().getResources().getString(
                            R.string.im_cellphone),
                    getBaseActivity().getResources().getString(R.string.call),
                    getBaseActivity().getResources().getString(R.string.yes),
                    (di, which) -> {
                        // The progress view is shown before startActivity and dismissed right
                        // after it returns.
                        ShowRecommendProgress mRecommendProgress = new ShowRecommendProgress(getBaseActivity());
                        mRecommendProgress.show();
                        Intent callIntent = new Intent();
                        callIntent.setAction(Intent.ACTION_DIAL);
                        callIntent.setData(Uri.parse("tel:" + iF_OfJob_Contact_Phone2));
                        startActivity(callIntent);
                        mRecommendProgress.dismiss();
                    }, getBaseActivity().getResources().getString(R.string.no),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void gotoNextPage(BaseFragment baseFragment) {
        Utils.hideKeyboard(getBaseActivity());
        super.gotoNextPage(baseFragment);
    }
    @Override
    public void gotoNextPage(BaseFragment baseFragment, boolean isAddLayout,boolean hideCrtentFragment){
        FragmentTransaction fragmentTransaction=getBaseActivity().getSupportFragmentManager().beginTransaction();
        Utils.hideKeyboard(getBaseActivity());
        try{
            fragmentTransaction.setCustomAnimations(
                    R.anim.slide_in_left, R.anim.slide_out_left,
                    R.anim.slide_out_right, R.anim.slide_in_right
            );
            if(isAddLayout){
                fragmentTransaction.add(R.id.basefragment, baseFragment);
            }else {
                fragmentTransaction.replace(R.id.basefragment,baseFragment);
            }
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commitAllowingStateLoss();
        }catch (Exception e){
            e.printStackTrace();
            super.gotoNextPage(baseFragment, isAddLayout, hideCrtentFragment);
        }
    }
}
