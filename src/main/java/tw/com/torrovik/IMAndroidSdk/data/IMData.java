package tw.com.torrovik.IMAndroidSdk.data;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * One user's IM identity plus the room (company, company user, job) and call it is about. It
 * travels between screens and InstantMessageService as the "_im_data" Intent extra. A user type of
 * 1 is the company side (oNo and uNo); any other value is the talent side (tNo).
 */
public class IMData implements Serializable, Cloneable {
    private static final long serialVersionUID = 1L;

    public static final int USER_TYPE_COMPANY = 1;
    public static final int USER_TYPE_TALENT = 2;

    private int userType = USER_TYPE_TALENT;
    private String guid;
    private String pushTokenId;
    private String pushDeviceId;

    // Talent side
    private String userTalentNo;
    private String userName;
    private String userImageUrl;

    // Company side
    private String companyId;
    private String companyUserId;
    private String companyName;
    private String companyUserName;
    private String companyLogoUrl;

    // Room
    private String jobNo;
    private String jobName;

    // Message: type 0 text, 1 voice call log, 2 video call log
    private String msg;
    private int msgType = 0;
    private long talkStartTime = 0L;
    private long talkEndTime = 0L;

    // Call
    private boolean isVideoPhone = false;
    private boolean isFromMessageService = false;
    private String remoteSignalId;

    public static final class Companion {
        private Companion() {
        }

        /**
         * The talent-side data this app signs in to the hub with; the room fields are set later by
         * the chat or push that opens it.
         */
        public static IMData createForJob(String name, String talentNo, String photoUrl, String guidNo, String tokenId, String deviceId) {
            IMData data = new IMData();
            data.setUserType(USER_TYPE_TALENT);
            data.setUserName(name);
            data.setUserTalentNo(talentNo);
            data.setUserImageUrl(photoUrl);
            data.setGuid(guidNo);
            data.setPushTokenId(tokenId);
            data.setPushDeviceId(deviceId);
            return data;
        }
    }

    /**
     * True when the data can sign in to the hub: a session guid plus the ids of its own side.
     */
    public boolean checkData() {
        if (TextUtils.isEmpty(guid)) {
            return false;
        }
        if (userType == USER_TYPE_COMPANY) {
            return !TextUtils.isEmpty(companyId) && !TextUtils.isEmpty(companyUserId);
        }
        return !TextUtils.isEmpty(userTalentNo);
    }

    /**
     * Same room means the same talent, company, company user and job.
     */
    public boolean checkSameRoomData(IMData data) {
        if (data == null) {
            return false;
        }
        return TextUtils.equals(userTalentNo, data.getUserTalentNo())
                && TextUtils.equals(companyId, data.getCompanyId())
                && TextUtils.equals(companyUserId, data.getCompanyUserId())
                && TextUtils.equals(jobNo, data.getJobNo());
    }

    /**
     * After leaving a room on the company side: forgets the remote peer and the talent shown in
     * the call. The company's own ids, the room ids and the call flags are kept.
     */
    public void disconnectRoomForJob() {
        remoteSignalId = null;
        userName = null;
        userImageUrl = null;
    }

    /**
     * After leaving a room on the talent side: forgets the remote peer and the company person
     * shown in the call. The talent's own ids, the room ids and the call flags are kept.
     */
    public void disconnectRoomForTalent() {
        remoteSignalId = null;
        companyUserName = null;
    }

    @Override
    public IMData clone() {
        try {
            return (IMData) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getPushTokenId() {
        return pushTokenId;
    }

    public void setPushTokenId(String pushTokenId) {
        this.pushTokenId = pushTokenId;
    }

    public String getPushDeviceId() {
        return pushDeviceId;
    }

    public void setPushDeviceId(String pushDeviceId) {
        this.pushDeviceId = pushDeviceId;
    }

    public String getUserTalentNo() {
        return userTalentNo;
    }

    public void setUserTalentNo(String userTalentNo) {
        this.userTalentNo = userTalentNo;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserImageUrl() {
        return userImageUrl;
    }

    public void setUserImageUrl(String userImageUrl) {
        this.userImageUrl = userImageUrl;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyUserId() {
        return companyUserId;
    }

    public void setCompanyUserId(String companyUserId) {
        this.companyUserId = companyUserId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyUserName() {
        return companyUserName;
    }

    public void setCompanyUserName(String companyUserName) {
        this.companyUserName = companyUserName;
    }

    public String getCompanyLogoUrl() {
        return companyLogoUrl;
    }

    public void setCompanyLogoUrl(String companyLogoUrl) {
        this.companyLogoUrl = companyLogoUrl;
    }

    public String getJobNo() {
        return jobNo;
    }

    public void setJobNo(String jobNo) {
        this.jobNo = jobNo;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public long getTalkStartTime() {
        return talkStartTime;
    }

    public void setTalkStartTime(long talkStartTime) {
        this.talkStartTime = talkStartTime;
    }

    public long getTalkEndTime() {
        return talkEndTime;
    }

    public void setTalkEndTime(long talkEndTime) {
        this.talkEndTime = talkEndTime;
    }

    public boolean isVideoPhone() {
        return isVideoPhone;
    }

    public void setVideoPhone(boolean videoPhone) {
        isVideoPhone = videoPhone;
    }

    public boolean isFromMessageService() {
        return isFromMessageService;
    }

    public void setFromMessageService(boolean fromMessageService) {
        isFromMessageService = fromMessageService;
    }

    public String getRemoteSignalId() {
        return remoteSignalId;
    }

    public void setRemoteSignalId(String remoteSignalId) {
        this.remoteSignalId = remoteSignalId;
    }

    /**
     * The guid and push token are left out, so the data can be logged.
     */
    @Override
    public String toString() {
        return "IMData{" +
                "userType=" + userType +
                ", userTalentNo='" + userTalentNo + '\'' +
                ", userName='" + userName + '\'' +
                ", companyId='" + companyId + '\'' +
                ", companyUserId='" + companyUserId + '\'' +
                ", companyName='" + companyName + '\'' +
                ", jobNo='" + jobNo + '\'' +
                ", jobName='" + jobName + '\'' +
                ", msgType=" + msgType +
                ", msg='" + msg + '\'' +
                ", isVideoPhone=" + isVideoPhone +
                ", isFromMessageService=" + isFromMessageService +
                ", remoteSignalId='" + remoteSignalId + '\'' +
                '}';
    }
}
