/*
 * Shows and edits the user's lock settings: a server-supplied list of switchable categories and a
 * capped list of custom trades. On creation it requests the current settings with tag 20048, and
 * the reply fills both lists through setupButton. Toggling a category, deleting a custom trade and
 * returning from the trade picker all end in getTradeCheck. That method sends the checked category
 * numbers as the on list and removeTradeList as the off list, with tag 20049. onResult routes each
 * reply by tag, and the needReroad and needSnackBar flags, set before an update, decide whether
 * its reply reloads the settings and shows a deletion snackbar.
 */
package dorvovia.app1111.view.home.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.api.ApiManager;
import com.lorderel.api.data.JobData.SearchableDataNew;
import com.lorderel.api.data.JobPost.BaseOptionType;
import com.lorderel.function.connect.ResultHttpData;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import dorvovia.app1111.InterViewCallback.SearchCallback;
import dorvovia.app1111.InterViewCallback.SettingItemCallBack;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.view.Search.SearchBaseFragment;
import dorvovia.app1111.view.home.setting.settingAdapter.SelfTradeLockAdapter;
import dorvovia.app1111.view.home.setting.settingAdapter.SettingListAdapter;

import java.util.ArrayList;
import java.util.Arrays;

public class LockTradeFragment extends SearchBaseFragment {

