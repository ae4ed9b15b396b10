package com.lorderel.api.data.JobData;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Job counts for the quick search: per area, then per duty level 1 to 3 under the chosen parents.
 * Codes are numeric strings and childcodes a comma-separated list of the codes below one entry.
 * The lists are empty rather than null when their keys are absent. Both spellings of each key are
 * read.
 */
public class PositionTotalCount implements Serializable {

    @SerializedName(value = "area", alternate = {"Area"})
    private ArrayList<AreaData> area = new ArrayList<>();

    @SerializedName(value = "position1", alternate = {"Position1"})
    private ArrayList<Position> position1 = new ArrayList<>();

    @SerializedName(value = "position2", alternate = {"Position2"})
    private ArrayList<Position> position2 = new ArrayList<>();

    @SerializedName(value = "position3", alternate = {"Position3"})
    private ArrayList<Position> position3 = new ArrayList<>();

    public ArrayList<AreaData> getArea() {
        return area;
    }

    public ArrayList<Position> getPosition1() {
        return position1;
    }

    public ArrayList<Position> getPosition2() {
        return position2;
    }

    public ArrayList<Position> getPosition3() {
        return position3;
    }

    public static class AreaData implements Serializable {

        @SerializedName(value = "codeno", alternate = {"Codeno", "CodeNo"})
        private String codeno = "";

        @SerializedName(value = "count", alternate = {"Count"})
        private int count;

        @SerializedName(value = "childcodes", alternate = {"Childcodes", "ChildCodes"})
        private String childcodes = "";

        public String getCodeno() {
            return codeno;
        }

        public int getCount() {
            return count;
        }

        public String getChildcodes() {
            return childcodes;
        }
    }

    public static class Position implements Serializable {

        @SerializedName(value = "codeno", alternate = {"Codeno", "CodeNo"})
        private String codeno = "";

        @SerializedName(value = "codename", alternate = {"Codename", "CodeName"})
        private String codename = "";

        @SerializedName(value = "count", alternate = {"Count"})
        private int count;

        @SerializedName(value = "childcodes", alternate = {"Childcodes", "ChildCodes"})
        private String childcodes = "";

        public String getCodeno() {
            return codeno;
        }

        public String getCodename() {
            return codename;
        }

        public int getCount() {
            return count;
        }

        public String getChildcodes() {
            return childcodes;
        }
    }
}
