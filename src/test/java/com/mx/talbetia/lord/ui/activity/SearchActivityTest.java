/*
 * Tests of SearchActivity, opened with a "from" extra: "A" for a typed search and "B" for voice
 * mode. In both cases the search must start CommonGoodsListActivity with "from" 1 and the keyword
 * in "wd", which assertSearches checks on the started intent.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import com.mx.store19907.R;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

	private SearchActivity open(String from) {
		return Robolectric.buildActivity(SearchActivity.class, new Intent().putExtra("from", from)).setup().get();
	}

	/**
	 * getIntExtra defaults to 0 here, so a missing "from" extra fails the check instead of passing
	 * by chance.
	 */
	private static void assertSearches(Intent started, String keyword) {
		assertEquals(CommonGoodsListActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(1, started.getIntExtra("from", 0));
		assertEquals(keyword, started.getStringExtra("wd"));
	}

	@Test
	public void typedKeywordOpensTheMallSearchAndEmptyOneDoesNot() {
		SearchActivity activity = open("A");
		EditText edit = activity.findViewById(R.id.search_edit);
		// Text of spaces only counts as empty: the click must start nothing, so
		// getNextStartedActivity stays null.
		edit.setText("  ");
		activity.findViewById(R.id.search_btn).performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());

		edit.setText("衬衫");
		activity.findViewById(R.id.search_btn).performClick();
		assertSearches(shadowOf(activity).getNextStartedActivity(), "衬衫");
	}

	@Test
	public void voiceModeSearchesWhatTheRecogniserHeard() {
		SearchActivity activity = open("B");
		// In mode "B" the activity asks for speech recognition as soon as it is set up, before any
		// click.
		Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
		Intent heard = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
				new ArrayList<String>(Arrays.asList("衬衫", "衬衣")));
		// When the recogniser returns two results, the first is the keyword that gets searched.
		shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, heard);
		assertSearches(shadowOf(activity).getNextStartedActivity(), "衬衫");
	}
}
