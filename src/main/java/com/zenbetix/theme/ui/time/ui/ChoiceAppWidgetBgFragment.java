/*
 * Backs a six-column grid of color and photo choices for a widget background, filled from
 * ChoiceAppWidgetBgViewModel through BgColorListObserver. The list is requested again on every
 * onResume with the constructor's type, and each emission replaces the adapter's items. A tap is
 * routed by bean kind: ordinary photo beans and colors go straight to BgChangeListener, a photo
 * bean whose res is R.mipmap.bi opens a color picker, and a choice-photo bean starts the system
 * image picker without reporting anything.
 */
package com.zenbetix.theme.ui.time.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.zenbetix.theme.R;
import com.zenbetix.theme.binding.RecyclerOnlyBinding;
import com.zenbetix.theme.comm.AppConstants;
import com.zenbetix.theme.comm.BaseAppFragment;
import com.zenbetix.theme.ui.callback.SelectCallback;
import com.zenbetix.theme.ui.color.ColorAdapter;
import com.zenbetix.theme.ui.time.bean.ColorBean;
import com.zenbetix.theme.ui.time.viewmodel.ChoiceAppWidgetBgViewModel;
import com.zenbetix.theme.util.SystemIntents;
import com.zenbetix.theme.view.dialog.ColorPickerDialog;
import com.skydoves.colorpickerview.ColorEnvelope;

/**
 * Grid of background choices for one app widget. Every pick is reported with the type
 * passed to the constructor.
 */
public final class ChoiceAppWidgetBgFragment extends BaseAppFragment<RecyclerOnlyBinding, ChoiceAppWidgetBgViewModel> {

    public ChoiceAppWidgetBgFragment(int type) {
        this.type = type;
    }

    private BgChangeListener listener;
    private int type;

    public void setListener(BgChangeListener l) {
        this.listener = l;
    }

    public BgChangeListener getListener() {
        return listener;
    }

    /**
     * A photo pick passes the bean's res as val. A color pick passes either a bean's res or the
     * picker's getColor() value.
     */
    public interface BgChangeListener {
        void onColorSelected(int type, int color);

        void onPhotoSelected(int type, int val);
    }


    @Override
    public RecyclerOnlyBinding createViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return RecyclerOnlyBinding.inflate(inflater, container, false);
    }

    @Override
    public Class<ChoiceAppWidgetBgViewModel> getViewModelClass() {
        return ChoiceAppWidgetBgViewModel.class;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getBind().recyclerView.setLayoutManager(new GridLayoutManager(mAct, 6));
        ColorAdapter adapter = new ColorAdapter();
        getBind().recyclerView.setAdapter(adapter);
        // The checks run in a fixed order, so a bean flagged as both photo and choice-photo takes
        // the photo path.
        adapter.setListener(new SelectCallback<ColorBean>() {
            @Override
            public void onSelected(ColorBean bean) {
                if (null == bean) return;
                if (bean.isPhoto()) {
                    int res = bean.getRes();
                    // A photo bean holding R.mipmap.bi is not reported itself; it opens the color
                    // picker, and that result arrives through onColorSelected.
                    if (res != R.mipmap.bi) {
                        if (listener != null) {
                            listener.onPhotoSelected(type, bean.getRes());
                        }
                    } else {
                        showColorPicker();
                    }
                } else if (bean.isChoicePhoto()) {
                    // Nothing reaches the listener on this path; the image picker is started with
                    // the activity and the request code from AppConstants.
                    SystemIntents.INSTANCE.pickImage(mAct, AppConstants.INSTANCE.getRequestCodeDownload());
                } else {
                    if (listener != null) {
                        listener.onColorSelected(type, bean.getRes());
                    }
                }
            }
        });
        // The observer follows this fragment's lifecycle and is registered here, before onResume
        // first calls getData, so the first list is not missed.
        getModel().getListBeans().observe(this, new BgColorListObserver<>(adapter));
    }

    @Override
    public void onResume() {
        // Runs on every resume, so coming back from another activity reloads the list for this
        // type.
        getModel().getData(type);
        super.onResume();

    }

    private void showColorPicker() {
        ColorPickerDialog dialog = new ColorPickerDialog(mAct);
        dialog.setCallback(new SelectCallback<ColorEnvelope>() {
            @Override
            public void onSelected(ColorEnvelope colorPicker) {
                // A null envelope is ignored and no color is sent.
                if (null == colorPicker) return;
                if (listener != null) {
                    listener.onColorSelected(type, colorPicker.getColor());
                }
            }
        });
        dialog.show();
    }
}
