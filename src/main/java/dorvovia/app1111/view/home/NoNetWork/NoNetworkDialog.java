/*
 * Dialog that shows the no-internet layout; tapping its open-setting text asks the hosting
 * activity to open the system Wi-Fi settings.
 */
package dorvovia.app1111.view.home.NoNetWork;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import androidx.annotation.NonNull;

import dorvovia.app1111.R;

/**
 * 無網路顯示頁面
 */
public class NoNetworkDialog extends Dialog {

    public NoNetworkDialog(@NonNull Context context) {
        super(context);
        setContentView(R.layout.no_internet_view);
        setupView(context);
    }

    private void setupView(Context context) {
        // The cast requires an Activity context; any other context throws ClassCastException while
        // the dialog is being constructed.
        Activity activity = (Activity) context;
        ((TextView) findViewById(R.id.open_setting)).setOnClickListener((view) -> {
            // Request code 0 returns the result to the host activity's onActivityResult.
            activity.startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), 0);
        });
    }


    @Override
    public void show() {
        super.show();
    }
}
