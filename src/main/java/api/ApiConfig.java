package api;

/**
 * 服务器地址。默认指向本机的商城服务（stubs/），系统属性 "mall.server" 可改为别的地址。
 */
public class ApiConfig {
	// 图文详情等网页的根地址
	public static String baseUrl = System.getProperty("mall.server", "http://127.0.0.1:8019") + "/";
	// 所有接口请求发往的地址
	public static String apiUrl = baseUrl + "api";
}
