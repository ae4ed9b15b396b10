/*
 * Shows the company-notice tab of the notice screen as a sticky list. When built with a non-empty
 * list it renders that list at once; otherwise onCreateView asks ApiManager for tab 1 and onResult
 * renders the returned mail list. Rendering flags each mail whose ID is stored under "DB_Notice"
 * as read, and tapping a mail stores its ID there before opening it, so the read flag holds across
 * reloads.
 */
package dorvovia.app1111.view.NoticeMessage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lorderel.api.ApiManager;
import com.lorderel.api.data.JobData.CompanyMailData;
import com.lorderel.api.data.JobData.NoticeTabListData;
import com.lorderel.function.connect.ResultHttpData;

import dorvovia.app1111.InterViewCallback.OnCompanyNoticeCallback;
import dorvovia.app1111.R;
import dorvovia.app1111.view.CustomView.StickyView;
import dorvovia.app1111.view.NoticeMessage.adapter.NoticeCompanyMessageAdapter;
import dorvovia.app1111.view.Search.Data.ReadData;
import dorvovia.app1111.view.Search.SearchFragment;

import java.util.ArrayList;

public class NoticeCompanyFragment extends NoticeBaseFragment {

    private StickyView mCompanyRecycler;
    private RelativeLayout mNoDataLayout;
    private ArrayList<CompanyMailData> mailList;
    /**
     * Ignores taps that carry no mail ID. Otherwise it records the ID as read first, so the next
     * render of the list marks that mail, and then hands the ID to getCompanyMessageHandle.
     */
    private OnCompanyNoticeCallback companyCallBack = new OnCompanyNoticeCallback() {
        @Override
        public void OnCompanyNoticeClick(String mailId) {
            if(TextUtils.isEmpty(mailId)) {
                return;
            }
            save(mailId, "DB_Notice");
            getCompanyMessageHandle(mailId);
        }
    };

    /**
     * Leaves mailList null, so getCompanyNoticeData falls back to the server request.
     */
    public NoticeCompanyFragment() {
    }

    public NoticeCompanyFragment(ArrayList<CompanyMailData> mailList) {
        this.mailList = mailList;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.notice_company_layout, container, false);
        mCompanyRecycler = view.findViewById(R.id.notice_company_recycler);
        mNoDataLayout = view.findViewById(R.id.no_data_layout);
        Button mFindJob = view.findViewById(R.id.notice_find_job);
        mFindJob.setOnClickListener(view1 -> gotoNextPage(new SearchFragment()));
        // The data step runs only after the views are bound, because setJobMailList writes to
        // mCompanyRecycler and mNoDataLayout.
        setRecyclerView(mCompanyRecycler.getmRecyclerView());

        getCompanyNoticeData();

        return view;
    }

    /**
     * Does nothing when there is no user data, since the request needs the user ID. A preloaded
     * non-empty list is rendered at once and the progress view dismissed; a null or empty one
     * starts a fetch whose answer comes back through onResult.
     */
    private void getCompanyNoticeData() {
        if(getUserData() == null) {
            return;
        }
        if(mailList != null && mailList.size() > 0) {
            dismissProgressView();
            setJobMailList(mailList);
        } else {
            showCustomProgressView(true);
            // tab 1: company notices
            ApiManager.getInstance().getNoticeTabListByPage(20130,
                    getUserData().getUserID(),
                    1,
                    this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onResult(ResultHttpData mResultData) {
        super.onResult(mResultData);
        // The progress view is closed before any check, so it also closes on a non-200 or empty
        // response, which leaves the screen as it was.
        dismissProgressView();
        if(mResultData.getRtnCode() == 200 && mResultData.getRtnData() != null) {
            // Only results whose tag equals the 20130 passed in getCompanyNoticeData are rendered
            // here.
            if(mResultData.getTag() == 20130) {
                setJobMailList(((NoticeTabListData) mResultData.getRtnData()).getMailList());
            }
        }
    }

    /**
     * A null or empty list shows the no-data layout with the invitation image and the no-notice
     * string instead of the list.
     */
    private void setJobMailList(ArrayList<CompanyMailData> list) {
        if(list == null || list.size() == 0)  {
            mNoDataLayout.setVisibility(View.VISIBLE);
            TextView mText = mNoDataLayout.findViewById(R.id.notice_nodata_text);
            ImageView mImageView = mNoDataLayout.findViewById(R.id.notice_nodata_img);
            mImageView.setImageDrawable(getBaseActivity().getResources().getDrawable(R.drawable.img_ill_6_invite));
            mText.setText(getBaseActivity().getString(R.string.no_have_notice));
            return;
        }
        mCompanyRecycler.setVisibility(View.VISIBLE);
        mNoDataLayout.setVisibility(View.GONE);
        // Marks as read every mail whose ID equals a stored read ID, comparing each stored entry
        // with each mail. For example, stored IDs {A} with mails A and B set only A as read.
        if(loadReadData("DB_Notice") != null && loadReadData("DB_Notice").size() != 0) {
            for (ReadData data: loadReadData("DB_Notice")) {
                for (CompanyMailData mailData: list) {
                    if(data.getReadId().equals(mailData.getMailID())) {
                        mailData.setLocalRead(true);
                    }
                }
            }
        }
        // A new adapter is built on every render and carries companyCallBack, so taps go through
        // the read-saving path above.
        NoticeCompanyMessageAdapter mAdapter = new NoticeCompanyMessageAdapter(getBaseActivity(), list, companyCallBack);
        mCompanyRecycler.setStickyViewAdapter(mAdapter);
    }
}
