/*
 * Second recovery screen. It reads the ForgetData handed over through newInstance, and when the
 * user taps the new-password button it requests a temporary password with that data. A successful
 * reply logs an event, shows a confirmation and opens ReLoginFragment with the same data; a failed
 * one shows the server's message. A help button logs an event and offers, through a confirm
 * dialog, to open the dialer with a fixed phone number.
 */
package dorvovia.app1111.view.Login.ForgetPassword;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lorderel.CustomLib.view.CustomDialog.CustomDialogCallBack;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.JobData.InterPasswordData;
import com.lorderel.function.connect.ResultHttpData;

import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.R;

public class ForgetSecondFragment extends JobBaseFragment {


    /**
     * Static, so the data belongs to the class rather than to an instance: each newInstance call
     * replaces it, and every instance reads the latest value, which is null if newInstance was
     * never called.
     */
    private static ForgetData mData;

    /**
     * The data goes into the static field rather than into fragment arguments, and the ForgetData
     * is passed by reference.
     */
    public static ForgetSecondFragment newInstance(ForgetData bundle) {
        mData = bundle;
        ForgetSecondFragment fragment = new ForgetSecondFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.forget_second_fragment, container, false);

        TextView feedbackButton = (TextView) view.findViewById(R.id.forget_feedback_button);
        Button newPasswordButton = (Button) view.findViewById(R.id.forget_new_password_button);
        view.findViewById(R.id.forget_back).setOnClickListener(v -> gotoBack());
        newPasswordButton.setOnClickListener(mOnClickListener);
        feedbackButton.setOnClickListener(mOnClickListener);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        getBaseActivity().noTitle();
    }

    @Override
    public void onResult(ResultHttpData data) {
        super.onResult(data);
        // dismissProgressView runs inside getNewPasswordSuccess, so here it runs only for a 200
        // reply with data and tag 20127.
        if (data.getRtnCode() == 200) {
            if (data.getRtnData() != null) {
                if (data.getTag() == 20127) {
                    getNewPasswordSuccess((InterPasswordData) data.getRtnData());
                }
            }
        }
    }

    private void getNewPasswordSuccess(InterPasswordData data) {
        dismissProgressView();
        if (data.isStatus()) {
            sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_login_get_psw), "click", false);
            showBaseSnackBar(getBaseActivity().getString(R.string.send_code_success), R.drawable.icon_view_22_success);
            // ReLoginFragment receives the same ForgetData so it can resend the request with
            // identical parameters.
            gotoNextPage(new ReLoginFragment(mData));
        } else {
            sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_login_get_psw_error), "click", false);
            showBaseSnackBar(data.getMessage(), R.drawable.icon_view_22_error);
        }
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.forget_feedback_button:
                    // The help event is logged first. The dialog's positive callback then starts
                    // ACTION_DIAL, which opens the dialer with the number filled in but does not
                    // place the call.
                    sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_login_get_help), "click", false);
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
                    break;

                case R.id.forget_new_password_button:
                    getNewPassword();
                    break;
            }
        }
    };

    private void getNewPassword() {
        // Nothing happens if no data was handed over, for example when this screen was created
        // without newInstance.
        if (mData == null) {
            return;
        }
        try {
            // The progress view shown here is dismissed in getNewPasswordSuccess.
            showCustomProgressView(true);

            String uid = mData.getUserID();
            int wayGet = mData.getWayget();
            String methodContent = mData.getMethodcontent();

            // The user ID, way code and content are sent as stored, under tag 20127, which
            // onResult matches.
            ApiManager.getInstance().getInterimPassword(20127, uid, wayGet, methodContent, this);

        } catch (Exception e) {
            e.getStackTrace();
        }
    }

}
