/*
 * Delivers one UsefullyData list item to the implementer, together with an int type.
 */
package dorvovia.app1111.InterViewCallback;

import com.lorderel.api.data.JobData.UsefullyData;

public interface CareerListener {
    void listItemListener(UsefullyData.ListItem listItem, int type);
}
