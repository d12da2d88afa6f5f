/*
 * Lets ButterKnife bind a MainFragment by passing the fragment, finder and source to a
 * MainFragmentViewBinding.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.MainFragmentViewBinding;

public final class MainFragment_ViewBinder implements ViewBinder<MainFragment> {
  @Override
  public Unbinder bind(Finder finder, MainFragment target, Object source) {
    // The returned binding is the Unbinder the caller later uses to release these views.
    return new MainFragmentViewBinding<>(target, finder, source);
  }
}
