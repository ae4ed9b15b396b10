/*
 * Turns the JSON city list into nested MultiListData area rows and caches them in DataManager
 * under SEARCH_AREA_HASHMAP. loadarealist reads CityList, parses it with Gson into BaseOptionType
 * items and sorts them by layer 1, 2 or 3. It then links each lower layer to its parent by
 * matching the first two or four digits of the number. Every row goes into one string-keyed
 * HashMap, and each parent row lists its children's keys in order. It returns true when the map is
 * cached, either already or by this call, and false when the list is missing or empty.
 */
package dorvovia.app1111.Utils;

import android.content.Context;

import com.lorderel.CustomLib.framework.DataManager;
import tw.com.torrovik.IMAndroidSdk.LogInfo;
import com.lorderel.CustomLib.view.MultiPicker.MultiListData;
import com.lorderel.CustomLib.view.MultiPicker.MultiPickerListType;
import com.lorderel.api.data.JobPost.BaseOptionType;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dorvovia.app1111.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * SearchConditionManager
 * 個人化搜尋條件
 */
public class SearchConditionManager {

    private static String TAG = "SearchConditionManager";

    /**
     * 從物件裡取出國家列表與地區列表
     */
    public static boolean loadarealist(Context context) {

        // Once the map is cached, later calls return true without reading CityList again, so a
        // changed list has no effect until this entry is removed.
        if (DataManager.getInstance(context).getData(DataManagerKey.SEARCH_AREA_HASHMAP) != null) {
            return true;
        }


        HashMap<String, MultiListData> temphashmap = new HashMap<>();

        // 父節點
        ArrayList<String> keystemplst = new ArrayList<>();

        ArrayList<BaseOptionType> msg_no = new ArrayList<>();
        ArrayList<BaseOptionType> city_layer = new ArrayList<>();
        ArrayList<BaseOptionType> cc_layer = new ArrayList<>();
        ArrayList<String> areakeylst = new ArrayList<>();

        if (context == null) {
            return false;
        }

        String arrayjson = null;
        ArrayList<BaseOptionType> regionlist = null;

        arrayjson = (String) DataManager.getInstance(context).getData(SharedPreferencesKey.CITYLIST, true);

        //建立ArrayList型別的型態
        Type type = new TypeToken<ArrayList<BaseOptionType>>() {
        }.getType();

        if (arrayjson != null) {
            regionlist = new Gson().fromJson(arrayjson, type);

            // The parsed list is stored under the literal CityList before the emptiness check, so
            // it is kept even when no map gets built.
            DataManager.getInstance(context).setData("CityList", regionlist);

            if (regionlist != null && regionlist.size() > 0) {

                // 切出節點
                for (int i = 0; i < regionlist.size(); i++) {
                    if (regionlist.get(i) != null) {
                        // Layers outside 1 to 3 are dropped, as are null entries.
                        switch (regionlist.get(i).getLayer()) {
                            case 1:
                                msg_no.add(regionlist.get(i));
                                break;
                            case 2:
                                city_layer.add(regionlist.get(i));
                                break;
                            case 3:
                                cc_layer.add(regionlist.get(i));
                                break;
                        }
                    }

                }

                LogInfo.d(TAG, "loadarealist:start");
                for (int i = 0; i < msg_no.size(); i++) {

                    if (msg_no.get(i) == null) {
                        continue;
                    }

                    ArrayList<String> keys = new ArrayList<>();

                    for (int j = 0; j < city_layer.size(); j++) {

                        if (city_layer.get(j) == null) {
                            continue;
                        }

                        // A layer-2 item belongs to a layer-1 item when the first two digits of
                        // their numbers match, and a layer-3 item belongs to a layer-2 item when
                        // four digits match. Numbers must have at least that many digits, since
                        // substring throws on shorter text. Example: layer 1 120000, layer 2
                        // 120100, and layer 3 120101 and 120102 all share 12, and the last two
                        // share 1201 with 120100.
                        if (String.valueOf(msg_no.get(i).getNo()).substring(0, 2).equals(String.valueOf(city_layer.get(j).getNo()).substring(0, 2))) {
                            // 兩階
                            ArrayList<String> keys2 = new ArrayList<>();

                            for (int k = 0; k < cc_layer.size(); k++) {
                                if (cc_layer.get(k) == null) {
                                    continue;
                                }

                                if (String.valueOf(city_layer.get(j).getNo()).substring(0, 4).equals(String.valueOf(cc_layer.get(k).getNo()).substring(0, 4))) {
                                    // 三階

                                    MultiListData rowarea = new MultiListData();
                                    rowarea.setlistData(String.valueOf(cc_layer.get(k).getNo()), cc_layer.get(k).getNameA(), 0, null, MultiPickerListType.TYPE_LIST_MULTIPLE);
                                    // put replaces any earlier row with the same key, so duplicate
                                    // numbers keep only the last item read.
                                    temphashmap.put(String.valueOf(cc_layer.get(k).getNo()), rowarea);

                                    keys2.add(String.valueOf(cc_layer.get(k).getNo()));

                                }
                            }

                            // 有'全部地區'的data
                            if (keys2.size() != 0) {

                                // With children, the bare number becomes an extra all-area row
                                // that is placed first in the child list. The group row moves to
                                // key 2 plus the number so the two do not collide. In the example,
                                // 120100 gets child keys 120100, 120101 and 120102 under group key
                                // 2120100.
                                MultiListData rowarea2 = new MultiListData();
                                rowarea2.setlistData(String.valueOf(city_layer.get(j).getNo()), city_layer.get(j).getNameA() + context.getString(R.string.all_area), 0, null, MultiPickerListType.TYPE_LIST_MULTIPLE);
                                // 全部地區的data存放點按第幾個的操作否
                                rowarea2.setmNotMatterPosition(true);
                                temphashmap.put(String.valueOf(city_layer.get(j).getNo()), rowarea2);
                                keys2.add(0, String.valueOf(city_layer.get(j).getNo()));

                                MultiListData rowarea = new MultiListData();
                                rowarea.setlistData("2" + String.valueOf(city_layer.get(j).getNo()), city_layer.get(j).getNameA(), 0, keys2, MultiPickerListType.TYPE_LIST_MULTIPLE);
                                temphashmap.put("2" + String.valueOf(city_layer.get(j).getNo()), rowarea);

                                keys.add("2" + String.valueOf(city_layer.get(j).getNo()));

                            } else {
                                // Without layer-3 children, the layer-2 item keeps its bare number
                                // as key and gets an empty, not null, child list.
                                MultiListData rowarea = new MultiListData();
                                rowarea.setlistData(String.valueOf(city_layer.get(j).getNo()), city_layer.get(j).getNameA(), 0, keys2, MultiPickerListType.TYPE_LIST_MULTIPLE);
                                temphashmap.put(String.valueOf(city_layer.get(j).getNo()), rowarea);
                                keys.add(String.valueOf(city_layer.get(j).getNo()));
                            }
                        }
                    }

                    // The same scheme applies at the top, with prefix 1 and the single-choice list
                    // type. For example, 120000 gets an all-area row 120000 first in its list and
                    // a group row 1120000. The item numbered 100000, and any layer-1 item without
                    // layer-2 children, take the else branch and keep their bare number.
                    if (msg_no.get(i).getNo() != 100000 && keys.size() != 0) {
                        MultiListData rowarea1 = new MultiListData();
                        rowarea1.setlistData(String.valueOf(msg_no.get(i).getNo()), msg_no.get(i).getNameA() + context.getString(R.string.all_area), 0, null, MultiPickerListType.TYPE_LIST_MULTIPLE);
                        // 全部地區的data存放點按第幾個的操作否
                        rowarea1.setmNotMatterPosition(true);
                        temphashmap.put(String.valueOf(msg_no.get(i).getNo()), rowarea1);
                        keys.add(0, String.valueOf(msg_no.get(i).getNo()));

                        MultiListData rowarea = new MultiListData();
                        rowarea.setlistData("1" + String.valueOf(msg_no.get(i).getNo()), msg_no.get(i).getNameA(), 0, keys, MultiPickerListType.TYPE_LIST_SINGLE);
                        temphashmap.put("1" + String.valueOf(msg_no.get(i).getNo()), rowarea);
                        areakeylst.add("1" + String.valueOf(msg_no.get(i).getNo()));

                    } else {
                        MultiListData rowarea3 = new MultiListData();
                        rowarea3.setlistData(String.valueOf(msg_no.get(i).getNo()), msg_no.get(i).getNameA(), 0, keys, MultiPickerListType.TYPE_LIST_SINGLE);
                        temphashmap.put(String.valueOf(msg_no.get(i).getNo()), rowarea3);
                        areakeylst.add(String.valueOf(msg_no.get(i).getNo()));
                    }
                }

                // Only a completed build is cached; the false returns store no map, so the next
                // call tries again.
                DataManager.getInstance(context).setData(DataManagerKey.SEARCH_AREA_HASHMAP, temphashmap);
            } else {
                return false;
            }

        } else {
            return false;
        }

        return true;
    }
}
