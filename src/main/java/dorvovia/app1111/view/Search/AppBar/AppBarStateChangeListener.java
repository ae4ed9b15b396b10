package dorvovia.app1111.view.Search.AppBar;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Turns the app bar's offset into EXPANDED (offset 0), COLLAPSED (scrolled its whole range) or
 * IDLE (in between). onStateChanged is called only when the state changes; onChangedSize is
 * called with the new vertical offset (0 or negative) each time the offset moves.
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    private State mCurrentState = State.IDLE;
    private int mLastOffset = 0;

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        State state;
        if (verticalOffset == 0) {
            state = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            state = State.COLLAPSED;
        } else {
            state = State.IDLE;
        }
        if (state != mCurrentState) {
            mCurrentState = state;
            onStateChanged(appBarLayout, state);
        }

        // The first report at rest (offset 0) is not a change, so no size update is sent for it.
        if (verticalOffset != mLastOffset) {
            mLastOffset = verticalOffset;
            onChangedSize(verticalOffset);
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);

    public abstract void onChangedSize(int currentOffset);
}
