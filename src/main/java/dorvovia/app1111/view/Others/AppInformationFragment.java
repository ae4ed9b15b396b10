/*
 * Shows the app's version screen: it fills in the version label, wires four menu rows to web pages
 * or another in-app page, and asks the API for the latest version with this fragment as the
 * callback. The reply arrives in onResult. There the update button either becomes a grey,
 * unclickable label or gets a listener that opens the store address the server returned. If the
 * server returned no store address, the listener opens a fixed store listing instead.
 */
package dorvovia.app1111.view.Others;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lorderel.api.ApiManager;
import com.lorderel.api.data.JobData.ChkAppVerData;
import com.lorderel.function.connect.ResultHttpData;

import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.UtilsView.BaseWebViewActivity;
import dorvovia.app1111.view.home.WelcomePage.WelcomeMainPage;

public class AppInformationFragment extends JobBaseFragment implements View.OnClickListener {

    /**
     * Kept as a field because onResult configures it after the version check returns; until then
     * it has no click listener at all.
     */
    private Button btn_update;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = setMenu(inflater.inflate(R.layout.app_information_fragment, container, false), container, inflater);
        TextView txt_version = view.findViewById(R.id.txt_version);
        txt_version.setText("v5.0.4.5");
        btn_update = view.findViewById(R.id.btn_update);
        RelativeLayout layout_about_us = view.findViewById(R.id.layout_about_us);
        RelativeLayout layout_vip_member_read = view.findViewById(R.id.layout_vip_member_read);
        RelativeLayout layout_privacy = view.findViewById(R.id.layout_privacy);
        RelativeLayout layout_description = view.findViewById(R.id.layout_description);
        layout_about_us.setOnClickListener(this);
        layout_vip_member_read.setOnClickListener(this);
        layout_privacy.setOnClickListener(this);
        layout_description.setOnClickListener(this);
        // This fragment is passed as the callback, so the reply is delivered to onResult below
        // rather than handled here.
        ApiManager.getInstance().getAppVersion(20112, "5.0.4.5", this);
        return view;
    }

    @Override
    public void onResume() {
        // Assigned before super.onResume(), so any use of it during the base resume already sees
        // this screen's event name.
        mFireBaseEvent = getBaseActivity().getString(R.string.event_app_information);
        super.onResume();
        showNavBar(getBaseActivity().getResources().getString(R.string.app_information));
    }

    @Override
    public void onResult(ResultHttpData resultHttpData) {
        super.onResult(resultHttpData);
        // Only a 200 reply that carries data touches the button; any other code or a null payload
        // leaves it exactly as inflated.
        if (resultHttpData.getRtnCode() == 200) {
            if (resultHttpData.getRtnData() != null) {
                final ChkAppVerData chkAppVerData = (ChkAppVerData) resultHttpData.getRtnData();
                // A status of 0 disables and greys the button; any other status keeps its look and
                // attaches the store link.
                if (chkAppVerData.getStatus() == 0) {
                    btn_update.setClickable(false);
                    btn_update.setText(getString(R.string.app_do_not_need_update));
                    btn_update.setTextColor(getResources().getColor(R.color.gray));
                    btn_update.setBackground(getResources().getDrawable(R.drawable.background_normal_gray_with_stroke));
                } else {
                    btn_update.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sendFireBaseandGAEvent(getString(R.string.event_app_information_update), "click"
                                    , false);
                            // chkAppVerData is final so the anonymous listener can capture it, and
                            // its store value is read only when the button is tapped.
                            AppInformationFragment.this.gotoupdate(chkAppVerData.getStore());
                        }
                    });
                }
            }
        }
    }

    /**
     * Opens the store address through ACTION_VIEW; a null or empty value falls back to the fixed
     * listing for this package.
     */
    private void gotoupdate(String store) {
        String url = "https://play.google.com/store/apps/details?id=dorvovia.app1111";
        if (!TextUtils.isEmpty(store)) {
            url = store;
        }
        Uri uri = Uri.parse(url);
        Intent i = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(i);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_about_us:
                // The tap is dropped only when both Utils checks flag it as a repeat; the
                // description row below has no such guard.
                if (!Utils.canClickAgain() && Utils.isDoubleClick()) {
                    return;
                }
                sendFireBaseandGAEvent(getString(R.string.event_app_information_about1111), "click"
                        , false);
                BaseWebViewActivity.open(getString(R.string.about1111)
                        , "https://m.jobportal.example/13SP/summary/index.asp", false, getBaseActivity());
                break;
            case R.id.layout_vip_member_read:
                if (!Utils.canClickAgain() && Utils.isDoubleClick()) {
                    return;
                }
                sendFireBaseandGAEvent(getString(R.string.event_app_information_member), "click"
                        , false);
                BaseWebViewActivity.open(getString(R.string.vip_memberRead)
                        , "https://m.jobportal.example/memberRead.asp", false, getBaseActivity());
                break;
            case R.id.layout_privacy:
                if (!Utils.canClickAgain() && Utils.isDoubleClick()) {
                    return;
                }
                sendFireBaseandGAEvent(getString(R.string.event_app_information_protect), "click"
                        , false);
                BaseWebViewActivity.open(getString(R.string.vip_privacy)
                        , "https://m.jobportal.example/privacy.asp", false, getBaseActivity());

                break;
            case R.id.layout_description:
                sendFireBaseandGAEvent(getString(R.string.event_app_information_review), "click"
                        , false);
                // Unlike the other three rows, this one navigates to another in-app page instead
                // of a web view.
                gotoNextPage(new WelcomeMainPage(true));
                break;
        }
    }

}
