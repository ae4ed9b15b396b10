/*
 * Feeds a RecyclerView with job rows, followed by an optional footer row that either asks the
 * handler for the next page or offers a retry after an error. The caller's JobData list is used
 * directly. The constructor marks saved jobs from the DataManager store, and binding reads the
 * applied-job set plus each job's read, top, rinitiative and remind flags to pick colors and tags.
 * Clicks go back through OnJobListHandle. When fieldSort is 2 or 3, isItemHeader and getGroupName
 * split rows into district groups or posting-age groups, and the bind shows a title above the
 * first row of each group. The setters only change fields and notify nothing, so rows change on
 * their next bind.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.api.data.JobData.CropAndJobStatusData;
import com.lorderel.api.data.JobData.JobData;

import dorvovia.app1111.InterViewCallback.OnJobListHandle;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.CustomView.LogoView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class JobSearchListRecycleAdapter extends StickyViewAdapter {

    /**
     * Positions inside the job list are TYPE_DATA. The single extra position after them is
     * TYPE_LOADING.
     */
    private static final int TYPE_DATA = 0;
    private static final int TYPE_LOADING = 1;
    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<JobData> mJobDataList;
    private OnJobListHandle mHandle;
    /**
     * Holds 0 or 1 and is added to the item count; 1 appends the footer row.
     */
    private int mNextFlag = 0;
    /**
     * Chooses which half of the footer is shown. It is cleared when the retry area is tapped.
     */
    private boolean isNextError;
    /**
     * When true, the collect button is hidden with INVISIBLE, which keeps its space in the row.
     */
    private boolean isFromMap;
    /**
     * -1 means no grouping. Only 2 (by district) and 3 (by posting age) turn on group headers.
     */
    private int fieldSort = -1;

    public JobSearchListRecycleAdapter(Context context, ArrayList<JobData> jobDataList,boolean isFromMap,
                                       OnJobListHandle handle) {
        mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Kept by reference, so the caller's list and this adapter share the same JobData objects.
        // Items the caller adds later appear after a notify call.
        mJobDataList = jobDataList;
        mHandle = handle;
        this.isFromMap = isFromMap;
        // Mark jobs that are in the saved collection
        ArrayList<String> collectJobArraylist = (ArrayList<String>) DataManager.getInstance(context).getData(DataManagerKey.COLLECT_JOB_POSITION);

            // Each job is set collected when its position ID is in the saved list, so saved IDs A
            // and C mark jobs A and C true and job B false. With no stored list, the flags keep
            // their current values.
            if (collectJobArraylist != null) {
                for (int i = 0; i < mJobDataList.size(); i++) {
                    mJobDataList.get(i).setCollected(collectJobArraylist.contains(mJobDataList.get(i).getPositionID()));
                }
            }

        setNextFlag(false);
    }

    public void setNextError(boolean isNextError) {
        this.isNextError = isNextError;
    }

    public void setNextFlag(boolean isNextLoading) {
        mNextFlag = isNextLoading ? 1 : 0;
    }

    public void setFieldSort(int fieldSort) {
        this.fieldSort = fieldSort;
    }

    @Override
    public int getItemCount() {
        // With 20 jobs and mNextFlag 1 this returns 21, and position 20 is the footer.
        return mJobDataList.size() + mNextFlag;
    }

    @Override
    public int getItemViewType(int position) {
        // Any position at or past the list size is the footer.
        if (position < mJobDataList.size()) {
            return TYPE_DATA;
        } else {
            return TYPE_LOADING;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_DATA)
            return new JobViewHolder(mInflater.inflate(R.layout.list_search_job_item, parent, false));
        else
            return new LoadingViewHolder(mInflater.inflate(R.layout.list_error_item, parent, false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // Partial updates are ignored; only full binds are handled
        if (payloads == null || payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder creates only these two holder types, so anything that is not a
        // JobViewHolder is a LoadingViewHolder.
        if (holder instanceof JobViewHolder)
            onItemBindViewHolder((JobViewHolder) holder, position);
        else
            onLoadingBindViewHolder((LoadingViewHolder) holder, position);
    }

    /**
     * Returns true when postTime lies less than 86,400,000 ms (one day) before now. A postTime in
     * the future gives a negative difference and also returns true.
     */
    private boolean isIn24hour(Date postTime) {
        Calendar calendar = Calendar.getInstance();
        long diff = calendar.getTime().getTime() - postTime.getTime();

        if (diff < (1000 * 60 * 60 * 24)) {
            return true;
        }
        return false;
    }

    @SuppressLint({"ResourceAsColor", "SetTextI18n"})
    private void onItemBindViewHolder(JobViewHolder holder, final int position) {
        // holder.jobData is replaced on every bind. The click listeners read the job from the
        // holder, so they act on the job now shown in a recycled row.
        final JobData jobData = mJobDataList.get(position);
        holder.jobData = jobData;
        holder.dataLayout.setVisibility(View.VISIBLE);
        holder.positionText.setText(jobData.getPosition());
        holder.companyNameText.setText(jobData.getCompanyName());
        holder.descriptionText.setText(jobData.getDistrict());
        holder.companySalaryText.setText(jobData.getSalary());
        holder.postTimeText.setText(Utils.getUtils(mContext).setPostTime(jobData.getPostTime()));
        holder.logo.setText(jobData.getCompanyName(), 1);
        holder.logo.setImage(jobData.getCompanyLogo(), 2);
        // Visibility is set in both branches because holders are recycled; leaving one out would
        // let a header from an earlier row stay visible.
        if (fieldSort == 2 || fieldSort == 3) {
            // A header appears on the first row and on each row whose group differs from the row
            // above. fieldSort 3 shows the posting-age label and 2 shows the district.
            if (position == 0 || isItemHeader(position)) {
                holder.titleLayout.setVisibility(View.VISIBLE);

                if (fieldSort == 3) {
                    holder.titleText.setText(getGroupName(position));
                } else if (fieldSort == 2) {
                    holder.titleText.setText(mJobDataList.get(position).getDistrict());
                }
            } else
                holder.titleLayout.setVisibility(View.GONE);
        } else {
            holder.titleLayout.setVisibility(View.GONE);
        }

        // The icon reflects isCollected only at bind time, so a collect tap changes it only after
        // the row is bound again.
        if (jobData.isCollected()) {
            holder.collectButton.setImageResource(R.drawable.ic_drawer_favorite_2);
        } else {
            holder.collectButton.setImageResource(R.drawable.ic_drawer_favorite);
        }
        holder.collectButton.setVisibility(isFromMap ? View.INVISIBLE : View.VISIBLE);


        //讀取有投過的文章ID,
        CropAndJobStatusData cropAndJobStatusData = (CropAndJobStatusData) DataManager.getInstance(mContext).getData(DataManagerKey.CORP_AND_JOB);
        // Background priority: a job found in the applied set gets the light blue background and
        // the interviewed badge. Otherwise a read job gets the read background, and any other job
        // gets white.
        if (cropAndJobStatusData != null) {
            // setup() is called on every bind, before the applied set is queried.
            cropAndJobStatusData.setup();
            if (cropAndJobStatusData.getJobDeliverHashSet().contains(jobData.getPositionID())) {
                holder.interviewedLayout.setVisibility(View.VISIBLE);
                holder.listLayout.setBackgroundColor(mContext.getResources().getColor(R.color.secondary_light_blue));
            } else {
                if (jobData.isRead()) {//有瀏覽過文章的底色
                    holder.interviewedLayout.setVisibility(View.GONE);
                    holder.listLayout.setBackgroundColor((mContext.getResources().getColor(R.color.not_read_background)));
                } else {//沒投過的底色
                    holder.interviewedLayout.setVisibility(View.GONE);
                    holder.listLayout.setBackgroundColor((mContext.getResources().getColor((R.color.white))));
                }
            }
        } else {//沒有瀏覽資料
            holder.interviewedLayout.setVisibility(View.GONE);
        }


        if (jobData.isTop()) {
            holder.topText.setText(mContext.getString(R.string.job_top_feat));
            holder.topText.setBackgroundResource(R.drawable.bg_job_top_text);
            holder.topText.setVisibility(View.VISIBLE);
        } else {
            holder.topText.setVisibility(View.GONE);
        }
        // A positive count is shown as the number followed by the day string, so 3 becomes "3"
        // plus that string. Zero or less hides the tag.
        if (jobData.getIsRinitiative() > 0) {
            holder.rinitiativeText.setText(jobData.getIsRinitiative() + mContext.getString(R.string.job_top_day));
            holder.rinitiativeText.setBackgroundResource(R.drawable.bg_job_top_text_purple);
            holder.rinitiativeText.setVisibility(View.VISIBLE);
        } else {
            holder.rinitiativeText.setVisibility(View.GONE);
        }
        if (jobData.isRemind()) {
            holder.remindText.setText(mContext.getString(R.string.job_top_quick));
            holder.remindText.setBackgroundResource(R.drawable.bg_job_top_text_red);
            holder.remindText.setVisibility(View.VISIBLE);
        } else {
            holder.remindText.setVisibility(View.GONE);
        }

        int txColor;
        // Read jobs draw title, company and salary in gray and unread ones in black.
        // descriptionText and postTimeText are not recolored here.
        if (jobData.isRead()) {
            txColor = mContext.getResources().getColor(R.color.gray);
        } else {
            txColor = mContext.getResources().getColor(R.color.black);
        }
        holder.positionText.setTextColor(txColor);
        holder.companyNameText.setTextColor(txColor);
        holder.companySalaryText.setTextColor(txColor);


        holder.dataLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                mHandle.onClickJobMore(position,holder.jobData);

                // Returning true consumes the long press, so releasing the finger does not also
                // fire the click listener.
                return true;
            }
        });


        // The tap marks the job read and rebinds this row. That switches its text to gray and its
        // background to the read color, unless the job is in the applied set.
        holder.dataLayout.setOnClickListener(view -> {
            mHandle.onClickJobItem(position, holder.jobData);
            jobData.setRead(true);
            notifyItemChanged(position);
        });

        // Only forwards the tap and plays the scale animation. The adapter does not change the
        // job's collected flag here.
        holder.collectButton.setOnClickListener(view -> {
            if (mHandle != null) {
                mHandle.onClickCollect(position, jobData);
                ScaleAnimation scaleAnimation = (ScaleAnimation) AnimationUtils.loadAnimation(mContext, R.anim.collect_click);
                holder.collectButton.startAnimation(scaleAnimation);


            }
        });
    }

    private void onLoadingBindViewHolder(LoadingViewHolder holder, int position) {
        // Binding the footer is what requests data. In the normal state each bind calls
        // onLoadMoreLHandle, so scrolling the footer into view asks for the next page, and each
        // rebind asks again.
        if (isNextError) {
            holder.nextLayout.setVisibility(View.GONE);
            holder.errorLayout.setVisibility(View.VISIBLE);
            // Tapping retry clears the flag and tells the handler, but does not rebind. The error
            // view stays until the footer is bound again.
            holder.errorLayout.setOnClickListener(view -> {
                isNextError = false;
                if (mHandle != null)
                    mHandle.onErrorClickHandle();
            });
        } else {
            holder.nextLayout.setVisibility(View.VISIBLE);
            holder.errorLayout.setVisibility(View.GONE);
            if (mHandle != null)
                mHandle.onLoadMoreLHandle();
        }
    }

    @Override
    public boolean isItemHeader(int position) {
        super.isItemHeader(position);
        // With fieldSort 2 and districts A, A, B, positions 0 and 2 are headers and position 1 is
        // not. A position at or past the list size (the footer) never is.
        if (fieldSort == 3 || fieldSort == 2) {
            if (position == 0)
                return true;
            if (position < mJobDataList.size()) {

                // With fieldSort 3 this compares the posting-age labels of this row and the row
                // above, so rows posted 3 and 5 days ago share one header.
                if (fieldSort == 3)
                    return !(getGroupName(position - 1).equals(getGroupName(position)));
                else
                    return !(mJobDataList.get(position).getDistrict().equals(mJobDataList.get(position - 1).getDistrict()));
            } else
                return false;
        } else {
            return false;
        }
    }

    @Override
    public String getGroupName(int position) {
        super.getGroupName(position);
        // Returns an empty string when the list is empty or fieldSort is neither 2 nor 3.
        String groupName = "";
        // A top job goes into the recommendation group whatever its date, before any date is
        // parsed.
        if (mJobDataList.size() > 0)
            if (fieldSort == 3)
                if (mJobDataList.get(position).isTop())
                    groupName = "為您推薦";
                else {
                    // Only the leading date part of getPostTime() is needed:
                    // SimpleDateFormat.parse reads from the start of the string and ignores
                    // trailing text such as a time.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    Date now = new Date(System.currentTimeMillis());
                    Date postDate = null;
                    try {
                        postDate = simpleDateFormat.parse(mJobDataList.get(position).getPostTime());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // Buckets by whole calendar days: 0–1 gives the first label, 2–6 the second,
                    // 7–13 the third, 14–30 the fourth, and 31 or more the last. A post 10 days
                    // old falls in the third.
                    int count = getGapCount(postDate, now);
                    if (count < 2)
                        groupName = "1~2 天內";
                    else if (count < 7)
                        groupName = "3天前 ~ 一週";
                    else if (count < 14)
                        groupName = "一週前";
                    else if (count < 31)
                        groupName = "一個月前";
                    else
                        groupName = "更久以前";
                }
            else if (fieldSort == 2)
                groupName = mJobDataList.get(position).getDistrict();
        return groupName;
    }

    /**
     * Counts calendar days between two dates in the default time zone by moving both to midnight
     * before subtracting. A post at 23:50 read at 00:10 the next day counts as 1, though only 20
     * minutes passed.
     */
    public static int getGapCount(Date startDate, Date endDate) {
        Calendar fromCalendar = Calendar.getInstance();
        fromCalendar.setTime(startDate);
        fromCalendar.set(Calendar.HOUR_OF_DAY, 0);
        fromCalendar.set(Calendar.MINUTE, 0);
        fromCalendar.set(Calendar.SECOND, 0);
        fromCalendar.set(Calendar.MILLISECOND, 0);

        Calendar toCalendar = Calendar.getInstance();
        toCalendar.setTime(endDate);
        toCalendar.set(Calendar.HOUR_OF_DAY, 0);
        toCalendar.set(Calendar.MINUTE, 0);
        toCalendar.set(Calendar.SECOND, 0);
        toCalendar.set(Calendar.MILLISECOND, 0);

        // Rounding instead of truncating keeps a 23- or 25-hour day across a daylight-saving
        // change counted as one: 23/24 ≈ 0.96 rounds to 1.
        return (int) Math.round((toCalendar.getTime().getTime() - fromCalendar.getTime().getTime()) / (1000.0 * 60 * 60 * 24));
    }

    /**
     * Caches the views of list_search_job_item once per inflated layout, so each bind only sets
     * values.
     */
    private class JobViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout dataLayout;
        private RelativeLayout titleLayout;
        private LinearLayout swipeLayout;
        private RelativeLayout listLayout;

        private TextView positionText, companyNameText, descriptionText, postTimeText;
        private ImageView collectButton;
        private TextView titleText;
        private LogoView logo;
        private TextView companySalaryText;
        private JobData jobData;
        private AppCompatTextView topText,rinitiativeText,remindText;
        private RelativeLayout interviewedLayout;


        public JobViewHolder(View itemView) {
            super(itemView);
            dataLayout = itemView.findViewById(R.id.contentLayout);

            swipeLayout = itemView.findViewById(R.id.swipe_layout);

            listLayout = itemView.findViewById(R.id.listlayout);

            topText = itemView.findViewById(R.id.topText);

            rinitiativeText = itemView.findViewById(R.id.rinitiativeText);

            remindText = itemView.findViewById(R.id.remindText);

            positionText = (TextView) itemView.findViewById(R.id.positionText);

            companyNameText = (TextView) itemView.findViewById(R.id.companyNameText);

            descriptionText = (TextView) itemView.findViewById(R.id.descriptionText);

            postTimeText = (TextView) itemView.findViewById(R.id.postTimeText);

            collectButton = (ImageView) itemView.findViewById(R.id.collectButton);

            companySalaryText = (TextView) itemView.findViewById(R.id.companySalaryText);

            titleLayout = (RelativeLayout) itemView.findViewById(R.id.title_view);

            titleText = (TextView) itemView.findViewById(R.id.title_text);

            logo = (LogoView) itemView.findViewById(R.id.logo);

            interviewedLayout = (RelativeLayout) itemView.findViewById(R.id.interviewed_layout);


        }
    }

    /**
     * Footer holder: nextLayout is the loading view and errorLayout the retry area, switched by
     * onLoadingBindViewHolder.
     */
    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ViewGroup nextLayout, errorLayout;
        public FrameLayout mainLayout;

        public LoadingViewHolder(View itemView) {
            super(itemView);

            mainLayout = itemView.findViewById(R.id.mainLayout);
            nextLayout = itemView.findViewById(R.id.nextLayout);
            errorLayout = itemView.findViewById(R.id.errorLayout);

        }
    }
}
