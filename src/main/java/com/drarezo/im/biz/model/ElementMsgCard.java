package com.drarezo.im.biz.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/** One element of a message card. */
@Keep
public class ElementMsgCard implements Serializable {
    public String type;
    public String title;
    public String url;
    public String src;
    public String icon;
    public int iconWidth;
    public int iconHeight;
    public int width;
    public int height;
    public String fColor;
    public int fSize;
    public String backgroundColor;
    public int marginTop;
    public int marginBottom;
    public String fileKey;
    public String taskId;
    public int index;
    public String localeText;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getSrc() {
        return src;
    }

    public String getIcon() {
        return icon;
    }

    public int getIconWidth() {
        return iconWidth;
    }

    public int getIconHeight() {
        return iconHeight;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getFColor() {
        return fColor;
    }

    public int getFSize() {
        return fSize;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public int getMarginTop() {
        return marginTop;
    }

    public int getMarginBottom() {
        return marginBottom;
    }

    public String getFileKey() {
        return fileKey;
    }

    public String getTaskId() {
        return taskId;
    }

    public int getIndex() {
        return index;
    }

    public String getLocaleText() {
        return localeText;
    }

    /** The text shown in the app's language: the localised text when the card gives one, else the title. */
    public String getLocaleText(android.content.Context context) {
        return localeText != null && !localeText.isEmpty() ? localeText : title;
    }

    /** The card's title: the shown text of its first text element, null when it has none. */
    public static String getLocaleTitle(android.content.Context context, java.util.List<ElementMsgCard> cards) {
        if (cards == null) return null;
        for (ElementMsgCard card : cards) {
            if ("text".equals(card.type)) return card.getLocaleText(context);
        }
        return null;
    }

}
