/*
 * Builds one month page as six rows of seven day cells from a list of Cell objects, and puts the
 * rows into a host layout passed in rather than into itself. Selection state lives in the
 * DataManager singleton under string keys (SELECTMODE, CLICKED, CLICKEDRANGE, RANGESTART, RANGEEND
 * and colour keys), so all pages that read it agree. The constructor sets up the selection paint
 * and then calls createView, which inflates and styles each cell. A tap writes the new selection
 * to DataManager and calls Viewrefresh, which runs checkpositionstatus again over every cell to
 * restyle it.
 */
package com.lorderel.CustomLib.view.MultiPicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.lorderel.CustomLib.R;
import com.lorderel.CustomLib.framework.DataManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarLinearlayout extends LinearLayout {
    /**
     * Cell i goes to row i / 7; index 7 must exist because the page month is read from it, and
     * cells at index 42 or more are not placed.
     */
    private List<Cell> mCells;
    private Context mContext;
    private Cell mStartCell; //可選範圍開始
    private Cell mEndCell; //可選範圍結束

    private Cell mClickedRange; //選中範圍較早的日期
    private Cell mClickedRange1; //選中範圍較晚的日期
    private boolean mSelectMode;
    private Paint mPaint;
    private LinearLayout layoutmain;

    private LinearLayout linearLayout1;
    private LinearLayout linearLayout2;
    private LinearLayout linearLayout3;
    private LinearLayout linearLayout4;
    private LinearLayout linearLayout5;
    private LinearLayout linearLayout6;

    private int selectedTextColor;  //選中日期文字顏色
    private int todayTextcolor; //今天日期文字顏色
    private int rangeTextColor; //範圍日期文字顏色

    /**
     * Clears the host layout first, so building a new page replaces any rows a previous page put
     * there.
     */
    public CalendarLinearlayout(Context context, LinearLayout layoutmain, List<Cell> cells) {
        super(context);
        mSelectMode = false;
        this.layoutmain = layoutmain;
        this.layoutmain.removeAllViews();
        mCells = cells;
        this.mContext = context;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // A stored colour of 0 counts as unset, so the accent colour is used both when the key is
        // missing and when it holds 0; the same rule applies to the three text colours in
        // createView.
        if (DataManager.getInstance(mContext).getData("SELECTEDBACKGROUNDCOLOR") != null &&
                (int) DataManager.getInstance(mContext).getData("SELECTEDBACKGROUNDCOLOR") != 0) {
            mPaint.setColor((int) DataManager.getInstance(mContext).getData("SELECTEDBACKGROUNDCOLOR"));
        } else {
            mPaint.setColor(ContextCompat.getColor(mContext, R.color.colorAccent));
        }
        createView();
    }

    //初始化日曆細格
    private void createView() {
        // Resolves the today, in-range and selected text colours once per build;
        // checkpositionstatus then reads these fields for every cell.
        if (DataManager.getInstance(mContext).getData("TODAYTEXTCOLOR") != null &&
                (int) DataManager.getInstance(mContext).getData("TODAYTEXTCOLOR") != 0) {
            todayTextcolor = (int) DataManager.getInstance(mContext).getData("TODAYTEXTCOLOR");
        } else {
            todayTextcolor = this.getResources().getColor(R.color.colorAccent);
        }
        if (DataManager.getInstance(mContext).getData("RANGETEXTCOLOR") != null &&
                (int) DataManager.getInstance(mContext).getData("RANGETEXTCOLOR") != 0) {
            rangeTextColor = (int) DataManager.getInstance(mContext).getData("RANGETEXTCOLOR");
        } else {
            rangeTextColor = this.getResources().getColor(R.color.red);
        }
        if (DataManager.getInstance(mContext).getData("SELECTEDTEXTCOLOR") != null &&
                (int) DataManager.getInstance(mContext).getData("SELECTEDTEXTCOLOR") != 0) {
            selectedTextColor = (int) DataManager.getInstance(mContext).getData("SELECTEDTEXTCOLOR");
        } else {
            selectedTextColor = this.getResources().getColor(R.color.white);
        }

        //======日曆放在這區==========
        if (linearLayout1 == null || linearLayout2 == null || linearLayout3 == null || linearLayout4 == null || linearLayout5 == null || linearLayout6 == null) {
            linearLayout1 = new LinearLayout(mContext);
            linearLayout2 = new LinearLayout(mContext);
            linearLayout3 = new LinearLayout(mContext);
            linearLayout4 = new LinearLayout(mContext);
            linearLayout5 = new LinearLayout(mContext);
            linearLayout6 = new LinearLayout(mContext);
        } else {
            linearLayout1.removeAllViews();
            linearLayout2.removeAllViews();
            linearLayout3.removeAllViews();
            linearLayout4.removeAllViews();
            linearLayout5.removeAllViews();
            linearLayout6.removeAllViews();
        }

        // A height of 0 with weight 1 makes the six rows share the host's height equally; one
        // params object is shared by all six rows.
        android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
        linearLayout1.setLayoutParams(lp);
        linearLayout1.setOrientation(HORIZONTAL);

        linearLayout2.setLayoutParams(lp);
        linearLayout2.setOrientation(HORIZONTAL);

        linearLayout3.setLayoutParams(lp);
        linearLayout3.setOrientation(HORIZONTAL);

        linearLayout4.setLayoutParams(lp);
        linearLayout4.setOrientation(HORIZONTAL);

        linearLayout5.setLayoutParams(lp);
        linearLayout5.setOrientation(HORIZONTAL);

        linearLayout6.setLayoutParams(lp);
        linearLayout6.setOrientation(HORIZONTAL);

        //取得選取模式
        if (DataManager.getInstance(mContext).getData("SELECTMODE") != null) {
            mSelectMode = (boolean) DataManager.getInstance(mContext).getData("SELECTMODE");
        }
        for (int i = 0; i < mCells.size(); i++) {
            final Cell cell = mCells.get(i);
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.calender_content, null);
            final DateTextView dataDate = view.findViewById(R.id.tv_content);
            dataDate.setText(String.valueOf(cell.getDay()));
            // Clearing the flag first means a cell's selected state comes only from what
            // checkpositionstatus finds in DataManager.
            cell.setClicked(false);
            // The page's month is that of its second week, which always lies inside the month.
            int calMonth = mCells.get(7).getMonth();
            //根據日期標記不同背景顏色
            checkpositionstatus(cell, dataDate, i);

            //===先在這設定點選日期時的反應=========
            //僅當月日期可被點選
            if (cell.getMonth() == calMonth) {
                // Captured so the listener can find its own cell later; only days of the page
                // month get a listener, so days from the months on either side cannot be tapped.
                final int position = i;
                dataDate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the iteration with j equal to position does any work, so the loop
                        // acts only on the tapped cell and then breaks.
                        for (int j = 0; j < mCells.size(); j++) {
                            if (j != position) {
                                continue;
                            }
                            Cell cellTemp = mCells.get(j);
                            cellTemp.setClicked(true);
                            if (mSelectMode) {
                                // In range mode the stored list is copied, any entry for the same
                                // day as the tapped one is dropped, and the tapped day is added at
                                // the end. Example: stored [3, 10] and a tap on 15 gives [3, 10,
                                // 15], which is trimmed to [10, 15].
                                ArrayList<Cell> dates = new ArrayList<>();
                                if (DataManager.getInstance(mContext).getData("CLICKEDRANGE") != null) {
                                    dates.addAll((ArrayList<Cell>) DataManager.getInstance(mContext).getData("CLICKEDRANGE"));

                                    for (int k = 0; k < dates.size(); k++) {//有存在選取內容
                                        Cell cellClicked = dates.get(k);
                                        if (cellClicked.getDay() == cell.getDay() && cellClicked.getMonth() == cell.getMonth() && cellClicked.getYear() == cell.getYear()) {
                                            //刪除已處理過內容
                                            dates.remove(k);
                                        }
                                    }//end for

                                    dates.add(mCells.get(j));

                                    if (dates.size() > 2) {
                                        removeSurplusCell(dates);
                                    }
                                    // The copied list is stored back as a new object; the
                                    // previously stored list is not changed in place.
                                    DataManager.getInstance(mContext).setData("CLICKEDRANGE", dates);


                                } else {//無選取內容
                                    dates.add(mCells.get(j));
                                    DataManager.getInstance(mContext).setData("CLICKEDRANGE", dates);
                                }
                            } else {
                                // In single mode the tapped Cell replaces any earlier choice.
                                DataManager.getInstance(mContext).setData("CLICKED", mCells.get(j));
                            }

                            break;
                        }
                        // Runs after the store so that every cell, not just the tapped one, is
                        // restyled from the new selection.
                        Viewrefresh();
                    }
                });
            }
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            lp2.weight = 1;
            view.setLayoutParams(lp2);
            // Rows fill in order: indices 0–6 go to the first row, 7–13 to the second, and so on
            // up to 35–41 in the sixth.
            if (i < 7) {
                linearLayout1.addView(view);
            } else if (i >= 7 && i < 14) {
                linearLayout2.addView(view);
            } else if (i >= 14 && i < 21) {
                linearLayout3.addView(view);
            } else if (i >= 21 && i < 28) {
                linearLayout4.addView(view);
            } else if (i >= 28 && i < 35) {
                linearLayout5.addView(view);
            } else if (i >= 35 && i < 42) {
                linearLayout6.addView(view);
            }
        }
        layoutmain.addView(linearLayout1);
        layoutmain.addView(linearLayout2);
        layoutmain.addView(linearLayout3);
        layoutmain.addView(linearLayout4);
        layoutmain.addView(linearLayout5);
        layoutmain.addView(linearLayout6);

        layoutmain.invalidate();
        linearLayout1.invalidate();
        linearLayout2.invalidate();
        linearLayout3.invalidate();
        linearLayout4.invalidate();
        linearLayout5.invalidate();
        linearLayout6.invalidate();

    }

    /**
     * Restyles the views that already exist instead of inflating new ones, using the rule that
     * cell i is child i % 7 of row i / 7. Click listeners are not set again here, so a listener
     * that checkpositionstatus removed stays removed.
     */
    private void Viewrefresh() {
        for (int i = 0; i < mCells.size(); i++) {
            final Cell cell = mCells.get(i);
            View view = null;
            if (i < 7) {
                view = linearLayout1.getChildAt(i % 7);
            } else if (i >= 7 && i < 14) {
                view = linearLayout2.getChildAt(i % 7);
            } else if (i >= 14 && i < 21) {
                view = linearLayout3.getChildAt(i % 7);
            } else if (i >= 21 && i < 28) {
                view = linearLayout4.getChildAt(i % 7);
            } else if (i >= 28 && i < 35) {
                view = linearLayout5.getChildAt(i % 7);
            } else if (i >= 35 && i < 42) {
                view = linearLayout6.getChildAt(i % 7);
            }
            final DateTextView dataDate = view.findViewById(R.id.tv_content);

            cell.setClicked(false);
            //根據日期標記不同背景顏色
            checkpositionstatus(cell, dataDate, i);

        }
        layoutmain.invalidate();
        linearLayout1.invalidate();
        linearLayout2.invalidate();
        linearLayout3.invalidate();
        linearLayout4.invalidate();
        linearLayout5.invalidate();
        linearLayout6.invalidate();
    }

    /**
     * Styles one day view in steps, where later steps override the text colour set by earlier
     * ones: mark the selection from DataManager, set the background, colour days outside the
     * month, selected days or in-range days, grey out days outside the allowed span, then mark
     * today. Example: an unselected today that lies outside the allowed span is first set to grey
     * and then ends with the today colour.
     */
    private void checkpositionstatus(Cell cell, final DateTextView dataDate, int position) {
        //開始判斷點選，去拿到選到的值，判斷後給bool
        if (mSelectMode) {//點選範圍模式
            if (DataManager.getInstance(mContext).getData("CLICKEDRANGE") != null) {
                ArrayList<Cell> dates = (ArrayList<Cell>) DataManager.getInstance(mContext).getData("CLICKEDRANGE");
                for (int j = 0; j < dates.size(); j++) {//有存在選取內容
                    Cell cellClicked = dates.get(j);
                    if (cellClicked.getDay() == cell.getDay() && cellClicked.getMonth() == cell.getMonth() && cellClicked.getYear() == cell.getYear()) {
                        cell.setClicked(true);
                    }
                }//end for
                // Orders the two picked days by comparing year, then month, then day. Example: day
                // 15 stored before day 2 of the same month gives mClickedRange = day 2 and
                // mClickedRange1 = day 15. If all three parts match, both fields keep their
                // previous values.
                if (dates.size() == 2) {//選到兩天需要幫忙將時間先後排序好
                    Cell cell1 = dates.get(0);
                    Cell cell2 = dates.get(1);
                    if (cell1.getYear() != cell2.getYear()) {//年份不同
                        if (cell1.getYear() > cell2.getYear()) {
                            mClickedRange = cell2;
                            mClickedRange1 = cell1;
                        } else {
                            mClickedRange1 = cell2;
                            mClickedRange = cell1;
                        }
                    } else if (cell1.getMonth() != cell2.getMonth()) {//月份不同
                        if (cell1.getMonth() > cell2.getMonth()) {
                            mClickedRange = cell2;
                            mClickedRange1 = cell1;
                        } else {
                            mClickedRange1 = cell2;
                            mClickedRange = cell1;
                        }
                    } else if (cell1.getDay() != cell2.getDay()) {//日期不同
                        if (cell1.getDay() > cell2.getDay()) {
                            mClickedRange = cell2;
                            mClickedRange1 = cell1;
                        } else {
                            mClickedRange1 = cell2;
                            mClickedRange = cell1;
                        }
                    }
                }//end 選到兩天需要幫忙將時間先後排序好
            }


        } else {//單點模式
            if (DataManager.getInstance(mContext).getData("CLICKED") != null) {
                Cell clicked = (Cell) DataManager.getInstance(mContext).getData("CLICKED");
                if (clicked.getDay() == cell.getDay() && clicked.getMonth() == cell.getMonth() && clicked.getYear() == cell.getYear()) {
                    cell.setClicked(true);
                }
            }
        }
        //以上判斷點選
        if (cell.isClicked()) {
            //選中日期畫圓形背景
            dataDate.setTextColor(selectedTextColor);
            // Posted so the view's size is known after layout; the circle uses the smaller of
            // width and height so it fits inside the cell.
            dataDate.post(new Runnable() {
                @Override
                public void run() {
                    int diameter;
                    if (dataDate.getWidth() > dataDate.getHeight())
                        diameter = dataDate.getHeight();
                    else
                        diameter = dataDate.getWidth();
                    // API 16 and later use setBackground; older versions use the earlier
                    // setBackgroundDrawable.
                    if (Build.VERSION.SDK_INT >= 16) {
                        dataDate.setBackground(new BitmapDrawable(null, createBitmap(diameter)));
                    } else {
                        dataDate.setBackgroundDrawable(new BitmapDrawable(null, createBitmap(diameter)));
                    }
                }
            });

        } else {
            //其他的全白
            dataDate.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
            dataDate.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        }
        Calendar msg = Calendar.getInstance();
        int nowDay = msg.get(Calendar.DATE);
        // Calendar months start at 0, so 1 is added to match the month numbers of the cells
        // compared with it.
        int nowMonth = msg.get(Calendar.MONTH) + 1;
        int nowYear = msg.get(Calendar.YEAR);
        int calMonth = mCells.get(7).getMonth();
        // Days from the months on either side are always grey, even if they are in the stored
        // selection.
        if (cell.getMonth() != calMonth) {
            dataDate.setTextColor(ContextCompat.getColor(mContext, R.color.gray));
        } else {
            if (cell.isClicked()) { //是否被選取
                dataDate.setTextColor(selectedTextColor);
            } else {
                dataDate.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            }
            //範圍存在的話文字需要轉為另一顏色
            if (mSelectMode && mClickedRange != null && mClickedRange1 != null) {

                // The date is built as year-month-day without zero padding; SimpleDateFormat still
                // parses single-digit parts because the dashes separate the fields.
                String judgeDay = cell.getYear() + "-" + cell.getMonth() + "-" + cell.getDay();
                String rangeDay = mClickedRange.getYear() + "-" + mClickedRange.getMonth() + "-" + mClickedRange.getDay();
                String rangeDay1 = mClickedRange1.getYear() + "-" + mClickedRange1.getMonth() + "-" + mClickedRange1.getDay();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Date judgeDayDate = sdf.parse(judgeDay);
                    Date rangeDayDate = sdf.parse(rangeDay);
                    Date rangeDayDate1 = sdf.parse(rangeDay1);

                    if (judgeDayDate != null && rangeDayDate != null && rangeDayDate1 != null) {
                        // Both comparisons are strict, so only the days between the two picked
                        // days get the range colour; the picked days themselves keep the selected
                        // colour.
                        if (rangeDayDate.getTime() < judgeDayDate.getTime() && rangeDayDate1.getTime() > judgeDayDate.getTime()) {
                            dataDate.setTextColor(rangeTextColor); //範圍內日期時文字顏色
                        }
                    }
                } catch (Exception e) {
                    // If parsing fails, the stack trace is printed and the colours set earlier are
                    // kept.
                    e.printStackTrace();
                }

            }

        }
        //取得可選範圍的開始與結束日期
        if (DataManager.getInstance(mContext).getData("RANGESTART") != null && DataManager.getInstance(mContext).getData("RANGEEND") != null) {
            // The allowed span is read again for every cell; if the keys are absent, the values
            // from an earlier read stay in use.
            mStartCell = (Cell) DataManager.getInstance(mContext).getData("RANGESTART");
            mEndCell = (Cell) DataManager.getInstance(mContext).getData("RANGEEND");
        }
        //拿到值在哪些日期需不需要鎖起來
        if (mStartCell != null && mEndCell != null) { //lock dates
            String judgeDay = cell.getYear() + "-" + cell.getMonth() + "-" + cell.getDay();
            String rangeDay = mStartCell.getYear() + "-" + mStartCell.getMonth() + "-" + mStartCell.getDay();
            String rangeDay1 = mEndCell.getYear() + "-" + mEndCell.getMonth() + "-" + mEndCell.getDay();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date judgeDayDate = sdf.parse(judgeDay);
                Date rangeDayDate = sdf.parse(rangeDay);
                Date rangeDayDate1 = sdf.parse(rangeDay1);

                if (judgeDayDate != null && rangeDayDate != null && rangeDayDate1 != null) {
                    // Only days strictly before the start or strictly after the end are locked, so
                    // both ends of the span stay tappable. Taking away the listener lasts for this
                    // view's lifetime, because Viewrefresh does not set it again.
                    if (rangeDayDate.getTime() > judgeDayDate.getTime() || rangeDayDate1.getTime() < judgeDayDate.getTime()) {
                        //對於禁用的圖層，設置不可點選和文字顏色轉灰
                        dataDate.setOnClickListener(null);
                        dataDate.setTextColor(ContextCompat.getColor(mContext, R.color.gray));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
        //標記當下的日期
        if (nowDay == cell.getDay() && nowMonth == cell.getMonth() && nowYear == cell.getYear()) {
            // Stores today's index in ScrollUtil.currentPos.
            ScrollUtil.currentPos = position;
            dataDate.setDrawCircle(true);
            // On a selected today, black text is used over the filled circle instead of the today
            // colour.
            if (cell.isClicked()) {
                dataDate.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            } else {
                dataDate.setTextColor(todayTextcolor);
            }
        } else {
            dataDate.setDrawCircle(false);
        }
    }

    /**
     * Draws a filled circle with mPaint on a square bitmap. The value held in radius is the
     * bitmap's side length: the measured pixel diameter is scaled by dip2px, or 90 is used when
     * the view has no size yet. Example: a diameter of 40 at a density of 2 gives an 80 px bitmap
     * with a circle of radius 40 at its centre.
     */
    private Bitmap createBitmap(int diameter) {
        int radius = 0;
        if (diameter > 0) {
            radius = dip2px(mContext, diameter);
        } else {
            radius = 90;
        }

        Bitmap bitmap = Bitmap.createBitmap(radius, radius, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.translate(radius / 2, radius / 2);
        canvas.drawCircle(0, 0, radius / 2, mPaint);
        return bitmap;
    }

    /**
     * Multiplies by the display density and adds 0.5 before truncating, which rounds to the
     * nearest pixel. Example: 15 at a density of 1.5 gives 22.5 + 0.5 = 23.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Removes entries from the front, one per call, until at most two remain, so the two most
     * recently added days are kept.
     */
    private void removeSurplusCell(ArrayList<Cell> mCells) {
        if (mCells.size() > 2)
            mCells.remove(0);
        if (mCells.size() > 2)
            removeSurplusCell(mCells);
    }


}
