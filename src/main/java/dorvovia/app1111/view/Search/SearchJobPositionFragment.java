/*
 * Lets the user pick options such as positions, trades, stations, majors, skills, certificates or
 * schools, by browsing a list, searching by keyword or using a bottom sheet, and hands the picked
 * list back through a SearchCallback. getInstance stores its arguments in static fields, and
 * onCreateView reads them to choose the title, build the browse adapter and build the search pool.
 * Both adapters and the chip row under the title work from the one selection list, optionTypes,
 * which itemOptionOnClick and the chip delete buttons keep in step. For the school types 1003,
 * 1004 and 1005 the keyword search goes to the server and the results come back in onResult. In
 * those types a name with no match can be saved locally as JSON and returned instead.
 */
package dorvovia.app1111.view.Search;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.CustomLib.view.CustomBottomSheet.CustomBottomSheet;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.JobData.SchoolKeyWordData;
import com.lorderel.api.data.JobPost.BaseOptionType;
import com.lorderel.function.connect.ResultHttpData;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dorvovia.app1111.InterViewCallback.BackSaveResumeListener;
import dorvovia.app1111.InterViewCallback.ChangeSelectedList;
import dorvovia.app1111.InterViewCallback.ListItemOnclickListener;
import dorvovia.app1111.InterViewCallback.SearchCallback;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.view.CustomView.ChoseView;
import dorvovia.app1111.view.Search.SearchAdapter.SearchbarAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Serves as the ChangeSelectedList for the search adapter and the ListItemOnclickListener for the
 * browse adapter, and receives the school keyword responses in onResult.
 */
public class SearchJobPositionFragment extends SearchBaseFragment implements ChangeSelectedList, ListItemOnclickListener {

    private RecyclerView jobPositionList;
    private RelativeLayout searchBarLayout, setSchoolBar;
    private EditText searchBarEdit;
    private TextView confirm, titleText, inputOtherName,btnOtherName;
    private ChangeSelectedList changeSelectedList;
    /**
     * Current selection. itemOptionOnClick replaces it with a new list object, so the adapters and
     * chips are handed the new list every time.
     */
    private ArrayList<BaseOptionType> optionTypes;
    /**
     * Search pool: layer-3 browse entries (layer 2 for type 12) plus the saved private names. For
     * school types each server response in onResult replaces the whole pool.
     */
    private ArrayList<BaseOptionType> alllist = new ArrayList<>();
    /**
     * Entries of the pool whose nameA contains the current keyword. Confirm treats a non-empty
     * list as a reason not to save a private name.
     */
    private ArrayList<BaseOptionType> selectalllist = new ArrayList<>();


    private ImageView removeKey, openAndClose;
    private FlexboxLayout flexboxLayout;
    private JobPositionAdapter jobPositionAdapter;
    private SearchbarAdapter searchbarAdapter;
    /**
     * These statics hold the getInstance arguments and are shared by every instance, so
     * onCreateView reads whatever the latest getInstance call stored.
     */
    private static ArrayList<BaseOptionType> baseOptionTypes;
    private static ArrayList<BaseOptionType> des;
    private String titleType = "";
    /**
     * Chooses the title, the hint and the behaviour. 1003, 1004 and 1005 are the school modes,
     * which use server search and private names.
     */
    private static int type;
    /**
     * A value of -1 drops the count from the title. Any other value is passed to the search
     * adapter and the bottom sheet.
     */
    private static int maxCount;
    /**
     * Passed only to JobPositionAdapter. The five-argument getInstance sets it to true.
     */
    private static boolean alloptionset = true;
    private static SearchCallback searchCallback;
    private BackSaveResumeListener backSaveResumeListener;
    /**
     * Latest non-empty search text. onResult filters each response against this field, so a late
     * response is matched against the current keyword rather than the one it was requested for.
     */
    private String keyWord ="";
    /**
     * Private names saved for the current school type, loaded from DataManager as JSON and
     * extended by sendOtherName.
     */
    private ArrayList<BaseOptionType> otheroptionList = new ArrayList<>();

    /**
     * Shown only when a school search returns no match, offering to save the typed name.
     */
    private View layoutOther;

