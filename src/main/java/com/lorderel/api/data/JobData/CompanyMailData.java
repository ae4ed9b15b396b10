/*
 * Describes one mail entry that links a company and a position, parsed by Gson from the keys named
 * in @SerializedName. Every server field is read-only. The one writable flag, isLocalRead, carries
 * a read state kept on the client.
 */
package com.lorderel.api.data.JobData;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CompanyMailData implements Serializable
{
    @SerializedName("MailID")
    private String MailID;
    @SerializedName("CompanyID")
    private String CompanyID;
    @SerializedName("CompanyName")
    private String CompanyName;
    @SerializedName("PositionID")
    private String PositionID;
    @SerializedName("Position")
    private String Position;
    @SerializedName("Mailtype")
    private String Mailtype;
    @SerializedName("Viewed")
    private boolean Viewed;
    @SerializedName("MailTime")
    private String MailTime;
    @SerializedName("District")
    private String District;
    @SerializedName("Status")
    private String Status;
    @SerializedName("CompanyStatus")
    private boolean CompanyStatus;
    @SerializedName("PositionStatus")
    private boolean PositionStatus;
    @SerializedName("CompanyLogo")
    private String CompanyLogo;
    /**
     * The two point fields start as empty strings. When the key is absent, the object comes from
     * the implicit no-argument constructor and the getters return "" rather than null. An explicit
     * JSON null still sets them to null.
     */
    @SerializedName("Xpoint")
    private String xPoint = "";
    @SerializedName("Ypoint")
    private String yPoint = "";

    private boolean isLocalRead;

    public String getMailID()
    {
        return MailID;
    }

    public String getCompanyID()
    {
        return CompanyID;
    }

    public String getCompanyName()
    {
        return CompanyName;
    }

    public String getPositionID()
    {
        return PositionID;
    }

    public String getPosition()
    {
        return Position;
    }

    public String getMailtype()
    {
        return Mailtype;
    }

    public boolean isViewed()
    {
        return Viewed;
    }

    public String getMailTime()
    {
        return MailTime;
    }

    public String getDistrict()
    {
        return District;
    }

    public String getStatus()
    {
        return Status;
    }

    public boolean isCompanyStatus()
    {
        return CompanyStatus;
    }

    public boolean isPositionStatus()
    {
        return PositionStatus;
    }

    public String getCompanyLogo()
    {
        return CompanyLogo;
    }

    public String getxPoint()
    {
        return xPoint;
    }

    public String getyPoint()
    {
        return yPoint;
    }

    public boolean isLocalRead()
    {
        return isLocalRead;
    }

    public void setLocalRead(boolean localRead)
    {
        isLocalRead = localRead;
    }
}
