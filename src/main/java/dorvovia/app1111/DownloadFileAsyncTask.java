/*
 * Downloads one file through the system DownloadManager while a horizontal progress dialog shows
 * its progress, and leaves the resulting download id and local URI to subclasses. onPreExecute
 * checks the name and URL and opens the dialog. doInBackground enqueues the request and then polls
 * the manager's row, publishing either percentages or two negative marker values. onProgressUpdate
 * turns those values into dialog changes on the UI thread. The dialog's cancel button stops the
 * polling loop, after which onCancelled removes the download; on normal completion onPostExecute
 * closes the dialog instead.
 */
package dorvovia.app1111;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;

import tw.com.torrovik.IMAndroidSdk.LogInfo;

import dorvovia.app1111.Utils.Utils;

/**
 * Download async task
 */
public abstract class DownloadFileAsyncTask extends AsyncTask<Void, Integer, Boolean> {

    /**
     * Marker values sent through publishProgress. Real percentages run from 0 to 100, so
     * onProgressUpdate can tell these apart by their sign.
     */
    private final int FLAG_DOWNLOADED       = -1;
    private final int FLAG_FINISH           = -2;

    /**
     * Set in doInBackground and reused by onCancelled to remove the download.
     */
    private DownloadManager.Request request; //for call download manager
    private DownloadManager manager; //android download manager
    private Context mContext;
    private ProgressDialog mProgressDialog;

    /**
     * Id returned by enqueue; it stays 0 until enqueue succeeds.
     */
    private long mDownloadId;
    private String mFilename; //檔案名稱
    private String mFileUrl; //檔案網址
    /**
     * Local URI string read from the manager's row on each poll, so it holds the value from the
     * last poll.
     */
    private String mFileLocalPath;
    /**
     * Set by onPreExecute when the name or URL is missing, so doInBackground returns false without
     * touching the manager.
     */
    private boolean isDownloadFailed = false;

    public DownloadFileAsyncTask(String filename, String fileUrl, Context context){
        mContext        = context;
        setFileInfo(filename, fileUrl);
    }


    /**
     * The fields are set only when both values are non-empty; otherwise they stay null and
     * onPreExecute marks the task as failed.
     */
    private void setFileInfo(String filename, String fileUrl){
        if (!TextUtils.isEmpty(filename) && !TextUtils.isEmpty(fileUrl)){
            LogInfo.d(DownloadFileAsyncTask.class, "Name: " + filename + ", URL: " + fileUrl);
            mFilename       = filename;
            mFileUrl        = fileUrl;
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // With missing input no dialog is opened, so onProgressUpdate and closeProgressDialog find
        // a null dialog and do nothing.
        if (TextUtils.isEmpty(mFilename) || TextUtils.isEmpty(mFileUrl)){
            isDownloadFailed = true;
            return;
        }
        openProgressDialog();
        // openProgressDialog leaves the bar indeterminate; switching it here lets percentages show
        // until FLAG_FINISH switches it back.
        mProgressDialog.setIndeterminate(false);
    }

    @Override
    protected Boolean doInBackground(Void... voids) {

        if (isDownloadFailed){
            return false;
        }

        try {

            // Any exception from building or enqueueing the request ends the task with false, and
            // no polling happens.
            manager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
            request = new DownloadManager.Request(Uri.parse(mFileUrl));

            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // The file is saved in the public Downloads directory under mFilename.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, mFilename);
            Utils.getUtils(mContext);
            request.setMimeType(Utils.getMimeType(mFilename));

            mDownloadId = manager.enqueue(request);

        } catch (Exception e){
            e.printStackTrace();
            return false; //下載有誤，就直接終止
        }

        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(mDownloadId);

        // Each pass queries the row again, so cancel(true) ends the loop at the next check. A row
        // that has vanished ends the task with false.
        while (!isCancelled()) {
            Cursor cursor = manager.query(query);
            if (!cursor.moveToFirst()) {
                cursor.close();
                return false;
            }

            // All needed columns are read before the cursor is closed.
            mFileLocalPath      = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
            int bytesTotal      = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
            int bytesDownloaded = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            cursor.close();

            // A status that matches no case, such as pending or paused, makes the loop query again
            // straight away.
            switch(status) {
                case DownloadManager.STATUS_SUCCESSFUL:
                    // On success the bar is filled to its maximum, then switched to indeterminate.
                    // Each stage is held for a second before true is returned.
                    publishProgress(FLAG_DOWNLOADED);
                    sleep(1000);
                    publishProgress(FLAG_FINISH);
                    sleep(1000);
                    return true;

                case DownloadManager.STATUS_FAILED:
                    return false;

                case DownloadManager.STATUS_RUNNING:
                    // Example: 2,500,000 of 10,000,000 bytes gives 250,000,000 / 10,000,000 = 25.
                    // The long casts keep the product from overflowing int once more than about
                    // 21,474,836 bytes have arrived. The division is integer, so the result is
                    // truncated.
                    final double dl_progress = ((long)bytesDownloaded*100) / (long)bytesTotal;
                    publishProgress((int)dl_progress);
                    sleep(500);
                    break;
            }
        }

        // Reached only after the task has been cancelled.
        return false;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);

        // Progress that arrives when the dialog is closed or was never opened is dropped.
        if (mProgressDialog == null || !mProgressDialog.isShowing()){
            return;
        }

        int progress = values[0];

        if (progress >= 0){
            mProgressDialog.setProgress(progress);
        }else if (progress == FLAG_DOWNLOADED){
            mProgressDialog.setProgress(mProgressDialog.getMax());
        }else if (progress == FLAG_FINISH){
            mProgressDialog.setIndeterminate(true);
        }
    }

    @Override
    protected void onCancelled(Boolean aBoolean) {
        super.onCancelled(aBoolean);
        // Removes the enqueued download by its id. The id filter matches at most one row.
        // onPostExecute does not run after a cancel, which is why the cancel button dismisses the
        // dialog itself.
        DownloadManager.Query q = new DownloadManager.Query();
        q.setFilterById(mDownloadId);
        Cursor c = manager.query(q);
        while (c.moveToNext()) {
            long downloadId = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_ID));
            //刪除正在下載中的檔案
            manager.remove(downloadId);
        }
        c.close();
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        closeProgressDialog();
    }

    /**
     * Any previous dialog is closed first, so only one is ever shown. The dialog is not
     * cancelable, so only its negative button can cancel the task, which it does with
     * interruption. A maximum of 100 matches the percentage scale.
     */
    private void openProgressDialog(){
        closeProgressDialog();

        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setTitle(mContext.getString(R.string.download_file));
        mProgressDialog.setMessage(mFilename);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMax(100);
        mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, mContext.getString(R.string.btn_cancel),
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    DownloadFileAsyncTask.this.cancel(true);
                    dialog.dismiss();
                }
            }
        );
        mProgressDialog.show();
    }

    /**
     * The field is cleared only when the dialog was showing. A dialog already dismissed by its
     * cancel button stays referenced but no longer reports isShowing.
     */
    private void closeProgressDialog(){
        if (mProgressDialog != null && mProgressDialog.isShowing()){
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }


    /**
     * cancel(true) interrupts the worker thread. The interruption is caught here, and the loop
     * then sees isCancelled and exits.
     */
    private void sleep(long duration){
        try {
            Thread.sleep(duration);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both getters are for subclasses. Their values are meaningful once doInBackground has
     * enqueued the download and polled it.
     */
    protected long getDownloadId() {
        return mDownloadId;
    }

    protected String getFileLocalPath(){
        return mFileLocalPath;
    }
}
