/*
 * Runs the code-verification step either for a new registration or for binding a phone or email to
 * an account. Once the view is built, setupView calls checkBindTimeStamp, which either reuses a
 * phone code saved in the last five minutes or asks the server to send a code. Server replies come
 * back through onResult, where the isFirst flag sends a code-request reply to getBindResultSuccess
 * and every later confirm reply to getResultSuccess. Submitting the typed code sends the full
 * registration when isRegister is set and the data is not yet bound; otherwise it sends a confirm
 * request. For phones only, a five-minute CountDownTimer blocks the resend button, and the timer
 * is cancelled with the view.
 */
package dorvovia.app1111.view.Login.Register;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.JobData.ConfirmStateResult;
import com.lorderel.api.data.JobData.RegisterData;
import com.lorderel.api.data.JobData.UserData;
import com.lorderel.function.connect.ResultHttpData;
import com.google.gson.Gson;

import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.Utils.Utils;

import java.util.Calendar;

public class RegisterBindDataFrgment extends JobBaseFragment {
    private DataManager mDatamanager;
    private TextView mActionTitle, mStrWord;
    private Button mResendButton, mSendBindCodeButton;
    private RegisterUserData mData;
    private EditText mBindCodeEdit;
    private View includLayout;
    /**
     * isFirst is true while the next confirm reply answers a code request; isRegister separates a
     * new registration from binding to an existing account; isGetAgain marks that the user pressed
     * resend.
     */
    private boolean isFirst, isRegister, isGetAgain;
    private CountDownTimer mCountDownTimer;


    /**
     * Used when the system recreates the page; the data and the mode come back from the arguments.
     */
    public RegisterBindDataFrgment() {
    }

    /**
     * isNotReg sets both isRegister and isFirst, and it is also stored in the arguments so a
     * recreated instance gets back the same mode.
     */
    public RegisterBindDataFrgment(RegisterUserData data, boolean isNotReg) {
        this.mData = data;
        this.isRegister = isNotReg;
        this.isFirst = isNotReg;
        Bundle args = new Bundle();
        args.putSerializable("data", data);
        args.putBoolean("is_not_reg", isNotReg);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDatamanager = DataManager.getInstance(getBaseActivity());
        // When the fields are still unset, as after recreation through the empty constructor, both
        // flags are restored from the same stored boolean.
        if (mData == null && getArguments() != null) {
            mData = (RegisterUserData) getArguments().getSerializable("data");
            isRegister = isFirst = getArguments().getBoolean("is_not_reg");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.register_bind_layout, container, false);
        mActionTitle = v.findViewById(R.id.bind_action_title);
        setupView(v);
        return v;
    }


    private void setupView(View view) {
        ImageView close = view.findViewById(R.id.back_press_icon);
        includLayout = view.findViewById(R.id.check_phone_code_layout);
        mSendBindCodeButton = includLayout.findViewById(R.id.check_confirm_phone);
        mBindCodeEdit = includLayout.findViewById(R.id.confirm_phone_edit);
        mResendButton = includLayout.findViewById(R.id.resend_phone_code);
        mStrWord = includLayout.findViewById(R.id.bind_strWord);
        close.setOnClickListener(v -> gotoBack());
        mSendBindCodeButton.setOnClickListener(v -> sendBindCode());
        // Resending sets isFirst again, so the reply is handled as a fresh code request (new
        // timestamp, alert, full countdown) rather than as a verification.
        mResendButton.setOnClickListener(v -> {
            isGetAgain = true;
            isFirst = true;
            bindData("");
        });

        // This has to run after the views above are found, because it can call
        // showCheckCodeLayout, which writes to includLayout and mStrWord.
        checkBindTimeStamp();
    }


