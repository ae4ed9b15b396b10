/*
 * Shows one kind of notice, either activity or system notices depending on isActivity, in a sticky
 * list. When the constructor was given a non-empty list, that list is shown at once. Otherwise a
 * tag-20130 request fetches the list, and onResult hands it to setActList. setActList keeps
 * matching entries that have actions, switches between the list and the empty state, flags entries
 * already recorded as read, and binds a fresh adapter. Tapping an entry saves its ID as read under
 * DB_Act and then opens the page chosen by its first action.
 */
package dorvovia.app1111.view.NoticeMessage;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lorderel.api.ApiManager;
import com.lorderel.api.data.JobData.DeclarationData;
import com.lorderel.api.data.JobData.NoticeTabListData;
import com.lorderel.api.data.JobData.SystemActData;
import com.lorderel.function.connect.ResultHttpData;

import dorvovia.app1111.InterViewCallback.NoticeActionCallBack;
import dorvovia.app1111.R;
import dorvovia.app1111.UtilsView.BaseWebViewActivity;
import dorvovia.app1111.view.CompanyDetail.CompanyDetailFragment;
import dorvovia.app1111.view.CustomView.StickyView;
import dorvovia.app1111.view.JobDetail.JobDetailFragment;
import dorvovia.app1111.view.NoticeMessage.adapter.NoticeActAdapter;
import dorvovia.app1111.view.Search.Data.ReadData;
import dorvovia.app1111.view.Search.SearchFragment;

import java.util.ArrayList;

public class NoticeActFragment extends NoticeBaseFragment {

	/**
	 * These values are matched against the form of the first action in onActionCallBack. A form
	 * with no matching case still has its ID saved as read but opens nothing.
	 */
	private static final int COMPANY_PAGE = 1;
	private static final int JOB_PAGE = 2;
	private static final int DECLART = 3;
	private static final int WEB = 4;
	private static final int VIDEO = 5;

	// Read-record type for activity / system notices
	private static final String DB_ACT = "DB_Act";

	/**
	 * True lists activity notices and false lists system notices. The value is kept in the
	 * arguments, so onCreate restores it when the fragment is recreated.
	 */
	private boolean isActivity;

	private StickyView mActRecycler;
	/**
	 * Only the two-argument constructor sets this. After recreation it is null, so
	 * getActNoticeData fetches the list from the server instead.
	 */
	private ArrayList<SystemActData> declareList;
	private RelativeLayout mNoDataLayout;

	/**
	 * Used when the system recreates the fragment. The list is then fetched from the server, and
	 * isActivity comes back from the arguments.
	 */
	public NoticeActFragment() {
	}

	public NoticeActFragment(ArrayList<SystemActData> declareList, boolean isActivity){
		this.declareList = declareList;
		this.isActivity = isActivity;
		Bundle args = new Bundle();
		args.putBoolean("is_activity", isActivity);
		setArguments(args);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null)
			isActivity = getArguments().getBoolean("is_activity");
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View rootView = inflater.inflate(R.layout.notice_act_layout, container, false);

		mActRecycler = (StickyView) rootView.findViewById(R.id.notice_act_recycler);
		mNoDataLayout = (RelativeLayout) rootView.findViewById(R.id.no_data_layout);
		Button findJob = rootView.findViewById(R.id.notice_find_job);
		findJob.setOnClickListener(click -> gotoNextPage(new SearchFragment()));

		// The layout manager and the shared scroll listener are attached before getActNoticeData,
		// which may bind an adapter straight away when a list was passed in.
		setRecyclerView(mActRecycler.getmRecyclerView());
		getActNoticeData();

