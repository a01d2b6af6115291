/*
 * Encrypts text with AES in CBC mode, keyed by the first 16 bytes of the seed's SHA-256 hash, so
 * the same seed always gives the same key. encrypt puts a fresh random 16-byte IV before the
 * cipher text and Base64-encodes both; decrypt splits them again at byte 16.
 */
package com.nordano.lib.utils;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES with a key made from a seed. The text it gives is Base64 of a random IV and the cipher text.
 */
public class Encryptor
{
	private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
	private static final int IV_LENGTH = 16;

	public static String encrypt( String seed, String clearText ) throws Exception
	{
		byte[] iv = new byte[IV_LENGTH];
		new SecureRandom().nextBytes(iv);

		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.ENCRYPT_MODE, key(seed), new IvParameterSpec(iv));
		// PKCS5 padding rounds the cipher text up to whole 16-byte blocks: 5 bytes of text give
		// 16, and 16 bytes give 32.
		byte[] cipherText = cipher.doFinal(clearText.getBytes("UTF-8"));

		byte[] data = new byte[IV_LENGTH + cipherText.length];
		System.arraycopy(iv, 0, data, 0, IV_LENGTH);
		System.arraycopy(cipherText, 0, data, IV_LENGTH, cipherText.length);
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	public static String decrypt( String seed, String encrypted ) throws Exception
	{
		byte[] data = Base64.decode(encrypted, Base64.NO_WRAP);

		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.DECRYPT_MODE, key(seed), new IvParameterSpec(data, 0, IV_LENGTH));
		return new String(cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH), "UTF-8");
	}

	private static SecretKeySpec key( String seed ) throws Exception
	{
		byte[] hash = MessageDigest.getInstance("SHA-256").digest(seed.getBytes("UTF-8"));
		// Only 16 of the hash's 32 bytes are used, giving an AES-128 key.
		return new SecretKeySpec(hash, 0, 16, "AES");
	}
}
