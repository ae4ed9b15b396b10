/*
 * Lets a signed-in user change their password through three expandable entry rows (old, new,
 * confirm) and a submit button. Tapping a row reveals its input, shows the keyboard and binds that
 * row's EditText to mOldPassword, mNewPassword or mCheckPassword. Each row's eye button toggles
 * how its field is displayed and limits typing to the password character set. On submit, checkTxt
 * validates the fields in a fixed order and marks the first failing row red; only when it passes
 * does checkPasswordfinish send the update with tag 20039. onResult handles that tag by saving the
 * new password locally and in the user data, then leaving the screen; the relogin argument changes
 * the header and also clears the back stack on success.
 */
package dorvovia.app1111.view.home.setting;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.NumberKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.JobData.CollectResult;
import com.lorderel.api.data.JobData.UserData;
import com.lorderel.function.connect.ResultHttpData;

import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.SharedPreferencesKey;

public class ChangePasswordFragment extends JobBaseFragment {

    private TextView mOldText , mNewText,  mcheckText, mActionText;
    /**
     * Bound only in setLayoutClick when the matching row is tapped; until then they are null, and
     * checkTxt keeps the previous string (initially empty) for that field.
     */
    private EditText mOldPassword, mNewPassword,  mCheckPassword;
    /**
     * The same EditTexts as the fields above (same row root, same child id), but found eagerly in
     * setupCustomButton so the eye buttons work before any row has been tapped.
     */
    private EditText mOldEditText,  mNewEditText, mCheckEditText;
    private Button mChangePWBtn;
    private ImageView mActionIcon;
    private ImageButton  mOldShowImage,  mNewShowImage, mCheckShowImage;
    /**
     * Root views of the three included rows; every row has the same child ids, so children are
     * always looked up relative to a row, never the whole fragment.
     */
    private View oldPassword, newPassword, checkPassword;

    private LinearLayout mTitleLayout;
    /**
     * Trimmed copies of the field texts, refreshed at the start of each checkTxt call.
     */
    private String  oldPasswordStr = "";
   private String newPasswordStr = "";
   private String  checkPasswordStr = "";
   /**
    * Scratch value reloaded from the clicked EditText's tag on every eye click, so it carries no
    * state from one row to another.
    */
   private  boolean isPasswordVisibility = false;
    private boolean mRelogin = false;
    private DataManager mDataManager;
    /**
     * The relogin flag travels in the arguments bundle so it survives fragment recreation;
     * onCreate reads it back, defaulting to false.
     */
    public static ChangePasswordFragment newInstance(boolean relogin) {
        ChangePasswordFragment fragment = new ChangePasswordFragment();
        Bundle args = new Bundle();
        args.putBoolean("relogin", relogin);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDataManager = DataManager.getInstance(getBaseActivity());
        if (getArguments() != null) {
            mRelogin = getArguments().getBoolean("relogin", false);
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.changepassword_layout, container, false);
        mChangePWBtn = (Button)root.findViewById(R.id.change_password_btn);
        ((ImageView)root.findViewById(R.id.change_psw_forget_back)).setOnClickListener(view -> gotoBack());
        mOldText = (TextView)root.findViewById(R.id.old_error_text);

        mNewText = (TextView)root.findViewById(R.id.new_error_text);
        mcheckText = (TextView)root.findViewById(R.id.check_error_text);
        mActionIcon = (ImageView)root.findViewById(R.id.change_psw_icon);
        mActionText = (TextView)root.findViewById(R.id.change_psw_actiontext);
        mTitleLayout = (LinearLayout)root.findViewById(R.id.change_title_layout);
        mChangePWBtn.setOnClickListener(mOnClickListener);
        setupCustomButton(root);

        return root;
    }

