/*
 * Builds the home screen from the SysParamBean in its arguments: one pager page per nearList
 * entry, an optional web ad banner, a four-column grid of second-level menu tiles, and a row of
 * removable search-filter tags. The filter state (age, height, place, labels, auth and vip) lives
 * in fields shared by the search dialog, the three pickers and the tag holders. Each SearchEvent
 * arriving on EventBus rebuilds the tag row from that state. A Timer counts the seconds the screen
 * stays resumed, and NoticeEvent compares that count with server thresholds to decide whether to
 * open the search dialog, within daily and lifetime counters kept in preferences. View fields are
 * valid only between onCreateView and onDestroyView, and viewPrepared guards web and animation
 * callbacks that can fire outside that window.
 */
package com.mm.michat.home.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.RelativeGuide;
import com.bumptech.glide.Glide;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.mm.framework.magicindicator.MagicIndicator;
import com.mm.framework.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.mm.framework.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.mm.framework.picker.addresspicker.entity.CityEntity;
import com.mm.framework.picker.addresspicker.entity.CountyEntity;
import com.mm.framework.picker.addresspicker.entity.ProvinceEntity;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.home.entity.CommonNoticeControler;
import com.mm.michat.home.entity.SearchLabelBean;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.entity.PersonalHintTime;
import com.mm.michat.personal.entity.PersonalHintTime_Table;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.widget.ScaleTransitionPagerBoldTitleView;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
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
import unnamed.OptionPickerDialog;
import unnamed.DialogClickListener;
import unnamed.MainPagerAdapter;
import unnamed.ToastUtil;
import unnamed.CityPickerDialog;
import unnamed.AppLog;
import unnamed.UmengEventReporter;
import unnamed.ResultCallback;
import unnamed.OnAddressSelectedListener;
import unnamed.ImageLoadHelper;
import unnamed.MagicIndicatorBinder;
import unnamed.AddressConfig;
import unnamed.PickerDataProvider;
import unnamed.PerfLogger;
import unnamed.PrefHelper;
import unnamed.SearchEvent;
import unnamed.NavigatorAdapter;
import unnamed.BaseFragment2;
import unnamed.RefreshSearchEvent;
import unnamed.FirstShowEvent;
import unnamed.UrlRouter;
import unnamed.IndicatorView;
import unnamed.OnPickerResult;
import unnamed.Navigator;
import unnamed.BaseViewHolder;
import unnamed.TitleView;
import unnamed.OnLinkageSelected;
import unnamed.EquipmentRepository;
import unnamed.GridSpaceDecoration;
import unnamed.DimenUtil;
import unnamed.ClickUtil;
import unnamed.SearchDialog;
import unnamed.ApiHolder;
import unnamed.SessionAdapter;
import unnamed.StringUtils;
import unnamed.FirstChatTipHelper;
import unnamed.NoticeEvent;
import unnamed.AppConstants3;

public class MainFragment extends BaseFragment2 implements View.OnClickListener {
    /**
     * Static, so every instance shares it. Once true, startStayTimer will not start and
     * NoticeEvent will not open the dialog. showSearchDialog sets it when a limit is used up and
     * clears it when the reset interval has passed.
     */
    public static boolean searchDialogShown;

    /**
     * Argument key under which newInstance stores the SysParamBean; initView reads it back with
     * the same key.
     */
    public static final String ARG_TITLE = "title";

    /**
     * Built in lazyFetchData around pageFragments, so it is null until that method has run.
     */
    public MainPagerAdapter tabAdapter;

    public Unbinder unbinder;

    private SearchDialog searchDialog;

    /**
     * Adapter for the second-level menu grid. Only initMenuRecycler creates it, so it stays null
     * when the config has no second menus.
     */
    public SessionAdapter<SysParamBean.MenuBean.SecondMenu> menuAdapter;

    /**
     * Adapter for the filter tag row. refreshSearchLabels creates it on first use and reuses it
     * afterwards; tag holders remove entries from it directly.
     */
    public SessionAdapter<SearchLabelBean> labelAdapter;

    @BindView(R.id.main_content)
    public CoordinatorLayout main_content;

    @BindView(R.id.tv_closeadweb)
    public TextView tvCloseadweb;//移除广告图

