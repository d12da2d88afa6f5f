// Stand-in for the IM server behind the Tencent IM SDK: it accepts the messages the app sends and is the one entry point through which a test or the start command delivers messages to the app.
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

public class ImServer {
    /** Messages the app sent, in order. */
    public static final List<V2TIMMessage> sent = new CopyOnWriteArrayList<>();
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static final Map<String, Long> seqs = new HashMap<>();
    private static final Random random = new Random();
    private static int nextId = 1;
    private static int dropSends;
    /** Messages for users who are not logged in, by user. */
    private static final Map<String, List<V2TIMMessage>> offline = new HashMap<>();

    /** The connection drops the next n sends: they fail with 6200 (no network). */
    public static synchronized void dropNextSends(int n) {
        dropSends = n;
    }

    private static synchronized void stamp(V2TIMMessage message, String conversation) {
        long seq = seqs.containsKey(conversation) ? seqs.get(conversation) + 1 : 1;
        seqs.put(conversation, seq);
        message.seq = seq;
        if (message.msgID == null) {
            create(message);
        }
    }

    /** A new message's id, random and time, which the SDK gives it when it is created. */
    static synchronized void create(V2TIMMessage message) {
        message.msgID = "msg-" + (nextId++);
        message.random = random.nextInt(Integer.MAX_VALUE);
        message.timestamp = System.currentTimeMillis() / 1000;
    }

    static String send(V2TIMMessage message, String receiver, V2TIMSendCallback<V2TIMMessage> callback) {
        String user = V2TIMManager.getInstance().getLoginUser();
        if (user == null) {
            answer(callback, message, 6014, "not logged in");
            return null;
        }
        if (receiver == null || receiver.isEmpty()) {
            answer(callback, message, 6017, "invalid receiver");
            return null;
        }
        message.sender = user;
        message.userID = receiver;
        message.self = true;
        message.status = V2TIMMessage.V2TIM_MSG_STATUS_SENDING;
        if (message.seq == 0) {
            stamp(message, receiver);
        }
        sent.add(message);
        boolean drop;
        synchronized (ImServer.class) {
            drop = dropSends > 0;
            if (drop) {
                dropSends--;
            }
        }
        if (drop) {
            answer(callback, message, 6200, "no network");
        } else {
            if (message.imageElem != null && message.imageElem.imageList.isEmpty()) {
                String url = "file://" + message.imageElem.getPath();
                message.imageElem.imageList.add(new V2TIMImageElem.V2TIMImage(V2TIMImageElem.V2TIM_IMAGE_TYPE_ORIGIN, url));
                message.imageElem.imageList.add(new V2TIMImageElem.V2TIMImage(V2TIMImageElem.V2TIM_IMAGE_TYPE_THUMB, url));
            }
            answer(callback, message, 0, null);
        }
        return message.msgID;
    }

    private static void answer(V2TIMSendCallback<V2TIMMessage> callback, V2TIMMessage message, int code, String desc) {
        main.post(() -> {
            if (code == 0) {
                message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC;
                if (callback != null) callback.onSuccess(message);
            } else {
                message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
                if (callback != null) callback.onError(code, desc);
            }
        });
    }

    private static V2TIMMessage incoming(String from, int elemType) {
        V2TIMMessage message = new V2TIMMessage();
        message.elemType = elemType;
        message.sender = from;
        message.userID = from;
        message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC;
        stamp(message, from);
        return message;
    }

    /** A text message from a user. */
    public static V2TIMMessage text(String from, String text) {
        V2TIMMessage message = incoming(from, V2TIMMessage.V2TIM_ELEM_TYPE_TEXT);
        message.textElem = new V2TIMTextElem(text);
        return message;
    }

    public static V2TIMMessage image(String from, String url) {
        V2TIMMessage message = incoming(from, V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE);
        message.imageElem = new V2TIMImageElem(null);
        message.imageElem.imageList.add(new V2TIMImageElem.V2TIMImage(V2TIMImageElem.V2TIM_IMAGE_TYPE_ORIGIN, url));
        message.imageElem.imageList.add(new V2TIMImageElem.V2TIMImage(V2TIMImageElem.V2TIM_IMAGE_TYPE_THUMB, url));
        return message;
    }

    public static V2TIMMessage custom(String from, String json) {
        V2TIMMessage message = incoming(from, V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM);
        message.customElem = new V2TIMCustomElem(json.getBytes());
        return message;
    }

    /** Sets the sender's profile that the server attaches to the message. */
    public static V2TIMMessage from(V2TIMMessage message, String nickName, String faceUrl) {
        message.nickName = nickName;
        message.faceUrl = faceUrl;
        return message;
    }

    /** Chains a custom element after the message's first element. */
    public static V2TIMMessage withCustomElem(V2TIMMessage message, String json) {
        V2TIMElem first = message.textElem != null ? message.textElem : message.imageElem;
        first.appendElem(new V2TIMCustomElem(json.getBytes()));
        return message;
    }

    /**
     * Delivers the message for the user to the app's listeners on the main thread while that user
     * is logged in; otherwise it waits here until they log in, as offline messages do.
     */
    public static synchronized void deliver(V2TIMMessage message, String to) {
        if (!to.equals(V2TIMManager.getInstance().getLoginUser())) {
            offline.computeIfAbsent(to, user -> new ArrayList<>()).add(message);
            return;
        }
        main.post(() -> {
            for (V2TIMAdvancedMsgListener listener : V2TIMManager.getMessageManager().listeners) {
                listener.onRecvNewMessage(message);
            }
        });
    }

    /** The user logged in: the messages kept for them arrive. */
    static synchronized void loggedIn(String user) {
        List<V2TIMMessage> waiting = offline.remove(user);
        if (waiting != null) {
            for (V2TIMMessage message : waiting) {
                deliver(message, user);
            }
        }
    }

    /** A message's cloud data changed on the server (for example an upload's progress). */
    public static void modify(V2TIMMessage message, String cloudCustomData) {
        message.cloudCustomData = cloudCustomData;
        main.post(() -> {
            for (V2TIMAdvancedMsgListener listener : V2TIMManager.getMessageManager().listeners) {
                listener.onRecvMessageModified(message);
            }
        });
    }

    /** The user read the messages the logged-in user sent them. */
    public static void readReceipt(String userID) {
        List<V2TIMMessageReceipt> receipts = new ArrayList<>(Collections.singletonList(new V2TIMMessageReceipt(userID, System.currentTimeMillis() / 1000)));
        main.post(() -> {
            for (V2TIMAdvancedMsgListener listener : V2TIMManager.getMessageManager().listeners) {
                listener.onRecvC2CReadReceipt(receipts);
            }
        });
    }
}
