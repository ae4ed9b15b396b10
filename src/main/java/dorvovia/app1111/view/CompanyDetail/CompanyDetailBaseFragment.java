/*
 * Extends JobBaseFragment with a public DetailConentCallback field that callers set through its
 * setter, and its onResume override only calls the superclass.
 */
package dorvovia.app1111.view.CompanyDetail;

import dorvovia.app1111.InterViewCallback.DetailConentCallback;
import dorvovia.app1111.JobBaseFragment;

public class CompanyDetailBaseFragment extends JobBaseFragment {
    public DetailConentCallback detailConentCallback;

    public void setDetailConentCallback(DetailConentCallback detailConentCallback) {
        this.detailConentCallback = detailConentCallback;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
