package dorvovia.app1111.view.resume;
import android.content.DialogInterface;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.CustomLib.view.CustomBottomSheet.CustomBottomSheet;
import com.lorderel.CustomLib.view.CustomDialog.CustomDialogCallBack;
import com.lorderel.api.data.JobData.AutobiographyData;
import com.lorderel.api.data.JobData.EducationData;
import com.lorderel.api.data.JobData.JobConditionsData;
import com.lorderel.api.data.JobData.TalentData;
import com.lorderel.api.data.JobData.WorkExperienceData;
import com.lorderel.api.data.JobPost.BaseMenuType;
import com.lorderel.api.data.JobPost.DialectInfo;
import com.lorderel.api.data.JobPost.LanguageInfo;
import com.lorderel.function.connect.ConnectListener;
import com.onegravity.rteditor.RTEditText;
import com.onegravity.rteditor.RTManager;
import dorvovia.app1111.InterViewCallback.SalaryDialogListener;
import dorvovia.app1111.InterViewCallback.SearchCallback;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.resume.adapter.OnResumeOptionHandle;
import dorvovia.app1111.view.resume.data.BasicInfoData;
import dorvovia.app1111.view.resume.data.CopyData;
import dorvovia.app1111.view.resume.dataitem.PersonaldataTabItem;
import java.util.ArrayList;

/**
 * Resume editing screen split into tabs. Each editable tab keeps a working copy of its data, an
 * original snapshot for restoring, and an edited flag. The shared save bar is shown on every tab
 * except the attachments tab.
 */
