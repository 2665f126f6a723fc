/*
 * Reads a raw resource line by line and adds a newline after each line, so non-empty text always
 * ends with a newline even when the file does not.
 */
package com.zenbetix.libwallpaper.utils;

import android.content.Context;
import android.content.res.Resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Reads a raw text resource, such as a shader, keeping its line breaks.
 */
public class TextResourceReader {

    public static String readTextFileFromResource(Context context, int resourceId) {
        StringBuilder body = new StringBuilder();
        // try-with-resources closes the reader and the raw stream even when reading throws.
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(context.getResources().openRawResource(resourceId)))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine strips line terminators, so a "\r\n" ending comes out as "\n".
                body.append(line).append('\n');
            }
        } catch (IOException | Resources.NotFoundException e) {
            // Failures come back as an unchecked RuntimeException that carries the resource id and
            // the cause.
            throw new RuntimeException("Could not open resource: " + resourceId, e);
        }
        return body.toString();
    }
}
