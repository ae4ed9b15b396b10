/*
 * Shows a guide page with four card images fanned out by rotation animations and three text
 * buttons. The buttons return home, try the quick search without logging in, or go to login, and
 * each one first logs an analytics event. When the view is created and no search condition types
 * are cached, it requests them under tag 20090. onResult then stores the reply as JSON under the
 * same key. Each start marks the first launch as done, and each resume hides the title bar.
 */
package dorvovia.app1111.view.home.GuidePage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.JobData.AllSearchConditionTypeData;
import com.lorderel.function.connect.ResultHttpData;
import com.google.gson.Gson;

import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.view.Login.LoginFragment;
import dorvovia.app1111.view.QuicklySearch.QuicklySearchMain;

public class GuidePageFragment extends JobBaseFragment {

    /**
     * One listener serves all three buttons and tells them apart by view id; any other id falls
     * through and does nothing.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.go_home:

                    sendFireBaseandGAEvent(getResources().getString(R.string.event_fast_match_to_job), "click", false);
                    getBaseActivity().clearBackstack();
                    break;

                case R.id.no_login_experience:

                    sendFireBaseandGAEvent(getResources().getString(R.string.event_fast_match_experience), "click", false);
                    gotoNextPage(new QuicklySearchMain());
                    break;

                case R.id.login_register:

                    sendFireBaseandGAEvent(getResources().getString(R.string.event_fast_match_register), "click", false);
                    gotoNextPage(LoginFragment.newInstance("GuidePage"));
                    break;

            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.guide_page, container, false);

        /* 判斷之前是否有抓過search condition type*/
        if (DataManager.getInstance(getBaseActivity()).getData(SharedPreferencesKey.SEARCH_CONDITION_TYPE_LIST, true) == null) {
            // This fragment is passed as the listener, so the reply comes back to onResult, which
            // matches the same tag before caching it.
            ApiManager.getInstance().getSearchConditionTypeData(20090, this);
        }

        ImageView imgCardViewGreen = view.findViewById(R.id.cardView_green);
        ImageView imgCardViewYellow = view.findViewById(R.id.cardView_yellow);
        ImageView imgCardViewGray = view.findViewById(R.id.cardView_gray);
        ImageView imgCardViewPink = view.findViewById(R.id.cardView_pink);

        TextView experience = view.findViewById(R.id.no_login_experience);
        TextView register = view.findViewById(R.id.login_register);

        experience.setOnClickListener(onClickListener);
        register.setOnClickListener(onClickListener);

        TextView backtobutton = view.findViewById(R.id.go_home);
        backtobutton.setOnClickListener(onClickListener);

        // The angles -30, -15, 15 and 30 degrees spread the four cards evenly on either side, like
        // a fan.
        rotate(imgCardViewGreen, -30f);
        rotate(imgCardViewYellow, -15f);
        rotate(imgCardViewGray, 15f);
        rotate(imgCardViewPink, 30f);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        //隱藏標題列
        getBaseActivity().noTitle();
    }

    public void rotate(View view, float angle) {
        // The pivot is at half the card's width and twice its height. For example, a card 100 px
        // tall turns about a point 200 px below its top, so it swings along an arc instead of
        // spinning in place.
        RotateAnimation rotateAnimation = new RotateAnimation(0, angle, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 2.0f);
        view.setAnimation(rotateAnimation);

        rotateAnimation.setDuration(1000);
        // Fill-after keeps each card at its final angle after the 1000 ms run; without it, the
        // card would jump back to zero degrees.
        rotateAnimation.setFillAfter(true);
        view.startAnimation(rotateAnimation);
    }

    @Override
    public void onResult(ResultHttpData resultHttpData) {
        super.onResult(resultHttpData);

        // Null results and any code other than 200 are dropped, so nothing is cached and the
        // request is made again the next time the view is created.
        if (resultHttpData == null || resultHttpData.getRtnCode() != 200) {
            return;
        }

        if (resultHttpData.getTag() == 20090) {
            AllSearchConditionTypeData data = (AllSearchConditionTypeData) resultHttpData.getRtnData();
            // The reply object is turned back into JSON so that it can be stored as a string under
            // the cache key.
            String dataJson = new Gson().toJson(data);

            DataManager.getInstance(getBaseActivity()).setData(SharedPreferencesKey.SEARCH_CONDITION_TYPE_LIST, dataJson, true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        /*已進入過首頁，將APPLICATION_FIRST_START記錄為FALSE*/
        // Written while this page shows: leaving it rebuilds the home view under it before this
        // page's view goes, and home builds its sections only when the flag is stored.
        DataManager.getInstance(getBaseActivity()).setData(SharedPreferencesKey.APPLICATION_FIRST_START, false, true);
    }
}
