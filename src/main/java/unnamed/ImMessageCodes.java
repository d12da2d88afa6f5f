/*
 * Holds only static constants and no behaviour. Most int codes sit next to a string key, four
 * codes stand alone without one, and SPECIAL_CODES collects seventeen of the codes into one array.
 */
package unnamed;

/**
 * Pairs of IM custom message identifiers, each an int code plus a string key declared side by
 * side. The numbers are the ones the consumers act on (ImMessageDispatcher, ChatNotifier,
 * NewChatMessage, ChatMessageManager): ChatMessageUtil.getFilter maps a message's Ext key through
 * these pairs. Keys no consumer acts on share a number with a kindred key or take one the
 * dispatcher only deletes (806, 1203, 8900, 10004) or ignores (805, 807). Codes fall
 * into loose blocks (800–822, 1000–1001, 1200–1204, 8885–9002, 10000–10004,
 * 20000–20017), but they are not declared in numeric order. Check the whole file before picking a
 * new number, because nothing here rejects duplicates. All are compile-time constants, so classes
 * that read them get the values inlined and must be recompiled after any change.
 */
public class ImMessageCodes {

	// 直播--主播被强制下麦
	public static final int CODE_LIVE_HOST_FORCE_OFFLINE = 8886;
	public static final String LIVE_HOST_FORCE_OFFLINE = "live_host_force_offline";
	/**
	 * Declared between the 8886 and 8887 pairs although its number belongs to the 20000 block;
	 * declaration order carries no meaning anywhere in this class.
	 */
	public static final int CODE_DATING_LIVE_KICK_GUEST = 20010;
	public static final String DATING_LIVE_KICK_GUEST = "dating_live_kick_guest";
	// 直播--主播异常下麦
	public static final int CODE_LIVE_HOST_EXCEPTION_OFFLINE = 8887;
	public static final String LIVE_HOST_EXCEPTION_OFFLINE = "live_host_exception_offline";

	// 完善资料
	public static final int CODE_PERFECT_INFO = 20011;
	public static final String PERFECT_INFO = "perfectInfo";

	// 视频通话--执行关闭镜头指令
	public static final int CODE_CALL_VIDEO_CLOSE_CAMERA = 8888;
	public static final String CALL_VIDEO_CLOSE_CAMERA = "call_video_close_camear";

	public static final int CODE_UPLOAD_HEADPHO = 20012;
	public static final String UPLOAD_HEADPHO = "upload_headpho";

	// 主播PK
	public static final int CODE_ANCHOR_PK = 8889;
	public static final String ANCHOR_PK = "anchor_pk";

	// 速配交友--连线奖励
	public static final int CODE_LINK_REWARD_TIPS = 20013;
	public static final String LINK_REWARD_TIPS = "link_reward_tips";

	// 速配交友--取消连线
	public static final int CODE_AUDIENCE_LINK_CANCEL = 8890;
	public static final String AUDIENCE_LINK_CANCEL = "audience_link_cancel";

	/**
	 * No string key goes with this code, so only the number identifies it. The same holds for
	 * CODE_20015, CODE_20016 and CODE_20017 below.
	 */
	public static final int CODE_20014 = 20014;


	// 直播，切换域名模式
	public static final int CODE_LIVE_SWITCH_DOMAIN_MODE = 8895;
	public static final String LIVE_SWITCH_DOMAIN_MODE = "live_switch_domain_mode";


	public static final int CODE_20015 = 20015;

	// 更换主播消息
	public static final int CODE_CHANGE_HOST_MESSAGE = 1200;
	public static final String CHANGE_HOST_MESSAGE = "change_host_message";

	public static final int CODE_20016 = 20016;



	// 视频--开关镜头
	public static final int CODE_ON_OFF_CAMERA = 8893;
	public static final String ON_OFF_CAMERA = "on_off_camera";

	public static final int CODE_20017 = 20017;

	public static final int CODE_BIND_MOBILE_BY_ADMIN = 1202;
	public static final String BIND_MOBILE_BY_ADMIN = "bind_mobile_by_admin";


	// 模拟挂断视频
	public static final int CODE_SIMULATE_CALL_VIDEO_QUIT = 8900;
	/**
	 * The code just above, 8900, is also the value of CODE_CUSTOM_CHECKIM_VALUE,
	 * CODE_CUSTOM_READ_RECEIPT and CODE_TRTC_CALL_HUNGUP. Anything that selects on the number
	 * alone treats these four keys as one case.
	 */
	public static final String SIMULATE_CALL_VIDEO_QUIT = "simulate_call_video_quit";

