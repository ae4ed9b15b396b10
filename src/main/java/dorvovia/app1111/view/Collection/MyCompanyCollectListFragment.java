/*
 * Shows the companies saved in one collection folder, and lets the user sort them, select several
 * to delete or move, or remove one at a time. getInstance puts the folder ID and name into the
 * arguments, and onCreateView reads them back and builds the views. initData then sends the
 * tag-20022 list request and builds the sort menu. onResult fills the lists and adapter for tag
 * 20022, and for tag 20024 drops deleted entries from both lists and from the stored ID list.
 * choseCompanyData carries the items being deleted from the confirm dialog to the 20024 response,
 * so it must stay unchanged while a delete request is pending.
 */
package dorvovia.app1111.view.Collection;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.CustomLib.view.CustomBottomSheet.CustomBottomSheet;
import com.lorderel.CustomLib.view.CustomDialog.CustomAlertDialogNew;
import com.lorderel.CustomLib.view.CustomDialog.CustomDialogCallBack;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.JobData.CollectCompanyData;
import com.lorderel.api.data.JobData.CollectResult;
import com.lorderel.api.data.JobPost.BaseMenuType;
import com.lorderel.function.connect.ResultHttpData;

import dorvovia.app1111.InterViewCallback.BottomSheetCountListener;
import dorvovia.app1111.InterViewCallback.OnJobListHandle;
import dorvovia.app1111.InterViewCallback.SearchRecordCallback;
import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.Collection.adapter.MyCompanyCollectionAdapter;
import dorvovia.app1111.view.CompanyDetail.CompanyDetailFragment;
import dorvovia.app1111.view.JobDetail.DetailAdapter.BottomSheetCheckBoxAdapter;
import dorvovia.app1111.view.Match.ResumePairFragmentNew;
import dorvovia.app1111.view.Search.Data.ReadData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

@SuppressWarnings("unchecked")
public class MyCompanyCollectListFragment extends JobBaseFragment implements View.OnClickListener ,BottomSheetCountListener,OnJobListHandle,SearchRecordCallback{
	//region Variable
	private TextView                    mTxtNavTitle;
	private TextView                    mTxtEdit;
	private TextView                    mTxtCount;
	
	private LinearLayout         mLayoutNoData;

	private LinearLayout         mBottomLayout;
	private RelativeLayout              mLayoutSort;
	private RecyclerView                mRecyclerView;
	private MyCompanyCollectionAdapter          mAdapter;
	/**
	 * Values passed to setView: TYPE_NO_DATA shows the empty layout and TYPE_HAVE_DATA shows the
	 * list.
	 */
	private final int           TYPE_NO_DATA      = 0;
	private final int           TYPE_HAVE_DATA    = 1;
    private String                      userId;

	/**
	 * Static, so every instance shares it; getInstance writes it and onCreateView rewrites it from
	 * the arguments, and the edit-mode title restore reads it.
	 */
	public static String        mFolderID;
	public static String        mFolderName;
	private ArrayList<BaseMenuType> mSortMenuList = new ArrayList<>();

	/**
	 * -1 means no sort chosen yet; showSortSelector turns any value of zero or less into 100
	 * before marking the checked entry.
	 */
	private int                     mFieldSort    = -1;
	private CustomBottomSheet customBottomSheet;
	/**
	 * Company IDs read from DataManager under COLLECT_COMPANY_POSITION in onResume; deleted IDs
	 * are removed and the list is written back.
	 */
	private ArrayList<String> collectCompany;
	/**
	 * The list the adapter is built with; it keeps the order of the server response.
	 */
	private ArrayList<CollectCompanyData>  mChangeArrayList;
	/**
	 * Same elements as mChangeArrayList but a separate list; sorting reorders this one in place.
	 */
	private ArrayList<CollectCompanyData>  mOriginalArrayList;
	//endregion

