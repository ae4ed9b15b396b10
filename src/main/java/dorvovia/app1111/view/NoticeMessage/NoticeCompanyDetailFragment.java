/*
 * Shows one company mail thread and lets the user reply to it. newInstance stores the detail in
 * the arguments, onCreate reads it back, and onCreateView wires the views before setupMessageData
 * fills the header, the first mail, the counter and the adapter. The first time it runs, it also
 * requests reply forms with tag 20035. Those forms become tabs after a leading free-text tab.
 * Picking a tab fills the editor with that tab's template, records its reply option and resizes
 * the editor. Sending posts tag 20036. On success the screen resets to the first tab and refetches
 * the detail with tag 20120, which replaces mData and runs setupMessageData again.
 */
package dorvovia.app1111.view.NoticeMessage;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.api.ApiManager;
import com.lorderel.api.data.JobData.CollectResult;
import com.lorderel.api.data.JobData.JobMailDetailData;
import com.lorderel.api.data.JobData.MailReplyFormData;
import com.lorderel.function.connect.ResultHttpData;
import com.google.android.material.tabs.TabLayout;

import dorvovia.app1111.R;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.CompanyDetail.CompanyDetailFragment;
import dorvovia.app1111.view.CustomView.LogoView;
import dorvovia.app1111.view.JobDetail.JobDetailFragment;
import dorvovia.app1111.view.NoticeMessage.adapter.NoticeCompanyDetailAdapter;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * @What: 公司訊息 Fragment
 */
public class NoticeCompanyDetailFragment extends NoticeBaseFragment {

	/**
	 * Held per instance, so each screen keeps the data its own newInstance call passed. The
	 * arguments keep it for a recreated screen.
	 */
	private JobMailDetailData mData;
	private RecyclerView mMessageRecycler;
	private TabLayout mTabLayout;
	private View rootView;
	/**
	 * Indexes line up with the tab positions, because setTabItem adds the leading entry and the
	 * forms in the same order as the tabs. This holds because tabs are only built while the tab
	 * layout is empty.
	 */
	private ArrayList<MailReplyFormData> mReplyFormArray = new ArrayList<>();
	private EditText mEditText;
	private LinearLayout mEditCtrlLayout;
	private ImageButton zoomSmallButton;
	private ImageButton mSendOutButton;
	/**
	 * The reply option of the selected tab, sent with sendMailReply. It stays 0 until a tab is
	 * selected.
	 */
	private int mSelectedReplayOpt;
	/**
	 * Set in sendReplyHandle and reapplied to the refreshed detail in the 20120 case.
	 */
	private String mMailID;

	/**
	 * The detail travels as a Serializable argument, so a recreated screen gets it back in
	 * onCreate.
	 */
	public static NoticeCompanyDetailFragment newInstance(JobMailDetailData jobMailDetailData) {
		NoticeCompanyDetailFragment fragment = new NoticeCompanyDetailFragment();
		Bundle args = new Bundle();
		args.putSerializable("mail_detail", jobMailDetailData);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null)
			mData = (JobMailDetailData) getArguments().getSerializable("mail_detail");
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		rootView = inflater.inflate(R.layout.notice_company_detail, container, false);

		mMessageRecycler = (RecyclerView) rootView.findViewById(R.id.notice_company_message_recycler);
		mMessageRecycler.setLayoutManager(new LinearLayoutManager(getBaseActivity(), RecyclerView.VERTICAL, false));
		mMessageRecycler.setNestedScrollingEnabled(false);

		mTabLayout = (TabLayout) rootView.findViewById(R.id.notice_select_reply);
		mEditText = (EditText) rootView.findViewById(R.id.notice_edittext);
		mEditCtrlLayout = (LinearLayout) rootView.findViewById(R.id.notice_edit_layout);

		mTabLayout.addOnTabSelectedListener(mTabSelectListener);

