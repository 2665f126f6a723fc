/*
 * Holds one recommendation entry with a title, an index, a package name and a picture id, and is
 * Serializable. The three constructors fill all fields, only the title, or none.
 */
package com.zenbetix.libwallpaper.beans;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class Recommend implements Serializable {
    private String title;
    private int index;
    private String packageName;
    private int picId;

    /**
     * Leaves every field at its default value: null for strings and 0 for ints.
     */
    public Recommend() {
    }

    public Recommend(String title, int index, String packageName, int picId) {
        this.title = title;
        this.index = index;
        this.packageName = packageName;
        this.picId = picId;
    }

    /**
     * Sets only the title, so index and picId stay 0 and packageName stays null.
     */
    public Recommend(String title) {
        this.title = title;
    }

    public int getIndex() {
        return index;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getPicId() {
        return picId;
    }

    public String getTitle() {
        return title;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPicId(int picId) {
        this.picId = picId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
