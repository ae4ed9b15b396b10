package dorvovia.app1111.view.resume;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.CustomLib.utils.LogInfo;
import com.lorderel.CustomLib.view.CustomDialog.CustomDialogCallBack;
import com.lorderel.CustomLib.view.NumberProgressBar;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.JobData.AutobiographyData;
import com.lorderel.api.data.JobData.BaseResumeResult;
import com.lorderel.api.data.JobData.CollectResult;
import com.lorderel.api.data.JobData.EducationData;
import com.lorderel.api.data.JobData.FileAttachmentData;
import com.lorderel.api.data.JobData.HttpResultData;
import com.lorderel.api.data.JobData.JobConditionsData;
import com.lorderel.api.data.JobData.ResumeData;
import com.lorderel.api.data.JobData.ResumeStatusResult;
import com.lorderel.api.data.JobData.ResumeStep;
import com.lorderel.api.data.JobData.ResumeUpdateResult;
import com.lorderel.api.data.JobData.TalentData;
import com.lorderel.api.data.JobData.UserData;
import com.lorderel.api.data.JobData.WorkExperienceData;
import com.lorderel.api.data.JobPost.dataSet.UserDefaultSet;
import com.lorderel.function.connect.ConnectListener;
import com.lorderel.function.connect.ResultHttpData;
import com.google.gson.Gson;
import dorvovia.app1111.InterViewCallback.SalaryDialogListener;
import dorvovia.app1111.InterViewCallback.SearchCallback;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.resume.adapter.OnResumeOptionHandle;
import dorvovia.app1111.view.resume.data.BasicInfoData;
import dorvovia.app1111.view.resume.data.CopyData;
import dorvovia.app1111.view.resume.dataitem.CollectionItem;
import dorvovia.app1111.view.resume.dataitem.ResumeItemLayout;
import dorvovia.app1111.view.resume.dialog.CustomResumeDialog;
import dorvovia.app1111.view.resume.resumeOptions.EditAutobiographyFragment;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Shows one resume and lets each section be edited. All server replies arrive in onResult and are
 * told apart by the action code passed with each request.
 */
public class ResumeDetailFragment extends ResumeBaseFragment implements View.OnClickListener, CustomDialogCallBack, ConnectListener, SalaryDialogListener, SearchCallback, OnResumeOptionHandle {

   //view
   private Switch resumeSwitch;
   private LinearLayout resumeSwitchLayout;
   private LinearLayout itemResumefailed;
   private NumberProgressBar needWriteBar;
   private NumberProgressBar bonusBar;
   private TextView tvNeedWrite;
   private TextView tvBonus;
   private ResumeItemLayout tabItemCollections;
   private LinearLayout listCollections;
   private TextView inputMyname;
   private RelativeLayout itemBirthday;
   private LinearLayout itemBirthdayHint;
   private View newCollection;

   //data
   private UserData userData;
   private Gson gson=new Gson();
   private ArrayList<ResumeStep> resumeStepArrayList = new ArrayList<>();
   private DataManager mDatamanager;
   private ResumeData resumeData;
   private String resumeGuid;
   private String updateName;
   private FileAttachmentData mClickedItemData;
   private ArrayList<FileAttachmentData> mCollectionsData;
   private BasicInfoData mBasicInfoData;
   private BasicInfoData mOriginalBaseInfoData;
   private boolean basicInfoDataEdited;
   private EducationData mEducationData;
   private EducationData mOriginalEducationData;
   private boolean educationDataEdited;
   private boolean canSetBirthday;
   private JobConditionsData mConditionsData;
   private JobConditionsData mOriginalConditionsData;
   private boolean conditionDataEdited;
   private TalentData mLangSkillData;
   private TalentData mOriginalLangSkillData;
   private boolean languageSkillDataEdited;
   private WorkExperienceData mExperienceData;
   private WorkExperienceData mOriginalExperienceData;
   private boolean experienceDataEdited;
   private AutobiographyData mAutobiographyData;
   private AutobiographyData mOriginalAutobiographyData;
   private boolean autobiographyDataEdited;
   private int sumRequired;
   private boolean isInit;


