/*
 * Shows a non-cancelable confirmation dialog as a DialogFragment, with either an HTML title and
 * message or a caller-supplied view in their place. The two newInstance factories store their
 * arguments in static fields rather than in the instance, so onCreateView reads whatever the most
 * recent factory call set. Configure and show one dialog before building the next. onCreateView
 * picks which area is visible, shows or hides the dismiss button and its gap, and wires the
 * confirm button. The confirm button runs ResumeDialogCallBack.dataCallBack and then dismisses the
 * dialog.
 */
package dorvovia.app1111.view.resume.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.lorderel.CustomLib.view.CustomDialog.CustomAlertDialogNew;

import dorvovia.app1111.R;

public class CustomResumeDialog extends DialogFragment {
    public static final String TAG = CustomAlertDialogNew.class.getSimpleName();
    private TextView dialogTitle;
    private TextView dialogMessage;
    private RelativeLayout relativeLayout;
    private Button mCheckButton;
    /**
     * The configuration fields from here down are static, shared by every instance, and
     * overwritten by each newInstance call.
     */
    private static Context mContext;
    private static String mTitle;
    private static String mBtnOKstring;
    private static String mMessage;
    private static boolean mCancelBtnView = true;
    private static ResumeDialogCallBack mCallback;
    private static View mCustomView;
    private static LinearLayout layoutMessage;

    /**
     * Builds a dialog that shows the given view instead of the title and message. The context is
     * not stored here, and mTitle and mMessage keep values from an earlier call, but they go
     * unused while mCustomView is set. Clearing mBtnOKstring makes the confirm button keep its
     * layout text.
     */
    public static CustomResumeDialog newInstance(Context context, View view, boolean cancelBtnView, ResumeDialogCallBack callback) {
        CustomResumeDialog customResumeDialog = new CustomResumeDialog();
        // Back presses and outside touches do not close the dialog; only the two buttons do.
        customResumeDialog.setDialogCancelable(false);
        CustomResumeDialog.mCustomView = view;
        CustomResumeDialog.mCancelBtnView = cancelBtnView;
        CustomResumeDialog.mBtnOKstring = null;
        CustomResumeDialog.mCallback = callback;
        return customResumeDialog;
    }

    /**
     * Builds a text dialog whose title and message are parsed as HTML in onCreateView. A null or
     * empty btnOKstring leaves the confirm button with its layout text.
     */
    public static CustomResumeDialog newInstance(Context context, String title, String message,
                                          boolean cancelBtnView, String btnOKstring, ResumeDialogCallBack callback) {
        CustomResumeDialog customResumeDialog = new CustomResumeDialog();
        customResumeDialog.setDialogCancelable(false);
        CustomResumeDialog.mContext = context;
        // A custom view left by the other overload would otherwise replace this title and message.
        CustomResumeDialog.mCustomView = null;
        CustomResumeDialog.mCancelBtnView = cancelBtnView;
        CustomResumeDialog.mTitle = title;
        CustomResumeDialog.mMessage = message;
        CustomResumeDialog.mBtnOKstring = btnOKstring;
        CustomResumeDialog.mCallback = callback;
        return customResumeDialog;
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    /**
     * Wraps setCancelable so that any exception is printed instead of propagating out of the
     * factories.
     */
    public void setDialogCancelable(boolean flag) {
        try {
            this.setCancelable(flag);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.custom_resume_dialog, container, false);

        try {
            // A transparent window background lets the layout's own shape show through. If
            // getDialog() returns null, the exception is caught and the view is still built and
            // returned.
            Dialog dialog = getDialog();

            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        } catch (Exception ex) {
            ex.getStackTrace();
        }

        // relativeLayout holds a custom view and layoutMessage holds the title and message;
        // exactly one of the two is made visible below.
        relativeLayout = (RelativeLayout) rootView.findViewById(R.id.resume_hint_dialog_view);
        layoutMessage = (LinearLayout) rootView.findViewById(R.id.layout_message);
        dialogTitle = (TextView) rootView.findViewById(R.id.dialog_title);
        dialogMessage = (TextView) rootView.findViewById(R.id.dialog_message);
        // A custom view replaces the title and message area. It is detached from any old parent
        // first, because addView throws IllegalStateException for a view that is already attached.
        if(mCustomView != null) {
            relativeLayout.setVisibility(View.VISIBLE);
            relativeLayout.removeAllViews();
            if (mCustomView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mCustomView.getParent()).removeView(mCustomView);
            }
            relativeLayout.addView(mCustomView);
            layoutMessage.setVisibility(View.GONE);
        }
        else {
            relativeLayout.setVisibility(View.GONE);
            layoutMessage.setVisibility(View.VISIBLE);
            dialogTitle.setText(Html.fromHtml(mTitle));
            dialogMessage.setText(Html.fromHtml(mMessage));
        }

        Button dismiss = (Button) rootView.findViewById(R.id.dialog_dismiss);
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomResumeDialog.this.dismiss();
            }
        });
        // With cancelBtnView false, only the confirm button remains, so the user must confirm to
        // close the dialog.
        if (mCancelBtnView) {
            dismiss.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.dialog_btn_gap).setVisibility(View.VISIBLE);
        } else {
            dismiss.setVisibility(View.GONE);
            rootView.findViewById(R.id.dialog_btn_gap).setVisibility(View.GONE);
        }
        mCheckButton = (Button) rootView.findViewById(R.id.dialog_enter);
        mCheckButton.setOnClickListener(dialogCallBack);
        if (mBtnOKstring != null && !mBtnOKstring.isEmpty()) {
            mCheckButton.setText(mBtnOKstring);
        }

        return rootView;
    }


    /**
     * The callback runs before dismiss, so it executes while the dialog is still attached.
     */
    private View.OnClickListener dialogCallBack = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mCallback.dataCallBack();
            CustomResumeDialog.this.dismiss();
        }
    };

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }


    /**
     * Shows the dialog with the default tag.
     *
     * @param manager
     */
    public void show(FragmentManager manager) {
        // Shows the dialog under TAG, which holds the simple name of CustomAlertDialogNew.
        show(manager, TAG);
    }


    /**
     * Receives the confirm-button press; the dismiss button closes the dialog without calling it.
     */
    public interface ResumeDialogCallBack {
        void dataCallBack();
    }


}
