/*
 * Base fragment for login screens. It sends the login request, stores the session on success, and
 * keeps Firebase age and sex topics in step with the member's profile. startToLogin keeps the id,
 * password and callback in fields, reads the token, device id and phone model from DataManager,
 * shows progress and calls the login API with tag 20000. onResult routes a 200 reply by tag to
 * setLoginSuccess. That method saves the user data and credentials, notifies the callback, then
 * sends an FCM insert with tag 20147. startToLogin must run before the reply arrives, because
 * setLoginSuccess reads the fields it sets.
 */
package dorvovia.app1111.view.Login;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.lorderel.CustomLib.framework.DataManager;
import tw.com.torrovik.IMAndroidSdk.LogInfo;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.JobData.StatusResult;
import com.lorderel.api.data.JobData.UserData;
import com.lorderel.function.connect.ResultHttpData;
import com.google.gson.Gson;

import dorvovia.app1111.InterViewCallback.LoginSuccessCallBack;
import dorvovia.app1111.InterViewCallback.TextWatcherCallBack;
import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.MainActivity;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.CustomView.CustomEditText;

public class LoginBaseFragment extends JobBaseFragment {

    /**
     * Shared DataManager, assigned in onCreate. It is null before onCreate runs.
     */
    public DataManager dataManager;

    private String mUserID;
    private String mPassword;