	public static MyCompanyCollectListFragment getInstance(int folderID, String folderName) {
		MyCompanyCollectListFragment fragment = new MyCompanyCollectListFragment();
		mFolderID = String.valueOf(folderID);
		mFolderName = folderName;
		Bundle args = new Bundle();
		args.putString("folderID", mFolderID);
		args.putString("folderName", folderName);
		fragment.setArguments(args);

		return fragment;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		if (getArguments() != null) {
			mFolderID = getArguments().getString("folderID");
			mFolderName = getArguments().getString("folderName");
		}
		View view = inflater.inflate(R.layout.my_collection_list_fragment, container, false);

		ImageView navBackImg = view.findViewById(R.id.nav_back);
		navBackImg.setOnClickListener(this);

		mLayoutSort                = view.findViewById(R.id.layout_count);

		mTxtNavTitle = view.findViewById(R.id.nav_title);
		mTxtNavTitle.setText(mFolderName);

		LinearLayout sortLayout = view.findViewById(R.id.item_sorting_layout);
		sortLayout.setOnClickListener(this);

		mTxtEdit = view.findViewById(R.id.nav_txt_edit);
		mTxtEdit.setOnClickListener(this);


		mTxtCount = view.findViewById(R.id.txt_count_num);
		mRecyclerView = view.findViewById(R.id.recycler_collection);

		mBottomLayout = view.findViewById(R.id.item_bottom_layout);
		mBottomLayout.setVisibility(View.GONE);

		LinearLayoutManager manager = new LinearLayoutManager(getBaseActivity());
		mRecyclerView.setLayoutManager(manager);
		DividerItemDecoration divider = new DividerItemDecoration(getBaseActivity(), 1);
		mRecyclerView.addItemDecoration(divider);


		mLayoutNoData = view.findViewById(R.id.layout_no_data);
		RelativeLayout startSearchingBtn = view.findViewById(R.id.start_searching);
		startSearchingBtn.setOnClickListener(this);

		userId = getUserData().getUserID();

		RelativeLayout mLayoutDelete = view.findViewById(R.id.layout_delete);
		RelativeLayout mLayoutMove   = view.findViewById(R.id.layout_move);
		mLayoutDelete.setOnClickListener(this);
		mLayoutMove.setOnClickListener(this);

		initData();
		return view;
	}

