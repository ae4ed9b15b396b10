/*
 * Shows a list of search options as selectable rows and keeps a separate selection list in sync as
 * the user taps. Each bind recomputes a row's selected flag by matching its getNo against the
 * selection list, then colours the row and highlights the current keyword in its name. A tap adds
 * or removes the item, subject to maxCount, and passes the live selection list to the
 * ChangeSelectedList listener. The option list and keyword can be swapped through
 * setConditionlist, for example after a new search, while the selection carries across.
 */
package dorvovia.app1111.view.Search.SearchAdapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.api.data.JobPost.BaseOptionType;

import dorvovia.app1111.InterViewCallback.ChangeSelectedList;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.Utils;

import java.util.ArrayList;

public class SearchbarAdapter extends RecyclerView.Adapter<SearchbarAdapter.ItemViewHolder> {
    /**
     * Held by reference, not copied, so the selected flags that bind and click write land on the
     * caller's objects.
     */
    private ArrayList<BaseOptionType> alllist = new ArrayList<>();
    /**
     * Membership is decided by getNo, not by object identity, so an equal-numbered item from a
     * fresh list counts as selected.
     */
    private ArrayList<BaseOptionType> selectlist = new ArrayList<>();
    private ChangeSelectedList mListener;
    /**
     * A value of -1 lifts the cap. With the default 0, the check size()<0 fails, so nothing can be
     * added.
     */
    private int maxCount = 0;
    private String keyWord = "";
    private Context mContext;
    public SearchbarAdapter(Context context, ArrayList<BaseOptionType> alllistNew , ArrayList<BaseOptionType> selectedNew , int max, ChangeSelectedList listener){
        mContext = context;
        alllist = alllistNew;
        // Copied here so toggles do not alter the caller's list. setSelectlist, by contrast, keeps
        // the given reference.
        selectlist.addAll(selectedNew);
        maxCount = max;
        mListener = listener;
    }

    /**
     * The list and keyword are replaced together so the highlighting matches the rows being shown.
     */
    public void setConditionlist(ArrayList<BaseOptionType> newlist, String oldKeyWord){
        alllist = newlist;
        keyWord = oldKeyWord;
        this.notifyDataSetChanged();
    }

    public void setSelectlist(ArrayList<BaseOptionType> newSelected){
        selectlist = newSelected;
        this.notifyDataSetChanged();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout mainlayout;
        public TextView nameText;
        public ImageView done;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mainlayout = itemView.findViewById(R.id.searchbar_item_layout);
            nameText = itemView.findViewById(R.id.searchbar_item_text);
            done = itemView.findViewById(R.id.searchbar_item_done);
        }
    }

    @NonNull
    @Override
    public SearchbarAdapter.ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.searchbar_item,parent,false);
        return new SearchbarAdapter.ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchbarAdapter.ItemViewHolder holder, final int position) {

        // The flag is cleared first and then set only on a number match, so stale flags on reused
        // or swapped items are overwritten.
        alllist.get(position).setSelected(false);
        for(int i=0;i<selectlist.size();i++){
            if(selectlist.get(i).getNo() == alllist.get(position).getNo()){
                alllist.get(position).setSelected(true);
            }
        }

        if(alllist.get(position).isSelected()){
            holder.nameText.setTextColor(Color.BLACK);
            holder.done.setVisibility(View.VISIBLE);
            holder.mainlayout.setBackgroundColor(mContext.getResources().getColor(R.color.secondary_light_blue));
        }else{
            holder.nameText.setTextColor(mContext.getResources().getColor(R.color.gray));
            holder.done.setVisibility(View.GONE);
            holder.mainlayout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }

        // Utils.setKeywordColor returns an HTML string, and Html.fromHtml turns its markup into
        // styled text.
        String nameA = Utils.setKeywordColor(alllist.get(position).getNameA(),keyWord);
        holder.nameText.setText(Html.fromHtml(nameA));

        holder.mainlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deselection removes only the first entry with a matching number, then stops.
                if(alllist.get(position).isSelected()){
                    for(int i=0;i<selectlist.size();i++){
                        if(selectlist.get(i).getNo() == alllist.get(position).getNo()){
                            selectlist.remove(i);
                            break;
                        }
                    }
                    alllist.get(position).setSelected(false);
                    holder.done.setVisibility(View.GONE);
                    holder.mainlayout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                }else {
                    // With maxCount 3 and three items already chosen, the tap is ignored, but the
                    // listener is still called and the row is still rebound.
                    if(maxCount == -1 || selectlist.size()<maxCount){
                        selectlist.add(alllist.get(position));
                        alllist.get(position).setSelected(true);
                        holder.done.setVisibility(View.VISIBLE);
                        holder.mainlayout.setBackgroundColor(mContext.getResources().getColor(R.color.secondary_light_blue));
                    }
                }
                mListener.changeSelectedList(selectlist);
                // The click branches do not change the text colour, so rebinding this row applies
                // it through the flag logic above.
                notifyItemChanged(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return alllist.size();
    }

    /**
     * Rows lose their flags on the following rebind, because the match loop finds nothing.
     */
    public void cancelAllSelectedItems(){
        selectlist.clear();
        mListener.changeSelectedList(selectlist);
        notifyDataSetChanged();
    }
}
