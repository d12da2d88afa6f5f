/*
 * Turns IM SDK messages into the app's ChatMessage subclasses by element type, and reads a custom
 * message's JSON payload to get its numeric code or call type. The code lookup uses a key-to-code
 * map built once, by reflection over ImMessageCodes, and shared across calls under a class lock.
 */
package unnamed;

import com.mm.michat.chat.bean.CallMessageType;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.tencent.imsdk.message.CustomElement;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMElem;
import com.tencent.imsdk.v2.V2TIMMessage;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * Wraps IM messages in the app's message classes and works out a custom message's code: the
 * number ImMessageCodes pairs with its "Ext" key, else its "UserAction", else 0.
 */
public class ChatMessageUtil {
    private static Map<String, Integer> codesByKey;

    /**
     * Built on first use. For each public static String field NAME, the map pairs the field's
     * value with the int in field CODE_NAME. An exception stops the scan where it is, and the map
     * built so far is kept and returned from then on.
     */
    private static synchronized Map<String, Integer> codesByKey() {
        if (codesByKey == null) {
            codesByKey = new HashMap<>();
            try {
                for (Field field : ImMessageCodes.class.getFields()) {
                    if (Modifier.isStatic(field.getModifiers()) && field.getType() == String.class) {
                        Field code = ImMessageCodes.class.getField("CODE_" + field.getName());
                        codesByKey.put((String) field.get(null), code.getInt(null));
                    }
                }
            } catch (NoSuchFieldException | IllegalAccessException e) {
                // every key has its code
            }
        }
        return codesByKey;
    }

    public static ChatMessage fromTimMessage(V2TIMMessage message) {
        if (message == null) {
            return null;
        }
        // Only text, image and custom elements get a class. Any other element type, or a custom
        // message without its custom element, gives null.
        switch (message.getElemType()) {
            case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT:
                return new TextMessage(message);
            case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE:
                return new ImageMessage(message);
            case V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM:
                return message.getCustomElem() == null ? null : new CustomMessage(message);
            default:
                return null;
        }
    }

    public static ChatMessage toChatMessage(V2TIMMessage message) {
        return fromTimMessage(message);
    }

    /** The message for one element chained in a message (a custom element's JSON). */
    public static ChatMessage fromElem(V2TIMMessage message, V2TIMElem elem) {
        // A custom element is wrapped as a CustomMessage over the outer message, carrying this
        // element's own bytes. Other element kinds give null.
        if (elem instanceof V2TIMCustomElem) {
            return new CustomMessage(message, new CustomElement(((V2TIMCustomElem) elem).getData()));
        }
        return null;
    }

    public static int getFilter(V2TIMMessage message) {
        if (message == null || message.getCustomElem() == null || message.getCustomElem().getData() == null) {
            return 0;
        }
        try {
            // Example: the payload {"Ext":"k","UserAction":7} gives k's code if ImMessageCodes
            // lists "k", else 7. Unparsable JSON gives 0.
            JSONObject json = new JSONObject(new String(message.getCustomElem().getData(), "UTF-8"));
            Integer code = codesByKey().get(json.optString("Ext"));
            if (code != null) {
                return code;
            }
            return json.optInt("UserAction", 0);
        } catch (Exception e) {
            return 0;
        }
    }

    public static int getMessageType(V2TIMMessage message) {
        return getFilter(message);
    }

    public static CallMessageType getCallMessageType(V2TIMMessage message) {
        CallMessageType type = new CallMessageType();
        try {
            // A null message, a missing custom element or an unparsable payload is caught and
            // gives CallType 0, the same as a payload without that key.
            type.CallType = new JSONObject(new String(message.getCustomElem().getData(), "UTF-8")).optInt("CallType");
        } catch (Exception e) {
            type.CallType = 0;
        }
        return type;
    }
}
