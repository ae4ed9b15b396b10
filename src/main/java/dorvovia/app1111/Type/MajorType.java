package dorvovia.app1111.Type;

import com.lorderel.api.data.JobPost.BaseOptionType;

/**
 * MajorType
 * 科系類別: one entry of the stored option list, same JSON keys as BaseOptionType
 */
public class MajorType extends BaseOptionType {
    public MajorType(int no, int layer, String nameA, String nameB, String nameC) {
        super(no, layer, nameA, nameB, nameC);
    }
}
