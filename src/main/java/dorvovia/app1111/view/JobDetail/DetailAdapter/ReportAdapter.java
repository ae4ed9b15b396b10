/*
 * Shows a single-choice list of report reasons in the shared bottom-sheet row layout, with at most
 * one text marked as chosen. The chosen text is held in reportDes. Each bind resets the row's
 * selected state and check icon, then marks the row again if its text equals reportDes. Tapping an
 * unselected row stores its text and redraws every row, so the earlier choice clears. Tapping the
 * selected row clears reportDes and unmarks that row in place. In both cases the listener receives
 * the row's position.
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

import dorvovia.app1111.InterViewCallback.ItemLstener;
import dorvovia.app1111.R;

import java.util.ArrayList;

public class ReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater = null;
    private ArrayList<String> reportList;
    private Context context;
    private ItemLstener itemLstener;
    /**
     * Text of the chosen reason, or empty when nothing is chosen. Matching is by text, so two
     * equal entries would both show as chosen.
     */
    String reportDes = "";

    public ReportAdapter(Context context, ArrayList<String> reportList, ItemLstener itemLstener) {
        this.reportList = reportList;
        this.context = context;
        this.itemLstener = itemLstener;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        /**
         * 共用bottomSheet
         * */
        return new MyHolder(inflater.inflate(R.layout.bottom_sheet_item_one, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        String reportText = reportList.get(position);
        myHolder.itemText.setText(reportText);
        // Every selection view is reset first because holders are recycled. A row once bound as
        // chosen would otherwise keep its mark.
        myHolder.itemText.setSelected(false);
        myHolder.layout.setSelected(false);
        myHolder.singleChecked.setVisibility(View.GONE);
        // The shared layout's checkbox is not used by this list, so it is always hidden.
        myHolder.checkBox.setVisibility(View.GONE);
        if (reportDes.equals(reportText)) {
            myHolder.itemText.setSelected(true);
            myHolder.layout.setSelected(true);
            myHolder.singleChecked.setVisibility(View.VISIBLE);
        }
        myHolder.layout.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View v) {
                // The tap reads the selected state that bind set from reportDes, not reportDes
                // itself.
                if (!myHolder.itemText.isSelected()) {
                    reportDes = reportText;
                    // A full refresh is needed because the row chosen before may be elsewhere in
                    // the list and must lose its mark.
                    notifyDataSetChanged();
                } else {
                    // Deselecting only updates this row's views without a rebind, since no other
                    // row can be marked at this point.
                    reportDes = "";
                    myHolder.itemText.setSelected(false);
                    myHolder.layout.setSelected(false);
                    myHolder.singleChecked.setVisibility(View.GONE);
                }
                // The listener is called for both select and deselect, so the position alone does
                // not tell which one happened.
                itemLstener.ItemListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return reportList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    private class MyHolder extends RecyclerView.ViewHolder {
        TextView itemText;
        RelativeLayout layout;
        ImageView singleChecked;
        CheckBox checkBox;

        public MyHolder(final View itemView) {
            super(itemView);
            this.itemText = (TextView) itemView.findViewById(R.id.item_text);
            this.layout = (RelativeLayout) itemView.findViewById(R.id.item_layout);
            this.singleChecked = (ImageView) itemView.findViewById(R.id.single_checked);
            this.checkBox = (CheckBox) itemView.findViewById(R.id.item_done);
        }
    }
}
