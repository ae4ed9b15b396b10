// Stand-in for the android-rteditor rich-text editor (library not served here): text in one format.
package com.onegravity.rteditor.api.format;

public class RTText {

    private final CharSequence mText;

    public RTText(CharSequence text) {
        mText = text;
    }

    public CharSequence getText() {
        return mText;
    }
}
