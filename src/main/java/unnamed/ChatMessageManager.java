/*
 * Turns instant-messaging SDK messages (ChatMessage wrapping a V2TIMMessage, or the upload beans
 * for video and voice) into ChatMessage2 rows and keeps three stores in step: the message table
 * behind ChatDbHelper, the conversation table behind ConversationDb, and the shared static
 * chatCache, whose registered ChatListener objects hear about each change. Most write methods
 * follow the same order: database first, then the cache only when the database reports a row, then
 * a conversation refresh or update. Static synchronized methods lock the class and instance
 * synchronized methods lock the singleton, so these are two separate locks. Bulk clears run on
 * Bolts background tasks, clear SDK history before local state, and end by resetting the unread
 * counter and badge and posting ChatEvent or RefreshUnReadEvent on EventBus.
 */
package unnamed;

import android.text.TextUtils;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.bean.MessageVideoBean;
import com.mm.michat.chat.bean.MessageVoiceBean;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.home.event.RefreshUnReadEvent;
import com.mm.michat.utils.BadgeUtil;
import com.mm.michat.utils.FileUtil;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import bolts.Continuation;
import bolts.Task;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天消息管理器
 * 作用：负责消息的数据库存储、缓存同步与会话管理
 * 核心功能：消息插入/更新/删除、会话管理、消息状态维护、缓存同步
 */
public class ChatMessageManager {
    // 单例实例（volatile保证多线程可见性，防止指令重排序）
    private static volatile ChatMessageManager instance;
    // 消息缓存管理器
    public static  ChatCacheManager chatCache = new ChatCacheManager();

    public static long cacheTimeout = 300;
    // 日志标识
    private static String TAG = "va5";

    // 私有构造方法，禁止外部实例化
    private ChatMessageManager() {

    }

    // 解析并填充语音消息数据
    public static void fillVoiceBean(ChatMessage2 chatMessage2, ChatMessage chatMessage, int networkType) {
        // Only custom code 814 is handled here; any other code leaves the bean untouched.
        // createChatBean passes its custom_code in as networkType, and it also maps 814 to
        // MessageType.VOICE.
        if(networkType == 814){
            // 解析消息扩展字段（JSON格式）
            try {
                // The remark must be JSON holding all three keys. All of them are read before any
                // setter runs, so a null remark, bad JSON or one missing key throws and sets
                // neither field.
                JSONObject remarkObj = new JSONObject(chatMessage.getRemark());
                String voiceUrl = remarkObj.getString("voice_url");
                long duration = remarkObj.getLong("voice_duration");
                String voicePath = remarkObj.getString("voice_path");
                // 填充数据
                chatMessage2.setUrlOrPath(voiceUrl);
                // The duration is copied in whatever unit the remark stores it; no conversion is
                // done.
                chatMessage2.setVoiceDuration(duration);
            }catch (Exception e){
                // The exception is logged and swallowed, so createChatBean still returns its bean
                // without voice data.
                e.printStackTrace();
                // 记录错误日志
                ErrorLogger.e(TAG,"setVoiceBean exception = "+e.toString());
            }
        }
    }