    Gson gson=new Gson();

    public SearchJobPositionFragment() {
    }

    /**
     * Same as the six-argument form with alloptionset set to true.
     */
    public static SearchJobPositionFragment getInstance(ArrayList<BaseOptionType> mBaseOptionTypes,
                                                        ArrayList<BaseOptionType> mDes, SearchCallback searchCallback,
                                                        int type, int maxCount) {
        return getInstance(mBaseOptionTypes, mDes, searchCallback, type, maxCount, true);
    }

    /**
     * Sets the shared statics and then returns a bare instance; the arguments are not placed in a
     * Bundle.
     */
    public static SearchJobPositionFragment getInstance(ArrayList<BaseOptionType> mBaseOptionTypes,
                                                        ArrayList<BaseOptionType> mDes, SearchCallback searchCallback, int type, int maxCount, boolean alloptionset) {

        SearchJobPositionFragment.searchCallback = searchCallback;
        baseOptionTypes = mBaseOptionTypes;
        des = mDes;
        SearchJobPositionFragment.type = type;
        SearchJobPositionFragment.maxCount = maxCount;
        SearchJobPositionFragment.alloptionset = alloptionset;
        return new SearchJobPositionFragment();
    }

    /**
     * The listener is called from onDestroyView.
     */
    public void backSaveResumeListener(BackSaveResumeListener backSaveResumeListener) {
        this.backSaveResumeListener = backSaveResumeListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.search_job_position, container, false);
        // Kept so the search adapter reports selection changes back through changeSelectedList
        // below.
        changeSelectedList = this;
        // Starts empty and is filled from des below when des is given.
        optionTypes = new ArrayList<>();

        jobPositionList = view.findViewById(R.id.chose_job_list);
        searchBarLayout = view.findViewById(R.id.search_bar);
        searchBarEdit = view.findViewById(R.id.search_bar_edit);
        titleText = view.findViewById(R.id.titleText);
        ImageView back = view.findViewById(R.id.icon_back);
        removeKey = view.findViewById(R.id.remove_keyword);
        flexboxLayout = view.findViewById(R.id.flexbox);
        confirm = view.findViewById(R.id.confirm);
        LinearLayout layout = view.findViewById(R.id.title_layout);
        openAndClose = view.findViewById(R.id.img_open_close);

        setSchoolBar = view.findViewById(R.id.bottom_bar_set_school);
        // Stays hidden until onResult finds no school match.
        setSchoolBar.setVisibility(View.GONE);

        layoutOther = view.findViewById(R.id.layout_othername);
        layoutOther.setVisibility(View.GONE);

