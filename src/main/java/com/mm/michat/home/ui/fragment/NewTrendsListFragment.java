/*
 * Pages through the trends of one type. lazyFetchData loads page 0, reaching the last row requests
 * the next page, and each answer replaces the list (page 0) or is appended to it. The shared
 * trends list feeds the inner adapter, which picks a video or photo holder per row. The loading
 * and noMore flags keep requests from overlapping and stop paging after an empty page. EventBus
 * events patch likes and comment counts in place, and a follow event reloads the follow page.
 */
package com.mm.michat.home.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mm.michat.R;
import com.mm.michat.home.adapter.UserTrendsPhotoViewHolder;
import com.mm.michat.home.adapter.UserTrendsVideoViewHolder;
import com.mm.michat.personal.model.TrendsModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseFragment2;
import unnamed.BaseViewHolder;
import unnamed.CommentCountEvent;
import unnamed.ResultCallback;
import unnamed.ToastUtil;
import unnamed.TrendEvents;
import unnamed.TrendService;

/**
 * One page of the trends hall: the trends of its type ("new", "follow", ...) from the backend,
 * a photo or video row each, the next page loaded at the end of the list.
 */
public class NewTrendsListFragment extends BaseFragment2 {
    private static final int TYPE_PHOTO = 0;
    private static final int TYPE_VIDEO = 1;

    public String type;
    public RecyclerView recyclerView;
    public TextView tvEmpty;
    public final List<TrendsModel> trends = new ArrayList<>();
    private int page = 0;
    private boolean loading;
    private boolean noMore;

    public static NewTrendsListFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        NewTrendsListFragment fragment = new NewTrendsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_newtrendslist;
    }

    @Override
    public void initView() {
        // type comes from the arguments newInstance sets, so the fragment needs those arguments.
        type = getArguments().getString("type");
        recyclerView = getView().findViewById(R.id.recyclerView);
        tvEmpty = getView().findViewById(R.id.tv_empty);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Fires on every scroll callback while the last row is visible; for example, with
                // 20 trends, row 19 on screen asks for page + 1. loadTrends's guards turn the
                // repeats into no-ops.
                if (layoutManager.findLastVisibleItemPosition() >= trends.size() - 1) {
                    loadTrends(page + 1);
                }
            }
        });
        // Checked so that a repeated initView does not register twice, which EventBus rejects with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void lazyFetchData() {
        loadTrends(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void loadTrends(final int pageNum) {
        // A request in flight blocks any other. After an empty page only a page-0 reload gets
        // through: if page 3 comes back empty, requests for page 4 stop until a refresh.
        if (loading || (pageNum > 0 && noMore)) {
            return;
        }
        loading = true;
        TrendService.getInstance().getTrends(type, pageNum, new ResultCallback<List<TrendsModel>>() {
            @Override
            public void onSuccess(List<TrendsModel> data) {
                loading = false;
                // Old rows are dropped only when the page-0 answer arrives, so the old list stays
                // on screen while the refresh is loading.
                if (pageNum == 0) {
                    trends.clear();
                }
                // page follows the last page answered, even an empty one: an empty answer for page
                // 4 sets page to 4 and noMore to true.
                page = pageNum;
                noMore = data == null || data.isEmpty();
                if (data != null) {
                    trends.addAll(data);
                }
                adapter.notifyDataSetChanged();
                if (tvEmpty != null) {
                    tvEmpty.setVisibility(trends.isEmpty() ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // On failure page and noMore stay as they were, so the next scroll to the end asks
                // for the same page again.
                loading = false;
                ToastUtil.show(msg);
            }
        });
    }

    /** A like or a new comment count from a row or the detail screen updates the trend here. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(TrendEvents.DealEvent event) {
        for (int i = 0; i < trends.size(); i++) {
            TrendsModel trend = trends.get(i);
            // trendid is read from every row, so each trend needs a non-null id. The loop
            // continues after a match, so duplicate trends are all updated.
            if (trend.trendid.equals(event.getTrendId())) {
                // A like counts once: when is_up is already "1" the count is left alone.
                // evaluationok must parse as an integer; for example, "12" becomes "13".
                if ("update_like".equals(event.getAction()) && !"1".equals(trend.is_up)) {
                    trend.is_up = "1";
                    trend.evaluationok = String.valueOf(Integer.parseInt(trend.evaluationok) + 1);
                } else if ("update_discuss".equals(event.getAction())) {
                    trend.comments = String.valueOf(event.getCount());
                }
                // The row is redrawn for every match, even when the action changed nothing.
                adapter.notifyItemChanged(i);
            }
        }
    }

    /** A comment sent or deleted on the detail screen gives the trend its new count. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(CommentCountEvent event) {
        // Turned into a discuss update so that comment counts follow a single path.
        onEventBus(new TrendEvents.DealEvent(event.trendId, "update_discuss", event.count));
    }

    /** A user followed on the detail screen: the follow page loads again to show their trends. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(TrendEvents.FollowEvent event) {
        if ("follow".equals(type)) {
            loadTrends(0);
        }
    }

    private final RecyclerView.Adapter<BaseViewHolder<TrendsModel>> adapter = new RecyclerView.Adapter<BaseViewHolder<TrendsModel>>() {
        @Override
        public int getItemViewType(int position) {
            // A row is a video row when its first picture has isvideo "1"; a null or empty picture
            // list gives a photo row.
            List<TrendsModel.PicturesBean> pictures = trends.get(position).pictures;
            return pictures != null && !pictures.isEmpty() && "1".equals(pictures.get(0).isvideo) ? TYPE_VIDEO : TYPE_PHOTO;
        }

        @Override
        public BaseViewHolder<TrendsModel> onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_VIDEO) {
                // Both holder types get the child fragment manager and this page's type.
                return new UserTrendsVideoViewHolder(parent, getChildFragmentManager(), type);
            }
            return new UserTrendsPhotoViewHolder(parent, getChildFragmentManager(), type);
        }

        @Override
        public void onBindViewHolder(BaseViewHolder<TrendsModel> holder, int position) {
            holder.bindData(trends.get(position));
        }

        @Override
        public int getItemCount() {
            return trends.size();
        }
    };
}
