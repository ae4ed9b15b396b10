/*
 * Holds one company's profile as Gson reads it from a JSON response, with each field bound to its
 * exact, case-sensitive key through @SerializedName. Plain text fields carry the profile itself,
 * and five lists of nested records, each built from a JSON array, carry the linked items. Almost
 * everything is read-only after parsing. Only the discussion count, the collected flag and the
 * position count have setters, so those three can be updated locally without fetching the profile
 * again. The class and every nested type implement Serializable, so a whole profile, lists
 * included, can go through Java serialization.
 */
package com.lorderel.api.data.JobData;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No constructor is declared, so instances come from the implicit no-argument one. Any key missing
 * from the JSON leaves its field at the Java default: null for strings and lists, false for
 * booleans and 0 for ints.
 */
public class CompanyDetail implements Serializable
{
    @SerializedName("CompanyName")
    private String CompanyName;
    @SerializedName("Address")
    private String Address;
    @SerializedName("Trade")
    private String Trade;
    @SerializedName("Chairman")
    private String Chairman;
    /**
     * Capital and Staff are kept as the text the server sends, not as numbers, so any arithmetic
     * or sorting needs a parse that copes with null.
     */
    @SerializedName("Capital")
    private String Capital;
    @SerializedName("Staff")
    private String Staff;
    @SerializedName("Tel")
    private String Tel;
    @SerializedName("Fax")
    private String Fax;
    @SerializedName("Web")
    private String Web;
    @SerializedName("Brief")
    private String Brief;
    @SerializedName("Products")
    private String Products;
    @SerializedName("Benefit")
    private String Benefit;
    @SerializedName("CompanyLogo")
    private String CompanyLogo;
    @SerializedName("CompanyBanner")
    private String CompanyBanner;
    @SerializedName("VideoLink")
    private String VideoLink;
    /**
     * Xpoint and Ypoint are also text, so a caller that needs numeric values must parse both and
     * handle either being null or blank.
     */
    @SerializedName("Xpoint")
    private String Xpoint;
    @SerializedName("Ypoint")
    private String Ypoint;
    @SerializedName("MailLog")
    private boolean MailLog;
    /**
     * MailID is an int here, while CompanyMailData declares its MailID as a String, so the two
     * cannot be compared without converting one side.
     */
    @SerializedName("MailID")
    private int MailID;
    @SerializedName("LinkInfo")
    private ArrayList<Info> LinkInfo;
    @SerializedName("LinkService")
    private ArrayList<Service> LinkService;
    @SerializedName("LinkPlace")
    private ArrayList<Place> LinkPlace;
    @SerializedName("LinkAD")
    private ArrayList<AD> LinkAD;
    @SerializedName("LinkProduct")
    private ArrayList<Product> LinkProduct;
    @SerializedName("BriefHtml")
    private String BriefHtml;
    @SerializedName("DiscussCount")
    private int DiscussCount;
    @SerializedName("IsCollect")
    private boolean IsCollect;

    //職缺筆數
    @SerializedName("PositionCount")
    private int PositionCount;


    public String getCompanyName()
    {
        return CompanyName;
    }

    public String getAddress()
    {
        return Address;
    }

    public String getTrade()
    {
        return Trade;
    }

    public String getChairman()
    {
        return Chairman;
    }

    public String getCapital()
    {
        return Capital;
    }

    public String getStaff()
    {
        return Staff;
    }

    public String getTel()
    {
        return Tel;
    }

    public String getFax()
    {
        return Fax;
    }

    public String getWeb()
    {
        return Web;
    }

    public String getBrief()
    {
        return Brief;
    }

    public String getProducts()
    {
        return Products;
    }

    public String getBenefit()
    {
        return Benefit;
    }

    public String getCompanyLogo()
    {
        return CompanyLogo;
    }

    public String getCompanyBanner()
    {
        return CompanyBanner;
    }

    public String getVideoLink()
    {
        return VideoLink;
    }

    public String getXpoint()
    {
        return Xpoint;
    }

    public String getYpoint()
    {
        return Ypoint;
    }

    public boolean isMailLog()
    {
        return MailLog;
    }

    public int getMailID()
    {
        return MailID;
    }

    /**
     * Each Link list getter returns the same ArrayList instance that was parsed, not a copy, so a
     * caller's changes show up in this object. A list is null when its key was absent.
     */
    public ArrayList<Info> getLinkInfo()
    {
        return LinkInfo;
    }

