/*
 * Shows the list of nations the user can pick during registration and reports the chosen nation
 * back through a callback. The list comes from a JSON string cached under NATION_LIST, or, when
 * nothing is cached, from a network request tagged 20085 whose result is cached and then shown.
 * Tapping a row with a non-zero number opens a bottom sheet of sub-options. Tapping a row whose
 * number is zero reports that row at once. Either path then navigates back.
 */
package dorvovia.app1111.view.Login.Register;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.CustomLib.view.CustomBottomSheet.CustomBottomSheet;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.JobPost.BaseOptionType;
import com.lorderel.function.connect.ResultHttpData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dorvovia.app1111.InterViewCallback.BottomSheetCountListener;
import dorvovia.app1111.InterViewCallback.ListItemOnclickListener;
import dorvovia.app1111.InterViewCallback.OnChooseNationCallBack;
import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.view.Search.SearchAdapter.BottomSheetOptionAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;

public class ChooseCountryFragment extends JobBaseFragment implements ListItemOnclickListener {

    private RecyclerView mJobNationRecycler;
    private DataManager dataManager;
    private CustomBottomSheet customBottomSheet;


    /**
     * Static, so every instance shares it and each newInstance call replaces it. A fragment
     * recreated by the system keeps whatever callback was set last.
     */
    private static OnChooseNationCallBack mCallBack;
    /**
     * Starts empty and is handed to every bottom sheet adapter, so the same list object is reused
     * across sheets.
     */
    private ArrayList<BaseOptionType> optionTypes = new ArrayList<>();

    public static ChooseCountryFragment newInstance(OnChooseNationCallBack countryDataCallBack) {
        ChooseCountryFragment fragment = new ChooseCountryFragment();
        ChooseCountryFragment.mCallBack = countryDataCallBack;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataManager = DataManager.getInstance(getBaseActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.choose_country_fragment, container, false);
        mJobNationRecycler = v.findViewById(R.id.chose_job_list);
        mJobNationRecycler.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        checkNationList();
        return v;
    }

    /**
     * The progress view shown here is hidden by setNationArrayData, on both the cached path and
     * the network path.
     */
    private void checkNationList() {
        showCustomProgressView(true);
        // A non-null cached string skips the network entirely, so the list is only fetched until
        // one successful response has been stored.
        if (dataManager.getData(SharedPreferencesKey.NATION_LIST, true) != null) {
            String optionString = (String) dataManager.getData(SharedPreferencesKey.NATION_LIST, true);
            Type type = new TypeToken<ArrayList<BaseOptionType>>() {
            }.getType();
            ArrayList<BaseOptionType> optionArray = new Gson().fromJson(optionString, type);
            setNationArrayData(optionArray);
        } else {
            // The tag 20085 must match the tag that onResult checks, or the response is ignored
            // and the progress view stays up.
            ApiManager.getInstance().getNationList(20085, this);
        }
    }

    @Override
    public void onResult(ResultHttpData result) {
        super.onResult(result);
        // Only a 200 code with data and the matching tag is handled. Any other result leaves the
        // list unset.
        if (result.getRtnCode() == 200 && result.getRtnData() != null && result.getTag() == 20085) {
            BaseOptionType[] optionArray = (BaseOptionType[]) result.getRtnData();
            ArrayList<BaseOptionType> optionList = new ArrayList<>(Arrays.asList(optionArray));
            // The array is serialized to the same JSON form that checkNationList parses with the
            // ArrayList<BaseOptionType> TypeToken.
            String optionString = new Gson().toJson(optionList);
            dataManager.setData(SharedPreferencesKey.NATION_LIST, optionString, true);
            setNationArrayData(optionList);
        }
    }

    private void setNationArrayData(ArrayList<BaseOptionType> optionArray) {
        dismissProgressView();
        // The progress view is dismissed before this check, so a null list from unparsable cached
        // JSON leaves an empty list with no spinner.
        if (optionArray == null) {
            return;
        }
        RegisterNationAdapter registerNationAdapter = new RegisterNationAdapter(getBaseActivity(), optionArray, this);
        mJobNationRecycler.setAdapter(registerNationAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Only the first element is reported, so the list must be non-empty.
     */
    public void ItemOptionOnClickListener(ArrayList<BaseOptionType> baseOptionTypes) {
        mCallBack.countryChooseCallBack(baseOptionTypes.get(0));
    }


    private BottomSheetCountListener countListener = new BottomSheetCountListener() {
        @Override
        public void BottomSheetCountListener(boolean isName, int isPosition, int priority) {
            // The check button is marked selected once the position is 1 or more.
            customBottomSheet.getCheckButton().setSelected(customBottomSheet != null && isPosition >= 1);
            // When isName is set and the position is positive, the hidden check button is clicked
            // in code. This reports the choice and closes the sheet without a visible confirm
            // step.
            if (isName && isPosition > 0) {
                customBottomSheet.getCheckButton().callOnClick();
            }
        }
    };

    @Override
    public void listItemOnclickListener(ArrayList<BaseOptionType> baseOptionType) {
        customBottomSheet = new CustomBottomSheet(getBaseActivity(), 1);
        BottomSheetOptionAdapter bottomSheetTwoAdapter = new BottomSheetOptionAdapter(getBaseActivity(), baseOptionType, optionTypes, 1, countListener);
        // A first element numbered 0 means there are no sub-options: it is reported directly and
        // the sheet is never built for display.
        if (baseOptionType.get(0).getNo() != 0) {
            customBottomSheet.getRightTextView().setVisibility(View.GONE);
            customBottomSheet.getRecyclerView().setAdapter(bottomSheetTwoAdapter);
            customBottomSheet.setBottomSheetTitle(baseOptionType.get(0).getNameB());
            // The button stays hidden, so its click handler runs only through the callOnClick in
            // countListener.
            customBottomSheet.getCheckButton().setVisibility(View.GONE);
            customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports whatever the adapter's getDes returns, then dismisses the sheet and
                    // leaves this fragment.
                    ItemOptionOnClickListener(bottomSheetTwoAdapter.getDes());
                    customBottomSheet.dismiss();
                    gotoBack();

                }
            });
            customBottomSheet.show();
        } else {
            ItemOptionOnClickListener(baseOptionType);
            gotoBack();
        }
    }
}
