// Stand-in for the android-rteditor rich-text editor (library not served here): what an RTManager works with.
package com.onegravity.rteditor.api;

import android.content.Context;

public class RTApi {

    private final Context mContext;
    private final RTProxyImpl mProxy;
    private final RTMediaFactoryImpl mMediaFactory;

    public RTApi(Context context, RTProxyImpl proxy, RTMediaFactoryImpl mediaFactory) {
        mContext = context;
        mProxy = proxy;
        mMediaFactory = mediaFactory;
    }

    public Context getContext() {
        return mContext;
    }

    public RTProxyImpl getProxy() {
        return mProxy;
    }

    public RTMediaFactoryImpl getMediaFactory() {
        return mMediaFactory;
    }
}
