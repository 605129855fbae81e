/*
 * Holds one boxed Long in a serializable bean, so the value can be null; getValue/setValue are
 * mapped by JAXB to an XML attribute.
 */
package cn.net.calladex.edi.util;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAttribute;

public class ValueLong implements Serializable {
    public static final long serialVersionUID = 2369508291660477085L;

    public Long value;

    public ValueLong() {
    }

    @XmlAttribute
    public Long getValue() {
        return value;
    }

    public void setValue(Long value) {
        this.value = value;
    }

    public ValueLong(Long value) {
        this.value = value;
    }
}
