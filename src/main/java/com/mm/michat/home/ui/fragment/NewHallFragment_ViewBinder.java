/*
 * Returns a HallFragmentUnbinder made from the target, finder and source, which ButterKnife uses
 * to bind NewHallFragment's views.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.HallFragmentUnbinder;

public final class NewHallFragment_ViewBinder implements ViewBinder<NewHallFragment> {
  @Override
  public Unbinder bind(Finder finder, NewHallFragment target, Object source) {
    return new HallFragmentUnbinder<>(target, finder, source);
  }
}
