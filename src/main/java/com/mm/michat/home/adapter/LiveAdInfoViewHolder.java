/*
 * Binds an ad row of the home list. setData passes the row's adurl to the NewAdLayout, and the row
 * view reports to the listener with true when it attaches to the window and false when it
 * detaches.
 */
package com.mm.michat.home.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.mm.michat.R;
import com.mm.michat.ad_notice.widets.NewAdLayout;
import com.mm.michat.home.entity.UserlistInfo;

import unnamed.BaseViewHolder;

/**
 * A live-room ad row of the home list; the listener hears when the row comes into or out of sight.
 */
public class LiveAdInfoViewHolder extends BaseViewHolder<UserlistInfo> {
    private final NewAdLayout adLayout;

    public interface OnAdStateListener {
        void onAdStateChanged(boolean topAdState);
    }

    public LiveAdInfoViewHolder(ViewGroup parent, final OnAdStateListener listener) {
        super(parent, R.layout.item_live_ad);
        adLayout = findView(R.id.ad_layout);
        // The listener is called without a null check, so each holder needs a non-null listener.
        // The calls follow the row view's attachment as the list adds and removes it.
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                listener.onAdStateChanged(true);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                listener.onAdStateChanged(false);
            }
        });
    }

    public NewAdLayout getAdLayout() {
        return adLayout;
    }

    @Override
    public void setData(UserlistInfo item) {
        super.setData(item);
        adLayout.setUrl(item.adurl);
    }
}
