/*
 * Mutable bean of skill details. It holds language and dialect lists, two integer keyin values,
 * and several fields that each have an N-suffixed companion string, plus free-text fields for
 * other skills and other certificates.
 */
package com.lorderel.api.data.JobData;

import com.lorderel.api.data.JobPost.DialectInfo;
import com.lorderel.api.data.JobPost.LanguageInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class TalentData implements Serializable {

	/**
	 * Both lists start as null, and the setters store the reference they are given, so later
	 * changes to the caller's list also show here.
	 */
	private ArrayList<LanguageInfo> tDetail1Lang;
	private ArrayList<DialectInfo> tDetail1Dialect;

	/**
	 * Integers default to 0 when never set, which cannot be told apart from an explicit 0.
	 */
	private int keyinC;
	private int keyinE;
	/**
	 * Each field and its N-suffixed companion are set independently. setKeyMethod, setCompSkill
	 * and setCertify leave the companion unchanged, so callers must keep each pair consistent
	 * themselves.
	 */
	private String keyMethodN;
	private int keyMethod;
	private String otherSkill;
	private String compSkill;
	private String compSkillN;
	private String certify;
	private String certifyN;
	private String otherCertify;

	public int getKeyinC() {
		return keyinC;
	}

	public void setKeyinC(int keyinC) {
		this.keyinC = keyinC;
	}

	public int getKeyinE() {
		return keyinE;
	}

	public void setKeyinE(int keyinE) {
		this.keyinE = keyinE;
	}

	public int getKeyMethod() {
		return keyMethod;
	}

	public void setKeyMethod(int keyMethod) {
		this.keyMethod = keyMethod;
	}

	public String getKeyMethodN() {
		return keyMethodN;
	}

	public void setKeyMethodN(String keyMethodN) {
		this.keyMethodN = keyMethodN;
	}

	public String getOtherSkill() {
		return otherSkill;
	}

	public void setOtherSkill(String otherSkill) {
		this.otherSkill = otherSkill;
	}

	public String getCompSkill() {
		return compSkill;
	}

	public void setCompSkill(String compSkill) {
		this.compSkill = compSkill;
	}

	public String getCompSkillN() {
		return compSkillN;
	}

	public void setCompSkillN(String compSkillN) {
		this.compSkillN = compSkillN;
	}

	public String getCertify() {
		return certify;
	}

	public void setCertify(String certify) {
		this.certify = certify;
	}

	public String getCertifyN() {
		return certifyN;
	}

	public void setCertifyN(String certifyN) {
		this.certifyN = certifyN;
	}

	/**
	 * Accessor names put get or set directly before the field name, hence gettDetail1Lang and
	 * settDetail1Dialect.
	 */
	public ArrayList<LanguageInfo> gettDetail1Lang() {
		return tDetail1Lang;
	}

	public void settDetail1Lang(ArrayList<LanguageInfo> tDetail1Lang) {
		this.tDetail1Lang = tDetail1Lang;
	}

	public ArrayList<DialectInfo> gettDetail1Dialect() {
		return tDetail1Dialect;
	}

	public void settDetail1Dialect(ArrayList<DialectInfo> tDetail1Dialect) {
		this.tDetail1Dialect = tDetail1Dialect;
	}


	public String getOtherCertify() {
		return otherCertify;
	}

	public void setOtherCertify(String otherCertify) {
		this.otherCertify = otherCertify;
	}
}
