/*
 * Runs a live wallpaper that draws a background, either a bitmap stretched to the screen or a
 * solid colour, and then each item held by TimeWallpaperStore. Each TimeWallpaperBean becomes a
 * title line above a line built from bean.time, both centred in the bean's rect. Each
 * TimeAvatarBean becomes a bitmap that is rotated, scaled and translated. onCreate reads the item
 * count and sizes the per-time-item arrays. drawFrame runs on offset changes and when the
 * wallpaper becomes visible. While any time item exists, drawFrame reposts itself every second
 * through the handler, and hiding or destroying the engine cancels that pending redraw.
 */
package com.zenbetix.theme.services

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.os.Handler
import android.service.wallpaper.WallpaperService
import android.view.MotionEvent
import android.view.SurfaceHolder

import androidx.annotation.Keep

import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.zenbetix.theme.ui.widget.TimeWallpaperStore
import com.zenbetix.theme.ui.time.bean.TimeAvatarBean
import com.zenbetix.theme.ui.time.bean.TimeWallpaperBean
import com.zenbetix.theme.util.TimeUtils
import app.util.AppResources

@Keep
class TimeWallpaperService : WallpaperService() {

    companion object {
        private val TAG = TimeWallpaperService::class.java.name

        fun getTag(): String {
            return TAG
        }
    }

    /**
     * Each call builds a new engine with its own arrays, paints and handler.
     */
    override fun onCreateEngine(): Engine {
        return WallpaperEngine()
    }

    inner class WallpaperEngine : Engine() {
        /**
         * This value is read once in onCreate, so drawFrame loops over this count rather than the
         * store's current count.
         */
        private var itemCount: Int = 0
        /**
         * The arrays are indexed by a time item's position among TimeWallpaperBean items only, not
         * by its store index. A value of 0 or less means "not computed yet".
         */
        private lateinit var mTitleHeights: FloatArray
        private lateinit var mTimeHeights: FloatArray
        private lateinit var mBaselines: FloatArray
        private var backgroundColor: Int = 0
        private var background: Bitmap? = null
        /**
         * This is set only when background is non-null, and drawFrame's non-null assertion relies
         * on that pairing.
         */
        private var backgroundRect: Rect? = null

        /**
         * The dp values are converted to pixels once, when the engine is constructed.
         */
        private val verticalGap = SizeUtils.dp2px(12.toFloat())
        private val horizontalPadding = SizeUtils.dp2px(18.toFloat())

        private val bitmapPaint = Paint()
        private val titlePaint = Paint()
        private val timePaint = Paint()
        private val matrix = Matrix()

        /**
         * The no-argument Handler binds to the looper of the thread that constructs the engine,
         * and redraws run on that thread.
         */
        private var handler: Handler = Handler()
        private val redrawRunnable = Runnable { this@WallpaperEngine.drawFrame() }

        override fun onCreate(surfaceHolder: SurfaceHolder) {
            super.onCreate(surfaceHolder)
            val store = TimeWallpaperStore.instance
            this.itemCount = store.itemCount
            var size = 0
            // Counting the time beans here sizes the three arrays so that drawFrame's timeIndex,
            // which follows the same order, stays within bounds.
            for (i in 0 until this.itemCount) {
                if (store.getItem(i) is TimeWallpaperBean) {
                    size++
                }
            }

            this.mTitleHeights = FloatArray(size)
            this.mTimeHeights = FloatArray(size)
            this.mBaselines = FloatArray(size)

            this.titlePaint.isAntiAlias = true
            this.titlePaint.style = Paint.Style.FILL
            this.timePaint.isAntiAlias = true
            this.timePaint.style = Paint.Style.FILL
            this.bitmapPaint.isAntiAlias = true
            this.bitmapPaint.style = Paint.Style.FILL
            this.backgroundColor = AppResources.getColorSafe(store.colorRes)
            this.background = store.bitmap
            if (this.background != null) {
                this.backgroundRect = Rect(0, 0, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight())
            }
        }

        override fun onDestroy() {
            super.onDestroy()
            // Removing the callback keeps a queued one-second redraw from running after the engine
            // is destroyed.
            this.handler.removeCallbacks(this.redrawRunnable)
        }

        override fun onOffsetsChanged(
            xOffset: Float,
            yOffset: Float,
            xOffsetStep: Float,
            yOffsetStep: Float,
            xPixelOffset: Int,
            yPixelOffset: Int
        ) {
            super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset)
            // Drawing here also restarts the one-second loop, because drawFrame reposts itself.
            this.drawFrame()
        }

