/*
 * Mutable record of six String details: name, organ, title, tel, email and mobile. It has no Gson
 * annotations, so any JSON mapping goes by the field names exactly as spelled. Each field is null
 * until its setter runs, and the setters store null as given.
 */
package com.lorderel.api.data.JobData;

import java.io.Serializable;

public class ReferenceData implements Serializable {

	/**
	 * All fields start null. Check for null before displaying or concatenating them.
	 */
	private String proposeName;
	private String proposeOrgan;
	private String proposeTitle;
	private String proposeTel;
	private String proposeEmail;
	private String proposeMobile;

	public String getProposeName() {
		return proposeName;
	}

	public void setProposeName(String proposeName) {
		this.proposeName = proposeName;
	}

	public String getProposeOrgan() {
		return proposeOrgan;
	}

	public void setProposeOrgan(String proposeOrgan) {
		this.proposeOrgan = proposeOrgan;
	}

	public String getProposeTitle() {
		return proposeTitle;
	}

	public void setProposeTitle(String proposeTitle) {
		this.proposeTitle = proposeTitle;
	}

	public String getProposeTel() {
		return proposeTel;
	}

	public void setProposeTel(String proposeTel) {
		this.proposeTel = proposeTel;
	}

	public String getProposeEmail() {
		return proposeEmail;
	}

	public void setProposeEmail(String proposeEmail) {
		this.proposeEmail = proposeEmail;
	}

	public String getProposeMobile() {
		return proposeMobile;
	}

	public void setProposeMobile(String proposeMobile) {
		this.proposeMobile = proposeMobile;
	}

}
