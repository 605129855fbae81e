/*
 * One serialisable element of a message card, whose public fields each have a plain getter.
 * getLocaleText(Context) picks the text to show for one element, and the static getLocaleTitle
 * scans a list for the first element of type "text" and returns that choice for it.
 */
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
    /**
     * These are boxed, so a size, colour size or margin the parser never set stays null, unlike
     * iconWidth and iconHeight, which default to 0.
     */
    public Integer width;
    public Integer height;
    public String fColor;
    public Integer fSize;
    public String backgroundColor;
    public Integer marginTop;
    public Integer marginBottom;
    public String fileKey;
    public String taskId;
    public int index;
    public String localeText;
    /** a divider's colour */
    public String color;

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

    public Integer getWidth() {
        return width;
    }

    public Integer getHeight() {
        return height;
    }

    public String getFColor() {
        return fColor;
    }

    public Integer getFSize() {
        return fSize;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public Integer getMarginTop() {
        return marginTop;
    }

    public Integer getMarginBottom() {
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

    /** The text to show: the localised text when the card has one, else its title. */
    public String getLocaleText(android.content.Context context) {
        // The result depends only on the two fields: a null or empty localeText falls back to
        // title, which may itself be null.
        return localeText != null && !localeText.isEmpty() ? localeText : title;
    }

    /** The card's title: the shown text of its first text element, null when it has none. */
    public static String getLocaleTitle(android.content.Context context, java.util.List<ElementMsgCard> cards) {
        // A null list gives null, as does an empty list or one with no "text" element, through the
        // loop.
        if (cards == null) return null;
        for (ElementMsgCard card : cards) {
            // Only the first text element counts: for elements [image, text "A", text "B"], the
            // result is "A"'s shown text; the literal-first equals keeps a null type from
            // throwing.
            if ("text".equals(card.type)) return card.getLocaleText(context);
        }
        return null;
    }

}
