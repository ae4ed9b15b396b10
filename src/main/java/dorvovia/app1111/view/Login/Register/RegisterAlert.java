/*
 * Dialog that shows an email address and a single button that dismisses it. The address is passed
 * to the constructor. The no-argument constructor leaves it null, so the text view shows empty
 * text. The show overload without a tag uses TAG as the fragment tag.
 */
package dorvovia.app1111.view.Login.Register;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import dorvovia.app1111.R;

public class RegisterAlert extends DialogFragment {

    private static final String TAG = "RegisterAlert";
    private String emailText;

    public RegisterAlert(String email) {
        this.emailText = email;
    }

    public RegisterAlert() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.register_alert_dialog, container, false);
        // getDialog returns null when the fragment is not shown as a dialog. The catch keeps that
        // case from stopping view creation.
        try {
            Dialog dialog = getDialog();
            if (dialog.getWindow() != null) {
                // A transparent window background lets the layout's own background be the only one
                // drawn.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
        TextView emailText = v.findViewById(R.id.dialog_email_text);
        TextView singleButton = v.findViewById(R.id.single_button);
        singleButton.setOnClickListener(view -> dismiss());
        emailText.setText(this.emailText);
        return v;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        super.show(fragmentManager, tag);
    }

    public void show(FragmentManager manager) {
        show(manager, TAG);
    }

}
