/*
 * Shows a static page from the view_add_vip_privacy layout. The page's back icon returns to the
 * previous fragment, and the activity title is hidden on every resume.
 */
package dorvovia.app1111.view.Login.Register;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.R;

public class PrivateVipFragment extends JobBaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.view_add_vip_privacy, container, false);
        ImageView backPressIcon = v.findViewById(R.id.back_press_icon);
        backPressIcon.setOnClickListener(view -> gotoBack());
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the title stays hidden when the user returns to this page.
        getBaseActivity().noTitle();
    }


}
