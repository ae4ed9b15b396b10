/*
 * Shows each memo's title and content in a row, and hands the tapped memo to RecommendCallBack
 * when its edit icon is pressed. SelfRecommendedFragment builds it from the memo-list reply, and
 * its callback opens the edit screen for the memo passed in.
 */
package dorvovia.app1111.view.home.setting.settingAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.api.data.JobData.MemoData;

import dorvovia.app1111.InterViewCallback.RecommendCallBack;
import dorvovia.app1111.R;

import java.util.ArrayList;

public class SelfRecommendAdapter extends RecyclerView.Adapter<SelfRecommendAdapter.ViewHolder> {
    /**
     * May be null, in which case getItemCount reports zero rows and nothing is bound.
     */
    private ArrayList<MemoData>  mDataList;
    private RecommendCallBack mCallBack;
    private LayoutInflater inflater;

    public SelfRecommendAdapter(Context context, ArrayList<MemoData> mDataList, RecommendCallBack mCallBack) {
        this.mDataList = mDataList;
        this.mCallBack = mCallBack;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.self_recommend_item, parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MemoData data = mDataList.get(position);
        holder.title.setText(data.getMemoTitle());
        holder.value.setText(data.getMemoContent());
        // Passes the MemoData object itself, so the receiver gets the title, content and memo
        // number without another lookup.
        holder.editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCallBack.recommendCallBack(data);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList == null? 0: mDataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title, value;
        ImageView editBtn;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.value_title);
            value = itemView.findViewById(R.id.value_text);
            editBtn = itemView.findViewById(R.id.edit_recommend_data);
        }
    }
}
