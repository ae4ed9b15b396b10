/*
 * Shows memo titles in a single-selection list and reports the selected row through
 * mailPositionCallback. selectedPos records the selected index and lastText the TextView now
 * showing it. Binding restores each row's selected state from selectedPos, and a click moves the
 * selection by deselecting lastText. Row 0 is selected by default, which fires the callback during
 * the first bind.
 */
package dorvovia.app1111.view.Application.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.api.data.JobData.MemoData;

import dorvovia.app1111.InterViewCallback.DeliveryItemPositionCallback;
import dorvovia.app1111.R;

import java.util.ArrayList;

public class MemoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Starts as a detached TextView, so the first click can deselect it harmlessly before a real
     * row has been recorded.
     */
    TextView lastText;
    /**
     * -1 means nothing is selected yet; it stays a valid index once the first row is bound.
     */
    private int selectedPos = -1;
    ArrayList<MemoData> memoData;
    DeliveryItemPositionCallback deliveryItemPositionCallback;

    public MemoAdapter(Context mContext, ArrayList<MemoData> memoData,
                           DeliveryItemPositionCallback deliveryItemPositionCallback) {
        this.mContext = mContext;
        this.memoData = memoData;
        this.deliveryItemPositionCallback = deliveryItemPositionCallback;
        lastText = new TextView(mContext);

        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.memo_item, parent, false));
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int pos) {
        final ViewHolder viewHolder = (ViewHolder) holder;

        viewHolder.memoText.setText(memoData.get(pos).getMemoTitle());
        // Row 0 is selected and reported the first time it is bound.
        if(pos == 0 && selectedPos == -1) {
            // Setting selectedPos first keeps later binds of row 0 from firing the callback again.
            selectedPos = 0;
            deliveryItemPositionCallback.mailPositionCallback(pos);
        }
        // Recycled views keep their old selected state, so it is reset from selectedPos on every
        // bind.
        viewHolder.memoText.setSelected(pos == selectedPos);
        if(pos == selectedPos) {
            // Binding the selected row keeps lastText pointing at the view that actually shows it.
            lastText = viewHolder.memoText;
        }

        viewHolder.memoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row that is already selected does nothing and does not repeat the
                // callback.
                if(!viewHolder.memoText.isSelected()) {
                    viewHolder.memoText.setSelected(true);
                    selectedPos = pos;
                    deliveryItemPositionCallback.mailPositionCallback(pos);
                    // Compared by identity: when the tapped view is already the recorded one,
                    // there is nothing else to deselect.
                    if(viewHolder.memoText != lastText) {
                        lastText.setSelected(false);
                        lastText = viewHolder.memoText;
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return memoData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView memoText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            memoText = itemView.findViewById(R.id.memo_item);
        }
    }
}
