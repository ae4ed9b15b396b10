package dorvovia.app1111.view.CustomView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * Row that slides left to reveal an action. The first child is the row's content and fills the
 * layout; the second child is the action (for example a delete button), placed just past the
 * right edge. A horizontal drag scrolls the layout by at most the action's width, and on release
 * it settles open when more than half the action shows, closed otherwise.
 */
public class SwipeLayout extends FrameLayout {

    private Scroller mScroller;
    private int mTouchSlop;
    private float mDownX, mDownY, mLastX;
    private boolean isDragging;
    private boolean isOpen;

    public SwipeLayout(Context context) {
        super(context);
        init(context);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View action = getActionView();
        if (action != null) {
            // The action sits right of the visible area, so it only shows once scrolled in.
            int actionLeft = getWidth() - getPaddingRight();
            int actionTop = getPaddingTop();
            action.layout(actionLeft, actionTop, actionLeft + action.getMeasuredWidth(),
                    actionTop + action.getMeasuredHeight());
        }
    }

    private View getActionView() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    private int getActionWidth() {
        View action = getActionView();
        return action == null ? 0 : action.getMeasuredWidth();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                mLastX = mDownX;
                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // A mostly horizontal move past the slop is taken from the children as a swipe.
                if (startDragIfSwiping(event)) {
                    return true;
                }
                break;
        }
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                mDownX = event.getX();
                mDownY = event.getY();
                mLastX = mDownX;
                isDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!isDragging) {
                    startDragIfSwiping(event);
                }
                if (isDragging) {
                    int target = getScrollX() + (int) (mLastX - event.getX());
                    scrollTo(Math.max(0, Math.min(target, getActionWidth())), 0);
                    mLastX = event.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isDragging) {
                    isDragging = false;
                    if (getScrollX() > getActionWidth() / 2) {
                        smoothScrollTo(getActionWidth());
                        isOpen = true;
                    } else {
                        smoothScrollTo(0);
                        isOpen = false;
                    }
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private boolean startDragIfSwiping(MotionEvent event) {
        float dx = event.getX() - mDownX;
        float dy = event.getY() - mDownY;
        if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
            isDragging = true;
            mLastX = event.getX();
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return isDragging;
    }

    private void smoothScrollTo(int x) {
        mScroller.startScroll(getScrollX(), 0, x - getScrollX(), 0);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    /**
     * True while the action is shown, or settling to shown after a swipe.
     */
    public boolean isOpen() {
        return isOpen;
    }

    /**
     * Hides the action at once, so a recycled row never comes back half open.
     */
    public void closeDelete() {
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        scrollTo(0, 0);
        isOpen = false;
    }
}
