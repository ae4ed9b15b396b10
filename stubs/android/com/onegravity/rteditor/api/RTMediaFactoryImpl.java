// Stand-in for the android-rteditor rich-text editor (library not served here): where inserted media would be stored.
package com.onegravity.rteditor.api;

import android.content.Context;

/**
 * The stand-in editor inserts no images, so this only says where they would go.
 */
public class RTMediaFactoryImpl {

    private final Context mContext;
    private final boolean mExternalStorage;

    public RTMediaFactoryImpl(Context context, boolean externalStorage) {
        mContext = context;
        mExternalStorage = externalStorage;
    }

    public Context getContext() {
        return mContext;
    }

    public boolean isExternalStorage() {
        return mExternalStorage;
    }
}
