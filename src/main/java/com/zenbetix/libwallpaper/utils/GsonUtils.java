/*
 * Serializes and parses JSON through one shared Gson instance, turning parse errors into a logged
 * null or a possibly partial list instead of an exception.
 */
package com.zenbetix.libwallpaper.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 使用Gson保存和读取数据
 */
public class GsonUtils {
    private static final Gson gson = new Gson();

    @SuppressWarnings("unchecked")
    public static <T> T fromJson(String data, Class<T> cls) {
        T t = null;
        try {
            // Returns null when data is null or cannot be parsed into cls.
            t = gson.fromJson(data, cls);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }


    public static Gson gson() {
        return gson;
    }

    public static <T> List<T> fromJsonList(String data, Class<T> cls) {
        List<T> list = new ArrayList<T>();
        try {
            // Null or empty data gives an empty list; input whose top level is not an array
            // throws, is caught, and also gives an empty list.
            if (TextUtils.isEmpty(data))
                return list;
            JsonParser parser = new JsonParser();
            JsonArray JsonArray = parser.parse(data).getAsJsonArray();
            for (JsonElement jsonElement : JsonArray) {
                // If an element fails, the elements already added stay in the returned list.
                list.add(gson().fromJson(jsonElement, cls));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public static String toJson(Object obj) {
        // Uses Gson defaults, so null fields are left out of the output.
        return gson.toJson(obj);
    }
}