    @Override
    public void onResume()
    {
        // The event name is assigned ahead of super.onResume(), so anything the base class does
        // with it while resuming sees this screen's value.
        this.mFireBaseEvent = this.getBaseActivity().getString(R.string.event_set_member_change_psw);
        super.onResume();
        getBaseActivity().noTitle();
        // In relogin mode the icon and title layout are shown and the button gets the change_psw
        // label; otherwise only the action text replaces the icon.
        if (mRelogin) {
            mActionIcon.setVisibility(View.VISIBLE);
            mActionText.setVisibility(View.GONE);
            mTitleLayout.setVisibility(View.VISIBLE);
            mChangePWBtn.setText(getBaseActivity().getResources().getString(R.string.change_psw));
        } else {
            mActionIcon.setVisibility(View.GONE);
            mActionText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Finds each row's parts, wires its eye button, writes its labels, and makes the whole row
     * clickable so a tap expands it through mOnClickListener.
     */
    private void setupCustomButton(View view){
        oldPassword = view.findViewById(R.id.old_password);
        newPassword = view.findViewById(R.id.new_password);
        checkPassword = view.findViewById(R.id.check_password);

        mOldShowImage = oldPassword.findViewById(R.id.show_password);
        mNewShowImage = newPassword.findViewById(R.id.show_password);
        mCheckShowImage = checkPassword.findViewById(R.id.show_password);
        mOldEditText = oldPassword.findViewById(R.id.editPassword);
        mNewEditText = newPassword.findViewById(R.id.editPassword);
        mCheckEditText = checkPassword.findViewById(R.id.editPassword);

        // Each eye button passes its own row's field and icon, which is what keeps the visibility
        // state separate per row.
        mOldShowImage.setOnClickListener(v -> onShowBtnClick(mOldEditText, mOldShowImage));

        mNewShowImage.setOnClickListener(v -> onShowBtnClick(mNewEditText, mNewShowImage));

        mCheckShowImage.setOnClickListener(v -> onShowBtnClick(mCheckEditText, mCheckShowImage));

        TextView oldTitle = oldPassword.findViewById(R.id.first_Title);
        TextView oldTitle2 = oldPassword.findViewById(R.id.secound_title);
        // Both title views carry the same label; setTextSuccess and setWrongError later recolor
        // only secound_title.
        oldTitle.setText(getBaseActivity().getString(R.string.old_password));
        oldTitle2.setText(getBaseActivity().getString(R.string.old_password));

        TextView newTitle1 = newPassword.findViewById(R.id.first_Title);
        TextView newTitle2 = newPassword.findViewById(R.id.secound_title);
        newTitle1.setText(getBaseActivity().getString(R.string.new_password));
        newTitle2.setText(getBaseActivity().getString(R.string.new_password));
        TextView checkTitle1 = checkPassword.findViewById(R.id.first_Title);
        TextView checkTitle2 = checkPassword.findViewById(R.id.secound_title);
        checkTitle1.setText(getBaseActivity().getString(R.string.check_new_password));
        checkTitle2.setText(getBaseActivity().getString(R.string.check_new_password));

        oldPassword.setOnClickListener(mOnClickListener);
        newPassword.setOnClickListener(mOnClickListener);
        checkPassword.setOnClickListener(mOnClickListener);
    }

    /**
     * Toggles one field's display state, stored in the EditText's tag under R.id.show_password,
     * then swaps the input type and eye icon to match.
     */
    private void onShowBtnClick(EditText editText, ImageButton imageButton){
        // A field with no tag counts as hidden, because Boolean.TRUE.equals(null) is false, so the
        // first click on any row takes the first branch.
        isPasswordVisibility = Boolean.TRUE.equals(editText.getTag(R.id.show_password));
        if(!isPasswordVisibility) {
            isPasswordVisibility = true;
            editText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
            imageButton.setImageResource(R.drawable.icon_view_22_gray_eye);
        }else{
            isPasswordVisibility = false;
            editText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            imageButton.setImageResource(R.drawable.icon_view_22_gray_eye2);
        }
        editText.setTag(R.id.show_password, isPasswordVisibility);
        // A final copy is needed because the anonymous listener captures it, while the field
        // itself changes on later clicks.
        final boolean visible = isPasswordVisibility;
        // TextView.setKeyListener resets the input type from the listener's getInputType, so it
        // must return the type chosen above or the toggle would be undone.
        editText.setKeyListener(new NumberKeyListener() {
            @Override
            public int getInputType() {
                if (visible) {
                    return InputType.TYPE_TEXT_VARIATION_PASSWORD;
                } else {
                    return InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT;
                }
            }

            @Override
            protected char[] getAcceptedChars() {
                // Only characters in the login_digits_password string can be typed; any other key
                // is rejected.
                return getBaseActivity().getString(R.string.login_digits_password).toCharArray();
            }
        });
        // Puts the cursor after the last character once the input type has been replaced.
        editText.setSelection(editText.length());
    }
    /**
     * Sends the old and new passwords for the current user; with no user data it returns without
     * showing progress or calling the API.
     */
    private void checkPasswordfinish() {
        if (getUserData() == null) {
            return;
        }
        String userId = getUserData().getUserID();

        showCustomProgressView(true);
        // Tag 20039 is what onResult matches to handle this reply; both texts are re-read and
        // trimmed here instead of reusing the cached strings.
        ApiManager.getInstance().updatePass(20039,userId, mOldPassword.getText().toString().trim(), mNewPassword.getText().toString().trim(), this);
    }

    /**
     * Returns true only when every check passes; each check stops at the first failure, showing
     * its tip, turning that row red and focusing its field.
     */
    private boolean checkTxt(){
        try {
            if (mOldPassword != null) {
                oldPasswordStr = mOldPassword.getText().toString().trim();
            }
            if (mNewPassword != null) {
                newPasswordStr = mNewPassword.getText().toString().trim();
            }
            if (mCheckPassword != null) {
                checkPasswordStr = mCheckPassword.getText().toString().trim();
            }

            if(oldPasswordStr.isEmpty()){
                mOldText.setVisibility(View.VISIBLE);
                mOldText.setText(getBaseActivity().getString(R.string.tips_input_old_password));
                setWrongError(oldPassword);
                mOldPassword.requestFocus();
                return false;
            }else{
                setTextSuccess(oldPassword);
                mOldText.setVisibility(View.GONE);
            }
            // Example: an old password "abc" has length 3, so it fails here with the
            // short-password tip and its text is selected for retyping.
            if(oldPasswordStr.length()< 4){
                mOldText.setVisibility(View.VISIBLE);
                mOldText.setText(getBaseActivity().getString(R.string.tips_password_short));
                mOldPassword.requestFocus();
                mOldPassword.selectAll();
                setWrongError(oldPassword);
                return false;
            }else{
                setTextSuccess(oldPassword);
                mOldText.setVisibility(View.GONE);
            }

            if(newPasswordStr.isEmpty()){
                mNewText.setVisibility(View.VISIBLE);
                mNewText.setText(getBaseActivity().getString(R.string.tips_input_new_password));
                setWrongError(newPassword);
                mNewPassword.requestFocus();
                return false;
            }else{
                setTextSuccess(newPassword);
                mNewText.setVisibility(View.GONE);
            }

            // The confirm field is tested for emptiness before the new password's length, so a new
            // "ab" with an empty confirm shows the confirm error first.
            if(checkPasswordStr.trim().isEmpty()){
                mcheckText.setVisibility(View.VISIBLE);
                mcheckText.setText(getBaseActivity().getString(R.string.tips_input_check_password));
                setWrongError(checkPassword);
                mCheckPassword.requestFocus();
                return false;
            }else{
                setTextSuccess(checkPassword);
                mcheckText.setVisibility(View.GONE);
            }

            if(newPasswordStr.length() < 4){
                mNewText.setVisibility(View.VISIBLE);
                mNewText.setText(getBaseActivity().getString(R.string.tips_password_short));
                mNewPassword.requestFocus();
                mNewPassword.selectAll();
                setWrongError(newPassword);
                return false;
            }else{
                setTextSuccess(newPassword);
                mNewText.setVisibility(View.GONE);
            }

            // An exact, case-sensitive comparison of the trimmed strings; "Abcd" and "abcd" do not
            // match.
            if(!newPasswordStr.equals(checkPasswordStr)){
                mcheckText.setVisibility(View.VISIBLE);
                mcheckText.setText(getBaseActivity().getString(R.string.tips_password_error));
                mCheckPassword.requestFocus();
                mCheckPassword.selectAll();
                setWrongError(checkPassword);
                return false;
            }else{
                setTextSuccess(checkPassword);
                mcheckText.setVisibility(View.GONE);
            }

            return true;
        } catch (Exception e) {
            e.getStackTrace();
            return false;
        }

    }

    /**
     * Restores a row's normal look: gray title and underline on a white background.
     */
    private void setTextSuccess(View root) {
        TextView title = root.findViewById(R.id.secound_title);
        RelativeLayout relativeLayout = root.findViewById(R.id.setLayout);
        View lineView = root.findViewById(R.id.lineView);
        title.setTextColor(getBaseActivity().getResources().getColor(R.color.gray));
        relativeLayout.setBackgroundColor(getBaseActivity().getResources().getColor(R.color.white));
        lineView.setBackgroundColor(getBaseActivity().getResources().getColor(R.color.gray));
    }

    /**
     * Marks a row as invalid: red title and underline on the changePassword_wrong background.
     */
    private void setWrongError(View root){
        TextView title = root.findViewById(R.id.secound_title);
        RelativeLayout relativeLayout = root.findViewById(R.id.setLayout);
        View lineView = root.findViewById(R.id.lineView);
        title.setTextColor(getBaseActivity().getResources().getColor(R.color.red));
        relativeLayout.setBackgroundColor(getBaseActivity().getResources().getColor(R.color.changePassword_wrong));
        lineView.setBackgroundColor(getBaseActivity().getResources().getColor(R.color.red));
    }
    /**
     * Expands a tapped row by hiding its summary layout and showing its entry layout, then focuses
     * the field and asks for the soft keyboard.
     */
    private void setLayoutClick(View root){
        if (root == null) {
            return;
        }
        try {
            LinearLayout beforeLayout = root.findViewById(R.id.passwordlayout);
            LinearLayout afterLayout = root.findViewById(R.id.password_enter);
            EditText passwordEditText = root.findViewById(R.id.editPassword);
            beforeLayout.setVisibility(View.GONE);
            afterLayout.setVisibility(View.VISIBLE);
            passwordEditText.requestFocus();
            InputMethodManager inputMethodManager = (InputMethodManager)getBaseActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.showSoftInput(passwordEditText, InputMethodManager.SHOW_IMPLICIT);
            }
            // Binds the row's EditText to the matching field by row id; validation and submit read
            // these fields, not the ones bound in setupCustomButton.
            switch (root.getId()) {
                case R.id.old_password:
                    mOldPassword = passwordEditText;
                    break;
                case R.id.new_password:
                    mNewPassword = passwordEditText;
                    break;
                case R.id.check_password:
                    mCheckPassword = passwordEditText;
                    break;
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v)
        {
            switch (v.getId()) {
                case R.id.old_password:
                    setLayoutClick(oldPassword);
                    break;
                case R.id.new_password:
                    setLayoutClick(newPassword);
                    break;
                case R.id.check_password:
                    setLayoutClick(checkPassword);
                    break;
                case R.id.change_password_btn:
                    {
                        // A failed validation returns here, so the API call is made only for fully
                        // valid input.
                        if(!checkTxt()){
                            return;
                        }

                        checkPasswordfinish();
                    }
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public void onResult(ResultHttpData data) {
        super.onResult(data);
        // Only successful responses are handled; the progress view is dismissed only inside the
        // 20039 branch.
        if (data.getRtnCode() == 200) {
            switch (data.getTag()) {
                case 20039:
                    dismissProgressView();
                    CollectResult collectResult = (CollectResult)data.getRtnData();
                    if (collectResult.isStatus()) {
                        // The new password is written under two keys, the DataManagerKey one and
                        // the SharedPreferencesKey one, so both lookups see the new value.
                        mDataManager.setData(DataManagerKey.PASSWORD, mNewPassword.getText().toString().trim());
                        mDataManager.setData(SharedPreferencesKey.PASSWORD, mNewPassword.getText().toString().trim(), true);
                        // The cached user data is updated and stored back so later reads of
                        // getUserData carry the new password.
                        UserData userData = getUserData();
                        userData.setUserPwd(mNewPassword.getText().toString().trim());
                        setUserData(userData);
                        showBaseSnackBar(getBaseActivity().getString(R.string.tips_update_psw_success), R.drawable.icon_view_22_success);

                        // In relogin mode the back stack is cleared before gotoBack, so the user
                        // does not return to the screens that led here.
                        if (mRelogin) {
                            getBaseActivity().clearBackstack();
                        }

                        gotoBack();
                    } else {
                        // A response whose status is false shows the server's message with a
                        // warning icon and keeps the user on this screen.
                        showBaseSnackBar(collectResult.getMessage() , R.drawable.icon_view_22_warning);
                    }
                    break;
            }
        }
    }

    @Override
    public boolean onFragmentBackPressed()
    {
        // The base handler still runs, but its result is ignored and true is always returned.
        super.onFragmentBackPressed();

        return true;
    }
}
