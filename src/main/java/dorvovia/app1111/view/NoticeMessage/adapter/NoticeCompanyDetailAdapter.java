/*
 * Shows the replies of one job mail thread, newest first. The constructor keeps the thread data
 * and user data, copies every mail except the first into its own list and sorts that list by mail
 * time. Binding reads the thread data and user data again to fill each row's sender name and
 * picture, chosen by the mail's sender number.
 */
package dorvovia.app1111.view.NoticeMessage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.api.data.JobData.JobMailDetailData;
import com.lorderel.api.data.JobData.UserData;

import dorvovia.app1111.R;
import dorvovia.app1111.view.CustomView.LogoView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

public class NoticeCompanyDetailAdapter extends RecyclerView.Adapter<NoticeCompanyDetailAdapter.ViewHolder>
{
    private LayoutInflater inflater;
    private Context mContext;
    private JobMailDetailData mData;
    private UserData mUserData;
    private ArrayList<JobMailDetailData.Mail> mailArrayList;


    /**
     * Any exception here is caught, so construction never fails. If it is thrown before
     * setupMailList assigns mailArrayList, the list stays null and getItemCount reports zero rows.
     */
    public NoticeCompanyDetailAdapter(Context context, JobMailDetailData jobMailDetailData, UserData userData)
    {
        try
        {
            mContext = context;
            mData = jobMailDetailData;
            mUserData = userData;
            inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            setupMailList();
        }
        catch (Exception e)
        {
            e.getStackTrace();
        }
    }

    private void setupMailList()
    {
        // The first mail of the list is left out of the replies
        mailArrayList = new ArrayList<>();
        // Starting at index 1 means a thread holding a single mail yields an empty list and no
        // rows.
        for(int i = 1; i< mData.getMailList().size(); i++)
        {
            mailArrayList.add(mData.getMailList().get(i));
        }

        // Newest mail first
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        Collections.sort(mailArrayList, new Comparator<JobMailDetailData.Mail>()
        {
            @Override
            public int compare(JobMailDetailData.Mail o1, JobMailDetailData.Mail o2)
            {
                try
                {
                    // o2 is parsed before o1 to get descending order; for example a mail at 10:05
                    // sorts above one at 09:30 on the same day. The pattern stops at minutes, so
                    // mails within the same minute keep their list order, since Collections.sort
                    // is stable.
                    return Long.compare(simpleDateFormat.parse(o2.getMailDate()).getTime(), simpleDateFormat.parse(o1.getMailDate()).getTime());
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                // A time that cannot be parsed makes the pair compare as equal instead of stopping
                // the sort.
                return 0;
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        return new ViewHolder(inflater.inflate(R.layout.notice_company_message_detail_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position)
    {
        // With no user data nothing below runs, so the row keeps whatever it showed when inflated
        // or recycled.
        if(mailArrayList.size() == 0 || mUserData == null)
            return;

        JobMailDetailData.Mail data = mailArrayList.get(position);
        holder.replyTime.setText(data.getMailDate());
        holder.replyValue.setText(data.getMailContent());

        // Sender number 1 takes the company name and logo from the thread data; any other number
        // uses the user's name and photo. The name is also handed to LogoView as text.
        if(data.getMailUserNo() == 1)
        {
            holder.userName.setText(mData.getCompanyName());

            holder.userImage.setText(mData.getCompanyName());
            holder.userImage.setImage(mData.getCompanyLogo(), 2);
        }
        else
        {
            holder.userName.setText(mUserData.getName());

            holder.userImage.setText(mUserData.getName());
            holder.userImage.setImage(mUserData.getPhotoUrl(), 2);
        }
    }

    @Override
    public int getItemCount()
    {
        // Null only when the constructor failed before setupMailList created the list.
        if(mailArrayList == null)
            return 0;

        return mailArrayList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder
    {
        LogoView userImage;
        TextView userName;
        TextView replyTime;
        TextView replyValue;

        public ViewHolder(View itemView)
        {
            super(itemView);
            userImage =itemView.findViewById(R.id.notice_company_logo);
            userName = itemView.findViewById(R.id.notice_user_name);
            replyTime = itemView.findViewById(R.id.notice_reply_time);
            replyValue = itemView.findViewById(R.id.notice_reply_value);
        }
    }
}
