/*
 * Holds one int compile-time constant, which javac copies into every class that reads it.
 */
package app.layout;

public final class LayoutIds {
    public static final int brvah_quick_view_load_more = 2131492922;
}
