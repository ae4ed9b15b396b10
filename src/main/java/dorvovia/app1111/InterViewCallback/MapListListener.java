package dorvovia.app1111.InterViewCallback;

public interface MapListListener {
    /**
     * Signals a return to the map list; no data is passed.
     */
    void onMapListListener();
}
