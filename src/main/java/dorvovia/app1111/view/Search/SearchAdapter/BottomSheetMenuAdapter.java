/*
 * Shows a list of BaseMenuType choices in a RecyclerView and keeps the picked entries in its own
 * list, des, which callers read back through getDes. Each bind highlights a row when its getNo
 * matches an entry in des. Tapping a row adds or removes that entry. In single mode, or when the
 * job_no_matter entry is involved, a tap replaces the whole selection and rebinds every row.
 * Selection state is held jointly by des and the selected flag on each row's views.
 */
package dorvovia.app1111.view.Search.SearchAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.api.data.JobPost.BaseMenuType;

import dorvovia.app1111.R;

import java.util.ArrayList;

public class BottomSheetMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private ArrayList<BaseMenuType> baseMenuTypes;
    private LayoutInflater inflater = null;
    private Context context;
    /**
     * Filled with addAll in the constructor, so adding and removing picks here does not change the
     * list the caller passed in.
     */
    private ArrayList<BaseMenuType> des = new ArrayList<>();
    /**
     * When true, tapping an unselected row replaces the whole selection instead of adding to it.
     */
    private boolean isSingle;

    public BottomSheetMenuAdapter(Context context, ArrayList<BaseMenuType> baseMenuTypes,ArrayList<BaseMenuType> des, boolean isSingle){
        this.baseMenuTypes = baseMenuTypes;
        this.context = context;
        this.des.addAll(des);
        this.isSingle = isSingle;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.bottom_sheet_item_one_black, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {

        final MyHolder myHolder = (MyHolder) viewHolder;
        final BaseMenuType baseMenuType = baseMenuTypes.get(position);

        myHolder.itemText.setText(baseMenuType.getDes());
        // Holders are recycled, so the highlight is cleared first; otherwise a reused row would
        // keep the previous item's selected look.
        myHolder.itemText.setSelected(false);
        myHolder.layout.setSelected(false);

        // With nothing picked, the first item becomes the default pick. This runs only while a row
        // is being bound, so baseMenuTypes is non-empty here, and getDes also returns the default.
        if(des.size() == 0)
            des.add(baseMenuTypes.get(0));

        for(int i = 0; i < des.size(); i++) {
            if(des.get(i).getNo() == baseMenuType.getNo()){
                myHolder.itemText.setSelected(true);
                myHolder.layout.setSelected(true);
            }
        }

        myHolder.layout.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View v) {

                // The row's own selected flag decides between adding the item and removing it.
                if(!myHolder.itemText.isSelected()){

                    myHolder.itemText.setSelected(true);
                    myHolder.layout.setSelected(true);

                    // If the current first pick is the job_no_matter entry, any other pick
                    // replaces it, and the full rebind removes that row's highlight.
                    if(des.size() > 0 && des.get(0).getDes().equals(context.getString(R.string.job_no_matter))){

                        des.clear();
                        des.add(baseMenuType);

                        notifyDataSetChanged();

                    }else{

                        // For example, with des = [A, B], tapping the job_no_matter row leaves des
                        // = [job_no_matter] and unhighlights A and B on rebind.
                        if(isSingle||myHolder.itemText.getText().equals(context.getString(R.string.job_no_matter))) {

                            des.clear();
                            des.add(baseMenuType);
                            notifyDataSetChanged();

                        }else
                            des.add(baseMenuType);

                    }

                }else{

                    if(des.size() > 0) {

                        // Removes only the first entry with the same getNo, then stops. There is
                        // no rebind, so only this row's views are cleared.
                        for(int i=0;i<des.size();i++){
                            if(des.get(i).getNo() == baseMenuType.getNo()){
                                des.remove(i);
                                break;
                            }
                        }
                        myHolder.itemText.setSelected(false);
                        myHolder.layout.setSelected(false);

                    }
                }
            }
        });
    }

    public ArrayList<BaseMenuType> getDes(){return des;}

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return baseMenuTypes.size();
    }

    private class MyHolder extends RecyclerView.ViewHolder {

        TextView itemText;
        RelativeLayout layout;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            itemText = itemView.findViewById(R.id.item_text);
            layout = itemView.findViewById(R.id.item_layout);
        }
    }
}
