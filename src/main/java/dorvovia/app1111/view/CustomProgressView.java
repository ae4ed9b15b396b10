/*
 * A loading indicator that inflates a layout with four icons and starts the same jump animation on
 * each, staggered by 250 ms so they move in sequence. The icons get the red loading drawable
 * unless isBlue is true; otherwise the layout's own images stay. Only the constructor that takes a
 * boolean can set isBlue. The animations start inside the constructor, as soon as the view is
 * built.
 */
package dorvovia.app1111.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import dorvovia.app1111.R;

public class CustomProgressView extends LinearLayout {

    Context mContext;
    /**
     * Read only by init, which runs inside the constructor, so it must be set before init is
     * called.
     */
    boolean isBlue = false;
    public CustomProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.custom_progress, this);
        init();
    }

    public CustomProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.custom_progress, this);
        init();
    }

    public CustomProgressView(Context context, AttributeSet attrs, boolean isBlue) {
        super(context, attrs);
        this.mContext = context;
        // Assigned before init, because init reads it to choose the icons.
        this.isBlue = isBlue;
        LayoutInflater.from(context).inflate(R.layout.custom_progress, this);
        init();
    }

    public void init() {
        // The custom_progress layout must contain all four ids, or the calls below throw on a null
        // view.
        ImageView icon1 = (ImageView) findViewById(R.id.icon_1);
        ImageView icon2 = (ImageView) findViewById(R.id.icon_2);
        ImageView icon3 = (ImageView) findViewById(R.id.icon_3);
        ImageView icon4 = (ImageView) findViewById(R.id.icon_4);

        // Each icon gets its own Animation instance so that each can hold a different start
        // offset.
        Animation ani1 = AnimationUtils.loadAnimation(mContext, R.anim.jump);
        Animation ani2 = AnimationUtils.loadAnimation(mContext, R.anim.jump);
        Animation ani3 = AnimationUtils.loadAnimation(mContext, R.anim.jump);
        Animation ani4 = AnimationUtils.loadAnimation(mContext, R.anim.jump);

        // When isBlue is false, all four icons are replaced with the same red drawable.
        if(!isBlue) {
            icon1.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_loading_red));
            icon2.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_loading_red));
            icon3.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_loading_red));
            icon4.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_loading_red));
        }

        icon1.startAnimation(ani1);
        // Offsets of 0, 250, 500 and 750 ms start the fourth icon three quarters of a second after
        // the first.
        ani2.setStartOffset(250);
        icon2.startAnimation(ani2);
        ani3.setStartOffset(500);
        icon3.startAnimation(ani3);
        ani4.setStartOffset(750);
        icon4.startAnimation(ani4);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Adds no drawing of its own beyond the LinearLayout default.
        super.onDraw(canvas);

    }
}
