/*
 * Numeric on-screen keypad that fills one or two EditTexts without the system keyboard. Every
 * constructor inflates the keyboard layout into itself and then runs onCreate, which looks up the
 * child views, wires the ten digit keys, Back and Confirm, and blocks the soft keyboard on both
 * fields. Typed digits collect in edTextString, one buffer shared by both fields and written into
 * whichever has focus; touching a field reloads the buffer from its text. Confirm passes field
 * text to the registered OnClickListenerCallback, one value in general mode and two in range mode,
 * and up to seven custom keys are shown through creatButtonCustom.
 */
package com.lorderel.CustomLib.view.Keyboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lorderel.CustomLib.R;

import java.text.DecimalFormat;

public class KeyboardLayout extends RelativeLayout {
    /**
     * textViewFoem is hidden along with the second field in general mode; tvtheabove is a label
     * kept INVISIBLE until theaboveshowListener or settheAboveShow shows it.
     */
    private TextView textViewFoem,tvtheabove;
    public Button button0, button1, button2, button3, button4, button5, button6, button7, button8, button9;
    private Button buttonConfirm;
    private ImageButton buttonBack;
    /**
     * editTextFirst is the main field and gets focus first; editText is the second field, used
     * only in range mode.
     */
    private EditText editText,editTextFirst;
    private RelativeLayout keyboardLayout;
    /**
     * Digits typed so far; a single buffer for both fields, so moving focus without touching a
     * field carries the old digits into the other one.
     */
    private String edTextString = "";
    /**
     * Starts in general mode (0) until setLayoutType is called.
     */
    private int layoutType = 0;
    /**
     * These final fields have constant initializers, so Java treats them as constant variables and
     * setLayoutType can use them as case labels.
     */
    public final int keyboard_general = 0;
    public final int keyboard_range = 1;
    private Context context;
    protected OnClickListenerCallback onClickListenerCallback;
    public CustomButton buttonCustom_1,buttonCustom_2,buttonCustom_3,buttonCustom_4,buttonCustom_5,buttonCustom_6,buttonCustom_7;
    /**
     * Custom keys in layout order, so index 0 to 6 in creatButtonCustom maps to buttonCustom_1 to
     * buttonCustom_7.
     */
    public CustomButton[] buttonsID;
    /**
     * Maximum digits per field; 0 means no limit.
     */
    int edTextSize = 0;
    /**
     * While true, Back hides the label above instead of deleting a digit.
     */
    private boolean theaboveshow = false;

