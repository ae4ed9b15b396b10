/*
 * Shows a list of items as rows of image and title, and passes a tapped row's item to the listener
 * together with a fixed tag chosen at construction. Rows are inflated in onCreateViewHolder and
 * filled and given a click handler in onBindViewHolder. getItemCount counts them and treats a null
 * list as empty.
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

public class CareerToolsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context mContext;
    ArrayList<UsefullyData.ListItem> utilize;
    CareerListener careerListener;
    private LayoutInflater mInflater;
    /**
     * This tag is handed to the listener on every click in place of a position, so all rows of one
     * adapter report the same number.
     */
    int mTag;

    public CareerToolsAdapter(Context mContext, ArrayList<UsefullyData.ListItem> utilize, CareerListener careerListener, int tag) {
        this.mContext = mContext;
        this.utilize = utilize;
        this.careerListener = careerListener;
        this.mTag = tag;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.career_tools_item, parent, false);
        return new CareerToolsAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final UsefullyData.ListItem unitItem = utilize.get(position);
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        myViewHolder.title.setText(unitItem.getTitle());
        // The third argument to display is CareerTools_ followed by the image value.
        ImageUtils.getInstance(mContext).display(myViewHolder.imageView, unitItem.getImage(), "CareerTools_" + unitItem.getImage());

        myViewHolder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is captured as final at bind time, so the click reports the item this
                // holder showed when it was last bound.
                careerListener.listItemListener(unitItem, mTag);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        if (utilize != null) {
            return utilize.size();
        }
        return 0;
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView title;
        RelativeLayout relativeLayout;

        public MyViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.img_info);
            // Here the title goes into text_info, whereas the analysis rows use title_info.
            title = (TextView) view.findViewById(R.id.text_info);
            relativeLayout = (RelativeLayout) view.findViewById(R.id.info_layout);
        }
    }
}
