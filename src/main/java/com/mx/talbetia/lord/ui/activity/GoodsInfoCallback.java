/*
 * Turns a goods-detail answer into GoodsDetailsActivity's state and views. onResult stores the map
 * in goodsInfo, works out price and stock, and fills the text views. It then rebuilds the image
 * pager from "pics", keeps the service and share fields, and finally starts the countdown. Every
 * field is read through text(), so a missing key yields the given fallback and a whole-number
 * Double prints without ".0". startCountdown hides the countdown block unless the end time lies in
 * the future; otherwise it shows the block and starts a CountDownTimer that calls showLeft every
 * second.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView.ScaleType;

import com.mx.store19907.R;
import com.mx.talbetia.lord.common.util.JsonUtil;

import api.ApiConfig;
import callback.ApiTask;
import goods.GoodsInfoTask;
import model.ParamMap;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * 商品详情（GINFO）的应答：填写商品信息、图片和倒计时
 */
public class GoodsInfoCallback implements ApiTask {

	/**
	 * Activity whose public fields and views this callback writes; all output goes through it.
	 */
	private final GoodsDetailsActivity activity;

	public GoodsInfoCallback(GoodsDetailsActivity activity, GoodsInfoTask task) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResult(String message) {
		Object answer = JsonUtil.result(message);
		// A null result leaves the activity's earlier data and views unchanged.
		if (answer == null) {
			return;
		}
		ParamMap<String, Object> info = (ParamMap<String, Object>) answer;
		GoodsDetailsActivity a = activity;
		a.goodsInfo = info;

		float original = Float.parseFloat(text(info, "price", "0"));
		// Prices pass through text() first, so 12.0 arrives as "12" and a missing price as "0".
		// For example, price 99 with dprice 0 sells at 99, and with dprice 79 it sells at 79.
		float discount = Float.parseFloat(text(info, "dprice", "0"));
		// 有折扣价时按折扣价销售
		a.price = discount != 0 ? discount : original;
		a.stock = Float.parseFloat(text(info, "stock", "0"));

		a.goodsNameText.setText(text(info, "name", ""));
		a.priceText.setText(a.getString(R.string.currency_symbol) + a.priceFormat.format(a.price));
		a.originalPriceText.setText(a.getString(R.string.original_price) + a.priceFormat.format(original));
		a.salesText.setText(a.getString(R.string.sales) + text(info, "sales", "0"));
		a.amountText.setText(a.getString(R.string.stock) + text(info, "stock", "0"));
		// The sold-out label shows when stock is zero or negative, and is hidden otherwise.
		a.soldLabel.setVisibility(a.stock <= 0 ? View.VISIBLE : View.GONE);
		a.storeNameText.setText(text(info, "shop_name", ""));
		// The logo loads only when the key is present; otherwise storeLogo keeps whatever it
		// showed before.
		if (info.get("logo") != null) {
			GoodsDetailsActivity.loadImage(a, info.get("logo").toString(), a.storeLogo, ScaleType.CENTER_CROP);
		}
		String warranty = text(info, "warranty", "");
		// The warranty block hides both for a missing key and for an empty value, because text()
		// returns "" in both cases.
		a.warrantyLayout.setVisibility(warranty.length() != 0 ? View.VISIBLE : View.GONE);
		a.warrantyDateText.setText(warranty);
		a.detailInfoText.setText(text(info, "info", ""));

		// 商品图片
		a.imageUrls = new ArrayList<String>();
		// Only an ArrayList under "pics" is copied, each element by toString; any other type
		// leaves imageUrls empty before the pager is set up.
		if (info.get("pics") instanceof ArrayList) {
			for (Object url : (ArrayList<Object>) info.get("pics")) {
				a.imageUrls.add(url.toString());
			}
		}
		a.loadImages();
		a.imagePager.setAdapter(a.imageAdapter);
		a.imagePager.setOnPageChangeListener(a.new PageChangeListener());
		a.buildDots();

		a.servicePhone = text(info, "phone", "");
		a.serviceAddress = text(info, "address", "");

		a.shareTitle = text(info, "name", "");
		a.shareContent = text(info, "info", "");
		// The share link is baseUrl + uid + "/id/" + id, so uid 7 and id 30 give a link ending in
		// "7/id/30".
		a.shareUrl = ApiConfig.baseUrl + text(info, "uid", "") + "/id/" + text(info, "id", "");

		// A missing endtime becomes "", which startCountdown treats as no countdown.
		startCountdown(text(info, "endtime", ""));
	}

	/**
	 * 有结束时间时显示剩余的天、时、分、秒，每秒更新
	 */
	private void startCountdown(String endTime) {
		// left stays 0 for an empty or unparseable time and turns negative for a past one; both
		// cases hide the countdown below.
		long left = 0;
		try {
			if (endTime.length() != 0) {
				// Parsed with yyyy-MM-dd HH:mm:ss in the device's default time zone; the
				// difference from now is in milliseconds.
				left = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(endTime).getTime()
						- System.currentTimeMillis();
			}
		} catch (ParseException e) {
			left = 0;
		}
		if (left <= 0) {
			activity.countdownLayout.setVisibility(View.GONE);
			return;
		}
		activity.countdownLayout.setVisibility(View.VISIBLE);
		// The first value is written before the timer starts, so the fields are filled right away.
		showLeft(left);
		// Ticks every 1000 ms until left has elapsed; onFinish then shows all zeros.
		new CountDownTimer(left, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				showLeft(millisUntilFinished);
			}

			@Override
			public void onFinish() {
				showLeft(0);
			}
		}.start();
	}

	private void showLeft(long millis) {
		// Integer division truncates: 90061000 ms is 90061 s, shown as 1 day, 1 hour, 1 minute and
		// 1 second, with no zero padding.
		long seconds = millis / 1000;
		activity.dayText.setText(String.valueOf(seconds / 86400));
		activity.hourText.setText(String.valueOf(seconds % 86400 / 3600));
		activity.minuteText.setText(String.valueOf(seconds % 3600 / 60));
		activity.secondText.setText(String.valueOf(seconds % 60));
	}

	private static String text(ParamMap<String, Object> info, String key, String empty) {
		Object value = info.get(key);
		// A Double holding a whole number prints as a long, so 5.0 gives "5"; a fractional value
		// such as 5.5 falls through to toString.
		if (value instanceof Double && (Double) value == Math.floor((Double) value)) {
			return String.valueOf(((Double) value).longValue());
		}
		// Only null yields the fallback; an empty string value is returned as it is.
		return value == null ? empty : value.toString();
	}
}
