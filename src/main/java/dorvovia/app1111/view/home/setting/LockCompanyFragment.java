/*
 * Shows the user's list of hidden company keywords and lets them delete entries or open
 * SearchLockFragment to add or edit one. Creating the view requests the list (tag 20050); its
 * response fills mLockDataArray and calls setupDefultLayout. That method either shows the empty
 * state or binds the list to an adapter and requests a count (tag 20096), which decides whether
 * the add row stays visible. A delete, confirmed in a dialog, removes matching entries from
 * mLockDataArray in place and sends the remaining list (tag 20051); its response re-renders that
 * same list. All responses pass through onResult, which dismisses the progress view before
 * branching on the tag.
 */
package dorvovia.app1111.view.home.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.view.CustomDialog.CustomDialogCallBack;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.JobData.CollectResult;
import com.lorderel.api.data.JobData.CompanyKeywordHideData;
import com.lorderel.api.data.JobData.CorpHideData;
import com.lorderel.function.connect.ResultHttpData;

import dorvovia.app1111.InterViewCallback.LockCompanyDeleteAndEdit;
import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.R;
import dorvovia.app1111.view.home.setting.settingAdapter.LockCompanyDataAdapter;

import java.util.ArrayList;
import java.util.Arrays;

public class LockCompanyFragment extends JobBaseFragment {

