/*
 * Shows a list of items as rows of image, title and content text in a RecyclerView, and reports
 * taps on a row to the listener given at construction. The constructor keeps the list by reference
 * and fetches the inflater once. onCreateViewHolder inflates a row, and its holder looks up the
 * views. onBindViewHolder fills them from the item at that position and sets the click handler,
 * while getItemCount gives the list size.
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
import com.lorderel.api.data.JobData.UsefullyData;

import dorvovia.app1111.InterViewCallback.CareerListener;
import dorvovia.app1111.R;

import java.util.ArrayList;

public class AnalysisAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context mContext;
    ArrayList<UsefullyData.ListItem> listItems;
    CareerListener careerListener;
    private LayoutInflater mInflater;

    public AnalysisAdapter(Context mContext, ArrayList<UsefullyData.ListItem> listItems, CareerListener careerListener) {
        this.mContext = mContext;
        this.listItems = listItems;
        this.careerListener = careerListener;
        // The inflater is taken from the context once, and every later row inflation reuses it.
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets the RecyclerView attach the row itself, while parent
        // still supplies the row's layout params.
        View view = mInflater.inflate(R.layout.career_analysis_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        UsefullyData.ListItem listItem = listItems.get(position);
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        myViewHolder.title.setText(listItem.getTitle());
        myViewHolder.content.setText(listItem.getContent());
        // The third argument to display is the image value prefixed with Analysis_, so an image
        // value of a.png gives Analysis_a.png.
        ImageUtils.getInstance(mContext).display(myViewHolder.imageView, listItems.get(position).getImage(), "Analysis_" + listItems.get(position).getImage());

        myViewHolder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives the item and the position captured when this row was
                // bound.
                careerListener.listItemListener(listItem, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView title;
        private TextView content;
        RelativeLayout relativeLayout;

        public MyViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.img_info);
            title = (TextView) view.findViewById(R.id.title_info);
            relativeLayout = (RelativeLayout) view.findViewById(R.id.info_layout);
            content = (TextView) view.findViewById(R.id.content_info);
        }
    }
}
