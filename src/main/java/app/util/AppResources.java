/*
 * Reads colors, drawables and strings through BaseApplication's context, and supplies a MAC
 * address string that is looked up once and then reused. getMacAddress checks an in-memory cache,
 * then the default KvStore under app_mac_address, then the device, and finally builds a random
 * one. It stores the chosen value in both caches.
 */
package app.util;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.core.content.res.ResourcesCompat;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.component.common.base.BaseApplication;

/**
 * 描述：应用资源
 */
public class AppResources {
    public static float density;
    public static int screenDpi;
    public static int widthPx;
    public static int heightPx;

    public static String macAddressCache = "";

    public static Resources getResources() {
        return BaseApplication.getContext().getResources();
    }

    /**
     * 防崩溃
     */
    public static int getColorSafe(int id) {
        try {
            return BaseApplication.getContext().getResources().getColor(id);
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the id itself is returned and used as the color value.
            return id;
        }
    }

    public static Drawable getDrawable(int id) {
        return ResourcesCompat.getDrawable(getResources(), id, null);
    }

    public static String getString(int id) {
        return BaseApplication.getContext().getResources().getString(id);
    }

    /** ==================下面是获取mac隐私数据=================== */

    public static String getMacAddress() {
        if (!TextUtils.isEmpty(macAddressCache)) {
            return macAddressCache;
        }

        // KvStore returns null for a missing key, which TextUtils.isEmpty treats as empty.
        String macAddress = KvStore.getDefault().getString("app_mac_address");
        if (!TextUtils.isEmpty(macAddress)) {
            macAddressCache = macAddress;
            return macAddress;
        }

        macAddress = DeviceUtils.getMacAddress();
        if (TextUtils.isEmpty(macAddress)) {
            macAddress = generateMacAddress();
        }
        macAddressCache = macAddress;
        // Persisting even a random value makes later runs return the same string instead of
        // generating a new one.
        KvStore.getDefault().putString("app_mac_address", macAddress);
        return macAddress;
    }

    public static String generateMacAddress() {
        return formatRandomMac(12);
    }

    public static String formatRandomMac(int length) {
        StringBuilder stringBuilder = new StringBuilder();
        char[] randomCharArray = randomHexString(length).toCharArray();
        for (int i = 0; i < randomCharArray.length; i++) {
            stringBuilder.append(randomCharArray[i]);
            // i is odd exactly when (i + 1) % 2 == 0, so a colon follows every second char except
            // the last. Length 12 gives six pairs, five colons and 17 chars, like
            // ab:cd:ef:01:23:45, while length 3 gives ab:c.
            if (i > 0 && (i + 1) % 2 == 0 && i < randomCharArray.length - 1) {
                stringBuilder.append(":");
            }
        }
        return stringBuilder.toString();
    }

    public static String randomHexString(int len) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < len; i++) {
            // (int)(Math.random() * 2) yields 0 or 1 with equal odds. Each digit therefore appears
            // with probability 1/20, and each letter a to f with 1/12.
            switch ((int) (Math.random() * 2)) {
              case 0:
                // The sum is a double in [48, 58), and the char cast truncates it to '0' through
                // '9'.
                stringBuilder.append((char) ('0' + Math.random() * 10));
                break;
              case 1:
                stringBuilder.append((char) ('a' + Math.random() * 6));
                break;
              default:
                stringBuilder.append('\0');
                break;
            }
        }
        return stringBuilder.toString();
    }

    public static void initMacAddress() {
        getMacAddress();
    }

    public static Boolean isNetworkConnected() {
        return NetworkUtils.isConnected();
    }
}
