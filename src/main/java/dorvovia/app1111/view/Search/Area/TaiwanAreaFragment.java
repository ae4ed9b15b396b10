/*
 * Shows the Taiwan city list in a RecyclerView and lets the user pick cities group by group in a
 * bottom sheet. The city list comes from JSON stored under CITYLIST. The current selection comes
 * from AREA_LIST_ARRAY, which the parent fragment publishes, and the data key and limit come from
 * the arguments that getInstance sets. When the sheet's check button is tapped, the chosen options
 * replace optionTypes, update the adapter's marks and go to the parent through
 * searchTaiwanAreaCallback.
 */
package dorvovia.app1111.view.Search.Area;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.api.data.JobPost.BaseOptionType;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dorvovia.app1111.InterViewCallback.ListItemOnclickListener;
import dorvovia.app1111.InterViewCallback.SearchAreaCallback;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.view.Search.SearchBaseFragment;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class TaiwanAreaFragment extends SearchBaseFragment implements ListItemOnclickListener {
    /**
     * Set by the parent right after getInstance; ItemOptionOnClickListener calls it directly, so
     * it must be set before any pick is confirmed.
     */
    SearchAreaCallback searchAreaCallback;
    View view;
    JobAreaAdapter jobAreaAdapter;
    /**
     * Current selection; reassigned from DataManager whenever an entry exists there.
     */
    private ArrayList<BaseOptionType> optionTypes;
    /**
     * City list parsed once per instance and kept when only the view is rebuilt.
     */
    private ArrayList<BaseOptionType> baseOptionTypes;
    /**
     * Per instance, read from the arguments that getInstance sets, so they also hold after the
     * system rebuilds the fragment.
     */
    private int mMaxCount;
    private String dataKey;
    private static final String ARG_DATA_KEY = "dataKey";
    private static final String ARG_MAX_COUNT = "maxCount";

    public static TaiwanAreaFragment getInstance(String key, int maxCount) {
        TaiwanAreaFragment fragment = new TaiwanAreaFragment();
        Bundle args = new Bundle();
        args.putString(ARG_DATA_KEY, key);
        args.putInt(ARG_MAX_COUNT, maxCount);
        fragment.setArguments(args);
        return fragment;
    }

    public void setSearchAreaCallback(SearchAreaCallback searchAreaCallback) {
        this.searchAreaCallback = searchAreaCallback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, dataKey stays null and mMaxCount stays 0.
        if (getArguments() != null) {
            dataKey = getArguments().getString(ARG_DATA_KEY);
            mMaxCount = getArguments().getInt(ARG_MAX_COUNT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.search_job_area_list, container, false);
        DataManager instance = DataManager.getInstance(getBaseActivity());
        optionTypes = new ArrayList<>();

        RecyclerView recyclerView = view.findViewById(R.id.chose_job_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getBaseActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        // Gson turns the stored JSON into BaseOptionType objects through the generic TypeToken,
        // only on the first view creation.
        if (baseOptionTypes == null) {
            String json = (String) instance.getData(SharedPreferencesKey.CITYLIST, true);
            Type type = new TypeToken<ArrayList<BaseOptionType>>() {
            }.getType();
            baseOptionTypes = new Gson().fromJson(json, type);
        }
        // The third argument is false for MAP_FILTER_DATA, REGISTER_AREA and RESUME_CONTACT_AREA,
        // and true for every other key.
        jobAreaAdapter = new JobAreaAdapter(getBaseActivity(), baseOptionTypes,
                !dataKey.equals(DataManagerKey.MAP_FILTER_DATA) && !dataKey.equals(DataManagerKey.REGISTER_AREA) && !dataKey.equals(DataManagerKey.RESUME_CONTACT_AREA), this);

        // Marks the areas the parent already holds; with nothing stored, the adapter gets no
        // selected list here.
        if (DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.AREA_LIST_ARRAY) != null) {
            optionTypes = (ArrayList<BaseOptionType>) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.AREA_LIST_ARRAY);
            jobAreaAdapter.setmSelectedList(optionTypes);
        }
        recyclerView.setAdapter(jobAreaAdapter);

        return view;
    }


    /**
     * Copies the sheet's result into optionTypes, then passes the result list itself to the
     * adapter and the parent. For single-pick keys the parent forwards it and closes the screen.
     */
    public void ItemOptionOnClickListener(ArrayList<BaseOptionType> optionTypes) {
        this.optionTypes.clear();
        this.optionTypes.addAll(optionTypes);
        jobAreaAdapter.setmSelectedList(optionTypes);
        searchAreaCallback.searchTaiwanAreaCallback(optionTypes);

    }


    @Override
    public void listItemOnclickListener(ArrayList<BaseOptionType> baseOptionTypeList) {
        // Re-reads the latest published selection, which the parent rewrites on each title
        // refresh, so choices made in the overseas tab are included.
        if (DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.AREA_LIST_ARRAY) != null) {
            optionTypes = (ArrayList<BaseOptionType>) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.AREA_LIST_ARRAY);
        }

        // Opens the sheet on the tapped group with the current picks and the limit. Its title is
        // the first option's getNameB, so the group list must not be empty.
        setCustomBottomSheet(baseOptionTypeList, optionTypes, mMaxCount, 1);
        customBottomSheet.setBottomSheetTitle(baseOptionTypeList.get(0).getNameB());

        // The result of getOptionDes becomes the new selection before the sheet is dismissed.
        customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ItemOptionOnClickListener(getOptionDes());
                customBottomSheet.dismiss();
            }
        });
        customBottomSheet.show();
    }

}