    /**
     * Decides whether to reuse a recent phone code or to ask for a new one. It reads the saved
     * JSON record of phone, code and send time, then works out how many seconds have passed since
     * that send.
     */
    private void checkBindTimeStamp() {
        long now_time = Calendar.getInstance().getTime().getTime();
        RegisterTimeData timeData = new RegisterTimeData();
        boolean isEmail = !(mData.getEmail() == null || mData.getEmail().isEmpty());
        boolean isPhone = false;
        try {
            if (mDatamanager.getData(SharedPreferencesKey.REGISTER_TIME_STAMP, true) != null) {
                timeData = new Gson().fromJson((String) mDatamanager.getData(SharedPreferencesKey.REGISTER_TIME_STAMP, true), RegisterTimeData.class);
            }
            // The saved record only counts for this same phone number; for an email, isPhone stays
            // false.
            if (!isEmail && mData.getPhone().equals(timeData.getPhoneNum())) {
                isPhone = true;
            }
            // Example: a code saved 100 seconds ago gives dd = 100, and showCheckCodeLayout(100)
            // then starts a 200-second countdown.
            int dd = (int) ((now_time - timeData.getTime()) / 1000);
            // When binding rather than registering, no code is requested here; the layout just
            // opens with a full countdown.
            if (!isRegister) {
                showCheckCodeLayout(0);
                return;
            }

            // Inside the five-minute window the saved code is shown again and the countdown
            // resumes, so no second code is sent.
            if (isPhone && dd < 60 * 5) { //5分鐘驗證過
                mData.setStrWord(timeData.getCode());
                showCheckCodeLayout(dd);
            } else {
                if (isEmail || isFirst || dd > 60 * 5) { //手機歸零　信箱　沒電話紀錄　時間超過
                    checkLastBindType();
                } else {
                    showCheckCodeLayout(dd);
                }
            }
        } catch (Exception ex) {
            ex.getStackTrace();
        }
    }

    /**
     * Asks the server to send a code by confirming with an empty code. A phone takes precedence
     * over an email, and the reply carries tag 20092 or 20093 into onResult.
     */
    private void checkLastBindType() {
        if (mData == null) {
            return;
        }
        try {
            if (!TextUtils.isEmpty(mData.getPhone())) {
                showCustomProgressView(true);
                ApiManager.getInstance().confirmMobile(20092, mData.getUserID(), mData.getPhone(), mData.getName(), "", this);
            } else if (!TextUtils.isEmpty(mData.getEmail())) {
                showCustomProgressView(true);
                ApiManager.getInstance().confirmEmail(20093, mData.getUserID(), mData.getEmail(), mData.getName(), "", this);
            }
        } catch (Exception ex) {
            ex.getStackTrace();
        }
    }


    private void getBindResultSuccess(ConfirmStateResult result) {
        if (!result.getMessage().isEmpty())
            showBaseSnackBar(result.getMessage(), R.drawable.icon_view_22_warning);
        // A null code passes this check and only an empty one ends the page, as does a false
        // status.
        if (!result.isStatus() || (result.getStrWord() != null && result.getStrWord().isEmpty())) {
            gotoBack();
            return;
        }
        // Only phone codes get a timestamp record, so reopening for an email always asks for a new
        // code.
        if (!(mData.getEmail() != null && !mData.getEmail().isEmpty())) {
            long now_time = Calendar.getInstance().getTime().getTime();
            RegisterTimeData data = new RegisterTimeData();
            data.setCode(result.getStrWord());
            data.setPhoneNum(mData.getPhone());
            data.setTime(now_time);
            String dataJson = new Gson().toJson(data);
            mDatamanager.setData(SharedPreferencesKey.REGISTER_TIME_STAMP, dataJson, true);
        }
        mData.setStrWord(result.getStrWord());
        checkBindType();
    }

