package dorvovia.app1111.view.Search.Data;

/**
 * One search-record row; the title is the keyword shown.
 */
public class RecordData {

    private String title = "";

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
