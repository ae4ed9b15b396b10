/*
 * First password-recovery screen. The user types an ID, and a tap on the next button checks its
 * length and asks the server for that account's contact methods. The reply arrives in onResult and
 * decides the next step. If a mobile number or email comes back, the ID is packed into a
 * ForgetData and the next screen opens; otherwise a never-registered message shows and the button
 * is disabled. Editing the ID again resets the message and re-enables the button, so the user can
 * retry.
 */
package dorvovia.app1111.view.Login.ForgetPassword;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lorderel.api.ApiManager;
import com.lorderel.api.data.JobData.ContactMethodData;
import com.lorderel.function.connect.ResultHttpData;

import dorvovia.app1111.InterViewCallback.TextWatcherCallBack;
import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.R;
import dorvovia.app1111.view.CustomView.CustomEditText;

public class ForgetFirstFragment extends JobBaseFragment {
    /**
     * mCheckIDButton 檢查會員狀態 / 選擇取得校驗碼 的確認按鈕
     */
    private Button mCheckIDButton;
    /**
     * mEditId 輸入ID的EditText
     */
    private CustomEditText mEditId;
    /**
     * mStatusText 狀態訊息text view
     */
    private TextView mStatusText;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        // The views are bound before setupEditIDText runs, because that method attaches the text
        // watcher to mEditId.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.forget_fragment, container, false);
        mEditId = view.findViewById(R.id.forget_edit_id);
        mStatusText = view.findViewById(R.id.forget_status_text);
        mCheckIDButton = view.findViewById(R.id.forget_next_button);
        mCheckIDButton.setOnClickListener(mOnClickListener);
        view.findViewById(R.id.forget_back).setOnClickListener(v -> gotoBack());
        setupEditIDText();
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        getBaseActivity().noTitle();
    }

    @Override
    public void onResult(ResultHttpData data) {
        // The progress view started by checkIdStatus is dismissed for every reply, including
        // non-200 codes, before the reply is inspected.
        super.onResult(data);
        dismissProgressView();
        if (data.getRtnCode() == 200) {
            if (data.getRtnData() != null) {
                // Only replies carrying tag 20128, the tag checkIdStatus sends, are read as
                // contact-method data. A non-200 code, a null payload or another tag leaves the
                // screen unchanged.
                if (data.getTag() == 20128) {
                    setStatus((ContactMethodData) data.getRtnData());
                }
            }
        }
    }

    /**
     * Only the next button is routed here; the back arrow has its own lambda.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.forget_next_button:
                    checkIdStatus();
                    break;
            }
        }
    };

    /**
     * A contact route counts as found when either the mobile or the email is non-null and
     * non-empty; otherwise the ID is reported as never registered.
     */
    private void setStatus(ContactMethodData data) {
        if (data == null)
            return;

        // 如果返回通訊號碼 or Email
        // -----------------------------------------
        if (data.getMobile() != null && !data.getMobile().isEmpty()
                || data.getEmail() != null && !data.getEmail().isEmpty()) {

            // The way code is always 1 here, and the content always comes from getMobile, even
            // when only the email is non-empty.
            ForgetData forgetData = new ForgetData();
            // The ID is read again from the field without the trim that checkIdStatus applies, so
            // surrounding spaces are kept in ForgetData.
            forgetData.setUserID(mEditId.getEditText().getText().toString());
            forgetData.setWayget(1);
            forgetData.setMethodcontent(data.getMobile());

            // The screen is put into its normal, clickable state before navigating, and that is
            // the state the user finds on returning with back.
            setStatusTextColor(getBaseActivity().getResources().getString(R.string.forget_id_msg), true);
            mCheckIDButton.setText(getBaseActivity().getResources().getString(R.string.next));
            mCheckIDButton.setClickable(true);
            mCheckIDButton.setBackground(getBaseActivity().getResources().getDrawable(R.drawable.button_click_event));

            // 取得校驗碼
            // -------------------------------------
            gotoNextPage(ForgetSecondFragment.newInstance(forgetData), true, true);

        }
        // 如果通訊號碼empty or Email皆沒有資料者
        // --------------------------------------------
        else {
            setStatusTextColor(getBaseActivity().getResources().getString(R.string.never_registered), false);
            // This disabled state is undone by afterTextChanged as soon as the user edits the ID.
            mCheckIDButton.setClickable(false);
            mCheckIDButton.setBackground(getBaseActivity().getResources().getDrawable(R.drawable.button_unclickble));
        }
    }

    // set edit_id text listener
    // ---------------------------------------------------
    private TextWatcherCallBack textCallBack = new TextWatcherCallBack() {
        @Override
        public void beforeTextChanged(View mView, CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CustomEditText mView, CharSequence s, int start, int before, int count) {
            // Any edit clears an earlier error: the field switches to its editing look and the
            // status text returns to the default prompt in the normal colour.
            mView.setEditBackgroundEditing();
            mStatusText.setTextColor(getBaseActivity().getResources().getColor(R.color.normal_text_color));
            mStatusText.setText(getBaseActivity().getResources().getString(R.string.forget_id_msg));
        }

        @Override
        public void afterTextChanged(View mView, Editable s) {
            // The button is changed only when setStatus had disabled it, so the background is not
            // reassigned on every keystroke.
            if (!mCheckIDButton.isClickable()) {
                mCheckIDButton.setClickable(true);
                mCheckIDButton.setBackground(getBaseActivity().getResources().getDrawable(R.drawable.button_click_event));
            }

        }
    };

    // 設定允許輸入的ID EditText
    // ----------------------------------------------
    private void setupEditIDText() {
        mEditId.setEditTitle(getBaseActivity().getResources().getString(R.string.member_account));
        mEditId.setEditHint(getBaseActivity().getResources().getString(R.string.please_input_id));
        mEditId.setOnTextChangeListener(textCallBack);
    }


    // 檢查會員狀態 判斷是否註冊/綁定
    // -----------------------------------------------
    private void checkIdStatus() {
        // Returns without action if the ID field has not been bound yet.
        if (mEditId == null)
            return;

        String id = mEditId.getEditText().getText().toString().trim();
        // An ID shorter than five characters after trimming is rejected locally and no request is
        // sent. For example, "abcd" (4 characters) shows the tip, while "abcde" goes to the
        // server.
        if (id.isEmpty() || id.length() < 5) {
            setStatusTextColor(getBaseActivity().getResources().getString(R.string.tips_correct_id), false);
        } else {
            // The progress view stays up until onResult dismisses it.
            showCustomProgressView(true);
            // 介面20128 取得聯絡方式
            // ------------------------------------
            ApiManager.getInstance().getContactMethod(20128, id, this);
            // The normal prompt is set right after the request is sent, before any reply arrives;
            // setStatus may then overwrite it.
            setStatusTextColor(getBaseActivity().getResources().getString(R.string.forget_id_msg), true);
        }
    }

    /**
     * When b is true the text gets the normal colour and the field its normal background; when
     * false, red text and the error background. The message is set in both cases.
     */
    private void setStatusTextColor(String msgStatus, boolean b) {
        if (b) {
            mStatusText.setTextColor(getBaseActivity().getResources().getColor(R.color.normal_text_color));
            mEditId.setEditBackgroundNormal();
        } else {
            mStatusText.setTextColor(getBaseActivity().getResources().getColor(R.color.red));
            mEditId.setEditBackgroundError();
        }
        mStatusText.setText(msgStatus);
    }

}
