/*
 * Shows a list of CorpHideData entries as rows labeled with each entry's company key, each with a
 * delete button and a tappable row. The delete button sends the row's position and key to
 * LockCompanyDeleteAndEdit.OnDelete, and a row tap sends them to OnEdit. The actual change is left
 * to the receiver. The list is the caller's own ArrayList, held by reference, so the caller
 * changes it and then notifies the adapter.
 */
package dorvovia.app1111.view.home.setting.settingAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.api.data.JobData.CorpHideData;

import dorvovia.app1111.InterViewCallback.LockCompanyDeleteAndEdit;
import dorvovia.app1111.R;

import java.util.ArrayList;

public class LockCompanyDataAdapter extends RecyclerView.Adapter<LockCompanyDataAdapter.ViewHolder> {
    private LayoutInflater inflater;
    private Context mContext;
    private ArrayList<CorpHideData> mDataList;
    private LockCompanyDeleteAndEdit mCallBack;


    public LockCompanyDataAdapter(Context context, ArrayList<CorpHideData> datas, LockCompanyDeleteAndEdit callBack) {
        this.mContext = context;
        this.mDataList = datas;
        this.mCallBack = callBack;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_lock_company_data, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Both listeners capture the position and key from this bind. If the list changes without the
     * row being rebound, a tap still reports those earlier values.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String title = mDataList.get(position).getCompanyKey();
        holder.mTitleText.setText(title);
        holder.mDelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCallBack.OnDelete(position, title);
            }
        });
        holder.mMainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCallBack.OnEdit(position, title);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Finds the row layout, title and delete button once for each inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mMainLayout;
        TextView mTitleText;
        ImageButton mDelBtn;

        public ViewHolder(View itemView) {
            super(itemView);
            mMainLayout = itemView.findViewById(R.id.trade_lock_layout);
            mTitleText = itemView.findViewById(R.id.trade_lock_title);
            mDelBtn = itemView.findViewById(R.id.trade_lock_delete);
        }
    }
}
