/*
 * Shows settings rows, each with a title, an optional value line and an on/off switch, built from
 * parallel string lists indexed by position. Switch changes report the row position and the new
 * state to SettingItemCallBack.onCheckClick. A row tap calls onItemClick without any position. The
 * caller must keep the lists as long as titleString, which sets the row count.
 */
package dorvovia.app1111.view.home.setting.settingAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import dorvovia.app1111.InterViewCallback.SettingItemCallBack;
import dorvovia.app1111.R;

import java.util.ArrayList;

public class SettingListAdapter extends RecyclerView.Adapter<SettingListAdapter.ViewHolder> {
    /**
     * Row titles. Their count is the item count, so statusString, and valueString when it is not
     * empty, need an entry at each of these indexes.
     */
    private ArrayList<String> titleString;
    private ArrayList<String> statusString;
    private ArrayList<String> valueString;
    private SettingItemCallBack callBack;
    private Context mContext;
    private LayoutInflater inflater;

    public SettingListAdapter(Context context, ArrayList<String> titleString, ArrayList<String> valuelist, ArrayList<String> statusString, SettingItemCallBack callBack) {
        this.titleString = titleString;
        this.valueString = valuelist;
        this.statusString = statusString;
        this.callBack = callBack;
        this.mContext = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    /**
     * Variant without values. valueString stays null, so each row's value text is left as
     * inflated.
     */
    public SettingListAdapter(Context context, ArrayList<String> titleString, ArrayList<String> statusString, SettingItemCallBack callBack) {
        this.titleString = titleString;
        this.statusString = statusString;
        this.callBack = callBack;
        this.mContext = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_notice_switch, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Nothing is bound when there are no titles.
        if (titleString == null || titleString.size() == 0) return;

        holder.mTitleView.setText(titleString.get(position));

        if (valueString != null && !valueString.isEmpty())
            holder.mValueView.setText(valueString.get(position));

        // Hides the divider only under the last row. With three titles, rows 0 and 1 show it and
        // row 2 does not.
        if(position == titleString.size()-1) {
            holder.view.setVisibility(View.GONE);
        } else {
            holder.view.setVisibility(View.VISIBLE);
        }

        // Only the exact text true turns the switch on. Any other text, such as TRUE or 1, leaves
        // it off.
        boolean status = statusString.get(position).equals("true") ? true : false;
        // The old listener is removed before setChecked. A recycled row still holds the listener
        // of the row it showed before, and setting the state would report a change for that row.
        holder.mSwitch.setOnCheckedChangeListener(null);
        holder.mSwitch.setChecked(status);
        holder.mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callBack.onItemClick();
            }
        });
        // Attached only after the state is set, so it fires on later changes with this row's
        // position and the new state.
        holder.mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                callBack.onCheckClick(position, b);
            }
        });
    }

    @Override
    public int getItemCount() {
        return titleString.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mButton;
        Switch mSwitch;
        TextView mTitleView, mValueView;

        View view;
        public ViewHolder(View itemView) {
            super(itemView);
            mButton = itemView.findViewById(R.id.notice_item_layout);
            mSwitch = itemView.findViewById(R.id.notice_cell_switch);
            mTitleView = itemView.findViewById(R.id.notice_cell_title);
            mValueView = itemView.findViewById(R.id.notice_cell_value);
            view = itemView.findViewById(R.id.didiverView);
        }
    }
}
