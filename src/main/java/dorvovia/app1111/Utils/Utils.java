/*
 * Static and singleton helpers: they turn a device location into a stored search area, check and
 * request location permission with snackbar prompts, clear saved login data, build
 * instant-messaging session data and a device ID, load and scale bitmaps, download and open
 * attachments, launch file pickers, and format strings, dates and view animations. Instance
 * methods and several static ones (getPhoneInfo, getAutoLoginUrl, getBitmap with a null context)
 * read the static mContext, which only getUtils sets, so getUtils must be called first. The
 * location path runs getCurrentAreaFromGPS, areaFramGPS, latLonToAddress and then addressNmae,
 * which writes the matched area into the SearchData stored under the caller's tag. The shown
 * snackbar and the click-throttle timestamps live in static fields shared by every caller.
 */
package dorvovia.app1111.Utils;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.VectorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.SystemClock;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.annotation.StringRes;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.lorderel.CustomLib.framework.BaseActivity;
import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.CustomLib.utils.ImageUtils;
import tw.com.torrovik.IMAndroidSdk.LogInfo;
import com.lorderel.CustomLib.view.MultiPicker.MultiListData;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.JobData.FileAttachmentData;
import com.lorderel.api.data.JobData.FileData;
import com.lorderel.api.data.JobData.SearchData;
import com.lorderel.api.data.JobData.UserData;
import com.lorderel.api.data.JobPost.BaseOptionType;
import com.lorderel.api.data.JobPost.dataSet.PermissionSet;
import com.lorderel.api.data.JobPost.dataSet.SharedDataSet;
import com.lorderel.api.data.JobPost.dataSet.UserDefaultSet;
import com.lorderel.function.connect.ConnectListener;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import dorvovia.app1111.DataEnum.ActivityRequestCode;
import dorvovia.app1111.DownloadFileAsyncTask;
import dorvovia.app1111.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tw.com.torrovik.IMAndroidSdk.data.IMData;
import tw.com.torrovik.IMAndroidSdk.utility.IMServiceUtils;

public class Utils {
	private static final String TAG = Utils.class.getName();

	public static final String RECEIVE_INTER_VIEW_NUM = "receive_inter_view_num";

	/**
	 * Set once, by the first getUtils call that passes a context; later contexts are ignored. The
	 * geocoder, toasts, resource lookups, DataManager access and the activities started by
	 * gotoApplicationSetting and openFileOnOtherApp all run through this context.
	 */
	private static Context mContext;
	private static Utils utils;

	/**
	 * Lazily creates the single shared instance. Only the first non-null context is kept, so an
	 * early call with a short-lived context stays in use for the rest of the process.
	 */
	public static Utils getUtils(Context context) {
		if (mContext == null)
			mContext = context;
		if (utils == null)
			utils = new Utils();
		return utils;
	}

	/**
	 * Copies in 1 KB chunks until read returns -1. Neither stream is closed or flushed here; the
	 * caller owns both.
	 */
	public static void CopyStream(InputStream is, OutputStream os)throws IOException {
		final int buffer_size = 1024;
		byte[] bytes = new byte[buffer_size];
		while (true) {
			int count = is.read(bytes, 0,buffer_size);
			if (count == -1)
				break;
			else {
				os.write(bytes, 0,count);
			}
		}
	}

	/**
	 * Returns an area label, or "" when none can be resolved on the device. A missing fix shows a
	 * GPS error toast. A null geocoder result or any exception starts the asynchronous
	 * getGpsAddressList call, and its answer arrives through listener, not through this return
	 * value. A match is found only when the geocoder locality equals the name of a layer-3 entry
	 * in area.
	 */
	public String getCurrentAreaFromGPS(LocationManager locationManager,ArrayList<BaseOptionType> area, HashMap<String, MultiListData> mapAreaData, String tag, BaseActivity activity,ConnectListener listener) {
		Location location = null;
		String latitude = "";
		String longitude = "";
		StringBuilder sb = new StringBuilder();
		if (locationManager != null) {
			location = areaFramGPS(locationManager, activity);
		} else {
			location = null;
		}
		if (location != null) {
			// Coordinates are turned into strings only so that the empty-string test below can
			// tell "no fix" apart; they are parsed back to double for every later call.
			latitude = "" + location.getLatitude();
			longitude = "" + location.getLongitude();
		}
		if(latitude == null ||  longitude == null || latitude.isEmpty() || longitude.isEmpty()){
			Toast.makeText(activity, activity.getString(R.string.Msg_GpsError), Toast.LENGTH_LONG).show();
			return "";
		}
		List<Address> addList = null;
		addList = latLonToAddress(Double.parseDouble(latitude), Double.parseDouble(longitude));
		if (addList == null) {
			ApiManager.getInstance().getGpsAddressList(0, Double.parseDouble(latitude), Double.parseDouble(longitude), listener);
			return "";
		}
		String city = "";
		String area_p = "";
		try {
			// Only the first geocoder result is used; latLonToAddress asks for at most one.
			if (addList != null && addList.size() > 0) {
				city = addList.get(0).getAdminArea();
				area_p = addList.get(0).getLocality();
			}

			if (area_p != null && city != null && !area_p.isEmpty() && !city.isEmpty()) {
				BaseOptionType midData = null;
				if (area != null) {
					for (BaseOptionType data : area) {
						// Only entries whose layer is 3 are compared, and only by exact name
						// equality, so the first equal name wins.
						if (data.getLayer() == 3) {
							if (data.getName().equals(area_p)) {
								midData = data;
								break;
							}
						}
					}
				}
				if (midData != null) {
					if (mapAreaData != null) {
						// Besides building the label, this overload replaces the area list in the
						// shared SearchData and clears its school data.
						sb = addressNmae(midData, mapAreaData, tag);
						return sb.toString();
					}
				}

			} else {
				Toast.makeText(activity, activity.getString(R.string.get_location_fail), Toast.LENGTH_SHORT).show();
			}
		}catch (Exception e){
			ApiManager.getInstance().getGpsAddressList(0, Double.parseDouble(latitude), Double.parseDouble(longitude), listener);
			e.printStackTrace();
		}

		return "";
	}

