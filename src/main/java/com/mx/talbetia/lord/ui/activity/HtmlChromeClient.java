/*
 * Mirrors WebView load progress on HtmlActivity's progressBar.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 网页载入时更新进度条，载入完成后隐藏
 */
public class HtmlChromeClient extends WebChromeClient {

	private final HtmlActivity activity;

	public HtmlChromeClient(HtmlActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		activity.progressBar.setProgress(newProgress);
		// The bar shows below 100 and hides when loading completes.
		activity.progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
	}
}
