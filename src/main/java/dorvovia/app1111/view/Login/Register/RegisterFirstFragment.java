/*
 * Runs the first registration step. It collects nationality, an ID or passport number, a password
 * and its confirmation, a real name, a sex choice for nation numbers other than 0, and a phone
 * number or email to bind, then hands the filled RegisterUserData to RegisterBindDataFrgment. Text
 * watchers and focus listeners update each field's background and the shared isUidFinish flag; an
 * ID lookup goes to ApiManager with tag 20011 and comes back through onResult. checkAllFinish
 * recomputes the Next button state through checkStatus, which also copies the valid values into
 * mRegisterData. onDestroyView stores a draft in DataManager under REGISTER_FIRST, and
 * getRegisterData restores it when the view is built again.
 */
package dorvovia.app1111.view.Login.Register;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.JobData.CategoryData;
import com.lorderel.api.data.JobData.StatusResult;
import com.lorderel.api.data.JobPost.BaseOptionType;
import com.lorderel.function.connect.ResultHttpData;

import dorvovia.app1111.InterViewCallback.OnChooseNationCallBack;
import dorvovia.app1111.InterViewCallback.TextWatcherCallBack;
import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.UtilsView.BaseWebViewActivity;
import dorvovia.app1111.view.CustomView.CustomEditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterFirstFragment extends JobBaseFragment {
    /**
     * Null until a sex toggle becomes checked; checkListener then sets code "1" or "2". Unchecking
     * a toggle never clears it, so the last chosen code is kept. It is read by checkSex,
     * checkStatus and onDestroyView.
     */
    private CategoryData mSexData;
    private RadioButton mRadioPhone;
    private RadioButton mRadioMail;
    private RelativeLayout mBindingLayout;
    private TextView mPassError;
    private TextView mBindErrorText;
    private Button mNextButton;
    private EditText mBindEdit;
    private CustomEditText mNationEdit;             //設定國別
    private CustomEditText mIDNumberEdit;           //設定身分證字號
    private CustomEditText mSetPassWordEdit;        //設定密碼
    private CustomEditText mCheckPassWordEdit;      //再次確認密碼
    private CustomEditText mNameEdit;               //設定真實姓名
    /**
     * Starts as a fresh object with nation number 0 and is replaced by the stored draft in
     * getRegisterData. Each passing checkStatus run writes the ID, password, name and sex into it,
     * so it already holds them when Next navigates.
     */
    private RegisterUserData mRegisterData;         //個人資料暫存
    /**
     * Opened in a BaseWebViewActivity when the member-rule text is tapped.
     */
    private String memberUrl = "https://m.jobbank.example/memberRead.asp";
    private TextView mIDError;
    private TextView mNameError;
    private LinearLayout mSexSelectLayout;
    private ToggleButton mManButton;
    private ToggleButton mWomanButton;
    /**
     * Holds the ID last passed to checkUIDThread. setIDResultFinish validates this value, not the
     * current field text, so a server answer is always checked against the string that was sent.
     */
    private String mUid = "";
    /**
     * Gate that checkStatus tests first. Only checkUid (nation number not 0 and more than 5
     * characters), setIDResultFinish and checkROCID set it true. Clearing the ID field or changing
     * nation sets it false.
     */
    private boolean isUidFinish = false;
    /**
     * Shared by both bind radios and both sex toggles; the id of the changed view picks the case.
     */
    private CompoundButton.OnCheckedChangeListener checkListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton view, boolean isChecked) {
            switch (view.getId()) {
                case R.id.radio_email:
                    // Passing the negation makes "email checked" mean phone mode false and "email
                    // unchecked" mean phone mode true, so both radios feed one flag.
                    setRadioModePhone(!isChecked);
                    break;
                case R.id.radio_phone:
                    setRadioModePhone(isChecked);
                    break;
                case R.id.register_man_button:
                    // The two toggles act as an exclusive pair: checking one unchecks the other,
                    // and the sex code follows the one that was checked. The button state is
                    // refreshed either way.
                    if(isChecked) {
                        mManButton.setChecked(true);
                        mWomanButton.setChecked(false);
                        mSexData = new CategoryData("1", getResources().getString(R.string.boy));
                    }
                    checkAllFinish();
                    break;
                case R.id.register_woman_button:
                    if(isChecked) {
                        mWomanButton.setChecked(true);
                        mManButton.setChecked(false);
                        mSexData = new CategoryData("2", getResources().getString(R.string.girl));
                    }
                    checkAllFinish();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Runs on every edit to the name field. The inserted chunk must match the whole pattern or the
     * method returns "", which drops the chunk; returning null keeps the edit. For example,
     * pasting "Ann1" is rejected whole because "1" does not match.
     */
    private InputFilter typeFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String cs = "[a-zA-Z|\u4E00-\u9FA5|\\s]+";
            Pattern p = Pattern.compile(cs);
            Matcher m = p.matcher(source.toString());
            // A deletion arrives with an empty source, which fails the "+" match and returns "".
            // That is the same empty replacement, so deleting still works.
            if (!m.matches()) return "";
            return null;
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated and every field is wired in setupCustomEdits before the view is
        // returned.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.register_fragment, container, false);
        setupCustomEdits(view);
        return view;
    }

    /**
     * 第一步驟
     * 初始化畫面各欄位
     * 電話與信箱的radio button 狀態
     * 下一步button click event
     * 並帶入先前暫存的資料
     *
     * @param view
     */
    private void setupCustomEdits(View view) {
        mPassError = (TextView) view.findViewById(R.id.register_password_error);
        mNextButton = (Button)view.findViewById(R.id.register_next_button);
        mIDError = (TextView)view.findViewById(R.id.register_id_error_text);
        mNameError = (TextView)view.findViewById(R.id.register_name_error_text);
        mBindingLayout = (RelativeLayout)view.findViewById(R.id.register_bind_layout);
        mRadioPhone = (RadioButton)view.findViewById(R.id.radio_phone);
        mRadioMail = (RadioButton)view.findViewById(R.id.radio_email);
        mBindErrorText = (TextView)view.findViewById(R.id.register_bind_error_text);
        mBindEdit = (EditText)view.findViewById(R.id.register_bind_input);
        mSexSelectLayout = (LinearLayout)view.findViewById(R.id.register_select_sex_layout);
        mManButton = (ToggleButton)view.findViewById(R.id.register_man_button);
        mWomanButton = (ToggleButton)view.findViewById(R.id.register_woman_button);
        TextView member = (TextView) view.findViewById(R.id.member_rule);
        // The label is built as HTML, with the member-privacy title colored so it reads as a link.
        member.setText(
            Html.fromHtml(getBaseActivity().getResources().getString(R.string.join_vip_agree) + "<font color=\"#309DDB\">" + getBaseActivity().getResources().getString(R.string.title_member_private) + "</font>"));

        // Logs the join-service event and then opens memberUrl in the in-app web view.
        member.setOnClickListener(v -> {
            sendFireBaseandGAEvent(getString(R.string.event_join_service), "click", false);
            BaseWebViewActivity.open(getBaseActivity().getString(R.string.our_rule_1111), memberUrl, false, getBaseActivity()); // 會員條款
        });

        ((TextView) view.findViewById(R.id.count_eng_cht_text)).setText(Html.fromHtml("<font color=\"#FD860F\">4~14</font>" + getBaseActivity().getResources().getString(R.string.psw_rule)));
        // Listeners are attached before phone is checked, so the setChecked call runs
        // setRadioModePhone(true). mBindingLayout is already found at that point, so its null
        // guard lets the bind field be configured.
        mRadioPhone.setOnCheckedChangeListener(checkListener);
        mRadioMail.setOnCheckedChangeListener(checkListener);
        mManButton.setOnCheckedChangeListener(checkListener);
        mWomanButton.setOnCheckedChangeListener(checkListener);
        mRadioPhone.setChecked(true);
        // Default data uses nation number 0 with the taiwan label. getRegisterData may replace it,
        // but checks that run before then need a non-null nation.
        mRegisterData = new RegisterUserData();
        BaseOptionType nationData = new BaseOptionType(0, getBaseActivity().getResources().getString(R.string.taiwan));
        mRegisterData.setNationData(nationData);
        ((ImageView)view.findViewById(R.id.register_back)).setOnClickListener(view1 -> gotoBack());
        mNationEdit = view.findViewById(R.id.register_nation);
        // The nation field only displays a value; tapping it goes through mItemClickListener to
        // the country chooser.
        mNationEdit.setOnlyText(true);
        mNationEdit.setEditTitle(getBaseActivity().getResources().getString(R.string.country));
        mNationEdit.setValueText(getBaseActivity().getResources().getString(R.string.taiwan));
        mIDNumberEdit = view.findViewById(R.id.register_id_number);
        mIDNumberEdit.setEditTitle(getBaseActivity().getResources().getString(R.string.id));
        mIDNumberEdit.setEditHint(getBaseActivity().getResources().getString(R.string.login_hint_account));
        // Start at 10 characters; setNationData raises this to 20 whenever a nation is set or
        // restored.
        mIDNumberEdit.setEditTextMaxCount(10);
        mSetPassWordEdit = view.findViewById(R.id.register_set_password);
        mSetPassWordEdit.setEditTitle(getBaseActivity().getResources().getString(R.string.setting_psw));
        mSetPassWordEdit.setEditHint(getBaseActivity().getResources().getString(R.string.please_set_psw));
        mSetPassWordEdit.showFromRegister();
        mSetPassWordEdit.setEditTextMaxCount(14);
        mCheckPassWordEdit = view.findViewById(R.id.register_check_password);
        mCheckPassWordEdit.setEditTitle(getBaseActivity().getResources().getString(R.string.check_psw));
        mCheckPassWordEdit.setEditHint(getBaseActivity().getResources().getString((R.string.check_psw_hint)));
        mCheckPassWordEdit.showFromRegister();
        mCheckPassWordEdit.setEditTextMaxCount(14);
        mNameEdit = (CustomEditText)view.findViewById(R.id.register_name);
        mNameEdit.setEditTitle(getBaseActivity().getResources().getString(R.string.true_name));
        mNameEdit.setEditHint(getBaseActivity().getResources().getString(R.string.name_hint));
        mNameEdit.getEditText().setInputType(InputType.TYPE_CLASS_TEXT);
        // setFilters replaces any earlier filters, so the name field ends with exactly the
        // character filter and a 30-character cap.
        mNameEdit.getEditText().setFilters(new InputFilter[]{typeFilter, new InputFilter.LengthFilter(30)});
        mNationEdit.setOnClickListener(mItemClickListener);
        mNextButton.setOnClickListener(mItemClickListener);
        mSetPassWordEdit.setOnTextChangeListener(textCallBack);
        mCheckPassWordEdit.setOnTextChangeListener(textCallBack);
        mIDNumberEdit.setOnTextChangeListener(textCallBack);
        mNameEdit.setOnTextChangeListener(textCallBack);
        mIDNumberEdit.setOnFocusChangeListener(mFocusChangeListener);
        mSetPassWordEdit.setOnFocusChangeListener(mFocusChangeListener);
        mCheckPassWordEdit.setOnFocusChangeListener(mFocusChangeListener);
        mNameEdit.setOnFocusChangeListener(mFocusChangeListener);
        // Runs last so that text restored from the draft fires the watchers and focus logic
        // already attached above.
        getRegisterData();
    }

    /**
     * Restores the draft saved by onDestroyView, if one exists.
     */
    private void getRegisterData() {
        if(DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.REGISTER_FIRST) != null) {
            mRegisterData = (RegisterUserData) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.REGISTER_FIRST);
            mNationEdit.setValueText(mRegisterData.getNationData().getNameA());
            setNationData(mRegisterData.getNationData());
            // setNationData has just cleared the ID field, so the ID is written after it; in the
            // reverse order the restored ID would be erased.
            mIDNumberEdit.getEditText().setText(mRegisterData.getUserID());
            mNameEdit.getEditText().setText(mRegisterData.getName());
            // Checking the matching toggle fires checkListener, which rebuilds mSexData from the
            // toggle rather than from the stored code.
            if(mRegisterData.getrSex() != null) {
                if(!mRegisterData.getrSex().isEmpty()) {
                    // Only "2" checks the woman button, and any other non-empty code checks the
                    // man button. Checking a button fires checkListener, which replaces mSexData
                    // with that button's code.
                    if(mRegisterData.getrSex().equals("2")) {
                        mManButton.setChecked(false);
                        mWomanButton.setChecked(true);
                    } else {
                        mManButton.setChecked(true);
                        mWomanButton.setChecked(false);
                    }
                }
            }
            // Only the first password field is restored. The draft holds no confirmation, so
            // checkPasswordOk fails until the user retypes it.
            mSetPassWordEdit.getEditText().setText(mRegisterData.getPassword());
            // The draft stores the bind text as a phone value whichever radio was active, and at
            // this point phone mode is selected.
            mBindEdit.setText(mRegisterData.getPhone());
        }
    }

    /**
     * Reconfigures the shared bind input for phone (true) or email (false). The text and error are
     * cleared so input typed in one mode is never carried into the other. Phone mode takes digits
     * up to 10; email mode takes up to 50 characters.
     */
    private void setRadioModePhone(boolean mode) {
        // Guards calls that arrive before setupCustomEdits has found the views.
        if (mBindingLayout == null) {
            return;
        }
        mBindErrorText.setVisibility(View.INVISIBLE);
        mBindingLayout.setVisibility(View.VISIBLE);
        ImageView register_bind_icon = mBindingLayout.findViewById(R.id.register_bind_icon);
        TextView bindTitle = mBindingLayout.findViewById(R.id.register_bind_title);
        mBindEdit.setText("");
        register_bind_icon.setImageDrawable(mode ? getBaseActivity().getResources().getDrawable(R.drawable.icon_inputs_phone) : getBaseActivity().getResources().getDrawable(R.drawable.icon_inputs_mail));
        bindTitle.setText(mode ? getBaseActivity().getResources().getString(R.string.cellphone_number) : getBaseActivity().getResources().getString(R.string.bind_email));
        mBindEdit.setHint(mode ? getBaseActivity().getResources().getString(R.string.please_input_phone_number) : getBaseActivity().getResources().getString(R.string.please_input_mail));
        mBindEdit.setInputType(mode ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        // This replaces the input's filters, so only the length cap for the current mode stays
        // active.
        mBindEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mode ? 10 : 50)});
    }

    /**
     * 當內容改變之後的狀態管理
     * 藉由callback來實作
     * 這邊會改變input field的畫面
     */
    private TextWatcherCallBack textCallBack = new TextWatcherCallBack() {

        @Override
        public void onTextChanged(CustomEditText editText, CharSequence charSequence, int i, int i1, int i2) {
            // Switches the field between its editing and normal backgrounds as soon as it has or
            // loses content.
            checkEditStatusBackground(editText, charSequence);
        }

        @Override
        public void beforeTextChanged(View editText, CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(View editText, Editable editable) {
            // Listeners are registered on the inner EditTexts, so the view is matched against each
            // field's getEditText() to find which field changed.
            if(editText.equals(mIDNumberEdit.getEditText())) {
                if(mRegisterData == null) {
                    return;
                }
                mIDError.setVisibility(View.GONE);
                checkUid();
            }
            // A password shorter than 4 characters after trimming marks the field red. The button
            // state is refreshed in both cases.
            if(editText.equals(mSetPassWordEdit.getEditText())) {
                if(checkPasswordText()) {
                    checkAllFinish();
                } else {
                    mSetPassWordEdit.setEditBackgroundError();
                    checkAllFinish();
                }
            }
            // The mismatch label is shown while the confirmation is empty or differs from the
            // trimmed password.
            if(editText.equals(mCheckPassWordEdit.getEditText())) {
                if(checkPasswordOk()) {
                    mPassError.setVisibility(View.GONE);
                    checkAllFinish();
                } else {
                    mCheckPassWordEdit.setEditBackgroundError();
                    mPassError.setVisibility(View.VISIBLE);
                    checkAllFinish();
                }
            }
            // Hides the name error as soon as the name changes; the focus listener shows it again
            // if needed.
            if(editText.equals(mNameEdit.getEditText())) {
                mNameError.setVisibility(View.GONE);
                checkAllFinish();
            }
        }
    };

    /**
     * 處理資料欄位的改變
     * 如果有值
     * 就是編輯中狀態
     * 其他就是normal狀態
     *
     * @param editText
     * @param charSequence
     */
    private void checkEditStatusBackground(CustomEditText editText, CharSequence charSequence) {
        // Empty text gives the normal background and any text gives the editing background. This
        // runs on every change, so an error background set earlier is overwritten by the next
        // keystroke.
        if (charSequence.length() > 0) {
            editText.setEditBackgroundEditing();
        } else {
            editText.setEditBackgroundNormal();
        }
    }

    /**
     * 檢查UID
     */
    private void checkUid() {
        // Validates the ID as it is typed. With nation number 0, input is capped at 10 characters,
        // the flag stays false, and the server lookup fires only once the length is exactly 10,
        // e.g. on the tenth keystroke. For other nations, more than 5 characters passes at once,
        // e.g. "AB1234" passes and "AB123" is marked red, with no server call.
        EditText editText = mIDNumberEdit.getEditText();
        if (editText == null || editText.getText().toString().isEmpty()) {
            isUidFinish = false;
            checkAllFinish();
            return;
        }
        String uid = editText.getText().toString().trim();
        // Nation number 0 relies on the server lookup and the checksum in setIDResultFinish to set
        // the flag true later.
        if (mRegisterData.getNationData().getNo() == 0) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            isUidFinish = false;
            if(editText.getText().toString().length() == 10) {
                checkUIDThread(uid);
            }
        } else {
            // Raises the cap to 20 only once the ID is long enough.
            if (editText.getText().toString().length() > 5) {
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                isUidFinish = true;
            } else {
                mIDNumberEdit.setEditBackgroundError();
                isUidFinish = false;
            }
        }
        checkAllFinish();
    }

    /**
     * 呼叫API驗證UID是否已使用
     * @param uid
     */
    private void checkUIDThread(String uid) {
        // mUid is stored before the length check so the asynchronous result can later be matched
        // to this value.
        mUid = uid;
        // A nation-0 ID shorter than 10 characters is marked wrong and no request is sent.
        if (mRegisterData.getNationData().getNo() == 0) {
            if (uid.length() < 10) {
                mIDError.setVisibility(View.VISIBLE);
                mIDNumberEdit.setEditBackgroundError();
                isUidFinish = false;
                return;
            }
        }
        // Tag 20011 lets onResult recognise this reply; passing this makes the fragment the result
        // callback.
        ApiManager.getInstance().checkUserIdStatus(20011, mUid, this);
    }

    /**
     * 設定註冊的資料是否已完成
     * 這邊會判斷有無帶入email或者電話
     * 並且顯示error的訊息
     * 然後GO到第二頁
     */
    private void setRegisterSuccess() {
        // Checks the bind value only when Next is pressed. In phone mode it needs exactly 10
        // characters; in email mode it needs Utils.checkEmailValid on the trimmed text. The unused
        // contact field is set to "", so only one of phone or email is filled.
        if(mRadioPhone.isChecked()) {
            if(mBindEdit.getText().length() != 10) {
                mBindErrorText.setVisibility(Button.VISIBLE);
                mBindErrorText.setText(getBaseActivity().getResources().getString(R.string.please_pheck_phone_number));
                return;
            } else {
                mRegisterData.setPhone(mBindEdit.getText().toString());
                mRegisterData.setEmail("");
                mBindErrorText.setVisibility(Button.GONE);
            }
        } else {
            // A failed check shows the message and returns, so the page stays open.
            if (!checkEmail()) {
                mBindErrorText.setVisibility(Button.VISIBLE);
                mBindErrorText.setText(getBaseActivity().getResources().getString(R.string.input_email_error));
                return;
            } else {
                mRegisterData.setEmail(mBindEdit.getText().toString().trim());
                mRegisterData.setPhone("");
                mBindErrorText.setVisibility(Button.GONE);
            }
        }
        // mRegisterData already carries the ID, password, name and sex written by the last passing
        // checkStatus run.
        gotoNextPage(new RegisterBindDataFrgment(mRegisterData, true), true, true);
    }

    /**
     * click item event
     */
    private View.OnClickListener mItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The nation field opens the chooser with mNationCallBack; the Next button proceeds
            // only once register data exists.
            switch(view.getId()) {
                case R.id.register_nation:
                    // The chosen country comes back through mNationCallBack.
                    gotoNextPage(ChooseCountryFragment.newInstance(mNationCallBack), true, true);
                    break;
                case R.id.register_next_button:
                    if(mRegisterData == null) {
                        return;
                    }
                    setRegisterSuccess();
                    break;
            }
        }
    };

    /**
     * 國別選擇後的callback
     */
    private OnChooseNationCallBack mNationCallBack = new OnChooseNationCallBack() {
        @Override
        public void countryChooseCallBack(BaseOptionType type) {
            setNationData(type);
        }
    };

    /**
     * 設定國別
     * 並切換身分證字號或護照號碼的欄位
     * 非台灣國籍要增加設定sex這個選項
     * @param type
     */
    private void setNationData(BaseOptionType type) {
        // Both branches set a 20-character cap. Nation number 0 gets the ID title and hint and
        // hides the sex choice; any other nation gets the passport title and hint and shows the
        // sex toggles, which checkSex then requires.
        mRegisterData.setNationData(type);
        mNationEdit.setValueText(type.getNameA());
        // Nation number 0 is the default created in setupCustomEdits and is labelled with the
        // taiwan string.
        if(type.getNo() == 0) {
            mIDNumberEdit.setEditTextMaxCount(20);
            mIDNumberEdit.setEditTitle(getBaseActivity().getResources().getString(R.string.id));
            mIDNumberEdit.setEditHint(getBaseActivity().getResources().getString(R.string.login_hint_account));
            mSexSelectLayout.setVisibility(View.GONE);
        } else {
            mIDNumberEdit.setEditTextMaxCount(20);
            mIDNumberEdit.setEditTitle(getBaseActivity().getResources().getString(R.string.passport_id));
            mIDNumberEdit.setEditHint(getBaseActivity().getResources().getString(R.string.tips_input_international_id));
            mSexSelectLayout.setVisibility(View.VISIBLE);
        }
        // Clearing the ID fires afterTextChanged, so checkUid sees an empty field; the flag is
        // also reset here so an ID verified under the old nation cannot carry over.
        mIDNumberEdit.getEditText().setText("");
        isUidFinish = false;
    }

    //頁面fragment的生命週期設定
    @Override
    public void onResume() {
        // The event name is set before super.onResume runs.
        mFireBaseEvent = getResources().getString(R.string.event_join_us);
        Bundle bundle = new Bundle();
        facebookLogEvent("fb_mobile_add_payment_info",bundle);
        super.onResume();
        getBaseActivity().noTitle();
        // Recomputes the button state when the page returns, for example after the country chooser
        // closes.
        checkAllFinish();
    }

    /**
     * 對於檢查UID這邊，會做http request
     * 並且回傳對應的結果
     * @param resultData
     */
    @Override
    public void onResult(ResultHttpData resultData) {
        // The progress view is dismissed for every result; only a 200 response carrying data and
        // tag 20011 is treated as an ID check.
        super.onResult(resultData);
        dismissProgressView();
        // Any other code or a null payload leaves isUidFinish and the field unchanged.
        if (resultData.getRtnCode() == 200 && resultData.getRtnData() != null) {
            if(resultData.getTag() == 20011) {
                if (resultData.getRtnCode() == 200) {
                    setIDResultFinish((StatusResult) resultData.getRtnData());
                }
            }
        }
    }

    /**
     * 設定身分證字號結果
     * 帳號已存在時顯示錯誤
     * 否則台灣國籍再做身分證字號的校驗，其他國籍直接通過
     * @param result
     */
    private void setIDResultFinish(StatusResult result) {
        // A successful status means the account already exists, per the method's doc, so the ID is
        // marked as taken and blocked.
        if (result.isStatusSuccess()) {
            setIDErrorText(getBaseActivity().getString(R.string.tips_you_have_added_account));
            mIDNumberEdit.setEditBackgroundError();
            isUidFinish = false;
            checkAllFinish();
        } else {
            try {
                mIDError.setVisibility(View.GONE);
                // For nation number 0 the checksum runs on mUid, the value actually sent; other
                // nations pass on the server answer alone.
                if (mRegisterData.getNationData().getNo() == 0) {
                    if (checkROCID(mUid)) {
                        isUidFinish = true;
                        mIDNumberEdit.setEditBackgroundNormal();
                    } else {
                        isUidFinish = false;
                        mIDNumberEdit.setEditBackgroundError();
                    }
                    checkAllFinish();
                } else {
                    // Other nations already met the length rule in checkUid, so the server answer
                    // is enough here.
                    isUidFinish = true;
                    mIDNumberEdit.setEditBackgroundNormal();
                    checkAllFinish();
                }
            } catch (Exception e) {
                e.getStackTrace();
            }
        }
    }

    private void setIDErrorText(String message) {
        mIDError.setVisibility(View.VISIBLE);
        mIDError.setText(message);
    }

    /**
     * checkROCID的校驗
     * @param uid
     * @return
     */
    private boolean checkROCID(String uid) {
        // Also updates the flag, the error label and the background itself, so callers get these
        // changes with the result. Any exception from Utils.checkROCID returns false.
        try {
            if (!Utils.checkROCID(uid)) {
                isUidFinish = false;
                setIDErrorText(getBaseActivity().getResources().getString(R.string.tips_correct_id));
                mIDNumberEdit.setEditBackgroundError();
                return false;
            } else {
                isUidFinish = true;
                mIDError.setVisibility(View.GONE);
                mIDNumberEdit.setEditBackgroundNormal();
                return true;
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
        return false;
    }

    /**
     * 密碼的檢核
     * 目前是4碼以上就可以了
     * @return
     */
    private boolean checkPasswordText() {
        // Passes when the trimmed text has at least 4 characters. For example, "  abc " trims to
        // "abc" and fails, while "ab c" keeps its inner space and passes. An exception counts as a
        // failure.
        try {
            EditText editText = mSetPassWordEdit.getEditText();
            if(editText.getText().toString().trim().equals("")) {
                return false;
            }
            // The 14-character upper bound comes from setEditTextMaxCount, not from this check.
            if(editText.getText().toString().trim().length() < 4) {
                return false;
            }
        } catch (Exception e) {
            e.getStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Passes when the trimmed confirmation is non-empty and equals the trimmed password. Length is
     * not checked here; checkStatus calls checkPasswordText first for that.
     */
    private boolean checkPasswordOk() {
        try {
            EditText editText = mCheckPassWordEdit.getEditText();
            if(editText.getText().toString().trim().equals("")) {
                return false;
            }
            // Trimming on both sides means "abcd " matches "abcd".
            if(!mSetPassWordEdit.getEditText().getText().toString().trim().equals(editText.getText().toString().trim())) {
                return false;
            }
        } catch (Exception e) {
            e.getStackTrace();
            return false;
        }
        // Success also hides the mismatch label and resets the password field's background, so
        // both fields clear together.
        mPassError.setVisibility(View.GONE);
        mSetPassWordEdit.setEditBackgroundNormal();
        return true;
    }

    /**
     * 字串長度目前最少限制為兩個字
     * 台灣國籍需用checkChinese檢查姓名
     * @return
     */
    private boolean checkName() {
        // Requires at least 2 characters and, for nation number 0, Utils.checkChinese on the
        // trimmed name. An exception inside the try skips the remaining checks and still returns
        // true.
        if(mNameEdit == null) {
            return false;
        }
        try {
            EditText editText = mNameEdit.getEditText();
            // The length uses the untrimmed text, so "A " counts as 2 characters.
            if(editText.getText().length() < 2) {
                return false;
            }
            // Other nations only need the length, together with the letter-and-space filter on
            // input.
            if (mRegisterData.getNationData().getNo() == 0) {
                if (!Utils.checkChinese(mNameEdit.getEditText().getText().toString().trim())) {
                    return false;
                }
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
        // A pass also resets the background, including after the focus listener marked it red.
        mNameEdit.setEditBackgroundNormal();
        return true;
    }

    /**
     * 性別檢核
     * @return
     */
    private boolean checkSex() {
        // A missing nation returns true, which does not block the button.
        if(mRegisterData.getNationData() == null) {                 //防止app crash
            return true;
        }
        // Nation number 0 skips the check. Other nations need one toggle checked and a non-empty
        // code in mSexData.
        if (mRegisterData.getNationData().getNo() != 0) {     //台灣國籍不檢查性別
            if(!mManButton.isChecked() && !mWomanButton.isChecked()) {
                return false;
            }
            if(mSexData == null || mSexData.getCodeNo().isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 信箱的檢核
     * @return
     */
    private boolean checkEmail() {
        // The email format rule itself is in Utils.checkEmailValid, applied to the trimmed text.
        if(mBindEdit == null) {
            return false;
        }
        return Utils.checkEmailValid(mBindEdit.getText().toString().trim());
    }

    /**
     * 按鈕的顏色切換
     */
    private void checkAllFinish() {
        // Sets the Next button to clickable with the active drawable, or unclickable with the grey
        // one, from checkStatus. It is called after almost every field change so the button always
        // follows the current input.
        try {
            if(checkStatus()) {
                mNextButton.setClickable(true);
                mNextButton.setBackground(getBaseActivity().getResources().getDrawable(R.drawable.button_click_event));
            } else {
                mNextButton.setClickable(false);
                mNextButton.setBackground(getBaseActivity().getResources().getDrawable(R.drawable.button_unclickble));
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * 總檢查是否所有內容都有過
     * @return
     */
    private boolean checkStatus() {
        // Runs the checks in a fixed order: ID flag, password, confirmation, name, then sex for
        // other nations. The first failure returns false. When all pass, the values are written
        // into mRegisterData as a side effect.
        if(mRegisterData == null || mRegisterData.getNationData() == null) {
            return false;
        }
        try {
            // Whatever the length, an ID that is not yet verified ends with false.
            if(!isUidFinish) {                                          //UID沒過
                if(mRegisterData.getNationData().getNo() != 0) {
                    if(mIDNumberEdit.getEditText().getText().toString().length() < 4) {
                        return false;
                    }
                } else {
                    if(mIDNumberEdit.getEditText().getText().toString().length() < 10) {
                        return false;
                    }
                }
                return false;
            }
            // checkPasswordOk is called only after the password itself has passed.
            if(!checkPasswordText()) {                                                //密碼沒過
                return false;
            }
            if(!checkPasswordOk()) {                                                  //密碼二次確認不對
                return false;
            }
            if(!checkName()) {                                                        //姓名錯誤
                return false;
            }
            if(mRegisterData.getNationData().getNo() != 0) {
                if(!checkSex()) {                                                     //國籍不為台灣且未選性別
                    return false;
                }
            }
            // The ID is stored untrimmed, and the password is taken from the confirmation field,
            // which equals the trimmed password once checkPasswordOk has passed.
            String uid = mIDNumberEdit.getEditText().getText().toString();
            String passWord = mCheckPassWordEdit.getEditText().getText().toString().trim();
            String name = mNameEdit.getEditText().getText().toString().trim();
            mRegisterData.setUserID(uid);
            mRegisterData.setPassword(passWord);
            mRegisterData.setName(name);
            // With nation number 0, mSexData may still be null. The call then throws, the catch
            // swallows it, and the method still returns true with the ID, password and name
            // already stored.
            mRegisterData.setrSex(mSexData.getCodeNo() != null ? mSexData.getCodeNo() : "");
        } catch (Exception e) {
            e.getStackTrace();
        }
        return true;
    }

    @Override
    public void onDestroyView() {
        // Stores a fresh draft under REGISTER_FIRST so getRegisterData can refill the form when
        // the view is recreated, for example after returning from the country chooser or the next
        // step.
        RegisterUserData data = new RegisterUserData();
        data.setNationData(mRegisterData.getNationData());
        // Unlike checkStatus, the draft takes the trimmed text of the first password field, and it
        // never stores the confirmation.
        String uid = mIDNumberEdit.getEditText().getText().toString();
        String passWord = mSetPassWordEdit.getEditText().getText().toString().trim();
        String name = mNameEdit.getEditText().getText().toString().trim();
        data.setUserID(uid);
        data.setPassword(passWord);
        data.setName(name);
        if(mSexData != null) {
            data.setrSex(mSexData.getCodeNo() != null ? mSexData.getCodeNo() : "");
        }
        // The bind text is saved as the phone value in both modes; the email value is not saved.
        data.setPhone(mBindEdit.getText().toString().trim());
        DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.REGISTER_FIRST, data);
        super.onDestroyView();
    }

    /**
     * 欄位焦點改變時檢查各欄位內容
     */
    private View.OnFocusChangeListener mFocusChangeListener = new View.OnFocusChangeListener() {
        // Runs whenever one of the four fields gains or loses focus, since hasFocus is never read.
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            // An ID already shown as wrong is skipped, as are a missing nation and an empty field.
            if(view.equals(mIDNumberEdit.getEditText())) {
                if(mIDNumberEdit.isStatusError()) {
                    return;
                }
                if(mRegisterData == null || mRegisterData.getNationData() == null) {
                    return;
                }
                String uid = mIDNumberEdit.getEditText().getText().toString().trim();
                if(uid.isEmpty()) {
                    return;
                }
                // Other nations go straight to the server. For nation number 0 the local checksum
                // runs first, so an ID that fails it is never sent.
                if (mRegisterData.getNationData().getNo() != 0) {
                    checkUIDThread(uid);
                } else {
                    if (checkROCID(uid)) {
                        checkUIDThread(uid);
                    }
                }
            }
            // The three texts are read before branching, so each comparison uses trimmed values,
            // including the password equality check.
            try {
                String setPassWord = mSetPassWordEdit.getEditText().getText().toString().trim();
                String setPassWord2 = mCheckPassWordEdit.getEditText().getText().toString().trim();
                String setUserName = mNameEdit.getEditText().getText().toString().trim();
                // More than 3 characters resets the password background; a shorter value keeps
                // whatever background it had.
                if(view.equals(mSetPassWordEdit.getEditText())) {
                    if(setPassWord.length() > 3) {
                        mSetPassWordEdit.setEditBackgroundNormal();
                    }
                    checkAllFinish();
                }
                // The confirmation turns normal only when it has more than 3 characters and equals
                // the password.
                if(view.equals(mCheckPassWordEdit.getEditText())) {
                    if(setPassWord2.length() > 3 && setPassWord2.equals(setPassWord)) {
                        mCheckPassWordEdit.setEditBackgroundNormal();
                    }
                    checkAllFinish();
                }
                // Two or more characters clears the name error. A single character shows it, e.g.
                // "A" turns red. An empty name leaves the current state unchanged.
                if(view.equals(mNameEdit.getEditText())) {
                    if(setUserName.length() >= 2) {
                        mNameEdit.setEditBackgroundNormal();
                        mNameError.setVisibility(View.GONE);
                    } else if(setUserName.length() > 0){
                        mNameEdit.setEditBackgroundError();
                        mNameError.setVisibility(View.VISIBLE);
                    }
                    checkAllFinish();
                }
            } catch (Exception e) {
                e.getStackTrace();
                return;
            }
        }
    };
}
