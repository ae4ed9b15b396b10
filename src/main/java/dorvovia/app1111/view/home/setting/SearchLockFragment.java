/*
 * Lets the user pick a keyword for the "don't show these companies" list, or replace an existing
 * one. Typing two or more characters sends a company search request. onResult shows the matches in
 * a RecyclerView through CompanyLockAdapter, whose item taps come back through LockCallBack. Each
 * chosen keyword is confirmed in a dialog and then handled by updateLock, which sends the whole
 * list, with the new keyword, as an update request. The current list, edit keyword and mode are
 * static fields that newInstance fills before the fragment is built, so they are shared by every
 * instance.
 */
package dorvovia.app1111.view.home.setting;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.view.CustomDialog.CustomDialogCallBack;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.JobData.CollectResult;
import com.lorderel.api.data.JobData.CompanyKeywordHideData;
import com.lorderel.api.data.JobData.CorpHideData;
import com.lorderel.function.connect.ResultHttpData;

import dorvovia.app1111.InterViewCallback.LockCompanyCallBack;
import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.home.setting.settingAdapter.CompanyLockAdapter;

import java.util.ArrayList;

/**
 * 不看關鍵字 view
 */
public class SearchLockFragment extends JobBaseFragment {
    private RecyclerView mSearchLockList;
    private EditText mEditLockText;
    private LinearLayout mSearchListLayout;
    private RelativeLayout mEditBackLayout;
    private ImageView mClearSearchBtn;
    private TextView mLockCountText;
    /**
     * The list as it was when the screen opened; updateLock reads it but never changes it, and
     * sends a modified copy instead.
     */
    private static ArrayList<CorpHideData> mDataList;
    private static String mEditKeyword;
    /**
     * Chooses between adding a keyword (false) and replacing mEditKeyword (true); LockCallBack and
     * updateLock both branch on it.
     */
    private static boolean isEdit;

    /**
     * Add mode: copies the caller's list into the static state, so later changes to the caller's
     * list do not reach it.
     */
    public static SearchLockFragment newInstance(ArrayList<CorpHideData> mData) {
        mDataList = new ArrayList<>();
        mDataList.addAll(mData);
        isEdit = false;
        return new SearchLockFragment();
    }

    /**
     * 關鍵字編輯模式
     *
     * @param keyword 編輯的關鍵字
     */
    public static SearchLockFragment newInstance(ArrayList<CorpHideData> mData, String keyword) {
        mDataList = new ArrayList<>();
        mDataList.addAll(mData);
        mEditKeyword = keyword;
        isEdit = true;
        return new SearchLockFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.search_lock_layout, container, false);

        mEditLockText = view.findViewById(R.id.lock_company_edit);
        mEditLockText.addTextChangedListener(textWatcher);
        mSearchListLayout = view.findViewById(R.id.search_list_layout);
        mEditBackLayout = view.findViewById(R.id.lock_edit_layout);
        mLockCountText = view.findViewById(R.id.lock_valueText);

        ImageView backBtn = view.findViewById(R.id.lock_company_back);
        backBtn.setOnClickListener(v-> gotoBack());

        TextView mLockAllKeyword = view.findViewById(R.id.lock_all_keywords);
        mLockAllKeyword.setOnClickListener(v-> {
            if (mEditLockText != null && !mEditLockText.getText().toString().isEmpty()) {
                lockKeywords(mEditLockText.getText().toString().trim());
            }
        });

        mClearSearchBtn = view.findViewById(R.id.clear_lock_search);
        mSearchLockList = view.findViewById(R.id.lock_search_company_list);
        mSearchLockList.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        mSearchLockList.setItemAnimator(new DefaultItemAnimator());
        mSearchLockList.addItemDecoration(new DividerItemDecoration(getBaseActivity(), DividerItemDecoration.VERTICAL));

        mClearSearchBtn.setOnClickListener(v-> clearEditText());

