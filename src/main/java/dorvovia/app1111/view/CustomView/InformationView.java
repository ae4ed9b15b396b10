/*
 * Inflates the information_view layout and exposes its title text, more text, more layout and
 * RecyclerView, so a screen can fill a titled list section and hook up the more link. Only the
 * title is set here; the list's adapter, layout manager and any click handling are left to
 * callers.
 */
package dorvovia.app1111.view.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import dorvovia.app1111.R;

public class InformationView extends RelativeLayout {
    public InformationView(Context context) {
        super(context);
        init();
    }

    public InformationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InformationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private TextView titleText;
    private TextView moreText;
    private RecyclerView recyclerView;
    private RelativeLayout moreLayout;


    /**
     * Run by every constructor, so the getters return the inflated children once construction
     * returns.
     */
    private void init(){
        inflate(getContext(), R.layout.information_view, this);
        titleText = (TextView) findViewById(R.id.text_title);
        moreText = (TextView) findViewById(R.id.text_more);
        recyclerView = (RecyclerView) findViewById(R.id.information_recycle);
        moreLayout = (RelativeLayout) findViewById(R.id.more_layout);
    }

    public void setTitleText(String str){
        titleText.setText(str);
    }

    public TextView getMoreText(){
        return moreText;
    }

    public RecyclerView getRecyclerView(){
        return recyclerView;
    }

    public RelativeLayout getMoreLayout(){
        return moreLayout;
    }
}
