/*
 * Edits the salary part of a resume. onCreateView takes a ResumeSalaryData from the DataManager
 * store, and initView wires each row to a bottom sheet: a number keyboard for amounts and months,
 * or a pick list for the salary type. Each confirmed edit writes into the shared salaryData and
 * calls initData, which redraws text and visibility from it. Roles 1 and 16 use a month/year tab
 * pair whose choice also sets the salary type. Other roles pick the type from a list parsed from
 * stored JSON, and the title bar's confirm hands salaryData to the EditJobCatogoryListener.
 */
package dorvovia.app1111.view.resume.resumeOptions;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.CustomLib.view.CustomBottomSheet.CustomBottomSheet;
import com.lorderel.api.data.JobData.SalaryTypeData;
import com.lorderel.api.data.JobPost.BaseMenuType;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dorvovia.app1111.InterViewCallback.EditJobCatogoryListener;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.resume.ResumeBaseFragment;
import dorvovia.app1111.view.resume.ResumeTitleBar;
import dorvovia.app1111.view.resume.ResumeTitleBarPos;
import dorvovia.app1111.view.resume.data.ResumeSalaryData;
import dorvovia.app1111.view.resume.dataitem.ResumeKeyboardItem;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class EditSalaryFragment extends ResumeBaseFragment {

    /**
     * Inflated once and kept, so a later onCreateView returns the same layout; initView still runs
     * each time and rebinds every view and listener.
     */
    private View view;

    private ResumeTitleBar titleBar;
    private Button btnMonth, btnYear;
    private View itemMonth, itemYear, itemOther;
    private RelativeLayout layoutFullTime, layoutSalary, layoutExtrabonus, layoutSafesalary;
    private LinearLayout layoutSalayrMonth, layoutSalaryYear, layoutSalaryOther;
    private TextView inputSalaryMonth, inputSalaryYear, inputSalaryType, inputSalary, inputSafeSalary, inputExtrabonus, hintYearSalary;

    /**
     * The one object all handlers edit; the whole object goes to the listener on confirm.
     */
    private ResumeSalaryData salaryData;
    /**
     * Receives the edited salaryData when the confirm icon is tapped.
     */
    private EditJobCatogoryListener editJobCatogoryListener;

    /**
     * Preselection handed to the type sheet; holds only mCurrentSalaryType once one is known,
     * otherwise whatever it held before.
     */
    private ArrayList<BaseMenuType> desList = new ArrayList<>();
    private ArrayList<SalaryTypeData> mSalaryTypes = new ArrayList<>();
    /**
     * Menu items built from mSalaryTypes, one per parsed type and in stored order; the type sheet
     * and the type label in initData both read it.
     */
    private ArrayList<BaseMenuType> newSalaryArray = new ArrayList<>();
    /**
     * Type whose number matches salaryData's salary type; it stays null until a match is found or
     * the user picks one.
     */
    private BaseMenuType mCurrentSalaryType;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        if (view == null) {
            view = inflater.inflate(R.layout.view_resume_edit_salarypay, container, false);
        }

        // salaryData is only replaced when the store has an entry; initView then reads it
        // throughout.
        if (DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.RESUME_SALARY) != null)
            salaryData = (ResumeSalaryData) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.RESUME_SALARY);

        initView();

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A page recreated by the system takes the listener of the experience page below it.
        if (editJobCatogoryListener == null)
            editJobCatogoryListener = EditExperienceFragment.jobCatogoryListener(getParentFragmentManager());
    }

    public void setEditJobCatogoryListener(EditJobCatogoryListener editJobCatogoryListener) {
        this.editJobCatogoryListener = editJobCatogoryListener;
    }

    private void initView() {
        // initView runs on every onCreateView, so without clearing, newSalaryArray would gain a
        // second copy of each type.
        mSalaryTypes.clear();
        newSalaryArray.clear();
        // The type list is stored as a JSON array string; Gson parses it through a TypeToken
        // because a generic list type can't be passed as a plain class.
        String salaryTypeData = (String) DataManager.getInstance(getBaseActivity()).getData(SharedPreferencesKey.RESUME_SALARY_TYPE);
        Type type = new TypeToken<ArrayList<SalaryTypeData>>() {
        }.getType();
        mSalaryTypes = new Gson().fromJson(salaryTypeData, type);
        for (int i = 0; i < mSalaryTypes.size(); i++) {
            SalaryTypeData item = mSalaryTypes.get(i);
            newSalaryArray.add(new BaseMenuType(item.getNo(), item.getDes()));
            // Matching by number lets the type sheet open with the stored type preselected; if
            // nothing matches, mCurrentSalaryType keeps its previous value.
            if (salaryData.getSalaryType() == item.getNo()) {
                mCurrentSalaryType = new BaseMenuType(item.getNo(), item.getDes());
            }
        }

        titleBar = view.findViewById(R.id.titlebar_salarypay);
        titleBar.setTitleBar(this);

        // The listener gets the same object the row handlers edited, and the page closes right
        // after.
        titleBar.setIcon(ResumeTitleBarPos.Item.POS_RIGHT_1.ordinal(), null, getBaseActivity().getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editJobCatogoryListener.EditJobCatogoryListener(salaryData);
                gotoBack();
            }
        });
        titleBar.setIconTextColor(ResumeTitleBarPos.Item.POS_RIGHT_1.ordinal(),
                getBaseActivity().getResources().getColor(R.color.blue_green));

        // Clear zeroes the four amounts but keeps role and salary type, so the layout stays and
        // only the shown numbers drop to 0.
        titleBar.setIcon(ResumeTitleBarPos.Item.POS_RIGHT_2.ordinal(), null, getBaseActivity().getString(R.string.clear), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                salaryData.setSalaryYear(0);
                salaryData.setSalaryBonus(0);
                salaryData.setSalarySafeMonths(0);
                salaryData.setSalaryMonth(0);
                initData();
            }
        });

        btnMonth = view.findViewById(R.id.btn_monthsalary);
        // The tags carry the tab index that tabOnclickListener passes to changeTab: 0 for month, 1
        // for year.
        btnMonth.setTag(0);
        btnMonth.setOnClickListener(tabOnclickListener);
        btnYear = view.findViewById(R.id.btn_yearsalary);
        btnYear.setTag(1);
        btnYear.setOnClickListener(tabOnclickListener);

        layoutFullTime = view.findViewById(R.id.layout_worksalary);
        layoutSalayrMonth = view.findViewById(R.id.layout_month);
        itemMonth = view.findViewById(R.id.item_salary_month);
        itemMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard opens prefilled with the current monthly amount, for example
                // "30000".
                final ResumeKeyboardItem resumeKeyboardItem = new ResumeKeyboardItem(getBaseActivity(), String.valueOf(salaryData.getSalaryMonth()));
                setBottomSheet(resumeKeyboardItem, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A null or empty entry leaves the stored amount unchanged, and the sheet
                        // closes either way; the text is parsed as a decimal int.
                        if (resumeKeyboardItem.getEditString() != null && !resumeKeyboardItem.getEditString().isEmpty()) {
                            salaryData.setSalaryMonth(Integer.valueOf(resumeKeyboardItem.getEditString()));
                            initData();
                        }
                        // customBottomSheet is the inherited field that setBottomSheet last
                        // filled, which is this sheet while only one is open.
                        customBottomSheet.dismiss();
                    }
                }, getString(R.string.monthly_salary));
            }
        });

        inputSalaryMonth = view.findViewById(R.id.input_salary_month);
        inputSafeSalary = view.findViewById(R.id.input_safesalary);

        layoutSalaryYear = view.findViewById(R.id.layout_year);
        itemYear = view.findViewById(R.id.item_salary_year);
        itemYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ResumeKeyboardItem resumeKeyboardItem = new ResumeKeyboardItem(getBaseActivity(), String.valueOf(salaryData.getSalaryYear()));
                setBottomSheet(resumeKeyboardItem, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same flow as the monthly row, but for the yearly amount.
                        if (resumeKeyboardItem.getEditString() != null && !resumeKeyboardItem.getEditString().isEmpty()) {
                            salaryData.setSalaryYear(Integer.valueOf(resumeKeyboardItem.getEditString()));
                            initData();
                        }
                        customBottomSheet.dismiss();
                    }
                }, getString(R.string.salary));
            }
        });

        inputSalaryYear = view.findViewById(R.id.input_salaryyear);

        layoutSalaryOther = view.findViewById(R.id.layout_other);
        itemOther = view.findViewById(R.id.item_salary_other);
        itemOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preselect the current type; with none known, desList keeps its previous
                // contents.
                if (mCurrentSalaryType != null) {
                    desList.clear();
                    desList.add(mCurrentSalaryType);
                }

                // The base class builds the pick sheet from the parsed types and the preselection;
                // its adapter, bottomSheetCheckBoxAdapter, holds the user's choice.
                setCustomBottomSheet(newSalaryArray, desList, true, 1);
                final CustomBottomSheet bottomSheet = getCustomBottomSheet();
                bottomSheet.setBottomSheetTitle(getString(R.string.salary_calculation));
                bottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the first selected item counts: it becomes mCurrentSalaryType and
                        // salaryData's type number, and initData then swaps the label and the
                        // safe-month and bonus rows.
                        if (bottomSheetCheckBoxAdapter.getDes() != null && bottomSheetCheckBoxAdapter.getDes().size() > 0) {
                            mCurrentSalaryType = bottomSheetCheckBoxAdapter.getDes().get(0);
                            salaryData.setSalaryType(mCurrentSalaryType.getNo());
                            initData();
                        }

                        bottomSheet.dismiss();
                    }
                });
                bottomSheet.show();
            }
        });
        inputSalaryType = view.findViewById(R.id.input_salaryother);

        layoutSalary = view.findViewById(R.id.layout_salary);
        layoutSalary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This single field edits the yearly value for type 8 and the monthly one for any
                // other type.
                final ResumeKeyboardItem resumeKeyboardItem = new ResumeKeyboardItem(getBaseActivity(), String.valueOf(salaryData.getSalaryType() == 8 ? salaryData.getSalaryYear() : salaryData.getSalaryMonth()));
                setBottomSheet(resumeKeyboardItem, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (resumeKeyboardItem.getEditString() != null && !resumeKeyboardItem.getEditString().isEmpty()) {
                            // This row leaves only one amount non-zero: type 8 with input 600000
                            // stores year 600000 and month 0, while type 1 with 30000 stores month
                            // 30000 and year 0.
                            if (salaryData.getSalaryType() == 8) {
                                salaryData.setSalaryYear(Integer.valueOf(resumeKeyboardItem.getEditString()));
                                salaryData.setSalaryMonth(0);
                            } else {
                                salaryData.setSalaryMonth(Integer.valueOf(resumeKeyboardItem.getEditString()));
                                salaryData.setSalaryYear(0);
                            }
                            initData();
                        }
                        customBottomSheet.dismiss();
                    }
                }, getBaseActivity().getString(R.string.salary));
            }
        });
        inputSalary = view.findViewById(R.id.input_salary);
        hintYearSalary = view.findViewById(R.id.hint_yearsalary);
        layoutSafesalary = view.findViewById(R.id.layout_safesalary);
        layoutSafesalary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Safe months are a count of months; initData shows them with the month unit
                // appended.
                final ResumeKeyboardItem resumeKeyboardItem = new ResumeKeyboardItem(getBaseActivity(), String.valueOf(salaryData.getSalarySafeMonths()));
                setBottomSheet(resumeKeyboardItem, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (resumeKeyboardItem.getEditString() != null && !resumeKeyboardItem.getEditString().isEmpty()) {
                            salaryData.setSalarySafeMonths(Integer.valueOf(resumeKeyboardItem.getEditString()));
                            initData();
                        }
                        customBottomSheet.dismiss();
                    }
                }, getString(R.string.safeguard_salary));
            }
        });
        layoutExtrabonus = view.findViewById(R.id.layout_extrabonus);
        layoutExtrabonus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bonus is shown as a plain number, unlike the amounts, which go through
                // Utils.formatTosepara.
                final ResumeKeyboardItem resumeKeyboardItem = new ResumeKeyboardItem(getBaseActivity(), String.valueOf(salaryData.getSalaryBonus()));
                setBottomSheet(resumeKeyboardItem, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (resumeKeyboardItem.getEditString() != null && !resumeKeyboardItem.getEditString().isEmpty()) {
                            salaryData.setSalaryBonus(Integer.valueOf(resumeKeyboardItem.getEditString()));
                            initData();
                        }
                        customBottomSheet.dismiss();
                    }
                }, getString(R.string.extra_bonus));
            }
        });

        inputExtrabonus = view.findViewById(R.id.input_extrabonus);

        // For roles 1 and 16, changeTab also writes the salary type, so opening the screen keeps
        // type 8 and sets any other type to 1 before initShow reads it.
        changeTab(salaryData.getSalaryType() == 8 ? 1 : 0);

        initShow();
    }

    private void initShow() {
        // Roles 1 and 16 get the full-time block with tabs; every other role gets the generic
        // block with a type picker.
        layoutFullTime.setVisibility(salaryData.getRole() == 1 || salaryData.getRole() == 16 ? View.VISIBLE : View.GONE);

        // For roles 1 and 16, the changeTab call inside initData overwrites these two lines, so
        // the tab decides which amount row shows; for other roles both rows stay hidden.
        layoutSalayrMonth.setVisibility(salaryData.getRole() == 1 ? View.VISIBLE : View.GONE);

        layoutSalaryYear.setVisibility(salaryData.getRole() == 16 ? View.VISIBLE : View.GONE);

        layoutSalaryOther.setVisibility(salaryData.getRole() == 1 || salaryData.getRole() == 16 ? View.GONE : View.VISIBLE);

        initData();
    }

    @SuppressLint("SetTextI18n")
    private void initData() {
        // The tab follows the type here: type 1 selects the month tab and any other type the year
        // tab. changeTab then writes 1 or 8 back, so a type such as 3 becomes 8.
        if (salaryData.getRole() == 1 || salaryData.getRole() == 16) {
            if (salaryData.getSalaryType() == 1) {
                changeTab(0);
            } else {
                changeTab(1);
            }
            // Both amounts are filled even though one row is hidden, so switching tabs needs no
            // redraw.
            inputSalaryMonth.setText(Utils.formatTosepara(salaryData.getSalaryMonth()));
            inputSafeSalary.setText(salaryData.getSalarySafeMonths() + getBaseActivity().getString(R.string.edu_time_month));
            inputSalaryYear.setText(Utils.formatTosepara(salaryData.getSalaryYear()));
            inputExtrabonus.setText(salaryData.getSalaryBonus() + "");
        } else {
            // Look up the stored type's description by number; with no match, the label keeps its
            // old text.
            for (int i = 0; i < newSalaryArray.size(); i++) {
                BaseMenuType item = newSalaryArray.get(i);
                // The yearly hint depends only on the type, so each pass sets the same value; an
                // empty type list leaves it unchanged.
                if (salaryData.getSalaryType() == 8) {
                    hintYearSalary.setVisibility(View.VISIBLE);
                } else {
                    hintYearSalary.setVisibility(View.GONE);
                }
                if (salaryData.getSalaryType() == item.getNo()) {
                    inputSalaryType.setText(item.getDes());
                    // The safe-month text is refreshed only for type 1, and only when that type's
                    // description is found.
                    if (salaryData.getSalaryType() == 1) {
                        inputSafeSalary.setText(salaryData.getSalarySafeMonths() + getBaseActivity().getString(R.string.edu_time_month));
                    }
                    break;
                }
            }

            // One shared amount field, yearly for type 8 and monthly otherwise, matching the
            // handler on layoutSalary.
            inputSalary.setText(Utils.formatTosepara(salaryData.getSalaryType() == 8 ? salaryData.getSalaryYear() : salaryData.getSalaryMonth()));
            inputExtrabonus.setText(salaryData.getSalaryBonus() + "");
        }

        // For every role, safe months show only for type 1 and the bonus only for type 8, so any
        // other type hides both.
        layoutSafesalary.setVisibility(salaryData.getSalaryType() == 1 ? View.VISIBLE : View.GONE);
        layoutExtrabonus.setVisibility(salaryData.getSalaryType() == 8 ? View.VISIBLE : View.GONE);
    }

    // tab 0 is the monthly salary (type 1), tab 1 the yearly salary (type 8)
    private void changeTab(int type) {
        // Tab 0 shows the monthly row with safe months; tab 1 shows the yearly row with the bonus.
        btnMonth.setSelected(type == 0);
        btnMonth.setSelected(type == 0);
        layoutSalayrMonth.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        layoutSafesalary.setVisibility(type == 0 ? View.VISIBLE : View.GONE);

        btnYear.setSelected(type == 1);
        btnYear.setSelected(type == 1);
        layoutSalaryYear.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        layoutExtrabonus.setVisibility(type == 1 ? View.VISIBLE : View.GONE);

        // Only roles 1 and 16 tie the tab to the type; for other roles a tab change alters
        // visibility alone, and the type stays as picked from the list.
        if (salaryData.getRole() == 1 || salaryData.getRole() == 16) {
            salaryData.setSalaryType(type == 0 ? 1 : 8);
        }
    }

    private View.OnClickListener tabOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A tab tap doesn't call initData, since both amounts are already filled and changeTab
            // sets the affected rows' visibility itself.
            Integer type = (Integer) v.getTag();
            changeTab(type);
        }
    };

    private void setBottomSheet(ResumeKeyboardItem resumeKeyboardItem, View.OnClickListener onEditClickListener, String title) {
        // The new sheet goes into the inherited customBottomSheet field, which the confirm
        // handlers dismiss, and the keyboard view becomes its content.
        customBottomSheet = new CustomBottomSheet(getBaseActivity(), 0, resumeKeyboardItem);

        // Confirm sits on the right text view, so the check button that the type picker uses is
        // hidden here.
        customBottomSheet.getRightTextView().setOnClickListener(onEditClickListener);
        customBottomSheet.setRightTextViewConfirm();
        customBottomSheet.getCheckButton().setVisibility(View.GONE);
        customBottomSheet.getCloseButton().setImageResource(R.drawable.ic_back_darkgray);
        customBottomSheet.setBottomSheetTitle(title);
        customBottomSheet.show();
    }
}
