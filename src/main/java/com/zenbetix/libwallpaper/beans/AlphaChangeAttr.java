/*
 * Attribute bean, kept by @Keep so shrinking tools leave its members intact. It carries a
 * placement rectangle (left, top, width, height), a texture name, a download flag and alpha
 * settings, plus the program type from AttrBase. It only stores and returns values, and nothing
 * here checks ranges or how the values relate to each other.
 */
package com.zenbetix.libwallpaper.beans;

import androidx.annotation.Keep;

@Keep
public class AlphaChangeAttr extends AttrBase {

	private int toleft;
	private int totop;
	private int width;
	private int height;
	private String texture;
	private boolean isDownload;
	
	/**
	 * No bounds are enforced: alphaIncreate, minAlphaValue and maxAlphaValue are stored exactly as
	 * given, so a minimum above the maximum is accepted.
	 */
	private float alphaIncreate;
	private float minAlphaValue;
	private float maxAlphaValue;
	
	private float AlphaIncreateRate;
	
	public float getAlphaIncreate() {
		return alphaIncreate;
	}
	public float getAlphaIncreateRate() {
		return AlphaIncreateRate;
	}
	public int getHeight() {
		return height;
	}
	public float getMaxAlphaValue() {
		return maxAlphaValue;
	}
	public float getMinAlphaValue() {
		return minAlphaValue;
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
	public void setAlphaIncreate(float alphaIncreate) {
		this.alphaIncreate = alphaIncreate;
	}
	public void setAlphaIncreateRate(float alphaIncreateRate) {
		AlphaIncreateRate = alphaIncreateRate;
	}
	public void setDownload(boolean isDownload) {
		this.isDownload = isDownload;
	}
	public void setHeight(int height) {
		this.height = height;
	}
	public void setMaxAlphaValue(float maxAlphaValue) {
		this.maxAlphaValue = maxAlphaValue;
	}
	public void setMinAlphaValue(float minAlphaValue) {
		this.minAlphaValue = minAlphaValue;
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
