/*
 * Shows jobs or companies as clustered pins on a Google map, with a bottom sheet that lists the
 * entries behind a tapped pin or cluster. The screen works in one of two modes. Opened through a
 * static factory with a list, it plots that fixed list and fits the camera to it. Otherwise it
 * follows the device location and camera movement, and asks the server for nearby jobs whenever
 * the camera goes idle outside a short suppression window. Server replies arrive in onResult,
 * become JobMapItem entries and are fed to the ClusterManager; filter, resume and keyword screens
 * report back through mapSelectFilterCallBack, which resets accumulated items and starts a new
 * query.
 */
package dorvovia.app1111.view.Search.Map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.utils.BaseUtils;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.JobData.CompanyData;
import com.lorderel.api.data.JobData.JobData;
import com.lorderel.api.data.JobData.SearchData;
import com.lorderel.api.data.JobPost.BaseOptionType;
import com.lorderel.api.data.geocode.LatLngInfo;
import com.lorderel.function.connect.ResultHttpData;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.ui.IconGenerator;

import dorvovia.app1111.InterViewCallback.MapListListener;
import dorvovia.app1111.InterViewCallback.MapSelectFilterCallBack;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.CompanyDetail.CompanyDetailFragment;
import dorvovia.app1111.view.JobDetail.JobDetailFragment;
import dorvovia.app1111.view.Search.Data.JobMapItem;
import dorvovia.app1111.view.Search.JobListHandleBaseFragment;
import dorvovia.app1111.view.Search.SearchAdapter.CompanyListRecycleAdapter;
import dorvovia.app1111.view.Search.SearchAdapter.JobSearchListRecycleAdapter;
import dorvovia.app1111.view.Search.SearchAdapter.StickyViewAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Set;

/**
 * Implements OnMapReadyCallback to receive the map once it is ready, and MapListListener so the
 * job detail screen can notify this screen when the user comes back from it.
 */
public class MapJobFragment extends JobListHandleBaseFragment implements OnMapReadyCallback, MapListListener {

    private SupportMapFragment mMapFragment;
    private GoogleMap mGoogleMap;
    /**
     * Query centre, starting at a fixed default point. It is overwritten by getLastLocation,
     * setLocationMarker, camera idles, filters and geocoding, and getJobMapInfo only queries while
     * both values are non-zero.
     */
    private double lat_now = 25.0516701, lng_now = 121.5603696;    // 中心座標
    /**
     * Both provider flags are written by checkLocProvide, which must run before either flag is
     * read.
     */
    private boolean bProvideLocNet = false;    // 網路定位
    private boolean bProvideLocGps = false;    // GPS定位
    /**
     * True during the one-second window opened by dontGetNewData; cameraIdleListener ignores idles
     * while it is set, so camera moves made by the code do not start a server query.
     */
    private boolean isShowMarker = false;
    /**
     * Created with the fragment, so it posts to the looper of the constructing thread;
     * dontGetNewData uses it to clear isShowMarker later.
     */
    private Handler handler = new Handler();

    // GPS位置
    private LocationManager locationManager = null;
    /**
     * Null until mapHandle runs in onMapReady; setMap, clearMark and onResult plotting assume it
     * exists.
     */
    private ClusterManager<JobMapItem> mClusterManager;

    private TextView mSearchcount, collectCount;
    private RelativeLayout mBottomLayout;
    private BottomSheetBehavior<View> mBottomSheetBehaviour;
    private JobSearchListRecycleAdapter mAdapter;
    private LinearLayout mRecyclerViewlayout;
    private RecyclerView recyclerView;
    /**
     * Last filter selection, passed to the filter and keyword screens so they reopen with it; the
     * query itself reads searchData instead.
     */
    private SearchData mSearchData;
    private ImageView collectionAnimation;

    /**
     * Duty codes sent by the unfiltered work-type query in getMapData; onSelectFilterSuccess
     * replaces this value.
     */
    private String selectedDutyStr = "";    //已選取的類別Str
    /**
     * Job type sent with both nearby queries; onSelectFilterSuccess replaces it with the filter's
     * type, mapping 0 to 1.
     */
    private int jobType = 23;   //工作類型
    /**
     * Device position, or null when no last-known fix was found; getLastLocation sets it to null
     * before each lookup.
     */
    private LatLng now_loc;    // 現在座標
    private String mResumeGuid = "";
    /**
     * Chooses between the resume query and the nearby query in getJobMapInfo; OnResumeSelect sets
     * it and OnFilterCallBack clears it.
     */
    private boolean isResume = false;
    /**
     * Items plotted so far across camera moves; getFromTypeMapItem drops new items whose position
     * ID is already here, so panning adds pins rather than replacing them.
     */
    private ArrayList<JobMapItem> mapItemArrayList = new ArrayList<>();
    private ArrayList<JobData> jobList = new ArrayList<>();
    private ArrayList<CompanyData> companyList = new ArrayList<>();
    /**
     * The static list and flag fields are set by the factories before the fragment attaches, are
     * shared by every instance, and are reset in onDestroyView.
     */
    private static ArrayList<JobData> fromJobList = new ArrayList<>();
    private static ArrayList<CompanyData> formComList = new ArrayList<>();
    /**
     * Adapter index of the last tapped row, refreshed by onMapListListener when the detail screen
     * reports back.
     */
    private int clickPos;
    private static boolean isFromJob = false;
    private static boolean isFromCom = false;

    /**
     * Reused holders for the entries of the tapped pin or cluster, cleared before each fill.
     */
    private ArrayList<JobData> mClusterJobArrayList = new ArrayList<>();
    private ArrayList<CompanyData> mClusterComArrayList = new ArrayList<>();
    private SearchData searchData;

