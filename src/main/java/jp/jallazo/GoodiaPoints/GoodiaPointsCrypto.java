package jp.jallazo.GoodiaPoints;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Undoes the encoding that a sending app puts on a points value: the value's bytes XORed with the
 * receiving app's name, in Base64.
 */
public class GoodiaPointsCrypto {

	public static String decode(String key, String text) {
		byte[] data = Base64.decode(text, Base64.DEFAULT);
		byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
		for (int i = 0; i < data.length; i++) {
			// The key repeats: with a 3-byte key, data byte 3 is XORed with key byte 0.
			data[i] ^= keyBytes[i % keyBytes.length];
		}
		return new String(data, StandardCharsets.UTF_8);
	}
}
