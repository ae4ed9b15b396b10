/*
 * Backs a bottom-sheet list of BaseMenuType options whose picks live in the des list, in
 * single-pick mode (a check image, one entry) or multi-pick mode (checkboxes, optionally capped).
 * Each bind resets the recycled row, marks it picked when its description matches an entry in des,
 * and attaches a click handler that edits des. Picking a new row rebinds every row through
 * notifyDataSetChanged, while unpicking resets only the tapped row. After each tap, and on each
 * multi-mode bind, the listener gets the mode, the pick count and how far that count is over
 * maxCount.
 */
package dorvovia.app1111.view.JobDetail.DetailAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.api.data.JobPost.BaseMenuType;

import dorvovia.app1111.InterViewCallback.BottomSheetCountListener;
import dorvovia.app1111.R;

import java.util.ArrayList;

public class BottomSheetCheckBoxAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Value for no cap; since only a maxCount above zero is used, this leaves the over-limit
     * figure at 0.
     */
    private static int NOTSETMAXVALUE = -1;
    private LayoutInflater inflater = null;
    private ArrayList<BaseMenuType> baseMenuTypes ;
    private ArrayList<BaseMenuType> des = new ArrayList<>();
    private Context context;
    private boolean isSingle;
    private int maxCount = NOTSETMAXVALUE;
    private BottomSheetCountListener bottomSheetCountListener;
    private int defultSelect = 0;


    /**
     * maxCount caps multi-pick: with maxCount 3 the listener is told 2 for five picks and -1 for
     * two picks.
     */
    public BottomSheetCheckBoxAdapter(Context context,ArrayList<BaseMenuType> baseMenuTypes,ArrayList<BaseMenuType> des,boolean isSingle,int maxCount,BottomSheetCountListener bottomSheetCountListener){
        this.baseMenuTypes= baseMenuTypes ;
        this.context = context;
        this.isSingle = isSingle;
        this.maxCount = maxCount;
        this.bottomSheetCountListener = bottomSheetCountListener;
        // Stored by reference, so clicks edit the caller's list, and getDes returns that same
        // list.
        this.des = des;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Uncapped variant; passing NOTSETMAXVALUE keeps the over-limit figure at 0.
     */
    public BottomSheetCheckBoxAdapter(Context context,ArrayList<BaseMenuType> baseMenuTypes,ArrayList<BaseMenuType> des,boolean isSingle,BottomSheetCountListener bottomSheetCountListener){
        this(context,baseMenuTypes,des,isSingle,NOTSETMAXVALUE,bottomSheetCountListener);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new MyHolder(inflater.inflate(R.layout.bottom_sheet_item_one,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,  int position) {
        final MyHolder myHolder = (MyHolder) holder;
        final BaseMenuType baseMenuType = baseMenuTypes.get(position);
        // A row whose text equals the job_no_matter or all string resource is a catch-all; picking
        // it in multi mode clears every other pick.
        boolean istFF = baseMenuType.getDes().equals(context.getString(R.string.job_no_matter));
        boolean istZZ = baseMenuType.getDes().equals(context.getString(R.string.all));
        final boolean isSelectTT = istFF || istZZ ? true : false;
        myHolder.itemText.setText(baseMenuType.getDes());
        // With no picks and a first entry numbered 0, that first entry is added to des, which
        // seeds a default pick.
        if (des.size() == 0){
            if (baseMenuTypes.get(0).getNo() == 0){
                des.add(baseMenuTypes.get(0));
            }
        }
        // Recycled holders keep the previous row's state, so every indicator is cleared before the
        // match below sets it again.
        myHolder.singleImg.setVisibility(View.GONE);
        myHolder.itemText.setSelected(false);
        myHolder.layout.setSelected(false);
        myHolder.checkBox.setChecked(false);

        // Each multi-mode bind reports the count; with maxCount 2 and three picks m is 1, and with
        // no cap m stays 0.
        if (!isSingle){
            int m = 0;
            if (maxCount > 0){
                m = des.size() - maxCount;
            }
            bottomSheetCountListener.BottomSheetCountListener(isSingle,des.size(),m);
        }else{
            // Single mode shows only the check image, so the checkbox is hidden.
            myHolder.checkBox.setVisibility(View.GONE);
        }

        // Rows are matched to picks by description text, not by number.
        for (BaseMenuType baseData : des){

            if (baseMenuType.getDes().equals(baseData.getDes())){
               singleCheck(myHolder);
            }
        }

        myHolder.layout.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View v) {

                if (!myHolder.itemText.isSelected()){ //未選取

                    // Single mode replaces the one pick.
                    if (isSingle) {
                        des.clear();
                        des.add(baseMenuType);
                    }else{
                        // An ordinary pick first drops a leading entry numbered 0, such as the
                        // default seeded at bind, then is appended; a catch-all pick becomes the
                        // only entry.
                        if (!isSelectTT){
                            if (des.size() > 0 && des.get(0).getNo() == 0){
                                des.remove(0);
                            }
                            des.add(baseMenuType);
                        }else{
                            des.clear();
                            des.add(baseMenuType);
                        }
                    }
                    // Rebinds all rows so rows whose entries were cleared or removed above lose
                    // their marks.
                    notifyDataSetChanged();
                } else { //已選取
                    if (des.size() > 0 ) {

                        // Removes only the first entry with the same number, matched by getNo
                        // rather than by text.
                        for (int i = 0; i < des.size(); i++){
                            if (des.get(i).getNo() == baseMenuType.getNo()){
                                des.remove(i);
                                break;
                            }
                        }

                        // Only this row is reset; the other rows keep their current binding
                        // because no notify is made.
                        myHolder.singleImg.setVisibility(View.GONE);
                        myHolder.itemText.setSelected(false);
                        myHolder.layout.setSelected(false);
                        myHolder.checkBox.setChecked(false);
                    }


                }

                // Reported in both modes after every tap, so single mode hears of its count only
                // here.
                int m = 0;
                if (maxCount > 0){
                    m = des.size() - maxCount;
                }
                bottomSheetCountListener.BottomSheetCountListener(isSingle,des.size(),m);

            }
        });
    }

    /**
     * Marks a row picked: single mode shows the check image and hides the checkbox, multi mode
     * checks the checkbox.
     */
    private void singleCheck(MyHolder holder){
        holder.itemText.setSelected(true);
        holder.layout.setSelected(true);
        if (isSingle){
            holder.singleImg.setVisibility(View.VISIBLE);
            holder.checkBox.setVisibility(View.GONE);
        }else{
            holder.singleImg.setVisibility(View.GONE);
            holder.checkBox.setChecked(true);
        }
    }


    @Override
    public int getItemCount() {
        return baseMenuTypes.size();
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Empties des, which is also the caller's list, and rebinds; the next bind seeds the number-0
     * first entry again if there is one.
     */
    public void clear(){
        des.clear();
        notifyDataSetChanged();
    }

    public ArrayList<BaseMenuType> getDes(){
        return des;
    }

    /**
     * Holds the row text, the clickable container, the checkbox and the single-pick image from
     * bottom_sheet_item_one.
     */
    private class MyHolder extends RecyclerView.ViewHolder{

        TextView itemText;
        RelativeLayout layout;
        CheckBox checkBox;
        ImageView singleImg;

        public MyHolder(View view) {
            super(view);
            itemText = (TextView) view.findViewById(R.id.item_text);
            layout = (RelativeLayout) view.findViewById(R.id.item_layout);
            checkBox = (CheckBox) view.findViewById(R.id.item_done);
            singleImg = (ImageView) view.findViewById(R.id.single_checked);
        }
    }
}
