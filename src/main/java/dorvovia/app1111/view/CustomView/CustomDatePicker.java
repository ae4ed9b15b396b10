/*
 * Wraps a platform DatePicker inflated from its own layout, seeding it from a DateData and reading
 * the chosen date back as text. Call setDefultDate before getSelectDate to get a preset, bounded
 * date; otherwise the picker shows whatever it starts with and has no limits.
 */
package dorvovia.app1111.view.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.DatePicker;
import android.widget.RelativeLayout;

import com.lorderel.CustomLib.view.MultiPicker.DateData;

import dorvovia.app1111.R;

import java.util.Calendar;

public class CustomDatePicker extends RelativeLayout {

    public CustomDatePicker(Context context) {
        super(context);
        setupView();
    }

    public CustomDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView();
    }

    public CustomDatePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView();
    }

    private DatePicker mDatePicker;

    private void setupView() {
        inflate(getContext(), R.layout.custom_date_picker_layout, this);
        mDatePicker = (DatePicker) findViewById(R.id.custom_datePicker);
    }

    /**
     * Splits the default date into Calendar fields to move the picker there, then bounds it with
     * the start and end dates, which setMinDate and setMaxDate take as epoch milliseconds.
     */
    public void setDefultDate(DateData mDateData) {
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTime(mDateData.getDefultDate());
        int year = mCalendar.get(Calendar.YEAR);
        int month = mCalendar.get(Calendar.MONTH);
        int day = mCalendar.get(Calendar.DAY_OF_MONTH);
        // DatePicker months are zero-based, like Calendar.MONTH
        mDatePicker.updateDate(year, month, day);
        mDatePicker.setMinDate(mDateData.getStartDate());
        mDatePicker.setMaxDate(mDateData.getEndDate());
    }

    /**
     * Joins year, month and day with slashes and no zero padding, adding one to the zero-based
     * month, so month index 11 becomes 12 and a day of 5 stays 5, not 05.
     */
    public String getSelectDate() {
        String dateString = mDatePicker.getYear() + "/" +
                (mDatePicker.getMonth()+1) + "/" +
                mDatePicker.getDayOfMonth();
        return dateString;
    }
}
