/*
 * Orders items by the pinyin field of AppInfo and throws ClassCastException for any other type.
 */
package com.zenbetix.theme.ui.shortcut

class AppItemComparator<T> : Comparator<T> {

    override fun compare(o1: T, o2: T): Int {
        return compareValues((o1 as AppInfo).pinyin, (o2 as AppInfo).pinyin)
    }
}
