package dorvovia.app1111.InterViewCallback;

import com.lorderel.api.data.JobPost.BaseOptionType;

import java.util.ArrayList;

public interface SearchCallback {
    /**
     * Single method, so callers may pass a lambda. The int tells which page sent the list.
     */
    void searchPosition(int type, ArrayList<BaseOptionType> optionTypes);
}
