package com.zenbetix.libwallpaper.beans;

import androidx.annotation.Keep;

import java.util.ArrayList;

/**
 * A wallpaper's master config (com_rcplatform_wallpaper_config_main.cfg): the programs to draw,
 * in order, each with its type and the asset path of its JSON.
 */
@Keep
public class ProgramConfig {

    private ArrayList<ProgramConfigAttr> programConfigList;

    public ArrayList<ProgramConfigAttr> getProgramConfigList() {
        return programConfigList;
    }

    @Keep
    public static class ProgramConfigAttr {
        private int programType;
        private String filename;

        public int getProgramType() {
            return programType;
        }

        public String getFilename() {
            return filename;
        }
    }
}
