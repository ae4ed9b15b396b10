/*
 * Draws a bottom tab bar whose straight top edge dips into a circular notch under a central search
 * button, with a home icon on the left and a bell icon on the right. onMeasure sizes the view,
 * scales the 720-wide base lengths through initValue for each new width, and then places the big
 * circle's centre; onDraw builds the bar from those values. Two tangent circles round off the
 * joins between the top edge and the notch. The public getters report icon rectangles using the
 * same formulas as onDraw, and setBellNotify chooses which bell image the next draw decodes.
 */
package dorvovia.app1111.element;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import dorvovia.app1111.R;

public class CustomBottomView extends View {
    /**
     * These lengths are for a view 720 pixels wide; initValue multiplies this one and the next
     * three in place.
     */
    double cenBigCircleR = 90;           //中間大園半徑
    double cenSmaCircleR = 60;           //中間小圓半徑
    double tangentCircleR = 80;          //從大圓的切圓圓半徑
    double defaultheight = 50;           //預設值0點
    /**
     * An angle in degrees, not a length, so initValue leaves it unscaled; it is each tangent arc's
     * sweep and half the notch arc's sweep.
     */
    double bigCircleline = 65;           //由水平往上的線與大圓交會處以下要包起來
    /**
     * This field and centertocenter stay 0 until initValue runs from onMeasure.
     */
    double distance;                     //切點距離螢幕中間的距離 distone = distftwo
    double centertocenter;
    double centerCircleY;
    Bitmap searchBitmap;
    Bitmap homeBitmap;
    Bitmap bellBitmap;
    Paint strokePaint;
    Paint fillPaint;
    boolean firstEnter = true;
    boolean bellView = false;
    /**
     * Width the current lengths are scaled for; starting at the 720 base makes the first ratio
     * width / 720.
     */
    int scaledWeight = 720;
    int viewWeight;
    int viewHeight;

    public CustomBottomView(Context context) {
        super(context);
    }

    public CustomBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 以寬度 720 為基準縮放各尺寸
    private void initValue(int viewweight)
    {
        if(viewweight != 0) {
            // The ratio is relative to the last scaled width, so the lengths never go back to
            // base: 720 to 1080 gives 1.5 (big radius 135), then 1080 to 540 gives 0.5 (67.5).
            double ratio = viewweight / (double) scaledWeight;
            scaledWeight = viewweight;
            cenBigCircleR = cenBigCircleR*ratio; //中間大園半徑
            cenSmaCircleR = cenSmaCircleR*ratio; //中間小圓半徑
            tangentCircleR = tangentCircleR*ratio; //從大圓的切圓圓半徑
            defaultheight = defaultheight*ratio; //預設值0點
            // The line between the big circle's centre and a tangent circle's centre is R + r long
            // and sits 25 degrees below horizontal. This is its vertical part. At width 720 that
            // is sin 25° × 170 ≈ 71.8; the next line gives the horizontal part, ≈ 154.1.
            centertocenter =  Math.sin(Math.toRadians(90-bigCircleline)) * (cenBigCircleR + tangentCircleR);
            distance = Math.sqrt((cenBigCircleR + tangentCircleR) * (cenBigCircleR + tangentCircleR) - centertocenter* centertocenter);
        }
    }
    @Override
    protected void onDraw(Canvas canvas) {
        Paint backFramePaint;                //下方框框繪畫設定
        //畫筆 先stroke在fill
        strokePaint = new Paint();
        strokePaint.setColor(getResources().getColor(R.color.gray_transparent1));
        strokePaint.setStrokeWidth(10);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);

