/*
 * Copies a zip archive entry by entry into a new zip, passing file contents through an encrypting
 * or decrypting stream. The file-path methods open the source, create the target, and hand both
 * streams to the recursive stream methods, finishing the target before closing. Directory entries
 * are copied as empty entries. Entries named *.zip are read as nested archives, rebuilt in memory
 * by a recursive call and written back as one entry. Encryption touches only names the filter
 * accepts and stops descending at maxDepth; decryption descends every nested zip and decrypts
 * every other file entry through DrmAgent.
 */
package cn.net.calladex.edi.zip;

import cn.net.calladex.edi.client.DrmAgent;
import cn.net.calladex.edi.exception.DrmException;
import org.apache.commons.io.IOUtils;
import org.apache.commons.io.input.CloseShieldInputStream;

import org.apache.commons.compress.archivers.ArchiveException;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.commons.compress.archivers.ArchiveEntry;
import org.apache.commons.compress.archivers.ArchiveInputStream;
import org.apache.commons.compress.archivers.ArchiveOutputStream;
import org.apache.commons.compress.archivers.ArchiveStreamFactory;
import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;

public class ZipEncryptor {
	/**
	 * 8 KiB copy buffer, allocated anew for each file entry.
	 */
	public static final int BUF_LENGTH = 1024*8;
	public static final String SUFFIX_ZIP = ".zip";
	public static final String ZIP = "zip";
	/**
	 * Entry-name charset, set on the factory so the nested streams it creates use it for reading
	 * and writing too.
	 */
	public static final String GBK = "GBK";
	public static void decrypt(String srcPath,String dstPath) throws IOException, ArchiveException, DrmException{
		ArchiveStreamFactory factory = new ArchiveStreamFactory();
		factory.setEntryEncoding(GBK);
		// The factory detects the format from the leading bytes, which needs a stream with mark
		// support, hence the BufferedInputStream.
		ArchiveInputStream zin = factory.createArchiveInputStream(new BufferedInputStream(new FileInputStream(srcPath)));
		ArchiveOutputStream zout = null;
		try{
			zout = factory.createArchiveOutputStream(ZIP, new FileOutputStream(dstPath));
			decrypt(factory, zin, zout);
			// Finishing writes the zip central directory here, so any failure is thrown; the
			// closeQuietly calls below would swallow it.
			zout.finish();
		}finally{
			IOUtils.closeQuietly(zin);
			IOUtils.closeQuietly(zout);
		}
	}
	public static void encrypt(String srcPath,String dstPath, NameFilter nameFilter, int max, StreamEncryptor streamEncryptor) throws IOException, ArchiveException, DrmException{
		ArchiveStreamFactory factory = new ArchiveStreamFactory();
		factory.setEntryEncoding(GBK);
		ArchiveInputStream zin = factory.createArchiveInputStream(new BufferedInputStream(new FileInputStream(srcPath)));
		ArchiveOutputStream zout = null;
		try{
			zout = factory.createArchiveOutputStream(ZIP, new FileOutputStream(dstPath));
			// Starts at depth 0. For example, with max 0 the check 0 < 0 fails, so nested zips are
			// not opened and go through the filter like plain files.
			encrypt(factory, zin, zout, 0, max, nameFilter, streamEncryptor);
			zout.finish();
		}finally{
			IOUtils.closeQuietly(zin);
			IOUtils.closeQuietly(zout);
		}
	}
	public static void decrypt(ArchiveStreamFactory factory, ArchiveInputStream zin, ArchiveOutputStream zout) throws IOException, ArchiveException, DrmException{
		ArchiveEntry entry;
		while( (entry = zin.getNextEntry())!=null ){
			// The clone carries the name and metadata into the output entry; the cast requires
			// every input entry to be a ZipArchiveEntry.
			ArchiveEntry zentry = (ArchiveEntry)((ZipArchiveEntry)entry).clone();
			if(entry.isDirectory()){
				zout.putArchiveEntry(zentry);
				zout.closeArchiveEntry();
			}else{
				String entryName = entry.getName();
				if(entryName.toLowerCase().endsWith(SUFFIX_ZIP)){
					ArchiveInputStream embedZin = null;
					ArchiveOutputStream embedZout = null;
					ByteArrayOutputStream baos = null;
					try{
						// The shield lets the nested reader be closed in finally without closing
						// zin, which still has entries left; the nested reader sees only the
						// current entry's bytes.
						embedZin = factory.createArchiveInputStream(new BufferedInputStream(new CloseShieldInputStream(zin)));
						baos = new ByteArrayOutputStream();
						// The rebuilt nested zip is held in memory, because its bytes must be
						// complete before the entry is written to zout.
						embedZout = factory.createArchiveOutputStream(ZIP, baos);
						decrypt(factory, embedZin, embedZout);
						embedZout.finish();
						byte[] buf = baos.toByteArray();
						zout.putArchiveEntry(zentry);
						zout.write(buf);
						zout.closeArchiveEntry();
					}finally{
						IOUtils.closeQuietly(embedZin);
						IOUtils.closeQuietly(baos);
						IOUtils.closeQuietly(embedZout);
					}
				}else{
					zout.putArchiveEntry(zentry);
					byte[] buf = new byte[BUF_LENGTH];
					// Bytes written to this wrapper are decrypted on their way into the current
					// entry; it is only flushed, because zout must stay open for the remaining
					// entries.
					OutputStream os = DrmAgent.getInstance().decrypt(zout);
					int len;
					// The loop stops at the end of the current entry, not at the end of the
					// archive.
					while ((len = zin.read(buf)) > 0){
						os.write(buf, 0, len);
					}
					os.flush();
					zout.closeArchiveEntry();
				}
			}
		}
	}

