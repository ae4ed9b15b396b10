/*
 * Lets the user edit the title and content of one memo and send the change to the server. The memo
 * comes in through the one-argument constructor, which keeps it both in a field and in the
 * fragment arguments. onCreate restores it from the arguments when the field is empty, as happens
 * when the system rebuilds the fragment with the no-argument constructor. onCreateView fills both
 * fields from the memo, the reset button refills them the same way, and the send button issues an
 * update request tagged 20046. onResult handles that reply by showing its message, and it leaves
 * the screen on success.
 */
package dorvovia.app1111.view.home.setting.MemoRecommend;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lorderel.api.ApiManager;
import com.lorderel.api.data.JobData.CollectResult;
import com.lorderel.api.data.JobData.MemoData;
import com.lorderel.function.connect.ResultHttpData;

import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.R;

public class UpdateMemoFrgment extends JobBaseFragment {

    private EditText titleEdit, valueEdit;
    /**
     * The memo being edited. Its number identifies the record in the update request, and its title
     * and content are the values the reset button restores.
     */
    private MemoData memoNoData;


    /**
     * Needed so the system can recreate the fragment. In that case memoNoData comes from the
     * arguments in onCreate.
     */
    public UpdateMemoFrgment(){
    }

    public UpdateMemoFrgment(MemoData memoNoData){
        this.memoNoData = memoNoData;
        Bundle args = new Bundle();
        // Stored under the key memo so that onCreate can read it back.
        args.putSerializable("memo", memoNoData);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (memoNoData == null && getArguments() != null) {
            memoNoData = (MemoData) getArguments().getSerializable("memo");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.update_memo_layout, container, false);
        titleEdit = rootView.findViewById(R.id.title_edit);
        valueEdit = rootView.findViewById(R.id.value_edit);
        final UpdateMemoFrgment frgment = this;
        TextView resetBtn = rootView.findViewById(R.id.re_defult);
        resetBtn.setOnClickListener(view -> frgment.setUpViews());
        TextView sendBtn = rootView.findViewById(R.id.send_memo_data);
        sendBtn.setOnClickListener(view -> frgment.sendMemoData());
        ImageView backBtn = rootView.findViewById(R.id.back_press_icon);
        backBtn.setOnClickListener(view -> frgment.gotoBack());
        setUpViews();
        return rootView;
    }

    private void sendMemoData() {
        // Sends nothing when there is no memo or either field is empty. Otherwise both texts are
        // trimmed and sent with the user ID and the memo number.
        if(memoNoData == null || titleEdit.getText().length() <= 0 || valueEdit.getText().length() <= 0) return;
        ApiManager.getInstance().updateMemo(
                20046,
                getUserData().getUserID(),
                memoNoData.getMemoNo(),
                titleEdit.getText().toString().trim(),
                valueEdit.getText().toString().trim(),
                this);
        return;
    }

    /**
     * Puts the memo's saved title and content back into the fields and moves each cursor to the
     * end of its text. For example, a 5-character title leaves the cursor at index 5. Does nothing
     * without user data or a memo.
     */
    private void setUpViews(){
        if (getUserData() == null || memoNoData == null) return;
        titleEdit.setText(memoNoData.getMemoTitle());
        valueEdit.setText(memoNoData.getMemoContent());
        titleEdit.setSelection(memoNoData.getMemoTitle().length());
        valueEdit.setSelection(memoNoData.getMemoContent().length());
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }


    /**
     * Handles only a 200 reply that carries data and tag 20046. The snackbar is shown in both
     * outcomes, with the success icon when the status is true and the warning icon otherwise. Only
     * a true status also goes back.
     */
    @Override
    public void onResult(ResultHttpData data) {
        super.onResult(data);
        if (data.getRtnCode() == 200 && data.getRtnData() != null && data.getTag() == 20046){
            CollectResult collectResult = (CollectResult) data.getRtnData();
            if (collectResult.isStatus()) gotoBack();
            showBaseSnackBar(collectResult.getMessage(),
                    collectResult.isStatus()? R.drawable.icon_view_22_success:R.drawable.icon_view_22_warning);
        }
    }
}
