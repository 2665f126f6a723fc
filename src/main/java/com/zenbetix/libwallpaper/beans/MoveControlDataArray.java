/*
 * Builds randomized MoveControlData sprites from one MoveControlAttr. setData must run first with
 * a non-null attr. After that, each newMoveControlData call makes a centered sprite with a random
 * texture, a start position pushed off-screen, a spin step of random size and sign, and a random
 * depth step.
 */
package com.zenbetix.libwallpaper.beans;

import android.content.Context;

import androidx.annotation.Keep;

import com.zenbetix.libwallpaper.utils.CoordinateConvert;
import com.zenbetix.libwallpaper.utils.DensityUtil;

import java.util.Random;

@Keep
public class MoveControlDataArray {

	private Context mContext;

	private String wallpaperName;

	int[] mTextures;

	Random random;

	private boolean isDownload;

	private MoveControlAttr moveControlAttr;

	private MoveControlAttr.MoveControlAttrDetail mDetail;

	public MoveControlDataArray(Context context) {
		mContext = context;

		random = new Random();

	}

	/**
	 * Pushes the value further from zero by 400 dp. Zero counts as non-positive, so 0 becomes
	 * -dip2px(400).
	 */
	public float getHeightOutScreenData(float moveData) {

		if (moveData > 0) {
			return moveData + DensityUtil.dip2px(mContext, 400);
		} else {
			return moveData - DensityUtil.dip2px(mContext, 400);
		}
	}

	/**
	 * Returns null when no detail has been set. The vertical offset is negated after conversion to
	 * GL units, while the horizontal one is not.
	 */
	public MoveControlData newMoveControlData(Context context, float time) {

		MoveControlData moveControlData = null;

		if (mDetail != null) {
			moveControlData = new MoveControlData(context, mDetail.getWidth(),
					mDetail.getHeight(), MoveControlData.RectType.CENTER);

			moveControlData.setTextureIds(context, wallpaperName, mDetail.getTexture(), moveControlAttr.isDownload());


			moveControlData.setMoveHorizontal(CoordinateConvert
					.toGLWidth(getWidthOutScreenData(random.nextInt(mDetail.getMoveHorizontalA())+ mDetail.getMoveHorizontalB())));
			moveControlData.setMoveVertical(-CoordinateConvert
					.toGLHeight(getHeightOutScreenData(random.nextInt(mDetail.getMoveVerticalA())+ mDetail.getMoveVerticalB())));
			// getRandom gives 0 or 1, so each sign of the spin step is chosen with equal odds.
			int sign = getRandom();

			float rotateAngleIncreate;
			if (sign == 0) {
				rotateAngleIncreate = random.nextFloat() * mDetail.getRotateAngleIncreateA() + mDetail.getRotateAngleIncreateB();
			} else {
				rotateAngleIncreate = -(random.nextFloat()) * mDetail.getRotateAngleIncreateA() - mDetail.getRotateAngleIncreateB();
			}

			moveControlData.initRotate(0, 0, rotateAngleIncreate,
					mDetail.getRotateType());
			moveControlData.initTranslateX(mDetail.getMaxTranslateX(),
					mDetail.getMoveIncreateX());
			moveControlData.initTranslateY(mDetail.getMaxTranslateY(),
					mDetail.getMoveIncreateY());
			moveControlData.initTranslateZ(mDetail.getMaxTranslateZ(),
					-random.nextFloat() * mDetail.getMoveIncreateZA() - mDetail.getMoveIncreateZB());
		}

		return moveControlData;
	}

	public int getRandom() {
		return random.nextInt(2);
	}

	public float getWidthOutScreenData(float moveData) {
		if (moveData > 0) {
			return moveData + DensityUtil.dip2px(mContext, 270);
		} else {
			return moveData - DensityUtil.dip2px(mContext, 270);
		}

	}

	/**
	 * A null attr keeps the previous attr and detail, while the wallpaper name and flag are still
	 * replaced.
	 */
	public void setData(String wallpaperName, MoveControlAttr attr,boolean isDownload) {
		this.wallpaperName = wallpaperName;
		this.isDownload = isDownload;
		if(attr!=null) {
			this.moveControlAttr = attr;
			mDetail = attr.getMoveControlData();
		}
	}

	public void setTextures(int[] textures) {
		mTextures = textures;
	}
}
