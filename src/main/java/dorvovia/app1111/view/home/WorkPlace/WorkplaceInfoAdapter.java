/*
 * Backs a RecyclerView that shows a capped list of content items, each row with an image and a
 * title that opens a web page when tapped. The adapter keeps the list reference it is given, so
 * later changes to that list show up once the adapter is notified. Each bind resets the image,
 * title and click listener, because recycled holders still carry the previous row's values. The
 * login flag passed to the web page is read from DataManager when the row is clicked, not when it
 * is bound.
 */
package dorvovia.app1111.view.home.WorkPlace;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.framework.BaseActivity;
import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.CustomLib.utils.ImageUtils;
import com.lorderel.api.data.JobData.ContentItemNew;

import dorvovia.app1111.R;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.UtilsView.BaseWebViewActivity;
import dorvovia.app1111.view.CustomView.CustomImageView;

import java.util.ArrayList;

public class WorkplaceInfoAdapter extends RecyclerView.Adapter<WorkplaceInfoAdapter.ViewHolder> {

    private BaseActivity                mContext;
    private LayoutInflater              inflater;
    private ArrayList<ContentItemNew>   mDataList;

    /**
     * Caps the row count: getItemCount returns the smaller of the list size and 5, so a list of 8
     * items shows 5 rows and a list of 3 shows 3.
     */
    private static final int pageCount = 5;

    public WorkplaceInfoAdapter(BaseActivity context, ArrayList<ContentItemNew> dataList) {
        mContext = context;
        mDataList = dataList;
        // The inflater is fetched once from the activity and reused for every row created in
        // onCreateViewHolder.
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        LinearLayout mainLayout;
        TextView title;
        CustomImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);

            mainLayout = itemView.findViewById(R.id.work_place_item_main);
            title = itemView.findViewById(R.id.work_place_item_text);
            imageView = itemView.findViewById(R.id.work_place_item_image);
        }
    }

    @NonNull
    @Override
    public WorkplaceInfoAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view to the parent itself.
        return new ViewHolder(inflater.inflate(R.layout.workplace_info_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull WorkplaceInfoAdapter.ViewHolder viewHolder, int position) {
        ContentItemNew data = mDataList.get(position);
        // A null entry keeps its position and is shown as an empty row with no click action.
        if(data == null){
            viewHolder.title.setText("");
            viewHolder.imageView.setImageDrawable(null);
            viewHolder.mainLayout.setOnClickListener(null);
            return;
        }

        // Set on each bind, so every row stretches its image to fill the view, whichever holder is
        // reused.
        viewHolder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        try {
            // With no image URL, display() is not called and the view is cleared.
            if (data.getImage() != null && !data.getImage().isEmpty() )
            {
                // The cache key joins the title and the URL's hash, so title "A" with a URL
                // hashing to 123 gives "chosen_recommend_A_123"; two items with the same title but
                // different images get different keys.
                ImageUtils.getInstance(mContext).display(viewHolder.imageView, data.getImage(), "chosen_recommend_" + data.getTitle() + "_" + data.getImage().hashCode());
            }
            else
            {
                viewHolder.imageView.setImageDrawable(null);
            }

            if (data.getTitle() != null && !data.getTitle().isEmpty() )
            {
                viewHolder.title.setText(data.getTitle());
            }
            else
            {
                viewHolder.title.setText("");
            }

            // The listener captures this row's item, and each bind replaces the listener, so a
            // recycled row never opens an earlier item's page.
            viewHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseWebViewActivity.open(data.getTitle(), data.getWeb(), isLogin(), mContext);
                }
            });
        }catch (Exception ex){
            // If anything above throws, the click action is removed so the row cannot open a page
            // for half-bound data.
            viewHolder.mainLayout.setOnClickListener(null);
            ex.getStackTrace();
        }
    }

    /**
     * Reads ISLOGIN with true as the default passed to DataManager; only a null result leaves the
     * method returning false.
     */
    private boolean isLogin(){
        boolean returnData = false;

        if (DataManager.getInstance(mContext).getData(SharedPreferencesKey.ISLOGIN, true) != null) {
            returnData = (boolean) DataManager.getInstance(mContext).getData(SharedPreferencesKey.ISLOGIN, true);
        }

        return returnData;
    }

    @Override
    public int getItemCount() {
        return mDataList.size() <= pageCount ? mDataList.size() : pageCount;
    }

}
