/*
 * Listens for connectivity broadcasts and shows a no-network dialog when neither Wi-Fi nor mobile
 * data is connected, dismissing it once either one connects. The dialog is created on the first
 * broadcast and kept in a field, so later broadcasts to this receiver instance toggle the same
 * dialog.
 */
package dorvovia.app1111.view.home.NoNetWork;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 無網路監聽
 */
public class NetworkReceiver extends BroadcastReceiver {
    NoNetworkDialog noNetworkDialog;

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // The dialog is built with the broadcast's context, which NoNetworkDialog casts to an
            // Activity.
            if (noNetworkDialog == null)
                noNetworkDialog = new NoNetworkDialog(context);
            noNetworkDialog.setCancelable(false);

            ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo networkInfo_wifi =
                    connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo networkInfo_mobile =
                    connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            // The mobile entry is null-checked because getNetworkInfo returns null for a network
            // type the device lacks.
            if (networkInfo_wifi.isConnected()
                    || (networkInfo_mobile != null && networkInfo_mobile.isConnected())) {
                // The isShowing checks keep repeated broadcasts from showing or dismissing the
                // dialog twice.
                if (noNetworkDialog.isShowing())
                    noNetworkDialog.dismiss();
            } else {
                if (!noNetworkDialog.isShowing())
                    noNetworkDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
