/*
 * A resume row showing its name and two PieChartViews for the completion of required and bonus
 * sections. Only the AttributeSet constructor inflates the layout, so the setters rely on an
 * instance inflated from XML. Each progress setter colors its chart and swaps it for an OK marker
 * at exactly 100. setItemPressed switches between a pressed overlay and the divider lines.
 */
package dorvovia.app1111.view.resume.dataitem;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lorderel.CustomLib.view.PieChartView;

import dorvovia.app1111.R;

public class ResumeItemLayout extends LinearLayout {

    private PieChartView pbarNeedWrite;//必填完成度
    private PieChartView pbarBonus;//加分項目完成度
    private TextView resumeName;//履歷名稱

    private View itemPressed;//被按下
    private View itemDisNeedWriteOK;//加分項目OK
    private View itemNeedWriteOK;//必填項目OK
    private View itemTopView;
    private View itemBottomView;

    public ResumeItemLayout(Context context) {
        super(context);
    }

    public ResumeItemLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView(){
        View view = inflate(getContext(), R.layout.item_resume_item,this);
        pbarNeedWrite = view.findViewById(R.id.resume_item_needwrite);
        pbarBonus =view.findViewById(R.id.resume_item_bonus);
        resumeName = view.findViewById(R.id.resume_item_name);
        itemPressed = view.findViewById(R.id.view_item_pressed);
        itemBottomView = view.findViewById(R.id.itemdivider_bottom);
        itemTopView = view.findViewById(R.id.itemdivider_top);
        itemNeedWriteOK = view.findViewById(R.id.resume_needwrite_ok);
        itemDisNeedWriteOK = view.findViewById(R.id.resume_dis_needwrite_ok);

    }

    /**
     * needWrite decides whether the required-section chart and its OK marker take part at all, and
     * GONE removes them from the layout. A later setProgressBarNeedWrite call sets them to VISIBLE
     * or INVISIBLE again, so call order matters.
     */
    public void setResumeItem(boolean needWrite,String mResumeName){

        pbarNeedWrite.setVisibility(needWrite? VISIBLE:GONE);
        itemNeedWriteOK.setVisibility(needWrite? VISIBLE:GONE);
        resumeName.setText(mResumeName);

    }

    /**
     * The chart gets a filled color and a remaining color. Only exactly 100 counts as complete:
     * the chart goes INVISIBLE, keeping its space, and the OK marker shows. Values such as 99 or
     * 101 keep the chart visible.
     */
    public void setProgressBarNeedWrite(int progress){
        pbarNeedWrite.setProgress(progress,getResources().getColor(R.color.percentblue),getResources().getColor(R.color.notOKforneedwrite));
        if (progress == 100){
            itemNeedWriteOK.setVisibility(VISIBLE);
            pbarNeedWrite.setVisibility(INVISIBLE);
        }else{
            itemNeedWriteOK.setVisibility(INVISIBLE);
            pbarNeedWrite.setVisibility(VISIBLE);
        }
    }

    /**
     * Follows the same completion rule as the required chart, using the yellow and bonus color
     * pair.
     */
    public void setProgressBarBonus(int progress){
        pbarBonus.setProgress(progress,getResources().getColor(R.color.percentyellow),getResources().getColor(R.color.notOKforbonus));
        if (progress ==100 ){
            itemDisNeedWriteOK.setVisibility(VISIBLE);
            pbarBonus.setVisibility(INVISIBLE);
        }else{
            itemDisNeedWriteOK.setVisibility(INVISIBLE);
            pbarBonus.setVisibility(VISIBLE);
        }
    }

    /**
     * When pressed, the overlay shows, both dividers hide and the name turns black. When not
     * pressed, the row shows the dividers and uses bar_gray for the name.
     */
    public void setItemPressed(boolean isPressed){
        itemPressed.setVisibility(isPressed? VISIBLE:INVISIBLE);
        itemTopView.setVisibility(isPressed? INVISIBLE:VISIBLE);
        itemBottomView.setVisibility(isPressed? INVISIBLE:VISIBLE);
        resumeName.setTextColor(isPressed? Color.BLACK:getResources().getColor(R.color.bar_gray));
    }


}
