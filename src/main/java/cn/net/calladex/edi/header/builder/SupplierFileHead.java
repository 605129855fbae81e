/*
 * Builds the supplier header (format FT_SUPPLIER), which can carry an optional authorization block
 * plus supplier validity, permissions, up to ten numeric supplier ids and an open limit. The
 * constructor stores the authorization fields only when authFileType is true, hashing the user
 * with RadixUtils.MD5Encode, and rejects open limits above 255. getExtInfo then writes the
 * authorization block at bytes 0..38 and the supplier block at fixed offsets from 39, which the
 * base class places in the encrypted header.
 */
package cn.net.calladex.edi.header.builder;

import cn.net.calladex.edi.exception.DrmException;
import cn.net.calladex.edi.header.Frontier;
import cn.net.calladex.edi.util.DateHelper;
import cn.net.calladex.edi.util.RadixUtils;

import java.util.Date;

/**
 * 供应商文件
 * 
 */
public class SupplierFileHead extends DrmFileHead {
	/** 是否授权文件*/
	public boolean authFileType;	
	/**授权用户(敏感信息，为某一用户授权机密的文件)  */		
	public byte[] hashAuthUser;					
	/** 授权开始时间*/
	public Date authStartTime;	
	/** 授权结束时间*/	
	public Date authEndTime;		
	/** 授权操作权限*/				
	public int authPerimssion;					
	/** 授权是否支持水印*/		
	public boolean authSupportScreenWaterMark;	
	/** 授权是否支持打印水印*/
	public boolean authSupportPrintWaterMark;	
	/**供应商 */						
	public String[] supplierId;							
	/** 供应商开始时间*/
	public Date supplierStartTime;			
	/** 供应商结束时间*/	
	public Date supplierEndTime;
	/** 供应商开启操作权限*/
	public int supplierPermission = 0;
	/** 供应商开启文件是否支持水印*/
	public boolean supplierSupportScreenWaterMark = false;
	/** 供应商开启文件是否支持打印水印*/
	public boolean supplierSupportPrintWaterMark = false;
	/** 文件打开阈值*/
	public int openLimit;
	
	/**
	 * 
	 * @param authorId 作者
	 * @param departmentId 部门
	 * @param secretLevelId 密级
	 * 
	 * @param authFileType 是否授权文件
	 * @param hashAuthUser 授权用户(敏感信息，为某一用户授权机密的文件)
	 * @param authStartTime 授权开始时间
	 * @param authEndTime 授权结束时间
	 * @param authPerimssion 授权操作权限
	 * @param authSupportScreenWaterMark 授权是否支持水印
	 * @param authSupportPrintWaterMark 授权是否支持打印水印
	 * 
	 * @param supplierId 供应商
	 * @param supplierStartTime 供应商开始时间
	 * @param supplierEndTime 供应商结束时间
	 * @param supplierSupportScreenWaterMark 供应商授权是否支持水印
	 * @param supplierSupportPrintWaterMark 供应商授权是否支持打印水印
	 * @param openLimit 文件打开阈值
	 */
	
	public SupplierFileHead(String authorId, int departmentId, int secretLevelId, boolean authFileType,
			String hashAuthUser, int authPerimssion, Date authStartTime, Date authEndTime,
			boolean authSupportScreenWaterMark, boolean authSupportPrintWaterMark,
			String[] supplierId, int supplierPermission,
			Date supplierStartTime, Date supplierEndTime, boolean supplierSupportScreenWaterMark,
			boolean supplierSupportPrintWaterMark,int openLimit) {
		super(authorId, departmentId, secretLevelId);
		
		this.authFileType = authFileType;
		// When authFileType is false the auth fields keep their defaults (null, 0, false) whatever
		// was passed, so getExtInfo writes none of them.
		if(this.authFileType) {
			this.authStartTime = authStartTime;
			this.authEndTime = authEndTime;
			this.authPerimssion = authPerimssion;
			this.authSupportScreenWaterMark = authSupportScreenWaterMark;
			this.authSupportPrintWaterMark = authSupportPrintWaterMark;
			if(hashAuthUser != null) {
				this.hashAuthUser = RadixUtils.MD5Encode(hashAuthUser);
			}
		}
		
		this.supplierId = supplierId;
		this.supplierPermission = supplierPermission;
		this.supplierStartTime = supplierStartTime;
		this.supplierEndTime = supplierEndTime;
		this.supplierSupportScreenWaterMark = supplierSupportScreenWaterMark;
		this.supplierSupportPrintWaterMark = supplierSupportPrintWaterMark;
		// Values up to 255 fit the single byte written at extension offset 101; 256 or more throws
		// RuntimeException.
		if(openLimit > 0xFF) {
			throw new RuntimeException("open limit is too large(<=255).");
		}
		this.openLimit = openLimit;
	}
	
