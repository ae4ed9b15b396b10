/*
 * Inflates the chose_item layout into itself and keeps its title text and delete image, so callers
 * can set the title and attach their own handling to the delete icon. Every constructor runs init,
 * so both children are ready once construction returns.
 */
package dorvovia.app1111.view.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dorvovia.app1111.R;

public class ChoseView extends RelativeLayout {
    public ChoseView(Context context) {
        super(context);
        init();
    }

    public ChoseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChoseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private TextView titleText;
    private ImageView delete;

    private void init(){
        // Passing this as the root makes the layout's views children of this view, which is why
        // findViewById below can reach them.
        inflate(getContext(), R.layout.chose_item, this);
        titleText = (TextView)findViewById(R.id.exclude_title);
        delete = (ImageView) findViewById(R.id.exclude_delete);
    }

    public void setTitleText(String str){
        titleText.setText(str);
    }

    public TextView getTitleText(){
        return titleText;
    }

    public ImageView getDelete(){
        return delete;
    }
}
