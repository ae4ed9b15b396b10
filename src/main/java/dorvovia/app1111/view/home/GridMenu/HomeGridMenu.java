/*
 * Builds the home menu screen: it inflates the layout, shows either the logout or the
 * forgot-password button depending on login state, and fills a vertical RecyclerView with the list
 * from getSwitchDataList through a GridSwitchAdapter. Each item click first pops the fragment back
 * stack, then maps the item's string resource id to an analytics event and a destination fragment.
 * Items that need a login open LoginFragment instead when isLogin is false. Logout is a chain:
 * logoutEvent shows a confirmation dialog, its callback calls startLogout, startLogout posts a
 * logout request tagged 20001 with this fragment as listener, and onResult clears stored data when
 * that tag returns code 200.
 */
package dorvovia.app1111.view.home.GridMenu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.CustomLib.view.CustomDialog.CustomDialogCallBack;
import com.lorderel.api.ApiManager;
import com.lorderel.function.connect.ResultHttpData;
import com.google.android.material.tabs.TabLayout;

import dorvovia.app1111.CustomMenu.Information.InformationFragment;
import dorvovia.app1111.CustomMenu.TimelyActivity.TimelyActivityFragment;
import dorvovia.app1111.InterViewCallback.OnGridMenuItemClick;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.Collection.MyCollectionFragment;
import dorvovia.app1111.view.Login.ForgetPassword.ForgetFirstFragment;
import dorvovia.app1111.view.Login.LoginFragment;
import dorvovia.app1111.view.Match.ResumePairFragmentNew;
import dorvovia.app1111.view.NoticeMessage.NoticeMessageFragment;
import dorvovia.app1111.view.Others.AppInformationFragment;
import dorvovia.app1111.view.Others.FeedbackFragment;
import dorvovia.app1111.view.Search.Map.MapJobFragment;
import dorvovia.app1111.view.home.GridMenu.GridManuAdapter.GridSwitchAdapter;
import dorvovia.app1111.view.home.setting.SettingFragment;
import dorvovia.app1111.view.resume.CompanyWatchFragment;
import dorvovia.app1111.view.resume.ResumeMainFragment;

import java.util.ArrayList;

public class HomeGridMenu extends GridBaseFragment {
    private RecyclerView mMenuRecycler;

    private ArrayList<GridMenuData> gridMenuArray = new ArrayList<>();

    /**
     * Dialog listener passed by logoutEvent; the no-argument callback starts the logout request,
     * while the String variant ignores its value and does nothing.
     */
    private CustomDialogCallBack logoutDialogCallback = new CustomDialogCallBack() {
        @Override
        public void dataCallBack() {
            startLogout();
        }

        @Override
        public void dataCallBack(String o) {

        }
    };

