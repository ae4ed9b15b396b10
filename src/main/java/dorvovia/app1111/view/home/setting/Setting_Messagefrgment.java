/*
 * Shows one switch row for instant-message notifications. Building the view requests the current
 * option (tag 20100). A click on the switch sends an update (tag 20101) that carries only the user
 * id and no target state. A successful update triggers a recheck whose reply sets the switch,
 * stores the state and starts or stops the message service. A failed update shows an error and
 * also re-requests the state.
 */
package dorvovia.app1111.view.home.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.Nullable;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.JobData.ChatOptionResult;
import com.lorderel.function.connect.ResultHttpData;

import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.Utils;

public class Setting_Messagefrgment extends JobBaseFragment {
    private Switch mSwitch;
    /**
     * Set only after a successful update, so only the reply that follows it starts or stops the
     * service; plain loads update the switch and the stored flag only.
     */
    private boolean isRecheck = false;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.message_notice_layout, container, false);
        LinearLayout messageSetViewLayout = (LinearLayout) view.findViewById(R.id.message_set_view_layout);
        NoticeItemView messageLayout = new NoticeItemView(getBaseActivity(), true);
        messageLayout.setItemTitle(getBaseActivity().getString(R.string.setting_message));
        messageLayout.setValueText(getBaseActivity().getString(R.string.check_open_message));
        messageLayout.setDidverLine(false);
        messageSetViewLayout.addView(messageLayout);
        mSwitch = messageLayout.getItemSwitch();
        // An OnClickListener is used instead of a checked-change listener, so setChecked in
        // setMessageStatus does not send another update.
        mSwitch.setOnClickListener(view1 -> setSwitchStatus());
        getMessageNoticeStatus();
        return view;
    }

    private void getMessageNoticeStatus() {
        // Without user data no request is made and the switch keeps its initial state.
        if (getUserData() != null) {
            String userID = getUserData().getUserID();
            ApiManager.getInstance().getChatOption(20100, userID, this);
        }
    }


    private void setSwitchStatus() {
        if (getUserData() == null) return;
        String userID = getUserData().getUserID();
        showCustomProgressView(true);
        ApiManager.getInstance().updateChatOption(20101, userID, this);
    }

    @Override
    public void onResult(ResultHttpData result) {
        super.onResult(result);
        dismissProgressView();
        if (result.getRtnCode() == 200) {
            if (result.getRtnData() == null) return;
            switch (result.getTag()) {
                case 20100:
                    ChatOptionResult gResult = (ChatOptionResult) result.getRtnData();
                    setMessageStatus(gResult.isStatus());
                    break;
                case 20101:
                    isRecheck = true;
                    getMessageNoticeStatus();
                    break;
            }
        } else if (result.getRtnCode() != -2) {
            showResultFailDialog(result.getRtnCode());
            // Clicking a Switch toggles it locally, so after a failed update the state is
            // requested again to put the switch back to the server's value.
            if (result.getTag() == 20101) getMessageNoticeStatus();
        }
    }

    private void setMessageStatus(boolean isOpen) {
        mSwitch.setChecked(isOpen);
        if (isOpen)
            sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_set_immediate_open), "observation", false);
        else sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_set_immediate_close), "observation", false);
        // The state is stored under IM_SHORT_STATUS on every status reply, not only after an
        // update.
        DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.IM_SHORT_STATUS, isOpen);
        if (isRecheck) {
            if (isOpen)
                Utils.startIMService(getBaseActivity());
            else Utils.stopIMService(getBaseActivity(), false);
            // Reset so that later plain status loads do not start or stop the service.
            isRecheck = false;
        }
    }
}
