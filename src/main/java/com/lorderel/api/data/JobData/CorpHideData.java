/*
 * Holds one company key, empty by default, and can be copied with clone.
 */
package com.lorderel.api.data.JobData;

import java.io.Serializable;

public class CorpHideData implements Serializable, Cloneable
{
    private String CompanyKey = "";

    public String getCompanyKey()
    {
        return CompanyKey;
    }

    public void setCompanyKey(String companyKey)
    {
        CompanyKey = companyKey;
    }

    /**
     * super.clone makes a shallow field copy, and because String is immutable the copy's key is
     * independent. Since the class implements Cloneable, Object.clone will not throw the declared
     * exception.
     */
    @Override
    public CorpHideData clone() throws CloneNotSupportedException
    {
        return (CorpHideData) super.clone();
    }
}
