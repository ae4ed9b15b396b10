package dorvovia.app1111.view.resume;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.CustomLib.view.CustomBottomSheet.CustomBottomSheet;
import com.lorderel.CustomLib.view.CustomDialog.CustomAlertDialogNew;
import com.lorderel.CustomLib.view.CustomDialog.CustomDialogCallBack;
import com.lorderel.CustomLib.view.MultiPicker.DateData;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.JobData.FileAttachmentData;
import com.lorderel.api.data.JobData.FileData;
import com.lorderel.api.data.JobData.JobConditionsData;
import com.lorderel.api.data.JobData.ResumeData;
import com.lorderel.api.data.JobData.ResumeStep;
import com.lorderel.api.data.JobData.TalentData;
import com.lorderel.api.data.JobData.UserData;
import com.lorderel.api.data.JobPost.BaseMenuType;
import com.lorderel.api.data.JobPost.BaseOptionType;
import com.lorderel.function.connect.ConnectListener;
import dorvovia.app1111.InterViewCallback.SalaryDialogListener;
import dorvovia.app1111.InterViewCallback.SearchCallback;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.CustomView.CustomDatePicker;
import dorvovia.app1111.view.resume.adapter.OnResumeOptionHandle;
import dorvovia.app1111.view.resume.data.BasicInfoData;
import dorvovia.app1111.view.resume.dataitem.ResumeItemLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Edits collected here are marked per section by the three edited flags, and every edit also calls
 * checkSaveButtonStatus(true).
 */
public class ResumeDetailFragment extends ResumeBaseFragment implements View.OnClickListener, CustomDialogCallBack, ConnectListener, SalaryDialogListener, SearchCallback, OnResumeOptionHandle {

    private View view;

    private TalentData mLangSkillData;
    private BasicInfoData mBasicInfoData;
    private JobConditionsData mConditionsData;
    private UserData userData;
    private DataManager mDatamanager;
    private ResumeData resumeData;
    private FileAttachmentData mClickedItemData;
    private ArrayList<FileAttachmentData> mCollectionsData;
    private String resumeGuid;
    private String mAttachName;
    private FileData mChooseFileData;

    private ResumeItemLayout tabItemPersonalData;
    private ResumeItemLayout tabItemEducation;
    private ResumeItemLayout tabItemRecruitCondition;
    private ResumeItemLayout tabItemWorkExperience;
    private ResumeItemLayout tabItemLanguage;
    private ResumeItemLayout tabItemAutobiography;
    private ResumeItemLayout tabItemCollections;

    private TextView inputArea;
    private EditText inputLocalcallsArea;
    private EditText inputLocalcallsNumber;

    private TextView inputSelectworkDay;
    private TextView inputWorkspace;
    private TextView inputIndustrykind;
    private TextView inputRecruitjobkind;
    private TextView inputLicense;
    private TextView inputComputer;

    /**
     * Each flag is only ever set to true in this file, once for each edit to its section.
     */
    private boolean basicInfoDataEdited;
    private boolean conditionDataEdited;
    private boolean languageSkillDataEdited;

    private ArrayList<ResumeStep> resumeStepArrayList = new ArrayList<>();

