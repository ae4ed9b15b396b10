/*
 * Pairs a position ID and a company ID, both starting as empty strings rather than null, with
 * plain getters and setters.
 */
package com.lorderel.api.data.JobData;

import java.io.Serializable;

public class CollectDataByID implements Serializable{
    private String PositionID = "";
    private String CompanyID = "" ;

    public String getCompanyID() {
        return CompanyID;
    }

    public void setCompanyID(String companyID) {
        CompanyID = companyID;
    }

    public String getPositionID() {
        return PositionID;
    }

    public void setPositionID(String positionID) {
        PositionID = positionID;
    }
}
