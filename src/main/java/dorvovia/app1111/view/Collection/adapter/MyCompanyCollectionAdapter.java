/*
 * Shows a company list in a RecyclerView, optionally followed by one loading row that asks the
 * handler for the next page when it is bound. Each data row shows the company's details, badges, a
 * collect button and a new-position switch whose changes are sent to the API. In edit mode each
 * row shows a checkbox, and ticking it updates the selection list. The fields mDataList,
 * mSelectList, editMode, mMode and mNextFlag are shared by all bindings. Callers change them
 * through setListData, setEditMode and setNextFlag, and the two setters that redraw call
 * notifyDataSetChanged themselves.
 */
package dorvovia.app1111.view.Collection.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.framework.BaseActivity;
import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.JobData.CollectCompanyData;
import com.lorderel.api.data.JobData.FeedbackResultData;
import com.lorderel.function.connect.ConnectListener;
import com.lorderel.function.connect.ResultHttpData;

import dorvovia.app1111.InterViewCallback.OnJobListHandle;
import dorvovia.app1111.InterViewCallback.SearchRecordCallback;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.view.CustomView.LogoView;

import java.util.ArrayList;

public class MyCompanyCollectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Keeps the caller's list object, so the caller's later changes to it show up on the next
     * redraw.
     */
    private ArrayList<CollectCompanyData> mDataList;
    /**
     * Replaced with a new list on every checkbox change, and emptied by setEditMode and
     * setListData.
     */
    private ArrayList<CollectCompanyData> mSelectList = new ArrayList<>();
    private SearchRecordCallback mSearchRecordCallback;
    private Context mContext;
    private boolean editMode = false;
    /**
     * Only 0 and 1 have cases in the bind switch; any other value leaves the mode-specific views
     * as they were last set.
     */
    private int mMode = 0;
    /**
     * Held as 0 or 1 so getItemCount can add it straight to the data size.
     */
    private int mNextFlag = 0; //是否要有下一筆(當捲到最底時才顯示loading UI並向API取得下一筆)
    private OnJobListHandle mHandle;
    private LayoutInflater inflater;
    private static final int TYPE_DATA = 0;
    private static final int TYPE_LOADING = 1;
    private BaseActivity mBaseActivity;

    /**
     * The inflater comes from baseActivity rather than context; both are used later, context for
     * colors and drawables, baseActivity for strings, progress and toasts.
     */
    public MyCompanyCollectionAdapter(Context context, BaseActivity baseActivity, ArrayList<CollectCompanyData> dataList, boolean _editMode, int mode, SearchRecordCallback searchRecordCallback, OnJobListHandle _Handle) {
        mBaseActivity = baseActivity;
        mDataList = dataList;
        editMode = _editMode;
        mMode = mode;
        mContext = context;
        mSearchRecordCallback = searchRecordCallback;
        mHandle = _Handle;
        inflater = (LayoutInflater) mBaseActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The list starts without a loading row until a caller turns it on.
        setNextFlag(false);

    }

    /**
     * Turning edit mode on or off clears every item's select flag and the selection list, so each
     * entry into edit mode starts with nothing ticked. The full redraw swaps the checkbox and the
     * collect button on every row.
     */
    public void setEditMode(boolean mode) {
        editMode = mode;
        mSelectList = new ArrayList<>();
        for (int i = 0; i < mDataList.size(); i++) {
            mDataList.get(i).setSelect(false);
        }
        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return editMode;
    }


    public void setNextFlag(boolean flag) {
        mNextFlag = flag ? 1 : 0;
    }

    /**
     * Empties the selection list but leaves the select flags on the new items unchanged, so rows
     * whose items are already flagged show ticked boxes.
     */
    public void setListData(ArrayList<CollectCompanyData> dataList) {
        mDataList = dataList;
        mSelectList = new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the position just past the data can be a loading row. With 10 items and mNextFlag
        // 1, getItemCount is 11 and position 10 returns TYPE_LOADING.
        if (position < mDataList.size()) {
            return TYPE_DATA;
        } else {
            return TYPE_LOADING;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == TYPE_DATA) {
            return new JobViewHolder(inflater.inflate(R.layout.list_collect_company_item, parent, false));
        } else {
            // The loading row uses the error layout; its bind shows the next-page part and hides
            // the error part.
            return new LoadingViewHolder(inflater.inflate(R.layout.list_error_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class, which follows from the view type chosen in
        // onCreateViewHolder.
        if (holder instanceof JobViewHolder) {
            onItemBindViewHolder((JobViewHolder) holder, position);
        } else {
            onLoadingBindViewHolder((LoadingViewHolder) holder, position);
        }

    }

    /**
     * Holders are recycled, so every view whose state differs between items is set on both
     * branches here. Leaving out a branch would let a reused row keep the previous item's state.
     */
    private void onItemBindViewHolder(final JobViewHolder holder, final int position) {
        final CollectCompanyData data = mDataList.get(position);
        // Stored on the holder so the checkbox listener changes whichever item the row is
        // currently bound to.
        holder.collectCompanyData = data;

        holder.companyNameText.setText(data.getCompanyName());
        holder.companyArea.setText(data.getDistrict());
        holder.descriptionText.setText(data.getTrade());
        holder.jobCount.setText(String.valueOf(data.getTotalCount()));
        holder.titleLayout.setVisibility(View.GONE);


        // Mode 0 shows the switch and hides the closed marker. Mode 1 shows the viewed time and
        // dims items that are not valid.
        switch (mMode) {
            case 0:
                holder.itemCompanyClose.setVisibility(View.GONE);
                holder.itemSwitch.setVisibility(View.VISIBLE);
                break;
            case 1:
                holder.itemSwitch.setVisibility(View.GONE);
                holder.companyWatchDate.setText(data.getViewedTime());

                if (data.isValid()) {
                    holder.itemCompanyClose.setVisibility(View.GONE);
                    // A valid row resets alpha and background, because the recycled view may last
                    // have shown an invalid, dimmed item.
                    holder.alphaLayout.setAlpha(1.0f);
                    holder.alphaLayout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                } else {
                    holder.itemCompanyClose.setVisibility(View.VISIBLE);
                    holder.alphaLayout.setAlpha(0.5f);
                    holder.alphaLayout.setBackgroundColor(mContext.getResources().getColor(R.color.sub_line));
                    holder.companyNameText.setTextColor(mContext.getResources().getColor(R.color.gray));
                    holder.jobCount.setTextColor(mContext.getResources().getColor(R.color.gray));
                }
                break;
        }

        // Ltd 企業
        if (data.isLtd()) {
            holder.ltdText.setText(mBaseActivity.getString(R.string.company_ltd));
            holder.ltdText.setBackgroundResource(R.drawable.bg_job_top_text);
            holder.ltdText.setVisibility(View.VISIBLE);
        }else{
            holder.ltdText.setVisibility(View.GONE);
        }


        // 幸福企業
        if(data.isHappiness()) {
            holder.rinitiativeText.setText(mBaseActivity.getString(R.string.company_happiness));
            holder.rinitiativeText.setBackgroundResource(R.drawable.bg_job_top_text_purple);
            holder.rinitiativeText.setVisibility(View.VISIBLE);
        }else{
            holder.rinitiativeText.setVisibility(View.GONE);
        }


        // 外商企業
        if(data.isForeign()) {
            holder.foreignText.setText(mBaseActivity.getString(R.string.company_foreign));
            holder.foreignText.setBackgroundResource(R.drawable.bg_job_top_text);
            holder.foreignText.setVisibility(View.VISIBLE);
        }else{
            holder.foreignText.setVisibility(View.GONE);
        }

        // 科技企業
        if(data.isScience()) {
            holder.scienceText.setText(mBaseActivity.getString(R.string.company_Science));
            holder.scienceText.setBackgroundResource(R.drawable.bg_job_top_text);
            holder.scienceText.setVisibility(View.VISIBLE);
        }else{
            holder.scienceText.setVisibility(View.GONE);
        }

        // 頂尖企業
        if(data.isTop()) {
            holder.topText.setText(mBaseActivity.getString(R.string.company_Top));
            holder.topText.setBackgroundResource(R.drawable.bg_job_top_text);
            holder.topText.setVisibility(View.VISIBLE);
        }else{
            holder.topText.setVisibility(View.GONE);
        }

        // The badge row is hidden only when none of the five flags is set, so no empty strip is
        // left.
        if(data.isLtd() || data.isHappiness() || data.isForeign() || data.isScience() || data.isTop()){
            holder.typeLayout.setVisibility(View.VISIBLE);
        }else{
            holder.typeLayout.setVisibility(View.GONE);
        }

        // In mode 0 every row shows the filled icon; in mode 1 the icon follows isCollected.
        if (data.isCollected() || mMode == 0) {
            holder.collectButton.setImageResource(R.drawable.ic_drawer_favorite_2);
        } else {
            holder.collectButton.setImageResource(R.drawable.ic_drawer_favorite);
        }


        // This runs after the mode block, so these are the colors the name and job count finally
        // show.
        if (data.isRead()) {
            holder.companyNameText.setTextColor(mContext.getResources().getColor(R.color.gray));
            holder.jobCount.setTextColor(mContext.getResources().getColor(R.color.gray));
        } else {
            holder.companyNameText.setTextColor(mContext.getResources().getColor(R.color.black));
            holder.jobCount.setTextColor(mContext.getResources().getColor(R.color.blue_green));
        }

        //按下收藏鈕
        holder.collectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the one captured at bind time, not the holder's current adapter
                // position.
                mHandle.onClickCollect(position, data);
            }
        });

        //按下列表主體
        holder.listLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps do nothing in edit mode or on items that are not valid.
                if (!isEditMode() && data.isValid()) {
                    mHandle.onClickJobItem(position, data);
                }
            }
        });

        // Runs after the mode block and overrides its switch visibility: edit mode always hides
        // the switch, the collect button and the closed marker's neighbour controls are left to
        // the mode block.
        if(editMode) {
            holder.itemSwitch.setVisibility(View.GONE);
            holder.collectCheckBox.setVisibility(View.VISIBLE);
            holder.collectButton.setVisibility(View.GONE);
        }else{
            if(mMode == 0){
                holder.itemSwitch.setVisibility(View.VISIBLE);
            }else{
                holder.itemSwitch.setVisibility(View.GONE);
            }

            holder.collectCheckBox.setVisibility(View.GONE);
            holder.collectButton.setVisibility(View.VISIBLE);
        }

        // A company without a logo shows its name in the logo's place.
        holder.companyLogo.setText(data.getCompanyName());
        holder.companyLogo.setImage(data.getCompanyLogo());


        // 先移除回收前的監聽, 避免設定狀態時觸發舊項目的 API 呼叫
        holder.mSwitch.setOnCheckedChangeListener(null);
        // The switch mirrors the item's isNewPosition flag on every bind.
        if(data.isNewPosition()) {
            holder.mSwitch.setChecked(true);
        }else{
            holder.mSwitch.setChecked(false);
        }

        if(holder.mSwitch.isChecked()){
            holder.bellIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_16_bell_on));
            holder.newJobText.setTextColor(mContext.getResources().getColor(R.color.button_color));
        }else{
            holder.bellIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_16_bell_off));
            holder.newJobText.setTextColor(mContext.getResources().getColor(R.color.gray));
        }

        // checkSwitchStatus reads the switch itself, so the bell icon and text color match the
        // state just set.
        checkSwitchStatus(holder);


        // Attached only after the switch state is restored, so the API is called only for user
        // toggles. The flag and icon are updated right away, before the server answers, and a false status
        // shows its message as a toast.
        holder.mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                mBaseActivity.showCustomProgress(true);

                // The item's flag is changed here, so scrolling away and back rebinds the row with
                // the user's choice.
                data.setNewPosition(isChecked);
                checkSwitchStatus(holder);

                // The user id is read from DataManager under the USERID key for each toggle, not
                // cached on the adapter.
                String userid = (String) DataManager.getInstance(mBaseActivity).getData(DataManagerKey.USERID, true);

                // The switch state is sent as 1 for on and 0 for off, together with the company
                // id.
                ApiManager.getInstance().newPositionSet(20131, userid, data.getCompanyID(), isChecked ? 1 : 0, new ConnectListener() {
                    @Override
                    public void onResult(ResultHttpData result) {
                        // The result data is cast to FeedbackResultData; only its status and
                        // message are used.
                        FeedbackResultData rtnData = (FeedbackResultData) result.getRtnData();

                        if (!rtnData.getStatus()) {
                            mBaseActivity.showToast(mBaseActivity, rtnData.getMessage());
                        }
                    }
                });
            }
        });



        // The listener is removed before the box is set from the item, so restoring state on a
        // recycled row does not change the previous item's selection.
        holder.collectCheckBox.setOnCheckedChangeListener(null);
        holder.collectCheckBox.setChecked(holder.collectCompanyData.isSelect());

        //編輯模式勾選項目
        holder.collectCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                holder.collectCompanyData.setSelect(b);
                // The selection is rebuilt from the whole list, so it follows list order, not tap
                // order. Ticking item 3 and then item 1 gives [item 1, item 3].
                mSelectList = new ArrayList<>();

                for(int i=0; i<mDataList.size(); i++){
                    if(mDataList.get(i).isSelect() == true){
                        mSelectList.add(mDataList.get(i));
                    }
                }

                // The callback receives the bind-time position of the row that changed.
                mSearchRecordCallback.SearchRecordCallback(position);
            }
        });

    }


    /**
     * Runs every time the loading row is bound. Scrolling it off screen and back asks for the next
     * page again unless the caller has turned the row off with setNextFlag(false).
     */
    private void onLoadingBindViewHolder(LoadingViewHolder holder, int position) {
        holder.nextLayout.setVisibility(View.VISIBLE);
        holder.errorLayout.setVisibility(View.GONE);
        if(mHandle != null){
            mHandle.onLoadMoreLHandle();
        }
    }

    @Override
    public int getItemCount() {
        // Adds one row for the loading row when mNextFlag is 1.
        return mDataList.size() + mNextFlag;
    }

    /**
     * Holds the views of one data row, looked up once when the row view is inflated.
     */
    public class JobViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout listLayout;
        private RelativeLayout typeLayout;
        private LinearLayout alphaLayout;
        private AppCompatTextView topText;
        private AppCompatTextView rinitiativeText;
        private AppCompatTextView ltdText;
        private AppCompatTextView foreignText;
        private AppCompatTextView scienceText;
        private TextView companyNameText;
        private TextView companyArea;
        private TextView descriptionText;
        private TextView companyWatchDate;
        private ImageView collectButton;
        private CheckBox collectCheckBox;
        private TextView jobCount;
        private RelativeLayout titleLayout;
        private LogoView companyLogo;
        private Switch mSwitch;
        private LinearLayout itemSwitch;
        private LinearLayout itemCompanyClose;
        private ImageView bellIcon;
        private TextView newJobText;
        /**
         * Set by onItemBindViewHolder, not by the constructor, and replaced each time the holder
         * is reused.
         */
        private CollectCompanyData collectCompanyData;

        JobViewHolder(View itemView) {
            super(itemView);
            listLayout = itemView.findViewById(R.id.listlayout);
            typeLayout = itemView.findViewById(R.id.type_layout);
            alphaLayout = itemView.findViewById(R.id.alpha_layout);
            topText = itemView.findViewById(R.id.topText);
            rinitiativeText = itemView.findViewById(R.id.rinitiativeText);
            ltdText = itemView.findViewById(R.id.ltdText);
            foreignText = itemView.findViewById(R.id.foreignText);
            scienceText = itemView.findViewById(R.id.science);
            companyNameText = itemView.findViewById(R.id.companyNameText);
            companyArea = itemView.findViewById(R.id.company_area);
            descriptionText = itemView.findViewById(R.id.descriptionText);
            companyWatchDate = itemView.findViewById(R.id.company_watch_date);
            collectButton = itemView.findViewById(R.id.collectButton);
            collectCheckBox = itemView.findViewById(R.id.collectCheckBox);
            jobCount = itemView.findViewById(R.id.company_job_count);
            companyLogo = itemView.findViewById(R.id.company_logo);
            titleLayout = itemView.findViewById(R.id.title_view);
            mSwitch = itemView.findViewById(R.id.notice_cell_switch_all);
            itemSwitch = itemView.findViewById(R.id.item_switch);
            itemCompanyClose = itemView.findViewById(R.id.item_company_close);
            bellIcon = itemView.findViewById(R.id.bell_icon);
            newJobText = itemView.findViewById(R.id.txt_notice_cell);
        }
    }

    /**
     * Holds the loading row, whose layout contains both a next-page part and an error part.
     */
    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout mainLayout;
        public ViewGroup nextLayout;
        public ViewGroup errorLayout;

        public LoadingViewHolder(View view) {
            super(view);

            mainLayout = view.findViewById(R.id.mainLayout);
            nextLayout = view.findViewById(R.id.nextLayout);
            errorLayout = view.findViewById(R.id.errorLayout);
        }
    }

    /**
     * Chooses the bell icon and text color from the switch's current checked state, not from the
     * item's data.
     */
    private void checkSwitchStatus(JobViewHolder holder){
        if(holder.mSwitch.isChecked()) {
            holder.bellIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_16_bell_on));
            holder.newJobText.setTextColor(mContext.getResources().getColor(R.color.button_color));
        }else{
            holder.bellIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_16_bell_off));
            holder.newJobText.setTextColor(mContext.getResources().getColor(R.color.gray));
        }
    }

    /**
     * Returns the field itself. The next checkbox change assigns a new list to the field, so a
     * list fetched earlier is not updated by later ticks.
     */
    public ArrayList<CollectCompanyData> getmSelectList(){
        return mSelectList;
    }


}
