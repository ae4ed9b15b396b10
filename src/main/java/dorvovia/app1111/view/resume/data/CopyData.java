/*
 * Builds detached copies of resume section objects by reading each field through its getter and
 * writing it into a freshly constructed instance through the matching setter. Section-level
 * methods (basic info, education, job conditions, work experience, talent, autobiography) hand
 * their list-valued fields to private list helpers. Those helpers create a new ArrayList and a new
 * element object for each entry, so adding, removing or replacing entries in the copy leaves the
 * source untouched. Two methods instead overwrite an existing target in place. The class keeps no
 * per-instance state: getInstance hands out one shared object, and every method works only from
 * its arguments.
 */
package dorvovia.app1111.view.resume.data;

import com.lorderel.api.data.JobData.AutobiographyData;
import com.lorderel.api.data.JobData.EducationData;
import com.lorderel.api.data.JobData.JobConditionsData;
import com.lorderel.api.data.JobData.ReferenceData;
import com.lorderel.api.data.JobData.TalentData;
import com.lorderel.api.data.JobData.WorkExperienceData;
import com.lorderel.api.data.JobPost.DialectInfo;
import com.lorderel.api.data.JobPost.EducationInfo;
import com.lorderel.api.data.JobPost.ExtraExpInfo;
import com.lorderel.api.data.JobPost.LanguageInfo;
import com.lorderel.api.data.JobPost.WorkDetailInfo;

import java.util.ArrayList;

public class CopyData {
    /**
     * Created lazily by getInstance; stays null until the first call.
     */
    private static CopyData copyData;

    /**
     * Returns the same object on every call after the first. Since the class has no other fields,
     * the shared instance behaves exactly like any newly constructed one.
     */
    public static CopyData getInstance() {
        if (copyData == null) {
            copyData = new CopyData();
        }
        return copyData;
    }

    /**
     * Returns a new BasicInfoData carrying the listed inherited values and each of the twelve
     * fields BasicInfoData itself declares. Values move straight from getter to setter, and
     * nothing here transforms or further copies them. A null argument throws NullPointerException
     * at the first getter call.
     */
    public BasicInfoData copyBasicInfo(BasicInfoData basicInfoData) {
        // Must be a BasicInfoData rather than the parent type, so the subclass's own fields have
        // somewhere to go.
        BasicInfoData _BasicInfoDara = new BasicInfoData();
        _BasicInfoDara.setNationality(basicInfoData.getNationality());
        _BasicInfoDara.setSex(basicInfoData.getSex());
        _BasicInfoDara.setName(basicInfoData.getName());
        _BasicInfoDara.setNameMsg(basicInfoData.getNameMsg());
        _BasicInfoDara.setBirthMsg(basicInfoData.getBirthMsg());
        _BasicInfoDara.setBirth(basicInfoData.getBirth());
        _BasicInfoDara.setMyHeight(basicInfoData.getMyHeight());
        _BasicInfoDara.setMyWeight(basicInfoData.getMyWeight());
        _BasicInfoDara.setMyBlood(basicInfoData.getMyBlood());
        _BasicInfoDara.setMarriage(basicInfoData.getMarriage());
        _BasicInfoDara.setMilitary(basicInfoData.getMilitary());
        _BasicInfoDara.setMilitary_date(basicInfoData.getMilitary_date());
        _BasicInfoDara.setCharacter(basicInfoData.getCharacter());
        _BasicInfoDara.setTelHome(basicInfoData.getTelHome());
        _BasicInfoDara.setMobile(basicInfoData.getMobile());
        _BasicInfoDara.setOtherContactInfo(basicInfoData.getOtherContactInfo());
        _BasicInfoDara.setEmail(basicInfoData.getEmail());
        _BasicInfoDara.setCity(basicInfoData.getCity());
        _BasicInfoDara.setAddress(basicInfoData.getAddress());
        _BasicInfoDara.setCarLisence(basicInfoData.getCarLisence());
        _BasicInfoDara.setCar(basicInfoData.getCar());
        _BasicInfoDara.setTimeCall(basicInfoData.getTimeCall());
        _BasicInfoDara.setDisabledType(basicInfoData.getDisabledType());
        _BasicInfoDara.setDisabledAids(basicInfoData.getDisabledAids());
        _BasicInfoDara.setDisabledAidsNote(basicInfoData.getDisabledAidsNote());
        _BasicInfoDara.setAborigine(basicInfoData.getAborigine());
        _BasicInfoDara.setAborigineNote(basicInfoData.getAborigineNote());
        // From here on, the subclass's own fields are copied. A field added to BasicInfoData
        // without a line here will silently stay null in every copy.
        _BasicInfoDara.setNationalityN(basicInfoData.getNationalityN());
        _BasicInfoDara.setSexN(basicInfoData.getSexN());
        _BasicInfoDara.setMyBloodN(basicInfoData.getMyBloodN());
        _BasicInfoDara.setMarriageN(basicInfoData.getMarriageN());
        _BasicInfoDara.setMilitaryN(basicInfoData.getMilitaryN());
        _BasicInfoDara.setCharacterN(basicInfoData.getCharacterN());
        _BasicInfoDara.setCityN(basicInfoData.getCityN());
        _BasicInfoDara.setCarLisenceN(basicInfoData.getCarLisenceN());
        _BasicInfoDara.setCarN(basicInfoData.getCarN());
        _BasicInfoDara.setDisabledTypeN(basicInfoData.getDisabledTypeN());
        _BasicInfoDara.setDisabledAidsN(basicInfoData.getDisabledAidsN());
        _BasicInfoDara.setAborigineN(basicInfoData.getAborigineN());
        return _BasicInfoDara;
    }

