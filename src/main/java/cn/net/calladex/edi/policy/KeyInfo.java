/*
 * Holds the policy's key and algorithm code as Jackson reads them. A missing algorithm key leaves
 * the code at 0, that is AES.
 */
package cn.net.calladex.edi.policy;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 策略文件中的密钥（十六进制）与加密算法（0 AES，1 SM4）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class KeyInfo implements Serializable {
	public static final long serialVersionUID = 1L;

	public String value;
	public int algorithm;

	public String getValue() {
		return value;
	}

	public int getAlgorithm() {
		return algorithm;
	}

}
