/*
 * Names the ResumeTitleBar slots; callers pass each constant's ordinal().
 */
package dorvovia.app1111.view.resume;

public class ResumeTitleBarPos {

    public enum Item {

        POS_LEFT_1,
        POS_RIGHT_1,
        POS_RIGHT_2,
        POS_RIGHT_3,
        POS_LEFT_BACK
    }
}
