package dorvovia.app1111.Type;

/**
 * SearchConditionType
 * 搜尋條件項目: one {no, des} menu entry tagged with the condition list it belongs to.
 * The number is an Integer, so callers compare it with equals.
 */
public class SearchConditionType {

    private int itemType;

    private Integer no;

    private String des;

    public SearchConditionType(int itemType, Integer no, String des) {
        this.itemType = itemType;
        this.no = no;
        this.des = des;
    }

    public Integer getNo() {
        return no;
    }

    public String getDes() {
        return des;
    }
}
