/*
 * Shows the user's saved-job folders and lets them open, add, rename or delete a folder. On each
 * resume it first draws the list cached in DataManager, then asks ApiManager for the current
 * folders under tag 20119. onResult routes each response by its tag, then re-caches or edits
 * mCollectList and redraws through createCategorizeList. The list is read as named folders
 * followed by one final entry whose count fills the uncategorized line. Rename and delete results
 * reuse click_position, the row picked when its bottom sheet opened, so that field links the
 * dialog callbacks to their responses.
 */
package dorvovia.app1111.view.Collection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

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
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.Match.ResumePairFragmentNew;

import java.util.ArrayList;

/**
 * Passing this to ApiManager calls makes every response come back through onResult, where the
 * numeric tag tells the requests apart.
 */
public class MyJobCollectFragment extends JobBaseFragment implements View.OnClickListener {

    private RelativeLayout mLayoutBackground, mLayoutHaveDataBig, mLayoutNoCategorized;
    /**
     * Text typed into the add or rename dialog; a successful rename copies it into the chosen
     * folder.
     */
    private String addName;

    private LinearLayout mLayoutHaveData, mLayoutAddView, mLayoutAddFolder;
    private MyBottomSheetDialog myBottomSheetDialog;
    /**
     * click_position is set when a row's menu icon is tapped and read again in onResult for rename
     * and delete; total_count is reset and summed on every redraw over the named folders only,
     * leaving out the final entry.
     */
    private int click_position, tag_last, total_count;
    /**
     * View states for setView; NO_DATA and NO_FILE give the same layout.
     */
    private final int TYPE_NO_DATA = 0, TYPE_NO_FILE = 1, TYPE_HAVE_DATA = 2;
    private TextView mTxtNoFolderCount;

    /**
     * The folder list last drawn; replaced from the cache or a 20119 response, and edited in place
     * after a rename or delete.
     */
    private ArrayList<CollectFolderResultItem> mCollectList = new ArrayList<>();
    private boolean isFirstTime = true;

