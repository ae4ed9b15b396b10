package dorvovia.app1111.InterViewCallback;

public interface KeyWordListener {
    /**
     * Receives the keyword chosen on the keyword search page.
     */
    void KeyWordListener(String keyword);
}
