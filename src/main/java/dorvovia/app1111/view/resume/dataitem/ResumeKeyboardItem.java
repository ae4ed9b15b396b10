/*
 * An amount-entry panel that pairs a display field with a NumKeyboardView and registers itself as
 * that keyboard's key listener. The digits are kept as the string editNum. Each change re-parses
 * it with Integer.valueOf and shows the result through Utils.formatTosepara. getEditString returns
 * the raw digit string, not the formatted text.
 */
package dorvovia.app1111.view.resume.dataitem;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dorvovia.app1111.R;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.element.NumKeyboardView;

public class ResumeKeyboardItem extends RelativeLayout implements NumKeyboardView.OnKeyPressListener {

    private TextView editNumbereditbar;
    private NumKeyboardView numKeyboardView;
    private String editNum = "";

    /**
     * editNum must be "" or digits that parse as an int, because initView parses it whenever it is
     * non-empty.
     */
    public ResumeKeyboardItem(Context context,String editNum) {
        super(context);
        this.editNum = editNum;
        initView();
    }

    private void initView(){
        View view = inflate(getContext(), R.layout.item_resume_keyboard,this);
        editNumbereditbar = view.findViewById(R.id.salary);
        numKeyboardView = view.findViewById(R.id.num_keyboard_view);
        numKeyboardView.setBgColor(getResources().getColor(R.color.white),getResources().getColor(R.color.gray));
        numKeyboardView.setWordColor(getResources().getColor(R.color.gray),getResources().getColor(R.color.white));
        numKeyboardView.setOnKeyPressListener(this);

        if (!editNum.isEmpty()){
            editNumbereditbar.setText(Utils.formatTosepara(Integer.valueOf(editNum)));
        }
    }


    @Override
    public void onInertKey(String key) {
        // Input stops once editNum reaches 9 characters, so the largest value, 999999999, stays
        // within int range for Integer.valueOf.
        if (editNum.length()>8)
            return;
        // Leading zeros stay in the string: pressing 0 then 5 stores "05", which is displayed as
        // 5.
        editNum += key;
        editNumbereditbar.setText(Utils.formatTosepara(Integer.valueOf(editNum)));
    }

    @Override
    public void onDeleteKey() {
        // The last remaining digit is cleared directly instead of being parsed, because
        // Integer.valueOf("") would throw. For example, "12" becomes "1" and then "".
        if (editNum.length()>1){
            editNum = editNum.substring(0,editNum.length()-1);
            editNumbereditbar.setText(Utils.formatTosepara(Integer.valueOf(editNum)));
        }else if(editNum.length()==1){
            editNum = "";
            editNumbereditbar.setText(editNum);
        }
    }

    public String getEditString(){
        return editNum;
    }






}
