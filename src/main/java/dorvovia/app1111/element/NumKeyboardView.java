/*
 * A numeric on-screen keyboard view that loads its key layout from a resource and registers itself
 * as its own key listener. It repaints every key with its own background, label and delete-icon
 * drawing. Pressing a key stores its code in pressKeyCode and invalidates the view, so the next
 * onDraw paints keys with that code in the press colors, and releasing clears it. Taps are turned
 * into strings in onKey and passed to an OnKeyPressListener. The color setters only store values,
 * which take effect on the next redraw.
 */
package dorvovia.app1111.element;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.Keyboard.Key;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

import androidx.core.content.res.ResourcesCompat;

import dorvovia.app1111.R;

/**
 修改原始keyboardView
 */
public class NumKeyboardView extends KeyboardView implements KeyboardView.OnKeyboardActionListener {

    /** 空白key code*/
    private static final int KEYCODE_EMPTY = -10;

    /**
     * Code for a key that inserts "00" in one tap; onKey maps it to that string instead of casting
     * it to a char.
     */
    private static final int KEYCODE_DOUBLE_ZERO = -100;

    /**
     * Sentinel meaning no key is held down; it differs from every key code this class checks for.
     */
    private static final int KEY_PRESSUP = -1000;

    /** 數字模式 */
    private static final int MODE_NUMBER = 0;

    private int mMode = MODE_NUMBER; // 模式

    private int mBgColor;
    private int mBgColorPress ;
    private Drawable mDeleteDrawable;
    private int mWordColor;
    private int mWordColorPress;

    /**
     * Code of the key currently held, or KEY_PRESSUP; drawing compares it with key.codes[0], so
     * every key whose first code matches is highlighted together.
     */
    private int pressKeyCode = KEY_PRESSUP;

    private OnKeyPressListener mOnkeyPressListener;

