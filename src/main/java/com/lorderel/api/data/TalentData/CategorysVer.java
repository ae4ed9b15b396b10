/*
 * Carries version strings for eight category lists, one field each. Setters store the raw value,
 * and every getter turns null or empty into an empty string, so callers can compare versions
 * without null checks.
 */
package com.lorderel.api.data.TalentData;

import android.text.TextUtils;

import java.io.Serializable;

/*
 *取得列表版本號
 */
public class CategorysVer implements Serializable {
	/**
	 * Setters mirror the underscored field names, but the getters use other names; for example,
	 * getInviteTypeVer reads InterViewMailKind_Ver.
	 */
	private String Grade_Ver;
	private String Sex_Ver;
	private String MailType_Ver;
	private String InterViewMailKind_Ver;
	private String Character1_Ver;
	private String Character2_Ver;
	private String ExpYearO_Ver;
	private String ExpUp_Ver;
	
	/**
	 * Example: after setGrade_Ver(null), getGradeVer() returns an empty string rather than null.
	 */
	public String getGradeVer(){
		return TextUtils.isEmpty(Grade_Ver)? "": Grade_Ver;
	}
	
	public String getSexVer(){
		return TextUtils.isEmpty(Sex_Ver)? "": Sex_Ver;
	}
	
	public String getMailTypeVer(){
		return TextUtils.isEmpty(MailType_Ver)? "": MailType_Ver;
	}
	
	public String getInviteTypeVer(){
		return TextUtils.isEmpty(InterViewMailKind_Ver)? "": InterViewMailKind_Ver;
	}
	
	public String getCharacter1Ver(){
		return TextUtils.isEmpty(Character1_Ver)? "": Character1_Ver;
	}
	
	public String getCharacter2Ver(){
		return TextUtils.isEmpty(Character2_Ver)? "": Character2_Ver;
	}
	
	public String getExpYearOVer(){
		return TextUtils.isEmpty(ExpYearO_Ver)? "": ExpYearO_Ver;
	}
	
	public String getExpUpVer(){
		return TextUtils.isEmpty(ExpUp_Ver)? "": ExpUp_Ver;
	}

	public void setGrade_Ver(String Grade_Ver){
		this.Grade_Ver = Grade_Ver;
	}
	
	public void setSex_Ver(String Sex_Ver){
		this.Sex_Ver = Sex_Ver;
	}
	
	public void setMailType_Ver(String MailType_Ver){
		this.MailType_Ver = MailType_Ver;
	}
	
	public void setInterViewMailKind_Ver(String InterViewMailKind_Ver){
		this.InterViewMailKind_Ver = InterViewMailKind_Ver;
	}
	
	public void setCharacter1_Ver(String Character1_Ver){
		this.Character1_Ver = Character1_Ver;
	}
	
	public void setCharacter2_Ver(String Character2_Ver){
		this.Character2_Ver = Character2_Ver;
	}
	
	public void setExpYearO_Ver(String ExpYearO_Ver){
		this.ExpYearO_Ver = ExpYearO_Ver;
	}
	
	public void setExpUp_Ver(String ExpUp_Ver){
		this.ExpUp_Ver = ExpUp_Ver;
	}

}
