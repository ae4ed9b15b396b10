/*
 * Edits one education entry of a resume in a fragment. It takes the entry the caller left in
 * DataManager under RESUME_EDUCATION_NEW or RESUME_EDUCATION, changes a working copy, and on
 * confirm writes the changes back into the original and stores the copy under the same key. Level,
 * school, majors, study system, district, graduation state and the entry and leaving months are
 * set through bottom sheets, radio groups, toggle buttons and the shared search screen, whose
 * picks return through searchPosition. initData redraws the form from mEducationInfo and runs
 * again after most changes, because the education code decides which department and minor rows
 * show. Majors are kept as parallel comma-separated strings of numbers, names and free-text
 * descriptions, with the main major first and an optional minor second.
 */
package dorvovia.app1111.view.resume.resumeOptions;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.CustomLib.view.CustomBottomSheet.CustomBottomSheet;
import com.lorderel.CustomLib.view.MultiPicker.DateData;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.JobPost.BaseMenuType;
import com.lorderel.api.data.JobPost.BaseOptionType;
import com.lorderel.api.data.JobPost.EducationInfo;
import com.lorderel.function.connect.ResultHttpData;
import com.google.gson.Gson;

import dorvovia.app1111.ChangeType;
import dorvovia.app1111.InterViewCallback.SearchCallback;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.view.CustomView.CustomDatePicker;
import dorvovia.app1111.view.resume.ResumeBaseFragment;
import dorvovia.app1111.view.resume.ResumeTitleBar;
import dorvovia.app1111.view.resume.ResumeTitleBarPos;
import dorvovia.app1111.view.resume.data.CopyData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Implements SearchCallback so the search screen opened by searchTypeAndTrade can hand picked
 * majors and schools back through searchPosition, keyed by the search type passed when it was
 * opened.
 */
public class EditEducationFragment extends ResumeBaseFragment implements SearchCallback {
    private ResumeTitleBar titleBar;

    /**
     * Pattern for the text shown in the date rows, read from a string resource in initView. The
     * entry itself keeps dates as yyyy/MM/dd strings parsed with dateFormat, so this pattern only
     * affects what the user sees.
     */
    private SimpleDateFormat displayDateFormat;
    /**
     * Format of the stored start and end date strings. setCalendarDate and checkDataCanSave both
     * parse the entry's dates with it, and the date picker seeds itself with the same pattern.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
    /**
     * Last parsed start and end dates, set only by setCalendarDate and only when the stored string
     * is non-empty, so clearing a date leaves the previous Calendar in place.
     */
    private Calendar mCurStartCalendar, mCurEndCalendar;

    private RelativeLayout itemEducation, itemMinor, newEducation, itemEnterDate, itemEndDate, itemMajor;
    private ToggleButton itemGraduation, itemNotGraduation, itemInSchool;

    private TextView inputEducationLevel, inputSchool;
    /**
     * inputMajorName and inputSecondName hold the free-text descriptions saved as MajorDes, while
     * inputDepartmentMajor and inputDepartmentSecond show the names of the picked departments.
     */
    private TextView inputMajorName;
    private EditText inputSecondName;
    private TextView inputEnterDate;
    private TextView inputEndDate;
    private TextView inputDepartmentMajor;
    private TextView inputDepartmentSecond;
    private RadioGroup optionSystem, optionArea;
    private View layoutSchool;
    /**
     * The minor row. newEducation is the row that offers to add a minor; every handler that
     * changes their visibility shows at most one of the two.
     */
    private RelativeLayout layoutSecondmajor;
    private ImageView deleteMinor;

