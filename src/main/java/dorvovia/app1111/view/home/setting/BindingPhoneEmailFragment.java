/*
 * Lets the user bind a phone number or an email to their account and shows whether each one is
 * already confirmed. getInstance records which section the screen was opened for; onCreateView
 * then hides the other section, wires the buttons and text watchers, and asks the server for the
 * current confirmation state. Every server reply comes back through onResult and is routed by its
 * request tag: 20094 fills in the fields and button styles, 20093 handles the email code request,
 * and 20092 handles a phone code request. The phone button opens RegisterBindDataFrgment directly,
 * while the email button first validates the address and calls confirmEmail. mRegisterData is the
 * shared state that carries the user's details and the returned code word into the next page.
 */
package dorvovia.app1111.view.home.setting;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lorderel.api.ApiManager;
import com.lorderel.api.data.JobData.ConfirmState;
import com.lorderel.api.data.JobData.ConfirmStateResult;
import com.lorderel.api.data.JobData.UserData;
import com.lorderel.function.connect.ResultHttpData;

import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.Login.Register.RegisterBindDataFrgment;
import dorvovia.app1111.view.Login.Register.RegisterUserData;

public class BindingPhoneEmailFragment extends JobBaseFragment {
    /**
     * Set only when getUserData returns data in onCreateView; getConfirmData sends no request
     * while it is null or empty.
     */
    private String                      userId;
    private EditText                    mBindPhoneText;
    private EditText                    mBindEmailText;
    private ScrollView                  mMainScrollView;
    private RelativeLayout              mBindPhoneButton;
    private RelativeLayout              mBindMailButton;
    /**
     * Recreated on each onCreateView; gotoBindFragment fills in the user details and onResult adds
     * the code word before it is handed to the next fragment.
     */
    private RegisterUserData            mRegisterData;
    private TextView                    mConfirmEmailokText;
    private ImageView                   mConfirmEmailImage;
    private TextView                    mConfirmPhoneokText;
    private ImageView                   mConfirmPhoneImage;
    private UserData   mUserData;

    /**
     * Set by setFrom before the view exists; getInstance sets at most one of them, and if both
     * stay false, both sections stay visible and no dialog is shown.
     */
    private boolean isPhone = false;
    private boolean isMail = false;

    /**
     * Origin codes for getInstance; any other value leaves both isPhone and isMail false.
     */
    public static final int FEOM_RESUME_PHONE = 1;
    public static final int FEOM_RESUME_EMAIL = 2;

    public static BindingPhoneEmailFragment getInstance(int from){
        BindingPhoneEmailFragment fragment = new BindingPhoneEmailFragment();
        fragment.setFrom(from);
        return fragment;
    }

