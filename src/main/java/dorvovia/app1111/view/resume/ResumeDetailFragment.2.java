package dorvovia.app1111.view.resume;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.CustomLib.view.CustomDialog.CustomDialogCallBack;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.JobData.AutobiographyData;
import com.lorderel.api.data.JobData.EducationData;
import com.lorderel.api.data.JobData.JobConditionsData;
import com.lorderel.api.data.JobData.ReferenceData;
import com.lorderel.api.data.JobData.ResumeData;
import com.lorderel.api.data.JobData.ResumeStep;
import com.lorderel.api.data.JobData.TalentData;
import com.lorderel.api.data.JobData.UserData;
import com.lorderel.api.data.JobPost.BaseMenuType;
import com.lorderel.api.data.JobPost.BaseOptionType;
import com.lorderel.api.data.JobPost.EducationInfo;
import com.lorderel.api.data.JobPost.ExtraExpInfo;
import com.lorderel.api.data.JobPost.WorkDetailInfo;
import com.lorderel.function.connect.ConnectListener;
import com.onegravity.rteditor.RTManager;
import com.onegravity.rteditor.api.RTApi;
import com.onegravity.rteditor.api.RTMediaFactoryImpl;
import com.onegravity.rteditor.api.RTProxyImpl;

import dorvovia.app1111.ChangeType;
import dorvovia.app1111.InterViewCallback.BackSaveResumeListener;
import dorvovia.app1111.InterViewCallback.SalaryDialogListener;
import dorvovia.app1111.InterViewCallback.SearchCallback;
import dorvovia.app1111.InterViewCallback.SpecialInfoCallback;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.view.resume.adapter.OnResumeOptionHandle;
import dorvovia.app1111.view.resume.data.BasicInfoData;
import dorvovia.app1111.view.resume.dialog.CustomResumeDialog;
import dorvovia.app1111.view.resume.resumeOptions.EditEducationFragment;
import dorvovia.app1111.view.resume.resumeOptions.EditExperienceFragment;
import dorvovia.app1111.view.resume.resumeOptions.EditReferrerFragment;
import dorvovia.app1111.view.resume.resumeOptions.EditSocietyFragment;
import dorvovia.app1111.view.resume.resumeOptions.EditSpecialInfoFragment;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Resume detail screen. It is the listener for its own dialogs, salary picker, search, option
 * handling and network replies. Each section keeps an edited flag that turns on the save button.
 */
