/*
 * Shows the settings screen as three tabbed pages (notice, message, member) in a ViewPager, and
 * opens on the tab given to the constructor. Each page switch sends an analytics event for the
 * page that is now shown. On resume it hides the activity title and shows the nav bar with the
 * settings title.
 */
package dorvovia.app1111.view.home.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.lorderel.function.connect.ResultHttpData;
import com.google.android.material.tabs.TabLayout;

import dorvovia.app1111.CustomMenu.CareerTreasureChest.ScrollChangeListenerFragment;
import dorvovia.app1111.R;
import dorvovia.app1111.view.Search.SearchAdapter.ViewPagerAdapter;

/**
 * 設定頁，分通知、訊息、會員三個分頁
 */
public class SettingFragment extends ScrollChangeListenerFragment {
    private TabLayout mTabLayout;
    private ViewPager mTabViewPager;
    /**
     * These values match the tab positions set up in setupViewPager (0 notice, 1 message, 2
     * member), so they can be passed as pageNum.
     */
    public static int isFromIM = 1, isNormal = 0, isFromResume = 2;
    /**
     * Index of the tab to open; the no-argument constructor leaves it at 0, the first tab.
     */
    private int pageNum;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public SettingFragment(int pageNum) {
        this.pageNum = pageNum;
    }

    public SettingFragment() {
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.settinglayout, container, false);
        view = setMenu(view, container, inflater);
        setScrollChangeListener(onScrollChangeListener);
        mTabLayout = view.findViewById(R.id.setting_tabs);
        mTabViewPager = view.findViewById(R.id.setting_viewpager);

        setupViewPager(mTabViewPager);
        // Tabs are created from the adapter here, so getTabAt below works only after this call. An
        // out-of-range pageNum gives null and the first tab stays selected.
        mTabLayout.setupWithViewPager(mTabViewPager);
        try {
            TabLayout.Tab mTab = mTabLayout.getTabAt(pageNum);
            if (mTab != null) {
                mTab.select();
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
        return view;
    }

    /**
     * 選單內容
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        // The order added here sets the tab positions that onPageSelected and pageNum rely on.
        adapter.addFragment(new Setting_Noticefrgment(), getBaseActivity().getString(R.string.setting_notice));
        adapter.addFragment(new Setting_Messagefrgment(), getBaseActivity().getString(R.string.setting_message));
        adapter.addFragment(new Setting_Memberfrgment(), getBaseActivity().getString(R.string.setting_member));
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only a change of page fires this, so the page first shown without a switch sends
                // no event from here.
                switch (position) {
                    case 0:
                        sendFireBaseandGAEvent(getString(R.string.event_notice), "", false);
                        break;
                    case 1:
                        sendFireBaseandGAEvent(getString(R.string.event_im),"",false);
                       break;
                    case 2:
                        sendFireBaseandGAEvent(getString(R.string.event_member_set),"",false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        getBaseActivity().noTitle();
        showNavBar(getBaseActivity().getResources().getString(R.string.my_setting));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResult(ResultHttpData httpData) {
        super.onResult(httpData);
    }

    @Override
    public boolean onFragmentBackPressed() {
        return super.onFragmentBackPressed();
    }

}