	public static final int CODE_GET_MSG_TOP_VALUE = 805;
	public static final String GET_MSG_TOP_VALUE = "get_msg_top_value";

	public static final int CODE_SIMULATE_CALL_VIDEO = 8896;
	public static final String SIMULATE_CALL_VIDEO = "simulate_call_video";


	// 红包平台
	public static final int CODE_HONGBAO_PLATFORM = 8897;
	/**
	 * The 8897 above is also CODE_FLOAT_AD_INFO's value. Java rejects two case labels with the
	 * same constant, so both names can never appear as separate cases in one switch.
	 */
	public static final String HONGBAO_PLATFORM = "hongbao_platform";

	// 通过IM消息更新认证状态
	public static final int CODE_UPDATE_AUTH_STATUS = 8898;
	public static final String UPDATE_AUTH_STATUS = "update_auth_status";

	public static final int CODE_CUSTOM_JOIN_ROOM_VALUE = 8899;
	public static final String CUSTOM_JOIN_ROOM_VALUE = "custom_join_room_value";

	/**
	 * Second of the four 8900 codes; see SIMULATE_CALL_VIDEO_QUIT.
	 */
	public static final int CODE_CUSTOM_CHECKIM_VALUE = 8900;
	public static final String CUSTOM_CHECKIM_VALUE = "custom_checkim_value";

	// IM 自定义消息 -- 广告(浮框)消息
	public static final int CODE_FLOAT_AD_INFO = 8897;
	/**
	 * Same 8897 as CODE_HONGBAO_PLATFORM, so the number alone does not say whether an ad or a
	 * hongbao key was meant.
	 */
	public static final String FLOAT_AD_INFO = "float_ad_info";

	public static final int CODE_WARNING_MSG_INFO = 8902;
	public static final String WARNING_MSG_INFO = "warning_msg_info";

	// IM 自定义消息 -- 用户升级消息
	public static final int CODE_USER_UPGRADE = 8903;
	public static final String USER_UPGRADE = "user_upgrade";

	public static final int CODE_MATCH_CALL_VIDEO = 8904;
	public static final String MATCH_CALL_VIDEO = "match_call_video";

	// 邀请连麦--挂断
	public static final int CODE_MATCH_CALL_VIDEO_QUIT = 8905;
	public static final String MATCH_CALL_VIDEO_QUIT = "match_call_video_quit";

	public static final int CODE_MATCH_CALL_VIDEO_LOG = 8906;
	public static final String MATCH_CALL_VIDEO_LOG = "match_call_video_log";

	// IM 移动版真心话
	public static final int CODE_TRUTH = 8907;
	public static final String TRUTH = "truth";

	// IM 移动版真心话
	public static final int CODE_TRUTH_REPLY = 8908;
	public static final String TRUTH_REPLY = "truthreply";

	// IM 移动版分享勋章
	public static final int CODE_SHARE_HONOR = 8909;
	public static final String SHARE_HONOR = "sharehonor";


	// IM 通话中的账户恢复通知
	public static final int CODE_RESTORE_CALL_TIME = 8910;
	public static final String RESTORE_CALL_TIME = "RestoreCallTime";

	// 普通消息
	public static final int CODE_COMMON_MSG = 1001;
	public static final String COMMON_MSG = "common_msg";

	// 小时榜排名提醒消息
	public static final int CODE_HOUR_RANK_TIP = 8930;
	public static final String HOUR_RANK_TIP = "hour_rank_tip";

	// 通话消息
	public static final int CODE_CALL_MSG = 1000;
	public static final String CALL_MSG = "call_msg";

	// 快捷消息
	public static final int CODE_QUICK_MSG = 807;
	public static final String QUICK_MSG = "quickMsg";

	// 礼物 (UserAction 800, no Ext key)
	public static final int CODE_GIFT = 800;

	// 消息撤回
	public static final int CODE_REVOKE_MSG = 804;
	public static final String REVOKE_MSG = "RevokeMsg";

	// 已读回执
	public static final int CODE_CUSTOM_READ_RECEIPT = 8900;
	/**
	 * Third of the four keys that map to 8900.
	 */
	public static final String CUSTOM_READ_RECEIPT = "custom_readreceipt";

	public static final int CODE_MSG_PAY = 801;
	public static final String MSG_PAY = "MsgPay";

	// 刷新背包
	public static final int CODE_REFRESH_KNAPSACK = 8997;
	public static final String REFRESH_KNAPSACK = "refresh_knapsack";

	// 保活消息
	public static final int CODE_KEEP_ALIVE = 802;
	public static final String KEEP_ALIVE = "keep_alive";