    /**
     * Steps 1 to 3 feed both the required and bonus bars. Steps 4 to 6 feed only the bonus bar.
     * Other step numbers are ignored.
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

        // The collections tab has no server step. It shows 100 with at least one attachment and 0
        // otherwise.
        if (mCollectionsData != null && mCollectionsData.size() > 0) {
            tabItemCollections.setProgressBarBonus(100);
        } else {
            tabItemCollections.setProgressBarBonus(0);
        }
    }

    private void setupTelPhone(String localcalls) {
        if (TextUtils.isEmpty(localcalls)) {
            inputLocalcallsArea.setText("");
            inputLocalcallsNumber.setText("");
        } else {
            // Expects "(area)number". For example, "(02)12345678" gives area "02" and number
            // "12345678". Text before "(" is dropped. A missing ")", or one before "(", clears
            // both fields.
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
                // The city keeps only the first item's number, or -1 when nothing is chosen.
                mBasicInfoData.setCity(items != null && items.size() > 0 ? items.get(0).getNo() : -1);
                mBasicInfoData.setCityN(cityName);
                basicInfoDataEdited = true;
                checkSaveButtonStatus(true);
                inputArea.setText(mBasicInfoData.getCityN());
                break;
            case 2:
                // The keys below join the chosen numbers with commas, for example 5 and 7 give
                // "5,7". They call items.size() directly, so items must not be null here.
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
                // An empty computer-skill choice stores the "choose" text itself as the name, not
                // just as the shown label.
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
                // The certificate case does the same: an empty choice stores the "choose" text as
                // the name.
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
     * Turns a comma list of numbers into the matching menu entries, in list order. For example,
     * "3,1" gives the entries numbered 3 then 1. Unknown numbers are skipped and a repeated number
     * repeats its entry. "" splits to [""], so it yields an empty list. A non-numeric part throws
     * NumberFormatException.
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
     * Changes the passed list in place, so the same list must not be passed twice or the admission
     * prefix is added again. The prefix loop runs before the two inserts, so "anytime" (number 0,
     * first) and "expected" (number 1, last) stay unprefixed. n entries become n + 2.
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
        // Calendar.MONTH is 0-based, so 1 is added to get the month written in these yyyy/MM/dd
        // strings. Unpadded values such as "/3/5" still parse.
        int today_month = calendar.get(Calendar.MONTH) + 1;
        int today_day = calendar.get(Calendar.DAY_OF_MONTH);

        String start = "1970/01/01";
        String end = "2100/12/01";
        // key 2 allows today through December 31 three years ahead. key 0 allows 1919/01/01
        // through today. Key 1 and any other key fall back to 1970/01/01 through 2100/12/01.
        if (key == 2) {
            start = today_year + "/" + today_month + "/" + today_day;
            end = (today_year + 3) + "/12/31";
        } else if (key == 0) {
            start = "1919/01/01";
            end = today_year + "/" + today_month + "/" + today_day;
        }

        // A null or empty date opens the picker on today.
        if (date.isEmpty()) {
            date = today_year + "/" + today_month + "/" + today_day;
        }

        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");
        // Parsing uses the raw offset of the default zone, and the raw offset leaves out daylight
        // saving. For example, a +8 hour zone parses in "GMT+08:00".
        df.setTimeZone(TimeZone.getTimeZone(getCurrentTimeZone()));
        try {
            Date select = df.parse(date);
            // The parsed selection is moved back one month before it reaches the picker, while
            // start and end are not. For example, "2020/03/15" becomes 2020/02/15. Date.setMonth
            // normalizes, so a January date rolls back to December of the year before.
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

    public String getCurrentTimeZone() {
        TimeZone tz = TimeZone.getDefault();
        return createGmtOffsetString(true, true, tz.getRawOffset());
    }

    /**
     * Builds "GMT±hh:mm" from a millisecond offset, dropping seconds. For example, 28800000 gives
     * 480 minutes and "GMT+08:00", and -16200000 gives "GMT-04:30". Capacity 9 fits the full form.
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
     * Left-pads with zeros up to count digits. A value wider than count is kept whole, not cut.
     */
    private void appendNumber(StringBuilder builder, int count, int value) {
        String string = Integer.toString(value);
        for (int i = 0; i < count - string.length(); i++) {
            builder.append('0');
        }
        builder.append(string);
    }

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

    private void clickDownloadFileAction(FileAttachmentData itemData) {
        // The item is kept in a field so it outlives this call while the permission request with
        // code 9 is pending.
        mClickedItemData = itemData;

        if (checkWriteExternalPermission()) {
            Utils.getUtils(getBaseActivity()).downloadFileAction(getBaseActivity(), mClickedItemData, false);
        } else {
            requestWriteExternalStoragePermission(view, 9);
        }
    }

    /**
     * The file is stored even when null, because the upload in the name dialog reads
     * mChooseFileData rather than its own parameter.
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
            // The extension is upper-cased before matching, so "photo.Jpg" passes. Any type not
            // listed is rejected.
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
                    // 8388608 bytes is 8 × 1024 × 1024, and exactly that size passes. For example,
                    // 9437184 bytes is rejected with "9.0 MB)".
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
        // The extension comes from the chosen file's original name and is sent with the upload.
        // The typed name replaces only the base name.
        final String extension = Utils.getFileExtension(file.getName(), false);

        CustomAlertDialogNew.newInstance(getBaseActivity(), getBaseActivity().getString(R.string.file_name), getBaseActivity().getString(R.string.file_name_nosymbols), true, new CustomDialogCallBack() {
            @Override
            public void dataCallBack() {
            }

            @Override
            public void dataCallBack(String data) {
                // A name that fails checkNameOK uploads nothing. The keyboard is hidden in both
                // cases.
                if (Utils.checkNameOK(data)) {
                    String mPassword = String.valueOf(mDatamanager.getData(SharedPreferencesKey.PASSWORD, true));
                    mAttachName = data;

                    showCustomProgressView(true);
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
        // The prompt is pre-filled from the resumeData field, not from the parameter. An empty
        // entry sends no rename request.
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
                        // Deletion runs only from the confirm callback of the dialog.
                        ApiManager.getInstance().deleteResume(20064,
                                resumeGuid, userData, ResumeDetailFragment.this);
                    }
                });
    }

    private void showSaveDialog(DialogInterface.OnClickListener listener) {
        // isback is false here, so saving from this dialog never leaves the screen.
        backSaveDialog(listener, false);
    }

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
                        // The data is saved first. Leaving the screen happens only when isback is
                        // set and isNoExp() is false.
                        saveData(true);
                        if (isback && !isNoExp()) {
                            gotoBack();
                        }
                    }
                }, getBaseActivity().getString(R.string.resume_tips_give_up_edit));
    }
}
