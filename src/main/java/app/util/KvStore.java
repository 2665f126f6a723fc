/*
 * Wraps MMKV stores, one per store name, handed out through a static map so each name opens its
 * store only once. getInstance maps type 1, 2 and 3 to fixed names and any other value to the
 * config store that getDefault uses.
 */
package app.util;

import com.tencent.mmkv.MMKV;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：本地数据封装 key-value
 */
public class KvStore {

    private static final Map<String, KvStore> instances = new HashMap<>();

    private final MMKV store;

    private KvStore(String storeName) {
        store = MMKV.mmkvWithID(storeName);
    }

    public static KvStore getDefault() {
        return getInstance(0);
    }

    public static KvStore getInstance(int type) {
        String storeName;
        if (type == 1) {
            storeName = "ltx_wallpaper_sp";
        } else if (type == 2) {
            storeName = "ltx_tools_sp";
        } else if (type == 3) {
            storeName = "ltx_app_widget_sp";
        } else {
            storeName = "ltx_app_config_sp";
        }
        // The map is filled on first request and never cleared, so later calls return the same
        // wrapper.
        if (instances.containsKey(storeName)) {
            return instances.get(storeName);
        }
        KvStore store = new KvStore(storeName);
        instances.put(storeName, store);
        return store;
    }

    public boolean getBooleanById(int key) {
        // The int key becomes its decimal string, so getBooleanById(5) reads the same entry as
        // getBoolean("5").
        return this.getBoolean(String.valueOf(key));
    }

    public boolean getBoolean(String key) {
        // Missing keys read as false here and as null in getString.
        return store.getBoolean(key, false);
    }

    public String getStringById(int key) {
        return this.getString(String.valueOf(key));
    }

    public String getString(String key) {
        return store.getString(key, null);
    }

    public void putBooleanById(int key, Boolean value) {
        this.putBoolean(String.valueOf(key), value);
    }

    public void putBoolean(String key, Boolean value) {
        store.putBoolean(key, value);
    }

    public void putStringById(int key, String value) {
        this.putString(String.valueOf(key), value);
    }

    public void putString(String key, String value) {
        store.putString(key, value);
    }

}
