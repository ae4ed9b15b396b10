/*
 * Runs a step-by-step picker: a row of tabs over one content area that, per tab, shows a single-
 * or multiple-choice list, a keyboard layout, a date picker or a calendar. setData(list, listener)
 * opens the first info lacking a list id as the current tab; in chain mode (isOption) a row whose
 * item carries a child TabPickerInfo appends that child as the next tab. dataCallBack stores each
 * tab's result in mTabPickerDataArray at the tab's index and hands the array to the listener when
 * no step remains. mHistoryArray, mTabSelectPosition and the tab row's children share one index,
 * and tapping an earlier tab trims every tab after it.
 */
package com.lorderel.CustomLib.view.TabPicker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CalendarView;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.lorderel.CustomLib.R;
import com.lorderel.CustomLib.view.Keyboard.KeyboardLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Acts as the click listener for the check and clear buttons and as the item-click listener of the
 * shared list; tab taps go through tabOnClickListener instead.
 */
public class TabPickerView extends RelativeLayout implements View.OnClickListener, AdapterView.OnItemClickListener  {
    private static final String TAG = TabPickerView.class.getName();
    
    private LinearLayout mTabLayout;
    private LinearLayout mViewLayout;
    private LinearLayout mMainLayout;
    private LinearLayout mAdViewLayout;
    private LinearLayout mAdView;
    private TextView mToolbar;
    private ListView mListView;
    private CalendarView mCalendarView;
    private DatePicker mDatePicker;
    private ImageButton mCheckButton;
    private ImageButton mClearButton;
    private TextView mAdText;
    private ImageButton mAdClearButton;
    private LayoutInflater mInflater;
    /**
     * Set true by the single-choice case of checkTypeView and false by the multiple-choice case;
     * other types leave it as it was. onItemClick submits a row at once only when it is true.
     */
    private boolean isSlngle =  false;
    /**
     * Chain mode flag read by dataCallBack: when true a result either opens a child tab or ends
     * the chain with onDataArrayReceive; when false the per-tab callback runs and setData moves on
     * to the next info in the list.
     */
    private boolean isOption =  false;
    /**
     * Toggle for the not-matter row in multiple mode: the first tap on that row clears the other
     * picks and flips this to false, so the next tap on it unchecks it and flips it back.
     */
    private boolean isNomatter =  true;
    /**
     * When false, getView skips the child-info check, so rows never get the pick-count suffix.
     */
    private boolean isShow =  true;
    /**
     * Total mode: setData first gathers every child selection, the check button shows for every
     * type, and onSendOutClick returns all selections through mTotalDataArray instead of the
     * per-type result.
     */
    private boolean bSetTotalData = false;
    /**
     * When true, checktabList empties every child info's select list before saving the picks on
     * screen.
     */
    private boolean isNeedClean = false;
    /**
     * Zero width with weight 1, so each tab takes an equal share of the tab row.
     */
    private LinearLayout.LayoutParams mLayoutParams;
    /**
     * Applied to the list in checkTypeView each time a tab's content is set up.
     */
    private LinearLayout.LayoutParams mLayoutParams2;
    private MyListAdapter mListAdapter;
    /**
     * Holds only the info of the latest multiple-choice tab, rebuilt in setTablist; onSendOutClick
     * maps checked positions to its rows.
     */
    private ArrayList<TabPickerInfo> mListViewArray = new ArrayList<TabPickerInfo>();
    /**
     * Infos behind each tab, by the same index as mTabLayout's children; it starts as a shallow
     * clone of the caller's list, so the info objects are shared with the caller.
     */
    private ArrayList<TabPickerInfo> mHistoryArray = new ArrayList<TabPickerInfo>();
    /**
     * Rebuilt by checkDataSelect; callers clear it first because checkDataSelect only appends.
     */
    private ArrayList<TabPickerData> mTotalDataArray = new ArrayList<TabPickerData>();//for total click.
    /**
     * Result of each tab at the tab's index; dataCallBack overwrites the slot when it exists and
     * appends otherwise.
     */
    private ArrayList<TabPickerData> mTabPickerDataArray = new ArrayList<TabPickerData>();//if Tab List.
    private KeyboardLayout mKeyboard;
    /**
     * Marks that no list row has been chosen yet; compared against mListSelectPosition.
     */
    public static final int NULL_POSITION = -1;
    /**
     * Index of the tab being handled, used to index mHistoryArray, mTabPickerDataArray and the tab
     * row alike.
     */
    private int mTabSelectPosition = -1;
    /**
     * Row last tapped in single mode; it is not reset when tabs change and decides whether
     * dataCallBack follows a child info.
     */
    private int mListSelectPosition = -1;
    /**
     * Cap on picks in multiple lists; -1 turns the check off, and checktabList lowers it by the
     * picks already made.
     */
    private int mListViewMaxCount = -1;
    private TabPickerListener mTabPickListenerAll;
    /**
     * Time in milliseconds of the day tapped on the calendar on API 22 and below, read when the
     * check button submits; only used once datechanged is true.
     */
    private long getdateforSamsung = 0;
    private boolean datechanged = false;
    /**
     * Cap applied in onItemClick's second check; -1 disables it.
     */
    private int mSingleListMaxCount = -1;
    /**
     * Number of saved picks a multiple list opened with, set in setTablist; both cap checks add it
     * to their maximum, raising the cap by those opening picks.
     */
    private int listNowSelectCount = 0;
    /**
     * Added to the single-list cap in onItemClick; it starts at 0.
     */
    private int otherlistCount = 0;
    /**
     * Info last passed to setTablist; checkTypeView's keyboard case and keyboardSubmit read its
     * finish, empty and minimum-size settings.
     */
    private TabPickerInfo pickerInfo;
    
    /**
     * Read by getView on each row draw, so rows already drawn change only after the adapter is
     * notified.
     */
    public void setListItemView(boolean bshow) {
        isShow = bshow;
    }
    
    /**
     * Caches a row's child views; getView stores it as the row's tag so recycled rows skip
     * findViewById.
     */
    public static class ViewHolder {
        ImageView mListImage;
        TextView mListTextView;
        View mListItemView;
        RelativeLayout mainlayout;
    }

