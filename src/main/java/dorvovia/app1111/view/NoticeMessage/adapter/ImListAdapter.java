/*
 * Renders one row per chat in the chat list. Each row shows the company name, job name, logo, a
 * last-update time, an unread badge and a preview of the newest message. The preview depends on
 * the newest message's type: text is shown as is, while for audio and video calls the digits in
 * the message text are read as seconds and shown as a formatted duration with a call icon. Tapping
 * a row passes that row's ChatData to the IMdataCallBack.
 */
package dorvovia.app1111.view.NoticeMessage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.api.data.JobData.ChatData;

import dorvovia.app1111.InterViewCallback.IMdataCallBack;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.CustomView.LogoView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class ImListAdapter extends RecyclerView.Adapter<ImListAdapter.ViewHolder> {
    private LayoutInflater inflater;

    private Context mContext;
    private ArrayList<ChatData> dataList;
    private IMdataCallBack mCallBack;

    public ImListAdapter(Context context, ArrayList<ChatData> data, IMdataCallBack callBack) {
        this.mContext = context;
        this.dataList = data;
        this.mCallBack = callBack;
        this.inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public ImListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.list_job_im_item, parent, false);
        return new ImListAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ChatData data = this.dataList.get(position);

        // The listener is replaced on each bind and captures this position's ChatData, so a
        // recycled holder opens the chat it currently shows.
        holder.itemView.setOnClickListener((view) -> {
            if (mCallBack != null) mCallBack.onIMDataCallBack(data);
        });

        holder.companyNameText.setText(data.getCompanyName());
        holder.jobNameText.setText(data.getJobName());
        String newMessage = data.getNewMessage();
        // Any other message type leaves the message text and icon from the recycled row unchanged.
        switch (data.getNewMessageType()) {
            case 0: // normal text
                holder.messageText.setText(newMessage);
                holder.messageIcon.setVisibility(View.GONE);
                break;
            case 1: // audio call
                // For example, a message whose only digits are "125" gives 125 seconds, shown as
                // the call_time string followed by "2:05".
                int audioSeconds = getSecFromMsg(newMessage);

                // The call_time prefix is added only for a nonzero duration. Zero shows the
                // no_callback text on its own.
                String updateAudioAd = (audioSeconds != 0 ? mContext.getString(R.string.call_time) : "") +
                        getCallDurationString(audioSeconds);

                holder.messageText.setText(updateAudioAd);
                // Only audio rows switch icons: zero seconds shows the plain phone icon, and
                // anything else shows the talking one. Video rows always show the video icon.
                holder.messageIcon.setImageResource((audioSeconds == 0) ?
                        R.drawable.ic_status_phone :
                        R.drawable.ic_status_phone_talk);
                holder.messageIcon.setVisibility(View.VISIBLE);
                break;
            case 2: // video
                int videoSeconds = getSecFromMsg(newMessage);

                String updateVideoAd = (videoSeconds != 0 ? mContext.getString(R.string.call_time) : "") +
                        getCallDurationString(videoSeconds);

                holder.messageText.setText(updateVideoAd);
                holder.messageIcon.setImageResource(R.drawable.ic_status_video_talk);
                holder.messageIcon.setVisibility(View.VISIBLE);
                break;
        }

        String updateTimeStr = "";
        try {
            // Parses with the device's default locale. If the update time cannot be parsed, the
            // time text is set to an empty string.
            SimpleDateFormat originDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Date date = originDateFormat.parse(data.getUpdateTime());
            updateTimeStr = Utils.parseDateString(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.updateTimeText.setText(updateTimeStr);

        // INVISIBLE rather than GONE keeps the badge's space, so the row layout does not shift
        // when the count is zero.
        if (data.getNotifyCount() != 0) {
            holder.notifyCountText.setText(String.valueOf(data.getNotifyCount()));
            holder.notifyCountText.setVisibility(View.VISIBLE);
        } else
            holder.notifyCountText.setVisibility(View.INVISIBLE);

        holder.companyLogoImage.setText(data.getCompanyName());
        holder.companyLogoImage.setImage(data.getCompanyLogoUrl(), 2);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Strips every non-digit and joins what remains, so "12a34" becomes 1234. If no digits remain,
     * or the value is too large for an int, parseInt throws and the method returns 0. A null
     * message also throws and returns 0.
     */
    private int getSecFromMsg(String msg) {
        try {
            return Integer.parseInt(msg.replaceAll("[^\\d]", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * "%2d" pads the hours to two characters with a space, so 3725 gives " 1:02:05". Under an
     * hour, 75 gives "1:15".
     */
    private String getCallDurationString(int duration) {
        if (duration > 0 && duration < 3600)
            return String.format(Locale.getDefault(), "%d:%02d", duration / 60, duration % 60);
        else if (duration == 0)
            return mContext.getString(R.string.no_callback);
        else
            return String.format(Locale.getDefault(), "%2d:%02d:%02d", duration / 3600, (duration % 3600) / 60, (duration % 3600) % 60);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView companyNameText,
                jobNameText,
                messageText,
                updateTimeText,
                notifyCountText;
        ImageView messageIcon;
        LogoView companyLogoImage;

        public ViewHolder(View itemView) {
            super(itemView);
            companyNameText = itemView.findViewById(R.id.companyNameText);
            jobNameText = itemView.findViewById(R.id.jobNameText);
            messageText = itemView.findViewById(R.id.messageText);
            messageIcon = itemView.findViewById(R.id.messageIcon);
            updateTimeText = itemView.findViewById(R.id.updateTimeText);
            notifyCountText = itemView.findViewById(R.id.notifyCountText);
            companyLogoImage = itemView.findViewById(R.id.companyLogoImage);
        }
    }
}
