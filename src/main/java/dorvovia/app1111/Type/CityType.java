package dorvovia.app1111.Type;

import com.google.gson.annotations.SerializedName;

/**
 * CityType
 * 縣市: one entry of the stored option list, same JSON keys as BaseOptionType
 */
public class CityType {

    @SerializedName("codeno")
    private int no;

    @SerializedName("codetype")
    private int layer;

    @SerializedName("codenameA")
    private String nameA;

    @SerializedName("codenameB")
    private String nameB;

    @SerializedName("codenameC")
    private String nameC;

    public int getNo() {
        return no;
    }

    public int getLayer() {
        return layer;
    }

    public String getNameA() {
        return nameA;
    }

    public String getNameB() {
        return nameB;
    }

    public String getNameC() {
        return nameC;
    }
}
