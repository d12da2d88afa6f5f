/*
 * Shows a gift panel: a tabbed pager with one GiftFragment per entry of the backend's gift map, a
 * count chooser, a balance line and a send button. loadGifts or setData hand the data to bindData,
 * which stores it, builds titles and fragments in buildTabs, wires the views in initView and may
 * fetch the balance. A send tap reads the visible fragment's selected gift, counts repeated taps
 * on the same gift as combo clicks, works out the count and calls sendGift; SendGiftCallback then
 * starts the animation service and the countdown that ends the combo. The selected gift, request
 * id, click count, isKnapsack and tabIndex are shared by onClick, sendGift and doSendGift, so
 * doSendGift relies on an earlier send tap.
 */
package com.mm.michat.chat.ui.emoticons;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.mm.framework.magicindicator.MagicIndicator;
import com.mm.framework.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.mm.framework.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.mm.framework.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.service.QuickSendServer;
import com.mm.michat.chat.ui.fragment.GiftFragment;
import com.mm.michat.chat.ui.widget.GiftViewPager;
import com.mm.michat.home.entity.SendGiftBean;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.model.PersonalListBean;
import com.mm.michat.personal.model.SysParamBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.AppConstants;
import unnamed.MainPagerAdapter;
import unnamed.NetworkClient;
import unnamed.ToastUtil;
import unnamed.GiftSelectEvent;
import unnamed.PackageAppConfig;
import unnamed.ItemAdapter;
import unnamed.ResultCallback;
import unnamed.GiftCountPopup;
import unnamed.UserInfoRefreshEvent;
import unnamed.MagicIndicatorBinder;
import unnamed.PreferenceKeys;
import unnamed.PrefHelper;
import unnamed.NavigatorAdapter;
import unnamed.UrlRouter;
import unnamed.IndicatorView;
import unnamed.ConfigRepository;
import unnamed.Navigator;
import unnamed.TitleView;
import unnamed.GiftRequestApi;
import unnamed.DimenUtil;
import unnamed.StringUtils;
import unnamed.ChatRouter;
import unnamed.CryptoUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * The view is its own click listener; onClick handles only the count chooser and the send button.
 */
public class SendGiftsViewPager2 extends RelativeLayout implements View.OnClickListener  {
    /**
     * Titles in giftsByTab key order, matching fragments by index; onClick checks
     * tabTitles[tabIndex] against "背包" to detect backpack sends.
     */
    public String[] tabTitles;
    /**
     * Gift read from the visible fragment at the last send tap; sendGift, doSendGift and
     * SendGiftCallback all use it.
     */
    private GiftsListsInfo.GiftBean selectedGift;
    public String tag = SendGiftsViewPager2.class.getSimpleName();
    /**
     * Tab name to gift list, taken from data.allgifts; its iteration order sets the tab order, and
     * updateKnapsack edits the "背包" list in place.
     */
    public LinkedHashMap<String, List<GiftsListsInfo.GiftBean>> giftsByTab;
    public GiftsListsInfo giftsInfo;
    public GiftViewPager giftViewPager;
    public MainPagerAdapter giftPagerAdapter;
    public FragmentManager fragmentManager;
    private MagicIndicator magicIndicator;
    private LinearLayout countLayout;
    private TextView countText;
    public TextView moneyText;
    private RoundButton sendButton;
    public LinearLayout moneyLayout;
    public RoundButton payButton;
    public Context context;
    public View rootView;
    /**
     * One GiftFragment per tab, rebuilt by buildTabs and cast back to GiftFragment by index
     * elsewhere.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private String sourceId;
    /**
     * Send type from bindData, used as the API type except for backpack gifts.
     */
    public String sendType="";
    public String sourcePage="";
    /**
     * Gifts per send; -1 is the "all" option from the count popup and is resolved in onClick from
     * the balance or the backpack stock.
     */
    public int sendCount = 1;
    private int tabIndex = 0; //当前tab index
    private boolean isKnapsack = false;//送礼物的时候是不是送的背包的礼物
    /**
     * Keeps backpack fetches to one at a time.
     */
    private boolean isLoading = false;
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * 创建请求 api client
     */
    private GiftRequestApi giftApi = new GiftRequestApi();


    private GiftCountPopup countPopup;
    /**
     * Passed to both send APIs as the extra argument.
     */
    private String extra = "";

