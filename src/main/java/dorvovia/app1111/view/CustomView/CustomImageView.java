package dorvovia.app1111.view.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView for pictures loaded from the web. It adjusts its bounds, so a side left as
 * wrap_content follows the picture's aspect ratio; a fixed size from the layout params wins.
 */
public class CustomImageView extends ImageView {

    public CustomImageView(Context context) {
        super(context);
        init();
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setAdjustViewBounds(true);
    }
}
