/*
 * Binds the views of a dialog. The constructor looks up each required view in source through the
 * finder, stores it in the target's fields and sets a debounced click listener on rb_ok that
 * forwards the clicked view to onViewClicked. unbind clears those fields and the listener, and it
 * may run only once.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.personal.ui.fragment.ShowHonorLightedDialog;

public class ShowHonorLightedDialogBinding<T extends ShowHonorLightedDialog> implements Unbinder {
  public T target;

  private View rbOkView;

  /**
   * A missing view, or one of the wrong type, makes the finder fail here with the quoted field
   * text in its message.
   */
  public ShowHonorLightedDialogBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.iv_honor_name = finder.findRequiredViewAsType(source, R.id.iv_honor_name, "field 'iv_honor_name'", TextView.class);
    target.layout_honor_info = finder.findRequiredViewAsType(source, R.id.layout_honor_info, "field 'layout_honor_info'", LinearLayout.class);
    target.iv_honor_reward = finder.findRequiredViewAsType(source, R.id.iv_honor_reward, "field 'iv_honor_reward'", TextView.class);
    target.iv_honors = finder.findRequiredViewAsType(source, R.id.iv_honors, "field 'iv_honors'", ImageView.class);
    View view;
    view = finder.findRequiredView(source, R.id.rb_ok, "field 'rb_ok' and method 'onViewClicked'");
    target.rb_ok = finder.castView(view, R.id.rb_ok, "field 'rb_ok'", RoundButton.class);
    // Kept so that unbind can remove the click listener from the view after the target field is
    // cleared.
    rbOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_honor_name = null;
    target.layout_honor_info = null;
    target.iv_honor_reward = null;
    target.iv_honors = null;
    target.rb_ok = null;

    rbOkView.setOnClickListener(null);
    rbOkView = null;

    this.target = null;
  }
}