	/**
	 * Reads only cached last-known fixes and never requests a new one. The network provider is
	 * tried before GPS. The result is null when location permission is missing, both providers are
	 * disabled, or neither has a cached fix.
	 */
	public Location areaFramGPS(LocationManager locationManager, BaseActivity activity) {
		Location location = null;
		if (!checkLocationPermission(activity))
			return null;
		if ((locationManager != null) && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
			location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			if (location != null) {
				return location;
			}
		}
		if ((locationManager != null) && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (location != null) {
				return location;
			}
		}
		return null;
	}

	/**
	 * Returns null when mContext was never set or the geocoder throws IOException. Results are
	 * requested in the Traditional Chinese locale, which is what getCurrentAreaFromGPS compares
	 * against area names.
	 */
	public List<Address> latLonToAddress(double lat, double lon) {
		if (mContext == null)
			return null;

		Geocoder geocoder = new Geocoder(mContext, Locale.TRADITIONAL_CHINESE);
		List<Address> listAddr = null;
		try {
			listAddr = geocoder.getFromLocation(lat, lon, 1);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return listAddr;
	}

	/**
	 * Replaces the area list of the SearchData stored under tag with a one-item list holding data,
	 * and clears its school data. It then returns the label built by the list overload. The cast
	 * assumes the object stored under tag is a SearchData.
	 */
	public StringBuilder addressNmae(BaseOptionType data, HashMap<String, MultiListData> mapAreaData, String tag) {
		ArrayList<BaseOptionType> areaListData;
		StringBuilder sb = new StringBuilder();
		if (data != null) {
			SearchData searchData = (SearchData) DataManager.getInstance(mContext).getData(tag);
			areaListData = new ArrayList<>();
			areaListData.clear();
			areaListData.add(data);
			searchData.setAreaList(areaListData);
			searchData.setSchoolData(null);
			if (mContext != null) Toast.makeText(mContext,
					mContext.getString(R.string.get_location_done), Toast.LENGTH_SHORT).show();
			if (mapAreaData != null)
				sb = addressNmae(areaListData, mapAreaData);
		}
		return sb;
	}

	/**
	 * Builds a comma-separated label, one part per area. Any number whose text has 5 characters or
	 * fewer adds an empty part. Any number whose characters at positions 4 and 5 are "00" is
	 * looked up in mapAreaData by its full text. Every other number gives nameB + "." + nameA. For
	 * example, "1234005" has "00" at positions 4–5, so its value comes from the map.
	 */
	public StringBuilder addressNmae(ArrayList<BaseOptionType> areaListData, HashMap<String, MultiListData> mapAreaData) {
		StringBuilder sb = new StringBuilder();
		if (areaListData != null) {

			for (int i = 0; i < areaListData.size(); i++) {
				if (sb.length() > 0)
					sb.append(",");
				String no = String.valueOf(areaListData.get(i).getNo());
				if (no == null || no.isEmpty() || no.length() <= 5)
					sb.append("");
				else if (no.substring(4, 6).equals("00") && mapAreaData != null) {
					sb.append(mapAreaData.get(no).getValue());
				} else {
					sb.append(areaListData.get(i).getNameB() + "."
							+ areaListData.get(i).getNameA());
				}
			}
			if (sb.toString().isEmpty())
				sb.append("");
		}
		return sb;
	}

	public boolean checkLocationPermission(Activity activity) {
		return isHaveLocationPermission(activity);
	}


	/**
	 * True when either coarse or fine location is granted, since any location fix is enough for
	 * the lookup. A null activity counts as not granted.
	 */
	public static boolean isHaveLocationPermission(Activity activity) {
		if (activity == null)
			return false;

		return ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
				|| ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
	}


	public static boolean isHavePermissionForName(Activity activity,
												  String permissionName) {
		return ActivityCompat.checkSelfPermission(activity, permissionName)
				== PackageManager.PERMISSION_GRANTED;
	}

	@SuppressLint("SimpleDateFormat")
	public String setPostTime(String string) {
		String pattern = "yyyy-MM-dd";
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
		String month = "M" + mContext.getString(R.string.add_month);
		String day = "d" + mContext.getString(R.string.day_update);
		SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat(month + day);
		String date = "";
		try {
			date = simpleDateFormat2.format(simpleDateFormat.parse(string));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}



	/**
	 * Both location permissions, requested together with request code 1 by
	 * requestLocationPermission.
	 */
	public static final String[] PERMS_LOCATION = {
			Manifest.permission.ACCESS_COARSE_LOCATION,
			Manifest.permission.ACCESS_FINE_LOCATION
	};

	public static boolean shouldShowPermissionRationale(Activity activity, String permission) {
		return activity != null &&
				ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
	}

	public static Snackbar showPermissionSnackBar(@NonNull View rootView, @StringRes int tipsResId,
												  int durationType,
												  @StringRes int strResId,
												  View.OnClickListener listener) {
		return showSnackBar(rootView, tipsResId, durationType, strResId, listener);
	}

	/**
	 * Like showPermissionSnackBar, but an indefinite snackbar is also kept in mSnackbar so that
	 * dismissSnackbar can close it later. Exceptions, such as a root view with no suitable parent,
	 * are caught and logged.
	 */
	public static void showPermissionSnackbar(View rootView, int tipsResId, int durationType,
											  @StringRes int strResId,
											  View.OnClickListener listener) {
		try {
			Snackbar snackbar = showSnackBar(rootView, tipsResId, durationType, strResId, listener);
			if (snackbar != null && durationType == Snackbar.LENGTH_INDEFINITE) {
				setSnackbar(snackbar);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The indefinite snackbar currently on screen, if any. It is shared by every screen through
	 * this static field.
	 */
	protected static Snackbar mSnackbar;

	public static void setSnackbar(Snackbar snackbar) {
		if (snackbar != null)
			mSnackbar = snackbar;
	}

	/**
	 * The reference is cleared even when the snackbar is no longer showing, so a later
	 * isSnackbarVisible returns false.
	 */
	public static void dismissSnackbar() {
		if (isSnackbarVisible()) mSnackbar.dismiss();
		mSnackbar = null;
	}

	/**
	 * The message text is forced to opaque white. The action button is added only when a listener
	 * is given, so strResId is ignored when listener is null.
	 */
	public static Snackbar showSnackBar(@NonNull View rootView, @StringRes int tipsResId,
										int durationType,
										@StringRes int strResId,
										View.OnClickListener listener) {
		Snackbar snackbar = Snackbar.make(rootView, tipsResId, durationType);
		View view = snackbar.getView();
		TextView txtView = view.findViewById(R.id.snackbar_text);
		txtView.setTextColor(0xFFFFFFFF);
		if (listener != null) snackbar.setAction(strResId, listener);
		snackbar.show();
		return snackbar;
	}

	public static boolean isSnackbarVisible() {
		return mSnackbar != null && mSnackbar.isShown();
	}

	/**
	 * Logs the user out locally. Entries under SharedPreferencesKey are removed with the flag set
	 * to true, entries under DataManagerKey with the one-argument form. Cached icons are deleted
	 * and the activity back stack is cleared, so this must run on a live BaseActivity.
	 */
	public static void removeSaveData(BaseActivity baseActivity) {
		DataManager dm = DataManager.getInstance(baseActivity);


		dm.removeData(SharedPreferencesKey.MESSAGE, true);
		dm.removeData(SharedPreferencesKey.TOKEN_ID, true);
		dm.removeData(SharedPreferencesKey.PASSWORD, true);
		dm.removeData(SharedPreferencesKey.USER_ID, true);
		dm.removeData(SharedPreferencesKey.USER_DATA, true);
		dm.removeData(SharedPreferencesKey.DEVICE_ID, true);
		dm.removeData(SharedPreferencesKey.ISLOGIN, true);
		dm.removeData(SharedPreferencesKey.RECOMMEND_DATA, true);
		dm.removeData(SharedPreferencesKey.MAIL_UNREAD_COUNT, true);
		dm.removeData(SharedPreferencesKey.USER_AGE, true);
		dm.removeData(SharedPreferencesKey.USER_SEX, true);
		dm.removeData(SharedPreferencesKey.EVERY_DAY_JOB_SEARCH, true);
		dm.removeData(SharedPreferencesKey.NOTICE_BADGE, true);
		dm.removeData(SharedPreferencesKey.DELIVER_BADGE, true);
		dm.removeData(SharedPreferencesKey.ACT_BADGE, true);
		dm.removeData(SharedPreferencesKey.SYSTEM_BADGE, true);

		dm.removeData(DataManagerKey.USER_DATA);
		dm.removeData(DataManagerKey.USERID);
		dm.removeData(DataManagerKey.PASSWORD);
		dm.removeData(DataManagerKey.RESUME);
		dm.removeData(DataManagerKey.MESSAGE);
		dm.removeData(DataManagerKey.COLLECT);
		dm.removeData(DataManagerKey.COLLECT_RECOMMEND);
		dm.removeData(DataManagerKey.SEARCH_COUNT);
		dm.removeData(DataManagerKey.HOMERECOMMEND_DATA);

		ImageUtils.getInstance(baseActivity).deleteallicon();

		baseActivity.clearBackstack();
	}

	/**
	 * Uses the view that currently has focus. When no view has focus, nothing happens.
	 */
	public static void showKeyboard(BaseActivity activity) {
		showKeyboard((Activity) activity, activity.getCurrentFocus());
	}

	public static void showKeyboard(Activity activity, View view) {
		try {
			InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (inputManager == null)
				return;

			if (view != null) {
				// toggleSoftInput flips the keyboard state, so calling this while the keyboard is
				// already up may hide it. The view is only checked for null and is not passed on.
				inputManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
				LogInfo.d(TAG, "show keyboard ~");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void hideKeyboard(Activity activity) {
		hideKeyboard(activity, activity.getCurrentFocus());
	}

	public static void hideKeyboard(Activity activity, View view) {
		try {
			InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (view != null && inputManager != null) {
				// Hiding needs the window token of a view that is attached, which is why a null
				// view is skipped.
				inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				LogInfo.d(TAG, "Hidden keyboard ~");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Time of the last accepted click; it is updated only when isDoubleClick returns false.
	 */
	private static long mLastClickTime = 0;

	public static boolean isDoubleClick() {
		// Any click within 1000 ms of the last accepted one counts as a double click. Because the
		// timestamp is not refreshed on rejection, a burst of taps is measured from its first tap.
		if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
			return true;
		}
		mLastClickTime = SystemClock.elapsedRealtime();
		return false;
	}

	// Validates a national ID: one letter followed by nine digits, the last being a check digit.
	public static boolean checkROCID(String id) {
		// The pattern requires exactly ten characters: one ASCII letter, then nine digits. Because
		// of that check, the letter index below is always within 0..25. A null id throws
		// NullPointerException.
		boolean flag = (id.matches("[a-zA-Z]\\d{9}") ? true : false);

		if (flag == false) {
			return false;
		}

		String temp = id.toUpperCase();

		// One entry per letter A–Z, in alphabet order. Every entry has two digits, so setstr below
		// always has 11 digits.
		int[] num = {10, 11, 12, 13, 14, 15, 16, 17, 34,
				18, 19, 20, 21, 22, 35, 23, 24, 25, 26,
				27, 28, 29, 32, 30, 31, 33};


		char[] ac = temp.toCharArray();

		// The upper-case letter minus 65 ('A') gives its position in the table, so 'A' reads index
		// 0 and 'Z' reads index 25.
		int setnum = num[ac[0] - 65];

		String setstr = "" + setnum + temp.substring(1, 10);


		// The weighted sum takes the first digit times 1, then digits 1 to 9 times 9 down to 1.
		// Digit 10 of setstr, the last digit of the id, is the check digit.
		int s = ((int) setstr.charAt(0) - 48);
		for (int i = 1; i < 10; ++i) {
			s += (setstr.charAt(i) - 48) * (10 - i);
		}

		// The check digit must equal (10 - s % 10) % 10. For example, s = 127 needs 3, and s = 130
		// needs 0 because the outer % 10 turns 10 into 0.
		return ((10 - s % 10) % 10 == (setstr.charAt(10) - 48));
	}

	/**
	 * Returns url unchanged when no user is stored, or when a non-social login lacks an ID or
	 * password. Otherwise it returns a login URL whose ref parameter carries the URL-encoded
	 * original url. With a stored fbid, that ID is sent and the pass field is left empty; without
	 * one, the stored password is sent instead.
	 */
	public static String getAutoLoginUrl(@NonNull String url) {
		UserData data = (UserData) DataManager.getInstance(mContext).getData(DataManagerKey.USER_DATA);
		if (data == null) {
			return url;
		}

		String urlPrefix;
		String fbid = data.getFbid();
		String account, pwd;
		if (TextUtils.isEmpty(fbid)) {
			account = data.getUserID();
			pwd = data.getUserPwd();
			if (TextUtils.isEmpty(account) || TextUtils.isEmpty(pwd)) {
				return url;
			}

			urlPrefix = "https://www.jobsite.example/talents/login.asp?agent=YOUR_AGENT_ID";
			urlPrefix += "&id=" + encodeQueryValue(account) + "&fbid=&pass=" + encodeQueryValue(pwd);
		} else {
			account = data.getUserID();

			urlPrefix = "https://www.jobsite.example/talents/login.asp?agent=YOUR_AGENT_ID";
			urlPrefix += "&id=" + encodeQueryValue(account) + "&fbid=" + encodeQueryValue(fbid) + "&pass=";
		}

		LogInfo.d(TAG, "Original URL: " + url);

		try {
			url = URLEncoder.encode(url, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		url = urlPrefix + "&ref=" + url;

		return url;
	}

	/**
	 * Encodes one query value as UTF-8. If encoding fails, the raw value is returned, and null
	 * stays null.
	 */
	private static String encodeQueryValue(String value) {
		if (value == null) return null;
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return value;
		}
	}

	public boolean checkLocationShouldShowRationale(Activity activity) {
		return shouldShowLocationRationale(activity);
	}

	/**
	 * True when the system would show a rationale for either location permission. A null activity
	 * gives false.
	 */
	public boolean shouldShowLocationRationale(Activity activity) {
		return activity != null &&
				(ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_COARSE_LOCATION)
						|| ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION));
	}

	public void gotoApplicationSetting() {
		// Opens this app's system settings page, identified by a package URI built from mContext's
		// package name.
		Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", mContext.getPackageName(), null));
		mContext.startActivity(i);
		Toast.makeText(mContext, R.string.btn_enter_app_set, Toast.LENGTH_SHORT).show();
	}

	/**
	 * If the system would show a rationale, permission is requested directly. When the stored
	 * last-map-permission value is -1, an indefinite snackbar offers a button to the app settings
	 * page instead of requesting. Otherwise a short hint snackbar is shown and permission is
	 * requested. In every branch that requests, the code is 1, so onRequestPermissionsResult must
	 * look for that code.
	 */
	public void requestLocationPermission(final BaseActivity baseActivity, View view) {
		PermissionSet permissionSet = SharedDataSet.instance().getPermissionSet();

		if (checkLocationShouldShowRationale(baseActivity))
			ActivityCompat.requestPermissions(baseActivity, Utils.PERMS_LOCATION, 1);
		else {
			if (permissionSet.getLastMapPermission() == -1) {
				Utils.showPermissionSnackbar(view, R.string.tips_permission_map_never_ask, Snackbar.LENGTH_INDEFINITE, R.string.btn_enter_app_set,
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Utils.getUtils(baseActivity).gotoApplicationSetting();
							}
						});
			} else {
				Utils.showPermissionSnackbar(view, R.string.permission_location_request_permission, Snackbar.LENGTH_SHORT, 0, null);
				ActivityCompat.requestPermissions(baseActivity, Utils.PERMS_LOCATION, 1);
			}
		}
	}

	/**
	 * Replaces ASCII & and = with their full-width forms so the text can sit inside a query value
	 * without splitting it. decodeFromHtmlCode reverses this. Null and empty strings are returned
	 * unchanged.
	 */
	public static String encodeToUrlCode(String str) {
		if (TextUtils.isEmpty(str)) return str;
		str = str.replace("&", "＆");
		str = str.replace("=", "＝");
		return str;
	}

	public static int getColor(Context context, int color) {
		// From API 23 the theme-aware overload is used with a null theme; older versions only have
		// the deprecated one-argument form.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
			return context.getResources().getColor(color, null);
		else
			return context.getResources().getColor(color);
	}

    public static boolean checkEmailValid(String content) {
        // Local part: word characters, +, . or -. Domain: one or more labels each followed by a
        // dot, then a top-level part of at least two letters. Because of CASE_INSENSITIVE, [A-Z]
        // also accepts lower case.
        String regex = "^[\\w\\+\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,}$";
        Pattern p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(content);
        return m.matches();
    }

    /**
     * Returns "" for null or empty input. A string that already starts with an upper-case letter,
     * or with a character that has no case, comes back equal to the input.
     */
    public static String upperCaseFirstChar(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        } else {
            char firstChar = str.charAt(0);
            boolean upper = Character.isUpperCase(firstChar);
            if (upper) {
                return str;
            } else {
                return Character.toUpperCase(firstChar) + (str.length() > 1 ? str.substring(1) : "");
            }
        }
    }

    /**
     * Gathers the token, device ID and the user JSON from the persisted store. It returns null
     * when the JSON is missing or cannot be parsed into UserData, and callers such as
     * startIMService skip starting in that case.
     */
    public static IMData createIMData(Context context) {
        DataManager dataManager = DataManager.getInstance(context);
        String tokenID = (String) dataManager.getData(SharedPreferencesKey.TOKEN_ID, true);
        String deviceID = (String) dataManager.getData(SharedPreferencesKey.DEVICE_ID, true);

        Gson gson = new Gson();
        String json = (String) dataManager.getData(SharedPreferencesKey.USER_DATA, true);
        UserData dataUser = null;
        try {
            dataUser = gson.fromJson(json, UserData.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (dataUser == null) {
            return null;
        }

        return IMData.Companion.createForJob(dataUser.getName(), dataUser.getTalentNo(),
                dataUser.getPhotoUrl(), dataUser.getGuidNo(), tokenID, deviceID);
    }



	@SuppressLint("HardwareIds")
	public static String getDeviceUUID(Context context) {
		String pseudoId = context.getPackageName();
		LogInfo.i(TAG, "Package Name: " + pseudoId);

		String myAndroidId = "" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		LogInfo.i(TAG, "Android ID: " + myAndroidId);

		String myAndroidSerial = "" + Build.SERIAL;
		LogInfo.i(TAG, "Android Serial:" + myAndroidSerial);

		String realId = myAndroidId + "_" + myAndroidSerial;
		LogInfo.i(TAG, "Android & Serial: " + realId);

		String uuid = new UUID(pseudoId.hashCode(), realId.hashCode()).toString();
		LogInfo.i(TAG, "Device UUID: " + uuid);
		return uuid;
	}

	public static void startIMService(Activity activity) {
		if (activity == null) return;

		IMData imData = createIMData(activity);
		if (imData == null) return;

		IMServiceUtils.start(activity, imData);
	}

	/**
	 * When keepWhenRoomConnected is true and a room is connected, the service keeps running.
	 */
	public static void stopIMService(Activity activity, boolean keepWhenRoomConnected) {
		if (activity == null) return;
		if (keepWhenRoomConnected && IMServiceUtils.isRoomConnected()) return;

		IMServiceUtils.stop(activity);
	}

    /**
     * When the model name already begins with the manufacturer, only the model is used, so the
     * manufacturer is not repeated; otherwise the manufacturer is capitalized and prefixed. It
     * also saves the device UUID under DEVICE_ID. Both use mContext, and any exception is only
     * logged.
     */
    public static void getPhoneInfo() {
        DataManager dm = DataManager.getInstance(mContext);
        try {
            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;
            String phoneModel;
            if (model.startsWith(manufacturer)) {
                phoneModel = Utils.upperCaseFirstChar(model);
            } else {
                phoneModel = Utils.upperCaseFirstChar(manufacturer) + " " + model;
            }
            dm.setData(SharedPreferencesKey.PHONE_MODEL, phoneModel, true);

            String UUID = Utils.getDeviceUUID(mContext);
            dm.setData(SharedPreferencesKey.DEVICE_ID, UUID, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


	/**
	 * Downloads the image twice. The first stream is decoded with inJustDecodeBounds set, to read
	 * only its size; that stream is then used up. The second connection decodes the scaled RGB_565
	 * bitmap with the sample size from compressionImage. The result is null on IOException, and
	 * every stream and connection is closed in finally.
	 */
	public static Bitmap getBitmapFromURL(String strURL) {
		HttpURLConnection connection = null;
		HttpURLConnection connection2 = null;
		InputStream input = null;
		InputStream input2 = null;
		try {
			URL url = new URL(strURL);
			connection = (HttpURLConnection) url.openConnection();
			connection.setDoInput(true);
			connection.connect();
			input = connection.getInputStream();
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			Bitmap bitmap = BitmapFactory.decodeStream(input, null, options);
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			options.inSampleSize = compressionImage(options.outHeight, options.outWidth);
			options.inJustDecodeBounds = false;
			input.close();
			URL url2 = new URL(strURL);
			connection2 = (HttpURLConnection) url2.openConnection();
			connection2.setDoInput(true);
			connection2.connect();
			input2 = connection2.getInputStream();
			bitmap = BitmapFactory.decodeStream(input2, null, options);
			return bitmap;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			closeQuietly(input);
			closeQuietly(input2);
			if (connection != null) connection.disconnect();
			if (connection2 != null) connection2.disconnect();
		}
		return null;
	}

	private static void closeQuietly(InputStream in) {
		if (in == null) return;
		try {
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static int compressionImage(int outHeight, int outWidth) {
		return compressionImage(outHeight, outWidth, 200);
	}

	/**
	 * Doubles the sample size while both half-dimensions divided by it stay above
	 * compressionLength, then caps it at 4. Example with limit 200 and a 1000×800 image: halves
	 * are 500×400; at 1 both exceed 200 so it becomes 2; at 2, 400/2 = 200 is not above 200, so 2
	 * is returned. Images no larger than the limit on either side keep 1.
	 */
	private static int compressionImage(int outHeight, int outWidth, int compressionLength) {
		int magnification = 1;
		if (outHeight > compressionLength || outWidth > compressionLength) {
			int halfHeight = outHeight / 2;
			int halfWidth = outWidth / 2;
			while (halfHeight / magnification > compressionLength && halfWidth / magnification > compressionLength) {
				magnification *= 2;
			}
		}
		LogInfo.d(TAG, "inSampleSize:" + magnification);
		int fixpx = 4;
		if (magnification > fixpx) {
			magnification = fixpx;
			LogInfo.d(TAG, "fixed inSampleSize:" + magnification);
		}
		return magnification;
	}

	/**
	 * A null context falls back to mContext.
	 */
	public static Bitmap getBitmap(Context context, @DrawableRes int resId) {
		if (context == null)
			return getBitmap(mContext, resId, 0);
		return getBitmap(context, resId, 0);
	}

	public static Bitmap getBitmap(Context context, @DrawableRes int resId, @ColorRes int tintColor) {
		Bitmap bitmap = null;
		// This resource is only a placeholder: both branches replace it, and it survives only on
		// pre-Lollipop if loading resId throws.
		Drawable drawable = ContextCompat.getDrawable(context,
				R.drawable.button_pin_focus);
		// From Lollipop, setTint colours the drawable. Earlier versions add the colour with a
		// PorterDuff ADD filter and render straight away, skipping the type checks below.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			drawable = ContextCompat.getDrawable(context, resId);
			if (tintColor != 0) {
				drawable.setTint(ContextCompat.getColor(context, tintColor));
			}
		} else {
			try {
				drawable = ContextCompat.getDrawable(context, resId);
				if (tintColor != 0) {
					drawable.setColorFilter(ContextCompat.getColor(context, tintColor), PorterDuff.Mode.ADD);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return getBitmap(drawable);
		}

		// BitmapDrawable, ShapeDrawable, LayerDrawable and VectorDrawableCompat all end up in the
		// Drawable overload, since no VectorDrawableCompat overload exists. Any other drawable
		// type throws IllegalArgumentException.
		if (drawable instanceof BitmapDrawable) {
			bitmap = getBitmap(drawable);
		} else if (drawable instanceof ShapeDrawable ||
				drawable instanceof LayerDrawable) {
			bitmap = getBitmap(drawable);
		} else if (drawable instanceof VectorDrawable) {
			bitmap = getBitmap((VectorDrawable) drawable);
		} else if (drawable instanceof VectorDrawableCompat) {
			bitmap = getBitmap((VectorDrawableCompat) drawable);
		} else {
			throw new IllegalArgumentException("unsupported drawable type");
		}

		return bitmap;
	}

	/**
	 * Renders at the drawable's intrinsic size. A drawable that reports -1, such as a shape with
	 * no set size, makes createBitmap throw IllegalArgumentException.
	 */
	private static Bitmap getBitmap(Drawable drawable) {
		Bitmap bitmap = Bitmap.createBitmap(
				drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(
				0,
				0,
				drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight());
		drawable.draw(canvas);

		return bitmap;
	}

	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	private static Bitmap getBitmap(VectorDrawable vectorDrawable) {
		Bitmap bitmap = Bitmap.createBitmap(
				vectorDrawable.getIntrinsicWidth(),
				vectorDrawable.getIntrinsicHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		vectorDrawable.setBounds(
				0,
				0,
				canvas.getWidth(),
				canvas.getHeight());
		vectorDrawable.draw(canvas);

		return bitmap;
	}

	/**
	 * Returns the v query parameter, or null when it is absent. Parsing failures, such as a null
	 * input or an opaque URI, are caught and give "".
	 */
	public static String getYoutubeVideoIDEx(String youtubeUrl) {
		String video_id;
		try {
			video_id = Uri.parse(youtubeUrl).getQueryParameter("v");
		} catch (Exception e) {
			e.printStackTrace();
			video_id = "";
		}
		return video_id;
	}

	public static boolean isYoutubePlaylist(String web) {
		// Matches "list=" anywhere in the text, ignoring case. A null input throws.
		return web.toLowerCase().contains("list=");
	}

	/**
	 * Returns 0 if the package info cannot be read.
	 */
	public static int getAppVersionCode(Context context) {
		int versionCode = 0;
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionCode = pi.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionCode;
	}

    public void openImageChooser(BaseActivity baseActivity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            // The result comes back to the activity's onActivityResult with
            // OPEN_IMAGE_CHOOSER_PAGE. When no picker app exists, a toast is shown instead.
            baseActivity.startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), ActivityRequestCode.OPEN_IMAGE_CHOOSER_PAGE);
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(baseActivity, baseActivity.getString(R.string.Unable_file), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a content URI for a new JPEG under CameraCache in external cache, named from the
     * current time to the second, so two calls within one second get the same name. Returns null
     * for a null activity or when the folder cannot be created. The authority "<package>.provider"
     * must match a FileProvider declared for this path.
     */
    public static Uri getOutputMediaFileUri(Activity activity) {
        if (activity == null) return null;

        File cacheDir = new File(activity.getExternalCacheDir(), "CameraCache");
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            return null;
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.TAIWAN);
        String timeStamp = sdf.format(new Date());

        String fileName = "IMG_" + timeStamp + ".jpg";
        File mediaFile = new File(cacheDir.getPath() + File.separator + fileName);

        return FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", mediaFile);
    }

	/**
	 * On a parse failure the calendar keeps the current time, so callers cannot tell a bad string
	 * from today.
	 */
	public static Calendar getCalendar(String dateStr, SimpleDateFormat sdf) {
		Calendar cal = Calendar.getInstance();
		try {
			cal.setTime(sdf.parse(dateStr));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return cal;
	}

	/**
	 * Returns the text after the last dot, with an optional leading dot: "a/b.pdf" gives "pdf" or
	 * ".pdf". A path with no dot returns the whole path. Because split drops trailing empty parts,
	 * "file." gives "file", and a string of only dots throws ArrayIndexOutOfBoundsException.
	 */
	public static String getFileExtension(String filePath, boolean isAddPoint) {
		if (filePath == null || filePath.isEmpty()) return (isAddPoint) ? "." : "";

		String[] extensionName = filePath.split("\\.");
		return ((isAddPoint) ? "." : "") + extensionName[extensionName.length - 1];
	}

	public static String getCalendarString(Calendar cal, SimpleDateFormat sdf) {
		return sdf.format(cal.getTime());
	}

	public static String formatTosepara(int data) {
		// Groups thousands with the default locale's separator, so 1234567 becomes "1,234,567"
		// where that separator is a comma.
		DecimalFormat decimalFormat = new DecimalFormat("#,###");
		return decimalFormat.format(data);
	}

	/**
	 * During the one-second run the text shows plain integers from 0 up to data. When the
	 * animation ends it is replaced with the grouped form from formatTosepara.
	 */
	public static void startCountAnimation(final TextView textView, final int data) {
		ValueAnimator valueAnimator = ValueAnimator.ofInt(0, data);
		valueAnimator.setDuration(1000);
		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				textView.setText(animation.getAnimatedValue().toString());
			}
		});
		valueAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				textView.setText(formatTosepara(data));
			}
		});
		valueAnimator.start();
	}

	/**
	 * Reverses encodeToUrlCode by turning full-width ＆ and ＝ back into ASCII. Any full-width forms
	 * already in the original text are converted too. A null input throws.
	 */
	public static String decodeFromHtmlCode(String str) {
		str = str.replace("＆", "&");
		str = str.replace("＝", "=");
		return str;
	}

	/**
	 * True only when every char is in one of the listed CJK, full-width or punctuation blocks, so
	 * an empty string gives true. Each UTF-16 char is tested on its own, so a supplementary
	 * character arrives as two surrogate halves, which belong to none of these blocks.
	 */
	public static boolean checkChinese(String content) {
		char[] t = content.toCharArray();
		for (int i = 0; i < t.length; i++) {
			if (!isChinese(t[i]))
				return false;
		}
		return true;
	}

	private static boolean isChinese(char a) {
		if (Character.UnicodeBlock.of(a) == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS ||
				Character.UnicodeBlock.of(a) == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS ||
				Character.UnicodeBlock.of(a) == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A ||
				Character.UnicodeBlock.of(a) == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B ||
				Character.UnicodeBlock.of(a) == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION ||
				Character.UnicodeBlock.of(a) == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS ||
				Character.UnicodeBlock.of(a) == Character.UnicodeBlock.GENERAL_PUNCTUATION) {
			return true;
		}
		return false;
	}

    public static boolean checkHasMyLocationPermission(Activity activity) {
        if (activity == null) return false;
        return (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) ||
                (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED);
    }

    @SuppressLint("SimpleDateFormat")
	public static String parseDateString(Date date) {
		Calendar calNow = Calendar.getInstance();
		Date now = calNow.getTime();

		int cday = calNow.get(Calendar.DATE);
		int cmonth = calNow.get(Calendar.MONTH);
		int cyear = calNow.get(Calendar.YEAR);

		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);

		int day = calendar.get(Calendar.DATE);
		int month = calendar.get(Calendar.MONTH);
		int year = calendar.get(Calendar.YEAR);



		// Formats with the device's default time zone and locale.
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return sf.format(date);
	}

	@SuppressLint("StaticFieldLeak")
	public void downloadFileAction(BaseActivity activity, FileAttachmentData data, boolean openFile) {
        if (data == null) return;

        String rawFileName = data.getAttachName();
        String extension = data.getFileUrl();
        String fileName = "";
        try {
            fileName = rawFileName + Utils.getFileExtension(extension, true);
        } catch (Exception e) {
            e.printStackTrace();
            showDownloadFailedMsg(activity);
            return;
        }
        String localFileURL = extension;

        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(localFileURL)) {
            showDownloadFailedMsg(activity);
            return;
        }

        new DownloadFileAsyncTask(fileName, localFileURL, activity) {
            @Override
			protected void onPostExecute(Boolean isSuccess) {
				super.onPostExecute(isSuccess);
                if (isSuccess) {
                    UserDefaultSet userDefaultSet = UserDefaultSet.instance(activity);
                    userDefaultSet.putLong(data.getFileOriginalName(), getDownloadId());
					LogInfo.d(TAG, "Download ID: " + getDownloadId());
                    if (openFile) {
                        Utils.getUtils(mContext).openFileOnOtherApp(activity, getFileLocalPath());
                    }
                    Toast.makeText(activity, mContext.getString(R.string.download_finish), Toast.LENGTH_SHORT).show();
                } else {
                    Utils.this.showDownloadFailedMsg(activity);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void showDownloadFailedMsg(BaseActivity activity) {
        activity.showDialog(mContext.getString(R.string.system_title),
		mContext.getResources().getString(R.string.download_file_fail), mContext.getString(R.string.btn_ok), null);
    }

    /**
     * Looks up the local URI of a DownloadManager entry. Any failure, including an unknown ID
     * where moveToFirst finds no row, gives null. The cursor is closed in the inner finally.
     */
    public static String getDownloadFilePathById(Context context, long downloadId) {
		String path = null;
        try {
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            Cursor cursor = downloadManager.query(query);
            try {
                cursor.moveToFirst();
                int index = cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
                path = cursor.getString(index);
            } finally {
                cursor.close();
            }
        } catch (Exception e) {
            path = null;
        }
        return path;
    }

	public void openFileOnOtherApp(BaseActivity activity, String filePath) {
		if (filePath.substring(0, 7).matches("file://"))
			filePath = filePath.substring(7);
		try {
			filePath = URLDecoder.decode(filePath, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return;
		}
		LogInfo.d(TAG, "File Path: " + filePath);

		File file = new File(filePath);
		LogInfo.d(TAG, "File Size: " + file.length());

		Uri uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".provider", file);
		LogInfo.d(TAG, "Uri Path: " + uri.toString());

		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(uri, getMimeType(filePath));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

		try {
			mContext.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			activity.showDialog(mContext.getString(R.string.system_title),
					mContext.getResources().getString(R.string.no_app_can_open), mContext.getString(R.string.btn_ok), null);
		}
	}

	/**
	 * Uses the text after the last dot, lower-cased, as the extension. MimeTypeMap returns null
	 * for an extension it does not know, so callers may receive null.
	 */
	public static String getMimeType(String path) {
		String type = "";
		String fileType = "";
		String[] extensionName = path.split("\\.");
		fileType = extensionName[extensionName.length - 1];

		LogInfo.d(TAG, "Extension: " + fileType);

		if (fileType != null) {
			MimeTypeMap map = MimeTypeMap.getSingleton();

			type = map.getMimeTypeFromExtension(fileType.toLowerCase());
			LogInfo.d(TAG, "MimeType: " + type);
		}

		return type;
	}

	private static long lastClickTime;

	/**
	 * Unlike isDoubleClick, a stored time of 0 always allows the click, so the very first call
	 * passes; after that, clicks less than 1000 ms apart return false. It keeps its own timestamp,
	 * separate from isDoubleClick.
	 */
	public static boolean canClickAgain() {
		if (SystemClock.elapsedRealtime() - lastClickTime < 1000 &&
				lastClickTime != 0) {
			return false;
		}
		lastClickTime = SystemClock.elapsedRealtime();
		return true;
	}

	/**
	 * Toggles view1 between collapsed (GONE) and shown, and changes view's background to match.
	 */
	public void switchAnimation(View view, final View view1) {
		Animation alphaAnim;
		if (view1.getVisibility() == View.GONE) {
			view.setBackgroundResource(R.color.sub_line);
			// INVISIBLE makes view1 take its layout space before the open animation starts; it
			// becomes VISIBLE in onAnimationStart.
			view1.setVisibility(View.INVISIBLE);
			alphaAnim = AnimationUtils.loadAnimation(mContext, R.anim.open_list);
			alphaAnim.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					view1.setVisibility(View.VISIBLE);
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					view1.clearAnimation();
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}
			});
		} else {
			alphaAnim = AnimationUtils.loadAnimation(mContext, R.anim.close_list);
			alphaAnim.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// The background and GONE are applied only after the close animation ends, so
					// the content stays visible while it animates out.
					view.setBackgroundResource(R.drawable.rectangle_gray);
					view1.setVisibility(View.GONE);
					view1.clearAnimation();
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}
			});
		}
		view1.startAnimation(alphaAnim);
	}

	/**
	 * Accepts any file type. The result returns with OPEN_FILE_CHOOSER, which lets
	 * onActivityResult tell it apart from openResumeFileChooser. When no picker exists, nothing
	 * happens.
	 */
	public void openFileChooser(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("*/*");
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		try {
			activity.startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), ActivityRequestCode.OPEN_FILE_CHOOSER);
		} catch (android.content.ActivityNotFoundException ex) {
		}
	}

	public void openResumeFileChooser(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("*/*");
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		try {
			activity.startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), ActivityRequestCode.OPEN_RESUME_FILE_CHOOSER);
		} catch (android.content.ActivityNotFoundException ex) {
		}
	}

	/**
	 * Reads the display name and size from the first row of the content query. Returns null when
	 * the query yields no cursor or no row. A null size column gives 0.
	 */
	public static FileData dumpMetaData(Context context, Uri uri) {
		FileData retData = null;
		Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);

		try {
			if (cursor != null && cursor.moveToFirst()) {

				String displayName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
				LogInfo.d(TAG, "Display Name: " + displayName);

				int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);

				long fileSize = 0;
				if (!cursor.isNull(sizeIndex)) {
					fileSize = Long.parseLong(cursor.getString(sizeIndex));
				}
				LogInfo.d(TAG, "Size: " + fileSize);

				retData = new FileData(uri, displayName, fileSize);
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return retData;
	}

	public static boolean checkNameOK(String str) {
		// Allows only CJK unified ideographs, ASCII letters, digits, underscore and space, at
		// least one of them, so an empty string fails.
		String regex = "[\\p{InCJKUnifiedIdeographs}a-zA-Z0-9_ ]+";
		Pattern p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
		Matcher m = p.matcher(str);
		return m.matches();
	}

	public static void setRecyclerViewPadding(RecyclerView switchRtv, final RecyclerView.Adapter adapter, final int lineCount) {
		setRecyclerViewPadding(switchRtv, adapter, lineCount, 22, 44);
	}

	/**
	 * Items in the last lineCount adapter positions get left and right insets; the first lineCount
	 * get the right value as a left inset; all others get left. Example with 10 items, lineCount 2
	 * and the defaults 22 and 44: positions 8–9 get (22, 44), positions 0–1 get a left inset of
	 * 44, and the rest get 22. The last-row test runs first, so it wins when the lists are short.
	 */
	public static void setRecyclerViewPadding(RecyclerView switchRtv, final RecyclerView.Adapter adapter, final int lineCount, final int left, final int right) {
		final RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
				super.getItemOffsets(outRect, view, parent, state);
				if (parent.getChildAdapterPosition(view) >= adapter.getItemCount() - lineCount) {
					outRect.set(left, 0, right, 0);
				} else if (parent.getChildAdapterPosition(view) < lineCount) {
					outRect.set(right, 0, 0, 0);
				} else {
					outRect.set(left, 0, 0, 0);
				}
			}
		};
		// Every call creates the same anonymous class, so comparing classes finds decorations
		// added by earlier calls. Removing them first keeps offsets from stacking up, and walking
		// backwards keeps the indices valid while removing.
		for (int i = switchRtv.getItemDecorationCount() - 1; i >= 0; i--) {
			if (switchRtv.getItemDecorationAt(i).getClass() == itemDecoration.getClass())
				switchRtv.removeItemDecorationAt(i);
		}
		switchRtv.addItemDecoration(itemDecoration);
	}

