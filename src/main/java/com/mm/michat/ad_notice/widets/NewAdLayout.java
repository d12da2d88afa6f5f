/*
 * Hosts a web page in a lazily created WebView: setUrl and setMode choose the page, and
 * setAdShowing(true) creates the view, loads the page once with its mode parameter and resumes it,
 * while false pauses it. The load flag is reset only by a new non-empty URL, so showing again
 * reuses the loaded page.
 */
package com.mm.michat.ad_notice.widets;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.FrameLayout;

import unnamed.StringUtils;

/**
 * An ad page in a web view, loaded when first shown and paused while hidden. The listener hears
 * when the layout's window comes into or out of sight.
 */
public class NewAdLayout extends FrameLayout {
    private WebView webView;
    private String url;
    private int mode;
    /**
     * Set on the first load after a URL change, so later shows only resume.
     */
    private boolean loaded;
    private OnWindowVisibilityListener windowListener;

    public interface OnWindowVisibilityListener {
        void onAdWindowVisibilityChanged(NewAdLayout layout, boolean isShow);
    }

    public NewAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUrl(String url) {
        // An empty URL or the same URL keeps the page already loaded.
        if (!StringUtils.isEmpty(url) && !url.equals(this.url)) {
            loaded = false;
        }
        this.url = url;
    }

    /** How the page is laid out: its "mode=" parameter. */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setAdShowing(boolean showing) {
        // With no URL, showing falls through and only pauses an existing view.
        if (showing && !StringUtils.isEmpty(url)) {
            if (webView == null) {
                webView = new WebView(getContext());
                addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            if (!loaded) {
                loaded = true;
                // Mode is read at load time: "page?id=5" becomes "page?id=5&mode=2", and "page"
                // becomes "page?mode=2".
                webView.loadUrl(url.contains("?") ? url + "&mode=" + mode : url + "?mode=" + mode);
            }
            // Resume runs on every show, loaded or not.
            webView.onResume();
        } else if (webView != null) {
            webView.onPause();
        }
    }

    public void setWindowVisibilityChangedListener(OnWindowVisibilityListener listener) {
        windowListener = listener;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (windowListener != null) {
            // Only VISIBLE counts as shown; INVISIBLE and GONE both report false.
            windowListener.onAdWindowVisibilityChanged(this, visibility == VISIBLE);
        }
    }
}
