/*
 * Keeps navigation inside the WebView, so a clicked link loads in this same view.
 */
package com.mx.talbetia.lord.ui.activity;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页中的链接在本 WebView 中打开
 */
public class HtmlWebViewClient extends WebViewClient {

	public HtmlWebViewClient(Activity activity) {
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		// Returning true tells WebView the URL has been handled here.
		return true;
	}
}
