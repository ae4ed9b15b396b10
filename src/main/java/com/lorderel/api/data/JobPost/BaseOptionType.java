/*
 * Holds a selectable option read from JSON: a number, a layer, up to three names and a position.
 * Alongside these it keeps transient display state such as selection, expansion and child counts.
 * The SerializedName keys map the JSON fields onto the persistent fields. The transient fields are
 * left out of Java serialization and come back with default values, so isClickable reads false
 * after deserialization.
 */
package com.lorderel.api.data.JobPost;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseOptionType implements Serializable, Cloneable {

    @SerializedName("codeno")
    private int no = 0;

    @SerializedName("codetype")
    private int layer = 0;

    @SerializedName("codenameA")
    private String nameA = "";

    @SerializedName("codenameB")
    private String nameB = "";

    @SerializedName("codenameC")
    private String nameC = "";

    @SerializedName("lat")
    private String lat = "";

    @SerializedName("lng")
    private String lng = "";

    private transient boolean isClickable = true;

    private transient boolean isSelected = false;

    private transient boolean isGrandParent = false;

    private transient boolean isParent = false;

    private transient boolean isExpand = false;

    private transient boolean isSingleSelected = false;

    private transient boolean isTheLastChild = false;

    private transient int parentNo = 0;

    private transient int childCount = 0;

    private transient int selectedChildCount = 0;

    private transient int value = 0;

    public BaseOptionType(int no, int layer, String nameA, String nameB, String nameC) {
        this.no = no;
        this.layer = layer;
        this.nameA = nameA;
        this.nameB = nameB;
        this.nameC = nameC;
    }

    /**
     * Copies only the number, layer and three names, and reads them through the getters, so the
     * copy's nameA has its full-width slashes replaced and its nameB trimmed. lat, lng and all
     * display state start fresh.
     */
    public BaseOptionType(BaseOptionType src) {

        this(src.getNo(), src.getLayer(), src.getNameA(), src.getNameB(), src.getNameC());

    }


    /**
     * Defaults the layer to 3, and nameB and nameC to "".
     */
    public BaseOptionType(int no, String name) {
        this(no, 3, name);
    }

    public BaseOptionType(int no, int layer, String name) {
        this(no, layer, name, "", "");
    }


    public int getNo() {
        return no;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public int getLayer() {
        return layer;
    }

    public void setLayer(int layer) {
        this.layer = layer;
    }

    /**
     * Replaces every full-width slash with an ASCII slash on each read, while the stored value
     * keeps the original. A null nameA makes this throw.
     */
    public String getNameA() {
        return nameA.replace("／", "/");
    }

    public void setNameA(String nameA) {
        this.nameA = nameA;
    }

    /**
     * Trims on each read and passes null through.
     */
    public String getNameB() {
        return (nameB != null) ? nameB.trim() : nameB;
    }

    public void setNameB(String nameB) {
        this.nameB = nameB;
    }

    public String getNameC() {
        return nameC;
    }

    public void setNameC(String nameC) {
        this.nameC = nameC;
    }

    /**
     * An alias for nameA, so it gets the same slash replacement.
     */
    public String getName() {
        return getNameA();
    }

    public void setName(String name) {
        setNameA(name);
    }


    public boolean isClickable() {
        return isClickable;
    }

    public void setClickable(boolean isClickable) {
        this.isClickable = isClickable;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public boolean isParent() {
        return isParent;
    }

    public void setParent(boolean isParent) {
        this.isParent = isParent;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean isExpand) {
        this.isExpand = isExpand;
    }

    public int getParentNo() {
        return parentNo;
    }

    public void setParentNo(int parentNo) {
        this.parentNo = parentNo;
    }

    public int getSelectedChildCount() {
        return selectedChildCount;
    }

    public void setSelectedChildCount(int selectedChildCount) {
        this.selectedChildCount = selectedChildCount;
    }

    public boolean isSingleSelected() {
        return isSingleSelected;
    }

    public void setSingleSelected(boolean isSingleSelected) {
        this.isSingleSelected = isSingleSelected;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public boolean isTheLastChild() {
        return isTheLastChild;
    }

    public void setTheLastChild(boolean isTheLastChild) {
        this.isTheLastChild = isTheLastChild;
    }

    public int getChildCount() {
        return childCount;
    }

    public void setChildCount(int childCount) {
        this.childCount = childCount;
    }

    public boolean isChildCountEmpty() {
        return (childCount <= 0);
    }

    public boolean isGrandParent() {
        return isGrandParent;
    }

    public void setGrandParent(boolean isGrandParent) {
        this.isGrandParent = isGrandParent;
    }

    /**
     * Only this option's layer decides the test. At layer 1 the numbers are compared after
     * dividing by 10000, otherwise after dividing by 100. For example, 10203 and 10299 match at
     * layer 2 (both give 102), and 10203 and 19900 match at layer 1 (both give 1).
     */
    public boolean isSameParent(BaseOptionType data) {
        if (getLayer() == 1) {
            return ((getNo() / 10000) == (data.getNo() / 10000));
        } else {
            return ((getNo() / 100) == (data.getNo() / 100));
        }
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    /**
     * Object.clone copies every field, transient ones included, and the copy shares the same
     * strings.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