    private void setFrom(int from) {
        switch (from){
            case FEOM_RESUME_PHONE:
                isPhone = true;
                break;
            case FEOM_RESUME_EMAIL:
                isMail = true;
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View root = inflater.inflate(R.layout.bind_phone_email_layout, container, false);
        if (getUserData() != null) {
            mUserData = getUserData();
            userId = mUserData.getUserID();
        }

        LinearLayout phoneLayout = root.findViewById(R.id.bind_phone_layout);
        LinearLayout emailLayout = root.findViewById(R.id.bind_email_layout);

        // The phone origin is checked first, so if both flags were set, only the email section
        // would be hidden.
        if (isPhone) {
            showCustomDialog(getBaseActivity().getString(R.string.change_cellphone_number), getBaseActivity().getString(R.string.change_cellphone_number_need_bind), null);
            emailLayout.setVisibility(View.GONE);
        }
        else if (isMail) {
            showCustomDialog(getBaseActivity().getString(R.string.change_email), getBaseActivity().getString(R.string.change_email_need_bind), null);
            phoneLayout.setVisibility(View.GONE);
        }

        mRegisterData = new RegisterUserData();
        mMainScrollView = root.findViewById(R.id.confirm_root_scrollview);
        mBindPhoneText = root.findViewById(R.id.bind_phone_edit);
        mBindEmailText = root.findViewById(R.id.bind_email_edit);
        mBindPhoneButton = root.findViewById(R.id.bind_phone_button);
        mBindMailButton = root.findViewById(R.id.bind_email_button);
        mConfirmEmailokText = root.findViewById(R.id.bind_email_text);
        mConfirmEmailImage = root.findViewById(R.id.bind_email_image);
        mConfirmPhoneokText = root.findViewById(R.id.bind_phone_text);
        mConfirmPhoneImage = root.findViewById(R.id.bind_phone_image);
        mBindPhoneButton.setOnClickListener(v -> gotoBindFragment(true));
        mBindMailButton.setOnClickListener(v -> gotoBindFragment(false));
        mBindEmailText.addTextChangedListener(mMailTextWatcher);
        mBindPhoneText.addTextChangedListener(mPhoneTextWatcher);

        ImageView imageView = root.findViewById(R.id.back);
        imageView.setOnClickListener(v -> gotoBack());
        // Runs after every view has been looked up, because setStates and the progress view use
        // them when the reply arrives later through onResult.
        getConfirmData();

        return root;
    }

    private void gotoBindFragment(boolean isPhone)
    {
        // Without user data there is nothing to bind, so the tap is ignored without any message.
        if (getUserData() == null) {
            return;
        }

        // Both fields are read on every tap, but only the one for the chosen branch is stored in
        // mRegisterData.
        String strPhone = mBindPhoneText.getText().toString().trim();
        String strEmail = mBindEmailText.getText().toString().trim();
        mRegisterData.setUserID(getUserData().getUserID());
        mRegisterData.setName(getUserData().getName());
        mRegisterData.setBind(true);

        //跳電話確認
        if (isPhone) {
            // The phone number is not validated or sent here; it goes straight to the next
            // fragment, opened with true as its second argument.
            mRegisterData.setPhone(strPhone);

            showCustomProgressView(true);
            RegisterBindDataFrgment frgment = new RegisterBindDataFrgment(mRegisterData, true);
            gotoNextPage(frgment);
        }

        //跳Email認證
        else {
            // Only an address accepted by Utils.checkEmailValid is sent; the 20093 tag makes
            // onResult route the reply to getBindResultSuccess.
            if (Utils.checkEmailValid(strEmail)) {
                mRegisterData.setEmail(strEmail);

                showCustomProgressView(true);
                ApiManager.getInstance().confirmEmail(20093,
                        mRegisterData.getUserID(),
                        mRegisterData.getEmail(),
                        mRegisterData.getName(),
                        "",
                        this);
            } else {
                showBaseSnackBar(getBaseActivity().getString(R.string.input_true_email), R.drawable.icon_view_22_warning);
            }
        }
    }

    @Override
    public void onResume() {
        mFireBaseEvent = getBaseActivity().getString(R.string.event_set_phone_email);  //firebase
        super.onResume();
        getBaseActivity().noTitle();
    }

    @Override
    public void onResult(ResultHttpData result) {
        super.onResult(result);
        // The progress view is closed for every reply, including non-200 codes and replies with no
        // data, before any of them is checked.
        dismissProgressView();
        if(result.getRtnCode() == 200) {
            if(result.getRtnData() == null) {
                return ;
            }
            switch (result.getTag()) {
                case 20092:        //取驗證碼
                    ConfirmStateResult cmsData = (ConfirmStateResult)result.getRtnData();
                    // Any non-empty server message is shown whether or not the request succeeded;
                    // only a true status moves on to the next page.
                    if(!cmsData.getMessage().isEmpty()) {
                        showBaseSnackBar(cmsData.getMessage(), R.drawable.icon_view_22_warning);
                    }

                    if(!cmsData.isStatus()) {
                        return;
                    }

                    sendFireBaseandGAEvent(getString(R.string.event_join_phone_get),"click",false);
                    // The code word returned by the server travels inside mRegisterData to the
                    // next fragment, which is opened with false this time.
                    mRegisterData.setStrWord(cmsData.getStrWord());
                    RegisterBindDataFrgment frgment = new RegisterBindDataFrgment(mRegisterData, false);
                    gotoNextPage(frgment);
                    break;
                case 20093:
                    getBindResultSuccess((ConfirmStateResult) result.getRtnData(), 20093);
                    break;
                case 20094:
                    setStates((ConfirmState)result.getRtnData());
                    break;
            }
        }
    }

    /**
     * Shows the server message, stops on a false status, logs the phone or email analytics event
     * depending on code, then opens the next page with the code word; onResult calls it only with
     * 20093, so the email event is the one sent.
     */
    private void getBindResultSuccess(ConfirmStateResult result, int code) {
        if(!result.getMessage().isEmpty()) {
            showBaseSnackBar(result.getMessage(), R.drawable.icon_view_22_warning);
        }

        if(!result.isStatus()) {
            return;
        }

        if(code == 20092) {
            sendFireBaseandGAEvent(getString(R.string.event_join_phone_get),"click",false);
        }else {
            sendFireBaseandGAEvent(getString(R.string.event_join_email_get),"click",false);

        }

        mRegisterData.setStrWord(result.getStrWord());
        RegisterBindDataFrgment frgment = new RegisterBindDataFrgment(mRegisterData, false);
        gotoNextPage(frgment);
    }


    /**
     * With true, it hides the form and locks the email button as finished; the only call, from
     * getConfirmData, passes false, which just makes the form visible.
     */
    private void showConfirmStateLayout(boolean isShow){
        if(isShow) {
            mMainScrollView.setVisibility(View.GONE);
            mConfirmEmailImage.setVisibility(View.VISIBLE);
            mBindMailButton.setClickable(false);
            mBindMailButton.setBackground(getBaseActivity().getResources().getDrawable(R.drawable.bg_bind_disable_button));
            mConfirmEmailokText.setText(getBaseActivity().getResources().getString(R.string.get_code_finish));
        } else {
            mMainScrollView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Prefills the fields with the server's values, and only non-empty values overwrite what is
     * typed. Setting the text fires the text watchers, so the two status calls at the end run last
     * and decide how both buttons finally look.
     */
    private void setStates(ConfirmState data){
        if(data == null) {
            return;
        }

        try {
            if (data.getMobile() != null && !data.getMobile().isEmpty()){
                mBindPhoneText.setText(data.getMobile());
            }

            if (data.getEmail() != null && !data.getEmail().isEmpty()){
                mBindEmailText.setText(data.getEmail());
            }

            if(data.isMobileConfirmed()){
                mBindMailButton.setBackground(getBaseActivity().getResources().getDrawable(R.drawable.bg_bind_disable_button));
                mBindPhoneButton.setClickable(false);
            }else {
                mBindMailButton.setBackground(getBaseActivity().getResources().getDrawable(R.drawable.bg_bind_phone_email_button));
                mBindPhoneButton.setClickable(true);
            }

            showEmailConfirmedStatus(data.isEmailConfirmed());
            showPhoneConfirmedStatus(data.isMobileConfirmed());

        }catch (Exception ex){
            Log.e("BindingPhoneEmailFragment", "setStates failed", ex);
        }

    }

    /**
     * Makes the form visible, shows progress, and requests the confirmation state under tag 20094;
     * the reply reaches setStates through onResult.
     */
    private void getConfirmData() {
        if (userId == null || userId.isEmpty()) {
            return;
        }

        showConfirmStateLayout(false);
        showCustomProgressView(true);
        ApiManager.getInstance().checkConfirmState(20094, userId, this);
    }

    /**
     * true shows the email as bound: the button is greyed and unclickable, the text says finished
     * and the check image appears. false restores the clickable "get code" look and hides the
     * image.
     */
    private void showEmailConfirmedStatus(boolean bool){
        if(bool){
            mBindMailButton.setBackground(getBaseActivity().getResources().getDrawable(R.drawable.bg_bind_disable_button));
            mBindMailButton.setClickable(false);
            mConfirmEmailokText.setText(getBaseActivity().getResources().getString(R.string.finish_bind));
            mConfirmEmailokText.setTextColor(getBaseActivity().getResources().getColor(R.color.gray));
            mConfirmEmailImage.setVisibility(View.VISIBLE);
        }else{
            mBindMailButton.setBackground(getBaseActivity().getResources().getDrawable(R.drawable.bg_bind_phone_email_button));
            mBindMailButton.setClickable(true);
            mConfirmEmailokText.setText(getBaseActivity().getResources().getString(R.string.to_get_code));
            mConfirmEmailokText.setTextColor(getBaseActivity().getResources().getColor(R.color.normal_gray));
            mConfirmEmailImage.setVisibility(View.GONE);
        }
    }

    /**
     * Same styling as showEmailConfirmedStatus, applied to the phone button, text and image.
     */
    private void showPhoneConfirmedStatus(boolean bool){
        if(bool){
            mBindPhoneButton.setBackground(getBaseActivity().getResources().getDrawable(R.drawable.bg_bind_disable_button));
            mBindPhoneButton.setClickable(false);
            mConfirmPhoneokText.setText(getBaseActivity().getResources().getString(R.string.finish_bind));
            mConfirmPhoneokText.setTextColor(getBaseActivity().getResources().getColor(R.color.gray));
            mConfirmPhoneImage.setVisibility(View.VISIBLE);
        }else{
            mBindPhoneButton.setBackground(getBaseActivity().getResources().getDrawable(R.drawable.bg_bind_phone_email_button));
            mBindPhoneButton.setClickable(true);
            mConfirmPhoneokText.setText(getBaseActivity().getResources().getString(R.string.to_get_code));
            mConfirmPhoneokText.setTextColor(getBaseActivity().getResources().getColor(R.color.normal_gray));
            mConfirmPhoneImage.setVisibility(View.GONE);
        }
    }

    /**
     * Enables the phone button only for input of exactly 10 characters that differs from the
     * stored mobile number. For example, a 9-character entry, or one equal to the stored number,
     * gets the disabled "cannot bind" look instead.
     */
    private TextWatcher mPhoneTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads mUserData on every keystroke, including the ones caused by setText in
            // setStates.
            if(s.length() > 0 && s.length() == 10 && !s.toString().equals(mUserData.getMobilePhone())){
                if (mUserData.getMobilePhone().equals(s) && mUserData.isMobileConfirmed()) {
                    showPhoneConfirmedStatus(true);
                } else {
                    showPhoneConfirmedStatus(false);
                }
            } else {
                mBindPhoneButton.setBackground(getBaseActivity().getResources().getDrawable(R.drawable.bg_bind_disable_button));
                mBindPhoneButton.setClickable(false);

                mConfirmPhoneokText.setText(getBaseActivity().getResources().getString(R.string.cannot_bind));

                mConfirmPhoneImage.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * For non-empty input, the confirmed style appears only when the text matches the stored email
     * and that email is confirmed; clearing the field leaves the previous style unchanged.
     */
    private TextWatcher mMailTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if(s.length() > 0){
                if (mUserData.getEmail().equals(s.toString()) && mUserData.isEmailConfirmed()) {
                    showEmailConfirmedStatus(true);
                }else{
                    showEmailConfirmedStatus(false);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
}
