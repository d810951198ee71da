package com.mx.talbetia.lord.ui.activity;

/**
 * 关于我们：只被打开的界面（替身）
 */
public class AboutOurActivity extends BaseActivity {
}