    public NumKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public NumKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }


    /**
     * 設定鍵盤模式
     * number: 數字
     *
     * @param mode 模式
     */
    public void setMode(int mode) {
        // Values above MODE_NUMBER are ignored and leave the current mode unchanged.
        if (mode > MODE_NUMBER) {
            return;
        }
        mMode = mode;
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // 視情況使用 AttributeSet ....

        mBgColor = 0xFFFF0000;
        // Colors are ARGB ints; setBgColor and setWordColor replace these defaults.
        mBgColorPress = 0xFF0000FF;
        // drawkeyDelete checks this for null and draws no icon in that case, leaving only the key
        // background.
        mDeleteDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.icon_keyboard_delete, null);

        // 文字顏色
        mWordColor = 0xFFFFFFFF;
        mWordColorPress = 0xFFFFFFFF;

        // 鍵盤選項
        Keyboard keyboard = new Keyboard(context, R.layout.custom_keyboardview);
        setKeyboard(keyboard);
        setEnabled(true);
        // Popups are disabled and the view listens to itself, so onPress, onRelease and onKey
        // below receive every key event.
        setPreviewEnabled(false); // 關閉預覽功能
        setOnKeyboardActionListener(this); // 按鍵事件
    }

    /**
     * 設定鍵盤的背景顏色
     * @param bgColor 原始顏色
     * @param bgColorPress 點擊顏色
     */
    public void setBgColor(int bgColor, int bgColorPress) {
        mBgColor = bgColor;
        mBgColorPress = bgColorPress;
    }

    /**
     * 鍵盤的文字顏色
     * @param wordColor 原始顏色
     * @param wordColorPress 點擊顏色
     */
    public void setWordColor(int wordColor, int wordColorPress) {
        mWordColor = wordColor;
        mWordColorPress = wordColorPress;
    }

    // draw a keyboard
    @Override
    public void onDraw(Canvas canvas){
        // The default key drawing is done first and then covered by each key's filled rectangle,
        // so only this class's colors, labels and icon show.
        super.onDraw(canvas);
        for (Key key : getKeyboard().getKeys()) {
            drawKeyBackGround(key, canvas);

            // Empty keys still get a background so the grid stays filled, but no label or icon.
            if (key.codes[0] == KEYCODE_EMPTY) {
                continue;
            }

            if(key.codes[0] == Keyboard.KEYCODE_DELETE){ // delete bt need a icon
                drawkeyDelete(key, canvas);
            }else {
                // Concatenation turns a null label into the text "null" rather than throwing.
                String label = key.label + ""; // translated to string
                drawKeyWords(key,label,canvas); // 畫出key 的文字
            }
        }
    }

    /**
     * 畫出key的box
     * @param key
     * @param canvas
     */
    private void drawKeyBackGround(Key key, Canvas canvas){

        int color = mBgColor;
        // The press color is used only while a key is held and this key's first code equals the
        // held code.
        if(pressKeyCode != KEY_PRESSUP){
            if(pressKeyCode == key.codes[0]){
                color = mBgColorPress;
            }
        }

        Drawable colorDrawable = new ColorDrawable(color);
        // The fill covers the whole key rectangle in view coordinates, with no inset.
        colorDrawable.setBounds(key.x,key.y,key.x+key.width,key.y+key.height);
        colorDrawable.draw(canvas);

    }

    /**
     * 畫出key裡面的文字
     * @param key
     * @param label  key的文字
     * @param canvas
     */
    private void drawKeyWords(Key key,String label,Canvas canvas){
        //Get key's rect
        Rect bounds = new Rect(key.x,key.y,key.x + key.width,key.y+key.height);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG); // anti alias

        paint.setTextSize(52); // set word size

        RectF textRectf = new RectF(bounds);

        // right and bottom are reused to hold the text's width and height, not coordinates, until
        // the next two lines turn left and top into the centred origin.
        textRectf.right = paint.measureText(label,0,label.length());
        textRectf.bottom = paint.descent() - paint.ascent();

        // Example: a key at x=100 that is 200 wide with text 60 wide gives left = 100 + (200 - 60)
        // / 2 = 170.
        textRectf.left += (bounds.width() - textRectf.right)/2.0f; // computer postion
        textRectf.top += (bounds.height()-textRectf.bottom)/2.0f;

        int color = mWordColor;
        if(pressKeyCode != KEY_PRESSUP){
            if(pressKeyCode == key.codes[0]){
                color = mWordColorPress;
            }
        }
        paint.setColor(color);
        // ascent is negative, so top - ascent is the baseline that puts the top of the glyphs at
        // the centred top.
        canvas.drawText(label,textRectf.left,textRectf.top-paint.ascent(),paint);

    }

    private void drawkeyDelete(Key key, Canvas canvas){
        if (mDeleteDrawable != null) {
            int dw = mDeleteDrawable.getIntrinsicWidth();
            int dh = mDeleteDrawable.getIntrinsicHeight();
            int kw = key.width;
            int kh = key.height;
            // A key narrower than the icon scales the height by kw/dw, multiplying before dividing
            // to keep integer precision; otherwise the key height is taken.
            if(kw<dw){
                dh*=kw; dh/=dw;
            } else {
                dh = kh;
            }

            // icon 寬為 key 寬的 1/5, 高為 1/3, 置中
            dw = kw/5;
            // Example: a 200x150 key with a 48x48 icon gives dh = 150, so the icon is 40 wide and
            // 50 high, placed 80 and 50 pixels inside the key.
            dh = dh/3;
            int x = (key.width - dw) / 2;
            int y = (key.height - dh) / 2;

            // x and y are offsets within the key, so the key's own position is added to reach view
            // coordinates.
            mDeleteDrawable.setBounds(key.x+x, key.y+y, key.x+x+dw,key.y+y+dh);
            mDeleteDrawable.draw(canvas);
        }

    }

    /**
     * With no listener set, onKey drops every tap, while press highlighting still works.
     */
    public void setOnKeyPressListener(OnKeyPressListener listener){
        mOnkeyPressListener = listener;
    }



    /**
     * Client callback: onInertKey receives the text to insert and onDeleteKey the delete key.
     */
    public interface OnKeyPressListener {

        void onInertKey(String str);

        void onDeleteKey();
    }

    @Override
    public void onPress(int primaryCode) {


        // invalidate forces onDraw to run again so the held key shows its press colors.
        pressKeyCode = primaryCode;
        invalidate();
    }

    @Override
    public void onRelease(int primaryCode) {
        // Clearing the code returns every key to its normal colors on the next draw.
        pressKeyCode = KEY_PRESSUP;
        invalidate();
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {

        if (mOnkeyPressListener == null) {
            return;
        }

        if (primaryCode == Keyboard.KEYCODE_DELETE && mOnkeyPressListener != null) {
            mOnkeyPressListener.onDeleteKey();
        } else if (primaryCode != KEYCODE_EMPTY) {
            // The key code is taken as a UTF-16 char, so a code of 49 gives "1"; the double-zero
            // code overrides this below.
            String str = Character.toString((char) primaryCode);
            if (primaryCode == KEYCODE_DOUBLE_ZERO) {
                str = "00";
            }
            mOnkeyPressListener.onInertKey(str);
        }
    }

    /**
     * Text and swipe events are required by the listener interface and are ignored here.
     */
    @Override
    public void onText(CharSequence text) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }
}
