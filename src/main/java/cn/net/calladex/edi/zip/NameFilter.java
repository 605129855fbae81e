/*
 * Implementations receive each entry name and return true to select that entry.
 */
package cn.net.calladex.edi.zip;

/**
 * 判断压缩包内的条目是否需要加密
 */
public interface NameFilter {
	boolean accept(String entryName);
}
