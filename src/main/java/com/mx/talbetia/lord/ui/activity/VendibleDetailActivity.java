package com.mx.talbetia.lord.ui.activity;

/**
 * 店铺商品详情：只被打开的界面（替身）
 */
public class VendibleDetailActivity extends BaseActivity {
}
