/*
 * Runs one company-and-job chat conversation over an instant-messaging service. The chat passed to
 * newInstance is read in onCreate, and onCreateView requests its detail (tag 20098); onResult
 * turns the reply into an IMData, starts the service when replies are allowed, and builds the
 * message list. Service events posted on EventBus drive the rest: connecting enters the room,
 * disconnecting restarts the service, and incoming messages are put at index 0 of the shared
 * message list. The reversed layout draws index 0 at the bottom. Voice and video calls open
 * IMPhoneActivity after a permission check, and leaving the screen sets doRefresh so the detail
 * reloads on return.
 */
package dorvovia.app1111.view.NoticeMessage.IM;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.CustomLib.view.CustomBottomSheet.CustomBottomSheet;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.JobData.BaseStatusResult;
import com.lorderel.api.data.JobData.ChatData;
import com.lorderel.function.connect.ResultHttpData;

import dorvovia.app1111.InterViewCallback.OnImItemClickCallback;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.CompanyDetail.CompanyDetailFragment;
import dorvovia.app1111.view.JobDetail.JobDetailFragment;
import dorvovia.app1111.view.NoticeMessage.NoticeBaseFragment;
import dorvovia.app1111.view.Others.FeedbackFragment;

import java.net.HttpURLConnection;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tw.com.torrovik.IMAndroidSdk.IMPhoneActivity;
import tw.com.torrovik.IMAndroidSdk.InstantMessageService;
import tw.com.torrovik.IMAndroidSdk.OnPhoneStatus;
import tw.com.torrovik.IMAndroidSdk.data.IMData;
import tw.com.torrovik.IMAndroidSdk.event.ServiceEvent;
import tw.com.torrovik.IMAndroidSdk.utility.IMServiceUtils;

public class IMDetailFragment extends NoticeBaseFragment{

    /**
     * Used as the request code both for the permission request in checkPermissions and for the
     * call screen started in doCallPhone.
     */
    private static final int RESULT_IM_PHONE = 11111;

    /**
     * Held per instance, so each screen keeps its own chat. onCreate takes it from the arguments
     * set by newInstance, and createIMData later replaces it with the loaded detail.
     */
    private ChatData mData;

    private RecyclerView mIMRecyclerView;
    private RelativeLayout mSendMessageLayout;
    private TextView mCompanyNameText;
    private TextView mJobNameText;
    /**
     * Null until createIMData handles the first successful detail reply. onMessageReceiver and
     * onMessageStatusEvent test for null. The header call and send paths rely on isDataLoaded
     * instead, which setDataToViews sets only after this object exists.
     */
    private IMData mIMData;
    private EditText mImEditTxt;
    private ImageView mAddToolsButton;
    private LinearLayout mImToolsLayout;
    private LinearLayout mMessageLayout;
    private RelativeLayout mNoOpenLayout;
    /**
     * While true, onResume does not restart the IM service; only a false value makes it call
     * IMServiceUtils.start again.
     */
    protected boolean isFirstOpen = true;
    /**
     * Set last in setDataToViews, after the adapter exists. It gates the header call buttons and
     * message sending.
     */
    private boolean isDataLoaded = false;
    /**
     * Set by onStop and doCallPhone, and consumed once by onResume to reload the chat detail.
     */
    private boolean doRefresh = false;
    /**
     * True while the tools panel is shown. It is passed to setSettingBarAnim as toHide, so each
     * tap on the add button flips the panel.
     */
    private boolean isSetting = false;
    /**
     * Both are needed before a call screen opens. checkPermissions asks only for the ones not yet
     * granted.
     */
    private final String[] MANDATORY_PERMISSIONS = new String[] {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA
    };
    /**
     * Feature switch for the messaging area. It stays false when DataManager has no
     * IM_SHORT_STATUS entry; it chooses between the input layout and the not-open layout and gates
     * calls from list items.
     */
    private boolean status = false; // default

    private CustomBottomSheet mToolsBottomSheet;

