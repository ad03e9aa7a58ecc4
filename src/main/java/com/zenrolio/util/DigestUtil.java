package com.zenrolio.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

final class DigestUtil {

	/** MD5 of the text's UTF-8 bytes (16 bytes). */
	static byte[] digest(String text) {
		try {
			return MessageDigest.getInstance("MD5").digest(
					text.getBytes(StandardCharsets.UTF_8));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Upper-case hex, two characters a byte. */
	static String toHex(byte[] bytes) {
		return CommandBuilder.bytesToHex(bytes);
	}
}
