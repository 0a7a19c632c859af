/*
 * Shows the processed images in a list where a long press enters a multi-select mode, and its
 * bottom panel deletes, shares or toggles the selection of every item. Selection is kept in each
 * item's isSelected flag and in viewModel.selecting. Each selection change ends in updateTitle or
 * setSelectionMode, so the toolbar and panel stay in step. Back presses go through a priority
 * chain that, when leaving the screen, first shows an interstitial ad if one is loaded. A native
 * ad fills a card when the ad config allows it.
 */
package com.bramerel.resizer

import android.annotation.SuppressLint
import android.app.RecoverableSecurityException
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Group
import app.ads.AdShowListener
import app.ads.AdLoadListener
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import adapters.ProcessedPicturesAdapter

import adconfig.AdManager

import app.ads.AdErrorInfo
import app.ads.InterstitialAdManager
import app.ads.NativeAdWrapper
import app.billing.ListenerHub
import app.crop.LiveDataObserver
import app.crop.PreviewFragment
import app.crop.PreviewHideObserver
import app.crop.ProcessedImagesObserver

import com.common.ad.AdConfigManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.bramerel.resizer.bean.ImageInfo
import com.bramerel.resizer.image.compressor.R

import dialog.ExitDialogManager

import device.AnalyticsLogger

import viewmodel.ImageResizeViewModel
import viewmodel.ProcessedImagesViewModel

/**
 * 处理后图片列表页，展示压缩/调整后的图片，支持多选、删除、分享及广告位展示。
 */
class ProcessedPicturesActivity : AppCompatActivity() {

    val shareViewModel: ImageResizeViewModel by viewModels()
    val viewModel: ProcessedImagesViewModel by viewModels()
    /**
     * Holds views found by findViewCached, keyed by view id; only lookups that found a view are
     * stored.
     */
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Holds what the next select-all tap will do. It is flipped on each tap and reset when
     * selection mode ends, but never recomputed from the items. So if a select-all is followed by
     * manual unselects, the next tap clears everything instead of selecting.
     */
    private var allSelected = false
    val adapter by lazy {
        ProcessedPicturesAdapter(viewModel)
    }

    /**
     * Mirrors shareViewModel.sharedEvents; while it is true, back dismisses the share UI before
     * anything else.
     */
    private var sharePending: Boolean = false

    var nativeAdLoader: NativeAdWrapper? = null

    @JvmField var previewFragment: PreviewFragment? = null
    @JvmField var isPreviewing = false

