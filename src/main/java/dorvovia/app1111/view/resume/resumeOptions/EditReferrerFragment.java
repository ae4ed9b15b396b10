/*
 * Edits a referrer's name, company, job title, mobile, phone and email, using a ReferenceData
 * object taken from DataManager under RESUME_REFERRER, or created and stored there when the key is
 * absent. initView fills the inputs from that object. Save runs checkDataCanSave, which copies
 * valid text into the object and marks missing fields. Only when all checks pass does save set
 * RESUME_REFERRER_UPDATE to true and go back.
 */
package dorvovia.app1111.view.resume.resumeOptions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.api.data.JobData.ReferenceData;

import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.view.resume.ResumeBaseFragment;
import dorvovia.app1111.view.resume.ResumeTitleBar;
import dorvovia.app1111.view.resume.ResumeTitleBarPos;

public class EditReferrerFragment extends ResumeBaseFragment{

    private View view;
    private EditText inputReferrername;  //推薦人姓名
    private EditText inputCompanyname;  //推薦人公司
    private EditText inputJobtitle;  //推薦人職稱
    private EditText inputCellphone;  //推薦人手機
    private EditText inputLocalphone;  //推薦人電話
    private EditText inputEmail;  //推薦人email
    private View layoutName;
    private View layoutCompany;
    private View layoutJobTitle;
    private View layoutCellphone;
    private View layoutTelephone;
    private View layoutEmail;
    private TextView tvName;
    private TextView tvCompany;
    private TextView tvJobTitle;
    private TextView tvCellPhone;
    private TextView tvTel;
    private TextView tvEmail;
    private TextView tvRequired1;
    private TextView tvRequired2;
    private TextView tvRequired3;
    private TextView tvRequired4;
    private View line1 , line2 , line3, line4, line5, line6;
    private ResumeTitleBar titleBar;
    /**
     * Obtained from or stored under RESUME_REFERRER in initView; checkDataCanSave writes the
     * validated text into it.
     */
    private ReferenceData referenceData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The view is inflated once and then reused, so initView reruns on every return and
        // refills the inputs; an input whose stored value is null keeps whatever text it already
        // holds.
        if(view == null ){
            view = inflater.inflate(R.layout.view_resume_edit_referrer, container, false);
        }
        initView();
        return view;
    }

    private void initView() {
        titleBar = (ResumeTitleBar) view.findViewById(R.id.titlebar_referrer);
        titleBar.setTitleBar(this);

        // Save writes only the update flag here; the field values reach referenceData inside
        // checkDataCanSave.
        titleBar.setIcon(ResumeTitleBarPos.Item.POS_RIGHT_1.ordinal() , null , getBaseActivity().getString(R.string.save) , new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(checkDataCanSave()){
                    DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.RESUME_REFERRER_UPDATE, true);
                    gotoBack();
                }
            }
        });
        titleBar.setIconTextColor(ResumeTitleBarPos.Item.POS_RIGHT_1.ordinal(), getResources().getColor(R.color.blue_green));

        titleBar.setIcon(ResumeTitleBarPos.Item.POS_RIGHT_2.ordinal() , null , getBaseActivity().getString(R.string.clear) , new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing only empties the inputs; referenceData keeps its values until the next
                // save runs checkDataCanSave.
                inputReferrername.setText("");
                inputCompanyname.setText("");
                inputJobtitle.setText("");
                inputCellphone.setText("");
                inputLocalphone.setText("");
                inputEmail.setText("");
            }
        });
        titleBar.setIconTextColor(ResumeTitleBarPos.Item.POS_RIGHT_2.ordinal(), getResources().getColor(R.color.jobdetail_button_txt));

        tvName = (TextView) view.findViewById(R.id.title_referrername);
        tvCompany = (TextView) view.findViewById(R.id.title_companyname);
        tvJobTitle = (TextView) view.findViewById(R.id.title_jobtitle);
        tvCellPhone = (TextView) view.findViewById(R.id.title_cellphone);
        tvTel = (TextView) view.findViewById(R.id.title_localphone);
        tvEmail = (TextView) view.findViewById(R.id.title_email);

        // All four required markers start hidden; checkDataCanSave passes them to
        // changeViewStatus.
        tvRequired1 = (TextView) view.findViewById(R.id.referrer_reguired1);
        tvRequired1.setVisibility(View.GONE);
        tvRequired2 = (TextView) view.findViewById(R.id.referrer_reguired2);
        tvRequired2.setVisibility(View.GONE);
        tvRequired3 = (TextView) view.findViewById(R.id.referrer_reguired3);
        tvRequired3.setVisibility(View.GONE);
        tvRequired4 = (TextView) view.findViewById(R.id.referrer_reguired4);
        tvRequired4.setVisibility(View.GONE);

        line1 = view.findViewById(R.id.referrer_line1);
        line2 = view.findViewById(R.id.referrer_line2);
        line3 = view.findViewById(R.id.referrer_line3);
        line4 = view.findViewById(R.id.referrer_line4);
        line5 = view.findViewById(R.id.referrer_line5);
        line6 = view.findViewById(R.id.referrer_line6);

        layoutName = view.findViewById(R.id.layout_referrer_name);
        layoutCompany = view.findViewById(R.id.layout_referrer_company);
        layoutJobTitle = view.findViewById(R.id.layout_referrer_jobtitle);
        layoutCellphone = view.findViewById(R.id.layout_referrer_cellphone);
        layoutTelephone = view.findViewById(R.id.layout_referrer_telephone);
        layoutEmail = view.findViewById(R.id.layout_referrer_email);

        inputReferrername = (EditText) view.findViewById(R.id.input_referrername);
        inputCompanyname = (EditText) view.findViewById(R.id.input_companyname);
        inputJobtitle = (EditText) view.findViewById(R.id.input_jobtitle);
        inputCellphone = (EditText) view.findViewById(R.id.input_cellphone);
        inputLocalphone = (EditText) view.findViewById(R.id.input_localphone);
        inputEmail = (EditText) view.findViewById(R.id.input_email);

        //資料都新增至DataManager
        if(DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.RESUME_REFERRER) != null){
            referenceData = ((ReferenceData) DataManager.getInstance(getBaseActivity()).getData(DataManagerKey.RESUME_REFERRER));
        }else {
            // A fresh object is stored right away, so later visits find it under the same key even
            // if no save ever succeeds.
            referenceData = new ReferenceData();
            DataManager.getInstance(getContext()).setData(DataManagerKey.RESUME_REFERRER, referenceData);
        }

        if(referenceData.getProposeName() != null){
            inputReferrername.setText(referenceData.getProposeName());
        }

        if(referenceData.getProposeOrgan() != null){
            inputCompanyname.setText(referenceData.getProposeOrgan());
        }

        if(referenceData.getProposeTitle() != null){
            inputJobtitle.setText(referenceData.getProposeTitle());
        }

        if(referenceData.getProposeMobile() != null){
            inputCellphone.setText(referenceData.getProposeMobile());
        }

        if(referenceData.getProposeTel() != null){
            inputLocalphone.setText(referenceData.getProposeTel());
        }

        if(referenceData.getProposeEmail() != null){
            inputEmail.setText(referenceData.getProposeEmail());
        }

    }

    /**
     * Returns false when any required field is missing, treating a true result from
     * changeViewStatus as a failure. Every check runs even after one fails, so fields that pass
     * are still written into referenceData while the others stay missing.
     */
    private boolean checkDataCanSave() {
        boolean dataCanSave = true;

        // Name, company and job title are each required on their own; each one's failure marker is
        // passed alongside its row.
        if (changeViewStatus(inputReferrername.getText().toString().isEmpty(), layoutName, tvName, inputReferrername, line1, tvRequired1)) {
            dataCanSave = false;
        }else {
            referenceData.setProposeName(inputReferrername.getText().toString());
        }

        if (changeViewStatus(inputCompanyname.getText().toString().isEmpty(), layoutCompany, tvCompany, inputCompanyname, line2, tvRequired2)) {
            dataCanSave = false;
        }else {
            referenceData.setProposeOrgan(inputCompanyname.getText().toString());
        }

        if (changeViewStatus(inputJobtitle.getText().toString().isEmpty(), layoutJobTitle, tvJobTitle, inputJobtitle, line3, tvRequired3)) {
            dataCanSave = false;
        }else {
            referenceData.setProposeTitle(inputJobtitle.getText().toString());
        }

        // isEmpty is true only when all three contact inputs are empty; if any one is filled, all
        // three are written, empty strings included.
        boolean isEmpty = false;
        //手機、連絡電話和推薦人email至少需填寫一項
        if(inputCellphone.getText().toString().isEmpty() && inputLocalphone.getText().toString().isEmpty() && inputEmail.getText().toString().isEmpty()){
            isEmpty = true;
        }else{
            referenceData.setProposeMobile(inputCellphone.getText().toString());
            referenceData.setProposeTel(inputLocalphone.getText().toString());
            referenceData.setProposeEmail(inputEmail.getText().toString());
        }

        // The non-short-circuit & makes all three changeViewStatus calls run, so every contact row
        // gets its status; with && the later calls would be skipped once one returned false. Only
        // the email row gets the fourth required marker, while the other two pass null.
        if (changeViewStatus(isEmpty, layoutCellphone, tvCellPhone, inputCellphone, line4, null)
                & changeViewStatus(isEmpty, layoutTelephone, tvTel, inputLocalphone, line5, null)
                & changeViewStatus(isEmpty, layoutEmail, tvEmail, inputEmail, line6, tvRequired4)) {
            dataCanSave = false;
        }

        return dataCanSave;
    }
}
