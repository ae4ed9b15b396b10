/*
 * Response model for a full resume. It holds profile fields as strings, the talent number and two
 * int flags, and five lists of GradeInfo, CorpInfo, AddFileInfo, ProposeInfo and QADataInfo
 * records. Most getters drop the ts prefix of their field, e.g. getName returns tsName. canChat
 * and setCanChat convert between a boolean and the int CanChat. replaceCorp calls
 * replaceBrFromDescription on each CorpInfo in place, so it only has an effect after lsCorp has
 * been filled.
 */
package com.lorderel.api.data.TalentPost;

import java.util.ArrayList;

/**
 * 履歷詳細資料
 */
public class ResumeDetail extends BaseOutput {
    private String tsName;
    /**
     * 性別
     */
    private String tsSex;
    /**
     * 出生
     */
    private String tsBirth;
    private String ExtraExp;
    private String tsDutyStr;
    /**
     * 期望月薪
     */
    private String tsSalary;
    /**
     * 電話
     */
    private String tsTelHome;
    /**
     * 其他聯絡方式
     */
    private String tsotherContactInfo;
    /**
     * 手機號碼
     */
    private String tsMobile;
    /**
     * Email
     */
    private String tsEmail;
    private String tstimeCall;
    /**
     * 地址
     */
    private String tsAddress;
    /**
     * 履歷流水編號
     */
    private int tsTalentNo;
    /**
     * 婚姻狀態
     */
    private String tsMarriage;
    /**
     * 兵役
     */
    private String tsMilitary;
    /**
     * 血型
     */
    private String tsMyBlood;
    private String tsDisabledTypeStr;
    private String tsAids;
    private String tsDisabledAids;
    /**
     * 身高體重
     */
    private String tsMyHW;
    /**
     * 國籍
     */
    private String tsNationality;
    /**
     * 最後登錄日期
     */
    private String tsdateLogLast;
    /**
     * 編修日期
     */
    private String tsdateChange;
    /**
     * 關閉日期
     */
    private String tsdateClose;
    private String tsChMnd;
    /**
     * 自傳
     */
    private String tsMemoir;
    /**
     * 駕照有無
     */
    private String tsCarLisence;
    /**
     * HasTag is exposed only as a raw int through getHasTag, unlike CanChat, which also has a
     * boolean view.
     */
    private int HasTag;
    /**
     * 車有無
     */
    private String tsCar;
    /**
     * 生活照
     */
    private String tsUploadImg;
    /**
     * 職務名稱
     */
    private String tsPosition0;
    /**
     * 職務內容
     */
    private String tsPosition0_des;
    private String tsExpDuty;
    private String tsRdss;
    private String tsExpire;
    /**
     * 工作地區
     */
    private String tsCityStr;
    /**
     * 產業類別
     */
    private String tsTradeStr;
    private String tsWorkTime;
    private String tsVacation;
    private String tsLang0Str;
    private String tsLang1Str;
    /**
     * 電腦技能及專長
     */
    private String CompSkill;
    /**
     * 證照
     */
    private String CertifySkill;
    private String KeyInC;
    private String KeyInE;
    private String tsExperience;
    private String tsSelfIntro;
    /**
     * These lists stay null unless filled. The getters return the same list objects, not copies,
     * so changes made through a returned list alter this resume's data.
     */
    private ArrayList<GradeInfo> lsGrade;
    private ArrayList<CorpInfo> lsCorp;
    private ArrayList<AddFileInfo> lsAddFile;
    private ArrayList<ProposeInfo> lsPropose;
    private ArrayList<QADataInfo> QAData;
    /**
     * Starts at 0, so canChat() is false until the field becomes 1, either through
     * setCanChat(true) or from whatever fills the fields.
     */
    private int CanChat = 0;

    public String getTsSelfIntro() {
        return tsSelfIntro;
    }

    /**
     * Only the exact value 1 counts as true; 2 or -1 both give false.
     */
    public boolean canChat() {
        return CanChat == 1;
    }

