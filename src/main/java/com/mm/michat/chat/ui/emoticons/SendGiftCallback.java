/*
 * Receives the result of a gift send started by SendGiftsViewPager2.sendGift, holding the panel,
 * the count and the send type used for that request. On success it starts the combo or quick-send
 * animation service, posts user-info and gift-selected events, resets the count to one and
 * restarts the panel's combo countdown. On failure it closes the loading dialog and then shows a
 * toast, opens the message as a route for code 502, or for code -999 shows a confirm dialog whose
 * ConfirmListener resends through doSendGift.
 */
package com.mm.michat.chat.ui.emoticons;

import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.home.entity.SendGiftBean;

import unnamed.AppConstants;
import unnamed.ToastUtil;
import unnamed.ConfirmDialog;
import unnamed.GiftSelectEvent;
import unnamed.LoadingDialog;
import unnamed.ResultCallback;
import unnamed.UserInfoRefreshEvent;
import unnamed.PreferenceKeys;
import unnamed.PrefHelper;
import unnamed.UrlRouter;
import org.greenrobot.eventbus.EventBus;

//送礼接口回调
public class SendGiftCallback implements ResultCallback<SendGiftBean> {
    /**
     * Panel that made the request; read for the selected gift, click count and source id, and
     * reset after success.
     */
    public final SendGiftsViewPager2 owner;
    /**
     * Gifts sent in this request; the same value is resent if the user confirms after a -999
     * failure.
     */
    public final int count;
    /**
     * Type given to the API, "message_knapsack" for backpack gifts; copied onto the gift's
     * giftModel after success.
     */
    public final String giftMode;
    public SendGiftCallback(SendGiftsViewPager2 owner, int count, String giftMode) {
        this.owner = owner;
        this.count = count;
        this.giftMode = giftMode;
    }
    /**
     * The panel's selectedGift may have changed since the request went out, because a new send tap
     * replaces it.
     */
    @Override
    public void onSuccess(SendGiftBean data) {
        LoadingDialog.dismiss();
        if (owner.getSelectedGift() != null) {
            // Combo when one request reaches the gift's clicknum: with clicknum 10 and count 10,
            // the count itself is the combo multiplier, and the click counter is cleared.
            if (owner.getSelectedGift().clicknum > 0 && count >= owner.getSelectedGift().clicknum) {
                owner.startComboSendService(owner.getSelectedGift().url, owner.getSelectedGift().double_hit_svga_url, count, owner.getSelectedGift().id, owner.getSelectedGift().name, owner.getSourceId(), 3, owner.getSelectedGift().clicknum, count, owner.getSelectedGift().anim_type, owner.getFromIndex() + "");
                owner.setClickCount(0);
            } else if (owner.getSelectedGift().clicknum > 0 && owner.getClickCount() >= owner.getSelectedGift().clicknum) {
                owner.startComboSendService(owner.getSelectedGift().url, owner.getSelectedGift().double_hit_svga_url, count, owner.getSelectedGift().id, owner.getSelectedGift().name, owner.getSourceId(), 3, owner.getSelectedGift().clicknum, owner.getClickCount(), owner.getSelectedGift().anim_type, owner.getFromIndex() + "");
                owner.setClickCount(0);
            } else if (count > 0) {
                owner.startQuickSendService(owner.getSelectedGift().url, count, owner.getSelectedGift().id, owner.getSelectedGift().name, owner.getSourceId(), 3, owner.getSelectedGift().anim_type, owner.getFromIndex() + "");
            }
        }
            // Posted on every success, even when no gift is selected.
            EventBus.getDefault().post(new UserInfoRefreshEvent(data));
        if (owner.getSelectedGift() != null) {
            owner.getSelectedGift().choosenum = count + "";
            owner.getSelectedGift().giftModel = giftMode;
            EventBus.getDefault().post(new GiftSelectEvent(owner.getSelectedGift()));
        }
        if (giftMode == "message_knapsack") { // 无论是治艾特还是新消息都要重置自己一次
            new PrefHelper(PreferenceKeys.DEFAULT_NAME).putString(AppConstants.Knapsack.KEY_PREFIX + "message_new", "");
            new PrefHelper(PreferenceKeys.DEFAULT_NAME).putString(AppConstants.Knapsack.KEY_PREFIX + "live_new", "");
        }
        PrefHelper prefHelper = new PrefHelper(PreferenceKeys.DEFAULT_NAME);
        // Makes the next bindData with isSelfRequest false fetch the balance again; loadBalance
        // clears the flag once a balance arrives.
        prefHelper.putBoolean("GET_GIFTS_BALANCE", true);
        // Count goes back to one, so an "all" choice (-1) does not carry over to the next tap.
        owner.getCountText().setText("1");
        owner.sendCount = 1;
        // Opens a new countdown window within which tapping the same gift keeps adding to
        // clickCount.
        owner.startCountdown();
    }

    @Override
    public void onFail(int code, String msg) {
        LoadingDialog.dismiss();
        // -1 is handled as a network failure: toast and return, so no later branch runs.
        if (code == -1) {
            if (owner.getContext() != null) {
                ToastUtil.show("网络连接失败，请检查您的网络");
            }
            return;
        }
        // msg becomes the dialog text; a non-null msg skips the toast below for this code, but a
        // null msg still gets the generic failure toast.
        if (code == -999) {
            ConfirmDialog dialog = new ConfirmDialog(owner.getContext(), R.style.CustomDialog, msg, new ConfirmListener(this));
            dialog.build().setCancelColor("#999999").setConfirmColor("#333333").setConfirmText("确认赠送").setCancelText("取消").setTitleText("提示").show();
        }
        if (msg != null) {
            // For 502 msg is opened as a route, with the application context when the view has
            // none.
            if (code == 502) {
                if (owner.getContext() != null) {
                    UrlRouter.open(msg, owner.getContext());
                } else {
                    UrlRouter.open(msg, MiChatApplication.getInstance());
                }
            } else if(code != -999){
                ToastUtil.show(msg);
            }
        } else {
            ToastUtil.show("礼物赠送失败");
        }
    }
}
