/*
 * Holds one boolean in a serializable bean; the value is read and written through the
 * isValue/setValue pair, which JAXB maps to an XML attribute.
 */
package cn.net.calladex.edi.util;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAttribute;

public class ValueBool implements Serializable {
    public static final long serialVersionUID = 4360968879560981334L;

    public boolean value;

    public ValueBool() {
    }

    @XmlAttribute
    public boolean isValue() {
        return value;
    }

    public void setValue(boolean value) {
        this.value = value;
    }

    public ValueBool(boolean value) {
        this.value = value;
    }
}
