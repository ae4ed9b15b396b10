package dorvovia.app1111.InterViewCallback;

import com.lorderel.api.data.JobPost.BaseOptionType;

import java.util.ArrayList;

public interface SearchAreaCallback {
    /**
     * Each passes the areas chosen on its own tab.
     */
    void searchTaiwanAreaCallback(ArrayList<BaseOptionType> list);

    void searchOverseasAreaCallback(ArrayList<BaseOptionType> list);
}