		zoomSmallButton = (ImageButton) rootView.findViewById(R.id.notice_to_small_image);
		mSendOutButton = (ImageButton) rootView.findViewById(R.id.notice_send_out);
		mSendOutButton.setOnClickListener(mOnClickListener);
		ImageButton zoomEditButton = (ImageButton) rootView.findViewById(R.id.notice_zoom_edit);
		zoomEditButton.setOnClickListener(mOnClickListener);
		zoomSmallButton.setOnClickListener(mOnClickListener);

		setupMessageData();

		return rootView;
	}

	private void setupMessageData() {
		// With no detail or no user, the views stay as inflated and no reply forms are requested.
		if (mData == null ||getUserData() == null) return;

		// The editor is cleared on every call, including the rerun after a successful reply.
		if (mEditText.getText() != null) {
			mEditText.setText("");
		}

		TextView mPositionTitleText = (TextView) rootView.findViewById(R.id.notice_position_title); // job title
		TextView mCompanytext = (TextView) rootView.findViewById(R.id.notice_company_name); // company name
		TextView mMessageStyletext = (TextView) rootView.findViewById(R.id.notice_message_style); // message type
		LogoView mCompanyLogo = (LogoView) rootView.findViewById(R.id.notice_company_logo);
		ImageView backPressIcon = rootView.findViewById(R.id.back_press_icon);

		TextView firstTime = (TextView) rootView.findViewById(R.id.notice_first_time);
		TextView firstMessage = (TextView) rootView.findViewById(R.id.notice_first_message);
		TextView messageCount = (TextView) rootView.findViewById(R.id.notice_message_count);

		RelativeLayout noStatusTextLayout = (RelativeLayout) rootView.findViewById(R.id.noStatusTextLayout);
		LinearLayout zoomLayout = (LinearLayout) rootView.findViewById(R.id.job_position_layout);
		RelativeLayout mNoticeEditHandleLayout = (RelativeLayout) rootView.findViewById(R.id.notice_edit_handle_layout);

		backPressIcon.setOnClickListener(click -> gotoBack());

		zoomLayout.setOnClickListener(mOnClickListener);

		// An exception in any step silently skips all the steps after it.
		try {
			mPositionTitleText.setText(mData.getPositionName());
			mCompanytext.setText(mData.getCompanyName());
			mMessageStyletext.setText(mData.getMailTypeName());

			mCompanyLogo.setText(mData.getCompanyName());
			mCompanyLogo.setImage(mData.getCompanyLogo(), 2);
			mCompanyLogo.setOnClickListener(mOnClickListener);

			// The counter excludes the first mail, which is shown above it; for example, 5 mails
			// show "4". With an empty list, the first mail fields are left unset.
			int count = mData.getMailList().size() > 0 ? mData.getMailList().size() - 1 : 0;
			if (mData.getMailList().size() > 0) {
				firstTime.setText(mData.getMailList().get(0).getMailDate());
				firstMessage.setText(mData.getMailList().get(0).getMailContent());
			}
			messageCount.setText(String.valueOf(count));

			NoticeCompanyDetailAdapter detailAdapter =
					new NoticeCompanyDetailAdapter(getBaseActivity(), mData, getUserData());

			mMessageRecycler.setAdapter(detailAdapter);
			// When the mail type name matches the not_success_mail string, the reply controls are
			// hidden.
			if (getBaseActivity().getString(R.string.not_success_mail).equals(mData.getMailTypeName())){
				mNoticeEditHandleLayout.setVisibility(View.GONE);
			}

			// Reply forms are requested only while no tabs exist, so the 20120 refresh does not
			// add tabs again.
			if (mTabLayout.getTabCount() == 0) {
				getTabActions();
			}

			// If either the company status or the position status is false, the reply area is
			// hidden and the no-status text is shown.
			if (!mData.isCompanyStatus() || !mData.isPositionStatus()){
				mNoticeEditHandleLayout.setVisibility(View.GONE);
				noStatusTextLayout.setVisibility(View.VISIBLE);
			}

		} catch (Exception e) {
			e.getStackTrace();
		}
	}


	// 從 API 取得 Reply Form(Tab Actions)
	private void getTabActions() {
		showCustomProgressView(true);

		// Reply forms are requested for this mail's type. The tag 20035 routes the reply to
		// setTabItem.
		ApiManager.getInstance().getMailReplyForm(20035, getUserData().getUserID(), mData.getMailTypeNo(), this);
	}

	@Override
	public void onResume() {
		// The event name is set before super.onResume, so it is in place when the base class's
		// resume runs.
		mFireBaseEvent = getBaseActivity().getString(R.string.event_company_mail_back);
		super.onResume();
	}

	@Override
	public void onResult(ResultHttpData result) {
		super.onResult(result);

		dismissProgressView();

		if (result.getRtnCode() != 200) {
			return;
		}

		if(result.getRtnData() == null)
			return;

		CollectResult sendResult;

        switch (result.getTag()) {
        	case 20035:
        		MailReplyFormData[] replyFormArray = (MailReplyFormData[]) result.getRtnData();
				// The array is copied into a growable list because setTabItem inserts at index 0,
				// which the fixed-size list from Arrays.asList would reject.
				ArrayList<MailReplyFormData> replyFormList = new ArrayList<>(Arrays.asList(replyFormArray));
				setTabItem(replyFormList);
        		break;
			case 20036:
				sendResult = (CollectResult) result.getRtnData();

				if (sendResult.isStatus()) {
					showBaseSnackBar(sendResult.getMessage());
					sendReplySeccuss();
				} else {
					Toast.makeText(getBaseActivity(),
									getBaseActivity().getString(R.string.callback_fail), Toast.LENGTH_SHORT).show();
				}
				break;
			case 20120:
				// The refreshed detail replaces mData and gets the mail ID saved in
				// sendReplyHandle, then the screen is refilled.
				mData = (JobMailDetailData) result.getRtnData();
				mData.setMailID(mMailID);
				setupMessageData();

				break;
		}
	}

	private void sendReplySeccuss() {
		try {
			// Selecting tab 0 runs the tab listener, which loads the first entry's content into
			// the editor and resizes it unless it is at full height.
			if (mTabLayout.getSelectedTabPosition() != 0) {
				mTabLayout.getTabAt(0).select();
			}

			// A full-height editor is shrunk to a tenth of the screen, and the shrink button is
			// hidden.
			if (checkLayoutHeightMax()){
				zoomSmallButton.setVisibility(View.GONE);
				setEditHeight(10);
			}

			showCustomProgressView(true);
			String userID = getUserData().getUserID();
			// The refresh uses the tag 20120, which the onResult case handles by refilling the
			// screen.
			ApiManager.getInstance().getMailDetailNew(20120, userID, mData.getMailID(), this);
		} catch (Exception e) {
			e.getStackTrace();
		}
	}

	// 設定對話框高度
	private void setEditHeight(int diver) {
		try {
			DisplayMetrics dm = new DisplayMetrics();
			getBaseActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
			int layoutHight = dm.heightPixels;

			ViewGroup.LayoutParams params = mEditCtrlLayout.getLayoutParams();
			// The height is the screen height divided by diver. For example, on a 1920 px screen,
			// 3 gives 640, 10 gives 192 and 1 gives the full 1920, which checkLayoutHeightMax
			// detects.
			params.height = layoutHight / diver;
			mEditCtrlLayout.setLayoutParams(params);

			// The cursor is kept at the end of the text after the resize.
			int pos = mEditText.getText().length();
			mEditText.setSelection(pos);
		} catch (Exception e) {
			e.getStackTrace();
		}
	}

	// 設定 Table Tab
	private void setTabItem(ArrayList<MailReplyFormData> array) {
		if (array == null) return;

		try {
			MailReplyFormData data = new MailReplyFormData();
			// The leading free-text tab sets only a title, and it sits at position 0 ahead of the
			// server forms.
			data.setReplyTitle("留言");
			array.add(0, data);
			// mReplyFormArray mirrors the tab order, so the tab listener can look entries up by
			// tab position.
			mReplyFormArray.addAll(array);

			for (MailReplyFormData result : array) {
				TabLayout.Tab tabItem = mTabLayout.newTab().setText(result.getReplyTitle());
				mTabLayout.addTab(tabItem);
			}

			// The margins are applied after all tabs are added, because setTabItemMargins walks
			// the current tab count.
			setTabItemMargins(mTabLayout);

			TabLayout.Tab tabNumber = mTabLayout.getTabAt(0);
			if (tabNumber != null) {
				tabNumber.select();
			}
		} catch (Exception e) {
			e.getStackTrace();
		}
	}

	// 檢查對話框是否為螢幕最大高度
	private boolean checkLayoutHeightMax(){
		DisplayMetrics dm = new DisplayMetrics();
		getBaseActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int layoutHight = dm.heightPixels;

		ViewGroup.LayoutParams layoutParams = mEditCtrlLayout.getLayoutParams();
		int i = layoutParams.height;
		// This is true only when the height equals the screen height exactly, which happens after
		// setEditHeight(1).
		return i == layoutHight;
	}

	// Tab TabSelectListener
	private TabLayout.OnTabSelectedListener mTabSelectListener = new TabLayout.OnTabSelectedListener() {
		@Override
		public void onTabSelected(final TabLayout.Tab tab) {
			int tabNumber = tab.getPosition();

			// When the editor is at full height, switching tabs keeps it there. Otherwise the
			// message tab gets a tenth of the screen and the template tabs get a third.
			if (!checkLayoutHeightMax()){
				if (tabNumber != 0) {
					setEditHeight(3);
				} else {
					setEditHeight(10);
				}
			}

			// The tab position indexes mReplyFormArray directly, relying on the matching order
			// built in setTabItem.
			mSelectedReplayOpt = mReplyFormArray.get(tabNumber).getReplyOpt();
			String selectContent = mReplyFormArray.get(tabNumber).getReplyContent();

			mEditText.setText(selectContent);
			int pos = mEditText.getText().length();
			mEditText.setSelection(pos);
		}

		@Override
		public void onTabReselected(TabLayout.Tab tab) {

		}

		@Override
		public void onTabUnselected(TabLayout.Tab tab) {

		}
	};

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Clicks that Utils.canClickAgain rejects are dropped, which keeps repeated taps from
			// opening pages or sending twice.
			if (!Utils.canClickAgain()) return;

			switch (v.getId()) {
				case R.id.job_position_layout:
					gotoNextPage(JobDetailFragment.newInstance(mData.getPositionID()));
					break;

				case R.id.notice_company_logo:
					gotoNextPage(CompanyDetailFragment.newInstance(mData.getCompanyID()));
					break;

				case R.id.notice_zoom_edit:
					// Expands the editor to the full screen height and shows the button that
					// shrinks it again.
					setEditHeight(1);
					zoomSmallButton.setVisibility(View.VISIBLE);
					break;

				case R.id.notice_to_small_image:
					// Shrinks the editor back to the size for the current tab: a tenth for the
					// message tab, a third for the others.
					if (mTabLayout.getSelectedTabPosition() == 0)
						setEditHeight(10);
					else
						setEditHeight(3);

					zoomSmallButton.setVisibility(View.GONE);
					break;

				case R.id.notice_send_out:
					sendReplyHandle();
					break;

			}
		}
	};

	// Send Message Handle
	private void sendReplyHandle() {
		String userID = getUserData().getUserID();
		String replyText = mEditText.getText().toString().trim();
		// The mail ID is remembered so the 20120 refresh can set it on the new detail.
		mMailID = mData.getMailID();

		// The reply is trimmed first, so blank or whitespace-only replies are not sent and no
		// progress view appears.
		if (userID.isEmpty() || replyText.isEmpty()) return;

		showCustomProgressView(true);
		ApiManager.getInstance().sendMailReply(20036,
								userID, mData.getMailID(), replyText, mSelectedReplayOpt, this);
	}
}
