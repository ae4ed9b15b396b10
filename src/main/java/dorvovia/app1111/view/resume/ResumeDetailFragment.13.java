package dorvovia.app1111.view.resume;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.CustomLib.view.CustomDialog.CustomDialogCallBack;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.JobData.AutobiographyData;
import com.lorderel.api.data.JobData.EducationData;
import com.lorderel.api.data.JobData.JobConditionsData;
import com.lorderel.api.data.JobData.TalentData;
import com.lorderel.api.data.JobData.UserData;
import com.lorderel.api.data.JobData.WorkExperienceData;
import com.lorderel.api.data.JobPost.BaseMenuType;
import com.lorderel.api.data.JobPost.DialectInfo;
import com.lorderel.api.data.JobPost.LanguageInfo;
import com.lorderel.function.connect.ConnectListener;
import dorvovia.app1111.InterViewCallback.SalaryDialogListener;
import dorvovia.app1111.InterViewCallback.SearchCallback;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.resume.adapter.OnResumeOptionHandle;
import dorvovia.app1111.view.resume.data.BasicInfoData;
import java.util.ArrayList;

public class ResumeDetailFragment extends ResumeBaseFragment implements View.OnClickListener, CustomDialogCallBack, ConnectListener, SalaryDialogListener, SearchCallback, OnResumeOptionHandle {

    CustomDialogCallBack customDialogCallBack;

    SalaryDialogListener salaryDialogListener;

    private EditText inputAddress;

    private EditText inputCellphone;

    private EditText inputContactOther;

    private EditText inputContacttime;

    private EditText inputEmail;

    private EditText inputHeight;

    private EditText inputJobdescription;

    private EditText inputLocalcallsArea;

    private EditText inputLocalcallsNumber;

    private TextView inputOtherlicense;

    private TextView inputOtherskill;

    private EditText inputRecruitname;

    private EditText inputWeight;

    private TextView inputWorkyear;

    private View layoutWorkyear;

    private LinearLayout listExperience;

    private ArrayList<BaseMenuType> mExperienceYearTypes;

    private View view;

    private BasicInfoData mBasicInfoData;

    private EducationData mEducationData;

    private AutobiographyData mAutobiographyData;

    private WorkExperienceData mExperienceData;

    private TalentData mLangSkillData;

    private JobConditionsData mConditionsData;

    private DataManager mDatamanager;

    private String resumeGuid;

    private UserData userData;

    private int nexTag = 0;

    private Button mSaveButton;


    /**
     * Saves the tab stored under SAVE_DETAIL_TABTAG (0 to 6). If isPupOpState is true, it then
     * moves to nexTag unless there is no work experience.
     */
    private void saveData(boolean isPupOpState){

        if (mDatamanager.getData(DataManagerKey.SAVE_DETAIL_TABTAG) != null) {
            // A non-Integer value under the tab tag is treated as tab 0, so it saves the basic
            // info.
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
                            // Non-numeric height or weight makes Integer.valueOf throw. The catch
                            // below then skips the rest of this tab, including the API send, and
                            // no message is shown.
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
                            // The check runs on the untrimmed text, and only the saved value is
                            // trimmed.
                            mBasicInfoData.setEmail(inputEmail.getText().toString().trim());
                        }else{
                            showBaseSnackBar(getBaseActivity().getString(R.string.input_true_email), R.drawable.icon_view_22_warning);
                            // An invalid email returns from the whole method. HOME_MATCH_RESUME is
                            // kept and the tab does not change.
                            return;
                        }

                        ///方便聯絡時間:
                        mBasicInfoData.setTimeCall(inputContacttime.getText().toString());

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

                    if (checkConditionDataCanSave()){
                        mConditionsData.setPosition0(inputRecruitname.getText().toString());
                        mConditionsData.setPosition0_des(inputJobdescription.getText().toString());
                        ApiManager.getInstance().sendResumeJobConditionsData(20070, mConditionsData, resumeGuid, userData, this);
                    } else{
                        // When the condition data can't be saved, nothing is sent and any progress
                        // view is closed.
                        dismissProgressView();
                    }

                    break;

                case 3:
                    /*
                    * 無工作經驗時不送API，並停用儲存按鈕
                    * */
                    if (!isNoExp()) {
                        ApiManager.getInstance().sendResumeWorkExperienceData(20072, mExperienceData, resumeGuid, userData, this);
                    }else {
                        // With no work experience, nothing is sent and the save button is
                        // disabled.
                        checkSaveButtonStatus(false);
                        dismissProgressView();
                    }

                    break;

                case 4:

                    checkLanguageData();

                    ApiManager.getInstance().sendResumeLanguageAndSkillsSummaryData(20074,mLangSkillData,resumeGuid,userData,this);
                    break;
                case 5:
                    ApiManager.getInstance().sendResumeAutobiographyData(20076,mAutobiographyData,resumeGuid,userData,this);
                    break;

                case 6:
                    dismissProgressView();
                    break;

                default:
                    break;

            }
        }

        // This runs after every call that gets past the email check, even when no tab tag is
        // stored.
        mDatamanager.removeData(DataManagerKey.HOME_MATCH_RESUME);
        //有經驗時，換到下一個tab
        if(isPupOpState && !isNoExp()){
            mDatamanager.setData(DataManagerKey.SAVE_DETAIL_TABTAG,nexTag);

            changeTab(nexTag);
        }
    }

    /**
     * Returns true when the work-year field shows the first menu entry or "please choose". Before
     * returning, it sets the matching error text on the view.
     */
    private boolean isNoExp() {

        /*
        * 工作經驗到無工作經驗之檢查
        * */

        boolean isNoExp = false;

        // When no experience rows exist, this returns false at once, which counts as having
        // experience.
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

        return changeViewStatus(
                isNoExp,
                layoutWorkyear,
                (TextView) view.findViewById(R.id.title_workyear),
                inputWorkyear,
                view.findViewById(R.id.workyear_line1),
                experienceYearTitleError);
    }


    /**
     * Removes language and dialect rows with a zero code or empty name, in place. It then copies
     * the other-skill and license text into mLangSkillData.
     */
    private void checkLanguageData() {
        ArrayList<LanguageInfo> langArray = mLangSkillData.gettDetail1Lang();

        int langNum = 0;
        while (langNum < langArray.size()) {
            LanguageInfo language = langArray.get(langNum);

            if (language.getLang() == 0 || language.getLangN().isEmpty()) {
                // The decrement undoes the increment below, so the element that shifts into this
                // slot is checked too. For example, removing index 1 of [a,b,c] moves c to index
                // 1, which is checked next.
                langArray.remove(language);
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
        // These cached resume sections are cleared before leaving, so they are not reused the next
        // time this screen is opened.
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
     * Removes the key only if it holds a value.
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

        // Disabling makes the button unclickable and also switches it to the gray, unclickable
        // look.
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
