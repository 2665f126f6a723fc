/*
 * Loads theme configuration text and images, either from an extracted theme folder on storage when
 * hasLocalThumb is true, or from the app's assets, raw resources and drawables otherwise. The
 * three config getters share one pattern: in preload mode they record "" in configCache and return
 * "" without reading, and otherwise they read the content. Storage reads go through
 * FileUtil.readSdcardFile, which yields Base64 of the file bytes, while asset and raw reads yield
 * decoded text, so callers get different formats depending on the source.
 */
package com.zenbetix.libwallpaper.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.zenbetix.libwallpaper.Constant;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

public class ConfigUtil {

	/**
	 * Static map shared by all getters, keyed by config name; entries persist until clearCache
	 * empties it.
	 */
	private static final HashMap<String, String> configCache = new HashMap<String, String>();

	public static void clearCache() {
		if (configCache != null) {
			configCache.clear();
		}
	}

	/**
	 * Any exception, including a missing asset or a failed open, is logged and yields null.
	 */
	private static Bitmap getAssetBitmap(Context context, String name) {
		InputStream is;
		Bitmap bitmap = null;
		try {
			is = context.getAssets().open(name);
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		} // 从Assets中读取图片
		return bitmap;
	}


	/**
	 * 获取配置文件 要切换当前主题的话，修改themeName
	 */
	public final static String getConfig(Context context, String themeName,
			boolean hasLocalThumb, boolean isPreload) {

		String key = "com_rcplatform_wallpaper_config_main";
		// The value starts empty, so the branch below always runs.
		String value = "";
		if (TextUtils.isEmpty(value)) {
			if (hasLocalThumb) {
				// For themeName "Sea" this gives ZIP_CACHE_DIR +
				// "/Sea/com_rcplatform_wallpaper_config_main.cfg".
				String path = Constant.ZIP_CACHE_DIR + "/" + themeName + "/"
						+ key + ".cfg";

				if (isPreload) {
					// In preload mode the file is never opened; the cache gets "" and the method
					// returns "".
					configCache.put(key, "");
				} else {
					value = FileUtil.readSdcardFile(path);
					configCache.put(key, value);
				}
			} else {
				// The asset branch leaves configCache unchanged and returns the file's lines
				// joined without separators.
				value = ConfigUtil.loadFromAssetsFile(themeName + "/" + key
						+ ".cfg", context.getResources());
			}
		}
		return value;
	}

	/**
	 * 获取程序配置文件
	 */
	public final static String getProgramJson(Context context, String themeName,
			String configFilename, boolean hasLocalThumb, boolean isPreload) {
		String value = "";
		if (TextUtils.isEmpty(value)) {
			if (hasLocalThumb) {
				// Unlike getConfig, the asset branch below reads configFilename from the asset
				// root, with no theme folder.
				String path = Constant.ZIP_CACHE_DIR + "/" + themeName + "/"
						+ configFilename;
				if (isPreload) {
					configCache.put(configFilename, "");
				} else {
					value = FileUtil.readSdcardFile(path);
					configCache.put(configFilename, value);
				}
			} else {
				value = ConfigUtil.loadFromAssetsFile(configFilename,
						context.getResources());
			}
		}
		return value;
	}

	/**
	 * 获取资源配置文件
	 */
	public final static String getResourceJson(Context context,
			String editFolder, String themeName, String configFilename,
			boolean hasLocalThumb, boolean isPreload) throws IOException {
		String value = "";
		if (TextUtils.isEmpty(value)) {
			if (hasLocalThumb) {
				// The storage root here is the caller's editFolder, not ZIP_CACHE_DIR, and a
				// non-preload storage read is not cached.
				String path = editFolder + "/" + themeName + "/"
						+ configFilename;
				if (isPreload) {
					configCache.put(configFilename, "");
				} else {
					value = FileUtil.readSdcardFile(path);
				}
			} else {
				Resources resource = context.getResources();
				String packageName = context.getPackageName();
				int id_raw = resource.getIdentifier(configFilename, "raw",
						packageName);
				// Zero means no raw resource has that name, so "" is returned and nothing is
				// cached.
				if (id_raw == 0) {
					return "";
				}
				// An IOException from opening or reading the resource propagates to the caller.
				value = ConfigUtil.loadRawSource(context, id_raw, isPreload);

				configCache.put(configFilename, value);
			}
		}
		return value;
	}