	/**
	 * Constructor used for inflation from XML; all child views are looked up at once in setupView.
	 */
	public TabPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupView();
	}

	private void setupView() {
		// Inflates the layout into this view, so the findViewById calls below search this view's
		// own children.
		inflate(getContext(), R.layout.view_tablistview, this);
		mTabLayout = (LinearLayout) findViewById(R.id.tabLayout);
		mMainLayout = (LinearLayout) findViewById(R.id.main_layout);
		mAdViewLayout = (LinearLayout) findViewById(R.id.ad_view_layout);
		mAdView = (LinearLayout) findViewById(R.id.ad_view_content);
		mViewLayout = (LinearLayout) findViewById(R.id.viewLayout);
		mToolbar = (TextView) findViewById(R.id.toolbar_title);
		mAdText = (TextView) findViewById(R.id.ad_text);
		mAdClearButton = (ImageButton) findViewById(R.id.ad_clear_btn);
		mCheckButton = (ImageButton)findViewById(R.id.check_btn);
        mClearButton = (ImageButton)findViewById(R.id.clear_btn);
		mInflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE );
		mLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
		mLayoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
		// The check and clear buttons get this view as their listener here; checkTypeView later
		// resets the check button's listener per type.
		mCheckButton.setOnClickListener(this);
		mClearButton.setOnClickListener(this);
		mListView = (ListView)findViewById(R.id.tablistview_list);
		mCalendarView = (CalendarView)findViewById(R.id.calendarview);
		mDatePicker = (DatePicker)findViewById(R.id.datepicker);
	}

	/* Normally ,client will enter this method. */
	public void setData(ArrayList<TabPickerInfo> arrayList, TabPickerListener listener) {
        // The listener is stored first because setData can call onDataArrayReceive at once, when
        // the last info already has a list id.
        mTabPickListenerAll = listener;
	    // In total mode, existing child selections are gathered into mTotalDataArray before the
	    // first tab is shown.
	    if (bSetTotalData) {
	        checkDataSelect(arrayList);
        }
	    
	    setData(arrayList);
    }
	
	/**
	 * For each row that has a child info with a non-empty select list, appends one TabPickerData:
	 * its position is that select list, its data the row itself, and its nested list holds the
	 * picked child rows. Example: a child with select [0, 2] yields a nested list of child rows 0
	 * and 2. Rows without a child or without picks are skipped, and nothing is cleared first.
	 */
	private void checkDataSelect(ArrayList<TabPickerInfo> arrayList) {
        for (TabPickerInfo mTabPickerInfo : arrayList) {
            if (mTabPickerInfo.getListData() == null) {
                continue;
            }
            
            for (int i = 0; i < mTabPickerInfo.getListData().size(); i++) {
                if (mTabPickerInfo.getListData().get(i).getTabPickerInfo() == null) {
                    continue;
                }
                
                if (mTabPickerInfo.getListData().get(i).getTabPickerInfo().getSelect() == null ||
                    mTabPickerInfo.getListData().get(i).getTabPickerInfo().getSelect().size() == 0) {
                    continue;
                }
                
                ArrayList<TabPickerData> mTabPickerDataLists = new ArrayList<TabPickerData>();
                TabPickerData mTabPickerData = new TabPickerData();
                mTabPickerData.setPosition(mTabPickerInfo.getListData().get(i).getTabPickerInfo().getSelect());
                mTabPickerData.setData(mTabPickerInfo.getListData().get(i));
                
                for (int j = 0; j < mTabPickerData.getPosition().size(); j++) {
                    TabPickerData mTabPickerDataList = new TabPickerData();
                    mTabPickerDataList.setData(mTabPickerInfo.getListData().get(i).getTabPickerInfo().getListData().get(mTabPickerData.getPosition().get(j)));
                    mTabPickerDataLists.add(mTabPickerDataList);
                    // The same list object is set again on each pass, so once the loop ends it
                    // holds every picked child row.
                    mTabPickerData.setTabPickerData(mTabPickerDataLists);
                }
                
                mTotalDataArray.add(mTabPickerData);
            }
        }
    }
	
	/**
	 * Null input does nothing. Otherwise the list becomes the history and the first info without a
	 * list id is opened as a tab; dataCallBack calls this again with mHistoryArray to move on to
	 * the next unopened info.
	 */
	private void setData(ArrayList<TabPickerInfo> arrayList) {
		if (arrayList != null) {
		    // Each row overwrites isOption, so the flag reflects only the last row of the last
		    // info that has rows: an info whose last row has no child turns chain mode off even if
		    // earlier rows had children.
		    for (int i = 0; i < arrayList.size(); i++) {
		        if (arrayList.get(i).getListData() == null) {
		            continue;
		        }
		        
                for (int j = 0; j < arrayList.get(i).getListData().size(); j++) {
                    if (arrayList.get(i).getListData().get(j).getTabPickerInfo() != null) {
                        isOption = true;
                    } else {
                        isOption =  false;
                    }
                }
            }
		    
            mMainLayout.setVisibility(View.VISIBLE);
            // clone is shallow, so later setListId and clear calls act on the caller's info
            // objects.
            mHistoryArray = (ArrayList<TabPickerInfo>) arrayList.clone();
			// Example with three infos: if ids 0 and 1 are set and the third is null, i reaches 2
			// and the null check opens it with id 2; if the third already has an id, every step is
			// filled and the collected results go to the listener instead.
			for (int i = 0; i < arrayList.size(); i++) {
				if (i == arrayList.size() -1 && arrayList.get(i).getListId() != null) {
					mTabPickListenerAll.onDataArrayReceive(mTabPickerDataArray);
					break;
				}
				TabPickerInfo mData = arrayList.get(i);
				if (mData.getListId() == null) {
					// The list id doubles as the tab's view id, which checktabList reads back as
					// the tab index.
					mData.setListId(i);
					mTabSelectPosition = i;
					setTablist(mData);
					break;
				}
			}
		}
	}
	
	/* Return value,will enter this method. */
	private void setData(TabPickerInfo pickerData) {
		// Appends a child info as the next tab; isOption is forced true so its result is again
		// handled as a chain step.
		if (pickerData != null) {
			isOption = true;
	        mHistoryArray.add(pickerData);
	        // The new tab's id is the child count before it is added, so it equals the index it
	        // will take (two tabs already shown gives id 2). The select position is that same
	        // index, the new tab.
	        mTabSelectPosition = mTabLayout.getChildCount();
	        pickerData.setListId(mTabLayout.getChildCount());
			setTablist(pickerData);
		}
	}
	
	/**
     * for total click.
     * @param isClick
     */
    public void setTotalData(boolean isClick) {
        // Only later calls see the flag, since setData and checkTypeView read it when they run.
        bSetTotalData = isClick;
    }
    
    public void setNeedClean(boolean needClean) {
        isNeedClean = needClean;
    }
	
    /**
     * Creates one tab for pickerData, sets up the content area for its type, and appends the tab.
     * pickerInfo is assigned first because checkTypeView's keyboard case reads it.
     */
    @SuppressWarnings("deprecation")
    private void setTablist(TabPickerInfo pickerData) {
    	pickerInfo = pickerData;
        View mView = mInflater.inflate(R.layout.view_custom_tab, null);
        mView.setLayoutParams(mLayoutParams);
        FrameLayout mLayout = (FrameLayout) mView.findViewById(R.id.tablayout);
        TextView mTabtext = (TextView) mView.findViewById(R.id.tabtext);
        checkTypeView(pickerData.getType());
        // The tab's frame gets the list id as its view id so tabOnClickListener can recover the
        // tab index from it.
        mLayout.setId(pickerData.getListId());
        mLayout.setOnClickListener(tabOnClickListener);
        
        // A single list gets a fresh adapter and re-checks the rows saved in its select list, so
        // reopening a tab shows earlier picks.
        if (pickerData.getType() ==TabPickerType.TAB_PICKER_TYPE_LIST_SINGLE) {
        	mListAdapter =  new MyListAdapter(getContext(), pickerData);
			mListView.setAdapter(mListAdapter);
			if (pickerData.getSelect() != null) {
			    for (int i = 0; i < pickerData.getSelect().size(); i++) {
                    mListView.setItemChecked(pickerData.getSelect().get(i),true);
                }
            }
		} else if (pickerData.getType() ==TabPickerType.TAB_PICKER_TYPE_LIST_MULTIPLE) {
		    // A multiple list replaces mListViewArray with just this info and records how many
		    // picks it opens with in listNowSelectCount.
		    mListViewArray = new ArrayList<TabPickerInfo>();
        	mListViewArray.add(pickerData);
			mListAdapter =  new MyListAdapter(getContext(), pickerData);
			mListView.setAdapter(mListAdapter);
			if (pickerData.getSelect() != null) {
			    listNowSelectCount = pickerData.getSelect().size();
			    for (int i = 0; i < pickerData.getSelect().size(); i++) {
                    mListView.setItemChecked(pickerData.getSelect().get(i),true);
                }
            }
		} else if (pickerData.getType() ==TabPickerType.TAB_PICKER_TYPE_LIST_CALCULATOR) {
		    // The keyboard tab starts with a fixed placeholder label until a value is submitted.
		    mTabtext.setText("請填寫");
		} else if (pickerData.getType() == TabPickerType.TAB_PICKER_TYPE_LIST_CALENDAR) {
			// A saved date (non-zero) is shown; otherwise the calendar opens at the current time
			// minus 5000 ms.
			if (pickerData.getSelectDate() != 0) {
                mCalendarView.setDate(pickerData.getSelectDate());
            } else {
                mCalendarView.setDate(System.currentTimeMillis() - 5000);
            }
		    
		    // Only on API 23 and up, where a day tap submits at once, the calendar gets limits:
		    // the max date when one is set, and a min date 5000 ms before now, which keeps today
		    // selectable but blocks earlier days.
		    if (!isLOLLIPOPDevice()) {
                if (pickerData.getMaxDate() != 0) {
                    mCalendarView.setMaxDate(pickerData.getMaxDate());
                }
                
                mCalendarView.setMinDate(System.currentTimeMillis() - 5000);
            }
		}
        
        mToolbar.setText(String.valueOf(pickerData.getToolbartitle()));
        // Runs before the new tab is added, so only tabs already in the row get their underline
        // updated.
        checkTabSelect();
        mTabLayout.addView(mView);
        
        // Saved picks are checked again after the tab is added, for every type, on whatever
        // adapter the list holds.
        if (pickerData.getSelect() != null) {
            for (int i = 0; i < pickerData.getSelect().size(); i++) {
                mListView.setItemChecked(pickerData.getSelect().get(i),true);
            }
        }
        
        // An info with the finish flag shows the check button even for types whose case in
        // checkTypeView hid it.
        if (pickerData.getFinish()) {
            mCheckButton.setVisibility(View.VISIBLE);
        }
    }
	
	/**
	 * Shows the underline of each tab whose view is in the selected state and hides it on the
	 * rest.
	 */
	private void checkTabSelect() {
		for (int i = 0; i < mTabLayout.getChildCount(); i++) {
			if (mTabLayout.getChildAt(i).isSelected()) {
				mTabLayout.getChildAt(i).findViewById(R.id.tabline).setVisibility(View.VISIBLE);
			} else {
				mTabLayout.getChildAt(i).findViewById(R.id.tabline).setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Hides every content view and the check button, then shows only what the given type needs.
	 * Any exception is printed and swallowed, stopping setup where it failed.
	 */
	private void checkTypeView(int viewType) {
        try {
            if (mKeyboard != null) {
                mKeyboard.setVisibility(View.GONE);
            }
        	mListView.setVisibility(View.GONE);
            mDatePicker.setVisibility(View.GONE);
            mCalendarView.setVisibility(View.GONE);
            mCheckButton.setVisibility(View.GONE);
            mListView.setLayoutParams(mLayoutParams2);
            
            switch (viewType) {
            case 1: //SINGLE
                // Single choice: a row tap in onItemClick submits at once, so no check button is
                // shown.
                isSlngle = true;
                mListView.setVisibility(View.VISIBLE);
                mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                mListView.setVerticalScrollBarEnabled(false);
                mListView.setOnItemClickListener(this);
                break;
            case 2://MULTIPLE
                // Multiple choice: picks are collected until the check button sends them.
                isSlngle = false;
                mListView.setVisibility(View.VISIBLE);
                mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                mListView.setVerticalScrollBarEnabled(false);
                mListView.setOnItemClickListener(this);
                mCheckButton.setVisibility(View.VISIBLE);
                mCheckButton.setOnClickListener(this);
                break;
            case 3: // keyboard input
                // Any earlier keyboard is removed and a new one built, so no input carries over
                // between keyboard tabs.
                if (mKeyboard != null) {
                    mViewLayout.removeView(mKeyboard);
                }
                // The check button submits the keyboard value only when the info has the finish
                // flag; otherwise its listener is removed.
                if (mCheckButton != null && pickerInfo.getFinish()) {
                    mCheckButton.setOnClickListener(this);
                } else {
                    mCheckButton.setOnClickListener(null);
                }
                mKeyboard = new KeyboardLayout(getContext());
                mKeyboard.cleanEditText();
                mKeyboard.setLayoutType(0);
                // Reads the keyboard settings from mHistoryArray at mTabSelectPosition, so that
                // index must point at the info being shown before this runs; setData and
                // checktabList set it first.
                if (mHistoryArray.get(mTabSelectPosition).getCustomKeyboardData() != null) {
                    keyboardValueSet(mHistoryArray.get(mTabSelectPosition).getCustomKeyboardData());
                }
                mKeyboard.setOnClickListenerCallback(keyboardOnClickListener);
                mViewLayout.addView(mKeyboard);
                break;
            case 4: // date picker
                // Date picker: the value is read only when the check button is pressed, in
                // datePickerGetDate.
                mDatePicker.setVisibility(View.VISIBLE);
                mCheckButton.setVisibility(View.VISIBLE);
                mCheckButton.setOnClickListener(this);
                break;
            case 5: // calendar
                // On API 22 and below the calendar sits right under the tab row with no margins
                // and gets a check button, because a day tap there only records the date; on newer
                // versions a day tap submits directly.
                if (isLOLLIPOPDevice()) {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mCalendarView.getLayoutParams());
                    params.setMargins(0,0,0,0);
                    params.addRule(RelativeLayout.BELOW, R.id.tabLayout);
                    mCalendarView.setLayoutParams(params);
                    mCalendarView.setShowWeekNumber(false);
                    mCheckButton.setVisibility(View.VISIBLE);
                    mCheckButton.setOnClickListener(this);
                }
                mCalendarView.setVisibility(View.VISIBLE);
                mCalendarView.setOnDateChangeListener(onDateChangeListener);
                break;
            }
            
            // In total mode every type shows the check button, so the combined selections can
            // always be sent.
            if (bSetTotalData) {
                mCheckButton.setVisibility(View.VISIBLE);
                mCheckButton.setOnClickListener(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	
	/**
	 * Builds the current tab's result for the check button, by type. In total mode the type is
	 * ignored: the list's checked rows become the tab's select list and mTotalDataArray is rebuilt
	 * from the whole history and sent. Exceptions are printed and swallowed, so a failing step
	 * sends nothing.
	 */
	private void onSendOutClick(int viewType) {
        try {
            TextView mTabText = (TextView) mTabLayout.getChildAt(mTabSelectPosition).findViewById(R.id.tabtext);
            if (bSetTotalData) {
                if (mTotalDataArray != null) {
                    SparseBooleanArray mSparseBooleanArray = mListView.getCheckedItemPositions();
                    ArrayList<Integer> finishList  = new ArrayList<Integer>();
                    for (int i = 0; i < mListAdapter.getCount(); i++) {
                        if (mSparseBooleanArray.get(i)) {
                            finishList.add(i);
                        }
                    }
                    mHistoryArray.get(mTabSelectPosition).setSelect(finishList);
                    mTotalDataArray.clear();
                    checkDataSelect(mHistoryArray);
                    mTabPickListenerAll.onDataArrayReceive(mTotalDataArray);
                }
            } else if (viewType == TabPickerType.TAB_PICKER_TYPE_LIST_MULTIPLE){
                // Checked positions are mapped to rows of the info in mListViewArray; only each
                // row's number and text are copied, with no child info.
                SparseBooleanArray myspa = mListView.getCheckedItemPositions();
                ArrayList<TabListData> myMultipleArr = new ArrayList<TabListData>();

                ArrayList<Integer> myPositionArr = new ArrayList<Integer>();
                for (TabPickerInfo mTabPickerInfo :mListViewArray){
                    for (int i = 0;i < mTabPickerInfo.getListData().size(); i++){
                        if(myspa.get(i))
                        {
                            TabListData mTabListData = new TabListData(mTabPickerInfo.getListData().get(i).getDatanum() , mTabPickerInfo.getListData().get(i).getDataString(),null);
                            myMultipleArr.add(mTabListData);
                        }
                    }
                }
                
            	// Positions are collected a second time with isItemChecked so the callback also
            	// gets their indexes.
            	for (int i = 0; i < mListView.getCount(); i++) {
					if (mListView.isItemChecked(i)) {
						myPositionArr.add(i);
					}
				}
            	
                // The tab shows the first pick with the count, e.g. three picks starting with row
                // text A give A(3); with no picks get(0) throws, the catch below takes it and
                // nothing is sent.
                mTabText.setText(myMultipleArr.get(0).getDataString() + "(" + myMultipleArr.size() + ")");

                TabPickerData mTabPickerData = new TabPickerData();
                mTabPickerData.setData(myMultipleArr);
                mTabPickerData.setPosition(myPositionArr);
                dataCallBack(mTabPickerData, false);
            } else if (viewType == TabPickerType.TAB_PICKER_TYPE_LIST_CALCULATOR) {
            	// The keyboard's first field goes through the same single-value checks as the
            	// keyboard's own submit.
            	keyboardSubmit(true, mKeyboard.getEdittextfirst(), "");
            } else if (viewType == TabPickerType.TAB_PICKER_TYPE_LIST_DATEPICKER) {
                datePickerGetDate();
            } else if (viewType == TabPickerType.TAB_PICKER_TYPE_LIST_CALENDAR) {
            	Date date;

                // Uses the day recorded by the calendar listener on API 22 and below, or the
                // current time minus 5000 ms if no day was tapped.
                if (datechanged) {
                	date = new Date(getdateforSamsung);
                } else {
                	date = new Date(System.currentTimeMillis() - 5000);
                }

                //create formatter (use a pattern)
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");

                // Formatting, parsing and formatting again with yyyy/MM/dd yields the same string
                // as one format call: a four-digit year and zero-padded month and day,
                // slash-separated.
                final Date date_for_format = formatter.parse(formatter.format(date));
                //Format date.
                String dateString = formatter.format(date_for_format);

                TabPickerData mTabPickerData = new TabPickerData();
                mTabPickerData.setData(new TabListData(0, dateString, null));
                // Chain mode is turned off so dataCallBack takes the per-tab path and then
                // advances to the next info.
                isOption = false;
                dataCallBack(mTabPickerData,true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	/**
	 * Handles a row tap. The list always belongs to the last tab, so the position is reset to it
	 * first; two optional caps may undo the tap, then single mode submits the row while multiple
	 * mode only handles the not-matter row.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	    ArrayList<Integer> selectList = new ArrayList<Integer>();
        mTabSelectPosition = mTabLayout.getChildCount()-1;
        Integer notMatterPosition = mHistoryArray.get(mTabSelectPosition).getNotMatterPosition();
        TextView mTabText = (TextView) mTabLayout.getChildAt(mTabSelectPosition).findViewById(R.id.tabtext);
        TabPickerData mTabPickerData = new TabPickerData();
        // Example with mListViewMaxCount 2 and listNowSelectCount 0: a tap that makes 4 rows
        // checked gives 3 > 2 and is undone, one that makes 3 checked is kept.
        if (mListViewMaxCount != -1 && mListView.getCheckedItemCount()-1 > mListViewMaxCount + listNowSelectCount) {
            mListView.setItemChecked(position, false);
            mListAdapter.notifyDataSetChanged();
            return;
        } else if (mSingleListMaxCount != -1) {
             // The not-matter row excludes the others: tapping it leaves it as the only check,
             // tapping another row unchecks it, before the cap is tested.
             if (notMatterPosition != null) {
                if (notMatterPosition.equals(position)) {
                    mListView.clearChoices();
                    mListView.setItemChecked(position, true);
                } else {
                    mListView.setItemChecked(notMatterPosition, false);
                }
            }
            
            // Example with mSingleListMaxCount 1 and both other counts 0: a second checked row
            // gives 2 > 1 and is undone.
            if (mListView.getCheckedItemCount() > mSingleListMaxCount + listNowSelectCount + otherlistCount) {
                mListView.setItemChecked(position, false);
                mListAdapter.notifyDataSetChanged();
                return;
            }
        }
        
        if (isSlngle) {
            // Recording the row lets dataCallBack check whether it opens a child tab.
            mListSelectPosition = position;
            mTabPickerData.setData(mListAdapter.getItem(position));
            selectList.add(position);
            mTabPickerData.setPosition(selectList);
            mTabText.setText(mListAdapter.getItem(position).getDataString());
            dataCallBack(mTabPickerData,true);
        } else {
            // Tapping another row while the not-matter row is checked unchecks it and resets the
            // toggle.
            if (notMatterPosition != null) {
                if (notMatterPosition.equals(position) && isNomatter) {
                    mListView.clearChoices();
                    mListView.setItemChecked(position, true);
                    isNomatter = false;
                } else {
                    mListView.setItemChecked(notMatterPosition, false);
                    isNomatter = true;
                }
            }
        }
        
        // Redraws rows so getView recolors them from the new checked state.
        mListAdapter.notifyDataSetChanged();
    }
	
        /**
         * -1, the start value, turns this cap off.
         */
        public void setListViewMaxCount(int Count){
            mListViewMaxCount = Count;
        }

        /**
         * -1 turns this cap off; the not-matter handling in onItemClick's cap branch also runs
         * only while it is set.
         */
        public void setSinglelistMaxCount(int count) {
            mSingleListMaxCount = count;
        }

        /**
         * Routes one tab's result. In chain mode the result is stored at the tab index and either
         * a child info opens as the next tab or the whole array goes to onDataArrayReceive; these
         * paths return early, skipping the per-tab callback and label update. Otherwise the tab's
         * own callback runs, its label may change, the result is stored and setData(mHistoryArray)
         * opens the next info without a list id or sends the array when none is left.
         */
        private void dataCallBack(TabPickerData mTabPickerData, boolean mIsText) {
            if (mTabPickerData == null) {
                return;
            }

            // Read before the chain branch, but used only on the non-chain path.
            TabSingleCallBack tabPickListener = mHistoryArray.get(mTabSelectPosition).getTabPickListener();
            try {
                // An exception inside this block is printed and control falls through to the
                // non-chain path below.
                if (isOption) {
                    if (mHistoryArray.get(mTabSelectPosition).getListData() != null && mListSelectPosition != NULL_POSITION) {
                        if (mHistoryArray.get(mTabSelectPosition).getListData().get(mListSelectPosition).getTabPickerInfo() != null) {
                            // Example with the tab at index 1: a size of 1 appends, so the result
                            // lands at index 1; a size of 3 overwrites index 1.
                            if (mTabPickerDataArray != null && mTabPickerDataArray.size() > mTabSelectPosition) {
                                mTabPickerDataArray.set(mTabSelectPosition, mTabPickerData);
                            } else {
                                mTabPickerDataArray.add(mTabPickerData);
                            }
                            // The chosen row's child becomes the next tab; setData(TabPickerInfo)
                            // moves mTabSelectPosition to it.
                            setData(mHistoryArray.get(mTabSelectPosition).getListData().get(mListSelectPosition).getTabPickerInfo());
                            return;
                        } else {
    //						when last tab enter.
                            if (mTabPickerDataArray != null && (mTabPickerDataArray.size()-1 >= mTabSelectPosition)) {
                                mTabPickerDataArray.set(mTabSelectPosition, mTabPickerData);
                            } else {
                                mTabPickerDataArray.add(mTabPickerData);
                            }

                            // The chosen row has no child, so the chain ends and all results are
                            // sent.
                            mTabPickListenerAll.onDataArrayReceive(mTabPickerDataArray);
                            return;
                        }
                    }

                    // A child info without rows (keyboard or date) ends the chain in its own slot.
                    if (mTabPickerDataArray.size() > mTabSelectPosition) {
                        mTabPickerDataArray.set(mTabSelectPosition, mTabPickerData);
                    } else {
                        mTabPickerDataArray.add(mTabPickerData);
                    }
                    mTabPickListenerAll.onDataArrayReceive(mTabPickerDataArray);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Non-chain path: the tab's own callback, when one is set, receives just this result.
            if (tabPickListener != null) {
                tabPickListener.onDataReceive(mTabPickerData);
            }
            
            //For text change.
            if (mIsText && mTabLayout.getChildAt(mTabSelectPosition) != null) {
                TextView mTabText = (TextView) mTabLayout.getChildAt(mTabSelectPosition).findViewById(R.id.tabtext);
                // Data is either a list of rows (multiple choice) or one row; a list shows its
                // first row's text.
                if (ArrayList.class.isInstance(mTabPickerData.getdata())) {
                    mTabText.setText(((ArrayList<TabListData>)mTabPickerData.getdata()).get(0).getDataString());
                } else {
                    mTabText.setText(((TabListData)mTabPickerData.getdata()).getDataString());
                }
            }
            
            // With an empty history nothing more happens; otherwise the result is stored and
            // setData moves on, sending the array when the last info already has an id.
            if (mHistoryArray.size() != 0) {
                if (mTabPickerDataArray.size() > mTabSelectPosition) {
                    mTabPickerDataArray.set(mTabSelectPosition, mTabPickerData);
                } else {
                    mTabPickerDataArray.add(mTabPickerData);
                }

                setData(mHistoryArray);

                if (mListAdapter != null) {
                    mListAdapter.notifyDataSetChanged();
                }
            }
        }
        
        /**
         * In chain mode with a chosen row that has a child, copies the list's current checked rows
         * into that child's select list, so they come back when the child is reopened and feed
         * getView's count suffix. Errors are printed and ignored.
         */
        @SuppressWarnings("unchecked")
        public void checkItemSelect() {
            try {
                if (mListSelectPosition != NULL_POSITION && mHistoryArray.get(mTabSelectPosition).getListData() != null && mHistoryArray.get(mTabSelectPosition).getListData().get(mListSelectPosition).getTabPickerInfo() != null) {
                    SparseBooleanArray mSparseBooleanArray = mListView.getCheckedItemPositions();
                    ArrayList<Integer> finishList  = new ArrayList<Integer>();
                    for (int i = 0; i < mListAdapter.getCount(); i++) {
                        if (mSparseBooleanArray.get(i)) {
                            finishList.add(i);
                        }
                    }

                    mHistoryArray.get(mTabSelectPosition).getListData().get(mListSelectPosition).getTabPickerInfo().setSelect(finishList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
	/**
	 * The check button submits the last tab by its info's type; the clear button resets the view
	 * before telling the listener it was dismissed.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.check_btn) {
	        mTabSelectPosition = mTabLayout.getChildCount()-1;
			onSendOutClick(mHistoryArray.get(mTabSelectPosition).getType());
		} else if (id == R.id.clear_btn) {
		    dissMiss();
 			mTabPickListenerAll.onTabDismiss();
		}
	}
	
	/**
	 * With checkGeneral true, value1 must be non-empty unless the info allows empty, and at least
	 * getMinSize characters when that is non-zero; a failed check shows a toast and sends nothing.
	 * Otherwise both values are required and sent joined by a comma, e.g. 12 and 34 become 12,34.
	 */
	private void keyboardSubmit(boolean checkGeneral, String value1, String value2) {
    	if (checkGeneral) {
    		TabPickerData mTabPickerData = new TabPickerData();
    		if (!pickerInfo.isCansetempty() && value1.isEmpty()) {
				Toast.makeText(getContext(), getContext().getString(R.string.please_import_value), Toast.LENGTH_SHORT).show();
    			return;
    		} else if (pickerInfo.getMinSize() != 0 && value1.length() < pickerInfo.getMinSize()){
				Toast.makeText(getContext(), getContext().getString(R.string.please_import_values, pickerInfo.getMinSize()), Toast.LENGTH_SHORT).show();
                return;
            }

    		mTabPickerData.setData(new TabListData(0, value1, null));
    		dataCallBack(mTabPickerData,true);
    	} else {
    		TabPickerData mTabPickerData = new TabPickerData();
            if (value1.isEmpty() || value2.isEmpty()) {
				Toast.makeText(getContext(), getContext().getString(R.string.please_import_value), Toast.LENGTH_SHORT).show();
    			return;
    		}

            mTabPickerData.setData(new TabListData(0, value1 + "," + value2, null));
            dataCallBack(mTabPickerData,true);
    	}
	}
	
	/**
	 * Applies each entry in order to the current keyboard, so later entries override earlier ones;
	 * mKeyboard must already exist, as checkTypeView's keyboard case ensures. A max number of 0
	 * leaves setMaxNum uncalled, and exceptions are caught without output.
	 */
	public void keyboardValueSet(ArrayList<CustomKeyboard> arrayList) {
		try {
			for (CustomKeyboard keyboardData : arrayList) {
				mKeyboard.setLayoutType(keyboardData.getkeyBoardtype());
				mKeyboard.setEditTextSize(keyboardData.getKeyboardEditMaxSize());
				mKeyboard.setEditTextHint(keyboardData.getKeyBoardTextHint());
				mKeyboard.setEditText(keyboardData.getKeyBoardText());
				mKeyboard.creatButtonCustom(keyboardData.getCustomButton(), keyboardData.getCustomButtonText(), keyboardData.getImageId(), 1 ,keyboardData.getKeyBoardOnClickListener());
				
				if (keyboardData.getMaxNum() != 0) {
					mKeyboard.setMaxNum(keyboardData.getMaxNum());
				}
			}
		} catch (Exception e) {
			e.getStackTrace();
		}
		
	}
	
	/**
	 * The two-value submit goes through the pair check in keyboardSubmit, the single-value one
	 * through the general checks.
	 */
	private KeyboardLayout.OnClickListenerCallback keyboardOnClickListener =  new KeyboardLayout.OnClickListenerCallback() {
		
		@Override
		public void onClickSubmit(String value1, String value2) {
			keyboardSubmit(false, value1, value2);
		}
		
		@Override
		public void onClickGeneralSubmit(String value1) {
			keyboardSubmit(true, value1, "");
		}
	};

	/**
	 * Tab taps go to checktabList with the tapped frame, whose id is the tab index.
	 */
	private OnClickListener tabOnClickListener = new OnClickListener(){
		@Override
		public void onClick(View v) {
            checktabList(v);
		}
	};
	
	/**
	 * DatePicker months start at 0, hence the +1; values are joined with slashes without
	 * zero-padding, unlike the calendar's yyyy/MM/dd, so month index 2 gives 3.
	 */
	private void datePickerGetDate() {
		int year = mDatePicker.getYear();
        int month = mDatePicker.getMonth() + 1;
        int day = mDatePicker.getDayOfMonth();
        TabPickerData mTabPickerData = new TabPickerData();
        mTabPickerData.setData(new TabListData(0, year + "/" + month + "/" + day,null));
        dataCallBack(mTabPickerData,true);
	}
	
	/**
	 * Returns to a tapped tab: saves the picks on screen, reloads that tab's list and type, and
	 * removes every tab after it.
	 */
	public void checktabList(View v) {
		if (mListViewMaxCount != -1) {
			// Lowers the cap by the picks made beyond the opening ones: with a cap of 2, no
			// opening picks and 3 checked rows it becomes 2 + 0 - 2 = 0.
			mListViewMaxCount = mListViewMaxCount + listNowSelectCount - (mListView.getCheckedItemCount()-1);
		}
		
		mTabSelectPosition = v.getId();
		v.findViewById(R.id.tabline).setVisibility(View.VISIBLE);

		// Only in chain mode with a chosen row are the current picks saved into the child info via
		// checkItemSelect.
		if (isOption && mListSelectPosition != NULL_POSITION) {
			if (isNeedClean) {
				for (int i = 0; i < mHistoryArray.size(); i++) {
					if (mHistoryArray.get(i).getListData() != null) {
						for (int h = 0; h < mHistoryArray.get(i).getListData().size(); h++) {
							if (mHistoryArray.get(i).getListData().get(h).getTabPickerInfo() != null) {
								if (mHistoryArray.get(i).getListData().get(h).getTabPickerInfo().getSelect() != null) {
									mHistoryArray.get(i).getListData().get(h).getTabPickerInfo().getSelect().clear();
								}
							}
						}
					}
				}
			}
			
		    checkItemSelect();
		}
		
		mToolbar.setText(String.valueOf(mHistoryArray.get(mTabSelectPosition).getToolbartitle()));
		try {
			// Only when a list adapter exists is it replaced by one for the tapped tab, with that
			// tab's saved rows re-checked.
			if (mListAdapter != null) {
				mListAdapter = new MyListAdapter(getContext(), mHistoryArray.get(mTabSelectPosition));
				mListView.setAdapter(mListAdapter);
				if (mHistoryArray.get(mTabSelectPosition).getSelect() != null) {
		            for (int i = 0; i < mHistoryArray.get(mTabSelectPosition).getSelect().size(); i++) {
		                mListView.setItemChecked(mHistoryArray.get(mTabSelectPosition).getSelect().get(i),true);
		            }
		        }
				mListAdapter.notifyDataSetChanged();
			}

			// Removes later tabs from the last one back, so each index still matches mHistoryArray
			// during removal; their ids are cleared so setData treats them as unopened, and in
			// chain mode their infos are dropped because a row tap appends the child again.
			for (int i = mTabLayout.getChildCount() -1; i > mTabSelectPosition; i--) {
				if (mTabLayout.getChildAt(i) != null) {
					mTabLayout.removeViewAt(i);
					mHistoryArray.get(i).setListId(null);
					if (isOption) {
						mHistoryArray.remove(i);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Runs after the trimming, so the content area matches the tapped tab's type.
		checkTypeView(mHistoryArray.get(mTabSelectPosition).getType());
	}
	
	/**
	 * Clears each info and result object (the info objects are the caller's, shared through the
	 * shallow clone), empties all lists, removes the tabs and hides the main layout;
	 * mTabSelectPosition goes to 0.
	 */
	public void dissMiss() {
        for (TabPickerInfo mTabPickerInfo : mHistoryArray) {
        	mTabPickerInfo.clear();
        }
        for (TabPickerData mTabPickerData : mTabPickerDataArray) {
        	mTabPickerData.clear();
        }
            
        mHistoryArray.clear();
        mTabPickerDataArray.clear();
        mTotalDataArray.clear();
        mTabSelectPosition = 0;
        mTabLayout.removeAllViews();
        mListView.clearChoices();
        mListView.setAdapter(null);
        mMainLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the extra view area with the given view and text; the clear button removes that view
     * and hides the area, and each call replaces its listener, so it removes only the latest view.
     */
    public void addAdView(final View view, String text) {
        mAdViewLayout.setVisibility(View.VISIBLE);
        mAdView.addView(view);
        mAdText.setText(text);
        mAdClearButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mAdText.setText("");
                mAdView.removeView(view);
                mAdViewLayout.setVisibility(View.GONE);
            }
        });
    }
	
	/**
	 * Feeds the list the rows of one TabPickerInfo and colors each row by its checked state and
	 * the list's choice mode.
	 */
	public class MyListAdapter extends BaseAdapter {
        private TabPickerInfo mData;
        private LayoutInflater inflater;
        private Context mContext;
        /**
         * When it holds infos, getCount and getItem use the first one's rows, since their loops
         * return on the first pass; otherwise they use mData.
         */
        private ArrayList<TabPickerInfo> mArrayList;
        
        public MyListAdapter(Context context, TabPickerInfo mData) {
            this.mContext = context;
            this.mData = mData;
            inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE );
        }
        
        /**
         * Returns 0 when mData has no rows.
         */
        @Override
        public int getCount() {
        	if (mArrayList != null && mArrayList.size() != 0) {
        		for (TabPickerInfo mTabPickerInfo : mArrayList) {
        			return mTabPickerInfo.getListData().size();
        		}
        	} else if (mData.getListData() != null) {
        		return mData.getListData().size();
			}
        	return 0;
        }
        
        @Override
        public long getItemId(int position) {
            return position;
        }
        
        @Override
         public TabListData getItem(int position) {
        	if (mArrayList != null && mArrayList.size() != 0) {
            	for (TabPickerInfo mTabPickerInfo : mArrayList) {
            		return mTabPickerInfo.getListData().get(position);
            	}
            } else if (mData != null) {
            	return mData.getListData().get(position);
            }
        	return null;
        }
        
        /**
         * Rows are recycled through the ViewHolder tag. Red text marks a picked row: in multiple
         * mode the image shows, in single mode the item marker does. With isShow on, a row whose
         * child is a multiple list with picks shows the marker and the pick count, e.g. Name(2),
         * whatever its own checked state.
         */
        @Override
        @SuppressLint("SetTextI18n")
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder mHolder = null;
            View mView = null;
            
            if (convertView == null) {
                mHolder = new ViewHolder();
                mView = inflater.inflate(R.layout.list_custom_old_tablist, null);
                mHolder.mListImage = (ImageView)mView.findViewById(R.id.listimgview);
                mHolder.mListTextView = (TextView)mView.findViewById(R.id.listtextview);
                mHolder.mListItemView = mView.findViewById(R.id.listitemview);
                mHolder.mainlayout = (RelativeLayout)mView.findViewById(R.id.mainlayout);
                mView.setTag(mHolder);
            } else {
                mView = convertView;
                mHolder = (ViewHolder)convertView.getTag();
            }
            
			// Sets the plain label first; the branches below may add the count suffix.
			mHolder.mListTextView.setText(getItem(position).getDataString());
			
			if (isShow) {
				if (mData.getListData().get(position).getTabPickerInfo() != null) {
			        if (mData.getListData().get(position).getTabPickerInfo().getSelect() != null && mData.getListData().get(position).getTabPickerInfo().getSelect().size() != 0 && mData.getListData().get(position).getTabPickerInfo().getType() ==TabPickerType.TAB_PICKER_TYPE_LIST_MULTIPLE) {
			        	mHolder.mListItemView.setVisibility(View.VISIBLE);
				        mHolder.mListTextView.setText(getItem(position).getDataString() + "("+ String.valueOf(mData.getListData().get(position).getTabPickerInfo().getSelect().size()) + ")");
				        mHolder.mListTextView.setTextColor(getResources().getColor(R.color.list_item_red));
					} else {
						mHolder.mListTextView.setText(getItem(position).getDataString());
						if (mListView.isItemChecked(position) && mListView.getChoiceMode() ==ListView.CHOICE_MODE_MULTIPLE) {
					        mHolder.mListImage.setVisibility(View.VISIBLE);
							mHolder.mListItemView.setVisibility(View.GONE);
							mHolder.mListTextView.setTextColor(getResources().getColor(R.color.list_item_red));
						} else if (mListView.isItemChecked(position) && mListView.getChoiceMode() ==ListView.CHOICE_MODE_SINGLE){
							mHolder.mListImage.setVisibility(View.GONE);
					        mHolder.mListItemView.setVisibility(View.VISIBLE);
							mHolder.mListTextView.setTextColor(getResources().getColor(R.color.list_item_red));
						}else {
							mHolder.mListImage.setVisibility(View.GONE);
					        mHolder.mListItemView.setVisibility(View.GONE);
							mHolder.mListTextView.setTextColor(getResources().getColor(R.color.list_item_no_select));
						}
					}
		        } else {
		        	if (mListView.isItemChecked(position) && mListView.getChoiceMode() ==ListView.CHOICE_MODE_MULTIPLE) {
				        mHolder.mListImage.setVisibility(View.VISIBLE);
						mHolder.mListItemView.setVisibility(View.GONE);
						mHolder.mListTextView.setText(getItem(position).getDataString());
						mHolder.mListTextView.setTextColor(getResources().getColor(R.color.list_item_red));
					} else {
						mHolder.mListTextView.setText(getItem(position).getDataString());
						mHolder.mListImage.setVisibility(View.GONE);
				        mHolder.mListItemView.setVisibility(View.GONE);
						mHolder.mListTextView.setTextColor(getResources().getColor(R.color.list_item_no_select));
					}
				}
			} else {
				if (mListView.isItemChecked(position) && mListView.getChoiceMode() ==ListView.CHOICE_MODE_MULTIPLE) {
			        mHolder.mListImage.setVisibility(View.VISIBLE);
					mHolder.mListItemView.setVisibility(View.GONE);
					mHolder.mListTextView.setTextColor(getResources().getColor(R.color.list_item_red));
				} else if (mListView.isItemChecked(position) && mListView.getChoiceMode() ==ListView.CHOICE_MODE_SINGLE) {
					mHolder.mListImage.setVisibility(View.GONE);
			        mHolder.mListItemView.setVisibility(View.VISIBLE);
					mHolder.mListTextView.setTextColor(getResources().getColor(R.color.list_item_red));
				} else {
					mHolder.mListImage.setVisibility(View.GONE);
			        mHolder.mListItemView.setVisibility(View.GONE);
			        mHolder.mListTextView.setTextColor(getResources().getColor(R.color.list_item_no_select));
				}
			}
            
            return mView;
        }
    }

    /**
     * On API 22 and below a day tap only records the day for the check button; on newer versions
     * it builds year/month/day, turns chain mode off and submits at once.
     */
    private CalendarView.OnDateChangeListener onDateChangeListener = new CalendarView.OnDateChangeListener() {

        @Override
        public void onSelectedDayChange(@NonNull CalendarView view, int year, int month, int dayOfMonth) {
    	    if (isLOLLIPOPDevice()) {
    	        datechanged = true;
                Calendar calendar = Calendar.getInstance();
                // Calendar.getInstance starts at the current time and set changes only year, month
                // and day, so the stored time keeps the current time of day.
                calendar.set(year, month, dayOfMonth);
                getdateforSamsung = calendar.getTime().getTime();
            } else {
            	final TabPickerData mTabPickerData = new TabPickerData();
            	// The month is zero-based here too, hence the +1.
            	final String date = year + "/" + (month + 1 ) + "/" + dayOfMonth;
            	mTabPickerData.setData(new TabListData(0, date, null));
            	isOption = false;
            	dataCallBack(mTabPickerData,true);
			}
        }
    };

    /**
     * True on API 22 and below, where the calendar waits for the check button.
     */
    private static boolean isLOLLIPOPDevice() {
        return islessthanAndroidVersions(22); // Android 5.1 (API 22) and below
    }

    //版本號小於等於bonusOS
    private static boolean islessthanAndroidVersions(int bonusOS) {
        // True when the device's API level is at or below the given one: 22 gives true on API 22
        // and false on 23.
        if(Build.VERSION.SDK_INT <= bonusOS)
            return true;
        else return false;
    }
    
}
