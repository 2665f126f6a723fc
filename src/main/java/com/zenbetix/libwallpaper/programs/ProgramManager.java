/*
 * Turns a wallpaper's JSON configuration into ready-to-draw effect programs. putProgramData reads
 * the top-level config, and for each listed entry getProgram parses that entry's own JSON file
 * into the attribute bean for its type. It then builds the matching BaseProgram subclass and
 * passes both to an init method, which loads bitmaps and copies sizes, alpha limits and motion
 * settings into the program. The built programs are registered with an EffectProgramsControl,
 * split into touch effects and ordinary ones. Every method is static and the class has no fields,
 * so calls share only the Context and path passed in.
 */
package com.zenbetix.libwallpaper.programs;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.zenbetix.libwallpaper.beans.AlphaChangeAttr;
import com.zenbetix.libwallpaper.beans.DrawBitmapAttr;
import com.zenbetix.libwallpaper.beans.MoveBitmapAttr;
import com.zenbetix.libwallpaper.beans.MoveControlAttr;
import com.zenbetix.libwallpaper.beans.MoveControlDataArray;
import com.zenbetix.libwallpaper.beans.MoveGifAttr;
import com.zenbetix.libwallpaper.beans.ParticlesAttr;
import com.zenbetix.libwallpaper.beans.PicMoveData;
import com.zenbetix.libwallpaper.beans.ProgramConfig;
import com.zenbetix.libwallpaper.utils.ConfigUtil;
import com.zenbetix.libwallpaper.utils.CoordinateConvert;
import com.zenbetix.libwallpaper.utils.GsonUtils;
import com.zenbetix.libwallpaper.utils.OpenGLUtils;
import com.zenbetix.libwallpaper.utils.RectUtil;
import com.zenbetix.libwallpaper.utils.WindowScaleUtil;

import java.util.ArrayList;

public class ProgramManager {

    /**
     * Maps a numeric program type to a program and initialises it from the JSON file fileName
     * under path, passing isDownload through to every config and bitmap load. Types 4 and 5, like
     * any other unlisted value, hit the default branch, so the caller gets a DrawBitmapProgram
     * that has not been through any init method.
     */
    public static BaseProgram getProgram(Context context, int programType, String path, String fileName, boolean isDownload) {
        // unknown program types fall back to a plain bitmap program
        BaseProgram program = new DrawBitmapProgram(context);
        switch (programType) {
            default:
                break;
            case 0:
                // Each case parses the same file into a different bean. The initProgramData
                // overload is chosen at compile time from the bean's declared type, so cases 0, 1,
                // 2, 3 and 7 each reach a different overload.
                DrawBitmapAttr drawBitmapAttr = GsonUtils.fromJson(ConfigUtil.getProgramJson(context, path, fileName, isDownload, false), DrawBitmapAttr.class);
                program = new DrawBitmapProgram(context);
                initProgramData(context, path, drawBitmapAttr, program, isDownload);
                break;
            case 1:
                MoveBitmapAttr moveBitmapAttr = GsonUtils.fromJson(ConfigUtil.getProgramJson(context, path, fileName, isDownload, false), MoveBitmapAttr.class);
                program = new MoveBitmapProgram(context);
                initProgramData(context, path, moveBitmapAttr, program, isDownload);
                break;
            case 2:
                MoveGifAttr moveGifAttr = GsonUtils.fromJson(ConfigUtil.getProgramJson(context, path, fileName, isDownload, false), MoveGifAttr.class);
                program = new MoveGifProgram(context);
                initProgramData(context, path, moveGifAttr, program, isDownload);
                break;
            case 3:
                ParticlesAttr particlesAttr = GsonUtils.fromJson(ConfigUtil.getProgramJson(context, path, fileName, isDownload, false), ParticlesAttr.class);
                program = new ParticleShaderProgram(context);
                initProgramData(context, path, particlesAttr, program, isDownload);
                break;
            // Types 3 and 6 read the same ParticlesAttr shape. Type 6 goes through
            // initPartProgramData, which hands the whole attribute set to the program's own zip
            // loader instead of setting a texture here.
            case 6:
                ParticlesAttr allScreenAttr = GsonUtils.fromJson(ConfigUtil.getProgramJson(context, path, fileName, isDownload, false), ParticlesAttr.class);
                program = new AllScreenParticleProgram(context);
                initPartProgramData(context, path, allScreenAttr, program, isDownload);
                break;
            case 7:
                AlphaChangeAttr alphaChangeAttr = GsonUtils.fromJson(ConfigUtil.getProgramJson(context, path, fileName, isDownload, false), AlphaChangeAttr.class);
                program = new AlphaChangeProgram(context);
                initProgramData(context, path, alphaChangeAttr, program, isDownload);
                break;
            // Movement-control settings are packed into a MoveControlDataArray and set on the
            // program in one call, not field by field.
            case 8:
                MoveControlAttr moveControlAttr = GsonUtils.fromJson(ConfigUtil.getProgramJson(context, path, fileName, isDownload, false), MoveControlAttr.class);
                program = new MoveControlProgram(context);
                initMoveControlProgramData(context, path, moveControlAttr, program, isDownload);
                break;
            // initMoveParProgramData takes no isDownload flag, so the particle program's zip
            // loader receives only the context, path and parsed attributes.
            case 100:
                ParticlesAttr moveParticleAttr = GsonUtils.fromJson(ConfigUtil.getProgramJson(context, path, fileName, isDownload, false), ParticlesAttr.class);
                program = new MoveParticleProgram(context);
                initMoveParProgramData(context, path, moveParticleAttr, program);
                break;
            // Reuses AlphaChangeAttr, the same bean as type 7, but stores it through a separate
            // init method instead of loading a texture now.
            case 101:
                AlphaChangeAttr touchAlphaShowAttr = GsonUtils.fromJson(ConfigUtil.getProgramJson(context, path, fileName, isDownload, false), AlphaChangeAttr.class);
                program = new TouchAlphaShowProgram(context);
                initTouchAlhpaShowProgramData(context, path, touchAlphaShowAttr, program, isDownload);
                break;
        }
        return program;
    }

