/*
 * Envelope for JSON API responses: a status code that starts at 200, an optional message, a typed
 * data payload and a plain flag. The static factories build either an error result carrying a code
 * and message, or a success result carrying data with the code left at 200. ApiServiceImpl treats
 * any code other than 200 as failure.
 */
package cn.net.calladex.edi.api;

import com.fasterxml.jackson.annotation.JsonInclude;

public class ApiResult<T> {
	/**
	 * The default of 200 is the success value; only the error constructor sets another code.
	 */
	public int code = 200;

	public int plain = 0;

	public String message;

	public T data;

	public ApiResult() {
	}

	public static ApiResult error(int code, String message) {
		return new ApiResult(code, message);
	}

	public ApiResult(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public static ApiResult success(Object data) {
		return new ApiResult(data);
	}

	public static ApiResult success(Object data, int plain) {
		return new ApiResult(data, plain);
	}

	public ApiResult(T data) {
		this.data = data;
	}

	public ApiResult(T data, int plain) {
		this.data = data;
		this.plain = plain;
	}

	@JsonInclude(JsonInclude.Include.NON_NULL)
	public int getCode() {
		return code;
	}

	@JsonInclude(JsonInclude.Include.NON_NULL)
	public T getData() {
		return data;
	}

	@JsonInclude(JsonInclude.Include.NON_NULL)
	public String getMessage() {
		return this.message;
	}

	public int getPlain() {
		return this.plain;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setData(T data) {
		this.data = data;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setPlain(int plain) {
		this.plain = plain;
	}

	public String toString() {
		return "ApiResult [data=" + this.data + ", getCode()=" + getCode() + ", getMessage()=" + getMessage() + "]";
	}
}