	/**
	 * 803 is declared again below as CODE_TIPS, so the voice_recog and tips keys share one number.
	 */
	public static final int CODE_VOICE_RECOG = 803;
	public static final String VOICE_RECOG = "voice_recog";

	// 小游戏
	public static final int CODE_EXT_SMALL_GAME = 808;
	public static final String EXT_SMALL_GAME = "ext_SmallGame";

	// 地理位置信息
	public static final int CODE_EXT_LOCATION_DATA = 809;
	public static final String EXT_LOCATION_DATA = "ext_LocationData";

	// 向付费用户询问他的照片
	public static final int CODE_ASK_PHOTO_PAY = 810;
	public static final String ASK_PHOTO_PAY = "askPhotoPay";

	// 向用户询问他的照片
	public static final int CODE_ASK_PHOTO = 811;
	public static final String ASK_PHOTO = "askPhoto";

	// 排行榜
	public static final int CODE_RANK = 812;
	public static final String RANK = "rank";

	// 活动信息
	public static final int CODE_ACTIVITY = 813;
	public static final String ACTIVITY = "activity";

	// 语音消息
	public static final int CODE_VOICE = 814;
	public static final String VOICE = "voice";

	// 视频消息
	public static final int CODE_VIDEO = 815;
	public static final String VIDEO = "video";

	/**
	 * 816 is declared again further down as CODE_VIDEO_CHAT_QUIT.
	 */
	public static final int CODE_BUY_PURPLE_VIP = 816;
	public static final String BUY_PURPLE_VIP = "BuyPurpleVip";


	// 私密礼物
	public static final int CODE_PRIVATE_GIFT = 817;
	public static final String PRIVATE_GIFT = "private_gift";

	// 推荐消息
	public static final int CODE_RECOMMEND_MSG = 818;
	public static final String RECOMMEND_MSG = "recommendMsg";

	// 上传日志
	public static final int CODE_UPLOAD_LOG = 1203;
	public static final String UPLOAD_LOG = "upload_log";

	/**
	 * Shares 816 with CODE_BUY_PURPLE_VIP. It sits among the 818–822 codes, so a scan of nearby
	 * lines alone would miss the clash.
	 */
	public static final int CODE_VIDEO_CHAT_QUIT = 816;
	public static final String VIDEO_CHAT_QUIT = "video_chat_quit";

	public static final int CODE_COMMON_ALERT_DIALOG = 821;
	public static final String COMMON_ALERT_DIALOG = "CommonAlertDialog";

	public static final int CODE_MEDAL_ALERT_DIALOG = 822;
	public static final String MEDAL_ALERT_DIALOG = "MedalAlertDialog";

	public static final int CODE_VIDEO_CHAT_OFFLINE = 819;
	public static final String VIDEO_CHAT_OFFLINE = "video_chat_offline";

	public static final int CODE_VIDEO_CHAT_REM = 820;
	public static final String VIDEO_CHAT_REM = "video_chat_rem";

	/**
	 * 10004 is declared again below as CODE_DATING_LIVE_HEART.
	 */
	public static final int CODE_LIVE_TAKE_TWO_HEART = 10004;
	public static final String LIVE_TAKE_TWO_HEART = "live_take_two_heart";

	/**
	 * Same value as CODE_VOICE_RECOG; switching on 803 cannot separate the two keys.
	 */
	public static final int CODE_TIPS = 803;
	public static final String TIPS = "tips";

	/**
	 * 8998 is also used by CODE_IM_TIDINGS_MSG.
	 */
	public static final int CODE_RECHARGE_CALL_TIME = 8998;
	public static final String RECHARGE_CALL_TIME = "recharge_call_time";

	public static final int CODE_USER_CALL_PROP_NUM = 8931;
	public static final String USER_CALL_PROP_NUM = "user_call_prop_num";

	public static final int CODE_H5_GAME_INVITE_DIALOG = 9000;
	public static final String H5_GAME_INVITE_DIALOG = "h5_game_invite_dialog";

	public static final int CODE_H5_GAME_INVITE = 9001;
	public static final String H5_GAME_INVITE = "h5_game_invite";

	/**
	 * Shares 8998 with CODE_RECHARGE_CALL_TIME.
	 */
	public static final int CODE_IM_TIDINGS_MSG = 8998;
	public static final String IM_TIDINGS_MSG = "im_tidings_msg";

	public static final int CODE_CALL_NOTIFICATION_TRTC = 8999;
	public static final String CALL_NOTIFICATION_TRTC = "CallNotification_TRTC";

