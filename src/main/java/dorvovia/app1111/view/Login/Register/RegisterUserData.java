package dorvovia.app1111.view.Login.Register;

import com.lorderel.api.data.JobPost.BaseOptionType;

import java.io.Serializable;

/**
 * Registration draft kept between the register pages: account, name, sex, nationality, the phone
 * or email to bind and the code sent to it.
 */
public class RegisterUserData implements Serializable {

    private String userID = "";
    private String password = "";
    private String name = "";
    private String rSex = "";
    private String phone = "";
    private String email = "";
    private String strWord = "";
    private BaseOptionType nationData;
    /**
     * true when an existing member binds a phone or email, false for a new registration.
     */
    private boolean isBind = false;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getrSex() {
        return rSex;
    }

    public void setrSex(String rSex) {
        this.rSex = rSex;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getStrWord() {
        return strWord;
    }

    public void setStrWord(String strWord) {
        this.strWord = strWord;
    }

    public BaseOptionType getNationData() {
        return nationData;
    }

    public void setNationData(BaseOptionType nationData) {
        this.nationData = nationData;
    }

    public boolean isBind() {
        return isBind;
    }

    public void setBind(boolean bind) {
        isBind = bind;
    }
}
