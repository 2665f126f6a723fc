/*
 * Shows an image file in a crop view with a circle or rectangle focus frame and returns the saved
 * crop's file path to the caller as an activity result. A caller launches it through start, which
 * stores the crop type in the companion object and passes the path as the "filePath" extra.
 * initData first checks the storage permission; if it is missing, onRequestPermissionsResult runs
 * initData again on grant or finishes on denial. initData then sets the focus style and the output
 * size from the type, and loads the bitmap rotated by its EXIF angle. Tapping imageThird saves the
 * crop, and onBitmapSaveSuccess returns the path under "cropFilePath".
 */
package com.zenbetix.theme.ui.time.ui

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.Keep
import androidx.core.app.ActivityCompat
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.zenbetix.theme.R
import com.zenbetix.theme.binding.CropBinding
import com.zenbetix.theme.comm.AppConstants
import com.zenbetix.theme.comm.BaseAppActivity
import com.zenbetix.theme.ui.main.viewmodel.EmptyViewModel
import com.zenbetix.theme.util.BitmapUtils
import com.zenbetix.theme.view.CropImageView
import java.io.File

@Keep
class ImageCropActivity : BaseAppActivity<CropBinding, EmptyViewModel>(), CropImageView.OnBitmapSaveListener {

    companion object {
        @JvmStatic
        fun start(context: Activity, requestCode: Int, path: String) {
            // Type -1 falls into the else branch of initData, which gives a circle focus and a
            // square output.
            start(context, requestCode, path, -1)
        }

        @JvmStatic
        fun start(context: Activity, requestCode: Int, path: String, type:Int) {
            // The type is kept in a companion field rather than in the intent, so every instance
            // shares it and it stays set until the next start or setType call.
            setType(type)
            val intent = Intent(context, ImageCropActivity::class.java).putExtra("filePath", path)
            context.startActivityForResult(intent, requestCode)
        }

        private var mType = 0
        fun setType(type: Int) {
            mType = type
        }
    }

    private var mBitmap: Bitmap? = null
    /**
     * The crop output size in pixels is also used as the focus frame size, so the saved bitmap
     * matches the frame on screen.
     */
    private var mOutputX: Int = 0
    private var mOutputY: Int = 0
    /**
     * Stays null until the permission-granted branch of initData runs; the save click passes it as
     * the target directory.
     */
    private var cropDirFile: File? = null
    override fun createViewBinding(): CropBinding {
        return CropBinding.inflate(layoutInflater)
    }

    private var imagePath: String = ""

    override fun getViewModelClass(): Class<EmptyViewModel> {
        return EmptyViewModel::class.java
    }

