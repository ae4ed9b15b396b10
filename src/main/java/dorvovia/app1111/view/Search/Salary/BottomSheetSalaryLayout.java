/*
 * Runs a bottom-sheet panel where the user picks a salary type and enters a minimum and maximum
 * amount. Types are parsed from a JSON condition list held in DataManager and shown through
 * BottomSheetSalaryAdapter, with an extra entry put at position 0; each selection comes back
 * through salaryTypeCallback, which restores that type's saved range. Tapping a min or max field
 * swaps in a NumKeyboardView whose digits build noCommaSalary, and the sheet's right text view
 * confirms the value after range checks. setSalaryLayout supplies the CustomBottomSheet that the
 * view-switching methods use, and callers read the result with getSalaryType and getSalaryRange.
 */
package dorvovia.app1111.view.Search.Salary;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.CustomLib.view.CustomBottomSheet.CustomBottomSheet;
import com.lorderel.api.data.JobData.AllSearchConditionTypeData;
import com.lorderel.api.data.JobData.SalaryTypeData;
import com.google.gson.Gson;

import dorvovia.app1111.InterViewCallback.SalaryDialogListener;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.element.NumKeyboardView;
import dorvovia.app1111.view.Search.Data.SearchType;

import java.util.ArrayList;

public class BottomSheetSalaryLayout extends RelativeLayout implements NumKeyboardView.OnKeyPressListener, SalaryTypeCallback {

    private Context context;
    private RecyclerView recyclerView;
    private TextView tvDescription;
    private RelativeLayout salaryLayout;
    private LinearLayout salaryRangeLayout;
    private LinearLayout minSalaryLayout;
    private LinearLayout maxSalaryLayout;
    private LinearLayout laborLawLayout;
    private TextView minSalary;
    private TextView maxSalary;
    private TextView salary;
    private LinearLayout keyboardLayout;
    /**
     * The field being edited on the keyboard, either minSalary or maxSalary; confirm compares
     * against it to know which bound changed.
     */
    private TextView choseView;
    /**
     * Digits typed so far, without separators; salary shows the same value formatted.
     */
    String noCommaSalary = "";
    private CustomBottomSheet customTreatmentBottomSheet;
    private BottomSheetSalaryAdapter bottomSheetSalaryAdapter;
    private AllSearchConditionTypeData allSearchConditionTypeData;
    SalaryDialogListener salaryDialogListener;
    /**
     * Saved max and min text for each adapter position 0 to 4, so switching type and back restores
     * what was entered for that type.
     */
    private String[] dataMax = new String[5];
    private String[] dataMin = new String[5];
    /**
     * SearchType code of the selected type, set in salaryType from the adapter position.
     */
    int salartType = 0;
    /**
     * Allowed bounds of the selected type, read from arrSalaryType at position minus one; minS is
     * checked on confirm for hourly pay.
     */
    private int minS, maxS;
    private String[] range = new String[2];
    /**
     * Adapter position of the current type; indexes dataMax and dataMin and maps to arrSalaryType
     * by subtracting one.
     */
    private int pastType = 0;
    private boolean isNegotiable = false;


    public BottomSheetSalaryLayout(Context context, SalaryDialogListener salaryDialogListener) {
        super(context);
        this.context = context;
        this.salaryDialogListener = salaryDialogListener;
        init();
    }