    public KeyboardLayout(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.keyboard, this);
        onCreate();
    }

    public KeyboardLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.keyboard, this);
        onCreate();
    }

    public KeyboardLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.keyboard, this);
        onCreate();
    }

    /**
     * Shared by Confirm and Back, told apart by view id. Confirm does nothing without a callback;
     * in range mode it sends the first field as min and the second as max.
     */
    private OnClickListener myOnClickListener = new OnClickListener() {
        public void onClick(View v) {

            if (v.getId() == R.id.button_confirm) {
                if(onClickListenerCallback!=null){
                    if(getLayoutType() == keyboard_range){
                        onClickListenerCallback.onClickSubmit(editTextFirst.getText().toString(), editText.getText().toString());
                    }else{
                        onClickListenerCallback.onClickGeneralSubmit(editTextFirst.getText().toString());
                    }
                }
            }else if (v.getId() == R.id.buttonBack) {
                if(theaboveshow){
                    theaboveshowListener();
                }else{
                if (edTextString.length() > 0) {
                    // Drops the last digit, e.g. '12' becomes '1'; with an empty buffer nothing is
                    // removed but the focused field is still rewritten.
                    edTextString = edTextString.substring(0, edTextString.length() - 1);
                }
                setEditTextString();
                }
            }

        }
    };

    /**
     * entity must run first, because buttonNumber and the listener setup below use the views it
     * looks up.
     */
    protected void onCreate() {
        keyboardLayout = findViewById(R.id.keyboardLayout);
        entity();
        buttonNumber();
        edditTextOnTeach(editText);
        edditTextOnTeach(editTextFirst);

        buttonBack.setImageResource(R.drawable.ic_action_back);
        buttonBack.setOnClickListener(myOnClickListener);
        buttonConfirm.setOnClickListener(myOnClickListener);
        theaboveshow = false;
    }

    /**
     * Appends the button's current text, so relabelling a key changes what it types. With
     * edTextSize 3 and buffer '123' further digits are ignored; with 0 there is no limit.
     */
    private void createButtonNumber(Button button, String value) {
        button.setText(value);
        button.setTextSize(25);
        button.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                if(edTextString.length()<edTextSize || edTextSize==0){
                edTextString = edTextString + button.getText();
                setEditTextString();
            }
        }
    });
    }
    /**
     * Lets a field take touches for focus and cursor placement without opening the soft keyboard:
     * the input type is TYPE_NULL only while the EditText handles the event, then restored. Each
     * touch also reloads the shared buffer from the field's text minus grouping separators, so the
     * next digits extend what that field shows.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void edditTextOnTeach(final EditText edText){
        edText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                edTextString = stripGrouping(edText.getText().toString());
                int inType = edText.getInputType(); // backup the input type
                edText.setInputType(InputType.TYPE_NULL); // disable soft input
                edText.onTouchEvent(motionEvent); // let the view handle the touch
                edText.setInputType(inType); // restore input type
                return true;
            }
        });
        edText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable editable) {
                // Keeps the cursor at the end after every change, including setText from the
                // keypad.
                edText.setSelection(edText.length());
            }
        });
    }

    /**
     * Writes the buffer to editText if it has focus, else to editTextFirst if that does; with
     * neither focused a keypress changes only the buffer.
     */
    private void setEditTextString() {
        if(editText.isFocused()){
            editText.setText(edTextString);
        }else if(editTextFirst.isFocused()){
            editTextFirst.setText(edTextString);
        }
    }

    /**
     * Uses the default locale's grouping separator, the one the '#,###' format in setDecimal
     * inserts; e.g. '1,234' becomes '1234' where that separator is a comma.
     */
    private String stripGrouping(String text) {
        char separator = new DecimalFormat("#,###").getDecimalFormatSymbols().getGroupingSeparator();
        return text.replace(String.valueOf(separator), "");
    }

    public String getEdittextfirst() {
        return editTextFirst.getText().toString();
    }

    public String getEdittext() {
        return editText.getText().toString();
    }

    /**
     * Values other than 0 and 1 change nothing. General mode hides the second field and its bar
     * and refocuses the first; range mode only clears the second field's hint and leaves both
     * visible.
     */
    public void setLayoutType(int type) {
        switch (type) {
            case keyboard_general:
                layoutType = keyboard_general;
                editText.setVisibility(View.GONE);
                textViewFoem.setVisibility(View.GONE);
                editTextFirst.requestFocus();
                break;
            case keyboard_range:
                layoutType = keyboard_range;
                editText.setHint("");
                break;
        }
    }
    public void setEditTextHint(String hint){
        editTextFirst.setHint(hint);
    }

    /**
     * Checked only when a digit key is pressed, so text set through setEditText or setText isn't
     * limited.
     */
    public void setEditTextSize(int size) {
        edTextSize = size;
    }

    public int getLayoutType() {
        return layoutType;
    }

    /**
     * id indexes buttonsID, so it must be 0 to 6 or the array access throws. An image of 0 skips
     * the icon. With theabove 1 the given listener runs on click; any other value ignores the
     * listener, puts text on the label above at once, and makes the key toggle that label only
     * while the first field has text.
     */
    public void creatButtonCustom(int id, String text, int image, int theabove, android.view.View.OnClickListener listener){
        buttonsID[id].setVisibility(View.VISIBLE);
        if(image!= 0){
        buttonsID[id].setBackground(image);
        }
        buttonsID[id].setText(text);
        if(theabove==1){
        buttonsID[id].setOnClickListener(listener);
        }else{
        tvtheabove.setText(text);
            buttonsID[id].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(!editTextFirst.getText().toString().isEmpty()){
                        tvtheabove.setText(text);
                        theaboveshowListener();
                    }
                }
            });
        }

    }

    private void buttonNumber() {
        createButtonNumber(button0, "0");
        createButtonNumber(button1, "1");
        createButtonNumber(button2, "2");
        createButtonNumber(button3, "3");
        createButtonNumber(button4, "4");
        createButtonNumber(button5, "5");
        createButtonNumber(button6, "6");
        createButtonNumber(button7, "7");
        createButtonNumber(button8, "8");
        createButtonNumber(button9, "9");
    }

    private void entity() {
        button0 = findViewById(R.id.button0);
        button1 = findViewById(R.id.button1);
        button2 = findViewById(R.id.button2);
        button3 = findViewById(R.id.button3);
        button4 = findViewById(R.id.button4);
        button5 = findViewById(R.id.button5);
        button6 = findViewById(R.id.button6);
        button7 = findViewById(R.id.button7);
        button8 = findViewById(R.id.button8);
        button9 = findViewById(R.id.button9);
        buttonConfirm = findViewById(R.id.button_confirm);
        buttonCustom_1 = findViewById(R.id.buttonCustom_1);
        buttonCustom_2 = findViewById(R.id.buttonCustom_2);
        buttonCustom_3 = findViewById(R.id.buttonCustom_3);
        buttonCustom_4 = findViewById(R.id.buttonCustom_4);
        buttonCustom_5 = findViewById(R.id.buttonCustom_5);
        buttonCustom_6 = findViewById(R.id.buttonCustom_6);
        buttonCustom_7 = findViewById(R.id.buttonCustom_7);

        buttonBack = findViewById(R.id.buttonBack);
        editText = findViewById(R.id.edText);
        editTextFirst = findViewById(R.id.editText_first);
        editTextFirst.requestFocus();
        textViewFoem = findViewById(R.id.textView_enter_bar);
        tvtheabove = findViewById(R.id.theabove);
        tvtheabove.setVisibility(View.INVISIBLE);

        buttonsID = new CustomButton[]{buttonCustom_1, buttonCustom_2, buttonCustom_3, buttonCustom_4, buttonCustom_5, buttonCustom_6, buttonCustom_7};
    }

    /**
     * Null is ignored. The buffer isn't updated here, so digit keys keep working from the old
     * buffer until the field is touched.
     */
    public void setEditText(Object object){
        if (object != null) {
            editTextFirst.setText(String.valueOf(object));
        }
    }

    /**
     * Clears the buffer as well, so the next digit starts a new number.
     */
    public void cleanEditText(){
        edTextString = "";
        editText.setText(null);
        editTextFirst.setText(null);
    }

    public void setCheckBtnColor(int color) {
        if (buttonConfirm != null) {
            buttonConfirm.setBackgroundColor(color);
        }
    }

    public interface OnClickListenerCallback {
        void onClickSubmit(String min, String max);
        void onClickGeneralSubmit(String order);
    }

    public void setOnClickListenerCallback(OnClickListenerCallback onClickListenerCallback) {
        this.onClickListenerCallback = onClickListenerCallback;
    }

    /**
     * Adds a watcher that regroups the first field once its text is longer than 3 characters, e.g.
     * '12345' becomes '12,345' with a comma separator. Each call adds another watcher.
     */
    public void setDecimal(){
        editTextFirst.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.length()>3){
                    try{
                        String stringNumber = String.valueOf(s);
                        DecimalFormat amountDecF = new DecimalFormat("#,###");
                        // The setText re-enters this watcher with already grouped text, which
                        // parseInt rejects; the exception is caught and the grouped text stays.
                        // Values beyond int range also fail and stay ungrouped.
                        editTextFirst.setText(amountDecF.format(Integer.parseInt(stringNumber)));
                    }catch (Exception e){
                        e.getStackTrace();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Caps the first field: text that parses, after separators are stripped, to more than maxNum
     * is replaced by maxNum, e.g. max 500 turns '750' into '500'. The watcher removes itself
     * before each of its own setText calls so the rewrite doesn't re-enter it, then re-adds itself
     * at the end.
     */
    public void setMaxNum(final int maxNum){

        editTextFirst.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.equals("")) {
                    String t = stripGrouping(editTextFirst.getText().toString());
                    try {
                        if (Integer.parseInt(t) > maxNum) {
                            editTextFirst.removeTextChangedListener(this);
                            editTextFirst.setText(String.valueOf(maxNum));
                        } else {
                            editTextFirst.removeTextChangedListener(this);
                            editTextFirst.setText(s);
                        }
                    } catch (Exception e) {
                        editTextFirst.removeTextChangedListener(this);
                        editTextFirst.setText(s);
                    }
                }
                editTextFirst.addTextChangedListener(this);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Flips the label above between VISIBLE and INVISIBLE; INVISIBLE keeps its space in the
     * layout.
     */
    public void theaboveshowListener(){
        if(theaboveshow) {
            tvtheabove.setVisibility(View.INVISIBLE);
            theaboveshow = false;
        } else {
            tvtheabove.setVisibility(View.VISIBLE);
            theaboveshow = true;
        }
    }
    /**
     * Sets the label state directly instead of toggling it.
     */
    public void settheAboveShow(boolean target){
        if(target) {
            theaboveshow = true;
            tvtheabove.setVisibility(View.VISIBLE);
        } else {
            theaboveshow = false;
            tvtheabove.setVisibility(View.INVISIBLE);
        }
    }
    public boolean checktheAboveSet(){
        return theaboveshow;
    }
}
