package dorvovia.app1111.InterViewCallback;

public interface SearchRecordCallback {
    /**
     * Select and delete both pass only the row position.
     */
    void SearchRecordCallback(int position);

    void SearchRecordDeleteCallback(int position);
}