    public ArrayList<Service> getLinkService()
    {
        return LinkService;
    }

    public ArrayList<Place> getLinkPlace()
    {
        return LinkPlace;
    }

    public ArrayList<AD> getLinkAD()
    {
        return LinkAD;
    }

    public ArrayList<Product> getLinkProduct()
    {
        return LinkProduct;
    }

    public String getBriefHtml()
    {
        return BriefHtml;
    }

    public int getDiscussCount()
    {
        return DiscussCount;
    }

    /**
     * Changes only the copy held here; nothing in this class sends the new count anywhere.
     */
    public void setDiscussCount(int discussCount)
    {
        DiscussCount = discussCount;
    }

    public boolean isCollect()
    {
        return IsCollect;
    }

    public void setCollect(boolean collect)
    {
        IsCollect = collect;
    }

    public int getPositionCount()
    {
        return PositionCount;
    }

    public void setPositionCount(int positionCount)
    {
        PositionCount = positionCount;
    }

    /**
     * Info, Service and AD share the LinkStr and LinkUrl keys, and Info adds LinkContent. Each is
     * a separate type so that each parent list has its own element class.
     */
    public static class Info implements Serializable
    {
        @SerializedName("LinkStr")
        private String LinkStr;
        @SerializedName("LinkUrl")
        private String LinkUrl;
        @SerializedName("LinkContent")
        private String LinkContent;

        public String getLinkStr()
        {
            return LinkStr;
        }

        public String getLinkUrl()
        {
            return LinkUrl;
        }

        public String getLinkContent()
        {
            return LinkContent;
        }
    }

    public static class Service implements Serializable
    {
        @SerializedName("LinkStr")
        private String LinkStr;
        @SerializedName("LinkUrl")
        private String LinkUrl;

        public String getLinkStr()
        {
            return LinkStr;
        }

        public String getLinkUrl()
        {
            return LinkUrl;
        }
    }

    /**
     * Unlike the other link records, Place has setters, so its text, image and kind can be filled
     * or replaced after parsing.
     */
    public static class Place implements Serializable
    {
        @SerializedName("LinkStr")
        private String LinkStr;
        @SerializedName("LinkImg")
        private String LinkImg;
        @SerializedName("LinkKind")
        private String LinkKind;

        public String getLinkStr()
        {
            return LinkStr;
        }

        public void setLinkStr(String linkStr)
        {
            LinkStr = linkStr;
        }

        public String getLinkImg()
        {
            return LinkImg;
        }

        public void setLinkImg(String linkImg)
        {
            LinkImg = linkImg;
        }

        public String getLinkKind()
        {
            return LinkKind;
        }

        public void setLinkKind(String linkKind)
        {
            LinkKind = linkKind;
        }
    }

    public static class AD implements Serializable
    {
        @SerializedName("LinkStr")
        private String LinkStr;
        @SerializedName("LinkUrl")
        private String LinkUrl;

        public String getLinkStr()
        {
            return LinkStr;
        }

        public String getLinkUrl()
        {
            return LinkUrl;
        }
    }

    /**
     * Product nests a second level: its LinkImgInfo array becomes a list of ImgInfo records, next
     * to a single LinkMore string.
     */
    public static class Product implements Serializable
    {
        @SerializedName("LinkMore")
        private String LinkMore;
        @SerializedName("LinkImgInfo")
        private ArrayList<ImgInfo> LinkImgInfo;

        public ArrayList<ImgInfo> getLinkImgInfo()
        {
            return LinkImgInfo;
        }

        public String getLinkMore()
        {
            return LinkMore;
        }

        /**
         * ImgInfo is an inner, not static, class, so every instance holds a hidden reference to
         * its enclosing Product. Java serialization of an ImgInfo therefore also writes that
         * Product.
         */
        public class ImgInfo implements Serializable
        {
            @SerializedName("LinkUrl")
            private String LinkUrl;
            @SerializedName("LinkStr")
            private String LinkStr;
            @SerializedName("LinkImg")
            private String LinkImg;

            public String getLinkStr()
            {
                return LinkStr;
            }

            public String getLinkUrl()
            {
                return LinkUrl;
            }

            public String getLinkImg()
            {
                return LinkImg;
            }
        }
    }
}
