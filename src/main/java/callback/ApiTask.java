package callback;

/**
 * 请求结束后被调用，message 为服务器的应答（网络失败时为 null）
 */
public interface ApiTask {
	void onResult(String message);
}
