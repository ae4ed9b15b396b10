package dorvovia.app1111.InterViewCallback;

import com.lorderel.api.data.JobPost.BaseOptionType;

import java.util.ArrayList;

public interface ChangeSelectedList {
    /**
     * Receives the whole selected list after it changes.
     */
    void changeSelectedList(ArrayList<BaseOptionType> optionTypes);
}
