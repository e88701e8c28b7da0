/*
 * Encrypts and decrypts short strings with Triple DES in CBC mode with PKCS5 padding, using a
 * fixed key and IV taken as UTF-8 bytes. encode Base64-encodes the ciphertext without line breaks,
 * and decode undoes exactly those steps, so text from encode round-trips through decode.
 */
package com.zendavik.wula.utils.md;

import android.util.Base64;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 3DES 加解密（记住密码时保存用户名和密码），结果为 Base64 文本
 */
public class Des3 {
	// 密钥（24 字节）
	private final static String secretKey = "zendavik.wula.renmenber!";
	// 向量（8 字节）
	private final static String iv = "wula2015";
	private final static String encoding = "utf-8";

	public static String encode(String plainText) throws Exception {
		Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, key(), new IvParameterSpec(iv.getBytes(encoding)));
		byte[] encryptData = cipher.doFinal(plainText.getBytes(encoding));
		return Base64.encodeToString(encryptData, Base64.NO_WRAP);
	}

	public static String decode(String encryptText) throws Exception {
		Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, key(), new IvParameterSpec(iv.getBytes(encoding)));
		// Input that is not such Base64 text, or that fails padding on decryption, ends in the
		// declared Exception reaching the caller.
		byte[] decryptData = cipher.doFinal(Base64.decode(encryptText, Base64.NO_WRAP));
		return new String(decryptData, encoding);
	}

	private static Key key() throws Exception {
		// DESedeKeySpec needs at least 24 key bytes and uses the first 24. The key is rebuilt on
		// every call instead of being cached.
		DESedeKeySpec spec = new DESedeKeySpec(secretKey.getBytes(encoding));
		return SecretKeyFactory.getInstance("desede").generateSecret(spec);
	}
}
