// Stand-in for the android-rteditor rich-text editor (library not served here): where inserted media would be stored.
package com.onegravity.rteditor.api;

import android.content.Context;

/**
 * The stand-in editor inserts no images, so this keeps nothing.
 */
public class RTMediaFactoryImpl {

    public RTMediaFactoryImpl(Context context, boolean externalStorage) {
    }
}
