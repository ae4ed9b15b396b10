package dorvovia.app1111.view.resume;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.CustomLib.view.CustomDialog.CustomDialogCallBack;
import com.lorderel.CustomLib.view.NumberProgressBar;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.JobData.AutobiographyData;
import com.lorderel.api.data.JobData.EducationData;
import com.lorderel.api.data.JobData.ReferenceData;
import com.lorderel.api.data.JobData.ResumeData;
import com.lorderel.api.data.JobData.ResumeStep;
import com.lorderel.api.data.JobData.UserData;
import com.lorderel.api.data.JobData.WorkExperienceData;
import com.lorderel.api.data.JobPost.EducationInfo;
import com.lorderel.api.data.JobPost.ExtraExpInfo;
import com.lorderel.api.data.JobPost.WorkDetailInfo;
import com.lorderel.function.connect.ConnectListener;
import com.onegravity.rteditor.RTManager;
import dorvovia.app1111.InterViewCallback.SalaryDialogListener;
import dorvovia.app1111.InterViewCallback.SearchCallback;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.UtilsView.BaseWebViewActivity;
import dorvovia.app1111.view.resume.adapter.OnResumeOptionHandle;
import dorvovia.app1111.view.resume.adapter.ResumeSelectAdapter;
import dorvovia.app1111.view.resume.data.BasicInfoData;
import dorvovia.app1111.view.resume.data.TakePhotoData;
import dorvovia.app1111.view.resume.dataitem.ResumeItemLayout;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Resume detail screen with seven tabs, tagged 0 to 6. One edited flag is kept per editable tab
 * and decides whether leaving the screen asks to save.
 */
