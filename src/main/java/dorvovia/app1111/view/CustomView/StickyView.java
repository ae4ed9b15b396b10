/*
 * Hosts a vertical RecyclerView with dividers and a header view laid over it, and ties them
 * together once an adapter is supplied. Construction inflates the layout and sets up the layout
 * manager and divider. setStickyViewAdapter then adds a StickHeaderDecoration, which is given the
 * header layout, its text and the adapter, and installs the adapter. Callers reach the list
 * through getmRecyclerView.
 */
package dorvovia.app1111.view.CustomView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dorvovia.app1111.R;
import dorvovia.app1111.view.Search.SearchAdapter.StickyViewAdapter;
import dorvovia.app1111.view.Search.SearchList.StickHeaderDecoration;

public class StickyView extends RelativeLayout {

    private RelativeLayout stickyView;
    private TextView stickyText;
    private RecyclerView mRecyclerView;
    /**
     * Kept from the constructor for the layout manager, the divider and the header decoration.
     */
    Context context;

    public StickyView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public StickyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public StickyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.sticky_layout, this);
        initView();
    }

    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_list);
        stickyView = (RelativeLayout) findViewById(R.id.sticky_view);
        stickyText = (TextView) findViewById(R.id.sticky_text);


        LinearLayoutManager llm = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, llm.getOrientation());
        // Replaces the default divider drawable with recyclerview_divider; the divider follows the
        // manager's vertical orientation.
        Drawable drawable = context.getResources().getDrawable(R.drawable.recyclerview_divider);
        dividerItemDecoration.setDrawable(drawable);
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        mRecyclerView.setLayoutManager(llm);
    }

    /**
     * A null adapter is ignored, leaving any earlier adapter in place; each non-null call adds
     * another header decoration without removing earlier ones.
     */
    public void setStickyViewAdapter(StickyViewAdapter stickyViewAdapter) {
        if (stickyViewAdapter != null) {
            mRecyclerView.addItemDecoration(new StickHeaderDecoration(context, stickyView, stickyText, stickyViewAdapter));
            mRecyclerView.setAdapter(stickyViewAdapter);
        }
    }

    public RecyclerView getmRecyclerView() {
        return mRecyclerView;
    }
}
