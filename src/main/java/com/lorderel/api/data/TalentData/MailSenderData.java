/*
 * Sender name and mail address; only the name has a setter.
 */
package com.lorderel.api.data.TalentData;

import java.io.Serializable;

/*
 * 代表發件者公司端 JSON
 */
public class MailSenderData implements Serializable {
	
	private String FromName;
	private String FromMail;
	
	public String getName(){
		return FromName;
	}
	
	public void setName(String name){
		this.FromName = name;
	}
	
	public String getMail(){
		return FromMail;
	}
}
