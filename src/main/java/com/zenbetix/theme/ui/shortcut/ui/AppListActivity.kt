/*
 * Shows the list held by AppListViewModel and returns the row the user taps to the caller.
 * initData starts the load and observes two LiveData values: the list goes into the adapter and
 * the loading flag toggles the spinner. Tapping a row stores it in mAppInfo and calls finish,
 * which hands the app to ShortcutHolder and sets the result code. The side bar jumps the list to
 * the first app whose pinyin starts with the touched letter.
 */
package com.zenbetix.theme.ui.shortcut.ui

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.annotation.Keep
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.zenbetix.theme.R
import com.zenbetix.theme.binding.ActivityAppListBinding
import com.zenbetix.theme.binding.ItemAppInfoBinding
import com.zenbetix.theme.comm.BaseAppActivity
import com.zenbetix.theme.comm.BaseListAdapter
import com.zenbetix.theme.comm.BindingViewHolder
import com.zenbetix.theme.image.ImageLoader
import com.zenbetix.theme.ui.shortcut.AppInfo
import com.zenbetix.theme.ui.shortcut.AppListViewModel
import com.zenbetix.theme.ui.shortcut.ShortcutHolder
import com.zenbetix.theme.view.SideBar.TouchingLetterListener

import java.util.Locale

@Keep
class AppListActivity : BaseAppActivity<ActivityAppListBinding, AppListViewModel>(),
    TouchingLetterListener {

    companion object {
        @JvmStatic
        fun start(context: Activity, requestCode: Int) {
            val intent = Intent(context, AppListActivity::class.java)
            // Started for a result, so the caller's onActivityResult receives this requestCode
            // with RESULT_OK or RESULT_CANCELED.
            context.startActivityForResult(intent,requestCode)
        }
    }

    /**
     * An inner-class adapter, so its click handler can set mAppInfo on this activity and finish
     * it.
     */
    private val mAdapter = AppInfoAdapter()
    private fun initRecyclerView() {
        bind.recyclerView.layoutManager = LinearLayoutManager(this)

        bind.recyclerView.adapter = mAdapter
    }

    override fun createViewBinding(): ActivityAppListBinding {
        return ActivityAppListBinding.inflate(layoutInflater)
    }

    /**
     * Stays null until a row is tapped; finish reads it to choose the result code.
     */
    private var mAppInfo : AppInfo? = null

    /**
     * Callers receive the picked app through ShortcutHolder, not the result Intent. RESULT_OK is
     * set, and ShortcutHolder updated, only when an item was tapped.
     */
    override fun finish() {
        mAppInfo?.let {
            ShortcutHolder.INSTANCE.update(
                it.icon, it.name,it.packageName
            )
        }
        setResult(if (mAppInfo != null) Activity.RESULT_OK else Activity.RESULT_CANCELED)
        super.finish()
    }

    override fun getStatusBarColor() : Int {
        return R.color.hf
    }

    override fun setStatusBarDarkFont(): Boolean {
        return true
    }

    override fun getViewModelClass(): Class<AppListViewModel> {
        return AppListViewModel::class.java
    }

    override fun initData() {
        // The load starts before the observers are attached, but LiveData hands its latest value
        // to an observer when it becomes active, so an early result is still shown.
        model.loadAppList()
        model.appList.observe(this, object : Observer<List<AppInfo>> {
            override fun onChanged(it: List<AppInfo>) {
                // Replaces the whole list on each emission.
                mAdapter.replaceItems(it)
            }
        })
        model.loading.observe(this, object : Observer<Boolean> {
            override fun onChanged(it: Boolean) {
                if (it) {
                    showLoading()
                } else {
                    hideLoading()
                }
            }
        })
    }

    override fun initViewListener() {
        initBack()
        initRecyclerView()
        bind.sideBar.setTextView(bind.titleView)

        bind.sideBar.setOnTouchingLetterChangedListener(this)
    }
    override fun onTouchingLetterChanged(letter: String?) {
        // A null or empty letter from the side bar is ignored.
        if (letter.isNullOrEmpty()) return

        // Compares character codes: touching "W" passes 87, which matches a pinyin such as
        // "weixin" once it is uppercased to 'W'.
        val targetPos = mAdapter.findPositionByLetter(letter[0].toInt())

        // findPositionByLetter returns -1 when no app starts with the letter, and the list then
        // stays where it is.
        if (targetPos >= 0) {
            val layoutManager = bind.recyclerView.layoutManager
            layoutManager?.scrollToPosition(targetPos)
        }
    }

    // --- RecyclerView Adapter ---

    private inner class AppInfoAdapter : BaseListAdapter<AppInfo>() {

        override fun createItemBinding(
            inflater: LayoutInflater,
            parent: ViewGroup,
            viewType: Int
        ): androidx.viewbinding.ViewBinding {
            return ItemAppInfoBinding.inflate(inflater,parent,false)
        }

        override fun bindItem(
            holder: BindingViewHolder,
            position: Int
        ) {
            // A position with no item is left unbound.
            val item = getItem(position) ?: return
            val binding = holder.binding
            // createItemBinding always inflates ItemAppInfoBinding, so this check only narrows the
            // type.
            if (binding is ItemAppInfoBinding){
                ImageLoader.INSTANCE.loadRounded(binding.image, item.icon, 4, false, false)
                binding.ivItemName.text = item.name
                // The listener is set again on each bind, so a recycled row selects its current
                // item, not an earlier one.
                holder.itemView.setOnClickListener {
                    mAppInfo = item
                    finish()
                }
            }

        }

        /**
         * A linear scan that returns the first index whose pinyin starts with the letter's code,
         * uppercased in the default locale, or -1 if none does.
         */
        fun findPositionByLetter(letter: Int): Int {
            val size = items.size
            for (i in 0 until size) {
                val firstChar: Char = items[i].pinyin.uppercase(Locale.getDefault())[0]
                if (firstChar.toInt() == letter) {
                    return i
                }
            }
            return -1
        }
    }
}
