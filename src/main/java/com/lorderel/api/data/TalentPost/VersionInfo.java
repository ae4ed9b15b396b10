/*
 * Holds version data filled by Gson; checkVersionNeedUpdate compares the caller's serial number
 * with OSSerial and never looks at the version string.
 */
package com.lorderel.api.data.TalentPost;

import com.google.gson.annotations.SerializedName;

public class VersionInfo  extends BaseOutput{

	@SerializedName("OSVersion")
	private String OSVersion;
	
	@SerializedName("UpgradeMsg")
	private String UpgradeMsg;
	
	@SerializedName("OSForce")
	private int OSForce;
	
	@SerializedName("OSSerial")
	private int OSSerial;
	
	public String getOSVersion() {
		return OSVersion;
	}
	public String getUpgradeMsg() {
		return UpgradeMsg;
	}
	
	//for system serial
    public boolean checkVersionNeedUpdate(int currentOSSerial) {
    	
        // The comparison is strict: with OSSerial 12, a current serial of 11 needs an update and
        // 12 does not.
        return currentOSSerial < this.OSSerial;
    }
    
    public int getOSForce() {
		return OSForce;
	}
    
    public int getOSSerial() {
		return OSSerial;
	}
}
