package dorvovia.app1111.view.NoticeMessage;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.JobData.CompanyMailData;
import com.lorderel.api.data.JobData.DeliverData;
import com.lorderel.api.data.JobData.NoticeTabListData;
import com.lorderel.api.data.JobData.SystemActData;
import com.lorderel.function.connect.ResultHttpData;
import com.google.android.material.tabs.TabLayout;

import dorvovia.app1111.R;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.view.Login.LoginFragment;
import dorvovia.app1111.view.NoticeMessage.IM.IMListFragment;
import dorvovia.app1111.view.Search.SearchAdapter.ViewPagerAdapter;

import java.util.ArrayList;

/**
 * Notice centre, behind the bell tab. It fetches the notice lists once, then shows them as tabs:
 * 0 company messages, 1 applications, 2 activities, 3 system notices and 4 the chat list.
 * Opening it clears the unread marks.
 */
public class NoticeMessageFragment extends NoticeBaseFragment {

    private static final String KEY_TAB = "tab";
    /**
     * Fetched one after another, because every reply carries the same tag 20130: 1 company mails,
     * 2 applications, 4 activity and system notices (one list the two tabs filter by type).
     */
    private static final int[] TAB_TYPES = {1, 2, 4};

    private TabLayout tableLayout;
    private ViewPager viewPager;
    private int fetchIndex = 0;
    private boolean isFetched = false;
    private ArrayList<CompanyMailData> mailList;
    private ArrayList<DeliverData> deliverList;
    private ArrayList<SystemActData> declareList;

    public NoticeMessageFragment() {
    }

    /**
     * Opens the notice centre on the given tab, numbered as in the class comment.
     */
    public static NoticeMessageFragment newInstance(int tab) {
        NoticeMessageFragment fragment = new NoticeMessageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TAB, tab);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Suppression is needed because a layout resource id is reused as the view id, which is how
     * setMenu lights the bell tab.
     */
    @SuppressLint("ResourceType")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.notice_message_layout, container, false);
        view.setId(R.layout.notice_message_layout);
        tableLayout = view.findViewById(R.id.tabs);
        viewPager = view.findViewById(R.id.viewpager);

        // Cleared before setMenu, so the bell's unread mark is already gone when it is drawn.
        clearUnreadMarks();
        view = setMenu(view, container, inflater);
        // The tab lists attach this listener, so scrolling them hides the bottom bar.
        setOnScrollListener(onScrollListener);

        if (!isLogin() || getUserData() == null) {
            gotoNextPage(new LoginFragment());
            return view;
        }

        // When coming back to this page the lists are already here, and the tab fragments kept
        // by the child fragment manager are shown again.
        if (isFetched) {
            setupViewPager();
        } else {
            fetchIndex = 0;
            showCustomProgressView(true);
            requestTabList();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        showNavBar(getString(R.string.my_message_notice));
    }

    private void clearUnreadMarks() {
        DataManager dataManager = DataManager.getInstance(getBaseActivity());
        dataManager.removeData(SharedPreferencesKey.NOTICE_BADGE, true);
        dataManager.removeData(SharedPreferencesKey.DELIVER_BADGE, true);
        dataManager.removeData(SharedPreferencesKey.ACT_BADGE, true);
        dataManager.removeData(SharedPreferencesKey.SYSTEM_BADGE, true);
        dataManager.setData(SharedPreferencesKey.MAIL_UNREAD_COUNT, 0, true);
    }

    private void requestTabList() {
        ApiManager.getInstance().getNoticeTabListByPage(20130, getUserData().getUserID(), TAB_TYPES[fetchIndex], this);
    }

    @Override
    public void onResult(ResultHttpData result) {
        super.onResult(result);
        if (result.getTag() != 20130) {
            return;
        }
        // A failed fetch leaves that list null, and its tab then fetches the list itself.
        if (result.getRtnCode() == 200 && result.getRtnData() instanceof NoticeTabListData) {
            NoticeTabListData data = (NoticeTabListData) result.getRtnData();
            switch (TAB_TYPES[fetchIndex]) {
                case 1:
                    mailList = data.getMailList();
                    break;
                case 2:
                    deliverList = data.getDeliverList();
                    break;
                case 4:
                    declareList = data.getDeclareList();
                    break;
            }
        }
        fetchIndex++;
        if (fetchIndex < TAB_TYPES.length && getUserData() != null) {
            showCustomProgressView(true);
            requestTabList();
        } else {
            isFetched = true;
            // The replies can arrive after the page was left; the pager is then built when the
            // page shows again.
            if (isAdded() && getView() != null) {
                setupViewPager();
            }
        }
    }

    private void setupViewPager() {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        adapter.addFragment(new NoticeCompanyFragment(mailList), getString(R.string.notice_tab_company));
        adapter.addFragment(new NoticeDeliverFragment(deliverList), getString(R.string.notice_tab_deliver));
        adapter.addFragment(new NoticeActFragment(declareList, true), getString(R.string.notice_act));
        adapter.addFragment(new NoticeActFragment(declareList, false), getString(R.string.notice_sys));
        adapter.addFragment(new IMListFragment(), getString(R.string.notice_tab_im));
        viewPager.setAdapter(adapter);
        tableLayout.setupWithViewPager(viewPager);
        setTabItemMargins(tableLayout);
        int tab = getArguments() != null ? getArguments().getInt(KEY_TAB, 0) : 0;
        viewPager.setCurrentItem(tab);
    }
}
