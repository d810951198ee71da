package config;

/**
 * 商城的固定配置
 */
public class AppConfig {
	// 商城id，请求中以 "mid" 发送
	public static String mallId = "19907";
	// 当前打开的店铺uid
	public static String storeUid = "";
}
