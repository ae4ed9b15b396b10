/*
 * Two callbacks on a RecordData search record: one runs it and one deletes it.
 */
package dorvovia.app1111.InterViewCallback;

import dorvovia.app1111.view.Search.Data.RecordData;

public interface RecordCallBack {
    void SearchRecordCallback(RecordData data);
    void SearchRecordDeleteCallback(RecordData data);
}
