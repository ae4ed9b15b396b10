/*
 * Hosts the job, part-time and company search tabs in a ViewPager bound to a TabLayout. The
 * selected index is kept in pos and in DataManager, and it decides which tab receives a permission
 * result through its onResultFinish, together with one shared LocationManager. On resume, a tab
 * index left under SEARCH_NUMBER is applied once and then cleared.
 */
package dorvovia.app1111.view.Search;

import android.content.Context;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.lorderel.CustomLib.framework.DataManager;
import com.google.android.material.tabs.TabLayout;

import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.view.Search.SearchAdapter.ViewPagerAdapter;

public class SearchFragment extends SearchBaseFragment {
    private TabLayout tableLayout;
    private ViewPager viewPager;
    /**
     * Index of the selected page. It starts at 0 and is updated by mPageChangeListener, and 0, 1
     * and 2 match the order in which the tabs are added.
     */
    private int pos = 0;

    private LocationManager mLocationManager;

    /**
     * The child fragments are kept in fields so a rebuilt view reuses the same instances and
     * permission results can reach them.
     */
    private SearchJobFragment searchJobFragment;
    private SearchWorkFragment searchWorkFragment;
    private SearchCompanyFragment searchCompanyFragment;


    public SearchFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        getBaseActivity().noTitle();
        showNavBar(getBaseActivity().getResources().getString(R.string.category_search));

        try{
            // SEARCH_NUMBER works as a one-shot request: it is applied and then set to null so
            // later resumes keep the user's tab. A value that is not an Integer fails the cast and
            // is caught.
            if(dataManager.getData(DataManagerKey.SEARCH_NUMBER)!=null){
                viewPager.setCurrentItem((int)dataManager.getData(DataManagerKey.SEARCH_NUMBER));
                DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.SEARCH_NUMBER, null);
            }
        }catch(Exception e){
            e.getStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // setMenu receives the inflated layout and returns the view that is used from here on.
        View view = setMenu(inflater.inflate(R.layout.search_main, container, false), container, inflater);
        hideBottomAppBar();
        tableLayout = view.findViewById(R.id.tabs);
        viewPager = view.findViewById(R.id.viewpager);
        // A single LocationManager is fetched here and later passed to whichever tab handles a
        // permission result.
        mLocationManager = (LocationManager) getBaseActivity().getSystemService(Context.LOCATION_SERVICE);
        setupViewPager(viewPager);
        sendFireBaseandGAEvent(getString(R.string.event_job_search),"",false);
        return view;
    }

    // 初始化三個頁面之間的切換
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(getChildFragmentManager());

        // 初始化Fragment 物件
        if (searchJobFragment == null) {
            searchJobFragment = new SearchJobFragment();
        }
        if (searchWorkFragment == null) {
            searchWorkFragment = new SearchWorkFragment();
        }
        if (searchCompanyFragment == null) {
            searchCompanyFragment =  new SearchCompanyFragment();
        }
        /**
         * 该行代码是为了让Viewpager一下加载全部页面(默认的页面总数是3)
         * */
        viewPager.setOffscreenPageLimit(3);
        // 加入TableLayout 對應的Fragment
        pagerAdapter.addFragment(searchJobFragment, SearchFragment.this.getBaseActivity().getString(R.string.title_collect_job));
        // The add order fixes the page indices, which the pos checks in onRequestPermissionsResult
        // and the analytics switch rely on.
        pagerAdapter.addFragment(searchWorkFragment, SearchFragment.this.getBaseActivity().getString(R.string.title_collect_work));
        pagerAdapter.addFragment(searchCompanyFragment, SearchFragment.this.getBaseActivity().getString(R.string.title_collect_company));
        // 實作Tablayout 切換Fragment 的邏輯
        viewPager.addOnPageChangeListener(mPageChangeListener);
        viewPager.setAdapter(pagerAdapter);
        // 產生Tablayout與對應的viewpaper 綁定
        tableLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (pos == 0 && searchJobFragment !=null) {
            searchJobFragment.onResultFinish(mLocationManager, SearchFragment.this.getBaseActivity());
        } else if (pos == 1 && searchWorkFragment !=null) {
            searchWorkFragment.onResultFinish(mLocationManager, SearchFragment.this.getBaseActivity());
        } else if (pos == 2 && searchCompanyFragment !=null) {
            searchCompanyFragment.onResultFinish(mLocationManager, SearchFragment.this.getBaseActivity());
        }
    }

    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // pos and the DataManager copy are updated before the analytics event, so the
            // permission handler and other pages see the new tab.
            pos = position;
            DataManager.getInstance(SearchFragment.this.getBaseActivity()).setData(DataManagerKey.SEARCH_TABPOSITION, position);
                switch (position) {
                    case 0:
                        sendFireBaseandGAEvent(getString(R.string.event_job_search), "", false);
                        break;
                    case 1:
                        sendFireBaseandGAEvent(getString(R.string.event_parttime_search), "", false);
                        break;
                    case 2:
                        sendFireBaseandGAEvent(getString(R.string.event_company_search), "", false);
                        break;
                }
            }
        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };
}
