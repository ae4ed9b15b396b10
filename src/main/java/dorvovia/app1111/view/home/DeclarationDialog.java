/*
 * Presents a DeclarationData message as a dialog whose body, image and buttons depend on the
 * message's form and its actions. onCreateView binds the views, clears the window background and
 * passes the data to setDialogData, which fills in text or HTML, loads the image and wires one or
 * two buttons. A button click either goes to updateApp, which opens a URL and finishes the hosting
 * activity, or to actionListener. actionListener routes by action form to a company page, a job
 * page, the notice list or login, an in-app web page or an external viewer, then dismisses the
 * dialog.
 */
package dorvovia.app1111.view.home;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.lorderel.CustomLib.framework.BaseActivity;
import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.CustomLib.utils.ImageUtils;
import com.lorderel.CustomLib.view.CustomDialog.CustomDialogCallBack;
import com.lorderel.api.data.JobData.DeclarationData;

import dorvovia.app1111.R;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.UtilsView.BaseWebViewActivity;
import dorvovia.app1111.view.CompanyDetail.CompanyDetailFragment;
import dorvovia.app1111.view.CustomView.CustomImageView;
import dorvovia.app1111.view.JobDetail.JobDetailFragment;
import dorvovia.app1111.view.Login.LoginFragment;
import dorvovia.app1111.view.NoticeMessage.NoticeMessageFragment;

/**
 * System message dialog. Content and callback are static and set by newInstance, so newInstance
 * must run before the view is built. mContext is the attached Activity and must be a BaseActivity.
 */
public class DeclarationDialog extends DialogFragment {

    public static final String TAG = "DeclarationDialog";
    /**
     * WEBVIEW and TEXT are message form values checked in setDialogData; form 0 is handled like
     * TEXT.
     */
    private final static int WEBVIEW = 1;
    private final static int TEXT = 2;
    private static DeclarationData declarationData;
    private TextView valueView;
    private WebView webView;
    private CustomImageView imageView;
    private TextView titleView;
    private TextView cancelAction;
    private TextView valueAction;
    private ImageView defultImg;
    private Context mContext;
    private LinearLayout mDoubleStyleLayout;
    private TextView mSingleBtnView;
    /**
     * These are form codes, compared by value in actionListener and setDialogData. Several share a
     * value (WEB and UPDATE are 4, DECLART and YOUTUBE are 3, CUSTOM and VIDEO are 5), so a case
     * label names only one of the constants for its number.
     */
    private static final int ALERT = 0; // 就是一般alert
    private static final int COMPANY_PAGE = 1; // 企業資訊頁 action的data放企業guid
    private static final int JOB_PAGE = 2; //  工作頁單位頁 action的data放工作guid
    private static final int DECLART = 3; //  系統訊息  action的data 放 系統訊息guid
    private static final int WEB = 4; //  webview 可以使用 1111專用連結或是一般連結 使用1111連結 action的data要加上 parameter return 連結key parameter會自動取代
    private static final int UPDATE = 4; //  開啟瀏覽器 本版差距太大強制更新
    private static final int YOUTUBE = 3;
    private static final int CUSTOM = 5;
    private static final int VIDEO = 5; // 影音 可以使用 YOUTUBE或是一般連結
    private static CustomDialogCallBack mCallBack;


    public static DeclarationDialog newInstance(Context context, DeclarationData declartData) {
        // Stores the message in the static field that every instance reads, replacing the one
        // stored before; this overload leaves mCallBack as it was.
        declarationData = declartData;
        return new DeclarationDialog();
    }

    public static DeclarationDialog newInstance(Context context, DeclarationData declartData, CustomDialogCallBack callBack) {
        declarationData = declartData;
        // The callback is run only by the confirm button of a form-5 message.
        mCallBack = callBack;
        return new DeclarationDialog();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Used for string resources, the image loader and the BaseActivity casts in the click
        // handlers.
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.declaration_view, container, false);

