package cn.net.calladex.edi.util;

import java.net.InetAddress;

/**
 * Conversions between textual and binary forms of IP and MAC addresses.
 */
public class NetUtils {

	public static final byte[] NULL_MAC = {0,0,0,0,0,0};

	/**
	 * get ip bytes.
	 * @param ipString
	 * @return byte[] for ip
	 */
	public static byte[] getIpBytes(String ipString){
		try{
			// Host names may cause a DNS lookup; the result holds 4 bytes for IPv4 and 16 for
			// IPv6.
			InetAddress i = InetAddress.getByName(ipString);
			return i.getAddress();
		}catch(Exception e){
			throw new IllegalArgumentException(ipString + " is invalid IP");
		}
	}

	/**
	 * get ip string from byte array.
	 * @param ipBytes byte array for ip
	 * @return the Ip String
	 */
	public static String getIpString(byte[] ipBytes){
		StringBuffer therein = new StringBuffer();
		// Needs at least four bytes and reads only those; masking turns byte -64 into 192.
		therein.append(ipBytes[0] & 0xFF).append('.')
			.append(ipBytes[1] & 0xFF).append('.')
			.append(ipBytes[2] & 0xFF).append('.')
			.append(ipBytes[3] & 0xFF);
		return therein.toString();
	}

	/**
	 * get MAC byte array.
	 * @param macString macString
	 * @return byte[]
	 */
	public static byte[] getMacBytes(String macString){
		byte[] bytes = new byte[6];
		String[] hex = macString.split(":");
		// More than six parts throws ArrayIndexOutOfBoundsException; fewer leave trailing zero
		// bytes.
		for(int i = 0;i < hex.length;i++){
			bytes[i] = (byte) Integer.parseInt(hex[i],16);
		}
		return bytes;
	}

	/**
	 * get MAC String.
	 * @param macBytes
	 * @return macString
	 */
	public static String getMacString(byte[] macBytes){
		StringBuilder mac = new StringBuilder(17);
		boolean addSep = false;
		// Null prints as 00:00:00:00:00:00.
		if(macBytes == null){
			macBytes = NULL_MAC;
		}
		for(byte b:macBytes){
			if(addSep){
				mac.append(":");
			}else{
				addSep = true;
			}
			mac.append(String.format("%02x",b & 0xff));
		}
		return mac.toString();
	}

}