    /**
     * Routes menu clicks by the string resource id of the tapped item; an id that matches no case
     * only clears the back stack.
     */
    private OnGridMenuItemClick gridItemCallBck = new OnGridMenuItemClick() {
        @Override
        public void OnItemClick(int ResID) {
            // Runs before every case, so each destination is pushed after clearFragment has queued
            // its pops rather than on top of whatever page was open before.
            clearFragment();

            switch (ResID){
                case R.string.back_to_home:
                    sendFireBaseandGAEvent(getString(R.string.event_list_home) ,"click" , false);
                    // Going home opens no new page; the activity's clearBackstack empties what
                    // remains.
                    getBaseActivity().clearBackstack();
                    break;

                case R.string.search_job:
                    sendFireBaseandGAEvent(getString(R.string.event_list_search) ,"click" , false);
                    gotoNextPage(new ResumePairFragmentNew());
                    break;

                // Login-gated cases share one shape: the analytics event is sent only when logged
                // in, and a logged-out user goes to LoginFragment with no event sent.
                case R.string.my_pair:
                    if (isLogin()) {
                        sendFireBaseandGAEvent(getString(R.string.event_list_my_match) ,"click" , false);
                        gotoNextPage(ResumePairFragmentNew.getInstance(true));
                    } else gotoNextPage(new LoginFragment());
                    break;

                case R.string.active_recruit:
                    if (isLogin()){
                        sendFireBaseandGAEvent(getString(R.string.event_list_application) ,"click" , false);
                        gotoNextPage(NoticeMessageFragment.newInstance(1));
                    } else gotoNextPage(new LoginFragment());
                    break;

                case R.string.my_resume:
                    if (isLogin()) {
                        sendFireBaseandGAEvent(getString(R.string.event_list_resume) ,"click" , false);
                        gotoNextPage(new ResumeMainFragment());
                    } else gotoNextPage(new LoginFragment());
                    break;

                case R.string.my_message_notice:
                    if (isLogin()) {
                        sendFireBaseandGAEvent(getString(R.string.event_list_notice) ,"click" , false);
                        gotoNextPage(new NoticeMessageFragment());
                    } else gotoNextPage(new LoginFragment());
                    break;

                case R.string.now_activity:
                    sendFireBaseandGAEvent(getString(R.string.event_list_activity) ,"click" , false);
                    gotoNextPage(new TimelyActivityFragment());
                    break;

                case R.string.company_watched:
                    if (isLogin()) {
                        sendFireBaseandGAEvent(getString(R.string.event_list_company_viewed) ,"click" , false);
                        gotoNextPage(new CompanyWatchFragment());
                    } else gotoNextPage(new LoginFragment());
                    break;

                case R.string.item_collection:
                    if (isLogin()) {
                        sendFireBaseandGAEvent(getString(R.string.event_list_collect) ,"click" , false);
                        gotoNextPage(MyCollectionFragment.getInstance(true));
                    } else gotoNextPage(new LoginFragment());
                    break;

                case R.string.title_job_map:
                    sendFireBaseandGAEvent(getString(R.string.event_list_map) ,"click" , false);
                    gotoNextPage(new MapJobFragment());
                    break;

                case R.string.workplace_info:
                    sendFireBaseandGAEvent(getString(R.string.event_list_information) ,"click" , false);
                    gotoNextPage(new InformationFragment());
                    break;

                // Opens the same ResumeMainFragment as my_resume but reports a different analytics
                // event.
                case R.string.member_center:
                    if (isLogin()) {
                        sendFireBaseandGAEvent(getString(R.string.event_list_member) ,"click" , false);
                        gotoNextPage(new ResumeMainFragment());
                    } else gotoNextPage(new LoginFragment());
                    break;

                case R.string.my_setting:
                    if (isLogin()) {
                        sendFireBaseandGAEvent(getString(R.string.event_list_setting) ,"click" , false);
                        gotoNextPage(new SettingFragment(SettingFragment.isNormal));
                    } else gotoNextPage(new LoginFragment());
                    break;

                case R.string.app_information:
                    sendFireBaseandGAEvent(getString(R.string.event_list_app_information) ,"click" , false);
                    gotoNextPage(new AppInformationFragment());
                    break;

                case R.string.feedback:
                    sendFireBaseandGAEvent(getString(R.string.event_list_feedback) ,"click" , false);
                    gotoNextPage(new FeedbackFragment());
                    break;

            }
        }
    };

    private DataManager mDatamanager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here, before onCreateView runs, so both logout steps can read it; startLogout
        // returns early if it is null.
        mDatamanager = DataManager.getInstance(getBaseActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        //需要先載入xml
        View mView = inflater.inflate(R.layout.home_grid_menu_layout , container , false);

        ViewPager myviewpager = mView.findViewById(R.id.grid_viewpager);
        mMenuRecycler = mView.findViewById(R.id.menu_recycler);
        TextView menuEdit = mView.findViewById(R.id.grid_menu_edit);
        // Reordering opens GridMenuSwitchFragment, but only when setMenuOrder finds a non-empty
        // menu list.
        menuEdit.setOnClickListener(v -> setMenuOrder());

        ImageView backToHome = mView.findViewById(R.id.grid_back_icon);
        backToHome.setOnClickListener(v -> gotoBack());

        TabLayout toMyPair = mView.findViewById(R.id.tabDots);
        // Binds the dot indicator to the pager so each page gets a dot; the true argument lets the
        // tabs refresh when the pager's adapter changes.
        toMyPair.setupWithViewPager(myviewpager , true);

        LinearLayout logoutBtn = mView.findViewById(R.id.logout_button);
        // The logout and forgot-password buttons are never both shown, and the choice is made
        // once, from isLogin when the view is built: a logged-in user sees logout and not the
        // forgot link.
        logoutBtn.setVisibility(isLogin() ? View.VISIBLE : View.GONE);
        logoutBtn.setOnClickListener(v -> logoutEvent());

        TextView forgetBtn = mView.findViewById(R.id.forgetpsw_btn);
        forgetBtn.setVisibility(isLogin() ? View.GONE : View.VISIBLE);
        forgetBtn.setOnClickListener(v -> {
            sendFireBaseandGAEvent(getString(R.string.event_list_forget) ,"click" , false);
            gotoNextPage(new ForgetFirstFragment());
        });

        //生成Grid Menu
        setupGridData();

        return mView;
    }


