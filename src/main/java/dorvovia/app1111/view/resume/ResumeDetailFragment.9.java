package dorvovia.app1111.view.resume;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.lorderel.CustomLib.view.CustomBottomSheet.CustomBottomSheet;
import com.lorderel.CustomLib.view.CustomDialog.CustomDialogCallBack;
import com.lorderel.api.data.JobData.JobConditionsData;
import com.lorderel.api.data.JobData.TalentData;
import com.lorderel.api.data.JobPost.BaseMenuType;
import com.lorderel.api.data.JobPost.BaseOptionType;
import com.lorderel.api.data.JobPost.DialectInfo;
import com.lorderel.api.data.JobPost.LanguageInfo;
import com.lorderel.function.connect.ConnectListener;
import dorvovia.app1111.InterViewCallback.BackSaveResumeListener;
import dorvovia.app1111.InterViewCallback.SalaryDialogListener;
import dorvovia.app1111.InterViewCallback.SearchCallback;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.view.resume.adapter.OnResumeOptionHandle;
import dorvovia.app1111.view.resume.dataitem.DialectItem;
import java.util.ArrayList;

/**
 * Edits the job conditions and the language and skill parts of a resume. Every language, dialect,
 * typing or skill edit here sets languageSkillDataEdited and calls checkSaveButtonStatus(true).
 */
