/*
 * Runs as a started Android service that sends one chat message built from the starting intent's
 * extras: plain text, a profile card, a gift, a gift with count fields, or the same text to a list
 * of users. onStartCommand reads the user id and type extras, builds the single-recipient
 * ChatSender through initSender, then picks a send helper by type. Each helper builds a message
 * and hands it to that sender. Its callback stops the service with the stored starting intent once
 * the send succeeds or fails, and gift failures get one resend first. The multi-user case runs on
 * its own thread, with a fresh sender per recipient.
 */
package com.mm.michat.chat.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.model.CustomGiftInfo;
import com.mm.michat.personal.model.PersonalInfo;

import java.util.ArrayList;

import unnamed.ChatMessageFactory;
import unnamed.ToastUtil;
import unnamed.AppLog;
import unnamed.PackageAppConfig;
import unnamed.TextMessage;
import unnamed.ErrorLogger;
import unnamed.ResultCallback;
import unnamed.SendFailListener;
import unnamed.ChatSender;
import unnamed.CryptoUtils;

public class QuickSendServer extends Service {

    /**
     * Extra keys that callers must use when building the starting intent; without the user id
     * extra nothing is sent.
     */
    public static String userIdExtra = "service_user_id";
    /**
     * Types 0 to 4 select text, card, gift, gift with count fields and multi-user text; any other
     * value sends nothing.
     */
    public static String typeExtra = "quick_send_type";
    public static String cardExtra = "quick_send_card";
    public static String contentExtra = "quick_send_content";
    public static String modeExtra = "quick_send_mode";
    public static String jifensExtra = "quick_send_jifens";
    public static String customGiftUrlExtra = "custom_gift_url";
    public static String customGiftSvgUrlExtra = "custom_gift_svgurl";
    public static String customGiftNumExtra = "custom_gift_num";
    public static String customGiftIdExtra = "custom_gift_id";
    public static String customGiftNameExtra = "custom_gift_name";
    public static String customGiftAnimalTypeExtra = "custom_gift_animal_type";
    public static String customGiftPrivateExtra = "custom_gift_private";
    public static String customGiftNumNeedExtra = "custom_gift_num_need";
    public static String customGiftNumMultExtra = "custom_gift_num_mult";
    public static String quickManyUserListExtra = "quick_many_user_list";
    public static String quickManyUserTextExtra = "quick_many_user_text";

    public String logTag = "QuickSendServer";
    public String userId = "";
    public int messageType = -1;
    public String content = "";
    /**
     * Only a default, since type 0 replaces it with the mode extra, which may be null.
     */
    public String mode = "2";
    /**
     * Shared by every single-recipient helper, so initSender must run before any of them;
     * onStartCommand does this before dispatching.
     */
    public ChatSender sender = null;
    /**
     * The latest starting intent; callbacks read it when they fire and pass it to stopService, so
     * a later start replaces what an earlier send uses.
     */
    public Intent intent = null;
    public PersonalInfo personalInfo = null;
    /**
     * Position of the last recipient that sendToUsers has reached, read by its callbacks to decide
     * when to stop.
     */
    public int index = -1;
    /**
     * Starts at -1 and is never reset, so in one service instance only the first gift failure
     * triggers a resend.
     */
    public int rc = -1;

    /**
     * Binds the helpers to a single recipient; the second argument is passed through unchanged.
     */
    public void initSender(String userid) {
        sender = new ChatSender(userid, 1);
    }

