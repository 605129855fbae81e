package com.branoro.model;

import java.io.Serializable;

/**
 * Content shared into a conversation (a link card: title, subtitle, image, url).
 */
public class ShareInfo implements Serializable {
}
