/*
 * Carries only a department id from policy JSON; the id stays null when absent, and unknown keys
 * are ignored.
 */
package cn.net.calladex.edi.policy;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 策略中的部门
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Department implements Serializable {
	public static final long serialVersionUID = 1L;

	public Long id;

	public Long getId() {
		return id;
	}

}
