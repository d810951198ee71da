/*
 * Fetches home and event data by request name and keeps the last answer per key in
 * SharedPreferences. Each public method forwards to request with a request name, a uid and a cache
 * key. The event key includes the store uid, so each store has its own cached copy.
 */
package cache;

import android.content.SharedPreferences;

import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.common.util.PrefsUtil;

import config.AppConfig;
import search.HttpPostTask;

import java.util.HashMap;

/**
 * 向服务器请求数据，并把最后一次应答保存在 SharedPreferences 中；请求失败时返回保存的应答
 */
public class CacheHelper {

	/**
	 * 首页轮播图（BANNER）
	 */
	public static String getHomeBannerJson() {
		return request("BANNER", "", "home_banner");
	}

	/**
	 * 首页店铺信息（HOMESHOP）
	 */
	public static String getHomeShopInfoJson() {
		return request("HOMESHOP", "", "home_shop_info");
	}

	/**
	 * 当前店铺的活动（EVENT）
	 */
	public static String getEventData() {
		return request("EVENT", AppConfig.storeUid, "event_" + AppConfig.storeUid);
	}

	private static String request(String name, String uid, String key) {
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("mid", AppConfig.mallId);
		param.put("uid", uid);
		HashMap<String, Object> bodyMap = new HashMap<String, Object>();
		bodyMap.put("request", name);
		bodyMap.put("param", param);
		final String body = JsonUtil.toJson(bodyMap);
		// One-element array so the worker thread can hand its result back to this method.
		final String[] answer = new String[1];
		// 网络请求放在单独的线程中，调用者可以在主线程使用
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				answer[0] = HttpPostTask.post(body);
			}
		});
		thread.start();
		try {
			// join makes the call synchronous: the calling thread waits until the post finishes.
			thread.join();
		} catch (InterruptedException e) {
			// Restores the interrupt flag; answer[0] may then still be null, and the saved answer
			// is returned.
			Thread.currentThread().interrupt();
		}
		SharedPreferences prefs = PrefsUtil.getInstance().getPreferences();
		// A null answer means the post gave nothing back, so the last saved answer for this key,
		// or the default, is returned.
		if (answer[0] == null) {
			return prefs.getString(key, "");
		}
		prefs.edit().putString(key, answer[0]).apply();
		return answer[0];
	}
}