    public MyJobCollectFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.my_job_collect_fragment, container, false);
        mLayoutBackground = rootView.findViewById(R.id.layout_background);
        mLayoutHaveData = rootView.findViewById(R.id.layout_have_data);
        mLayoutAddView = rootView.findViewById(R.id.layout_add_view);
        mLayoutHaveDataBig = rootView.findViewById(R.id.layout_have_data_big);
        mLayoutNoCategorized = rootView.findViewById(R.id.layout_no_categorized);
        mLayoutNoCategorized.setOnClickListener(this);
        mTxtNoFolderCount = rootView.findViewById(R.id.id_txt_no_categorized);
        mLayoutAddFolder = rootView.findViewById(R.id.layout_add_new_condition_none);
        mLayoutAddFolder.setOnClickListener(this);

        RelativeLayout mLayoutStartSearching = rootView.findViewById(R.id.start_searching);
        mLayoutStartSearching.setOnClickListener(this);

        // The progress view stays up until onResult dismisses it.
        showCustomProgressView(true);
        // Starts from the cached list, if any; the stored object is cast back to the list type
        // without a check.
        if (DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.MY_COLLECT_JOB_LIST) != null)
            mCollectList = (ArrayList<CollectFolderResultItem>) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.MY_COLLECT_JOB_LIST);

        return rootView;
    }

    /**
     * Only the folder-row block changes; the background gets the same gray in every case, and any
     * other value changes nothing.
     */
    private void setView(int case_type) {
        switch (case_type) {
            case TYPE_NO_DATA:
            case TYPE_NO_FILE:
                mLayoutBackground.setBackgroundColor(getResources().getColor(R.color.normal_gray));
                mLayoutHaveData.setVisibility(View.GONE);
                break;
            case TYPE_HAVE_DATA:
                mLayoutBackground.setBackgroundColor(getResources().getColor(R.color.normal_gray));
                mLayoutHaveData.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        showCustomProgressView(true);
        if (DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.MY_COLLECT_JOB_LIST) != null)
            mCollectList = (ArrayList<CollectFolderResultItem>) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.MY_COLLECT_JOB_LIST);

        // Draws the cached copy at once; the 20119 response below replaces it when it arrives.
        createCategorizeList(mCollectList);
        ApiManager.getInstance().getCollectFolder(20119, getUserData().getUserID(), MyJobCollectFragment.this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_no_categorized:
                //未分類
                gotoNextPage(MyJobCollectionListFragment.getInstance(0, getString(R.string.no_categorized)));
                break;
            case R.id.layout_add_new_condition_none:
                //新增類別
                String title = getBaseActivity().getString(R.string.add);
                String shint = getBaseActivity().getString(R.string.please_input_condition_name);
                CustomAlertDialogNew mNewDialog = CustomAlertDialogNew.newInstance(getBaseActivity(), title, shint, true, new CustomDialogCallBack() {
                    @Override
                    public void dataCallBack() {

                    }

                    @Override
                    public void dataCallBack(String str) {
                        Utils.hideKeyboard(getBaseActivity());
                        addName = str;
                        showCustomProgressView(true);
                        String uid = getUserData().getUserID();
                        // Tag 20121; a successful add reloads the whole list instead of inserting
                        // the name locally.
                        ApiManager.getInstance().editCollectFolder(20121, uid, str, true, MyJobCollectFragment.this);
                    }
                });
                mNewDialog.show();
                break;
            case R.id.start_searching:
                sendFireBaseandGAEvent(getString(R.string.event_collect_job_search), "click", false);
                gotoNextPage(new ResumePairFragmentNew());
                break;
        }
    }

    /**
     * Draws rows for every entry but the last and shows the last entry's count as the
     * uncategorized total. Example: [A(4), B(2), U(7)] gives rows "A (4)" and "B (2)" tagged 0 and
     * 1, total_count 6, tag_last 1, and 7 in the uncategorized text.
     */
    public void createCategorizeList(final ArrayList<CollectFolderResultItem> mCollectList) {
        total_count = 0;
        // A null list leaves the view as it was.
        if (mCollectList != null) {
            if (mCollectList.size() == 0) {
                setView(TYPE_NO_DATA);
            } else if (mCollectList.size() == 1) {
                if (mCollectList.get(0).getTotalCount() == 0)
                    setView(TYPE_NO_DATA);
                else
                    setView(TYPE_NO_FILE);

                mTxtNoFolderCount.setText(String.format(getString(R.string.no_categorized_count), mCollectList.get(0).getTotalCount()));
            } else {
                setView(TYPE_HAVE_DATA);

                // Clears the old rows so a redraw doesn't stack them twice.
                mLayoutAddView.removeAllViews();
                // Stops one short, so the final entry is never drawn as a row.
                for (int i = 0; i < mCollectList.size() - 1; i++) {
                    View child = LayoutInflater.from(getBaseActivity()).inflate(R.layout.collect_item, null);
                    ((TextView) child.findViewById(R.id.txt_collect_item)).setText(mCollectList.get(i).getFolderName() + " (" + mCollectList.get(i).getTotalCount() + ")");
                    total_count += mCollectList.get(i).getTotalCount();
                    // The index stored here is read back by the row and icon listeners to find the
                    // folder.
                    child.setTag(i);
                    tag_last = i;

                    // The first row gets no divider line above it.
                    if (i == 0)
                        child.findViewById(R.id.view_line).setVisibility(View.GONE);

                    ImageView mImgList = child.findViewById(R.id.img_list);
                    mImgList.setTag(i);
                    mImgList.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // onResult later applies the rename or delete to whatever index this
                            // field holds when the response arrives.
                            click_position = (int) view.getTag();

                            CustomDialogCallBack editCallBack = new CustomDialogCallBack() {
                                @Override
                                public void dataCallBack() {

                                }

                                @Override
                                public void dataCallBack(String str) {
                                    Utils.hideKeyboard(getBaseActivity());
                                    addName = str;
                                    showCustomProgressView(true);
                                    String uid = getUserData().getUserID();
                                    // Tag 20124 sends the folder ID as a string together with the
                                    // new name.
                                    ApiManager.getInstance().editCollectFolder(20124, uid, String.valueOf(mCollectList.get(click_position).getFolderID()), addName, true, MyJobCollectFragment.this);
                                }
                            };

                            CustomDialogCallBack deleteCallBack = new CustomDialogCallBack() {
                                @Override
                                public void dataCallBack() {
                                    showCustomProgressView(true);
                                    String uid = getUserData().getUserID();
                                    // Tag 20126 deletes the folder with this row's ID.
                                    ApiManager.getInstance().deleteCollectFolder(20126, uid, String.valueOf(mCollectList.get(click_position).getFolderID()), true, MyJobCollectFragment.this);
                                }

                                @Override
                                public void dataCallBack(String str) {

                                }

                            };

                            myBottomSheetDialog = new MyBottomSheetDialog(getBaseActivity(), editCallBack, mCollectList.get(click_position).getFolderName(), deleteCallBack);
                            myBottomSheetDialog.show();

                        }
                    });

                    child.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int i = (int) view.getTag();
                            // Opens the job list for this row's folder ID and name.
                            gotoNextPage(MyJobCollectionListFragment.getInstance(mCollectList.get(i).getFolderID(), mCollectList.get(i).getFolderName()));
                        }
                    });

                    // Writes the final entry's count; the value is the same on every pass of the
                    // loop.
                    mTxtNoFolderCount.setText(String.format(getString(R.string.no_categorized_count), mCollectList.get(mCollectList.size() - 1).getTotalCount()));

                    mLayoutAddView.addView(child);
                }

                // Six entries means five named folders plus the final one, and the add button is
                // hidden; with four entries it stays visible.
                if (mCollectList.size() == 6)
                    mLayoutAddFolder.setVisibility(View.GONE);
                else
                    mLayoutAddFolder.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onResult(ResultHttpData response) {
        super.onResult(response);
        // A non-200 code only dismisses progress; a 200 response with a tag not listed below
        // leaves the progress view up.
        if (response.getRtnCode() == 200) {
            switch (response.getTag()) {
                case 20119:
                    CollectFolderResult mCollectFolderResult = (CollectFolderResult) response.getRtnData();
                    // The job list becomes the drawn list, while the corp list is only cached
                    // under its own key.
                    mCollectList = mCollectFolderResult.getJobList();
                    ArrayList<CollectFolderResultItem> mComList = mCollectFolderResult.getCorpList();
                    DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.MY_COLLECT_JOB_LIST, mCollectList);
                    DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.MY_COLLECT_COM_LIST, mComList);

                    createCategorizeList(mCollectList);
                    dismissProgressView();
                    break;
                case 20121:
                    FeedbackResultData mCollectAddResult = (FeedbackResultData) response.getRtnData();
                    if (mCollectAddResult.getStatus()) {
                        sendFireBaseandGAEvent(getString(R.string.event_collect_success), "click", false);

                        String uid = getUserData().getUserID();
                        // Reloads the folders so the new one appears.
                        ApiManager.getInstance().getCollectFolder(20119, uid, MyJobCollectFragment.this);
                    } else
                        showBaseSnackBar(mCollectAddResult.getMessage(), R.drawable.icon_view_22_error);

                    dismissProgressView();
                    break;
                case 20124:
                    FeedbackResultData mCollectRenameResult = (FeedbackResultData) response.getRtnData();
                    if (mCollectRenameResult.getStatus()) {
                        // Renamed locally at click_position instead of reloading from the server.
                        mCollectList.get(click_position).setFolderName(addName);
                        createCategorizeList(mCollectList);
                    } else
                        showBaseSnackBar(mCollectRenameResult.getMessage(), R.drawable.icon_view_22_error);

                    dismissProgressView();
                    break;
                case 20126:
                    FeedbackResultData mCollectDelResult = (FeedbackResultData) response.getRtnData();
                    if (mCollectDelResult.getStatus()) {
                        sendFireBaseandGAEvent(getString(R.string.event_collect_delete), "click", false);
                        // Removing shifts later indexes down; from [A, B, U], deleting index 1
                        // redraws A as row 0 and U as the final entry.
                        mCollectList.remove(click_position);
                        createCategorizeList(mCollectList);
                    } else
                        showBaseSnackBar(mCollectDelResult.getMessage(), R.drawable.icon_view_22_error);

                    dismissProgressView();
                    break;
            }
        } else {
            dismissProgressView();
        }
    }
}
