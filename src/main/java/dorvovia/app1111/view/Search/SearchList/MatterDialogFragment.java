/*
 * Shows one job's position, company name, matter text and company logo in a dialog with no title
 * bar: newInstance packs the JobData into the fragment arguments under "job", and onCreateView
 * reads it back and fills the inflated layout.
 */
package dorvovia.app1111.view.Search.SearchList;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.lorderel.api.data.JobData.JobData;

import dorvovia.app1111.R;
import dorvovia.app1111.view.CustomView.LogoView;

public class MatterDialogFragment extends DialogFragment {

    /**
     * The job travels in the arguments, so a dialog restored by the system shows it again.
     */
    public static MatterDialogFragment newInstance(JobData msgData) {
        MatterDialogFragment f = new MatterDialogFragment();
        // STYLE_NO_TITLE with theme 0 keeps the default dialog theme but drops the title bar.
        f.setStyle(STYLE_NO_TITLE, 0);
        Bundle args = new Bundle();
        args.putSerializable("job", msgData);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.search_job_matter, container, false);

        TextView matterText = v.findViewById(R.id.matter_text);
        TextView positionText = v.findViewById(R.id.positionText);
        TextView companyNameText = v.findViewById(R.id.companyNameText);
        LogoView logoView = v.findViewById(R.id.logo);
        // Reads the key written by newInstance, so the fragment must come from newInstance for its
        // arguments to hold a JobData here.
        JobData jobData = (JobData) getArguments().getSerializable("job");

        //取得命傳入的資料
        positionText.setText(jobData.getPosition());
        companyNameText.setText(jobData.getCompanyName());
        matterText.setText(jobData.getMatter());
        // The logo view is filled only when the job has a logo; otherwise it keeps what the layout
        // gives it.
        if(jobData.getCompanyLogo() != null){
            logoView.setText(jobData.getCompanyName(), 1);
            logoView.setImage(jobData.getCompanyLogo(), 2);
        }
        return v;
    }
}
