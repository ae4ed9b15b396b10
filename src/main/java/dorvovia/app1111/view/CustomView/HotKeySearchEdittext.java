/*
 * Edit text that reports keys seen before the input method handles them and can turn a back-key
 * release into a return from the search fragment. Callers attach a key listener and, separately,
 * the fragment; either may be left unset.
 */
package dorvovia.app1111.view.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

import dorvovia.app1111.view.Search.JobKeyWordSearchFragment;

public class HotKeySearchEdittext extends AppCompatEditText {
    private OnKeyImeChange keyImeChangeListener;

    public HotKeySearchEdittext(Context context) {
        super(context);
    }

    public HotKeySearchEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HotKeySearchEdittext(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnKeyImeChangeListener(OnKeyImeChange listener ) {
        keyImeChangeListener = listener;
    }

    /**
     * Notifies the listener first; then, if a fragment is set and it asks to hide on keyboard
     * close, a released back key calls gotoBack and is consumed. The back key's press
     * (ACTION_DOWN) and every other key fall through to the default handling.
     */
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if(keyImeChangeListener != null){
            keyImeChangeListener.onKeyIme(keyCode, event);
        }
        if(mSearchView != null) {
        if (mSearchView.getShouldHideOnKeyboardClose())
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                if (mSearchView != null) {
                    mSearchView.gotoBack();
                }
                return true;
            }
        }
        return super.onKeyPreIme(keyCode, event);
    }

    public interface OnKeyImeChange{
        void onKeyIme(int keyCode, KeyEvent event);
    }

    private JobKeyWordSearchFragment mSearchView;
    public void setSearchView(JobKeyWordSearchFragment searchView) {
        this.mSearchView = searchView;
    }
}
