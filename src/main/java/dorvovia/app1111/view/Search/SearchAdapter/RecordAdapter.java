/*
 * Lists saved search keywords, with an optional time, in swipe-to-delete rows built from a copy of
 * the list given at construction. Each bind sets a touch listener that closes the previously
 * touched row's delete panel and treats a touch with no vertical movement as a tap that searches
 * the keyword. Each bind also sets a delete button that reports to RecordCallBack and removes the
 * item from the copy. Both callbacks receive a new RecordData whose title is the keyword.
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

import com.lorderel.api.data.JobData.MapKeywordItemData;

import dorvovia.app1111.InterViewCallback.RecordCallBack;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.CustomView.SwipeLayout;
import dorvovia.app1111.view.Search.Data.RecordData;

import java.util.ArrayList;
import java.util.Date;

public class RecordAdapter extends RecyclerView.Adapter<RecordAdapter.ViewHolder> {

    private LayoutInflater inflater;
    private RecordCallBack mCallBack;
    /**
     * Y positions of ACTION_DOWN and ACTION_UP, compared to tell a tap from a scroll.
     */
    private float starY;
    private float endY;
    private ArrayList<RecordAdapter.ViewHolder> arrayViewHolder;
    private int lastPos = -1;
    /**
     * The row touched most recently; touching another row closes this one's delete panel, so at
     * most one panel stays open.
     */
    private RecordAdapter.ViewHolder lastHolder;
    /**
     * A private copy, so later changes to the caller's list are not reflected, and deletions here
     * do not touch the caller's list.
     */
    private ArrayList<MapKeywordItemData> dataList = new ArrayList<>();

    public RecordAdapter(Context context, RecordCallBack callBack, ArrayList<MapKeywordItemData> list) {
        dataList.addAll(list);
        mCallBack = callBack;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        arrayViewHolder = new ArrayList<>();
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.keyword_record_item, parent, false));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final int pos = position;
        final ViewHolder viewHolder = holder;
        MapKeywordItemData keywordData = dataList.get(position);
        holder.title.setText(keywordData.getKeyword());
        arrayViewHolder.add(holder);

        // A time of 0 means there is no timestamp; the time view is then hidden and left
        // unformatted.
        if (keywordData.getTime() != 0) {
            Date date = new Date(keywordData.getTime());
            holder.time.setText(Utils.parseDateString(date)); // 設置時間
        }

        holder.time.setVisibility(keywordData.getTime() != 0 ? View.VISIBLE : View.GONE);

        // Returns false, so the SwipeLayout still gets every event and handles the swipe itself.
        holder.swipeLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ViewGroup parent = (ViewGroup) v.getParent();
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Stops the parent list from taking over the gesture while the finger is down;
                    // this is released again on ACTION_UP.
                    parent.requestDisallowInterceptTouchEvent(true);
                    starY = event.getY();
                    if (lastHolder != viewHolder) {
                        if (lastHolder != null) {
                            lastHolder.swipeLayout.closeDelete();
                        }
                        lastHolder = viewHolder;
                        lastPos = pos;
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    endY = event.getY();
                    // Requires exactly the same Y, so any vertical movement, however small, is not
                    // a tap; horizontal movement is not checked.
                    if (Math.abs(starY - endY) == 0) {
                        if (!viewHolder.swipeLayout.isOpen()) {
                            RecordData data = new RecordData();
                            data.setTitle(dataList.get(pos).getKeyword());
                            mCallBack.SearchRecordCallback(data);
                        } else {
                            viewHolder.swipeLayout.closeDelete();
                        }
                    }
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });

        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewHolder.swipeLayout.closeDelete();

                RecordData data = new RecordData();
                data.setTitle(keywordData.getKeyword());
                mCallBack.SearchRecordDeleteCallback(data);

                // pos was captured at bind time. notifyItemRangeChanged rebinds the rows after it
                // so their captured positions shift down. Example: deleting index 2 of 5 leaves 4
                // items and rebinds positions 2 to 3.
                dataList.remove(pos);
                notifyItemRemoved(pos);
                notifyItemRangeChanged(pos, dataList.size() - pos);
            }
        });

    }

    @Override
    public int getItemCount() {
        return this.dataList == null ? 0 : this.dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout mainLayout;
        SwipeLayout swipeLayout;
        RelativeLayout delete;
        TextView title;
        TextView time;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mainLayout = itemView.findViewById(R.id.mainlayout);
            swipeLayout = itemView.findViewById(R.id.report_layout);
            delete = itemView.findViewById(R.id.delete_button);
            title = itemView.findViewById(R.id.item_title);
            time = itemView.findViewById(R.id.time_title);
        }
    }
}
