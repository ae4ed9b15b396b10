package dorvovia.app1111.InterViewCallback;

import com.lorderel.api.data.JobData.SearchData;

public interface FilterSearchListener {
    /**
     * Receives the conditions chosen on the filter page.
     */
    void onFilterSearch(SearchData data);
}
