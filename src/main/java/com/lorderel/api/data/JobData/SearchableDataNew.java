/*
 * Gson model for a searchable-items response. The SearchableList array fills dataList with Data
 * entries, each holding a number, title and status. The SearchableCustom object fills custom with
 * a title, a trade list and a trade count. Only Data.status and Custom.tradeList have setters, so
 * they are the only fields that can be replaced after parsing.
 */
package com.lorderel.api.data.JobData;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchableDataNew implements Serializable {

    /**
     * Both fields stay null when the response lacks their key, so callers must check before using
     * them.
     */
    @SerializedName("SearchableList")
    private ArrayList<Data> dataList;
    @SerializedName("SearchableCustom")
    private Custom custom;

    public ArrayList<Data> getDataList() {
        return dataList;
    }

    public Custom getCustom() {
        return custom;
    }

    /**
     * A non-static inner class, so each Data instance is tied to an enclosing SearchableDataNew.
     */
    public class Data implements Serializable {

        @SerializedName("Searchable")
        private int no;
        @SerializedName("searchableTitle")
        private String title;
        @SerializedName("searchableStatus")
        private String status;

        public int getNo() {
            return no;
        }

        public String getTitle() {
            return title;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

    public static class Custom implements Serializable {
        @SerializedName("SearchableTitle")
        private String title;
        @SerializedName("TradeList")
        private ArrayList<Trade> tradeList;
        /**
         * Comes from TradeCount and is not computed from tradeList, so the two may differ.
         */
        @SerializedName("TradeCount")
        private int count;
        private Trade trade;

        public String getTitle() {
            return title;
        }

        public ArrayList<Trade> getTradeList() {
            return tradeList;
        }

        public int getCount() {
            return count;
        }

        public void setTradeList(ArrayList<Trade> tradeList) {
            this.tradeList = tradeList;
        }

        public static class Trade implements Serializable {
            @SerializedName("No")
            private int no;
            @SerializedName("Name")
            private String name;

            /**
             * Lets Trade entries be built in code, for example to pass to setTradeList, as well as
             * by parsing.
             */
            public Trade(int no, String name) {
                this.no = no;
                this.name = name;
            }

            public int getNo() {
                return no;
            }

            public String getName() {
                return name;
            }
        }
    }
}
