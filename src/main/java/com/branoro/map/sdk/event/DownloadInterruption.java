package com.branoro.map.sdk.event;

/**
 * Posted when a module data download is interrupted.
 */
public class DownloadInterruption {
}
