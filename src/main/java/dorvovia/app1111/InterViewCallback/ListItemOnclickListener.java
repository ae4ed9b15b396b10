package dorvovia.app1111.InterViewCallback;

import com.lorderel.api.data.JobPost.BaseOptionType;

import java.util.ArrayList;

public interface ListItemOnclickListener {
    /**
     * Receives the sub-options of the tapped list item.
     */
    void listItemOnclickListener(ArrayList<BaseOptionType> optionTypes);
}
