/*
 * Builds a two-level expandable list for choosing a location from one flat option list. The
 * constructor sorts the options by layer: layer 1 gives the rows, layer 2 gives the entries listed
 * under each row, and every other layer is kept for lookups. Tapping a row opens or closes its
 * layer-2 entries. Tapping an entry sends the callback every remaining option whose nameB matches
 * that entry, while the Taiwan row, added first, sends a single Taiwan option without opening.
 */
package dorvovia.app1111.view.Login.Register;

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

public class RegisterNationAdapter extends RecyclerView.Adapter<RegisterNationAdapter.ViewHolder> {

    private LayoutInflater inflater;
    /**
     * The C list drives the rows, the B list supplies the entries under each row, and the A list
     * supplies the options returned on a tap.
     */
    private ArrayList<BaseOptionType> mNationArrayC = new ArrayList<>();
    private ArrayList<BaseOptionType> mNationArrayB = new ArrayList<>();
    private ArrayList<BaseOptionType> mNationArrayA = new ArrayList<>();
    private Context mContext;
    private ListItemOnclickListener mCallBack;
    private int changePos = 0;

    public RegisterNationAdapter(Context context, ArrayList<BaseOptionType> array, ListItemOnclickListener listener) {
        mCallBack = listener;
        mContext = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setNationArrayData(array);

    }


    /**
     * A null array leaves all three lists empty, with no Taiwan row either, so the adapter shows
     * no rows at all.
     */
    private void setNationArrayData(ArrayList<BaseOptionType> array) {
        if (array == null) {
            return;
        }
        // Taiwan is built locally and put at position 0, ahead of every layer-1 option from the
        // server.
        BaseOptionType firstData = new BaseOptionType(0, mContext.getResources().getString(R.string.taiwan));
        firstData.setNameC(mContext.getResources().getString(R.string.taiwan));
        mNationArrayC.add(0, firstData);  //把台灣塞入第一個位置
        // Example: options X (layer 1), Y (layer 2, nameC X, nameB Y) and Z (layer 3, nameB Y)
        // give two rows, Taiwan and X. Opening X shows Y, and tapping Y sends [Z].
        for (BaseOptionType basedata : array) {
            if (basedata.getLayer() == 1)
                mNationArrayC.add(basedata);
            else if (basedata.getLayer() == 2) { //子分類
                mNationArrayB.add(basedata);
            } else {
                mNationArrayA.add(basedata);
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.job_position_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final BaseOptionType firstData = mNationArrayC.get(position);
        // The Taiwan row is recognised by comparing its name with the resource string; its arrow
        // is hidden because it never opens.
        if (firstData.getNameC().equals(mContext.getResources().getString(R.string.taiwan))) {
            holder.itemImg.setVisibility(View.INVISIBLE);
        } else {
            holder.itemImg.setVisibility(View.VISIBLE);
        }
        holder.itemText.setText(firstData.getNameC()); //國家
        holder.totalCount.setVisibility(View.GONE);
        // Recycled holders may still carry the entries and open state of an earlier row, so every
        // bind clears them and starts collapsed.
        holder.linearLayout.removeAllViews();
        holder.linearLayout.setVisibility(View.GONE);
        holder.itemImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_16_arrow_gray_down));
        holder.backgroundLayout.setBackgroundResource(R.drawable.recycle_item_layout_type_gray);

        // Each layer-2 option whose nameC equals this row's name becomes one entry under the row.
        for (final BaseOptionType valueB : mNationArrayB) {
            if (valueB.getNameC().equals(firstData.getNameC())) {
                JobPositionItemView view = new JobPositionItemView(mContext);
                view.setDataText(valueB.getNameB());  //縣市
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The list is built when the entry is tapped, from every A option whose
                        // nameB matches this entry.
                        ArrayList<BaseOptionType> dataArray = new ArrayList<>();
                        for (BaseOptionType values : mNationArrayA) {
                            if (values.getNameB().equals(valueB.getNameB())) {
                                dataArray.add(values);
                            }
                        }
                        changePos = position;
                        mCallBack.listItemOnclickListener(dataArray);
                    }
                });//點選縣市

                // The count text is set only when above zero.
                int selectedCount = valueB.getSelectedChildCount();
                if (selectedCount > 0) {
                    view.getCountText().setText(String.format("%d", selectedCount));
                }
                holder.linearLayout.addView(view);
            }

        }


        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!firstData.getNameC().equals(mContext.getResources().getString(R.string.taiwan))) {
                    // isShown tells whether the entry list is open, so each tap switches between
                    // open and closed along with the arrow and background.
                    if (!holder.linearLayout.isShown()) { //展開狀態
                        holder.linearLayout.setVisibility(View.VISIBLE);
                        holder.itemImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_16_arrow_gray_up));
                        holder.backgroundLayout.setBackgroundResource(R.drawable.rounded_gray);
                    } else { //收縮狀態
                        holder.linearLayout.setVisibility(View.GONE);
                        holder.itemImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_16_arrow_gray_down));
                        holder.backgroundLayout.setBackgroundResource(R.drawable.recycle_item_layout_type_gray);
                    }
                } else { //點選台灣
                    // Taiwan has no entries, so its row returns one new option with nameA set to
                    // Taiwan straight away.
                    ArrayList<BaseOptionType> dataArray = new ArrayList<>();
                    BaseOptionType data = new BaseOptionType(0, mContext.getResources().getString(R.string.taiwan));
                    data.setNameA(mContext.getResources().getString(R.string.taiwan));
                    dataArray.add(data);
                    mCallBack.listItemOnclickListener(dataArray);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // Only rows are counted; the entries under them are child views inside each row and not
        // adapter items.
        return mNationArrayC.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView itemText;
        TextView totalCount;
        RelativeLayout layout;
        ImageView itemImg;
        LinearLayout linearLayout;
        RelativeLayout backgroundLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            itemText = itemView.findViewById(R.id.job_positionC);
            totalCount = itemView.findViewById(R.id.total_count);
            itemImg = itemView.findViewById(R.id.ic_switch);
            layout = itemView.findViewById(R.id.position_bor);
            linearLayout = itemView.findViewById(R.id.job_positionB);
            backgroundLayout = itemView.findViewById(R.id.background_layout);

        }
    }
}