	public static Bitmap loadBitmap(Context context, String themeName,
			String resource, boolean hasLocalThumb) {
		Resources res = null;
		Bitmap bitmap = null;

		// Themes whose name starts with "Fireworks" skip the checks below and read resource as an
		// asset path, whatever hasLocalThumb says.
		if(themeName != null && themeName.startsWith("Fireworks")){
		    return getAssetBitmap(context, resource);
		}
		if (!TextUtils.isEmpty(resource)) {
			// With hasLocalThumb true, the result stays null here.
			if (!hasLocalThumb) {
				// Drawable names carry no extension, so "bg.png" becomes "bg"; the "> 0" test
				// leaves a name whose only dot is at index 0 unchanged.
				if (resource.lastIndexOf(".") > 0) {
					resource = resource.substring(0, resource.lastIndexOf("."));
				}

				res = context.getResources();
				String packageName = context.getPackageName();
				int id_raw = res.getIdentifier(resource, "drawable",
						packageName);
				if (id_raw != 0) {
					bitmap = ScaleBitmap.getResourceBitmap(res, id_raw, 1080);

					Log.e("ConfigUtil", "i : " + id_raw + " , bitmap : "
							+ bitmap);
				}
			}
		}

		return bitmap;
	}

	/**
	 * Works like loadBitmap without the Fireworks shortcut, and its storage case reads
	 * editFolder/themeName/resource instead of returning null.
	 */
	public static Bitmap loadDiyBitmap(Context context, String editFolder,
			String themeName, String resource, boolean hasLocalThumb) {
		Resources res = null;
		Bitmap bitmap = null;
		if (!TextUtils.isEmpty(resource)) {
			if (!hasLocalThumb) {
				if (resource.lastIndexOf(".") > 0) {
					resource = resource.substring(0, resource.lastIndexOf("."));
				}

				res = context.getResources();
				String packageName = context.getPackageName();
				int id_raw = res.getIdentifier(resource, "drawable",
						packageName);

				if (id_raw != 0) {

					bitmap = ScaleBitmap.getResourceBitmap(res, id_raw, 1080);
				}
			} else {
				bitmap = ScaleBitmap.getTargetWidthBitmap(editFolder + "/"
						+ themeName + "/" + resource, 1080);
			}

		}

		return bitmap;
	}

	public static String loadFromAssetsFile(String filename, Resources res) {
		String result = "";
		try {
			InputStream in = res.getAssets().open(filename);
			InputStreamReader inputReader = new InputStreamReader(in);
			BufferedReader bufReader = new BufferedReader(inputReader);
			StringBuilder sb = new StringBuilder();
			String line = "";
			// readLine drops line terminators, so the result has no line breaks; any error returns
			// "" because result is set only after the loop.
			while ((line = bufReader.readLine()) != null) {
				sb.append(line);
			}
			bufReader.close();
			result = sb.toString();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return result;
	}

	/**
	 * With isPreload the resource is opened and closed but not read, and "" is returned.
	 */
	private static String loadRawSource(Context context, int id,
			boolean isPreload) throws IOException {
		InputStream is = context.getResources().openRawResource(id);
		String value = "";
		if (!isPreload) {
			value = readInputStream(is);
		} else {
			is.close();
		}
		return value;
	}

	/**
	 * Reads to end of stream in 10240-byte chunks, then closes the stream, also after a read
	 * error. The bytes are decoded once at the end, so a character split between chunks stays
	 * whole.
	 */
	private static String readInputStream(InputStream is) throws IOException {
		ByteArrayOutputStream sb = new ByteArrayOutputStream();
		byte[] buf = new byte[10240];
		int redCount = 0;
		try {
			while ((redCount = is.read(buf)) != -1) {
				sb.write(buf, 0, redCount);
			}
		} finally {
			is.close();
		}
		return sb.toString();
	}

}