    /**
     * Rebuilds both nested lists through the private helpers, so the copy holds new ArrayList
     * objects with new elements; the practice pair is set directly. If either list getter returns
     * null, the helper's for-each loop throws NullPointerException. The source must therefore
     * carry lists, even empty ones, which give empty copies.
     */
    public EducationData copyEducationData(EducationData educationData) {
        EducationData _EducationData = new EducationData();

        _EducationData.setDetailEducation(copyEducationInfoList(educationData.getDetailEducation()));
        _EducationData.setDetailExtraExp(copyExtraExpInfoList(educationData.getDetailExtraExp()));
        _EducationData.setPractice(educationData.getPractice());
        _EducationData.setPracticeN(educationData.getPracticeN());
        return _EducationData;
    }

    /**
     * Maps each entry through copyEducationInfo and keeps the source order; an empty source gives
     * an empty list.
     */
    private ArrayList<EducationInfo> copyEducationInfoList(ArrayList<EducationInfo> educationInfos) {
        ArrayList<EducationInfo> _EducationInfos = new ArrayList<EducationInfo>();
        for (EducationInfo educationInfo : educationInfos)
            _EducationInfos.add(copyEducationInfo(educationInfo));
        return _EducationInfos;
    }

    /**
     * Copies fourteen values into a new EducationInfo. setEducationInfo lists the same fourteen,
     * so a field added to EducationInfo needs a line in both methods.
     */
    public EducationInfo copyEducationInfo(EducationInfo educationInfo) {
        EducationInfo _EducationInfo = new EducationInfo();
        _EducationInfo.setEducationDistrict(educationInfo.getEducationDistrict());
        _EducationInfo.setEducation(educationInfo.getEducation());
        _EducationInfo.setEducationUp(educationInfo.getEducationUp());
        _EducationInfo.setEducation_sdate(educationInfo.getEducation_sdate());
        _EducationInfo.setEducation_edate(educationInfo.getEducation_edate());
        _EducationInfo.setEducationSystem(educationInfo.getEducationSystem());
        _EducationInfo.setSchool(educationInfo.getSchool());
        _EducationInfo.setMajor(educationInfo.getMajor());
        _EducationInfo.setMajorDes(educationInfo.getMajorDes());
        _EducationInfo.setEducationDistrictN(educationInfo.getEducationDistrictN());
        _EducationInfo.setEducationN(educationInfo.getEducationN());
        _EducationInfo.setEducationUpN(educationInfo.getEducationUpN());
        _EducationInfo.setEducationSystemN(educationInfo.getEducationSystemN());
        _EducationInfo.setMajorN(educationInfo.getMajorN());
        return _EducationInfo;
    }

