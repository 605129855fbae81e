package com.branoro.model;

import java.io.Serializable;

/**
 * A person's own extra profile values (state text shown as signature, photo path).
 */
public class EmpExtInfo implements Serializable {
    private String sign;
    private String headPhoto;

    public String getSign() { return sign; }
    public void setSign(String sign) { this.sign = sign; }
    public String getHeadPhoto() { return headPhoto; }
    public void setHeadPhoto(String headPhoto) { this.headPhoto = headPhoto; }
}
