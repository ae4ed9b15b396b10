/*
 * Detects the soft keyboard by watching the height this drawer layout is offered in each measure
 * pass. onMeasure keeps the largest height seen so far and compares the current one with it. It
 * sends a show or hide callback to every registered listener only when the state flips, so
 * listeners get one call per change rather than one per pass. Listeners are kept in a plain list
 * managed by the add and remove methods.
 */
package com.lorderel.CustomLib.view.Layout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SoftKeyboardDrawerLayout extends DrawerLayout {
    private static final float DETECT_ON_SIZE_PERCENT = 0.8F;
    private List<OnSoftKeyboardListener> listeners = new ArrayList<>();
    private boolean isKeyboardShown = false;
    /**
     * Largest measured height so far; it only grows, and while it is still 0 the ratio check is
     * skipped to avoid dividing by zero.
     */
    private float layoutMaxH = 0.0F;

    public SoftKeyboardDrawerLayout(Context context) {
        super(context);
    }

    public SoftKeyboardDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint({"NewApi"})
    public SoftKeyboardDrawerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float h = (float) View.MeasureSpec.getSize(heightMeasureSpec);
        if (h > this.layoutMaxH) {
            this.layoutMaxH = h;
        }

        if (this.layoutMaxH != 0.0F) {
            // The keyboard is considered shown once the height drops to 80% of the largest seen height
            float currHRatio = h / this.layoutMaxH;
            Iterator<OnSoftKeyboardListener> iterator = this.listeners.iterator();

            OnSoftKeyboardListener l;
            // Example: with a largest height of 1920 px, a pass offering 1500 px gives a ratio of
            // about 0.78, so the state flips to shown; a later pass offering 1900 px (about 0.99)
            // flips it back to hidden.
            if (!this.isKeyboardShown && currHRatio <= 0.8F) {
                this.isKeyboardShown = true;

                while (iterator.hasNext()) {
                    l = iterator.next();
                    l.onSoftKeyboardShow();
                }
            } else if (this.isKeyboardShown && currHRatio > 0.8F) {
                this.isKeyboardShown = false;

                while (iterator.hasNext()) {
                    l = iterator.next();
                    l.onSoftKeyboardHide();
                }
            }
        }

        // Listeners are notified before the normal drawer measuring runs, so they react during
        // this same measure pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void addSoftKeyboardListener(OnSoftKeyboardListener listener) {
        this.listeners.add(listener);
    }

    public void removeSoftKeyboardListener(OnSoftKeyboardListener listener) {
        this.listeners.remove(listener);
    }

    public interface OnSoftKeyboardListener {
        void onSoftKeyboardShow();

        void onSoftKeyboardHide();
    }
}
