/*
 * Shows training items as rows with a stretched image and a title, and passes a tapped row's item
 * and the adapter's fixed tag to the training listener. The host is a BaseActivity, which serves
 * both as the source of the inflater and as the context for the image loader. Binding skips null
 * entries, loads the image only when one is present and sets the title only when it is not null.
 */
package dorvovia.app1111.CustomMenu.Adapter;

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
import com.lorderel.api.data.JobData.TrainingData;

import dorvovia.app1111.InterViewCallback.TrainingListener;
import dorvovia.app1111.R;
import dorvovia.app1111.view.CustomView.CustomImageView;

import java.util.ArrayList;

public class CourseActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private BaseActivity mContext;
    private ArrayList<TrainingData.TrainingItem> schemeList;
    private LayoutInflater inflater;
    TrainingListener trainingListener;
    /**
     * This value is the same for every click from this adapter and is not a row position.
     */
    private int mTag;

    public CourseActivityAdapter(BaseActivity mContext, ArrayList<TrainingData.TrainingItem> schemeList, TrainingListener trainingListener, int mTag) {
        this.mContext = mContext;
        this.schemeList = schemeList;
        this.trainingListener = trainingListener;
        this.mTag = mTag;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The returned holder is this class's public ViewHolder, which the cast in
        // onBindViewHolder relies on.
        return new ViewHolder(inflater.inflate(R.layout.course_activity_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final TrainingData.TrainingItem trainingItem = schemeList.get(position);
        // A null entry in the list returns before any view is touched and sets no click handler.
        if (trainingItem == null) {
            return;
        }
        // FIT_XY scales the image to fill the view in both directions, ignoring its aspect ratio.
        viewHolder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // An exception from any step below ends binding of this row at that step and is not
        // rethrown, so it does not propagate to the RecyclerView.
        try {
            // With no image nothing loads, and the view is cleared of any bitmap from its previous item.
            if (trainingItem.getImage() != null) {
                // The key is built from the title and the image value.
                ImageUtils.getInstance(mContext).display(viewHolder.imageView, trainingItem.getImage(), "Course_" + trainingItem.getTitle() + "_" + trainingItem.getImage().hashCode());
            } else {
                viewHolder.imageView.setImageDrawable(null);
            }

            // A null title leaves the text view as it was.
            if (trainingItem.getTitle() != null) {
                viewHolder.title.setText(trainingItem.getTitle());
            }

            viewHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener gets the item captured at bind time and the constructor's tag.
                    trainingListener.TrainingListener(trainingItem, mTag);
                }
            });
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return schemeList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        CustomImageView imageView;
        TextView title;
        LinearLayout mainLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            mainLayout = (LinearLayout) itemView.findViewById(R.id.work_place_item_main);
            title = (TextView) itemView.findViewById(R.id.work_place_item_text);
            imageView = (CustomImageView) itemView.findViewById(R.id.work_place_item_image);
        }
    }
}
