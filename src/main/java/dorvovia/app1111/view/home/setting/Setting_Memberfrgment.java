/*
 * Shows the member settings screen: rows for password change, Facebook linking, trade and company
 * locks, phone/email verification, self-recommendation and logout, with every row click routed
 * through one listener by view id. Each server call passes this fragment as the receiver, and
 * onResult dispatches the reply by its request tag: 20001 logout, 20009 Facebook link, 20010
 * Facebook unlink, 20142 member status. Each onResume requests the status again, and
 * getManageDataSuccess writes it into the row values. Facebook linking goes LoginManager →
 * onActivityResult → callbackManager → fbLoginHandle → a Graph "me" request →
 * link1111AccountAndFacebook with the stored id and password.
 */
package dorvovia.app1111.view.home.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.CustomLib.view.CustomDialog.CustomDialogCallBack;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.JobData.CollectResult;
import com.lorderel.api.data.JobData.ManageData;
import com.lorderel.api.data.JobData.UserData;
import com.lorderel.function.connect.ResultHttpData;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import dorvovia.app1111.CustomMenu.CareerTreasureChest.ScrollChangeListenerFragment;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.home.setting.MemoRecommend.SelfRecommendedFragment;

import java.util.Arrays;

import org.json.JSONObject;

public class Setting_Memberfrgment extends ScrollChangeListenerFragment {
    private DataManager mDatamanager;
    /**
     * Kept as fields so async replies in onResult and getManageDataSuccess can rewrite their
     * values; they stay null until onCreateView has run setupAllButton.
     */
    private NoticeItemView connectFBLayout, lockTradeLayout, lockCompanyLayout, attestLayout, recommendedLayout;
    /**
     * Only the no-argument callback, fired when the logout dialog is confirmed, starts the logout
     * request; the message variant does nothing.
     */
    private CustomDialogCallBack logoutDialogCallback = new CustomDialogCallBack() {
        @Override
        public void dataCallBack() {
            startLogout();
        }

        @Override
        public void dataCallBack(String message) {

        }
    };
    /**
     * Dispatches on the clicked view's id, so each case id must match an id that setupAllButton
     * binds this listener to.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.logout_button:
                    // The confirmation dialog is offered only to a logged-in user; otherwise the
                    // click does nothing.
                    if (!isLogin()) return;
                    showCustomDialog(getBaseActivity().getResources().getString(R.string.setting_logout), getBaseActivity().getResources().getString(R.string.check_logout), logoutDialogCallback);
                    break;
                case R.id.changepassword_layout:
                    gotoNextPage(ChangePasswordFragment.newInstance(false));
                    break;
                case R.id.connect_facebook_layout:
                    // With no user data the Facebook row ignores the click, because both branches
                    // below read fields of it.
                    if (getUserData() == null) return;
                    //判斷是否結算綁定，或是已解除綁定
                    if (!getUserData().isFbLinked() && getUserData().getFbid() != null) {
                        // Confirming starts the Facebook login; its result comes back through
                        // onActivityResult to the callback registered in fbLoginHandle. After an
                        // unlink the fbid is set to "", which is non-null, so the next click lands
                        // in this branch again.
                        showCustomDialog(getBaseActivity().getString(R.string.system_title), getBaseActivity().getString(R.string.binding_done_fb), new CustomDialogCallBack() {
                            @Override
                            public void dataCallBack() {
                                LoginManager.getInstance().logInWithReadPermissions(Setting_Memberfrgment.this, Arrays.asList("public_profile"));
                            }

                            @Override
                            public void dataCallBack(String message) {

                            }
                        });
                    } else {
                        showCustomDialog(getBaseActivity().getString(R.string.system_title), getBaseActivity().getString(R.string.binding_done_cancel), new CustomDialogCallBack() {
                            @Override
                            public void dataCallBack() {
                                // The unlink reply arrives in onResult under tag 20010.
                                ApiManager.getInstance().unlink1111AccountAndFacebook(20010, getUserData().getUserID(), Setting_Memberfrgment.this);
                            }

                            @Override
                            public void dataCallBack(String message) {

                            }
                        });
                    }
                    break;
                case R.id.lock_trade_layout:
                    gotoNextPage(new LockTradeFragment());
                    break;
                case R.id.lock_company_layout:
                    gotoNextPage(new LockCompanyFragment());
                    break;
                case R.id.attest_phone_mail_layout:
                    gotoNextPage(new BindingPhoneEmailFragment());
                    break;
                case R.id.self_recommended_layout:
                    gotoNextPage(new SelfRecommendedFragment());
                    break;
            }
        }
    };
    /**
     * Created in setupFaceBookButton during onCreateView; onActivityResult dereferences it, so the
     * view must have been created before a login result arrives.
     */
    private CallbackManager callbackManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Obtained here so startLogout, logoutSuccess, linkFBAccount and linkFbAccountHandle can
        // read and clear stored data later.
        mDatamanager = DataManager.getInstance(getBaseActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.member_notice_layout, container, false);
        ((NestedScrollView) view.findViewById(R.id.notice_nested_scroll)).setOnScrollChangeListener(getScrollChangeListener());
        setupAllButton(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from a page this screen opened requests the status
        // again.
        getMemberStatus();
    }

