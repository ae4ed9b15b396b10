// Stand-in for the android-rteditor rich-text editor (library not served here): ties editors to toolbars.
package com.onegravity.rteditor;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.onegravity.rteditor.api.RTApi;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Toolbar buttons act on the registered editor that has the focus (or the last one registered).
 * Toolbar containers are shown or hidden as set with {@link #setToolbarVisibility}; with
 * AUTOMATIC they are shown while a registered editor has the focus. The visibility setting
 * outlives a saved instance state.
 */
public class RTManager {

    public enum ToolbarVisibility {
        AUTOMATIC, SHOW, HIDE
    }

    private static final String KEY_TOOLBAR_VISIBILITY = "RTManager.toolbarVisibility";

    private final List<RTEditText> mEditors = new ArrayList<>();
    private final Map<ViewGroup, RTToolbar> mToolbars = new LinkedHashMap<>();
    private ToolbarVisibility mToolbarVisibility = ToolbarVisibility.AUTOMATIC;

    public RTManager(RTApi api, Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.getString(KEY_TOOLBAR_VISIBILITY) != null) {
            mToolbarVisibility = ToolbarVisibility.valueOf(savedInstanceState.getString(KEY_TOOLBAR_VISIBILITY));
        }
    }

    public void registerEditor(RTEditText editor, boolean useRichTextEditing) {
        editor.setUseRTFormatting(useRichTextEditing);
        editor.setManager(this);
        mEditors.remove(editor);
        mEditors.add(editor);
    }

    public void registerToolbar(ViewGroup toolbarContainer, RTToolbar toolbar) {
        toolbar.setManager(this);
        mToolbars.put(toolbarContainer, toolbar);
        updateToolbarVisibility();
    }

    public void setToolbarVisibility(ToolbarVisibility toolbarVisibility) {
        mToolbarVisibility = toolbarVisibility;
        updateToolbarVisibility();
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putString(KEY_TOOLBAR_VISIBILITY, mToolbarVisibility.name());
    }

    /**
     * Lets go of the editors and toolbars.
     */
    public void onDestroy(boolean isSaved) {
        for (RTEditText editor : mEditors) {
            editor.setManager(null);
        }
        for (RTToolbar toolbar : mToolbars.values()) {
            toolbar.setManager(null);
        }
        mEditors.clear();
        mToolbars.clear();
    }

    void onEditorFocusChanged() {
        if (mToolbarVisibility == ToolbarVisibility.AUTOMATIC) {
            updateToolbarVisibility();
        }
    }

    void toggleStyle(int style) {
        RTEditText target = null;
        for (RTEditText editor : mEditors) {
            if (editor.hasFocus()) {
                target = editor;
            }
        }
        if (target == null && !mEditors.isEmpty()) {
            target = mEditors.get(mEditors.size() - 1);
        }
        if (target != null) {
            target.toggleStyle(style);
        }
    }

    private void updateToolbarVisibility() {
        boolean show = mToolbarVisibility == ToolbarVisibility.SHOW;
        if (mToolbarVisibility == ToolbarVisibility.AUTOMATIC) {
            for (RTEditText editor : mEditors) {
                show |= editor.hasFocus();
            }
        }
        for (ViewGroup container : mToolbars.keySet()) {
            container.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
