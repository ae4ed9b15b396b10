// Stand-in for the android-rteditor rich-text editor (library not served here): the activity the editor works for.
package com.onegravity.rteditor.api;

import android.app.Activity;

/**
 * The stand-in editor opens no screens of its own, so this keeps nothing.
 */
public class RTProxyImpl {

    public RTProxyImpl(Activity activity) {
    }
}
