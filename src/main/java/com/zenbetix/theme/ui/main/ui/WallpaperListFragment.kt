/*
 * Shows one category's wallpapers in a two-column grid, fed by the view model's list and error
 * LiveData, with a JSON list cached in KvStore as the fallback. onActivityCreated clears the
 * model, attaches both observers and then asks for the first load. onViewCreated builds the
 * adapter, a scroll listener that asks for more at the end of the grid, and a retry on the no-data
 * text. Both observers end in updateAdapter, which treats each delivered list as cumulative: it
 * fills an empty adapter and otherwise appends only the entries past what is already shown.
 */
package com.zenbetix.theme.ui.main.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.log.Logger
import app.util.KvStore
import com.zenbetix.theme.binding.FragmentListWallpaperBinding
import com.zenbetix.theme.comm.BaseAppFragment
import com.zenbetix.theme.ui.callback.SelectCallback
import com.zenbetix.theme.ui.main.bean.WallpaperBean
import com.zenbetix.theme.ui.main.viewmodel.ThemeListFragmentViewModel
import com.zenbetix.theme.ui.tabs.WallpaperAdapter
import com.zenbetix.theme.util.JsonUtils

@Keep
open class WallpaperListFragment : BaseAppFragment<FragmentListWallpaperBinding, ThemeListFragmentViewModel>() {

    /**
     * Null until onViewCreated; while it is null, updateAdapter changes nothing and the item count
     * reads as 0.
     */
    var mAdapter: WallpaperAdapter? = null

    /**
     * Category id passed with every list request and used in the cache key "home_theme_list_<categoryId>";
     * set it before the fragment's activity is created so the first request uses it.
     */
    private var categoryId = "0"


    private val listObserver = object : Observer<ArrayList<WallpaperBean>?> {
        override fun onChanged(wallpaperBeans: ArrayList<WallpaperBean>?) {
            Logger.tag("net_ok").log("observe themeList ${wallpaperBeans?.size}")
            // A null or empty result falls back to the list cached for this category; the no-data
            // text shows only when both are empty.
            if (null == wallpaperBeans || wallpaperBeans.isEmpty()) {
                // Same store and key as the error observer, so both paths fall back to the same
                // cached list.
                val store = KvStore.getInstance(1)
                val localList: List<WallpaperBean> = JsonUtils.INSTANCE.fromJsonList(
                    store.getString(String.format("home_theme_list_%s", categoryId)), WallpaperBean::class.java
                )

                if (localList.isNotEmpty()) {
                    updateAdapter(localList)
                } else {
                    bind.tvNoData.visibility = View.VISIBLE
                }
            } else {
                updateAdapter(wallpaperBeans)
            }
        }
    }

    private val listErrObserver = object : Observer<Int> {
        override fun onChanged(t: Int?) {
            // Once the grid shows anything, errors are ignored, so a failed next-page request
            // keeps the current items on screen.
            val currentItemSize: Int = mAdapter?.itemCount ?: 0

            if (currentItemSize > 0) return

            val store = KvStore.getInstance(1)
            val localList: List<WallpaperBean> = JsonUtils.INSTANCE.fromJsonList(
                store.getString(String.format("home_theme_list_%s", categoryId)), WallpaperBean::class.java
            )
            // With nothing shown yet, the cached list for this category stands in for the failed
            // request.
            if (localList.isNotEmpty()) {
                updateAdapter(localList)
            } else if (currentItemSize <= 0) {
                bind.tvNoData.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Example: the adapter holds 20 items and a list of 30 arrives, so indexes 20 to 29 (10 items)
     * are appended. A list of 20 or fewer gives an empty range and appends nothing. An empty
     * adapter takes the whole list through replaceItems.
     */
    private fun updateAdapter(wallpaperBeans: List<WallpaperBean>) {

        // Any content replaces the no-data text, whether it comes from the network or the cache.
        if (bind.tvNoData.visibility == View.VISIBLE) {
            bind.tvNoData.visibility = View.GONE
        }

        var currentItemSize: Int = mAdapter?.itemCount ?: 0

        if (currentItemSize == 0) {
            mAdapter?.replaceItems(wallpaperBeans)
        } else {
            val temp = ArrayList<WallpaperBean>()
            for (index in currentItemSize until wallpaperBeans.size) {
                temp.add(wallpaperBeans[index])
            }
            mAdapter?.addItems(temp)
        }
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentListWallpaperBinding {
        return FragmentListWallpaperBinding.inflate(inflater, container, false)
    }

    override fun getViewModelClass(): Class<ThemeListFragmentViewModel> {
        return ThemeListFragmentViewModel::class.java
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to this fragment, so each fragment instance keeps its own list state.
        model = ViewModelProvider(this).get(ThemeListFragmentViewModel::class.java)
        model.onClear()
        // Observers are attached before loadThemeList so the first result reaches them.
        model.getThemeList().observe(this, listObserver)
        model.err.observe(this, listErrObserver)
        model.loadThemeList(categoryId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bind.recyclerView.layoutManager = GridLayoutManager(mAct, 2)
        mAdapter = WallpaperAdapter(object : SelectCallback<WallpaperBean> {
            override fun onSelected(bean: WallpaperBean?) {
                VideoWallpaperPreviewActivity.Companion.start(mAct, bean)
            }
        })
        bind.recyclerView.adapter = mAdapter
        bind.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Load more when the last item is visible while scrolling down.
                val layoutManager = recyclerView.layoutManager as GridLayoutManager
                val lastVisibleItemPosition: Int = layoutManager.findLastVisibleItemPosition()
                val totalItemCount: Int = layoutManager.itemCount
                // Example: with 20 items, position 19 visible and a downward scroll (dy > 0)
                // trigger a load. Each such scroll event calls loadThemeList again.
                if (lastVisibleItemPosition == totalItemCount - 1 && dy > 0) {
                    model.loadThemeList(categoryId)
                }
            }
        })

        // Tapping the no-data text hides it and retries this category's request.
        bind.tvNoData.setOnClickListener {view->
            view.visibility = View.GONE
            model.loadThemeList(categoryId)
        }
    }

    /**
     * Only stores the id; no request is made until the next loadThemeList call.
     */
    open fun setCategoryId(categoryId: String) {
        this.categoryId = categoryId
    }
}