    /**
     * Acts only when attr is non-null and program really is a MoveControlProgram; otherwise the
     * program is returned as constructed.
     */
    public static BaseProgram initMoveControlProgramData(Context context, String path, MoveControlAttr attr, BaseProgram program, boolean isDownload) {
        if ((program != null) && (attr != null) && ((program instanceof MoveControlProgram))) {
            MoveControlProgram moveControlProgram = (MoveControlProgram) program;
            MoveControlDataArray dataArray = new MoveControlDataArray(context);
            dataArray.setData(path, attr, isDownload);
            moveControlProgram.setDataArray(dataArray);
        }
        return program;
    }

    /**
     * The cast happens only after the instanceof check, and the same program is returned on both
     * paths.
     */
    public static BaseProgram initMoveParProgramData(Context context, String path, ParticlesAttr attr, BaseProgram program) {
        if ((program != null) && (attr != null) && ((program instanceof MoveParticleProgram))) {
            ((MoveParticleProgram) program).initZipProgram(context, path, attr);
            return program;
        }
        return program;
    }

    /**
     * This one checks only for null before casting, so it relies on getProgram passing in the
     * AllScreenParticleProgram it has just built.
     */
    public static BaseProgram initPartProgramData(Context context, String path, ParticlesAttr attr, BaseProgram program, boolean isDownload) {
        if ((program != null) && (attr != null)) {
            ((AllScreenParticleProgram) program).initZipProgram(context, path, attr);
        }
        return program;
    }

    /**
     * Configures an alpha-changing program: loads the texture named in attr, optionally resizes
     * and places its quad, then copies the four alpha settings.
     */
    public static BaseProgram initProgramData(Context context, String path, AlphaChangeAttr attr, BaseProgram program, boolean isDownload) {
        if ((program == null) || (attr == null)) {
            return program;
        }
        Bitmap bitmap = ConfigUtil.loadBitmap(context, path, attr.getTexture(), isDownload);
        if ((program instanceof AlphaChangeProgram)) {
            AlphaChangeProgram alphaChangeProgram = (AlphaChangeProgram) program;
            alphaChangeProgram.setTexture(bitmap);
            // Vertices are replaced only when at least one dimension is positive. Sizes and
            // offsets are config units multiplied by the window scale: width 200 and toleft 40 at
            // scale 1.5 become 300 and 60 before RectUtil maps them.
            if ((attr.getWidth() > 0) || (attr.getHeight() > 0)) {
                float scale = WindowScaleUtil.getScale(context);
                alphaChangeProgram.updateVertex(RectUtil.getPositionRect(context, scale * attr.getWidth(), scale * attr.getHeight(), scale * attr.getToleft(), scale * attr.getTotop()));
            }
            float maxAlphaValue = attr.getMaxAlphaValue();
            float minAlphaValue = attr.getMinAlphaValue();
            float alphaIncreate = attr.getAlphaIncreate();
            float alphaIncreateRate = attr.getAlphaIncreateRate();
            // A zero in the config means keep whatever value the program already holds, so none of
            // these four settings can be set to exactly 0 through JSON.
            if (maxAlphaValue != 0.0F) {
                alphaChangeProgram.setMaxAlphaValue(maxAlphaValue);
            }
            if (minAlphaValue != 0.0F) {
                alphaChangeProgram.setMinAlphaValue(minAlphaValue);
            }
            if (alphaIncreate != 0.0F) {
                alphaChangeProgram.setAlphaIncreate(alphaIncreate);
            }
            if (alphaIncreateRate != 0.0F) {
                alphaChangeProgram.setAlphaIncreateRate(alphaIncreateRate);
            }
        }
        return program;
    }

