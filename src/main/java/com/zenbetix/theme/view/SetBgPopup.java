/*
 * Puts six fixed background tiles into a full-width popup at the bottom of the window and sends
 * every tap through onBeanSelected. That method picks one of two paths: a photo tile starts an
 * image pick, and any other tile passes its colour resource to the ProgressListener. Nothing here
 * dismisses the popup when a tile is chosen, and a colour tap is dropped if no listener has been
 * set yet.
 */
package com.zenbetix.theme.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbetix.theme.R;
import com.zenbetix.theme.comm.AppConstants;
import com.zenbetix.theme.ui.callback.SelectCallback;
import com.zenbetix.theme.ui.color.ColorAdapter;
import com.zenbetix.theme.ui.seekbar.ProgressListener;
import com.zenbetix.theme.ui.time.bean.ColorBean;
import com.zenbetix.theme.util.SystemIntents;

import java.util.Arrays;

/**
 * Bottom popup of the time wallpaper editor for its background. A colour tile reports its colour
 * resource through the ProgressListener, 0 for the default colour R.color.cl. The album tile opens
 * the gallery with requestCodeCrop; the activity handles that result and dismisses the popup.
 */
public final class SetBgPopup extends PopupWindow {

    private final Activity activity;
    /**
     * Null until setProgressListener is called; colour taps are ignored while it is null.
     */
    private ProgressListener listener;

    public SetBgPopup(Activity activity) {
        super(activity);
        this.activity = activity;
        RecyclerView recyclerView = new RecyclerView(activity);
        // Six columns hold all six tiles on a single row.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 6));
        ColorAdapter adapter = new ColorAdapter();
        adapter.setListener(new SelectCallback<ColorBean>() {
            @Override
            public void onSelected(ColorBean bean) {
                onBeanSelected(bean);
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.replaceItems(Arrays.asList(
                new ColorBean(R.color.cl, false, false, false),
                new ColorBean(R.color.ce, false, false, true),
                new ColorBean(R.color.b9, false, false, false),
                new ColorBean(R.color.cd, false, false, false),
                new ColorBean(R.color.c7, false, false, false),
                new ColorBean(R.color.br, false, false, false)));
        setContentView(recyclerView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background together with setOutsideTouchable lets a touch outside the popup
        // dismiss it, including on older platform versions.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
        // Focusable, so the popup takes key events such as Back and closes on them.
        setFocusable(true);
    }

    public void setProgressListener(ProgressListener listener) {
        this.listener = listener;
    }

    public void show(View anchor) {
        // Gravity.BOTTOM with zero offsets puts the popup flush with the bottom of the anchor's
        // window; the anchor only gives the window to attach to.
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    private void onBeanSelected(ColorBean bean) {
        if (bean == null) return;
        // The photo check comes before the listener check, so the album tile opens the picker even
        // when no listener is set.
        if (bean.isChoicePhoto()) {
            SystemIntents.INSTANCE.pickImage(activity, AppConstants.INSTANCE.getRequestCodeCrop());
        } else if (listener != null) {
            // For example, a tap on the R.color.b9 tile sends that resource id unchanged.
            listener.onProgress(bean.getRes() == R.color.cl ? 0 : bean.getRes());
        }
    }
}
