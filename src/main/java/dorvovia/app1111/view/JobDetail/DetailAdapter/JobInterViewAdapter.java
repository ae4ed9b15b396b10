/*
 * Shows a list of contact actions as rows, each pairing an icon with a value, and tells a handler
 * which action a tapped row stands for. The constructor takes two parallel lists: labels in one,
 * and the text to show at the same index in the other. Each bind compares a row's label with three
 * string resources to pick the mail, telephone or phone icon, and a tap hands the label to
 * JobInterViewBottomHandle. The row count follows the label list alone.
 */
package dorvovia.app1111.view.JobDetail.DetailAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import dorvovia.app1111.InterViewCallback.JobInterViewBottomHandle;
import dorvovia.app1111.R;

import java.util.ArrayList;

public class JobInterViewAdapter extends RecyclerView.Adapter<JobInterViewAdapter.viewHolder> {

    private LayoutInflater mInflater;
    /**
     * Labels that choose each row's icon and are passed to the handler on tap. Its size sets the
     * row count. The constructor replaces this empty list with the caller's list.
     */
    private ArrayList<String> mItemArray = new ArrayList<>();
    /**
     * Text shown beside the icon, read at the same index as the label. It must be at least as long
     * as the label list wherever a label matches one of the three resources.
     */
    private ArrayList<String> mNumber = new ArrayList<>();
    private Context mContext;
    private JobInterViewBottomHandle mHandle;

    public JobInterViewAdapter(Context mContext,ArrayList<String> array,ArrayList<String>number,JobInterViewBottomHandle handle) {
        // One inflater, taken from the system service, is used for every row.
        this.mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mItemArray = array;
        this.mNumber = number;
        this.mContext = mContext;
        this.mHandle = handle;
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new viewHolder(mInflater.inflate(R.layout.item_job_interview, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder holder, final int position) {
        if (holder == null) {
            return;
        }
        // Labels are compared with localized resource strings, so callers must build them from the
        // same resources. A label that matches none of the three leaves the row's image and text
        // unchanged.
        if(mItemArray.get(position).equals(mContext.getString(R.string.resume_btn_send_email))) {
            holder.imageView.setImageResource(R.drawable.icon_inputs_mail);
            holder.textView.setText(mNumber.get(position));
        }
        else if(mItemArray.get(position).equals(mContext.getString(R.string.resume_btn_tel_call))) {
            holder.imageView.setImageResource(R.drawable.ic_telphone);
            holder.textView.setText(mNumber.get(position));
        }
        else if(mItemArray.get(position).equals(mContext.getString(R.string.resume_btn_phone_call))) {
            holder.imageView.setImageResource(R.drawable.icon_inputs_phone);
            holder.textView.setText(mNumber.get(position));
        }

        // The listener is set again on every bind. It passes the label to the handler, not the
        // number.
        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHandle.OnBottomItemClick(mItemArray.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItemArray.size();
    }

    /**
     * Caches the three views of item_job_interview. relativeLayout is the tappable area of the
     * row.
     */
    public class viewHolder extends RecyclerView.ViewHolder {

        RelativeLayout relativeLayout;
        ImageView imageView;
        TextView textView;

        viewHolder(View itemView) {
            super(itemView);
            relativeLayout = itemView.findViewById(R.id.item_layout);
            imageView = itemView.findViewById(R.id.img_resume);
            textView = itemView.findViewById(R.id.text_resume);

        }
    }
}
