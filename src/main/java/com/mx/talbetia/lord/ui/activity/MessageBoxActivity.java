package com.mx.talbetia.lord.ui.activity;

/**
 * 消息盒子：只被打开的界面（替身）
 */
public class MessageBoxActivity extends BaseActivity {
}
