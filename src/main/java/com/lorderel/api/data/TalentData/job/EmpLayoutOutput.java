/*
 * Holds the option lists, counts, texts and nested objects of one layout response, each bound by
 * @SerializedName to a JSON key, on top of whatever BaseOutput carries. Most fields are
 * List<String>; three are List<Integer>, seven are ints, six are single strings, and
 * TrainingSchool, tCodeCompSkill, tCodeCertify, ERoles and SalaryMenu hold other types. Nothing is
 * validated or derived: getters hand back the stored references and setters replace them, so two
 * callers reading the same list share it.
 */
package com.lorderel.api.data.TalentData.job;

import com.lorderel.api.data.TalentPost.BaseOutput;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class EmpLayoutOutput extends BaseOutput implements Serializable {
    /**
     * Gson leaves each absent List key as null, not empty, so callers must check before iterating;
     * a present key such as "JobType":["a","b"] becomes an ArrayList of two strings.
     */
    @SerializedName("JobType")
    private List<String> jobType;
    /**
     * This is the top-level list; each EmpERoles in ERoles carries its own JobType and mnd, so the
     * same key names appear at two levels.
     */
    @SerializedName("mnd")
    private List<String> mnd;
    @SerializedName("TrainingType")
    private List<String> trainingType;
    /**
     * These three lists are List<Integer>, so every entry must read as an integer, or parsing
     * fails with a JsonSyntaxException.
     */
    @SerializedName("SummerTerm")
    private List<Integer> summerTerm;
    @SerializedName("SchoolTerm")
    private List<Integer> schoolTerm;
    @SerializedName("SchoolYears")
    private List<Integer> schoolYears;
    /**
     * SchoolCategory, ComputerSkill and License are nested objects; for Java serialization of this
     * class to succeed their runtime classes must be Serializable too, or writeObject throws
     * NotSerializableException when such a field is non-null.
     */
    @SerializedName("TrainingSchool")
    private SchoolCategory trainingSchool;
    /**
     * Key "rInitiative" is distinct from the lowercase "initiative" further down, and each fills
     * its own list.
     */
    @SerializedName("rInitiative")
    private List<String> rInitiative;
    /**
     * dutyCount is a plain int that reads 0 when "DutyCount" is missing, unlike EmpDataOutput's
     * DutyCountInt, which keeps 3; for {"DutyCount":4} both read 4.
     */
    @SerializedName("DutyCount")
    private int dutyCount;

    @SerializedName("CorpStaff")
    private List<String> corpStaff;
    @SerializedName("Character")
    private List<String> character;
    @SerializedName("Worktime")
    private List<String> worktime;
    @SerializedName("Vacation")
    private List<String> vacation;
    /**
     * Gson matches keys by exact case, so "Garden1" to "Garden3" must arrive capitalized while
     * notify1 and notify2 below arrive lowercase; a mismatch leaves the list null without any
     * error.
     */
    @SerializedName("Garden1")
    private List<String> garden1;
    @SerializedName("Garden2")
    private List<String> garden2;
    @SerializedName("Garden3")
    private  List<String> garden3;
    @SerializedName("BusinessTrip")
    private List<String>businessTrip;
    @SerializedName("Salary")
    private List<String> salary;
    /**
     * The three salary figures are ints, so a missing key reads as 0, the same as an explicit 0 in
     * the payload.
     */
    @SerializedName("MonthSalary")
    private int monthSalary;
    @SerializedName("DaySalary")
    private int daySalary;
    @SerializedName("HourSalary")
    private int hourSalary;
    /**
     * Expire and ExpireDate are filled independently, and nothing here checks that the two lists
     * have the same length.
     */
    @SerializedName("Expire")
    private List<String> expire;
    @SerializedName("ExpireDate")
    private List<String> expireDate;
    /**
     * publishDate is a single int, although expire and expireDate are lists; an absent key yields
     * 0.
     */
    @SerializedName("PublishDate")
    private int publishDate;
    /**
     * Features here is a string list under its own key, separate from the "FeatureNames" list in
     * EmpDataOutput.
     */
    @SerializedName("Features")
    private List<String> features;
    @SerializedName("Grade")
    private List<String> grade;
    @SerializedName("GradeFlag")
    private List<String> gradeFlag;
    @SerializedName("MajorCount")
    private int majorCount;
    @SerializedName("Experience")
    private List<String> experience;
    @SerializedName("ExperienceUp")
    private List<String> experienceUp;
    @SerializedName("Language0")
    private List<String> language0;
    /**
     * Each _Des key is separate from its base key, so "Language0_Des" fills only language0_Des.
     * The Java names keep the underscore, so the accessors are getLanguage0_Des and
     * setLanguage0_Des.
     */
    @SerializedName("Language0_Des")
    private List<String> language0_Des;
    @SerializedName("Language1")
    private List<String> language1;
    @SerializedName("Language1_Des")
    private List<String> language1_Des;
    @SerializedName("Cars")
    private List<String> cars;
    /**
     * Both field names start with a lowercase t, so the accessors are named gettCodeCompSkill,
     * settCodeCompSkill, gettCodeCertify and settCodeCertify.
     */
    @SerializedName("tCodeCompSkill")
    private ComputerSkill tCodeCompSkill;
    @SerializedName("tCodeCertify")
    private License tCodeCertify;
    @SerializedName("Recruits")
    private List<String> recruits;
    @SerializedName("initiative")
    private List<String> initiative;

    @SerializedName("notify1")
    private List<String> notify1;
    @SerializedName("notify2")
    private List<String> notify2;
    @SerializedName("MailSubRule")
    private List<String> mailSubRule;
    /**
     * errWords and banWords arrive as single strings, not lists, and are stored as received
     * without splitting.
     */
    @SerializedName("ErrWords")
    private String errWords;
    @SerializedName("BanWords")
    private String banWords;

    /**
     * cityNo reads 0 when its key is missing, while city and address read null.
     */
    @SerializedName("CityNo")
    private int cityNo;
    @SerializedName("City")
    private String city;
    @SerializedName("Address")
    private String address;

    /**
     * Each element is an EmpERoles built by Gson from the "ERoles" array; the list is null when
     * the key is absent and empty for [].
     */
    @SerializedName("ERoles")
    private List<EmpERoles> ERoles;

    /**
     * SalaryMenu, SalaryTip and SalaryHideTip have getters but no setters, so they keep whatever
     * parsing put in them.
     */
    @SerializedName("SalaryMenu")
    private List<SalaryItem> salaryMenu;
    @SerializedName("SalaryTip")
    private String salaryTip;
    @SerializedName("SalaryHideTip")
    private String salaryHideTip;

    /**
     * Like every getter here, it returns the stored list itself, so adding to or clearing the
     * returned list changes this object.
     */
    public List<String> getJobType() {
        return jobType;
    }

    /**
     * Setters store the caller's list reference without copying, and passing null clears the
     * field.
     */
    public void setJobType(List<String> jobType) {
        this.jobType = jobType;
    }

    public List<String> getMnd() {
        return mnd;
    }

    public void setMnd(List<String> mnd) {
        this.mnd = mnd;
    }

    public List<String> getTrainingType() {
        return trainingType;
    }

    public void setTrainingType(List<String> trainingType) {
        this.trainingType = trainingType;
    }

    public List<Integer> getSummerTerm() {
        return summerTerm;
    }

    public void setSummerTerm(List<Integer> summerTerm) {
        this.summerTerm = summerTerm;
    }

    public List<Integer> getSchoolTerm() {
        return schoolTerm;
    }

    public void setSchoolTerm(List<Integer> schoolTerm) {
        this.schoolTerm = schoolTerm;
    }

    public List<Integer> getSchoolYears() {
        return schoolYears;
    }

    public void setSchoolYears(List<Integer> schoolYears) {
        this.schoolYears = schoolYears;
    }

    public SchoolCategory getTrainingSchool() {
        return trainingSchool;
    }

    public void setTrainingSchool(SchoolCategory trainingSchool) {
        this.trainingSchool = trainingSchool;
    }

    public List<String> getrInitiative() {
        return rInitiative;
    }

    public void setrInitiative(List<String> rInitiative) {
        this.rInitiative = rInitiative;
    }

    public int getDutyCount() {
        return dutyCount;
    }

    public void setDutyCount(int dutyCount) {
        this.dutyCount = dutyCount;
    }

    public List<String> getCorpStaff() {
        return corpStaff;
    }

    public void setCorpStaff(List<String> corpStaff) {
        this.corpStaff = corpStaff;
    }

    public List<String> getWorktime() {
        return worktime;
    }

    public void setWorktime(List<String> worktime) {
        this.worktime = worktime;
    }

    public List<String> getVacation() {
        return vacation;
    }

    public void setVacation(List<String> vacation) {
        this.vacation = vacation;
    }

    public List<String> getGarden1() {
        return garden1;
    }

    public void setGarden1(List<String> garden1) {
        this.garden1 = garden1;
    }

    public List<String> getGarden2() {
        return garden2;
    }

    public void setGarden2(List<String> garden2) {
        this.garden2 = garden2;
    }

    public List<String> getGarden3() {
        return garden3;
    }

    public void setGarden3(List<String> garden3) {
        this.garden3 = garden3;
    }

    public List<String> getBusinessTrip() {
        return businessTrip;
    }

    public void setBusinessTrip(List<String> businessTrip) {
        this.businessTrip = businessTrip;
    }

    public List<String> getSalary() {
        return salary;
    }

    public void setSalary(List<String> salary) {
        this.salary = salary;
    }

    public int getMonthSalary() {
        return monthSalary;
    }

    public void setMonthSalary(int monthSalary) {
        this.monthSalary = monthSalary;
    }

    public int getDaySalary() {
        return daySalary;
    }

    public void setDaySalary(int daySalary) {
        this.daySalary = daySalary;
    }

    public int getHourSalary() {
        return hourSalary;
    }

    public void setHourSalary(int hourSalary) {
        this.hourSalary = hourSalary;
    }

    public List<String> getExpire() {
        return expire;
    }

    public void setExpire(List<String> expire) {
        this.expire = expire;
    }

    public List<String> getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(List<String> expireDate) {
        this.expireDate = expireDate;
    }

    public int getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(int publishDate) {
        this.publishDate = publishDate;
    }

    public List<String> getCharacter() {
        return character;
    }

    public void setCharacter(List<String> character) {
        this.character = character;
    }

    public List<String> getGrade() {
        return grade;
    }

    public void setGrade(List<String> grade) {
        this.grade = grade;
    }

    public List<String> getGradeFlag() {
        return gradeFlag;
    }

    public void setGradeFlag(List<String> gradeFlag) {
        this.gradeFlag = gradeFlag;
    }


    public int getMajorCount() {
        return majorCount;
    }

    public void setMajorCount(int majorCount) {
        this.majorCount = majorCount;
    }

    public List<String> getExperience() {
        return experience;
    }

    public void setExperience(List<String> experience) {
        this.experience = experience;
    }

    public List<String> getExperienceUp() {
        return experienceUp;
    }

    public void setExperienceUp(List<String> experienceUp) {
        this.experienceUp = experienceUp;
    }

    public List<String> getLanguage0() {
        return language0;
    }

    public void setLanguage0(List<String> language0) {
        this.language0 = language0;
    }

    public List<String> getLanguage0_Des() {
        return language0_Des;
    }

    public void setLanguage0_Des(List<String> language0_Des) {
        this.language0_Des = language0_Des;
    }

    public List<String> getLanguage1() {
        return language1;
    }

    public void setLanguage1(List<String> language1) {
        this.language1 = language1;
    }

    public List<String> getLanguage1_Des() {
        return language1_Des;
    }

    public void setLanguage1_Des(List<String> language1_Des) {
        this.language1_Des = language1_Des;
    }

    public List<String> getCars() {
        return cars;
    }

    public void setCars(List<String> cars) {
        this.cars = cars;
    }

    public ComputerSkill gettCodeCompSkill() {
        return tCodeCompSkill;
    }

    public void settCodeCompSkill(ComputerSkill tCodeCompSkill) {
        this.tCodeCompSkill = tCodeCompSkill;
    }

    public License gettCodeCertify() {
        return tCodeCertify;
    }

    public void settCodeCertify(License tCodeCertify) {
        this.tCodeCertify = tCodeCertify;
    }

    public List<String> getFeatures() {
        return features;
    }

    public void setFeatures(List<String> features) {
        this.features = features;
    }

    public List<String> getRecruits() {
        return recruits;
    }

    public void setRecruits(List<String> recruits) {
        this.recruits = recruits;
    }

    public List<String> getInitiative() {
        return initiative;
    }

    public void setInitiative(List<String> initiative) {
        this.initiative = initiative;
    }


    public List<String> getNotify1() {
        return notify1;
    }

    public void setNotify1(List<String> notify1) {
        this.notify1 = notify1;
    }

    public List<String> getNotify2() {
        return notify2;
    }

    public void setNotify2(List<String> notify2) {
        this.notify2 = notify2;
    }

    public List<String> getMailSubRule() {
        return mailSubRule;
    }

    public void setMailSubRule(List<String> mailSubRule) {
        this.mailSubRule = mailSubRule;
    }

    public String getErrWords() {
        return errWords;
    }

    public void setErrWords(String errWords) {
        this.errWords = errWords;
    }

    public String getBanWords() {
        return banWords;
    }

    public void setBanWords(String banWords) {
        this.banWords = banWords;
    }

    public int getCityNo() {
        return cityNo;
    }

    public void setCityNo(int cityNo) {
        this.cityNo = cityNo;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public List<EmpERoles> getERoles() {
        return ERoles;
    }

    public void setERoles(List<EmpERoles> ERoles) {
        this.ERoles = ERoles;
    }

    /**
     * Returns the parsed list itself, or null when "SalaryMenu" was absent.
     */
    public List<SalaryItem> getSalaryMenu(){return this.salaryMenu;}

    public String getSalaryTip(){return this.salaryTip;}

    public String getSalaryHideTip(){return this.salaryHideTip;}
}
