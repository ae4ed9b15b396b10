/*
 * Handles collect toggles for jobs and companies shown in list screens. onCreateView reads the
 * cached lists of collected job and company ids from DataManager. When the user is logged in,
 * onClickCollect records the clicked item and its state and asks for the opposite state through
 * changeJobCollectedStatus or changeCompanyCollectedStatus. It passes a listener from clickReply
 * that writes those recorded fields back before calling onResult. changeJobCollectUI and
 * changeCompanyCollectUI then read the same fields to flip the item's flag, write the id list back
 * to the cache, refresh a count view and redraw one row. When the user is not logged in, the click
 * opens the login page instead.
 */
package dorvovia.app1111.view.Search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.api.data.JobData.CollectCompanyData;
import com.lorderel.api.data.JobData.CompanyData;
import com.lorderel.api.data.JobData.JobData;
import com.lorderel.function.connect.ConnectListener;

import dorvovia.app1111.InterViewCallback.OnJobListHandle;
import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.view.Login.LoginFragment;

import java.util.ArrayList;

/**
 * Base for list screens that toggle a job or company collect. It keeps the clicked item, its
 * row position and its state before the click, so that changeJobCollectUI or
 * changeCompanyCollectUI can apply the opposite state once the change call returns; each reply
 * brings back the fields of its own click first.
 */
public class JobListHandleBaseFragment extends JobBaseFragment implements OnJobListHandle {

    /** 收藏的企業 */
    public ArrayList<String> collectCompany;

    /** 收藏的職缺 */
    public ArrayList<String> collectJob;

    /**
     * 記錄操作的點的位置
     */
    private int position;

    /**
     * 用來記錄職缺id
     */
    public String mPositionId = "";

    /**
     * 用來判斷是否從未收藏改成收藏or從收藏改未收藏
     */
    private boolean isCollected = false;

    /**
     * 用來記錄職缺data
     */
    private JobData jobData;

    /**
     * 用來記錄公司data
     */
    private CompanyData companyData;

    /**
     * 用來記錄公司data
     */
    private CollectCompanyData collectCompanyData;

