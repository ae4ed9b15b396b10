/*
 * Wraps the UserDefaultSet preferences file as one shared object with typed get and put helpers
 * for int, boolean, String, long and lists of strings. Keys can be the KEY_ constants or any other
 * string. Each instance call rebinds the static context, preferences and a fresh editor. Every put
 * commits at once and returns whether the write succeeded, and lists are stored as JSON text in
 * the same string slot that getString reads.
 */
package com.lorderel.api.data.JobPost.dataSet;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * 存字串到手機資料庫。<br>
 * 範例：<br>
 * $ UserDefaultSet.instance(mContext).putInt(key, value);<br>
 * $ UserDefaultSet.instance(mContext).getInt(key);<br>
 */
public class UserDefaultSet {

	private static Context mContext;
	private static final String NAME = "UserDefaultSet";
	private static SharedPreferences mSharedPreferences;
	private static SharedPreferences.Editor mEditor;
	private static UserDefaultSet mSet = null;

	/**
	 * The caller chooses which type is stored under each key; reading a key with a different typed
	 * getter than the one used to write it throws ClassCastException.
	 */
	public static final String KEY_IS_FIRST_TO_START_APP		    = "key_is_start_app_first";
	public static final String KEY_IS_APP_VERSION		        = "key_is_app_version";
	public static final String KEY_FREEMYCARD_PERMISSION_NEED_TIMES   = "key_freemycard_permission_need_times";
	public static final String KEY_CORGI = "key_corgi";
	public static final String KEY_GET_COMPANY_EMAIL = "key_get_company_email";
	public static final String KEY_GET_SEARCH_HISTORY_KEYWORDS_COMPANY = "key_get_search_history_keywords_company";
	public static final String KEY_GET_SEARCH_HISTORY_KEYWORDS_JOB = "key_get_search_history_keywords_job";
	public static final String KEY_IS_FIRST_TO_IM_OPTION = "key_is_first_to_im_option";
	public static final String KEY_IS_HAVE_AGENT = "key_is_have_agent";
	public static final String KEY_IS_COMPANY_FAVORITE_CHANGED = "key_is_company_favorite_changed";
	public static final String KEY_IS_JOB_FAVORITE_CHANGED = "key_is_job_favorite_changed";

	public static final String KEY_RECORD_DELIVER_MEMO_NO = "key_record_deliver_memo_no";
	public static final String KEY_RECORD_DELIVER_RESUME_GUID = "key_record_deliver_resume_guid";
	public static final String KEY_RECORD_SEARCH_TIME = "key_record_search_time";
	public static final String KEY_ACTIVITY_NAME = "key_activity_name";
	public static final String KEY_ACTIVITY_EXPAND_DATE = "key_activity_expand_date";
	public static final String KEY_RECORD_INDEX_SELECT = "key_record_index_select";
	public static final String KEY_HAS_DELIVERED_RESUME_TO_JOB = "key_has_delivered_resume_to_job";

	/** 取得唯一實體。 */
	public static UserDefaultSet instance(Context context) {
		setContext(context);
		if (mSet == null)
			mSet = new UserDefaultSet();
		return mSet;
	}

	/** 設定此實體的 Context。 */
	@SuppressLint("CommitPrefEdits")
	private static void setContext(Context context) {
		mContext = context;
		mSharedPreferences = mContext.getSharedPreferences(NAME, Context.MODE_PRIVATE);
		// A new editor replaces the old one on each call, and all later puts and removals go
		// through the editor made by the latest instance call.
		mEditor = mSharedPreferences.edit();
	}

	/** 取得 int 值。 */
	public int getInt(String key) {
		switch (key) {
		}

		// A key that was never set reads as 0.
		return mSharedPreferences.getInt(key, 0);
	}

	/** 存放 int 值，回傳是否存放成功。 */
	public boolean putInt(String key, int value) {
		mEditor.putInt(key, value);
		return mEditor.commit();
	}

	/** 取得 boolean 值。 */
	public boolean getBoolean(String key) {
		boolean value ;
		switch (key) {
			// These two keys read as true when never set; every other boolean key defaults to
			// false.
			case KEY_IS_FIRST_TO_START_APP:
			case KEY_RECORD_INDEX_SELECT:
				value = mSharedPreferences.getBoolean(key, true);
				break;
			default:
				value = mSharedPreferences.getBoolean(key, false);
				break;
		}
		return value;
	}

	/** 存放 boolean 值，回傳是否存放成功。 */
	public boolean putBoolean(String key, boolean value) {
		mEditor.putBoolean(key, value);
		return mEditor.commit();
	}

	/** 取得 String 值。 */
	public String getString(String key) {
		switch (key) {
		}

		// A key that was never set reads as an empty string, which getArrayString then turns into
		// an empty list.
		return mSharedPreferences.getString(key, "");
	}

	/** 存放 String 值，回傳是否存放成功。 */
	public boolean putString(String key, String value) {
		mEditor.putString(key, value);
		return mEditor.commit();
	}

	/** 取得 ArrayList 值。 */
	public ArrayList<String> getArrayString(String key) {
		String str = getString(key);
		ArrayList<String> strArrayList = new ArrayList<String>();
		try {
			Gson gson = new Gson();
			// Gson returns null for an empty string, and that null is replaced with an empty list.
			// Malformed JSON throws; the error is logged and the empty list made before the try is
			// returned. For example, stored ["a","b"] gives a two-item list.
			strArrayList = gson.fromJson(str, new TypeToken<ArrayList<String>>(){}.getType());
			if (strArrayList == null)
				strArrayList = new ArrayList<String>();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strArrayList;
	}

	/** 存放 ArrayList 值，回傳是否存放成功。 */
	public boolean putArrayString(String key, ArrayList<String> strArrayList) {
		Gson gson = new Gson();
		// A null list is written as the text null, which reads back through getArrayString as an
		// empty list.
		String str = gson.toJson(strArrayList);
		return putString(key, str);
	}

	/** 取得 long 值。 */
	public long getLong(String key) {
		// A key that was never set reads as -1, not 0.
		return mSharedPreferences.getLong(key, -1);
	}

	/** 存放 long 值，回傳是否存放成功。 */
	public boolean putLong(String key, long value) {
		mEditor.putLong(key, value);
		return mEditor.commit();
	}

	public void cleanData(String key){
		// Removes one key and commits at once; later typed reads of that key return the type's
		// default.
		mEditor.remove(key).commit();
	}

}
