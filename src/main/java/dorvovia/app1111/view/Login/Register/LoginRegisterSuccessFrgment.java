/*
 * Shows a greeting after registration and then returns to the start of the back stack. With
 * needLogin set, it reads the stored user id and password and logs in, and the delayed return
 * starts only on login success. Without it, it shows a welcome-back text and starts the delayed
 * return at once. The no-argument constructor leaves userName null and needLogin false, so a
 * recreated instance takes the welcome-back path with no name.
 */
package dorvovia.app1111.view.Login.Register;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.api.data.JobData.UserData;

import dorvovia.app1111.InterViewCallback.LoginSuccessCallBack;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.view.Login.LoginBaseFragment;

import java.util.Timer;
import java.util.TimerTask;

public class LoginRegisterSuccessFrgment extends LoginBaseFragment {

    private TextView mUserText;
    private String userName;
    private boolean needLogin;
    /**
     * Defaults to "" so the non-empty check in setUserData skips login when nothing is stored.
     */
    private String userId = "";
    private String password = "";
    private DataManager mDatamanager;
    private TextView mWelcomeText;

    public LoginRegisterSuccessFrgment(String userName, boolean needLogin) {
        this.userName = userName;
        this.needLogin = needLogin;
    }

    public LoginRegisterSuccessFrgment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDatamanager = DataManager.getInstance(getBaseActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.register_success_layout, container, false);
        mUserText = view.findViewById(R.id.register_username);
        mWelcomeText = view.findViewById(R.id.welcome_1111);
        ImageView mBackButton = view.findViewById(R.id.back_press_icon);
        mBackButton.setOnClickListener(v -> getBaseActivity().clearBackstack());
        setUserData();
        return view;
    }

    @SuppressLint("SetTextI18n")
    private void setUserData() {
        if (!TextUtils.isEmpty(userName)) {
            // The name is appended directly to the "hi" string, with no separator added here.
            mUserText.setText(getBaseActivity().getResources().getString(R.string.hi) + userName);
        }

        if (needLogin) {
            if (mDatamanager.getData(SharedPreferencesKey.USER_ID, true) != null) {
                userId = (String) mDatamanager.getData(SharedPreferencesKey.USER_ID, true);
            }

            if (mDatamanager.getData(SharedPreferencesKey.PASSWORD, true) != null) {
                password = (String) mDatamanager.getData(SharedPreferencesKey.PASSWORD, true);
            }

            // Login starts only when both values were found and are non-empty. Otherwise nothing
            // further happens and the page stays until the user presses back.
            if (userId != null && !userId.isEmpty() && password != null && !password.isEmpty()) {
                startToLogin(userId, password, onLoginCallBack);
            }

        } else {
            mWelcomeText.setText(getBaseActivity().getString(R.string.welcome_back));
            showAnimToNextPage();
        }
    }


    /**
     * Only success moves on. A failed login leaves the user on this page.
     */
    private LoginSuccessCallBack onLoginCallBack = new LoginSuccessCallBack() {
        @Override
        public void OnLoginSuccess(UserData userData) {
            showAnimToNextPage();
        }

        @Override
        public void OnLoginFail() {

        }
    };

    private void showAnimToNextPage() {

        // Created on the calling thread, which here is the UI thread, so posts through it run
        // there. The Timer task itself runs on the timer's own background thread.
        final Handler handler = new Handler();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Any exception from clearing the back stack after the delay is
                            // caught, so the delayed call cannot crash the app.
                            getBaseActivity().clearBackstack();
                        } catch (Exception e) {
                            e.getStackTrace();
                        }
                    }
                });
            }
        };

        Timer timer = new Timer();
        // A 3000 ms delay before the back stack is cleared gives the greeting time to stay on
        // screen.
        timer.schedule(task, 3000);

    }

    @Override
    public void onResume() {
        super.onResume();
        getBaseActivity().noTitle();
    }

    @Override
    public boolean onFragmentBackPressed() {
        // Back always clears the whole back stack instead of popping only this page.
        getBaseActivity().clearBackstack();
        return false;
    }
}
