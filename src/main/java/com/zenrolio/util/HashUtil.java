package com.zenrolio.util;

final class HashUtil {

	/** The text's hash code as hex, sign bit cleared: at most 8 digits, never above 7FFFFFFF. */
	static String hashHex(String text) {
		return Integer.toHexString(text.hashCode() & 0x7FFFFFFF).toUpperCase();
	}
}
