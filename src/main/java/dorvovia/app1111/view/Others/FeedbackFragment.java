/*
 * Collects a feedback form with name, email, phone, subject and body, plus an image attachment,
 * and submits it in two steps. Confirm checks each field for emptiness, then uploads the
 * attachment under tag 20141. Only when that upload reports success does onResult send the form
 * text with the returned server file name under tag 20007; a successful answer to that leaves the
 * page. The attachment reaches this screen through the shared DataManager: onResume takes a
 * FileData stored under UPLOAD_FILE_DATA, checks its type and size, and opens a dialog to name it.
 * The dialog's callback records mFileName and mExtension and swaps the upload row for a preview
 * row.
 */
package dorvovia.app1111.view.Others;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.JobData.FeedBackUploadData;
import com.lorderel.api.data.JobData.FeedbackResultData;
import com.lorderel.api.data.JobData.FileData;
import com.lorderel.api.data.JobData.UserData;
import com.lorderel.function.connect.ResultHttpData;

import dorvovia.app1111.InterViewCallback.FeedBackEditCallBack;
import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.Others.FeedBackDialog.FeedbackAlertDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FeedbackFragment extends JobBaseFragment {
    private TextView mTxtCount;
    private EditText mEditName, mEditEmail, mEditPhone, mEditTheme, mEditContent;
    /**
     * Latest length of the body text, refreshed by the text watcher and shown in mTxtCount.
     */
    private int count;
    private ImageView mDataimage;
    private TextView mDataText;
    private RelativeLayout mDataLayout;
    private LinearLayout mUploadLayout;
    /**
     * The attachment accepted by isChooseFileOK; cleared by selectDataDelete, and it must be
     * non-null for setDataUpload to send anything.
     */
    private FileData mChooseFileData;
    /**
     * The naming dialog; its callback returns early while this is still null.
     */
    private FeedbackAlertDialog dialog;
    private DataManager mDatamanager;
    /**
     * Set only in the naming dialog's callback; both must be non-empty for confirm to start an
     * upload.
     */
    private String mFileName,mExtension;
    /**
     * Each field has a collapsed row (the ...Layout fields) and an entry row (the mEnter...
     * fields); tapping the collapsed row hides it and shows the entry row.
     */
    private LinearLayout mNameLayout,mEmailLayout,mPhoneLayout,mThemeLayout,mEnterName,mEnterEmail,mEnterPhone,mEnterTheme;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched in onCreate because both onResume and onDestroy read it, and onCreate runs
        // before either.
        mDatamanager = DataManager.getInstance(getBaseActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = setMenu(inflater.inflate(R.layout.feed_fragment, container, false), container, inflater);
        NestedScrollView nestedScrollView = view.findViewById(R.id.nested_scroll_view);
        nestedScrollView.setOnScrollChangeListener(onScrollChangeListener);

        mNameLayout = view.findViewById(R.id.name_layout);
        mNameLayout.setOnClickListener(onClickListener);
        mEnterName = view.findViewById(R.id.name_enter);
        mEditName = view.findViewById(R.id.edit_name);

        mEmailLayout = view.findViewById(R.id.email_layout);
        mEmailLayout.setOnClickListener(onClickListener);
        mEnterEmail = view.findViewById(R.id.email_enter);
        mEditEmail = view.findViewById(R.id.edit_email);

        mPhoneLayout = view.findViewById(R.id.cellphone_layout);
        mPhoneLayout.setOnClickListener(onClickListener);
        mEnterPhone = view.findViewById(R.id.cellphone_enter);
        mEditPhone = view.findViewById(R.id.edit_cellphone);

        // When getUserData returns a user, name, email and phone are prefilled and their entry
        // rows shown straight away instead of the collapsed rows.
        UserData userData = getUserData();
        if (userData != null) {
            mEditName.setText(userData.getName());
            mEditEmail.setText(userData.getEmail());
            mEditPhone.setText(userData.getMobilePhone());

            mNameLayout.setVisibility(View.GONE);
            mEnterName.setVisibility(View.VISIBLE);

            mEmailLayout.setVisibility(View.GONE);
            mEnterEmail.setVisibility(View.VISIBLE);

            mPhoneLayout.setVisibility(View.GONE);
            mEnterPhone.setVisibility(View.VISIBLE);
        }

        mThemeLayout = view.findViewById(R.id.theme_layout);
        mThemeLayout.setOnClickListener(onClickListener);
        mEnterTheme = view.findViewById(R.id.theme_enter);
        mEditTheme = view.findViewById(R.id.edit_theme);


        mEditContent = view.findViewById(R.id.edit_content);
        mEditContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the whole current text, so a paste of 30 characters into an empty box
                // shows 30; mTxtCount is assigned below, before any typing can fire this.
                count = mEditContent.getText().length();
                mTxtCount.setText(String.valueOf(count));
            }
        });
        mTxtCount = view.findViewById(R.id.txt_count);

        mUploadLayout = view.findViewById(R.id.layout_upload);
        mUploadLayout.setOnClickListener(onClickListener);

        TextView txt_device_model = view.findViewById(R.id.txt_device_model);
        txt_device_model.setText(Build.MODEL);

        TextView txt_device_version = view.findViewById(R.id.txt_device_version);
        txt_device_version.setText(Build.VERSION.RELEASE);

        TextView txt_app_version = view.findViewById(R.id.txt_app_version);
        // The same version text is sent with the form in onResult, so both places must change
        // together.
        txt_app_version.setText(String.format(getString(R.string.job_version), "5.0.4.5", Integer.valueOf(166)));
        Button btn = view.findViewById(R.id.btn_confirm);
        btn.setOnClickListener(onClickListener);

        mDataLayout = view.findViewById(R.id.feed_back_data_layout);
        ImageView mDataDelete = view.findViewById(R.id.feed_back_del_data);
        mDataimage = view.findViewById(R.id.feed_back_data_img);
        mDataText = view.findViewById(R.id.feed_back_data_text);
        // The delete icon drops the attachment and brings the upload row back.
        mDataDelete.setOnClickListener(v -> selectDataDelete());
        return view;
    }

    /**
     * Requests focus and asks for the soft keyboard only when the field is not already focused;
     * SHOW_IMPLICIT lets the system decline to show it.
     */
    private void checkFocus(EditText editText){
        if(!editText.hasFocus()){
            editText.requestFocus();
            InputMethodManager inputMethodManager = (InputMethodManager) getBaseActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(editText,InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout_upload:
                    // With the storage permission the file chooser opens directly; otherwise the
                    // inherited openPhotoSelectionPageHandle runs instead.
                    boolean isHasPermission = FeedbackFragment.this.checkWriteExternalPermission();
                    if (isHasPermission) {
                        Utils.getUtils(getBaseActivity()).openFileChooser(getBaseActivity());
                    } else {
                        FeedbackFragment.this.openPhotoSelectionPageHandle();
                    }
                    break;
                case R.id.btn_confirm:
                    // Fields are checked in screen order, and the first empty one shows its
                    // warning and stops the submit; text made only of spaces has a non-zero length
                    // and passes.
                    if (mEditName.getText().length() == 0){
                        showBaseSnackBar(getBaseActivity().getResources().getString(R.string.please_input_name)
                                , R.drawable.icon_view_22_warning);
                        return;
                    }
                    if (mEditEmail.getText().length() == 0){
                        showBaseSnackBar(getBaseActivity().getResources().getString(R.string.please_input_email)
                                , R.drawable.icon_view_22_warning);
                        return;
                    }
                    if (mEditPhone.getText().length() == 0){
                        showBaseSnackBar(getBaseActivity().getResources().getString(R.string.please_input_phone_number)
                                , R.drawable.icon_view_22_warning);
                        return;
                    }
                    if (mEditTheme.getText().length() == 0){
                        showBaseSnackBar(getBaseActivity().getResources().getString(R.string.please_input_theme)
                                , R.drawable.icon_view_22_warning);
                        return;
                    }
                    if (mEditContent.getText().length() == 0){
                        showBaseSnackBar(getBaseActivity().getResources().getString(R.string.please_input_content)
                                , R.drawable.icon_view_22_warning);
                        return;
                    }
                    sendFireBaseandGAEvent(getString(R.string.event_feedback_sent), "click"
                            , false);
                    // This only starts the upload; the form text itself is sent later from
                    // onResult once the upload succeeds.
                    setSendFeedBackSuccess();
                    break;
                case R.id.name_layout:
                    mNameLayout.setVisibility(View.GONE);
                    mEnterName.setVisibility(View.VISIBLE);
                    checkFocus(mEditName);
                    break;
                case R.id.email_layout:
                    mEmailLayout.setVisibility(View.GONE);
                    mEnterEmail.setVisibility(View.VISIBLE);
                    checkFocus(mEditEmail);
                    break;
                case R.id.cellphone_layout:
                    mPhoneLayout.setVisibility(View.GONE);
                    mEnterPhone.setVisibility(View.VISIBLE);
                    checkFocus(mEditPhone);
                    break;
                case R.id.theme_layout:
                    mThemeLayout.setVisibility(View.GONE);
                    mEnterTheme.setVisibility(View.VISIBLE);
                    checkFocus(mEditTheme);
                    break;
            }
        }
    };

    private boolean checkWriteExternalPermission() {
        return Utils.isHavePermissionForName(getBaseActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Clears the previous attachment first, so a null or rejected file leaves none selected; an
     * accepted file then goes to the naming dialog.
     */
    private void completeToChooseFile(FileData data) {
        this.mChooseFileData = null;
        if (data != null) {
            if (this.isChooseFileOK(data)) {
                this.mChooseFileData = data;
                showFileNameEditorDialog(data);
            }
        }
    }

    @SuppressLint("DefaultLocale")
    private boolean isChooseFileOK(FileData data) {
        // A null file gets the generic error dialog.
        if (data == null) {
            getBaseActivity().showDialog(this.getString(R.string.system_title), getBaseActivity().getString(R.string.error_other), getBaseActivity().getString(R.string.btn_ok), null);
            return false;
        }
        // Upper-casing lets a name such as photo.Jpg match the JPG case.
        String extension = Utils.getFileExtension(data.getName(), false).toUpperCase();
        switch (extension) {
            case "JPG":
            case "JPEG":
            case "GIF":
            case "PNG":
                // images up to 8 MB are accepted
                if (data.getSize() <= 8388608L) {
                    return true;
                } else {
                    // For example, 10485760 bytes gives 10.0, so the dialog shows the over_range
                    // text followed by "10.0 MB)".
                    double mb = (double)data.getSize() / (1024 * 1024);
                    getBaseActivity().showDialog(getBaseActivity().getString(R.string.system_title), getBaseActivity().getString(R.string.over_range) + String.format("%.1f", mb) + " MB)", getBaseActivity().getString(R.string.btn_ok), null);
                    return false;
                }
            default:
                // Any other extension is rejected, and the shared upload entry is removed as well.
                mDatamanager.removeData(DataManagerKey.UPLOAD_FILE_DATA);
                getBaseActivity().showDialog(getBaseActivity().getString(R.string.system_title), getBaseActivity().getString(R.string.not_support_file), getBaseActivity().getString(R.string.btn_ok), null);
                return false;
        }
    }

    @SuppressLint("RestrictedApi")
    private void showFileNameEditorDialog(FileData data) {
        // Drops only the last extension, so report.final.png becomes report.final; a name without
        // a dot is kept whole.
        String name = data.getName();
        int index = name.lastIndexOf(".");
        if (index >= 0) {
            name = name.substring(0, index);
        }
        try {
            // strip punctuation and special characters from the suggested file name
            final Pattern p = Pattern.compile("[\n`_~!@#$%^&*()+=|{}':;',\\[\\].<>/?\\-\\~\uff01@#\uffe5%\u2026\u2026&*\uff08\uff09\u2014\u2014+|{}\u3010\u3011\u2018\uff1b\uff1a\u201d\u201c\u2019\u3002\uff0c \u3001\uff1f]");
            final Matcher m = p.matcher(name);
            // For example, my_photo-1 becomes myphoto1, since underscore and hyphen are in the
            // class.
            String rgName = m.replaceAll("").trim();
            // A cleaned name of 25 characters keeps only its first 20 as the suggestion.
            if (rgName.length() > 20) {
                rgName = m.replaceAll("").trim().substring(0, 20);
            }
            // The extension comes from the original name, not the edited one, so renaming cannot
            // change the file type.
            final String checkRGExtension = Utils.getFileExtension(data.getName(), false);
            dialog = FeedbackAlertDialog.newInstance(new FeedBackEditCallBack() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onFeedBackDataCallBack(String rercent) {
                    if (dialog == null) {
                        return;
                    }
                    // The user's chosen name is stored with the original extension; these two
                    // values are what confirm later uploads.
                    mExtension = checkRGExtension;
                    mFileName = rercent;
                    mDataText.setText(rercent + "." + checkRGExtension);
                    FeedbackFragment.this.checkExtentionImage(checkRGExtension);
                    mDataLayout.setVisibility(View.VISIBLE);
                    mUploadLayout.setVisibility(View.GONE);
                    dialog.dismiss();
                }
            }, rgName);
            dialog.show(getBaseActivity().getSupportFragmentManager());
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    @Override
    public void onResume() {
        // Assigned before super.onResume(), as in the other screens.
        mFireBaseEvent = getBaseActivity().getString(R.string.event_feedback_main);
        super.onResume();
        getBaseActivity().noTitle();
        showNavBar(getBaseActivity().getString(R.string.feedback));
        try {
            // The stored file is read and removed right away, so each pick is processed only once
            // even if the screen resumes again.
            if (mDatamanager.getData(DataManagerKey.UPLOAD_FILE_DATA) != null) {
                mChooseFileData = (FileData) mDatamanager.getData(DataManagerKey.UPLOAD_FILE_DATA);
                mDatamanager.removeData(DataManagerKey.UPLOAD_FILE_DATA);
                completeToChooseFile(mChooseFileData);
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    @Override
    public void onResult(ResultHttpData data) {
        super.onResult(data);
        // The progress view is hidden for every result, including failures and unknown tags.
        dismissProgressView();
        if (data.getRtnCode() == 200) {
            if (data.getRtnData() != null) {
                // The tag passed with each request comes back here: 20141 is the attachment upload
                // from setDataUpload, and 20007 is the form submission sent below.
                switch (data.getTag()) {
                    case 20007:
                        FeedbackResultData resultData = (FeedbackResultData) data.getRtnData();
                        // On success it reports and leaves the page; on failure the form stays
                        // filled so the user can retry.
                        if (resultData.getStatus()) {
                            sendFireBaseandGAEvent(getString(R.string.event_feedback_success), "click"
                                    , false);
                            showBaseSnackBar(getBaseActivity().getResources().getString(R.string.submit_success)
                                    , R.drawable.icon_view_22_success);
                            gotoBack();
                        } else {
                            showBaseSnackBar(getBaseActivity().getResources().getString(R.string.submit_failure)
                                    , R.drawable.icon_view_22_error);
                        }
                        break;
                    case 20141:
                        dismissProgressView();
                        FeedBackUploadData feedBackUploadData = (FeedBackUploadData) data.getRtnData();
                        boolean needExecute = feedBackUploadData.isSuccess();
                        if (needExecute) {
                            // Stays empty when no user is signed in.
                            String userId = "";
                            if (getUserData() != null) {
                                userId = getUserData().getUserID();
                            }
                            Utils.hideKeyboard(getBaseActivity());
                            // The file name the server returned from the upload is sent along with
                            // the form text, and the reply comes back under tag 20007.
                            ApiManager.getInstance().suggestReply(20007,
                                    userId,
                                    mEditTheme.getText().toString(),
                                    mEditContent.getText().toString(),
                                    mEditName.getText().toString(),
                                    mEditEmail.getText().toString(),
                                    mEditPhone.getText().toString(),
                                    Build.MODEL,
                                    Build.VERSION.RELEASE,
                                    String.format(getString(R.string.job_version), "5.0.4.5", Integer.valueOf(166)),
                                    feedBackUploadData.getFilename(),
                                    this);
                        } else {
                            showBaseSnackBar(getBaseActivity().getResources().getString(R.string.upload_annex_fail)
                                    , R.drawable.icon_view_22_error);
                        }
                        break;
                }
            }
        }
    }

    /**
     * Only image extensions set the preview icon; any other value leaves the current icon
     * unchanged.
     */
    private void checkExtentionImage(String extention) {
        switch (extention.toUpperCase()){
            case "JPG":
            case "JPEG":
            case "GIF":
            case "PNG":
                this.mDataimage.setImageDrawable(getBaseActivity().getResources().getDrawable(R.drawable.icon_16_file_jpg_png));
                break;
        }
    }

    private void setSendFeedBackSuccess() {
        try {
            // Without a chosen file and a name from the dialog, confirm sends nothing and shows no
            // message.
            if (mChooseFileData == null || TextUtils.isEmpty(mFileName) || TextUtils.isEmpty(mExtension)) {
                return;
            }
            setDataUpload(mFileName,mExtension);
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    private void selectDataDelete() {
        mUploadLayout.setVisibility(View.VISIBLE);
        mDataLayout.setVisibility(View.GONE);
        // Only the file is cleared; mFileName and mExtension stay set, but the null file still
        // blocks the upload.
        this.mChooseFileData = null;
    }

    private void setDataUpload(String fileName, String extension) {
        if(TextUtils.isEmpty(fileName)){
            return;
        }
        if (mChooseFileData != null) {
            // The progress view stays up until onResult dismisses it.
            showCustomProgressView(true);
            ApiManager.getInstance().addServiceFeedBackData(20141,
                    mChooseFileData.getUri(),
                    mEditName.getText().toString(),
                    fileName,
                    extension,
                    getBaseActivity(),
                    this);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the pending entry when the screen is destroyed stops a file picked for it from
        // being taken up by a later instance.
        mDatamanager.removeData(DataManagerKey.UPLOAD_FILE_DATA);
    }
}
