/*
 * A tab button with a title, a selected or unselected look, and a hint icon toggled by
 * setNeedWriteSuccess. Only the AttributeSet constructor calls initView, which is the constructor
 * used when the view is declared in XML. The setters therefore need an instance built that way,
 * because the one-argument constructor leaves the views unset.
 */
package dorvovia.app1111.view.resume.dataitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dorvovia.app1111.R;

public class PersonaldataTabItem extends RelativeLayout {

    private View tabview;
    private TextView tvTitleName;
    private ImageView ivHintNeedwrite;//紅驚嘆號

    public PersonaldataTabItem(Context context) {
        super(context);
    }

    public PersonaldataTabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView(){
        View view = inflate(getContext(),R.layout.item_tab_personaldata,this);
        tvTitleName = view.findViewById(R.id.tab_title);
        tabview = view.findViewById(R.id.layout_tabbtn);
        ivHintNeedwrite = view.findViewById(R.id.hint_needwrite);
    }

    /**
     * A null or empty title is ignored, leaving the previous text in place.
     */
    public void settitleName(String title){
        if (title != null && !title.isEmpty()){
            tvTitleName.setText(title);
        }
    }

    /**
     * The background drawable and the text color are switched together so each state gets both of
     * its matching resources.
     */
    public void setTitleClicked(boolean isClicked){
        if (isClicked){
            tabview.setBackground(getResources().getDrawable(R.drawable.btnforclick_shape));
            tvTitleName.setTextColor(getResources().getColor(R.color.blue_green));
        }else{
            tabview.setBackground(getResources().getDrawable(R.drawable.btnfornoclick_gray_shape));
            tvTitleName.setTextColor(getResources().getColor(R.color.light_gray));
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the icon's space in the layout while it is hidden.
     */
    public void setNeedWriteSuccess(boolean isNeedSuccess){
        if (isNeedSuccess){
            ivHintNeedwrite.setVisibility(INVISIBLE);
        }else{
            ivHintNeedwrite.setVisibility(VISIBLE);
        }
    }
}
