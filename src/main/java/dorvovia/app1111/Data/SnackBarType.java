/*
 * Maps snackbar message kinds to the Android color resource IDs for error, success and warning.
 */
package dorvovia.app1111.Data;

import dorvovia.app1111.R;

public class SnackBarType
{
    public static final int ERROR = R.color.error_color;
    public static final int SUCCESS = R.color.success_color;
    public static final int WARNING = R.color.warning_color;
}
