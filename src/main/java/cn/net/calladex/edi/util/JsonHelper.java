/*
 * Converts between objects and JSON through one shared Jackson mapper that omits null and empty
 * values; parse and write failures are rethrown as DrmException.
 */
package cn.net.calladex.edi.util;

import cn.net.calladex.edi.exception.DrmException;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;

public class JsonHelper {
	public static ObjectMapper mapper = new ObjectMapper();
	
	static {
		mapper.setSerializationInclusion(JsonInclude.Include.NON_EMPTY);
	}
	
	public static <T> T fromJson(String jsonAsString, Class<T> pojoClass) throws DrmException {
		T t;
		// Null or empty text yields null rather than a parse error, which matches toJson returning
		// an empty string for null.
		if (jsonAsString == null || "".equals(jsonAsString)) {
			return null;
		}
		try {
			t = mapper.readValue(jsonAsString, pojoClass);
		} catch (Exception e) {
			e.printStackTrace();
			throw new DrmException(e);
		}
		return t;
	}
	
	/**
	 * Takes a JavaType so that generic targets, such as a list of some class, keep their element
	 * type despite erasure.
	 */
	public static <T> T fromJsonJavaType(String jsonAsString, JavaType jsonJavaType) throws DrmException {
		T t;
		if (jsonAsString == null || "".equals(jsonAsString)) {
			return null;
		}
		try {
			t = mapper.readValue(jsonAsString, jsonJavaType);
		} catch (Exception e) {
			throw new DrmException(e);
		}
		return t;
	}
	
	/**
	 * Returns the shared instance, so any configuration change here affects every other method in
	 * this class.
	 */
	public static ObjectMapper getMapper() {
		return mapper;
	}
	
	public static String toJson(Object pojo) throws DrmException {
		if (pojo == null) {
			return "";
		}
		try {
			return mapper.writeValueAsString(pojo);
		} catch (Exception e) {
			e.printStackTrace();
			throw new DrmException(e);
		}
		
	}
}
