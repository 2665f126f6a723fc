package app.ui.res;

import com.zenbetix.theme.R;

/**
 * Dialog style ids of the base layer.
 */
public class Styles {
    public static int dialog_Theme = R.style.dialog_Theme;
    public static int loading_dialog_Theme = R.style.loading_dialog_Theme;
}
