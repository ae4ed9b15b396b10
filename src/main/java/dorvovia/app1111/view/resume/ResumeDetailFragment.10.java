package dorvovia.app1111.view.resume;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.CustomLib.view.CustomBottomSheet.CustomBottomSheet;
import com.lorderel.CustomLib.view.CustomDialog.CustomDialogCallBack;
import com.lorderel.api.data.JobData.AutobiographyData;
import com.lorderel.api.data.JobData.ReferenceData;
import com.lorderel.api.data.JobData.TalentData;
import com.lorderel.api.data.JobData.WorkExperienceData;
import com.lorderel.api.data.JobPost.BaseMenuType;
import com.lorderel.api.data.JobPost.LanguageInfo;
import com.lorderel.api.data.JobPost.WorkDetailInfo;
import com.lorderel.function.connect.ConnectListener;
import com.onegravity.rteditor.RTEditText;
import dorvovia.app1111.InterViewCallback.SalaryDialogListener;
import dorvovia.app1111.InterViewCallback.SearchCallback;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.view.resume.adapter.OnResumeOptionHandle;
import dorvovia.app1111.view.resume.dataitem.ExperienceItem;
import dorvovia.app1111.view.resume.dataitem.LanguageItem;
import dorvovia.app1111.view.resume.dataitem.ReferrerItem;
import dorvovia.app1111.view.resume.resumeOptions.EditAutobiographyFragment;
import dorvovia.app1111.view.resume.resumeOptions.EditExperienceFragment;
import dorvovia.app1111.view.resume.resumeOptions.EditReferrerFragment;
import java.util.ArrayList;

/**
 * Resume detail page that lists work experience, language skills, the autobiography and referrers.
 * Any edit or delete sets the matching edited flag and calls checkSaveButtonStatus(true).
 */
public class ResumeDetailFragment extends ResumeBaseFragment implements View.OnClickListener, CustomDialogCallBack, ConnectListener,SalaryDialogListener,SearchCallback,OnResumeOptionHandle{
    private View view;
    private TextView inputWorkyear;
    private RTEditText inputAutobiography;
    private LinearLayout listExperience,listLanguage;
    private View newAutobiography,hasautobiography,newReferrer;
    private RelativeLayout newExperience;
    private WorkExperienceData mExperienceData;
    private AutobiographyData mAutobiographyData;
    private int pos;
    private DataManager mDatamanager;
    private BaseMenuType mCurrentExperienceYearType;

    private LinearLayout listReferrer;
    private TalentData mLangSkillData;
    private boolean experienceDataEdited;
    private boolean autobiographyDataEdited;
    private boolean languageSkillDataEdited ;
    private int sumRequired;
    private ArrayList<BaseMenuType> mLangTypes;
    private ArrayList<BaseMenuType> mLanglevelTypes;