    /**
     * Keeps the list in a static field rather than in fragment arguments, so any instance created
     * before onDestroyView also sees it as list mode.
     */
    public static MapJobFragment newInstance(ArrayList<JobData> jobDataArrayList) {
        MapJobFragment fragment = new MapJobFragment();
        fromJobList = jobDataArrayList;
        isFromJob = true;
        return fragment;
    }

    public static MapJobFragment newInstanceCom(ArrayList<CompanyData> comDataArrayList) {
        MapJobFragment fragment = new MapJobFragment();
        formComList = comDataArrayList;
        isFromCom = true;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.view_map_new, container, false);

        // Initialising the Maps SDK here lets BitmapDescriptorFactory and CameraUpdateFactory be
        // used before the map callback arrives.
        MapsInitializer.initialize(getBaseActivity());
        // The location manager must be set before startLocUpdate and getLastLocation use it.
        locationManager = (LocationManager) getBaseActivity().getSystemService(Context.LOCATION_SERVICE);  // 取得系統定位服務

        // The collect menu setup returns the view to use from here on, so the reference is
        // replaced.
        view = setCollectMenu(view, container, inflater, -1);

        ImageView actionSwitch = view.findViewById(R.id.action_mode_switch);
        actionSwitch.setVisibility(View.GONE);

        if (!checkFrom()) {
            RelativeLayout mapFilterKeyWordLayout = view.findViewById(R.id.map_filter_keyword_layout);
            mapFilterKeyWordLayout.setVisibility(View.VISIBLE);
            // Opens keyword search with this screen's callback and the current filter, so a chosen
            // place comes back through OnKeyWordCallBack.
            mapFilterKeyWordLayout.setOnClickListener(v -> gotoNextPage(MapKeywordSearchFragment.newInstance(mapSelectFilterCallBack, mSearchData), true, true));
            startLocUpdate();   // GPS現在位置資訊
        } else {
            ((TextView) view.findViewById(R.id.title_name)).setText(this.getString(R.string.title_detail_map));
            // A non-empty job list takes precedence; the company list is copied only when no jobs
            // were passed in.
            if (fromJobList != null && fromJobList.size() != 0) {
                jobList = new ArrayList<>();
                jobList.addAll(fromJobList);
            } else if (formComList != null && formComList.size() != 0) {
                companyList = new ArrayList<>();
                companyList.addAll(formComList);
            }
        }

        setupOtherView(view);

