/*
 * Map filter callbacks: one takes a SearchData, one a latitude and longitude with a keyword, and
 * one a resume ID.
 */
package dorvovia.app1111.InterViewCallback;

import com.lorderel.api.data.JobData.SearchData;

public interface MapSelectFilterCallBack {
    void OnFilterCallBack(SearchData data);
    void OnKeyWordCallBack(Double lat,Double lon,String Keyword);
    void OnResumeSelect(String resumeId);
}
