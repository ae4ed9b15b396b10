/*
 * Shows a modal alert built from a fixed layout: title, message, an optional text input with a
 * live character counter, and one or two buttons. The static newInstance factories store the
 * context, texts, callback and flags in static fields that onCreateView reads when the view is
 * built. The values from the most recent newInstance call therefore apply to any instance shown
 * afterwards. The check button reports the entered text, or the lack of it, to the
 * CustomDialogCallBack and then dismisses; the cancel button only dismisses. show(FragmentManager)
 * defers adding the fragment to a later message on the calling thread's handler.
 */
package com.lorderel.CustomLib.view.CustomDialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lorderel.CustomLib.R;

public class CustomAlertDialog extends DialogFragment {


    /**
     * Initial text for the input, set through setmEditText before the view is built; the counter
     * starts at its length.
     */
    private String editText = "";

    private Button dismissBtn;
    private Button mCheckButton;
    private EditText mEditText;
    private TextView mTitleText;
    private TextView mValueText;
    private TextView countText;
    private LinearLayout mCountLayout;

    /**
     * Static, so every instance shares it. Null hides the singlebutton layout and labels the
     * cancel button confirm.
     */
    private static CustomDialogCallBack mCallback;
    private static Context mContext;
    private static String mTitle;
    private static String mValue;
    private static boolean mNeedEdit;
    /**
     * Only the six-argument newInstance takes the counter flag. The other overloads turn it on.
     */
    private static boolean mNeedCount = true;

    public final static String TAG = "CustomAlertDialog";

    /**
     * Custom button labels, set only by the overload taking checkText and dismissText; null or
     * empty keeps the layout's own text.
     */
    private String mCheckText;
    private String mDismissText;

    // only show -> {"confirm" and "cancel"}
    public static CustomAlertDialog newInstance(Context context, String title, String value, CustomDialogCallBack callback){
        CustomAlertDialog customAlertDialog = new CustomAlertDialog();
        mCallback = callback;
        mContext = context;
        mTitle = title;
        mValue = value;
        mNeedEdit = false;
        mNeedCount = true;
        // Every factory makes the dialog non-cancelable, so back presses and outside touches do
        // not close it.
        customAlertDialog.setDialogCancelable(false);
        return customAlertDialog;
    }

    public static CustomAlertDialog newInstance(Context context, String title, String value, String checkText, String dismissText, CustomDialogCallBack callback){
        CustomAlertDialog customAlertDialog = new CustomAlertDialog();
        mCallback = callback;
        mContext = context;
        mTitle = title;
        mValue = value;
        customAlertDialog.setButtonString(checkText, dismissText);
        mNeedEdit = false;
        mNeedCount = true;
        customAlertDialog.setDialogCancelable(false);
        return customAlertDialog;
    }

    private void setButtonString(String checkText, String dismissText) {
        mCheckText = checkText;
        mDismissText = dismissText;
    }

    // need EditText ?
    public static CustomAlertDialog newInstance(Context context, String title, String value, boolean needEdit, CustomDialogCallBack callback){
        CustomAlertDialog customAlertDialog = new CustomAlertDialog();
        mCallback = callback;
        mContext = context;
        mTitle = title;
        mValue = value;
        mNeedEdit = needEdit;
        mNeedCount = true;
        customAlertDialog.setDialogCancelable(false);
        return customAlertDialog;
    }

