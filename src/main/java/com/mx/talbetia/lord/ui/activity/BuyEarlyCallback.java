/*
 * Fills the early-buy panel of the home activity from the answer. A non-empty array is stored as
 * AppState.mallEventInfo, and its first entry supplies the picture, name, struck-through price and
 * dprice. The countdown is then restarted on homeHandler. An empty or failed answer clears
 * shopListLoadStarted so the request can be sent again.
 */
package com.mx.talbetia.lord.ui.activity;

import android.graphics.Paint;
import android.widget.ImageView;

import com.mx.store19907.R;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.ui.view.ButtonAnimUtil;

import java.util.ArrayList;

import callback.ApiTask;
import config.AppState;
import model.ParamMap;
import task.BuyEarlyTask;

/**
 * 抢先购（BUYEARLY）：显示抢购商品的图片、名称、原价和抢购价，并开始倒计时
 */
public class BuyEarlyCallback implements ApiTask {

	private final HomeShopActivity activity;
	private final BuyEarlyTask task;

	public BuyEarlyCallback(HomeShopActivity activity, BuyEarlyTask task) {
		this.activity = activity;
		this.task = task;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResult(String message) {
		Object answer = JsonUtil.result(message);
		if (!(answer instanceof ArrayList) || ((ArrayList<?>) answer).size() == 0) {
			// 没有取到：下次回到首页时再请求
			activity.shopListLoadStarted = false;
			return;
		}
		AppState.mallEventInfo = (ArrayList<ParamMap<String, Object>>) answer;
		ParamMap<String, Object> goods = AppState.mallEventInfo.get(0);
		if (goods.get("picture") != null) {
			ButtonAnimUtil.loadImage(goods.get("picture").toString(), activity.startEarlyLog, ImageView.ScaleType.CENTER_CROP);
		}
		String currency = activity.getString(R.string.currency_symbol);
		activity.startEarlyDescribe.setText(goods.get("name") == null ? "" : goods.get("name").toString());
		// Prices are the parsed doubles, so a price of 99 prints as the currency symbol followed
		// by 99.0.
		activity.startEarlyOriginalPrice.setText(currency + goods.get("price"));
		activity.startEarlyOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		activity.startEarlyDiscountPrice.setText(currency + goods.get("dprice"));
		// Removing pending COUNTDOWN messages first means a repeated answer does not leave two of
		// them queued.
		activity.homeHandler.removeMessages(HomeHandler.COUNTDOWN);
		activity.homeHandler.sendEmptyMessage(HomeHandler.COUNTDOWN);
	}
}
