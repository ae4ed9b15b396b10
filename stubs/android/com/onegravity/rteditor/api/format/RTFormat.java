// Stand-in for the android-rteditor rich-text editor (library not served here): the formats rich text comes in.
package com.onegravity.rteditor.api.format;

public final class RTFormat {

    /** HTML as android.text.Html reads and writes it. */
    public static final RTFormat HTML = new RTFormat("html");

    private final String mName;

    private RTFormat(String name) {
        mName = name;
    }

    @Override
    public String toString() {
        return mName;
    }
}
