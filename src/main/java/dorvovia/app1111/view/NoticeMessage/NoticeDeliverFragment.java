/*
 * Shows the delivered-applications tab of the notice screen as a sticky list. A non-empty list
 * given to the constructor is rendered directly; otherwise onCreateView requests tab 2 from
 * ApiManager and onResult renders the deliver list from the reply. Items whose mail ID is stored
 * under "DB_Deliver" are shown as read, and both opening a mail and opening its job page store
 * that ID first, so the read mark holds on the next render.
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
import com.lorderel.api.data.JobData.DeliverData;
import com.lorderel.api.data.JobData.NoticeTabListData;
import com.lorderel.function.connect.ResultHttpData;

import dorvovia.app1111.InterViewCallback.OnDeliverCallBack;
import dorvovia.app1111.R;
import dorvovia.app1111.view.CustomView.StickyView;
import dorvovia.app1111.view.JobDetail.JobDetailFragment;
import dorvovia.app1111.view.NoticeMessage.adapter.NoticeDeliverAdapter;
import dorvovia.app1111.view.Search.Data.ReadData;
import dorvovia.app1111.view.Search.SearchFragment;

import java.util.ArrayList;

public class NoticeDeliverFragment extends NoticeBaseFragment {

    private StickyView mDeliverRecycler;
    private RelativeLayout mNoDataLayout;
    private ArrayList<DeliverData> deliverList;
    /**
     * Routes taps from NoticeDeliverAdapter items. Each handled tap saves the item's mail ID under
     * "DB_Deliver" before navigating.
     */
    private OnDeliverCallBack deliverCallBack = new OnDeliverCallBack() {
        @Override
        public void deliverCallBackMail(String mailId) {
            if(TextUtils.isEmpty(mailId)) {
                return;
            }
            save(mailId, "DB_Deliver");
            getCompanyMessageHandle(mailId);
        }

        @Override
        public void deliverCallBackResume(DeliverData data) {
        }

        // Opening the job page also counts as reading the item, so its mail ID is saved before
        // JobDetailFragment is pushed with the position ID.
        @Override
        public void deliverCallBackJobPage(DeliverData data) {
            if(data == null) {
                return;
            }
            save(data.getMailID(), "DB_Deliver");
            gotoNextPage(JobDetailFragment.newInstance(data.getPositionID()));
        }
    };

    public NoticeDeliverFragment(ArrayList<DeliverData> deliverList) {
        this.deliverList = deliverList;
    }

    /**
     * Used when the system recreates the fragment. The list is then fetched from the server.
     */
    public NoticeDeliverFragment() {
        this(null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.notice_deliver_layout, container, false);
        mDeliverRecycler = view.findViewById(R.id.notice_deliver_recycler);
        mNoDataLayout = view.findViewById(R.id.no_data_layout);
        Button mFindJob = view.findViewById(R.id.notice_find_job);
        // The find-job button on the no-data layout leads to the search screen.
        mFindJob.setOnClickListener(view1 -> gotoNextPage(new SearchFragment()));
        // The data step comes after the views are bound, because setJobDeliverList writes to
        // mDeliverRecycler and mNoDataLayout.
        setRecyclerView(mDeliverRecycler.getmRecyclerView());


        getDeliverNoticeData();

        return view;
    }

    /**
     * Does nothing without user data, since the request needs the user ID. A preloaded non-empty
     * list skips the network; otherwise the progress view is shown and the reply arrives in
     * onResult.
     */
    private void getDeliverNoticeData() {
        if(getUserData() == null) {
            return;
        }
        if(deliverList != null && deliverList.size() > 0) {
            dismissProgressView();
            setJobDeliverList(deliverList);
        } else {
            showCustomProgressView(true);
            // tab 2: delivered applications
            ApiManager.getInstance().getNoticeTabListByPage(20130,
                    getUserData().getUserID(),
                    2,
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
        // The progress view is closed before checking the code, so a failed or non-200 reply also
        // ends the wait but renders nothing.
        dismissProgressView();
        if(mResultData.getRtnCode() == 200 && mResultData.getRtnData() != null) {
            if(mResultData.getTag() == 20130) {
                // Reads the deliver list from the same NoticeTabListData type used by the company
                // tab, and only for the matching 20130 tag.
                setJobDeliverList(((NoticeTabListData) mResultData.getRtnData()).getDeliverList());
            }
        }
    }

    /**
     * A null or empty list shows the no-data layout with the send image and a fixed prompt text,
     * and leaves the list as it was.
     */
    private void setJobDeliverList(ArrayList<DeliverData> list) {
        if(list == null || list.size() == 0)  {
            mNoDataLayout.setVisibility(View.VISIBLE);
            TextView mText = mNoDataLayout.findViewById(R.id.notice_nodata_text);
            ImageView mImageView = mNoDataLayout.findViewById(R.id.notice_nodata_img);
            mImageView.setImageDrawable(getBaseActivity().getResources().getDrawable(R.drawable.img_ill_7_send));
            mText.setText("目前還沒有主動應徵的紀錄喔，先去看看工作吧！");
            return;
        }
        mDeliverRecycler.setVisibility(View.VISIBLE);
        mNoDataLayout.setVisibility(View.GONE);

        // Sets the local read flag on every item whose mail ID equals a stored read ID. For
        // example, stored {X, Y} against items Y and Z flags only Y.
        if(loadReadData("DB_Deliver") != null && loadReadData("DB_Deliver").size() != 0) {
            for (ReadData data: loadReadData("DB_Deliver")) {
                for (DeliverData deliver: list) {
                    if(data.getReadId().equals(deliver.getMailID())) {
                        deliver.setLocalRead(true);
                    }
                }
            }
        }
        // The adapter gets deliverCallBack, so item taps reach the handlers above that save read
        // IDs.
        NoticeDeliverAdapter mAdapter = new NoticeDeliverAdapter(getBaseActivity(), list, deliverCallBack);
        mDeliverRecycler.setStickyViewAdapter(mAdapter);
    }
}