    private LoginSuccessCallBack mCallBack;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataManager = DataManager.getInstance(getBaseActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onResult(ResultHttpData result) {
        super.onResult(result);
        // Only a 200 reply with non-null data is handled, and its tag picks the handler. Any other
        // code except -2 shows the no-response snackbar, while -2 is passed over without a
        // message.
        if (result.getRtnCode() == 200 && result.getRtnData() != null) {
            switch (result.getTag()) {
                case 20000:
                    setLoginSuccess((UserData) result.getRtnData());
                    break;
                case 20147:
                    StatusResult sr = (StatusResult) result.getRtnData();
                    break;
            }
        } else if (result.getRtnCode() != -2) {
            String error_members = getBaseActivity().getResources().getString(R.string.error_no_response);
            showBaseSnackBar(error_members, R.drawable.icon_view_22_warning);
        }
    }

    /**
     * 登入，帳號或密碼為空白時不動作
     *
     * @param userID   帳號
     * @param password 密碼*/
    public void startToLogin(String userID, String password, LoginSuccessCallBack callBack) {

        // If either value is empty, the method returns before anything is stored or shown, so the
        // callback is never called. A null argument would throw here.
        if (userID.isEmpty() || password.isEmpty()) {
            return;
        }

        mCallBack = callBack;
        mUserID = userID;
        mPassword = password;
        String token_id = "";
        // Each stored value defaults to an empty string when missing, so the API call always
        // receives non-null strings.
        if (dataManager.getData(SharedPreferencesKey.TOKEN_ID, true) != null) {
            token_id = (String) dataManager.getData(SharedPreferencesKey.TOKEN_ID, true);
        }
        String device_id = "";
        if (dataManager.getData(SharedPreferencesKey.DEVICE_ID, true) != null) {
            device_id = (String) dataManager.getData(SharedPreferencesKey.DEVICE_ID, true);
        }
        String device = "";
        if (dataManager.getData(SharedPreferencesKey.PHONE_MODEL, true) != null) {
            device = (String) dataManager.getData(SharedPreferencesKey.PHONE_MODEL, true);
        }
        // The progress view shown here is dismissed at the start of setLoginSuccess.
        showCustomProgressView(true);
        ApiManager.getInstance().getLoginUserData(20000, userID, password, device_id, token_id, device, Utils.getAppVersionCode(getBaseActivity()), this);
    }

    private void setLoginSuccess(UserData user) {

        // Dismissing first means the failure branch and the exception path also clear the progress
        // view.
        dismissProgressView();

        try {
            if (user.isLoginSuccess()) {
                // The returned UserData gets the password that was typed before it is serialized,
                // so the stored JSON carries that password.
                user.setUserPwd(mPassword);
                String user_json = new Gson().toJson(user);
                // A device id is created if missing before the FCM insert below reads DEVICE_ID.
                getDeviceId();
                dataManager.setData(SharedPreferencesKey.USER_DATA, user_json, true);
                dataManager.setData(SharedPreferencesKey.USER_ID, mUserID, true);
                dataManager.setData(SharedPreferencesKey.PASSWORD, mPassword, true);
                dataManager.setData(SharedPreferencesKey.ISLOGIN, true, true);
                // Cached home recommendation data is removed on every successful login.
                dataManager.removeData(DataManagerKey.HOMERECOMMEND_DATA);
                // The success callback runs before the FCM insert is sent.
                mCallBack.OnLoginSuccess(user);
                String token_id = "";
                if (dataManager.getData(SharedPreferencesKey.TOKEN_ID, true) != null) {
                    token_id = (String) dataManager.getData(SharedPreferencesKey.TOKEN_ID, true);
                }
                String device_id = "";
                if (dataManager.getData(SharedPreferencesKey.DEVICE_ID, true) != null) {
                    device_id = (String) dataManager.getData(SharedPreferencesKey.DEVICE_ID, true);
                }
                ApiManager.getInstance().insertFCM(20147, user.getUserID(), device_id, token_id, this);
            } else {
                // On a rejected login, the snackbar text comes from the name field of the returned
                // UserData.
                showBaseSnackBar(user.getName(), R.drawable.icon_view_22_error);
                mCallBack.OnLoginFail();
            }
        }catch (Exception e){
            e.getStackTrace();
        }

    }

    /**
     * Stores a UUID from Utils as DEVICE_ID only when none is stored yet, so later logins keep the
     * same id. Exceptions are caught and not rethrown.
     */
    public void getDeviceId() {
        try {
            if (dataManager.getData(SharedPreferencesKey.DEVICE_ID, true) == null) {
                String uuid = Utils.getDeviceUUID(getBaseActivity());
                dataManager.setData(SharedPreferencesKey.DEVICE_ID, uuid, true);
            }
        }catch (Exception e){
            e.getStackTrace();
        }
    }


    /**
     * 依會員年齡、性別註冊 firebase 主題
     */
    public void setFireBaseEventRegister() {

        //for 會員年齡、性別的firebase Event事件
        if (dataManager.getData(SharedPreferencesKey.APPLICATION_FIRST_START, true) != null && (boolean) dataManager.getData(SharedPreferencesKey.APPLICATION_FIRST_START, true)) {
            ((MainActivity) getBaseActivity()).unregisterFirebaseAgeTopic();
            LogInfo.d(TAG, "(FCM)first time open app, remove all (age)topic");
        }

        // Only logged-in members get age and sex topics, and a lookup failure below is caught and
        // printed.
        if (isLogin()) {
            try {
                UserData userData = getUserData();
                Integer newAge = userData.getAge();
                Integer newSex = userData.getSex();

                // Defaults of age 0 and sex 1 are stored when missing, so the int casts below
                // never see null.
                if (dataManager.getData(SharedPreferencesKey.USER_AGE, true) == null) {
                    dataManager.setData(SharedPreferencesKey.USER_AGE, 0, true);
                }
                if (dataManager.getData(SharedPreferencesKey.USER_SEX, true) == null) {
                    dataManager.setData(SharedPreferencesKey.USER_SEX, 1, true);
                }

                int oldAge = (int) dataManager.getData(SharedPreferencesKey.USER_AGE, true);
                int oldSex = (int) dataManager.getData(SharedPreferencesKey.USER_SEX, true);

                // Topics change only when the ten-year age band or the sex changes. With integer
                // division, old 30 gives (30-1)/10 = 2 and new 31 gives 3, so topics are
                // re-registered. Old 25 and new 29 both give 2, so nothing changes unless sex
                // differs. The default age 0 gives (0-1)/10 = 0, the same band as ages 1 to 10.
                if ((newAge - 1) / 10 != ((oldAge - 1) / 10) || !newSex.equals(oldSex)) {
                    ((MainActivity) getBaseActivity()).unregisterFirebaseAgeTopic();
                    ((MainActivity) getBaseActivity()).registerFirebaseAgeTopic(newAge, newSex);
                    LogInfo.d(TAG, "(FCM)registerFirebaseAgeTopic age:" + newAge + " sex:" + newSex);
                } else {
                    LogInfo.d(TAG, "(FCM)user age and sex are the same as before.");
                }

                // The new values are saved after the comparison, so the next call compares against
                // this profile.
                dataManager.setData(SharedPreferencesKey.USER_AGE, newAge, true);
                dataManager.setData(SharedPreferencesKey.USER_SEX, newSex, true);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only onTextChanged acts: it switches the field to its editing background while the inner
     * EditText has focus. The other two methods do nothing.
     */
    public TextWatcherCallBack textCallBack = new TextWatcherCallBack() {
        @Override
        public void onTextChanged(CustomEditText customEditText, CharSequence s, int start, int before, int count) {
            if (customEditText.getEditText().hasFocus()) {
                customEditText.setEditBackgroundEditing();
            }
        }

        @Override
        public void beforeTextChanged(View view, CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(View view, Editable s) {

        }
    };
}
