/*
 * Runs an editor screen where the user builds a time wallpaper by stacking timer views and avatar
 * views inside bind.frameFirst, over a window background that is either a color resource or a
 * bitmap. A static mode set through start decides how initData begins. Mode 1 starts from a fresh
 * default timer, and mode 2 reloads the items and background already held in TimeWallpaperStore.
 * While editing, the child views hold the state: the toolbar finds the one editable EditablePanel
 * to duplicate or commit it, and the picker, crop and edit screens report back through
 * onActivityResult. Saving copies each panel's bean and the background into the store in child
 * order, then opens the preview and finishes.
 */
package com.zenbetix.theme.ui.time.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.View.OnClickListener
import androidx.annotation.Keep
import app.util.AppResources
import com.blankj.utilcode.util.UriUtils
import com.blankj.utilcode.util.ToastUtils
import com.zenbetix.theme.R
import com.zenbetix.theme.binding.MenuBinding
import com.zenbetix.theme.comm.AppConstants
import com.zenbetix.theme.comm.BaseAppActivity
import com.zenbetix.theme.ui.main.viewmodel.EmptyViewModel
import com.zenbetix.theme.ui.seekbar.EditablePanel
import com.zenbetix.theme.ui.seekbar.ProgressListener
import com.zenbetix.theme.ui.time.bean.TimeAvatarBean
import com.zenbetix.theme.ui.time.bean.TimeWallpaperBean
import com.zenbetix.theme.ui.widget.TimeWallpaperStore
import com.zenbetix.theme.util.BitmapUtils
import com.zenbetix.theme.util.SystemIntents
import com.zenbetix.theme.view.EditableTimeView
import com.zenbetix.theme.view.SetBgPopup
import com.zenbetix.theme.view.TimeWallpaperAvatarView

@Keep
class CreateTimeWallpaperActivity : BaseAppActivity<MenuBinding, EmptyViewModel>() {

    /**
     * Kept so that a crop result can dismiss the background popup that was open when the picture
     * was chosen.
     */
    private var mSetBgPpw: SetBgPopup? = null
    /**
     * Background picture. When set it is shown instead of mThemeBg, and it is handed to the store
     * alongside the color on save.
     */
    private var mBgBitmap: Bitmap? = null
    /**
     * Last decoded cropped image, wrapped into a new TimeAvatarBean right after decoding.
     */
    private var mAvatarBitmap: Bitmap? = null
    /**
     * Edit-type codes sent to WallpaperEditTimeActivity and read back from the "editType" extra.
     * addTimeTheme makes a new timer, and any other value updates the selected one.
     */
    private val editTimeTheme = 1
    private val addTimeTheme = 2
    private var mThemeBg = R.color.cl   //默认背景色

    override fun createViewBinding(): MenuBinding = MenuBinding.inflate(layoutInflater)

    override fun getViewModelClass() = EmptyViewModel::class.java

    override fun initData() {
        // mtype is companion state, so start or setCreateType must set it before this screen is
        // created. Any value other than 1 or 2 leaves the frame empty.
        when (mtype) {
            1 -> {
                TimeWallpaperStore.instance.run {
                    // Mode 1 drops whatever the store held and starts from one default timer built
                    // by createPastBean.
                    clearItems()
                    createTimeView(createPastBean())
                }
            }
            2 -> {
                TimeWallpaperStore.instance.run {
                    // 回显背景（Bitmap与color互斥，优先展示Bitmap）
                    this.getBitmap()?.also { bitmap ->
                        this@CreateTimeWallpaperActivity.mBgBitmap = bitmap
                        // A stored bitmap wins, and the stored color is read only when getBitmap
                        // returns null, so the two never both drive the window.
                        window.setBackgroundDrawable(BitmapDrawable(resources, bitmap))
                    } ?: run {
                        mThemeBg = this.getColorRes()
                        window.setBackgroundDrawable(
                            ColorDrawable(AppResources.getColorSafe(mThemeBg))
                        )
                    }

                    // 回显时间 / 头像组件（支持多个）
                    val timeList = this.getTimeList()
                    // Ensures at least one timer exists after a reload, so the frame is never left
                    // empty.
                    if (timeList.isEmpty()) {
                        // 无已保存项时，兜底添加一个默认时间组件
                        val defaultBean = this.createPastBean()
                        createTimeView(defaultBean)
                    } else {
                        // Items are re-added in stored order, which becomes the child order, and
                        // so the stacking order, in frameFirst. Beans of any other type are
                        // skipped.
                        timeList.forEach { item ->
                            when (item) {
                                is TimeWallpaperBean -> createTimeView(item)
                                is TimeAvatarBean -> createAvatarView(item)
                            }
                        }
                    }
                }
            }
        }
    }


