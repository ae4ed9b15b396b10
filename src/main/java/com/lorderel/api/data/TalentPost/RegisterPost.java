/*
 * Plain bean of registration data for a company and its contact person, with a getter and setter
 * for every field. It has only the default constructor, so every field is null or 0 until set.
 * Nothing here checks or formats a value: phone numbers, the Lat and Lng coordinates, and the
 * contact day and time are all held as strings exactly as given.
 */
package com.lorderel.api.data.TalentPost;

public class RegisterPost {
    //公司識別代碼
    private String oInvoice;
    //公司名稱
    private String oOrgan;
    //產業類別
    private int oTrade;
    /**
     * Stored as an int rather than a boolean, so any integer passes through unchanged; the
     * accessors keep the lowercase b, as getbNoInvoice and setbNoInvoice.
     */
    private int bNoInvoice;
    //公司電話0
    private String oTel0;
    //公司電話1
    private String oTel1;
    //公司地點(地區)
    private int oCity;
    //公司地點(街道)
    private String osCity;
    //公司地址
    private String oAddress;
    //連絡日期
    private String oContactDay;
    //連絡時間
    private String oContactTime;
    //帳號
    private String uUid;
    //密碼
    private String uPwd;
    //連絡人姓名
    private String uName;
    //連絡人電話0
    private String uTel0;
    //連絡人電話1
    private String uTel1;
    //連絡人手機
    private String uTel2;
    //Email
    private String uEmail;

    /**
     * Lat and Lng are strings, not numbers, so their format is whatever the caller passes in, and
     * an empty or unparsable value is stored as is.
     */
    private String Lat;

    private String Lng;
    public String getoInvoice() {
        return oInvoice;
    }

    public void setoInvoice(String oInvoice) {
        this.oInvoice = oInvoice;
    }

    public String getoOrgan() {
        return oOrgan;
    }

    public void setoOrgan(String oOrgan) {
        this.oOrgan = oOrgan;
    }

    public int getoTrade() {
        return oTrade;
    }

    public void setoTrade(int oTrade) {
        this.oTrade = oTrade;
    }

    public int getbNoInvoice() {
        return bNoInvoice;
    }

    public void setbNoInvoice(int bNoInvoice) {
        this.bNoInvoice = bNoInvoice;
    }

    public String getoTel0() {
        return oTel0;
    }

    public void setoTel0(String oTel0) {
        this.oTel0 = oTel0;
    }

    public String getoTel1() {
        return oTel1;
    }

    public void setoTel1(String oTel1) {
        this.oTel1 = oTel1;
    }

    public int getoCity() {
        return oCity;
    }

    public void setoCity(int oCity) {
        this.oCity = oCity;
    }

    /**
     * This accessor uses a capital O (getOsCity, setOsCity), while the others keep the lowercase o
     * prefix, e.g. getoCity. Code that finds accessors by name must use this exact spelling.
     */
    public String getOsCity() {
        return osCity;
    }

    public void setOsCity(String osCity) {
        this.osCity = osCity;
    }

    public String getoAddress() {
        return oAddress;
    }

    public void setoAddress(String oAddress) {
        this.oAddress = oAddress;
    }

    public String getoContactDay() {
        return oContactDay;
    }

    public void setoContactDay(String oContactDay) {
        this.oContactDay = oContactDay;
    }

    public String getoContactTime() {
        return oContactTime;
    }

    public void setoContactTime(String oContactTime) {
        this.oContactTime = oContactTime;
    }

    public String getuUid() {
        return uUid;
    }

    public void setuUid(String uUid) {
        this.uUid = uUid;
    }

    public String getuPwd() {
        return uPwd;
    }

    public void setuPwd(String uPwd) {
        this.uPwd = uPwd;
    }

    public String getuName() {
        return uName;
    }

    public void setuName(String uName) {
        this.uName = uName;
    }

    public String getuTel0() {
        return uTel0;
    }

    public void setuTel0(String uTel0) {
        this.uTel0 = uTel0;
    }

    public String getuTel1() {
        return uTel1;
    }

    public void setuTel1(String uTel1) {
        this.uTel1 = uTel1;
    }

    public String getuTel2() {
        return uTel2;
    }

    public void setuTel2(String uTel2) {
        this.uTel2 = uTel2;
    }

    public String getuEmail() {
        return uEmail;
    }

    public void setuEmail(String uEmail) {
        this.uEmail = uEmail;
    }

    public String getLat() {
        return Lat;
    }

    /**
     * The parameter differs from the field only in case, so the assignment writes the field
     * directly, without this.
     */
    public void setLat(String lat) {
        Lat = lat;
    }

    public String getLng() {
        return Lng;
    }

    public void setLng(String lng) {
        Lng = lng;
    }
}
