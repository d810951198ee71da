/*
 * Holds process-wide data shared between screens as mutable static fields. Each starts as null or
 * an empty string, so readers have to handle the case where nothing has been set yet.
 */
package config;

import java.util.ArrayList;
import java.util.HashMap;

import model.ParamMap;

/**
 * 应用运行时共享的状态
 */
public class AppState {
	// 登录用户信息，登录后含 "token"
	public static HashMap<String, String> userInfo = null;
	// 商城客服电话和地址（MALLSERVICE）
	public static HashMap<String, String> addressInfo = null;

	/**
	 * Lists of parsed server objects, null until assigned.
	 */
	public static ArrayList<ParamMap<String, Object>> allGoodsList = null;
	public static ArrayList<ParamMap<String, Object>> newGoodsList = null;
	public static ArrayList<ParamMap<String, Object>> listCache = null;
	public static ParamMap<String, Object> goodsCache = null;
	public static ParamMap<String, Object> shopCache = null;

	public static ArrayList<ParamMap<String, Object>> brandInfo = null;
	public static ArrayList<ParamMap<String, Object>> categoryInfo = null;
	public static ArrayList<ParamMap<String, Object>> mallEventInfo = null;
	public static ArrayList<ParamMap<String, Object>> mallCartInfo = null;
	/**
	 * Maps keyed by String; null until assigned.
	 */
	public static HashMap<String, Integer> cartMap = null;
	public static HashMap<String, Boolean> cartSelectMap = null;

	/**
	 * Empty strings, not null, before any assignment.
	 */
	public static String currentPage = "";
	public static String currentTabName = "";
}
