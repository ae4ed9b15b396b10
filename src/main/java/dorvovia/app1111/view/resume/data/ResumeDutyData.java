/*
 * Mutable holder pairing a job type with a duty's name, numeric id and a time value; no setter
 * validates its input.
 */
package dorvovia.app1111.view.resume.data;

public class ResumeDutyData {
    private int jobType;
    private String dutyName;
    private int dutyID;
    private int time;

    /**
     * Starts with an empty name and zero id and time, so reading an unfilled entry gives "" rather
     * than null.
     */
    public ResumeDutyData(int jobType) {
        this.jobType = jobType;
        this.dutyName = "";
        this.dutyID = 0;
        this.time = 0;
    }

    /**
     * Stores the name as given, so a null name stays null.
     */
    public ResumeDutyData(int jobType, String name, int dutyID, int time) {
        this.jobType = jobType;
        this.dutyName = name;
        this.dutyID = dutyID;
        this.time = time;
    }

    public int getJobType() {
        return jobType;
    }

    public void setJobType(int jobType) {
        this.jobType = jobType;
    }

    public String getDutyName() {
        return dutyName;
    }

    public void setDutyName(String dutyName) {
        this.dutyName = dutyName;
    }

    public int getDutyID() {
        return dutyID;
    }

    public void setDutyID(int dutyID) {
        this.dutyID = dutyID;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
