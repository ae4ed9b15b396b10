/*
 * Hosts an area picker with two tabs, Taiwan and overseas, each a child fragment built with the
 * same data key and selection limit. The data key given to newInstance sets the limit and decides
 * whether a pick is reported at once or collected. For single-pick keys, a child's selection goes
 * straight to the static SearchCallback and the screen closes. For other keys, selections gather
 * in allAreaList, show as removable chips under the title, and are reported when confirm is
 * tapped. The selection is shared with the children through DataManager under AREA_LIST_ARRAY,
 * which is rewritten before the tabs are built and on every title refresh.
 */
package dorvovia.app1111.view.Search.Area;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.api.data.JobData.SearchData;
import com.lorderel.api.data.JobPost.BaseOptionType;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.tabs.TabLayout;

import dorvovia.app1111.InterViewCallback.BackSaveResumeListener;
import dorvovia.app1111.InterViewCallback.SearchAreaCallback;
import dorvovia.app1111.InterViewCallback.SearchCallback;
import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.view.CustomView.ChoseView;

import java.util.ArrayList;
import java.util.List;

public class SearchJobAreaFragment extends JobBaseFragment implements SearchAreaCallback {
    /**
     * Static, so each newInstance call replaces it for every instance; the child callbacks and the
     * confirm button report through it.
     */
    public static SearchCallback searchCallback;
    private TabLayout tableLayout;
    private ViewPager viewPager;
    private RelativeLayout titleBar;
    private TextView titleText;
    private FlexboxLayout flexboxLayout;
    /**
     * Static like the callback: onCreateView and both child callbacks compare against the key from
     * the last newInstance call.
     */
    private static String dataKey;
    /**
     * Starts at -1 and changes only through the three-argument newInstance; confirm sends the
     * analytics event only while it equals MAP_KEYWORD_SEARCH.
     */
    private static int mPage = -1;
    private BackSaveResumeListener backSaveResumeListener;
    private static String Citys;

    public SearchJobAreaFragment() {
    }

    public static SearchJobAreaFragment newInstance(SearchCallback searchCallback, String key) {
        SearchJobAreaFragment.searchCallback = searchCallback;
        dataKey = key;
        return new SearchJobAreaFragment();
    }

    public static SearchJobAreaFragment newInstance(SearchCallback searchCallback, String key, int page) {
        SearchJobAreaFragment.searchCallback = searchCallback;
        dataKey = key;
        mPage = page;
        return new SearchJobAreaFragment();
    }

    /**
     * Registers the listener that onDestroyView notifies once this fragment's view is torn down.
     */
    public void backSaveResumeListener(BackSaveResumeListener backSaveResumeListener) {
        this.backSaveResumeListener = backSaveResumeListener;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.search_job_area, container, false);


        titleBar = view.findViewById(R.id.title_bar);
        tableLayout = view.findViewById(R.id.area_tabs);
        viewPager = view.findViewById(R.id.area_viewpager);
        titleText = view.findViewById(R.id.title_text);
        flexboxLayout = view.findViewById(R.id.flexbox);
        TextView confirm = view.findViewById(R.id.confirm);
        LinearLayout titleLayout = view.findViewById(R.id.title_layout);
        ImageView icBack = view.findViewById(R.id.ic_back);
        openAndClose = view.findViewById(R.id.img_open_close);

        // Falls back to an empty SearchData when nothing is stored under the key, so the
        // getAreaList check below has an object to call on.
        SearchData searchData = new SearchData();
        if (DataManager.getInstance(getBaseActivity()).getData(dataKey) != null) {
            searchData = (SearchData) DataManager.getInstance(getBaseActivity()).getData(dataKey);
        }

        // Seeds the selection with the areas saved earlier under this key.
        if (searchData.getAreaList() != null) {
            allAreaList.addAll(searchData.getAreaList());
        }

        confirm.setOnClickListener(onClickListener);
        titleLayout.setOnClickListener(onClickListener);
        icBack.setOnClickListener(onClickListener);


