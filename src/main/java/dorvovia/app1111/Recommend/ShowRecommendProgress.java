package dorvovia.app1111.Recommend;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.lorderel.CustomLib.framework.BaseActivity;

import dorvovia.app1111.view.CustomProgressView;

/**
 * Modal loading dialog with the app's jumping-icon progress view. It cannot be cancelled by the
 * user, so the caller must call dismiss when the work is done.
 */
public class ShowRecommendProgress {

    private Dialog mDialog;

    public ShowRecommendProgress(BaseActivity activity) {
        mDialog = new Dialog(activity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(new CustomProgressView(activity, null));
        mDialog.setCancelable(false);
        if (mDialog.getWindow() != null) {
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public void show() {
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void dismiss() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