    /**
     * The chat is passed through the fragment arguments. runGetChatDetail reads it to request the
     * detail.
     */
    public static IMDetailFragment newInstance(ChatData data) {
        IMDetailFragment fragment = new IMDetailFragment();
        Bundle args = new Bundle();
        // The key must match the one read in onCreate.
        args.putSerializable("chat_data", data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mData stays null, and runGetChatDetail then returns without sending a
        // request.
        if (getArguments() != null)
            mData = (ChatData) getArguments().getSerializable("chat_data");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.notice_im_detail_layout, container, false);

        isRunning = true;

        mIMRecyclerView = view.findViewById(R.id.notice_im_detail_recycler);
        mSendMessageLayout = view.findViewById(R.id.notice_im_enter_layout);
        mCompanyNameText = view.findViewById(R.id.notice_im_companyName);
        mJobNameText = view.findViewById(R.id.notice_im_job);
        mImEditTxt = view.findViewById(R.id.notice_im_edittext);
        mMessageLayout = view.findViewById(R.id.notice_edit_layout);
        mNoOpenLayout = view.findViewById(R.id.not_open_layout);

        LinearLayout videoBtn = view.findViewById(R.id.notice_im_video);
        LinearLayout cellPhoneBtn = view.findViewById(R.id.notice_im_cellphone);
        mAddToolsButton = view.findViewById(R.id.notice_im_add);
        ImageButton sendMsgBtn = view.findViewById(R.id.notice_im_send_out);
        mImToolsLayout = view.findViewById(R.id.notice_im_tools_layout);

        ImageView backBtn = view.findViewById(R.id.notice_im_back);
        ImageView moreBtn = view.findViewById(R.id.notice_im_more);

        // The back and more buttons have their own handlers; the other four buttons share
        // mOnClickListener, which branches on the view id.
        backBtn.setOnClickListener(v -> gotoBack());
        moreBtn.setOnClickListener(v -> showBottomSheet());
        sendMsgBtn.setOnClickListener(mOnClickListener);
        videoBtn.setOnClickListener(mOnClickListener);
        mAddToolsButton.setOnClickListener(mOnClickListener);
        cellPhoneBtn.setOnClickListener(mOnClickListener);

        // The stored value is cast to boolean, so the entry must hold a Boolean when it is
        // present.
        if (DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.IM_SHORT_STATUS) != null) {
            status = (boolean) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.IM_SHORT_STATUS);
        }
        checkIMStatus();

        return view;
    }

    /**
     * Shows either the message area or the not-open layout based on status, then requests the
     * detail whatever the status is. Any exception thrown here is caught and not rethrown.
     */
    private void checkIMStatus() {
        try {
            mMessageLayout.setVisibility(status ? View.VISIBLE : View.GONE);
            mNoOpenLayout.setVisibility(!status ? View.VISIBLE : View.GONE);
            runGetChatDetail();
        } catch (Exception ex) {
            ex.getStackTrace();
        }
    }

    @Override
    public void onResume() {
        mFireBaseEvent = getBaseActivity().getString(R.string.event_im_detail); // Firebase
        super.onResume();
        isRunning = true;
        if (!isFirstOpen) {
            // Only reached when isFirstOpen is false; at that point mIMData may still be null if
            // no detail has loaded.
            IMServiceUtils.start(getActivity(), mIMData);
        }
        // EventBus rejects registering the same subscriber twice, so registration happens only
        // when it is not already in place.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        if (doRefresh) {
            // The 200 ms delay puts the reload after the resume work. The no-argument Handler
            // posts to the looper of the current thread, which is the main thread here.
            new Handler().postDelayed(() -> runGetChatDetail(), 200);
            doRefresh = false;
        }
    }

    @Override
    public void onResult(ResultHttpData resultHttpData) {
        super.onResult(resultHttpData);
        dismissProgressView();
        // A reply counts as a success only with code 200 and non-null data. A reply of 500 shows
        // "500" in the snackbar, and so does 200 with null data, which shows "200".
        if (resultHttpData.getRtnCode() == HttpURLConnection.HTTP_OK && resultHttpData.getRtnData() != null) {
            switch (resultHttpData.getTag()) {
                case 20098: // chat detail
                    createIMData((ChatData) resultHttpData.getRtnData());
                    break;
                case 20099: // update msg read
                    if (resultHttpData.getRtnCode() == HttpURLConnection.HTTP_OK) {
                        BaseStatusResult data = (BaseStatusResult)resultHttpData.getRtnData();
                        // The read-update result is only logged; nothing on screen changes.
                        Log.d(TAG, "Update Msg Read: " + data.getStatus());
                    }
                    break;
            }
        } else {
            if (resultHttpData.getRtnCode() != -2) { // no network don't post this msg
                showBaseSnackBar(String.valueOf(resultHttpData.getRtnCode()));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only logged; the screen refreshes through doRefresh in onResume instead.
        if (requestCode == RESULT_IM_PHONE && resultCode == Activity.RESULT_OK) {
            Log.d(TAG, "onActivityResult - Result Code: OK");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            // Reads the first two results in the order they were requested. Any exception while
            // reading them is caught and discarded.
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED
                    || grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                showBaseSnackBar(getBaseActivity().getResources()
                        .getString(R.string.permission_im_no_granted), R.drawable.icon_view_22_warning);
            }
        } catch (Exception ex) {
            ex.getStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregisters until EventBus no longer lists this fragment, so service events stop
        // reaching a screen that is not visible.
        while (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
            Log.d(TAG, "EventBus - unregister");
        }
        isRunning = false;
        // Makes the next onResume reload the chat detail.
        doRefresh = true;
    }

    @Override
    public void onSoftKeyboardShow() {
        super.onSoftKeyboardShow();
        // With the reversed layout, index 0 is the newest message and sits at the bottom. When the
        // list cannot scroll further toward the end, it jumps to that message so the keyboard does
        // not cover it.
        if (!mIMRecyclerView.canScrollVertically(1)) {
            mIMRecyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void onSoftKeyboardHide() {
        super.onSoftKeyboardHide();
    }

    /**
     * Returns true below API 23, where permissions are granted at install, or when both are
     * already granted. Otherwise it requests the missing ones and returns false, so the call is
     * not made on that tap and the user must tap again after granting.
     */
    private boolean checkPermissions() {
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // runtime permissions exist only since SDK 23
            for (String permission : MANDATORY_PERMISSIONS) {
                if (ContextCompat.checkSelfPermission(getBaseActivity(),
                        permission) != PackageManager.PERMISSION_GRANTED) {
                    listPermissionsNeeded.add(permission);
                }
            }
            if (!listPermissionsNeeded.isEmpty()) {
                String[] array = listPermissionsNeeded.toArray(new String[0]);
                requestPermissions(array, RESULT_IM_PHONE);
                return false;
            }
        }
        return true;
    }

    /**
     * Passed to IMPhoneActivity.setupOpenIntent; status reports from the call screen are ignored.
     */
    private final OnPhoneStatus onPhoneStatus = new OnPhoneStatus() {
        @Override
        public void onPhoneStatus(String status) {
        }
    };

    /**
     * The callback value is the video flag handed to doCallPhone. The callback exists only after
     * setDataToViews has built the adapter, so it checks status and permissions but not
     * isDataLoaded.
     */
    private final OnImItemClickCallback mOnImItemClickCallback = (v) -> {
            if (status && checkPermissions()) {
                doCallPhone(v);
            }
    };

    private final View.OnClickListener mOnClickListener = (v) -> {
        switch (v.getId()) {
            case R.id.notice_im_add:
                // Passing the current isSetting flips the tools panel: if shown it slides out,
                // otherwise it slides in.
                setSettingBarAnim(isSetting);
                break;
            case R.id.notice_im_cellphone:
                // Voice calls need the detail loaded first, because doCallPhone writes into
                // mIMData.
                if (isDataLoaded && checkPermissions()) {
                    doCallPhone(false);
                }
                break;
            case R.id.notice_im_video:
                if (isDataLoaded && checkPermissions()) {
                    doCallPhone(true);
                }
                break;
            case R.id.notice_im_send_out:
                doMsgSubmitAction();
                break;
        }
    };

    /**
     * Handles the rows of the bottom sheet built in showBottomSheet. The company and job pages
     * read their ids from mIMData, and the sheet is dismissed after any tap.
     */
    private View.OnClickListener mImToolsClickListener = (v) -> {
        switch (v.getId()) {
            case R.id.im_tools_company_info:
                gotoNextPage(CompanyDetailFragment.newInstance(mIMData.getCompanyId()));
                break;
            case R.id.im_tools_job_info:
                gotoNextPage(JobDetailFragment.newInstance(mIMData.getJobNo()));
                break;
            case R.id.feed_back_info:
                gotoNextPage(new FeedbackFragment());
                break;
        }
        mToolsBottomSheet.dismiss();
    };

    /**
     * TranslateAnimation takes absolute pixel offsets here. Showing slides the panel from 100 px
     * below up into place and sets isSetting at once. Hiding slides it down 100 px and updates the
     * state only when the animation ends.
     */
    private void setSettingBarAnim(boolean toHide) {
        TranslateAnimation animation = new TranslateAnimation(0, 0, 100, 0);
        if (!toHide) {
            mAddToolsButton.setImageResource(R.drawable.icon_nav_exit);
            animation.setFillAfter(true);
            animation.setDuration(200);

            mImToolsLayout.setVisibility(View.VISIBLE);
            mImToolsLayout.setEnabled(true);
            mImToolsLayout.startAnimation(animation);
            isSetting = true;
        } else {
            animation = new TranslateAnimation(0, 0, 0, 100);
            animation.setFillAfter(true);
            animation.setDuration(200);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mAddToolsButton.setImageResource(R.drawable.icon_30_more);
                    // fillAfter keeps the final offset applied, so the animation is cleared before
                    // the panel is hidden.
                    mImToolsLayout.clearAnimation();
                    mImToolsLayout.setVisibility(View.GONE);
                    mImToolsLayout.setEnabled(false);
                    isSetting = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
        // Starts whichever animation the branch above prepared.
        mImToolsLayout.startAnimation(animation);
    }

    /**
     * Trims the text first, so "  hi " is sent as "hi". Empty text, or a chat not yet loaded,
     * returns early and leaves the input untouched. Otherwise the message goes to the service and
     * is also put into the local list right away with the current time.
     */
    private void doMsgSubmitAction() {
        String msg = mImEditTxt.getText().toString().trim();
        if (msg.isEmpty() || !isDataLoaded) {
            return;
        }

        // save data
        mIMData.setMsg(msg);
        // Message type 0 is the value set for typed text messages.
        mIMData.setMsgType(0);
        IMServiceUtils.sendMessage(getBaseActivity(), mIMData);

        // update list
        Calendar calendar = Calendar.getInstance();
        Date currentLocalTime = calendar.getTime();
        // onMessageReceiver uses the same pattern, so the time strings there compare equal at
        // one-second precision.
        @SuppressLint("SimpleDateFormat") DateFormat date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN);
        String currentTime = date.format(currentLocalTime);
        ChatData.ChatMsg temp = new ChatData.ChatMsg(msg, 0, 0, currentTime);
        // Index 0 holds the newest message, which the reversed layout draws at the bottom.
        mData.getChatMsgList().add(0, temp);
        // The adapter is set because isDataLoaded is only true after setDataToViews installs it.
        mIMRecyclerView.getAdapter().notifyDataSetChanged();
        mIMRecyclerView.scrollToPosition(0);

        mImEditTxt.setText("");
    }

    /**
     * Tells the server the chat was read (tag 20099). It is called from onMessageReceiver only
     * after mIMData exists, which means createIMData has already set mData.
     */
    private void runUpdateMsgRead() {
        if (getUserData() == null) {
            return;
        }
        // update readTime
        ApiManager.getInstance().updateMsgRead(20099, getUserData().getUserID(),
                mData.getCompanyID(), mData.getCompanyUserID(), mData.getJobNo(), IMDetailFragment.this);
    }

    /**
     * Needs both a logged-in user and a chat. The progress view shown here is dismissed in
     * onResult.
     */
    private void runGetChatDetail() {
        if (getUserData() == null || mData == null) {
            return;
        }
        showCustomProgressView(true);
        ApiManager.getInstance().getChatDetail(20098, getUserData().getUserID(),
                mData.getCompanyID(), mData.getCompanyUserID(), mData.getJobNo(), IMDetailFragment.this);
    }

    private void createIMData(ChatData data) {
        try {
            // From here on mData holds the full detail with its message list, not the summary
            // given to newInstance.
            mData = data;
            // The base IMData comes from Utils; the chat's company and job fields are then copied
            // onto it.
            mIMData = Utils.createIMData(getBaseActivity());
            mIMData.setCompanyId(data.getCompanyID());
            mIMData.setCompanyUserId(data.getCompanyUserID());
            mIMData.setCompanyName(data.getCompanyName());
            mIMData.setCompanyLogoUrl(data.getCompanyLogoUrl());
            mIMData.setJobNo(data.getJobNo());
            mIMData.setJobName(data.getJobName());
            if (!mData.isCanReply()) { // if company close this room, not start service
                showBaseSnackBar(getBaseActivity().getResources().getString(R.string.tips_im_company_disabled));
            } else {
                IMServiceUtils.start(getActivity(), mIMData);
            }
            // If anything above throws, the exception is caught, the views are not filled, and
            // isDataLoaded stays false.
            setDataToViews(mData);
        } catch (Exception ex) {
            ex.getStackTrace();
        }
    }

    /**
     * Writes the video flag onto the shared mIMData and passes it to the call screen as the
     * "_im_data" extra. Setting doRefresh reloads the chat when this screen resumes.
     */
    private void doCallPhone(boolean isVideo) {
        mIMData.setVideoPhone(isVideo);
        if (getBaseActivity() != null) {
            Intent newIntent = IMPhoneActivity.setupOpenIntent(new Intent(), getBaseActivity(), onPhoneStatus);
            // With SINGLE_TOP, an IMPhoneActivity already on top of the stack is reused instead of
            // a second one being opened.
            newIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            newIntent.putExtra("_im_data", mIMData);
            startActivityForResult(newIntent, RESULT_IM_PHONE);
            doRefresh = true;
        } else {
            showBaseSnackBar(getBaseActivity().getString(R.string.im_cell_fail));
        }
    }

    /**
     * Fills the views with the loaded chat detail.
     * @param data value
     */
    private void setDataToViews(ChatData data) {
        if (data == null || getView() == null) {
            return;
        }
        boolean canReply = data.isCanReply();
        // When the company does not allow replies, the input row is hidden.
        mSendMessageLayout.setVisibility(canReply ? View.VISIBLE : View.GONE);

        mCompanyNameText.setText(data.getCompanyName());
        mJobNameText.setText(data.getJobName());

        // A new adapter is built on every load, so a reload from onResume replaces the whole list.
        IMMsgListRecycleAdapter adapter = new IMMsgListRecycleAdapter(getBaseActivity(), data, mOnImItemClickCallback);
        mIMRecyclerView.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(getBaseActivity());
        // Reverse layout together with stack-from-end puts index 0 at the bottom and fills the
        // list upward, like a chat log.
        manager.setReverseLayout(true);
        manager.setStackFromEnd(true);
        mIMRecyclerView.setLayoutManager(manager);
        mIMRecyclerView.scrollToPosition(0);

        isDataLoaded = true;
    }

    private void showBottomSheet() {
        // Inflated with no parent, since the bottom sheet supplies the container. A new sheet is
        // built on each tap of the more button.
        View view = getBaseActivity().getLayoutInflater().inflate(R.layout.bottom_sheet_im_custom_layout, null);

        RelativeLayout jobBtn = view.findViewById(R.id.im_tools_job_info);
        RelativeLayout compBtn = view.findViewById(R.id.im_tools_company_info);
        RelativeLayout feedBtn = view.findViewById(R.id.feed_back_info);

        jobBtn.setOnClickListener(mImToolsClickListener);
        compBtn.setOnClickListener(mImToolsClickListener);
        feedBtn.setOnClickListener(mImToolsClickListener);

        mToolsBottomSheet = new CustomBottomSheet(getBaseActivity(), 4, view);
        mToolsBottomSheet.setBottomSheetTitle(getBaseActivity().getResources().getString(R.string.work_type));
        mToolsBottomSheet.show();
    }

    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onEnterChatEvent(ServiceEvent.ConnectionStatusEvent event) {
        Log.i(TAG, "Got connection code: " + event.getStatus() + ", msg: " + event.getMsg());
        switch (event.getStatus()) {
            case InstantMessageService.CONNECTION_STATUS_CONNECTED: // connected
                IMServiceUtils.enterChat(getActivity(), mIMData);
                IMServiceUtils.readMessage(getBaseActivity(), mIMData);
                break;
            case InstantMessageService.CONNECTION_STATUS_DISCONNECTED: // error
                IMServiceUtils.start(getActivity(), mIMData);
                break;
        }
    }

    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onMessageStatusEvent(ServiceEvent.MessageStatusEvent event) {
        Log.i(TAG, "Got msg status code: " + event.getStatus() + ", msg: " + event.getMsg());
        switch (event.getStatus()) {
            case InstantMessageService.MSG_STATUS_SEND_SUCCESS: // success
                Log.d(TAG, "Msg Status: Success!!");
                break;
            case InstantMessageService.MSG_STATUS_SEND_DISCONNECTED: // service disconnected
                Log.e(TAG, "Msg Status: Service disconnected!!");
                if (mIMData != null) {
                    IMServiceUtils.start(getActivity(), mIMData);
                    IMServiceUtils.readMessage(getActivity(), mIMData);
                }
                break;
            case InstantMessageService.MSG_STATUS_SEND_ERROR: // error
                Log.e(TAG, "Msg Status: Error!!");
                break;
        }
    }

    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onMessageReceiver(ServiceEvent.MessageEvent event) {
        IMData temp = event.getData();
        Log.d(TAG, "Got msg data: " + temp);
        if (mIMData == null || !mIMData.checkSameRoomData(temp)) {
            return;
        }

        // create chat view
        @SuppressLint("SimpleDateFormat") DateFormat date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN);
        // The arrival time, not a time from the message itself, is stamped on the new entry.
        String currentTime = date.format(new Date());
        ChatData.ChatMsg chatMsg = new ChatData.ChatMsg(0, temp.getMsg(), 0, 0, currentTime);

        // check msg -> prevent additional request msg by service
        if (mData != null && !mData.getChatMsgList().isEmpty()
                && mData.getChatMsgList().get(0).getMsg().equals(chatMsg.getMsg())
                && mData.getChatMsgList().get(0).getTime().equals(chatMsg.getTime())) {
            // Duplicate check: the newest entry is dropped when its text and second-precision time
            // both match. For example, "hello" delivered twice at 10:00:05 is added once, but
            // "hello" again at 10:00:06 is added.
            return;
        }

        // add data
        if (mData != null) {
            // Inserted at index 0 to match the reversed layout. The list refreshes only when an
            // adapter has been set.
            mData.getChatMsgList().add(0, chatMsg);
            if (mIMRecyclerView != null && mIMRecyclerView.getAdapter() != null) {
                mIMRecyclerView.getAdapter().notifyDataSetChanged();
            }
        }

        runUpdateMsgRead();

        // Marks the message read in the service using the received data, not mIMData.
        IMServiceUtils.readMessage(getBaseActivity(), temp);
    }

}
