// Stand-in for the Tencent IM SDK's message (V2TIMMessage) with the SDK's element-type and status values.
package com.tencent.imsdk.v2;

/**
 * Messages are held as plain fields that ImServer and V2TIMMessageManager in this package write
 * directly; the getters only read them, and a message's state changes only through those classes
 * or the two custom-data setters.
 */
public class V2TIMMessage {
    public static final int V2TIM_ELEM_TYPE_NONE = 0;
    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;
    public static final int V2TIM_ELEM_TYPE_IMAGE = 3;
    public static final int V2TIM_ELEM_TYPE_SOUND = 4;
    public static final int V2TIM_ELEM_TYPE_VIDEO = 5;
    public static final int V2TIM_ELEM_TYPE_FILE = 6;

    public static final int V2TIM_MSG_STATUS_SENDING = 1;
    public static final int V2TIM_MSG_STATUS_SEND_SUCC = 2;
    public static final int V2TIM_MSG_STATUS_SEND_FAIL = 3;
    public static final int V2TIM_MSG_STATUS_HAS_DELETED = 4;

    String msgID;
    long timestamp;
    long seq;
    long random;
    int status;
    String sender;
    String userID;
    String groupID;
    String nickName;
    String faceUrl;
    int elemType;
    boolean self;
    boolean read;
    boolean peerRead;
    String localCustomData;
    String cloudCustomData;
    V2TIMTextElem textElem;
    V2TIMImageElem imageElem;
    V2TIMCustomElem customElem;

    public String getMsgID() { return msgID; }
    public long getTimestamp() { return timestamp; }
    public long getSeq() { return seq; }
    public long getRandom() { return random; }
    public int getStatus() { return status; }
    public String getSender() { return sender; }
    public String getUserID() { return userID; }
    public String getGroupID() { return groupID; }
    public String getNickName() { return nickName; }
    public String getFaceUrl() { return faceUrl; }
    public int getElemType() { return elemType; }
    public boolean isSelf() { return self; }
    public boolean isRead() { return read; }
    public boolean isPeerRead() { return peerRead; }
    public String getLocalCustomData() { return localCustomData; }
    public void setLocalCustomData(String localCustomData) { this.localCustomData = localCustomData; }
    public String getCloudCustomData() { return cloudCustomData; }
    public void setCloudCustomData(String cloudCustomData) { this.cloudCustomData = cloudCustomData; }
    public V2TIMTextElem getTextElem() { return textElem; }
    public V2TIMImageElem getImageElem() { return imageElem; }
    public V2TIMCustomElem getCustomElem() { return customElem; }
}
