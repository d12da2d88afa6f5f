/*
 * Keeps one SQLite row per peer in the conversation table, keyed by user_id, all through
 * ChatDbHelper.db(). saveConversation turns a chat message into the peer's latest-message record
 * and passes it to saveRecord. saveRecord merges it with the stored row and replaces that row.
 * saveRecord and markRead then call MessageSyncManager.start. refreshConversation and updateDraft
 * count rows in ChatDbHelper's message table instead. create must have run on the database before
 * any other call, since every query names the table.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.mm.michat.chat.entity.CustomMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The session list on SQLite: one record per peer with the last message and the unread count.
 */
public class ConversationDb {
    public static final String TABLE = "conversation";
    public static final int typeDefault = 0;

    static void create(SQLiteDatabase db) {
        // Because user_id is the primary key, inserting a second record for the same peer
        // conflicts. saveRecord relies on that conflict to replace the old row.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (user_id TEXT PRIMARY KEY, msg_id TEXT,"
                + " rand INTEGER, seq INTEGER, timestamp INTEGER, nickname TEXT, face_url TEXT, status INTEGER,"
                + " desc_text TEXT, summary TEXT, unread INTEGER, top INTEGER, type INTEGER, is_self INTEGER,"
                + " msg_type TEXT, voice_read INTEGER)");
    }

    private static SQLiteDatabase db() {
        return ChatDbHelper.db();
    }

    /** The avatar stored with a conversation, null without one. */
    public static String getFaceUrl(String userId) {
        ConversationBean b = query(userId);
        return b == null ? null : b.faceUrl;
    }

    /** Every conversation, newest first; within a second the latest saved first. */
    public static List<ConversationBean> queryAllRecord() {
        List<ConversationBean> records = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        // Collects the ids first and closes the cursor before the per-id lookups. Each record then
        // costs one extra query through query().
        try (Cursor c = db().query(TABLE, new String[]{"user_id"}, null, null, null, null, "timestamp DESC, rowid DESC")) {
            while (c.moveToNext()) {
                ids.add(c.getString(0));
            }
        }
        for (String id : ids) {
            records.add(query(id));
        }
        return records;
    }

    private static ConversationBean query(String userId) {
        // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing, so every
        // column named here must exist in create.
        try (Cursor c = db().query(TABLE, null, "user_id=?", new String[]{userId}, null, null, null)) {
            if (!c.moveToFirst()) {
                return null;
            }
            ConversationBean b = new ConversationBean();
            b.userId = userId;
            b.msgId = c.getString(c.getColumnIndexOrThrow("msg_id"));
            b.random = c.getLong(c.getColumnIndexOrThrow("rand"));
            b.seq = c.getLong(c.getColumnIndexOrThrow("seq"));
            b.timestamp = c.getLong(c.getColumnIndexOrThrow("timestamp"));
            b.nickname = c.getString(c.getColumnIndexOrThrow("nickname"));
            b.faceUrl = c.getString(c.getColumnIndexOrThrow("face_url"));
            b.status = c.getInt(c.getColumnIndexOrThrow("status"));
            b.desc = c.getString(c.getColumnIndexOrThrow("desc_text"));
            b.summary = c.getString(c.getColumnIndexOrThrow("summary"));
            b.unReadNum = c.getInt(c.getColumnIndexOrThrow("unread"));
            b.top = c.getInt(c.getColumnIndexOrThrow("top"));
            b.type = c.getInt(c.getColumnIndexOrThrow("type"));
            b.self = c.getInt(c.getColumnIndexOrThrow("is_self"));
            b.messageType = c.getString(c.getColumnIndexOrThrow("msg_type"));
            b.voiceRead = c.getInt(c.getColumnIndexOrThrow("voice_read"));
            return b;
        }
    }

    /** Saves the record; a profile the bean lacks (a sent message's) keeps the stored one. */
    public static void saveRecord(ConversationBean b) {
        // Loads the stored row first so that missing fields can fall back to it.
        ConversationBean old = query(b.userId);
        ContentValues v = new ContentValues();
        v.put("user_id", b.userId);
        v.put("msg_id", b.msgId);
        v.put("rand", b.random);
        v.put("seq", b.seq);
        v.put("timestamp", b.timestamp);
        // A null nickname or face URL keeps the stored value. Null is written only when there is
        // no stored row.
        v.put("nickname", b.nickname != null || old == null ? b.nickname : old.nickname);
        v.put("face_url", b.faceUrl != null || old == null ? b.faceUrl : old.faceUrl);
        v.put("status", b.status);
        v.put("desc_text", b.desc);
        v.put("summary", b.summary);
        // Example: the stored unread count is 3 and the user sends a message (self 1, unReadNum
        // 0). The count stays 3. A received message writes its own count.
        v.put("unread", b.self == 1 && old != null && b.unReadNum == 0 ? old.unReadNum : b.unReadNum);
        v.put("top", b.top);
        v.put("type", b.type);
        v.put("is_self", b.self);
        v.put("msg_type", b.messageType);
        v.put("voice_read", b.voiceRead);
        // CONFLICT_REPLACE deletes the old row and inserts a new one. The new row then gets a
        // fresh rowid, which queryAllRecord uses to break timestamp ties.
        db().insertWithOnConflict(TABLE, null, v, SQLiteDatabase.CONFLICT_REPLACE);
        MessageSyncManager.getInstance().start();
    }

    public static int getUnReadCount(String userId) {
        ConversationBean b = query(userId);
        return b == null ? 0 : b.unReadNum;
    }

    /**
     * Empty or null values are left out, so only the given fields change. This only updates an
     * existing row and never creates a missing one.
     */
    public static void updateUserInfo(String userId, String faceUrl, String nickname) {
        ContentValues v = new ContentValues();
        if (!StringUtils.isEmpty(faceUrl)) v.put("face_url", faceUrl);
        if (!StringUtils.isEmpty(nickname)) v.put("nickname", nickname);
        if (v.size() > 0) {
            db().update(TABLE, v, "user_id=?", new String[]{userId});
        }
    }

    /** The record as JSON, "" when there is none. */
    public static String querySession(String userId) {
        ConversationBean b = query(userId);
        return b == null ? "" : new Gson().toJson(b);
    }

    /** The peers of all records. */
    public static List<String> queryUnreadUserIds() {
        List<String> ids = new ArrayList<>();
        // No sort order is given, so the ids come back in whatever order SQLite returns them.
        try (Cursor c = db().query(TABLE, new String[]{"user_id"}, null, null, null, null, null)) {
            while (c.moveToNext()) {
                ids.add(c.getString(0));
            }
        }
        return ids;
    }

    /** The number of the peer's rows left; a peer with none loses its record. */
    public static int refreshConversation(String peer) {
        int count;
        // Rows marked STATUS_DELETED do not count. Example: a peer whose only two rows are both
        // deleted counts 0, so the peer's conversation row is removed.
        try (Cursor c = db().rawQuery("SELECT COUNT(*) FROM " + ChatDbHelper.TABLE + " WHERE user_id=? AND status<>?",
                new String[]{peer, String.valueOf(MessageStatus.STATUS_DELETED)})) {
            count = c.moveToFirst() ? c.getInt(0) : 0;
        }
        if (count == 0) {
            db().delete(TABLE, "user_id=?", new String[]{peer});
        }
        return count;
    }

    /** The number of rows of the peer with a draft. */
    public static int updateDraft(String userId, String peer) {
        // A NULL draft and an empty-string draft both count as having no draft.
        try (Cursor c = db().rawQuery("SELECT COUNT(*) FROM " + ChatDbHelper.TABLE + " WHERE user_id=? AND draft IS NOT NULL AND draft<>''",
                new String[]{peer})) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    /** Makes the row the last message of its conversation. */
    public static int saveConversation(ChatMessage2 m) {
        // Reusing the stored record keeps the fields this method does not set, such as nickname,
        // top, self and the unread count. For a new peer those fields start as null or 0.
        ConversationBean b = query(m.userId);
        if (b == null) {
            b = new ConversationBean();
            b.userId = m.userId;
        }
        b.msgId = m.msgId;
        b.random = m.random;
        b.seq = m.seq;
        b.timestamp = m.timestamp;
        b.status = m.status;
        // A revoke message stores the revoke tag as its description instead of its content.
        b.desc = m.msgType != null && m.msgType.equals(MessageType.REVOKE) ? CustomMessage.REVOKE_TAG : m.content;
        b.summary = m.text;
        b.messageType = m.msgType;
        saveRecord(b);
        // Returns 1 no matter what saveRecord wrote.
        return 1;
    }

    /** A revoked message that is the last one of its conversation shows as revoked. */
    public static int updateRevokeMsg(ChatMessage2 m) {
        ContentValues v = new ContentValues();
        v.put("desc_text", CustomMessage.REVOKE_TAG);
        v.put("status", MessageStatus.STATUS_LOCAL);
        // Matches only while msg_id is still the conversation's last message. The returned row
        // count is 0 when a later message has already replaced it.
        return db().update(TABLE, v, "user_id=? AND msg_id=?", new String[]{m.userId, m.msgId});
    }

    /**
     * Matches on msg_id alone across all peers and does not call MessageSyncManager.start.
     */
    public static void updateStatus(String msgId, int status, long seq, long rand) {
        ContentValues v = new ContentValues();
        v.put("status", status);
        v.put("seq", seq);
        v.put("rand", rand);
        db().update(TABLE, v, "msg_id=?", new String[]{msgId});
    }

    /**
     * Returns the number of conversation rows deleted.
     */
    public static int clearAll() {
        return db().delete(TABLE, null, null);
    }

    public static void markAllRead() {
        markRead(null, null);
    }

    public static void markRead(String userId) {
        markRead("user_id=?", new String[]{userId});
    }

    /** The conversations the clause picks (all without one) hold no unread; the counters follow. */
    private static void markRead(String where, String[] args) {
        ContentValues v = new ContentValues();
        v.put("unread", 0);
        // A null where clause and null arguments update every row; markAllRead depends on this.
        db().update(TABLE, v, where, args);
        MessageSyncManager.getInstance().start();
    }
}