    // 为消息添加通话时长信息
    public static String addCallTime(String extStr,int timestamp){
        // A null or empty extStr is returned unchanged.
        if(!TextUtils.isEmpty(extStr)){
            try {
                // 解析消息扩展字段（JSON格式）
                JSONObject extObj = new JSONObject(extStr);
                // 添加时长字段
                extObj.put("CallTime",timestamp);
                // getString throws when ActionParam is absent. The catch then drops extObj, so the
                // method returns the original string without CallTime either.
                String action_param = extObj.getString("ActionParam");
                if(!TextUtils.isEmpty(action_param)){
                    // 格式化时长（小时/分钟/秒）
                    int index = action_param.indexOf(":");
                    // Only the text up to and including the first colon is kept, and the formatted
                    // duration replaces the rest. For example, "Duration:old" with timestamp 75
                    // becomes "Duration:" followed by StringUtils.formatMinuteDuration(75000).
                    if(index>-1){
                        StringBuilder newParam = new StringBuilder();
                        newParam.append(action_param,0,index+1);
                        // timestamp is taken as seconds and turned into milliseconds. At 3600
                        // seconds or more the hour format is used; below that, the minute format.
                        if(timestamp >= 3600){
                            newParam.append(StringUtils.formatHourDuration(timestamp*1000));
                        }else{
                            newParam.append(StringUtils.formatMinuteDuration(timestamp*1000));
                        }
                        extObj.put("ActionParam",newParam.toString());
                    }
                }
                // The returned string is the re-serialised object. It carries CallTime whether or
                // not ActionParam could be reformatted, as long as ActionParam exists.
                return extObj.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Reached for empty input or after a JSONException.
        return extStr;
    }

    // 同步会话数据
    public synchronized static int getMessageCount(String peer){
        // Returns whatever ConversationDb.refreshConversation reports for the peer. insertMessage
        // and deleteMessageRecord call it after a successful write, and it takes the class lock.
        return ConversationDb.refreshConversation(peer);
    }

    /**
     * Returns the result of ConversationDb.updateDraft for the user and peer. Unlike the nearby
     * writers, it is not synchronized.
     */
    public static int queryCountByPeer(String userId,String peer){
        return ConversationDb.updateDraft(userId,peer);
    }

    /**
     * 更新指定消息最后文本
     */
    synchronized public static void updateLastText(ChatMessage2 chatMessage2,String text){
        // 更新数据库中的对应字段
        ChatDbHelper.updateColumn(chatMessage2.getUserId() ,chatMessage2.getMsgId(), ChatDbHelper.COL_LAST_TEXT,text);
    }

    /**
     * 更新指定消息草稿
     */
    synchronized public static void updateDraft(ChatMessage2 chatMessage2,String draft){
        // 更新数据库中的草稿字段
        ChatDbHelper.updateColumn(chatMessage2.getUserId() ,chatMessage2.getMsgId(), ChatDbHelper.COL_DRAFT,draft);
    }

    /**
     * 更新指定消息扩展数据
     */
    synchronized public static void updateExtra(ChatMessage2 chatMessage2,String extra){
        // 更新数据库中的扩展字段
        ChatDbHelper.updateColumn(chatMessage2.getUserId() ,chatMessage2.getMsgId(), ChatDbHelper.COL_EXTRA,extra);
    }

    /**
     * 更新指定消息过期时间
     */
    synchronized public static void updateExpireTime(String messageId,long expire){
        // A positive expiry is stored as the expiry. Zero or a negative value sets COL_FLAG to 1
        // instead, but the cache below still receives the raw value, including 0 or a negative
        // number.
        if(expire > 0){
            // 更新消息过期时间
            ChatDbHelper.setExpire(messageId,expire);
        }else{
            // 过期时间无效时设置标记字段
            ChatDbHelper.setColumnInt(messageId, ChatDbHelper.COL_FLAG,1);
        }
        // 同步缓存
        chatCache.cacheExpire(messageId,expire);
    }

    /**
     * 对方已读我发出的消息
     */
    synchronized public static void updatePeerRead(String userId, long seq) {
        // The database is marked by userId alone; seq is passed only to the cache.
        ChatDbHelper.markPeerRead(userId);
        chatCache.cachePeerRead(userId, seq);
    }

    /**
     * 更新指定消息备注
     */
    synchronized public static void updateRemark(String messageId, String s){
        // This update is keyed by message id alone, unlike the user-plus-msgId updates above, and
        // the cache is not touched.
        ChatDbHelper.updateColumnByMsgId(messageId, ChatDbHelper.COL_REMARK, s);
    }

    // 获取日志标识
    public static String getTag() {
        // Returns the shared log tag used by ErrorLogger calls in this class.
        return TAG;
    }

    /**
     * 刷新未读消息数
     * 逻辑：重置未读计数器，发布事件通知UI更新
     */
    public static void refreshUnread(){
        // 清空未读消息计数器
        resetUnreadCount();
    }


    /**
     * 清空所有聊天记录
     * 技术点：异步任务，全局事件通知
     */
    public static void clearAllChatRecords() {
        // 异步清理
        Task.call(new Callable<Boolean>() {
            // Runs on Task.BACKGROUND_EXECUTOR, so the database query and SDK calls stay off the
            // caller's thread.
            @Override
            public Boolean call() throws Exception {
                // 获取会话用户ID列表
                List<String> sessions = ConversationDb.queryUnreadUserIds();
                // A null or empty list skips the SDK clearing and the log line, but the
                // continuation below still runs.
                if(sessions != null && !sessions.isEmpty()){
                    // 遍历会话列表，清空每个会话的消息
                    for (String s: sessions){
                        // Empty ids are skipped. Each clear is passed a null callback, so its
                        // success or failure is not observed here.
                        if(!TextUtils.isEmpty(s)){
                            // 清空指定会话的所有消息
                            V2TIMManager.getMessageManager().clearC2CHistoryMessage(s, null);
                        }
                    }
                    ErrorLogger.i(getTag(),"cleanAllChatRecords");
                }
                // Always TRUE; the continuation does not read the result anyway.
                return Boolean.TRUE;
            }
        }, Task.BACKGROUND_EXECUTOR).continueWith(new Continuation<Boolean,Object>() {
            // continueWith runs whether or not the first task threw, so local state is reset even
            // if the SDK step failed.
            @Override
            public Object then(Task<Boolean> task) throws Exception {
                // 清空聊天记录管理器
                ChatRecordManager.getInstance().clear();
                if(StringUtils.isEmpty(ChatSessionHelper.SESSION_ID)){
                    // 获取并设置当前会话
                    String sessionId = ChatSessionHelper.getInstance().getCurrentSession(MiChatApplication.getInstance());
                    ChatSessionHelper.getInstance().setCurrentSession(sessionId);
                }else {
                    // 获取并设置当前会话
                    String sessionId = ChatSessionHelper.getInstance().getCurrentSession(MiChatApplication.getInstance());
                    ChatSessionHelper.getInstance().setCurrentSession(sessionId);
                }
                // Runs after the current session is set again, and before the unread reset and the
                // event, so listeners see the reset state.
                ChatRecordManager.reset(MiChatApplication.getInstance());
                // 重置未读消息计数
                refreshUnread();
                // Posted last, after refreshUnread has already posted its RefreshUnReadEvent.
                // Subscribers are told on this background thread unless their ThreadMode says
                // otherwise.
                EventBus.getDefault().post(new ChatEvent("chattingrecords"));
                return null;
            }
        }, Task.BACKGROUND_EXECUTOR);
    }

    /**
     * 清空指定会话的聊天记录
     * 参数：userId-会话对应的用户ID
     */
    public static void clearUserChatRecords(String userId) {
        // userId is captured by both anonymous classes, which works because the parameter is never
        // reassigned.
        Task.call(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // 清空指定会话的所有消息
                V2TIMManager.getMessageManager().clearC2CHistoryMessage(userId, null);
                ErrorLogger.i(getTag(),"cleanUserChatRecords="+userId);
                return Boolean.TRUE;
            }
        }, Task.BACKGROUND_EXECUTOR).continueWith(new Continuation<Boolean,Object>() {
            // The local rows are deleted before getMessageCount, so the conversation refresh sees
            // the user's messages already gone.
            @Override
            public Object then(Task<Boolean> task) throws Exception {
                // 删除该用户的本地消息记录
                removeSession(userId);
                // 同步会话数据
                getMessageCount(userId);
                // No event or unread reset follows a single-user clear, unlike
                // clearAllChatRecords.
                return null;
            }
        }, Task.BACKGROUND_EXECUTOR);
    }