    /**
     * Writes the source's values onto an existing target instead of allocating one, so any list or
     * variable already holding toEducationInfo sees the new values. The target comes first and the
     * source second; swapping the arguments overwrites the source instead.
     */
    public void setEducationInfo(EducationInfo toEducationInfo, EducationInfo fromEducationInfo) {
        toEducationInfo.setEducationDistrict(fromEducationInfo.getEducationDistrict());
        toEducationInfo.setEducation(fromEducationInfo.getEducation());
        toEducationInfo.setEducationUp(fromEducationInfo.getEducationUp());
        toEducationInfo.setEducation_sdate(fromEducationInfo.getEducation_sdate());
        toEducationInfo.setEducation_edate(fromEducationInfo.getEducation_edate());
        toEducationInfo.setEducationSystem(fromEducationInfo.getEducationSystem());
        toEducationInfo.setSchool(fromEducationInfo.getSchool());
        toEducationInfo.setMajor(fromEducationInfo.getMajor());
        toEducationInfo.setMajorDes(fromEducationInfo.getMajorDes());
        toEducationInfo.setEducationDistrictN(fromEducationInfo.getEducationDistrictN());
        toEducationInfo.setEducationN(fromEducationInfo.getEducationN());
        toEducationInfo.setEducationUpN(fromEducationInfo.getEducationUpN());
        toEducationInfo.setEducationSystemN(fromEducationInfo.getEducationSystemN());
        toEducationInfo.setMajorN(fromEducationInfo.getMajorN());
    }

    /**
     * Follows the same pattern as copyEducationInfoList, applied to extra-experience entries, with
     * order preserved.
     */
    private ArrayList<ExtraExpInfo> copyExtraExpInfoList(ArrayList<ExtraExpInfo> extraExpInfos) {
        ArrayList<ExtraExpInfo> _ExtraExpInfos = new ArrayList<ExtraExpInfo>();
        for (ExtraExpInfo extraExpInfo : extraExpInfos)
            _ExtraExpInfos.add(copyExtraExpInfo(extraExpInfo));
        return _ExtraExpInfos;
    }

    /**
     * Only expName, expPositionName and expMonths are carried over; any field not listed here
     * stays at the new object's default.
     */
    private ExtraExpInfo copyExtraExpInfo(ExtraExpInfo extraExpInfo) {
        ExtraExpInfo _ExtraExpInfo = new ExtraExpInfo();
        _ExtraExpInfo.setExpName(extraExpInfo.getExpName());
        _ExtraExpInfo.setExpPositionName(extraExpInfo.getExpPositionName());
        _ExtraExpInfo.setExpMonths(extraExpInfo.getExpMonths());
        return _ExtraExpInfo;
    }

    /**
     * A flat copy with no lists: the twenty-five listed values, paired ones such as role and roleN
     * included, move getter to setter into a new instance. A field missing from this list stays at
     * its default in the copy.
     */
    public JobConditionsData copyConditionsData(JobConditionsData jobConditionsData) {
        JobConditionsData _JobConditionsData = new JobConditionsData();
        _JobConditionsData.setRole(jobConditionsData.getRole());
        _JobConditionsData.setRoleN(jobConditionsData.getRoleN());
        _JobConditionsData.setrName(jobConditionsData.getrName());
        _JobConditionsData.setMnd(jobConditionsData.getMnd());
        _JobConditionsData.setMndN(jobConditionsData.getMndN());
        _JobConditionsData.setSalaryType(jobConditionsData.getSalaryType());
        _JobConditionsData.setSalaryTypeN(jobConditionsData.getSalaryTypeN());
        _JobConditionsData.setSalary0(jobConditionsData.getSalary0());
        _JobConditionsData.setSalary1(jobConditionsData.getSalary1());
        _JobConditionsData.setWorktime(jobConditionsData.getWorktime());
        _JobConditionsData.setWorktimeN(jobConditionsData.getWorktimeN());
        _JobConditionsData.setExpire(jobConditionsData.getExpire());
        _JobConditionsData.setPosition0(jobConditionsData.getPosition0());
        _JobConditionsData.setPosition0_des(jobConditionsData.getPosition0_des());
        _JobConditionsData.setTrade(jobConditionsData.getTrade());
        _JobConditionsData.setTradeN(jobConditionsData.getTradeN());
        _JobConditionsData.setDuty(jobConditionsData.getDuty());
        _JobConditionsData.setDutyN(jobConditionsData.getDutyN());
        _JobConditionsData.setCity(jobConditionsData.getCity());
        _JobConditionsData.setCityN(jobConditionsData.getCityN());
        _JobConditionsData.setVacation(jobConditionsData.getVacation());
        _JobConditionsData.setVacationN(jobConditionsData.getVacationN());
        _JobConditionsData.setHireToOnboard(jobConditionsData.getHireToOnboard());
        _JobConditionsData.setDispatch(jobConditionsData.getDispatch());
        _JobConditionsData.setDispatchN(jobConditionsData.getDispatchN());
        return _JobConditionsData;
    }

