/*
 * Shows a non-cancelable alert with a title, a message and an optional text box with a live
 * character count. A newInstance overload builds it; onCreate then inflates the layout and
 * setupView binds every view once from the fields. Pressing confirm hands the typed text, or
 * nothing, to the callback and closes the dialog; the dismiss button only closes it. Prefilled
 * text and button labels are read only in onCreate, so they must be set before the dialog is first
 * shown.
 */
package com.lorderel.CustomLib.view.CustomDialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorderel.CustomLib.R;

/**
 * The title, message and edit/count flags are static, so every instance shares them and the latest
 * newInstance call decides what any dialog shows when it is created. The callback and context
 * belong to each dialog.
 */
public class CustomAlertDialogNew extends Dialog {
    public static final String TAG = "CustomAlertDialogNew";
    private CustomDialogCallBack mCallback;
    private TextView mTitleText, mValueText, countText;
    private Button dismissBtn, mCheckButton;
    private LinearLayout mCountLayout;
    private EditText mEditText;
    /**
     * Prefilled text for the box; the empty default makes the counter start at "0".
     */
    private String editText = "";
    private static String mTitle, mValue;
    private Context mContext;
    /**
     * mNeedCount starts true and only the six-argument overload changes it, so once it is set
     * false, dialogs built later with the other overloads also hide the counter.
     */
    private static boolean mNeedEdit = false, mNeedCount = true;
    /**
     * Set only by the second overload; if null or empty, setupView keeps the layout's own labels.
     */
    private String mCheckText, mDismissText;

    public CustomAlertDialogNew(@NonNull Context context) {
        super(context);
    }

    protected CustomAlertDialogNew(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Each overload gives the new dialog its callback and context, stores its other arguments in
     * the shared static fields and makes the dialog non-cancelable.
     */
    public static CustomAlertDialogNew newInstance(Context context, String title, String value, CustomDialogCallBack callback) {
        CustomAlertDialogNew dialog = new CustomAlertDialogNew(context);
        dialog.mCallback = callback;
        dialog.mContext = context;
        mTitle = title;
        mValue = value;
        mNeedEdit = false;
        dialog.setDialogCancelable(false);
        return dialog;
    }
    public static CustomAlertDialogNew newInstance(Context context, String title, String value,String checkText, String dismissText,CustomDialogCallBack callback) {
        CustomAlertDialogNew dialog = new CustomAlertDialogNew(context);
        dialog.mCallback = callback;
        dialog.mContext = context;
        mTitle = title;
        mValue = value;
        dialog.setButtonString(checkText,dismissText);
        mNeedEdit = false;
        dialog.setDialogCancelable(false);
        return dialog;
    }
    private void setButtonString(String check, String dismiss){
        mCheckText = check;
        mDismissText = dismiss;
    }
    public static CustomAlertDialogNew newInstance(Context context, String title, String value, boolean needEdit, CustomDialogCallBack callback) {
        CustomAlertDialogNew dialog = new CustomAlertDialogNew(context);
        dialog.mCallback = callback;
        dialog.mContext = context;
        mTitle = title;
        mValue = value;
        mNeedEdit = needEdit;
        dialog.setDialogCancelable(false);
        return dialog;
    }

    public static CustomAlertDialogNew newInstance(Context context, String title, String value, boolean needEdit, boolean needCount, CustomDialogCallBack callback) {
        CustomAlertDialogNew dialog = new CustomAlertDialogNew(context);
        dialog.mCallback = callback;
        dialog.mContext = context;
        mTitle = title;
        mValue = value;
        mNeedEdit = needEdit;
        mNeedCount = needCount;
        dialog.setDialogCancelable(false);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_alert_dialog);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Makes the window background transparent so the default window frame is not drawn.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setupView();
    }

    private void setupView() {
        dismissBtn = findViewById(R.id.dialog_dismiss);
        LinearLayout checkLayout = findViewById(R.id.singlebutton);
        mCountLayout = findViewById(R.id.countlyaout);
        mCheckButton = findViewById(R.id.dialog_enter);
        if(mCheckText != null && !mCheckText.isEmpty()){
            mCheckButton.setText(mCheckText);
        }
        mCheckButton.setOnClickListener(dialogCallBack);
        mEditText = findViewById(R.id.dialog_editText);
        countText = findViewById(R.id.count_text);
        mTitleText = findViewById(R.id.dialog_title);
        mValueText = findViewById(R.id.dialog_message);
        mTitleText.setText(mTitle);
        mValueText.setText(mValue);
        // With no callback the confirm row is hidden and the dismiss button reads "confirm", so
        // the dialog shows a single button that only closes it.
        checkLayout.setVisibility(mCallback == null ? View.GONE : View.VISIBLE);
        dismissBtn.setText(mContext.getResources().getText(mCallback == null ? R.string.confirm : R.string.cancel));
        mEditText.setText(editText);
        // The counter starts at the prefilled length, so prefilled "abc" shows 3.
        countText.setText(String.valueOf(editText.length()));
        mEditText.setVisibility(mNeedEdit ? View.VISIBLE : View.GONE);
        mCountLayout.setVisibility(mNeedEdit ? View.VISIBLE : View.GONE);
        // A custom dismiss label overrides the confirm/cancel label chosen above.
        if(mDismissText != null && !mDismissText.isEmpty())
            dismissBtn.setText(mDismissText);
        dismissBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mEditText.addTextChangedListener(mNeedEdit ? textWatcher : null);
        // Hiding the counter also caps input at 3000 characters; with the counter shown, no filter
        // is set here.
        if(!mNeedCount){
            mCountLayout.setVisibility(View.GONE);
            mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3000)});
        }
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
            // Runs after every edit, so the count always matches the box, including after
            // deletions.
            countText.setText(String.valueOf(editable.length()));
        }
    };
    private View.OnClickListener dialogCallBack = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // An empty box calls the no-argument dataCallBack and leaves the keyboard up.
            // Otherwise the keyboard is hidden and the text is passed on. Both paths then dismiss.
            String text = String.valueOf(mEditText.getText());
            if (text == null || text.isEmpty()) {
                mCallback.dataCallBack();
            } else {
                hideKeyboardFrom(mContext,mEditText);
                mCallback.dataCallBack(text);
            }
            dismiss();
        }
    };

    public void setDialogCancelable(boolean cancelable) {
        try {
            // Any exception from setCancelable is caught and only printed, so the factory still
            // returns a dialog.
            this.setCancelable(cancelable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes effect only if called before the dialog is first shown, because setupView copies this
     * value in onCreate.
     */
    public void setmEditText(String mEditText) {
        this.editText = mEditText;
    }
    private static void hideKeyboardFrom(Context context, View view) {
        // The view's window token tells the input manager which window's keyboard to hide.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
