package dorvovia.app1111.view.resume;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.CustomLib.view.CustomBottomSheet.CustomBottomSheet;
import com.lorderel.CustomLib.view.CustomDialog.CustomDialogCallBack;
import com.lorderel.api.data.JobData.JobConditionsData;
import com.lorderel.api.data.JobData.SearchData;
import com.lorderel.api.data.JobPost.BaseMenuType;
import com.lorderel.api.data.JobPost.BaseOptionType;
import com.lorderel.function.connect.ConnectListener;
import dorvovia.app1111.InterViewCallback.BackSaveResumeListener;
import dorvovia.app1111.InterViewCallback.SalaryDialogListener;
import dorvovia.app1111.InterViewCallback.SearchCallback;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.Search.Area.SearchJobAreaFragment;
import dorvovia.app1111.view.Search.Salary.BottomSheetSalaryLayout;
import dorvovia.app1111.view.resume.adapter.OnResumeOptionHandle;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * 主要功能      : 後台自動儲存-填寫履歷資訊-求職條件
 */
public class ResumeDetailFragment extends ResumeBaseFragment implements View.OnClickListener, CustomDialogCallBack
        , ConnectListener , SalaryDialogListener , SearchCallback, OnResumeOptionHandle {
    static ResumeDetailFragment fragment;
    private View view;
    // 求職條件檢視
    private RelativeLayout itemWorkkind, itemRecruitjobkind , itemIndustrykind , itemWorktime , itemVacation, itemCanworkday, itemSelectworkDay;
    private RelativeLayout itemWorkspace;
    private LinearLayout itemSalary , itemSalaryRange;
    private TextView inputWorkkind, inputRecruitjobkind, inputIndustrykind, inputSalaryhope, inputSalarylowest, inputSalaryhighest, inputWorkspace, inputWorktime, inputVacation, inputCanworkday, inputSelectworkDay;
    private EditText inputRecruitname, inputJobdescription ;
    private TextView countJobName , countJobDes ;
    // 其他檢視
    private CheckBox checkDispatch;
    // 參數存取
    private BaseMenuType mCurrentGotoWorkDayType;
    private BackSaveResumeListener backSaveListener;
    private ArrayList<BaseMenuType> mJobTypes;
    private ArrayList<BaseMenuType> mSalaryTypes;
    private ArrayList<BaseMenuType> mVacationTypes;
    private ArrayList<BaseMenuType> mWorkTimeTypes;
    private ArrayList<BaseOptionType> mDutyTypes;
    private ArrayList<BaseOptionType> mTradesTypes;
    private ArrayList<BaseOptionType> mCityTypes;
    /**
     * Option list for the start-date sheet. Its first entry is the default when none is chosen.
     */
    private ArrayList<BaseMenuType> mGotoWorkDayTypes;
    private JobConditionsData mConditionsData;
    private DataManager mDatamanager;
    SalaryDialogListener salaryDialogListener;
    private final SimpleDateFormat dateFormat;
    /**
     * Set by every confirm handler and by the dispatch box once isInit is true. Opening a sheet
     * and cancelling leaves it unchanged.
     */
    private boolean conditionDataEdited;
    /**
     * Must stay false until the stored conditions have been put on screen; see the dispatch
     * listener.
     */
    private boolean isInit; // 是否初始化

    /**
     * Binds the job-condition views and attaches their handlers. Every confirm handler writes into
     * mConditionsData, sets conditionDataEdited and calls checkSaveButtonStatus(true), in that
     * order. mConditionsData and the type lists must be loaded before any item is tapped, and view
     * must already be inflated.
     */
    private void recruitConditionViewSet() {
        itemWorkkind = view.findViewById(R.id.item_workkind);
        itemRecruitjobkind = view.findViewById(R.id.item_recruitjobkind);
        itemSalary = view.findViewById(R.id.item_salary);
        itemSalaryRange = view.findViewById(R.id.item_salaryrange);
        itemWorkspace = view.findViewById(R.id.item_workspace);
        itemIndustrykind = view.findViewById(R.id.item_industrykind);
        itemWorktime = view.findViewById(R.id.item_worktime);
        itemVacation = view.findViewById(R.id.item_vacation);
        itemCanworkday = view.findViewById(R.id.item_canworkday);
        itemSelectworkDay = view.findViewById(R.id.item_selectworkday);
        inputSelectworkDay = view.findViewById(R.id.input_selectworkday);

        inputWorkkind = view.findViewById(R.id.input_workkind);
        inputRecruitname = view.findViewById(R.id.input_recruitname);
        inputRecruitjobkind = view.findViewById(R.id.input_recruitjobkind);
        inputSalaryhope = view.findViewById(R.id.input_salaryhope);
        inputSalarylowest = view.findViewById(R.id.input_salarylowest);
        inputSalaryhighest = view.findViewById(R.id.input_salaryhighest);
        inputWorkspace = view.findViewById(R.id.input_workspace);
        inputWorktime = view.findViewById(R.id.input_worktime);
        inputVacation = view.findViewById(R.id.input_vacation);
        inputIndustrykind = view.findViewById(R.id.input_industrykind);
        inputCanworkday = view.findViewById(R.id.input_canworkday);
        inputJobdescription = view.findViewById(R.id.input_jobdescription);
        countJobName = view.findViewById(R.id.count_jobname);
        countJobDes = view.findViewById(R.id.count_jobdes);

        checkDispatch = view.findViewById(R.id.check_dispatch);
        checkDispatch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    // Dispatch keeps a numeric code and a display label together. Unchecking
                    // stores 0 with the matching label.
                    mConditionsData.setDispatch(16777216);
                    mConditionsData.setDispatchN("願意");
                } else {
                    mConditionsData.setDispatch(0);
                    mConditionsData.setDispatchN("不願意");
                }

                // setChecked also fires this listener while the saved data is being filled in.
                // Only changes made after isInit is set mark the form as edited, so loading a
                // resume does not enable the save button.
                if(isInit) {
                    conditionDataEdited = true;
                    checkSaveButtonStatus(true);
                }
            }
        });


        // 工作性質
        itemWorkkind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<BaseMenuType> temp = new ArrayList<>();
                for (int i = 0; i < mJobTypes.size(); i++) {
                    // Role is single-valued, so only the first matching type is preselected. If
                    // nothing matches, the sheet opens with no selection.
                    if (mJobTypes.get(i).getNo() == mConditionsData.getRole()) {
                        temp.add(mJobTypes.get(i));
                        break;
                    }
                }

                setCustomBottomSheet(mJobTypes, temp, true, 1);
                final CustomBottomSheet customBottomSheet = getCustomBottomSheet();
                customBottomSheet.setBottomSheetTitle(getString(R.string.job_nature));
                customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirming with nothing selected keeps the old role, but the sheet still
                        // closes.
                        if (bottomSheetCheckBoxAdapter.getDes() != null && bottomSheetCheckBoxAdapter.getDes().size() > 0) {
                            BaseMenuType type = bottomSheetCheckBoxAdapter.getDes().get(0);
                            mConditionsData.setRole(type.getNo());
                            mConditionsData.setRoleN(type.getDes());
                            conditionDataEdited = true;
                            checkSaveButtonStatus(true);
                            inputWorkkind.setText(mConditionsData.getRoleN());
                        }
                        customBottomSheet.dismiss();
                    }
                });

                customBottomSheet.show();
            }
        });

        // 執行工作職務
        itemRecruitjobkind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.canClickAgain()) {
                    // Duty is stored as comma-separated numbers, e.g. "3,7". An empty string
                    // splits into [""], which the duty[0] check treats as no selection. Each entry
                    // must parse as an integer. Codes missing from mDutyTypes are dropped, and the
                    // preselection follows the stored order.
                    String[] duty = mConditionsData.getDuty().split(",");
                    ArrayList<BaseOptionType> dutyTemp = new ArrayList<>();
                    if(!duty[0].isEmpty()){
                        for (int m = 0; m < duty.length; m++) {
                            for (int n = 0; n < mDutyTypes.size(); n++) {
                                int dutyNo = Integer.valueOf(duty[m]);
                                if (dutyNo == mDutyTypes.get(n).getNo()) {
                                    dutyTemp.add(mDutyTypes.get(n));
                                    break;
                                }
                            }
                        }
                    }

                    // Role 32 has no duty list of its own and reuses the WorkType_1 list. Any
                    // other role picks its own list, e.g. role 4 gives the key "WorkType_4".
                    int typeId = mConditionsData.getRole() != 32 ? mConditionsData.getRole() : 1;
                    searchTypeAndTrade("WorkType_" + typeId, dutyTemp, ResumeDetailFragment.this,
                            1, 5, false, backSaveListener);
                }
            }
        });
        // 行業別
        itemIndustrykind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.canClickAgain()) {
                    // Same comma-separated format as duty. Entries must be integers, and unknown
                    // codes are skipped.
                    String[] trade =  mConditionsData.getTrade().split(",");
                    ArrayList<BaseOptionType> tradeTemp = new ArrayList<>();
                    if(trade != null && trade.length > 0){
                        if(!trade[0].isEmpty()){
                            for (int m = 0; m < trade.length; m++) {
                                int tradeNo = Integer.valueOf(trade[m]);
                                for (int n = 0; n < mTradesTypes.size(); n++) {
                                    if (tradeNo == mTradesTypes.get(n).getNo()) {
                                        tradeTemp.add(mTradesTypes.get(n));
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    searchTypeAndTrade(SharedPreferencesKey.TRADE_LIST, tradeTemp,
                            ResumeDetailFragment.this, 3, 3, false, backSaveListener);
                }
            }
        });

        // 薪資金額
        itemSalary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This flag is written under RESUME_SALARY_NEGOTIABLE every time the salary sheet
                // opens, before the layout is built.
                mDatamanager.setData(DataManagerKey.RESUME_SALARY_NEGOTIABLE, true);
                final BottomSheetSalaryLayout bottomSheetSalaryLayout = new BottomSheetSalaryLayout(getBaseActivity(), salaryDialogListener);
                final CustomBottomSheet customTreatmentBottomSheet = new CustomBottomSheet(getBaseActivity(), 0);

                //設定Modify 資料
                int selectType = 0;
                String minSalary = "";
                String maxSalary = "";
                // Values are preloaded only when a salary is already shown. Otherwise the sheet
                // opens with type 0 and empty amounts.
                if (inputSalaryhope.getText() != null && !inputSalaryhope.getText().toString().isEmpty()
                        && mConditionsData != null) {
                    selectType = mConditionsData.getSalaryType();
                    // Maps stored salary types to the layout's option ids: 1→100, 2→101, 4→102,
                    // 8→103. Any other stored value, including 16, is passed on unchanged.
                    switch (selectType) {
                        case 1:
                            selectType = 100;
                            break;
                        case 2:
                            selectType = 101;
                            break;
                        case 4:
                            selectType = 102;
                            break;
                        case 8:
                            selectType = 103;
                            break;
                    }

                    minSalary = String.valueOf(mConditionsData.getSalary0());
                    maxSalary = String.valueOf(mConditionsData.getSalary1());
                }

                bottomSheetSalaryLayout.setSalaryLayout(customTreatmentBottomSheet, selectType, minSalary, maxSalary);
                // The right-hand text is hidden here, while the work-time and vacation sheets show
                // theirs.
                customTreatmentBottomSheet.getRightTextView().setVisibility(View.INVISIBLE);
                customTreatmentBottomSheet.getAddCustomViewLayout().addView(bottomSheetSalaryLayout);
                customTreatmentBottomSheet.setBottomSheetTitle(getString(R.string.salary_pay));
                customTreatmentBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reverse of the mapping used when opening: 100→1, 101→2, 102→4, 103→8,
                        // 104→16. An id outside these is stored as it is.
                        int temp = bottomSheetSalaryLayout.getSalaryType();
                        int salaryType = temp;
                        String salaryTypeN = "";
                        switch (temp) {
                            case 102:
                                salaryType = 4;
                                break;
                            case 103:
                                salaryType = 8;
                                break;
                            case 104: // 面議
                                salaryType = 16;
                                salaryTypeN = getBaseActivity().getString(R.string.salary_negotiable);
                                break;
                            case 100:
                                salaryType = 1;
                                break;
                            case 101:
                                salaryType = 2;
                                break;
                        }

                        // A negotiable salary keeps its label from the string resource and leaves
                        // Salary0 and Salary1 as they were. Only the other types look up their
                        // label in mSalaryTypes and read the amounts.
                        if (temp != 104) {
                            for (int i = 0; i < mSalaryTypes.size(); i++) {
                                if (mSalaryTypes.get(i).getNo() == salaryType) {
                                    salaryTypeN = mSalaryTypes.get(i).getDes();
                                    break;
                                }
                            }

                            String[] salaryRange = bottomSheetSalaryLayout.getSalaryRange();
                            // salaryRange[0] must be a numeric string. If the maximum is null,
                            // empty or "0", it copies the minimum, e.g. min 30000 with max ""
                            // gives Salary1 = 30000. If the minimum is also 0, Salary1 keeps its
                            // old value.
                            mConditionsData.setSalary0(Integer.valueOf(salaryRange[0]));
                            if (salaryRange[1] != null && !salaryRange[1].isEmpty() && !"0".equals(salaryRange[1])) {
                                mConditionsData.setSalary1(Integer.valueOf(salaryRange[1]));
                            } else if (mConditionsData.getSalary0() != 0) {
                                mConditionsData.setSalary1(mConditionsData.getSalary0());
                            }
                        }

                        mConditionsData.setSalaryType(salaryType);
                        mConditionsData.setSalaryTypeN(salaryTypeN);

                        conditionDataEdited = true;
                        checkSaveButtonStatus(true);
                        setSalary();
                        customTreatmentBottomSheet.dismiss();
                    }
                });

                customTreatmentBottomSheet.show();
            }
        });
        // 工作地區
        itemWorkspace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same comma-separated format. When no code matches, the area list in searchData
                // stays unset.
                String[] city = mConditionsData.getCity().split(",");
                SearchData searchData = new SearchData();
                ArrayList<BaseOptionType> cityTemp = new ArrayList<>();
                if(city != null && city.length > 0){
                    if(!city[0].isEmpty()) {
                        for (int m = 0; m < city.length; m++) {
                            for (int n = 0; n < mCityTypes.size(); n++) {
                                int cityNo = Integer.valueOf(city[m]);
                                if (cityNo == mCityTypes.get(n).getNo()) {
                                    cityTemp.add(mCityTypes.get(n));
                                    break;
                                }
                            }
                        }
                    }
                }
                if (cityTemp.size() > 0) {
                    searchData.setAreaList(cityTemp);
                }


                // The current areas reach SearchJobAreaFragment through DataManager. The same
                // RESUME_AREA key is passed to newInstance so both sides read one entry. The
                // result returns through searchPosition.
                mDatamanager.setData(DataManagerKey.RESUME_AREA, searchData);
                SearchJobAreaFragment aroundMenu =
                        SearchJobAreaFragment.newInstance(ResumeDetailFragment.this::searchPosition, DataManagerKey.RESUME_AREA);
                aroundMenu.backSaveResumeListener(backSaveListener);
                gotoNextPage(aroundMenu, true, true);
            }
        });

        // 上班時段
        itemWorktime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<BaseMenuType> temp = new ArrayList<>();
                String[] worktime = mConditionsData.getWorktime().split(",");
                if(worktime != null && worktime.length  > 0){
                    if(!worktime[0].isEmpty()){
                        for (int m = 0; m < worktime.length; m++) {
                            int worktimeNo = Integer.valueOf(worktime[m]);
                            for (int n = 0; n < mWorkTimeTypes.size(); n++) {
                                if (worktimeNo == mWorkTimeTypes.get(n).getNo()) {
                                    temp.add(mWorkTimeTypes.get(n));
                                    break;
                                }
                            }
                        }
                    }
                }

                setCustomBottomSheet(mWorkTimeTypes, temp, false, 1);
                final CustomBottomSheet customBottomSheet = getCustomBottomSheet();
                customBottomSheet.getRightTextView().setVisibility(View.VISIBLE);
                // Only the work-time sheet hides the selection count.
                customBottomSheet.getBottomSheetCount().setVisibility(View.GONE);
                customBottomSheet.setBottomSheetTitle(getString(R.string.workinghours));
                customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Work time takes several values, and the selection is written without an
                        // emptiness check. Its Nos and labels come from the same list, so both
                        // stay in the same order.
                        ArrayList<BaseMenuType> temp = bottomSheetCheckBoxAdapter.getDes();
                        mConditionsData.setWorktime(getDataNos(temp));
                        mConditionsData.setWorktimeN(getDataDes(temp));
                        conditionDataEdited = true;
                        checkSaveButtonStatus(true);
                        inputWorktime.setText(mConditionsData.getWorktimeN());
                        customBottomSheet.dismiss();
                    }
                });
                customBottomSheet.show();
            }
        });

        //休假制度
        itemVacation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<BaseMenuType> temp = new ArrayList<>();
                String[] vacation = mConditionsData.getVacation().split(",");
                if(vacation != null && vacation.length > 0){
                    if(!vacation[0].isEmpty()){
                        for (int m = 0; m < vacation.length; m++) {
                            int vacationNo = Integer.valueOf(vacation[m]);
                            for (int n = 0; n < mVacationTypes.size(); n++) {
                                if (vacationNo == mVacationTypes.get(n).getNo()) {
                                    temp.add(mVacationTypes.get(n));
                                    break;
                                }
                            }
                        }
                    }
                }

                setCustomBottomSheet(mVacationTypes, temp, false, 1);
                final CustomBottomSheet customBottomSheet = getCustomBottomSheet();
                customBottomSheet.getRightTextView().setVisibility(View.VISIBLE);
                customBottomSheet.setBottomSheetTitle(getString(R.string.holiday_system));
                customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same multi-select rule as work time: the selection is written as it
                        // stands, with no emptiness check.
                        ArrayList<BaseMenuType> temp = bottomSheetCheckBoxAdapter.getDes();
                        mConditionsData.setVacation(getDataNos(temp));
                        mConditionsData.setVacationN(getDataDes(temp));
                        conditionDataEdited = true;
                        checkSaveButtonStatus(true);
                        inputVacation.setText(mConditionsData.getVacationN());
                        customBottomSheet.dismiss();
                    }
                });
                customBottomSheet.show();
            }
        });

        //可到職日
        itemCanworkday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<BaseMenuType> temp = new ArrayList<>();
                // With no choice made yet, the first option is preselected. mGotoWorkDayTypes must
                // hold at least one entry here.
                if (mCurrentGotoWorkDayType == null) {
                    mCurrentGotoWorkDayType = mGotoWorkDayTypes.get(0);
                }

                temp.add(mCurrentGotoWorkDayType);
                setCustomBottomSheet(mGotoWorkDayTypes, temp, true, 1);
                final CustomBottomSheet customBottomSheet = getCustomBottomSheet();
                customBottomSheet.setBottomSheetTitle(getString(R.string.canworkday));
                customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirming with nothing selected leaves the date fields untouched and
                        // only closes the sheet.
                        if (bottomSheetCheckBoxAdapter.getDes() != null && bottomSheetCheckBoxAdapter.getDes().size() > 0) {
                            ArrayList<BaseMenuType> temp = bottomSheetCheckBoxAdapter.getDes();
                            // Option No 1 picks a specific date. Expire starts as today's date,
                            // formatted with dateFormat, and HireToOnboard becomes 0. Any other
                            // option stores its own No and writes the fixed date string into
                            // Expire.
                            if (temp.get(0).getNo() != 1) { // 特定日期不用
                                mConditionsData.setExpire("1911/01/01");
                                mConditionsData.setHireToOnboard(temp.get(0).getNo());
                            } else {
                                String canWorkdayDate = getCalendarString(Calendar.getInstance(), dateFormat);
                                mConditionsData.setExpire(canWorkdayDate);
                                mConditionsData.setHireToOnboard(0);
                            }

                            conditionDataEdited = true;
                            checkSaveButtonStatus(true);
                            canWorkDay();
                        }
                        customBottomSheet.dismiss();
                    }
                });

                customBottomSheet.show();
            }
        });


        itemSelectworkDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker starts from the stored Expire value.
                setDatePicker(mConditionsData.getExpire(), 2);
            }
        });
    }


}
