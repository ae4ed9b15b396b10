/*
 * Draws one tick mark as two stroked line segments, sized from the width and height given to
 * setTickParameter rather than from the view's measured size.
 */
package com.lorderel.CustomLib.view.MultiPicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.lorderel.CustomLib.R;

public class CheckMarkView extends View {
    private int tickColor=0;
    private int width=0;
    private int height=0;

    public CheckMarkView(Context context) {
        super(context);
    }

    public CheckMarkView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
    public void setTickParameter(int color,int width,int height){
        this.tickColor=color;
        this.width=width;
        this.height=height;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        Path path = new Path();
        // 0 counts as unset and falls back to R.color.black, so a fully transparent tick cannot be
        // requested.
        if(tickColor==0){
            paint.setColor(getResources().getColor(R.color.black));
        }else{
            paint.setColor(tickColor);
        }
        paint.setStyle(Paint.Style.STROKE);
        // With width and height 96 the stroke is 6, and the path runs from (6,48) to (22,64), then
        // up to (60,26); integer division truncates each offset, and while both sizes are 0 the
        // path collapses to a point.
        paint.setStrokeWidth(width/16f);
        path.moveTo(width/16,height/2);
        path.rLineTo(width/6, height/6);
        path.rLineTo(width*2/5,-height*2/5);
        canvas.drawPath(path, paint);
    }
}
