/*
 * Runs the early-purchase countdown on the main thread for the first entry of
 * AppState.mallEventInfo. Each COUNTDOWN message parses that entry's "endtime" and writes the
 * days, plus zero-padded hours, minutes and seconds, to HomeShopActivity. It then re-posts itself
 * one second later while time remains. The chain starts when a COUNTDOWN message is sent to this
 * handler.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import config.AppState;

/**
 * 抢先购倒计时：每秒显示距抢购商品 "endtime" 的天、时、分、秒，到时停止
 */
public class HomeHandler extends Handler {

	static final int COUNTDOWN = 0;

	private final HomeShopActivity activity;

	public HomeHandler(HomeShopActivity activity) {
		// Bound to the main looper, so handleMessage can update views.
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// A missing event list, first entry or end time ends the chain without rescheduling.
		if (msg.what != COUNTDOWN || AppState.mallEventInfo == null || AppState.mallEventInfo.size() == 0
				|| AppState.mallEventInfo.get(0).get("endtime") == null) {
			return;
		}
		long end;
		try {
			end = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
					.parse(AppState.mallEventInfo.get(0).get("endtime").toString()).getTime();
		} catch (ParseException e) {
			return;
		}
		// A negative remainder clamps to 0, so a past end shows 0 00 00 00. For example, 3725 s
		// shows 0, 01, 02, 05.
		long seconds = Math.max(0, (end - System.currentTimeMillis()) / 1000);
		activity.startEarlyDay.setText(String.valueOf(seconds / 86400));
		activity.startEarlyHour.setText(String.format(Locale.CHINA, "%02d", seconds / 3600 % 24));
		activity.startEarlyMinute.setText(String.format(Locale.CHINA, "%02d", seconds / 60 % 60));
		activity.startEarlySecond.setText(String.format(Locale.CHINA, "%02d", seconds % 60));
		// Rescheduling only while seconds > 0 ends the loop once zero is shown.
		if (seconds > 0) {
			sendEmptyMessageDelayed(COUNTDOWN, 1000);
		}
	}
}
