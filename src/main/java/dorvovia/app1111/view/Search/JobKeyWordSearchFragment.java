/*
 * Runs a keyword search screen: a text field that asks the server for suggestions as the user
 * types, a list of past searches, and, for one source value, a row of hot keywords. getInstance
 * stores the start text, result listener and source code in static fields, and onCreateView reads
 * them back. The source code picks which DataManager key holds the search history and whether hot
 * keywords appear. The history is kept as a Gson JSON list of strings under that key. Choosing a
 * suggestion or history entry, or pressing the keyboard action, reports the text to the listener
 * and, unless the source is 50, goes back.
 */
package dorvovia.app1111.view.Search;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.JobData.CompanyData;
import com.lorderel.api.data.JobData.KeywordData;
import com.lorderel.api.data.JobData.SearchData;
import com.lorderel.api.data.JobData.TopKeywordData;
import com.lorderel.function.connect.ConnectListener;
import com.lorderel.function.connect.ResultHttpData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dorvovia.app1111.InterViewCallback.HotKeyListener;
import dorvovia.app1111.InterViewCallback.ItemLstener;
import dorvovia.app1111.InterViewCallback.KeyWordListener;
import dorvovia.app1111.InterViewCallback.SearchRecordCallback;
import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.view.CustomView.HotKeySearchEdittext;
import dorvovia.app1111.view.Search.Data.HotKeyWordDataSet;
import dorvovia.app1111.view.Search.SearchAdapter.HotKeyAdapter;
import dorvovia.app1111.view.Search.SearchAdapter.KeywordAdapter;
import dorvovia.app1111.view.Search.SearchAdapter.SearchRecordAdapter;
import dorvovia.app1111.view.Search.SearchList.CompanySearchListFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implements ItemLstener for taps on suggestion rows and SearchRecordCallback for taps and deletes
 * on history rows; it also serves as the ConnectListener for the company request with action 20003
 * sent from onCreateView.
 */
public class JobKeyWordSearchFragment extends JobBaseFragment implements ItemLstener, SearchRecordCallback {

    /**
     * Static like keywordSearchBar, edittext and keyWordListener, so each getInstance call
     * overwrites the values for every instance, and the newest call wins.
     */
    private static int from;
    private static HotKeySearchEdittext keywordSearchBar;
    private static String edittext;
    private View view;
    private RecyclerView keywordResultList;
    /**
     * Starts true and is only read and written through the getter and setter below.
     */
    private boolean mShouldHideOnKeyboardClose = true;

