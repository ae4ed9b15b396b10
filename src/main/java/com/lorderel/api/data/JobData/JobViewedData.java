/*
 * Holds one viewing record with a company ID, company name, viewed time and a Valid string, plus a
 * Selected flag. Strings default to "" and Selected to false. The flag's getter is named
 * getSelected rather than isSelected.
 */
package com.lorderel.api.data.JobData;

import java.io.Serializable;

public class JobViewedData implements Serializable {

	private String CompanyID = "";
	private String CompanyName = "";
	private String ViewedTime = "";
	private String Valid = "";
	private boolean Selected = false;

	public String getCompanyID() {
		return CompanyID;
	}

	public void setCompanyID(String companyID) {
		CompanyID = companyID;
	}

	public String getCompanyName() {
		return CompanyName;
	}

	public void setCompanyName(String companyName) {
		CompanyName = companyName;
	}

	public String getViewedTime() {
		return ViewedTime;
	}

	public void setViewedTime(String viewedTime) {
		ViewedTime = viewedTime;
	}

	public String getValid() {
		return Valid;
	}

	public void setValid(String valid) {
		Valid = valid;
	}

	public boolean getSelected() {
		return Selected;
	}

	public void setSelected(boolean selected) {
		Selected = selected;
	}

}