        // In edit mode the old keyword is put into the field, and the text watcher then reacts to
        // it as if it had been typed.
        if (isEdit) {
            checkEditKeyWord(mEditKeyword);
        }
        sendFireBaseandGAEvent(getString(R.string.event_set_lock_company), "click", false);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        getBaseActivity().noTitle();
    }

    @Override
    public void onResult(ResultHttpData httpData) {
        super.onResult(httpData);
        if (httpData.getRtnCode() == 200) {
            if (httpData.getRtnData() == null) {
                return;
            }
            dismissProgressView();
            switch (httpData.getTag()) {
                case 20096: //搜尋公司
                    CompanyKeywordHideData mCompanyKeyword = (CompanyKeywordHideData) httpData.getRtnData();
                    setSearchListData(mCompanyKeyword);
                    break;
                case 20051: //更新不看公司清單
                    CollectResult mSaveResult = (CollectResult) httpData.getRtnData();
                    if (mSaveResult.isStatus()) {
                        sendFireBaseandGAEvent(getString(R.string.event_set_lock_company_success), "click", false);
                    }
                    showBaseSnackBar(mSaveResult.getMessage());
                    // Leaves the screen after any update answer, whether or not its status reports
                    // success; the snackbar carries the server's message either way.
                    gotoBack();
                    break;
            }
        }
    }

    @Override
    public boolean onFragmentBackPressed() {
        return super.onFragmentBackPressed();
    }

    /**
     * 對API 搜尋
     *
     * @param keyword - 關鍵字名稱
     */
    private void getSearchCompanyKeyWord(String keyword) {
        // Needs at least two characters and a logged-in user; otherwise nothing is requested and
        // the list area stays as it is.
        if (!keyword.isEmpty() && keyword.length() > 1 && getUserData() != null) {
            String mToken = getUserData().getUserID();
            showCustomProgressView(true);
            mSearchListLayout.setVisibility(View.VISIBLE);
            String mKeyword = Utils.encodeToUrlCode(keyword); //編碼網址
            ApiManager.getInstance().getCompanyKeywordsList(20096, mToken, mKeyword, this);
        }
    }

    /**
     * TextWatcher 變動監聽
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Every change that leaves two or more characters fires a new search. The length
            // counts spaces, so "a " passes here, but trimmed it is "a" and
            // getSearchCompanyKeyWord skips it, leaving only the highlight and the clear button.
            if (charSequence.length() > 1) {
                mEditBackLayout.setBackgroundColor(getBaseActivity().getResources().getColor(R.color.secondary_light_blue));
                mClearSearchBtn.setVisibility(View.VISIBLE);
                String mWords = mEditLockText.getText().toString().trim();
                getSearchCompanyKeyWord(mWords);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Undoes the onTextChanged state for zero or one character: the prompt text, white
            // background, empty list and hidden clear button. Typing "a" therefore shows no
            // results.
            if (editable.length() <= 1) {
                mLockCountText.setText(getBaseActivity().getString(R.string.set_want_lock_keywords));
                mEditBackLayout.setBackgroundColor(getBaseActivity().getResources().getColor(R.color.white));
                mSearchLockList.setAdapter(null);
                mClearSearchBtn.setVisibility(View.GONE);
                mSearchListLayout.setVisibility(View.GONE);
            }
        }
    };

    /**
     * 清除EditText
     */
    private void clearEditText() {
        // Setting an empty text also runs afterTextChanged, which resets the rest of the UI.
        mEditLockText.setText("");
        mSearchLockList.setAdapter(null);
        mSearchListLayout.setVisibility(View.GONE);
    }

    /**
     * 不看全部關鍵字
     */
    private void lockKeywords(final String keyword) {
        try {
            // Same two-character minimum as the search. The "lock all" button passes trimmed text,
            // so "  a " is rejected here even though it passed the button's non-empty check.
            if (keyword.isEmpty() || keyword.length() < 2) {
                return;
            }
            String title = getBaseActivity().getString(R.string.lock_keywords);
            String content = getBaseActivity().getString(R.string.sure_to_lock_1) + keyword + getBaseActivity().getString(R.string.sure_to_lock_2);
            //顯示訊息
            showCustomDialog(title, content, new CustomDialogCallBack() {
                @Override
                public void dataCallBack() {
                    updateLock(keyword);
                }

                @Override
                public void dataCallBack(String message) {

                }
            });
        } catch (Exception e) {
            // Any exception while building the dialog is swallowed, so the tap just does nothing.
            e.getStackTrace();
        }
    }

    /**
     * 取代不看公司關鍵字
     */
    private void switchKeyword(final String keyword) {
        String title = getBaseActivity().getString(R.string.lock_keywords);
        // Same dialog as lockKeywords, but worded as a replacement; confirming also goes through
        // updateLock, which removes mEditKeyword because isEdit is set.
        String content = "你確定要替換關鍵字為「" + keyword + getBaseActivity().getString(R.string.sure_to_lock_2);
        //顯示訊息
        showCustomDialog(title, content, new CustomDialogCallBack() {
            @Override
            public void dataCallBack() {
                updateLock(keyword);
            }

            @Override
            public void dataCallBack(String message) {

            }
        });
    }

    /**
     * 設置 RecyclerView
     */
    private void setSearchListData(CompanyKeywordHideData mCompanyKeyword) {
        // Tapping an item in the adapter returns its keyword through LockCallBack.
        CompanyLockAdapter searchAdapter = new CompanyLockAdapter(getBaseActivity(), mCompanyKeyword, LockCallBack);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FD860F"));
        //顏色樣式設置
        int size = mCompanyKeyword.getDataArrayList().size();
        try {
            // At 999 or more results a fixed message is shown, with characters 9 to 12 of that
            // string colored.
            if (size >= 999) {
                spannableStringBuilder.append(getBaseActivity().getString(R.string.search_more_999_counts));
                spannableStringBuilder.setSpan(foregroundColorSpan, 9, 12, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                mLockCountText.setText(spannableStringBuilder);
            } else if (size > 0) {
                spannableStringBuilder.append(getBaseActivity().getString(R.string.now_search_keyword_1))
                        .append(String.valueOf(size))
                        .append(getBaseActivity().getString(R.string.now_search_keyword_2));
                // The colored span starts at offset 6 and covers the count's digits. For 42
                // results "42" has length 2, so characters 6 to 8 are colored. With zero results
                // the count text is left as it was, but the list is still shown.
                spannableStringBuilder.setSpan(foregroundColorSpan, 6, (String.valueOf(size).length()) + 6, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                mLockCountText.setText(spannableStringBuilder);
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
        mSearchLockList.setVisibility(View.VISIBLE);
        mSearchLockList.setAdapter(searchAdapter);
    }

    /**
     * 不看公司清單列表
     */
    private LockCompanyCallBack LockCallBack = new LockCompanyCallBack() {
        @Override
        public void OnCompanyItemClick(String keyword) {
            // The same item tap replaces the edited keyword in edit mode and adds a new one
            // otherwise.
            if (isEdit) {
                switchKeyword(keyword);
            } else {
                lockKeywords(keyword);
            }
        }
    };

    /**
     * 檢查是否有在編輯關鍵字
     */
    private void checkEditKeyWord(String keyword) {
        // A null or empty edit keyword leaves the field blank, so edit mode then behaves like add
        // mode until the user types.
        if (keyword == null || keyword.isEmpty()) {
            return;
        }
        mEditLockText.setText(keyword);
    }

    /**
     * 更新不看公司
     */
    private void updateLock(String keyword) {
        if (mDataList == null || getUserData() == null) {
            return;
        }
        String mToken = getUserData().getUserID();
        // The loop reads mDataList and only the copy is changed, so an unsaved keyword never
        // enters mDataList and removing inside the loop does not throw
        // ConcurrentModificationException.
        ArrayList<CorpHideData> mData = new ArrayList<>(mDataList);
        try {
            for (CorpHideData data : mDataList) {
                // A keyword already in the list is never sent: the screen closes with a notice. In
                // edit mode, choosing the keyword being edited also lands here, because it is
                // still in mDataList.
                if (data.getCompanyKey().equals(keyword)) {//查詢是否有一樣的字串
                    gotoBack();
                    showBaseSnackBar(getBaseActivity().getString(R.string.lock_keyword_same));
                    return;
                }
                if (isEdit) {
                    // The edited keyword is dropped from the copy before the replacement is
                    // appended. For example, with [A, B], editing B and choosing C sends [A, C].
                    if (data.getCompanyKey().equals(mEditKeyword)) {
                        mData.remove(data);
                    }
                }
            }
            CorpHideData data = new CorpHideData();
            data.setCompanyKey(keyword);
            mData.add(data);
            String mLockList = getupdateString(mData);
            // The full list is sent in one request, and the reply comes back to onResult under tag
            // 20051.
            ApiManager.getInstance().updateCorpHide(20051, mToken, mLockList, this);
        } catch (Exception e) {
            e.getStackTrace();
        }
    }
}
