package dorvovia.app1111.view.Search.Area;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.framework.BaseActivity;
import com.lorderel.api.data.JobPost.BaseOptionType;

import dorvovia.app1111.InterViewCallback.ListItemOnclickListener;
import dorvovia.app1111.R;

import java.util.ArrayList;

/**
 * One row per layer-2 area (a city, or a country overseas) of the city list, with a badge of how
 * many of its areas are chosen. Taiwan and overseas are told apart like the quick search does:
 * a code whose remainder by 100000 is below 10000 is in Taiwan. Tapping a row hands the
 * listener that row's choices: its layer-3 areas (those sharing the row's NameB), led by the
 * whole row as an "all" entry when hasAllOption is set. A row without layer-3 areas hands itself.
 */
public class JobAreaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private BaseActivity mContext;
    private LayoutInflater inflater;
    private ArrayList<BaseOptionType> areaArray = new ArrayList<>();
    private ArrayList<BaseOptionType> rowArray = new ArrayList<>();
    private int[] selectedCounts;
    private boolean hasAllOption;
    private ListItemOnclickListener listItemOnclickListener;

    /**
     * Lists the Taiwan areas of areaList.
     */
    public JobAreaAdapter(BaseActivity context, ArrayList<BaseOptionType> areaList, boolean hasAllOption,
                          ListItemOnclickListener listener) {
        this(context, areaList, hasAllOption, listener, false);
    }

    /**
     * Lists the overseas areas of areaList when overseas is set, the Taiwan ones otherwise.
     */
    public JobAreaAdapter(BaseActivity context, ArrayList<BaseOptionType> areaList, boolean hasAllOption,
                          ListItemOnclickListener listener, boolean overseas) {
        mContext = context;
        this.hasAllOption = hasAllOption;
        listItemOnclickListener = listener;
        inflater = LayoutInflater.from(context);
        if (areaList != null) {
            for (BaseOptionType type : areaList) {
                if (type == null || type.getLayer() == 1 || isOverseas(type) != overseas) {
                    continue;
                }
                areaArray.add(type);
                if (type.getLayer() == 2) {
                    rowArray.add(type);
                }
            }
        }
        selectedCounts = new int[rowArray.size()];
    }

    private static boolean isOverseas(BaseOptionType type) {
        return type.getNo() % 100000 >= 10000;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(inflater.inflate(R.layout.quickly_area_item, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        BaseOptionType row = rowArray.get(position);
        myHolder.itemText.setText(row.getNameA());

        int count = selectedCounts[position];
        if (count > 0) {
            myHolder.totalCount.setVisibility(View.VISIBLE);
            myHolder.totalCount.setText(count + "");
        } else {
            myHolder.totalCount.setVisibility(View.GONE);
        }

        myHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listItemOnclickListener.listItemOnclickListener(getRowOptions(row));
            }
        });
    }

    /**
     * The "all" entry is a copy, so adding the suffix to its NameA leaves the list's own entry
     * as it is.
     */
    private ArrayList<BaseOptionType> getRowOptions(BaseOptionType row) {
        ArrayList<BaseOptionType> options = new ArrayList<>();
        for (BaseOptionType type : areaArray) {
            if (type.getLayer() != 2 && row.getNameB().equals(type.getNameB())) {
                options.add(type);
            }
        }
        if (options.isEmpty()) {
            options.add(row);
        } else if (hasAllOption) {
            BaseOptionType all = new BaseOptionType(row);
            all.setNameA(row.getNameA() + mContext.getString(R.string.all));
            options.add(0, all);
        }
        return options;
    }

    @Override
    public int getItemCount() {
        return rowArray.size();
    }

    /**
     * Counts the chosen areas per row by NameB and redraws the badges. Chosen areas of the other
     * region share no NameB with these rows, so they are not counted.
     */
    public void setmSelectedList(ArrayList<BaseOptionType> selectedList) {
        for (int i = 0; i < rowArray.size(); i++) {
            int count = 0;
            if (selectedList != null) {
                for (BaseOptionType selected : selectedList) {
                    if (rowArray.get(i).getNameB().equals(selected.getNameB())) {
                        count++;
                    }
                }
            }
            selectedCounts[i] = count;
        }
        notifyDataSetChanged();
    }

    private class MyHolder extends RecyclerView.ViewHolder {

        TextView itemText;
        RelativeLayout layout;
        TextView totalCount;

        public MyHolder(View view) {
            super(view);
            itemText = view.findViewById(R.id.positionB);
            totalCount = view.findViewById(R.id.total_count);
            layout = view.findViewById(R.id.position_bor);
        }
    }
}
