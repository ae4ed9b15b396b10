package dorvovia.app1111.Type;

import com.lorderel.api.data.JobPost.BaseOptionType;

/**
 * DutyType
 * 職種類別: one entry of the stored option list, same JSON keys as BaseOptionType
 */
public class DutyType extends BaseOptionType {
    public DutyType(int no, int layer, String nameA, String nameB, String nameC) {
        super(no, layer, nameA, nameB, nameC);
    }
}
