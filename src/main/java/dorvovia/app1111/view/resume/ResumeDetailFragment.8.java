package dorvovia.app1111.view.resume;
import android.text.Html;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.CustomLib.view.CustomBottomSheet.CustomBottomSheet;
import com.lorderel.CustomLib.view.CustomDialog.CustomDialogCallBack;
import com.lorderel.api.data.JobData.EducationData;
import com.lorderel.api.data.JobData.JobConditionsData;
import com.lorderel.api.data.JobData.UserData;
import com.lorderel.api.data.JobPost.BaseMenuType;
import com.lorderel.api.data.JobPost.EducationInfo;
import com.lorderel.api.data.JobPost.ExtraExpInfo;
import com.lorderel.function.connect.ConnectListener;
import dorvovia.app1111.InterViewCallback.SalaryDialogListener;
import dorvovia.app1111.InterViewCallback.SearchCallback;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.view.resume.adapter.OnResumeOptionHandle;
import dorvovia.app1111.view.resume.data.BasicInfoData;
import dorvovia.app1111.view.resume.dataitem.EduSocietyItem;
import dorvovia.app1111.view.resume.dataitem.PersonaldataTabItem;
import dorvovia.app1111.view.resume.dataitem.ResumeItemLayout;
import dorvovia.app1111.view.resume.resumeOptions.EditEducationFragment;
import dorvovia.app1111.view.resume.resumeOptions.EditSocietyFragment;
import java.util.ArrayList;

/**
 * Resume detail screen with seven tabs. It fills the personal, education and recruit condition
 * tabs from mBasicInfoData, mEducationData and mConditionsData. Several render methods call
 * themselves again after an edit to rebuild their section.
 */
