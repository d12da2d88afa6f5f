/*
 * Butter Knife binder for RegisterUserActivity5: bind wraps the target, finder and source in an
 * ActivityViewBinder, which it returns as the Unbinder.
 */
package com.mm.michat.login.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.ActivityViewBinder;

public final class RegisterUserActivity5_ViewBinder implements ViewBinder<RegisterUserActivity5> {
  @Override
  public Unbinder bind(Finder finder, RegisterUserActivity5 target, Object source) {
    return new ActivityViewBinder<>(target, finder, source);
  }
}