    // need EditText ?
    public static CustomAlertDialog newInstance(Context context, String title, String value, boolean needEdit, boolean needCount, CustomDialogCallBack callback){
        CustomAlertDialog customAlertDialog = new CustomAlertDialog();
        mCallback = callback;
        mContext = context;
        mTitle = title;
        mValue = value;
        mNeedEdit = needEdit;
        mNeedCount = needCount;
        customAlertDialog.setDialogCancelable(false);
        return customAlertDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setDialogCancelable(boolean canCancel) {
        try {
            // Any exception is printed and swallowed, leaving the earlier cancelable setting in
            // place.
            setCancelable(canCancel);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View inflate = inflater.inflate(R.layout.custom_alert_dialog, container, false);

        try {

            // getDialog is null when this fragment is not shown as a dialog; the resulting
            // exception is caught and the window background is left unchanged.
            Dialog dialog = getDialog();

            if (dialog.getWindow() != null) {
                // A transparent window means only the inflated layout's background is visible.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                        (android.graphics.Color.TRANSPARENT)));
            }
        } catch (Exception e) {
            e.getStackTrace();
        }

        Button cancelBtn = (Button) inflate.findViewById(R.id.dialog_dismiss);
        LinearLayout singleButton = (LinearLayout) inflate.findViewById(R.id.singlebutton);
        mCountLayout = (LinearLayout) inflate.findViewById(R.id.countlyaout);
        mCheckButton = (Button) inflate.findViewById(R.id.dialog_enter);
        if (mCheckText != null && !mCheckText.isEmpty()) {
            mCheckButton.setText(mCheckText);
        }
        mCheckButton.setOnClickListener(dialogCallBack);
        mEditText = (EditText) inflate.findViewById(R.id.dialog_editText);
        countText = (TextView) inflate.findViewById(R.id.count_text);
        mTitleText = (TextView) inflate.findViewById(R.id.dialog_title);
        mValueText = (TextView) inflate.findViewById(R.id.dialog_message);
        mTitleText.setText(mTitle);
        mValueText.setText(mValue);
        singleButton.setVisibility(mCallback == null ? View.GONE : View.VISIBLE);
        // With no callback, the cancel button is the only way to close the dialog and is labelled
        // confirm; mDismissText below can still override that label.
        cancelBtn.setText(mContext.getResources().getText(mCallback == null ? R.string.confirm : R.string.cancel));

        // The text is set before the watcher is attached, so the initial fill does not reach
        // afterTextChanged; the counter is set by hand instead.
        mEditText.setText(editText);
        countText.setText(String.valueOf(editText.length()));
        mEditText.setVisibility(mNeedEdit ? View.VISIBLE : View.GONE);
        mCountLayout.setVisibility(mNeedEdit ? View.VISIBLE : View.GONE);

        if (mDismissText != null && !mDismissText.isEmpty()) {
            cancelBtn.setText(mDismissText);
        }

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The counter watcher is attached only when the input is shown.
        mEditText.addTextChangedListener(mNeedEdit ? textWatcher : null);

        // needCount false hides the counter even when the input is visible, and caps input at 3000
        // characters. For example, needEdit true with needCount false shows the box without a
        // counter. With needCount true, no length filter is set here.
        if (!mNeedCount) {
            mCountLayout.setVisibility(View.GONE);
            mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3000)});
        }

        return inflate;
    }

    public void setmEditText(String editText) {
        this.editText = editText;
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Shows the current length, e.g. typing "abc" shows 3.
            countText.setText(String.valueOf(editable.length()));
        }
    };
    private View.OnClickListener dialogCallBack = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Empty input calls the no-argument callback. Any other text is passed on after the
            // keyboard is hidden. dismiss runs in both cases, after the callback returns.
            String result = String.valueOf(mEditText.getText());
            if (result == null || result.isEmpty()) {
                mCallback.dataCallBack();
            } else {
                hideKeyboardFrom(mContext, mEditText);
                mCallback.dataCallBack(result);
            }
            dismiss();
        }
    };

    /**
     * Hides the soft keyboard that belongs to the given view's window.
     */
    private static void hideKeyboardFrom(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            // commitAllowingStateLoss lets the commit go ahead after the activity's state is
            // saved. An IllegalStateException from the transaction is swallowed and nothing is
            // shown.
            FragmentTransaction fragmentTransaction = manager.beginTransaction();
            fragmentTransaction.add(this, tag);
            fragmentTransaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {

        }
    }

    public void show(FragmentManager manager) {
        // The Handler binds to the calling thread's Looper, so this must run on a thread that has
        // one. The post delays showing until the current message finishes.
        Handler handler = new Handler();
        try {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    show(manager, TAG);
                }
            });
        } catch (Exception e) {
            e.getStackTrace();

        }

    }
}
