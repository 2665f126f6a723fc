/*
 * Adjusts two opacity values with a pair of sliders whose progress is read as hundredths, so
 * progress 37 is reported as 0.37. Both sliders start at 100, which is alpha 1.0. The shared
 * layout's labels are given fixed text and its title row is hidden. Drags and the four step
 * buttons both end in onProgressChanged, which passes the value to AlphaChangeListener if one is
 * set.
 */
package com.zenbetix.theme.ui.time.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenbetix.theme.binding.ThemeAdjustBinding;
import com.zenbetix.theme.comm.BaseAppFragment;
import com.zenbetix.theme.ui.seekbar.SeekBarChangeAdapter;
import com.zenbetix.theme.ui.main.viewmodel.EmptyViewModel;

/**
 * Two sliders that report alpha values. The brightness slider drives onViewBgAlphaChange and the
 * volume slider drives onDialBgAlphaChange.
 */
public final class ChoiceBackgroundAlphaFragment extends BaseAppFragment<ThemeAdjustBinding, EmptyViewModel> {

    /**
     * Turns an alpha in 0..1 into progress, truncating: 1f gives 100 and 0.375f gives 37.
     */
    private int toPercent(float f) {
        return (int) (f * 100);
    }

    /**
     * Each progress step is 0.01 of alpha; progress 100 gives 1.0 and 0 gives 0.0.
     */
    public float progressToValue(int progress) {
        return ((float) progress) / 100f;
    }

    /**
     * Read at each slider event, so it can be set before or after the view is built.
     */
    private AlphaChangeListener listener;

    public void setListener(AlphaChangeListener l) {
        this.listener = l;
    }

    public AlphaChangeListener getListener() {
        return listener;
    }



    public interface AlphaChangeListener {
        void onViewBgAlphaChange(float alpha);

        void onDialBgAlphaChange(float alpha);
    }

    @Override
    public ThemeAdjustBinding createViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return ThemeAdjustBinding.inflate(inflater, container, false);
    }

    @Override
    public Class<EmptyViewModel> getViewModelClass() {
        return EmptyViewModel.class;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The layout is the one used by the size panels, so its two labels are overwritten here
        // and its title text is hidden.
        getBind().valueText.setText("背景");
        getBind().subtitleText.setText("托盘");
        // Starting positions are set before the listeners exist, so the initial 1.0 is not sent to
        // the listener.
        getBind().seekBarBrightness.setProgress(toPercent(1f));
        getBind().seekBarVolume.setProgress(toPercent(1f));
        getBind().titleText.setVisibility(View.GONE);
        getBind().seekBarBrightness.setOnSeekBarChangeListener(new SeekBarChangeAdapter() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null) {
                    listener.onViewBgAlphaChange(progressToValue(progress));
                }
            }
        });
        getBind().seekBarVolume.setOnSeekBarChangeListener(new SeekBarChangeAdapter() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null) {
                    listener.onDialBgAlphaChange(progressToValue(progress));
                }
            }
        });
        // Each step button moves a slider by one, which is 0.01 of alpha. SeekBar clamps to its
        // range and reports the change through the listeners above; at an end progress stays the
        // same and nothing is sent.
        getBind().imageThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                getBind().seekBarBrightness.setProgress(getBind().seekBarBrightness.getProgress() + 1);
            }
        });
        getBind().imageFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                getBind().seekBarBrightness.setProgress(getBind().seekBarBrightness.getProgress() - 1);
            }
        });
        getBind().imageOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                getBind().seekBarVolume.setProgress(getBind().seekBarVolume.getProgress() + 1);
            }
        });
        getBind().imageTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                getBind().seekBarVolume.setProgress(getBind().seekBarVolume.getProgress() - 1);
            }
        });
    }
}
