/*
 * Builds outgoing command frames as uppercase hex strings and slices fixed-width fields out of
 * incoming hex replies. Every builder assembles a body from an optional key (chosen by
 * keyOrEmpty), a command hex field and values padded by toPaddedHex. It then prefixes a one-byte
 * length and appends the XOR checksum from computeChecksum, which uses hexToBytes. Timestamps are
 * packed into 32 bits by packDateTime or currentPackedTime. The parsers strip spaces, start at hex
 * position 12 and append substrings to the caller's list, which they return.
 */
package com.zenrolio.util;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class CommandBuilder {
	private static final Map intCache = new IntConstantsMap();
	public static final byte[] EMPTY_BYTES = {};
	static final Map stringCache = new ConstantsMap();
	private static String datePattern = "";
	public static SimpleDateFormat dateFormat = new SimpleDateFormat(
			datePattern, Locale.CHINA);
	private static String timePattern = "";
	public static SimpleDateFormat timeFormat = new SimpleDateFormat(timePattern,
			Locale.CHINA);

	public static final int getCachedValue() {
		return (Integer) intCache.get("");
	}

	/**
	 * Converts value to uppercase hex, then forces it to exactly length digits. Extra digits are
	 * cut from the left, keeping the low-order ones, and short strings are zero-padded on the
	 * left. For example, (0x1234, 2) gives "34" and (5, 4) gives "0005". Negative values become
	 * eight f digits before trimming, so (-1, 2) gives "FF".
	 */
	public static String toPaddedHex(int value, int length) {
		String hex = Integer.toHexString(value).toUpperCase();
		int hexLen = hex.length();
		// Takes the last length characters, which drops the high-order digits.
		if (hexLen > length) {
			hex = hex.substring(hexLen - length, hexLen);
		} else if (hexLen != length) {
			StringBuffer sb = new StringBuffer(hex);
			for (int i = 0; i < length - hexLen; ++i) {
				sb.insert(0, '0');
			}
			hex = sb.toString();
		}
		return hex;
	}

	// Packs a date into 32 bits: 6 bits year, 4 month, 5 day, 5 hour, 6 minute, 6 second.
	private static String packDateTime(int year, int month, int day, int hour,
			int minute, int second) {
		// Years above 2000 become two-digit offsets; smaller values pass through and are reduced
		// by the 6-bit mask below.
		if (year > 2000) {
			year -= 2000;
		}
		// Each field is shifted to its slot and masked, so out-of-range values lose their high
		// bits instead of spilling into a neighbour. Fields year 1, month 2, day 3, hour 4, minute
		// 5, second 6 give 0x04000000+0x00800000+0x00060000+0x4000+0x140+6, which is "04864146".
		int packed = (year << 26 & 0xFC000000) + (month << 22 & 0x03C00000)
				+ (day << 17 & 0x003E0000) + (hour << 12 & 0x0001F000)
				+ (minute << 6 & 0x00000FC0) + (second & 0x0000003F);
		return toPaddedHex(packed, 8);
	}

	/**
	 * Frame of ec, the second half of the key's digest hex and the current packed time, with
	 * length and checksum.
	 */
	public static String construction1(String key, int cmd) {
		String ec = 2 == cmd ? "" : "";
		String md5 = DigestUtil.toHex(DigestUtil
				.digest(key));
		// A 32-character digest hex is cut to its last 16 characters; any other length is sent
		// whole.
		if (md5.length() == 32) {
			md5 = md5.substring(16, 32);
		}
		String body = "" + ec + "" + md5 + currentPackedTime();
		// The length byte is one more than the body's byte count. A body of "AABBCC" (3 bytes)
		// gives len 4, so lenHex is "04".
		int len = body.length() / 2 + 1;
		String lenHex = toPaddedHex(len, 2);
		String frame = "" + lenHex + body;
		// The checksum covers the length byte and the body. Continuing the example, 04^AA^BB^CC =
		// D9, so the frame is "04AABBCCD9".
		frame = frame + computeChecksum(frame);
		return frame;
	}

	/**
	 * Minimal frame of key (only for 8-character commands) and command hex.
	 */
	public static String buildKeyedFrame(String key, String cmdHex) {
		String body = "" + keyOrEmpty(key, cmdHex) + "" + cmdHex;
		int len = body.length() / 2 + 1;
		String lenHex = toPaddedHex(len, 2);
		String frame = "" + lenHex + body;
		frame = frame + computeChecksum(frame);
		return frame;
	}

	/**
	 * Adds the current packed time and minutes as a 2-byte field; a minutes value over 0xFFFF
	 * keeps only its low 16 bits.
	 */
	public static String packTimeField(String key, String cmdHex,
			int minutes) {
		String body = "" + keyOrEmpty(key, cmdHex) + ""
				+ cmdHex + currentPackedTime() + toPaddedHex(minutes, 4);
		int len = body.length() / 2 + 1;
		String lenHex = toPaddedHex(len, 2);
		String frame = "" + lenHex + body;
		frame = frame + computeChecksum(frame);
		return frame;
	}

	/**
	 * The key is concatenated unconditionally here, without keyOrEmpty. hours takes one byte and
	 * duration two.
	 */
	public static String packHoursField(String key, String cmdHex,
			int hours, int duration) {
		String body = "" + key + cmdHex + toPaddedHex(hours, 2) + toPaddedHex(duration, 4);
		int len = body.length() / 2 + 1;
		String lenHex = toPaddedHex(len, 2);
		String frame = "" + lenHex + body;
		frame = frame + computeChecksum(frame);
		return frame;
	}

	/**
	 * Appends three 2-byte words and one byte, in parameter order except that byteValue sits
	 * between secondWord and thirdWord.
	 */
	public static String buildKeyedWordsFrame(String key, String cmdhex,
			int firstWord, int secondWord, int byteValue, int thirdWord) {
		String body = "" + keyOrEmpty(key, cmdhex) + cmdhex + toPaddedHex(firstWord, 4)
				+ toPaddedHex(secondWord, 4) + toPaddedHex(byteValue, 2)
				+ toPaddedHex(thirdWord, 4);
		int len = body.length() / 2 + 1;
		String lenHex = toPaddedHex(len, 2);
		String frame = "" + lenHex + body;
		frame = frame + computeChecksum(frame);
		return frame;
	}

	public static String buildDateTimeFrame(String key, String cmdhex, int year,
			int month, int day, int hour, int minute, int second) {
		// Each date part is sent as its own byte rather than packed, so a year of 2024 becomes 24,
		// that is "18".
		int shortYear = year > 2000 ? year - 2000 : year;
		String body = "" + keyOrEmpty(key, cmdhex) + cmdhex + toPaddedHex(shortYear, 2)
				+ toPaddedHex(month, 2) + toPaddedHex(day, 2) + toPaddedHex(hour, 2)
				+ toPaddedHex(minute, 2) + toPaddedHex(second, 2);
		int len = body.length() / 2 + 1;
		String lenHex = toPaddedHex(len, 2);
		String frame = "" + lenHex + body;
		frame = frame + computeChecksum(frame);
		return frame;
	}

	/**
	 * Builds a key, command, one-byte text length and text frame. When the branch below runs, that
	 * frame is discarded and replaced by construction17's output.
	 */
	public static String buildKeyedFrameWithText(String key, String cmdHex,
			int textLen, String text) {
		String keyPart = keyOrEmpty(key, cmdHex);
		String body = "" + keyPart + "" + cmdHex + toPaddedHex(textLen, 2) + text;
		int len = body.length() / 2 + 1;
		String lenHex = toPaddedHex(len, 2);
		String frame = "" + lenHex + body;
		frame = frame + computeChecksum(frame);
		if ("".equals("")) {
			// keyPart is passed as the key, but construction17 reapplies keyOrEmpty with the same
			// cmdHex, so the same key choice results. The replacement adds the "FFFFFFFF" field
			// and the packed current time.
			frame = construction17(keyPart, cmdHex, textLen, text,
					"FFFFFFFF", new Date());
		}
		return frame;
	}

	public static String packProductDateField(String key, String cmdhex, int len, String modelCode, String productDate, int year, int month, int day) {
		// The year is reduced here, and packDateTime only subtracts again for values above 2000,
		// so the offset is never applied twice.
		if(year > 2000){
			year = year - 2000;
		}
		// The product date is packed with a fixed time of 23:59:59 appended after modelCode and
		// productDate.
		String body = "" + keyOrEmpty(key, cmdhex) + "" + cmdhex + toPaddedHex(len, 2) + modelCode + productDate + packDateTime(year, month,day , 23, 59, 59);
		int len2 = body.length() / 2 + 1;
		String lenHex = toPaddedHex(len2, 2);
		String frame = "" + lenHex + body;
		frame = frame + computeChecksum(frame);
		return frame;
	}

	/**
	 * Frame of key, command, one-byte text length, text, the caller's time hex and date packed to
	 * 32 bits.
	 */
	public static String construction17(String key, String cmdHex,
			int textLen, String text, String time, Date date) {
		String keyPart = keyOrEmpty(key, cmdHex);
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		int year = cal.get(Calendar.YEAR);
		// Calendar months start at 0, so one is added to get 1 to 12.
		int month = cal.get(Calendar.MONTH) + 1;
		int day = cal.get(Calendar.DAY_OF_MONTH);
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int minute = cal.get(Calendar.MINUTE);
		int second = cal.get(Calendar.SECOND);
		String body = "" + keyPart + "" + cmdHex + toPaddedHex(textLen, 2) + text
				+ time + packDateTime(year, month, day, hour, minute, second);
		int len = body.length() / 2 + 1;
		String lenHex = toPaddedHex(len, 2);
		String frame = "" + lenHex + body;
		frame = frame + computeChecksum(frame);
		return frame;
	}

	/**
	 * record and recordtime are paired by index; recordtime must hold at least record.size() Date
	 * objects. The key is always included here.
	 */
	public static String construction18(String key, String cmdhex, int name,
			List record, List recordtime) {
		int numRecords = record.size();
		String timeStr = "";
		for (int i = 0; i < numRecords; ++i) {
			// Each record string is followed immediately by its own packed timestamp.
			Date d = (Date) recordtime.get(i);
			Calendar cal = Calendar.getInstance();
			cal.setTime(d);
			int year = cal.get(Calendar.YEAR);
			int month = cal.get(Calendar.MONTH);
			int day = cal.get(Calendar.DAY_OF_MONTH);
			int hour = cal.get(Calendar.HOUR_OF_DAY);
			int minute = cal.get(Calendar.MINUTE);
			int second = cal.get(Calendar.SECOND);
			String t = packDateTime(year, month + 1, day, hour, minute, second);
			timeStr = timeStr + (String) record.get(i) + t;
		}
		// name and the record count each take one byte, so more than 255 records wraps the count
		// field.
		String body = "" + key + cmdhex + toPaddedHex(name, 2)
				+ toPaddedHex(numRecords, 2) + timeStr;
		int len = body.length() / 2 + 1;
		String lenHex = toPaddedHex(len, 2);
		String frame = "" + lenHex + body;
		frame = frame + computeChecksum(frame);
		return frame;
	}

	public static String buildTextFrame(String key, String cmdhex,
			String text) {
		String body = "" + keyOrEmpty(key, cmdhex) + "" + cmdhex + text;
		int len = body.length() / 2 + 1;
		String lenHex = toPaddedHex(len, 2);
		String frame = "" + lenHex + body;
		frame = frame + computeChecksum(frame);
		return frame;
	}

	/**
	 * Frame of key, command, a 2-byte len, flag, then the text's byte count as one byte followed
	 * by the text bytes in hex.
	 */
	public static String construction20(String key, String cmdhex,
			String flag, int len, String text) {
		String keyPart = keyOrEmpty(key, cmdhex);
		// getBytes() uses the platform default charset, so non-ASCII text may take more than one
		// byte per character.
		String hexText = bytesToHex(text.getBytes());
		String body = "" + keyPart + "" + cmdhex + toPaddedHex(len, 4) + flag + ""
				+ toPaddedHex(hexText.length() / 2, 2) + hexText;
		int lenByte = body.length() / 2 + 1;
		String lenHex = toPaddedHex(lenByte, 2);
		String frame = "" + lenHex + body;
		frame = frame + computeChecksum(frame);
		return frame;
	}

	/**
	 * head is placed before tail even though tail is the earlier parameter.
	 */
	public static String buildKeyedPairFrame(String key, String cmdhex,
			String tail, String head) {
		String body = "" + keyOrEmpty(key, cmdhex) + cmdhex + head + tail;
		int len = body.length() / 2 + 1;
		String lenHex = toPaddedHex(len, 2);
		String frame = "" + lenHex + body;
		frame = frame + computeChecksum(frame);
		return frame;
	}

	/**
	 * Encodes each byte as two uppercase hex digits; an empty array yields an empty string.
	 */
	public static String bytesToHex(byte[] bytes) {
		String ret = "";
		for (int i = 0; i < bytes.length; ++i) {
			// Masking with 255 stops negative bytes from sign-extending, so -1 becomes "ff" and
			// not "ffffffff".
			String hex = Integer.toHexString(255 & bytes[i]);
			if (hex.length() == 1) {
				hex = '0' + hex;
			}
			ret = ret + hex.toUpperCase();
		}
		return ret;
	}

	/**
	 * Reads a reply after stripping spaces; its fields start at hex position 12. The input needs
	 * at least 24 characters or substring throws StringIndexOutOfBoundsException.
	 */
	public static List constructionA(List sbList, String hex) {
		hex = stripSpaces(hex);
		int index = 12;

		String a1 = hex.substring(index, index += 4);
		String a2 = hex.substring(index, index += 4);

		// The two 4-character pieces are rejoined into one 8-character entry.
		sbList.add(a1 + a2);

		sbList.add(hex.substring(index, index += 2));

		String hexa = hex.substring(index, index + 2);
		sbList.add(hexa);

		return sbList;
	}

	/**
	 * Parses pairs of hex digits into bytes; an odd trailing character is ignored by the loop
	 * bound.
	 */
	public static byte[] hexToBytes(String hex) {
		byte[] bts = new byte[hex.length() / 2];

		byte[] hexBytes = hex.getBytes();

		for (int i = 0; i < hexBytes.length / 2; ++i) {
			byte a = hexBytes[2 * i];
			byte b = hexBytes[2 * i + 1];
			String aStr = new String("");
			aStr = aStr + new String(new byte[] { a });
			// Byte.parseByte with radix 16 accepts upper and lower case and throws
			// NumberFormatException on any other character.
			byte ab = Byte.parseByte(aStr, 16);
			// Shifting the high nibble and then XORing in the low nibble rebuilds the byte, so
			// "A5" gives 0xA0 ^ 0x05 = 0xA5. The cast keeps values above 0x7F as negative bytes.
			ab = (byte) (ab << 4);
			String bStr = new String("");
			bStr = bStr + new String(new byte[] { b });
			byte bb = Byte.parseByte(bStr, 16);
			byte combined = (byte) (ab ^ bb);
			bts[i] = combined;
		}
		return bts;
	}

	/**
	 * Fixed frame: body "ffffffff" gives length 05, and the checksum 05^FF^FF^FF^FF = 05, so the
	 * result is "05ffffffff05".
	 */
	public static String construction24() {
		String body;
		body = "";

		body = body + "ffffffff";
		int len = body.length() / 2 + 1;
		String lenHex = toPaddedHex(len, 2);
		String frame = "" + lenHex + body;
		frame = frame + computeChecksum(frame);
		return frame;
	}

	public static String getStatusByte(String hex) {
		String ret = "";
		String hex2 = hex.replace(" ", "");
		// Only strings of at least 8 characters, with spaces removed, are examined; shorter ones
		// return the empty result.
		if (8 <= hex2.length()) {
			String hex3 = hex2.substring(0, 4);
			if ("".equals(hex3)) {
				ret = hex2.substring(6, 8);
			}
		}
		return ret;
	}

	public static String construction28(String key, String cmdHex) {
		String body = "" + keyOrEmpty(key, cmdHex) + "" + cmdHex;
		int len = body.length() / 2 + 1;
		String lenHex = toPaddedHex(len, 2);
		String frame = "" + lenHex + body;
		frame = frame + computeChecksum(frame);
		return frame;
	}

	/**
	 * Same layout as construction42: a one-byte count of the text's default-charset bytes, then
	 * those bytes as hex.
	 */
	public static String construction29(String key, String cmdhex, String text) {
		String keyPart = keyOrEmpty(key, cmdhex);
		byte[] bytes = text.getBytes();

		String body = "" + keyPart + "" + cmdhex + toPaddedHex(bytes.length, 2)
				+ bytesToHex(bytes);
		int lenByte = body.length() / 2 + 1;
		String lenHex = toPaddedHex(lenByte, 2);
		String frame = "" + lenHex + body;
		frame = frame + computeChecksum(frame);
		return frame;
	}

	/**
	 * time occupies one byte, so values over 255 keep only their low byte.
	 */
	public static String construction2B(String key, String cmdhex, int time) {
		String body = "" + keyOrEmpty(key, cmdhex) + "" + cmdhex
				+ toPaddedHex(time, 2);
		int len = body.length() / 2 + 1;
		String lenHex = toPaddedHex(len, 2);
		String frame = "" + lenHex + body;
		frame = frame + computeChecksum(frame);
		return frame;
	}

	/**
	 * Key included unconditionally; len is the caller's one-byte count and is not checked against
	 * text.
	 */
	public static String construction2C(String key, String cmdhex, int len,
			String text) {
		String body = "" + key + "" + cmdhex + toPaddedHex(len, 2) + text;
		int lenByte = body.length() / 2 + 1;
		String lenHex = toPaddedHex(lenByte, 2);
		String frame = "" + lenHex + body;
		frame = frame + computeChecksum(frame);
		return frame;
	}

	/**
	 * Key included unconditionally. time, limit and open take two bytes each and name takes one.
	 */
	public static String construction2D(String key, String cmdhex, int time,
			int name, int limit, int open) {
		String body = "" + key + "" + cmdhex + toPaddedHex(time, 4)
				+ toPaddedHex(name, 2) + toPaddedHex(limit, 4) + toPaddedHex(open, 4);
		int len = body.length() / 2 + 1;
		String lenHex = toPaddedHex(len, 2);
		String frame = "" + lenHex + body;
		frame = frame + computeChecksum(frame);
		return frame;
	}

	/**
	 * Hex of only the first three bytes; arrays shorter than three throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public static String bytesToHexHead(byte[] header) {
		String str = "";
		for (int i = 0; i < 3; ++i) {
			String hex = Integer.toHexString(255 & header[i]);
			if (hex.length() == 1) {
				hex = '0' + hex;
			}
			str = str + hex.toUpperCase();
		}
		return str;
	}

	public static List constructionB(List name, String hex) {
		hex = stripSpaces(hex);
		int index = 12;

		// This substring result is discarded; the same 8 characters are read on the next line.
		hex.substring(index, index + 8);
		String name2 = hex.substring(index, index = index + 8);
		name.add(name2);
		String name3 = hex.substring(index, index = index + 2);
		name.add(name3);

		return name;
	}

	/**
	 * Returns the third byte as an int, so "01 02 1A 03" gives "1A", which is 26.
	 */
	public static int parseStatusCode(String hex) {
		String number;
		String hex2 = hex.replace(" ", "");

		number = "";
		if (8 <= hex2.length()) {
			number = hex2.substring(4, 6);
		}

		return Integer.parseInt(number, 16);
	}

	public static String getAlgorithm() {
		return "AES";
	}

	/**
	 * Frame of key, command and the current packed time; it builds the same frame as
	 * construction36.
	 */
	public static String construction31(String key, String cmdhex) {
		String body = "" + keyOrEmpty(key, cmdhex) + "" + cmdhex
				+ currentPackedTime();
		int len = body.length() / 2 + 1;
		String lenHex = toPaddedHex(len, 2);
		String frame = "" + lenHex + body;
		frame = frame + computeChecksum(frame);
		return frame;
	}

	/**
	 * Produces a six-character code from a hash of key, serial number, today's date and a
	 * quarter-hour slot index.
	 */
	public static String generateCode(String key, String serialNumberHex, int time) {
		if (serialNumberHex.length() <= 8 && "ffff".equals("")) {
			serialNumberHex = DigestUtil
					.toHex(DigestUtil.digest(key + serialNumberHex)).substring(0, 16);
		}
		// The serial number plays the command field's role here, so the key only enters the hash
		// when the serial is 8 characters long.
		String idPart = keyOrEmpty(key, serialNumberHex);

		Calendar cal = Calendar.getInstance();

		int year = cal.get(Calendar.YEAR) - 2000;
		int month = 1 + cal.get(Calendar.MONTH);
		int day = cal.get(Calendar.DAY_OF_MONTH);
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int minute = cal.get(Calendar.MINUTE);
		// Minutes since midnight plus the caller's offset, for example 13:50 with time 30 gives
		// 830 + 30 = 860.
		int totalMinutes = hour * 60 + minute;

		totalMinutes += time;

		// Capping at 1440 limits the slot index to at most 96.
		if (totalMinutes > 24 * 60) {
			totalMinutes = 24 * 60;
		}

		// Whole quarter-hours: 860 / 15 = 57.
		int n15 = totalMinutes / 15;

		String input = "" + idPart + serialNumberHex + toPaddedHex(year, 2) + toPaddedHex(month, 2) + toPaddedHex(day, 2) + toPaddedHex(n15, 2);

		String md5 = HashUtil.hashHex(input);

		int value = Integer.parseInt(md5, 16);

		// The remainder keeps at most four decimal digits of the hashed value.
		int value1 = value % 10000;
		String valueStr = "" + value1;

		while (valueStr.length() < 4) {
			valueStr = "" + valueStr;
		}

		String n15Str = "" + n15;
		String n15Text = n15Str;

		if (1 == n15Str.length()) {
			n15Text = "" + n15;
		}

		// Interleave the four code digits with the two quarter-hour digits.
		char[] charArray = (valueStr + n15Text).toCharArray();
		char[] newCharArray = new char[charArray.length];

		// Reorders characters 0,4,2,3,5,1 so the slot digits sit at positions 1 and 4. Value
		// "1234" with slot "57" becomes "153472".
		if (charArray.length >= 6) {
			newCharArray[0] = charArray[0];
			newCharArray[1] = charArray[4];
			newCharArray[2] = charArray[2];
			newCharArray[3] = charArray[3];
			newCharArray[4] = charArray[5];
			newCharArray[5] = charArray[1];
		}

		return String.valueOf(newCharArray);
	}

	/**
	 * Body order is id, keyhex, current packed time, then key, with no keyOrEmpty choice.
	 */
	public static String construction33(String keyhex, String id, String key) {
		String body = "" + id + keyhex + currentPackedTime() + key;
		int len = body.length() / 2 + 1;
		String lenHex = toPaddedHex(len, 2);
		String frame = "" + lenHex + body;
		frame = frame + computeChecksum(frame);
		return frame;
	}

	/**
	 * Field widths after position 12 are 8 (two 4-character halves joined), 2, 4, 4, 2 and 4, so
	 * the reply needs at least 36 hex characters.
	 */
	public static List construction33a(List list, String hex) {
		hex = stripSpaces(hex);

		int index = 12;

		String r1 = hex.substring(index, index += 4);
		String r2 = hex.substring(index, index += 4);
		list.add(r1 + r2);

		String r3 = hex.substring(index, index += 2);
		list.add(r3);
		String r4 = hex.substring(index, index += 4);
		list.add(r4);

		String r5 = hex.substring(index, index += 4);
		list.add(r5);
		String r6 = hex.substring(index, index += 2);
		list.add(r6);

		String r7 = hex.substring(index, index += 4);
		list.add(r7);

		return list;
	}

	public static String getCipherMode() {
		return "ECB";
	}

	/**
	 * Returns the first two bytes when at least 8 hex characters remain after removing spaces, and
	 * an empty string otherwise.
	 */
	public static String construction35(String id) {
		String result = "";
		String hex2 = id.replace(" ", "");
		if (8 <= hex2.length()) {
			result = hex2.substring(0, 4);
		}
		return result;
	}

	public static String construction36(String key, String cmdhex) {
		String body = "" + keyOrEmpty(key, cmdhex) + "" + cmdhex
				+ currentPackedTime();
		int len = body.length() / 2 + 1;
		String lenHex = toPaddedHex(len, 2);
		String frame = "" + lenHex + body;
		frame = frame + computeChecksum(frame);
		return frame;
	}

	public static String construction37(String key, String formatter, String cmdhex) {
		String body = "" + key + cmdhex + formatter + currentPackedTime();
		int len = body.length() / 2 + 1;
		String lenHex = toPaddedHex(len, 2);
		String frame = "" + lenHex + body;
		frame = frame + computeChecksum(frame);
		return frame;
	}

	/**
	 * Reads an 8-character field and a 1-byte field after position 12; replies need at least 22
	 * hex characters.
	 */
	public static List constructionD(List list, String hex) {
		hex = stripSpaces(hex);
		int index = 12;

		String r1 = hex.substring(index, index = index + 8);
		String r2 = hex.substring(index, index = index + 2);
		list.add(r1);
		list.add(r2);
		return list;
	}

	public static int parseHex(String hex) {
		return Integer.parseInt(hex, 16);
	}

	public static String getEmptyValue() {
		return "";
	}

	public static String buildKeyedFrameE(String key, String cmdhex) {
		String body = "" + keyOrEmpty(key, cmdhex) + "" + cmdhex;
		int len = body.length() / 2 + 1;
		String lenHex = toPaddedHex(len, 2);
		String frame = "" + lenHex + body;
		frame = frame + computeChecksum(frame);
		return frame;
	}

	public static String construction3D(String key, String cmdhex,
			String mid) {
		String body = "" + keyOrEmpty(key, cmdhex) + "" + cmdhex + mid;
		int len = body.length() / 2 + 1;
		String lenHex = toPaddedHex(len, 2);
		String frame = "" + lenHex + body;
		frame = frame + computeChecksum(frame);
		return frame;
	}

	public static List constructionE(List list, String hex) {
		hex = stripSpaces(hex);
		int index = 12;

		String r1 = hex.substring(index, index = index + 8);
		String r2 = hex.substring(index, index = index + 2);
		list.add(r1);
		list.add(r2);
		return list;
	}

	private static String currentPackedTime() {
		Calendar cal = Calendar.getInstance();
		// Same 32-bit layout as packDateTime, but for the current clock. The year is always
		// reduced by 2000 here, with no check.
		int year = cal.get(Calendar.YEAR) - 2000;
		int month = cal.get(Calendar.MONTH) + 1;
		int day = cal.get(Calendar.DAY_OF_MONTH);
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int minute = cal.get(Calendar.MINUTE);
		int second = cal.get(Calendar.SECOND);
		int packed = (year << 26 & 0xFC000000) + (month << 22 & 0x03C00000)
				+ (day << 17 & 0x003E0000) + (hour << 12 & 0x0001F000)
				+ (minute << 6 & 0x00000FC0) + (second & 0x0000003F);
		return toPaddedHex(packed, 8);
	}

	// XOR of all bytes of the hex frame.
	public static String computeChecksum(String frame) {
		byte[] bytes = hexToBytes(frame);
		int b = 0;
		for (int i = 0; i < bytes.length; ++i) {
			// Bytes are signed, so XOR on the int can set high bits; toPaddedHex(b, 2) keeps only
			// the low byte, which is the true XOR.
			b ^= bytes[i];
		}
		return toPaddedHex(b, 2);
	}

	public static String buildKeyedFrameF(String key, String cmdhex) {
		String body = "" + keyOrEmpty(key, cmdhex) + "" + cmdhex;
		int len = body.length() / 2 + 1;
		String lenHex = toPaddedHex(len, 2);
		String frame = "" + lenHex + body;
		frame = frame + computeChecksum(frame);
		return frame;
	}

	/**
	 * A fixed two-byte "0000" field sits between the command and the one-byte text length.
	 */
	public static String construction40(String key, String cmdhex, String mid) {
		String keyPart = keyOrEmpty(key, cmdhex);
		String hex = bytesToHex(mid.getBytes());
		String body = "" + keyPart + "" + cmdhex + "0000" + toPaddedHex(hex.length() / 2, 2) + hex;

		int len = body.length() / 2 + 1;
		String lenHex = toPaddedHex(len, 2);
		String frame = "" + lenHex + body;
		frame = frame + computeChecksum(frame);
		return frame;
	}

	public static List constructionF(List result, String hex) {
		hex = stripSpaces(hex);
		int index = 12;

		String r1 = hex.substring(index, index = index + 8);
		String r2 = hex.substring(index, index = index + 2);

		result.add(r1);
		result.add(r2);

		// A third field is read only when the reply is longer than 24 characters; otherwise a
		// literal is added so the list always gains three entries.
		if (24 >= hex.length()) {
			result.add("");
		} else {
			String r3 = hex.substring(index, index = index + 2);
			result.add(r3);
		}

		return result;
	}

	/**
	 * Key included unconditionally; the body is just key plus command.
	 */
	public static String construction41(String key, String cmdhex) {
		String body = "" + key + cmdhex;
		int len = body.length() / 2 + 1;
		String lenHex = toPaddedHex(len, 2);
		String frame = "" + lenHex + body;
		frame = frame + computeChecksum(frame);
		return frame;
	}

	/**
	 * Like construction40 but without the two zero bytes before the text length.
	 */
	public static String construction42(String key, String cmdhex,
			String mid) {
		String keyPart = keyOrEmpty(key, cmdhex);
		String hex = bytesToHex(mid.getBytes());
		String body = "" + keyPart + "" + cmdhex + "" + toPaddedHex(hex.length() / 2, 2) + hex;

		int len = body.length() / 2 + 1;
		String lenHex = toPaddedHex(len, 2);
		String frame = "" + lenHex + body;
		frame = frame + computeChecksum(frame);
		return frame;
	}

	/**
	 * Reads fields of 8, 2 and 2 characters after position 12, needing at least 24 characters;
	 * constructionH and constructionI read the same layout.
	 */
	public static List constructionG(List list, String hex) {
		hex = stripSpaces(hex);

		int index = 12;

		String r1 = hex.substring(index, index += 8);
		list.add(r1);
		String r2 = hex.substring(index, index += 2);
		list.add(r2);
		String r3 = hex.substring(index, index += 2);
		list.add(r3);

		return list;
	}

	public static void logDebug(String message) {
		// Logging is skipped entirely unless Constants.DEBUGGABLE is set; messages that do pass
		// are written at error level.
		if (!Constants.DEBUGGABLE) {
			return;
		}
		Log.e("", message);
	}

	/**
	 * Wraps an already built body with only a length byte and checksum; construction47 does the
	 * same.
	 */
	public static String construction44(String msg) {
		String body = "" + msg;
		int len = body.length() / 2 + 1;
		String lenHex = toPaddedHex(len, 2);
		String frame = "" + lenHex + body;
		frame = frame + computeChecksum(frame);
		return frame;
	}

	public static String construction45(String key, String cmdhex) {
		String body = "" + keyOrEmpty(key, cmdhex) + "" + cmdhex;
		int len = body.length() / 2 + 1;
		String lenHex = toPaddedHex(len, 2);
		String frame = "" + lenHex + body;
		frame = frame + computeChecksum(frame);
		return frame;
	}

	/**
	 * Key included unconditionally; mid is appended as given.
	 */
	public static String construction46(String key, String cmdhex,
			String mid) {
		String body = "" + key + cmdhex + mid;
		int len = body.length() / 2 + 1;
		String lenHex = toPaddedHex(len, 2);
		String frame = "" + lenHex + body;
		frame = frame + computeChecksum(frame);
		return frame;
	}

	public static List constructionH(List list, String hex) {
		String hex2 = stripSpaces(hex);

		int index = 12;

		String r1 = hex2.substring(index, index += 8);
		list.add(r1);

		String r2 = hex2.substring(index, index += 2);
		list.add(r2);

		String r3 = hex2.substring(index, index += 2);
		list.add(r3);

		return list;
	}

	public static String construction47(String key) {
		String body = "" + key;
		int len = body.length() / 2 + 1;
		String lenHex = toPaddedHex(len, 2);
		String frame = "" + lenHex + body;
		frame = frame + computeChecksum(frame);
		return frame;
	}

	// The key is only sent when the command field is 8 hex characters long.
	private static String keyOrEmpty(String key, String cmdhex) {
		// For example, with cmdhex "01020304" the key is prefixed, while with "0102" it is
		// dropped.
		return cmdhex.length() == 8 ? key : "";
	}

	public static List constructionI(List list, String hex) {
		hex = stripSpaces(hex);

		int index = 12;

		String r1 = hex.substring(index, index += 8);
		list.add(r1);
		String r2 = hex.substring(index, index += 2);
		list.add(r2);
		String r3 = hex.substring(index, index += 2);
		list.add(r3);

		return list;
	}

	/**
	 * Only plain spaces are removed; tabs or other separators stay and would shift the fixed field
	 * offsets.
	 */
	private static String stripSpaces(String hex) {
		return hex.replace(" ", "");
	}

	/**
	 * Same 8-then-2 layout as constructionD; constructionK and constructionO through
	 * constructionX, except constructionT and constructionW, read it too.
	 */
	public static List constructionJ(List list, String hex) {
		hex = stripSpaces(hex);

		int index = 12;

		String r1 = hex.substring(index, index += 8);
		list.add(r1);

		String r2 = hex.substring(index, index += 2);
		list.add(r2);

		return list;
	}

	public static List constructionK(List list, String hex) {
		hex = stripSpaces(hex);

		int index = 12;

		String r1 = hex.substring(index, index += 8);
		list.add(r1);

		String r2 = hex.substring(index, index += 2);
		list.add(r2);

		return list;
	}

	public static List constructionL(List list, String hex) {
		hex = stripSpaces(hex);

		int index = 12;

		String r1 = hex.substring(index, index += 8);
		list.add(r1);

		String r2 = hex.substring(index, index += 2);
		list.add(r2);

		String r3 = hex.substring(index, index += 2);
		String r4 = hex.substring(index, index += 2);
		String r5 = hex.substring(index, index += 2);
		String r6 = hex.substring(index, index += 2);
		String r7 = hex.substring(index, index += 2);
		String r8 = hex.substring(index, index += 2);

		// r3 and r4 stay as hex, while r5 to r8 become decimal with no separators. For example
		// "01","02","0A","0B","0C","0D" gives "010210111213".
		String result = "" + r3 + "" + r4 + "" + Integer.parseInt(r5, 16) + "" + Integer.parseInt(r6, 16) + "" + Integer.parseInt(r7, 16) + "" + Integer.parseInt(r8, 16);
		list.add(result);

		// A final byte follows, so the reply needs at least 36 characters in all.
		String r9 = hex.substring(index, index += 2);

		list.add(r9);

		return list;
	}

	/**
	 * Widths 8, 2, 2, 2, 8, 2 after position 12, needing 36 characters.
	 */
	public static List constructionM(List list, String hex) {
		hex = stripSpaces(hex);

		int index = 12;

		String r1 = hex.substring(index, index += 8);
		list.add(r1);
		String r2 = hex.substring(index, index += 2);
		list.add(r2);
		String r3 = hex.substring(index, index += 2);
		list.add(r3);

		String r4 = hex.substring(index, index += 2);

		list.add(r4);
		String r5 = hex.substring(index, index += 8);
		list.add(r5);
		String r6 = hex.substring(index, index += 2);
		list.add(r6);
		return list;
	}

	/**
	 * Widths 8, then seven single bytes, needing 34 characters.
	 */
	public static List constructionN(List list, String hex) {
		hex = stripSpaces(hex);

		int index = 12;

		String r1 = hex.substring(index, index += 8);
		list.add(r1);
		String r2 = hex.substring(index, index += 2);
		list.add(r2);
		String r3 = hex.substring(index, index += 2);
		list.add(r3);

		String r4 = hex.substring(index, index += 2);

		list.add(r4);
		String r5 = hex.substring(index, index += 2);
		list.add(r5);
		String r6 = hex.substring(index, index += 2);
		list.add(r6);
		String r7 = hex.substring(index, index += 2);
		list.add(r7);
		String r8 = hex.substring(index, index += 2);
		list.add(r8);
		return list;
	}

	public static List constructionO(List list, String hex) {
		hex = stripSpaces(hex);

		int index = 12;

		String r1 = hex.substring(index, index += 8);
		list.add(r1);
		String r2 = hex.substring(index, index += 2);
		list.add(r2);
		return list;
	}

	public static List constructionP(List list, String hex) {
		hex = stripSpaces(hex);

		int index = 12;

		String r1 = hex.substring(index, index += 8);
		list.add(r1);
		String r2 = hex.substring(index, index += 2);
		list.add(r2);
		return list;
	}

	public static List constructionQ(List list, String hex) {
		hex = stripSpaces(hex);

		int index = 12;

		String r1 = hex.substring(index, index += 8);
		list.add(r1);
		String r2 = hex.substring(index, index += 2);
		list.add(r2);
		return list;
	}

	public static List constructionR(List list, String hex) {
		hex = stripSpaces(hex);

		int index = 12;

		String r1 = hex.substring(index, index += 8);
		list.add(r1);
		String r2 = hex.substring(index, index += 2);
		list.add(r2);
		return list;
	}

	public static List constructionS(List list, String hex) {
		hex = stripSpaces(hex);

		int index = 12;

		String r1 = hex.substring(index, index += 8);
		list.add(r1);
		String r2 = hex.substring(index, index += 2);
		list.add(r2);
		return list;
	}

	/**
	 * Widths 8, 2, 4, 4 and then five 8-character fields, so the reply must hold at least 70 hex
	 * characters.
	 */
	public static List constructionT(List list, String hex) {
		hex = stripSpaces(hex);

		int index = 12;

		String r1 = hex.substring(index, index += 8);
		list.add(r1);
		String r2 = hex.substring(index, index += 2);
		list.add(r2);

		String r3 = hex.substring(index, index += 4);
		list.add(r3);
		String r4 = hex.substring(index, index += 4);
		list.add(r4);

		String r5 = hex.substring(index, index += 8);
		list.add(r5);
		String r6 = hex.substring(index, index += 8);
		list.add(r6);

		String r7 = hex.substring(index, index += 8);
		list.add(r7);
		String r8 = hex.substring(index, index += 8);
		list.add(r8);

		String r9 = hex.substring(index, index += 8);
		list.add(r9);
		return list;
	}

	public static List constructionU(List list, String hex) {
		hex = stripSpaces(hex);

		int index = 12;

		String r1 = hex.substring(index, index += 8);
		list.add(r1);
		String r2 = hex.substring(index, index += 2);
		list.add(r2);
		return list;
	}

	public static List constructionV(List list, String hex) {
		hex = stripSpaces(hex);

		int index = 12;

		String r1 = hex.substring(index, index += 8);
		list.add(r1);
		String r2 = hex.substring(index, index += 2);
		list.add(r2);
		return list;
	}

	/**
	 * Widths 8, 2, 8, needing 30 characters.
	 */
	public static List constructionW(List list, String hex) {
		hex = stripSpaces(hex);

		int index = 12;

		String r1 = hex.substring(index, index += 8);
		list.add(r1);
		String r2 = hex.substring(index, index += 2);
		list.add(r2);
		String r3 = hex.substring(index, index += 8);
		list.add(r3);
		return list;
	}

	public static List constructionX(List list, String hex) {
		hex = stripSpaces(hex);

		int index = 12;

		String r1 = hex.substring(index, index += 8);
		list.add(r1);
		String r2 = hex.substring(index, index += 2);
		list.add(r2);
		return list;
	}
}
