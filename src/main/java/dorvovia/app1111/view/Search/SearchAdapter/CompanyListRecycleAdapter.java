/*
 * Binds a list of CompanyData to rows and appends one footer row while mNextFlag is 1. Binding the
 * footer either asks the OnJobListHandle for the next page or, when isNextError is set, shows an
 * error view whose tap calls onErrorClickHandle. Row taps are forwarded to the same handle, and
 * the tapped item is marked read and rebound in the read style. The collect button is also
 * forwarded to the handle, with a scale animation. getGroupName and isItemHeader report no sticky
 * headers.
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

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.api.data.JobData.CompanyData;

import dorvovia.app1111.InterViewCallback.OnJobListHandle;
import dorvovia.app1111.R;
import dorvovia.app1111.view.CustomView.LogoView;

import java.util.ArrayList;
import java.util.List;

public class CompanyListRecycleAdapter extends StickyViewAdapter {

    private static final int TYPE_DATA = 0;
    private static final int TYPE_LOADING = 1;
    private ArrayList<CompanyData> mCompanyDataList;
    /**
     * Either 0 or 1, and added to the item count, so the footer exists only while more pages are
     * expected.
     */
    private int mNextFlag = 0;
    private LayoutInflater mInflater;
    private OnJobListHandle mHandle;
    private Context mContext;
    /**
     * Chooses which footer view is shown: false shows the loading view, true shows the retry view.
     */
    private boolean isNextError;
    private boolean isFromMap;

    public CompanyListRecycleAdapter(Context context, ArrayList<CompanyData> companyDataList, boolean isFromMap, OnJobListHandle handle) {
        mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Held by reference, so items the caller appends show up after the caller notifies the
        // adapter.
        mCompanyDataList = companyDataList;
        mHandle = handle;
        this.isFromMap = isFromMap;
        setNextFlag(false);
    }


    public void setNextError(boolean flag) {
        isNextError = flag;
    }

    /**
     * Only changes the count. The caller must notify the adapter for the footer to appear or
     * disappear.
     */
    public void setNextFlag(boolean nextFlag) {
        mNextFlag = nextFlag ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return mCompanyDataList.size() + mNextFlag;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position past the data, which is only the single footer, uses the loading type.
        if (position < mCompanyDataList.size()) return TYPE_DATA;
        else return TYPE_LOADING;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_DATA) {
            return new JobViewHolder(mInflater.inflate(R.layout.list_search_company_item, parent, false));
        } else {
            return new LoadingViewHolder(mInflater.inflate(R.layout.list_error_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position, @NonNull List<Object> payloads) {
        // Calls that carry payloads bind nothing, so notifyItemChanged with a payload leaves the
        // row as it was.
        if (payloads == null || payloads.isEmpty()) {
            onBindViewHolder(viewHolder, position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof JobViewHolder) {
            onItemBindViewHolder((JobViewHolder) viewHolder, position);
        } else {
            onLoadingBindViewHolder((LoadingViewHolder) viewHolder, position);
        }

    }

    @SuppressLint({"ResourceAsColor", "SetTextI18n"})
    private void onItemBindViewHolder(JobViewHolder holder, int position) {
        CompanyData companyData = mCompanyDataList.get(position);
        // Kept on the holder so the row click passes along the item that was bound.
        holder.companyData = companyData;

        holder.dataLayout.setVisibility(View.VISIBLE);
        holder.companyNameText.setText(companyData.getCompanyName());
        holder.companyArea.setText(companyData.getDistrict());
        holder.descriptionText.setText(companyData.getCompanyTrade());
        // The concatenation turns the count into text before it is shown.
        holder.jobCount.setText("" + companyData.getPositionCount());

        holder.companyLogo.setText(companyData.getCompanyName());
        holder.companyLogo.setImage(companyData.getCompanyLogoURL());

        holder.titleLayout.setVisibility(View.GONE);

        if (companyData.isCollected()) {
            holder.collectButton.setImageResource(R.drawable.ic_drawer_favorite_2);
        } else {
            holder.collectButton.setImageResource(R.drawable.ic_drawer_favorite);
        }

        // INVISIBLE keeps the button's space in the layout, so rows line up the same whether or
        // not they come from the map.
        holder.collectButton.setVisibility(isFromMap ? View.INVISIBLE : View.VISIBLE);

        // Read items show a gray name and count; unread items show a black name and a blue_green
        // count.
        if (holder.companyData.isRead()) {
            holder.companyNameText.setTextColor(mContext.getResources().getColor(R.color.gray));
            holder.jobCount.setTextColor(mContext.getResources().getColor(R.color.gray));
        } else {
            holder.companyNameText.setTextColor(mContext.getResources().getColor(R.color.black));
            holder.jobCount.setTextColor(mContext.getResources().getColor(R.color.blue_green));
        }

        holder.listLayout.setBackgroundColor(companyData.isRead()
                ? mContext.getResources().getColor(R.color.not_read_background)
                : mContext.getResources().getColor(R.color.white));

        // Each badge is set or hidden on every bind, because a recycled holder may still show
        // badges from an earlier company.
        if (companyData.isLtd()) {
            holder.ltdText.setText(mContext.getString(R.string.company_ltd));
            holder.ltdText.setBackgroundResource(R.drawable.bg_job_top_text);
            holder.ltdText.setVisibility(View.VISIBLE);
        }else{
            holder.ltdText.setVisibility(View.GONE);
        }

        if (companyData.isHappiness() ) {
            holder.rinitiativeText.setText(mContext.getString(R.string.company_happiness));
            holder.rinitiativeText.setBackgroundResource(R.drawable.bg_job_top_text_purple);
            holder.rinitiativeText.setVisibility(View.VISIBLE);
        } else {
            holder.rinitiativeText.setVisibility(View.GONE);
        }

        if (companyData.isForeign()) {
            holder.foreignText.setText(mContext.getString(R.string.company_foreign));
            holder.foreignText.setBackgroundResource(R.drawable.bg_job_top_text_red);
            holder.foreignText.setVisibility(View.VISIBLE);
        }else{
            holder.foreignText.setVisibility(View.GONE);
        }

        if (companyData.isScience() ) {
            holder.scienceText.setText(mContext.getString(R.string.company_Science));
            holder.scienceText.setBackgroundResource(R.drawable.bg_job_top_text);
            holder.scienceText.setVisibility(View.VISIBLE);
        } else {
            holder.scienceText.setVisibility(View.GONE);
        }

        if (companyData.isTop()) {
            holder.topText.setText(mContext.getString(R.string.company_Top));
            holder.topText.setBackgroundResource(R.drawable.bg_job_top_text_blue);
            holder.topText.setVisibility(View.VISIBLE);
        }else{
            holder.topText.setVisibility(View.GONE);
        }

        holder.collectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mHandle == null) return;

                // The handle decides what collecting does. The icon here changes only when the row
                // is bound again and isCollected reports the new state.
                mHandle.onClickCollect(position, companyData);
                ScaleAnimation scaleAnimation = (ScaleAnimation) AnimationUtils.loadAnimation(mContext, R.anim.collect_click);
                holder.collectButton.startAnimation(scaleAnimation);
            }
        });

        holder.listLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mHandle.onClickJobItem(position, holder.companyData);
                // Marking the item read and rebinding the position switches the row to the read
                // colors at once.
                companyData.setRead(true);

                notifyItemChanged(position);

            }
        });
    }

    private void onLoadingBindViewHolder(LoadingViewHolder loadingViewHolder, int position) {

        // Retry clears isNextError before calling the handle, so the next bind of the footer shows
        // the loading view and requests the page again.
        if (isNextError) {

            //更新下一頁頁面
            loadingViewHolder.nextLayout.setVisibility(View.GONE);
            loadingViewHolder.errorLayout.setVisibility(View.VISIBLE);

            loadingViewHolder.errorLayout.setOnClickListener(view -> {

                isNextError = false;

                if (mHandle == null) return;

                mHandle.onErrorClickHandle();
            });

        } else {

            //更新下一頁頁面
            loadingViewHolder.nextLayout.setVisibility(View.VISIBLE);
            loadingViewHolder.errorLayout.setVisibility(View.GONE);

            // A new page is requested every time the loading footer is bound, so scrolling it into
            // view is what drives paging.
            if (mHandle == null) return;

            mHandle.onLoadMoreLHandle();

        }
    }

    @Override
    public String getGroupName(int position) {
        // With an empty name and no header positions, the sticky base class has no groups to show
        // for this list.
        return "";
    }

    @Override
    public boolean isItemHeader(int position) {
        return false;
    }

    /**
     * Holds the views of one company row together with the CompanyData last bound to it.
     */
    private class JobViewHolder extends RecyclerView.ViewHolder {

        private CompanyData companyData;
        private LinearLayout dataLayout;
        private RelativeLayout listLayout;
        private AppCompatTextView topText;
        private AppCompatTextView rinitiativeText;
        private AppCompatTextView ltdText;
        private AppCompatTextView foreignText;
        private AppCompatTextView scienceText;
        private TextView companyNameText;
        private TextView companyArea;
        private TextView descriptionText;
        private ImageView collectButton;
        private TextView jobCount;
        private LogoView companyLogo;
        private RelativeLayout titleLayout;

        public JobViewHolder(View itemView) {
            super(itemView);

            dataLayout = itemView.findViewById(R.id.contentLayout);
            listLayout = itemView.findViewById(R.id.listlayout);
            topText = itemView.findViewById(R.id.topText);
            rinitiativeText = itemView.findViewById(R.id.rinitiativeText);
            ltdText = itemView.findViewById(R.id.ltdText);
            foreignText = itemView.findViewById(R.id.foreignText);
            scienceText = itemView.findViewById(R.id.science);
            companyNameText = itemView.findViewById(R.id.companyNameText);
            companyArea = itemView.findViewById(R.id.company_area);
            descriptionText = itemView.findViewById(R.id.descriptionText);
            collectButton = itemView.findViewById(R.id.collectButton);
            jobCount = itemView.findViewById(R.id.company_job_count);
            companyLogo = itemView.findViewById(R.id.company_logo);
            titleLayout = itemView.findViewById(R.id.title_view);

        }
    }

    /**
     * Footer holder with two alternative views: nextLayout for loading and errorLayout for retry.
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
}