	private void setView(int viewState){
		switch (viewState){
			case TYPE_NO_DATA:
				mLayoutNoData.setVisibility(View.VISIBLE);
				mRecyclerView.setVisibility(View.GONE);
				break;
			case TYPE_HAVE_DATA:
				mLayoutNoData.setVisibility(View.GONE);
				mRecyclerView.setVisibility(View.VISIBLE);
				break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		getBaseActivity().showTitleBar(false);
		// Reloaded on every resume, so removals made on other pages are picked up before this page
		// deletes anything.
		if(DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.COLLECT_COMPANY_POSITION) == null)
			collectCompany = new ArrayList<>();
		else
			collectCompany =  (ArrayList<String>)DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.COLLECT_COMPANY_POSITION);
	}


	private void initData() {
		showCustomProgressView(true);
		String                userId = (String) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.USERID, true);
		// Tag 20022 sends this response to the matching case in onResult, which hides the progress
		// view shown above.
		ApiManager.getInstance().getCollectCompanyDataList(20022, userId, mFolderID, this);

		//排序
		BaseMenuType menuCollectDateNew  = new BaseMenuType(100, getBaseActivity().getString(R.string.collect_date_new));
		BaseMenuType menuCollectDateOld  = new BaseMenuType(200, getBaseActivity().getString(R.string.collect_date_old));
		BaseMenuType menuPostDateNew     = new BaseMenuType(300, getBaseActivity().getString(R.string.update_date_new));
		BaseMenuType menuPostDateOld     = new BaseMenuType(400, getBaseActivity().getString(R.string.update_date_old));
		BaseMenuType menuPositionNumHigh = new BaseMenuType(500, getBaseActivity().getString(R.string.job_count_more));
		BaseMenuType menuPositionNumLow  = new BaseMenuType(600, getBaseActivity().getString(R.string.job_count_low));

		// Menu order (update date, collect date, job count) differs from the numeric order; each
		// number selects the matching case in sortArray.
		mSortMenuList.add(menuPostDateNew);
		mSortMenuList.add(menuPostDateOld);
		mSortMenuList.add(menuCollectDateNew);
		mSortMenuList.add(menuCollectDateOld);
		mSortMenuList.add(menuPositionNumHigh);
		mSortMenuList.add(menuPositionNumLow);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.nav_back:
				gotoBack();
				break;
			case R.id.nav_txt_edit:
				// mAdapter is only created when the loaded list is non-empty, so this check also
				// ensures the adapter exists.
				if(mChangeArrayList != null && mChangeArrayList.size()!=0){
					setEditMode(!mAdapter.isEditMode());
				}
				break;
			case R.id.item_sorting_layout:
				if(mSortMenuList != null) {
					if (mChangeArrayList != null && mChangeArrayList.size() != 0) {
						showSortSelector();
					}
				}
				break;
			case R.id.start_searching:
				sendFireBaseandGAEvent(getString(R.string.event_collect_company_search), "click", false);
				gotoNextPage(new ResumePairFragmentNew());
				break;
			case R.id.layout_delete:{
				// Snapshot of the adapter's selection; onResult reads it when the 20024 response
				// arrives to know which rows to drop.
				choseCompanyData.clear();
				choseCompanyData.addAll(mAdapter.getmSelectList());
				if(choseCompanyData.size()>0) {
					String title = getBaseActivity().getString(R.string.delete);
					String message = getBaseActivity().getString(R.string.sure_about_delete);
					final CustomAlertDialogNew customAlertDialogNew = CustomAlertDialogNew.newInstance(getBaseActivity(),
							title, message,false,new CustomDialogCallBack() {
								@Override
								public void dataCallBack() {
									// Joins the IDs with commas and no trailing comma, e.g. IDs 12
									// and 34 become "12,34".
									StringBuilder delCollectID = new StringBuilder();
									for (int i = 0; i < choseCompanyData.size(); i++) {
										delCollectID.append(choseCompanyData.get(i).getCompanyID());
										if (i != choseCompanyData.size() - 1)
											delCollectID.append(",");
									}
									userId = (String) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.USERID, true);
									ApiManager.getInstance().delCollectCompany(20024, userId, delCollectID.toString(), MyCompanyCollectListFragment.this::onResult);
								}

								@Override
								public void dataCallBack(String message) {

								}


							});
					customAlertDialogNew.show();
				}
				break;
			}
			case R.id .layout_move:{
				choseCompanyData.clear();
				choseCompanyData.addAll(mAdapter.getmSelectList());

				// The move page receives only company IDs together with this fragment, not the
				// data objects.
				ArrayList<String> companyID = new ArrayList<>();
				for(int i=0;i<choseCompanyData.size();i++)
					companyID.add(choseCompanyData.get(i).getCompanyID());
				MyCollectMoveFragment fragment = MyCollectMoveFragment.getInstance(companyID,this,false);
				gotoNextPage(fragment);
				break;
			}
		}
	}

	private ArrayList<CollectCompanyData>  choseCompanyData = new ArrayList<>();

	@Override
	public void onResult(ResultHttpData resultHttpData) {
		super.onResult(resultHttpData);

		// Any code other than 200 only hides the progress view, and nothing else changes.
		if(resultHttpData.getRtnCode() == 200) {
			dismissProgressView();
			switch (resultHttpData.getTag()) {
				case 20022: {
					if (resultHttpData.getRtnCode() == 200 && resultHttpData.getRtnData() != null) {
						CollectCompanyData[] companyData = (CollectCompanyData[]) resultHttpData.getRtnData();
						// Keeps the raw array in DataManager under COMPANY_COLLECT_LIST.
						DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.COMPANY_COLLECT_LIST, companyData);
						mTxtCount.setText(String.valueOf(companyData.length));

						// Both lists hold the same element objects, so setRead on an item is
						// visible through either list.
						mOriginalArrayList = new ArrayList<>(Arrays.asList(companyData));
						mChangeArrayList = new ArrayList<>(Arrays.asList(companyData));
						if (mChangeArrayList.size() != 0) {
							setView(TYPE_HAVE_DATA);
							// A new adapter is made on each load, and this fragment is passed as
							// both item and selection-count listener.
							mAdapter = new MyCompanyCollectionAdapter(getBaseActivity(), getBaseActivity(), mChangeArrayList, false, 0, this,this);
							mRecyclerView.setAdapter(mAdapter);
						} else
							setView(TYPE_NO_DATA);
					}
					break;
				}
				case 20024: {
					// The payload is cast before the check, so the failure branch can still show
					// the server's message.
					CollectResult searchFolderData = (CollectResult) resultHttpData.getRtnData();
					if (resultHttpData.getRtnCode() == 200 && resultHttpData.getRtnData() != null) {
						for (int i = 0; i < choseCompanyData.size(); i++) {
							// remove uses CollectCompanyData.equals; the chosen items come from
							// the adapter's own list, so they match its entries.
							mChangeArrayList.remove(choseCompanyData.get(i));
							mOriginalArrayList.remove(choseCompanyData.get(i));
							collectCompany.remove(choseCompanyData.get(i).getCompanyID());
						}
						// The empty state after a delete depends on the entries remaining in
						// mOriginalArrayList.
						if (mOriginalArrayList.size() == 0)
							setView(TYPE_NO_DATA);
						// The count is taken from mOriginalArrayList, which had the same items
						// removed as mChangeArrayList.
						mTxtCount.setText(String.valueOf(mOriginalArrayList.size()));
						DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.COLLECT_COMPANY_POSITION, collectCompany);
						setEditMode(false);
						// A new empty list replaces the old one; the dialog callbacks read this
						// field when they run, so later deletes use the new list.
						choseCompanyData = new ArrayList<>();
						// After a sort the adapter holds mOriginalArrayList, otherwise
						// mChangeArrayList; both were updated above, so either one is current
						// here.
						mAdapter.notifyDataSetChanged();
					} else if (searchFolderData != null)
						getBaseActivity().showToast(getBaseActivity(), searchFolderData.getMessage());
					break;

				}
			}
		}else dismissProgressView();
	}

	@SuppressLint("InflateParams")
	private void showSortSelector() {
		// A new sheet is built on each open, and BottomSheetCountListener uses this latest one.
		customBottomSheet = new CustomBottomSheet(getBaseActivity(),1);
		ArrayList<BaseMenuType> checkType = new ArrayList<>();
		for (BaseMenuType mBaseMenuType : mSortMenuList) {
			// The first open defaults the check mark to 100, newest collect date first.
			if (mFieldSort <= 0) {
				mFieldSort = 100;
			}
			if (mBaseMenuType.getNo() == mFieldSort) {
				checkType.add(mBaseMenuType);
			}
		}
		BottomSheetCheckBoxAdapter bottomSheetCheckBoxAdapter = new BottomSheetCheckBoxAdapter(getBaseActivity(),mSortMenuList,checkType,true,this);
		customBottomSheet.getRecyclerView().setAdapter(bottomSheetCheckBoxAdapter);
		customBottomSheet.setBottomSheetTitle(getString(R.string.item_sorting));
		customBottomSheet.getRightTextView().setVisibility(View.INVISIBLE);
		// The confirm button is hidden; BottomSheetCountListener calls its click handler directly
		// when a non-default choice is made.
		customBottomSheet.getCheckButton().setVisibility(View.GONE);
		customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the first selected entry is used, since a single sort can apply.
				mFieldSort = bottomSheetCheckBoxAdapter.getDes().get(0).getNo();
				customBottomSheet.dismiss();
				//用list去執行需要排序的動作
				mAdapter.setListData(sortArray(mOriginalArrayList));
                sendFireBaseandGAEvent(getString(R.string.event_collect_company_file), "click", false);
			}
		});
		customBottomSheet.show();
	}

	private ArrayList<CollectCompanyData> sortArray(ArrayList<CollectCompanyData> companyArrayList) {
		Collections.sort(companyArrayList, new Comparator<CollectCompanyData>() {
			@Override
			public int compare(CollectCompanyData o1, CollectCompanyData o2) {
				// Swapping o1 and o2 gives descending order. Example under 500: totals 5 and 9
				// give Integer.compare(9, 5) = 1, so 9 comes first.
				switch (mFieldSort) {
					case 100: //收藏日期(新>舊)
						return o2.getCollectTime().compareTo(o1.getCollectTime());
					case 200: //收藏日期(舊>新)
						return o1.getCollectTime().compareTo(o2.getCollectTime());
					case 300: //職缺更新(新>舊)
						return o2.getUpdateTime().compareTo(o1.getUpdateTime());
					case 400: //職缺更新(舊>新)
						return o1.getUpdateTime().compareTo(o2.getUpdateTime());
					case 500: //職缺數量(多>少)
						return Integer.compare(o2.getTotalCount(), o1.getTotalCount());
					case 600: //職缺數量(少>多)
						return Integer.compare(o1.getTotalCount(), o2.getTotalCount());
					default:
						// Unknown codes compare equal; Collections.sort is stable, so the order
						// stays as it is.
						return 0;
				}
			}
		});
		return companyArrayList;
	}


	/**
	 * Records the opened company as read data of type "DBCompany", keyed by company ID and
	 * labelled with its name.
	 */
	public void save(CollectCompanyData item) {
		ReadData readData = new ReadData();
		readData.setType("DBCompany");
		readData.setReadId(item.getCompanyID());
		readData.setPositionCompany(item.getCompanyName());
		saveReadData(readData);
	}


	@Override
	public void onErrorClickHandle() {

	}

	@Override
	public void onLoadMoreLHandle() {

	}

	@Override
	public void onClickJobItem(int position, Object value) {
		// Returns early when Utils.canClickAgain() reports false.
		if(!Utils.canClickAgain())
			return;
		try {
			final CollectCompanyData          itemData = (CollectCompanyData) value;
			int companyType = 3 ;
			CompanyDetailFragment     fragment = CompanyDetailFragment.newInstance(itemData.getCompanyID(), companyType);
			// The read flag is set and saved only the first time, so a company already read writes
			// no new record.
			if(!itemData.isRead()) {
				itemData.setRead(true);
				save(itemData);
			}
			gotoNextPage(fragment);
		} catch (Exception e) {
			e.getStackTrace();
		}
	}

	@Override
	public void onClickJobMore(int position, Object value) { }
	@Override
	public void onClickCollect(int position, Object value){
		if(!Utils.canClickAgain())
			return;
		try {
			if(value == null)
				return;
			final CollectCompanyData value1 = (CollectCompanyData)value;
			CustomDialogCallBack customDialogCallBack = new CustomDialogCallBack() {
				@Override
				public void dataCallBack() {
					// Single-item removal fills choseCompanyData with one item, so the 20024 case
					// in onResult removes it from the lists the same way as a bulk delete.
					choseCompanyData.clear();
					choseCompanyData.add(value1);
					// Uses the userId field set in onCreateView, while the bulk delete first
					// reloads it from DataManager.
					ApiManager.getInstance().delCollectCompany(20024, userId, choseCompanyData.get(0).getCompanyID(),MyCompanyCollectListFragment.this);
				}

				@Override
				public void dataCallBack(String message) {

				}
			};
			showCustomDialog(getBaseActivity().getString(R.string.tip_title) , getBaseActivity().getString(R.string.sure_to_del) +value1.getCompanyName()+getBaseActivity().getString(R.string.sure_to_lock_2),customDialogCallBack);
		} catch (Exception e) {
			e.getStackTrace();
		}
	}
	/**
	 * The adapter is switched first because the branch below reads isEditMode back from it. Edit
	 * mode hides the sort header, shows the delete/move bar and turns the edit button into cancel.
	 */
	private void setEditMode(boolean isTurnOn){
		mAdapter.setEditMode(isTurnOn);
		if(mAdapter.isEditMode()){
			mLayoutSort.setVisibility(View.GONE);
			mTxtNavTitle.setText(getText(R.string.already_select));
			mTxtEdit.setText(getText(R.string.cancel));
			mBottomLayout.setVisibility(View.VISIBLE);
		}else {
			mTxtNavTitle.setText(mFolderName);
			mLayoutSort.setVisibility(View.VISIBLE);
			mTxtEdit.setText(getText(R.string.edit));
			mBottomLayout.setVisibility(View.GONE);
		}
	}

	//選擇後的顯示數量
	@Override
	public void SearchRecordCallback(int value) {
		// The value argument is ignored; the count comes from the adapter's selection, e.g. three
		// selected rows show the selected label followed by "(3)".
		if(mAdapter.isEditMode()) {
			mTxtNavTitle.setText(getText(R.string.already_select)+"("+mAdapter.getmSelectList().size()+")");
		}else{
			mTxtNavTitle.setText(mFolderName);
		}
	}
	@Override
	public void SearchRecordDeleteCallback(int value) {

	}
	@Override
	public void BottomSheetCountListener(boolean isSelectNotDefault,int TypeCount ,int type) {
		// A non-default choice with at least one entry applies the sort at once through the hidden
		// button's handler. Otherwise the button is only marked selected and clickable when some
		// entry is checked.
		if (isSelectNotDefault) {
			if (TypeCount > 0) {
				customBottomSheet.getCheckButton().callOnClick();
			}
		} else {
			if (TypeCount > 0) {
				customBottomSheet.getCheckButton().setSelected(true);
				customBottomSheet.getCheckButton().setClickable(true);
			} else {
				customBottomSheet.getCheckButton().setSelected(false);
				customBottomSheet.getCheckButton().setClickable(false);
			}
		}
	}
}
