/*
 * Wires a RegisterUserActivity5 to its layout in the ButterKnife style. The constructor looks up
 * each view by id and stores it in the target's fields, then gives nine of them one debounced
 * click handler that calls onViewClicked. unbind reverses this by nulling the fields and removing
 * the handlers, and it may be called only once.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.login.ui.activity.RegisterUserActivity5;

/**
 * Binds RegisterUserActivity5's views and routes its clicks to onViewClicked.
 */
public class ActivityViewBinder<T extends RegisterUserActivity5> implements Unbinder {
  /**
   * The views whose clicks go to onViewClicked. clickViews keeps the same order, so unbind can
   * clear each one; et_nickname and ivStatusbg are bound but not listed here.
   */
  private static final int[] CLICK_IDS = {R.id.iv_back, R.id.iv_head, R.id.iv_change, R.id.tv_jump, R.id.iv_age,
      R.id.tv_choose_age, R.id.tv_choose_lock, R.id.iv_lock, R.id.tv_commit};

  public T target;
  private final View[] clickViews = new View[CLICK_IDS.length];

  public ActivityViewBinder(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view is of another type, so a
    // layout change shows up here at bind time.
    target.iv_back = finder.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.iv_head = finder.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", CircleImageView.class);
    target.et_nickname = finder.findRequiredViewAsType(source, R.id.et_nickname, "field 'et_nickname'", EditText.class);
    target.iv_change = finder.findRequiredViewAsType(source, R.id.iv_change, "field 'iv_change'", ImageView.class);
    target.iv_age = finder.findRequiredViewAsType(source, R.id.iv_age, "field 'iv_age'", ImageView.class);
    target.tv_choose_age = finder.findRequiredViewAsType(source, R.id.tv_choose_age, "field 'tv_choose_age'", TextView.class);
    target.iv_lock = finder.findRequiredViewAsType(source, R.id.iv_lock, "field 'iv_lock'", ImageView.class);
    target.tv_choose_lock = finder.findRequiredViewAsType(source, R.id.tv_choose_lock, "field 'tv_choose_lock'", TextView.class);
    target.tv_commit = finder.findRequiredViewAsType(source, R.id.tv_commit, "field 'tv_commit'", TextView.class);
    target.tv_jump = finder.findRequiredViewAsType(source, R.id.tv_jump, "field 'tv_jump'", TextView.class);
    target.ivStatusbg = finder.findRequiredViewAsType(source, R.id.iv_statusbg, "field 'ivStatusbg'", ImageView.class);
    for (int i = 0; i < CLICK_IDS.length; i++) {
      clickViews[i] = finder.findRequiredView(source, CLICK_IDS[i], "method 'onViewClicked'");
      // Debouncing drops a second click that arrives before the first has been handled, so a
      // double tap does not act twice.
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    }
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_back = null;
    target.iv_head = null;
    target.et_nickname = null;
    target.iv_change = null;
    target.iv_age = null;
    target.tv_choose_age = null;
    target.iv_lock = null;
    target.tv_choose_lock = null;
    target.tv_commit = null;
    target.tv_jump = null;
    target.ivStatusbg = null;
    // Detaching the listeners drops their hold on the target, whose onViewClicked they would
    // otherwise call.
    for (int i = 0; i < clickViews.length; i++) {
      clickViews[i].setOnClickListener(null);
      clickViews[i] = null;
    }

    this.target = null;
  }
}
