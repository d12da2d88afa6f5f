package unnamed;

import com.google.gson.Gson;
import android.text.Html;

import com.mm.michat.chat.bean.LocationInfoBean;
import com.mm.michat.chat.model.GiftMessageInfo;
import com.mm.michat.chat.model.SmallGameMessageInfo;

import org.json.JSONObject;

/**
 * Reads the bodies of custom messages.
 */
public class MessageContentParser {

    /** The gift of a gift message ("CustomInfo"), null when there is none. */
    public static GiftMessageInfo parseGift(String remark) {
        try {
            JSONObject info = new JSONObject(remark).optJSONObject("CustomInfo");
            return info == null ? null : new Gson().fromJson(info.toString(), GiftMessageInfo.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static GiftMessageInfo parseGiftMessage(String remark) {
        return parseGift(remark);
    }

    /** The string value of the key in the JSON, "" when absent or not JSON. */
    public static String getJsonValue(String json, String key) {
        try {
            return new JSONObject(json).optString(key, "");
        } catch (Exception e) {
            return "";
        }
    }

    /** A dice or rock-paper-scissors message ("gameType", "gameResult"). */
    public static SmallGameMessageInfo parseSmallGameMessage(String json) {
        return new Gson().fromJson(json, SmallGameMessageInfo.class);
    }

    /** A location message, null when it has no place. */
    public static LocationInfoBean parseLocation(String json) {
        try {
            JSONObject o = new JSONObject(json);
            if (!o.has("locationPoi")) {
                return null;
            }
            LocationInfoBean bean = new LocationInfoBean();
            bean.lat = o.optString("locationLat");
            bean.lng = o.optString("locationLng");
            bean.poi = o.optString("locationPoi");
            bean.imgUrl = o.optString("locationImgUrl");
            bean.address = o.optString("locationAdress");
            return bean;
        } catch (Exception e) {
            return null;
        }
    }

    /** A system note's text with its links shown as links. */
    public static CharSequence formatSystemText(String text) {
        return Html.fromHtml(text);
    }

    /** A disappearing message: the row with its expiry ("expire_time", seconds), null without one. */
    public static ChatMessage2 parseSnapMessage(String text) {
        try {
            JSONObject json = new JSONObject(text);
            if (!json.has("expire_time")) {
                return null;
            }
            ChatMessage2 message = new ChatMessage2();
            message.expireTime = json.optLong("expire_time");
            message.setText(text);
            return message;
        } catch (Exception e) {
            return null;
        }
    }
}