		return rootView;
	}

	private void getActNoticeData() {
		// Without a user, nothing is loaded and no progress view is shown.
		if (getUserData() == null) return;

		if(declareList != null && declareList.size() > 0){
			dismissProgressView();
			setActList(declareList);
		}else {
			showCustomProgressView(true);
			// onResult routes the reply by the tag 20130.
			ApiManager.getInstance().getNoticeTabListByPage(20130, getUserData().getUserID(), 4, this);
		}
	}

	@Override
	public void onResult(ResultHttpData result) {
		super.onResult(result);

		// The progress view is dismissed before the checks, so failed or empty replies still clear
		// it.
		dismissProgressView();

		if (result.getRtnCode() != 200) {
			return;
		}

		if(result.getRtnData() == null)
			return;

		// Other tags, such as the mail requests made by the base class, are handled first in
		// super.onResult.
		switch (result.getTag()) {
			case 20130:
				NoticeTabListData data = (NoticeTabListData) result.getRtnData();
				setActList(data.getDeclareList());
				break;
		}
	}

	private NoticeActionCallBack actionCallBack = new NoticeActionCallBack() {
		@Override
		public void onActionDeclartCallBack(SystemActData systemActData) {
			// The read record is saved before navigating, so the entry shows as read when the list
			// is rebuilt.
			save(systemActData.getUniqeID(), DB_ACT);
			gotoNextPage(new NoticeSystemFragment(systemActData));
		}

		@Override
		public void onActionCallBack(ArrayList<DeclarationData.action> act, String uniqeID) {

			// An empty action list or a null first action returns early, and nothing is saved as
			// read.
			if(act.size() == 0 || act.get(0) == null)
				return;

			save(uniqeID, DB_ACT);
			switch (act.get(0).getForm()){
				case COMPANY_PAGE:
					gotoNextPage(CompanyDetailFragment.newInstance(act.get(0).getData()));
					break;
				case JOB_PAGE:
					gotoNextPage(JobDetailFragment.newInstance(act.get(0).getData()));
					break;
				case WEB:
					BaseWebViewActivity.open("", act.get(0).getData(), isLogin(), getBaseActivity());
					break;
				case VIDEO:
					try {
						// VIDEO takes the URL from the second action, not the first. With only one
						// action the index throws, the exception is caught below, and nothing
						// opens.
						Uri webpage = Uri.parse(act.get(1).getData());
						Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
						// The intent is started only when some app can handle the URI.
						if (intent.resolveActivity(getBaseActivity().getPackageManager()) != null) {
							getBaseActivity().startActivity(intent);
						}
					}catch (Exception e){
						e.getStackTrace();
					}
					break;
			}
		}
	};

	private void setActList(ArrayList<SystemActData> serverList){
		if (serverList == null)
			return;

		ArrayList<SystemActData> actList = new ArrayList<>();
		for (SystemActData data : serverList){
			boolean isHaveAction = data.getActions() != null && data.getActions().size() > 0;

			// An entry is kept only when its type equals the string resource for the chosen kind
			// and it has at least one action. For example, with isActivity true, an activity entry
			// with two actions is kept, while a system entry, or an activity entry with no
			// actions, is dropped.
			if (isActivity && data.getType().equals(getBaseActivity().getString(R.string.notice_act)) && isHaveAction)
				actList.add(data);
			else if(!isActivity && data.getType().equals(getBaseActivity().getString(R.string.notice_sys)) && isHaveAction)
				actList.add(data);
		}

		// The empty state picks its image and text by kind. The list's own visibility is left as
		// it is.
		if (actList.size() == 0){
			mNoDataLayout.setVisibility(View.VISIBLE);

			TextView text = (TextView) mNoDataLayout.findViewById(R.id.notice_nodata_text);
			ImageView img = (ImageView) mNoDataLayout.findViewById(R.id.notice_nodata_img);

			img.setImageDrawable(getBaseActivity().getResources().getDrawable
					(isActivity? R.drawable.img_ill_8_activity : R.drawable.img_ill_9_system));
			text.setText(isActivity? getBaseActivity().getString(R.string.no_have_notice):
					getBaseActivity().getString(R.string.no_have_declare));
		}else {
			mActRecycler.setVisibility(View.VISIBLE);
			mNoDataLayout.setVisibility(View.GONE);
		}

		// Every saved DB_Act ID is compared with every kept entry, and each match sets the local
		// read flag before the adapter is built.
		if(loadReadData(DB_ACT) != null && loadReadData(DB_ACT).size() != 0){
			for (ReadData data : loadReadData(DB_ACT)){
				for (SystemActData act : actList){
					if(data.getReadId().equals(act.getUniqeID()))
						act.setLocalRead(true);
				}
			}
		}

		// A new adapter is built on every call, replacing any earlier one.
		NoticeActAdapter mActAdatper = new NoticeActAdapter(getBaseActivity(), actList, actionCallBack);
		mActRecycler.setStickyViewAdapter(mActAdatper);
	}
}
