/*
 * Builds a workplace-information page from a list of at least six content groups, each shown in
 * its own section. When the view is created, the list is read from a JSON string cached in the
 * shared DataManager; if there is none, it is requested from ApiManager with tag 30007. onResult
 * caches the reply as JSON and renders it, so later visits skip the request. Rendering runs as a
 * chain: setInformationRecycle handles group 0 and calls setWorkExperience, which calls the next
 * setter, and so on through group 5. Item taps come back through the InformationListener callbacks
 * and open a video fragment or a web view.
 */
package dorvovia.app1111.CustomMenu.Information;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.JobData.ContentItemNew;
import com.lorderel.api.data.JobData.newUnitData;
import com.lorderel.api.data.JobData.newUnitItem;
import com.lorderel.function.connect.ResultHttpData;
import com.google.gson.Gson;

import dorvovia.app1111.CustomMenu.Adapter.NewsAdapter;
import dorvovia.app1111.CustomMenu.Adapter.TitleAndDateAdapter;
import dorvovia.app1111.CustomMenu.Adapter.WorkExpAdapter;
import dorvovia.app1111.CustomMenu.Adapter.WorkplaceInfoVideoAdapter;
import dorvovia.app1111.InterViewCallback.InformationListener;
import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.UtilsView.BaseWebViewActivity;
import dorvovia.app1111.UtilsView.YoutubeFragment;
import dorvovia.app1111.view.CustomView.InformationView;

import java.util.ArrayList;

public class InformationFragment extends JobBaseFragment implements InformationListener {
    /**
     * Shared store set in onCreate. It holds the cached list under JOB_REPLENISHMENT_DATA, so it
     * must exist before onCreateView reads it.
     */
    private DataManager mDataManager;
    private LinearLayout linearLayout;
    private RecyclerView informationRecycle;
    /**
     * Index of the highlighted indicator dot, which is also the news page last shown at rest. It
     * is reset to 0 whenever the news carousel is built.
     */
    private int firstPos = 0;
    /**
     * Filled from list groups 1 (workExperience), 2 (officeWorkerTroubles), 3 (laborPlatform), 4
     * (workEnglish) and 5 (relax).
     */
    private InformationView workExperience, laborPlatform, officeWorkerTroubles, workEnglish, relax;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDataManager = DataManager.getInstance(getBaseActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = setMenu(inflater.inflate(R.layout.information_layout, container, false), container, inflater);
        ArrayList<String> data = new ArrayList<>();
        linearLayout = view.findViewById(R.id.information_news_page);
        informationRecycle = view.findViewById(R.id.information_news_recycle);
        workExperience = view.findViewById(R.id.work_experience_layout);
        officeWorkerTroubles = view.findViewById(R.id.office_worker_troubles);
        laborPlatform = view.findViewById(R.id.labor_platform);
        workEnglish = view.findViewById(R.id.work_english);
        relax = view.findViewById(R.id.relax_layout);
        NestedScrollView nestedScrollView = view.findViewById(R.id.nested_scroll_view);
        nestedScrollView.setOnScrollChangeListener(onScrollChangeListener);

        // A cached string means onResult stored an earlier reply; it is parsed back into
        // newUnitData and rendered at once, with no network call.
        if(mDataManager.getData(DataManagerKey.JOB_REPLENISHMENT_DATA)!=null){
            String datas = (String)mDataManager.getData(DataManagerKey.JOB_REPLENISHMENT_DATA);
            Gson gson = new Gson();
            setInfoData(gson.fromJson(datas, newUnitData.class));
        }else{
            // The reply arrives in onResult, which matches it by the same tag 30007.
            ApiManager.getInstance().getNewSupplyList(30007,this);
        }

        return view;
    }

    @Override
    public void onResume() {
        // Assigned before super.onResume() so the value is already in place when the base class's
        // resume logic runs.
        mFireBaseEvent = getBaseActivity().getString(R.string.event_workplace);
        super.onResume();
        showNavBar(getBaseActivity().getString(R.string.workplace_info));
    }

