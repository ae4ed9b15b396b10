/*
 * Drives the job-search landing screen and, for logged-in users, the lists of resumes and saved
 * custom conditions used for matching. The work runs as a chain of tagged ApiManager requests
 * whose answers all come back through onResult. Hot keywords load first, then the match-set list,
 * which is split into a resume list and a condition list and drawn by setData. Tapping a row
 * fetches its category counts, builds a MatchCategoryData from them, then fetches the first
 * matching jobs and opens the result list. Fields such as resumeGuid, isfromResume and isDel carry
 * state from a tap to the response that follows it.
 */
package dorvovia.app1111.view.Match;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.CustomLib.view.CustomDialog.CustomDialogCallBack;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.JobData.FeedbackResultData;
import com.lorderel.api.data.JobData.JobData;
import com.lorderel.api.data.JobData.JobMatchCategoryData;
import com.lorderel.api.data.JobData.ResumeMatchData;
import com.lorderel.api.data.JobData.SearchData;
import com.lorderel.api.data.JobData.TopKeywordData;
import com.lorderel.function.connect.ResultHttpData;

import dorvovia.app1111.InterViewCallback.KeyWordListener;
import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.view.Search.JobKeyWordSearchFragment;
import dorvovia.app1111.view.Search.Map.MapJobFragment;
import dorvovia.app1111.view.Search.SearchFragment;
import dorvovia.app1111.view.Search.SearchJobMoreFragment;
import dorvovia.app1111.view.Search.SearchList.JobSearchListFragment;
import dorvovia.app1111.view.resume.ResumeMainFragment;

import java.util.ArrayList;
import java.util.Arrays;

public class ResumePairFragmentNew extends JobBaseFragment {
	/**
	 * The id given to each inflated row, so the shared click listener can tell a row tap from a
	 * trash tap; it is compared against R.id values in one switch.
	 */
	private static final int PAIR_ITEM_LAYOUT = 0;

	private View resumeListView, pairListView;
	private RelativeLayout guideLayout, searchTypeLayout, toolbarLayout;
	private Button guideButton;
	private DataManager dataManager;
	private LinearLayout matchTitle;
	private ArrayList<ResumeMatchData> pairArray, resumeArray;
	/**
	 * isDel is set just before a delete request so the redrawn condition list stays expanded, and
	 * setData clears it again. isMatch is fixed by getInstance before the view exists.
	 */
	private boolean isDel = false, isMatch = false, isfromResume = false;
	private MatchCategoryData matchData;
	private String resumeGuid;

	/**
	 * The flag must be set here, before onCreateView runs, because it chooses the layout branch
	 * and whether onResume shows the nav bar title.
	 */
	public static ResumePairFragmentNew getInstance(boolean isMatch) {
		ResumePairFragmentNew rpf = new ResumePairFragmentNew();
		rpf.isFromMatch(isMatch);
		return rpf;
	}

	private void isFromMatch(boolean isMatch) {
		this.isMatch = isMatch;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dataManager = DataManager.getInstance(getBaseActivity());
	}