   /**
    * Draws the attachment list from mCollectionsData. The list must be non-null before this is
    * called. Each row gets a delete action with confirmation and a tap action that opens or
    * downloads the file.
    */
   private void getCollectionsDataSuccessAndShow() {

      // The collections tab shows all or nothing: 100 when at least one file exists, 0 when the
      // list is empty. There is no partial value.
      if (mCollectionsData.size()>0) {
         tabItemCollections.setProgressBarBonus(100);
      } else {
         tabItemCollections.setProgressBarBonus(0);
      }

      // At most 11 attachments are allowed. At exactly 11 the add entry is hidden, and below that
      // it shows again, so it reappears after a delete.
      if (mCollectionsData.size() == 11) {
         newCollection.setVisibility(View.GONE);
      } else {
         newCollection.setVisibility(View.VISIBLE);
      }

      // The list is rebuilt from scratch on every call, so adds, deletes and uploads all call this
      // method again rather than patching single rows.
      listCollections.removeAllViews();
      for (int i = 0; i < mCollectionsData.size(); i++) {
         FileAttachmentData fileAttachmentData = mCollectionsData.get(i);
         CollectionItem collectionItem = new CollectionItem(getBaseActivity(), fileAttachmentData);

         collectionItem.getDeleteButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // mClickedItemData remembers which file the confirmed delete refers to. Case 20079
               // later removes exactly this object from mCollectionsData, so it must not be
               // reassigned while the request is in flight.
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
               // The stored download id is keyed by the file's original name. A value of -1 is
               // treated as "no download recorded", so the tap starts a download instead of
               // opening a file.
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
                  // When the recorded download no longer resolves to a path, the id is reset to
                  // -1. The next tap then downloads the file again instead of repeating this
                  // error.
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

      // Only replies with code 200 are handled. Any other reply is ignored here after the base
      // class has seen it.
      if((result != null)&&(result.getRtnCode() == 200))
      {
         switch (result.getAction())
         {
            case 20062: //履歷更名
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
               // The opened flag is copied from the switch's current checked state. The switch
               // therefore has to be toggled before the request is sent, and setSumStep does
               // exactly that.
               if (result.getRtnData() != null && result.getRtnCode() == 200){
                  resumeData.setResumeOpened(resumeSwitch.isChecked());
                  checkResumeData();
               }
               break;
            case 20064: //刪除履歷

               if (result.getRtnCode() == 200) {
                  sendFireBaseandGAEvent(getString(R.string.event_member_resume_delete_send), "click", false);
                  BaseResumeResult resultData = (BaseResumeResult) result.getRtnData();
                  Toast.makeText(getActivity(), resultData.getMessage(), Toast.LENGTH_SHORT).show();
                  gotoBack();
               } else if (result.getRtnCode() != -2) {
                  int rtnCode = result.getRtnCode();
                  showResultFailDialog(rtnCode);
               }
               break;
            // This is the first link of the loading chain. Each section is fetched only after the
            // previous one succeeds: basic info 20065, education 20067, conditions 20069,
            // experience 20071, language and skills 20073, autobiography 20075, files 20078. If
            // one step fails, the later sections are never requested.
            case 20065: //取得基本資料
               if(result!=null && result.getRtnCode()==200)
               {
                  // 取得資料
                  HttpResultData resultData = (HttpResultData)result.getRtnData();
                  // The basic info is parsed with Gson from the raw reply string, unlike the other
                  // sections, which are cast directly from getRtnData().
                  resultData.setResultStr(result.getRtnDataString());
                  resultData.setData(gson.fromJson(resultData.getResultStr(), BasicInfoData.class));
                  mBasicInfoData=(BasicInfoData)resultData.getData();
                  // The Original copy is taken right after loading and before any edit. It is the
                  // reference point for the matching edited flag.
                  mOriginalBaseInfoData = CopyData.getInstance().copyBasicInfo(mBasicInfoData);

                  getBasicInfoDataSuccessAndShow();
                  basicInfoDataEdited = false;
                  checkSaveButtonStatus(basicInfoDataEdited);
                  showProgressView(true);
                  ApiManager.getInstance().getResumeEducationData(20067, resumeGuid,
                      userData, ResumeDetailFragment.this);
               }
               break;

            case 20066: //更新基本資料
               if (result.getRtnCode() == 200) {

                  // A birthday can be set only until a non-empty one has been saved. After a save
                  // the birthday row is no longer clickable and the hint is shown.
                  if(!mBasicInfoData.getBirth().isEmpty()){
                     canSetBirthday=false;
                  }
                  itemBirthdayHint.setVisibility(View.VISIBLE);
                  itemBirthday.setClickable(false);
                  basicInfoDataEdited = false;
                  ResumeStatusResult resultData = (ResumeStatusResult)result.getRtnData();
                  dismissProgressView();

                  // Every successful section update returns the full step list and percentages.
                  // The list is replaced, not merged, and then both progress bars and the tabs are
                  // redrawn.
                  resumeStepArrayList.clear();
                  resumeStepArrayList.addAll(Arrays.asList(resultData.getResumeStep()));
                  // Integer.valueOf throws NumberFormatException if the server sends a percentage
                  // that is not a whole number.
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
                  // A null status here ends handling early. The edited flag has already been
                  // cleared, but the bars and the save button are left as they were.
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
                  AutobiographyData[] consultListData = (AutobiographyData[])result.getRtnData();
            // The template list is put into DataManager before navigating, so
            // EditAutobiographyFragment can read it under RESUME_MAGIC_LIST.
            mDatamanager.setData(DataManagerKey.RESUME_MAGIC_LIST, (AutobiographyData[])consultListData);
            gotoNextPage(new EditAutobiographyFragment());
               }
               break;


            // This is the last link of the loading chain. The progress view is dismissed and
            // isInit is set here whether or not the file list came back.
            case 20078: //履歷檔案
               if(result.getRtnCode()==200) {
                  mCollectionsData = (ArrayList<FileAttachmentData>)result.getRtnData();
                  getCollectionsDataSuccessAndShow();
               }
            dismissProgressView();
            isInit=true;
               break;


            case 20079: //刪除檔案
               dismissProgressView();
               if(result.getRtnCode()==200) {
            ResumeUpdateResult resultData = (ResumeUpdateResult) result.getRtnData();
                  //避免程式過不來
                  if(resultData==null){
                     showCustomDialog(getBaseActivity().getString(R.string.system_title), getBaseActivity().getString(R.string.delete_annex_fail), null);
                     break;
                  }
                  // rtnData successful
                  if (resultData.getStatus().equalsIgnoreCase("true")) {
                     // Removal matches mClickedItemData against the list, so it relies on the same
                     // object or an equal one still being in mCollectionsData.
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
                  showCustomDialog(getBaseActivity().getString(R.string.system_title), result.getRtnDataString(), null);	// rtnData failed
               }
               break;

            case 20105: //上傳檔案
               if (result.getRtnCode() == 200) {
                  FileAttachmentData[] uploadData = (FileAttachmentData[]) result.getRtnData();
                  // The upload is treated as failed when either the current list or the returned
                  // array is null. In that case the old list stays on screen.
                  if (mCollectionsData == null || uploadData == null) {
                     dismissProgressView();
                     showCustomDialog(getBaseActivity().getString(R.string.system_title), getBaseActivity().getString(R.string.upload_annex_fail), null);
                     return;
                  }
                  // The list is rebuilt from the returned array instead of adding to the old one.
                  // For example, 3 existing files and 1 upload only give 4 rows if the server
                  // returns all 4.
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
      if (result.getRtnCode() == 200) {
        CollectResult collectResult= (CollectResult) result.getRtnData();
        String message="";
        // A rename status of 0 means the new name is applied at once: it goes to the screen, the
        // basic info and the stored user data. A status of 1 means it is under review and nothing
        // local changes. Any other status shows the dialog with an empty message.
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
    // Both percentages arrive as strings and are parsed before they go to the bars. The text
    // labels use the raw strings with "%" added, for example "80" gives "80%".
    int sumReuqired=Integer.valueOf(resultData.getSumRequired());
    int sumOptional=Integer.valueOf(resultData.getSumOptional());
    needWriteBar.setProgress(sumReuqired, getResources().getColor(R.color.notOKforneedwrite),getResources().getColor(R.color.percentblue),getResources().getColor(R.color.transparent),false,true,20);
    bonusBar.setProgress(sumOptional,  getResources().getColor(R.color.notOKforbonus),getResources().getColor(R.color.percentyellow),getResources().getColor(R.color.transparent),false,true,20);
    tvNeedWrite.setText(resultData.getSumRequired()+"%");
    tvBonus.setText(resultData.getSumOptional()+"%");

    // The resume can only be opened when the required part is exactly "100". The comparison is on
    // the string, so a value such as "100.0" does not count.
    if(resultData.getSumRequired().equals("100")){
      resumeSwitch.setClickable(true);
      resumeSwitchLayout.setVisibility(View.VISIBLE);
      itemResumefailed.setVisibility(View.GONE);
    }else{
      // Only the change from complete to incomplete is acted on. When the failure row is already
      // showing, repeated calls do nothing, so no duplicate switch requests are sent.
      if(itemResumefailed.getVisibility()==View.GONE){
        resumeSwitchLayout.setVisibility(View.GONE);
        itemResumefailed.setVisibility(View.VISIBLE);
        resumeSwitch.setClickable(false);
        // A resume that drops below 100 percent required is switched off locally, and the server
        // is told through 20063. Case 20063 then copies the switch state into resumeData.
        if(resumeSwitch.isChecked()){
          resumeSwitch.setChecked(false);
          ApiManager.getInstance().updateResumeSwitch(20063,resumeData.getResumeGuid(),resumeSwitch.isChecked(),userData,this);
        }
      }
    }

  }

}
