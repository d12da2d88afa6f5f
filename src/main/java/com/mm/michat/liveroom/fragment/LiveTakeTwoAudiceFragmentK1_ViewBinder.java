/*
 * Butter Knife view binder for LiveTakeTwoAudiceFragmentK1: bind passes the target, finder and
 * source to a new LiveTakeTwoAudiceFragmentK1Unbinder and returns it as the Unbinder.
 */
package com.mm.michat.liveroom.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.LiveTakeTwoAudiceFragmentK1Unbinder;

public final class LiveTakeTwoAudiceFragmentK1_ViewBinder implements ViewBinder<LiveTakeTwoAudiceFragmentK1> {
    @Override
    public Unbinder bind(Finder finder, LiveTakeTwoAudiceFragmentK1 target, Object source) {
        return new LiveTakeTwoAudiceFragmentK1Unbinder<>(target, finder, source);
    }
}
