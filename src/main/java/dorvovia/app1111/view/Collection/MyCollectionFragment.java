/*
 * Shows the user's saved jobs and companies as two tabs of a ViewPager, each titled with its total
 * item count. Every onResume requests the folder lists (tag 20119). onResult sums the per-folder
 * counts, caches both lists in DataManager for the move screen, and sets up the pager. The first
 * setup creates the adapter and selects the starting tab, while later setups push the new lists
 * into the existing child fragments and retitle the tabs. The starting tab and the analytics page
 * are static, so the latest getInstance call decides them for every instance.
 */
package dorvovia.app1111.view.Collection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.JobData.CollectFolderResult;
import com.lorderel.api.data.JobData.CollectFolderResultItem;
import com.lorderel.function.connect.ResultHttpData;
import com.google.android.material.tabs.TabLayout;

import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.view.Search.SearchAdapter.ViewPagerAdapter;

import java.util.ArrayList;

/*
我的收藏
* */
public class MyCollectionFragment extends JobBaseFragment {

    public DataManager dataManager;
    private static int position;
    private TabLayout tableLayout;
    private ViewPager viewPager;
    /**
     * mPage values that select the analytics event name in onResume.
     */
    private final int MEMBER_JOB = 1;
    private final int MEMBER_COM = 2;
    private View view;
    private ArrayList<CollectFolderResultItem> corpList;
    private ArrayList<CollectFolderResultItem> jobList;
    private MyJobCollectFragment mJobCollectionFragment;
    private MyCompanyCollectFragment mCompanyCollectionFragment;
    private int company_count;
    private int job_count;
    private static int mPage;

    /**
     * Both child fragments exist from construction, so the pager can be set up even when the
     * folder request fails.
     */
    public MyCollectionFragment() {
        mJobCollectionFragment = new MyJobCollectFragment();
        mCompanyCollectionFragment = new MyCompanyCollectFragment();
    }

    public static MyCollectionFragment getInstance(boolean sign) {
        MyCollectionFragment myCollectionFragment = new MyCollectionFragment();
        // true opens on the job tab (index 0), and false opens on the company tab (index 1).
        position = (sign)
                ? 0
                : 1;
        return myCollectionFragment;
    }


    public static MyCollectionFragment getInstance(boolean sign, int page) {
        MyCollectionFragment myCollectionFragment = new MyCollectionFragment();
        position = (sign)
                ? 0
                : 1;
        mPage = page;
        return myCollectionFragment;
    }

    @Override
    public void onResume() {
        // Any other mPage value, such as the default 0, leaves mFireBaseEvent as it is.
        switch (mPage) {
            case MEMBER_JOB:
                mFireBaseEvent = getBaseActivity().getString(R.string.event_member_job_collect);
                break;
            case MEMBER_COM:
                mFireBaseEvent = getBaseActivity().getString(R.string.event_member_company_collect);
                break;
        }

        super.onResume();
        getBaseActivity().noTitle();
        showNavBar(getBaseActivity().getResources().getString(R.string.item_collection));
        // Reloading on each resume refreshes the counts and lists after returning from another
        // screen, such as the move screen.
        ApiManager.getInstance().getCollectFolder(20119, getUserData().getUserID(), this);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The inflated view is kept across onCreateView calls, so the tabs, the pager and the
        // initial progress view are set up once per fragment instance.
        if (view == null) {
            view = inflater.inflate(R.layout.my_collection_fragment, container, false);
            view = setMenu(view, container, inflater);

            tableLayout = (TabLayout) view.findViewById(R.id.tabs);
            viewPager = (ViewPager) view.findViewById(R.id.viewpager);
            showCustomProgressView(true);
        }
        return view;
    }


    @Override
    public void onResult(ResultHttpData result) {
        super.onResult(result);

        if (result.getRtnCode() == 200 && result.getRtnData() != null) {
            //取得收藏夾
            CollectFolderResult data = (CollectFolderResult) result.getRtnData();
            buildViewPager(data);
            dismissProgressView();
        } else {
            // On failure the pager is still built from whatever lists and counts were stored
            // before, which means zero counts on a first load.
            setupViewPager();
            dismissProgressView();
        }
    }

    private void buildViewPager(CollectFolderResult data) {
        corpList = data.getCorpList();
        jobList = data.getJobList();

        // A null list keeps the previous count. Otherwise the folders' counts are summed, e.g.
        // folders holding 3, 0 and 5 give 8.
        if (jobList != null) {
            int count = 0;
            for (int i = 0; i < jobList.size(); i++) {
                count += jobList.get(i).getTotalCount();
            }
            job_count = count;
        }
        if (corpList != null) {
            int count = 0;
            for (int i = 0; i < corpList.size(); i++) {
                count += corpList.get(i).getTotalCount();
            }
            company_count = count;
        }

        // These are cached under the same keys MyCollectMoveFragment reads, so the move screen
        // starts from this data.
        DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.MY_COLLECT_JOB_LIST, jobList);
        DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.MY_COLLECT_COM_LIST, corpList);
        setupViewPager();
    }

    private void setupViewPager() {
        try {
            if (viewPager == null) {
                viewPager = (ViewPager) view.findViewById(R.id.viewpager);
            }

            if (mJobCollectionFragment == null) {
                mJobCollectionFragment = new MyJobCollectFragment();
            }
            if (mCompanyCollectionFragment == null) {
                mCompanyCollectionFragment = new MyCompanyCollectFragment();
            }

            // No adapter means this is the first setup: tab titles get the counts, and the tab
            // layout is linked to the pager before the starting tab is selected.
            if (viewPager.getAdapter() == null) {
                ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
                adapter.addFragment(mJobCollectionFragment, String.format(getString(R.string.job_vacancies_num), job_count));
                adapter.addFragment(mCompanyCollectionFragment, String.format(getString(R.string.company_num), company_count));
                viewPager.setAdapter(adapter);
                tableLayout.setupWithViewPager(viewPager);
                viewPager.setCurrentItem(position);
            } else {
                // Later loads reuse the adapter and the child fragments. They pass the new lists
                // to the children and rewrite both titles by index, 0 for jobs and 1 for
                // companies.
                mJobCollectionFragment.createCategorizeList(jobList);
                mCompanyCollectionFragment.createCategorizeList(corpList);
                ViewPagerAdapter adapter = (ViewPagerAdapter) viewPager.getAdapter();
                adapter.changeTitle(0, String.format(getString(R.string.job_vacancies_num), job_count));
                adapter.changeTitle(1, String.format(getString(R.string.company_num), company_count));
                adapter.notifyDataSetChanged();
            }


        } catch (Exception e) {
            // Any exception during setup is printed and otherwise dropped, leaving the pager as it
            // was.
            e.printStackTrace();
        }
    }
}
