/*
 * Summary row that shows either one education record or one extracurricular experience, chosen by
 * which argument is supplied. In education mode it shows level, school, the majors when the level
 * code calls for them, status and a formatted date range. In experience mode it shows name,
 * position and total duration in years and months. The owner reads position and the delete icon to
 * act on the row.
 */
package dorvovia.app1111.view.resume.dataitem;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorderel.api.data.JobPost.EducationInfo;
import com.lorderel.api.data.JobPost.ExtraExpInfo;

import dorvovia.app1111.R;
import dorvovia.app1111.Utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class EduSocietyItem extends RelativeLayout {

    private int position;
    private EducationInfo educationInfo;
    private ExtraExpInfo extraExpInfo;

    private TextView tvLevelTitle;           //學校 or 社團,最高學歷 or 社團 的標題
    private TextView tvSchoolName;           //學校名字 or 角色職位
    private TextView tvDepartment;           //科系,以下空出
    private TextView tvGraduation;           //狀態(畢業,在學...)
    private TextView tvDateRange;            //時間
    private ImageView ivDelete;
    /**
     * Stored dates are parsed as yyyy/MM/dd. Output uses the pattern from the workexp_date
     * resource, built in the constructor because it needs a Context.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
    private SimpleDateFormat displayDateFormat;

    public EduSocietyItem(Context context, int position, EducationInfo educationInfo, ExtraExpInfo extraExpInfo) {
        super(context);
        displayDateFormat = new SimpleDateFormat(context.getString(R.string.workexp_date), Locale.getDefault());
        this.position = position;
        this.educationInfo = educationInfo;
        this.extraExpInfo = extraExpInfo;
        initView();
    }

    private void initView() {
        View view = inflate(getContext(), R.layout.item_education_shortdes, this);
        tvLevelTitle = view.findViewById(R.id.education_level_title);
        tvSchoolName = view.findViewById(R.id.education_schoolname);
        tvDepartment = view.findViewById(R.id.education_department);
        tvGraduation = view.findViewById(R.id.education_graduation);
        tvDateRange = view.findViewById(R.id.education_daterange);
        ivDelete = view.findViewById(R.id.education_item_delete);
        initData();
    }

    /**
     * Education mode runs only when educationInfo is set and extraExpInfo is null. Every other
     * case takes the else branch, which dereferences extraExpInfo, so that argument must then be
     * non-null.
     */
    private void initData() {

        if (educationInfo != null && extraExpInfo == null) {

            tvLevelTitle.setText(educationInfo.getEducationN());

            tvSchoolName.setText(educationInfo.getSchool());

            String department = "";

            // && binds tighter than ||, so this reads as (code 2 to 6) or code 9. Any other code
            // leaves department empty, which hides it below.
            if (educationInfo.getEducation() >= 2 && educationInfo.getEducation() <= 6 || educationInfo.getEducation() == 9) {

                // Major number, description and name are parallel comma-separated lists read by
                // the same index. If majorN or majorDes is shorter, that part is left out and the
                // exception is only printed.
                String[] majorNo = educationInfo.getMajor().split(",");
                String[] majorDes = educationInfo.getMajorDes().split(",");
                String[] majorN = educationInfo.getMajorN().split(",");

                for (int i = 0; i < majorNo.length; i++) {

                    // Entries whose number is "0" add nothing. For example, major "12,0", names
                    // "A,B" and descriptions "x,y" give "A / x" followed by a newline, because the
                    // newline is added before the skipped last entry is reached.
                    if (majorNo[i].equals("0"))
                        continue;

                    try {
                        department += majorN[i] + " / ";
                    } catch (ArrayIndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }

                    try {
                        department += majorDes[i];
                    } catch (ArrayIndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }

                    if (i < majorNo.length - 1)
                        department += "\n";

                }

            }

            // An empty department hides the view instead of leaving a blank line.
            if (department.isEmpty())
                tvDepartment.setVisibility(GONE);
            else
                tvDepartment.setText("" + department);

            tvGraduation.setText("(" + educationInfo.getEducationUpN() + ")");
            tvGraduation.setTextColor(getContext().getResources().getColor(R.color.blue_green));

            String date = "";
            // A range is built only when both dates exist. Otherwise the text is blank while the
            // view stays visible.
            if (educationInfo.getEducation_sdate() != null && educationInfo.getEducation_edate() != null) {
                Utils.getUtils(getContext());
                Calendar calendar1 = Utils.getCalendar(educationInfo.getEducation_sdate(), dateFormat);
                Utils.getUtils(getContext());
                String startString = Utils.getCalendarString(calendar1, displayDateFormat);
                Utils.getUtils(getContext());
                Calendar calendar2 = Utils.getCalendar(educationInfo.getEducation_edate(), dateFormat);
                Utils.getUtils(getContext());
                String endString = Utils.getCalendarString(calendar2, displayDateFormat);
                date = startString + " ~ " + endString;
            }
            tvDateRange.setText("" + date);

        } else {

            tvLevelTitle.setText(extraExpInfo.getExpName());

            // This local variable shadows the position field only inside this branch; getPosition
            // still returns the constructor argument. The position row is hidden only when the
            // name turns into an empty string.
            String position = "" + extraExpInfo.getExpPositionName();

            if (!position.isEmpty()) {
                tvSchoolName.setText("" + position);
                tvSchoolName.setVisibility(VISIBLE);
            } else {
                tvSchoolName.setVisibility(GONE);
            }

            tvDepartment.setVisibility(GONE);
            tvGraduation.setText(getContext().getString(R.string.edu_time_total));

            String date = "";
            // A zero total hides both the label and the duration. For example, 8 months shows 8
            // plus the month unit, 12 shows the one-year string, and 27 shows 2, the year unit, 3
            // and the month unit. 24 shows 2 years and 0 months.
            int totalMonth = extraExpInfo.getExpMonths();
            if (totalMonth != 0) {
                tvGraduation.setVisibility(VISIBLE);
                tvDateRange.setVisibility(VISIBLE);

                if (totalMonth < 12) {
                    date += "" + totalMonth + getContext().getString(R.string.edu_time_month);
                } else if (totalMonth == 12) {
                    date += "" + getContext().getString(R.string.edu_time_one_year);
                } else {
                    date += "" + totalMonth / 12 + getContext().getResources().getString(R.string.edu_time_year) + totalMonth % 12 + getContext().getString(R.string.edu_time_month);
                }
            } else {
                tvGraduation.setVisibility(GONE);
                tvDateRange.setVisibility(GONE);
            }


            tvDateRange.setText("" + date);
            tvDateRange.setTextColor(getContext().getResources().getColor(R.color.blue_green));


        }

    }

    /**
     * Returns the index given at construction, which lets the owner match this row to its data
     * entry.
     */
    public int getPosition() {
        return position;
    }

    /**
     * The delete icon has no listener attached here; the owner must supply one.
     */
    public ImageView getIvDelete() {
        return ivDelete;
    }

}