	/**
	 * 文件格式类型
	 * @see cn.net.calladex.edi.header.builder.DrmFileHead#getFormatType()
	 */
	@Override
	public byte getFormatType() {
		return Frontier.FT_SUPPLIER;
	}

	/**
	 * 扩展信息(授权文件类型,授权用户,授权开始时间,结束时间，授权权限，是否支持水印，供应商开始时间，结束时间,权限。。)
	 * @throws DrmException 
	 * @see cn.net.calladex.edi.header.builder.DrmFileHead#getExtInfo()
	 */
	@Override
	public byte[] getExtInfo() throws DrmException {
		byte[] extinfo = new byte[Frontier.HEADER_DATA_EXT_SIZE];
		//是否授权文件
		int index = 0;
		// Auth block: flag 0, start 1..8, end 9..16, permission 17..20, screen flag 21, print flag
		// 22, user hash 23..38, 39 bytes in all; null times or hash leave their slots zero.
		if(this.authFileType) {
			System.arraycopy(new byte[]{(byte) 0x01}, 0, extinfo, index, 1);
			index += 1;
			//授权开始时间
			if(authStartTime != null) {
				System.arraycopy(DateHelper.dateToFileTime(authStartTime), 0, extinfo, index, 8);	
			}
			index += 8;
			//授权结束时间
			if(authEndTime != null) {
				System.arraycopy(DateHelper.dateToFileTime(authEndTime), 0, extinfo, index, 8);	
			}
			index += 8;
			//授权权限
			byte[] intPerm = RadixUtils.int2bytes(this.authPerimssion);
			RadixUtils.reverseByteArray(intPerm);
			System.arraycopy(intPerm, 0, extinfo, index, 4);
			index += 4;
			//是否支持水印
			if(this.authSupportScreenWaterMark) {
				System.arraycopy(new byte[]{(byte) 0x01}, 0, extinfo, index, 1);
			}
			index += 1;
			//是否支持打印水印
			if(this.authSupportPrintWaterMark) {
				System.arraycopy(new byte[]{(byte) 0x01}, 0, extinfo, index, 1);
			}
			index += 1;
			//授权用户信息
			if(this.hashAuthUser != null){
				// Copies 16 bytes, so MD5Encode output must be at least that long.
				System.arraycopy(hashAuthUser, 0, extinfo, index, 16);
			}
			index += 16;
		}
		//供应商信息的起始位置固定
		index = 39;
		//供应商开始时间
		if(supplierStartTime != null){
			// Supplier block: start 39..46, end 47..54 (zero when null), permission 55..58, screen
			// flag 59, print flag 60.
			System.arraycopy(DateHelper.dateToFileTime(supplierStartTime), 0, extinfo, index, 8);	
		}
		index += 8;
		
		//供应商结束时间
		if(supplierEndTime != null) { 
			System.arraycopy(DateHelper.dateToFileTime(supplierEndTime), 0, extinfo, index, 8);	
		}
		index += 8;
		//供应商权限
		byte[] supplierPerm = RadixUtils.int2bytes(supplierPermission);
		RadixUtils.reverseByteArray(supplierPerm);
		System.arraycopy(supplierPerm, 0, extinfo, index, 4);
		index += 4;
		
		//供应商授权是否支持水印
		if(this.supplierSupportScreenWaterMark) {
			System.arraycopy(new byte[]{(byte) 0x01}, 0, extinfo, index, 1);
		}
		index += 1;
		//供应商授权是否支持打印水印
		if(this.supplierSupportPrintWaterMark) {
			System.arraycopy(new byte[]{(byte) 0x01}, 0, extinfo, index, 1);
		}
		index += 1;

		//供应商信息
		if(this.supplierId != null){
			// Room for ten 4-byte ids at 61..100. Each id is parsed as a decimal int; a
			// non-number, a null entry or an eleventh id (its copy at offset 40 overruns the
			// buffer) is caught and rethrown as DrmException naming that id.
			byte[] supplierIds = new byte[40];
			int i = 0;
			for(String sid : supplierId) {
				try{
					byte[] bsid = RadixUtils.int2bytes(Integer.parseInt(sid));
					RadixUtils.reverseByteArray(bsid);
					System.arraycopy(bsid, 0, supplierIds, 0 + i*4, 4);
					i += 1;
				} catch(Exception e) {
					throw new DrmException("invalid supplierId:" + sid);
				}
				
			}
			System.arraycopy(supplierIds, 0, extinfo, index, 40);
		}
		// A null supplierId array leaves 61..100 zero; index advances regardless, so the open
		// limit stays at 101.
		index += 40;
		
		//文件打开阈值
		System.arraycopy(new byte[]{(byte) openLimit}, 0, extinfo, index, 1);
		
		
		
		// The open limit sits at 101, leaving 102..105 zero.
		return extinfo;
	}
	
}
