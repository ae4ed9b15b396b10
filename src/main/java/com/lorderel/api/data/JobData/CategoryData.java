/*
 * Models one code entry, with a code number, display name, integer type and a selected flag, whose
 * identity in equals and hashCode ignores the selected flag.
 */
package com.lorderel.api.data.JobData;

import java.io.Serializable;

public class CategoryData implements Serializable {

	/**
	 * No-argument construction leaves it unselected with type 0 and empty strings, so name and
	 * number are non-null unless a constructor or setter passes null.
	 */
	private boolean selected = false;
	private int codeType = 0;
	private String codeName = "";
	private String codeNo = "";

	public CategoryData() {
	}

	public CategoryData(String codeNo, String codeName, int codeType, boolean selected) {
		this.codeNo = codeNo;
		this.codeName = codeName;
		this.codeType = codeType;
		this.selected = selected;
	}
	
	/**
	 * Chains through the three-argument form with codeType 0 and then selected false, so new
	 * CategoryData("A1", "X") equals one built with ("A1", "X", 0, true).
	 */
	public CategoryData(String codeNo, String codeName) {
		this(codeNo, codeName, 0);
	}
	
	public CategoryData(String codeNo, String codeName, int codeType) {
		this(codeNo, codeName, codeType, false);
	}

	public boolean getSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public int getCodeType() {
		return codeType;
	}

	public void setCodeType(int codeType) {
		this.codeType = codeType;
	}

	public String getCodeName() {
		return codeName;
	}

	public void setCodeName(String codeName) {
		this.codeName = codeName;
	}

	public String getCodeNo() {
		return codeNo;
	}

	public void setCodeNo(String codeNo) {
		this.codeNo = codeNo;
	}

	@Override
	public String toString() {
		return "CategoryData [selected=" + selected + ", codeType=" + codeType
				+ ", codeName=" + codeName + ", codeNo=" + codeNo + "]";
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		CategoryData data = (CategoryData) o;

		if (codeType != data.codeType) return false;
		if (codeName != null ? !codeName.equals(data.codeName) : data.codeName != null)
			return false;
		return !(codeNo != null ? !codeNo.equals(data.codeNo) : data.codeNo != null);

	}

	/**
	 * Mixes codeType, codeName and codeNo with the usual 31 multiplier, matching equals; a null
	 * field adds 0, and toggling selected on an entry held in a HashSet never moves its bucket.
	 */
	@Override
	public int hashCode() {
		int result = codeType;
		result = 31 * result + (codeName != null ? codeName.hashCode() : 0);
		result = 31 * result + (codeNo != null ? codeNo.hashCode() : 0);
		return result;
	}
}