public class ResumeDetailFragment extends ResumeBaseFragment
        implements
        View.OnClickListener,
        CustomDialogCallBack,
        ConnectListener,
        SalaryDialogListener,
        SearchCallback,
        OnResumeOptionHandle {

    private ImageView itemPreview;
    private ResumeTitleBar resumeTitleBar;
    private Button mSaveButton;
    private RelativeLayout mSaveLayout;
    private NestedScrollView mScrollView;

    private NumberProgressBar needWriteBar;
    private NumberProgressBar bonusBar;
    private TextView tvNeedWrite;
    private TextView tvBonus;

    private LinearLayout resumeSwitchLayout;
    private LinearLayout itemResumefailed;
    private TextView resumeName;
    private Switch resumeSwitch;
    private TextView resumeSwitchName;
    private TextView resumeUpdateTime;

    private ResumeItemLayout tabItemPersonalData;
    private ResumeItemLayout tabItemEducation;
    private ResumeItemLayout tabItemRecruitCondition;
    private ResumeItemLayout tabItemLanguage;
    private ResumeItemLayout tabItemWorkExperience;
    private ResumeItemLayout tabItemAutobiography;
    private ResumeItemLayout tabItemCollections;

    private View viewPersonalData;
    private View viewEducation;
    private View viewRecruitCondition;
    private View viewLanguage;
    private View viewWorkExperience;
    private View viewAutobiography;
    private View viewCollections;

    private BasicInfoData mBasicInfoData;
    private EducationData mEducationData;
    private WorkExperienceData mExperienceData;
    private AutobiographyData mAutobiographyData;

    private DataManager mDatamanager;

    private boolean basicInfoDataEdited;
    private boolean educationDataEdited;
    private boolean conditionDataEdited;
    private boolean experienceDataEdited;
    private boolean languageSkillDataEdited;
    private boolean autobiographyDataEdited;

    private String resumeGuid;
    private ResumeData resumeData;
    private UserData userData;
    private RTManager mRTManager;
    private ArrayList<ResumeStep> resumeStepArrayList = new ArrayList<>();

    private int pos;
    private boolean isAddpropose;
    private int sumRequired;

    private boolean isKeyBoardShow;
    private View view;
    private NestedScrollView.OnScrollChangeListener onScrollChangeListener;

    /**
     * Results left in DataManager by child screens are applied here. Most keys are removed after
     * use, so each result is applied once.
     */
    @Override
    public void onResume() {
        super.onResume();
        getBaseActivity().noTitle();
        if (mDatamanager.getData(DataManagerKey.RESUME_DATA) != null) {
            resumeData = (ResumeData) mDatamanager.getData(DataManagerKey.RESUME_DATA);
            resumeGuid = resumeData.getResumeGuid();
            // getSumRequired must hold a decimal integer string. Integer.valueOf throws
            // NumberFormatException otherwise.
            sumRequired = Integer.valueOf(resumeData.getSumRequired());
            // The list is cleared first so steps from a previous resume or an earlier resume call
            // are not duplicated.
            resumeStepArrayList.clear();
            resumeStepArrayList.addAll(resumeData.getResumeStep());
        }

        //是否已編輯頁籤
        if (mDatamanager.getData(DataManagerKey.RESUME_DATAISEDITED) != null) {
            boolean hasDataChanged = (boolean) mDatamanager.getData(DataManagerKey.RESUME_DATAISEDITED);
            if (mDatamanager.getData(DataManagerKey.SAVE_DETAIL_TABTAG) != null) {
                // Tag values match the setTag calls in initView: 0 personal data, 1 education, 2
                // recruit condition, 3 work experience, 4 language, 5 autobiography. Tag 6
                // (collections) falls to default and marks nothing.
                switch ((Integer) mDatamanager.getData(DataManagerKey.SAVE_DETAIL_TABTAG)) {
                    case 0:
                        basicInfoDataEdited = hasDataChanged;
                        break;
                    case 1:
                        educationDataEdited = hasDataChanged;
                        break;
                    case 2:
                        conditionDataEdited = hasDataChanged;
                        break;
                    case 3:
                        experienceDataEdited = hasDataChanged;
                        break;
                    case 4:
                        languageSkillDataEdited = hasDataChanged;
                        break;
                    case 5:
                        autobiographyDataEdited = hasDataChanged;
                        break;
                    default:
                        break;
                }
                // This branch runs whenever at least one of the six flags is still false, so the
                // save button is enabled unless all six are set.
                if (!basicInfoDataEdited
                        || !educationDataEdited
                        || !conditionDataEdited
                        || !experienceDataEdited
                        || !languageSkillDataEdited
                        || !autobiographyDataEdited) {
                    checkSaveButtonStatus(true);
                }
            }
            // Only the edited marker is removed. SAVE_DETAIL_TABTAG stays, because initView reads
            // it to reopen the same tab.
            mDatamanager.removeData(DataManagerKey.RESUME_DATAISEDITED);
        }

        //更新基本資料
        if (mDatamanager.getData(DataManagerKey.RESUME_PERSONAL_DATA) != null
                && mBasicInfoData != null
                && BasicInfoData.class.isInstance(mDatamanager.getData(DataManagerKey.RESUME_PERSONAL_DATA))
        ) {
            BasicInfoData change = (BasicInfoData) mDatamanager.getData(DataManagerKey.RESUME_PERSONAL_DATA);
            // Only these six fields decide the edited flag. Changes to other basic-info fields are
            // shown but do not set basicInfoDataEdited. Each getter on mBasicInfoData must be
            // non-null, or equals throws.
            boolean hasDataChange =
                    !mBasicInfoData.getCharacter().equals(change.getCharacter())
                            || !mBasicInfoData.getDisabledType().equals(change.getDisabledType())
                            || !mBasicInfoData.getDisabledAids().equals(change.getDisabledAids())
                            || !mBasicInfoData.getDisabledAidsNote().equals(change.getDisabledAidsNote())
                            || !mBasicInfoData.getAborigineNote().equals(change.getAborigineNote())
                            || mBasicInfoData.getAborigine() != change.getAborigine();

            mBasicInfoData = change;
            getBasicInfoDataSuccessAndShow();
            // This overwrites the flag with this comparison alone. An earlier true is lost if the
            // returned data matches the current data.
            basicInfoDataEdited = hasDataChange;
            mDatamanager.removeData(DataManagerKey.RESUME_PERSONAL_DATA);
        }

        //更新教育程度
        if (mDatamanager.getData(DataManagerKey.RESUME_EDUCATION_NEW) != null) {
            EducationInfo educationInfo = (EducationInfo) mDatamanager.getData(DataManagerKey.RESUME_EDUCATION_NEW);
            // The new entry is appended at the end. The key is removed so a later resume does not
            // append the same entry again.
            mEducationData.getDetailEducation().add(educationInfo);
            getEducationDataSuccessAndShow();
            mDatamanager.removeData(DataManagerKey.RESUME_EDUCATION_NEW);
        }
        // The entry was changed in place, so this only redraws.
        if (mDatamanager.getData(DataManagerKey.RESUME_EDUCATION) != null) {
            getEducationDataSuccessAndShow();
            mDatamanager.removeData(DataManagerKey.RESUME_EDUCATION);
        }

        //更新工作經歷
        if (mDatamanager.getData(DataManagerKey.RESUME_EXPERIENCE_DEATIL_NEW) != null) {
            WorkDetailInfo workDetailInfo = (WorkDetailInfo) mDatamanager.getData(DataManagerKey.RESUME_EXPERIENCE_DEATIL_NEW);
            mExperienceData.getDetailCorpList().add(workDetailInfo);
            getExperienceDataSuccessAndShow();
            mDatamanager.removeData(DataManagerKey.RESUME_EXPERIENCE_DEATIL_NEW);
        }
        if (mDatamanager.getData(DataManagerKey.RESUME_EXPERIENCE_DEATIL) != null) {
            WorkDetailInfo workDetailInfo = (WorkDetailInfo) mDatamanager.getData(DataManagerKey.RESUME_EXPERIENCE_DEATIL);
            // pos must be the index of the entry chosen before the detail screen opened. An index
            // out of range throws IndexOutOfBoundsException. The edited entry is re-added at the
            // end, so it moves from position pos to the last position.
            mExperienceData.getDetailCorpList().remove(pos);
            mExperienceData.getDetailCorpList().add(workDetailInfo);
            getExperienceDataSuccessAndShow();
            mDatamanager.removeData(DataManagerKey.RESUME_EXPERIENCE_DEATIL);
        }

        //更新社團經歷
        if (mDatamanager.getData(DataManagerKey.RESUME_SOCIETY) != null) {
            // Entries with a null or empty name are dropped in place. iterator.remove is used
            // because removing from the list inside a for-each would throw
            // ConcurrentModificationException.
            ArrayList<ExtraExpInfo> removeArray = mEducationData.getDetailExtraExp();
            Iterator<ExtraExpInfo> iterator = removeArray.iterator();
            while (iterator.hasNext()) {
                ExtraExpInfo data = iterator.next();
                if (data.getExpName() == null || data.getExpName().isEmpty()) {
                    iterator.remove();
                }
            }
            getEducationDataSuccessAndShow();
            mDatamanager.removeData(DataManagerKey.RESUME_SOCIETY);
        }

        //更新推薦人
        if (mDatamanager.getData(DataManagerKey.RESUME_REFERRER) != null) {
            // Only the update marker is removed. RESUME_REFERRER itself stays, so the redraw below
            // repeats on every later resume while that key remains set.
            if (mDatamanager.getData(DataManagerKey.RESUME_REFERRER_UPDATE) != null) {
                autobiographyDataEdited = true;
                checkSaveButtonStatus(true);
                mDatamanager.removeData(DataManagerKey.RESUME_REFERRER_UPDATE);

                if (isAddpropose) {
                    // The flag is cleared before the append, so one returned referrer is added to
                    // the list once.
                    isAddpropose = false;
                    ReferenceData item = (ReferenceData) mDatamanager.getData(DataManagerKey.RESUME_REFERRER);
                    mAutobiographyData.getDetail1Propose().add(item);
                }
            }
            getAutobiographyDataSuccessAndShow();
        }
        //更新自傳
        if (mDatamanager.getData(DataManagerKey.RESUME_AUTOBIOGRAPHY) != null) {
            // This key is not removed here. If mAutobiographyData is still null, the text is not
            // applied.
            String auto = (String) mDatamanager.getData(DataManagerKey.RESUME_AUTOBIOGRAPHY);
            if (mAutobiographyData != null) {
                mAutobiographyData.setAutobiography(auto);
                getAutobiographyDataSuccessAndShow();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mRTManager != null) {
            mRTManager.onDestroy(true);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // mRTManager must already be set when the state is saved, since this call has no null
        // check.
        mRTManager.onSaveInstanceState(outState);
    }


    @SuppressLint("SetTextI18n")
    private void initView() {
        // Keyboard visibility is inferred from the hidden part of the window. Example: root height
        // 2000 px and visible frame height 1200 px give 800 px, which is above 500, so the
        // keyboard counts as shown.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                try {
                    Rect r = new Rect();
                    view.getWindowVisibleDisplayFrame(r);
                    int screenHeight = view.getRootView().getHeight();
                    int keypadHeight = screenHeight - (r.bottom - r.top);
                    if (keypadHeight > 500) {
                        isKeyBoardShow = true;
                    } else {
                        isKeyBoardShow = false;
                    }
                } catch (Exception e) {
                    e.getStackTrace();
                }
            }
        });

        itemPreview = view.findViewById(R.id.item_preview);
        itemPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendFireBaseandGAEvent(getString(R.string.event_member_screen), "", false);
                // The preview page is keyed by resumeGuid, which is taken from RESUME_DATA in
                // onResume.
                BaseWebViewActivity.open(getBaseActivity().getString(R.string.resume_preview), "https://www.jobsite.example/talents/membercenter/resume-preview.asp?resumeGuid=" + resumeGuid + "&from=app", true, getBaseActivity());
            }
        });

        resumeTitleBar = view.findViewById(R.id.titlebar_resumedetail);
        resumeTitleBar.setIcon(
                ResumeTitleBarPos.Item.POS_LEFT_BACK.ordinal(),
                R.drawable.icon_nav_arrow_left_normal,
                "",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Navigation happens only when no tab has unsaved edits. Otherwise the
                        // save dialog handles leaving the screen.
                        if (onFragmentBackPressed()) {
                            gotoBack();
                        }
                    }
                });
        resumeTitleBar.setTitleText(getString(R.string.resume_list));
        resumeTitleBar.setIcon(
                ResumeTitleBarPos.Item.POS_RIGHT_1.ordinal(),
                R.drawable.icon_nav_more,
                "",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<TakePhotoData> takePhotoDataList = new ArrayList<>();
                        takePhotoDataList.add(new TakePhotoData(
                                getString(R.string.resume_rename),
                                R.drawable.icon_control_chips_pen)
                        );
                        takePhotoDataList.add(new TakePhotoData(
                                getString(R.string.delete),
                                R.drawable.icon_control_16_trash
                        ));

                        ResumeSelectAdapter resumeSelectAdapter =
                                new ResumeSelectAdapter(ResumeDetailFragment.this, getBaseActivity(), resumeData, takePhotoDataList, ResumeDetailFragment.this);
                        CropPhotoBottomSheet cropPhotoBottomSheet
                                = new CropPhotoBottomSheet(getBaseActivity(), getBaseActivity());
                        cropPhotoBottomSheet.getRecyclerView().setAdapter(resumeSelectAdapter);
                        resumeSelectAdapter.setCropPhotoBottomSheet(cropPhotoBottomSheet);
                        cropPhotoBottomSheet.show();
                    }
                });

        resumeTitleBar.setIconTextColor(ResumeTitleBarPos.Item.POS_RIGHT_2.ordinal(), getResources().getColor(R.color.blue_green));

        needWriteBar = (NumberProgressBar) view.findViewById(R.id.resumedetail_needwrite_bar);
        bonusBar = (NumberProgressBar) view.findViewById(R.id.resumedetail_bonus_bar);
        tvNeedWrite = view.findViewById(R.id.item_detail_required);
        tvBonus = view.findViewById(R.id.item_detail_optional);
        if (resumeData != null) {
            // Both sums are parsed as whole percentages, and the same strings are shown with a "%"
            // suffix.
            int totalRequired = Integer.valueOf(resumeData.getSumRequired());
            int totalOption = Integer.valueOf(resumeData.getSumOptional());
            needWriteBar.setProgress(totalRequired, getResources().getColor(R.color.notOKforneedwrite), getResources().getColor(R.color.percentblue), getResources().getColor(R.color.transparent), false, true, 20);
            bonusBar.setProgress(totalOption, getResources().getColor(R.color.notOKforbonus), getResources().getColor(R.color.percentyellow), getResources().getColor(R.color.transparent), false, true, 20);
            tvNeedWrite.setText(resumeData.getSumRequired() + "%");
            tvBonus.setText(resumeData.getSumOptional() + "%");
        }

        resumeSwitchLayout = (LinearLayout) view.findViewById(R.id.resume_switch_layout);
        itemResumefailed = (LinearLayout) view.findViewById(R.id.item_resumefailed);
        resumeName = view.findViewById(R.id.title_resumename);
        resumeSwitch = (Switch) view.findViewById(R.id.resume_switch);
        // checkResumeData runs after this listener is attached. When it changes the checked state,
        // for example setChecked(true) on an opened resume, the change also reaches this listener.
        resumeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The update request is sent only when the required score is exactly the string
                // "100". Any other value, including "99", leaves the toggle local.
                if (resumeData.getSumRequired().equals("100")) {
                    ApiManager.getInstance().updateResumeSwitch(
                            20063,
                            resumeData.getResumeGuid(),
                            resumeSwitch.isChecked(),
                            userData,
                            ResumeDetailFragment.this);
                }
            }
        });
        // The open/close switch is offered only for a resume whose required part is complete.
        // Otherwise the failure hint is shown and the switch cannot be clicked.
        if (resumeData.getSumRequired() != null && resumeData.getSumRequired().equals("100")) {
            resumeSwitch.setClickable(true);
            resumeSwitchLayout.setVisibility(View.VISIBLE);
            itemResumefailed.setVisibility(View.GONE);
        } else {

            resumeSwitchLayout.setVisibility(View.GONE);
            itemResumefailed.setVisibility(View.VISIBLE);
            resumeSwitch.setClickable(false);
        }

        resumeSwitchName = view.findViewById(R.id.resume_switchname);
        resumeUpdateTime = view.findViewById(R.id.resume_updatetime);
        checkResumeData();

        tabItemPersonalData = view.findViewById(R.id.item_personaldata);
        // The tags 0 to 6 are the tab numbers used by changeTab and stored under
        // SAVE_DETAIL_TABTAG.
        tabItemPersonalData.setTag(0);
        tabItemPersonalData.setOnClickListener(this);
        tabItemEducation = view.findViewById(R.id.item_education);
        tabItemEducation.setTag(1);
        tabItemEducation.setOnClickListener(this);
        tabItemRecruitCondition = view.findViewById(R.id.item_recruitcondition);
        tabItemRecruitCondition.setTag(2);
        tabItemRecruitCondition.setOnClickListener(this);
        tabItemWorkExperience = view.findViewById(R.id.item_workexperience);
        tabItemWorkExperience.setTag(3);
        tabItemWorkExperience.setOnClickListener(this);
        tabItemLanguage = view.findViewById(R.id.item_language);
        tabItemLanguage.setTag(4);
        tabItemLanguage.setOnClickListener(this);
        tabItemAutobiography = view.findViewById(R.id.item_autobiography);
        tabItemAutobiography.setTag(5);
        tabItemAutobiography.setOnClickListener(this);
        tabItemCollections = view.findViewById(R.id.item_collections);
        tabItemCollections.setTag(6);
        tabItemCollections.setOnClickListener(this);

        tabItemPersonalData.setResumeItem(true, getBaseActivity().getString(R.string.personal_data));
        tabItemEducation.setResumeItem(true, getBaseActivity().getString(R.string.education_society));
        tabItemRecruitCondition.setResumeItem(true, getBaseActivity().getString(R.string.recruit_condition));
        tabItemLanguage.setResumeItem(false, getBaseActivity().getString(R.string.language_skill));
        tabItemWorkExperience.setResumeItem(false, getBaseActivity().getString(R.string.work_experience));
        tabItemAutobiography.setResumeItem(false, getBaseActivity().getString(R.string.autobiography_referral));
        tabItemCollections.setResumeItem(false, getBaseActivity().getString(R.string.attachment_work));

        viewPersonalData = view.findViewById(R.id.view_personal_data);
        viewEducation = view.findViewById(R.id.view_education);
        viewRecruitCondition = view.findViewById(R.id.view_recruitcondition);
        viewLanguage = view.findViewById(R.id.view_language);
        viewWorkExperience = view.findViewById(R.id.view_workexperience);
        viewAutobiography = view.findViewById(R.id.view_autobiography);
        viewCollections = view.findViewById(R.id.view_collections);

        mSaveButton = view.findViewById(R.id.save_button);
        mSaveLayout = view.findViewById(R.id.save_layout);
        // false is passed here for the save button.
        mSaveButton.setOnClickListener(v -> saveData(false));
        mScrollView = view.findViewById(R.id.scrollView);
        mScrollView.setOnScrollChangeListener(onScrollChangeListener);

        // The last opened tab is restored. If no tab was saved, 0 is stored so onResume always
        // finds a tag.
        int saveDetailTabTag = 0;
        if (mDatamanager.getData(DataManagerKey.SAVE_DETAIL_TABTAG) != null) {
            saveDetailTabTag = (int) mDatamanager.getData(DataManagerKey.SAVE_DETAIL_TABTAG);
        } else {
            mDatamanager.setData(DataManagerKey.SAVE_DETAIL_TABTAG, 0);
        }

        setTabItemStep();

        changeTab(saveDetailTabTag);
        personalViewSet();
        educationViewSet();
        recruitConditionViewSet();
        languageViewSet();
        workexperienceViewSet();
        autobiographyViewSet();
        collectionsViewSet();
    }

    @Override
    public boolean onFragmentBackPressed() {
        super.onFragmentBackPressed();
        // If any tab has unsaved edits, the save dialog is shown and false keeps the fragment. The
        // flags are reset right away, so a second back press leaves without asking again.
        if (basicInfoDataEdited
                || educationDataEdited
                || conditionDataEdited
                || experienceDataEdited
                || languageSkillDataEdited
                || autobiographyDataEdited) {
            backSaveDialog(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    gotoBack();
                }
            }, true);

            basicInfoDataEdited = false;
            educationDataEdited = false;
            conditionDataEdited = false;
            experienceDataEdited = false;
            languageSkillDataEdited = false;
            autobiographyDataEdited = false;
            return false;
        } else {
            return true;
        }
    }

    private void checkResumeData() {
        try {
            // Only the first three steps are checked, and a score below 2 marks the resume as not
            // completed. If fewer than three steps exist, the exception is caught and printed. The
            // mark is only ever set here, never cleared.
            for (int i = 0; i < 3; i++) {
                if (resumeData.getResumeStep().get(i).getScore() < 2) {
                    resumeData.setResumeNotCompleted(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The switch state, label and colour follow isResumeOpened: blue-green for opening, gray
        // for closing.
        if (resumeData != null && resumeData.isResumeOpened()) {
            resumeSwitch.setChecked(true);
            resumeSwitchName.setText(getBaseActivity().getString(R.string.resume_opening));
            resumeSwitchName.setTextColor(getBaseActivity().getResources().getColor(R.color.blue_green));
        } else {
            resumeSwitch.setChecked(false);
            resumeSwitchName.setText(getBaseActivity().getString(R.string.resume_closing));
            resumeSwitchName.setTextColor(getBaseActivity().getResources().getColor(R.color.gray));
        }
        resumeName.setText(resumeData.getResumeName());
        resumeUpdateTime.setText(resumeData.getDateChange());
    }

}
