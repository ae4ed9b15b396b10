/*
 * Base for the career box fragments that keeps one nested-scroll listener in a static field, so
 * the listener set through any instance is returned to every instance of every subclass.
 */
package dorvovia.app1111.CustomMenu.CareerTreasureChest;

import androidx.core.widget.NestedScrollView;

import dorvovia.app1111.JobBaseFragment;

public class ScrollChangeListenerFragment extends JobBaseFragment {

    private static NestedScrollView.OnScrollChangeListener scrollChangeListener;

    public void setScrollChangeListener(NestedScrollView.OnScrollChangeListener scrollChangeListener) {
        ScrollChangeListenerFragment.scrollChangeListener = scrollChangeListener;
    }

    public NestedScrollView.OnScrollChangeListener getScrollChangeListener() {
        return scrollChangeListener;
    }
}
