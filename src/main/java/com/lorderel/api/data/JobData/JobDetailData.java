/*
 * Holds the full detail of one job posting as read by Gson: text for the position, company,
 * duties, pay, requirements and contact details, plus lists for duty paragraphs, language and
 * dialect entries, mail times and market categories. Fields with @SerializedName take the named
 * JSON key; the rest have no annotation, so their key follows the field name under whatever naming
 * policy the Gson instance uses. Most strings start as empty strings, so their getters return ""
 * rather than null when nothing was set. The lists and the three market fields start as null, and
 * the counts and flags start as 0 or false. getFirstMailTime is the only accessor with logic, and
 * toString builds a debugging string.
 */
package com.lorderel.api.data.JobData;

import com.lorderel.api.data.JobPost.DialectInfo;
import com.lorderel.api.data.JobPost.LanguageInfo;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Java serialization of an instance also writes the elements of its lists, so Duty, LanguageInfo
 * and DialectInfo must be Serializable as well.
 */
public class JobDetailData implements Serializable {
	private String Position = "";//職務名稱
	private String CompanyID = "";//公司id
	private String CompanyName = "";//公司名稱
	private String District = ""; //公司所在地縣市
	private String PositionID = "";//職缺ID
	private String PostTime = "";//職位刊登時間
	private String Matter = "";//應徵注意事項
	private String WorkAddress = ""; //上班地點
	private String Worktime = "";
	private String Vacation = "";
	private String Evection = "";
	private String TType = "";
	private String Dutys = "";//工作內容
	private String Salary = "";//待遇
	private String SalaryNovice = "";//新鮮人進階提示
	private String Management = "";//管理責任
	private String Persons = "";
	private String Prospect = "";
	private String Talks = "";
	private String Expire = "";
	private String DateChange = "";
	private String Feature = "";
	private String Grade = ""; //	學歷要求
	private String Majors = "";
	private String Experience = ""; // 經歷要求
	private String Lang0 = ""; // 外語能力
	private String Lang1 = ""; // 方言能力
	private String KeyinC = "";
	private String KeyinE = "";
	private String CarLisence = ""; // 證照需求
	private String Car = ""; // 自備工具
	private String Compskill = "";
	private String Certifys = "";
	private String Additional = ""; //	補充說明
	private String Contact = ""; // 聯絡人
	private String Tel = ""; //電話
	private String Mobile = "";
	private String Fax = "";
	private String Email = "";
	private String MailAddress = "";
	private String ContactAddress = ""; // 聯絡地址
	private String RecruitOther = "";
	private String Xpoint = "";
	private String Ypoint = "";
	/**
	 * Like VideoLink, CompanyLogo, Feature, VideoImg, Character, Recruits and RecruitFlag, this
	 * field has a getter but no setter, so only Gson's field reflection can fill it; otherwise it
	 * keeps its default.
	 */
	private String mSalaryUrl = "";
	private String VideoLink = "";
	private String CompanyLogo = ""; // 公司Logo
	/**
	 * Null until it is set or read from JSON; getFirstMailTime checks for that, but getMailTime
	 * returns the null as it is.
	 */
	private ArrayList<String> mailtime;
	private boolean RecruitFlag;
	/**
	 * Gson fills mDutyArrayList from the JSON key DutyArray; the field has no initializer, so it
	 * is null when that key is absent.
	 */
	@SerializedName("DutyArray")
	private ArrayList<Duty> mDutyArrayList; // 工作內容段落化
	/**
	 * The annotations on Character and Recruits fix their JSON keys to exactly these names, even
	 * if a field naming policy would otherwise rename them.
	 */
	@SerializedName("Character")
	private String Character = "";
	@SerializedName("Recruits")
	private String Recruits = "";
	/**
	 * These counts are primitive ints, so they read 0 when the JSON omits them.
	 */
	private int PositionCount;
	private int DiscussCount;
	private String DescribeLang = "";
	/**
	 * Unlike the string Lang0 and Lang1, which default to "", these two lists are null until set,
	 * so callers must check for null before iterating.
	 */
	private ArrayList<LanguageInfo> NewLang0;
	private ArrayList<DialectInfo> NewLang1;
	/**
	 * Defaults to false and is exposed through isCollect and setCollect.
	 */
	private boolean IsCollect;
	private String VideoImg = ""; // 影片縮圖的url
	private String shareTitle = "";
	private String shareContent = "";
	private String shareLink = "";
	private String shareImg = "";
    /**
     * The three market fields have no initializer and no setter, so they stay null unless
     * deserialization fills them.
     */
    private ArrayList<String> marketCategory;
    private String marketPhoto;
    private String marketDescription;

