package com.lorderel.CustomLib.view.CustomList;

/**
 * Data for one list row; null Integer fields make CustomAdapter leave that color or image
 * unchanged.
 */
public class DataInfo {
    public String TitleName;
    public Integer TitleColor;
    public String Content;
    public Integer ContentColor;
    public Integer RightImg;
    public boolean ContentShow = true;
    public boolean RightArrow = false;
}
