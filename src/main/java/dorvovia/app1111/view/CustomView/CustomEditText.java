/*
 * Builds a labelled input row from an inflated layout: a title, an editable field, a read-only
 * value text that can stand in for it, an underline, and an image button that can toggle password
 * masking. Callers choose between edit and text-only mode with setOnlyText and switch the row's
 * colours among normal, editing and error styles, which also record whether the row is in error.
 * Text changes reach a TextWatcherCallBack through an inner watcher. Focus listeners set on this
 * view are handed to the inner field instead.
 */
package dorvovia.app1111.view.CustomView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dorvovia.app1111.InterViewCallback.TextWatcherCallBack;
import dorvovia.app1111.R;

public class CustomEditText extends RelativeLayout {
    /**
     * Kept from the constructor to load drawables and colours from resources.
     */
    private Context mContext;
    private EditText mEditText;
    private TextView mTitle;
    private RelativeLayout mSetLayout;
    private View mLineView;
    private TextView mValueText;
    private ImageButton mVisibility;
    private TextWatcherCallBack mCallBack;
    /**
     * True only after setEditBackgroundError; the normal and editing styles clear it, and
     * isStatusError reads it.
     */
    private boolean statusError;

    public CustomEditText(Context context) {
        super(context);
        this.mContext = context;
        setupView();
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        setupView();
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        setupView();
    }

    private void setupView() {
        inflate(getContext(), R.layout.custom_edittext, this);
        mEditText = (EditText) findViewById(R.id.custom_item_edittext);
        mSetLayout = (RelativeLayout) findViewById(R.id.custom_item_setLayout);
        mTitle = (TextView) findViewById(R.id.custom_item_title);
        mLineView = (View) findViewById(R.id.custom_item_lineView);
        mValueText = (TextView) findViewById(R.id.custom_item_text);
        mVisibility = (ImageButton) findViewById(R.id.show_password);
        // Field initializers have already run, so onlyText is false here and a new row always
        // starts in edit mode with the value text hidden.
        checkType();
    }

    /**
     * Chooses which of the two value views is visible; changed only through setOnlyText.
     */
    private boolean onlyText = false;

    /**
     * Shows exactly one of the read-only value text and the edit field, so the two never appear
     * together.
     */
    private void checkType() {
        if (onlyText) {
            mValueText.setVisibility(VISIBLE);
            mEditText.setVisibility(GONE);
        } else {
            mValueText.setVisibility(GONE);
            mEditText.setVisibility(VISIBLE);
        }
    }

    /**
     * Shows the button with the caller's image but sets no click handler, so it toggles nothing
     * unless showVisibility or showFromRegister also ran.
     */
    public void setCustomIcon(Drawable drawable) {
        mVisibility.setVisibility(VISIBLE);
        mVisibility.setImageDrawable(drawable);
    }

