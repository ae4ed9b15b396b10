package dorvovia.app1111.view.QuicklySearch;

/**
 * Which map button is chosen on the quick search page: 0 for none, otherwise its position + 1.
 */
public class MapButtonData {

    private int tranNum = 0;

    public int getTranNum() {
        return tranNum;
    }

    public void setTranNum(int tranNum) {
        this.tranNum = tranNum;
    }
}
