/*
 * Shows one home page as a full-screen web page. newInstance stores a SysParamBean.NearlistBean in
 * the arguments under "title", and onCreateView reads it back and loads its mainadurl into a
 * WebView with JavaScript on.
 */
package com.mm.michat.home.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.mm.michat.personal.model.SysParamBean;

/**
 * A home page given as a web page (key "web"): its mainadurl.
 */
public class PartyFragment extends Fragment {

    public static PartyFragment newInstance(SysParamBean.NearlistBean nearlistBean) {
        Bundle args = new Bundle();
        args.putParcelable("title", nearlistBean);
        PartyFragment fragment = new PartyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SysParamBean.NearlistBean nearlistBean = getArguments().getParcelable("title");
        // No layout resource is used: the WebView built here is the fragment's whole view, so each
        // onCreateView makes a new one and loads the page again.
        WebView webView = new WebView(inflater.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(nearlistBean.mainadurl);
        return webView;
    }
}
