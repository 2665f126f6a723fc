/*
 * Shows a title and an elapsed-time text inside a frame that the user can drag around this
 * FrameLayout, and leaves edit mode when the user touches outside that frame. The constructor
 * inflates the card layout. After the first layout pass it places the frame from the bean's stored
 * rect and fills in the texts. Dragging the frame changes its margins, and on release the frame's
 * bounds are written back into the bean's rect, as they also are in getBeanData. canEdit gates
 * both touch handlers, while editState drives the border, the two buttons and what the root
 * handler returns.
 */
package com.zenbetix.theme.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.zenbetix.theme.R
import com.zenbetix.theme.binding.ItemCardBinding
import com.zenbetix.theme.ui.seekbar.EditablePanel
import com.zenbetix.theme.ui.widget.TimeWallpaperStore
import com.zenbetix.theme.ui.time.bean.TimeWallpaperBean

class EditableTimeView : FrameLayout, EditablePanel {

    constructor(context: Context, bean: TimeWallpaperBean?) : this(context, bean, null, 0)
    constructor(
        context: Context,
        bean: TimeWallpaperBean?,
        set: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, set, defStyleAttr) {
        // With no bean passed in, a fresh one comes from TimeWallpaperStore.createPastBean.
        this.bean = bean ?: TimeWallpaperStore.instance.createPastBean()
        binding = ItemCardBinding.inflate(LayoutInflater.from(context), this, true)
        // Posted so the frame has been laid out first; before layout its left and top read as
        // zero.
        post {
            val params = binding.frame.layoutParams as LayoutParams
            params.gravity = Gravity.START
            // A stored coordinate of zero means no saved position, so the frame stays where layout
            // put it. Otherwise the saved inset is removed: a stored left of 200 px with a 36 px
            // offset (12dp at density 3) gives a margin of 164.
            val left =  if (this.bean.rect.left == 0) binding.frame.left else this.bean.rect.left - offset
            val top = if (this.bean.rect.top == 0) binding.frame.top else this.bean.rect.top - offset
            params.leftMargin = left
            params.topMargin = top
            binding.frame.layoutParams = params
            updateContent(this.bean)
        }
        initListeners()
    }

    /**
     * Inset between the frame's edges and the stored rect; it is applied to left, top and right
     * but not to bottom.
     */
    private val offset = SizeUtils.dp2px(12.0f)
    private val binding: ItemCardBinding
    private var bean: TimeWallpaperBean
    private var canEdit = true

    /**
     * Last raw screen position of the drag, reset after every move step so each delta is
     * incremental.
     */
    private var downX = 0
    private var downY = 0
    private var deltaX = 0
    private var deltaY = 0
    private var editState = false

    /**
     * 外部可以对该事件进行处理
     */
     var listener: EditListener?  = null


    @SuppressLint("ClickableViewAccessibility")
    private fun initListeners() {
        // Panels start in edit state, with the border and both buttons shown.
        setEditState(true)
        this.setOnTouchListener{_,event->
            handleRootTouch(event)
        }
        binding.firstImage.setOnClickListener {
            listener?.onDeleteClick(this)
        }
        binding.secondImage.setOnClickListener {
            listener?.onEditClick()
        }
        // handle move
        binding.frame.setOnTouchListener { view, event ->
            handleMoveTouch(event,view)
        }
    }

    /**
     * A down outside the frame leaves edit state and fires onEditDismiss. The result is editState,
     * so once dismissed the root stops consuming the gesture; with canEdit false every event is
     * swallowed.
     */
    private fun handleRootTouch(event: MotionEvent) : Boolean{
        if(!canEdit) return true
        if (event.action == MotionEvent.ACTION_DOWN) {
            val x = event.x.toInt()
            val y = event.y.toInt()
            val inside =
                (x >= binding.frame.left && x < binding.frame.right && y > binding.frame.top && y < binding.frame.bottom)
            if (!inside) {
                setEditState(false)
                listener?.onEditDismiss()
            }
        }
        return this.isEditable()
    }
    /**
     * Always returns true so the frame keeps receiving the whole gesture.
     */
    private fun handleMoveTouch(event: MotionEvent, view : View):Boolean {
        if(!canEdit) return true
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.rawX.toInt()
                downY = event.rawY.toInt()
                listener?.onMoveStart()
            }

