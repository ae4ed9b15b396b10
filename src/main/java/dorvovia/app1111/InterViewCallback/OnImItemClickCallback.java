package dorvovia.app1111.InterViewCallback;

public interface OnImItemClickCallback {
    /**
     * Single method, so callers may pass a lambda. The flag is true for a video call.
     */
    void OnImItemClickCallback(boolean isVideo);
}
