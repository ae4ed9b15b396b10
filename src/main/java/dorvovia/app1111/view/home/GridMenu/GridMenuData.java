/*
 * Holds one grid-menu entry: a string resource id for its title, a drawable id for its icon, and a
 * fixed index that GridBaseFragment stores to remember the menu order.
 */
package dorvovia.app1111.view.home.GridMenu;

public class GridMenuData {
    private int imageId;
    private int title;
    private int index;

    public GridMenuData(int title, int imageId, int index){
        this.imageId = imageId;
        this.title = title;
        this.index = index;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public int getTitleID() {
        return title;
    }

    public void setTitleID(int title) {
        this.title = title;
    }

    public int getIndex(){
        return index;
    }
}
