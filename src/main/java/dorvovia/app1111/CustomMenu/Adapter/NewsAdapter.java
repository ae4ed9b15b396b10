/*
 * Shows at most max content items as news rows with image, title and content text, and sends a
 * tapped row's item to the information listener's web view callback. Binding looks each field up
 * from the list by position and loads the image or falls back to a gray background. getItemCount
 * returns the smaller of the list size and max, or zero for a null list.
 */
package dorvovia.app1111.CustomMenu.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.utils.ImageUtils;
import com.lorderel.api.data.JobData.ContentItemNew;

import dorvovia.app1111.InterViewCallback.InformationListener;
import dorvovia.app1111.R;

import java.util.ArrayList;

public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context mContext;
    ArrayList<ContentItemNew> contentItems;
    /**
     * This caps the number of rows, and positions at or above it are never bound.
     */
    int max;
    InformationListener informationListener;
    private LayoutInflater mInflater;

    public NewsAdapter(Context mContext, ArrayList<ContentItemNew> contentItems, int max, InformationListener informationListener) {
        this.mContext = mContext;
        this.contentItems = contentItems;
        this.max = max;
        this.informationListener = informationListener;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.information_news_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        myViewHolder.title.setText(contentItems.get(position).getTitle());
        myViewHolder.content.setText(contentItems.get(position).getContent());
        if (contentItems.get(position).getImage() != null && !contentItems.get(position).getImage().isEmpty()) {
            // The key passed to display is chosen_recommend_, the title, an underscore and the
            // image value's hash code.
            ImageUtils.getInstance(mContext).display(myViewHolder.imageView, contentItems.get(position).getImage(), "chosen_recommend_" + contentItems.get(position).getTitle() + "_" + contentItems.get(position).getImage().hashCode());
        } else {
            // The gray drawable also overwrites any image left from the item this view showed
            // before.
            myViewHolder.imageView.setImageResource(R.drawable.background_gray);
        }

        myViewHolder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is looked up from the list when the row is tapped, using the position
                // from bind time, so it reflects the list's contents at click time.
                informationListener.jobSupplyWebView(contentItems.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        if (contentItems != null) {
            if (contentItems.size() >= max) {
                // For 10 items and max 4 the adapter shows 4 rows.
                return max;
            }
            return contentItems.size();
        }
        return 0;
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView title;
        private TextView content;
        RelativeLayout relativeLayout;

        public MyViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.img_news);
            title = (TextView) view.findViewById(R.id.news_title);
            content = (TextView) view.findViewById(R.id.news_content);
            relativeLayout = (RelativeLayout) view.findViewById(R.id.news_layout);
        }
    }
}
