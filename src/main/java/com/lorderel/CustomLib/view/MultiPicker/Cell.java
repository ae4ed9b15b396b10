package com.lorderel.CustomLib.view.MultiPicker;

/**
 * One day of the calendar grid: day, month (1-12) and year, plus whether it is selected.
 */
public class Cell {

    private int day;
    private int month;
    private int year;
    private boolean isClicked = false;

    public Cell(int day, int month, int year) {
        this.day = day;
        this.month = month;
        this.year = year;
    }

    public int getDay() {
        return day;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }

    public boolean isClicked() {
        return isClicked;
    }

    public void setClicked(boolean clicked) {
        isClicked = clicked;
    }
}
