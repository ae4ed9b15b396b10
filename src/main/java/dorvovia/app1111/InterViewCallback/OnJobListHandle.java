package dorvovia.app1111.InterViewCallback;

public interface OnJobListHandle {
    /**
     * The item arrives as Object; each list passes its own data type.
     */
    void onClickCollect(int position, Object data);

    void onClickJobItem(int position, Object data);

    void onClickJobMore(int position, Object data);

    void onErrorClickHandle();

    void onLoadMoreLHandle();
}
