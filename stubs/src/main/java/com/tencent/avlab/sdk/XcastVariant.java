// Stand-in for the xcast engine's property value (com.tencent.avlab.sdk): a string, a list of
// strings or a key/value map, as the engine's properties are.
package com.tencent.avlab.sdk;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class XcastVariant {
    private String str = "";
    private final List<String> items = new ArrayList<>();
    private final Map<String, Object> values = new LinkedHashMap<>();

    public XcastVariant() {
    }

    static XcastVariant ofString(String value) {
        XcastVariant v = new XcastVariant();
        v.str = value;
        return v;
    }

    static XcastVariant ofList(String... names) {
        XcastVariant v = new XcastVariant();
        for (String n : names) {
            v.items.add(n);
        }
        return v;
    }

    public void set(String key, Object value) {
        values.put(key, value);
    }

    /** The value kept under [key], or null. */
    public Object get(String key) {
        return values.get(key);
    }

    public String strVal() {
        return str;
    }

    public int size() {
        return items.size();
    }

    public String strAt(int index) {
        return items.get(index);
    }

    XcastVariant copy() {
        XcastVariant v = new XcastVariant();
        v.str = str;
        v.items.addAll(items);
        v.values.putAll(values);
        return v;
    }
}
