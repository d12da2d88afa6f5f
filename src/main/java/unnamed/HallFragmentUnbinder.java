/*
 * Binds the views of NewHallFragment in Butter Knife style. The constructor looks up each required
 * view in source by id through the Finder and stores it in the matching fragment field. unbind
 * later sets those fields back to null. The string passed to each lookup names the field in the
 * error raised when a view is missing. Create it after the fragment's layout exists, and call
 * unbind once when the views go away.
 */
package unnamed;

import android.webkit.WebView;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.google.android.material.appbar.AppBarLayout;
import com.mm.framework.magicindicator.MagicIndicator;
import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.NewHallFragment;

public class HallFragmentUnbinder<T extends NewHallFragment> implements Unbinder {
  public T target;

  /**
   * Each required lookup throws if its id is absent or has another view type, so the layout must
   * keep all seven ids.
   */
  public HallFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.hallMagicIndicator = finder.findRequiredViewAsType(source, R.id.hall_magic_indicator, "field 'hallMagicIndicator'", MagicIndicator.class);
    target.webview = finder.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.appBar = finder.findRequiredViewAsType(source, R.id.appbar, "field 'appBar'", AppBarLayout.class);
    target.hallContent = finder.findRequiredViewAsType(source, R.id.hall_content, "field 'hallContent'", CoordinatorLayout.class);
    target.ivStatusbg = finder.findRequiredViewAsType(source, R.id.iv_statusbg, "field 'ivStatusbg'", ImageView.class);
    target.ivAddtrends = finder.findRequiredViewAsType(source, R.id.iv_addtrends, "field 'ivAddtrends'", ImageView.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.hallMagicIndicator = null;
    target.webview = null;
    target.appBar = null;
    target.hallContent = null;
    target.ivStatusbg = null;
    target.ivAddtrends = null;
    target.viewPager = null;

    // Cleared last, so the guard above catches a repeated call.
    this.target = null;
  }
}
