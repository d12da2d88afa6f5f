/*
 * Delegates binding to ShowHonorLightedDialogBinding, built from target, finder and source and
 * returned as the Unbinder.
 */
package com.mm.michat.personal.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.ShowHonorLightedDialogBinding;

public final class ShowHonorLightedDialog_ViewBinder implements ViewBinder<ShowHonorLightedDialog> {
  @Override
  public Unbinder bind(Finder finder, ShowHonorLightedDialog target, Object source) {
    return new ShowHonorLightedDialogBinding<>(target, finder, source);
  }
}