	/**
	 * Fades the view in with alpha_on, then fades it out with alpha_off, then sets it GONE once
	 * the second animation ends. Any exception is swallowed.
	 */
	public void setCollectAnimation(final ImageView collection) {
		try {
			Animation alphaAnim = AnimationUtils.loadAnimation(mContext, R.anim.alpha_on);
			collection.setVisibility(View.VISIBLE);
			collection.startAnimation(alphaAnim);
			alphaAnim.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					collection.clearAnimation();
					Animation alphaAnim2 = AnimationUtils.loadAnimation(mContext, R.anim.alpha_off);
					collection.startAnimation(alphaAnim2);
					alphaAnim2.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {

						}

						@Override
						public void onAnimationEnd(Animation animation) {
							collection.clearAnimation();
							collection.setVisibility(View.GONE);
						}

						@Override
						public void onAnimationRepeat(Animation animation) {

						}
					});
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}
			});
		} catch (Exception ee) {
			ee.getMessage();
		}
	}

	/**
	 * HTML-escapes every part and wraps only the first occurrence of keyword in a font colour tag.
	 * For example, name "abcabc" with keyword "bc" gives a, then the coloured "bc", then "abc". An
	 * empty keyword matches at index 0 and adds an empty tag at the front. A null argument throws.
	 */
	public static String setKeywordColor(String name, String keyword) {
		int findIndex = name.indexOf(keyword);
		if (findIndex != -1) {
			return TextUtils.htmlEncode(name.substring(0, findIndex)) + "<font color=\"#129DA2\">" + TextUtils.htmlEncode(keyword)
					+ "</font>" + TextUtils.htmlEncode(name.substring(findIndex + keyword.length()));
		}
        return TextUtils.htmlEncode(name);
	}
}
