// Stand-in for the Maps SDK utility library's IconGenerator (needs the Google Maps SDK): draws a view into a marker bitmap.
package com.google.maps.android.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Lays out a content view on a background and draws it into a bitmap. makeIcon writes its text
 * into the content view's TextView with the id "amu_text" (or into the content view itself when
 * that is a TextView).
 */
public class IconGenerator {

    private final Context mContext;
    private final FrameLayout mContainer;
    private TextView mTextView;

    public IconGenerator(Context context) {
        mContext = context;
        mContainer = new FrameLayout(context);
        setContentView(new TextView(context));
    }

    public void setContentView(View contentView) {
        mContainer.removeAllViews();
        mContainer.addView(contentView);
        int textId = mContext.getResources().getIdentifier("amu_text", "id", mContext.getPackageName());
        View text = textId != 0 ? contentView.findViewById(textId) : null;
        if (text == null) {
            text = contentView;
        }
        mTextView = text instanceof TextView ? (TextView) text : null;
    }

    public void setBackground(Drawable background) {
        mContainer.setBackground(background);
    }

    public Bitmap makeIcon(CharSequence text) {
        if (mTextView != null) {
            mTextView.setText(text);
        }
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mContainer.measure(unspecified, unspecified);
        int width = Math.max(1, mContainer.getMeasuredWidth());
        int height = Math.max(1, mContainer.getMeasuredHeight());
        mContainer.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        mContainer.draw(new Canvas(bitmap));
        return bitmap;
    }
}