    private LinearLayout mAddNewTradeData, mLockDataLayout;
    private RelativeLayout mNoDataLayout , mAddNewLockData;
    private RecyclerView mLockDataList;
    /**
     * Null until the first 20050 response; deletions change this same list object, which is also
     * passed to the adapter and to SearchLockFragment.
     */
    private ArrayList<CorpHideData> mLockDataArray;
    private TextView mTotalCountText;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.lock_company_layout, container, false);
        mAddNewTradeData = (LinearLayout)root.findViewById(R.id.add_trade_data_layout);
        mNoDataLayout = (RelativeLayout)root.findViewById(R.id.no_lock_data_layout);
        mAddNewLockData = (RelativeLayout)root.findViewById(R.id.add_lock_data_layout);
        mTotalCountText = (TextView)root.findViewById(R.id.locktotalCount);
        mLockDataLayout = (LinearLayout)root.findViewById(R.id.lock_data_layout);
        mLockDataList = (RecyclerView)root.findViewById(R.id.lock_data_list);
        mLockDataList.setLayoutManager(new LinearLayoutManager(getBaseActivity()));


        mAddNewTradeData.setOnClickListener(mOnClickListener);
        mAddNewLockData.setOnClickListener(mOnClickListener);
        ((ImageView)root.findViewById(R.id.back_press_icon)).setOnClickListener(view -> getBaseActivity().clearBackstack());
        getUserLockCompanys();

        return root;
    }

    @Override
    public void onResume()
    {
        this.mFireBaseEvent = this.getBaseActivity().getString(R.string.event_set_blockade_company);
        super.onResume();
    }

    /**
     * Both add controls hide the list and empty-state layouts, then open the search screen with
     * the current list, which is still null if the first load has not returned.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.add_trade_data_layout:
                case R.id.add_lock_data_layout:
                    mNoDataLayout.setVisibility(View.GONE);
                    mLockDataLayout.setVisibility(View.GONE);
                    gotoNextPage(SearchLockFragment.newInstance(mLockDataArray));
                    break;
            }
        }

    };

    /**
     * Adapter callbacks: delete asks for confirmation before changing the list; edit opens the
     * search screen for the chosen keyword.
     */
    private LockCompanyDeleteAndEdit deleteCallBack = new LockCompanyDeleteAndEdit() {
        @Override
        public void OnDelete(int position, String title) {
            if (mLockDataArray == null || mLockDataArray.size() == 0) {
                return;
            }

            // The loop walks this copy so entries can be removed from mLockDataArray without a
            // ConcurrentModificationException.
            ArrayList<CorpHideData> array = new ArrayList<CorpHideData>(mLockDataArray);
            // The dialog names the entry at position, but removal below matches on title instead.
            String keyword = mLockDataArray.get(position).getCompanyKey();
            showCustomDialog(getBaseActivity().getString(R.string.delete_keyword), getBaseActivity().getString(R.string.sure_to_del)+ keyword + getBaseActivity().getString(R.string.sure_to_lock_2), new CustomDialogCallBack() {
                @Override
                public void dataCallBack() {
                    try {
                        for (CorpHideData i : array) {
                            // Every entry whose key equals title is removed, so duplicates of a
                            // keyword all go at once.
                            if (i.getCompanyKey().equals(title)) {
                                mLockDataArray.remove(i);
                            }
                        }
                        updateDelKeyWord();
                    } catch (Exception e) {
                        e.getStackTrace();
                    }

                }

                @Override
                public void dataCallBack(String value) {

                }
            });

        }

        @Override
        public void OnEdit(int position, String title) {
            SearchLockFragment searchLockFragment = SearchLockFragment.newInstance(mLockDataArray, title);
            gotoNextPage(searchLockFragment);
        }
    };

    @Override
    public void onResult(ResultHttpData data) {
        super.onResult(data);
        // Progress is dismissed for every response, including failures and null data, before
        // anything else is checked.
        dismissProgressView();
        if (data.getRtnCode() == 200) {
            if (data.getRtnData() == null) {
                return;
            }

            switch (data.getTag()) {
                case 20050:
                    CorpHideData[] corpHideData = (CorpHideData[])data.getRtnData();
                    mLockDataArray = new ArrayList<CorpHideData>();
                    // A fresh list replaces any earlier one on each reload.
                    mLockDataArray.addAll(Arrays.asList(corpHideData));
                    setupDefultLayout(mLockDataArray);
                    break;
                case 20051:
                    CollectResult collectResult = (CollectResult)data.getRtnData();
                    showBaseSnackBar(collectResult.getMessage());
                    // The confirmation message is shown and the locally trimmed list is
                    // re-rendered; the list is not fetched again.
                    setupDefultLayout(mLockDataArray);
                    break;
                case 20096:
                    CompanyKeywordHideData companyKeywordHideData = (CompanyKeywordHideData)data.getRtnData();
                    if (mLockDataArray != null) {
                        // Example: a count of 5 with 5 entries listed hides the add row; a count
                        // of 6 with 5 entries shows it.
                        if (companyKeywordHideData.getCount() <= mLockDataArray.size()) {
                            mAddNewLockData.setVisibility(View.GONE);
                        } else {
                            mAddNewLockData.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
            }
        }
    }

    private void getUserLockCompanys() {
        if (getUserData() == null) {
            return;
        }
        String userId = getUserData().getUserID();

        showCustomProgressView(true);
        ApiManager.getInstance().getCorpHideList(20050, userId, this);
    }
    /**
     * An empty list shows only the no-data layout; otherwise it binds a new adapter, shows the
     * total and list, and then requests the count that may hide the add row again.
     */
    private void setupDefultLayout(ArrayList<CorpHideData> array) {
        try {
            // A null list throws here, and the exception is caught below, leaving the layouts
            // unchanged.
            if (array.size() == 0) {
                mNoDataLayout.setVisibility(View.VISIBLE);
                mLockDataLayout.setVisibility(View.GONE);
                mAddNewLockData.setVisibility(View.GONE);
            } else {
                // Without user data it returns before anything is bound or shown.
                if (getUserData() == null) {
                    return;
                }
                String userId = getUserData().getUserID();
                LockCompanyDataAdapter adapter = new LockCompanyDataAdapter(getBaseActivity(), array, deleteCallBack);
                mTotalCountText.setText(String.valueOf(array.size()));
                mLockDataList.setAdapter(adapter);
                mNoDataLayout.setVisibility(View.GONE);
                mLockDataLayout.setVisibility(View.VISIBLE);
                mAddNewLockData.setVisibility(View.VISIBLE);
                showCustomProgressView(true);
                ApiManager.getInstance().getCompanyKeywordsList(20096, userId, "getCount", this);

            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * Sends the whole remaining list, built by getupdateString, as the new hidden-company set for
     * the current user; it does nothing when there is no list or no user.
     */
    private void updateDelKeyWord() {
        if (mLockDataArray == null) {
            return;
        }
        if (getUserData() == null) {
            return;
        }
        String userId = getUserData().getUserID();

        showCustomProgressView(true);
        ApiManager.getInstance().updateCorpHide(20051, userId, getupdateString(mLockDataArray), this);
    }

    @Override
    public boolean onFragmentBackPressed()
    {
        return super.onFragmentBackPressed();
    }


}
