/*
 * Renders one saved work-experience entry as a read-only card. The constructor stores the
 * WorkDetailInfo and then calls initView, so info is set before anything reads it. initView
 * inflates the layout, looks up every text view and then calls initData to fill them. initData
 * builds the date range with removeDay and builds the salary line as an HTML string, using
 * checkTypeString for the pay-type label and setSalaryYear for yearly pay. The delete view is only
 * handed out through getItemDelete, and this class sets no handler on it.
 */
package dorvovia.app1111.view.resume.dataitem;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorderel.api.data.JobPost.WorkDetailInfo;

import dorvovia.app1111.R;
import dorvovia.app1111.Utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ExperienceItem extends RelativeLayout {

    private TextView itemTitle;
    private TextView itemDateRange;//任職日期
    private TextView itemWorkkind;//工作型態
    private TextView itemJobName;//職稱
    private TextView itemJobDuty;//職務
    private TextView itemJobTrade;//職務類別
    private TextView itemAddress;//工作地點
    private TextView itemSalary;//薪資待遇
    private TextView itemCompanySize;//員工人數
    private TextView itemManagement;//管理責任
    private TextView itemJobDes;//工作內容
    private View itemDelete;

    private WorkDetailInfo info;

    public ExperienceItem(Context context,int position,WorkDetailInfo info) {
        super(context);
        this.info = info;
        initView();
    }

    private void initView() {
        // Passing this as the root attaches the inflated views under this item, so the
        // findViewById calls below search that tree.
        View view = inflate(getContext(),R.layout.item_workexperience,this);
        itemTitle = view.findViewById(R.id.title_companyname);
        itemDateRange = view.findViewById(R.id.input_daterange);
        itemWorkkind = view.findViewById(R.id.input_workkind);
        itemJobName = view.findViewById(R.id.input_jobname);
        itemJobDuty = view.findViewById(R.id.input_jobduty);
        itemJobTrade = view.findViewById(R.id.input_jobtrade);
        itemAddress = view.findViewById(R.id.input_jobaddress);
        itemSalary = view.findViewById(R.id.input_salary);
        itemCompanySize = view.findViewById(R.id.input_companysize);
        itemManagement = view.findViewById(R.id.input_management);
        itemJobDes = view.findViewById(R.id.input_jobdescription);
        itemDelete = view.findViewById(R.id.delete_experience);
        initData();
    }

    private void initData(){
        // The title shows the organisation followed by getCorp_hiddenN() in parentheses, for
        // example "Name(note)".
        itemTitle.setText(info.getCorp_organ()+"("+info.getCorp_hiddenN()+")");
        // The start date is cut to year and month. When getCorp_onjob() is 1, the end part shows
        // the getCorp_onjobN() text instead of a trimmed end date.
        StringBuilder dateRange = new StringBuilder(removeDay(info.getCorp_sdate())+ " ~ ");
        if (info.getCorp_onjob() == 1){
            dateRange.append(info.getCorp_onjobN());
        }else
            dateRange.append(removeDay(info.getCorp_edate()));
        itemDateRange.setText(dateRange.toString());
        itemWorkkind.setText(info.getCorp_roleN());
        itemJobName.setText(info.getCorp_position());
        itemJobDuty.setText(info.getCorp_dutyN());
        itemJobTrade.setText(info.getCorp_tradeN());
        itemAddress.setText(info.getCorp_cityN());

        // The salary is assembled as HTML so figures can be colored and the bonus can go on its
        // own line. It stays empty when getCorp_salary() is 0 and no yearly figure of type 8 is
        // set.
        String amount = "";
        try{

            if (info.getCorp_salary() != 0){//月薪或是時薪等
                // Type 1 with a guaranteed month count also shows a derived annual figure of
                // salary × months. For example, 30000 guaranteed for 14 months gives 420000.
                if (info.getCorp_salary_type() == 1 && info.getCorp_salary_months() != 0){//月薪+保障幾個月
                    amount = "<font color=\"#129DA2\">"+checkTypeString(info.getCorp_salary_type()) + Utils.formatTosepara(info.getCorp_salary()) +"</font>"+getContext().getString(R.string.dollar);
                    if (info.getCorp_salary_hidden() == 1){
                        amount = amount + "("+info.getCorp_salary_hiddenN()+")";
                    }
                    amount = amount + getContext().getString(R.string.protection_resume) + info.getCorp_salary_months() + getContext().getString(R.string.month_resume) +
                            getContext().getString(R.string.year_salary)+ Utils.formatTosepara((info.getCorp_salary()*info.getCorp_salary_months())) + getContext().getString(R.string.dollar);

                }else{
                    // Type 8 with a non-zero bonus goes through setSalaryYear so the bonus line is
                    // added. Any other type shows its label from checkTypeString followed by the
                    // colored amount.
                    if (info.getCorp_salary_type() == 8 && info.getCorp_salary_bonus() != 0)//年薪含紅利
                        amount = "" + setSalaryYear();
                    else
                        amount = checkTypeString(info.getCorp_salary_type())+"<font color=\"#129DA2\">"+ Utils.formatTosepara(info.getCorp_salary()) +"</font>"+ getContext().getString(R.string.dollar);
                }
            }else if (info.getCorp_salary_year() != 0 && info.getCorp_salary_type() == 8)//年薪
                amount = "" + setSalaryYear();
            // The hidden-salary note is appended unless an earlier branch already added the same
            // "(note)" text, which happens when getCorp_salary_hidden() is 1. The contains check
            // keeps the note from appearing twice and also covers the yearly-only path.
            if(info.getCorp_salary_hiddenN() != null && !info.getCorp_salary_hiddenN().isEmpty() && !amount.contains("("+info.getCorp_salary_hiddenN()+")"))
                amount = amount + "("+info.getCorp_salary_hiddenN()+")";

        }catch(Exception e){
            // If building the string throws, amount keeps its last assigned value and the views
            // below are still filled.
            e.getStackTrace();
        }
        // Html.fromHtml turns the font and br tags into styled text, and an empty amount gives
        // blank text.
        itemSalary.setText (Html.fromHtml(amount));
        itemCompanySize.setText(info.getCorp_scaleN());
        itemManagement.setText(info.getCorp_staffN());
        itemJobDes.setText(info.getCorp_descript());

    }


    /**
     * The pattern "yyyy/MM" reads only the leading year and month and ignores the rest, so
     * "2019/03/15" becomes "2019/03" after formatting back. Text that does not start with that
     * shape logs the ParseException and returns "".
     */
    private String removeDay(String input){
        String output = "";
        SimpleDateFormat inputformat = new SimpleDateFormat("yyyy/MM");
        Date date_To = null;
        try {
            date_To = inputformat.parse(input);
            if (date_To != null) {
                output = inputformat.format(date_To);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return output;
    }
    /**
     * Builds the yearly amount, then the optional hidden-salary note, then the bonus line when the
     * bonus is not 0. Each figure gets thousands separators.
     */
    private String setSalaryYear() {
        StringBuilder amount = new StringBuilder();
        // The yearly figure comes from getCorp_salary_year(), not getCorp_salary(), so this also
        // works when the base salary is 0.
        amount.append(checkTypeString(info.getCorp_salary_type())+"<font color=\"#129DA2\">"+Utils.formatTosepara(info.getCorp_salary_year())+"</font>" + getContext().getString(R.string.dollar));
        if (info.getCorp_salary_hidden() == 1)
            amount.append( "("+info.getCorp_salary_hiddenN()+")");
        if (info.getCorp_salary_bonus() != 0)
            amount.append("<br>"+getContext().getString(R.string.year_bouns_resume)+ "<font color=\"#129DA2\">"+Utils.formatTosepara(info.getCorp_salary_bonus()) +"</font>" + getContext().getString(R.string.dollar));
        return amount.toString();
    }

    /**
     * Maps a pay-type code to its label resource. Codes 1, 2, 4, 8, 64 and 128 each have a string,
     * and any other code, for example 16, yields "", so the amount shows without a label.
     */
    private String checkTypeString(int input){
        String result = "";
        switch (input){
            case 1:
                result = getContext().getString(R.string.month_salary);
                break;
            case 2:
                result = getContext().getString(R.string.day_salary);
                break;
            case 4:
                result = getContext().getString(R.string.hour_salary);
                break;
            case 8:
                result = getContext().getString(R.string.year_salary);
                break;
            case 64:
                result = getContext().getString(R.string.pic_salary);
                break;
            case 128:
                result = getContext().getString(R.string.bonus_salary);
                break;
        }
        return result;
    }

    /**
     * Returns the delete view with no click handling attached by this class.
     */
    public View getItemDelete() {
        return itemDelete;
    }
}
