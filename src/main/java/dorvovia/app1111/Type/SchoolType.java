package dorvovia.app1111.Type;

import com.lorderel.api.data.JobPost.BaseOptionType;

/**
 * SchoolType
 * 學歷類別: one entry of the stored option list, same JSON keys as BaseOptionType
 */
public class SchoolType extends BaseOptionType {
    public SchoolType(int no, int layer, String nameA, String nameB, String nameC) {
        super(no, layer, nameA, nameB, nameC);
    }
}