    /**
     * Copies the experience pair directly and rebuilds the corporate-detail list entry by entry
     * through copyWorkDetailInfoList.
     */
    public WorkExperienceData copyWorkExperienceData(WorkExperienceData workExperienceData) {
        WorkExperienceData _WorkExperienceData = new WorkExperienceData();
        _WorkExperienceData.setExperience(workExperienceData.getExperience());
        _WorkExperienceData.setExperienceN(workExperienceData.getExperienceN());
        _WorkExperienceData.setDetailCorpList(copyWorkDetailInfoList(workExperienceData.getDetailCorpList()));
        return _WorkExperienceData;
    }

    /**
     * Keeps entry order; a null list throws NullPointerException in the loop.
     */
    private ArrayList<WorkDetailInfo> copyWorkDetailInfoList(ArrayList<WorkDetailInfo> workDetailInfos) {
        ArrayList<WorkDetailInfo> _WorkDetailInfos = new ArrayList<WorkDetailInfo>();
        for (WorkDetailInfo workDetailInfo : workDetailInfos)
            _WorkDetailInfos.add(copyWorkDetailInfo(workDetailInfo));
        return _WorkDetailInfos;
    }

    /**
     * Copies twenty-nine values into a new WorkDetailInfo. setWorkDetailInfo repeats the same list
     * in the same order for in-place updates, so the two methods must be changed together.
     */
    public WorkDetailInfo copyWorkDetailInfo(WorkDetailInfo workDetailInfo) {
        WorkDetailInfo _WorkDetailInfo = new WorkDetailInfo();
        _WorkDetailInfo.setCorp_role(workDetailInfo.getCorp_role());
        _WorkDetailInfo.setCorp_onjob(workDetailInfo.getCorp_onjob());
        _WorkDetailInfo.setCorp_hidden(workDetailInfo.getCorp_hidden());
        _WorkDetailInfo.setCorp_organ(workDetailInfo.getCorp_organ());
        _WorkDetailInfo.setCorp_trade(workDetailInfo.getCorp_trade());
        _WorkDetailInfo.setCorp_city(workDetailInfo.getCorp_city());
        _WorkDetailInfo.setCorp_position(workDetailInfo.getCorp_position());
        _WorkDetailInfo.setCorp_duty(workDetailInfo.getCorp_duty());
        _WorkDetailInfo.setCorp_month(workDetailInfo.getCorp_month());
        _WorkDetailInfo.setCorp_sdate(workDetailInfo.getCorp_sdate());
        _WorkDetailInfo.setCorp_edate(workDetailInfo.getCorp_edate());
        _WorkDetailInfo.setCorp_salary(workDetailInfo.getCorp_salary());
        _WorkDetailInfo.setCorp_salary_year(workDetailInfo.getCorp_salary_year());
        _WorkDetailInfo.setCorp_salary_hidden(workDetailInfo.getCorp_salary_hidden());
        _WorkDetailInfo.setCorp_descript(workDetailInfo.getCorp_descript());
        _WorkDetailInfo.setCorp_scale(workDetailInfo.getCorp_scale());
        _WorkDetailInfo.setCorp_staff(workDetailInfo.getCorp_staff());
        _WorkDetailInfo.setCorp_salary_type(workDetailInfo.getCorp_salary_type());
        _WorkDetailInfo.setCorp_salary_months(workDetailInfo.getCorp_salary_months());
        _WorkDetailInfo.setCorp_salary_bonus(workDetailInfo.getCorp_salary_bonus());
        _WorkDetailInfo.setCorp_roleN(workDetailInfo.getCorp_roleN());
        _WorkDetailInfo.setCorp_onjobN(workDetailInfo.getCorp_onjobN());
        _WorkDetailInfo.setCorp_hiddenN(workDetailInfo.getCorp_hiddenN());
        _WorkDetailInfo.setCorp_tradeN(workDetailInfo.getCorp_tradeN());
        _WorkDetailInfo.setCorp_cityN(workDetailInfo.getCorp_cityN());
        _WorkDetailInfo.setCorp_dutyN(workDetailInfo.getCorp_dutyN());
        _WorkDetailInfo.setCorp_salary_hiddenN(workDetailInfo.getCorp_salary_hiddenN());
        _WorkDetailInfo.setCorp_scaleN(workDetailInfo.getCorp_scaleN());
        _WorkDetailInfo.setCorp_staffN(workDetailInfo.getCorp_staffN());
        return _WorkDetailInfo;
    }

