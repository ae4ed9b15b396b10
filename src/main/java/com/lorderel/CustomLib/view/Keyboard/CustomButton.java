/*
 * Keyboard key built as a RelativeLayout with the keyboard button background, plus an image view
 * and a text view that are created up front but attached only when setBackground or setText runs.
 * Calling either setter again tries to add the same child a second time; ViewGroup rejects a child
 * that already has a parent with IllegalStateException, which is caught and printed, while the new
 * image or text still shows on the attached child.
 */
package com.lorderel.CustomLib.view.Keyboard;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorderel.CustomLib.R;

public class CustomButton extends RelativeLayout {

    private TextView textView;
    private ImageView imageView;
    /**
     * Always refers to this same instance.
     */
    private CustomButton ButtonView;

    public CustomButton(Context context) {
        super(context);
        initContext(context);
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContext(context);
    }

    private void initContext(Context context) {
        ButtonView = this;
        imageView = new ImageView(context);
        textView = new TextView(context);
        ButtonView.setBackgroundResource(R.drawable.keyboard_btn_background);
    }

    /**
     * Despite the name, sets the child image's resource rather than this layout's background;
     * CENTER_INSIDE shrinks a large image to fit and never enlarges a small one.
     */
    public void setBackground(int id) {
        imageView.setImageResource(id);
        imageView.setBackgroundColor(Color.parseColor("#00000000"));
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        try {
            ButtonView.addView(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setText(String text) {
        textView.setText(text);
        textView.setTextColor(Color.parseColor("#000000"));
        // 20 is in scaled pixels, the default unit of setTextSize(float).
        textView.setTextSize(20);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        textView.setLayoutParams(params);
        try {
            ButtonView.addView(textView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
