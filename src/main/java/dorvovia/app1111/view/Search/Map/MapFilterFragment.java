/*
 * Builds a map search filter screen where the user picks job nature, duty and trade options and a
 * distance on a seek bar, then hands the edited SearchData to a MapSelectFilterCallBack and leaves
 * the screen. newInstance supplies the callback and data, and onCreate restores them when the
 * fragment is rebuilt without them. onCreateView wires the listeners and, when getUserData returns
 * a user, requests a resume list whose result arrives in onResult and fills a horizontal list.
 * onResume then writes mSearchData into the labels and slider through setDataValue, which relies
 * on the views found in onCreateView. Tapping a resume reports only its name and skips the filter
 * values.
 */
package dorvovia.app1111.view.Search.Map;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.api.ApiManager;
import com.lorderel.api.data.JobData.ResumeData;
import com.lorderel.api.data.JobData.SearchData;
import com.lorderel.api.data.JobData.UserData;
import com.lorderel.api.data.JobPost.BaseOptionType;
import com.lorderel.function.connect.ResultHttpData;

import dorvovia.app1111.InterViewCallback.MapFilterResumeCallBack;
import dorvovia.app1111.InterViewCallback.MapSelectFilterCallBack;
import dorvovia.app1111.InterViewCallback.SearchCallback;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.Search.SearchAdapter.UserResumeAdapter;
import dorvovia.app1111.view.Search.SearchBaseFragment;

import java.util.ArrayList;
import java.util.Arrays;

public class MapFilterFragment extends SearchBaseFragment {
    /**
     * Each instance keeps its own callback and data. The data also goes into the arguments, and a
     * recreated screen takes the callback of the map screen below it.
     */
    private MapSelectFilterCallBack mCallBack;
    private SearchData mSearchData;
    private TextView mNaturetext, mDutyText, mTradeText, mDistanceText;
    private SeekBar mSeekBar;
    private RecyclerView mResumeRecyclerView;

