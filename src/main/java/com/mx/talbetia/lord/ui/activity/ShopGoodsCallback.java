/*
 * Shop search answers are handled exactly as HuntGoodsCallback handles full searches.
 */
package com.mx.talbetia.lord.ui.activity;

import search.HttpPostTask;

/**
 * 店铺搜索（SHOP）的应答：与全场搜索一样填入列表
 */
public class ShopGoodsCallback extends HuntGoodsCallback {

	public ShopGoodsCallback(CommonGoodsListActivity activity, HttpPostTask postTask) {
		super(activity, postTask);
	}
}
