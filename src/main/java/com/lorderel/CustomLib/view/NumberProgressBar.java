/*
 * Draws a circular progress indicator. It has a base circle, an arc or filled wedge from twelve
 * o'clock covering progress out of max, and the progress as a percentage in the centre.
 * setProgress stores the colours, style flags and stroke width, then calls invalidate, and onDraw
 * reads them on the next frame. One Paint is reused, so onDraw sets each attribute again before
 * each shape.
 */
package com.lorderel.CustomLib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

public class NumberProgressBar extends View {

    private Paint paint = new Paint();
    private int textColor;
    private float textSize;
    private int ringColor;
    private int progress;
    private int max;
    private int circleColor;
    private int progressColor;
    private boolean clockTurn;
    private int lineWidth;
    private boolean setsolid;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint.setAntiAlias(true);
        // max stays 100 here, so progress reads as a percent. The defaults draw 20% with a fully
        // transparent ring colour.
        max = 100;
        progress = 20;
        textColor = 0xff00ff00;
        textSize = 40;
        circleColor = 0x00000000;
        ringColor = 0x00000000;
        progressColor = 0xff0000ff;
    }

    public void setProgress(int progress, int ringColor, int progressColor, int textColor) {
        // Uses outline style, a counter-clockwise sweep and the default stroke width of one tenth
        // of the view width.
        setProgress(progress, ringColor, progressColor, textColor, false, false, 0);
    }

    public void setProgress(int progress, int ringColor, int progressColor, int textColor, boolean setsolid, boolean clockTurn, int lineWidth) {
        this.ringColor = ringColor;
        this.progress = progress;
        this.progressColor = progressColor;
        this.textColor = textColor;
        this.setsolid = setsolid;
        this.clockTurn = clockTurn;
        this.lineWidth = lineWidth;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // lineWidth 0 means one tenth of the width. For example, width 200 gives stroke 20, center
        // 100 and radius 90, so the stroke's outer edge meets the view edge. Both centre
        // coordinates come from the width.
        int strokeWidth = lineWidth == 0 ? getWidth() / 10 : lineWidth;
        int center = getWidth() / 2;
        int radius = center - strokeWidth / 2;
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(ringColor);
        if (setsolid) {
            paint.setStyle(Paint.Style.FILL);
        } else {
            paint.setStyle(Paint.Style.STROKE);
        }
        canvas.drawCircle(center, center, radius, paint);
        paint.setStrokeWidth(strokeWidth);

        paint.setColor(progressColor);
        paint.setStrokeCap(Paint.Cap.ROUND);

        RectF oval = new RectF(center - radius, center - radius, center
                + radius, center + radius);

        if (setsolid) {
            paint.setStyle(Paint.Style.FILL);
            // The sweep uses integer maths: progress 20 of max 100 gives 7200 / 100 = 72 degrees.
            // It starts at -90 (twelve o'clock), runs positive for clockwise and is negated for
            // counter-clockwise. useCenter true makes a pie wedge.
            if (clockTurn) {
                //顺时针
                canvas.drawArc(oval, -90, 360 * progress / max, true, paint);
            } else {
                //逆时针
                canvas.drawArc(oval, -90, -360 * progress / max, true, paint);
            }
        } else {
            paint.setStyle(Paint.Style.STROKE);
            // Stroke mode draws only the arc, with the round caps set above.
            if (clockTurn) {
                //顺时针
                canvas.drawArc(oval, -90, 360 * progress / max, false, paint);
            } else {
                //逆时针
                canvas.drawArc(oval, -90, -360 * progress / max, false, paint);
            }
        }


        //################paint text#######################//
        paint.setStrokeWidth(0);
        // Stroke width 0 with FILL draws solid text. A baseline at center + textSize / 2 puts the
        // text about halfway down the circle.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        float textWidth = paint.measureText(progress + "%"); // 测量字体宽度 ， 我们需要根据字体的宽度设置在控件的中内容
        //draw text
        canvas.drawText(progress + "%", center - textWidth / 2, center
                + textSize / 2, paint);
    }
}
