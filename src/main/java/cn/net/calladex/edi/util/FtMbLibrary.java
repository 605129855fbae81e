package cn.net.calladex.edi.util;

import com.sun.jna.Native;

import j.a0.a.r_2;

public interface FtMbLibrary extends r_2 {
	/**
	 * Set once, when the interface initializes, as interface fields are static final.
	 */
	FtMbLibrary INSTANCE = Native.X("FtMbUtilWrapper",FtMbLibrary.class);
	
	int test(String s);
	
	int dsmread(String s,byte[] buffer,int size);

}
