/*
 * Holds the state of one match query as a mutable bean: the chosen resume or custom set, its
 * matched categories, the total match count and the first jobs fetched. The search list fragment
 * can then be opened with a single object. Values are only stored and returned, never checked.
 */
package dorvovia.app1111.view.Match;

import com.lorderel.api.data.JobData.JobData;

import java.util.ArrayList;

public class MatchCategoryData {
	private String resumeGuid;
	private String newResumeGuid;
	/**
	 * The pair screen fills this with the matched category IDs joined by commas, such as "A,B".
	 */
	private String categoryId;
	/**
	 * Starts as an empty list, so getJobArray never returns null unless setJobArray is given null.
	 */
	private ArrayList<JobData> jobArray = new ArrayList<>();
	private int fieldSort;
	private String resumeName;
	/**
	 * The sum of the per-category counts: two categories counting 4 and 7 give 11.
	 */
	private int matchCount;
	private String matchGuid;
	//判斷是履歷仔進來的
	private boolean isResume;

	public String getResumeGuid() {
		return resumeGuid;
	}
	public void setResumeGuid(String resumeGuid) {
		this.resumeGuid = resumeGuid;
	}
	public String getCategoryId() {
		return categoryId;
	}
	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}
	public ArrayList<JobData> getJobArray() {
		return jobArray;
	}
	public void setJobArray(ArrayList<JobData> jobArray) {
		this.jobArray = jobArray;
	}
	public int getFieldSort() {
		return fieldSort;
	}
	public void setFieldSort(int fieldSort) {
		this.fieldSort = fieldSort;
	}
	public String getResumeName() {
		return resumeName;
	}
	public void setResumeName(String resumeName) {
		this.resumeName = resumeName;
	}
	public int getMatchCount() {
		return matchCount;
	}
	public void setMatchCount(int matchCount) {
		this.matchCount = matchCount;
	}
	public String getMatchGuid() {
		return matchGuid;
	}
	public void setMatchGuid(String matchGuid) {
		this.matchGuid = matchGuid;
	}
	public boolean isResume() {
		return isResume;
	}
	public void setResume(boolean resume) {
		isResume = resume;
	}
	public String getNewResumeGuid() {
		return newResumeGuid;
	}
	public void setNewResumeGuid(String newResumeGuid) {
		this.newResumeGuid = newResumeGuid;
	}
}
