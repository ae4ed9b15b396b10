package dorvovia.app1111.Type;

/**
 * ResumeMenuType
 * 履歷選單項目: one {no, des} menu entry tagged with the menu it belongs to
 */
public class ResumeMenuType {

    private int itemType;

    private int no;

    private String des;

    public ResumeMenuType(int itemType, int no, String des) {
        this.itemType = itemType;
        this.no = no;
        this.des = des;
    }

    public int getNo() {
        return no;
    }

    public String getDes() {
        return des;
    }
}
