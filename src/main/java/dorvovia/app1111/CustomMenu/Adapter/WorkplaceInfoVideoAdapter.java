/*
 * Shows at most five content items as rows with a title and an image, falling back to a gray
 * drawable when the image address is absent. Unlike the list adapters beside it, a tap hands the
 * item to InformationListener.onSubmit rather than jobSupplyWebView. The list passed in is kept by
 * reference, and getItemCount applies the cap on each call.
 */
package dorvovia.app1111.CustomMenu.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.utils.ImageUtils;
import com.lorderel.api.data.JobData.ContentItemNew;

import dorvovia.app1111.InterViewCallback.InformationListener;
import dorvovia.app1111.R;
import dorvovia.app1111.view.CustomView.CustomImageView;

import java.util.ArrayList;

public class WorkplaceInfoVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Needed for the inflater and for ImageUtils.getInstance during binding.
     */
    Context mContext;
    ArrayList<ContentItemNew> contentItems;
    InformationListener informationListener;
    private LayoutInflater mInflater;

    public WorkplaceInfoVideoAdapter(Context context, ArrayList<ContentItemNew> contentItems, InformationListener informationListener) {
        this.mContext = context;
        this.contentItems = contentItems;
        this.informationListener = informationListener;
        // The inflater is fetched once here and reused for every row created.
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.workplace_info_video_item, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder viewHolder = (MyViewHolder) holder;
        viewHolder.title.setText(contentItems.get(position).getTitle());
        // The image is loaded only when the address is non-null and non-empty. Both checks are
        // needed, because an empty string would otherwise reach ImageUtils.
        if (contentItems.get(position).getImage() != null && !contentItems.get(position).getImage().isEmpty()) {
            // The third argument includes the image address's hashCode, so items with the same
            // title but different images differ.
            ImageUtils.getInstance(mContext).display(viewHolder.imageView, contentItems.get(position).getImage(), "chosen_recommend_" + contentItems.get(position).getTitle() + "_" + contentItems.get(position).getImage().hashCode());
        } else {
            // The explicit placeholder clears any image left from the item this recycled holder
            // showed before.
            viewHolder.imageView.setImageResource(R.drawable.background_gray);
        }
        viewHolder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This adapter reports taps through onSubmit, so the listener's handling of this
                // list is kept apart from the jobSupplyWebView callers.
                informationListener.onSubmit(contentItems.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        if (contentItems != null) {
            // A cap of five: twelve items show 5 rows, three items show 3, and a null list shows
            // 0.
            if (contentItems.size() >= 5) {
                return 5;
            } else {
                return contentItems.size();
            }
        }
        return 0;
    }

    /**
     * Binds the views of one workplace_info_video_item row, looked up once when the holder is
     * created.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout relativeLayout;
        private CustomImageView imageView;
        private TextView title;

        public MyViewHolder(View itemView) {
            super(itemView);
            imageView = (CustomImageView) itemView.findViewById(R.id.img_info);
            title = (TextView) itemView.findViewById(R.id.text_info);
            relativeLayout = (RelativeLayout) itemView.findViewById(R.id.info_layout);
        }
    }
}
