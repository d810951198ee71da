/*
 * Opens the system chooser to share plain text made of content, a space and url, with title as
 * both the subject and the chooser title.
 */
package share;

import android.app.Activity;
import android.content.Intent;

/**
 * 系统分享
 */
public class ShareUtil {

	public static void share(Activity activity, String title, String content, String url) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, content + " " + url);
		activity.startActivity(Intent.createChooser(intent, title));
	}
}
