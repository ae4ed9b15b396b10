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

/**
 * Implements several callback interfaces so this fragment can itself be passed as the handler for
 * clicks, dialog results, connection replies, salary picks, searches and resume option actions.
 */
public class ResumeDetailFragment extends ResumeBaseFragment implements View.OnClickListener ,CustomDialogCallBack,ConnectListener,SalaryDialogListener,SearchCallback,OnResumeOptionHandle{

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


	private boolean isAddpropose;

	private int sumRequired;
	private int nexTag;
	private boolean isInit;
	private boolean isLast;
	private boolean isKeyBoardShow;
	private NestedScrollView.OnScrollChangeListener onScrollChangeListener;

	private DataManager mDatamanager;
	private UserData userData;
	private ResumeData resumeData;

	/**
	 * Static, so one reference is shared by every instance of this class, and the fragment it
	 * points to stays reachable until the field is reassigned.
	 */
	static ResumeDetailFragment fragment;
	private int clickEduPosition;
	private int educationTab;
	private int pos;
	private boolean canSetBirthday;

	/**
	 * The three DATE_ codes are distinct keys for the birthday, military and can-work dates, so
	 * keep each value unique or two date targets would share one key.
	 */
	private static final int DATE_BIRTHDAY = 0;
	private static final int DATE_MILITARY = 1;
	private static final int DATE_CANWORKDAY = 2;

	CustomDialogCallBack customDialogCallBack;
	SalaryDialogListener salaryDialogListener;

	/**
	 * Final and not set here, so every constructor must assign this and dateFormat exactly once,
	 * or the class will not compile.
	 */
	private final String defSelectDay;
	/**
	 * A single SimpleDateFormat is reused, and that class keeps internal state while formatting
	 * and parsing, so calls on it must not overlap across threads.
	 */
	private final SimpleDateFormat dateFormat;

	/**basic info data**/
	private BasicInfoData mBasicInfoData;
    private BasicInfoData mOriginalBaseInfoData;	//original data that preprae to compare if it's changed
	/**education data**/
    private EducationData mEducationData;
	private EducationData mOriginalEducationData;	//original data that preprae to compare if it's changed
	/**workexperience data**/
    private WorkExperienceData mExperienceData;
	private WorkExperienceData mOriginalExperienceData;	//original data that preprae to compare if it's changed
	/**Conditions data**/
    private JobConditionsData mConditionsData;
	private JobConditionsData mOriginalConditionsData	;	//original data that preprae to compare if it's changed
	/**language skill data**/
	private TalentData mLangSkillData;
    private TalentData mOriginalLangSkillData;		//original data that preprae to compare if it's changed
	/**autobiography data**/
    private AutobiographyData mAutobiographyData;
    private AutobiographyData mOriginalAutobiographyData;	//original data that preprae to compare if it's changed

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
	private BaseMenuType mCurrentExperienceYearType;

    private ArrayList<FileAttachmentData> mCollectionsData;
    private ArrayList<BaseMenuType> mCarTypes;

    private FileData mChooseFileData;
    private String mAttachName;
    private FileAttachmentData mClickedItemData;

	/**
	 * One flag per editable section, matching the six current and original data pairs declared
	 * above.
	 */
	private boolean basicInfoDataEdited;
	private boolean educationDataEdited;
	private boolean conditionDataEdited;
	private boolean languageSkillDataEdited;
    private boolean experienceDataEdited;
    private boolean autobiographyDataEdited;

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

    private BackSaveResumeListener backSaveListener;
    private View.OnClickListener basicHintShow;
	private TextWatcher personalContact;
	private View.OnClickListener personalOnclick;
	private View.OnClickListener marryOnclick;
	private View.OnClickListener educationOnclick;
	private TextWatcher languageSkillTextWatcher;
	private View.OnClickListener languageOnclick;
	private View.OnClickListener experienceOnclick;
	private View.OnClickListener autobiographyInsideOnclick;
	private View.OnClickListener autobiographyOnclick;
	private TextWatcher conditionTextWatcher;

	/**
	 * Set at declaration, so the list is empty rather than null before any step data is added.
	 */
	private ArrayList<ResumeStep> resumeStepArrayList = new ArrayList<>();

	/**
	 * One Gson instance is created per fragment and reused for every conversion instead of being
	 * built for each call.
	 */
	private Gson gson = new Gson();
	private String resumeGuid;
	private String updateName;
	private boolean hasSpecialCharInFileName;

    private ResumeTitleBar resumeTitleBar;

    private RTManager mRTManager;		//rich text editor manager
	private SpecialInfoCallback specialCallBack;
}
