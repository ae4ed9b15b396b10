/*
 * Runs the job application screen, where the user picks a resume and a memo, answers the job's
 * screening questions and sends the application. Job details come from DataManager.
 * onActivityCreated then fires three ApiManager requests (resumes, memos, questions), and onResult
 * routes each reply by the tag passed with its request. Only after all three lists arrive
 * successfully does getResumeListSuccessHandle build the question views. Sending first posts one
 * insertQuiz per question, counts the successful replies in questionCount, and calls deliverResume
 * once every answer is in. The delivery reply records the job as sent and shows one of two finish
 * layouts.
 */
package dorvovia.app1111.view.Application;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.CustomLib.view.CustomBottomSheet.CustomBottomSheet;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.JobData.CollectResult;
import com.lorderel.api.data.JobData.CropAndJobStatusData;
import com.lorderel.api.data.JobData.DeliverQuestionData;
import com.lorderel.api.data.JobData.JobDetailData;
import com.lorderel.api.data.JobData.MemoData;
import com.lorderel.api.data.JobData.ResumeData;
import com.lorderel.api.data.JobData.StatusResult;
import com.lorderel.api.data.JobData.UserData;
import com.lorderel.function.connect.ResultHttpData;
import com.google.gson.Gson;

import dorvovia.app1111.InterViewCallback.DeliveryItemPositionCallback;
import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.Application.Adapter.ChoseResumeAdapter;
import dorvovia.app1111.view.Application.Adapter.MemoAdapter;
import dorvovia.app1111.view.resume.ResumeDetailFragment;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 投遞履歷
 */
public class DeliveryFragment extends JobBaseFragment implements DeliveryItemPositionCallback {

    /**
     * Horizontal row of memos. Its adapter is set in getMemoSuccess, and tapping an item reaches
     * mailPositionCallback.
     */
    private RecyclerView selfRecommandList;
    /**
     * After a successful delivery exactly one of googlePlayLayout or backgroundLayout is shown,
     * chosen by the first-application flag; remindLayout is only ever hidden, by the close button.
     */
    private RelativeLayout backgroundLayout, googlePlayLayout, remindLayout;
    private TextView selectResumeText, goBack, firstGoBack, goGooglePlay;
    private EditText memoTitle, memoContent;
    /**
     * mSelectedMemoNo comes from the tapped memo. The title and edit string are captured in
     * checkResumeEditIsOk, where the edit string is also URL-encoded before deliverResume or
     * updateMemo read it.
     */
    private String mSelectedMemoNo, mSelectedMemoTitle, mSelectedMemoEditString;

