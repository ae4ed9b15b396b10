/*
 * Holds three nullable Long values named jsver, trver and hrver; trver and hrver are read and
 * written through methods named Trlist and Hrlist.
 */
package com.lorderel.api.data.JobData;

public class JobInfoVersion {
	private Long jsver;
	private Long trver;
	private Long hrver;

	public Long getJsver() {
		return jsver;
	}

	public void setJsver(Long jsver) {
		this.jsver = jsver;
	}

	public Long getTrlist() {
		return trver;
	}

	public void setTrlist(Long trver) {
		this.trver = trver;
	}

	public Long getHrlist() {
		return hrver;
	}

	public void setHrlist(Long hrver) {
		this.hrver = hrver;
	}

}
