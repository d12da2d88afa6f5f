/*
 * Binds the views of a SessionListActivity layout to the activity's fields and click handler,
 * following the bind-then-unbind order an Unbinder expects. The constructor finds each view
 * through Finder, casts it into the matching target field, and routes clicks on three views to
 * target.onViewClicked through debouncing listeners. unbind reverses every assignment, and it may
 * run only once.
 */
package unnamed;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.ui.activity.SessionListActivity;

public class SessionListBinding<T extends SessionListActivity> implements Unbinder {
  public T target;

  /**
   * Views that get listeners are kept here so unbind can detach them; layout_closeimg has no field
   * on the activity and is reachable only through this reference.
   */
  private View gotoSettingView;

  private View tvPersionhintView;

  private View layoutCloseimgView;

  public SessionListBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Required lookups throw when the id is absent, so a layout missing any of these views fails
    // at bind time; the text argument names the field or method for that error.
    view = finder.findRequiredView(source, R.id.goto_setting, "field 'gotoSetting' and method 'onViewClicked'");
    target.gotoSetting = finder.castView(view, R.id.goto_setting, "field 'gotoSetting'", RoundButton.class);
    gotoSettingView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks; all three listeners call the
    // same onViewClicked and pass along the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_persionhint, "field 'tvPersionhint' and method 'onViewClicked'");
    target.tvPersionhint = finder.castView(view, R.id.tv_persionhint, "field 'tvPersionhint'", TextView.class);
    tvPersionhintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.noticeLayout = finder.findRequiredViewAsType(source, R.id.notice_layout, "field 'noticeLayout'", RelativeLayout.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    target.webview = finder.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.rlLoginfail = finder.findRequiredViewAsType(source, R.id.rl_loginfail, "field 'rlLoginfail'", RelativeLayout.class);
    target.tvLoginfail = finder.findRequiredViewAsType(source, R.id.tv_loginfail, "field 'tvLoginfail'", TextView.class);
    view = finder.findRequiredView(source, R.id.layout_closeimg, "method 'onViewClicked'");
    layoutCloseimgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.gotoSetting = null;
    target.tvPersionhint = null;
    target.noticeLayout = null;
    target.recyclerView = null;
    target.webview = null;
    target.rlLoginfail = null;
    target.tvLoginfail = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    gotoSettingView.setOnClickListener(null);
    gotoSettingView = null;
    tvPersionhintView.setOnClickListener(null);
    tvPersionhintView = null;
    layoutCloseimgView.setOnClickListener(null);
    layoutCloseimgView = null;

    this.target = null;
  }
}
