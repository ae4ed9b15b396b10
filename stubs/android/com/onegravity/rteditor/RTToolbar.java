// Stand-in for the android-rteditor rich-text editor (library not served here): the formatting toolbar.
package com.onegravity.rteditor;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.CharacterStyle;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * A row of bold, italic and underline buttons, made here (a layout holding the toolbar needs no
 * buttons of its own). Each toggles its style on the selection of the editor its
 * {@link RTManager} works on.
 */
public class RTToolbar extends LinearLayout {

    private RTManager mManager;

    public RTToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        addStyleButton("B", new StyleSpan(Typeface.BOLD), RTEditText.STYLE_BOLD);
        addStyleButton("I", new StyleSpan(Typeface.ITALIC), RTEditText.STYLE_ITALIC);
        addStyleButton("U", new UnderlineSpan(), RTEditText.STYLE_UNDERLINE);
    }

    void setManager(RTManager manager) {
        mManager = manager;
    }

    private void addStyleButton(String label, CharacterStyle labelStyle, int style) {
        SpannableString text = new SpannableString(label);
        text.setSpan(labelStyle, 0, label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        Button button = new Button(getContext(), null, android.R.attr.borderlessButtonStyle);
        button.setText(text);
        button.setAllCaps(false);
        button.setOnClickListener(v -> {
            if (mManager != null) {
                mManager.toggleStyle(style);
            }
        });
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }
}
