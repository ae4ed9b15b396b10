/*
 * Carries one picker result: an arbitrary data object, a string, the clicked positions as indices,
 * and nested results of the same type. TabSingleCallBack receives one of these and
 * TabPickerListener receives a list.
 */
package com.lorderel.CustomLib.view.TabPicker;

import java.util.ArrayList;

public class TabPickerData {
    private Object data;                        //資料
    private String dataString;                  //字串
    private ArrayList<Integer> position;             //點選位置
    private ArrayList<TabPickerData> tabPickerData;

    /**
     * Only position is created here, so clear and getPosition see a list unless setPosition is
     * given null; the other fields start null.
     */
    public TabPickerData() {
        position = new ArrayList<Integer>();
    }

    public Object getdata() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public ArrayList<Integer> getPosition() {
        return position;
    }

    public void setPosition(ArrayList<Integer> position) {
        this.position = position;
    }

    /**
     * Empties the position list in place, so any holder of that same list sees it emptied;
     * dataString and tabPickerData are kept.
     */
    public void clear() {
        this.data = null;
        this.position.clear();
    }

    public ArrayList<TabPickerData> getTabPickerData() {
        return tabPickerData;
    }

    public void setTabPickerData(ArrayList<TabPickerData> tabPickerData) {
        this.tabPickerData = tabPickerData;
    }
}
