/*
 * Plain holder for one treasure-box card. Every field has a default of 0 or an empty string, so
 * the getters return no null until a setter is given one.
 */
package dorvovia.app1111.view.home.Treasure;

/**
 * One treasure-box card: picture resource, title, short text and the page it opens.
 */
public class TreasureData {

    /**
     * Android never assigns 0 as a resource id, so 0 here means no picture has been set.
     */
    private int imageID = 0;
    private String title = "";
    private String value = "";
    private String url = "";

    public int getImageID() {
        return imageID;
    }

    public void setImageID(int imageID) {
        this.imageID = imageID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
