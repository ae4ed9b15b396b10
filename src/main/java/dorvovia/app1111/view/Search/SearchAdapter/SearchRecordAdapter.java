/*
 * Shows search-history strings in the same swipe-to-delete rows, backed by parallel title and time
 * lists that are held by reference, not copied. Taps and deletions are reported to
 * SearchRecordCallback by index. A deletion removes the entry from the caller's lists before the
 * callback runs, so the callback sees the lists already shortened.
 */
package dorvovia.app1111.view.Search.SearchAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import dorvovia.app1111.InterViewCallback.SearchRecordCallback;
import dorvovia.app1111.R;
import dorvovia.app1111.view.CustomView.SwipeLayout;

import java.util.ArrayList;

public class SearchRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private Context mContext;
    float starY;
    float endY;
    /**
     * Parallel lists: when time is non-null and non-empty, it must have an entry at every index of
     * data.
     */
    ArrayList<String> data, time;
    SearchRecordCallback searchRecordCallback;
    /**
     * Every holder bound so far, each added once. It is used to find the row currently at lastPos
     * so its delete panel can be closed.
     */
    ArrayList<ViewHolder> arrayViewHolder;
    /**
     * Position of the row touched last; -1 means no row has been touched yet.
     */
    int lastPos = -1;


    public SearchRecordAdapter(Context context, ArrayList<String> data, ArrayList<String> time, SearchRecordCallback searchRecordCallback) {
        mContext = context;
        this.data = data;
        this.searchRecordCallback = searchRecordCallback;
        this.time = time;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        arrayViewHolder = new ArrayList<>();

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SearchRecordAdapter.ViewHolder(inflater.inflate(R.layout.keyword_record_item, parent, false));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final int pos = position;
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.title.setText(data.get(position));
        // A null or empty time list hides the time on every row.
        if(time!=null && !time.isEmpty()){
            viewHolder.time.setVisibility(View.VISIBLE);
            viewHolder.time.setText(time.get(position));
        }else {
            viewHolder.time.setVisibility(View.GONE);
        }
        if (!arrayViewHolder.contains(viewHolder)) arrayViewHolder.add(viewHolder);
        viewHolder.swipeLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ViewGroup parent = (ViewGroup) v.getParent();
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    parent.requestDisallowInterceptTouchEvent(true);
                    starY = event.getY();
                    // When a different row is touched, closes only the holder now at the previous
                    // position, skipping this row's own holder.
                    if (lastPos != pos){
                        if(lastPos != -1){
                            for (ViewHolder h : arrayViewHolder) {
                                if (h != viewHolder && h.getAdapterPosition() == lastPos) h.swipeLayout.closeDelete();
                            }
                        }
                        lastPos = pos;
                    }
                } else if(event.getAction() == MotionEvent.ACTION_UP) {
                    endY = event.getY();
                    // Exact Y equality marks a tap; any vertical movement skips both the search
                    // and the close.
                    if(Math.abs(starY-endY) == 0){
                        if (!viewHolder.swipeLayout.isOpen()){
                            searchRecordCallback.SearchRecordCallback(pos);
                        } else {
                            viewHolder.swipeLayout.closeDelete();
                        }
                    }
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });

        viewHolder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewHolder.swipeLayout.closeDelete();
                // The title and the time are removed at the same index to keep the two lists
                // aligned; then rows from pos onward are rebound so their captured positions stay
                // current.
                data.remove(pos);
                if(time!=null)time.remove(pos);
                searchRecordCallback.SearchRecordDeleteCallback(pos);
                notifyItemRemoved(pos);
                notifyItemRangeChanged(pos, data.size() - pos);
            }
        });

    }

    @Override
    public int getItemCount() {
        // The count comes from titles only; the time list is never consulted here.
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        SwipeLayout swipeLayout;
        RelativeLayout delete;
        TextView title;
        TextView time;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            swipeLayout = itemView.findViewById(R.id.report_layout);
            delete = itemView.findViewById(R.id.delete_button);
            title = itemView.findViewById(R.id.item_title);
            time = itemView.findViewById(R.id.time_title);
        }
    }

}
