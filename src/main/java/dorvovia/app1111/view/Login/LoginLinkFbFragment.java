/*
 * Binds the Facebook id that LoginFragment saved under FBID to an existing account. The user
 * enters an id and password, which startToLogin checks once both are non-empty. On success,
 * loginCallBack reads the same fields again and sends them with the Facebook id to
 * link1111AccountAndFacebook under tag 20009. onResult marks the stored user as Facebook-linked
 * and clears the back stack, or shows the server's message when the status is false.
 */
package dorvovia.app1111.view.Login;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lorderel.api.ApiManager;
import com.lorderel.api.data.JobData.CollectResult;
import com.lorderel.api.data.JobData.UserData;
import com.lorderel.function.connect.ResultHttpData;

import dorvovia.app1111.InterViewCallback.LoginSuccessCallBack;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.view.CustomView.CustomEditText;
import dorvovia.app1111.view.Login.Register.RegisterFirstFragment;

public class LoginLinkFbFragment extends LoginBaseFragment {
    private CustomEditText mIdEdit, mPswEdit;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View viewRoot = inflater.inflate(R.layout.fb_link_layout, container, false);

        setupView(viewRoot);

        return viewRoot;
    }

    private void setupView(View view) {

        mIdEdit = (CustomEditText) view.findViewById(R.id.fb_userid);
        mPswEdit = (CustomEditText) view.findViewById(R.id.fb_password);

        Button btnLogin = (Button) view.findViewById(R.id.fb_bind_button);
        btnLogin.setOnClickListener(v -> {
            bindFbCheckEvent();
        });

        TextView btnRegister = (TextView) view.findViewById(R.id.fb_to_register);
        btnRegister.setOnClickListener(v -> {
            gotoNextPage(new RegisterFirstFragment());
        });

        ImageView backIcon = (ImageView) view.findViewById(R.id.back_press_icon);
        backIcon.setOnClickListener(v -> {
            gotoBack();
        });

        setupEditTexts();
    }

    /**
     * Uses the same empty checks as LoginFragment.checkLoginData; resultValue only holds the tip
     * text that is shown.
     */
    private void bindFbCheckEvent() {
        String resultValue = "";
        String id = mIdEdit.getEditText().getText().toString().trim();
        String psw = mPswEdit.getEditText().getText().toString().trim();
        if (TextUtils.isEmpty(id)) {
            resultValue = getBaseActivity().getResources().getString(R.string.tips_correct_id);
            showBaseSnackBar(resultValue,R.drawable.icon_view_22_warning);
        } else if (TextUtils.isEmpty(psw)) {
            resultValue = getBaseActivity().getResources().getString(R.string.tips_correct_psw);
            showBaseSnackBar(resultValue,R.drawable.icon_view_22_warning);
        } else {
            startToLogin(id, psw, loginCallBack);
        }
    }

    private void setupEditTexts() {
        mIdEdit.setEditTitle(getBaseActivity().getResources().getString(R.string.id));
        mIdEdit.setEditTextMaxCount(20);
        // The limits match LoginFragment's: 20 characters for the id and 14 for the masked
        // password.
        mIdEdit.setOnTextChangeListener(textCallBack);
        mIdEdit.setOnFocusChangeListener(mFocusListener);

        mPswEdit.setEditTitle(getBaseActivity().getResources().getString(R.string.psw));
        mPswEdit.showVisibility(true);
        mPswEdit.setEditTextMaxCount(14);
        mPswEdit.getEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());
        mPswEdit.setOnTextChangeListener(textCallBack);
        mPswEdit.setOnFocusChangeListener(mFocusListener);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Runs after startToLogin succeeds. The id and password are read again from the fields rather
     * than taken from userData, so they must still hold the values just used. With no stored FBID
     * the page goes back and shows a warning, and no link request is sent.
     */
    private LoginSuccessCallBack loginCallBack = new LoginSuccessCallBack() {
        @Override
        public void OnLoginSuccess(UserData userData) {
            getDeviceId();
            String fbid = "";
            if (dataManager.getData(SharedPreferencesKey.FBID, true) != null) {
                fbid = (String) dataManager.getData(SharedPreferencesKey.FBID, true);

                String memberID = mIdEdit.getEditText().getText().toString().trim();
                String memberPassword = mPswEdit.getEditText().getText().toString().trim();
                // The dataManager used here is inherited from LoginBaseFragment, and the fragment
                // itself receives the response in onResult.
                ApiManager.getInstance().link1111AccountAndFacebook(20009,
                        memberID, memberPassword, fbid, LoginLinkFbFragment.this);
            } else {
                gotoBack();
                showBaseSnackBar(getBaseActivity().getResources().getString(R.string.get_fb_id_fail),R.drawable.icon_view_22_warning);
            }
        }

        @Override
        public void OnLoginFail() {

        }
    };

    @Override
    public void onResult(ResultHttpData resultData) {
        super.onResult(resultData);

        // Only a 200 response with tag 20009 and non-null data is handled. If the status is true
        // but getUserData() returns null, nothing is shown and the page stays open.
        if (resultData.getRtnCode() == 200) {
            if (resultData.getTag() == 20009 && resultData.getRtnData() != null) {
                CollectResult result = (CollectResult) resultData.getRtnData();
                if (result.isStatus()) {
                    UserData user = getUserData();
                    if (user != null) {
                        user.setFbLinkedStatus(true);
                        setUserData(user);
                        showBaseSnackBar(getBaseActivity().getResources().getString(R.string.binding_done),R.drawable.icon_view_22_success);
                        getBaseActivity().clearBackstack();
                    }
                } else {
                    // A false status shows the message that came back from the server.
                    showBaseSnackBar(result.getMessage());
                }
            }
        }
    }

    /**
     * Resets the background of whichever field changed focus, in either direction, just as
     * LoginFragment's listener does.
     */
    private View.OnFocusChangeListener mFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (v.equals(mIdEdit.getEditText())) {
                mIdEdit.setEditBackgroundNormal();
            }

            if (v.equals(mPswEdit.getEditText())) {
                mPswEdit.setEditBackgroundNormal();
            }

        }
    };

}
