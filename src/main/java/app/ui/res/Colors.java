package app.ui.res;

import com.zenbetix.theme.R;

/**
 * Colour resource ids of the base layer.
 */
public class Colors {
    public static int transparent = R.color.transparent;
}
