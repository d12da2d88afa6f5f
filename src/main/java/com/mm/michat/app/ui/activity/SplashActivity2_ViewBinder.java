/*
 * Butter Knife binder that hands the target, finder and source to a new
 * `SplashActivity2ViewBinding` and returns it as the Unbinder.
 */
package com.mm.michat.app.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.SplashActivity2ViewBinding;

public final class SplashActivity2_ViewBinder implements ViewBinder<SplashActivity2> {
  @Override
  public Unbinder bind(Finder finder, SplashActivity2 target, Object source) {
    return new SplashActivity2ViewBinding<>(target, finder, source);
  }
}
