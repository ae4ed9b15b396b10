/*
 * Lists at most three content items, each with a title and three counters taken from the press,
 * discuss and viewed counts. A tap on a row passes that item to
 * InformationListener.jobSupplyWebView. The rows have no image, so binding only sets text and the
 * click listener.
 */
package dorvovia.app1111.CustomMenu.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.api.data.JobData.ContentItemNew;

import dorvovia.app1111.InterViewCallback.InformationListener;
import dorvovia.app1111.R;

import java.util.ArrayList;

public class WorkExpAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used only to get the LayoutInflater in the constructor.
     */
    Context mContext;
    /**
     * May be null, in which case getItemCount returns 0 and no row is bound.
     */
    ArrayList<ContentItemNew> contentItems;
    InformationListener informationListener;
    private LayoutInflater mInflater;

    public WorkExpAdapter(Context context, ArrayList<ContentItemNew> contentItems, InformationListener informationListener) {
        this.mContext = context;
        this.contentItems = contentItems;
        this.informationListener = informationListener;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated without attaching it, because RecyclerView adds it to the parent
        // itself.
        View view = mInflater.inflate(R.layout.work_exp_item, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder viewHolder = (MyViewHolder) holder;
        viewHolder.title.setText(contentItems.get(position).getTitle());
        // Prepending "" turns the count into a string. Passing the int straight to setText would
        // treat it as a string resource id.
        viewHolder.goodCount.setText("" + contentItems.get(position).getPressCount());
        viewHolder.chatCount.setText("" + contentItems.get(position).getDiscussCount());
        viewHolder.lookCount.setText("" + contentItems.get(position).getViewedCount());
        // The listener is set again on every bind, so a recycled row always points to its current
        // position.
        viewHolder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives the whole item, not only its index.
                informationListener.jobSupplyWebView(contentItems.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        if (contentItems != null) {
            // A fixed cap of three: seven items show 3 rows, two items show 2, and an empty list
            // shows none.
            if (contentItems.size() >= 3) {
                return 3;
            } else {
                return contentItems.size();
            }
        }
        return 0;
    }

    /**
     * Caches the title, the three counter views and the tappable container, looked up once per
     * inflated work_exp_item row.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * The clickable container of the row, typed as LinearLayout to match the layout.
         */
        LinearLayout relativeLayout;
        private TextView title, goodCount, chatCount, lookCount;

        public MyViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.work_exp_title);
            relativeLayout = (LinearLayout) itemView.findViewById(R.id.work_exp_layout);
            goodCount = (TextView) itemView.findViewById(R.id.good_count);
            chatCount = (TextView) itemView.findViewById(R.id.chat_count);
            lookCount = (TextView) itemView.findViewById(R.id.look_count);
        }
    }
}