public class ResumeDetailFragment extends ResumeBaseFragment implements View.OnClickListener,
        CustomDialogCallBack, ConnectListener, SalaryDialogListener, SearchCallback, OnResumeOptionHandle {

    /**
     * Shared instance. newInstance hands this out while it is set, and onCreate overwrites it with
     * whichever instance Android actually creates, so callers may get a fragment other than the
     * one they first built.
     */
    static ResumeDetailFragment fragment;

    private View view;

    CustomDialogCallBack customDialogCallBack;
    SalaryDialogListener salaryDialogListener;

    private UserData userData;
    private ResumeData resumeData;
    private String resumeGuid;
    private ArrayList<ResumeStep> resumeStepArrayList = new ArrayList<>();
    private BasicInfoData mBasicInfoData;
    private DataManager mDatamanager;
    private RTManager mRTManager;

    private ArrayList<BaseMenuType> mInternShipTypes;
    private ArrayList<BaseMenuType> mJobTypes;
    private ArrayList<BaseMenuType> mWorkTimeTypes;
    private ArrayList<BaseMenuType> mVacationTypes;
    private ArrayList<BaseMenuType> mMarryTypes;
    private ArrayList<BaseOptionType> mDutyTypes;
    private ArrayList<BaseOptionType> mTradesTypes;
    private ArrayList<BaseMenuType> disabledTypes;
    private ArrayList<BaseMenuType> toolsTypes;
    private ArrayList<BaseMenuType> aborigineTypes;
    private ArrayList<BaseOptionType> mCityTypes;
    private ArrayList<BaseMenuType> mCarTypes;
    private ArrayList<BaseMenuType> mCarlicenseTypes;
    private ArrayList<BaseMenuType> mSalaryTypes;
    private ArrayList<BaseMenuType> mGotoWorkDayTypes;
    private ArrayList<BaseMenuType> mExperienceYearTypes;

    private ArrayList<BaseMenuType> mLangTypes;
    private ArrayList<BaseMenuType> mLanglevelTypes;
    private ArrayList<BaseMenuType> mDialectTypes;
    private ArrayList<BaseMenuType> mDialectlevelTypes;
    private ArrayList<BaseMenuType> mKeymethodTypes;
    private ArrayList<BaseMenuType> mKeySpeedChtTypes;
    private ArrayList<BaseMenuType> mKeySpeedEngTypes;
    private ArrayList<BaseMenuType> mMilitaryTypes;

    private ArrayList<BaseOptionType> mLicenseTypes;
    private ArrayList<BaseOptionType> mCompSkillTypes;

    private TextView inputOtherStatus;
    private RelativeLayout mSaveLayout;

    //基本資料
    private boolean basicInfoDataEdited = false;
    private BasicInfoData mOriginalBaseInfoData = new BasicInfoData();
    private String updateName = "";
    /**
     * Uses the same yyyy/MM/dd pattern as dateFormat below, so it can be parsed with it.
     */
    private final String defSelectDay = "1911/01/01";
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.TAIWAN);

    //教育程度
    private boolean educationDataEdited = false;
    private EducationData mEducationData = new EducationData();
    private EducationData mOriginalEducationData = new EducationData();
    private int educationTab = 0;
    private int clickEduPosition = 0;

    //求職條件
    private boolean conditionDataEdited = false;
    private JobConditionsData mConditionsData = new JobConditionsData();
    private JobConditionsData mOriginalConditionsData = new JobConditionsData();

    //語言能力
    private boolean languageSkillDataEdited = false;
    private TalentData mLangSkillData = new TalentData();
    private TalentData mOriginalLangSkillData = new TalentData();

    //工作經驗
    private boolean experienceDataEdited = false;
    private int pos = 0;

    //自傳
    private boolean autobiographyDataEdited = false;
    private AutobiographyData mOriginalAutobiographyData = new AutobiographyData();

    private boolean isAddpropose = false;

    private boolean canSetBirthday = false;
    private boolean hasSpecialCharInFileName = false;

    private int sumRequired = 0;
    private int nexTag = 0;
    private boolean isInit = false;
    private boolean isLast = false;
    private boolean isKeyBoardShow = false;
    /**
     * Hides the save bar while scrolling down and shows it again on scrolling up. Nothing happens
     * while the keyboard is shown or once isLast is set.
     */
    private NestedScrollView.OnScrollChangeListener onScrollChangeListener = new NestedScrollView.OnScrollChangeListener() {
        @Override
        public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            if (isKeyBoardShow){
                return;
            }

            if (!isLast) {
                Animation hideAnimation = AnimationUtils.loadAnimation(getBaseActivity(), R.anim.slide_down);
                Animation showAnimation = AnimationUtils.loadAnimation(getBaseActivity(), R.anim.slide_up);
                // Clears any running slide before starting a new one, so a quick change of
                // direction does not leave the old animation playing. Only hiding is animated;
                // showing just flips visibility.
                mSaveLayout.clearAnimation();
                if (oldScrollY < scrollY) {
                    mSaveLayout.startAnimation(hideAnimation);
                    mSaveLayout.setVisibility(View.GONE);
                } else {
                    mSaveLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    private View.OnClickListener basicHintShow = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Nothing is shown while no basic data is loaded. The dialog's call button triggers
            // onCallPhoneClick.
            if (mBasicInfoData != null) {
                CustomResumeDialog.newInstance(getBaseActivity(),
                        getBaseActivity().getString(R.string.contact_service),
                        mBasicInfoData.getBirthMsg(), true,
                        getBaseActivity().getString(R.string.callphone),
                        new CustomResumeDialog.ResumeDialogCallBack() {
                            @Override
                            public void dataCallBack() {
                                onCallPhoneClick();
                            }
                        }).show(getFragmentManager());
            }
        }
    };

    // Marks the basic data as edited only while the personal data tab (0) is shown
    private TextWatcher personalContact = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // With no tab tag stored, this falls back to 0, so typing still counts as a personal
            // data edit. The condition watcher falls back to 2 instead, and the language watcher
            // has no fallback.
            int tabTag = mDatamanager.getData(DataManagerKey.SAVE_DETAIL_TABTAG) != null
                    ? (Integer) mDatamanager.getData(DataManagerKey.SAVE_DETAIL_TABTAG) : 0;
            if (tabTag == 0) {
                basicInfoDataEdited = true;
                checkSaveButtonStatus(true);
            }
            // Runs on every change, whatever tab is shown, unlike the edited flag above.
            checkPersonalContactDataNeedWrite();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private View.OnClickListener personalOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Every other clickable view in this group must carry an Integer tab tag. A null or
            // non-Integer tag fails on the cast or the unboxing.
            if (v.getId() != R.id.layout_resume_other) {
                changePersonalDataTab((Integer) v.getTag());
            } else {
                // The current basic data goes through DataManager for the special info page. The
                // result comes back through specialCallBack, which replaces mBasicInfoData with
                // the returned object.
                mDatamanager.setData(DataManagerKey.RESUME_PERSONAL_DATA, mBasicInfoData);
                gotoNextPage(new EditSpecialInfoFragment(specialCallBack, backSaveListener), true, true);
            }
        }
    };

    private SpecialInfoCallback specialCallBack = new SpecialInfoCallback() {
        @Override
        public void specialCallback(BasicInfoData data) {
            mBasicInfoData = data;
            basicInfoDataEdited = true;
            checkSaveButtonStatus(true);
            // Refreshes the summary text after the returned data replaces the old object.
            inputOtherStatus.setText(checkCharacter());
        }
    };

    private View.OnClickListener marryOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            basicInfoDataEdited = true;
            checkSaveButtonStatus(true);
            changeMarryTag((Integer) v.getTag());
        }
    };

    private View.OnClickListener educationOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Adding an education entry does not set educationDataEdited here, unlike adding a
            // society entry.
            if (id == R.id.resume_neweducation) {
                EducationInfo educationInfo = new EducationInfo();
                mDatamanager.setData(DataManagerKey.RESUME_EDUCATION_NEW, educationInfo);
                gotoNextPage(new EditEducationFragment());
            } else if (id == R.id.resume_newsociety) {
                // The data is flagged as edited and the save button enabled even when the list is
                // null or already full and nothing is appended.
                educationDataEdited = true;
                checkSaveButtonStatus(true);
                ExtraExpInfo extraExpInfo = new ExtraExpInfo();
                // At most 4 extra experiences are kept in the list
                if (mEducationData != null && mEducationData.getDetailExtraExp() != null
                        && mEducationData.getDetailExtraExp().size() < 4) {
                    mEducationData.getDetailExtraExp().add(extraExpInfo);
                }
                // The new entry is handed to the society page whether or not it was appended to
                // the list above.
                mDatamanager.setData(DataManagerKey.RESUME_SOCIETY, extraExpInfo);
                gotoNextPage(new EditSocietyFragment());
            } else {
                changeEducationTab((Integer) v.getTag());
            }
        }
    };

    // Marks the language skill data as edited only while the language tab (4) is shown
    private TextWatcher languageSkillTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Requires a stored tab tag equal to 4. With no tag stored, language text changes
            // never mark anything as edited.
            if (mDatamanager.getData(DataManagerKey.SAVE_DETAIL_TABTAG) != null
                    && (Integer) mDatamanager.getData(DataManagerKey.SAVE_DETAIL_TABTAG) == 4) {
                languageSkillDataEdited = true;
                checkSaveButtonStatus(true);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private View.OnClickListener languageOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            changeLanguageTab((Integer) v.getTag());
        }
    };

    private View.OnClickListener experienceOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            WorkDetailInfo workDetailInfo = new WorkDetailInfo();
            // The same WorkDetailInfo instance is both stored in DataManager and passed to the
            // page, so edits on one are seen through the other.
            mDatamanager.setData(DataManagerKey.RESUME_EXPERIENCE_DEATIL_NEW, workDetailInfo);
            gotoNextPage(new EditExperienceFragment(workDetailInfo));
        }
    };

    private View.OnClickListener autobiographyInsideOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.resume_newautomagic) {
                // The autobiography magic needs a fully completed resume
                if (sumRequired >= 100) {
                    sendFireBaseandGAEvent(getString(R.string.event_member_recommend_magic), "click", false);
                    // The progress view is shown before the request. The reply arrives through
                    // this fragment's ConnectListener callbacks.
                    showCustomProgressView(true);
                    ApiManager.getInstance().getResumeAutobiographyMagicData(20077, resumeGuid, userData,
                            ResumeDetailFragment.this);
                } else {
                    View dialogView = View.inflate(getBaseActivity(), R.layout.resume_dialog_resumenocomplete, null);
                    // When the resume is below 100, a dialog is shown and its callback does
                    // nothing.
                    CustomResumeDialog.newInstance(getBaseActivity(), dialogView, false,
                            new CustomResumeDialog.ResumeDialogCallBack() {
                                @Override
                                public void dataCallBack() {
                                }
                            }).show(getFragmentManager());
                }
            } else if (id == R.id.resume_newreferrer) {
                ReferenceData referenceData = new ReferenceData();
                isAddpropose = true;
                mDatamanager.setData(DataManagerKey.RESUME_REFERRER, referenceData);
                gotoNextPage(new EditReferrerFragment());
            }
        }
    };

    private View.OnClickListener autobiographyOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            changeAutobiographyTab((Integer) v.getTag());
        }
    };

    // Marks the condition data as edited only while the condition tab (2) is shown
    private TextWatcher conditionTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // With no tab tag stored, this defaults to 2, so condition edits are counted even
            // before any tab has been chosen.
            int tabTag = mDatamanager.getData(DataManagerKey.SAVE_DETAIL_TABTAG) != null
                    ? (Integer) mDatamanager.getData(DataManagerKey.SAVE_DETAIL_TABTAG) : 2;
            if (tabTag == 2) {
                conditionDataEdited = true;
                checkSaveButtonStatus(true);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private BackSaveResumeListener backSaveListener = new BackSaveResumeListener() {
        @Override
        public void backSaveResumeListener() {
            // Puts this fragment back as the activity's back-press listener when the special info
            // page hands control back.
            getBaseActivity().setBackPressedListener(ResumeDetailFragment.this);
        }
    };

    /**
     * Android re-creates fragments through a public no-argument constructor, so this must stay.
     */
    public ResumeDetailFragment(){
    }

    /**
     * Returns the cached fragment if there is one, so repeated calls reuse one object and all of
     * its edit flags and loaded data.
     */
    public static ResumeDetailFragment newInstance(){
        if (fragment == null) {
            fragment = new ResumeDetailFragment();
        }
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customDialogCallBack = this;
        salaryDialogListener = this;
        // Replaces the cached instance, so the most recently created fragment is the one
        // newInstance returns next.
        fragment = this;
        mDatamanager = DataManager.getInstance(getBaseActivity());
        // If getUserData returns null, userData keeps whatever value it already had.
        if(getUserData() != null) {
            userData = getUserData();
        }
        ApiManager.getInstance().getResumeBasicInfo(20065, resumeGuid, userData, this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The inflated view is kept and returned again on later onCreateView calls. The RTManager
        // and every option list are still rebuilt each time.
        if(view == null) {
            view = inflater.inflate(R.layout.resume_detail_fragment, container, false);
        }
        RTApi mRtApi = new RTApi(getBaseActivity(), new RTProxyImpl(getBaseActivity()), new RTMediaFactoryImpl(getBaseActivity(), true));
        mRTManager = new RTManager(mRtApi, savedInstanceState);
        setupData();
        sendFireBaseandGAEvent(getString(R.string.event_member_resume), "", false);

        return view;
    }

    private void setupData() {
        if (mDatamanager.getData(DataManagerKey.RESUME_DATA) != null) {
            resumeData = (ResumeData) mDatamanager.getData(DataManagerKey.RESUME_DATA);
            resumeGuid = resumeData.getResumeGuid();
            // sumRequired stays 0 when no RESUME_DATA is stored. A non-numeric value from
            // getSumRequired throws NumberFormatException here.
            sumRequired = Integer.valueOf(resumeData.getSumRequired());
            // Clears the list before adding, so repeated setupData calls replace the steps instead
            // of appending duplicates.
            resumeStepArrayList.clear();
            resumeStepArrayList.addAll(resumeData.getResumeStep());
        }
        mInternShipTypes = ChangeType.getInstance(getBaseActivity()).getResumeMenuTypeList(30);
        mJobTypes = ChangeType.getInstance(getBaseActivity()).getResumeMenuTypeList(9);
        mWorkTimeTypes = ChangeType.getInstance(getBaseActivity()).getResumeMenuTypeList(11);
        mVacationTypes = ChangeType.getInstance(getBaseActivity()).getResumeMenuTypeList(12);
        mDutyTypes = ChangeType.getInstance(getBaseActivity()).getDutyList(1);
        mTradesTypes = ChangeType.getInstance(getBaseActivity()).getTradeList();
        mCityTypes = ChangeType.getInstance(getBaseActivity()).getCityList();
        mCompSkillTypes = ChangeType.getInstance(getBaseActivity()).getComputerSkillList();
        mLicenseTypes = ChangeType.getInstance(getBaseActivity()).getCertifyList();
        mMarryTypes = ChangeType.getInstance(getBaseActivity()).getResumeMenuTypeList(0);
        disabledTypes = ChangeType.getInstance(getBaseActivity()).getResumeMenuTypeList(4);
        toolsTypes = ChangeType.getInstance(getBaseActivity()).getResumeMenuTypeList(5);
        aborigineTypes = ChangeType.getInstance(getBaseActivity()).getResumeMenuTypeList(6);
        mCarTypes = ChangeType.getInstance(getBaseActivity()).getResumeMenuTypeList(8);
        mCarlicenseTypes = ChangeType.getInstance(getBaseActivity()).getResumeMenuTypeList(7);
        mSalaryTypes = ChangeType.getInstance(getBaseActivity()).getResumeMenuTypeList(10);
        mGotoWorkDayTypes = ChangeType.getInstance(getBaseActivity()).getResumeMenuTypeList(29);
        // The raw work-day list is passed through getGotoWorkDayTypes before use.
        mGotoWorkDayTypes = getGotoWorkDayTypes(mGotoWorkDayTypes);
        mExperienceYearTypes = ChangeType.getInstance(getBaseActivity()).getResumeMenuTypeList(18);
        mLangTypes = ChangeType.getInstance(getBaseActivity()).getResumeMenuTypeList(22);
        mLanglevelTypes = ChangeType.getInstance(getBaseActivity()).getResumeMenuTypeList(23);
        mDialectTypes = ChangeType.getInstance(getBaseActivity()).getResumeMenuTypeList(24);
        mDialectlevelTypes = ChangeType.getInstance(getBaseActivity()).getResumeMenuTypeList(25);
        mKeymethodTypes = ChangeType.getInstance(getBaseActivity()).getResumeMenuTypeList(28);
        mKeySpeedChtTypes = ChangeType.getInstance(getBaseActivity()).getResumeMenuTypeList(26);
        mKeySpeedEngTypes = ChangeType.getInstance(getBaseActivity()).getResumeMenuTypeList(27);
        mMilitaryTypes = ChangeType.getInstance(getBaseActivity()).getResumeMenuTypeList(1);

        // One placeholder object with id 0 is shared by all five lists below, so index 0 of each
        // list is the "please select" entry.
        BaseMenuType menuType = new BaseMenuType(0, getBaseActivity().getString(R.string.text_please_select));
        mLangTypes.add(0, menuType);
        mDialectTypes.add(0, menuType);
        mKeymethodTypes.add(0, menuType);
        mKeySpeedChtTypes.add(0, menuType);
        mKeySpeedEngTypes.add(0, menuType);

        // Runs last because the views it builds depend on the resume data and option lists loaded
        // above.
        initView();
    }
}
