package com.mx.talbetia.lord.ui.activity;

/**
 * 我的收藏：只被打开的界面（替身）
 */
public class MyCollectionActivity extends BaseActivity {
}
