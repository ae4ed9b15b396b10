/*
 * Shows training items as text-only rows and reports a tapped row's item with a fixed tag to the
 * training listener. onCreateViewHolder inflates the course row, and onBindViewHolder sets its
 * title and click handler. getItemCount returns the list size.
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

import com.lorderel.api.data.JobData.TrainingData;

import dorvovia.app1111.InterViewCallback.TrainingListener;
import dorvovia.app1111.R;

import java.util.ArrayList;

public class CourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context mContext;
    ArrayList<TrainingData.TrainingItem> trainingItemArrayList;
    TrainingListener trainingListener;
    private LayoutInflater mInflater;
    /**
     * This tag is sent unchanged with every click from any row, and the row itself is identified
     * only by the item passed alongside it.
     */
    int mTag;

    public CourseAdapter(Context mContext, ArrayList<TrainingData.TrainingItem> trainingItemArrayList, TrainingListener trainingListener, int tag) {
        this.mContext = mContext;
        this.trainingItemArrayList = trainingItemArrayList;
        this.trainingListener = trainingListener;
        this.mTag = tag;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to its parent itself.
        View view = mInflater.inflate(R.layout.course_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final TrainingData.TrainingItem trainingItem = trainingItemArrayList.get(position);
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        myViewHolder.title.setText(trainingItem.getTitle());
        // The click handler is set on the whole row layout and replaces the one set when this
        // holder was bound before.
        myViewHolder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trainingListener.TrainingListener(trainingItem, mTag);
            }
        });
    }

    @Override
    public int getItemCount() {
        return trainingItemArrayList.size();
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        RelativeLayout relativeLayout;

        public MyViewHolder(View view) {
            super(view);
            // No image view is looked up, so rows of this layout show only the title.
            title = (TextView) view.findViewById(R.id.course_title);
            relativeLayout = (RelativeLayout) view.findViewById(R.id.course_layout);
        }
    }
}
