/*
 * Read-only receiver record whose getters rename short fields: getGuid returns tGid, getRole
 * returns tRole and getTNo returns tNo.
 */
package com.lorderel.api.data.TalentData;

import java.io.Serializable;

/*
 * 代表收件者人才端 JSON
 */
public class MailReceiverData implements Serializable {
	
    private String ToMail;
    private String ToName;
    private int tNo;
    private String tGid;
    private int tRole;
    private int rNo;
    
	public String getName(){
		return ToName;
	}

	public String getMail(){
		return ToMail;
	}
	
	public int getRNo(){
		return rNo;
	}
	
	public int getRole(){
		return tRole;
	}

	public int getTNo(){
		return tNo;
	}
	
	public String getGuid(){
		return tGid;
	}

}
