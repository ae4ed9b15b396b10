/*
 * Lists the user's resumes behind a leading "all resumes" entry that the constructor inserts into
 * the supplied list. Each row shows the resume name, and every row except the first also shows an
 * edit icon. Tapping a row reports to MapFilterResumeCallBack either that resume's guid or the
 * literal "all" for the first row.
 */
package dorvovia.app1111.view.Search.SearchAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.api.data.JobData.ResumeData;

import dorvovia.app1111.InterViewCallback.MapFilterResumeCallBack;
import dorvovia.app1111.R;

import java.util.ArrayList;

public class UserResumeAdapter extends RecyclerView.Adapter<UserResumeAdapter.ResumeViewHolder> {
    /**
     * This is the caller's list, modified in place, so after construction it holds one extra entry
     * at index 0.
     */
    private ArrayList<ResumeData> mDataArray;
    private MapFilterResumeCallBack mCallBack;
    private LayoutInflater inflater;
    private Context mContext;

    class ResumeViewHolder extends RecyclerView.ViewHolder{
        TextView mTextView;
        ImageView mImageView;
        LinearLayout mainLayout;
        ResumeViewHolder(View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.item_resume_list_title);
            mImageView = itemView.findViewById(R.id.item_resume_edit);
            mainLayout = itemView.findViewById(R.id.resume_list_main_layout);
        }
    }

    public UserResumeAdapter(Context context,ArrayList<ResumeData> resumeData ,MapFilterResumeCallBack callback) {
        mContext = context;
        this.mDataArray = resumeData;
        this.mCallBack = callback;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // This must run after mContext is set, because the entry's name comes from a string
        // resource.
        addFirstData();
    }

    private void addFirstData() {
        // Only the name is set. The click handler therefore never reads this entry's guid and
        // sends "all" instead.
        ResumeData data = new ResumeData();
        data.setResumeName(mContext.getString(R.string.all_resume));
        mDataArray.add(0,data);
    }

    @NonNull
    @Override
    public UserResumeAdapter.ResumeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new UserResumeAdapter.ResumeViewHolder(inflater.inflate(R.layout.item_resume_list,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull UserResumeAdapter.ResumeViewHolder holder, final int position) {
        if(mDataArray == null){
            return;
        }

        ResumeData data = mDataArray.get(position);
        // The guid is read outside the listener so the click reports the value captured at bind
        // time.
        final String guid = data.getResumeGuid();
        // Both branches set the same text and differ only in whether the edit icon is shown.
        if(position == 0){
            holder.mTextView.setText(data.getResumeName());
            holder.mImageView.setVisibility(View.GONE);
        }else{
            holder.mTextView.setText(data.getResumeName());
            holder.mImageView.setVisibility(View.VISIBLE);
        }

        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Position 0 is always the inserted entry, so it maps to "all" and every other
                // position maps to its resume guid.
                if(position != 0){
                    mCallBack.OnFilterResumeCallBack(guid);
                }else{
                    mCallBack.OnFilterResumeCallBack("all");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataArray.size();
    }

}