    /**
     * Inflated once and kept in this field, so a later onCreateView reuses the same layout rather
     * than inflating it again.
     */
    View view;
    private LinearLayout layoutDepartment;
    /**
     * Entry read from DataManager. The form works on mEducationInfo, and this object is written
     * only through setEducationInfo when confirm passes the checks.
     */
    private EducationInfo mOriginalEducation;
    private EducationInfo mEducationInfo;
    /**
     * Menu lists loaded by number from ChangeType in initView. The radio handlers and changeTab
     * pick entries by position, so they depend on the order of these lists.
     */
    private ArrayList<BaseMenuType> mEducationTypes, mEducationLevelTypes, mEducationSystemTypes, mEducationDistristTypes;
    /**
     * Department options used to turn stored major numbers back into options, both to preselect
     * them in the search and to rebuild the major list in searchPosition.
     */
    private ArrayList<BaseOptionType> mEducationDepartmentTypes;
    /**
     * Education level last selected in the level sheet. It keeps its previous value when no level
     * matches the entry's code.
     */
    private BaseMenuType mCurrentType;
    /**
     * Search type chosen by the school row. It is kept here because the school list arrives later
     * in onResult, and setListData needs the type to open the search.
     */
    private int mSchoolType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Shared by the three graduation toggles. Each toggle's tag (2, 1 or 0) is the tab number
     * passed to changeTab.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            changeTab((Integer) view.getTag());
        }
    };
    /**
     * Removes the minor: hides its row, shows the add row again and trims the major numbers, names
     * and descriptions to their first entry. String.split always returns at least one element, so
     * every trim runs; major numbers 101,205 become 101. The minor's name and description fields
     * are blanked as well.
     */
    private View.OnClickListener myOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.delete_minor:
                    layoutSecondmajor.setVisibility(View.GONE);
                    newEducation.setVisibility(View.VISIBLE);
                    List<String> majorList = new ArrayList<>(Arrays.asList(mEducationInfo.getMajorN().split(",")));
                    List<String> des = new ArrayList<>(Arrays.asList(mEducationInfo.getMajorDes().split(",")));
                    List<String> majorNoList = new ArrayList<>(Arrays.asList(mEducationInfo.getMajor().split(",")));
                    if (majorList.size() >= 1) {
                        inputDepartmentSecond.setText("");
                        mEducationInfo.setMajorN(majorList.get(0));
                    }
                    if (des.size() >= 1) {
                        inputSecondName.setText("");
                        mEducationInfo.setMajorDes(des.get(0));
                    }
                    if (majorNoList.size() >= 1) {
                        mEducationInfo.setMajor(majorNoList.get(0));
                        mEducationInfo.setMajorN(majorList.get(0));
                    }
                    break;
            }
        }
    };

    /**
     * Picks the entry to edit, preferring RESUME_EDUCATION_NEW over RESUME_EDUCATION, gets a
     * working copy from CopyData and wires the views. If neither key holds data,
     * mOriginalEducation keeps its earlier value, which is null on a new fragment, and that value
     * is what gets copied.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (view == null) {
            view = inflater.inflate(R.layout.view_resume_edit_eduaction, container, false);
        }
        if (DataManager.getInstance(getContext()).getData(DataManagerKey.RESUME_EDUCATION_NEW) != null) {
            mOriginalEducation = (EducationInfo) DataManager.getInstance(getContext()).getData(DataManagerKey.RESUME_EDUCATION_NEW);
        } else if (DataManager.getInstance(getContext()).getData(DataManagerKey.RESUME_EDUCATION) != null) {
            mOriginalEducation = (EducationInfo) DataManager.getInstance(getContext()).getData(DataManagerKey.RESUME_EDUCATION);
        }
        // From here on the form changes only mEducationInfo. mOriginalEducation is written only by
        // setEducationInfo in the confirm handler.
        mEducationInfo = CopyData.getInstance().copyEducationInfo(mOriginalEducation);
        initView();
        return view;
    }

    /**
     * Loads the menu lists, finds each view and attaches its handler, then calls initData to fill
     * the form. The order matters: changeTab needs the graduation toggles and mEducationLevelTypes
     * to exist first, and initData needs every view found above it.
     */
    private void initView() {
        displayDateFormat = new SimpleDateFormat(getString(R.string.workexp_date), Locale.getDefault());
        // List numbers 13 to 16 select, in order, the level sheet's list, the graduation list used
        // by changeTab, the study system list and the district list.
        mEducationTypes = ChangeType.getInstance(getContext()).getResumeMenuTypeList(13);
        mEducationLevelTypes = ChangeType.getInstance(getContext()).getResumeMenuTypeList(14);
        mEducationSystemTypes = ChangeType.getInstance(getContext()).getResumeMenuTypeList(15);
        mEducationDistristTypes = ChangeType.getInstance(getContext()).getResumeMenuTypeList(16);
        mEducationDepartmentTypes = ChangeType.getInstance(getContext()).getMajorList();
        layoutSchool = view.findViewById(R.id.layout_school);
        layoutSchool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int type = 0;
                ArrayList<BaseOptionType> list = new ArrayList<>();
                // The current education code is published under RESUME_SCHOOL_EDUCATION before the
                // school search opens.
                DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.RESUME_SCHOOL_EDUCATION, mEducationInfo.getEducation());
                // Maps the education code to the school search type: codes 0, 2, 3 and 9 give
                // 1005, code 1 gives 1004, codes 4 to 6 give 1003, and any other code leaves the
                // type at 0.
                switch (mEducationInfo.getEducation()) {
                    case 9: {
                        type = 1005;
                        break;
                    }
                    case 0:
                    case 2:
                    case 3: {
                        type = 1005;
                        break;
                    }
                    case 1: {
                        type = 1004;
                        break;
                    }
                    case 4:
                    case 5:
                    case 6: {
                        type = 1003;
                        break;
                    }
                }
                // With no cached school list, the type is saved and the list is requested;
                // onResult then caches the reply and opens the search. With a cached list the
                // search opens at once, with nothing preselected.
                if (dataManager.getData(SharedPreferencesKey.SEARCH_SCHOOL_LIST, true) == null) {
                    mSchoolType = type;
                    getSchoolList();
                } else {
                    searchTypeAndTrade(SharedPreferencesKey.SEARCH_SCHOOL_LIST, list, EditEducationFragment.this, type, 1, false);
                }
            }
        });
        titleBar = (ResumeTitleBar) view.findViewById(R.id.title_itemeducation);
        // Confirm saves only when checkDataCanSave passes. The school text and the major
        // descriptions are read from their fields here, because nothing writes them into the entry
        // while the user types.
        titleBar.setIcon(ResumeTitleBarPos.Item.POS_RIGHT_1.ordinal(), null, getBaseActivity().getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkDataCanSave()) {
                    mEducationInfo.setSchool(inputSchool.getText().toString());
                    // The number of stored major numbers decides how many descriptions are kept:
                    // two numbers take the main and minor description fields, one takes only the
                    // main field. An empty major splits into one empty element, so the main
                    // description is still kept. getStrings joins the list into MajorDes.
                    String[] majorNoArray = mEducationInfo.getMajor().split(",");
                    ArrayList<String> arrayList = new ArrayList<>();
                    if (majorNoArray.length == 2) {
                        arrayList.add(inputMajorName.getText().toString());
                        arrayList.add(inputSecondName.getText().toString());
                    } else if (majorNoArray.length == 1) {
                        arrayList.add(inputMajorName.getText().toString());
                    }
                    if (arrayList.size() > 0) {
                        mEducationInfo.setMajorDes(getStrings(arrayList));
                    }
                    // The edited values go into the original entry, and the edited copy is stored
                    // back under whichever key it was read from. RESUME_DATAISEDITED is then set
                    // before leaving.
                    CopyData.getInstance().setEducationInfo(mOriginalEducation, mEducationInfo);
                    if (DataManager.getInstance(getContext()).getData(DataManagerKey.RESUME_EDUCATION_NEW) != null) {
                        DataManager.getInstance(getContext()).setData(DataManagerKey.RESUME_EDUCATION_NEW, mEducationInfo);
                    } else if (DataManager.getInstance(getContext()).getData(DataManagerKey.RESUME_EDUCATION) != null) {
                        DataManager.getInstance(getContext()).setData(DataManagerKey.RESUME_EDUCATION, mEducationInfo);
                    }
                    DataManager.getInstance(getContext()).setData(DataManagerKey.RESUME_DATAISEDITED, true);
                    gotoBack();
                }
            }
        });
        titleBar.setIconTextColor(ResumeTitleBarPos.Item.POS_RIGHT_1.ordinal(), getResources().getColor(R.color.blue_green));
        titleBar.setIcon(ResumeTitleBarPos.Item.POS_RIGHT_2.ordinal(), null, getBaseActivity().getString(R.string.clean), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearData();
            }
        });
        titleBar.setIconTextColor(ResumeTitleBarPos.Item.POS_RIGHT_2.ordinal(), getResources().getColor(R.color.line_gray));
        // Leaving by the back arrow drops both keys without saving, the same as
        // onFragmentBackPressed, so neither key keeps an entry after the editor closes unsaved.
        titleBar.setIcon(ResumeTitleBarPos.Item.POS_LEFT_BACK.ordinal(), R.drawable.icon_nav_arrow_left_normal, "", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DataManager.getInstance(getContext()).removeData(DataManagerKey.RESUME_EDUCATION_NEW);
                DataManager.getInstance(getContext()).removeData(DataManagerKey.RESUME_EDUCATION);

                gotoBack();
            }
        });
        itemEducation = (RelativeLayout) view.findViewById(R.id.item_education);
        itemEducation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current level is found by number and preselected in the sheet. If no level
                // matches, mCurrentType keeps its earlier value and that level is preselected
                // instead.
                ArrayList<BaseMenuType> checkList = new ArrayList<>();
                for (BaseMenuType item : mEducationTypes) {
                    if (mEducationInfo.getEducation() == item.getNo()) {
                        mCurrentType = item;
                    }
                }
                if (mCurrentType != null) {
                    checkList.add(mCurrentType);
                }
                setCustomBottomSheet(mEducationTypes, checkList, true, 1);
                final CustomBottomSheet customBottomSheet = getCustomBottomSheet();
                customBottomSheet.setBottomSheetTitle(getString(R.string.education_level));
                customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only the first checked level is used. initData runs again because the
                        // code changes which department and minor rows show and whether the major
                        // is fixed. With nothing checked, the sheet just closes.
                        if (bottomSheetCheckBoxAdapter.getDes() != null && bottomSheetCheckBoxAdapter.getDes().size() > 0) {
                            mCurrentType = bottomSheetCheckBoxAdapter.getDes().get(0);
                            mEducationInfo.setEducation(mCurrentType.getNo());
                            mEducationInfo.setEducationN(mCurrentType.getDes());
                            initData();
                        }
                        customBottomSheet.dismiss();
                    }
                });
                customBottomSheet.show();
            }
        });
        newEducation = (RelativeLayout) view.findViewById(R.id.resume_neweducation);
        newEducation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only reveals the minor row. No major number is added until a minor is picked in
                // the search.
                newEducation.setVisibility(View.GONE);
                layoutSecondmajor.setVisibility(View.VISIBLE);
            }
        });

        layoutSecondmajor = (RelativeLayout) view.findViewById(R.id.layout_minor);
        deleteMinor = (ImageView) view.findViewById(R.id.delete_minor);
        deleteMinor.setOnClickListener(myOnclickListener);

        itemGraduation = (ToggleButton) view.findViewById(R.id.item_graduation);
        // The tag is the value changeTab compares, so each toggle's tag must match the tab number
        // changeTab checks it for.
        itemGraduation.setTag(2);
        itemGraduation.setOnClickListener(onClickListener);
        itemNotGraduation = (ToggleButton) view.findViewById(R.id.item_notgraduation);
        itemNotGraduation.setTag(1);
        itemNotGraduation.setOnClickListener(onClickListener);
        itemInSchool = (ToggleButton) view.findViewById(R.id.item_inschool);
        itemInSchool.setTag(0);
        itemInSchool.setOnClickListener(onClickListener);
        // The stored EducationUp number, made non-negative, selects the tab. changeTab then writes
        // the graduation entry for that tab back into the entry; a stored 2 checks the first
        // toggle and reselects list position 0.
        changeTab(Math.abs(mEducationInfo.getEducationUp()));

        inputEducationLevel = (TextView) view.findViewById(R.id.input_education_level);
        inputSchool = (TextView) view.findViewById(R.id.input_school);
        inputSchool.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        layoutDepartment = (LinearLayout) view.findViewById(R.id.layout_department);
        inputDepartmentMajor = (TextView) view.findViewById(R.id.input_department_major);
        inputDepartmentSecond = (TextView) view.findViewById(R.id.input_minor);
        inputMajorName = (TextView) view.findViewById(R.id.input_major_name);
        inputSecondName = (EditText) view.findViewById(R.id.input_second_name);
        optionSystem = (RadioGroup) view.findViewById(R.id.option_system);
        // Each radio takes a fixed position in mEducationSystemTypes: daytime 0, night 1,
        // in-service 2. initData checks the radios by the stored numbers 1 (daytime), 2 (night)
        // and 4 (in-service), so the two mappings agree only while the list keeps those numbers at
        // those positions.
        optionSystem.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.school_daytime: {
                        mEducationInfo.setEducationSystem(mEducationSystemTypes.get(0).getNo());
                        mEducationInfo.setEducationSystemN(mEducationSystemTypes.get(0).getDes());
                        break;
                    }
                    case R.id.school_inservice: {
                        mEducationInfo.setEducationSystem(mEducationSystemTypes.get(2).getNo());
                        mEducationInfo.setEducationSystemN(mEducationSystemTypes.get(2).getDes());
                        break;
                    }
                    case R.id.school_nighttime: {
                        mEducationInfo.setEducationSystem(mEducationSystemTypes.get(1).getNo());
                        mEducationInfo.setEducationSystemN(mEducationSystemTypes.get(1).getDes());
                        break;
                    }
                }
            }
        });
        optionArea = (RadioGroup) view.findViewById(R.id.option_area);
        // Domestic takes position 0 and overseas position 1 of the district list. initData checks
        // them for the stored numbers 0 and 1.
        optionArea.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.school_domestic: {
                        mEducationInfo.setEducationDistrict(mEducationDistristTypes.get(0).getNo());
                        mEducationInfo.setEducationDistrictN(mEducationDistristTypes.get(0).getDes());
                        break;
                    }
                    case R.id.school_oversea: {
                        mEducationInfo.setEducationDistrict(mEducationDistristTypes.get(1).getNo());
                        mEducationInfo.setEducationDistrictN(mEducationDistristTypes.get(1).getDes());
                        break;
                    }
                }
            }
        });
        itemMajor = (RelativeLayout) view.findViewById(R.id.item_major);
        itemMajor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Preselects the department that matches the first major number, and skips this
                // when the major is empty or its first number is zero. RESUME_MAJOR is set to 0 so
                // searchPosition replaces the main major, and search type 11 sends the answer
                // there.
                ArrayList<BaseOptionType> majorListInfo = new ArrayList<>();
                if(mEducationInfo.getMajor()!=null && !mEducationInfo.getMajor().isEmpty()) {
                    String majorInfo[] = mEducationInfo.getMajor().split(",");
                    if (Integer.valueOf(majorInfo[0]) != 0) {
                        for (int i = 0; i < mEducationDepartmentTypes.size(); i++) {
                            BaseOptionType item = mEducationDepartmentTypes.get(i);
                            if (item.getNo() == Integer.valueOf(majorInfo[0])) {
                                majorListInfo.add(item);
                            }
                        }
                    }
                }
                DataManager.getInstance(getContext()).setData(DataManagerKey.RESUME_MAJOR, 0);
                searchTypeAndTrade(SharedPreferencesKey.MAJOR_LIST, majorListInfo, EditEducationFragment.this, 11, 1, false);
            }
        });
        itemMinor = (RelativeLayout) view.findViewById(R.id.item_minor);
        itemMinor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Works like the major row but for the second number, with RESUME_MAJOR set to 1
                // and search type 1001. A major with a single entry has no second number, so
                // nothing is preselected.
                ArrayList<BaseOptionType> majorListInfo = new ArrayList<>();
                String majorInfo[] = mEducationInfo.getMajor().split(",");
                if ((majorInfo.length > 1) && Integer.valueOf(majorInfo[1]) != 0) {
                    for (int i = 0; i < mEducationDepartmentTypes.size(); i++) {
                        BaseOptionType item = mEducationDepartmentTypes.get(i);
                        if (item.getNo() == Integer.valueOf(majorInfo[1])) {
                            majorListInfo.add(item);
                        }
                    }
                }
                DataManager.getInstance(getContext()).setData(DataManagerKey.RESUME_MAJOR, 1);
                searchTypeAndTrade(SharedPreferencesKey.MAJOR_LIST, majorListInfo, EditEducationFragment.this, 1001, 1, false);
            }
        });

        itemEnterDate = (RelativeLayout) view.findViewById(R.id.item_schoolentertime);
        // Both date rows open the same month picker. The second argument, 0 for the entry date and
        // 1 for the leaving date, tells setDateBottomSheet which date to write.
        itemEnterDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setDatePicker(mEducationInfo.getEducation_sdate(), 0);
            }
        });
        inputEnterDate = (TextView) view.findViewById(R.id.input_enterdate);

        itemEndDate = (RelativeLayout) view.findViewById(R.id.item_schoolendtime);
        itemEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setDatePicker(mEducationInfo.getEducation_edate(), 1);
            }
        });
        inputEndDate = (TextView) view.findViewById(R.id.input_enddate);

        initData();
    }

    @Override
    public void onResult(ResultHttpData rtnData) {
        super.onResult(rtnData);
        // Only the school list reply is handled here. 20083 is the tag getSchoolList passes to the
        // API; other replies go only to the base class.
        if (rtnData.getTag() == 20083 && rtnData.getRtnData() != null) {
            setListData((BaseOptionType[]) rtnData.getRtnData(), SharedPreferencesKey.SEARCH_SCHOOL_LIST);
        }
    }

    /**
     * Redraws the form from mEducationInfo. A null school means the entry was never filled in, and
     * clearData resets it. The visibility rules at the end run in both cases and override the row
     * visibility set inside the first branch.
     */
    private void initData() {
        //check data imformation
        if (mEducationInfo.getSchool() != null) {
            inputEducationLevel.setText(mEducationInfo.getEducationN());
            inputSchool.setText(mEducationInfo.getSchool());

            // Checking a radio fires optionSystem's listener when its state changes. The listener
            // rewrites the system number and name from the list entry at that radio's position.
            switch (mEducationInfo.getEducationSystem()) {
                case 1: {
                    RadioButton userRadioButton = (RadioButton) view.findViewById(R.id.school_daytime);
                    userRadioButton.setChecked(true);
                    break;
                }
                case 4: {
                    RadioButton userRadioButton = (RadioButton) view.findViewById(R.id.school_inservice);
                    userRadioButton.setChecked(true);
                    break;
                }
                case 2: {
                    RadioButton userRadioButton = (RadioButton) view.findViewById(R.id.school_nighttime);
                    userRadioButton.setChecked(true);
                    break;
                }
            }
            switch (mEducationInfo.getEducationDistrict()) {
                case 0: {
                    RadioButton userRadioButton = (RadioButton) view.findViewById(R.id.school_domestic);
                    userRadioButton.setChecked(true);
                    break;
                }
                case 1: {
                    RadioButton userRadioButton = (RadioButton) view.findViewById(R.id.school_oversea);
                    userRadioButton.setChecked(true);
                    break;
                }
            }
            // The names decide how many department rows show, and the descriptions fill the
            // free-text fields. A single empty description is skipped, so the main field is left
            // as it is.
            String majorNameList[] = mEducationInfo.getMajorN().split(",");
            String majorDesList[] = mEducationInfo.getMajorDes().split(",");
            if (mEducationInfo.getEducation() != 9) {//如果是通用不用顯示系所名稱
                itemMajor.setClickable(true);
                if (majorNameList.length == 2) {
                    inputDepartmentMajor.setText(majorNameList[0]);
                    inputDepartmentSecond.setText(majorNameList[1]);
                    newEducation.setVisibility(View.GONE);
                    layoutSecondmajor.setVisibility(View.VISIBLE);
                } else if (majorNameList.length == 1) {
                    inputDepartmentMajor.setText(majorNameList[0]);
                    newEducation.setVisibility(View.VISIBLE);
                    layoutSecondmajor.setVisibility(View.GONE);
                }

                if (majorDesList.length == 2) {
                    inputMajorName.setText(majorDesList[0]);
                    inputSecondName.setText(majorDesList[1]);
                } else if (majorDesList.length == 1 && !majorDesList[0].isEmpty()) {
                    inputMajorName.setText(majorDesList[0]);
                }
            } else { //如果是通用要設為綜合且不能點擊
                inputDepartmentMajor.setText(getString(R.string.resume_general_synthesis));
                if (majorDesList.length > 0) {
                    inputMajorName.setText(majorDesList[0]);
                }
                // For code 9 the major is forced to number 180101 with the general name and the
                // row stops responding to taps. A saved entry of that code therefore always
                // carries this major, and checkDataCanSave skips the major check for it.
                mEducationInfo.setMajor("180101");
                mEducationInfo.setMajorN(getString(R.string.resume_general_synthesis));
                itemMajor.setClickable(false);
            }
            // Dates are formatted only in this branch. The clearData path reaches this point
            // through its own call back into initData.
            setCalendarDate();
        } else {
            clearData();
        }
        // Codes 2, 7 and 9 hide both the add row and the minor row. Other codes show the minor row
        // when the names hold two entries and the add row otherwise.
        if (shouldEnterNewDepartment(mEducationInfo.getEducation())) {
            String majorInfo[] = mEducationInfo.getMajorN().split(",");
            if (majorInfo.length > 1) {
                newEducation.setVisibility(View.GONE);
                layoutSecondmajor.setVisibility(View.VISIBLE);
            } else {
                newEducation.setVisibility(View.VISIBLE);
                layoutSecondmajor.setVisibility(View.GONE);
            }
        } else {
            newEducation.setVisibility(View.GONE);
            layoutSecondmajor.setVisibility(View.GONE);
        }
        // Only code 1 hides the whole department section. checkDataCanSave skips the major check
        // for codes 1 and 9 to match.
        if (shouldEnterDepartment(mEducationInfo.getEducation())) {
            layoutDepartment.setVisibility(View.VISIBLE);
        } else {
            layoutDepartment.setVisibility(View.GONE);
        }
    }

    /**
     * Opens a year-month picker seeded from a stored yyyy/MM/dd string, or from the first day of
     * the current month when none is stored. The parsed date is moved one month back with
     * Date.setMonth before the picker gets it, so a January date rolls into December of the year
     * before. A string that fails to parse is only logged, and the picker opens with no selected
     * date or range set.
     */
    private void setDatePicker(String nowDate, final int type) {
        if (nowDate == null) {
            nowDate = "";
        }
        DateData dateData = new DateData();
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);//獲取年份 
        int month = c.get(Calendar.MONTH) + 1;//獲取月份，0表示1月份 
        int day = c.get(Calendar.DAY_OF_MONTH);//獲取當前天數

        if (nowDate.isEmpty()) {
            // Built without zero padding, so month 5 gives a string ending in /5/1. The yyyy/MM/dd
            // parser accepts the single-digit month because each field is separated by a slash.
            nowDate = year + "/" + month + "/" + 1;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        try {
            Date date = sdf.parse(nowDate);
            date.setMonth(date.getMonth() - 1);
            Date dateStart = sdf.parse("1970/01/01");
            Date dateEnd = sdf.parse("2100/12/01");
            dateData.setSelectDate(date);
            // The picker's range runs between two fixed dates, converted to longs by dateToLong.
            dateData.setStartDate(dateToLong(dateStart));
            dateData.setEndDate(dateToLong(dateEnd));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        final CustomDatePicker datePicker = new CustomDatePicker(getBaseActivity());
        // hide the day column so only year and month can be picked
        View daySpinner = datePicker.findViewById(getContext().getResources().getIdentifier("android:id/day", null, null));
        if (daySpinner != null) {
            daySpinner.setVisibility(View.GONE);
        }
        datePicker.setDefultDate(dateData);
        setDateBottomSheet(datePicker, type);
    }

    /**
     * A system back press drops both keys without saving, just as the back arrow does.
     */
    @Override
    public boolean onFragmentBackPressed() {
        DataManager.getInstance(getContext()).removeData(DataManagerKey.RESUME_EDUCATION_NEW);
        DataManager.getInstance(getContext()).removeData(DataManagerKey.RESUME_EDUCATION);
        return super.onFragmentBackPressed();
    }

    /**
     * Checks only the toggle whose tag equals type and stores the matching graduation entry as
     * EducationUp. The list position is |2 - type|: tab 2 uses entry 0, tab 1 entry 1, tab 0 entry
     * 2. If the list is too short, the toggles still change but EducationUp keeps its old value.
     */
    private void changeTab(int type) {
        itemGraduation.setChecked(type == 2);
        itemNotGraduation.setChecked(type == 1);
        itemInSchool.setChecked(type == 0);
        int level = Math.abs(2 - type);
        if (mEducationLevelTypes.size() > level) {
            mEducationInfo.setEducationUp(mEducationLevelTypes.get(level).getNo());
            mEducationInfo.setEducationUpN(mEducationLevelTypes.get(level).getDes());
        }
    }

    /**
     * Runs all three checks without stopping at the first failure, so every empty required field
     * is highlighted at once and more than one dialog can appear. The school must be non-empty,
     * the first major number must be non-empty unless the code is 1 or 9, and both dates must be
     * present with the start no later than the end.
     */
    private boolean checkDataCanSave() {
        boolean isSchool = true, isDepartment = true, isTime = true;
        //學校
        String inputSchoolStr = inputSchool.getText().toString();
        isSchool = !changeViewStatus(inputSchoolStr.isEmpty(), view.findViewById(R.id.layout_school), (TextView) view.findViewById(R.id.title_school_name), inputSchool, view.findViewById(R.id.educationedit_line2), (TextView) view.findViewById(R.id.educationedit_required2));
        //科系
        if (mEducationInfo.getEducation() != 1 && mEducationInfo.getEducation() != 9) {
            String[] majorNoArray = mEducationInfo.getMajor().split(",");
            if (majorNoArray[0].isEmpty()) {
                getBaseActivity().showDialog("", getString(R.string.please_write_major), getString(R.string.btn_ok), null);
                isDepartment = false;
            }
        }
        //入學離開日期
        String inputEnterDateStr = inputEnterDate.getText().toString(), inputEndDateStr = inputEndDate.getText().toString();
        isTime = checkSchoolTimeStatus(inputEnterDateStr.isEmpty(), inputEndDateStr.isEmpty(), view.findViewById(R.id.item_schoolentertime), view.findViewById(R.id.item_schoolendtime), (TextView) view.findViewById(R.id.title_schooltime), (TextView) view.findViewById(R.id.title_entertime), (TextView) view.findViewById(R.id.title_endtime), inputEnterDate, inputEndDate, view.findViewById(R.id.educationedit_line9), view.findViewById(R.id.educationedit_line10), (TextView) view.findViewById(R.id.educationedit_required3));
        if (isTime) {
            // The order check parses the stored date strings, not the displayed text, so it
            // compares yyyy/MM/dd values. Equal dates pass because only a start after the end
            // fails.
            Date inputStartCalendar = getCalendar(mEducationInfo.getEducation_sdate(), dateFormat).getTime(), inputEndCalendar = getCalendar(mEducationInfo.getEducation_edate(), dateFormat).getTime();
            if (inputStartCalendar.after(inputEndCalendar)) {
                getBaseActivity().showDialog(getBaseActivity().getString(R.string.tip_title), getBaseActivity().getString(R.string.school_graduation_error_small), getBaseActivity().getString(R.string.btn_ok), null);
                isTime = false;
            }
        }
        if (isSchool && isDepartment && isTime) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void searchPosition(int type, ArrayList<BaseOptionType> optReturn) {
        if (optReturn != null && optReturn.size() != 0) {
            switch (type) {
                case 11:
                case 1001: {
                    // RESUME_MAJOR holds 0 or 1, set by the row that opened the search. Without it
                    // the pick is ignored. It is removed once used, so a later result cannot reuse
                    // a stale index.
                    if (DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.RESUME_MAJOR) != null) {
                        int majorType = (int) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.RESUME_MAJOR);
                        String[] majorInfo = mEducationInfo.getMajor().split(",");
                        ArrayList<BaseOptionType> majorListInfo = new ArrayList<>();
                        // The stored major numbers are turned back into department options in the
                        // same order. A number with no matching department is dropped, so the
                        // rebuilt list can be shorter than the stored string.
                        if (!majorInfo[0].isEmpty()) {
                            for (int i = 0; i < majorInfo.length; i++) {
                                for (BaseOptionType item : mEducationDepartmentTypes) {
                                    if (Integer.valueOf(majorInfo[i]) == item.getNo()) {
                                        majorListInfo.add(item);
                                        break;
                                    }
                                }
                            }
                        }
                        // A first major, or a minor added to a single major, is appended;
                        // otherwise the pick replaces the entry at RESUME_MAJOR's index. With
                        // major 101 and a minor pick of 205 the list becomes 101,205; with 101,205
                        // and a main pick of 300 it becomes 300,205. With no stored major, a minor
                        // pick becomes the first entry.
                        if (majorListInfo.size() == 0 || (type == 1001 && majorListInfo.size() <= 1)) {
                            majorListInfo.add(optReturn.get(0));
                        } else {
                            majorListInfo.set(majorType, optReturn.get(0));
                        }
                        // Numbers and names are joined with commas in the same order, so the two
                        // strings stay parallel entry by entry.
                        String majorNoInfo = "", majorNameInfo = "";
                        for (int i = 0; i < majorListInfo.size(); i++) {
                            BaseOptionType item = majorListInfo.get(i);
                            majorNoInfo += item.getNo();
                            majorNameInfo += item.getName();
                            if (i < majorListInfo.size() - 1) {
                                majorNoInfo += ",";
                                majorNameInfo += ",";
                            }
                        }
                        mEducationInfo.setMajor(majorNoInfo);
                        mEducationInfo.setMajorN(majorNameInfo);
                        DataManager.getInstance(getBaseActivity()).removeData(DataManagerKey.RESUME_MAJOR);

                        String[] majorNameInfoArray = mEducationInfo.getMajorN().split(",");
                        if (majorNameInfoArray.length == 2) {
                            inputDepartmentMajor.setText(majorNameInfoArray[0]);
                            inputDepartmentSecond.setText(majorNameInfoArray[1]);
                            newEducation.setVisibility(View.GONE);
                            layoutSecondmajor.setVisibility(View.VISIBLE);
                        } else if (majorNameInfoArray.length == 1) {
                            inputDepartmentMajor.setText(majorNameInfoArray[0]);
                            newEducation.setVisibility(View.VISIBLE);
                            layoutSecondmajor.setVisibility(View.GONE);
                        }
                    }
                    break;
                }
                case 1003:
                case 1004:
                case 1005: {
                    // The school name comes from the last option in the result, and initData
                    // redraws the form with it.
                    mEducationInfo.setSchool(optReturn.get(optReturn.size() - 1).getName());
                    initData();
                    break;
                }
            }
        }
    }

    /**
     * Wraps the picker in a bottom sheet. Its confirm button writes the picked date string to the
     * start date for type 0 and to the end date for any other type, then refreshes both date rows
     * through setCalendarDate.
     */
    private void setDateBottomSheet(final CustomDatePicker datePicker, final int type) {
        final CustomBottomSheet datesBottomSheet = new CustomBottomSheet(getBaseActivity(), 0, datePicker);
        datesBottomSheet.getCheckButton().setSelected(true);
        datesBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String date = datePicker.getSelectDate();
                if (type == 0) {
                    mEducationInfo.setEducation_sdate(date);
                } else {
                    mEducationInfo.setEducation_edate(date);
                }
                setCalendarDate();
                datesBottomSheet.dismiss();
            }
        });
        datesBottomSheet.getRightTextView().setVisibility(View.INVISIBLE);
        datesBottomSheet.show();
    }

    private boolean shouldEnterDepartment(int education) {
        return education != 1;
    }

    /**
     * Paints both date rows as errors when either date is empty and as normal otherwise. Any view
     * argument may be null and is then skipped. Returns true exactly when both dates are present.
     */
    private boolean checkSchoolTimeStatus(boolean isStartTimeEmpty, boolean isEndTimeEmpty, View itemEnterTime, View itemEndTime, TextView titleSchoolTime, TextView titleEnterTime, TextView titleEndTime, TextView inputEnterTime, TextView inputEndTime, View lineEnterTime, View lineEndTime, TextView requiredTime) {
        boolean status = false;
        if (isStartTimeEmpty || isEndTimeEmpty) {
            if (itemEnterTime != null) {
                itemEnterTime.setBackgroundColor(getResources().getColor(R.color.needbackgrounderror));
            }
            if (itemEndTime != null) {
                itemEndTime.setBackgroundColor(getResources().getColor(R.color.needbackgrounderror));
            }
            if (titleSchoolTime != null) {
                titleSchoolTime.setTextColor(getResources().getColor(R.color.needtexterror));
            }
            if (titleEnterTime != null) {
                titleEnterTime.setTextColor(getResources().getColor(R.color.needtexterror));
            }
            if (titleEndTime != null) {
                titleEndTime.setTextColor(getResources().getColor(R.color.needtexterror));
            }
            if (inputEnterTime != null) {
                inputEnterTime.setBackgroundColor(getResources().getColor(R.color.needbackgrounderror));
            }
            if (inputEndTime != null) {
                inputEndTime.setBackgroundColor(getResources().getColor(R.color.needbackgrounderror));
            }
            if (lineEnterTime != null) {
                lineEnterTime.setBackgroundColor(getResources().getColor(R.color.needtexterror));
            }
            if (lineEndTime != null) {
                lineEndTime.setBackgroundColor(getResources().getColor(R.color.needtexterror));
            }
            if (requiredTime != null) {
                requiredTime.setVisibility(View.VISIBLE);
            }
        } else {
            if (itemEnterTime != null) {
                itemEnterTime.setBackgroundColor(getResources().getColor(R.color.white));
            }
            if (itemEndTime != null) {
                itemEndTime.setBackgroundColor(getResources().getColor(R.color.white));
            }
            if (titleSchoolTime != null) {
                titleSchoolTime.setTextColor(getResources().getColor(R.color.gray));
            }
            if (titleEnterTime != null) {
                titleEnterTime.setTextColor(getResources().getColor(R.color.gray));
            }
            if (titleEndTime != null) {
                titleEndTime.setTextColor(getResources().getColor(R.color.gray));
            }
            if (inputEnterTime != null) {
                inputEnterTime.setBackgroundColor(getResources().getColor(R.color.white));
            }
            if (inputEndTime != null) {
                inputEndTime.setBackgroundColor(getResources().getColor(R.color.white));
            }
            if (lineEnterTime != null) {
                lineEnterTime.setBackgroundColor(getResources().getColor(R.color.line));
            }
            if (lineEndTime != null) {
                lineEndTime.setBackgroundColor(getResources().getColor(R.color.line));
            }
            if (requiredTime != null) {
                requiredTime.setVisibility(View.GONE);
            }
            status = true;
        }
        if (!isStartTimeEmpty && !isEndTimeEmpty) {
            status = true;
        }
        return status;
    }

    /**
     * Codes 2, 7 and 9 take no minor; initData hides both the add row and the minor row for them.
     */
    private boolean shouldEnterNewDepartment(int education) {
        return education != 2 && education != 7 && education != 9;
    }

    /**
     * Resets the entry to code 0 with the choose text, tab 2 when the graduation list holds number
     * 2, the system numbered 1, the district numbered 0, and an empty school, majors and dates. If
     * a list lacks that number, the field keeps its old value.
     */
    private void clearData() {
        mEducationInfo.setEducation(0);
        mEducationInfo.setEducationN(getBaseActivity().getString(R.string.choose));
        for (BaseMenuType level : mEducationLevelTypes) {
            if (level.getNo() == 2) {
                changeTab(level.getNo());
                break;
            }
        }
        for (BaseMenuType item : mEducationSystemTypes) {
            if (item.getNo() == 1) {
                mEducationInfo.setEducationSystem(item.getNo());
                mEducationInfo.setEducationSystemN(item.getDes());
                break;
            }
        }
        for (BaseMenuType item : mEducationDistristTypes) {
            if (item.getNo() == 0) {
                mEducationInfo.setEducationDistrict(item.getNo());
                mEducationInfo.setEducationDistrictN(item.getDes());
                break;
            }
        }
        mEducationInfo.setSchool("");
        mEducationInfo.setMajor("");
        mEducationInfo.setMajorN("");
        mEducationInfo.setMajorDes("");
        mEducationInfo.setEducation_sdate("");
        mEducationInfo.setEducation_edate("");
        // Checking these radios also fires their listeners when the state changes, and the
        // listeners write position 0 of the system and district lists into the entry.
        inputEducationLevel.setText(mEducationInfo.getEducationN());
        RadioButton userRadioButtonSystem = (RadioButton) view.findViewById(R.id.school_daytime);
        userRadioButtonSystem.setChecked(true);
        RadioButton userRadioButtonArea = (RadioButton) view.findViewById(R.id.school_domestic);
        userRadioButtonArea.setChecked(true);
        newEducation.setVisibility(View.VISIBLE);
        layoutSecondmajor.setVisibility(View.GONE);
        // initData runs again with the school now an empty string, which is not null, so it draws
        // the empty form without calling clearData again.
        initData();
    }

    /**
     * The reply arrives in onResult with tag 20083, and mSchoolType must already be set by the
     * school row.
     */
    private void getSchoolList() {
        ApiManager.getInstance().getSchoolList(20083, this);
    }

    /**
     * The returned schools are cached as JSON under the key, and then the search is opened with
     * the type the school row computed and an empty preselection. Exceptions are swallowed, and in
     * that case no search opens.
     */
    private void setListData(BaseOptionType[] rtnSchoolTypes, String key) {
        if (rtnSchoolTypes != null && rtnSchoolTypes.length != 0) {
            try {
                Gson gson = new Gson();
                ArrayList<BaseOptionType> arrayList = new ArrayList<>(Arrays.asList(rtnSchoolTypes));
                ArrayList<BaseOptionType> checkList = new ArrayList<>();
                String listString = gson.toJson(arrayList);
                // Stored under the same key and flag the school row reads, so later taps open the
                // search from this cache instead of calling the API.
                dataManager.setData(key, listString, true);
                searchTypeAndTrade(SharedPreferencesKey.SEARCH_SCHOOL_LIST, checkList, EditEducationFragment.this, mSchoolType, 1, true);
            } catch (Exception e) {
                e.getStackTrace();
            }
        }
    }

    /**
     * Shows each stored date in the display pattern, or blank text for an empty string. The
     * Calendar fields are updated only for non-empty dates.
     */
    private void setCalendarDate() {
        String startDate = mEducationInfo.getEducation_sdate();
        if (!startDate.isEmpty()) {
            mCurStartCalendar = getCalendar(startDate, dateFormat);
            inputEnterDate.setText(getCalendarString(mCurStartCalendar, displayDateFormat));
        } else {
            inputEnterDate.setText("");
        }
        String endDate = mEducationInfo.getEducation_edate();
        if (!endDate.isEmpty()) {
            mCurEndCalendar = getCalendar(endDate, dateFormat);
            inputEndDate.setText(getCalendarString(mCurEndCalendar, displayDateFormat));
        } else {
            inputEndDate.setText("");
        }
    }
}
