/*
 * Edits the resume autobiography in a rich-text editor and offers a second page listing suggested
 * autobiography texts fetched from the server. onCreateView pulls the user, resume id,
 * completeness score, saved text and any pending suggestion list from DataManager, then initView
 * wires the title bar, editor, formatting toolbar and three suggestion tabs. pageNumber selects
 * which page checkView shows: 0 is the editor and 1 is the suggestion list. A global layout
 * listener on the window's decor view detects the soft keyboard by height change, resizes the main
 * layout and shows or hides the toolbar.
 */
package dorvovia.app1111.view.resume.resumeOptions;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.CustomLib.view.CustomDialog.CustomAlertDialogNew;
import com.lorderel.CustomLib.view.CustomDialog.CustomDialogCallBack;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.JobData.AutobiographyData;
import com.lorderel.api.data.JobData.ResumeData;
import com.lorderel.api.data.JobData.UserData;
import com.lorderel.function.connect.ResultHttpData;
import com.google.gson.Gson;
import com.onegravity.rteditor.RTEditText;
import com.onegravity.rteditor.RTManager;
import com.onegravity.rteditor.RTToolbar;
import com.onegravity.rteditor.api.RTApi;
import com.onegravity.rteditor.api.RTMediaFactoryImpl;
import com.onegravity.rteditor.api.RTProxyImpl;
import com.onegravity.rteditor.api.format.RTFormat;

import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.resume.ResumeBaseFragment;
import dorvovia.app1111.view.resume.ResumeTitleBar;
import dorvovia.app1111.view.resume.ResumeTitleBarPos;
import dorvovia.app1111.view.resume.dataitem.PersonaldataTabItem;
import dorvovia.app1111.view.resume.dialog.CustomResumeDialog;

public class EditAutobiographyFragment extends ResumeBaseFragment{

