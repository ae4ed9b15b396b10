/*
 * Shows at most three info news pushes in a RecyclerView. Each row has an image loaded through
 * ImageUtils, a title and a content text. Tapping a row logs an analytics event through the host
 * fragment, with an event name formatted from the row's position. It then opens the item's link in
 * BaseWebViewActivity, passing the item's title and login flag. The adapter keeps the passed list
 * itself, so changes to it show once the adapter is notified.
 */
package dorvovia.app1111.view.home.InfoNews;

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
import com.lorderel.CustomLib.utils.ImageUtils;
import com.lorderel.api.data.JobData.InfoNewsPushData;

import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.R;
import dorvovia.app1111.UtilsView.BaseWebViewActivity;
import dorvovia.app1111.view.CustomView.CustomImageView;

import java.util.ArrayList;

public class InfoNewsAdapter extends RecyclerView.Adapter<InfoNewsAdapter.ViewHolder> {

    /**
     * The upper limit on rows; getItemCount caps the list size at this value.
     */
    private static final int pageCount = 3;
    private BaseActivity mContext;
    private ArrayList<InfoNewsPushData> mDataList;
    private JobBaseFragment mJobBaseFragment;
    private LayoutInflater inflater;

    public InfoNewsAdapter(BaseActivity mContext, ArrayList<InfoNewsPushData> dataList, JobBaseFragment mJobBaseFragment) {

        this.mContext = mContext;
        this.mDataList = dataList;
        this.mJobBaseFragment = mJobBaseFragment;

        inflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.news_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        final InfoNewsPushData pushData = mDataList.get(position);

        // Stretches the image to fill the view whatever its aspect ratio; this is set on every
        // bind, before any image is loaded.
        holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        try {
            if (pushData.getUrl() != null && !pushData.getUrl().isEmpty()) {
                // The cache key is built from a fixed prefix plus the title and the image URL's hash,
                // so items that share a title but not an image get separate keys.
                ImageUtils.getInstance(mContext).display(holder.imageView, pushData.getUrl(), "chosen_recommend" + "_" + pushData.gettitle() + "_" + pushData.getUrl().hashCode());
            } else {
                // Clearing the drawable keeps a recycled row from showing the previous item's
                // image when this item has no URL.
                holder.imageView.setImageDrawable(null);
            }
            // Missing or empty title or content clears the view's text.
            if (pushData.gettitle() != null && !pushData.gettitle().isEmpty()) {
                holder.title.setText(pushData.gettitle());
            } else {
                holder.title.setText("");
            }
            if (pushData.getContent() != null && !pushData.getContent().isEmpty()) {
                holder.value.setText(pushData.getContent());
            } else {
                holder.value.setText("");
            }

            // The position is stored as the view's tag so that the click listener can read it back
            // for the event name. It is the position at the time of binding.
            holder.rootView.setTag(position);
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        if (pushData == null) {
                            return;
                        }

                        // The string resource is formatted with the tag's Integer; for example,
                        // the row at position 2 passes 2 as the format's argument.
                        mJobBaseFragment.sendFireBaseandGAEvent(String.format(mContext.getString(R.string.event_home_position), (Integer) v.getTag()), "click", false);

                        // The item's login flag goes to the web view activity together with its
                        // title and link.
                        boolean isLogin = pushData.isLogin();
                        BaseWebViewActivity.open(pushData.gettitle(), pushData.getLink(), isLogin, mContext);
                    } catch (Exception e) {
                        e.getStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The count is the smaller of the list size and the page limit; for example, five items
        // show three rows, two items show two, and an empty list shows none.
        return (mDataList.size() <= pageCount) ? mDataList.size() : pageCount;
    }

    /**
     * Holds the row's image, clickable root layout, title and content views, which are looked up
     * once for each created row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        CustomImageView imageView;
        LinearLayout rootView;
        TextView title;
        TextView value;

        public ViewHolder(View view) {
            super(view);

            imageView = view.findViewById(R.id.info_news_image);
            rootView = view.findViewById(R.id.info_news_layout);
            title = view.findViewById(R.id.info_news_text);
            value = view.findViewById(R.id.info_news_value);
        }
    }
}
