package dorvovia.app1111.InterViewCallback;

public interface JobInterViewBottomHandle {
    /**
     * Receives the text of the tapped bottom item.
     */
    void OnBottomItemClick(String item);
}
