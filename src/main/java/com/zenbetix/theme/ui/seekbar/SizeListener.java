/*
 * Callback for two float sizes, one for a title and one for a time.
 */
package com.zenbetix.theme.ui.seekbar;

public interface SizeListener {

	void onTitleSize(float size);

	void onTimeSize(float timeSize);

}
