package com.mx.talbetia.lord.ui.activity;

/**
 * 活动列表：只被打开的界面（替身）
 */
public class MallEventListActivity extends BaseActivity {
}
