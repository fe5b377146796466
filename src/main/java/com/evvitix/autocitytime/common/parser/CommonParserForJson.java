package com.evvitix.autocitytime.common.parser;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 把一个json对象解析成给定类的实例：json的每个键写入同名字段（本类及父类的字段）。
 * 只写字符串、数字和布尔字段；列表和对象字段留给调用者自己设置。缺少或为null的键不动该字段。
 */
public class CommonParserForJson {

	private Class<?> clazz;

	public CommonParserForJson(Class<?> clazz) {
		this.clazz = clazz;
	}

	/**
	 * @param data json对象的字节，按平台默认编码（调用者用getBytes()得到）
	 * @return clazz的新实例
	 */
	public Object parse(byte[] data) throws JSONException {
		JSONObject jo = new JSONObject(new String(data));
		Object bean;
		try {
			bean = clazz.newInstance();
		} catch (Exception e) {
			throw new JSONException("cannot create " + clazz.getName());
		}
		for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				int mod = field.getModifiers();
				String key = field.getName();
				if (Modifier.isStatic(mod) || Modifier.isFinal(mod) || jo.isNull(key)) {
					continue;
				}
				field.setAccessible(true);
				Class<?> type = field.getType();
				try {
					if (type == String.class) {
						field.set(bean, jo.getString(key));
					} else if (type == int.class || type == Integer.class) {
						field.set(bean, jo.getInt(key));
					} else if (type == long.class || type == Long.class) {
						field.set(bean, jo.getLong(key));
					} else if (type == double.class || type == Double.class) {
						field.set(bean, jo.getDouble(key));
					} else if (type == float.class || type == Float.class) {
						field.set(bean, (float) jo.getDouble(key));
					} else if (type == boolean.class || type == Boolean.class) {
						field.set(bean, jo.getBoolean(key));
					}
				} catch (IllegalAccessException e) {
					throw new JSONException("cannot set " + key);
				}
			}
		}
		return bean;
	}
}
