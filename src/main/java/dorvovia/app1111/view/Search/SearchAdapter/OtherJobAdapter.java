/*
 * Shows job entries in a RecyclerView, optionally followed by one footer row that either asks for
 * the next page or offers a retry after a failed load. getItemCount adds mNextFlag (0 or 1) to the
 * list size, and getItemViewType marks every position past the list as the footer, so
 * onCreateViewHolder and onBindViewHolder route each row to JobViewHolder or LoadingViewHolder.
 * Row taps, favorite taps, load-more and retry requests all go to the same OnJobListHandle. The
 * job list is held by reference, so the caller's edits show up once it notifies the adapter.
 * isItemHeader and getGroupName let a caller group rows by equal post-time strings.
 */
package dorvovia.app1111.view.Search.SearchAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.api.data.JobData.JobData;

import dorvovia.app1111.InterViewCallback.OnJobListHandle;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class OtherJobAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType: job rows, and the single footer row past the
     * end of the list.
     */
    private static final int TYPE_DATA = 0;
    private static final int TYPE_LOADING = 1;
    /**
     * Holds 0 or 1 and is added straight to the item count, so 1 means exactly one footer row.
     */
    private int mNextFlag = 0;
    /**
     * Chooses which part of the footer is shown: the error/retry layout when true, otherwise the
     * loading layout.
     */
    private boolean isNextError;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Shared with the caller, not copied; positions below its size are job rows.
     */
    private ArrayList<JobData> mJobDataList;
    /**
     * Receives row clicks, favorite clicks and paging requests; the footer and favorite paths
     * check it for null before calling.
     */
    private OnJobListHandle mHandle;

    public OtherJobAdapter(Context context, ArrayList<JobData> jobDataList, OnJobListHandle handle) {
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mJobDataList = jobDataList;
        mHandle = handle;
        // The adapter starts with no footer row until the caller calls setNextFlag(true).
        setNextFlag(false);
    }

    /**
     * Only changes the flag; the footer shows the new state the next time it is bound, so the
     * caller has to notify the adapter.
     */
    public void setNextError(boolean isError) {
        isNextError = isError;
    }

    /**
     * Example: with 20 jobs and isNext true, the count becomes 21 and position 20 is the footer.
     */
    public void setNextFlag(boolean isNext) {
        mNextFlag = isNext ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return mJobDataList.size() + mNextFlag;
    }

    @Override
    public int getItemViewType(int position) {
        // Any position at or past the list size is the footer, because the count adds at most one
        // extra row.
        if (position < mJobDataList.size()) {
            return TYPE_DATA;
        }
        return TYPE_LOADING;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_DATA) {
            return new JobViewHolder(mInflater.inflate(R.layout.other_job_item, parent, false));
        }
        // The footer layout contains both the loading and the error sub-layouts; binding decides
        // which one is visible.
        return new LoadingViewHolder(mInflater.inflate(R.layout.list_error_item, parent, false));

    }

    /**
     * A bind that carries payloads does nothing, so notifyItemChanged with a payload leaves the
     * row as it is. Only an empty or null payload list leads to a full rebind.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (payloads == null || payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Chooses the bind path by holder class instead of view type; the two are matched in
        // onCreateViewHolder.
        if (holder instanceof JobViewHolder) {
            onItemBindViewHolder(((JobViewHolder) holder), position);
        } else {
            onLoadingBindViewHolder(((OtherJobAdapter.LoadingViewHolder) holder), position);

        }
    }

    /**
     * Caches the job-row views. jobData is reassigned on every bind, so the click listeners read
     * whichever item the holder currently shows.
     */
    private class JobViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout mainLayout;
        private LinearLayout dataLayout;
        private LinearLayout listLayout;
        private AppCompatTextView topText;
        private AppCompatTextView rinitiativeText;
        private AppCompatTextView remindText;
        private TextView positionText;
        private TextView descriptionText;
        private TextView postTimeText;
        private ImageView collectButton;
        private TextView companySalaryText;
        private TextView typeText;
        private TextView experienceText;
        private TextView gradeText;
        private JobData jobData;

        public JobViewHolder(View itemView) {
            super(itemView);
            mainLayout = itemView.findViewById(R.id.mainLayout);
            dataLayout = itemView.findViewById(R.id.contentLayout);
            listLayout = itemView.findViewById(R.id.listlayout);
            topText = (AppCompatTextView) itemView.findViewById(R.id.topText);
            rinitiativeText = (AppCompatTextView) itemView.findViewById(R.id.rinitiativeText);
            remindText = (AppCompatTextView) itemView.findViewById(R.id.remindText);
            positionText = itemView.findViewById(R.id.positionText);
            descriptionText = itemView.findViewById(R.id.descriptionText);
            postTimeText = itemView.findViewById(R.id.postTimeText);
            collectButton = itemView.findViewById(R.id.collectButton);
            companySalaryText = itemView.findViewById(R.id.companySalaryText);
            typeText = itemView.findViewById(R.id.type);
            experienceText = itemView.findViewById(R.id.experience);
            gradeText = itemView.findViewById(R.id.grade);
        }
    }

    /**
     * Footer holder; nextLayout (loading) and errorLayout (retry) are switched so that only one of
     * them is visible.
     */
    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout mainLayout;
        public ViewGroup nextLayout;
        public ViewGroup errorLayout;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            mainLayout = itemView.findViewById(R.id.mainLayout);
            nextLayout = itemView.findViewById(R.id.nextLayout);
            errorLayout = itemView.findViewById(R.id.errorLayout);
        }
    }

    /**
     * Every conditional below sets both the shown and the hidden state, because a recycled holder
     * keeps the badges, colors and icon from the item it showed before. getExperience and getGrade
     * must not be null, since equals is called on them.
     */
    @SuppressLint({"ResourceAsColor", "SetTextI18n"})
    private void onItemBindViewHolder(JobViewHolder holder, final int position) {
        final JobData data = mJobDataList.get(position);
        holder.jobData = data;
        holder.dataLayout.setVisibility(View.VISIBLE);
        holder.positionText.setText(data.getPosition());
        holder.typeText.setText(data.getTypeName());

        // When the experience equals the "no matter" string, a fuller "no matter experience" label
        // is shown instead.
        if (data.getExperience().equals(mContext.getString(R.string.job_no_matter))) {
            holder.experienceText.setText(mContext.getString(R.string.no_matter_experience));
        } else {
            holder.experienceText.setText(data.getExperience());
        }

        if (data.getGrade().equals(mContext.getString(R.string.job_no_matter))) {
            // Builds the label by joining the education title string and the "no matter" string.
            holder.gradeText.setText(mContext.getString(R.string.resume_title_education) + mContext.getString(R.string.job_no_matter));
        } else {
            holder.gradeText.setText(data.getGrade());
        }
        holder.descriptionText.setText(data.getDistrict());
        holder.companySalaryText.setText(data.getSalary());
        // The raw post-time string is formatted for display by Utils before it is set.
        holder.postTimeText.setText(Utils.getUtils(mContext).setPostTime(data.getPostTime()));

        if (data.isTop()) {
            holder.topText.setText(mContext.getString(R.string.job_top_feat));
            holder.topText.setBackgroundResource(R.drawable.bg_job_top_text);
            holder.topText.setVisibility(View.VISIBLE);
        } else {
            holder.topText.setVisibility(View.GONE);
        }

        // A positive count is shown followed by the day-suffix string; for example 3 gives "3"
        // plus job_top_day. A count of zero or less hides the badge.
        if (data.getIsRinitiative() > 0) {
            holder.rinitiativeText.setText(data.getIsRinitiative() + mContext.getString(R.string.job_top_day));
            holder.rinitiativeText.setBackgroundResource(R.drawable.bg_job_top_text_purple);
            holder.rinitiativeText.setVisibility(View.VISIBLE);
        } else {
            holder.rinitiativeText.setVisibility(View.GONE);
        }

        if (data.isRemind()) {
            holder.remindText.setText(mContext.getString(R.string.job_top_quick));
            holder.remindText.setBackgroundResource(R.drawable.bg_job_top_text_red);
            holder.remindText.setVisibility(View.VISIBLE);
        } else {
            holder.remindText.setVisibility(View.GONE);
        }

        // Read rows gray out all five texts. Unread rows first set all five to blue_green, then
        // set position and salary to black, leaving type, experience and grade blue_green.
        if (holder.jobData.isRead()) {
            setIsReadColor(holder, mContext.getResources().getColor(R.color.gray));
        } else {
            setIsReadColor(holder, mContext.getResources().getColor(R.color.blue_green));
            int textColor = mContext.getResources().getColor(R.color.black);
            holder.positionText.setTextColor(textColor);
            holder.companySalaryText.setTextColor(textColor);
        }

        if (holder.jobData.isCollected()) {
            holder.collectButton.setImageResource(R.drawable.ic_drawer_favorite_2);
        } else {
            holder.collectButton.setImageResource(R.drawable.ic_drawer_favorite);
        }

        // A tap grays the row at once, without waiting for the item's read flag to change. It then
        // passes the position captured when the row was bound.
        holder.listLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setIsReadColor(holder, mContext.getResources().getColor( R.color.gray));
                mHandle.onClickJobItem(position, holder.jobData);
            }
        });
        // The heart icon is not changed here; it only reflects isCollected when the row is bound
        // again. The scale animation plays only when a handle is present.
        holder.collectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mHandle != null) {
                    mHandle.onClickCollect(position, data);
                    ScaleAnimation myAnim = (ScaleAnimation) AnimationUtils.loadAnimation(mContext, R.anim.collect_click);
                    holder.collectButton.startAnimation(myAnim);
                }
            }
        });
    }

    /**
     * Applies one color to the five text fields that show read or unread state.
     */
    private void setIsReadColor(JobViewHolder holder, int color) {
        holder.positionText.setTextColor(color);
        holder.companySalaryText.setTextColor(color);
        holder.typeText.setTextColor(color);
        holder.experienceText.setTextColor(color);
        holder.gradeText.setTextColor(color);
    }

    /**
     * Measures the gap in milliseconds between now and date. It returns true when the gap is under
     * 86,400,000 ms (24 hours), which includes a date in the future, where the gap is negative.
     */
    private boolean isIn24hour(Date date) {
        Calendar calendar = Calendar.getInstance();

        long timeGap = calendar.getTime().getTime() - date.getTime();
        if (timeGap < 24 * 60 * 60 * 1000) { //發文24小時內(發文時間 < 24*60*60*1000 = 一天)
            return true;
        } else { //超過發文超過24小時
            return false;
        }
    }

    /**
     * In the normal state, binding the footer itself asks for the next page, so onLoadMoreLHandle
     * fires each time the footer is bound. In the error state it only wires a retry click.
     */
    private void onLoadingBindViewHolder(LoadingViewHolder holder, int position) {
        if (isNextError) {
            holder.nextLayout.setVisibility(View.GONE);
            holder.errorLayout.setVisibility(View.VISIBLE);
            holder.errorLayout.setOnClickListener(view -> {
                // Clearing the flag does not rebind the footer. It keeps showing the error layout
                // until the adapter is notified, and the loading layout appears only then.
                isNextError = false;
                if (mHandle != null) {
                    mHandle.onErrorClickHandle();
                }
            });
        } else {
            holder.nextLayout.setVisibility(View.VISIBLE);
            holder.errorLayout.setVisibility(View.GONE);
            if (mHandle != null) {
                mHandle.onLoadMoreLHandle();
            }
        }
    }

    /**
     * Marks a row as the start of a group. Example: post times A, A, B give true at positions 0
     * and 2 and false at 1. The footer position (equal to the list size) gives false.
     */
    public boolean isItemHeader(int position) {
        if(position == 0) {
            return true;
        }
        else if (position < mJobDataList.size()) {
            return !mJobDataList.get(position-1).getPostTime().equals(mJobDataList.get(position).getPostTime());
        }
        return false;
    }

    public String getGroupName(int position) {

            // No bounds check: the position must be below the list size, so the footer position
            // would throw.
            return mJobDataList.get(position).getPostTime();

    }
}
