package com.drarezo.im.api;

import com.google.gson.JsonParser;

/** Converts a message body from its wire text. */
public interface Converter<F, T> {
    T convert(F value);

    /** Picks the body type by the message's type and subtype (see MIMClient.setConverterFactory). */
    class Factory {
        /** Base: JSON bodies become a JsonElement, any other text stays as it is. */
        public Object msgBodyConverter(int type, int subType, String body) {
            if (body == null) return null;
            String trimmed = body.trim();
            if (trimmed.startsWith("{") || trimmed.startsWith("[")) {
                try {
                    return JsonParser.parseString(trimmed);
                } catch (Exception ignored) {
                }
            }
            return body;
        }
    }
}