            MotionEvent.ACTION_MOVE -> {
                // Delta since the previous event rather than since the down: moving from raw x 300
                // to 310 shifts the margin by 10, and 310 becomes the new reference.
                deltaX = event.rawX.toInt() - downX
                deltaY = event.rawY.toInt() - downY
                val left = view.left + deltaX
                val top = view.top + deltaY
                val params = view.layoutParams as LayoutParams
                params.gravity = Gravity.START
                params.leftMargin = left
                params.topMargin = top
                view.layoutParams = params
                downX = event.rawX.toInt()
                downY = event.rawY.toInt()
            }
            MotionEvent.ACTION_UP -> {
                // 更新相关的bean信息
                bean.rect.left = view.left + offset
                bean.rect.right = view.right - offset
                bean.rect.top = view.top + offset
                bean.rect.bottom = view.bottom
            }
        }
        return true
    }

    override fun isEditable(): Boolean {
        return editState
    }
    /**
     * After 50 ms, centres the frame using the screen size and the frame's measured size: a 1080
     * px wide screen and a 600 px wide frame give a left margin of 240.
     */
    override fun commitEdit() {
        // 延迟后将移动框居中到屏幕
        this.postDelayed(
          {
              val view = binding.frame

              val params = view.layoutParams as ViewGroup.MarginLayoutParams
              val cx = ScreenUtils.getScreenWidth()
              val viewWidth = SizeUtils.getMeasuredWidth(view)
              val cy = ScreenUtils.getScreenHeight()
              val viewHeight = SizeUtils.getMeasuredHeight(view)
              params.leftMargin = (cx - viewWidth)/2
              params.topMargin = (cy - viewHeight)/2
              view.layoutParams = params
          }, 50
        )
    }

    /**
     * Refreshes the rect from the frame's current bounds, so callers get the latest position even
     * if no ACTION_UP stored it.
     */
    override fun getBeanData(): Parcelable {
        val rect = bean.rect
        rect.left = binding.frame.left + offset
        rect.right = binding.frame.right - offset
        rect.top = binding.frame.top + offset
        rect.bottom = binding.frame.bottom
        return  bean
    }

    /**
     * Replaces the held bean and redraws both texts; the title and the time share the colour from
     * tColor.
     */
    public fun updateContent(bean : TimeWallpaperBean){
        this.bean = bean
        binding.titleText.text = bean.title
        binding.titleText.textSize = bean.titleSize
        binding.timeText.text = bean.formatTimeSince()
        binding.timeText.textSize = bean.timeSize
        binding.titleText.setTextColor(bean.getColor(bean.tColor))
        binding.timeText.setTextColor(bean.getColor(bean.tColor))
    }

    /**
     * Setting canEdit to false makes both touch handlers consume every event without acting.
     */
    public fun setCanEdit(canEdit: Boolean){
        this.canEdit = canEdit
    }
    public fun setCanEditState(canEdit: Boolean){
        this.canEdit = canEdit
    }

    /**
     * When not editable, the border is swapped for a plain colour and the buttons become
     * INVISIBLE, so they keep their layout space.
     */
    override fun setEditState(editState: Boolean) {
        this.editState = editState
        if (isEditable()) {
            binding.container.setBackgroundResource(R.drawable.br)
            binding.firstImage.visibility = View.VISIBLE
            binding.secondImage.visibility = View.VISIBLE
        } else {
            binding.container.setBackgroundResource(R.color.he)
            binding.firstImage.visibility = View.INVISIBLE
            binding.secondImage.visibility = View.INVISIBLE

        }
    }

    /**
     * 监听事件
     */
    interface EditListener {
        /**
         * Receives this panel so the host knows which one to remove.
         */
        fun onDeleteClick(view: View)
        fun onEditDismiss()
        fun onEditClick()
        fun onMoveStart()
    }


}
