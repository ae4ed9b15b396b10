/*
 * Renders the messages of one chat. Each message's sender picks the row layout, and its message
 * type picks the content. A sender of 0 uses the company layout with the chat's company name and
 * logo, and any other sender uses the user layout. Text messages show their text, while audio and
 * video calls show a formatted duration, an icon and a click that reports whether the call was
 * video. Every row also shows its timestamp, reformatted through Utils.parseDateString.
 */
package dorvovia.app1111.view.NoticeMessage.IM;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.api.data.JobData.ChatData;

import dorvovia.app1111.InterViewCallback.OnImItemClickCallback;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.CustomView.LogoView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class IMMsgListRecycleAdapter extends RecyclerView.Adapter<IMMsgListRecycleAdapter.ViewHolder> {
    /**
     * Sender values are used directly as view types: 0 means a company message and 1 means a user
     * message.
     */
    private static final int TYPE_COMPANY = 0, TYPE_USER = 1;
    private Context mContext;
    private ChatData mData;
    private LayoutInflater inflater;
    private OnImItemClickCallback mCallback;
    private ArrayList<ChatData.ChatMsg> dataList;

    public IMMsgListRecycleAdapter(Context context, ChatData data, OnImItemClickCallback callback) {
        this.mContext = context;
        this.mData = data;
        this.inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The message list is read once from the ChatData, and the row count and every bind read
        // this same list.
        this.dataList = this.mData.getChatMsgList();
        this.mCallback = callback;
    }

    @NonNull
    @Override
    public IMMsgListRecycleAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = null;
        // Any sender other than 0 inflates the user layout, but onBindViewHolder only binds types
        // 0 and 1.
        if (viewType == TYPE_COMPANY) {
            itemView = inflater.inflate(R.layout.notice_im_company_item, parent, false);
        } else {
            itemView = inflater.inflate(R.layout.notice_im_detail_item, parent, false);
        }
        return new IMMsgListRecycleAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull IMMsgListRecycleAdapter.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // A sender outside 0 and 1 leaves the recycled holder showing whatever it held before.
        switch (viewType) {
            case TYPE_COMPANY:
                onCompanyViewHolder(holder, position);
                break;
            case TYPE_USER:
                onUserViewHolder(holder, position);
                break;
        }
    }

    private void onCompanyViewHolder(ViewHolder holder, int position) {
        ChatData.ChatMsg chatMsg = this.dataList.get(position);

        holder.logoView.setText(this.mData.getCompanyName());
        holder.logoView.setImage(this.mData.getCompanyLogoUrl(), 2);

        setContentView(holder, chatMsg);
    }

    private void onUserViewHolder(ViewHolder holder, int position) {
        ChatData.ChatMsg chatMsg = this.dataList.get(position);

        setContentView(holder, chatMsg);
    }

    private void setContentView(ViewHolder holder, ChatData.ChatMsg chatMsg) {
        // Any other message type leaves the text, image and listener from the recycled row, but
        // the time below is still updated.
        switch (chatMsg.getMsgType()) {
            case 0: // normal text
                holder.contentText.setText(chatMsg.getMsg());
                holder.contentImage.setVisibility(View.GONE);
                // The listener is cleared because this holder may have been recycled from a call
                // row that had one.
                holder.contentLayout.setOnClickListener(null);
                break;
            case 1: // audio
                holder.contentText.setText(getCallDurationString(chatMsg.getCallDuration()));
                holder.contentImage.setImageResource(R.drawable.ic_telphone);
                holder.contentImage.setVisibility(View.VISIBLE);
                // The callback argument tells the listener which kind of call it is: false for an
                // audio call, true for a video call.
                holder.contentLayout.setOnClickListener(v -> mCallback.OnImItemClickCallback(false));
                break;
            case 2: //video
                holder.contentText.setText(getCallDurationString(chatMsg.getCallDuration()));
                holder.contentImage.setImageResource(R.drawable.ic_im_video);
                holder.contentImage.setVisibility(View.VISIBLE);
                holder.contentLayout.setOnClickListener(v -> mCallback.OnImItemClickCallback(true));
                break;
        }
        holder.timeText.setText(getTimeString(chatMsg.getTime()));
    }

    @Override
    public int getItemViewType(int position) {
        return this.dataList.get(position).getSender();
    }

    @Override
    public int getItemCount() {
        return this.dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout contentLayout;
        TextView contentText, timeText;
        ImageView contentImage;
        LogoView logoView;

        public ViewHolder(View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.contentLayout);
            contentText = itemView.findViewById(R.id.contentText);
            contentImage = itemView.findViewById(R.id.contentImage);
            timeText = itemView.findViewById(R.id.timeText);
            // Only onCompanyViewHolder uses logoView, so user rows never touch it.
            logoView = itemView.findViewById(R.id.logoView);
        }
    }

    /**
     * Parses the fixed pattern "yyyy-MM-dd HH:mm:ss" and hands the Date to Utils.parseDateString.
     * If the text cannot be parsed, the row shows an empty string.
     */
    private String getTimeString(String dateStr) {
        String result = "";
        try {
            SimpleDateFormat textDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN);

            Date date = textDateFormat.parse(dateStr);

            result = Utils.parseDateString(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Under an hour the format is minutes:seconds, so 75 gives "1:15". Zero shows the no_callback
     * string. From 3600 up, 3725 gives 1 hour, 125 % 60... that is, (3725 % 3600) / 60 = 2 minutes
     * and 5 seconds, so the result is "1:02:05".
     */
    private String getCallDurationString(int duration) {
        if (duration > 0 && duration < 3600)
            return String.format(Locale.getDefault(), "%d:%02d", duration / 60, duration % 60);
        else if (duration == 0)
            return mContext.getString(R.string.no_callback);
        else
            return String.format(Locale.getDefault(), "%d:%02d:%02d", duration / 3600, (duration % 3600) / 60, (duration % 3600) % 60);
    }
}