    /**
     * Shows a toast on either outcome and then stops the service, so a started service ends after
     * one card message.
     */
    public void sendMessage(ChatMessage message) {
        sender.sendMessage(message, new ResultCallback<ChatMessage>() {
            @Override
            public void onSuccess(ChatMessage data) {
                ToastUtil.show("已发送");
                if(QuickSendServer.this.intent != null) {
                    QuickSendServer.this.stopService(QuickSendServer.this.intent);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                ToastUtil.show("发送失败");
                if(QuickSendServer.this.intent != null) {
                    QuickSendServer.this.stopService(QuickSendServer.this.intent);
                }
            }
        });
    }

    /**
     * Only the message argument is used; the gift fields are already inside it. Success stops the
     * service without a toast.
     */
    public void sendGift(ChatMessage message, String gift_png_url, String user_id, int giftnum, String gift_id, String gift_name, String gift_type, int type, String jifens) {
        sender.sendMessage(message, new ResultCallback<ChatMessage>() {
            @Override
            public void onSuccess(ChatMessage data) {
                if(QuickSendServer.this.intent != null) {
                    QuickSendServer.this.stopService(QuickSendServer.this.intent);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                // Retry once before giving up
                ++QuickSendServer.this.rc;
                // First failure: rc goes from -1 to 0, and 0 < 1, so one resend is made. A later
                // failure in the same instance takes rc to 1 and falls through to stopping.
                if(QuickSendServer.this.rc < 1) {
                    sender.resendMessage(message, false, new ResultCallback<ChatMessage>() {
                        @Override
                        public void onSuccess(ChatMessage data) {
                            // Logged on the resend's success, while a failed resend just stops the
                            // service with no further retry.
                            ErrorLogger.e(QuickSendServer.this.logTag, "礼物发送失败重新发送");
                            if(QuickSendServer.this.intent != null) {
                                QuickSendServer.this.stopService(QuickSendServer.this.intent);
                            }
                        }

                        @Override
                        public void onFail(int errorCode, String errorMsg) {
                            if(QuickSendServer.this.intent != null) {
                                QuickSendServer.this.stopService(QuickSendServer.this.intent);
                            }
                        }
                    });
                } else if(QuickSendServer.this.intent != null) {
                    QuickSendServer.this.stopService(QuickSendServer.this.intent);
                }

            }
        });
    }

    /**
     * Runs on a worker thread started by onStartCommand; an empty list sends nothing and never
     * stops the service.
     */
    public void sendToUsers(ArrayList<String> userList, String text) {
        // Each recipient gets its own sender, since the shared field is bound to one user.
        ChatSender[] chatSenders = new ChatSender[userList.size()];
        this.index = -1;
        int i = 0;

        while(i < userList.size()) {
            ++this.index;

            try {
                // Spaces the sends 100 ms apart, so ten recipients take at least about one second;
                // this is why the caller uses a separate thread.
                Thread.sleep(100L);
                chatSenders[i] = new ChatSender(userList.get(i), 1);
                // Each recipient receives the same text with mode "6".
                TextMessage textMessage = new TextMessage(text, "6");
                chatSenders[i].sendMessage(textMessage, new ResultCallback<ChatMessage>() {
                    @Override
                    public void onSuccess(ChatMessage data) {
                        AppLog.e(data);
                        // Compares the shared index at callback time, not this recipient's
                        // position, so whichever callback fires after the loop has reached the
                        // last recipient stops the service, and later callbacks may call
                        // stopService again.
                        if(QuickSendServer.this.intent != null && QuickSendServer.this.index == userList.size() - 1) {
                            stopService(QuickSendServer.this.intent);
                        }

                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        ToastUtil.show("发送失败");
                        if(QuickSendServer.this.intent != null && QuickSendServer.this.index == userList.size() - 1) {
                            stopService(QuickSendServer.this.intent);
                        }
                        AppLog.e(errorMsg);

                    }
                });
            } catch (Exception e) {
                // A failure for one recipient, such as an interrupted sleep, is printed and the
                // loop moves on to the next.
                e.printStackTrace();
            }

            ++i;
        }

    }

    /**
     * Used by type 0 with the content and mode extras; shows a toast and stops the service on
     * either outcome.
     */
    public void sendText(String content, String mode) {
        TextMessage textMessage = new TextMessage(content, mode);
        sender.sendMessage(textMessage, new ResultCallback<ChatMessage>() {
            @Override
            public void onSuccess(ChatMessage data) {
                ToastUtil.show("已发送");
                if(QuickSendServer.this.intent != null) {
                    QuickSendServer.this.stopService(QuickSendServer.this.intent);
                }

            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                ToastUtil.show("发送失败");
                if(QuickSendServer.this.intent != null) {
                    QuickSendServer.this.stopService(QuickSendServer.this.intent);
                }

            }
        });
    }

    /**
     * Builds the text without a mode, unlike sendText, and reports failures to the given listener.
     */
    public void sendWithCallback(String content, final SendFailListener callback) {
        TextMessage textMessage = new TextMessage(content);
        sender.sendMessage(textMessage, new ResultCallback<ChatMessage>() {
            @Override
            public void onSuccess(ChatMessage data) {
                ToastUtil.show("已发送");
                if(QuickSendServer.this.intent != null) {
                    QuickSendServer.this.stopService(QuickSendServer.this.intent);
                }

            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                // The listener runs before the toast and the stop, so it still sees the service
                // running.
                callback.onFail(errorCode, errorMsg);
                ToastUtil.show("发送失败");
                if(QuickSendServer.this.intent != null) {
                    QuickSendServer.this.stopService(QuickSendServer.this.intent);
                }

            }
        });
    }

    /**
     * The card's fields arrive already chosen by onStartCommand, where, for example, the card
     * author comes from the profile's verify field.
     */
    public void sendCard(String sex, String author, String url, String title, String age, String bhw, String height, String desrc, String userid) {
        ChatMessage message = ChatMessageFactory.newCustomMessage(sex, author, url, title, age, bhw, height, desrc, userid);
        sendMessage(message);
    }

    /**
     * Wraps the gift data in a custom message, tagged as private only when private_gift is exactly
     * "1".
     */
    public void sendCustomGift(String gift_png_url, String user_id, int giftnum, String gift_id, String gift_name, String gift_type, int messagetype, String private_gift, String jifens) {
        CustomGiftInfo customgiftinfo = new CustomGiftInfo(gift_png_url, user_id, giftnum, gift_id, gift_name, gift_type, jifens);
        ChatMessage messages = null;
        // A null value counts as not private here, because the comparison is made on the literal.
        if("1".equals(private_gift)) {
            messages = new CustomMessage(customgiftinfo, "private_gift");
        } else {
            messages = new CustomMessage(customgiftinfo);
        }

        this.sendGift(messages, gift_png_url, user_id, giftnum, gift_id, gift_name, gift_type, messagetype, jifens);
    }

    /**
     * Unlike sendCustomGift, private_gift must be non-null; onStartCommand replaces null or empty
     * values with "0" first.
     */
    public void sendCustomGiftWithNum(String gift_png_url, String gift_svg_url, String user_id, int giftnum, String gift_id, String gift_name, String gift_type, int messagetype, String private_gift, int neednum, int multnum, String jifens) {
        CustomGiftInfo customgiftinfo = new CustomGiftInfo(gift_png_url, gift_svg_url, user_id, giftnum, gift_id, gift_name, gift_type, jifens);
        // The count fields are stored as strings, so need 10 and mult 3 become "10" and "3".
        customgiftinfo.neednum = neednum + "";
        customgiftinfo.multnum = multnum + "";
        ChatMessage messages = null;
        if(private_gift.equals("1")) {
            messages = new CustomMessage(customgiftinfo, "private_gift");
        } else {
            messages = new CustomMessage(customgiftinfo);
        }

        this.sendGift(messages, gift_png_url, user_id, giftnum, gift_id, gift_name, gift_type, messagetype, jifens);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(this.logTag, "onCreate()");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(this.logTag, "onDestroy()");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Kept before any check so that callbacks from this start can stop the service.
        this.intent = intent;
        if(intent != null) {
            this.messageType = intent.getIntExtra(typeExtra, -1);
            this.userId = intent.getStringExtra(userIdExtra);
            // With no user id the method returns at once: no sender is built, nothing is sent and
            // the service is not stopped here.
            if(this.userId == null) {
                return super.onStartCommand(intent, flags, startId);
            } else {
                this.initSender(this.userId);
                // Text is sent only when both content and mode are non-empty; otherwise nothing is
                // sent and the service stays running.
                if(this.messageType == 0) {
                    this.content = intent.getStringExtra(contentExtra);
                    this.mode = intent.getStringExtra(modeExtra);
                    if(!TextUtils.isEmpty(this.content) && !TextUtils.isEmpty(this.mode)) {
                        this.sendText(this.content, this.mode);
                    }
                }

                if(this.messageType == 1) {
                    // A missing card extra sends nothing.
                    this.personalInfo = (PersonalInfo)intent.getParcelableExtra(cardExtra);
                    if(this.personalInfo != null) {
                        // The sixth card field comes from plutevalue when sex is "1" and from wc
                        // for any other sex; a null sex leaves it empty.
                        String bhw = "";
                        if(this.personalInfo.sex != null) {
                            if(this.personalInfo.sex.equals("1")) {
                                bhw = this.personalInfo.plutevalue;
                            } else {
                                bhw = this.personalInfo.wc;
                            }
                        }

                        this.sendCard(this.personalInfo.sex, this.personalInfo.verify, this.personalInfo.headpho, this.personalInfo.nickname, this.personalInfo.age, bhw, this.personalInfo.height, this.personalInfo.memoText, this.userId);
                    }
                }

                if(this.messageType == 2) {
                    String gift_png_url = intent.getStringExtra(customGiftUrlExtra);
                    int giftnum = intent.getIntExtra(customGiftNumExtra, 0);
                    String gift_id = intent.getStringExtra(customGiftIdExtra);
                    String gift_name = intent.getStringExtra(customGiftNameExtra);
                    String gift_type = intent.getStringExtra(customGiftAnimalTypeExtra);
                    String jifens = intent.getStringExtra(jifensExtra);
                    String private_gift = intent.getStringExtra(customGiftPrivateExtra);
                    // Only null is replaced here, so an empty string reaches sendCustomGift and
                    // counts as not private.
                    if(private_gift == null) {
                        private_gift = "0";
                    }

                    // Url, id and name are required; if any is missing nothing is sent and the
                    // service is not stopped.
                    if(gift_png_url != null && gift_id != null && gift_name != null) {
                        this.sendCustomGift(gift_png_url, this.userId, giftnum, gift_id, gift_name, gift_type, this.messageType, private_gift, jifens);
                    }
                }

                if(this.messageType == 3) {
                    String gift_png_url = intent.getStringExtra(customGiftUrlExtra);
                    String gift_svg_url = intent.getStringExtra(customGiftSvgUrlExtra);
                    int giftnum = intent.getIntExtra(customGiftNumExtra, 0);
                    String gift_id = intent.getStringExtra(customGiftIdExtra);
                    String gift_name = intent.getStringExtra(customGiftNameExtra);
                    String gift_animal_type = intent.getStringExtra(customGiftAnimalTypeExtra);
                    String jifens_a = intent.getStringExtra(jifensExtra);
                    String gift_private = intent.getStringExtra(customGiftPrivateExtra);
                    String private_gift;
                    // Here an empty value is also replaced, so it always reaches
                    // sendCustomGiftWithNum as "0".
                    if(!TextUtils.isEmpty(gift_private)) {
                        private_gift = gift_private;
                    } else {
                        private_gift = "0";
                    }

                    if(gift_png_url != null && gift_id != null && gift_name != null) {
                        int int_intent = intent.getIntExtra(customGiftNumNeedExtra, 0);
                        int int_multi = intent.getIntExtra(customGiftNumMultExtra, 0);
                        // A plain gift is sent when no need count is set, or when both the gift
                        // count and the multiplier are below it. Example: need 10, gift count 5,
                        // mult 3 gives a plain gift. Gift count 12 or mult 10 gives the counted
                        // gift.
                        if(int_intent <= 0 || giftnum < int_intent && int_multi < int_intent) {
                            this.sendCustomGift(gift_png_url, this.userId, giftnum, gift_id, gift_name, gift_animal_type, this.messageType, private_gift, jifens_a);
                        } else {
                            // Non-http svg urls arrive encrypted
                            if(!TextUtils.isEmpty(gift_svg_url) && !gift_svg_url.startsWith("http")) {
                                // Http urls and empty values are passed on unchanged.
                                gift_svg_url = CryptoUtils.decrypt(gift_svg_url, MiChatApplication.constantValue, PackageAppConfig.hexDigits);
                            }

                            this.sendCustomGiftWithNum(gift_png_url, gift_svg_url, this.userId, giftnum, gift_id, gift_name, gift_animal_type, this.messageType, private_gift, int_intent, int_multi, jifens_a);
                        }
                    }
                }

                if(this.messageType == 4) {
                    ArrayList<String> userList = new ArrayList<>();
                    // The empty list is replaced by the extra, which may be null.
                    userList = intent.getStringArrayListExtra(quickManyUserListExtra);
                    final String text = intent.getStringExtra(quickManyUserTextExtra);
                    // The sends are spaced by sleeps, so they run on a thread of their own and not
                    // on the main thread.
                    final ArrayList<String> recipients = userList;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            QuickSendServer.this.sendToUsers(recipients, text);
                        }
                    }).start();
                }

                // Logged after dispatch, while the sends may still be in flight.
                Log.d(this.logTag, "onStartCommand() userId = " + this.userId);
                Log.d(this.logTag, "onStartCommand() type = " + this.messageType);
                Log.d(this.logTag, "onStartCommand() content = " + this.content);
            }
        }

        // The default start mode is returned, and stopping is left to the send callbacks.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }
}
