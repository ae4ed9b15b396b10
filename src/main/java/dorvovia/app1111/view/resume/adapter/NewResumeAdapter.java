/*
 * Shows a list of resumes in which each row shows either a copy entry with the resume's name or,
 * when the name is null or empty, a create-new entry. The list passed to the constructor is stored
 * by reference, so getItemCount and onBindViewHolder read whatever the caller's list holds when
 * RecyclerView asks. Tapping a row hands that row's ResumeData unchanged to the
 * ResumeListListener, and the listener decides between creating and copying.
 */
package dorvovia.app1111.view.resume.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.api.data.JobData.ResumeData;

import dorvovia.app1111.InterViewCallback.ResumeListListener;
import dorvovia.app1111.R;

import java.util.ArrayList;

public class NewResumeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater = null;
    ArrayList<ResumeData> resumeDataList;
    ResumeListListener resumeListListener;

    public NewResumeAdapter(Context context,  ArrayList<ResumeData> resumeData, ResumeListListener resumeListListener) {
        this.resumeDataList = resumeData;
        this.resumeListListener = resumeListListener;
        // The inflater is fetched once from the context's system service and reused for every row
        // created in onCreateViewHolder.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(inflater.inflate(R.layout.item_add_resumelist, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        ResumeData resumeData = resumeDataList.get(position);
        // Both layouts' visibility is set on every bind because a recycled holder may still show
        // the other state; the name text is only written in the named case, so an empty-name row
        // can keep an old name inside its hidden copy layout.
        if (resumeData.getResumeName() != null && !resumeData.getResumeName().isEmpty()){
            myHolder.resumeName.setText(resumeData.getResumeName());
            myHolder.newResumeLayout.setVisibility(View.GONE);
            myHolder.copyResumeLayout.setVisibility(View.VISIBLE);
        }else {
            myHolder.newResumeLayout.setVisibility(View.VISIBLE);
            myHolder.copyResumeLayout.setVisibility(View.GONE);
        }

        // The lambda captures this bind's resumeData, so rebinding a recycled holder replaces the
        // click target with the new item.
        myHolder.mainLayout.setOnClickListener(v -> resumeListListener.onDataCallback(resumeData));
    }

    @Override
    public int getItemCount() {
        return resumeDataList.size();
    }


    private class MyHolder extends RecyclerView.ViewHolder{
        TextView resumeName;
        RelativeLayout mainLayout, newResumeLayout, copyResumeLayout;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            resumeName = itemView.findViewById(R.id.resume_name);
            mainLayout = itemView.findViewById(R.id.main_layout);
            newResumeLayout = itemView.findViewById(R.id.new_resume_layout);
            copyResumeLayout = itemView.findViewById(R.id.copy_resume_layout);
        }
    }
}
