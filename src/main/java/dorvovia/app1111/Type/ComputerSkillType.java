package dorvovia.app1111.Type;

import com.lorderel.api.data.JobPost.BaseOptionType;

/**
 * ComputerSkillType
 * 電腦技能: one entry of the stored option list, same JSON keys as BaseOptionType
 */
public class ComputerSkillType extends BaseOptionType {
    public ComputerSkillType(int no, int layer, String nameA, String nameB, String nameC) {
        super(no, layer, nameA, nameB, nameC);
    }
}
