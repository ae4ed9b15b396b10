/*
 * Shows an array of TopKeywordData as a list of tappable keyword labels, one row per entry. A tap
 * is reported to the HotKeyListener by the row's adapter position, so the listener has to map that
 * index back to the same array it gave the adapter.
 */
package dorvovia.app1111.view.Search.SearchAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.api.data.JobData.TopKeywordData;

import dorvovia.app1111.InterViewCallback.HotKeyListener;
import dorvovia.app1111.R;

public class HotKeyAdapter extends RecyclerView.Adapter<HotKeyAdapter.ViewHolder> {

    /**
     * Held by reference, not copied. A null array gives an empty list instead of failing in
     * getItemCount.
     */
    private TopKeywordData[] topKeywordData;
    private LayoutInflater inflater;
    private HotKeyListener itemLstener;

    public HotKeyAdapter(Context context, TopKeywordData[] topKeywordData, HotKeyListener itemLstener) {
        this.topKeywordData = topKeywordData;
        this.itemLstener = itemLstener;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.hot_keyword_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull HotKeyAdapter.ViewHolder holder, int position) {
        holder.textView.setText(topKeywordData[position].getMsg());

        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time is passed on, so the listener gets the index
                // into topKeywordData of the keyword shown in this row.
                itemLstener.HotKeyListener(position);
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.hot_keyword);
        }
    }

    @Override
    public int getItemCount() {
        return topKeywordData == null? 0:topKeywordData.length;
    }
}
