/*
 * Shows one tab of a paged list of user cards, with ad rows, an optional header holding a
 * second-level menu strip and a top ad, pull-to-refresh and scroll-triggered paging. newInstance
 * packs the tab bean and menu settings, initView reads them back, wires the empty and error views
 * and builds the adapter, and refreshes then run refreshData → requestUserList → the repository →
 * handleRefreshResult or handleRequestError. Scrolling near the end calls onLoadMore, which bumps
 * requestParam.pagenum. requestParam, isLoading, scrollState and lastGetDataNum are shared by
 * these paths. EventBus events and visibility changes decide when to refresh and when the ad
 * layouts are shown.
 */
package com.mm.michat.home.ui.fragment;

import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.ad_notice.widets.NewAdLayout;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.common.widget.morecommend.MoreRecommendView;
import com.mm.michat.home.adapter.LiveAdInfoViewHolder;
import com.mm.michat.home.adapter.LiveAdListInfoViewHolder;
import com.mm.michat.home.entity.AdBaseBean;
import com.mm.michat.home.entity.CommonNoticeControler;
import com.mm.michat.home.entity.SearchLabelBean;
import com.mm.michat.home.entity.UserlistInfo;
import com.mm.michat.home.params.UserlistReqParam;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.login.entity.EmbargoInfo;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.entity.PersonalHintTime;
import com.mm.michat.personal.entity.PersonalHintTime_Table;
import com.mm.michat.personal.model.SysParamBean;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppInfoUtils;
import unnamed.AppLog;
import unnamed.AppSettingsUtil;
import unnamed.BaseFragment2;
import unnamed.BaseViewHolder;
import unnamed.BoxUserHolder;
import unnamed.ActivityStopHelper;
import unnamed.DefaultUserHolder;
import unnamed.DialogUtils;
import unnamed.DimenUtil;
import unnamed.EmbargoEvent;
import unnamed.ErrorLogger;
import unnamed.FeatureSwitch;
import unnamed.FirstChatTipHelper;
import unnamed.FirstShowEvent;
import unnamed.FirstTabEvent;
import unnamed.GridSpanSizeLookup;
import unnamed.GridUserHolder;
import unnamed.ImageLoadHelper;
import unnamed.LineUserHolder;
import unnamed.LocationHelper;
import unnamed.LoginManager;
import unnamed.MessageSender;
import unnamed.NoticeEvent;
import unnamed.PermissionUtil;
import unnamed.PrefHelper;
import unnamed.RefreshDataEvent;
import unnamed.RefreshSearchEvent;
import unnamed.RefreshTimeManager;
import unnamed.ResultCallback;
import unnamed.SessionAdapter;
import unnamed.SpacingDecoration;
import unnamed.StringUtils;
import unnamed.TabHolder;
import unnamed.ToastUtil;
import unnamed.UrlRouter;
import unnamed.UserFollowEvent;

/**
 * 推荐界面
 */
public class RecommendFragment extends BaseFragment2 implements SwipeRefreshLayout.OnRefreshListener, SessionAdapter.LoadMoreListener, SessionAdapter.NoMoreListener, View.OnClickListener, LiveAdInfoViewHolder.OnAdStateListener, NewAdLayout.OnWindowVisibilityListener {

    /**
     * Despite its name, this key carries the NearlistBean parcelable. newInstance writes it and
     * initView reads it back, so both must use the same key.
     */
    public static final String ARG_TITLE = "title";
    public static final String TAG = RecommendFragment.class.getSimpleName();
    @BindView(R.id.recyclerView)
    public EasyRecyclerView recyclerView;
    @BindView(R.id.empty_recyclerView)
    public EasyRecyclerView empty_recyclerView;
    @BindView(R.id.ll_more_empty_recommend)
    public MoreRecommendView ll_more_empty_recommend;
    /**
     * Built in initRecyclerView and set to null in onDestroyView. Network callbacks can arrive
     * after the view is gone, which is why most uses check it for null first.
     */
    public SessionAdapter<UserlistInfo> userAdapter;
    /**
     * Mirrors the adapter's data. The field outlives the view, so when the view is rebuilt,
     * initRecyclerView puts this list into the new adapter.
     */
    public List<UserlistInfo> userList = new ArrayList<>();
    public View rootView;
    /**
     * Set only when the adapter creates a view of type 3 (itemtype "3"), and replaced each time
     * such a holder is made. loadRecommendCache takes a non-null value to mean the tab row exists.
     */
    private TabHolder tabAdapter;
    public SessionAdapter.HeaderCreator headerCreator;
    public NewAdLayout topAdLayout; //顶部广告
    /**
     * Index in the first page's data list of the first item whose itemtype is "3", or -1 if there
     * is none. handleRefreshResult resets it on each first-page "recomm" result, and
     * loadRecommendCache fills that item with nested users.
     */
    private int adPosition = -1;
    public Unbinder unbinder;
    /**
     * 数据存储仓库
     */
    private MessageSender userRepository = new MessageSender();
    /**
     * 推荐界面数据请求参数
     */
    private UserlistReqParam requestParam = new UserlistReqParam();

    private SysParamBean.NearlistBean nearlistBean = new SysParamBean.NearlistBean();

    /**
     * Besides -1, the value -2 means location permission is missing, 0 means the last refresh came
     * back empty, and any other value is the item count of the last refresh or of the list after a
     * follow removal. initRecyclerView replays it when the view is rebuilt.
     */
    private int lastGetDataNum = -1;  //-1表示是第一次请求数据


    /**
     * Set to true when a first-page or page request starts, and back to false in every success and
     * failure callback. onScrolled and onLoadMore check it so that page requests do not pile up.
     */
    private boolean isLoading;

    public RoundButton reloadButton;
    public AppCompatTextView emptyHintText;
    public RoundButton emptyRefreshButton;
    public RelativeLayout emptyUserLayout;
    public LinearLayout noLocationLayout;
    public AppCompatTextView openLocationHint;
    public RoundButton openLocationButton;
    public AppCompatTextView openLocationText;
    public AppCompatTextView emptyUserText;
    public ImageView emptyIcon;
    public View errorView;
    public View emptyView;


    //下拉刷新各我的SlideUp及PullDown的距离
    private int pullDownDistance = 0;
    private int slideUpDistance = 0;
    /**
     * The ad distances grow by |dy| per direction only while nearlistBean.adheight converts to a
     * positive pixel height.
     */
    private int adSlideDistance = 0;
    private int adPullDistance = 0;


    /**
     * True between onViewCreated and onDestroyView.
     */
    public boolean isViewCreated = false;
    //最后一次刷新的时间
    public long lastRefreshTime = System.currentTimeMillis();
    //最后一次请求数据的时间
    public long lastRequestTime = System.currentTimeMillis();

    /**
     * Stays -1 until the first scroll-state change. onLoadMore does nothing while it is -1, and
     * background refresh results are dropped while it is DRAGGING or SETTLING.
     */
    public int scrollState = -1;

    //广告容器
    private ArrayList<NewAdLayout> adLayouts = new ArrayList<>();

    /**
     * Written by handleVisibleChange. The ad-visibility checks require it to be true before any ad
     * is shown.
     */
    private boolean isVisibleToUser = false;

    /**
     * Counts setUserVisibleHint calls. handleVisibleChange applies ad visibility and the
     * search-label check only from the third call onward.
     */
    private long visibleCount = 0;

    //init默认为first为true
    private boolean firstTabActive = true;

    //二级菜单适配器
    public SessionAdapter<SysParamBean.MenuBean.SecondMenu> secondMenuAdapter;

    /**
     * "1" gives plain menu cards and a hidden top ad. "2" and "3" give red-dot menu cards and
     * allow the top ad.
     */
    private String menuType;
    private List<SysParamBean.MenuBean.SecondMenu> secondMenus = new ArrayList<>();

    /**
     * An "&"-separated string whose first part is the ad URL, while any part containing "mode"
     * supplies the ad mode. It is parsed in createHeader.
     */
    private String adTopUrl;

    /**
     * "1" marks a tab that needs location permission. It gates refreshData, the empty-view layout
     * and handleVisibleChange.
     */
    private String location = "0";

    /**
     * Snapshot of the parent's search labels taken at the last search request; plain requests
     * clear it. onLoadMore pages through search results while it is non-empty, and label
     * comparisons against the parent decide whether to refresh.
     */
    private List<SearchLabelBean> searchLabels = new ArrayList<>();


    /**
     * Assigned in the header's createHeader and filled in bindHeader.
     */
    public EasyRecyclerView horizontalRecyclerView;


    /**
     * Despite its name, onScrolled stores the last visible adapter position here. Avatar
     * preloading, the load-more trigger and the search-popup check all read it.
     */
    public int firstVisiblePos = 0;
    /**
     * Furthest position for which the search-popup threshold was checked. It only moves forward,
     * and only while MainFragment.searchDialogShown is false.
     */
    public int lastReportedPos = 0;

    /**
     * 当前显示的 layout 类型
     */
    public layoutManagerType layoutType;

    /**
     * Buffer reused for staggered layouts, sized once to the span count on first use.
     */
    public int[] staggeredPositions = null;

    /**
     * Parsed lazily on the first idle scroll from the "config.pop_search" preference. It stays
     * null, and parsing is retried on the next idle scroll, while the config is empty or has fewer
     * than six fields.
     */
    public CommonNoticeControler popSearchControler;


    /**
     * Returns the largest entry, e.g. {5, 9, 7} gives 9. It reads index 0 first, so the array must
     * not be empty.
     */
    private int findMaxValue(int[] lastPositions) {
        int maxValue = lastPositions[0];
        for (int value : lastPositions) {
            if (value > maxValue) {
                maxValue = value;
            }
        }
        return maxValue;
    }


