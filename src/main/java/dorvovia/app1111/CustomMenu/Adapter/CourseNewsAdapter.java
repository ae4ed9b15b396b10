/*
 * Shows at most max training items as news-style rows with an image and title, falling back to a
 * gray background when an item has no image. getItemCount caps the row count, so later list
 * entries are never bound. A tap passes the item to the training listener with a tag of zero.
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
import com.lorderel.api.data.JobData.TrainingData;

import dorvovia.app1111.InterViewCallback.TrainingListener;
import dorvovia.app1111.R;

import java.util.ArrayList;

public class CourseNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context mContext;
    ArrayList<TrainingData.TrainingItem> bannerList;
    /**
     * This is the upper bound on the number of rows, applied in getItemCount.
     */
    int max;
    TrainingListener trainingListener;
    private LayoutInflater mInflater;

    public CourseNewsAdapter(Context mContext, ArrayList<TrainingData.TrainingItem> bannerList, int max, TrainingListener trainingListener) {
        this.mContext = mContext;
        this.bannerList = bannerList;
        this.max = max;
        this.trainingListener = trainingListener;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // This uses the same row layout as NewsAdapter but fills only its image and title.
        View view = mInflater.inflate(R.layout.information_news_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final TrainingData.TrainingItem trainingItem = bannerList.get(position);
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        myViewHolder.title.setText(trainingItem.getTitle());
        // A null or empty image value sets the gray drawable, which also replaces any image left
        // in a reused view. Otherwise the key passed to display combines the title with the image
        // value's hash code.
        if (trainingItem.getImage() != null && !trainingItem.getImage().isEmpty()) {
            ImageUtils.getInstance(mContext).display(myViewHolder.imageView, trainingItem.getImage(), "Course_" + trainingItem.getTitle() + "_" + trainingItem.getImage().hashCode());
        } else {
            myViewHolder.imageView.setImageResource(R.drawable.background_gray);
        }

        myViewHolder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is always zero here, unlike the other training adapters, which pass a
                // constructor tag.
                trainingListener.TrainingListener(trainingItem, 0);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (bannerList != null) {
            // With 8 items and max 5 this returns 5, and with 3 items it returns 3, so the count
            // is the smaller of size and max.
            if (bannerList.size() >= max) {
                return max;
            }
            return bannerList.size();
        }
        return 0;
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView title;
        RelativeLayout relativeLayout;

        public MyViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.img_news);
            title = (TextView) view.findViewById(R.id.news_title);
            relativeLayout = (RelativeLayout) view.findViewById(R.id.news_layout);
        }
    }
}
