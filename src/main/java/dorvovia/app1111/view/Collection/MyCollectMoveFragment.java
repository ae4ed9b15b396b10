/*
 * Lets the user move a selected set of saved items into a collection folder, or create a new
 * folder first. getInstance keeps the selection and the job-or-company flag both in static fields
 * and in the arguments. onCreateView reads them back, shows the count and builds one row per
 * folder from the list cached in DataManager. Picking a row sends a move request (tag 20125), and
 * its success triggers a folder reload (tag 20119) whose result stores fresh lists and navigates
 * back. Adding a folder sends tag 20121, and its success also reloads, but that reload redraws the
 * rows in place instead of leaving.
 */
package dorvovia.app1111.view.Collection;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lorderel.CustomLib.framework.BaseFragment;
import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.CustomLib.view.CustomDialog.CustomAlertDialogNew;
import com.lorderel.CustomLib.view.CustomDialog.CustomDialogCallBack;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.JobData.CollectFolderResult;
import com.lorderel.api.data.JobData.CollectFolderResultItem;
import com.lorderel.api.data.JobData.FeedbackResultData;
import com.lorderel.function.connect.ResultHttpData;

import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;

import java.util.ArrayList;

public class MyCollectMoveFragment extends JobBaseFragment implements View.OnClickListener
{
	/**
	 * Static, like mReturnFragment and isJob, so every instance shares it and the latest
	 * getInstance call sets it; onCreateView sets it and isJob again from this instance's arguments.
	 */
	private static ArrayList<String> mSelectList;             //需要被移動的list

	private LinearLayout mLayoutHaveData;                     //有資料的Layout
	private LinearLayout mLayoutAddView;                      //加入取得資料
	private LinearLayout mLayoutAddFolder;                    //新增收藏夾的Layout
	private ArrayList<CollectFolderResultItem> mCollectList;
	private TextView mTxtMoveCount;
	private MyBottomSheetDialog myBottomSheetDialog;

	private String addName;                                   //新增名稱
	/**
	 * Set only after a successful move. It makes the next 20119 result go back with
	 * IS_BACK_FROM_MOVE set, instead of redrawing the folder rows.
	 */
	private boolean isBack;

	private static BaseFragment mReturnFragment;
	private static boolean isJob;

	public static MyCollectMoveFragment getInstance(ArrayList<String> selectList, BaseFragment mainFragment, boolean sign)
	{
		MyCollectMoveFragment mMyCollectMoveFragment = new MyCollectMoveFragment();
		mSelectList = selectList;
		mReturnFragment = mainFragment;
		isJob = sign;
		Bundle args = new Bundle();
		args.putStringArrayList("selectList", selectList);
		args.putBoolean("isJob", sign);
		mMyCollectMoveFragment.setArguments(args);
		return mMyCollectMoveFragment;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);

		if (getArguments() != null)
		{
			mSelectList = getArguments().getStringArrayList("selectList");
			isJob = getArguments().getBoolean("isJob");
		}
		View viewRoot = inflater.inflate(R.layout.my_collect_move_fragment, container, false);

		//設定需要被移動筆數
		mTxtMoveCount = (TextView) viewRoot.findViewById(R.id.txt_move_count);
		// The count shown is the number of item ids that a move will send.
		mTxtMoveCount.setText(String.valueOf(mSelectList.size()));
		((RelativeLayout) viewRoot.findViewById(R.id.layout_no_categorized)).setOnClickListener(this);

		//有資料的Layout
		mLayoutHaveData = (LinearLayout) viewRoot.findViewById(R.id.layout_have_data);
		mLayoutAddView = (LinearLayout) viewRoot.findViewById(R.id.layout_add_view);
		mLayoutAddFolder = (LinearLayout) viewRoot.findViewById(R.id.layout_add_new_condition_none);
		mLayoutAddFolder.setOnClickListener(this);
		viewRoot.findViewById(R.id.img_move_cancel).setOnClickListener(view -> {
			gotoBack();
		});

