package com.mx.talbetia.lord.ui.activity;

/**
 * 确认订单：只被打开的界面（替身）
 */
public class MyCheckOrderActivity extends BaseActivity {
}
