/*
 * Binds menu items into a RecyclerView in one of two modes that are fixed at construction. In
 * normal mode, clicking a row sends its title resource id to the callback, and the move icon is
 * hidden. In edit mode, rows keep the move icon and no click listener is set. The reorder and
 * dismiss methods of ItemTouchHelperCallback change the passed list itself and then notify the
 * RecyclerView so that its rows animate to match.
 */
package dorvovia.app1111.view.home.GridMenu.GridManuAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import dorvovia.app1111.InterViewCallback.ItemTouchHelperCallback;
import dorvovia.app1111.InterViewCallback.OnGridMenuItemClick;
import dorvovia.app1111.R;
import dorvovia.app1111.view.home.GridMenu.GridMenuData;

import java.util.ArrayList;
import java.util.Collections;

public class GridSwitchAdapter extends RecyclerView.Adapter<GridSwitchAdapter.ViewHolder> implements ItemTouchHelperCallback {

    private Context mContext;
    private ArrayList<GridMenuData> dataList;
    private LayoutInflater inflater;
    private OnGridMenuItemClick mCallBack;
    /**
     * This never changes after construction, so switching between edit and normal mode needs a new
     * adapter.
     */
    private boolean isEdit;

    public GridSwitchAdapter(Context context, ArrayList<GridMenuData> dataList, boolean isEdit, OnGridMenuItemClick callback) {

        this.mContext = context;
        this.dataList = dataList;
        this.mCallBack = callback;
        this.isEdit = isEdit;
        inflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated against the parent but not attached, so the RecyclerView can attach
        // it while the row layout's params still apply.
        return new ViewHolder(inflater.inflate(R.layout.item_grid_switch_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // With no list, nothing is bound and the row keeps whatever it last showed.
        if (dataList == null) {
            return;
        }

        try {
            GridMenuData data = dataList.get(position);

            holder.icon.setImageResource(data.getImageId());
            holder.title.setText(data.getTitleID());

            // Since the mode never changes, a recycled holder never carries a listener or a hidden
            // icon from the other mode.
            if (!isEdit) {
                holder.mainLayout.setOnClickListener(view -> mCallBack.OnItemClick(data.getTitleID()));
                holder.moveicon.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {

        // Swaps the two entries; for example, moving from 0 to 1 in [A,B,C] gives [B,A,C]. The
        // RecyclerView is then told about the move so the row animates to its new slot.
        Collections.swap(dataList, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemDismiss(int position) {

        // The list is changed before notifying, so the RecyclerView sees a count that is one
        // smaller when it reads getItemCount again.
        dataList.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Holds the row's root layout, icon, title and move handle, which are looked up once when the
     * row is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout mainLayout;

        ImageView icon;
        TextView title;
        ImageView moveicon;

        public ViewHolder(View view) {
            super(view);

            mainLayout = view.findViewById(R.id.menu_main_layout);

            icon = view.findViewById(R.id.grid_menu_icon);
            title = view.findViewById(R.id.grid_menu_text);
            moveicon = view.findViewById(R.id.move_icon);
        }
    }
}
