/*
 * Shows the logged-in user's saved memos in a vertical list and opens an editor for a memo when
 * its edit icon is tapped. Each onResume sends a memo-list request tagged 20045 for the current
 * user ID. The reply comes back through onResult, which passes a successful array to
 * getRecommendSuccess to build the adapter. The adapter calls recommendCallBack with the tapped
 * MemoData, and that callback moves to an UpdateMemoFrgment built from it. Because the request is
 * sent on every resume, the list is fetched again each time this screen comes back into view.
 */
package dorvovia.app1111.view.home.setting.MemoRecommend;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.api.ApiManager;
import com.lorderel.api.data.JobData.MemoData;
import com.lorderel.function.connect.ResultHttpData;

import dorvovia.app1111.InterViewCallback.RecommendCallBack;
import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.R;
import dorvovia.app1111.view.home.setting.settingAdapter.SelfRecommendAdapter;

import java.util.ArrayList;
import java.util.Arrays;

public class SelfRecommendedFragment extends JobBaseFragment {

    private RecyclerView recommendRecycler;
    /**
     * Receives the memo chosen in SelfRecommendAdapter. A null memo is ignored and nothing is
     * opened.
     */
    private RecommendCallBack recommendCallBack = new RecommendCallBack() {
        @Override
        public void recommendCallBack(MemoData memoData) {
            if(memoData != null) {
                gotoNextPage(new UpdateMemoFrgment(memoData));
                return;
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.self_recommend_layout, container, false);
        recommendRecycler = rootView.findViewById(R.id.recommend_recycler);
        final SelfRecommendedFragment frgment = this;
        ImageView backBtn = rootView.findViewById(R.id.back_press_icon);
        backBtn.setOnClickListener(view -> frgment.gotoBack());
        return rootView;
    }


    /**
     * Skips the request when no one is logged in or user data is missing, so the list stays as it
     * was. The tag 20045 is echoed back in the result, and onResult uses it to recognise this
     * reply.
     */
    private void getRecommendData() {
        if (!isLogin() || getUserData() == null) return;
        ApiManager.getInstance().getMemoList(20045, getUserData().getUserID(), this);
    }

    @Override
    public void onResume()
    {
        // The event name is assigned before super.onResume() runs, and the list request is sent
        // after it.
        mFireBaseEvent = getBaseActivity().getString(R.string.event_set_self_push);
        super.onResume();
        getRecommendData();
    }


    /**
     * Only a 200 reply that carries data and tag 20045 reaches getRecommendSuccess. Other replies
     * get only the base handling.
     */
    @Override
    public void onResult(ResultHttpData data) {
        super.onResult(data);
       if (data.getRtnCode() == 200 && data.getRtnData() != null) {
           if (data.getTag() == 20045){
               getRecommendSuccess((data.getRtnData()));
               return;
           }
       }
    }

    /**
     * Expects the result as a MemoData array. Null or an empty array returns early and leaves the
     * current list in place. Otherwise it copies the array into a new ArrayList and installs a
     * fresh layout manager, animator and adapter every time, so a repeated load replaces the whole
     * list.
     */
    private void getRecommendSuccess(Object object){
        if (object == null || ((MemoData[]) object).length == 0) return;
        try {
            ArrayList<MemoData> datas = new ArrayList<>(Arrays.asList((MemoData[]) object));
            recommendRecycler.setLayoutManager(new LinearLayoutManager(getBaseActivity(), RecyclerView.VERTICAL, false));
            recommendRecycler.setItemAnimator(new DefaultItemAnimator());
            SelfRecommendAdapter adapter = new SelfRecommendAdapter(getBaseActivity(), datas, recommendCallBack);
            recommendRecycler.setAdapter(adapter);
        }catch (Exception e){
            e.getStackTrace();
        }
    }
}
