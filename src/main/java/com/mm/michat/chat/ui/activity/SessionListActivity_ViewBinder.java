/*
 * Hands ButterKnife a SessionListBinding for the activity, built from the finder and source it is
 * given; the returned Unbinder releases the binding.
 */
package com.mm.michat.chat.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.SessionListBinding;

public final class SessionListActivity_ViewBinder implements ViewBinder<SessionListActivity> {
  @Override
  public Unbinder bind(Finder finder, SessionListActivity target, Object source) {
    return new SessionListBinding<>(target, finder, source);
  }
}
