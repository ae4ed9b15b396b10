package dorvovia.app1111.Type;

import com.lorderel.api.data.JobPost.BaseOptionType;

/**
 * CityType
 * 縣市: one entry of the stored option list, same JSON keys as BaseOptionType
 */
public class CityType extends BaseOptionType {
    public CityType(int no, int layer, String nameA, String nameB, String nameC) {
        super(no, layer, nameA, nameB, nameC);
    }
}
