/*
 * Binds RecommendFragment's views for the binding library: bind hands the fragment, the finder and
 * the source view to a new RecommendFragmentViewBinding and returns it as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.RecommendFragmentViewBinding;

public final class RecommendFragment_ViewBinder implements ViewBinder<RecommendFragment> {
  @Override
  public Unbinder bind(Finder finder, RecommendFragment target, Object source) {
    return new RecommendFragmentViewBinding<>(target, finder, source);
  }
}
