package dorvovia.app1111.view.CustomView;

import android.content.Context;
import android.graphics.Outline;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorderel.CustomLib.utils.ImageUtils;

/**
 * Company logo. The picture is loaded from its URL; while there is no URL the name is shown in
 * its place, so a company without a logo still gets a recognisable square.
 */
public class LogoView extends FrameLayout {

    private TextView mTextView;
    private ImageView mImageView;

    public LogoView(Context context) {
        super(context);
        init();
    }

    public LogoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LogoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mTextView = new TextView(getContext());
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setEllipsize(TextUtils.TruncateAt.END);
        mTextView.setMaxLines(2);
        addView(mTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mImageView = new ImageView(getContext());
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mImageView.setVisibility(View.GONE);
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The name shown while there is no picture, on at most two lines.
     */
    public void setText(String text) {
        setText(text, 2);
    }

    /**
     * The name shown while there is no picture, cut with an ellipsis after maxLines lines.
     */
    public void setText(String text, int maxLines) {
        mTextView.setMaxLines(maxLines);
        mTextView.setText(text);
    }

    public void setImage(String url) {
        // An empty URL hides the picture and leaves the name showing.
        if (TextUtils.isEmpty(url)) {
            mImageView.setVisibility(View.GONE);
            mTextView.setVisibility(View.VISIBLE);
            return;
        }
        mImageView.setVisibility(View.VISIBLE);
        mTextView.setVisibility(View.GONE);
        ImageUtils.getInstance(getContext()).display(mImageView, url, url);
    }

    /**
     * Same as setImage(url), with the picture clipped to corners rounded by radiusDp.
     */
    public void setImage(String url, int radiusDp) {
        final float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radiusDp,
                getResources().getDisplayMetrics());
        mImageView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        mImageView.setClipToOutline(true);
        setImage(url);
    }

    /**
     * Sets the name and the picture together.
     */
    public void setContent(String text, String url) {
        setText(text);
        setImage(url);
    }
}
