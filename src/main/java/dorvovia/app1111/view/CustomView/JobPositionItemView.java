/*
 * Inflates a job position row from its own layout and hands out the row layout, position text and
 * count text so callers can fill them and react to clicks. setDataText writes to the same view
 * that getPositionText returns; the count text is reachable only through its getter.
 */
package dorvovia.app1111.view.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dorvovia.app1111.R;

public class JobPositionItemView extends RelativeLayout {
    public JobPositionItemView(Context context) {
        super(context);
        init();
    }

    public JobPositionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public JobPositionItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private RelativeLayout positionLayout;
    private TextView positionText;
    private TextView countText;

    private void init(){
        inflate(getContext(), R.layout.job_position_item_view, this);
        positionLayout = (RelativeLayout)findViewById(R.id.position_layout);
        positionText = (TextView)findViewById(R.id.tv_position);
        countText = (TextView)findViewById(R.id.text_count);
    }

    public TextView getPositionText(){
        return positionText;
    }

    public TextView getCountText(){
        return countText;
    }

    public RelativeLayout getPositionLayout(){
        return positionLayout;
    }

    /**
     * Same as calling setText on getPositionText(); nothing in this class sets the count.
     */
    public void setDataText(String str){
        positionText.setText(str);
    }
}
