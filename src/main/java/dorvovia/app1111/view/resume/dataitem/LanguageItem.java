/*
 * Shows one foreign-language entry of a resume: its number, the chosen language and four skill
 * levels for listening, speaking, reading and writing. The constructor stores position, context
 * and LanguageInfo before calling initView, which inflates the layout, finds the views and then
 * calls initData to fill them. The tappable areas and the clear and delete controls are only
 * exposed through getters, and no listeners are set here.
 */
package dorvovia.app1111.view.resume.dataitem;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorderel.api.data.JobPost.LanguageInfo;

import dorvovia.app1111.R;

public class LanguageItem extends RelativeLayout {

    private TextView itemTitle;//外語能力#
    private TextView itemClear;//清除聽說讀寫
    private View itemDelete;//刪除按鈕
    private View itemRead;//讀寫分開
    private View itemChooseLang;//點選語言
    private View itemListen;//選聽
    private View itemSpeak;//選說
    private View itemWrite;//選寫
    private TextView itemLanguage;//數值-語言 外語語言類別
    private TextView inputListen;//數值-聆聽程度
    private TextView inputSpeak;//數值-口說程度
    private TextView inputRead;//數值-閱讀程度
    private TextView inputWrite;//數值-寫的程度

    private int position;
    private LanguageInfo info;

    private Context mContext;

    public LanguageItem(Context context,int position, LanguageInfo info) {
        super(context);
        this.position = position;
        this.mContext = context;
        this.info = info;
        initView();

    }

    private void initView(){
        View view = inflate(getContext(),R.layout.item_language,this);
        itemTitle = view.findViewById(R.id.title_language);
        itemClear = view.findViewById(R.id.item_clear);
        itemDelete = view.findViewById(R.id.delete_language);
        itemRead = view.findViewById(R.id.item_read);
        itemChooseLang = view.findViewById(R.id.item_chooselanguage);
        itemLanguage = view.findViewById(R.id.input_language);
        inputListen = view.findViewById(R.id.input_listen);
        inputSpeak = view.findViewById(R.id.input_speak);
        inputRead = view.findViewById(R.id.input_read);
        inputWrite = view.findViewById(R.id.input_write);
        itemListen = view.findViewById(R.id.item_listen);
        itemSpeak = view.findViewById(R.id.item_speak);
        itemWrite = view.findViewById(R.id.item_write);
        initData();
    }

    /**
     * The lint suppression covers the title, which is built by string concatenation inside
     * setText.
     */
    @SuppressLint("SetTextI18n")
    private void initData() {
        //第一項無法刪除
        if (position == 0)
            itemDelete.setVisibility(View.GONE);
        else
            itemDelete.setVisibility(View.VISIBLE);
        // getLangLevelN() is split on commas and fills the slots in the order listen, speak, read,
        // write, with missing parts left as "". String.split drops trailing empty parts, so
        // "A,B,," fills only the first two slots. The array has four slots, so the input is
        // expected to hold at most four parts.
        String[] levels = new String[]{"","","",""};
        String[] temp = info.getLangLevelN().split(",");
        for(int i = 0 ; i < temp.length ; i++){
            levels[i] = temp[i];
        }

        // The title number is one-based: position 2 shows the outlang string followed by 3.
        itemTitle.setText(mContext.getString(R.string.outlang)+(position+1));
        itemLanguage.setText(info.getLangN());
        inputListen.setText(levels[0]);
        inputSpeak.setText(levels[1]);
        inputRead.setText(levels[2]);
        inputWrite.setText(levels[3]);
    }

    /**
     * These getters return the language and skill tap areas with no handler set by this class.
     */
    public View getItemChooseLang() {
        return itemChooseLang;
    }

    public View getItemListen() {
        return itemListen;
    }

    public View getItemSpeak() {
        return itemSpeak;
    }

    public View getItemWrite() {
        return itemWrite;
    }

    public View getItemRead() {
        return itemRead;
    }

    public View getItemDelete() {
        return itemDelete;
    }


    public TextView getItemClear() {
        return itemClear;
    }
}
