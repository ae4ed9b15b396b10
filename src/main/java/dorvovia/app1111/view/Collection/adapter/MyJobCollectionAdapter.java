/*
 * Shows a list of collected jobs in a RecyclerView, binding each CollectListByPageResult to a row
 * inflated from list_search_job_item. A shared editMode flag decides, for every row, whether it
 * shows a heart button or a checkbox. Heart taps and row taps go to OnJobListHandle with the bound
 * position and item. A checkbox change sets the item's selected flag, rebuilds mSelectList from
 * all of mDataList and then notifies SearchRecordCallback. setEditMode clears every selection and
 * redraws, and setListData swaps the backing list.
 */
package dorvovia.app1111.view.Collection.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.framework.BaseActivity;
import com.lorderel.api.data.JobData.CollectListByPageResult;
import com.google.android.gms.common.util.Strings;

import dorvovia.app1111.InterViewCallback.ClickMoveListener;
import dorvovia.app1111.InterViewCallback.OnJobListHandle;
import dorvovia.app1111.InterViewCallback.SearchRecordCallback;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.CustomView.LogoView;

import java.util.ArrayList;

public class MyJobCollectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the items whose selected flag is set, in mDataList order. The list object is replaced
     * rather than edited, both on each checkbox change and in setEditMode.
     */
    private ArrayList<CollectListByPageResult> mSelectList=new ArrayList<>();
    private ClickMoveListener clickMoveListener;
    /**
     * Read in onBindViewHolder for each row, so a change only shows after a rebind, such as the
     * notifyDataSetChanged in setEditMode.
     */
    private boolean editMode;
    private ArrayList<CollectListByPageResult> mDataList;
    private BaseActivity mBaseActivity;
    private LayoutInflater inflater;
    private OnJobListHandle mHandle;
    private ArrayList<MyJobCollectionAdapter.JobViewHolder> arrayViewHolder;
    private SearchRecordCallback mSearchRecordCallback;


    public MyJobCollectionAdapter(BaseActivity mBaseActivity, ArrayList<CollectListByPageResult> mDataList, boolean editMode,SearchRecordCallback mSearchRecordCallback
            , OnJobListHandle handle , ClickMoveListener clickMoveListener) {
        this.mDataList = mDataList;
        this.editMode = editMode;
        this.mHandle = handle;
        this.mSearchRecordCallback=mSearchRecordCallback;
        this.mBaseActivity = mBaseActivity;
        this.clickMoveListener=clickMoveListener;
        // The inflater comes from the activity and is reused for every row in onCreateViewHolder.
        inflater = (LayoutInflater) mBaseActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        arrayViewHolder = new ArrayList<>();
    }

    /**
     * Clears the selected flag on every item, both when entering and when leaving edit mode.
     * mSelectList is replaced with an empty list here and is rebuilt on the next checkbox change.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        mSelectList = new ArrayList<>();

        for (int i = 0; i < mDataList.size(); i++) {
            mDataList.get(i).setSelected(false);
        }
        // Redraws all rows so each shows the control for the new mode with its box unchecked.
        notifyDataSetChanged();
    }
    public void setListData(ArrayList<CollectListByPageResult> mDataList) {
        // Keeps the caller's list by reference and leaves mSelectList as it was. Until the next
        // checkbox change or setEditMode, mSelectList may still hold items of the old list.
        this.mDataList=mDataList;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {



        // Every row uses the same layout, and viewType is not read.
        return new MyJobCollectionAdapter.JobViewHolder(inflater.inflate(R.layout.list_search_job_item, parent, false));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // The cast holds because onCreateViewHolder only creates JobViewHolder.
        final JobViewHolder jobViewHolder = (MyJobCollectionAdapter.JobViewHolder) holder;
        final CollectListByPageResult jobData = mDataList.get(position);
        arrayViewHolder.add(jobViewHolder);

        jobViewHolder.jobData = jobData;
        // All three tags start hidden because a recycled holder may still show one from its last
        // item. At most one of them is made visible below.
        jobViewHolder.topText.setVisibility(View.GONE);
        jobViewHolder.rinitiativeText.setVisibility(View.GONE);
        jobViewHolder.remindText.setVisibility(View.GONE);

        jobViewHolder.positionText.setText(jobData.getPosition());
        jobViewHolder.companyNameText.setText(jobData.getCompanyName());
        jobViewHolder.descriptionText.setText(jobData.getDistrict());
        jobViewHolder.companySalaryText.setText(jobData.getSalary());
        // The time shown is derived from the collect time, formatted by Utils.setPostTime.
        jobViewHolder.postTimeText.setText(Utils.getUtils(mBaseActivity).setPostTime(jobData.getCollectTime()));


        jobViewHolder.titleLayout.setVisibility(View.GONE);

        jobViewHolder.logo.setText(jobData.getCompanyName(), 1);
        jobViewHolder.logo.setImage(jobData.getCompanyLogo(), 2);



        // Every row gets the selected heart icon tinted blue_green, whatever the item holds.
        jobViewHolder.collectButton.setImageDrawable(mBaseActivity.getResources().getDrawable(R.drawable.icon_heart_select));
        final ColorStateList list = AppCompatResources.getColorStateList(mBaseActivity, R.color.blue_green);
        ImageViewCompat.setImageTintList(jobViewHolder.collectButton, list);

        //勾選
        // Detach the listener of a recycled holder so resetting the box does not change the newly bound item
        jobViewHolder.collectCheckBox.setOnCheckedChangeListener(null);
        // This is only a reset. The box is set to the item's selected flag further down, still
        // before a new listener is attached.
        jobViewHolder.collectCheckBox.setChecked(false);

        if (jobData.isValid()) {
            //啟用
            jobViewHolder.closed_layout.setVisibility(View.GONE);
            // Restores the color captured from the layout in the holder constructor. This undoes
            // the gray that a closed item may have left on this recycled holder.
            jobViewHolder.positionText.setTextColor(jobViewHolder.positionTextColors);
            // Tag priority is top, then remind, then the rinitiative day count, and only the first
            // that applies is shown.
            if(jobData.isTop()){
                jobViewHolder.topText.setText(mBaseActivity.getString(R.string.job_top_feat));
                jobViewHolder.topText.setVisibility(View.VISIBLE);
            }else if(jobData.isRemind()){
                jobViewHolder.rinitiativeText.setText(mBaseActivity.getString(R.string.job_top_quick));
                jobViewHolder.rinitiativeText.setVisibility(View.VISIBLE);
            }else{

                // The day tag appears only when rinitiative is non-null, not blank and not "0".
                // For "3" it reads "3" followed by the job_top_day string.
                if(jobData.getRinitiative()!=null&&!Strings.isEmptyOrWhitespace(jobData.getRinitiative())&&!jobData.getRinitiative().equals("0")){
                    jobViewHolder.remindText.setText(String.format("%s%s", jobData.getRinitiative(), mBaseActivity.getString(R.string.job_top_day)));//天主動提醒
                    jobViewHolder.remindText.setVisibility(View.VISIBLE);
                }
            }
            // A delivered job shows the interviewed layout on a light blue background. Otherwise
            // the background is reset to white and the interviewed layout is hidden.
            if (jobData.isJobDeliver()) {
                jobViewHolder.interviewedLayout.setVisibility(View.VISIBLE);
                jobViewHolder.listLayout.setBackgroundColor(mBaseActivity.getResources().getColor(R.color.secondary_light_blue));
            } else {
                jobViewHolder.interviewedLayout.setVisibility(View.GONE);
                jobViewHolder.listLayout.setBackgroundColor(mBaseActivity.getResources().getColor(R.color.white));
            }
        } else {
            //關閉
            jobViewHolder.listLayout.setBackgroundColor(mBaseActivity.getResources().getColor(R.color.normal_gray));
            // A closed item gets a gray row, the closed layout and gray position text. No tag
            // shows, since all three were hidden earlier and this branch shows none of them.
            jobViewHolder.closed_layout.setVisibility(View.VISIBLE);
            jobViewHolder.interviewedLayout.setVisibility(View.GONE);
            jobViewHolder.positionText.setTextColor(mBaseActivity.getResources().getColor(R.color.line_gray));
        }

        // Edit mode shows the checkbox in place of the heart button, and only one of the two is
        // ever visible.
        if (editMode) {
            jobViewHolder.collectCheckBox.setVisibility(View.VISIBLE);
            jobViewHolder.collectButton.setVisibility(View.GONE);
        } else {
            jobViewHolder.collectCheckBox.setVisibility(View.GONE);
            jobViewHolder.collectButton.setVisibility(View.VISIBLE);
        }
        jobViewHolder.swipeLayout.setOnClickListener((view)->{
                    // Passes the position captured at bind time together with the item held by the
                    // holder.
                    mHandle.onClickJobItem(position, jobViewHolder.jobData);
                }
        );

        jobViewHolder.collectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mHandle.onClickCollect(position, jobViewHolder.jobData);
            }
        });

        // Setting the state before attaching the listener keeps this bind from firing the
        // callback.
        jobViewHolder.collectCheckBox.setChecked(jobViewHolder.jobData.isSelected());
        jobViewHolder.collectCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Writes the choice onto the item itself, so it survives recycling and is restored
                // by the next bind.
                jobViewHolder.jobData.setSelected(isChecked);
                mSelectList=new ArrayList<>();
                // Rebuilds the selection by scanning all of mDataList, so mSelectList follows list
                // order. Checking the items at positions 4 and then 1 gives [item 1, item 4].
                for(int i=0;i<mDataList.size();i++){
                    if(mDataList.get(i).isSelected()){
                        mSelectList.add(mDataList.get(i));
                    }
                }
                // Runs after mSelectList is rebuilt, so the callback can read the current
                // selection through getmSelectList.
                mSearchRecordCallback.SearchRecordCallback(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }


    public boolean isEditMode() {
        return editMode;
    }

    public ArrayList<CollectListByPageResult> getmSelectList() {
        // Returns the current list object. Because that object is replaced on each change, a
        // reference kept by a caller does not follow later changes.
        return mSelectList;
    }

    public class JobViewHolder extends RecyclerView.ViewHolder {
        private CollectListByPageResult jobData;
        private RelativeLayout listLayout;
        private RelativeLayout interviewedLayout, closed_layout, moveButtonLayout;
        private AppCompatTextView topText, rinitiativeText, remindText;
        private TextView positionText, companyNameText, descriptionText, postTimeText, companySalaryText;
        /**
         * Default text colors from the layout, kept so that valid rows can undo the gray set on
         * closed ones.
         */
        private ColorStateList positionTextColors;
        private ImageView collectButton;
        private RelativeLayout titleLayout;
        private LogoView logo;
        private CheckBox collectCheckBox;
        private LinearLayout swipeLayout;

        public JobViewHolder(@NonNull View itemView) {
            super(itemView);
            listLayout = itemView.findViewById(R.id.listlayout);
            interviewedLayout = itemView.findViewById(R.id.interviewed_layout);
            closed_layout = itemView.findViewById(R.id.closed_layout);
            topText = itemView.findViewById(R.id.topText);
            rinitiativeText = itemView.findViewById(R.id.rinitiativeText);
            remindText = itemView.findViewById(R.id.remindText);
            positionText = itemView.findViewById(R.id.positionText);
            positionTextColors = positionText.getTextColors();

            companyNameText = itemView.findViewById(R.id.companyNameText);
            descriptionText = itemView.findViewById(R.id.descriptionText);

            postTimeText = itemView.findViewById(R.id.postTimeText);
            collectButton = itemView.findViewById(R.id.collectButton);
            collectCheckBox = itemView.findViewById(R.id.collectCheckBox);
            companySalaryText = itemView.findViewById(R.id.companySalaryText);
            titleLayout = itemView.findViewById(R.id.title_view);
            logo = itemView.findViewById(R.id.logo);
            swipeLayout = itemView.findViewById(R.id.swipe_layout);
        }
    }
}
