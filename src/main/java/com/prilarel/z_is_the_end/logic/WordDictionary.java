/*
 * Answers whether a word is in a dictionary read from the dict.txt asset, where each word is a
 * long found by binary search. packLowercase builds that long: each of up to 12 lowercase letters
 * becomes a five-digit group holding 1 to 26, and empty positions become zero groups. load must
 * run before contains, and the stored values must be ascending for the search. packAscii and
 * unpackAscii map up to eight characters to and from seven-digit groups.
 */
package com.prilarel.z_is_the_end.logic;

import android.app.Activity;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;

public class WordDictionary {
	private static boolean loaded = false;

	private long[] words;
	private static BufferedReader reader;

	/**
	 * Returns the zeros that bring a binary string of the given length to five digits. Length 3
	 * gets "00", and lengths outside 1 to 5 get five zeros.
	 */
	public static String padToFiveBits(int length) {
		String pad;

		switch (length) {
		case 1:
			pad = "0000";
			break;
		case 2:
			pad = "000";
			break;
		case 3:
			pad = "00";
			break;
		case 4:
			pad = "0";
			break;
		case 5:
			pad = "";
			break;
		default:
			pad = "00000";
			break;
		}

		return pad;
	}

	/**
	 * Splits 56 bits into eight 7-bit char codes. toBinaryString drops leading zeros, so they are
	 * restored up to 56 digits.
	 */
	public static String unpackAscii(long packed) {
		String blob = Long.toBinaryString(packed);
		while (blob.length() < 56) {
			blob = "0" + blob;
		}
		StringBuilder s = new StringBuilder();

		for (int i = 0; i < 8; i++) {
			int tmp = 0;

			// Each seven-digit slice is one char code, e.g. "1100001" is 97, 'a'.
			tmp = Integer.parseInt(blob.substring(i * 7, (i + 1) * 7), 2);
			s.append((char) tmp);
		}
		return s.toString();
	}

	public static long packLowercase(String word) {
		if (word.length() > 12) {
			throw new IllegalArgumentException(word
					+ " is longer than 12 letters.");
		}

		StringBuilder bits = new StringBuilder();
		int i;
		for (i = 0; i < word.length(); i++) {
			int c = word.charAt(i);
			if (!Character.isLowerCase(c)) {
				throw new IllegalArgumentException(word
						+ " contains a non-lowercase letter.");
			}

			// map 'a'..'z' to 1..26
			c -= 96;
			String binary = Integer.toBinaryString(c);
			// For "cab": 3 gives "11", padded to "00011", then come "00001" and "00010", followed
			// by nine zero groups.
			bits.append(padToFiveBits(binary.length()));
			bits.append(binary);
		}

		for (; i < 12; i++) {
			bits.append("00000");
		}

		return Long.parseLong(bits.toString(), 2);
	}

	public static String padToSixBits(int length) {
		String pad;

		switch (length) {
		case 1:
			pad = "000000";
			break;
		case 2:
			pad = "00000";
			break;
		case 3:
			pad = "0000";
			break;
		case 4:
			pad = "000";
			break;
		case 5:
			pad = "00";
			break;
		case 6:
			pad = "0";
			break;
		case 7:
			pad = "";
			break;
		default:
			pad = "000000";
			break;
		}

		return pad;
	}

	public static long packAscii(String word) {
		if (word.length() > 8) {
			throw new IllegalArgumentException(word
					+ " is longer than 8 letters.");
		}

		StringBuilder drow = new StringBuilder();
		int i;
		for (i = 0; i < word.length(); i++) {
			int c = word.charAt(i);
			String binary = Integer.toBinaryString(c);
			drow.append(padToSixBits(binary.length()));
			drow.append(binary);
		}

		for (; i < 8; i++) {
			drow.append("0000000");
		}

		long packed = Long.parseLong(drow.toString(), 2);
		return packed;
	}

	public void load(Activity activity) {
		try {

			reader = new BufferedReader(new InputStreamReader(activity.getAssets().open("dict.txt")));
			String line;
			// The first line gives the count and fixes the array size. More value lines than that
			// throw ArrayIndexOutOfBoundsException, which is not caught.
			int wordCount = Integer.parseInt(reader.readLine());
			words = new long[wordCount];
			int counter = 0;
			while ((line = reader.readLine()) != null) {
				words[counter] = Long.parseLong(line);
				counter++;
			}
			reader.close();
			
			loaded = true;
		} catch (FileNotFoundException e) {
			Log.e("ERROR", "NO DICTIONARY" + e.getMessage());
			// Any read failure ends the process with status 9.
			System.exit(9);
		} catch (IOException e) {
			Log.e("ERROR", "NO DICTIONARY" + e.getMessage());
			System.exit(9);
		}
	}

	public boolean contains(String word) {
		// packLowercase throws for words over 12 characters or with a non-lowercase letter, so
		// callers must lowercase first.
		int index = Arrays.binarySearch(words, packLowercase(word));
		if (index >= 0) {
			return true;
		} else {
			return false;
		}
	}
}
