/*
 * Butter Knife view binder for LiveTakeTwoAudiceFragment2: bind passes the target, finder and
 * source to a new LiveTakeTwoAudiceFragment2Unbinder and returns it as the Unbinder.
 */
package com.mm.michat.liveroom.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.LiveTakeTwoAudiceFragment2Unbinder;

public final class LiveTakeTwoAudiceFragment2_ViewBinder implements ViewBinder<LiveTakeTwoAudiceFragment2> {
    @Override
    public Unbinder bind(Finder finder, LiveTakeTwoAudiceFragment2 target, Object source) {
        return new LiveTakeTwoAudiceFragment2Unbinder<>(target, finder, source);
    }
}
