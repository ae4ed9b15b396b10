/*
 * Holds one job category entry as read by Gson: its ID, its name, a per-category count and a total
 * count. The ints read 0 when their key is absent. TotalCount is the only value that can be
 * changed after loading.
 */
package com.lorderel.api.data.JobData;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class JobMatchCategoryData implements Serializable {
	
	@SerializedName("JobCategoryID")
	private int JobCategoryID;
	
	@SerializedName("JobCategory")
	private String JobCategory;
	
	@SerializedName("JobCategoryCount")
	private int JobCategoryCount;
	
    @SerializedName("TotalCount")
    private int TotalCount;
    
    public int getJobCategoryID() {
		return JobCategoryID;
	}
	
	public String getJobCategory() {
		return JobCategory;
	}
	
	public int getJobCategoryCount() {
		return JobCategoryCount;
	}

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int TotalCount) {
        this.TotalCount = TotalCount;
    }
}