    public static MapFilterFragment newInstance(MapSelectFilterCallBack callback, SearchData data) {
        MapFilterFragment fragment = new MapFilterFragment();
        // The field holds the caller's SearchData object itself, so the setters called on
        // mSearchData change that same object until the clear button replaces it.
        fragment.mCallBack = callback;
        fragment.mSearchData = data;
        Bundle args = new Bundle();
        args.putSerializable("search_data", data);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null callback means the fragment was rebuilt without newInstance, so both the callback
        // and the data are recovered; when newInstance was used, the arguments are not read at
        // all.
        if (mCallBack == null) {
            mCallBack = MapJobFragment.filterCallBack(getParentFragmentManager());
            if (getArguments() != null)
                mSearchData = (SearchData) getArguments().getSerializable("search_data");
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View mView = inflater.inflate(R.layout.view_map_filter, container, false);
        ((Button) mView.findViewById(R.id.filter_search)).setOnClickListener(v -> mapSearchCallBack());
        ((TextView) mView.findViewById(R.id.type_clear_button)).setOnClickListener(mFilterClickListener);
        ((ImageView) mView.findViewById(R.id.map_filter_back)).setOnClickListener(v -> gotoBack());
        mSeekBar = mView.findViewById(R.id.map_filter_seekbar);
        mSeekBar.setOnSeekBarChangeListener(mSeekBarChangeListener);
        mDistanceText = mView.findViewById(R.id.map_distance_text);
        mResumeRecyclerView = mView.findViewById(R.id.map_resume_recyclerview);
        LinearLayout mResumeLinearLayout = mView.findViewById(R.id.map_resume_recyclerlayout);
        // This only hides the resume row. getResumeList makes its own check on getUserData to
        // decide whether to send the request.
        if (!isLogin()) {
            mResumeLinearLayout.setVisibility(View.GONE);
        }
        LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(getBaseActivity(), LinearLayoutManager.HORIZONTAL, false);
        mResumeRecyclerView.setLayoutManager(horizontalLayoutManagaer);
        mResumeRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // This assigns the three label views that setDataValue writes in onResume, so it has to
        // run before the first onResume.
        setSearchDataOnClick(mView);
        getResumeList();
        return mView;
    }

    private void mapSearchCallBack() {
        if (mSearchData == null) {
            return;
        }
        sendFireBaseandGAEvent(getString(R.string.event_map_condition_search), "click", false);
        // The slider counts kilometres and the range is stored at 1000 times that value, so
        // progress 15 is saved as 15000.
        mSearchData.setSearchRange(mSeekBar.getProgress() * 1000);
        mCallBack.OnFilterCallBack(mSearchData);
        gotoBack();
    }

    @Override
    public void onResume() {
        mFireBaseEvent = getBaseActivity().getString(R.string.event_map_condition);
        super.onResume();
        getBaseActivity().noTitle();
        // Without this fallback, setDataValue and the click handlers would dereference null when
        // neither newInstance nor the arguments supplied data.
        if (mSearchData == null) {
            mSearchData = new SearchData();
        }
        setDataValue();
    }

    private void setDataValue() {
        mNaturetext.setText(getTypeText(mSearchData));
        mDutyText.setText(getDutyText(mSearchData));
        mTradeText.setText(getTradeText(mSearchData));
        // A stored range of 0 or less shows the default of 15. Otherwise the value is divided by
        // 1000, so 20000 gives 20, and the seek listener snaps a value such as 23 down to 20.
        if (mSearchData.getSearchRange() > 0) {
            mSeekBar.setProgress(mSearchData.getSearchRange() / 1000);
        } else {
            mSeekBar.setProgress(15);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public boolean onFragmentBackPressed() {
        super.onFragmentBackPressed();
        // The slider goes to 0 and the listener shows "0Km", but mSearchData keeps its range
        // because only the search button writes the slider back. Returning true reports that the
        // back press was handled.
        if (mSeekBar.getProgress() != 0) {
            mSeekBar.setProgress(0);
        }
        return true;
    }

    private void setSearchDataOnClick(View mView) {
        LinearLayout natureLinearButton = mView.findViewById(R.id.jobNature_btn);
        LinearLayout dutyLinearButton = mView.findViewById(R.id.jobType_btn);
        LinearLayout tradeLinearButton = mView.findViewById(R.id.trade_btn);

        mNaturetext = mView.findViewById(R.id.nature_text);
        mDutyText = mView.findViewById(R.id.duty_text);
        mTradeText = mView.findViewById(R.id.trade_text);
        natureLinearButton.setOnClickListener(mFilterClickListener);
        dutyLinearButton.setOnClickListener(mFilterClickListener);
        tradeLinearButton.setOnClickListener(mFilterClickListener);
    }

    private View.OnClickListener mFilterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mSearchData == null) {
                return;
            }
            // The three option rows and the clear button share this listener and are told apart by
            // their view id.
            switch (v.getId()) {
                case R.id.jobNature_btn:
                    mSearchData.setFromMapFilter(true);
                    setJobTypeSelectClick(mSearchData, mNaturetext);
                    break;
                case R.id.jobType_btn:
                    // Duty options are keyed by the job nature type, and a type of 0 or less falls
                    // back to 1, giving the key "WorkType_1". The code 1 passed here selects case
                    // 1 in searchCallback.
                    int selectType = mSearchData.getType() > 0 ? mSearchData.getType() : 1;
                    searchTypeAndTrade("WorkType_" + selectType, mSearchData.getDutyList(), searchCallback, 1, 1);
                    break;
                case R.id.trade_btn:
                    // The code 3 selects case 3 in searchCallback, which stores the result as the
                    // trade list.
                    searchTypeAndTrade(SharedPreferencesKey.TRADE_LIST, mSearchData.getTradeList(), searchCallback, 3, 1);
                    break;
                case R.id.type_clear_button:
                    // A new object is assigned here, so the SearchData held by the caller keeps
                    // its old values until search sends this one. The new range is 0, so
                    // setDataValue then moves the slider from 0 to the default 15.
                    mSearchData = new SearchData();
                    mSeekBar.setProgress(0);
                    mDistanceText.setText("0Km");
                    setDataValue();
                    break;
            }
        }
    };

