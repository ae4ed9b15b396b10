package dorvovia.app1111.Type;

import com.lorderel.api.data.JobPost.BaseOptionType;

/**
 * BenefitType
 * 福利補助: one entry of the stored option list, same JSON keys as BaseOptionType
 */
public class BenefitType extends BaseOptionType {
    public BenefitType(int no, int layer, String nameA, String nameB, String nameC) {
        super(no, layer, nameA, nameB, nameC);
    }
}
