/*
 * Binds the views of a SayHellowDialog by resource id into its fields and routes clicks on seven
 * of them to its onViewClicked, in the Butterknife Unbinder pattern. The constructor does all of
 * the finding and wiring. unbind detaches the click listeners, nulls every bound field and this
 * binding's target, and can run only once.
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
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.dialog.SayHellowDialog;

public class SayHellowDialogViewBinding<T extends SayHellowDialog> implements Unbinder {
  public T target;
  private View[] clickViews;

  public SayHellowDialogViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType looks up the id in source and casts the view to the given class; the
    // quoted text only names the binding in its failure message.
    target.ivHeadpho = finder.findRequiredViewAsType(source, R.id.iv_headpho, "field 'ivHeadpho'", CircleImageView.class);
    target.tvNickname = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.ivClose = finder.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'", ImageView.class);
    target.rbSendmessage = finder.findRequiredViewAsType(source, R.id.rb_sendmessage, "field 'rbSendmessage' and method 'onViewClicked'", RoundButton.class);
    target.etSayhellow = finder.findRequiredViewAsType(source, R.id.et_sayhellow, "field 'etSayhellow'", EditText.class);
    target.ivClean = finder.findRequiredViewAsType(source, R.id.iv_clean, "field 'ivClean' and method 'onViewClicked'", ImageView.class);
    target.rbOftenone = finder.findRequiredViewAsType(source, R.id.rb_oftenone, "field 'rbOftenone' and method 'onViewClicked'", RoundButton.class);
    target.rbOftentwo = finder.findRequiredViewAsType(source, R.id.rb_oftentwo, "field 'rbOftentwo' and method 'onViewClicked'", RoundButton.class);
    target.rbOftenthree = finder.findRequiredViewAsType(source, R.id.rb_oftenthree, "field 'rbOftenthree' and method 'onViewClicked'", RoundButton.class);
    target.rbSendCard = finder.findRequiredViewAsType(source, R.id.rb_send_card, "field 'rbSendCard' and method 'onViewClicked'", RoundButton.class);

    // Only these seven views take clicks. The avatar, the nickname and the text field are bound
    // but get no listener.
    clickViews = new View[]{target.rbSendmessage, target.rbOftenone, target.rbOftentwo, target.rbOftenthree, target.rbSendCard, target.ivClean, target.ivClose};
    for (View view : clickViews) {
      // Every listener passes the clicked view itself, so onViewClicked must tell the buttons
      // apart by the view it receives.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target marks the bindings as already cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    for (View view : clickViews) {
      // Listeners are removed before the fields are nulled, while clickViews still holds the
      // views.
      view.setOnClickListener(null);
    }
    clickViews = null;
    target.ivHeadpho = null;
    target.tvNickname = null;
    target.ivClose = null;
    target.rbSendmessage = null;
    target.etSayhellow = null;
    target.ivClean = null;
    target.rbOftenone = null;
    target.rbOftentwo = null;
    target.rbOftenthree = null;
    target.rbSendCard = null;

    this.target = null;
  }
}
