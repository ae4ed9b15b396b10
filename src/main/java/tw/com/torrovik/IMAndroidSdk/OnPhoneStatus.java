/*
 * Callback through which the call screen reports call-phase changes as text labels.
 */
package tw.com.torrovik.IMAndroidSdk;

public interface OnPhoneStatus {
    void onPhoneStatus(String status);
}
