package com.dj.util;

import java.nio.charset.StandardCharsets;

/**
 * The request protocol's text cipher: the UTF-8 bytes XOR a shared key, written as lowercase hex,
 * so the result is plain ASCII. The server decodes pins and values with the same class.
 */
public final class Encryptor {
	private static final byte[] KEY = "djmao".getBytes(StandardCharsets.UTF_8);

	public static String encrypt(String text) {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (int i = 0; i < bytes.length; i++) {
			int b = (bytes[i] ^ KEY[i % KEY.length]) & 0xff;
			sb.append(Character.forDigit(b >> 4, 16)).append(Character.forDigit(b & 15, 16));
		}
		return sb.toString();
	}

	/** Throws NumberFormatException when the text is not such hex. */
	public static String decrypt(String hex) {
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++)
			bytes[i] = (byte) (Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16) ^ KEY[i % KEY.length]);
		return new String(bytes, StandardCharsets.UTF_8);
	}
}
