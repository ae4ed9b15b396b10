/*
 * Shows at most max content items, each with a title, the last-change time formatted as text, and
 * an image or a gray placeholder. Every row tap hands that row's item to
 * InformationListener.jobSupplyWebView, and the caller decides what opens.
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class TitleAndDateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Formats as year.month.day-hour.minute in 24-hour time, using the default locale and time
     * zone. The adapter shares one instance across all binds.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd-HH.mm");
    Context mContext;
    ArrayList<ContentItemNew> contentItems;
    InformationListener informationListener;
    /**
     * The upper bound on rows, applied in getItemCount. The items past it are never bound.
     */
    int max;
    private LayoutInflater mInflater;


    public TitleAndDateAdapter(Context context, ArrayList<ContentItemNew> contentItems, int max, InformationListener informationListener) {
        this.mContext = context;
        this.contentItems = contentItems;
        this.max = max;
        this.informationListener = informationListener;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.labor_platform_item, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder viewHolder = (MyViewHolder) holder;
        viewHolder.title.setText(contentItems.get(position).getTitle());
        // The stored value is in seconds and Date expects milliseconds. The long literal makes the
        // product long, so a value such as 1,700,000,000 seconds becomes 1,700,000,000,000 ms
        // without int overflow.
        Date date = new Date(contentItems.get(position).getDateChangeLast() * 1000L);
        String dateText = sdf.format(date);
        viewHolder.date.setText(dateText);

        if (contentItems.get(position).getImage() != null && !contentItems.get(position).getImage().isEmpty()) {
            // The third argument joins the prefix, the title and the image address's hashCode. Two
            // items with the same title but different images therefore pass different strings.
            ImageUtils.getInstance(mContext).display(viewHolder.imageView, contentItems.get(position).getImage(), "chosen_recommend_" + contentItems.get(position).getTitle() + "_" + contentItems.get(position).getImage().hashCode());
        } else {
            // Resetting the image here keeps a recycled row from showing the previous item's
            // picture.
            viewHolder.imageView.setImageResource(R.drawable.background_gray);
        }

        viewHolder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time selects the item handed to the listener.
                informationListener.jobSupplyWebView(contentItems.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        if (contentItems != null) {
            // With max 4, ten items show 4 rows and two items show 2.
            if (contentItems.size() >= max) {
                return max;
            } else {
                return contentItems.size();
            }
        }
        return 0;
    }

    /**
     * Holds the views of one labor_platform_item row. They are looked up once when the row is
     * inflated.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout relativeLayout;
        private CustomImageView imageView;
        private TextView title;
        private TextView date;

        public MyViewHolder(View itemView) {
            super(itemView);
            imageView = (CustomImageView) itemView.findViewById(R.id.img_labor);
            title = (TextView) itemView.findViewById(R.id.labor_title);
            date = (TextView) itemView.findViewById(R.id.labor_date);
            relativeLayout = (RelativeLayout) itemView.findViewById(R.id.labor_platform_layout);
        }
    }
}
