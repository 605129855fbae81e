/*
 * Binds through JNA to the native library FtMbUtilWrapper, which is loaded once when INSTANCE is
 * initialized.
 */
package cn.net.calladex.edi.util;

import com.sun.jna.Native;

import com.sun.jna.Library;

public interface FtMbLibrary extends Library {
	FtMbLibrary INSTANCE = Native.load("FtMbUtilWrapper",FtMbLibrary.class);
	
	int test(String s);
	
	int dsmread(String s,byte[] buffer,int size);

}