    public ArrayList<String> getMarketCategory() {
        return marketCategory;
    }

    public String getMarketPhoto() {
        return marketPhoto;
    }

    public String getMarketDescription() {
        return marketDescription;
    }

    public String getShareTitle() {
		return shareTitle;
	}

	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}

	public String getShareContent() {
		return shareContent;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public String getShareLink() {
		return shareLink;
	}

	public void setShareLink(String shareLink) {
		this.shareLink = shareLink;
	}

	public String getShareImg() {
		return shareImg;
	}

	public void setShareImg(String shareImg) {
		this.shareImg = shareImg;
	}

	public String getPosition() {
		return Position;
	}

	public void setPosition(String position) {
		Position = position;
	}

	public String getCompanyID() {
		return CompanyID;
	}

	public void setCompanyID(String companyID) {
		CompanyID = companyID;
	}

	public String getCompanyName() {
		return CompanyName;
	}

	public void setCompanyName(String companyName) {
		CompanyName = companyName;
	}

	public String getDistrict() {
		return District;
	}

	public void setDistrict(String district) {
		District = district;
	}

	public String getPositionID() {
		return PositionID;
	}

	public void setPositionID(String positionID) {
		PositionID = positionID;
	}

	public String getPostTime() {
		return PostTime;
	}

	public void setPostTime(String postTime) {
		PostTime = postTime;
	}

	public String getMatter() {
		return Matter;
	}

	public void setMatter(String matter) {
		Matter = matter;
	}

	public String getWorkAddress() {
		return WorkAddress;
	}

	public void setWorkAddress(String workAddress) {
		WorkAddress = workAddress;
	}

	public String getWorktime() {
		return Worktime;
	}

	public void setWorktime(String worktime) {
		Worktime = worktime;
	}

	public String getVacation() {
		return Vacation;
	}

	public void setVacation(String vacation) {
		Vacation = vacation;
	}

	public String getEvection() {
		return Evection;
	}

	public void setEvection(String evection) {
		Evection = evection;
	}

	public String getTType() {
		return TType;
	}

	public void setTType(String tType) {
		TType = tType;
	}

	public String getDutys() {
		return Dutys;
	}

	public void setDutys(String dutys) {
		Dutys = dutys;
	}

	public String getSalary() {
		return Salary;
	}

	public void setSalary(String salary) {
		Salary = salary;
	}

	public String getSalaryNovice() {
		return SalaryNovice;
	}

	public void setSalaryNovice(String salaryNovice) {
		SalaryNovice = salaryNovice;
	}

	public String getManagement() {
		return Management;
	}

	public void setManagement(String management) {
		Management = management;
	}

	public String getPersons() {
		return Persons;
	}

	public void setPersons(String persons) {
		Persons = persons;
	}

	public String getProspect() {
		return Prospect;
	}

	public void setProspect(String prospect) {
		Prospect = prospect;
	}

	public String getTalks() {
		return Talks;
	}

	public void setTalks(String talks) {
		Talks = talks;
	}

	public String getExpire() {
		return Expire;
	}

	public void setExpire(String expire) {
		Expire = expire;
	}

	public String getDateChange() {
		return DateChange;
	}

	public void setDateChange(String dateChange) {
		DateChange = dateChange;
	}

	public String getGrade() {
		return Grade;
	}

	public void setGrade(String grade) {
		Grade = grade;
	}

	public String getMajors() {
		return Majors;
	}

	public void setMajors(String majors) {
		Majors = majors;
	}

	public String getExperience() {
		return Experience;
	}

	public void setExperience(String experience) {
		Experience = experience;
	}

	public String getLang0() {
		return Lang0;
	}

	public void setLang0(String lang0) {
		Lang0 = lang0;
	}

	public String getLang1() {
		return Lang1;
	}

	public void setLang1(String lang1) {
		Lang1 = lang1;
	}

	public String getKeyinC() {
		return KeyinC;
	}

	public void setKeyinC(String keyinC) {
		KeyinC = keyinC;
	}

	public String getKeyinE() {
		return KeyinE;
	}

	public void setKeyinE(String keyinE) {
		KeyinE = keyinE;
	}

	public String getCarLisence() {
		return CarLisence;
	}

	public void setCarLisence(String carLisence) {
		CarLisence = carLisence;
	}

	public String getCar() {
		return Car;
	}

	public void setCar(String car) {
		Car = car;
	}

	public String getCompskill() {
		return Compskill;
	}

	public void setCompskill(String compskill) {
		Compskill = compskill;
	}

	public String getCertifys() {
		return Certifys;
	}

	public void setCertifys(String certifys) {
		Certifys = certifys;
	}

	public String getAdditional() {
		return Additional;
	}

	public void setAdditional(String additional) {
		Additional = additional;
	}

	public String getContact() {
		return Contact;
	}

	public void setContact(String contact) {
		Contact = contact;
	}

	public String getTel() {
		return Tel;
	}

	public void setTel(String tel) {
		Tel = tel;
	}

	public String getMobile() {
		return Mobile;
	}

	public void setMobile(String mobile) {
		Mobile = mobile;
	}

	public String getFax() {
		return Fax;
	}

	public void setFax(String fax) {
		Fax = fax;
	}

	public String getEmail() {
		return Email;
	}

	public void setEmail(String email) {
		Email = email;
	}

	public String getMailAddress() {
		return MailAddress;
	}

	public void setMailAddress(String mailAddress) {
		MailAddress = mailAddress;
	}

	public String getContactAddress() {
		return ContactAddress;
	}

	public void setContactAddress(String contactAddress) {
		ContactAddress = contactAddress;
	}

	public String getRecruitOther() {
		return RecruitOther;
	}

	public void setRecruitOther(String recruitOther) {
		RecruitOther = recruitOther;
	}

	public String getXpoint() {
		return Xpoint;
	}

	public void setXpoint(String xpoint) {
		Xpoint = xpoint;
	}

	public String getYpoint() {
		return Ypoint;
	}

	public void setYpoint(String ypoint) {
		Ypoint = ypoint;
	}

	public String getSalaryUrl() {
		return mSalaryUrl;
	}

	public String getCompanyLogo() {
		return CompanyLogo;
	}

	public String getVideoLink() {
		return VideoLink;
	}

	public String getFeature() {
		return Feature;
	}

	/**
	 * Returns the stored list itself, so changes made through the returned reference show up in
	 * this object.
	 */
	public ArrayList<String> getMailTime() {
		return mailtime;
	}

	/**
	 * Stores the given reference without copying it; passing null makes getMailTime return null as
	 * well.
	 */
	public void setMailTime(ArrayList<String> arrayList) {
		this.mailtime = arrayList;
	}

	/**
	 * Returns the first element, or null when the list is null or empty: for ["a", "b"] it returns
	 * "a", and for [] it returns null. Callers must handle the null.
	 */
	public String getFirstMailTime() {
		if ((mailtime != null) && (!mailtime.isEmpty()))
			return mailtime.get(0);
		return null;
	}

	public boolean isRecruitFlag() {
		return RecruitFlag;
	}

	/**
	 * Returns null when the JSON had no DutyArray key.
	 */
	public ArrayList<Duty> getDutyArrayList() {
		return mDutyArrayList;
	}
	
	public String getCharacter() {
		return Character;
	}
	
	public String getRecruits() {
		return Recruits;
	}

	@Override
	public String toString() {
		return "JobDetailData [Position=" + Position + ", CompanyID="
				+ CompanyID + ", CompanyName=" + CompanyName + ", District="
				+ District + ", PositionID=" + PositionID + ", PostTime="
				+ PostTime + ", Matter=" + Matter + ", WorkAddress="
				+ WorkAddress + ", Worktime=" + Worktime + ", Vacation="
				+ Vacation + ", Evection=" + Evection + ", TType=" + TType
				+ ", Dutys=" + Dutys + ", Salary=" + Salary
				+ ", SalaryNovice=" + SalaryNovice + ", Management="
				+ Management + ", Prospect=" + Prospect + ", Talks=" + Talks
				+ ", Expire=" + Expire + ", DateChange=" + DateChange
				+ ", Grade=" + Grade + ", Majors=" + Majors + ", Experience="
				+ Experience + ", Lang0=" + Lang0 + ", Lang1=" + Lang1
				+ ", KeyinC=" + KeyinC + ", KeyinE=" + KeyinE + ", CarLisence="
				+ CarLisence + ", Car=" + Car + ", Compskill=" + Compskill
				+ ", Certifys=" + Certifys + ", Additional=" + Additional
				+ ", Contact=" + Contact + ", Tel=" + Tel + ", Fax=" + Fax
				+ ", Email=" + Email + ", MailAddress=" + MailAddress
				+ ", ContactAddress=" + ContactAddress + ", RecruitOther="
				+ RecruitOther + ", Xpoint=" + Xpoint + ", Ypoint=" + Ypoint
				+ ", " + VideoLink + "]";
	}
	
	public String getVideoImg() {
		return VideoImg;
	}
	
	public int getPositionCount() {
		return PositionCount;
	}

	public void setPositionCount(int positionCount) {
		PositionCount = positionCount;
	}

	public int getDiscussCount() {
		return DiscussCount;
	}

	public void setDiscussCount(int DiscussCount) {
		this.DiscussCount = DiscussCount;
	}
	
	public String getDescribeLang() {
		return DescribeLang;
	}

	public void setDescribeLang(String DescribeLang) {
		this.DescribeLang = DescribeLang;
	}
	
	public ArrayList<LanguageInfo> getNewLang0() {
		return NewLang0;
	}

	public void setNewLang0(ArrayList<LanguageInfo> NewLang0) {
		this.NewLang0 = NewLang0;
	}
	
	public ArrayList<DialectInfo> getNewLang1() {
		return NewLang1;
	}

	public void setNewLang1(ArrayList<DialectInfo> NewLang1) {
		this.NewLang1 = NewLang1;
	}
	
	public boolean isCollect() {
		return IsCollect;
	}

	public void setCollect(boolean IsCollect) {
		this.IsCollect = IsCollect;
	}
	
	/**
	 * One paragraph of the job duties, read from the entries of DutyArray. The class is static, so
	 * Gson can create it without an enclosing JobDetailData. DutyName and LinkUrl are null and
	 * DutyNo is 0 when their keys are absent, and there are no setters.
	 */
	public static class Duty implements Serializable {
		
		@SerializedName("DutyName")
		private String DutyName;
		
		@SerializedName("DutyNo")
		private int DutyNo;
		
		@SerializedName("LinkUrl")
		private String LinkUrl;
		
		public String getDutyName() {
			return DutyName;
		}
		
		public int getDutyNo() {
			return DutyNo;
		}
		
		public String getLinkUrl() {
			return LinkUrl;
		}
	}
	
}