        inputOtherName = view.findViewById(R.id.input_othername);
        // Emptying the text detaches otherOnclick and greys the button; new text attaches it again.
        inputOtherName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(!s.toString().isEmpty()){
                    btnOtherName.setOnClickListener(otherOnclick);
                    btnOtherName.setBackground(getResources().getDrawable(R.drawable.button_circle_green));
                    btnOtherName.setTextColor(getResources().getColor(R.color.white));
                }else{
                    btnOtherName.setOnClickListener(null);
                    btnOtherName.setBackground(getResources().getDrawable(R.drawable.button_circle_gray));
                    btnOtherName.setTextColor(getResources().getColor(R.color.gray));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btnOtherName = view.findViewById(R.id.btn_setting);
        // Attached before any text is entered. The watcher above only detaches it once the field
        // becomes empty.
        btnOtherName.setOnClickListener(otherOnclick);


        // Type 1 sets only the title. Types not listed leave titleType empty, and every type
        // without a setHint call keeps the layout's hint.
        switch (type) {
            case 1:
                titleType = getBaseActivity().getString(R.string.chosen_position);
                break;
            case 3:
            case 10:
                titleType = getBaseActivity().getString(R.string.chosen_trade);
                searchBarEdit.setHint(R.string.search_trade);
                break;
            case 5:
                titleType = getBaseActivity().getString(R.string.chosen_mrt_station);
                searchBarEdit.setHint(R.string.search_mrt_station);
                break;
            case 6:
                titleType = getBaseActivity().getString(R.string.chosen_train_station);
                searchBarEdit.setHint(R.string.search_train_station);
                break;
            case 7:
                titleType = getBaseActivity().getString(R.string.chosen_trade_place);
                searchBarEdit.setHint(R.string.search_trade_place);
                break;
            case 11:
                titleType = getBaseActivity().getString(R.string.chosen_major);
                searchBarEdit.setHint(R.string.search_major);
                break;
            case 12:
                titleType = getBaseActivity().getString(R.string.chosen_compskill);
                searchBarEdit.setHint(R.string.search_compskill);
                break;
            case 13:
                titleType = getBaseActivity().getString(R.string.chosen_certify);
                searchBarEdit.setHint(R.string.search_certify);
                break;
            case 8:
            case 1003:  // 大學
            case 1004:  // 國小
            case 1005:  // 高中
                titleType = getBaseActivity().getString(R.string.chosen_school);
                searchBarEdit.setHint(R.string.search_school);
                break;
            default:
                break;
        }


        // Called once here so the title shows at once, and again after des has been copied into
        // optionTypes.
        setTitleText();

        jobPositionList.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        jobPositionList.setItemAnimator(new DefaultItemAnimator());
        // Without baseOptionTypes, no adapter, search pool or search listener is created, and
        // confirm gets no listener.
        if (baseOptionTypes != null) {

            // School types start with an empty browse list, because the caller's list is cleared
            // in place. Confirm stays grey with no listener until itemOptionOnClick sees a
            // selection.
            if(type == 1003 || type == 1004 || type == 1005 ){
                confirm.setTextColor(getBaseActivity().getResources().getColor(R.color.text_color_hint));
                baseOptionTypes.clear();
            }else{
                confirm.setTextColor(getBaseActivity().getResources().getColor(R.color.blue_green));
                confirm.setOnClickListener(onClickListener);
            }

            jobPositionAdapter = new JobPositionAdapter(getBaseActivity(), baseOptionTypes, type, alloptionset, this);



            // Preselected entries from des become the initial selection.
            if (this.des != null) {

                // Any exception thrown during the check is caught, and setup carries on with des
                // as it is.
                try {
                    for (BaseOptionType baseOptionType : this.des) {
                        // A layer-3 entry with empty nameB and nameC triggers
                        // setAnotherSelectMode. One call fills every entry in des, so later
                        // matches only repeat the work.
                        if (baseOptionType.getLayer() == 3) {
                            if (baseOptionType.getNameB().isEmpty() && baseOptionType.getNameC().isEmpty()) {
                                setAnotherSelectMode();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.getStackTrace();
                }

                optionTypes.addAll(this.des);
                setTitleText();
            }

            // School types attach no adapter here, so the list stays empty until the search bar
            // gains focus.
            if(type != 1003  && type != 1004  && type != 1005 ){
                jobPositionAdapter.setmSelectedList(optionTypes);
                jobPositionList.setAdapter(jobPositionAdapter);
            }



            // Builds the local search pool. For school types baseOptionTypes was cleared above, so
            // this loop adds nothing for them.
            for (BaseOptionType baseOptionType : baseOptionTypes) {
                if (type == 12) {
                    if (baseOptionType.getLayer() == 2) {
                        alllist.add(baseOptionType);
                    }
                } else {
                    if (baseOptionType.getLayer() == 3) {
                        alllist.add(baseOptionType);
                    }
                }
            }


            // 找出私人存進去的學校
            otheroptionList.clear();
            String keyName="";
            switch (type){
                case 1003:
                    keyName = SharedPreferencesKey.RESUME_UNIVERSITY;
                    break;
                case 1004:
                    keyName = SharedPreferencesKey.RESUME_ELEMENTARY ;
                    break;
                case 1005:
                    keyName = SharedPreferencesKey.RESUME_HIGHSCHOOL;
                    break;
            }

            // For the three school types, the names written by sendOtherName are read back from
            // JSON and added to the pool.
            Object getDataUniversity = DataManager.getInstance(getContext()).getData(keyName,true);
            if(getDataUniversity !=null){
                Type listType = new TypeToken<ArrayList<BaseOptionType>>(){}.getType();
                otheroptionList = gson.fromJson((String)getDataUniversity,listType);
                alllist.addAll(otheroptionList);
            }

            // Given the alllist and optionTypes objects; alllist is later refilled in place by
            // onResult.
            searchbarAdapter = new SearchbarAdapter(getContext(), alllist, optionTypes, maxCount, changeSelectedList);

            searchBarEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean focus) {
                    // Gaining focus swaps the list to search results. Losing focus only refreshes
                    // the browse adapter and leaves the search results showing.
                    if (focus) {
                        jobPositionList.setAdapter(searchbarAdapter);
                    } else {
                        jobPositionAdapter.notifyDataSetChanged();
                    }
                }
            });

            searchBarEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (!s.toString().isEmpty()) {

                        searchBarLayout.setBackgroundColor(getResources().getColor(R.color.secondary_light_blue));
                        removeKey.setVisibility(View.VISIBLE);
                        // Cleared on every non-empty change. onResult clears it again before
                        // appending, so it holds matches of the latest response only.
                        selectalllist.clear();
                        keyWord = s.toString();

                        // School types search on the server and handle the reply in onResult.
                        // Other types filter the local pool right away.
                        if(type == 1003 || type == 1005 || type == 1004 ){

                            // The education level stored under RESUME_SCHOOL_EDUCATION is sent
                            // with the keyword, and each change of text sends one request.
                            int education =(int)DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.RESUME_SCHOOL_EDUCATION);
                            ApiManager.getInstance().getResumeSchoolKey(20146,keyWord,education,SearchJobPositionFragment.this);

                        }else{

                            // Case-sensitive substring match on nameA. For example, "Sta" matches
                            // "Station A" but not "station b".
                            for (BaseOptionType baseOptionType : alllist) {
                                if (baseOptionType.getNameA().contains(s.toString())) {
                                    selectalllist.add(baseOptionType);
                                }
                            }

                            searchbarAdapter.setConditionlist(selectalllist, s.toString());
                            layoutOther.setVisibility(View.GONE);
                            setSchoolBar.setVisibility(View.GONE);
                        }

                    } else {
                        // Emptying the text shows the saved private names again and hides the
                        // save-name controls.
                        keyWord = "";
                        searchbarAdapter.setConditionlist(otheroptionList, s.toString());
                        searchBarLayout.setBackgroundColor(getResources().getColor(R.color.white));
                        removeKey.setVisibility(View.GONE);
                        layoutOther.setVisibility(View.GONE);
                        setSchoolBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

        layout.setOnClickListener(onClickListener);
        back.setOnClickListener(onClickListener);
        removeKey.setOnClickListener(onClickListener);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so noTitle is applied again whenever the fragment returns to the
        // foreground.
        getBaseActivity().noTitle();
    }

    /**
     * Matches entries of des against baseOptionTypes by number and copies nameB and nameC into the
     * des entries in place. It loops over every pair from the two lists.
     */
    private void setAnotherSelectMode() {
        for (BaseOptionType baseOptionType : baseOptionTypes) {
            for (BaseOptionType optionType : des) {
                if (baseOptionType.getNo() == optionType.getNo()) {
                    optionType.setNameB(baseOptionType.getNameB());
                    optionType.setNameC(baseOptionType.getNameC());
                }
            }
        }
    }

    /**
     * Exposes the search bar layout to callers outside the fragment.
     */
    public RelativeLayout getSearchBar() {
        return searchBarLayout;
    }

    /**
     * Central update for a new selection, called from the search adapter and the bottom sheet.
     * Confirm is enabled only when something is picked, and the new list is pushed to both
     * adapters and to the title.
     */
    public void itemOptionOnClick(ArrayList<BaseOptionType> optionTypes) {
        if (optionTypes.size() > 0) {
            confirm.setTextColor(getBaseActivity().getResources().getColor(R.color.blue_green));
            confirm.setOnClickListener(onClickListener);
        } else {
            confirm.setTextColor(getBaseActivity().getResources().getColor(R.color.text_color_hint));
            confirm.setOnClickListener(null);
        }


        this.optionTypes = optionTypes;
        jobPositionAdapter.setmSelectedList(optionTypes);
        searchbarAdapter.setSelectlist(this.optionTypes);
        setTitleText();
    }

    /**
     * Stores the selection under AREA_LIST_ARRAY, rebuilds the title and recreates one chip per
     * selected item.
     */
    private void setTitleText() {

        DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.AREA_LIST_ARRAY, optionTypes);

        String title = titleType;
        if (maxCount != -1) {

            // School modes show no count and hide the arrow that toggles the chip row.
            if(type == 1003 || type == 1004 || type == 1005) {
                openAndClose.setVisibility(View.GONE);
            }else{
                // With titleType "Position", two items selected and maxCount 5, this gives
                // "Position<font color=\"#FA941D\"> 2</font>/5", shown as "Position 2/5" with the
                // 2 in orange.
                title = titleType+"<font color=\"#FA941D\"> "+optionTypes.size()+"</font>/"+maxCount;
            }
        }
        titleText.setText(Html.fromHtml(title));

        // All chips are removed and rebuilt on each call, so the chip row matches optionTypes
        // exactly.
        flexboxLayout.removeAllViews();

        for (int i = 0; i < optionTypes.size(); i++) {
            ChoseView choseView = new ChoseView(getBaseActivity());
            BaseOptionType optionType = optionTypes.get(i);
            choseView.setTitleText(optionType.getNameA());

            // A delete changes optionTypes in place and redoes the title and adapters inline
            // instead of calling setTitleText. The chip row is therefore not rebuilt, and
            // AREA_LIST_ARRAY is not written again here.
            choseView.getDelete().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    flexboxLayout.removeView(choseView);
                    optionTypes.remove(optionType);
                    // The chip area is hidden once the last chip is removed. The title toggle
                    // opens it again only when something is selected.
                    if (optionTypes.size() == 0) {
                        flexboxLayout.setVisibility(View.GONE);
                    }
                    String title = titleType;
                    if (maxCount != -1) {
                        if(type == 1003 || type == 1004 || type == 1005) {
                            openAndClose.setVisibility(View.GONE);
                        }else{
                            title = titleType+"<font color=\"#FA941D\"> "+optionTypes.size()+"</font>/"+maxCount;
                        }
                    }
                    titleText.setText(Html.fromHtml(title));
                    jobPositionAdapter.setmSelectedList(optionTypes);
                    searchbarAdapter.setSelectlist(optionTypes);
                }
            });
            flexboxLayout.addView(choseView);
        }

    }
    /**
     * Saves the search bar text as a private name unless an entry with the same getName already
     * exists. It then writes the whole list as JSON under the key for this school type and reports
     * the whole list, not only the new name, to the callback.
     */
    private void sendOtherName(){
        boolean ishave =false;

        // 學校
        for(int i=0 ;i<otheroptionList.size();i++){
            if(otheroptionList.get(i).getName().equals(searchBarEdit.getText().toString()))
                ishave =true;
        }
        if(!ishave){
            // The new entry's number is the list size before adding; with two saved names, for
            // example, the new one gets 2.
            otheroptionList.add( new BaseOptionType(otheroptionList.size(),searchBarEdit.getText().toString()));
        }
        String keyName="";
        switch (type){
            case 1003:
                keyName = SharedPreferencesKey.RESUME_UNIVERSITY;
                break;
            case 1004:
                keyName = SharedPreferencesKey.RESUME_ELEMENTARY ;
                break;
            case 1005:
                keyName = SharedPreferencesKey.RESUME_HIGHSCHOOL;
                break;
        }

        DataManager.getInstance(getContext()).setData(keyName,gson.toJson(otheroptionList),true);

        if (searchCallback != null) {
            searchCallback.searchPosition(type, otheroptionList);
        }
    }
    /**
     * Handler for the save-name button: it stores the name and then leaves the fragment.
     */
    private View.OnClickListener otherOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            sendOtherName();
            gotoBack();
        }
    };

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.confirm:
                    // In a school mode with nothing picked and no search match, confirm saves the
                    // typed name instead of returning an empty selection.
                    if (optionTypes.size() == 0 && selectalllist.size() == 0
                            && (type == 1003 || type == 1005 || type == 1004)) {
                        sendOtherName();
                    } else {
                        if (searchCallback != null) {
                            searchCallback.searchPosition(type, optionTypes);
                        }
                    }
                    // Confirm always leaves the fragment, whichever branch ran.
                    gotoBack();
                    break;
                case R.id.title_layout:
                    // The chip row opens only when it is closed and has items; in every other
                    // state this click closes it.
                    if (flexboxLayout.getVisibility() == View.GONE && optionTypes.size() > 0) {
                        openAndClose.setImageResource(R.drawable.icon_arrow_gray_up);
                        flexboxLayout.setVisibility(View.VISIBLE);
                    } else {
                        openAndClose.setImageResource(R.drawable.icon_arrow_gray_down);
                        flexboxLayout.setVisibility(View.GONE);
                    }
                    break;
                case R.id.remove_keyword:
                    // Setting empty text also fires the search watcher's empty branch, which
                    // resets the list and the controls.
                    searchBarEdit.setText("");
                    removeKey.setVisibility(View.GONE);
                    searchBarLayout.setBackgroundColor(getResources().getColor(R.color.white));

                    break;
                case R.id.icon_back:

                    // Leaves without calling searchCallback, so the selection is not returned.
                    gotoBack();
                    break;

            }
        }
    };

    /**
     * Selection changes reported by the search adapter go through the same update as the bottom
     * sheet.
     */
    @Override
    public void changeSelectedList(ArrayList<BaseOptionType> optionTypes) {
        itemOptionOnClick(optionTypes);
    }

    /**
     * Opens the bottom sheet for one browse group's children; a null or empty group does nothing.
     * The sheet is titled with the first child's nameB, and its check button applies getOptionDes
     * through itemOptionOnClick.
     */
    @Override
    public void listItemOnclickListener(final ArrayList<BaseOptionType> optionTypes) {
        if (optionTypes == null || optionTypes.size() == 0) {
            return;
        }
        setCustomBottomSheet(optionTypes, this.optionTypes, maxCount, 1);
        final CustomBottomSheet customBottomSheet = getCustomBottomSheet();
        customBottomSheet.setBottomSheetTitle(optionTypes.get(0).getNameB());
        customBottomSheet.getCheckButton().setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        itemOptionOnClick(getOptionDes());
                        customBottomSheet.dismiss();
                    }
                });
        customBottomSheet.show();
    }

    /**
     * Handles the school keyword response. Only code 200 with data is used, and any other result
     * leaves the list unchanged.
     */
    @Override
    public void onResult(ResultHttpData result) {
        super.onResult(result);
        if(result.getRtnCode() == 200){
            if(result.getRtnData()!=null) {

                // 會員輸入學校名稱關鍵字
                alllist.clear();
                SchoolKeyWordData [] getData =(SchoolKeyWordData[]) result.getRtnData();
                for(int i=0;i<getData.length;i++){
                    BaseOptionType baseOptionType = new BaseOptionType(i,getData[i].getKeyword());
                    alllist.add(baseOptionType);
                }

                // Filtered against the current keyWord, which may be newer than the keyword this
                // response was requested for.
                selectalllist.clear();
                for (BaseOptionType baseOptionType : alllist) {
                    if (baseOptionType.getNameA().contains(keyWord)) {
                        selectalllist.add(baseOptionType);
                    }
                }

                searchbarAdapter.setConditionlist(selectalllist, keyWord);

                // The save-name controls appear when nothing matches. They are hidden again only
                // when the text is emptied.
                if(selectalllist.size()==0){
                    layoutOther.setVisibility(View.VISIBLE);
                    setSchoolBar.setVisibility(View.VISIBLE);
                }

            }

        }
    }

    @Override
    public void onDestroyView() {
        // Every time the view is destroyed, the registered BackSaveResumeListener is notified.
        super.onDestroyView();
        if (backSaveResumeListener != null) {
            backSaveResumeListener.backSaveResumeListener();
        }
    }
}