    private ResumeTitleBar titleBar,referrerTitleBar;
    private Button btnSelectSuccess;
    private RTEditText editContent;
    private TextView contentCount,contentMagic;
    View rootView;
    private View view;
    /**
     * Last visible window height seen by the layout listener, in pixels; 0 means no baseline has
     * been recorded yet.
     */
    int rootViewVisibleHeight;
    private LinearLayout mMainLayout;
    private UserData userData;
    private String resumeGuid;
    private LayoutInflater mInflater;
    private ViewGroup mRteToolbarViewGroup;
    private Gson gson = new Gson();
    private View layoutReferrer;
    private View layoutAutobiography;
    private String    content;
    private RTManager mRTManager;
    /**
     * Suggested texts, one per tab, where index i belongs to tab i.
     */
    private AutobiographyData[] autobiographyData;
    /**
     * 0 shows the editor page and 1 shows the suggestion page.
     */
    private int pageNumber = 0;
    /**
     * Index of the selected suggestion tab, read later by btnSuccessClick.
     */
    private int tabitem = 0;
    private PersonaldataTabItem itemMagic1, itemMagic2, itemMagic3;
    /**
     * Resume completeness read from DataManager; the magic button fetches suggestions only when it
     * is 100 or more.
     */
    private int sumRequired = 0;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mInflater = inflater;
        // The inflated view is kept across view recreation, yet initView below still runs each
        // time and rebinds every listener on it.
        if (view == null) {
            view = inflater.inflate(R.layout.view_resume_edit_autobiography, container, false);
        }
        // User data is stored as a JSON string and is parsed with Gson on every view creation.
        Object objStr = DataManager.getInstance(getContext()).getData(SharedPreferencesKey.USER_DATA, true);
        userData = gson.fromJson((String) objStr, UserData.class);
        if (DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.RESUME_DATA) != null) {
            resumeGuid = ((ResumeData) DataManager.getInstance(getContext()).getData(DataManagerKey.RESUME_DATA)).getResumeGuid();
        }
        RTApi rtApi = new RTApi(getActivity(), new RTProxyImpl(getActivity()), new RTMediaFactoryImpl(getActivity(), true));
        // Passing savedInstanceState lets the editor manager restore the state it wrote in
        // onSaveInstanceState.
        mRTManager = new RTManager(rtApi, savedInstanceState);
        if(DataManager.getInstance(getContext()).getData(DataManagerKey.RESUME_SUMREQUIRED) != null){
            // The value is stored as a boxed Integer, and this cast unboxes it.
            sumRequired = (int)DataManager.getInstance(getContext()).getData(DataManagerKey.RESUME_SUMREQUIRED);
        }
        if (DataManager.getInstance(getContext()).getData(DataManagerKey.RESUME_AUTOBIOGRAPHY) != null){
            content = (String) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.RESUME_AUTOBIOGRAPHY);
            pageNumber = 0;
        }
        // A pending suggestion list overrides the saved text for the start page. If both keys are
        // set, pageNumber ends as 1. Removing the key afterward means the list opens page 1 only
        // once.
        if (DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.RESUME_MAGIC_LIST) != null){
            autobiographyData = (AutobiographyData[]) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.RESUME_MAGIC_LIST);
            pageNumber = 1;
            DataManager.getInstance(getContext()).removeData(DataManagerKey.RESUME_MAGIC_LIST);
        }
        initView();

        return view;

    }

    @Override
    public void onSoftKeyboardShow() {
        super.onSoftKeyboardShow();
        // chekToolBarView returns false when it had to build the toolbar during this call, so that
        // call does not show the toolbar; a later keyboard show does.
        if(chekToolBarView()){
            mRTManager.setToolbarVisibility(RTManager.ToolbarVisibility.SHOW);
            mRteToolbarViewGroup.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSoftKeyboardHide() {
        super.onSoftKeyboardHide();
        try {
            // A null toolbar or manager is caught and printed here, so it does not crash the
            // layout pass.
            mRteToolbarViewGroup.setVisibility(View.GONE);
            mRTManager.setToolbarVisibility(RTManager.ToolbarVisibility.HIDE);
        }catch(NullPointerException ex){
            ex.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // 監聽手機版型是否因鍵盤呼叫出現而改變
        rootView = getBaseActivity().getWindow().getDecorView();
        // This listener is paired with its removal in onPause, so repeated resumes do not stack
        // listeners on the decor view.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets RTManager save its editor state so that onCreateView can hand it back on
        // recreation.
        mRTManager.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        super.onPause();

        try {
            if (rootView != null && rootView.getViewTreeObserver().isAlive()) {
                // Hides the keyboard before leaving, so the next screen does not open with it
                // showing.
                Utils.hideKeyboard(getBaseActivity());

                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the editor manager when the view is torn down.
        if (mRTManager != null)
            mRTManager.onDestroy(true);
    }

    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            //獲取當前根視圖在螢幕上顯示的大小
            Rect r = new Rect();
            // The visible display frame excludes the area covered by the soft keyboard, so its
            // height shrinks when the keyboard opens.
            rootView.getWindowVisibleDisplayFrame(r);
            int visibleHeight = r.height();
            System.out.println("" + visibleHeight);
            // The first layout pass only records a baseline and makes no layout changes.
            if (rootViewVisibleHeight == 0) {
                rootViewVisibleHeight = visibleHeight;
                return;
            }

            //根視圖顯示高度沒有變化，可以不做任何処理
            if (rootViewVisibleHeight == visibleHeight) {
                return;
            }

            //根視圖顯示高度變小，鍵盤顯示著
            if (rootViewVisibleHeight - visibleHeight > 200) {
                // Example: with a baseline of 1920 and a height of 1100 after the keyboard opens,
                // 1920-1100=820 is greater than 200, so the baseline becomes 1100 and the main
                // layout is sized to it. A change of 200 px or less leaves the baseline unchanged.
                rootViewVisibleHeight = visibleHeight;
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rootViewVisibleHeight);
                // The RelativeLayout params only carry full width and the visible height, and they
                // are copied into FrameLayout.LayoutParams for mMainLayout.
                FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(params);
                mMainLayout.setLayoutParams(frameLayoutParams);
                onSoftKeyboardShow();
                return;
            }

            //根視圖顯示高度變大，鍵盤関閉
            if (visibleHeight - rootViewVisibleHeight > 200) {
                // Example: a change from 1100 back to 1920 gives 820, which is greater than 200,
                // so it is treated as the keyboard closing and the layout grows back.
                rootViewVisibleHeight = visibleHeight;
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rootViewVisibleHeight);
                FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(params);
                mMainLayout.setLayoutParams(frameLayoutParams);
                onSoftKeyboardHide();
                return;
            }

        }
    };




    @Override
    public void onResult(ResultHttpData result) {
        super.onResult(result);

        dismissProgressView();
        // Only return code 200 switches to the suggestion page; any other code just clears the
        // progress view.
        if (result.getRtnCode() == 200) {
            autobiographyData = (AutobiographyData[]) result.getRtnData();
            pageNumber = 1;
            checkView(pageNumber);
            // Opens on the first tab and announces the result with the success dialog.
            changeTab(0);
            showMagicContent();
        }
    }

    private void initView(){
        mMainLayout = (LinearLayout) view.findViewById(R.id.mainlayout_autobiography);
        layoutAutobiography = (View) view.findViewById(R.id.layout_autobiography);
        layoutReferrer = (View) view.findViewById(R.id.layout_referrer);
        titleBar = (ResumeTitleBar) view.findViewById(R.id.titlebar_auto);
        titleBar.setTitleBar(this);
        titleBar.setIcon(ResumeTitleBarPos.Item.POS_RIGHT_1.ordinal(), null, getBaseActivity().getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the editor content as HTML so that formatting is kept, and flags the
                // resume as edited before returning to the previous screen.
                String newautobiographyData = editContent.getRichText(RTFormat.HTML).getText().toString();
                DataManager.getInstance(getContext()).setData(DataManagerKey.RESUME_DATAISEDITED, true);
                DataManager.getInstance(getContext()).setData(DataManagerKey.RESUME_AUTOBIOGRAPHY, newautobiographyData);
                gotoBack();
            }
        });
        titleBar.setIconTextColor(ResumeTitleBarPos.Item.POS_RIGHT_1.ordinal(), getBaseActivity().getResources().getColor(R.color.blue_green));
        titleBar.setIcon(ResumeTitleBarPos.Item.POS_RIGHT_2.ordinal(), null, getBaseActivity().getString(R.string.clear), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing resets the editor to empty rich text; the saved text in DataManager is
                // untouched until confirm is pressed.
                editContent.setRichTextEditing(true, "");
            }
        });
        titleBar.setIconTextColor(ResumeTitleBarPos.Item.POS_RIGHT_2.ordinal(), getResources().getColor(R.color.jobdetail_button_txt));
        titleBar.setIcon(ResumeTitleBarPos.Item.POS_RIGHT_3.ordinal(), R.drawable.icon_30_magic, null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: a sumRequired of 100 sends the request and onResult handles the reply,
                // while 99 shows the incomplete-resume dialog instead.
                if(sumRequired >= 100){
                    showCustomProgressView(true);
                    ApiManager.getInstance().getResumeAutobiographyMagicData(20077, resumeGuid, userData, EditAutobiographyFragment.this);
                }else{
                    View noCompleteView = View.inflate(getContext(), R.layout.resume_dialog_resumenocomplete, null);
                    // This dialog has no dismiss button and an empty callback, so its confirm
                    // button only closes it.
                    CustomResumeDialog.newInstance(getContext()
                            , noCompleteView
                            , false
                            , new CustomResumeDialog.ResumeDialogCallBack() {
                        @Override
                        public void dataCallBack() {

                        }
                    }).show(getFragmentManager());
                }
            }
        });

        contentCount = view.findViewById(R.id.content_count);

        editContent = view.findViewById(R.id.edit_content);
        mRTManager.registerEditor(editContent, true);

        checkView(pageNumber);
        initAutobiographyData();

        editContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the editor text length against 8000; for example, 120
                // characters gives "120/8000".
                contentCount.setText(s.length()+"/8000");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        FrameLayout toolbarContainer = (FrameLayout) view.findViewById(R.id.ret_toolbar_view_group);
        // Clearing the container first keeps a reused view from collecting a second toolbar when
        // initView runs again.
        toolbarContainer.removeAllViews();
        mRteToolbarViewGroup = (ViewGroup) mInflater.inflate(R.layout.rte_toolbar_custom, null);
        toolbarContainer.addView(mRteToolbarViewGroup);
        // 設置editor和toolbar關聯 , 以自訂 RTToolbar
        RTToolbar rtToolbar = (RTToolbar) mRteToolbarViewGroup.findViewById(R.id.rte_toolbar_custom);
        // Registering the toolbar ties its formatting buttons to the editor registered above.
        mRTManager.registerToolbar(mRteToolbarViewGroup, rtToolbar);

        referrerTitleBar = (ResumeTitleBar) view.findViewById(R.id.titlebar_referrer);
        referrerTitleBar.setIcon(ResumeTitleBarPos.Item.POS_LEFT_1.ordinal(), R.drawable.icon_16_fork_1_gray, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the suggestion page returns to the editor and reloads the saved text
                // into it.
                pageNumber = 0;
                checkView(pageNumber);
                initAutobiographyData();
            }
        });
        btnSelectSuccess = (Button) view.findViewById(R.id.btn_select_success);
        btnSelectSuccess.setOnClickListener(btnSuccessClick);
        referrerTitleBar.setTitleText(getResources().getString(R.string.resume_title_edit_autobiography_magic));

        itemMagic1 = (PersonaldataTabItem) view.findViewById(R.id.tab_item_selfcontent1);
        itemMagic1.settitleName(getString(R.string.autobiography_magic1));
        // Tags 0 to 2 are the tab indices that tabclick passes to changeTab and that index
        // autobiographyData.
        itemMagic1.setTag(0);
        itemMagic1.setNeedWriteSuccess(true);
        itemMagic1.setOnClickListener(tabclick);

        itemMagic2 = (PersonaldataTabItem) view.findViewById(R.id.tab_item_selfcontent2);
        itemMagic2.settitleName(getString(R.string.autobiography_magic2));
        itemMagic2.setTag(1);
        itemMagic2.setNeedWriteSuccess(true);
        itemMagic2.setOnClickListener(tabclick);

        itemMagic3 = (PersonaldataTabItem) view.findViewById(R.id.tab_item_selfcontent3);
        itemMagic3.settitleName(getString(R.string.autobiography_magic3));
        itemMagic3.setTag(2);
        itemMagic3.setNeedWriteSuccess(true);
        itemMagic3.setOnClickListener(tabclick);

        contentMagic = (TextView) view.findViewById(R.id.magic_content);

        // When onCreateView found a pending suggestion list, the screen opens on its first tab and
        // shows the success dialog.
        if (pageNumber == 1){
            changeTab(0);
            showMagicContent();
        }
    }

    private void initAutobiographyData(){
        // Null or empty content leaves the editor and the counter untouched. The counter here
        // counts plain text, not HTML markup.
        if (content != null && !content.isEmpty()) {
            editContent.setRichTextEditing(true, content);
            contentCount.setText(editContent.getText().toString().length()+"/8000");
        }
    }

    private boolean chekToolBarView(){
        // Builds and registers the toolbar if it does not exist yet, and returns true only when it
        // already existed.
        if(mRteToolbarViewGroup == null){
            FrameLayout toolbarContainer = (FrameLayout) view.findViewById(R.id.ret_toolbar_view_group);
            mRteToolbarViewGroup = (ViewGroup) mInflater.inflate(R.layout.rte_toolbar_custom, null);
            toolbarContainer.addView(mRteToolbarViewGroup);
            // 設置editor和toolbar關聯 , 以自訂 RTToolbar
            RTToolbar rtToolbar = (RTToolbar) mRteToolbarViewGroup.findViewById(R.id.rte_toolbar_custom);
            mRTManager.registerToolbar(mRteToolbarViewGroup, rtToolbar);
            return false;
        }
        return true;
    }

    /**
     * Marks exactly one tab as selected and shows its text. Text appears only when the list has
     * an entry for the tab; otherwise the label is set empty.
     */
    private void changeTab(int tabitem) {
        this.tabitem = tabitem;
        itemMagic1.setTitleClicked(tabitem == 0);
        itemMagic1.setSelected(tabitem == 0);
        itemMagic2.setTitleClicked(tabitem == 1);
        itemMagic2.setSelected(tabitem == 1);
        itemMagic3.setTitleClicked(tabitem == 2);
        itemMagic3.setSelected(tabitem == 2);

        String amgicText = "";
        int pos = tabitem;
        // Example: with a list of 2 entries and tab 2 selected, 2 > 2 is false, so the label is
        // set empty.
        if(autobiographyData != null && autobiographyData.length > pos){
             amgicText = amgicText + autobiographyData[pos].getAutobiography();
        }
        contentMagic.setText(amgicText);
    }
    private Button.OnClickListener btnSuccessClick = new Button.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A tab with no entry in the list has no text to take.
            if(autobiographyData == null || autobiographyData.length <= tabitem)
                return;
            // A non-empty editor asks for confirmation before its text is replaced. The callback
            // reads tabitem at the moment the user confirms.
            if(editContent != null && !editContent.getText().toString().isEmpty()){
                CustomAlertDialogNew.newInstance(getBaseActivity(),
                        getBaseActivity().getString(R.string.save_content),
                        getBaseActivity().getString(R.string.magic_save_data_hint),
                        false, new CustomDialogCallBack() {
                            @Override
                            public void dataCallBack() {
                                // Replaces the saved text with the chosen suggestion, loads it
                                // into the editor and returns to the editor page.
                                content = autobiographyData[tabitem].getAutobiography();

                                initAutobiographyData();
                                pageNumber = 0;
                                checkView(pageNumber);
                            }

                            @Override
                            public void dataCallBack(String data) {

                            }
                        }).show();
            }else{
                // An empty editor takes the chosen suggestion at once, with no confirmation.
                content = autobiographyData[tabitem].getAutobiography();

                initAutobiographyData();
                pageNumber = 0;
                checkView(pageNumber);
                initAutobiographyData();
            }

        }
    };

    private View.OnClickListener tabclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is a boxed Integer set in initView, and the cast unboxes it.
            changeTab((int) v.getTag());
        }
    };

    private void checkView(int page){
        // Any page value other than 0 or 1 hides both layouts.
        layoutAutobiography.setVisibility(page == 0 ? View.VISIBLE : View.GONE);
        layoutReferrer.setVisibility(page == 1 ? View.VISIBLE : View.GONE);
    }

    private void showMagicContent(){
        // The title text comes from an HTML string resource and is rendered with Html.fromHtml.
        View magicSuccesView = View.inflate(getContext(), R.layout.resume_dialog_magicsuccess, null);
        TextView textView = (TextView)magicSuccesView.findViewById(R.id.resume_dialog_title);
        textView.setText(Html.fromHtml(getBaseActivity().getString(R.string.resume_magic_title)));
        // The dialog is shown without a dismiss button and its callback does nothing, so
        // confirming only closes it.
        CustomResumeDialog.newInstance(getContext()
                , magicSuccesView
                , false
                , new CustomResumeDialog.ResumeDialogCallBack() {
            @Override
            public void dataCallBack() {

            }
        }).show(getFragmentManager());
    }
}
