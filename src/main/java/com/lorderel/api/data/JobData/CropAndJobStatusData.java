/*
 * Keeps three ID lists read from JSON under their field names: collected companies, collected jobs
 * and delivered jobs. It mirrors each list into a string hash set for fast lookups. setup must run
 * after the lists are filled, and until then the sets stay empty. clear empties only the sets and
 * leaves the lists as they are.
 */
package com.lorderel.api.data.JobData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;

public class CropAndJobStatusData implements Serializable
{
    private ArrayList<Type> CompanyCollectionList;
    private ArrayList<Type> JobCollectionList;
    private ArrayList<Type> JobDeliverList;

    private HashSet<String> companyCollectHashSet = new HashSet<String>();
    private HashSet<String> jobCollectHashSet = new HashSet<String>();
    private HashSet<String> jobDeliverHashSet = new HashSet<String>();

    public HashSet<String> getCompanyCollectHashSet()
    {
        return companyCollectHashSet;
    }

    public HashSet<String> getJobCollectHashSet()
    {
        return jobCollectHashSet;
    }

    public HashSet<String> getJobDeliverHashSet()
    {
        return jobDeliverHashSet;
    }

    public ArrayList<Type> getCompanyCollectionList()
    {
        return CompanyCollectionList;
    }

    public ArrayList<Type> getJobCollectionList()
    {
        return JobCollectionList;
    }

    public ArrayList<Type> getJobDeliverList()
    {
        return JobDeliverList;
    }

    /**
     * Adds each ID as its decimal string, so id 1024 becomes "1024", and skips a null list. It
     * only adds, so calling it again after the lists change keeps old IDs unless clear runs first.
     */
    public void setup()
    {
        if (CompanyCollectionList != null)
        {
            for (Type type : CompanyCollectionList)
            {
                companyCollectHashSet.add(String.valueOf(type.getId()));
            }
        }

        if (JobCollectionList != null)
        {
            for (Type type : JobCollectionList)
            {
                jobCollectHashSet.add(String.valueOf(type.getId()));
            }
        }

        if (JobDeliverList != null)
        {
            for (Type type : JobDeliverList)
            {
                jobDeliverHashSet.add(String.valueOf(type.getId()));
            }
        }
    }

    public void clear()
    {
        companyCollectHashSet.clear();
        jobCollectHashSet.clear();
        jobDeliverHashSet.clear();
    }

    /**
     * A Type with no "id" key reads as 0, which adds "0" to its set.
     */
    public class Type implements Serializable
    {
        private int id;

        public int getId()
        {
            return id;
        }
    }
}
