/*
 * Search screen. onCreate wires the back and search buttons and, when started with "from" "B",
 * launches speech recognition. onActivityResult puts the first recognised phrase into the input
 * and searches. search() opens CommonGoodsListActivity with an int "from" of 1 and the trimmed
 * keyword as "wd".
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mx.store19907.R;
import com.mx.talbetia.lord.ui.view.ButtonAnimUtil;

import java.util.ArrayList;

/**
 * 搜索：输入关键字（"from" 为 "A"）或语音说出关键字（"from" 为 "B"），在全场商品中搜索
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Request code checked in onActivityResult to recognise the voice result.
	 */
	static final int VOICE_REQUEST = 1;

	private EditText searchEdit; // 关键字输入框
	private View backButton; // 返回按钮

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_lay);
		backButton = findViewById(R.id.left_return_btn);
		backButton.setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.the_title)).setText(R.string.search);
		searchEdit = (EditText) findViewById(R.id.search_edit);
		backButton.setOnClickListener(this);
		findViewById(R.id.search_btn).setOnClickListener(this);

		// 语音搜索：由语音识别得到关键字
		if (savedInstanceState == null && "B".equals(getIntent().getStringExtra("from"))) {
			// The savedInstanceState == null check stops a recreated activity, for example after
			// rotation, from starting recognition a second time.
			Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
			intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
			intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.voice_search_prompt));
			startActivityForResult(intent, VOICE_REQUEST);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or empty recognition leaves the input untouched.
		if (requestCode == VOICE_REQUEST && resultCode == RESULT_OK && data != null) {
			ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			if (results != null && !results.isEmpty()) {
				// Only the first result is used; the recognizer lists results in order of
				// confidence.
				searchEdit.setText(results.get(0));
				search();
			}
		}
	}

	/**
	 * 以输入框中的关键字打开全场搜索结果，关键字为空时不搜索
	 */
	private void search() {
		String keyword = searchEdit.getText().toString().trim();
		// A keyword of only spaces trims to empty and is not searched.
		if (keyword.length() == 0) {
			return;
		}
		Intent intent = new Intent(this, CommonGoodsListActivity.class);
		// "from" is sent as an int here, while this screen reads its own "from" as a String.
		intent.putExtra("from", 1);
		intent.putExtra("wd", keyword);
		startActivity(intent);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.left_return_btn:
			ButtonAnimUtil.animate(backButton, 0.75f);
			finish();
			break;
		case R.id.search_btn:
			search();
			break;
		default:
			break;
		}
	}
}
