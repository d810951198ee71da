package com.mx.talbetia.lord.ui.view;

import android.widget.PopupWindow;

/**
 * 界面上的弹出窗口
 */
public class PopupDialog extends PopupWindow {
}
