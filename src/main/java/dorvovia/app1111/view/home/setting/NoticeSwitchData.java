/*
 * Holds one notice switch row's data: a title ID, a value string and a checked-change listener,
 * each set and read through plain accessors with no checks.
 */
package dorvovia.app1111.view.home.setting;

import android.widget.CompoundButton;

public class NoticeSwitchData {

    private int noticeTilteID;
    private String noticeValue;
    /**
     * Stays null until set; nothing in this class calls it.
     */
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;

    public int getNoticeTilteID() {
        return noticeTilteID;
    }

    public void setNoticeTilteID(int noticeTilteID) {
        this.noticeTilteID = noticeTilteID;
    }

    public String getNoticeValue() {
        return noticeValue;
    }

    public void setNoticeValue(String noticeValue) {
        this.noticeValue = noticeValue;
    }


    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    public CompoundButton.OnCheckedChangeListener getOnCheckedChangeListener() {
        return onCheckedChangeListener;
    }
}
