/*
 * Posts a JSON body to ApiConfig.apiUrl on a background thread. The response text, or null on any
 * I/O failure, then goes on the UI thread to each ApiTask passed to execute. doInBackground
 * captures the callbacks for onPostExecute. Subclasses only add fields, which a callback can read
 * back from the task, as TypeTwoCallback does with body.
 */
package search;

import android.content.Context;
import android.os.AsyncTask;
import android.view.ViewGroup;
import android.widget.Toast;

import api.ApiConfig;
import callback.ApiTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * 把请求体 POST 到 ApiConfig.apiUrl，并把应答交给每个 ApiTask
 */
public class HttpPostTask extends AsyncTask<ApiTask, Void, String> {

	// 载入时提示的文字，空字符串不提示
	public final String loadingText;
	public final Context context;
	public final ViewGroup container;
	public final String body;
	private ApiTask[] callbacks;

	public HttpPostTask(String loadingText, Context context, ViewGroup container, String body) {
		this.loadingText = loadingText;
		this.context = context;
		this.container = container;
		this.body = body;
	}

	/**
	 * 同步发送请求，失败时返回 null
	 */
	public static String post(String body) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(ApiConfig.apiUrl).openConnection();
			// 10 s to connect and 10 s per read. A timeout is an IOException, so it also returns
			// null.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.getBytes(StandardCharsets.UTF_8));
			out.close();
			// getInputStream throws for HTTP error statuses, so those answers also come back as
			// null.
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			byte[] chunk = new byte[4096];
			int n;
			while ((n = in.read(chunk)) != -1) {
				buffer.write(chunk, 0, n);
			}
			in.close();
			// Always decoded as UTF-8, whatever charset the response declares.
			return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			return null;
		}
	}

	@Override
	protected void onPreExecute() {
		// A null text also shows no toast.
		if (loadingText != null && loadingText.length() != 0) {
			Toast.makeText(context, loadingText, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected String doInBackground(ApiTask... callbacks) {
		// The callbacks arrive as execute's varargs and are stored for onPostExecute.
		this.callbacks = callbacks;
		return post(body);
	}

	@Override
	protected void onPostExecute(String result) {
		// Every callback gets the same string, in the order given. If none were passed, nothing is
		// notified.
		for (ApiTask callback : callbacks) {
			callback.onResult(result);
		}
	}
}
