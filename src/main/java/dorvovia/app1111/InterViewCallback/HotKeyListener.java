package dorvovia.app1111.InterViewCallback;

public interface HotKeyListener {
    /**
     * Receives the position of the tapped hot keyword.
     */
    void HotKeyListener(int position);
}
