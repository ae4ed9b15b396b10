/*
 * Shows the signed-in user's chat list and keeps it current. When the view is built it may request
 * the chat-option flag (tag 20097 is the chat list, 20100 the option) and always tries to load the
 * chat list, and both replies come back through onResult. onResult stores the option flag and
 * rebuilds the list adapter. While the fragment is resumed, a local broadcast on
 * "receive_inter_view_num" reloads the list without a spinner, and pull-to-refresh reloads it with
 * one. Tapping a row goes through imdataCallBack, which opens IMDetailFragment for that chat.
 */
package dorvovia.app1111.view.NoticeMessage.IM;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.JobData.ChatData;
import com.lorderel.api.data.JobData.ChatOptionResult;
import com.lorderel.function.connect.ResultHttpData;

import dorvovia.app1111.InterViewCallback.IMdataCallBack;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.view.NoticeMessage.NoticeBaseFragment;
import dorvovia.app1111.view.NoticeMessage.adapter.ImListAdapter;
import dorvovia.app1111.view.Search.SearchFragment;
import dorvovia.app1111.view.home.setting.SettingFragment;

import java.util.ArrayList;
import java.util.Arrays;

public class IMListFragment extends NoticeBaseFragment {
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mRefreshLayout;
    private ConstraintLayout mNo_Data_Layout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment hands the view back to its container itself.
        View view = inflater.inflate(R.layout.notice_im_list_layout, container, false);

        this.mRecyclerView = view.findViewById(R.id.notice_im_recycler);
        setRecyclerView(this.mRecyclerView);

        this.mRefreshLayout = view.findViewById(R.id.notice_im_refreshLayout);
        // The refresh spinner cycles through these four colour resources in the order given.
        mRefreshLayout.setColorSchemeColors(getBaseActivity().getResources().getColor(R.color.refresh_blue), getBaseActivity().getResources().getColor(R.color.refresh_green), getBaseActivity().getResources().getColor(R.color.refresh_yellow), getBaseActivity().getResources().getColor(R.color.refresh_red));
        this.mNo_Data_Layout = view.findViewById(R.id.nodata_layout);
        //找工作去
        Button find_job_btn = (Button) view.findViewById(R.id.notice_find_job);
        find_job_btn.setOnClickListener((v) -> gotoNextPage(new SearchFragment()));
        //設定按鈕
        ImageView settingBtn = view.findViewById(R.id.im_setting);
        settingBtn.setOnClickListener((v) -> gotoNextPage(new SettingFragment(SettingFragment.isFromIM)));//到設定選單
        //返回按鈕
        ImageView back = view.findViewById(R.id.back_press_icon);
        back.setOnClickListener((v) -> gotoBack());
        // Pull-to-refresh passes true so the spinner stays visible until onResult clears it for
        // the tag 20097 reply.
        mRefreshLayout.setOnRefreshListener(() -> refreshPage(true));
        // Runs after all fields are assigned because replies arrive in onResult, which touches
        // mRefreshLayout, mNo_Data_Layout and mRecyclerView.
        getIMStatus();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so broadcasts only trigger a reload while
        // the fragment is resumed.
        LocalBroadcastManager.getInstance(getBaseActivity()).registerReceiver(mRegistrationBroadcastReceiver, new IntentFilter("receive_inter_view_num"));
    }

    @Override
    public void onResult(ResultHttpData data) {
        super.onResult(data);
        dismissProgressView();
        // The spinner is cleared for every chat-list reply, whatever its return code, so a failed
        // refresh does not leave it spinning.
        if (data.getTag() == 20097) mRefreshLayout.setRefreshing(false);

        // Only a 200 response with non-null data is handled. Any other response just clears the
        // progress view and, for the chat list, the refresh spinner.
        if (data.getRtnCode() == 200) {
            // A null payload stops here, after the progress view and the spinner have already been
            // cleared.
            if (data.getRtnData() == null) return;
            switch (data.getTag()) {
                case 20097: // chat list
                    ChatData[] chatDataArray = (ChatData[]) data.getRtnData();
                    // The array is copied into a new ArrayList because ImListAdapter takes an
                    // ArrayList.
                    ArrayList<ChatData> chatDataList = new ArrayList<>(Arrays.asList(chatDataArray));
                    // An empty list shows the no-data layout but is still passed on, so the
                    // adapter is replaced with one that has zero rows.
                    if (chatDataList.size() > 0)
                        mNo_Data_Layout.setVisibility(View.GONE);
                    else
                        mNo_Data_Layout.setVisibility(View.VISIBLE);

                    getIMListSeccuss(chatDataList);
                    break;
                case 20100: // chat option
                    ChatOptionResult chatOptionResult = (ChatOptionResult) data.getRtnData();
                    setMessageStatus(chatOptionResult.isStatus());
                    break;
            }
        }
    }

    /**
     * The option request goes out only when the user is logged in and has user data. The chat list
     * request below only checks for user data, inside runGetChatList.
     */
    private void getIMStatus() {
        if (isLogin() && getUserData() != null) {
            ApiManager.getInstance().getChatOption(20100, getUserData().getUserID(), this);
        }
        runGetChatList();
    }

    private void setMessageStatus(boolean status) {
        boolean msgStatus = status; //訊息狀態 true: 開啟
        // Saves the flag under IM_SHORT_STATUS so that other screens can read it from DataManager.
        DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.IM_SHORT_STATUS, msgStatus);
    }


    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getBaseActivity()).unregisterReceiver(mRegistrationBroadcastReceiver);
    }

    /**
     * Any broadcast matching the filter registered in onResume triggers a reload. The intent's
     * contents are ignored.
     */
    private BroadcastReceiver mRegistrationBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Passing false reloads without showing the spinner or the progress view.
            refreshPage(false);
        }
    };

    /**
     * Builds a new adapter and layout manager on every successful load, replacing the previous
     * ones. The list rebuilt from the array is never null, so the else branch only runs if another
     * caller passes null.
     */
    private void getIMListSeccuss(ArrayList<ChatData> dataList) {
        mRefreshLayout.setRefreshing(false);
        if (dataList != null) {
            ImListAdapter adapter = new ImListAdapter(getBaseActivity(), dataList, imdataCallBack);
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            mRefreshLayout.setVisibility(View.VISIBLE);
        } else {
            mRefreshLayout.setVisibility(View.GONE);
        }
    }

    /**
     * This is the first-load path: it shows the blocking progress view, which onResult dismisses
     * when any reply arrives.
     */
    private void runGetChatList() {
        if (getUserData() == null) return;
        showCustomProgressView(true);
        ApiManager.getInstance().getChatList(20097, getUserData().getUserID(), this);
    }

    private void toIMDetailFragment(ChatData data) {
        gotoNextPage(IMDetailFragment.newInstance(data));
    }

    /**
     * Row taps in ImListAdapter arrive here with that row's ChatData.
     */
    private IMdataCallBack imdataCallBack = new IMdataCallBack() {
        @Override
        public void onIMDataCallBack(ChatData data) {
            toIMDetailFragment(data);
        }
    };

    /**
     * Issues the same chat-list request as runGetChatList but only toggles the swipe spinner. It
     * does nothing when there is no user data, so the spinner is never started without a reply to
     * stop it.
     */
    public void refreshPage(boolean showRefresh) {
        if (getUserData() == null) return;
        mRefreshLayout.setRefreshing(showRefresh);
        ApiManager.getInstance().getChatList(20097, getUserData().getUserID(), this);
    }


}