    private RecyclerView setViewList;
    private RecyclerView mSelfTradeList;
    private RelativeLayout mAddTradeData;
    /**
     * Set by a delete or a picker result so the next update reply reloads the settings;
     * loadUserTradeData clears it.
     */
    private boolean needReroad;//需要重新撈資料
    /**
     * Set only by a delete; the update reply then shows the snackbar instead of sending the
     * success event, and clears it.
     */
    private boolean needSnackBar;//跳出snackbar
    private TextView tradeCount;//上限數
    /**
     * Custom trade cap from the server; the add row is hidden once it is reached, and the value is
     * passed to the picker.
     */
    private int totalCount;//總上限數
    /**
     * Picker preselection; rebuilt by setDatatoOption and emptied by a delete or an empty pick.
     */
    private ArrayList<BaseOptionType> mSelectList = new ArrayList<>();//取得已加入品類資料
    private int mLockSelfNo;
    /**
     * Trade name shown in the deletion snackbar.
     */
    private String mValuestr;
    /**
     * Last non-empty custom list from the server, searched by trade number when a delete needs the
     * trade's name.
     */
    private ArrayList<SearchableDataNew.Custom.Trade> mSelfTradeData = new ArrayList<>();
    /**
     * Starts with the server's status strings; toggles store "true" or "false". Kept in the same
     * order as mLockDataList, and getTradeCheck needs both lists to be the same size.
     */
    private ArrayList<String> mStatusList;
    /**
     * Custom trade numbers sent as the off list on every update; kept across reloads and rebuilt
     * when the picker returns a selection.
     */
    private ArrayList<String> removeTradeList = new ArrayList<>();
    /**
     * Supplies the number sent for each checked row, matched to mStatusList by index.
     */
    private ArrayList<SearchableDataNew.Data> mLockDataList; //大類/其他/徵人管理 data

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.lock_trade_layout, container, false);
        setViewList = view.findViewById(R.id.trade_set_list);
        mSelfTradeList = view.findViewById(R.id.self_trade_set_list);
        mAddTradeData = view.findViewById(R.id.add_trade_data_layout);
        tradeCount = view.findViewById(R.id.trade_count);

        mAddTradeData.setOnClickListener(v -> addTradeData());

        ImageView backIcon = view.findViewById(R.id.back_press_icon);
        backIcon.setOnClickListener(v -> gotoBack());

        loadUserTradeData();//自訂圈選

        return view;
    }

    @Override
    public void onResume() {
        // Assigned before super.onResume() so the value is already in place when the base onResume
        // runs.
        mFireBaseEvent = getBaseActivity().getString(R.string.event_set_blockade_industry);
        super.onResume();
        getBaseActivity().noTitle();
    }

    @Override
    public void onResult(ResultHttpData resultHttpData) {
        // A null payload returns before the base handling and before the progress view is
        // dismissed.
        if (resultHttpData.getRtnData() == null) return;
        super.onResult(resultHttpData);
        dismissProgressView();

        // Replies with any other code get no handling beyond dismissing the progress view.
        if (resultHttpData.getRtnCode() == 200) {
            int tag = resultHttpData.getTag();

            switch (tag) {
                case 20048: //取得 用戶圈選
                    setupButton((SearchableDataNew) resultHttpData.getRtnData());
                    break;
                // Reply to updateLockData; needReroad and needSnackBar were set by whichever
                // action sent the update.
                case 20049:
                    if (needReroad) loadUserTradeData(); //新增/刪除後需要重新撈資料
                    if (needSnackBar) { //刪除
                        Snackbar snackbar = Snackbar.make(getBaseActivity()
                                .findViewById(android.R.id.content), getBaseActivity().getString(R.string.del_self_trade) + "「" + mValuestr + "」", Snackbar.LENGTH_LONG);
                        snackbar.getView().setPadding(0, 50, 0, 50);
                        snackbar.show();

                        needSnackBar = false;
                    } else { //刪除回來/switch on勾起
                        sendFireBaseandGAEvent(getString(R.string.event_set_blockade_success), "click", false);
                    }
                    break;
                case 20080: //品類
                    BaseOptionType[] tradeList = (BaseOptionType[]) resultHttpData.getRtnData();
                    Gson gson = new Gson();

                    try {
                        // Storing the JSON under TRADE_LIST makes the cache check in addTradeData
                        // pass, so the call below opens the picker instead of fetching again.
                        String tradeItem = gson.toJson(new ArrayList<>(Arrays.asList(tradeList)));
                        dataManager.setData(SharedPreferencesKey.TRADE_LIST, tradeItem, true);
                        addTradeData();
                    } catch (Exception e) {
                        e.getStackTrace();
                    }
                    break;

            }
        }
    }

    //取得目前已圈選行業
    private void loadUserTradeData() {
        // Without user data no request is sent and no progress view is shown.
        if (getUserData() != null) {
            String userID = getUserData().getUserID();
            // Cleared here so a later update reply reloads only when another action sets it again.
            needReroad = false;
            showCustomProgressView(true);
            ApiManager.getInstance().getSearchableNew(20048, userID, this);
        }
    }

    //新增個人化index
    private void addTradeData() {
        // The picker reads the cached list, so without it the list is fetched first (tag 20080),
        // and onResult calls back here once it is stored.
        if (dataManager.getData(SharedPreferencesKey.TRADE_LIST, true) != null) {
            sendFireBaseandGAEvent(getString(R.string.event_set_blockade_self), "click", false);
            // Position 3 is the value searchCallback checks for; mSelectList preselects the
            // current trades and totalCount is passed along with them.
            searchTypeAndTrade(SharedPreferencesKey.TRADE_LIST, mSelectList, searchCallback, 3, totalCount);
        } else ApiManager.getInstance().getTradeList(20080, this);
    }


    //設定delete btn,list
    private void setupButton(SearchableDataNew searchableData) {
        if (searchableData == null) return;

        // getCount() is the cap used in the size check below, not the number of trades in use.
        totalCount = searchableData.getCustom().getCount();
        tradeCount.setText(String.format(getBaseActivity().getString(R.string.set_lock_trade_one), totalCount));

        // Titles and statuses are built in the order of mLockDataList so a row index names the
        // same category in getTradeCheck.
        ArrayList<String> mDataList = new ArrayList<>();
        mStatusList = new ArrayList<>();
        mLockDataList = new ArrayList<>();

        mLockDataList.addAll(searchableData.getDataList());

        for (SearchableDataNew.Data data : searchableData.getDataList()) {
            mDataList.add(data.getTitle());
            mStatusList.add(data.getStatus());
        }

        SettingListAdapter settingListAdapter = new SettingListAdapter(getBaseActivity(), mDataList, mStatusList, settingItemCallBack);
        setViewList.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        setViewList.setItemAnimator(new DefaultItemAnimator());
        setViewList.setAdapter(settingListAdapter);

        if (searchableData.getCustom().getTradeList() != null) { //自訂條件
            setDatatoOption(searchableData.getCustom().getTradeList());
            // At or over the cap, for example 5 trades with a count of 5, the add row becomes
            // INVISIBLE, which keeps its space in the layout.
            if (searchableData.getCustom().getTradeList().size() >= searchableData.getCustom().getCount())
                mAddTradeData.setVisibility(View.INVISIBLE);
            else mAddTradeData.setVisibility(View.VISIBLE);

            mSelfTradeList.setVisibility(View.VISIBLE);

            // The adapter gets its own copy instead of the list held in mSelfTradeData.
            ArrayList<SearchableDataNew.Custom.Trade> tradeList = new ArrayList<>();
            tradeList.addAll(searchableData.getCustom().getTradeList());

            SelfTradeLockAdapter selfTradeAdapter = new SelfTradeLockAdapter(getBaseActivity(), tradeList, selfTradeCallBack);
            mSelfTradeList.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
            mSelfTradeList.setItemAnimator(new DefaultItemAnimator());
            mSelfTradeList.setAdapter(selfTradeAdapter);
        } else {
            mSelfTradeList.setVisibility(View.GONE);
            mAddTradeData.setVisibility(View.VISIBLE);
        }
    }

    // 自訂品類personalize index
    private void setDatatoOption(ArrayList<SearchableDataNew.Custom.Trade> data) {
        // A null or empty list leaves mSelectList, mSelfTradeData and removeTradeList as they
        // were.
        if (data == null || data.size() == 0) return;
        mSelectList = new ArrayList<>();
        mSelfTradeData = data;
        try {
            for (SearchableDataNew.Custom.Trade trade : data) {
                // Ends holding the last trade's number and name; a delete then sets mValuestr to
                // the deleted trade's name for the snackbar.
                mLockSelfNo = trade.getNo();
                // Skips duplicates here; searchCallback rebuilds the list from the picker's selection.
                if (!removeTradeList.contains(String.valueOf(trade.getNo())))
                    removeTradeList.add(String.valueOf(trade.getNo()));

                mValuestr = trade.getName();
                // Each trade becomes an option keyed by its number so the picker can preselect it.
                BaseOptionType optiontype = new BaseOptionType(trade.getNo(), trade.getName());
                mSelectList.add(optiontype); //搜尋其他條件紀錄
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * Handles the custom trade rows; onCheckClick receives a trade number, not a list position,
     * because it is matched against getNo().
     */
    private SettingItemCallBack selfTradeCallBack = new SettingItemCallBack() {
        @Override
        public void onCheckClick(int pos, boolean isChecked) { //刪除品類
            mLockSelfNo = 0;
            // If no trade matches, mValuestr keeps its previous name.
            for (SearchableDataNew.Custom.Trade trade : mSelfTradeData)
                if (trade.getNo() == pos) mValuestr = trade.getName();
            // The update then sends the off list without this number; for example, an off list of
            // 12 and 34 with 34 removed sends "12".
            removeTradeList.remove(String.valueOf(pos));
            needReroad = true;
            needSnackBar = true;
            mSelectList = new ArrayList<>();
            showCustomProgressView(true);
            // The on list is rebuilt from the current category statuses and sent unchanged.
            getTradeCheck();
        }

        @Override
        public void onItemClick() {
            addTradeData();//新增品類
        }
    };

    /**
     * Handles the server's lock categories; pos is the row index into mStatusList and
     * mLockDataList.
     */
    private SettingItemCallBack settingItemCallBack = new SettingItemCallBack() { //各App限制
        @Override
        public void onCheckClick(int pos, boolean isChecked) {
            // Before the first settings reply there are no statuses, so a toggle sends nothing.
            if (mStatusList == null || mStatusList.size() == 0) return;
            try {
                String status = String.valueOf(isChecked);
                // String.valueOf produces the "true" or "false" form that getTradeCheck compares
                // against.
                mStatusList.set(pos, status);

                if (isChecked) {
                    // Analytics events are sent only when a category is switched on, and only for
                    // the first five rows.
                    switch (pos) {
                        case 0:
                            sendFireBaseandGAEvent(getString(R.string.event_set_blockade_sold), "click", false); //封鎖出租出售
                            break;
                        case 1:
                            sendFireBaseandGAEvent(getString(R.string.event_set_blockade_insurance), "click", false); //封鎖保險業
                            break;
                        case 2:
                            sendFireBaseandGAEvent(getString(R.string.event_set_blockade_funeral), "click", false); //封鎖殯儀
                            break;
                        case 3:
                            sendFireBaseandGAEvent(getString(R.string.event_set_blockade_person), "click", false); //封鎖身份
                            break;
                        case 4:
                            sendFireBaseandGAEvent(getString(R.string.event_set_blockade_house), "click", false); //封鎖房仲
                            break;
                    }
                }
                getTradeCheck();
            } catch (Exception e) {
                e.getStackTrace();
            }
        }

        @Override
        public void onItemClick() {

        }
    };

    /**
     * Builds the on list from rows whose status is "true", putting a comma after each number: with
     * rows numbered 5 and 8 checked it sends "5,8,", and with none checked an empty string. If the
     * two lists differ in size, nothing is sent.
     */
    private void getTradeCheck() {
        String resultIds = "";
        if (mStatusList.size() == mLockDataList.size()) {
            for (int i = 0; i < mStatusList.size(); i++) {
                if (mStatusList.get(i).equals("true"))
                    resultIds += mLockDataList.get(i).getNo() + ",";
            }
            updateLockData(resultIds);
        }
    }

    //新增刪除
    private SearchCallback searchCallback = new SearchCallback() {
        // Picker result; only position 3, the custom trade picker opened by addTradeData, is
        // handled.
        @Override
        public void searchPosition(int position, ArrayList<BaseOptionType> optionList) {
            String tradeText = getWorkText(optionList);
            if (tradeText.isEmpty())
                tradeText = getBaseActivity().getString(R.string.job_no_matter);
            if (position == 3) {
                if (optionList.size() != 0) {
                    // A non-empty pick replaces the off list with exactly the selected numbers, so
                    // trades left unpicked drop out of it.
                    removeTradeList.clear();
                    for (int i = 0; i < optionList.size(); i++) {
                        mLockSelfNo = optionList.get(i).getNo();
                        removeTradeList.add(String.valueOf(mLockSelfNo));
                    }
                } else {
                    // An empty selection clears mSelectList and removeTradeList.
                    mLockSelfNo = 0;
                    mSelectList = new ArrayList<>();
                    removeTradeList.clear();
                }
                // needSnackBar stays false here, so the update reply reloads the settings and
                // sends the success event.
                needReroad = true;
                getTradeCheck();
            }
        }
    };

    /**
     * onData is the checked category list; offData is rebuilt from removeTradeList on each call.
     * Nothing is sent without user data.
     */
    private void updateLockData(String onData) {
        if (getUserData() != null) {
            String userID = getUserData().getUserID();
            String offData = arrayListToString();

            ApiManager.getInstance().updateSearchable(20049, userID, onData, offData, this);
        }
    }

    /**
     * Joins removeTradeList with commas and no trailing comma: "12" and "34" give "12,34", and an
     * empty list gives "0".
     */
    private String arrayListToString() {
        String no = "";
        for (int i = 0; i < removeTradeList.size(); i++) {
            if (i >= 1) {
                no += ",";
            }
            no += removeTradeList.get(i);
        }
        if (no.isEmpty()) no = "0";
        return no;
    }

    @Override
    public boolean onFragmentBackPressed() {
        return super.onFragmentBackPressed();
    }
}
