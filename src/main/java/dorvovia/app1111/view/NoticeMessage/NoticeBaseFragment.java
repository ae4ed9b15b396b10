/*
 * Base for the notice screens. It sets up the DataManager, a static isRunning flag, shared list
 * setup, tab margins, read records and the flow that opens a company mail. getCompanyMessageHandle
 * stores the mail ID and requests the detail with tag 20031. onResult passes that detail to
 * getCompanyMailSuccess, which stamps the stored ID on it, sends a tag-20032 viewed update and
 * opens NoticeCompanyDetailFragment. The 20032 reply is only logged.
 */
package dorvovia.app1111.view.NoticeMessage;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.JobData.JobMailDetailData;
import com.lorderel.api.data.JobData.StatusResult;
import com.lorderel.function.connect.ResultHttpData;
import com.google.android.material.tabs.TabLayout;

import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.view.Search.Data.ReadData;

public class NoticeBaseFragment extends JobBaseFragment {

	public DataManager dataManager;
	private String mMailID;
	/**
	 * This flag is static, so every notice fragment shares it. onCreateView and onResume set it to
	 * true and onPause sets it to false, so it reflects whichever of these calls happened last on
	 * any instance.
	 */
	public static boolean isRunning = false;
	/**
	 * Being static, a listener set by one instance is added by every later setRecyclerView call in
	 * any subclass until it is replaced.
	 */
	private static RecyclerView.OnScrollListener scrollListener;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dataManager = DataManager.getInstance(getBaseActivity());
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		isRunning = true;
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		isRunning = true;
		getBaseActivity().noTitle();
	}

	@Override
	public void onPause() {
		super.onPause();
		isRunning = false;
	}

	public void setOnScrollListener(RecyclerView.OnScrollListener listener){
		scrollListener = listener;
	}

	public void setRecyclerView(RecyclerView recyclerView){
		// Each call adds another listener, so calling this twice on one list registers the
		// listener twice.
		recyclerView.addOnScrollListener(scrollListener);
		recyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity(), RecyclerView.VERTICAL, false));
		recyclerView.setItemAnimator(new DefaultItemAnimator());
	}

	public void setTabItemMargins(TabLayout tabLayout) {
		int count =  tabLayout.getTabCount();
		for (int i = 0; i < count; i++) {
			// The tab views are taken from the TabLayout's first child. The margins are 20 raw
			// pixels on every side, not dp.
			View tab = ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(i);
			ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) tab.getLayoutParams();
			p.setMargins(20, 20, 20, 20);
			tab.requestLayout();
		}
	}

	public void getCompanyMessageHandle(String mailID){
		if (mailID == null || mailID.isEmpty() || getUserData() == null)
			return;

		showCustomProgressView(true);
		String userID = getUserData().getUserID();
		// The ID is stored so getCompanyMailSuccess can stamp it onto the returned detail and send
		// the viewed update.
		mMailID = mailID;

		ApiManager.getInstance().getMailDetailNew(20031, userID, mailID, this);
	}

	@Override
	public void onResult(ResultHttpData result) {
		super.onResult(result);

		// The progress view is dismissed before the code and data checks, so a failed reply still
		// clears it.
		dismissProgressView();

		if (result.getRtnCode() != 200) {
			return;
		}

		if(result.getRtnData() == null)
			return;

		StatusResult status;
		switch (result.getTag()) {
			case 20031:
				JobMailDetailData jobMailDetailData = (JobMailDetailData) result.getRtnData();
				if (jobMailDetailData != null) {
					getCompanyMailSuccess(jobMailDetailData);
				}
				break;

			case 20032:
				status = (StatusResult) result.getRtnData();
				Log.d(TAG, "API_JOB_ACTION_UPDATE_MAIL: " + status.getStatus());
				break;
		}
	}

	private void getCompanyMailSuccess(JobMailDetailData jobMailDetailData) {
		if (jobMailDetailData == null || getUserData() == null) return;

		// The stored mail ID is set on the detail, and NoticeCompanyDetailFragment later reads it
		// back for replies and refreshes.
		jobMailDetailData.setMailID(mMailID);

		showProgressView(true);
		// Navigation goes ahead without waiting for the tag-20032 reply, which onResult only logs.
		ApiManager.getInstance().updateMailViewed(20032, getUserData().getUserID(), mMailID, this);

		gotoNextPage(NoticeCompanyDetailFragment.newInstance(jobMailDetailData));
	}

	public static boolean isRunning() {
		return isRunning;
	}

	/**
	 * The type groups the records, for example DB_Act for activity and system notices, so that
	 * loadReadData can fetch them per type.
	 */
	public void save(String uniqeID, String type){
		ReadData readData = new ReadData();
		readData.setType(type);
		readData.setReadId(uniqeID);
		saveReadData(readData);
	}
}