    //獲得輸入欄位的資料
    private void sendBindCode() {
        if (mBindCodeEdit == null) {
            return;
        }
        String code = mBindCodeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            showBaseSnackBar(getBaseActivity().getResources().getString(R.string.enter_code_wrong), R.drawable.icon_view_22_warning);
            return;
        }
        // A registration that is not yet bound sends all account fields together with the code in
        // one request; every other case only confirms the code.
        if (isRegister && !mData.isBind()) {
            allDataFinishResult(code);
        } else {
            bindData(code);
        }
    }


    /**
     * Shows an alert naming the phone, or the email if there is no phone, sets the matching title,
     * and starts the full five-minute countdown.
     */
    private void checkBindType() {
        if (mData == null) {
            return;
        }
        RegisterAlert alert = new RegisterAlert(!TextUtils.isEmpty(mData.getPhone()) ? mData.getPhone() : mData.getEmail());
        try {
            //設定類型
            if (!TextUtils.isEmpty(mData.getPhone())) {
                mActionTitle.setText(getBaseActivity().getResources().getString(R.string.phone_bind_data));
            } else if (!TextUtils.isEmpty(mData.getEmail())) {
                mActionTitle.setText(getBaseActivity().getResources().getString(R.string.email_bind_data));
            }
            alert.show(getBaseActivity().getSupportFragmentManager());
            showCheckCodeLayout(0);
        } catch (Exception ex) {
            ex.getStackTrace();
        }
    }

    /**
     * An empty code asks for one to be sent, while a non-empty code is checked; the phone is
     * chosen whenever it is non-empty.
     */
    private void bindData(String code) {
        showCustomProgressView(true);
        if (mData.getPhone() != null && !mData.getPhone().isEmpty()) {
            ApiManager.getInstance().confirmMobile(20092, mData.getUserID(), mData.getPhone(), mData.getName(), code, this);
        } else {
            ApiManager.getInstance().confirmEmail(20093, mData.getUserID(), mData.getEmail(), mData.getName(), code, this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getBaseActivity().noTitle();
    }

    @Override
    public void onDestroyView() {
        // Cancelling stops timer ticks from touching views that no longer exist once the view is
        // destroyed.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onResult(ResultHttpData result) {
        super.onResult(result);
        dismissProgressView();
        // If the code is not 200 or the data is null, nothing happens beyond hiding the progress
        // view.
        if (result.getRtnCode() == 200 && result.getRtnData() != null) {
            switch (result.getTag()) {
                case 20038:
                    RegisterData data = (RegisterData) result.getRtnData();
                    if (data.isStatus()) {
                        sendFireBaseandGAEvent(getString(R.string.event_join_ok), getBaseActivity().getString(R.string.join_vip_success), false);
                        facebookLogEvent("fb_mobile_complete_registration", new Bundle());
                        registerSuccess(data);
                    } else {
                        showBaseSnackBar(data.getMessage(), R.drawable.icon_view_22_error);
                    }
                    break;

                case 20092:
                case 20093:
                    ConfirmStateResult bindData = (ConfirmStateResult) result.getRtnData();
                    // isFirst is cleared before handling, so the next reply with these tags goes
                    // to getResultSuccess.
                    if (isFirst) {
                        isFirst = false;
                        getBindResultSuccess(bindData);
                    } else {
                        getResultSuccess(bindData);
                    }
                    break;
            }
        }
    }


    /**
     * Handles a verification reply. On failure it logs a phone or email failure event and stops.
     * On success it marks the matching contact as confirmed in the saved user data, stores that
     * data again, and may restart the countdown or leave the page.
     */
    private void getResultSuccess(ConfirmStateResult result) {
        String get_userData = (String) mDatamanager.getData(SharedPreferencesKey.USER_DATA, true);
        UserData data = new Gson().fromJson(get_userData, UserData.class);
        if (!result.getMessage().isEmpty())
            showBaseSnackBar(result.getMessage(), R.drawable.icon_view_22_warning);
        if (!result.isStatus()) {
            if (mData.getPhone() != null && !mData.getPhone().isEmpty()) {
                sendFireBaseandGAEvent(getString(R.string.event_join_phone_page_fail), "", false);
            } else {
                sendFireBaseandGAEvent(getString(R.string.event_join_email_page_fail), "", false);
            }
            return;
        }

        if (mData.getPhone() != null && !mData.getPhone().isEmpty()) {
            sendFireBaseandGAEvent(getString(R.string.event_join_phone_page_success), "", false);
            data.setMobileConfirmed(true);
            data.setMobilePhone(mData.getPhone());
        } else {
            sendFireBaseandGAEvent(getString(R.string.event_join_email_page_success), "", false);
            data.setEmailConfirmed(true);
            data.setEmail(mData.getEmail());
        }
        setUserData(data);
        if (!TextUtils.isEmpty(result.getStrWord()))
            mData.setStrWord(result.getStrWord());

        //是註冊或是再次獲取驗證
        if (isRegister || isGetAgain) {
            // The countdown restarts after a resend or during registration, and isGetAgain is
            // cleared so later replies leave the timer alone.
            showCheckCodeLayout(0);
            isGetAgain = false;
        }

        // For data that is already bound, a successful confirmation ends this page.
        if (mData.isBind() && result.isStatus()) {
            gotoBack();
        }
    }

    //呈現驗證
    @SuppressLint("SetTextI18n")
    private void showCheckCodeLayout(long doTime) {
        // doTime is the number of seconds already used from the five-minute window. Only phones
        // get the title change and the countdown; for email the code layout is just shown.
        try {
            Utils.hideKeyboard(getBaseActivity());
            includLayout.setVisibility(View.VISIBLE);
            // The code word is shown with a trailing " -", so it reads as a prefix before the
            // digits the user types.
            if (!TextUtils.isEmpty(mData.getStrWord()))
                mStrWord.setText(mData.getStrWord() + " -");
            boolean isEmail = !(mData.getEmail() == null || mData.getEmail().isEmpty());
            if (!isEmail) {
                mActionTitle.setText(getBaseActivity().getResources().getString(R.string.phone_bind_data));
                setDownCountText(doTime);
            }
        } catch (Exception ex) {
            ex.getStackTrace();
        }
    }

    /**
     * Counts down the rest of the five-minute window, with one tick per second. Example: dotime
     * 120 gives (300 - 120) * 1000 = 180000 ms.
     */
    private void setDownCountText(long dotime) {
        TextView confirm_phone_number = includLayout.findViewById(R.id.confirm_phone_number);
        TextView title = includLayout.findViewById(R.id.resend_phone_title_text);
        // Any earlier timer is cancelled first, so two countdowns never write to the same views.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        CountDownTimer countDownTimer = new CountDownTimer((60 * 5 - dotime) * 1000, 1000) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(long l) {
                mResendButton.setClickable(false);
                mResendButton.setBackground(getBaseActivity().getResources().getDrawable(R.drawable.bg_bind_disable_button));
                confirm_phone_number.setVisibility(View.VISIBLE);
                // The remaining milliseconds are divided down to whole seconds: a tick at 179999
                // ms shows 179.
                confirm_phone_number.setText(getBaseActivity().getResources().getString(R.string.please_wait) + l / 1000 + getBaseActivity().getResources().getString(R.string.secound));
                title.setText(getBaseActivity().getResources().getString(R.string.reget_code));
            }

            @Override
            public void onFinish() {
                mResendButton.setClickable(true);
                mResendButton.setBackground(getBaseActivity().getResources().getDrawable(R.drawable.bg_bind_phone_email_data_button));
                mResendButton.setTextColor(getBaseActivity().getResources().getColor(R.color.button_color));
                confirm_phone_number.setVisibility(View.GONE);
                title.setText(getBaseActivity().getResources().getString(R.string.now_can_get_recode));
            }
        };
        countDownTimer.start();
        // The timer is kept in the field so that onDestroyView and the next call can cancel it.
        mCountDownTimer = countDownTimer;
    }

    /**
     * Sends the full registration, tag 20038, with the typed code. The nation is sent as the
     * string form of its number, and the blank arguments stay empty.
     */
    private void allDataFinishResult(String checkCode) {
        if (mData == null) {
            return;
        }
        showCustomProgressView(true);

        String nation = String.valueOf(mData.getNationData().getNo());
        String user = mData.getUserID();
        String name = mData.getName();
        String pass = mData.getPassword();
        String sex = mData.getrSex();
        String mobile = mData.getPhone();
        String email = mData.getEmail();
        ApiManager.getInstance().insertResumenew(20038,
                nation, user, name, pass, sex, "", mobile, email, "", "", "", "", "", "", "", "",
                null, Utils.getAppVersionCode(getBaseActivity()), checkCode, this);

    }

    /**
     * The user ID and password are saved before moving on to the success page.
     */
    private void registerSuccess(RegisterData data) {
        if (data == null) {
            return;
        }
        String username = mData.getUserID();
        String password = mData.getPassword();
        mDatamanager.setData(SharedPreferencesKey.USER_ID, username, true);
        mDatamanager.setData(SharedPreferencesKey.PASSWORD, password, true);
        LoginRegisterSuccessFrgment registerSuccessFrgment = new LoginRegisterSuccessFrgment(mData.getName(), true);
        gotoNextPage(registerSuccessFrgment);
    }

}
