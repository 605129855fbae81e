/*
 * Accumulates bytes from successive reads and hands them back in chunks whose length is a whole
 * multiple of a block size, keeping the leftover for later. Callers append with addBytes, take
 * aligned chunks with getBytesBySize, and drain the remainder with getOtherBytes; buffer is the
 * only state and is null when empty.
 */
package cn.net.calladex.edi.util;

/**
 * 读取文档缓冲byte
 * 
 */
public class ByteCache {
	public byte[] buffer = null;

	public void addBytes(byte[] data, int len) {
		if (data == null)
			return;

		// 第一次缓存数据
		if (buffer == null) {
			// 整个字节都被要
			if (data.length == len) {
				// Keeps the caller's array itself, not a copy, so a later change to data changes
				// the cache.
				buffer = data;
			} else {
				// 只有一部分字节被要求
				buffer = new byte[len];
				System.arraycopy(data, 0, buffer, 0, buffer.length);
			}
		} else {
			// 先前存在部分数据
			byte[] tmpArr = buffer;
			// Each append reallocates and copies the whole buffer.
			buffer = new byte[tmpArr.length + len];
			System.arraycopy(tmpArr, 0, buffer, 0, tmpArr.length);
			System.arraycopy(data, 0, buffer, tmpArr.length, len);
		}
	}

	/**
	 * 每次获取指定size的数据
	 * 
	 */
	public byte[] getBytesBySize(int size) {
		byte[] tempArr = buffer;

		if (buffer == null)
			return null;

		// 控制提取的块大小
		int t = buffer.length % size;
		// With size 16: 40 bytes give t = 8, so 32 bytes are returned and 8 stay; 10 bytes give t
		// = 10, equal to the length, so null is returned and nothing moves. size must be positive,
		// or % throws ArithmeticException.
		if (buffer.length == t) {
			return null;
		} else {
			if (t != 0) {
				tempArr = new byte[buffer.length - t];
				byte[] leftArr = new byte[t];
				System.arraycopy(buffer, 0, tempArr, 0, buffer.length - t);
				System.arraycopy(buffer, buffer.length - t, leftArr, 0, t);

				// 设置剩余的不够分块的字节
				buffer = leftArr;
			} else {
				// The length is an exact multiple, so the whole buffer, possibly the caller's own
				// array, is handed out and the cache empties.
				buffer = null;
			}
		}

		return tempArr;
	}

	public byte[] getOtherBytes() {
		byte[] tempArr = buffer;
		buffer = null;
		return tempArr;
	}

	public int length() {
		return buffer != null ? buffer.length : 0;
	}

	public void addBytes(byte[] data1, int start, int len) {
		if (data1 == null)
			return;

		// 第一次缓存数据
		if (buffer == null) {
			// 整个字节都被要
			if (start == 0 && data1.length == len) {
				buffer = data1;
			} else {
				// 只有一部分字节被要求
				buffer = new byte[len];
				System.arraycopy(data1, start, buffer, 0, buffer.length);
			}
		} else {
			// 先前存在部分数据
			byte[] tmpArr = buffer;
			buffer = new byte[tmpArr.length + len];
			System.arraycopy(tmpArr, 0, buffer, 0, tmpArr.length);
			System.arraycopy(data1, start, buffer, tmpArr.length, len);
		}
	}

	public void addBytes(byte[] data) {
		this.addBytes(data, data.length);
	}
}
