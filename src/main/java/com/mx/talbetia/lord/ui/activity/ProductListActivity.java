package com.mx.talbetia.lord.ui.activity;

/**
 * 商品列表：只被打开的界面（替身）
 */
public class ProductListActivity extends BaseActivity {
}
