/*
 * Builds the fixed list of fifteen grid-menu entries, reorders it by an index order kept in
 * DataManager under GRIDMENUSWITCHDATA, and exposes the result to subclasses. onCreate fetches the
 * DataManager, which onCreateView then reads. If a stored order exists, the default list is built
 * and rearranged by that JSON integer array. If none exists, the default order 0 to 14 is built
 * and saved. setSwitchDataList both rearranges the list and writes the order back, so subclasses
 * call it to keep a new order.
 */
package dorvovia.app1111.view.home.GridMenu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.lorderel.CustomLib.framework.DataManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.SharedPreferencesKey;

import java.util.ArrayList;

public class GridBaseFragment extends JobBaseFragment {

    /**
     * Current menu order. setGridMenuArray and setSwitchDataList replace it with a new list
     * instead of editing it, so a reference taken earlier from getSwitchDataList keeps the old
     * list.
     */
    private ArrayList<GridMenuData> switchDataList;

    public DataManager dataManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here because onCreateView reads the stored order through it.
        dataManager = DataManager.getInstance(getBaseActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        if(dataManager.getData(SharedPreferencesKey.GRIDMENUSWITCHDATA,true) != null){
            // The default order is built first without saving, because setSwitchDataList below
            // picks entries by position from it.
            setGridMenuArray(false);

            ArrayList<Integer> indexArray = new ArrayList<>();
            String indexData = (String) dataManager.getData(SharedPreferencesKey.GRIDMENUSWITCHDATA,true);   // ArrayList<Integer>

            Gson gson = new Gson();
            // Example: stored text [14,0,1] gives a three-entry menu: the home entry, then search,
            // then map. Entries whose index is absent from the array are left out.
            indexArray = gson.fromJson(indexData, new TypeToken<ArrayList<Integer>>(){}.getType()); // 將JSON 資訊還原成 ArrayList<Integer> 格式

            setSwitchDataList(indexArray);
        }else{
            setGridMenuArray(true);
        }

        // The list is ready before the base view is created, so a subclass calling
        // super.onCreateView can read getSwitchDataList right after it.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        getBaseActivity().noTitle();
    }


    /**
     * Rebuilds the fifteen entries in default order. Each entry's index equals its position, 0 to
     * 14, and setSwitchDataList later uses that position to find it.
     */
    private void setGridMenuArray(boolean isInitSaveData) {

        // 搜尋
        GridMenuData searchData = new GridMenuData(R.string.search_job, R.drawable.icon_52_menu_search, 0);

        // 地圖
        GridMenuData mapData = new GridMenuData(R.string.title_job_map, R.drawable.icon_52_menu_map, 1);

        // 配對
        GridMenuData pairData = new GridMenuData(R.string.my_pair, R.drawable.icon_52_menu_paired, 2);

        // 消息通知
        GridMenuData messageData = new GridMenuData(R.string.my_message_notice, R.drawable.icon_52_menu_bell, 3);

        // 積極招募
        GridMenuData recruitData = new GridMenuData(R.string.active_recruit, R.drawable.icon_52_menu_application_work, 4);

        //會員中心
        GridMenuData memberCenterData = new GridMenuData(R.string.member_center, R.drawable.icon_52_menu_member, 5);

        //　我的履歷
        GridMenuData resumeData = new GridMenuData(R.string.my_resume, R.drawable.icon_52_menu_resume, 6);

        // 收藏
        GridMenuData collectionData = new GridMenuData(R.string.item_collection, R.drawable.icon_52_menu_like, 7);

        // 瀏覽紀錄
        GridMenuData watchRecordData = new GridMenuData(R.string.company_watched, R.drawable.icon_52_menu_company_look, 8);

        // 活動廣告
        GridMenuData adData = new GridMenuData(R.string.now_activity, R.drawable.icon_52_menu_ad, 9);

        // 職場情報
        GridMenuData newsData = new GridMenuData(R.string.workplace_info, R.drawable.icon_52_menu_news, 10);

        // 意見反應
        GridMenuData feedbackData = new GridMenuData(R.string.feedback, R.drawable.icon_52_menu_mess, 11);

        // 我的設定
        GridMenuData settingData = new GridMenuData(R.string.my_setting, R.drawable.icon_52_menu_setting, 12);

        // APP說明
        GridMenuData appNoteData = new GridMenuData(R.string.app_information, R.drawable.icon_52_menu_info, 13);

        // 回首頁面
        GridMenuData goHomeData = new GridMenuData(R.string.back_to_home, R.drawable.icon_52_menu_home, 14);

        switchDataList = new ArrayList<>();
        switchDataList.add(searchData);
        switchDataList.add(mapData);
        switchDataList.add(pairData);
        switchDataList.add(messageData);
        switchDataList.add(recruitData);
        switchDataList.add(memberCenterData);
        switchDataList.add(resumeData);
        switchDataList.add(collectionData);
        switchDataList.add(watchRecordData);
        switchDataList.add(adData);
        switchDataList.add(newsData);
        switchDataList.add(feedbackData);
        switchDataList.add(settingData);
        switchDataList.add(appNoteData);
        switchDataList.add(goHomeData);

        // 如果需要初始化儲存的預設資料
        if(isInitSaveData){
            ArrayList<Integer> indexArray = new ArrayList<>();
            for(GridMenuData data : switchDataList){
                indexArray.add(data.getIndex());
            }
            setSwitchDataList(indexArray);
        }
    }

    public ArrayList<GridMenuData> getSwitchDataList(){
        // Returns the live list, not a copy. Reordering it in place changes what this fragment
        // holds until setSwitchDataList replaces it.
        return switchDataList;
    }

    /**
     *  可用indexList依現有Array 排出不同的順序，並儲存該順序
     *
     * */
    public void setSwitchDataList(@Nullable ArrayList<Integer> indexList){

        // A null order leaves both the list and the stored value unchanged.
        if(indexList == null){
            return;
        }

        try{
            // Each index is taken as a position in the current switchDataList. A repeated index
            // repeats an entry and a left-out one drops it. With the default list, [2, 0] yields
            // the pair entry followed by search.
            ArrayList<GridMenuData> tempList = new ArrayList<>();
            for(Integer index : indexList){
                tempList.add(switchDataList.get(index));
            }

            Gson gson = new Gson();
            String jsonString = gson.toJson(indexList);
            // Reached only after every index has resolved, so an order that cannot be applied is
            // never written.
            dataManager.setData(SharedPreferencesKey.GRIDMENUSWITCHDATA, jsonString, true); // 儲存到save setting
            switchDataList = tempList;

        }catch(Exception e){
            e.getStackTrace();
            // An index outside the list, such as 15 against fifteen entries, throws before the
            // save. The menu then becomes empty, while the stored order stays as it was.
            switchDataList = new ArrayList<>();
        }
    }
}