    /**
     * Worked out once, from the RecyclerView's layout manager, on the first onScrolled call.
     */
    public enum layoutManagerType {
        LINEAR_LAYOUT,
        GRID_LAYOUT,
        STAGGERED_GRID_LAYOUT
    }

    /**
     * 使用 handler 处理滑动过程中数据的处理
     */
    public Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what == 0 carries the UserlistReqParam from requestUserList's delayed background
            // path. It is applied as a full refresh, and the recommend row is then reloaded
            // because adPosition may have moved.
            if (msg.what == 0) {
                Log.i(TAG, "start hidemode refresh");
                final UserlistReqParam userlistReqParam = (UserlistReqParam) msg.obj;
                handleRefreshResult(userlistReqParam);
                loadRecommendCache();
            }
        }
    };

    /**
     * Location tabs ("1") need permission. With permission, it starts a location fix and requests
     * at once; requestUserList copies whatever coordinates MiChatApplication holds at that moment.
     * Without permission, it stamps lastRefreshTime so that FirstShowEvent's 60-second empty-list
     * retry does not fire right away, asks for permission with request code 1005, and shows the
     * empty view. Other tabs just request.
     */
    private void refreshData() {
        if (TextUtils.equals("1", location)) {
            if (PermissionUtil.hasPermissions(getContext(), MichatBaseActivity.LocationPerms)) {
                LocationHelper.getInstance().startLocation(true, true, RecommendFragment.class.getSimpleName());
                requestUserList(true);
            } else {
                lastRefreshTime = System.currentTimeMillis();
                // The prompt picks one of two nouns depending on whether the session sex is "2".
                // The result arrives in onPermissionsGranted or onPermissionsDenied under code
                // 1005.
                PermissionUtil.requestPermissions(this, "需要开启位置权限，才可以查看附近" + ("2".equals(UserSession.getInstance().getUserSex()) ? "男神" : "女神"), 1005, MichatBaseActivity.LocationPerms);
                if (recyclerView != null) {
                    // -2 lets handleVisibleChange and a later initRecyclerView show the
                    // no-permission empty view again.
                    lastGetDataNum = -2;
                    recyclerView.showEmpty();
                }
            }
        } else {
            requestUserList(true);
        }
    }


    /**
     * Asks the empty-state recommendation view to load, but only on the "follow" tab and only when
     * the FOLLOW_RECOMM preference is "1". It is called on resume and after an empty refresh.
     */
    private void loadFollowRecommend() {
        if (ll_more_empty_recommend != null && TextUtils.equals("follow", requestParam.tab)) {
            if (TextUtils.equals("1", new PrefHelper("common").getString("FOLLOW_RECOMM", "0"))) {
                ll_more_empty_recommend.getFollowRecommend();
            }
        }
    }

    /**
     * Works only on the "recomm" tab once handleRefreshResult has found an itemtype "3" row. A
     * cached list under "recommondData" that is younger than 60 s and non-empty is attached to
     * that row's userlistInfos, and the row is redrawn. Otherwise it fetches recommended users,
     * caches them with a timestamp, shows the tab row and attaches the data there. The outer try
     * keeps any failure from escaping into onResume or the refresh callbacks.
     */
    private void loadRecommendCache() {
        try {
            if (TextUtils.equals("recomm", requestParam.tab) && adPosition > -1) {
                try {
                    String recStr = new PrefHelper("common").getString("recommondData");
                    long recTime = new PrefHelper("common").getLong("recommondDataTime");
                    // Example: data cached at T and read at T+45 s is used; read at T+75 s, it
                    // falls through to the network.
                    if (StringUtils.isEmpty(recStr) == false && System.currentTimeMillis() - recTime < 60 * 1000) {
                        Type listType = new TypeToken<List<UserlistInfo>>() {
                        }.getType();
                        List<UserlistInfo> list = new Gson().fromJson(recStr, listType);
                        if (list != null && list.size() > 0) {
                            // The cache is used only if the tab row's holder has already been
                            // created. Otherwise, or if the row item is null, control drops
                            // through to the network request below.
                            if (tabAdapter != null) {
                                UserlistInfo reModel = userAdapter.getAllData().get(adPosition);
                                if (reModel != null) {
                                    reModel.userlistInfos = list;
                                    userAdapter.notifyItemChanged(adPosition);
                                    return;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                userRepository.getRecommendUsers(requestParam, new ResultCallback<List<UserlistInfo>>() {
                    @Override
                    public void onSuccess(List<UserlistInfo> data) {

                        if (data != null && data.size() > 0) {
                            //解析指定数据，判断是否缓存
                            String tempJson = new Gson().toJson(data);
                            // Both cache keys are written together, so the next call within 60 s
                            // can skip the network.
                            if (StringUtils.isEmpty(tempJson) == false) {
                                new PrefHelper("common").putString("recommondData", tempJson);
                                new PrefHelper("common").putLong("recommondDataTime", System.currentTimeMillis());
                            }

                            if (tabAdapter != null) {
                                tabAdapter.setTabVisibility(View.VISIBLE);
                                UserlistInfo reModel = userAdapter.getAllData().get(adPosition);
                                if (reModel != null) {
                                    reModel.userlistInfos = data;
                                }
                                userAdapter.notifyItemChanged(adPosition);
                            }
                        }

                    }

                    @Override
                    public void onFail(int i, String s) {
                        // Hides the tab row on failure. The try covers a tabAdapter that is still
                        // null because no type-3 row was ever created.
                        try {
                            tabAdapter.setTabVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses the adapter and layout from MiChatApplication.currentId and nearlistBean.type:
     * currentId "1" gives a 2-column grid of GridUserHolder; otherwise "line" gives a vertical
     * list of DefaultUserHolder, "box" a 2-column grid of BoxUserHolder, and any other type a
     * 2-column grid of LineUserHolder. It then adds spacing, the scroll listener and the error and
     * more footers, and restores saved data and state. It needs recyclerView bound and
     * nearlistBean set, which initView provides.
     */
    private void initRecyclerView() {
        recyclerView.setRefreshingColorResources(R.color.colorPrimary);
        SpacingDecoration decoration = new SpacingDecoration(DimenUtil.dp2px(getActivity(), 6));
        // In this branch itemtype "3" is not a separate type, so such items render as
        // GridUserHolder cards and tabAdapter is never set.
        if (MiChatApplication.currentId.equals("1")) {
            userAdapter = new SessionAdapter<UserlistInfo>(getActivity()) {
                @Override
                public int getViewType(int position) {
                    AdBaseBean adBaseBean = getItem(position);
                    // itemtype is compared with equals on the item itself, so every item must
                    // carry a non-null itemtype.
                    return adBaseBean.itemtype.equals("1") ? 1 : adBaseBean.itemtype.equals("2") ? 2 : 0;
                }

                @Override
                public BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
                    if (viewType == 1) {
                        LiveAdInfoViewHolder liveAdInfoViewHolder = new LiveAdInfoViewHolder(parent, RecommendFragment.this);
                        // Each ad holder's layout is recorded so that setAdsVisible can toggle all
                        // of them. The list is cleared in onDestroyView.
                        adLayouts.add(liveAdInfoViewHolder.getAdLayout());
                        return liveAdInfoViewHolder;
                    } else if (viewType == 2) {
                        return new LiveAdListInfoViewHolder(parent);
                    } else {
                        return new GridUserHolder(parent, requestParam.tab);
                    }
                }
            };
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
            // The span lookup gets the span count of 2, the adapter and the view, so it can size
            // each position.
            gridLayoutManager.setSpanSizeLookup(new GridSpanSizeLookup(2, userAdapter, recyclerView));
            recyclerView.setLayoutManager(gridLayoutManager);
            decoration = new SpacingDecoration(DimenUtil.dp2px(getActivity(), 2));
        } else {
            // The "line" type uses a single-column LinearLayoutManagerWrapper with zero item
            // padding and zero spacing.
            if (!StringUtils.isEmpty(nearlistBean.type) && "line".equals(nearlistBean.type)) {
                userAdapter = new SessionAdapter<UserlistInfo>(getActivity()) {
                    @Override
                    public int getViewType(int position) {
                        AdBaseBean adBaseBean = getItem(position);
                        return adBaseBean.itemtype.equals("1") ? 1 : adBaseBean.itemtype.equals("2") ? 2 : adBaseBean.itemtype.equals("3") ? 3 : 0;
                    }

                    @Override
                    public BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
                        if (viewType == 1) {
                            LiveAdInfoViewHolder liveAdInfoViewHolder = new LiveAdInfoViewHolder(parent, RecommendFragment.this);
                            adLayouts.add(liveAdInfoViewHolder.getAdLayout());
                            return liveAdInfoViewHolder;
                        } else if (viewType == 2) {
                            return new LiveAdListInfoViewHolder(parent);
                        } else if (viewType == 3) {
                            // Saved so that loadRecommendCache can show or hide the tab row. Each
                            // new type-3 holder replaces the reference.
                            tabAdapter = new TabHolder(parent, requestParam.tab);
                            return tabAdapter;
                        } else {
                            return new DefaultUserHolder(parent);
                        }

                    }
                };

                LinearLayoutManager linearLayoutManager = new LinearLayoutManagerWrapper(getContext());
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.addItemDecoration(createPaddingDecoration(0, 0, 0, 0));
                decoration = new SpacingDecoration(DimenUtil.dp2px(getActivity(), 0));
            } else if (!StringUtils.isEmpty(nearlistBean.type) && "box".equals(nearlistBean.type)) {
                userAdapter = new SessionAdapter<UserlistInfo>(getActivity()) {
                    @Override
                    public int getViewType(int position) {
                        AdBaseBean adBaseBean = getItem(position);
                        return adBaseBean.itemtype.equals("1") ? 1 : adBaseBean.itemtype.equals("2") ? 2 : adBaseBean.itemtype.equals("3") ? 3 : 0;
                    }

                    @Override
                    public BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
                        if (viewType == 1) {
                            LiveAdInfoViewHolder liveAdInfoViewHolder = new LiveAdInfoViewHolder(parent, RecommendFragment.this);
                            adLayouts.add(liveAdInfoViewHolder.getAdLayout());
                            return liveAdInfoViewHolder;
                        } else if (viewType == 2) {
                            return new LiveAdListInfoViewHolder(parent);
                        } else if (viewType == 3) {
                            tabAdapter = new TabHolder(parent, requestParam.tab);
                            return tabAdapter;
                        } else {
                            return new BoxUserHolder(parent, RecommendFragment.this.getActivity());
                        }
                    }
                };

                GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
                gridLayoutManager.setSpanSizeLookup(new GridSpanSizeLookup(2, userAdapter, recyclerView));
                recyclerView.setLayoutManager(gridLayoutManager);
                recyclerView.addItemDecoration(createPaddingDecoration(1, 1, 1, 1));
                decoration = new SpacingDecoration(DimenUtil.dp2px(getActivity(), 2));
            } else {
                userAdapter = new SessionAdapter<UserlistInfo>(getActivity()) {
                    @Override
                    public int getViewType(int position) {
                        AdBaseBean adBaseBean = getItem(position);
                        return adBaseBean.itemtype.equals("1") ? 1 : adBaseBean.itemtype.equals("2") ? 2 : adBaseBean.itemtype.equals("3") ? 3 : 0;
                    }

                    @Override
                    public BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
                        if (viewType == 1) {
                            LiveAdInfoViewHolder liveAdInfoViewHolder = new LiveAdInfoViewHolder(parent, RecommendFragment.this);
                            adLayouts.add(liveAdInfoViewHolder.getAdLayout());
                            return liveAdInfoViewHolder;
                        } else if (viewType == 2) {
                            return new LiveAdListInfoViewHolder(parent);
                        } else if (viewType == 3) {
                            tabAdapter = new TabHolder(parent, requestParam.tab);
                            return tabAdapter;
                        } else {
                            return new LineUserHolder(parent, RecommendFragment.this.getActivity());
                        }
                    }
                };

                GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
                gridLayoutManager.setSpanSizeLookup(new GridSpanSizeLookup(2, userAdapter, recyclerView));
                recyclerView.setLayoutManager(gridLayoutManager);
                recyclerView.addItemDecoration(createPaddingDecoration(1, 1, 1, 1));
                decoration = new SpacingDecoration(DimenUtil.dp2px(getActivity(), 2));
            }
        }


        // These flags apply to whichever SpacingDecoration the branch above left in `decoration`,
        // so the spacing chosen per layout is kept.
        decoration.setPaddingEdge(true);
        decoration.setPaddingStart(true);
        decoration.setPaddingHeaderFooter(true);
        recyclerView.addItemDecoration(decoration);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                scrollState = newState;
                // On idle, preloads the avatars of the four positions after firstVisiblePos (the
                // last visible one), while each index stays below totalItemCount - 1. Example:
                // last visible 10 with 20 items preloads 11–14; with 13 items it preloads only 11,
                // since 12 < 12 fails. Index errors against the adapter's data are caught and
                // logged.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int totalItemCount = recyclerView.getLayoutManager().getItemCount();
                    try {
                        if ((firstVisiblePos + 1) < (totalItemCount - 1)) {
                            UserlistInfo userlistFriendsInfo = userAdapter.getAllData().get(firstVisiblePos + 1);
                            preloadImage(userlistFriendsInfo.headpho);
                        }
                        if ((firstVisiblePos + 2) < (totalItemCount - 1)) {
                            UserlistInfo userlistFriendsInfo = userAdapter.getAllData().get(firstVisiblePos + 2);
                            preloadImage(userlistFriendsInfo.headpho);
                        }
                        if ((firstVisiblePos + 3) < (totalItemCount - 1)) {
                            UserlistInfo userlistFriendsInfo = userAdapter.getAllData().get(firstVisiblePos + 3);
                            preloadImage(userlistFriendsInfo.headpho);
                        }
                        if ((firstVisiblePos + 4) < (totalItemCount - 1)) {
                            UserlistInfo userlistFriendsInfo = userAdapter.getAllData().get(firstVisiblePos + 4);
                            preloadImage(userlistFriendsInfo.headpho);
                        }

                    } catch (ArrayIndexOutOfBoundsException e) {
                        AppLog.info(e.getMessage());
                    } catch (Exception e) {
                        AppLog.info(e.getMessage());
                    }


                    // The config is "#"-separated, and its first six fields are read as ints in
                    // the order firstTime, firstNum, secondTime, secondNum, oneDayTime, totalTime.
                    if (popSearchControler == null) {
                        try {
                            String tempConfig = new PrefHelper("common").getString("config.pop_search", "");
                            if (!TextUtils.isEmpty(tempConfig)) {
                                final String[] strs = tempConfig.split("#");
                                if (strs != null && strs.length >= 6) {
                                    popSearchControler = new CommonNoticeControler();
                                    popSearchControler.firstTime = StringUtils.toInt(strs[0]);
                                    popSearchControler.firstNum = StringUtils.toInt(strs[1]);
                                    popSearchControler.secondTime = StringUtils.toInt(strs[2]);
                                    popSearchControler.secondNum = StringUtils.toInt(strs[3]);
                                    popSearchControler.oneDayTime = StringUtils.toInt(strs[4]);
                                    popSearchControler.totalTime = StringUtils.toInt(strs[5]);
                                }
                            }
                        } catch (Exception e) {
                            AppLog.error("首页搜索弹框控制条件解析出错" + ",e:" + e.getMessage());
                        }
                    }


                    // Posts a NoticeEvent only when the user has reached a new furthest position,
                    // no search dialog is shown and that position is at least firstNum. Example:
                    // with firstNum 20, idling at 15 records 15 without an event, and idling later
                    // at 22 posts one carrying 22.
                    if (popSearchControler != null) {
                        if (firstVisiblePos > lastReportedPos) {
                            if (!MainFragment.searchDialogShown) {
                                lastReportedPos = firstVisiblePos;
                                if (lastReportedPos >= popSearchControler.firstNum) {
                                    NoticeEvent noticeEvent = new NoticeEvent(popSearchControler, lastReportedPos);
                                    EventBus.getDefault().post(noticeEvent);
                                }
                            }
                        }
                    }
                }
            }

            // 滚动时 ，一直调用 ，取决滑动距离
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                super.onScrolled(recyclerView, dx, dy);
                final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // GridLayoutManager extends LinearLayoutManager, so grids also match the first
                // branch. Both cases call findLastVisibleItemPosition, so the position comes out
                // the same.
                if (layoutType == null) {
                    if (layoutManager instanceof LinearLayoutManager) {
                        layoutType = layoutManagerType.LINEAR_LAYOUT;
                    } else if (layoutManager instanceof GridLayoutManager) {
                        layoutType = layoutManagerType.GRID_LAYOUT;
                    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                        layoutType = layoutManagerType.STAGGERED_GRID_LAYOUT;
                    } else {
                        // Any other layout manager aborts scrolling with an exception. Every
                        // layout set in initRecyclerView is linear or grid.
                        throw new RuntimeException(
                                "不支持的layoutManager");
                    }
                }

                switch (layoutType) {
                    case LINEAR_LAYOUT:
                        firstVisiblePos = (((LinearLayoutManager) layoutManager).findLastVisibleItemPosition());
                        break;
                    case GRID_LAYOUT:
                        firstVisiblePos = (((GridLayoutManager) layoutManager).findLastVisibleItemPosition());
                        break;
                    case STAGGERED_GRID_LAYOUT:
                        StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                        if (staggeredPositions == null) {
                            staggeredPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                        }
                        staggeredGridLayoutManager.findLastVisibleItemPositions(staggeredPositions);
                        firstVisiblePos = findMaxValue(staggeredPositions);
                        break;
                    default:
                        break;

                }


                int totalItemCount = recyclerView.getLayoutManager().getItemCount();
                // Loads the next page when the last visible position is within four of the end
                // while scrolling down. Example: 30 items, last visible 26 → 26 >= 26 triggers.
                // onLoadMore checks isLoading and scrollState again.
                if (firstVisiblePos >= (totalItemCount - 4) && dy > 0 && !isLoading) {
                    onLoadMore();
                }

                // Stops here for an empty list, which skips the distance-based cache clearing
                // below.
                if (recyclerView.getAdapter().getItemCount() <= 0) {
                    return;
                }

                // The threshold is eight times the first child's height, or 20 px if there is no
                // child. Example: a 300 px card gives 2400 px of travel in one direction before
                // the cache is cleared and that counter resets.
                int heightPx = 20;
                if (recyclerView.getLayoutManager().getChildAt(0) != null) {
                    heightPx = recyclerView.getLayoutManager().getChildAt(0).getHeight() * 8;
                }

                // Positive dy (content moving up as the list scrolls toward its end) goes into
                // pullDownDistance. Zero or negative dy goes into slideUpDistance.
                if (dy > 0) {
                    pullDownDistance += Math.abs(dy);
                } else {
                    slideUpDistance += Math.abs(dy);
                }

                if (pullDownDistance > heightPx) {
                    pullDownDistance = 0;
                    AppLog.info("下拉清缓存");
                    //做缓存清理操作
                    ActivityStopHelper.clearCache(getContext());

                }
                if (slideUpDistance > heightPx) {
                    slideUpDistance = 0;
                    AppLog.info("上滑清缓存");

                    //做缓存清理操作
                    ActivityStopHelper.clearCache(getContext());


                }
                // Any exception while converting adheight is swallowed, so scrolling goes on and
                // the ad distances are simply left alone.
                try {

                    int adHeight = DimenUtil.dp2px(getActivity(), StringUtils.toInt(nearlistBean.adheight));
                    if (adHeight > 0) {
                        DimenUtil.dp2px(getContext(), adHeight);
                        if (dy > 0) {
                            adPullDistance += Math.abs(dy);
                        } else {
                            adSlideDistance += Math.abs(dy);
                        }
                    }
                } catch (Exception e) {
                }
            }
        });

        // While the adapter's error footer is shown, it resumes load-more both when the footer
        // appears and when it is tapped.
        userAdapter.setErrorView(R.layout.view_adaptererror, new SessionAdapter.ErrorListener() {
            @Override
            public void onErrorShown() {
                userAdapter.resumeMore();
            }

            @Override
            public void onErrorClicked() {
                userAdapter.resumeMore();
            }
        });
        // The fragment itself is the LoadMoreListener, so the adapter's more footer leads to
        // onLoadMore.
        userAdapter.setMoreView(R.layout.view_more, this);
        // When the view is rebuilt, the new adapter starts with the users kept from before.
        userAdapter.addAll(userList);
        recyclerView.setAdapterWithProgress(userAdapter);
        recyclerView.setRefreshListener(this);
        AppLog.info("首页列表 lastGetDataNum " + lastGetDataNum);
        // Replays the last outcome on a rebuilt view: -2 or 0 shows the empty view; 1–9 stops
        // load-more and shows the no-more footer; -1 or 10 and above keeps load-more on. Example:
        // 7 gives the no-more footer.
        if (lastGetDataNum != -1) {
            if (lastGetDataNum == -2) {
                recyclerView.showEmpty();
            } else if (lastGetDataNum == 0) {
                recyclerView.showEmpty();
            } else if (lastGetDataNum < 10) {//小于10条数据则加载"没有更多"
                userAdapter.stopMore();
                userAdapter.setNoMoreView(R.layout.view_nomore);
            }
        }
    }

    /**
     * Adds the menu header only for menuType "1", "2" or "3"; any other value or an empty one adds
     * none. It needs userAdapter to exist, so it must run after initRecyclerView.
     */
    private void initSecondMenu() {
        if (!StringUtils.isEmpty(menuType)) {
            if ("1".equals(menuType)) {
                addSecondMenuHeader("1");
            } else if ("2".equals(menuType)) {
                addSecondMenuHeader("2");
            } else if ("3".equals(menuType)) {
                addSecondMenuHeader("3");
            }
        }
    }

    public void checkNearlistTab() {
        requestParam.tab.equals("nearlist");
    }

    /**
     * Passes every recorded ad layout, from the ad rows and the header, to the helper together
     * with the wanted visibility.
     */
    private void setAdsVisible(boolean isVisibleAds) {
        final boolean isVisibleAd = isVisibleAds;
        FirstChatTipHelper.getInstance().setAdLayoutsVisible(adLayouts, isVisibleAd);
    }

    /**
     * Shows ads only when the host is HomeActivity, the static defaultTab is "first", this
     * fragment is visible and the first tab is active; under any other HomeActivity state ads are
     * hidden. With any other host activity it does nothing. It runs 500 ms after each refresh
     * result.
     */
    private void refreshAdVisibility() {
        if (getActivity() instanceof HomeActivity) {
            if (!StringUtils.isEmpty(HomeActivity.defaultTab)) {
                if (HomeActivity.defaultTab.equals("first") && isVisibleToUser && firstTabActive) {
                    setAdsVisible(true);
                } else {
                    setAdsVisible(false);
                }
            } else {
                setAdsVisible(false);
            }
        }
    }

    /**
     * Puts all four arguments into a Bundle under the keys that initView reads back. Fragments
     * need their arguments in the Bundle, since the framework can recreate them with the
     * no-argument constructor.
     */
    public static RecommendFragment newInstance(SysParamBean.NearlistBean nearlistBean, String menuType, String adTopUrl, ArrayList<SysParamBean.MenuBean.SecondMenu> secondMenuBeans) {
        //将参数添加到一个bundle对象中
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_TITLE, nearlistBean);
        bundle.putString("nearlist_menu_type", menuType);
        bundle.putString("nearlist_ad_top", adTopUrl);
        bundle.putParcelableArrayList("nearlist_second_menu", secondMenuBeans);

        RecommendFragment fragment = new RecommendFragment();
        fragment.setArguments(bundle);//把bundle对象打包给该fragment
        return fragment;
    }


    @Override
    public void onNoMoreShown() {
    }

    @Override
    public void onNoMoreClicked() {
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_recommend;
    }

    /**
     * Pull-to-refresh takes the same permission-aware path as the first load.
     */
    @Override
    public void onRefresh() {
        refreshData();
    }

    /**
     * The base class's lazy first fetch goes through refreshData, so location tabs ask for
     * permission before any request.
     */
    @Override
    public void lazyFetchData() {
        Log.e(TAG, "首页列表 lazyFetchData");
        refreshData();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // getArguments() must be non-null, which holds only for instances made through
        // newInstance.
        nearlistBean = getArguments().getParcelable(ARG_TITLE);
        menuType = getArguments().getString("nearlist_menu_type");
        adTopUrl = getArguments().getString("nearlist_ad_top");
        secondMenus = getArguments().getParcelableArrayList("nearlist_second_menu");

        // When no bean was passed, none of the empty or error views are wired and initRecyclerView
        // is skipped, so userAdapter stays null.
        if (nearlistBean != null) {
            // The tab key ("recomm", "follow" and so on) is sent with every request and selects
            // the tab-specific branches throughout the class.
            requestParam.tab = nearlistBean.key;
            location = nearlistBean.location;

            // The error and empty views come from the EasyRecyclerView. Their buttons are routed
            // to onClick.
            errorView = recyclerView.getErrorView();
            reloadButton = (RoundButton) errorView.findViewById(R.id.rb_reloading);
            reloadButton.setOnClickListener(this);

            emptyView = recyclerView.getEmptyView();
            emptyUserLayout = (RelativeLayout) emptyView.findViewById(R.id.layout_emptyuser);
            emptyUserText = (AppCompatTextView) emptyView.findViewById(R.id.tv_emptyuser);
            emptyIcon = (ImageView) emptyView.findViewById(R.id.iv_empty);
            emptyHintText = (AppCompatTextView) emptyView.findViewById(R.id.tv_emptyuserhint);
            emptyRefreshButton = (RoundButton) emptyView.findViewById(R.id.rb_emptyuserrefre);
            noLocationLayout = (LinearLayout) emptyView.findViewById(R.id.layout_nolocationpermission);
            openLocationText = (AppCompatTextView) emptyView.findViewById(R.id.tv_openlocation);
            openLocationHint = (AppCompatTextView) emptyView.findViewById(R.id.tv_openlocationhint);
            openLocationButton = (RoundButton) emptyView.findViewById(R.id.rb_openlocationpermission);
            emptyRefreshButton.setOnClickListener(this);
            openLocationButton.setOnClickListener(this);

            initRecyclerView();

            // On location tabs the empty view shows either the "no nearby users" layout or the
            // location-permission prompt, depending on whether permission is granted at this
            // moment.
            if (TextUtils.equals("1", location)) {
                emptyUserText.setText("暂无附近用户");
                if (PermissionUtil.hasPermissions(getContext(), MichatBaseActivity.LocationPerms)) {
                    emptyUserLayout.setVisibility(View.VISIBLE);
                    noLocationLayout.setVisibility(View.GONE);
                } else {
                    emptyUserLayout.setVisibility(View.GONE);
                    noLocationLayout.setVisibility(View.VISIBLE);
                }
            } else if (TextUtils.equals("follow", requestParam.tab)) {
                // The follow tab is restyled only when FOLLOW_RECOMM is "1": the refresh button is
                // hidden and the icon's top margin depends on screen height, >2350 px → 28 dp,
                // >2130 px → 18 dp, otherwise 0. Example: 2400 px gives 28 dp and 2200 px gives 18
                // dp.
                if (new PrefHelper("common").getString("FOLLOW_RECOMM", "0").equals("1")) {//显示空推荐
                    emptyUserText.setText("暂无关注");
                    emptyHintText.setText("赶紧去关注吧！");
                    emptyRefreshButton.setVisibility(View.GONE);
                    emptyIcon.setImageResource(R.drawable.null_frieng_icon);
                    int real_screen_height = AppInfoUtils.getScreenHeight();
                    RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) emptyIcon.getLayoutParams();

                    if (real_screen_height > 2350) {
                        param.setMargins(0, DimenUtil.dp2px(getContext(), 28), 0, 0);
                    } else if (real_screen_height > 2130) {
                        param.setMargins(0, DimenUtil.dp2px(getContext(), 18), 0, 0);
                    } else {
                        param.setMargins(0, DimenUtil.dp2px(getContext(), 0), 0, 0);
                    }
                    emptyIcon.setLayoutParams(param);

                    RelativeLayout.LayoutParams emptyUserTextParam = (RelativeLayout.LayoutParams) emptyUserText.getLayoutParams();
                    emptyUserTextParam.setMargins(0, 0, 0, 0);
                    emptyUserText.setLayoutParams(emptyUserTextParam);
                    emptyUserLayout.setGravity(Gravity.CENTER);
                }
            } else {
                // Other tabs show the generic "no users" text and hide the location prompt.
                emptyUserLayout.setVisibility(View.VISIBLE);
                emptyUserText.setText("暂无用户");
                noLocationLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Menu card with a gradient background and a red dot. Whether the dot shows depends on a
     * PersonalHintTime row stored per menu key.
     */
    public class SecondMenuRedDotHolder extends BaseViewHolder<SysParamBean.MenuBean.SecondMenu> {
        private AppCompatTextView nameText;
        private AppCompatTextView hintText;
        private ImageView rightIcon;
        private CircleImageView rightAvatar;
        private LinearLayout itemLayout;
        private RoundButton redDot;

        public SecondMenuRedDotHolder(ViewGroup parent) {
            super(parent, R.layout.collect_item_friend2);
            nameText = (AppCompatTextView) $(R.id.tv_name);
            hintText = (AppCompatTextView) $(R.id.tv_hint);
            rightIcon = (ImageView) $(R.id.iv_right);
            rightAvatar = (CircleImageView) $(R.id.civ_right);
            itemLayout = (LinearLayout) $(R.id.rl_item);
            redDot = (RoundButton) $(R.id.rb_red);
        }

        @Override
        public void setData(SysParamBean.MenuBean.SecondMenu s) {
            super.setData(s);
            // Only non-empty tip and title values overwrite the text views.
            if (!StringUtils.isEmpty(s.tip)) {
                hintText.setText(s.tip);
            }
            if (!StringUtils.isEmpty(s.title)) {
                nameText.setText(s.title);
            }
            if (!StringUtils.isEmpty(s.color)) {
                // A comma-separated color value becomes a left-to-right gradient with an 8 px
                // corner radius, e.g. "#FF0000,#0000FF". A single value is a flat background.
                // Color.parseColor throws IllegalArgumentException for any entry it cannot parse.
                if (s.color.contains(",")) {
                    String[] colors = s.color.split(",");
                    int[] cols = new int[colors.length];
                    for (int i = 0; i < colors.length; i++) {
                        cols[i] = Color.parseColor(colors[i]);
                    }
                    GradientDrawable bg = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, cols);
                    bg.setCornerRadius(8);
                    itemLayout.setBackground(bg);
                } else {
                    itemLayout.setBackgroundColor(Color.parseColor(s.color));
                }
            }

            //红点判断
            if (!StringUtils.isEmpty(s.red_dot)) {
                //当前时间
                PersonalHintTime personalHintTime = new PersonalHintTime();
                // Candidate record built from the menu: red_dot parsed as an int time, not yet
                // clicked.
                personalHintTime.type = s.key;
                personalHintTime.time = StringUtils.toInt(s.red_dot);
                personalHintTime.isClick = false;
                //数据库的最新时间
                PersonalHintTime personalHintTime1 = new Select().from(PersonalHintTime.class).where(PersonalHintTime_Table.type.eq(s.key)).querySingle();
                if (personalHintTime1 != null) {
                    // The dot shows when the server time is newer than the stored one, or when the
                    // stored record was never clicked, and save() then writes an unclicked record.
                    // Example: stored time 100 and clicked, red_dot "120" → shown; red_dot "100" →
                    // hidden.
                    if (personalHintTime.time > personalHintTime1.time || !personalHintTime1.isClick) {
                        //展示并保存最新时间点到数据库
                        redDot.setVisibility(View.VISIBLE);
                        personalHintTime.save();
                    } else {
                        redDot.setVisibility(View.GONE);
                    }
                } else {
                    //展示并保存最新时间点到数据库
                    redDot.setVisibility(View.VISIBLE);
                    personalHintTime.save();
                }
            }


            // With a non-empty icon, the "secretary" key uses the round avatar with a default-head
            // fallback, and other keys use the square icon with a different fallback. With no
            // icon, the avatar is shown and Glide loads the empty value, so the error drawable
            // applies.
            if (!StringUtils.isEmpty(s.icon)) {

                if (s.key.equals("secretary")) {
                    rightIcon.setVisibility(View.GONE);
                    rightAvatar.setVisibility(View.VISIBLE);
                    ImageLoadHelper.loadImageWithError(rightAvatar.getContext(), s.icon, R.drawable.head_default, rightAvatar);
                } else {
                    rightIcon.setVisibility(View.VISIBLE);
                    rightAvatar.setVisibility(View.GONE);
                    ImageLoadHelper.loadImageWithError(rightIcon.getContext(), s.icon, R.drawable.michat_preview_record_video_start, rightIcon);
                }

            } else {
                rightIcon.setVisibility(View.GONE);
                rightAvatar.setVisibility(View.VISIBLE);
                Glide.with(rightAvatar.getContext()).load(s.icon).dontAnimate()
                        .error(R.drawable.head_default).into(rightAvatar);
            }

            // A tap writes a clicked record for this key through update(), which keeps the dot
            // hidden on later binds until red_dot moves past the stored time. It then hands the
            // menu to the helper for navigation.
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PersonalHintTime personalHintTime = new PersonalHintTime();
                    //点击时，把红点信息也更新到数据库，只是记录时间点
                    if (!StringUtils.isEmpty(s.red_dot)) {
                        personalHintTime.type = s.key;
                        personalHintTime.time = StringUtils.toInt(s.red_dot);
                        personalHintTime.isClick = true;
                        personalHintTime.update();
                        redDot.setVisibility(View.GONE);
                    }

                    FirstChatTipHelper.getInstance().handleMenuClick(s, getItemContext());
                }
            });
        }
    }

    /**
     * Plainer menu card without a red dot. Its color goes only on the bottom strip image.
     */
    public class SecondMenuHolder extends BaseViewHolder<SysParamBean.MenuBean.SecondMenu> {
        private AppCompatTextView nameText;
        private AppCompatTextView hintText;
        private ImageView rightIcon;
        private CircleImageView rightAvatar;
        private ImageView bottomImage;
        private LinearLayout itemLayout;

        public SecondMenuHolder(ViewGroup parent) {
            super(parent, R.layout.collect_item_friend);

            nameText = (AppCompatTextView) $(R.id.tv_name);
            hintText = (AppCompatTextView) $(R.id.tv_hint);
            rightIcon = (ImageView) $(R.id.iv_right);
            rightAvatar = (CircleImageView) $(R.id.civ_right);
            bottomImage = (ImageView) $(R.id.iv_bottom);
            itemLayout = (LinearLayout) $(R.id.rl_item);
        }

        @Override
        public void setData(SysParamBean.MenuBean.SecondMenu s) {
            super.setData(s);
            if (!StringUtils.isEmpty(s.tip)) {
                hintText.setText(s.tip);
            }
            if (!StringUtils.isEmpty(s.title)) {
                nameText.setText(s.title);
            }

            if (!StringUtils.isEmpty(s.color)) {
                // For a comma list only the first color is used, e.g. "#FF0000,#0000FF" gives a
                // red strip.
                if (s.color.contains(",")) {
                    String[] colors = s.color.split(",");
                    if (colors.length > 0) {
                        bottomImage.setBackgroundColor(Color.parseColor(colors[0]));
                    }
                } else {
                    bottomImage.setBackgroundColor(Color.parseColor(s.color));
                }
            }


            if (!StringUtils.isEmpty(s.icon)) {
                if (s.key.equals("secretary")) {
                    rightIcon.setVisibility(View.GONE);
                    rightAvatar.setVisibility(View.VISIBLE);
                    ImageLoadHelper.loadImageWithError(rightAvatar.getContext(), s.icon, R.drawable.head_default, rightAvatar);
                } else {
                    rightIcon.setVisibility(View.VISIBLE);
                    rightAvatar.setVisibility(View.GONE);
                    ImageLoadHelper.loadImageWithError(rightIcon.getContext(), s.icon, R.drawable.michat_preview_record_video_start, rightIcon);
                }
            } else {
                rightIcon.setVisibility(View.GONE);
                rightAvatar.setVisibility(View.VISIBLE);
                Glide.with(rightAvatar.getContext()).load(s.icon).dontAnimate()
                        .error(R.drawable.head_default).into(rightAvatar);
            }

            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FirstChatTipHelper.getInstance().handleMenuClick(s, getItemContext());
                }
            });
        }
    }

    /**
     * Adds a header to userAdapter. createHeader inflates the header and sets up the top ad, and
     * bindHeader fills the horizontal menu strip. The menuType parameter here hides the field of
     * the same name.
     */
    private void addSecondMenuHeader(final String menuType) {
        headerCreator = new SessionAdapter.HeaderCreator() {
            @Override
            public void bindHeader(View header) {
                // An empty or null menu list hides the strip, and no adapter is set.
                if (secondMenus != null && secondMenus.size() > 0) {
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    horizontalRecyclerView.setLayoutManager(linearLayoutManager);

                    // "1" uses SecondMenuHolder and "2"/"3" use SecondMenuRedDotHolder; a new
                    // adapter is made on every bind.
                    if (!StringUtils.isEmpty(menuType)) {
                        if ("1".equals(menuType)) {
                            secondMenuAdapter = new SessionAdapter<SysParamBean.MenuBean.SecondMenu>(getActivity()) {
                                @Override
                                public BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
                                    return new SecondMenuHolder(parent);
                                }
                            };

                        } else if ("2".equals(menuType) || "3".equals(menuType)) {
                            secondMenuAdapter = new SessionAdapter<SysParamBean.MenuBean.SecondMenu>(getActivity()) {
                                @Override
                                public BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
                                    return new SecondMenuRedDotHolder(parent);
                                }
                            };

                        }
                    }
                    horizontalRecyclerView.setAdapter(secondMenuAdapter);
                    secondMenuAdapter.addAll(secondMenus);
                    secondMenuAdapter.notifyDataSetChanged();
                    horizontalRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    horizontalRecyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public View createHeader(ViewGroup parent) {

                // When the activity is gone or finishing, the parent is returned in place of an
                // inflated header.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    View headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_main_recomm, parent, false);
                    topAdLayout = (NewAdLayout) headerView.findViewById(R.id.newAdLayout);
                    horizontalRecyclerView = (EasyRecyclerView) headerView.findViewById(R.id.horizontal_recyclerView);

                    if ("1".equals(menuType)) {
                        topAdLayout.setVisibility(View.GONE);
                    } else if ("2".equals(menuType) || "3".equals(menuType)) {
                        if (!StringUtils.isEmpty(adTopUrl)) {
                            String adUrl = "";
                            String mode = "";
                            // The ad string is split on "&": adUrl is always the first part, and
                            // any part containing "mode" has "mode=" removed. Example: "A&mode=2"
                            // gives adUrl "A" and mode 2.
                            String urls[] = adTopUrl.split("&");
                            for (int i = 0; i < urls.length; i++) {
                                adUrl = urls[0];
                                if (urls[i].contains("mode")) {
                                    mode = urls[i].replace("mode=", "");
                                }
                            }
                            if (topAdLayout != null) {
                                if (!StringUtils.isEmpty(adUrl)) {
                                    topAdLayout.setUrl(adUrl);
                                }
                                if (!StringUtils.isEmpty(mode)) {
                                    topAdLayout.setMode(StringUtils.toInt(mode));
                                }
                                topAdLayout.setVisibility(View.VISIBLE);
                                // The fragment listens for the ad's window visibility, and the
                                // layout joins adLayouts so that setAdsVisible also covers it.
                                topAdLayout.setWindowVisibilityChangedListener(RecommendFragment.this);
                                adLayouts.add(topAdLayout);
                            }
                        }
                    }


                    // Horizontal spacing: the first menu item gets 2 dp on the right, the last 2
                    // dp on the left, and the others 2 dp on both sides. A single item has
                    // position 0 equal to count 0, so the first branch wins.
                    RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
                        @Override
                        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                            super.getItemOffsets(outRect, view, parent, state);
                            int position = parent.getChildAdapterPosition(view);
                            int count = parent.getAdapter().getItemCount() - 1;
                            if (position == 0) {
                                outRect.set(DimenUtil.dp2px(getContext(), 0), 0, DimenUtil.dp2px(getContext(), 2), 0);
                            } else if (position == count) {
                                outRect.set(DimenUtil.dp2px(getContext(), 2), 0, DimenUtil.dp2px(getContext(), 0), 0);
                            } else {
                                outRect.set(DimenUtil.dp2px(getContext(), 2), 0, DimenUtil.dp2px(getContext(), 2), 0);
                            }
                        }

                        @Override
                        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                            super.onDraw(c, parent, state);

                        }
                    };
                    horizontalRecyclerView.addItemDecoration(decoration);
                    return headerView;
                } else {
                    return parent;
                }
            }
        };
        userAdapter.addHeader(headerCreator);
    }

    @Override
    public void onAdStateChanged(boolean topAdState) {
        // Turns the top ad on only under the same "first" tab, visible and active conditions as
        // refreshAdVisibility; a false state always turns it off. The host must be HomeActivity,
        // because of the cast.
        if (null != topAdLayout) {
            if (topAdState) {
                if (!StringUtils.isEmpty(((HomeActivity) getActivity()).defaultTab)) {
                    if (((HomeActivity) getActivity()).defaultTab.equals("first") && isVisibleToUser && firstTabActive) {
                        topAdLayout.setAdShowing(true);
                    }
                }
            } else {
                topAdLayout.setAdShowing(false);
            }
        }
    }

    @Override
    public void onAdWindowVisibilityChanged(NewAdLayout topAdLayout, boolean isShow) {
        // Same rule as onAdStateChanged, applied to whichever NewAdLayout reported the change
        // rather than to the topAdLayout field.
        if (isShow) {
            if (!StringUtils.isEmpty(((HomeActivity) getActivity()).defaultTab)) {
                if (((HomeActivity) getActivity()).defaultTab.equals("first") && isVisibleToUser && firstTabActive) {
                    topAdLayout.setAdShowing(true);
                }
            }
        } else {
            topAdLayout.setAdShowing(false);
        }
    }

    /**
     * Gives every item the same dp offsets on all four sides, converted with the current context.
     */
    private RecyclerView.ItemDecoration createPaddingDecoration(final float left, final float top, final float right, final float bottom) {
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(DimenUtil.dp2px(getContext(), left), DimenUtil.dp2px(getContext(), top), DimenUtil.dp2px(getContext(), right), DimenUtil.dp2px(getContext(), bottom));
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
        };
    }

    public void handleVisibleChange(boolean isVisibleToUser) {
        // Calls 1 and 2 only record visibility. From the third call on, it also sets ad visibility
        // and, when visible, refreshes if the parent's search labels differ from the snapshot in
        // searchLabels. The host must be HomeActivity, because of the cast.
        visibleCount++;
        this.isVisibleToUser = isVisibleToUser;
        if (visibleCount > 2) {
            if (!StringUtils.isEmpty(((HomeActivity) getActivity()).defaultTab)) {
                if (((HomeActivity) getActivity()).defaultTab.equals("first") && this.isVisibleToUser && firstTabActive) {
                    setAdsVisible(true);
                } else {
                    setAdsVisible(false);
                }
            } else {
                setAdsVisible(false);
            }

            //搜索更新
            if (getParentFragment() instanceof MainFragment && isVisibleToUser) {
                final MainFragment parent = (MainFragment) getParentFragment();
                if (!FirstChatTipHelper.isSameLabels(searchLabels, parent.searchLabels)) {
                    onRefresh();
                }
            }
        }
        try {
            // When a location tab becomes visible after permission was missing (-2) and permission
            // is still missing, the empty view is shown again.
            if (isVisibleToUser && lastGetDataNum == -2 && TextUtils.equals("1", location) && getContext() != null) {
                if (!PermissionUtil.hasPermissions(getContext(), MichatBaseActivity.LocationPerms)) {
                    if (recyclerView != null) {
                        recyclerView.showEmpty();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Both reload and refresh buttons show progress before refreshing. The location button
        // asks again under code 1005, which the permission callbacks handle.
        switch (v.getId()) {
            case R.id.rb_reloading:
                if (recyclerView != null) {
                    recyclerView.showProgress();
                }
                refreshData();
                break;
            case R.id.rb_emptyuserrefre:
                if (recyclerView != null) {
                    recyclerView.showProgress();
                }
                refreshData();
                break;
            case R.id.rb_openlocationpermission:
                PermissionUtil.requestPermissions(this, "需要开启位置权限，才可以查看附近" + ("2".equals(UserSession.getInstance().getUserSex()) ? "男神" : "女神"), 1005, MichatBaseActivity.LocationPerms);
                break;
            default:
                break;
        }
    }


    /**
     * 加载推荐页面的数据
     */
    public void requestUserList(final boolean initFirst) {
        try {
            // initFirst true replaces the list at once. initFirst false is a background update
            // that preloads avatars and applies the result after 2 s, unless the user is scrolling
            // or the answer took more than 10 s. Both kinds restart from page "0" and fill in
            // current location fields.
            isLoading = true;
            lastRefreshTime = System.currentTimeMillis();
            requestParam.lasttime = 0;
            requestParam.latitude = MiChatApplication.latitude;
            requestParam.longitude = MiChatApplication.longitude;
            requestParam.province = MiChatApplication.province;

            requestParam.city = MiChatApplication.city;
            requestParam.district = MiChatApplication.district;
            requestParam.street = MiChatApplication.street;

            requestParam.adFlexible = "1";
            // Saved so that a dropped background result can restore the page index, letting the
            // next onLoadMore go on from the page the user was on.
            final String prevPageNum = requestParam.pagenum;
            requestParam.pagenum = "0";
            // A first load shows progress only on an empty list, so a refresh keeps the existing
            // cards on screen. A background request stamps lastRequestTime for the 10-second
            // check.
            if (initFirst) {
                if (userAdapter == null || userAdapter.getAllData() == null || userAdapter.getAllData().size() <= 0) {
                    if (recyclerView != null) {
                        recyclerView.showProgress();
                    }
                }
            } else {
                lastRequestTime = System.currentTimeMillis();
            }

            // A parent MainFragment with labels switches to search mode. Its filters are copied
            // into requestParam, where onLoadMore reuses them, and its labels are snapshotted for
            // later comparison.
            if (getParentFragment() instanceof MainFragment && ((MainFragment) getParentFragment()).searchLabels.size() > 0) {
                //进行搜索查询
                final String age = ((MainFragment) getParentFragment()).ageRangeParam;
                final String area = ((MainFragment) getParentFragment()).addressText;
                final String keyword = ((MainFragment) getParentFragment()).labelKeys;
                final String bodyHeight = ((MainFragment) getParentFragment()).heightParam;
                final String authTypeNew = ((MainFragment) getParentFragment()).authType;
                final String vipTypeNew = ((MainFragment) getParentFragment()).vipType;

                requestParam.age = age;
                requestParam.area = area;
                requestParam.bodyHeight = bodyHeight;
                requestParam.authtype = authTypeNew;
                requestParam.viptype = vipTypeNew;

                searchLabels.clear();
                searchLabels.addAll(((MainFragment) getParentFragment()).searchLabels);

                userRepository.searchUsers(requestParam, keyword, age, area,authTypeNew, vipTypeNew, bodyHeight, new ResultCallback<UserlistReqParam>() {
                    @Override
                    public void onSuccess(final UserlistReqParam userlistReqParam) {
                        isLoading = false;
                        if (initFirst) {
                            Log.i(TAG, "isRefresh true");
                            handleRefreshResult(userlistReqParam);
                        } else {
                            //用户正在滑动时不更新推荐列表
                            if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING || scrollState == RecyclerView.SCROLL_STATE_SETTLING) {
                                requestParam.pagenum = prevPageNum;
                                return;
                            }
                            // Example: requested at t and answered at t+12 s → dropped, pagenum
                            // restored.
                            if (System.currentTimeMillis() - lastRequestTime > 10 * 1000) { // 需要更新的时候 已经隔了很久，直接return
                                requestParam.pagenum = prevPageNum;
                                return;
                            }
                            Log.i(TAG, "isRefresh false");
                            if (userlistReqParam.dataList.size() > 0) {
                                for (int i = 0; i < userlistReqParam.dataList.size(); i++) {
                                    UserlistInfo userlistFriendsInfo = userlistReqParam.dataList.get(i);
                                    preloadImage(userlistFriendsInfo.headpho);
                                }
                            }
                            // new Handler() binds to the calling thread's Looper, so this callback
                            // must run on a thread that has one; the main-looper messageHandler
                            // then applies the result.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Message msg = Message.obtain();
                                    msg.obj = userlistReqParam;
                                    msg.what = 0;
                                    messageHandler.sendMessage(msg);
                                }
                            }, 2000);
                        }
                    }

                    @Override
                    public void onFail(int failCode, String msg) {
                        isLoading = false;
                        handleRequestError(failCode, msg);
                    }
                });


            } else {
                try {
                    // Plain mode still copies the parent's filters when the parent is a
                    // MainFragment. Any other parent throws inside the try, and the filters stay
                    // as they were.
                    requestParam.age = ((MainFragment) getParentFragment()).ageRangeParam;
                    requestParam.area = ((MainFragment) getParentFragment()).addressText;
                    requestParam.bodyHeight = ((MainFragment) getParentFragment()).heightParam;
                    requestParam.authtype = ((MainFragment) getParentFragment()).authType;
                    requestParam.viptype = ((MainFragment) getParentFragment()).vipType;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Clearing the snapshot makes onLoadMore page plainly, and a later label change on
                // the parent will not match and will trigger a refresh.
                searchLabels.clear();
                userRepository.getUserList(requestParam, new ResultCallback<UserlistReqParam>() {
                    @Override
                    public void onSuccess(final UserlistReqParam userlistReqParam) {
                        isLoading = false;
                        if (initFirst) {
                            Log.i(TAG, "isRefresh true");
                            handleRefreshResult(userlistReqParam);
                            // The new first page may move the itemtype "3" row, so the recommend
                            // row is reloaded after adPosition is recalculated.
                            loadRecommendCache();
                        } else {
                            //用户正在滑动时不更新推荐列表
                            if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING || scrollState == RecyclerView.SCROLL_STATE_SETTLING) {
                                requestParam.pagenum = prevPageNum;
                                return;
                            }
                            if (System.currentTimeMillis() - lastRequestTime > 10 * 1000) { // 需要更新的时候 已经隔了很久，直接return
                                requestParam.pagenum = prevPageNum;
                                return;
                            }
                            Log.i(TAG, "isRefresh false");
                            if (userlistReqParam.dataList.size() > 0) {
                                for (int i = 0; i < userlistReqParam.dataList.size(); i++) {
                                    UserlistInfo userlistFriendsInfo = userlistReqParam.dataList.get(i);
                                    preloadImage(userlistFriendsInfo.headpho);
                                }
                            }
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Message msg = Message.obtain();
                                    msg.obj = userlistReqParam;
                                    msg.what = 0;
                                    messageHandler.sendMessage(msg);
                                }
                            }, 2000);
                        }
                    }

                    @Override
                    public void onFail(int failCode, String msg) {
                        isLoading = false;
                        handleRequestError(failCode, msg);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Replaces the whole list with the result. Fewer than 10 items stop load-more, e.g. 7 gives
     * the no-more footer and 10 keeps paging. An empty result records 0, shows the empty view and
     * loads follow recommendations. Ad visibility is checked again 500 ms later, once rows have
     * been laid out.
     */
    public void handleRefreshResult(UserlistReqParam userlistReqParam) {
        try {
            RefreshTimeManager.getInstance().setRefreshTime(System.currentTimeMillis());
            ErrorLogger.record("首页列表", "返回数据getActivity()：" + getActivity());
            // The adapter and the backing list are cleared first, so a refresh never appends to
            // old data.
            if (userAdapter != null && userAdapter.getCount() > 0) {
                userAdapter.clear();
            }
            if (userList != null && userList.size() > 0) {
                userList.clear();
            }
            if (userlistReqParam.dataList != null && userlistReqParam.dataList.size() != 0) {

                if (userList != null) {
                    userList.addAll(userlistReqParam.dataList);
                }
                if (userAdapter != null) {
                    userAdapter.addAll(userlistReqParam.dataList);
                    if (userlistReqParam.dataList.size() < 10) {//小于10条数据则加载"没有更多"
                        userAdapter.stopMore();
                        userAdapter.setNoMoreView(R.layout.view_nomore);
                    }
                }
                // A non-empty follow list hides the empty-state recommendations that
                // loadFollowRecommend may have shown.
                if (TextUtils.equals("follow", requestParam.tab)) {
                    //关注的情况下要把推荐数据给隐藏掉
                    if (ll_more_empty_recommend != null) {
                        ll_more_empty_recommend.setVisibility(View.GONE);
                    }
                }
                // pagenum is "0" on every refresh that goes through requestUserList, so this
                // search runs on first pages only. The first itemtype "3" index wins.
                if (TextUtils.equals("recomm", requestParam.tab) && TextUtils.equals("0", requestParam.pagenum)) {
                    adPosition = -1;  //每次刷新首页列表都重置
                    List<UserlistInfo> datas = userlistReqParam.dataList;
                    for (int i = 0; i < datas.size(); i++) {
                        UserlistInfo reModel = datas.get(i);
                        if (reModel != null) {
                            if (TextUtils.equals("3", reModel.itemtype)) {
                                adPosition = i;
                                break; //找到后跳出
                            }
                        }
                    }
                }


                if (recyclerView != null) {
                    recyclerView.showRecycler();
                }
                // The count is recorded so that a rebuilt view can replay the empty or no-more
                // state.
                lastGetDataNum = userlistReqParam.dataList.size();
                ErrorLogger.record("首页列表", "返回数据条数(1)：" + lastGetDataNum);
            } else {
                lastGetDataNum = 0;
                ErrorLogger.record("首页列表", "返回数据条数(2)：" + lastGetDataNum);
                if (recyclerView != null) {
                    recyclerView.showEmpty();
                }
                loadFollowRecommend();
            }
            if(recyclerView!=null){
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshAdVisibility();
                    }
                }, 500);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleRequestError(int failCode, String msg) {
        // 101 goes to the login manager's session-expired handling. -1 treats msg as JSON for
        // EmbargoInfo and shows a non-cancelable dialog. Any other code keeps the list if it has
        // data and otherwise shows the error view, then toasts: -2 gives a network message, and
        // other codes give msg when it is non-empty.
        try {
            if (failCode == 101) {
                LoginManager.getInstance().onSessionExpired();
            } else if (failCode == -1) {
                JsonParser parser = new JsonParser();
                JsonElement element = parser.parse(msg);
                final EmbargoInfo info = new Gson().fromJson(element, EmbargoInfo.class);
                if (getContext() != null) {
                    final DialogUtils.DialogBuilder dialog = new DialogUtils.DialogBuilder(getContext());
                    dialog.setMessage(info.message);
                    dialog.setPositiveButton("联系客服", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            // URLs with this chat-app scheme open only if that app's package is
                            // installed, and an EmbargoEvent(true) is then posted. Otherwise a
                            // toast appears and the dialog is shown again. Any other URL is passed
                            // on in an EmbargoEvent.
                            if (info.gotourl.startsWith("mqqwpa://")) {//QQ客服
                                if (AppSettingsUtil.isAppInstalled(getContext(), "com.tencent.mobileqq")) {
                                    UrlRouter.open(info.gotourl, getContext());
                                    EventBus.getDefault().post(new EmbargoEvent(true));
                                } else {
                                    showShortToast("本机未安装QQ应用");
                                    dialog.show();
                                }
                            } else {
                                EventBus.getDefault().post(new EmbargoEvent(true, info.gotourl));
                            }
                        }
                    });
                    dialog.setCancelable(false);
                    dialog.show();
                }
                // Under -1 the error view also appears, but only while the activity is alive.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    if (recyclerView != null) {
                        recyclerView.showError();
                    }
                }
            } else {
                AppLog.error("首页列表,接口错误信息返回，getActivity()：" + getActivity());
                ErrorLogger.record("首页列表", "接口错误信息返回，getActivity()：" + getActivity());
                if (recyclerView != null) {
                    if (userAdapter != null && userAdapter.getAllData() != null && userAdapter.getAllData().size() > 0) {
                        recyclerView.showRecycler();
                    } else {
                        recyclerView.showError();
                    }
                }
                if (failCode == -2) {
                    ToastUtil.show("网络连接失败，请检查您的网络");
                } else if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.show(msg);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Preloads into Glide's cache at high priority with automatic disk caching, bound to this
     * fragment's lifecycle. Empty URLs are skipped.
     */
    public void preloadImage(String url) {
        if (!StringUtils.isEmpty(url)) {
            Glide.with(this).load(url).priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).preload();
        }
    }

    public void showLocationDeniedDialog() {
        // Non-cancelable dialog shown after location permission is denied. Its positive button
        // opens the app's internal location-permission route through UrlRouter, and failures are
        // only logged.
        try {
            final String userSex;
            if ("2".equals(UserSession.getInstance().getUserSex())) {
                userSex = "男神";
            } else {
                userSex = "女神";
            }
            final DialogUtils.DialogBuilder dialog = new DialogUtils.DialogBuilder(getContext());
            dialog.setCancelable(false);
            dialog.setTitle("很遗憾");
            String appName = getResources().getString(R.string.app_name);
            dialog.setMessage("定位权限开启失败，无法为你推荐附近的" + userSex + "和你聊天，你感兴趣的" +
                    userSex + "也无法发现你。请在设置-应用管理-" + appName + "-权限中开启" + appName + "的定位权限");
            dialog.setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    UrlRouter.open("in://power?type=location", getContext());
                }
            });
            dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            dialog.show();
        } catch (Exception e) {
            AppLog.error(e.getMessage());
        }

    }

    @Override
    public void onLoadMore() {
        // Runs only when nothing is loading and a scroll has happened at least once, so
        // footer-triggered calls before any scroll are ignored. pagenum goes up by one, e.g. "0" →
        // "1", and is not rolled back here on failure.
        if (isLoading == false && scrollState != -1) {
            isLoading = true;
            lastRefreshTime = System.currentTimeMillis();
            int pageNum = StringUtils.toInt(requestParam.pagenum);
            requestParam.pagenum = String.valueOf(++pageNum);
            // A non-empty page is appended, and fewer than 10 items end paging. An empty page
            // shows the empty view if the list has no data, and otherwise shows the no-more
            // footer. A failure shows the error footer and then runs the shared error handling.
            ResultCallback<UserlistReqParam> pageCallback = new ResultCallback<UserlistReqParam>() {
                @Override
                public void onSuccess(UserlistReqParam userlistReqParam) {
                    if (userlistReqParam.dataList != null && userlistReqParam.dataList.size() != 0) {
                        userList.addAll(userlistReqParam.dataList);
                        if (userAdapter != null) {
                            userAdapter.addAll(userlistReqParam.dataList);
                            if (userlistReqParam.dataList.size() < 10) {//小于10条数据则加载"没有更多"
                                userAdapter.stopMore();
                                userAdapter.setNoMoreView(R.layout.view_nomore);
                            }
                        }
                    } else {
                        if (userList != null && userList.size() == 0) {
                            if (recyclerView != null) {
                                recyclerView.showEmpty();
                            }
                        } else if (userAdapter != null) {
                            userAdapter.stopMore();
                            userAdapter.setNoMoreView(R.layout.view_nomore);
                        }

                    }
                    isLoading = false;
                }

                @Override
                public void onFail(int failCode, String msg) {
                    if (userAdapter != null) {
                        userAdapter.stopMore();
                        userAdapter.setErrorLayout(R.layout.view_adaptererror);
                    }
                    isLoading = false;
                    handleRequestError(failCode, msg);
                }
            };
            // Search paging reuses the filters that the last refresh stored in requestParam,
            // together with the parent's current label keys.
            if (!searchLabels.isEmpty() && getParentFragment() instanceof MainFragment) {
                userRepository.searchUsers(requestParam, ((MainFragment) getParentFragment()).labelKeys, requestParam.age, requestParam.area, requestParam.authtype, requestParam.viptype, requestParam.bodyHeight, pageCallback);
            } else {
                userRepository.getUserList(requestParam, pageCallback);
            }

        }
    }


    /**
     * 注册广播 OnEventBus
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events can arrive while no view
        // exists. The handlers check view fields for null or catch exceptions.
        EventBus.getDefault().register(this);
    }


    /**
     * The base class runs initView() once this view is made.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        AppLog.info("onCreateView" + this.getClass().getName() + "====" + this.toString());
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Set before super so that anything the base class runs from onViewCreated already sees
        // the view as created.
        isViewCreated = true;
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Every visibility change is counted and handled before the base class updates its own
        // hint.
        handleVisibleChange(isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(FirstTabEvent ww) {
        try {
            // The detach check runs only on API 18 and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && isDetached()) {
                return;
            }
            if (ww == null) {
                return;
            }
            // Records whether the home tab switched to "first", then shows ads only if this
            // fragment is also visible. Unlike refreshAdVisibility, it does not check
            // HomeActivity.defaultTab.
            if (ww.getTab().equals("first")) {
                firstTabActive = true;
            } else {
                firstTabActive = false;
            }
            if (firstTabActive && isVisibleToUser) {
                setAdsVisible(true);
            } else {
                setAdsVisible(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(RefreshDataEvent ch) {
        Log.i(TAG, "RefreshRecommendEvent");
        // Ignored while detached or hidden. Otherwise it refreshes only for tab "first", while the
        // user-visible hint is true and the feature switch is on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (isDetached() || isHidden())) {
            return;
        }
        try {
            if (ch.getTab().equals("first") && getUserVisibleHint() && FeatureSwitch.getInstance().isEnabled()) {
                Log.i(TAG, "RefreshRecommendEvent1111");
                refreshData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(FirstShowEvent qw) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (isDetached() || isHidden())) {
            return;
        }
        Log.i(TAG, "isVisibleToUserEvent");
        // Throttled refresh. Past 15 min since lastRefreshTime, an empty list refreshes fully and
        // a non-empty one gets a background update. Within 15 min, only an empty list refreshes,
        // and only after 60 s. Example: 20 min and 30 cards → background request; 30 s and empty →
        // nothing. getAllData() is expected to be non-null here.
        if (qw != null && qw.getType().equals("first")) {
            if (getUserVisibleHint()) {
                if (System.currentTimeMillis() - lastRefreshTime > 15 * 60 * 1000) {//15分钟刷新一次
                    if (userAdapter != null && userAdapter.getAllData().size() <= 0) {
                        AppLog.debug("isVisibleToUserEvent", "getUserVisibleHint()= " + getUserVisibleHint() + " userlistReqParam.tab= " + requestParam.tab);
                        refreshData();
                    } else {
                        AppLog.debug("isVisibleToUserEvent", "getNewDataRefresh getUserVisibleHint()= " + getUserVisibleHint() + " userlistReqParam.tab= " + requestParam.tab);
                        requestUserList(false);
                    }
                } else {
                    if (userAdapter != null && userAdapter.getAllData().size() <= 0) {
                        AppLog.debug("isVisibleToUserEvent", "数据列表是空的情况");
                        if (System.currentTimeMillis() - lastRefreshTime > 60 * 1000) {
                            AppLog.debug("isVisibleToUserEvent", "获取刷新数据");
                            refreshData();
                        }
                    }
                }
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(RefreshSearchEvent refreshSearchEvent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (isDetached() || isHidden())) {
            return;
        }
        try {
            // Same label comparison as in handleVisibleChange: a change in the parent's search
            // labels refreshes this tab while it is visible.
            if (refreshSearchEvent != null) {
                if (getParentFragment() instanceof MainFragment && isVisibleToUser) {
                    final MainFragment parent = (MainFragment) getParentFragment();
                    if (!FirstChatTipHelper.isSameLabels(searchLabels, parent.searchLabels)) {
                        onRefresh();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(UserFollowEvent event) {
        // Applies only on the "follow" tab while the activity is alive. needRefresh reloads
        // everything. Otherwise the first card whose userid matches is removed from both adapter
        // and list, and lastGetDataNum becomes the remaining count. Example: removing the last
        // card gives 0 and shows the empty view.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && isDetached()) {
                return;
            }
            if (event == null) {
                return;
            }
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            if (requestParam != null && TextUtils.equals("follow", requestParam.tab)) {
                if (event.needRefresh) {
                    requestUserList(true);
                } else {
                    if (userAdapter != null && userAdapter.getAllData() != null) {
                        int tempSize = userAdapter.getAllData().size();
                        if (tempSize > 0) {
                            for (int j = 0; j < tempSize; j++) {
                                UserlistInfo model = (UserlistInfo) userAdapter.getAllData().get(j);
                                if (model != null) {
                                    if (TextUtils.equals(model.userid, event.userId)) {
                                        try {
                                            userAdapter.remove(model);
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                        try {
                                            userList.remove(model);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                        lastGetDataNum = userAdapter.getAllData().size();
                        if (lastGetDataNum == 0) {
                            if (recyclerView != null) {
                                recyclerView.showEmpty();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapters are detached before their fields are set to null and the views unbound.
        // nearlistBean.key in the log must be non-null at this point.
        recyclerView.getRecyclerView().setAdapter(null);
        recyclerView = null;
        userAdapter = null;
        empty_recyclerView.getRecyclerView().setAdapter(null);
        empty_recyclerView = null;
        adLayouts.clear();
        hostActivity = null;
        unbinder.unbind();
        isViewCreated = false;
        AppLog.info("onDestroyView" + this.getClass().getName() + "====" + this.toString() + "====" + nearlistBean.key);
    }

    @Override
    public void onResume() {
        // Resuming can show ads under the usual conditions, but never hides them here; onPause
        // does that. Follow recommendations and the recommend row are then reloaded.
        super.onResume();
        AppLog.info("推荐页面onResume");
        try {
            if (getActivity() instanceof HomeActivity) {
                if (!StringUtils.isEmpty(HomeActivity.defaultTab)) {
                    if (HomeActivity.defaultTab.equals("first") && isVisibleToUser && firstTabActive) {
                        setAdsVisible(true);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadFollowRecommend();
        loadRecommendCache();
    }

    @Override
    public void onPause() {
        super.onPause();
        AppLog.info("推荐页面onPause");
        // Hides every recorded ad layout whenever the fragment pauses.
        setAdsVisible(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> deniedPerms) {
        super.onPermissionsDenied(requestCode, deniedPerms);
        // Denial of request 1005 shows the empty view and the dialog that points to the permission
        // route.
        if (requestCode == 1005) {
            if (recyclerView != null) {
                recyclerView.showEmpty();
            }
            showLocationDeniedDialog();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> grantedPerms) {
        super.onPermissionsGranted(requestCode, grantedPerms);
        // Granting 1005 shows progress and refreshes, which now passes the permission check in
        // refreshData.
        if (requestCode == 1005) {
            if (recyclerView != null) {
                recyclerView.showProgress();
            }
            refreshData();
        }
    }


}
