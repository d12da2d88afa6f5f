/*
 * Holds one peer's conversation as ConversationDb stores it. Each field matches one column of the
 * conversation table, and Gson serializes the whole bean in ConversationDb.querySession. Because
 * of that, renaming a field changes the JSON keys it produces.
 */
package unnamed;

/**
 * One conversation of the session list: the peer, the last message and the unread count.
 */
public class ConversationBean {
    public long id;
    public String userId;
    public String msgId;
    /**
     * Stored in the "rand" column; getMsgRand returns this value.
     */
    public long random;
    public long seq;
    /**
     * Orders the session list: ConversationDb.queryAllRecord sorts on it, newest first.
     */
    public long timestamp;
    public String nickname;
    public String faceUrl;
    public int status;
    public String desc;
    public String summary;
    /**
     * When a bean has self 1 and 0 here, ConversationDb.saveRecord keeps the stored count instead
     * of zeroing it.
     */
    public int unReadNum;
    public int top;
    public int type;
    /**
     * 1 marks the last message as the user's own. ConversationDb.saveRecord reads it to decide
     * whether the unread count may be kept.
     */
    public int self;
    public String messageType;
    public int voiceRead;

    public String getUserId() { return userId; }
    public String getNickname() { return nickname; }
    public long getMsgRand() { return random; }
    public void setId(long id) { this.id = id; }
    public void setUserId(String userId) { this.userId = userId; }
    public void setMsgId(String msgId) { this.msgId = msgId; }
    public void setRandom(long random) { this.random = random; }
    public void setSeq(long seq) { this.seq = seq; }
    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public void setFaceUrl(String faceUrl) { this.faceUrl = faceUrl; }
    public void setStatus(int status) { this.status = status; }
    public void setDesc(String desc) { this.desc = desc; }
    public void setSummary(String summary) { this.summary = summary; }
    public void setUnReadNum(int unReadNum) { this.unReadNum = unReadNum; }
    public void setTop(int top) { this.top = top; }
    public void setType(int type) { this.type = type; }
    public void setSelf(int self) { this.self = self; }
    public void setMessageType(String messageType) { this.messageType = messageType; }
    public void setVoiceRead(int voiceRead) { this.voiceRead = voiceRead; }
}
