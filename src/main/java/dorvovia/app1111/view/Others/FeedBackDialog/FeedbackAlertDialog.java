/*
 * Shows a dialog with one text field, prefilled from the hint given to newInstance, that accepts
 * at most 20 characters made of ASCII letters, digits, whitespace, '|' and ideographs in the
 * U+4E00 to U+9FA5 range. Input filters check each edit. A TextWatcher keeps a length counter
 * current and resets the rule line to its gray help text. The submit button either turns that line
 * red for empty text or hands the text to the static callback and leaves the dialog open. Dismiss
 * closes the dialog without any callback.
 */
package dorvovia.app1111.view.Others.FeedBackDialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import dorvovia.app1111.InterViewCallback.FeedBackEditCallBack;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.Utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FeedbackAlertDialog extends DialogFragment {
    public static final String TAG = FeedbackAlertDialog.class.getSimpleName();
    private static final String ARG_EDIT_HINT = "edit_hint";

    private EditText editText;
    /**
     * Static, so every instance shares the callback and hint from the latest newInstance call.
     * The hint is also kept in the fragment arguments; the callback is not.
     */
    private static FeedBackEditCallBack mCallBack;
    private static String mEditHint;
    private TextView feedTextRule;
    private TextView count;

    public static FeedbackAlertDialog newInstance(FeedBackEditCallBack callBack, String editHint) {

        mCallBack = callBack;
        mEditHint = editHint;

        FeedbackAlertDialog dialog = new FeedbackAlertDialog();
        Bundle args = new Bundle();
        args.putString(ARG_EDIT_HINT, editHint);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Reading the hint back from the arguments lets a dialog recreated by the fragment manager
        // show its own hint, not whatever the shared static last held.
        if (getArguments() != null) {
            mEditHint = getArguments().getString(ARG_EDIT_HINT);
        }

        /* 填入佈局 */
        View rootView = inflater.inflate(R.layout.layout_feedback_upload, container, false);

        try {
            Dialog dialog = this.getDialog();

            /* 使背景透明 */
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }

            editText = (EditText) rootView.findViewById(R.id.item_edittext);


            InputFilter filter = new InputFilter() {

                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest,

                                           int dstart, int dend) {


                    // Each inserted chunk is checked as a whole. If any character falls outside
                    // the class, the entire chunk is replaced by an empty string, so pasting
                    // "abc!" inserts nothing rather than "abc". On deletion the source is empty,
                    // so "+" fails and "" is returned, which is what a deletion inserts anyway;
                    // deleting therefore still works. The '|' characters inside the brackets are
                    // literal members of the class.
                    Pattern pattern_zh = Pattern.compile("[0-9|a-zA-Z|\u4e00-\u9fa5|\\s]+");

                    Matcher matcher_zh = pattern_zh.matcher(source.toString());


                    if (!matcher_zh.matches()) {

                        return "";

                    }


                    return null; //表示合法輸入

                }

            };


            // Filters run in array order, so the length filter first cuts the chunk to the room
            // left under 20 characters, and the character check then sees only that cut chunk.
            InputFilter[] filters = {new InputFilter.LengthFilter(20), filter};

            editText.setFilters(filters);


            // The hint is set after the filters, so it is cut to 20 characters, or dropped if it
            // holds other characters; a null hint leaves the field empty. The watcher is added
            // afterwards, so this initial text does not trigger it.
            editText.setText(mEditHint);


            editText.setSelection(editText.getText().length());

            editText.addTextChangedListener(watcher);
        } catch (Exception e) {
            Log.e(TAG, "edit text setup failed", e);
        }

        count = (TextView) rootView.findViewById(R.id.feed_back_count);
        // The counter starts at the field's text length. After that, the watcher updates it on every edit.
        count.setText(String.valueOf(editText.getText().length()));

        // 關閉按鈕
        TextView dimissBtn = (TextView) rootView.findViewById(R.id.dismiss_btn);
        dimissBtn.setOnClickListener(v -> {
            // 關閉此 Dialog
            this.dismiss();
        });

        // 確認按鈕
        TextView submitBtn = (TextView) rootView.findViewById(R.id.submit_btn);
        feedTextRule = rootView.findViewById(R.id.data_name_rule);

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Utils.hideKeyboard(getActivity(), editText);
                    // 取得 edit
                    String result = editText.getText().toString();

                    // The red warning stays until the next edit, when the watcher restores the
                    // gray rule text.
                    if (TextUtils.isEmpty(result)) {//為空警語
                        feedTextRule.setTextColor(getActivity().getResources().getColor(R.color.error_line_red));
                        feedTextRule.setText(getActivity().getResources().getText(R.string.please_input_content));
                    } else {
                        // 執行 callback
                        mCallBack.onFeedBackDataCallBack(result);
                    }
                } catch (Exception e) {
                    e.getStackTrace();
                }


            }
        });


        return rootView;
    }

    private TextWatcher watcher = new TextWatcher() {


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }


        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs on every change, deletions included; it reads feedTextRule and count, which
            // onCreateView assigns before any user edit can happen.
            feedTextRule.setText(getActivity().getResources().getString(R.string.data_name_rule));
            feedTextRule.setTextColor(getActivity().getResources().getColor(R.color.gray));
            count.setText(String.valueOf(s.length()));
        }


    };

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them; the hint
     * then comes back from the arguments.
     */
    public FeedbackAlertDialog() {

    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    /**
     * Uses the class's simple name as the fragment tag.
     */
    public void show(FragmentManager fm) {
        // 使用預設 TAG 顯示
        show(fm, TAG);
    }


}
