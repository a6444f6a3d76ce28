/*
 * Turns a bean's readable properties into a map of property name to string value using reflection.
 * toMap asks getJavaBeanInfo for the getters, which delegates to initJavaBeanInfo and rebuilds the
 * getter map on every call. It then invokes each getter and stores the toString of its result.
 */
package com.ralrebex.remote.message.codec;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

public class Message2MapService {

	/**
	 * Created eagerly when the class loads, and the private constructor keeps this the only
	 * instance.
	 */
	private static Message2MapService _instance = new Message2MapService();
	
	public static Message2MapService getInstance(){
		return _instance;
	}
	
	private Message2MapService(){
	}
	
	/**
	 * transform java bean's getter values to Map<String, String>
	 */
	public Map<String, String> toMap(Object bean) throws Exception{
		Map<String, String> ret = new HashMap<String, String>();
		// A null bean yields an empty, modifiable map rather than an exception.
		if (bean == null){
			return ret;
		}
		Map<String, Method> getters = getJavaBeanInfo(bean.getClass());
		for (Map.Entry<String, Method> entry : getters.entrySet()){
			try {
				// A getter that returns null keeps its key with a null value, e.g. getName()
				// returning null gives name mapped to null.
				Object value = entry.getValue().invoke(bean, (Object[])null);
				if (value == null){
					ret.put(entry.getKey(), null);
				}else{
					ret.put(entry.getKey(), value.toString());
				}
			} catch (Throwable e) {
				// A failing getter is printed and skipped, so its property is absent while the
				// others are still read.
				e.printStackTrace();
			}
		}
		return ret;
	}
	
	/**
	 * Being protected, this can be overridden to supply a prepared map instead of rebuilding one
	 * per call.
	 */
	protected Map<String, Method> getJavaBeanInfo(Class<?> clazz) throws Exception {
		return initJavaBeanInfo(clazz);
	}
	
	protected Map<String, Method> initJavaBeanInfo(Class<?> clazz)
			throws Exception {
		// getMethods includes inherited public methods, so getters declared on superclasses are
		// found too.
		Method[] methods = clazz.getMethods();

		Map<String, Method> getters = new HashMap<String, Method>();

		for (Method method : methods) {
			if (!Modifier.isPublic(method.getModifiers())) {
				continue;
			}

			if (Modifier.isStatic(method.getModifiers())) {
				continue;
			}

			// skip get void getXXX()
			if (void.class.equals(method.getReturnType())) {
				continue;
			}

			// skip get getXXX(int)
			if (method.getParameterTypes().length != 0) {
				continue;
			}

			// Only return types for which JavaTypeHandlers has a handler, looked up by type name
			// such as "int", count as properties.
			if (JavaTypeHandlers.getDataTypeHandler(method.getReturnType().getName()) == null) {
				continue;
			}

			String name = method.getName();

			// Object.getClass also fits the getter pattern, so it is excluded by name.
			if ("getClass".equals(name)) {
				continue;
			}

			// getUserName becomes userName: the prefix is dropped and only the first remaining
			// character is lowercased, so getURL becomes uRL.
			if (name.startsWith("get")) {
				String propertyName = name.substring(3);

				if (propertyName.length() == 1) {
					propertyName = propertyName.toLowerCase();
				} else {
					char chars[] = propertyName.toCharArray();
					chars[0] = Character.toLowerCase(chars[0]);
					propertyName = new String(chars);
				}

				// When two methods map to the same name, the one met later in getMethods order
				// replaces the earlier.
				getters.put(propertyName, method);
			} else if (name.startsWith("is")
					&& boolean.class.equals(method.getReturnType())) {
				// The is prefix counts only for primitive boolean returns, so isActive() gives
				// active while a Boolean return is ignored.
				String propertyName = name.substring(2);

				if (propertyName.length() == 1) {
					propertyName = propertyName.toLowerCase();
				} else {
					char chars[] = propertyName.toCharArray();
					chars[0] = Character.toLowerCase(chars[0]);
					propertyName = new String(chars);
				}

				getters.put(propertyName, method);
			}
		}

		return getters;
	}
}
