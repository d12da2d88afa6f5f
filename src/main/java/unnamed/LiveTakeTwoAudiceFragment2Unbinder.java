/*
 * Binds the views of a LiveTakeTwoAudiceFragment2 into its fields in the ButterKnife way, and
 * clears them again. The constructor looks up each view by id in source and casts it to the
 * field's type. findRequiredViewAsType fails when a view is missing or of another type, and its
 * message carries the quoted field description. unbind nulls every field so the fragment drops its
 * view references. It can succeed only once.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.liveroom.fragment.LiveTakeTwoAudiceFragment2;

public class LiveTakeTwoAudiceFragment2Unbinder<T extends LiveTakeTwoAudiceFragment2> implements Unbinder {
  public T target;

  /**
   * All twelve lookups run at once in the constructor, so one missing view stops the whole
   * binding.
   */
  public LiveTakeTwoAudiceFragment2Unbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Three type containers: type1 and type2 must be RelativeLayouts in the layout, type3 a
    // LinearLayout; a mismatch fails the cast here.
    target.layout_live_take_two_audice_fragment_type3 = finder.findRequiredViewAsType(source, R.id.layout_live_take_two_audice_fragment_type3, "field 'layout_live_take_two_audice_fragment_type3'", LinearLayout.class);
    target.layout_top_title = finder.findRequiredViewAsType(source, R.id.layout_top_title, "field 'layout_top_title'", RelativeLayout.class);
    target.layout_live_take_two_audice_fragment_type1 = finder.findRequiredViewAsType(source, R.id.layout_live_take_two_audice_fragment_type1, "field 'layout_live_take_two_audice_fragment_type1'", RelativeLayout.class);
    target.layout_live_take_two_audice_fragment_type2 = finder.findRequiredViewAsType(source, R.id.layout_live_take_two_audice_fragment_type2, "field 'layout_live_take_two_audice_fragment_type2'", RelativeLayout.class);
    target.layout_no_user = finder.findRequiredViewAsType(source, R.id.layout_no_user, "field 'layout_no_user'", RelativeLayout.class);
    // Two separate EasyRecyclerViews are bound, one for the list and one under the plain
    // recyclerView id.
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    target.recyclerView_list = finder.findRequiredViewAsType(source, R.id.recyclerView_list, "field 'recyclerView_list'", EasyRecyclerView.class);
    target.layout_videochat_empty = finder.findRequiredViewAsType(source, R.id.layout_videochat_empty, "field 'layout_videochat_empty'", RelativeLayout.class);
    target.rl_bulletchat = finder.findRequiredViewAsType(source, R.id.rl_bulletchat, "field 'rl_bulletchat'", RelativeLayout.class);
    target.layout_grid = finder.findRequiredViewAsType(source, R.id.layout_grid, "field 'layout_grid'", LinearLayout.class);
    target.rl_bottom = finder.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rl_bottom'", RelativeLayout.class);
    // The again button must be the framework's RoundButton, not a plain Button.
    target.rb_button_again = finder.findRequiredViewAsType(source, R.id.rb_button_again, "field 'rb_button_again'", RoundButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layout_live_take_two_audice_fragment_type3 = null;
    target.layout_top_title = null;
    target.layout_live_take_two_audice_fragment_type1 = null;
    target.layout_live_take_two_audice_fragment_type2 = null;
    target.layout_no_user = null;
    target.recyclerView = null;
    target.recyclerView_list = null;
    target.layout_videochat_empty = null;
    target.rl_bulletchat = null;
    target.layout_grid = null;
    target.rl_bottom = null;
    target.rb_button_again = null;

    // Clearing target marks the binding spent and frees the fragment from this object.
    this.target = null;
  }
}
