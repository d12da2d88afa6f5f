/*
 * ButterKnife binder that wraps a SayHellowDialog target, a finder and a source view in a
 * SayHellowDialogViewBinding and returns it as the Unbinder.
 */
package com.mm.michat.common.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.SayHellowDialogViewBinding;

public final class SayHellowDialog_ViewBinder implements ViewBinder<SayHellowDialog> {
  @Override
  public Unbinder bind(Finder finder, SayHellowDialog target, Object source) {
    return new SayHellowDialogViewBinding<>((SayHellowDialog) target, finder, source);
  }
}
