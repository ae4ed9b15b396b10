/*
 * Holds one person's basic profile entries as a mutable bean: name, sex, birth, body measures,
 * marital and military entries, contact details, city, address, car entries and a few coded fields
 * with free-text notes. Each field is protected and reached through a public getter and setter
 * that store or return the value as given, with no format, range or null checks. The class is
 * Serializable, so a filled instance can travel whole through Java serialization, and nothing in
 * it ties one field to another.
 */
package com.lorderel.api.data.JobData;

import java.io.Serializable;

public class BasicInfoDataWrite implements Serializable {

    /**
     * String fields have no initializer, so an unset one reads back as null rather than an empty
     * string; callers must null-check before using text such as name or email.
     */
    protected String name;
    /**
     * The int fields here and below hold whatever codes callers pass in; they start at 0, so an
     * unset value cannot be told apart from an explicit 0.
     */
    protected int sex;
    protected int nationality;
    protected String disabledAids;
    protected String disabledAidsNote;
    protected String disabledType;
    protected String birth;
    protected int myHeight;
    protected int myWeight;
    protected int myBlood;
    protected int marriage;
    protected int military;
    /**
     * The underscore carries into the accessor names getMilitary_date and setMilitary_date, so
     * code looking the property up by name must use that spelling.
     */
    protected String military_date;
    protected String character;
    protected String telHome;
    protected String mobile;
    protected String otherContactInfo;
    protected String email;
    protected int city;
    protected String address;
    protected String carLisence;
    protected String car;
    protected String timeCall;

    /**
     * nameMsg and birthMsg are kept apart from name and birth; setName and setBirth never touch
     * them, so each stays as last set through its own setter.
     */
    protected String nameMsg;
    protected String birthMsg;

    /**
     * aborigine and aborigineNote are set independently, as are disabledAids and disabledAidsNote;
     * no setter clears or fills the note when its code changes.
     */
    protected int aborigine;
    protected String aborigineNote;

    public String getDisabledAids() {
        return disabledAids;
    }

    public void setDisabledAids(String disabledAids) {
        this.disabledAids = disabledAids;
    }

    public String getDisabledType() {
        return disabledType;
    }

    public void setDisabledType(String disabledType) {
        this.disabledType = disabledType;
    }

    public int getNationality() {
        return nationality;
    }

    public void setNationality(int nationality) {
        this.nationality = nationality;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getName() {
        return name;
    }

    /**
     * The getters for nameMsg and birthMsg sit here, while their setters are the last two methods
     * of the class.
     */
    public String getNameMsg() {
        return nameMsg;
    }

    public String getBirthMsg() {
        return birthMsg;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public int getMyHeight() {
        return myHeight;
    }

    public void setMyHeight(int myHeight) {
        this.myHeight = myHeight;
    }

    public int getMyWeight() {
        return myWeight;
    }

    public void setMyWeight(int myWeight) {
        this.myWeight = myWeight;
    }

    public int getMyBlood() {
        return myBlood;
    }

    public void setMyBlood(int myBlood) {
        this.myBlood = myBlood;
    }

    public int getMarriage() {
        return marriage;
    }

    public void setMarriage(int marriage) {
        this.marriage = marriage;
    }

    public int getMilitary() {
        return military;
    }

    public void setMilitary(int military) {
        this.military = military;
    }

    public String getMilitary_date() {
        return military_date;
    }

    public void setMilitary_date(String military_date) {
        this.military_date = military_date;
    }

    public String getCharacter() {
        return character;
    }

    public void setCharacter(String character) {
        this.character = character;
    }

    public String getTelHome() {
        return telHome;
    }

    public void setTelHome(String telHome) {
        this.telHome = telHome;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getOtherContactInfo() {
        return otherContactInfo;
    }

    public void setOtherContactInfo(String otherContactInfo) {
        this.otherContactInfo = otherContactInfo;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getCity() {
        return city;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCarLisence() {
        return carLisence;
    }

    public void setCarLisence(String carLisence) {
        this.carLisence = carLisence;
    }

    public String getCar() {
        return car;
    }

    public void setCar(String car) {
        this.car = car;
    }

    public String getTimeCall() {
        return timeCall;
    }

    public void setTimeCall(String timeCall) {
        this.timeCall = timeCall;
    }

    public String getDisabledAidsNote() {
        return disabledAidsNote;
    }

    public void setDisabledAidsNote(String disabledAidsNote) {
        this.disabledAidsNote = disabledAidsNote;
    }

    public int getAborigine() {
        return aborigine;
    }

    public void setAborigine(int aborigine) {
        this.aborigine = aborigine;
    }

    public String getAborigineNote() {
        return aborigineNote;
    }

    public void setAborigineNote(String aborigineNote) {
        this.aborigineNote = aborigineNote;
    }

    public void setNameMsg(String nameMsg) {
        this.nameMsg = nameMsg;
    }

    public void setBirthMsg(String birthMsg) {
        this.birthMsg = birthMsg;
    }
}
