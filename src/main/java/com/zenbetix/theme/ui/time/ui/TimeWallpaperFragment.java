/*
 * Size-and-title panel for the time wallpaper: one slider sets the title size, the other the time
 * size, and tapping the label opens a text dialog. Values from the bean given to setBean are
 * turned into slider positions once, in onActivityCreated, so the bean has to be set before that.
 * The listener is read on each event. Drags, step taps and dialog input are all reported through
 * TitleListener.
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

import com.zenbetix.theme.binding.SeekBarPanelBinding;
import com.zenbetix.theme.comm.BaseAppFragment;
import com.zenbetix.theme.ui.seekbar.SeekBarChangeAdapter;
import com.zenbetix.theme.ui.seekbar.TitleListener;
import com.zenbetix.theme.ui.main.viewmodel.EmptyViewModel;
import com.zenbetix.theme.ui.time.bean.TimeWallpaperBean;
import com.zenbetix.theme.view.dialog.InputTextDialog;

public final class TimeWallpaperFragment extends BaseAppFragment<SeekBarPanelBinding, EmptyViewModel> {

    /**
     * Progress over a 35-unit span from 15, truncated: 26 gives 11*100/35 = 31.43, so 31. Math.abs
     * maps sizes below 15 onto their mirror above, so 4 and 26 both give 31.
     */
    private int valueToProgress(float f) {
        return (int) Math.abs((f - 15) * 100 / 35);
    }

    /**
     * The multiply and divide run in int before the float add: progress 31 gives 1085/100 = 10, so
     * 25.0, and the default 26 comes back as 25 after a round trip.
     */
    public float progressToValue(int progress) {
        return 15f + progress * 35 / 100;
    }

    private TimeWallpaperBean bean;

    public void setBean(TimeWallpaperBean b) {
        bean = b;
    }

    private TitleListener listener;

    public TitleListener getListener() {
        return listener;
    }

    public void setListener(TitleListener listener) {
        this.listener = listener;
    }

    @Override
    public SeekBarPanelBinding createViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return SeekBarPanelBinding.inflate(inflater, container, false);
    }

    @Override
    public Class<EmptyViewModel> getViewModelClass() {
        return EmptyViewModel.class;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Defaults used only when no bean was set.
        float titleSize = 26f;
        float timeSize = 26f;
        // The label changes only when a bean exists and its title is non-empty.
        if (!TextUtils.isEmpty(bean != null ? bean.getTitle() : null)) {
            getBind().labelText.setText(null != bean ? bean.getTitle() : null);
        }
        titleSize = null == bean ? titleSize : bean.getTitleSize();
        timeSize = null == bean ? timeSize : bean.getTimeSize();
        // seekBarTwo carries the title size and seekBarOne the time size. Progress is set before
        // listeners are attached, so these starting values are not reported.
        getBind().seekBarTwo.setProgress(valueToProgress(titleSize));
        getBind().seekBarOne.setProgress(valueToProgress(timeSize));
        getBind().seekBarTwo.setOnSeekBarChangeListener(new SeekBarChangeAdapter() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null) {
                    listener.onTitleSize(progressToValue(progress));
                }
            }
        });
        getBind().seekBarOne.setOnSeekBarChangeListener(new SeekBarChangeAdapter() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null) {
                    listener.onTimeSize(progressToValue(progress));
                }
            }
        });
        // imageThree and imageFour step seekBarTwo, and imageOne and imageTwo step seekBarOne, by
        // one each. SeekBar clamps to its range and fires onProgressChanged, so a step is reported
        // like a drag; at an end nothing changes and nothing is sent.
        getBind().imageThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                getBind().seekBarTwo.setProgress(getBind().seekBarTwo.getProgress() + 1);
            }
        });
        getBind().imageFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                getBind().seekBarTwo.setProgress(getBind().seekBarTwo.getProgress() - 1);
            }
        });
        getBind().imageOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                getBind().seekBarOne.setProgress(getBind().seekBarOne.getProgress() + 1);
            }
        });
        getBind().imageTwo.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                getBind().seekBarOne.setProgress(getBind().seekBarOne.getProgress() - 1);
            }
        });
        getBind().labelText.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                // The dialog starts from the label's current text. On input the label is set
                // first, then the listener gets the same string.
                InputTextDialog dialog = new InputTextDialog(mAct, getBind().labelText.getText(), new InputTextDialog.InputCallback() {
                    @Override
                    public void onInput(String value) {
                        getBind().labelText.setText(value);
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
