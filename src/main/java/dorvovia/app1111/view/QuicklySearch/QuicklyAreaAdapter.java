/*
 * Lists the layer-2 area entries from DataManager's AREA_ARRAY, one row each, with a badge
 * counting how many selected areas share that row's nameB. Tapping a row collects every entry of
 * the full array with the same nameB and passes that list to the SearchAreaCallback. Layer-2
 * entries in that list are copies whose nameA has the "all" string appended. setmSelectedList
 * recomputes the badge counts from a caller's selection and redraws every row.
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

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.api.data.JobPost.BaseOptionType;

import dorvovia.app1111.InterViewCallback.SearchAreaCallback;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;

import java.util.ArrayList;

public class QuicklyAreaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context mContext;

    private LayoutInflater inflater = null;

    ArrayList<BaseOptionType> areaArray = new ArrayList<>();


    /**
     * Holds only the layer-2 entries, which are the rows. They are the same objects as in
     * areaArray, so counts set here are visible through both lists.
     */
    ArrayList<BaseOptionType> areaArrayB = new ArrayList<>();

    SearchAreaCallback searchAreaCallback;

    int changePos = 0;


    public QuicklyAreaAdapter(Context context, SearchAreaCallback searchAreaCallback) {
        mContext = context;
        this.searchAreaCallback=searchAreaCallback;
        setAreaArray();
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(inflater.inflate(R.layout.quickly_area_item, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {

        MyHolder myHolder= (MyHolder) holder;

        myHolder.itemText.setText(areaArrayB.get(position).getNameB());

        // The badge shows how many selected areas share this row's nameB and is hidden at zero.
        int count =areaArrayB.get(position).getSelectedChildCount();

        if (areaArrayB.get(position).getSelectedChildCount()>0){
            myHolder.totalCount.setVisibility(View.VISIBLE);

            myHolder.totalCount.setText(count+"");
        }else {
           myHolder.totalCount.setVisibility(View.GONE);
        }


        myHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ArrayList<BaseOptionType> itemType=new ArrayList<>();
                for (int i = 0; i <areaArray.size() ; i++) {
                    // Entries are grouped by nameB. The tapped row's own entry is in areaArray
                    // too, so the list passed on always holds at least that entry.
                    if (areaArrayB.get(position).getNameB().equals(areaArray.get(i).getNameB())){

                        if (areaArray.get(i).getLayer()==2){
                            // A renamed copy is used instead of the shared entry, so the row text
                            // and later taps keep the original nameA.
                            BaseOptionType di =new BaseOptionType(areaArray.get(i));
                            String name=di.getNameA()+mContext.getString(R.string.all);
                            di.setNameA(name);
                            itemType.add(di);
                        }else {
                            itemType.add(areaArray.get(i));
                        }

                    }
                }

                searchAreaCallback.searchTaiwanAreaCallback(itemType);
                changePos = position;

            }
        });


    }

    private void setAreaArray() {
        ArrayList<BaseOptionType> areaTW = new ArrayList<>();
        // Both lists keep the order of the stored array.
        areaTW = (ArrayList<BaseOptionType>) DataManager.getInstance(mContext).getData(DataManagerKey.AREA_ARRAY);
        for (int i = 0; i < areaTW.size(); i++) {
            if (areaTW.get(i).getLayer()==2){
                areaArrayB.add(areaTW.get(i));
            }
        }
        areaArray.addAll(areaTW);
    }

    @Override
    public int getItemCount() {
        return areaArrayB.size();
    }


    /**
     * set select data
     *
     * @param areaArray
     */
    public void setmSelectedList(ArrayList<BaseOptionType> areaArray) {
        // The parameter shadows the field, so counting runs over the caller's selection, comparing
        // each row with every selected entry. For example, a selection with two entries whose
        // nameB equals a row's nameB gives that row a count of 2, and an empty selection resets
        // every row to 0.
        for (int i = 0; i <areaArrayB.size() ; i++) {

            int count=0;
            for (int j = 0; j < areaArray.size() ; j++) {
                if (areaArray.get(j).getNameB().equals(areaArrayB.get(i).getNameB())){
                    count++;
                }
            }

            areaArrayB.get(i).setSelectedChildCount(count);
        }
        notifyDataSetChanged();
    }

    private class MyHolder extends RecyclerView.ViewHolder {

        TextView itemText;
        RelativeLayout layout;
        TextView totalCount;

        public MyHolder(View view) {
            super(view);
            this.itemText = view.findViewById(R.id.positionB);
            this.totalCount=view.findViewById(R.id.total_count);
            layout = view.findViewById(R.id.position_bor);

        }
    }

}
