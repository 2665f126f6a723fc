/*
 * Panel with two sliders and an editable title for an app widget's time display: one slider sets
 * the title size and the other the time size. Sizes from the bean given to setBean become slider
 * positions once, in onActivityCreated, so setBean has to be called before that. The listener is
 * read at each event, so it can be set at any time. Every drag, step-button tap or dialog entry is
 * passed on through TitleListener as a new size or a new title.
 */
package com.zenbetix.theme.ui.time.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenbetix.theme.binding.ThemeAdjustBinding;
import com.zenbetix.theme.comm.BaseAppFragment;
import com.zenbetix.theme.ui.seekbar.SeekBarChangeAdapter;
import com.zenbetix.theme.ui.seekbar.TitleListener;
import com.zenbetix.theme.ui.main.viewmodel.EmptyViewModel;
import com.zenbetix.theme.ui.time.bean.AppWidgetTimeBean;
import com.zenbetix.theme.view.dialog.InputTextDialog;

public final class AppWidgetTimeFragment extends BaseAppFragment<ThemeAdjustBinding, EmptyViewModel> {

    public void setBean(AppWidgetTimeBean bean) {
        this.bean = bean;
    }

    private AppWidgetTimeBean bean;

    /**
     * Maps a size onto progress over a 35-unit span starting at 15, truncating toward zero: 25
     * gives 10*100/35 = 28.57, so 28. Math.abs folds sizes below 15 onto their mirror above, so 8
     * and 22 both give 20.
     */
    private int valueToProgress(float f) {
        return (int) Math.abs((f - 15) * 100 / 35);
    }

    /**
     * progress*35/100 is worked out in int before the float add, so results come in whole steps:
     * progress 28 gives 980/100 = 9, so 24.0, and a round trip through valueToProgress can drop a
     * size by one.
     */
    public float progressToValue(int progress) {
        return 15f + progress * 35 / 100;
    }

    private TitleListener listener;

    public void setListener(TitleListener l) {
        this.listener = l;
    }

    public TitleListener getListener() {
        return listener;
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
        // These defaults hold only when no bean was set; a bean replaces both sizes.
        float titleSize = 25f;
        float timeSize = 30f;
        // The label is replaced only when a bean exists and its title is non-empty, so otherwise
        // the layout's own text stays.
        if (!TextUtils.isEmpty(bean != null ? bean.getTitle() : null)) {
            getBind().titleText.setText(null != bean ? bean.getTitle() : null);
        }
        titleSize = null == bean ? titleSize : bean.getTitleSize();
        timeSize = null == bean ? timeSize : bean.getTimeSize();
        // Progress is set before the change listeners are attached, so these starting positions
        // are not reported to the listener.
        getBind().seekBarBrightness.setProgress(valueToProgress(titleSize));
        getBind().seekBarVolume.setProgress(valueToProgress(timeSize));
        getBind().seekBarBrightness.setOnSeekBarChangeListener(new SeekBarChangeAdapter() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null) {
                    listener.onTitleSize(progressToValue(progress));
                }
            }
        });
        getBind().seekBarVolume.setOnSeekBarChangeListener(new SeekBarChangeAdapter() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null) {
                    listener.onTimeSize(progressToValue(progress));
                }
            }
        });
        // Step buttons move a slider by one. SeekBar clamps to its range, and the resulting
        // onProgressChanged reports the new size just as a drag would; at either end progress does
        // not change and nothing is reported.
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
        getBind().titleText.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                // The dialog opens on the title now shown. On input the label is updated first,
                // then the listener gets the same string.
                InputTextDialog dialog = new InputTextDialog(mAct, getBind().titleText.getText(), new InputTextDialog.InputCallback() {
                    @Override
                    public void onInput(String value) {
                        getBind().titleText.setText(value);
                        if (listener != null) {
                            listener.onTitleChange(value);
                        }
                    }
                });
                dialog.show();
            }
        });
    }
}
