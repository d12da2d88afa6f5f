/*
 * Keeps chat rows in one SQLite table inside the database FlowManager opens by name. The table is
 * created lazily by db(), which every method goes through. Rows go in whole through values() and
 * come out whole through read(). The update and upsert methods rewrite a few columns, keyed by
 * user and message id, by user alone, by message id alone, by user, random and seq, or by row id.
 * Nothing here wraps a lookup and its following write in one transaction.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.mm.michat.chat.entity.CustomMessage;
import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat rows on SQLite (the message database InitTaskP opens), one table keyed by the peer's
 * user id and the message id.
 */
public class ChatDbHelper {
    /**
     * The name handed to FlowManager to get the writable database.
     */
    public static final String DATABASE = "michat_message";
    public static final String TABLE = "chat_message";
    public static final String COL_STATUS = "status";
    public static final String COL_MSG_TYPE = "msg_type";
    public static final String COL_ITEM_TYPE = "item_type";
    public static final String COL_LAST_TEXT = "last_text";
    public static final String COL_DRAFT = "draft";
    public static final String COL_EXTRA = "extra";
    public static final String COL_FLAG = "flag";
    public static final String COL_REMARK = "remark";
    public static final String COL_FIELD = "extra_data";
    public static final String COL_PROGRESS = "progress";
    /**
     * Aliases of the column names, usable as the column argument of the update methods.
     */
    public static final String PROGRESS_TYPE = COL_PROGRESS;
    public static final String EXTRA_TYPE = COL_FIELD;
    /** Prefix of a user's rows, as "table" name the callers pass with the user id. */
    public static final String CHAT_TABLE_PREFIX = "chat_";
    /**
     * Always bound with the user id first and the message id second.
     */
    private static final String KEY = "user_id=? AND msg_id=?";
    /**
     * The database object the table was last created on, compared by identity, so the creation
     * runs again only when FlowManager hands back a different object.
     */
    private static SQLiteDatabase created;

