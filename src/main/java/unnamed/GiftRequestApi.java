/*
 * Posts gift requests with NetworkClient, adding the signed-in user id from UserSession, and hands
 * the parsed reply to the callback.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.home.entity.SendGiftBean;
import com.mm.michat.login.entity.UserSession;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The backend's gift requests: send a gift (paid from the balance) and the backpack's gifts. */
public class GiftRequestApi {

    /**
     * Sends the same request as sendGiftConfirmed with confirm "0", the first, unconfirmed send.
     */
    public void sendGift(String requestId, String sourceId, String giftId, String count, String multClick, String type, String extra, ResultCallback<SendGiftBean> callback) {
        sendGiftConfirmed(requestId, "0", sourceId, giftId, count, multClick, type, extra, callback);
    }

    /** confirm "1" sends a gift the backend asked to confirm. */
    public void sendGiftConfirmed(String requestId, String confirm, String sourceId, String giftId, String count, String multClick, String type, String extra, ResultCallback<SendGiftBean> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("userid", UserSession.getInstance().getUserid());
        params.put("requestid", requestId);
        params.put("confirm", confirm);
        // sourceId is sent as touserid.
        params.put("touserid", sourceId);
        params.put("giftid", giftId);
        params.put("count", count);
        params.put("multclick", multClick);
        params.put("type", type);
        params.put("extra", extra);
        NetworkClient.getInstance().post("/gift/send", params, SendGiftBean.class, callback);
    }

    public void getKnapsackGifts(int page, ResultCallback<List<GiftsListsInfo.GiftBean>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("userid", UserSession.getInstance().getUserid());
        // page goes out as its decimal string, so 2 is sent as "2".
        params.put("page", String.valueOf(page));
        // An anonymous TypeToken subclass keeps the generic List<GiftBean> type at runtime, so the
        // reply parses into typed gift entries.
        NetworkClient.getInstance().post("/gift/knapsack", params, new TypeToken<List<GiftsListsInfo.GiftBean>>() {
        }.getType(), callback);
    }
}
