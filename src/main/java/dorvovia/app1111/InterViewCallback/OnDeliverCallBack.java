/*
 * Delivery callbacks: two pass DeliverData for the resume and the job page, and one passes a mail
 * URL.
 */
package dorvovia.app1111.InterViewCallback;

import com.lorderel.api.data.JobData.DeliverData;

public interface OnDeliverCallBack {
    void deliverCallBackResume(DeliverData data);
    void deliverCallBackMail(String url);
    void deliverCallBackJobPage(DeliverData data);
}