        override fun onTouchEvent(event: MotionEvent) {
            super.onTouchEvent(event)
        }

        override fun onVisibilityChanged(visible: Boolean) {
            super.onVisibilityChanged(visible)
            if (visible) {
                this.drawFrame()
            } else {
                // Removing the callback stops the per-second loop while the wallpaper is hidden.
                // The next visible event starts it again.
                this.handler.removeCallbacks(this.redrawRunnable)
            }
        }

        private fun drawFrame() {
            // number of time items drawn; while any is shown the frame is redrawn every second
            var timeIndex = 0
            var index = 0
            val holder = getSurfaceHolder()
            var canvas: Canvas? = null
            try {
                // 获得画布对象，开始对画布画画
                canvas = holder.lockCanvas()
                if (canvas != null && this.background != null) {
                    // A null source rect draws the whole bitmap, scaled into the full-screen rect.
                    canvas.drawBitmap(this.background!!, null as Rect?, this.backgroundRect!!, this.bitmapPaint)
                } else if (canvas != null) {
                    canvas.drawColor(this.backgroundColor)

                }
                if (canvas != null) {
                    while (index < this.itemCount) {
                        val store = TimeWallpaperStore.instance
                        val bean = store.getItem(index)
                        if (bean is TimeWallpaperBean) {
                            this.titlePaint.color = bean.getColor(bean.tColor)
                            // Text sizes are set on every frame, but the cached heights keep the
                            // values measured on the first frame.
                            this.titlePaint.textSize = SizeUtils.dp2px(bean.titleSize).toFloat()
                            this.timePaint.color = bean.getColor(bean.tColor)
                            this.timePaint.textSize = SizeUtils.dp2px(bean.timeSize).toFloat()

                            this.drawTitle(canvas, bean.title, timeIndex, bean)
                            this.drawTime(canvas, timeIndex, bean)
                            // drawTime leaves the time baseline in this slot. Resetting it to 0
                            // makes the next frame's drawTitle recompute the title baseline
                            // instead of drawing the title on the time line.
                            this.mBaselines[timeIndex] = 0f
                            timeIndex++
                        } else if (bean is TimeAvatarBean) {
                            this.drawAvatar(canvas, bean)
                        }
                        index++
                    }
                }

            } catch (e: Exception) {
                // An exception, for example from a null avatar bitmap, skips the rest of this
                // frame's items. finally still posts the canvas, and the redraw is still scheduled
                // if a time item was already drawn.
                e.printStackTrace()
            } finally {
                if (canvas != null) {
                    holder.unlockCanvasAndPost(canvas)
                }
            }

            if (timeIndex > 0) {
                // Removing the callback before posting keeps calls from offset and visibility
                // events from stacking several pending redraws.
                this.handler.removeCallbacks(this.redrawRunnable)
                this.handler.postDelayed(this.redrawRunnable, 1000)
            }
        }

