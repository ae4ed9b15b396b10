/*
 * Renders a menu of options for one resume, reusing the TakePhotoData row model and the
 * item_takephoto_select layout, and forwards a tap to OnResumeOptionHandle together with the
 * ResumeData given at construction. The action follows row position, not row data: row 0 renames
 * and row 1 deletes, while any further rows only close the sheet. The CropPhotoBottomSheet
 * registered through setCropPhotoBottomSheet is dismissed after each tap once it has been set.
 */
package dorvovia.app1111.view.resume.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.framework.BaseFragment;
import com.lorderel.api.data.JobData.ResumeData;

import dorvovia.app1111.R;
import dorvovia.app1111.view.resume.CropPhotoBottomSheet;
import dorvovia.app1111.view.resume.data.TakePhotoData;

import java.util.ArrayList;

public class ResumeSelectAdapter extends RecyclerView.Adapter<ResumeSelectAdapter.ViewHolder> {
    private BaseFragment fragment;
    private Context mContext;
    private CropPhotoBottomSheet cropPhotoBottomSheet;
    private ArrayList<TakePhotoData> arrayList;
    /**
     * Every row acts on this one resume; the list supplies only the option icons and labels.
     */
    private ResumeData mResumeData;
    private OnResumeOptionHandle handle;

    public ResumeSelectAdapter(BaseFragment fragment, Context context, ResumeData resumeData, ArrayList<TakePhotoData> arrayList, OnResumeOptionHandle handle) {
        this.fragment = fragment;
        mContext = context;
        mResumeData = resumeData;
        this.arrayList = arrayList;
        this.handle = handle;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_takephoto_select, null);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // getPhoto is a drawable resource id, resolved through the context's resources and used as
        // the icon's background.
        holder.imageView.setBackground(mContext.getResources().getDrawable(arrayList.get(position).getPhoto()));
        holder.textView.setText(arrayList.get(position).getTitle());
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler is called before the sheet is dismissed, so it runs while the sheet
                // is still showing.
                switch (position){
                    case 0:
                        handle.renameResume(mResumeData);
                        break;
                    case 1:
                        handle.delResume(mResumeData);
                        break;
                }

                // Null until setCropPhotoBottomSheet is called; without it the handler still runs
                // and the sheet stays open.
                if (cropPhotoBottomSheet != null){
                    cropPhotoBottomSheet.dismiss();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Registers the sheet closed by each tap; it is read only at click time, so setting it after
     * the adapter is attached takes effect.
     */
    public void setCropPhotoBottomSheet(CropPhotoBottomSheet cropPhotoBottomSheet) {
        this.cropPhotoBottomSheet = cropPhotoBottomSheet;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private View item;
        private ImageView imageView;
        private TextView textView;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            item = itemView.findViewById(R.id.item_selectphoto);
            imageView = itemView.findViewById(R.id.iv_item_photo);
            textView = itemView.findViewById(R.id.tv_item_title);
        }
    }
}
