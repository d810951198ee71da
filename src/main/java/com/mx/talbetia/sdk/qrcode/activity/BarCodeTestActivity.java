package com.mx.talbetia.sdk.qrcode.activity;

import com.mx.talbetia.lord.ui.activity.BaseActivity;

/**
 * 店铺二维码：只被打开的界面（替身）
 */
public class BarCodeTestActivity extends BaseActivity {
}
