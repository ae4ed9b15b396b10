/*
 * Lets the user pick a job category and a length of time for one resume duty entry, editing a
 * ResumeDutyData held in a static field that every instance shares. onCreateView loads that entry
 * from DataManager under RESUME_CATEGORY and keeps a separate copy of its four fields as the
 * original, and it also reads a count under RESUME_DATABISEDITED. The category picker's
 * SearchCallback, the year/month bottom sheet and the clear button change the entry and then call
 * initData to redraw. Confirm validates, writes both DataManager keys and calls the listener;
 * leaving by the back arrow or system back runs checkData instead, which can put the original
 * values back.
 */
package dorvovia.app1111.view.resume.resumeOptions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.CustomLib.view.CustomDialog.CustomDialogCallBack;
import com.lorderel.api.data.JobPost.BaseOptionType;

import dorvovia.app1111.InterViewCallback.EditJobCatogoryListener;
import dorvovia.app1111.InterViewCallback.SearchCallback;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.view.resume.ResumeBaseFragment;
import dorvovia.app1111.view.resume.ResumeTitleBar;
import dorvovia.app1111.view.resume.ResumeTitleBarPos;
import dorvovia.app1111.view.resume.data.ResumeDutyData;
import dorvovia.app1111.view.resume.dataitem.ResumeYearMonthItem;

import java.util.ArrayList;

public class EditJobCatogoryFragment extends ResumeBaseFragment {

    /**
     * Called by the confirm button with the edited entry. It is set through getInstance, or in
     * onCreate after the page is recreated.
     */
    private EditJobCatogoryListener editJobCatogoryListener;

    private View view;
    private View layoutJobCategory;
    private View layoutCategoryTime;
    private TextView inputJobCategory;
    private TextView inputCategoryTime;
    private TextView required1;
    private ResumeTitleBar titleBar;
    /**
     * Static, so it outlives this instance and is shared with any other instance; the search
     * callback and initData read it directly.
     */
    private static ResumeDutyData resumeDutyData;
    /**
     * A field-by-field copy made in onCreateView, so later edits to resumeDutyData leave it
     * unchanged; only checkData reads it.
     */
    private ResumeDutyData resumeOriginalDutyData; //原始資料
    private static EditJobCatogoryFragment editJobCatogoryFragment;
    /**
     * Read from DataManager in onCreateView and written back unchanged on confirm; nothing on this
     * page changes it.
     */
    private static int listCount; //被修改
    /**
     * Only the first option of the returned list is used, and a null or empty list leaves the
     * entry as it was. With no entry yet, one is created with job type 1, since the constructor
     * takes the job type, as the copy in onCreateView shows.
     */
    private SearchCallback searchCallback = new SearchCallback() {
        @Override
        public void searchPosition(int position, ArrayList<BaseOptionType> list) {
            if(list == null || list.size() == 0)
                return;
            if (resumeDutyData == null)
                resumeDutyData = new ResumeDutyData(1);
            resumeDutyData.setDutyID(list.get(0).getNo());
            resumeDutyData.setDutyName(list.get(0).getName());
            initData();
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A page recreated by the system takes the listener of the experience page below it.
        if (editJobCatogoryListener == null)
            editJobCatogoryListener = EditExperienceFragment.jobCatogoryListener(getParentFragmentManager());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The view is inflated once per instance and then reused, so returning to this page keeps
        // its widgets; initView still runs each time.
        if (view == null) {
            view = inflater.inflate(R.layout.view_resume_edit_jobcategory, container, false);
        }
        // Each call reloads the entry and remakes the original copy, so the snapshot reflects what
        // DataManager holds when the view is created.
        if (DataManager.getInstance(getContext()).getData(DataManagerKey.RESUME_CATEGORY) != null) {
            resumeDutyData = (ResumeDutyData) (DataManager.getInstance(getContext()).getData(DataManagerKey.RESUME_CATEGORY));
            resumeOriginalDutyData = new ResumeDutyData(resumeDutyData.getJobType());
            resumeOriginalDutyData.setTime(resumeDutyData.getTime());
            resumeOriginalDutyData.setDutyID(resumeDutyData.getDutyID());
            resumeOriginalDutyData.setDutyName(resumeDutyData.getDutyName());
        }

        if (DataManager.getInstance(getContext()).getData(DataManagerKey.RESUME_DATABISEDITED) != null) {
            listCount = (int) (DataManager.getInstance(getContext()).getData(DataManagerKey.RESUME_DATABISEDITED));
        }

        initView();
        return view;
    }

    /**
     * Keeps the newest instance in a static field. The listener must be set here, because the
     * confirm button calls it without a null check; a recreated page finds it in onCreate.
     */
    public static EditJobCatogoryFragment getInstance(EditJobCatogoryListener editJobCatogoryListener) {
        editJobCatogoryFragment = new EditJobCatogoryFragment();
        editJobCatogoryFragment.setEditJobCatogoryListener(editJobCatogoryListener);
        return editJobCatogoryFragment;
    }

    @Override
    public boolean onFragmentBackPressed() {
        // Restores the original before the base class handles the back press, the same as the
        // back-arrow path.
        checkData();
        return super.onFragmentBackPressed();
    }

    private void initView() {
        titleBar = (ResumeTitleBar) view.findViewById(R.id.titlebar_jobcategory);
        titleBar.setIcon(ResumeTitleBarPos.Item.POS_LEFT_BACK.ordinal(), R.drawable.icon_nav_arrow_left_normal, "", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //離開時檢查並保存資料
                checkData();
                gotoBack();
            }
        });

