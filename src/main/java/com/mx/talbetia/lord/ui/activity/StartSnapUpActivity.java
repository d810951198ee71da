package com.mx.talbetia.lord.ui.activity;

/**
 * 抢先购：只被打开的界面（替身）
 */
public class StartSnapUpActivity extends BaseActivity {
}
