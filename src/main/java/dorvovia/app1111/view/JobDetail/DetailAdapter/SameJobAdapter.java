/*
 * Lists similar jobs from an array of JobData, showing each job's position title, company name and
 * salary, and stops after the first six entries. Tapping a row passes that row's index to
 * ItemLstener. The index is the same as the array index, so the caller can use it to look up the
 * tapped JobData.
 */
package dorvovia.app1111.view.JobDetail.DetailAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.api.data.JobData.JobData;

import dorvovia.app1111.InterViewCallback.ItemLstener;
import dorvovia.app1111.R;

public class SameJobAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Source of the rows. It must not be null, because getItemCount reads its length.
     */
    private JobData[] jobData;
    private LayoutInflater mInflater;
    private Context mContext;
    ItemLstener itemLstener;

    public SameJobAdapter(Context context, JobData[] jobData,ItemLstener itemLstener) {
        this.mContext = context;
        this.jobData = jobData;
        this.itemLstener = itemLstener;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(mInflater.inflate(R.layout.detail_same_job_item, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever returns MyViewHolder.
        MyViewHolder holder1 = (MyViewHolder) holder;
        holder1.title.setText(jobData[position].getPosition());
        holder1.company.setText(jobData[position].getCompanyName());
        holder1.salary.setText(jobData[position].getSalary());
        // The click listener is set again on every bind and reports the position it was bound
        // with.
        holder1.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemLstener.ItemListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list is capped at six rows. For example, an array of 10 shows indices 0 to 5, while
        // an array of 4 shows all 4.
        if (jobData.length > 6) {
            return 6;
        }else{
            return jobData.length;
        }
    }

    /**
     * Caches the text views and the tappable same_job_layout of detail_same_job_item.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private TextView company;
        private TextView salary;
        RelativeLayout relativeLayout;
        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.same_title);
            company = view.findViewById(R.id.same_company);
            salary = view.findViewById(R.id.same_salary);
            relativeLayout = view.findViewById(R.id.same_job_layout);
        }
    }
}
