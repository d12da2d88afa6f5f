/*
 * Binds MainFragment's views into its fields in the ButterKnife way, and clears them on unbind.
 * Each lookup by id in source must find a view of the given type, else findRequiredViewAsType
 * throws, naming the field. Field names do not always match the ids, e.g. tvCloseadweb comes from
 * tv_closeadweb. unbind nulls each field once; a second call throws.
 */
package unnamed;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.mm.framework.magicindicator.MagicIndicator;
import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.MainFragment;

public class MainFragmentViewBinding<T extends MainFragment> implements Unbinder {
  public T target;

  public MainFragmentViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The root CoordinatorLayout, which must hold the collapsing toolbar views bound below.
    target.main_content = finder.findRequiredViewAsType(source, R.id.main_content, "field 'main_content'", CoordinatorLayout.class);
    target.tvCloseadweb = finder.findRequiredViewAsType(source, R.id.tv_closeadweb, "field 'tvCloseadweb'", TextView.class);
    // The ad block: rlAd is its container, wvAd the WebView showing it, and tvCloseadweb the text
    // bound above beside them.
    target.rlAd = finder.findRequiredViewAsType(source, R.id.rl_ad, "field 'rlAd'", RelativeLayout.class);
    target.wvAd = finder.findRequiredViewAsType(source, R.id.wv_ad, "field 'wvAd'", WebView.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivSearch = finder.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    // The collapsing toolbar layout is bound next to the toolbar it wraps, with the search icon.
    target.toolbarLayout = finder.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
    target.mainMagicIndicator = finder.findRequiredViewAsType(source, R.id.main_magic_indicator, "field 'mainMagicIndicator'", MagicIndicator.class);
    // The pager is bound next to mainMagicIndicator; the indicator follows it only when the
    // fragment links the two.
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.singletitle = finder.findRequiredViewAsType(source, R.id.singletitle, "field 'singletitle'", TextView.class);
    target.rl_title = finder.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
    target.ivStatusbg = finder.findRequiredViewAsType(source, R.id.iv_statusbg, "field 'ivStatusbg'", ImageView.class);
    // Both lists are plain RecyclerViews here, unlike the EasyRecyclerViews used on the live
    // pages.
    target.search_recyclerView = finder.findRequiredViewAsType(source, R.id.search_recyclerView, "field 'search_recyclerView'", RecyclerView.class);
    target.horizontal_recyclerView = finder.findRequiredViewAsType(source, R.id.horizontal_recyclerView, "field 'horizontal_recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.main_content = null;
    target.tvCloseadweb = null;
    target.rlAd = null;
    target.wvAd = null;
    target.toolbar = null;
    target.ivSearch = null;
    target.toolbarLayout = null;
    target.mainMagicIndicator = null;
    target.viewPager = null;
    target.singletitle = null;
    target.rl_title = null;
    target.ivStatusbg = null;
    target.search_recyclerView = null;
    target.horizontal_recyclerView = null;

    // Clearing target marks the binding spent and frees the fragment from this object.
    this.target = null;
  }
}
