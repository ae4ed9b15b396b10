/*
 * Binds a list of MatchCategoryData to home_match_item cards, each showing a resume name with
 * either a formatted match count or a no-match layout when the count is zero. Taps on the card and
 * on the edit text go to the HomeMatchCallBack, with the item or its new resume guid. When the
 * list holds a single entry, the card is stretched to full width with a fixed height and side
 * padding.
 */
package dorvovia.app1111.view.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import dorvovia.app1111.InterViewCallback.HomeMatchCallBack;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.Match.MatchCategoryData;

import java.util.ArrayList;

public class HomePairAdapter extends RecyclerView.Adapter<HomePairAdapter.ViewHolder> {

    private HomeMatchCallBack mCallBack;
    private ArrayList<MatchCategoryData> mDataList;
    private LayoutInflater inflater;

    public HomePairAdapter(Context context, ArrayList<MatchCategoryData> dataList, HomeMatchCallBack callBack) {
        mDataList = dataList;
        mCallBack = callBack;
        // The inflater is taken from the given context once and reused for every row.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        return new ViewHolder(inflater.inflate(R.layout.home_match_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        MatchCategoryData item = mDataList.get(i);
        // With exactly one item, the card is 330px high and fills the width, with 50px padding on
        // each side; these are raw pixels, not dp.
        if (mDataList.size() == 1) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 330);
            holder.mainLayout.setLayoutParams(params);
            holder.rootLayout.setLayoutParams(params);
            holder.rootLayout.setPadding(50, 0, 50, 0);
        }
        // Exactly one of the two layouts is visible: a count of 0 shows the no-data layout, and
        // any other count shows the number.
        holder.noDataLayout.setVisibility(item.getMatchCount() == 0 ? View.VISIBLE : View.GONE);
        holder.countLayout.setVisibility(item.getMatchCount() == 0 ? View.GONE : View.VISIBLE);

        holder.resumeTitle.setText(item.getResumeName());
        holder.resumeCount.setText(Utils.formatTosepara(item.getMatchCount()));
        // Listeners are set again on every bind, so a recycled row reports the item it shows now.
        holder.mainLayout.setOnClickListener(v -> {
            mCallBack.onItemClick(item);
        });

        holder.resumeEdit.setOnClickListener(v -> {
            mCallBack.onItemEdit(item.getNewResumeGuid());
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mDataList == null ? 0 : mDataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView resumeTitle;
        TextView resumeCount;
        RelativeLayout mainLayout;
        TextView resumeEdit;
        LinearLayout rootLayout;
        LinearLayout noDataLayout;
        LinearLayout countLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            resumeTitle = (TextView) itemView.findViewById(R.id.resume_title);
            resumeCount = (TextView) itemView.findViewById(R.id.resume_count);
            mainLayout = (RelativeLayout) itemView.findViewById(R.id.main_layout);
            resumeEdit = (TextView) itemView.findViewById(R.id.match_resume_edit);
            rootLayout = (LinearLayout) itemView.findViewById(R.id.root_layout);
            noDataLayout = (LinearLayout) itemView.findViewById(R.id.no_job_layout);
            countLayout = (LinearLayout) itemView.findViewById(R.id.count_layout);
        }
    }
}
