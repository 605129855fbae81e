/*
 * Holds one int in a serializable bean; the value is read and written through getValue/setValue,
 * which JAXB maps to an XML attribute.
 */
package cn.net.calladex.edi.util;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAttribute;

public class ValueInt implements Serializable {
    public static final long serialVersionUID = 2369508291660477085L;

    public int value;


    public ValueInt() {
    }

    @XmlAttribute
    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public ValueInt(int value) {
        this.value = value;
    }
}