    private void getResumeList() {
        if (getUserData() != null) {
            UserData mUserData = getUserData();
            showCustomProgressView(true);
            // Tag 20044 is the value onResult matches on, and this fragment receives the result.
            ApiManager.getInstance().getResumeList(20044, String.valueOf(mUserData.getUserID()), 2, this);
        }
    }

    @Override
    public void onResult(ResultHttpData mData) {
        super.onResult(mData);
        if (mData == null) {
            return;
        }
        // Only a return code of 200 with tag 20044 is handled. The returned data must be a
        // ResumeData array, and a failed cast is caught so that no list is shown.
        if (mData.getRtnCode() == 200) {
            dismissProgressView();
            switch (mData.getTag()) {
                case 20044:
                    if (mData.getRtnData() != null) {
                        try {
                            ResumeData[] resumeData = (ResumeData[]) mData.getRtnData();
                            ArrayList<ResumeData> resumeList = new ArrayList<>(Arrays.asList(resumeData));
                            getResumeSuccess(resumeList);
                        } catch (Exception e) {
                            e.getStackTrace();
                        }
                    }
                    break;
            }
        }
    }

    private void getResumeSuccess(ArrayList<ResumeData> mData) {
        dismissProgressView();
        // Each resume item reports through resumeCallBack, which ends the screen with the resume
        // name.
        UserResumeAdapter userResumeAdapter = new UserResumeAdapter(getBaseActivity(), mData, resumeCallBack);
        mResumeRecyclerView.setAdapter(userResumeAdapter);
        Utils.setRecyclerViewPadding(mResumeRecyclerView, userResumeAdapter, 1);
    }

    private SearchCallback searchCallback = new SearchCallback() {
        @Override
        public void searchPosition(int mappedArea, ArrayList<BaseOptionType> mappedAreaList) {
            // An empty selection shows the "no matter" string instead of a blank label.
            String showText = getWorkText(mappedAreaList);
            if (showText.isEmpty()) {
                showText = getBaseActivity().getString(R.string.job_no_matter);
            }
            switch (mappedArea) {
                case 1:
                    mSearchData.setDutyList(mappedAreaList);
                    mDutyText.setText(showText);
                    break;
                case 3:
                    mSearchData.setTradeList(mappedAreaList);
                    mTradeText.setText(showText);
                    break;
            }
            // The edited data is stored under MAP_FILTER_DATA after each duty or trade choice,
            // before the search button is pressed.
            dataManager.setData(DataManagerKey.MAP_FILTER_DATA, mSearchData);
        }
    };

    private MapFilterResumeCallBack resumeCallBack = new MapFilterResumeCallBack() {
        @Override
        public void OnFilterResumeCallBack(String resumeName) {
            sendFireBaseandGAEvent(getString(R.string.event_map_condition_resume), "click", false);
            // Choosing a resume calls OnResumeSelect instead of OnFilterCallBack, so filter edits
            // made on this screen are not sent.
            mCallBack.OnResumeSelect(resumeName);
            gotoBack();
        }
    };

    private SeekBar.OnSeekBarChangeListener mSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @SuppressLint("SetTextI18n")
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Snap the distance to steps of 5 km
            seekBar.setProgress( (progress /5) *5 );
            // The text is taken from the bar after snapping, so a drag to 17 shows "15Km". The
            // nested change to 15 snaps to 15 again, so it stops there.
            mDistanceText.setText(String.valueOf(seekBar.getProgress()) + "Km");
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };
}
