/*
 * Shows a Volley network image cropped to a circle, with a circular placeholder photo until a
 * bitmap arrives. Each non-null bitmap handed to setImageBitmap is redrawn by getCircleBitmap into
 * a square circular crop and set as a drawable.
 */
package tw.com.torrovik.IMAndroidSdk.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

import tw.com.torrovik.IMAndroidSdk.R;

public class CircularUrlImageView extends NetworkImageView {
    /**
     * Kept so the circular bitmap can be wrapped with this context's resources.
     */
    private Context context;

    public CircularUrlImageView(Context context) {
        this(context, null);
    }

    public CircularUrlImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularUrlImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        setLoadingImage();
    }

    private void setLoadingImage() {
        setImageResource(R.drawable.default_user_photo_circle);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // A null bitmap is ignored, so the current image, such as the placeholder, stays.
        if (bm == null) {
            return;
        }

        Drawable circularDrawable = new BitmapDrawable(context.getResources(), getCircleBitmap(bm));
        setImageDrawable(circularDrawable);
    }

    public Bitmap getCircleBitmap(Bitmap bitmap) {
        int sizeHeight = bitmap.getHeight();
        int sizeWidth = bitmap.getWidth();
        // The shorter side sets the output square; a 200x120 bitmap gives 120x120 with radius 60.
        int size = sizeHeight > sizeWidth ? sizeWidth : sizeHeight;
        int radius = size / 2;
        Bitmap output = bitmap.createBitmap(size, size,  Bitmap.Config.ARGB_8888);
        // The shader samples the source from its top-left, so the circle covers the top-left
        // square of a non-square bitmap.
        BitmapShader shader = new BitmapShader(bitmap,  Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(shader);
        Canvas canvas = new Canvas(output);
        // Pixels outside the circle stay transparent in the new ARGB_8888 bitmap.
        canvas.drawCircle(radius, radius, radius, paint);
        return output;
    }
}
