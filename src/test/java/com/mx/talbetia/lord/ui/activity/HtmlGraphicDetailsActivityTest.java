/*
 * Tests of HtmlGraphicDetailsActivity, opened with "uid" and "id" extras from which it builds its
 * page address. The first test starts TestBackend and checks the loaded URL. It then fetches that
 * URL over HTTP to see the server's page, and clicks the left return button through the history
 * until the activity closes. The second test does the same with the back key and checks that
 * another key does not close the activity.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import com.mx.store19907.R;

import api.ApiConfig;

@RunWith(RobolectricTestRunner.class)
public class HtmlGraphicDetailsActivityTest {

	@Test
	public void loadsTheProductsPageAndStepsBackBeforeClosing() throws Exception {
		// The backend must be started before the activity is built, because start() sets
		// ApiConfig.baseUrl, and the loaded URL is checked against it.
		TestBackend.start();
		Intent intent = new Intent().putExtra("uid", "s2").putExtra("id", "g6");
		HtmlGraphicDetailsActivity activity = Robolectric.buildActivity(HtmlGraphicDetailsActivity.class, intent).setup().get();
		WebView webView = activity.findViewById(R.id.webView);
		String url = shadowOf(webView).getLastLoadedUrl();
		// With uid "s2" and id "g6" the expected address is baseUrl followed by "s2/id/g6". The
		// local server answers that path with the goods item's details page.
		assertEquals(ApiConfig.baseUrl + "s2/id/g6", url);
		// Reading the page checks that the server found the item for that uid and sent its HTML
		// rather than a "not found" answer.
		try (InputStream in = new URL(url).openStream()) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("智能手机"));
		}

		// the back button steps back through the history, then closes
		shadowOf(webView).pushEntryToHistory(url);
		// With two history entries, the first click steps back and leaves the activity open. The
		// second click has no page to go back to and finishes it.
		shadowOf(webView).pushEntryToHistory(ApiConfig.baseUrl + "s2/id/g8");
		activity.findViewById(R.id.left_return_btn).performClick();
		assertFalse(activity.isFinishing());
		activity.findViewById(R.id.left_return_btn).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backKeyStepsBackAndOtherKeysStay() {
		// The backend is not started here, because this test only uses whatever URL the activity
		// loaded as its first history entry.
		Intent intent = new Intent().putExtra("uid", "s2").putExtra("id", "g6");
		HtmlGraphicDetailsActivity activity = Robolectric.buildActivity(HtmlGraphicDetailsActivity.class, intent).setup().get();
		WebView webView = activity.findViewById(R.id.webView);
		shadowOf(webView).pushEntryToHistory(shadowOf(webView).getLastLoadedUrl());
		shadowOf(webView).pushEntryToHistory("http://127.0.0.1/other");
		// A menu key press must not close the activity.
		activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertFalse(activity.isFinishing());
		// A back press with history is consumed, so onKeyDown returns true and the activity stays.
		// The next press, with nothing left to go back to, finishes it.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(activity.isFinishing());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
	}
}