    //登出
    private void logoutEvent(){
        // Visibility was fixed when the view was built, so login is checked again here before the
        // event is sent and the dialog shown.
        if (!isLogin()) return;

        sendFireBaseandGAEvent(getString(R.string.event_list_logout) , "click" , false);

        String title = getBaseActivity().getResources().getString(R.string.setting_logout);
        String content = getBaseActivity().getResources().getString(R.string.check_logout);

        showCustomDialog(title , content , logoutDialogCallback);
    }

    /**
     * 登出時的資料清理
     */
    private void startLogout(){
        if (mDatamanager == null) return;

        try {
            // The logout API is called only when a device id is stored under DEVICE_ID; the id
            // sent comes from Utils.getDeviceUUID, not from that stored value.
            if (mDatamanager.getData(SharedPreferencesKey.DEVICE_ID, true) != null) {
                //打登出api
                String device_id = Utils.getDeviceUUID(getBaseActivity());
                showCustomProgressView(true);
                // Tag 20001 lets onResult recognise this response; the progress view shown just
                // before is dismissed there.
                ApiManager.getInstance().LogoutJob(20001, device_id, this);
            }
        }catch (Exception e){
            e.getStackTrace();
        }
    }

    /**
     * 登出API的Callback
     * @param resultData parameters
     */
    @Override
    public void onResult(ResultHttpData resultData) {
        super.onResult(resultData);
        // Data is cleared only for code 200 with non-null data and tag 20001; a 200 reply with
        // another tag, or any other code, leaves stored data in place.
        switch (resultData.getRtnCode()){
            case 200:
                if (resultData.getRtnData() != null){
                    if (resultData.getTag() == 20001){
                        dismissProgressView();
                        //如果登出成功，不啥都要清空
                        if (resultData.getRtnData() != null) {
                            // Clears both the DataManager store and the data saved through Utils,
                            // then confirms with a success snackbar.
                            mDatamanager.removeAllData();
                            Utils.removeSaveData(getBaseActivity());
                            showBaseSnackBar(getBaseActivity().getResources().getString(R.string.tips_logout_success),R.drawable.icon_view_22_success);
                        }
                    }
                }
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the title bar is hidden again whenever the user comes back to
        // this screen, for example after pressing back from a destination.
        getBaseActivity().noTitle();
    }

    //開啟排序Fragment
    private void setMenuOrder(){
        // When setupGridData found no list, the field keeps its initial empty list, so there is
        // nothing to reorder.
        if (gridMenuArray == null || gridMenuArray.size() == 0) return;
        gotoNextPage(new GridMenuSwitchFragment());
    }


    //生成Grid Menu
    private void setupGridData(){
        // If the base class supplies no list, the recycler gets no adapter and the menu stays
        // empty.
        if (getSwitchDataList() == null) return;
        gridMenuArray = getSwitchDataList();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        //設定Recycler facility
        GridSwitchAdapter mAdapter = new GridSwitchAdapter(getBaseActivity() , gridMenuArray ,false , gridItemCallBck);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getBaseActivity() , layoutManager.getOrientation());
        //設定分隔線
        itemDecoration.setDrawable(getBaseActivity().getResources().getDrawable(R.drawable.recyclerview_divider));

        mMenuRecycler.addItemDecoration(itemDecoration);
        mMenuRecycler.setItemAnimator(new DefaultItemAnimator());
        mMenuRecycler.setLayoutManager(layoutManager);
        mMenuRecycler.setAdapter(mAdapter);
    }

    private void clearFragment() {
        try {
            FragmentManager fragmentManager = getBaseActivity().getSupportFragmentManager();
            if (fragmentManager == null)
                return;
            int count = fragmentManager.getBackStackEntryCount();
            FragmentManager.BackStackEntry entry = null;
            // Visits every entry except the topmost: with count 3, entries at index 0 and 1 are
            // popped and index 2 is not visited; with count 0 or 1 the loop does not run.
            for (int i = 0; i < count -1; ++i) {
                entry = fragmentManager.getBackStackEntryAt(i);
                if (entry == null)
                    continue;
                // popBackStack is asynchronous, so each index read in the loop still refers to the
                // stack as it stood before the loop; the inclusive flag pops the entry itself
                // along with those above it.
                fragmentManager.popBackStack(entry.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }
}
