/*
 * Signals either a plain item click or a check change with its position and state.
 */
package dorvovia.app1111.InterViewCallback;

/*
 * user點擊到item的list頁面通知
 */
public interface SettingItemCallBack {
    void onItemClick();

    void onCheckClick(int post, boolean isCheck);
}
