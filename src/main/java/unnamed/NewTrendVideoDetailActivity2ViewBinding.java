/*
 * Binds the views of NewTrendVideoDetailActivity2's layout to the activity's fields and routes
 * their clicks to its onViewClick. The constructor first looks up every field view in source,
 * failing at once if one is missing or of another class. It then looks up the click ids, which
 * include views with no field, and gives each a debounced listener kept in clickViews. unbind
 * reverses this: it detaches the listeners and nulls the fields and the target, and it may be
 * called only once.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.home.ui.activity.NewTrendVideoDetailActivity2;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.shinebutton.ShineButton;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.collect.widget.more.ExpandableTextView;
import com.mm.michat.home.ui.widget.DiscussEmoticonsKeyBoard;
import com.mm.michat.videoplayer.view.TrendVideoView;

/**
 * Any subclass of the activity can be bound; it needs onViewClick(View) and every field assigned
 * below, reachable from this package.
 */
public class NewTrendVideoDetailActivity2ViewBinding<T extends NewTrendVideoDetailActivity2> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to detect a second call.
   */
  public T target;
  /**
   * The views given listeners, in the order of clickIds; unbind walks this array to detach them.
   */
  private View[] clickViews;

  public NewTrendVideoDetailActivity2ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException with the quoted description when the id
    // is absent or the view has another class, so a layout change fails here at bind time.
    target.ivStatusbg = finder.findRequiredViewAsType(source, R.id.iv_statusbg, "field 'ivStatusbg'", ImageView.class);
    // The description also names onViewClick because this view is looked up again below for
    // clicks, and both lookups must find it.
    target.cirheadpho = finder.findRequiredViewAsType(source, R.id.cirheadpho, "field 'cirheadpho' and method 'onViewClick'", CircleImageView.class);
    target.tvNickname = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", AppCompatTextView.class);
    target.rb_ladyage = finder.findRequiredViewAsType(source, R.id.rb_ladyage, "field 'rb_ladyage'", RoundButton.class);
    target.rb_manage = finder.findRequiredViewAsType(source, R.id.rb_manage, "field 'rb_manage'", RoundButton.class);
    target.arbFollow = finder.findRequiredViewAsType(source, R.id.arb_follow, "field 'arbFollow' and method 'onViewClick'", ImageView.class);
    target.tvTrendpublishdistrict = finder.findRequiredViewAsType(source, R.id.tv_trendpublishdistrict, "field 'tvTrendpublishdistrict'", AppCompatTextView.class);
    target.tvTrendpublishtime = finder.findRequiredViewAsType(source, R.id.tv_trendpublishtime, "field 'tvTrendpublishtime'", AppCompatTextView.class);
    target.tvTrendpublishadress = finder.findRequiredViewAsType(source, R.id.tv_trendpublishadress, "field 'tvTrendpublishadress'", AppCompatTextView.class);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", ExpandableTextView.class);
    target.sbEvaluationok = finder.findRequiredViewAsType(source, R.id.sb_evaluationok, "field 'sbEvaluationok' and method 'onViewClick'", ShineButton.class);
    target.tvEvaluationok = finder.findRequiredViewAsType(source, R.id.tv_evaluationok, "field 'tvEvaluationok' and method 'onViewClick'", AppCompatTextView.class);
    target.layoutEvaluationok = finder.findRequiredViewAsType(source, R.id.layout_evaluationok, "field 'layoutEvaluationok' and method 'onViewClick'", RelativeLayout.class);
    target.rlHeadpho = finder.findRequiredViewAsType(source, R.id.rl_headpho, "field 'rlHeadpho'", RelativeLayout.class);
    target.ivMore = finder.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.layoutTrendvideo = finder.findRequiredViewAsType(source, R.id.layout_trendvideo, "field 'layoutTrendvideo'", FrameLayout.class);
    target.trendVideoView = finder.findRequiredViewAsType(source, R.id.trendvideo_view, "field 'trendVideoView'", TrendVideoView.class);
    target.layout_seekbar_time = finder.findRequiredViewAsType(source, R.id.layout_seekbar_time, "field 'layout_seekbar_time'", LinearLayout.class);
    target.layout_seekbar = finder.findRequiredViewAsType(source, R.id.layout_seekbar, "field 'layout_seekbar'", RelativeLayout.class);
    target.tv_changetime_left = finder.findRequiredViewAsType(source, R.id.tv_changetime_left, "field 'tv_changetime_left'", TextView.class);
    target.tv_changetime_right = finder.findRequiredViewAsType(source, R.id.tv_changetime_right, "field 'tv_changetime_right'", TextView.class);
    target.unmovable_bar = finder.findRequiredViewAsType(source, R.id.unmovable_bar, "field 'unmovable_bar'", SeekBar.class);
    target.layout_userinfo_total = finder.findRequiredViewAsType(source, R.id.layout_userinfo_total, "field 'layout_userinfo_total'", LinearLayout.class);
    target.rlTitlebar = finder.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
    target.ivTopback = finder.findRequiredViewAsType(source, R.id.iv_topback, "field 'ivTopback' and method 'onViewClick'", ImageView.class);
    target.layout_follow = finder.findRequiredViewAsType(source, R.id.layout_follow, "field 'layout_follow' and method 'onViewClick'", LinearLayout.class);
    target.rlMoreactiion = finder.findRequiredViewAsType(source, R.id.rl_moreactiion, "field 'rlMoreactiion' and method 'onViewClick'", RelativeLayout.class);
    target.layoutDiscuss = finder.findRequiredViewAsType(source, R.id.layout_discuss, "field 'layoutDiscuss' and method 'onViewClick'", RelativeLayout.class);
    target.tvDiscusstitle = finder.findRequiredViewAsType(source, R.id.tv_discusstitle, "field 'tvDiscusstitle'", AppCompatTextView.class);
    target.tvDiscussCount = finder.findRequiredViewAsType(source, R.id.tv_discuss_count, "field 'tvDiscussCount' and method 'onViewClick'", AppCompatTextView.class);
    target.recycler_view = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", EasyRecyclerView.class);
    target.layout_input_total = finder.findRequiredViewAsType(source, R.id.layout_input_total, "field 'layout_input_total' and method 'onViewClick'", RelativeLayout.class);
    target.diskeyboard = finder.findRequiredViewAsType(source, R.id.diskeyboard, "field 'diskeyboard'", DiscussEmoticonsKeyBoard.class);
    target.tvSayhellow = finder.findRequiredViewAsType(source, R.id.tv_sayhellow, "field 'tvSayhellow' and method 'onViewClick'", AppCompatTextView.class);
    target.layout_input_content = finder.findRequiredViewAsType(source, R.id.layout_input_content, "field 'layout_input_content'", RelativeLayout.class);
    target.llUseroperation = finder.findRequiredViewAsType(source, R.id.ll_useroperation, "field 'llUseroperation'", RelativeLayout.class);

    // Fifteen ids. layout_info, iv_discussic and main_content get only a click listener and no
    // field, yet must still exist in the layout.
    int[] clickIds = {R.id.cirheadpho, R.id.rl_moreactiion, R.id.tv_sayhellow, R.id.layout_input_total, R.id.layout_info, R.id.iv_discussic, R.id.iv_topback, R.id.layout_discuss, R.id.tv_discuss_count, R.id.layout_evaluationok, R.id.arb_follow, R.id.sb_evaluationok, R.id.tv_evaluationok, R.id.layout_follow, R.id.main_content};
    clickViews = new View[clickIds.length];
    for (int i = 0; i < clickIds.length; i++) {
      // Looked up again by id even where a field already holds the same view, so one loop fills
      // clickViews.
      clickViews[i] = finder.findRequiredView(source, clickIds[i], "method 'onViewClick'");
      // ButterKnife's debouncing listener drops any click that arrives before the main thread runs
      // the re-enable it posts after a click, across all such listeners, so a double tap reaches
      // onViewClick once.
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // Uses the captured constructor parameter, not this.target, so the listener holds the
          // activity until unbind removes it.
          target.onViewClick(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    // The local copy shadows the field, so the nulls below go to the activity while this.target
    // itself is cleared last.
    T target = this.target;
    // Any call after the first fails here, because the last line of this method nulls this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Listeners are removed first because each one captured the activity, which would otherwise
    // stay reachable from its views.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
    target.ivStatusbg = null;
    target.cirheadpho = null;
    target.tvNickname = null;
    target.rb_ladyage = null;
    target.rb_manage = null;
    target.arbFollow = null;
    target.tvTrendpublishdistrict = null;
    target.tvTrendpublishtime = null;
    target.tvTrendpublishadress = null;
    target.tvTitle = null;
    target.sbEvaluationok = null;
    target.tvEvaluationok = null;
    target.layoutEvaluationok = null;
    target.rlHeadpho = null;
    target.ivMore = null;
    target.layoutTrendvideo = null;
    target.trendVideoView = null;
    target.layout_seekbar_time = null;
    target.layout_seekbar = null;
    target.tv_changetime_left = null;
    target.tv_changetime_right = null;
    target.unmovable_bar = null;
    target.layout_userinfo_total = null;
    target.rlTitlebar = null;
    target.ivTopback = null;
    target.layout_follow = null;
    target.rlMoreactiion = null;
    target.layoutDiscuss = null;
    target.tvDiscusstitle = null;
    target.tvDiscussCount = null;
    target.recycler_view = null;
    target.layout_input_total = null;
    target.diskeyboard = null;
    target.tvSayhellow = null;
    target.layout_input_content = null;
    target.llUseroperation = null;

    // Set last; it is the marker the check above tests.
    this.target = null;
  }
}
