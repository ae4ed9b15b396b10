/*
 * Renders a fixed menu of photo actions, one row per TakePhotoData entry (drawable resource and
 * title), and turns a tap into a call on the BaseFragment. The action is chosen by row position,
 * not by the entry's data: row 0 opens photo selection, row 1 takes a photo and row 2 deletes the
 * photo, so the list must be built in that order. After a tap, the CropPhotoBottomSheet registered
 * through setCropPhotoBottomSheet is dismissed if one has been set.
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

import dorvovia.app1111.R;
import dorvovia.app1111.view.resume.CropPhotoBottomSheet;
import dorvovia.app1111.view.resume.data.TakePhotoData;

import java.util.ArrayList;

public class PhotoSelectAdapter extends RecyclerView.Adapter<PhotoSelectAdapter.ViewHolder> {
    private BaseFragment fragment;
    private Context mContext;
    private CropPhotoBottomSheet cropPhotoBottomSheet;
    private ArrayList<TakePhotoData> arrayList;

    public PhotoSelectAdapter(BaseFragment fragment, Context context, ArrayList<TakePhotoData> arrayList) {
        this.fragment = fragment;
        mContext = context;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_takephoto_select, null);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // getPhoto gives a drawable resource id, which is resolved through the context's resources
        // and set as the icon's background rather than its image.
        holder.imageView.setBackground(mContext.getResources().getDrawable(arrayList.get(position).getPhoto()));
        holder.textView.setText(arrayList.get(position).getTitle());
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time selects the action; a list with more than
                // three entries gives rows from 3 on no action, but a tap still closes the sheet.
                switch (position){
                    case 0:
                        fragment.openPhotoSelectionPageHandle();
                        break;
                    case 1:
                        fragment.takePhotoHandle();
                        break;
                    case 2:
                        fragment.deletePhotoHandle();
                        break;
                }

                // Stays null until setCropPhotoBottomSheet is called; until then the action still
                // runs but nothing is dismissed.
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
     * Registers the sheet that every tap closes; it can be set after the adapter is attached,
     * because it is read only when a tap happens.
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
