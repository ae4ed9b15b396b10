/*
 * Reads the JSON keys CorpFolder and JobFolder into two lists of CollectFolderResultItem, exposed
 * as getCorpList and getJobList. A missing key leaves its list null, and the setters store the
 * given list itself.
 */
package com.lorderel.api.data.JobData;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CollectFolderResult implements Serializable {
	
	@SerializedName("CorpFolder")
	private ArrayList<CollectFolderResultItem> CorpFolder;
	
	@SerializedName("JobFolder")
	private ArrayList<CollectFolderResultItem> JobFolder;
	
	public ArrayList<CollectFolderResultItem> getCorpList() {
		return CorpFolder;
	}
	
	public void setCorpList(ArrayList<CollectFolderResultItem> item) {
		CorpFolder = item;
	}
	
	public ArrayList<CollectFolderResultItem> getJobList() {
		return JobFolder;
	}
	
	public void setJobList(ArrayList<CollectFolderResultItem> item) {
		JobFolder = item;
	}
}