	public static void encrypt(ArchiveStreamFactory factory, ArchiveInputStream zin, ArchiveOutputStream zout, int currentDepth,int maxDepth, NameFilter nameFilter, StreamEncryptor streamEncryptor) throws IOException, ArchiveException, DrmException{
		ArchiveEntry entry;
		while( (entry = zin.getNextEntry())!=null ){
			ArchiveEntry zentry = (ArchiveEntry)((ZipArchiveEntry)entry).clone();
			if(entry.isDirectory()){
				zout.putArchiveEntry(zentry);
				zout.closeArchiveEntry();
			}else{
				String entryName = entry.getName();
				// a maxDepth of -1 means nested archives are descended without limit
				if(entryName.toLowerCase().endsWith(SUFFIX_ZIP) 
						&& (maxDepth == -1 || currentDepth < maxDepth)){
					// Trace with maxDepth 2: zips at depths 0 and 1 are opened, and a zip inside
					// those (depth 2) is treated as a plain file.
					ArchiveInputStream embedZin = null;
					ArchiveOutputStream embedZout = null;
					ByteArrayOutputStream baos = null;
					try{
						embedZin = factory.createArchiveInputStream(new BufferedInputStream(new CloseShieldInputStream(zin)));
						baos = new ByteArrayOutputStream();
						embedZout = factory.createArchiveOutputStream(ZIP, baos);
						// Depth grows by one for each nesting level.
						encrypt(factory, embedZin, embedZout, currentDepth + 1, maxDepth, nameFilter, streamEncryptor);
						embedZout.finish();
						byte[] buf = baos.toByteArray();
						zout.putArchiveEntry(zentry);
						zout.write(buf);
						zout.closeArchiveEntry();
					}finally{
						IOUtils.closeQuietly(embedZin);
						IOUtils.closeQuietly(baos);
						IOUtils.closeQuietly(embedZout);
					}
				}else{
					zout.putArchiveEntry(zentry);
					// The filter sees the full entry path. Zips beyond the depth limit also reach
					// this test.
					if(nameFilter.accept(entryName)){
						byte[] buf = new byte[BUF_LENGTH];
						// The encryptor wraps zout for the current entry. Flushing before
						// closeArchiveEntry pushes any buffered output into this entry.
						OutputStream os = streamEncryptor.encrypt(zout);
						int len;
						while ((len = zin.read(buf)) > 0){
							os.write(buf, 0, len);
						}
						os.flush();
					}else{
						// Rejected entries are copied unchanged up to the end of the current
						// entry.
						IOUtils.copy(zin, zout);
					}
					zout.closeArchiveEntry();
				}
			}
		}
	}
}
