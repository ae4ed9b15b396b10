/*
 * Holds eight String settings, each under a two-letter JSON key spelled the same as its field.
 * Every field has both a getter and a setter, so an object can be parsed, changed and serialized
 * again. Fields stay null when their keys are absent.
 */
package com.lorderel.api.data.JobData;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PushSetData implements Serializable{

	@SerializedName("IV")
	private String IV;
	@SerializedName("MP")
	private String MP;
	@SerializedName("WN")
	private String WN;
	@SerializedName("PM")
	private String PM;
	@SerializedName("CV")
	private String CV;
	@SerializedName("OB")
	private String OB;
	@SerializedName("NP")
	private String NP;
	@SerializedName("AT")
	private String AT;
	
	
	public String getIV() {
		return IV;
	}
	public void setIV(String iV) {
		IV = iV;
	}
	public String getMP() {
		return MP;
	}
	public void setMP(String mP) {
		MP = mP;
	}
	public String getWN() {
		return WN;
	}
	public void setWN(String wN) {
		WN = wN;
	}
	public String getPM() {
		return PM;
	}
	public void setPM(String pM) {
		PM = pM;
	}
	public String getCV() {
		return CV;
	}
	public void setCV(String cV) {
		CV = cV;
	}
	public String getOB() {
		return OB;
	}
	public void setOB(String oB) {
		OB = oB;
	}
	public String getNP() {
		return NP;
	}
	public void setNP(String nP) {
		NP = nP;
	}
	public String getAT() {
		return AT;
	}
	public void setAT(String aT) {
		AT = aT;
	}
	
	
	
}