public class ResumeDetailFragment extends ResumeBaseFragment implements View.OnClickListener,
        CustomDialogCallBack, ConnectListener, SalaryDialogListener, SearchCallback, OnResumeOptionHandle {
    private View view;

    private TextView tvHint1;
    private TextView tvHint2;

    // begin 語言能力與技能
    private PersonaldataTabItem itemLanguage;
    private PersonaldataTabItem itemSkill;
    private LinearLayout layoutLanguage;
    private LinearLayout layoutSkill;
    private View.OnClickListener languageOnclick;
    private ArrayList<BaseMenuType> mLanglevelTypes;
    private ArrayList<BaseMenuType> mDialectlevelTypes;
    private LinearLayout listLanguage;
    private LinearLayout listDialect;
    private RelativeLayout newLanguage;
    private RelativeLayout newDialect;
    private TextWatcher languageSkillTextWatcher;
    private RelativeLayout itemComputerskill;
    private RelativeLayout itemLicense;
    private RelativeLayout itemChtInput;
    private RelativeLayout itemChtKey;
    private RelativeLayout itemEngKey;
    private TextView inputComputer;
    private TextView inputLicense;
    private TextView inputChtinput;
    private TextView inputChtkey;
    private TextView inputEngkey;
    private TextView inputOtherskill;
    private TextView inputOtherlicense;
    // end 語言能力與技能

    // begin 個人自述
    private PersonaldataTabItem itemAutobiography;
    private PersonaldataTabItem itemReferrer;
    private View.OnClickListener autobiographyOnclick;
    private View layoutAutobiography;
    private View layoutReferrer;
    private View.OnClickListener autobiographyInsideOnclick;
    private View newAutobiography;
    private View hasautobiography;
    private View newMagic;
    private View newReferrer;
    private LinearLayout listReferrer;
    private RTEditText inputAutobiography;
    // end 個人自述

    // begin 工作經驗
    private RelativeLayout newExperience;
    private LinearLayout listExperience;
    private ArrayList<BaseMenuType> mExperienceYearTypes;
    private BaseMenuType mCurrentExperienceYearType;
    private View layoutWorkyear;
    private TextView inputWorkyear;
    private View.OnClickListener experienceOnclick;
    // end 工作經驗

    // begin 附加檔案
    private View newCollection;
    private LinearLayout listCollections;
    // end 附加檔案

    // begin 基本資料修改
    private boolean basicInfoDataEdited;
    private BasicInfoData mBasicInfoData;
    private BasicInfoData mOriginalBaseInfoData;
    // end 基本資料修改

    // begin 學歷修改
    private RelativeLayout mSaveLayout;
    private boolean educationDataEdited;
    private EducationData mEducationData;
    private EducationData mOriginalEducationData;
    // end 學歷修改

    // begin 工作條件修改
    private boolean conditionDataEdited;
    private JobConditionsData mConditionsData;
    private JobConditionsData mOriginalConditionsData;
    // end 工作條件修改

    // begin 語言及技能修改
    private boolean languageSkillDataEdited;
    private TalentData mLangSkillData;
    private TalentData mOriginalLangSkillData;
    // end 語言及技能修改

    // begin 工作經驗修改
    private boolean experienceDataEdited;
    private WorkExperienceData mExperienceData;
    private WorkExperienceData mOriginalExperienceData;
    // end 工作經驗修改

    // begin 個人自述
    private boolean autobiographyDataEdited;
    private AutobiographyData mAutobiographyData;
    private AutobiographyData mOriginalAutobiographyData;
    // end 個人自述

    private DataManager mDatamanager;
    /**
     * True only after a click on the item_collections view, which also hides the save bar; every
     * other tab click sets it back to false.
     */
    private boolean isLast;
    /**
     * Tab index asked for while some tab still had unsaved edits; in that case the tab switch
     * itself is skipped in onClick.
     */
    private int nexTag;

    private RTManager mRTManager;

    /**
     * Tags 0 and 1 set here are the positions changeLanguageTab expects. languageOnclick and
     * languageSkillTextWatcher are read here, so they must be assigned before this method runs.
     */
    private void languageViewSet() {
        // begin 語言能力與技能
        itemLanguage = (PersonaldataTabItem) view.findViewById(R.id.tab_item_language);
        itemLanguage.setTag(0);
        itemLanguage.setOnClickListener(languageOnclick);
        itemLanguage.settitleName(getString(R.string.resume_title_language));
        itemLanguage.setNeedWriteSuccess(true);
        itemSkill = (PersonaldataTabItem) view.findViewById(R.id.tab_item_skill);
        itemSkill.setTag(1);
        itemSkill.setOnClickListener(languageOnclick);
        itemSkill.settitleName(getString(R.string.resume_title_skills_summary));
        itemSkill.setNeedWriteSuccess(true);

        layoutLanguage = (LinearLayout) view.findViewById(R.id.layout_language);
        layoutSkill = (LinearLayout) view.findViewById(R.id.layout_skill);

        // Must come after layoutLanguage and layoutSkill are looked up, because changeLanguageTab
        // changes their visibility.
        changeLanguageTab(0);

        listLanguage = (LinearLayout) view.findViewById(R.id.layout_languagelist);

        newLanguage = (RelativeLayout) view.findViewById(R.id.layout_newlanguage);
        newLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When data exists this is the same list held by mLangSkillData, so the add below
                // changes the data itself. Without data, the new list reaches only addLang.
                ArrayList<LanguageInfo> mLangList = new ArrayList<>();
                if (mLangSkillData != null && mLangSkillData.gettDetail1Lang() != null) {
                    mLangList = mLangSkillData.gettDetail1Lang();
                }
                // At most four languages. With four already present nothing is added, but the
                // flag, save bar and addLang redraw below still run.
                if (mLangList.size() < 4) {
                    LanguageInfo mLanguageInfo = new LanguageInfo();
                    mLanguageInfo.setLang(0);
                    mLanguageInfo.setLangN(getString(R.string.please_choose));
                    // Every new language starts at the first level type for all four levels,
                    // joined by commas. For example, a first level type whose number is 3 gives
                    // "3,3,3,3". mLanglevelTypes must be non-empty here.
                    mLanguageInfo.setLangLevel(mLanglevelTypes.get(0).getNo() + "," +
                            mLanglevelTypes.get(0).getNo() + "," + mLanglevelTypes.get(0).getNo()
                            + "," + mLanglevelTypes.get(0).getNo());
                    mLanguageInfo.setLangLevelN(mLanglevelTypes.get(0).getDes() + "," +
                            mLanglevelTypes.get(0).getDes() + "," + mLanglevelTypes.get(0).getDes()
                            + "," + mLanglevelTypes.get(0).getDes());
                    mLangList.add(mLanguageInfo);
                }
                languageSkillDataEdited = true;
                checkSaveButtonStatus(true);
                addLang(mLangList);
            }
        });

        listDialect = (LinearLayout) view.findViewById(R.id.layout_dialectlist);

        newDialect = (RelativeLayout) view.findViewById(R.id.layout_newdialect);
        newDialect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same aliasing as for languages: with existing data, the added dialect goes
                // straight into mLangSkillData's list.
                ArrayList<DialectInfo> mDialectList = new ArrayList<>();
                if (mLangSkillData != null && mLangSkillData.gettDetail1Dialect() != null) {
                    mDialectList = mLangSkillData.gettDetail1Dialect();
                }
                // At most four dialects. Unlike languages, the flag, save bar and redraw happen
                // only when a dialect is actually added.
                if (mDialectList.size() < 4) {
                    DialectInfo mDialectInfo = new DialectInfo();
                    mDialectInfo.setDialect(0);
                    mDialectInfo.setDialectN(getString(R.string.please_choose));
                    // A dialect has a single level, taken from the first level type, so
                    // mDialectlevelTypes must be non-empty.
                    mDialectInfo.setDialectLevel(mDialectlevelTypes.get(0).getNo());
                    mDialectInfo.setDialectLevelN(mDialectlevelTypes.get(0).getDes());
                    mDialectList.add(mDialectInfo);
                    languageSkillDataEdited = true;
                    checkSaveButtonStatus(true);
                    addOtherLang(mDialectList);
                }
            }
        });

        itemComputerskill = (RelativeLayout) view.findViewById(R.id.item_computerskill);
        itemLicense = (RelativeLayout) view.findViewById(R.id.item_license);
        itemChtInput = (RelativeLayout) view.findViewById(R.id.item_chtinput);
        itemChtKey = (RelativeLayout) view.findViewById(R.id.item_chtkey);
        itemEngKey = (RelativeLayout) view.findViewById(R.id.item_engkey);

        inputComputer = (TextView) view.findViewById(R.id.input_computer);
        inputChtinput = (TextView) view.findViewById(R.id.input_chtinput);
        inputChtkey = (TextView) view.findViewById(R.id.input_chtkey);
        inputEngkey = (TextView) view.findViewById(R.id.input_engkey);
        inputOtherskill = (TextView) view.findViewById(R.id.input_otherskill);
        inputOtherskill.addTextChangedListener(languageSkillTextWatcher);
        inputLicense = (TextView) view.findViewById(R.id.input_license);
        inputOtherlicense = (TextView) view.findViewById(R.id.input_otherlicense);
        inputOtherlicense.addTextChangedListener(languageSkillTextWatcher);
        // end 語言能力與技能
    }

    /**
     * Position 0 shows the language section and 1 shows the skill section. Any other value hides
     * both.
     */
    private void changeLanguageTab(int pos) {
        itemLanguage.setTitleClicked(pos == 0);
        itemLanguage.setSelected(pos == 0);
        layoutLanguage.setVisibility(pos == 0 ? View.VISIBLE : View.GONE);

        itemSkill.setTitleClicked(pos == 1);
        itemSkill.setSelected(pos == 1);
        layoutSkill.setVisibility(pos == 1 ? View.VISIBLE : View.GONE);
    }

    private void workexperienceViewSet() {
        // Reused every time the sheet opens. It is only cleared and refilled when a year type has
        // already been chosen, so before the first choice it stays empty.
        final ArrayList<BaseMenuType> desList = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(getBaseActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        newExperience = (RelativeLayout) view.findViewById(R.id.resume_newexperience);
        newExperience.setOnClickListener(experienceOnclick);

        listExperience = (LinearLayout) view.findViewById(R.id.layout_experiencelist);

        layoutWorkyear = view.findViewById(R.id.layout_workyear);
        inputWorkyear = (TextView) view.findViewById(R.id.input_workyear);
        layoutWorkyear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCurrentExperienceYearType != null) {
                    desList.clear();
                    desList.add(mCurrentExperienceYearType);
                }
                setCustomBottomSheet(mExperienceYearTypes, desList, true, 1);
                final CustomBottomSheet customBottomSheet = getCustomBottomSheet();
                customBottomSheet.setBottomSheetTitle(getString(R.string.workyear));
                customBottomSheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only the first selected entry is used. mExperienceData must be non-null
                        // by the time the user confirms a choice.
                        if (bottomSheetCheckBoxAdapter.getDes() != null && bottomSheetCheckBoxAdapter.getDes().size() > 0) {
                            mCurrentExperienceYearType = (BaseMenuType) bottomSheetCheckBoxAdapter.getDes().get(0);
                            mExperienceData.setExperience(mCurrentExperienceYearType.getNo());
                            mExperienceData.setExperienceN(mCurrentExperienceYearType.getDes());
                            getExperienceDataSuccessAndShow();
                            experienceDataEdited = true;
                            checkSaveButtonStatus(true);
                        }
                        // The sheet closes whether or not anything was selected. With no
                        // selection, nothing changes and the flag stays as it was.
                        customBottomSheet.dismiss();
                    }
                });
                customBottomSheet.show();
            }
        });
    }

    private void autobiographyViewSet() {
        ((TextView) view.findViewById(R.id.tv_magic_hint)).setText(Html.fromHtml(getString(R.string.magic_hint)));

        itemAutobiography = (PersonaldataTabItem) view.findViewById(R.id.tab_item_autobiography);
        newAutobiography = view.findViewById(R.id.layout_newautobiography);
        hasautobiography = view.findViewById(R.id.has_autobiography);
        itemReferrer = (PersonaldataTabItem) view.findViewById(R.id.tab_item_referrer);
        itemAutobiography.setTag(0);
        itemAutobiography.settitleName(getString(R.string.autobiography));
        itemAutobiography.setOnClickListener(autobiographyOnclick);
        itemAutobiography.setNeedWriteSuccess(true);
        itemReferrer.setTag(1);
        itemReferrer.settitleName(getString(R.string.resume_recomm));
        itemReferrer.setOnClickListener(autobiographyOnclick);
        itemReferrer.setNeedWriteSuccess(true);

        layoutAutobiography = view.findViewById(R.id.layout_autobiography);
        layoutReferrer = view.findViewById(R.id.layout_referrer);

        newMagic = view.findViewById(R.id.resume_newautomagic);
        newMagic.setOnClickListener(autobiographyInsideOnclick);
        newReferrer = view.findViewById(R.id.resume_newreferrer);
        newReferrer.setOnClickListener(autobiographyInsideOnclick);

        // Must come after the two layouts are looked up, because it sets their visibility.
        changeAutobiographyTab(0);

        inputAutobiography = (RTEditText) view.findViewById(R.id.input_autobiography);
        // mRTManager must be created before this method runs.
        mRTManager.registerEditor(inputAutobiography, true);

        listReferrer = (LinearLayout) view.findViewById(R.id.list_referrer);
    }

    /**
     * Position 0 shows the autobiography section and 1 shows the referrer section. Any other value
     * hides both.
     */
    private void changeAutobiographyTab(int pos) {
        itemAutobiography.setTitleClicked(pos == 0);
        itemAutobiography.setSelected(pos == 0);
        layoutAutobiography.setVisibility(pos == 0 ? View.VISIBLE : View.GONE);

        itemReferrer.setTitleClicked(pos == 1);
        itemReferrer.setSelected(pos == 1);
        layoutReferrer.setVisibility(pos == 1 ? View.VISIBLE : View.GONE);
    }

    private void collectionsViewSet() {
        listCollections = (LinearLayout) view.findViewById(R.id.list_collections);
        newCollection = view.findViewById(R.id.resume_newfile);
        newCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkWriteExternalPermission()) {
                    Utils.getUtils(getBaseActivity()).openResumeFileChooser(getActivity());
                } else {
                    // The click parameter shadows the field, so the fragment's root view is passed
                    // explicitly. The value 10 is the permission request code.
                    requestWriteExternalStoragePermission(ResumeDetailFragment.this.view, 10);
                }
            }
        });

        tvHint1 = (TextView) view.findViewById(R.id.resume_tvhint1);
        tvHint2 = (TextView) view.findViewById(R.id.resume_tvhint2);
        tvHint1.setText(Html.fromHtml(getString(R.string.update_max_4)));
        tvHint2.setText(Html.fromHtml(getString(R.string.max_size_8_mb)));
    }

    /**
     * Tab click handler. Every view routed here must carry an Integer tag, because the tag is
     * unboxed to int and a null tag would throw. With no saved tag, the current tab counts as 0.
     */
    @Override
    public void onClick(View view) {
        int nowTag = 0;
        if (mDatamanager.getData(DataManagerKey.SAVE_DETAIL_TABTAG) != null) {
            nowTag = (int) mDatamanager.getData(DataManagerKey.SAVE_DETAIL_TABTAG);
        }

        // The attachments tab has no save action, so the save bar is hidden there.
        if (view.getId() == R.id.item_collections) {
            isLast = true;
            mSaveLayout.setVisibility(View.GONE);
        } else {
            isLast = false;
            mSaveLayout.setVisibility(View.VISIBLE);
        }

        if (nowTag != (int) view.getTag()) {
            // With unsaved edits the tab is not switched yet; the target tab is remembered instead
            if (basicInfoDataEdited || educationDataEdited || conditionDataEdited || experienceDataEdited || languageSkillDataEdited || autobiographyDataEdited) {
                nexTag = (int) view.getTag();
            } else {
                // The new tab is stored before changeTab so that the next click compares against
                // it.
                mDatamanager.setData(DataManagerKey.SAVE_DETAIL_TABTAG, (Integer) view.getTag());
                changeTab((int) view.getTag());
                // Tags 0 to 6 each send their own analytics event. Any other tag switches the tab
                // without an event.
                switch ((int) view.getTag()) {
                    case 0:
                        sendFireBaseandGAEvent(getString(R.string.event_member_data), "", false);
                        break;
                    case 1:
                        sendFireBaseandGAEvent(getString(R.string.event_member_edu), "", false);
                        break;
                    case 2:
                        sendFireBaseandGAEvent(getString(R.string.event_member_condition), "", false);
                        break;
                    case 3:
                        sendFireBaseandGAEvent(getString(R.string.event_member_exp), "", false);
                        break;
                    case 4:
                        sendFireBaseandGAEvent(getString(R.string.event_member_language), "", false);
                        break;
                    case 5:
                        sendFireBaseandGAEvent(getString(R.string.event_member_recommend), "", false);
                        break;
                    case 6:
                        sendFireBaseandGAEvent(getString(R.string.event_member_annex), "", false);
                        break;
                }
            }

            // This block handles the tab being left, not the one clicked. Tabs 0 to 5 map to basic
            // info, education, conditions, experience, language/skill and autobiography; tab 6 has
            // no edit state.
            switch (nowTag) {
                case 0:
                    if (basicInfoDataEdited) {
                        // The listener given to the dialog restores the original snapshot and
                        // redraws the tab.
                        showSaveDialog(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface di, int i) {
                                mBasicInfoData = CopyData.getInstance().copyBasicInfo(mOriginalBaseInfoData);
                                getBasicInfoDataSuccessAndShow();
                                basicInfoDataEdited = false;
                            }
                        });
                        // The flag is cleared as soon as the dialog is shown, before any choice is
                        // made. A second click on another tab therefore switches without asking
                        // again.
                        basicInfoDataEdited = false;
                    }
                    break;
                case 1:
                    if (educationDataEdited) {
                        showSaveDialog(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface di, int i) {
                                mEducationData = CopyData.getInstance().copyEducationData(mOriginalEducationData);
                                getEducationDataSuccessAndShow();
                                educationDataEdited = false;
                            }
                        });
                        educationDataEdited = false;
                    }
                    break;
                case 2:
                    if (conditionDataEdited) {
                        showSaveDialog(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface di, int i) {
                                mConditionsData = CopyData.getInstance().copyConditionsData(mOriginalConditionsData);
                                getConditionsDataSuccessAndShow();
                                conditionDataEdited = false;
                            }
                        });
                        conditionDataEdited = false;
                    }
                    break;
                case 3:
                    if (experienceDataEdited) {
                        showSaveDialog(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface di, int i) {
                                mExperienceData = CopyData.getInstance().copyWorkExperienceData(mOriginalExperienceData);
                                getExperienceDataSuccessAndShow();
                                experienceDataEdited = false;
                            }
                        });
                        experienceDataEdited = false;
                    }
                    break;
                case 4:
                    if (languageSkillDataEdited) {
                        showSaveDialog(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface di, int i) {
                                mLangSkillData = CopyData.getInstance().copyTalentData(mOriginalLangSkillData);
                                getLangSkillDataSuccessAndShow();
                                languageSkillDataEdited = false;
                            }
                        });
                        languageSkillDataEdited = false;
                    }
                    break;
                case 5:
                    if (autobiographyDataEdited) {
                        showSaveDialog(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface di, int i) {
                                mAutobiographyData = CopyData.getInstance().copyAutobiographyData(mOriginalAutobiographyData);
                                getAutobiographyDataSuccessAndShow();
                                autobiographyDataEdited = false;
                            }
                        });
                        autobiographyDataEdited = false;
                    }
                    break;
            }
        }
    }
}
