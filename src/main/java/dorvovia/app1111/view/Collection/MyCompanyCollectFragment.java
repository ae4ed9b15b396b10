/*
 * Shows the user's saved company folders, first from the list cached in DataManager and then from
 * a fresh folder request with tag 20119. Every list ends with an entry that holds only the
 * uncategorized count, and each entry before it is a named folder. Adding, renaming and deleting a
 * folder open dialogs whose callbacks send requests, and onResult routes each reply by its tag.
 * Success either redraws the list from local changes or fetches it again. click_position and
 * addName carry the chosen folder and the typed name from a dialog callback to the matching reply
 * in onResult.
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
 * 我的 < 我的收藏<公司> >
 */
public class MyCompanyCollectFragment extends JobBaseFragment implements View.OnClickListener {

    /** 未建立狀態 */
    private final int TYPE_NO_DATA = 0;
    /** 未歸類狀態 */
    private final int TYPE_NO_FILE = 1;
    /** 有資料狀態 */
    private final int TYPE_HAVE_DATA = 2;

    /**
     * Containers filled in onCreateView; mLayoutAddView receives one inflated row per named folder
     * each time the list is drawn.
     */
    private LinearLayout mLayoutBackground,
            mLayoutHaveData,
            mLayoutHaveDataBig,
            mLayoutAddView;

    /** 未歸類的 view */
    private RelativeLayout mLayoutNoCategorized;
    /** 新增條件的 view */
    private LinearLayout mLayoutAddFolder;
    /** 已收藏幾間公司 */
    private TextView mTxtNoFolderCount;
    /** 收藏公司清單 */
    private ArrayList<CollectFolderResultItem> mCollectList = new ArrayList<>();
    /** 將被編輯或刪除的資料集的 position */
    private int click_position;
    /** 最後一項資料集的位置 */
    private int tag_last;
    /** 新增的檔名 */
    private String addName;
    /** 總共的資料筆數 */
    private int total_count;
    private boolean isFirstTime = true;