    /**
     * 用來記錄公司id
     */
    public String mCompanyId = "";


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // A missing cache entry gives null, which is replaced by an empty list so later code can
        // use the list without null checks; the empty list is only written back to the cache when
        // changeJobCollectUI runs (changeCompanyCollectUI does the same for the company list).
        collectJob = (ArrayList<String>)DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.COLLECT_JOB_POSITION);
        if (collectJob == null) {
            collectJob = new ArrayList<>();
        }
        collectCompany = (ArrayList<String>) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.COLLECT_COMPANY_POSITION);
        if (collectCompany == null) {
            collectCompany = new ArrayList<>();
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onLoadMoreLHandle() {

    }


    /**
     * 設定收藏
     * @param data object(公司收藏 or 職缺收藏)
     */
    @Override
    public void onClickCollect(int pos, Object data) {

        // The row is saved before the login check, but it is only used on the logged-in path,
        // where clickReply captures it together with the item.
        position = pos;

        if (isLogin()) {
            // 如果是職缺收藏
            if (data instanceof JobData) {

                // 如果是快速配對, 點選事件要送出Firebase
                if (mFragmentInt == 0) {
                    sendFireBaseandGAEvent(getString(R.string.event_fast_match_match_collect), "click", false);
                }

                // This is reset on every click so the previous item's state cannot carry over.
                // Afterwards it holds the state before the click, and the request asks for its
                // opposite: an item already collected gives isCollected true, so false is sent.
                isCollected = false;
                // 觀察是從無收藏改成收藏
                jobData = ((JobData)data);
                if (jobData.isCollected()) {
                    isCollected = true;
                }
                mPositionId = jobData.getPositionID();
                // clickReply must be called only after all fields for this click are set, because
                // it copies them at the moment it is called.
                changeJobCollectedStatus(mPositionId, !isCollected, clickReply());
            }
            // 如果是公司收藏
            else if (data instanceof CompanyData) {
                isCollected = false;
                // 觀察是從無收藏改成收藏
                companyData = ((CompanyData)data);
                // Clearing the other company field means changeCompanyCollectUI flips only the
                // CompanyData that was clicked.
                collectCompanyData = null;
                if (companyData.isCollected()) {
                    isCollected = true;
                }
                mCompanyId = companyData.getCompanyId();
                changeCompanyCollectedStatus(mCompanyId, !isCollected, clickReply());
            }
            // 如果是收藏公司
            else if (data instanceof CollectCompanyData) {
                isCollected = false;
                // 觀察是從無收藏改成收藏
                collectCompanyData = ((CollectCompanyData) data);
                // The CompanyData is cleared for the same reason, so only this CollectCompanyData
                // is flipped.
                companyData = null;
                if (collectCompanyData.isCollected()) {
                    isCollected = true;
                }
                mCompanyId = collectCompanyData.getCompanyID();
                changeCompanyCollectedStatus(mCompanyId, !isCollected, clickReply());
            }
        }
        // 未登入則跳轉登入頁面
        else {
            // No collect request is sent here; the flag is stored in DataManager before
            // LoginFragment is opened.
            DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.IS_FROM_JOB_LIST, true);
            LoginFragment mLoginFragment = new LoginFragment();
            gotoNextPage(mLoginFragment);
        }
    }

    /**
     * The listener for the click just handled: it brings back that click's item, row and state
     * before its reply is handled, so a reply to an earlier click doesn't update a later item.
     */
    private ConnectListener clickReply() {
        // Each value is copied into a final local, so every listener keeps its own click's values
        // even after later clicks overwrite the fields.
        final int pos = position;
        final boolean wasCollected = isCollected;
        final JobData job = jobData;
        final CompanyData company = companyData;
        final CollectCompanyData collected = collectCompanyData;
        final String positionId = mPositionId;
        final String companyId = mCompanyId;
        return result -> {
            position = pos;
            isCollected = wasCollected;
            jobData = job;
            companyData = company;
            collectCompanyData = collected;
            mPositionId = positionId;
            mCompanyId = companyId;
            // onResult runs only after the fields are restored, so any code that reads them while
            // handling this result sees this click's item, row and prior state.
            onResult(result);
        };
    }

    /**
     * 收藏職缺
     */
    public void changeJobCollectUI(TextView textView, RecyclerView.Adapter adapter) {

        // 收藏狀態相反
        if (jobData != null) {
            // The flag is flipped from the state before the click: an item with isCollected true
            // becomes uncollected. If no job was ever clicked, jobData is null and only the cache,
            // count view and row are updated.
            jobData.setCollected(!isCollected);
        }

        // 更新緩存
        DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.COLLECT_JOB_POSITION, collectJob);

        if (textView != null) {
            showCollectCount(textView);
        }

        if (adapter != null) {
            // 調整adapter
            adapter.notifyItemChanged(position);
        }
    }

    /**
     * 收藏公司
     */
    public void changeCompanyCollectUI(TextView textView, RecyclerView.Adapter adapter) {
        // 收藏狀態相反
        if (companyData != null) {
            // After any company click, at most one of the two company fields is non-null, because
            // onClickCollect clears the other one.
            companyData.setCollected(!isCollected);
        }

        if (collectCompanyData != null) {
            collectCompanyData.setCollected(!isCollected);
        }

        // 更新緩存
        DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.COLLECT_COMPANY_POSITION, collectCompany);

        if (textView != null) {
            showCollectCount(textView);
        }

        if (adapter != null) {
            // 調整adapter
            adapter.notifyItemChanged(position);
        }

    }

    @Override
    public void onErrorClickHandle() {

    }

    @Override
    public boolean onFragmentBackPressed() {
        return super.onFragmentBackPressed();
    }

    @Override
    public void onClickJobItem(int pos, Object data) {}

    @Override
    public void onClickJobMore(int pos, Object data) {}
}
