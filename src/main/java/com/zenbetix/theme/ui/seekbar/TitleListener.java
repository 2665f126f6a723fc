/*
 * Adds title text changes to the two size callbacks.
 */
package com.zenbetix.theme.ui.seekbar;

public interface TitleListener extends SizeListener {

	void onTitleChange(String title);

}