        titleBar.setIcon(ResumeTitleBarPos.Item.POS_RIGHT_1.ordinal() , null , getBaseActivity().getString(R.string.confirm) , new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A duty ID of 0, or a null or empty name, shows a dialog whose callbacks do
                // nothing and returns before gotoBack, so the user stays on the page.
                if(resumeDutyData.getDutyID() == 0  || resumeDutyData.getDutyName() == null || resumeDutyData.getDutyName().isEmpty()){
                    showCustomDialog(getBaseActivity().getString(R.string.you_have_needwrite), getBaseActivity().getString(R.string.check_needwrite), new CustomDialogCallBack() {
                        @Override
                        public void dataCallBack() {
                        }

                        @Override
                        public void dataCallBack(String str) {
                        }
                    });
                    return;
                }

                //離開時檢查並保存資料
                // Both keys are written before the listener is called, so the listener sees the
                // saved values in DataManager.
                DataManager.getInstance(getContext()).setData(DataManagerKey.RESUME_CATEGORY, resumeDutyData);
                DataManager.getInstance(getContext()).setData(DataManagerKey.RESUME_DATABISEDITED, listCount);
                editJobCatogoryListener.EditJobCatogoryListener(resumeDutyData);
                gotoBack();
            }
        });

        titleBar.setIconTextColor(ResumeTitleBarPos.Item.POS_RIGHT_1.ordinal(), getBaseActivity().getResources().getColor(R.color.blue_green));

        titleBar.setIcon(ResumeTitleBarPos.Item.POS_RIGHT_2.ordinal() , null , getBaseActivity().getString(R.string.clear) , new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clear resets the entry in place to job type 1, duty ID 0, an empty name and time
                // 0; it writes nothing to DataManager.
                resumeDutyData.setJobType(1);
                resumeDutyData.setDutyID(0);
                resumeDutyData.setDutyName("");
                resumeDutyData.setTime(0);
                initData();
            }
        });

        layoutJobCategory = view.findViewById(R.id.layout_jobcategory);
        layoutJobCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker key is built from the entry's job type, so job type 1 gives
                // "WorkType_1", with 1 as the fallback when no entry exists. The current duty is
                // passed as the preselected option only when it has a name.
                int static_jobType;
                ArrayList<BaseOptionType> optionTypes = new ArrayList<>();
                if (resumeDutyData!= null) {
                    if (!resumeDutyData.getDutyName().isEmpty())
                        optionTypes.add(new BaseOptionType(resumeDutyData.getDutyID(), resumeDutyData.getDutyName()));
                    static_jobType = resumeDutyData.getJobType();
                } else {
                    static_jobType = 1;
                }

                searchTypeAndTrade("WorkType_" + static_jobType, optionTypes, searchCallback, 1, 1, false);
            }
        });

        inputJobCategory = (TextView) view.findViewById(R.id.input_jobcategory);
        required1 = (TextView) view.findViewById(R.id.jobcategory_required1);

        layoutCategoryTime = view.findViewById(R.id.layout_categorytime);
        layoutCategoryTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bottom sheet opens at the entry's stored month count.
                ResumeYearMonthItem resumeYearMonthItem = new ResumeYearMonthItem(getContext(),resumeDutyData.getTime());
                setBottomSheet(resumeYearMonthItem, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int year = resumeYearMonthItem.getSelectedYear();
                        int month = resumeYearMonthItem.getSelectedMonth();
                        // Stores the choice as one month count: 3 years and 5 months gives 3*12+5
                        // = 41.
                        resumeDutyData.setTime(year*12+month);
                        initData();
                        customBottomSheet.dismiss();
                    }
                },getString(R.string.society_time));

            }
        });

        inputCategoryTime = (TextView) view.findViewById(R.id.input_categorytime);

        initData();
    }

    /**
     * Redraws both rows from the static entry and does nothing while no entry exists; an empty
     * duty name shows the please-choose text.
     */
    private void initData() {
        if (resumeDutyData != null) {
            if (!resumeDutyData.getDutyName().isEmpty()) {
                inputJobCategory.setText(resumeDutyData.getDutyName());
            } else {
                inputJobCategory.setText(getString(R.string.please_choose));
            }

            int yearMonth = resumeDutyData.getTime();
            // Splits the month count back apart: 41 gives 41/12 = 3年 and 41%12 = 5月, and 0 shows
            // 0年0月.
            String year = (yearMonth / 12) + "年";
            String month = yearMonth % 12 + "月";
            inputCategoryTime.setText(year + month);
        }
    }

    /**
     * Restores only when every original field is set: time above 0, duty ID above 0, a non-empty
     * name and a job type other than 1. If any check fails, for example when the original has job
     * type 1, edits made on this page stay in resumeDutyData after leaving.
     */
    private void checkData() {
        //原始資料完整時還原
        if (resumeOriginalDutyData != null
                && resumeOriginalDutyData.getTime() > 0
                && resumeOriginalDutyData.getJobType() != 1
                && !resumeOriginalDutyData.getDutyName().isEmpty()
                && resumeOriginalDutyData.getDutyID() > 0) {
            resumeDutyData.setTime(resumeOriginalDutyData.getTime());
            resumeDutyData.setJobType(resumeOriginalDutyData.getJobType());
            resumeDutyData.setDutyID(resumeOriginalDutyData.getDutyID());
            resumeDutyData.setDutyName(resumeOriginalDutyData.getDutyName());
        }

    }

    /**
     * Used by getInstance; onCreate fills the listener itself only when this was not called.
     */
    public void setEditJobCatogoryListener(EditJobCatogoryListener editJobCatogoryListener) {
        this.editJobCatogoryListener = editJobCatogoryListener;
    }
}
