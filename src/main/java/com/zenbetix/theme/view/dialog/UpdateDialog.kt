/*
 * Offers an app update described by a VersionBean and runs a flow where one tap downloads the APK
 * and the next tap installs it. downloadState is 0 before a download or after a failed one, 2
 * while a download runs, and 1 once an APK is ready; the round button acts only in states 0 and 1.
 * The APK is stored under the app's cache folder, named after the last URL segment, and a file
 * already present skips straight to install. Forced updates cannot be cancelled or dismissed with
 * the second button.
 */
package com.zenbetix.theme.view.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import com.zenbetix.theme.binding.RoundTextBinding
import com.zenbetix.theme.comm.AppConstants
import com.zenbetix.theme.comm.BaseDialog
import com.zenbetix.theme.ui.main.bean.VersionBean
import java.io.File

class UpdateDialog(context: Context, version: VersionBean): BaseDialog(context) {

    private var downloadState = 0
    private var apkPath:String = ""
    private val binding = RoundTextBinding.inflate(LayoutInflater.from(context),null,false)
    init {
        setContentLayout(binding.root)

        // Only non-forced updates can be cancelled with back, and outside touches never cancel.
        this.setCancelable(!version.isForceUpdate())
        this.setCanceledOnTouchOutside(false)

        binding.firstText.text = version.versionInstructions
        binding.roundText.setOnClickListener {
            if(downloadState == 0){
                startDownload(version)
            }else if(downloadState == 1){
                installApk()
            }
        }
        binding.secondText.setOnClickListener {
            if(!version.isForceUpdate()){
                this.dismiss()
            }
        }
    }

    private fun startDownload(version: VersionBean) {
        val url = version.downloadUrl
        val lastSlash = url.lastIndexOf("/")
        // The substring keeps the leading slash, e.g. "/app.apk", and File(docDir, fileName) still
        // resolves it inside docDir.
        val fileName = url.substring(lastSlash)
        val ac = AppConstants.INSTANCE
        // The directory path is built by concatenating cacheDir and apkDir as strings.
        val docDir = File(ac.cacheDir + ac.apkDir)
        if (!docDir.exists()) {
            docDir.mkdirs()
        }
        val localFile = File(docDir, fileName)
        apkPath = localFile.path
        if(localFile.exists()){
            // 直接显示安装
            binding.roundText.text = "安装"
            downloadState = 1
        }else{
            // 2 while the download runs, so a second tap starts no second one
            downloadState = 2
            com.maning.updatelibrary.InstallUtils.with(hostActivity()).setApkUrl(version.downloadUrl)
                .setApkPath(localFile.path).setCallBack(object : com.maning.updatelibrary.InstallUtils.DownloadCallBack {
                    override fun onStart() {
                    }
                    @SuppressLint("SetTextI18n")
                    override fun onLoading(total: Long, current: Long) {
                        // Integer percentage: 3,500,000 of 7,000,000 bytes gives 50. Label updates
                        // go through runOnUiThread because the callbacks may not run on the UI
                        // thread.
                        val p = (current * 100) / total
                        hostActivity().runOnUiThread(
                            {
                                binding.roundText.text = "下载中 $p %"
                            }
                        )

                    }
                    override fun onComplete(s: String?) {
                        // A null or empty path returns to state 0 so the next tap retries, while
                        // the label keeps its last progress text.
                        if(s.isNullOrEmpty()){downloadState = 0; return }
                        downloadState = 1
                        // The path reported by the library replaces the computed one.
                        apkPath = s
                        hostActivity().runOnUiThread(
                            {
                                binding.roundText.text = "安装"
                            }
                        )
                    }
                    override fun onFail(e: Exception?) {
                        downloadState = 0
                        hostActivity().runOnUiThread(
                            {
                                binding.roundText.text = "立即更新"
                            }
                        )
                    }
                    // Cancelling allows a retry but leaves the label unchanged.
                    override fun cancle() {
                        downloadState = 0
                    }
                }).startDownload()
        }

    }

    private fun installApk() {
        // Does nothing until a path has been set.
        if(TextUtils.isEmpty(apkPath)){return }
        com.maning.updatelibrary.InstallUtils.installAPK(hostActivity(), apkPath, null)
    }
}
