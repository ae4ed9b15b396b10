/*
 * Hosts a multi-step picker: a strip of tabs over one content area that shows a list, a number
 * keyboard, a DatePicker or a calendar for the current step. setData takes the ordered TabInfo
 * steps and builds the first tab. Picking a list item with child keys, finishing a step or
 * submitting the keyboard appends a tab through setTabLayout; clicking an earlier tab pops every
 * later one in checktabList. tablist and tabdatalist grow and shrink together, one entry per
 * visible tab, and the code treats the last entry as the active step. Selection flags are written
 * onto the MultiListData objects reached through listDataHashMap, and onSendOutClick gathers every
 * step's state into one list of maps for the MultiPickerListener.
 */
package com.lorderel.CustomLib.view.MultiPicker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.graphics.drawable.DrawableCompat;

import com.lorderel.CustomLib.R;
import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.CustomLib.view.Keyboard.KeyboardLayout;
import com.lorderel.CustomLib.view.Keyboard.TypeValue;
import com.lorderel.CustomLib.view.TabPicker.CustomKeyboard;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Set;

/**
 * MultiPickerView is a complex component that allows the users to make selection by infinite multi layer tab.
 * Including Tab Layout, List Layout and more.
 *
 */

public class MultiPickerView extends RelativeLayout {

    /**
     * Sentinel stored in maxcount meaning no limit on how many leaf items may be selected; it
     * matches the -1 that TabInfo.getListMaxCount uses for "unset".
     */
    public static final int NULL_COUNT = -1;

    private Context mContext;
    private LayoutInflater mInflater;
    private LinearLayout mTabLayout, mViewLayout;
    private LinearLayout.LayoutParams mLayoutParams, mLayoutParams2;
    private LinearLayout mAdView, mAdViewLayout;
    private RelativeLayout mClearButton, mCheckButton, mAllDeleteButton;
    private ListView mListView;
    private KeyboardLayout mKeyboard;
    private Calender mCalendarView;
    private DatePicker mDatePicker;
    private TextView mToolbar, mAdText;
    private ImageButton mAdClearButton;
    private LinearLayout mMainLayout;
    private CustomKeyboard mCustomKeyboard;
    /**
     * Both setData overloads assign the same list to totalInfoData and fixedtotalInfoData, so
     * these two fields refer to one object. The all-delete button rebuilds the first tab from
     * fixedtotalInfoData.
     */
    private ArrayList<TabInfo> totalInfoData = new ArrayList<>();
    private ArrayList<TabInfo> fixedtotalInfoData = new ArrayList<>();
    /**
     * Items of the list level currently on screen, keyed by item key. setFirstTabData gives it a
     * new HashMap filled by putAll, which copies references, so setSelected calls still change the
     * MultiListData objects held by the TabInfo. setTabLayout, checktabList and onSendOutClick
     * point it directly at a TabInfo's own map.
     */
    private HashMap<String, MultiListData> listDataHashMap;
    /**
     * One entry per visible tab. Each entry is added as tablist.size(), and removal happens only
     * from the end, so entry i always equals i. The same value is used as the tab's FrameLayout
     * id, which checktabList matches against the clicked view's id.
     */
    private ArrayList<Integer> tablist = new ArrayList<>();
    /**
     * Parallel to tablist: entry i records which TabInfo index tab i belongs to and the object it
     * is editing, such as a MultiListData parent, KeyboardData, DateData or CalendarData.
     */
    private ArrayList<TablistData> tabdatalist = new ArrayList<>();
    private MultiListAdapter mListAdapter;
    private MultiPickerListener mTabPickListenerAll;
    private OnDialogcallback onDialogcallback;
    /**
     * Position of the tab most recently appended. setTabLayout relies on it equalling the index of
     * the TablistData it has just added.
     */
    private int tabIndex = 0;
    /**
     * Upper bound on selected leaf items, or NULL_COUNT. setFirstTabData sets it to the TabInfo's
     * list max count plus the leaves already selected at that time. For example, a max of 3 with 2
     * preselected leaves gives 5.
     */
    private int maxcount = NULL_COUNT;
    /**
     * True when every entry of the first list TabInfo has type TYPE_LIST_SINGLE. In that mode a
     * tap selects one item and moves on; otherwise items toggle and the check button confirms.
     */
    private boolean singleparameter = false;
    /**
     * A value of 0 means "not set", and the getters below then fall back to resource colours. A
     * colour whose int value is 0 therefore cannot be chosen explicitly.
     */
    private int titleColor = 0, textColor = 0, tabColor = 0;
    /**
     * Index within the first TabInfo's item list of the selected first-level item, or -1. Set when
     * a calculator tab opens; checkTypeView uses it to choose the keyboard's max size and hint.
     */
    private int firstTabSelectPosition = -1;

