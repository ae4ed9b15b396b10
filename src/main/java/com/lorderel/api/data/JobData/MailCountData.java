/*
 * Holds a single mail count, read through getCount from the MailCount field.
 */
package com.lorderel.api.data.JobData;

import java.io.Serializable;

public class MailCountData implements Serializable{
	
	private int MailCount;

	public int getCount() {
		return MailCount;
	}

}
