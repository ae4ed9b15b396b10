package dorvovia.app1111.Type;

import com.lorderel.api.data.JobPost.BaseOptionType;

/**
 * TradeType
 * 產業類別: one entry of the stored option list, same JSON keys as BaseOptionType
 */
public class TradeType extends BaseOptionType {
    public TradeType(int no, int layer, String nameA, String nameB, String nameC) {
        super(no, layer, nameA, nameB, nameC);
    }
}
