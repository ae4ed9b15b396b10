/*
 * Shows BaseOptionType rows with check boxes and tracks two lists: des, a copy of the full
 * selection passed in, and nowDes, the part of that selection that belongs to this adapter's rows.
 * On the first bind, des is matched against the rows to fill nowDes and the running count
 * isCheckCount, and the result is reported to the optional BottomSheetCountListener. Row taps go
 * through setItemSelection, which updates the views, both lists and the count, then reports again.
 * clear drops only this list's picks and keeps the others in des. An mMaxCount of 1 means single
 * choice with hidden check boxes, and -1 reports 0 as the third listener value.
 */
package dorvovia.app1111.view.Search.SearchAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.api.data.JobPost.BaseOptionType;

import dorvovia.app1111.InterViewCallback.BottomSheetCountListener;
import dorvovia.app1111.R;

import java.util.ArrayList;

public class BottomSheetOptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<BaseOptionType> baseOptionTypes = new ArrayList<>();
    private LayoutInflater inflater = null;
    private Context context;
    /**
     * The whole selection, which can hold entries that are not among this adapter's rows. It is
     * returned live by getDes.
     */
    private ArrayList<BaseOptionType> des = new ArrayList<>();
    /**
     * The subset of des added through this list. It is used so that clear and the all-row logic
     * remove only this list's picks.
     */
    private ArrayList<BaseOptionType> nowDes = new ArrayList<>();
    boolean isFirst = true;
    private BottomSheetCountListener bottomSheetCountListener;
    /**
     * The running number of picks made in this list. It is reset to 0 by single-choice taps,
     * all-row taps and clear.
     */
    private int isCheckCount = 0;
    private int mMaxCount;

    public BottomSheetOptionAdapter(Context context, ArrayList<BaseOptionType> baseOptionTypes, ArrayList<BaseOptionType> des, int maxCount) {
        this.baseOptionTypes.addAll(baseOptionTypes);
        this.context = context;
        this.des.addAll(des);
        mMaxCount = maxCount;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public BottomSheetOptionAdapter(Context context, ArrayList<BaseOptionType> baseOptionTypes,ArrayList<BaseOptionType> des, int maxCount, BottomSheetCountListener bottomSheetCountListener) {
        this.baseOptionTypes.addAll(baseOptionTypes);
        this.context = context;
        this.des.addAll(des);
        mMaxCount = maxCount;
        this.bottomSheetCountListener = bottomSheetCountListener;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.bottom_sheet_item_one, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {

        final MyHolder myHolder = (MyHolder) viewHolder;
        final BaseOptionType baseOptionType = baseOptionTypes.get(position);

        myHolder.itemText.setText(baseOptionType.getNameA());
        myHolder.itemText.setSelected(false);
        myHolder.layout.setSelected(false);
        myHolder.checkBox.setChecked(false);

        // mMaxCount is fixed for the adapter, so either every row hides its check box or none
        // does.
        if (mMaxCount == 1) {
            myHolder.checkBox.setVisibility(View.GONE);
        }

        // Runs once, on whichever row binds first, so nowDes reflects des as it stood when the
        // adapter was constructed.
        if (isFirst) {

            isFirst = false;

            // Each des entry is counted at most once, because the inner loop stops on the first
            // row with the same getNo. Example: des with numbers 3, 7, 9 and rows containing 3 and
            // 9 give nowDes = [3, 9] and isCheckCount = 2.
            for (int i = 0; i < des.size(); i++) {
                for (int j = 0; j < baseOptionTypes.size(); j++) {
                    if (des.get(i).getNo() == baseOptionTypes.get(j).getNo()) {
                        nowDes.add(des.get(i));
                        isCheckCount++;
                        break;
                    }
                }
            }

            // The third value is des.size() - mMaxCount. For example, 5 picks with a maximum of 3
            // report 2. With mMaxCount of 1 or 0 nothing is reported at this point.
            if (bottomSheetCountListener != null) {
                if (mMaxCount == -1) {
                    bottomSheetCountListener.BottomSheetCountListener(false, isCheckCount, 0);
                } else if (mMaxCount > 1) {
                    bottomSheetCountListener.BottomSheetCountListener(false, isCheckCount, des.size() - mMaxCount);
                }
            }
        }

        // Matches against all of des, not just nowDes, so a pick made elsewhere with the same
        // getNo also shows as checked.
        for (int i = 0; i < des.size(); i++) {
            if (des.get(i).getNo() == baseOptionType.getNo()) {
                myHolder.itemText.setSelected(true);
                myHolder.layout.setSelected(true);
                myHolder.checkBox.setChecked(true);
                break;
            }
        }

        myHolder.layout.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View v) {

                if (nowDes == null) {
                    return;
                }

                // The check box state decides add or remove, even when the box is hidden in single
                // mode.
                if (!myHolder.checkBox.isChecked()) {

                    // Single choice clears every entry in des, including those from other lists,
                    // then adds this one. The rebind unchecks the other rows.
                    if (mMaxCount == 1) {

                        des.clear();
                        isCheckCount = 0;

                        setItemSelection(baseOptionType, myHolder, true);
                        notifyDataSetChanged();

                    } else {

                        // Tapping a row whose text contains the all string drops this list's picks
                        // from des and keeps only the tapped row.
                        if (myHolder.itemText.getText().toString().contains(context.getString(R.string.all))) {

                            des.removeAll(nowDes);
                            nowDes.clear();
                            isCheckCount = 0;

                            setItemSelection(baseOptionType, myHolder, true);
                            notifyDataSetChanged();
                        }

                        // && binds tighter than ||, so each half is guarded by the size check.
                        // When the previous block has just run, nowDes is [all], so this block
                        // also matches. The row is then removed and added again, the listener
                        // fires twice, and the end state is still nowDes = [all].
                        if (nowDes.size() > 0 && nowDes.get(0).getNameA().contains(context.getString(R.string.all)) ||
                                nowDes.size() > 0 && nowDes.get(0).getNameA().equals(nowDes.get(0).getNameB())) {

                            //如果只有全部或不拘那一個
                            des.removeAll(nowDes);
                            nowDes.clear();
                            isCheckCount = 0;

                            setItemSelection(baseOptionType, myHolder, true);
                            notifyDataSetChanged();

                        } else {
                            // Appends without rebinding. The maximum is not enforced here; the
                            // overflow is only reported through the listener.
                            setItemSelection(baseOptionType, myHolder, true);
                        }

                    }

                } else {

                    setItemSelection(baseOptionType, myHolder, false);

                }
            }
        });
    }

    /**
     * Adds or removes one item and keeps the views, des, nowDes and isCheckCount in step, then
     * reports to the listener.
     */
    private void setItemSelection(BaseOptionType baseOptionType, MyHolder myHolder, boolean isCheck) {

        try {
            myHolder.itemText.setSelected(isCheck);
            myHolder.layout.setSelected(isCheck);

            if (isCheck) {

                isCheckCount++;
                myHolder.checkBox.setChecked(true);

                nowDes.add(baseOptionType);
                // Appends to both lists without checking for an existing entry with the same
                // getNo.
                des.add(baseOptionType);

            } else {

                if (myHolder.checkBox.isChecked()) {

                    // Finds the entry by getNo and removes that same object from both lists. The
                    // break is needed because removing from des during this for-each would throw
                    // ConcurrentModificationException on the next step.
                    for (BaseOptionType baseOptionType2 : des) {

                        if (baseOptionType2.getNo() == baseOptionType.getNo()) {

                            isCheckCount--;
                            myHolder.checkBox.setChecked(false);

                            nowDes.remove(baseOptionType2);
                            des.remove(baseOptionType2);

                            break;
                        }
                    }
                    myHolder.checkBox.setChecked(false);
                }
            }

            if (bottomSheetCountListener != null) {
                if (mMaxCount == -1) {
                    bottomSheetCountListener.BottomSheetCountListener(false, isCheckCount, 0);
                } else {
                    // The first value is true only for single choice. Example: a maximum of 3 with
                    // des holding 4 entries reports 1.
                    bottomSheetCountListener.BottomSheetCountListener(mMaxCount == 1, isCheckCount, des.size() - mMaxCount);
                }
            }

        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * Removes only nowDes entries from des, so picks made in other lists survive. It then reports
     * the new counts and rebinds every row unchecked.
     */
    public void clear() {
        des.removeAll(nowDes);
        nowDes.clear();
        isCheckCount = 0 ;

        if (bottomSheetCountListener != null) {
            if (mMaxCount == -1) {
                bottomSheetCountListener.BottomSheetCountListener(false, isCheckCount, 0);
            } else {
                bottomSheetCountListener.BottomSheetCountListener(mMaxCount == 1, isCheckCount, des.size() - mMaxCount);
            }
        }

        notifyDataSetChanged();
    }

    public ArrayList<BaseOptionType> getDes() {
        return des;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return baseOptionTypes.size();
    }

    private class MyHolder extends RecyclerView.ViewHolder {

        TextView itemText;
        RelativeLayout layout;
        CheckBox checkBox;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            itemText = itemView.findViewById(R.id.item_text);
            layout = itemView.findViewById(R.id.item_layout);
            checkBox = itemView.findViewById(R.id.item_done);
        }
    }
}
