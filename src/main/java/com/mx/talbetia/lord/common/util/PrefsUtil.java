/*
 * Hands out the app's private "mall" preferences through a single shared instance; it goes through
 * MyApplication, so it works only after the application's onCreate has run.
 */
package com.mx.talbetia.lord.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.mx.talbetia.lord.common.exception.MyApplication;

/**
 * 应用的 SharedPreferences
 */
public class PrefsUtil {

	private static final PrefsUtil instance = new PrefsUtil();

	public static PrefsUtil getInstance() {
		return instance;
	}

	public SharedPreferences getPreferences() {
		return MyApplication.getInstance().getSharedPreferences("mall", Context.MODE_PRIVATE);
	}
}
