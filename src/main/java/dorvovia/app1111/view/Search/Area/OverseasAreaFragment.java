/*
 * Lists the areas parsed from the JSON stored under CITYLIST and marks those already stored under
 * AREA_LIST_ARRAY as chosen. getInstance puts the data key and maximum count into the arguments,
 * onCreate reads them back, and onCreateView parses the list and builds the adapter. A row tap
 * reaches listItemOnclickListener, which opens the base fragment's bottom sheet for that row's
 * group. The sheet's check button passes the choice to ItemOptionOnClickListener, which updates
 * optionTypes and the adapter badges before calling the parent. setSearchAreaCallback has to be
 * called before the first confirmation.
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

/**
 * Overseas tab of the area picker. It lists the overseas areas of the stored city list and
 * forwards every confirmed choice to the parent through SearchAreaCallback.
 */
public class OverseasAreaFragment extends SearchBaseFragment implements ListItemOnclickListener {
    /**
     * Set only through setSearchAreaCallback; ItemOptionOnClickListener calls it without a null
     * check.
     */
    SearchAreaCallback searchAreaCallback;
    View view;
    JobAreaAdapter jobOverseasAreaAdapter;
    /**
     * The current choice. It is reassigned to the AREA_LIST_ARRAY list whenever that key holds
     * one, and is otherwise the empty list made in onCreateView.
     */
    private ArrayList<BaseOptionType> optionTypes;
    /**
     * The parsed city list. It is kept across view rebuilds, so the JSON is parsed only once per
     * fragment instance.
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

    /**
     * The key decides whether the adapter adds an "all" entry, and maxCount caps the sheet's
     * choices. Both go into the arguments, so setter fields are not needed.
     */
    public static OverseasAreaFragment getInstance(String key, int maxCount) {
        OverseasAreaFragment fragment = new OverseasAreaFragment();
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
        // With no arguments, dataKey stays null and the equals calls in onCreateView would fail,
        // so instances have to come from getInstance.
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
        // Starts with an empty list rather than null, so clear and addAll in
        // ItemOptionOnClickListener work even when nothing was stored.
        optionTypes = new ArrayList<>();

        RecyclerView recyclerView = view.findViewById(R.id.chose_job_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        // Skips the parse when the fragment instance outlived an earlier view, as happens when a
        // pager rebuilds a page's view.
        if (baseOptionTypes == null) {
            String json = (String) instance.getData(SharedPreferencesKey.CITYLIST, true);
            // The anonymous TypeToken subclass keeps the generic element type, which Gson needs to
            // build BaseOptionType objects instead of maps.
            Type type = new TypeToken<ArrayList<BaseOptionType>>() {
            }.getType();
            baseOptionTypes = new Gson().fromJson(json, type);
        }
        // Single-choice keys get no "all" entry, as on the Taiwan tab.
        jobOverseasAreaAdapter = new JobAreaAdapter(getBaseActivity(), baseOptionTypes,
                !dataKey.equals(DataManagerKey.MAP_FILTER_DATA) && !dataKey.equals(DataManagerKey.REGISTER_AREA) && !dataKey.equals(DataManagerKey.RESUME_CONTACT_AREA), this, true);

        // Restores the choice already stored for the whole picker, so this tab opens with those
        // areas badged.
        if (instance.getData(DataManagerKey.AREA_LIST_ARRAY) != null) {
            optionTypes = (ArrayList<BaseOptionType>) instance.getData(DataManagerKey.AREA_LIST_ARRAY);
            jobOverseasAreaAdapter.setmSelectedList(optionTypes);
        }
        recyclerView.setAdapter(jobOverseasAreaAdapter);

        return view;
    }

    /**
     * Copies the confirmed choice into the field, refreshes the badges and hands the list to the
     * parent.
     */
    public void ItemOptionOnClickListener(ArrayList<BaseOptionType> optionTypes) {
        // Fills the existing list in place, so any other holder of the same list object also sees
        // the new choice.
        this.optionTypes.clear();
        this.optionTypes.addAll(optionTypes);
        jobOverseasAreaAdapter.setmSelectedList(optionTypes);
        // The parent receives the sheet's list itself, not the field copy.
        searchAreaCallback.searchOverseasAreaCallback(optionTypes);
    }

    @Override
    public void listItemOnclickListener(ArrayList<BaseOptionType> baseOptionTypeList) {
        // Read again on every tap, so the sheet reflects chips the parent removed since the view
        // was built.
        if (DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.AREA_LIST_ARRAY) != null) {
            optionTypes = (ArrayList<BaseOptionType>) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.AREA_LIST_ARRAY);
        }

        // The current choice and mMaxCount seed the sheet, so it opens with earlier picks checked
        // and limited to the cap.
        setCustomBottomSheet(baseOptionTypeList, optionTypes, mMaxCount, 1);
        // Takes the title from the first entry, so the tapped group's list must not be empty.
        customBottomSheet.setBottomSheetTitle(baseOptionTypeList.get(0).getNameB());

        customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getOptionDes is read only when the button is pressed, so it returns the choice
                // as it stands at that moment.
                ItemOptionOnClickListener(getOptionDes());
                customBottomSheet.dismiss();
            }
        });
        customBottomSheet.show();
    }
}
