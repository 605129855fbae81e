package com.drarezo.util;

public class SqlUtils {

    /**
     * Escapes a LIKE keyword for "... LIKE ? ESCAPE '/'": "/" "%" "_" and the brackets get a "/"
     * before them.
     */
    public static String sqliteEscape(String keyword) {
        if (keyword == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (char c : keyword.toCharArray()) {
            if (c == '/' || c == '%' || c == '_' || c == '[' || c == ']' || c == '&' || c == '(' || c == ')') {
                builder.append('/');
            }
            builder.append(c);
        }
        return builder.toString();
    }
}
