/*
 * Draws a live preview of the items held by TimeWallpaperStore. Each TimeWallpaperBean becomes a
 * title line and an elapsed-time line centred in its rect, and each TimeAvatarBean becomes a
 * bitmap placed by a matrix. init takes a snapshot of the item count and sizes the per-text-item
 * arrays; it must run again if the store changes. onDraw walks the items in store order, passes a
 * running text index to drawTitle and drawTime, and redraws itself every second while any text
 * item exists.
 */
package com.zenbetix.theme.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.blankj.utilcode.util.SizeUtils
import com.zenbetix.theme.ui.time.bean.TimeAvatarBean
import com.zenbetix.theme.ui.time.bean.TimeWallpaperBean
import com.zenbetix.theme.ui.widget.TimeWallpaperStore
import com.zenbetix.theme.util.TimeUtils

class TimeWallpaperPreviewView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var itemCount = 0
    /**
     * These arrays are indexed by the position among text items only, not by store index. Each
     * height is computed once, on first draw, and then reused.
     */
    private lateinit var titleHeights: FloatArray
    private lateinit var timeHeights: FloatArray
    /**
     * onDraw resets each entry to 0 after the item is drawn, so drawTitle recomputes the baseline
     * on every frame.
     */
    private lateinit var baselines: FloatArray
    private val verticalGap = SizeUtils.dp2px(12f)
    private val horizontalPadding = SizeUtils.dp2px(18f)
    private val avatarPaint = Paint()
    private val titlePaint = Paint()
    private val timePaint = Paint()
    private val matrix = Matrix()

    init {
        init()
    }

    /**
     * Counts only text beans. When there are none, the lateinit arrays stay unset, and onDraw
     * reaches them only through a TimeWallpaperBean.
     */
    fun init() {
        itemCount = TimeWallpaperStore.instance.itemCount
        var count = 0
        for (index in 0 until itemCount) {
            if (TimeWallpaperStore.instance.getItem(index) is TimeWallpaperBean) {
                count++
            }
        }
        if (count > 0) {
            titleHeights = FloatArray(count)
            timeHeights = FloatArray(count)
            baselines = FloatArray(count)
        }
        titlePaint.isAntiAlias = true
        titlePaint.style = Paint.Style.FILL
        timePaint.isAntiAlias = true
        timePaint.style = Paint.Style.FILL
        avatarPaint.isAntiAlias = true
        avatarPaint.style = Paint.Style.FILL
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.translate(0f, 0f)
        canvas.drawARGB(0, 0, 0, 0)

        var textIndex = 0
        for (index in 0 until itemCount) {
            val itemBean = TimeWallpaperStore.instance.getItem(index)
            if (itemBean is TimeWallpaperBean) {
                titlePaint.color = itemBean.getColor(itemBean.tColor)
                titlePaint.textSize = SizeUtils.dp2px(itemBean.titleSize).toFloat()
                timePaint.color = itemBean.getColor(itemBean.tColor)
                timePaint.textSize = SizeUtils.dp2px(itemBean.timeSize).toFloat()
                drawTitle(canvas, itemBean.title, textIndex, itemBean)
                drawTime(canvas, textIndex, itemBean)
                baselines[textIndex] = 0f
                textIndex++
            } else if (itemBean is TimeAvatarBean) {
                drawAvatar(canvas, itemBean)
            }
        }

        // The repeat keeps the elapsed-time text current. A preview with only avatars is drawn
        // once.
        if (textIndex > 0) {
            postInvalidateDelayed(1000L)
        }
    }

    private fun drawTitle(canvas: Canvas, title: String, innerIndex: Int, bean: TimeWallpaperBean) {
        val width = (bean.rect.width() - horizontalPadding * 2).toFloat()
        if (width <= 0) {
            return
        }

        // breakText returns how many characters fit. If some are cut, one more is dropped to make
        // room for "...". For example, if 10 of 14 characters fit, the first 9 are drawn followed
        // by "...".
        var holdedCount = titlePaint.breakText(title, 0, title.length, true, width, null)
        val holdedString = title.substring(holdedCount)
        if (holdedString.isNotEmpty() && holdedCount > 0) {
            holdedCount--
        }
        val showTitle = title.substring(0, holdedCount)
        val showTitleWidth = titlePaint.measureText(showTitle)

        if (titleHeights[innerIndex] <= 0) {
            val fm = titlePaint.fontMetrics
            titleHeights[innerIndex] = (fm.bottom - fm.top).toFloat()
        }
        // Centres the kept text, without the ellipsis, between the rect's left and right edges.
        val x = (bean.rect.left + bean.rect.right - showTitleWidth) / 2f
        if (timeHeights[innerIndex] <= 0) {
            val fm = timePaint.fontMetrics
            timeHeights[innerIndex] = (fm.bottom - fm.top).toFloat()
        }
        // Starts from the top of the centred block. Example: rect top 0 and height 200, title
        // height 40, time height 30 and gap 36 give a top of 47. With textSize 30, fm.top -32 and
        // fm.bottom 8, titleCenter is 67 and textCenter is 74, so the baseline is 2*74 - 67 = 81.
        if (baselines[innerIndex] <= 0) {
            // Top of the title/time block, centred vertically in the item rect
            val y = bean.rect.top + (bean.rect.height() - titleHeights[innerIndex] - timeHeights[innerIndex] - verticalGap) / 2f
            baselines[innerIndex] = y
            val titleCenter = baselines[innerIndex] + titleHeights[innerIndex] / 2f
            val fm2 = titlePaint.fontMetrics
            val textCenter = baselines[innerIndex] + titlePaint.textSize / 2f - fm2.top / 2f - fm2.bottom / 2f
            baselines[innerIndex] = textCenter + textCenter - titleCenter
        }
        val showleft = if (holdedString.isNotEmpty()) (showTitle + "...") else showTitle
        canvas.drawText(showleft, x, baselines[innerIndex], titlePaint)
    }

    private fun drawTime(canvas: Canvas, innerIndex: Int, bean: TimeWallpaperBean) {
        val width: Float = (bean.rect.width() - horizontalPadding * 2).toFloat()
        if (width <= 0) {
            return
        }
        val showTime = TimeUtils.INSTANCE.formatSince(bean.time)
        var holdedCount = timePaint.breakText(showTime, 0, showTime.length, true, width, null)
        val holdedString = showTime.substring(holdedCount)
        if (holdedString.isNotEmpty() && holdedCount > 0) {
            holdedCount--
        }
        val showLeft = showTime.substring(0, holdedCount)
        val showLeftWidth = timePaint.measureText(showLeft)
        val x = (bean.rect.left + bean.rect.right - showLeftWidth) / 2f
        // The block top is recomputed here because drawTitle left a baseline, not the top, in
        // baselines.
        val y: Float = bean.rect.top + (bean.rect.height() - titleHeights[innerIndex] - timeHeights[innerIndex] - verticalGap) / 2f
        baselines[innerIndex] = y
        // The time line sits below the title, separated by the vertical gap
        val timeTop = baselines[innerIndex] + titleHeights[innerIndex] + verticalGap
        val timeCenter = timeHeights[innerIndex] / 2f + timeTop
        val fm = timePaint.fontMetrics
        val textCenter = timeTop + timePaint.textSize / 2f - fm.top / 2f - fm.bottom / 2f
        baselines[innerIndex] = textCenter + textCenter - timeCenter
        val showleft = if (holdedString.isNotEmpty()) (showLeft + "...") else showLeft
        canvas.drawText(showleft, x, baselines[innerIndex], timePaint)
    }

    /**
     * A null bitmap is skipped. The matrix rotates about the bitmap's top-left corner, then
     * scales, then moves that corner to pointF.
     */
    private fun drawAvatar(canvas: Canvas, bean: TimeAvatarBean) {
        if (bean.bitmap == null) {
            return
        }
        matrix.reset()
        canvas.save()
        val scale = bean.scale
        matrix.postRotate(bean.degree.toFloat())
        matrix.postScale(scale, scale)
        matrix.postTranslate(bean.pointF.x, bean.pointF.y)
        canvas.drawBitmap(bean.bitmap!!, matrix, avatarPaint)
        canvas.restore()
    }
}
