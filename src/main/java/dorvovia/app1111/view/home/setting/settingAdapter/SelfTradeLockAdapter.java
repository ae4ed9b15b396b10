/*
 * Lists trades from SearchableDataNew.Custom.Trade, one row per trade, labeled with the trade's
 * name. A tap on the row calls SettingItemCallBack.onItemClick with no arguments, so every row
 * gives the same signal. The cancel button calls onCheckClick with that trade's number and false.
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

import com.lorderel.api.data.JobData.SearchableDataNew;

import dorvovia.app1111.InterViewCallback.SettingItemCallBack;
import dorvovia.app1111.R;

import java.util.ArrayList;

public class SelfTradeLockAdapter extends RecyclerView.Adapter<SelfTradeLockAdapter.ViewHolder> {
    private LayoutInflater inflater;
    private Context mContext;
    /**
     * Held by reference from the caller. The item count and each bind read it directly.
     */
    private ArrayList<SearchableDataNew.Custom.Trade> mTradeList;
    private SettingItemCallBack mCallBack;


    public SelfTradeLockAdapter(Context context, ArrayList<SearchableDataNew.Custom.Trade> tradeArrayList, SettingItemCallBack callBack) {
        this.mContext = context;
        this.mTradeList = tradeArrayList;
        this.mCallBack = callBack;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_selflock, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String title = mTradeList.get(position).getName();
        holder.mTitleText.setText(title);
        holder.mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCallBack.onItemClick();
            }
        });
        holder.mImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The trade is looked up at click time using the position from this bind, so the
                // number sent is whatever trade sits at that index when the button is tapped. For
                // example, if trade 0 is removed and this row is not rebound, tapping the first
                // row sends the number of the trade that moved into index 0.
                mCallBack.onCheckClick(mTradeList.get(position).getNo(), false);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mTradeList.size();
    }

    /**
     * Looks up the row layout, cancel button and title once for each inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mButton;
        ImageButton mImageButton;
        TextView mTitleText;

        public ViewHolder(View itemView) {
            super(itemView);
            mButton = itemView.findViewById(R.id.trade_lock_layout);
            mImageButton = itemView.findViewById(R.id.trade_lock_cancel);
            mTitleText = itemView.findViewById(R.id.trade_lock_title);
        }
    }
}
