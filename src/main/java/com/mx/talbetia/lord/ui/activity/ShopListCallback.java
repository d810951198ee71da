/*
 * Fills the home brand street from a shop list answer, which is kept in recommendList. The first
 * seven entries go to brandStreetLog1 to 7. Indexes 1 and 2 go through loadTypeOne with their name
 * views; the others load "pic". A non-list answer resets recommendLoadStarted to false and keeps
 * the old views.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.ImageView;

import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.ui.view.ButtonAnimUtil;

import java.util.ArrayList;

import callback.ApiTask;
import model.ParamMap;
import task.ShopListTask;

/**
 * 首页品牌街（SHOPLIST）：recommendList 的前七家店铺，第二、三家带店名（loadTypeOne），其余显示店铺图片
 */
public class ShopListCallback implements ApiTask {

	private final HomeShopActivity activity;
	private final ShopListTask task;

	public ShopListCallback(HomeShopActivity activity, ShopListTask task) {
		this.activity = activity;
		this.task = task;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResult(String message) {
		Object answer = JsonUtil.result(message);
		if (!(answer instanceof ArrayList)) {
			activity.recommendLoadStarted = false;
			return;
		}
		ArrayList<ParamMap<String, Object>> list = (ArrayList<ParamMap<String, Object>>) answer;
		activity.recommendList = list;
		ImageView[] logs = {activity.brandStreetLog1, activity.brandStreetLog2, activity.brandStreetLog3,
				activity.brandStreetLog4, activity.brandStreetLog5, activity.brandStreetLog6, activity.brandStreetLog7};
		for (int i = 0; i < logs.length && i < list.size(); i++) {
			// Indexes 1 and 2 are the second and third slots, the only ones with name text.
			if (i == 1) {
				activity.loadTypeOne(i, logs[i], activity.brandStreetName2, list);
			} else if (i == 2) {
				activity.loadTypeOne(i, logs[i], activity.brandStreetName3, list);
			} else if (list.get(i).get("pic") != null && !list.get(i).get("pic").equals("")) {
				ButtonAnimUtil.loadImage(list.get(i).get("pic").toString(), logs[i], ImageView.ScaleType.CENTER_CROP);
			}
		}
	}
}
