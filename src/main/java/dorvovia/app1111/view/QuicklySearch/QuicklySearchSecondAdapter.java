/*
 * Shows a list of BaseOptionType entries by their getNameA text as toggleable rows, with no icon.
 * It tracks selected entries in des and reports them through the listener's ItemOnClickListener.
 * Tapping flips a row's selected state and adds or removes its entry, but a new selection is
 * refused once des holds max entries. When a row is bound, it is re-highlighted if its entry is
 * already in des, and the listener is told again.
 */
package dorvovia.app1111.view.QuicklySearch;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.api.data.JobPost.BaseOptionType;

import dorvovia.app1111.InterViewCallback.QuicklySearchListClickListener;
import dorvovia.app1111.R;

import java.util.ArrayList;

public class QuicklySearchSecondAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    //=======================================
    private LayoutInflater inflater = null;
    //=======================================
    ArrayList<BaseOptionType> baseOptionTypes;
    /**
     * Options selected so far, in the order they were tapped; the same list object is handed to
     * the listener on every change.
     */
    ArrayList<BaseOptionType> des = new ArrayList<>();
    //=======================================
    Context context;
    /**
     * Upper limit on the number of selections; with a max of 0 or less, tapping can never select
     * anything.
     */
    int max;
    int[] image;
    QuicklySearchListClickListener quicklySearchListClickListener;
    //=======================================
    public QuicklySearchSecondAdapter(Context context, ArrayList<BaseOptionType> baseMenuTypes, int[] image ,int max, QuicklySearchListClickListener quicklySearchListClickListener)
    {
        this.baseOptionTypes = baseMenuTypes;
        this.image = image;
        this.context=context;
        this.max=max;
        this.quicklySearchListClickListener = quicklySearchListClickListener;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    private class MyHolder extends RecyclerView.ViewHolder
    {
        TextView itemText;
        RelativeLayout layout;

        public MyHolder(View itemView) {
            super(itemView);
            this.itemText = (TextView) itemView.findViewById(R.id.quickly_search_list_item_text);
            this.layout = itemView.findViewById(R.id.quickly_search_item_layout);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.quickly_search_list_item_work_type, parent, false);
        MyHolder myHolder = new MyHolder(itemView);
        return myHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final MyHolder myHolder = (MyHolder) holder;
        final BaseOptionType baseMenuType = baseOptionTypes.get(position);
        myHolder.itemText.setText(baseMenuType.getNameA());
        // Clear the selection first because holders are reused across positions.
        myHolder.itemText.setSelected(false);
        myHolder.layout.setSelected(false);

        // Membership depends on BaseOptionType.equals; each selected row that gets bound calls the
        // listener again.
        if(des.indexOf(baseMenuType) != -1)
        {
            myHolder.itemText.setSelected(true);
            myHolder.layout.setSelected(true);
            quicklySearchListClickListener.ItemOnClickListener(des);
        }

        //click event
        myHolder.layout.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View view) {
                if(!myHolder.itemText.isSelected())
                {
                    // With max 3 and three already selected, a fourth tap returns here with no
                    // state change and no listener call; deselecting is never limited.
                    if (des.size() >= max) {
                        return;
                    }
                    myHolder.itemText.setSelected(true);
                    myHolder.layout.setSelected(true);
                    des.add(baseMenuType);
                }
                else
                {
                    myHolder.itemText.setSelected(false);
                    myHolder.layout.setSelected(false);
                    // remove(Object) drops only the first element equal to this option.
                    des.remove(baseMenuType);
                }
                quicklySearchListClickListener.ItemOnClickListener(des);
            }
        });
    }

    @Override
    public int getItemCount() {
        return baseOptionTypes.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
