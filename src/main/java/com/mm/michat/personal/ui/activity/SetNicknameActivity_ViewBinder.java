/*
 * Hands binding to SetNicknameActivity_ViewBinding, which receives the target, the finder and the
 * source and returns itself as the Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.SetNicknameActivity_ViewBinding;

public final class SetNicknameActivity_ViewBinder implements ViewBinder<SetNicknameActivity> {
  @Override
  public Unbinder bind(Finder finder, SetNicknameActivity target, Object source) {
    return new SetNicknameActivity_ViewBinding<>(target, finder, source);
  }
}
