/*
 * Shows a product's graphic details page in a WebView with JavaScript enabled. The URL is
 * ApiConfig.baseUrl followed by the "uid" extra, then "/id/", then the "id" extra. Both the
 * on-screen back button and the back key go back in web history first and close the screen only
 * when there is no history left.
 */
package com.mx.talbetia.lord.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mx.store19907.R;

import api.ApiConfig;
import com.mx.talbetia.lord.ui.view.ButtonAnimUtil;

public class HtmlGraphicDetailsActivity extends Activity implements View.OnClickListener {

	// 后退按钮
	private RelativeLayout backButton;

	// 抬头
	private TextView titleText;

	// 抬头名称
	private TextView titleNameText;

	// 网址替换
	private String storeUid;
	private String goodsId;

	// 加载网页用
	private WebView webView;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.html_graphic_details);
		// Each field is set only from a non-empty extra; otherwise it stays null, and string
		// concatenation then puts the text null into the URL, giving baseUrl + "null/id/42" when
		// the uid extra is missing.
		if (this.getIntent().getStringExtra("uid") != null && !this.getIntent().getStringExtra("uid").equals(""))
			storeUid = this.getIntent().getStringExtra("uid");

		if (this.getIntent().getStringExtra("id") != null && !this.getIntent().getStringExtra("id").equals(""))
			goodsId = this.getIntent().getStringExtra("id");

		backButton = (RelativeLayout) findViewById(R.id.left_return_btn);
		backButton.setVisibility(View.VISIBLE);

		titleText = (TextView) findViewById(R.id.the_title);
		// Hides the plain title and shows the name title with the graphic details string instead.
		titleText.setVisibility(View.GONE);

		titleNameText = (TextView) findViewById(R.id.title_name);
		titleNameText.setVisibility(View.VISIBLE);
		titleNameText.setText(getResources().getString(R.string.graphic_details));
		// 后退按钮监听
		backButton.setOnClickListener(this);

		// 找到控件开始加载
		webView = (WebView) findViewById(R.id.webView);
		// 加载JavaScript
		webView.getSettings().setJavaScriptEnabled(true);
		// 加载网址
		webView.loadUrl(ApiConfig.baseUrl + storeUid + "/id/" + goodsId);

		webView.setWebViewClient(new HtmlWebViewClient(this));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_return_btn:
			// 动画
			ButtonAnimUtil.animate(backButton, 0.75f);
			// Same rule as the back key in onKeyDown, applied after the button animation.
			if (webView.canGoBack()) {
				// 内部回退
				webView.goBack();
			} else {
				// 返回前一页面

				this.finish();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 返回提示按钮
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key goes back in the web history while there is any. Otherwise it
		// closes the screen. Other keys are handled as usual.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		if (webView.canGoBack()) {
			webView.goBack();
			return true;
		} else {
			this.finish();
		}
		// Reached after finish, so the back key is reported as not handled.
		return false;
	}

}
