/*
 * Binds eight views of a YoungPwdActivity to its fields at construction, looking each one up by
 * resource id with findRequiredViewAsType. unbind nulls all eight fields and the stored activity,
 * so a second unbind throws IllegalStateException.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.YoungPwdActivity;
import com.mm.michat.personal.widget.VerificationCodeEditText;

public class YoungPwdActivityBinding<T extends YoungPwdActivity> implements Unbinder {

  public T activity;

  /**
   * Each lookup fails with an exception if the view is absent or has the wrong type; the quoted
   * field name is used in that error. A failure leaves the fields before it already assigned.
   */
  public YoungPwdActivityBinding(T target, Finder finder, Object source) {
    this.activity = target;
    target.ivStatusbg = finder.findRequiredViewAsType(source,
        R.id.iv_statusbg, "field 'ivStatusbg'", ImageView.class);
    target.tvCentertitle = finder.findRequiredViewAsType(source,
        R.id.tv_centertitle, "field 'tvCentertitle'", TextView.class);
    target.ivTopback = finder.findRequiredViewAsType(source, R.id.iv_topback,
        "field 'ivTopback'", ImageView.class);
    target.rlTitlebar = finder.findRequiredViewAsType(source,
        R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
    target.tvPasswordtitle = finder.findRequiredViewAsType(source,
        R.id.tv_passwordtitle, "field 'tvPasswordtitle'", TextView.class);
    target.tvPasswordhint = finder.findRequiredViewAsType(source,
        R.id.tv_passwordhint, "field 'tvPasswordhint'", TextView.class);
    target.vcedpassword = finder.findRequiredViewAsType(source,
        R.id.vcedpassword, "field 'vcedpassword'", VerificationCodeEditText.class);
    target.llSetpager = finder.findRequiredViewAsType(source,
        R.id.ll_setpager, "field 'llSetpager'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.activity;
    // A null activity means unbind already ran, so the repeated call is rejected.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.ivStatusbg = null;
    target.tvCentertitle = null;
    target.ivTopback = null;
    target.rlTitlebar = null;
    target.tvPasswordtitle = null;
    target.tvPasswordhint = null;
    target.vcedpassword = null;
    target.llSetpager = null;
    // Clearing the reference marks the binding as cleared and stops the binding from holding the
    // activity.
    this.activity = null;
  }
}
