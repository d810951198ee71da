package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.fail;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

import api.ApiConfig;
import config.AppState;
import mallstub.MallStub;

/** Starts the stub backend once, points ApiConfig at it, and waits for answers. */
final class TestBackend {

	private static MallStub stub;

	static synchronized MallStub start() throws IOException {
		if (stub == null) {
			stub = MallStub.start(0);
		}
		ApiConfig.baseUrl = stub.baseUrl();
		ApiConfig.apiUrl = stub.baseUrl() + "api";
		AppState.userInfo = null;
		return stub;
	}

	/** Runs the main looper until the condition holds (tasks answer on background threads). */
	static void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			ShadowLooper.idleMainLooper();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		ShadowLooper.idleMainLooper();
	}
}
