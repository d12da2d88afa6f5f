/*
 * Looks up the nickname input and its clear-button image by id and stores them in two fields of
 * the target activity. unbind nulls those fields and the target, and calling it a second time
 * throws IllegalStateException.
 */
package unnamed;

import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.SetNicknameActivity;

public class SetNicknameActivity_ViewBinding<T extends SetNicknameActivity> implements Unbinder {
  public T target;

  public SetNicknameActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails at once if the id is missing or the view has a different type,
    // and the quoted field name appears in that error.
    target.etInput = finder.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    target.clearNumberImageView = finder.findRequiredViewAsType(source, R.id.clearNumberImageView, "field 'clearNumberImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etInput = null;
    target.clearNumberImageView = null;

    this.target = null;
  }
}