    /**
     * Registered as a field because activity result launchers must be registered before the
     * activity is started.
     */
    private val intentSenderLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
        // 用户授权后重新删除，不再发起授权请求
        if (result.resultCode == RESULT_OK) {
            deleteSelected(false)
        }
    }

    val images = ArrayList<ImageInfo>()

    /**
     * 初始化布局、数据源、事件监听及原生广告。
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_processed_pictures)

        findViewCached<Toolbar>(R.id.toolBar)!!.setNavigationOnClickListener { onBackPressed() }

        findViewCached<RecyclerView>(R.id.rvPictures)!!.apply {
            layoutManager = LinearLayoutManager(this@ProcessedPicturesActivity)
            adapter = this@ProcessedPicturesActivity.adapter
        }
        // Taps toggle an item's selection while selecting; outside selection mode they open the
        // preview.
        adapter.setOnItemClickListener(ListenerHub(this, 0))
        // Returns true to consume the long press. The item is marked before setSelectionMode, so
        // the title it sets already counts it: the select label followed by 1.
        adapter.setOnItemLongClickListener { _, _, position ->
            if (!viewModel.selecting) {
                adapter.data[position].isSelected = true
                setSelectionMode(true)
            }
            true
        }

        findViewCached<FrameLayout>(R.id.flDelete)!!.setOnClickListener {
            ExitDialogManager.showDeleteTips(this, DeleteConfirmCallback(this))
        }

        // The screen stays in selection mode even when this clears every item; the title then
        // shows the select label alone.
        findViewCached<FrameLayout>(R.id.flSelectAll)!!.setOnClickListener {
            allSelected = !allSelected
            selectAll(allSelected)
            updateTitle()
        }
        findViewCached<FrameLayout>(R.id.flShare)!!.setOnClickListener {
            shareViewModel.share(this, adapter.data.filter { it.isSelected })
        }

        AnalyticsLogger.logPage("browse_page")

        viewModel.loadImages()

        viewModel.processedImages.observe(this, LiveDataObserver(0, ProcessedImagesObserver(this)))
        shareViewModel.hidePreview.observe(this, LiveDataObserver(0, PreviewHideObserver(this)))

        shareViewModel.sharedEvents.observe(this) { sharePending = it }

        // The native ad card is set up only when the ad config allows this placement; if the ad
        // fails to load, the card is hidden.
        if (AdConfigManager.canShowAd("BROWSE_ITEM_native")) {
            val adId = if (AdManager.isDebug) {
                "ca-app-pub-3940256099942544/2247696110"
            } else {
                AdManager.adIds.value["BROWSE_ITEM_native"] ?: ""
            }
            val flAdContainer = findViewCached<CardView>(R.id.flAdContainer)!!
            nativeAdLoader = NativeAdWrapper(flAdContainer, 1, adId, object : AdLoadListener() {
                override fun onAdFailedToLoad(error: AdErrorInfo) {
                    findViewCached<CardView>(R.id.flAdContainer)!!.visibility = View.GONE
                }
            }).apply { refresh() }
        }
        // Preloaded whether or not the native ad is shown, so an interstitial may be ready when
        // handleBackWithAd runs.
        AdManager.preloadInterstitial("browse_pic_back_insert")
    }

    /**
     * 页面销毁时销毁广告对象，释放资源。
     */
    override fun onDestroy() {
        super.onDestroy()
        // Destroys the native ad held by the template view and clears the reference to it.
        nativeAdLoader?.apply {
            templateView?.nativeAd?.destroy()
            templateView = null
        }
    }

    /**
     * 按需查找并缓存指定 id 的视图，减少 findViewById 调用。
     * @param id 需要获取的 View id。
     * @return 对应的 View，找不到返回 null。
     */
    fun <T : View> findViewCached(id: Int): T? {
        // The non-local return skips getOrPut's insert when the view is missing, so null is never
        // cached and later calls search again. The cast to T is unchecked, so asking for the wrong
        // type only fails where the result is used.
        return viewCache.getOrPut(id) { findViewById<T>(id) ?: return null } as T?
    }

    /**
     * 返回插屏广告可用时先展示广告再关闭页面，否则直接返回。
     */
    fun handleBackWithAd() {
        val key = "browse_pic_back_insert"
        val adUnitId = AdManager.getAdUnitId(key)
        // Without a loaded ad the screen closes at once.
        if (InterstitialAdManager.isLoaded(adUnitId)) {
            InterstitialAdManager.showAd(this@ProcessedPicturesActivity, adUnitId, object : AdShowListener() {
                override fun onAdClosed() {
                    AdManager.preloadInterstitial(key)
                    // Preloads the next interstitial before finishing, so a later exit can show
                    // one.
                    finish()
                }

                override fun onAdFailedToShow(adError: AdErrorInfo) {
                    // A failure to show still closes the screen, so back is never left without
                    // effect.
                    finish()
                }

                override fun onAdShown() {
                    AdConfigManager.incrementShowCount(key)
                }
            })
        } else {
            // Calls the base class directly, because calling this class's onBackPressed would
            // route back into handleBackWithAd.
            super.onBackPressed()
        }
    }

    /**
     * 删除选中的图片，若无剩余则自动退出选择模式。
     */
    fun deleteSelected(shouldAsk: Boolean) {
        // The consent request is launched for the first protected item only, not once per item.
        var ask = shouldAsk

        // Items are removed through the iterator so the list can shrink during the loop. Items
        // whose delete throws stay in the list and stay selected.
        val iterator = adapter.data.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            if (item.isSelected) {
                try {
                    // The index is taken just before this item's removal, so it counts only items
                    // still present. With A, B, C and A, C selected, A is removed at 0, then C is
                    // found at 1 and notified there.
                    val position = if (adapter.data.isNotEmpty()) {
                        adapter.data.indexOf(item)
                    } else {
                        -1
                    }
                    contentResolver.delete(item.uri, null, null)
                    iterator.remove()
                    if (position >= 0) {
                        adapter.notifyItemRemoved(position)
                    }
                } catch (e: Exception) {
                    // Android Q 及以上删除其他应用的媒体文件需用户授权
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && e is RecoverableSecurityException) {
                        // Later protected items in this pass are skipped without a request. After
                        // consent, the repeat pass runs with shouldAsk false, so items still
                        // refused stay in place.
                        if (ask) {
                            val intentSender = e.userAction.actionIntent.intentSender
                            intentSenderLauncher.launch(IntentSenderRequest.Builder(intentSender).build())
                            ask = false
                        }
                    } else {
                        // Any other failure is reported to Crashlytics and the item is kept.
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                }
            }
        }

        // Selection mode ends once nothing selected is left, for example after every selected
        // item is deleted; otherwise the title shows the count still selected.
        if (adapter.data.none { it.isSelected }) {
            setSelectionMode(false)
        } else {
            updateTitle()
        }
    }

    /**
     * 将所有图片设为选中或未选中并刷新列表。
     */
    @SuppressLint("NotifyDataSetChanged")
    fun selectAll(select: Boolean) {
        // Sets the flag on every item; setSelectionMode(false) relies on this to clear all
        // selections.
        adapter.data.forEach {
            it.isSelected = select
            it.uri.toString()
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * 切换选择模式，显示或隐藏操作面板。
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setSelectionMode(enabled: Boolean) {
        viewModel.selecting = enabled
        if (enabled) {
            findViewCached<Group>(R.id.groupPanel)!!.visibility = View.VISIBLE
            updateTitle()
            // The toolbar's navigation listener calls onBackPressed, so this close icon ends
            // selection mode.
            findViewCached<Toolbar>(R.id.toolBar)!!.setNavigationIcon(R.drawable.icon_x_close)
        } else {
            findViewCached<Group>(R.id.groupPanel)!!.visibility = View.GONE
            findViewCached<Toolbar>(R.id.toolBar)!!.setTitle(R.string.browse)
            findViewCached<Toolbar>(R.id.toolBar)!!.setNavigationIcon(R.drawable.icon_white_back)
            // Resets the select-all toggle so the first tap in the next selection mode selects
            // everything.
            allSelected = false
            selectAll(false)
        }

        // Rebinds every row for the mode change; when disabling, this follows the refresh already
        // done by selectAll.
        adapter.notifyDataSetChanged()
    }

    /**
     * 更新标题显示当前已选数量。
     */
    fun updateTitle() {
        // Counts from the items themselves, so the count stays right after deletes and manual
        // toggles. With 3 selected the title is the select label followed by 3; with none it is
        // the label alone.
        val selectedCount = adapter.data.filter { it.isSelected }.size
        val selectText = if (selectedCount > 0) {
            "${getString(R.string.select)} $selectedCount"
        } else {
            getString(R.string.select)
        }
        findViewCached<Toolbar>(R.id.toolBar)!!.setTitle(selectText)
    }

    /**
     * 处理返回键，优先结束分享或退出选择模式。
     */
    override fun onBackPressed() {
        // Each press handles only the first matching state: the share UI, then the preview, then
        // selection mode, and only then leaving the screen.
        when {
            sharePending -> shareViewModel.dismiss()
            isPreviewing -> shareViewModel.closePreview()
            viewModel.selecting -> {
                setSelectionMode(false)
            }
            else -> handleBackWithAd()
        }
    }
}
