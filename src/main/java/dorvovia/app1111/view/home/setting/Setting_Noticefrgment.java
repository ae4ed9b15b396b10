/*
 * Builds a notification settings screen: a master switch whose flag is kept in local storage, and
 * eight per-type switches whose flags are kept on the server. onCreateView creates the eight rows,
 * restores the master switch, then requests the server flags with tag 20041. onResult passes the
 * reply to setSwitchCheck, which fills the switches and only then attaches the shared listener.
 * Each later toggle of a per-type switch logs an analytics event for most types and sends all
 * eight current states back with tag 20043 through updatePush. Both requests report back to
 * onResult on this fragment.
 */
package dorvovia.app1111.view.home.setting;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.JobData.PushSetData;
import com.lorderel.function.connect.ResultHttpData;

import dorvovia.app1111.CustomMenu.CareerTreasureChest.ScrollChangeListenerFragment;
import dorvovia.app1111.R;
import dorvovia.app1111.Service.ShortCutKey;
import dorvovia.app1111.Utils.SharedPreferencesKey;

import java.util.ArrayList;

/**
 * The eight Switch fields stay null until a successful load reaches setSwitchCheck. updatePush
 * reads them, but it is reachable only through listeners attached there, so they are set by then.
 */
public class Setting_Noticefrgment extends ScrollChangeListenerFragment {
    /**
     * Local key-value store holding the master flag and the device id; set in onCreate, which runs
     * before onCreateView uses it.
     */
    private DataManager mDatamanager;
    /**
     * Container for the eight rows. setSwitchCheck finds each row in it by the string resource id
     * the row carries as its view id.
     */
    private LinearLayout setViewLayout;
    /**
     * Holds the per-type rows; visible only while the master switch is on.
     */
    private LinearLayout mNoticeSelectLayout;
    private Switch mNoticeAll;
    private Switch checkIV;// 求職信件通知
    private Switch checkOB;// 24小時發表工作通知
    private Switch checkCV;// 感興趣公司查看通知
    private Switch checkWN;// 工作資訊通知
    private Switch checkPM;// 讀取履歷通知
    private Switch checkMP;// 最新工作通知
    private Switch checkNP; //工作搭配通知
    private Switch checkAT;// 職涯活動通知

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDatamanager = DataManager.getInstance(getBaseActivity());

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.setting_notice_layout, container, false);
        setViewLayout = view.findViewById(R.id.notice_set_view_layout);
        mNoticeAll = view.findViewById(R.id.notice_cell_switch_all);
        mNoticeSelectLayout = view.findViewById(R.id.notice_select_layout);
        NestedScrollView scrollView = view.findViewById(R.id.notice_nested_scroll);
        // Scroll events go to the listener supplied by the base class.
        scrollView.setOnScrollChangeListener(getScrollChangeListener());

        // Rows must exist before the flags are requested, because the reply is matched to them by
        // view id.
        setupButton();
        getNoticeStatus();


        return view;
    }

    /**
     * Restores the master switch from local storage, storing true first when no value has been
     * saved, so a first visit shows everything on. It runs before the master listener is attached,
     * so setChecked here saves nothing and logs no event.
     */
    private void getLocalNoticeAll() {
        if (mDatamanager.getData(ShortCutKey.ALL, true) == null) {
            //若沒有儲存過user 是否全允許 默認會是是
            mDatamanager.setData(ShortCutKey.ALL, true, true);
        }
        boolean isAllow = (boolean) mDatamanager.getData(ShortCutKey.ALL, true);
        mNoticeAll.setChecked(isAllow);
        mNoticeSelectLayout.setVisibility(isAllow ? View.VISIBLE : View.GONE);
    }

    /**
     * Shared by the master switch and the eight per-type switches, told apart by view id:
     * setSwitchCheck renumbers the eight 100 to 800, while the master keeps its layout id. Each
     * per-type case does nothing when no user is loaded. Otherwise it logs an open or close event,
     * except cases 400 and 700, which log none, and then sends all eight states.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @SuppressLint("ResourceType")
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            switch (buttonView.getId()) {
                case 100: // 求職信件通知
                    if (getUserData() == null) {
                        return;
                    }

                    if (isChecked) {

                        sendFireBaseandGAEvent(getString(R.string.event_set_company_open), "observation", false);
                    } else {
                        sendFireBaseandGAEvent(getString(R.string.event_set_company_close), "observation", false);
                    }
                    // Sends the whole set rather than only the switch that changed, so the server
                    // always receives all eight flags together.
                    updatePush();
                    break;
                case 200: // reading job--24小時發表工作通知
                    if (getUserData() == null) {
                        return;
                    }

                    if (isChecked) {
                        sendFireBaseandGAEvent(getString(R.string.event_set_24h_open), "observation", false);
                    } else {
                        sendFireBaseandGAEvent(getString(R.string.event_set_24h_close), "observation", false);
                    }
                    updatePush();
                    break;
                case 300: // 感興趣公司-查看通知
                    if (getUserData() == null) {
                        return;
                    }

                    if (isChecked) {
                        sendFireBaseandGAEvent(getString(R.string.event_set_company_view_open), "observation", false);
                    } else {
                        sendFireBaseandGAEvent(getString(R.string.event_set_company_view_close), "observation", false);
                    }
                    updatePush();
                    break;
                // No analytics event for this type; it goes straight to the server update.
                case 400: // 工作資訊
                    if (getUserData() == null) {
                        return;
                    }
                    updatePush();
                    break;
                case 500: // 讀取履歷通知
                    if (getUserData() == null) {
                        return;
                    }
                    if (isChecked) {
                        sendFireBaseandGAEvent(getString(R.string.event_set_read_open), "observation", false);
                    } else {
                        sendFireBaseandGAEvent(getString(R.string.event_set_read_close), "observation", false);
                    }

                    updatePush();
                    break;
                case 600: // 最新工作通知
                    if (getUserData() == null) {
                        return;
                    }
                    if (isChecked) {
                        sendFireBaseandGAEvent(getString(R.string.event_set_new_open), "observation", false);
                    } else {
                        sendFireBaseandGAEvent(getString(R.string.event_set_new_close), "observation", false);
                    }
                    updatePush();
                    break;
                case 700: // 職涯活動通知
                    if (getUserData() == null) {
                        return;
                    }
                    updatePush();
                    break;
                case 800: // 工作搭配通知
                    if (getUserData() == null) {
                        return;
                    }
                    if (isChecked) {
                        sendFireBaseandGAEvent(getString(R.string.event_set_subscription_open), "observation", false);
                    } else {
                        sendFireBaseandGAEvent(getString(R.string.event_set_subscription_close), "observation", false);
                    }
                    updatePush();
                    break;
                // The master switch changes only local state and visibility; it sends no per-type
                // update to the server.
                case R.id.notice_cell_switch_all: // 全選
                    // Saved first so getLocalNoticeAll restores this choice on the next visit.
                    mDatamanager.setData(ShortCutKey.ALL, isChecked, true);

                    if (!isChecked) {
                        // 關閉all, isCheck false
                        sendFireBaseandGAEvent(getString(R.string.event_set_allow_close), "click", false);
                        mNoticeSelectLayout.setVisibility(View.GONE);
                    } else {
                        // 開啟all, isCheck true.
                        sendFireBaseandGAEvent(getString(R.string.event_set_allow_open), "click", false);
                        // Reloads the flags from the server. setSwitchCheck detaches the listeners
                        // while filling, so the reload itself triggers no updatePush.
                        getNoticeStatus(); // 開啟全部，更新
                        mNoticeSelectLayout.setVisibility(View.VISIBLE);
                    }
                    mNoticeAll.setChecked(isChecked);
                    break;
            }
        }
    };

    /**
     * Requests this user's per-type flags for this device with tag 20041 and shows the progress
     * view, which onResult dismisses. It returns quietly when there is no user or no stored device
     * id; the eight switches then never get listeners.
     */
    private void getNoticeStatus() {
        if (getUserData() == null)
            return;

        if (mDatamanager.getData(SharedPreferencesKey.DEVICE_ID, true) == null)
            return;

        String userID = getUserData().getUserID();
        String device = (String) mDatamanager.getData(SharedPreferencesKey.DEVICE_ID, true);
        showCustomProgressView(true);
        ApiManager.getInstance().getPushFlag(20041, userID, device, this);
    }

    /**
     * Creates one row per notice type in list order. Each row gets its title string resource id as
     * its view id. Then the master switch is restored and its listener is attached.
     */
    private void setupButton() {

        ArrayList< Integer> list = new ArrayList<>();
        ArrayList<NoticeSwitchData> Switchlist = new ArrayList<>();

        list.add(R.string.job_mail_message); // 求職信件通知
        list.add(R.string.alect_job_24hr); // 24職位通知
        list.add(R.string.company_notice); // 感興趣公司查看通知
        list.add(R.string.job_info_notice); // 工作資訊通知
        list.add(R.string.read_user_resume_notice); // 讀取履歷通知
        list.add(R.string.new_job_notice); // 最新工作通知
        list.add(R.string.activity_notice); // 職涯活動通知
        // Eight entries. setSwitchCheck looks up exactly these ids, so a new type must also be
        // matched there and in the listener.
        list.add(R.string.pair_notice); //工作搭配通知

        for (int itemInt : list) {
            NoticeSwitchData noticeSwitch = new NoticeSwitchData();
            noticeSwitch.setNoticeTilteID(itemInt);
            Switchlist.add(noticeSwitch);
        }

        for (int index = 0; index < Switchlist.size(); index++) {
            NoticeItemView itemView = new NoticeItemView(getBaseActivity(), true);
            itemView.setItemTitle(getBaseActivity().getResources().getString(Switchlist.get(index).getNoticeTilteID()));
            itemView.setId(Switchlist.get(index).getNoticeTilteID()); // 儲存單位 id = notice item int
            // Only the last row drops its divider; with eight rows that is index 7.
            if (index == Switchlist.size() - 1) {
                itemView.setDidverLine(false);
            }

            setViewLayout.addView(itemView);
        }

        // The master state is restored before its listener is attached, so restoring it fires
        // nothing.
        getLocalNoticeAll();
        mNoticeAll.setOnCheckedChangeListener(checkedChangeListener);
    }

    /**
     * Fills the eight switches from the server response and only then attaches listeners, so the
     * first fill sends no updates. A null response leaves the eight switches detached.
     */
    @SuppressLint("ResourceType")
    private void setSwitchCheck(PushSetData[] data) {
        if (data == null) {
            return;
        }

        // Each row is found by its title id, and its switch is renumbered 100 to 800, the ids the
        // listener switches on. The row keeps its own id, so a later reload finds it again.
        checkIV = ((NoticeItemView) setViewLayout.findViewById(R.string.job_mail_message)).getItemSwitch();
        checkIV.setId(100);
        checkOB = ((NoticeItemView) setViewLayout.findViewById(R.string.alect_job_24hr)).getItemSwitch();
        checkOB.setId(200);
        checkCV = ((NoticeItemView) setViewLayout.findViewById(R.string.company_notice)).getItemSwitch();
        checkCV.setId(300);
        checkWN = ((NoticeItemView) setViewLayout.findViewById(R.string.job_info_notice)).getItemSwitch();
        checkWN.setId(400);
        checkPM = ((NoticeItemView) setViewLayout.findViewById(R.string.read_user_resume_notice)).getItemSwitch();
        checkPM.setId(500);
        checkMP = ((NoticeItemView) setViewLayout.findViewById(R.string.new_job_notice)).getItemSwitch();
        checkMP.setId(600);
        checkAT = ((NoticeItemView) setViewLayout.findViewById(R.string.activity_notice)).getItemSwitch();
        checkAT.setId(700);
        checkNP = ((NoticeItemView) setViewLayout.findViewById(R.string.pair_notice)).getItemSwitch();
        checkNP.setId(800);

        for (Switch s : new Switch[]{checkIV, checkOB, checkCV, checkWN, checkPM, checkMP, checkAT, checkNP}) s.setOnCheckedChangeListener(null);
        // Each element overwrites all eight switches, so with several elements the last one wins;
        // an empty array leaves them unchanged. Boolean.parseBoolean gives true only for the text
        // "true" in any letter case; for example "TRUE" gives true, while "yes" or null give
        // false.
        for (PushSetData i : data) {
            checkIV.setChecked(Boolean.parseBoolean(i.getIV()));
            checkOB.setChecked(Boolean.parseBoolean(i.getOB()));
            checkCV.setChecked(Boolean.parseBoolean(i.getCV()));
            checkPM.setChecked(Boolean.parseBoolean(i.getPM()));
            checkWN.setChecked(Boolean.parseBoolean(i.getWN()));
            checkMP.setChecked(Boolean.parseBoolean(i.getMP()));
            checkAT.setChecked(Boolean.parseBoolean(i.getAT()));
            checkNP.setChecked(Boolean.parseBoolean(i.getNP()));
        }

        checkIV.setOnCheckedChangeListener(checkedChangeListener);
        checkOB.setOnCheckedChangeListener(checkedChangeListener);
        checkNP.setOnCheckedChangeListener(checkedChangeListener);
        checkCV.setOnCheckedChangeListener(checkedChangeListener);
        checkPM.setOnCheckedChangeListener(checkedChangeListener);
        checkWN.setOnCheckedChangeListener(checkedChangeListener);
        checkMP.setOnCheckedChangeListener(checkedChangeListener);
        checkAT.setOnCheckedChangeListener(checkedChangeListener);
        mNoticeAll.setOnCheckedChangeListener(checkedChangeListener);
    }

    /**
     * Reads all eight switches, turns each into "1" or "0" through checkStatus, and sends them
     * with tag 20043; onResult only logs the reply. No progress view is shown here, and onResult's
     * dismiss still runs. Callers check for a loaded user first.
     */
    private void updatePush() {
        String device = (String) mDatamanager.getData(SharedPreferencesKey.DEVICE_ID, true);

        PushSetData pushSetData = new PushSetData();
        pushSetData.setIV(checkStatus(checkIV.isChecked()));
        pushSetData.setOB(checkStatus(checkOB.isChecked()));
        pushSetData.setNP(checkStatus(checkNP.isChecked()));
        pushSetData.setCV(checkStatus(checkCV.isChecked()));
        pushSetData.setPM(checkStatus(checkPM.isChecked()));
        pushSetData.setWN(checkStatus(checkWN.isChecked()));
        pushSetData.setMP(checkStatus(checkMP.isChecked()));
        pushSetData.setAT(checkStatus(checkAT.isChecked()));
        ApiManager.getInstance().updatePushFlag(20043,getUserData().getUserID(), device, pushSetData, this);
    }

    /**
     * Sends one flag for all eight types, with tag 20043, and shows the progress view until
     * onResult. For example, allow false sends "0" for each. getUserData is dereferenced directly,
     * so a user must be loaded.
     */
    private void setAllItemStatus(boolean allow) {
        String device = (String) mDatamanager.getData(SharedPreferencesKey.DEVICE_ID, true);
        PushSetData pushSetData = new PushSetData();
        pushSetData.setIV(checkStatus(allow));
        pushSetData.setOB(checkStatus(allow));
        pushSetData.setNP(checkStatus(allow));
        pushSetData.setCV(checkStatus(allow));
        pushSetData.setPM(checkStatus(allow));
        pushSetData.setWN(checkStatus(allow));
        pushSetData.setMP(checkStatus(allow));
        pushSetData.setAT(checkStatus(allow));
        showCustomProgressView(true);
        ApiManager.getInstance().updatePushFlag(20043, getUserData().getUserID(), device, pushSetData, this);
    }

    /**
     * Handles the replies to both requests by tag. Every reply dismisses the progress view. A 200
     * with null data does nothing here. A code of -2 shows no dialog, and any other non-200 code
     * shows the failure dialog for that code.
     */
    @Override
    public void onResult(ResultHttpData result) {
        super.onResult(result);
        dismissProgressView();
        if (result.getRtnCode() == 200) { // 成功
            if (result.getRtnData() != null) {
                switch (result.getTag()) {
                    case 20041:
                        // 讀取，開啟or關閉 switch
                        setSwitchCheck((PushSetData[]) result.getRtnData());
                        break;
                    case 20043:
                        // The update reply is only logged; the switches already show the state
                        // that was sent.
                        Log.d("Send Notice finish", result.getRtnDataString());
                        break;
                }
            }

        } else if (result.getRtnCode() != -2) {
            showResultFailDialog(result.getRtnCode());
        }
    }

    /**
     * Maps true to "1" and false to "0", the form that updatePush and setAllItemStatus send.
     */
    private String checkStatus(boolean isCheck){
        String status;
        if (isCheck){
            status = "1";
        }else {
            status = "0";
        }
        return status;
    }
}
