/*
 * Binds the views of a settings screen. The constructor fetches each required view from source
 * through the finder into the target's fields and sets a debounced click listener on ivback that
 * calls onViewClicked with no arguments. unbind nulls those fields, removes that listener and
 * clears target, so a second unbind throws.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.SystemSettingItemActivity;

public class SystemSettingItemActivityBinding<T extends SystemSettingItemActivity> implements Unbinder {
  public T target;

  private View ivbackView;

  public SystemSettingItemActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.easyrectclerview = finder.findRequiredViewAsType(source, R.id.easyrectclerview, "field 'easyrectclerview'", EasyRecyclerView.class);
    View view;
    view = finder.findRequiredView(source, R.id.ivback, "field 'ivback' and method 'onViewClicked'");
    target.ivback = finder.castView(view, R.id.ivback, "field 'ivback'", ImageView.class);
    // Kept apart from the target field so that unbind can still reach the view and remove its
    // listener.
    ivbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvtitle = finder.findRequiredViewAsType(source, R.id.tvtitle, "field 'tvtitle'", TextView.class);
    target.rltitle = finder.findRequiredViewAsType(source, R.id.rltitle, "field 'rltitle'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.easyrectclerview = null;
    target.ivback = null;
    target.tvtitle = null;
    target.rltitle = null;

    // Removing the listener drops the view's reference to the listener, which holds target.
    ivbackView.setOnClickListener(null);
    ivbackView = null;

    this.target = null;
  }
}
