/*
 * Shows a colour picker with a brightness slider and a bubble flag, remembers the latest colour
 * the picker reports, and hands that colour to a SelectCallback when the user confirms.
 * setupPicker wires everything once from the constructor. The callback is read only at tap time,
 * so setCallback may be chained after construction.
 */
package com.zenbetix.theme.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zenbetix.theme.binding.ColorPickerBinding;
import com.zenbetix.theme.comm.BaseDialog;
import com.zenbetix.theme.ui.callback.SelectCallback;

/**
 * Colour picker dialog. A tap on okText delivers the last picked value to the callback, and a
 * tap on cancelText only dismisses.
 */
public final class ColorPickerDialog extends BaseDialog {
    private final ColorPickerBinding binding;
    private SelectCallback<com.skydoves.colorpickerview.ColorEnvelope> callback;
    /**
     * Null until the picker first reports a colour, then overwritten on every report.
     */
    private com.skydoves.colorpickerview.ColorEnvelope selectedColor;

    public ColorPickerDialog(Context context) {
        super(context);
        this.binding = ColorPickerBinding.inflate(LayoutInflater.from(context), null, false);
        setContentLayout(binding.getRoot());
        setupPicker();
    }

    private final void setupPicker() {
        // links the slider bar to the picker
        this.binding.colorPicker.attachBrightnessSlider(this.binding.colorSlider);
        this.binding.colorPicker.setFlagView(new com.skydoves.colorpickerview.flag.BubbleFlag(getHostContext()));
        this.binding.colorPicker.setColorListener(new com.skydoves.colorpickerview.listeners.ColorEnvelopeListener() {
            @Override
            public void onColorSelected(com.skydoves.colorpickerview.ColorEnvelope colorEnvelope, boolean fromUser) {
                // Every report is stored whatever fromUser says, so the confirmed value is simply
                // the most recent one.
                ColorPickerDialog.this.selectedColor = colorEnvelope;
            }
        });
        this.binding.cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ColorPickerDialog.this.dismiss();
            }
        });
        this.binding.okText.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ColorPickerDialog dialog = ColorPickerDialog.this;
                // Dismisses before delivering, so the callback runs with the dialog already
                // closed. If no colour has been reported yet, the tap only closes the dialog.
                dialog.dismiss();
                if (dialog.selectedColor != null) {
                    SelectCallback<com.skydoves.colorpickerview.ColorEnvelope> selectCallback = dialog.callback;
                    if (selectCallback != null) {
                        selectCallback.onSelected(dialog.selectedColor);
                    }
                }
            }
        });
    }

    /**
     * Returns this for chaining, e.g. new ColorPickerDialog(ctx).setCallback(cb).show().
     */
    public final ColorPickerDialog setCallback(SelectCallback<com.skydoves.colorpickerview.ColorEnvelope> callback) {
        this.callback = callback;
        return this;
    }
}