        // The map is a child fragment declared in the layout, found by id instead of being created
        // here.
        mMapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.mapValueLayout);
        try {
            if (mMapFragment != null) {
                // The saved state is forwarded to the child map. A BadParcelableException while it
                // restores ends in a back press instead of a broken screen.
                mMapFragment.onCreate(savedInstanceState);
                mMapFragment.getMapAsync(this);
            }
        } catch (BadParcelableException e) {
            e.printStackTrace();
            onFragmentBackPressed();
        }
        setBottomSheet(view);
        return view;
    }

    /**
     * Binds views used later and wires the my-location and filter buttons in both modes; only the
     * title bar depends on the mode.
     */
    private void setupOtherView(View view) {
        LinearLayout titleView = view.findViewById(R.id.titleView);
        titleView.setVisibility(checkFrom() ? View.GONE : View.VISIBLE);
        mSearchcount = view.findViewById(R.id.map_search_count);
        mBottomLayout = view.findViewById(R.id.bottomlayout);
        collectCount = view.findViewById(R.id.collect_count);
        collectionAnimation = view.findViewById(R.id.collection_animation);

        ImageButton mMyloc = view.findViewById(R.id.map_mylocation_button);
        mMyloc.setOnClickListener(v -> {
            getLocation();
        });

        LinearLayout mapFilterLayuot = view.findViewById(R.id.map_filter_btn);
        mapFilterLayuot.setOnClickListener(v -> gotoNextPage(MapFilterFragment.newInstance(mapSelectFilterCallBack, mSearchData), true, true));

        mRecyclerViewlayout = view.findViewById(R.id.map_recycler_layout);
    }

    /**
     * True when the screen was opened with a fixed job or company list.
     */
    private boolean checkFrom() {
        return isFromJob || isFromCom;
    }

    @Override
    public void onPause() {
        // The analytics event is sent only in company mode.
        if (isFromCom)
            sendFireBaseandGAEvent(getString(R.string.event_company_search_map), "click", false);
        mMapFragment.onPause();
        super.onPause();
        if (mGoogleMap != null) {
            mGoogleMap.clear();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapFragment.onResume();
        if (mGoogleMap != null && mClusterManager != null) {
            JobMapRenderer clusterRenderer = new JobMapRenderer(getBaseActivity(), mGoogleMap, mClusterManager);
            clusterRenderer.setAnimation(true);
            mClusterManager.setRenderer(clusterRenderer);  // 重新繪製標記
            setLocationMarker();
        }
        getBaseActivity().noTitle();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mapHandle(googleMap);
    }

    // 底部彈出設定
    private void setBottomSheet(View view) {
        try {
            DisplayMetrics metrics = new DisplayMetrics();
            getBaseActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int mapHeight = metrics.heightPixels / 18;  // 底部彈出區域高度 (px)
            View bottomLayout = view.findViewById(R.id.bottomlayout);
            View mFrameLayout = view.findViewById(R.id.map_recycler_layout);
            mBottomSheetBehaviour = BottomSheetBehavior.from(bottomLayout);
            mBottomSheetBehaviour.setState(BottomSheetBehavior.STATE_EXPANDED);
            mBottomSheetBehaviour.setState(BottomSheetBehavior.STATE_COLLAPSED);
            //底部修飾
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            param.setMargins(0, mapHeight, 0, 0);  // 預留顯示功能列空間距底部間距
            mFrameLayout.setLayoutParams(param);
        } catch (Exception ex) {
            ex.getStackTrace();
        }
    }

    /**
     * Applies map settings, builds the ClusterManager and its renderer, and routes marker taps to
     * it so the cluster and item listeners fire.
     */
    private void mapHandle(GoogleMap googleMap) {
        try {
            mGoogleMap = googleMap;
            mGoogleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);   // 地圖類型
            mGoogleMap.getUiSettings().setMyLocationButtonEnabled(false); // 定位按鈕
            mGoogleMap.getUiSettings().setMapToolbarEnabled(false);
            mClusterManager = new ClusterManager<>(getBaseActivity(), mGoogleMap);
            JobMapRenderer clusterRenderer = new JobMapRenderer(getBaseActivity(), mGoogleMap, mClusterManager);
            clusterRenderer.setAnimation(true);
            mClusterManager.setRenderer(clusterRenderer);  // 設置渲染器
            mGoogleMap.setOnMarkerClickListener(mClusterManager);
            // In normal mode camera idles go to cameraIdleListener, which queries the server, and
            // getGpsData then centres the map. In list mode the ClusterManager receives idles so
            // it re-clusters on zoom, and the fixed list is plotted at once.
            if (!checkFrom()) {
                mGoogleMap.setMinZoomPreference(11);  // 縮放程度
                mGoogleMap.setOnCameraIdleListener(cameraIdleListener);
                getGpsData();
            } else {
                mGoogleMap.setOnCameraIdleListener(mClusterManager);
                setMap();
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    // 從列表進入時，將所有標記一次呈現在畫面內
    private void setFromJobMap(ArrayList<JobMapItem> fromJobListMap) {
        if (!fromJobListMap.isEmpty()) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (JobMapItem job : fromJobListMap) {
                builder.include(job.getPosition());
            }
            LatLngBounds bounds = builder.build();
            int width = getResources().getDisplayMetrics().widthPixels;
            int height = getResources().getDisplayMetrics().heightPixels;
            double padding = width * 0.10;
            // Opens the one-second window before moving the camera, so cameraIdleListener ignores
            // the resulting idle.
            dontGetNewData();
            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, width, height, (int) padding);
            mGoogleMap.moveCamera(cu);
        }
    }

    /**
     * With a known position it zooms to level 17 and empties the accumulated items, so the query
     * started by the next idle re-adds every pin. Without one it only fills now_loc and the
     * coordinates; the camera stays put until the next tap.
     */
    private void getLocation() {
        if (now_loc != null) {
            if (mapItemArrayList != null && mapItemArrayList.size() != 0) {
                mapItemArrayList = new ArrayList<>();
            }
            CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(now_loc, 17);
            mGoogleMap.animateCamera(cu);  // 變焦動畫
        } else {
            getLastLocation();  // 現在位置座標
        }
    }

    //篩選結果
    private void setResultLayoutShow(boolean isShow) {
        Animation slide_up_animation = AnimationUtils.loadAnimation(getBaseActivity(), R.anim.slide_up);
        Animation slide_down_animation = AnimationUtils.loadAnimation(getBaseActivity(), R.anim.slide_down);
        try {
            if (isShow) {
                DisplayMetrics metrics = new DisplayMetrics();
                getBaseActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int mapHeight1 = metrics.heightPixels / 18;  // 預留顯示功能列高度 (px)
                int mapHeight = metrics.heightPixels / 5;  // 地圖高度 (px)
                mBottomSheetBehaviour.setPeekHeight(mapHeight1 + mapHeight);
                mBottomSheetBehaviour.setState(BottomSheetBehavior.STATE_COLLAPSED);
                mBottomLayout.startAnimation(slide_up_animation);
                mBottomLayout.setVisibility(View.VISIBLE);
            } else {
                mBottomLayout.setAnimation(slide_down_animation);
                mBottomLayout.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.getStackTrace();
        }
    }

    // 以地區名稱查詢座標並移動地圖
    private void getMapInfoFromAddress(String strarea) {
        if (mGoogleMap == null || strarea.isEmpty()) {
            return;
        }
        showCustomProgressView(true);
        String addressStr = strarea;
        // 資料處理
        String cityStr = "";
        // Names in this fixed set get the city_hill suffix, and names in the next set get
        // city_gover.
        if (strarea.equals(getString(R.string.taipel)) || strarea.equals(getString(R.string.newtaipel))
                || strarea.equals(getString(R.string.keelong)) || strarea.equals(getString(R.string.hsinchu))
                || strarea.equals(getString(R.string.taichung)) || strarea.equals(getString(R.string.chiayi))
                || strarea.equals(getString(R.string.tainan)) || strarea.equals(getString(R.string.kaohsiung))) {
            cityStr = getBaseActivity().getString(R.string.city_hill);
        }
        if (strarea.equals(getString(R.string.ilan)) || strarea.equals(getString(R.string.taoyuan)) || strarea.equals(getString(R.string.miaoli))
                || strarea.equals(getString(R.string.nantou)) || strarea.equals(getString(R.string.changhua)) || strarea.equals(getString(R.string.yunlin))
                || strarea.equals(getString(R.string.pingtung)) || strarea.equals(getString(R.string.hualien)) || strarea.equals(getString(R.string.taito))
                || strarea.equals(getString(R.string.penghu)) || strarea.equals(getString(R.string.jinmen)) || strarea.equals(getString(R.string.renkko))) {
            cityStr = getBaseActivity().getString(R.string.city_gover);
        }
        // For other names the suffix depends on the last character: a city or county ending adds
        // government, and a township, town or area ending adds office.
        if (cityStr.equals("")) {
            if (strarea.subSequence((strarea.length() - 1), strarea.length()).equals(getString(R.string.city)) ||
                    strarea.subSequence((strarea.length() - 1), strarea.length()).equals(getString(R.string.county))) {
                cityStr = getBaseActivity().getString(R.string.government);
            }
            if (strarea.subSequence((strarea.length() - 1), strarea.length()).equals(getString(R.string.township)) ||
                    strarea.subSequence((strarea.length() - 1), strarea.length()).equals(getString(R.string.town)) ||
                    strarea.subSequence((strarea.length() - 1), strarea.length()).equals(getString(R.string.area))) {
                cityStr = getBaseActivity().getString(R.string.office);
            }
        }
        addressStr = addressStr + cityStr;
        List<Address> address = BaseUtils.getUtils(getBaseActivity()).addressToLatLon(addressStr);
        // The progress view is dismissed before the result is checked, so it also closes when
        // nothing is found.
        dismissProgressView();
        if (address != null && address.size() > 0) {
            double myLat = address.get(0).getLatitude();
            double myLon = address.get(0).getLongitude();
            LatLngInfo info = new LatLngInfo(myLat, myLon);
            lat_now = info.getLatitude();
            lng_now = info.getLongitude();
            CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(new LatLng(lat_now, lng_now), 15);
            mGoogleMap.moveCamera(cu);
        }
    }

    // 取得 GPS定位資訊
    private void getGpsData() {
        try {
            if (Utils.checkHasMyLocationPermission(getBaseActivity())) {
                getLastLocation();  // 現在位置座標
            } else {
                ActivityCompat.requestPermissions(
                        getBaseActivity(),
                        Utils.PERMS_LOCATION,
                        5
                );
            }

            CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(now_loc, 15);
            mGoogleMap.moveCamera(cu);

            setLocationMarker();  // 設置現在位置資訊
        } catch (Exception ex) {
            ex.getStackTrace();
        }
    }

    // 現在位置資訊
    private void setLocationMarker() {
        if (now_loc == null) {  // 不一定有抓到GPS
            return;
        }
        // Copying the fix into the query centre makes the next search run around the user.
        lat_now = now_loc.latitude;
        lng_now = now_loc.longitude;
        MarkerOptions opt = new MarkerOptions();
        opt.flat(true);
        opt.icon(BitmapDescriptorFactory.fromResource(R.drawable.button_position__location_point)); // 定位圖示
        opt.anchor(0.5f, 0.5f); // 定位點中心點
        opt.position(new LatLng(lat_now, lng_now)); // 座標
        mGoogleMap.addMarker(opt); // 增加標記 (Marker)
    }

    // 取得地圖相關工作檔案
    private void getJobMapInfo() {
        setResultLayoutShow(false);
        if (lat_now != 0 && lng_now != 0) {//有成功取得經緯座標
            if (isResume) {
                setJobResume(mResumeGuid);
            } else {
                getMapData();
            }
        }
    }

    /**
     * Uses the filter endpoint (tag 20116) when checkFilter finds an active filter, sending duty
     * codes, trade codes and range, with null code strings sent as "". Otherwise it uses the
     * work-type endpoint (tag 20012). The tag comes back in onResult to route the reply, and
     * onResult dismisses the progress view.
     */
    private void getMapData() {
        showCustomProgressView(true);
        if (checkFilter()) {
            LatLng myLocation = new LatLng(lat_now, lng_now);
            String duty = searchData.getDutyCodeListString() == null ? "" : searchData.getDutyCodeListString();
            String tradeInfo = searchData.getTradeCodeListString() == null ? "" : searchData.getTradeCodeListString();
            ApiManager.getInstance().getMapJobListByFilter(
                    20116,
                    String.valueOf(myLocation.latitude),
                    String.valueOf(myLocation.longitude),
                    String.valueOf(jobType),
                    duty,
                    searchData.getSearchRange(),
                    tradeInfo,
                    this
            );
        } else {
            ApiManager.getInstance().getMapJobListByWorkType(
                    20012,
                    String.valueOf(lat_now),
                    String.valueOf(lng_now),
                    String.valueOf(jobType),
                    selectedDutyStr,
                    this
            );
        }
    }

    /**
     * True when the duty codes or trade codes are non-empty, or the search range is non-zero. A
     * null searchData, as before any filter is applied, gives false and so selects the work-type
     * query.
     */
    private boolean checkFilter() {
        if (searchData == null)
            return false;
        else {
            if (searchData.getDutyCodeListString() != null && !searchData.getDutyCodeListString().isEmpty()) {
                return true;
            } else {
                if (searchData.getTradeCodeListString() != null && !searchData.getTradeCodeListString().isEmpty()) {
                    return true;
                } else {
                    return searchData.getSearchRange() != 0;
                }
            }
        }
    }

    /**
     * Needs location permission. A GPS fix is preferred and the network fix is the fallback; a
     * provider can be enabled and still have no last-known fix, and that case also falls through.
     * When neither yields a fix, now_loc stays null and the coordinates keep their previous
     * values.
     */
    private void getLastLocation() {
        if (!Utils.getUtils(getBaseActivity()).checkLocationPermission(getActivity())) {
            return;
        }

        Location location;
        //  檢查網路定位與GPS定位是否開啟
        checkLocProvide();
        // 現在位置座標
        now_loc = null;
        // 優先取得 GPS定位資訊
        if (bProvideLocGps) {
            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location != null) {
                now_loc = new LatLng(location.getLatitude(), location.getLongitude()); // 座標
                lat_now = now_loc.latitude;
                lng_now = now_loc.longitude;
                return;
            }
        }

        // GPS定位無法使用，定位方式改為網路
        if (bProvideLocNet) {
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location != null) {
                now_loc = new LatLng(location.getLatitude(), location.getLongitude()); // 座標
                lat_now = now_loc.latitude;
                lng_now = now_loc.longitude;
            }
        }
    }

    /**
     * Rereads both enabled flags on every call, so a provider switched on or off since the last
     * call is seen.
     */
    private void checkLocProvide() {
        // 網路定位
        bProvideLocNet = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // GPS定位功能
        bProvideLocGps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    @Override
    public void onResult(ResultHttpData result) {
        super.onResult(result);
        if (result.getRtnCode() == 200) {
            switch (result.getTag()) {
                case 20012:     // 取得地圖工作訊息
                case 20013:
                case 20116:
                    try {
                        dismissProgressView();
                        if (result.getRtnData() == null) {
                            return;
                        }
                        JobData[] jobDatas = (JobData[]) result.getRtnData();
                        jobList = new ArrayList<>(Arrays.asList(jobDatas));
                        getJobMapInfoSuccess(); // 取得工作訊息結果處理
                    } catch (Exception ex) {
                        ex.getStackTrace();
                    }
                    break;
                case 20020:
                    if (result.getRtnCode() == 200) {
                        collectJob.add(mPositionId);
                        Utils.getUtils(getBaseActivity()).setCollectAnimation(collectionAnimation);
                        changeJobCollectUI(collectCount, mAdapter);
                    } else {
                        if (result.getRtnCode() != -2)
                            showResultFailDialog(result.getRtnCode());
                    }
                    break;
                case 20021:
                    if (result.getRtnCode() == 200) {
                        collectJob.remove(mPositionId);
                        changeJobCollectUI(collectCount, mAdapter);
                    } else {
                        if (result.getRtnCode() != -2)
                            showResultFailDialog(result.getRtnCode());
                    }
                    break;
            }
        } else if (result.getTag() == 20020 || result.getTag() == 20021) {
            if (result.getRtnCode() != -2)
                showResultFailDialog(result.getRtnCode());
        } else {            // 查無資料
            if (result.getRtnCode() != -2) {
                dismissProgressView();
                showBaseSnackBar(getBaseActivity().getResources().getString(R.string.no_search_map_item), R.drawable.icon_view_22_warning);
                // With the accumulated list emptied, setMap redraws from whatever jobList still
                // holds.
                mapItemArrayList = new ArrayList<>();
                setMap();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d(TAG, "onRequestPermissionsResult: ");
        if (grantResults.length >= 2 && grantResults[0] == 0 && grantResults[1] == 0) {
            switch (requestCode) {
                case 5:
                    getGpsData();
                    break;
            }
        } else {
            // Show snack bar
            showBaseSnackBar(getBaseActivity().getResources().getString(R.string.permission_location_no_granted_loc), R.drawable.icon_view_22_warning);
        }
    }

    // 取得附近工作訊息結果處理
    private void getJobMapInfoSuccess() {
        if (lat_now != 0 && lng_now != 0) {
            setMap();
        } else {
            showBaseSnackBar(getString(R.string.Msg_GpsError));
        }
    }

    /**
     * Clearing re-clusters an empty set first, so old cluster pins disappear even when addMarkAll
     * returns early.
     */
    private void setMap() {
        clearMark();
        addMarkAll();
    }

    private void clearMark() {
        mClusterManager.clearItems();
        mClusterManager.cluster();
    }

    /**
     * Returns only when both source lists are null. In list mode it first fits the camera to the
     * items. New items are then appended to the accumulated list, and every accumulated item is
     * re-added to the cleared ClusterManager, so earlier results stay visible after panning. The
     * click listeners are registered on each call, each replacing the one before.
     */
    private void addMarkAll() {
        if (jobList == null && companyList == null) {
            return;
        }

        if (checkFrom()) {
            setFromJobMap(getFromTypeMapItem());
        }

        try {
            mapItemArrayList.addAll(getFromTypeMapItem());
            for (JobMapItem jobMapItem : mapItemArrayList) {
                //設置新點
                mClusterManager.addItem(jobMapItem);
            }
            // The count shows the accumulated total, not only the latest batch.
            mSearchcount.setText(String.valueOf(mapItemArrayList.size()));  // 搜尋結果數量
            mClusterManager.cluster();

            // For example, 1200 accumulated plus 100 new shows 1300, then resets the list. The
            // pins stay until the next query's setMap clears them and draws only that batch.
            if (mapItemArrayList.size() > 1250)  // 累積超過上限時清空，避免資料過多
                mapItemArrayList = new ArrayList<>();
        } catch (Exception e) {
            e.getStackTrace();
        } finally {
            dismissProgressView();
        }

        mClusterManager.setOnClusterClickListener(new ClusterManager.OnClusterClickListener<JobMapItem>() {
            @Override
            public boolean onClusterClick(Cluster<JobMapItem> cluster) {
                Collection<Marker> markerCollection = mClusterManager.getClusterMarkerCollection().getMarkers(); // 群聚
                Collection<Marker> onlyMark = mClusterManager.getMarkerCollection().getMarkers(); // 單一點

                float currentZoom = mGoogleMap.getCameraPosition().zoom;
                Set<? extends Cluster<JobMapItem>> clusters = mClusterManager.getAlgorithm().getClusters(currentZoom); // 目前縮放等級下的所有群聚

                try {
                    for (Marker marker : markerCollection) {
                        for (Cluster<JobMapItem> fixClusterGroup : clusters) {
                            if (fixClusterGroup.getPosition().equals(marker.getPosition())) {
                                marker.setIcon(BitmapDescriptorFactory.fromBitmap(getClusterIconGen(false, fixClusterGroup.getSize())));
                            }
                        }

                        if (marker.getPosition().equals(cluster.getPosition())) {
                            marker.setIcon(BitmapDescriptorFactory.fromBitmap(getClusterIconGen(true, cluster.getSize())));
                        }
                    }

                    for (Marker marker : onlyMark)
                        marker.setIcon(BitmapDescriptorFactory.fromBitmap(getClusterIconGen(false, 1)));

                    dontGetNewData();
                    setClusterType(cluster.getItems());
                } catch (Exception ex) {
                    ex.getStackTrace();
                }
                return true;
            }
        });

        mClusterManager.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener<JobMapItem>() {
            @Override
            public boolean onClusterItemClick(JobMapItem jobMapItem) {
                float currentZoom = mGoogleMap.getCameraPosition().zoom;
                Collection<Marker> onlyMark = mClusterManager.getMarkerCollection().getMarkers(); // 單一點
                Collection<Marker> markerCollection = mClusterManager.getClusterMarkerCollection().getMarkers(); // 群聚
                Set<? extends Cluster<JobMapItem>> clusters = mClusterManager.getAlgorithm().getClusters(currentZoom); // 目前縮放等級下的所有群聚

                try {
                    for (Marker marker : markerCollection) {
                        for (Cluster<JobMapItem> fixClusterGroup : clusters) {
                            if (fixClusterGroup.getPosition().equals(marker.getPosition())) {
                                marker.setIcon(BitmapDescriptorFactory.fromBitmap(getClusterIconGen(false, fixClusterGroup.getSize())));
                            }
                        }
                    }

                    for (Marker marker : onlyMark) {
                        if (marker.getPosition().equals(jobMapItem.getPosition())) {
                            marker.setIcon(BitmapDescriptorFactory.fromBitmap(getClusterIconGen(true, 1)));
                        } else {
                            marker.setIcon(BitmapDescriptorFactory.fromBitmap(getClusterIconGen(false, 1)));
                        }
                    }
                } catch (Exception ex) {
                    ex.getStackTrace();
                }
                setSingleClusterType(jobMapItem);
                return true;
            }
        });

    }

    // 設定單一狀態下資料狀況
    private void setSingleClusterType(JobMapItem jobMapItem) {
        if (isFromCom) {
            mClusterComArrayList.clear();
            mClusterComArrayList.add(jobMapItem.getComData());
            setClusterComDataRecycleView(mClusterComArrayList);
        } else {
            mClusterJobArrayList.clear();
            mClusterJobArrayList.add(jobMapItem.getJobData());
            setClusterJobDataRecycleView(mClusterJobArrayList);
        }
    }

    /**
     * Same choice as setSingleClusterType, but for every item in the cluster, in the cluster's
     * iteration order.
     */
    private void setClusterType(Collection<JobMapItem> collectionJobMapItem) {
        if (isFromCom) {
            mClusterComArrayList.clear();
            for (JobMapItem jobMapItem : collectionJobMapItem) {
                mClusterComArrayList.add(jobMapItem.getComData());
            }
            setClusterComDataRecycleView(mClusterComArrayList);
        } else {
            mClusterJobArrayList.clear();
            for (JobMapItem jobMapItem : collectionJobMapItem) {
                mClusterJobArrayList.add(jobMapItem.getJobData());
            }
            setClusterJobDataRecycleView(mClusterJobArrayList);
        }
    }

    /**
     * Builds pins from companyList in company mode and from jobList otherwise. XPoint is read as
     * latitude and YPoint as longitude. Entries with a null or empty coordinate are skipped, and
     * only values above 1 are kept, so "0" or "-33.8" drops the entry. parseDouble throws on a
     * non-numeric string, and this loop does not catch it.
     */
    private ArrayList<JobMapItem> getFromTypeMapItem() {
        ArrayList<JobMapItem> jobMapItems = new ArrayList<>();
        if (isFromCom) {
            for (CompanyData comData1 : companyList) {
                if (comData1.getXPoint() == null || comData1.getXPoint().isEmpty() || comData1.getYPoint() == null || comData1.getYPoint().isEmpty())
                    continue;
                double lat = Double.parseDouble(comData1.getXPoint());
                double lan = Double.parseDouble(comData1.getYPoint());
                if (lat > 1 && lan > 1) {
                    jobMapItems.add(new JobMapItem(lat, lan, comData1.getCompanyId(), comData1.getCompanyName(), comData1));
                }
            }
        } else {
            for (JobData jobData1 : jobList) {
                if (jobData1.getXPoint() == null || jobData1.getXPoint().isEmpty() || jobData1.getYPoint() == null || jobData1.getYPoint().isEmpty())
                    continue;
                double lat = Double.parseDouble(jobData1.getXPoint());
                double lan = Double.parseDouble(jobData1.getYPoint());
                if (lat > 1 && lan > 1) {
                    jobMapItems.add(new JobMapItem(lat, lan, jobData1.getPosition(), jobData1.getCompanyName(), jobData1));
                }
            }
        }

        // 過濾移動相鄰地圖時，要變更地圖上資料表
        try {
            // Iterates over a copy so that removing from jobMapItems does not disturb the inner
            // loop. For example, accumulated IDs A and B with a new batch of A and C returns only
            // C. An exception leaves the list partly filtered.
            ArrayList<JobMapItem> arrayList = new ArrayList<>(jobMapItems);
            for (JobMapItem cur : mapItemArrayList){
                for (JobMapItem item : arrayList) {
                    if (cur.getJobData().getPositionID().equals(item.getJobData().getPositionID())) {
                        jobMapItems.remove(item);
                    }
                }
            }
        } catch (Exception e) {
            e.getStackTrace();
        }

        return jobMapItems;
    }

    /**
     * Draws a pin icon with the count as its label: the focus pin when highlighted and the normal
     * pin otherwise. A count of 150 shows "99+" and a count of 7 shows "7".
     */
    private Bitmap getClusterIconGen(boolean isCurrentFourceLoc, int clusterJobCount) {
        Drawable mapImgNormal = ContextCompat.getDrawable(isCurrentFourceLoc ? getBaseActivity() : getBaseActivity(),
                isCurrentFourceLoc ? R.drawable.button_pin_focus : R.drawable.button_pin_normal);
        IconGenerator iconGenerator = new IconGenerator(getBaseActivity());
        final TextView clusterIcon = new TextView(getBaseActivity());
        clusterIcon.setTextAppearance(getBaseActivity(), R.style.ClusterTextReadStyle); // 自訂字體
        // IconGenerator writes its text into the content view's amu_text TextView, so the id is
        // required.
        clusterIcon.setId(R.id.amu_text);
        clusterIcon.setGravity(Gravity.CENTER);
        clusterIcon.setPadding(0, 0, 0, 25);
        // Sizing the label to the drawable's intrinsic size centres the text over the pin; the 25
        // px bottom padding shifts the label upward.
        FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(mapImgNormal.getIntrinsicWidth(), mapImgNormal.getIntrinsicHeight());
        clusterIcon.setLayoutParams(fl);
        iconGenerator.setContentView(clusterIcon);
        iconGenerator.setBackground(mapImgNormal);
        return iconGenerator.makeIcon(clusterJobCount > 99 ? "99+" : String.valueOf(clusterJobCount));
    }

    /**
     * A new adapter is built for each tap. It is kept in mAdapter so collect results can refresh
     * it through changeJobCollectUI.
     */
    private void setClusterJobDataRecycleView(ArrayList<JobData> jobDataArrayList) {
        try {
            mAdapter = new JobSearchListRecycleAdapter(getBaseActivity(), jobDataArrayList, false, this);
            setNewRecycler(mAdapter);
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * The company adapter is not stored in a field; only recyclerView keeps it reachable for
     * onMapListListener.
     */
    private void setClusterComDataRecycleView(ArrayList<CompanyData> comDataArrayList) {
        try {
            CompanyListRecycleAdapter mComAdapter = new CompanyListRecycleAdapter(getBaseActivity(), comDataArrayList, true, this);
            setNewRecycler(mComAdapter);
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * Builds a new vertical list with dividers for each tap, replaces whatever the container held,
     * then raises the sheet. recyclerView keeps the latest list for onMapListListener.
     */
    private void setNewRecycler(StickyViewAdapter mAdapter) {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView = new RecyclerView(getBaseActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(getBaseActivity(), DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(mAdapter);
        mRecyclerViewlayout.removeAllViews();
        mRecyclerViewlayout.addView(recyclerView);
        setResultLayoutShow(true);
    }

    @Override
    public void onClickJobItem(int pos, Object object) {
        clickPos = pos;
        if (isFromCom) {
            //進入公司詳細資料
            gotoNextPage(CompanyDetailFragment.newInstance(((CompanyData) object).getCompanyId()), true, true);
        } else {
            JobDetailFragment mJobDetailFragment = JobDetailFragment.newInstance((JobData) object, true);
            mJobDetailFragment.setMapListLintener(this);
            gotoNextPage(mJobDetailFragment, true, true);
        }
    }

    // 履歷表相關訊息
    private void setJobResume(String guid) {
        if (!isLogin() || getUserData() == null)
            return;
        showCustomProgressView(true);

        String userId = getUserData().getUserID();  // 使用者ID
        String dutyCode;

        if (guid.isEmpty())
            dutyCode = guid;
        else
            dutyCode = guid.equals("all") ? "" : guid;

        ApiManager.getInstance().getMapJobByResume(
                20013,
                String.valueOf(lat_now),
                String.valueOf(lng_now),
                userId,
                dutyCode,
                this
        );
    }

    /** The filter callback of the map screen in that manager, for its recreated filter screens. */
    static MapSelectFilterCallBack filterCallBack(FragmentManager manager) {
        // Returns the callback of the first MapJobFragment the manager holds, or null when none is
        // attached.
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof MapJobFragment) {
                return ((MapJobFragment) fragment).mapSelectFilterCallBack;
            }
        }
        return null;
    }

    /**
     * Callbacks invoked by the filter, keyword and resume screens; each resets the accumulated
     * pins before the next query.
     */
    private MapSelectFilterCallBack mapSelectFilterCallBack = new MapSelectFilterCallBack() {

        @Override
        public void OnFilterCallBack(SearchData searchData) {
            setResultLayoutShow(false);
            mapItemArrayList = new ArrayList<>();
            jobList = new ArrayList<>();
            isResume = false;
            mSearchData = searchData;
            onSelectFilterSuccess(searchData);
        }

        @Override
        public void OnResumeSelect(String dutyCode) {
            setResultLayoutShow(false);
            mSearchData = new SearchData();
            mapItemArrayList = new ArrayList<>();
            isResume = true;
            mResumeGuid = dutyCode;
            setJobResume(dutyCode);
        }

        @Override
        public void OnKeyWordCallBack(Double lat, Double lng, String areaStr) {
            mapItemArrayList = new ArrayList<>();
            if (lat != 0 && lng != 0) {
                CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 14);
                mGoogleMap.moveCamera(cu);
            } else {
                getMapInfoFromAddress(areaStr);
            }
        }
    };

    /**
     * Active only in normal mode. Outside the suppression window, the camera target becomes the
     * query centre and a new query starts.
     */
    private GoogleMap.OnCameraIdleListener cameraIdleListener = new GoogleMap.OnCameraIdleListener() {
        @Override
        public void onCameraIdle() {
            if (isShowMarker) return; // 限制載入重複資料
            LatLng location = mGoogleMap.getCameraPosition().target;
            lat_now = location.latitude;
            lng_now = location.longitude;
            getJobMapInfo(); // get最新位置
        }
    };

    // 重新篩選資料結果處理
    private void onSelectFilterSuccess(SearchData searchData) {
        if (searchData == null)
            return;
        try {
            ArrayList<BaseOptionType> baseOptionTypes = checkDataType(searchData);
            jobType = searchData.getType() == 0 ? 1 : searchData.getType();
            selectedDutyStr = searchData.getDutyCodeListString();

            for (BaseOptionType baseOptionType : baseOptionTypes) {
                if (baseOptionType.getLat() == null || baseOptionType.getLng() == null)
                    continue;
                lat_now = Double.parseDouble(baseOptionType.getLat());
                lng_now = Double.parseDouble(baseOptionType.getLng());
            }

            if (searchData.getAreaList() != null && searchData.getAreaList().size() != 0) {
                String region = searchData.getAreaList().size() == 1 ?
                        (!searchData.getAreaList().get(0).getNameC().equals(getBaseActivity().getString(R.string.taiwan)) &&
                                !searchData.getAreaList().get(0).getNameC().equals(getBaseActivity().getString(R.string.taiwan_other))) ?
                                searchData.getAreaList().get(0).getNameA() : searchData.getAreaNameListString("") : "";
                getMapInfoFromAddress(region);
            }

            this.searchData = searchData;

            // The camera is moved inside the suppression window and the query is sent directly, so
            // the idle from the animation does not send a second query.
            dontGetNewData();
            CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(new LatLng(lat_now, lng_now), 14);
            mGoogleMap.animateCamera(cu);  // 變焦動畫
            getMapData();
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * Sets the flag and clears it 1000 ms later. Overlapping calls each post their own reset:
     * calls at 0 ms and 600 ms leave the flag false from 1000 ms, not 1600 ms.
     */
    private void dontGetNewData() {
        isShowMarker = true;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isShowMarker = false;
            }
        }, 1000);
    }

    /**
     * Only the first non-empty list is used, in the order MRT, school, train, business, and the
     * rest are ignored. The result is empty when all are empty or null.
     */
    private ArrayList<BaseOptionType> checkDataType(SearchData searchData) {
        ArrayList<BaseOptionType> baseOptionTypes = new ArrayList<>();
        try {
            if (searchData.getMrtList() != null && searchData.getMrtList().size() != 0) {
                baseOptionTypes.addAll(searchData.getMrtList());
            } else if (searchData.getSchoolList() != null && searchData.getSchoolList().size() != 0) {
                baseOptionTypes.addAll(searchData.getSchoolList());
            } else if (searchData.getTrainList() != null && searchData.getTrainList().size() != 0) {
                baseOptionTypes.addAll(searchData.getTrainList());
            } else if (searchData.getBusinList() != null && searchData.getBusinList().size() != 0) {
                baseOptionTypes.addAll(searchData.getBusinList());
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
        return baseOptionTypes;
    }

    /**
     * Registered by startLocUpdate and removed in onDestroyView; removeUpdates matches by
     * listener, so both calls must use this same instance.
     */
    private LocationListener locationListener = new LocationListener() {

        @Override
        public void onLocationChanged(Location location) {
            if (location == null)
                return;
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

    };

    /**
     * Called only in normal mode and needs permission. Both providers can be registered at once,
     * each with a 1000 ms minimum interval and a 0 m minimum distance.
     */
    private void startLocUpdate() {
        if (!Utils.getUtils(getBaseActivity()).checkLocationPermission(getActivity())) {
            return;
        }
        // 檢查網路定位與GPS定位是否開啟
        checkLocProvide();
        // 利用中Gps優先
        if (bProvideLocGps) {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, locationListener);
        }
        if (bProvideLocNet) {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, locationListener);
        }
    }

    @Override
    public boolean onFragmentBackPressed() {
        super.onFragmentBackPressed();
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
        try {
            jobList = new ArrayList<>();
            fromJobList = new ArrayList<>();
            companyList = new ArrayList<>();
            formComList = new ArrayList<>();
            if (mGoogleMap != null) {
                mGoogleMap.clear();
            }
            isFromJob = false;
            isFromCom = false;
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    @Override
    public void onMapListListener() {
        showCollectCount(collectCount);
        if (recyclerView != null && recyclerView.getAdapter() != null)
            recyclerView.getAdapter().notifyItemChanged(clickPos);
    }
}
