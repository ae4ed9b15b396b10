/*
 * Recycler adapter for the home job-guide boxes: each row shows an image, a title and a value from
 * TreasureData. A tap logs an analytics event that the box's position picks and then opens the
 * box's URL in BaseWebViewActivity. The activity supplies strings and launches the web view, and
 * the fragment sends the event.
 */
package dorvovia.app1111.view.home.Treasure;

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

import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.R;
import dorvovia.app1111.UtilsView.BaseWebViewActivity;
import dorvovia.app1111.view.CustomView.CustomImageView;

import java.util.ArrayList;

/**
 * 工作寶典
 */

public class TreasureBoxAdapter extends RecyclerView.Adapter<TreasureBoxAdapter.ViewHolder> {
    /**
     * The activity gives access to event-name strings and is the context passed to
     * BaseWebViewActivity.open.
     */
    private BaseActivity mContext;
    /**
     * The analytics event for each tap is sent through this fragment.
     */
    private JobBaseFragment jobBaseFragment;
    private ArrayList<TreasureData> mDataList;

    private LayoutInflater inflater;

    public TreasureBoxAdapter(BaseActivity mContext, ArrayList<TreasureData> mDataList
            , JobBaseFragment jobBaseFragment) {
        this.mContext = mContext;
        this.mDataList = mDataList;
        this.jobBaseFragment = jobBaseFragment;
        this.inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(inflater.inflate(R.layout.treasure_box_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        final TreasureData data = mDataList.get(i);
        // A null entry is skipped, so the row keeps whatever a recycled view last showed.
        if (data == null)
            return;
        viewHolder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        try {
            // An image ID of 0 means no image, so the placeholder drawable is shown instead.
            if (data.getImageID() != 0)
                viewHolder.imageView.setImageResource(data.getImageID());
            else
                viewHolder.imageView.setImageResource(R.drawable.no_infonews_pic);

            // Null and empty titles and values both clear the text, so a reused row does not show
            // stale text.
            if (data.getTitle() != null && !data.getTitle().isEmpty())
                viewHolder.title.setText(data.getTitle());
            else
                viewHolder.title.setText("");
            if (data.getValue() != null && !data.getValue().isEmpty())
                viewHolder.value.setText(data.getValue());
            else
                viewHolder.value.setText("");

            // The position is stored as the tag so the click handler can pick the event from the
            // clicked view.
            viewHolder.mainLayout.setTag(i);

            viewHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without both a title and a URL, a tap does nothing, not even the analytics
                    // event.
                    if (data.getTitle() != null && data.getUrl() != null) {
                        String eventName = "";
                        // Positions 0 to 3 map to the resume, salary, nine and test events; for
                        // example, the second box (position 1) logs the salary event. Any later
                        // position leaves eventName empty.
                        switch ((int) view.getTag()) {
                            case 0:
                                eventName = mContext.getString(R.string.event_home_box_resume);
                                break;
                            case 1:
                                eventName = mContext.getString(R.string.event_home_box_salary);
                                break;
                            case 2:
                                eventName = mContext.getString(R.string.event_home_box_nine);
                                break;
                            case 3:
                                eventName = mContext.getString(R.string.event_home_box_test);
                                break;
                        }
                        // The event is sent before the web page opens.
                        jobBaseFragment.sendFireBaseandGAEvent(eventName, "click", false);
                        BaseWebViewActivity.open(data.getTitle(), data.getUrl()
                                , true, mContext);
                    }
                }

            });
        } catch (Exception e) {
            // The stack trace is only fetched, so a failure during binding is silently dropped.
            e.getStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Every entry is shown, with no page limit.
        return mDataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout mainLayout;
        private CustomImageView imageView;
        private TextView title;
        private TextView value;

        public ViewHolder(View view) {
            super(view);
            mainLayout = view.findViewById(R.id.treasure_item_main);
            imageView = view.findViewById(R.id.treasure_item_image);
            title = view.findViewById(R.id.treasure_item_title);
            value = view.findViewById(R.id.treasure_item_value);
        }

    }

}
