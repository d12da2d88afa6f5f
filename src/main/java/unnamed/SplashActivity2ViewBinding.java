/*
 * Binds the splash screen's views into the fields of a SplashActivity2 and clears them again. The
 * constructor looks up each view by id through the Finder and stores it, typed, in the target.
 * unbind sets the same fields to null and drops the target, so it must come after construction and
 * runs only once.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.ui.activity.SplashActivity2;
import com.mm.michat.common.widget.MZbanner.MZBannerView;

public class SplashActivity2ViewBinding<T extends SplashActivity2> implements Unbinder {
  public T target;

  public SplashActivity2ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing from the layout or its view has another
    // type, so the layout must hold all eight views.
    target.activity_splash = finder.findRequiredViewAsType(source, R.id.activity_splash, "field 'activity_splash'", RelativeLayout.class);
    target.adbanner = finder.findRequiredViewAsType(source, R.id.adbanner, "field 'adbanner'", MZBannerView.class);
    target.rlAd = finder.findRequiredViewAsType(source, R.id.rl_ad, "field 'rlAd'", RelativeLayout.class);
    target.llPrivacyalert = finder.findRequiredViewAsType(source, R.id.ll_privacyalert, "field 'llPrivacyalert'", LinearLayout.class);
    target.tv_welcome = finder.findRequiredViewAsType(source, R.id.tv_welcome, "field 'tv_welcome'", TextView.class);
    target.tv_content = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_browse = finder.findRequiredViewAsType(source, R.id.tv_browse, "field 'tv_browse'", TextView.class);
    target.rb_agree = finder.findRequiredViewAsType(source, R.id.rb_agree, "field 'rb_agree'", RoundButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.activity_splash = null;
    target.adbanner = null;
    target.rlAd = null;
    target.llPrivacyalert = null;
    target.tv_welcome = null;
    target.tv_content = null;
    target.tv_browse = null;
    target.rb_agree = null;

    this.target = null;
  }
}
