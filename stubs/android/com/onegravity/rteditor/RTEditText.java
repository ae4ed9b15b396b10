// Stand-in for the android-rteditor rich-text editor (library not served here): an EditText editing HTML.
package com.onegravity.rteditor;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.CharacterStyle;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import com.onegravity.rteditor.api.format.RTFormat;
import com.onegravity.rteditor.api.format.RTText;

/**
 * Loads HTML into styled text and gives its text back as HTML, both through android.text.Html
 * (bold, italic, underline, paragraphs and line breaks survive the round trip). With rich text
 * editing off, content is taken as plain text.
 */
public class RTEditText extends EditText {

    static final int STYLE_BOLD = 0;
    static final int STYLE_ITALIC = 1;
    static final int STYLE_UNDERLINE = 2;

    private boolean mUseRTFormatting = true;
    private RTManager mManager;

    public RTEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public RTEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces the text: content is HTML when useRTFormatting is true, plain text otherwise. A
     * null content empties the editor.
     */
    public void setRichTextEditing(boolean useRTFormatting, String content) {
        mUseRTFormatting = useRTFormatting;
        if (content == null) {
            content = "";
        }
        if (useRTFormatting) {
            SpannableStringBuilder text = new SpannableStringBuilder(Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY));
            // Html ends each paragraph with line breaks; they are not part of the text.
            int end = text.length();
            while (end > 0 && text.charAt(end - 1) == '\n') {
                end--;
            }
            text.delete(end, text.length());
            setText(text);
        } else {
            setText(content);
        }
        setSelection(getText().length());
    }

    /**
     * The text as HTML; an empty editor gives "".
     */
    public RTText getRichText(RTFormat format) {
        Editable text = getText();
        Spanned source = mUseRTFormatting ? text : new SpannableString(text.toString());
        String html = source.length() == 0 ? "" : Html.toHtml(source, Html.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE);
        return new RTText(html);
    }

    void setUseRTFormatting(boolean useRTFormatting) {
        mUseRTFormatting = useRTFormatting;
    }

    void setManager(RTManager manager) {
        mManager = manager;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (mManager != null) {
            mManager.onEditorFocusChanged();
        }
    }

    /**
     * Removes the style from the selection when all of it has the style, adds it otherwise.
     * Does nothing without a selection or with rich text editing off.
     */
    void toggleStyle(int style) {
        int start = Math.min(getSelectionStart(), getSelectionEnd());
        int end = Math.max(getSelectionStart(), getSelectionEnd());
        if (!mUseRTFormatting || start < 0 || start == end) {
            return;
        }
        Editable text = getText();
        CharacterStyle[] spans = text.getSpans(start, end, CharacterStyle.class);
        boolean styled = true;
        for (int i = start; i < end && styled; i++) {
            styled = false;
            for (CharacterStyle span : spans) {
                if (hasStyle(span, style) && text.getSpanStart(span) <= i && i < text.getSpanEnd(span)) {
                    styled = true;
                    break;
                }
            }
        }
        for (CharacterStyle span : spans) {
            int spanStart = text.getSpanStart(span);
            int spanEnd = text.getSpanEnd(span);
            if (!hasStyle(span, style) || spanEnd <= start || spanStart >= end) {
                continue;
            }
            // The parts of the span outside the selection keep the style.
            text.removeSpan(span);
            if (spanStart < start) {
                text.setSpan(newStyleSpan(style), spanStart, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (spanEnd > end) {
                text.setSpan(newStyleSpan(style), end, spanEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }
        if (!styled) {
            text.setSpan(newStyleSpan(style), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
    }

    private static boolean hasStyle(CharacterStyle span, int style) {
        switch (style) {
            case STYLE_BOLD:
                return span instanceof StyleSpan && ((StyleSpan) span).getStyle() == Typeface.BOLD;
            case STYLE_ITALIC:
                return span instanceof StyleSpan && ((StyleSpan) span).getStyle() == Typeface.ITALIC;
            default:
                return span instanceof UnderlineSpan;
        }
    }

    private static CharacterStyle newStyleSpan(int style) {
        switch (style) {
            case STYLE_BOLD:
                return new StyleSpan(Typeface.BOLD);
            case STYLE_ITALIC:
                return new StyleSpan(Typeface.ITALIC);
            default:
                return new UnderlineSpan();
        }
    }
}
