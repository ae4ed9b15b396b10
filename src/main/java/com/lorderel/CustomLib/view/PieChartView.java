/*
 * Draws a filled pie chart: a full background disc, then a progress wedge sized by a percentage
 * from 0 to 100. setProgress stores the values and invalidates, and onDraw repaints from them.
 */
package com.lorderel.CustomLib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class PieChartView extends View {

    private Paint mPaint;
    private int mProgress = 0;
    private int mProgressColor;
    private int mBkColor;

    public PieChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PieChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint = new Paint();
        // Defaults are 0% with blue progress on a red background.
        setProgress(mProgress, Color.BLUE, Color.RED);
    }

    public void setProgress(int progress, int progressColor, int bkColor) {
        mBkColor = bkColor;
        mProgressColor = progressColor;
        mProgress = progress;
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The oval fills the view bounds, so a view that is not square draws an ellipse.
        RectF rectF = new RectF(0, 0, getWidth(), getHeight());
        //设置画笔宽度
        mPaint.setStrokeWidth(0);
        mPaint.setColor(mBkColor);
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawArc(rectF, 90, 360, true, mPaint);
        mPaint.setColor(mProgressColor);
        // Starts at twelve o'clock and sweeps clockwise using integer maths, e.g. 25 * 360 / 100 =
        // 90 degrees; 100 covers the whole disc.
        canvas.drawArc(rectF, -90, mProgress * 360 / 100, true, mPaint);
    }
}
