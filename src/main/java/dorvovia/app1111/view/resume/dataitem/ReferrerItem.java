/*
 * Displays one referrer entry of a resume as read-only text: a numbered heading plus the name,
 * organisation, title, mobile, phone and email from ReferenceData. The constructor stores position
 * and data before calling initView, which inflates the layout, finds the views and then runs
 * initData. Both values must therefore be set before initView runs. The delete image is exposed
 * through getItemDelete, and no listener is attached to it here.
 */
package dorvovia.app1111.view.resume.dataitem;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorderel.api.data.JobData.ReferenceData;

import dorvovia.app1111.R;

public class ReferrerItem extends RelativeLayout {
    private int position;
    private TextView titleReferrer;
    private ImageView itemDelete;
    private TextView inputName;
    private TextView inputCompany;
    private TextView inputJobTitle;
    private TextView inputMobile;
    private TextView inputTel;
    private TextView inputEmail;
    private ReferenceData info;


    public ReferrerItem(Context context,int position,ReferenceData info) {
        super(context);
        this.position = position;
        this.info = info;
        initView();
    }

    private void initView(){
        View view = inflate(getContext(),R.layout.item_referrer,this);
        titleReferrer = view.findViewById(R.id.title_referrer);
        inputName = view.findViewById(R.id.input_recommname);
        inputCompany = view.findViewById(R.id.input_recommcompany);
        inputJobTitle = view.findViewById(R.id.input_recommtitle);
        inputMobile = view.findViewById(R.id.input_recommmobile);
        inputTel = view.findViewById(R.id.input_recommtel);
        inputEmail = view.findViewById(R.id.input_recommemail);

        itemDelete = view.findViewById(R.id.delete_referrer);
        initData();
    }

    private void initData(){
        // The heading number is one-based, so position 0 shows the resume_recomm string followed
        // by 1.
        titleReferrer.setText(getContext().getString(R.string.resume_recomm)+(position+1));
        inputName.setText(info.getProposeName());
        inputCompany.setText(info.getProposeOrgan());
        inputJobTitle.setText(info.getProposeTitle());
        inputMobile.setText(info.getProposeMobile());
        inputTel.setText(info.getProposeTel());
        inputEmail.setText(info.getProposeEmail());
    }

    public ImageView getItemDelete() {
        return itemDelete;
    }
}
