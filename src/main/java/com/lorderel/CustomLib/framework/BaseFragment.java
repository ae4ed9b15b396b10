/*
 * A Fragment base class that binds to its host when the host is a BaseActivity and forwards
 * navigation, soft-keyboard, photo and progress-overlay requests to that host. On each view
 * creation it resets the host's title-bar icons, bottom bar, menu and drawer toggle, then
 * registers itself through setBackPressedListener. onFragmentBackPressed refuses back while
 * isProgress is set, which runs from showProgressView until dismissProgressView or onDestroyView.
 * mActivity is only set in onCreate, so the delegating calls are skipped with a debug log when it
 * is null; the progress-overlay methods need it set.
 */
package com.lorderel.CustomLib.framework;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import tw.com.torrovik.IMAndroidSdk.LogInfo;

public class BaseFragment extends Fragment implements ActivityListener.onBackPressedListener {
    /**
     * Taken from the runtime class, so each subclass logs under its own fully qualified name.
     */
    public String TAG = getClass().getName();
    /**
     * Stays null when the host is not a BaseActivity or before onCreate has run.
     */
    BaseActivity mActivity;
    RelativeLayout mProgressBarLayout;
    /**
     * Set only by showProgressView; showCustomProgressView leaves it unchanged.
     */
    boolean isProgress = false;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // isInstance is also false for a null activity, so mActivity is only assigned for a
        // BaseActivity host.
        if (BaseActivity.class.isInstance(getActivity())){
            mActivity = (BaseActivity) getActivity();
        }
    }

    /**
     * 清空 Activity 列表並註冊 back 鍵監聽
     * */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // onCreateView runs again when a fragment comes back from the back stack, so the host
        // chrome is reset on every return as well as on first display.
        removeAllItem();
        // Subclasses that override onCreateView must call super to keep this reset and
        // registration.
        if (mActivity != null) mActivity.setBackPressedListener(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * 清空 Activity所有 列表
     * */
    private void removeAllItem() {
        if (mActivity != null) {
            // Covers all seven TitleBarPos constants, passing ordinals 0 to 6 with null for the
            // other three setIcon arguments.
            for (TitleBarPos.POS pos : TitleBarPos.POS.values()){
                mActivity.setIcon(pos.ordinal(), null, null, null);
            }
            mActivity.showBottomBar(false);
            mActivity.cleanMenu();
            mActivity.setDrawerOnActionBar(false);
        }else LogInfo.d(TAG, "mActivity is null(removeAllItem)");
    }

    /**
     * 向前進
     *
     * @param fragment 目標頁面
     */
    @SuppressWarnings("unused")
    public void gotoNextPage(BaseFragment fragment) {
        // Shorthand: not added to the back stack, with animation.
        gotoNextPage(fragment, false, true);
    }

    /**
     * 向前進 add to BackStack
     *
     * @param fragment 目標頁面
     */
    @SuppressWarnings("unused")
    public void gotoNextPage(BaseFragment fragment, boolean addToStack, boolean useAnimation) {
        if (mActivity != null) mActivity.gotoFragment(fragment, addToStack, useAnimation);
        else LogInfo.d(TAG, "mActivity is null(gotoNextPage)");
    }

    /**
     * 清stack 並進入目標頁
     *
     * @param fragment 目標Fragment
     */
    @SuppressWarnings("unused")
    public void gotoBackPage(BaseFragment fragment) {
        // Shorthand with isClear set to true.
        gotoBackPage(fragment, true);
    }


    /**
     * 清stack 並進入目標頁
     *
     * @param fragment 目標Fragment
     */
    @SuppressWarnings("unused")
    public void gotoBackPage(BaseFragment fragment, boolean isClear) {
        if (mActivity != null) {
            // gotoFragment runs before clearBackstack, in that order.
            mActivity.gotoFragment(fragment);
            if (isClear) mActivity.clearBackstack();
        } else LogInfo.d(TAG, "mActivity is null(gotoBackPage)");
    }


    public void gotoBack() {
        // checkRight defaults to false.
        gotoBack(false);
    }

    public void gotoBack(boolean checkRight){
        if (mActivity != null)mActivity.goBackStack(checkRight);
        else LogInfo.d(TAG,"mActivity is null(gotoBackPage)");
    }

    public BaseActivity getBaseActivity() {
        // Returns null after logging rather than throwing, so callers such as
        // initCustomWebProgressView depend on their try/catch.
        if (mActivity == null) LogInfo.d(TAG, "mActivity is null(getBaseActivity)");
        return mActivity;
    }

    public void onSoftKeyboardShow() {
        if (mActivity !=  null)mActivity.onSoftKeyboardShow();
    }

    public void onSoftKeyboardHide() {
        if (mActivity !=  null)mActivity.onSoftKeyboardHide();
    }

    public void takePhotoHandle() {
        if (mActivity !=  null)mActivity.takePhotoHandle();
    }

    public void openPhotoSelectionPageHandle() {
        if (mActivity !=  null)mActivity.openPhotoSelectionPageHandle();
    }

    public void deletePhotoHandle() {
        if (mActivity !=  null)mActivity.deletePhotoHandle();
    }


    /**
     * 處理back鍵
     *
     * @return false 不允許使用者back, true 允許使用者back
     */
    @Override
    public boolean onFragmentBackPressed() {
        // Returns false only between showProgressView and dismissProgressView.
        return !isProgress;
    }

    public void showProgressView(boolean message) {
        isProgress = true;
        // Requires mActivity to be set; the message argument is not read here.
        mActivity.mProgressLayout.setVisibility(View.VISIBLE);
        // Returning true for every event consumes touches, so views beneath the visible overlay
        // receive none.
        mActivity.mProgressLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * 初始化 WebView progress Style
     * */
    public void initCustomWebProgressView(String url){
        try {
            // The progress type is set before the matching init call; an exception, including one
            // from a null host, is caught and printed.
            getBaseActivity().setCustomType(BaseActivity.CUSTOM_PROGRESS_TYPE_WEB);
            getBaseActivity().initWebProgress(url);
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * 初始化 View progress Style
     * */
    public void initCustomViewProgressView(View mView){
        try {
            getBaseActivity().setCustomType(BaseActivity.CUSTOM_PROGRESS_TYPE_VIEW);
            getBaseActivity().setCustomProgressView(mView);
        }catch (Exception e){e.printStackTrace();}
    }

    public void removeCustomViewProgress(){
        try {
            getBaseActivity().cleanCustomProgressView();
        }catch (Exception e){e.printStackTrace();}
    }

    public void showCustomProgressView(boolean message) {
        // Unlike showProgressView, isProgress is not set, so back presses stay allowed.
        mActivity.showCustomProgress(message);
        mActivity.mProgressLayout.setVisibility(View.VISIBLE);
        mActivity.mProgressLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    public void dismissProgressView(){
        isProgress = false;
        // GONE also removes the layout from measurement; the touch listener stays attached but a
        // GONE view gets no touches.
        mActivity.mProgressLayout.setVisibility(View.GONE);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check is needed because dismissProgressView dereferences mActivity directly.
        if (mActivity != null) dismissProgressView();
    }
}
