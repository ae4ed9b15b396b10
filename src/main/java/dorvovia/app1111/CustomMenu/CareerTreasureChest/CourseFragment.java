/*
 * Shows the course tab. It has a swipeable banner carousel with page-indicator dots, a two-row
 * horizontal grid of courses and a one-row horizontal list of activities, all filled from the
 * TrainingData stored under TRAINING_LIST, plus a heading from the UsefullyData stored under
 * USEFULLY_LIST. setNews builds the carousel and one dot per banner. scrollListener moves the
 * highlighted dot when a swipe settles, using firstPos as the index of the highlighted dot. Every
 * item tap comes back to TrainingListener, which opens the item's page in BaseWebViewActivity.
 */
package dorvovia.app1111.CustomMenu.CareerTreasureChest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.api.data.JobData.TrainingData;
import com.lorderel.api.data.JobData.UsefullyData;

import dorvovia.app1111.CustomMenu.Adapter.CourseActivityAdapter;
import dorvovia.app1111.CustomMenu.Adapter.CourseAdapter;
import dorvovia.app1111.CustomMenu.Adapter.CourseNewsAdapter;
import dorvovia.app1111.InterViewCallback.TrainingListener;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.UtilsView.BaseWebViewActivity;

public class CourseFragment extends ScrollChangeListenerFragment implements TrainingListener {

    /**
     * The carousel and its dot container are fields because setNews and scrollListener use them
     * after onCreateView has returned.
     */
    RecyclerView informationRecycle;
    LinearLayout linearLayout;
    /**
     * Type codes passed to the course and activity adapters; setNews passes 3 for the banners.
     */
    final int COURSE = 1;
    final int ACTIVITY = 2;

    /**
     * Cached from DataManager in onCreateView; setNews reads the banner list from it.
     */
    TrainingData trainingData;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.course_layout, container, false);

        informationRecycle = view.findViewById(R.id.information_news_recycle);
        linearLayout = view.findViewById(R.id.information_news_page);

        RecyclerView courseInformationRecycle = view.findViewById(R.id.info_course_recyclerview);
        RecyclerView activityRecycle = view.findViewById(R.id.activity_recycleview);

        TextView title = view.findViewById(R.id.course_title);
        TextView smallTitle = view.findViewById(R.id.course_title_small);

        NestedScrollView nestedScrollView = view.findViewById(R.id.nested_scroll_view);
        // Attaches the listener that CareerFragment put in the shared static field; it is null if
        // none was ever set.
        nestedScrollView.setOnScrollChangeListener(getScrollChangeListener());


        // A horizontal grid with span count 2 lays items out in two rows that scroll sideways; for
        // example, 5 courses fill columns of 2, 2 and 1.
        GridLayoutManager courseManager = new GridLayoutManager(getContext(), 2);
        courseManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        courseInformationRecycle.setItemAnimator(new DefaultItemAnimator());
        courseInformationRecycle.setLayoutManager(courseManager);

        LinearLayoutManager activityManger = new LinearLayoutManager(getBaseActivity());
        activityManger.setOrientation(LinearLayoutManager.HORIZONTAL);
        activityRecycle.setItemAnimator(new DefaultItemAnimator());
        activityRecycle.setLayoutManager(activityManger);

        Object obj = DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.USEFULLY_LIST);
        if (obj != null) {
            UsefullyData usefullyData = (UsefullyData) obj;
            // Only a heading of at least two lines replaces the layout's title texts.
            String[] titleList = usefullyData.getProgramTitle().split("\n");
            if (titleList.length >= 2) {
                title.setText(titleList[0]);
                smallTitle.setText(titleList[1]);
            }
        }

        obj = DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.TRAINING_LIST);
        // The cast accepts null, so if the entry is missing, none of the three lists gets an
        // adapter.
        trainingData = (TrainingData) obj;
        if (trainingData != null) {

            // setNews needs trainingData, which is assigned just above.
            setNews();

            CourseAdapter courseAdapter = new CourseAdapter(getBaseActivity(), trainingData.getCourseList(), this, COURSE);
            courseInformationRecycle.setAdapter(courseAdapter);
            // The padding helper gets the same span count as the grid: 2 here and 1 for the
            // activities.
            Utils.setRecyclerViewPadding(courseInformationRecycle, courseAdapter, 2);

            CourseActivityAdapter activityAdapter = new CourseActivityAdapter(getBaseActivity(), trainingData.getSchemeList(), this, ACTIVITY);
            activityRecycle.setAdapter(activityAdapter);
            Utils.setRecyclerViewPadding(activityRecycle, activityAdapter, 1);
        }

        return view;
    }

    private void setNews() {
        GridLayoutManager newsManager = new GridLayoutManager(getContext(), 1);
        newsManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        informationRecycle.setItemAnimator(new DefaultItemAnimator());
        informationRecycle.setLayoutManager(newsManager);

        // Each fling settles on exactly one banner, so the first visible position equals the
        // current page, and the dot logic relies on that.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(informationRecycle);

        int NEWS = 3;
        CourseNewsAdapter newsAdapter = new CourseNewsAdapter(getBaseActivity(), trainingData.getBannerList(), NEWS,this);
        informationRecycle.setAdapter(newsAdapter);

        // Each dot is 20 by 20 pixels with 5 pixels of space on either side.
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(20, 20);
        linearLayoutParams.setMargins(5, 0, 5, 0);

        // Dot 0 is drawn highlighted below, so the highlight index starts at 0 to match.
        firstPos = 0;
        // One dot is added per banner item. With 3 banners the container holds three dots: the
        // first filled and the other two light.
        for (int i = 0; i < newsAdapter.getItemCount(); i++) {
            ImageView imageView = new ImageView(getBaseActivity());

            if (i == 0) {
                imageView.setImageResource(R.drawable.blue_green_circle);
            } else {
                imageView.setImageResource(R.drawable.blue_green_light_circle);
            }
            linearLayout.addView(imageView, linearLayoutParams);
        }
        // The listener is added after the dots exist, because it indexes into linearLayout by
        // adapter position.
        informationRecycle.addOnScrollListener(scrollListener);
    }

    /**
     * Index of the dot that is currently highlighted; only setNews and scrollListener change it.
     */
    int firstPos = 0;
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // Reacts only once a swipe has stopped, not during it. For example, going from page 0
            // to page 2 turns dot 0 light, sets firstPos to 2 and fills dot 2.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                //判斷滑到第幾頁
                GridLayoutManager manager = (GridLayoutManager) informationRecycle.getLayoutManager();
                ((ImageView) linearLayout.getChildAt(firstPos)).setImageResource(R.drawable.blue_green_light_circle);
                //暫存上次的ImageView位置
                firstPos = manager.findFirstVisibleItemPosition();
                ((ImageView) linearLayout.getChildAt(firstPos)).setImageResource(R.drawable.blue_green_circle);
            }
        }
    };

    @Override
    public void TrainingListener(TrainingData.TrainingItem trainingItem, int position) {
        // The title and the address come from the item, but the login flag comes from this
        // fragment's isLogin().
        BaseWebViewActivity.open(trainingItem.getTitle(), trainingItem.getWeb(), isLogin(), getBaseActivity());
    }

}