	@SuppressLint("ResourceType")
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.resume_pair_layout, container, false);

		resumeListView = view.findViewById(R.id.resume_item_layout);
		pairListView = view.findViewById(R.id.pair_item_layout);
		guideLayout = (RelativeLayout) view.findViewById(R.id.resume_guide_layout);
		guideButton = (Button) view.findViewById(R.id.resume_guide_button);
		searchTypeLayout = (RelativeLayout) view.findViewById(R.id.search_type_layout);
		toolbarLayout = (RelativeLayout) view.findViewById(R.id.toolbar_layout);
		matchTitle = (LinearLayout) view.findViewById(R.id.match_title);
		// In match mode the view is wrapped by setMenu, so the guide views are looked up again in
		// the returned view and the search-type header, toolbar and title are hidden.
		if (isMatch) {
			view.setId(R.layout.resume_pair_layout);
			view = setMenu(view, container, inflater);
			guideLayout = (RelativeLayout) view.findViewById(R.id.guide_layout);
			guideButton = (Button) view.findViewById(R.id.guide_button);
			resumeMatchType();
		} else {
			sendFireBaseandGAEvent(getString(R.string.event_job_search_main),"",false);
		}

		// Order matters: getGuide needs guideLayout from the branch above, and setupView needs
		// guideButton before it can attach the listener. getHotKeyWord starts the request chain
		// last.
		getGuide();
		setupView(view);
		getHotKeyWord();
		return view;
	}

	private void getHotKeyWord() {
		showCustomProgressView(true);
		ApiManager.getInstance().getTopKeywordDataForJob(20103, this);
	}

	private void setupView(View view) {
		TextView type_3_text = (TextView) view.findViewById(R.id.type_3_text);
		type_3_text.setText(isLogin() ? getBaseActivity().getText(R.string.three_way_to_search) : getBaseActivity().getText(R.string.two_way_to_search));
		RelativeLayout layoutJob = (RelativeLayout) view.findViewById(R.id.layout_job), layoutWork = (RelativeLayout) view.findViewById(R.id.layout_work),
				layoutCompany = (RelativeLayout) view.findViewById(R.id.layout_company), layoutMap = (RelativeLayout) view.findViewById(R.id.layout_map),
				searchKeyword = (RelativeLayout) view.findViewById(R.id.search_keyword_layout);
		ImageView back = (ImageView) view.findViewById(R.id.back);

		layoutJob.setOnClickListener(onClickListener);
		layoutWork.setOnClickListener(onClickListener);
		layoutCompany.setOnClickListener(onClickListener);
		layoutMap.setOnClickListener(onClickListener);
		searchKeyword.setOnClickListener(onClickListener);
		back.setOnClickListener(onClickListener);
		guideButton.setOnClickListener(onClickListener);

		LinearLayout main_data_layout = (LinearLayout) view.findViewById(R.id.resume_main_data_layout);
		// The resume and condition panels are shown only to logged-in users, just as
		// getHotKeyWordSuccess only asks for those lists when logged in.
		main_data_layout.setVisibility(isLogin() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (isMatch) {
			showNavBar(getString(R.string.my_pair));
		}
	}

	@Override
	public void onResult(ResultHttpData httpData) {
		super.onResult(httpData);
		dismissProgressView();
		// Responses are dispatched by the tag passed to each request. A non-200 code or null data
		// is dropped without any message, apart from the progress view being dismissed.
		if (httpData.getRtnCode() == 200) {
			if (httpData.getRtnData() != null)
				switch (httpData.getTag()) {
					//取得category count
					case 20140: {
						JobMatchCategoryData[] rtnData = (JobMatchCategoryData[]) httpData.getRtnData();
						ArrayList<JobMatchCategoryData> array = new ArrayList<>(Arrays.asList(rtnData));
						getCategorySuccess(array);
						break;
					}
					//取得工作列表
					case 20139:
						try {
							//搜尋配對清單
							JobData[] rtnData = (JobData[]) httpData.getRtnData();
							ArrayList<JobData> array = new ArrayList<>(Arrays.asList(rtnData));
							// matchData is the object getCategorySuccess built for this same
							// query, so the 20140 response must arrive before this one.
							matchData.setJobArray(array);
							gotoNextPage(JobSearchListFragment.getInstance(matchData));
						} catch (Exception e) {
							e.getStackTrace();
						}
						break;
					//getMatchSetList()取得履歷清單
					case 20132: {
						ResumeMatchData[] rtnData = (ResumeMatchData[]) httpData.getRtnData();
						ArrayList<ResumeMatchData> array = new ArrayList<>(Arrays.asList(rtnData));
						getResumeDataSuccess(array);
						break;
					}
					case 20137: {
						FeedbackResultData rtnData = (FeedbackResultData) httpData.getRtnData();
						// A false status leaves the list unchanged, and isDel stays true until the
						// next setData.
						if (rtnData.getStatus()) {
							sendFireBaseandGAEvent(getString(R.string.event_match_set_delete), "click", false);
							delPairDataSuccess(rtnData);
						}
						break;
					}
					case 20103:
						TopKeywordData[] rtnData = (TopKeywordData[]) httpData.getRtnData();
						// The keywords are cached in DataManager before the match-list request
						// starts.
						dataManager.setData(DataManagerKey.HOT_KEYWORD, rtnData);
						getHotKeyWordSuccess();
						break;
				}
		}

	}

	private void delPairDataSuccess(FeedbackResultData rtnData) {
		//存放刪除後的陣列
		ArrayList<ResumeMatchData> newPairData = new ArrayList<>(pairArray);
		//從舊的陣列刪除guid相同的物件
		for (ResumeMatchData oldData : pairArray) {
			// Rows are removed from a copy, because removing from pairArray while iterating over
			// it would throw ConcurrentModificationException. Every row with the deleted guid is
			// removed, duplicates included.
			if (oldData.getMatchGuid().equals(rtnData.getMatchGuid())) {
				newPairData.remove(oldData);
			}
		}
		pairArray.clear();
		pairArray.addAll(newPairData);
		// isDel is still true here, so setData keeps the condition list expanded after the row
		// disappears.
		setData(pairListView, false);
	}


	private void getHotKeyWordSuccess() {
		if (!isLogin()) return;
		showCustomProgressView(true);
		ApiManager.getInstance().getMatchSetList(20132, getUserData().getUserID(), this);
	}

	private void getResumeDataSuccess(ArrayList<ResumeMatchData> resumeData) {
		// Rows are sorted by whether their role text contains the "resume" string resource or,
		// failing that, the "set" string. A row matching neither is dropped, and one matching both
		// counts only as a resume.
		if (resumeData == null) return;
		resumeArray = new ArrayList<>();
		pairArray = new ArrayList<>();
		for (ResumeMatchData data : resumeData) {
			if (data.getResumeRole().contains(getBaseActivity().getString(R.string.resume))) {
				resumeArray.add(data);
				continue;
			}
			if (data.getResumeRole().contains(getBaseActivity().getString(R.string.set))) {
				pairArray.add(data);
			}

		}
		// With no resumes, the resume panel shows a placeholder that opens the resume area and
		// hides its arrow. setData is not called for that panel, so no toggle listener is set on
		// its header.
		if (resumeArray.size() > 0) {
			setData(resumeListView, true);
		} else {
			RelativeLayout none_layout = (RelativeLayout) resumeListView.findViewById(R.id.no_resume_layout);
			none_layout.setVisibility(View.VISIBLE);
			ImageView pair_arrow_icon = (ImageView) resumeListView.findViewById(R.id.pair_arrow_icon);
			pair_arrow_icon.setVisibility(View.INVISIBLE);
			none_layout.setOnClickListener(view -> gotoNextPage(new ResumeMainFragment()));

		}
		setData(pairListView, false);
	}

	private void getCategorySuccess(ArrayList<JobMatchCategoryData> categoryData) {
		if (categoryData == null)
			return;
		// An empty category list means nothing can be matched, so the user is told to finish a
		// resume first and no list request is sent.
		if (categoryData.size() == 0) {
			//提醒使用者去履歷專區
			showCustomDialog(getBaseActivity().getString(R.string.system_title), getBaseActivity().getString(R.string.write_resume_finish_first), null);
			return;
		}
		showCustomProgressView(true);
		int matchCount = 0;
		matchData = new MatchCategoryData();
		// Builds the comma-joined ID list and the total count in one pass: categories with IDs 10
		// and 12 and counts 3 and 5 give "10,12" and 8.
		StringBuilder categoryID = new StringBuilder();
		if (!categoryData.isEmpty()) {
			for (JobMatchCategoryData data : categoryData) {
				if (categoryID.length() > 0) {
					categoryID.append(",");
				}
				categoryID.append(data.getJobCategoryID());
				matchCount += data.getJobCategoryCount();
			}
		}
		matchData.setResumeGuid(resumeGuid);
		matchData.setCategoryId(categoryID.toString());
		matchData.setMatchCount(matchCount);
		matchData.setResume(isfromResume);
		// resumeGuid is the guid saved by the tap or callback that sent the count request. The
		// same ID string goes both into matchData and into this request.
		ApiManager.getInstance().getMatchListByPageNew(20139, getUserData().getUserID(), resumeGuid, categoryID.toString(), 1, 3, this);
	}


	private void setData(View view, boolean isResumeData) {
		ArrayList<ResumeMatchData> array;
		if (isResumeData) {
			// Rows are drawn from a copy of the chosen list, not from the field itself.
			array = new ArrayList<>(resumeArray);
		} else {
			array = new ArrayList<>(pairArray);
		}

		TextView resume_count_none = (TextView) view.findViewById(R.id.resume_count_none);
		RelativeLayout no_resume_layout = (RelativeLayout) view.findViewById(R.id.no_resume_layout);
		RelativeLayout resume_pair_main_layout = (RelativeLayout) view.findViewById(R.id.resume_pair_main_layout);
		ImageView pair_arrow_icon = (ImageView) view.findViewById(R.id.pair_arrow_icon);
		LinearLayout pair_add_view_layout = (LinearLayout) view.findViewById(R.id.pair_add_view_layout);
		LinearLayout add_new_type_layout = (LinearLayout) view.findViewById(R.id.add_new_type_layout);
		View backgroundLayout = isResumeData ? resumeListView : pairListView;
		TextView pair_title = (TextView) view.findViewById(R.id.pairtitle);
		pair_title.setText(isResumeData ? getBaseActivity().getString(R.string.resume_pair) : getBaseActivity().getString(R.string.custom_condition));

		// Old rows are cleared first so that redrawing after a delete does not duplicate them.
		pair_add_view_layout.removeAllViews();
		for (ResumeMatchData data : array) {
			View itemView = LayoutInflater.from(getBaseActivity()).inflate(R.layout.resume_item, null);
			itemView.setId(PAIR_ITEM_LAYOUT);
			ImageView img_trash = (ImageView) itemView.findViewById(R.id.img_trash);
			ImageView img_edit = (ImageView) itemView.findViewById(R.id.img_edit);
			TextView txt_resume_name = (TextView) itemView.findViewById(R.id.txt_resume_name);
			txt_resume_name.setText(data.getResumeName());
			// Resume rows have no trash icon and are edited through the resume area. Condition
			// rows show the trash icon and are edited by opening SearchJobMoreFragment with the
			// existing row and true.
			img_trash.setVisibility(isResumeData ? View.GONE : View.VISIBLE);
			if (isResumeData) {
				img_edit.setOnClickListener(v -> {
					dataManager.setData(DataManagerKey.RESUME_EDIT_NUMBER, data.getResumeGuidNew());
					sendFireBaseandGAEvent(getString(R.string.event_match_resume_edit), "", false);
					gotoNextPage(new ResumeMainFragment());
				});
			} else {
				img_edit.setOnClickListener(v -> {
					sendFireBaseandGAEvent(getString(R.string.event_match_set_edit), "", false);
					gotoNextPage(SearchJobMoreFragment.newInstance(data, true, addNewPairCallBack));
				});
			}
			setViewClickEvent(data, itemView, isResumeData);
			pair_add_view_layout.addView(itemView);
		}

		// Rows start collapsed except right after a delete, and the flag is consumed so that later
		// redraws collapse again.
		pair_add_view_layout.setVisibility(isDel ? View.VISIBLE : View.GONE);
		isDel = false;
		resume_pair_main_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Each tap flips the rows' visibility, and the arrow, background and add button
				// follow the new state as read through isShown, which is also false while an
				// ancestor is hidden.
				pair_add_view_layout.setVisibility(pair_add_view_layout.isShown() ? View.GONE : View.VISIBLE);
				pair_arrow_icon.setImageResource(pair_add_view_layout.isShown() ?
						R.drawable.icon_16_arrow_gray_up : R.drawable.icon_16_arrow_gray_down);
				backgroundLayout.setBackgroundResource(pair_add_view_layout.isShown() ?
						R.drawable.background_member_checked : R.drawable.background_member_account);
				if (!isResumeData) {
					// The add-condition button appears only while the list is expanded and fewer
					// than six conditions exist, so a seventh cannot be started from here.
					add_new_type_layout.setVisibility(pair_add_view_layout.isShown()
							? (pairArray.size() < 6 ? View.VISIBLE : View.GONE) : View.GONE);
				}
			}
		});
		if (isResumeData) {
			add_new_type_layout.setOnClickListener(v -> gotoNextPage(new ResumeMainFragment()));
		} else {
			add_new_type_layout.setOnClickListener(v -> setAddDialog(new ResumeMatchData()));
		}
		if (isMatch) {
			// In match mode the list is opened by simulating one tap on its header. Because the
			// tap flips the state, a list already expanded by isDel would close instead.
			resume_pair_main_layout.performClick();
		}
		no_resume_layout.setVisibility(View.GONE);
		resume_count_none.setText(String.valueOf(array.size()));

	}

	/**
	 * The row and its trash icon share one listener. The switch returns early for the trash icon,
	 * after opening the delete dialog, and for any other id, so only a row tap reaches the count
	 * request.
	 */
	private void setViewClickEvent(ResumeMatchData data, View itemView, boolean isResumeData) {
		ImageView img_trash = (ImageView) itemView.findViewById(R.id.img_trash);
		View.OnClickListener onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
					case PAIR_ITEM_LAYOUT:

						break;
					case R.id.img_trash:
						setDelDialog(data);
						return;
					default:
						return;
				}
				// getMatchGuid must return non-null here, since isEmpty is called on it directly.
				// A row with an empty guid sends no request.
				if (data == null || data.getMatchGuid().isEmpty()) {
					return;
				}
				try {
					// isfromResume and resumeGuid are stored now and read by getCategorySuccess
					// when the 20140 response arrives.
					isfromResume = isResumeData;
					if (isResumeData) {
						sendFireBaseandGAEvent(getString(R.string.event_match_resume), "click", false);
					} else {
						sendFireBaseandGAEvent(getString(R.string.event_match_set), "click", false);
					}

					showCustomProgressView(true);
					resumeGuid = data.getMatchGuid();
					ApiManager.getInstance().getMatchCountNew(20140, getUserData().getUserID(), resumeGuid, ResumePairFragmentNew.this);
				} catch (Exception e) {
					e.getStackTrace();
				}
			}
		};
		itemView.setOnClickListener(onClickListener);
		img_trash.setOnClickListener(onClickListener);
	}

	private void setAddDialog(ResumeMatchData data) {
		showCustomDialog(getBaseActivity().getString(R.string.add), getBaseActivity().getString(R.string.please_input_condition_name), true, new CustomDialogCallBack() {
			@Override
			public void dataCallBack() {
			}

			@Override
			public void dataCallBack(String name) {
				// The typed name is set on the fresh empty ResumeMatchData, which
				// SearchJobMoreFragment receives with false, whereas editing an existing row
				// passes true.
				data.setResumeName(name);
				gotoNextPage(SearchJobMoreFragment.newInstance(data, false, addNewPairCallBack));
			}
		});
	}

	private void setDelDialog(ResumeMatchData data) {
		showCustomDialog(
				getBaseActivity().getString(R.string.delete),
				getBaseActivity().getString(R.string.sure_to_del_1) + data.getResumeName() + getBaseActivity().getString(R.string.sure_to_del_2),
				new CustomDialogCallBack() {
					@Override
					public void dataCallBack() {
						// Set before the request, so the redraw after a successful delete keeps
						// the list expanded.
						isDel = true;
						ApiManager.getInstance().deleteCustomMatch(20137, getUserData().getUserID(), data.getMatchGuid(), ResumePairFragmentNew.this);
					}

					@Override
					public void dataCallBack(String json) {
					}
				});
	}

	private KeyWordListener keyWordListener = new KeyWordListener() {
		@Override
		public void KeyWordListener(String json) {
			// An empty keyword from the search screen opens nothing.
			if (!TextUtils.isEmpty(json)) {
				SearchData searchData = new SearchData();
				searchData.setKeyword(json);
				gotoNextPage(JobSearchListFragment.getInstance(searchData));
			}
		}
	};

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Any stored match search data is replaced with an empty SearchData when the view is
		// destroyed.
		if (dataManager.getData(DataManagerKey.SEARCH_DATA_MATCH) != null) {
			SearchData searchData = new SearchData();
			dataManager.setData(DataManagerKey.SEARCH_DATA_MATCH, searchData);
		}
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.layout_job:
					// The three search tiles open the same SearchFragment, and only the
					// SEARCH_NUMBER stored beforehand (0, 1 or 2) sets them apart here.
					dataManager.setData(DataManagerKey.SEARCH_NUMBER, 0);
					gotoNextPage(new SearchFragment());
					break;
				case R.id.layout_work:
					dataManager.setData(DataManagerKey.SEARCH_NUMBER, 1);
					gotoNextPage(new SearchFragment());
					break;
				case R.id.layout_company:
					dataManager.setData(DataManagerKey.SEARCH_NUMBER, 2);
					gotoNextPage(new SearchFragment());
					break;
				case R.id.layout_map:
					sendFireBaseandGAEvent(getString(R.string.event_map_search),"", false);
					gotoNextPage(new MapJobFragment());
					break;
				case R.id.guide_button:
				case R.id.resume_guide_button:
					// The guide is a sequence of flags saved with the extra true argument. The
					// first tap shows image 2, the next shows image 3 with the button relabelled,
					// and any tap after both flags exist hides the overlay. Each flag is written
					// before its image is shown, so each step appears only once.
					if (dataManager.getData(SharedPreferencesKey.GUIDE_SEARCH_2, true) == null) {
						dataManager.setData(SharedPreferencesKey.GUIDE_SEARCH_2, true, true);
						guideLayout.setBackground(getResources().getDrawable(R.drawable.search_2));
						guideLayout.setVisibility(View.VISIBLE);
					} else if (dataManager.getData(SharedPreferencesKey.GUIDE_SEARCH_3, true) == null) {
						dataManager.setData(SharedPreferencesKey.GUIDE_SEARCH_3, true, true);
						guideLayout.setBackground(getResources().getDrawable(R.drawable.search_3));
						guideButton.setText(R.string.i_know);
						guideLayout.setVisibility(View.VISIBLE);
					} else {
						guideLayout.setVisibility(View.GONE);
					}
					break;
				case R.id.search_keyword_layout:
					gotoNextPage(JobKeyWordSearchFragment.getInstance("", keyWordListener, 50), true, false);
					break;
				case R.id.back:
					gotoBack();
					break;

			}

		}
	};

	private void getGuide() {
		// The first guide image appears only while its flag is absent, and the flag is set at
		// once, so it shows only on the first visit.
		if (dataManager.getData(SharedPreferencesKey.GUIDE_SEARCH_1, true) == null) {
			dataManager.setData(SharedPreferencesKey.GUIDE_SEARCH_1, true, true);
			guideLayout.setBackground(getResources().getDrawable(R.drawable.search_1));
			guideLayout.setVisibility(View.VISIBLE);
		} else {
			guideLayout.setVisibility(View.GONE);
		}
	}

	private MatchJobListener addNewPairCallBack = new MatchJobListener() {
		@Override
		public void OnMatchSelectCallBack(ResumeMatchData data) {
			// When SearchJobMoreFragment reports a set back, its category count is fetched as for
			// a tapped row, and the 20140 case then requests its first matches.
			isfromResume = false;
			resumeGuid = data.getMatchGuid();
			ApiManager.getInstance().getMatchCountNew(20140, getUserData().getUserID(), resumeGuid, ResumePairFragmentNew.this);
		}
	};

	private void resumeMatchType() {
		// Match mode hides the search-type header, the toolbar and the title.
		searchTypeLayout.setVisibility(View.GONE);
		toolbarLayout.setVisibility(View.GONE);
		matchTitle.setVisibility(View.GONE);

	}
}