    /**
     * In-place counterpart of copyWorkDetailInfo. The target object keeps its identity, so
     * references held elsewhere, such as in a detail list, observe the updated values. The target
     * comes first and the source second.
     */
    public void setWorkDetailInfo(WorkDetailInfo toWorkDetailInfo, WorkDetailInfo fromWorkDetailInfo) {
        toWorkDetailInfo.setCorp_role(fromWorkDetailInfo.getCorp_role());
        toWorkDetailInfo.setCorp_onjob(fromWorkDetailInfo.getCorp_onjob());
        toWorkDetailInfo.setCorp_hidden(fromWorkDetailInfo.getCorp_hidden());
        toWorkDetailInfo.setCorp_organ(fromWorkDetailInfo.getCorp_organ());
        toWorkDetailInfo.setCorp_trade(fromWorkDetailInfo.getCorp_trade());
        toWorkDetailInfo.setCorp_city(fromWorkDetailInfo.getCorp_city());
        toWorkDetailInfo.setCorp_position(fromWorkDetailInfo.getCorp_position());
        toWorkDetailInfo.setCorp_duty(fromWorkDetailInfo.getCorp_duty());
        toWorkDetailInfo.setCorp_month(fromWorkDetailInfo.getCorp_month());
        toWorkDetailInfo.setCorp_sdate(fromWorkDetailInfo.getCorp_sdate());
        toWorkDetailInfo.setCorp_edate(fromWorkDetailInfo.getCorp_edate());
        toWorkDetailInfo.setCorp_salary(fromWorkDetailInfo.getCorp_salary());
        toWorkDetailInfo.setCorp_salary_year(fromWorkDetailInfo.getCorp_salary_year());
        toWorkDetailInfo.setCorp_salary_hidden(fromWorkDetailInfo.getCorp_salary_hidden());
        toWorkDetailInfo.setCorp_descript(fromWorkDetailInfo.getCorp_descript());
        toWorkDetailInfo.setCorp_scale(fromWorkDetailInfo.getCorp_scale());
        toWorkDetailInfo.setCorp_staff(fromWorkDetailInfo.getCorp_staff());
        toWorkDetailInfo.setCorp_salary_type(fromWorkDetailInfo.getCorp_salary_type());
        toWorkDetailInfo.setCorp_salary_months(fromWorkDetailInfo.getCorp_salary_months());
        toWorkDetailInfo.setCorp_salary_bonus(fromWorkDetailInfo.getCorp_salary_bonus());
        toWorkDetailInfo.setCorp_roleN(fromWorkDetailInfo.getCorp_roleN());
        toWorkDetailInfo.setCorp_onjobN(fromWorkDetailInfo.getCorp_onjobN());
        toWorkDetailInfo.setCorp_hiddenN(fromWorkDetailInfo.getCorp_hiddenN());
        toWorkDetailInfo.setCorp_tradeN(fromWorkDetailInfo.getCorp_tradeN());
        toWorkDetailInfo.setCorp_cityN(fromWorkDetailInfo.getCorp_cityN());
        toWorkDetailInfo.setCorp_dutyN(fromWorkDetailInfo.getCorp_dutyN());
        toWorkDetailInfo.setCorp_salary_hiddenN(fromWorkDetailInfo.getCorp_salary_hiddenN());
        toWorkDetailInfo.setCorp_scaleN(fromWorkDetailInfo.getCorp_scaleN());
        toWorkDetailInfo.setCorp_staffN(fromWorkDetailInfo.getCorp_staffN());
    }

