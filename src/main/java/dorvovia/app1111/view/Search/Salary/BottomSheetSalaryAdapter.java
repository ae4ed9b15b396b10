/*
 * Shows salary types as a horizontal, single-select list and reports the chosen position to a
 * SalaryTypeCallback. Selection lives in lastPos: binding highlights the row at that position and
 * calls the callback for it. A click on another row moves lastPos and rebinds every row, so the
 * old highlight is cleared and the new position is reported.
 */
package dorvovia.app1111.view.Search.Salary;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.api.data.JobData.SalaryTypeData;

import dorvovia.app1111.R;

import java.util.ArrayList;

public class BottomSheetSalaryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    private LayoutInflater inflater = null;
    ArrayList<SalaryTypeData> salaryTypeData;
    SalaryTypeCallback salaryTypeCallback;
    /**
     * Adapter position of the highlighted row; 0, the first row, is selected until a click or
     * setLastPos changes it.
     */
    int lastPos = 0;

    public BottomSheetSalaryAdapter(Context context, ArrayList<SalaryTypeData> salaryTypeData, SalaryTypeCallback salaryTypeCallback) {
        this.context = context;
        this.salaryTypeData = salaryTypeData;
        this.salaryTypeCallback=salaryTypeCallback;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View convertView = inflater.inflate(R.layout.salary_type_item, viewGroup, false);
        return new MyHolder(convertView);
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final MyHolder myHolder = (MyHolder) holder;
        myHolder.itemText.setText(salaryTypeData.get(position).getDes());

        // Holders are recycled, so selection is cleared first; otherwise a holder last used for
        // the selected row would stay highlighted.
        myHolder.itemText.setSelected(false);
        myHolder.layout.setSelected(false);

        if (position == lastPos) {
            myHolder.itemText.setSelected(true);
            myHolder.layout.setSelected(true);
            // Fires on every bind of the selected row, not only on clicks, so the listener hears
            // of the first layout and of each rebind after notifyDataSetChanged.
            salaryTypeCallback.salaryTypeCallback(position);
        }

        myHolder.layout.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View view) {

                // A click on the row that is already selected changes nothing and reports nothing.
                if (!myHolder.itemText.isSelected()) {
                    myHolder.itemText.setSelected(true);
                    myHolder.layout.setSelected(true);
                    lastPos = position;
                    // A full rebind is needed because the previously highlighted row is unknown
                    // here; rebinding clears it and runs the callback for the new lastPos.
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return salaryTypeData.size();
    }

    /**
     * Does not notify the adapter, so the new highlight and callback appear only at the next bind.
     */
    public void setLastPos(int lastPos) {
        this.lastPos = lastPos;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class MyHolder extends RecyclerView.ViewHolder {

        TextView itemText;
        RelativeLayout layout;

        public MyHolder(View itemView) {
            super(itemView);
            itemText = (TextView) itemView.findViewById(R.id.quickly_search_list_item_text);
            layout = (RelativeLayout) itemView.findViewById(R.id.quickly_search_item_layout);
        }
    }
}
