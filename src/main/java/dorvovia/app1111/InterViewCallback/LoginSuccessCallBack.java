package dorvovia.app1111.InterViewCallback;

import com.lorderel.api.data.JobData.UserData;

public interface LoginSuccessCallBack {
    /**
     * Success passes the logged-in user; failure passes nothing.
     */
    void OnLoginSuccess(UserData userData);

    void OnLoginFail();
}
