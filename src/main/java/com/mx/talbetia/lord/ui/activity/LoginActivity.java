package com.mx.talbetia.lord.ui.activity;

/**
 * 商城登录，登录服务不在本工程中：只被打开的界面（替身）
 */
public class LoginActivity extends BaseActivity {
}
