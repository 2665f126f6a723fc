/*
 * Wraps one shared Gson instance so that parse failures print a stack trace and yield null, or a
 * possibly partial list, instead of throwing.
 */
package com.zenbetix.theme.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Iterator;

public final class JsonUtils {
    public static final JsonUtils INSTANCE = new JsonUtils();
    private static final Gson gson = new Gson();

    private JsonUtils() {
    }

    /**
     * Malformed JSON or a value that doesn't fit cls returns null; Gson also returns null for a
     * null or empty string.
     */
    public final <T> T fromJson(String str, Class<T> cls) {
        try {
            return gson.fromJson(str, cls);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public final <T> ArrayList<T> fromJsonList(String str, Class<T> cls) {
        ArrayList<T> arrayList = new ArrayList<>();
        try {
            if (TextUtils.isEmpty(str)) {
                return arrayList;
            }
            // A root that isn't an array throws and leaves the list empty. If the third element
            // fails to convert, the returned list holds the first two.
            JsonElement root = new JsonParser().parse(str);
            Iterator it = root.getAsJsonArray().iterator();
            while (it.hasNext()) {
                arrayList.add(gson.fromJson((JsonElement) it.next(), cls));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    public final String toJson(Object obj) {
        return gson.toJson(obj);
    }
}
