/*
 * Holds what the password-recovery screens pass from one to the next: the entered user ID, an int
 * way code and its content text. ForgetFirstFragment fills it, and the later screens read it to
 * request a temporary password.
 */
package dorvovia.app1111.view.Login.ForgetPassword;

public class ForgetData {
    /**
     * id
     */
    private String userID;
    /**
     * 獲取密碼方式
     */
    private int wayget;
    /**
     * 方式內容
     */
    private String methodcontent;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public int getWayget() {
        return wayget;
    }

    public void setWayget(int wayget) {
        this.wayget = wayget;
    }

    public String getMethodcontent() {
        return methodcontent;
    }

    public void setMethodcontent(String methodcontent) {
        this.methodcontent = methodcontent;
    }
}