    /**
     * With true, installs the masking toggle and shows the button; with false, only hides it,
     * leaving any earlier handler and the current transformation in place.
     */
    public void showVisibility(boolean isShow) {
        if (isShow) {
            mVisibility.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The button's selected flag holds the state: unselected means the text is
                    // masked, so a click unmasks it with the eye icon and marks it selected, and
                    // the next click masks it again with eye2.
                    if (!mVisibility.isSelected()) {
                        mVisibility.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_view_22_gray_eye));
                        mEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        mVisibility.setSelected(true);
                    } else {
                        mVisibility.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_view_22_gray_eye2));
                        mEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        mVisibility.setSelected(false);
                    }
                    // Puts the cursor after the last character so typing continues at the end
                    // after the switch.
                    mEditText.setSelection(mEditText.getText().length());
                }
            });
            mVisibility.setVisibility(VISIBLE);
        } else if (!isShow) {
            mVisibility.setVisibility(GONE);
        }
    }

    /**
     * Starts the field unmasked with the button selected, then wires the same toggle as
     * showVisibility, so the first click masks the text.
     */
    public void showFromRegister() {
        mVisibility.setVisibility(VISIBLE);
        mVisibility.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_view_22_gray_eye));
        mEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        mVisibility.setSelected(true);
        mVisibility.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!mVisibility.isSelected()) {
                    mVisibility.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_view_22_gray_eye));
                    mEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mVisibility.setSelected(true);
                } else {
                    mVisibility.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_view_22_gray_eye2));
                    mEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mVisibility.setSelected(false);
                }
                mEditText.setSelection(mEditText.getText().length());
            }
        });
    }

    /**
     * Each of the three style setters paints the background, title and underline from colour
     * resources; only the error style leaves statusError true.
     */
    public void setEditBackgroundNormal() {
        mSetLayout.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        mTitle.setTextColor(mContext.getResources().getColor(R.color.text_defult_color));
        mLineView.setBackgroundColor(mContext.getResources().getColor(R.color.divider_color));
        statusError = false;
    }

    public void setEditBackgroundEditing() {
        mSetLayout.setBackgroundColor(mContext.getResources().getColor(R.color.on_text_changeing));
        mTitle.setTextColor(mContext.getResources().getColor(R.color.button_color));
        mLineView.setBackgroundColor(mContext.getResources().getColor(R.color.blue_green));
        statusError = false;
    }

    public void setEditBackgroundError() {
        mSetLayout.setBackgroundColor(mContext.getResources().getColor(R.color.error_edit_red));
        mTitle.setTextColor(mContext.getResources().getColor(R.color.error_line_red));
        mLineView.setBackgroundColor(mContext.getResources().getColor(R.color.error_line_red));
        statusError = true;
    }

    /**
     * Forwards each watcher event to mCallBack; the before and after events pass the inner
     * EditText while onTextChanged passes this wrapper, so the callback gets a different view per
     * event. The watcher is registered only in setOnTextChangeListener, after mCallBack is set.
     */
    private TextWatcher mTextChangeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            mCallBack.beforeTextChanged(mEditText, charSequence, start, count, after);
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            mCallBack.onTextChanged(CustomEditText.this, charSequence, start, before, count);
        }

        @Override
        public void afterTextChanged(Editable editable) {
            mCallBack.afterTextChanged(mEditText, editable);
        }
    };

    /**
     * Stores the callback and registers the shared watcher; the watcher is added once per call, so
     * after a second call each edit reaches the newest callback twice.
     */
    public void setOnTextChangeListener(TextWatcherCallBack callBack) {
        this.mCallBack = callBack;
        mEditText.addTextChangedListener(mTextChangeListener);
    }

    /**
     * Routes the listener to the inner field, the view that actually takes focus while typing,
     * rather than to this layout.
     */
    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        mEditText.setOnFocusChangeListener(l);
    }

    public void setEditTitle(String titleText) {
        mTitle.setText(titleText);
    }

    /**
     * Stores the mode and reapplies the visibility right away.
     */
    public void setOnlyText(boolean onlyText) {
        this.onlyText = onlyText;
        checkType();
    }

    public boolean isStatusError() {
        return statusError;
    }

    /**
     * The value text is visible only in text-only mode; getValueText returns its text, not what
     * was typed in the field.
     */
    public void setValueText(String valueText){
        mValueText.setText(valueText);
    }
    public String getValueText(){
        return mValueText.getText().toString();
    }
    public void setValueHint(String hint){
        mValueText.setHint(hint);
    }
    /**
     * Hint for the editable field, seen in edit mode.
     */
    public void setEditHint(String hint){
        mEditText.setHint(hint);
    }

    public EditText getEditText(){
        return mEditText;
    }

    /**
     * Replaces all of the field's input filters with one length cap, dropping any set elsewhere; a
     * cap of 5 stops input at five characters.
     */
    public void setEditTextMaxCount(int editTextMaxCount ){
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(editTextMaxCount)});
    }

    public TextView getTitle() {
        return mTitle;
    }
}
