/*
 * Lets the user edit one society-experience entry for a resume: its name, position and length in
 * months. The entry lives in DataManager under RESUME_SOCIETY, and onCreateView copies its three
 * fields into a snapshot before initView builds the title bar, the fields and the month picker.
 * Edits change the shared entry in place. The confirm button stores it back and leaves only when
 * changeViewStatus returns false for the empty-name check. The back arrow and the system back key
 * instead call noSaveData, which copies the snapshot over the entry, so abandoned edits are
 * undone.
 */
package dorvovia.app1111.view.resume.resumeOptions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.api.data.JobPost.ExtraExpInfo;

import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.view.resume.ResumeBaseFragment;
import dorvovia.app1111.view.resume.ResumeTitleBar;
import dorvovia.app1111.view.resume.ResumeTitleBarPos;
import dorvovia.app1111.view.resume.dataitem.ResumeYearMonthItem;

public class EditSocietyFragment extends ResumeBaseFragment {

    private ResumeTitleBar titleBar;
    private View view;
    private View layoutSocietyname;
    private View line1;
    private TextView titleSocietyName;
    private EditText inputSocietyName;
    private TextView requiredSocietyName;
    private EditText inputSocietyPosition;
    private RelativeLayout itemSocietyTime;
    private TextView inputSocietyTime;

    /**
     * The shared entry from DataManager; the month picker and the clear button write to it
     * directly, before confirm.
     */
    private ExtraExpInfo mExtraExpInfo;
    /**
     * Holds the values the entry had when the screen opened, so noSaveData can put them back.
     */
    private ExtraExpInfo mExtraExpInfoTemp;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // A view kept from an earlier call is reused rather than inflated again; initView still
        // rebinds every listener on it.
        if (view == null) {
            view = inflater.inflate(R.layout.view_resume_edit_society, container, false);
        }

        // The snapshot is taken only when DataManager holds an entry, so noSaveData relies on that
        // entry being present.
        if (DataManager.getInstance(getContext()).getData(DataManagerKey.RESUME_SOCIETY) != null){
            mExtraExpInfo = (ExtraExpInfo) DataManager.getInstance(getContext()).getData(DataManagerKey.RESUME_SOCIETY);

            mExtraExpInfoTemp = new ExtraExpInfo();
            mExtraExpInfoTemp.setExpName(mExtraExpInfo.getExpName());
            mExtraExpInfoTemp.setExpPositionName(mExtraExpInfo.getExpPositionName());
            mExtraExpInfoTemp.setExpMonths(mExtraExpInfo.getExpMonths());
        }

        initView();
        return view;
    }

    @Override
    public boolean onFragmentBackPressed(){
        noSaveData();
        return super.onFragmentBackPressed();
    }

    private void initView() {

        //標題
        titleBar = view.findViewById(R.id.titlebar_society);

        titleBar.setIcon(ResumeTitleBarPos.Item.POS_RIGHT_1.ordinal(), null, getBaseActivity().getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // changeViewStatus gets whether the name field is empty plus the name row's views.
                // Saving happens only on a false result. Months are not copied here because the
                // picker already wrote them to the entry.
                if(!changeViewStatus(inputSocietyName.getText().toString().isEmpty(), layoutSocietyname, titleSocietyName, inputSocietyName, line1, requiredSocietyName)){
                    mExtraExpInfo.setExpName(inputSocietyName.getText().toString());
                    mExtraExpInfo.setExpPositionName(inputSocietyPosition.getText().toString());
                    DataManager.getInstance(getContext()).setData(DataManagerKey.RESUME_SOCIETY,  mExtraExpInfo);
                    gotoBack();
                }
            }
        });
        titleBar.setIconTextColor(ResumeTitleBarPos.Item.POS_RIGHT_1.ordinal(), getResources().getColor(R.color.blue_green));

        //清除
        titleBar.setIcon(ResumeTitleBarPos.Item.POS_RIGHT_2.ordinal(), null, getBaseActivity().getString(R.string.clean), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This also clears the months in mExtraExpInfo. noSaveData restores the old value
                // if the user backs out.
                inputSocietyName.setText("");
                inputSocietyPosition.setText("");
                mExtraExpInfo.setExpMonths(0);
                inputSocietyTime.setText(calculateTime(0));
            }
        });
        titleBar.setIconTextColor(ResumeTitleBarPos.Item.POS_RIGHT_2.ordinal(), getResources().getColor(R.color.line_gray));

        //返回
        titleBar.setIcon(ResumeTitleBarPos.Item.POS_LEFT_BACK.ordinal(), R.drawable.ic_back_darkgray, "", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                noSaveData();
                gotoBack();
            }
        });

        layoutSocietyname = view.findViewById(R.id.layout_societyname);
        line1 = view.findViewById(R.id.societyedit_line1);

        titleSocietyName = view.findViewById(R.id.title_societyname);
        inputSocietyName = view.findViewById(R.id.input_societyname);
        requiredSocietyName = view.findViewById(R.id.society_required1);

        inputSocietyPosition = view.findViewById(R.id.input_societyposition);

        itemSocietyTime = view.findViewById(R.id.layout_societytime);
        inputSocietyTime = view.findViewById(R.id.input_societytime);

        itemSocietyTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens at the entry's current month count.
                ResumeYearMonthItem resumeYearMonthItem = new ResumeYearMonthItem(getContext(), mExtraExpInfo.getExpMonths());
                setBottomSheet(resumeYearMonthItem, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int year = resumeYearMonthItem.getSelectedYear();
                        int month = resumeYearMonthItem.getSelectedMonth();

                        // For example, 2 years and 3 months gives 2*12+3 = 27.
                        int TotalMonth = year*12 + month;
                        mExtraExpInfo.setExpMonths(TotalMonth);
                        inputSocietyTime.setText(calculateTime(mExtraExpInfo.getExpMonths()));
                        customBottomSheet.dismiss();
                    }
                }, getBaseActivity().getString(R.string.society_time));
            }
        });

        initData();
    }

    private void initData(){
        if (mExtraExpInfo != null){
            inputSocietyName.setText(mExtraExpInfo.getExpName());
            inputSocietyPosition.setText(mExtraExpInfo.getExpPositionName());
            inputSocietyTime.setText(calculateTime(mExtraExpInfo.getExpMonths()));
        }
    }

    /**
     * Turns a month count into display text. Zero or less gives "". For 5 it gives 5 plus the
     * month string, and 12 gives the one-year string alone. For 27 it gives 2, the year string, 3
     * and the month string, since 27/12 = 2 and 27%12 = 3.
     */
    private String calculateTime(int month){
        return month > 0 ? (  month < 12 ? (month + getContext().getString(R.string.edu_time_month))
                : ( month == 12 ? "" + getContext().getString(R.string.edu_time_one_year)
                : (month / 12) + getContext().getResources().getString(R.string.edu_time_year)
                + (month % 12) + getContext().getString(R.string.edu_time_month)) ) : "";
    }

    /**
     * Copies every snapshot field back, including months that the picker or the clear button
     * changed.
     */
    private void noSaveData(){
        mExtraExpInfo.setExpName(mExtraExpInfoTemp.getExpName());
        mExtraExpInfo.setExpPositionName(mExtraExpInfoTemp.getExpPositionName());
        mExtraExpInfo.setExpMonths(mExtraExpInfoTemp.getExpMonths());
    }
}