	// IM 视频通话--挂断
	public static final int CODE_TRTC_CALL_HUNGUP = 8900;
	/**
	 * Last of the four keys on 8900, along with SIMULATE_CALL_VIDEO_QUIT, CUSTOM_CHECKIM_VALUE and
	 * CUSTOM_READ_RECEIPT.
	 */
	public static final String TRTC_CALL_HUNGUP = "TRTC_CALL_HUNGUP";

	// IM 视频通话--视频通话网络质量
	public static final int CODE_TRTC_VIDEO_CALL_QUALITY = 806;
	public static final String TRTC_VIDEO_CALL_QUALITY = "trtc_video_call_quality";

	public static final int CODE_BLIND_DATE_INVITE = 9002;
	public static final String BLIND_DATE_INVITE = "blind_date_invite";



	// 速配交友--申请连麦
	public static final int CODE_DATING_LINK_APPLY = 10000;
	public static final String DATING_LINK_APPLY = "dating_link_apply";

	// 速配交友--同意上麦
	public static final int CODE_AGREE_ON_MIC = 10003;
	public static final String AGREE_ON_MIC = "agree_on_mic";

	// 速配交友--发射爱心
	public static final int CODE_DATING_LIVE_HEART = 10004;
	/**
	 * Shares 10004 with CODE_LIVE_TAKE_TWO_HEART.
	 */
	public static final String DATING_LIVE_HEART = "dating_live_heart";



	// 速配交友--异常下麦
	public static final int CODE_DATING_EXCEPTION_OFFLINE = 20000;
	public static final String DATING_EXCEPTION_OFFLINE = "dating_exception_offline";

	// 速配交友--用户私聊
	public static final int CODE_SEND_PRIVATE_CHAT = 20001;
	public static final String SEND_PRIVATE_CHAT = "send_private_chat";

	// 速配交友--更新用户信息
	public static final int CODE_UPDATE_USER_INFO = 20002;
	public static final String UPDATE_USER_INFO = "update_user_info";

	// 速配交友--已是麦上用户
	public static final int CODE_ALREADY_ON_MIC = 20003;
	public static final String ALREADY_ON_MIC = "already_on_mic";

	// 速配交友--下麦
	public static final int CODE_CANCEL_ON_MIC = 20004;
	public static final String CANCEL_ON_MIC = "cancel_on_mic";

	public static final int CODE_INVITE_BLIND_DIALOG = 20005;
	public static final String INVITE_BLIND_DIALOG = "invite_blind_dialog";

	// 消息--发消息反馈
	public static final int CODE_MESSAGE_FEED_BACK = 20006;
	public static final String MESSAGE_FEED_BACK = "message_feed_back";

	// 消息--私信礼物
	public static final int CODE_MESSAGE_ASK_GIFT = 20007;
	public static final String MESSAGE_ASK_GIFT = "message_ask_gift";

	// 消息--未知类型
	public static final int CODE_MESSAGE_UNKNOWN = 20008;
	public static final String MESSAGE_UNKNOWN = "message_unknown";


	// 直播--主播快乐发射爱心
	public static final int CODE_LIVE_HEART = 8885;
	public static final String LIVE_HEART = "live_heart";

	// 速配交友--用户快乐发射爱心
	public static final int CODE_DATING_LIVE_HEART_GUEST = 20009;
	public static final String DATING_LIVE_HEART_GUEST = "dating_live_heart_guest";


	/**
	 * Unlike the int constants, this array field is read at run time and is not inlined into other
	 * classes, although its elements are fixed when this class initializes. The elements are boxed
	 * Integers above the -128 to 127 cache, so compare them with equals or unbox them; == on two
	 * Integer objects compares identity. Because it is an Integer[] rather than an int[],
	 * Arrays.asList gives a list of the codes, not a one-element list. CODE_GIFT is the only
	 * member without a string key. None of the shared numbers (803, 816, 8897, 8900, 8998, 10004)
	 * is in it.
	 */
	public static final Integer[] SPECIAL_CODES = {
			CODE_COMMON_MSG,
			CODE_CALL_MSG,
			CODE_GIFT,
			CODE_EXT_SMALL_GAME,
			CODE_EXT_LOCATION_DATA,
			CODE_ASK_PHOTO_PAY,
			CODE_ASK_PHOTO,
			CODE_MSG_PAY,
			CODE_CALL_VIDEO_CLOSE_CAMERA,
			CODE_ACTIVITY,
			CODE_VOICE,
			CODE_VIDEO,
			CODE_TRUTH,
			CODE_TRUTH_REPLY,
			CODE_SHARE_HONOR,
			CODE_PRIVATE_GIFT,
			CODE_H5_GAME_INVITE
	};
}