    public MultiPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        setupView();

    }

    /**
     * Returns the caller's title colour, or the coffee resource colour while titleColor is still
     * 0. The two getters below follow the same rule with list_item_red.
     */
    private int titlecolorset() {
        int color;
        if (titleColor == 0) {
            color = getResources().getColor(R.color.coffee);
        } else {
            color = titleColor;
        }
        return color;
    }

    private int textcolorset() {
        int color;
        if (textColor == 0) {
            color = getResources().getColor(R.color.list_item_red);
        } else {
            color = textColor;
        }
        return color;
    }

    private int tabcolorset() {
        int color;
        if (tabColor == 0) {
            color = getResources().getColor(R.color.list_item_red);
        } else {
            color = tabColor;
        }
        return color;
    }

    /**
     * Set title color
     *
     * @param titleColor
     */
    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    /**
     * Set text color
     *
     * @param textcolor
     */
    public void setTextColor(int textcolor) {
        this.textColor = textcolor;
    }

    /**
     * Set Tab Color
     *
     * @param tabcolor
     */
    public void setTabColor(int tabcolor) {
        this.tabColor = tabcolor;
    }

    /**
     * Note the argument order: title, then tab, then text, which differs from the order of the
     * assignments below. Colours take effect when the next tab or adapter is built, not on views
     * that already exist.
     */
    public void setColor(int titleColor, int tabcolor, int textcolor) {
        this.titleColor = titleColor;
        this.textColor = textcolor;
        this.tabColor = tabcolor;
    }

    /**
     * Set DatePicker today text color
     *
     * @param todaytextcolor
     */
    public void setDateTodayTextColor(int todaytextcolor) {
        // The value is stored in the DataManager singleton under a string key, not on this view.
        // The setDatePickerColor overloads below write the same keys.
        DataManager.getInstance(mContext).setData("TODAYTEXTCOLOR", todaytextcolor);
    }

    /**
     * Set DatePicker today circle color
     *
     * @param todaycirclecolor
     */
    public void setDateTodayCircleColor(int todaycirclecolor) {
        DataManager.getInstance(mContext).setData("TODAYCIRCLECOLOR", todaycirclecolor);
    }

    /**
     * Set DatePicker days on the range text color
     *
     * @param rangetextcolor
     */
    public void setDateRangeTextColor(int rangetextcolor) {
        DataManager.getInstance(mContext).setData("RANGETEXTCOLOR", rangetextcolor);
    }

    /**
     * Set DatePicker selected background color
     *
     * @param selectedbgcolor
     */
    public void setDateSelectedBackColor(int selectedbgcolor) {
        DataManager.getInstance(mContext).setData("SELECTEDBACKGROUNDCOLOR", selectedbgcolor);
    }

    /**
     * Set DatePicker selected text color
     *
     * @param selectedtextcolor
     */
    public void setDateSelectedTextcolor(int selectedtextcolor) {
        DataManager.getInstance(mContext).setData("SELECTEDTEXTCOLOR", selectedtextcolor);
    }

    /**
     * Set DatePicker color
     *
     * @param todaytextcolor
     * @param todaycirclecolor
     */
    public void setDatePickerColor(int todaytextcolor, int todaycirclecolor) {
        // Writes only the two "today" keys. The three-argument overload writes the range and
        // selection keys, and the five-argument one writes all of them.
        DataManager.getInstance(mContext).setData("TODAYTEXTCOLOR", todaytextcolor);
        DataManager.getInstance(mContext).setData("TODAYCIRCLECOLOR", todaycirclecolor);
    }

    /**
     * Set DatePicker color
     *
     * @param rangetextcolor
     * @param selectedbgcolor
     * @param selectedtextcolor
     */
    public void setDatePickerColor(int rangetextcolor, int selectedbgcolor, int selectedtextcolor) {
        DataManager.getInstance(mContext).setData("RANGETEXTCOLOR", rangetextcolor);
        DataManager.getInstance(mContext).setData("SELECTEDBACKGROUNDCOLOR", selectedbgcolor);
        DataManager.getInstance(mContext).setData("SELECTEDTEXTCOLOR", selectedtextcolor);
    }

    /**
     * Set DatePicker color
     *
     * @param todaytextcolor
     * @param todaycirclecolor
     * @param rangetextcolor
     * @param selectedbgcolor
     * @param selectedtextcolor
     */
    public void setDatePickerColor(int todaytextcolor, int todaycirclecolor, int rangetextcolor, int selectedbgcolor, int selectedtextcolor) {
        DataManager.getInstance(mContext).setData("TODAYTEXTCOLOR", todaytextcolor);
        DataManager.getInstance(mContext).setData("TODAYCIRCLECOLOR", todaycirclecolor);
        DataManager.getInstance(mContext).setData("RANGETEXTCOLOR", rangetextcolor);
        DataManager.getInstance(mContext).setData("SELECTEDBACKGROUNDCOLOR", selectedbgcolor);
        DataManager.getInstance(mContext).setData("SELECTEDTEXTCOLOR", selectedtextcolor);
    }

    /**
     * Runs once from the constructor. It inflates the layout into this view and caches its
     * children, so every later method assumes these ids exist in view_multilistview.
     */
    private void setupView() {
        inflate(getContext(), R.layout.view_multilistview, this);
        mTabLayout = (LinearLayout) this.findViewById(R.id.tabLayout);
        mMainLayout = (LinearLayout) this.findViewById(R.id.main_layout);
        mAdViewLayout = (LinearLayout) this.findViewById(R.id.ad_view_layout);
        mViewLayout = (LinearLayout) this.findViewById(R.id.viewLayout);
        mKeyboard = (KeyboardLayout) this.findViewById(R.id.custom_keyboard);
        mToolbar = (TextView) this.findViewById(R.id.toolbar_title);

        mAdText = (TextView) this.findViewById(R.id.ad_text);
        mAdViewLayout = (LinearLayout) this.findViewById(R.id.ad_view_layout);
        mAdView = (LinearLayout) this.findViewById(R.id.ad_view_content);
        mAdClearButton = (ImageButton) this.findViewById(R.id.ad_clear_btn);
        mCheckButton = (RelativeLayout) this.findViewById(R.id.check_btn);
        mClearButton = (RelativeLayout) this.findViewById(R.id.clear_btn);
        mAllDeleteButton = (RelativeLayout) this.findViewById(R.id.alldelete_btn);
        mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Zero width with weight 1 makes the tabs added to mTabLayout share its width equally.
        // mLayoutParams2 is applied to the list view in checkTypeView.
        mLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        mLayoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);

        // The three buttons share one listener, which branches on the clicked view's id.
        mCheckButton.setOnClickListener(onClickListener);
        mClearButton.setOnClickListener(onClickListener);
        mAllDeleteButton.setOnClickListener(onClickListener);
        mListView = (ListView) this.findViewById(R.id.tablistview_list);
        mCalendarView = (Calender) this.findViewById(R.id.calendarview);
        mDatePicker = (DatePicker) this.findViewById(R.id.datepicker);

    }

    /**
     * Handles the toolbar buttons. Check confirms the active step according to its picker type,
     * clear dismisses the picker, and all-delete rebuilds from the first step with selections
     * reset.
     */
    private OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.check_btn) {
                // The active step is the TabInfo referenced by the last tabdatalist entry. A check
                // on a keyboard step does nothing here, because the keyboard submits through its
                // own callback.
                TabInfo tabinfo = totalInfoData.get(tabdatalist.get(tablist.size() - 1).getTabinfoNum());
                if (tabinfo.getPickerType() == MultiPickerType.TAB_PICKER_TYPE_LIST) {
                    checkItemSelect();
                    onSendOutClick();
                } else if (tabinfo.getPickerType() == MultiPickerType.TAB_PICKER_TYPE_DATEPICKER) {
                    datePickerGetDate();
                    onSendOutClick();
                } else if (tabinfo.getPickerType() == MultiPickerType.TAB_PICKER_TYPE_CALENDAR) {
                    // A calendar step is sent only when CalenderPickerGetDate found enough
                    // selected cells: one in single mode, at least two in range mode. Otherwise
                    // the click is ignored.
                    if (CalenderPickerGetDate()) {
                        onSendOutClick();
                    }
                }
            } else if (id == R.id.clear_btn) {
                // dissMiss clears the tabs and the current item map, hides the main layout and
                // notifies onDialogcallback.
                dissMiss();
            } else if (id == R.id.alldelete_btn) {

                // The tab views and both tab lists must be emptied first. setFirstTabData uses
                // tablist.size() as the new tab's index and id, so it must start again from 0.
                mTabLayout.removeAllViews();
                tablist.clear();
                tabdatalist.clear();
                // setFirstTabData runs before the selections are reset below. Its preselected-leaf
                // count, and so maxcount and the automatic opening of item 0, reflect the
                // selections made before the reset.
                setFirstTabData(fixedtotalInfoData);

                // listDataHashMap is the map just rebuilt by setFirstTabData when the first step
                // is a list. Zeroing its entries clears every selection at that level.
                for (String key : listDataHashMap.keySet()) {
                    listDataHashMap.get(key).setSelected(0);
                }
                // Afterwards the entry keyed "0", if present, is marked selected again as the
                // default choice.
                if (listDataHashMap.get("0") != null) {
                    listDataHashMap.get("0").setSelected(1);
                }
            }
        }
    };

    /**
     * Every tab's FrameLayout gets this listener; checktabList pops back to the clicked tab when
     * it is not already the last one.
     */
    private OnClickListener tabOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            checktabList(v);
        }
    };

    /**
     * Stores the listener and steps and builds the first tab. A second call adds to existing tabs
     * unless dissMiss or all-delete emptied them first, because tablist is not cleared here.
     */
    public void setData(ArrayList<TabInfo> tabinfos, MultiPickerListener listener) {
        this.mTabPickListenerAll = listener;
        // The caller's list is kept, not copied. Output dates and keyboard text are written back
        // into these TabInfo objects as the user proceeds.
        totalInfoData = tabinfos;
        fixedtotalInfoData = tabinfos;
        setFirstTabData(totalInfoData);

    }
    /**
     * Same as the two-argument form, and also keeps onDialogcallback. That callback receives the
     * max-count tip and is notified by dissMiss.
     */
    public void setData(ArrayList<TabInfo> tabinfos, MultiPickerListener listener,OnDialogcallback onDialogcallback) {
        this.onDialogcallback = onDialogcallback;
        this.mTabPickListenerAll = listener;
        totalInfoData = tabinfos;
        fixedtotalInfoData = tabinfos;
        setFirstTabData(totalInfoData);

    }

    /**
     * Builds one HashMap per TabInfo, in TabInfo order, and passes the list to the listener.
     * Calendar steps with no output dates add no map, so after such a step the list index no
     * longer matches the TabInfo index.
     */
    private void onSendOutClick() {
        ArrayList<HashMap<String, TabOutPutData>> taboutput = new ArrayList<HashMap<String, TabOutPutData>>();

        for (int i = 0; i < totalInfoData.size(); i++) {
            TabInfo tabInfo = totalInfoData.get(i);
            int type = tabInfo.getPickerType();
            if (type == MultiPickerType.TAB_PICKER_TYPE_LIST) {
                // Reassigns listDataHashMap to each list TabInfo's own map in turn. After this
                // loop it refers to the last list step's map rather than the copy made by
                // setFirstTabData.
                listDataHashMap = totalInfoData.get(i).getListData();
                HashMap<String, TabOutPutData> tabinfodata = new HashMap<String, TabOutPutData>();
                for (String key : listDataHashMap.keySet()) {
                    MultiListData listitem = listDataHashMap.get(key);
                    tabinfodata.put(listitem.getKey(), new TabOutPutData(listitem.getKey(), listitem.getValue(), listitem.getSelected(), listitem.getLayer()));
                }
                taboutput.add(tabinfodata);

            } else if (type == MultiPickerType.TAB_PICKER_TYPE_DATEPICKER) {
                DateData datedata = totalInfoData.get(i).getDateData();
                HashMap<String, TabOutPutData> tabinfodata = new HashMap<String, TabOutPutData>();
                // Date steps report the DateData output string with selected 1 and layer i. For
                // example, the third step gives key "Datedata2" and layer 2.
                tabinfodata.put("Datedata" + i, new TabOutPutData("Datedata" + i, datedata.getOutputDate(), 1, i));
                taboutput.add(tabinfodata);
            } else if (type == MultiPickerType.TAB_PICKER_TYPE_CALCULATOR) {
                KeyboardData keyboardData = totalInfoData.get(i).getKeyboardData();
                HashMap<String, TabOutPutData> tabinfodata = new HashMap<String, TabOutPutData>();
                // Keyboard text that was never set is reported as "0", not null.
                String output = "0";
                if (keyboardData.getmKeyBoardText() != null) {
                    output = keyboardData.getmKeyBoardText();
                }

                // Keyboard entries use layer 999 and the key "Keyboarddata" plus the step index,
                // for example "Keyboarddata1" for the second step.
                tabinfodata.put("Keyboarddata" + i, new TabOutPutData("Keyboarddata" + i, output, 1, 999));
                taboutput.add(tabinfodata);
            } else if (type == MultiPickerType.TAB_PICKER_TYPE_CALENDAR) {
                CalendarData datedata = totalInfoData.get(i).getCalenderData();
                HashMap<String, TabOutPutData> tabinfodata = new HashMap<String, TabOutPutData>();
                // A calendar step with a null or empty output list contributes no map at all.
                if (datedata.getOutputDate() != null && datedata.getOutputDate().size() > 0) {
                    for (int j = 0; j < datedata.getOutputDate().size(); j++) {
                        // The map key uses the date position j, but the TabOutPutData key uses the
                        // step index i. With a two-date range at step 2, the map keys are
                        // Calenderdata0 and Calenderdata1, both carry key Calenderdata2, and the
                        // layers are 10 and 11.
                        tabinfodata.put("Calenderdata" + j, new TabOutPutData("Calenderdata" + i, datedata.getOutputDate().get(j), 1, 10 + j));
                    }
                    taboutput.add(tabinfodata);
                }
            }
        }
        // mTabPickListenerAll is set by setData, so this requires setData to have been called
        // first.
        mTabPickListenerAll.onDataArrayReceive(taboutput);

    }

    /**
     * Builds tab 0 from the first TabInfo and prepares the content area for its type. An empty
     * list adds nothing and leaves the main layout as it was.
     */
    private void setFirstTabData(ArrayList<TabInfo> arrayList) {
        // Recolours the DatePicker's spinner dividers on every call, even when the first step is
        // not a date step.
        setDatePickerDividerColor(mDatePicker, textcolorset());

        if (arrayList.size() > 0) {
            TabInfo tabinfo = arrayList.get(0);
            mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            View view = mInflater.inflate(R.layout.view_customtab, null);
            view.setLayoutParams(mLayoutParams);
            FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.tablayout);
            TextView tabtext = (TextView) view.findViewById(R.id.tabtext);
            View line = (View) view.findViewById(R.id.tabline);
            // After dissMiss, all-delete or the first setData call, tablist is empty, so this is
            // 0. The tab's view id is then 0 as well.
            tabIndex = tablist.size();
            tablist.add(tabIndex);
            tabtext.setTextColor(tabcolorset());
            line.setBackgroundColor(tabcolorset());

            frameLayout.setId(tabIndex);
            tabtext.setText(mContext.getString(R.string.choose));
            frameLayout.setOnClickListener(tabOnClickListener);
            mToolbar.setText(tabinfo.getTitle());
            mToolbar.setTextColor(titlecolorset());

            // Each icon is loaded, wrapped so it can be tinted without sharing tint state, tinted
            // with the tab colour and set as the button background. post queues the work on the
            // button's UI message queue rather than doing it inline.
            mAllDeleteButton.post(new Runnable() {
                public void run() {
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_all_delete);
                    drawable = DrawableCompat.wrap(drawable);
                    DrawableCompat.setTint(drawable, tabcolorset());
                    mAllDeleteButton.setBackgroundDrawable(drawable);
                }
            });

            mCheckButton.post(new Runnable() {
                public void run() {
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_check);
                    drawable = DrawableCompat.wrap(drawable);
                    DrawableCompat.setTint(drawable, tabcolorset());
                    mCheckButton.setBackgroundDrawable(drawable);
                }
            });

            mClearButton.post(new Runnable() {
                public void run() {
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_action_clear);
                    drawable = DrawableCompat.wrap(drawable);
                    DrawableCompat.setTint(drawable, tabcolorset());
                    mClearButton.setBackgroundDrawable(drawable);

                }
            });

            // Number of leaf items, meaning entries without next keys, that are already selected
            // on entry. It drives maxcount, the check button and the automatic opening of item 0
            // below.
            int selectcount = 0;
            if (tabinfo.getPickerType() == MultiPickerType.TAB_PICKER_TYPE_LIST) {

                // Root entry for tab 0 with the sentinel key "000", built from the first TabInfo's
                // item list. checkItemSelect and checktabList skip writing counts onto it.
                MultiListData item = new MultiListData();
                item.setlistData("000", "First", 0, tabinfo.getItemlist(), 0);
                tabdatalist.add(new TablistData(0, item));

                ArrayList<MultiListData> listdataDDL = new ArrayList<MultiListData>();
                ArrayList<String> itemlist = tabinfo.getItemlist();
                listDataHashMap = new HashMap<String, MultiListData>();

                // Copies the TabInfo's entries into a new map. The keys are copied but the
                // MultiListData objects are shared.
                listDataHashMap.putAll(tabinfo.getListData());
                Set<String> keySet = listDataHashMap.keySet();
                for (String key : keySet) {
                    MultiListData data = listDataHashMap.get(key);
                    // Only leaves count toward the selection total; parent entries hold child
                    // counts that would otherwise be counted twice.
                    if (data.getNextKeys() == null || data.getNextKeys().size() == 0) {
                        selectcount += data.getSelected();
                    }
                }

                // The limit is offset by leaves already chosen. With a list max of 2 and 1
                // preselected leaf, maxcount becomes 3.
                if (tabinfo.getListMaxCount() != -1) {
                    maxcount = tabinfo.getListMaxCount();
                    maxcount += selectcount;
                }

                // Builds the visible rows in item-list order. A key missing from the map yields a
                // null row.
                if (itemlist.size() > 0) {
                    for (int j = 0; j < itemlist.size(); j++) {
                        listdataDDL.add(listDataHashMap.get(itemlist.get(j)));
                    }
                }
                // Counts entries of any type other than TYPE_LIST_SINGLE. If none exist, the
                // picker runs in single mode.
                int notsingle = 0;
                Set<String> keySets = listDataHashMap.keySet();
                for (String key : keySets) {
                    MultiListData data = listDataHashMap.get(key);
                    if (data.getType() != MultiPickerListType.TYPE_LIST_SINGLE) {
                        notsingle++;
                    }

                }

                // In multi mode the check button is shown only when some leaf was preselected.
                // checkTypeView, called further down, sets its visibility again from
                // singleparameter.
                if (notsingle == 0) {
                    singleparameter = true;
                } else {
                    singleparameter = false;
                    if (selectcount != 0) {
                        mCheckButton.setVisibility(View.VISIBLE);
                    } else {
                        mCheckButton.setVisibility(View.GONE);
                    }
                }

                mListAdapter = new MultiListAdapter(getContext(), listdataDDL, titlecolorset(), textcolorset());
                mListView.setAdapter(mListAdapter);
                
                // singleparameter is true only when every map entry is single, so a non-null first
                // row takes the hide branch. get(0) requires a non-empty item list.
                if (singleparameter == true) {
                    if (listdataDDL.get(0).getType() == MultiPickerListType.TYPE_LIST_SINGLE) {
                        mCheckButton.setVisibility(View.GONE);
                    } else {
                        mCheckButton.setVisibility(View.VISIBLE);
                    }
                }

            } else if (tabinfo.getPickerType() == MultiPickerType.TAB_PICKER_TYPE_CALCULATOR) {
                // A calculator first step only records its KeyboardData; checkTypeView fills the
                // keyboard from it below.
                tabtext.setText(mContext.getString(R.string.please_import));
                KeyboardData keyboardData = tabinfo.getKeyboardData();
                tabdatalist.add(new TablistData(0, keyboardData));

            } else if (tabinfo.getPickerType() == MultiPickerType.TAB_PICKER_TYPE_DATEPICKER) {
                tabtext.setText(mContext.getString(R.string.choose));
                DateData dateData = tabinfo.getDateData();

                // A select date of 0 means "none". Otherwise the time is truncated to the day
                // through the yyyy/MM/dd round trip, split on "/", and passed to updateDate. The
                // month is reduced by one because DatePicker months are zero-based, so a month
                // field of 3 becomes index 2.
                if(dateData.getSelectDate() != 0L){
                    Date date = new Date();
                    try {
                        // If the conversion throws, date keeps the current time from new Date(),
                        // and the picker is moved to today.
                        date = longToDate(dateData.getSelectDate(), "yyyy/MM/dd");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String[] selectdate =  dateToString(date, "yyyy/MM/dd").split("/");
                    mDatePicker.updateDate(Integer.valueOf(selectdate[0]), Integer.valueOf(selectdate[1])-1, Integer.valueOf(selectdate[2]));
                }

                // A value of 0 leaves that bound unset. The max is applied before the min, and
                // both are epoch milliseconds as DatePicker expects.
                if (dateData.getEndDate() != 0L) {
                   mDatePicker.setMaxDate(dateData.getEndDate());
                }

                if (dateData.getStartDate() != 0L) {
                   mDatePicker.setMinDate(dateData.getStartDate());
                }

                tabdatalist.add(new TablistData(0, dateData));

            } else if (tabinfo.getPickerType() == MultiPickerType.TAB_PICKER_TYPE_CALENDAR) {
                // Clears calendar click state stored in DataManager from any earlier use before
                // the range and selection are applied.
                DataManager.getInstance(mContext).removeData("CLICKEDRANGE");
                DataManager.getInstance(mContext).removeData("CLICKED");
                CalendarData calendarData = tabinfo.getCalenderData();

                // A range is set only when both start and end strings are non-null and non-empty.
                if (calendarData.getStartDate() != null && calendarData.getEndDate() != null) {
                    if (!calendarData.getStartDate().isEmpty() && !calendarData.getEndDate().isEmpty()) {
                        mCalendarView.setDateRange(calendarData.getStartDate(), calendarData.getEndDate());
                    }
                }

                // In range mode both selected dates must be present to preselect anything; in
                // single mode only the first one is used.
                mCalendarView.setSelectMode(calendarData.isSelectMode());
                if (calendarData.isSelectMode()) {
                    if (calendarData.getSelectDate() != null && calendarData.getSelectDate2() != null) {
                        mCalendarView.setSelectedDate(calendarData.getSelectDate(), calendarData.getSelectDate2());
                    }
                } else {

                    if (calendarData.getSelectDate() != null) {
                        mCalendarView.setSelectedDate(calendarData.getSelectDate());
                    }
                }
                tabdatalist.add(new TablistData(0, calendarData));
            }
            // The tab view must be added before checkTabSelect, which reads the last child of
            // mTabLayout.
            mMainLayout.setVisibility(View.VISIBLE);
            mTabLayout.addView(view);
            checkTypeView(tabinfo.getPickerType());
            // A list first step with nothing preselected and a layer number above 1 opens item 0's
            // next level at once. This needs both the adapter and the tab view to exist, which is
            // why it comes last.
            checkTabSelect();

            if (tabinfo.getPickerType() == MultiPickerType.TAB_PICKER_TYPE_LIST) {
                if (selectcount == 0 && tabinfo.getLayerNumber() != 0 && tabinfo.getLayerNumber() > 1) {
                    ItemClickAction(0);
                }
            }
        }
    }

    /**
     * Appends a tab for TabInfo index count. For a list step, listdata gives the rows to show, or
     * null to load the TabInfo's top-level items. listdfdata is the item that led here and becomes
     * the tab's current entry.
     */
    private void setTabLayout(ArrayList<MultiListData> listdata, int count, MultiListData listdfdata) {

        mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        View view = mInflater.inflate(R.layout.view_customtab, null);
        view.setLayoutParams(mLayoutParams);
        FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.tablayout);
        TextView tabtext = (TextView) view.findViewById(R.id.tabtext);
        View line = (View) view.findViewById(R.id.tabline);
        // Both tab lists are appended in the branches below. After this method
        // tabdatalist.get(tabIndex) is the entry just added, which the later lookups rely on.
        tabIndex = tablist.size();
        tablist.add(tabIndex);
        tabtext.setTextColor(tabcolorset());
        line.setBackgroundColor(tabcolorset());
        TabInfo tabinfo = totalInfoData.get(count);
        mToolbar.setText(tabinfo.getTitle());
        mToolbar.setTextColor(titlecolorset());

        if (tabinfo.getPickerType() == MultiPickerType.TAB_PICKER_TYPE_LIST) {
            // An item without next keys, such as a leaf that moves to the next TabInfo, is cloned
            // and given that TabInfo's item list as its next keys. checktabList can then rebuild
            // this level from the tab's entry.
            if (listdfdata.getNextKeys() == null || listdfdata.getNextKeys().size() <= 0) {
                ArrayList<String> nxkeys = new ArrayList<String>();
                nxkeys.addAll(totalInfoData.get(count).getItemlist());
                MultiListData item = new MultiListData();
                item.clone(listdfdata);
                item.setNextKeys(nxkeys);
                tabdatalist.add(new TablistData(count, item));
            } else {
                tabdatalist.add(new TablistData(count, listdfdata));
            }
            tabtext.setText(mContext.getString(R.string.choose));
            // With listdata null the rows come from the TabInfo's item list, and listDataHashMap
            // is pointed at that TabInfo's own map, not a copy.
            if (totalInfoData.get(tabdatalist.get(tabIndex).getTabinfoNum()).getPickerType() == MultiPickerType.TAB_PICKER_TYPE_LIST) {
                if (listdata == null) {
                    mToolbar.setText(totalInfoData.get(tabdatalist.get(tabIndex).getTabinfoNum()).getTitle());
                    listdata = new ArrayList<MultiListData>();
                    listDataHashMap = totalInfoData.get(tabdatalist.get(tabIndex).getTabinfoNum()).getListData();
                    ArrayList<String> itemlist = totalInfoData.get(tabdatalist.get(tabIndex).getTabinfoNum()).getItemlist();
                    for (int j = 0; j < itemlist.size(); j++) {
                        listdata.add(listDataHashMap.get(itemlist.get(j)));
                    }
                }

                mListAdapter = new MultiListAdapter(getContext(), listdata, titlecolorset(), textcolorset());
                mListView.setAdapter(mListAdapter);
            }
        } else if (tabinfo.getPickerType() == MultiPickerType.TAB_PICKER_TYPE_CALCULATOR) {
            tabtext.setText(mContext.getString(R.string.please_import));
            KeyboardData keyboardData = tabinfo.getKeyboardData();
            tabdatalist.add(new TablistData(count, keyboardData));
            // Finds which first-step item is selected and stores its position for checkTypeView.
            // For item list [a, b, c] with b selected, firstTabSelectPosition becomes 1. If
            // several are selected, the last key visited in the map wins.
            if (totalInfoData.get(0).getListData() != null) {
                HashMap<String, MultiListData> listdata2 = totalInfoData.get(0).getListData();
                ArrayList<String> itemlist = totalInfoData.get(0).getItemlist();
                String key = "";
                for (String s : listdata2.keySet()) {
                    if (listdata2.get(s).getSelected() == 1) {
                        key = s;
                    }
                }

                for (int j = 0; j < itemlist.size(); j++) {
                    if (itemlist.get(j).equals(key)) {
                        firstTabSelectPosition = j;
                    }
                }

            }

        } else if (tabinfo.getPickerType() == MultiPickerType.TAB_PICKER_TYPE_DATEPICKER) {
            // Unlike the first tab, a later date step only records its DateData. It does not apply
            // a select date or min and max dates to the DatePicker here.
            DateData dateData = tabinfo.getDateData();
            tabdatalist.add(new TablistData(count, dateData));

        } else if (tabinfo.getPickerType() == MultiPickerType.TAB_PICKER_TYPE_CALENDAR) {
            // Same calendar preparation as for the first tab: clear DataManager click state, then
            // apply the range and preselection.
            DataManager.getInstance(mContext).removeData("CLICKEDRANGE");
            DataManager.getInstance(mContext).removeData("CLICKED");
            CalendarData calendarData = tabinfo.getCalenderData();

            if (calendarData.getStartDate() != null && calendarData.getEndDate() != null) {
                if (!calendarData.getStartDate().isEmpty() && !calendarData.getEndDate().isEmpty()) {
                    mCalendarView.setDateRange(calendarData.getStartDate(), calendarData.getEndDate());
                }
            }

            mCalendarView.setSelectMode(calendarData.isSelectMode());
            if (calendarData.isSelectMode()) {
                if (calendarData.getSelectDate() != null && calendarData.getSelectDate2() != null) {
                    mCalendarView.setSelectedDate(calendarData.getSelectDate(), calendarData.getSelectDate2());
                }
            } else {

                if (calendarData.getSelectDate() != null) {
                    mCalendarView.setSelectedDate(calendarData.getSelectDate());
                }
            }
            tabdatalist.add(new TablistData(count, calendarData));

        }

        // The id equals the tab's position, which checktabList uses to find it.
        frameLayout.setId(tabIndex);
        frameLayout.setOnClickListener(tabOnClickListener);

        // Switches the content area to the new tab's type before the tab view is added. Only
        // checkTabSelect needs the view to be in mTabLayout.
        checkTypeView(totalInfoData.get(tabdatalist.get(tabIndex).getTabinfoNum()).getPickerType());
        mTabLayout.addView(view);
        checkTabSelect();

    }

    /**
     * Hides every content view, then shows only the one for pickerType. The whole body is inside a
     * catch that logs, so a failure part-way leaves the remaining setup undone.
     */
    private void checkTypeView(int pickerType) {
        try {
            if (mKeyboard != null) {
                mKeyboard.setVisibility(View.GONE);
            }
            mListView.setVisibility(View.GONE);
            mDatePicker.setVisibility(View.GONE);
            mCalendarView.setVisibility(View.GONE);
            mCheckButton.setVisibility(View.GONE);
            mAllDeleteButton.setVisibility(View.GONE);
            // Resets the toolbar width limit each time; only multi-mode lists narrow it to 8 ems,
            // to make room for the check and all-delete buttons.
            mToolbar.setMaxEms(100);
            mListView.setLayoutParams(mLayoutParams2);

            // The case labels are literal codes marked list, keyboard, date picker and calendar.
            // They must equal the MultiPickerType values stored in TabInfo, or nothing is shown.
            switch (pickerType) {
                case 1: // list
                    mListView.setVisibility(View.VISIBLE);
                    mListView.setVerticalScrollBarEnabled(false);
                    
                    mListView.setOnItemClickListener(onItemClickListener);
                    // Multi mode confirms with the check button and offers all-delete; in single
                    // mode a tap on an item advances by itself.
                    if (singleparameter == false) {
                        mCheckButton.setVisibility(View.VISIBLE);
                        mAllDeleteButton.setVisibility(View.VISIBLE);
                        mToolbar.setMaxEms(8);
                    }
                    break;
                case 2: // keyboard
                    mKeyboard.setVisibility(View.VISIBLE);
                    mKeyboard.cleanEditText();
                    mKeyboard.setCheckBtnColor(textcolorset());
                    // Reads the KeyboardData of the active step and configures the keyboard from
                    // it before showing it.
                    if (tabdatalist.get(tablist.size() - 1).getTabCurrent() != null) {
                        if (KeyboardData.class.isInstance(tabdatalist.get(tablist.size() - 1).getTabCurrent())) {
                            KeyboardData keyboardData = (KeyboardData) tabdatalist.get(tablist.size() - 1).getTabCurrent();
                            boolean setmaxsize = false;
                            // The per-item max size applies only when a first-step item was found
                            // and its position is within the size list. For example, position 1
                            // with sizes [4, 6] sets max size 6.
                            if (keyboardData.getMaxSizelist().size() > 0 && firstTabSelectPosition != -1) {
                                setmaxsize = true;
                            }

                            if (setmaxsize && firstTabSelectPosition < keyboardData.getMaxSizelist().size()) {
                                keyboardData.setMaxSize(keyboardData.getMaxSizelist().get(firstTabSelectPosition));
                            }

                            // The hint list is indexed by the same first-step position, without a
                            // bounds check. An out-of-range position throws, and the outer catch
                            // logs it.
                            if (firstTabSelectPosition != -1 && keyboardData.getSalaryTypeStringList() != null && keyboardData.getSalaryTypeStringList().size() != 0) {
                                String salaryTypeString = keyboardData.getSalaryTypeStringList().get(firstTabSelectPosition);
                                mKeyboard.setEditTextHint(salaryTypeString);
                            }

                            // When there is more than one tab, the key of a selected entry in the
                            // current map is parsed as the button type filter. A non-numeric key
                            // throws NumberFormatException; the outer catch logs it and skips the
                            // rest of this case.
                            int selectedType =  -1;
                            if (listDataHashMap != null) {
                                if (tablist.size() - 1 > 0) {
                                    Set<String> keySet = listDataHashMap.keySet();
                                    for (String key : keySet) {
                                        MultiListData data = listDataHashMap.get(key);
                                        if (data.getSelected() == 1) {
                                            selectedType = Integer.valueOf(key);

                                        }
                                    }
                                }
                            }
                            // selectedType stays -1 when no filter applies, and keyboardValueSet
                            // then builds every custom button as configured.
                            keyboardValueSet(keyboardData, selectedType);
                        }
                    }

                    // Set on every visit so the keyboard's submit callbacks route to
                    // keyboardSubmit.
                    mKeyboard.setOnClickListenerCallback(keyboardOnClickListener);

                    break;
                // Date and calendar steps are confirmed only through the check button, so it is
                // always shown for them.
                case 3: // date picker
                    mDatePicker.setVisibility(View.VISIBLE);
                    mCheckButton.setVisibility(View.VISIBLE);
                    break;
                case 4: // calendar
                    mCalendarView.setVisibility(View.VISIBLE);
                    mCheckButton.setVisibility(View.VISIBLE);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Highlights the last tab by showing its underline and bottom line. Earlier tabs lose their
     * underline and turn to the notnowtab colour; their bottom lines are left as they are.
     */
    private void checkTabSelect() {
        View tabline = mTabLayout.getChildAt(tablist.size() - 1).findViewById(R.id.tabline);
        tabline.setVisibility(View.VISIBLE);
        View bottomline = mTabLayout.getChildAt(tablist.size() - 1).findViewById(R.id.tabbottomline);
        bottomline.setVisibility(View.VISIBLE);
        if (tablist.size() > 1) {
            for (int i = 0; i < tablist.size() - 1; i++) {
                View view = mTabLayout.getChildAt(i);
                View notline = (View) view.findViewById(R.id.tabline);
                notline.setVisibility(View.GONE);
                TextView istext2 = (TextView) view.findViewById(R.id.tabtext);
                istext2.setTextColor(getResources().getColor(R.color.notnowtab));
            }
        }
    }

    /**
     * The keyboard reports two-field input through onClickSubmit and single-field input through
     * onClickGeneralSubmit; both end in keyboardSubmit.
     */
    private KeyboardLayout.OnClickListenerCallback keyboardOnClickListener = new KeyboardLayout.OnClickListenerCallback() {

        @Override
        public void onClickSubmit(String mcellall, String mcellall2) {
            keyboardSubmit(false, mcellall, mcellall2);

        }

        @Override
        public void onClickGeneralSubmit(String mcellall) {
            keyboardSubmit(true, mcellall, "");

        }
    };

    /**
     * Validates and stores the keyboard input of the active step, updates its tab label, then
     * either opens the next TabInfo or sends all output. A MultiSingleCallBack on the TabInfo, if
     * present, decides which of the two happens.
     */
    private void keyboardSubmit(boolean isgeneral, String mcellall, String mcellall2) {
        // count is the TabInfo index of the active step, and count + 1 is the step that may
        // follow.
        final int count = tabdatalist.get(tablist.size() - 1).getTabinfoNum();
        TextView istext3 = (TextView) mTabLayout.getChildAt(tablist.size() - 1).findViewById(R.id.tabtext);
        TabInfo info = totalInfoData.get(count);
        MultiSingleCallBack multiSingleCallBack = null;
        // The single callback is optional; with none, the view advances or sends on its own.
        if (info.getmSinglecallback() != null) {
            multiSingleCallBack = info.getmSinglecallback();
        }
        if (isgeneral) {
            KeyboardData keyboardData = info.getKeyboardData();
            // Unless empty input is allowed, an empty value shows a toast and returns without
            // storing anything.
            if (!keyboardData.isCansetempty()) {
                if (mcellall.isEmpty()) {
                    Toast.makeText(getContext(), getContext().getString(R.string.please_import_value), Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            // The minimum is a length in characters, not a numeric bound; 0 disables the check.
            // For example, a min of 4 rejects "123".
            if (keyboardData.getMinSize() != 0 ) {
                if( mcellall.length() < keyboardData.getMinSize()) {
                    Toast.makeText(getContext(), getContext().getString(R.string.please_import_values,keyboardData.getMinSize())
                            , Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            // A max value of 0 disables this check. Input such as "12,345", when the default
            // grouping separator is a comma, is compared as 12345.0.
            if (keyboardData.getMaxValue() != 0 ) {
                // The maximum is compared numerically, without the grouping separators that
                // setDecimal adds; empty text is not compared.
                String grouping = String.valueOf(new DecimalFormat("#,###").getDecimalFormatSymbols().getGroupingSeparator());
                if(!mcellall.isEmpty() && Double.valueOf(mcellall.replace(grouping, "")) > keyboardData.getMaxValue()) {
                    Toast.makeText(getContext(), keyboardData.getMaxValueTip(), Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            // The text is stored on the TabInfo's KeyboardData, which onSendOutClick reads later.
            // Empty text restores the placeholder label.
            keyboardData.setmKeyBoardText(mcellall);
            if (!mcellall.isEmpty()) {
                istext3.setText(mcellall);
            } else {
                istext3.setText(getContext().getString(R.string.please_import));
            }

            // If another step follows, the callback receives this step's value. Its
            // checkbackpicker answer opens the next tab, and noNextKeyboard sends everything now.
            final int potision = count + 1;
            if (potision < totalInfoData.size()) {
                if (multiSingleCallBack != null) {
                    HashMap<String, TabOutPutData> tabinfodata = new HashMap<String, TabOutPutData>();
                    tabinfodata.put("Keyboarddata" + count, new TabOutPutData("Keyboarddata" + count, keyboardData.getmKeyBoardText(), 1, 999));

                    // For each custom button whose onclick setting is 0, if the keyboard's above
                    // option is set, an extra entry is added with value "0", selected 2 and layer
                    // 1000. At step 0 its key is "Keyboarddata01".
                    for (int i = 0; i < keyboardData.getmOnclickSet().size(); i++) {
                        if (keyboardData.getmOnclickSet().get(i) == 0) {
                            if (mKeyboard.checktheAboveSet()) {
                                tabinfodata.put("Keyboarddata" + count + "1", new TabOutPutData("Keyboarddata" + count + "1", String.valueOf(0), 2, 1000));
                            }
                        }
                    }

                    // The listener passed here keeps potision; whichever method the callback
                    // invokes decides the next action.
                    multiSingleCallBack.onDataReceive(tabinfodata, new OnCheckListener() {
                        @Override
                        public void checkbackpicker() {
                            setTabLayout(null, potision, null);
                        }

                        @Override
                        public void noNextKeyboard() {
                            onSendOutClick();
                        }
                    });
                } else {
                    setTabLayout(null, potision, null);
                }

            } else {

                // On the last step both callback answers end in onSendOutClick, so the callback
                // can only observe the value before sending.
                if (multiSingleCallBack != null) {
                    HashMap<String, TabOutPutData> tabinfodata = new HashMap<String, TabOutPutData>();
                    tabinfodata.put("Keyboarddata" + count, new TabOutPutData("Keyboarddata" + count, keyboardData.getmKeyBoardText(), 1, 999));


                    multiSingleCallBack.onDataReceive(tabinfodata, new OnCheckListener() {
                        @Override
                        public void checkbackpicker() {
                            onSendOutClick();
                        }

                        @Override
                        public void noNextKeyboard() {
                            onSendOutClick();
                        }
                    });
                } else {
                    onSendOutClick();
                }

            }
        } else {
            // The two-field path requires both parts unless empty is allowed. Its min-length and
            // max-value checks are not applied.
            KeyboardData keyboardData = info.getKeyboardData();
            if (!keyboardData.isCansetempty()) {
                if (mcellall.isEmpty() || mcellall2.isEmpty()) {
                    Toast.makeText(getContext(), getContext().getString(R.string.please_import_value), Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            // Both parts are stored joined with a comma, for example "10,20". The label shows the
            // joined text only when the first part is non-empty.
            keyboardData.setmKeyBoardText(mcellall + "," + mcellall2);
            if (!mcellall.isEmpty()) {
                istext3.setText(mcellall + "," + mcellall2);
            } else {
                istext3.setText(getContext().getString(R.string.please_import));
            }

            // On the last step the two-field path sends directly, without consulting a single
            // callback.
            final int potision = count + 1;
            if (potision < totalInfoData.size()) {
                if (multiSingleCallBack != null) {

                    HashMap<String, TabOutPutData> tabinfodata = new HashMap<String, TabOutPutData>();
                    tabinfodata.put("Keyboarddata" + count, new TabOutPutData("Keyboarddata" + count, keyboardData.getmKeyBoardText(), 1, 999));

                    multiSingleCallBack.onDataReceive(tabinfodata, new OnCheckListener() {
                        @Override
                        public void checkbackpicker() {
                            setTabLayout(null, potision, null);
                        }

                        @Override
                        public void noNextKeyboard() {
                            onSendOutClick();
                        }
                    });
                } else {
                    setTabLayout(null, potision, null);
                }

            } else {
                // Completing the final keyboard step sends the output directly.
                onSendOutClick();
            }
        }
    }

    /**
     * Before sending in multi mode, records how many rows of the current level are selected on
     * that level's parent entry. For example, 2 of 3 children selected gives the parent selected
     * 2, which the adapter shows as "Name(2)".
     */
    private void checkItemSelect() {
        int selectcount = 0;
        for (int i = 0; i < mListAdapter.getCount(); i++) {
            if (mListAdapter.getItem(i).getSelected() == 1)
                selectcount += 1;
        }

        // Single mode keeps selection as 0 or 1, so no count is written. The root sentinel "000"
        // has no map entry to update.
        if (!singleparameter) {
            TablistData tablistdata = tabdatalist.get(tablist.size() - 1);
            if (totalInfoData.get(tablistdata.getTabinfoNum()).getPickerType() == MultiPickerType.TAB_PICKER_TYPE_LIST) {
                if (MultiListData.class.isInstance(tablistdata.getTabCurrent())) {
                    String mKey = ((MultiListData) tablistdata.getTabCurrent()).getKey();
                    if (!mKey.equals("000")) {
                        listDataHashMap.get(mKey).setSelected(selectcount);
                    }

                }
            }
        }
    }

    /**
     * For each custom button, a non-empty type list limits it to the selected type. A matching
     * entry builds the real button and sets its hint. When no entry matches, a blank button is
     * built and the above option hidden. With no selected type, every button is built as
     * configured.
     */
    private void keyboardValueSet(KeyboardData keyboardData, int selectedType) {

        // For each custom button index i, the parallel lists for button, text, image id, onclick
        // setting, listener and type list must all have an entry at i.
        if (keyboardData == null) {
            return;
        }

        try {
            // Layout type, field size, hint, current text and decimal mode are applied before the
            // custom buttons are created, so a matching type value can then override the hint.
            mKeyboard.setLayoutType(keyboardData.getkeyBoardtype());
            mKeyboard.setEditTextSize(keyboardData.getMaxSize());

            if (keyboardData.getmKeyBoardTextHint() != null && !keyboardData.getmKeyBoardTextHint().isEmpty()) {
                mKeyboard.setEditTextHint(keyboardData.getmKeyBoardTextHint());
            }
            mKeyboard.setEditText(keyboardData.getmKeyBoardText());

            if (keyboardData.isDecimal()) {
                mKeyboard.setDecimal();
            }

            // When several type values match the selected type, the button is created once per
            // match, and the hint from the last match remains.
            if (keyboardData.getmCustomButtonText() != null && !keyboardData.getmCustomButtonText().isEmpty()) {
                for (int i = 0; i < keyboardData.getmCustomButtonText().size(); i++) {
                    if (selectedType != -1) {

                        if (keyboardData.getTypelist().get(i).size() > 0) {
                            ArrayList<TypeValue> typeValues = keyboardData.getTypelist().get(i);

                            boolean matched = false;
                            for (int j = 0; j < typeValues.size(); j++) {

                                if (typeValues.get(j).getType() == selectedType) {
                                    mKeyboard.creatButtonCustom(keyboardData.getmCustomButton().get(i), keyboardData.getmCustomButtonText().get(i),
                                            keyboardData.getmImageId().get(i), keyboardData.getmOnclickSet().get(i),
                                            keyboardData.getmKeyBoardOnClickListener().get(i));
                                    mKeyboard.setEditTextHint(typeValues.get(j).getStHint());
                                    matched = true;
                                }
                            }
                            if (!matched) {
                                mKeyboard.creatButtonCustom(keyboardData.getmCustomButton().get(i), "", 0, 1, null);
                                mKeyboard.settheAboveShow(false);
                            }
                        } else {
                            mKeyboard.creatButtonCustom(keyboardData.getmCustomButton().get(i), keyboardData.getmCustomButtonText().get(i),
                                    keyboardData.getmImageId().get(i), keyboardData.getmOnclickSet().get(i),
                                    keyboardData.getmKeyBoardOnClickListener().get(i));
                        }
                    } else {
                        mKeyboard.creatButtonCustom(keyboardData.getmCustomButton().get(i), keyboardData.getmCustomButtonText().get(i),
                                keyboardData.getmImageId().get(i), keyboardData.getmOnclickSet().get(i),
                                keyboardData.getmKeyBoardOnClickListener().get(i));
                    }

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Stores the DatePicker's current date on the active step's DateData as "year/month/day". The
     * month is 1-based and nothing is zero-padded, so month index 0 and day 5 give ".../1/5".
     */
    private void datePickerGetDate() {
        int year = mDatePicker.getYear();
        int month = mDatePicker.getMonth() + 1;
        int day = mDatePicker.getDayOfMonth();
        DateData dateinfo = totalInfoData.get(tabdatalist.get(tablist.size() - 1).getTabinfoNum()).getDateData();
        dateinfo.setOutputDate(year+"/"+month+"/"+day);
        totalInfoData.get(tabdatalist.get(tablist.size() - 1).getTabinfoNum()).setDateData(dateinfo);

    }

    /**
     * Copies the calendar's selection into the active step's CalendarData. It returns true when
     * there is enough to send, and false otherwise, leaving the data unchanged.
     */
    private boolean CalenderPickerGetDate() {
        ArrayList<Cell> list1 = mCalendarView.getSelectDate();
        ArrayList<String> stringList = new ArrayList<String>();
        CalendarData calenderdate = totalInfoData.get(tabdatalist.get(tablist.size() - 1).getTabinfoNum()).getCalenderData();
        // Single mode accepts exactly one selected cell; zero or several return false.
        if (!calenderdate.isSelectMode()) {
            if (list1.size() == 1) {
                stringList.add(String.valueOf(list1.get(0).getYear())
                        + "/" + String.valueOf(list1.get(0).getMonth())
                        + "/" + String.valueOf(list1.get(0).getDay()));
                calenderdate.setOutputDate(stringList);
                totalInfoData.get(tabdatalist.get(tablist.size() - 1).getTabinfoNum()).setCalenderData(calenderdate);
                return true;
            }
        } else {
            // Range mode uses the first two selected cells and orders them earlier-first,
            // comparing year, then month, then day. For cells (y, 5, 1) and (y, 3, 20), the months
            // decide, and the output is "y/3/20" followed by "y/5/1".
            if (list1.size() > 1) {
                int sy = list1.get(0).getYear();
                int sm = list1.get(0).getMonth();
                int sd = list1.get(0).getDay();

                int ey = list1.get(1).getYear();
                int em = list1.get(1).getMonth();
                int ed = list1.get(1).getDay();

                if (sy != ey) {
                    if (sy > ey) {
                        stringList = setselectdate(ey, em, ed, sy, sm, sd);
                    } else {
                        stringList = setselectdate(sy, sm, sd, ey, em, ed);
                    }

                } else if (sm != em) {
                    if (sm > em) {
                        stringList = setselectdate(ey, em, ed, sy, sm, sd);
                    } else {
                        stringList = setselectdate(sy, sm, sd, ey, em, ed);
                    }
                } else if (sd != ed) {
                    if (sd > ed) {
                        stringList = setselectdate(ey, em, ed, sy, sm, sd);
                    } else {
                        stringList = setselectdate(sy, sm, sd, ey, em, ed);
                    }
                }
                // The list is still empty only when both cells have the same year, month and day.
                // The same date is then output twice.
                if (stringList.isEmpty()) {
                    stringList.clear();
                    stringList.add(String.valueOf(sy)
                            + "/" + String.valueOf(sm)
                            + "/" + String.valueOf(sd));
                    stringList.add(String.valueOf(ey)
                            + "/" + String.valueOf(em)
                            + "/" + String.valueOf(ed));
                }
                calenderdate.setOutputDate(stringList);
                totalInfoData.get(tabdatalist.get(tablist.size() - 1).getTabinfoNum()).setCalenderData(calenderdate);
                return true;
            }
        }
        return false;

    }

    /**
     * Formats the start and end dates as two "y/m/d" strings, in argument order.
     */
    private ArrayList<String> setselectdate(int sy, int sm, int sd, int ey, int em, int ed) {
        ArrayList<String> stringList = new ArrayList<String>();
        stringList.add(String.valueOf(sy)
                + "/" + String.valueOf(sm)
                + "/" + String.valueOf(sd));
        stringList.add(String.valueOf(ey)
                + "/" + String.valueOf(em)
                + "/" + String.valueOf(ed));
        return stringList;
    }

    /**
     * Makes the clicked tab the active one by removing every tab after it. The list, keyboard or
     * calendar of that tab is then restored. Clicking the active tab does nothing.
     */
    private void checktabList(View vs) {
        // Tab ids equal their positions, so the loop below finds the clicked tab's index.
        // targetTablist defaults to 0 if no id matches.
        if (vs.getId() != tablist.get(tablist.size() - 1)) {
            int targetTablist = 0;
            for (int i = 0; i < tablist.size(); i++) {
                if (tablist.get(i) == vs.getId()) {
                    targetTablist = i;
                    break;
                }
            }
            // Removes from the end so that the indices of the remaining views and list entries
            // stay valid while i counts down.
            for (int i = tablist.size() - 1; i > targetTablist; i--) {
                if (MultiListData.class.isInstance(tabdatalist.get(i).getTabCurrent())) {
                    MultiListData listdata = (MultiListData) tabdatalist.get(i).getTabCurrent();
                    ArrayList<String> nextlist = new ArrayList<String>();
                    if (listdata.getNextKeys() != null && listdata.getNextKeys().size() != 0) {
                        nextlist = listdata.getNextKeys();
                        // In multi mode, before a tab is removed, the selections of its children
                        // are summed onto its parent entry. This only happens when the first child
                        // is not single type. For example, children with selections 1, 0 and 1 set
                        // the parent to 2.
                        if (singleparameter == false) {
                            if (listDataHashMap.get(nextlist.get(0)).getType() != MultiPickerListType.TYPE_LIST_SINGLE) {

                                int selected = 0;
                                for (int j = 0; j < nextlist.size(); j++) {
                                    selected += listDataHashMap.get(nextlist.get(j)).getSelected();
                                }
                                // The root sentinel has no map entry, so its count is never
                                // written back.
                                if (!listdata.getKey().equals("000")) {
                                    listDataHashMap.get(listdata.getKey()).setSelected(selected);
                                }
                            }
                        }

                    }

                }
                mTabLayout.removeViewAt(i);
                tablist.remove(i);
                tabdatalist.remove(i);
            }
            // Everything from here re-renders the tab that is now last. Any exception is logged,
            // and the type view and highlight below still run.
            try {
                if (totalInfoData.get(tabdatalist.get(tablist.size() - 1).getTabinfoNum()).getPickerType() == MultiPickerType.TAB_PICKER_TYPE_LIST) {
                    if (mListAdapter != null) {
                        ArrayList<String> temlist = new ArrayList<String>();
                        // Back at the first tab, the rows, map and title come from TabInfo 0.
                        // listDataHashMap then refers to TabInfo 0's own map instead of the copy
                        // made in setFirstTabData.
                        if (tablist.size() == 1) {
                            temlist = totalInfoData.get(0).getItemlist();
                            listDataHashMap = totalInfoData.get(0).getListData();
                            mToolbar.setText(totalInfoData.get(0).getTitle());
                        } else {
                            // A deeper tab rebuilds its rows from the next keys of the entry it
                            // was opened with. If it has none, the list is empty.
                            if (MultiListData.class.isInstance(tabdatalist.get(tablist.size() - 1).getTabCurrent())) {
                                MultiListData temtablist = (MultiListData) tabdatalist.get(tablist.size() - 1).getTabCurrent();
                                if (temtablist.getNextKeys() != null && temtablist.getNextKeys().size() != 0) {
                                    temlist = temtablist.getNextKeys();
                                }
                                listDataHashMap = totalInfoData.get(tabdatalist.get(tablist.size() - 1).getTabinfoNum()).getListData();
                                mToolbar.setText(totalInfoData.get(tabdatalist.get(tablist.size() - 1).getTabinfoNum()).getTitle());
                            }
                        }
                        ArrayList<MultiListData> listdata = new ArrayList<MultiListData>();
                        if (temlist.size() > 0) {
                            for (int i = 0; i < temlist.size(); i++) {
                                listdata.add(listDataHashMap.get(temlist.get(i)));
                            }
                        }


                        // In multi mode the restored tab's label goes back to "choose". In single
                        // mode it keeps the value picked earlier.
                        if (singleparameter == false) {
                            TextView lasttab = (TextView) mTabLayout.getChildAt(tablist.size() - 1).findViewById(R.id.tabtext);
                            lasttab.setText(mContext.getString(R.string.choose));
                        }


                        mListAdapter = new MultiListAdapter(getContext(), listdata, titlecolorset(), textcolorset());
                        mListView.setAdapter(mListAdapter);
                        mListAdapter.notifyDataSetChanged();
                    }
                } else if (totalInfoData.get(tabdatalist.get(tablist.size() - 1).getTabinfoNum()).getPickerType() == MultiPickerType.TAB_PICKER_TYPE_CALCULATOR) {
                    // Only the label is reset; the text stored in KeyboardData is kept, and
                    // checkTypeView reloads it into the keyboard.
                    TextView lasttab = (TextView) mTabLayout.getChildAt(tablist.size() - 1).findViewById(R.id.tabtext);
                    lasttab.setText(mContext.getString(R.string.please_import));

                } else if (totalInfoData.get(tabdatalist.get(tablist.size() - 1).getTabinfoNum()).getPickerType() == MultiPickerType.TAB_PICKER_TYPE_CALENDAR) {
                    TextView lasttab = (TextView) mTabLayout.getChildAt(tablist.size() - 1).findViewById(R.id.tabtext);
                    lasttab.setText(mContext.getString(R.string.choose));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Shows the content view and highlight for the tab that is now last, whatever its
            // type.
            TablistData tablistdata = tabdatalist.get(tablist.size() - 1);
            checkTypeView(totalInfoData.get(tablistdata.getTabinfoNum()).getPickerType());
            checkTabSelect();

        }

    }

    /**
     * Resets the tab state, empties the list and hides the picker; the caller is told through
     * buttonclickcallback. setData or all-delete is needed to show it again.
     */
    public void dissMiss() {
        tablist.clear();
        tabdatalist.clear();
        // Clears whichever map listDataHashMap refers to at this point. After onSendOutClick or a
        // tab switch, that can be a TabInfo's own map.
        if (listDataHashMap != null) {
            listDataHashMap.clear();
        }
        mTabLayout.removeAllViews();
        if (mListView != null) {
            mListView.clearChoices();
            mListView.setAdapter(null);
        }
        mMainLayout.setVisibility(View.GONE);
        if (onDialogcallback != null) {
            onDialogcallback.buttonclickcallback();
        }
    }

    /**
     * Shows addView and adStr in the ad area. Each call replaces the clear listener, so the clear
     * button removes only the view from the latest call.
     */
    public void addAdView(final View addView, String adStr) {
        mAdViewLayout.setVisibility(View.VISIBLE);
        mAdView.addView(addView);
        mAdText.setText(adStr);
        mAdClearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAdText.setText("");
                mAdView.removeView(addView);
                mAdViewLayout.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Row taps are attached in checkTypeView for list steps, and all go through ItemClickAction,
     * which setFirstTabData also calls directly.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ItemClickAction(position);
        }
    };

    /**
     * Handles a tap on a row of the active list tab. The branch depends on whether the item has
     * children, which is looked up in the active TabInfo's map by key, and on single or multi
     * mode. It updates selection flags and the tab label, then may open children, advance or send.
     */
    private void ItemClickAction(int position) {
        TextView istext2 = (TextView) mTabLayout.getChildAt(tablist.size() - 1).findViewById(R.id.tabtext);
        int tabinfonum = tabdatalist.get(tablist.size() - 1).getTabinfoNum();

        // The "has children" test reads the TabInfo's map rather than the adapter row, so the
        // row's key must exist there.
        if (totalInfoData.get(tabinfonum).getListData().get(mListAdapter.getItem(position).getKey()).getNextKeys() != null && totalInfoData.get(tabinfonum).getListData().get(mListAdapter.getItem(position).getKey()).getNextKeys().size() != 0) {
            istext2.setText(mListAdapter.getItem(position).getValue());
            ArrayList<String> nextlist = new ArrayList<String>();
            nextlist.addAll(mListAdapter.getItem(position).getNextKeys());
            // Single mode is exclusive. Any other selected row is cleared, together with every
            // descendant through checkSelected, and given layer 0. The tapped row is then selected
            // and its children open in a new tab.
            if (singleparameter == true) {
                for (int i = 0; i < mListAdapter.getCount(); i++) {
                    if (mListAdapter.getItem(i).getSelected() == 1 && i != position) {
                        ArrayList<String> checknext = new ArrayList<String>();

                        if (mListAdapter.getItem(i).getNextKeys() != null && mListAdapter.getItem(i).getNextKeys().size() != 0) {
                            checknext.addAll(mListAdapter.getItem(i).getNextKeys());
                            checkSelected(checknext);
                        }
                        mListAdapter.getItem(i).setSelected(0);
                        listDataHashMap.get(mListAdapter.getItem(i).getKey()).setSelected(0);
                        listDataHashMap.get(mListAdapter.getItem(i).getKey()).setLayer(0);
                    }

                }
                mListAdapter.getItem(position).setSelected(1);
                listDataHashMap.get(mListAdapter.getItem(position).getKey()).setSelected(1);
                // The layer records the tab depth at which the item was chosen: with two tabs open
                // it becomes 2. onSendOutClick reports this value.
                listDataHashMap.get(mListAdapter.getItem(position).getKey()).setLayer(tablist.size());
                dataCallBack(nextlist, mListAdapter.getItem(position));
            } else {
                // In multi mode, a parent that already has chosen children shows "Name(n)" in the
                // tab label when its children are multi type, or just its name when they are
                // single.
                if (mListAdapter.getItem(position).getSelected() != 0) {
                    if (listDataHashMap.get(mListAdapter.getItem(position).getNextKeys().get(0)).getType() != MultiPickerListType.TYPE_LIST_SINGLE) {
                        istext2.setText(mListAdapter.getItem(position).getValue() + "(" + mListAdapter.getItem(position).getSelected() + ")");
                    } else {
                        istext2.setText(mListAdapter.getItem(position).getValue());
                    }
                }
                // A multi-type parent goes through multiItemclick, which opens its children
                // because it has next keys. A single-type parent is marked selected before
                // opening.
                if (mListAdapter.getItem(position).getType() != MultiPickerListType.TYPE_LIST_SINGLE) {
                    multiItemclick(position);
                } else {
                    mListAdapter.getItem(position).setSelected(1);
                    listDataHashMap.get(mListAdapter.getItem(position).getKey()).setSelected(1);
                    listDataHashMap.get(mListAdapter.getItem(position).getKey()).setLayer(tablist.size());
                    dataCallBack(nextlist, mListAdapter.getItem(position));
                }
            }
        } else {
            // In single mode a leaf is taken only if it is single type. Other selections are
            // cleared, and dataCallBack(null) advances to the next TabInfo or sends.
            if (singleparameter == true) {
                istext2.setText(mListAdapter.getItem(position).getValue());
                if (mListAdapter.getItem(position).getType() == MultiPickerListType.TYPE_LIST_SINGLE) {
                    for (int i = 0; i < mListAdapter.getCount(); i++) {
                        if (mListAdapter.getItem(i).getSelected() == 1 && i != position) {
                            ArrayList<String> checknext = new ArrayList<String>();
                            if (mListAdapter.getItem(i).getNextKeys() != null && mListAdapter.getItem(i).getNextKeys().size() != 0) {
                                checknext.addAll(mListAdapter.getItem(i).getNextKeys());
                                checkSelected(checknext);
                            }
                            mListAdapter.getItem(i).setSelected(0);
                            listDataHashMap.get(mListAdapter.getItem(i).getKey()).setSelected(0);
                            listDataHashMap.get(mListAdapter.getItem(i).getKey()).setLayer(0);
                        }
                    }
                    mListAdapter.getItem(position).setSelected(1);
                    listDataHashMap.get(mListAdapter.getItem(position).getKey()).setSelected(1);
                    listDataHashMap.get(mListAdapter.getItem(position).getKey()).setLayer(tablist.size());
                    dataCallBack(null, mListAdapter.getItem(position));
                }
            } else {
                // In multi mode a leaf toggles and applies the max-count rules in multiItemclick.
                multiItemclick(position);
            }
        }
        // Refreshes whichever adapter is current. If a new tab was opened above, mListAdapter
        // already holds the new adapter.
        mListAdapter.notifyDataSetChanged();
    }

    /**
     * Continues after a tap. With temp null, a leaf was chosen: advance to the next TabInfo or
     * send the output. With temp non-null, open a tab within the same TabInfo that lists the
     * entries for those keys.
     */
    private void dataCallBack(ArrayList<String> temp, MultiListData multiListData) {
        // checksize is the active TabInfo index. On the last TabInfo, choosing a leaf sends
        // immediately.
        if (temp == null) {
            int checksize = tabdatalist.get(tablist.size() - 1).getTabinfoNum();
            if (totalInfoData.get(checksize).getPickerType() == MultiPickerType.TAB_PICKER_TYPE_LIST) {
                final int potision = checksize + 1;
                if (potision == totalInfoData.size()) {
                    onSendOutClick();
                } else {
                    MultiSingleCallBack multiSingleCallBack = totalInfoData.get(checksize).getmSinglecallback();
                    // Only items flagged isGotoNextTabinfo move to the next TabInfo; any other
                    // leaf sends the output at once.
                    if (multiListData.isGotoNextTabinfo()) {
                        if (multiSingleCallBack != null) {

                            // The single callback receives the chosen item under "listdata" plus
                            // the step index, for example "listdata0", with layer 999.
                            // checkbackpicker opens the next TabInfo without a current item.
                            HashMap<String, TabOutPutData> tabinfodata = new HashMap<String, TabOutPutData>();
                            tabinfodata.put("listdata" + checksize, new TabOutPutData(multiListData.getKey(), multiListData.getValue(), 1, 999));

                            multiSingleCallBack.onDataReceive(tabinfodata, new OnCheckListener() {
                                @Override
                                public void checkbackpicker() {
                                    setTabLayout(null, potision, null);
                                }

                                @Override
                                public void noNextKeyboard() {
                                    onSendOutClick();
                                }
                            });
                        } else {
                            // Without a callback, the chosen item becomes the new tab's entry, and
                            // setTabLayout gives it the next TabInfo's item list as next keys.
                            setTabLayout(null, potision, multiListData);
                        }
                    } else {
                        onSendOutClick();
                    }

                }
            } else {
                onSendOutClick();
            }
        } else {
            // Child rows are looked up in the current map in next-key order, and the new tab stays
            // in the same TabInfo.
            ArrayList<MultiListData> listdata = new ArrayList<MultiListData>();
            for (int i = 0; i < temp.size(); i++) {
                listdata.add(listDataHashMap.get(temp.get(i)));
            }
            setTabLayout(listdata, tabdatalist.get(tablist.size() - 1).getTabinfoNum(), multiListData);
        }
    }

    /**
     * Multi-mode tap. A parent opens its children. A leaf toggles: a selected leaf is cleared, a
     * single-type leaf becomes the only selection and advances, and a multi-type leaf is added
     * within maxcount. Items flagged ismNotMatterPosition are exclusive with the others.
     */
    private void multiItemclick(int position) {
        if (totalInfoData.get(tabdatalist.get(tablist.size() - 1).getTabinfoNum()).getListData().get(mListAdapter.getItem(position).getKey()).getNextKeys() != null && totalInfoData.get(tabdatalist.get(tablist.size() - 1).getTabinfoNum()).getListData().get(mListAdapter.getItem(position).getKey()).getNextKeys().size() != 0) {
            ArrayList<String> temp = new ArrayList<String>();
            temp.addAll(mListAdapter.getItem(position).getNextKeys());
            dataCallBack(temp, mListAdapter.getItem(position));
        } else {
            // A second tap on a selected leaf clears it and resets its layer, without any limit
            // check.
            if (mListAdapter.getItem(position).getSelected() != 0) {
                mListAdapter.getItem(position).setSelected(0);
                listDataHashMap.get(mListAdapter.getItem(position).getKey()).setSelected(0);
                listDataHashMap.get(mListAdapter.getItem(position).getKey()).setLayer(0);
            } else {
                // Marks the row, then zeroes the map entry of every visible row. Because rows are
                // looked up from listDataHashMap when lists are built, this also clears the row
                // just marked, so the lines after the loop mark it again.
                if (mListAdapter.getItem(position).getType() == MultiPickerListType.TYPE_LIST_SINGLE) {
                    mListAdapter.getItem(position).setSelected(1);
                    for (int i = 0; i < mListAdapter.getCount(); i++) {
                        listDataHashMap.get(mListAdapter.getItem(i).getKey()).setSelected(0);
                    }

                    listDataHashMap.get(mListAdapter.getItem(position).getKey()).setSelected(1);
                    listDataHashMap.get(mListAdapter.getItem(position).getKey()).setLayer(tablist.size());
                    dataCallBack(null, mListAdapter.getItem(position));
                } else {
                    // An ismNotMatterPosition item excludes every other choice at this level.
                    // Choosing it clears this level, all descendants and such items selected one
                    // level up.
                    if (mListAdapter.getItem(position).ismNotMatterPosition()) {
                        // totalcount is the number of selected leaves in the current map, and
                        // lastchoose counts flagged items selected in the previous tab's list.
                        int totalcount = 0;
                        int lastchoose = 0;
                        Set<String> keySet = listDataHashMap.keySet();
                        for (String key : keySet) {
                            MultiListData data = listDataHashMap.get(key);
                            if (data.getNextKeys() == null || data.getNextKeys().size() == 0) {
                                totalcount += data.getSelected();
                            }
                        }

                        // If the total is already above the limit, only the tip is shown and
                        // nothing changes.
                        Boolean isfix = false;
                        if (maxcount != NULL_COUNT) {
                            if (totalcount > maxcount) {
                                isfix = true;
                                if (onDialogcallback != null) {
                                    onDialogcallback.onDialogTip();
                                }
                            }
                        }

                        if (!isfix) {
                            ArrayList<String> lastmatter = new ArrayList<String>();
                            if (tablist.size() >= 2) {
                                TablistData tablistdata2 = tabdatalist.get(tablist.size() - 2);
                                if (MultiListData.class.isInstance(tablistdata2.getTabCurrent())) {
                                    MultiListData listdata = (MultiListData) tablistdata2.getTabCurrent();
                                    ArrayList<String> nx = listdata.getNextKeys();
                                    for (int i = 0; i < nx.size(); i++) {
                                        if (listDataHashMap.get(nx.get(i)).ismNotMatterPosition()) {
                                            if (listDataHashMap.get(nx.get(i)).getSelected() > 0) {
                                                lastchoose += 1;
                                                lastmatter.add(nx.get(i));
                                            }
                                        }

                                    }
                                }
                            }

                            // checkselect sums the selections in this list, which are about to be
                            // replaced. For example, maxcount 3, totalcount 4, lastchoose 1 and
                            // checkselect 2 leaves 1, which is under 3, so the choice is accepted.
                            int checkselect = 0;
                            for (int i = 0; i < mListAdapter.getCount(); i++) {
                                if (mListAdapter.getItem(i).getSelected() != 0) {
                                    checkselect += mListAdapter.getItem(i).getSelected();
                                }
                            }
                            if (maxcount != NULL_COUNT) {
                                if (totalcount - lastchoose - checkselect >= maxcount) {
                                    if (onDialogcallback != null) {
                                        onDialogcallback.onDialogTip();
                                    }
                                } else {
                                    // Clears every row here and, through checkSelected, the whole
                                    // subtree under each row before marking the tapped item.
                                    for (int i = 0; i < mListAdapter.getCount(); i++) {
                                        mListAdapter.getItem(i).setSelected(0);
                                        listDataHashMap.get(mListAdapter.getItem(i).getKey()).setSelected(0);
                                        checkSelected(listDataHashMap.get(mListAdapter.getItem(i).getKey()).getNextKeys());
                                    }

                                    for (int k = 0; k < lastmatter.size(); k++) {
                                        listDataHashMap.get(lastmatter.get(k)).setSelected(0);
                                        listDataHashMap.get(lastmatter.get(k)).setLayer(0);
                                    }
                                    mListAdapter.getItem(position).setSelected(1);
                                    listDataHashMap.get(mListAdapter.getItem(position).getKey()).setSelected(1);
                                    listDataHashMap.get(mListAdapter.getItem(position).getKey()).setLayer(tablist.size());
                                }
                            } else {
                                for (int i = 0; i < mListAdapter.getCount(); i++) {
                                    mListAdapter.getItem(i).setSelected(0);
                                    listDataHashMap.get(mListAdapter.getItem(i).getKey()).setSelected(0);
                                    checkSelected(listDataHashMap.get(mListAdapter.getItem(i).getKey()).getNextKeys());
                                }

                                for (int k = 0; k < lastmatter.size(); k++) {
                                    listDataHashMap.get(lastmatter.get(k)).setSelected(0);
                                    listDataHashMap.get(lastmatter.get(k)).setLayer(0);
                                }
                                mListAdapter.getItem(position).setSelected(1);
                                listDataHashMap.get(mListAdapter.getItem(position).getKey()).setSelected(1);
                                listDataHashMap.get(mListAdapter.getItem(position).getKey()).setLayer(tablist.size());
                            }
                        }
                    } else {
                        // Choosing an ordinary multi item first clears any selected
                        // ismNotMatterPosition rows in this list. This happens even if the limit
                        // then rejects the tap.
                        for (int i = 0; i < mListAdapter.getCount(); i++) {
                            if (mListAdapter.getItem(i).ismNotMatterPosition()) {
                                if (mListAdapter.getItem(i).getSelected() != 0) {
                                    mListAdapter.getItem(i).setSelected(0);
                                    listDataHashMap.get(mListAdapter.getItem(i).getKey()).setSelected(0);
                                }
                            }
                        }
                        ArrayList<String> lastmatter = new ArrayList<String>();
                        int lastchoose = 0;
                        if (tablist.size() >= 2) {
                            TablistData tablistdata2 = tabdatalist.get(tablist.size() - 2);
                            if (MultiListData.class.isInstance(tablistdata2.getTabCurrent())) {
                                MultiListData listdata = (MultiListData) tablistdata2.getTabCurrent();
                                ArrayList<String> nx = listdata.getNextKeys();
                                for (int i = 0; i < nx.size(); i++) {
                                    if (listDataHashMap.get(nx.get(i)).ismNotMatterPosition()) {
                                        if (listDataHashMap.get(nx.get(i)).getSelected() > 0) {
                                            lastchoose += 1;
                                            lastmatter.add(nx.get(i));
                                        }

                                    }

                                }
                            }
                        }
                        // Counts selected leaves after that clearing. With maxcount 3, a
                        // selectcount of 3 and lastchoose 0, the tip is shown and the tap is not
                        // added.
                        int selectcount = 0;
                        Set<String> keySet = listDataHashMap.keySet();
                        for (String key : keySet) {
                            MultiListData data = listDataHashMap.get(key);
                            if (data.getNextKeys() == null || data.getNextKeys().size() == 0) {
                                selectcount += data.getSelected();
                            }
                        }
                        // Without a limit, the tapped leaf is always added, and flagged choices
                        // one level up are cleared.
                        if (maxcount != NULL_COUNT) {
                            if (selectcount - lastchoose >= maxcount) {
                                if (onDialogcallback != null) {
                                    onDialogcallback.onDialogTip();
                                }
                            } else {
                                for (int k = 0; k < lastmatter.size(); k++) {
                                    listDataHashMap.get(lastmatter.get(k)).setSelected(0);
                                    listDataHashMap.get(lastmatter.get(k)).setLayer(0);
                                }

                                mListAdapter.getItem(position).setSelected(1);
                                listDataHashMap.get(mListAdapter.getItem(position).getKey()).setSelected(1);
                                listDataHashMap.get(mListAdapter.getItem(position).getKey()).setLayer(tablist.size());
                            }
                        } else {
                            for (int k = 0; k < lastmatter.size(); k++) {
                                listDataHashMap.get(lastmatter.get(k)).setSelected(0);
                                listDataHashMap.get(lastmatter.get(k)).setLayer(0);
                            }
                            mListAdapter.getItem(position).setSelected(1);
                            listDataHashMap.get(mListAdapter.getItem(position).getKey()).setSelected(1);
                            listDataHashMap.get(mListAdapter.getItem(position).getKey()).setLayer(tablist.size());
                        }
                    }

                }
            }
        }
    }

    /**
     * Recursively sets selected to 0 on each key and on all of its descendants. Layers are left
     * unchanged. Every key must exist in listDataHashMap; null or empty input does nothing.
     */
    private void checkSelected(ArrayList<String> checknext) {
        if (checknext != null && checknext.size() != 0) {
            for (int j = 0; j < checknext.size(); j++) {
                listDataHashMap.get(checknext.get(j)).setSelected(0);
                if (listDataHashMap.get(checknext.get(j)).getNextKeys() != null && listDataHashMap.get(checknext.get(j)).getNextKeys().size() != 0) {
                    checkSelected(listDataHashMap.get(checknext.get(j)).getNextKeys());
                }
            }
        }

    }

    /**
     * True on API level 22 or lower, because the comparison is less-than-or-equal against
     * LOLLIPOP_MR1.
     */
    private static boolean isLOLLIPOPDevice() {
        return islessthanAndroidVersions(Build.VERSION_CODES.LOLLIPOP_MR1);
    }

    private static boolean islessthanAndroidVersions(int Android) {
        return Build.VERSION.SDK_INT <= Android;
    }


    /**
     * Caches a row's child views in its tag so that recycled rows skip findViewById.
     */
    public static class ViewHolder {
        CheckMarkView mListImage;
        TextView mListTextView;
        View mListItemView;
        RelativeLayout drawlayout, mainlayout;
    }

    /**
     * Adapter for the rows of the active list level. Rendering depends on the outer view's state:
     * singleparameter, listDataHashMap and the number of open tabs.
     */
    public class MultiListAdapter extends BaseAdapter {
        private Context mContext;
        private ArrayList<MultiListData> mArrayList;
        private LayoutInflater inflater;
        private int titleColor = 0, textColor = 0;

        public MultiListAdapter(Context context, ArrayList<MultiListData> arrayList, int titleColor, int textColor) {
            this.mContext = context;
            this.mArrayList = arrayList;
            this.titleColor = titleColor;
            this.textColor = textColor;
            inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * As in the outer view, a colour of 0 falls back to list_item_red.
         */
        private int titleColorClicked() {
            int color;
            if (titleColor == 0) {
                color = getResources().getColor(R.color.list_item_red);
            } else {
                color = titleColor;
            }
            return color;
        }

        private int textColorClicked() {
            int color;
            if (textColor == 0) {
                color = getResources().getColor(R.color.list_item_red);
            } else {
                color = textColor;
            }
            return color;
        }

        /**
         * A null or empty list reports 0 rows, so getItem's null return is never reached through
         * the ListView.
         */
        @Override
        public int getCount() {
            if (mArrayList == null || mArrayList.size() == 0) {
                return 0;
            } else {
                return mArrayList.size();
            }
        }

        @Override
        public MultiListData getItem(int position) {
            if (mArrayList == null || mArrayList.size() == 0) {
                return null;
            } else {
                return mArrayList.get(position);
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Binds a row's text and selection look. While binding a selected row, it also sets the
         * row's layer in listDataHashMap to the current tab count.
         */
        @SuppressLint("SetTextI18n")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            View rowView = convertView;
            // New rows have the check icon tinted on the UI queue through post, with the tint
            // stored on the holder's drawlayout. Recycled rows keep theirs.
            if (rowView == null) {
                holder = new ViewHolder();
                rowView = inflater.inflate(R.layout.list_custom_tablist, null);

                holder.mListTextView = (TextView) rowView.findViewById(R.id.listtextview);
                holder.mListItemView = (View) rowView.findViewById(R.id.listitemview);
                holder.mainlayout = (RelativeLayout) rowView.findViewById(R.id.mainlayout);
                holder.mListItemView.setBackgroundColor(textColorClicked());

                holder.drawlayout = (RelativeLayout) rowView.findViewById(R.id.drawlayout);
                final ViewHolder postHolder = holder;
                postHolder.drawlayout.post(new Runnable() {
                    public void run() {
                        final int drawlayoutWidth = postHolder.drawlayout.getWidth();
                        final int drawlayoutHeight = postHolder.drawlayout.getHeight();
                        Drawable drawable = getResources().getDrawable(R.drawable.ic_check);
                        drawable = DrawableCompat.wrap(drawable);
                        DrawableCompat.setTint(drawable, textColorClicked());
                        postHolder.drawlayout.setBackgroundDrawable(drawable);

                    }
                });
                rowView.setTag(holder);
            } else {
                holder = (ViewHolder) rowView.getTag();
            }
            holder.mListTextView.setText(getItem(position).getValue());
            // Selection is read through the outer mListAdapter field, which is this adapter while
            // it is installed on the list.
            if (mListAdapter.getItem(position).getSelected() != 0) {
                listDataHashMap.get(mListAdapter.getItem(position).getKey()).setLayer(tablist.size());
                // Single mode marks a selected row with the coloured bar and text, never with the
                // check mark.
                if (singleparameter == true) {
                    holder.mListTextView.setTextColor(textColorClicked());
                    holder.drawlayout.setVisibility(View.INVISIBLE);
                    holder.mListItemView.setVisibility(View.VISIBLE);
                } else {
                    // A selected parent shows the bar and, when its first child is multi type, its
                    // selected count, for example "Name(2)".
                    if (mListAdapter.getItem(position).getNextKeys() != null && mListAdapter.getItem(position).getNextKeys().size() != 0) {
                        holder.drawlayout.setVisibility(View.INVISIBLE);
                        holder.mListItemView.setVisibility(View.VISIBLE);
                        if (listDataHashMap.get(mListAdapter.getItem(position).getNextKeys().get(0)).getType() != MultiPickerListType.TYPE_LIST_SINGLE) {
                            holder.mListTextView.setText(getItem(position).getValue() + "(" + mListAdapter.getItem(position).getSelected() + ")");
                        } else {
                            holder.mListTextView.setText(getItem(position).getValue());
                        }
                        holder.mListTextView.setTextColor(textColorClicked());
                    } else {
                        holder.mListTextView.setTextColor(textColorClicked());
                        if (mListAdapter.getItem(position).getType() == MultiPickerListType.TYPE_LIST_SINGLE) {
                            holder.drawlayout.setVisibility(View.INVISIBLE);
                            holder.mListItemView.setVisibility(View.VISIBLE);
                        } else {
                            holder.drawlayout.setVisibility(View.VISIBLE);
                            holder.mListItemView.setVisibility(View.GONE);
                        }
                    }
                }

            } else {
                // Unselected rows hide both markers and use the list_item_no_select colour.
                holder.drawlayout.setVisibility(View.INVISIBLE);
                holder.mListItemView.setVisibility(View.GONE);
                holder.mListTextView.setTextColor(getResources().getColor(R.color.list_item_no_select));
            }
            return rowView;
        }
    }

    /**
     * onDialogTip is called when a tap would exceed maxcount. buttonclickcallback is called by
     * dissMiss.
     */
    public interface OnDialogcallback {
        public void onDialogTip();

        public void buttonclickcallback();
    }

    /**
     * Formats with SimpleDateFormat in the default locale and time zone; a new formatter is made
     * each call.
     */
    private String dateToString(Date data, String formatType) {
        return new SimpleDateFormat(formatType).format(data);
    }

    private Date stringToDate(String strTime, String formatType) throws ParseException {
        SimpleDateFormat formatter = new SimpleDateFormat(formatType);
        return formatter.parse(strTime);
    }
    /**
     * Formatting and then parsing with the same pattern drops everything finer than the pattern.
     * With "yyyy/MM/dd" the result is midnight of that day in the default time zone.
     */
    private Date longToDate(long currentTime, String formatType) throws ParseException {
        Date dateOld = new Date(currentTime); // 根据long类型的毫秒数生命一个date类型的时间
        String sDateTime = dateToString(dateOld, formatType); // 把date类型的时间转换为string
        Date date = stringToDate(sDateTime, formatType); // 把String类型转换为Date类型
        return date;
    }
    /**
     * Colours the DatePicker's selection dividers. The casts require the spinner layout, where the
     * first child is a LinearLayout whose first child holds the NumberPickers.
     */
    private void setDatePickerDividerColor(DatePicker datePicker, int color) {
// Divider changing:

        // 获取 mSpinners
        LinearLayout llFirst = (LinearLayout) datePicker.getChildAt(0);

        // 获取 NumberPicker
        LinearLayout mSpinners = (LinearLayout) llFirst.getChildAt(0);
        // Each NumberPicker's private mSelectionDivider field is found by reflection, made
        // accessible and replaced with a ColorDrawable of the given colour.
        for (int i = 0; i < mSpinners.getChildCount(); i++) {
            NumberPicker picker = (NumberPicker) mSpinners.getChildAt(i);

            Field[] numberPickerFields = NumberPicker.class.getDeclaredFields();
            for (Field field : numberPickerFields) {
                if (field.getName().equals("mSelectionDivider")) {
                    field.setAccessible(true);
                    try {
                        field.set(picker, new ColorDrawable(color));
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    // Stops searching the fields once the divider field has been handled; if no
                    // field has that name, the picker is left unchanged.
                    break;
                }
            }
        }

    }
}
