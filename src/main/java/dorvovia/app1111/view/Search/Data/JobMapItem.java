/*
 * Represents one marker for the map clustering library: a fixed position plus an optional title,
 * snippet and either a job or a company record. The clustering code reads getPosition, getTitle
 * and getSnippet. Click handling can fetch the attached record back through getJobData or
 * getComData.
 */
package dorvovia.app1111.view.Search.Data;

import com.lorderel.api.data.JobData.CompanyData;
import com.lorderel.api.data.JobData.JobData;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

public class JobMapItem implements ClusterItem {



    private final LatLng mPosition;
    private String mTitle;
    private String mSnippet;
    private JobData mJobData;
    private CompanyData mComData;

    /**
     * Sets the position only; title, snippet and both records stay null.
     */
    public JobMapItem(double lat, double lng) {
        mPosition = new LatLng(lat, lng);
    }

    public JobMapItem(double lat, double lng, String title, String snippet, JobData jobData) {
        mPosition = new LatLng(lat, lng);
        mTitle = title;
        mSnippet = snippet;
        mJobData = jobData;
    }

    /**
     * Sets the company record and leaves the job record null, so each item carries at most one of
     * the two.
     */
    public JobMapItem(double lat, double lng, String title, String snippet, CompanyData ComData) {
        mPosition = new LatLng(lat, lng);
        mTitle = title;
        mSnippet = snippet;
        mComData = ComData;
    }

    @Override
    public LatLng getPosition() {
        return mPosition;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public String getSnippet() {
        return mSnippet;
    }

    public JobData getJobData() {
        return mJobData;
    }

    public CompanyData getComData() {
        return mComData;
    }
}
