/*
 * Mirrors the methods of Android's TextWatcher but adds the source view, so one implementer can
 * tell which field changed. onTextChanged receives a CustomEditText; the other two receive a
 * parent View.
 */
package dorvovia.app1111.InterViewCallback;

import android.text.Editable;
import android.view.View;

import dorvovia.app1111.view.CustomView.CustomEditText;

public interface TextWatcherCallBack {
    void onTextChanged(CustomEditText editText, CharSequence s, int start, int before, int count);

    void beforeTextChanged(View parentView, CharSequence s, int start, int count, int after);

    void afterTextChanged(View parentView, Editable s);
}
