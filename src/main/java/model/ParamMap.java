/*
 * A HashMap subclass with no added behaviour, used as a distinct type.
 */
package model;

import java.util.HashMap;

/**
 * 服务器返回的JSON对象：JsonUtil 把每个对象都读成 ParamMap
 */
public class ParamMap<K, V> extends HashMap<K, V> {
	private static final long serialVersionUID = 1L;
}
