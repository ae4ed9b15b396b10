/*
 * Shows a hierarchy of options in a RecyclerView, in either three levels (C, B, A) or two levels
 * (B, A). The constructor sorts every option into one of three lists through setDataList, and
 * checkType on the type argument decides which mode is used. In three-level mode each row is a C
 * item that expands into child views for its B items. Tapping a child collects that B item's A
 * items, optionally after an "all" copy of the B item, and hands the list to the listener. In
 * two-level mode each row is a B item, and tapping the row hands over its A items.
 * setmSelectedList recomputes the selected counts shown as badges, and layoutPos remembers which
 * rows are expanded across rebinding.
 */
package dorvovia.app1111.view.Search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.api.data.JobPost.BaseOptionType;

import dorvovia.app1111.InterViewCallback.ListItemOnclickListener;
import dorvovia.app1111.R;
import dorvovia.app1111.view.CustomView.JobPositionItemView;

import java.util.ArrayList;

/**
 * 關鍵職稱Adapter
 */

public class JobPositionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * The three lists are filled once, in the constructor, through setDataList. C holds the top
     * rows in three-level mode, B the middle level and A the leaves that are passed to the
     * listener.
     */
    private ArrayList<BaseOptionType> baseOptionTypeC = new ArrayList<>();
    private ArrayList<BaseOptionType> baseOptionTypeB = new ArrayList<>();
    private ArrayList<BaseOptionType> baseOptionTypeA = new ArrayList<>();


    private ArrayList<BaseOptionType> baseOptionType;


    private Context context;

    private LayoutInflater inflater = null;

    private int changePos = 0;

    /**
     * Expanded row positions are kept as strings, so remove(String) removes a matching value
     * rather than the element at that index.
     */
    private ArrayList<String> layoutPos = new ArrayList<>();

    private int mType;

    private ListItemOnclickListener interJobItem;

    /**
     * 是否只有B、A兩層
     */
    private boolean isDoubleLevel = false;

    /**
     * When true, a click on a B item puts an "all" copy of that B item at the head of the list
     * handed to the listener.
     */
    private boolean mAlloptionset = true;

    /**
     * @param context   Context
     * @param mat       選項資料
     * @param alloption 是否需要自動全選
     */
    public JobPositionAdapter(Context context, ArrayList<BaseOptionType> mat, int type, boolean alloption, ListItemOnclickListener interJobItem) {
        this.baseOptionType = mat;
        this.context = context;
        this.interJobItem = interJobItem;
        this.mType = type;
        this.mAlloptionset = alloption;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // This has to come after mType is assigned, because setDataList calls checkType(mType) to
        // choose how the options are split.
        setDataList(baseOptionType);//將資料新增到dataA dataB dataC

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new MyHolder(inflater.inflate(R.layout.job_position_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
        MyHolder holder = (MyHolder) viewHolder;
        // Any exception while binding, such as equals called on a null name, is printed and not
        // rethrown; the row then stays partly bound.
        try {
            setData(holder, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("DefaultLocale")
    private void setData(final MyHolder holder, final int position) {

        if (holder == null)
            return;

        // baseOptionTypeC is set when the adapter is created and never reassigned here, so
        // isDoubleLevel picks the branch. It uses the same test as getItemCount, so positions
        // index B in two-level mode and C otherwise.
        if (isDoubleLevel || baseOptionTypeC == null){

            if(baseOptionTypeB != null){

                //選項Text
                holder.itemText.setText(baseOptionTypeB.get(position).getNameA());
                //選項選中個數
                holder.totalCount.setVisibility(View.GONE);
                // The badge is hidden first and shown only for a count above zero, because a
                // reused holder may still show the previous row's badge.
                if (baseOptionTypeB.get(position).getSelectedChildCount() > 0) {
                    holder.totalCount.setVisibility(View.VISIBLE);
                    holder.totalCount.setText(String.format("%d", baseOptionTypeB.get(position).getSelectedChildCount()));
                }


                //移除上次加入的view
                holder.linearLayout.removeAllViews();

                final ArrayList<BaseOptionType> filterList = new ArrayList<>();
                final String selectStr = holder.itemText.getText().toString();

                // setOnClickListener replaces any earlier listener, so if several B items share
                // this NameA, the row ends up with a single handler.
                for (final BaseOptionType data : baseOptionTypeB) {

                    // The row gets a click handler when a B item's NameA equals this row's NameA.
                    if (data.getNameA().equals(selectStr)) {

                        holder.layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                filterList.clear();
                                // This collects the A items whose NameB equals this row's NameA
                                // and stops at the first mismatch after a match, so it relies on
                                // those A items being next to each other. For the NameB order x,
                                // x, y with row x, it stops at y with 2 items.
                                for (BaseOptionType dataA : baseOptionTypeA) {
                                    if (dataA.getNameB().equals(selectStr)) {
                                        filterList.add(dataA);
                                    } else {
                                        if (filterList.size() > 0) {
                                            break;
                                        }
                                    }
                                }

                                changePos = position;
                                //狀態改變,回到主頁刷新資料
                                interJobItem.listItemOnclickListener(filterList);

                            }
                        });
                    }
                }
            }



        } else {
            //選項Text
            holder.itemText.setText(baseOptionTypeC.get(position).getNameB());
            //選項選中個數
            holder.totalCount.setVisibility(View.GONE);
            if (baseOptionTypeC.get(position).getSelectedChildCount() > 0) {
                holder.totalCount.setVisibility(View.VISIBLE);

                holder.totalCount.setText(String.format("%d", baseOptionTypeC.get(position).getSelectedChildCount()));

            }


            //移除上次加入的view
            holder.linearLayout.removeAllViews();

            // For each B item whose NameC equals this C row's NameC, a child view showing its
            // NameB is added. A C row with no matching B items expands to an empty area.
            if (baseOptionTypeB != null) {

                for (final BaseOptionType dataB : baseOptionTypeB) {

                    // B items without a NameC are skipped so that equals is never called on null.
                    if(dataB.getNameC() == null) {
                        continue;
                    }

                    if (dataB.getNameC().equals(baseOptionTypeC.get(position).getNameC())) {
                        JobPositionItemView jpIV = new JobPositionItemView(context);
                        jpIV.getPositionText().setText(dataB.getNameB());

                        final ArrayList<BaseOptionType> filterList = new ArrayList<>();
                        final String selectStr = jpIV.getPositionText().getText().toString();

                        jpIV.getPositionLayout().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                filterList.clear();

                                // 設定全選(先在選項裡面加上全部的選項)
                                if (mAlloptionset) {
                                    // The copy is built from the B item, and the "all" text is
                                    // added to its name only when the name does not already
                                    // contain it, so it is never added twice.
                                    BaseOptionType all = new BaseOptionType(dataB);
                                    if (!all.getName().contains(context.getString(R.string.all))) {
                                        all.setName(all.getName() + context.getString(R.string.all));
                                    }
                                    filterList.add(all);
                                }

                                for (int i = 0; i < baseOptionTypeA.size(); i++) {
                                    if (baseOptionTypeA.get(i).getNameB().equals(selectStr)) {
                                        filterList.add(baseOptionTypeA.get(i));

                                    } else {
                                        //NameB 都會是一樣的 所以提早跳出迴圈
                                        if (filterList.size() > 1) {
                                            break;
                                        }
                                    }
                                }
                                changePos = position;
                                //狀態改變,回到主頁刷新資料
                                interJobItem.listItemOnclickListener(filterList);
                            }
                        });

                        // The child count is set only when it is above zero; each bind creates new
                        // child views, so no old count text remains.
                        int count = dataB.getSelectedChildCount();
                        if (count > 0)
                            jpIV.getCountText().setText(String.format("%d", count));

                        holder.linearLayout.addView(jpIV);
                    }
                }

                // Whether the row is expanded is restored from layoutPos and not taken from the
                // reused holder, so a recycled view shows this position's state.
                if (layoutPos.indexOf(String.valueOf(position)) != -1) {
                    holder.linearLayout.setVisibility(View.VISIBLE);
                    holder.itemImg.setImageResource(R.drawable.icon_16_arrow_gray_up);
                    holder.backgroundLayout.setBackgroundResource(R.drawable.rounded_gray);
                } else {
                    holder.linearLayout.setVisibility(View.GONE);
                    holder.itemImg.setImageResource(R.drawable.icon_16_arrow_gray_down);
                    holder.backgroundLayout.setBackgroundResource(R.drawable.recycle_item_layout_type_gray);
                }

                holder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The tap toggles the visible child area, swaps the arrow and background,
                        // and adds or removes this position in layoutPos so the next bind shows
                        // the same state.
                        if (holder.linearLayout.getVisibility() == View.GONE) {

                            holder.linearLayout.setVisibility(View.VISIBLE);

                            holder.itemImg.setImageResource(R.drawable.icon_16_arrow_gray_up);
                            holder.backgroundLayout.setBackgroundResource(R.drawable.rounded_gray);
                            layoutPos.add(String.valueOf(position));
                        } else {

                            holder.linearLayout.setVisibility(View.GONE);
                            holder.itemImg.setImageResource(R.drawable.icon_16_arrow_gray_down);
                            holder.backgroundLayout.setBackgroundResource(R.drawable.recycle_item_layout_type_gray);
                            layoutPos.remove(String.valueOf(position));
                        }
                    }
                });
            }
        }
    }

    /**
     * In three-level mode, layer 1 goes to C, layer 2 to B and every other layer to A. In
     * two-level mode C stays empty: a No divisible by 10000 is dropped, one divisible by 100 goes
     * to B and the rest go to A. For example, 120000 is dropped, 120100 goes to B and 120101 goes
     * to A.
     */
    private void setDataList(ArrayList<BaseOptionType> baseOptionType) {

        //判斷是否為兩層結構
        isDoubleLevel = checkType(mType);

        //將原本的Rows依階層分成C、B、A

        for (BaseOptionType data : baseOptionType) {
            if (!isDoubleLevel) {
                if (data.getLayer() == 1) {
                    baseOptionTypeC.add(data);
                } else if (data.getLayer() == 2) {
                    baseOptionTypeB.add(data);
                } else {
                    baseOptionTypeA.add(data);
                }
            } else {

                if (data.getNo() % 10000 != 0) {
                    if (data.getNo() % 100 == 0) {
                        baseOptionTypeB.add(data);
                    } else {
                        baseOptionTypeA.add(data);
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // This is the same test that set isDoubleLevel, so the row count matches the list setData
        // indexes: C in three-level mode, B in two-level mode.
        if (!checkType(mType)) {
            return baseOptionTypeC.size();
        }

        return baseOptionTypeB.size();
    }

    /**
     * Each B item's count is the number of selected items whose NameB equals the B item's NameB,
     * or its NameA in two-level mode. In three-level
     * mode, each C item also counts the selected items with the same NameC. For example, three
     * selected items with NameB "x" give B "x" a count of 3. All rows are redrawn afterwards.
     */
    public void setmSelectedList(ArrayList<BaseOptionType> selected) {
        for (BaseOptionType dataB : baseOptionTypeB) {
            int selectedChildCount = 0;
            for (BaseOptionType sel : selected) {
                if (sel.getNameB().equals(isDoubleLevel ? dataB.getNameA() : dataB.getNameB()))
                    selectedChildCount++;
            }
            dataB.setSelectedChildCount(selectedChildCount);
        }

        if (!isDoubleLevel) {
            for (int i = 0; i < baseOptionTypeC.size(); i++) {
                int selectedChildCount = 0;
                for (int j = 0; j < selected.size(); j++) {
                    // In three-level mode every selected item needs a non-null NameC here, because
                    // equals is called on it.
                    if (selected.get(j).getNameC().equals(baseOptionTypeC.get(i).getNameC()))
                        selectedChildCount++;
                }
                baseOptionTypeC.get(i).setSelectedChildCount(selectedChildCount);
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Holds the views of one job_position_item row; linearLayout holds the child views of the B
     * items and is shown only when the row is expanded.
     */
    private class MyHolder extends RecyclerView.ViewHolder {

        TextView itemText;
        TextView totalCount;
        ImageView itemImg;
        RelativeLayout layout;
        LinearLayout linearLayout;
        RelativeLayout backgroundLayout;


        public MyHolder(View itemView) {
            super(itemView);
            itemText = itemView.findViewById(R.id.job_positionC);
            totalCount = itemView.findViewById(R.id.total_count);
            itemImg = itemView.findViewById(R.id.ic_switch);
            layout = itemView.findViewById(R.id.position_bor);
            linearLayout = itemView.findViewById(R.id.job_positionB);
            backgroundLayout = itemView.findViewById(R.id.background_layout);
        }
    }

    /**
     * Each type listed here selects two-level mode, and any other value selects three-level mode.
     */
    private boolean checkType(int type) {

        return type == 5
                || type == 6
                || type == 7
                || type == 8
                || type == 11
                || type == 1001
                || type == 12
                || type == 1003
                || type == 1004
                || type == 1005;
    }

}
