/*
 * Holds one recommended app entry: its id, name, description, preview, zip and link strings,
 * colours, package name, md5 string, zip size, local directory and a click marker, all as plain
 * get/set fields. It implements Serializable so the object can be passed as a whole, and toString
 * prints every field.
 */
package com.zenbetix.libwallpaper.beans;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class Recommand  implements Serializable {


    private int appId;
    private String appName;
    private String previewUrl;
    private String appDesc;
    private String zipUrl;
    private String backColor;
    private String fontColor;
    private String packageName;
    /**
     * Stored as a plain string; nothing here checks it against any file.
     */
    private String md5;
    private String url;
    /**
     * Kept as an int, so sizes are limited to Integer.MAX_VALUE.
     */
    private int zipSize;
    private String shortUrl;
    /**
     * A local directory path, null until setLocalDir runs.
     */
    private String localDir;
    /**
     * An int rather than a boolean; only the caller gives meaning to its values.
     */
    private int isClick;


    public int getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppDesc() {
        return appDesc;
    }

    public String getBackColor() {
        return backColor;
    }

    public String getFontColor() {
        return fontColor;
    }

    public String getMd5() {
        return md5;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getZipUrl() {
        return zipUrl;
    }

    public int getZipSize() {
        return zipSize;
    }

    public String getShortUrl() {
        return shortUrl;
    }

    public String getLocalDir() {
        return localDir;
    }

    public int getIsClick() {
        return isClick;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppDesc(String appDesc) {
        this.appDesc = appDesc;
    }

    public void setBackColor(String backColor) {
        this.backColor = backColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setZipUrl(String zipUrl) {
        this.zipUrl = zipUrl;
    }

    public void setZipSize(int zipSize) {
        this.zipSize = zipSize;
    }

    public void setShortUrl(String shortUrl) {
        this.shortUrl = shortUrl;
    }

    public void setLocalDir(String localDir) {
        this.localDir = localDir;
    }

    public void setIsClick(int isClick) {
        this.isClick = isClick;
    }

    @Override
    public String toString() {
        // Lists every field in the order they are declared; string fields appear in single quotes,
        // so a null field prints as 'null'.
        return "Recommand{" +
                "appId=" + appId +
                ", appName='" + appName + '\'' +
                ", previewUrl='" + previewUrl + '\'' +
                ", appDesc='" + appDesc + '\'' +
                ", zipUrl='" + zipUrl + '\'' +
                ", backColor='" + backColor + '\'' +
                ", fontColor='" + fontColor + '\'' +
                ", packageName='" + packageName + '\'' +
                ", md5='" + md5 + '\'' +
                ", url='" + url + '\'' +
                ", zipSize=" + zipSize +
                ", shortUrl='" + shortUrl + '\'' +
                ", localDir='" + localDir + '\'' +
                ", isClick=" + isClick +
                '}';
    }
}
