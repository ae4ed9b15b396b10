/*
 * Runs the login screen, which offers account-and-password login and Facebook login. Account login
 * checks that both fields are filled, then calls the inherited startToLogin with loginCallBack.
 * loginCallBack picks the next page from flags that earlier pages left in DataManager. Facebook
 * login starts from a declaration dialog and uses the current access token, or clicks the SDK
 * LoginButton to get one. A Graph "me" request then returns the user JSON, and after a one-second
 * delay its id is sent with the stored device data under tag 20008. onResult either saves the
 * login or offers LoginLinkFbFragment when the Facebook id is not yet bound.
 */
package dorvovia.app1111.view.Login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.CustomLib.view.CustomDialog.CustomDialogCallBack;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.JobData.DeclarationData;
import com.lorderel.api.data.JobData.JobDetailData;
import com.lorderel.api.data.JobData.UserData;
import com.lorderel.function.connect.ResultHttpData;
import tw.com.torrovik.IMAndroidSdk.LogInfo;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.gson.Gson;

import dorvovia.app1111.InterViewCallback.LoginSuccessCallBack;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.UtilsView.BaseWebViewActivity;
import dorvovia.app1111.view.Application.DeliveryFragment;
import dorvovia.app1111.view.Collection.MyCollectionFragment;
import dorvovia.app1111.view.CustomView.CustomEditText;
import dorvovia.app1111.view.Login.ForgetPassword.ForgetFirstFragment;
import dorvovia.app1111.view.Login.Register.LoginRegisterSuccessFrgment;
import dorvovia.app1111.view.Login.Register.RegisterFirstFragment;
import dorvovia.app1111.view.home.DeclarationDialog;

import org.json.JSONObject;

public class LoginFragment extends LoginBaseFragment {
    /**
     * Static, so it is shared by every LoginFragment instance; newInstance sets it and
     * onDestroyView resets it to an empty string.
     */
    public static String mFromPage;
    private DataManager dataManager;
    private CustomEditText mUserAccount, mUserPassword;
    private LoginButton mFBLoginButton;
    private CallbackManager callbackManager;
    private String mFbId;

