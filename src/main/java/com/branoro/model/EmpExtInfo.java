package com.branoro.model;

import java.io.Serializable;

/**
 * A person's own extra profile values (state text shown as signature).
 */
public class EmpExtInfo implements Serializable {
    private String sign;

    public String getSign() { return sign; }
    public void setSign(String sign) { this.sign = sign; }
}
