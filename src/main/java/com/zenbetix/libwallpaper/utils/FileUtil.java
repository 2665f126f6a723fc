/*
 * Reads, writes and checks files on storage and in app-private storage; both readers return Base64
 * of the raw bytes, not the text.
 */
package com.zenbetix.libwallpaper.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {

	public static void deleteFile(String filename) {
		File file = new File(filename);
		if (file.isFile()) {
			file.delete();
		}
	}

	public static String readSdcardFile(String strFilePath) {
		String result = "";
		FileInputStream wwwfis = null;
		try {
			wwwfis = new FileInputStream(strFilePath);
			// The buffer is sized by available(), and one read fills it; the bytes are then
			// Base64-encoded with no line breaks.
			byte[] fileBuf = new byte[wwwfis.available()];
			wwwfis.read(fileBuf);
			result = new String(Base64.encode(fileBuf, Base64.NO_WRAP), "UTF-8");
		} catch (Exception e) {
			// An open or read failure yields "", while a failure on close returns the path itself.
			return "";
		}
		try {
			wwwfis.close();
		} catch (Exception e) {
			return strFilePath;
		}
		return result;
	}

	public static void writeSdcardFile(String strFileName, String strFileContext) throws IOException {
		try (FileOutputStream fos = new FileOutputStream(strFileName)) {
			// Overwrites any existing file, encoding with the platform default charset; the stream
			// closes even if write throws.
			fos.write(strFileContext.getBytes());
		}
	}

	public static String readDataFile(Context mcontex, String strFileName) {
		FileInputStream wwwfis = null;
		String result = "";
		try {
			// Opens a file in app-private storage; any failure yields "".
			wwwfis = mcontex.openFileInput(strFileName);
			byte[] fileBuf = new byte[wwwfis.available()];
			wwwfis.read(fileBuf);
			result = new String(Base64.encode(fileBuf, Base64.NO_WRAP), "UTF-8");
			wwwfis.close();
		} catch (Exception e) {

		}
		return result;
	}

	public static void writeDataFile(Context mcontex, String strFileName,
									 String strFileContext) {
		try {
			// MODE_PRIVATE replaces an existing file rather than appending; errors are logged
			// only.
			FileOutputStream fos = mcontex.openFileOutput(strFileName,
					Context.MODE_PRIVATE);
			fos.write(strFileContext.getBytes());
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static boolean isWallpaperDownload(String uri) {
		// The literal text "null" counts as no path.
		if (TextUtils.isEmpty(uri) || "null".equals(uri)) {
			return false;
		}
		File file = new File(uri);
		String[] subFileNames = file.list();
		// True only for an existing directory with at least one entry.
		if ((file.exists() && file.isDirectory() && subFileNames != null && subFileNames.length > 0)) {
			return true;
		}
		return false;
	}
}
