/*
 * Reports two flags to the implementer, one for phone and one for email.
 */
package dorvovia.app1111.InterViewCallback;

public interface BindPhoneEmailCallback {
    void bindPhoneEmail(boolean isPhone, boolean isEmail);
}
