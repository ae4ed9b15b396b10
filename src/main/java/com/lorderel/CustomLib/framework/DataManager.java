/*
 * A process-wide key/value store with two backends chosen per call by isPermanent: an in-memory
 * HashMap for temporary data and a private SharedPreferences file named "LocalData" for permanent
 * data. getInstance creates the single instance lazily and replaces the stored Context on every
 * call, so permanent operations use the most recently passed Context. While that Context is null,
 * set, get and remove all fall back to the map even when isPermanent is true. removeAllData clears
 * only the map.
 */
package com.lorderel.CustomLib.framework;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class DataManager {
    /**
     * Null values are stored as given, so getData cannot tell a stored null from a missing key.
     */
    private HashMap<String, Object> datas = new HashMap<>();
    private static DataManager dataManager;
    private static Context mContext;

    public static DataManager getInstance(Context context){
        // Created once; later calls only swap mContext, and passing null routes later permanent
        // calls to the map.
        if (dataManager == null) dataManager =  new DataManager();
        mContext = context;
        return dataManager;
    }

    /**
     * <p>
     *     存放暫時性資料
     * </p>
     * @param key key值
     * @param object 資料
     */
    public void setData(String key, Object object){
        setData(key, object, false);
    }

    /**
     * <p>
     *     存放資料
     * </p>
     * @param key key值
     * @param object 資料
     * @param isPermanent 是否長期保存資料
     */
    public void setData(String key, Object object, boolean isPermanent){
        if (mContext != null && isPermanent){
            try {
                SharedPreferences sp = mContext.getSharedPreferences("LocalData" , Context.MODE_PRIVATE);
                // Only String, Integer, Long, Boolean, Float and Set are written; null or any
                // other type stores nothing anywhere. Each put uses its own editor and apply
                // writes to disk asynchronously.
                if (object != null){
                    if (object instanceof String) sp.edit().putString(key, (String) object).apply();
                    else if (object instanceof Integer) sp.edit().putInt(key, (Integer) object).apply();
                    else if (object instanceof Long) sp.edit().putLong(key, (Long) object).apply();
                    else if (object instanceof Boolean) sp.edit().putBoolean(key, (Boolean) object).apply();
                    else if (object instanceof Float) sp.edit().putFloat(key, (Float) object).apply();
                    else if (object instanceof Set) sp.edit().putStringSet(key, (Set) object).apply();
                }
            } catch (Exception e) {
                e.getStackTrace();
            }

        } else{
            datas.put(key, object);
        }
    }

    /**
     * <p>
     *     取得所需資料
     * </p>
     * @param key
     * @return Object 物件
     */
    public Object getData(String key){
        return getData(key, false);
    }

    public Object getData(String key, boolean isPermanent){
        if (mContext != null && isPermanent){
            try {
                SharedPreferences sp = mContext.getSharedPreferences("LocalData" , Context.MODE_PRIVATE);
                // Checked first so a missing key returns null instead of the placeholder Object.
                if (sp.contains(key)){
                    Object object = new Object();
                    // Values come back boxed by stored type, e.g. a value saved with putInt
                    // returns as Integer.
                    for (Map.Entry<String, ?> entry : sp.getAll().entrySet()) {
                        if (entry.getKey().equals(key)) object = entry.getValue();
                    }
                    return object;
                }
            } catch (Exception e) {
                e.getStackTrace();
            }
            // Null means either a missing key or a caught exception.
            return null;
        } else
            return datas.get(key);
    }

    /**
     * <p>
     *     移除所需資料
     * </p>
     * @param key
     */
    public void removeData(String key){
        removeData(key, false);
    }

    public void removeData(String key, boolean isPermanent){
        if (mContext != null && isPermanent){
            try {
                SharedPreferences sp = mContext.getSharedPreferences("LocalData" , Context.MODE_PRIVATE);
                // Removing a key that is not present changes nothing.
                sp.edit().remove(key).apply();
            } catch (Exception e) {
                e.getStackTrace();
            }
        }else datas.remove(key);
    }

    /**
     * <p>
     *     移除所有暫存資料
     * </p>
     */
    public void removeAllData(){ datas.clear(); }

}
