/*
 * Robolectric tests of HtmlActivity. The open helper builds the activity with the page URL in the
 * "addressUrl" extra. The tests then drive the WebView's shadow: they fire progress and link
 * callbacks, fill its history by hand and send key events. The first test follows loading, the
 * progress bar, links and the back key. The second checks that other keys and a pause and resume
 * leave the loaded page as it was.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.mx.store19907.R;

@RunWith(RobolectricTestRunner.class)
public class HtmlActivityTest {

	/**
	 * setup() carries the activity through create, start and resume, so the WebView has already
	 * been asked to load the URL when the controller returns.
	 */
	private ActivityController<HtmlActivity> open(String url) {
		Intent intent = new Intent().putExtra("addressUrl", url);
		return Robolectric.buildActivity(HtmlActivity.class, intent).setup();
	}

	@Test
	public void showsPageFollowsProgressAndStepsBack() {
		HtmlActivity activity = open("http://127.0.0.1/event").get();
		WebView webView = activity.findViewById(R.id.webView);
		assertEquals("http://127.0.0.1/event", shadowOf(webView).getLastLoadedUrl());

		ProgressBar bar = activity.findViewById(R.id.my_progress);
		// Progress 40 must reach the bar and keep it visible, and 100 must hide it, so both sides
		// of the finished state are checked.
		shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 40);
		assertEquals(40, bar.getProgress());
		assertEquals(View.VISIBLE, bar.getVisibility());
		shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
		assertEquals(View.GONE, bar.getVisibility());

		// a link opens inside the WebView, and the page history grows
		assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://127.0.0.1/next"));
		// The callback returned true and the activity loaded the link itself, which is why the
		// shadow records it as the last loaded URL.
		assertEquals("http://127.0.0.1/next", shadowOf(webView).getLastLoadedUrl());
		// The shadow's history is filled by hand so that the first back press has a page to return
		// to.
		shadowOf(webView).pushEntryToHistory("http://127.0.0.1/event");
		shadowOf(webView).pushEntryToHistory("http://127.0.0.1/next");
		// The first back press is consumed and only steps back, so the activity stays open. With
		// no earlier page left, the second press finishes it.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(activity.isFinishing());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void otherKeysAndPauseKeepThePage() {
		// The controller is kept because the lifecycle calls below need it.
		ActivityController<HtmlActivity> controller = open("http://127.0.0.1/news");
		HtmlActivity activity = controller.get();
		WebView webView = activity.findViewById(R.id.webView);
		activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertFalse(activity.isFinishing());
		// Pausing and resuming must not load another URL or change the one already shown.
		controller.pause().resume();
		assertEquals("http://127.0.0.1/news", shadowOf(webView).getLastLoadedUrl());
	}
}
