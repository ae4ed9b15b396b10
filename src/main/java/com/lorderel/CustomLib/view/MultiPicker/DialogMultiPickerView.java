/*
 * Full-screen dialog that hosts a MultiPickerView and relays its results through OnDataListener.
 * The setters and setDialogData hold colours and tab data in fields, and onCreate copies them into
 * the view once, so they must be set before the dialog is first shown. After creation, picked
 * data, the button click and the tip request from the view go to the listener, and the button or
 * back also dismisses the dialog.
 */
package com.lorderel.CustomLib.view.MultiPicker;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.lorderel.CustomLib.R;

import java.util.ArrayList;
import java.util.HashMap;

public class DialogMultiPickerView extends Dialog {

    private MultiPickerView multiPickerView;
    private OnDataListener onDataListener;
    private ArrayList<TabInfo> tabInfos;
    /**
     * Every colour defaults to 0 and is passed to MultiPickerView unchanged when not set.
     */
    private int titleColor=0;
    private int textColor=0;
    private int tabColor=0;

    private int todayTextColor=0;
    private int todayCircleColor=0;
    private int rangeTextColor=0;
    private int selectedBackgroundColor=0;
    private int selectedTextColor=0;

    public DialogMultiPickerView(@NonNull Context context) {
        // Window setup follows super: R.style.Aninull animations, no decor padding, match-parent
        // size and right gravity.
        super(context, R.style.FullDialog);
        Window window = getWindow();
        window.setWindowAnimations(R.style.Aninull);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.RIGHT);
        window.setAttributes(lp);
    }


    public void setTitleColor(int color){
        this.titleColor=color;
    }

    public void setListTextColor(int color){
        this.textColor=color;
    }

    public void setTabColor(int color){
        this.tabColor=color;
    }

    public void setColor(int titleColor,int tabColor,int textColor){
        this.titleColor=titleColor;
        this.textColor=textColor;
        this.tabColor=tabColor;
    }
    public void setDateTodayTextColor(int color){
        this.todayTextColor=color;
    }
    public void setDateTodayCircleColor(int color){
        this.todayCircleColor=color;
    }
    public void setDateRangeTextcolor(int color){
        this.rangeTextColor=color;
    }
    public void setDateSelectedBackColor(int color){
        this.selectedBackgroundColor=color;
    }
    public void setDateSelectedTextColor(int color){
        this.selectedTextColor=color;
    }
    /**
     * The two-argument form sets only the today colours and resets the range and selection colours
     * to 0.
     */
    public void setDatePickerColor(int todayTextColor,int todayCircleColor){
        setDatePickerColor(todayTextColor, todayCircleColor, 0, 0, 0);
    }
    /**
     * The three-argument form resets both today colours to 0.
     */
    public void setDatePickerColor(int rangeTextColor,int selectedBackgroundColor,int selectedTextColor){
        setDatePickerColor(0, 0, rangeTextColor, selectedBackgroundColor, selectedTextColor);
    }
    public void setDatePickerColor(int todayTextColor,int todayCircleColor,int rangeTextColor,int selectedBackgroundColor,int selectedTextColor){
        this.todayTextColor=todayTextColor;
        this.todayCircleColor=todayCircleColor;
        this.rangeTextColor=rangeTextColor;
        this.selectedBackgroundColor=selectedBackgroundColor;
        this.selectedTextColor=selectedTextColor;
    }

    @Override
    public void onBackPressed() {
        // OnDismiss is sent after the default back handling; onDataListener must be set through
        // setDialogData first, or this throws NullPointerException.
        super.onBackPressed();
        this.onDataListener.OnDismiss();
        this.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fields are read only here, so setters called after the dialog is first created do
        // not reach the view.
        setContentView(R.layout.dialog_multilistview);
        multiPickerView = (MultiPickerView) findViewById(R.id.dialog_multipickerview);
        multiPickerView.setTitleColor(titleColor);
        multiPickerView.setTextColor(textColor);
        multiPickerView.setTabColor(tabColor);

        multiPickerView.setDatePickerColor(todayTextColor,todayCircleColor,rangeTextColor,selectedBackgroundColor,selectedTextColor);
        multiPickerView.setData(tabInfos, new MultiPickerListener() {
            @Override
            public void onDataArrayReceive(ArrayList<HashMap<String, TabOutPutData>> output) {
                onDataListener.OnDataCallBack(output);
            }

            // Tab dismiss events are ignored.
            @Override
            public void onTabDismiss() {

            }
        }, new MultiPickerView.OnDialogcallback() {
            @Override
            public void buttonclickcallback() {
                // The listener hears of the button click before the dialog closes.
                onDataListener.OnDismiss();
                dismiss();
            }

            @Override
            public void onDialogTip() {
                onDataListener.OnshowDialog();
            }
        });
    }

    /**
     * Stores the tabs and the listener for onCreate, which passes the list to the view as is.
     */
    public void setDialogData(ArrayList<TabInfo> data,OnDataListener callback){
        this.tabInfos=data;
        this.onDataListener=callback;
    }

    public void setadView(View adView,String url){
        // Ignored until onCreate has found multiPickerView, which is before the dialog is first
        // shown.
        if(multiPickerView!=null){
            multiPickerView.addAdView(adView,url);
        }
    }

    /**
     * Receives the picked data per tab, the dismiss notice from back or the view's button, and the
     * view's onDialogTip request.
     */
    public interface OnDataListener{
        void OnDataCallBack(ArrayList<HashMap<String, TabOutPutData>> mapTabdata);
        void OnDismiss();
        void OnshowDialog();
    }
}
