package dorvovia.app1111.InterViewCallback;

public interface FeedBackEditCallBack {
    /**
     * Receives the text typed into the feedback dialog.
     */
    void onFeedBackDataCallBack(String content);
}
