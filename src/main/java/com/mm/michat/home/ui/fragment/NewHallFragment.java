/*
 * Builds the hall screen: a tab strip over a ViewPager of trend-list pages made from the menu in
 * the system-parameter bean passed as an argument, an optional advert WebView in a collapsible app
 * bar, and a prompt urging the user to publish a post. initView reads the arguments and registers
 * for EventBus events, and bindSysParam turns sysParam into titles, fragments and ad sizing before
 * initNavigator links the tabs to the pager. A one-second Timer counts seconds while the fragment
 * is resumed or the trends tab is shown. The SearchNoticeEvent handler compares that count with
 * thresholds and, within persisted daily, total and cancel limits, shows the dialog. The static
 * dialogDisabled flag is shared by every instance and stops both the prompt and the timer once a
 * limit is hit.
 */
package com.mm.michat.home.ui.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.mm.framework.magicindicator.MagicIndicator;
import com.mm.framework.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.mm.framework.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.mm.framework.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;
import com.mm.framework.tablayout.widget.MsgView;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.home.entity.CommonNoticeControler;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.widget.ScaleTransitionPagerBoldTitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.NetworkClient;
import unnamed.NewHallAppBarEvent;
import unnamed.MainPagerAdapter;
import unnamed.ReloadTrendTitleEvent;
import unnamed.AppLog;
import unnamed.ConfirmDialog;
import unnamed.MagicIndicatorBinder;
import unnamed.NavigatorAdapter;
import unnamed.BaseFragment2;
import unnamed.FirstShowEvent;
import unnamed.UrlRouter;
import unnamed.IndicatorView;
import unnamed.TitleView;
import unnamed.DimenUtil;
import unnamed.StringUtils;
import unnamed.ChatRouter;
import unnamed.AppSettingsUtil;
import unnamed.AppConstants3;
import unnamed.PrefHelper;
import unnamed.SearchNoticeEvent;

public class NewHallFragment extends BaseFragment2 {

    /**
     * Set in onCreateView and released in onDestroyView.
     */
    public Unbinder unbinder;

    @BindView(R.id.hall_magic_indicator) public MagicIndicator hallMagicIndicator;
    @BindView(R.id.webview) public WebView webview;
    @BindView(R.id.appbar) public AppBarLayout appBar;
    @BindView(R.id.hall_content) public CoordinatorLayout hallContent;
    private NavigatorAdapter navigatorAdapter;
    /**
     * Index of the page last selected in the pager, written by the page-change listener.
     */
    private int currentPage = 0;

    public static final String ARG_TITLE = "title";

    /**
     * Position of the "follow" sub-menu within titles, the only tab that can show an unread badge;
     * stays 0 when no such entry exists.
     */
    private int followIndex = 0;
    /**
     * -1 means not yet read from preferences; getTitleView loads it once, and a value of 1 enables
     * the unread badge.
     */
    private int trendsState = -1;

    /**
     * Status-bar height from the arguments, used to size the status background image.
     */
    private int statusHeight = 0;
    @BindView(R.id.iv_statusbg)
    public ImageView ivStatusbg;
    @BindView(R.id.iv_addtrends)
    public ImageView ivAddtrends;

    /**
     * titles and fragments are parallel lists: entry i of each describes the same tab and page.
     */
    private List<String> titles = new ArrayList<>();
    public List<Fragment> fragments = new ArrayList<>();

    public List<SysParamBean.MenuBean> menus = new ArrayList<>();

    public SysParamBean sysParam = new SysParamBean();

    //webview信息
    private boolean hasAd = false;
    /**
     * Kept so shouldOverrideUrlLoading can reload the same advert.
     */
    private String adUrl;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    /**
     * Advert height in dp, parsed from the first menu's adheight.
     */
    private int adHeight = 0;

    /**
     * True between onViewCreated and onDestroyView; the WebView callbacks check it before changing
     * visibility.
     */
    public boolean viewCreated = false;

    private Timer refreshTimer = null;
    /**
     * Seconds counted by refreshTimer on its own thread and read by the SearchNoticeEvent handler;
     * startTimer never resets it, so it keeps growing across resumes and tab switches.
     */
    private int timerCount = 0;