    /**
     * Sets up an animated GIF sprite: loads its texture, centres its quad, sets the per-frame
     * time, and attaches a PicMoveData that drives its movement.
     */
    public static BaseProgram initProgramData(Context context, String path, MoveGifAttr attr, BaseProgram program, boolean isDownload) {
        if ((program != null) && (attr != null)) {
            if ((program instanceof MoveGifProgram)) {
                float scale = WindowScaleUtil.getScale(context);
                MoveGifProgram gifProgram = (MoveGifProgram) program;
                // gifMoveData is used without a null check, so the MoveGifAttr JSON must contain
                // it.
                MoveGifAttr.MoveGifAttrDetail gifMoveData = attr.getGifMoveData();
                gifProgram.loadGifTexture(context, path, gifMoveData.getTexture(), isDownload);
                // Width and height go unscaled into both the centred rect and PicMoveData, while
                // the move distances below are multiplied by the window scale and converted to GL
                // units.
                gifProgram.updateVertex(RectUtil.getCenterRect(context, gifMoveData.getWidth(), gifMoveData.getHeight()));
                gifProgram.setGifFrameTime(attr.getFrameTime());
                // A fixed 0 is passed as the rect type, whereas the moving-bitmap overload reads
                // it from each config item.
                PicMoveData picMoveData = new PicMoveData(context, gifMoveData.getWidth(), gifMoveData.getHeight(), 0);
                picMoveData.setMoveHorizontal(CoordinateConvert.toGLWidth(gifMoveData.getMoveHorizontal() * scale));
                picMoveData.setMoveVertical(CoordinateConvert.toGLHeight(gifMoveData.getMoveVertical() * scale));
                // Maximum offsets and per-step increments are passed straight from config, without
                // the window scale.
                picMoveData.initTranslateX(gifMoveData.getMaxTranslateX(), gifMoveData.getMoveIncreateX());
                picMoveData.initTranslateY(gifMoveData.getMaxTranslateY(), gifMoveData.getMoveIncreateY());
                gifProgram.setDrawData(picMoveData);
            }
        }
        return program;
    }

    /**
     * Loads the particle texture, then passes the nested particle settings on to the program
     * without a null check.
     */
    public static BaseProgram initProgramData(Context context, String path, ParticlesAttr attr, BaseProgram program, boolean isDownload) {
        if ((program != null) && (attr != null) && ((program instanceof ParticleShaderProgram))) {
            ParticlesAttr.ParticlesDataAttr particlesDataAttr = attr.getParticlesData();
            Bitmap bitmap = ConfigUtil.loadBitmap(context, path, attr.getTexture(), isDownload);
            ParticleShaderProgram particleProgram = (ParticleShaderProgram) program;
            particleProgram.setTexture(bitmap);
            particleProgram.initParticlesData(particlesDataAttr);
        }
        return program;
    }

    /**
     * Returns nothing, unlike most of its neighbours; getProgram ignores the return value of every
     * init method anyway. The log line records the base path and texture name on each call.
     */
    public static void initProgramData(Context context, String path, DrawBitmapAttr attr, BaseProgram program, boolean isDownload) {
        if ((program != null) && (attr != null)) {
            Log.e("wallpaperlog", "initProgramData paramString : " + path + " , " + attr.getTexture());
            Bitmap bitmap = ConfigUtil.loadBitmap(context, path, attr.getTexture(), isDownload);
            if ((program instanceof DrawBitmapProgram)) {
                DrawBitmapProgram bitmapProgram = (DrawBitmapProgram) program;
                bitmapProgram.setTexture(bitmap);
                // Same sizing rule as the alpha overload: the quad is resized and placed only when
                // a positive width or height is configured.
                if ((attr.getWidth() > 0) || (attr.getHeight() > 0)) {
                    float scale = WindowScaleUtil.getScale(context);
                    bitmapProgram.updateVertex(RectUtil.getPositionRect(context, scale * attr.getWidth(), scale * attr.getHeight(), scale * attr.getToleft(), scale * attr.getTotop()));
                }
            }
        }
    }

