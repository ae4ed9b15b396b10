/*
 * Describes one picker: its int type, the entries to show, the current selection, three date
 * values, selection rules, custom keyboards and the TabSingleCallBack that receives a
 * TabPickerData result. Its entries are TabListData objects, which may each hold another
 * TabPickerInfo, so pickers can nest. It is a plain mutable holder and validates nothing. clear
 * resets part of it for reuse, and setTab makes the object refer to itself.
 */
package com.lorderel.CustomLib.view.TabPicker;

import java.util.ArrayList;

public class TabPickerInfo {
    /**
     * Null until setTab runs; after that it is this same object.
     */
    private TabPickerInfo mTab;        //取得當前全部資訊

    private int type;                                       //類型
    /**
     * All three date fields start at 0 and change only through their setters.
     */
    private long selectDate = 0;                            //日曆預設
    private long minDate = 0;                               //日曆最小天數
    private long maxDate = 0;                               //日曆最大天數
    private Integer listId;                                 //ListId
    private Object toolbartitle;                            //狀態列title,dataBinding 時用
    private ArrayList<TabListData> data;                    //TabList Data
    private ArrayList<Integer> select;                      //目前被選取到
    private Integer mNotMatterPosition;                     //不拘選項位置
    /**
     * cansetempty and minSize are only stored; nothing in this class checks a selection against
     * them.
     */
    private boolean cansetempty = false;                    //是否可以選空項 
    private int minSize = 0;                                //最小可以選幾個
    private TabSingleCallBack mTabPickListener;             //抓取回傳
    private ArrayList<CustomKeyboard> mCustomKeyboard;      //自定義鍵盤資訊
    /**
     * Only getFinish and setFinish touch it; clear leaves it unchanged.
     */
    private boolean isFinish = false;

    /**
     * Points mTab at this instance and returns it, so the caller gets the same object back with no
     * copy.
     */
    public TabPickerInfo setTab() {
        mTab = this;
        return mTab;
    }

    public int getType() {
        return type;
    }

    public void setType(int t) {
        this.type = t;
    }

    public ArrayList<TabListData> getListData() {
        return data;
    }

    public void setListData(ArrayList<TabListData> ListData) {
        this.data = ListData;
    }

    public Integer getListId() {
        return listId;
    }

    public void setListId(Integer id) {
        this.listId = id;
    }

    public Object getToolbartitle() {
        return toolbartitle;
    }

    public void setToolbartitle(Object toolbartitle) {
        this.toolbartitle = toolbartitle;
    }

    public TabSingleCallBack getTabPickListener() {
        return mTabPickListener;
    }

    public void setTabPickListener(TabSingleCallBack listener) {
        this.mTabPickListener = listener;
    }

    public ArrayList<Integer> getSelect() {
        return select;
    }

    public void setSelect(ArrayList<Integer> select) {
        this.select = select;
    }

    public Integer getNotMatterPosition() {
        return mNotMatterPosition;
    }

    public void setNotMatterPosition(Integer mNotMatterPosition) {
        this.mNotMatterPosition = mNotMatterPosition;
    }

    public ArrayList<CustomKeyboard> getCustomKeyboardData() {
        return mCustomKeyboard;
    }


    public void setCustomKeyboardList(ArrayList<CustomKeyboard> mCustomKeyboard) {
        this.mCustomKeyboard = mCustomKeyboard;
    }

    public boolean getFinish() {
        return isFinish;
    }

    public void setFinish(boolean finish) {
        this.isFinish = finish;
    }

    /**
     * Empties the data and select lists in place, so lists passed in through setListData or
     * setSelect are emptied for every other holder too. It then resets type, listId, the title and
     * the listener. Dates, the not-matter position, cansetempty, minSize, custom keyboards,
     * isFinish and mTab keep their values.
     */
    public void clear() {
        // Any exception is printed and swallowed; if a list fails to clear, the later fields keep
        // their old values.
        try {
            if (data != null)
                data.clear();
            if (select != null)
                select.clear();
            // -1 matches none of the TabPickerType constants, which run from 1 to 5.
            type = -1;
            listId = null;
            toolbartitle = null;
            mTabPickListener = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public long getSelectDate() {
        return selectDate;
    }

    public void setSelectDate(long selectDate) {
        this.selectDate = selectDate;
    }

    public long getMinDate() {
        return minDate;
    }

    public void setMinDate(long minDate) {
        this.minDate = minDate;
    }

    public long getMaxDate() {
        return maxDate;
    }

    public void setMaxDate(long maxDate) {
        this.maxDate = maxDate;
    }

    public boolean isCansetempty() {
        return cansetempty;
    }

    public void setCansetempty(boolean cansetempty) {
        this.cansetempty = cansetempty;
    }

    public int getMinSize() {
        return minSize;
    }

    public void setMinSize(int minSize) {
        this.minSize = minSize;
    }
}
