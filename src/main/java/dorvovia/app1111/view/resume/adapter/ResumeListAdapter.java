/*
 * Binds each resume as a card with its name, message, change date, required and optional
 * completion bars and an open/closed switch. Tapping a card stores its ResumeData in the
 * DataManager singleton under RESUME_DATA and then calls gotoDetail with the open flag. Flipping
 * the switch does not change the data. It records the row's data and holder in changeResumeData
 * and changeMyHolder and reports the position and new state through swithChange. The listener then
 * calls reSetSwitch with the state to keep, and reSetSwitch writes that state to the recorded data
 * and view. isResettingSwitch stops that programmatic change from being reported a second time.
 */
package dorvovia.app1111.view.resume.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.CustomLib.view.NumberProgressBar;
import com.lorderel.api.data.JobData.ResumeData;

import dorvovia.app1111.InterViewCallback.ChangeResumeListener;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;

import java.util.ArrayList;

public class ResumeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<ResumeData> resumeDataList;
    private ChangeResumeListener changeResumeListener;
    /**
     * Data and holder of the most recent reported toggle; reSetSwitch writes through both, so it
     * must only be called after at least one swithChange callback.
     */
    private MyHolder changeMyHolder;
    private ResumeData changeResumeData;
    /**
     * True only inside reSetSwitch, which makes the change listener return without reporting.
     */
    private boolean isResettingSwitch;

    public ResumeListAdapter(Context context, ArrayList<ResumeData> resumeData, ChangeResumeListener changeResumeListener) {
        this.context = context;
        this.resumeDataList = resumeData;
        this.changeResumeListener = changeResumeListener;
        // One inflater from the context's system service serves every row.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(inflater.inflate(R.layout.resume_view_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        ResumeData resumeData = resumeDataList.get(position);
        // 防呆
        try {
            // 給是否完成履歷 true 未完成 false 完成
            for (int i = 0; i < 3; i++){
                // A score below 2 in any of the first three steps marks the resume as not
                // completed; this loop only ever sets the flag to true. For example, scores 2, 1,
                // 3 set it at the second step. A step list that is null or has fewer than three
                // entries throws, and the catch logs the error and keeps the flag's previous
                // value.
                if (resumeData.getResumeStep().get(i).getScore() < 2){
                    resumeData.setResumeNotCompleted(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 點簡歷資訊
        myHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's data goes into DataManager before gotoDetail is called, because
                // gotoDetail itself receives only the open flag.
                DataManager.getInstance(context).setData(DataManagerKey.RESUME_DATA, resumeData);
                changeResumeListener.gotoDetail(resumeData.isResumeOpened());
            }
        });

        // 重用的 holder 在設定開關狀態時不觸發舊的監聽
        myHolder.resumeSwitch.setOnCheckedChangeListener(null);

        // 履歷狀態 1.開 2.關 3.完成度不 100%
        if (resumeData.isResumeOpened() && resumeData.getSumRequired().equals("100")){
            // sumRequired is compared as the string "100". For example, opened with "100" shows
            // the switch on, not opened and not flagged incomplete with "100" shows it off, and
            // "95" shows the failed notice whatever the open flag is.
            myHolder.switchName.setText(context.getString(R.string.resume_opening));
            myHolder.switchName.setTextColor(context.getResources().getColor(R.color.blue_green));
            myHolder.itemSwitch.setVisibility(View.VISIBLE);
            myHolder.resumeSwitch.setChecked(true);
            myHolder.itemResumeFailed.setVisibility(View.GONE);
        }else if (!resumeData.isResumeNotCompleted() && resumeData.getSumRequired().equals("100")){
            myHolder.switchName.setText(context.getString(R.string.resume_closing));
            myHolder.switchName.setTextColor(context.getResources().getColor(R.color.gray));
            myHolder.itemSwitch.setVisibility(View.VISIBLE);
            myHolder.resumeSwitch.setChecked(false);
            myHolder.itemResumeFailed.setVisibility(View.GONE);
        }else {
            // Reached when the required value is not "100", or when the resume is not opened and
            // is flagged incomplete; the switch row is hidden and the failed notice is shown.
            myHolder.itemSwitch.setVisibility(View.GONE);
            myHolder.itemResumeFailed.setVisibility(View.VISIBLE);
        }

        // 開關按鈕
        myHolder.resumeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isResettingSwitch) return;
                changeResumeData = resumeData; // 在 switch 按下局部存取resumeData
                changeMyHolder = myHolder; // 在 switch 按下局部存取 myholder
                // At this point the switch shows the new state but resumeData's opened flag is
                // unchanged; only reSetSwitch updates it.
                changeResumeListener.swithChange(position, isChecked); // 把 position 和 ischeck 交給監聽者
            }
        });

        // Text fields are rewritten on every bind so that recycled holders show the current item.
        myHolder.resumeName.setText(resumeData.getResumeName());
        myHolder.resumeMsg.setText(resumeData.getResumeMsg());
        myHolder.resumeChangeDay.setText(resumeData.getDateChange());

        // 內 progress
        myHolder.insidepercent.setProgress(Integer.valueOf(resumeData.getSumRequired()),  context.getResources().getColor(R.color.secondary_blue),  context.getResources().getColor(R.color.blue), context.getResources().getColor(R.color.transparent),false,true,20);
        // 外 progress
        myHolder.outpercent.setProgress(Integer.valueOf(resumeData.getSumOptional()),context.getResources().getColor(R.color.notOKforbonus), context.getResources().getColor(R.color.yellow) , context.getResources().getColor(R.color.transparent),false,true,20);

        // The bars above parse these same strings with Integer.valueOf, so a value such as "80.5"
        // throws NumberFormatException during bind, and a value such as "80" is shown as "80%".
        myHolder.countRequired.setText(resumeData.getSumRequired()+"%");
        myHolder.countOptional.setText(resumeData.getSumOptional()+"%");
    }

    public void reSetSwitch(boolean isChecked){
        // The confirmed state is written to the recorded data first and then mirrored on the
        // recorded holder; both branches show the switch row and hide the failed notice, whatever
        // the completion values are.
        changeResumeData.setResumeOpened(isChecked);
        isResettingSwitch = true;
        if (changeResumeData.isResumeOpened()){
            changeMyHolder.switchName.setText(context.getString(R.string.resume_opening));
            changeMyHolder.switchName.setTextColor(context.getResources().getColor(R.color.blue_green));
            changeMyHolder.itemSwitch.setVisibility(View.VISIBLE);
            // The checked listener is still attached at this point, but it ignores changes made
            // while this method resets the switch, so swithChange is not called again.
            changeMyHolder.resumeSwitch.setChecked(true);
            changeMyHolder.itemResumeFailed.setVisibility(View.GONE);
        }else {
            changeMyHolder.switchName.setText(context.getString(R.string.resume_closing));
            changeMyHolder.switchName.setTextColor(context.getResources().getColor(R.color.gray));
            changeMyHolder.itemSwitch.setVisibility(View.VISIBLE);
            changeMyHolder.resumeSwitch.setChecked(false);
            changeMyHolder.itemResumeFailed.setVisibility(View.GONE);
        }
        // Cleared so that later user toggles are reported again.
        isResettingSwitch = false;
    }

    @Override
    public int getItemCount() {
        return resumeDataList.size();
    }

    private class MyHolder extends RecyclerView.ViewHolder{
        private RelativeLayout mainLayout;
        private TextView resumeName,resumeMsg,resumeChangeDay,switchName,countRequired, countOptional;
        /**
         * insidepercent draws the required percentage and outpercent the optional one, each with
         * its own pair of colours and a transparent background.
         */
        private NumberProgressBar insidepercent,outpercent;
        private LinearLayout itemSwitch, itemResumeFailed;
        private Switch resumeSwitch;
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            resumeName = itemView.findViewById(R.id.card_resume_name);
            resumeMsg = itemView.findViewById(R.id.tv_resume_introduction);
            resumeChangeDay = itemView.findViewById(R.id.resume_changeday);
            insidepercent = itemView.findViewById(R.id.insidepercent);
            outpercent =itemView.findViewById(R.id.outpercent);
            itemSwitch = itemView.findViewById(R.id.item_switch);
            mainLayout = itemView.findViewById(R.id.main_layout);
            itemResumeFailed = itemView.findViewById(R.id.item_resumefailed);
            resumeSwitch = itemView.findViewById(R.id.resume_switch);
            switchName = itemView.findViewById(R.id.item_switchname);
            countRequired = itemView.findViewById(R.id.count_required);
            countOptional = itemView.findViewById(R.id.count_optional);
        }
    }
}
