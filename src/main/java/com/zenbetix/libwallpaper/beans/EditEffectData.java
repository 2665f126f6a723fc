/*
 * Bean describing one edit effect: a preview picture name, a download flag, a resource name, its
 * own program type and an untyped effect payload. It does not extend AttrBase, so its programType
 * is separate from any Attr bean's.
 */
package com.zenbetix.libwallpaper.beans;

import androidx.annotation.Keep;

@Keep
public class EditEffectData {

    private String previewPic;

    private boolean isDownload;

    private int programType;

    private String resourceName;

    /**
     * Held as Object, so readers must cast it to the concrete type they expect.
     */
    private Object effectData;

    public Object getEffectData() {
        return effectData;
    }

    public String getPreviewPic() {
        return previewPic;
    }

    public int getProgramType() {
        return programType;
    }

    public String getResourceName() {
        return resourceName;
    }

    public boolean isDownload() {
        return isDownload;
    }

    public void setDownload(boolean isDownload) {
        this.isDownload = isDownload;
    }

    public void setEffectData(Object effectData) {
        this.effectData = effectData;
    }

    public void setPreviewPic(String previewPic) {
        this.previewPic = previewPic;
    }

    public void setProgramType(int programType) {
        this.programType = programType;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }



}
