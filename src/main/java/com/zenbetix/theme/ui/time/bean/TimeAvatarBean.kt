/*
 * Holds an avatar image with its rotation, scale, bounds and point, and can duplicate itself or
 * pass through a Parcel. copyData draws the bitmap into a fresh one so the copy owns separate
 * pixels. writeToParcel and CREATOR must agree on field order: flag, bitmap, degree, scale, rect,
 * pointF.
 */
package com.zenbetix.theme.ui.time.bean

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class TimeAvatarBean(
    var bitmap: Bitmap? = null,
    var degree: Float = 0f,
    var scale: Float = 0.5f,
    val rect: Rect = Rect(),
    val pointF: PointF = PointF()
) : Parcelable {
    /**
     * Only bitmap, degree and scale carry over, so the copy keeps its own default empty Rect and
     * zero PointF.
     */
    fun copyData(): TimeAvatarBean {
        val avatarBean = TimeAvatarBean()
        val bitmapNew = bitmap?.let {
            // The new bitmap has the source's width and height, and a source whose config is null
            // is redrawn as ARGB_8888.
            val bitmapNew = Bitmap.createBitmap(it.width, it.height, it.config ?: Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmapNew)
            val pt = Paint()
            // An identity Matrix draws the source at the origin without scaling, so pixels map one
            // to one.
            canvas.drawBitmap(bitmap!!, Matrix(), pt)
            bitmapNew
        }
        avatarBean.bitmap = bitmapNew
        avatarBean.degree = degree
        avatarBean.scale = scale
        return avatarBean
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TimeAvatarBean> = object : Parcelable.Creator<TimeAvatarBean> {
            override fun createFromParcel(parcel: Parcel): TimeAvatarBean {
                // Fields are read in the order writeToParcel wrote them, and a zero flag yields a
                // null bitmap without reading any bitmap data.
                return TimeAvatarBean(
                    if (parcel.readInt() != 0) Bitmap.CREATOR.createFromParcel(parcel) else null,
                    parcel.readFloat(),
                    parcel.readFloat(),
                    Rect.CREATOR.createFromParcel(parcel),
                    parcel.readParcelable<PointF>(TimeAvatarBean::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<TimeAvatarBean?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, p1: Int) {
        // A leading flag tells the reader whether a bitmap follows
        bitmap?.apply {
            parcel.writeInt(1)
            bitmap!!.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        parcel.writeFloat(degree)
        parcel.writeFloat(scale)
        rect.writeToParcel(parcel, 0)
        parcel.writeParcelable(pointF, p1)
    }
}
