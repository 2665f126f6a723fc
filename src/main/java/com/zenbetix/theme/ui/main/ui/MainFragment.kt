/*
 * Builds the home screen: a banner, a horizontal row of header tools, a row of the user's chosen
 * tools, two wallpaper tabs, and a collapsing app bar whose scroll offset fades the header out and
 * the toolbar in. onActivityCreated wires everything once, starting with the view model so the
 * later steps can read it. After that, the model's LiveData redraws the title and the tool row.
 * Every tool tap ends in onToolClick, where 0 opens tool editing and any other index goes to
 * ActivityNavigator.
 */
package com.zenbetix.theme.ui.main.ui

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.annotation.Keep
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.google.android.material.appbar.AppBarLayout
import com.zenbetix.theme.R
import com.zenbetix.theme.binding.FragmentMainBinding
import com.zenbetix.theme.binding.MainToolItemViewBinding
import com.zenbetix.theme.comm.BaseAppFragment
import com.zenbetix.theme.comm.BaseListAdapter
import com.zenbetix.theme.comm.BindingViewHolder
import com.zenbetix.theme.image.ImageLoader
import com.zenbetix.theme.ui.main.bean.TabItem
import com.zenbetix.theme.ui.main.bean.ToolBean
import com.zenbetix.theme.ui.main.viewmodel.MainViewModel
import com.zenbetix.theme.ui.navigation.ActivityNavigator
import com.zenbetix.theme.ui.setting.SettingActivity
import com.zenbetix.theme.ui.startup.WallpaperHelper
import com.zenbetix.theme.ui.tabs.TabIndicatorAdapter
import com.zenbetix.theme.ui.tabs.TabPagerAdapter
import com.zenbetix.theme.ui.tool.ToolManager
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

import kotlin.math.abs

@Keep
class MainFragment : BaseAppFragment<FragmentMainBinding, MainViewModel>(), TabIndicatorAdapter.OnTabClickListener {

    companion object {
        val tag
            get() = TAG
        private val TAG = MainFragment::class.java.name

        fun newInstance(): MainFragment {
            return MainFragment()
        }
    }

    /**
     * Scroll distance in pixels at which the header counts as fully hidden; onScrollChange scales
     * both alphas against it.
     */
    private val maxY = SizeUtils.dp2px(311f)

    /**
     * Adapter for the horizontal header tool list. Each item shows the tool's icon and name, and a
     * tap sends the tool's type to onToolClick.
     */
    private val mHeaderAdapter: BaseListAdapter<ToolBean> = object : BaseListAdapter<ToolBean>() {
        private val itemMargin: Int = SizeUtils.dp2px(13f)
        override fun bindItem(holder: BindingViewHolder, position: Int) {
            getItem(position)?.let { tool ->
                when (val binding = holder.binding) {
                    is MainToolItemViewBinding -> {
                        binding.llTool.setBackgroundResource(R.drawable.main_tool_item_bg)
                        binding.icon.setImageResource(tool.homeResId)
                        binding.tvTool.text = tool.name
                    }
                }
                holder.itemView.setOnClickListener { onToolClick(tool.type) }
            }
        }

        override fun createItemBinding(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): ViewBinding {
            val itemViewBind = MainToolItemViewBinding.inflate(inflater, parent, false)
            // Adds a 13dp gap after each item. The cast relies on the parent producing
            // margin-capable layout params.
            itemViewBind.root.layoutParams.let { (it as ViewGroup.MarginLayoutParams).marginEnd = itemMargin }
            return itemViewBind
        }
    }

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentMainBinding {
        initStatusBarForDarkFont(R.color.main_status_bar, false)
        return FragmentMainBinding.inflate(inflater, container, false)
    }

    override fun getViewModelClass(): Class<MainViewModel> {
        return MainViewModel::class.java
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // initModel runs first because the later steps read model, for example headerTools in
        // initRecyclerView.
        initModel()
        initBanner()
        initRecyclerView()
        initVideoTheme()
        initListener()
    }