    @BindView(R.id.rl_ad)
    public RelativeLayout rlAd;
    @BindView(R.id.wv_ad)
    public WebView wvAd;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.iv_search)
    public ImageView ivSearch;
    @BindView(R.id.toolbar_layout)
    public CollapsingToolbarLayout toolbarLayout;
    @BindView(R.id.main_magic_indicator)
    public MagicIndicator mainMagicIndicator;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;

    @BindView(R.id.singletitle)
    public TextView singletitle;

    @BindView(R.id.rl_title)
    public RelativeLayout rl_title;

    @BindView(R.id.iv_statusbg)
    public ImageView ivStatusbg;

    @BindView(R.id.search_recyclerView)
    public RecyclerView search_recyclerView;

    @BindView(R.id.horizontal_recyclerView)
    public RecyclerView horizontal_recyclerView;

    /**
     * Taken from the first nearList entry in lazyFetchData and reused when a FirstShowEvent
     * reloads the ad.
     */
    private String adUrl;//广告图webview的url

    public boolean adError = false; //标识广告图是否请求报错了
    public boolean canLoadAd = false; //标识是否能加载广告图
    public boolean hasAd = false; //标识是否有广告返回：高度不为0时有广告

    /**
     * Set true in onViewCreated and false in onDestroyView. Web-client and animation callbacks
     * check it before touching views.
     */
    public boolean viewPrepared = false; //视图是否创建好了。

    /**
     * Updated by onPageSelected. It starts at 0 because the pager opens on its first page.
     */
    private int currentPage = 0;

    /**
     * lazyFetchData fills pageFragments, pageTitles and pageKeys in parallel, one element per
     * nearList entry, when there is more than one tab. With a single tab only pageFragments gets
     * an entry and the other two lists stay empty.
     */
    private List<Fragment> pageFragments = new ArrayList<>();
    private List<String> pageTitles = new ArrayList<>();
    private List<String> pageKeys = new ArrayList<>();

    /**
     * Tab definitions taken from sysParam.nearlist. The first entry also supplies the ad height
     * and the ad URL.
     */
    public List<SysParamBean.NearlistBean> nearList = new ArrayList<>();

    public SysParamBean sysParam = new SysParamBean();

    public EquipmentRepository mainPresenter = new EquipmentRepository();

    /**
     * 控制广告自动隐藏
     */
    public AdAutoHideHelper adAutoHideHelper = new AdAutoHideHelper();

    /**
     * initSearchFilter sets it for app modes other than "1" and "2". Closing the ad clears it, and
     * setAdRefreshPending can write it from outside.
     */
    private boolean adRefreshPending = false;

    /**
     * Once true it stays true for this instance: onPageFinished keeps the banner gone, and pager
     * touches no longer bring back the close button.
     */
    public boolean adHidden = false; //手动隐藏广告了

    /**
     * Replaced in initView by sysParam.nearlist_second_menu, which may be null.
     */
    private List<SysParamBean.MenuBean.SecondMenu> secondMenus = new ArrayList<>();

    /**
     * Non-null only while the stay timer runs. stopStayTimer cancels and clears it, and
     * startStayTimer stops it before creating a new one, so two timers never count at once.
     */
    private Timer myTimer = null;

    /**
     * Seconds the screen has stayed visible. It is raised on the Timer's own thread and read on
     * the main thread by the NoticeEvent handler. Neither starting nor stopping the timer resets
     * it.
     */
    private int staytime = 0;

    /**
     * Instance flag, separate from the static searchDialogShown. An item click in a non-forced
     * dialog sets it, removing the last filter tag clears it, and tapping a tag's text reopens the
     * dialog only while it is true.
     */
    private boolean dialogShown = false;

    private String extraInfo;
    /**
     * City-picker results. showSearchDialog shows cityName when present, otherwise provinceName,
     * otherwise "不限". The area tag's remove icon clears them.
     */
    private String provinceName;
    private String cityName;
    private String areaName;
    private String defaultValue = "DefaultValue";

    /**
     * Pixel height passed to newInstance as STATUS_HIGH. initView uses it as the height of both
     * the status-bar background and the toolbar.
     */
    private int statusBarHeight = 0;

    /**
     * -1 means no bound on that side. The pickers set these values, tag removal puts them back to
     * -1, and showSearchDialog turns them into text: minHeight 160 with maxHeight -1 gives
     * "160cm~不限".
     */
    private int minHeight = -1;
    private int maxHeight = -1;
    private int minAge = -1;
    private int maxAge = -1;

    /**
     * Age range offered by the age picker, also used to fill an open end of a chosen range.
     * loadAgeRange may replace both values from the "search_age" preference.
     */
    public int defaultMinAge = 18;
    public int defaultMaxAge = 35;


    /**
     * One tag per active filter, rebuilt from scratch on each SearchEvent. It is kept
     * index-aligned with labelAdapter, so a tag's adapter position removes the same entry from
     * both.
     */
    public List<SearchLabelBean> searchLabels = new ArrayList<>();

    /**
     * 选中的标签
     */
    private List<SearchLabelBean> selectedLabels = new ArrayList<>();

    /**
     * Selected label ids joined with "|": ids a and b give "a|b". Empty when no label is selected.
     */
    public String labelKeys = "";

    public String ageRangeParam = "";//18|20
    public String addressText = "";//广东 广州 天河区
    public String authType = "0";//是否实名认证
    public String vipType = "0";//是否vip
    public String heightParam = "";//150|200

    /**
     * Display text chosen in the pickers. When set, SearchEvent handling uses it as the tag name
     * instead of deriving text from the event's raw value.
     */
    public String ageDisplay = "";
    public String cityDisplayName = "";
    public String heightDisplay = "";

    /**
     * The first bind of a "blind_date" tile clears it, so this fragment instance requests the
     * guide at most once. NewbieGuide's own show count can suppress it further.
     */
    private boolean blindDateFirst = true;//是否是盲约第一次展示

    /**
     * Packs the config and the status-bar height into the arguments bundle, so they come back
     * after the fragment is recreated. initView must read them with the same keys.
     */
    public static MainFragment newInstance(SysParamBean sysParam, int statusHigh) {
        PerfLogger.getInstance().mark("MainFragment newInstance start");
        Bundle args = new Bundle();
        args.putParcelable(ARG_TITLE, sysParam);
        args.putInt("STATUS_HIGH", statusHigh);
        MainFragment fragment = new MainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Both branches leave canLoadAd true; only app modes other than "1" and "2" also mark an ad
     * refresh as pending. A null appMode makes equals throw, and initView swallows that exception.
     */
    public void initSearchFilter() {
        if (MiChatApplication.appMode.equals("1") || MiChatApplication.appMode.equals("2")) {
            canLoadAd = true;
        } else {
            adRefreshPending = true;
            canLoadAd = true;
        }

    }

    /**
     * Reads "search_age", stored as "min|max". The regex "[|]" treats the pipe literally, so
     * "20|40" gives 20 and 40. An empty value leaves the defaults. A non-number or a missing
     * second part throws and is swallowed, and any value assigned before the failure stays.
     */
    public void loadAgeRange() {
        try {
            PrefHelper age_range_prefhelper = new PrefHelper("common");
            String age_range = age_range_prefhelper.getString("search_age", "");
            if (!StringUtils.isEmpty(age_range)) {
                String[] range = age_range.split("[|]");
                defaultMinAge = Integer.valueOf(range[0]);
                defaultMaxAge = Integer.valueOf(range[1]);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Loads the ad page into wvAd with identity headers, then installs a client that shows rlAd
     * only when the page finishes with no error and the user has not closed the ad. adError is
     * reset first so that an earlier failure does not hide a fresh load.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void loadAdWeb(String url) {
        adError = false;
        Map<String, String> headers = new HashMap<>();
        String PASSWORD = UserSession.getInstance().getPassword();
        String userid = UserSession.getInstance().getUserid();
        if (NetworkClient.getInstance().isBackendUrl(url)) {
            headers.put("X-API-PASSWORD", PASSWORD);// password 密码, only to the backend's own pages
        }
        // The user id header goes with every URL, whether or not it belongs to the backend.
        headers.put("X-API-USERID", userid);// userid 用户id
        WebSettings webSettings = null;
        try {
            webSettings = wvAd.getSettings();
            // JavaScript and DOM storage are on for the ad page. Wide viewport together with
            // overview mode scales the page to the WebView's width.
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // A page loaded over HTTPS may not pull in HTTP subresources.
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        wvAd.loadUrl(url, headers);
        wvAd.setVisibility(View.VISIBLE);

        UmengEventReporter.getInstance().reportAdState("wvAd = VISIBLE"," setWebViewInfo ");

        wvAd.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String pageUrl) {
                // The page can finish after the view is destroyed, so both the binding and
                // viewPrepared are checked before rlAd is touched.
                if (rlAd != null && viewPrepared) {
                    if (!adHidden && !adError) {
                        //显示
                        rlAd.setVisibility(View.VISIBLE);

                        UmengEventReporter.getInstance().reportAdState("rlAd = VISIBLE"," onPageFinished   recommenAdIsHide = " + adHidden
                                + " || adIsError " + adError);
                    } else {
                        rlAd.setVisibility(View.GONE);

                        UmengEventReporter.getInstance().reportAdState("rlAd = GONE"," onPageFinished   recommenAdIsHide = " + adHidden
                                + " || adIsError " + adError);
                    }
                }

                super.onPageFinished(view, pageUrl);

            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Setting adError also makes any later onPageFinished for this load keep rlAd
                // hidden.
                adError = true; //loadUrl请求报错
                //错误处理
                if (rlAd != null && viewPrepared) {
                    rlAd.setVisibility(View.GONE);
                    wvAd.setVisibility(View.GONE);
                    UmengEventReporter.getInstance().reportAdState("rlAd = GONE && wvAd = GONE"," onReceivedError "
                            + "  isViewPrepare = " + viewPrepared);
                }

                super.onReceivedError(view, request, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String link) {
                // Any http or https navigation inside the ad reloads the original ad URL with the
                // same headers instead of following the link. Other schemes go to UrlRouter. Both
                // paths return true, so the WebView never navigates on its own.
                if (link.startsWith("http://") || link.startsWith("https://")) {
                    // 重新加载广告页地址
                    if (wvAd != null) {
                        wvAd.loadUrl(url, headers);
                    }
                    return true;
                } else {
                    UrlRouter.open(link, getContext());//路由表
                }
                return true;
            }

            // Cancelling refuses the page on any certificate error, and adError keeps the banner
            // hidden.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                adError = true;
                handler.cancel();
            }
        });
    }

    /**
     * Counts staytime once per second, starting after a one-second delay. It stops any running
     * timer first, so repeated calls from onResume and FirstShowEvent never stack timers. It does
     * nothing once the static searchDialogShown is true. The index argument is not read here.
     */
    public void startStayTimer(int index) {
        try {
            if (searchDialogShown) {
                return;
            }
            stopStayTimer(3);
            myTimer = new Timer();
            myTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    staytime++;
                }
            }, 1000, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the caller's index and the current staytime, then cancels the timer. With no timer
     * running it only logs.
     */
    public void stopStayTimer(int index) {
        try {
            AppLog.write("首页，停止计时 index: " + index + "  staytime:" + staytime + "  myTimer:" + myTimer);
            if (null != myTimer) {
                myTimer.cancel();
                myTimer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Layout inflated by the base class; onCreateView binds its views.
     */
    @Override
    public int getContentView() {
        return R.layout.fragment_main;
    }

    /**
     * Decides ad permission first, then reads the arguments written by newInstance. With a null
     * config no sizing or menu setup happens. nearList can become null here when the config
     * carries no list, and lazyFetchData checks for that.
     */
    @Override
    public void initView() {
        PerfLogger.getInstance().mark("MainFragment initView start");
        try {
            initSearchFilter();//初始化广告展现的逻辑
        } catch (Exception e) {

        }
        sysParam = getArguments().getParcelable(ARG_TITLE);//主界面配置
        statusBarHeight = getArguments().getInt("STATUS_HIGH");
        if (sysParam != null) {
            nearList = sysParam.nearlist;
            secondMenus = sysParam.nearlist_second_menu;

            // Both views get exactly the status-bar height. The toolbar takes
            // CollapsingToolbarLayout params because that layout is its parent.
            LinearLayout.LayoutParams linearParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
            ivStatusbg.setLayoutParams(linearParams1);
            CollapsingToolbarLayout.LayoutParams linearParams = new CollapsingToolbarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
            toolbar.setLayoutParams(linearParams);
            // A null menu list hides the grid the same way an empty one does.
            if (secondMenus != null && secondMenus.size() > 0) {
                horizontal_recyclerView.setVisibility(View.VISIBLE);
                initMenuRecycler();
                UmengEventReporter.getInstance().reportAdState("horizontal_recyclerView = VISIBLE"," nearlist_second_menu" +
                        ".size() " + secondMenus.size());
            } else {
                horizontal_recyclerView.setVisibility(View.GONE);

                UmengEventReporter.getInstance().reportAdState("horizontal_recyclerView = GONE"," nearlist_second_menu == null ");
            }
        }

        PerfLogger.getInstance().mark("MainFragment initView end");
    }

    /**
     * Lays the tiles out four per row with scrolling disabled in both directions, so the grid
     * never scrolls on its own. Each tile is bound by MatchMenuHolder.
     */
    private void initMenuRecycler() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        horizontal_recyclerView.setLayoutManager(gridLayoutManager);

        // 12dp gap between cells, converted to pixels for the current density.
        int space = DimenUtil.dp2px(getContext(), 12);
        GridSpaceDecoration gridSpaceDecoration = new GridSpaceDecoration(4, space, false);
        horizontal_recyclerView.addItemDecoration(gridSpaceDecoration);

        menuAdapter = new SessionAdapter<SysParamBean.MenuBean.SecondMenu>(getActivity()) {
            @Override
            public BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
                return new MatchMenuHolder(parent);
            }
        };
        horizontal_recyclerView.setAdapter(menuAdapter);

        // secondMenus is non-empty here, because initView calls this method only in that case.
        menuAdapter.addAll(secondMenus);
        menuAdapter.notifyDataSetChanged();
    }

    @Override
    public void initData() {
    }

    /**
     * Only the search icon is wired to this listener. Login mode "3" opens the guest search with
     * the user's sex; every other mode opens the normal search.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search:
                if (UserSession.getInstance().getUserLoginMode().equals("3")) {
                    Navigator.openGuestSearch(getContext(), UserSession.getInstance().getUserSex(), "");
                } else {
                    Navigator.openSearch(getContext());
                }
                break;

        }
    }

    /**
     * Builds the pages and the ad from nearList. A "web" key gets a PartyFragment; any other key
     * gets a RecommendFragment that also receives the menu type, the ad-top setting and the second
     * menus from sysParam. With more than one entry the indicator shows the titles, with exactly
     * one a plain title replaces it, and with none no page is added. The pager, search listener
     * and touch handling are set up even when nearList is null.
     */
    @Override
    public void lazyFetchData() {
        List<SysParamBean.NearlistBean> list = nearList;
        if (list != null) {
            if (list.size() > 1) {
                for (SysParamBean.NearlistBean nearlistBean : list) {
                    pageTitles.add(nearlistBean.title);
                    pageKeys.add(nearlistBean.key);
                    if ("web".equals(nearlistBean.key)) {
                        pageFragments.add(PartyFragment.newInstance(nearlistBean));
                    } else {
                        pageFragments.add(RecommendFragment.newInstance(
                                nearlistBean, sysParam.config.nearlist_menu_type, sysParam.config.nearlist_ad_top,
                                sysParam.nearlist_second_menu));
                    }
                }

                singletitle.setVisibility(View.GONE);
                mainMagicIndicator.setVisibility(View.VISIBLE);
                initIndicator();//初始化顶部导航栏title
            } else if (nearList.size() == 1) {
                // Only pageFragments is filled on this path, so pageTitles and pageKeys stay empty
                // and page-switch reports get an empty key list.
                singletitle.setVisibility(View.VISIBLE);
                singletitle.setText(nearList.get(0).title);

                if ("web".equals(nearList.get(0).key)) {
                    pageFragments.add(PartyFragment.newInstance(nearList.get(0)));
                } else {
                    pageFragments.add(RecommendFragment.newInstance(nearList.get(0), sysParam.config.nearlist_menu_type
                            , sysParam.config.nearlist_ad_top, sysParam.nearlist_second_menu));
                }
            }

            //判断是否有广告并加载
            if (nearList.size() > 0 && StringUtils.toInt(nearList.get(0).adheight) != 0) {
                // Only the first entry decides the ad. An adheight that StringUtils.toInt reads as
                // non-zero enables it, and the WebView is sized to that many dp: "90" gives 90dp
                // in pixels.
                hasAd = true;
                //设置webview高度
                RelativeLayout.LayoutParams linear = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        DimenUtil.dp2px(getActivity(), Integer.valueOf(nearList.get(0).adheight)));
                wvAd.setLayoutParams(linear);

                adUrl = nearList.get(0).mainadurl; //广告地址
                // The URL is kept in adUrl so a FirstShowEvent of type "first" can load it again.
                if (canLoadAd)
                    loadAdWeb(adUrl);

                // Closing the ad is final for this instance. adHidden blocks the banner in
                // onPageFinished and stops pager touches from showing the close button, and the
                // pending auto-hide is dropped.
                tvCloseadweb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        adHidden = true;
                        rlAd.setVisibility(View.GONE);
                        adRefreshPending = false;
                        adAutoHideHelper.cancelHide();

                        UmengEventReporter.getInstance().reportAdState("rlAd = GONE"," tvCloseadweb click");
                    }
                });
            } else {
                // Also reached when nearList is empty, so the banner is hidden whenever no first
                // entry asks for an ad.
                hasAd = false;
                rlAd.setVisibility(View.GONE);

                UmengEventReporter.getInstance().reportAdState("rlAd = GONE"," adheight == 0");
            }

        }



        ivSearch.setOnClickListener(this);

        // The adapter gets pageFragments after the list is filled, so the pages exist before the
        // pager asks for them.
        tabAdapter = new MainPagerAdapter(getChildFragmentManager(), pageFragments);
        viewPager.setAdapter(tabAdapter);

        // onPageSelected is not called for the starting page, which is why page 0 is reported
        // separately once the listeners are in place.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                currentPage = i;
                UmengEventReporter.getInstance().reportMainTabSubPageSwitch(pageKeys, currentPage);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Each finger lift on the pager shows the ad's close button and restarts its 3-second hide
        // countdown, unless the user has already closed the ad. Returning false leaves the event
        // to the pager, so swiping still works.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        if (!adHidden) {
                            adAutoHideHelper.showAndScheduleHide();
                        }
                        break;
                }
                return false;
            }
        });
        UmengEventReporter.getInstance().reportMainTabSubPageSwitch(pageKeys, 0);

        PerfLogger.getInstance().mark("MainFragment lazyFetchData end");
    }

    /**
     * Shows an overlay with a translucent backdrop that highlights the given tile as a 5dp rounded
     * rectangle, with content from layout_guide_blind. alwaysShow(false) with a show count of 1
     * under the "blindguide" label limits how often the library shows it. A tap anywhere dismisses
     * it, and exceptions are swallowed so binding carries on.
     */
    private void showBlindGuide(LinearLayout ll) {
        try {
            NewbieGuide.with(this) //绑定fragment
                    .setLabel("blindguide")
                    .alwaysShow(false)
                    .setShowCounts(1)
                    .addGuidePage(GuidePage.newInstance().
                            setBackgroundColor(Color.parseColor("#cc000000")) //蒙层颜色
                            .addHighLight(ll, HighLight.Shape.ROUND_RECTANGLE, DimenUtil.dp2px(mContext, 5f), DimenUtil.dp2px(mContext, 5f)
                                    , new RelativeGuide())
                            .setEverywhereCancelable(true).setLayoutRes(R.layout.layout_guide_blind))
                    .setOnGuideChangedListener(new OnGuideChangedListener() {
                        @Override
                        public void onShowed(Controller guideView) {
                        }

                        @Override
                        public void onRemoved(Controller guideView) {
                        }
                    })
                    .show();
        } catch (Exception ignored) {
        }
    }

    //初始化顶部导航栏title
    private void initIndicator() {
        // Builds the title strip from pageTitles, so it must run after lazyFetchData has filled
        // that list.
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setScrollPivotX(0.8f);
        commonNavigator.setAdapter(new NavigatorAdapter() {
            @Override
            public int getCount() {
                return pageTitles == null ? 0 : pageTitles.size();
            }

            @Override
            public IndicatorView getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setLineHeight(DimenUtil.dp2px(context, 4));
                indicator.setLineWidth(DimenUtil.dp2px(context, 12));
                indicator.setRoundRadius(DimenUtil.dp2px(context, 2));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#000000"));//线的颜色
                return indicator;
            }

            @Override
            public TitleView getTitleView(Context context, final int index) {
                // Titles are drawn at size 24 and switch between TextColorPrimary3 and black as
                // the selection changes. Each title captures its own index, so clicking it selects
                // that page.
                ScaleTransitionPagerBoldTitleView mScaleTransitionPagerTitleView = new ScaleTransitionPagerBoldTitleView(context);
                mScaleTransitionPagerTitleView.setText(pageTitles.get(index));
                mScaleTransitionPagerTitleView.setTextSize(24);//文字大小
                mScaleTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.TextColorPrimary3));//文字颜色
                mScaleTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.black));//选中文字的颜色
                mScaleTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return mScaleTransitionPagerTitleView;
            }
        });
        mainMagicIndicator.setNavigator(commonNavigator);
        MagicIndicatorBinder.bind(mainMagicIndicator, viewPager);
    }

    /**
     * Registering in onCreate and unregistering in onDestroy keeps the fragment subscribed while
     * its view is destroyed and recreated. The handlers can therefore run while the ButterKnife
     * fields are unbound.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    /**
     * Binds a list-style menu row: title, hint, a solid or gradient background, a right-side icon
     * or avatar, and a red dot tracked per menu key in the PersonalHintTime table.
     */
    public class MenuItemHolder extends BaseViewHolder<SysParamBean.MenuBean.SecondMenu> {
        private AppCompatTextView nameText;
        private AppCompatTextView hintText;
        private ImageView rightIcon;
        private CircleImageView rightAvatar;
        private LinearLayout itemLayout;
        private RoundButton redDot;

        public MenuItemHolder(ViewGroup parent) {
            super(parent, R.layout.collect_item_friend2);

            nameText = findView(R.id.tv_name);
            hintText = findView(R.id.tv_hint);
            rightIcon = findView(R.id.iv_right);
            rightAvatar = findView(R.id.civ_right);
            itemLayout = findView(R.id.rl_item);
            redDot = findView(R.id.rb_red);
        }

        @Override
        public void setData(SysParamBean.MenuBean.SecondMenu item) {
            super.setData(item);

            if (!StringUtils.isEmpty(item.tip)) {
                hintText.setText(item.tip);
            }

            if (!StringUtils.isEmpty(item.title)) {
                nameText.setText(item.title);
            }

            if (!StringUtils.isEmpty(item.color)) {
                // A comma list becomes a left-to-right gradient with 8px corners, so
                // "#FF0000,#0000FF" fades from red to blue. A single value gives a plain fill.
                // Color.parseColor throws on any malformed entry.
                if (item.color.contains(",")) {
                    String data[] = item.color.split(",");
                    int colors[] = new int[data.length];
                    for (int i = 0; i < data.length; i++) {
                        colors[i] = Color.parseColor(data[i]);
                    }
                    GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
                    drawable.setCornerRadius(8f);
                    itemLayout.setBackground(drawable);
                } else {
                    itemLayout.setBackgroundColor(Color.parseColor(item.color));
                }
            }

            // red_dot is a numeric version for this key. The dot shows when the key has no stored
            // row, when the stored time is smaller, or when the stored row is not clicked, and the
            // new time is then saved as unclicked. With stored time 5 and clicked, "5" hides the
            // dot, while "6" shows it and saves 6 as unclicked.
            if (!StringUtils.isEmpty(item.red_dot)) {
                PersonalHintTime hintTime = new PersonalHintTime();
                hintTime.type = item.key;
                hintTime.time = Integer.valueOf(item.red_dot);
                hintTime.isClick = false;
                PersonalHintTime selectTime = new Select()
                        .from(PersonalHintTime.class)
                        .where(PersonalHintTime_Table.type.eq(item.key))
                        .querySingle();
                if (selectTime != null) {
                    if (hintTime.time > selectTime.time || !selectTime.isClick) {
                        redDot.setVisibility(View.VISIBLE);
                        hintTime.save();
                    } else {
                        redDot.setVisibility(View.GONE);
                    }
                } else {
                    redDot.setVisibility(View.VISIBLE);
                    hintTime.save();
                }
            }

            if (!StringUtils.isEmpty(item.icon)) {
                // The "secretary" key shows its icon in the round avatar view. Other keys use the
                // plain icon view with a different placeholder.
                if (item.key.equals("secretary")) {
                    rightIcon.setVisibility(View.GONE);
                    rightAvatar.setVisibility(View.VISIBLE);
                    ImageLoadHelper.loadImage(rightAvatar.getContext(), item.icon, R.drawable.head_default, rightAvatar);
                } else {
                    rightIcon.setVisibility(View.VISIBLE);
                    rightAvatar.setVisibility(View.GONE);
                    ImageLoadHelper.loadImage(rightIcon.getContext(), item.icon, R.drawable.michat_preview_record_video_start, rightIcon);
                }
            } else {
                rightIcon.setVisibility(View.GONE);
                rightAvatar.setVisibility(View.VISIBLE);
                Glide.with(rightAvatar.getContext())
                        .load(item.icon)
                        .dontAnimate()
                        .error(R.drawable.head_default)
                        .into(rightAvatar);
            }
            // A click on an item with red_dot records it as clicked for this key. Later binds with
            // the same time then hide the dot until a larger time arrives.
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PersonalHintTime hintTime = new PersonalHintTime();
                    if (!StringUtils.isEmpty(item.red_dot)) {
                        hintTime.type = item.key;
                        hintTime.time = Integer.valueOf(item.red_dot);
                        hintTime.isClick = true;
                        hintTime.update();
                        redDot.setVisibility(View.GONE);
                    }
                    FirstChatTipHelper.getInstance().handleMenuClick(item, getContext());
                }
            });
        }
    }


    /**
     * Binds one tile of the menu grid. A "matching" tile shows five overlapping avatars that take
     * turns growing in a looping animation; other tiles show one image. animHandler messages 1 to
     * 5 drive the loop through five AnimatorSets, each built on first use and reused afterwards.
     */
    public class MatchMenuHolder extends BaseViewHolder<SysParamBean.MenuBean.SecondMenu> {
        private LinearLayout itemLayout;
        private ImageView topImage;
        private AppCompatTextView nameText;

        private RelativeLayout matchLayout;//构建动画
        private CircleImageView avatar1;
        private CircleImageView avatar2;
        private CircleImageView avatar3;
        private CircleImageView avatar4;
        private CircleImageView avatar5;
        private boolean animating = true;
        /**
         * Length of most moves in milliseconds; some keyframe moves use a fixed 500 instead. An
         * AnimatorSet ends when its longest child ends, so each step lasts 800 ms.
         */
        private int animDuration = 800;
        private int matchIndex = 0;
        private AnimatorSet animSetA;
        private AnimatorSet animSetB;
        private AnimatorSet animSetC;
        private AnimatorSet animSetD;
        private AnimatorSet animSetE;
        /**
         * Each holder has its own handler, so clearing its messages stops only this tile's loop.
         */
        public AnimHandler animHandler = new AnimHandler(new WeakReference<>(MainFragment.this));

        public MatchMenuHolder(ViewGroup parent) {
            super(parent, R.layout.collect_item_friend);

            itemLayout = findView(R.id.rl_item);
            topImage = findView(R.id.iv_top);
            nameText = findView(R.id.tv_name);

            matchLayout = findView(R.id.ll_match);
            avatar1 = findView(R.id.iv_1);
            avatar2 = findView(R.id.iv_2);
            avatar3 = findView(R.id.iv_3);
            avatar4 = findView(R.id.iv_4);
            avatar5 = findView(R.id.iv_5);
        }

        @Override
        public void setData(SysParamBean.MenuBean.SecondMenu item) {
            super.setData(item);

            // Only the first "blind_date" tile bound by this fragment requests the guide. The flag
            // is cleared before the guide is shown, so a rebind does not request it again.
            if (MainFragment.isBlindDateFirst(MainFragment.this) && "blind_date".equals(item.key)) {
                MainFragment.setBlindDateFirst(MainFragment.this, false);
                MainFragment.showBlindGuideFor(MainFragment.this, itemLayout);
            }

            // A recycled holder may still be looping for its previous item, so every bind stops
            // the loop first, whatever the new key.
            stopMatchAnim();
            if (!StringUtils.isEmpty(item.key) && "matching".equals(item.key)) { //配对要构建动画
                matchLayout.setVisibility(View.VISIBLE);
                topImage.setVisibility(View.GONE);
                // icon_arr needs at least five comma-separated URLs. With fewer, the avatars keep
                // the images they already had.
                if (!StringUtils.isEmpty(item.icon_arr) && item.icon_arr.contains(",")) {
                    String avatar[] = item.icon_arr.split(",");
                    if (avatar != null && avatar.length > 4) {
                        ImageLoadHelper.loadImage(avatar1.getContext(), avatar[0], R.drawable.head_default, avatar1);
                        ImageLoadHelper.loadImage(avatar2.getContext(), avatar[1], R.drawable.head_default, avatar2);
                        ImageLoadHelper.loadImage(avatar3.getContext(), avatar[2], R.drawable.head_default, avatar3);
                        ImageLoadHelper.loadImage(avatar4.getContext(), avatar[3], R.drawable.head_default, avatar4);
                        ImageLoadHelper.loadImage(avatar5.getContext(), avatar[4], R.drawable.head_default, avatar5);
                    }
                }
                // avatar3 goes on top, the same front avatar that step E leaves behind. Message 1
                // then starts step A.
                avatar3.bringToFront();
                animHandler.sendEmptyMessage(1);
            } else {
                matchLayout.setVisibility(View.GONE);
                topImage.setVisibility(View.VISIBLE);
                ImageLoadHelper.loadImage(topImage.getContext(), item.icon, R.drawable.head_default, topImage);
            }

            if (!StringUtils.isEmpty(item.title)) {
                nameText.setText(item.title);
            }
            if (!StringUtils.isEmpty(item.title_color)) {
                nameText.setTextColor(Color.parseColor(item.title_color));
            }

            // Gradients here run top to bottom with 12px corners, unlike the left-to-right 8px
            // gradient in MenuItemHolder.
            if (!StringUtils.isEmpty(item.color)) {
                if (item.color.contains(",")) {
                    String data[] = item.color.split(",");
                    int colors[] = new int[data.length];
                    for (int i = 0; i < data.length; i++) {
                        colors[i] = Color.parseColor(data[i]);
                    }
                    GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
                    drawable.setCornerRadius(12f);
                    itemLayout.setBackground(drawable);
                } else {
                    itemLayout.setBackgroundColor(Color.parseColor(item.color));
                }
            }


            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Repeated taps inside ClickUtil's fast-click window are dropped.
                    if (ClickUtil.isFastClick(v.getId())) {
                        return;
                    }
                    FirstChatTipHelper.getInstance().handleMenuClick(item, getContext());
                }
            });
        }

        /**
         * Cancels all five sets, then clears the handler queue. The order matters:
         * AnimatorSet.cancel also calls onAnimationEnd on a running set, whose listener posts the
         * next step, and the removal afterwards drops that message.
         */
        private void stopMatchAnim() {
            AnimatorSet[] sets = {animSetA, animSetB, animSetC, animSetD, animSetE};
            for (AnimatorSet set : sets) {
                if (set != null) {
                    set.cancel();
                }
            }
            animHandler.removeCallbacksAndMessages(null);
        }

        /**
         * Chains the steps. When a set ends, the next step's message is posted one second later,
         * so A leads to B, C, D, E and back to A, about 1.8 s per step. Once viewPrepared is false
         * no further message is posted and the loop stops.
         */
        private void addAnimatorListener(AnimatorSet animSet) {
            animSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    try {
                        if (!viewPrepared) {
                            return;
                        }
                        if (animation == animSetA) {
                            animHandler.sendEmptyMessageDelayed(2, 1000);
                        } else if (animation == animSetB) {
                            animHandler.sendEmptyMessageDelayed(3, 1000);
                        } else if (animation == animSetC) {
                            animHandler.sendEmptyMessageDelayed(4, 1000);
                        } else if (animation == animSetD) {
                            animHandler.sendEmptyMessageDelayed(5, 1000);
                        } else if (animation == animSetE) {
                            animHandler.sendEmptyMessageDelayed(1, 1000);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationStart(Animator animation) {
                }
            });
        }

        /**
         * Runs the step named by each message on the handler's thread. An exception in a step is
         * printed and does not stop later messages.
         */
        public class AnimHandler extends Handler {
            private WeakReference<MainFragment> ref;

            private AnimHandler(WeakReference<MainFragment> ref) {
                this.ref = ref;
            }

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    playAnimStep(msg.what);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        /**
         * Maps message codes 1 to 5 to steps A to E; any other code does nothing.
         */
        private void playAnimStep(int tag) {
            switch (tag) {
                case 1:
                    playMatchAnimA();
                    break;
                case 2:
                    playMatchAnimB();
                    break;
                case 3:
                    playMatchAnimC();
                    break;
                case 4:
                    playMatchAnimD();
                    break;
                case 5:
                    playMatchAnimE();
                    break;
            }

        }

        /**
         * Step A: avatar4 comes to the front and grows from 1 to 1.3 while avatar3 shrinks back to
         * 1. avatar1 is hidden and avatar5 appears. Offsets are pixels from dp(), so avatar1 moves
         * from 0 to 74dp.
         */
        private void playMatchAnimA() {
            avatar4.bringToFront();
            avatar1.setVisibility(View.INVISIBLE);
            avatar5.setVisibility(View.VISIBLE);
            if (animSetA == null) {
                animSetA = new AnimatorSet();
                animSetA.play(translateAnimator(avatar1, 0, dp(74), animDuration, 0))
                        .with(translateKeyframes(avatar2, animDuration, 0, 0, -dp(25), -dp(23)))
                        .with(translateKeyframes(avatar3, 500, 0, 0, -dp(15), -dp(14)))
                        .with(translateKeyframes(avatar4, animDuration, 0, 0, dp(1), -dp(14)))
                        .with(translateAnimator(avatar5, 0, -dp(23), animDuration, 0))
                        .with(scaleAnimator(avatar4, "scaleX", 1, 1.3f, animDuration, 0))
                        .with(scaleAnimator(avatar4, "scaleY", 1, 1.3f, animDuration, 0))
                        .with(scaleAnimator(avatar3, "scaleX", 1.3f, 1, animDuration, 0))
                        .with(scaleAnimator(avatar3, "scaleY", 1.3f, 1, animDuration, 0));
                addAnimatorListener(animSetA);
            }
            animSetA.start();
        }

        /**
         * Step B: the enlarged role passes from avatar4 to avatar5. avatar2 is hidden and avatar1
         * reappears, starting at 74dp, where step A left it.
         */
        private void playMatchAnimB() {
            avatar5.bringToFront();
            avatar2.setVisibility(View.INVISIBLE);
            avatar1.setVisibility(View.VISIBLE);
            if (animSetB == null) {
                animSetB = new AnimatorSet();
                animSetB.play(translateAnimator(avatar1, dp(74), dp(51), animDuration, 0))
                        .with(translateAnimator(avatar2, -dp(23), dp(51), animDuration, 0))
                        .with(translateKeyframes(avatar3, animDuration, 0, -dp(14), -dp(39), -dp(37)))
                        .with(translateKeyframes(avatar4, 500, 0, -dp(14), -dp(29), -dp(28)))
                        .with(translateKeyframes(avatar5, animDuration, 0, -dp(23), -dp(22), -dp(37)))
                        .with(scaleAnimator(avatar5, "scaleX", 1, 1.3f, animDuration, 0))
                        .with(scaleAnimator(avatar5, "scaleY", 1, 1.3f, animDuration, 0))
                        .with(scaleAnimator(avatar4, "scaleX", 1.3f, 1, animDuration, 0))
                        .with(scaleAnimator(avatar4, "scaleY", 1.3f, 1, animDuration, 0));
                addAnimatorListener(animSetB);
            }
            animSetB.start();
        }

        /**
         * Step C: avatar1 grows and avatar5 shrinks, avatar3 is hidden and avatar2 is shown. Each
         * start value repeats the previous step's end value (avatar2 starts at 51dp, where step B
         * ended it), so nothing jumps.
         */
        private void playMatchAnimC() {
            avatar1.bringToFront();
            avatar3.setVisibility(View.INVISIBLE);
            avatar2.setVisibility(View.VISIBLE);
            if (animSetC == null) {
                animSetC = new AnimatorSet();
                animSetC.play(translateKeyframes(avatar1, animDuration, 0, dp(51), dp(52), dp(37)))
                        .with(translateAnimator(avatar2, dp(51), dp(28), animDuration, 0))
                        .with(translateAnimator(avatar3, -dp(37), dp(37), animDuration, 0))
                        .with(translateKeyframes(avatar4, animDuration, 0, -dp(28), -dp(53), -dp(51)))
                        .with(translateKeyframes(avatar5, 500, 0, -dp(37), -dp(52), -dp(51)))
                        .with(scaleAnimator(avatar1, "scaleX", 1, 1.3f, animDuration, 0))
                        .with(scaleAnimator(avatar1, "scaleY", 1, 1.3f, animDuration, 0))
                        .with(scaleAnimator(avatar5, "scaleX", 1.3f, 1, animDuration, 0))
                        .with(scaleAnimator(avatar5, "scaleY", 1.3f, 1, animDuration, 0));
                addAnimatorListener(animSetC);
            }
            animSetC.start();
        }

        /**
         * Step D: avatar2 grows and avatar1 shrinks, avatar4 is hidden and avatar3 is shown.
         */
        private void playMatchAnimD() {
            avatar2.bringToFront();
            avatar4.setVisibility(View.INVISIBLE);
            avatar3.setVisibility(View.VISIBLE);
            if (animSetD == null) {
                animSetD = new AnimatorSet();
                animSetD.play(translateKeyframes(avatar1, 500, 0, dp(37), dp(22), dp(23)))
                        .with(translateKeyframes(avatar2, animDuration, 0, dp(28), dp(29), dp(14)))
                        .with(translateAnimator(avatar3, dp(37), dp(14), animDuration, 0))
                        .with(translateAnimator(avatar4, -dp(51), dp(23), animDuration, 0))
                        .with(translateKeyframes(avatar5, animDuration, 0, -dp(51), -dp(76), -dp(74)))
                        .with(scaleAnimator(avatar2, "scaleX", 1, 1.3f, animDuration, 0))
                        .with(scaleAnimator(avatar2, "scaleY", 1, 1.3f, animDuration, 0))
                        .with(scaleAnimator(avatar1, "scaleX", 1.3f, 1, animDuration, 0))
                        .with(scaleAnimator(avatar1, "scaleY", 1.3f, 1, animDuration, 0));
                addAnimatorListener(animSetD);
            }
            animSetD.start();
        }

        /**
         * Step E: avatar3 grows and avatar2 shrinks. Every translation ends at 0, so all five
         * avatars are back at their layout positions with avatar3 enlarged and on top, which is
         * the state step A starts from.
         */
        private void playMatchAnimE() {
            avatar3.bringToFront();
            avatar5.setVisibility(View.INVISIBLE);
            avatar4.setVisibility(View.VISIBLE);
            if (animSetE == null) {
                animSetE = new AnimatorSet();
                animSetE.play(translateKeyframes(avatar1, animDuration, 0, dp(23), -dp(2), 0))
                        .with(translateKeyframes(avatar2, 500, 0, dp(14), -dp(1), 0))
                        .with(translateKeyframes(avatar3, animDuration, 0, dp(14), dp(15), 0))
                        .with(translateAnimator(avatar4, dp(23), 0, animDuration, 0))
                        .with(translateAnimator(avatar5, -dp(74), 0, animDuration, 0))
                        .with(scaleAnimator(avatar3, "scaleX", 1, 1.3f, animDuration, 0))
                        .with(scaleAnimator(avatar3, "scaleY", 1, 1.3f, animDuration, 0))
                        .with(scaleAnimator(avatar2, "scaleX", 1.3f, 1, animDuration, 0))
                        .with(scaleAnimator(avatar2, "scaleY", 1.3f, 1, animDuration, 0));
                addAnimatorListener(animSetE);
            }
            animSetE.start();
        }

        /**
         * Converts dp to pixels using the fragment's mContext, read through getAppContext, for the
         * density.
         */
        private int dp(float value) {
            return DimenUtil.dp2px(MainFragment.getAppContext(MainFragment.this), value);
        }

        /**
         * Animates the named float property, here "scaleX" or "scaleY", linearly between the two
         * values after delay ms.
         */
        public ObjectAnimator scaleAnimator(View view, String obj, float from, float to, long duration, long delay) {
            ObjectAnimator scale = ObjectAnimator.ofFloat(view, obj, from, to);
            scale.setInterpolator(new LinearInterpolator());
            scale.setStartDelay(delay);
            scale.setDuration(duration);
            return scale;
        }

        /**
         * Moves the view horizontally between two translationX values on a decelerating curve.
         */
        public ObjectAnimator translateAnimator(View view, float from, float to, long duration, long delay) {
            ObjectAnimator translate = ObjectAnimator.ofFloat(view, "translationX", from, to);
            translate.setInterpolator(new DecelerateInterpolator());
            translate.setStartDelay(delay);
            translate.setDuration(duration);
            return translate;
        }

        /**
         * Like translateAnimator, but takes any number of translationX keyframes spaced evenly
         * along the animation. (0, 0, -25dp, -23dp) holds still for the first third, then
         * overshoots to -25dp and settles at -23dp.
         */
        public ObjectAnimator translateKeyframes(View view, long duration, long delay, float... values) {
            ObjectAnimator translate = ObjectAnimator.ofFloat(view, "translationX", values);
            translate.setInterpolator(new DecelerateInterpolator());
            translate.setStartDelay(delay);
            translate.setDuration(duration);
            return translate;
        }

    }


    /**
     * Binds one filter tag: tapping the text reopens the search dialog, and tapping the icon
     * removes that filter.
     */
    public class SearchLabelHolder extends BaseViewHolder<SearchLabelBean> {
        private TextView markText;
        private ImageView markIcon;

        public SearchLabelHolder(ViewGroup parent) {
            super(parent, R.layout.item_friend_search);

            markText = findView(R.id.tv_mark);
            markIcon = findView(R.id.iv_mark);
        }

        @Override
        public void setData(final SearchLabelBean item) {
            super.setData(item);
            markText.setText(item.getName());
            markText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The reopen is forced, which bypasses the daily and lifetime limits, and it
                    // is allowed only while dialogShown is true.
                    if (dialogShown) {
                        showSearchDialog(null, true);
                    }
                }
            });
            markIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtil.isFastClick(v.getId())) {
                        return;
                    }
                    try {
                        // The position is read at click time, so it reflects earlier removals. A
                        // holder without a position makes the removal below throw, and the catch
                        // ends the click.
                        int position = getAdapterPosition();
                        if (item.getKey().equals("age")) { //年龄

                            // Removing the age tag restores the default range instead of clearing
                            // it, for example "18|35", so an age bound stays in the parameters.
                            ageRangeParam = defaultMinAge + "|" + defaultMaxAge;
                            ageDisplay = "";
                            minAge = -1;
                            maxAge = -1;
                        } else if (item.getKey().equals("area")) { //地点
                            addressText = "";
                            cityDisplayName = "";
                            provinceName = "";
                            cityName = "";
                            areaName = "";
                        } else if (item.getKey().equals("authtype")) { //实名认证
                            authType = "0";
                        } else if (item.getKey().equals("viptype")) { //Vip
                            vipType = "0";
                        } else if (item.getKey().equals("bodyHeight")) { //身高
                            heightParam = "";
                            heightDisplay = "";
                            minHeight = -1;
                            maxHeight = -1;
                        } else { //擅长标签
                            // Removes the first selected label with the same value, then rebuilds
                            // labelKeys from the rest: remaining values x and y give "x|y".
                            for (int i = 0; i < selectedLabels.size(); i++) {
                                if (item.getValue().equals(selectedLabels.get(i).getValue())) {
                                    selectedLabels.remove(i);
                                    break;
                                }
                            }
                            labelKeys = "";
                            for (int i = 0; i < selectedLabels.size(); i++) {
                                if (TextUtils.isEmpty(labelKeys)) {
                                    labelKeys = selectedLabels.get(i).getValue();
                                } else {
                                    labelKeys = labelKeys + "|" + selectedLabels.get(i).getValue();
                                }
                            }
                        }
                        // searchLabels and labelAdapter hold the same items in the same order, so
                        // one position removes the entry from both.
                        searchLabels.remove(position);
                        labelAdapter.remove(position);
                        labelAdapter.notifyItemChanged(position);
                        // Removing the last tag hides the row and clears dialogShown.
                        if (searchLabels.size() <= 0) {
                            search_recyclerView.setVisibility(View.GONE);
                            dialogShown = false;
                        }
                        EventBus.getDefault().post(new RefreshSearchEvent());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }


    }

    /**
     * Rebuilds every filter tag from the event, in the order age, labels, area, height, auth, vip.
     * A null event only resets the label, age, address, auth and vip values and leaves the tags as
     * they were. On API 18 and later the event is ignored while the fragment is detached or
     * hidden.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(final SearchEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (isDetached() || isHidden())) {
            return;
        }

        if (event == null) {
            labelKeys = "";
            ageRangeParam = "";
            addressText = "";
            authType = "0";
            vipType = "0";
        } else {
            searchLabels.clear();
            // The age tag prefers ageDisplay from the picker; otherwise the raw range becomes
            // text, so "20|30" turns into "20~30岁".
            if (!StringUtils.isEmpty(event.getAge())) { //年龄
                if (TextUtils.isEmpty(ageDisplay)) {
                    ageRangeParam = event.getAge();
                    String range = event.getAge().replace("|", "~");
                    searchLabels.add(new SearchLabelBean("age", range + "岁", ageRangeParam));
                } else {
                    ageRangeParam = event.getAge();
                    String range = ageDisplay.replace("|", "~");
                    searchLabels.add(new SearchLabelBean("age", range, ageRangeParam));
                }
            } else {
                ageRangeParam = "";
            }

            if (!StringUtils.isEmpty(event.getLabels())) { //擅长标签
                selectedLabels.clear();
                // Labels arrive as "id|name" pairs joined by ":", such as "a|A:b|B". A pair that
                // does not split into exactly two parts still adds a bean with no key, value or
                // name.
                String labelArr[] = event.getLabels().split("[:]");
                if (labelArr.length > 0) {
                    for (int i = 0; i < labelArr.length; i++) {
                        SearchLabelBean labelBean = new SearchLabelBean();
                        String temp[] = labelArr[i].split("[|]");
                        if (temp.length == 2) {
                            labelBean.setValue(temp[0]);
                            labelBean.setKey(temp[0]);
                            labelBean.setName(temp[1]);
                            labelBean.setIsSelect("0");
                        }
                        selectedLabels.add(labelBean);
                        searchLabels.add(labelBean);
                    }
                }


                // Key and value both hold the id set above, so joining by key here gives the same
                // string that tag removal rebuilds from values.
                labelKeys = "";
                for (int i = 0; i < selectedLabels.size(); i++) {
                    if (TextUtils.isEmpty(labelKeys)) {
                        labelKeys = selectedLabels.get(i).getKey();
                    } else {
                        labelKeys = labelKeys + "|" + selectedLabels.get(i).getKey();
                    }
                }
            } else {
                labelKeys = "";
            }


            // The area tag shows the picker's city name when one was chosen, but always carries
            // the full address as its value.
            if (!StringUtils.isEmpty(event.getAddress())) { //地点
                addressText = event.getAddress();
                if (!TextUtils.isEmpty(cityDisplayName)) {
                    searchLabels.add(new SearchLabelBean("area", cityDisplayName, addressText));
                } else {
                    searchLabels.add(new SearchLabelBean("area", addressText, addressText));
                }
            } else {
                addressText = "";
            }

            // Height follows the same pattern as age: "160|180" without heightDisplay becomes
            // "160~180cm".
            if (!StringUtils.isEmpty(event.getHeight())) { //身高
                heightParam = event.getHeight();
                if (TextUtils.isEmpty(heightDisplay)) {
                    String range = event.getHeight().replace("|", "~");
                    searchLabels.add(new SearchLabelBean("bodyHeight", range + "cm", event.getHeight()));
                } else {
                    searchLabels.add(new SearchLabelBean("bodyHeight", heightDisplay + "", event.getHeight()));
                }
            } else {
                heightParam = "";

            }

            // Auth and vip get a tag only for a value other than "0". A "0" leaves the stored type
            // unchanged.
            if (!"0".equals(event.getAuthType())) { //认证
                authType = event.getAuthType();
                searchLabels.add(new SearchLabelBean("authtype", "已认证", authType));
            }

            if (!"0".equals(event.getVipType())) { //Vip
                vipType = event.getVipType();
                searchLabels.add(new SearchLabelBean("viptype", "Vip", vipType));
            }

            refreshSearchLabels();//刷新标签显示
        }
    }

    /**
     * Creates the layout manager, spacing and adapter only on first use, because adding the
     * decoration again would stack its offsets. It then replaces the adapter's items with
     * searchLabels and shows the row only when there is at least one tag.
     */
    private void refreshSearchLabels() {
        if (labelAdapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            search_recyclerView.setLayoutManager(layoutManager);
            RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // The outer tags get 12dp on their outside edge and 4dp inside. Three tags get
                    // 12|4, 4|4 and 4|12, so neighbours sit 8dp apart. A single tag is position 0
                    // and gets 12dp left and 4dp right.
                    int position = parent.getChildAdapterPosition(view);
                    int lastPosition = parent.getAdapter().getItemCount() - 1;
                    if (position == 0) {
                        outRect.set(DimenUtil.dp2px(getContext(), 12), 0, DimenUtil.dp2px(getContext(), 4), 0);
                    } else if (position == lastPosition) {
                        outRect.set(DimenUtil.dp2px(getContext(), 4), 0, DimenUtil.dp2px(getContext(), 12), 0);
                    } else {
                        outRect.set(DimenUtil.dp2px(getContext(), 4), 0, DimenUtil.dp2px(getContext(), 4), 0);
                    }
                }

                @Override
                public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
                    super.onDraw(canvas, parent, state);
                }
            };
            search_recyclerView.addItemDecoration(decoration);
            labelAdapter = new SessionAdapter<SearchLabelBean>(getActivity()) {
                @Override
                public BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
                    return new SearchLabelHolder(parent);
                }
            };
            search_recyclerView.setAdapter(labelAdapter);
        }
        labelAdapter.clear();
        labelAdapter.addAll(searchLabels);
        labelAdapter.notifyDataSetChanged();
        if (searchLabels.size() > 0) {
            search_recyclerView.setVisibility(View.VISIBLE);
        } else {
            search_recyclerView.setVisibility(View.GONE);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields to the inflated view. The Unbinder is kept so onDestroyView
        // can release them.
        unbinder = ButterKnife.bind(this, contentView);

        AppLog.print("onCreateView" + this.getClass().getName() + "====" + toString());
        return contentView;
    }

    /**
     * Stops and destroys the ad WebView before unbinding, because unbinding nulls the field.
     * viewPrepared goes false so late web and animation callbacks leave the views alone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (wvAd != null) {
            wvAd.stopLoading();
            wvAd.destroy();
        }
        unbinder.unbind();

        viewPrepared = false;
        AppLog.print("onDestroyView" + this.getClass().getName() + "====" + toString());
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Set before super, so any code the base onViewCreated runs already sees the view as
        // ready.
        viewPrepared = true;//视图已创建
        super.onViewCreated(view, savedInstanceState);
    }


    /**
     * Page statistics and the stay timer bracket the resumed period, and onPause ends both, so
     * staytime counts only resumed time.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        startStayTimer(1);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        stopStayTimer(1);
    }


    /**
     * Requests another user's profile with the gift, honor, photo, trend and evaluation headers,
     * then opens the user info page with source "search" on success. Code -1 shows a
     * network-failure toast; any other failure shows the server's message.
     */
    private void requestOtherUserInfo(final String toid) {
        OtherUserInfoReqParam reqParam = new OtherUserInfoReqParam();
        reqParam.usernum = toid;
        reqParam.getgiftheader = "Y";
        reqParam.gethonorheader = "Y";
        reqParam.getphotoheader = "Y";
        reqParam.gettrendheader = "Y";
        reqParam.getevalheader = "Y";
        mainPresenter.getOtherUserInfo(reqParam, ApiHolder.getInstance().getRequestTag(), new ResultCallback<OtherUserInfoReqParam>() {
            @Override
            public void onSuccess(OtherUserInfoReqParam model) {
                Navigator.openUserInfo("search", getContext(), model);
            }

            @Override
            public void onFail(int code, String msg) {
                if (code == -1) {
                    ToastUtil.show(getActivity(), "网络请求失败，请检查网络");
                } else {
                    ToastUtil.show(getActivity(), msg);
                }
            }
        });
    }

    /**
     * Shows the ad's close button on interaction and hides it 3 seconds after the last one. A
     * posted Runnable sends MSG_HIDE to HideHandler, which does the hiding. Removing the Runnable
     * before each post keeps at most one hide pending, so repeated touches push the hide later.
     */
    public class AdAutoHideHelper {
        public static final int MSG_HIDE = 1;
        private Runnable hideRunnable;
        private HideHandler hideHandler;

        public AdAutoHideHelper() {
            AdAutoHideHelper.this.hideRunnable = new Runnable() {
                @Override
                public void run() {
                    AdAutoHideHelper.this.hideHandler.obtainMessage(MSG_HIDE).sendToTarget();
                }
            };
            // Created in a field initializer, so the no-argument Handler binds to the Looper of
            // the thread that constructs the fragment.
            hideHandler = new HideHandler();
        }

        public void showAndScheduleHide() {
            hideHandler.removeCallbacks(hideRunnable);

            if (tvCloseadweb.getVisibility() == View.GONE) {
                tvCloseadweb.setVisibility(View.VISIBLE);
            }

            // The button hides 3000 ms after the latest call: touches at 0 s and 2 s hide it at 5
            // s.
            hideHandler.postDelayed(hideRunnable, 3000);
        }

        /**
         * Called when the ad is closed, so no hide message fires after the banner is gone.
         */
        public void cancelHide() {
            if (hideRunnable != null) {
                hideHandler.removeCallbacks(hideRunnable);
            }
        }

        /**
         * Same timing as showAndScheduleHide, but without making the button visible.
         */
        public void scheduleHide() {
            //将之前的hideRunnable移除
            hideHandler.removeCallbacks(hideRunnable);
            //重新发送延时Runnable，延时3s后再次执行
            hideHandler.postDelayed(hideRunnable, 3000);
        }

        public class HideHandler extends Handler {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                // tvCloseadweb is null after unbinding, so a hide that arrives after onDestroyView
                // is skipped.
                if (msg.what == MSG_HIDE) {
                    if (tvCloseadweb != null) {
                        tvCloseadweb.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Opens the search dialog when both the stay time and the event count reach either threshold
     * pair. With firstTime 30/firstNum 1 and secondTime 60/secondNum 3, staytime 40 and count 2
     * match only the first pair and open the dialog. Skipped while the static searchDialogShown is
     * true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(NoticeEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (isDetached() || isHidden())) {

            return;
        }

        if (event != null && event.controler != null && !searchDialogShown) {
            if (staytime >= event.controler.secondTime && event.count >= event.controler.secondNum) {
                showSearchDialogIfAllowed(event.controler);
            } else if (staytime >= event.controler.firstTime && event.count >= event.controler.firstNum) {
                showSearchDialogIfAllowed(event.controler);
            }
        }

    }

    /**
     * A "first" event switches the ad WebView to default caching, reloads the ad when loading is
     * allowed and an ad exists, and starts the stay timer. Any other type restricts the WebView to
     * its cache and stops the timer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(FirstShowEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (isDetached() || isHidden())) {
            return;
        }

        if (event != null) {
            if (event.getType().equals("first")) {
                if (canLoadAd) {
                    if (wvAd != null) {
                        wvAd.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                    }
                    if (hasAd && wvAd != null) {
                        loadAdWeb(adUrl);
                    }
                }
                startStayTimer(2);
            } else {
                if (wvAd != null) {
                    wvAd.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);
                }
                stopStayTimer(2);
            }
        }
    }

    /**
     * The non-forced path, so the daily and lifetime limits apply.
     */
    private void showSearchDialogIfAllowed(CommonNoticeControler controler) {
        showSearchDialog(controler, false);
    }

    //显示首页的搜索提示框
    private void showSearchDialog(CommonNoticeControler controler, boolean isforce) {
        // Opens the filter dialog. A forced call skips the limits and needs no controller. A
        // normal call needs a controller, counts against the daily limit, and is refused once
        // either limit is reached. Any open dialog is dismissed first, so at most one exists.
        if (controler == null && !isforce) {
            return;
        }

        if (searchDialog != null) {
            searchDialog.dismiss();
        }


        if (!isforce) {
            long now_time = System.currentTimeMillis();
            PrefHelper prefHelper = new PrefHelper(PrefHelper.PREF_NAME);
            long last_time = prefHelper.getLong("SearchDialogLastShowTimes", 0L);
            // When more than RESET_INTERVAL has passed since the stored time (compared in
            // milliseconds), the daily count restarts at 0, the static flag is cleared, and now
            // becomes the new start. The stored time moves only on a reset, so the window runs
            // from that reset.
            if (now_time - last_time > AppConstants3.RESET_INTERVAL) {
                prefHelper.putInt("DialogForSearchOneDayShowTime", 0);
                searchDialogShown = false;
                prefHelper.putLong("SearchDialogLastShowTimes", now_time);
            }

            // The daily count rises before the check, so refused attempts count too. With
            // oneDayTime 2, the third attempt reads 3, exceeds 2, sets searchDialogShown and stops
            // the timer.
            int total_time = prefHelper.getInt("DialogForSearchOneDayShowTime", 0);
            total_time++;
            prefHelper.putInt("DialogForSearchOneDayShowTime", total_time);

            if (total_time > controler.oneDayTime) {
                searchDialogShown = true;
                stopStayTimer(4);
                AppLog.write("首页的搜索提示框, 今天次数用完了");
                return;
            }

            // The lifetime count does not rise here; only a dialog click with tag 4 raises it.
            // Once it reaches totalTime, non-forced dialogs stop for good.
            int total_time2 = prefHelper.getInt("SearchDialogTotalTimes", 0);
            if (total_time2 >= controler.totalTime) {
                searchDialogShown = true;
                stopStayTimer(5);
                AppLog.write("首页的搜索提示框三次用完了");
                return;
            }
        }

        searchDialog = new SearchDialog(getContext());
        searchDialog.setOnItemClickListener(new DialogClickListener() {
            @Override
            public void onclick(int tag, Object value) {
                // Tags 1 to 3 open the age, city and height pickers, which write their choices
                // back into the open dialog through getSearchDialog.
                if (tag == 1) { //年龄选择
                    openAgePicker(MainFragment.this);
                } else if (tag == 2) { //地点选择
                    openCityPicker(MainFragment.this);
                } else if (tag == 3) { //身高
                    openHeightPicker(MainFragment.this);
                } else if (tag == 4) {
                    PrefHelper prefHelper = new PrefHelper(PrefHelper.PREF_NAME);
                    int total_time2 = prefHelper.getInt("SearchDialogTotalTimes", 0);
                    total_time2++;
                    prefHelper.putInt("SearchDialogTotalTimes", total_time2);
                }

                // Any item click in a non-forced dialog sets dialogShown, which is what later lets
                // a filter tag's text reopen the dialog.
                if (!isforce) {
                    setSearchDialogShown(MainFragment.this, true);
                }
            }
        });

        searchDialog.setOnConfirmListener(new SearchDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // Confirm needs at least one of age, area or height; labels, auth and vip alone
                // are not enough. The SearchEvent is built from those three values only.
                if (TextUtils.isEmpty(ageRangeParam) && TextUtils.isEmpty(addressText) && TextUtils.isEmpty(heightParam)) {
                    ToastUtil.showText("请先选择查找范围");
                } else {
                    EventBus.getDefault().post(new SearchEvent(ageRangeParam, addressText, heightParam));
                    getSearchDialog(MainFragment.this).dismiss();
                    EventBus.getDefault().post(new RefreshSearchEvent());
                }
            }
        });

        searchDialog.show();
        if (searchDialog != null) {
            // Values are filled in after show() from the stored bounds: minAge 20 with maxAge -1
            // gives "20岁~不限", and both at -1 give "不限".
            if (minAge == -1 && maxAge == -1) {
                searchDialog.setItemValue("age", "不限");
            } else if (minAge == -1) {
                searchDialog.setItemValue("age", "不限~" + maxAge + "岁");
            } else if (maxAge == -1) {
                searchDialog.setItemValue("age", minAge + "岁~不限");
            } else {
                searchDialog.setItemValue("age", minAge + "~" + maxAge + "岁");
            }


            // City wins over province; with neither set, the area reads "不限".
            if (TextUtils.isEmpty(provinceName) && TextUtils.isEmpty(cityName)) {
                searchDialog.setItemValue("area", "不限");
            } else if (!TextUtils.isEmpty(cityName)) {
                searchDialog.setItemValue("area", cityName);
            } else if (!TextUtils.isEmpty(provinceName)) {
                searchDialog.setItemValue("area", provinceName);
            }

            if (minHeight == -1 && maxHeight == -1) {
                searchDialog.setItemValue("height", "不限");
            } else if (minHeight == -1) {
                searchDialog.setItemValue("height", "不限~" + maxHeight + "cm");
            } else if (maxHeight == -1) {
                searchDialog.setItemValue("height", minHeight + "cm~不限");
            } else {
                searchDialog.setItemValue("height", minHeight + "~" + maxHeight + "cm");
            }
        }


        // Records the current day under DialogForSearchDayName each time the dialog opens.
        String day = AppConstants3.formatDate(AppConstants3.currentTime());
        new PrefHelper(PrefHelper.PREF_NAME).putString("DialogForSearchDayName", day);
    }

    /**
     * Offers two linked wheels, minimum and maximum, each starting with "不限" followed by
     * defaultMinAge to defaultMaxAge. The maximum wheel is cut so it never offers an age below the
     * chosen minimum. loadAgeRange runs first so the preference range is current.
     */
    private void showAgePicker() {
        loadAgeRange();

        final ArrayList<String> firstList = new ArrayList<>();
        firstList.add("不限");
        final List<String> secondList = new ArrayList<>();
        secondList.add("不限");

        int index = 0;
        for (int i = defaultMinAge; i <= defaultMaxAge; i++) {
            firstList.add(i + "岁");
            secondList.add(i + "岁");
            if (i == minAge) {
                index = i - defaultMinAge + 1;
            }
        }
        String year = index > 0 ? maxAge + "" : maxAge + "";

        PickerDataProvider provider = new PickerDataProvider() {
            @Override
            public boolean thirdLevelVisible() {
                return false;
            }

            @Override
            public boolean firstLevelVisible() {
                return true;
            }

            @NonNull
            @Override
            public List<?> provideFirstData() {
                return firstList;
            }

            @NonNull
            @Override
            public List<?> linkageSecondData(int group) {
                ArrayList<String> nm = new ArrayList<>();//非第一组，索引大于0后的
                // Both lists hold the same entries, so index group in secondList is the age chosen
                // on the first wheel. With 18 to 35, choosing 20岁 (group 3) gives [不限, 20岁, ...,
                // 35岁], while group 0 (不限) gives the full list.
                if (group > 0) {
                    nm.add("不限");
                    nm.addAll(secondList.subList(group, secondList.size()));
                } else {
                    nm.addAll(secondList);
                }
                return nm;
            }

            @NonNull
            @Override
            public List<?> linkageThirdData(int a, int b) {
                return null;
            }

            @Override
            public int findSecondIndex(int a, Object tar) {
                return 0;
            }

            @Override
            public int findThirdIndex(int a, int b, Object tar) {
                return 0;
            }

            @Override
            public int findFirstIndex(Object tar) {
                return 0;
            }
        };
        final OptionPickerDialog optionPicker = new OptionPickerDialog(getActivity());
        optionPicker.setDataProvider(provider);
        // Builds ageRangeParam as "min|max", with the defaults filling an open end, and ageDisplay
        // for the dialog. With defaults 18 and 35: 20岁 and 30岁 give "20|30" and "20~30岁"; 20岁 and
        // 不限 give "20|35" and "20岁~不限"; 不限 and 30岁 give "18|30" and "不限~30岁"; both 不限 give two
        // empty strings and clear both bounds.
        optionPicker.setOnPickedListener(new OnPickerResult() {
            @Override
            public void onPicked(Object left, Object middle, Object right) {
                StringBuffer param = new StringBuffer();
                StringBuffer minus = new StringBuffer();
                String minageS = (String) left;
                String maxageS = (String) middle;
                if (TextUtils.equals("不限", minageS)) {
                    param.append(defaultMinAge);
                    param.append("|");
                    minAge = -1;
                } else {
                    minAge = StringUtils.toInt(minageS.replace("岁", ""));
                    param.append(minageS.replace("岁", ""));
                    param.append("|");
                }

                if (TextUtils.equals("不限", maxageS)) {//最大年龄不限
                    if (TextUtils.equals("不限", minageS)) {
                        param.setLength(0);
                        minus.setLength(0);
                    } else {
                        minus.append(minageS);
                        minus.append("~");
                        minus.append(maxageS);
                        param.append(defaultMaxAge);
                    }
                    maxAge = -1;
                } else {
                    minus.append(minageS.replace("岁", ""));
                    minus.append("~");
                    minus.append(maxageS);
                    param.append(maxageS.replace("岁", ""));
                    maxAge = StringUtils.toInt(maxageS.replace("岁", ""));
                }

                ageRangeParam = param.toString();
                ageDisplay = (minus.toString());

                if (!TextUtils.isEmpty(ageDisplay)) {
                    if (getSearchDialog(MainFragment.this) != null) {
                        getSearchDialog(MainFragment.this).setItemValue("age", minus.toString());
                    }
                } else {
                    if (getSearchDialog(MainFragment.this) != null) {
                        getSearchDialog(MainFragment.this).setItemValue("age", "不限");
                    }
                }
            }
        });

        optionPicker.show();
    }

    /**
     * Loads provinces, cities and counties from city.json, with the config naming the JSON fields,
     * and stores the picked names. addressText joins them with spaces and leaves out the county
     * when none is picked.
     */
    private void showCityPicker() {
        final CityPickerDialog picker = new CityPickerDialog(getActivity());
        picker.setAddressData("city.json", 1, new AddressConfig.Builder()
                .provinceCodeField("code")
                .provinceNameField("name")
                .cityListField("city")
                .cityCodeField("code")
                .cityNameField("name")
                .countyListField("area")
                .build());
        picker.setOnAddressSelectedListener(new OnAddressSelectedListener() {
            @Override
            public void onAddressSelected(ProvinceEntity province, CityEntity city, CountyEntity county) {
                provinceName = province.getName();
                cityName = city.getName();
                if (county == null) {
                    addressText = province.getName() + " " + city.getName();
                } else {
                    addressText = province.getName() + " " + city.getName() + " " + county.getName();
                }

                // cityDisplayName is set only while a search dialog exists, together with the
                // value written into that dialog.
                if (getSearchDialog(MainFragment.this) != null) {
                    cityDisplayName = city.getName();
                    getSearchDialog(MainFragment.this).setItemValue("area", city.getName());
                }
            }
        });
        // The title follows the wheels as they move, showing the current first and second items
        // side by side.
        picker.getWheelLayout().setOnLinkageSelectedListener(new OnLinkageSelected() {
            @Override
            public void onLinkageSelected(Object first, Object two, Object three) {
                picker.getTitleView().setText(String.format("%s%s", picker.getFirstWheel().formatItem(first)
                        , picker.getSecondWheel().formatItem(two)));
            }
        });
        picker.show();
    }

    /**
     * The same two linked wheels as the age picker, over 150cm to 200cm, with 150 and 200 filling
     * open ends. 160cm and 不限 give heightParam "160|200" and heightDisplay "160cm~不限"; 160cm and
     * 180cm give "160|180" and "160~180cm"; both 不限 clear everything.
     */
    private void showHeightPicker() {
        final ArrayList<String> firstList = new ArrayList<>();
        firstList.add("不限");
        final List<String> secondList = new ArrayList<>();
        secondList.add("不限");

        int index = 0;
        for (int i = 150; i <= 200; i++) {
            firstList.add(i + "cm");
            secondList.add(i + "cm");
            if (i == minHeight) {
                index = i - 150 + 1;
            }
        }
        String height = index > 0 ? maxHeight + "" : maxHeight + "";


        PickerDataProvider provider = new PickerDataProvider() {
            @Override
            public boolean thirdLevelVisible() {
                return false;
            }

            @Override
            public boolean firstLevelVisible() {
                return true;
            }

            @NonNull
            @Override
            public List<?> provideFirstData() {
                return firstList;
            }

            @NonNull
            @Override
            public List<?> linkageSecondData(int group) {
                ArrayList<String> nm = new ArrayList<>();//非第一组，索引大于0后的
                if (group > 0) {
                    nm.add("不限");
                    nm.addAll(secondList.subList(group, secondList.size()));
                } else {
                    nm.addAll(secondList);
                }
                return nm;
            }

            @NonNull
            @Override
            public List<?> linkageThirdData(int a, int b) {
                return null;
            }

            @Override
            public int findSecondIndex(int a, Object tar) {
                return 0;
            }

            @Override
            public int findThirdIndex(int a, int b, Object tar) {
                return 0;
            }

            @Override
            public int findFirstIndex(Object tar) {
                return 0;
            }
        };
        final OptionPickerDialog optionPicker = new OptionPickerDialog(getActivity());
        optionPicker.setDataProvider(provider);
        optionPicker.setOnPickedListener(new OnPickerResult() {
            @Override
            public void onPicked(Object left, Object middle, Object right) {
                StringBuffer display = new StringBuffer();
                StringBuffer param = new StringBuffer();
                String minageS = (String) left;
                String maxageS = (String) middle;
                if (TextUtils.equals("不限", minageS)) {
                    param.append("150");
                    param.append("|");
                    minHeight = -1;
                } else {
                    param.append(minageS.replace("cm", ""));
                    param.append("|");
                    minHeight = StringUtils.toInt(minageS.replace("cm", ""));
                }

                if (TextUtils.equals("不限", maxageS)) {//最大身高不限
                    if (TextUtils.equals("不限", minageS)) {
                        display.setLength(0);
                        param.setLength(0);
                    } else {
                        display.append(minageS);
                        display.append("~");
                        display.append(maxageS);
                        param.append("200");
                    }
                    maxHeight = -1;
                } else {
                    display.append(minageS.replace("cm", ""));
                    display.append("~");
                    display.append(maxageS);

                    param.append(maxageS.replace("cm", ""));
                    maxHeight = StringUtils.toInt(maxageS.replace("cm", ""));
                }


                heightDisplay = display.toString();
                heightParam = param.toString();

                if (!TextUtils.isEmpty(heightDisplay)) {
                    if (getSearchDialog(MainFragment.this) != null) {
                        getSearchDialog(MainFragment.this).setItemValue("height", heightDisplay);
                    }
                } else {
                    if (getSearchDialog(MainFragment.this) != null) {
                        getSearchDialog(MainFragment.this).setItemValue("height", "不限");
                    }
                }
            }
        });

        optionPicker.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(RefreshSearchEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && !isDetached() && isHidden()) {
        }

    }


    /**
     * These static accessors give the nested holders, listeners and other classes access to
     * private fields. Each setter returns the value it stored.
     */
    public static boolean setAdRefreshPending(MainFragment fm, boolean show) {
        fm.adRefreshPending = show;
        return show;
    }

    public static int getCurrentPage(MainFragment fm) {
        return fm.currentPage;
    }

    /**
     * Returns the fragment's own list object, not a copy.
     */
    public static List getPageKeys(MainFragment fm) {
        return fm.pageKeys;
    }

    public static int setMinAge(MainFragment fm, int age) {
        fm.minAge = age;
        return age;
    }

    public static int setMaxAge(MainFragment fm, int age) {
        fm.maxAge = age;
        return age;
    }

    public static int setCurrentPage(MainFragment fm, int page) {
        fm.currentPage = page;
        return page;
    }

    public static String setProvinceName(MainFragment fm, String name) {
        fm.provinceName = name;
        return name;
    }

    public static String setCityName(MainFragment fm, String name) {
        fm.cityName = name;
        return name;
    }

    public static String setAreaName(MainFragment fm, String name) {
        fm.areaName = name;
        return name;
    }

    public static int setMinHeight(MainFragment fm, int name) {
        fm.minHeight = name;
        return name;
    }

    public static int setMaxHeight(MainFragment fm, int name) {
        fm.maxHeight = name;
        return name;
    }

    public static List getPageTitles(MainFragment fm) {
        return fm.pageTitles;
    }

    public static List getSelectedLabels(MainFragment fm) {
        return fm.selectedLabels;
    }

    /**
     * Post-increment: it returns the count before adding one, so 5 is returned and staytime
     * becomes 6.
     */
    public static int increaseStayTime(MainFragment fm) {
        return fm.staytime++;
    }

    /**
     * Returns the base class's mContext, which dp() uses for the density.
     */
    public static Context getAppContext(MainFragment fm) {
        return fm.mContext;
    }

    /**
     * Null until the first dialog is created; picker callbacks check for that.
     */
    public static SearchDialog getSearchDialog(MainFragment fm) {
        return fm.searchDialog;
    }

    public static boolean isSearchDialogShown(MainFragment fm) {
        return fm.dialogShown;
    }

    /**
     * Writes the instance flag dialogShown, not the static searchDialogShown.
     */
    public static boolean setSearchDialogShown(MainFragment fm, boolean show) {
        fm.dialogShown = show;
        return show;
    }

    public static boolean isBlindDateFirst(MainFragment fm) {
        return fm.blindDateFirst;
    }

    public static boolean setBlindDateFirst(MainFragment fm, boolean flag) {
        fm.blindDateFirst = flag;
        return flag;
    }


    /**
     * These let anonymous listeners reach the private picker, dialog and guide methods through an
     * explicit fragment reference.
     */
    public static void openAgePicker(MainFragment fm) {
        fm.showAgePicker();
    }

    public static void openCityPicker(MainFragment fm) {
        fm.showCityPicker();
    }

    public static void openHeightPicker(MainFragment fm) {
        fm.showHeightPicker();
    }

    public static void showSearchDialogFor(MainFragment fm, CommonNoticeControler controler, boolean flag) {
        fm.showSearchDialog(controler, flag);
    }

    public static void showBlindGuideFor(MainFragment fm, LinearLayout linearLayout) {
        fm.showBlindGuide(linearLayout);
    }


}
