/*
 * Builds one plain-text message from a subject plus an optional body and link, then opens the
 * system share chooser through startActivityForResult under ActivityRequestCode.SHARE_PROCESS. The
 * one-argument constructor passes an empty body, link and image, so only the subject is sent.
 */
package dorvovia.app1111.Utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import dorvovia.app1111.DataEnum.ActivityRequestCode;

import tw.com.torrovik.IMAndroidSdk.LogInfo;

public class ShareHelper {
    private Activity activity;
    private String subject, body, url_link, url_img;

    public ShareHelper(Activity activity, String subject) {
        this(activity, subject, "", "", "");
    }

    public ShareHelper(Activity activity, String subject, String body, String url_link, String url_img) {
        this.activity = activity;
        this.subject = subject;
        this.body = body;
        this.url_link = url_link;
        this.url_img = url_img;
    }

    public void share() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, getShareMessage());
        activity.startActivityForResult(Intent.createChooser(intent, null), ActivityRequestCode.SHARE_PROCESS);
    }

    private String getShareMessage() {
        String msg = "";
        msg += "" + subject;
        msg += "" + (!TextUtils.isEmpty(body) ? "\n" + body : "");
        // Each non-empty part follows a newline, and the link gets ?app=1 appended: subject Jobs
        // with an empty body and link L gives Jobs, a newline, then L?app=1.
        msg += "" + (!TextUtils.isEmpty(url_link) ? "\n" + url_link + "?app=1" : "");

        LogInfo.d(ShareHelper.class, "Share msg:" + msg);

        return msg;
    }
}
