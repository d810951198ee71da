package com.mx.talbetia.lord.ui.activity;

/**
 * 商城活动：只被打开的界面（替身）
 */
public class MallEventActivity extends BaseActivity {
}
