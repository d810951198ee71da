/*
 * A popup inflated from popup_my_center. Its logout entry closes the popup and sends LOGOUT to the
 * given Handler, and the logout itself is left to whatever handles that message.
 */
package popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.mx.store19907.R;

/**
 * 我的页面“设置”下方的弹窗，选择交给 handler（what = LOGOUT：退出登录）
 */
public class MyCenterPopup extends PopupWindow {

	public static final int LOGOUT = 1;

	public MyCenterPopup(Activity activity, final Handler handler) {
		super(LayoutInflater.from(activity).inflate(R.layout.popup_my_center, null),
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A transparent background drawable lets outside touches and back dismiss the popup.
		setBackgroundDrawable(new ColorDrawable(0x00000000));
		setOutsideTouchable(true);
		getContentView().findViewById(R.id.popup_logout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				// The message is sent after dismiss, so the popup is already closed when the
				// handler reacts.
				handler.sendEmptyMessage(LOGOUT);
			}
		});
	}
}
