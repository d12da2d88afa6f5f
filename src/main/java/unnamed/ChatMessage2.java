package unnamed;

/**
 * One stored chat row. The row is written under two sets of names (the receive side's peerId,
 * random, seq, messageType, self and the send side's userId, msgRand, msgSeq, msgType, isSelf);
 * each pair is one field.
 */
public class ChatMessage2 {
    public long id;
    public String userId;
    public String msgId;
    public long random;
    public long seq;
    public long timestamp;
    public String msgType;
    public int subType;
    /** The preview tag or text; content the shown text or tag; text the raw body (JSON). */
    public String summary;
    public String content;
    public String text;
    public String desc;
    public String quote;
    public int status;
    public int state;
    public int self;
    public int read;
    public int peerRead;
    public int direction;
    public int extra;
    public long duration;
    public String url;
    public String filePath;
    public String converPath;
    public String thumbUrl;
    public String imageConverUrl;
    public String imageExt;
    public String localPath;
    public String originalUrl;
    public String customData;
    public String draft;
    public String extraData;
    public double progress;
    public long expireTime;
    public int errorCode;
    public String errorMessage;
    public long createTime = System.currentTimeMillis() / 1000;

    public void setPeerId(String peerId) { this.userId = peerId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getPeerId() { return userId; }
    public String getUserId() { return userId; }
    public void setMsgId(String msgId) { this.msgId = msgId; }
    public String getMsgId() { return msgId; }
    public void setRandom(long random) { this.random = random; }
    public void setMsgRand(long random) { this.random = random; }
    public long getRandom() { return random; }
    public long getMsgRand() { return random; }
    public void setSeq(long seq) { this.seq = seq; }
    public void setMsgSeq(long seq) { this.seq = seq; }
    public long getSeq() { return seq; }
    public long getMsgSeq() { return seq; }
    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
    public long getTimestamp() { return timestamp; }
    public void setMessageType(String type) { this.msgType = type; }
    public void setMsgType(String type) { this.msgType = type; }
    public void setType(String type) { this.msgType = type; }
    public String getMessageType() { return msgType; }
    public String getMsgType() { return msgType; }
    public void setSubType(int subType) { this.subType = subType; }
    public void setSummary(String summary) { this.summary = summary; }
    public void setContent(String content) { this.content = content; }
    public String getContent() { return content; }
    public void setText(String text) { this.text = text; }
    public void setDesc(String desc) { this.desc = desc; }
    public void setQuote(String quote) { this.quote = quote; }
    public void setStatus(int status) { this.status = status; }
    public int getStatus() { return status; }
    public void setState(int state) { this.state = state; }
    public void setSelf(int self) { this.self = self; }
    public void setIsSelf(int self) { this.self = self; }
    public void setRead(int read) { this.read = read; }
    public void setIsRead(int read) { this.read = read; }
    public void setPeerRead(int peerRead) { this.peerRead = peerRead; }
    public void setIsPeerRead(int peerRead) { this.peerRead = peerRead; }
    public void setDirection(int direction) { this.direction = direction; }
    public int getDirection() { return direction; }
    /** The call's AV room id (1000/1001 messages). */
    public void setAvRoomId(int roomId) { this.extra = roomId; }
    public void setExtra(int extra) { this.extra = extra; }
    public void setDuration(long duration) { this.duration = duration; }
    public void setVideoDuration(long duration) { this.duration = duration; }
    public void setVoiceDuration(long duration) { this.duration = duration; }
    public void setUrl(String url) { this.url = url; }
    public void setUrlOrPath(String url) { this.url = url; }
    public void setVideoPath(String path) { this.filePath = path; }
    public void setFilePath(String path) { this.filePath = path; }
    public void setConverPath(String path) { this.converPath = path; }
    public void setThumbUrl(String url) { this.thumbUrl = url; }
    public void setImageUrl(String url) { this.thumbUrl = url; }
    public void setImageConverUrl(String url) { this.imageConverUrl = url; }
    public void setImageExt(String ext) { this.imageExt = ext; }
    public void setLocalPath(String path) { this.localPath = path; }
    public void setOriginalUrl(String url) { this.originalUrl = url; }
    public void setCustomData(String data) { this.customData = data; }
    public void setDraft(String draft) { this.draft = draft; }
    public long getExpireTime() { return expireTime; }
    /** A voice row: 1 once listened to. */
    public int extraState;
    public String callTime;

    public String getType() { return msgType; }
    /** Above 0 for the user's own rows, which take the send-side layouts. */
    public int getMediaFlag() { return self; }
    public void setRandSeq(long random) { this.random = random; }
    public void setErrorCode(int code) { this.errorCode = code; }
    public void setErrorMsg(String message) { this.errorMessage = message; }
    public int getErrorCode() { return errorCode; }
    public String getErrorMessage() { return errorMessage; }
    public int getReadStatus() { return peerRead; }
    public void setReadStatus(int read) { this.peerRead = read; }
    public long getTime() { return timestamp; }
    public void setProgress(double progress) { this.progress = progress; }
    public int getRoomId() { return extra; }
    public int getExtra() { return extra; }
    public void setExtra(String extraData) { this.extraData = extraData; }
    public void setCallTime(String callTime) { this.callTime = callTime; }
    public boolean isListened() { return extraState == 1; }
    public void setListened(boolean listened) { this.extraState = listened ? 1 : 0; }
    /** The summary tag ("[礼物消息]", "[系统消息]", ...) of a custom row, the text of a text row. */
    public String getText() { return content; }
    /** The body of a custom row (its JSON, or a system row's text). */
    public String getDesrc() { return text; }
    public String getCustomString() { return customData; }
    public boolean isShowTime() { return true; }
    public String getTextContent() { return content; }
    public String getImageContent() { return localPath != null ? localPath : originalUrl; }
    /** A resent row goes after the newest row of the list. */
    public void updateSequence(long seq, long newestSeq) { this.seq = Math.max(seq, newestSeq + 1); }
    /** The sender of a sent row is the logged-in user, of a received row the peer. */
    public String getSender() {
        return self == 1 ? com.tencent.imsdk.v2.V2TIMManager.getInstance().getLoginUser() : userId;
    }
}
