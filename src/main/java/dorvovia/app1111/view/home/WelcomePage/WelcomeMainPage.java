/*
 * Intro fragment that pages through four welcome screens with dot indicators and a skip button
 * that turns into a start button on the last page. Taps on the button log an analytics event for
 * the current page and then either open the guide page or mark the first launch as done, depending
 * on the button's text. When the fragment was opened as a reload, the button calls gotoBack
 * instead. The page listener must update the button's text before gotoIndexPage reads it.
 */
package dorvovia.app1111.view.home.WelcomePage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.lorderel.CustomLib.framework.DataManager;
import com.google.android.material.tabs.TabLayout;

import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.view.home.GuidePage.GuidePageFragment;

import java.util.ArrayList;

/**
 * 介紹頁面
 */
public class WelcomeMainPage extends JobBaseFragment {
    //設定viewpager相關設定
    private ViewPager mViewPager;
    /**
     * The text of this button is also the state that gotoIndexPage checks to choose its path.
     */
    private TextView mDismissText;
    /**
     * Picks the button's action in onCreateView: false leads to gotoIndexPage and true leads to
     * gotoBack.
     */
    private boolean fromReload;

    public WelcomeMainPage(boolean fromReload) {
        this.fromReload = fromReload;
    }

    /**
     * Leaves fromReload false, so the button follows the gotoIndexPage path.
     */
    public WelcomeMainPage() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.welcome_main_page, container, false);
        mDismissText = view.findViewById(R.id.welcome_dismiss);
        // The listener is chosen once, when the view is created, so changing fromReload later has
        // no effect on it.
        mDismissText.setOnClickListener(!fromReload ? clickedView -> gotoIndexPage() : clickedView -> gotoBack());
        mViewPager = view.findViewById(R.id.welcome_pager);
        mViewPager.addOnPageChangeListener(pageListener);
        TabLayout tabLayout = view.findViewById(R.id.tabDots);
        // Passing true makes the dot tabs refresh whenever the pager's adapter changes, including
        // the setAdapter call that follows.
        tabLayout.setupWithViewPager(mViewPager, true);
        setupViewPager(mViewPager);
        return view;
    }

    //分頁式監聽，手指滑動的監聽
    private ViewPager.OnPageChangeListener pageListener =
            new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {
                    // Index 3 is the fourth and last page added in setupViewPager; there the
                    // button becomes a filled start button.
                    if (position == 3) {
                        mDismissText.setBackgroundResource(R.drawable.button_skip_clicked);
                        mDismissText.setText(getBaseActivity().getString(R.string.start));
                        mDismissText.setTextColor(getBaseActivity().getResources().getColor(R.color.white));
                    } else {
                        mDismissText.setBackgroundResource(R.color.transparent);
                        // Padding is reset only on the other pages, after the transparent
                        // background replaces the drawable.
                        mDismissText.setPadding(10, 10, 10, 10);
                        mDismissText.setText(getBaseActivity().getString(R.string.skip_dismiss));
                        mDismissText.setTextColor(getBaseActivity().getResources().getColor(R.color.gray));
                    }
                }

                @Override
                public void onPageScrollStateChanged(int arg0) {
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }
            };

    /**
     * Example: tapping skip on the third page (index 2) logs welcome event 3, stores false for the
     * first-start flag and clears the back stack; tapping start on page 4 logs event 4, clears the
     * back stack and opens GuidePageFragment without storing the flag here.
     */
    private void gotoIndexPage() {
        switch (mViewPager.getCurrentItem()) {
            case 0:
                sendFireBaseandGAEvent(getString(R.string.event_set_welcome_1), "click", false);
                break;
            case 1:
                sendFireBaseandGAEvent(getString(R.string.event_set_welcome_2), "click", false);
                break;
            case 2:
                sendFireBaseandGAEvent(getString(R.string.event_set_welcome_3), "click", false);
                break;
            case 3:
                sendFireBaseandGAEvent(getString(R.string.event_set_welcome_4), "click", false);
                break;
        }

        // The text comparison depends on onPageSelected having set the start label for the last
        // page.
        if (mDismissText.getText().equals(getBaseActivity().getString(R.string.start))) {
            getBaseActivity().clearBackstack();
            gotoNextPage(new GuidePageFragment());
        } else {
            DataManager.getInstance(getBaseActivity()).setData(SharedPreferencesKey.APPLICATION_FIRST_START, false, true);
            getBaseActivity().clearBackstack();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the activity's title each time the fragment resumes.
        getBaseActivity().noTitle();
    }

    @Override
    public boolean onFragmentBackPressed() {
        // Leaving with back also stores the first-start flag as false before the default back
        // handling runs.
        DataManager.getInstance(getBaseActivity()).setData(SharedPreferencesKey.APPLICATION_FIRST_START, false, true);
        return super.onFragmentBackPressed();
    }

    //設定viewpager
    private void setupViewPager(ViewPager viewPager) {
        // The pages are inflated without a parent because the pager adapter attaches them; their
        // order sets the indices 0 to 3 that the listener and gotoIndexPage rely on.
        LayoutInflater inflater = LayoutInflater.from(getBaseActivity());
        View view1 = inflater.inflate(R.layout.welcome_first_view, null);
        View view2 = inflater.inflate(R.layout.welcome_second_view, null);
        View view3 = inflater.inflate(R.layout.welcome_third_view, null);
        View view4 = inflater.inflate(R.layout.welcome_four_view, null);
        ArrayList<View> mDataList = new ArrayList<>();
        mDataList.add(view1);
        mDataList.add(view2);
        mDataList.add(view3);
        mDataList.add(view4);
        WelcomePagerAdapter mAdapter = new WelcomePagerAdapter(mDataList);
        viewPager.setAdapter(mAdapter);
    }
}
