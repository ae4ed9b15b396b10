/*
 * Shows a list of BaseMenuType entries as toggleable rows, each with its description and,
 * optionally, an icon taken from a parallel array of resource ids. Tapping a row flips the
 * selected state of both its text and its container, adds or removes the entry in the shared des
 * list, and then passes that list to the listener's ItemMenuOnClickListener. When a row is bound,
 * it is marked selected again if its entry is already in des, and the listener is notified again,
 * so recycled rows follow des rather than their old state.
 */
package dorvovia.app1111.view.QuicklySearch;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.api.data.JobPost.BaseMenuType;

import dorvovia.app1111.InterViewCallback.QuicklySearchListClickListener;
import dorvovia.app1111.R;

import java.util.ArrayList;

public class QuicklySearchFirstAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    //=======================================
    private LayoutInflater inflater = null;
    //=======================================
    ArrayList<BaseMenuType> baseMenuTypes;
    /**
     * Entries selected so far, in the order they were tapped; every row's click handler changes
     * this one list, and the same list object is passed to the listener each time.
     */
    ArrayList<BaseMenuType> des = new ArrayList<>();
    //=======================================
    Context context;
    /**
     * Icon resource ids indexed by adapter position; when non-null, the array must be at least as
     * long as baseMenuTypes, or image[position] throws ArrayIndexOutOfBoundsException.
     */
    int[] image;
    QuicklySearchListClickListener quicklySearchListClickListener;
    //=======================================
    public QuicklySearchFirstAdapter(Context context, ArrayList<BaseMenuType> baseMenuTypes, int[] image, QuicklySearchListClickListener quicklySearchListClickListener)
    {
        this.baseMenuTypes = baseMenuTypes;
        this.image = image;
        this.context=context;
        this.quicklySearchListClickListener = quicklySearchListClickListener;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    private class MyHolder extends RecyclerView.ViewHolder
    {
        TextView itemText;
        ImageView itemImg;
        RelativeLayout layout;

        public MyHolder(View itemView) {
            super(itemView);
            this.itemText = (TextView) itemView.findViewById(R.id.quickly_search_list_item_text);
            this.itemImg = (ImageView) itemView.findViewById(R.id.quickly_search_list_item_img);
            this.layout = itemView.findViewById(R.id.quickly_search_item_layout);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.quickly_search_list_item, parent, false);
        MyHolder myHolder = new MyHolder(itemView);
        return myHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final MyHolder myHolder = (MyHolder) holder;
        final BaseMenuType baseMenuType = baseMenuTypes.get(position);

        // An entry whose description equals the quickly_work string shows the quickly_work_new
        // text instead; the entry object is unchanged, so selection still tracks the original
        // entry.
        if (baseMenuType.getDes().equals(context.getString(R.string.quickly_work)))
        {
            myHolder.itemText.setText(context.getString(R.string.quickly_work_new));
        }
        else
        {
            myHolder.itemText.setText(baseMenuType.getDes());
        }
        // Clear the selection first because holders are reused; otherwise a row recycled from a
        // selected item would still look selected.
        myHolder.itemText.setSelected(false);
        myHolder.layout.setSelected(false);

        //=====================================
        if(image == null)
        {
            myHolder.itemImg.setVisibility(View.GONE);
        }
        else
        {
            myHolder.itemImg.setVisibility(View.VISIBLE);
            myHolder.itemImg.setImageResource(image[position]);
        }

        // Membership in des depends on BaseMenuType.equals; a match restores the highlight and
        // reports the current selection again.
        if(des.indexOf(baseMenuType) != -1)
        {
            myHolder.itemText.setSelected(true);
            myHolder.layout.setSelected(true);
            quicklySearchListClickListener.ItemMenuOnClickListener(des);
        }

        //click event
        myHolder.layout.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View view) {
                // The text view's selected flag serves as the toggle state, so the click reads it
                // rather than searching des.
                if(!myHolder.itemText.isSelected())
                {
                    myHolder.itemText.setSelected(true);
                    myHolder.layout.setSelected(true);
                    des.add(baseMenuType);
                }
                else
                {
                    myHolder.itemText.setSelected(false);
                    myHolder.layout.setSelected(false);
                    // remove(Object) drops only the first element equal to this entry.
                    des.remove(baseMenuType);
                }
                quicklySearchListClickListener.ItemMenuOnClickListener(des);
            }
        });
    }

    @Override
    public int getItemCount() {
        return baseMenuTypes.size();
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
}
