/*
 * Two callbacks that both receive a ContentItemNew: one to submit it and one for a web view.
 */
package dorvovia.app1111.InterViewCallback;

import com.lorderel.api.data.JobData.ContentItemNew;

public interface InformationListener {
    void onSubmit(ContentItemNew item);
    void jobSupplyWebView(ContentItemNew item);
}
