/*
 * Attribute bean with the same placement fields as AlphaChangeAttr (left, top, width, height), a
 * texture name and a download flag, but with no alpha settings. Its program type comes from
 * AttrBase. The getters and setters only store and return values, with no checks.
 */
package com.zenbetix.libwallpaper.beans;

import androidx.annotation.Keep;

@Keep
public class DrawBitmapAttr extends AttrBase {
	private int toleft;
	private int totop;
	private int width;
	private int height;
	private String texture;
	private boolean isDownload;

	public int getHeight() {
		return height;
	}

	public String getTexture() {
		return texture;
	}

	public int getToleft() {
		return toleft;
	}

	public int getTotop() {
		return totop;
	}

	public int getWidth() {
		return width;
	}

	public boolean isDownload() {
		return isDownload;
	}

	public void setDownload(boolean isDownload) {
		this.isDownload = isDownload;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setTexture(String texture) {
		this.texture = texture;
	}

	public void setToleft(int toleft) {
		this.toleft = toleft;
	}

	public void setTotop(int totop) {
		this.totop = totop;
	}

	public void setWidth(int width) {
		this.width = width;
	}

}
