/*
 * Two notice callbacks: one gets a list of DeclarationData actions with an ID string, the other a
 * SystemActData object.
 */
package dorvovia.app1111.InterViewCallback;

import com.lorderel.api.data.JobData.DeclarationData;
import com.lorderel.api.data.JobData.SystemActData;

import java.util.ArrayList;

public interface NoticeActionCallBack {
    void onActionCallBack(ArrayList<DeclarationData.action> acts, String id);
    void onActionDeclartCallBack(SystemActData systemActData);
}
