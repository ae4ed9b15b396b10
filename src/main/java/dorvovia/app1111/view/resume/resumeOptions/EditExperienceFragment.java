/*
 * Edits one work-experience entry of a resume. The entry is a WorkDetailInfo passed to the
 * constructor and changed in place as the user picks values. initView binds the layout and click
 * handlers, and initData repaints every field from the model; nearly every change calls initData
 * again so the screen follows the model. The industry, area, salary and duty sub-pages return
 * results through callbacks and DataManager entries, which onResume merges. The confirm button
 * validates through checkDataSave, then writes the model back under whichever experience key
 * exists before going back.
 */
package dorvovia.app1111.view.resume.resumeOptions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.CustomLib.view.CustomBottomSheet.CustomBottomSheet;
import com.lorderel.CustomLib.view.MultiPicker.DateData;
import com.lorderel.api.data.JobData.SearchData;
import com.lorderel.api.data.JobPost.BaseMenuType;
import com.lorderel.api.data.JobPost.BaseOptionType;
import com.lorderel.api.data.JobPost.WorkDetailInfo;

import dorvovia.app1111.ChangeType;
import dorvovia.app1111.InterViewCallback.BackSaveResumeListener;
import dorvovia.app1111.InterViewCallback.EditJobCatogoryListener;
import dorvovia.app1111.InterViewCallback.SearchCallback;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.CustomView.CustomDatePicker;
import dorvovia.app1111.view.Search.Area.SearchJobAreaFragment;
import dorvovia.app1111.view.resume.ResumeBaseFragment;
import dorvovia.app1111.view.resume.ResumeTitleBar;
import dorvovia.app1111.view.resume.ResumeTitleBarPos;
import dorvovia.app1111.view.resume.data.ResumeDutyData;
import dorvovia.app1111.view.resume.data.ResumeSalaryData;
import dorvovia.app1111.view.resume.dataitem.CategoryItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class EditExperienceFragment extends ResumeBaseFragment {

    /**
     * Storage format of the start and end dates kept in the model; initData parses them with it,
     * while displayDateFormat is only used to format them for the screen.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.TAIWAN);
    /**
     * Placeholder used when a stored date is missing; initData compares against it to show the
     * please-select text instead of a formatted date.
     */
    private final String defaultDateStr = "1911/01/01";
    /**
     * Menu choices loaded once in onCreate and offered by the bottom sheets and the area lookup.
     */
    private ArrayList<BaseMenuType> mJobTypes, mCompanyScaleTypes, mStaffTypes;
    private ArrayList<BaseOptionType> mCityTypes;
    /**
     * Current single pick for each bottom sheet; initView seeds them from the model when they are
     * null, and each sheet's confirm button replaces them.
     */
    private BaseMenuType mCurrentJobType, mCurrentCompanyScaleType, mCurrentStaffType;
    private RadioGroup jobStatus;
    private View layoutWorkkind, layoutCompanyName, layoutIndustryKind, layoutJobName, layoutworkingTime;
    private View layoutStartdate, layoutEnddate, layoutJobspace, layoutSalarypay;
    private View layoutCompanyscale, layoutManagerpeople;
    /**
     * Required markers and the divider lines below are numbered to match the rows validated in
     * checkDataSave.
     */
    private TextView inputWorkkind, required1, required2, required3, required4, required5, required6, required7;
    private TextView inputIndustryKind, inputJobstartdate, inputJobenddate, inputWorkspace;
    private EditText inputJobName, inputJobdes, inputCompanyName;
    private TextView inputSalarypay, inputCompanyscale, inputManagerpeople, categoryCount;
    private Switch hideSalary, showCompanyName;
    private View line1, line2, line3, line4, line5, line6, line7;
    private View newJobcategory;
    private LinearLayout listJobCategory;
    private Calendar mCurStartCalendar, mCurEndCalendar;
    private WorkDetailInfo mWorkDetailInfo;
    /**
     * Rebuilt on every initData call from a string resource, so the shown date pattern follows the
     * app's text resources rather than dateFormat.
     */
    private SimpleDateFormat displayDateFormat;
    /**
     * Set by the salary callback; onResume only tests it for null and then reads the salary values
     * from the RESUME_SALARY DataManager entry, not from this object.
     */
    private ResumeSalaryData mData;
    private ResumeTitleBar titleBar;

    /**
     * Copied from the model in initData and read by setSalaryString to build the salary text.
     */
    private int salary_year, salary_months, salary_bonus, salaryType, salaryNum;
    /**
     * Root view inflated once and kept, so coming back to this fragment rebinds the same widgets
     * instead of inflating a new layout.
     */
    private View view;

    /**
     * The entry is edited in place; the confirm handler stores this same object back into
     * DataManager.
     */
    public EditExperienceFragment(WorkDetailInfo mWorkDetailInfo) {
        this.mWorkDetailInfo = mWorkDetailInfo;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loads the three bottom-sheet menus by their numeric list codes, plus the city list used
        // to preselect the work area.
        mJobTypes = ChangeType.getInstance(getContext()).getResumeMenuTypeList(19);
        mCompanyScaleTypes = ChangeType.getInstance(getContext()).getResumeMenuTypeList(20);
        mStaffTypes = ChangeType.getInstance(getContext()).getResumeMenuTypeList(21);
        mCityTypes = ChangeType.getInstance(getContext()).getCityList();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (view == null) {
            view = inflater.inflate(R.layout.view_resume_edit_experience, container, false);
        }
        // initView runs on every onCreateView, even with the retained view, so listeners and
        // contents are rebuilt from the model and the mCurrent picks.
        initView();
        return view;
    }

    /**
     * Receives picker results; the fromID tells which model field the first returned option fills.
     */
    private SearchCallback searchCallback = new SearchCallback() {
        @Override
        public void searchPosition(int fromID, ArrayList<BaseOptionType> arrayList) {
            // When the picker returns nothing, this placeholder with number -1 and an empty name
            // replaces the selection, which then fails checkDataSave's <= 0 test for industry or
            // city.
            BaseOptionType item = new BaseOptionType(-1, -1, "");
            if(arrayList != null && arrayList.size() > 0) {
                item = arrayList.get(0);
            }

            if (fromID == 3) {
                // 產業別
                mWorkDetailInfo.setCorp_trade(item.getNo());
                mWorkDetailInfo.setCorp_tradeN(item.getName());
                // Repaint so the new label shows; initData first copies typed text into the model
                // so it is not lost.
                initData();
            } else if (fromID == 1002) {
                // 工作地點
                mWorkDetailInfo.setCorp_city(item.getNo());
                // The city label joins getNameB() and getName() with nothing in between.
                mWorkDetailInfo.setCorp_cityN(item.getNameB() + item.getName());
                initData();
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // The activity's title is hidden because this page draws its own ResumeTitleBar.
        this.getBaseActivity().noTitle();
        // Once mData is set it stays set, so each later onResume copies the RESUME_SALARY values
        // into the model again.
        if (mData != null) {
            ResumeSalaryData salaryData = (ResumeSalaryData) DataManager.getInstance(this.getContext()).getData(DataManagerKey.RESUME_SALARY);
            mWorkDetailInfo.setCorp_salary_type(salaryData.getSalaryType());
            mWorkDetailInfo.setCorp_salary(salaryData.getSalaryMonth());
            mWorkDetailInfo.setCorp_salary_year(salaryData.getSalaryYear());
            mWorkDetailInfo.setCorp_salary_bonus(salaryData.getSalaryBonus());
            mWorkDetailInfo.setCorp_salary_months(salaryData.getSalarySafeMonths());
            initData();
        }
        // RESUME_DATABISEDITED holds the list position a duty edit targets: a duty row's click
        // stores its row index, the add button stores the current entry count.
        if (DataManager.getInstance(this.getContext()).getData(DataManagerKey.RESUME_DATABISEDITED) != null) {
            if (DataManager.getInstance(this.getContext()).getData(DataManagerKey.RESUME_CATEGORY) != null) {
                ResumeDutyData ResumeDutyData = (ResumeDutyData) DataManager.getInstance(this.getContext()).getData(DataManagerKey.RESUME_CATEGORY);
                int num = (Integer) DataManager.getInstance(this.getContext()).getData(DataManagerKey.RESUME_DATABISEDITED);
                // The three comma lists are parallel, position i of each belonging to one duty
                // entry; the first array holds ids, the second names, the third months, matching
                // the lists they fill. Splitting an empty string gives one empty element, hence
                // the test on element 0.
                String[] CorpDutyNArray = mWorkDetailInfo.getCorp_duty().split(",");
                String[] CorpMonthArray = mWorkDetailInfo.getCorp_dutyN().split(",");
                String[] CorpMonthNArray = mWorkDetailInfo.getCorp_month().split(",");
                ArrayList<String> Corpduty = new ArrayList<>();
                ArrayList<String> CorpDutyN = new ArrayList<>();
                ArrayList<String> CorpMonth = new ArrayList<>();
                if (!CorpDutyNArray[0].isEmpty()) {
                    Corpduty.addAll(Arrays.asList(CorpDutyNArray));
                    CorpDutyN.addAll(Arrays.asList(CorpMonthArray));
                    CorpMonth.addAll(Arrays.asList(CorpMonthNArray));
                } else {
                    // Worked case: with no duties the add button stored 1, because an empty string
                    // splits into one element, so the position is lowered to 0 here; 0 then equals
                    // the empty list size and the branch below appends.
                    if (num > 0) {
                        num--;
                    }
                    DataManager.getInstance(this.getContext()).setData(DataManagerKey.RESUME_DATABISEDITED, num);
                }

                // A position equal to the list size appends a new entry, for example position 2
                // with two duties adds a third; a smaller non-negative position overwrites that
                // entry in all three lists at once.
                if (num == Corpduty.size()) {
                    Corpduty.add(String.valueOf(ResumeDutyData.getDutyID()));
                    CorpDutyN.add(ResumeDutyData.getDutyName());
                    CorpMonth.add(String.valueOf(ResumeDutyData.getTime()));
                } else if (num >= 0) {
                    try {
                        Corpduty.set(num, String.valueOf(ResumeDutyData.getDutyID()));
                        CorpDutyN.set(num, ResumeDutyData.getDutyName());
                        CorpMonth.set(num, String.valueOf(ResumeDutyData.getTime()));
                    } catch (Exception e) {
                        e.getStackTrace();
                    }
                }
                // getStrings, from the base class, turns each list back into the stored string
                // form before the model is updated and repainted.
                mWorkDetailInfo.setCorp_duty(getStrings(Corpduty));
                mWorkDetailInfo.setCorp_dutyN(getStrings(CorpDutyN));
                mWorkDetailInfo.setCorp_month(getStrings(CorpMonth));
                initData();
                // Only the category entry is cleared inside this branch; the edit position below
                // is cleared in every case, so a stale position cannot steer a later edit.
                DataManager.getInstance(this.getContext()).removeData(DataManagerKey.RESUME_CATEGORY);
            }
            DataManager.getInstance(this.getContext()).removeData(DataManagerKey.RESUME_DATABISEDITED);
        }
    }

    /**
     * Binds widgets and listeners and ends with initData; the three preselection lists are built
     * once per call and captured by the bottom-sheet handlers.
     */
    private void initView() {
        final ArrayList<BaseMenuType> jobtypedesList = new ArrayList<>();
        ArrayList<BaseMenuType> companyscaleList = new ArrayList<>();
        final ArrayList<BaseMenuType> stafflist = new ArrayList<>();
        // Preselection comes from the last bottom-sheet pick if any, else from the model's stored
        // role when that role has a name.
        if (mCurrentJobType != null) {
            jobtypedesList.add(mCurrentJobType);
        } else if (mWorkDetailInfo != null && !mWorkDetailInfo.getCorp_roleN().isEmpty()) {
            mCurrentJobType = new BaseMenuType(mWorkDetailInfo.getCorp_role(), mWorkDetailInfo.getCorp_roleN());
            jobtypedesList.add(mCurrentJobType);
        }

        if (mCurrentCompanyScaleType != null) {
            companyscaleList.add(mCurrentCompanyScaleType);
        } else if (mWorkDetailInfo != null) {
            mCurrentCompanyScaleType = new BaseMenuType(mWorkDetailInfo.getCorp_scale(),
                    mWorkDetailInfo.getCorp_scaleN());
            companyscaleList.add(mCurrentCompanyScaleType);
        }

        // This branch and the rest of initView read mWorkDetailInfo without a null test, so the
        // fragment must be built with a non-null entry.
        if (mCurrentStaffType != null) {
            stafflist.add(mCurrentStaffType);
        } else {
            mCurrentStaffType = new BaseMenuType(mWorkDetailInfo.getCorp_staff(),
                    mWorkDetailInfo.getCorp_staffN());
            stafflist.add(mCurrentStaffType);
        }
        titleBar = (ResumeTitleBar) view.findViewById(R.id.titlebar_experience);
        titleBar.setIcon(ResumeTitleBarPos.Item.POS_LEFT_BACK.ordinal(), R.drawable.icon_nav_arrow_left_normal, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow removes both experience keys, matching onFragmentBackPressed, so
                // hardware back and the arrow leave the same DataManager state.
                DataManager.getInstance(EditExperienceFragment.this.getContext()).removeData(DataManagerKey.RESUME_EXPERIENCE_DEATIL);
                DataManager.getInstance(EditExperienceFragment.this.getContext()).removeData(DataManagerKey.RESUME_EXPERIENCE_DEATIL_NEW);
                EditExperienceFragment.this.gotoBack();
            }
        });
        titleBar.setIcon(ResumeTitleBarPos.Item.POS_RIGHT_1.ordinal(), null, this.getBaseActivity().getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is saved unless checkDataSave passes; it marks every failing field in
                // one pass.
                if (EditExperienceFragment.this.checkDataSave()) {
                    // Typed text is copied into the model first, since the EditTexts are not bound
                    // to it directly.
                    EditExperienceFragment.this.saveEdittextData();
                    // Re-reads the switch so the stored flag and label follow its current state:
                    // checked stores 0 with the open text, unchecked stores 1 with the hide text.
                    if (showCompanyName.isChecked()) {
                        mWorkDetailInfo.setCorp_hidden(0);
                        mWorkDetailInfo.setCorp_hiddenN(EditExperienceFragment.this.getBaseActivity().getString(R.string.open));
                    } else {
                        mWorkDetailInfo.setCorp_hidden(1);
                        mWorkDetailInfo.setCorp_hiddenN(getBaseActivity().getString(R.string.hide));
                    }
                    // The model goes back under the NEW key when that key exists, otherwise under
                    // the detail key; if neither exists nothing is stored, yet the edited flag
                    // below is still set.
                    if (DataManager.getInstance(EditExperienceFragment.this.getContext()).getData(DataManagerKey.RESUME_EXPERIENCE_DEATIL_NEW) != null) {
                        DataManager.getInstance(EditExperienceFragment.this.getContext()).setData(DataManagerKey.RESUME_EXPERIENCE_DEATIL_NEW, mWorkDetailInfo);
                    } else if (DataManager.getInstance(EditExperienceFragment.this.getContext()).getData(DataManagerKey.RESUME_EXPERIENCE_DEATIL) != null) {
                        DataManager.getInstance(EditExperienceFragment.this.getContext()).setData(DataManagerKey.RESUME_EXPERIENCE_DEATIL, mWorkDetailInfo);
                    }

                    // RESUME_DATAISEDITED is a different key from RESUME_DATABISEDITED, which
                    // holds duty edit positions.
                    DataManager.getInstance(EditExperienceFragment.this.getContext()).setData(DataManagerKey.RESUME_DATAISEDITED, true);
                    EditExperienceFragment.this.gotoBack();
                }
            }
        });
        titleBar.setIconTextColor(ResumeTitleBarPos.Item.POS_RIGHT_1.ordinal(), getResources().getColor(R.color.blue_green));
        titleBar.setTitleText(this.getBaseActivity().getString(R.string.resume_work_experience));
        jobStatus = (RadioGroup) view.findViewById(R.id.jobstatus);
        // Any onjob value other than 0 checks the in-service button.
        if (mWorkDetailInfo.getCorp_onjob() == 0) {
            jobStatus.check(R.id.btn_leaved);
        } else {
            jobStatus.check(R.id.btn_inservice);
        }
        jobStatus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
                // Each button writes both the number and its label text; the number drives the
                // end-date visibility below.
                switch (checkId) {
                    case R.id.btn_inservice:    // 在職中
                        mWorkDetailInfo.setCorp_onjob(1);
                        mWorkDetailInfo.setCorp_onjobN(EditExperienceFragment.this.getBaseActivity().getString(R.string.inwork));
                        break;
                    case R.id.btn_leaved:
                        mWorkDetailInfo.setCorp_onjob(0);
                        mWorkDetailInfo.setCorp_onjobN(EditExperienceFragment.this.getBaseActivity().getString(R.string.notinwork));
                        break;
                    default:
                        break;
                }

                // Being in service hides the end-date row, and checkDataSave then treats the end
                // date as present.
                if (mWorkDetailInfo.getCorp_onjob() == 1) {
                    layoutEnddate.setVisibility(View.GONE);
                } else {
                    layoutEnddate.setVisibility(View.VISIBLE);
                }
            }
        });



        //通用形態
        layoutWorkkind = view.findViewById(R.id.layout_workkind);
        layoutWorkkind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCustomBottomSheet(mJobTypes, jobtypedesList, true, 1);
                // setCustomBottomSheet, getCustomBottomSheet and bottomSheetCheckBoxAdapter belong
                // to the base class; the confirm handler below reads the adapter's chosen items.
                final CustomBottomSheet customBottomSheet = getCustomBottomSheet();
                customBottomSheet.setBottomSheetTitle(EditExperienceFragment.this.getBaseActivity().getString(R.string.job_nature));
                customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the first chosen item is used; with no choice the model keeps its
                        // role and the sheet just closes.
                        if (bottomSheetCheckBoxAdapter.getDes() != null && bottomSheetCheckBoxAdapter.getDes().size() > 0) {
                            mCurrentJobType = bottomSheetCheckBoxAdapter.getDes().get(0);
                            // The role number gates the salary and duty editors, which do nothing
                            // or show a prompt while it is 0.
                            mWorkDetailInfo.setCorp_role(mCurrentJobType.getNo());
                            mWorkDetailInfo.setCorp_roleN(mCurrentJobType.getDes());
                            initData();
                        }
                        customBottomSheet.dismiss();
                    }
                });
                customBottomSheet.show();
            }
        });


        //公司名稱
        layoutCompanyName = view.findViewById(R.id.layout_companyname);

        //產業別
        layoutIndustryKind = view.findViewById(R.id.layout_industrykind);
        layoutIndustryKind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current industry is passed as preselection only when it has a name; the 3
                // passed below matches the industry branch of searchCallback.
                ArrayList<BaseOptionType> data = new ArrayList<>();
                if(!mWorkDetailInfo.getCorp_tradeN().isEmpty())
                    data.add(new BaseOptionType(mWorkDetailInfo.getCorp_trade(), mWorkDetailInfo.getCorp_tradeN()));
                // backSaveListener lets the search page restore this fragment as the back-press
                // listener.
                searchTypeAndTrade(SharedPreferencesKey.TRADE_LIST, data, searchCallback, 3, 1, false, backSaveListener);
            }
        });

        //職稱
        layoutJobName = view.findViewById(R.id.layout_jobname);

        //工作內容
        listJobCategory = (LinearLayout) view.findViewById(R.id.list_jobcategory);
        // The add-duty button; initData sets its visibility and click handler on every repaint.
        newJobcategory = view.findViewById(R.id.new_jobcategory);


        //工作起迄年月
        layoutworkingTime = view.findViewById(R.id.layout_workingtime);
        //起

        layoutStartdate = view.findViewById(R.id.layout_startdate);
        layoutStartdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the month picker on the stored start date; flag 0 sends the picked value
                // to the start date.
                setDatePicker(mWorkDetailInfo.getCorp_sdate(), 0);
            }
        });

        //迄
        layoutEnddate = view.findViewById(R.id.layout_enddate);
        layoutEnddate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flag 1 sends the picked value to the end date.
                setDatePicker(mWorkDetailInfo.getCorp_edate(), 1);
            }
        });

        //工作地點
        layoutJobspace = view.findViewById(R.id.layout_jobspace);
        layoutJobspace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the area picker's preselection from the stored city number; the loop
                // stops at the first city in mCityTypes with that number.
                SearchData searchData = new SearchData();
                ArrayList<BaseOptionType> areaList = new ArrayList<>();
                for (int i = 0; i < mCityTypes.size(); i++) {
                    if (mWorkDetailInfo.getCorp_city() == mCityTypes.get(i).getNo()) {
                        areaList.add(mCityTypes.get(i));
                        break;
                    }
                }
                // Both branches store a SearchData under RESUME_CONTACT_AREA, so an earlier
                // selection left there is replaced; without a match the stored data has no area
                // list set.
                if (areaList.size() > 0) {
                    searchData.setAreaList(areaList);
                    DataManager.getInstance(getContext()).setData(DataManagerKey.RESUME_CONTACT_AREA, searchData); //傳值
                } else {
                    DataManager.getInstance(getContext()).setData(DataManagerKey.RESUME_CONTACT_AREA, searchData); //清除
                }
                // searchCallback is handed along so the chosen city comes back through it and
                // repaints the form.
                gotoNextPage(SearchJobAreaFragment.newInstance(searchCallback, DataManagerKey.RESUME_CONTACT_AREA), true, true);
            }
        });

        //薪水待遇
        layoutSalarypay = view.findViewById(R.id.layout_salarypay);
        layoutSalarypay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Salary can only be edited after a job type is chosen; otherwise the tap does
                // nothing.
                if (mWorkDetailInfo.getCorp_role() != 0) {
                    // The current salary fields are packed with the role and passed through
                    // RESUME_SALARY; the listener given to the editor leads, through its salary
                    // callback, to mData and onResume.
                    ResumeSalaryData salaryData = new ResumeSalaryData(mWorkDetailInfo.getCorp_role(), mWorkDetailInfo.getCorp_salary_type(), mWorkDetailInfo.getCorp_salary(), mWorkDetailInfo.getCorp_salary_year(), mWorkDetailInfo.getCorp_salary_months(), mWorkDetailInfo.getCorp_salary_bonus());
                    DataManager.getInstance(EditExperienceFragment.this.getContext()).setData(DataManagerKey.RESUME_SALARY, salaryData);
                    EditSalaryFragment salaryFragment = new EditSalaryFragment();
                    salaryFragment.setEditJobCatogoryListener(editJobCatogoryListener);
                    EditExperienceFragment.this.gotoNextPage(salaryFragment, true, true);
                }
            }
        });

        //薪資待遇隱藏
        hideSalary = (Switch) view.findViewById(R.id.hide_salary);
        // Checked means the salary is shown: hidden 0 with the open label, while unchecked stores
        // 1 with the hide label.
        hideSalary.setChecked(mWorkDetailInfo.getCorp_salary_hidden() == 0);
        hideSalary.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mWorkDetailInfo.setCorp_salary_hidden(0);
                    mWorkDetailInfo.setCorp_salary_hiddenN(EditExperienceFragment.this.getBaseActivity().getString(R.string.open));
                } else {
                    mWorkDetailInfo.setCorp_salary_hidden(1);
                    mWorkDetailInfo.setCorp_salary_hiddenN(EditExperienceFragment.this.getBaseActivity().getString(R.string.hide));
                }
            }
        });

        //公司規模
        layoutCompanyscale = view.findViewById(R.id.layout_companyscale);
        layoutCompanyscale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same single-pick flow as the job type sheet, using the company scale menu and
                // its preselection list.
                setCustomBottomSheet(mCompanyScaleTypes, companyscaleList, true, 1);
                final CustomBottomSheet customBottomSheet = getCustomBottomSheet();
                customBottomSheet.setBottomSheetTitle(EditExperienceFragment.this.getBaseActivity().getString(R.string.employee_count));
                customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bottomSheetCheckBoxAdapter.getDes() != null && bottomSheetCheckBoxAdapter.getDes().size() > 0) {
                            mCurrentCompanyScaleType = bottomSheetCheckBoxAdapter.getDes().get(0);
                            mWorkDetailInfo.setCorp_scale(mCurrentCompanyScaleType.getNo());
                            mWorkDetailInfo.setCorp_scaleN(mCurrentCompanyScaleType.getDes());
                            initData();
                        }
                        customBottomSheet.dismiss();
                    }
                });
                customBottomSheet.show();
            }
        });

        //管理人數
        layoutManagerpeople = view.findViewById(R.id.layout_managerpeople);
        layoutManagerpeople.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same single-pick flow again, for the managed staff count.
                setCustomBottomSheet(mStaffTypes, stafflist, true, 1);
                final CustomBottomSheet customBottomSheet = getCustomBottomSheet();
                customBottomSheet.setBottomSheetTitle(EditExperienceFragment.this.getBaseActivity().getString(R.string.resume_management));
                customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bottomSheetCheckBoxAdapter.getDes() != null && bottomSheetCheckBoxAdapter.getDes().size() > 0) {
                            mCurrentStaffType = bottomSheetCheckBoxAdapter.getDes().get(0);
                            mWorkDetailInfo.setCorp_staff(mCurrentStaffType.getNo());
                            mWorkDetailInfo.setCorp_staffN(mCurrentStaffType.getDes());
                            initData();
                        }
                        customBottomSheet.dismiss();
                    }
                });
                customBottomSheet.show();
            }
        });

        inputWorkkind = (TextView) view.findViewById(R.id.input_workkind);
        inputIndustryKind = (TextView) view.findViewById(R.id.input_industrykind);
        inputJobstartdate = (TextView) view.findViewById(R.id.input_jobstartdate);
        inputJobenddate = (TextView) view.findViewById(R.id.input_jobenddate);
        inputWorkspace = (TextView) view.findViewById(R.id.input_workspace);
        inputSalarypay = (TextView) view.findViewById(R.id.input_salarypay);
        inputCompanyscale = (TextView) view.findViewById(R.id.input_companyscale);
        inputManagerpeople = (TextView) view.findViewById(R.id.input_managerpeople);
        inputCompanyName = (EditText) view.findViewById(R.id.input_companyname);
        inputJobName = (EditText) view.findViewById(R.id.input_jobname);
        inputJobdes = (EditText) view.findViewById(R.id.input_jobdes);
        showCompanyName = (Switch) view.findViewById(R.id.switch_show_company_name);

        line1 = view.findViewById(R.id.experience_line1);
        line2 = view.findViewById(R.id.experience_line2);
        line3 = view.findViewById(R.id.experience_line3);
        line4 = view.findViewById(R.id.experience_line4);
        line5 = view.findViewById(R.id.experience_line5);
        line6 = view.findViewById(R.id.experience_line6);
        line7 = view.findViewById(R.id.experience_line7);
        required1 = (TextView) view.findViewById(R.id.experience_required1);
        required2 = (TextView) view.findViewById(R.id.experience_required2);
        required3 = (TextView) view.findViewById(R.id.experience_required3);
        required4 = (TextView) view.findViewById(R.id.experience_required4);
        required5 = (TextView) view.findViewById(R.id.experience_required5);
        required6 = (TextView) view.findViewById(R.id.experience_required6);
        required7 = (TextView) view.findViewById(R.id.experience_required7);
        categoryCount = (TextView) view.findViewById(R.id.count_jobcategory);

        // All widgets are bound by now; initData touches every one of them, so it must not run
        // earlier.
        initData();
    }

    /**
     * Repaints the whole form from mWorkDetailInfo and rebuilds the duty rows with fresh
     * listeners; every picker callback calls it after changing the model.
     */
    private void initData() {
        displayDateFormat = new SimpleDateFormat(getBaseActivity().getString(R.string.workexp_date), Locale.getDefault());
        // Old duty rows are dropped first so repeated calls do not pile up duplicates.
        listJobCategory.removeAllViews();

        if (mWorkDetailInfo.getCorp_onjob() == 1) {
            layoutEnddate.setVisibility(View.GONE);
        } else {
            layoutEnddate.setVisibility(View.VISIBLE);
        }
        // Typed text must reach the model before the setText calls below overwrite the fields, or
        // edits made before opening a picker would be lost. Empty fields are not copied, so
        // clearing a field keeps the old model value.
        saveEdittextData();
        inputWorkkind.setText(mWorkDetailInfo.getCorp_roleN());
        inputCompanyName.setText(mWorkDetailInfo.getCorp_organ());
        inputIndustryKind.setText(mWorkDetailInfo.getCorp_tradeN());
        inputJobName.setText(mWorkDetailInfo.getCorp_position());
        final String[] CorpDutyNArray = mWorkDetailInfo.getCorp_dutyN().split(",");

        // setChecked runs before the listener is replaced; any listener it fires writes back the
        // same value just read from the model.
        showCompanyName.setChecked(mWorkDetailInfo.getCorp_hidden() == 0);
        showCompanyName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mWorkDetailInfo.setCorp_hidden(0);
                    mWorkDetailInfo.setCorp_hiddenN(EditExperienceFragment.this.getBaseActivity().getString(R.string.open));
                } else {
                    mWorkDetailInfo.setCorp_hidden(1);
                    mWorkDetailInfo.setCorp_hiddenN(getBaseActivity().getString(R.string.hide));
                }
            }
        });

        // An empty duty-name string splits into one empty element and shows a count of 0; for
        // example two names separated by a comma show 2.
        if (CorpDutyNArray != null) {
            if (CorpDutyNArray.length > 0) {
                if (CorpDutyNArray[0].isEmpty()) {
                    categoryCount.setText(String.valueOf(0));
                } else {
                    categoryCount.setText(String.valueOf(CorpDutyNArray.length));
                }
            }
            // With exactly three names the add button is hidden; any other count shows it.
            if (CorpDutyNArray.length == 3) {
                newJobcategory.setVisibility(View.GONE);
            } else {
                newJobcategory.setVisibility(View.VISIBLE);
            }
            // The id and month arrays are read with the same index as the names, so all three
            // strings need matching entry counts.
            final String[] categoryidlist = mWorkDetailInfo.getCorp_duty().split(",");
            String[] categorymonthlist = mWorkDetailInfo.getCorp_month().split(",");
            for (int i = 0; i < CorpDutyNArray.length; i++) {
                // Entries with an empty name or id get no row, so a row's child index can differ
                // from i; the row's click uses its child index as the edit position.
                if (!CorpDutyNArray[i].isEmpty() && !categoryidlist[i].isEmpty()) {
                    final String stCategory = CorpDutyNArray[i];
                    final String stcategoryid = categoryidlist[i];
                    final String stMonth = categorymonthlist[i];
                    final int position = i;
                    final CategoryItem categoryItem = new CategoryItem(getContext(), stCategory, stMonth);
                    categoryItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Integer.valueOf throws NumberFormatException on a non-numeric id or
                            // month.
                            ResumeDutyData ResumeDutyData = new ResumeDutyData(mWorkDetailInfo.getCorp_role(), stCategory, Integer.valueOf(stcategoryid), Integer.valueOf(stMonth));
                            DataManager.getInstance(getContext()).setData(DataManagerKey.RESUME_CATEGORY, ResumeDutyData);
                            // The position is the row's child index read at click time, so rows
                            // deleted since the rows were built are taken into account.
                            DataManager.getInstance(getContext()).setData(DataManagerKey.RESUME_DATABISEDITED, listJobCategory.indexOfChild(categoryItem));
                            gotoNextPage(EditJobCatogoryFragment.getInstance(editJobCatogoryListener), true, true);
                        }
                    });

                    categoryItem.getDeleteCategory().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Deleting removes the row and updates the model and count directly
                            // without calling initData, and shows the add button again.
                            listJobCategory.removeView(categoryItem);
                            newJobcategory.setVisibility(View.VISIBLE);
                            ResumeDutyData ResumeDutyData = new ResumeDutyData(mWorkDetailInfo.getCorp_role(), stCategory, Integer.valueOf(stcategoryid), Integer.valueOf(stMonth));
                            // The strings are re-read at click time, not taken from the values
                            // captured when the row was built, since earlier deletions may have
                            // changed them.
                            String[] CorpDutyNArray = mWorkDetailInfo.getCorp_duty().split(",");
                            String[] CorpMonthArray = mWorkDetailInfo.getCorp_dutyN().split(",");
                            String[] CorpMonthNArray = mWorkDetailInfo.getCorp_month().split(",");
                            ArrayList<String> Corpduty = new ArrayList<>();
                            ArrayList<String> CorpDutyN = new ArrayList<>();
                            ArrayList<String> CorpMonth = new ArrayList<>();
                            if (!CorpDutyNArray[0].isEmpty()) {
                                Corpduty.addAll(Arrays.asList(CorpDutyNArray));
                                CorpDutyN.addAll(Arrays.asList(CorpMonthArray));
                                CorpMonth.addAll(Arrays.asList(CorpMonthNArray));
                            }

                            // 以同一位置移除三個清單的項目，避免月數相同時刪錯
                            int index = Corpduty.indexOf(String.valueOf(ResumeDutyData.getDutyID()));
                            // Example: ids 5 and 9 with months 6 and 6; deleting id 9 finds index
                            // 1 and removes the name and month at 1 too. The value-based fallback
                            // runs only when the id is missing or the lists differ in length.
                            if (index >= 0 && index < CorpDutyN.size() && index < CorpMonth.size()) {
                                Corpduty.remove(index);
                                CorpDutyN.remove(index);
                                CorpMonth.remove(index);
                            } else {
                                Corpduty.remove(String.valueOf(ResumeDutyData.getDutyID()));
                                CorpDutyN.remove(ResumeDutyData.getDutyName());
                                CorpMonth.remove(String.valueOf(ResumeDutyData.getTime()));
                            }
                            mWorkDetailInfo.setCorp_duty(getStrings(Corpduty));
                            mWorkDetailInfo.setCorp_dutyN(getStrings(CorpDutyN));
                            mWorkDetailInfo.setCorp_month(getStrings(CorpMonth));
                            categoryCount.setText(String.valueOf(Corpduty.size()));
                        }
                    });
                    listJobCategory.addView(categoryItem);
                }
            }
            newJobcategory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Adding a duty needs a job type first; the role is handed to the duty editor
                    // through RESUME_CATEGORY.
                    if (mWorkDetailInfo.getCorp_role() != 0) {
                        ResumeDutyData ResumeDutyData = new ResumeDutyData(mWorkDetailInfo.getCorp_role());
                        DataManager.getInstance(getContext()).setData(DataManagerKey.RESUME_CATEGORY, ResumeDutyData);
                        // The stored position is the current entry count, so onResume appends the
                        // new duty.
                        DataManager.getInstance(getContext()).setData(DataManagerKey.RESUME_DATABISEDITED, mWorkDetailInfo.getCorp_duty().split(",").length);
                        gotoNextPage(EditJobCatogoryFragment.getInstance(editJobCatogoryListener), true, true);
                    } else {
                        getBaseActivity().showToast(getBaseActivity(), getBaseActivity().getString(R.string.please_type));
                    }
                }
            });

            // Missing or empty dates fall back to the placeholder so parsing always gets a string
            // in dateFormat.
            final String arrivalDate;
            if (mWorkDetailInfo.getCorp_sdate() != null && !mWorkDetailInfo.getCorp_sdate().isEmpty()) {
                arrivalDate = mWorkDetailInfo.getCorp_sdate();
            } else {
                arrivalDate = defaultDateStr;
            }

            final String arrivalOutDate;
            if (mWorkDetailInfo.getCorp_edate() != null && !mWorkDetailInfo.getCorp_edate().isEmpty()) {
                arrivalOutDate = mWorkDetailInfo.getCorp_edate();
            } else {
                arrivalOutDate = defaultDateStr;
            }

            // getCalendar and getCalendarString are base-class helpers; the stored value is parsed
            // with dateFormat and shown with displayDateFormat.
            mCurStartCalendar = getCalendar(arrivalDate, dateFormat);
            inputJobstartdate.setText(arrivalDate.equals(defaultDateStr) ? getBaseActivity().getString(R.string.text_please_select) : getCalendarString(mCurStartCalendar, displayDateFormat));

            mCurEndCalendar = getCalendar(arrivalOutDate, dateFormat);
            inputJobenddate.setText(arrivalOutDate.equals(defaultDateStr) ? getBaseActivity().getString(R.string.text_please_select) : getCalendarString(mCurEndCalendar, displayDateFormat));

            inputWorkspace.setText(mWorkDetailInfo.getCorp_cityN());
            try {
                salaryType = mWorkDetailInfo.getCorp_salary_type();
                salaryNum = mWorkDetailInfo.getCorp_salary();
                salary_year = mWorkDetailInfo.getCorp_salary_year();

                // Monthly pay (1) and yearly pay (8) go through setSalaryString, which adds
                // protection months or the bonus; other types show label, amount and currency
                // text, or nothing when the amount is 0.
                if (salaryType == 1) {
                    setSalaryString(mWorkDetailInfo.getCorp_salary_months());
                } else if (salaryType == 8) {
                    setSalaryString(mWorkDetailInfo.getCorp_salary_bonus());
                } else {
                    if (mWorkDetailInfo.getCorp_salary() != 0) {
                        // Example: type 2 with amount 1500 shows the day-salary label, then 1500,
                        // then the dollar text; a type missing from checkTypeString gets an empty
                        // label.
                        inputSalarypay.setText(checkTypeString(mWorkDetailInfo.getCorp_salary_type()) + mWorkDetailInfo.getCorp_salary() + getBaseActivity().getString(R.string.dollar));
                    } else {
                        inputSalarypay.setText("");
                    }
                }
            } catch (Exception e) {
                e.getStackTrace();
            }

            inputCompanyscale.setText(mWorkDetailInfo.getCorp_scaleN());
            inputManagerpeople.setText(mWorkDetailInfo.getCorp_staffN());
            inputJobdes.setText(mWorkDetailInfo.getCorp_descript());
        }
    }

    /**
     * Maps a salary type code to its label; codes outside the listed cases give an empty string.
     */
    private String checkTypeString(int type) {
        switch (type) {
            case 1:     // 月薪
                return getBaseActivity().getString(R.string.month_salary);
            case 2:     // 日薪
                return getBaseActivity().getString(R.string.day_salary);
            case 4:     // 時薪
                return getBaseActivity().getString(R.string.hour_salary);
            case 8:     // 年薪
                return getBaseActivity().getString(R.string.year_salary);
            case 64:     // 計件
                return getBaseActivity().getString(R.string.pic_salary);
            case 128:     // 獎金制
                return getBaseActivity().getString(R.string.bonus_salary);
            default:
                return  "";
        }
    }



    /**
     * Runs every check without stopping at the first failure, so all missing fields are marked
     * together; changeViewStatus is used as returning true when its condition marks an error.
     */
    private boolean checkDataSave() {
        boolean status = true;
        if (changeViewStatus(mWorkDetailInfo.getCorp_role() == 0, layoutWorkkind, (TextView) view.findViewById(R.id.title_workkind), inputWorkkind, line1, required1)) {
            status = false;
        }
        if (changeViewStatus(inputCompanyName.getText().toString().isEmpty(), layoutCompanyName, (TextView) view.findViewById(R.id.title_companyname), inputCompanyName, line2, required2)) {
            status = false;
        }
        // Industry and city use <= 0, so the -1 placeholder from searchCallback counts as missing.
        if (changeViewStatus(mWorkDetailInfo.getCorp_trade() <= 0, layoutIndustryKind, (TextView) view.findViewById(R.id.title_industrykind), inputIndustryKind, line3, required3)) {
            status = false;
        }

        if (changeViewStatus(inputJobName.getText().toString().isEmpty(), layoutJobName, (TextView) view.findViewById(R.id.title_jobname), inputJobName, line4, required4)) {
            status = false;
        }
        // A missing duty fails the save but marks no row.
        String[] CorpDutyArray = mWorkDetailInfo.getCorp_duty().split(",");
        if (CorpDutyArray[0].isEmpty()) {
            status = false;
        }
        boolean OnJob = mWorkDetailInfo.getCorp_onjob() == 1;
        // While in service the end date is passed as present, so only the start date is required.
        if (!checkTimeStatus(mWorkDetailInfo.getCorp_sdate().isEmpty(), OnJob ? false : mWorkDetailInfo.getCorp_edate().isEmpty(), layoutStartdate, layoutEnddate, (TextView) view.findViewById(R.id.title_jobontime),
                (TextView) view.findViewById(R.id.title_jobstartdate), (TextView) view.findViewById(R.id.title_jobenddate), inputJobstartdate, inputJobenddate, line5, line6, required6)) {
            status = false;
        }

        if (changeViewStatus(mWorkDetailInfo.getCorp_city() <= 0, layoutJobspace, (TextView) view.findViewById(R.id.title_workspace), inputWorkspace, line7, required7)) {
            status = false;
        }
        return status;
    }

    /**
     * Copies only non-empty text, so an emptied field keeps the previous model value;
     * checkDataSave reads the EditTexts directly and still catches an empty company or job name.
     */
    private void saveEdittextData() {
        if (!inputCompanyName.getText().toString().isEmpty()) {
            mWorkDetailInfo.setCorp_organ(inputCompanyName.getText().toString());
        }
        if (!inputJobName.getText().toString().isEmpty()) {
            mWorkDetailInfo.setCorp_position(inputJobName.getText().toString());
        }
        if (!inputJobdes.getText().toString().isEmpty()) {
            mWorkDetailInfo.setCorp_descript(inputJobdes.getText().toString());
        }
    }

    /**
     * Builds the salary text from salaryType, salaryNum and salary_year set in initData; the
     * parameter is protection months for monthly pay and the bonus for yearly pay.
     */
    private void setSalaryString(int safeMonth) {
        String salarytype = checkTypeString(salaryType);
        String salary = salarytype;
        if (salaryType == 1) {
            salary = salarytype + Utils.formatTosepara(salaryNum) + getBaseActivity().getString(R.string.dollar);
            // Example: amount 30000 with 12 protection months adds a yearly figure of 12 × 30000 =
            // 360000; a value of 0 leaves only the monthly part.
            salary_months = safeMonth;
            if (salary_months != 0) {
                salary += getBaseActivity().getString(R.string.protection_resume) + salary_months + getBaseActivity().getString(R.string.month_resume) + getBaseActivity().getString(R.string.year_salary) + Utils.formatTosepara(salary_months * salaryNum) + getBaseActivity().getString(R.string.dollar);
            }
        } else if (salaryType == 8) {
            // For yearly pay, the bonus line is added only when the bonus is not 0.
            salary = salarytype + Utils.formatTosepara(salary_year) + getBaseActivity().getString(R.string.dollar);
            if (safeMonth != 0) {
                salary_bonus = safeMonth;
                salary += "\n" + getBaseActivity().getString(R.string.year_bouns_resume) + Utils.formatTosepara(salary_bonus) + getBaseActivity().getString(R.string.dollar);
            }
        }

        inputSalarypay.setText(salary);
    }

    /**
     * Opens a year-month picker preset to the given date; null or empty starts at the first of the
     * current month, and the selectable range runs from 1970/01/01 to today.
     */
    private void setDatePicker(String date, final int flag) {
        if (date == null) {
            date = "";
        }
        DateData dateData = new DateData();
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);        //獲取年月日
        int month = cal.get(Calendar.MONTH) + 1;   //獲取月份，0表示1月份
        int day = cal.get(Calendar.DAY_OF_MONTH);    //獲取當前天數
        if (date.isEmpty()) {
            date = year + "/" + month + "/" + "1";
        }
        // today is built without zero padding; parsing with SimpleDateFormat still accepts
        // one-digit month and day fields separated by slashes.
        String today = String.valueOf(year + "/" + month + "/" + day);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
        try {
            Date ArrivalDate = formatter.parse(date);
            // The parsed date is moved one month earlier before becoming the selection; Date
            // normalises the month, so January becomes December of the year before.
            ArrivalDate.setMonth(ArrivalDate.getMonth() - 1);
            Date StartDate = formatter.parse("1970/01/01");
            Date TodayDate = formatter.parse(today);
            dateData.setSelectDate(ArrivalDate);
            dateData.setStartDate(dateToLong(StartDate));
            dateData.setEndDate(dateToLong(TodayDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final CustomDatePicker datePicker = new CustomDatePicker(this.getBaseActivity());
        // The day spinner is looked up by the platform id android:id/day and hidden when found,
        // leaving year and month.
        View day_DatePicker = datePicker.findViewById(getContext().getResources().getIdentifier("android:id/day", null, null));
        if (day_DatePicker != null) {
            day_DatePicker.setVisibility(View.GONE);
        }
        datePicker.setDefultDate(dateData);
        setDateBottomSheet(datePicker, flag);
    }

    /**
     * Flag 0 stores the picked string as the start date, any other value as the end date; initData
     * then repaints both dates.
     */
    private void setDateBottomSheet(final CustomDatePicker datePicker, final int flag) {
        final CustomBottomSheet datesBottomSheet = new CustomBottomSheet(this.getBaseActivity(), 0, datePicker);
        datesBottomSheet.getCheckButton().setSelected(true);
        datesBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String date = datePicker.getSelectDate();
                if (flag == 0) {
                    mWorkDetailInfo.setCorp_sdate(date);
                } else {
                    mWorkDetailInfo.setCorp_edate(date);
                }
                initData();
                datesBottomSheet.dismiss();
            }
        });

        datesBottomSheet.getRightTextView().setVisibility(View.INVISIBLE);
        datesBottomSheet.show();
    }

    /**
     * Marks both date rows, their titles, fields and lines with error colours when either flag is
     * true, else restores the normal colours; returns true only when both dates are present. Each
     * view argument may be null and is then skipped.
     */
    private boolean checkTimeStatus(boolean startTime, boolean endTime, View ArrivalTimeLayout, View OutTimeLayout, TextView layoutTitle, TextView startTimeTitle, TextView endTimeTitle, TextView editStart, TextView editEnd, View line1, View line2, TextView required) {
        if (startTime || endTime) {
            if (ArrivalTimeLayout != null) {
                ArrivalTimeLayout.setBackgroundColor(getResources().getColor(R.color.needbackgrounderror));
            }
            if (OutTimeLayout != null) {
                OutTimeLayout.setBackgroundColor(getResources().getColor(R.color.needbackgrounderror));
            }
            if (layoutTitle != null) {
                layoutTitle.setTextColor(getResources().getColor(R.color.needtexterror));
            }
            if (startTimeTitle != null) {
                startTimeTitle.setTextColor(getResources().getColor(R.color.needtexterror));
            }
            if (endTimeTitle != null) {
                endTimeTitle.setTextColor(getResources().getColor(R.color.needtexterror));
            }
            if (editStart != null) {
                editStart.setBackgroundColor(getResources().getColor(R.color.needbackgrounderror));
            }
            if (editEnd != null) {
                editEnd.setBackgroundColor(getResources().getColor(R.color.needbackgrounderror));
            }
            if (line1 != null) {
                line1.setBackgroundColor(getResources().getColor(R.color.needtexterror));
            }
            if (line2 != null) {
                line2.setBackgroundColor(getResources().getColor(R.color.needtexterror));
            }
            if (required != null) {
                required.setVisibility(View.VISIBLE);
            }
        } else {
            if (ArrivalTimeLayout != null) {
                ArrivalTimeLayout.setBackgroundColor(getResources().getColor(R.color.white));
            }
            if (OutTimeLayout != null) {
                OutTimeLayout.setBackgroundColor(getResources().getColor(R.color.white));
            }
            if (layoutTitle != null) {
                layoutTitle.setTextColor(getResources().getColor(R.color.gray));
            }
            if (startTimeTitle != null) {
                startTimeTitle.setTextColor(getResources().getColor(R.color.gray));
            }
            if (endTimeTitle != null) {
                endTimeTitle.setTextColor(getResources().getColor(R.color.gray));
            }
            if (editStart != null) {
                editStart.setBackgroundColor(getResources().getColor(R.color.white));
            }
            if (editEnd != null) {
                editEnd.setBackgroundColor(getResources().getColor(R.color.white));
            }
            if (line1 != null) {
                line1.setBackgroundColor(getResources().getColor(R.color.line));
            }
            if (line2 != null) {
                line2.setBackgroundColor(getResources().getColor(R.color.line));
            }

            if (required != null) {
                required.setVisibility(View.GONE);
            }
        }

        return !(startTime || endTime);
    }


    /** The duty and salary listener of the experience page in that manager, for its recreated editors. */
    static EditJobCatogoryListener jobCatogoryListener(FragmentManager manager) {
        // Scans in the manager's list order and returns the first match; null when the manager
        // holds no experience page.
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof EditExperienceFragment) {
                return ((EditExperienceFragment) fragment).editJobCatogoryListener;
            }
        }
        return null;
    }

    /**
     * Results from the salary and duty editors arrive here; the two data variants call onResume
     * directly so the merge runs when the result arrives, and the no-argument variant does
     * nothing.
     */
    private EditJobCatogoryListener editJobCatogoryListener = new EditJobCatogoryListener() {

        @Override
        public void EditJobCatogoryListener(ResumeSalaryData salarydata) {
            mData = salarydata;
            onResume();
        }

        @Override
        public void EditJobCatogoryListener() {

        }

        @Override
        public void EditJobCatogoryListener(ResumeDutyData ResumeDutyData) {
            // The duty goes under RESUME_CATEGORY, where onResume's merge reads it together with
            // the stored edit position.
            DataManager.getInstance(getContext()).setData(DataManagerKey.RESUME_CATEGORY, ResumeDutyData);
            onResume();
        }
    };

    @Override
    public boolean onFragmentBackPressed() {
        // Clears both experience keys before the base handling, matching the title-bar back arrow.
        DataManager.getInstance(getContext()).removeData(DataManagerKey.RESUME_EXPERIENCE_DEATIL);
        DataManager.getInstance(getContext()).removeData(DataManagerKey.RESUME_EXPERIENCE_DEATIL_NEW);
        return super.onFragmentBackPressed();
    }

    /**
     * Given to the industry search; when called it makes this fragment the activity's back-press
     * listener again.
     */
    private BackSaveResumeListener backSaveListener = new BackSaveResumeListener() {
        @Override
        public void backSaveResumeListener() {
            EditExperienceFragment.this.getBaseActivity().setBackPressedListener(EditExperienceFragment.this);
        }
    };
}
