/*
 * Sizes the pager to the height of one page. onMeasure measures each child with unbounded height,
 * keeps the first non-zero height for each child index, then measures itself at exactly the cached
 * height of the page chosen by position. resetHeight picks that page and sets the given pager's
 * minimum height to its cached value.
 */
package dorvovia.app1111.view.CustomView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class WrapContentHeightViewPager extends ViewPager {
    int position = 0;
    int[] height = new int[4];
    Context context;

    public WrapContentHeightViewPager(Context context) {
        super(context);
        this.context = context;
    }

    public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    @SuppressLint("DrawAllocation")
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Cache each child's natural height the first time it is measured
        for(int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

            // A child that measures zero is measured again on each pass until it reports a height.
            // After that its value stays fixed, even if its content later grows.
            if(height[i] == 0) {
                height[i] = child.getMeasuredHeight();
            }
        }

        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height[position], MeasureSpec.EXACTLY));
    }

    public void resetHeight(ViewPager viewPager, int position) {
        this.position = position;
        viewPager.setMinimumHeight(height[position]);
    }
}
