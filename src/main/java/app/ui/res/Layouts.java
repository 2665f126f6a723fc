package app.ui.res;

import com.zenbetix.theme.R;

/**
 * Layout resource ids of the base layer's dialogs.
 */
public class Layouts {
    public static int dialog_commom = R.layout.dialog_commom;
    public static int loading = R.layout.loading;
}