        private fun drawTitle(canvas: Canvas, text: String, index: Int, bean: TimeWallpaperBean) {
            // The usable width is the rect width minus padding on both sides. If no width is left,
            // nothing is drawn and the cached heights stay 0.
            val w = (bean.rect.width() - this.horizontalPadding * 2).toFloat()
            if (w <= 0) {
                return
            }

            val count = this.titlePaint.breakText(text, 0, text.length, true, w, null)
            var _text = text.substring(count)
            val more = _text.isNotEmpty()
            // One more character is dropped to make room for "...". For example, if breakText fits
            // 8 of 11 characters, the first 7 are shown followed by the ellipsis.
            val shownCount = if (more && count > 0) count - 1 else count
            _text = text.substring(0, shownCount)
            val cw = this.titlePaint.measureText(_text)

            // This centres the measured text horizontally. With a rect from 0 to 400 and cw of
            // 100, left is 150.
            val left = (bean.rect.left + bean.rect.right - cw) / 2
            // Both heights are measured once and cached, because drawTime reads them for the same
            // index.
            if (this.mTitleHeights[index] <= 0) {
                val fontMetrics = this.titlePaint.fontMetrics
                this.mTitleHeights[index] = fontMetrics.bottom - fontMetrics.top
            }

            if (this.mTimeHeights[index] <= 0) {
                val fontMetrics = this.timePaint.fontMetrics
                this.mTimeHeights[index] = fontMetrics.bottom - fontMetrics.top
            }

            if (this.mBaselines[index] <= 0) {
                // y is the top of the block formed by the title, the gap and the time, centred
                // vertically. With top 100, height 300, a title of 40, a time of 30 and a gap of
                // 30, y is 100 + (300 − 100) / 2 = 200.
                val y = bean.rect.top + (bean.rect.height() - this.mTitleHeights[index] - this.mTimeHeights[index] - this.verticalGap) / 2
                this.mBaselines[index] = y + this.mTitleHeights[index] / 2
                val fontMetrics = this.titlePaint.fontMetrics
                val recalculateBaseline = y + this.titlePaint.textSize / 2 - fontMetrics.top / 2.toFloat() - fontMetrics.bottom / 2.toFloat()
                // The baseline is the centre line y + titleHeight / 2 reflected about
                // recalculateBaseline. With textSize 30, top −32 and bottom 8, recalculateBaseline
                // is 227 and the baseline is 2·227 − 220 = 234.
                this.mBaselines[index] = recalculateBaseline + recalculateBaseline - this.mBaselines[index]
            }

            canvas.drawText(if (more) _text + "..." else _text, left, this.mBaselines[index], this.titlePaint)
        }

        private fun drawTime(canvas: Canvas, index: Int, bean: TimeWallpaperBean) {
            val w = (bean.rect.width() - this.horizontalPadding * 2).toFloat()
            if (w <= 0) {
                return
            }
            // The text is rebuilt from bean.time on every frame, so the one-second redraw keeps it
            // current.
            val time = TimeUtils.INSTANCE.formatSince(bean.time)

            val count = this.timePaint.breakText(time, 0, time.length, true, w, null)
            var _time = time.substring(count)
            val more = _time.isNotEmpty()
            val shownCount = if (more && count > 0) count - 1 else count
            _time = time.substring(0, shownCount)
            val cw = this.timePaint.measureText(_time)

            val left = (bean.rect.left + bean.rect.right - cw) / 2
            // The time line starts below the title and the gap inside the same centred block. With
            // the numbers above, that is 200 + 40 + 30 = 270.
            val timeTop = bean.rect.top + (bean.rect.height() - this.mTitleHeights[index] - this.mTimeHeights[index] - this.verticalGap) / 2 + this.mTitleHeights[index] + this.verticalGap
            val fontMetrics = this.timePaint.fontMetrics
            val textCenter = timeTop + this.timePaint.textSize / 2 - fontMetrics.top / 2.toFloat() - fontMetrics.bottom / 2.toFloat()
            // This uses the same reflection as the title, about textCenter, with the time line's
            // centre timeTop + timeHeight / 2.
            this.mBaselines[index] = textCenter + textCenter - (this.mTimeHeights[index] / 2 + timeTop)
            canvas.drawText(if (more) _time + "..." else _time, left, this.mBaselines[index], this.timePaint)
        }

        private fun drawAvatar(canvas: Canvas, bean: TimeAvatarBean) {
            this.matrix.reset()
            canvas.save()
            val scale = bean.scale
            // Post-concatenation applies the rotation about the origin first, then the scale, then
            // the move to pointF.
            this.matrix.postRotate(bean.degree)
            this.matrix.postScale(scale, scale)
            this.matrix.postTranslate(bean.pointF.x, bean.pointF.y)
            // A null bitmap throws here, and drawFrame's catch absorbs the exception.
            canvas.drawBitmap(bean.bitmap!!, this.matrix, this.bitmapPaint)
            canvas.restore()
        }
    }
}