    /**
     * Holds only the most recent options sheet; each tap on a row's list icon builds a new one.
     */
    private MyBottomSheetDialog myBottomSheetDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.my_company_collect_fragment, container, false);

        mLayoutBackground = view.findViewById(R.id.layout_background);
        mLayoutHaveData = view.findViewById(R.id.layout_have_data);

        mLayoutAddView = view.findViewById(R.id.layout_add_view);

        mLayoutHaveDataBig = view.findViewById(R.id.layout_have_data_big);

        mLayoutNoCategorized = view.findViewById(R.id.layout_no_categorized);
        mLayoutNoCategorized.setOnClickListener(this);

        mTxtNoFolderCount = view.findViewById(R.id.id_txt_no_categorized);

        mLayoutAddFolder = view.findViewById(R.id.layout_add_new_condition_none);
        mLayoutAddFolder.setOnClickListener(this);

        RelativeLayout start_searching = view.findViewById(R.id.start_searching);
        start_searching.setOnClickListener(this);

        // The cached list is drawn at once, so the screen is not empty while the fresh request is
        // pending.
        if(DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.MY_COLLECT_COM_LIST) != null){
            mCollectList = (ArrayList) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.MY_COLLECT_COM_LIST);
        }

        //建立收藏條件
        createCategorizeList(mCollectList);

        // 取得最新收藏資料
        ApiManager.getInstance().getCollectFolder(20119, getUserData().getUserID(), this);

        return view;
    }

    /**
     * 依資料狀態，設定頁面顯示格式
     * @param type : 資料狀態
     */
    private void setView(int type) {
        // Both groups of states set the same gray background and differ only in whether the folder
        // block is shown, so TYPE_NO_DATA and TYPE_NO_FILE look the same.
        switch (type) {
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
    public void onClick(View v) {
        int id = v.getId();
        // 未歸類
        if (id == R.id.layout_no_categorized) {
            //開啟頁面一，傳入資料
            gotoNextPage(MyCompanyCollectListFragment.getInstance(0, getString(R.string.no_categorized)));

        //新增收藏
        } else if (id == R.id.layout_add_new_condition_none) {
            String title = getBaseActivity().getString(R.string.add);
            String hint = getBaseActivity().getString(R.string.please_input_condition_name);
            // The text the user confirms is kept in addName and sent as a 20121 create request;
            // the reply is handled in onResult.
            CustomDialogCallBack callBack = new CustomDialogCallBack() {
                @Override
                public void dataCallBack(String data) {
                    Utils.hideKeyboard(getBaseActivity());
                    addName = data;
                    showCustomProgressView(true);
                    String userID = getUserData().getUserID();
                    ApiManager.getInstance().editCollectFolder(20121, userID, data, false, MyCompanyCollectFragment.this);
                }

                @Override
                public void dataCallBack() {
                }
            };
            CustomAlertDialogNew.newInstance(getBaseActivity(), title, hint, true, callBack).show();

        //找公司
        } else if (id == R.id.start_searching) {
            // Logs the search click before leaving for the company search page.
            sendFireBaseandGAEvent(getString(R.string.event_collect_company_search), "click", false);
            //開啟 找公司
            gotoNextPage(new ResumePairFragmentNew());
        }
    }

    /**
     * Redraws from the list passed in; the parameter shadows the field and is captured by the row
     * listeners. A null list changes nothing. An empty list shows the no-data state. A single
     * entry is the uncategorized one: a count of 0 gives TYPE_NO_DATA, anything else TYPE_NO_FILE,
     * and its count is shown as text. Longer lists show the folder block.
     */
    public void createCategorizeList(final ArrayList<CollectFolderResultItem> mCollectList) {
        total_count = 0;
        if (mCollectList != null) {
            if (mCollectList.size() == 0) {
                setView(TYPE_NO_DATA);
            } else if (mCollectList.size() == 1) {
                if (mCollectList.get(0).getTotalCount() == 0) {
                    setView(TYPE_NO_DATA);
                } else {
                    setView(TYPE_NO_FILE);
                }
                mTxtNoFolderCount.setText(String.format(getString(R.string.no_categorized_count), mCollectList.get(0).getTotalCount()));
            } else {
                setView(TYPE_HAVE_DATA);

                // Clears rows from the previous draw so a redraw after a reply does not duplicate
                // them.
                mLayoutAddView.removeAllViews();
                // Stops before the last entry, which is the uncategorized one. With 4 entries,
                // rows are built for indices 0 to 2, total_count is the sum of those three counts,
                // and entry 3's count goes into the uncategorized text.
                for (int i = 0; i < mCollectList.size() - 1; i++) {
                    View rootView = LayoutInflater.from(getBaseActivity()).inflate(R.layout.collect_item, null);
                    TextView txt_collect_item = rootView.findViewById(R.id.txt_collect_item);
                    txt_collect_item.setText(String.format(getString(R.string.collect_folder_count), mCollectList.get(i).getFolderName(), mCollectList.get(i).getTotalCount()));
                    total_count = total_count + mCollectList.get(i).getTotalCount();

                    // The row's index is kept as its tag and read back on click, so each row opens
                    // its own folder.
                    rootView.setTag(i);
                    // After the loop this is size minus 2, the index of the last named folder.
                    tag_last = i;
                    rootView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            int position = (int) v.getTag();

                            gotoNextPage(MyCompanyCollectListFragment.getInstance(mCollectList.get(position).getFolderID(), mCollectList.get(position).getFolderName()));

                        }
                    });
                    // The top row hides its divider line.
                    if (i == 0) {
                        rootView.findViewById(R.id.view_line).setVisibility(View.GONE);
                    }

                    ImageView img_list = rootView.findViewById(R.id.img_list);
                    img_list.setTag(i);
                    img_list.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Saved in a field because the edit and delete callbacks, and the
                            // 20124 and 20126 replies, read it after this click returns.
                            click_position = (int) (v.getTag());

                            //編輯時的 callback
                            CustomDialogCallBack callBack = new CustomDialogCallBack() {
                                @Override
                                public void dataCallBack(String data) {
                                    Utils.hideKeyboard(getBaseActivity());
                                    addName = data;
                                    showCustomProgressView(true);
                                    String userID = getUserData().getUserID();
                                    // Sends a rename for the folder at click_position with tag
                                    // 20124; on success onResult applies addName locally.
                                    ApiManager.getInstance().editCollectFolder(20124, userID, String.valueOf(mCollectList.get(click_position).getFolderID()), addName, false, MyCompanyCollectFragment.this);
                                }

                                @Override
                                public void dataCallBack() {

                                }
                            };

                            //刪除時的 callback
                            CustomDialogCallBack callBack_delete = new CustomDialogCallBack() {
                                @Override
                                public void dataCallBack() {
                                    showCustomProgressView(true);
                                    String userID = getUserData().getUserID();
                                    // Sends a delete for the folder at click_position with tag
                                    // 20126.
                                    ApiManager.getInstance().deleteCollectFolder(20126, userID, String.valueOf(mCollectList.get(click_position).getFolderID()), false, MyCompanyCollectFragment.this);
                                }

                                @Override
                                public void dataCallBack(String data) {

                                }
                            };

                            //開啟設定對話方塊
                            myBottomSheetDialog = new MyBottomSheetDialog(getBaseActivity(), callBack, mCollectList.get(click_position).getFolderName(), callBack_delete);
                            myBottomSheetDialog.show();
                        }
                    });

                    // 顯示在無歸類文字內
                    mTxtNoFolderCount.setText(String.format(getString(R.string.no_categorized_count), mCollectList.get(mCollectList.size() - 1).getTotalCount()));
                    // The uncategorized text is set inside the loop, each time with the last
                    // entry's count, so it ends up the same after any number of rows.
                    mLayoutAddView.addView(rootView);
                }

                // Six entries means five named folders plus the uncategorized one, so the add
                // button is hidden; any other size above 1 shows it.
                if (mCollectList.size() == 6) {//多的不見
                    mLayoutAddFolder.setVisibility(View.GONE);
                } else {
                    mLayoutAddFolder.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onResult(ResultHttpData resultHttpData) {
        super.onResult(resultHttpData);
        // The progress view is closed before the tag is checked, so it closes for every reply,
        // including unhandled tags.
        dismissProgressView();
        // Only code 200 goes to the tag dispatch; any other code only closes the progress view
        // again.
        if (resultHttpData.getRtnCode() == 200) {
            switch (resultHttpData.getTag()) {
                //取得收藏資料
                case 20119:
                    // The server list replaces the local one and is cached for the next time this
                    // screen is created.
                    mCollectList = ((CollectFolderResult) resultHttpData.getRtnData()).getCorpList();

                    DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.MY_COLLECT_COM_LIST, mCollectList);

                    //建立收藏條件
                    createCategorizeList(mCollectList);
                    break;
                //新增資料
                case 20121:

                    FeedbackResultData feedbackResultData = (FeedbackResultData) resultHttpData.getRtnData();

                    // After a successful create the whole list is fetched again with 20119, so the
                    // new folder appears only once that reply arrives; on failure the server
                    // message is shown as a toast.
                    if (feedbackResultData.getStatus()) {//新增成功
                        //埋 ga
                        sendFireBaseandGAEvent(getString(R.string.event_collect_company_success), "click", false);
                        String userID = getUserData().getUserID();
                        ApiManager.getInstance().getCollectFolder(20119, userID, this);
                    } else {//新增失敗
                        getBaseActivity().showToast(getBaseActivity(), feedbackResultData.getMessage());
                    }
                    break;
                //修改資料
                case 20124:
                    FeedbackResultData feedbackResultData_update = (FeedbackResultData) resultHttpData.getRtnData();

                    if (feedbackResultData_update.getStatus()) {//修改成功
                        // The rename is applied locally with the saved addName and click_position,
                        // then redrawn without a new fetch; this depends on neither field changing
                        // between the request and its reply.
                        mCollectList.get(click_position).setFolderName(addName);
                        createCategorizeList(mCollectList);

                        getBaseActivity().showToast(getBaseActivity(), feedbackResultData_update.getMessage());
                    } else {//修改失敗
                        getBaseActivity().showToast(getBaseActivity(), feedbackResultData_update.getMessage());
                    }
                    break;
                //刪除資料
                case 20126:
                    FeedbackResultData feedbackResultData_delete = (FeedbackResultData) resultHttpData.getRtnData();

                    if (feedbackResultData_delete.getStatus()) {//刪除成功
                        //埋 ga
                        sendFireBaseandGAEvent(getString(R.string.event_collect_company_delete), "click", false);
                        // The folder is removed from the local list right away, and the fresh
                        // 20119 fetch then replaces the list and draws it again.
                        mCollectList.remove(click_position);
                        String userID = getUserData().getUserID();
                        ApiManager.getInstance().getCollectFolder(20119, userID, this);

                        getBaseActivity().showToast(getBaseActivity(), feedbackResultData_delete.getMessage());
                    } else {
                        getBaseActivity().showToast(getBaseActivity(), feedbackResultData_delete.getMessage());
                    }
                    break;
            }
        } else {//error
            // Closes the progress view again, though it was already closed above.
            dismissProgressView();
        }
    }
}
