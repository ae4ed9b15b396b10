/*
 * Fragment that shows one resume in seven tabs (personal data, education, job conditions, work
 * experience, language and skills, autobiography with referrers, attachments). Each section can be
 * edited through pickers, bottom sheets and child edit pages, and is saved on its own. Loading is
 * a chain: onCreate asks for the basic info, and each successful reply in onResult shows its
 * section and requests the next one, ending with the attachment list, after which isInit turns on.
 * Child pages hand data back through DataManager keys that onResume reads and clears. Each of the
 * six editable sections keeps a working object, an original object from CopyData and an edited
 * flag, which together drive the save button, the tab-switch prompt and the back prompt. Saving
 * sends only the section whose tab index is stored under SAVE_DETAIL_TABTAG, and the save reply
 * refreshes the completion bars.
 */
package dorvovia.app1111.view.resume;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.ToggleButton;
import androidx.core.widget.NestedScrollView;
import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.CustomLib.view.CustomDialog.CustomDialogCallBack;
import com.lorderel.CustomLib.view.NumberProgressBar;
import com.lorderel.api.data.JobData.AutobiographyData;
import com.lorderel.api.data.JobData.EducationData;
import com.lorderel.api.data.JobData.FileAttachmentData;
import com.lorderel.api.data.JobData.FileData;
import com.lorderel.api.data.JobData.JobConditionsData;
import com.lorderel.api.data.JobData.ResumeData;
import com.lorderel.api.data.JobData.ResumeStep;
import com.lorderel.api.data.JobData.TalentData;
import com.lorderel.api.data.JobData.UserData;
import com.lorderel.api.data.JobData.WorkExperienceData;
import com.lorderel.api.data.JobPost.BaseMenuType;
import com.lorderel.api.data.JobPost.BaseOptionType;
import com.lorderel.function.connect.ConnectListener;
import com.google.gson.Gson;
import com.onegravity.rteditor.RTEditText;
import com.onegravity.rteditor.RTManager;
import dorvovia.app1111.InterViewCallback.BackSaveResumeListener;
import dorvovia.app1111.InterViewCallback.SalaryDialogListener;
import dorvovia.app1111.InterViewCallback.SearchCallback;
import dorvovia.app1111.InterViewCallback.SpecialInfoCallback;
import dorvovia.app1111.view.resume.adapter.OnResumeOptionHandle;
import dorvovia.app1111.view.resume.data.BasicInfoData;
import dorvovia.app1111.view.resume.dataitem.PersonaldataTabItem;
import dorvovia.app1111.view.resume.dataitem.ResumeItemLayout;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import androidx.annotation.Nullable;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.JobData.ReferenceData;
import com.lorderel.api.data.JobPost.EducationInfo;
import com.lorderel.api.data.JobPost.ExtraExpInfo;
import com.lorderel.api.data.JobPost.WorkDetailInfo;
import com.onegravity.rteditor.api.RTApi;
import com.onegravity.rteditor.api.RTMediaFactoryImpl;
import com.onegravity.rteditor.api.RTProxyImpl;
import dorvovia.app1111.ChangeType;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.view.resume.dialog.CustomResumeDialog;
import dorvovia.app1111.view.resume.resumeOptions.EditEducationFragment;
import dorvovia.app1111.view.resume.resumeOptions.EditExperienceFragment;
import dorvovia.app1111.view.resume.resumeOptions.EditReferrerFragment;
import dorvovia.app1111.view.resume.resumeOptions.EditSocietyFragment;
import dorvovia.app1111.view.resume.resumeOptions.EditSpecialInfoFragment;
import java.util.Locale;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import androidx.annotation.NonNull;
import dorvovia.app1111.UtilsView.BaseWebViewActivity;
import dorvovia.app1111.view.resume.adapter.ResumeSelectAdapter;
import dorvovia.app1111.view.resume.data.TakePhotoData;
import java.util.Iterator;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;
import com.lorderel.CustomLib.view.CustomBottomSheet.CustomBottomSheet;
import com.lorderel.CustomLib.view.CustomDialog.CustomAlertDialogNew;
import com.lorderel.api.data.JobData.SearchData;
import dorvovia.app1111.view.Search.Area.SearchJobAreaFragment;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.Search.Salary.BottomSheetSalaryLayout;
import java.util.Calendar;
import android.text.Html;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.lorderel.api.data.JobPost.DialectInfo;
import com.lorderel.api.data.JobPost.LanguageInfo;
import dorvovia.app1111.view.resume.data.CopyData;
import android.util.TypedValue;
import dorvovia.app1111.view.resume.dataitem.EduSocietyItem;
import dorvovia.app1111.view.resume.dataitem.DialectItem;
import dorvovia.app1111.view.resume.dataitem.ExperienceItem;
import dorvovia.app1111.view.resume.dataitem.LanguageItem;
import dorvovia.app1111.view.resume.dataitem.ReferrerItem;
import dorvovia.app1111.view.resume.resumeOptions.EditAutobiographyFragment;
import android.text.TextUtils;
import tw.com.torrovik.IMAndroidSdk.LogInfo;
import com.lorderel.api.data.JobData.BaseResumeResult;
import com.lorderel.api.data.JobData.CollectResult;
import com.lorderel.api.data.JobData.HttpResultData;
import com.lorderel.api.data.JobData.ResumeStatusResult;
import com.lorderel.api.data.JobData.ResumeUpdateResult;
import com.lorderel.api.data.JobPost.dataSet.UserDefaultSet;
import com.lorderel.function.connect.ResultHttpData;
import dorvovia.app1111.view.resume.dataitem.CollectionItem;
import java.util.Arrays;
import android.Manifest;
import android.content.Context;
import com.lorderel.CustomLib.view.MultiPicker.DateData;
import dorvovia.app1111.view.CustomView.CustomDatePicker;
import java.text.ParseException;
import java.util.Date;
import java.util.TimeZone;

public class ResumeDetailFragment extends ResumeBaseFragment implements View.OnClickListener ,CustomDialogCallBack,ConnectListener,SalaryDialogListener,SearchCallback,OnResumeOptionHandle{

	/**
	 * Root view inflated on the first onCreateView and kept afterwards, so returning from a child
	 * page reuses the same widgets instead of inflating a new layout.
	 */
	private View view;
	private ImageView itemPreview;
	private RelativeLayout itemCar;

	private RelativeLayout itemSoldier;
	private RelativeLayout itemRetiredday;
	private RelativeLayout itemCanworkday;

	private PersonaldataTabItem itemContact;
	private LinearLayout layoutContactData;
	private LinearLayout listCollections,listLanguage,listEducation,listExperience;
	private LinearLayout layoutInternship;

	private TextView emailText;
	private TextView contactCellText;
	private TextView countJobName, countJobDes;

	private TextView resumeName;
	private TextView resumeUpdateTime;
	private NumberProgressBar needWriteBar,bonusBar;
	private TextView tvNeedWrite,tvBonus;
	private TextView tvHint1, tvHint2;
	private LinearLayout layoutSkill, layoutDriver, layoutEducation, layoutLanguage, layoutSociety;
	private LinearLayout listReferrer, listDialect, listSociety;
	private RelativeLayout newEducation, newLanguage, newExperience, newDialect, newSociety;

	private ImageView mailCaveat,phoneCaveat;
	private RelativeLayout mSaveLayout;
	private Button mSaveButton;
	private Switch resumeSwitch;
	private LinearLayout resumeSwitchLayout;
	private TextView resumeSwitchName;
	private NestedScrollView mScrollView;


    /**
     * Set when the add-referrer page is opened, so that onResume appends the returned
     * ReferenceData to the referrer list only for a new entry and not for an edited one; onResume
     * clears it again after appending.
     */
    private boolean isAddpropose = false;

    /**
     * Required completion percentage parsed from the resume's string value; the autobiography
     * template button works only when it is at least 100, and the value is handed to the
     * autobiography editor through RESUME_SUMREQUIRED.
     */
    private int sumRequired = 0;
    /**
     * Tab index the user tapped while a section still had unsaved edits; saveData(true) switches
     * to it after sending the current section, and it stays 0 until such a tap happens.
     */
    private int nexTag = 0;
    /**
     * Stays false while the load chain fills the widgets, so programmatic setChecked calls on the
     * internship and dispatch checkboxes do not mark their sections as edited; it turns true once
     * the attachment reply (request 20078) arrives, whatever its result code.
     */
    private boolean isInit = false; // 是否初始化
    /**
     * True while the attachments tab is shown; the scroll listener then leaves the save bar alone,
     * because onClick has already hidden it for that tab.
     */
    private boolean isLast = false;
    /**
     * Updated by the global layout listener in initView; while true the scroll listener does
     * nothing, so the save bar does not slide in and out as the keyboard resizes the content.
     */
    private boolean isKeyBoardShow = false;
    /**
     * Hides the save bar with the slide-down animation when the content scrolls further down
     * (scrollY growing) and shows it again on any scroll up or no movement, e.g. oldScrollY 200 to
     * scrollY 350 hides it, 350 to 300 shows it.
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
                // The previous animation is cleared first so a new one can start at once when the
                // direction changes quickly.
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

	private DataManager mDatamanager;
	private UserData userData;
	private ResumeData resumeData;

	/**
	 * Shared instance returned by newInstance; onCreate also stores the running fragment here, so
	 * later newInstance calls return that same object.
	 */
	static ResumeDetailFragment fragment;
    private int clickEduPosition = 0;
    private int educationTab = 0;
    /**
     * Index of the experience entry opened for editing; onResume removes the entry at this index
     * before appending the edited one.
     */
    private int pos = 0;
    /**
     * Once true, the birthday row stays clickable on every refresh even after a birthday is
     * picked; only a successful basic-info save with a non-empty birthday resets it to false.
     */
    private boolean canSetBirthday = false;

	/**
	 * Same values as the key that setDatePicker and setDateBottomSheet switch on (0 birthday, 1
	 * military end date, 2 start day); those calls pass the literals directly.
	 */
	private static final int DATE_BIRTHDAY = 0;
	private static final int DATE_MILITARY = 1;
	private static final int DATE_CANWORKDAY = 2;

	CustomDialogCallBack customDialogCallBack;
	SalaryDialogListener salaryDialogListener;

    /**
     * Equals the expire value that canWorkDay treats as "no specific date" and that the start-day
     * picker writes for every choice except the dated one.
     */
    private final String defSelectDay = "1911/01/01";
    /**
     * Used to format today's date when the user picks the dated start-day option, giving values
     * such as 2024/03/05 in the yyyy/MM/dd shape the date picker also parses.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.TAIWAN);

	/**basic info data**/
	private BasicInfoData mBasicInfoData;
    /**
     * Replaced by the object CopyData.copyBasicInfo returns after each basic-info load; the
     * discard listener in onClick rebuilds mBasicInfoData from it.
     */
    private BasicInfoData mOriginalBaseInfoData = new BasicInfoData();	//original data that preprae to compare if it's changed
	/**education data**/
    private EducationData mEducationData = new EducationData();
    private EducationData mOriginalEducationData = new EducationData();	//original data that preprae to compare if it's changed
	/**workexperience data**/
    private WorkExperienceData mExperienceData;
	private WorkExperienceData mOriginalExperienceData;	//original data that preprae to compare if it's changed
	/**Conditions data**/
    private JobConditionsData mConditionsData = new JobConditionsData();
    private JobConditionsData mOriginalConditionsData = new JobConditionsData();	//original data that preprae to compare if it's changed
	/**language skill data**/
    private TalentData mLangSkillData = new TalentData();
    private TalentData mOriginalLangSkillData = new TalentData();		//original data that preprae to compare if it's changed
	/**autobiography data**/
    private AutobiographyData mAutobiographyData;
    private AutobiographyData mOriginalAutobiographyData = new AutobiographyData();	//original data that preprae to compare if it's changed

	/**get menu options data list**/
	private ArrayList<BaseMenuType> toolsTypes;
	private ArrayList<BaseMenuType> mDialectTypes;		//方言
	private ArrayList<BaseMenuType> mDialectlevelTypes;
	private ArrayList<BaseMenuType> mInternShipTypes;
	private ArrayList<BaseMenuType> mMilitaryTypes;
	private ArrayList<BaseMenuType> mWorkTimeTypes;
	private ArrayList<BaseMenuType> mSalaryTypes;
	private ArrayList<BaseMenuType> mLanglevelTypes;
	private ArrayList<BaseMenuType> mJobTypes;
	private ArrayList<BaseMenuType> mLangTypes;
	private ArrayList<BaseOptionType> mDutyTypes;
	private ArrayList<BaseOptionType> mCompSkillTypes;
	private ArrayList<BaseMenuType> mVacationTypes;
	private ArrayList<BaseOptionType> mLicenseTypes;
	private ArrayList<BaseMenuType> mExperienceYearTypes;
	private ArrayList<BaseOptionType> mCityTypes;
	private ArrayList<BaseMenuType> mMarryTypes;
	private ArrayList<BaseOptionType> mTradesTypes;
	private ArrayList<BaseMenuType> mKeySpeedEngTypes;
	private ArrayList<BaseMenuType> mKeySpeedChtTypes;
	private ArrayList<BaseMenuType> mKeymethodTypes;
	private ArrayList<BaseMenuType> mCarlicenseTypes;
	private ArrayList<BaseMenuType> mGotoWorkDayTypes;


	/**currently selected options**/
	private BaseMenuType mCurrentGotoWorkDayType;
	/**
	 * Work-year entry preselected in the work-year sheet; set when the user picks one and rebuilt
	 * from the loaded experience data whenever its description is not empty.
	 */
	private BaseMenuType mCurrentExperienceYearType;

    /**
     * Attachment list; null until the attachment reply succeeds and replaced wholesale by the list
     * an upload reply returns. getCollectionsDataSuccessAndShow needs it to be non-null.
     */
    private ArrayList<FileAttachmentData> mCollectionsData;
    private ArrayList<BaseMenuType> mCarTypes;

    /**
     * File picked for upload; kept so the name dialog's callback can read its Uri after the user
     * has typed the attachment name.
     */
    private FileData mChooseFileData;
    private String mAttachName;
    /**
     * Attachment the user last asked to delete or download; the delete reply removes exactly this
     * object from mCollectionsData on success.
     */
    private FileAttachmentData mClickedItemData;

    /**
     * One edited flag per section, indexed like the tabs 0 to 5; any true flag makes a tab switch
     * or back press prompt to save first, and each flag is cleared by its section's successful
     * save reply.
     */
    private boolean basicInfoDataEdited = false;
    private boolean educationDataEdited = false;
    private boolean conditionDataEdited = false;
    private boolean languageSkillDataEdited = false;
    private boolean experienceDataEdited = false;
    private boolean autobiographyDataEdited = false;

	/*layout field*/
	private LinearLayout itemBirthdayHint, itemSalary, itemSalaryRange, itemSexHint,itemResumefailed;
	private RelativeLayout layoutResumeOther,itemSelectworkDay;
	private TextView tvBirthdayHint, tvSexHint;
	private LinearLayout layoutBaseData;
	private View layoutWorkyear;
	private View layoutReferrer,layoutAutobiography, newMagic,hasautobiography, newReferrer, newAutobiography, newCollection;
	private PersonaldataTabItem itemBaseData,itemAutobiography,itemEducation,itemLanguage,itemSkill,itemDriver,itemReferrer,itemSociety;
	private View viewPersonalData,viewEducation,viewAutobiography,viewLanguage,viewWorkExperience,viewRecruitCondition,viewCollections;
	private ResumeItemLayout tabItemPersonalData,tabItemEducation,tabItemAutobiography,tabItemLanguage,tabItemWorkExperience,tabItemRecruitCondition,tabItemCollections;

	/*base data*/
	/**resume item**/
	private RelativeLayout itemName, itemAddress,itemChtInput,itemEngKey,itemChtKey;
	private TextView inputMyname, inputMyBirthday;
	private EditText inputAddress;
	private TextView inputChtkey, inputEngkey,inputChtinput;
	private RTEditText inputAutobiography;

	private TextView inputMysex;
	private EditText inputHeight, inputWeight;

	private TextView inputSoldierStatus;
	private EditText inputContactOther;
	private EditText inputContacttime;

	private EditText  inputCellphone;
	private EditText  inputLocalcallsArea;
	private EditText inputLocalcallsNumber;

	private EditText inputEmail;
	private TextView inputVacation;
	private EditText inputJobdescription;
	private EditText inputRecruitname;
	private RelativeLayout itemIndustrykind;
	private TextView inputIndustrykind;
	private RelativeLayout itemRecruitjobkind;
	private TextView inputRecruitjobkind;
	private RelativeLayout itemWorktime;
	private TextView inputWorktime;
	private TextView inputRetiredday;
	private TextView inputCanworkday;
	private TextView inputSelectworkDay;
	private TextView inputWorkyear;
	private RelativeLayout itemWorkkind;
	private TextView inputWorkkind;
	private RelativeLayout itemWorkspace;
	private TextView inputWorkspace;
	private TextView inputSalaryhighest;
	private TextView inputSalarylowest;
	private TextView inputSalaryhope;

	private RelativeLayout itemComputerskill;
	private RelativeLayout itemCarLicense;
	private TextView inputComputer;

	private CheckBox checkDispatch;
	private RelativeLayout itemLicense;
	private TextView inputLicense;
	private TextView inputOtherlicense;
	private TextView inputOtherskill;

	private ToggleButton btnUnmarried,btnMarried, btnNotProvided;
	private RelativeLayout itemBirthday;


	/*field*/
	private TextView inputCar, inputDriver, inputOtherStatus;
	private TextView inputArea;

	private RelativeLayout itemInternship;
	private CheckBox checkInternship;
	private TextView inputInternshiptime;

	private RelativeLayout itemVacation;

	private ArrayList<BaseMenuType> aborigineTypes;
	private ArrayList<BaseMenuType> disabledTypes;

