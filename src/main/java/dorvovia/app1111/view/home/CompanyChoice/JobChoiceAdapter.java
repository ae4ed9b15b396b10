/*
 * Binds recommendation items to job rows in a RecyclerView using the recently_item layout, showing
 * each item's title, salary and company name, with at most eight rows. Each bind fills the three
 * TextViews from the item at that position. It also sets a click listener that hands that item to
 * the callback given at construction.
 */
package dorvovia.app1111.view.home.CompanyChoice;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.api.data.JobData.NewHomeRecommedData;

import dorvovia.app1111.InterViewCallback.OnChoiceItemCallback;
import dorvovia.app1111.R;

import java.util.ArrayList;

public class JobChoiceAdapter extends RecyclerView.Adapter<JobChoiceAdapter.ViewHolder>{

    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Row cap. A list of 10 items shows 8 rows, and one of 3 shows 3.
     */
    private static final int pageCount = 8;

    private ArrayList<NewHomeRecommedData.RecommedItem> mDataList;
    private OnChoiceItemCallback mCallBack;

    public JobChoiceAdapter(Context context, ArrayList<NewHomeRecommedData.RecommedItem> data, OnChoiceItemCallback callBack){
        mContext = context;
        mDataList = data;
        mCallBack = callBack;

        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.recently_item, parent,false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A null entry returns before anything is written, so that row keeps the text and click
        // listener from its last bind.
        final NewHomeRecommedData.RecommedItem data = mDataList.get(position);

        if(data == null){
            return;
        }

        // TextUtils.isEmpty treats both null and "" as empty. An empty field clears its TextView,
        // so a recycled row shows nothing of the job bound before.
        if(!TextUtils.isEmpty(data.getTitle())){
            holder.title.setText(data.getTitle());
        } else {
            holder.title.setText("");
        }

        if(!TextUtils.isEmpty(data.getSalary())){
            holder.salary.setText(data.getSalary());
        } else {
            holder.salary.setText("");
        }

        if(!TextUtils.isEmpty(data.getCompanyName())){
            holder.value.setText(data.getCompanyName());
        } else {
            holder.value.setText("");
        }

        // Set on every bind, so the lambda refers to the item now shown in this row and not to the
        // one shown before recycling.
        holder.mainLayout.setOnClickListener(view -> mCallBack.onChoiceItemCallback(data));
    }

    @Override
    public int getItemCount() {
        // Returns the smaller of the list size and 8. The list is held by reference, so its
        // current size is read on each call.
        return mDataList.size() <= pageCount ? mDataList.size():pageCount;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView title; // 職位名稱
        private TextView salary; // 薪水
        private TextView value; //　公司
        private LinearLayout mainLayout;

        public ViewHolder(View itemView) {
            super(itemView);

            mainLayout = itemView.findViewById(R.id.recent_main_layout);
            title = itemView.findViewById(R.id.recent_item_title);
            value = itemView.findViewById(R.id.recent_item_value);
            salary = itemView.findViewById(R.id.recent_item_salary);
        }
    }
}
