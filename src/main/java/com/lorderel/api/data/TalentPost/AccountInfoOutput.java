/*
 * Read-only account and organization details from a server reply, extending BaseOutput.
 * @SerializedName binds each field to its JSON key, and the getters return the values exactly as
 * stored.
 */
package com.lorderel.api.data.TalentPost;

import com.google.gson.annotations.SerializedName;

public class AccountInfoOutput
        extends BaseOutput {
    /**
     * The JSON key is spelled Contect while the Java field is contactPersonName. Renaming the
     * field changes nothing on the wire, but the annotation value must keep matching the key the
     * server sends.
     */
    @SerializedName("Contect")
    private String contactPersonName;
    @SerializedName("ContectEmail")
    private String ContectEmail;
    @SerializedName("Fax1")
    private String Fax1;
    @SerializedName("Fax2")
    private String Fax2;
    @SerializedName("Info")
    private String info;
    @SerializedName("oStatus")
    private int oStatus;
    @SerializedName("Organ")
    private String organ;
    /**
     * Logo, OrganNo and oUserNo are read into differently named fields, so when tracing a JSON
     * key, search by the annotation value rather than the field name.
     */
    @SerializedName("Logo")
    private String organLogoUrl;
    @SerializedName("OrganNo")
    private int organNo;
    @SerializedName("oUserNo")
    private int organUserNo;
    @SerializedName("Mobile")
    private String Mobile;
    @SerializedName("Tel1")
    private String Tel1;
    @SerializedName("Tel2")
    private String Tel2;
    @SerializedName("Tel3")
    private String Tel3;

    public String getOrgan() {
        return this.organ;
    }

    public String getContactPersonName() {
        return this.contactPersonName;
    }

    public String getInfo() {
        return this.info;
    }

    public int getoStatus() {
        return this.oStatus;
    }

    public int getOrganNo() {
        return this.organNo;
    }

    public int getOrganUserNo() {
        return this.organUserNo;
    }

    public String getOrganLogoUrl() {
        return this.organLogoUrl;
    }

    public String getContectEmail() {
        return ContectEmail;
    }

    public String getTel1() {
        return Tel1;
    }

    public String getTel2() {
        return Tel2;
    }

    public String getTel3() {
        return Tel3;
    }

    public String getFax1() {
        return Fax1;
    }

    public String getFax2() {
        return Fax2;
    }

    public String getMobile() {
        return Mobile;
    }
}