    override fun initData() {
        // Without the permission this call only requests it and returns; the rest of the setup
        // waits for onRequestPermissionsResult.
        if (!PermissionUtils.isGranted(AppConstants.INSTANCE.storagePermission)) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(AppConstants.INSTANCE.storagePermission),
                AppConstants.INSTANCE.requestCodeStorage
            )
        } else {
            val path: String? = intent.getStringExtra("filePath")
            imagePath = path ?: ""
            // A missing or empty path finishes with no setResult, so the caller receives
            // RESULT_CANCELED.
            if (TextUtils.isEmpty(path)) {
                finish();return
            }
            cropDirFile = File(AppConstants.INSTANCE.cacheDir + AppConstants.INSTANCE.imageDir + AppConstants.INSTANCE.copyDir)
            // mkdir creates only the last directory level, so the parent directories must already
            // exist.
            if (!cropDirFile!!.exists()) {
                cropDirFile?.mkdir()
            }
            val displayWidth: Int = ScreenUtils.getScreenWidth()
            // The frame leaves a 14dp margin on each side: on a 1080 px screen at density 3, 14dp
            // is 42 px and the output width is 1080 - 84 = 996.
            val i: Int = SizeUtils.dp2px(14f)
            // Types 0, 1 and 2 hide frameFirst and clear the bottom margin. Type 0 uses a square
            // circle, 1 a rectangle 120dp tall, and 2 a square rectangle. Type 3 and all other
            // values leave frameFirst and the margin as they are.
            when (mType) {
                0 -> {
                    getBind().cropImageView.setFocusStyle(CropImageView.FocusStyle.CIRCLE)
                    mOutputX = displayWidth - i * 2
                    mOutputY = mOutputX
                    getBind().frameFirst.visibility = View.GONE
                    val layoutParams =
                        getBind().cropImageView.layoutParams as ViewGroup.MarginLayoutParams
                    layoutParams.bottomMargin = 0
                    getBind().cropImageView.layoutParams = layoutParams
                    getBind().imageSecond.isSelected = false
                    getBind().imageFirst.isSelected = true
                }

                1 -> {
                    getBind().cropImageView.setFocusStyle(CropImageView.FocusStyle.RECTANGLE)
                    mOutputX = displayWidth - i * 2

                    // Only this type has a fixed height: 120dp is 360 px at density 3, while the
                    // width still follows the screen.
                    mOutputY = SizeUtils.dp2px(120f)
                    getBind().frameFirst.visibility = View.GONE
                    val layoutParams =
                        getBind().cropImageView.layoutParams as ViewGroup.MarginLayoutParams
                    layoutParams.bottomMargin = 0
                    getBind().cropImageView.layoutParams = layoutParams
                    getBind().imageSecond.isSelected = true
                    getBind().imageFirst.isSelected = false
                }

                2 -> {
                    getBind().cropImageView.setFocusStyle(CropImageView.FocusStyle.RECTANGLE)
                    mOutputX = displayWidth - i * 2
                    mOutputY = mOutputX
                    getBind().frameFirst.visibility = View.GONE
                    val layoutParams =
                        getBind().cropImageView.layoutParams as ViewGroup.MarginLayoutParams
                    layoutParams.bottomMargin = 0
                    getBind().cropImageView.layoutParams = layoutParams
                    getBind().imageSecond.isSelected = true
                    getBind().imageFirst.isSelected = false
                }

                3 -> {
                    getBind().cropImageView.setFocusStyle(CropImageView.FocusStyle.RECTANGLE)
                    mOutputY = displayWidth - i * 2
                    mOutputX = mOutputY
                    getBind().imageSecond.isSelected = true
                    getBind().imageFirst.isSelected = false

                }

                else -> {
                    getBind().cropImageView.setFocusStyle(CropImageView.FocusStyle.CIRCLE)
                    mOutputY = displayWidth - i * 2
                    mOutputX = mOutputY
                    getBind().imageSecond.isSelected = false
                    getBind().imageFirst.isSelected = true
                }
            }

            getBind().cropImageView.setFocusWidth(mOutputX)
            getBind().cropImageView.setFocusHeight(mOutputY)
            // The decoded original is kept so that onDestroy can recycle it, and the view is given
            // a copy rotated by the EXIF angle so the image shows upright.
            mBitmap = BitmapFactory.decodeFile(imagePath)
            getBind().cropImageView.setImageBitmap(
                getBind().cropImageView.rotate(
                    mBitmap,
                    BitmapUtils.INSTANCE.readExifRotation(imagePath)
                )
            )
        }
    }

    override fun initViewListener() {
        initBack()
        getBind().cropImageView.setOnBitmapSaveCompleteListener(this)
        // The save reports back through the listener registered above. The last argument reflects
        // the style the user picked at the moment of saving, which may differ from the one set by
        // the type.
        getBind().imageThird.setOnClickListener {
            getBind().cropImageView.saveBitmapToFile(
                cropDirFile,
                mOutputX,
                mOutputY,
                CropImageView.FocusStyle.RECTANGLE == getBind().cropImageView.focusStyle
            )
        }

        // Switching the shape changes only the frame style; mOutputX and mOutputY keep the sizes
        // chosen in initData.
        getBind().imageSecond.setOnClickListener {
            getBind().imageSecond.isSelected = true
            getBind().imageFirst.isSelected = false
            getBind().cropImageView.setFocusStyle(CropImageView.FocusStyle.RECTANGLE)
            getBind().cropImageView.initImage()

        }
        getBind().imageFirst.setOnClickListener {
            getBind().imageSecond.isSelected = false
            getBind().imageFirst.isSelected = true
            getBind().cropImageView.setFocusStyle(CropImageView.FocusStyle.CIRCLE)
            getBind().cropImageView.initImage()

        }
    }


    /**
     * Errors are ignored, so the activity stays open and the user can try again.
     */
    override fun onBitmapSaveError(file: File?) {

    }

    /**
     * If file is null, the extra holds null but the result is still RESULT_OK.
     */
    override fun onBitmapSaveSuccess(file: File?) {
        val cropIntent = Intent()
        cropIntent.putExtra("cropFilePath", file?.path)
        setResult(Activity.RESULT_OK, cropIntent)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching the listener keeps any later save callback from reaching a destroyed activity.
        // Only the original decoded bitmap is recycled here.
        getBind().cropImageView.setOnBitmapSaveCompleteListener(null)
        if (mBitmap != null) {
            if (!mBitmap!!.isRecycled) {
                mBitmap!!.recycle()
                mBitmap = null
            }
        }
    }

    override fun isInitStatusBar(): Boolean {
        initStatusBarForDarkFont(R.color.hf, true)
        return false
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == AppConstants.INSTANCE.requestCodeStorage) {
            // Only one permission is requested, so the first grant result decides. A denial
            // finishes the activity without a result.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initData()
            } else {
                finish()
                Toast.makeText(this, "请添加手机权限", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