    /**
     * Synchronized so two threads cannot both run creation for a new database object. CREATE TABLE
     * IF NOT EXISTS leaves an existing table and its rows alone. ConversationDb.create runs on the
     * same object right after.
     */
    static synchronized SQLiteDatabase db() {
        SQLiteDatabase db = FlowManager.getWritableDatabase(DATABASE);
        if (created != db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " user_id TEXT, msg_id TEXT, rand INTEGER, seq INTEGER, timestamp INTEGER, msg_type TEXT,"
                    + " sub_type INTEGER, summary TEXT, content TEXT, text TEXT, desc_text TEXT, quote TEXT,"
                    + " status INTEGER, state INTEGER, is_self INTEGER, is_read INTEGER, is_peer_read INTEGER,"
                    + " direction INTEGER, extra INTEGER, duration INTEGER, url TEXT, file_path TEXT,"
                    + " conver_path TEXT, thumb_url TEXT, image_conver_url TEXT, image_ext TEXT, local_path TEXT,"
                    + " original_url TEXT, custom_data TEXT, draft TEXT, extra_data TEXT, progress REAL,"
                    + " expire_time INTEGER, error_code INTEGER, error_message TEXT, create_time INTEGER,"
                    + " last_text TEXT, flag INTEGER, remark TEXT, item_type INTEGER, call_time INTEGER)");
            // Set only after both statements succeed; if one throws, the next call tries creation
            // again.
            created = db;
            ConversationDb.create(db);
        }
        return db;
    }

    /**
     * Copies the message fields into columns, but not id, last_text, flag, remark, item_type or
     * call_time. An insert leaves those columns null, and an update through this map leaves them
     * as they were.
     */
    private static ContentValues values(ChatMessage2 m) {
        ContentValues v = new ContentValues();
        v.put("user_id", m.userId);
        v.put("msg_id", m.msgId);
        v.put("rand", m.random);
        v.put("seq", m.seq);
        v.put("timestamp", m.timestamp);
        v.put("msg_type", m.msgType);
        v.put("sub_type", m.subType);
        v.put("summary", m.summary);
        v.put("content", m.content);
        v.put("text", m.text);
        v.put("desc_text", m.desc);
        v.put("quote", m.quote);
        v.put("status", m.status);
        v.put("state", m.state);
        v.put("is_self", m.self);
        v.put("is_read", m.read);
        v.put("is_peer_read", m.peerRead);
        v.put("direction", m.direction);
        v.put("extra", m.extra);
        v.put("duration", m.duration);
        v.put("url", m.url);
        v.put("file_path", m.filePath);
        v.put("conver_path", m.converPath);
        v.put("thumb_url", m.thumbUrl);
        v.put("image_conver_url", m.imageConverUrl);
        v.put("image_ext", m.imageExt);
        v.put("local_path", m.localPath);
        v.put("original_url", m.originalUrl);
        v.put("custom_data", m.customData);
        v.put("draft", m.draft);
        v.put("extra_data", m.extraData);
        v.put("progress", m.progress);
        v.put("expire_time", m.expireTime);
        v.put("error_code", m.errorCode);
        v.put("error_message", m.errorMessage);
        v.put("create_time", m.createTime);
        return v;
    }

    /**
     * Reads the current cursor row by column name. getColumnIndexOrThrow throws when a column is
     * missing, so use it only on queries that select every column. The columns values() skips are
     * not read back either.
     */
    private static ChatMessage2 read(Cursor c) {
        ChatMessage2 m = new ChatMessage2();
        m.id = c.getLong(c.getColumnIndexOrThrow("id"));
        m.userId = c.getString(c.getColumnIndexOrThrow("user_id"));
        m.msgId = c.getString(c.getColumnIndexOrThrow("msg_id"));
        m.random = c.getLong(c.getColumnIndexOrThrow("rand"));
        m.seq = c.getLong(c.getColumnIndexOrThrow("seq"));
        m.timestamp = c.getLong(c.getColumnIndexOrThrow("timestamp"));
        m.msgType = c.getString(c.getColumnIndexOrThrow("msg_type"));
        m.subType = c.getInt(c.getColumnIndexOrThrow("sub_type"));
        m.summary = c.getString(c.getColumnIndexOrThrow("summary"));
        m.content = c.getString(c.getColumnIndexOrThrow("content"));
        m.text = c.getString(c.getColumnIndexOrThrow("text"));
        m.desc = c.getString(c.getColumnIndexOrThrow("desc_text"));
        m.quote = c.getString(c.getColumnIndexOrThrow("quote"));
        m.status = c.getInt(c.getColumnIndexOrThrow("status"));
        m.state = c.getInt(c.getColumnIndexOrThrow("state"));
        m.self = c.getInt(c.getColumnIndexOrThrow("is_self"));
        m.read = c.getInt(c.getColumnIndexOrThrow("is_read"));
        m.peerRead = c.getInt(c.getColumnIndexOrThrow("is_peer_read"));
        m.direction = c.getInt(c.getColumnIndexOrThrow("direction"));
        m.extra = c.getInt(c.getColumnIndexOrThrow("extra"));
        m.duration = c.getLong(c.getColumnIndexOrThrow("duration"));
        m.url = c.getString(c.getColumnIndexOrThrow("url"));
        m.filePath = c.getString(c.getColumnIndexOrThrow("file_path"));
        m.converPath = c.getString(c.getColumnIndexOrThrow("conver_path"));
        m.thumbUrl = c.getString(c.getColumnIndexOrThrow("thumb_url"));
        m.imageConverUrl = c.getString(c.getColumnIndexOrThrow("image_conver_url"));
        m.imageExt = c.getString(c.getColumnIndexOrThrow("image_ext"));
        m.localPath = c.getString(c.getColumnIndexOrThrow("local_path"));
        m.originalUrl = c.getString(c.getColumnIndexOrThrow("original_url"));
        m.customData = c.getString(c.getColumnIndexOrThrow("custom_data"));
        m.draft = c.getString(c.getColumnIndexOrThrow("draft"));
        m.extraData = c.getString(c.getColumnIndexOrThrow("extra_data"));
        m.progress = c.getDouble(c.getColumnIndexOrThrow("progress"));
        m.expireTime = c.getLong(c.getColumnIndexOrThrow("expire_time"));
        m.errorCode = c.getInt(c.getColumnIndexOrThrow("error_code"));
        m.errorMessage = c.getString(c.getColumnIndexOrThrow("error_message"));
        m.createTime = c.getLong(c.getColumnIndexOrThrow("create_time"));
        return m;
    }

    /** The rows with a user, newest first, without the deleted ones. */
    public static List<ChatMessage2> queryMessages(String userId) {
        List<ChatMessage2> rows = new ArrayList<>();
        // Deleted rows stay stored but are filtered here. Rows are ordered by timestamp, newest
        // first; for two rows with the same timestamp, the one with the larger id, inserted later,
        // comes first.
        try (Cursor c = db().query(TABLE, null, "user_id=? AND status<>?", new String[]{userId, String.valueOf(MessageStatus.STATUS_DELETED)},
                null, null, "timestamp DESC, id DESC")) {
            while (c.moveToNext()) {
                rows.add(read(c));
            }
        }
        return rows;
    }

    /**
     * Returns the id of the first matching row, or -1 when none matches; callers test id > 0.
     */
    private static long idOf(String where, String[] args) {
        try (Cursor c = db().query(TABLE, new String[]{"id"}, where, args, null, null, null)) {
            return c.moveToFirst() ? c.getLong(0) : -1;
        }
    }

    /** The row of a user's table (CHAT_TABLE_PREFIX + user id) with the random, or null. */
    public static ChatMessage2 getMessage(String table, long rand) {
        // Strips the prefix to get the user id, so "chat_1001" gives "1001". A table string
        // shorter than the prefix makes substring throw. If several rows share the random, the
        // first one the cursor returns is used.
        String userId = table.substring(CHAT_TABLE_PREFIX.length());
        try (Cursor c = db().query(TABLE, null, "user_id=? AND rand=?", new String[]{userId, String.valueOf(rand)}, null, null, null)) {
            return c.moveToFirst() ? read(c) : null;
        }
    }

    /**
     * Goes through insertAndGetId, so a second save with the same user and message id rewrites the
     * row instead of adding one.
     */
    public static void saveMessage(ChatMessage2 message) {
        insertAndGetId(message);
    }

    public static int insertRow(ChatMessage2 message) {
        // Always adds a new row, with no check for one with the same key. The row id from insert,
        // -1 on failure, is cast to int.
        return (int) db().insert(TABLE, null, values(message));
    }

    /** Inserts the row, or rewrites the stored one with the same user and message id. */
    public static long insertAndGetId(ChatMessage2 message) {
        // Looks up by user and message id first. A match is rewritten with the full column map and
        // its existing id returned; otherwise the new row id is returned, or -1 when insert fails.
        String[] key = {message.userId, message.msgId};
        long id = idOf(KEY, key);
        if (id > 0) {
            db().update(TABLE, values(message), KEY, key);
            return id;
        }
        return db().insert(TABLE, null, values(message));
    }

    public static int updateColumn(String userId, String msgId, String column, String value) {
        ContentValues v = new ContentValues();
        // The column name is the ContentValues key and is written into the SQL as given. The
        // return value is the count of rows changed, 0 when no row has this user and message id.
        v.put(column, value);
        return db().update(TABLE, v, KEY, new String[]{userId, msgId});
    }

    public static int updateColumnByUser(String userId, String msgId, String column, int value) {
        ContentValues v = new ContentValues();
        v.put(column, value);
        return db().update(TABLE, v, KEY, new String[]{userId, msgId});
    }

    public static int updateColumnByMsgId(String msgId, String column, String value) {
        ContentValues v = new ContentValues();
        v.put(column, value);
        // Matches on message id alone, so it changes every row with that id, whatever the user.
        return db().update(TABLE, v, "msg_id=?", new String[]{msgId});
    }

    public static int updateDouble(String userId, String msgId, String column, double value) {
        ContentValues v = new ContentValues();
        v.put(column, value);
        return db().update(TABLE, v, KEY, new String[]{userId, msgId});
    }

    public static void setExpire(String userId, long expire) {
        ContentValues v = new ContentValues();
        v.put("expire_time", expire);
        // Applies one expiry to every row of the user, not to one message.
        db().update(TABLE, v, "user_id=?", new String[]{userId});
    }

    public static void setColumnInt(String userId, String column, int value) {
        ContentValues v = new ContentValues();
        v.put(column, value);
        db().update(TABLE, v, "user_id=?", new String[]{userId});
    }

    public static void deleteByUserId(String userId) {
        // Removes the rows outright, unlike deletion by status, which keeps them and hides them
        // from queryMessages.
        db().delete(TABLE, "user_id=?", new String[]{userId});
    }

    /**
     * Updates the found row by its id and returns that id as int. When no row matches, it inserts
     * the same values and returns the new row id.
     */
    private static int upsert(String where, String[] args, ContentValues v) {
        long id = idOf(where, args);
        if (id > 0) {
            db().update(TABLE, v, "id=?", new String[]{String.valueOf(id)});
            return (int) id;
        }
        return (int) db().insert(TABLE, null, v);
    }

    /** Writes the three columns on the row with this user and message id, adding it when missing. */
    public static int upsertRecord(String userId, String msgId, String col1, int v1, String col2, String v2, String col3, long v3) {
        ContentValues v = new ContentValues();
        // The key columns go into the values too, so a row added when none matches still carries
        // its user and message id.
        v.put("user_id", userId);
        v.put("msg_id", msgId);
        v.put(col1, v1);
        v.put(col2, v2);
        v.put(col3, v3);
        return upsert(KEY, new String[]{userId, msgId}, v);
    }

    /** Writes the three columns on the row with this user, random and seq, adding it when missing. */
    public static int updateBySeqAndRand(String userId, long rand, long seq, String col1, int v1, String col2, String v2, String col3, long v3) {
        ContentValues v = new ContentValues();
        // As in upsertRecord, the matching keys are written too, so an inserted row can be found
        // again by user, random and seq.
        v.put("user_id", userId);
        v.put("rand", rand);
        v.put("seq", seq);
        v.put(col1, v1);
        v.put(col2, v2);
        v.put(col3, v3);
        return upsert("user_id=? AND rand=? AND seq=?", new String[]{userId, String.valueOf(rand), String.valueOf(seq)}, v);
    }

    /** The revoked row with the revoke notice in place of its text, read back. */
    public static ChatMessage2 revokeRow(long id) {
        // Only content and text change; the other columns of the row keep their values.
        ContentValues v = new ContentValues();
        v.put("content", CustomMessage.REVOKE_TAG);
        v.put("text", "");
        String[] args = {String.valueOf(id)};
        db().update(TABLE, v, "id=?", args);
        // Reads the row back after the update, so the caller gets every column as stored, not just
        // the two just written.
        try (Cursor c = db().query(TABLE, null, "id=?", args, null, null, null)) {
            c.moveToFirst();
            return read(c);
        }
    }

    public static void updateResultColumns(String userId, String msgId, int status, long seq, long rand, int code, String desc) {
        // Writes the send result and the server-assigned seq and random onto the row found by user
        // and message id. No row is added when none matches.
        ContentValues v = new ContentValues();
        v.put("status", status);
        v.put("seq", seq);
        v.put("rand", rand);
        v.put("error_code", code);
        v.put("error_message", desc);
        db().update(TABLE, v, KEY, new String[]{userId, msgId});
    }

    public static void updateStatusBySeqRand(String userId, String msgId, int status, long seq, long rand) {
        ContentValues v = new ContentValues();
        v.put("status", status);
        v.put("seq", seq);
        v.put("rand", rand);
        db().update(TABLE, v, KEY, new String[]{userId, msgId});
    }

    /** The user read what the logged-in user sent them. */
    public static void markPeerRead(String userId) {
        ContentValues v = new ContentValues();
        v.put("is_peer_read", 1);
        // Only rows with is_self=1 are marked, so messages received from this user keep their
        // flag.
        db().update(TABLE, v, "user_id=? AND is_self=1", new String[]{userId});
    }

    public static void restoreCallTime(String userId, int avRoomId, int callTime) {
        ContentValues v = new ContentValues();
        // Matches on the extra column holding the room id. call_time is not among the columns
        // values() writes, so saving a row again through values() does not clear it.
        v.put("call_time", callTime);
        db().update(TABLE, v, "user_id=? AND extra=?", new String[]{userId, String.valueOf(avRoomId)});
    }

    /** A row written as JSON, null when it is not one. */
    public static ChatMessage2 parseMessage(String json) {
        // Gson maps the JSON keys to ChatMessage2 field names, not to the column names, and any
        // exception during parsing turns into a null result.
        try {
            return new Gson().fromJson(json, ChatMessage2.class);
        } catch (Exception e) {
            return null;
        }
    }
}