    /**
     * The bean is stored under ARG_TITLE and the height under "STATUS_HIGH"; initView reads both
     * back with the same keys.
     */
    public static NewHallFragment newInstance(SysParamBean sysParamBean, int statusHeight) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_TITLE, sysParamBean);
        args.putInt("STATUS_HIGH", statusHeight);
        NewHallFragment fragment = new NewHallFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_newhall;
    }

    @Override
    public void initData() {

    }

    /**
     * Static, so shared by every instance for the life of the process; once true, the
     * SearchNoticeEvent handler stops calling showSearchDialog and startTimer returns without
     * starting a timer.
     */
    public static boolean dialogDisabled = false;

    //显示发布动态的提示弹窗
    private void showSearchDialog(final CommonNoticeControler controler) {
        // Checks run in a fixed order, each stopping the prompt: user sex must be "2", the
        // lifetime cancel count must be under 7, the daily count must stay within
        // controler.oneDayTime, and the total shown must stay under controler.totalTime. For
        // example, with oneDayTime 2, the first and second calls in a window pass with counts 1
        // and 2, and the third gives 3 > 2 and disables the prompt.
        AppLog.info("弹出搜索的对话框: controler:"+controler);
        if (!TextUtils.equals(UserSession.getInstance().getUserSex(), "2")) {
            //只对性别为"2"的用户进行提示
            return;
        }

        //判断是否取消7次了
        int cancelTimes = new PrefHelper(PrefHelper.PREF_NAME).getInt("DialogForSendTrendsCancelTime", 0);
        // The cancel count grows only in the dialog's cancel branch below, so seven declines
        // silence the prompt permanently.
        if (cancelTimes >= 7) {
            dialogDisabled = true;
            AppLog.info("用户已经7次取消发动态了，不再提示");
            return;
        }

        long currentTime = System.currentTimeMillis();
        long lastShowTime =new PrefHelper(PrefHelper.PREF_NAME).getLong("SendTrendsDialogLastShowTimes",0L);

        AppLog.info("首页的搜索提示框, 上次弹出时间是： " + lastShowTime + "  现在时间是：" + currentTime);
        // When the interval has passed, the daily count resets and now is saved as the start of a
        // new window, so a window begins at the first call after expiry and not at a calendar
        // boundary.
        if (currentTime - lastShowTime > AppConstants3.DIALOG_INTERVAL_MILLIS) {
            //弹出的时间间隔已超过设定值, 重置今天的次数
            new PrefHelper(PrefHelper.PREF_NAME).putInt("DialogForSendTrendsOneDayShowTime", 0);
            dialogDisabled = false;
            new PrefHelper(PrefHelper.PREF_NAME).putLong("SendTrendsDialogLastShowTimes", currentTime);
        }

        //一天弹出的次数
        int onedayNums = new PrefHelper(PrefHelper.PREF_NAME).getInt("DialogForSendTrendsOneDayShowTime", 0) + 1;
        new PrefHelper(PrefHelper.PREF_NAME).putInt("DialogForSendTrendsOneDayShowTime", onedayNums);
        AppLog.info("动态今天弹出的次数：onedayNums：" + onedayNums);
        // A null controler skips both the daily and the total limit.
        if (controler != null && onedayNums > controler.oneDayTime) {
            dialogDisabled = true;
            AppLog.info("首页的搜索提示框, 今天次数用完了");
            return;
        }

        int totalTimes = new PrefHelper(PrefHelper.PREF_NAME).getInt("SendTrendsDialogTotalTimes",0);
        if (controler != null && totalTimes >= controler.totalTime) {
            dialogDisabled = true;
            AppLog.info("首页的搜索提示框三次用完了");
            return;
        }
        // The total counts dialogs shown, not confirmed, and is written only once every check has
        // passed.
        new PrefHelper(PrefHelper.PREF_NAME).putInt("SendTrendsDialogTotalTimes", totalTimes + 1);
        ConfirmDialog dialog = new ConfirmDialog(getActivity(), R.style.CustomDialog, "赶紧去发条动态吧，多发动态可以获得更多的曝光机会哦～", new ConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm(Dialog dialog, boolean confirm) {
                if (confirm) {
                    //发动态
                    ChatRouter.openPublish(getActivity(), 1);
                } else {
                    // Any answer with confirm false adds one to the lifetime cancel count checked
                    // at the top.
                    int cancelTimes = new PrefHelper(PrefHelper.PREF_NAME).getInt("DialogForSendTrendsCancelTime", 0) + 1;
                    new PrefHelper(PrefHelper.PREF_NAME).putInt("DialogForSendTrendsCancelTime", cancelTimes);
                }
                dialog.dismiss();
            }
        });

        dialog.build().setContentColor("#9a9a9a")
                .setConfirmColor("#FF2C55")
                .setConfirmText("发动态")
                .setCancelText("稍等会")
                .setCancelable(true)
                .setTitle("提示").show();

        new PrefHelper(PrefHelper.PREF_NAME).putString("DialogForSearchDayName", AppConstants3.formatDate(AppConstants3.currentTime()));
    }

    @Override
    public void bindSysParam() {
        // Each "trends" menu with a non-empty summenu rebuilds titles and fragments, so only the
        // last such menu counts; the advert always comes from the first menu. The pager adapter is
        // set whenever hallmenu is non-null, even if it is empty, which leaves an empty pager with
        // no tab strip.
        if (sysParam != null && sysParam.hallmenu != null) {
            menus = sysParam.hallmenu;

            if (menus != null && menus.size() > 0) {

                for (SysParamBean.MenuBean menuBean : menus) {
                    if (TextUtils.equals("trends", menuBean.type)) {
                        if (menuBean.summenu != null && menuBean.summenu.size() > 0) {
                            // Clearing both lists together keeps them the same length and
                            // index-aligned.
                            titles.clear();
                            fragments.clear();
                            int i = 0;
                            for (SysParamBean.MenuBean.SumMenu sumMenu : menuBean.summenu) {
                                titles.add(sumMenu.name);
                                fragments.add(NewTrendsListFragment.newInstance(sumMenu.type));
                                if (TextUtils.equals("follow", sumMenu.type)) {
                                    // If several sub-menus are "follow", the last one sets
                                    // followIndex.
                                    followIndex = i;
                                }
                                i++;
                            }
                        }
                    }
                }


                // An adheight of 0 hides the advert. For example, "100" sizes the WebView to 100
                // dp converted to pixels, sets adHeight to 100 and loads adurl.
                if (StringUtils.toInt(menus.get(0).adheight) != 0) {
                    //==0时不显示广告
                    hasAd = true;
                    AppBarLayout.LayoutParams param = new AppBarLayout.LayoutParams(AppBarLayout.LayoutParams.MATCH_PARENT, DimenUtil.dp2px(getActivity(), Integer.valueOf(menus.get(0).adheight)));
                    webview.setLayoutParams(param);
                    adUrl = menus.get(0).adurl;
                    adHeight = StringUtils.toInt(menus.get(0).adheight);
                    loadAdWebView(adUrl);
                } else {
                    //广告栏不显示时, 要将appbar的高度变成0
                    hasAd = false;
                    if (appBar != null) {
                        ViewGroup.LayoutParams lp = appBar.getLayoutParams();
                        if (lp != null) {
                            // A height of 0 collapses the app bar so no empty space is left above
                            // the tabs.
                            lp.height = 0;
                            appBar.setLayoutParams(lp);
                        }
                    }
                }

                // The tab strip is shown and built only when at least one menu exists.
                hallMagicIndicator.setVisibility(View.VISIBLE);
                initNavigator();

            }


            // Pages come from the child fragment manager; a limit of 2 keeps up to two pages on
            // each side of the current one alive.
            viewPager.setAdapter(new MainPagerAdapter<>(getChildFragmentManager(), fragments));
            viewPager.setOffscreenPageLimit(2);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    // Notifying the adapter rebuilds the title views, which re-evaluates the
                    // follow tab's unread badge.
                    currentPage = i;
                    if (navigatorAdapter != null) {
                        navigatorAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        }
    }

    @Override
    public void initView() {

        // Paired with unregister in onDestroy, not onDestroyView, so events arrive as long as the
        // fragment object lives.
        EventBus.getDefault().register(this);

        // Requires the arguments set by newInstance; getArguments returns null if the fragment was
        // created any other way.
        sysParam = getArguments().getParcelable(ARG_TITLE);
        statusHeight = getArguments().getInt("STATUS_HIGH");
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, statusHeight);
        // The status background takes the status-bar height and matching top padding.
        ivStatusbg.setLayoutParams(params);
        ivStatusbg.setPadding(0, statusHeight, 0, 0);

        ivAddtrends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Assumes the host context is an Activity.
                ChatRouter.openPublish((Activity) getContext(), 1);
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View retView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding needs the view already inflated by super; onDestroyView undoes it.
        unbinder = ButterKnife.bind(this, retView);
        AppLog.debug("onCreateView" + this.getClass().getName() + "====" + this.toString());
        return retView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        // Cancelling here keeps the timer thread from outliving the fragment.
        stopTimer(1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.viewCreated = false;
        unbinder.unbind();
        AppLog.debug("onDestroyView" + this.getClass().getName() + "====" + this.toString());


    }

    /**
     * Skipped while detached or hidden, though only on API 18 and above. The second threshold pair
     * is tried first, and either pair can trigger the dialog. For example, with firstTime 30,
     * firstNum 3, secondTime 60, secondNum 5, timerCount 40 and count 3, the second pair fails and
     * the first shows the dialog.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(SearchNoticeEvent event) {
        //弹窗
        if (Build.VERSION.SDK_INT >= 18) {
            if (isDetached() || isHidden()) {
                return;
            }
        }

        if (event != null && event.controler != null && !dialogDisabled) {
            if (timerCount >= event.controler.secondTime && event.count >= event.controler.secondNum) {
                showSearchDialog(event.controler);
            } else if (timerCount >= event.controler.firstTime
                    && event.count >= event.controler.firstNum) {
                showSearchDialog(event.controler);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        // The timer restarts on every resume; onPause does not stop it.
        startTimer(1);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.viewCreated = true;
    }

    //有广告时展开appbar
    public void expandAppBar() {
        // Expands only when an advert is shown, and without animation.
        if (appBar != null && hasAd) {
            appBar.setExpanded(true, false);
        }

    }

    /**
     * Builds one title view per entry in titles and keeps the adapter in navigatorAdapter so page
     * changes and ReloadTrendTitleEvent can rebuild them; MagicIndicatorBinder then keeps the
     * indicator in step with the pager's scrolling.
     */
    private void initNavigator() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setScrollPivotX(0.8f);
        commonNavigator.setAdapter(navigatorAdapter = new NavigatorAdapter() {
            @Override
            public int getCount() {
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IndicatorView getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setLineHeight(DimenUtil.dp2px(context, 4.0f));
                indicator.setLineWidth(DimenUtil.dp2px(context, 12.0f));
                indicator.setRoundRadius(DimenUtil.dp2px(context, 2.0f));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#000000"));
                return indicator;
            }

            @Override
            public TitleView getTitleView(Context context, final int index) {
                final CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                commonPagerTitleView.setContentView(R.layout.layout_tablayout_title_num);
                final ScaleTransitionPagerBoldTitleView titleView = (ScaleTransitionPagerBoldTitleView) commonPagerTitleView.findViewById(R.id.tv_text);
                titleView.setLeftRightPadding(DimenUtil.dp2px(context, 4.0f));
                titleView.setText(titles.get(index));
                titleView.setTextSize(24);
                titleView.setNormalColor(getResources().getColor(R.color.TextColorPrimary3));
                titleView.setSelectedColor(getResources().getColor(R.color.black));

                // The preference is read only the first time any title is built.
                if (trendsState == -1) {
                    trendsState = new PrefHelper(PrefHelper.PREF_NAME).getInt("open_unread_trends", trendsState);
                }
                // The badge reads the static MiChatApplication.counterG when the view is built, so
                // a new count appears only after the adapter is notified.
                if (trendsState == 1 && index == followIndex) {

                    if (MiChatApplication.counterG > 0) {
                        MsgView msgView = commonPagerTitleView.findViewById(R.id.tv_num);
                        AppSettingsUtil.setMsgNum(msgView, MiChatApplication.counterG);
                    }
                }

                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        titleView.onDeselected(index, totalCount);
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                        titleView.onEnter(index, totalCount, enterPercent, leftToRight);
                    }

                    @Override
                    public void onSelected(int index, int totalCount) {
                        // Selection through the indicator also moves the pager, so both stay on
                        // the same page.
                        viewPager.setCurrentItem(index);
                        titleView.onSelected(index, totalCount);
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                        titleView.onLeave(index, totalCount, leavePercent, leftToRight);
                    }
                });
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            viewPager.setCurrentItem(index);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                return commonPagerTitleView;
            }
        });
        hallMagicIndicator.setNavigator(commonNavigator);
        MagicIndicatorBinder.bind(hallMagicIndicator, viewPager);
    }

    /**
     * Cleared before each load, set by onReceivedError, read in onPageFinished.
     */
    private boolean webError;

    //加载广告消息
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void loadAdWebView(String url) {
        webError = false;
        final Map<String, String> api_Header = new HashMap<String, String>();
        // The password header is sent only when NetworkClient treats the URL as a backend URL; the
        // user id header is always sent.
        if (NetworkClient.getInstance().isBackendUrl(url)) {
            api_Header.put("X-API-PASSWORD", UserSession.getInstance().getPassword());
        }
        api_Header.put("X-API-USERID", UserSession.getInstance().getUserid());

        try {
            webview.getSettings()
                    .setJavaScriptEnabled(true);
            webview.getSettings().setDomStorageEnabled(true);
            webview.getSettings().
                    setUseWideViewPort(true);
            webview.getSettings()
                    .setLoadWithOverviewMode(true);

            // setMixedContentMode exists from API 21, and there mixed content is never allowed.
            if (Build.VERSION.SDK_INT >= 21) {
                webview.getSettings()
                        .setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        webview.setVisibility(View.VISIBLE);
        webview.loadUrl(url, api_Header);
        webview.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView webView, String s) {
                // Visibility changes only while the view exists; after an error the finished page
                // stays hidden.
                if (viewCreated) {
                    if (webError) {
                        webview.setVisibility(View.GONE);//网页出错误就隐藏
                    } else {
                        webview.setVisibility(View.VISIBLE);//显示
                    }
                }
                super.onPageFinished(webView, s);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
                // The flag keeps the WebView hidden when onPageFinished fires after this error.
                webError = true;
                AppLog.error("onReceivedError error =  desrc = " + error.toString());
                if (viewCreated) {
                    webview.setVisibility(View.GONE);
                }
                super.onReceivedError(webView, request, error);
            }


            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                //不处理, 既不继续也不取消
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String requestUrl) {
                // Every http or https navigation is cancelled and the original advert reloaded
                // with the same headers; other schemes go to UrlRouter. Both branches return true,
                // so the WebView never navigates by itself.
                if (requestUrl.startsWith("http://") || requestUrl.startsWith("https://")) {
                    //重新加载广告页
                    if (webview != null) {
                        webview.loadUrl(url, api_Header);
                    }
                    return true;
                }
                UrlRouter.route(requestUrl, getContext());
                return true;
            }
        });
    }


    /**
     * Does nothing while the prompt is disabled. It stops any running timer first so only one ever
     * counts, then increments timerCount after one second and every second after that.
     */
    public void startTimer(int type) {
        try {
            if (dialogDisabled) {
                return;
            }
            stopTimer(3);
            refreshTimer = new Timer();
            refreshTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's background thread, not the main thread.
                    timerCount++;
                }
            }, 1000, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nulling the field makes repeated calls, and the call at the start of startTimer, no-ops when
     * no timer is running.
     */
    public void stopTimer(int type) {
        try {
            if (refreshTimer != null) {
                refreshTimer.cancel();
                refreshTimer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(FirstShowEvent event) {
        // Ignored while detached or hidden, on API 18 and above only.
        if (Build.VERSION.SDK_INT >= 18) {//jb 4.3 及以上
            if (isDetached() || isHidden()) {
                return;
            }
        }

        if (event != null) {
            // Shows of "trends" start the counting and any other type stops it; getType must not
            // return null.
            if (event.getType().equals("trends")) {
                startTimer(2);
            } else {
                stopTimer(2);
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ReloadTrendTitleEvent event) {
        //刷新动态的标题
        try {
            // Rebuilding the title views refreshes titles and the follow tab's badge.
            if (navigatorAdapter != null) {
                navigatorAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            AppLog.info("ReloadTrendTitleEvent" + ", e:" + e.getMessage());
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(NewHallAppBarEvent event) {
        try {

            // Does nothing unless the advert is shown.
            expandAppBar();
        } catch (Exception e) {
            AppLog.info("NewHallAppBarEvent" + ", e:" + e.getMessage());
        }

    }
}
