/*
 * Shows a web page in a WebView with JavaScript enabled, loading the URL from the "addressUrl"
 * extra and reporting progress through an HtmlChromeClient. The back key steps back through web
 * history before it closes the screen. When the screen is finishing, onPause clears history, form
 * data and cache and loads about:blank, and onDestroy detaches the WebView before destroying it.
 */
package com.mx.talbetia.lord.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.mx.store19907.R;

/**
 * 加载 内嵌网页的是时候使用
 */

@SuppressLint("SetJavaScriptEnabled")
public class HtmlActivity extends Activity {

	private WebView webView; // WEBVIEW加载网页内容
	ProgressBar progressBar; // 进度条
	private RelativeLayout rootLayout; // 最外层

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.html_layout);

		rootLayout = (RelativeLayout) findViewById(R.id.html_layout);
		progressBar = (ProgressBar) findViewById(R.id.my_progress);
		webView = (WebView) findViewById(R.id.webView);
		// 加载JavaScript
		webView.getSettings().setJavaScriptEnabled(true);
		// 配合进度条
		webView.setWebChromeClient(new HtmlChromeClient(this));
		String url = getIntent().getStringExtra("addressUrl");
		// 加载网址
		webView.loadUrl(url);
		webView.setWebViewClient(new HtmlWebViewClient(this));
	}

	/**
	 * 销毁WEB销毁前要执行
	 */
	@Override
	protected void onDestroy() {
		// Removed from its parent before destroy, so the layout no longer holds a destroyed view.
		if (webView != null) {
			rootLayout.removeView(webView);
			webView.destroy();
		}

		super.onDestroy();
	}

	/**
	 * 返回按钮监听
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webView.canGoBack()) {
				webView.goBack();
				// Returns true when the key went to web history; after finish, control falls
				// through to return false.
				return true;
			} else {
				this.finish();
			}
		}else {
			return super.onKeyDown(keyCode, event);
		}
		return false;
	}

	/**
	 * 目的：清空WEB缓存
	 */
	@Override
	protected void onPause() {
		// Only a finishing screen is wiped, so a screen that is merely paused keeps its page.
		if (webView != null && isFinishing()) {
			webView.clearHistory();
			webView.clearFormData();
			webView.clearCache(true);
			webView.loadUrl("about:blank");
		}
		super.onPause();
	}

}
