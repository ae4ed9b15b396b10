// Stand-in for the android-rteditor rich-text editor (library not served here): what an RTManager works with.
package com.onegravity.rteditor.api;

import android.content.Context;

/**
 * The stand-in editor needs none of its parts.
 */
public class RTApi {

    public RTApi(Context context, RTProxyImpl proxy, RTMediaFactoryImpl mediaFactory) {
    }
}