    /**
     * Built on each send tap; doSendGift reuses it for the confirmed resend.
     */
    private String requestId;
    /**
     * Balance text divided by the price for the "all" count; set by bindData and setMoneyData.
     */
    private String balance;


    private int clickCount; // 连击个数
    private String lastGiftId; // 向前点击的礼物Id
    /**
     * Sent to QuickSendServer as its private extra with every animation.
     */
    private String fromIndex="0";
    private LayoutInflater inflater;
    public TextView moreText;

    /**
     * Casts the context to AppCompatActivity for its fragment manager, so this constructor needs
     * an AppCompatActivity context.
     */
    public SendGiftsViewPager2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SendGiftsViewPager2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.view_sendgiftsview2, this);
        this.setBackgroundColor(getResources().getColor(R.color.background_gray1));
    }

    /**
     * Takes the fragment manager explicitly instead of getting it from the context.
     */
    public SendGiftsViewPager2(Context context, FragmentManager fm) {
        this(context, null, fm);
    }

    public SendGiftsViewPager2(Context context, AttributeSet attrs, FragmentManager fm) {
        super(context, attrs);
        this.context = context;
        this.fragmentManager = fm;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.view_sendgiftsview2, this);
        this.setBackgroundColor(getResources().getColor(R.color.background_gray1));
    }

    /**
     * Seconds left in the combo window; decremented by the timer thread and shown by the handler.
     */
    public int countdown;

    public Timer countdownTimer = null;

    /**
     * 按钮文字刷新
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The timer posts 0 when the window ends and 1 on every other tick; the button text is
            // set here because views must be changed on the main thread.
            switch (msg.what) {
                case 0:
                    sendButton.setText("赠送");
                    break;
                case 1:
                    sendButton.setText("连击(" + countdown + ")");
                    break;
                default:
                    break;
            }
        }
    };

    public GiftsListsInfo.GiftBean getSelectedGift() {
        return selectedGift;
    }

    public String getSourceId() {
        return sourceId;
    }

    public TextView getCountText() {
        return countText;
    }

    public String getFromIndex() {
        return fromIndex;
    }

    public int getClickCount() {
        return clickCount;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    /**
     * Only the "背包" tab fetches; a call while a fetch is running returns at once, and isLoading is
     * cleared on both success and failure.
     */
    private void loadBackpackGifts(String tag, GiftFragment giftFragment) {
        if (isLoading) {
            return;
        }
        if (TextUtils.equals("背包", tag)) {
            isLoading = true;
            GiftRequestApi giftRequestApi = new GiftRequestApi();
            giftRequestApi.getKnapsackGifts(1, new ResultCallback<List<GiftsListsInfo.GiftBean>>() {
                @Override
                public void onSuccess(List<GiftsListsInfo.GiftBean> data) {
                    // A null or empty result keeps the fragment's current list.
                    if (data != null && data.size() > 0) {
                        if (giftFragment != null) {
                            giftFragment.setGiftList(data);
                        }
                    }
                    isLoading = false;
                }

                @Override
                public void onFail(int code, String msg) {
                    isLoading = false;
                    ToastUtil.show("礼物刷新失败(1)");
                }
            });
        }
    }
    /**
     * Makes one title per tabTitles entry, each switching the pager on tap, and binds the
     * indicator to the pager; needs tabTitles and giftViewPager to be set first.
     */
    private void initIndicator() {
        CommonNavigator navigator = new CommonNavigator(context);
        navigator.setAdjustMode(false);
        navigator.setAdapter(new NavigatorAdapter() {

            @Override
            public int getCount() {
                // Null titles give zero tabs instead of failing.
                return tabTitles == null ? 0 : tabTitles.length;
            }

            @Override
            public IndicatorView getIndicator(Context context) {
                LinePagerIndicator indicatorView = new LinePagerIndicator(context);
                indicatorView.setMode(2);
                indicatorView.setLineWidth(DimenUtil.dp2px(SendGiftsViewPager2.this.context, 26));
                indicatorView.setLineHeight(DimenUtil.dp2px(SendGiftsViewPager2.this.context, 2));
                indicatorView.setColors(SendGiftsViewPager2.this.getResources().getColor(R.color.colorPrimary));
                return indicatorView;
            }

            @Override
            public TitleView getTitleView(Context context, final int index) {
                int padding = DimenUtil.dp2px(SendGiftsViewPager2.this.getContext(), 17);
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new
                        ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setPadding(padding, 0, padding, 0);
                colorTransitionPagerTitleView.setText(tabTitles[index]);
                colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#666666"));
                colorTransitionPagerTitleView.setSelectedColor(SendGiftsViewPager2.this.getResources().getColor(R.color.colorPrimary));
                colorTransitionPagerTitleView.setTextSize(15);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        giftViewPager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }
        });
        magicIndicator.setNavigator(navigator);
        MagicIndicatorBinder.bind(magicIndicator,giftViewPager);

    }
    /**
     * 连续点击相关
     */
    public void startCountdown() {
        // Any running timer is cancelled so only one ticks. The first tick comes after 100 ms and
        // then one per second: 5 drops to 4, 3, 2, 1 showing the combo text, and the fifth tick,
        // about 4.1 s after the start, reaches 0, clears clickCount and restores the send text.
        // These ticks run on the timer's thread.
        stopCountdown();
        countdown = 5;
        countdownTimer = new Timer();
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                countdown--;
                if (countdown <= 0) {
                    clickCount = 0;
                    handler.sendEmptyMessage(0);
                    stopCountdown();
                } else {
                    handler.sendEmptyMessage(1);
                }
            }
        }, 100, 1000);
    }

    /**
     * Does nothing when no timer is set; otherwise cancels it, drops it and zeroes countdown. It
     * is also called from the timer's own task, which Timer.cancel allows.
     */
    public void stopCountdown() {
        try {
            if (countdownTimer != null) {
                countdownTimer.cancel();
                countdownTimer = null;
                countdown = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns without touching titles or fragments when the data or map is null or empty, so
     * earlier tabs stay. Otherwise it adds one title and one GiftFragment per map entry in
     * iteration order, so they line up by index.
     */
    private void buildTabs() {
        if (giftsInfo == null) {
            return;
        }
        if (giftsByTab == null) {
            return;
        }
        if (giftsByTab.size() == 0) {
            return;
        }
        if (giftsByTab.size() > 0) {
            tabTitles = new String[giftsByTab.size()];
        }
        // Cleared first so rebinding does not append duplicate pages.
        fragments.clear();
        List<String> tabTitles2 = new ArrayList<>();
        for (Map.Entry<String,List<GiftsListsInfo.GiftBean>> entry : giftsByTab.entrySet()) {
            tabTitles2.add(entry.getKey());
            fragments.add(GiftFragment.newInstance(entry.getValue(), sourceId, sendType,entry.getKey(),sourcePage));
        }
        for(int i=0;i<tabTitles2.size();i++){
            tabTitles[i] = tabTitles2.get(i);
        }
    }

    /** Fills the panel from the backend's gift list, the gifts going to userId. */
    public void loadGifts(final String userId, final String type, final String sourcePage) {
        // The request carries the logged-in user's id; userId only reaches setData as the source
        // id.
        Map<String, String> params = new HashMap<>();
        params.put("userid", UserSession.getInstance().getUserid());
        NetworkClient.getInstance().postText("/gift/list", params, true, new ResultCallback<String>() {
            @Override
            public void onSuccess(String json) {
                GiftsListsInfo gifts = GiftsListsInfo.PaseJsonData(json);
                // Data is dropped when parsing returns null or the hosting activity is finishing;
                // failures are ignored.
                if (gifts != null && !(context instanceof Activity && ((Activity) context).isFinishing())) {
                    setData(gifts, userId, type, sourcePage);
                }
            }

            @Override
            public void onFail(int code, String message) {
            }
        });
    }

    /**
     * Always fetches the balance, since isSelfRequest is true.
     */
    public void setData(GiftsListsInfo data, String voiceroomid, String type,String sourcePage ) {
        bindData(data, voiceroomid, type, true, sourcePage);
    }
    /**
     * data must be non-null, as data.money is read at once. Order matters: fields first, then
     * buildTabs fills titles and fragments, then initView attaches them. With isSelfRequest false,
     * the stored GET_GIFTS_BALANCE flag (default true) decides the fetch; SendGiftCallback sets it
     * after each send.
     */
    public void bindData(GiftsListsInfo data, String voiceroomid, String type, boolean isSelfRequest, String sourcePage ) {
        this.sourceId = voiceroomid;
        this.giftsInfo = data;
        this.balance = data.money;
        this.giftsByTab = data.allgifts;
        this.sendType = type;
        this.sourcePage = sourcePage;
        buildTabs();
        initView();
        if (!isSelfRequest) {
            PrefHelper prefHelper = new PrefHelper(PreferenceKeys.DEFAULT_NAME);
            isSelfRequest = prefHelper.getBoolean("GET_GIFTS_BALANCE", true);
        }
        loadBalance(isSelfRequest);
    }

    /**
     * A non-empty rechargemoney clears the flag, so later binds with isSelfRequest false skip the
     * fetch; a failure leaves it set, so the next bind tries again.
     */
    private void loadBalance(boolean isSelfRequest) {
        if (!isSelfRequest) {
            return;
        }
        ConfigRepository configRepository = new ConfigRepository();
        configRepository.getPersonalList("balance", new ResultCallback<PersonalListBean>() {
            @Override
            public void onSuccess(PersonalListBean data) {
                if (data != null) {
                    setMoneyData(data.rechargemoney);
                    if (!TextUtils.isEmpty(data.rechargemoney)) {
                        PrefHelper prefHelper = new PrefHelper(PreferenceKeys.DEFAULT_NAME);
                        prefHelper.putBoolean("GET_GIFTS_BALANCE", false);
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }

    /**
     * Empty values and values starting with "http" come back unchanged; anything else goes through
     * CryptoUtils.decrypt with the application constant and the package hex digits.
     */
    public static String resolveUrl(String releaseUrl) {
        if (!TextUtils.isEmpty(releaseUrl) && !releaseUrl.startsWith("http")) {
            return CryptoUtils.decrypt(releaseUrl, MiChatApplication.constantValue, PackageAppConfig.hexDigits);
        }
        return releaseUrl;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_choose_count:
                // The popup exists only when system params give count options; otherwise the
                // chooser does nothing.
                if (countPopup != null) {
                    if (countPopup.isShowing()) {
                        countPopup.dismiss();
                    } else {
                        countPopup.showPopupWindow(countLayout);
                    }
                }
                break;
            case R.id.btn_gift_send:
                try {
                    // User id joined with epoch seconds: user "42" at 1000 s gives "421000".
                    requestId = UserSession.getInstance().getUserid() + System.currentTimeMillis() / 1000;
                    // tabIndex follows the pager's selected page, so the gift comes from the
                    // visible tab.
                    GiftFragment fragment = (GiftFragment) fragments.get(tabIndex);
                    selectedGift = fragment.getSelectedGift();
                    if (selectedGift == null) {
                        ToastUtil.show("请选择礼物");
                        return;
                    }
                    // Gifts of type "0" are not sent from here; a toast points the user to a voice
                    // or video call.
                    if (!TextUtils.isEmpty(selectedGift.type) && selectedGift.type.equals("0")) {
                        ToastUtil.show("请直接进行语音视频呼叫");
                        return;
                    }

                    // Resolved in place, so later taps on the same gift see the http url and skip
                    // decryption.
                    selectedGift.svg_url =resolveUrl(selectedGift.svg_url);
                    // Same gift as the last tap adds a combo click; another gift restarts at 1.
                    // The countdown and initView set clickCount to 0.
                    if (TextUtils.equals(lastGiftId, selectedGift.id)) {
                        clickCount++;
                    } else {
                        clickCount = 1;
                        lastGiftId = selectedGift.id;
                    }
                    if("背包".equals( tabTitles[tabIndex])){

                        isKnapsack = true;

                    }else{
                        isKnapsack = false;
                    }
                    // "All" case: balance "1000" and price "30" give 1000 / 30 = 33 gifts; a
                    // balance below the price gives 0, raised to 1. For backpack gifts "all" is
                    // the gift's stock num.
                    int count  = sendCount;
                    if (count == -1) {
                        if(!isKnapsack){
                            int chooseCount = Integer.parseInt(selectedGift.price);
                            count = Integer.parseInt(balance) / chooseCount;
                            if(count<1){
                                count  = 1;
                            }
                        }else{
                            count  = Integer.parseInt(selectedGift.num);
                        }

                    }
                    selectedGift.multClick = clickCount;
                    sendGift(count);
                } catch (Exception e) {
                }
                break;
        }
    }

    /**
     * 送礼公共方法
     *
     * @param count
     */

    public void doSendGift(int count) {
        // Uses the state left by the last send tap, so it must follow one; it passes clickCount
        // and "1" directly. Its success path matches SendGiftCallback but does not restart the
        // countdown or set the balance flag.
        String type = isKnapsack ? "message_knapsack" : sendType;
        giftApi.sendGiftConfirmed(requestId, "1", sourceId, selectedGift.id, count + "", String.valueOf(clickCount), type, extra, new ResultCallback<SendGiftBean>() {
            @Override
            public void onSuccess(SendGiftBean data) {
                if (getSelectedGift() != null) {
                    if (getSelectedGift().clicknum > 0 && count >= getSelectedGift().clicknum) {
                        SendGiftsViewPager2.this.startComboSendService(getSelectedGift().url, getSelectedGift().double_hit_svga_url, count, getSelectedGift().id, getSelectedGift().name, getSourceId(), 3, getSelectedGift().clicknum, count, getSelectedGift().anim_type, fromIndex + "");
                        setClickCount(0);
                    } else if (getSelectedGift().clicknum > 0 && getClickCount() >= getSelectedGift().clicknum) {
                        SendGiftsViewPager2.this.startComboSendService(getSelectedGift().url, getSelectedGift().double_hit_svga_url, count, getSelectedGift().id, getSelectedGift().name, getSourceId(), 3, getSelectedGift().clicknum, getClickCount(), getSelectedGift().anim_type, fromIndex + "");
                        setClickCount(0);
                    } else if (count > 0) {
                        SendGiftsViewPager2.this.startQuickSendService(getSelectedGift().url, count, getSelectedGift().id, getSelectedGift().name, getSourceId(), 3,getSelectedGift().anim_type,fromIndex+"");
                    }
                }
                EventBus.getDefault().post(new UserInfoRefreshEvent(data));
                if (getSelectedGift() != null) {
                    getSelectedGift().choosenum = count + "";
                    getSelectedGift().giftModel = type;
                    EventBus.getDefault().post(new GiftSelectEvent(getSelectedGift()));
                }
                countText.setText("1");
                sendCount = 1;

            }

            @Override
            public void onFail(int code, String msg) {
                // Unlike SendGiftCallback, there is no -999 dialog here and a null msg shows
                // nothing.
                if (code == -1) {
                    if (SendGiftsViewPager2.this.getContext() != null) {
                        ToastUtil.show("网络连接失败，请检查您的网络");
                    }
                    return;
                }
                if (msg != null) {
                    if (code == 502) {
                        if (SendGiftsViewPager2.this.getContext() != null) {
                            UrlRouter.open(msg, SendGiftsViewPager2.this.getContext());
                        } else {
                            UrlRouter.open(msg, MiChatApplication.getInstance());
                        }
                    } else {
                        ToastUtil.show(msg);
                    }
                }
            }
        });
    }


    /**
     * Looks views up in the inflated layout; bindData calls it again on every bind, replacing the
     * adapter and listeners.
     */
    public void initView() {
        giftViewPager = (GiftViewPager) findViewById(R.id.viewPager);
        payButton = (RoundButton) findViewById(R.id.btn_pay);
        moneyText = (TextView) findViewById(R.id.tv_money);
        moneyLayout = (LinearLayout) findViewById(R.id.ll_money);
        moreText = (TextView) findViewById(R.id.tv_more);
        // Opens the store with the current source id.
        moreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.navigate(SendGiftsViewPager2.this.context,"store","store",getSourceId(),"","","");
            }
        });
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatRouter.openRecharge(SendGiftsViewPager2.this.context);
            }
        });
        if (giftsInfo != null) {
            moneyText.setText(MiChatApplication.coinName + ": " + (giftsInfo.money != null ? giftsInfo.money : "未知"));
        }
        // A new adapter over the current fragments replaces any earlier one.
        giftPagerAdapter = new MainPagerAdapter<>(fragmentManager, fragments);
        giftViewPager.setAdapter(giftPagerAdapter);
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        countLayout = (LinearLayout) findViewById(R.id.ll_choose_count);
        countText = (TextView) findViewById(R.id.tv_gift_count);
        sendButton = (RoundButton) findViewById(R.id.btn_gift_send);
        countLayout.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        initIndicator();

        PrefHelper prefHelper = new PrefHelper(PreferenceKeys.DEFAULT_NAME);
        // Count options come from system params stored as a string under SYS_PARAM_KEY; a missing
        // or empty list leaves countPopup null.
        SysParamBean sysParamBean = SysParamBean.paseSysPamData(new PrefHelper(PreferenceKeys.SP_SETTING).getString(AppConstants.SpKeys.SYS_PARAM_KEY, ""));
        if (sysParamBean != null) {
            List<SysParamBean.ChooseGiftCountBean> countBens = sysParamBean.seng_gift_num;
            if (countBens != null && countBens.size() != 0) {
                countPopup = new GiftCountPopup(getContext(), sysParamBean.seng_gift_num);
                countPopup.setOnItemClickListener(new GiftCountPopup.OnItemClickListener() {
                    @Override
                    public void onItemClick(ItemAdapter adapter, View view, int position) {
                        try {
                            List<SysParamBean.ChooseGiftCountBean> datas = adapter.getData();
                            SysParamBean.ChooseGiftCountBean chooseBean = datas.get(position);
                            String type = chooseBean.type;
                            String count = chooseBean.gift_count;
                            // Type "0" means "all" (sendCount -1), and its gift_count is only
                            // displayed; other options need a numeric gift_count, or the catch
                            // leaves the count and the popup as they were.
                            if ("0".equals(type)) {
                                sendCount = -1;
                            } else {
                                sendCount = Integer.parseInt(count);
                            }
                            countText.setText(count);
                            countPopup.dismiss();
                        } catch (Exception e) {
                        }
                    }
                });
            }
        }
        
        // The old listener is removed first so repeated initView calls do not stack listeners on
        // the pager.
        if (pageChangeListener != null) {
            giftViewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The page being left has its selection cleared before tabIndex moves; switching
                // to the "背包" tab fetches its gifts again.
                try {
                    ((GiftFragment) fragments.get(tabIndex)).resetState(false);
                    tabIndex = position;
                    GiftFragment fragment = (GiftFragment) fragments.get(position);
                    refreshTab(fragment.getTabName(), fragment);
                } catch (Exception e) {

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        giftViewPager.addOnPageChangeListener(pageChangeListener);
        // Back to the first tab with no combo; the empty lastGiftId makes the next tap start at
        // clickCount 1.
        tabIndex = 0;
        clickCount = 0;
        lastGiftId = "";

    }

    /**
     * Only a "背包" tab name leads to a fetch.
     */
    private void refreshTab(String tag, GiftFragment fragment) {
        loadBackpackGifts(tag, fragment);
    }

    /**
     * Writes the static CustomMessage.giftIndex, not fromIndex.
     */
    public void setGiftFromIndex(int index) {
        CustomMessage.giftIndex = index;
    }
    /**
     * Null or empty money is ignored and the old balance kept; otherwise it updates the balance
     * used for "all", the label if initView has run, and giftsInfo.
     */
    public void setMoneyData(String money) {
        if (!TextUtils.isEmpty(money)) {
            balance = money;
            if (moneyText != null) {
                moneyText.setText(MiChatApplication.coinName + ": " + (!StringUtils.isEmpty(money) ? money : "未知"));
            }
            if (giftsInfo != null) {
                giftsInfo.money = money;
            }
        }
    }

    public void setLongClickTips(int count) {

    }
    /**
     * Only GONE clears the current tab's selection with resetState(true); INVISIBLE leaves it.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == GONE) {
            try {
                ((GiftFragment) fragments.get(tabIndex)).resetState(true);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Only for "update_prop_gift": takes count from the selected backpack gift's stock. Entries
     * with that id are walked in order: a larger stock is reduced and the walk stops, an equal one
     * is removed and the walk stops, and a smaller one is removed and subtracted from count. With
     * stocks 2 and 5 and count 4, the first is removed, count becomes 2, and the second drops to
     * 3.
     */
    public void updateKnapsack(String giftModel, int count) {
        try {
            GiftFragment fragment = (GiftFragment) fragments.get(tabIndex);
            GiftsListsInfo.GiftBean selected = fragment.getSelectedGift();
            if (selected == null) {
                return;
            }
            if (TextUtils.equals("update_prop_gift", giftModel)) {
                List<GiftsListsInfo.GiftBean> knapsacts = giftsByTab.get("背包");
                String id = selected.id;
                int pos = fragment.getSelectedPosition();
                List<Integer> delList = new ArrayList<>();
                boolean clearPos = false;
                for (int index = 0; index < knapsacts.size(); index++) {
                    if (knapsacts.get(index).id.equals(id)) {
                        int num = Integer.parseInt(knapsacts.get(index).num);
                        if (num > count) {
                            knapsacts.get(index).num = (num - count) + "";
                            break;
                        } else if (num >= count) {
                            delList.add(index);
                            if (pos == index) {
                                clearPos = true;
                            }
                            break;
                        } else {
                            delList.add(index);
                            if (pos == index) {
                                clearPos = true;
                            }
                            count -= num;
                        }
                    }
                }

                // If the selected entry is kept, its selection moves back by the number removed;
                // if it was removed, clearPos goes to refreshGifts.
                if (delList.size() > 0) {
                    int delCount = delList.size();
                    if (!clearPos) {
                        fragment.setSelectedPosition(pos - delCount);
                    }
                    // Removes from the highest index down so lower indexes stay valid; the int
                    // cast calls remove(index), not remove(Object).
                    for (int index = delCount - 1; index >= 0; index--) {
                        knapsacts.remove((int) delList.get(index));
                    }
                }
                fragment.refreshGifts(clearPos);
            }
        } catch (Exception e) {

        }
    }
    /**
     * Backpack gifts go out as "message_knapsack", others with sendType; count and type go to
     * SendGiftCallback for the animation and a confirmed resend.
     */
    public void sendGift(int count) {
        String type = sendType;
        if(isKnapsack){
            type = "message_knapsack";
        }
        giftApi.sendGift(requestId, sourceId, selectedGift.id, count + "", String.valueOf(selectedGift.multClick), type, extra, new SendGiftCallback(this, count, type));
    }

    /**
     * Puts the gift's data into an intent and starts QuickSendServer, using the application
     * context when the view has none.
     */
    public void startQuickSendService(String url, int count, String gid, String gname, String voiceroomId, int sendType,String animType,String fromIndex) {
        Context context;
        if (getContext() != null) {
            context = getContext();
        } else {
            context = MiChatApplication.getInstance();
        }
        Intent intent = new Intent(context, QuickSendServer.class);
        intent.putExtra(QuickSendServer.typeExtra, sendType);
        intent.putExtra(QuickSendServer.customGiftUrlExtra, url);
        intent.putExtra(QuickSendServer.customGiftNumExtra, count);
        intent.putExtra(QuickSendServer.customGiftIdExtra, gid);
        intent.putExtra(QuickSendServer.customGiftNameExtra, gname);
        intent.putExtra(QuickSendServer.customGiftAnimalTypeExtra, animType);
        intent.putExtra(QuickSendServer.customGiftPrivateExtra, fromIndex);
        intent.putExtra(QuickSendServer.userIdExtra,voiceroomId);
        context.startService(intent);
    }
    /**
     * Same as startQuickSendService, plus the svga url, the clicknum threshold and the combo
     * multiplier.
     */
    public void startComboSendService(String url, String svgaUrl, int count, String gid, String gname, String voiceroomId, int sendType, int customGiftNumNeed, int customGiftNumMult, String animType,String fromIndex) {
        Context context;
        if (getContext() != null) {
            context = getContext();
        } else {
            context = MiChatApplication.getInstance();
        }
        Intent intent = new Intent(context, QuickSendServer.class);
        intent.putExtra(QuickSendServer.typeExtra, sendType);
        intent.putExtra(QuickSendServer.customGiftUrlExtra, url);
        intent.putExtra(QuickSendServer.customGiftSvgUrlExtra, svgaUrl);
        intent.putExtra(QuickSendServer.customGiftNumExtra, count);
        intent.putExtra(QuickSendServer.customGiftIdExtra, gid);
        intent.putExtra(QuickSendServer.customGiftNameExtra, gname);
        intent.putExtra(QuickSendServer.customGiftAnimalTypeExtra, animType);
        intent.putExtra(QuickSendServer.customGiftPrivateExtra, fromIndex);
        intent.putExtra(QuickSendServer.customGiftNumNeedExtra, customGiftNumNeed);
        intent.putExtra(QuickSendServer.customGiftNumMultExtra, customGiftNumMult);
        intent.putExtra(QuickSendServer.userIdExtra,voiceroomId);
        context.startService(intent);
    }

}
