package dorvovia.app1111.InterViewCallback;

public interface LockCompanyDeleteAndEdit {
    /**
     * Both pass the row position and its title.
     */
    void OnDelete(int position, String title);

    void OnEdit(int position, String title);
}
