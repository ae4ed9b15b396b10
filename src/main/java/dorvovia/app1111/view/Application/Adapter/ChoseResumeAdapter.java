/*
 * Shows a list of resumes as rows with each resume's name and an edit icon, and reports taps back
 * through DeliveryItemPositionCallback. Tapping the name reports that row as chosen, and tapping
 * the icon asks to edit it, throttled by Utils.canClickAgain. The list is the caller's own
 * reference, so after changing it the caller must notify the adapter for rows and counts to match.
 */
package dorvovia.app1111.view.Application.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.api.data.JobData.ResumeData;

import dorvovia.app1111.InterViewCallback.DeliveryItemPositionCallback;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.Utils;

import java.util.ArrayList;

public class ChoseResumeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater inflater;
    TextView lastText;
    /**
     * Held by reference, not copied; getItemCount and binding read it as it is at that moment.
     */
    ArrayList<ResumeData> resumeData;
    DeliveryItemPositionCallback deliveryItemPositionCallback;

    public ChoseResumeAdapter(Context mContext, ArrayList<ResumeData> resumeData,
                           DeliveryItemPositionCallback deliveryItemPositionCallback) {
        this.mContext = mContext;
        this.resumeData = resumeData;
        this.deliveryItemPositionCallback = deliveryItemPositionCallback;
        lastText = new TextView(mContext);

        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches each row itself.
        return new ViewHolder(inflater.inflate(R.layout.chose_resume_item, parent, false));
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int pos) {
        final ViewHolder viewHolder = (ViewHolder) holder;

        viewHolder.resumeName.setText(resumeData.get(pos).getResumeName());
        viewHolder.resumeName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pos is the position at bind time, so a row that has not been rebound after the
                // list changed reports its old index.
                deliveryItemPositionCallback.resumePositionCallback(pos);
            }
        });

        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The edit callback fires only when Utils.canClickAgain() returns true, so quick
                // repeated taps can be dropped.
                if(Utils.canClickAgain()) {
                    deliveryItemPositionCallback.editResumeCallback(pos);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return resumeData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView resumeName;
        ImageView imageView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Both ids must exist in chose_resume_item, or binding throws on the null view.
            resumeName = itemView.findViewById(R.id.item_title);
            imageView = itemView.findViewById(R.id.ic_edit);

        }
    }
}
