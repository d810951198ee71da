package com.mx.talbetia.lord.ui.activity;

/**
 * 我的订单：只被打开的界面（替身）
 */
public class MyOrderActivity extends BaseActivity {
}