public class ResumeDetailFragment extends ResumeBaseFragment implements View.OnClickListener, CustomDialogCallBack, ConnectListener,
        SalaryDialogListener, SearchCallback, OnResumeOptionHandle {
    private TextView inputRecruitjobkind;
    private TextView inputVacation;
    private TextView inputSalaryhope;
    private TextView inputWorktime;
    private TextView inputWorkspace;
    private TextView inputCanworkday;
    private TextView inputSelectworkDay;

    private TextView inputOtherlicense;
    private TextView inputOtherskill;
    private TextView inputLicense;
    private TextView inputChtinput;
    private TextView inputChtkey;
    private TextView inputEngkey;
    private TextView inputComputer;

    private LinearLayout listDialect;
    private RelativeLayout newLanguage, newDialect;

    private RelativeLayout itemRecruitjobkind;
    private RelativeLayout itemVacation, itemWorktime, itemWorkspace, itemSelectworkDay;
    private RelativeLayout itemLicense, itemChtInput, itemChtKey, itemEngKey, itemComputerskill;


    private EditText inputRecruitname;
    private TalentData mLangSkillData;
    private JobConditionsData mConditionsData;
    private BackSaveResumeListener backSaveListener;
    private ArrayList<BaseOptionType> mLicenseTypes, mCompSkillTypes;

    private ArrayList<BaseMenuType> mKeymethodTypes, mKeySpeedChtTypes, mKeySpeedEngTypes, mLanglevelTypes, mDialectTypes, mDialectlevelTypes, mGotoWorkDayTypes;
    private View view;
    /**
     * Holds the option shown in inputCanworkday, as chosen by canWorkDay from hireToOnboard and
     * expire.
     */
    private BaseMenuType mCurrentGotoWorkDayType;

    /**
     * Set to true by every language, dialect, typing, license or computer skill change made in
     * this class.
     */
    private boolean languageSkillDataEdited = false;


    /**
     * 給僱主日的規則
     */
    private void canWorkDay() {
        int hireToOnboard = mConditionsData.getHireToOnboard();
        // matches() takes a regex, but this pattern has no special characters, so it works as an
        // exact string comparison.
        boolean isSpecificDate = mConditionsData.getExpire().matches("1911/01/01");
        // The date row and its divider are hidden first, so only the branch below can show them
        // again.
        itemSelectworkDay.setVisibility(View.GONE);
        view.findViewById(R.id.recruitcondition_line12).setVisibility(View.GONE);
        // -1 means the type is picked by the day ranges below
        int typeNo = 0;
        // A zero day count together with any other expire value selects type 1 and shows the date
        // row with that value. The row stays hidden in every other case.
        if (hireToOnboard == 0 && !isSpecificDate) {
            typeNo = 1;
            itemSelectworkDay.setVisibility(View.VISIBLE);
            inputSelectworkDay.setText(mConditionsData.getExpire());
            view.findViewById(R.id.recruitcondition_line12).setVisibility(View.VISIBLE);
        } else if (hireToOnboard > 1000) {
            // Values above 1000 are not used as day counts. They are passed on directly as a type
            // No.
            typeNo = hireToOnboard;
        } else if (hireToOnboard != 0) {
            typeNo = -1;
        }

        // typeNo stays 0 only when hireToOnboard is 0 and expire is exactly "1911/01/01". In that
        // case 0 is looked up as a type No, the same way as 1 and the codes above 1000.
        if (typeNo != -1) {
            mCurrentGotoWorkDayType = checkBaseResumeType(typeNo, mGotoWorkDayTypes);
        } else if (1 <= hireToOnboard && hireToOnboard <= 7) {
            // The day ranges map to fixed list positions, so mGotoWorkDayTypes must hold at least
            // seven entries in this order. Example: 10 days falls in 8 to 14 and takes index 2.
            mCurrentGotoWorkDayType = mGotoWorkDayTypes.get(1);
        } else if (8 <= hireToOnboard && hireToOnboard <= 14) {
            mCurrentGotoWorkDayType = mGotoWorkDayTypes.get(2);
        } else if (15 <= hireToOnboard && hireToOnboard <= 21) {
            mCurrentGotoWorkDayType = mGotoWorkDayTypes.get(3);
        } else if (22 <= hireToOnboard && hireToOnboard <= 30) {
            mCurrentGotoWorkDayType = mGotoWorkDayTypes.get(4);
        } else if (31 <= hireToOnboard && hireToOnboard <= 60) {
            mCurrentGotoWorkDayType = mGotoWorkDayTypes.get(5);
        } else {
            // This branch is reached for 61 to 1000 days and for any negative value. All of them
            // take index 6.
            mCurrentGotoWorkDayType = mGotoWorkDayTypes.get(6);
        }

        inputCanworkday.setText(mCurrentGotoWorkDayType.getDes());
    }

    /**
     * 檢查條件資料可否提供儲存
     */
    private boolean checkConditionDataCanSave() {
        // Every check runs even after one has failed, so changeViewStatus is called for all six
        // fields on each attempt. A field counts as missing when either its shown text or its
        // stored value is empty. Salary counts as missing when salaryType is 0, whatever the shown
        // text says.
        boolean canSave = true;
        //1
        if (changeViewStatus(inputRecruitname.getText().toString().isEmpty(), view.findViewById(R.id.layout_recruitname), (TextView) view.findViewById(R.id.title_recruitname), inputRecruitname, view.findViewById(R.id.recruitcondition_line2), (TextView) view.findViewById(R.id.condition_required2))) {
            canSave = false;
        }
        //2
        if (changeViewStatus(inputRecruitjobkind.getText().toString().isEmpty() || mConditionsData.getDuty().isEmpty(), itemRecruitjobkind, (TextView) view.findViewById(R.id.title_recruitjobkind), inputRecruitjobkind, view.findViewById(R.id.recruitcondition_line3), (TextView) view.findViewById(R.id.condition_required3))) {
            canSave = false;
        }
        //3
        if (changeViewStatus(mConditionsData.getSalaryType() == 0, view.findViewById(R.id.item_salaryhope), (TextView) view.findViewById(R.id.tv_salaryhope), inputSalaryhope, view.findViewById(R.id.recruitcondition_line5), (TextView) view.findViewById(R.id.condition_required4))) {
            canSave = false;
        }
        //4
        if (changeViewStatus(inputWorkspace.getText().toString().isEmpty() || mConditionsData.getCity().isEmpty(), itemWorkspace, (TextView) view.findViewById(R.id.title_workspace), inputWorkspace, view.findViewById(R.id.recruitcondition_line8), (TextView) view.findViewById(R.id.condition_required5))) {
            canSave = false;
        }
        //5
        if (changeViewStatus(inputWorktime.getText().toString().isEmpty() || mConditionsData.getWorktime().isEmpty(), itemWorktime, (TextView) view.findViewById(R.id.tv_worktime), inputWorktime, view.findViewById(R.id.recruitcondition_line9), (TextView) view.findViewById(R.id.condition_required6))) {
            canSave = false;
        }
        //6
        if (changeViewStatus(inputVacation.getText().toString().isEmpty() || mConditionsData.getVacation().isEmpty(), itemVacation, (TextView) view.findViewById(R.id.tv_vacation), inputVacation, view.findViewById(R.id.recruitcondition_line10), (TextView) view.findViewById(R.id.condition_required7))) {
            canSave = false;
        }

        return canSave;
    }


    private void getLangSkillDataSuccessAndShow() {
        ArrayList<LanguageInfo> tDetail1Langs = new ArrayList<>();
        if (mLangSkillData != null && mLangSkillData.gettDetail1Lang() != null) {
            tDetail1Langs = mLangSkillData.gettDetail1Lang();
        }

        // The add button is hidden at four entries. The count is taken before any blank row is
        // added, so an empty list still shows the button.
        if (tDetail1Langs.size() == 4) {
            newLanguage.setVisibility(View.GONE);
        } else {
            newLanguage.setVisibility(View.VISIBLE);
        }
        // With no entries, one blank row is shown: language 0, the please_choose label, and the
        // first level type in all four level slots.
        if (tDetail1Langs.size() == 0) {
            final LanguageInfo newLang = new LanguageInfo();
            newLang.setLang(0);
            newLang.setLangN(getString(R.string.please_choose));
            // This builds four comma-separated copies of the first level's No; if that No is 1,
            // the string is "1,1,1,1". It needs mLanglevelTypes to be non-empty, and the next line
            // needs the same.
            newLang.setLangLevel(mLanglevelTypes.get(0).getNo() + "," + mLanglevelTypes.get(0).getNo() + "," + mLanglevelTypes.get(0).getNo() + "," + mLanglevelTypes.get(0).getNo());
            newLang.setLangLevelN(mLanglevelTypes.get(0).getDes() + "," + mLanglevelTypes.get(0).getDes() + "," + mLanglevelTypes.get(0).getDes() + "," + mLanglevelTypes.get(0).getDes());
            tDetail1Langs.add(newLang);
        }
        addLang(tDetail1Langs);
        ArrayList<DialectInfo> tDetail1Dialects = new ArrayList<>();
        if (mLangSkillData != null && mLangSkillData.gettDetail1Dialect() != null) {
            tDetail1Dialects = mLangSkillData.gettDetail1Dialect();
        }
        if (tDetail1Dialects.size() == 4) {
            newDialect.setVisibility(View.GONE);
        } else {
            newDialect.setVisibility(View.VISIBLE);
        }
        if (tDetail1Dialects.size() == 0) {
            final DialectInfo dialect = new DialectInfo();
            dialect.setDialect(0);
            dialect.setDialectN(getString(R.string.please_choose));
            // A dialect has a single level, taken from the first entry of mDialectlevelTypes, so
            // that list must be non-empty.
            dialect.setDialectLevel(mDialectlevelTypes.get(0).getNo());
            dialect.setDialectLevelN(mDialectlevelTypes.get(0).getDes());
            tDetail1Dialects.add(dialect);
        }
        addOtherLang(tDetail1Dialects);

        itemComputerskill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<BaseOptionType> selectList = new ArrayList<>();
                // Stored selections are a comma-separated list of type Nos. Empty pieces, such as
                // those from an empty string or from "3,,7", are skipped. A non-numeric piece
                // makes Integer.valueOf throw NumberFormatException.
                String[] sCompSkills = mLangSkillData.getCompSkill().split(",");
                for (int i = 0; i < sCompSkills.length; i++) {
                    if (!sCompSkills[i].isEmpty()) {
                        int No = Integer.valueOf(sCompSkills[i]);
                        // Only the first type with a matching No is taken, and Nos with no
                        // matching type are dropped. For example, "3,99" preselects only type 3
                        // when 99 is not in mCompSkillTypes.
                        for (int x = 0; x < mCompSkillTypes.size(); x++) {
                            if (No == mCompSkillTypes.get(x).getNo()) {
                                selectList.add(mCompSkillTypes.get(x));
                                break;
                            }
                        }
                    }
                }


                searchTypeAndTrade(SharedPreferencesKey.COMPSKILL_List, selectList, ResumeDetailFragment.this, 12, -1, false, backSaveListener);
            }
        });
        itemChtInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<BaseMenuType> selectList = new ArrayList<>();
                // The current value is passed in as the only preselected item.
                selectList.add(new BaseMenuType(mLangSkillData.getKeyMethod(), mLangSkillData.getKeyMethodN()));
                setCustomBottomSheet(mKeymethodTypes, selectList, true, 1);
                final CustomBottomSheet customBottomSheet = getCustomBottomSheet();
                customBottomSheet.setBottomSheetTitle(getString(R.string.input_method));
                customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only the first selected item is applied. With a null or empty selection
                        // the sheet still closes, and the data is left unchanged.
                        if (bottomSheetCheckBoxAdapter.getDes() != null) {
                            if (bottomSheetCheckBoxAdapter.getDes().size() > 0) {
                                BaseMenuType selectedType = (BaseMenuType) bottomSheetCheckBoxAdapter.getDes().get(0);
                                mLangSkillData.setKeyMethod(selectedType.getNo());
                                mLangSkillData.setKeyMethodN(selectedType.getDes());
                                // Marks the language and skill data as changed and refreshes the
                                // save button, so leaving the screen can offer to save.
                                languageSkillDataEdited = true;
                                checkSaveButtonStatus(true);
                                inputChtinput.setText(getSkillText(mLangSkillData.getKeyMethodN()));
                            }
                        }
                        customBottomSheet.dismiss();
                    }
                });
                customBottomSheet.show();
            }
        });

        itemChtKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<BaseMenuType> selectList = new ArrayList<>();
                // Only the number is stored for typing speed, so its string form is used as the
                // description.
                selectList.add(new BaseMenuType(mLangSkillData.getKeyinC(), String.valueOf(mLangSkillData.getKeyinC())));
                setCustomBottomSheet(mKeySpeedChtTypes, selectList, true, 1);
                final CustomBottomSheet customBottomSheet = getCustomBottomSheet();
                customBottomSheet.setBottomSheetTitle(getString(R.string.input_method));
                customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (bottomSheetCheckBoxAdapter.getDes() != null) {
                            if (bottomSheetCheckBoxAdapter.getDes().size() > 0) {
                                BaseMenuType selectedType = (BaseMenuType) bottomSheetCheckBoxAdapter.getDes().get(0);
                                mLangSkillData.setKeyinC(selectedType.getNo());
                                languageSkillDataEdited = true;
                                checkSaveButtonStatus(true);
                                inputChtkey.setText(getSkillText(String.valueOf(mLangSkillData.getKeyinC())));
                            }
                        }
                        customBottomSheet.dismiss();
                    }
                });
                customBottomSheet.show();
            }
        });

        itemEngKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<BaseMenuType> selectList = new ArrayList<>();
                selectList.add(new BaseMenuType(mLangSkillData.getKeyinE(), String.valueOf(mLangSkillData.getKeyinE())));
                setCustomBottomSheet(mKeySpeedEngTypes, selectList, true, 1);
                final CustomBottomSheet customBottomSheet = getCustomBottomSheet();
                customBottomSheet.setBottomSheetTitle(getString(R.string.input_method));
                customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (bottomSheetCheckBoxAdapter.getDes() != null) {
                            if (bottomSheetCheckBoxAdapter.getDes().size() > 0) {
                                BaseMenuType selectedType = (BaseMenuType) bottomSheetCheckBoxAdapter.getDes().get(0);
                                mLangSkillData.setKeyinE(selectedType.getNo());
                                languageSkillDataEdited = true;
                                checkSaveButtonStatus(true);
                                inputEngkey.setText(getSkillText(String.valueOf(mLangSkillData.getKeyinE())));
                            }
                        }
                        customBottomSheet.dismiss();
                    }
                });
                customBottomSheet.show();
            }
        });
        itemLicense.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<BaseOptionType> selectList = new ArrayList<>();
                // Licenses are parsed the same way as computer skills, but matched against
                // mLicenseTypes.
                String[] sLicenses = mLangSkillData.getCertify().split(",");
                for (int i = 0; i < sLicenses.length; i++) {
                    if (!sLicenses[i].isEmpty()) {
                        int No = Integer.valueOf(sLicenses[i]);
                        for (int x = 0; x < mLicenseTypes.size(); x++) {
                            if (No == mLicenseTypes.get(x).getNo()) {
                                selectList.add(mLicenseTypes.get(x));
                                break;
                            }
                        }
                    }
                }
                searchTypeAndTrade(SharedPreferencesKey.CERTIFY_LIST, selectList, ResumeDetailFragment.this, 13, -1, false, backSaveListener);
            }
        });
        inputComputer.setText(getSkillText(mLangSkillData.getCompSkillN()));
        inputChtinput.setText(getSkillText(mLangSkillData.getKeyMethodN()));
        inputChtkey.setText(getSkillText(String.valueOf(mLangSkillData.getKeyinC())));
        inputEngkey.setText(getSkillText(String.valueOf(mLangSkillData.getKeyinE())));
        inputOtherlicense.setText(mLangSkillData.getOtherCertify());
        inputOtherskill.setText(mLangSkillData.getOtherSkill());
        inputLicense.setText(getSkillText(mLangSkillData.getCertifyN()));
    }

    private void addOtherLang(final ArrayList<DialectInfo> dialectList) {
        // The container is cleared first so that each redraw does not append duplicate rows.
        listDialect.removeAllViews();
        for (int i = 0; i < dialectList.size(); i++) {
            final DialectInfo dialectInfo = dialectList.get(i);
            // The listeners below capture this row's DialectInfo, so their edits change that
            // object in place.
            final DialectItem langlistItem = new DialectItem(getBaseActivity(), i, dialectInfo);
            langlistItem.getItemChooseDialect().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ArrayList<BaseMenuType> selectList = new ArrayList<>();
                    selectList.add(new BaseMenuType(dialectInfo.getDialect(), dialectInfo.getDialectN()));
                    setCustomBottomSheet(mDialectTypes, selectList, true, 1);
                    final CustomBottomSheet customBottomSheet = getCustomBottomSheet();
                    customBottomSheet.setBottomSheetTitle(getString(R.string.choose_dialect));
                    customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (bottomSheetCheckBoxAdapter.getDes() != null) {
                                if (bottomSheetCheckBoxAdapter.getDes().size() > 0) {
                                    BaseMenuType selectedType = (BaseMenuType) bottomSheetCheckBoxAdapter.getDes().get(0);
                                    dialectInfo.setDialect(selectedType.getNo());
                                    dialectInfo.setDialectN(selectedType.getDes());
                                    languageSkillDataEdited = true;
                                    checkSaveButtonStatus(true);
                                    // The rows are redrawn from mLangSkillData's dialect list
                                    // rather than from the dialectList argument, so they follow
                                    // the stored data after each edit.
                                    addOtherLang(mLangSkillData.gettDetail1Dialect());
                                }
                            }
                            customBottomSheet.dismiss();
                        }
                    });
                    customBottomSheet.show();
                }
            });

            langlistItem.getItemLevel().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ArrayList<BaseMenuType> selectList = new ArrayList<>();
                    selectList.add(new BaseMenuType(dialectInfo.getDialectLevel(), dialectInfo.getDialectLevelN()));
                    setCustomBottomSheet(mDialectlevelTypes, selectList, true, 1);
                    final CustomBottomSheet customBottomSheet = getCustomBottomSheet();
                    customBottomSheet.setBottomSheetTitle(getString(R.string.choose_level));
                    customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (bottomSheetCheckBoxAdapter.getDes() != null) {
                                if (bottomSheetCheckBoxAdapter.getDes().size() > 0) {
                                    BaseMenuType selectedType = (BaseMenuType) bottomSheetCheckBoxAdapter.getDes().get(0);
                                    dialectInfo.setDialectLevel(selectedType.getNo());
                                    dialectInfo.setDialectLevelN(selectedType.getDes());
                                    languageSkillDataEdited = true;
                                    checkSaveButtonStatus(true);
                                    addOtherLang(mLangSkillData.gettDetail1Dialect());
                                }
                            }
                            customBottomSheet.dismiss();
                        }
                    });
                    customBottomSheet.show();
                }
            });
            langlistItem.getItemClear().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clearing resets the row to the same values as the blank row but keeps the
                    // entry in the list.
                    dialectInfo.setDialect(0);
                    dialectInfo.setDialectN(getString(R.string.please_choose));
                    dialectInfo.setDialectLevel(mDialectlevelTypes.get(0).getNo());
                    dialectInfo.setDialectLevelN(mDialectlevelTypes.get(0).getDes());
                    languageSkillDataEdited = true;
                    checkSaveButtonStatus(true);
                    addOtherLang(mLangSkillData.gettDetail1Dialect());
                }
            });
            langlistItem.getItemDelete().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Deleting removes the entry from the stored dialect list before the redraw,
                    // so the row disappears from the next pass.
                    mLangSkillData.gettDetail1Dialect().remove(dialectInfo);
                    languageSkillDataEdited = true;
                    checkSaveButtonStatus(true);
                    addOtherLang(mLangSkillData.gettDetail1Dialect());
                }
            });

            listDialect.addView(langlistItem);
        }

    }


}
