/*
 * Shows a six-column grid of text color choices from ChoiceTextColorViewModel and reports the
 * chosen color through TextColorListener. The list for the constructor's type is requested once,
 * when the view is set up, and TextColorListObserver copies each non-empty emission into the
 * adapter. Most swatches report the bean's res. Two res values get special handling, and a color
 * chosen in the picker dialog is reported as its int color rather than a resource id.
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
import com.zenbetix.theme.comm.BaseAppFragment;
import com.zenbetix.theme.ui.callback.SelectCallback;
import com.zenbetix.theme.ui.color.ColorAdapter;
import com.zenbetix.theme.ui.time.bean.ColorBean;
import com.zenbetix.theme.ui.time.viewmodel.ChoiceTextColorViewModel;
import com.zenbetix.theme.view.dialog.ColorPickerDialog;
import com.skydoves.colorpickerview.ColorEnvelope;

public final class ChoiceTextColorFragment extends BaseAppFragment<RecyclerOnlyBinding, ChoiceTextColorViewModel> {

    public ChoiceTextColorFragment(int type) {
        this.type = type;
    }

    private TextColorListener listener;
    private int type;

    public void setListener(TextColorListener l) {
        this.listener = l;
    }

    public TextColorListener getListener() {
        return listener;
    }

    /**
     * The same parameter carries a resource id for grid picks and the picker's color int for
     * dialog picks.
     */
    public interface TextColorListener {
        void onClickTextColor(int color);
    }

    @Override
    public RecyclerOnlyBinding createViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return RecyclerOnlyBinding.inflate(inflater, container, false);
    }

    @Override
    public Class<ChoiceTextColorViewModel> getViewModelClass() {
        return ChoiceTextColorViewModel.class;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getBind().recyclerView.setLayoutManager(new GridLayoutManager(mAct, 6));
        ColorAdapter adapter = new ColorAdapter();
        getBind().recyclerView.setAdapter(adapter);
        adapter.setListener(new SelectCallback<ColorBean>() {
            @Override
            public void onSelected(ColorBean bean) {
                if (null == bean) return;
                int res = bean.getRes();
                // A bean with R.color.c3 is reported as R.color.ba, not as its own res.
                if (res == R.color.c3) {
                    if (listener != null) {
                        listener.onClickTextColor(R.color.ba);
                    }
                } else if (res != R.mipmap.bi) {
                    if (listener != null) {

                        listener.onClickTextColor(bean.getRes());
                    }
                } else {
                    showColorPicker();
                }
            }
        });
        // Loaded once per view setup, not on resume. LiveData hands its latest value to an
        // observer once it becomes active, so asking before observe does not lose the list.
        getModel().getData(type);
        getModel().getListBeans().observe(this, new TextColorListObserver<>(adapter));
    }

    private void showColorPicker() {
        ColorPickerDialog dialog = new ColorPickerDialog(mAct);
        dialog.setCallback(new SelectCallback<ColorEnvelope>() {
            @Override
            public void onSelected(ColorEnvelope colorPicker) {
                // A null envelope is ignored and no color is sent.
                if (null == colorPicker) return;
                if (listener != null) {
                    listener.onClickTextColor(colorPicker.getColor());
                }
            }
        });
        dialog.show();
    }
}
