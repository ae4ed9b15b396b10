/*
 * Last recovery screen. The user signs in with their ID and the temporary password through
 * startToLogin from LoginBaseFragment, and a successful login opens the change-password screen.
 * The ForgetData passed from ForgetSecondFragment lets the feedback button request the temporary
 * password again with the same parameters. After a resend reply arrives, that button is rebound to
 * a call-us dialog. A failed login marks both fields and shows both error labels, and any later
 * edit hides the labels again.
 */
package dorvovia.app1111.view.Login.ForgetPassword;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lorderel.CustomLib.view.CustomDialog.CustomDialogCallBack;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.JobData.InterPasswordData;
import com.lorderel.api.data.JobData.UserData;
import com.lorderel.function.connect.ResultHttpData;

import dorvovia.app1111.InterViewCallback.LoginSuccessCallBack;
import dorvovia.app1111.InterViewCallback.TextWatcherCallBack;
import dorvovia.app1111.R;
import dorvovia.app1111.view.CustomView.CustomEditText;
import dorvovia.app1111.view.Login.LoginBaseFragment;
import dorvovia.app1111.view.home.setting.ChangePasswordFragment;

public class ReLoginFragment extends LoginBaseFragment {
    private TextView feedbackButton;
    private TextView idError;
    private TextView pswError;
    private CustomEditText mIdEditText;
    private CustomEditText mPasswordEditText;
    /**
     * This is null when the no-argument constructor was used, and then checkResendCodes does
     * nothing.
     */
    private ForgetData mData;

    /**
     * Keeps a reference to the caller's ForgetData; this class only reads it.
     */
    public ReLoginFragment(ForgetData mData) {
        this.mData = mData;
    }

