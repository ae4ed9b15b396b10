/*
 * Pairs a SearchData with a time string. A new instance starts with a fresh SearchData and an
 * empty time, so neither getter returns null by default.
 */
package dorvovia.app1111.view.Search.Data;

import com.lorderel.api.data.JobData.SearchData;

public class SearchRecordData {

    private SearchData searchData = new SearchData();
    private String time = "";

    public SearchData getSearchData() {
        return searchData;
    }

    public void setSearchData(SearchData searchData) {
        this.searchData = searchData;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
