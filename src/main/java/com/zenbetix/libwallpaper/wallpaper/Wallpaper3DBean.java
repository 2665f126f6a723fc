/*
 * Holds the data of one 3D wallpaper entry: preview and download addresses, asset file name, local
 * directory, checksum, size, package and resource id. It is a plain Serializable bean, and @Keep
 * makes the class and its members keep their names through code shrinking.
 */
package com.zenbetix.libwallpaper.wallpaper;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class Wallpaper3DBean implements Serializable {
    private String shortUrl;
    private boolean isDownload;
    private String assertFileName;
    private String previewUrl;
    private int isClick;
    private int type;
    private String downloadUrl;
    private String md5;
    private int size;
    /**
     * Public with no accessors, unlike every other field, so code reads and writes it directly.
     */
    public int resId;
    private String localDir;
    private String packageName;

    /**
     * Leaves every field at its default: null strings, false and 0.
     */
    public Wallpaper3DBean() {

    }

    /**
     * Sets seven fields; downloadUrl, md5, size, resId and localDir keep their defaults and need
     * the setters or direct access.
     */
    public Wallpaper3DBean(String shortUrl, boolean isDownload, String assertFileName, String previewUrl, int isClick, int type, String packageName) {
        this.shortUrl = shortUrl;
        this.isDownload = isDownload;
        this.assertFileName = assertFileName;
        this.previewUrl = previewUrl;
        this.isClick = isClick;
        this.type = type;
        this.packageName = packageName;
    }

    public String getShortUrl() {
        return shortUrl;
    }

    public void setShortUrl(String shortUrl) {
        this.shortUrl = shortUrl;
    }

    /**
     * A boolean property named download: isDownload reads it and setDownload writes it.
     */
    public boolean isDownload() {
        return isDownload;
    }

    public void setDownload(boolean download) {
        isDownload = download;
    }

    public String getAssertFileName() {
        return assertFileName;
    }

    public void setAssertFileName(String assertFileName) {
        this.assertFileName = assertFileName;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    /**
     * isClick is held as an int, so any value is stored as given.
     */
    public int getIsClick() {
        return isClick;
    }

    public void setIsClick(int isClick) {
        this.isClick = isClick;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getLocalDir() {
        return localDir;
    }

    public void setLocalDir(String localDir) {
        this.localDir = localDir;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
