/*
 * Lists job applications the user has delivered as rows grouped under day-range headings by
 * deliver time, with the same sticky-header hooks as the company mail list. Each row shows
 * company, position and a view message, and styles unread and closed states. It also carries a
 * link that opens a snapshot of the submitted resume in a web view activity. A row tap goes to the
 * mail callback when the item has a mail ID, or to the job-page callback when the ID is "0". The
 * item is then marked read locally and its row rebound.
 */
package dorvovia.app1111.view.NoticeMessage.adapter;

import android.app.Activity;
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
import com.lorderel.api.data.JobData.DeliverData;

import dorvovia.app1111.InterViewCallback.OnDeliverCallBack;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.UtilsView.BaseWebViewActivity;
import dorvovia.app1111.view.CustomView.LogoView;
import dorvovia.app1111.view.Search.SearchAdapter.StickyViewAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class NoticeDeliverAdapter extends StickyViewAdapter
{
    /**
     * Base of the resume snapshot link. The bind step appends the company ID directly after it,
     * then the snapshot GUID and deliver time as further query parameters.
     */
    private static final String RESUMEURL = "https://www.jobsite.example/talents/membercenter/apply-snapshot.asp?oNo=";
    private LayoutInflater inflater;
    private OnDeliverCallBack mCallBack;
    private Context mContext;
    /**
     * Kept as passed in and read on every bind; a null list yields zero rows.
     */
    private ArrayList<DeliverData> dataList;

    public NoticeDeliverAdapter(Context context, ArrayList<DeliverData> dataList, OnDeliverCallBack callBack)
    {
        mContext = context;
        this.dataList = dataList;
        this.mCallBack = callBack;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        return new ViewHolder(inflater.inflate(R.layout.notice_deliver_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        // The cast holds because onCreateViewHolder only creates this adapter's ViewHolder.
        onDataBindViewHolder((ViewHolder) holder, position);
    }

    public void onDataBindViewHolder(@NonNull ViewHolder holder, int position)
    {
        if(dataList == null)
        {
            return;
        }


        // Headings are bound before the try, so an exception while computing the heading is not
        // caught here. The catch block below does not reset the heading either.
        if (position == 0 || isItemHeader(position)) {
            holder.titleLayout.setVisibility(View.VISIBLE);
            holder.titleText.setText(getGroupName(position));
        } else {
            holder.titleLayout.setVisibility(View.GONE);
        }

        try {

            final DeliverData data = dataList.get(position);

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

            // Unread styling depends only on the local read flag, unlike the company mail list,
            // which also checks the status text. Both branches set every colour so a recycled row
            // keeps no stale state.
            if(!data.isLocalRead()){
                holder.mailTypeText.setTextColor(mContext.getResources().getColor(R.color.black));
                holder.positionText.setTextColor(mContext.getResources().getColor(R.color.black));
                holder.mainLayout.setBackgroundColor(mContext.getResources().getColor(R.color.not_read_background));
            }else{
                holder.mailTypeText.setTextColor(mContext.getResources().getColor(R.color.gray));
                holder.positionText.setTextColor(mContext.getResources().getColor(R.color.gray));
                holder.mainLayout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            }
            holder.mailTypeText.setText(data.getViewMsg());

            holder.positionText.setText(data.getPosition());

            holder.companyNameText.setText(data.getCompanyName());

            // Built per item at bind time; for example, company ID 42 and GUID g1 give the base
            // followed by 42&snap=g1&date= and then the deliver time.
            final String url = RESUMEURL + data.getCompanyID() + "&snap=" + data.getSnapshotGuid()+ "&date=" + data.getDeliverTime();
            holder.statusText.setText(mContext.getText(R.string.snapshot_resume));
            // The status view always shows the snapshot label. mContext is cast to Activity only
            // when tapped, so the adapter needs an Activity context, and that cast runs outside
            // the bind try.
            holder.statusText.setOnClickListener((d)->{
                BaseWebViewActivity.open(mContext.getString(R.string.snapshot_resume)
                        , url, true, (Activity) mContext);
            });

            holder.dateText.setText(data.getDeliverTime());

            // This gray overrides the read or unread background chosen above, so it must stay
            // after that block.
            if((!data.isPositionStatus() || !data.isCompanyStatus()))
                holder.mainLayout.setBackgroundColor(mContext.getResources().getColor(R.color.normal_gray));

            holder.blockLayout.setVisibility((!data.isPositionStatus() || !data.isCompanyStatus()) ?
                    View.VISIBLE : View.GONE);
            // When both are closed the company text is written last and wins; when both are open
            // blockLayout is hidden.
            if(!data.isPositionStatus())
                holder.tvClose.setText(mContext.getString(R.string.tips_position_close));
            if(!data.isCompanyStatus())
                holder.tvClose.setText(mContext.getString(R.string.tips_company_close));

            holder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (!Utils.canClickAgain())
                    {
                        return;
                    }
                    // Only the exact ID "0" routes the whole item to the job-page callback. Any
                    // other value, including an empty string, goes to the mail callback.
                    if(!data.getMailID().equals("0"))
                    {
                        mCallBack.deliverCallBackMail(data.getMailID());
                    }
                    else
                    {
                        mCallBack.deliverCallBackJobPage(data);
                    }
                    // Setting the flag and then rebinding switches the row to gray text on white,
                    // unless it is closed, in which case the background stays gray.
                    data.setLocalRead(true);
                    notifyItemChanged(position);
                }
            });
        }
        catch (Exception e)
        {
            // Clears the texts and both listeners that may have been set before the failure, so a
            // recycled row neither shows another item's text nor reacts to taps. The images,
            // colours, status label and heading are not reset.
            e.printStackTrace();
            holder.mailTypeText.setText("");
            holder.positionText.setText("");
            holder.companyNameText.setText("");
            holder.dateText.setText("");
            holder.blockLayout.setVisibility(View.GONE);
            holder.statusText.setOnClickListener(null);
            holder.mainLayout.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        if(dataList == null)
            return 0;
        return dataList.size();
    }

    @Override
    public boolean isItemHeader(int position) {
        // Row 0 always opens a group; any other row is a header when its group differs from the
        // one above. Each call parses two dates.
        if(position == 0) return true;
        return !getGroupName(position - 1).equals(getGroupName(position));
    }

    @Override
    public String getGroupName(int position)
    {
        final String pattern = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Date now =new Date(System.currentTimeMillis());
        Date date = null;
        try {
            // Only the leading date is parsed, since DateFormat.parse ignores trailing text. On a
            // ParseException date stays null and is still passed to getGapCount.
            date = sdf.parse(dataList.get(position).getDeliverTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int bet = getGapCount(date, now);
        // Same ranges as the company list, keyed on deliver time: a gap of 1 gives 昨日, 0 or less
        // gives 今日, 2 to 13 gives 本週, and 14 or more gives 更久以前.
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
     * Here the loaded-logo view is a plain ImageView filled by ImageUtils, and the LogoView is the
     * text fallback.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        ConstraintLayout mainLayout;
        LogoView imageLogo;
        ImageView image;
        TextView mailTypeText;
        TextView positionText;
        TextView companyNameText;
        TextView statusText;
        TextView dateText;
        RelativeLayout titleLayout;
        TextView titleText;
        TextView tvClose;
        LinearLayout blockLayout;

        public ViewHolder(View itemView) {
            super(itemView);

            mainLayout = itemView.findViewById(R.id.deliver_notice_main_layout);
            imageLogo = itemView.findViewById(R.id.notice_deliver_logo);
            image = itemView.findViewById(R.id.notice_deliver_image);
            mailTypeText = itemView.findViewById(R.id.notice_deliver_mailtype);
            positionText = itemView.findViewById(R.id.notice_deliver_position);
            companyNameText = itemView.findViewById(R.id.notice_deliver_companyname);
            statusText = itemView.findViewById(R.id.notice_deliver_status);
            dateText = itemView.findViewById(R.id.notice_deliver_date);
            titleLayout = itemView.findViewById(R.id.title_view);
            titleText = itemView.findViewById(R.id.title_text);
            tvClose = itemView.findViewById(R.id.close_text);
            blockLayout = itemView.findViewById(R.id.notice_block_layout);
        }
    }
}
