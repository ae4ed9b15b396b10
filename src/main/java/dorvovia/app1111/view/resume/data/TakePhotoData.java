package dorvovia.app1111.view.resume.data;

/**
 * One row of a choice sheet: its text and the drawable resource id of its icon.
 */
public class TakePhotoData {

    private String title;
    private int photo;

    public TakePhotoData(String title, int photo) {
        this.title = title;
        this.photo = photo;
    }

    public String getTitle() {
        return title;
    }

    public int getPhoto() {
        return photo;
    }
}
