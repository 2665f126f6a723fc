/*
 * Leaves only onProgressChanged to subclasses; both touch callbacks do nothing.
 */
package com.zenbetix.theme.ui.seekbar;

import android.widget.SeekBar;

public abstract class SeekBarChangeAdapter implements SeekBar.OnSeekBarChangeListener {
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}
}