    /**
     * 清空所有缓存数据
     */
    public static void clearAllCache(){
        // Has no continuation, so an exception ends up only inside the returned Task, which is
        // discarded.
        Task.callInBackground(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Runs before any directory is deleted.
                ActivityStopHelper.stop(MiChatApplication.getInstance());
                // Deletes FileUtil.CACHE_DIR recursively, then the storage cache path, then temp
                // files, in that order.
                FileUtil.deleteRecursive(FileUtil.CACHE_DIR.getPath());
                DiskCacheCleaner.clean(MiChatApplication.getInstance(), StoragePathProvider.getCachePath());
                FileUtil.clearTempFiles();
                // The "allcache" event is posted only if every step above finished without
                // throwing.
                EventBus.getDefault().post(new ChatEvent("allcache"));
                return null;
            }
        });
    }


    /**
     * 删除指定用户的本地消息记录
     * 参数：userId-会话对应的用户ID
     */
    synchronized public static void removeSession(String userId){
        // A hard delete of every row for the user, unlike deleteMessageRecord, which only changes
        // the status.
        ChatDbHelper.deleteByUserId(userId);
    }

    /**
     * 创建视频消息
     */
    public static ChatMessage2 createVideoBean(MessageVideoBean messageVideoBean) {
        // If messageVideoBean is null, the exception is caught after msg exists, so a bean with no
        // fields set is returned rather than null.
        ChatMessage2 msg = null;
        try{
            msg = new ChatMessage2();
            msg.setMsgType(MessageType.VIDEO);//消息类型
            msg.setUserId(messageVideoBean.getTarget_id());// 目标会话id
            msg.setTimestamp(messageVideoBean.getTimestamp());//消息时间
            msg.setMsgRand(messageVideoBean.getMsg_rand());//消息rand
            msg.setMsgId(messageVideoBean.getMsg_id());//消息msdid
            msg.setMsgSeq(messageVideoBean.getMsg_sel());//消息seq
            // An outgoing bean starts as sending, own, unread and not peer-read. markBeanRead and
            // updateBeanResult later move the stored status to success or failed.
            msg.setStatus(MessageStatus.STATUS_SENDING);
            msg.setSubType(TextMessageType.TYPE_DEFAULT);
            msg.setSummary("[小视频]");//消息摘要
            msg.setIsSelf(1);//是否为自己的消息
            msg.setIsRead(0);
            msg.setIsPeerRead(0);
            msg.setDuration(messageVideoBean.getDuration());
            msg.setConverPath(messageVideoBean.getConverfilePath());
            // Both the cover path and the video path are the local file paths from the upload
            // bean.
            msg.setUrlOrPath(messageVideoBean.getVideofilePath());
        }catch (Exception e){
            e.printStackTrace();
        }
        return msg;
    }

    /**
     * 创建语音消息
     */
    public static ChatMessage2 createVoiceBean(MessageVoiceBean messageVoiceBean) {
        // Same contract as createVideoBean: null comes back only if the constructor throws.
        ChatMessage2 msg = null;
        try{
            msg = new ChatMessage2();
            msg.setMsgType(MessageType.VOICE);//消息类型
            msg.setUserId(messageVoiceBean.getTarget_id());// 目标会话id
            msg.setTimestamp(messageVoiceBean.getTimestamp());//消息时间
            msg.setMsgRand(messageVoiceBean.getMsg_rand());//消息rand
            msg.setMsgId(messageVoiceBean.getMsg_id());//消息msdid
            msg.setMsgSeq(messageVoiceBean.getMsg_sel());//消息seq
            msg.setStatus(MessageStatus.STATUS_SENDING);
            msg.setSubType(VoiceMessageType.TYPE_DEFAULT);
            msg.setDraft("");//草稿
            msg.setSummary("[语音]");
            msg.setIsSelf(1);//是否为自己的消息
            msg.setIsRead(0);
            msg.setIsPeerRead(0);
            msg.setFilePath(messageVoiceBean.getFilePath());
            msg.setVoiceDuration(messageVoiceBean.getDuration());
            // The local file goes into filePath, and urlOrPath holds the literal "failed".
            msg.setUrlOrPath("failed");
        }catch (Exception e){
            e.printStackTrace();
        }
        return msg;
    }

    /**
     * 转换并构造发送出去的消息
     */
    public static ChatMessage2 createChatBean(ChatMessage message, String imId, int custom_code) {
        // A null message gives null. Later exceptions are caught, so the method can return a
        // partly filled bean.
        if(message == null) {
            return null;
        }
        ChatMessage2 msg = null;
        try{
            msg = new ChatMessage2();
            //构造消息类型（int转String）
            switch (message.getTimMessage().getElemType()){
                case V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM:
                    // Codes not listed here fall to CUSTOM. For example, custom_code 1000 becomes
                    // CUSTOM, and the check below then sets extra from AVRoomID.
                    if(custom_code == 813){
                        msg.setMsgType(MessageType.VIDEO_CALL);  //消息类型
                    }else if(custom_code == 814){
                        msg.setMsgType(MessageType.VOICE);  //消息类型
                    } else if(custom_code == 815){
                        msg.setMsgType(MessageType.VIDEO);  //消息类型
                    }else if(custom_code == 8907){
                        msg.setMsgType(MessageType.MESSAGE_8907);  //消息类型
                    }
                    else if(custom_code == 8908){
                        msg.setMsgType(MessageType.MESSAGE_8908);  //消息类型
                    }else if(custom_code == 8909){
                        msg.setMsgType(MessageType.MESSAGE_8909);  //消息类型
                    }else if(custom_code == 9001){
                        msg.setMsgType(MessageType.MESSAGE_9001);  //消息类型
                    } else {
                        msg.setMsgType(MessageType.CUSTOM);  //消息类型
                    }
                    // 房间相关消息，解析AVRoomID
                    if(custom_code == 1001 || custom_code == 1000){
                        msg.setExtra(parseAvRoomId(message.getRemark()));

                    }
                    break;
                case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE:
                    msg.setMsgType(MessageType.IMAGE);  //消息类型
                    break;
                case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT:
                    msg.setMsgType(MessageType.TEXT);  //消息类型
                    break;
            }
            msg.setUserId(imId);// 目标会话id
            // The log uses the ChatMessage getters, while the stored ids below are read from the
            // wrapped V2TIMMessage.
            StringBuffer sb = new StringBuffer();
            sb.append("\nMsg_id= ").append(message.getMsgId()).append("\n");
            sb.append("Msg_seq= ").append(message.getSeq()).append("\n");
            sb.append("Msg_rand= ").append(message.getRandom()).append("\n");
            AppLog.i("NEWIMMESSAGETEST", "constructionSendMessage= "+sb.toString());
            msg.setMsgId(message.getTimMessage().getMsgID());//消息msdid
            msg.setMsgRand(message.getTimMessage().getRandom());//消息rand
            msg.setMsgSeq(message.getTimMessage().getSeq());//消息seq
            msg.setTimestamp(message.getTimMessage().getTimestamp());//消息时间
            // rows keep the shown text as content and the body as text
            if (message.getTimMessage().getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT){
                msg.setContent(MessageContentParser2.parse(message).text);//消息摘要
            }else{
                msg.setContent(message.getContent());//消息摘要
            }
            // Voice rows have their content replaced by "[语音]" and no text set. Every other type
            // keeps the remark as text.
            if(TextUtils.equals(MessageType.VOICE,msg.getMsgType())){
                msg.setContent("[语音]");//消息内容
            }else {
                msg.setText(message.getRemark());//消息内容
            }
            // Maps the four SDK send states; any other status becomes STATUS_UNKNOWN.
            if(message.getTimMessage().getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_SENDING){
                msg.setStatus(MessageStatus.STATUS_SENDING);
            }else if(message.getTimMessage().getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC){
                msg.setStatus(MessageStatus.STATUS_SUCCESS);
            }else if(message.getTimMessage().getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL){
                msg.setStatus(MessageStatus.STATUS_FAILED);
            }else if(message.getTimMessage().getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_HAS_DELETED){
                msg.setStatus(MessageStatus.STATUS_DELETED);
            }else{
                msg.setStatus(MessageStatus.STATUS_UNKNOWN);
            }
            if(message.getTimMessage().isSelf()){
                msg.setIsSelf(1);//是否为自己的消息
            }else{
                msg.setIsSelf(0);//是否为自己的消息
            }
            if(message.getTimMessage().isRead()){
                msg.setIsRead(1);//消息是否已读
            }else {
                msg.setIsRead(0);
            }
            // Always 0 when built; updatePeerRead changes it later through the database and cache.
            msg.setIsPeerRead(0);
            // 填充图片、视频、语音、自定义消息数据
            fillImageBean(msg,message);
            fillVideoBean(msg,message,custom_code);
            fillVoiceBean(msg,message,custom_code);
            fillCustomBean(msg,message);
        }catch (Exception e){
            // Any failure is logged, and the bean is returned as far as it was filled.
            AppLog.e(e.getMessage());
            e.printStackTrace();
        }
        return msg;
    }


    /**
     * 插入消息到数据库
     * 参数：msg-消息对象
     * 返回：int-插入结果
     */
    synchronized public static int insertMessage(ChatMessage2 msg) {
        // 保存消息到数据库
        int id = ChatDbHelper.insertRow(msg);
        // An id of 0 or less is treated as a failed insert, so neither the cache nor the
        // conversation is touched. getMessageCount reuses the class lock already held, which Java
        // allows because monitors are reentrant.
        if(id >0){
            // 更新缓存中的消息
            chatCache.cacheChanged(msg);
            // 同步会话数据
            getMessageCount(msg.getUserId());
        }
        return id;
    }

    /**
     * 解析消息中的音视频房间ID
     */
    public static int parseAvRoomId(String remark){
        // Stays 0 when the remark is empty, has no "{", lacks AVRoomID, or fails to parse. For
        // example, {"AVRoomID":1234} gives 1234, while {"AVRoomID":"abc"} makes getInt throw and
        // gives 0.
        int sdkAppId = 0;
        try{
            if(!TextUtils.isEmpty(remark) && remark.indexOf("{") > -1){
                // 解析JSON格式的消息备注
                JSONObject jsonObject = new JSONObject(remark);
                if(jsonObject.has("AVRoomID")){
                    sdkAppId = jsonObject.getInt("AVRoomID");

                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return sdkAppId;
    }

    /**
     * 获取会话信息
     */
    public static  String getSessionInfo(String userId){
        // Returns the stored session JSON for the user as ConversationDb gives it.
        String sessionJson = ConversationDb.querySession(userId);
        return sessionJson;
    }

    /**
     * 构建视频文件路径
     */
    public static String buildVideoPath(String fileName){
        // Concatenates directory, name, the current millis and ".mp4" with nothing in between. For
        // example, fileName "v_" at millis 123 gives MEDIA_DIR + "v_123.mp4", so any separator
        // must come from MEDIA_DIR's string form or fileName.
        StringBuffer path = new StringBuffer();
        path.append(FileUtil.MEDIA_DIR).append(fileName).append(System.currentTimeMillis()).append(".mp4");
        return path.toString();
    }

    /**
     * 构建图片文件路径
     */
    public static String buildImagePath(String fileName){
        // Same scheme with ".jpg". Two calls with the same fileName in the same millisecond
        // produce the same path.
        StringBuffer path = new StringBuffer();
        path.append(FileUtil.MEDIA_DIR).append(fileName).append(System.currentTimeMillis()).append(".jpg");
        return path.toString();
    }

    /**
     * 构建音频文件路径
     */
    public static String buildAudioPath(String fileName){
        // Same scheme under FileUtil.AUDIO_DIR with ".mp3".
        StringBuffer path = new StringBuffer();
        path.append(FileUtil.AUDIO_DIR).append(fileName).append(System.currentTimeMillis()).append(".mp3");
        return path.toString();
    }

    /**
     * 获取单例实例
     */
    public static ChatMessageManager getInstance(){
        // Double-checked locking, which relies on the volatile field. The instance holds no fields
        // of its own; its methods work on the static chatCache.
        if(instance == null){
            synchronized (ChatMessageManager.class){
                if(instance == null){
                    instance = new ChatMessageManager();
                }
            }
        }
        return instance;
    }

    /**
     * 重置未读消息计数器
     * 逻辑：重置应用内计数器，清空系统角标，发布事件通知UI更新
     */
    private static void resetUnreadCount(){
        // The steps run in order inside one try. If BadgeUtil throws, the counter is already 0 but
        // no event is posted.
        try {
            // 清空应用内未读消息计数器
            MiChatApplication.unreadCount = 0;
            // 清空系统角标（桌面图标的未读数字）
            BadgeUtil.setBadgeCount(0);
            // 发布事件通知UI更新未读消息数
            EventBus.getDefault().post(new RefreshUnReadEvent(0, RefreshUnReadEvent.UnReadType.CHAT_MSG));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 填充图片消息数据
     * 作用：将图片消息的URL等信息填充到消息Bean中
     * 参数：imageBean-消息Bean
     *       chatMessage-聊天消息对象
     */
    public static void fillImageBean(ChatMessage2 imageBean, ChatMessage chatMessage){
        // A null message or one that is not an ImageMessage leaves the bean unchanged.
        try{
            if(chatMessage != null){
                if(chatMessage instanceof ImageMessage) {
                    ImageMessage imageMessage = (ImageMessage) chatMessage;
                    // 设置图片URL
                    imageBean.setImageUrl(imageMessage.getImageUrl());
                    // 设置封面URL
                    imageBean.setImageConverUrl(imageMessage.getImageConverUrl());
                    // 设置图片扩展名
                    imageBean.setImageExt(imageMessage.getImageExt());
                }
            }
        }catch (Exception e){
            // 记录错误日志
            ErrorLogger.e(TAG,"setImageBean exception = "+e.toString());
            e.printStackTrace();
        }
    }

    /**
     * 填充消息自定义字段
     * 作用：将消息的本地自定义数据填充到消息Bean中
     * 参数：chatMessage2-消息Bean
     *       chatMessage-聊天消息对象
     */
    private static void fillCustomBean(ChatMessage2 chatMessage2, ChatMessage chatMessage) {
        // Only CustomMessage instances copy their local custom data; anything else is a no-op.
        try{
            if(chatMessage != null){
                if(chatMessage instanceof CustomMessage) {
                    // 获取本地自定义数据
                    String data = chatMessage.getLocalCustomData();
                    // 设置自定义字段
                    chatMessage2.setCustomData(data);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 解析并填充视频消息数据
     */
    public static void fillVideoBean(ChatMessage2 chatMessage2,ChatMessage chatMessage,int networkType){
        // Handles only code 815. All five keys are read before any setter runs, so one missing key
        // leaves even the duration unset.
        if(networkType == 815){
            // 解析消息扩展字段（JSON格式）
            try {
                JSONObject remarkObj = new JSONObject(chatMessage.getRemark());
                // 获取时长
                long duration = remarkObj.getLong("video_duration");
                // 获取原视频路径
                String videoPath = remarkObj.getString("video_path");
                // 获取视频封面路径
                String videoConverPath = remarkObj.getString("video_conver_path");
                // 获取视频URL
                String videoUrl = remarkObj.getString("video_url");
                // 获取视频封面URL
                String videoConverUrl = remarkObj.getString("video_conver_url");

                // 填充数据
                chatMessage2.setDuration(duration);

                // The fields mean different things depending on the sender. Own videos put local
                // paths into urlOrPath and converPath, while a peer's remote URLs go into filePath
                // and imageUrl.
                if(chatMessage.isSelf()){
                    // 自己的视频：使用本地路径
                    chatMessage2.setUrlOrPath(videoPath);
                    // 封面路径
                    chatMessage2.setConverPath(videoConverPath);
                }else {
                    // 对方的视频：使用URL
                    chatMessage2.setFilePath(videoUrl);
                    // 封面URL
                    chatMessage2.setImageUrl(videoConverUrl);
                }

            }catch (Exception e){
                // 记录错误日志
                ErrorLogger.e(TAG,"setVideoBean exception = "+e.toString());
                e.printStackTrace();
            }
        }
    }

    /**
     * 保存消息到会话列表
     */
    synchronized public int insertRecord(ChatMessage2 msg){
        // 保存消息到数据库
        int id = ConversationDb.saveConversation(msg);
        // Returns ConversationDb.saveConversation's id. upsertMessage calls this while already
        // holding the same instance lock.
        return id;
    }

    /**
     * 更新指定消息的指定字段
     * 参数：messageId-消息ID
     *       field-字段名（如状态、计数等）
     *       value-字段值
     */
    synchronized public void updateStringField(String messageId, String field,String value) {
        // 更新数据库中的指定字段
        int row = ChatDbHelper.updateColumn(messageId ,field ,ChatDbHelper.COL_FIELD, value);
        // The cache is updated whenever the count is not negative, including when no row matched.
        if(row >=0){
            // 更新缓存中的指定字段
            chatCache.cacheColumn(messageId,field,ChatDbHelper.COL_FIELD,value);
        }
    }

    /**
     * 插入消息到会话列表
     * 参数：msg-消息对象
     */
    synchronized public int insertSession(ChatMessage2 chatMessage2){
        // 更新会话列表
        int id = ConversationDb.updateRevokeMsg(chatMessage2);
        // Returns ConversationDb.updateRevokeMsg's result for the bean. saveMessage calls it after
        // a successful upsert.
        return id;
    }

    /**
     * 保存消息到数据库（带状态更新）
     * 参数：msg-消息对象
     * 返回：int-保存结果
     */
    synchronized public int saveMessage(ChatMessage2 msg) {
        // The row is keyed by user and msgId, and always written with STATUS_LOCAL and TEXT,
        // whatever msg holds; it shows the revoke notice, and the listeners get the stored row.
        int id = ChatDbHelper.upsertRecord(msg.getUserId(),
                msg.getMsgId(),
                ChatDbHelper.COL_STATUS, MessageStatus.STATUS_LOCAL,
                ChatDbHelper.COL_MSG_TYPE,MessageType.TEXT,
                ChatDbHelper.COL_ITEM_TYPE,msg.createTime);
        // The cache gets the row read back by revokeRow(id), not the caller's msg. The
        // conversation is then updated through insertSession on the same reentrant instance lock.
        if(id >0){
            // 插入缓存
            chatCache.cacheInsert(ChatDbHelper.revokeRow(id));
            insertSession(msg);
        }
        return id;
    }

    /**
     * 更新指定消息进度
     */
    synchronized public void updateProgress(String messageId, String field,double value) {
        // 更新数据库中的指定字段
        int row = ChatDbHelper.updateDouble(messageId ,field ,ChatDbHelper.COL_PROGRESS, value);
        // Same rule as updateStringField: the cache follows any count of 0 or more.
        if(row >=0){
            // 更新缓存中的指定字段
            chatCache.cacheDouble(messageId,field,ChatDbHelper.COL_PROGRESS,value);
        }
    }

    /**
     * 实现消息逻辑删除（更新状态为DELETED）
     */
    synchronized public int deleteMessageRecord(ChatMessage2 chatMessage2){
        // A logical delete: the row stays with STATUS_DELETED. The cache is given the caller's
        // bean, whose status field this method does not change.
        int row = ChatDbHelper.updateColumnByUser(chatMessage2.getUserId(), chatMessage2.getMsgId(), ChatDbHelper.COL_STATUS, MessageStatus.STATUS_DELETED);
        if(row > 0){
            // 更新缓存中的消息
            chatCache.cacheChanged(chatMessage2);
            getMessageCount(chatMessage2.getUserId());
        }
        return row;
    }

    /**
     * 按seq和rand更新消息
     */
    synchronized public int upsertMessage(ChatMessage2 msg) {
        // Like saveMessage, but the row is matched by rand and seq instead of msgId. The
        // conversation is then written through insertRecord rather than insertSession.
        int id = ChatDbHelper.updateBySeqAndRand(msg.getUserId(),
                msg.getMsgRand(), msg.getMsgSeq(),ChatDbHelper.COL_STATUS,MessageStatus.STATUS_LOCAL, ChatDbHelper.COL_MSG_TYPE,
                MessageType.TEXT,ChatDbHelper.COL_ITEM_TYPE,msg.createTime);
        if(id >0){
            // 插入缓存
            chatCache.cacheInsert(ChatDbHelper.revokeRow(id));
            // 插入会话列表
            insertRecord(msg);
        }
        return id;
    }

    /**
     * 更新消息发送失败结果
     * 参数：message-聊天消息对象
     *       resultCode-错误码
     *       desc-错误描述
     */
    synchronized public void updateMessageResult(ChatMessage message, int resultCode, String desc) {
        // 更新消息状态
        ConversationDb.updateStatus(message.getMsgId(), MessageStatus.STATUS_FAILED,message.getTimMessage().getSeq(),message.getTimMessage().getRandom());
        // 更新数据库中的消息结果
        ChatDbHelper.updateResultColumns(message.getTimMessage().getUserID() ,message.getMsgId(),MessageStatus.STATUS_FAILED,message.getTimMessage().getSeq(),message.getTimMessage().getRandom(),resultCode,desc);
        // 更新缓存中的消息结果
        chatCache.cacheResult(message.getTimMessage().getUserID(),message.getMsgId(),message.getTimMessage().getRandom(),message.getTimMessage().getSeq(),resultCode,desc);
    }

    /**
     * 更新数据库消息结果
     * 参数：msg-数据库消息Bean
     *       resultCode-错误码
     *       desc-错误描述
     */
    synchronized public void updateBeanResult(ChatMessage2 msg, int resultCode, String desc) {
        // 更新消息状态
        ConversationDb.updateStatus(msg.getMsgId(), MessageStatus.STATUS_FAILED,msg.getMsgSeq(),msg.getMsgRand());
        // 更新数据库中的消息结果
        ChatDbHelper.updateResultColumns(msg.getUserId() ,msg.getMsgId(),MessageStatus.STATUS_FAILED,msg.getMsgSeq(),msg.getMsgRand(),resultCode,desc);
        // 更新缓存中的消息结果
        chatCache.cacheResult(msg.getUserId(),msg.getMsgId(),msg.getMsgRand(),msg.getMsgSeq(),resultCode,desc);
    }

    /**
     * 标记消息为发送成功
     * 参数：message-聊天消息对象
     */
    synchronized public void markMessageRead(ChatMessage message) {
        // 更新消息状态
        ConversationDb.updateStatus(message.getMsgId(), MessageStatus.STATUS_SUCCESS,message.getTimMessage().getSeq(),message.getTimMessage().getRandom());
        // 更新数据库中的消息状态
        ChatDbHelper.updateStatusBySeqRand(message.getTimMessage().getUserID(),message.getMsgId(),MessageStatus.STATUS_SUCCESS,message.getTimMessage().getSeq(),message.getTimMessage().getRandom());
        // 更新缓存中的消息状态
        chatCache.cacheRead(message.getTimMessage().getUserID(),message.getMsgId(),message.getTimMessage().getRandom(),message.getTimMessage().getSeq());
    }

    /**
     * 标记消息为发送成功
     * 参数：msg-聊天消息对象
     */
    synchronized public void markBeanRead(ChatMessage2 msg) {
        // 更新数据库中的消息状态
        ChatDbHelper.updateStatusBySeqRand(msg.getUserId(),msg.getMsgId(),MessageStatus.STATUS_SUCCESS,msg.getMsgSeq(),msg.getMsgRand());
        // 更新消息状态
        ConversationDb.updateStatus(msg.getMsgId(), MessageStatus.STATUS_SUCCESS,msg.getMsgSeq(),msg.getMsgRand());
        // 更新缓存中的消息状态
        chatCache.cacheRead(msg.getUserId(),msg.getMsgId(),msg.getMsgRand(),msg.getMsgSeq());
    }

    /**
     * If chatCache is null, a new cache is created first, so the listener is always attached to
     * the current static cache.
     */
    public void addListener(ChatListener chatListener) {
        if(chatCache != null){
            chatCache.addListener(chatListener);
        }else {
            chatCache = new ChatCacheManager();
            chatCache.addListener(chatListener);
        }
    }

    /**
     * Not synchronized. It wipes the conversation table, resets the unread counter and badge,
     * posts "sessionlist", and returns the database's count.
     */
    public int clearSessionList() {
        int row = ConversationDb.clearAll();
        // 重置未读消息计数
        resetUnreadCount();
        EventBus.getDefault().post(new ChatEvent("sessionlist"));
        return  row;
    }

    public void deleteRemoteMessage(ChatMessage chatMessage){
        // Does nothing without both a message and its SDK message. The remote deletion result is
        // only logged.
        if(chatMessage != null && chatMessage.getTimMessage() != null){
            List<V2TIMMessage> list =new ArrayList<V2TIMMessage>();
            list.add(chatMessage.getTimMessage());
            // 删除消息
            V2TIMManager.getMessageManager().deleteMessages(list, new V2TIMCallback() {
                @Override
                public void onError(int i, String s) {
                    AppLog.i("deletemessage", "deleteMessages onError code= "+i+"--s= "+s);
                }

                @Override
                public void onSuccess() {
                    AppLog.i("deletemessage", "deleteMessages onSuccess");
                }
            });
        }
    }

    /**
     * 保存消息并返回记录ID
     */
    synchronized public long saveMessageTime(ChatMessage2 chatMessage2) {
        // The cache is told only when the insert returns a positive id; the id is returned either
        // way.
        long id = ChatDbHelper.insertAndGetId(chatMessage2);
        if(id >0){
            // 插入缓存
            chatCache.cacheTime(chatMessage2);
        }
        return id;
    }

    /**
     * 标记所有消息为已读
     */
    public void markAllRead() {
        // The local conversations are cleared first. The badge then takes
        // MiChatApplication.counterF rather than 0, and the SDK is asked to mark all one-to-one
        // chats read with a null user id and no callback.
        ConversationDb.markAllRead();
        BadgeUtil.setBadgeCount(MiChatApplication.counterF);
        // 将所有单聊消息标记为已读
        V2TIMManager.getMessageManager().markC2CMessageAsRead(null,null);
    }

    /**
     * 标记与该用户的消息为已读
     */
    public void markRead(String userId) {
        // Marks only this user's conversation locally before the badge and the SDK call.
        ConversationDb.markRead(userId);
        // the badge follows the unread count left
        BadgeUtil.setBadgeCount(MiChatApplication.counterF);
        // 将与该用户的单聊消息标记为已读
        V2TIMManager.getMessageManager().markC2CMessageAsRead(userId,null);
    }

    /**
     * With a null chatCache, a fresh empty cache is created and nothing is removed.
     */
    public void removeListener(ChatListener chatListener) {
        if(chatCache != null){
            chatCache.removeListener(chatListener);
        }else {
            chatCache = new ChatCacheManager();
        }
    }


}
