/*
 * Shows the jobs of one map cluster as rows with title, company, salary and district. It sends the
 * tapped JobData and its position to JobMapClusterHandle.
 */
package dorvovia.app1111.view.Search.SearchAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.api.data.JobData.JobData;

import dorvovia.app1111.InterViewCallback.JobMapClusterHandle;
import dorvovia.app1111.R;

import java.util.ArrayList;
import java.util.List;

public class MapClusterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Payload code: an Integer payload equal to this value is what the three-argument bind
     * compares against.
     */
    public static final int CHANGE_COLLECT_STATUS = 1;
    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<JobData> mJobDataList;
    private JobMapClusterHandle mHandle;

    private ArrayList<String> collectJobArraylist;


    public MapClusterAdapter(Context context, ArrayList<JobData> jobDataList, JobMapClusterHandle handle) {
        mContext = context;
        this.mJobDataList = jobDataList;
        this.mHandle = handle;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.map_cluster_item, parent, false);
        ClusterViewHoldernew clusterViewHoldernew = new ClusterViewHoldernew(view);
        return clusterViewHoldernew;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever creates ClusterViewHoldernew, so this check passes for
        // every holder from this adapter.
        if (holder instanceof ClusterViewHoldernew) {
            ClusterViewHoldernew viewHolder = (ClusterViewHoldernew) holder;
            onItemBindViewHolder(viewHolder, position);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // The base implementation forwards to the two-argument bind, so the row is fully bound
        // before any payload is looked at.
        super.onBindViewHolder(holder, position, payloads);
        if (payloads != null && !payloads.isEmpty()) {
            JobData item = mJobDataList.get(position);
            // The first payload must be an Integer; unboxing anything else throws
            // ClassCastException. Any later payloads in the list are not read.
            int partial = (int) payloads.get(0);
            ClusterViewHoldernew viewHolder = (ClusterViewHoldernew) holder;
            if (partial == CHANGE_COLLECT_STATUS) {
                item.isCollected();
            }

        }else {
            onBindViewHolder(holder, position);
        }
    }

    @SuppressLint("SetTextI18n")
    private void onItemBindViewHolder(ClusterViewHoldernew holder, int position) {
        // Any exception while binding is caught and dropped, so a failed row keeps whatever text
        // its recycled views last held.
        try {
            JobData jobData = mJobDataList.get(position);
            holder.mJobTitle.setText(jobData.getPosition());
            holder.mCompanyTitle.setText(jobData.getCompanyName());
            holder.mJobSalary.setText(jobData.getSalary());
            holder.mJobArea.setText(jobData.getDistrict());

            holder.mMainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The JobData captured in this bind is passed together with the position, so
                    // the handler gets the object shown in this row.
                    mHandle.onClickJobClusterItem(jobData, position);
                }
            });
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // There is no null check, so the list given to the constructor must not be null.
        return mJobDataList.size();
    }

    public class ClusterViewHoldernew extends RecyclerView.ViewHolder {
        TextView mJobTitle;
        TextView mCompanyTitle;
        TextView mJobSalary;
        TextView mJobArea;
        ConstraintLayout mMainLayout;

        public ClusterViewHoldernew(View itemView) {
            super(itemView);
            mMainLayout = itemView.findViewById(R.id.map_main_layout_item);
            mJobTitle = itemView.findViewById(R.id.map_title_item);
            mCompanyTitle = itemView.findViewById(R.id.map_companyname_item);
            mJobSalary = itemView.findViewById(R.id.map_salary_item);
            mJobArea = itemView.findViewById(R.id.map_company_area_item);
        }
    }


}