    private void getMemberStatus() {
        showCustomProgressView(true);
        // Shows progress first; the reply arrives as tag 20142, and getManageDataSuccess dismisses
        // the progress.
        ApiManager.getInstance().getManageStatus(20142, getUserData().getUserID(), this);
    }


    private void setupAllButton(View view) {
        LinearLayout logoutButton = (LinearLayout) view.findViewById(R.id.logout_button);
        NoticeItemView changePasswordLayout = (NoticeItemView) view.findViewById(R.id.changepassword_layout);
        connectFBLayout = (NoticeItemView) view.findViewById(R.id.connect_facebook_layout);
        lockTradeLayout = (NoticeItemView) view.findViewById(R.id.lock_trade_layout);
        lockCompanyLayout = (NoticeItemView) view.findViewById(R.id.lock_company_layout);
        attestLayout = (NoticeItemView) view.findViewById(R.id.attest_phone_mail_layout);
        recommendedLayout = (NoticeItemView) view.findViewById(R.id.self_recommended_layout);

        changePasswordLayout.setItemTitle(getBaseActivity().getString(R.string.change_password));
        changePasswordLayout.setValueText(getBaseActivity().getString(R.string.change_your_password));

        connectFBLayout.setItemTitle(getBaseActivity().getString(R.string.connect_to_facebook));
        connectFBLayout.setValueText(getBaseActivity().getString(R.string.can_use_fb_fast_login));
        connectFBLayout.setDidverLine(false);

        lockTradeLayout.setItemTitle(getBaseActivity().getString(R.string.lock_trade));
        lockTradeLayout.setValueText(getBaseActivity().getString(R.string.to_lock_you_want_trade));

        lockCompanyLayout.setItemTitle(getBaseActivity().getString(R.string.lock_company));
        lockCompanyLayout.setValueText(getBaseActivity().getString(R.string.to_lock_you_want_company));

        recommendedLayout.setItemTitle(getBaseActivity().getString(R.string.title_self_recommand));
        recommendedLayout.setValueText(getBaseActivity().getString(R.string.edit_self_recommand));

        attestLayout.setItemTitle(getBaseActivity().getString(R.string.connect_to_phone_email));
        // Default text, which getManageDataSuccess replaces only when at least one of mobile or
        // email is verified.
        attestLayout.setValueText(getBaseActivity().getString(R.string.not_connect));
        attestLayout.setDidverLine(false);


        changePasswordLayout.setOnClickListener(mOnClickListener);
        connectFBLayout.setOnClickListener(mOnClickListener);
        lockTradeLayout.setOnClickListener(mOnClickListener);
        lockCompanyLayout.setOnClickListener(mOnClickListener);
        attestLayout.setOnClickListener(mOnClickListener);
        recommendedLayout.setOnClickListener(mOnClickListener);

        logoutButton.setOnClickListener(mOnClickListener);

        // Runs on each view creation, so a new CallbackManager is created and the login callback
        // registered again.
        setupFaceBookButton();
    }

