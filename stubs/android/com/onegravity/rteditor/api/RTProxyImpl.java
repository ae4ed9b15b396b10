// Stand-in for the android-rteditor rich-text editor (library not served here): the activity the editor works for.
package com.onegravity.rteditor.api;

import android.app.Activity;

public class RTProxyImpl {

    private final Activity mActivity;

    public RTProxyImpl(Activity activity) {
        mActivity = activity;
    }

    public Activity getActivity() {
        return mActivity;
    }
}
