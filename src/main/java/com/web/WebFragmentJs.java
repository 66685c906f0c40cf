/*
 * newInstance stores the url in the arguments bundle under "url", and onCreateView reads it back
 * to build a new WebView each time the view is created. Because the url lives in the arguments, it
 * is still there when the fragment is recreated.
 */
package com.web;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Shows the url from its arguments in a WebView with JavaScript on.
 */
public class WebFragmentJs extends Fragment {

    public static WebFragmentJs newInstance(String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        WebFragmentJs fragment = new WebFragmentJs();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        // This needs the fragment to have been made through newInstance; otherwise it has no
        // arguments to read.
        webView.loadUrl(getArguments().getString("url"));
        return webView;
    }
}