    // 資料
    private JobDetailData jobDetailData;
    /**
     * Each list is replaced as a whole by a fresh list on every successful reply, never appended
     * to, so a repeated reply cannot duplicate entries.
     */
    private ArrayList<ResumeData> mResumeList = new ArrayList<>();
    private ArrayList<MemoData> mMemoList = new ArrayList<>();
    private ArrayList<DeliverQuestionData> mDeliverQuestionList = new ArrayList<>();
    /**
     * Stays null until a resume is picked in the bottom sheet; checkResumeEditIsOk refuses to send
     * while it is null.
     */
    private ResumeData mSelectedResumeData;
    /**
     * Taken from the system service in onCreateView and used only to inflate the question rows.
     */
    private LayoutInflater mInflater;
    private LinearLayout mQuestionLayout;
    /**
     * Makes onActivityCreated load data at most once per instance. onCreateView also clears it
     * when job data is missing, so no request is built from a null jobDetailData.
     */
    private boolean isFirst = true;
    private CustomBottomSheet customBottomSheet;
    /**
     * resetPos is the index of the last tapped memo, which the reset button restores.
     * questionCount counts successful quiz-answer replies during the current send.
     */
    private int resetPos = 0, questionCount = 0;
    /**
     * Counts successful list replies with tags 20044, 20045 and 20058. It is never reset, so the
     * question views are built at most once.
     */
    private int listReplyCount = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.delivery_fragment, container, false);
        mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Job details must already be stored under JOBDETAILDATA. If they are missing, the user
        // sees a dialog that goes back, and the view is returned with no widgets bound or
        // listeners set.
        if (DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.JOBDETAILDATA) != null) {
            jobDetailData = (JobDetailData) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.JOBDETAILDATA);
        } else {
            getBaseActivity().showDialog(getBaseActivity().getString(R.string.system_title),
                    getBaseActivity().getString(R.string.error_failed_to_load_data),
                    getBaseActivity().getString(R.string.btn_ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            gotoBack();
                        }
                    });
            isFirst = false;
            return v;
        }

        TextView positionText = v.findViewById(R.id.positionText);
        TextView companyText = v.findViewById(R.id.companyText);
        TextView reset = v.findViewById(R.id.reset);
        ImageView icBack = v.findViewById(R.id.ic_back);
        selectResumeText = v.findViewById(R.id.selectResumeText);
        mQuestionLayout = v.findViewById(R.id.questionLayout);
        memoTitle = v.findViewById(R.id.memo_title);
        memoContent = v.findViewById(R.id.memo_content);
        selfRecommandList = v.findViewById(R.id.self_recommand_list);
        backgroundLayout = v.findViewById(R.id.background_layout);
        googlePlayLayout = v.findViewById(R.id.goto_google_play_layout);
        remindLayout = v.findViewById(R.id.remind_layout);
        goBack = v.findViewById(R.id.go_back);
        firstGoBack = v.findViewById(R.id.first_go_back);
        goGooglePlay = v.findViewById(R.id.go_google_play);
        TextView send = v.findViewById(R.id.action_send);
        ImageView close = v.findViewById(R.id.close);

        positionText.setText(jobDetailData.getPosition());
        companyText.setText(jobDetailData.getCompanyName());

        // Every clickable view shares one listener, which dispatches on the view id.
        icBack.setOnClickListener(onClickListener);
        selectResumeText.setOnClickListener(onClickListener);
        reset.setOnClickListener(onClickListener);
        goBack.setOnClickListener(onClickListener);
        firstGoBack.setOnClickListener(onClickListener);
        goGooglePlay.setOnClickListener(onClickListener);
        send.setOnClickListener(onClickListener);
        close.setOnClickListener(onClickListener);

        // A grid with a span count of 1 in horizontal orientation gives a single row that scrolls
        // sideways.
        GridLayoutManager horizontalLayoutManager = new GridLayoutManager(getContext(), 1);
        horizontalLayoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
        selfRecommandList.setItemAnimator(new DefaultItemAnimator());
        selfRecommandList.setLayoutManager(horizontalLayoutManager);

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called on every resume, so the title bar stays hidden when the user returns from another
        // page such as ResumeDetailFragment.
        getBaseActivity().noTitle();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (isFirst) {
            showCustomProgressView(true);
            // With no logged-in user, the requests still go out with an empty user id.
            String userId = "";
            if (getUserData() != null) {
                userId = getUserData().getUserID();
            }
            // All three requests are issued without waiting for each other, so their replies can
            // reach onResult in any order.
            ApiManager.getInstance().getResumeList(20044, userId, 1, this);
            ApiManager.getInstance().getMemoList(20045, userId, this);
            ApiManager.getInstance().getJobQuestions(20058, jobDetailData.getPositionID(), this);
            isFirst = false;
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ic_back:
                case R.id.go_back:
                case R.id.first_go_back:
                    gotoBack();
                    break;
                case R.id.selectResumeText:
                    showSortSelector();
                    break;
                case R.id.reset:
                    // resetPos starts at 0, so once memos are loaded, reset restores the first
                    // memo even if none was tapped. The size check covers an empty memo list.
                    if (resetPos < mMemoList.size()) {
                        memoTitle.setText(mMemoList.get(resetPos).getMemoTitle());
                        memoContent.setText(mMemoList.get(resetPos).getMemoContent());
                    }
                    break;
                case R.id.go_google_play:
                    // Opens the store page for this app's package, then leaves this screen.
                    openGooglePlay();
                    gotoBack();
                    break;
                case R.id.action_send:
                    // sendResume runs only after every field passes validation.
                    if (checkResumeEditIsOk()) {
                        sendResume();
                    }
                    break;
                case R.id.close:
                    // This case has no break, but it falls only into default, which does nothing
                    // more.
                    remindLayout.setVisibility(View.GONE);
                default:
                    break;
            }
        }
    };

    private void openGooglePlay() {
        // The market: URI is handed to whatever activity can view it.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=dorvovia.app1111"));
        startActivity(browserIntent);
    }

    @SuppressLint("InflateParams")
    private void showSortSelector() {
        // A new bottom sheet is built on every tap. The adapter gets this fragment as its
        // callback, so picking or editing a row reaches resumePositionCallback or
        // editResumeCallback, and both dismiss the sheet through this field.
        customBottomSheet = new CustomBottomSheet(getBaseActivity(), 1);
        ChoseResumeAdapter resumeAdapter = new ChoseResumeAdapter(getBaseActivity(), mResumeList, this);
        customBottomSheet.getRecyclerView().setAdapter(resumeAdapter);
        customBottomSheet.setBottomSheetTitle(getBaseActivity().getString(R.string.chose_resume));
        // With exactly one resume, the sheet shrinks to fit its content.
        if (mResumeList.size() == 1) {
            customBottomSheet.setWrapHeight();
        }
        customBottomSheet.getRightTextView().setVisibility(View.INVISIBLE);
        customBottomSheet.getCheckButton().setVisibility(View.GONE);
        customBottomSheet.show();
    }

    @Override
    public void onResult(ResultHttpData resultHttpData) {
        // Each tag matches the one passed with the request. A return code of 200 means success, -2
        // shows no dialog, and any other code shows the failure dialog for that code.
        switch (resultHttpData.getTag()) {
            case 20044:
                dismissProgressView();
                if (resultHttpData.getRtnCode() == 200) {
                    ArrayList<ResumeData> tempResumeDataList = new ArrayList<>();
                    // subList starts at tempResumeDataList.size(), which is 0 on a new list, so
                    // the whole array is copied; for example, an array of 3 gives subList(0, 3)
                    // and all three resumes.
                    tempResumeDataList.addAll(Arrays.asList((ResumeData[]) resultHttpData.getRtnData()).subList(tempResumeDataList.size(), ((ResumeData[]) resultHttpData.getRtnData()).length));
                    mResumeList = tempResumeDataList;
                    onListReplyArrived();
                } else if (resultHttpData.getRtnCode() != -2) {
                    showResultFailDialog(resultHttpData.getRtnCode());
                }
                break;
            // Reply to updateMemo. When the memo update reports success, the application is sent.
            case 20046:
                dismissProgressView();
                if (resultHttpData.getRtnCode() == 200) {
                    CollectResult collectResult = (CollectResult) resultHttpData.getRtnData();
                    if (collectResult.isStatus()) {
                        sendResume();
                    }
                }
                break;
            case 20047:
                if (resultHttpData.getRtnCode() == 200) {
                    StatusResult statusResult = (StatusResult) resultHttpData.getRtnData();
                    if (statusResult == null) {
                        return;
                    }
                    // A non-empty returned resume number is taken as a successful delivery: the
                    // job is marked as sent and the analytics and app events are logged.
                    if (!TextUtils.isEmpty(statusResult.getReturnResumeNo())) {
                        setJobSend(jobDetailData.getPositionID());
                        sendFireBaseandGAEvent(getBaseActivity().getString(R.string.event_description_success), getBaseActivity().getString(R.string.event_resume_send_finish), false);
                        facebookLogEvent("fb_mobile_level_achieved", new Bundle());
                    }
                    // This local isFirst shadows the field. It reads the persisted
                    // FIRST_APPLICATION flag and treats a missing value as true.
                    boolean isFirst;
                    if (DataManager.getInstance(getBaseActivity()).getData(SharedPreferencesKey.FIRST_APPLICATION, true) != null) {
                        isFirst = (Boolean) DataManager.getInstance(getBaseActivity()).getData(SharedPreferencesKey.FIRST_APPLICATION, true);
                    } else {
                        isFirst = true;
                    }
                    // The first successful delivery shows the store layout and stores false, so
                    // every later delivery shows backgroundLayout instead.
                    if (isFirst) {
                        googlePlayLayout.setVisibility(View.VISIBLE);
                        DataManager.getInstance(getBaseActivity()).setData(SharedPreferencesKey.FIRST_APPLICATION, false, true);
                    } else {
                        backgroundLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 20045:
                dismissProgressView();
                if (resultHttpData.getRtnCode() == 200) {
                    ArrayList<MemoData> tempMemoList = new ArrayList<>();
                    tempMemoList.addAll(Arrays.asList((MemoData[]) resultHttpData.getRtnData()).subList(tempMemoList.size(), ((MemoData[]) resultHttpData.getRtnData()).length));
                    mMemoList = tempMemoList;
                    getMemoSuccess();
                    onListReplyArrived();
                } else if (resultHttpData.getRtnCode() != -2) {
                    showResultFailDialog(resultHttpData.getRtnCode());
                }
                break;
            case 20058:
                dismissProgressView();
                if (resultHttpData.getRtnCode() == 200) {
                    ArrayList<DeliverQuestionData> tempQuestionList = new ArrayList<>();
                    tempQuestionList.addAll(Arrays.asList((DeliverQuestionData[]) resultHttpData.getRtnData()).subList(tempQuestionList.size(), ((DeliverQuestionData[]) resultHttpData.getRtnData()).length));
                    mDeliverQuestionList = tempQuestionList;
                    // Question views are built once the 20044, 20045 and 20058 replies have all
                    // arrived, since this also reads mMemoList and mResumeList. If either list is
                    // then empty, the user gets a dialog that goes back.
                    onListReplyArrived();
                } else if (resultHttpData.getRtnCode() != -2) {
                    showResultFailDialog(resultHttpData.getRtnCode());
                }
                break;
            // Tags 1 and 2 are the quiz-answer replies, set in insertQuiz by question kind. With 3
            // questions, the third successful reply makes questionCount equal 3, resets it to 0
            // and calls deliverResume. A failed reply shows a dialog and is not counted.
            case 1:
            case 2:
                if (resultHttpData.getRtnCode() == 200) {
                    questionCount++;
                    if (mDeliverQuestionList != null && questionCount == mDeliverQuestionList.size()) {
                        questionCount = 0;
                        // If no user is stored, an empty UserData is used in its place.
                        UserData userData = new UserData();
                        if (getUserData() != null) {
                            userData = getUserData();
                        }
                        ApiManager.getInstance().deliverResume(20047, userData.getUserID(), jobDetailData.getPositionID(), mSelectedResumeData.getResumeGuid(), mSelectedMemoNo, mSelectedMemoEditString, "0", "", DeliveryFragment.this);

                    }
                } else {
                    getBaseActivity().showDialog(getBaseActivity().getString(R.string.tip_title), getBaseActivity().getString(R.string.event_resume_send_fail), getBaseActivity().getString(R.string.btn_ok), null);
                }
                break;
            default:
                break;
        }
    }

    private void getMemoSuccess() {
        // The adapter gets this fragment as its callback, so a tap on a memo calls
        // mailPositionCallback.
        MemoAdapter memoAdapter = new MemoAdapter(getBaseActivity(), mMemoList, this);
        selfRecommandList.setAdapter(memoAdapter);
    }

    private void onListReplyArrived() {
        // The replies may come back as resumes, questions, then memos, or in any other order; only
        // the third successful one runs getResumeListSuccessHandle. Later replies push the count
        // past 3 and do not run it again.
        listReplyCount++;
        if (listReplyCount == 3) {
            getResumeListSuccessHandle();
        }
    }

    private void setJobSend(String positionId) {
        // Adds the position to the deliver set of the shared CropAndJobStatusData after calling
        // setup(). It also stores the id under CORP_JOB_POSITION plus the id, and saves a JSON
        // list holding only this job under ISSENDJOBDETAIL, replacing any earlier value.
        if (DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.CORP_AND_JOB) != null) {
            CropAndJobStatusData cropAndJobStatusData = (CropAndJobStatusData) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.CORP_AND_JOB);
            if (cropAndJobStatusData != null) {
                cropAndJobStatusData.setup();
            }

            cropAndJobStatusData.getJobDeliverHashSet().add(positionId);
        }
        DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.CORP_JOB_POSITION + positionId, positionId);

        ArrayList<JobDetailData> sendDiveryList = new ArrayList<>();
        sendDiveryList.add(jobDetailData);

        Gson gson = new Gson();
        String savedDeliveryJobDetailListJson = gson.toJson(sendDiveryList);
        DataManager.getInstance(getBaseActivity()).setData(SharedPreferencesKey.ISSENDJOBDETAIL, savedDeliveryJobDetailListJson, true);

    }

    private void getResumeListSuccessHandle() {
        // Memos are checked before resumes. If either list is empty, a dialog goes back and no
        // question views are built.
        if (mMemoList == null || mMemoList.isEmpty()) {
            getBaseActivity().showDialog(getBaseActivity().getString(R.string.system_title),
                    getBaseActivity().getString(R.string.QueryNoData_Memo),
                    getBaseActivity().getString(R.string.btn_ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            gotoBack();
                        }
                    });
            return;
        }

        if (mResumeList == null || mResumeList.isEmpty()) {
            getBaseActivity().showDialog(getBaseActivity().getString(R.string.system_title),
                    getBaseActivity().getString(R.string.QueryNoData_Resume),
                    getBaseActivity().getString(R.string.btn_ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            gotoBack();
                        }
                    });
            return;
        }

        // Question kinds 1, 2 and 3 map to radio, check and text views; null entries and any other
        // kind are skipped. The count passed in is the 1-based position in the list.
        if (mDeliverQuestionList == null || mDeliverQuestionList.isEmpty()) {
            mQuestionLayout.setVisibility(View.GONE);
        } else {
            mQuestionLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < mDeliverQuestionList.size(); i++) {
                final DeliverQuestionData questionData = mDeliverQuestionList.get(i);
                if (questionData == null) {
                    continue;
                }
                switch (questionData.getKind()) {
                    case 1:
                        addQuizRadioView(i + 1, questionData);
                        break;
                    case 2:
                        addQuizCheckView(i + 1, questionData);
                        break;
                    case 3:
                        addQuizEditView(i + 1, questionData);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    // 新增題目-選擇題
    private void addQuizRadioView(int count, final DeliverQuestionData questionData) {
        if (questionData == null)
            return;
        // Inflated with no parent, which is why InflateParams is suppressed; the row is attached
        // to mQuestionLayout at the end.
        LinearLayout layoutItem = (LinearLayout) mInflater.inflate(R.layout.layout_deliver_quiz_radio_group, null);
        RadioGroup mRadioGroup = layoutItem.findViewById(R.id.quizContentLayout);
        TextView titleText = layoutItem.findViewById(R.id.quizContentText);
        titleText.setText(questionData.getQuestion());
        String questionArray = questionData.getQuestionItems();
        // Items are comma-separated in key_label form. An item with no underscore, or one that
        // starts with an underscore, is skipped; for example "1_A,2_B" gives two buttons tagged
        // "1" and "2".
        String[] questionGroup = questionArray.split(",");
        for (String item : questionGroup) {
            //1_中式料理 => 1:key值, 中式料理:value值
            int underLineIndex = item.indexOf("_");
            if (underLineIndex > 0) {
                final String index = item.substring(0, underLineIndex);
                // The label is everything after the first underscore, so any further underscores
                // stay in the label.
                String content = item.substring(underLineIndex + 1, item.length());
                final RadioButton itemQuiz = (RadioButton) mInflater.inflate(R.layout.layout_deliver_quiz_radio_button, null);
                itemQuiz.setTag(index);
                itemQuiz.setText(content);
                itemQuiz.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @SuppressLint("RestrictedApi")
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        int color;
                        // Only a check records an answer, because a kind 1 answer is simply
                        // replaced by the new key; an uncheck only recolors.
                        if (isChecked) {
                            updateAnswerList(questionData, (String) compoundButton.getTag(), true);
                            color = Utils.getColor(getContext(), R.color.blue_green);
                        } else {
                            color = Utils.getColor(getContext(), R.color.gray);
                        }

                        compoundButton.setTextColor(color);
                        // From API 21 the platform button tint is used. Older versions cast to
                        // AppCompatRadioButton and use the support tint instead.
                        if (Build.VERSION.SDK_INT >= 21) {
                            itemQuiz.setButtonTintList(ColorStateList.valueOf(color));
                        } else {
                            ((AppCompatRadioButton) compoundButton).setSupportButtonTintList(ColorStateList.valueOf(color));
                        }
                    }
                });
                // Because the buttons are in a RadioGroup, checking one unchecks the previous one,
                // which fires its unchecked branch.
                mRadioGroup.addView(itemQuiz);
            }
        }
        mQuestionLayout.addView(layoutItem);
    }

    // 新增題目-複選題
    private void addQuizCheckView(int count, final DeliverQuestionData questionData) {
        if (questionData == null)
            return;
        LinearLayout layoutItem = (LinearLayout) mInflater.inflate(R.layout.layout_deliver_quiz_check_group, null);
        LinearLayout mCheckBoxLayout = layoutItem.findViewById(R.id.quizContentLayout);
        TextView titleText = layoutItem.findViewById(R.id.quizContentText);
        titleText.setText(questionData.getQuestion());
        String questionArray = questionData.getQuestionItems();
        String[] questionGroup = questionArray.split(",");
        for (String item : questionGroup) {
            //1_中式料理 => 1:key值, 中式料理:value值
            int underLineIndex = item.indexOf("_");
            if (underLineIndex > 0) {
                final String index = item.substring(0, underLineIndex);
                String content = item.substring(underLineIndex + 1, item.length());
                final CheckBox itemQuiz = (CheckBox) mInflater.inflate(R.layout.layout_deliver_quiz_check_box, null);
                itemQuiz.setTag(index);
                itemQuiz.setText(content);
                itemQuiz.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @SuppressLint("RestrictedApi")
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        int color;
                        if (isChecked) {
                            color = Utils.getColor(getContext(), R.color.blue_green);
                        } else {
                            color = Utils.getColor(getContext(), R.color.gray);
                        }
                        compoundButton.setTextColor(color);
                        if (Build.VERSION.SDK_INT >= 21) {
                            itemQuiz.setButtonTintList(ColorStateList.valueOf(color));
                        } else {
                            ((AppCompatCheckBox) compoundButton).setSupportButtonTintList(ColorStateList.valueOf(color));
                        }
                        // Every check or uncheck adds or removes this key through
                        // updateAnswerList.
                        String answerStr = (String) compoundButton.getTag();
                        updateAnswerList(questionData, answerStr, isChecked);
                    }
                });
                mCheckBoxLayout.addView(itemQuiz);
            }
        }
        mQuestionLayout.addView(layoutItem);
    }

    // 新增題目-問答題
    private void addQuizEditView(int count, final DeliverQuestionData questionData) {
        if (questionData == null)
            return;
        LinearLayout layoutItem = (LinearLayout) mInflater.inflate(R.layout.layout_deliver_quiz_edit_group, null);
        layoutItem.setTag(questionData.getNo());
        LinearLayout mEditLayout = layoutItem.findViewById(R.id.quizContentLayout);
        TextView titleText = layoutItem.findViewById(R.id.quizContentText);
        titleText.setText(questionData.getQuestion());

        // Each free-text question gets exactly one input field.
        final EditText mEditText = (EditText) mInflater.inflate(R.layout.layout_deliver_quiz_edit_item, null);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The answer holds the raw text after every change. It is URL-encoded only when
                // sendResume passes it to insertQuiz.
                questionData.setAnswer(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEditLayout.addView(mEditText);
        mQuestionLayout.addView(layoutItem);
    }

    // 紀錄題目答案：a,b,c
    private void updateAnswerList(DeliverQuestionData questionData, String inputAnswer, Boolean select) {
        if (questionData != null) {
            // Works out the new stored answer from the old one. For kind 1 the key replaces the
            // old answer. For kind 2 a check appends the key, so "1" plus "3" gives "1,3", and an
            // uncheck removes it, so "1,3" minus "1" gives "3". Any other kind stores the input as
            // given.
            String answer = inputAnswer;
            if (questionData.getKind() == 1) {
                //單選題存字串：a
                answer = inputAnswer;
            } else if (questionData.getKind() == 2) {
                //複選題存字串：a,b,c
                if (select) {
                    //目前欲選取的答案
                    if (!questionData.getAnswer().isEmpty()) {
                        // If the old answer is empty, the key is stored alone, so the answer never
                        // starts with a comma.
                        answer = questionData.getAnswer() + "," + answer;
                    }
                } else {
                    //移除答案
                    String oldAnswer = "";
                    // The answer is rebuilt without every entry equal to the removed key, with
                    // commas only between the kept entries.
                    String[] oldAnswerGroup = questionData.getAnswer().split(",");
                    for (String oldAnswerItem : oldAnswerGroup) {
                        if (!oldAnswerItem.equals(answer)) {
                            //與移除的答案不同，則附加至oldAnswer字串
                            if (!oldAnswer.isEmpty()) {
                                oldAnswer = oldAnswer + ",";
                            }
                            oldAnswer += oldAnswerItem;
                        }
                    }
                    answer = oldAnswer;
                }
            }
            questionData.setAnswer(answer);
        }
    }

    // 檢查履歷、推薦信及題目答案是否填寫完成，並將文字內容編碼。
    private boolean checkResumeEditIsOk() {
        // Checks run in order: a resume must be picked, the memo content must be non-blank after
        // trimming, then every question needs a non-blank answer. The first check that fails shows
        // its toast and stops.
        if (mSelectedResumeData == null) {
            Toast.makeText(getContext(), getBaseActivity().getString(R.string.select_resume), Toast.LENGTH_SHORT).show();
            return false;
        }

        mSelectedMemoTitle = memoTitle.getText().toString().trim();
        // The trimmed text is re-read from the field on every call, so encoding it again below
        // never encodes already-encoded text.
        mSelectedMemoEditString = memoContent.getText().toString().trim();
        if (mSelectedMemoEditString.isEmpty()) {
            Toast.makeText(getContext(), getBaseActivity().getString(R.string.recommend_edit), Toast.LENGTH_SHORT).show();
            return false;
        }
        Utils.getUtils(getBaseActivity());
        mSelectedMemoEditString = Utils.encodeToUrlCode(mSelectedMemoEditString);

        if (mDeliverQuestionList != null) {
            for (DeliverQuestionData questionData : mDeliverQuestionList) {
                if (questionData.getAnswer() == null || questionData.getAnswer().trim().isEmpty()) {
                    Toast.makeText(getContext(), getBaseActivity().getString(R.string.finish_recruited), Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void mailPositionCallback(int position) {
        // Fills both memo fields with the tapped memo and remembers its number for sending and its
        // index for reset.
        memoTitle.setText(mMemoList.get(position).getMemoTitle());
        memoContent.setText(mMemoList.get(position).getMemoContent());
        mSelectedMemoNo = mMemoList.get(position).getMemoNo();
        resetPos = position;
    }

    @Override
    public void resumePositionCallback(int position) {
        // Records the picked resume, shows its name and closes the sheet opened by
        // showSortSelector.
        mSelectedResumeData = mResumeList.get(position);
        selectResumeText.setText(mResumeList.get(position).getResumeName());
        customBottomSheet.dismiss();
    }

    @Override
    public void editResumeCallback(int position) {
        sendFireBaseandGAEvent(getString(R.string.event_description_edit_resume), "click", false);
        // Stores the resume under RESUME_DATA for ResumeDetailFragment to read, then moves to that
        // page.
        mSelectedResumeData = mResumeList.get(position);
        customBottomSheet.dismiss();
        DataManager.getInstance(getContext()).setData(DataManagerKey.RESUME_DATA, mSelectedResumeData);
        gotoNextPage(new ResumeDetailFragment());
    }

    /**
     * Sends the edited memo with tag 20046. A successful reply triggers sendResume from onResult.
     */
    private void updateMemo() {
        if (getUserData() == null) {
            return;
        }
        showCustomProgressView(true);
        ApiManager.getInstance().updateMemo(20046, getUserData().getUserID(), mSelectedMemoNo, mSelectedMemoTitle, mSelectedMemoEditString, this);
    }

    @SuppressLint("InflateParams")
    private void sendResume() {
        // With no user stored, nothing is sent and no message is shown.
        if (getUserData() == null) {
            return;
        }
        //送出履歷
        if (mDeliverQuestionList != null && mDeliverQuestionList.size() > 0) {
            // Resetting here keeps replies from an earlier send from adding to the count for this
            // one.
            questionCount = 0;
            for (DeliverQuestionData questionData : mDeliverQuestionList) {
                // Only free-text answers are encoded, here at send time, so the stored answer
                // stays as typed; choice answers are keys and are sent as they are.
                String answer = questionData.getAnswer();
                if (questionData.getKind() == 3) {
                    Utils.getUtils(getBaseActivity());
                    answer = Utils.encodeToUrlCode(answer);
                }
                insertQuiz(getUserData().getUserID(),
                        jobDetailData.getPositionID(),
                        questionData.getNo(),
                        questionData.getKind(),
                        answer);
            }
        } else {
            sendFireBaseandGAEvent(getString(R.string.event_description_send), "click", false);
            // Tag 20047 routes the reply to the delivery branch of onResult.
            ApiManager.getInstance().deliverResume(20047,
                    getUserData().getUserID(),
                    jobDetailData.getPositionID(),
                    mSelectedResumeData.getResumeGuid(),
                    mSelectedMemoNo,
                    mSelectedMemoEditString,
                    "0",
                    "",
                    DeliveryFragment.this
            );
        }
    }

    public void insertQuiz(String userId, String positionId, int no, int kind, String answer) {
        // Kinds 1 and 2 send the answer in the first answer slot with tag 1, and kind 3 sends it
        // in the second slot with tag 2. Any other kind sends no request, so that question adds
        // nothing to questionCount.
        switch (kind) {
            case 1:
            case 2:
                ApiManager.getInstance().insertQuiz(1,
                        userId,
                        positionId,
                        no,
                        answer,
                        "",
                        this);
                break;
            case 3:
                ApiManager.getInstance().insertQuiz(2,
                        userId,
                        positionId,
                        no,
                        "",
                        answer,
                        this);
                break;
            default:
                break;
        }
    }
}