    /**
     * Leaves mData null, so a tap on the resend button sends nothing.
     */
    public ReLoginFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.relogin_fragment_layout, container, false);
        mIdEditText = view.findViewById(R.id.forget_id_edit);
        mPasswordEditText = view.findViewById(R.id.forget_password_edit);

        Button newPasswordButton = view.findViewById(R.id.forget_new_password_button);
        feedbackButton = view.findViewById(R.id.relogin_feedback_button);
        view.findViewById(R.id.forget_back).setOnClickListener(v -> gotoBack());
        newPasswordButton.setOnClickListener(v -> setLoginEvent());
        // The feedback button starts out as a resend; getNewPasswordSuccess later rebinds it to
        // the call dialog.
        feedbackButton.setOnClickListener(v -> checkResendCodes());
        idError = view.findViewById(R.id.id_error);
        pswError = view.findViewById(R.id.password_error);
        setupEditText();
        return view;
    }

    private void checkResendCodes() {
        if (mData == null)
            return;
        // This is the same request ForgetSecondFragment sends, tag 20127 with the stored values.
        // No progress view is shown, and the reply is handled in onResult.
        ApiManager.getInstance().getInterimPassword(20127, mData.getUserID(), mData.getWayget(), mData.getMethodcontent(), this);
    }

    private void setupEditText() {
        mIdEditText.setEditTitle(getBaseActivity().getResources().getString(R.string.id));
        mPasswordEditText.setEditTitle(getBaseActivity().getResources().getString(R.string.psw));

        // The password field gets a visibility toggle and starts out masked by
        // PasswordTransformationMethod.
        mPasswordEditText.showVisibility(true);
        mPasswordEditText.getEditText()
                .setTransformationMethod(PasswordTransformationMethod.getInstance());
        // Both fields share one text watcher and one focus listener, which tell the fields apart
        // by the view they receive.
        mIdEditText.setOnTextChangeListener(watcherCallBack);
        mIdEditText.setOnFocusChangeListener(focusChangeListener);
        mPasswordEditText.setOnTextChangeListener(watcherCallBack);
        mPasswordEditText.setOnFocusChangeListener(focusChangeListener);

    }

    private void setLoginEvent() {
        if (mIdEditText == null || mPasswordEditText == null)
            return;

        try {
            String account = mIdEditText.getEditText().getText().toString().trim();
            // Both values are trimmed, so spaces typed at either end of the password are not sent.
            String password = mPasswordEditText.getEditText().getText().toString().trim();
            // The outcome is reported back through successCallBack.
            startToLogin(account, password, successCallBack);
        } catch (Exception e) {
            e.getStackTrace();
        }
    }


    @Override
    public void onResume() {
        // The event name is set before super.onResume runs, so it is already in place during the
        // superclass's onResume.
        mFireBaseEvent = getResources().getString(R.string.event_login_get_help_page);
        super.onResume();
    }

    @Override
    public void onResult(ResultHttpData data) {
        super.onResult(data);
        if (data.getRtnCode() == 200) {
            if (data.getRtnData() != null) {
                // Only a 200 reply with data and tag 20127 reaches the resend handling; any other
                // reply leaves the feedback button unchanged.
                if (data.getTag() == 20127) {
                    getNewPasswordSuccess((InterPasswordData) data.getRtnData());
                }
            }
        }
    }

    // After a resend attempt the feedback button switches to contacting customer service
    private void getNewPasswordSuccess(InterPasswordData data) {
        // Both the icon and the message follow isStatus: success shows a fixed resend string, and
        // failure shows the server's message.
        int iconID;
        if (data.isStatus()) {
            iconID = R.drawable.icon_view_22_success;
        } else {
            iconID = R.drawable.icon_view_22_error;
        }
        String msg;
        if (data.isStatus()) {
            msg = getBaseActivity().getString(R.string.resend_code_success);
        } else {
            msg = data.getMessage();
        }
        showBaseSnackBar(msg, iconID);
        // The button is rebound after both success and failure. Until a reply arrives, each tap
        // sends another resend request; after that, taps open the call dialog.
        feedbackButton.setText(getBaseActivity().getString(R.string.contact_service));
        feedbackButton.setOnClickListener(view -> callFeedBack());
    }


    private void callFeedBack() {
        showCustomDialog(getBaseActivity().getString(R.string.system_title), getBaseActivity().getString(R.string.call_us), new CustomDialogCallBack() {
            @Override
            public void dataCallBack() {
                Intent i = new Intent();
                i.setAction(Intent.ACTION_DIAL);
                i.setData(Uri.parse("tel:0200000000"));
                startActivity(i);
            }

            @Override
            public void dataCallBack(String s) {

            }
        });
    }

    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean isFoces) {
            // The view passed in is compared with each field's inner EditText to find which
            // field's focus changed. Focus gained or lost both reset that field's background,
            // clearing the error look from OnLoginFail, but the error labels stay until text
            // changes.
            if (view.equals(mIdEditText.getEditText())) {
                mIdEditText.setEditBackgroundNormal();
            }

            if (view.equals(mPasswordEditText.getEditText())) {
                mPasswordEditText.setEditBackgroundNormal();
            }
        }
    };

    private LoginSuccessCallBack successCallBack = new LoginSuccessCallBack() {
        @Override
        public void OnLoginSuccess(UserData userData) {
            // A null UserData is treated as a failed login even though the success callback was
            // called.
            if (userData != null) {
                sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_login_get_psw_success),"click",false);
                showBaseSnackBar(getBaseActivity().getResources().getString(R.string.login_success), R.drawable.icon_view_22_success);
                // Logs the success event and shows a snackbar before opening
                // ChangePasswordFragment.
                gotoNextPage(ChangePasswordFragment.newInstance(true), true, true);
            } else {
                showBaseSnackBar(getBaseActivity().getResources().getString(R.string.error_login_failed), R.drawable.icon_view_22_error);
            }
        }

        @Override
        public void OnLoginFail() {
            // OnLoginFail carries no detail about which value was wrong, so both fields and both
            // labels are flagged.
            mIdEditText.setEditBackgroundError();
            mPasswordEditText.setEditBackgroundError();
            idError.setVisibility(View.VISIBLE);
            pswError.setVisibility(View.VISIBLE);
        }
    };

    private TextWatcherCallBack watcherCallBack = new TextWatcherCallBack() {
        @Override
        public void onTextChanged(CustomEditText mView, CharSequence s, int start, int before, int count) {
            // Typing in either field hides both error labels, not just the one for that field.
            mView.setEditBackgroundEditing();
            idError.setVisibility(View.INVISIBLE);
            pswError.setVisibility(View.INVISIBLE);
        }

        @Override
        public void beforeTextChanged(View mView, CharSequence s, int start, int count, int after) {}

        @Override
        public void afterTextChanged(View mView, Editable s) {}
    };
}
