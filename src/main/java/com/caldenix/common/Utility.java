/*
 * Downloads a whole URL response into memory in 4 KB chunks and decodes it as UTF-8, closing the
 * stream even when reading fails.
 */
package com.caldenix.common;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class Utility {

	/**
	 * Downloads the text (UTF-8) of the given url
	 */
	public static String getHtmlData(String url) throws IOException {
		InputStream in = new URL(url).openStream();
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			// Decoding once at the end keeps multi-byte characters that span two chunks intact.
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}

}