    /**
     * Builds one PicMoveData per config entry, in JSON order, and hands the whole list to the
     * program in a single call. A null list leaves the program without a draw list from this
     * method.
     */
    public static void initProgramData(Context context, String path, MoveBitmapAttr attr, BaseProgram program, boolean isDownload) {
        if ((program != null) && (attr != null)) {
            ArrayList<MoveBitmapAttr.MoveBitmapAttrDetail> moveBitmapAttrDetails = attr.getPicMoveData();
            if ((moveBitmapAttrDetails != null) && ((program instanceof MoveBitmapProgram))) {
                MoveBitmapProgram bitmapProgram = (MoveBitmapProgram) program;
                ArrayList<PicMoveData> picMoveData = new ArrayList<>();
                float scale = WindowScaleUtil.getScale(context);
                for (int i = 0; i < moveBitmapAttrDetails.size(); i++) {
                    MoveBitmapAttr.MoveBitmapAttrDetail moveBitmapAttrDetail = moveBitmapAttrDetails.get(i);
                    // Each entry loads its own bitmap, so entries that name the same texture file
                    // are loaded and uploaded separately.
                    Bitmap bitmap = ConfigUtil.loadBitmap(context, path, moveBitmapAttrDetail.getTexture(), isDownload);
                    PicMoveData data = new PicMoveData(context, moveBitmapAttrDetail.getWidth(), moveBitmapAttrDetail.getHeight(), moveBitmapAttrDetail.getRectType());
                    // Only the resulting texture id is kept in PicMoveData; the Bitmap stays a
                    // local variable.
                    data.setTextureId(OpenGLUtils.loadTexture(bitmap, OpenGLUtils.NO_TEXTURE));
                    // Move distances are scaled to the screen and converted to GL units; rotation
                    // and translation limits are passed raw.
                    data.setMoveHorizontal(CoordinateConvert.toGLWidth(moveBitmapAttrDetail.getMoveHorizontal() * scale));
                    data.setMoveVertical(CoordinateConvert.toGLHeight(moveBitmapAttrDetail.getMoveVertical() * scale));
                    data.initRotate(moveBitmapAttrDetail.getMaxAngle(), moveBitmapAttrDetail.getRotateAngle(), moveBitmapAttrDetail.getRotateAngleIncreate(), moveBitmapAttrDetail.getRotateType());
                    data.initTranslateX(moveBitmapAttrDetail.getMaxTranslateX(), moveBitmapAttrDetail.getMoveIncreateX());
                    data.initTranslateY(moveBitmapAttrDetail.getMaxTranslateY(), moveBitmapAttrDetail.getMoveIncreateY());
                    picMoveData.add(data);
                }
                bitmapProgram.setDrawList(picMoveData);
            }
        }
    }

    public static BaseProgram initTouchAlhpaShowProgramData(Context context, String path, AlphaChangeAttr attr, BaseProgram program, boolean isDownload) {
        if ((program != null) && (attr != null) && ((program instanceof TouchAlphaShowProgram))) {
            TouchAlphaShowProgram touchAlphaShowProgram = (TouchAlphaShowProgram) program;
            touchAlphaShowProgram.setAttrData(attr);
        }
        return program;
    }

    /**
     * Builds every program listed in the wallpaper config at path and registers it with
     * effectProgramsControl, in list order. configFlag is only passed through to
     * ConfigUtil.getConfig.
     */
    public static void putProgramData(Context context, EffectProgramsControl effectProgramsControl, String path, boolean isDownload, boolean configFlag) {
        try {
            ProgramConfig config = GsonUtils.fromJson(ConfigUtil.getConfig(context, path, isDownload, configFlag), ProgramConfig.class);
            if (config != null) {
                ArrayList<ProgramConfig.ProgramConfigAttr> programConfigAttrList = config.getProgramConfigList();
                // A missing list is treated like an empty one: nothing is added and the method
                // returns normally.
                if (programConfigAttrList != null)
                    for (int i = 0; i < programConfigAttrList.size(); i++) {
                        ProgramConfig.ProgramConfigAttr programConfigAttr = programConfigAttrList.get(i);
                        int programType = programConfigAttr.getProgramType();
                        // Each entry names its own JSON file; the type and file name together
                        // decide which program is built.
                        BaseProgram baseProgram = getProgram(context, programType, path, programConfigAttr.getFilename(), isDownload);
                        // types from 100 upwards are touch effects
                        if (programType >= 100) {
                            // Touch effects are registered under the TOUCHEFFECTTYPE cache key
                            // rather than in the ordinary program list.
                            effectProgramsControl.addAloneProgram(TouchProgramsControl.ProgramCacheType.TOUCHEFFECTTYPE, baseProgram);
                            continue;
                        }
                        effectProgramsControl.addProgram(baseProgram);
                    }
                return;
            }
        } catch (Exception e) {
            // Any exception, including one thrown for a single entry, ends the loop. Programs
            // added before it stay registered, and the error is only logged, not rethrown.
            e.printStackTrace();
            Log.e("wallpaperlog", "putProgramData err : " + e.getMessage());
        }
    }

}
