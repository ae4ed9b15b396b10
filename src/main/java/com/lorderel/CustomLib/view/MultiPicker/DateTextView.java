/*
 * Text view that can draw a circle outline centred on itself, with a radius of half its width. The
 * circle colour is read once at construction from DataManager's TODAYCIRCLECOLOR, and colorAccent
 * is used when that key is absent or 0.
 */
package com.lorderel.CustomLib.view.MultiPicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.lorderel.CustomLib.R;
import com.lorderel.CustomLib.framework.DataManager;

public class DateTextView extends AppCompatTextView {
    private Paint mPaint;
    private boolean isDrawCircle=false;
    public DateTextView(Context context) {
        super(context);
        init(context);
    }

    public DateTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DateTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        // Because this runs only in init, changing the stored colour later affects only views
        // created afterwards.
        if (DataManager.getInstance(context).getData("TODAYCIRCLECOLOR") != null && (int) DataManager.getInstance(context).getData("TODAYCIRCLECOLOR") != 0) {
            mPaint.setColor((int) DataManager.getInstance(context).getData("TODAYCIRCLECOLOR"));
        } else {
            mPaint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
        }
    }
    /**
     * Only sets the flag; the circle appears or disappears on the next draw.
     */
    public void setDrawCircle(boolean drawCircle){
        isDrawCircle=drawCircle;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(isDrawCircle) {
            // Drawn after the text, with the radius in integer pixels; on a view wider than it is
            // tall, the circle is cut off at the top and bottom.
            canvas.translate(getWidth() / 2, getHeight() / 2);
            canvas.drawCircle(0, 0, getWidth() / 2, mPaint);
        }
    }

}
