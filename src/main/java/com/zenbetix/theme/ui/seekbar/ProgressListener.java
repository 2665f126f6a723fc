/*
 * Callback that receives a single integer progress value.
 */
package com.zenbetix.theme.ui.seekbar;

public interface ProgressListener {

	void onProgress(int progress);

}
