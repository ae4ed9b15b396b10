/*
 * Three callbacks that each hand a whole list back to one listener, with separate methods for
 * items, areas and menu entries.
 */
package dorvovia.app1111.InterViewCallback;

import com.lorderel.api.data.JobPost.BaseMenuType;
import com.lorderel.api.data.JobPost.BaseOptionType;

import java.util.ArrayList;

public interface QuicklySearchListClickListener {
    void ItemOnClickListener(ArrayList<BaseOptionType> item);

    void ItemAreaOnClickListener(ArrayList<BaseOptionType> areas);

    /**
     * Menu choices come as BaseMenuType, the others as BaseOptionType.
     */
    void ItemMenuOnClickListener(ArrayList<BaseMenuType> item);
}