    /**
     * Copies the scalar talent values, then rebuilds the language and dialect lists through the
     * private helpers, so the copy shares neither list with the source.
     */
    public TalentData copyTalentData(TalentData talentData) {
        TalentData _TalentData = new TalentData();
        _TalentData.setKeyinC(talentData.getKeyinC());
        _TalentData.setKeyinE(talentData.getKeyinE());
        _TalentData.setKeyMethod(talentData.getKeyMethod());
        _TalentData.setKeyMethodN(talentData.getKeyMethodN());
        _TalentData.setOtherSkill(talentData.getOtherSkill());
        _TalentData.setCompSkill(talentData.getCompSkill());
        _TalentData.setCompSkillN(talentData.getCompSkillN());
        _TalentData.setCertify(talentData.getCertify());
        _TalentData.setCertifyN(talentData.getCertifyN());
        _TalentData.setOtherCertify(talentData.getOtherCertify());
        _TalentData.settDetail1Lang(copyLanguageInfoList(talentData.gettDetail1Lang()));
        // copyDialectInfo takes and returns a whole list despite its singular name.
        _TalentData.settDetail1Dialect(copyDialectInfo(talentData.gettDetail1Dialect()));
        return _TalentData;
    }

    /**
     * Builds each LanguageInfo inline, copying four values per entry. Order is kept, and a null
     * source throws NullPointerException.
     */
    private ArrayList<LanguageInfo> copyLanguageInfoList(ArrayList<LanguageInfo> languageInfos) {
        ArrayList<LanguageInfo> _Lang = new ArrayList<>();

        for (LanguageInfo languageInfo : languageInfos) {
            LanguageInfo _LanguageInfo = new LanguageInfo();
            _LanguageInfo.setLang(languageInfo.getLang());
            _LanguageInfo.setLangN(languageInfo.getLangN());
            _LanguageInfo.setLangLevel(languageInfo.getLangLevel());
            _LanguageInfo.setLangLevelN(languageInfo.getLangLevelN());
            _Lang.add(_LanguageInfo);
        }

        return _Lang;
    }

    /**
     * Mirrors copyLanguageInfoList for dialects, with four values per entry and the same order and
     * null behaviour.
     */
    private ArrayList<DialectInfo> copyDialectInfo(ArrayList<DialectInfo> dialectInfos) {
        ArrayList<DialectInfo> _Dialect = new ArrayList<>();

        for (DialectInfo dialectInfo : dialectInfos) {
            DialectInfo _DialectInfo = new DialectInfo();
            _DialectInfo.setDialect(dialectInfo.getDialect());
            _DialectInfo.setDialectN(dialectInfo.getDialectN());
            _DialectInfo.setDialectLevel(dialectInfo.getDialectLevel());
            _DialectInfo.setDialectLevelN(dialectInfo.getDialectLevelN());
            _Dialect.add(_DialectInfo);
        }

        return _Dialect;
    }

    /**
     * Copies the autobiography value and rebuilds the reference list. A null list from
     * getDetail1Propose makes the helper throw NullPointerException.
     */
    public AutobiographyData copyAutobiographyData(AutobiographyData autobiographyData) {
        AutobiographyData _AutobiographyData = new AutobiographyData();
        _AutobiographyData.setAutobiography(autobiographyData.getAutobiography());
        _AutobiographyData.setDetail1Propose(copyReferenceDataList(autobiographyData.getDetail1Propose()));
        return _AutobiographyData;
    }

    /**
     * Gives each ReferenceData entry a new object carrying its six contact values, keeping the
     * source order.
     */
    private ArrayList<ReferenceData> copyReferenceDataList(ArrayList<ReferenceData> referenceDataList) {
        ArrayList<ReferenceData> _ReferenceDataList = new ArrayList<>();

        for (ReferenceData referenceData : referenceDataList) {
            ReferenceData _ReferenceData = new ReferenceData();
            _ReferenceData.setProposeName(referenceData.getProposeName());
            _ReferenceData.setProposeOrgan(referenceData.getProposeOrgan());
            _ReferenceData.setProposeTitle(referenceData.getProposeTitle());
            _ReferenceData.setProposeTel(referenceData.getProposeTel());
            _ReferenceData.setProposeEmail(referenceData.getProposeEmail());
            _ReferenceData.setProposeMobile(referenceData.getProposeMobile());
            _ReferenceDataList.add(_ReferenceData);
        }

        return _ReferenceDataList;
    }
}
