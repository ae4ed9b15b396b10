/*
 * Draws clustered job markers as pin-shaped icons that carry a number. The constructor loads two
 * pin drawables and prepares one IconGenerator for each, using a centered TextView sized to the
 * drawable. When the clustering library renders, a single JobMapItem gets the normal pin labelled
 * "1". A cluster gets the same pin labelled with its item count, capped at "99+".
 */
package dorvovia.app1111.view.Search.Map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.google.maps.android.ui.IconGenerator;

import dorvovia.app1111.R;
import dorvovia.app1111.view.Search.Data.JobMapItem;

public class JobMapRenderer extends DefaultClusterRenderer<JobMapItem> {

    private final Drawable clusterIconBlue;
    private final Drawable clusterIconWhite;
    private final IconGenerator mClusterIconGeneratorBlue;
    private final IconGenerator mClusterIconGeneratorWhite;
    private Context mContext;

    /**
     * The generators must be ready before any rendering callback runs, because both callbacks call
     * makeIcon on them.
     */
    public JobMapRenderer(Context context, GoogleMap map, ClusterManager<JobMapItem> clusterManager) {
        super(context, map, clusterManager);
        mContext = context;
        mClusterIconGeneratorBlue = new IconGenerator(mContext);
        mClusterIconGeneratorWhite = new IconGenerator(mContext);

        clusterIconBlue = mContext.getResources().getDrawable(R.drawable.button_pin_normal);
        clusterIconWhite = mContext.getResources().getDrawable(R.drawable.button_pin_focus);

        setupIconGen(mClusterIconGeneratorBlue,clusterIconBlue,context);
        setupIconGen(mClusterIconGeneratorWhite,clusterIconWhite,context);
    }

    private void setupIconGen(IconGenerator iconGenerator,Drawable background,Context context){
        TextView multiple = new TextView(context);
        multiple.setTextAppearance(context,R.style.ClusterTextReadStyle);
        // IconGenerator finds its label view through this id. Without it, makeIcon would not put
        // the text into this TextView.
        multiple.setId(R.id.amu_text);
        multiple.setGravity(Gravity.CENTER);
        // The 25-pixel bottom padding moves the centered label upward inside the pin.
        multiple.setPadding(0, 0, 0, 25);
        // Sizing the view to the drawable's intrinsic width and height makes each generated bitmap
        // match the pin image.
        multiple.setLayoutParams(new FrameLayout.LayoutParams(background.getIntrinsicWidth(), background.getIntrinsicHeight()));

        iconGenerator.setContentView(multiple);
        iconGenerator.setBackground(background);
    }

    @Override
    protected void onBeforeClusterItemRendered(JobMapItem job, MarkerOptions markerOptions) {
        super.onBeforeClusterItemRendered(job, markerOptions);
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(mClusterIconGeneratorBlue.makeIcon(String.valueOf("1"))));
    }

    @Override
    protected void onBeforeClusterRendered(Cluster<JobMapItem> cluster, MarkerOptions markerOptions) {
        super.onBeforeClusterRendered(cluster, markerOptions);
        Bitmap bitmap = null;
        // A cluster of 150 items shows "99+" while one of 42 shows "42", so the label never
        // exceeds three characters.
        if (cluster.getSize() > 99){
            bitmap = mClusterIconGeneratorBlue.makeIcon("99+");
        }else{
            bitmap = mClusterIconGeneratorBlue.makeIcon(String.valueOf(cluster.getSize()));
        }
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
    }

    /**
     * Passes the listener straight to DefaultClusterRenderer, so click behaviour is the library
     * default.
     */
    @Override
    public void setOnClusterClickListener(ClusterManager.OnClusterClickListener<JobMapItem> listener) {
        super.setOnClusterClickListener(listener);
    }

    @Override
    public void setMinClusterSize(int minClusterSize) {
        super.setMinClusterSize(minClusterSize);
    }
}
