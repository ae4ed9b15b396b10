/*
 * Extends the library's BasicInfoDataWrite with twelve extra string fields, each named after an
 * inherited value plus an N suffix, exposed through plain getters and setters with no checks.
 * CopyData.copyBasicInfo duplicates these fields alongside the inherited ones, so a field added
 * here needs a matching line there.
 */
package dorvovia.app1111.view.resume.data;

import com.lorderel.api.data.JobData.BasicInfoDataWrite;

/**
 * Instances are built empty and filled through setters. Nothing here derives the suffixed fields
 * from the inherited ones, so keeping each pair consistent is up to the caller.
 */
public class BasicInfoData extends BasicInfoDataWrite {

    /**
     * All twelve start null until a setter assigns them.
     */
    private String disabledTypeN, nationalityN, sexN, myBloodN, marriageN, militaryN, characterN, cityN,
            carLisenceN, carN, disabledAidsN, aborigineN;

    /**
     * Leaves every added field null; CopyData relies on this no-argument form to create the object
     * it fills.
     */
    public BasicInfoData() {

    }

    public String getDisabledTypeN() {
        return disabledTypeN;
    }

    public void setDisabledTypeN(String disabledTypeN) {
        this.disabledTypeN = disabledTypeN;
    }

    public String getNationalityN() {
        return nationalityN;
    }

    public void setNationalityN(String nationalityN) {
        this.nationalityN = nationalityN;
    }

    public String getSexN() {
        return sexN;
    }

    public void setSexN(String sexN) {
        this.sexN = sexN;
    }

    public String getMyBloodN() {
        return myBloodN;
    }

    public void setMyBloodN(String myBloodN) {
        this.myBloodN = myBloodN;
    }

    public String getMarriageN() {
        return marriageN;
    }

    public void setMarriageN(String marriageN) {
        this.marriageN = marriageN;
    }

    public String getMilitaryN() {
        return militaryN;
    }

    public void setMilitaryN(String militaryN) {
        this.militaryN = militaryN;
    }

    public String getCharacterN() {
        return characterN;
    }

    public void setCharacterN(String characterN) {
        this.characterN = characterN;
    }

    public String getCityN() {
        return cityN;
    }

    public void setCityN(String cityN) {
        this.cityN = cityN;
    }

    public String getCarLisenceN() {
        return carLisenceN;
    }

    public void setCarLisenceN(String carLisenceN) {
        this.carLisenceN = carLisenceN;
    }

    public String getCarN() {
        return carN;
    }

    public void setCarN(String carN) {
        this.carN = carN;
    }

    public String getDisabledAidsN() {
        return disabledAidsN;
    }

    public void setDisabledAidsN(String disabledAidsN) {
        this.disabledAidsN = disabledAidsN;
    }

    public String getAborigineN() {
        return aborigineN;
    }

    public void setAborigineN(String aborigineN) {
        this.aborigineN = aborigineN;
    }
}