    /**
     * The argument goes into the static field, not into a Bundle, so the most recent call decides
     * mFromPage for every instance.
     */
    public static LoginFragment newInstance(String inputFromPage) {
        mFromPage = inputFromPage;
        LoginFragment loginFragment = new LoginFragment();
        return loginFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The SDK is initialised and app events are activated before any Facebook class in this
        // fragment is used.
        FacebookSdk.sdkInitialize(FacebookSdk.getApplicationContext());
        AppEventsLogger.activateApp(getBaseActivity());

        dataManager = DataManager.getInstance(getBaseActivity());
        // Must exist before the first onActivityResult call, which forwards into it, and before
        // the btnTrueFb click registers its FacebookCallback on it.
        callbackManager = CallbackManager.Factory.create();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View viewRoot = inflater.inflate(R.layout.login_fragment, container, false);

        ImageView back_press_icon = (ImageView) viewRoot.findViewById(R.id.back_press_icon);
        back_press_icon.setOnClickListener(v -> gotoBack());

        Button btnToRegister = (Button) viewRoot.findViewById(R.id.login_register_button);
        btnToRegister.setOnClickListener(v -> {
            gotoRegisterPage();
        });

        TextView btnForgetPsw = (TextView) viewRoot.findViewById(R.id.login_forget_psw);
        btnForgetPsw.setOnClickListener(v -> {
            sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_forgetpassword), "click", false);
            gotoNextPage(new ForgetFirstFragment());
        });

        TextView txtMember = (TextView) viewRoot.findViewById(R.id.txt_member_rule);
        txtMember.setOnClickListener(v -> {
            // The tap is ignored only when canClickAgain() is false and isDoubleClick() is true;
            // any other combination opens the web page.
            if (!Utils.canClickAgain() && Utils.isDoubleClick()) {
                return;
            }
            sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_app_information_member), "click", false);
            BaseWebViewActivity.open(getBaseActivity().getString(R.string.vip_memberRead), "https://m.jobbank.example/memberRead.asp", false, getBaseActivity());
        });

        Button login_button = (Button) viewRoot.findViewById(R.id.login_button);
        login_button.setOnClickListener(mClickListener);


        TextView login_fb_button = (TextView) viewRoot.findViewById(R.id.login_fb_button);
        login_fb_button.setOnClickListener(mClickListener);

        mUserAccount = (CustomEditText) viewRoot.findViewById(R.id.login_userid);
        mUserPassword = (CustomEditText) viewRoot.findViewById(R.id.login_password);

        mFBLoginButton = (LoginButton) viewRoot.findViewById(R.id.btnTrueFb);
        // Only the public_profile permission is requested. setFragment(this) sends the SDK's login
        // result to this fragment's onActivityResult, which hands it to callbackManager.
        mFBLoginButton.setReadPermissions("public_profile");
        mFBLoginButton.setOnClickListener(mClickListener);
        mFBLoginButton.setFragment(this);

        // Must run after both CustomEditText fields above are looked up, because setupEditTexts
        // dereferences them.
        setupEditTexts();

        return viewRoot;
    }

    private void gotoRegisterPage() {
        sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_login_join_now), "click", false);
        gotoNextPage(new RegisterFirstFragment());
    }

    @Override
    public void onResume() {
        // Assigned before super.onResume() so the value is already set when the base
        // implementation runs.
        mFireBaseEvent = getBaseActivity().getString(R.string.event_login);
        super.onResume();
        getBaseActivity().noTitle();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the three routing flags that loginCallBack reads, so a later login screen does
        // not act on a stale job, report or collection request.
        DataManager.getInstance(getBaseActivity()).removeData(DataManagerKey.LOGIN_JOB_DATA);
        DataManager.getInstance(getBaseActivity()).removeData(DataManagerKey.LOGIN_DATA_REPORT);
        DataManager.getInstance(getBaseActivity()).removeData(DataManagerKey.LOGIN_JOB_DATA_COLLECT);
        mFromPage =  "";
    }

    /**
     * Returns the event_login string whatever mFromPage holds.
     */
    private String checkFromPageData() {
        return getBaseActivity().getString(R.string.event_login);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding, the FacebookCallback registered in mClickListener would never
        // receive the LoginButton result.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResult(ResultHttpData resultData) {
        super.onResult(resultData);

        // Only a 200 response with data is handled, and only tag 20008, the tag fbLoginHandle2
        // sends. Any other code except -2 opens the failure dialog; -2 is ignored.
        if (resultData.getRtnCode() == 200 && resultData.getRtnData() != null) {
            if (resultData.getTag() == 20008) {
                dismissProgressView();

                UserData user_data = (UserData) resultData.getRtnData();
                boolean check = user_data.isLoginSuccess();

                // A false isLoginSuccess means the Facebook id is not bound to an account, so the
                // user is offered the linking page instead.
                if (!check) {
                    setFbaccountFail();
                } else {
                    try {
                        getDeviceId();
                        UserData userData = (UserData) resultData.getRtnData();
                        // mFbId was set in fbLoginHandle2 before the request went out; it is
                        // attached here so the Gson JSON saved under USER_DATA carries it,
                        // together with ISLOGIN=true, both written with the persistent flag.
                        userData.setFbid(mFbId);
                        String userJson = new Gson().toJson(userData);
                        dataManager.setData(SharedPreferencesKey.ISLOGIN, true, true);
                        dataManager.setData(SharedPreferencesKey.USER_DATA, userJson, true);
                        dataManager.removeData(DataManagerKey.HOMERECOMMEND_DATA);
                        sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_fb_login), "click", false);

                        //清除登入之前的Fragment
                        getBaseActivity().clearBackstack();
                        showBaseSnackBar(getBaseActivity().getString(R.string.login_success),R.drawable.icon_view_22_success);
                    } catch (Exception e) {
                        e.getStackTrace();
                    }
                }
            }
        } else if (resultData.getRtnCode() != -2) {
            // Covers non-200 codes and also a 200 response whose data is null.
            showResultFailDialog(resultData.getRtnCode());
        }
    }

    private void setFbaccountFail() {
        // Drops the Graph JSON cached by fbLoginCheck, but the FBID preference stays, and
        // LoginLinkFbFragment reads it. Only the no-argument dataCallBack, the confirm path, opens
        // the linking page.
        dataManager.removeData(DataManagerKey.Login_FB_Data);
        String checkID = getBaseActivity().getString(R.string.system_title);

        showCustomDialog(checkID, getBaseActivity().getString(R.string.error_fb_not_binding_account),
                new CustomDialogCallBack() {
                    @Override
                    public void dataCallBack(String data) {

                    }

                    @Override
                    public void dataCallBack() {
                        gotoNextPage(new LoginLinkFbFragment());
                    }
                });
    }

    //=====方法/click事件等=======================================
    private void setupEditTexts() {

        mUserAccount.setEditTitle(getBaseActivity().getResources().getString(R.string.id));
        // The account allows at most 20 characters and the password at most 14; the same limits
        // and masking are used in LoginLinkFbFragment.
        mUserAccount.setEditTextMaxCount(20);
        mUserAccount.setOnTextChangeListener(textCallBack);
        mUserAccount.setOnFocusChangeListener(mFocusListener);
        mUserAccount.getTitle().setTextSize(16);

        mUserPassword.setEditTitle(getBaseActivity().getResources().getString(R.string.psw));
        mUserPassword.showVisibility(true);
        mUserPassword.setEditTextMaxCount(14);
        mUserPassword.getEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());
        mUserPassword.setOnTextChangeListener(textCallBack);
        mUserPassword.setOnFocusChangeListener(mFocusListener);
        mUserPassword.getTitle().setTextSize(16);
    }

    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One listener serves the account login button, the custom Facebook button and the SDK
            // LoginButton; they are told apart by view id.
            switch (v.getId()) {
                case R.id.login_button:
                    // The event is sent and the keyboard hidden before validation, so both happen
                    // even when a field is empty.
                    sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_login_login), "click", false);//踩點記錄

                    Utils.hideKeyboard(getBaseActivity());
                    checkLoginData();
                    break;
                case R.id.login_fb_button:
                    fbLoginEvent();
                    break;
                case R.id.btnTrueFb:
                    // Registered on each btnTrueFb click, just before the SDK starts its login.
                    // onSuccess relies on fbLoginCheck finding the new current token; onCancel and
                    // onError each dismiss the progress view and show the same failure snack bar.
                    LoginManager.getInstance().registerCallback(callbackManager,
                            new FacebookCallback<LoginResult>() {
                                @Override
                                public void onSuccess(LoginResult loginResult) {
                                    if (!fbLoginCheck()) {
                                        dismissProgressView();
                                        showBaseSnackBar(getBaseActivity().getString(R.string.fb_login_fail), R.drawable.icon_view_22_error);
                                    }
                                }

                                @Override
                                public void onCancel() {
                                    LogInfo.e(LoginFragment.class.getSimpleName(), "onCancel");
                                    dismissProgressView();
                                    showBaseSnackBar(getBaseActivity().getString(R.string.fb_login_fail), R.drawable.icon_view_22_error);
                                }

                                @Override
                                public void onError(FacebookException error) {
                                    LogInfo.e(LoginFragment.class.getSimpleName(), "onError: " + error);
                                    dismissProgressView();
                                    showBaseSnackBar(getBaseActivity().getString(R.string.fb_login_fail), R.drawable.icon_view_22_error);
                                }
                            });
                    break;
            }
        }
    };

    /**
     * Resets the field's background on any focus change, gaining or losing, because hasFocus is
     * not checked.
     */
    private View.OnFocusChangeListener mFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (v.equals(mUserAccount.getEditText())) {
                mUserAccount.setEditBackgroundNormal();
            }

            if (v.equals(mUserPassword.getEditText())) {
                mUserPassword.setEditBackgroundNormal();
            }
        }
    };

    /**
     * Shows a declaration dialog of form 5 with setRepeat(false) before Facebook login. On
     * confirm, fbLoginCheck starts the Graph request when a token already exists. Otherwise the
     * code clicks mFBLoginButton, which reaches the btnTrueFb case of mClickListener.
     */
    private void fbLoginEvent() {
        DeclarationData declarationData = new DeclarationData();
        declarationData.setRepeat(false);
        declarationData.setForm(5);
        declarationData.setImageDraw(getBaseActivity().getResources().getDrawable(R.drawable.img_100x100_facebook_fast));
        declarationData.setTitle(getBaseActivity().getString(R.string.login_from_facebook));
        declarationData.setContent(getBaseActivity().getString(R.string.data_from_facebook));
        DeclarationDialog.newInstance(getBaseActivity(), declarationData, new CustomDialogCallBack() {
            @Override
            public void dataCallBack(String data){

            }

            @Override
            public void dataCallBack() {
                if (!fbLoginCheck()) {
                    mFBLoginButton.performClick();
                }
            }
        }).show(getBaseActivity().getSupportFragmentManager());
    }



    /**
     * Only the first matching case runs: a stored JobDetailData opens DeliveryFragment; else a
     * true report flag sets OPEN_REPORT_DIALOG; else a collect flag opens MyCollectionFragment;
     * else the success page opens. For example, with no job data, the report flag false and the
     * collect flag true, the collection page opens with that boolean as isBasic.
     */
    private LoginSuccessCallBack loginCallBack = new LoginSuccessCallBack() {
        @Override
        public void OnLoginSuccess(UserData user) {
            JobDetailData data = null;

            if (DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.LOGIN_JOB_DATA) != null) {
                data = (JobDetailData) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.LOGIN_JOB_DATA);
            }

            boolean showReportDialog = false;
            if (DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.LOGIN_DATA_REPORT) != null) {
                showReportDialog = (boolean) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.LOGIN_DATA_REPORT);
            }

            if (data != null) {
                DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.JOBDETAILDATA, data);
                // gotoBack runs before gotoNextPage, so the destination is opened after leaving
                // the login page; the key is removed only afterwards.
                gotoBack();
                gotoNextPage(new DeliveryFragment());
                DataManager.getInstance(getBaseActivity()).removeData(DataManagerKey.LOGIN_JOB_DATA);
            } else if (showReportDialog) {
                gotoBack();
                DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.OPEN_REPORT_DIALOG, true);
                DataManager.getInstance(getBaseActivity()).removeData(DataManagerKey.LOGIN_DATA_REPORT);
            } else if (DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.LOGIN_JOB_DATA_COLLECT) != null){
                boolean isBasic = (boolean) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.LOGIN_JOB_DATA_COLLECT);
                gotoBack();
               gotoNextPage(MyCollectionFragment.getInstance(isBasic));
               DataManager.getInstance(getBaseActivity()).removeData(DataManagerKey.LOGIN_JOB_DATA_COLLECT);
            }else {
                // This fallback is the only branch that does not call gotoBack first.
                gotoNextPage(new LoginRegisterSuccessFrgment(user.getName(), false));
            }
        }

        @Override
        public void OnLoginFail() {

        }
    };

    /**
     * Both values are trimmed. The account is checked first, so when both fields are empty only
     * the account tip appears; startToLogin runs only when both are non-empty.
     */
    private void checkLoginData() {
        String id = mUserAccount.getEditText().getText().toString().trim();
        String psw = mUserPassword.getEditText().getText().toString().trim();
        if (TextUtils.isEmpty(id)) {
            showBaseSnackBar(getBaseActivity().getResources().getString(R.string.tips_correct_id),R.drawable.icon_view_22_warning);
        } else if (TextUtils.isEmpty(psw)) {
            showBaseSnackBar(getBaseActivity().getResources().getString(R.string.tips_correct_psw),R.drawable.icon_view_22_warning);
        } else {
            startToLogin(id, psw, loginCallBack);
        }
    }

    //======================================================================================================

    public boolean fbLoginCheck() {
        try {
            AccessToken accessToken = AccessToken.getCurrentAccessToken();
            if (accessToken != null) {
                LogInfo.d(LoginFragment.class, "Session is opening!!");
                GraphRequest request = GraphRequest.newMeRequest(
                        accessToken, (object, response) -> {
                            LogInfo.d(LoginFragment.class.getSimpleName(), "FB Login Success!!");
                            fbLoginHandle(object);
                            dataManager.setData(DataManagerKey.Login_FB_Data, object);
                        });
                request.executeAsync();
                return true;
            } else {
                LogInfo.e(LoginFragment.class, "Session does not open!!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void fbLoginHandle(JSONObject user) {
        try {
            showCustomProgressView(true);
            // With a 1000 ms total and a 1000 ms interval, onFinish fires once about one second
            // after the progress view is shown; onTick does nothing.
            new CountDownTimer(1000, 1000) {
                @Override
                public void onTick(long arg0) {
                }

                @Override
                public void onFinish() {
                    fbLoginHandle2(user);
                }
            }.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void fbLoginHandle2(JSONObject user) {
        try {
            if (user != null) {
                // The id is kept in mFbId for onResult and also saved persistently under FBID,
                // which LoginLinkFbFragment reads when binding.
                mFbId = user.optString("id");
                dataManager.setData(SharedPreferencesKey.FBID, mFbId, true);
                LogInfo.d(LoginFragment.class, "FB ID:" + mFbId);

                // Each of the three stored values defaults to an empty string when it is missing;
                // a stored value is cast to String.
                String tokenId = "";
                if (dataManager.getData(SharedPreferencesKey.TOKEN_ID, true) != null) {
                    tokenId = (String) dataManager.getData(SharedPreferencesKey.TOKEN_ID, true);
                }

                String deviceId = "";
                if (dataManager.getData(SharedPreferencesKey.DEVICE_ID, true) != null) {
                    deviceId = (String) dataManager.getData(SharedPreferencesKey.DEVICE_ID, true);
                }

                String phoneModel = "";
                if (dataManager.getData(SharedPreferencesKey.PHONE_MODEL, true) != null) {
                    phoneModel = (String) dataManager.getData(SharedPreferencesKey.PHONE_MODEL, true);
                }

                // Tag 20008 lets onResult recognise this response, and this fragment receives it
                // as the listener. A null user skips the call and shows the failure snack bar
                // instead.
                ApiManager.getInstance().getFbLoginUserData(20008, mFbId,
                        deviceId, tokenId, phoneModel, Utils.getAppVersionCode(getBaseActivity()), this);
            } else {
                dismissProgressView();
                showBaseSnackBar(getBaseActivity().getString(R.string.fb_login_fail), R.drawable.icon_view_22_error);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
