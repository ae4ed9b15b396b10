package dorvovia.app1111.view.Login.Register;

/**
 * Last verification code sent to a phone, with the phone number and the time it was sent (ms),
 * stored as JSON so the code is not sent again too soon.
 */
public class RegisterTimeData {

    private String code = "";
    private String phoneNum = "";
    private long time = 0;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
