package com.zenbetix.theme.util;

import java.nio.charset.Charset;

/**
 * Turns a name into a pinyin sort key: each Chinese character becomes the first letter of its
 * pinyin, found from its place in GB2312, whose first-level characters are ordered by pinyin.
 * Other characters are kept as they are.
 */
public final class PinyinHelper {

    private static final Charset GB2312 = Charset.forName("GB2312");

    /**
     * GB2312 area-position codes (area * 100 + position) where each initial starts; the last
     * entry ends the first-level characters.
     */
    private static final int[] STARTS = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106,
            3212, 3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    private static final char[] LETTERS = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k',
            'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z'};

    private PinyinHelper() {
    }

    /**
     * Never returns an empty string: an empty or null name gives "#".
     */
    public static String toPinyin(String text) {
        if (text == null || text.isEmpty()) {
            return "#";
        }
        StringBuilder builder = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            builder.append(initialOf(text.charAt(i)));
        }
        return builder.toString();
    }

    private static char initialOf(char c) {
        if (c < 0x80) {
            return c;
        }
        byte[] bytes = String.valueOf(c).getBytes(GB2312);
        if (bytes.length != 2) {
            return c;
        }
        int code = ((bytes[0] & 0xff) - 160) * 100 + ((bytes[1] & 0xff) - 160);
        for (int i = 0; i < LETTERS.length; i++) {
            if (code >= STARTS[i] && code < STARTS[i + 1]) {
                return LETTERS[i];
            }
        }
        return c;
    }
}
