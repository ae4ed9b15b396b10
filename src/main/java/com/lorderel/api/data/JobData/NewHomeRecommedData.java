/*
 * Gson model of a home recommendation response: a list of RecommedItem entries plus a long version
 * number ver. Each item holds display text, company name and logo, a salary string, a web value, a
 * ptag flag, a type, a codeno and a TotalCount, all read-only once parsed. recommendlist stays
 * null when its key is missing from the JSON, so callers should check it before iterating.
 */
package com.lorderel.api.data.JobData;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class NewHomeRecommedData implements Serializable {

	@SerializedName("recommendlist")
	private ArrayList<RecommedItem> recommendlist;
	@SerializedName("ver")
	private long ver;

	public long getVer() {
		return ver;
	}

	public ArrayList<RecommedItem> getRecommendlist() {
		return recommendlist;
	}



	/**
	 * A non-static inner class, so each item holds a hidden reference to its enclosing
	 * NewHomeRecommedData, and Java serialization of an item also writes that outer object and its
	 * whole list.
	 */
	public class RecommedItem implements Serializable {

		@SerializedName("CompanyLogo")
		String CompanyLogo;
		@SerializedName("CompanyName")
		String CompanyName;
		@SerializedName("codeno")
		String codeno;
		@SerializedName("data")
		String data;
		@SerializedName("ptag")
		boolean ptag;
		@SerializedName("salary")
		String salary;
		@SerializedName("tag")
		String tag;
		@SerializedName("title")
		String title;
		@SerializedName("type")
		String type;
		@SerializedName("web")
		String web;
		/**
		 * TotalCount is an int, so it reads 0 when the key is absent.
		 */
		@SerializedName("TotalCount")
		int TotalCount;

		public String getType() {
			return type;
		}

		public String getTag() {
			return tag;
		}

		public String getTitle() {
			return title;
		}

		public String getData() {
			return data;
		}

		public String getCompanyName() {
			return CompanyName;
		}

		public String getCompanyLogo() {
			return CompanyLogo;
		}

		public int getTotalCount() {
			return TotalCount;
		}

		public String getSalary() {
			return salary;
		}

		public String getWeb() {
			return web;
		}

		public boolean isPtag() {
			return ptag;
		}

		public String getCodeno() {
			return codeno;
		}
	}

}