    @Override
    public void onResult(ResultHttpData result) {
        super.onResult(result);
        // Only a reply with code 200, non-null data and tag 30007 is handled here; anything else
        // renders nothing in this method.
        if (result.getRtnCode() == 200 && result.getRtnData() != null) {
            if(result.getTag() == 30007){
                newUnitData newUnitpData = (newUnitData) result.getRtnData();
                Gson gson = new Gson();
                // Stored as JSON so the next onCreateView can rebuild the page from the cache
                // instead of calling the API.
                String datas = gson.toJson(newUnitpData);
                mDataManager.setData(DataManagerKey.JOB_REPLENISHMENT_DATA,datas);
                setInfoData(newUnitpData);
            }
        }
    }

    private void setInfoData(newUnitData data) {
        if(data == null){
            return;
        }
        // The section setters index list positions 0 through 5, so a list with fewer than six
        // groups renders nothing rather than failing partway. Groups past index 5 are ignored.
        if (data.getList().size() >= 6) {
            setInformationRecycle(data.getList());
        }
    }

    private void setInformationRecycle(ArrayList<newUnitItem> list) {
        // A one-row horizontal grid combined with PagerSnapHelper makes the news list swipe one
        // page at a time and settle on a single item.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
        gridLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        informationRecycle.setItemAnimator(new DefaultItemAnimator());
        informationRecycle.setLayoutManager(gridLayoutManager);
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(informationRecycle);
        NewsAdapter adapter = new NewsAdapter(getBaseActivity(), list.get(0).getJobSupplySub(), 5, this);
        informationRecycle.setAdapter(adapter);
        // Dots are 20 by 20 pixels with margins. One dot is added per adapter item, and only the
        // first is drawn in the highlighted style.
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(20, 20);
        mParams.setMargins(5, 10, 5, 0);
        firstPos = 0;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ImageView imageView = new ImageView(getBaseActivity());
            if (i == 0) {
                imageView.setImageResource(R.drawable.blue_green_circle);
            } else {
                imageView.setImageResource(R.drawable.blue_green_light_circle);
            }
            linearLayout.addView(imageView, mParams);
        }
        // Registered after the dots exist, because the listener looks up linearLayout children by
        // item position.
        informationRecycle.addOnScrollListener(scrollListener);
        // Starts the chain that fills groups 1 to 5. Each setter calls the next, so the call order
        // fixes the order in which sections are filled.
        setWorkExperience(list);
    }

    private void setWorkExperience(ArrayList<newUnitItem> list) {
        workExperience.setTitleText(list.get(1).getName());
        RecyclerView recyclerView = workExperience.getRecyclerView();
        workExperience.getMoreLayout().setOnClickListener(v->{
            sendFireBaseandGAEvent(getString(R.string.event_workplace_exp),"click",false);
            moreLink(list.get(1),true);
        });
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        // Turned off so the outer NestedScrollView, not this inner list, handles vertical
        // scrolling.
        recyclerView.setNestedScrollingEnabled(false);
        WorkExpAdapter adapter = new WorkExpAdapter(getBaseActivity(), list.get(1).getJobSupplySub(), this);
        recyclerView.setAdapter(adapter);
        setOfficeWorkerTroubles(list);
    }

    private void setOfficeWorkerTroubles(ArrayList<newUnitItem> list) {
        setVideoRecycle(list.get(2),officeWorkerTroubles);
        setLaborPlatform(list);
    }

    private void setLaborPlatform(ArrayList<newUnitItem> list) {
        laborPlatform.setTitleText(list.get(3).getName());
        RecyclerView recyclerView = laborPlatform.getRecyclerView();
        laborPlatform.getMoreLayout().setOnClickListener(v->{
            sendFireBaseandGAEvent(getString(R.string.event_workplace_place),"click",false);
            moreLink(list.get(3),true);
        });
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        recyclerView.setNestedScrollingEnabled(false);
        TitleAndDateAdapter adapter = new TitleAndDateAdapter(getBaseActivity(), list.get(3).getJobSupplySub(), 3, this);
        recyclerView.setAdapter(adapter);
        setWorkEnglish(list);
    }

    private void setWorkEnglish(ArrayList<newUnitItem> list) {
        setVideoRecycle(list.get(4),workEnglish);
        setRelax(list);
    }

    private void setRelax(ArrayList<newUnitItem> list ){
        setVideoRecycle(list.get(5),relax);
    }

    private void setVideoRecycle(newUnitItem item,InformationView informationView){
        informationView.setTitleText(item.getName());
        RecyclerView recyclerView = informationView.getRecyclerView();
        informationView.getMoreLayout().setOnClickListener(v->{
            // The section is picked out by reference to choose the analytics event. Any view other
            // than officeWorkerTroubles or workEnglish, which here means relax, gets the general
            // video event.
            if(informationView==officeWorkerTroubles){
                sendFireBaseandGAEvent(getString(R.string.event_workplace_quick),"click",false);
            }else if(informationView==workEnglish){
                sendFireBaseandGAEvent(getString(R.string.event_workplace_english),"click",false);
            }else{
                sendFireBaseandGAEvent(getString(R.string.event_workplace_video),"click",false);
            }
            moreLink(item,true);
        });
        // Video sections use the same one-row horizontal grid as the news carousel, but without a
        // snap helper.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
        gridLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(gridLayoutManager);
        WorkplaceInfoVideoAdapter adapter = new WorkplaceInfoVideoAdapter(getBaseActivity(),item.getJobSupplySub(),this);
        recyclerView.setAdapter(adapter);
        Utils.setRecyclerViewPadding(recyclerView,adapter,1);
    }

    /**
     * A null item is ignored. Otherwise the item's name becomes the page title and its web field
     * the address, and the login argument passed by each caller is always true.
     */
    private void moreLink(newUnitItem item,boolean login){
        if(item!=null){
            BaseWebViewActivity.open(item.getName(), item.getWeb(),login,getBaseActivity());
        }
    }
    @Override
    public void onSubmit(ContentItemNew item) {
        if (item.getVideo() != null) {
            // The video id is the text after the last slash, so "a/b/xyz" gives "xyz". With no
            // slash, lastIndexOf returns -1, and substring(0) keeps the whole string.
            int num = item.getVideo().lastIndexOf("/");
            String string = item.getVideo().substring(num + 1);
            gotoNextPage(YoutubeFragment.createFragment("0", string), true, true);
        } else {
            // A missing video shows a snackbar instead of navigating.
            showBaseSnackBar("沒有影片");
        }
    }

    @Override
    public void jobSupplyWebView(ContentItemNew item) {
        // Unlike moreLink's callers, which always pass true, this passes the current isLogin()
        // value.
        BaseWebViewActivity.open(item.getTitle(),item.getWeb(),isLogin(),getBaseActivity());
    }

    // Moves the page indicator highlight to the first visible news item once scrolling stops.
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Acting only once scrolling stops, after the snap has settled, makes the first
            // visible position the snapped page. For example, swiping from page 0 to page 2 turns
            // dot 0 light, sets firstPos to 2 and highlights dot 2.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                GridLayoutManager gridLayoutManager = (GridLayoutManager) informationRecycle.getLayoutManager();
                ((ImageView) linearLayout.getChildAt(firstPos)).setImageResource(R.drawable.blue_green_light_circle);
                firstPos = gridLayoutManager.findFirstVisibleItemPosition();
                ((ImageView) linearLayout.getChildAt(firstPos)).setImageResource(R.drawable.blue_green_circle);
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            // Nothing happens during scrolling; only the idle state updates the dots.
            super.onScrolled(recyclerView, dx, dy);
        }
    };
}