		// isJob picks which cached folder list to show: the job folders or the company folders
		// stored by the last folder load. If nothing is cached under the chosen key, mCollectList
		// stays null and no rows are drawn.
		if (isJob)
		{
			if (DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.MY_COLLECT_JOB_LIST) != null)
			{
				mCollectList = (ArrayList<CollectFolderResultItem>) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.MY_COLLECT_JOB_LIST);
				createCategorizeList();
			}

		} else
		{
			if (DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.MY_COLLECT_COM_LIST) != null)
			{
				mCollectList = (ArrayList<CollectFolderResultItem>) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.MY_COLLECT_COM_LIST);
				createCategorizeList();
			}
		}

		if (mCollectList != null)
		{
			createCategorizeList();
		}
		return viewRoot;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.layout_no_categorized:
				// The fixed id "00" is sent as the target folder for the uncategorized row.
				selectItem("00");
				break;

			case R.id.layout_add_new_condition_none:
			{
				String title = getBaseActivity().getString(R.string.add);
				String message = getBaseActivity().getString(R.string.please_input_condition_name);
				CustomAlertDialogNew.newInstance(getBaseActivity(), title, message, true, new CustomDialogCallBack()
				{
					@Override
					public void dataCallBack(String name)
					{
						// Hide the soft keyboard left open by the name input, then show the
						// progress view until the 20121 failure or the following 20119 reply
						// dismisses it.
						hideKeyboard();
						addName = name;
						showCustomProgressView(true);
						String userId = (String) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.USERID, true);
						ApiManager.getInstance().editCollectFolder(20121, userId, name, isJob, MyCollectMoveFragment.this);
					}

					@Override
					public void dataCallBack()
					{

					}
				}).show();
				break;
			}
			default:
				break;
		}
	}

	private void hideKeyboard()
	{
		InputMethodManager imm = (InputMethodManager) getBaseActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	public void createCategorizeList()
	{
		// Clearing first lets repeated calls redraw the rows from the current mCollectList without
		// duplicating them.
		mLayoutAddView.removeAllViews();
		// The bound is size - 1, so the last entry of mCollectList gets no row. With four folders,
		// rows are built for indices 0, 1 and 2, and an empty or one-element list builds none.
		for (int i = 0; i < mCollectList.size() - 1; i++)
		{
			View itemView = LayoutInflater.from(getBaseActivity()).inflate(R.layout.collect_item, null);
			((TextView) itemView.findViewById(R.id.txt_collect_item)).setText(mCollectList.get(i).getFolderName() + " (" + mCollectList.get(i).getTotalCount() + ")");
			// The tag keeps the list index so the click handler can look up the folder id at tap
			// time.
			itemView.setTag(i);
			// The first row hides its separator line.
			if (i == 0)
			{
				itemView.findViewById(R.id.view_line).setVisibility(View.GONE);
			}
			((ImageView) itemView.findViewById(R.id.img_list)).setVisibility(View.GONE);
			itemView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					int position = (int) v.getTag();
					String folderId = String.valueOf(mCollectList.get(position).getFolderID());
					selectItem(folderId);
				}
			});
			mLayoutAddView.addView(itemView);
		}
		// Once the list holds six or more entries, the add-folder control is hidden, and nothing
		// here shows it again for a shorter list.
		if (mCollectList.size() >= 6)
		{
			mLayoutAddFolder.setVisibility(View.GONE);
		}
	}

	@Override
	public void onResult(ResultHttpData result)
	{
		super.onResult(result);
		// A null result or any code other than 200 returns here without touching the rows or the
		// progress view.
		if (result == null || result.getRtnCode() != 200)
		{
			return;
		}

		switch (result.getTag())
		{
			case 20119://重新取得清單
				CollectFolderResult data = (CollectFolderResult) result.getRtnData();
				ArrayList<CollectFolderResultItem> mComFolderResultItem = data.getCorpList();
				ArrayList<CollectFolderResultItem> mJobFolderResultItem = data.getJobList();

				// Both lists are cached, so either kind of collection sees the reloaded folders.
				DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.MY_COLLECT_JOB_LIST, mJobFolderResultItem);
				DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.MY_COLLECT_COM_LIST, mComFolderResultItem);

				dismissProgressView();

				// isBack separates a reload after a move (leave the screen) from a reload after
				// adding a folder (stay and redraw).
				if (isBack)
				{
					DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.IS_BACK_FROM_MOVE, true);
					gotoBack();
				} else
				{
					mCollectList = (isJob)
							? mJobFolderResultItem
							: mComFolderResultItem;
					createCategorizeList();
				}

				break;
			case 20121://新增收藏夾
			{
				FeedbackResultData rtnData1 = (FeedbackResultData) result.getRtnData();
				// Only a successful create reloads the folders. A failure ends the wait and shows
				// the server's message.
				if (rtnData1.getStatus())
				{
					String userId = (String) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.USERID, true);
					ApiManager.getInstance().getCollectFolder(20119, userId, this);
				} else
				{
					dismissProgressView();
					getBaseActivity().showToast(getBaseActivity(), rtnData1.getMessage());
				}

				break;
			}
			case 20125://移動到收藏夾
			{
				FeedbackResultData rtnData2 = (FeedbackResultData) result.getRtnData();
				if (rtnData2.getStatus())
				{
					// The flag is set first so that the 20119 reply requested just below is
					// handled as the post-move reload.
					isBack = true;
					// The snackbar counts every id sent, e.g. 3 for a three-item selection.
					String msg = String.format(getString(R.string.success_move_msg), mSelectList.size());
					showBaseSnackBar(msg, R.drawable.icon_view_22_success);
					String userId = (String) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.USERID, true);
					ApiManager.getInstance().getCollectFolder(20119, userId, this);
				} else
				{
					getBaseActivity().showToast(getBaseActivity(), rtnData2.getMessage());
				}
				break;
			}

			default:
				break;
		}
	}

	/**
	 * 將選取的項目移動到指定的收藏夾
	 *
	 * @param folderId
	 */
	private void selectItem(String folderId)
	{
		String userId = (String) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.USERID, true);
		String value = "";
		// Joins the ids with commas: ["a","b","c"] becomes "a,b,c", and an empty selection sends
		// an empty string.
		for (int i = 0; i < mSelectList.size(); i++)
		{
			if (i != 0)
			{
				value = value.concat(",");
			}
			value = value.concat(mSelectList.get(i));
		}
		// The reply returns to onResult under tag 20125, together with the current isJob flag's
		// request.
		ApiManager.getInstance().moveCollectFolder(20125, userId, folderId, value, isJob, MyCollectMoveFragment.this);
	}
}
