/*
 * Pairs a numeric id and a display string with a nested TabPickerInfo, so a list entry can carry
 * its own picker settings. TabPickerInfo holds these entries as its list data.
 */
package com.lorderel.CustomLib.view.TabPicker;

/**
 * 選項tab Data
 */
public class TabListData {
    private int datanum;               //資料編號
    private String dataString;         //資料字串
    private TabPickerInfo tabPickerInfo;  //選項子

    /**
     * Stores all three values as given; nothing here rejects a null string or info.
     */
    public TabListData(int num, String data, TabPickerInfo info) {
        this.datanum = num;
        this.dataString = data;
        this.tabPickerInfo = info;
    }

    public int getDatanum() {
        return datanum;
    }

    public void setDatanum(int datanum) {
        this.datanum = datanum;
    }

    public String getDataString() {
        return dataString;
    }

    public void setDataString(String dataString) {
        this.dataString = dataString;
    }

    public TabPickerInfo getTabPickerInfo() {
        return tabPickerInfo;
    }

    public void setTabPickerInfo(TabPickerInfo tabPickerInfo) {
        this.tabPickerInfo = tabPickerInfo;
    }
}