        // Published before setupViewPager so the child fragments find the current selection under
        // AREA_LIST_ARRAY when they build their lists.
        DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.AREA_LIST_ARRAY, allAreaList);
        // Sets the limit the children enforce: these three keys allow one area, hide the chip
        // toggle and make the title row unclickable, e.g. REGISTER_AREA gives maxCount 1 and the
        // plain choose_area title. RESUME_AREA and the two search keys allow 10, and any other key
        // allows 6.
        if (dataKey.equals(DataManagerKey.MAP_FILTER_DATA) || dataKey.equals(DataManagerKey.REGISTER_AREA) || dataKey.equals(DataManagerKey.RESUME_CONTACT_AREA)) {
            maxCount = 1;
            openAndClose.setVisibility(View.GONE);
            titleLayout.setClickable(false);
        } else if (dataKey.equals(DataManagerKey.RESUME_AREA) || dataKey.equals(DataManagerKey.SEARCH_DATA) || dataKey.equals(DataManagerKey.SEARCH_DATA_WORK)) {
            maxCount = 10;
        } else {
            maxCount = 6;
        }

        // Must run after maxCount is set, since the children receive it through their arguments.
        setupViewPager(viewPager);
        tableLayout.setupWithViewPager(viewPager);
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // The title is refreshed on every resume, which also rewrites AREA_LIST_ARRAY and rebuilds
        // the chips.
        getBaseActivity().noTitle();
        setTitleText();
    }

    private OverseasAreaFragment overseasAreaFragment;
    private TaiwanAreaFragment taiwanAreaFragment;

    /**
     * Taiwan is added first, so it is tab 0 and overseas is tab 1; both children report back
     * through this fragment as their SearchAreaCallback.
     */
    private void setupViewPager(ViewPager viewPager) {
        adapter = new ViewPagerAdapter(getChildFragmentManager());
        taiwanAreaFragment = TaiwanAreaFragment.getInstance(dataKey, maxCount);
        overseasAreaFragment = OverseasAreaFragment.getInstance(dataKey, maxCount);
        taiwanAreaFragment.setSearchAreaCallback(this);
        overseasAreaFragment.setSearchAreaCallback(this);
        adapter.addFragment(taiwanAreaFragment, getString(R.string.taiwan));
        adapter.addFragment(overseasAreaFragment, getString(R.string.overseas));
        viewPager.setAdapter(adapter);
    }

    private ViewPagerAdapter adapter;
    /**
     * Page value marking the map keyword search entry; the confirm branch checks mPage against it.
     */
    public final int MAP_KEYWORD_SEARCH = 0;

    /**
     * Called by the Taiwan tab with its current selection. Single-pick keys forward it at once
     * with code 2, or 1002 for RESUME_CONTACT_AREA, and close the screen. For other keys the list
     * replaces allAreaList wholesale and the title and chips are redrawn.
     */
    @Override
    public void searchTaiwanAreaCallback(ArrayList<BaseOptionType> list) {
        if (dataKey.equals(DataManagerKey.MAP_FILTER_DATA) || dataKey.equals(DataManagerKey.REGISTER_AREA)) {
            searchCallback.searchPosition(2, list);
            gotoBack();
        } else if (dataKey.equals(DataManagerKey.RESUME_CONTACT_AREA)) {
            searchCallback.searchPosition(1002, list);
            gotoBack();
        } else {
            allAreaList.clear();
            allAreaList.addAll(list);
            setTitleText();
        }

    }


    /**
     * Mirrors searchTaiwanAreaCallback for the overseas tab, with the same codes and the same
     * replace-and-redraw path.
     */
    @Override
    public void searchOverseasAreaCallback(ArrayList<BaseOptionType> list) {
        if (dataKey.equals(DataManagerKey.MAP_FILTER_DATA) || dataKey.equals(DataManagerKey.REGISTER_AREA)) {
            searchCallback.searchPosition(2, list);
            gotoBack();
        } else if (dataKey.equals(DataManagerKey.RESUME_CONTACT_AREA)) {
            searchCallback.searchPosition(1002, list);
            gotoBack();
        } else {
            allAreaList.clear();
            allAreaList.addAll(list);
            setTitleText();
        }
    }


    /**
     * Pushes allAreaList back to DataManager, sets the count title and rebuilds one ChoseView chip
     * per selected area, in list order.
     */
    private void setTitleText() {
        DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.AREA_LIST_ARRAY, allAreaList);
        String title = getTitle();
        titleText.setText(Html.fromHtml(title));


        flexboxLayout.removeAllViews();
        for (int i = 0; i < allAreaList.size(); i++) {
            ChoseView choseView = new ChoseView(getBaseActivity());
            BaseOptionType baseOptionType = allAreaList.get(i);
            choseView.setTitleText(baseOptionType.getNameA());
            // Each chip's delete button captures its own area and removes that object from
            // allAreaList. It then hands the shortened list to both tab adapters so their marks
            // follow. An emptied list also collapses the chip panel and turns the arrow down.
            choseView.getDelete().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    flexboxLayout.removeView(choseView);

                    allAreaList.remove(baseOptionType);
                    if (allAreaList.size() == 0) {
                        openAndClose.setImageResource(R.drawable.icon_arrow_gray_down);
                        flexboxLayout.setVisibility(View.GONE);
                    }
                    String title = getTitle();
                    titleText.setText(Html.fromHtml(title));
                    taiwanAreaFragment.jobAreaAdapter.setmSelectedList(allAreaList);
                    overseasAreaFragment.jobOverseasAreaAdapter.setmSelectedList(allAreaList);
                }
            });

            flexboxLayout.addView(choseView);
        }
    }

    /**
     * With maxCount 1 the title is the fixed choose_area string. Otherwise chose_area is formatted
     * with the selected count and the limit, e.g. 3 areas picked under a limit of 10 gives the
     * arguments 3 and 10.
     */
    private String getTitle() {
        //設定區域文字
        return maxCount == 1 ? getBaseActivity().getString(R.string.choose_area) :
                getBaseActivity().getString(R.string.chose_area, allAreaList.size(), maxCount);
    }

    //已選擇的地區
    private ArrayList<BaseOptionType> allAreaList = new ArrayList<>();
    /**
     * Zero until onCreateView picks 1, 6 or 10 from the data key.
     */
    private int maxCount = 0;
    private ImageView openAndClose;


    /**
     * Shared by the back icon, the confirm button and the title row, told apart by view id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.ic_back:
                    gotoBack();
                    break;

                case R.id.confirm:
                    // The analytics event fires only for the map keyword search page; the
                    // selection is sent with code 2 whatever the page.
                    if(mPage ==  MAP_KEYWORD_SEARCH) {
                        sendFireBaseandGAEvent(getString(R.string.event_area_location), "click", false);
                    }
                    searchCallback.searchPosition(2, allAreaList);
                    gotoBack();
                    break;
                case R.id.title_layout:
                    // Expands the chips only when they are collapsed and at least one area is
                    // picked; any other state, including an empty list, collapses them.
                    if (flexboxLayout.getVisibility() == View.GONE && allAreaList.size() > 0) {
                        openAndClose.setImageResource(R.drawable.icon_arrow_gray_up);
                        flexboxLayout.setVisibility(View.VISIBLE);
                    } else {
                        openAndClose.setImageResource(R.drawable.icon_arrow_gray_down);
                        flexboxLayout.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Lets the owner react after this picker closes; nothing happens when no listener was set.
        if (backSaveResumeListener != null) {
            backSaveResumeListener.backSaveResumeListener();
        }
    }

    /**
     * Keeps pages and titles in two parallel lists that addFragment fills together, so the same
     * index gives a page and its tab title.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();

        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }


        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

}
