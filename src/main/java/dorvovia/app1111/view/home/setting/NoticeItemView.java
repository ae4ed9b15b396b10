/*
 * Builds one settings row by inflating item_notice_switch into itself, with a title, a value text,
 * an optional switch and a divider line. Callers fill the row through the setters and reach the
 * switch and the row layout through the getters to attach their own handlers. Whether the switch
 * shows is decided only once, when the row is constructed.
 */
package dorvovia.app1111.view.home.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;

import dorvovia.app1111.R;

@SuppressLint("ViewConstructor")
public class NoticeItemView extends LinearLayout {

    private TextView titleText;
    private TextView valueText;
    private Switch itemSwitch;
    private LinearLayout mItemLayout;
    private View didverView;
    private Context mContext;
    private boolean mSetCheck;

    /**
     * Layout-inflation constructor; mSetCheck stays false, so the switch is hidden.
     */
    public NoticeItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NoticeItemView(Context context, boolean setCheck) {
        super(context);
        // Assigned before init(), which reads it to set the switch's visibility.
        mSetCheck = setCheck;
        init(context);
    }

    private void init(Context context) {
        View view = inflate(getContext(), R.layout.item_notice_switch, this);
        mContext = context;
        titleText = view.findViewById(R.id.notice_cell_title);
        valueText = view.findViewById(R.id.notice_cell_value);
        itemSwitch = view.findViewById(R.id.notice_cell_switch);
        mItemLayout = view.findViewById(R.id.notice_item_layout);
        didverView = view.findViewById(R.id.didiverView);

        if (mSetCheck) itemSwitch.setVisibility(VISIBLE);
        else itemSwitch.setVisibility(GONE);
    }

    public void setItemTitle(String itemTitle) {
        titleText.setText(itemTitle);
    }

    /**
     * Each setValueText overload also makes the value text visible.
     */
    public void setValueText(String valueStr) {
        valueText.setVisibility(VISIBLE);
        valueText.setText(valueStr);
    }

    public void setValueText(Spanned valueStr) {
        valueText.setVisibility(VISIBLE);
        valueText.setText(valueStr);
    }

    public void setValueText(String valueStr, boolean valueColored) {
        valueText.setVisibility(VISIBLE);
        // Uses count_color when valueColored is true and gray otherwise.
        valueText.setTextColor(mContext.getResources().getColor(valueColored ? R.color.count_color : R.color.gray));
        valueText.setText(valueStr);
    }

    public boolean getSwitchCheck() {
        return itemSwitch.isChecked();
    }

    /**
     * Only replaces the stored reference; the inflated switch stays in the layout, and
     * getSwitchCheck and getItemSwitch then use the new one.
     */
    public void setItemSwitch(Switch itemSwitch) {
        this.itemSwitch = itemSwitch;
    }

    public LinearLayout getItemLayout() {
        return mItemLayout;
    }

    public void setDidverLine(boolean showDidver) {
        if (showDidver) didverView.setVisibility(VISIBLE);
        else didverView.setVisibility(GONE);
    }

    public Switch getItemSwitch() {
        return itemSwitch;
    }
}
