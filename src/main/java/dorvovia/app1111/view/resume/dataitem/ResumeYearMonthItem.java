/*
 * A year-and-month picker for a duration given as a total number of months. The constructor stores
 * the total, and initView splits it into year and month indexes. It then loads two NumberPickers
 * whose displayed labels come from string arrays. Each picker's change listener records the new
 * index and sets a flag, and the getters return that index, or the starting one if the picker
 * never moved.
 */
package dorvovia.app1111.view.resume.dataitem;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import dorvovia.app1111.R;

public class ResumeYearMonthItem extends LinearLayout {

    private int oldYear;
    private int oldMonth;
    private int selectYear;
    private int selectMonth;
    private boolean yearChanged = false;
    private boolean monthChanged = false;

    private int time;


    public ResumeYearMonthItem(Context context,int time) {
        super(context);
        this.time = time;
        initView();
    }

    private void initView(){
        View view = inflate(getContext(), R.layout.item_resume_yearmonth,this);

        NumberPicker NPYear = view.findViewById(R.id.key_year);
        NumberPicker NPMonth = view.findViewById(R.id.key_month);

        // The total is split into whole years and remaining months, so 30 gives year index 2 and
        // month index 6.
        oldYear = time/12;
        oldMonth =time%12;

        String[] mMonths = getResources().getStringArray(R.array.workexperience_year);
        // Picker values are indexes from 0 to length-1 into the label array, so the result is an
        // index, not a parsed label.
        NPYear.setMinValue(0);
        NPYear.setMaxValue(mMonths.length - 1);
        NPYear.setDisplayedValues(mMonths);
        NPYear.setValue(oldYear);
        // Wrapping is switched off after the range is set, so scrolling stops at the first and
        // last label.
        NPYear.setWrapSelectorWheel (false);
        // FOCUS_BLOCK_DESCENDANTS keeps the picker's inner text field from taking focus, so values
        // can only be chosen by scrolling.
        NPYear.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        NPYear.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                // i is the old value and i1 the new one. The flag is needed because selectYear
                // starts at 0, which is also a valid index.
                yearChanged = true;
                selectYear = i1;
            }
        });
        String[] mMonths_ = getResources().getStringArray(R.array.workexperience_month);
        NPMonth.setMinValue(0);
        NPMonth.setMaxValue(mMonths_.length - 1);
        NPMonth.setDisplayedValues(mMonths_);
        NPMonth.setValue(oldMonth);
        NPMonth.setWrapSelectorWheel (false);
        NPMonth.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        NPMonth.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                monthChanged = true;
                selectMonth = i1;
            }
        });

    }

    public int getSelectedYear(){
        // Returns the picked index if the wheel moved, otherwise the year derived from time.
        if (yearChanged){
            return selectYear;
        }
        return oldYear;
    }

    public int getSelectedMonth(){
        if (monthChanged){
            return selectMonth;
        }
        return oldMonth;
    }
}