    /**
     * Stores true as 1 and false as 0, so canChat() afterwards returns exactly the boolean last
     * passed here.
     */
    public void setCanChat(boolean CanChat) {
        this.CanChat = (CanChat) ? 1 : 0;
    }

    public int getHasTag() {
        return HasTag;
    }

    public String getName() {
        return tsName;
    }

    public int getTalentNo() {
        return tsTalentNo;
    }

    public String getUploadImg() {
        return tsUploadImg;
    }

    public String getSex() {
        return tsSex;
    }

    public String getBirth() {
        return tsBirth;
    }

    public String getMarriage() {
        return tsMarriage;
    }

    public String getMyHW() {
        return tsMyHW;
    }

    public String getMyBlood() {
        return tsMyBlood;
    }

    public String getMilitary() {
        return tsMilitary;
    }

    public String getNationality() {
        return tsNationality;
    }

    public String getDateLogLast() {
        return tsdateLogLast;
    }

    public String getDateChange() {
        return tsdateChange;
    }

    public String getDateClose() {
        return tsdateClose;
    }

    public String getChMnd() {
        return tsChMnd;
    }

    public String getCarLisence() {
        return tsCarLisence;
    }

    public String getCar() {
        return tsCar;
    }

    public String getTimeCall() {
        return tstimeCall;
    }

    public String getMobile() {
        return tsMobile;
    }

    public String getTelHome() {
        return tsTelHome;
    }

    public String getOtherContactInfo() {
        return tsotherContactInfo;
    }

    public String getEmail() {
        return tsEmail;
    }

    public String getAddress() {
        return tsAddress;
    }

    public String getDisabledTypeStr() {
        return tsDisabledTypeStr;
    }

    public String getAids() {
        return tsAids;
    }

    public String getDisabledAids() {
        return tsDisabledAids;
    }

    public ArrayList<GradeInfo> getGradeList() {
        return lsGrade;
    }

    /**
     * The position getters read fields with a suffix the names hide: getPosition0 returns
     * tsPosition0, and getPositionDes returns tsPosition0_des.
     */
    public String getPosition0() {
        return tsPosition0;
    }

    public String getDutyStr() {
        return tsDutyStr;
    }

    public String getPositionDes() {
        return tsPosition0_des;
    }

    public String getSalary() {
        return tsSalary;
    }

    public String getExpire() {
        return tsExpire;
    }

    public String getCityStr() {
        return tsCityStr;
    }

    public String getTradeStr() {
        return tsTradeStr;
    }

    public String getWorkTime() {
        return tsWorkTime;
    }

    public String getVacation() {
        return tsVacation;
    }

    public String getRdss() {
        return tsRdss;
    }

    public String getExperience() {
        return tsExperience;
    }

    public String getExpDuty() {
        return tsExpDuty;
    }

    public ArrayList<CorpInfo> getCorpList() {
        return lsCorp;
    }

    public String getExtraExp() {
        return ExtraExp;
    }

    public String getLang0Str() {
        return tsLang0Str;
    }

    public String getLang1Str() {
        return tsLang1Str;
    }

    public String getCompSkill() {
        return CompSkill;
    }

    public String getCertifySkill() {
        return CertifySkill;
    }

    public String getKeyInC() {
        return KeyInC;
    }

    public String getKeyInE() {
        return KeyInE;
    }

    public String getMemoir() {
        return tsMemoir;
    }

    public ArrayList<AddFileInfo> getAddFileList() {
        return lsAddFile;
    }

    public ArrayList<ProposeInfo> getProposeList() {
        return lsPropose;
    }

    public ArrayList<QADataInfo> getQAData() {
        return QAData;
    }

    /**
     * Does nothing when lsCorp is null or empty. The null check is needed because iterating a null
     * list would throw a NullPointerException. Otherwise every CorpInfo in the list is changed in
     * place rather than copied, so the change is visible through getCorpList and any other
     * reference to those entries.
     */
    public void replaceCorp() {
        if (lsCorp != null && lsCorp.size() > 0) {
            for (CorpInfo info : lsCorp) {
                info.replaceBrFromDescription();
            }
        }
    }
}
