/*
 * Lists companies from a CompanyKeywordHideData result, one row per entry in its data list, each
 * showing a logo, name, district and trade. Tapping a row passes the company name to
 * LockCompanyCallBack.OnCompanyItemClick, not a position or an ID, so the receiver works from the
 * name alone. The adapter reads the list from the data object at each bind and count, so changes
 * to that object appear only after the adapter is told to refresh.
 */
package dorvovia.app1111.view.home.setting.settingAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.api.data.JobData.CompanyKeywordHideData;

import dorvovia.app1111.InterViewCallback.LockCompanyCallBack;
import dorvovia.app1111.R;
import dorvovia.app1111.view.CustomView.LogoView;

public class CompanyLockAdapter extends RecyclerView.Adapter<CompanyLockAdapter.ViewHolder> {
    private LayoutInflater inflater;
    private Context mContext;
    /**
     * Holds the whole result. Rows are read from getDataArrayList() each time rather than copied.
     */
    private CompanyKeywordHideData mData;
    private LockCompanyCallBack mCallBack;


    public CompanyLockAdapter(Context context, CompanyKeywordHideData data, LockCompanyCallBack callBack) {
        this.mContext = context;
        this.mData = data;
        this.mCallBack = callBack;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_lock_company_search, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Leaves the row unbound when there is no data or the list is empty.
        if (mData == null || mData.getDataArrayList().size() == 0) return;
        String url = mData.getDataArrayList().get(position).getCompanyLogoURL();
        String titleText = mData.getDataArrayList().get(position).getCompanyName();
        String otherInfoText = mData.getDataArrayList().get(position).getDistrict();
        String otherWorkType = mData.getDataArrayList().get(position).getCompanyTrade();
        holder.mLogoView.setContent(titleText, url);
        holder.mCompanyTitle.setText(titleText);
        holder.mCompanyArea.setText(otherInfoText);
        holder.mCompanyValue.setText(otherWorkType);
        // The listener captures this row's name, so a tap reports the name the row was last bound
        // with.
        holder.mMainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCallBack.OnCompanyItemClick(titleText);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.getDataArrayList().size();
    }

    /**
     * Looks up the row's layout, logo, name, district and trade views once for each inflated row,
     * so binding reuses them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mMainLayout;
        LogoView mLogoView;
        TextView mCompanyTitle;
        TextView mCompanyArea;
        TextView mCompanyValue;


        public ViewHolder(View itemView) {
            super(itemView);
            mMainLayout = itemView.findViewById(R.id.mainLayout);
            mLogoView = itemView.findViewById(R.id.logoView);
            mCompanyTitle = itemView.findViewById(R.id.companyNameText);
            mCompanyArea = itemView.findViewById(R.id.otherInfoText);
            mCompanyValue = itemView.findViewById(R.id.other_work_type);
        }
    }
}
