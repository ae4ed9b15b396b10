/*
 * Lists system and activity notices, grouped under date headings that are computed from each
 * item's time. getGroupName buckets an item by its day gap from now, and isItemHeader marks the
 * first row of each bucket; onDataBindViewHolder then shows the heading on those rows. A tap sends
 * the item either to the declare callback or to the action callback, marks it read locally, and
 * rebinds the row so its background changes.
 */
package dorvovia.app1111.view.NoticeMessage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.api.data.JobData.SystemActData;

import dorvovia.app1111.InterViewCallback.NoticeActionCallBack;
import dorvovia.app1111.R;
import dorvovia.app1111.view.CustomView.CustomImageView;
import dorvovia.app1111.view.CustomView.LogoView;
import dorvovia.app1111.view.Search.SearchAdapter.StickyViewAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class NoticeActAdapter extends StickyViewAdapter {
    private Context mContext;
    private ArrayList<SystemActData> dataList;
    private NoticeActionCallBack mCallBack;
    private LayoutInflater inflater;
    /**
     * An item whose first action has this form value is routed to onActionDeclartCallBack instead
     * of onActionCallBack.
     */
    private static final int DECLART = 3;

    public NoticeActAdapter(Context context, ArrayList<SystemActData> list, NoticeActionCallBack callBack) {
        this.mContext = context;
        this.dataList = list;
        this.mCallBack = callBack;
        this.inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.notice_message_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast always holds, because onCreateViewHolder only ever creates this adapter's
        // ViewHolder.
        onDataBindViewHolder((ViewHolder) holder, position);
    }

    public void onDataBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Any exception thrown while binding stops the rest of the binding for that row and clears
        // its click listener.
        try {
            if (dataList == null) return;
            SystemActData actData = dataList.get(position);
            // The block layout and position text are hidden on every row, because notices never
            // use them.
            holder.blockLayout.setVisibility(View.GONE);
            holder.positionText.setVisibility(View.GONE);
            // The heading is shown when this row's group differs from the previous row's group.
            // For example, groups of today, today and yesterday put headings on rows 0 and 2.
            if (position == 0 || isItemHeader(position)) {
                holder.titleLayout.setVisibility(View.VISIBLE);
                holder.titleText.setText(getGroupName(position));
            } else {
                holder.titleLayout.setVisibility(View.GONE);
            }
            holder.mailTypeText.setText(actData.getTitle());
            holder.companyNameText.setText(actData.getContent());
            holder.dateText.setText(actData.getTime());
            holder.image.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.background_button_color));
            // The icon is chosen by comparing the item's type text with the notice_system string
            // resource. Any other type gets the alarm icon.
            holder.image.setImageResource(actData.getType().equals(mContext.getResources().getString(R.string.notice_system)) ? R.drawable.icon_30_1111 : R.drawable.icon_30_alarm);
            // Unread items get the not_read_background colour, and read items get white.
            holder.backgroundLayout.setBackgroundColor(actData.isLocalRead() ? mContext.getResources().getColor(R.color.white) : mContext.getResources().getColor(R.color.not_read_background));

            holder.mainLayout.setOnClickListener((view) -> {
                // An empty action list skips the form check and goes to onActionCallBack with that
                // empty list and the item's id.
                if (!actData.getActions().isEmpty() && actData.getActions().get(0).getForm() == DECLART) {
                    mCallBack.onActionDeclartCallBack(actData);
                } else {
                    mCallBack.onActionCallBack(actData.getActions(), actData.getUniqeID());
                }

                // Marks the item read in memory, then rebinds the row at the position captured
                // during binding, so its background turns white.
                actData.setLocalRead(true);
                notifyItemChanged(position);
            });
        } catch (Exception e) {
            holder.mainLayout.setOnClickListener(null);
            holder.image.setImageDrawable(null);
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public boolean isItemHeader(int position) {
        // The previous row's group name is computed again here, by re-parsing that row's time, on
        // every call.
        return position == 0 || !getGroupName(position - 1).equals(getGroupName(position));
    }

    @Override
    public String getGroupName(int position) {
        // The pattern is "yyyy/MM/dd", so only the date at the start of the item's time text is
        // read, and any time of day after it is ignored by parse.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        Date nowDt, actDt;
        nowDt = new Date(System.currentTimeMillis());
        actDt = null;
        try {
            actDt = sdf.parse(dataList.get(position).getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int gap = getGapCount(actDt, nowDt);
        // A gap of 1 is yesterday, below 1 is today, below 14 is this week, and anything else is
        // older. For example, a gap of 5 gives "本週".
        if (gap == 1) return "昨日";
        else if (gap < 1) return "今日";
        else if (gap < 14) return "本週";
        else return "更久以前";
    }

    private class ViewHolder extends RecyclerView.ViewHolder {

        private ConstraintLayout mainLayout;
        private LogoView imageLogo;
        private CustomImageView image;
        private TextView mailTypeText, positionText, companyNameText, statusText, dateText; //1111站内信/公司公告 : 標題/人資部 : 內容/9/5 : 日期
        private ImageView reIcon;
        private LinearLayout blockLayout, backgroundLayout;
        private RelativeLayout titleLayout;
        private TextView titleText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mainLayout = itemView.findViewById(R.id.notice_company_mainlayout);
            imageLogo = itemView.findViewById(R.id.notice_message_logo);
            image = itemView.findViewById(R.id.notice_message_image);
            mailTypeText = itemView.findViewById(R.id.notice_message_mailtype);
            positionText = itemView.findViewById(R.id.notice_message_position);
            companyNameText = itemView.findViewById(R.id.notice_message_companyname);
            statusText = itemView.findViewById(R.id.notice_message_status);
            dateText = itemView.findViewById(R.id.notice_message_date);
            reIcon = itemView.findViewById(R.id.notice_report_icon);
            blockLayout = itemView.findViewById(R.id.notice_block_layout);
            titleLayout = itemView.findViewById(R.id.title_view);
            titleText = itemView.findViewById(R.id.title_text);
            backgroundLayout = itemView.findViewById(R.id.act_main_view);
        }
    }
}