    private void init() {

        // Read once, so it only decides the label of the position-0 entry built below.
        isNegotiable = DataManager.getInstance(context).getData(DataManagerKey.RESUME_SALARY_NEGOTIABLE) != null;

        inflate(getContext(), R.layout.search_work_treatment_layout, this);
        recyclerView = findViewById(R.id.salary_recycle);
        tvDescription = findViewById(R.id.description);
        salaryLayout = findViewById(R.id.salary_layout);
        salaryRangeLayout = findViewById(R.id.salaryrange);
        minSalaryLayout = findViewById(R.id.min_salary_layout);
        maxSalaryLayout = findViewById(R.id.max_salary_layout);
        laborLawLayout = findViewById(R.id.labor_law);
        minSalary = findViewById(R.id.min_salary);
        maxSalary = findViewById(R.id.max_salary);
        salary = findViewById(R.id.salary);
        keyboardLayout = findViewById(R.id.keyboard_layout);
        NumKeyboardView numKeyboardView = findViewById(R.id.num_keyboard_view);

        numKeyboardView.setBgColor(getResources().getColor(R.color.white), getResources().getColor(R.color.sub_line));
        numKeyboardView.setWordColor(getResources().getColor(R.color.gray), getResources().getColor(R.color.gray));
        numKeyboardView.setOnKeyPressListener(this);

        minSalaryLayout.setOnClickListener(onClickListener);
        maxSalaryLayout.setOnClickListener(onClickListener);
        laborLawLayout.setOnClickListener(onClickListener);

        GridLayoutManager manager = new GridLayoutManager(getContext(), 1);
        manager.setOrientation(GridLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        String data = (String) DataManager.getInstance(context).getData(SharedPreferencesKey.SEARCH_CONDITION_TYPE_LIST, true);
        allSearchConditionTypeData = new Gson().fromJson(data, AllSearchConditionTypeData.class);
        if (allSearchConditionTypeData != null && allSearchConditionTypeData.getArrSalaryType() != null) {

            // A copy, so putting the extra entry at index 0 leaves the parsed list unchanged;
            // every later position is therefore one ahead of arrSalaryType.
            ArrayList<SalaryTypeData> list = new ArrayList<>(allSearchConditionTypeData.getArrSalaryType());
            if (!isNegotiable) {
                list.add(0, new SalaryTypeData(0, context.getString(R.string.job_no_matter)));
            } else {
                list.add(0, new SalaryTypeData(0, context.getString(R.string.salary_negotiable)));
            }

            bottomSheetSalaryAdapter = new BottomSheetSalaryAdapter(context, list, this);
            recyclerView.setAdapter(bottomSheetSalaryAdapter);
            // Index 2 here is adapter position 3, which salaryType maps to SALARY_HOUR, and index
            // 1 is position 2, SALARY_DAY; the list needs at least three entries.
            int minHour = allSearchConditionTypeData.getArrSalaryType().get(2).getMin();
            int minDay = allSearchConditionTypeData.getArrSalaryType().get(1).getMin();
            String des = String.format(context.getString(R.string.description), minHour, minHour, minDay);
            tvDescription.setText(des);
        }
    }

    private OnClickListener onClickListener = new OnClickListener() {
        // Bounds compared on confirm; both are read again from the fields each time.
        private int maxValue;
        // Both bounds are rebuilt from the fields on each confirm, and the edited side is then
        // replaced by the typed value.
        private int minValue;

        @Override
        public void onClick(View v) {

            switch (v.getId()) {

                case R.id.min_salary_layout:

                    choseView = minSalary;
                    setKeyboardLayout();

                    break;

                case R.id.max_salary_layout:

                    choseView = maxSalary;
                    setKeyboardLayout();
                    break;

                case R.id.labor_law:
                    getDescription();
                    break;

                // The close button carries this listener only while the keyboard or description is
                // shown, so it acts as a back step.
                case R.id.closeBtn:

                    backSalary();
                    break;

                case R.id.right_text_view:
                    // An empty or zero entry is refused; only the min field shows a prompt, while
                    // for max the keyboard just stays open.
                    if (noCommaSalary.isEmpty() || noCommaSalary.equals("0")) {
                        if (choseView == minSalary) {
                            salaryDialogListener.salaryDialogListener(context.getString(R.string.hope_salary));
                        }
                    } else {

                        String maxText = maxSalary.getText().toString().replace(",", "");
                        String minText = minSalary.getText().toString().replace(",", "");
                        maxValue = maxText.isEmpty() ? 0 : Integer.valueOf(maxText);
                        minValue = minText.isEmpty() ? 0 : Integer.valueOf(minText);
                        // Example: min shows 30,000 and max is being edited to 25000, so maxValue
                        // 25000 is below minValue 30000 and the max_small_min message is shown.
                        if (choseView == minSalary) {
                            minValue = Integer.valueOf(noCommaSalary.replace(",", ""));
                        } else {
                            maxValue = Integer.valueOf(noCommaSalary.replace(",", ""));
                        }

                        // A maxValue of 0 means no maximum entered yet, so the order check is
                        // skipped. The other side is read from its field, so only shown values
                        // are compared.
                        if (maxValue!=0 && maxValue < minValue) {
                            salaryDialogListener.salaryDialogListener(context.getString(R.string.max_small_min));
                        } else if (Integer.valueOf(noCommaSalary) < minS && salartType == SearchType.SALARY_HOUR) {
                            salaryDialogListener.salaryDialogListener(String.format(context.getString(R.string.big_min), minS));
                        } else {
                            // Copies the formatted text, with separators, into the chosen field;
                            // getSalaryRange strips them again.
                            choseView.setText(salary.getText());
                            backSalary();
                        }
                    }
                    break;
            }
        }
    };

    private void setKeyboardLayout() {

        // Starts from the field's current value, so keys append to or delete from what was already
        // entered.
        noCommaSalary = choseView.getText().toString().replace(",", "");
        salary.setText(choseView.getText());
        salaryLayout.setVisibility(GONE);
        keyboardLayout.setVisibility(VISIBLE);
        // Swaps the sheet into keyboard mode: the right text view becomes the confirm action and
        // the close button becomes a back arrow.
        customTreatmentBottomSheet.getRightTextView().setVisibility(VISIBLE);
        customTreatmentBottomSheet.setRightTextViewConfirm();
        customTreatmentBottomSheet.getCheckButton().setVisibility(GONE);
        customTreatmentBottomSheet.getCloseButton().setImageResource(R.drawable.ic_back_darkgray);

        customTreatmentBottomSheet.getCloseButton().setOnClickListener(onClickListener);
    }

    /**
     * Returns from the keyboard or description view to the type list and saves the shown range
     * under the current type before rechecking the check button.
     */
    private void backSalary() {

        tvDescription.setVisibility(GONE);
        salaryLayout.setVisibility(VISIBLE);
        keyboardLayout.setVisibility(GONE);

        dataMax[pastType] = maxSalary.getText().toString();
        dataMin[pastType] = minSalary.getText().toString();
        checkClick();
        customTreatmentBottomSheet.getRightTextView().setVisibility(INVISIBLE);
        customTreatmentBottomSheet.getCheckButton().setVisibility(VISIBLE);
        customTreatmentBottomSheet.getCheckButtonLayout().setVisibility(VISIBLE);
        customTreatmentBottomSheet.setBottomSheetTitle(context.getString(R.string.work_treatment));
        customTreatmentBottomSheet.getCloseButton().setImageResource(R.drawable.ic_clear_black_24dp);
        // Back in list mode, closing the sheet dismisses it and removes the negotiable flag, so
        // the next panel built shows the other label at position 0.
        customTreatmentBottomSheet.getCloseButton().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //關閉薪水類別時，移除原本已經設定為不拘的選項
                DataManager.getInstance(context).removeData(DataManagerKey.RESUME_SALARY_NEGOTIABLE);

                customTreatmentBottomSheet.dismiss();
            }
        });
    }

    /**
     * Shows the labor-law text built in init; the close button then leads back through backSalary,
     * which hides it again.
     */
    private void getDescription() {

        tvDescription.setVisibility(VISIBLE);
        salaryLayout.setVisibility(GONE);
        customTreatmentBottomSheet.getCheckButton().setVisibility(GONE);
        customTreatmentBottomSheet.setBottomSheetTitle(context.getString(R.string.labor_law_description));
        customTreatmentBottomSheet.getCloseButton().setImageResource(R.drawable.ic_back_darkgray);
        customTreatmentBottomSheet.getCloseButton().setOnClickListener(onClickListener);
    }

    /**
     * Must be called before the panel is used, since customTreatmentBottomSheet is assigned only
     * here and used by checkClick and the view-switching methods. Maps a SearchType code to its
     * adapter position and seeds that type's saved range.
     */
    public void setSalaryLayout(CustomBottomSheet customTreatmentBottomSheet, int SalaryTypeCode, String min, String max) {

        this.customTreatmentBottomSheet = customTreatmentBottomSheet;
        customTreatmentBottomSheet.getRightTextView().setOnClickListener(onClickListener);

        switch (SalaryTypeCode) {
            case SearchType.SALARY_MONTH:
                pastType = 1;
                break;
            case SearchType.SALARY_DAY:
                pastType = 2;
                break;
            case SearchType.SALARY_HOUR:
                pastType = 3;
                break;
            case SearchType.SALARY_YEAR:
                pastType = 4;
                break;
            // An unknown code leaves pastType as it was, 0 on a new panel, so the position-0 entry
            // is selected.
            default:
                break;

        }

        dataMax[pastType] = max;
        dataMin[pastType] = min;
        // Without parsed types there is no adapter and no position to select.
        if (bottomSheetSalaryAdapter != null) {
            salaryTypeCallback(pastType);
            bottomSheetSalaryAdapter.setLastPos(pastType);
        }
    }

    public int getSalaryType() {
        return salartType;
    }

    /**
     * Returns the same array on each call with commas removed, e.g. 30,000 becomes 30000; an empty
     * field gives an empty string.
     */
    public String[] getSalaryRange() {

        range[0] = minSalary.getText().toString().replace(",", "");
        range[1] = maxSalary.getText().toString().replace(",", "");
        return range;
    }

    @Override
    public void salaryTypeCallback(int type) {
        salaryType(type);
    }

    /**
     * Restores the range saved for this position before the bounds and type code are set, and
     * position 0 hides the range inputs.
     */
    public void salaryType(int num) {
        pastType = num;

        salaryRangeLayout.setVisibility(VISIBLE);
        maxSalary.setText(dataMax[pastType]);
        minSalary.setText(dataMin[pastType]);
        //選擇不拘以外的類別時，取得該類別的薪資範圍
        if (num != 0) {
            minS = allSearchConditionTypeData.getArrSalaryType().get(num - 1).getMin();
            maxS = allSearchConditionTypeData.getArrSalaryType().get(num - 1).getMax();
        }

        switch (num) {

            //不拘
            case 0:
                salaryRangeLayout.setVisibility(GONE);
                salartType = SearchType.SALARY_NO_MATTER;
                break;

            case 1:
                salartType = SearchType.SALARY_MONTH;
                break;
            case 2:
                salartType = SearchType.SALARY_DAY;

                break;
            case 3:
                salartType = SearchType.SALARY_HOUR;

                break;
            case 4:
                salartType = SearchType.SALARY_YEAR;

                break;
            default:
                break;
        }

        // Rechecked after each type change, since a range is required only for types other than
        // the position-0 entry.
        checkClick();
    }

    @Override
    public void onInertKey(String key) {

        // Example: for monthly pay, 12345 plus 6 gives 123456, six digits, which is accepted;
        // another digit would make seven and is ignored. Yearly pay allows seven digits.
        String tempNoCommaSalary = noCommaSalary + key;

        int resumeSalaryLength = 0;

        if (salartType == SearchType.SALARY_YEAR) {
            resumeSalaryLength = 7;
        } else {
            resumeSalaryLength = 6;
        }

        if (tempNoCommaSalary.length() > resumeSalaryLength) {
            return;
        } else {
            noCommaSalary = tempNoCommaSalary;
            salary.setText(Utils.formatTosepara(Integer.valueOf(noCommaSalary)));
        }
    }

    @Override
    public void onDeleteKey() {
        // Deleting the last digit leaves an empty string and an empty display rather than 0; an
        // empty entry does nothing.
        if (noCommaSalary.length() > 1) {
            noCommaSalary = noCommaSalary.substring(0, noCommaSalary.length() - 1);
            salary.setText(Utils.formatTosepara(Integer.valueOf(noCommaSalary)));
        } else if (noCommaSalary.length() == 1) {
            noCommaSalary = "";
            salary.setText(noCommaSalary);
        }
    }

    /**
     * The check button is enabled for the position-0 entry, or when a minimum is present; a
     * maximum alone is not enough.
     */
    private void checkClick() {

        if (salartType != SearchType.SALARY_NO_MATTER && minSalary.getText().toString().isEmpty()) {

            customTreatmentBottomSheet.getCheckButton().setSelected(false);
            customTreatmentBottomSheet.getCheckButton().setClickable(false);

        } else {

            customTreatmentBottomSheet.getCheckButton().setSelected(true);
            customTreatmentBottomSheet.getCheckButton().setClickable(true);

        }
    }
}