    private HotKeyAdapter hotKeyAdapter;
    private ImageView removeKeyword;
    private TopKeywordData[] topKeywordData;
    private static KeyWordListener keyWordListener;
    /**
     * History storage key picked from the source code in onCreateView; it stays empty when the
     * source matches none of the four cases.
     */
    private String keyWorkType = "";
    /**
     * Current field text, updated on every change; the keyboard action saves it to history.
     */
    private String keyWork = "";
    private boolean showHotKey = false;
    private ImageView back;
    private RecyclerView keyCord;
    /**
     * Suggestions last given to getkeywordResult; ItemListener indexes into this list, so a tap
     * position maps to the newest result set.
     */
    private ArrayList<KeywordData> mKeywordDataLst = new ArrayList<>();
    /**
     * Pads the horizontal hot keyword row: the first item gets 44 on the left, the last gets 20
     * left and 44 right, the rest get 20 left. With three items itemCount is 2, so positions 0, 1
     * and 2 get (44,0,0,0), (20,0,0,0) and (20,0,44,0). With one item, position 0 equals itemCount
     * but the first branch wins, giving only the left 44.
     */
    private RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int itemCount = hotKeyAdapter.getItemCount() - 1;
            if (parent.getChildAdapterPosition(view) == 0)
                outRect.set(44, 0, 0, 0);
            else if (parent.getChildAdapterPosition(view) == itemCount)
                outRect.set(20, 0, 44, 0);
            else
                outRect.set(20, 0, 0, 0);
        }
    };

    public JobKeyWordSearchFragment() {
    }

    /**
     * Writes the arguments to static fields rather than a Bundle, so they must be set through this
     * method before the fragment's view is created; onCreateView reads them from there.
     */
    public static JobKeyWordSearchFragment getInstance(String editText, KeyWordListener listener, int backFrom) {
        JobKeyWordSearchFragment fragment = new JobKeyWordSearchFragment();
        edittext = editText;
        keyWordListener = listener;
        from = backFrom;
        return fragment;
    }

    @Override
    public boolean getAllowEnterTransitionOverlap() {
        return super.getAllowEnterTransitionOverlap();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // A missing hot keyword entry becomes an empty array, so the adapter and hotKeyListener
        // never receive null.
        topKeywordData = (TopKeywordData[]) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.HOT_KEYWORD);
        if (topKeywordData == null)
            topKeywordData = new TopKeywordData[0];

        // 設定搜尋記錄來源
        switch (from) {
            // Source 50 uses the main history key and is the only case that shows hot keywords; it
            // is also the only source that stays on this page after a pick.
            case 50:
                keyWorkType = SharedPreferencesKey.KEYWORD_RECORD_MAIN;
                showHotKey = true;
                break;
            case 51:
                keyWorkType = SharedPreferencesKey.KEYWORD_RECORD_JOB;
                showHotKey = false;
                break;
            case 52:
                keyWorkType = SharedPreferencesKey.KEYWORD_RECORD_WORK;
                showHotKey = false;
                break;
            case 53:
                keyWorkType = SharedPreferencesKey.KEYWORD_RECORD_COMPANY;
                showHotKey = false;
                break;
        }

        // The inflated view is cached, so when the fragment is shown again the layout, adapters
        // and listeners below are not built again; only the source switch above and the back
        // listener run on every call.
        if (this.view == null) {
            this.view = inflater.inflate(R.layout.job_search_keyword, container, false);

            keywordSearchBar = view.findViewById(R.id.keyword_search_bar_edit);
            RecyclerView hotKeyList = view.findViewById(R.id.hot_keyword_list);
            keywordResultList = view.findViewById(R.id.cardView_keyword_searching_list);
            removeKeyword = view.findViewById(R.id.remove_keyword);

            back = view.findViewById(R.id.ic_back);

            TextView clearKeyword = view.findViewById(R.id.clear_keyword);
            RelativeLayout hotListLayout = view.findViewById(R.id.hot_list_layout);

            // One row laid out horizontally, so the hot keywords scroll sideways in a single line.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(
                    getContext(),
                    1);
            gridLayoutManager.setOrientation(RecyclerView.HORIZONTAL);

            keyCord = view.findViewById(R.id.record);
            keyCord.setLayoutManager(new LinearLayoutManager(getBaseActivity()));

            // 設定LayoutManager
            keywordResultList.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
            keywordResultList.setItemAnimator(new DefaultItemAnimator());

            if (!showHotKey) {
                hotListLayout.setVisibility(View.GONE);
            } else {
                hotKeyList.setLayoutManager(gridLayoutManager);
                hotKeyList.setItemAnimator(new DefaultItemAnimator());
                hotKeyAdapter = new HotKeyAdapter(
                        getBaseActivity(),
                        topKeywordData, hotKeyListener);
                hotKeyList.addItemDecoration(itemDecoration);
                hotKeyList.setAdapter(hotKeyAdapter);
                hotListLayout.setVisibility(View.VISIBLE);
            }

            // 依來源設定搜尋紀錄
            String keywordRecord = (String) DataManager.getInstance(getBaseActivity()).getData(keyWorkType, true);
            // Starts as an empty list so a missing record or a parse failure still gives the
            // history adapter a list.
            ArrayList<String> tmp = new ArrayList<>();

            try {
                if (keywordRecord != null)
                    tmp = new Gson().fromJson(keywordRecord, new TypeToken<List<String>>() {
                    }.getType());

            } catch (Exception e) {
                e.printStackTrace();
            }

            SearchRecordAdapter searchRecordAdapter = new SearchRecordAdapter(getBaseActivity(), tmp, null, this);
            keyCord.setAdapter(searchRecordAdapter);
            //抓由previous search bar 傳進來的搜索字眼

            keywordSearchBar.setText(edittext);
            // Places the cursor after the passed-in text.
            keywordSearchBar.setSelection(keywordSearchBar.getText().length());
            keyWork = keywordSearchBar.getText().toString();

            if (!keywordSearchBar.getText().toString().isEmpty()) {
                removeKeyword.setVisibility(View.VISIBLE);
                // The saved tab position decides the request, defaulting to TAB_JOB when nothing
                // is stored; only TAB_COMPANY asks for companies.
                int getTabPosition = DataManagerKey.TAB_JOB;
                if (DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.SEARCH_TABPOSITION) != null) {
                    getTabPosition = (int) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.SEARCH_TABPOSITION);
                }
                if (getTabPosition != DataManagerKey.TAB_COMPANY) {
                    // Keyword suggestions for the start text use action 0 with an inline listener;
                    // a return code of -2 shows no failure dialog.
                    ApiManager.getInstance().getKeywordsList(0, keywordSearchBar.getText().toString(), new ConnectListener() {
                        @Override
                        public void onResult(ResultHttpData resultHttpData) {
                            if (resultHttpData != null && resultHttpData.getRtnCode() == 200) {
                                KeywordData[] keywordData = (KeywordData[]) resultHttpData.getRtnData();
                                ArrayList<KeywordData> keywordDataArrayList = new ArrayList<>(Arrays.asList(keywordData));
                                getkeywordResult(keywordDataArrayList);

                            } else {
                                if (resultHttpData != null && resultHttpData.getRtnCode() != -2)
                                    showResultFailDialog(resultHttpData.getRtnCode());
                            }

                        }
                    });
                } else {
                    SearchData searchData = new SearchData();
                    searchData.setHistoryType(SearchData.Group.COMPANY);
                    searchData.setFieldSort(1);
                    searchData.setKeyword(keywordSearchBar.getText().toString());
                    // The company request uses action 20003 and this fragment as listener, so the
                    // reply arrives in onResult below and company names are turned into
                    // KeywordData there.
                    ApiManager.getInstance().getCompanyDataList(20003, searchData, 1, this);
                }

            } else {
                removeKeyword.setVisibility(View.GONE);
                keywordResultList.setVisibility(View.GONE);
            }

            //點除去搜索字眼
            removeKeyword.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendFireBaseandGAEvent(getString(R.string.event_search_keyword_clear), "click", false);
                    // Emptying the field also triggers onTextChanged with empty text, which sends
                    // an empty string to the listener.
                    keywordSearchBar.setText("");
                    removeKeyword.setVisibility(View.GONE);//隱藏可除去圖示
                    keywordResultList.setVisibility(View.GONE);//隱藏搜索列表
                }
            });

            //清除搜索紀錄
            clearKeyword.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores an empty JSON list under the current key and hides the history list;
                    // the adapter itself is not refilled here.
                    removeAllRecord(keyWorkType);
                    keyCord.setVisibility(View.GONE);
                }
            });

            // UI設置

            keywordSearchBar.requestFocus();
            // Opens the soft keyboard for the focused search field.
            InputMethodManager manager = (InputMethodManager) keywordSearchBar.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            keywordSearchBar.setSearchView(this);
            keywordSearchBar.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // For any source except 50, goes back before saving keyWork to history;
                    // saveKeyWordRecode also sends the text to the listener.
                    if (from != 50) {
                        gotoBack();
                    }
                    saveKeyWordRecode(keyWorkType, keyWork);
                    return true;
                }
            });
            keywordSearchBar.setOnKeyImeChangeListener(new HotKeySearchEdittext.OnKeyImeChange() {
                @Override
                public void onKeyIme(int keyCode, KeyEvent event) {

                }
            });

            keywordSearchBar.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(final CharSequence s, int start, int before, int count) {

                    // Kept in sync so the keyboard action and new KeywordAdapter instances use the
                    // latest text.
                    keyWork = s.toString();

                    if (!s.toString().isEmpty()) {
                        keywordResultList.setVisibility(View.VISIBLE);
                        removeKeyword.setVisibility(View.VISIBLE);//出現可除去圖示
                        int getTabPosition = DataManagerKey.TAB_JOB;
                        if (DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.SEARCH_TABPOSITION) != null) {
                            getTabPosition = (int) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.SEARCH_TABPOSITION);
                        }
                        if (getTabPosition != DataManagerKey.TAB_COMPANY) {
                            // Typed text uses action 20095, unlike the start request, which uses
                            // action 0.
                            ApiManager.getInstance().getKeywordsList(20095, s.toString(), new ConnectListener() {
                                @Override
                                public void onResult(ResultHttpData resultHttpData) {
                                    if (resultHttpData != null && resultHttpData.getRtnCode() == 200) {
                                        KeywordData[] keywordData = (KeywordData[]) resultHttpData.getRtnData();
                                        ArrayList<KeywordData> keywordDataArrayList = new ArrayList<>(Arrays.asList(keywordData));
                                        // The TextWatcher receives the field's live Editable, so
                                        // this check at reply time keeps a late reply from
                                        // refilling the list after the field was emptied.
                                        if (!s.toString().isEmpty()) {
                                            getkeywordResult(keywordDataArrayList);
                                        }
                                    } else {
                                        if (resultHttpData != null && resultHttpData.getRtnCode() != -2)
                                            showResultFailDialog(resultHttpData.getRtnCode());
                                    }

                                }
                            });
                        } else {
                            SearchData searchData = new SearchData();
                            searchData.setHistoryType(SearchData.Group.COMPANY);
                            searchData.setFieldSort(1);
                            searchData.setKeyword(s.toString());
                            // Company names are mapped into KeywordData so the same KeywordAdapter
                            // can show them; a reply with null data leaves the list unchanged.
                            ApiManager.getInstance().getCompanyDataList(0, searchData, 1, new ConnectListener() {
                                @Override
                                public void onResult(ResultHttpData resultHttpData) {
                                    if (resultHttpData.getRtnCode() == 200) {
                                        if (resultHttpData.getRtnData() != null) {
                                            CompanyData[] companyData = (CompanyData[]) resultHttpData.getRtnData();
                                            ArrayList<KeywordData> keywordDataArrayList = new ArrayList<>();
                                            for (int i = 0; i < companyData.length; i++) {
                                                KeywordData d = new KeywordData();
                                                d.setKeyword(companyData[i].getCompanyName());
                                                keywordDataArrayList.add(d);
                                            }
                                            if (!s.toString().isEmpty()) {
                                                getkeywordResult(keywordDataArrayList);
                                            }
                                        }
                                    } else {
                                        if (resultHttpData.getRtnCode() != -2)
                                            showResultFailDialog(resultHttpData.getRtnCode());
                                    }
                                }
                            });
                        }
                    } else {
                        // Empty text is reported to the listener at once, with no request, and
                        // both the clear icon and the result list are hidden.
                        keyWordListener.KeyWordListener(s.toString());
                        removeKeyword.setVisibility(View.GONE);//隱藏可除去圖示
                        keywordResultList.setVisibility(View.GONE);//隱藏搜索列表
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }

        // Set outside the cached-view block, so it is attached on every onCreateView call.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoBack();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        // The page event name is assigned before the base onResume runs.
        mFireBaseEvent = getBaseActivity().getString(R.string.event_search_keyword_page);
        super.onResume();
        getBaseActivity().noTitle();

        // Redraws the history rows each time the page resumes.
        if (keyCord != null && keyCord.getAdapter() != null) {
            keyCord.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard using the focused view's window token, or the search field's token
        // when nothing has focus.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getBaseActivity().getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getBaseActivity().getCurrentFocus().getWindowToken(), 0);
        } else {
            imm.hideSoftInputFromWindow(keywordSearchBar.getWindowToken(), 0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static field only while it still points to this instance's field, so a field
        // held by a newer instance is kept.
        if (view != null && keywordSearchBar == view.findViewById(R.id.keyword_search_bar_edit)) {
            keywordSearchBar = null;
        }
    }

    /**
     * Stores the list for ItemListener and, only while the fragment has a Context, replaces the
     * adapter with one built from the current keyWork. When no Context is present, mKeywordDataLst
     * is still updated but the screen is not.
     */
    private void getkeywordResult(ArrayList<KeywordData> arrayOfKeywords) {
        mKeywordDataLst = arrayOfKeywords;

        if (getContext() != null) {
            KeywordAdapter keywordAdapter = new KeywordAdapter(getBaseActivity(), keyWork, arrayOfKeywords, this);
            keywordResultList.setAdapter(keywordAdapter);
        }
    }

    /**
     * Clearing the text goes through onTextChanged, so the listener gets an empty string and the
     * result list is hidden.
     */
    static void changetablayout() {
        if (keywordSearchBar != null) {
            keywordSearchBar.setText("");
        }
    }

    public boolean getShouldHideOnKeyboardClose() {
        return mShouldHideOnKeyboardClose;
    }

    public void setShouldHideOnKeyboardClose(boolean mShouldHideOnKeyboardClose) {
        this.mShouldHideOnKeyboardClose = mShouldHideOnKeyboardClose;
    }

    @Override
    public void onResult(ResultHttpData resultHttpData) {
        super.onResult(resultHttpData);
        // Only action 20003 is handled here; other actions go no further than super.onResult.
        switch (resultHttpData.getAction()) {
            case 20003:
                if (resultHttpData.getRtnCode() == 200) {
                    if (resultHttpData.getRtnData() != null) {
                        CompanyData[] companyData = (CompanyData[]) resultHttpData.getRtnData();

                        ArrayList<KeywordData> keywordDataArrayList = new ArrayList<>();
                        for (CompanyData companyData1 : companyData) {
                            KeywordData keyword = new KeywordData();
                            keyword.setKeyword(companyData1.getCompanyName());
                            keywordDataArrayList.add(keyword);
                        }

                        getkeywordResult(keywordDataArrayList);

                    }
                } else {
                    if (resultHttpData.getRtnCode() != -2)
                        showResultFailDialog(resultHttpData.getRtnCode());
                }
                break;
        }
    }

    /**
     * Drops the oldest entries from the front until fewer than five remain. A list of 6 loses two
     * and ends at 4; a list of 5 loses one; a list of 4 is unchanged. The caller then appends one,
     * so a saved history holds at most five.
     */
    private void checkResultSize(List<String> s) {
        if (s.size() >= 5) {
            s.remove(0);
            if (s.size() >= 5)
                checkResultSize(s);
        }
    }

    /**
     * Turns the tapped hot keyword's name and value params into a company SearchData, sorted with
     * field 1, and opens CompanySearchListFragment. It also sends two analytics events, the second
     * carrying the position.
     */
    public HotKeyListener hotKeyListener = new HotKeyListener() {
        @Override
        public void HotKeyListener(int position) {
            sendFireBaseandGAEvent(getString(R.string.event_search_keyword), "click", true);
            sendFireBaseandGAEvent(String.format(getString(R.string.event_search_keyword_index), position), "click", false);
            SearchData searchData = new SearchData();
            for (int i = 0; i < topKeywordData[position].getParams().size(); i++)
                HotKeyWordDataSet.setValue(getContext(),
                        searchData,
                        SearchData.Group.COMPANY,
                        topKeywordData[position].getParams().get(i).getName(),
                        topKeywordData[position].getParams().get(i).getValue());
            searchData.setFieldSort(1);
            CompanySearchListFragment f = CompanySearchListFragment.getInstance(searchData, true);
            gotoNextPage(f);
        }
    };

    /**
     * The first argument is the storage key and the second the search text. The listener is told
     * first; every earlier copy of the text is removed, with i-- so adjacent copies are not
     * skipped; the list is trimmed; and the text is appended as the newest entry. When nothing was
     * stored yet, the new list holds only this text. A parse or storage exception is printed and
     * the record is not saved.
     */
    public void saveKeyWordRecode(String keyword, String keywordName) {

        keyWordListener.KeyWordListener(keywordName);
        String keywordRecord = (String) DataManager.getInstance(getBaseActivity()).getData(keyword, true);
        ArrayList<String> tmp = new ArrayList<>();
        try {
            if (keywordRecord != null) {
                tmp = new Gson().fromJson(keywordRecord, new TypeToken<List<String>>() {
                }.getType());
                for (int i = 0; i < tmp.size(); i++) {
                    if (tmp.get(i).equals(keywordName)) {
                        tmp.remove(i);
                        i--;
                    }
                }
                checkResultSize(tmp);
            }

            tmp.add(keywordName);
            String gsonHistoryString = new Gson().toJson(tmp);
            DataManager.getInstance(getBaseActivity()).setData(keyword, gsonHistoryString, true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns an empty list when nothing is stored under the key.
     */
    public ArrayList<String> setRecordList(String keyword) {
        ArrayList<String> recordList = new ArrayList<>();
        String keywordRecord = (String) DataManager.getInstance(getBaseActivity()).getData(keyword, true);
        if (keywordRecord != null) {
            recordList = new Gson().fromJson(keywordRecord, new TypeToken<List<String>>() {
            }.getType());
        }
        return recordList;
    }

    /**
     * Reads the stored list again and removes by position, so the index must be valid for the
     * stored list. With nothing stored the list is empty, and any index throws
     * IndexOutOfBoundsException.
     */
    public void removeRecord(String keyword, int index) {
        ArrayList<String> record = setRecordList(keyword);
        record.remove(index);

        String gsonHistoryString = new Gson().toJson(record);
        DataManager.getInstance(getBaseActivity()).setData(keyword, gsonHistoryString, true);

    }

    public void removeAllRecord(String keyword) {
        ArrayList<String> record = new ArrayList<>();
        String gsonHistoryString = new Gson().toJson(record);
        DataManager.getInstance(getBaseActivity()).setData(keyword, gsonHistoryString, true);
    }

    @Override
    public void ItemListener(int position) {
        // Same order as the keyboard action: go back unless the source is 50, then save and report
        // the chosen suggestion.
        if (from != 50) {
            gotoBack();
        }
        saveKeyWordRecode(keyWorkType, mKeywordDataLst.get(position).getKeyword());
    }

    @Override
    public void SearchRecordDeleteCallback(int position) {
        removeRecord(keyWorkType, position);
    }

    @Override
    public void SearchRecordCallback(int position) {
        // Re-reads the stored history and uses the tapped position in it. Setting the field text
        // triggers onTextChanged, and its search request, before the listener is given the same
        // text.
        ArrayList<String> tmp = new ArrayList<>();
        String keywordRecord = (String) DataManager.getInstance(getBaseActivity()).getData(keyWorkType, true);

        if (keywordRecord != null) {
            tmp = new Gson().fromJson(keywordRecord, new TypeToken<List<String>>() {
            }.getType());
        }
        keywordSearchBar.setText(tmp.get(position));
        if (from != 50) {
            gotoBack();
        }
        keyWordListener.KeyWordListener(tmp.get(position));
    }

}
