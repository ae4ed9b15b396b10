// Stand-in for the android-rteditor rich-text editor (library not served here): text in one format.
package com.onegravity.rteditor.api.format;

public class RTText {

    private final RTFormat mFormat;
    private final CharSequence mText;

    public RTText(RTFormat format, CharSequence text) {
        mFormat = format;
        mText = text;
    }

    public RTFormat getFormat() {
        return mFormat;
    }

    public CharSequence getText() {
        return mText;
    }
}
