/*
 * Holds one job's number, name, role, city and two counters; total and newCnt start at 0 and
 * change only through their setters.
 */
package com.lorderel.api.data.TalentData;

import java.io.Serializable;

/*
 * 代表一個工作
 */
public class ActiveEmp implements Serializable {
	
	private int eNo;
	private String position0;
	private String workcity;
	private int total;
	private int newCnt;
	private int eRole;
	
	/**
	 * Role goes to eRole, JobNo to eNo and JobName to position0; workcity is set neither here nor
	 * by any setter.
	 */
	public ActiveEmp(int Role, int JobNo, String JobName){
		this.eRole = Role;
		this.eNo = JobNo;
		this.position0 = JobName;
	}
	
	public int getRole(){
		return eRole;
	}
	
	public int getJobNo(){
		return eNo;
	}
	
	public String getJobName(){
		return position0;
	}
	
	public String getWorkCity(){
		return workcity;
	}
	
	public int getTotal(){
		return total;
	}

	public int getNewCnt(){
		return newCnt;
	}
	
	public void setTotal(int total){
		this.total = total;
	}
	
	public void setNewCnt(int newCnt){
		this.newCnt = newCnt;
	}
}
