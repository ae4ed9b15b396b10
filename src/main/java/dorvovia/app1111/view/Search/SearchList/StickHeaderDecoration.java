/*
 * Keeps a floating group header (stickView holding stickyText) in step with a RecyclerView's
 * scroll. On each draw pass, onDrawOver takes the first visible position from the
 * LinearLayoutManager and asks the StickyViewAdapter whether the next item starts a new group. It
 * then resizes the floating view so the incoming header pushes it up, and shows that position's
 * group name or hides the view when the name is empty. getItemOffsets leaves a 1px strip above
 * each row that is not a header.
 */
package dorvovia.app1111.view.Search.SearchList;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dorvovia.app1111.R;
import dorvovia.app1111.view.Search.SearchAdapter.StickyViewAdapter;

public class StickHeaderDecoration extends RecyclerView.ItemDecoration {

    /**
     * Height of the floating header in px. It starts at 30dp and is replaced by the measured
     * height of item 0's title_view whenever position 0 is first visible.
     */
    private int mItemHeaderHeight;
    private int mTextPaddingLeft;
    private int mTextPaddingTop;
    RelativeLayout stickView;
    TextView stickyText;
    StickyViewAdapter stickyViewAdapter;
    RelativeLayout.LayoutParams linearParams;

    public StickHeaderDecoration(Context context, RelativeLayout stickView, TextView stickyText, StickyViewAdapter stickyViewAdapter) {
        this.stickView = stickView;
        this.stickyText = stickyText;
        this.stickyViewAdapter = stickyViewAdapter;
        mItemHeaderHeight = dp2px(context, 30);
        mTextPaddingLeft = dp2px(context, 6);
        // stickView must sit in a RelativeLayout; this one params object is changed and reapplied
        // on every draw pass.
        linearParams = (RelativeLayout.LayoutParams) stickView.getLayoutParams();
        linearParams.height = mItemHeaderHeight;
        stickView.setLayoutParams(linearParams);
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        try {
            LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
            int position = layoutManager.findFirstVisibleItemPosition();
            View childInContact = parent.findViewHolderForAdapterPosition(position).itemView;

            boolean flag = stickyViewAdapter.isItemHeader(position + 1);
            int left = parent.getPaddingLeft();

            if (position == 0) {
                RelativeLayout head = childInContact.findViewById(R.id.title_view);
                TextView title = childInContact.findViewById(R.id.title_text);

                if (head != null && title != null) {
                    // Measuring the real header in item 0 makes the floating copy match its height
                    // and text padding.
                    mItemHeaderHeight = head.getHeight();
                    mTextPaddingLeft = title.getPaddingLeft();
                    mTextPaddingTop = title.getPaddingTop();
                }
            }


            // When the next item is a header, the sticky view shrinks to the first item's bottom and
            // the text moves up by the same amount. Example: height 90, bottom 40 gives height 40
            // and top padding 50 less.
            if (flag) {
                int dis = Math.min(mItemHeaderHeight, childInContact.getBottom());
                linearParams.height = dis;
                stickyText.setPadding(left + mTextPaddingLeft, mTextPaddingTop - (mItemHeaderHeight - dis), 0, 0);
            } else {
                linearParams.height = mItemHeaderHeight;
                stickyText.setPadding(left + mTextPaddingLeft, mTextPaddingTop, 0, 0);
            }

            stickView.setLayoutParams(linearParams);
            // An empty group name hides the floating header rather than showing a blank bar.
            if (stickyViewAdapter.getGroupName(position).isEmpty()) {
                stickView.setVisibility((View.GONE));
            } else {

                stickView.setVisibility((View.VISIBLE));
                stickyText.setText(stickyViewAdapter.getGroupName(position));
            }

        } catch (Exception e) {
            // A failed cast or a null holder, as when the first visible position has no bound view
            // yet, lands here and leaves the header unchanged for this frame.
            e.getStackTrace();
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int pos = parent.getChildLayoutPosition(view);
        if (!stickyViewAdapter.isItemHeader(pos)) {
            // Header rows get no offset; every other row is pushed down 1px.
            outRect.top = 1;
        }
    }

    private int dp2px(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 30dp at density 2.75 gives 82.5 + 0.5 = 83px.
        return (int) (dp * scale + 0.5f);
    }
}
