/*
 * Shows the grid-menu entries in a vertical list that the user reorders by long-press drag, then
 * saves the new order on submit. onCreateView first runs the base setup so the saved order is
 * loaded, then hands that list to a GridSwitchAdapter. It also attaches an ItemTouchHelper whose
 * callback forwards each move to the adapter with a short vibration and dims the dragged row. The
 * submit button collects each entry's index into an integer list, passes it to setSwitchDataList
 * and goes back. The back button goes back without saving.
 */
package dorvovia.app1111.view.home.GridMenu;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dorvovia.app1111.R;
import dorvovia.app1111.view.home.GridMenu.GridManuAdapter.GridSwitchAdapter;

import java.util.ArrayList;

/**
 *  Grid Menu List編輯投入
 */

public class GridMenuSwitchFragment extends GridBaseFragment {

    private GridSwitchAdapter adapter;

    /**
     * Same list object the base class returns from getSwitchDataList, also handed to the adapter.
     * callToParent reads the entry order from it.
     */
    private ArrayList<GridMenuData> switchDataList;

    // call back
    private ItemTouchHelper.Callback itemTouchCallBack = new ItemTouchHelper.Callback() {


        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // 限制可拖曳範圍
            int dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            int swipeFlag = 0;
            return makeMovementFlags(dragFlag, swipeFlag);
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
            // Passes the adapter positions of the dragged row and of the row under it. Returning
            // true tells the helper the move took place.
            adapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
            vib.vibrate(50);
            return true;
        }

        @Override
        public boolean isLongPressDragEnabled() {
            // Vibrates each time the helper asks whether long-press drag is on, and always answers
            // yes.
            vib.vibrate(50);
            return true;
        }

        @Override
        public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPos, RecyclerView.ViewHolder target, int toPos, int x, int y){
            super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);

        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {

            // The dragged row drops to 70% opacity, and clearView restores full opacity when the
            // interaction ends.
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                viewHolder.itemView.setAlpha(.7f);
            }
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            viewHolder.itemView.setAlpha(1.0f);
        }
    };

    private Vibrator vib;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Called so the base class loads or saves the menu order into its list before it is read
        // below. This method returns its own inflated layout instead of the base view.
        super.onCreateView(inflater, container, savedInstanceState);

        View inflateView = inflater.inflate(R.layout.grid_switch_menu_layout, container, false);

        if(getSwitchDataList() != null){
            switchDataList =  getSwitchDataList();
        }else{
            switchDataList =  new ArrayList<GridMenuData>();    // 避免有nullpoint exception
        }

        // 返回鈕
        ImageView backBtn = (ImageView) inflateView.findViewById(R.id.grid_switch_back);
        backBtn.setOnClickListener(view->{
            gotoBack();
        });

        // 送出鈕
        TextView sendBtn = (TextView) inflateView.findViewById(R.id.grid_switch_submit);
        sendBtn.setOnClickListener(view -> {
            callToParent();
        });

        adapter = new GridSwitchAdapter(getBaseActivity(), switchDataList, true,null);

        RecyclerView recyclerView = (RecyclerView) inflateView.findViewById(R.id.grid_switch_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity(),LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemTouchCallBack);
        itemTouchHelper.attachToRecyclerView(recyclerView);

        // Fetched after the touch helper is attached. The callbacks use it only once a touch
        // starts, which needs the returned view on screen.
        vib = (Vibrator) getBaseActivity().getSystemService(Context.VIBRATOR_SERVICE);

        return inflateView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void callToParent(){
        if(switchDataList == null){
            return;
        }

        ArrayList<Integer> indexList = new ArrayList<>();

        // Example: if the rows now show map, search and pair, the list becomes [1, 0, 2], each
        // entry's fixed index in its current position.
        for(GridMenuData switchData : switchDataList){
            indexList.add(switchData.getIndex());
        }

        // setSwitchDataList looks each index up by position in the base class's current list,
        // which here is the same list object read above.
        setSwitchDataList(indexList);   // 儲存新順序

        gotoBack();
    }

}
