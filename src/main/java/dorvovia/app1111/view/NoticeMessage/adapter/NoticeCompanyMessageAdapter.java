/*
 * Binds company mail notices into rows grouped under day-range headings, styling each row as
 * unread, read, reported or closed. It overrides the sticky-header hooks isItemHeader and
 * getGroupName, which the bind step also uses to decide whether a row shows a heading. Both derive
 * the group from the item's mail time against the current clock. A heading appears wherever two
 * neighbouring items fall in different groups, so an unsorted list can repeat a heading. A tap
 * forwards the mail ID through the callback, marks the item read locally and rebinds that row.
 */
package dorvovia.app1111.view.NoticeMessage.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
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

import com.lorderel.CustomLib.utils.ImageUtils;
import com.lorderel.api.data.JobData.CompanyMailData;

import dorvovia.app1111.InterViewCallback.OnCompanyNoticeCallback;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.CustomView.CustomImageView;
import dorvovia.app1111.view.CustomView.LogoView;
import dorvovia.app1111.view.Search.SearchAdapter.StickyViewAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class NoticeCompanyMessageAdapter extends StickyViewAdapter
{
    private LayoutInflater inflater;
    private Context mContext;
    /**
     * Kept as passed in and read on every bind; a null list yields zero rows.
     */
    private ArrayList<CompanyMailData> dataList;
    private OnCompanyNoticeCallback callback;

    public NoticeCompanyMessageAdapter(Context context, ArrayList<CompanyMailData> dataList,
                                       OnCompanyNoticeCallback callback)
    {
        this.mContext = context;
        this.dataList = dataList;
        this.callback = callback;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        return new ViewHolder(inflater.inflate(R.layout.notice_message_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        // The cast holds because onCreateViewHolder only creates this adapter's ViewHolder.
        onDataBindViewHolder(((ViewHolder) holder), position);
    }

    /**
     * Everything is inside one try, so an exception leaves the row partly bound. It is logged and
     * the row's click listener is cleared.
     */
    @SuppressLint("SetTextI18n")
    public void onDataBindViewHolder(@NonNull ViewHolder holder, int position)
    {
        if(dataList == null)
        {
            return;
        }

        try {
            // Row 0 always opens a group; other rows show the heading only when their group
            // differs from the row above. The heading is hidden otherwise so a recycled view does
            // not keep a stale title.
            if (position == 0 || isItemHeader(position)) {
                holder.titleLayout.setVisibility(View.VISIBLE);
                holder.titleText.setText(getGroupName(position));
            } else {
                holder.titleLayout.setVisibility(View.GONE);
            }


            final CompanyMailData data = dataList.get(position);

            // With no logo URL the LogoView draws from the company name and the plain image is
            // hidden; otherwise the image view loads the URL. After either branch exactly one of
            // the two is visible.
            if (TextUtils.isEmpty(data.getCompanyLogo())) {
                holder.image.setVisibility(View.GONE);
                holder.imageLogo.setVisibility(View.VISIBLE);
                holder.imageLogo.setText(data.getCompanyName());
                holder.imageLogo.setImage(data.getCompanyLogo(), 2);
            } else {
                holder.image.setVisibility(View.VISIBLE);
                holder.imageLogo.setVisibility(View.GONE);
                ImageUtils.getInstance(mContext).display(holder.image, data.getCompanyLogo(), data.getCompanyLogo());
            }

            // A row counts as unread when its status equals the new-message string or it has not
            // been tapped in this app. So a new-message item that was already tapped still shows
            // as unread. Both branches set every colour so a recycled row never keeps the other
            // state.
            if (data.getStatus().equals(mContext.getString(R.string.new_message)) || !data.isLocalRead()) {
                holder.mailTypeText.setTextColor(mContext.getResources().getColor(R.color.black));
                holder.positionText.setTextColor(mContext.getResources().getColor(R.color.black));
                holder.mainLayout.setBackgroundColor(mContext.getResources().getColor(R.color.not_read_background));
            } else {
                holder.mailTypeText.setTextColor(mContext.getResources().getColor(R.color.gray));
                holder.positionText.setTextColor(mContext.getResources().getColor(R.color.gray));
                holder.mainLayout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            }
            holder.mailTypeText.setText(data.getMailtype());

            // Matched by exact string equality with the report-finished resource text.
            holder.reIcon.setVisibility(data.getStatus().equals(mContext.getString(R.string.report_company_finish)) ? View.VISIBLE :
                    View.GONE);

            holder.positionText.setText(data.getPosition());
            holder.companyNameText.setText(data.getCompanyName());
            holder.statusText.setText(data.getStatus());
            holder.dateText.setText(data.getMailTime());

            // The closed gray must come after the read or unread block, because it overrides the
            // background chosen there.
            if((!data.isPositionStatus() || !data.isCompanyStatus()))
                holder.mainLayout.setBackgroundColor(mContext.getResources().getColor(R.color.normal_gray));

            holder.blockLayout.setVisibility((!data.isPositionStatus() || !data.isCompanyStatus()) ?
                    View.VISIBLE : View.GONE);
            // When both are closed, the company text is written last and wins. When both are open,
            // tvClose keeps its old text but blockLayout is hidden.
            if(!data.isPositionStatus())
                holder.tvClose.setText(mContext.getString(R.string.tips_position_close));
            if(!data.isCompanyStatus())
                holder.tvClose.setText(mContext.getString(R.string.tips_company_close));

            // The listener captures this bind's item and position. A false from
            // Utils.canClickAgain drops the tap. Otherwise the read flag is set and the row
            // rebinds into the read branch, unless the status is still new message.
            holder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (!Utils.canClickAgain())
                    {
                        return;
                    }
                    callback.OnCompanyNoticeClick(data.getMailID());
                    data.setLocalRead(true);
                    notifyItemChanged(position);
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
            holder.mainLayout.setOnClickListener(null);
        }
    }

    private String checkStatusType(CompanyMailData data)
    {
        // Company closure is checked first, so a mail with both company and position closed yields
        // "Company". "Job" is returned only for an open company with a closed position, and the
        // mail ID otherwise.
        if(!data.isCompanyStatus())
        {
            return "Company";
        }
        else if(!data.isPositionStatus())
        {
            return "Job";
        }
        else
        {
            return data.getMailID();
        }
    }

    @Override
    public int getItemCount()
    {
        if(dataList == null)
            return 0;

        return dataList.size();
    }

    @Override
    public boolean isItemHeader(int position) {
        // Each call runs getGroupName twice, and each of those parses a date and reads the clock.
        if(position == 0) return true;
        return !getGroupName(position - 1).equals(getGroupName(position));
    }

    @Override
    public String getGroupName(int position)
    {
        // DateFormat.parse reads from the start and ignores trailing text, so a mail time that
        // carries hours after the date still parses. On a ParseException date stays null and is
        // still passed to getGapCount.
        final String pattern = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Date now =new Date(System.currentTimeMillis());
        Date date = null;
        try {
            date = sdf.parse(dataList.get(position).getMailTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int bet = getGapCount(date, now);
        // 1 is tested before the less-than-1 case. So a gap of 1 gives 昨日, 0 or less gives 今日, 2
        // to 13 gives 本週, and 14 or more gives 更久以前.
        if(bet == 1)
        {
            return "昨日";
        }
        else if(bet < 1)
        {
            return "今日";
        }
        else if(bet < 14)
        {
            return "本週";
        }
        else
        {
            return "更久以前";
        }
    }

    /**
     * Holds both a LogoView for the text fallback and a CustomImageView for loaded logos; each
     * bind shows exactly one.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        ConstraintLayout mainLayout;
        LogoView imageLogo;
        CustomImageView image;
        TextView mailTypeText;
        TextView positionText;
        TextView companyNameText;
        TextView statusText;
        TextView dateText;
        ImageView reIcon;
        LinearLayout blockLayout;
        TextView tvClose;
        RelativeLayout titleLayout;
        TextView titleText;

        public ViewHolder(View itemView) {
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
            tvClose = itemView.findViewById(R.id.close_text);
            titleLayout = itemView.findViewById(R.id.title_view);
            titleText = itemView.findViewById(R.id.title_text);
        }
    }
}