    /**
     * Clears and rebuilds every language row. Each row edits its LanguageInfo in place through a
     * bottom sheet and marks the language data as edited.
     */
    private  void addLang(final ArrayList<LanguageInfo> languageInfos) {

        listLanguage.removeAllViews();
        for (int i = 0; i < languageInfos.size(); i++) {
            final LanguageInfo languageInfo = languageInfos.get(i);
           // The split arrays are captured when the row is built, so a click always preselects the
           // levels shown on screen. Each confirm therefore rebuilds the whole list, which
           // re-splits the changed strings. Both strings must hold at least four comma-separated
           // entries, in the order listen, speak, read, write.
           final String[] langLevellist = languageInfo.getLangLevel().split(",");
             final String[] langLevelNList =languageInfo.getLangLevelN().split(",");
            LanguageItem item = new LanguageItem(getBaseActivity(), i, languageInfo);
            // 選擇語言
            item.getItemChooseLang().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<BaseMenuType> data = new ArrayList<>();
                    // The current language is passed in as the sheet's existing selection.
                    data.add(new BaseMenuType(languageInfo.getLang(),languageInfo.getLangN()));
                    setCustomBottomSheet(mLangTypes,data,true,1);
                    final CustomBottomSheet sheet = getCustomBottomSheet();
                    sheet.setBottomSheetTitle(getString(R.string.choose_language));
                    sheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only the first selected item is used. With nothing selected the data
                            // stays unchanged, but the sheet still closes.
                            if(bottomSheetCheckBoxAdapter.getDes() != null && bottomSheetCheckBoxAdapter.getDes().size() > 0 ){
                                BaseMenuType typeData = bottomSheetCheckBoxAdapter.getDes().get(0);
                                languageInfo.setLang(typeData.getNo());
                                languageInfo.setLangN(typeData.getDes());
                                languageSkillDataEdited = true;
                                checkSaveButtonStatus(true);
                                // Rebuilds from mLangSkillData rather than the argument, so
                                // addLang must always be called with that same list or the rows
                                // would stop matching the data being edited.
                                addLang(mLangSkillData.gettDetail1Lang());
                            }
                            sheet.dismiss();
                        }
                    });
                    sheet.show();
                }
            });

            // 聽
            item.getItemListen().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<BaseMenuType> data = new ArrayList<>();
                    // The level number comes from the stored string and must parse as an integer,
                    // or Integer.valueOf throws when this row is tapped.
                    data.add(new BaseMenuType(Integer.valueOf(langLevellist[0]),langLevelNList[0]));
                    setCustomBottomSheet(mLanglevelTypes,data,true,1);
                    final CustomBottomSheet sheet = getCustomBottomSheet();
                    sheet.setBottomSheetTitle(getString(R.string.choose_level));
                    sheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(bottomSheetCheckBoxAdapter.getDes() != null && bottomSheetCheckBoxAdapter.getDes().size() > 0 ){
                                BaseMenuType typeData = bottomSheetCheckBoxAdapter.getDes().get(0);
                                languageInfo.setLangLevel(0,typeData.getNo());
                                languageInfo.setLangLevelN(0,typeData.getDes());
                                languageSkillDataEdited= true;
                                checkSaveButtonStatus(true);
                                addLang(mLangSkillData.gettDetail1Lang());
                            }
                            sheet.dismiss();
                        }
                    });
                    sheet.show();
                }
            });
            // 說
            item.getItemSpeak().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<BaseMenuType> data = new ArrayList<>();
                    data.add(new BaseMenuType(Integer.valueOf(langLevellist[1]),langLevelNList[1]));
                    setCustomBottomSheet(mLanglevelTypes,data,true,1);
                    final CustomBottomSheet sheet = getCustomBottomSheet();
                    sheet.setBottomSheetTitle(getString(R.string.choose_level));
                    sheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(bottomSheetCheckBoxAdapter.getDes() != null && bottomSheetCheckBoxAdapter.getDes().size() > 0 ){
                                BaseMenuType typeData = bottomSheetCheckBoxAdapter.getDes().get(0);
                                languageInfo.setLangLevel(1,typeData.getNo());
                                languageInfo.setLangLevelN(1,typeData.getDes());
                                languageSkillDataEdited = true;
                                checkSaveButtonStatus(true);
                                addLang(mLangSkillData.gettDetail1Lang());
                            }
                            sheet.dismiss();
                        }
                    });
                    sheet.show();
                }
            });
            // 讀
            item.getItemRead().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<BaseMenuType> data = new ArrayList<>();
                    data.add(new BaseMenuType(Integer.valueOf(langLevellist[2]),langLevelNList[2]));
                    setCustomBottomSheet(mLanglevelTypes,data,true,1);
                    final CustomBottomSheet sheet = getCustomBottomSheet();
                    sheet.setBottomSheetTitle(getString(R.string.choose_level));
                    sheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(bottomSheetCheckBoxAdapter.getDes() != null && bottomSheetCheckBoxAdapter.getDes().size() > 0 ){
                                BaseMenuType typeData = bottomSheetCheckBoxAdapter.getDes().get(0);
                                languageInfo.setLangLevel(2,typeData.getNo());
                                languageInfo.setLangLevelN(2,typeData.getDes());
                                languageSkillDataEdited = true;
                                checkSaveButtonStatus(true);
                                addLang(mLangSkillData.gettDetail1Lang());
                            }
                            sheet.dismiss();
                        }
                    });
                    sheet.show();
                }
            });
            // 寫
            item.getItemWrite().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<BaseMenuType> data = new ArrayList<>();
                    data.add(new BaseMenuType(Integer.valueOf(langLevellist[3]),langLevelNList[3]));
                    setCustomBottomSheet(mLanglevelTypes,data,true,1);
                    final CustomBottomSheet sheet = getCustomBottomSheet();
                    sheet.setBottomSheetTitle(getString(R.string.choose_level));
                    sheet.getCheckButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(bottomSheetCheckBoxAdapter.getDes() != null && bottomSheetCheckBoxAdapter.getDes().size() > 0 ){
                                BaseMenuType typeData = bottomSheetCheckBoxAdapter.getDes().get(0);
                                languageInfo.setLangLevel(3,typeData.getNo());
                                languageInfo.setLangLevelN(3,typeData.getDes());
                                languageSkillDataEdited = true;
                                checkSaveButtonStatus(true);
                                addLang(mLangSkillData.gettDetail1Lang());
                            }
                            sheet.dismiss();
                        }
                    });
                    sheet.show();
                }
            });
            // 重設
            item.getItemClear().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    languageInfo.setLang(0);
                    languageInfo.setLangN(getString(R.string.please_choose));
                    // Reset sets all four skills to the first level option, e.g. number 5 becomes
                    // "5,5,5,5" with its label repeated four times. mLanglevelTypes must not be
                    // empty here.
                    languageInfo.setLangLevel(mLanglevelTypes.get(0).getNo() + "," + mLanglevelTypes.get(0).getNo() + "," + mLanglevelTypes.get(0).getNo() + "," + mLanglevelTypes.get(0).getNo());
                    languageInfo.setLangLevelN(mLanglevelTypes.get(0).getDes() + "," + mLanglevelTypes.get(0).getDes() + "," + mLanglevelTypes.get(0).getDes() + "," + mLanglevelTypes.get(0).getDes());
                    languageSkillDataEdited = true;
                    checkSaveButtonStatus(true);
                    addOtherLang(mLangSkillData.gettDetail1Dialect());
                }
            });
            // 刪除
            item.getItemDelete().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the first element equal to this entry, then rebuilds so the row
                    // indexes shift down.
                    mLangSkillData.gettDetail1Lang().remove(languageInfo);
                    languageSkillDataEdited = true;
                    checkSaveButtonStatus(true);
                    addLang(mLangSkillData.gettDetail1Lang());
                }
            });
            listLanguage.addView(item);
        }
    }

    /**
     * Returns the choose label when the value is empty or "0", the values that mean nothing is
     * set. A null argument throws.
     */
    private String getSkillText(String data){
        if(data.isEmpty() || data.equals("0")){
            return getBaseActivity().getString(R.string.choose);
        }else{
            return data;
        }
    }

    /**
     * Redraws the experience section from mExperienceData. The add-row layout depends on the entry
     * count, and the total-years label is set last.
     */
    private void getExperienceDataSuccessAndShow(){
        final LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) newExperience.getLayoutParams();
        // 100dp in pixels for the empty-state placeholder, truncated to int, e.g. 200 px at
        // density 2.0 or 262 px at 2.625.
        int heightMaxValue =(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getBaseActivity().getResources().getDisplayMetrics());
        // Falls back to an empty list, so missing data renders the empty state instead of failing.
        ArrayList<WorkDetailInfo> experienceList = new ArrayList<>();
        if(mExperienceData != null && mExperienceData.getDetailCorpList() != null){
            experienceList = mExperienceData.getDetailCorpList();
        }
        view.findViewById(R.id.layout_workexperence).setVisibility(View.VISIBLE);
        // At exactly 11 entries the add row is hidden with INVISIBLE, so it still keeps its space
        // in the layout.
        if(experienceList.size() == 11){
            newExperience.setVisibility(View.INVISIBLE);
        }else if(experienceList.size() == 0) {
            // With no entries the add row becomes a 100dp framed placeholder and the list section
            // is hidden; with some entries it shrinks back to wrap content on white.
            lp.height = heightMaxValue;
            newExperience.setLayoutParams(lp);
            newExperience.setBackground(getResources().getDrawable(R.drawable.view_outerframe));
            newExperience.setVisibility(View.VISIBLE);
            view.findViewById(R.id.layout_workexperence).setVisibility(View.GONE);
            if(mExperienceData != null) {
                // With no experience entries the total years are cleared, so the check below falls
                // through and shows the please-choose label instead of a stale value.
                mExperienceData.setExperience(0);
                mExperienceData.setExperienceN("");
            }
        }else{
            LinearLayout.LayoutParams lpn = new LinearLayout.LayoutParams (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            newExperience.setLayoutParams(lpn);
            newExperience.setVisibility(View.VISIBLE);
            newExperience.setBackgroundColor(getResources().getColor(R.color.white));
        }
        listExperience.removeAllViews();
        for (int i = 0; i < experienceList.size(); i++) {
            final WorkDetailInfo workDetailInfo = experienceList.get(i);
            View itemExperience = new ExperienceItem(getBaseActivity(), i, workDetailInfo);
            // Copied into a final local so the listener can record which entry is being edited in
            // pos.
            final int finalI = i;
            itemExperience.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The entry is both shared through DataManager and handed to the edit page
                    // directly.
                    mDatamanager.setData(DataManagerKey.RESUME_EXPERIENCE_DEATIL, workDetailInfo);
                    pos = finalI;
                    gotoNextPage(new EditExperienceFragment(workDetailInfo));
                }
            });
            ((ExperienceItem) itemExperience).getItemDelete().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    experienceDataEdited = true;
                    checkSaveButtonStatus(true);
                    // ArrayList.remove(Object) drops the first element equal to this entry.
                    // Rebuilding afterwards renumbers the remaining rows and resets the layout for
                    // the new count.
                    mExperienceData.getDetailCorpList().remove(workDetailInfo);
                    getExperienceDataSuccessAndShow();
                }
            });
            listExperience.addView(itemExperience);
        }

        // getExperienceN must not return null here, since isEmpty is called on it directly.
        if(mExperienceData != null && ! mExperienceData.getExperienceN().isEmpty()) {
                inputWorkyear.setText(mExperienceData.getExperienceN());
                // Only updated when a label exists; with an empty label the previous selection is
                // kept while the text shows please-choose.
                mCurrentExperienceYearType = new BaseMenuType(mExperienceData.getExperience(),mExperienceData.getExperienceN());
        }else{
            inputWorkyear.setText(getBaseActivity().getString(R.string.please_choose));
        }
    }

    /**
     * Redraws the autobiography and referrer sections from mAutobiographyData. A null object shows
     * the empty autobiography state and no referrers.
     */
    private void getAutobiographyDataSuccessAndShow(){
        final LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) newReferrer.getLayoutParams();
        final int heightMaxValue =(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getBaseActivity().getResources().getDisplayMetrics());
        String autobiography = "";
        ArrayList<ReferenceData> referrerList = new ArrayList<>();
        if(mAutobiographyData != null) {
            autobiography = mAutobiographyData.getAutobiography();
            if(mAutobiographyData.getDetail1Propose() != null) {
                referrerList = mAutobiographyData.getDetail1Propose();
            }
        }
        try {
            if (autobiography != null && !autobiography.isEmpty()) {
                hasautobiography.setVisibility(View.VISIBLE);
                newAutobiography.setVisibility(View.GONE);
                // Shows the stored rich text. Clearing the movement method leaves the field
                // display-only, so taps reach the surrounding view that opens the editor.
                inputAutobiography.setRichTextEditing(true,autobiography);
                inputAutobiography.setMovementMethod(null);
            }else{
                newAutobiography.setVisibility(View.VISIBLE);
                hasautobiography.setVisibility(View.GONE);
            }

            newAutobiography.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDatamanager.setData(DataManagerKey.RESUME_SUMREQUIRED,sumRequired);
                    // Cleared so the editor opens empty rather than with text left from an earlier
                    // edit.
                    mDatamanager.removeData(DataManagerKey.RESUME_AUTOBIOGRAPHY);
                    gotoNextPage(new EditAutobiographyFragment());
                }
            });
            hasautobiography.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDatamanager.setData(DataManagerKey.RESUME_SUMREQUIRED,sumRequired);
                    // Only reachable while hasautobiography is visible, which requires non-empty
                    // text and therefore non-null mAutobiographyData.
                    mDatamanager.setData(DataManagerKey.RESUME_AUTOBIOGRAPHY, mAutobiographyData.getAutobiography());
                    gotoNextPage(new EditAutobiographyFragment());
                }
            });
            // At most two referrers can be added; at two the add row is hidden but keeps its
            // space.
            if (referrerList.size() == 2) {
                newReferrer.setVisibility(View.INVISIBLE);
            } else if (referrerList.size() == 0) {
                lp.height = heightMaxValue;
                newReferrer.setLayoutParams(lp);
                newReferrer.setBackground(getResources().getDrawable(R.drawable.view_outerframe));
                newReferrer.setVisibility(View.VISIBLE);
            } else {
                LinearLayout.LayoutParams lpn = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                newReferrer.setLayoutParams(lpn);
                newReferrer.setVisibility(View.VISIBLE);
                newReferrer.setBackgroundColor(getResources().getColor(R.color.white));
            }

            listReferrer.removeAllViews();
            for (int i = 0; i < referrerList.size(); i++) {
                final ReferenceData referenceData = referrerList.get(i);
                View itemReferrer = new ReferrerItem(getBaseActivity(), i, referenceData);
                itemReferrer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDatamanager.setData(DataManagerKey.RESUME_REFERRER, referenceData);
                        gotoNextPage(new EditReferrerFragment());
                    }
                });
                ((ReferrerItem) itemReferrer).getItemDelete().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        autobiographyDataEdited = true;
                        checkSaveButtonStatus(true);
                        // Marks the data edited, removes the first equal referrer and rebuilds the
                        // section for the new count.
                        mAutobiographyData.getDetail1Propose().remove(referenceData);
                        getAutobiographyDataSuccessAndShow();
                    }
                });
                listReferrer.addView(itemReferrer);
            }
        }catch (Exception e){
          e.getStackTrace();
        }
    }

}
