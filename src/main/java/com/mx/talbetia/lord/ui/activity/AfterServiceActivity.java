package com.mx.talbetia.lord.ui.activity;

/**
 * 售后服务：只被打开的界面（替身）
 */
public class AfterServiceActivity extends BaseActivity {
}
