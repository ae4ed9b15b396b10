/*
 * Hosts the career box screen: a tab strip over a ViewPager whose four tab fragments read their
 * content from DataManager. The screen shows a progress view and starts a chain of two API calls.
 * onResult stores each response under its DataManagerKey, requests the next one, and only after
 * the second response builds the pager and binds the tabs to it. This order matters because each
 * tab reads the stored data only once, when its view is created. The fragment also sets the shared
 * nested-scroll listener that the tab fragments attach to their scroll views.
 */
package dorvovia.app1111.CustomMenu.CareerTreasureChest;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.JobData.TrainingData;
import com.lorderel.api.data.JobData.UsefullyData;
import com.lorderel.function.connect.ResultHttpData;
import com.google.android.material.tabs.TabLayout;

import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.view.Search.SearchAdapter.ViewPagerAdapter;

public class CareerFragment extends ScrollChangeListenerFragment {
    TabLayout tableLayout;
    ViewPager viewPager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @SuppressLint("ResourceType")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.career_treasure_layout, container, false);
        // The layout resource id is reused as the view id, which is why the ResourceType lint
        // check is suppressed.
        view.setId(R.layout.career_treasure_layout);

        tableLayout = view.findViewById(R.id.career_tabs);
        viewPager = view.findViewById(R.id.career_viewpager);

        // The view returned by setMenu replaces the inflated one and becomes the fragment's root.
        view = setMenu(view,container,inflater);
        // The listener is stored in a static field, so the tab fragments created later get it
        // through getScrollChangeListener.
        setScrollChangeListener(onScrollChangeListener);
        showCustomProgressView(true);

        // The tag 30010 comes back with the response in onResult and selects the first case of its
        // switch.
        ApiManager.getInstance().getUsefullyList(30010, this);
        return  view;
    }

    @Override
    public void onResume() {
        super.onResume();
        showNavBar(getString(R.string.job_box));
    }

    private void setupViewPager(ViewPager viewPager) {
        // A response can arrive after the fragment has left its activity, and
        // getChildFragmentManager throws when the fragment is not attached.
        if (!isAdded()) return;
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        // With four pages, a limit of 4 keeps every tab alive once it is created, so no tab is
        // destroyed and rebuilt while swiping.
        viewPager.setOffscreenPageLimit(4);
        // The tabs appear in the order of these addFragment calls.
        adapter.addFragment(new ToolsFragment(), getBaseActivity().getString(R.string.tools));
        adapter.addFragment(new AnalysisFragment(), getBaseActivity().getString(R.string.analysis));
        adapter.addFragment(new CourseFragment(), getBaseActivity().getString(R.string.course));
        adapter.addFragment(new TestFragment(), getBaseActivity().getString(R.string.test));
        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void onResult(ResultHttpData data) {
        super.onResult(data);
        switch (data.getTag()){
            // A 200 response holding UsefullyData is cached. A 200 response holding anything else
            // ends the chain and leaves the progress view shown. Any other code skips caching and
            // still requests the training list.
            case 30010:
                if (data.getRtnCode() == 200){
                    UsefullyData usefullyData = null;
                    if (data.getRtnData() != null && data.getRtnData() instanceof  UsefullyData) {
                        usefullyData = (UsefullyData) data.getRtnData();
                        DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.USEFULLY_LIST, usefullyData);
                    }else {
                        return;
                    }
                }

                //繼續call API
                ApiManager.getInstance().getTrainingList(30011,this);
                break;
            // The same rules apply to TrainingData. Once past them, the progress view is dismissed
            // and the pager is built, even if a non-200 code left a list uncached; the tabs that
            // need that list then find no data.
            case 30011:
                if (data.getRtnCode() == 200){
                    TrainingData trainingData = null;
                    if (data.getRtnData() != null && data.getRtnData() instanceof TrainingData) {
                        trainingData = (TrainingData) data.getRtnData();
                        DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.TRAINING_LIST, trainingData);
                    } else {
                        return;
                    }
                }

                dismissProgressView();

                setupViewPager(viewPager);
                //將產生的tab bind上viewpager
                tableLayout.setupWithViewPager(viewPager);
                break;
        }
    }
}