        try {
            Dialog dialog = getDialog();
            if (dialog != null && dialog.getWindow() != null) {
                // Clearing the default window background leaves only the inflated layout visible.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        } catch (Exception e) {
            e.getStackTrace();
        }

        imageView = (CustomImageView) view.findViewById(R.id.dilog_alert_img);
        titleView = (TextView) view.findViewById(R.id.dilog_alert_title);
        valueView = (TextView) view.findViewById(R.id.dilog_alert_value);
        cancelAction = (TextView) view.findViewById(R.id.cancel_action);
        valueAction = (TextView) view.findViewById(R.id.value_action);
        webView = (WebView) view.findViewById(R.id.dialogWebView);
        defultImg = (ImageView) view.findViewById(R.id.alert_defult_img);
        mDoubleStyleLayout = (LinearLayout) view.findViewById(R.id.double_style_layout);
        mSingleBtnView = (TextView) view.findViewById(R.id.single_button);

        // Both default handlers only dismiss; setDialogData may replace them with action handlers.
        mSingleBtnView.setOnClickListener(v -> {
            dismiss();
        });

        cancelAction.setOnClickListener(v -> {
            dismiss();
        });

        setDialogData(declarationData);

        return view;
    }

    /**
     * 設定訊息
     *
     * @param data
     */
    private void setDialogData(DeclarationData data) {


        // Form picks the body: 0 or 2 is plain text, 1 is HTML in the WebView (or the default
        // image when the content is empty), 4 is text under the system title, and 5 is text with
        // cancel and login buttons whose confirm runs the callback. Other forms get no body here.
        switch (data.getForm()) {
            case 0:
            case TEXT:
                valueView.setText(data.getContent());
                break;
            case WEBVIEW:
                if (!TextUtils.isEmpty(data.getContent())) {
                    webView.setVisibility(View.VISIBLE);
                    webView.setWebViewClient(new WebViewClient());
                    // A null base URL and a null history URL load the content string directly as
                    // UTF-8 HTML.
                    webView.loadDataWithBaseURL(null, data.getContent(), "text/html", "utf-8", null);
                } else {
                    defultImg.setVisibility(View.VISIBLE);
                }
                break;
            case WEB:
                titleView.setText(mContext.getResources().getString(R.string.system_title));
                valueView.setText(data.getContent());
                break;
            case VIDEO:
                valueView.setText(data.getContent());
                cancelAction.setText(mContext.getText(R.string.cancel));
                valueAction.setText(mContext.getText(R.string.login));

                if (data.getImageDraw() != null) {
                    defultImg.setImageDrawable(data.getImageDraw());
                }

                valueAction.setOnClickListener(v -> {
                    dismiss();
                    mCallBack.dataCallBack();
                });

                break;
        }

        // This runs after the switch, so for form 4 the message title replaces the system title
        // set above.
        titleView.setText(data.getTitle());
        // HTML messages skip the image; the others show the remote image when a URL is given, or
        // else the bundled default image.
        if (data.getForm() != 1) {
            if (!TextUtils.isEmpty(data.getImage())) {
                imageView.setVisibility(View.VISIBLE);
                ImageUtils.getInstance(mContext).display(imageView, data.getImage(), data.getImage());
            } else {
                defultImg.setVisibility(View.VISIBLE);
            }
        }

        // Form 5 keeps the buttons set in the switch, form 4 treats the first action's data as an
        // update URL, and other forms build buttons from the actions list. A null or empty actions
        // list throws inside this block and is caught, which leaves the default dismiss buttons in
        // place.
        try {
            // 有action
            if (data.getForm() != 5) {
                // update
                if (data.getForm() == 4) {

                    final String url = data.getActions().get(0).getData();

                    // Type 2 shows a single button and makes the dialog non-cancelable, so back
                    // presses and outside touches do not close it; any other type shows both
                    // cancel and update.
                    if (data.getActions().get(0).getType() == 2) {  // 強制更新之下的狀況
                        mDoubleStyleLayout.setVisibility(View.GONE);
                        mSingleBtnView.setVisibility(View.VISIBLE);
                        mSingleBtnView.setOnClickListener(v -> {
                            updateApp(url);
                        });
                        mSingleBtnView.setText(mContext.getText(R.string.btn_goto_update_version));
                        this.setCancelable(false);
                    } else {  // 一般更新提醒
                        mSingleBtnView.setVisibility(View.GONE);
                        mDoubleStyleLayout.setVisibility(View.VISIBLE);
                        cancelAction.setText(mContext.getText(R.string.cancel));
                        valueAction.setText(mContext.getText(R.string.update));

                        valueAction.setOnClickListener(v -> {
                            updateApp(url);
                        });
                    }

                } else { // 一般訊息
                    // With two or more actions the first two become the left and right buttons,
                    // and any further actions are not shown. A single action fills the one wide
                    // button.
                    if (data.getActions().size() > 1) {
                        mSingleBtnView.setVisibility(View.GONE);
                        mDoubleStyleLayout.setVisibility(View.VISIBLE);
                        cancelAction.setText(data.getActions().get(0).getName());
                        cancelAction.setOnClickListener(v -> {
                            actionListener(data.getActions().get(0));
                        });

                        valueAction.setText(data.getActions().get(1).getName());
                        valueAction.setOnClickListener(v -> {
                            actionListener(data.getActions().get(1));
                        });
                    } else {
                        mDoubleStyleLayout.setVisibility(View.GONE);
                        mSingleBtnView.setVisibility(View.VISIBLE);
                        mSingleBtnView.setText(data.getActions().get(0).getName());
                        mSingleBtnView.setOnClickListener(v -> {
                            actionListener(data.getActions().get(0));
                        });

                    }
                }
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    private void updateApp(String url) {
        BaseActivity baseActivity = (BaseActivity) mContext;

        // TextUtils.isEmpty also covers null, so a missing url falls back to the app's store
        // listing.
        Uri uri = Uri.parse(TextUtils.isEmpty(url)
                ? "https://play.google.com/store/apps/details?id=dorvovia.app1111"
                : url);
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
        // The hosting activity is finished after the view intent starts, so it is closed when the
        // user comes back.
        baseActivity.finish();
    }

    /**
     * 1. 到企業資訊 2. 到工作資訊 3. 到訊息通知 4. 到web 5. youtube
     *
     * @param action
     */
    private void actionListener(DeclarationData.action action) {
        // A null action skips routing but still reaches the dismiss below. The cases match action
        // forms 1 to 5 by value, whatever constant name each label uses.
        if (action != null) {
            BaseActivity baseActivity = (BaseActivity) mContext;
            switch (action.getForm()) {
                case COMPANY_PAGE:
                    baseActivity.gotoFragment(CompanyDetailFragment.newInstance(action.getData()));
                    break;
                case JOB_PAGE:
                    baseActivity.gotoFragment(JobDetailFragment.newInstance(action.getData()));
                    break;
                case DECLART:
                    // When logged in, a message type of 0 opens the notice list with 2 and any
                    // other type opens it with 3; users who are not logged in get the login
                    // screen.
                    baseActivity.gotoFragment(isLogin() ? NoticeMessageFragment.newInstance(declarationData.getType() == 0 ? 2 : 3) : new LoginFragment());
                    break;
                case WEB:
                    // The page is titled with the message title, not the action name, and the
                    // login state is passed on.
                    BaseWebViewActivity.open(declarationData.getTitle(), action.getData(), isLogin(), baseActivity);
                    break;
                case VIDEO:
                    try {
                        Uri uri = Uri.parse(action.getData());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        // The intent starts only if some installed app can handle it; a parse
                        // failure is caught, and the dialog is still dismissed.
                        if (intent.resolveActivity(mContext.getPackageManager()) != null) {
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.getStackTrace();
                    }
                    break;
            }
        }
        // Every path, including a null action or an unmatched form, ends by closing the dialog.
        dismiss();
    }


    // 獲取是否登入
    private boolean isLogin() {
        BaseActivity baseActivity = (BaseActivity) mContext;
        // The stored ISLOGIN value is read twice: null counts as logged out, and any other value
        // is cast to boolean.
        return DataManager.getInstance(baseActivity).getData(SharedPreferencesKey.ISLOGIN, true) != null
                ? (boolean) DataManager.getInstance(baseActivity).getData(SharedPreferencesKey.ISLOGIN, true)
                : false;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        super.show(manager, tag);
    }

    public void show(@NonNull FragmentManager manager) {
        // Shows the dialog under TAG, so it can be found later by that tag.
        show(manager, TAG);
    }
}