    /**
     * Handed to child pages; calling it registers this fragment again as the activity's back-press
     * handler, so onFragmentBackPressed runs once the user is back on this page.
     */
    private BackSaveResumeListener backSaveListener = new BackSaveResumeListener() {
        @Override
        public void backSaveResumeListener() {
            getBaseActivity().setBackPressedListener(ResumeDetailFragment.this);
        }
    };
    /**
     * Opens a dialog showing the birth message from the loaded basic info with a call button; it
     * does nothing until the basic info has loaded.
     */
    private View.OnClickListener basicHintShow = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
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
            // A missing tab key counts as tab 0. Setting text from code also fires this watcher,
            // which is why the basic-info load resets the edited flag right after filling the
            // fields.
            int tabTag = mDatamanager.getData(DataManagerKey.SAVE_DETAIL_TABTAG) != null
                    ? (Integer) mDatamanager.getData(DataManagerKey.SAVE_DETAIL_TABTAG) : 0;
            if (tabTag == 0) {
                basicInfoDataEdited = true;
                checkSaveButtonStatus(true);
            }
            // Contact completeness is recomputed on every keystroke, whichever tab is active, so
            // the contact sub-tab's done mark follows the fields as they change.
            checkPersonalContactDataNeedWrite();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    /**
     * Sub-tab headers carry their index as tag (0 basic, 1 contact, 2 driver); the "other
     * identity" row instead opens the special-info page.
     */
    private View.OnClickListener personalOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() != R.id.layout_resume_other) {
                changePersonalDataTab((Integer) v.getTag());
            } else {
                // The page reads the current basic info from RESUME_PERSONAL_DATA; the same key is
                // read back in onResume, where differences in six identity fields decide whether
                // the section counts as edited.
                mDatamanager.setData(DataManagerKey.RESUME_PERSONAL_DATA, mBasicInfoData);
                gotoNextPage(new EditSpecialInfoFragment(specialCallBack, backSaveListener), true, true);
            }
        }
    };
    /**
     * The three marriage buttons carry tags 0, 1 and 2; the tag is written straight into the basic
     * info as the marriage value by changeMarryTag.
     */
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
            if (id == R.id.resume_neweducation) {
                // A blank EducationInfo is placed under RESUME_EDUCATION_NEW; if that key is still
                // set when this fragment resumes, onResume appends the object to the education
                // list and redraws it.
                EducationInfo educationInfo = new EducationInfo();
                mDatamanager.setData(DataManagerKey.RESUME_EDUCATION_NEW, educationInfo);
                gotoNextPage(new EditEducationFragment());
            } else if (id == R.id.resume_newsociety) {
                // The new society entry is added to the list before its edit page opens; onResume
                // later drops every entry whose name is still null or empty, so a page left
                // without a name leaves nothing behind.
                educationDataEdited = true;
                checkSaveButtonStatus(true);
                ExtraExpInfo extraExpInfo = new ExtraExpInfo();
                // At most 4 extra experiences are kept in the list
                if (mEducationData != null && mEducationData.getDetailExtraExp() != null
                        && mEducationData.getDetailExtraExp().size() < 4) {
                    mEducationData.getDetailExtraExp().add(extraExpInfo);
                }
                // The object is handed to the edit page even when the list is already full, in
                // which case it is not part of the list.
                mDatamanager.setData(DataManagerKey.RESUME_SOCIETY, extraExpInfo);
                gotoNextPage(new EditSocietyFragment());
            } else {
                // Any other view here is a sub-tab header whose tag (0 education, 1 society)
                // selects the visible part.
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
            // Unlike the other two watchers, a missing tab key does not count as this tab; the
            // flag is set only when the key holds 4.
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
    /**
     * A blank WorkDetailInfo goes under RESUME_EXPERIENCE_DEATIL_NEW and to the edit page;
     * onResume appends it to the company list if the key is still set when this fragment returns.
     */
    private View.OnClickListener experienceOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            WorkDetailInfo workDetailInfo = new WorkDetailInfo();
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
                    // Reply 20077 stores the returned templates under RESUME_MAGIC_LIST and opens
                    // the autobiography editor.
                    sendFireBaseandGAEvent(getString(R.string.event_member_recommend_magic), "click", false);
                    showCustomProgressView(true);
                    ApiManager.getInstance().getResumeAutobiographyMagicData(20077, resumeGuid, userData,
                            ResumeDetailFragment.this);
                } else {
                    // Below 100 percent the request is not sent; an information dialog with an
                    // empty callback is shown instead.
                    View dialogView = View.inflate(getBaseActivity(), R.layout.resume_dialog_resumenocomplete, null);
                    CustomResumeDialog.newInstance(getBaseActivity(), dialogView, false,
                            new CustomResumeDialog.ResumeDialogCallBack() {
                                @Override
                                public void dataCallBack() {
                                }
                            }).show(getFragmentManager());
                }
            } else if (id == R.id.resume_newreferrer) {
                // The new referrer is only stored under RESUME_REFERRER here; it joins the list in
                // onResume after the edit page also sets RESUME_REFERRER_UPDATE.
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
            // Tags 0 and 1 switch between the autobiography text and the referrer list.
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
            // A missing tab key counts as tab 2 here, so typing in the conditions fields marks
            // them edited even before any tab has been stored.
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

	private ArrayList<ResumeStep> resumeStepArrayList = new ArrayList<>();

	/**
	 * Used only to turn the basic-info reply's raw JSON string into a BasicInfoData.
	 */
	private Gson gson = new Gson();
	private String resumeGuid;
    /**
     * Name typed in the rename dialog; kept until reply 20040 so the same text can be shown and
     * stored once the server accepts it.
     */
    private String updateName = "";
    private boolean hasSpecialCharInFileName = false;

    private ResumeTitleBar resumeTitleBar;

    private RTManager mRTManager;		//rich text editor manager
    /**
     * Receives the object the special-info page returns, replaces the whole basic info with it,
     * marks the section edited and refreshes the identity summary text.
     */
    private SpecialInfoCallback specialCallBack = new SpecialInfoCallback() {
        @Override
        public void specialCallback(BasicInfoData data) {
            mBasicInfoData = data;
            basicInfoDataEdited = true;
            checkSaveButtonStatus(true);
            inputOtherStatus.setText(checkCharacter());
        }
    };

    public ResumeDetailFragment(){
    }

    /**
     * Returns the shared instance, creating it only on the first call; later calls reuse the same
     * fragment object.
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
        // The fragment acts as its own dialog and salary callbacks; these fields are what later
        // dialogs receive.
        customDialogCallBack = this;
        salaryDialogListener = this;
        fragment = this;
        mDatamanager = DataManager.getInstance(getBaseActivity());
        if(getUserData() != null) {
            userData = getUserData();
        }
        // The first load needs the chosen resume's guid, which setupData and onResume only set later.
        if (mDatamanager.getData(DataManagerKey.RESUME_DATA) != null) {
            resumeGuid = ((ResumeData) mDatamanager.getData(DataManagerKey.RESUME_DATA)).getResumeGuid();
        }
        // Starts the load chain; every successful reply in onResult requests the next section, so
        // a failed step stops all later sections from loading.
        ApiManager.getInstance().getResumeBasicInfo(20065, resumeGuid, userData, this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated only once, but setupData still runs on every call and binds all
        // listeners again to the kept widgets.
        if(view == null) {
            view = inflater.inflate(R.layout.resume_detail_fragment, container, false);
        }
        // A new rich-text manager is built on each view creation; autobiographyViewSet registers
        // the autobiography editor with it, and onDestroyView releases it.
        RTApi mRtApi = new RTApi(getBaseActivity(), new RTProxyImpl(getBaseActivity()), new RTMediaFactoryImpl(getBaseActivity(), true));
        mRTManager = new RTManager(mRtApi, savedInstanceState);
        setupData();
        sendFireBaseandGAEvent(getString(R.string.event_member_resume), "", false);

        return view;
    }

    /**
     * Reads the chosen resume, fetches every option list, then builds the views; initView depends
     * on resumeData being set here.
     */
    private void setupData() {
        if (mDatamanager.getData(DataManagerKey.RESUME_DATA) != null) {
            resumeData = (ResumeData) mDatamanager.getData(DataManagerKey.RESUME_DATA);
            resumeGuid = resumeData.getResumeGuid();
            // The required percentage arrives as a string and must be a plain integer for
            // Integer.valueOf to succeed.
            sumRequired = Integer.valueOf(resumeData.getSumRequired());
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
        // The start-day list is rewritten in place: every description gets a prefix and two extra
        // entries (numbers 0 and 1) are added.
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

        // The same "please select" object, number 0, is put at index 0 of five lists, so an entry
        // with number 0 means nothing has been picked; checkLanguageData drops languages and
        // dialects still at 0.
        BaseMenuType menuType = new BaseMenuType(0, getBaseActivity().getString(R.string.text_please_select));
        mLangTypes.add(0, menuType);
        mDialectTypes.add(0, menuType);
        mKeymethodTypes.add(0, menuType);
        mKeySpeedChtTypes.add(0, menuType);
        mKeySpeedEngTypes.add(0, menuType);

        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        getBaseActivity().noTitle();
        if (mDatamanager.getData(DataManagerKey.RESUME_DATA) != null) {
            resumeData = (ResumeData) mDatamanager.getData(DataManagerKey.RESUME_DATA);
            resumeGuid = resumeData.getResumeGuid();
            sumRequired = Integer.valueOf(resumeData.getSumRequired());
            resumeStepArrayList.clear();
            resumeStepArrayList.addAll(resumeData.getResumeStep());
        }

        //是否已編輯頁籤
        if (mDatamanager.getData(DataManagerKey.RESUME_DATAISEDITED) != null) {
            // The child page reports through RESUME_DATAISEDITED whether it changed data; the
            // value goes to the edited flag of the tab currently stored under SAVE_DETAIL_TABTAG.
            boolean hasDataChanged = (boolean) mDatamanager.getData(DataManagerKey.RESUME_DATAISEDITED);
            if (mDatamanager.getData(DataManagerKey.SAVE_DETAIL_TABTAG) != null) {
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
                if (!basicInfoDataEdited
                        || !educationDataEdited
                        || !conditionDataEdited
                        || !experienceDataEdited
                        || !languageSkillDataEdited
                        || !autobiographyDataEdited) {
                    checkSaveButtonStatus(true);
                }
            }
            mDatamanager.removeData(DataManagerKey.RESUME_DATAISEDITED);
        }

        //更新基本資料
        if (mDatamanager.getData(DataManagerKey.RESUME_PERSONAL_DATA) != null
                && mBasicInfoData != null
                && BasicInfoData.class.isInstance(mDatamanager.getData(DataManagerKey.RESUME_PERSONAL_DATA))
        ) {
            // Six identity fields decide the edited state; each getter on the current object must
            // return non-null for equals to run, and the aborigine flag is compared by value.
            BasicInfoData change = (BasicInfoData) mDatamanager.getData(DataManagerKey.RESUME_PERSONAL_DATA);
            boolean hasDataChange =
                    !mBasicInfoData.getCharacter().equals(change.getCharacter())
                            || !mBasicInfoData.getDisabledType().equals(change.getDisabledType())
                            || !mBasicInfoData.getDisabledAids().equals(change.getDisabledAids())
                            || !mBasicInfoData.getDisabledAidsNote().equals(change.getDisabledAidsNote())
                            || !mBasicInfoData.getAborigineNote().equals(change.getAborigineNote())
                            || mBasicInfoData.getAborigine() != change.getAborigine();

            mBasicInfoData = change;
            getBasicInfoDataSuccessAndShow();
            // The flag is assigned after the redraw because filling the watched text fields fires
            // personalContact, which would otherwise leave the section marked edited.
            basicInfoDataEdited = hasDataChange;
            mDatamanager.removeData(DataManagerKey.RESUME_PERSONAL_DATA);
        }

        //更新教育程度
        if (mDatamanager.getData(DataManagerKey.RESUME_EDUCATION_NEW) != null) {
            // A new entry from the education page is appended at the end of the list.
            EducationInfo educationInfo = (EducationInfo) mDatamanager.getData(DataManagerKey.RESUME_EDUCATION_NEW);
            mEducationData.getDetailEducation().add(educationInfo);
            getEducationDataSuccessAndShow();
            mDatamanager.removeData(DataManagerKey.RESUME_EDUCATION_NEW);
        }
        // For an edited education entry no data travels back; the list is just redrawn.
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
            // The entry at pos is removed and the edited object appended, so an edited experience
            // moves to the end of the list, e.g. editing entry 0 of three leaves it at index 2.
            WorkDetailInfo workDetailInfo = (WorkDetailInfo) mDatamanager.getData(DataManagerKey.RESUME_EXPERIENCE_DEATIL);
            mExperienceData.getDetailCorpList().remove(pos);
            mExperienceData.getDetailCorpList().add(workDetailInfo);
            getExperienceDataSuccessAndShow();
            mDatamanager.removeData(DataManagerKey.RESUME_EXPERIENCE_DEATIL);
        }

        //更新社團經歷
        if (mDatamanager.getData(DataManagerKey.RESUME_SOCIETY) != null) {
            // Removes every society entry whose name is null or empty, which drops the blank entry
            // added by the add button when the user left without naming it.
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
            // The referrer list is changed only when the edit page also set
            // RESUME_REFERRER_UPDATE; otherwise the section is just redrawn.
            if (mDatamanager.getData(DataManagerKey.RESUME_REFERRER_UPDATE) != null) {
                autobiographyDataEdited = true;
                checkSaveButtonStatus(true);
                mDatamanager.removeData(DataManagerKey.RESUME_REFERRER_UPDATE);

                if (isAddpropose) {
                    isAddpropose = false;
                    ReferenceData item = (ReferenceData) mDatamanager.getData(DataManagerKey.RESUME_REFERRER);
                    mAutobiographyData.getDetail1Propose().add(item);
                }
            }
            getAutobiographyDataSuccessAndShow();
        }
        //更新自傳
        if (mDatamanager.getData(DataManagerKey.RESUME_AUTOBIOGRAPHY) != null) {
            // The text from the autobiography editor replaces the current autobiography; nothing
            // happens before the autobiography reply has created mAutobiographyData.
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
        mRTManager.onSaveInstanceState(outState);
    }


    @SuppressLint("SetTextI18n")
    private void initView() {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                try {
                    Rect r = new Rect();
                    view.getWindowVisibleDisplayFrame(r);
                    int screenHeight = view.getRootView().getHeight();
                    // Keyboard height is the root height minus the visible frame height; above 500
                    // pixels it counts as shown, e.g. 2200 minus a 1500-pixel frame gives 700, so
                    // the flag turns true.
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
                // Opens the resume preview page for the current resumeGuid inside
                // BaseWebViewActivity.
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
                        // The back arrow follows the same rule as the system back key: it leaves
                        // only when onFragmentBackPressed finds no unsaved edits.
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
                        // Builds the two-item options sheet (rename, delete); this fragment is
                        // passed as the OnResumeOptionHandle, whose renameResume and delResume are
                        // implemented below.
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
        // The overall bars start from the values in the selected resume; setSumStep updates them
        // after each save.
        if (resumeData != null) {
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
        // A toggle reaches the server only when the required percentage is exactly "100"; the
        // reply 20063 then records the new state and refreshes the header.
        resumeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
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
        // A switch is offered only for a complete resume; otherwise the incomplete notice replaces
        // it and the switch stops taking clicks.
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
        // Fills the resume name, update time and switch state from resumeData.
        checkResumeData();

        // Each main tab's tag is the index stored under SAVE_DETAIL_TABTAG and used by onClick,
        // changeTab and saveData.
        tabItemPersonalData = view.findViewById(R.id.item_personaldata);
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
        // The save button saves the current tab without switching tabs afterwards.
        mSaveButton.setOnClickListener(v -> saveData(false));
        mScrollView = view.findViewById(R.id.scrollView);
        mScrollView.setOnScrollChangeListener(onScrollChangeListener);

        // Reopens the last stored tab; on first use the key is created with 0 so later reads find
        // a value.
        int saveDetailTabTag = 0;
        if (mDatamanager.getData(DataManagerKey.SAVE_DETAIL_TABTAG) != null) {
            saveDetailTabTag = (int) mDatamanager.getData(DataManagerKey.SAVE_DETAIL_TABTAG);
        } else {
            mDatamanager.setData(DataManagerKey.SAVE_DETAIL_TABTAG, 0);
        }

        // Per-tab progress comes from the resume's step list, which setupData or onResume has
        // already filled.
        setTabItemStep();

        // changeTab runs before the section setups, which only find and wire each tab's own views.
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

    /**
     * Marks the resume as not completed when any of the first three steps scores below 2; a step
     * list with fewer than three entries throws, which the catch absorbs.
     */
    private void checkResumeData() {
        try {
            for (int i = 0; i < 3; i++) {
                if (resumeData.getResumeStep().get(i).getScore() < 2) {
                    resumeData.setResumeNotCompleted(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Switch, label text and colour follow the resume's open flag.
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

    private void personalViewSet() {
        itemBaseData = view.findViewById(R.id.tab_item_basedata);
        itemContact = view.findViewById(R.id.tab_item_contactdata);
        itemDriver = view.findViewById(R.id.tab_item_driver);

        itemBaseData.settitleName(getString(R.string.basedata));
        itemBaseData.setTag(0);
        itemBaseData.setOnClickListener(personalOnclick);

        itemContact.settitleName(getString(R.string.contactdata));
        itemContact.setTag(1);
        itemContact.setOnClickListener(personalOnclick);

        itemDriver.settitleName(getString(R.string.drivercars));
        itemDriver.setTag(2);
        itemDriver.setOnClickListener(personalOnclick);
        // The driver sub-tab is always shown with its done mark set.
        itemDriver.setNeedWriteSuccess(true);

        layoutBaseData = view.findViewById(R.id.view_basedata);
        itemName = view.findViewById(R.id.layout_resume_name);
        // Renaming goes through two dialogs: an explanation first, then an input dialog whose text
        // is sent as request 20040 and echoed in a toast.
        itemName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomResumeDialog.newInstance(getBaseActivity(),
                                getBaseActivity().getString(R.string.editname),
                                getBaseActivity().getString(R.string.editnamehint),
                                true,
                                "",
                                new CustomResumeDialog.ResumeDialogCallBack() {
                                    @Override
                                    public void dataCallBack() {
                                        CustomAlertDialogNew.newInstance(getBaseActivity(),
                                                        getBaseActivity().getString(R.string.modify),
                                                        getBaseActivity().getString(R.string.pleaseinputnewname),
                                                        true,
                                                        new CustomDialogCallBack() {
                                                            @Override
                                                            public void dataCallBack() {

                                                            }
                                                            @Override
                                                            public void dataCallBack(String s) {
                                                                updateName = s;
                                                                showProgressView(true);
                                                                ApiManager.getInstance().updateName(20040, userData.getUserID(), updateName, ResumeDetailFragment.this);
                                                                Toast.makeText(getBaseActivity(), s, Toast.LENGTH_SHORT).show();
                                                            }
                                                        })
                                                .show();
                                    }
                                })
                        .show(getFragmentManager());
            }
        });
        inputMyname = view.findViewById(R.id.input_myname);

        inputMysex = view.findViewById(R.id.input_mysex);
        inputMyBirthday = view.findViewById(R.id.input_mybirthday);
        itemSexHint = view.findViewById(R.id.item_sexhint);
        itemSexHint.setOnClickListener(basicHintShow);
        itemBirthday = view.findViewById(R.id.layout_resume_birthday);
        itemBirthdayHint = view.findViewById(R.id.item_birthdayhint);
        itemBirthdayHint.setOnClickListener(basicHintShow);
        inputHeight = view.findViewById(R.id.input_myheight);
        inputHeight.addTextChangedListener(personalContact);
        inputWeight = view.findViewById(R.id.input_myweight);
        inputWeight.addTextChangedListener(personalContact);
        itemSoldier = view.findViewById(R.id.item_soldier);
        itemSoldier.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The picker needs loaded basic info and a non-empty military list; the current
                // value is preselected when one entry's number matches it.
                if (mBasicInfoData == null || mMilitaryTypes.size() == 0) {
                    return;
                }
                int military = mBasicInfoData.getMilitary();
                ArrayList<BaseMenuType> list = new ArrayList<>();
                for (BaseMenuType m : mMilitaryTypes) {
                    if (military == m.getNo()) {
                        list.add(m);
                        break;
                    }
                }
                setCustomBottomSheet(mMilitaryTypes, list, true, 1);
                CustomBottomSheet customBottomSheet = getCustomBottomSheet();
                customBottomSheet.setBottomSheetTitle(getString(R.string.soldier_status));
                customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only the first picked entry counts; the redraw shows or hides the
                        // end-date row for the new value.
                        if (bottomSheetCheckBoxAdapter.getDes() != null && bottomSheetCheckBoxAdapter.getDes().size() > 0) {
                            BaseMenuType m = bottomSheetCheckBoxAdapter.getDes().get(0);
                            mBasicInfoData.setMilitary(m.getNo());
                            mBasicInfoData.setMilitaryN(m.getDes());
                            basicInfoDataEdited = true;
                            checkSaveButtonStatus(true);
                            getBasicInfoDataSuccessAndShow();
                        }
                        customBottomSheet.dismiss();
                    }
                });
                customBottomSheet.show();
            }
        });
        inputSoldierStatus = view.findViewById(R.id.input_soldier_status);
        itemRetiredday = view.findViewById(R.id.layout_soldier_enddate);
        itemRetiredday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the date picker with key 1, so the chosen date is written to the military
                // end date.
                setDatePicker(mBasicInfoData.getMilitary_date(), 1);
            }
        });
        inputRetiredday = view.findViewById(R.id.input_retiredday);

        layoutContactData = view.findViewById(R.id.view_contactdata);
        layoutDriver = view.findViewById(R.id.view_driverdata);

        // Tags match the marriage values written by changeMarryTag.
        btnNotProvided = view.findViewById(R.id.btn_notprivided);
        btnNotProvided.setOnClickListener(marryOnclick);
        btnNotProvided.setTag(0);
        btnUnmarried = view.findViewById(R.id.btn_unmarried);
        btnUnmarried.setOnClickListener(marryOnclick);
        btnUnmarried.setTag(1);
        btnMarried = view.findViewById(R.id.btn_married);
        btnMarried.setOnClickListener(marryOnclick);
        btnMarried.setTag(2);
        contactCellText = view.findViewById(R.id.tv_contact_cell);
        phoneCaveat = view.findViewById(R.id.phone_caveat);
        inputCellphone = view.findViewById(R.id.input_contact_cell);
        inputCellphone.addTextChangedListener(personalContact);
        inputLocalcallsArea = view.findViewById(R.id.input_contact_localcalls_area);
        inputLocalcallsArea.addTextChangedListener(personalContact);
        inputLocalcallsNumber = view.findViewById(R.id.input_contact_localcalls_number);
        inputLocalcallsNumber.addTextChangedListener(personalContact);
        inputContacttime = view.findViewById(R.id.input_contacttime);
        inputContacttime.addTextChangedListener(personalContact);
        mailCaveat = view.findViewById(R.id.mail_caveat);
        emailText = view.findViewById(R.id.tv_email);
        inputEmail = view.findViewById(R.id.input_myemail);
        inputEmail.addTextChangedListener(personalContact);
        inputArea = view.findViewById(R.id.input_contact_area);
        inputArea.addTextChangedListener(personalContact);
        itemAddress = view.findViewById(R.id.item_contactaddress);
        itemAddress.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The current city is preselected by placing its entry under RESUME_CONTACT_AREA
                // before the area page opens; the page's result arrives in searchPosition.
                int city = mBasicInfoData.getCity();
                SearchData mData = new SearchData();
                ArrayList<BaseOptionType> list = new ArrayList<>();
                for (int i = 0; i < mCityTypes.size(); i++) {
                    if (city == mCityTypes.get(i).getNo()) {
                        list.add(mCityTypes.get(i));
                        break;
                    }
                }
                if (list.size() > 0) {
                    mData.setAreaList(list);
                    mDatamanager.setData(DataManagerKey.RESUME_CONTACT_AREA, mData);
                }
                SearchJobAreaFragment fragment = SearchJobAreaFragment.newInstance(ResumeDetailFragment.this::searchPosition, DataManagerKey.RESUME_CONTACT_AREA);
                fragment.backSaveResumeListener(backSaveListener);
                gotoNextPage(fragment, true, true);
            }
        });

        inputAddress = view.findViewById(R.id.input_contact_address);
        inputAddress.addTextChangedListener(personalContact);
        inputContactOther = view.findViewById(R.id.input_contact_other);
        inputContactOther.addTextChangedListener(personalContact);

        itemCarLicense = view.findViewById(R.id.item_carlicense);
        itemCarLicense.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stored car licence string is a comma list of numbers; each part must parse
                // as an integer and is matched against the licence options to preselect them.
                ArrayList<BaseMenuType> list = new ArrayList<>();
                String[] array = mBasicInfoData.getCarLisence().split(",");
                for (int i = 0; i < array.length; i++) {
                    for (int j = 0; j < mCarlicenseTypes.size(); j++) {
                        BaseMenuType temp = mCarlicenseTypes.get(j);
                        if (Integer.valueOf(array[i]) == temp.getNo()) {
                            list.add(temp);
                            break;
                        }
                    }
                }
                setCustomBottomSheet(mCarlicenseTypes, list, false, 1);
                CustomBottomSheet customBottomSheet = getCustomBottomSheet();
                customBottomSheet.getRightTextView().setVisibility(View.VISIBLE);
                customBottomSheet.setBottomSheetTitle(getString(R.string.havedriver));
                customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (bottomSheetCheckBoxAdapter.getDes() != null && bottomSheetCheckBoxAdapter.getDes().size() > 0) {
                            // Picked entries are stored as comma lists of numbers and names; the
                            // shown text falls back to the "choose" label when the names are
                            // empty.
                            mBasicInfoData.setCarLisence(getDataNos(bottomSheetCheckBoxAdapter.getDes()));
                            mBasicInfoData.setCarLisenceN(getDataDes(bottomSheetCheckBoxAdapter.getDes()));
                            inputDriver.setText((mBasicInfoData.getCarLisenceN().isEmpty()) ? getBaseActivity().getString(R.string.choose) : mBasicInfoData.getCarLisenceN());
                        } else {
                            // With nothing picked the licence is stored as "0" and the shown name
                            // becomes the "choose" label.
                            mBasicInfoData.setCarLisence("0");
                            mBasicInfoData.setCarLisenceN(getBaseActivity().getString(R.string.choose));
                            inputDriver.setText(getBaseActivity().getString(R.string.choose));
                        }
                        basicInfoDataEdited = true;
                        checkSaveButtonStatus(true);
                        customBottomSheet.dismiss();
                    }
                });
                customBottomSheet.show();
            }
        });

        inputDriver = view.findViewById(R.id.input_carlicense);

        itemCar = view.findViewById(R.id.item_car);
        itemCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<BaseMenuType> list = new ArrayList<>();
                // Same comma-list handling as the licence picker, here for vehicles.
                String[] array = mBasicInfoData.getCar().split(",");
                for (int i = 0; i < array.length; i++) {
                    for (int j = 0; j < mCarTypes.size(); j++) {
                        BaseMenuType temp = mCarTypes.get(j);
                        if (Integer.valueOf(array[i]) == temp.getNo()) {
                            list.add(temp);
                            break;
                        }
                    }
                }
                setCustomBottomSheet(mCarTypes, list, false, 1);
                CustomBottomSheet customBottomSheet = getCustomBottomSheet();
                customBottomSheet.getRightTextView().setVisibility(View.VISIBLE);
                // The right-hand text clears every checked entry in the sheet.
                customBottomSheet.getRightTextView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        bottomSheetCheckBoxAdapter.clear();
                    }
                });
                customBottomSheet.setBottomSheetTitle(getString(R.string.havecar));
                customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) { //儲存選到的標籤
                        if (bottomSheetCheckBoxAdapter.getDes() != null && bottomSheetCheckBoxAdapter.getDes().size() > 0) {
                            mBasicInfoData.setCar(getDataNos(bottomSheetCheckBoxAdapter.getDes()));
                            mBasicInfoData.setCarN(getDataDes(bottomSheetCheckBoxAdapter.getDes()));
                            inputCar.setText((mBasicInfoData.getCarN().isEmpty()) ? getBaseActivity().getString(R.string.choose) : mBasicInfoData.getCarN());
                        } else {
                            // With nothing picked the vehicle is stored as "0" and the "choose"
                            // label is shown.
                            mBasicInfoData.setCar("0");
                            mBasicInfoData.setCarN(getBaseActivity().getString(R.string.choose));
                            inputCar.setText(getBaseActivity().getString(R.string.choose));
                        }
                        basicInfoDataEdited = true;
                        checkSaveButtonStatus(true);
                        customBottomSheet.dismiss();
                    }
                });
                customBottomSheet.show();
            }
        });
        inputCar = view.findViewById(R.id.input_car);
        layoutResumeOther = view.findViewById(R.id.layout_resume_other);
        inputOtherStatus = view.findViewById(R.id.input_other_status);
        layoutResumeOther.setOnClickListener(personalOnclick);

        // Starts on the basic sub-tab with the first marriage button checked; the basic-info reply
        // later sets the real marriage value.
        changePersonalDataTab(0);
        changeMarryTag(0);
    }

    /**
     * Opens the phone dialer with a preset number; any failure to start the intent is only logged.
     */
    private void onCallPhoneClick() {
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:0212345678,8"));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks exactly one of the three buttons and stores the position as the marriage value once
     * basic info exists.
     */
    private void changeMarryTag(int position) {
        btnNotProvided.setChecked(position == 0);
        btnUnmarried.setChecked(position == 1);
        btnMarried.setChecked(position == 2);

        if (mBasicInfoData != null)
            mBasicInfoData.setMarriage(position);
    }

    /**
     * Shows one of the three personal sub-sections; the header of the shown one is marked clicked
     * and selected.
     */
    private void changePersonalDataTab(int position) {
        itemBaseData.setTitleClicked(position == 0);
        itemBaseData.setSelected(position == 0);
        layoutBaseData.setVisibility(position == 0 ? View.VISIBLE : View.GONE);

        itemContact.setTitleClicked(position == 1);
        itemContact.setSelected(position == 1);
        layoutContactData.setVisibility(position == 1 ? View.VISIBLE : View.GONE);

        itemDriver.setTitleClicked(position == 2);
        itemDriver.setSelected(position == 2);
        layoutDriver.setVisibility(position == 2 ? View.VISIBLE : View.GONE);
    }

	private void educationViewSet() {
		itemEducation = (PersonaldataTabItem) view
				.findViewById(R.id.tab_item_education);
		itemSociety = (PersonaldataTabItem) view
				.findViewById(R.id.tab_item_society);

		layoutEducation = (LinearLayout) view
				.findViewById(R.id.layout_education);
		listEducation = (LinearLayout) view.findViewById(R.id.list_education);
		newEducation = (RelativeLayout) view
				.findViewById(R.id.resume_neweducation);
		newEducation.setOnClickListener(educationOnclick);

		layoutSociety = (LinearLayout) view.findViewById(R.id.layout_society);
		listSociety = (LinearLayout) view.findViewById(R.id.list_society);
		newSociety = (RelativeLayout) view.findViewById(R.id.resume_newsociety);
		newSociety.setOnClickListener(educationOnclick);

		layoutInternship = (LinearLayout) view
				.findViewById(R.id.layout_internshiptime);
		itemInternship = (RelativeLayout) view
				.findViewById(R.id.item_internshiptime);

		inputInternshiptime = (TextView) view
				.findViewById(R.id.input_internshiptime);
		// Unchecking hides the internship block and clears both internship fields; checking only
		// shows the block.
		checkInternship = (CheckBox) view.findViewById(R.id.check_internshiptime);
		checkInternship
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							layoutInternship.setVisibility(View.VISIBLE);
						} else {
							layoutInternship.setVisibility(View.GONE);
							mEducationData.setPractice("");
							mEducationData.setPracticeN("");
						}
						// During the load chain the checkbox is set from code, and this guard
						// keeps that from counting as an edit.
						if (isInit) {
							educationDataEdited = true;
							checkSaveButtonStatus(true);
						}
					}
				});

		itemEducation.settitleName(getString(R.string.resume_title_education));
		itemEducation.setTag(0);
		itemEducation.setOnClickListener(educationOnclick);
		itemSociety.settitleName(getString(R.string.resume_title_associations_experience));
		itemSociety.setTag(1);
		itemSociety.setOnClickListener(educationOnclick);
		itemSociety.setNeedWriteSuccess(true);

		// Restores the sub-tab last chosen, which educationTab keeps across redraws.
		changeEducationTab(educationTab);
	}

	/**
	 * Records the sub-tab, shows its block and redraws the lists, which also recomputes whether
	 * the internship option applies.
	 */
	private void changeEducationTab(int tab) {
		educationTab = tab;
		itemEducation.setTitleClicked(tab == 0);
		itemEducation.setSelected(tab == 0);
		layoutEducation
				.setVisibility(tab == 0 ? View.VISIBLE
						: View.GONE);

		itemSociety.setTitleClicked(tab == 1);
		itemSociety.setSelected(tab == 1);
		layoutSociety.setVisibility(tab == 1 ? View.VISIBLE
				: View.GONE);

		// The internship option only belongs to the education tab
		checkInternship
				.setVisibility(educationTab == 0 ? View.VISIBLE
						: View.GONE);

		// When checked, the internship block follows the checkbox's visibility, so it hides on the
		// society sub-tab and reappears on the education one.
		if (checkInternship.isChecked()) {
			layoutInternship.setVisibility(checkInternship.getVisibility());
		}

		getEducationDataSuccessAndShow();
	}

    private void recruitConditionViewSet() {
        itemWorkkind = view.findViewById(R.id.item_workkind);
        itemRecruitjobkind = view.findViewById(R.id.item_recruitjobkind);
        itemSalary = view.findViewById(R.id.item_salary);
        itemSalaryRange = view.findViewById(R.id.item_salaryrange);
        itemWorkspace = view.findViewById(R.id.item_workspace);
        itemIndustrykind = view.findViewById(R.id.item_industrykind);
        itemWorktime = view.findViewById(R.id.item_worktime);
        itemVacation = view.findViewById(R.id.item_vacation);
        itemCanworkday = view.findViewById(R.id.item_canworkday);
        itemSelectworkDay = view.findViewById(R.id.item_selectworkday);
        inputSelectworkDay = view.findViewById(R.id.input_selectworkday);

        inputWorkkind = view.findViewById(R.id.input_workkind);
        inputRecruitname = view.findViewById(R.id.input_recruitname);
        inputRecruitjobkind = view.findViewById(R.id.input_recruitjobkind);
        inputSalaryhope = view.findViewById(R.id.input_salaryhope);
        inputSalarylowest = view.findViewById(R.id.input_salarylowest);
        inputSalaryhighest = view.findViewById(R.id.input_salaryhighest);
        inputWorkspace = view.findViewById(R.id.input_workspace);
        inputWorktime = view.findViewById(R.id.input_worktime);
        inputVacation = view.findViewById(R.id.input_vacation);
        inputIndustrykind = view.findViewById(R.id.input_industrykind);
        inputCanworkday = view.findViewById(R.id.input_canworkday);
        inputJobdescription = view.findViewById(R.id.input_jobdescription);
        countJobName = view.findViewById(R.id.count_jobname);
        countJobDes = view.findViewById(R.id.count_jobdes);

        checkDispatch = view.findViewById(R.id.check_dispatch);
        checkDispatch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The dispatch value is a fixed number when checked and 0 otherwise;
                // getConditionsDataSuccessAndShow checks the box for any non-zero value.
                if(isChecked){
                    mConditionsData.setDispatch(16777216);
                    mConditionsData.setDispatchN("願意");
                } else {
                    mConditionsData.setDispatch(0);
                    mConditionsData.setDispatchN("不願意");
                }

                if(isInit) {
                    conditionDataEdited = true;
                    checkSaveButtonStatus(true);
                }
            }
        });


        // 工作性質
        itemWorkkind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preselects the option whose number equals the current role.
                ArrayList<BaseMenuType> temp = new ArrayList<>();
                for (int i = 0; i < mJobTypes.size(); i++) {
                    if (mJobTypes.get(i).getNo() == mConditionsData.getRole()) {
                        temp.add(mJobTypes.get(i));
                        break;
                    }
                }

                setCustomBottomSheet(mJobTypes, temp, true, 1);
                final CustomBottomSheet customBottomSheet = getCustomBottomSheet();
                customBottomSheet.setBottomSheetTitle(getString(R.string.job_nature));
                customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the first picked entry is used, and the role text is refreshed at
                        // once.
                        if (bottomSheetCheckBoxAdapter.getDes() != null && bottomSheetCheckBoxAdapter.getDes().size() > 0) {
                            BaseMenuType type = bottomSheetCheckBoxAdapter.getDes().get(0);
                            mConditionsData.setRole(type.getNo());
                            mConditionsData.setRoleN(type.getDes());
                            conditionDataEdited = true;
                            checkSaveButtonStatus(true);
                            inputWorkkind.setText(mConditionsData.getRoleN());
                        }
                        customBottomSheet.dismiss();
                    }
                });

                customBottomSheet.show();
            }
        });

        // 執行工作職務
        itemRecruitjobkind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is ignored when Utils.canClickAgain() returns false.
                if (Utils.canClickAgain()) {
                    String[] duty = mConditionsData.getDuty().split(",");
                    ArrayList<BaseOptionType> dutyTemp = new ArrayList<>();
                    // An empty duty string splits into one empty part, which this check skips so
                    // no integer parsing is attempted.
                    if(!duty[0].isEmpty()){
                        for (int m = 0; m < duty.length; m++) {
                            for (int n = 0; n < mDutyTypes.size(); n++) {
                                int dutyNo = Integer.valueOf(duty[m]);
                                if (dutyNo == mDutyTypes.get(n).getNo()) {
                                    dutyTemp.add(mDutyTypes.get(n));
                                    break;
                                }
                            }
                        }
                    }

                    // The duty list key is built from the role number, with role 32 using the list
                    // for 1; the picked duties come back in searchPosition with key 1.
                    int typeId = mConditionsData.getRole() != 32 ? mConditionsData.getRole() : 1;
                    searchTypeAndTrade("WorkType_" + typeId, dutyTemp, ResumeDetailFragment.this,
                            1, 5, false, backSaveListener);
                }
            }
        });
        // 行業別
        itemIndustrykind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.canClickAgain()) {
                    // Preselected trades come from the stored comma list; results come back in
                    // searchPosition with key 3.
                    String[] trade =  mConditionsData.getTrade().split(",");
                    ArrayList<BaseOptionType> tradeTemp = new ArrayList<>();
                    if(trade != null && trade.length > 0){
                        if(!trade[0].isEmpty()){
                            for (int m = 0; m < trade.length; m++) {
                                int tradeNo = Integer.valueOf(trade[m]);
                                for (int n = 0; n < mTradesTypes.size(); n++) {
                                    if (tradeNo == mTradesTypes.get(n).getNo()) {
                                        tradeTemp.add(mTradesTypes.get(n));
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    searchTypeAndTrade(SharedPreferencesKey.TRADE_LIST, tradeTemp,
                            ResumeDetailFragment.this, 3, 3, false, backSaveListener);
                }
            }
        });

        // 薪資金額
        itemSalary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the salary sheet is built.
                mDatamanager.setData(DataManagerKey.RESUME_SALARY_NEGOTIABLE, true);
                final BottomSheetSalaryLayout bottomSheetSalaryLayout = new BottomSheetSalaryLayout(getBaseActivity(), salaryDialogListener);
                final CustomBottomSheet customTreatmentBottomSheet = new CustomBottomSheet(getBaseActivity(), 0);

                //設定Modify 資料
                int selectType = 0;
                String minSalary = "";
                String maxSalary = "";
                if (inputSalaryhope.getText() != null && !inputSalaryhope.getText().toString().isEmpty()
                        && mConditionsData != null) {
                    // Stored salary types 1, 2, 4 and 8 become the sheet's codes 100 to 103, e.g.
                    // a stored 4 opens the sheet on 102; other types, such as 16, pass through
                    // unchanged.
                    selectType = mConditionsData.getSalaryType();
                    switch (selectType) {
                        case 1:
                            selectType = 100;
                            break;
                        case 2:
                            selectType = 101;
                            break;
                        case 4:
                            selectType = 102;
                            break;
                        case 8:
                            selectType = 103;
                            break;
                    }

                    minSalary = String.valueOf(mConditionsData.getSalary0());
                    maxSalary = String.valueOf(mConditionsData.getSalary1());
                }

                // The current type and range are shown only when a salary text is already present;
                // otherwise the sheet opens with type 0 and empty amounts.
                bottomSheetSalaryLayout.setSalaryLayout(customTreatmentBottomSheet, selectType, minSalary, maxSalary);
                customTreatmentBottomSheet.getRightTextView().setVisibility(View.INVISIBLE);
                customTreatmentBottomSheet.getAddCustomViewLayout().addView(bottomSheetSalaryLayout);
                customTreatmentBottomSheet.setBottomSheetTitle(getString(R.string.salary_pay));
                customTreatmentBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Maps the sheet's codes back to stored types, e.g. 102 to 4 and 104 to
                        // 16; for 104 the description comes from a string resource and no amounts
                        // are read.
                        int temp = bottomSheetSalaryLayout.getSalaryType();
                        int salaryType = temp;
                        String salaryTypeN = "";
                        switch (temp) {
                            case 102:
                                salaryType = 4;
                                break;
                            case 103:
                                salaryType = 8;
                                break;
                            case 104: // 面議
                                salaryType = 16;
                                salaryTypeN = getBaseActivity().getString(R.string.salary_negotiable);
                                break;
                            case 100:
                                salaryType = 1;
                                break;
                            case 101:
                                salaryType = 2;
                                break;
                        }

                        // The description is the salary option whose number equals the mapped
                        // type.
                        if (temp != 104) {
                            for (int i = 0; i < mSalaryTypes.size(); i++) {
                                if (mSalaryTypes.get(i).getNo() == salaryType) {
                                    salaryTypeN = mSalaryTypes.get(i).getDes();
                                    break;
                                }
                            }

                            String[] salaryRange = bottomSheetSalaryLayout.getSalaryRange();
                            mConditionsData.setSalary0(Integer.valueOf(salaryRange[0]));
                            // An empty or "0" upper bound is replaced by the lower bound when that
                            // is non-zero, e.g. range ("30000", "") stores 30000 to 30000; the
                            // lower bound must parse as an integer.
                            if (salaryRange[1] != null && !salaryRange[1].isEmpty() && !"0".equals(salaryRange[1])) {
                                mConditionsData.setSalary1(Integer.valueOf(salaryRange[1]));
                            } else if (mConditionsData.getSalary0() != 0) {
                                mConditionsData.setSalary1(mConditionsData.getSalary0());
                            }
                        }

                        mConditionsData.setSalaryType(salaryType);
                        mConditionsData.setSalaryTypeN(salaryTypeN);

                        conditionDataEdited = true;
                        checkSaveButtonStatus(true);
                        // setSalary shows the range row only for types other than 0 and 16.
                        setSalary();
                        customTreatmentBottomSheet.dismiss();
                    }
                });

                customTreatmentBottomSheet.show();
            }
        });
        // 工作地區
        itemWorkspace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preselected cities come from the stored comma list and are passed to the area
                // page under RESUME_AREA; results come back in searchPosition with key 2.
                String[] city = mConditionsData.getCity().split(",");
                SearchData searchData = new SearchData();
                ArrayList<BaseOptionType> cityTemp = new ArrayList<>();
                if(city != null && city.length > 0){
                    if(!city[0].isEmpty()) {
                        for (int m = 0; m < city.length; m++) {
                            for (int n = 0; n < mCityTypes.size(); n++) {
                                int cityNo = Integer.valueOf(city[m]);
                                if (cityNo == mCityTypes.get(n).getNo()) {
                                    cityTemp.add(mCityTypes.get(n));
                                    break;
                                }
                            }
                        }
                    }
                }
                if (cityTemp.size() > 0) {
                    searchData.setAreaList(cityTemp);
                }


                mDatamanager.setData(DataManagerKey.RESUME_AREA, searchData);
                SearchJobAreaFragment aroundMenu =
                        SearchJobAreaFragment.newInstance(ResumeDetailFragment.this::searchPosition, DataManagerKey.RESUME_AREA);
                aroundMenu.backSaveResumeListener(backSaveListener);
                gotoNextPage(aroundMenu, true, true);
            }
        });

        // 上班時段
        itemWorktime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<BaseMenuType> temp = new ArrayList<>();
                // Preselects the current work-time options from the stored comma list.
                String[] worktime = mConditionsData.getWorktime().split(",");
                if(worktime != null && worktime.length  > 0){
                    if(!worktime[0].isEmpty()){
                        for (int m = 0; m < worktime.length; m++) {
                            int worktimeNo = Integer.valueOf(worktime[m]);
                            for (int n = 0; n < mWorkTimeTypes.size(); n++) {
                                if (worktimeNo == mWorkTimeTypes.get(n).getNo()) {
                                    temp.add(mWorkTimeTypes.get(n));
                                    break;
                                }
                            }
                        }
                    }
                }

                setCustomBottomSheet(mWorkTimeTypes, temp, false, 1);
                final CustomBottomSheet customBottomSheet = getCustomBottomSheet();
                customBottomSheet.getRightTextView().setVisibility(View.VISIBLE);
                customBottomSheet.getBottomSheetCount().setVisibility(View.GONE);
                customBottomSheet.setBottomSheetTitle(getString(R.string.workinghours));
                customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The picked entries are stored as they are, so an empty selection is also
                        // written.
                        ArrayList<BaseMenuType> temp = bottomSheetCheckBoxAdapter.getDes();
                        mConditionsData.setWorktime(getDataNos(temp));
                        mConditionsData.setWorktimeN(getDataDes(temp));
                        conditionDataEdited = true;
                        checkSaveButtonStatus(true);
                        inputWorktime.setText(mConditionsData.getWorktimeN());
                        customBottomSheet.dismiss();
                    }
                });
                customBottomSheet.show();
            }
        });

        //休假制度
        itemVacation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<BaseMenuType> temp = new ArrayList<>();
                String[] vacation = mConditionsData.getVacation().split(",");
                if(vacation != null && vacation.length > 0){
                    if(!vacation[0].isEmpty()){
                        for (int m = 0; m < vacation.length; m++) {
                            int vacationNo = Integer.valueOf(vacation[m]);
                            for (int n = 0; n < mVacationTypes.size(); n++) {
                                if (vacationNo == mVacationTypes.get(n).getNo()) {
                                    temp.add(mVacationTypes.get(n));
                                    break;
                                }
                            }
                        }
                    }
                }

                setCustomBottomSheet(mVacationTypes, temp, false, 1);
                final CustomBottomSheet customBottomSheet = getCustomBottomSheet();
                customBottomSheet.getRightTextView().setVisibility(View.VISIBLE);
                customBottomSheet.setBottomSheetTitle(getString(R.string.holiday_system));
                customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<BaseMenuType> temp = bottomSheetCheckBoxAdapter.getDes();
                        mConditionsData.setVacation(getDataNos(temp));
                        mConditionsData.setVacationN(getDataDes(temp));
                        conditionDataEdited = true;
                        checkSaveButtonStatus(true);
                        inputVacation.setText(mConditionsData.getVacationN());
                        customBottomSheet.dismiss();
                    }
                });
                customBottomSheet.show();
            }
        });

        //可到職日
        itemCanworkday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<BaseMenuType> temp = new ArrayList<>();
                // Falls back to the first entry, number 0, when no start day has been resolved
                // yet.
                if (mCurrentGotoWorkDayType == null) {
                    mCurrentGotoWorkDayType = mGotoWorkDayTypes.get(0);
                }

                temp.add(mCurrentGotoWorkDayType);
                setCustomBottomSheet(mGotoWorkDayTypes, temp, true, 1);
                final CustomBottomSheet customBottomSheet = getCustomBottomSheet();
                customBottomSheet.setBottomSheetTitle(getString(R.string.canworkday));
                customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bottomSheetCheckBoxAdapter.getDes() != null && bottomSheetCheckBoxAdapter.getDes().size() > 0) {
                            ArrayList<BaseMenuType> temp = bottomSheetCheckBoxAdapter.getDes();
                            // Every option except number 1 stores the sentinel date and its number
                            // as the days to onboard; number 1 stores today's date with 0 days,
                            // which canWorkDay shows as the dated option with its date row.
                            if (temp.get(0).getNo() != 1) { // 特定日期不用
                                mConditionsData.setExpire("1911/01/01");
                                mConditionsData.setHireToOnboard(temp.get(0).getNo());
                            } else {
                                String canWorkdayDate = getCalendarString(Calendar.getInstance(), dateFormat);
                                mConditionsData.setExpire(canWorkdayDate);
                                mConditionsData.setHireToOnboard(0);
                            }

                            conditionDataEdited = true;
                            checkSaveButtonStatus(true);
                            canWorkDay();
                        }
                        customBottomSheet.dismiss();
                    }
                });

                customBottomSheet.show();
            }
        });


        // Opens the date picker with key 2, so the chosen date becomes the conditions' expire
        // date.
        itemSelectworkDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDatePicker(mConditionsData.getExpire(), 2);
            }
        });
    }

    private void languageViewSet() {
        // begin 語言能力與技能
        itemLanguage = (PersonaldataTabItem) view.findViewById(R.id.tab_item_language);
        itemLanguage.setTag(0);
        itemLanguage.setOnClickListener(languageOnclick);
        itemLanguage.settitleName(getString(R.string.resume_title_language));
        itemLanguage.setNeedWriteSuccess(true);
        itemSkill = (PersonaldataTabItem) view.findViewById(R.id.tab_item_skill);
        itemSkill.setTag(1);
        itemSkill.setOnClickListener(languageOnclick);
        itemSkill.settitleName(getString(R.string.resume_title_skills_summary));
        itemSkill.setNeedWriteSuccess(true);

        layoutLanguage = (LinearLayout) view.findViewById(R.id.layout_language);
        layoutSkill = (LinearLayout) view.findViewById(R.id.layout_skill);

        changeLanguageTab(0);

        listLanguage = (LinearLayout) view.findViewById(R.id.layout_languagelist);

        newLanguage = (RelativeLayout) view.findViewById(R.id.layout_newlanguage);
        newLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<LanguageInfo> mLangList = new ArrayList<>();
                if (mLangSkillData != null && mLangSkillData.gettDetail1Lang() != null) {
                    mLangList = mLangSkillData.gettDetail1Lang();
                }
                // At most four languages are kept; a new entry starts with language 0 and four
                // copies of the first level option joined by commas, e.g. "1,1,1,1" if that
                // option's number were 1.
                if (mLangList.size() < 4) {
                    LanguageInfo mLanguageInfo = new LanguageInfo();
                    mLanguageInfo.setLang(0);
                    mLanguageInfo.setLangN(getString(R.string.please_choose));
                    mLanguageInfo.setLangLevel(mLanglevelTypes.get(0).getNo() + "," +
                            mLanglevelTypes.get(0).getNo() + "," + mLanglevelTypes.get(0).getNo()
                            + "," + mLanglevelTypes.get(0).getNo());
                    mLanguageInfo.setLangLevelN(mLanglevelTypes.get(0).getDes() + "," +
                            mLanglevelTypes.get(0).getDes() + "," + mLanglevelTypes.get(0).getDes()
                            + "," + mLanglevelTypes.get(0).getDes());
                    mLangList.add(mLanguageInfo);
                }
                // The section is marked edited even when the list is full and nothing was added.
                languageSkillDataEdited = true;
                checkSaveButtonStatus(true);
                addLang(mLangList);
            }
        });

        listDialect = (LinearLayout) view.findViewById(R.id.layout_dialectlist);

        newDialect = (RelativeLayout) view.findViewById(R.id.layout_newdialect);
        newDialect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<DialectInfo> mDialectList = new ArrayList<>();
                if (mLangSkillData != null && mLangSkillData.gettDetail1Dialect() != null) {
                    mDialectList = mLangSkillData.gettDetail1Dialect();
                }
                // Dialects are capped at four in the same way, but here nothing is marked edited
                // when the list is full.
                if (mDialectList.size() < 4) {
                    DialectInfo mDialectInfo = new DialectInfo();
                    mDialectInfo.setDialect(0);
                    mDialectInfo.setDialectN(getString(R.string.please_choose));
                    mDialectInfo.setDialectLevel(mDialectlevelTypes.get(0).getNo());
                    mDialectInfo.setDialectLevelN(mDialectlevelTypes.get(0).getDes());
                    mDialectList.add(mDialectInfo);
                    languageSkillDataEdited = true;
                    checkSaveButtonStatus(true);
                    addOtherLang(mDialectList);
                }
            }
        });

        itemComputerskill = (RelativeLayout) view.findViewById(R.id.item_computerskill);
        itemLicense = (RelativeLayout) view.findViewById(R.id.item_license);
        itemChtInput = (RelativeLayout) view.findViewById(R.id.item_chtinput);
        itemChtKey = (RelativeLayout) view.findViewById(R.id.item_chtkey);
        itemEngKey = (RelativeLayout) view.findViewById(R.id.item_engkey);

        inputComputer = (TextView) view.findViewById(R.id.input_computer);
        inputChtinput = (TextView) view.findViewById(R.id.input_chtinput);
        inputChtkey = (TextView) view.findViewById(R.id.input_chtkey);
        inputEngkey = (TextView) view.findViewById(R.id.input_engkey);
        inputOtherskill = (TextView) view.findViewById(R.id.input_otherskill);
        // Both free-text fields mark the language section edited only while tab 4 is stored.
        inputOtherskill.addTextChangedListener(languageSkillTextWatcher);
        inputLicense = (TextView) view.findViewById(R.id.input_license);
        inputOtherlicense = (TextView) view.findViewById(R.id.input_otherlicense);
        inputOtherlicense.addTextChangedListener(languageSkillTextWatcher);
        // end 語言能力與技能
    }

    private void changeLanguageTab(int pos) {
        itemLanguage.setTitleClicked(pos == 0);
        itemLanguage.setSelected(pos == 0);
        layoutLanguage.setVisibility(pos == 0 ? View.VISIBLE : View.GONE);

        itemSkill.setTitleClicked(pos == 1);
        itemSkill.setSelected(pos == 1);
        layoutSkill.setVisibility(pos == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * The work-year preselection list is shared by every opening of the sheet and refilled from
     * mCurrentExperienceYearType when that is set.
     */
    private void workexperienceViewSet() {
        final ArrayList<BaseMenuType> desList = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(getBaseActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        newExperience = (RelativeLayout) view.findViewById(R.id.resume_newexperience);
        newExperience.setOnClickListener(experienceOnclick);

        listExperience = (LinearLayout) view.findViewById(R.id.layout_experiencelist);

        layoutWorkyear = view.findViewById(R.id.layout_workyear);
        inputWorkyear = (TextView) view.findViewById(R.id.input_workyear);
        layoutWorkyear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCurrentExperienceYearType != null) {
                    desList.clear();
                    desList.add(mCurrentExperienceYearType);
                }
                setCustomBottomSheet(mExperienceYearTypes, desList, true, 1);
                final CustomBottomSheet customBottomSheet = getCustomBottomSheet();
                customBottomSheet.setBottomSheetTitle(getString(R.string.workyear));
                customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (bottomSheetCheckBoxAdapter.getDes() != null && bottomSheetCheckBoxAdapter.getDes().size() > 0) {
                            mCurrentExperienceYearType = bottomSheetCheckBoxAdapter.getDes().get(0);
                            // The picked entry becomes the current selection and the experience
                            // number and name; the redraw then shows the new text.
                            mExperienceData.setExperience(mCurrentExperienceYearType.getNo());
                            mExperienceData.setExperienceN(mCurrentExperienceYearType.getDes());
                            getExperienceDataSuccessAndShow();
                            experienceDataEdited = true;
                            checkSaveButtonStatus(true);
                        }
                        customBottomSheet.dismiss();
                    }
                });
                customBottomSheet.show();
            }
        });
    }

    private void autobiographyViewSet() {
        ((TextView) view.findViewById(R.id.tv_magic_hint)).setText(Html.fromHtml(getString(R.string.magic_hint)));

        itemAutobiography = (PersonaldataTabItem) view.findViewById(R.id.tab_item_autobiography);
        newAutobiography = view.findViewById(R.id.layout_newautobiography);
        hasautobiography = view.findViewById(R.id.has_autobiography);
        itemReferrer = (PersonaldataTabItem) view.findViewById(R.id.tab_item_referrer);
        itemAutobiography.setTag(0);
        itemAutobiography.settitleName(getString(R.string.autobiography));
        itemAutobiography.setOnClickListener(autobiographyOnclick);
        itemAutobiography.setNeedWriteSuccess(true);
        itemReferrer.setTag(1);
        itemReferrer.settitleName(getString(R.string.resume_recomm));
        itemReferrer.setOnClickListener(autobiographyOnclick);
        itemReferrer.setNeedWriteSuccess(true);

        layoutAutobiography = view.findViewById(R.id.layout_autobiography);
        layoutReferrer = view.findViewById(R.id.layout_referrer);

        newMagic = view.findViewById(R.id.resume_newautomagic);
        newMagic.setOnClickListener(autobiographyInsideOnclick);
        newReferrer = view.findViewById(R.id.resume_newreferrer);
        newReferrer.setOnClickListener(autobiographyInsideOnclick);

        changeAutobiographyTab(0);

        inputAutobiography = (RTEditText) view.findViewById(R.id.input_autobiography);
        // Registers the autobiography editor with the rich-text manager built in onCreateView.
        mRTManager.registerEditor(inputAutobiography, true);

        listReferrer = (LinearLayout) view.findViewById(R.id.list_referrer);
    }

    private void changeAutobiographyTab(int pos) {
        itemAutobiography.setTitleClicked(pos == 0);
        itemAutobiography.setSelected(pos == 0);
        layoutAutobiography.setVisibility(pos == 0 ? View.VISIBLE : View.GONE);

        itemReferrer.setTitleClicked(pos == 1);
        itemReferrer.setSelected(pos == 1);
        layoutReferrer.setVisibility(pos == 1 ? View.VISIBLE : View.GONE);
    }

    private void collectionsViewSet() {
        listCollections = (LinearLayout) view.findViewById(R.id.list_collections);
        newCollection = view.findViewById(R.id.resume_newfile);
        newCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With write permission the file chooser opens; otherwise permission is requested
                // with code 10.
                if (checkWriteExternalPermission()) {
                    Utils.getUtils(getBaseActivity()).openResumeFileChooser(getActivity());
                } else {
                    requestWriteExternalStoragePermission(ResumeDetailFragment.this.view, 10);
                }
            }
        });

        tvHint1 = (TextView) view.findViewById(R.id.resume_tvhint1);
        tvHint2 = (TextView) view.findViewById(R.id.resume_tvhint2);
        tvHint1.setText(Html.fromHtml(getString(R.string.update_max_4)));
        tvHint2.setText(Html.fromHtml(getString(R.string.max_size_8_mb)));
    }

    @Override
    public void onClick(View view) {
        int nowTag = 0;
        if (mDatamanager.getData(DataManagerKey.SAVE_DETAIL_TABTAG) != null) {
            nowTag = (int) mDatamanager.getData(DataManagerKey.SAVE_DETAIL_TABTAG);
        }

        // The save bar is hidden on the attachments tab and shown on every other tab.
        if (view.getId() == R.id.item_collections) {
            isLast = true;
            mSaveLayout.setVisibility(View.GONE);
        } else {
            isLast = false;
            mSaveLayout.setVisibility(View.VISIBLE);
        }

        if (nowTag != (int) view.getTag()) {
            // With unsaved edits the tab is not switched yet; the target tab is remembered instead
            if (basicInfoDataEdited || educationDataEdited || conditionDataEdited || experienceDataEdited || languageSkillDataEdited || autobiographyDataEdited) {
                // With pending edits the tab is only remembered; the prompt below lets
                // saveData(true) switch to it after saving.
                nexTag = (int) view.getTag();
            } else {
                // Storing the tab first matters: the text watchers and saveData read this key to
                // decide which section is being edited and sent.
                mDatamanager.setData(DataManagerKey.SAVE_DETAIL_TABTAG, (Integer) view.getTag());
                changeTab((int) view.getTag());
                switch ((int) view.getTag()) {
                    case 0:
                        sendFireBaseandGAEvent(getString(R.string.event_member_data), "", false);
                        break;
                    case 1:
                        sendFireBaseandGAEvent(getString(R.string.event_member_edu), "", false);
                        break;
                    case 2:
                        sendFireBaseandGAEvent(getString(R.string.event_member_condition), "", false);
                        break;
                    case 3:
                        sendFireBaseandGAEvent(getString(R.string.event_member_exp), "", false);
                        break;
                    case 4:
                        sendFireBaseandGAEvent(getString(R.string.event_member_language), "", false);
                        break;
                    case 5:
                        sendFireBaseandGAEvent(getString(R.string.event_member_recommend), "", false);
                        break;
                    case 6:
                        sendFireBaseandGAEvent(getString(R.string.event_member_annex), "", false);
                        break;
                }
            }

            // The prompt concerns the tab being left, so nowTag selects which section's edits are
            // offered for saving.
            switch (nowTag) {
                case 0:
                    if (basicInfoDataEdited) {
                        showSaveDialog(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface di, int i) {
                                // The listener built here rebuilds the basic info from the
                                // original object, redraws it and clears the flag.
                                mBasicInfoData = CopyData.getInstance().copyBasicInfo(mOriginalBaseInfoData);
                                getBasicInfoDataSuccessAndShow();
                                basicInfoDataEdited = false;
                            }
                        });
                        // The flag is cleared as soon as the prompt is shown, so later tab taps do
                        // not prompt again for the same edits.
                        basicInfoDataEdited = false;
                    }
                    break;
                case 1:
                    if (educationDataEdited) {
                        showSaveDialog(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface di, int i) {
                                mEducationData = CopyData.getInstance().copyEducationData(mOriginalEducationData);
                                getEducationDataSuccessAndShow();
                                educationDataEdited = false;
                            }
                        });
                        educationDataEdited = false;
                    }
                    break;
                case 2:
                    if (conditionDataEdited) {
                        showSaveDialog(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface di, int i) {
                                mConditionsData = CopyData.getInstance().copyConditionsData(mOriginalConditionsData);
                                getConditionsDataSuccessAndShow();
                                conditionDataEdited = false;
                            }
                        });
                        conditionDataEdited = false;
                    }
                    break;
                case 3:
                    if (experienceDataEdited) {
                        showSaveDialog(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface di, int i) {
                                mExperienceData = CopyData.getInstance().copyWorkExperienceData(mOriginalExperienceData);
                                getExperienceDataSuccessAndShow();
                                experienceDataEdited = false;
                            }
                        });
                        experienceDataEdited = false;
                    }
                    break;
                case 4:
                    if (languageSkillDataEdited) {
                        showSaveDialog(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface di, int i) {
                                mLangSkillData = CopyData.getInstance().copyTalentData(mOriginalLangSkillData);
                                getLangSkillDataSuccessAndShow();
                                languageSkillDataEdited = false;
                            }
                        });
                        languageSkillDataEdited = false;
                    }
                    break;
                case 5:
                    if (autobiographyDataEdited) {
                        showSaveDialog(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface di, int i) {
                                mAutobiographyData = CopyData.getInstance().copyAutobiographyData(mOriginalAutobiographyData);
                                getAutobiographyDataSuccessAndShow();
                                autobiographyDataEdited = false;
                            }
                        });
                        autobiographyDataEdited = false;
                    }
                    break;
            }
        }
    }

    /**
     * Shows exactly one of the seven tab bodies and marks only its header as selected and pressed.
     */
    private void changeTab(int index) {
        tabItemPersonalData.setSelected(index == 0);
        tabItemPersonalData.setItemPressed(index == 0);
        viewPersonalData.setVisibility(index == 0 ? View.VISIBLE : View.GONE);

        tabItemEducation.setSelected(index == 1);
        tabItemEducation.setItemPressed(index == 1);
        viewEducation.setVisibility(index == 1 ? View.VISIBLE : View.GONE);

        tabItemRecruitCondition.setSelected(index == 2);
        tabItemRecruitCondition.setItemPressed(index == 2);
        viewRecruitCondition.setVisibility(index == 2 ?
                View.VISIBLE : View.GONE);

        tabItemWorkExperience.setSelected(index == 3);
        tabItemWorkExperience.setItemPressed(index == 3);
        viewWorkExperience.setVisibility(index == 3 ? View.VISIBLE : View.GONE);

        tabItemLanguage.setSelected(index == 4);
        tabItemLanguage.setItemPressed(index == 4);
        viewLanguage.setVisibility(index == 4 ? View.VISIBLE : View.GONE);

        tabItemAutobiography.setSelected(index == 5);
        tabItemAutobiography.setItemPressed(index == 5);
        viewAutobiography.setVisibility(index == 5 ? View.VISIBLE : View.GONE);

        tabItemCollections.setSelected(index == 6);
        tabItemCollections.setItemPressed(index == 6);
        viewCollections.setVisibility(index == 6 ? View.VISIBLE : View.GONE);
    }

    /**
     * 取得基本資料成功，顯示內容
     */
    private void getBasicInfoDataSuccessAndShow() {
        // Fills every basic and contact widget from mBasicInfoData; it does nothing while the
        // basic info has not loaded.
        if (null != mBasicInfoData) {
            //姓名
            inputMyname.setText(mBasicInfoData.getName());
            //性別
            inputMysex.setText(mBasicInfoData.getSexN());
            //生日
            inputMyBirthday.setText(mBasicInfoData.getBirth());

            //兵役
            inputSoldierStatus.setText(mBasicInfoData.getMilitaryN());

            //當未設定生日時才開放跳窗
            if ((mBasicInfoData.getBirth() != null && mBasicInfoData.getBirth().isEmpty()) || canSetBirthday) {
                // The birthday row opens the picker only while no birthday is saved or
                // canSetBirthday is already true; the hint row is hidden in that case.
                canSetBirthday = true;
                itemBirthdayHint.setVisibility(View.GONE);
                itemBirthday.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setDatePicker(mBasicInfoData.getBirth(), 0);//開出DatePickerDialog
                    }
                });
            }

            //退伍日期
            if (mBasicInfoData.getMilitary() == 8 || mBasicInfoData.getMilitary() == 16) {
                // Only military values 8 and 16 show the end-date row and its divider.
                itemRetiredday.setVisibility(View.VISIBLE);
                view.findViewById(R.id.personal_line5).setVisibility(View.VISIBLE);
            } else {
                itemRetiredday.setVisibility(View.GONE);
                view.findViewById(R.id.personal_line5).setVisibility(View.GONE);
            }
            inputRetiredday.setText(mBasicInfoData.getMilitary_date());

            //身高
            inputHeight.setText(String.valueOf(mBasicInfoData.getMyHeight()));
            //體重
            inputWeight.setText(String.valueOf(mBasicInfoData.getMyWeight()));
            //設定婚姻狀況
            changeMarryTag(mBasicInfoData.getMarriage());
            //其他身份
            inputOtherStatus.setText(checkCharacter());

            //聯絡資訊-手機
            setInputCellphone();

            //聯絡資訊-電話-區碼
            setupTelPhone(mBasicInfoData.getTelHome());

            // Null values from the server become empty strings before reaching the edit fields.
            inputContacttime.setText(getOutputStr(mBasicInfoData.getTimeCall()));//聯絡方式-方便聯絡時間

            //聯絡資訊-電子郵件
            setInputMail();

            //聯絡資訊-居住地區
            inputArea.setText(mBasicInfoData.getCityN());

            //聯絡資訊-地址
            inputAddress.setText(getOutputStr(mBasicInfoData.getAddress()));

            //聯絡資訊-其他聯絡資訊
            inputContactOther.setText(getOutputStr(mBasicInfoData.getOtherContactInfo()));

            //駕駛執照
            inputDriver.setText(mBasicInfoData.getCarLisenceN().isEmpty() ? "請選擇" : mBasicInfoData.getCarLisenceN());

            //交通工具
            inputCar.setText(mBasicInfoData.getCarN().isEmpty() ? "請選擇" : mBasicInfoData.getCarN());

            //檢查基本資料狀態
            if (!mBasicInfoData.getName().isEmpty() && mBasicInfoData.getSex() != 0 && !mBasicInfoData.getBirth().isEmpty()) {
                // The basic sub-tab gets its done mark once name, sex and birthday are present;
                // this method never clears the mark.
                itemBaseData.setNeedWriteSuccess(true);
            }
        }
    }

    /**
     * 設定電話選項
     */
    private void setInputCellphone() {
        //手機
        inputCellphone.setText(mBasicInfoData.getMobile() != null ? mBasicInfoData.getMobile() : "");
        //判斷是否已經驗證
        if (userData.isMobileConfirmed()) {//已經驗證
            // A confirmed mobile number is locked against editing and shown with the confirmed
            // text and icon.
            inputCellphone.setFocusable(false);
            inputCellphone.setEnabled(false);
            contactCellText.setText(Html.fromHtml(getString(R.string.cellphone_check)));
            phoneCaveat.setImageResource(R.drawable.icon_check_green);
        } else {//未驗證
            contactCellText.setText(Html.fromHtml(getString(R.string.cellphone_uncheck)));
            phoneCaveat.setImageResource(R.drawable.icon_view_warning_gary);
        }
    }

    /**
     * 設定email選項
     */
    private void setInputMail() {
        // The email field stays editable either way; only the label and icon reflect whether the
        // email is confirmed.
        inputEmail.setText(mBasicInfoData.getEmail() != null ? mBasicInfoData.getEmail() : "");
        //判斷是否已經驗證
        if (userData.isEmailConfirmed()) {//已經驗證
            emailText.setText(Html.fromHtml(getString(R.string.email_check)));
            mailCaveat.setImageResource(R.drawable.icon_check_green);
        } else {//未驗證
            emailText.setText(Html.fromHtml(getString(R.string.email_uncheck)));
            mailCaveat.setImageResource(R.drawable.icon_view_warning_gary);
        }
    }

    private void checkPersonalContactDataNeedWrite() {
        // Contact data counts as done when at least one phone field is filled (or the phone views
        // are not yet bound), contact time and email are filled, and either area or address is
        // filled.
        boolean contactFinished = inputCellphone == null || inputLocalcallsNumber == null || inputLocalcallsArea == null
                || !inputCellphone.getText().toString().isEmpty() || !inputLocalcallsArea.getText().toString().isEmpty() || !inputLocalcallsNumber.getText().toString().isEmpty();
        contactFinished = !inputContacttime.getText().toString().isEmpty() && contactFinished;
        contactFinished = !inputEmail.getText().toString().isEmpty() && contactFinished;
        contactFinished = (!inputArea.getText().toString().isEmpty() || !inputAddress.getText().toString().isEmpty()) && contactFinished;
        itemContact.setNeedWriteSuccess(contactFinished);
    }

    //身心障礙者／原住民／新移民／僑生
    private String checkCharacter() {
        // Builds the comma list of identity labels; a 0 anywhere in the stored list gives "無",
        // otherwise codes 8, 32, 1024 and 4096 each add their label in that order, e.g. "32,8"
        // gives "身心障礙者,原住民".
        String CharacterBack = "";

        // Every comma part of the stored value must parse as an integer.
        String[] CharacterNo = mBasicInfoData.getCharacter().split(",");
        ArrayList<Integer> CharacterList = new ArrayList<>();
        for (String aCharacterNo : CharacterNo) {
            CharacterList.add(Integer.parseInt(aCharacterNo));
        }

        boolean b8 = false;//身心障礙者
        boolean b32 = false;//原住民
        boolean b1024 = false;//新移民
        boolean b4096 = false;//僑生

        //判斷陣列中是否包含0
        int KeyIndex = CharacterList.indexOf(Integer.valueOf(0));//無
        if (KeyIndex != -1) {
            b8 = false;
            b32 = false;
            b1024 = false;
            b4096 = false;
        } else {
            b8 = CharacterList.indexOf(Integer.valueOf(8)) != -1;//身心障礙者
            b32 = CharacterList.indexOf(Integer.valueOf(32)) != -1;//原住民
            b1024 = CharacterList.indexOf(Integer.valueOf(1024)) != -1;//新移民
            b4096 = CharacterList.indexOf(Integer.valueOf(4096)) != -1;//僑生
        }

        if (!b8 && !b32 && !b1024 && !b4096) {
            CharacterBack = "無";
        } else {
            if (b8) {
                getSelectMenuTypeList(mBasicInfoData.getDisabledType(), disabledTypes);
                CharacterBack = CharacterBack + "身心障礙者";
            }

            if (b32) {
                if (CharacterBack.length() != 0) {
                    CharacterBack = CharacterBack + ",";
                }
                CharacterBack = CharacterBack + "原住民";
            }

            if (b1024) {
                if (CharacterBack.length() != 0) {
                    CharacterBack = CharacterBack + ",";
                }
                CharacterBack = CharacterBack + "新移民";
            }

            if (b4096) {
                if (CharacterBack.length() != 0) {
                    CharacterBack = CharacterBack + ",";
                }
                CharacterBack = CharacterBack + "僑生";
            }
        }
        return CharacterBack;
    }

    /**
     * 取得教育程度資料成功，顯示內容
     */
    private void getEducationDataSuccessAndShow() {
        // Redraws both education lists, sizes their add buttons and recomputes the internship
        // option; it runs after loads, returns from child pages and every add or delete.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) newEducation.getLayoutParams();
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) newSociety.getLayoutParams();
        // 100 dp in pixels, the height given to an add button while its list is empty.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getBaseActivity().getResources().getDisplayMetrics());
        ArrayList<EducationInfo> list = new ArrayList<>();
        ArrayList<ExtraExpInfo> socialList = new ArrayList<>();

        if (mEducationData != null && mEducationData.getDetailEducation() != null) {
            list = mEducationData.getDetailEducation();
        }

        if (mEducationData != null && mEducationData.getDetailExtraExp() != null) {
            socialList = mEducationData.getDetailExtraExp();
        }

        // The add button is hidden at three education entries, drawn as a tall framed box with
        // none and as a plain white row otherwise.
        if (list.size() == 3) {
            newEducation.setVisibility(View.INVISIBLE);
        } else if (list.size() == 0) {
            params.height = height;
            newEducation.setLayoutParams(params);
            newEducation.setBackground(getResources().getDrawable(R.drawable.view_outerframe));
            newEducation.setVisibility(View.VISIBLE);
        } else {
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            newEducation.setLayoutParams(params);
            newEducation.setVisibility(View.VISIBLE);
            newEducation.setBackgroundColor(getResources().getColor(R.color.white));
        }

        listEducation.removeAllViews();
        boolean checkInternShow = false;
        for (int i = 0; i < list.size(); i++) {
            final EducationInfo educationInfo = list.get(i);
            // The internship option applies only when some entry has education value 4.
            if (educationInfo.getEducation() == 4) {
                checkInternShow = true;
            }
            // Each row knows its index and entry; the entry is captured by the listeners, so a tap
            // edits and a delete removes that exact object.
            View view = new EduSocietyItem(getBaseActivity(), i, educationInfo, null);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickEduPosition = ((EduSocietyItem) view).getPosition();
                    mDatamanager.setData(DataManagerKey.RESUME_EDUCATION, educationInfo);
                    gotoNextPage(new EditEducationFragment());
                }
            });

            ((EduSocietyItem) view).getIvDelete().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view2) {
                    educationDataEdited = true;
                    checkSaveButtonStatus(true);
                    // Deleting redraws at once, which also re-evaluates the internship option for
                    // the remaining entries.
                    mEducationData.getDetailEducation().remove(educationInfo);
                    getEducationDataSuccessAndShow();
                }
            });

            listEducation.addView(view);
        }



        //實習時間
        inputInternshiptime.setText(mEducationData.getPracticeN());

        // Falls back to GONE for the checkbox when the society sub-tab is active.
        int internShipShow = View.GONE;

        //判斷有沒有實習時間
        if (checkInternShow) {
            // The checkbox is checked when the stored practice is neither empty nor "0".
            if (mEducationData.getPractice() != null) {
                if (mEducationData.getPractice().isEmpty() || mEducationData.getPractice().equals("0")) {
                    checkInternship.setChecked(false);
                } else {
                    checkInternship.setChecked(true);
                }
            }

            checkInternship.setVisibility(educationTab == 0 ? View.VISIBLE : internShipShow);
            if(checkInternship.isChecked()){
                layoutInternship.setVisibility(checkInternship.getVisibility());
            }
        } else {
            // Without a qualifying entry the internship option is hidden and both practice fields
            // are cleared.
            checkInternship.setChecked(false);
            checkInternship.setVisibility(View.GONE);
            layoutInternship.setVisibility(View.GONE);
            mEducationData.setPractice("");
            mEducationData.setPracticeN("");
        }


        // The listener is set again on every redraw, replacing the previous one.
        itemInternship.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<BaseMenuType> selects = new ArrayList<>();
                //判斷有無已經選擇的選項
                String[] no = mEducationData.getPractice().split(",");
                // Preselects the stored practice numbers; an empty string is skipped instead of
                // parsed.
                if (no != null && no.length > 0) {
                    if (!no[0].isEmpty()) {
                        for (int i = 0; i < no.length; i++) {
                            int standardNo = Integer.valueOf(no[i]);
                            for (int j = 0; j < mInternShipTypes.size(); j++) {
                                BaseMenuType type = mInternShipTypes.get(j);
                                if (standardNo == type.getNo()) {
                                    selects.add(type);
                                    break;
                                }
                            }
                        }
                    }
                }
                setCustomBottomSheet(mInternShipTypes, selects, false, 1);
                final CustomBottomSheet customBottomSheet = getCustomBottomSheet();
                customBottomSheet.setBottomSheetTitle(getString(R.string.internship_time));
                customBottomSheet.getRightTextView().setVisibility(View.VISIBLE);
                customBottomSheet.getBottomSheetCount().setVisibility(View.GONE);
                customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Any selection, even an empty one, is written as comma lists and redrawn.
                        if (bottomSheetCheckBoxAdapter.getDes() != null) {
                            ArrayList<BaseMenuType> des = bottomSheetCheckBoxAdapter.getDes();

                            mEducationData.setPractice(getDataNos(des));
                            mEducationData.setPracticeN(getDataDes(des));

                            educationDataEdited = true;
                            checkSaveButtonStatus(true);
                            getEducationDataSuccessAndShow();
                        }
                        customBottomSheet.dismiss();
                    }
                });
                customBottomSheet.show();
            }
        });


        //社團data
        if (socialList.size() == 4) {
            // The society add button is hidden at four entries and sized like the education one
            // otherwise.
            newSociety.setVisibility(View.INVISIBLE);
        } else if (socialList.size() == 0) {
            params2.height = height;
            newSociety.setLayoutParams(params2);
            newSociety.setBackground(getResources().getDrawable(R.drawable.view_outerframe));
            newSociety.setVisibility(View.VISIBLE);
        } else {
            params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            newSociety.setLayoutParams(params2);
            newSociety.setVisibility(View.VISIBLE);
            newSociety.setBackgroundColor(getResources().getColor(R.color.white));

        }

        listSociety.removeAllViews();
        for (int i = 0; i < socialList.size(); i++) {
            final ExtraExpInfo extraExpInfo = socialList.get(i);
            View view = new EduSocietyItem(getBaseActivity(), i, null, extraExpInfo);
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Opening an existing society entry already marks the section edited, before
                    // any change is made on the edit page.
                    educationDataEdited = true;
                    checkSaveButtonStatus(true);

                    clickEduPosition = ((EduSocietyItem) view).getPosition();
                    mDatamanager.setData(DataManagerKey.RESUME_SOCIETY, extraExpInfo);
                    gotoNextPage(new EditSocietyFragment());
                }
            });

            ((EduSocietyItem) view).getIvDelete().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    educationDataEdited = true;
                    checkSaveButtonStatus(true);

                    mEducationData.getDetailExtraExp().remove(extraExpInfo);
                    getEducationDataSuccessAndShow();
                }
            });

            listSociety.addView(view);
        }
        // Education counts as done only when at least one entry exists; missing data counts as
        // done.
        checkEducationDataNeedWrite();
    }


    private void checkEducationDataNeedWrite() {
        boolean educationFinished = true;
        if (mEducationData == null || mEducationData.getDetailEducation() == null) {
            educationFinished = true;
        } else {
            educationFinished = mEducationData.getDetailEducation().size() != 0;
        }
        itemEducation.setNeedWriteSuccess(educationFinished);
    }

    /**
     * 取得工作條件成功，顯示內容
     */
    private void getConditionsDataSuccessAndShow() {

        //工作性質
        inputWorkkind.setText(mConditionsData.getRoleN());
        //訓練職缺name
        inputRecruitname.setText(mConditionsData.getPosition0());
        // These watchers are added on every call, so a repeated call adds another length counter
        // and another edit watcher to the same field.
        inputRecruitname.addTextChangedListener(new MaxTextLengthWatcher(50, countJobName));
        inputRecruitname.addTextChangedListener(conditionTextWatcher);
        //訓練職缺name字數
        countJobName.setText(String.valueOf(mConditionsData.getPosition0().length()));

        //訓練職缺(職務類別)
        inputRecruitjobkind.setText(mConditionsData.getDutyN());

        //工作內容
        inputJobdescription.setText(mConditionsData.getPosition0_des());
        inputJobdescription.addTextChangedListener(new MaxTextLengthWatcher(500, countJobDes));
        inputJobdescription.addTextChangedListener(conditionTextWatcher);
        //工作內容字數
        countJobDes.setText(String.valueOf(mConditionsData.getPosition0_des().length()));

        // 工作薪資
        setSalary();

        //工作區域
        inputWorkspace.setText(mConditionsData.getCityN());

        //產業類別
        inputIndustrykind.setText(mConditionsData.getTradeN());

        //上班時間
        inputWorktime.setText(mConditionsData.getWorktimeN());

        //休假制度
        inputVacation.setText(mConditionsData.getVacationN());

        //上班日
        canWorkDay();

        //是否為派遣工作
        checkDispatch.setChecked(mConditionsData.getDispatch() != 0);



        // A non-empty RESUME_EDIT_NUMBER opens the conditions tab once and stores it as the
        // current tab; the key is then set to an empty string.
        String userNumber = (String) mDatamanager.getData(DataManagerKey.RESUME_EDIT_NUMBER);
        if(userNumber != null && !userNumber.isEmpty()){
            changeTab(2);
            mDatamanager.setData(DataManagerKey.RESUME_EDIT_NUMBER, "");
            mDatamanager.setData(DataManagerKey.SAVE_DETAIL_TABTAG, 2);
        }
    }

    // 設定薪資資料，薪資類型為16或0時隱藏薪資範圍
    private void setSalary() {
        inputSalaryhope.setText(mConditionsData.getSalaryTypeN());

        // The range row is shown for every salary type except 0 and 16.
        if (mConditionsData.getSalaryType() != 16 && mConditionsData.getSalaryType() != 0) {
            itemSalaryRange.setVisibility(View.VISIBLE);
            view.findViewById(R.id.recruitcondition_line6).setVisibility(View.VISIBLE);
            inputSalarylowest.setText(String.valueOf(mConditionsData.getSalary0()));
            inputSalaryhighest.setText(String.valueOf(mConditionsData.getSalary1()));

        } else {
            itemSalaryRange.setVisibility(View.GONE);
            view.findViewById(R.id.recruitcondition_line6).setVisibility(View.GONE);
        }
    }


    /**
     * 給僱主日的規則
     */
    private void canWorkDay() {
        // Resolves which start-day option to show from the days to onboard and the expire date.
        int hireToOnboard = mConditionsData.getHireToOnboard();
        // True when the expire date is the sentinel value, i.e. no date was chosen.
        boolean isSpecificDate = mConditionsData.getExpire().matches("1911/01/01");
        itemSelectworkDay.setVisibility(View.GONE);
        view.findViewById(R.id.recruitcondition_line12).setVisibility(View.GONE);
        // -1 means the type is picked by the day ranges below
        int typeNo = 0;
        // With 0 days and a real date the dated option (number 1) is chosen and its date row
        // shown; with 0 days and the sentinel, typeNo stays 0 and the first option is looked up.
        if (hireToOnboard == 0 && !isSpecificDate) {
            typeNo = 1;
            itemSelectworkDay.setVisibility(View.VISIBLE);
            inputSelectworkDay.setText(mConditionsData.getExpire());
            view.findViewById(R.id.recruitcondition_line12).setVisibility(View.VISIBLE);
        } else if (hireToOnboard > 1000) {
            // Values above 1000 are option numbers themselves and are looked up directly.
            typeNo = hireToOnboard;
        } else if (hireToOnboard != 0) {
            typeNo = -1;
        }

        // Any other non-zero value is matched by day range; e.g. 10 falls into 8 to 14 and picks
        // index 2 of mGotoWorkDayTypes.
        if (typeNo != -1) {
            mCurrentGotoWorkDayType = checkBaseResumeType(typeNo, mGotoWorkDayTypes);
        } else if (1 <= hireToOnboard && hireToOnboard <= 7) {
            mCurrentGotoWorkDayType = mGotoWorkDayTypes.get(1);
        } else if (8 <= hireToOnboard && hireToOnboard <= 14) {
            mCurrentGotoWorkDayType = mGotoWorkDayTypes.get(2);
        } else if (15 <= hireToOnboard && hireToOnboard <= 21) {
            mCurrentGotoWorkDayType = mGotoWorkDayTypes.get(3);
        } else if (22 <= hireToOnboard && hireToOnboard <= 30) {
            mCurrentGotoWorkDayType = mGotoWorkDayTypes.get(4);
        } else if (31 <= hireToOnboard && hireToOnboard <= 60) {
            mCurrentGotoWorkDayType = mGotoWorkDayTypes.get(5);
        } else {
            // Values above 60 and up to 1000, and negative ones, fall through to index 6.
            mCurrentGotoWorkDayType = mGotoWorkDayTypes.get(6);
        }

        inputCanworkday.setText(mCurrentGotoWorkDayType.getDes());
    }

    /**
     * 檢查條件資料可否提供儲存
     */
    private boolean checkConditionDataCanSave() {
        // All six checks run without stopping early, so every missing field is marked at the same
        // time; any failure makes the result false.
        boolean canSave = true;
        //1
        if (changeViewStatus(inputRecruitname.getText().toString().isEmpty(), view.findViewById(R.id.layout_recruitname), (TextView) view.findViewById(R.id.title_recruitname), inputRecruitname, view.findViewById(R.id.recruitcondition_line2), (TextView) view.findViewById(R.id.condition_required2))) {
            canSave = false;
        }
        //2
        if (changeViewStatus(inputRecruitjobkind.getText().toString().isEmpty() || mConditionsData.getDuty().isEmpty(), itemRecruitjobkind, (TextView) view.findViewById(R.id.title_recruitjobkind), inputRecruitjobkind, view.findViewById(R.id.recruitcondition_line3), (TextView) view.findViewById(R.id.condition_required3))) {
            canSave = false;
        }
        //3
        if (changeViewStatus(mConditionsData.getSalaryType() == 0, view.findViewById(R.id.item_salaryhope), (TextView) view.findViewById(R.id.tv_salaryhope), inputSalaryhope, view.findViewById(R.id.recruitcondition_line5), (TextView) view.findViewById(R.id.condition_required4))) {
            canSave = false;
        }
        //4
        if (changeViewStatus(inputWorkspace.getText().toString().isEmpty() || mConditionsData.getCity().isEmpty(), itemWorkspace, (TextView) view.findViewById(R.id.title_workspace), inputWorkspace, view.findViewById(R.id.recruitcondition_line8), (TextView) view.findViewById(R.id.condition_required5))) {
            canSave = false;
        }
        //5
        if (changeViewStatus(inputWorktime.getText().toString().isEmpty() || mConditionsData.getWorktime().isEmpty(), itemWorktime, (TextView) view.findViewById(R.id.tv_worktime), inputWorktime, view.findViewById(R.id.recruitcondition_line9), (TextView) view.findViewById(R.id.condition_required6))) {
            canSave = false;
        }
        //6
        if (changeViewStatus(inputVacation.getText().toString().isEmpty() || mConditionsData.getVacation().isEmpty(), itemVacation, (TextView) view.findViewById(R.id.tv_vacation), inputVacation, view.findViewById(R.id.recruitcondition_line10), (TextView) view.findViewById(R.id.condition_required7))) {
            canSave = false;
        }

        return canSave;
    }


    /**
     * Fills the language and skill section. An empty language or dialect list gets one blank
     * entry, added to the data list itself when that list exists, and checkLanguageData removes
     * such blank entries again before saving.
     */
    private void getLangSkillDataSuccessAndShow() {
        ArrayList<LanguageInfo> tDetail1Langs = new ArrayList<>();
        if (mLangSkillData != null && mLangSkillData.gettDetail1Lang() != null) {
            tDetail1Langs = mLangSkillData.gettDetail1Lang();
        }

        if (tDetail1Langs.size() == 4) {
            newLanguage.setVisibility(View.GONE);
        } else {
            newLanguage.setVisibility(View.VISIBLE);
        }
        if (tDetail1Langs.size() == 0) {
            final LanguageInfo newLang = new LanguageInfo();
            newLang.setLang(0);
            newLang.setLangN(getString(R.string.please_choose));
            newLang.setLangLevel(mLanglevelTypes.get(0).getNo() + "," + mLanglevelTypes.get(0).getNo() + "," + mLanglevelTypes.get(0).getNo() + "," + mLanglevelTypes.get(0).getNo());
            newLang.setLangLevelN(mLanglevelTypes.get(0).getDes() + "," + mLanglevelTypes.get(0).getDes() + "," + mLanglevelTypes.get(0).getDes() + "," + mLanglevelTypes.get(0).getDes());
            tDetail1Langs.add(newLang);
        }
        addLang(tDetail1Langs);
        ArrayList<DialectInfo> tDetail1Dialects = new ArrayList<>();
        if (mLangSkillData != null && mLangSkillData.gettDetail1Dialect() != null) {
            tDetail1Dialects = mLangSkillData.gettDetail1Dialect();
        }
        if (tDetail1Dialects.size() == 4) {
            newDialect.setVisibility(View.GONE);
        } else {
            newDialect.setVisibility(View.VISIBLE);
        }
        if (tDetail1Dialects.size() == 0) {
            final DialectInfo dialect = new DialectInfo();
            dialect.setDialect(0);
            dialect.setDialectN(getString(R.string.please_choose));
            dialect.setDialectLevel(mDialectlevelTypes.get(0).getNo());
            dialect.setDialectLevelN(mDialectlevelTypes.get(0).getDes());
            tDetail1Dialects.add(dialect);
        }
        addOtherLang(tDetail1Dialects);

        // The skill pickers read mLangSkillData when clicked, so they need the language reply to
        // have set it.
        itemComputerskill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<BaseOptionType> selectList = new ArrayList<>();
                // Stored computer skills are a comma list; empty parts are skipped, the rest must
                // parse as integers.
                String[] sCompSkills = mLangSkillData.getCompSkill().split(",");
                for (int i = 0; i < sCompSkills.length; i++) {
                    if (!sCompSkills[i].isEmpty()) {
                        int No = Integer.valueOf(sCompSkills[i]);
                        for (int x = 0; x < mCompSkillTypes.size(); x++) {
                            if (No == mCompSkillTypes.get(x).getNo()) {
                                selectList.add(mCompSkillTypes.get(x));
                                break;
                            }
                        }
                    }
                }


                // Results come back in searchPosition with key 12.
                searchTypeAndTrade(SharedPreferencesKey.COMPSKILL_List, selectList, ResumeDetailFragment.this, 12, -1, false, backSaveListener);
            }
        });
        itemChtInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<BaseMenuType> selectList = new ArrayList<>();
                // The current input method is preselected as an entry built from the stored number
                // and name.
                selectList.add(new BaseMenuType(mLangSkillData.getKeyMethod(), mLangSkillData.getKeyMethodN()));
                setCustomBottomSheet(mKeymethodTypes, selectList, true, 1);
                final CustomBottomSheet customBottomSheet = getCustomBottomSheet();
                customBottomSheet.setBottomSheetTitle(getString(R.string.input_method));
                customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (bottomSheetCheckBoxAdapter.getDes() != null) {
                            if (bottomSheetCheckBoxAdapter.getDes().size() > 0) {
                                BaseMenuType selectedType = bottomSheetCheckBoxAdapter.getDes().get(0);
                                mLangSkillData.setKeyMethod(selectedType.getNo());
                                mLangSkillData.setKeyMethodN(selectedType.getDes());
                                languageSkillDataEdited = true;
                                checkSaveButtonStatus(true);
                                inputChtinput.setText(getSkillText(mLangSkillData.getKeyMethodN()));
                            }
                        }
                        customBottomSheet.dismiss();
                    }
                });
                customBottomSheet.show();
            }
        });

        itemChtKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<BaseMenuType> selectList = new ArrayList<>();
                // The typing speed is preselected as an entry whose name is the number itself.
                selectList.add(new BaseMenuType(mLangSkillData.getKeyinC(), String.valueOf(mLangSkillData.getKeyinC())));
                setCustomBottomSheet(mKeySpeedChtTypes, selectList, true, 1);
                final CustomBottomSheet customBottomSheet = getCustomBottomSheet();
                customBottomSheet.setBottomSheetTitle(getString(R.string.input_method));
                customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (bottomSheetCheckBoxAdapter.getDes() != null) {
                            if (bottomSheetCheckBoxAdapter.getDes().size() > 0) {
                                BaseMenuType selectedType = bottomSheetCheckBoxAdapter.getDes().get(0);
                                mLangSkillData.setKeyinC(selectedType.getNo());
                                languageSkillDataEdited = true;
                                checkSaveButtonStatus(true);
                                inputChtkey.setText(getSkillText(String.valueOf(mLangSkillData.getKeyinC())));
                            }
                        }
                        customBottomSheet.dismiss();
                    }
                });
                customBottomSheet.show();
            }
        });

        itemEngKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<BaseMenuType> selectList = new ArrayList<>();
                selectList.add(new BaseMenuType(mLangSkillData.getKeyinE(), String.valueOf(mLangSkillData.getKeyinE())));
                setCustomBottomSheet(mKeySpeedEngTypes, selectList, true, 1);
                final CustomBottomSheet customBottomSheet = getCustomBottomSheet();
                customBottomSheet.setBottomSheetTitle(getString(R.string.input_method));
                customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (bottomSheetCheckBoxAdapter.getDes() != null) {
                            if (bottomSheetCheckBoxAdapter.getDes().size() > 0) {
                                BaseMenuType selectedType = bottomSheetCheckBoxAdapter.getDes().get(0);
                                mLangSkillData.setKeyinE(selectedType.getNo());
                                languageSkillDataEdited = true;
                                checkSaveButtonStatus(true);
                                inputEngkey.setText(getSkillText(String.valueOf(mLangSkillData.getKeyinE())));
                            }
                        }
                        customBottomSheet.dismiss();
                    }
                });
                customBottomSheet.show();
            }
        });
        itemLicense.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<BaseOptionType> selectList = new ArrayList<>();
                String[] sLicenses = mLangSkillData.getCertify().split(",");
                for (int i = 0; i < sLicenses.length; i++) {
                    if (!sLicenses[i].isEmpty()) {
                        int No = Integer.valueOf(sLicenses[i]);
                        for (int x = 0; x < mLicenseTypes.size(); x++) {
                            if (No == mLicenseTypes.get(x).getNo()) {
                                selectList.add(mLicenseTypes.get(x));
                                break;
                            }
                        }
                    }
                }
                searchTypeAndTrade(SharedPreferencesKey.CERTIFY_LIST, selectList, ResumeDetailFragment.this, 13, -1, false, backSaveListener);
            }
        });
        // Each value goes through getSkillText so empty or "0" values show the "choose" label.
        inputComputer.setText(getSkillText(mLangSkillData.getCompSkillN()));
        inputChtinput.setText(getSkillText(mLangSkillData.getKeyMethodN()));
        inputChtkey.setText(getSkillText(String.valueOf(mLangSkillData.getKeyinC())));
        inputEngkey.setText(getSkillText(String.valueOf(mLangSkillData.getKeyinE())));
        inputOtherlicense.setText(mLangSkillData.getOtherCertify());
        inputOtherskill.setText(mLangSkillData.getOtherSkill());
        inputLicense.setText(getSkillText(mLangSkillData.getCertifyN()));
    }

    /**
     * Rebuilds the dialect rows; every change handler edits the captured DialectInfo and calls
     * this method again with the stored list, so the rows always reflect the data.
     */
    private void addOtherLang(final ArrayList<DialectInfo> dialectList) {
        listDialect.removeAllViews();
        for (int i = 0; i < dialectList.size(); i++) {
            final DialectInfo dialectInfo = dialectList.get(i);
            final DialectItem langlistItem = new DialectItem(getBaseActivity(), i, dialectInfo);
            langlistItem.getItemChooseDialect().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ArrayList<BaseMenuType> selectList = new ArrayList<>();
                    selectList.add(new BaseMenuType(dialectInfo.getDialect(), dialectInfo.getDialectN()));
                    setCustomBottomSheet(mDialectTypes, selectList, true, 1);
                    final CustomBottomSheet customBottomSheet = getCustomBottomSheet();
                    customBottomSheet.setBottomSheetTitle(getString(R.string.choose_dialect));
                    customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (bottomSheetCheckBoxAdapter.getDes() != null) {
                                if (bottomSheetCheckBoxAdapter.getDes().size() > 0) {
                                    BaseMenuType selectedType = bottomSheetCheckBoxAdapter.getDes().get(0);
                                    dialectInfo.setDialect(selectedType.getNo());
                                    dialectInfo.setDialectN(selectedType.getDes());
                                    languageSkillDataEdited = true;
                                    checkSaveButtonStatus(true);
                                    addOtherLang(mLangSkillData.gettDetail1Dialect());
                                }
                            }
                            customBottomSheet.dismiss();
                        }
                    });
                    customBottomSheet.show();
                }
            });

            langlistItem.getItemLevel().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ArrayList<BaseMenuType> selectList = new ArrayList<>();
                    selectList.add(new BaseMenuType(dialectInfo.getDialectLevel(), dialectInfo.getDialectLevelN()));
                    setCustomBottomSheet(mDialectlevelTypes, selectList, true, 1);
                    final CustomBottomSheet customBottomSheet = getCustomBottomSheet();
                    customBottomSheet.setBottomSheetTitle(getString(R.string.choose_level));
                    customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (bottomSheetCheckBoxAdapter.getDes() != null) {
                                if (bottomSheetCheckBoxAdapter.getDes().size() > 0) {
                                    BaseMenuType selectedType = bottomSheetCheckBoxAdapter.getDes().get(0);
                                    dialectInfo.setDialectLevel(selectedType.getNo());
                                    dialectInfo.setDialectLevelN(selectedType.getDes());
                                    languageSkillDataEdited = true;
                                    checkSaveButtonStatus(true);
                                    addOtherLang(mLangSkillData.gettDetail1Dialect());
                                }
                            }
                            customBottomSheet.dismiss();
                        }
                    });
                    customBottomSheet.show();
                }
            });
            // Clearing resets the dialect to 0 and the level to the first option, which
            // checkLanguageData later treats as empty.
            langlistItem.getItemClear().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialectInfo.setDialect(0);
                    dialectInfo.setDialectN(getString(R.string.please_choose));
                    dialectInfo.setDialectLevel(mDialectlevelTypes.get(0).getNo());
                    dialectInfo.setDialectLevelN(mDialectlevelTypes.get(0).getDes());
                    languageSkillDataEdited = true;
                    checkSaveButtonStatus(true);
                    addOtherLang(mLangSkillData.gettDetail1Dialect());
                }
            });
            langlistItem.getItemDelete().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The captured object is removed from the stored list, and the rows are
                    // rebuilt from it.
                    mLangSkillData.gettDetail1Dialect().remove(dialectInfo);
                    languageSkillDataEdited = true;
                    checkSaveButtonStatus(true);
                    addOtherLang(mLangSkillData.gettDetail1Dialect());
                }
            });

            listDialect.addView(langlistItem);
        }

    }

    /**
     * Rebuilds the language rows. Each entry's levels are a four-part comma string, slots 0 to 3
     * in the order of the handlers below.
     */
    private  void addLang(final ArrayList<LanguageInfo> languageInfos) {

        listLanguage.removeAllViews();
        for (int i = 0; i < languageInfos.size(); i++) {
            final LanguageInfo languageInfo = languageInfos.get(i);
           // The level arrays are split once per rebuild; every level change rebuilds the rows, so
           // the next click sees the new values.
           final String[] langLevellist = languageInfo.getLangLevel().split(",");
             final String[] langLevelNList =languageInfo.getLangLevelN().split(",");
            LanguageItem item = new LanguageItem(getBaseActivity(), i, languageInfo);
            // 選擇語言
            item.getItemChooseLang().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<BaseMenuType> data = new ArrayList<>();
                    data.add(new BaseMenuType(languageInfo.getLang(),languageInfo.getLangN()));
                    setCustomBottomSheet(mLangTypes,data,true,1);
                    final CustomBottomSheet sheet = getCustomBottomSheet();
                    sheet.setBottomSheetTitle(getString(R.string.choose_language));
                    sheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(bottomSheetCheckBoxAdapter.getDes() != null && bottomSheetCheckBoxAdapter.getDes().size() > 0 ){
                                BaseMenuType typeData = bottomSheetCheckBoxAdapter.getDes().get(0);
                                languageInfo.setLang(typeData.getNo());
                                languageInfo.setLangN(typeData.getDes());
                                languageSkillDataEdited = true;
                                checkSaveButtonStatus(true);
                                addLang(mLangSkillData.gettDetail1Lang());
                            }
                            sheet.dismiss();
                        }
                    });
                    sheet.show();
                }
            });

            // 聽
            item.getItemListen().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<BaseMenuType> data = new ArrayList<>();
                    // Slot 0 of the level list is preselected; each part must parse as an integer.
                    data.add(new BaseMenuType(Integer.valueOf(langLevellist[0]),langLevelNList[0]));
                    setCustomBottomSheet(mLanglevelTypes,data,true,1);
                    final CustomBottomSheet sheet = getCustomBottomSheet();
                    sheet.setBottomSheetTitle(getString(R.string.choose_level));
                    sheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(bottomSheetCheckBoxAdapter.getDes() != null && bottomSheetCheckBoxAdapter.getDes().size() > 0 ){
                                BaseMenuType typeData = bottomSheetCheckBoxAdapter.getDes().get(0);
                                // Writes the picked level into slot 0 of both the number and the
                                // name lists.
                                languageInfo.setLangLevel(0,typeData.getNo());
                                languageInfo.setLangLevelN(0,typeData.getDes());
                                languageSkillDataEdited= true;
                                checkSaveButtonStatus(true);
                                addLang(mLangSkillData.gettDetail1Lang());
                            }
                            sheet.dismiss();
                        }
                    });
                    sheet.show();
                }
            });
            // 說
            item.getItemSpeak().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<BaseMenuType> data = new ArrayList<>();
                    data.add(new BaseMenuType(Integer.valueOf(langLevellist[1]),langLevelNList[1]));
                    setCustomBottomSheet(mLanglevelTypes,data,true,1);
                    final CustomBottomSheet sheet = getCustomBottomSheet();
                    sheet.setBottomSheetTitle(getString(R.string.choose_level));
                    sheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(bottomSheetCheckBoxAdapter.getDes() != null && bottomSheetCheckBoxAdapter.getDes().size() > 0 ){
                                BaseMenuType typeData = bottomSheetCheckBoxAdapter.getDes().get(0);
                                languageInfo.setLangLevel(1,typeData.getNo());
                                languageInfo.setLangLevelN(1,typeData.getDes());
                                languageSkillDataEdited = true;
                                checkSaveButtonStatus(true);
                                addLang(mLangSkillData.gettDetail1Lang());
                            }
                            sheet.dismiss();
                        }
                    });
                    sheet.show();
                }
            });
            // 讀
            item.getItemRead().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<BaseMenuType> data = new ArrayList<>();
                    data.add(new BaseMenuType(Integer.valueOf(langLevellist[2]),langLevelNList[2]));
                    setCustomBottomSheet(mLanglevelTypes,data,true,1);
                    final CustomBottomSheet sheet = getCustomBottomSheet();
                    sheet.setBottomSheetTitle(getString(R.string.choose_level));
                    sheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(bottomSheetCheckBoxAdapter.getDes() != null && bottomSheetCheckBoxAdapter.getDes().size() > 0 ){
                                BaseMenuType typeData = bottomSheetCheckBoxAdapter.getDes().get(0);
                                languageInfo.setLangLevel(2,typeData.getNo());
                                languageInfo.setLangLevelN(2,typeData.getDes());
                                languageSkillDataEdited = true;
                                checkSaveButtonStatus(true);
                                addLang(mLangSkillData.gettDetail1Lang());
                            }
                            sheet.dismiss();
                        }
                    });
                    sheet.show();
                }
            });
            // 寫
            item.getItemWrite().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<BaseMenuType> data = new ArrayList<>();
                    data.add(new BaseMenuType(Integer.valueOf(langLevellist[3]),langLevelNList[3]));
                    setCustomBottomSheet(mLanglevelTypes,data,true,1);
                    final CustomBottomSheet sheet = getCustomBottomSheet();
                    sheet.setBottomSheetTitle(getString(R.string.choose_level));
                    sheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(bottomSheetCheckBoxAdapter.getDes() != null && bottomSheetCheckBoxAdapter.getDes().size() > 0 ){
                                BaseMenuType typeData = bottomSheetCheckBoxAdapter.getDes().get(0);
                                languageInfo.setLangLevel(3,typeData.getNo());
                                languageInfo.setLangLevelN(3,typeData.getDes());
                                languageSkillDataEdited = true;
                                checkSaveButtonStatus(true);
                                addLang(mLangSkillData.gettDetail1Lang());
                            }
                            sheet.dismiss();
                        }
                    });
                    sheet.show();
                }
            });
            // 重設
            item.getItemClear().setOnClickListener(new View.OnClickListener() {
                // Resets the language to 0 and all four levels to the first option, which
                // checkLanguageData removes before saving.
                @Override
                public void onClick(View v) {
                    languageInfo.setLang(0);
                    languageInfo.setLangN(getString(R.string.please_choose));
                    languageInfo.setLangLevel(mLanglevelTypes.get(0).getNo() + "," + mLanglevelTypes.get(0).getNo() + "," + mLanglevelTypes.get(0).getNo() + "," + mLanglevelTypes.get(0).getNo());
                    languageInfo.setLangLevelN(mLanglevelTypes.get(0).getDes() + "," + mLanglevelTypes.get(0).getDes() + "," + mLanglevelTypes.get(0).getDes() + "," + mLanglevelTypes.get(0).getDes());
                    languageSkillDataEdited = true;
                    checkSaveButtonStatus(true);
                    addLang(mLangSkillData.gettDetail1Lang());
                }
            });
            // 刪除
            item.getItemDelete().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLangSkillData.gettDetail1Lang().remove(languageInfo);
                    languageSkillDataEdited = true;
                    checkSaveButtonStatus(true);
                    addLang(mLangSkillData.gettDetail1Lang());
                }
            });
            listLanguage.addView(item);
        }
    }

    /**
     * Returns the "choose" label for an empty or "0" value and the value itself otherwise.
     */
    private String getSkillText(String data){
        if(data.isEmpty() || data.equals("0")){
            return getBaseActivity().getString(R.string.choose);
        }else{
            return data;
        }
    }

    /**
     * Redraws the experience list; it runs after the experience load, after returns from the edit
     * page and after each delete or work-year change.
     */
    private void getExperienceDataSuccessAndShow(){
        final LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) newExperience.getLayoutParams();
        int heightMaxValue =(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getBaseActivity().getResources().getDisplayMetrics());
        ArrayList<WorkDetailInfo> experienceList = new ArrayList<>();
        if(mExperienceData != null && mExperienceData.getDetailCorpList() != null){
            experienceList = mExperienceData.getDetailCorpList();
        }
        view.findViewById(R.id.layout_workexperence).setVisibility(View.VISIBLE);
        // The add button is hidden at eleven entries.
        if(experienceList.size() == 11){
            newExperience.setVisibility(View.INVISIBLE);
        }else if(experienceList.size() == 0) {
            // With no entries the work-year block is hidden and the experience value reset to 0
            // with an empty name.
            lp.height = heightMaxValue;
            newExperience.setLayoutParams(lp);
            newExperience.setBackground(getResources().getDrawable(R.drawable.view_outerframe));
            newExperience.setVisibility(View.VISIBLE);
            view.findViewById(R.id.layout_workexperence).setVisibility(View.GONE);
            if(mExperienceData != null) {
                mExperienceData.setExperience(0);
                mExperienceData.setExperienceN("");
            }
        }else{
            LinearLayout.LayoutParams lpn = new LinearLayout.LayoutParams (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            newExperience.setLayoutParams(lpn);
            newExperience.setVisibility(View.VISIBLE);
            newExperience.setBackgroundColor(getResources().getColor(R.color.white));
        }
        listExperience.removeAllViews();
        for (int i = 0; i < experienceList.size(); i++) {
            final WorkDetailInfo workDetailInfo = experienceList.get(i);
            View itemExperience = new ExperienceItem(getBaseActivity(), i, workDetailInfo);
            final int finalI = i;
            itemExperience.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDatamanager.setData(DataManagerKey.RESUME_EXPERIENCE_DEATIL, workDetailInfo);
                    // Remembers the index so onResume can replace this entry with the edited one.
                    pos = finalI;
                    gotoNextPage(new EditExperienceFragment(workDetailInfo));
                }
            });
            ((ExperienceItem) itemExperience).getItemDelete().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    experienceDataEdited = true;
                    checkSaveButtonStatus(true);
                    // Deletes the captured entry; when this empties the list, the redraw also
                    // resets the work-year value.
                    mExperienceData.getDetailCorpList().remove(workDetailInfo);
                    getExperienceDataSuccessAndShow();
                }
            });
            listExperience.addView(itemExperience);
        }

        // A non-empty experience name becomes both the shown text and the preselected entry;
        // otherwise the "please choose" text is shown.
        if(mExperienceData != null && ! mExperienceData.getExperienceN().isEmpty()) {
                inputWorkyear.setText(mExperienceData.getExperienceN());
                mCurrentExperienceYearType = new BaseMenuType(mExperienceData.getExperience(),mExperienceData.getExperienceN());
        }else{
            inputWorkyear.setText(getBaseActivity().getString(R.string.please_choose));
        }
    }

    /**
     * Shows the autobiography text or its add box, and redraws the referrer list with its add
     * button.
     */
    private void getAutobiographyDataSuccessAndShow(){
        final LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) newReferrer.getLayoutParams();
        final int heightMaxValue =(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getBaseActivity().getResources().getDisplayMetrics());
        String autobiography = "";
        ArrayList<ReferenceData> referrerList = new ArrayList<>();
        if(mAutobiographyData != null) {
            autobiography = mAutobiographyData.getAutobiography();
            if(mAutobiographyData.getDetail1Propose() != null) {
                referrerList = mAutobiographyData.getDetail1Propose();
            }
        }
        try {
            if (autobiography != null && !autobiography.isEmpty()) {
                hasautobiography.setVisibility(View.VISIBLE);
                newAutobiography.setVisibility(View.GONE);
                // Existing text is loaded into the rich-text editor and its movement method
                // removed; the whole box then opens the editor page when tapped.
                inputAutobiography.setRichTextEditing(true,autobiography);
                inputAutobiography.setMovementMethod(null);
            }else{
                newAutobiography.setVisibility(View.VISIBLE);
                hasautobiography.setVisibility(View.GONE);
            }

            newAutobiography.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDatamanager.setData(DataManagerKey.RESUME_SUMREQUIRED,sumRequired);
                    // For a new autobiography the stored text key is removed, so the editor starts
                    // empty.
                    mDatamanager.removeData(DataManagerKey.RESUME_AUTOBIOGRAPHY);
                    gotoNextPage(new EditAutobiographyFragment());
                }
            });
            hasautobiography.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDatamanager.setData(DataManagerKey.RESUME_SUMREQUIRED,sumRequired);
                    mDatamanager.setData(DataManagerKey.RESUME_AUTOBIOGRAPHY, mAutobiographyData.getAutobiography());
                    gotoNextPage(new EditAutobiographyFragment());
                }
            });
            // The referrer add button is hidden at two entries.
            if (referrerList.size() == 2) {
                newReferrer.setVisibility(View.INVISIBLE);
            } else if (referrerList.size() == 0) {
                lp.height = heightMaxValue;
                newReferrer.setLayoutParams(lp);
                newReferrer.setBackground(getResources().getDrawable(R.drawable.view_outerframe));
                newReferrer.setVisibility(View.VISIBLE);
            } else {
                LinearLayout.LayoutParams lpn = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                newReferrer.setLayoutParams(lpn);
                newReferrer.setVisibility(View.VISIBLE);
                newReferrer.setBackgroundColor(getResources().getColor(R.color.white));
            }

            listReferrer.removeAllViews();
            for (int i = 0; i < referrerList.size(); i++) {
                final ReferenceData referenceData = referrerList.get(i);
                View itemReferrer = new ReferrerItem(getBaseActivity(), i, referenceData);
                itemReferrer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opening an existing referrer stores it without setting isAddpropose, so
                        // onResume does not append it a second time.
                        mDatamanager.setData(DataManagerKey.RESUME_REFERRER, referenceData);
                        gotoNextPage(new EditReferrerFragment());
                    }
                });
                ((ReferrerItem) itemReferrer).getItemDelete().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        autobiographyDataEdited = true;
                        checkSaveButtonStatus(true);
                        // Deletion marks the autobiography section edited, since referrers are
                        // saved with it.
                        mAutobiographyData.getDetail1Propose().remove(referenceData);
                        getAutobiographyDataSuccessAndShow();
                    }
                });
                listReferrer.addView(itemReferrer);
            }
        }catch (Exception e){
          e.getStackTrace();
        }
    }


   /**
    * Sets the attachments tab's bonus bar to 100 with any file and 0 with none, hides the add
    * button at eleven files and rebuilds the rows.
    */
   private void getCollectionsDataSuccessAndShow() {

      if (mCollectionsData.size()>0) {
         tabItemCollections.setProgressBarBonus(100);
      } else {
         tabItemCollections.setProgressBarBonus(0);
      }

      if (mCollectionsData.size() == 11) {
         newCollection.setVisibility(View.GONE);
      } else {
         newCollection.setVisibility(View.VISIBLE);
      }

      listCollections.removeAllViews();
      for (int i = 0; i < mCollectionsData.size(); i++) {
         FileAttachmentData fileAttachmentData = mCollectionsData.get(i);
         CollectionItem collectionItem = new CollectionItem(getBaseActivity(), fileAttachmentData);

         collectionItem.getDeleteButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The file row keeps its own data; it becomes mClickedItemData so the delete reply
               // can remove the same object.
               mClickedItemData = collectionItem.getFileData();
               String title = getBaseActivity().getString(R.string.system_title);
               String message = getBaseActivity().getString(R.string.sure_delete_file) + mClickedItemData.getAttachName() + getBaseActivity().getString(R.string.annex_file);

               showCustomDialog(title, message, new CustomDialogCallBack() {
                  @Override
                  public void dataCallBack() {
                     showCustomProgressView(true);
                     ApiManager.getInstance().deleteResumeFileAttachmentData(20079, resumeGuid, mClickedItemData.getFileName(),
                         userData, ResumeDetailFragment.this);
                  }

                  @Override
                  public void dataCallBack(String editStr) {

                  }
               });
            }
         });
         collectionItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               UserDefaultSet userDefaultSet = UserDefaultSet.instance(getBaseActivity());
               // A stored download id of -1 means no local copy, so the file is downloaded first.
               long downloadId = userDefaultSet.getLong(fileAttachmentData.getFileOriginalName());
               if (downloadId == -1) {
                  clickDownloadFileAction(fileAttachmentData);
                  return;
               }

               Utils utils = Utils.getUtils(getBaseActivity());
               String downloadFilePath = utils.getDownloadFilePathById(getBaseActivity(), downloadId);
               if (!TextUtils.isEmpty(downloadFilePath)) {
                  Utils.getUtils(getBaseActivity()).openFileOnOtherApp(getBaseActivity(), downloadFilePath);
               } else {
                  // When the id no longer resolves to a path, it is reset to -1 so the next tap
                  // downloads again, and an error dialog is shown.
                  userDefaultSet.putLong(fileAttachmentData.getFileOriginalName(), -1);
                  showCustomDialog(getBaseActivity().getString(R.string.system_title), getBaseActivity().getString(R.string.file_error_replace), null);
               }
            }
         });
         listCollections.addView(collectionItem);
      }
   }



   @Override
   public void onResult(ResultHttpData result) {
      super.onResult(result);

      // Each action checks the reply's code itself, so a failed save ends its progress view.
      if(result != null)
      {
         switch (result.getAction())
         {
            case 20062: //履歷更名
               // A successful rename updates the local resume name and redraws the header; code -2
               // shows no dialog.
               if (result.getRtnCode() == 200) {
                  sendFireBaseandGAEvent(getString(R.string.event_member_add_resume_rename_sent), "click", false);
                  ResumeUpdateResult resultData = (ResumeUpdateResult) result.getRtnData();
                  Toast.makeText(getActivity(), resultData.getMessage(), Toast.LENGTH_SHORT).show();
                  resumeData.setResumeName(resultData.getResumeName());
                  checkResumeData();
               } else if (result.getRtnCode() != -2) {
                  int rtnCode = result.getRtnCode();
                  showResultFailDialog(rtnCode);
               }
               break;

            case 20063: // 切換送出狀態
               if (result.getRtnData() != null && result.getRtnCode() == 200){
                  // The switch position the user left is recorded as the resume's open flag.
                  resumeData.setResumeOpened(resumeSwitch.isChecked());
                  checkResumeData();
               }
               break;
            case 20064: //刪除履歷

               if (result.getRtnCode() == 200) {
                  sendFireBaseandGAEvent(getString(R.string.event_member_resume_delete_send), "click", false);
                  BaseResumeResult resultData = (BaseResumeResult) result.getRtnData();
                  Toast.makeText(getActivity(), resultData.getMessage(), Toast.LENGTH_SHORT).show();
                  // After a successful delete the page leaves through gotoBack, which also clears
                  // the hand-off keys.
                  gotoBack();
               } else if (result.getRtnCode() != -2) {
                  int rtnCode = result.getRtnCode();
                  showResultFailDialog(rtnCode);
               }
               break;
            case 20065: //取得基本資料
               if(result!=null && result.getRtnCode()==200)
               {
                  // 取得資料
                  HttpResultData resultData = (HttpResultData)result.getRtnData();
                  // The reply's raw string is parsed into BasicInfoData with Gson and kept as the
                  // working object; CopyData makes the original object from it.
                  resultData.setResultStr(result.getRtnDataString());
                  resultData.setData(gson.fromJson(resultData.getResultStr(), BasicInfoData.class));
                  mBasicInfoData=(BasicInfoData)resultData.getData();
                  mOriginalBaseInfoData = CopyData.getInstance().copyBasicInfo(mBasicInfoData);

                  getBasicInfoDataSuccessAndShow();
                  // Filling the fields fired personalContact, so the flag is cleared again and the
                  // save button disabled afterwards.
                  basicInfoDataEdited = false;
                  checkSaveButtonStatus(basicInfoDataEdited);
                  // Shows the progress view for the rest of the chain; the attachment reply
                  // dismisses it.
                  showProgressView(true);
                  ApiManager.getInstance().getResumeEducationData(20067, resumeGuid,
                      userData, ResumeDetailFragment.this);
               }
               break;

            case 20066: //更新基本資料
               if (result.getRtnCode() == 200) {

                  // A birthday can be set only until a non-empty one has been saved. After such a
                  // save the birthday row is no longer clickable and the hint is shown.
                  if(!mBasicInfoData.getBirth().isEmpty()){
                     canSetBirthday=false;
                     itemBirthdayHint.setVisibility(View.VISIBLE);
                     itemBirthday.setClickable(false);
                  }
                  // A save reply clears the edited flag, takes the new step list and percentages,
                  // redraws the bars and tab progress, shows the server message and disables the
                  // save button.
                  basicInfoDataEdited = false;
                  ResumeStatusResult resultData = (ResumeStatusResult)result.getRtnData();
                  dismissProgressView();

                  resumeStepArrayList.clear();
                  resumeStepArrayList.addAll(Arrays.asList(resultData.getResumeStep()));
                  sumRequired = Integer.valueOf(resultData.getSumRequired());
                  setSumStep(resultData);
                  setTabItemStep();
                  String dialogTitle = getBaseActivity().getString(R.string.system_title);
                  String dialogMessage = resultData.getMessage();
                  showCustomDialog(dialogTitle, dialogMessage, null);
                  checkSaveButtonStatus(basicInfoDataEdited);
               } else if (result.getRtnCode() != -2) {
                  // rtnData failed
                  dismissProgressView();
                  String dialogTitle = getBaseActivity().getString(R.string.system_title);
                  String dialogMessage = getBaseActivity().getString(R.string.error_failed_to_save);
                  showCustomDialog(dialogTitle, dialogMessage, null);
               }
               break;

            case 20067: //取得學歷
               if (result.getRtnCode() == 200) {
                  LogInfo.d(TAG, "API_JOB_ACTION_RESUME_EDUCATION");
                  // The education reply replaces the working data and its original, redraws it and
                  // requests the job conditions as 20069.
                  mEducationData = (EducationData)result.getRtnData();
                  mOriginalEducationData = CopyData.getInstance().copyEducationData(mEducationData);
                  getEducationDataSuccessAndShow();
                  ApiManager.getInstance().getResumeJobConditionsData(20069, resumeGuid,
                      userData, ResumeDetailFragment.this);
               }
               break;
            case 20068: //更新學歷
               dismissProgressView();

               if (result.getRtnCode() == 200) {
                  educationDataEdited = false;
                  ResumeStatusResult resultData = (ResumeStatusResult)result.getRtnData();
                  // rtnData successful
                  resumeStepArrayList.clear();
                  resumeStepArrayList.addAll(Arrays.asList(resultData.getResumeStep()));
                  sumRequired = Integer.valueOf(resultData.getSumRequired());
                  setSumStep(resultData);
                  setTabItemStep();
                  String dialogTitle = getBaseActivity().getString(R.string.system_title);
                  String dialogMessage = resultData.getMessage();
                  showCustomDialog(dialogTitle, dialogMessage, null);
                  checkSaveButtonStatus(educationDataEdited);
               } else if (result.getRtnCode() != -2) {
                  // rtnData failed
                  String dialogTitle = getBaseActivity().getString(R.string.system_title);
                  String dialogMessage = getBaseActivity().getString(R.string.error_failed_to_save);
                  showCustomDialog(dialogTitle, dialogMessage, null);
               }
               break;

            case 20069: //取得求職條件
               if (result.getRtnCode() == 200) {
                  // Conditions replace the working data and original, then work experience is
                  // requested as 20071.
                  mConditionsData = (JobConditionsData)result.getRtnData();
                  mOriginalConditionsData = CopyData.getInstance().copyConditionsData(mConditionsData);

            getConditionsDataSuccessAndShow();
            ApiManager.getInstance().getResumeWorkExperienceData(20071, resumeGuid,
                userData, this);
               }
               break;

            case 20070: //更新求職條件
               dismissProgressView();

               if (result.getRtnCode() == 200) {
                  conditionDataEdited = false;
                  ResumeStatusResult resultData = (ResumeStatusResult)result.getRtnData();
                  // rtnData successful
                  resumeStepArrayList.clear();
                  resumeStepArrayList.addAll(Arrays.asList(resultData.getResumeStep()));
                  sumRequired = Integer.valueOf(resultData.getSumRequired());
                  setSumStep(resultData);
                  setTabItemStep();
                  String dialogTitle = getBaseActivity().getString(R.string.system_title);
                  String dialogMessage = resultData.getMessage();
                  showCustomDialog(dialogTitle, dialogMessage, null);
                  checkSaveButtonStatus(conditionDataEdited);
               } else if (result.getRtnCode() != -2) {
                  // rtnData failed
                  String dialogTitle = getBaseActivity().getString(R.string.system_title);
                  String dialogMessage = getBaseActivity().getString(R.string.error_failed_to_save);
                  showCustomDialog(dialogTitle, dialogMessage, null);
               }
               break;

            case 20071: //取得工作經驗
               if (result.getRtnCode() == 200) {
                  mExperienceData = (WorkExperienceData)result.getRtnData();
                  // Experience replaces the working data and original, then language and skills
                  // are requested as 20073.
                  mOriginalExperienceData = CopyData.getInstance().copyWorkExperienceData(mExperienceData);
                  getExperienceDataSuccessAndShow();
            ApiManager.getInstance().getResumeLanguageAndSkillsSummaryData(20073, resumeGuid,
                userData, this);
               }
               break;

            case 20072: //更新工作經驗
               dismissProgressView();

               if (result.getRtnCode() == 200) {
                  experienceDataEdited = false;
                  ResumeStatusResult resultData = (ResumeStatusResult)result.getRtnData();
                  if (resultData == null) {
                     return;
                  }

                  // rtnData successful
                  resumeStepArrayList.clear();
                  resumeStepArrayList.addAll(Arrays.asList(resultData.getResumeStep()));
                  sumRequired = Integer.valueOf(resultData.getSumRequired());
                  setSumStep(resultData);
                  setTabItemStep();
                  String dialogTitle = getBaseActivity().getString(R.string.system_title);
                  String dialogMessage = resultData.getMessage();
                  showCustomDialog(dialogTitle, dialogMessage, null);
                  checkSaveButtonStatus(experienceDataEdited);
               } else if (result.getRtnCode() != -2) {
                  // rtnData failed
                  String dialogTitle = getBaseActivity().getString(R.string.system_title);
                  String dialogMessage = getBaseActivity().getString(R.string.error_failed_to_save);
                  showCustomDialog(dialogTitle, dialogMessage, null);
               }
               break;

            case 20073: //取得語言與技能
               if (result.getRtnCode() == 200) {
                  // Language data replaces the working data and original, then the autobiography
                  // is requested as 20075.
                  mLangSkillData = (TalentData)result.getRtnData();
                  mOriginalLangSkillData = CopyData.getInstance().copyTalentData(mLangSkillData);
                  getLangSkillDataSuccessAndShow();
            ApiManager.getInstance().getResumeAutobiographyData(20075,
                resumeGuid, userData, this);
               }
               break;

            case 20074: //更新語言與技能
               dismissProgressView();

               if (result.getRtnCode() == 200) {
                  languageSkillDataEdited = false;
                  ResumeStatusResult resultData = (ResumeStatusResult)result.getRtnData();
                  // rtnData successful
                  resumeStepArrayList.clear();
                  resumeStepArrayList.addAll(Arrays.asList(resultData.getResumeStep()));
                  sumRequired = Integer.valueOf(resultData.getSumRequired());
                  setSumStep(resultData);
                  setTabItemStep();
                  String dialogTitle = getBaseActivity().getString(R.string.system_title);
                  String dialogMessage = resultData.getMessage();
                  showCustomDialog(dialogTitle, dialogMessage, null);
                  checkSaveButtonStatus(languageSkillDataEdited);
               } else if (result.getRtnCode() != -2) {
                  // rtnData failed
                  String dialogTitle = getBaseActivity().getString(R.string.system_title);
                  String dialogMessage = getBaseActivity().getString(R.string.error_failed_to_save);
                  showCustomDialog(dialogTitle, dialogMessage, null);
               }
               break;

            case 20075: //取得自傳
               if (result.getRtnCode() == 200) {
                  // Autobiography replaces the working data and original, then the attachment list
                  // is requested as 20078.
                  mAutobiographyData = (AutobiographyData)result.getRtnData();
                  mOriginalAutobiographyData = CopyData.getInstance().copyAutobiographyData(mAutobiographyData);
                  getAutobiographyDataSuccessAndShow();
                  // for collection
                  ApiManager.getInstance().getResumeFileAttachmentData(20078, resumeGuid,
                      userData, this);
               }
               break;

            case 20076: //更新自傳
               dismissProgressView();

               if (result.getRtnCode() == 200) {
                  autobiographyDataEdited = false;
                  ResumeStatusResult resultData = (ResumeStatusResult)result.getRtnData();
                  // rtnData successful
                  resumeStepArrayList.clear();
                  resumeStepArrayList.addAll(Arrays.asList(resultData.getResumeStep()));
                  sumRequired = Integer.valueOf(resultData.getSumRequired());
                  setSumStep(resultData);
                  setTabItemStep();
                  String dialogTitle = getBaseActivity().getString(R.string.system_title);
                  String dialogMessage = resultData.getMessage();
                  showCustomDialog(dialogTitle, dialogMessage, null);
                  checkSaveButtonStatus(autobiographyDataEdited);
               } else if (result.getRtnCode() != -2) {
                  // rtnData failed
                  String dialogTitle = getBaseActivity().getString(R.string.system_title);
                  String dialogMessage = getBaseActivity().getString(R.string.error_failed_to_save);
                  showCustomDialog(dialogTitle, dialogMessage, null);
               }
               break;

            case 20077: //自傳範本
               if (result.getRtnCode() == 200) {
                  // The templates are handed to the autobiography editor under RESUME_MAGIC_LIST.
                  AutobiographyData[] consultListData = (AutobiographyData[])result.getRtnData();
            mDatamanager.setData(DataManagerKey.RESUME_MAGIC_LIST, consultListData);
            gotoNextPage(new EditAutobiographyFragment());
               }
               break;


            case 20078: //履歷檔案
               if(result.getRtnCode()==200) {
                  // The attachment list is kept only on success, but the progress view closes and
                  // isInit turns on either way, ending the load chain.
                  mCollectionsData = (ArrayList<FileAttachmentData>)result.getRtnData();
                  getCollectionsDataSuccessAndShow();
               }
            dismissProgressView();
            isInit=true;
               break;


            case 20079: //刪除檔案
               dismissProgressView();
               // A null payload or a status other than "true" leaves the list as it is and shows a
               // message.
               if(result.getRtnCode()==200) {
            ResumeUpdateResult resultData = (ResumeUpdateResult) result.getRtnData();
                  //避免程式過不來
                  if(resultData==null){
                     showCustomDialog(getBaseActivity().getString(R.string.system_title), getBaseActivity().getString(R.string.delete_annex_fail), null);
                     break;
                  }
                  // rtnData successful
                  if (resultData.getStatus().equalsIgnoreCase("true")) {
                     // Removes the object the user asked to delete and redraws the attachment
                     // list.
                     mCollectionsData.remove(mClickedItemData);
                     getCollectionsDataSuccessAndShow();
                     showCustomDialog(getBaseActivity().getString(R.string.system_title), resultData.getMessage(), null);
                     checkSaveButtonStatus(false);
                  } else {
                     // rtnData error
            showCustomDialog(getBaseActivity().getString(R.string.system_title), resultData.getMessage(), null);
                  }
               }
               else if(result.getRtnCode()!=-2) {
                  // A failed delete shows the reply's raw string as the message, except for code
                  // -2.
                  showCustomDialog(getBaseActivity().getString(R.string.system_title), result.getRtnDataString(), null);	// rtnData failed
               }
               break;

            case 20105: //上傳檔案
               if (result.getRtnCode() == 200) {
                  // A null current list or payload counts as a failed upload.
                  FileAttachmentData[] uploadData = (FileAttachmentData[]) result.getRtnData();
                  if (mCollectionsData == null || uploadData == null) {
                     dismissProgressView();
                     showCustomDialog(getBaseActivity().getString(R.string.system_title), getBaseActivity().getString(R.string.upload_annex_fail), null);
                     return;
                  }
                  // The list is rebuilt from the returned array rather than appended to.
                  mCollectionsData = new ArrayList<>();
                  for (int i = 0; i < uploadData.length; i++) {
                     mCollectionsData.add(uploadData[i]);
                  }
                  dismissProgressView();
                  getCollectionsDataSuccessAndShow();
                  showCustomDialog(getBaseActivity().getString(R.string.system_title), getBaseActivity().getString(R.string.upload_annex_done), null);
               } else if (result.getRtnCode() != -2) {
                  dismissProgressView();
                  showCustomDialog(getBaseActivity().getString(R.string.system_title), result.getRtnDataString(), null);
               }
               break;

            case 20040: //更改姓名
         dismissProgressView();
      // Rename status 0 applies the new name to the field, the basic info and the stored user
      // data; status 1 shows the review message, and any other status shows an empty message.
      if (result.getRtnCode() == 200) {
        CollectResult collectResult= (CollectResult) result.getRtnData();
        String message="";
        if(collectResult.getRenamestatus()==0) {
           //更新原來的名子
           inputMyname.setText(updateName);
           mBasicInfoData.setName(updateName);
           userData.setName(updateName);
           setUserData(userData);
           message = getBaseActivity().getString(R.string.isedited);
        }else if(collectResult.getRenamestatus()==1) {
           message=getBaseActivity().getString(R.string.reviewing);
        }
        CustomResumeDialog dialog = CustomResumeDialog.newInstance(getBaseActivity(), getBaseActivity().getString(R.string.tip_title), message, false, "", new CustomResumeDialog.ResumeDialogCallBack() {
          @Override
          public void dataCallBack() {

          }
        });
        dialog.show(getFragmentManager());
      } else if (result.getRtnCode() != -2) {
        showResultFailDialog(result.getRtnCode());

        }
               break;

            default:
               break;
         }
      }
  }

  //步驟
  private void setSumStep(ResumeStatusResult resultData) {
    // Redraws the overall bars from the save reply; both percentages arrive as strings and must be
    // integers.
    int sumReuqired=Integer.valueOf(resultData.getSumRequired());
    int sumOptional=Integer.valueOf(resultData.getSumOptional());
    needWriteBar.setProgress(sumReuqired, getResources().getColor(R.color.notOKforneedwrite),getResources().getColor(R.color.percentblue),getResources().getColor(R.color.transparent),false,true,20);
    bonusBar.setProgress(sumOptional,  getResources().getColor(R.color.notOKforbonus),getResources().getColor(R.color.percentyellow),getResources().getColor(R.color.transparent),false,true,20);
    tvNeedWrite.setText(resultData.getSumRequired()+"%");
    tvBonus.setText(resultData.getSumOptional()+"%");

    // At exactly "100" the switch becomes usable; below it the switch is hidden, and if it was on
    // it is turned off and the change sent as 20063.
    if(resultData.getSumRequired().equals("100")){
      resumeSwitch.setClickable(true);
      resumeSwitchLayout.setVisibility(View.VISIBLE);
      itemResumefailed.setVisibility(View.GONE);
    }else{
      // The hide-and-switch-off step runs only when the switch was visible before, so later saves
      // below 100 do not resend the update.
      if(itemResumefailed.getVisibility()==View.GONE){
        resumeSwitchLayout.setVisibility(View.GONE);
        itemResumefailed.setVisibility(View.VISIBLE);
        resumeSwitch.setClickable(false);
        if(resumeSwitch.isChecked()){
          resumeSwitch.setChecked(false);
          ApiManager.getInstance().updateResumeSwitch(20063,resumeData.getResumeGuid(),resumeSwitch.isChecked(),userData,this);
        }
      }
    }

  }

    /**
     * Step numbers map to tabs as in the comment below; steps 1 to 3 set both bars, steps 4 to 6
     * only the bonus bar, and attachments get 100 with any file.
     */
    private void setTabItemStep() {

        // 步驟(1:基本資料, 2:教育經歷, 3:求職條件, 4:工作經歷, 5:語文能力, 6:自傳)
        for (ResumeStep step : resumeStepArrayList) {
            switch (step.getStep()) {
                case 1:
                    tabItemPersonalData.setProgressBarBonus(Integer.valueOf(step.getStepOptional()));
                    tabItemPersonalData.setProgressBarNeedWrite(Integer.valueOf(step.getSetpRequired()));
                    break;

                case 2:
                    tabItemEducation.setProgressBarNeedWrite(Integer.valueOf(step.getSetpRequired()));
                    tabItemEducation.setProgressBarBonus(Integer.valueOf(step.getStepOptional()));
                    break;

                case 3:
                    tabItemRecruitCondition.setProgressBarNeedWrite(Integer.valueOf(step.getSetpRequired()));
                    tabItemRecruitCondition.setProgressBarBonus(Integer.valueOf(step.getStepOptional()));
                    break;

                case 4:
                    tabItemWorkExperience.setProgressBarBonus(Integer.valueOf(step.getStepOptional()));
                    break;

                case 5:
                    tabItemLanguage.setProgressBarBonus(Integer.valueOf(step.getStepOptional()));
                    break;

                case 6:
                    tabItemAutobiography.setProgressBarBonus(Integer.valueOf(step.getStepOptional()));
                    break;
            }
        }

        if (mCollectionsData != null && mCollectionsData.size() > 0) {
            tabItemCollections.setProgressBarBonus(100);
        } else {
            tabItemCollections.setProgressBarBonus(0);
        }
    }

    /**
     * Splits a home number stored as "(area)number", e.g. "(12)3456" into area "12" and number
     * "3456"; a missing or reversed bracket pair clears both fields.
     */
    private void setupTelPhone(String localcalls) {
        if (TextUtils.isEmpty(localcalls)) {
            inputLocalcallsArea.setText("");
            inputLocalcallsNumber.setText("");
        } else {
            int left = localcalls.indexOf("(");
            int right = localcalls.indexOf(")");

            if (left == -1 || right == -1 || right <= left) {
                inputLocalcallsArea.setText("");
                inputLocalcallsNumber.setText("");
            } else {
                String area = localcalls.substring(left + 1, right);
                String number = localcalls.substring(right + 1);
                inputLocalcallsArea.setText(area);
                inputLocalcallsNumber.setText(number);
            }
        }
    }

    @Override
    public void searchPosition(int apiKey, ArrayList<BaseOptionType> items) {
        switch (apiKey) {
            case 1002:
                String cityName = getHasNameBText(items);
                // The contact city takes the first item's number, or -1 when nothing was chosen.
                mBasicInfoData.setCity(items != null && items.size() > 0 ? items.get(0).getNo() : -1);
                mBasicInfoData.setCityN(cityName);
                basicInfoDataEdited = true;
                checkSaveButtonStatus(true);
                inputArea.setText(mBasicInfoData.getCityN());
                break;
            case 2:
                // Item numbers are joined with commas in order, e.g. items 5 and 7 give "5,7".
                String no = "";
                for (int i = 0; i < items.size(); i++) {
                    no += items.get(i).getNo();
                    if (i < items.size() - 1) {
                        no += ",";
                    }
                }
                mConditionsData.setCity(no);
                mConditionsData.setCityN(getHasNameBText(items));
                conditionDataEdited = true;
                checkSaveButtonStatus(true);
                inputWorkspace.setText(mConditionsData.getCityN());
                break;
            case 3:
                String no1 = "";
                String str1 = "";
                for (int i = 0; i < items.size(); i++) {
                    no1 += items.get(i).getNo();
                    str1 += items.get(i).getName();
                    if (i < items.size() - 1) {
                        no1 += ",";
                        str1 += ",";
                    }
                }
                mConditionsData.setTrade(no1);
                mConditionsData.setTradeN(str1);
                conditionDataEdited = true;
                checkSaveButtonStatus(true);
                inputIndustrykind.setText(mConditionsData.getTradeN());
                break;
            case 1:
                String no2 = "";
                String str2 = "";
                for (int i = 0; i < items.size(); i++) {
                    no2 += items.get(i).getNo();
                    str2 += items.get(i).getName();
                    if (i < items.size() - 1) {
                        no2 += ",";
                        str2 += ",";
                    }
                }
                mConditionsData.setDuty(no2);
                mConditionsData.setDutyN(str2);
                conditionDataEdited = true;
                checkSaveButtonStatus(true);
                inputRecruitjobkind.setText(mConditionsData.getDutyN());
                break;
            case 12:
                String noo = "";
                String line = "";
                for (int i = 0; i < items.size(); i++) {
                    noo += items.get(i).getNo();
                    line += items.get(i).getName();
                    if (i < items.size() - 1) {
                        noo += ",";
                        line += ",";
                    }
                }
                // An empty skill selection stores the "choose" label as its name.
                if (line.isEmpty()) {
                    line = getBaseActivity().getString(R.string.choose);
                }
                mLangSkillData.setCompSkill(noo);
                mLangSkillData.setCompSkillN(line);
                languageSkillDataEdited = true;
                checkSaveButtonStatus(true);
                //取得電腦技能的text
                inputComputer.setText(getSkillText(mLangSkillData.getCompSkillN()));
                break;
            case 13:
                String non = "";
                String lines = "";
                for (int i = 0; i < items.size(); i++) {
                    non += items.get(i).getNo();
                    lines += items.get(i).getName();
                    if (i < items.size() - 1) {
                        non += ",";
                        lines += ",";
                    }
                }
                if (lines.isEmpty()) {
                    lines = getBaseActivity().getString(R.string.choose);
                }
                mLangSkillData.setCertify(non);
                mLangSkillData.setCertifyN(lines);
                languageSkillDataEdited = true;
                checkSaveButtonStatus(true);
                //取得證照的text
                inputLicense.setText(getSkillText(mLangSkillData.getCertifyN()));
                break;

        }
    }

    /**
     * Turns a comma list of numbers into the matching menu entries in the same order; unmatched
     * numbers are skipped, and an empty string gives an empty list.
     */
    private ArrayList<BaseMenuType> getSelectMenuTypeList(String dete, ArrayList<BaseMenuType> select) {
        ArrayList<BaseMenuType> result = new ArrayList<>();
        String[] list = dete.split(",");
        if (list != null && !list[0].isEmpty()) {
            for (int i = 0; i < list.length; i++) {
                int key = Integer.valueOf(list[i]);
                for (int j = 0; j < select.size(); j++) {
                    if (key == select.get(j).getNo()) {
                        result.add(select.get(j));
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Prefixes every start-day description with the admission text, then adds number 0 at the
     * front and number 1 at the end, so index 0 is always the number 0 entry.
     */
    private ArrayList<BaseMenuType> getGotoWorkDayTypes(ArrayList<BaseMenuType> data) {
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setDes(getString(R.string.admission) + data.get(i).getDes());
        }

        data.add(0, new BaseMenuType(0, getBaseActivity().getString(R.string.anytime)));
        data.add(new BaseMenuType(1, getBaseActivity().getString(R.string.expected)));
        return data;
    }

    // key: 0 生日, 1 退伍日期, 2 到職日
    private void setDatePicker(String date, int key) {
        if (date == null) date = "";

        DateData dateData = new DateData();
        Calendar calendar = Calendar.getInstance();
        int today_year = calendar.get(Calendar.YEAR);
        // Calendar months are 0-based, so 1 is added to get the calendar month.
        int today_month = calendar.get(Calendar.MONTH) + 1;
        int today_day = calendar.get(Calendar.DAY_OF_MONTH);

        String start = "1970/01/01";
        String end = "2100/12/01";
        // Key 2 allows dates from today to December 31 three years on; key 0 from 1919/01/01 to
        // today; key 1 keeps the 1970/01/01 to 2100/12/01 default.
        if (key == 2) {
            start = today_year + "/" + today_month + "/" + today_day;
            end = (today_year + 3) + "/12/31";
        } else if (key == 0) {
            start = "1919/01/01";
            end = today_year + "/" + today_month + "/" + today_day;
        }

        // An empty date opens the picker on today.
        if (date.isEmpty()) {
            date = today_year + "/" + today_month + "/" + today_day;
        }

        // Dates are parsed in the device's raw GMT offset string; a parse failure leaves dateData
        // without dates and the picker still opens.
        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");
        df.setTimeZone(TimeZone.getTimeZone(getCurrentTimeZone()));
        try {
            Date select = df.parse(date);
            // The parsed date is moved back one month before it is handed to the picker.
            select.setMonth(select.getMonth() - 1);
            Date startDate = df.parse(start);
            Date endDate = df.parse(end);

            dateData.setSelectDate(select);
            dateData.setStartDate(dateToLong(startDate));
            dateData.setEndDate(dateToLong(endDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        final CustomDatePicker datePicker = new CustomDatePicker(getBaseActivity());
        datePicker.setDefultDate(dateData);
        setDateBottomSheet(datePicker, key);
    }

    /**
     * Builds a GMT offset string from the raw offset, which TimeZone.getRawOffset reports without
     * daylight-saving time.
     */
    public String getCurrentTimeZone() {
        TimeZone tz = TimeZone.getDefault();
        return createGmtOffsetString(true, true, tz.getRawOffset());
    }

    /**
     * Formats an offset in milliseconds, e.g. 28800000 becomes 480 minutes and "GMT+08:00", and
     * -12600000 becomes "GMT-03:30"; integer division drops seconds.
     */
    public String createGmtOffsetString(boolean includeGmt, boolean includeMinuteSeparator, int offsetMillis) {
        int offsetMinutes = offsetMillis / 60000;
        char sign = '+';
        if (offsetMinutes < 0) {
            sign = '-';
            offsetMinutes = -offsetMinutes;
        }
        StringBuilder builder = new StringBuilder(9);
        if (includeGmt) {
            builder.append("GMT");
        }
        builder.append(sign);
        appendNumber(builder, 2, offsetMinutes / 60);
        if (includeMinuteSeparator) {
            builder.append(':');
        }
        appendNumber(builder, 2, offsetMinutes % 60);
        return builder.toString();
    }

    /**
     * Left-pads value with zeros up to count digits, e.g. count 2 and value 8 give "08"; longer
     * values are appended as they are.
     */
    private void appendNumber(StringBuilder builder, int count, int value) {
        String string = Integer.toString(value);
        for (int i = 0; i < count - string.length(); i++) {
            builder.append('0');
        }
        builder.append(string);
    }

    /**
     * Shows the date picker in a bottom sheet; confirming writes the picked date to the field that
     * type selects and redraws it.
     */
    private void setDateBottomSheet(final CustomDatePicker datePicker, final int type) {
        final CustomBottomSheet datesBottomSheet = new CustomBottomSheet(getBaseActivity(), 0, datePicker);
        datesBottomSheet.getCheckButton().setSelected(true);
        datesBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String date = datePicker.getSelectDate();
                switch (type) {
                    case 0:
                        mBasicInfoData.setBirth(date);
                        basicInfoDataEdited = true;
                        checkSaveButtonStatus(true);
                        getBasicInfoDataSuccessAndShow();
                        break;

                    case 1:
                        mBasicInfoData.setMilitary_date(date);
                        basicInfoDataEdited = true;
                        checkSaveButtonStatus(true);
                        getBasicInfoDataSuccessAndShow();
                        break;

                    case 2:
                        // The start date is written and shown directly, without running canWorkDay
                        // again.
                        mConditionsData.setExpire(date);
                        conditionDataEdited = true;
                        checkSaveButtonStatus(true);
                        inputSelectworkDay.setText(mConditionsData.getExpire());
                        break;
                }
                datesBottomSheet.dismiss();
            }
        });
        datesBottomSheet.getRightTextView().setVisibility(View.INVISIBLE);
        datesBottomSheet.show();
    }

    /**
     * Downloads the attachment when write permission exists; otherwise asks for it with code 9.
     */
    private void clickDownloadFileAction(FileAttachmentData itemData) {
        mClickedItemData = itemData;

        if (checkWriteExternalPermission()) {
            Utils.getUtils(getBaseActivity()).downloadFileAction(getBaseActivity(), mClickedItemData, false);
        } else {
            requestWriteExternalStoragePermission(view, 9);
        }
    }

    /**
     * Stores the picked file and, if it passes the type and size checks, asks for its attachment
     * name.
     */
    public void completeToChooseFile(FileData file) {
        mChooseFileData = file;
        if (file != null && isChooseFileOK(file)) {
            showFileNameEditorDialog(file);
        }
    }

    @SuppressLint("DefaultLocale")
    private boolean isChooseFileOK(FileData file) {
        boolean checkOK = true;
        if (file == null) {
            showCustomDialog(getString(R.string.system_title), getBaseActivity().getString(R.string.error_other), null);
            checkOK = false;
        } else {
            Utils.getUtils(getBaseActivity());
            String extension = Utils.getFileExtension(file.getName(), false).toUpperCase();
            switch (extension) {
                case "JPG":
                case "JPEG":
                case "GIF":
                case "PNG":
                case "BMP":
                case "ZIP":
                case "RAR":
                case "DOC":
                case "DOCX":
                case "XLS":
                case "XLSX":
                case "PPT":
                case "PPTX":
                case "PPSX":
                case "SLDX":
                case "PDF":
                case "TXT":
                case "SWF":
                    if (file.getSize() > 8388608) {
                        showCustomDialog(getString(R.string.system_title), getBaseActivity().getString(R.string.over_range) +
                                String.format("%.1f", (double) file.getSize() / (1024 * 1024)) + " MB)", null);
                        checkOK = false;
                    }
                    break;
                default:
                    showCustomDialog(getString(R.string.system_title), getBaseActivity().getString(R.string.not_support_file), null);
                    checkOK = false;
            }
        }
        return checkOK;
    }

    @SuppressLint("RestrictedApi")
    public void showFileNameEditorDialog(final FileData file) {
        LayoutInflater inflater = (LayoutInflater) getBaseActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_dialog_resume_edit_name, null);

        Utils.getUtils(getBaseActivity());
        // The extension comes from the picked file's name and is sent with the upload.
        final String extension = Utils.getFileExtension(file.getName(), false);

        CustomAlertDialogNew.newInstance(getBaseActivity(), getBaseActivity().getString(R.string.file_name), getBaseActivity().getString(R.string.file_name_nosymbols), true, new CustomDialogCallBack() {
            @Override
            public void dataCallBack() {
            }

            @Override
            public void dataCallBack(String data) {
                // Names failing Utils.checkNameOK are rejected with a snack bar and nothing is
                // uploaded.
                if (Utils.checkNameOK(data)) {
                    String mPassword = String.valueOf(mDatamanager.getData(SharedPreferencesKey.PASSWORD, true));
                    mAttachName = data;

                    showCustomProgressView(true);
                    // The upload sends the stored file's Uri with the user ids, the stored
                    // password value, the resume and the typed name; reply 20105 replaces the
                    // attachment list.
                    ApiManager.getInstance().addResumeFileAttachmentData(20105
                            , mChooseFileData.getUri(), extension, userData.getFbid(), userData.getUserID()
                            , mPassword, resumeGuid, mAttachName, getBaseActivity(), ResumeDetailFragment.this);
                } else {
                    showBaseSnackBar(getString(R.string.file_name_nosymbols));
                }

                onSoftKeyboardHide();
            }
        }).show();
    }

    private boolean checkWriteExternalPermission() {
        return Utils.isHavePermissionForName(getBaseActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    public void renameResume(ResumeData resumeData) {
        sendFireBaseandGAEvent(getString(R.string.event_member_add_resume_rename), "click", false);
        showCustomDialog(getString(R.string.modify), getBaseActivity().getString(R.string.resume_name), true, this.resumeData.getResumeName(), new CustomDialogCallBack() {
            @Override
            public void dataCallBack(String data) {
                if (!data.isEmpty()) {
                    ApiManager.getInstance().updateResumeName(20062, resumeGuid, data, userData, ResumeDetailFragment.this);
                }
            }

            @Override
            public void dataCallBack() {
            }
        });
    }

    @Override
    public void delResume(ResumeData data) {
        sendFireBaseandGAEvent(getString(R.string.event_member_resume_delete), "click", false);
        showCustomDialog(getString(R.string.delete_resume), getString(R.string.sure_delete_resume),
                new CustomDialogCallBack() {
                    @Override
                    public void dataCallBack(String data) {
                    }

                    @Override
                    public void dataCallBack() {
                        ApiManager.getInstance().deleteResume(20064,
                                resumeGuid, userData, ResumeDetailFragment.this);
                    }
                });
    }

    /**
     * The same prompt as on back press, but confirming does not leave the page.
     */
    private void showSaveDialog(DialogInterface.OnClickListener listener) {
        backSaveDialog(listener, false);
    }

    /**
     * Shows the save-or-discard prompt; its save button saves the current tab, and with isback it
     * also leaves unless isNoExp reports the experience year as missing.
     */
    private void backSaveDialog(DialogInterface.OnClickListener listener, final boolean isback) {
        showCustomDialog(getString(R.string.system_title),
                getBaseActivity().getString(R.string.resume_tips_check_give_up_edit),
                getBaseActivity().getString(R.string.save),
                new CustomDialogCallBack() {
                    @Override
                    public void dataCallBack(String data) {
                    }

                    @Override
                    public void dataCallBack() {
                        sendFireBaseandGAEvent(getString(R.string.event_member_resume_save), "click", false);
                        facebookLogEvent("fb_mobile_spent_credits", new Bundle());
                        saveData(true);
                        if (isback && !isNoExp()) {
                            gotoBack();
                        }
                    }
                }, getBaseActivity().getString(R.string.resume_tips_give_up_edit));
    }


    /**
     * Sends the section of the stored tab. With isPupOpState true, reached from a prompt, it then
     * switches to nexTag unless isNoExp stops it.
     */
    private void saveData(boolean isPupOpState){

        if (mDatamanager.getData(DataManagerKey.SAVE_DETAIL_TABTAG) != null) {
            // A non-Integer value under the tab key is treated as tab 0.
            switch ((mDatamanager.getData(DataManagerKey.SAVE_DETAIL_TABTAG) instanceof Integer)?
                    (int) mDatamanager.getData(DataManagerKey.SAVE_DETAIL_TABTAG):0){
                case 0:

                    try {

                        /*
                        * 基本資料
                        * */

                        ///地址:
                        mBasicInfoData.setAddress(inputAddress.getText().toString());

                        ///身高:
                        if (inputHeight != null && !inputHeight.getText().toString().isEmpty()) {
                            // Height and weight are written only when their fields are non-empty;
                            // a non-numeric value throws and the catch skips the send.
                            mBasicInfoData.setMyHeight(Integer.valueOf(inputHeight.getText().toString()));
                        }


                        /////體重:
                        if (inputWeight != null && !inputWeight.getText().toString().isEmpty()) {
                            mBasicInfoData.setMyWeight(Integer.valueOf(inputWeight.getText().toString()));
                        }

                        /////連絡電話:
                        mBasicInfoData.setTelHome("(" + inputLocalcallsArea.getText().toString() + ")" + inputLocalcallsNumber.getText().toString());

                        /////其他聯絡方式:
                        mBasicInfoData.setOtherContactInfo(inputContactOther.getText().toString());

                        /////手機號碼:
                        mBasicInfoData.setMobile(inputCellphone.getText().toString());

                        /////聯絡email:
                        if (Utils.checkEmailValid(inputEmail.getText().toString())) {
                            mBasicInfoData.setEmail(inputEmail.getText().toString().trim());
                        }else{
                            showBaseSnackBar(getBaseActivity().getString(R.string.input_true_email), R.drawable.icon_view_22_warning);
                            // An invalid email stops the whole method, so neither the send nor the
                            // tab switch at the end happens.
                            return;
                        }

                        ///方便聯絡時間:
                        mBasicInfoData.setTimeCall(inputContacttime.getText().toString());

                        // The progress view closes again in the reply for action 20066.
                        showCustomProgressView(true);

                        ApiManager.getInstance().sendResumeBasicInfo(20066,mBasicInfoData,resumeGuid,userData,this);

                    }catch (Exception e){
                        e.getStackTrace();
                    }
                    break;

                case 1:

                    ApiManager.getInstance().sendResumeEducationData(20068, mEducationData, resumeGuid, userData, this);

                    break;

                case 2:

                    // Conditions are sent only when all required fields pass; the two text fields
                    // are copied into the data first.
                    if (checkConditionDataCanSave()){
                        mConditionsData.setPosition0(inputRecruitname.getText().toString());
                        mConditionsData.setPosition0_des(inputJobdescription.getText().toString());
                        ApiManager.getInstance().sendResumeJobConditionsData(20070, mConditionsData, resumeGuid, userData, this);
                    } else{
                        dismissProgressView();
                    }

                    break;

                case 3:
                    /*
                    * 無工作經驗時不送API，並停用儲存按鈕
                    * */
                    if (!isNoExp()) {
                        // The experience section is sent only when isNoExp is false; otherwise the
                        // save button is disabled.
                        ApiManager.getInstance().sendResumeWorkExperienceData(20072, mExperienceData, resumeGuid, userData, this);
                    }else {
                        checkSaveButtonStatus(false);
                        dismissProgressView();
                    }

                    break;

                case 4:

                    // Blank languages and dialects are removed and the free-text fields copied
                    // before sending.
                    checkLanguageData();

                    ApiManager.getInstance().sendResumeLanguageAndSkillsSummaryData(20074,mLangSkillData,resumeGuid,userData,this);
                    break;
                case 5:
                    ApiManager.getInstance().sendResumeAutobiographyData(20076,mAutobiographyData,resumeGuid,userData,this);
                    break;

                case 6:
                    // Attachments are saved by upload and delete, so this tab sends nothing.
                    dismissProgressView();
                    break;

                default:
                    break;

            }
        }

        // The stored match resume is removed on every save.
        mDatamanager.removeData(DataManagerKey.HOME_MATCH_RESUME);
        //有經驗時，換到下一個tab
        if(isPupOpState && !isNoExp()){
            mDatamanager.setData(DataManagerKey.SAVE_DETAIL_TABTAG,nexTag);

            changeTab(nexTag);
        }
    }

    /**
     * Validates the work year when at least one experience entry exists: the first menu option or
     * the "please choose" text counts as missing, and the matching error text is set.
     */
    private boolean isNoExp() {

        /*
        * 工作經驗到無工作經驗之檢查
        * */

        boolean isNoExp = false;

        // Without experience entries the year is not checked.
        if (listExperience.getChildCount() == 0) {
            return false;
        }

        //選單第一項或尚未選擇時，視為無經驗
        if (inputWorkyear.getText().equals(mExperienceYearTypes.get(0).getDes()) ||
                inputWorkyear.getText().equals(getBaseActivity().getString(R.string.please_choose))
                ) {
            isNoExp = true;
        }

        TextView experienceYearTitleError = (TextView) view.findViewById(R.id.experience_year);

        if (isNoExp) {
            if (inputWorkyear.getText().equals(getBaseActivity().getString(R.string.please_choose))) {
                experienceYearTitleError.setText(getBaseActivity().getString(R.string.field_required));
            } else {
                experienceYearTitleError.setText(getBaseActivity().getString(R.string.chose_true_work_year));
            }
        }

        // Returns what changeViewStatus returns for this state; it is the same helper
        // checkConditionDataCanSave uses to mark missing fields.
        return changeViewStatus(
                isNoExp,
                layoutWorkyear,
                (TextView) view.findViewById(R.id.title_workyear),
                inputWorkyear,
                view.findViewById(R.id.workyear_line1),
                experienceYearTitleError);
    }


    /**
     * Removes languages and dialects still at number 0 or with an empty name, then copies the two
     * free-text fields into the data.
     */
    private void checkLanguageData() {
        ArrayList<LanguageInfo> langArray = mLangSkillData.gettDetail1Lang();

        int langNum = 0;
        while (langNum < langArray.size()) {
            LanguageInfo language = langArray.get(langNum);

            if (language.getLang() == 0 || language.getLangN().isEmpty()) {
                langArray.remove(language);
                // Stepping the index back after a removal makes the loop check the element that
                // shifted into the freed slot.
                langNum--;
            }
            langNum++;
        }

        int dialectNum = 0;
        ArrayList<DialectInfo> dialectArray = mLangSkillData.gettDetail1Dialect();
        while (dialectNum < dialectArray.size()) {
            DialectInfo dialect = dialectArray.get(dialectNum);

            if (dialect.getDialect() == 0 || dialect.getDialectN().isEmpty()) {
                dialectArray.remove(dialect);
                dialectNum--;
            }
            dialectNum++;
        }

        mLangSkillData.setOtherSkill(inputOtherskill.getText().toString());
        mLangSkillData.setOtherCertify(inputOtherlicense.getText().toString());
    }

    @Override
    public void salaryDialogListener(String salaryText) {
        showCustomDialog(getString(R.string.title_tip),salaryText,customDialogCallBack);
    }

    @Override
    public void gotoBack() {
        removeData(DataManagerKey.RESUME_PERSONAL_DATA);
        removeData(DataManagerKey.RESUME_AUTOBIOGRAPHY);
        removeData(DataManagerKey.RESUME_REFERRER);
        removeData(DataManagerKey.RESUME_EXPERIENCE_DEATIL);
        removeData(DataManagerKey.RESUME_EXPERIENCE_DEATIL_NEW);
        removeData(DataManagerKey.RESUME_EDUCATION);
        removeData(DataManagerKey.RESUME_EDUCATION_NEW);
        removeData(DataManagerKey.RESUME_SOCIETY);

        super.gotoBack();
    }

    /**
     * Removes the key only when it holds a value.
     */
    private void removeData(String tag){
        if(mDatamanager.getData(tag) != null) {
            mDatamanager.removeData(tag);
        }
    }

    /*
     * 功能:變換儲存按鈕狀態
     * @Param Boolean 決定儲存按鈕是否可按
     * */
    private void checkSaveButtonStatus(boolean enable) {

        // Enables or disables the save button and switches its text colour and background to
        // match.
        mSaveButton.setClickable(enable);
        mSaveButton.setTextColor(getBaseActivity().getResources().getColor(enable?R.color.white:R.color.gray));
        mSaveButton.setBackground(getBaseActivity().getResources().getDrawable(enable? R.drawable.button_click_event :R.drawable.button_unclickble));

    }

    /*
     * 功能:將null轉成空字串""
     * */
    private String getOutputStr(String inputStr){
        return (inputStr==null)? "":inputStr;
    }

    @Override
    public void dataCallBack() {

    }

    @Override
    public void dataCallBack(String data) {

    }
}
