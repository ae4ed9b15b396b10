/*
 * Builds a month calendar view: a title with the shown year and month, previous and next arrows, a
 * hidden year picker and a ViewPager of month grids. mCalendar holds the shown month, and
 * renderView rebuilds MonthCells, a 42-cell grid for that month. Every navigation path (swipe,
 * arrow, year pick, setSelectedDate) moves mCalendar, calls renderView, then rebuilds the current
 * page from MonthCells. The pager claims Integer.MAX_VALUE pages and recycles three layouts by
 * position modulo 3, so mMonthCurrentPosition and mCalendar must change together. Selected dates
 * and ranges are written to DataManager under fixed keys, and getSelectDate reads them back.
 */
package com.lorderel.CustomLib.view.MultiPicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lorderel.CustomLib.R;
import com.lorderel.CustomLib.framework.DataManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Calender extends LinearLayout {
    /**
     * Grid for mCalendar's month; renderView clears and refills this same list instead of
     * replacing it, and cellsForPage hands it out for the current page.
     */
    private List<Cell> MonthCells = new ArrayList<Cell>();
    private Context mContext;
    private TextView tv_current_date;
    private TextView tv_next, tv_last;
    /**
     * Container for the year picker; hidden until the title is tapped, and hidden again once a
     * year is clicked.
     */
    private RelativeLayout numpicker;
    private NumberPicker pickeryear;
    /**
     * Each Calender instance has its own calendar. initView resets it to the current time
     * whenever a new instance is built.
     */
    public Calendar mCalendar = Calendar.getInstance();
    private OnCellClickListener mOnCellClickListener;
    /**
     * Range bounds parsed by setDateRange; each keeps its last value when a later string does not
     * split into three parts.
     */
    private Cell StartCell, EndCell;
    /**
     * Dates parsed by the setSelectedDate overloads; like the range bounds, they persist across
     * calls.
     */
    private Cell FirstCell, SecondCell;
    private boolean modeCheck = false;
    private CalendarLinearlayout myAdapter = null;
    private ViewPager mViewPagerMonth;
    private CalendarListAdapter mMonthCalendarAdapter;
    /**
     * The adapter's three reusable page layouts, fetched by renderView; null until renderView
     * first runs from init.
     */
    private ArrayList<LinearLayout> mMonthCalendars;
    /**
     * Pager position whose month is mCalendar; onPageSelected compares the new position with it to
     * choose the direction of the one-month step.
     */
    private int mMonthCurrentPosition;

    public Calender(Context context) {
        super(context);
        init(context);
    }

    public Calender(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public Calender(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    interface OnCellClickListener {
        void onCellClick(int view, Cell cell);
    }

    public void setOnCellClickListener(OnCellClickListener listener) {
        mOnCellClickListener = listener;
    }

    public void setSelectMode(boolean check) {
        modeCheck = check;
        DataManager.getInstance(mContext).setData("SELECTMODE", modeCheck);
    }

    /**
     * Each string must split on "/" into three numeric parts, read as year/month/day and passed to
     * Cell reversed, which matches the day, month, year order renderView uses; a non-numeric part
     * makes Integer.valueOf throw NumberFormatException.
     */
    public void setDateRange(String StartDate, String EndDate) {
        String[] startDate = StartDate.split("/");
        if (startDate.length == 3) {
            StartCell = new Cell(Integer.valueOf(startDate[2]), Integer.valueOf(startDate[1]), Integer.valueOf(startDate[0]));
        }
        if (StartCell != null) {
            DataManager.getInstance(mContext).setData("RANGESTART", StartCell);
        }
        String[] endDate = EndDate.split("/");
        if (endDate.length == 3) {
            EndCell = new Cell(Integer.valueOf(endDate[2]), Integer.valueOf(endDate[1]), Integer.valueOf(endDate[0]));
        }
        if (EndCell != null) {
            DataManager.getInstance(mContext).setData("RANGEEND", EndCell);
        }
    }

    /**
     * Stores the date under CLICKED and turns the view to its month; Cell months are 1-based,
     * hence the -1 for Calendar, and day 1 keeps the set from overflowing into the next month.
     */
    public void setSelectedDate(String First) {
        String[] date = First.split("/");
        if (date.length == 3) {
            FirstCell = new Cell(Integer.valueOf(date[2]), Integer.valueOf(date[1]), Integer.valueOf(date[0]));
        }
        if (FirstCell != null) {
            DataManager.getInstance(mContext).setData("CLICKED", FirstCell);
        }
        if (FirstCell != null) {
            mCalendar.set(FirstCell.getYear(), FirstCell.getMonth()-1, 1);
            renderView();
            // The current page's layout sits at position modulo the layout count, the same index
            // instantiateItem used, so this refills the visible grid with the new MonthCells.
            if (mMonthCalendars.get(mMonthCurrentPosition%mMonthCalendars.size()) != null) {
                new CalendarLinearlayout(mContext, mMonthCalendars.get(mMonthCurrentPosition%mMonthCalendars.size()), MonthCells);
            }
        }
    }

    /**
     * The view moves to the second date's month, and the pair is stored under CLICKEDRANGE, first
     * then second, only when both cells exist, which can include a cell kept from an earlier call.
     */
    public void setSelectedDate(String First, String Second) {
        String[] dateFirst = First.split("/");
        if (dateFirst.length == 3) {
            FirstCell = new Cell(Integer.valueOf(dateFirst[2]), Integer.valueOf(dateFirst[1]), Integer.valueOf(dateFirst[0]));
        }
        String[] dateSecond = Second.split("/");
        if (dateSecond.length == 3) {
            SecondCell = new Cell(Integer.valueOf(dateSecond[2]), Integer.valueOf(dateSecond[1]), Integer.valueOf(dateSecond[0]));
        }
        if (SecondCell != null) {
            mCalendar.set(SecondCell.getYear(), SecondCell.getMonth()-1, 1);

            renderView();

            if (mMonthCalendars.get(mMonthCurrentPosition%mMonthCalendars.size()) != null) {
                new CalendarLinearlayout(mContext, mMonthCalendars.get(mMonthCurrentPosition%mMonthCalendars.size()), MonthCells);
            }
        }
        if (FirstCell != null && SecondCell != null) {
            ArrayList<Cell> SelectedDate = new ArrayList<Cell>();
            SelectedDate.add(FirstCell);
            SelectedDate.add(SecondCell);
            DataManager.getInstance(mContext).setData("CLICKEDRANGE", SelectedDate);
        }
    }

    /**
     * Returns a new list with the stored range pair first, then the single CLICKED date; either
     * part is skipped when absent, so the list is empty when neither key holds data.
     */
    public ArrayList<Cell> getSelectDate() {
        ArrayList<Cell> SelectedDate = new ArrayList<Cell>();
        if (DataManager.getInstance(mContext).getData("CLICKEDRANGE") != null) {
            SelectedDate.addAll((ArrayList<Cell>) DataManager.getInstance(mContext).getData("CLICKEDRANGE"));
        }
        if (DataManager.getInstance(mContext).getData("CLICKED") != null) {
            SelectedDate.add((Cell) DataManager.getInstance(mContext).getData("CLICKED"));
        }
        return SelectedDate;
    }

    /**
     * initView must run first: it creates the widgets and the adapter that initEvent and
     * renderView use.
     */
    private void init(Context context) {
        mContext = context;
        initView(mContext);
        initEvent();
        renderView();
    }

    private void initView(Context mContext) {
        mCalendar = Calendar.getInstance();
        View view = LayoutInflater.from(mContext).inflate(R.layout.calendar_view, null);
        tv_last = view.findViewById(R.id.tv_last);

        numpicker = view.findViewById(R.id.numpicker);
        numpicker.setVisibility(View.GONE);
        pickeryear = view.findViewById(R.id.pickeryear);
        // Blocking descendant focus keeps the picker's inner text field from taking focus.
        pickeryear.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        pickeryear.setOnScrollListener(new NumberPicker.OnScrollListener() {
            @Override
            public void onScrollStateChange(NumberPicker numberPicker, int i) {
            }
        });
        pickeryear.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int i) {
                return String.valueOf(i);
            }
        });

        pickeryear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getContext(), getContext().getString(R.string.year_now) + pickeryear.getValue(), Toast.LENGTH_SHORT).show();
                numpicker.setVisibility(View.GONE);

                // Day 1 keeps a year change from rolling over: without it, the last day of a
                // leap-year February moved to a common year would become the first of March.
                mCalendar.set(pickeryear.getValue(), mCalendar.get(Calendar.MONTH), 1);

                renderView();

                if (mMonthCalendars.get(mMonthCurrentPosition%mMonthCalendars.size())  != null) {
                    new CalendarLinearlayout(mContext, mMonthCalendars.get(mMonthCurrentPosition%mMonthCalendars.size()), MonthCells);
                }
            }
        });
        // Bounds are set before setYValue, because NumberPicker clamps setValue to the current min
        // and max.
        pickeryear.setMaxValue(2100);
        pickeryear.setMinValue(1900);
        setYValue(mCalendar.get(Calendar.YEAR));
        tv_current_date = view.findViewById(R.id.tv_current_date);
        tv_current_date.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resyncs the picker to the shown year each time it opens.
                numpicker.setVisibility(View.VISIBLE);
                setYValue(mCalendar.get(Calendar.YEAR));
            }
        });

        tv_next = view.findViewById(R.id.tv_next);

        mViewPagerMonth = (ViewPager) view.findViewById(R.id.viewpager_month);
        mMonthCalendarAdapter = new CalendarListAdapter();
        mViewPagerMonth.setAdapter(mMonthCalendarAdapter);

        // Starting mid-way lets the user swipe both back and forward; Integer.MAX_VALUE / 2 is
        // 1073741823, which maps to layout slot 0.
        mViewPagerMonth.setCurrentItem(Integer.MAX_VALUE / 2
        );
        mMonthCurrentPosition = Integer.MAX_VALUE / 2;
        mViewPagerMonth.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Any lower position counts as one month back and any other as one forward.
                // renderView runs before the position is updated, so MonthCells already holds the
                // new month when the selected page is refilled.
                if (i < mMonthCurrentPosition) {
                    mCalendar.add(Calendar.MONTH, -1);
                } else {
                    mCalendar.add(Calendar.MONTH, 1);
                }

                renderView();

                mMonthCurrentPosition = i;

                if (mMonthCalendars.get(i%mMonthCalendars.size()) != null) {
                    new CalendarLinearlayout(mContext, mMonthCalendars.get(i%mMonthCalendars.size()), MonthCells);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // The layout was inflated without a parent, so it is attached here as this LinearLayout's
        // child.
        this.addView(view);
    }

    private void initEvent() {
        tv_last.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The arrows only move the pager; the resulting onPageSelected call shifts
                // mCalendar.
                mViewPagerMonth.setCurrentItem(mMonthCurrentPosition-1);
            }
        });
        tv_next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewPagerMonth.setCurrentItem(mMonthCurrentPosition+1);
            }
        });
    }

    /**
     * Sets the title from a year-and-month pattern, then fills six weeks of seven cells starting
     * on the Sunday on or before the 1st: if the 1st is a Wednesday, DAY_OF_WEEK is 4, so the
     * clone steps back 3 days. Cells from the neighbouring months fill the edges, and only the
     * clone moves, never mCalendar.
     */
    private void renderView() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月");
        tv_current_date.setText(simpleDateFormat.format(mCalendar.getTime()));
        Calendar calendar = (Calendar) mCalendar.clone();
        calendar.set(Calendar.DATE, 1);
        calendar.add(Calendar.DATE, -(calendar.get(Calendar.DAY_OF_WEEK) - 1));
        MonthCells.clear();
        while (MonthCells.size() < 42) {
            MonthCells.add(new Cell(calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.YEAR)));
            calendar.add(Calendar.DATE, 1);
        }
        mMonthCalendars = mMonthCalendarAdapter.getCalendars();
    }

    /**
     * The current position shares MonthCells; any other position gets a fresh grid for the month
     * offset from mCalendar by the page distance, so current+1 gives the next month. Day 1 is set
     * before adding months so a 31st cannot overflow into a later month.
     */
    private List<Cell> cellsForPage(int position) {
        if (position == mMonthCurrentPosition) {
            return MonthCells;
        }
        Calendar calendar = (Calendar) mCalendar.clone();
        calendar.set(Calendar.DATE, 1);
        calendar.add(Calendar.MONTH, position - mMonthCurrentPosition);
        calendar.add(Calendar.DATE, -(calendar.get(Calendar.DAY_OF_WEEK) - 1));
        List<Cell> cells = new ArrayList<Cell>();
        while (cells.size() < 42) {
            cells.add(new Cell(calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.YEAR)));
            calendar.add(Calendar.DATE, 1);
        }
        return cells;
    }

    public void setYValue(int value) {
        pickeryear.setValue(value);
    }

    /**
     * Presents an effectively endless pager backed by three LinearLayouts reused by position
     * modulo 3, each refilled with that page's cells when instantiated.
     */
    public class CalendarListAdapter extends PagerAdapter {
        private ArrayList<LinearLayout> calendars = new ArrayList<LinearLayout>();

        CalendarListAdapter() {
            calendars.clear();
            for (int i = 0; i < 3; i++) {
                LinearLayout linearLayout = new LinearLayout(mContext);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                calendars.add(linearLayout);
            }
        }

        ArrayList<LinearLayout> getCalendars() {
            return calendars;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // When all three layouts are attached, the one about to be reused is detached first,
            // since addView throws for a view that already has a parent.
            if (container.getChildCount() == calendars.size()) {
                container.removeView(calendars.get(position % 3));
            }
            LinearLayout currentView = calendars.get(position % calendars.size());
            myAdapter = new CalendarLinearlayout(mContext, currentView, cellsForPage(position));
            container.addView(currentView, 0);
            return currentView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(container);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == ((View) object);
        }

        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }
    }

}