    override fun onResume() {
        super.onResume()
        setTitleState()
        // Asks the model to update only when ToolManager flags its tools as changed.
        if (ToolManager.instance.dirty) model.update()
    }


    private fun createToolView(toolBeans: ArrayList<ToolBean>?) {
        // Clears the row so that each emission rebuilds it from scratch.
        bind.llToolLayout.removeAllViews()
        // With no tools, a single add button is shown, and tapping it opens tool editing.
        if (toolBeans.isNullOrEmpty()) {
            ImageView(mAct).apply {
                setImageResource(R.mipmap.main_tool_add)
                setOnClickListener { onToolClick(0) }
                bind.llToolLayout.addView(this)
            }
        } else {
            // Appends the all-tools entry to the list it was given, then splits the screen width
            // minus 26dp evenly. For example, a 1080px screen at 3x density with three tools plus
            // this entry gives (1080 - 78) / 4 = 250px per item.
            toolBeans.add(ToolManager.instance.allTool)
            val width: Int = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(26f)) / toolBeans.size
            for (tool in toolBeans) {
                val toolBind: MainToolItemViewBinding = MainToolItemViewBinding.inflate(LayoutInflater.from(mAct), bind.llToolLayout, false)
                toolBind.llTool.layoutParams.width = width
                toolBind.tvTool.text = tool.name
                toolBind.icon.setImageResource(tool.homeResId)
                toolBind.llTool.setOnClickListener { onToolClick(tool.type) }
                bind.llToolLayout.addView(toolBind.root)
            }
        }
    }

    private fun initBanner() {
        val list: List<Int> = listOf(R.mipmap.main_banner_1, R.mipmap.main_banner_2)
        // Both arguments are the same two bundled images. The lifecycle observer ties the banner
        // to this fragment's lifecycle.
        bind.banner.setAdapter(BannerAdapter(list, list)).addBannerLifecycleObserver(this).setIndicator(CircleIndicator(mAct)).start()
    }

    private fun initListener() {
        bind.tvMainTitle.setOnClickListener {
            // The title is clickable only while a live wallpaper is active (see setTitleState).
            // Tapping it clears the wallpaper and resets the label.
            WallpaperHelper.instance.clearWallpaper()
            model.titleLeftName.setValue("欢迎")
        }
        bind.imageFirst.setOnClickListener { v: View? -> SettingActivity.start(mAct) }
        // The fixed cards map to navigator indices 3 to 8, and these numbers have to match what
        // ActivityNavigator handles.
        bind.frameSecond.setOnClickListener { v: View? -> onToolClick(7) }
        bind.frameFourth.setOnClickListener { v: View? -> onToolClick(8) }
        bind.linearFirst.setOnClickListener { v: View? -> onToolClick(4) }
        bind.linearSecond.setOnClickListener { v: View? -> onToolClick(3) }
        bind.frameTop.setOnClickListener { v: View? -> onToolClick(5) }
        bind.frameThird.setOnClickListener { v: View? -> onToolClick(6) }
        bind.appBar.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(layout: AppBarLayout, offset: Int) {
                // The offset is 0 when the bar is fully expanded and grows more negative as it
                // collapses.
                onScrollChange(offset)
            }
        })
        bind.imageSecond.setOnClickListener { v: View? -> bind.appBar.setExpanded(true) }
    }

    private fun initModel() {
        // Fetches the model scoped to this fragment before any observer is attached.
        model = ViewModelProvider(this).get(MainViewModel::class.java)
        model.titleLeftName.observe(this, object : Observer<String?> {
            override fun onChanged(s: String?) {
                bind.tvMainTitle.text = s
            }
        })
        model.mToolList.observe(this, object : Observer<ArrayList<ToolBean>?> {
            override fun onChanged(toolBeans: ArrayList<ToolBean>?) {
                createToolView(toolBeans)
            }
        })
    }

    private fun initRecyclerView() {
        bind.recyclerView.layoutManager = LinearLayoutManager(mAct, RecyclerView.HORIZONTAL, false)
        // Falls back to an empty list when the model has no header tools.
        mHeaderAdapter.replaceItems(model.headerTools ?: arrayListOf())
        bind.recyclerView.adapter = mHeaderAdapter
    }

    private fun initVideoTheme() {
        val tabItemList: ArrayList<TabItem> = arrayListOf(TabItem("3D壁纸"), TabItem("视频壁纸"))
        // The page count comes from the tab list size, so pager pages and indicator tabs stay in
        // step.
        bind.viewPager.adapter = TabPagerAdapter(tabItemList.size, childFragmentManager)
        val magicIndicator = CommonNavigator(mAct)
        magicIndicator.setSkimOver(true)
        magicIndicator.setAdjustMode(true)
        val tabIndicatorAdapter: TabIndicatorAdapter = TabIndicatorAdapter(tabItemList, this)
        tabIndicatorAdapter.setMinScale(1.0f)
        tabIndicatorAdapter.setTextSize(17f)
        tabIndicatorAdapter.setSelectedTypeface(Typeface.NORMAL)
        magicIndicator.setAdapter(tabIndicatorAdapter)
        bind.tabLayout.setNavigator(magicIndicator)
        // Keeps the indicator in sync when the pager is swiped; taps on a tab come back through
        // onTabClick.
        ViewPagerHelper.bind(bind.tabLayout, bind.viewPager)
    }

    private fun onScrollChange(offset: Int) {
        // When fully expanded, the header is opaque and the toolbar transparent, and control falls
        // through to hide the toolbar.
        if (offset == 0) {
            bind.mainHeaderLayout.alpha = 1f
            bind.toolbar.alpha = 0f
        } else if (offset < -maxY + 50) {
            bind.mainHeaderLayout.alpha = 0f
            bind.toolbar.alpha = 1f
            bind.toolbar.visibility = View.VISIBLE
            return
        } else {
            // Worked example with maxY = 800: offset -500 gives abs 500, alpha 0.625 and header
            // alpha 0.375. Since 500 > 400, the toolbar shows.
            val abs: Int = abs(offset)
            val alpha = abs.toFloat() / maxY.toFloat()
            bind.mainHeaderLayout.alpha = 1f - alpha
            if (abs > maxY / 2) {
                // integer quotient of maxY and the scroll distance
                bind.toolbar.alpha = alpha / (maxY / abs)
                bind.toolbar.visibility = View.VISIBLE
                return
            }
        }
        // Reached when the bar is fully expanded or when less than half of maxY has scrolled, for
        // example offset -300 with maxY 800.
        bind.toolbar.visibility = View.INVISIBLE
    }

    private fun onToolClick(index: Int) {
        // Index 0 means editing, so the model's current tools are handed to ToolManager before
        // ToolsEditActivity opens.
        if (0 == index) {
            ToolManager.instance.updateTools(model.tools)
            ToolsEditActivity.Companion.start(mAct)
        } else {
            ActivityNavigator.instance.navigate(index, mAct)
        }
    }

    private fun setTitleState() {
        // The title acts as a close button only while a live wallpaper runs. Otherwise it is
        // disabled and its text is left as it was.
        val active: Boolean = WallpaperHelper.instance.isLiveWallpaperActive
        bind.tvMainTitle.isClickable = active
        bind.tvMainTitle.isEnabled = active
        if (active) model.titleLeftName.setValue("关闭壁纸")
    }

    override fun onTabClick(index: Int, tab: TabItem) {
        bind.viewPager.setCurrentItem(index)
    }

    class BannerAdapter(value: List<Int> , images: List<Int>) : BannerImageAdapter<Int>(images) {
        override fun onBindView(holder: BannerImageHolder, data: Int, position: Int, size: Int) {
            // Each page binds an image resource id, which is passed to ImageLoader's rounded
            // loader.
            ImageLoader.INSTANCE.loadRounded(holder.imageView, data, 4, false, false)
        }
    }
}