    private void setupFaceBookButton() {
        callbackManager = CallbackManager.Factory.create();
        fbLoginHandle();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands the activity result to the Facebook SDK so the callback registered in
        // fbLoginHandle fires.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void startLogout() {
        // Nothing can be read before onCreate has set the DataManager.
        if (mDatamanager == null) return;
        try {
            // The logout request is sent only when a DEVICE_ID is stored; the channel id sent is
            // computed by Utils.getDeviceUUID, not taken from that stored value.
            if (mDatamanager.getData(SharedPreferencesKey.DEVICE_ID, true) != null) {
                String channelId = Utils.getDeviceUUID(getBaseActivity());
                showCustomProgressView(true);
                ApiManager.getInstance().LogoutJob(20001, channelId, this);
            }
        } catch (Exception ex) {
            ex.getStackTrace();
        }
    }


    @Override
    public void onResult(ResultHttpData result) {
        super.onResult(result);
        // A null result returns before the progress view is dismissed.
        if (result == null) return;
        dismissProgressView();
        // A 500 reply to the status request returns silently, leaving the rows at their default
        // texts.
        if (result.getRtnCode() == 500 && result.getTag() == 20142)
            return;

        // Only 200 replies are acted on; any other code just dismisses the progress view.
        if (result.getRtnCode() == 200) {
            switch (result.getTag()) {
                case 20001:
                    dismissProgressView();
                    // Without returned data, local data is not cleared and the user stays logged
                    // in.
                    if (result.getRtnData() == null) return;
                    sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_set_member_logout), "click", false);
                    logoutSuccess();
                    break;
                case 20009:
                    dismissProgressView();
                    if (result.getRtnData() == null) return;
                    CollectResult cresult = (CollectResult) result.getRtnData();
                    // On a failed link the server message is shown and the stored link state is
                    // left unchanged.
                    if (!cresult.isStatus()) {
                        showBaseSnackBar(cresult.getMessage());
                        return;
                    }
                    UserData data = getUserData();
                    if (data != null) {
                        // The link state is updated on the cached user data and saved back, so
                        // later clicks on the Facebook row take the unlink branch.
                        data.setFbLinkedStatus(true);
                        setUserData(data);
                        showBaseSnackBar(getBaseActivity().getResources().getString(R.string.binding_done), R.drawable.icon_view_22_success);
                        connectFBLayout.setValueText(getBaseActivity().getString(R.string.fb_account_true), true);
                    }
                    break;
                case 20010:
                    if (result.getRtnData() == null) return;
                    CollectResult cresultFabook = (CollectResult) result.getRtnData();
                    if (!cresultFabook.isStatus()) {
                        showBaseSnackBar(cresultFabook.getMessage());
                        return;
                    }
                    showBaseSnackBar(cresultFabook.getMessage(), R.drawable.icon_view_22_success);
                    UserData udata = getUserData();
                    // Clearing the fbid to "" instead of null, together with the false link flag,
                    // sends the next row click into the login branch.
                    udata.setFbid("");
                    udata.setFbLinkedStatus(false);
                    setUserData(udata);
                    connectFBLayout.setValueText(getBaseActivity().getString(R.string.can_use_fb_fast_login), false);
                    // Without a password the account can no longer log in, so log out
                    if (udata.getUserPwd() == null || udata.getUserPwd().isEmpty()) {
                        startLogout();
                    }
                    break;
                case 20142:
                    // A null payload is accepted here; getManageDataSuccess skips it and still
                    // dismisses the progress view.
                    getManageDataSuccess((ManageData) result.getRtnData());
                    break;

            }
        }
    }

    /**
     * Flags arrive as strings and are read with Boolean.parseBoolean, so only "true" in any letter
     * case counts, and null or other text counts as false. Counts above zero are inserted in
     * orange, e.g. a trade count of 3 becomes "已對3產業，隱藏你的履歷" with the 3 coloured; a count of 0
     * leaves the default text. If neither mobile nor email is verified, none of the three branches
     * runs and the default text stays.
     */
    private void getManageDataSuccess(ManageData mData) {
        if (mData != null) {
            try {
                if (Boolean.parseBoolean(mData.getBindingFB())) {
                    connectFBLayout.setValueText(getBaseActivity().getString(R.string.fb_account_true), true);
                }

                if (mData.getTradeCount() > 0) {
                    Spanned spanText = Html.fromHtml("已對<font color=\"#FD860F\">" + mData.getTradeCount() + "</font>產業，隱藏你的履歷");
                    lockTradeLayout.setValueText(spanText);
                }

                if (mData.getCompanyCount() > 0) {
                    Spanned spanText = Html.fromHtml("已對<font color=\"#FD860F\">" + mData.getCompanyCount() + "</font>公司，隱藏你的履歷");
                    lockCompanyLayout.setValueText(spanText);
                }

                if (Boolean.parseBoolean(mData.getMobileValid()) && !Boolean.parseBoolean(mData.getEmailValid())) {
                    Spanned attestSpan = Html.fromHtml("<font color=\"#FD860F\">手機已認證</font>/信箱尚未認證");
                    attestLayout.setValueText(attestSpan);

                } else if (!Boolean.parseBoolean(mData.getMobileValid()) && Boolean.parseBoolean(mData.getEmailValid())) {
                    Spanned attestSpan = Html.fromHtml("手機尚未認證<font color=\"#FD860F\">/信箱已認證</font>");
                    attestLayout.setValueText(attestSpan);

                } else if (Boolean.parseBoolean(mData.getMobileValid()) && Boolean.parseBoolean(mData.getEmailValid())) {
                    Spanned attestSpan = Html.fromHtml("<font color=\"#FD860F\">手機已認證/信箱已認證</font>");
                    attestLayout.setValueText(attestSpan);
                }

            } catch (Exception ex) {
                ex.getStackTrace();
            }
        }
        // Runs whether or not data arrived or parsing threw, so the progress shown by
        // getMemberStatus always closes.
        dismissProgressView();
    }

    private void logoutSuccess() {
        // Removes all DataManager data and saved data before clearing the back stack, so no page
        // left afterwards shows the logged-out account.
        mDatamanager.removeAllData();
        Utils.removeSaveData(getBaseActivity());
        showBaseSnackBar(getBaseActivity().getResources().getString(R.string.tips_logout_success), R.drawable.icon_view_22_success);
        getBaseActivity().clearBackstack();
    }

    private void fbLoginHandle() {
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // The LoginResult is not read; linkFBAccount takes the current access
                        // token instead and returns false when there is none or an exception
                        // occurs.
                        if (!linkFBAccount()) {
                            dismissProgressView();
                            showBaseSnackBar(getBaseActivity().getResources().getString(R.string.fb_login_fail));
                        }
                    }

                    @Override
                    public void onCancel() {
                        dismissProgressView();
                        showBaseSnackBar(getBaseActivity().getResources().getString(R.string.fb_login_fail));
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        dismissProgressView();
                        showBaseSnackBar(getBaseActivity().getResources().getString(R.string.fb_login_fail));
                    }
                });

    }

    private boolean linkFBAccount() {
        try {
            AccessToken accessToken = AccessToken.getCurrentAccessToken();
            if (accessToken != null) {
                // Runs asynchronously once the Graph call returns: it starts the link request
                // first and then stores the "me" JSON, which may be null, under Login_FB_Data.
                GraphRequest request = GraphRequest.newMeRequest(accessToken, (me, response) -> {
                    linkFbAccountHandle(me);
                    mDatamanager.setData(DataManagerKey.Login_FB_Data, me);
                });
                request.executeAsync();
                sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_set_member_fb), "click", false);
                // True means only that the Graph request was queued; a null "me" reply is handled
                // later in linkFbAccountHandle.
                return true;
            }


        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    private void linkFbAccountHandle(JSONObject json) {
        // The link request sends the stored user id and password together with the Facebook id;
        // optString gives "" if the JSON has no "id".
        String userId = (String) mDatamanager.getData(SharedPreferencesKey.USER_ID, true);
        String userPwd = (String) mDatamanager.getData(SharedPreferencesKey.PASSWORD, true);

        if (json != null) {
            showCustomProgressView(true);
            ApiManager.getInstance().link1111AccountAndFacebook(20009, userId, userPwd, json.optString("id"), this);
        } else {
            dismissProgressView();
            // Shows a dialog instead of a snackbar, since this failure comes after the Facebook
            // login itself succeeded.
            getBaseActivity().showDialog(getBaseActivity().getString(R.string.tip_title), getBaseActivity().getString(R.string.fb_login_fail), getString(R.string.btn_ok), null);
        }
    }
}
