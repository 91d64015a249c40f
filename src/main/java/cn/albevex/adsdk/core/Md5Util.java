/*
 * Produces hex MD5 digests of text.
 */
package cn.albevex.adsdk.core;

import java.security.MessageDigest;

public class Md5Util {

	/**
	 * UTF-8 文本的 MD5，32 位小写十六进制
	 */
	public static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xFF stops negative bytes from sign-extending, and %02x pads each
				// byte to two digits, so a successful digest is 32 characters.
				sb.append(String.format("%02x", b & 0xFF));
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
