/*
 * Fills BindPhoneActivity2's view fields from source and hooks four of those views to one click
 * handler; the Unbinder it returns undoes both. Each lookup goes through ButterKnife's Finder,
 * which resolves an id against source (an activity or a view) and casts the view to the given
 * class. The quoted description only names the field in the error raised when a required view is
 * missing. bind must run after the layout is set, and unbind should run before the target is
 * thrown away, so that no listener keeps it reachable.
 */
package com.mm.michat.personal.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mm.michat.R;
import com.mm.michat.common.widget.AlxUrlTextView;

/**
 * Binds BindPhoneActivity2's views and routes the clean, close and country clicks to
 * onViewClicked.
 */
public final class BindPhoneActivity2_ViewBinder implements ViewBinder<BindPhoneActivity2> {
  /**
   * Clicks on these four ids all go to onViewClicked, which must tell them apart by the view's id;
   * tv_right is also stored in tvRight below.
   */
  private static final int[] CLICK_IDS = {R.id.iv_clean, R.id.iv_close, R.id.tv_countrycode, R.id.tv_right};

  @Override
  public Unbinder bind(Finder finder, final BindPhoneActivity2 target, Object source) {
    target.etPhone = finder.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etAuthcode = finder.findRequiredViewAsType(source, R.id.et_authcode, "field 'etAuthcode'", EditText.class);
    target.rbCommit = finder.findRequiredViewAsType(source, R.id.tv_commit, "field 'rbCommit'", TextView.class);
    target.tvCountrycode = finder.findRequiredViewAsType(source, R.id.tv_countrycode, "field 'tvCountrycode'", TextView.class);
    target.tvGetauthcode = finder.findRequiredViewAsType(source, R.id.tv_getauthcode, "field 'tvGetauthcode'", TextView.class);
    target.ivClean = finder.findRequiredViewAsType(source, R.id.iv_clean, "field 'ivClean'", ImageView.class);
    target.ivStatusbg = finder.findRequiredViewAsType(source, R.id.iv_statusbg, "field 'ivStatusbg'", ImageView.class);
    target.ivClose = finder.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.tvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", ImageView.class);
    target.tvFindaccount = finder.findRequiredViewAsType(source, R.id.tv_findaccount, "field 'tvFindaccount'", AlxUrlTextView.class);
    target.llContent = finder.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.llAllcontent = finder.findRequiredViewAsType(source, R.id.ll_allcontent, "field 'llAllcontent'", LinearLayout.class);
    target.tvAuthcodestatus = finder.findRequiredViewAsType(source, R.id.tv_authcodestatus, "field 'tvAuthcodestatus'", TextView.class);
    target.ivAuthcodestatus = finder.findRequiredViewAsType(source, R.id.iv_authcodestatus, "field 'ivAuthcodestatus'", ImageView.class);
    target.llAuthcodestatus = finder.findRequiredViewAsType(source, R.id.ll_authcodestatus, "field 'llAuthcodestatus'", LinearLayout.class);
    target.tvVoiceverifycode = finder.findRequiredViewAsType(source, R.id.tv_voiceverifycode, "field 'tvVoiceverifycode'", TextView.class);
    // Kept in a local array that the Unbinder captures, so unbind detaches exactly the listeners
    // added here.
    final View[] clickViews = new View[CLICK_IDS.length];
    for (int i = 0; i < CLICK_IDS.length; i++) {
      clickViews[i] = finder.findRequiredView(source, CLICK_IDS[i], "method 'onViewClicked'");
      // ButterKnife's debouncing listener drops a click that arrives while an earlier one is still
      // pending on the main thread, so a double tap reaches onViewClicked once.
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    }
    return new Unbinder() {
      @Override
      public void unbind() {
        // Nulling the fields lets the views be collected; the target must not use them after
        // unbind.
        target.etPhone = null;
        target.etAuthcode = null;
        target.rbCommit = null;
        target.tvCountrycode = null;
        target.tvGetauthcode = null;
        target.ivClean = null;
        target.ivStatusbg = null;
        target.ivClose = null;
        target.tvRight = null;
        target.tvFindaccount = null;
        target.llContent = null;
        target.llAllcontent = null;
        target.tvAuthcodestatus = null;
        target.ivAuthcodestatus = null;
        target.llAuthcodestatus = null;
        target.tvVoiceverifycode = null;
        // Clearing each listener also drops that listener's reference to target.
        for (View view : clickViews) {
          view.setOnClickListener(null);
        }
      }
    };
  }
}
