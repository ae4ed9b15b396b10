/*
 * Supplies grid cells for a list of menu items to an Android adapter view. Each cell shows the
 * item's image and title resources. When the cell's layout is clicked, it passes the title
 * resource id to the callback given at construction. Cells are inflated once and then reused, and
 * each bind builds a new holder that looks up the three child views again. The constructor keeps
 * the passed list itself rather than a copy, so count and items are read from it on every call.
 */
package dorvovia.app1111.view.home.GridMenu.GridManuAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import dorvovia.app1111.InterViewCallback.OnGridMenuItemClick;
import dorvovia.app1111.R;
import dorvovia.app1111.view.home.GridMenu.GridMenuData;

import java.util.ArrayList;

public class GridMenuViewAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<GridMenuData> dataList;
    private LayoutInflater inflater;
    private OnGridMenuItemClick mCallBack;

    public GridMenuViewAdapter(Context context, ArrayList<GridMenuData> dataList, OnGridMenuItemClick callback) {

        this.mContext = context;
        this.dataList = dataList;
        this.mCallBack = callback;
        inflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are just positions, so an item's id changes whenever the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final GridMenuData data = dataList.get(position);

        try {

            if (convertView == null) {
                // Inflated with no parent, so the layout params on the item layout's root are not
                // taken from the grid.
                convertView = inflater.inflate(R.layout.gridmenu_item_layout, null);
            }
            // A recycled view is bound again to this position's item.
            ViewHolder holder = new ViewHolder(convertView);

            holder.imageView.setImageResource(data.getImageId());
            holder.titleView.setText(data.getTitleID());

            // The listener is replaced on every bind, so a reused cell reports only the title of
            // the item it now shows.
            holder.mainLayout.setOnClickListener(view -> mCallBack.OnItemClick(data.getTitleID()));

        } catch (Exception e) {
            // A failure while binding leaves the cell as far as it got, and that cell is still
            // returned.
            e.getStackTrace();
        }

        return convertView;
    }

    /**
     * Holds the cell's clickable root layout, image and title views, each found by id in one
     * inflated item layout.
     */
    private static class ViewHolder {

        LinearLayout mainLayout;
        ImageView imageView;
        TextView titleView;

        public ViewHolder(View view) {

            this.mainLayout = view.findViewById(R.id.grid_main_layout);
            this.imageView = view.findViewById(R.id.grid_imageview);
            this.titleView = view.findViewById(R.id.grid_title);
        }
    }
}
