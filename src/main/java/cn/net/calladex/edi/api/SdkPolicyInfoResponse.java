/*
 * Wraps one SdkPolicyInfo payload in a response envelope with a status code, a message and a plain
 * flag, exposed to Jackson through getters.
 */
package cn.net.calladex.edi.api;

import com.fasterxml.jackson.annotation.JsonInclude;

public class SdkPolicyInfoResponse {
    /**
     * Until a setter runs, code is 200 and plain is 0.
     */
    public int code = 200;
    public SdkPolicyInfo data;
    public String message;
    public int plain = 0;

    @JsonInclude(JsonInclude.Include.NON_NULL)
    public int getCode() {
        return code;
    }

    /**
     * With NON_NULL, data and message are left out of the JSON when they are null.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    public SdkPolicyInfo getData() {
        return data;
    }

    @JsonInclude(JsonInclude.Include.NON_NULL)
    public String getMessage() {
        return message;
    }

    public int getPlain() {
        return plain;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(SdkPolicyInfo data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPlain(int plain) {
        this.plain = plain;
    }

    @Override
    public String toString() {
        // The text covers data, code and message but not plain.
        return "ApiResult [data=" + data + ", getCode()=" + getCode() + ", getMessage()=" + getMessage() + "]";
    }
}