public class ResumeDetailFragment extends ResumeBaseFragment implements View.OnClickListener,
        CustomDialogCallBack, ConnectListener, SalaryDialogListener, SearchCallback, OnResumeOptionHandle {
    private View view;
    private ResumeItemLayout tabItemPersonalData;
    private ResumeItemLayout tabItemEducation;
    private ResumeItemLayout tabItemRecruitCondition;
    private ResumeItemLayout tabItemWorkExperience;
    private ResumeItemLayout tabItemLanguage;
    private ResumeItemLayout tabItemAutobiography;
    private ResumeItemLayout tabItemCollections;
    private View viewPersonalData;
    private View viewEducation;
    private View viewRecruitCondition;
    private View viewWorkExperience;
    private View viewLanguage;
    private View viewAutobiography;
    private View viewCollections;
    private UserData userData;

    private PersonaldataTabItem itemBaseData;
    private TextView inputMyname;
    private TextView inputMysex;
    private TextView inputMyBirthday;
    private TextView inputSoldierStatus;
    private EditText inputHeight;
    private EditText inputWeight;
    private TextView inputOtherStatus;
    private RelativeLayout itemRetiredday;
    private TextView inputRetiredday;
    private PersonaldataTabItem itemContact;
    private EditText inputCellphone;
    private EditText inputLocalcallsArea;
    private EditText inputLocalcallsNumber;
    private EditText inputContacttime;
    private ImageView phoneCaveat;
    private TextView contactCellText;
    private ImageView mailCaveat;
    private TextView emailText;
    private EditText inputEmail;
    private TextView inputArea;
    private EditText inputAddress;
    private EditText inputContactOther;
    private TextView inputDriver;
    private TextView inputCar;
    private PersonaldataTabItem itemEducation;
    private RelativeLayout newEducation;
    private RelativeLayout newSociety;
    private LinearLayout listEducation;
    private LinearLayout listSociety;
    private CheckBox checkInternship;
    private RelativeLayout itemInternship;
    private LinearLayout layoutInternship;
    private TextView inputInternshiptime;
    private RelativeLayout itemBirthday;
    private LinearLayout itemBirthdayHint;
    private TextWatcher conditionTextWatcher;
    private boolean canSetBirthday;

    private TextView inputWorkkind;
    private TextView inputRecruitjobkind;
    private EditText inputRecruitname;
    private EditText inputJobdescription;

    private TextView countJobName;
    private TextView countJobDes;
    private TextView inputSalaryhope;
    private LinearLayout itemSalaryRange;
    private TextView inputSalarylowest;
    private TextView inputSalaryhighest;
    private TextView inputWorkspace;
    private TextView inputIndustrykind;
    private TextView inputWorktime;
    private TextView inputVacation;
    private CheckBox checkDispatch;

    private DataManager mDatamanager;
    private BasicInfoData mBasicInfoData;
    private boolean educationDataEdited;
    private EducationData mEducationData;
    private int educationTab;
    private int clickEduPosition;
    private ArrayList<BaseMenuType> mInternShipTypes;
    private JobConditionsData mConditionsData;

    private ArrayList<BaseMenuType> disabledTypes;

    /**
     * Index 0 to 6 selects one tab and shows only its page. Any other index deselects every tab
     * and hides all seven pages. Each tab needs both setSelected and setItemPressed so the two
     * states stay in step.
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
                // The birthday picker opens only if the stored birthday is an empty, non-null
                // string, or if the picker was enabled before. The flag is never cleared, so a
                // birthday chosen in the picker can still be changed on later refreshes. A null
                // birthday does not enable it on its own.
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
                // Military codes 8 and 16 show the retire date row and its divider personal_line5
                // together. The retire date text is set below even while the row is hidden.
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
                // Name, a nonzero sex and a birthday are all required. This only ever sets true,
                // so an earlier true mark stays after a field is emptied.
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
            // Once the mobile number is confirmed, the field is locked. The unconfirmed branch
            // does not re-enable it, so it stays locked for the life of this view.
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
        // If any of the three phone views is null, the phone part counts as done. Otherwise one of
        // mobile, area code or number must be filled.
        boolean contactFinished = inputCellphone == null || inputLocalcallsNumber == null || inputLocalcallsArea == null
                || !inputCellphone.getText().toString().isEmpty() || !inputLocalcallsArea.getText().toString().isEmpty() || !inputLocalcallsNumber.getText().toString().isEmpty();
        // Contact time and email are both required, plus either area or address. Example: mobile
        // set, time set, email set, address empty, area set gives done.
        contactFinished = !inputContacttime.getText().toString().isEmpty() && contactFinished;
        contactFinished = !inputEmail.getText().toString().isEmpty() && contactFinished;
        contactFinished = (!inputArea.getText().toString().isEmpty() || !inputAddress.getText().toString().isEmpty()) && contactFinished;
        itemContact.setNeedWriteSuccess(contactFinished);
    }

    //身心障礙者／原住民／新移民／僑生
    private String checkCharacter() {
        // getCharacter() must be comma-separated integers. Each entry goes through parseInt, which
        // throws NumberFormatException on any non-numeric or empty entry.
        String CharacterBack = "";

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
        // A 0 anywhere overrides every other code. Example: "0,8" gives "無", not "身心障礙者".
        if (KeyIndex != -1) {
            b8 = false;
            b32 = false;
            b1024 = false;
            b4096 = false;
        } else {
            // Only codes 8, 32, 1024 and 4096 are shown, and unknown codes are ignored. Output
            // order is fixed regardless of input order: "1024,8" gives "身心障礙者,新移民".
            b8 = CharacterList.indexOf(Integer.valueOf(8)) != -1;//身心障礙者
            b32 = CharacterList.indexOf(Integer.valueOf(32)) != -1;//原住民
            b1024 = CharacterList.indexOf(Integer.valueOf(1024)) != -1;//新移民
            b4096 = CharacterList.indexOf(Integer.valueOf(4096)) != -1;//僑生
        }

        if (!b8 && !b32 && !b1024 && !b4096) {
            CharacterBack = "無";
        } else {
            if (b8) {
                // disabledTypes is filled only when code 8 is present.
                getSelectMenuTypeList(mBasicInfoData.getDisabledType(), disabledTypes);
                CharacterBack = CharacterBack + "身心障礙者";
            }

            if (b32) {
                // A comma is added only when a label already precedes, so there is no leading
                // comma.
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
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) newEducation.getLayoutParams();
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) newSociety.getLayoutParams();
        // 100dp is converted to pixels for the empty-state add button. For example, it is 300px at
        // a density of 3.0.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getBaseActivity().getResources().getDisplayMetrics());
        ArrayList<EducationInfo> list = new ArrayList<>();
        ArrayList<ExtraExpInfo> socialList = new ArrayList<>();

        if (mEducationData != null && mEducationData.getDetailEducation() != null) {
            list = mEducationData.getDetailEducation();
        }

        if (mEducationData != null && mEducationData.getDetailExtraExp() != null) {
            socialList = mEducationData.getDetailExtraExp();
        }

        // At most 3 education entries can be added. INVISIBLE hides the add button but keeps its
        // space. With none, it becomes a 100dp framed placeholder. Otherwise it wraps content on
        // white.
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

        // The list is cleared before rebuilding, because delete and internship edits call this
        // method again and would otherwise duplicate rows.
        listEducation.removeAllViews();
        boolean checkInternShow = false;
        for (int i = 0; i < list.size(); i++) {
            final EducationInfo educationInfo = list.get(i);
            // Only an education entry with code 4 makes the internship option available.
            if (educationInfo.getEducation() == 4) {
                checkInternShow = true;
            }
            View view = new EduSocietyItem(getBaseActivity(), i, educationInfo, null);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tapped position and entry are handed to the edit page through
                    // clickEduPosition and DataManager.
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
                    // list is the same object as getDetailEducation(), so removing here and
                    // re-rendering redraws the section without the entry.
                    mEducationData.getDetailEducation().remove(educationInfo);
                    getEducationDataSuccessAndShow();
                }
            });

            listEducation.addView(view);
        }



        //實習時間
        inputInternshiptime.setText(mEducationData.getPracticeN());

        int internShipShow = View.GONE;

        //判斷有沒有實習時間
        if (checkInternShow) {
            // An empty practice value or "0" means no internship. A null value leaves the checkbox
            // as it was.
            if (mEducationData.getPractice() != null) {
                if (mEducationData.getPractice().isEmpty() || mEducationData.getPractice().equals("0")) {
                    checkInternship.setChecked(false);
                } else {
                    checkInternship.setChecked(true);
                }
            }

            // internShipShow is always GONE, so the checkbox shows only on educationTab 0. The
            // internship layout follows the checkbox only while it is checked. Otherwise its
            // visibility is left unchanged.
            checkInternship.setVisibility(educationTab == 0 ? View.VISIBLE : internShipShow);
            if(checkInternship.isChecked()){
                layoutInternship.setVisibility(checkInternship.getVisibility());
            }
        } else {
            // Without a code-4 education, the practice fields are cleared so no internship
            // selection is kept.
            checkInternship.setChecked(false);
            checkInternship.setVisibility(View.GONE);
            layoutInternship.setVisibility(View.GONE);
            mEducationData.setPractice("");
            mEducationData.setPracticeN("");
        }


        // This listener is set again on every render, replacing the previous one.
        itemInternship.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<BaseMenuType> selects = new ArrayList<>();
                //判斷有無已經選擇的選項
                String[] no = mEducationData.getPractice().split(",");
                // Practice is stored as comma-separated numbers and matched to mInternShipTypes by
                // getNo(). Unknown numbers are skipped, and an empty first entry means nothing is
                // selected. Example: "2,5" preselects the types numbered 2 and 5 if both exist.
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
                        // With a null selection list the data is left unchanged, but the sheet is
                        // still dismissed.
                        if (bottomSheetCheckBoxAdapter.getDes() != null) {
                            ArrayList<BaseMenuType> des = bottomSheetCheckBoxAdapter.getDes();

                            // Numbers and display names are saved together so getPractice() and
                            // getPracticeN() stay matched.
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
                    // Tapping a society row marks the data edited before any change is made,
                    // unlike tapping an education row.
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

                    // The entry is removed from getDetailExtraExp(), the same list as socialList,
                    // and the section is rebuilt.
                    mEducationData.getDetailExtraExp().remove(extraExpInfo);
                    getEducationDataSuccessAndShow();
                }
            });

            listSociety.addView(view);
        }
        checkEducationDataNeedWrite();
    }


    private void checkEducationDataNeedWrite() {
        boolean educationFinished = true;
        // Missing data or a missing list counts as finished. Only a present but empty list marks
        // education as still needed.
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
        // Listeners are added, not replaced, so each call of this method adds another pair to each
        // field. The job name is capped at 50 characters, with its count shown in countJobName.
        inputRecruitname.addTextChangedListener(new MaxTextLengthWatcher(50, countJobName));
        inputRecruitname.addTextChangedListener(conditionTextWatcher);
        //訓練職缺name字數
        countJobName.setText(String.valueOf(mConditionsData.getPosition0().length()));

        //訓練職缺(職務類別)
        inputRecruitjobkind.setText(mConditionsData.getDutyN());

        //工作內容
        inputJobdescription.setText(mConditionsData.getPosition0_des());
        // The job description is capped at 500 characters, with its count shown in countJobDes.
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



        // A non-empty edit number switches to the recruit condition tab once. Clearing the key to
        // "" stops later renders from switching again, and tab 2 is recorded under
        // SAVE_DETAIL_TABTAG.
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

        // Salary types 16 and 0 hide the range row and its divider together. The hidden range
        // fields keep whatever text they held before.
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

}
