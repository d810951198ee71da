package com.mx.talbetia.lord.ui.activity;

/**
 * 收货地址：只被打开的界面（替身）
 */
public class AddressActivity extends BaseActivity {
}