        fillPaint= new Paint();
        fillPaint.setColor(Color.WHITE);
        fillPaint.setStrokeWidth(3);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);

        backFramePaint = new Paint();
        backFramePaint.setColor(getResources().getColor(R.color.background_bottom_search));
        backFramePaint.setStrokeWidth(3);
        backFramePaint.setStyle(Paint.Style.FILL);
        backFramePaint.setAntiAlias(true);
        //使用path去畫出圖形 重要
        Path backFramepath;
        RectF centerCircle;
        backFramepath = new Path();
        // Box of the big circle, centred horizontally, with its centre centertocenter above the
        // tangent circles' centres.
        centerCircle = new RectF(viewWeight/2-(float)cenBigCircleR,
                (float)centerCircleY-(float)cenBigCircleR,
                viewWeight/2+(float)cenBigCircleR,
                (float)centerCircleY+(float)cenBigCircleR);
        searchBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.icon_tab_bar_search);
        //中間放大鏡
        canvas.drawCircle(viewWeight/2, (float)centerCircleY, (float)cenSmaCircleR, backFramePaint);
        canvas.drawBitmap(searchBitmap, viewWeight/2 - searchBitmap.getWidth()/2,
                (float)(centerCircleY-(searchBitmap.getHeight()/2)), backFramePaint);

        homeBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.icon_tab_bar_home_normal);
        if(bellView){
            bellBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.icon_tab_bar_bell_new_normal);
        }else {
            bellBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.icon_tab_bar_bell_normal);
        }
        // The tangent circles are centred distance to each side of the middle, at viewHeight -
        // defaultheight; their tops lie on the bar's top edge.
        RectF leftTan = new RectF((float)(viewWeight/2)-(float)distance-(float)tangentCircleR,
                (float)viewHeight-(float)defaultheight-(float)tangentCircleR,
                (float)(viewWeight/2)-(float)distance+(float)tangentCircleR,
                (float)viewHeight-(float)defaultheight+(float)tangentCircleR);
        RectF rightTan = new RectF((float)(viewWeight/2)+(float)distance-(float)tangentCircleR,
                (float)viewHeight-(float)defaultheight-(float)tangentCircleR,
                (float)(viewWeight/2)+(float)distance+(float)tangentCircleR,
                (float)viewHeight-(float)defaultheight+(float)tangentCircleR);
        //path.moveTo() 就是移動當前圓點的位置
        //畫笑臉 從中間畫到右邊(右下半部)
        backFramepath.moveTo((float)(viewWeight/2)+(float)distance, (float)viewHeight -(float) (defaultheight + tangentCircleR));
        // The path starts at the top of the right tangent circle, then runs along the top edge,
        // down, across the bottom and back up the left side.
        backFramepath.lineTo(viewWeight, (float)viewHeight-(float)(defaultheight+ tangentCircleR));//through one point and other point
        backFramepath.lineTo(viewWeight, viewHeight);
        //再從右下畫到左下
        backFramepath.lineTo(0, viewHeight);
        backFramepath.lineTo(0, (float)viewHeight-(float) (defaultheight+ tangentCircleR));
        // The left arc starts at this point (-90°) and sweeps +65° to -25°. That angle points from
        // the left tangent centre toward the big circle's centre, so the arc ends at the tangent
        // point.
        backFramepath.lineTo((float)(viewWeight/2)-(float)distance, (float)viewHeight-(float)(defaultheight+ tangentCircleR));
        //left
        backFramepath.arcTo(leftTan, -90, (float) bigCircleline );//左邊圓弧
        // Starts at 155°, the tangent point on the big circle, and sweeps -130° through 90°
        // (straight down on screen) to 25°, so it traces the circle's bottom as the notch.
        backFramepath.arcTo(centerCircle, (180-(90-(int)bigCircleline)), -2* (int) bigCircleline);// 中間圓心
        // Starts at -155°, the matching tangent point, and sweeps up to -90° at the top of the
        // right tangent circle, back at the path's start.
        backFramepath.arcTo(rightTan, 90-(float)bigCircleline-180, (float)bigCircleline);
        backFramepath.close();         //closed path
        // The stroke is drawn first; the fill then covers the inner half of the 10-pixel line,
        // leaving a 5-pixel rim outside.
        canvas.drawPath(backFramepath, strokePaint);
        canvas.drawPath(backFramepath,fillPaint);
        //draw image
        canvas.drawBitmap(homeBitmap, (float)((viewWeight/2-(float)distance + tangentCircleR)/2 - searchBitmap.getWidth()/2),
                (float)(viewHeight-((defaultheight + tangentCircleR)-(((defaultheight + tangentCircleR)/2)-(homeBitmap.getHeight()/2)))), backFramePaint);
        // Home x is centred on the span from 0 to mid - distance + r, which is about 285.9 at
        // width 720, using half the search icon's width. Bell adds mid + distance - r to place the
        // same offset on the right. Both tops are viewHeight - h/2 - height/2, with h =
        // defaultheight + r, so each icon is vertically centred in the bar.
        canvas.drawBitmap(bellBitmap, (float)(viewWeight/2+(float)distance - tangentCircleR + ((viewWeight/2-(float)distance + tangentCircleR)/2 - searchBitmap.getWidth()/2)),
                (float)(viewHeight-((defaultheight + tangentCircleR)-(((defaultheight + tangentCircleR)/2)-(bellBitmap.getHeight()/2)))), backFramePaint);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        viewWeight = measureWidth(widthMeasureSpec);
        viewHeight = measuredHeight(heightMeasureSpec);
        // initValue multiplies the fields in place, so it runs only when the width differs from
        // the one last scaled for; a second call with the same width would scale them again.
        if((firstEnter || viewWeight != scaledWeight) && viewWeight != 0){
            initValue(viewWeight);
            firstEnter = false;
        }
        // This runs after initValue, so it uses the scaled defaultheight and centertocenter.
        centerCircleY = (double)viewHeight - defaultheight - centertocenter;

        setMeasuredDimension(viewWeight, viewHeight);
    }



    /**
     * EXACTLY uses the spec size, AT_MOST caps it at 200, and UNSPECIFIED falls to the default of
     * 200; measuredHeight applies the same rule.
     */
    private int measureWidth(int measureSpec) {
        int predefinewidth = 200;
        int specModel = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int result = predefinewidth;

        switch (specModel){
            case MeasureSpec.EXACTLY://match parent 或是具體數字
                result = specSize;
                break;

            case MeasureSpec.AT_MOST:
                result = Math.min(predefinewidth, specSize);
                break;
        }
        return result;
    }

    private int measuredHeight(int measureSpec) {
        int predefineheight = 200;
        int specModel = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int result = predefineheight;

        switch (specModel){
            case MeasureSpec.EXACTLY://match parent 或是具體數字
                result = specSize;
                break;

            case MeasureSpec.AT_MOST:
                result = Math.min(predefineheight, specSize);
                break;
        }
        return result;
    }

    /**
     * searchBitmap and homeBitmap are assigned only in onDraw, so these getters need at least one
     * draw first.
     */
    public int getSearchCircleX0(){
        return viewWeight/2 - searchBitmap.getWidth()/2;
    }
    public int getSearchCircleX1(){
        return viewWeight/2 + searchBitmap.getWidth()/2;
    }
    public int getSearchCircleY0(){
        return (int)(centerCircleY - (searchBitmap.getHeight()/2));
    }

    public int getSearchCircleY1(){
        return (int)(centerCircleY + (searchBitmap.getHeight()/2));
    }

    public int getHomeX0(){
        // The cast to int comes before the division by 2, so this uses integer division and can
        // differ from the drawn float position by a pixel.
        return (int)((float)(viewWeight/2) - (float)distance + tangentCircleR)/2 - searchBitmap.getWidth()/2;
    }
    public int getHomeX1(){
        return (int)((float)(viewWeight/2) - (float)distance + tangentCircleR)/2 + searchBitmap.getWidth()/2;
    }
    public int getHomeY0(){
        return (int)((viewHeight-((defaultheight + tangentCircleR)-(((defaultheight + tangentCircleR)/2)-(homeBitmap.getHeight()/2)))));
    }

    public int getHomeY1(){
        return (int)(viewHeight-((defaultheight + tangentCircleR)-(((defaultheight + tangentCircleR)/2)+(homeBitmap.getHeight()/2))));
    }
    public int getBellX0(){
        return (int)((float)(viewWeight/2) + (float)distance - tangentCircleR + ((float)(viewWeight/2) - (float)distance + tangentCircleR)/2 - searchBitmap.getWidth()/2);
    }
    public int getBellX1(){
        return (int)((float)(viewWeight/2) + (float)distance - tangentCircleR + ((float)(viewWeight/2) - (float)distance + tangentCircleR)/2 + searchBitmap.getWidth()/2);
    }
    /**
     * Uses homeBitmap's height, so the bell rows equal getHomeY0 and getHomeY1.
     */
    public int getBellY0(){
        return (int)((viewHeight-((defaultheight + tangentCircleR)-(((defaultheight + tangentCircleR)/2)-(homeBitmap.getHeight()/2)))));
    }

    public int getBellY1(){
        return (int)((viewHeight-((defaultheight + tangentCircleR)-(((defaultheight + tangentCircleR)/2)+(homeBitmap.getHeight()/2)))));
    }

    /**
     * Nothing here requests a redraw; the new image shows on the next onDraw.
     */
    public void setBellNotify(boolean bellNotify){
        this.bellView = bellNotify;
    }
}
