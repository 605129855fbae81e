package cn.net.calladex.edi.zip;

import cn.net.calladex.edi.client.DrmAgent;
import cn.net.calladex.edi.exception.DrmException;
import cn.net.calladex.io.IOUtils;

import in.org.apache.commons.compress.archivers.ArchiveException;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import l.b.a.a.a.a.a_2;
import l.b.a.a.a.a.b;
import l.b.a.a.a.a.c;
import l.b.a.a.a.a.d_2;
import l.b.a.a.a.a.m.t_2;

public class ZipEncryptor {
	public static final int BUF_LENGTH = 1024*8;
	public static final String SUFFIX_ZIP = ".zip";
	public static final String ZIP = "zip";
	public static final String GBK = "GBK";
	public static void decrypt(String srcPath,String dstPath) throws IOException, ArchiveException, DrmException{
		d_2 factory = new d_2();
		factory.e(GBK);
		b zin = factory.a(new BufferedInputStream(new FileInputStream(srcPath)));
		c zout = factory.c(ZIP, new FileOutputStream(dstPath));
		decrypt(factory, zin, zout);
		zout.i();
	}
	public static void encrypt(String srcPath,String dstPath, NameFilter nameFilter, int max, StreamEncryptor streamEncryptor) throws IOException, ArchiveException, DrmException{
		d_2 factory = new d_2();
		factory.e(GBK);
		b zin = factory.a(new BufferedInputStream(new FileInputStream(srcPath)));
		c zout = factory.c(ZIP, new FileOutputStream(dstPath));
		encrypt(factory, zin, zout, 0, max, nameFilter, streamEncryptor);
		zout.i();
	}
	public static void decrypt(d_2 factory, b zin, c zout) throws IOException, ArchiveException, DrmException{
		a_2 entry;
		while( (entry = zin.h())!=null ){
			a_2 zentry = (a_2)((t_2)entry).clone();
			if(entry.isDirectory()){
				zout.Q(zentry);
				zout.c();
			}else{
				String entryName = entry.getName();
				if(entryName.toLowerCase().endsWith(SUFFIX_ZIP)){
					b embedZin = null;
					c embedZout = null;
					ByteArrayOutputStream baos = null;
					try{
						embedZin = factory.a(new BufferedInputStream(zin));
						baos = new ByteArrayOutputStream();
						embedZout = factory.c(ZIP, baos);
						decrypt(factory, embedZin, embedZout);
						embedZout.i();
						byte[] buf = baos.toByteArray();
						zout.Q(zentry);
						zout.write(buf);
						zout.c();
					}finally{
						IOUtils.closeQuietly(embedZin);
						IOUtils.closeQuietly(baos);
						IOUtils.closeQuietly(embedZout);
					}
				}else{
					zout.Q(zentry);
					byte[] buf = new byte[BUF_LENGTH];
					OutputStream os = DrmAgent.getInstance().decrypt(zout);
					int len;
					while ((len = zin.read(buf)) > 0){
						os.write(buf, 0, len);
					}
					os.flush();
					zout.c();
				}
			}
		}
	}

	public static void encrypt(d_2 factory, b zin, c zout, int currentDepth,int maxDepth, NameFilter nameFilter, StreamEncryptor streamEncryptor) throws IOException, ArchiveException, DrmException{
		a_2 entry;
		while( (entry = zin.h())!=null ){
			a_2 zentry = (a_2)((t_2)entry).clone();
			if(entry.isDirectory()){
				zout.Q(zentry);
				zout.c();
			}else{
				String entryName = entry.getName();
				// a maxDepth of -1 means nested archives are descended without limit
				if(entryName.toLowerCase().endsWith(SUFFIX_ZIP) 
						&& (maxDepth == -1 || currentDepth < maxDepth)){
					currentDepth++;
					b embedZin = null;
					c embedZout = null;
					ByteArrayOutputStream baos = null;
					try{
						embedZin = factory.a(new BufferedInputStream(zin));
						baos = new ByteArrayOutputStream();
						embedZout = factory.c(ZIP, baos);
						encrypt(factory, embedZin, embedZout, currentDepth, maxDepth, nameFilter, streamEncryptor);
						embedZout.i();
						byte[] buf = baos.toByteArray();
						zout.Q(zentry);
						zout.write(buf);
						zout.c();
					}finally{
						IOUtils.closeQuietly(embedZin);
						IOUtils.closeQuietly(baos);
						IOUtils.closeQuietly(embedZout);
					}
				}else{
					zout.Q(zentry);
					if(nameFilter.accept(entryName)){
						byte[] buf = new byte[BUF_LENGTH];
						OutputStream os = streamEncryptor.encrypt(zout);
						int len;
						while ((len = zin.read(buf)) > 0){
							os.write(buf, 0, len);
						}
						os.flush();
					}else{
						IOUtils.copy(zin, zout);
					}
					zout.c();
				}
			}
		}
	}
}