    override fun initViewListener() {
        initBack()
        onClickTitleRight()
        onClickSetBg()

        //添加时间
        bind.linearFourth.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                // Stops before launching the editor when three timers already exist.
                if (checkTimeCount()) {
                    return
                }
                WallpaperEditTimeActivity.start(
                    this@CreateTimeWallpaperActivity,
                    null,
                    addTimeTheme,
                    AppConstants.INSTANCE.requestCodePick
                )
            }

        })

        bind.linearSecond.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                // First step of the avatar flow. The picked image returns under requestCodeScan,
                // goes to ImageCropActivity, and the crop comes back under requestCodeShare.
                SystemIntents.INSTANCE.pickImage(mAct, AppConstants.INSTANCE.requestCodeScan)
            }

        })

        onClickFastTimeView()
    }

    /**
     * Counts only EditableTimeView children, so avatars do not use up the limit. With two timers
     * and one avatar it returns false; after a third timer is added it returns true and shows a
     * toast.
     */
    private fun checkTimeCount(): Boolean {
        var timeCount = 0
        for (index in 0 until bind.frameFirst.childCount) {
            val view = bind.frameFirst.getChildAt(index)
            if (view is EditableTimeView) {
                ++timeCount
            }
        }
        if (timeCount >= 3) {
            ToastUtils.showShort("最多添加3个计时器哦～")
            return true
        }
        return false
    }

    /**
     * Turns off edit state on every EditablePanel among the first childCount children before a new
     * view is added. Children that are not panels are ignored.
     */
    private fun resetAllCreateView(childCount: Int) {
        if (childCount < 0) return

        for (childIndex in 0 until childCount) {
            val childView = bind.frameFirst.getChildAt(childIndex)
            val view = childView as? EditablePanel
            view?.setEditState(false)
        }

    }

    /**
     * Also reached with a null bean from an add result, in which case EditableTimeView receives
     * null. The limit check runs here too, so the restore and duplicate paths cannot go past three
     * timers.
     */
    private fun createTimeView(themeBean: TimeWallpaperBean?) {
        if (checkTimeCount()) {
            return
        }

        val childCount = bind.frameFirst.childCount
        resetAllCreateView(childCount)

        val timeView = EditableTimeView(this, themeBean)
        timeView.listener = object : EditableTimeView.EditListener {

            override fun onEditClick() {
                // The cast assumes an EditableTimeView returns a TimeWallpaperBean. Sending it
                // with editTimeTheme makes the result update this view through getCurSelectView.
                val bean = timeView.getBeanData() as TimeWallpaperBean
                WallpaperEditTimeActivity.start(
                    this@CreateTimeWallpaperActivity,
                    bean,
                    editTimeTheme,
                    AppConstants.INSTANCE.requestCodePick
                )
            }

            override fun onDeleteClick(view: View) {
                // Hides the quick bar after removal, since no panel is selected any more.
                bind.frameFirst.removeView(timeView)
                setFastTimeViewState()
            }

            override fun onEditDismiss() {
                setFastTimeViewState()
            }

            override fun onMoveStart() {
                // 取消其他组件的可编辑状态（保证只有一个可编辑）
                for (index in 0 until bind.frameFirst.childCount) {
                    val view = bind.frameFirst.getChildAt(index)
                    val editableView = view as? EditablePanel
                    editableView?.setEditState(timeView == editableView)
                }

                setFastTimeViewState(true)
            }

        }

        // The new view goes on top of the existing ones because addView appends it last.
        bind.frameFirst.addView(timeView)

        setFastTimeViewState(true)
    }

    /**
     * A null bean adds nothing. Unlike timers, avatars have no count limit.
     */
    private fun createAvatarView(avatarWallpaperBean: TimeAvatarBean?) {
        avatarWallpaperBean ?: return

        val childCount = bind.frameFirst.childCount
        resetAllCreateView(childCount)
        val avatarView = TimeWallpaperAvatarView(this, avatarWallpaperBean)
        avatarView.setListener(object : TimeWallpaperAvatarView.AvatarListener {

            override fun onSelected() {
                // 取消其他组件的可编辑状态（保证只有一个可编辑）
                for (index in 0 until bind.frameFirst.childCount) {
                    val view = bind.frameFirst.getChildAt(index)
                    val editableView = view as? EditablePanel
                    editableView?.setEditState(avatarView == editableView)
                }

                // Passing false for isTimeView switches the imageSecond icon to the avatar
                // variant.
                setFastTimeViewState(true, false)
            }

            override fun onOutsideTouch() {
                setFastTimeViewState(false, false)
            }

            override fun onClose(v: View) {
                bind.frameFirst.removeView(avatarView)
                setFastTimeViewState(false, false)
            }
        })
        bind.frameFirst.addView(avatarView)
        setFastTimeViewState(true, false)

    }

    private fun onClickFastTimeView() {

        bind.imageFirst.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                // Acts only on the single editable panel. With none selected, the click does
                // nothing.
                val view = getCurSelectView()
                if (view is EditableTimeView) {
                    val bean = view.getBeanData() as TimeWallpaperBean
                    // Duplicates from copyData, so the new view does not share a bean object with
                    // the original.
                    createTimeView(bean.copyData())
                } else if (view is TimeWallpaperAvatarView) {
                    val bean = view.getBeanData() as TimeAvatarBean
                    createAvatarView(bean.copyData())
                }
            }

        })

        bind.imageSecond.setOnClickListener(object : OnClickListener {
            override fun onClick(view: View?) {
                val curView = getCurSelectView()
                // Calls commitEdit on the selected panel and does nothing when no panel is
                // editable.
                curView?.commitEdit()
            }
        })
    }

    /**
     * Returns the first editable panel in child order, or null. The onMoveStart and onSelected
     * handlers make only the touched panel editable, so this normally finds that one.
     */
    private fun getCurSelectView(): EditablePanel? {
        bind.frameFirst.apply {
            for (childIndex in 0 until childCount) {
                val view = getChildAt(childIndex)
                val editableView = view as? EditablePanel
                if (editableView?.isEditable() == true) {
                    return editableView
                }
            }
        }
        return null
    }

    private fun onClickTitleRight() {
        bind.titleText.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                val childCount = bind.frameFirst.childCount
                // The check counts all children, so a frame holding only avatars also passes.
                if (childCount <= 0) {
                    ToastUtils.showShort("请先添加时间")
                    return
                }

                TimeWallpaperStore.instance.run {
                    // The store is rebuilt from scratch so that removed views do not linger, and
                    // beans are added in child order.
                    clearItems()
                    for (index in 0 until childCount) {
                        val view = bind.frameFirst.getChildAt(index) as? EditablePanel
                        view?.also {
                            addItem(it.getBeanData())
                        }
                    }
                    // 传递背景
                    setColorRes(mThemeBg)
                    // Both color and bitmap are saved, and a mode 2 reload shows the bitmap if one
                    // is present.
                    setBitmap(mBgBitmap)
                }

                WallpaperTimePreviewActivity.start(this@CreateTimeWallpaperActivity)
                // Finishing right after starting the preview keeps this editor off the back stack.
                finish()
            }

        })
    }

    private fun onClickSetBg() {

        bind.linearThird.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                mSetBgPpw = SetBgPopup(this@CreateTimeWallpaperActivity)
                mSetBgPpw?.setProgressListener(object : ProgressListener {
                    override fun onProgress(progress: Int) {
                        // Progress 0 restores the default R.color.cl. Any other progress value is
                        // stored as-is in mThemeBg and resolved through AppResources.getColorSafe.
                        mThemeBg = if (progress == 0) {
                            R.color.cl
                        } else {
                            progress
                        }
                        window.setBackgroundDrawable(
                            ColorDrawable(AppResources.getColorSafe(mThemeBg))
                        )
                    }

                })
                mSetBgPpw?.show(bind.frameFirst)
            }
        })

    }

    /**
     * The defaults describe a hidden bar for a timer. haveFastView toggles bind.linearFirst with
     * INVISIBLE, so its layout space is kept, and isTimeView picks the imageSecond icon.
     */
    private fun setFastTimeViewState(haveFastView: Boolean = false, isTimeView: Boolean = true) {
        bind.imageSecond.setImageResource(
            if (isTimeView) R.mipmap.c9 else R.mipmap.ak
        )
        bind.linearFirst.visibility =
            if (haveFastView) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Applies the dark status bar font with R.color.he here, then returns false.
     */
    override fun isInitStatusBar(): Boolean {
        initStatusBarForDarkFont(R.color.he, true)
        return false
    }

    override fun isInterceptBackKey() = true

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Canceled results are ignored for every request code.
        if (resultCode == Activity.RESULT_CANCELED) {
            return
        }

        if (AppConstants.INSTANCE.requestCodePick == requestCode) {
            data ?: return

            val editType = data.getIntExtra("editType", -1)
            val timeBean = data.getParcelableExtra<TimeWallpaperBean>("timeThemeBean")
            // editType falls back to -1 when missing, which takes the update branch. The update
            // branch requires the timeThemeBean extra to be present.
            if (editType == addTimeTheme) {
                createTimeView(timeBean)
            } else {
                val view = getCurSelectView()
                if (view is EditableTimeView) {
                    view.updateContent(timeBean!!)
                }
            }
        } else if (AppConstants.INSTANCE.requestCodeCrop == requestCode) {
            // Returns without changes if the result has no URI or UriUtils cannot map it to a
            // file.
            val uri = data?.data ?: return
            val fileByUri = UriUtils.uri2File(uri)

            fileByUri ?: return
            mSetBgPpw?.dismiss()
            // The decoded result is assigned to mBgBitmap even when it is null, but the window is
            // updated only for a non-null bitmap.
            val tempMBgBitmap = BitmapUtils.INSTANCE.decodeSampledFile(fileByUri.path, true)
            mBgBitmap = tempMBgBitmap
            mBgBitmap?.also {
                window.setBackgroundDrawable(BitmapDrawable(resources, it))
            }
        } else if (AppConstants.INSTANCE.requestCodeScan == requestCode) {
            val uri = data?.data ?: return
            val fileByUri = UriUtils.uri2File(uri)
            fileByUri ?: return
            // Hands the picked file path to the cropper, whose result comes back under
            // requestCodeShare.
            ImageCropActivity.start(
                this,
                AppConstants.INSTANCE.requestCodeShare,
                fileByUri.path
            )
        } else if (AppConstants.INSTANCE.requestCodeShare == requestCode) {
            // Decodes the path from the "cropFilePath" extra with false as the second argument,
            // whereas the background decode passes true, and wraps the result into a new avatar.
            mAvatarBitmap = BitmapUtils.INSTANCE.decodeSampledFile(
                data?.getStringExtra("cropFilePath"),
                false
            )

            createAvatarView(TimeAvatarBean(mAvatarBitmap))
        }
    }

    companion object {
        /**
         * Static, so it outlives the activity and applies to whichever instance starts next.
         */
        private var mtype = 0

        /**
         * type 1:编辑时间 2：旧时间，新添加的背景
         */
        fun setCreateType(type: Int) {
            mtype = type
        }

        /**
         * type 1:编辑时间 2：旧时间，新添加的背景
         */
        @JvmStatic
        fun start(context: Context, type: Int) {
            // The type is stored before startActivity so that initData in the new instance reads
            // it.
            setCreateType(type)
            context.startActivity(
                Intent(
                    context,
                    CreateTimeWallpaperActivity::class.java
                )
            )
        }
    }

}
